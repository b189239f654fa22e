/*
 * Supplies OrderListFragment with status "5", rows from a ServerCloseAdapter built on the fragment
 * itself, and ServerDetailCloseActivity for every tapped order. getUnreadType is left to the base
 * class.
 */
package com.zalravan.law.app.mine.order.fragment;

import com.zalravan.law.app.mine.order.adapter.server.ServerCloseAdapter;
import com.zalravan.law.app.mine.order.detail.ServerDetailCloseActivity;
import com.zalravan.law.model.OrderInfo;

/**
 * 律师：已关闭tab（状态5）
 */
public class ServerCloseFragment extends OrderListFragment {
    @Override
    protected String getStatus() {
        return "5";
    }

    @Override
    protected Rows createAdapter() {
        return new ServerCloseAdapter(this, null);
    }

    @Override
    protected Class<?> getDetailActivity(OrderInfo info) {
        return ServerDetailCloseActivity.class;
    }
}
