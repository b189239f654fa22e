/*
 * Shows the provision text of one content item in a WebView and lists related laws below it. It
 * also feeds the same text to the hosting QuestionDetailActivity as a list of phrases for reading
 * aloud. initView configures the WebView and the adapter, and initData fetches the content with
 * type 2; after a successful response, each branch then calls getLawList for type 3 relations.
 * addListener wires scrolling and item clicks to the parent's speech controls. The fragment
 * assumes its activity is a QuestionDetailActivity and passes the datas list to it through
 * setDatas.
 */
package com.zalravan.law.app.home.details.law;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.details.ContentDetailInfo;
import com.zalravan.law.app.home.details.QuestionDetailActivity;
import com.zalravan.law.base.BaseFragment;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.listener.ProvisionFragmentListener;
import com.zalravan.law.model.CommitNode;
import com.zalravan.law.utils.HTMLUtils;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ProvisionFragment extends BaseFragment implements ProvisionFragmentListener {
    @BindView(R.id.web_provision)
    WebView mWebview;
    @BindView(R.id.recycler_provision)
    RecyclerView mRecycler;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.title_recycler_provision)
    TextView title;
    private String content;
    private String sharePath;
    private ProvisionAdapter mAdapter;
    /**
     * Phrases for speech: the content split at commas, followed by a heading string and the
     * related law names once getLawList returns.
     */
    private List<String> datas = new ArrayList<>();
    private List<ContentDetailInfo.DataBean> listdata;
    private QuestionDetailActivity parentActivity;
    private final String TAG = "ProvisionFragment";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_provision;
    }


    @Override
    protected void initView(View view) {
        // The cast throws ClassCastException if any other activity hosts this fragment, and later
        // callbacks rely on this reference.
        parentActivity = (QuestionDetailActivity) getActivity();
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The related-law list is shown only once the page has rendered, and then the
                // parent attaches its image-click handling to the loaded page.
                if (mRecycler != null) {
                    mRecycler.setVisibility(View.VISIBLE);
                }
                parentActivity.addImageClickListener(mWebview);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links are handed to another app rather than opened inside this same WebView.
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "shouldOverrideUrlLoading: no app for " + url);
                }
                // Returning true tells the WebView not to load the URL itself, even when no app
                // could open it.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling stops the load on any certificate error instead of proceeding.
                sslErrorHandler.cancel();
            }

        });
        WebSettings settings = mWebview.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        // Exposes this fragment to page scripts as imagelistener, so scripts can call openImage;
        // only methods annotated with @JavascriptInterface are reachable.
        mWebview.addJavascriptInterface(this, "imagelistener");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Starts at the saved zoom percentage; onTextSizeChanged updates it later.
        settings.setTextZoom(SpUtil.getTextSize());

        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setNestedScrollingEnabled(false);
        // The adapter starts with no items; getLawList fills it with updateRes.
        mAdapter = new ProvisionAdapter(getContext(), null);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * 图片点击的回调js方法
     *
     * @param img 图片链接
     */
    @JavascriptInterface
    public void openImage(String img) {
        parentActivity.showImage(img);
    }


    @Override
    protected void initData() {
        // Without a connection nothing is fetched, including the related laws.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        String contentId = getArguments().getString("contentId");
        // Requests the item with type 2; getLawList later requests the same id with type 3.
        ApiFactory.doGetContentDetail(contentId, 2)
                .subscribe(response -> {
                    // When no content exists, the parent's iv_bar_right2 view is hidden, but
                    // related laws are still loaded.
                    if (!response.getExistContent()) {
                        showNodata();
                        parentActivity.findViewById(R.id.iv_bar_right2).setVisibility(View.GONE);
                        getLawList(contentId);
                        return;
                    }
                    parentActivity.findViewById(R.id.iv_bar_right2).setVisibility(View.VISIBLE);

                    if (response.getData() == null) {
                        getLawList(contentId);
                        return;
                    }
                    content = response.getData().getContent();
                    sharePath = response.getData().getSharePath();
                    parentActivity.shareUrl = sharePath;
                    // Connectivity is checked again once the response arrives. When offline, the
                    // text is neither shown nor handed over for speech, but getLawList still runs.
                    if (NetWorkUtil.isNetConnected(getContext())) {
                        // A null base URL loads the HTML as inline data.
                        mWebview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        datas.clear();
                        // Tags are stripped and the text is split at ASCII commas. Every piece but
                        // the last gets a full-width comma back, so "a,b,c" gives "a，", "b，" and
                        // "c".
                        String[] split = HTMLUtils.delHTMLTag(content).split(",");
                        for (int i = 0; i < split.length; i++) {
                            if (i != split.length -1){
                                datas.add(split[i]+"，");
                            }else {
                                datas.add(split[i]);
                            }

                        }
                        // Hands the content phrases to the parent before any related names are
                        // appended.
                        parentActivity.setDatas(datas);

                    } else {
                        showNetErr();
                    }
                    getLawList(contentId);

                }, e -> showUnknowErr(e));
    }

    private void getLawList(String contentId) {
        ApiFactory.doGetContentDetailByType(contentId, 3)
                .subscribe(response -> {
                    // An empty list leaves the title unshown and adds nothing to datas.
                    if (response.getData().size()!=0){
                        title.setVisibility(View.VISIBLE);
                        mAdapter.updateRes(response.getData());
                        listdata = response.getData();
                        if (listdata.size()>0){
                            // A heading string and then each relation name are appended after the
                            // content phrases, and the whole list is handed to the parent again.
                            datas.add("相关法律");
                            for (ContentDetailInfo.DataBean dataBean :listdata ){
                                String relationName = dataBean.getRelationName();
                                datas.add(relationName);
                            }
                            parentActivity.setDatas(datas);

                        }
                    }
                }, e -> {
                    // Failures only print the stack trace, so the related list stays empty and its
                    // title is not shown.
                    e.printStackTrace();
                });
    }

    @Override
    protected void addListener() {
        // While speech settings are showing, dragging hides the parent's speech view and lifting
        // the finger shows it again. Returning false lets the scroll view still handle the touch
        // itself.
        scroll.setOnTouchListener((v, event) -> {
            if (parentActivity.showSpeakSetting) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    parentActivity.hideSpeakView();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    parentActivity.showSpeakView();
                }
            }
            return false;
        });
        mAdapter.setListener((position, v) -> {
            if (parentActivity.showSpeakSetting) {
                // Speech is paused before the confirmation dialog. Confirming opens the related
                // law and stops speech, while cancelling resumes it.
                parentActivity.onSpeakPause();
                DialogUtils.doubleBtnConfirm(parentActivity, "是否结束语音朗读并跳转？", getString(R.string.confirm), getString(R.string.cancel), () -> {
                    CommitNode node = ((QuestionDetailActivity) getActivity()).getNodeDialogUtil().getNode();
                    // Quote type 3 is set on the parent's current node before the node is passed
                    // to LawDetailsActivity.
                    node.setQuoteType(3);
                    LawDetailsActivity.start(getActivity(), mAdapter.getItem(position).getRelationName(), mAdapter.getItem(position).getRelationId(), node);
                    parentActivity.stop();
                }, () -> {
                    parentActivity.onSpeakResume();
                });
            } else {
                // Without speech settings showing, the law opens at once with the same node setup.
                CommitNode node = ((QuestionDetailActivity) getActivity()).getNodeDialogUtil().getNode();
                node.setQuoteType(3);
                LawDetailsActivity.start(getActivity(), mAdapter.getItem(position).getRelationName(), mAdapter.getItem(position).getRelationId(), node);
            }
        });

    }


    @Override
    public void onTextSizeChanged(int level) {
        Log.e(TAG, "onTextSizeChanged: " + level);
        // The level is used directly as the WebView's text zoom percentage, and nothing happens if
        // the view is not bound.
        if (mWebview != null)
            mWebview.getSettings().setTextZoom(level);
    }

}
