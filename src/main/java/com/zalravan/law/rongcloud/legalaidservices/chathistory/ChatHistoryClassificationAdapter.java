/*
 * Renders a fixed array of strings as a clickable list, one row per element, and reports taps
 * through a single OnItemClickListener. Every row view shares the adapter itself as its click
 * handler, and the row's position is looked up from the RecyclerView at click time.
 */
package com.zalravan.law.rongcloud.legalaidservices.chathistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.utils.ButtonUtils;
import com.zalravan.law.utils.callback.OnItemClickListener;

public class ChatHistoryClassificationAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {
    private LayoutInflater inflater;
    private Context mContext;
    private String[] mData;
    /**
     * Captured in onAttachedToRecyclerView; onClick needs it to turn a clicked view into a
     * position.
     */
    private RecyclerView mRecyclerView;
    private OnItemClickListener listener;

    public ChatHistoryClassificationAdapter(Context mContext, String[] mData) {
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mData = mData;

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_chat_history_classifcation, parent, false);
        // One listener serves all rows, so the position is resolved on click rather than stored
        // when the row is bound.
        itemView.setOnClickListener(this);
        return new BaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        tvName.setText(mData[position]);
    }

    @Override
    public int getItemCount() {
        return mData.length;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are forwarded only when ButtonUtils.isFastClick() returns true; otherwise the tap
        // is dropped.
        if (ButtonUtils.isFastClick()) {
            // Returns -1 (RecyclerView.NO_POSITION) if the view no longer has a known adapter
            // position, and the listener still receives that value.
            int position = mRecyclerView.getChildAdapterPosition(v);
            if (listener != null) {
                listener.onItemClick(position, v);
            }
        }
    }
}
