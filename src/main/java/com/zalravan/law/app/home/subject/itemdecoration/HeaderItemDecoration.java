/*
 * Spaces the header cells: all get equal top and bottom spacing, and side spacing depends on
 * whether a cell is first, last or in between.
 */
package com.zalravan.law.app.home.subject.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Header 分割线
 *
 */
public class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * item的总数
     */
    private int spanCount;
    /**
     * 默认分割线
     */
    private int spacing;
    /**
     * 横向两个item的间距
     */
    private int spacing2;

    public HeaderItemDecoration(int spanCount, int spacing,int spacing2) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.spacing2 = spacing2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Example with spanCount 4, spacing 16 and spacing2 8: position 0 gets left 16; positions
        // 1 and 2 left 8; position 3 left 8 and right 16. With one item only this first branch
        // applies.
        if (pos == 0) {
            //最左边
            outRect.left = spacing;
            outRect.right = 0;
        } else if (pos == spanCount - 1) {
            //最右边
            outRect.left = spacing2;
            outRect.right = spacing;
        } else {
            outRect.left = spacing2;
            outRect.right = 0;
        }
        outRect.top = spacing;
        outRect.bottom = spacing;
    }
}
