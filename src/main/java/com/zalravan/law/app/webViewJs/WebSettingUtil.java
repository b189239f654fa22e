/*
 * Prepares a BridgeWebView for the app's pages and keeps the state a page screen shares with it:
 * url, chooser title, file-picker callbacks and a return flag. setWebViewSetting hands WebView
 * events to the activity, so it runs once per view before loading. The title is read when a
 * chooser opens, so setTitle must come before that.
 */
package com.zalravan.law.app.webViewJs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * webview 设置: settings, page and error callbacks to the hosting activity (a
 * WebViewLoadingListener), and the page's file picker, answered in the activity's onActivityResult
 * under request code 5174.
 */
public class WebSettingUtil {
    private String url;
    private String title;
    /**
     * Single-Uri upload callback; this class only stores it and hands it back through its getter
     * and setter.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback of the newest file chooser. onShowFileChooser sets it, and the activity
     * reads it through getmUploadMessage5 when the result under code 5174 arrives; a second
     * chooser replaces it.
     */
    private ValueCallback<Uri[]> mUploadMessage5;
    /**
     * Flag kept for the owning screen; nothing here reads it.
     */
    private boolean returnOrExit;

    public void setWebViewSetting(BridgeWebView webView, Activity activity) {
        // The activity must implement WebViewLoadingListener, or this cast throws
        // ClassCastException before any setting is applied.
        WebViewLoadingListener listener = (WebViewLoadingListener) activity;
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage stay on for the page's scripts and the bridge; wide viewport
        // with overview mode fits wide pages to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only the page itself counts; a failed image or script leaves the page up.
                if (request.isForMainFrame()) {
                    listener.onReceivedError(view, request, error);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This older callback carries no request to test, so every error it reports goes
                // to onNetReceivedError.
                listener.onNetReceivedError(view, errorCode, description, failingUrl);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The loading overlay goes once the page is drawn, even if a resource still hangs.
                if (newProgress == 100) {
                    listener.blankPagesFinish();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadMessage5 = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                // The title is read now, so a later setTitle only affects later choosers; the
                // picked files go to the activity, not here.
                activity.startActivityForResult(Intent.createChooser(intent, title), 5174);
                // Returning true tells the WebView the app will answer filePathCallback itself.
                return true;
            }
        });
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ValueCallback<Uri> getmUploadMessage() {
        return mUploadMessage;
    }

    public void setmUploadMessage(ValueCallback<Uri> mUploadMessage) {
        this.mUploadMessage = mUploadMessage;
    }

    public ValueCallback<Uri[]> getmUploadMessage5() {
        return mUploadMessage5;
    }

    public void setmUploadMessage5(ValueCallback<Uri[]> mUploadMessage5) {
        this.mUploadMessage5 = mUploadMessage5;
    }

    public boolean isReturnOrExit() {
        return returnOrExit;
    }

    public void setReturnOrExit(boolean returnOrExit) {
        this.returnOrExit = returnOrExit;
    }
}
