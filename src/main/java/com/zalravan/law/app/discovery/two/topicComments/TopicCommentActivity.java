/*
 * Shows one topic's discussion, with a web page on top and a paged reply list below it, both
 * inside one NestedScrollView. initView sets up the reply list and the web settings, and initData
 * starts the page load behind a loading dialog. The WebViewClient set in addListener makes the
 * first reply fetch. The pull-to-refresh handler and getData share the page counter: page 1
 * rebuilds the adapter, and later pages append to it. The WebView is destroyed in onDestroy before
 * the superclass teardown runs.
 */
package com.zalravan.law.app.discovery.two.topicComments;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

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

public class TopicCommentActivity extends BaseActivity {
    /**
     * 1-based reply page number; the refresh handler resets it to 1, load-more increments it, and
     * getData reads it to choose between replacing and appending.
     */
    private int page = 1;
    private HotCommentAdapter mAdapter;
    /**
     * Loaded once by initData; the onPageFinished parameter of the same name shadows this field
     * inside the client.
     */
    private String url = "https://www.baidu.com";

    @BindView(R.id.tv_topic_name)
    TextView tvTopicName;       //标题
    @BindView(R.id.tv_topic_num_answer)
    TextView tvTopicNumAnswer;  //回答数量
    @BindView(R.id.tv_topic_num_attention)
    TextView tvTopicNumAttention;   //关注
    @BindView(R.id.btn_attention)
    TextView btnAttention;      //添加关注
    @BindView(R.id.mWebView)
    WebView mWebView;           //webView
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;     //回复列表
    @BindView(R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;     //刷新
    @BindView(R.id.mScroll)
    NestedScrollView mScroll;

    /**
     * @Description: 初始化视图
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The action-bar callback scrolls the outer NestedScrollView back to its top, which brings
        // both the web page and the start of the replies into view.
        ActionBarHelper.setupBar(this, getString(R.string.discuss_the_topic), view -> mScroll.scrollTo(0, 0));
        mRefresh.setLastUpdateTimeRelateObject(getContext());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // getData replaces this instance whenever page is 1, so the adapter made here is shown
        // only until the first fetch completes.
        mAdapter = new HotCommentAdapter(getContext(), null);
        mRecycler.setAdapter(mAdapter);
        // Nested scrolling is off so the list moves with the outer NestedScrollView, together with
        // the web page, instead of scrolling on its own.
        mRecycler.setNestedScrollingEnabled(false);
        //设置webView
        WebSettings settings = mWebView.getSettings();
        // A wide viewport together with overview mode opens the page zoomed out to its full width,
        // and SINGLE_COLUMN reflows the text to the screen width; the on-screen zoom buttons are
        // hidden.
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * @Description: 初始化数据
     */
    @Override
    protected void initData() {
        // Only onPageFinished dismisses this dialog, so it stays up for the whole page load.
        showLoadingdialog();
        mWebView.loadUrl(url);
    }

    /**
     * @Description: 事件监听
     */
    @Override
    protected void addListener() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Replies are fetched only after the web page is done, and each finished load
                // fetches the current page again.
                dismissLoadingDialog();
                //webView加载完成之后再加载评论区
                getData();
            }
        });

        // Load-more and refresh both end in getData, and only the page number they set differs.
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

    /**
     * @Description: 加载评论区内容
     */
    private void getData() {
        // When offline, the error is shown and the pull is still completed, so the refresh header
        // stops instead of staying in its loading state.
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showNetErr();
            mRefresh.refreshComplete();
            return;
        }
        List<HotCommentsInfo.DataBean> list = new ArrayList<>();
        // Builds five replies in memory; hasImage is i / 2, so entries 0 to 4 get 0, 0, 1, 1, 2,
        // like counts run from 10 to 14 and reply counts from 22 to 26.
        for (int i = 0; i < 5; i++) {
            HotCommentsInfo.DataBean mInfo = new HotCommentsInfo.DataBean();
            mInfo.setTime("2018-01-0" + i);
            mInfo.setName("二狗子" + i);
            mInfo.setLikeCount(i + 10);
            mInfo.setReplyCount(i + 22);
            mInfo.setHasImage(i / 2);
            mInfo.setContent("2017婚姻法规定，这几种情况你是无法离婚的!2017婚姻法规定，这几种情况你是无法离婚的!" + i);
            list.add(mInfo);
        }
        // On page 1 a fresh adapter replaces the old one, which drops earlier replies; any other
        // page appends to the current adapter through addRes.
        if (page == 1) {
            mAdapter = new HotCommentAdapter(getContext(), null);
            mRecycler.setAdapter(mAdapter);
        }
        mAdapter.addRes(list);
        mRefresh.refreshComplete();
    }

    /**
     * 获取布局的id
     *
     * @return 布局的id
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_topic_comment;
    }

    @Override
    protected void onDestroy() {
        // The WebView is released first, while the activity is still intact, and the base teardown
        // follows.
        mWebView.destroy();
        super.onDestroy();
    }
}
