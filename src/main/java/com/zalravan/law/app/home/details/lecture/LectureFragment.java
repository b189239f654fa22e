/*
 * Shows a paged list of lecture items for one content id, fetched with type 8 and displayed
 * through a MangaAdapter backed by a ShareUtil. initData reads the id and loads page 1 when
 * online, and pulling up to load more calls getData for the next page. getData replaces the
 * adapter's items for page 1 or appends later pages. On failure it steps the page back, so the
 * next attempt retries that page.
 */
package com.zalravan.law.app.home.details.lecture;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.details.ContentDetailInfo;
import com.zalravan.law.app.home.details.manga.MangaAdapter;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.share.ShareUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class LectureFragment extends BaseFragment {
    @BindView(R.id.recycler_lecture)
    RecyclerView mRecycler;
    @BindView(R.id.refresh_lecture)
    PtrClassicFrameLayout mRefresh;

    private MangaAdapter mAdapter;
    /**
     * Page number of the most recent request, starting at 1; after a failure it drops back so that
     * the next load-more moves one past the last page that succeeded.
     */
    private int page = 1;
    private String contentId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lecture;
    }


    @Override
    protected void initView(View view) {
        ShareUtil shareUtil = new ShareUtil(getActivity());
        page = 1;
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MangaAdapter(getContext(), null, shareUtil);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The id is read before the connectivity check, so a later load-more can still use it
        // after an offline start.
        contentId = getArguments().getString("contentId");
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
                // The page number is raised before the request, so getData always asks for the
                // current page; page 1 again while nothing has loaded, e.g. after an offline start.
                page = mAdapter.getItemCount() == 0 ? 1 : page + 1;
                getData();
            }
        });
    }

    private void getData() {
        ApiFactory.doGetContentDetailByTypeAndPage(page, contentId, 8)
                .subscribe(response -> {
                    if (mRefresh != null)
                        mRefresh.refreshComplete();
                    List<ContentDetailInfo.DataBean> data = response.getData();
                    if (page == 1) {
                        // An empty first page shows the no-data view and leaves the adapter
                        // untouched.
                        if (data.size() == 0) {
                            showNodata();
                        } else {
                            if (data.size() == 0)
                                mRefresh.loadAll();
                            mAdapter.updateRes(data);
                        }
                    } else {
                        // An empty later page calls loadAll on the refresh layout, and the empty
                        // list is still appended.
                        if (data.size() == 0 && mRefresh != null)
                            mRefresh.loadAll();
                        mAdapter.addRes(data);
                    }

                }, throwable -> {
                    if (mRefresh != null)
                        mRefresh.refreshComplete();
                    // Example: if loading page 3 fails, page returns to 2, and the next load-more
                    // asks for page 3 again.
                    if (page > 1)
                        page--;
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is released when the fragment is destroyed; the null check covers a fragment
        // destroyed before initView ran.
        if (mAdapter != null)
            mAdapter.release();
    }
}
