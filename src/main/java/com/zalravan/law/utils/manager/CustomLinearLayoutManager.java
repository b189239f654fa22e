/*
 * A LinearLayoutManager whose vertical scrolling can be switched off, so the RecyclerView stops
 * scrolling vertically itself, as when it sits inside an outer scrolling view.
 */
package com.zalravan.law.utils.manager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 可以关闭竖直滚动的 LinearLayoutManager（列表放在外层滚动控件里时用）
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both must hold, so turning the flag on never enables vertical scrolling for a horizontal
        // orientation.
        return isScrollEnabled && super.canScrollVertically();
    }
}
