/*
 * Supplies OrderListFragment's hooks for this tab: status "0", unread type 0, an OrderPayAdapter
 * built with the fragment itself and null, and OrderDetailPayActivity for every tapped order
 * whatever its status.
 */
package com.zalravan.law.app.mine.order.fragment;

import com.zalravan.law.app.mine.order.adapter.order.OrderPayAdapter;
import com.zalravan.law.app.mine.order.detail.OrderDetailPayActivity;
import com.zalravan.law.model.OrderInfo;

/**
 * 待付款tab（状态0），点击打开待付款详情
 */
public class OrderPayFragment extends OrderListFragment {
    @Override
    protected String getStatus() {
        return "0";
    }

    @Override
    protected int getUnreadType() {
        return 0;
    }

    @Override
    protected Rows createAdapter() {
        return new OrderPayAdapter(this, null);
    }

    @Override
    protected Class<?> getDetailActivity(OrderInfo info) {
        return OrderDetailPayActivity.class;
    }
}
