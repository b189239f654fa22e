/*
 * Lists the recorded parts as numbered rows and forwards taps to an optional listener. The list
 * given to the constructor is held directly, and updateRes refills that same list in place before
 * redrawing.
 */
package com.zalravan.law.rongcloud.voipcall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.model.VideoUrlInfo;
import com.zalravan.law.utils.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per recorded part of a video consultation; a tap hands the row's position to the
 * listener.
 */
public class VideoReplayAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<VideoUrlInfo.DataBean> data;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener listener;

    public VideoReplayAdapter(Context context, List<VideoUrlInfo.DataBean> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getItemCount and updateRes always have a list to
        // work on.
        this.data = data != null ? data : new ArrayList<>();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public VideoUrlInfo.DataBean getItem(int position) {
        return data.get(position);
    }

    public void updateRes(List<VideoUrlInfo.DataBean> data) {
        // Clears and copies rather than swapping the reference, so the caller's original list
        // object changes too.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the chat-history category row layout; only its tv_name text is filled.
        return new BaseViewHolder(inflater.inflate(R.layout.item_chat_history_classifcation, parent, false));
    }

    /**
     * Each row's title is the video_replay string, a space and its 1-based position, so the third
     * row ends in " 3".
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ((TextView) holder.getView(R.id.tv_name)).setText(context.getString(R.string.video_replay) + " " + (position + 1));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, not captured at bind, so it stays right after
                // rows move without a rebind.
                listener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
