/*
 * Shows search history entries as item_search rows, rendering each entry's content as HTML and
 * registering iv_delete as a child click, so the host's item-child-click listener receives taps on
 * the delete icon.
 */
package com.zalravan.law.app.home.subject.search.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravan.law.R;
import com.zalravan.law.model.SubjectSearchHistoryMode;

import java.util.List;

public class SunjectSearchHistoryAdapter extends BaseQuickAdapter<SubjectSearchHistoryMode, BaseViewHolder> {
    public SunjectSearchHistoryAdapter(List<SubjectSearchHistoryMode> dataList) {
        super(R.layout.item_search,dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectSearchHistoryMode dataBean) {
        helper.addOnClickListener(R.id.iv_delete);
        helper.setText(R.id.content, Html.fromHtml(dataBean.content));
    }
}
