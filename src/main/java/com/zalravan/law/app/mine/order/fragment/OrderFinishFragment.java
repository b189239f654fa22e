/*
 * Lists the user's orders requested with the filter argument "6" as a paged list with
 * pull-to-refresh and load-more. Each row opens OrderDetailFinishActivity with its OrderInfo under
 * "info". The private page field is the paging state: initView, refresh and onResume set it to 1,
 * and load-more increments it. getData fetches that page of 15, then reads page again when the
 * reply arrives to choose between replacing and appending. Failed load-mores step page back so the
 * next pull retries the same page.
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
import com.zalravan.law.app.mine.order.adapter.order.OrderFinishAdapter;
import com.zalravan.law.app.mine.order.detail.OrderDetailFinishActivity;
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

public class OrderFinishFragment extends BaseFragment {
    @BindView(R.id.refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private OrderFinishAdapter mAdapter;
    private int page = 1;

    @Override
    protected void initView(View view) {
        // Reset here too, so a view set up again on the same fragment instance starts at the first
        // page.
        page = 1;
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Unlike the other two order lists, this adapter gets the Context rather than the
        // fragment; its item list starts null.
        mAdapter = new OrderFinishAdapter(getContext(), null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_all;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches page 1 on resume only while the fragment is marked visible.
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
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                //加载更多
                page++;
                // On failure getData steps page back, for example 4 to 3, so the next pull asks
                // for page 4 again.
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData();
            }
        });
        mAdapter.setListener((position,view)->{
            Intent intent = new Intent(getContext(), OrderDetailFinishActivity.class);
            intent.putExtra("info", mAdapter.getItem(position));
            startActivity(intent);
        });
    }
    /**
     * 网络请求
     */
    private void getData() {
        // With no network, a load-more's increment is undone and the spinning indicator is stopped
        // before the error shows.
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
                "6", page, 15)
                .subscribe((listBaseBean)-> {
                    if (mRefresh != null)
                        mRefresh.refreshComplete();
                    // A non-200 reply for a page above 1 undoes the increment. For example, a
                    // failing page 2 returns page to 1.
                    if (listBaseBean.getCode() != 200 && page > 1)
                        page--;
                    if (listBaseBean.getCode() == 200) {
                        List<OrderInfo> data = listBaseBean.getData();
                        // Branches on page as it reads now. On page 1, a full 15 rows keeps
                        // load-more enabled, 1 to 14 rows call loadAll, and 0 rows shows the empty
                        // state.
                        if (page == 1) {
                            mAdapter.updateRes(data);
                            if (data.size() == 0)
                                showNodata();
                            else if (data.size() < 15)
                                mRefresh.loadAll();
                        } else {
                            // An empty later page disables load-more; the empty list is still
                            // passed to addRes.
                            if (data.size() == 0)
                                mRefresh.loadAll();
                            mAdapter.addRes(data);
                        }
                    } else if (listBaseBean.getCode() == 502 || listBaseBean.getCode() == 301) {
                        // Codes 502 and 301 show a one-button dialog with the message and code;
                        // others show a toast.
                        DialogUtils.singleBtnDialog(getActivity(), listBaseBean.getMsg(),
                                getString(R.string.confirm), listBaseBean.getCode());
                    } else {
                        showShortToast(listBaseBean.getMsg());
                    }
                }, throwable -> {
                    // A thrown error rolls back a load-more, stops the indicator and reports the
                    // error.
                    if (page > 1)
                        page--;
                    if (mRefresh != null)
                        mRefresh.refreshComplete();
                    showUnknowErr(throwable);
                });
    }
}
