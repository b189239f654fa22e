/*
 * Supplies OrderListFragment with status "1" and unread type 1. Its rows come from
 * ServerBidAdapter, built on the fragment's context and null, and every tapped order opens
 * ServerDetailBidActivity, the same page ServerAllFragment picks for status 1.
 */
package com.zalravan.law.app.mine.order.fragment;

import com.zalravan.law.app.mine.order.adapter.server.ServerBidAdapter;
import com.zalravan.law.app.mine.order.detail.ServerDetailBidActivity;
import com.zalravan.law.model.OrderInfo;

/**
 * 律师：待定标tab（状态1）
 */
public class ServerBidFragment extends OrderListFragment {
    @Override
    protected String getStatus() {
        return "1";
    }

    @Override
    protected int getUnreadType() {
        return 1;
    }

    @Override
    protected Rows createAdapter() {
        return new ServerBidAdapter(getContext(), null);
    }

    @Override
    protected Class<?> getDetailActivity(OrderInfo info) {
        return ServerDetailBidActivity.class;
    }
}
