/*
 * Shows each chosen interest tag by name in an item_interest_tag_choose row; InterestActivity
 * moves a tapped tag back to the available adapter and caps this list at five tags.
 */
package com.zalravan.law.app.mine.account;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravan.law.R;
import com.zalravan.law.model.InterestsInfo;

import java.util.List;

public class InterestSelectedAdapter extends BaseQuickAdapter<InterestsInfo.DataBean, BaseViewHolder> {

    public InterestSelectedAdapter(List<InterestsInfo.DataBean> data) {
        super(R.layout.item_interest_tag_choose, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InterestsInfo.DataBean item) {
        TextView textView = baseViewHolder.getView(R.id.tv_tag);
        textView.setText(item.getInterestName());
    }
}
