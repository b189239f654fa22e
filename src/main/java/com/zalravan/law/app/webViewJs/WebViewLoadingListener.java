package com.zalravan.law.app.webViewJs;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * 网页加载监听事件
 */

public interface WebViewLoadingListener {
    /**
     * 白屏问题时加载
     */
    void blankPagesFinish();

    /**
     * 加载设置结束时
     *
     * @param view
     * @param url
     */
    void onPageFinished(WebView view, String url);

    /**
     * 加载网页失败时调用
     */
    void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

    /**
     * @param view
     * @param errorCode
     * @param description
     * @param failingUrl
     */
    void onNetReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
