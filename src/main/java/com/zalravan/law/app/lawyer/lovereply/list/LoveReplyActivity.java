/*
 * Lists consultations from doGetConsultList a page at a time, with pull-to-refresh and load-more,
 * and keeps only items whose status is 0. The page field holds the current page: refresh sets it
 * to 1, load-more increments it before the request, and a failed load-more decrements it again.
 * Results for page 1 replace the adapter contents, while later pages are appended. A later page
 * that is empty after filtering marks the list as fully loaded.
 */
package com.zalravan.law.app.lawyer.lovereply.list;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.ConsultInfo;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class LoveReplyActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.ptr_classic)
    PtrClassicFrameLayout mRefresh;
    LoveReplyAdapter mAdapter;
    private int page = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_love_reply;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.love_reply), false, null);
        // A null list becomes an empty one inside LoveReplyAdapter, so the first layout shows no
        // rows.
        mAdapter = new LoveReplyAdapter(getActivity(), null);
        page = 1;
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // When offline it returns before the loading dialog is shown and before any request is
        // made.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        showLoadingdialog();
        getData();
    }

    @Override
    protected void addListener() {
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // page is advanced before the request and is rolled back if the request fails.
                page++;
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 makes the success branch replace the rows instead of appending
                // them.
                page = 1;
                getData();
            }
        });
    }

    private void getData() {
        ApiFactory.doGetConsultList(page, 3, GlobalConstant.PAGESIZE).subscribe(listBaseBean -> {
            dismissLoadingDialog();
            if (mRefresh != null) {
                mRefresh.refreshComplete();
            }
            List<ConsultInfo.DataBean> data = listBaseBean.getData();
            List<ConsultInfo.DataBean> list = new ArrayList<>();
            // Filtering runs after paging. If every item on page 2 has a non-zero status, the
            // filtered list is empty, loadAll is called and load-more stops, even if later pages
            // hold status-0 items.
            for (ConsultInfo.DataBean bean : data) {
                if (bean.getStatus() == 0) {
                    list.add(bean);
                }
            }
            if (page == 1) {
                if (list.size() == 0) {
                    showNodata();
                } else {
                    if (list.size() == 0) {
                        mRefresh.loadAll();
                    }
                    mAdapter.updateRes(list);
                }
            } else {
                if (list.size() == 0) {
                    mRefresh.loadAll();
                }
                mAdapter.addRes(list);
            }
        }, throwable -> {
            // Only load-more pages are rolled back, so a failed refresh leaves page at 1.
            if (page > 1) {
                page--;
            }
            dismissLoadingDialog();
            if (mRefresh != null) {
                mRefresh.refreshComplete();
            }
            showErr(2);
        });
    }
}
