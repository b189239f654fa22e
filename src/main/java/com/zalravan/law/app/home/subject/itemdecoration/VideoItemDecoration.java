/*
 * Spaces video cells in a grid: cells in the last column get a small left and a wide right inset,
 * other cells a wide left inset, and bottom spacing goes either on every cell or only on the last
 * row. The constructor's count picks between those two bottom rules, while row and column are
 * worked out from the adapter's item count and the grid's span count.
 */
package com.zalravan.law.app.home.subject.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.utils.DPUtil;

public class VideoItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * item的总数
     */
    private int count;
    private int spacing22;
    private int spacing20;
    private int spacing14;
    private int spacing11;

    public VideoItemDecoration(int count, Context context) {
        this.count = count;
        this.spacing22 = DPUtil.dpToPx(context,22);
        this.spacing20 = DPUtil.dpToPx(context,20);
        this.spacing14 = DPUtil.dpToPx(context,14);
        this.spacing11 = DPUtil.dpToPx(context,11);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        int top = 0;
        int bottom = 0;
        int left = 0;
        int right = 0;

        // When count is at most two, every cell gets 14dp bottom spacing. With span 2, position 0
        // gets left 20dp and position 1 gets left 11dp and right 20dp.
        if(count <= 2){
            bottom = spacing14;
            if(isLastColum(parent,parent.getChildAdapterPosition(view),spanCount,childCount)){
                left = spacing11;
                right = spacing20;
            }else{
                left = spacing20;
            }
        }else{
            if(isLastRow(parent,parent.getChildAdapterPosition(view),spanCount,childCount)){
                bottom = spacing14;
            }
            if(isLastColum(parent,parent.getChildAdapterPosition(view),spanCount,childCount)){
                left = spacing11;
                right = spacing20;
            }else{
                left = spacing20;
            }
        }
        outRect.set(left,top, right,bottom);
    }

    /**
     * 获取列数
     */
    private int getSpanCount(RecyclerView parent) {
        // Stays -1 when the layout is not a grid; the row and column checks then return false
        // before using it.
        int spanCount = -1;
        // 列数
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * @param spanCount 列数
     * @param childCount 总数
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Example: 5 items in 2 columns leave remainder 1, so the last row starts at position
            // 4; 4 items leave remainder 0, so it starts at position 2.
            int remainder = childCount % spanCount;
            // 最后一行的第一个位置
            return pos >= childCount - (remainder != 0 ? remainder : spanCount);
        }
        return false;
    }

    private boolean isFirstColum(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof GridLayoutManager && (pos + 1) % spanCount == 1;
    }

    private boolean isLastColum(RecyclerView parent, int pos, int spanCount,
                                int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // A position is in the last column when its 1-based index is a multiple of the span count,
        // for example positions 1 and 3 with 2 columns.
        return layoutManager instanceof GridLayoutManager && (pos + 1) % spanCount == 0;
    }
}
