/*
 * Lists the manga items for one content id, fetching them page by page into MangaAdapter. initView
 * builds the adapter, initData reads contentId from the arguments and loads page 1, and the
 * pull-up handler set in addListener loads each next page. getData and that handler share the page
 * counter: a first page replaces rows, a later page appends them, and a failed later page steps
 * the counter back.
 */
package com.zalravan.law.app.home.details.manga;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.details.ContentDetailInfo;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.share.ShareUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class MangaFragment extends BaseFragment {
    @BindView(R.id.recycler_manga)
    RecyclerView mRecycler;
    @BindView(R.id.refresh_manga)
    PtrClassicFrameLayout mRefresh;
    private MangaAdapter mAdapter;
    /**
     * 1-based page number used by getData. The load-more handler advances it.
     */
    private int page = 1;
    private String contentId;
    //动漫relationType
    private static int relationType = 7;


    @Override
    protected void initView(View view) {
        ShareUtil mShareUtil = new ShareUtil(getActivity());
        page = 1;
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with a null list, which the adapter turns into an empty one until page 1 arrives.
        mAdapter = new MangaAdapter(getContext(), null,mShareUtil);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        //获取contentId
        contentId = getArguments().getString("contentId");
        // When offline, the error view is shown and no request is sent.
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
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // When offline, the pull-up spinner is closed at once and the error view is shown,
                // with page left unchanged.
                if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
                    frame.refreshComplete();
                    showNetErr();
                    return;
                }
                // Page 1 is asked for again while nothing has loaded, e.g. after an offline start.
                page = mAdapter.getItemCount() == 0 ? 1 : page + 1;
                getData();
            }
        });
    }

    private void getData() {
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        ApiFactory.doGetContentDetailByTypeAndPage(page, contentId, relationType)
            .subscribe(listBaseBean -> {
                // mRefresh is null once unbind has cleared the view binding, so every use in these
                // callbacks checks it first.
                if (mRefresh != null) {
                    mRefresh.refreshComplete();
                }
                List<ContentDetailInfo.DataBean> data = listBaseBean.getData();
                if (page == 1) {
                    // An empty first page shows the no-data view and leaves the adapter untouched.
                    if (data.size() == 0) {
                        showNodata();
                    } else {
                        mAdapter.updateRes(data);
                        int pageSize = 15;
                        // A first page shorter than 15 items reaches loadAll, e.g. 9 items does,
                        // while exactly 15 does not.
                        if (data.size() < pageSize && mRefresh != null) {
                            mRefresh.loadAll();
                        }
                    }
                } else {
                    // An empty later page reaches loadAll, and addRes then ignores the empty list.
                    if (data.size() == 0 && mRefresh != null) {
                        mRefresh.loadAll();
                    }
                    mAdapter.addRes(data);
                }
            }, throwable -> {
                // Steps back so the next pull-up asks for the failed page again. For example, page
                // 3 fails, page becomes 2, and the next load-more requests 3. Page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                if (mRefresh != null) {
                    mRefresh.refreshComplete();
                }
            });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only after initView, hence the null check.
        if(mAdapter!=null){
            mAdapter.release();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manga;
    }
}
