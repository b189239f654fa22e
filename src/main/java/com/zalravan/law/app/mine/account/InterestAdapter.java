/*
 * Shows each available interest tag by name in an item_interest_tag row; InterestActivity moves a
 * tapped tag from this adapter into the chosen-tags adapter, and back when a chosen tag is tapped.
 */
package com.zalravan.law.app.mine.account;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravan.law.R;
import com.zalravan.law.model.InterestsInfo;

import java.util.List;

public class InterestAdapter extends BaseQuickAdapter<InterestsInfo.DataBean, BaseViewHolder> {

    public InterestAdapter(List<InterestsInfo.DataBean> data) {
        super(R.layout.item_interest_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InterestsInfo.DataBean item) {
        TextView textView = baseViewHolder.getView(R.id.tv_tag);
        textView.setText(item.getInterestName());
    }
}
