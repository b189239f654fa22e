package com.zalravan.law.app.mine.order.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravan.law.app.mine.order.adapter.server.ServerAllAdapter;
import com.zalravan.law.app.mine.order.detail.ServerDetailBidActivity;
import com.zalravan.law.app.mine.order.detail.ServerDetailCloseActivity;
import com.zalravan.law.app.mine.order.detail.ServerDetailEvalActivity;
import com.zalravan.law.app.mine.order.detail.ServerDetailFinishActivity;
import com.zalravan.law.app.mine.order.detail.ServerDetailServerActivity;
import com.zalravan.law.app.mine.order.detail.ServerDetailUnBidActivity;
import com.zalravan.law.model.OrderInfo;
import com.zalravan.law.utils.callback.OnItemClickListener;

import java.util.List;

/**
 * 律师：全部服务tab，按订单状态打开对应的详情
 */
public class ServerAllFragment extends OrderListFragment {
    private ServerAllAdapter mAdapter;

    @Override
    protected String getStatus() {
        return "";
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        mAdapter = new ServerAllAdapter(this, null);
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
