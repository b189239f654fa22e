/*
 * Supplies OrderListFragment with status "2" and unread type 2, rows from ServerUnBidAdapter on
 * the fragment's context, and ServerDetailUnBidActivity for every tapped order, matching case 2 of
 * ServerAllFragment.
 */
package com.zalravan.law.app.mine.order.fragment;

import com.zalravan.law.app.mine.order.adapter.server.ServerUnBidAdapter;
import com.zalravan.law.app.mine.order.detail.ServerDetailUnBidActivity;
import com.zalravan.law.model.OrderInfo;

/**
 * 律师：未中标tab（状态2）
 */
public class ServerUnBidFragment extends OrderListFragment {
    @Override
    protected String getStatus() {
        return "2";
    }

    @Override
    protected int getUnreadType() {
        return 2;
    }

    @Override
    protected Rows createAdapter() {
        return new ServerUnBidAdapter(getContext(), null);
    }

    @Override
    protected Class<?> getDetailActivity(OrderInfo info) {
        return ServerDetailUnBidActivity.class;
    }
}
