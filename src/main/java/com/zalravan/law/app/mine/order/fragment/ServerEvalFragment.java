/*
 * Supplies OrderListFragment with status "4" and unread type 4, rows from ServerEvalAdapter on the
 * fragment's context, and ServerDetailEvalActivity for every tapped order, matching case 4 of
 * ServerAllFragment.
 */
package com.zalravan.law.app.mine.order.fragment;

import com.zalravan.law.app.mine.order.adapter.server.ServerEvalAdapter;
import com.zalravan.law.app.mine.order.detail.ServerDetailEvalActivity;
import com.zalravan.law.model.OrderInfo;

/**
 * 律师：待评价tab（状态4）
 */
public class ServerEvalFragment extends OrderListFragment {
    @Override
    protected String getStatus() {
        return "4";
    }

    @Override
    protected int getUnreadType() {
        return 4;
    }

    @Override
    protected Rows createAdapter() {
        return new ServerEvalAdapter(getContext(), null);
    }

    @Override
    protected Class<?> getDetailActivity(OrderInfo info) {
        return ServerDetailEvalActivity.class;
    }
}
