/*
 * Displays one hot-news article as HTML in a WebView, with a title, a share action and a
 * full-screen image overlay. initView reads the title and numeric id from the launching intent and
 * configures the WebView. initData fetches the article by id, sets the title, injects the HTML and
 * swaps in an action bar with a share icon. Page loads end in onPageFinished, which hides the
 * loading dialog, reveals the WebView and calls addImageClickListener, and page scripts reach back
 * through the imagelistener interface to openImage. The ShareUtil instance receives forwarded
 * activity results and is released on destroy.
 */
package com.zalravan.law.app.home.newshot;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.NewsHotInfo;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.utils.share.ShareUtil;
import com.zalravan.law.widget.PinchImageView;

public class NewsHotDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTVTitle;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.img_plan)
    PinchImageView imgPlan;
    @BindView(R.id.image_rl)
    RelativeLayout imageRl;
    private NewsHotInfo mData;
    private long id;
    private String title;

    @Override
    protected void addListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        // A missing id extra defaults to 0 and is sent to the server as is.
        id = getIntent().getLongExtra("id", 0);
        // The first bar has no right image and no listener; initData replaces it with the share
        // icon only after a valid article arrives.
        ActionBarHelper.setupBarWithRightImage(this, title, 0, null, true, null);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        // 禁止访问文件
        settings.setAllowFileAccess(false);
        // 开启 DOM 存储
        settings.setDomStorageEnabled(true);
        // Exposes this activity to page scripts as the JavaScript object imagelistener; only
        // methods annotated with @JavascriptInterface, here openImage, can be called from the
        // page.
        mWebView.addJavascriptInterface(this, "imagelistener");
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isWebUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingDialog();
                mWebView.setVisibility(View.VISIBLE);
                addImageClickListener(mWebView);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });

    }


    @Override
    protected void initData() {
        showLoadingdialog();
        ApiFactory.newsHotDetail(id).subscribe(jsonHttpResult -> {
            dismissLoadingDialog();
            mData = jsonHttpResult.getData();
            // The article is shown only when all three checks hold: code 200, non-null data and an
            // id above 0. Otherwise showErr(4) is called.
            if (jsonHttpResult.getCode() == 200 && mData != null && mData.getId() > 0) {
                ActionBarHelper.setupBarWithRightImage(this, title, R.mipmap.share, view -> {
                    if (mShareUtil != null) {
                        // mData is read when the share icon is tapped, so the share uses the
                        // article from the latest successful response.
                        mShareUtil.share(null, ShareUtil.HORIZONTAL, mData.getNewsTitle(),
                                mData.getSharePath());
                    }
                });
                mTVTitle.setText(mData.getNewsTitle());
                // The content is HTML text from the response rather than a URL, so it is injected
                // with a null base URL.
                mWebView.loadDataWithBaseURL(null, mData.getNewsContent(), "text/html", "utf-8", null);
            } else {
                showErr(4);
            }
        }, throwable -> {
            dismissLoadingDialog();
            showUnknowErr(throwable);
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_news_hot_details;
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }


    @JavascriptInterface
    public void openImage(String img) {
        // JavaScript interface calls arrive off the UI thread, so the view changes are posted to
        // it.
        NewsHotDetailsActivity.this.runOnUiThread(() -> {
            imageRl.setVisibility(View.VISIBLE);
            // Any image URL that contains .gif anywhere in the string goes through the GIF loader.
            if (img.contains(".gif")) {
                ImageUtil.loadGif(NewsHotDetailsActivity.this, img, imgPlan);
            } else {
                ImageUtil.getImage(NewsHotDetailsActivity.this, img, imgPlan);
            }
        });
        // Tapping the enlarged image hides the overlay again.
        imgPlan.setOnClickListener(view -> {
            imageRl.setVisibility(View.GONE);
        });

    }

    /*
     * 返回事件
     * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history; the activity handles it only when no
        // history is left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created when the activity object is constructed; every use below is guarded by a null check.
     */
    private ShareUtil mShareUtil = new ShareUtil(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareUtil != null) {
            mShareUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass teardown, and the share helper is
        // released after it.
        mWebView.destroy();
        super.onDestroy();
        if (mShareUtil != null) {
            mShareUtil.release();
        }
    }
}
