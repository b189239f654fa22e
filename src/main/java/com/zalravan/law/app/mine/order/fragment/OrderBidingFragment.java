package com.zalravan.law.app.mine.order.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.mine.order.adapter.order.OrderBidAdapter;
import com.zalravan.law.app.mine.order.detail.OrderDetailBidActivity;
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

/**
 * Tab for orders with status 1. Every item opens the bidding detail screen.
 */
public class OrderBidingFragment extends BaseFragment {
    @BindView(R.id.refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private OrderBidAdapter mAdapter;
    private int page = 1;

    @Override
    protected void initView(View view) {
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new OrderBidAdapter(getContext(), null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_all;
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible tab reloads on resume, starting from page 1.
        if (getUserVisibleHint()) {
            page = 1;
            getData();
        }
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
            Intent intent = new Intent(getContext(), OrderDetailBidActivity.class);
            intent.putExtra("info", mAdapter.getItem(position));
            startActivity(intent);
        });
    }

    /**
     * 网络请求
     */
    private void getData() {
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            if (page > 1)
                page--;
            if (mRefresh != null)
                mRefresh.refreshComplete();
            showNetErr();
            return;
        }
        User user = SpUtil.getUser();
        // Filter "1" limits the list to status 1 orders, 15 per page.
        ApiFactory.doGetOrderList(user.getUserAccount(), SpUtil.getUser().getSid(), user.getUserType(),
                "1", page, 15)
                .subscribe((listBaseBean)-> {
                    // The spinner stops before the code is checked, so it ends whether the call
                    // succeeds or not.
                    if (mRefresh != null)
                        mRefresh.refreshComplete();
                    if (listBaseBean.getCode() != 200 && page > 1)
                        page--;
                    if (listBaseBean.getCode() == 200) {
                        List<OrderInfo> data = listBaseBean.getData();
                        // The first page replaces the list, and fewer than 15 items marks it
                        // complete. Later pages append, and only an empty page stops further
                        // loading.
                        if (page == 1) {
                            mAdapter.updateRes(data);
                            if (data.size() == 0) {
                                showNodata();
                            } else if (data.size() < 15)
                                mRefresh.loadAll();
                        } else {
                            if (data.size() == 0)
                                mRefresh.loadAll();
                            mAdapter.addRes(data);
                        }
                        // This tab's unread count is cleared after every successful load, whatever
                        // page was fetched.
                        cleanUnread();
                    } else if (listBaseBean.getCode() == 502 || listBaseBean.getCode() == 301) {
                        DialogUtils.singleBtnDialog(getActivity(), listBaseBean.getMsg(),
                                getString(R.string.confirm), listBaseBean.getCode());
                    } else {
                        showShortToast(listBaseBean.getMsg());
                    }
                }, throwable -> {
                    if (page > 1)
                        page--;
                    if (mRefresh != null)
                        mRefresh.refreshComplete();
                    showUnknowErr(throwable);
                });
    }

    /**
     * 清空未读数目
     */
    private void cleanUnread() {
        User user = SpUtil.getUser();
        // Category 1 matches the filter used in getData. The result is only logged, so a failure
        // leaves the list as it is.
        ApiFactory.doCleanUnread(user.getUserAccount(), user.getSid(), user.getUserType(), 1)
                .subscribe((baseBean)-> Log.e("LawCanon", "cleanUnread >>>> code: " + baseBean.getCode()
                                + ", msg: " + baseBean.getMsg()),
                        throwable ->Log.e("LawCanon", "clean unread failed"));
    }
}
