package com.zalravan.law.app.mine.order.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.app.mine.order.adapter.order.OrderFinishAdapter;
import com.zalravan.law.app.mine.order.detail.ServerDetailFinishActivity;
import com.zalravan.law.model.OrderInfo;
import com.zalravan.law.utils.callback.OnItemClickListener;

import java.util.List;

/**
 * 律师：已完成tab（状态6）
 */
public class ServerFinishFragment extends OrderListFragment {
    private OrderFinishAdapter mAdapter;

    @Override
    protected String getStatus() {
        return "6";
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        mAdapter = new OrderFinishAdapter(getContext(), null);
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
        return ServerDetailFinishActivity.class;
    }
}
