/*
 * Gives vertical spacing to the image-and-text list, treating the first and last items differently
 * when there is more than one.
 */
package com.zalravan.law.app.home.subject.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.utils.DPUtil;

public class ImgTxtItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * item的总数
     */
    private int spanCount;
    private int spacing;
    private int spacing2;

    public ImgTxtItemDecoration(int spanCount, Context context) {
        this.spanCount = spanCount;
        this.spacing = DPUtil.dpToPx(context,14);
        this.spacing2 = DPUtil.dpToPx(context,10);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (spanCount > 1) {
            // Example with three items, 14dp and 10dp converted to pixels: position 0 gets top 0,
            // bottom 14dp; position 1 top 14dp, bottom 10dp; position 2 top 0, bottom 14dp. A
            // single item gets top 14dp and bottom 10dp.
            if (pos == 0 || pos == spanCount - 1) {
                outRect.top = 0;
                outRect.bottom = spacing;
            } else {
                outRect.top = spacing;
                outRect.bottom = spacing2;
            }
        } else {
            outRect.top = spacing;
            outRect.bottom = spacing2;
        }
    }
}
