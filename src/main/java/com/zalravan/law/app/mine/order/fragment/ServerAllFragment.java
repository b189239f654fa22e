/*
 * Supplies OrderListFragment's hooks for a tab that returns an empty status and keeps the base
 * class's getUnreadType. Its rows come from ServerAllAdapter, built with the fragment itself, and
 * getDetailActivity picks a detail page for each order from that order's own status.
 */
package com.zalravan.law.app.mine.order.fragment;

import com.zalravan.law.app.mine.order.adapter.server.ServerAllAdapter;
import com.zalravan.law.app.mine.order.detail.ServerDetailBidActivity;
import com.zalravan.law.app.mine.order.detail.ServerDetailCloseActivity;
import com.zalravan.law.app.mine.order.detail.ServerDetailEvalActivity;
import com.zalravan.law.app.mine.order.detail.ServerDetailFinishActivity;
import com.zalravan.law.app.mine.order.detail.ServerDetailServerActivity;
import com.zalravan.law.app.mine.order.detail.ServerDetailUnBidActivity;
import com.zalravan.law.model.OrderInfo;

/**
 * 律师：全部服务tab，按订单状态打开对应的详情
 */
public class ServerAllFragment extends OrderListFragment {
    @Override
    protected String getStatus() {
        return "";
    }

    @Override
    protected Rows createAdapter() {
        return new ServerAllAdapter(this, null);
    }

    @Override
    protected Class<?> getDetailActivity(OrderInfo info) {
        // Each case pairs a status with the same page its single-status tab opens; for example,
        // status 4 gives ServerDetailEvalActivity, as ServerEvalFragment does. Any status outside
        // 1 to 6 returns null.
        switch (info.getOrderStatus()) {
            case 1:
                return ServerDetailBidActivity.class;
            case 2:
                return ServerDetailUnBidActivity.class;
            case 3:
                return ServerDetailServerActivity.class;
            case 4:
                return ServerDetailEvalActivity.class;
            case 5:
                return ServerDetailCloseActivity.class;
            case 6:
                return ServerDetailFinishActivity.class;
            default:
                return null;
        }
    }
}
