/*
 * Paged list of the stored user's bill records, shown through InComeRecordAdapter inside a
 * pull-to-refresh layout. Pull-down sets page to 1 and load-more raises it, and each then calls
 * getData, which sends user account, page and page size to the server. A first page replaces the
 * list and later pages are appended. Unlike the detail screen, there is no month filter, and no
 * error view is cleared before a request.
 */
package com.zalravan.law.app.mine.income;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class IncomeRecordActivity extends BaseActivity {


    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;

    private InComeRecordAdapter mAdapter;
    /**
     * 1-based page number sent with each request.
     */
    private int page = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.income_record), false, null);
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new InComeRecordAdapter(this, null);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Without a connection, the network error view is shown and no request is sent.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
        } else {
            getData();
        }
    }

    @Override
    protected void addListener() {
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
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

    private void getData() {
        ApiFactory.doGetBillDetail(SpUtil.getUser().getUserAccount(), page, GlobalConstant.PAGESIZE)
                .subscribe(listBaseBean -> {
                    // refreshComplete runs before the data is handled, so the pull or load
                    // indicator stops in every success case.
                    if (mRefresh != null) {
                        mRefresh.refreshComplete();
                    }
                    List<IncomeRecordInfo.DataBean> data = listBaseBean.getData();
                    Log.e("111", "getData: " + data.toString());
                    // An empty first page shows the empty view; a non-empty one replaces the list
                    // through updateRes.
                    if (page == 1) {
                        if (data.size() == 0) {
                            showNodata();
                        } else {
                            if (data.size() == 0){
                                mRefresh.loadAll();
                            }
                            mAdapter.updateRes(data);
                        }
                    } else {
                        // An empty later page calls loadAll, and addRes then ignores it, so no
                        // redraw happens.
                        if (data.size() == 0 && mRefresh != null){
                            mRefresh.loadAll();
                        }
                        mAdapter.addRes(data);
                    }
                }, throwable -> {
                    // mRefresh is checked because unbind sets it to null, and the response can
                    // arrive after that.
                    if (mRefresh != null) {
                        mRefresh.refreshComplete();
                    }
                    // A failed load more steps the page back so it is requested again; a toast is shown.
                    if (page > 1) {
                        page--;
                    }
                    showShortToast(getString(R.string.net_work_err_toast));
                });
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_income_record;
    }
}
