package com.zalravan.law.app.mine.order.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.app.mine.order.adapter.server.ServerEvalAdapter;
import com.zalravan.law.app.mine.order.detail.ServerDetailEvalActivity;
import com.zalravan.law.model.OrderInfo;
import com.zalravan.law.utils.callback.OnItemClickListener;

import java.util.List;

/**
 * 律师：待评价tab（状态4）
 */
public class ServerEvalFragment extends OrderListFragment {
    private ServerEvalAdapter mAdapter;

    @Override
    protected String getStatus() {
        return "4";
    }

    @Override
    protected int getUnreadType() {
        return 4;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        mAdapter = new ServerEvalAdapter(getContext(), null);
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
        return ServerDetailEvalActivity.class;
    }
}
