/*
 * Displays a lawyer's offered services as read-only rows, each with an icon loaded through
 * ImageUtil, the service name, price, price unit and title. The same list object is kept for the
 * adapter's lifetime. updateRes and clearRes change its contents in place and then redraw all
 * rows, so callers refresh the view by passing new data instead of building a new adapter.
 */
package com.zalravan.law.app.mine.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.app.mine.lawyer.bean.LawyerInfo;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 服务
 */
public class Service2Adapter extends RecyclerView.Adapter<BaseViewHolder> {

    private LayoutInflater inflater;
    private List<LawyerInfo.DataBean.ServerNamesBean> data;
    private Context context;

    public Service2Adapter(Context context, List<LawyerInfo.DataBean.ServerNamesBean> res) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.data = (this.data != null) ? res : new ArrayList<>();
    }

    /**
     * The list is cleared before copying, so res fully replaces what was shown instead of being
     * appended.
     */
    public void updateRes(List<LawyerInfo.DataBean.ServerNamesBean> res) {
        data.clear();
        data.addAll(res);
        notifyDataSetChanged();
    }

    public void clearRes() {
        data.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_server2, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        CircleImageView icon = holder.getView(R.id.icon);
        TextView name = holder.getView(R.id.name);
        TextView desc = holder.getView(R.id.desc);
        TextView times = holder.getView(R.id.times);
        TextView price = holder.getView(R.id.price);

        // The icon is reloaded on every bind, so a recycled CircleImageView is pointed at the
        // current row's icon.
        ImageUtil.getImage(context, data.get(position).getServiceIcon(), icon);

        name.setText(data.get(position).getServiceName());
        // Price and unit go into separate views, and the unit text is shown as returned, with no
        // formatting added.
        price.setText(data.get(position).getPrice());
        times.setText(data.get(position).getPriceUnit());
        desc.setText(data.get(position).getServiceTitle());

    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }
}
