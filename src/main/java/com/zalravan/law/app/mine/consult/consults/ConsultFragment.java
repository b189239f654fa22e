/*
 * Lists the user's own consultation questions page by page inside ConsultListActivity. initView
 * creates an empty ConsultAdapter and initData loads page 1. The pull-to-refresh handler either
 * resets page to 1 or increments it before calling getData. getData casts the attached context to
 * ConsultListActivity to show and hide its loading dialog, so this fragment must be hosted there.
 * Page 1 replaces the adapter rows, later pages are appended, and a failed load-more steps page
 * back so the next pull asks for the same page again.
 */
package com.zalravan.law.app.mine.consult.consults;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.base.BaseBean;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.ConsultInfo;
import com.zalravan.law.utils.NetWorkUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 我的 -- 咨询
 */
public class ConsultFragment extends BaseFragment {

    /**
     * Set in onAttach. getData casts it to ConsultListActivity, so another host would fail at that
     * cast.
     */
    private Context mContext;
    /**
     * A 1-based page number sent to doGetConsultList.
     */
    private int page = 1;
    private ConsultAdapter mAdapter;

    @BindView(R.id.recycler_consult)
    RecyclerView mRecycler;
    @BindView(R.id.ptr_consult)
    PtrClassicFrameLayout mRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consult_free;
    }

    @Override
    protected void initView(View view) {
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new view starts with an empty adapter, so its loading starts again from page 1.
        page = 1;
        mAdapter = new ConsultAdapter(getContext(), null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void addListener() {
        //刷新相关
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Advanced before the request; the error callback undoes it.
                page++;
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private void getData() {
        if (NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            ((ConsultListActivity) mContext).showLoadingdialog();
            // The second argument is a fixed 1 and the size is always GlobalConstant.PAGESIZE;
            // only page changes between calls.
            ApiFactory.doGetConsultList(page, 1, GlobalConstant.PAGESIZE)
                    .subscribe((BaseBean<List<ConsultInfo.DataBean>> listBaseBean) -> {
                ((ConsultListActivity) mContext).dismissLoadingDialog();
                if (mRefresh != null) {
                    mRefresh.refreshComplete();
                }
                List<ConsultInfo.DataBean> data = listBaseBean.getData();
                // Page 1 is a first load or a refresh. An empty result shows the no-data state,
                // and a non-empty one replaces the rows.
                if (page == 1) {
                    if (data.size() == 0) {
                        showNodata();
                    } else {
                        if (data.size() == 0) {
                            mRefresh.loadAll();
                        }
                        mAdapter.updateRes(data);
                    }
                } else {
                    // An empty later page marks everything as loaded. addRes ignores the empty
                    // list, so the rows already shown stay.
                    if (data.size() == 0 && mRefresh != null) {
                        mRefresh.loadAll();
                    }
                    mAdapter.addRes(data);
                }
            }, throwable -> {
                // For example, a failed pull from page 2 to 3 sets page back to 2. Page 1 is never
                // decremented to 0.
                if (page > 1) {
                    page--;
                }
                ((ConsultListActivity) mContext).dismissLoadingDialog();
                if (mRefresh != null) {
                    mRefresh.refreshComplete();
                }
                showShortToast(R.string.net_work_err_toast);
            });
        } else {
            showNetErr();
        }
    }

    //切换fragment
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view reloads from page 1. updateRes then replaces the rows, unless the
        // result is empty.
        if (!hidden) {
            //重新加载数据
            page = 1;
            getData();
        }
    }
}
