/*
 * Adds a fixed gap below every row of a RecyclerView and nothing on the other sides.
 */
package com.zalravan.law.app.home.subject.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 内容分割线: the given space below every row of the subject list.
 */
public class ContentItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public ContentItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // RecyclerView resets outRect to zero before this call, so only the bottom is set. The
        // spacing is in pixels and also applies after the last row: with spacing 20, three rows
        // get 60 px of gaps in all.
        outRect.bottom = spacing;
    }
}
