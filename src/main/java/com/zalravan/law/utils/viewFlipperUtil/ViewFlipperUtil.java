/*
 * Fills a ViewFlipper with pages of up to two single-line consult texts and starts automatic
 * flipping when there is more than one page. Each call rebuilds all pages from scratch, and each
 * text's click reports its index in the whole list. The class keeps no per-call state, so the
 * lazily created shared instance can serve any number of flippers.
 */
package com.zalravan.law.utils.viewFlipperUtil;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalravan.law.model.ConsultInfo;

import java.util.List;

/**
 * 滚动显示咨询：每页两条，多于两条时自动翻页，点击某条回调它在列表中的位置
 */
public class ViewFlipperUtil {

    private static final int ITEMS_PER_PAGE = 2;

    private static ViewFlipperUtil instance;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static ViewFlipperUtil getInstance() {
        if (instance == null) {
            instance = new ViewFlipperUtil();
        }
        return instance;
    }

    public void setViewFlipper(Context context, ViewFlipper viewFlipper, List<ConsultInfo.DataBean> list, OnItemClickListener listener) {
        // Stopped and cleared first so a repeat call does not add pages to the old ones; a null
        // list leaves the flipper empty.
        viewFlipper.stopFlipping();
        viewFlipper.removeAllViews();
        if (list == null) {
            return;
        }
        // Example with five items: the pages hold indexes 0-1, 2-3 and 4.
        for (int start = 0; start < list.size(); start += ITEMS_PER_PAGE) {
            LinearLayout page = new LinearLayout(context);
            page.setOrientation(LinearLayout.VERTICAL);
            for (int i = start; i < Math.min(start + ITEMS_PER_PAGE, list.size()); i++) {
                final int position = i;
                TextView item = new TextView(context);
                item.setSingleLine();
                item.setEllipsize(TextUtils.TruncateAt.END);
                item.setText(list.get(i).getConsultContent());
                // position is the index in the list, not on the page.
                item.setOnClickListener(v -> listener.onItemClick(position));
                page.addView(item);
            }
            viewFlipper.addView(page);
        }
        // Two or fewer items make a single page, which stays still.
        if (list.size() > ITEMS_PER_PAGE) {
            viewFlipper.startFlipping();
        }
    }
}
