/*
 * Shows one web page in a WebView, loading the intent's "link" extra only when the network is
 * connected; otherwise the base screen's network error is shown. The bar title starts empty and is
 * replaced by each title the page reports. Back steps through the WebView history before it closes
 * the activity, and the WebView is destroyed with the activity.
 */
package com.zalravan.law.app.home.game;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;

/**
 * The learning game: the web page at the "link" extra, titled with the page's own title. Back
 * walks the page history first.
 */
public class GameActivity extends BaseActivity {
    private WebView webview;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The left button goes through onBackPressed, so it also walks the page history first.
        ActionBarHelper.setupBarWithLeftListener(this, "", view -> onBackPressed());
        webview = findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays a page out at its declared width, then zooms out
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // a browser app.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                ((TextView) findViewById(R.id.tv_bar_title)).setText(title);
            }
        });
    }

    @Override
    protected void initData() {
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        webview.loadUrl(getIntent().getStringExtra("link"));
    }

    @Override
    protected void addListener() {
    }

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources; the webview field must not be used after this call.
        webview.destroy();
        super.onDestroy();
    }
}
