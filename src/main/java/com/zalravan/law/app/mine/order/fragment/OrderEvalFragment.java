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
import com.zalravan.law.app.mine.order.adapter.order.OrderEvalAdapter;
import com.zalravan.law.app.mine.order.detail.OrderDetailEvalActivity;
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
 * 描述: 待评价fragment
 */
public class OrderEvalFragment extends BaseFragment {
    /**
     * Tab for orders with status 4. Every item opens the evaluation detail screen.
     */
    @BindView(R.id.refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private OrderEvalAdapter mAdapter;
    private int page = 1;

    @Override
    protected void initView(View view) {
        // Set back to 1 here too, so a recreated view starts from the first page.
        page = 1;
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new OrderEvalAdapter(getContext(), null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_all;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible tab reloads on resume, from page 1.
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
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData();
            }
        });
        mAdapter.setListener((position,view)->{
            Intent intent = new Intent(getContext(), OrderDetailEvalActivity.class);
            intent.putExtra("info", mAdapter.getItem(position));
            startActivity(intent);
        });
    }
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
        // Filter "4" limits the list to status 4 orders, 15 per page.
        ApiFactory.doGetOrderList(user.getUserAccount(), SpUtil.getUser().getSid(), user.getUserType(),
                "4", page, 15)
                .subscribe((listBaseBean)->{
                    // The spinner stops before the code is checked, so it ends on every outcome.
                    if (mRefresh != null)
                        mRefresh.refreshComplete();
                    if (listBaseBean.getCode() != 200 && page > 1)
                        page--;
                    if (listBaseBean.getCode() == 200) {
                        List<OrderInfo> data = listBaseBean.getData();
                        // The first page replaces the list, and fewer than 15 items marks it
                        // complete. Later pages append, and only an empty page stops loading.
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
                        // This tab's unread count is cleared after every successful load, on any
                        // page.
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
        // Category 4 matches the filter in getData. The outcome is only logged and never shown.
        ApiFactory.doCleanUnread(user.getUserAccount(), user.getSid(), user.getUserType(), 4)
                .subscribe((baseBean)-> Log.e("LawCanon", "cleanUnread >>>> code: " + baseBean.getCode() + ", msg: " + baseBean.getMsg()),
                        throwable -> Log.e("LawCanon", "clean unread failed"));
    }
}
