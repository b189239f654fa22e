package com.zalravan.law.app.mine.order.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.app.mine.order.adapter.order.OrderPayAdapter;
import com.zalravan.law.app.mine.order.detail.OrderDetailPayActivity;
import com.zalravan.law.model.OrderInfo;
import com.zalravan.law.utils.callback.OnItemClickListener;

import java.util.List;

/**
 * 待付款tab（状态0），点击打开待付款详情
 */
public class OrderPayFragment extends OrderListFragment {
    private OrderPayAdapter mAdapter;

    @Override
    protected String getStatus() {
        return "0";
    }

    @Override
    protected int getUnreadType() {
        return 0;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        mAdapter = new OrderPayAdapter(this, null);
        return mAdapter;
    }

    @Override
    protected void updateRes(List<OrderInfo> data) {
        mAdapter.updateRes(data);
    }

    @Override
    protected void addRes(List<OrderInfo> data) {
        mAdapter.addRes(data);
    }

    @Override
    protected OrderInfo getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    protected void setListener(OnItemClickListener listener) {
        mAdapter.setListener(listener);
    }

    @Override
    protected Class<?> getDetailActivity(OrderInfo info) {
        return OrderDetailPayActivity.class;
    }
}
