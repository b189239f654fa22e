/*
 * Cartoon tab of a content item. It loads pages of cartoon entries for the item's contentId into a
 * CartoonAdapter. Only pull-up load-more fetches more, and pull-down refresh does nothing. page
 * holds the page to request. getData replaces the rows on page 1 and appends them on later pages,
 * marks the list complete when a later page is empty, and steps page back on failure. Each network
 * check shows the error view instead of calling the API.
 */
package com.zalravan.law.app.home.details.cartoon;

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

public class CartoonFragment extends BaseFragment {

    @BindView(R.id.recycler_cartoon)
    RecyclerView mRecycler;
    @BindView(R.id.refresh_cartoon)
    PtrClassicFrameLayout mRefresh;
    private CartoonAdapter mAdapter;
    /**
     * One-based number of the next page to fetch.
     */
    private int page = 1;
    private String contentId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cartoon;
    }


    @Override
    protected void initView(View view) {
        ShareUtil shareUtil = new ShareUtil(getActivity());
        page = 1;
        mRefresh.setLastUpdateTimeRelateObject(getContext());

        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with an empty list and owns the ShareUtil for its share buttons.
        mAdapter = new CartoonAdapter(getContext(), null, shareUtil);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // contentId is read before the network check, so a later load-more still has it after an
        // offline start.
        contentId = getArguments().getString("contentId");
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        // An offline start never requests data from here.
        getData();
    }

    @Override
    protected void addListener() {
        // The refresh callback is empty, so pull-to-refresh does nothing and only load-more
        // fetches.
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
                    // Completing the frame stops the loading indicator before the error view
                    // shows.
                    frame.refreshComplete();
                    showNetErr();
                    return;
                }
                // Page 1 is asked for again while nothing has loaded, e.g. after an offline start.
                page = mAdapter.getItemCount() == 0 ? 1 : page + 1;
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
    }

    private void getData() {
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        // Requests content type 6 for the current page.
        ApiFactory.doGetContentDetailByTypeAndPage(page, contentId, 6).subscribe(response -> {
            if (mRefresh != null) {
                mRefresh.refreshComplete();
            }
            List<ContentDetailInfo.DataBean> data = response.getData();
            // On page 1 an empty result shows the no-data view; otherwise the rows are replaced.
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
                // An empty later page tells the frame that everything is loaded; addRes then
                // ignores the empty list.
                if (data.size() == 0 && mRefresh != null) {
                    mRefresh.loadAll();
                }
                mAdapter.addRes(data);
            }
        }, throwable -> {
            // A failed later page steps page back, so the next load-more asks for it again. For
            // example, a failure on page 3 sets page to 2, and the next pull requests 3.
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
        if (mAdapter != null) {
            // Releasing the adapter frees the ShareUtil created in initView.
            mAdapter.release();
        }
    }
}
