package com.zalravan.law.app.mine.order.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.app.mine.order.adapter.server.ServerCloseAdapter;
import com.zalravan.law.app.mine.order.detail.ServerDetailCloseActivity;
import com.zalravan.law.model.OrderInfo;
import com.zalravan.law.utils.callback.OnItemClickListener;

import java.util.List;

/**
 * 律师：已关闭tab（状态5）
 */
public class ServerCloseFragment extends OrderListFragment {
    private ServerCloseAdapter mAdapter;

    @Override
    protected String getStatus() {
        return "5";
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        mAdapter = new ServerCloseAdapter(this, null);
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
        return ServerDetailCloseActivity.class;
    }
}
