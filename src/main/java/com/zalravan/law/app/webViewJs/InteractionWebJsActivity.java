/*
 * Shows a page in a BridgeWebView, taking its title and url from the launching intent's extras.
 * WebSettingUtil configures the web view with this activity as its WebViewLoadingListener and
 * holds the url, title, return-or-exit flag and pending upload callbacks. initData loads the url
 * when the network is up and otherwise shows the error layout; onResume retries after the
 * connection returns. Back navigation, from the toolbar or the key, steps back through history
 * unless the return-or-exit flag is set, and otherwise finishes. onActivityResult hands
 * file-chooser results to the pending upload callback and then clears it.
 */
package com.zalravan.law.app.webViewJs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.widget.webview.AndroidBug5497Workaround;
import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * 定义接口方式交互  webview 加载页面
 *
 */

public class InteractionWebJsActivity extends BaseActivity implements WebViewLoadingListener {
    /**
     * Assigned by InteractionWebJsActivity_ViewBinding from R.id.bridge_webview.
     */
    @BindView(R.id.bridge_webview)
    BridgeWebView webview;
    private WebSettingUtil settingUtil;
    private String url;
    private String title;
    @Override
    protected void initView(Bundle savedInstanceState) {
        AndroidBug5497Workaround.assistActivity(this);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        ActionBarHelper.setupBar(this,title,false,null);
        // The toolbar back button follows the same rule as the back key.
        findViewById(R.id.iv_bar_back).setOnClickListener(v -> goBack());
        initWebView();
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        // initData, onResume, goBack, onKeyDown and onDestroy all read settingUtil, so it must be
        // created here before any of them run.
        settingUtil=new WebSettingUtil();
        settingUtil.setWebViewSetting(webview, this);
        settingUtil.setUrl(url);
        settingUtil.setTitle(this.title);
    }

    @Override
    protected void initData() {
        //检测网络状态
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            // While offline, the error layout replaces the page, and onResume later treats it as
            // the signal to retry.
            showErr(1);
        } else {
            // With an empty url no page is loaded and no loading dialog is shown.
            if (!TextUtils.isEmpty(settingUtil.getUrl())){
                showLoadingdialog();
                webview.loadUrl(settingUtil.getUrl());
            }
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
        //从无网络状态恢复时，重置状态
        if (NetWorkUtil.isNetConnected(getApplicationContext()) && isErrLayoutVisible) {
            if (webview.canGoBack() && !settingUtil.isReturnOrExit()) {
                webview.goBack();
            } else {
                initData();
            }
            dismissErr();
        }
        webview.onResume();
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_interaction_web_js;
    }

    @Override
    public void blankPagesFinish() {
        // Closes the loading dialog opened in initData, while onPageFinished does nothing.
        dismissLoadingDialog();
    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Both error callbacks show the same error layout that onResume checks for recovery.
        showErr(1);
    }

    @Override
    public void onNetReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        showErr(1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            //文件上传
            if (requestCode == 5173) {
            if (settingUtil.getmUploadMessage() == null) {
                return;
            }
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            settingUtil.getmUploadMessage().onReceiveValue(result);
            settingUtil.setmUploadMessage(null);
        } else if (requestCode == 5174) {
                //5.0版本以上
            if (settingUtil.getmUploadMessage5() == null) {
                return;
            }
            // parseResult turns the result code and intent into a Uri array, which may be null
            // when nothing was picked.
            settingUtil.getmUploadMessage5().onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            settingUtil.setmUploadMessage5(null);
        }
    }

    public void goBack() {
        // It steps back only when history exists and the return-or-exit flag is clear, otherwise
        // it finishes.
        if (webview.canGoBack() & !settingUtil.isReturnOrExit()) {//表示按返回键 时的操作
            webview.goBack();//后退
        } else {
            finish();
        }
    }
    //点击手机上的返回键，返回上一层
    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event){
        // Returning true consumes the key, and any other case falls through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack() && !settingUtil.isReturnOrExit()) {
            webview.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {  //释放返回页面
        settingUtil.setReturnOrExit(false);
        // The web view is detached from its parent before destroy.
        if (webview.getParent() instanceof ViewGroup) {
            ((ViewGroup) webview.getParent()).removeView(webview);
        }
        webview.destroy();
        super.onDestroy();
    }
}
