/*
 * Shows a flat list of online categories, each with a name and an image that has a placeholder,
 * and reports row taps to a listener. Every row view gets this adapter as its click handler.
 * onClick turns the tapped view back into an adapter position through the RecyclerView captured in
 * onAttachedToRecyclerView, so taps depend on the adapter having been attached first.
 */
package com.zalravan.law.app.online;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.utils.ButtonUtils;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.utils.image.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class FunctionAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {
    private Context context;
    private OnItemClickListener listener;
    private LayoutInflater inflater;
    private RecyclerView mRecyclerView;
    private List<OnlineListInfo.OnLineClassEntity> data;

    /**
     * Replaces every row with the given list's contents and redraws the whole list. A null
     * argument throws. The constructor may have kept the caller's list itself, and in that case
     * this clears and refills that same list object.
     */
    public void updateRes(List<OnlineListInfo.OnLineClassEntity> data) {
        this.data.clear();
        this.data.addAll(data);
        this.notifyDataSetChanged();
    }

    public List<OnlineListInfo.OnLineClassEntity> getData() {
        return data;
    }

    /**
     * A non-null list is kept as it is, not copied, so later changes to that list show up here. A
     * null list starts the adapter with an empty list.
     */
    public FunctionAdapter(Context context, List<OnlineListInfo.OnLineClassEntity> dataBeans) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        if (dataBeans != null) {
            this.data = dataBeans;
        } else {
            this.data = new ArrayList<>();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_function, parent, false);
        view.setOnClickListener(this);
        return new BaseViewHolder(view);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView image = holder.getView(R.id.item_function_img);
        TextView titleCategory = holder.getView(R.id.item_function_name);
        titleCategory.setText(data.get(position).getClassName());
        // Glide shows the placeholder icon until the image at the row's path has loaded.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.default_icon);
        ImageUtil.getImage(context, data.get(position).getImgPath(), requestOptions, image);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        // The listener is called only when ButtonUtils.isFastClick() returns true; any other tap
        // is dropped.
        if (ButtonUtils.isFastClick()) {
            // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view that is no
            // longer tied to an adapter row, and that value is passed on unchanged.
            int position = mRecyclerView.getChildAdapterPosition(v);
            if (listener != null) {
                listener.onItemClick(position, v);
            }
        }
    }
}
