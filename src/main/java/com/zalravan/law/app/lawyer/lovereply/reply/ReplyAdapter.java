/*
 * Binds LoveAnswerInfo messages into rows of avatar, nickname, content and a shortened date, in
 * list order. The adapter keeps the list given to its constructor and edits it in place: updateRes
 * clears and refills it, addRes appends to it, and both redraw everything. The list always keeps
 * every message, so switching allList shows or hides rows without reloading.
 */
package com.zalravan.law.app.lawyer.lovereply.reply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.model.LoveAnswerInfo;
import com.zalravan.law.utils.TimeUtils;
import com.zalravan.law.utils.image.ImageUtil;

import java.util.List;

/**
 * The question-and-answer thread between an asker and one replier, oldest first. Unless
 * setAllList(true) is called, only the first message is shown.
 */
public class ReplyAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<LoveAnswerInfo> data;
    private LayoutInflater inflater;
    private Context context;
    private boolean allList;

    /**
     * The list must be non-null and modifiable, since getItemCount reads its size and updateRes
     * and addRes change it.
     */
    public ReplyAdapter(Context context, List<LoveAnswerInfo> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public void setAllList(boolean allList) {
        this.allList = allList;
        notifyDataSetChanged();
    }

    /**
     * Replaces the thread.
     */
    public void updateRes(List<LoveAnswerInfo> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of messages.
     */
    public void addRes(List<LoveAnswerInfo> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(inflater.inflate(R.layout.item_love_reply, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        LoveAnswerInfo info = data.get(position);
        ImageUtil.getImage(context, info.getImageUrl(), (ImageView) holder.getView(R.id.icon), R.mipmap.ic_avatar_woman);
        ((TextView) holder.getView(R.id.name)).setText(info.getNickName());
        ((TextView) holder.getView(R.id.content)).setText(info.getContent());
        ((TextView) holder.getView(R.id.date)).setText(TimeUtils.formartYMDHHMMssToYMDHHMM(info.getCreateTime()));
        // The type label of the shared row layout is hidden here.
        holder.getView(R.id.type).setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // For example, 5 messages give 1 row while allList is false and 5 rows once it is true; an
        // empty list gives 0 either way.
        return allList ? data.size() : Math.min(data.size(), 1);
    }
}
