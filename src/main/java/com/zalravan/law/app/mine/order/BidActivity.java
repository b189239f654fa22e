/*
 * Lists the bids on one order and lets the user pick one, returning the pick to the calling
 * screen. Intent extras give the order number, whether rows can be clicked ("not"), the "unbid"
 * flag and a bid already chosen ("bidded"). initView reads these and attaches an empty BidAdapter,
 * and initData then loads the bids. A row click sends back result code 2 with the row index and
 * the whole loaded list, then closes the screen.
 */
package com.zalravan.law.app.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.mine.order.bean.BidInfo;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

import java.io.Serializable;
import java.util.List;

public class BidActivity extends BaseActivity {
    @BindView(R.id.biddinglist)
    ListView biddinglist;

    /**
     * Holds the list from the latest load, and is returned whole on a click.
     */
    private List<BidInfo.DataBean> data;
    private String orderNo;
    private boolean unbid;
    private BidInfo.DataBean bean;
    private boolean clickable;
    private BidAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bid;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, "投标信息", false, null);
        orderNo = getIntent().getStringExtra("orderNo");
        clickable = getIntent().getBooleanExtra("not", true);
        unbid = getIntent().getBooleanExtra("unbid", true);
        bean = (BidInfo.DataBean) getIntent().getSerializableExtra("bidded");
        adapter = new BidAdapter(this, null);
        biddinglist.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getTenderList();
    }

    @Override
    protected void addListener() {
        // Rows get a click listener only when the "not" extra is true or absent. Otherwise the
        // list is view-only.
        if (clickable)
            biddinglist.setOnItemClickListener((adapterView, view, position, id) -> {
                adapter.setSelectedPosition(position, false);
                adapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("position", position);
                // The full list goes back with the index, so the caller reads the chosen bid as
                // data.get(position). The cast needs the list object itself to be Serializable.
                intent.putExtra("data", (Serializable) data);
                BidActivity.this.setResult(2, intent);
                BidActivity.this.finish();

            });

    }

    private void getTenderList() {
        if (NetWorkUtil.isNetConnected(this))
            ApiFactory.doGetTenderList(orderNo).subscribe(listBaseBean -> {
                data = listBaseBean.getData();
                adapter.updateRes(data);
                // When a chosen bid was passed in, its row is found by matching real names. If
                // several rows match, the last one wins. If none matches, i stays -1, and no row
                // shows a check.
                if (bean != null) {
                    // mark the bid whose lawyer matches the already chosen one
                    int i = -1;
                    for (int j = 0; j < data.size(); j++) {
                        if (data.get(j).getRealName().equals(bean.getRealName())) i = j;
                    }
                    adapter.setSelectedPosition(i, false);
                    adapter.notifyDataSetChanged();

                } else if (unbid == false) {
                    adapter.setSelectedPosition(0, true);
                    adapter.notifyDataSetChanged();
                }

            }, this::showUnknowErr);
        else
            showNetErr();

    }
}
