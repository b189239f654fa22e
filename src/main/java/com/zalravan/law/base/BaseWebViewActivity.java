/*
 * Shows one web page in a WebView, using the title, URL, share options and image-click flag
 * carried in the launching Intent. start packs these into extras. doBeforeSetContentView reads
 * them into fields, which initView, initData and addListener then depend on. initView builds
 * either a plain action bar or a share/note action bar, and sets up the WebView. initData loads
 * the URL only when the network is up. The WebViewClient installed in addListener keeps navigation
 * inside this view and closes the loading dialog once a page finishes.
 */
package com.zalravan.law.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.baidutts.BaiduManager;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.CommitNode;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.animation.AnimationUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.popwindow.NodeDialogUtil;
import com.zalravan.law.utils.share.ShareUtil;
import com.tencent.bugly.crashreport.CrashReport;

public class BaseWebViewActivity extends BaseActivity {
    @BindView(R.id.web_base)
    WebView mWebview;

    /**
     * When true, onPageFinished calls addImageClickListener on the WebView after each load.
     */
    private boolean isAddImageClickListener;

    private String title;
    private String url;
    private String shareUrl;
    private boolean canShare;
    private ShareUtil mShareUtil = new ShareUtil(this);
    BaiduManager manager;
    private NodeDialogUtil nodeDialogUtil;
    /**
     * A value of -1 means no quote. The note dialog is created only when this is not -1 and
     * catchNode is non-null.
     */
    private int quoteId;
    private CommitNode catchNode;

    /**
     * Passes -1 and null, so neither the quoteId nor the node extra is written and the note dialog
     * stays disabled.
     */
    public static void start(Activity activity, String title, String url, boolean canShare, String shareUrl, boolean isAddImageClickListener) {
        start(activity, title, url, canShare, shareUrl, isAddImageClickListener, -1, null);
    }

    public static void start(Activity activity, String title, String url, boolean canShare, String shareUrl, boolean isAddImageClickListener, int quoteId, CommitNode node) {
        Intent intent = new Intent(activity, BaseWebViewActivity.class);
        intent.putExtra("isAddImageClickListener", isAddImageClickListener);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("share", canShare);
        intent.putExtra("shareUrl", shareUrl);
        // The sentinel is skipped rather than stored. Reading back with the default -1 gives the
        // same result either way.
        if (quoteId != -1) {
            intent.putExtra("quoteId", quoteId);
        }
        if (node != null) {
            intent.putExtra("node", node);
        }
        activity.startActivity(intent);
        // Runs the transition animation after the new activity has been started.
        AnimationUtils.jumpActivity(activity);
    }


    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        Intent intent = getIntent();
        // Defaults to true, so callers that omit the extra still get the image-click hook.
        isAddImageClickListener = intent.getBooleanExtra("isAddImageClickListener", true);

        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        shareUrl = intent.getStringExtra("shareUrl");
        canShare = intent.getBooleanExtra("share", false);
        manager = BaiduManager.getInstance(this);
        // Resets the reading position of the BaiduManager obtained for this activity each time the
        // page opens.
        manager.readPos = 0;

        quoteId = intent.getIntExtra("quoteId", -1);
        catchNode = intent.getParcelableExtra("node");

    }

    //图片点击事件
    @JavascriptInterface
    public void openImage(String img) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (canShare) {
            // The first listener shares title and shareUrl. The second opens the note dialog for
            // logged-in users and otherwise sends them to LoginActivity.
            ActionBarHelper.setupBarWithRightImage(this, title, R.mipmap.ic_share_white, view -> {
                if (mShareUtil != null) {
                    mShareUtil.share(null, ShareUtil.HORIZONTAL, title, shareUrl);
                }
            }, true, view -> {

                ToastUtil.show("Test");
                if (SpUtil.isLogin()) {
                    // nodeDialogUtil is null when initNodeDialog skipped creation because quoteId
                    // was -1 or no node was passed. In that case the tap does nothing beyond the
                    // toast.
                    if (nodeDialogUtil != null) {
                        nodeDialogUtil.show(true, title);
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

            });
            // The note dialog is set up only on the share path, since only that bar offers the
            // second action.
            initNodeDialog();
        } else {
            ActionBarHelper.setupBar(this, title, false, null);
        }
        findViewById(R.id.iv_bar_back).setOnClickListener(v -> {
            goBack();
        });
        WebSettings mWebSettings = mWebview.getSettings();
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setLoadWithOverviewMode(true);

        // Exposes this activity's @JavascriptInterface methods, such as openImage, to page scripts
        // under the name "imagelistener".
        mWebview.addJavascriptInterface(this, "imagelistener");

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Re-registers the crash-report JavaScript monitor on every progress update for
                // the current view.
                CrashReport.setJavascriptMonitor(view, true);
                super.onProgressChanged(view, newProgress);
            }

        });
    }

    /**
     * Steps back through WebView history if possible, otherwise closes the activity. In both cases
     * it then releases the speech synthesizer if one exists.
     */
    public void goBack() {
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            finish();
        }
        if (BaiduManager.getInstance(BaseWebViewActivity.this).synthesizer != null) {
            BaiduManager.getInstance(BaseWebViewActivity.this).synthesizer.release();
        }

    }

    /**
     * Builds the dialog only when both a quote id and a node were supplied through start.
     */
    private void initNodeDialog() {
        if (quoteId != -1 && catchNode != null) {
            nodeDialogUtil = new NodeDialogUtil(this);
            // A user who is not logged in is sent to login. Otherwise the callback's node gets the
            // user's account and sid, and catchNode, tagged with this page's title and quoteId, is
            // handed to the dialog.
            nodeDialogUtil.setContentListener(node -> {
                User user = SpUtil.getUser();
                if (user == null || !(SpUtil.isLogin())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    node.setUserAccount(user.getUserAccount());
                    node.setSid(user.getSid());
                    catchNode.setQuoteName(title);
                    catchNode.setQuoteId(quoteId);
                    nodeDialogUtil.setNode(catchNode);
                }

            });
        }
    }

    @Override
    protected void initData() {
        // Without a connection it shows the network error and returns before the loading dialog or
        // loadUrl, so nothing is loaded.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        // The dialog is dismissed in onPageFinished.
        showLoadingdialog();

        mWebview.loadUrl(url);

    }

    @Override
    protected void addListener() {
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView instead of an external browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingDialog();
                // Ensures the WebView is visible once a page has finished.
                mWebview.setVisibility(View.VISIBLE);
                if (isAddImageClickListener) {
                    addImageClickListener(mWebview);
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//证书错误时停止加载
            }

        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key first walks WebView history and falls back to the default handling
        // only when there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_web_view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share helper receives the callbacks from share targets.
        if (mShareUtil != null) {
            mShareUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the rest of teardown, then releases the dialog and the share
        // helper.
        mWebview.destroy();
        super.onDestroy();
        if (nodeDialogUtil != null) {
            nodeDialogUtil.destroyDialog();
        }

        if (mShareUtil != null) {
            mShareUtil.release();
        }

    }
}
