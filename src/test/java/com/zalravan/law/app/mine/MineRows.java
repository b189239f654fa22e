package com.zalravan.law.app.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Finds the rows a list shows, as a user sees them, for the Mine jobs' tests. */
public final class MineRows {
    private MineRows() {
    }

    /** The view of the list's row at the position, once the list has laid its rows out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
