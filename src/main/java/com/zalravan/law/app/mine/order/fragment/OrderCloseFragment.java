/*
 * Lists the user's orders requested with the filter argument "5" as a paged, pull-to-refresh list.
 * Tapping any row opens OrderDetailCloseActivity with that OrderInfo under "info". Refresh and
 * onResume reset page to 1, load-more increments it, and getData requests that page of 15. The
 * reply handlers judge the result by requestPage, the page captured when the request was sent, not
 * by the live page field.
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
import com.zalravan.law.app.mine.order.adapter.order.OrderCloseAdapter;
import com.zalravan.law.app.mine.order.detail.OrderDetailCloseActivity;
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

public class OrderCloseFragment extends BaseFragment {
    @BindView(R.id.refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    public int page = 1;
    private OrderCloseAdapter mAdapter;

    @Override
    protected void initView(View view) {
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new OrderCloseAdapter(this, null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_all;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 only while marked visible to the user.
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
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData();
            }
        });
        mAdapter.setListener((position,view)->{
            Intent intent = new Intent(getContext(), OrderDetailCloseActivity.class);
            intent.putExtra("info", mAdapter.getItem(position));
            startActivity(intent);
        });
    }
    /**
     * 网络请求
     */
    public void getData() {
        // With no network, shows the error, undoes any load-more increment and stops the refresh
        // indicator.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            if (page > 1)
                page--;
            if (mRefresh != null)
                mRefresh.refreshComplete();
            return;
        }
        User user = SpUtil.getUser();
        // Captured so the callbacks see the page this request asked for. If a refresh resets page
        // to 1 while a page-3 request is in flight, that late reply is still handled as a later
        // page through addRes.
        final int requestPage = page;
        ApiFactory.doGetOrderList(user.getUserAccount(), SpUtil.getUser().getSid(), user.getUserType(),
                "5", page, 15)
                .subscribe((listBaseBean)-> {
                    if (mRefresh != null)
                        mRefresh.refreshComplete();
                    // Rolls back only for a failed load-more whose page has not moved since. For
                    // example, requestPage 3 with page still 3 becomes 2. If page was reset
                    // meanwhile, it is left alone.
                    if (listBaseBean.getCode() != 200 && requestPage > 1 && page == requestPage)
                        page--;
                    if (listBaseBean.getCode() == 200) {
                        List<OrderInfo> data = listBaseBean.getData();
                        // Page 1 goes to updateRes. Fewer than 15 rows calls loadAll, and zero
                        // rows shows the empty state.
                        if (requestPage == 1) {
                            mAdapter.updateRes(data);
                            if (data.size() == 0) {
                                showNodata();
                            } else if (data.size() < 15)
                                mRefresh.loadAll();
                        } else {
                            // A later page with no rows marks the list complete; the empty list
                            // still reaches addRes.
                            if (data.size() == 0)
                                mRefresh.loadAll();
                            mAdapter.addRes(data);
                        }
                    } else if (listBaseBean.getCode() == 502 || listBaseBean.getCode() == 301) {
                        // Codes 502 and 301 open a one-button dialog with the message and code;
                        // other failures show a toast.
                        DialogUtils.singleBtnDialog(getActivity(), listBaseBean.getMsg(),
                                getString(R.string.confirm), listBaseBean.getCode());
                    } else {
                        showShortToast(listBaseBean.getMsg());
                    }
                }, throwable -> {
                    // Applies the same guarded rollback for a thrown error before stopping the
                    // indicator and showing the error.
                    if (requestPage > 1 && page == requestPage)
                        page--;
                    if (mRefresh != null)
                        mRefresh.refreshComplete();
                    showUnknowErr(throwable);
                });
    }
}
