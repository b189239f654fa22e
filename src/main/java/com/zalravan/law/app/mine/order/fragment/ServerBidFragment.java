package com.zalravan.law.app.mine.order.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.app.mine.order.adapter.server.ServerBidAdapter;
import com.zalravan.law.app.mine.order.detail.ServerDetailBidActivity;
import com.zalravan.law.model.OrderInfo;
import com.zalravan.law.utils.callback.OnItemClickListener;

import java.util.List;

/**
 * 律师：待定标tab（状态1）
 */
public class ServerBidFragment extends OrderListFragment {
    private ServerBidAdapter mAdapter;

    @Override
    protected String getStatus() {
        return "1";
    }

    @Override
    protected int getUnreadType() {
        return 1;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        mAdapter = new ServerBidAdapter(getContext(), null);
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
        return ServerDetailBidActivity.class;
    }
}
