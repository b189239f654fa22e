/*
 * Lists one level of areas as simple text rows and reports taps by position through its own
 * OnItemClickListener. The row at choosePos is coloured color_F94802 and every other row black.
 * The constructor and updateRes copy the given list into an owned one and treat null as empty.
 * setChoosePos only stores the index, so the caller must refresh the list before the new colour
 * shows.
 */
package com.zalravan.law.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseViewHolder;
import com.zalravan.law.model.AreaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One level of the area picker (provinces, cities or counties). The chosen row is drawn in the
 * accent colour, and a tap reports the row's position.
 */
public class AreaAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final List<AreaInfo.DataBean> data = new ArrayList<>();
    /**
     * Starts at 0, so the first row is highlighted until another position is set. A value outside
     * 0..size-1 highlights no row.
     */
    private int choosePos;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public AreaAdapter(Context context, List<AreaInfo.DataBean> data) {
        this.context = context;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void updateRes(List<AreaInfo.DataBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setChoosePos(int choosePos) {
        this.choosePos = choosePos;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView name = holder.getView(android.R.id.text1);
        name.setText(data.get(position).getAreaName());
        // Example: with choosePos 2, row 2 gets color_F94802 and rows 0, 1 and 3 get black. Both
        // colours are set on every bind, so a recycled row never keeps an old highlight.
        name.setTextColor(ContextCompat.getColor(context, position == choosePos ? R.color.color_F94802 : R.color.black));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
