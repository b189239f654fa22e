/*
 * Binds subject search results to three row layouts, keyed by item types 0, 1 and 2, through
 * BaseMultiItemQuickAdapter's multi-type mechanism. Every row gets an HTML-rendered title and a
 * time, and types 0 and 1 also load a rounded-corner image.
 */
package com.zalravan.law.app.home.subject.search.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravan.law.R;
import com.zalravan.law.model.SubjectSearchResultMode;
import com.zalravan.law.utils.image.ImageUtil;

public class SubjectSearchResultAdapter extends BaseMultiItemQuickAdapter<SubjectSearchResultMode, BaseViewHolder> {


    /**
     * Starts with no data (null); rows arrive when data is set on the adapter later. Each item's
     * reported type picks one of the layouts registered here.
     */
    public SubjectSearchResultAdapter() {
        super(null);
        addItemType(0, R.layout.item_img_txt3);
        addItemType(1, R.layout.item_video3);
        addItemType(2, R.layout.item_txt3);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectSearchResultMode dataBean) {
        helper.setText(R.id.tv_title, Html.fromHtml(dataBean.getTitle()));
        helper.setText(R.id.tv_time, dataBean.getDateTime());

        // Type 2, the text-only layout, needs nothing beyond title and time. Type 0 also hides
        // tv_source (setGone with false), while type 1 leaves it as its layout defines.
        switch (helper.getItemViewType()) {
            case 0:
                ImageUtil.getRoundCornerImage(mContext, dataBean.getImagerUrl(), (ImageView) helper.getView(R.id.icon), 10);
                helper.setGone(R.id.tv_source, false);
                break;
            case 1:
                ImageUtil.getRoundCornerImage(mContext, dataBean.getImagerUrl(), (ImageView) helper.getView(R.id.icon), 10);
                break;
        }
    }
}
