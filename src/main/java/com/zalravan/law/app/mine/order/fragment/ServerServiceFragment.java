/*
 * Supplies OrderListFragment with status "3" and unread type 3, the same values
 * OrderServerFragment returns. It differs in using ServerServerAdapter for the rows and
 * ServerDetailServerActivity for every tapped order.
 */
package com.zalravan.law.app.mine.order.fragment;

import com.zalravan.law.app.mine.order.adapter.server.ServerServerAdapter;
import com.zalravan.law.app.mine.order.detail.ServerDetailServerActivity;
import com.zalravan.law.model.OrderInfo;

/**
 * 律师：待服务tab（状态3）
 */
public class ServerServiceFragment extends OrderListFragment {
    @Override
    protected String getStatus() {
        return "3";
    }

    @Override
    protected int getUnreadType() {
        return 3;
    }

    @Override
    protected Rows createAdapter() {
        return new ServerServerAdapter(getContext(), null);
    }

    @Override
    protected Class<?> getDetailActivity(OrderInfo info) {
        return ServerDetailServerActivity.class;
    }
}
