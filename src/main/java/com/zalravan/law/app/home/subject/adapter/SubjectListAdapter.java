/*
 * Binds a subject's content list in two layouts selected by each item's type, 0 for image with
 * text and 2 for text only; both show title, source and time.
 */
package com.zalravan.law.app.home.subject.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravan.law.R;
import com.zalravan.law.model.ContentListMode;
import com.zalravan.law.utils.image.ImageUtil;

/**
 * 专题（栏目）
 */
public class SubjectListAdapter extends BaseMultiItemQuickAdapter<ContentListMode, BaseViewHolder> {


    public SubjectListAdapter() {
        // Starts with no data; items are supplied to the adapter later.
        super(null);
        addItemType(0, R.layout.item_img_txt2);
        addItemType(2, R.layout.item_txt2);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentListMode item) {
        // Only the image-and-text layout has a picture to load.
        if (helper.getItemViewType() == 0) {
            ImageUtil.getRoundCornerImage(mContext, item.getImagerUrl(), helper.getView(R.id.icon), 10);
        }
        helper.setText(R.id.tv_title, item.getTitle());
        String source = item.getSource();
        // Missing source text falls back to the original-content string after the label.
        if (TextUtils.isEmpty(source)) {
            helper.setText(R.id.tv_source, mContext.getResources().getString(R.string.source) + mContext.getResources().getString(R.string.original));
        } else {
            helper.setText(R.id.tv_source, mContext.getResources().getString(R.string.source) + source);
        }
        helper.setText(R.id.tv_time, item.getDateTime());
    }
}
