/*
 * Keeps one list of DownloadInfo.DataBean items: updateRes replaces it, addRes appends to it, and
 * both redraw the whole list. A tap on a row's item_file_ll is passed to the listener with the
 * row's position, which getItem turns back into the item.
 */
package com.zalravan.law.app.mine.viewd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.app.mine.download.DownloadInfo;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.utils.callback.OnItemClickListener;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the recently viewed list: the title and the day, in the downloads list's row, with its
 * swipe delete turned off.
 */
public class ViewedAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private LayoutInflater inflater;
    private List<DownloadInfo.DataBean> data;
    private OnItemClickListener listener;

    public ViewedAdapter(Context context, List<DownloadInfo.DataBean> data) {
        inflater = LayoutInflater.from(context);
        // A given list is stored as is, so updateRes and addRes change the caller's list too. A
        // null list is replaced by an empty one so that those calls always have a list.
        this.data = data != null ? data : new ArrayList<>();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public DownloadInfo.DataBean getItem(int position) {
        return data.get(position);
    }

    public void updateRes(List<DownloadInfo.DataBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void addRes(List<DownloadInfo.DataBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_file, parent, false);
        ((SwipeMenuLayout) view).setSwipeEnable(false);
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.getView(R.id.item_file_ll).setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, so it stays correct after items shift. It can
                // be RecyclerView.NO_POSITION while the list is being updated.
                listener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView name = holder.getView(R.id.item_file_name);
        TextView time = holder.getView(R.id.item_file_time);
        name.setText(data.get(position).getTitle());
        // The day only, as the downloads list shows it.
        time.setText(data.get(position).getUpdateTime().split(" ")[0]);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
