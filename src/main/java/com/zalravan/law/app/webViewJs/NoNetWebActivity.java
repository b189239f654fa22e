/*
 * Loads a url from the launching intent into a BridgeWebView that WebSettingUtil configures with
 * this activity as its loading listener. Unlike InteractionWebJsActivity, this activity keeps the
 * url in its own field and clears history before each load. onNewIntent replaces the title and url
 * without reloading. Back handling goes back through history unless the return-or-exit flag is
 * set, and otherwise finishes.
 */
package com.zalravan.law.app.webViewJs;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * webview 练习方式
 *
 */
public class NoNetWebActivity extends BaseActivity implements WebViewLoadingListener {
    @BindView(R.id.no_net_web_activity_webview)
    BridgeWebView webview;
    private String url;
    private String title;
    private WebSettingUtil settingUtil;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Missing extras leave title and url null.
        getIntentData(getIntent());
        ActionBarHelper.setupBar(this, title, false, null);
        findViewById(R.id.iv_bar_back).setOnClickListener((View v) -> goBack());
        initWebView();
    }

    private void initWebView() {
        settingUtil=new WebSettingUtil();
        // Only the web view settings are applied here; the url stays in this activity's field.
        settingUtil.setWebViewSetting(webview, this);
    }

    @Override
    public void blankPagesFinish() {
        dismissLoadingDialog();
    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Both error callbacks show the same error layout.
        showErr(1);
    }

    @Override
    public void onNetReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        showErr(1);
    }

    @Override
    protected void addListener() {

    }

    public void goBack() {
        // It steps back only when history exists and the return-or-exit flag is clear, otherwise
        // it finishes.
        if (webview.canGoBack()&!settingUtil.isReturnOrExit()) {//表示按返回键 时的操作
            webview.goBack();//后退
        } else {
            finish();
        }
    }
    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event){
        // Returning true consumes the key, and any other case uses the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()&&!settingUtil.isReturnOrExit()) {
            webview.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getIntentData(Intent intent) {
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_no_net_web;
    }

    @Override
    protected void initData() {
        //检测网络状态
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            // While offline, the error layout is shown and nothing loads; onResume here makes no
            // retry.
            showErr(1);
        } else {
            showLoadingdialog();
            // Drops the history gathered before this load.
            webview.clearHistory();
            webview.loadUrl(url);//加载页面网址
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webview.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webview.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the fields change: the action bar title and the loaded page stay as they were until
        // initData runs again.
        getIntentData(intent);
    }



}
