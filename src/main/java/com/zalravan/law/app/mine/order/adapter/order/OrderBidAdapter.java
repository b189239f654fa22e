/*
 * Lists orders in a RecyclerView, one row per OrderInfo, showing service name, content text, date,
 * price and icon. The row layout is a constructor argument, so subclasses reuse the binding with
 * their own layout. Clicks go to one shared handler: onCreateViewHolder makes the adapter each
 * row's click listener, onAttachedToRecyclerView keeps the RecyclerView, and onClick turns the
 * clicked row back into a position for the OnItemClickListener.
 */
package com.zalravan.law.app.mine.order.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.app.mine.order.fragment.OrderListFragment;
import com.zalravan.law.model.OrderInfo;
import com.zalravan.law.utils.ButtonUtils;
import com.zalravan.law.utils.StringUtils;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 待定标适配器（用户），行的布局可由构造参数换成同样结构的其他订单行
 */
public class OrderBidAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener, OrderListFragment.Rows {
    private Context context;
    private LayoutInflater inflater;
    private List<OrderInfo> data;
    private OnItemClickListener listener;
    private RecyclerView mRecyclerView;
    private int layoutId;

    public OrderBidAdapter(Context context, List<OrderInfo> res) {
        this(context, res, R.layout.item_order_bid);
    }

    /**
     * Any layout passed here must contain a TextView under title, content, date and price and a
     * CircleImageView under icon, because onBindViewHolder looks up all five.
     */
    public OrderBidAdapter(Context context, List<OrderInfo> res, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        // res is kept as given, not copied, so updateRes and addRes also change the caller's list.
        data = res != null ? res : new ArrayList<>();
    }

    public void updateRes(List<OrderInfo> res) {
        // res must not be null here, unlike in addRes.
        data.clear();
        data.addAll(res);
        notifyDataSetChanged();
    }

    public void addRes(List<OrderInfo> res) {
        // A null or empty page is ignored and triggers no refresh.
        if (res == null || res.size() == 0) {
            return;
        }
        data.addAll(res);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutId, parent, false);
        view.setOnClickListener(this);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        OrderInfo info = data.get(position);
        TextView title = holder.getView(R.id.title);
        TextView content = holder.getView(R.id.content);
        TextView date = holder.getView(R.id.date);
        TextView price = holder.getView(R.id.price);
        CircleImageView icon = holder.getView(R.id.icon);
        title.setText(info.getServiceName());
        // Service ids 1 and 2 show the service title, and any other id, for example 3, shows the
        // order demand instead.
        if (info.getServiceId() == 1 || info.getServiceId() == 2) {
            content.setText(info.getServiceTitle());
        } else {
            content.setText(info.getOrderDemand());
        }
        date.setText(TimeUtils.formartYMDHHMMssToYMD(info.getOperationTime()));
        price.setText(StringUtils.getPrice(info.getPrice()));
        ImageUtil.getImage(context, info.getServiceIcon().trim(), icon);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public OrderInfo getItem(int position) {
        return data.get(position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        // The listener runs only when ButtonUtils.isFastClick() returns true.
        if (ButtonUtils.isFastClick()) {
            // mRecyclerView is set only in onAttachedToRecyclerView, so clicks rely on the adapter
            // being attached first. The position can be RecyclerView.NO_POSITION (-1) for a row
            // that is no longer bound.
            int position = mRecyclerView.getChildAdapterPosition(v);
            if (listener != null) {
                listener.onItemClick(position, v);
            }
        }
    }
}
