/*
 * Supplies OrderListFragment's hooks for status "3" with unread type 3, reusing OrderBidAdapter
 * with the item_order_server row layout and opening OrderDetailServerActivity for every tapped
 * order. ServerServiceFragment returns the same status and unread type but uses lawyer-side
 * classes.
 */
package com.zalravan.law.app.mine.order.fragment;

import com.zalravan.law.R;
import com.zalravan.law.app.mine.order.adapter.order.OrderBidAdapter;
import com.zalravan.law.app.mine.order.detail.OrderDetailServerActivity;
import com.zalravan.law.model.OrderInfo;

/**
 * 待服务tab（状态3），点击打开待服务详情
 */
public class OrderServerFragment extends OrderListFragment {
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
        return new OrderBidAdapter(getContext(), null, R.layout.item_order_server);
    }

    @Override
    protected Class<?> getDetailActivity(OrderInfo info) {
        return OrderDetailServerActivity.class;
    }
}
