/*
 * Binds video detail content items with a title, a source line, a time and a rounded-corner image,
 * using BaseQuickAdapter's single-layout setup. It uses the same layout and binding as
 * LectureHallAdapter but takes its first list in the constructor.
 */
package com.zalravan.law.app.home.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravan.law.R;
import com.zalravan.law.model.ContentListMode;
import com.zalravan.law.utils.image.ImageUtil;

import java.util.List;

public class VideoDetailsAdapter extends BaseQuickAdapter<ContentListMode, BaseViewHolder> {
    public VideoDetailsAdapter(List<ContentListMode> data) {
        // The given list is handed to BaseQuickAdapter together with the row layout id.
        super(R.layout.item_videodetails, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,ContentListMode itme) {
        helper.setText(R.id.tv_title, itme.getTitle());
        // An empty or null source falls back to the original string after the source label; the
        // time is set the same way in both branches.
        if (TextUtils.isEmpty(itme.getSource())){
            helper.setText(R.id.tv_source,mContext.getResources().getString(R.string.source)+mContext.getResources().getString(R.string.original));
            helper.setText(R.id.tv_time,itme.getDateTime());
        }else {
            helper.setText(R.id.tv_source,mContext.getResources().getString(R.string.source)+itme.getSource());
            helper.setText(R.id.tv_time,itme.getDateTime());
        }
        // The value 10 is passed through to ImageUtil as the corner size for the loaded image.
        ImageUtil.getRoundCornerImage(mContext, itme.getImagerUrl(), helper.getView(R.id.image_name), 10);
    }
}
