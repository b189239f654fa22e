/*
 * Shows a hot-topic detail page with a web page above a comment list, both inside a nested scroll
 * view. initData shows a loading dialog and starts loading url; when the page finishes, the web
 * client dismisses the dialog and, only the first time, requests comments. Pull gestures then
 * reload page 1 or append the next page. commentsRequested and page are shared between the web
 * client callback, the refresh handler and getData.
 */
package com.zalravan.law.app.discovery.one;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.app.discovery.one.hotComments.HotCommentAdapter;
import com.zalravan.law.app.discovery.one.hotComments.HotCommentsInfo;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点话题详情页面
 */
public class HotDetailActivity extends BaseActivity {
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.mScroll)
    NestedScrollView mScroll;
    private String url = "https://www.baidu.com";
    private int page = 1;
    private HotCommentAdapter mAdapter;
    /**
     * onPageFinished can fire more than once for one page, so this flag keeps the first comment
     * fetch to a single call; later fetches come only from pull gestures.
     */
    private boolean commentsRequested = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hot_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Tapping the action bar scrolls the outer scroll view back to the top.
        ActionBarHelper.setupBar(this, "热点专题", view -> {
            mScroll.scrollTo(0, 0);
        });
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new HotCommentAdapter(getContext(), null);
        mRecycler.setAdapter(mAdapter);
        // Nested scrolling is turned off so the outer NestedScrollView owns the scroll and the
        // page and the list move as one.
        mRecycler.setNestedScrollingEnabled(false);
        WebSettings webSettings = mWebView.getSettings();
        // Wide viewport with overview mode fits the page to the screen width; the single-column
        // layout reflows text to that width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
    }

    @Override
    protected void initData() {
        showLoadingdialog();
        // loadUrl returns before the page loads; the dialog is dismissed by the client set in
        // addListener.
        mWebView.loadUrl(url);
    }

    @Override
    protected void addListener() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingDialog();
                if (!commentsRequested) {
                    commentsRequested = true;
                    getData();
                }
            }
        });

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
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showNetErr();
            mRefresh.refreshComplete();
            return;
        }

        List<HotCommentsInfo.DataBean> res = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            HotCommentsInfo.DataBean dataBean = new HotCommentsInfo.DataBean();
            dataBean.setTime("2018-01-0" + i);
            dataBean.setName("二狗子" + i);
            dataBean.setLikeCount(10 + i);
            dataBean.setReplyCount(22 + i);
            // Integer division gives 0, 0, 1, 1, 2 for i from 0 to 4.
            dataBean.setHasImage(i / 2);
            dataBean.setContent("2017婚姻法规定，这几种情况你是无法离婚的!2017婚姻法规定，这几种情况你是无法离婚的!" + i);
            res.add(dataBean);
        }

        // Page 1 replaces the list and later pages append, so after one load-more the adapter
        // holds 10 comments.
        if (page == 1) {
            mAdapter.updateRes(res);
        } else {
            mAdapter.addRes(res);
        }
        mRefresh.refreshComplete();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources are released as the
        // activity ends.
        mWebView.destroy();
        super.onDestroy();
    }
}
