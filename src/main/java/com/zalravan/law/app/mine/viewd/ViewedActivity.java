/*
 * Shows a paged list of recently viewed entries in a pull-to-refresh list and opens a question's
 * detail screen when a row is tapped. initView builds the adapter and list. initData runs the
 * first fetch when the network is up. addListener wires up row taps and both pull gestures. Every
 * fetch goes through getData, which reads the shared page field: page 1 replaces the adapter's
 * rows and higher pages append. Pull-down resets page to 1 and pull-up raises it, but never past
 * 2, so at most two pages are ever requested.
 */
package com.zalravan.law.app.mine.viewd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.details.QuestionDetailActivity;
import com.zalravan.law.app.mine.download.DownloadInfo;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class ViewedActivity extends BaseActivity {
    @BindView(R.id.recycler_viewed)
    RecyclerView mRecycler;
    @BindView(R.id.ptr_viewed)
    PtrClassicFrameLayout mRefresh;

    /**
     * Page number sent with the next request. It starts at 1, pull-down resets it to 1, and only
     * pull-up raises it, to at most 2.
     */
    private int page=1;
    private ViewedAdapter mAdapter;

    /**
     * Opens this screen from the given activity, with the nickname placed in the intent under the
     * "name" key.
     */
    public static void start(Activity context, String nickname) {
        Intent starter = new Intent(context, ViewedActivity.class);
        starter.putExtra("name", nickname);
        context.startActivity(starter);
    }

    /**
     * Creates the adapter with no rows. addListener reads mAdapter, so this must have run before
     * it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        ActionBarHelper.setupBar(this, getString(R.string.recent_view), false, null);
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new ViewedAdapter(this,null);
        mRecycler.setAdapter(mAdapter);

    }

    /**
     * Without a connection this shows the network error view and skips the first fetch. getData
     * repeats the same check for every later fetch.
     */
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
        // Maps the tapped position to its row and opens the detail screen with the row's title and
        // its relation id turned into a string.
        mAdapter.setListener((position, childView) -> {
            DownloadInfo.DataBean dataBean=mAdapter.getItem(position);
            QuestionDetailActivity.start(getActivity(),dataBean.getTitle(),String.valueOf(dataBean.getRelationId()));
        });
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            // Pull-up from page 1 moves to page 2 and fetches. Once page is 2, it only stops the
            // spinner and marks the list fully loaded, with no request. For example, the first
            // pull-up fetches page 2, and the second only shows the end-of-list state.
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                if (page>=2){
                    page=2;
                    mRefresh.refreshComplete();
                    mRefresh.loadAll();
                }else {
                    page++;
                    getData();
                }
            }

            // Pull-down always starts over at page 1, so the response replaces the rows instead of
            // appending to them.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData();
            }
        });
    }

    private void getData() {
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        // The first argument is 1 on every call; only page changes between requests.
        ApiFactory.doGetAccessList(1,page)
                .subscribe(listBaseBean -> {

                    // The null check covers responses that arrive after unbind has cleared the
                    // bound views.
                    if (null != mRefresh){
                        mRefresh.refreshComplete();
                    }
                    List<DownloadInfo.DataBean> dataBeans=listBaseBean.getData();
                    // On page 1, an empty result shows the no-data view and leaves the current
                    // rows as they are. A non-empty result replaces every row through updateRes.
                    if (page==1){
                        if (dataBeans.size()==0){
                            showNodata();
                        }else {
                            if (dataBeans.size()==0){
                                mRefresh.loadAll();
                            }
                            mAdapter.updateRes(dataBeans);
                        }
                    }else {

                        // On later pages, an empty result marks the list fully loaded. The result
                        // is then appended either way, even when it holds no rows.
                        if (dataBeans.size()==0 && null != mRefresh){
                            mRefresh.loadAll();
                        }
                        mAdapter.addRes(dataBeans);
                    }

                },throwable -> {
                    // On failure the spinner stops and a raised page steps back so it is requested again.
                    if (page > 1){
                        page--;
                    }
                    if (null != mRefresh){
                        mRefresh.refreshComplete();
                    }
                    showShortToast(getString(R.string.net_work_err_toast));
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_viewed;
    }

}
