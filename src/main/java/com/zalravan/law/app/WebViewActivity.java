/*
 * Loads a URL passed in the intent into a WebView, with an optional share button in the action bar
 * and an optional second button that opens another URL once the page has finished loading.
 * initView reads the extras and configures the bar and the WebView, initData checks connectivity
 * and starts the load behind a loading dialog, and the WebViewClient set in addListener hides that
 * dialog when the page finishes. Back navigation, from the bar or the hardware key, either walks
 * the WebView history or closes the screen, depending on the "goback" extra.
 */
package com.zalravan.law.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.base.BaseWebViewActivity;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.share.ShareUtil;
import com.tencent.bugly.crashreport.CrashReport;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.secondbtns)
    TextView secondbtns;
    @BindView(R.id.webview)
    WebView webview;
    private String url, title, shareUrl, secondUrl, secondBtn;
    private ShareUtil mShareUtil;
    private boolean isAddImageClickListener,isShare;
    private boolean goback;

    public WebViewActivity() {
        // Built at construction, before any lifecycle callback, and released in onDestroy.
        mShareUtil = new ShareUtil(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        final Intent data = getIntent();
        // The image click flag defaults to on, and it is only passed on to the second page.
        isAddImageClickListener = data.getBooleanExtra("isAddImageClickListener", true);
        title = data.getStringExtra("title");
        url = data.getStringExtra("url");
        shareUrl = data.getStringExtra("shareUrl");
        secondUrl = data.getStringExtra("secondUrl");
        secondBtn = data.getStringExtra("secondBtn");
        isShare = data.getBooleanExtra("isShare", false);
        // The field is still false here, so goback defaults to false and back walks the WebView
        // history.
        goback = data.getBooleanExtra("goback", goback);
        if (isShare) {
            ActionBarHelper.setupBarWithRightImage(this, title, R.mipmap.share, v -> {
                if (mShareUtil != null) {
                    mShareUtil.share(null, ShareUtil.HORIZONTAL, title, shareUrl);
                }
            }, false, null);
        } else {
            ActionBarHelper.setupBar(this, title, false, null);
        }
        // The bar's back icon goes through goBack, so it honours the goback extra.
        findViewById(R.id.iv_bar_back).setOnClickListener(v -> {
            goBack();
        });
        final WebSettings webSettings = webview.getSettings();
        //设置webview可以直接进行跳转
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);//本地存储
        webSettings.setDisplayZoomControls(false); // 设置缩放工具
        webSettings.setJavaScriptEnabled(true);//设置支持JS
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setSupportZoom(true);//设置支持缩放
        webSettings.setLoadWithOverviewMode(true);
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The Bugly JavaScript monitor is attached again on every progress update of the
                // page.
                CrashReport.setJavascriptMonitor(view, true);
                super.onProgressChanged(view, newProgress);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareUtil != null) {
            mShareUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initData() {
        // When offline, the error view is shown and no load is attempted.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        // An empty or missing url loads nothing and shows no dialog.
        if (!TextUtils.isEmpty(url)) {
            showLoadingdialog();
            webview.loadUrl(url);
        }
    }

    public void goBack() {
        //上一层
        if (goback) {
            finish();
        } else {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void addListener() {
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The WebView is made visible and the loading dialog dismissed on every finished
                // page, including later navigations inside the WebView.
                webview.setVisibility(View.VISIBLE);
                dismissLoadingDialog();
                // The second button appears only when a second URL was given and the device is
                // online at that moment; it opens that URL in BaseWebViewActivity with the same
                // title and passes the image-click flag through.
                if (!TextUtils.isEmpty(secondUrl)) {
                    if (NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
                        secondbtns.setVisibility(View.VISIBLE);
                        secondbtns.setText(secondBtn);
                        secondbtns.setOnClickListener(v -> BaseWebViewActivity.start(WebViewActivity.this, title, secondUrl, false, "", isAddImageClickListener));
                    }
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
                // Refuse pages whose certificate fails validation
                handler.cancel();
            }
        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only while the WebView has history; with goback set that still
        // closes the screen, and with no history the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            if (goback) {
                finish();
                return true;
            } else {
                webview.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webview.destroy();
        super.onDestroy();
        if (mShareUtil != null) {
            mShareUtil.release();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_view;

    }


}
