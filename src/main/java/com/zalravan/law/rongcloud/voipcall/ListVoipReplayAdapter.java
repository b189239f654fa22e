/*
 * Binds a list of video-call order records to rows that show an avatar, a lawyer name, a status
 * label, an order time and an optional action button. Callers fill the list through the
 * constructor. They then replace it with updateRes or append pages with addRes, and both redraw
 * every row. Each row view uses this adapter as its click listener. onClick turns the clicked view
 * into an adapter position through the RecyclerView captured in onAttachedToRecyclerView, then
 * hands it to the listener set with setListener.
 */
package com.zalravan.law.rongcloud.voipcall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.model.VoipListInfo;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ListVoipReplayAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private RecyclerView mRecyclerView;
    /**
     * The constructor stores the given list itself rather than a copy, so updateRes and addRes
     * also change the caller's list.
     */
    private List<VoipListInfo> data;
    private Context context;

    /**
     * Empties the held list, copies every element of the argument into it and redraws all rows;
     * the argument must not be null.
     */
    public void updateRes(List<VoipListInfo> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends one page; a null or empty page is ignored and causes no redraw.
     */
    public void addRes(List<VoipListInfo> data) {
        if (data != null && data.size() != 0) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * A null list is swapped for a new empty one, so data is set on both paths.
     */
    public ListVoipReplayAdapter(Context context, List<VoipListInfo> data) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }
    }

    public VoipListInfo getItem(int positon) {

        return data.get(positon);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_voip_replay, parent, false);
        // One listener object, this adapter, serves every row; the rows are told apart later by
        // their view.
        v.setOnClickListener(this);
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        CircleImageView icon = (CircleImageView) holder.getView(R.id.icon);
        TextView name = (TextView) holder.getView(R.id.name);
        TextView state = (TextView) holder.getView(R.id.state);
        TextView time = (TextView) holder.getView(R.id.time);
        LinearLayout container = (LinearLayout) holder.getView(R.id.container);
        TextView replay = (TextView) holder.getView(R.id.tv_voip_replay);

        VoipListInfo info = data.get(position);
        if (info != null) {
            ImageUtil.getImage(context, info.getImageUrl(), icon, R.mipmap.ic_avatar_woman);
            name.setText(info.getLawyerName());

            // Status 3, and status 4 with a call time under 1800, both show the call-again button.
            // Status 4 at 1800 or more, and status 6, show the replay button only when saveVideo
            // is the string "1". Example: status 4 with call time 1200 gives the unfinished label
            // and the call-again button. Status 4 with call time 1800 and saveVideo "1" gives the
            // completed label and the replay button.
            if (3 == info.getOrderStatus()) {
                //未完成
                state.setText("未完成");
                container.setVisibility(View.VISIBLE);
                replay.setText("再次发起");
            } else if (4 == info.getOrderStatus()) {
                if (info.getCallTime() < 1800) {
                    //未完成
                    container.setVisibility(View.VISIBLE);
                    state.setText("未完成");
                    replay.setText("再次发起");
                } else {
                    //已完成
                    state.setText("已完成");
                    if (!"1".equals(info.getSaveVideo())) {
                        //不存储
                        container.setVisibility(View.INVISIBLE);
                    } else if ("1".equals(info.getSaveVideo())) {
                        container.setVisibility(View.VISIBLE);
                        replay.setText("查看回放");
                    }
                }
            } else if (5 == info.getOrderStatus()) {
                //已关闭
                state.setText("已关闭");
                // Closed orders hide the button area; INVISIBLE keeps its space in the layout.
                container.setVisibility(View.INVISIBLE);
            } else if (6 == info.getOrderStatus()) {
                //已完成
                state.setText("已完成");
                if (!"1".equals(info.getSaveVideo())) {
                    //不存储
                    container.setVisibility(View.INVISIBLE);
                } else if ("1".equals(info.getSaveVideo())) {
                    container.setVisibility(View.VISIBLE);
                    replay.setText("查看回放");
                }
            }
            time.setText(info.getOrderTime());
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that onClick can map a clicked row view back to its adapter position.
        mRecyclerView = recyclerView;
    }

    public void setListener(OnItemClickListener ls) {
        listener = ls;
    }

    @Override
    public void onClick(View v) {
        // The position is computed at click time from the view, so it refers to whatever item that
        // row is bound to now.
        int position = mRecyclerView.getChildAdapterPosition(v);
        if (listener != null) {
            listener.onItemClick(position, v);
        }
    }
}
