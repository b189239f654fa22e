/*
 * Renders CommentInfo rows in a RecyclerView from a list that it appends to. updateRes adds a page
 * to the end, and clearRes empties the list; each change redraws the whole list. Row clicks go
 * through one shared listener. That listener looks up the row's position in the attached
 * RecyclerView and passes it to the optional OnItemClickListener.
 */
package com.zalravan.law.app.lawyer.details.comm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.model.CommentInfo;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.RatingBar;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {
    /**
     * Never null after construction: it is either the caller's list, used directly, or a new
     * ArrayList.
     */
    private List<CommentInfo> data;

    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener listener;
    private RecyclerView mRecyclerView;

    public void updateRes(List<CommentInfo> data) {
        // This appends instead of replacing, so paging callers must call clearRes before reloading
        // page 1. A null argument throws here.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and redraws, so no stale rows stay on screen until the next updateRes.
     */
    public void clearRes() {
        if (data != null) {
            data.clear();
        }
        notifyDataSetChanged();
    }

    public CommentListAdapter(Context context, List<CommentInfo> data) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // A supplied list is kept as the backing store, so later calls to updateRes and clearRes
        // change the caller's list as well.
        if (data != null) this.data = data;
        else this.data = new ArrayList<>();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_comment_lawyer, parent, false);
        // The adapter itself is the one listener for every row. The position is resolved at click
        // time, not bound here, so it stays correct after items move.
        view.setOnClickListener(this);
        return new BaseViewHolder(view);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView name = (TextView) holder.getView(R.id.name);
        TextView desc = (TextView) holder.getView(R.id.desc);
        RatingBar ratingBar = (RatingBar) holder.getView(R.id.ratingBar);
        TextView times = (TextView) holder.getView(R.id.times);
        ImageView icon = (ImageView) holder.getView(R.id.icon);
        // position must be within data. It stays in range as long as each change to data is
        // followed by a notify call.
        CommentInfo commentInfo = data.get(position);
        name.setText(commentInfo.getNickName());
        desc.setText(commentInfo.getContent());
        times.setText(commentInfo.getCTime());
        // The value from getSocre sets how many stars are shown.
        ratingBar.setStar(commentInfo.getSocre());
        ImageUtil.getImage(context, commentInfo.getUserImage(), icon);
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
        // mRecyclerView is set in onAttachedToRecyclerView, before any row can be clicked.
        // getChildAdapterPosition returns -1 for a row with no adapter position, and that value is
        // passed on unchanged.
        final int adapterPosition = mRecyclerView.getChildAdapterPosition(v);
        if (listener != null) {
            listener.onItemClick(adapterPosition, v);
        }
    }
}
