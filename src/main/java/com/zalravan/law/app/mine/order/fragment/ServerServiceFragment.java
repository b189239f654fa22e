package com.zalravan.law.app.mine.order.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.app.mine.order.adapter.server.ServerServerAdapter;
import com.zalravan.law.app.mine.order.detail.ServerDetailServerActivity;
import com.zalravan.law.model.OrderInfo;
import com.zalravan.law.utils.callback.OnItemClickListener;

import java.util.List;

/**
 * 律师：待服务tab（状态3）
 */
public class ServerServiceFragment extends OrderListFragment {
    private ServerServerAdapter mAdapter;

    @Override
    protected String getStatus() {
        return "3";
    }

    @Override
    protected int getUnreadType() {
        return 3;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        mAdapter = new ServerServerAdapter(getContext(), null);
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
        return ServerDetailServerActivity.class;
    }
}
