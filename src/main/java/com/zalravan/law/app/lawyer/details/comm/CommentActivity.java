/*
 * Shows a lawyer's comments as a paged list with pull-to-refresh and load-more. initView reads the
 * lawyer account from the intent and attaches an empty adapter. initData loads the current page
 * when the device is online. The refresh handler either resets to page 1 or advances the page,
 * then calls getData. getData appends each returned page to the adapter and rolls the counter back
 * on failure.
 */
package com.zalravan.law.app.lawyer.details.comm;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.CommentInfo;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class CommentActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.ptr_classic)
    PtrClassicFrameLayout mRefresh;

    CommentListAdapter mAdapter;
    /**
     * One-based page number sent with each request. It decreases only on failed loads and never
     * goes below 1.
     */
    private int page = 1;
    private String userAccount;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.more_comm),false,null);
        // This is null if the extra is absent, and it is passed unchanged to the comment request.
        userAccount = getIntent().getStringExtra("lawyerAccount");
        mAdapter = new CommentListAdapter(getActivity(), null);
        page = 1;
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        getData();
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
                // The old rows are cleared before the reset, so page 1 replaces them instead of
                // being appended after them.
                mAdapter.clearRes();
                page = 1;
                getData();
            }
        });
    }

    private void getData() {
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            // This undoes the increment from onLoadMoreBegin. For example, a failed load of page 3
            // sets page back to 2, so the next load-more asks for page 3 again.
            if (page > 1) {
                page--;
            }
            // refreshComplete runs on every exit path, so the header or footer does not stay in
            // its loading state.
            if (mRefresh != null) {
                mRefresh.refreshComplete();
            }
            return;
        }
        ApiFactory.doGetCommentList(page, GlobalConstant.PAGESIZE, userAccount).subscribe(listBaseBean -> {
            if (mRefresh != null) {
                mRefresh.refreshComplete();
            }
            if (listBaseBean.getCode() == 200) {
                List<CommentInfo> data = listBaseBean.getData();
                // An empty page calls loadAll on the refresh layout. The empty list is still
                // passed to updateRes, which adds nothing.
                if (data.size() == 0 && mRefresh != null) {
                    mRefresh.loadAll();
                }
                mAdapter.updateRes(data);
            } else if (page > 1) {
                page--;
            }
        }, e -> {
            if (page > 1) {
                page--;
            }
            if (mRefresh != null) {
                mRefresh.refreshComplete();
            }
            showErr(2);
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment;
    }
}
