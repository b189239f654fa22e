/*
 * Renders one row's content items in one of four layouts chosen by each item's own type: 0 image
 * with text, 1 video, 2 text only and -1 exam. Every layout shows the title; the switch then fills
 * the parts each layout adds.
 */
package com.zalravan.law.app.home.subject.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravan.law.R;
import com.zalravan.law.model.SubjectClassContentMode;
import com.zalravan.law.utils.image.ImageUtil;

import java.util.List;

public class SubjectClassAdapter extends BaseMultiItemQuickAdapter<SubjectClassContentMode.Data.Content, BaseViewHolder> {

    public SubjectClassAdapter(List<SubjectClassContentMode.Data.Content> dataList) {
        super(dataList);
        addItemType(0, R.layout.item_img_txt);
        addItemType(1, R.layout.item_video);
        addItemType(2, R.layout.item_txt);
        addItemType(-1, R.layout.item_exam);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectClassContentMode.Data.Content item) {
        helper.setText(R.id.tv_title, item.getTitle());
        switch (helper.getItemViewType()) {
            case 0:
                // Image and video items load their picture with corners rounded by 10.
                ImageUtil.getRoundCornerImage(mContext, item.getImagerUrl(), helper.getView(R.id.icon), 10);
                String source = item.getSource();
                // An empty or null source shows the source label followed by the original-content
                // string instead of a blank.
                if (TextUtils.isEmpty(source)) {
                    helper.setText(R.id.tv_source, mContext.getResources().getString(R.string.source) + mContext.getResources().getString(R.string.original));
                } else {
                    helper.setText(R.id.tv_source, mContext.getResources().getString(R.string.source) + source);
                }
                helper.setText(R.id.tv_time,item.getDateTime());
                break;
            case 1:
                ImageUtil.getRoundCornerImage(mContext, item.getImagerUrl(), helper.getView(R.id.icon), 10);
                break;
            case 2:
                helper.setText(R.id.tv_time,item.getDateTime());
                // Only the row at the final adapter position hides its divider line; every other
                // row shows it.
                if (helper.getLayoutPosition() == getItemCount() - 1) {
                    helper.setGone(R.id.line, false);
                } else {
                    helper.setGone(R.id.line, true);
                }
                break;
            case -1:
                // Exam items hide the divider on the last row in the same way.
                if (helper.getLayoutPosition() == getItemCount() - 1) {
                    helper.setGone(R.id.line, false);
                } else {
                    helper.setGone(R.id.line, true);
                }
                break;
        }
    }
}
