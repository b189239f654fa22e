/*
 * Shows topics as one-line rows whose text is the title, and passes each tap's position and view
 * to an OnItemClickListener. Its own list is filled by the constructor (null is ignored), replaced
 * by updateRes and extended by addRes, each followed by a full redraw. getItem lets the listener
 * turn a tapped position back into its topic.
 */
package com.zalravan.law.app.discovery.two;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.utils.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Topic rows of the old discovery tab, one title each; a tap goes to the listener.
 */
public class Dis2Adapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final LayoutInflater inflater;
    private final List<Dis2Info.DataBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public Dis2Adapter(Context context, List<Dis2Info.DataBean> data) {
        inflater = LayoutInflater.from(context);
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void updateRes(List<Dis2Info.DataBean> list) {
        data.clear();
        // Clears first and then reuses addRes, so a single notifyDataSetChanged covers both steps.
        // A null list throws NullPointerException inside addRes.
        addRes(list);
    }

    public void addRes(List<Dis2Info.DataBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public Dis2Info.DataBean getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..size-1, for example the -1
        // that getAdapterPosition returns for a row being removed.
        return data.get(position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(inflater.inflate(R.layout.question_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ((TextView) holder.getView(R.id.content)).setText(data.get(position).getTitle());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
