/*
 * Shows the signed-in user's orders as a paged list with pull-to-refresh and pull-up load-more.
 * Tapping a row opens a detail screen chosen by that order's status. The page field drives
 * loading: refresh and onResume set it to 1, load-more increments it, and getData requests that
 * page of 15 orders. The request uses the account, sid and user type read from SpUtil. A failed
 * request for a page above 1 steps page back, so the next load-more asks for the same page again.
 */
package com.zalravan.law.app.mine.order.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.mine.order.adapter.order.OrderAllAdapter;
import com.zalravan.law.app.mine.order.detail.OrderDetailBidActivity;
import com.zalravan.law.app.mine.order.detail.OrderDetailCloseActivity;
import com.zalravan.law.app.mine.order.detail.OrderDetailEvalActivity;
import com.zalravan.law.app.mine.order.detail.OrderDetailFinishActivity;
import com.zalravan.law.app.mine.order.detail.OrderDetailPayActivity;
import com.zalravan.law.app.mine.order.detail.OrderDetailServerActivity;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.OrderInfo;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.dialog.DialogUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class OrderAllFragment extends BaseFragment {
    @BindView(R.id.refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private OrderAllAdapter mAdapter;
    /**
     * 1-based page of the latest request. The rollbacks in getData only decrement it when it is
     * above 1, so it stays at 1 or more.
     */
    public int page = 1;

    @Override
    protected void initView(View view) {
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Created with a null item list, which the first page response then fills through
        // updateRes.
        mAdapter = new OrderAllAdapter(this, null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_all;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 only while the fragment is marked visible, so a resume while not
        // visible fires no request.
        if (getUserVisibleHint()) {
            page = 1;
            getData();
        }
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void addListener() {
        //下拉刷新
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                //加载更多
                page++;
                // If this request fails, getData steps page back (for example 3 to 2), so the next
                // pull retries page 3.
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData();
            }
        });
//list item 点击事件
        mAdapter.setListener((position,view)->{
            OrderInfo order = mAdapter.getItem(position);
            // Maps the order status to a detail screen: 0 pay, 1 bid, 3 server, 4 eval, 5 close
            // and 6 finish. Any other value opens nothing. Each screen receives the whole
            // OrderInfo under the extra key "info".
            switch (order.getOrderStatus()) {
                case 0:
                    Intent intent0 = new Intent(getContext(), OrderDetailPayActivity.class);
                    intent0.putExtra("info", order);
                    startActivity(intent0);
                    break;
                case 1:
                    Intent intent = new Intent(getContext(), OrderDetailBidActivity.class);
                    intent.putExtra("info", order);
                    startActivity(intent);
                    break;
                case 3:
                    Intent intent1 = new Intent(getContext(), OrderDetailServerActivity.class);
                    intent1.putExtra("info", order);
                    startActivity(intent1);
                    break;
                case 4:
                    Intent intent2 = new Intent(getContext(), OrderDetailEvalActivity.class);
                    intent2.putExtra("info", order);
                    startActivity(intent2);
                    break;
                case 5:
                    Intent intent3 = new Intent(getContext(), OrderDetailCloseActivity.class);
                    intent3.putExtra("info", order);
                    startActivity(intent3);
                    break;
                case 6:
                    Intent intent4 = new Intent(getContext(), OrderDetailFinishActivity.class);
                    intent4.putExtra("info", order);
                    startActivity(intent4);
                    break;
            }
        });
    }

    /**
     * 网络请求
     */
    public void getData() {
        // With no connection nothing is requested. A load-more's increment is undone and the
        // refresh indicator is stopped so it does not keep spinning.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            if (page > 1)
                page--;
            if (mRefresh != null)
                mRefresh.refreshComplete();
            showNetErr();
            return;
        }
        User user = SpUtil.getUser();
        ApiFactory.doGetOrderList(user.getUserAccount(), SpUtil.getUser().getSid(), user.getUserType(),
                "", page, 15)
                .subscribe((listBaseBean)-> {
                    if (mRefresh != null)
                        mRefresh.refreshComplete();
                    // A non-200 reply undoes a load-more's increment and leaves page 1 unchanged.
                    if (listBaseBean.getCode() != 200 && page > 1)
                        page--;
                    if (listBaseBean.getCode() == 200) {
                        List<OrderInfo> data = listBaseBean.getData();
                        // Page 1 replaces the list. Fewer than 15 rows, say 7, means nothing
                        // further, so loadAll disables load-more. Zero rows shows the empty state
                        // instead and does not call loadAll.
                        if (page == 1) {
                            mAdapter.updateRes(data);
                            if (data.size() == 0) {
                                showNodata();
                            } else if (data.size() < 15)
                                mRefresh.loadAll();
                        } else {
                            // A later page with no rows marks the list complete; its empty list
                            // still goes to addRes.
                            if (data.size() == 0)
                                mRefresh.loadAll();
                            mAdapter.addRes(data);
                        }
                    } else if (listBaseBean.getCode() == 502 || listBaseBean.getCode() == 301) {
                        // Codes 502 and 301 get a one-button dialog carrying the server message
                        // and the code. Any other non-200 code only shows the message as a toast.
                        DialogUtils.singleBtnDialog(getActivity(), listBaseBean.getMsg(),
                                getString(R.string.confirm), listBaseBean.getCode());
                    } else {
                        showShortToast(listBaseBean.getMsg());
                    }
                }, throwable -> {
                    // A thrown error rolls back a load-more the same way a non-200 code does, then
                    // stops the indicator and reports the error.
                    if (page > 1)
                        page--;
                    if (mRefresh != null)
                        mRefresh.refreshComplete();
                    showUnknowErr(throwable);
                });
    }
}
