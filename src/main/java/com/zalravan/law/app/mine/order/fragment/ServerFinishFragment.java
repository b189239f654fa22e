/*
 * Supplies OrderListFragment with status "6", rows from the order-side OrderFinishAdapter on the
 * fragment's context, and ServerDetailFinishActivity for every tapped order. getUnreadType is left
 * to the base class.
 */
package com.zalravan.law.app.mine.order.fragment;

import com.zalravan.law.app.mine.order.adapter.order.OrderFinishAdapter;
import com.zalravan.law.app.mine.order.detail.ServerDetailFinishActivity;
import com.zalravan.law.model.OrderInfo;

/**
 * 律师：已完成tab（状态6）
 */
public class ServerFinishFragment extends OrderListFragment {
    @Override
    protected String getStatus() {
        return "6";
    }

    @Override
    protected Rows createAdapter() {
        return new OrderFinishAdapter(getContext(), null);
    }

    @Override
    protected Class<?> getDetailActivity(OrderInfo info) {
        return ServerDetailFinishActivity.class;
    }
}
