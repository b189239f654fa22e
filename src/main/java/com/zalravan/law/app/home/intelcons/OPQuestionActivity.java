/*
 * Shows a web page in a WebView, taking the page address and bar title from the launching Intent,
 * and offers sharing of report pages through a bottom popup. The WebViewClient set in addListener
 * checks each page as it starts loading. Addresses containing "/case/" enable in-page back
 * navigation. Addresses containing "/file/baogao" are remembered in downLoadUrl, dim the window
 * and open the popup. Either popup button builds a share item from downLoadUrl via getShareUMWeb
 * and sends it to its platform, and umShareListener closes the popup on every outcome.
 */
package com.zalravan.law.app.home.intelcons;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalravan.law.R;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.widget.popwindow.SendPopup;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.net.URLDecoder;

public class OPQuestionActivity extends BaseActivity {

    WebView webView;
    private String url;
    private String title;
    private SendPopup sendPopup;
    /**
     * Address of the last started page containing "/file/baogao". getShareUMWeb reads it and then
     * replaces it with its URL-decoded form.
     */
    private String downLoadUrl;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        // The bar's left button goes through onBackPressed, so it also closes the popup or steps
        // back in the page history.
        ActionBarHelper.setupBarWithLeftListener(this, title, view -> OPQuestionActivity.this.onBackPressed());
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);// 设置是否支持JavaScript(部分)
        webSettings.setSupportZoom(true);// 设置是否支持Zoom(部分)
        webSettings.setBuiltInZoomControls(true);// 设置内置的缩放控件。
        webSettings.setDisplayZoomControls(false);// 设置是否显示缩放按钮(仅在内置缩放控件启用时可用)
        webSettings.setDomStorageEnabled(true);// 设置是否 支持H5 Web Storage（HTML5 提供的一种标准的接口，主要将键值对存储在本地，在本地没有清除的情况下，一直可以读取到相应的值）
        webSettings.setDisplayZoomControls(false);// 隐藏缩放工具
        webSettings.setAllowFileAccess(true);//允许访问文件
        webSettings.setLoadWithOverviewMode(true);// 设置webview推荐使用的窗口。
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Re-applies the crash reporter's JavaScript monitor to this WebView on every
                // progress update of every page load.
                CrashReport.setJavascriptMonitor(webView, true);
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.loadUrl(url);
        //创建分享面板
        sendPopup = new SendPopup(this, () -> {
            //微信
            new ShareAction(OPQuestionActivity.this).withMedia(getShareUMWeb())
                    .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
            // Dismissing right after starting the share also restores the window alpha, through
            // the dismiss listener set in onPageStarted.
            sendPopup.dismiss();
        }, () -> {
            //QQ
            new ShareAction(OPQuestionActivity.this).withMedia(getShareUMWeb())
                    .setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
            sendPopup.dismiss();
        });

    }

    @Override
    protected void initData() {
        // Without a connection only the error view is shown and no reload is attempted; otherwise
        // the loading dialog stays up until onPageFinished dismisses it.
        if (!NetWorkUtil.isNetConnected(getContext())) {
            showErr(1);
            dismissLoadingDialog();
        } else {
            showLoadingdialog();
            webView.reload();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in this order: an open share popup is closed first, then the page
        // history is used, then the activity finishes.
        if (sendPopup != null && sendPopup.isShowing()) {
            sendPopup.dismiss();
            return;
        }
        // Page history is used only when the last started page set isWebGoBack; on any other page,
        // back leaves the activity even if the WebView could go back.
        if (isWebGoBack && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void addListener() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning the default lets the WebView load every link itself instead of handing
                // it to another app.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.setVisibility(View.VISIBLE);
                dismissLoadingDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("111", "onPageStarted: "+url );
                // The checks run in order, so an address containing both "/case/" and
                // "/file/baogao" is treated as a case page and opens no popup.
                if (url.contains("/case/")) {
                    isWebGoBack = true;
                } else if (url.contains("/file/baogao")) {
                    downLoadUrl = url;
                    // Dims the activity window to 0.7 alpha while the popup is showing; the
                    // dismiss listener below sets it back to 1.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.7f;
                    getWindow().setAttributes(lp);
                    sendPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    // The listener is set again on each report page and captures the same
                    // attributes object, so any dismissal (button, share callback or back key)
                    // undims the window.
                    sendPopup.setOnDismissListener(() -> {
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    });
                    isWebGoBack = true;
                }else {
                    // Any other page turns off in-page back navigation, so back then leaves the
                    // activity.
                    isWebGoBack = false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // When the WebView holds more than one child view, the first one is removed before
                // the error view is shown.
                if (view.getChildCount() > 1) {
                    view.removeViewAt(0);
                }
                showErr(1);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops loading any page that has a certificate error.
                handler.cancel();//证书无效时不继续加载。
            }
        });

    }

    /**
     * Written by onPageStarted at each page start and read by onBackPressed.
     */
    boolean isWebGoBack = false;
    public UMWeb getShareUMWeb() {
        // Returns null when no report address has been recorded yet.
        if (TextUtils.isEmpty(downLoadUrl)) return null;
        UMImage thumb = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.icon_square));
        UMWeb web = new UMWeb(downLoadUrl);
        try {
            // The decoded address is stored back in downLoadUrl, while the UMWeb built above keeps
            // the address as it was before decoding.
            downLoadUrl = URLDecoder.decode(downLoadUrl, "utf-8");
            // The title is the text after "?name="; for an address ending in "?name=Report" the
            // title is "Report". A decoding failure is only printed and leaves the title unset.
            web.setTitle(downLoadUrl.substring(downLoadUrl.indexOf("?name=") + 6));
        } catch (Exception e) {
            e.printStackTrace();
        }
        web.setThumb(thumb);
        web.setDescription(getString(R.string.share_des));
        return web;
    }

    /**
     * Closes the popup whatever the share outcome; only a failure also shows a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            sendPopup.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showShortToast("分享失败");
            sendPopup.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            sendPopup.dismiss();
        }
    };

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity teardown so its page stops and its resources
        // are released.
        webView.destroy();
        super.onDestroy();
    }
}
