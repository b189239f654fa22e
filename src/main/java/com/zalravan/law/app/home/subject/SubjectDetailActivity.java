/*
 * Shows one content item fetched by id. initView reads the id from the launching intent and sets
 * up the WebView, and initData uses that id to request the detail. The response decides which
 * header block is filled and whether the WebView gets wrapped HTML or a remote address. Page
 * scripts can call openImage through the "imagelistener" bridge to show a pinch-zoom image
 * overlay. The back key walks the WebView history before leaving, and onDestroy tears down the
 * WebView, the share helper and the pending request.
 */
package com.zalravan.law.app.home.subject;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.model.ContentDetailMode;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.utils.share.ShareUtil;
import com.zalravan.law.widget.PinchImageView;

import io.reactivex.disposables.Disposable;

public class SubjectDetailActivity extends BaseActivity {
    private final String TAG = SubjectDetailActivity.class.getSimpleName();


    @BindView(R.id.web_container)
    LinearLayout webContainer;
    @BindView(R.id.tv_source)
    TextView mTvSource;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_source_top)
    TextView mTvSourceTop;
    @BindView(R.id.tv_time_top)
    TextView mTvTimeTop;
    @BindView(R.id.tv_title_top)
    TextView mTvTitleTop;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.img_plan)
    PinchImageView imgPlan;
    @BindView(R.id.image_rl)
    RelativeLayout imageRl;
    @BindView(R.id.web_container_rel1)
    RelativeLayout web_container_rel1;
    @BindView(R.id.web_container_rel2)
    RelativeLayout web_container_rel2;

    /**
     * Read from the intent extra "id" and defaults to 0 when the extra is absent. It is the only
     * key initData sends, so initView must have run before initData for the right item to load.
     */
    private long subjectId;

    private Disposable disposable;

    private String title = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_subject_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // With no intent, title and subjectId keep their defaults of "" and 0.
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            subjectId = intent.getLongExtra("id", 0L);
        }
        WebSettings webSettings = mWebView.getSettings();
        // Wide viewport together with overview mode lays the page out at its own viewport width
        // and then zooms out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        //支持自动开启新的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持js交互
        webSettings.setJavaScriptEnabled(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        // Registers this activity under the script name "imagelistener", so page JavaScript can
        // call openImage. This works only because JavaScript is enabled above.
        mWebView.addJavascriptInterface(this, "imagelistener");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //覆写shouldOverrideUrlLoading,实现内部跳转
                if (isWebUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The loading dialog is dismissed here as well as in doFinally. webContainer is
                // revealed only after a page has finished, so the container stays hidden until
                // content has rendered.
                super.onPageFinished(view, url);
                dismissLoadingDialog();
                webContainer.setVisibility(View.VISIBLE);
                addImageClickListener(mWebView);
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
                // Cancels the load on every certificate error, so a page with such an error is not
                // shown.
                handler.cancel();
            }
        });
    }

    @Override
    protected void initData() {
        // The dialog is shown before the network check, and both the offline branch and the
        // request's doFinally dismiss it.
        showLoadingdialog();
        if (NetWorkUtil.isNetConnected(getContext())) {
            // doFinally runs after either the success or the error callback, so the dialog closes
            // in both cases.
            disposable = ApiFactory.doGetContentDetail(subjectId)
                    .doFinally(() -> dismissLoadingDialog())
                    .subscribe(result -> {
                        // Only code 200 is handled. Any other code changes nothing on screen apart
                        // from dismissing the dialog.
                        if (result.getCode() == 200) {
                            // When the item no longer exists, the bar gets an empty title and the
                            // pulled-off-shelves error is shown.
                            if (!result.getExistContent()) {
                                ActionBarHelper.setupBar(this, "");
                                showErr(ERROR_PULL_OFF_SHELVES);
                            } else {
                                ContentDetailMode mode = result.getData();
                                // A null item, or an id of 0 or less, is treated as an unknown
                                // error instead of being rendered.
                                if (mode != null && mode.getId() > 0) {


                                    // The share lambda captures mode, so sharing uses this item's
                                    // title and share path. It is skipped while mShareUtil is
                                    // null.
                                    ActionBarHelper.setupBarWithRightImage(this, mode.getClassName(), R.mipmap.ic_share_white, view -> {
                                        if (mShareUtil != null) {
                                            mShareUtil.share(null, ShareUtil.HORIZONTAL, mode.getTitle(), mode.getSharePath());
                                        }
                                    });
                                    // contentType picks the header. Types 0 and 1 fill the top
                                    // block, which includes the title. Type 2 fills the second
                                    // block, which has no title field. Any other value leaves both
                                    // blocks hidden.
                                    if (mode.getContentType() == 0 || mode.getContentType() == 1) {
                                        String source = mode.getSource();
                                        // An empty or null source shows the source label followed
                                        // by the "original" string in place of a name.
                                        if (TextUtils.isEmpty(source)) {
                                            mTvSourceTop.setText(getResources().getString(R.string.source) + getResources().getString(R.string.original));
                                        } else {
                                            mTvSourceTop.setText(getResources().getString(R.string.source) + source);
                                        }
                                        mTvTimeTop.setText(mode.getDateTime());
                                        mTvTitleTop.setText(mode.getTitle() + "");
                                        web_container_rel1.setVisibility(View.VISIBLE);
                                    } else if (mode.getContentType() == 2) {
                                        String source = mode.getSource();
                                        if (TextUtils.isEmpty(source)) {
                                            mTvSource.setText(getResources().getString(R.string.source) + getResources().getString(R.string.original));
                                        } else {
                                            mTvSource.setText(getResources().getString(R.string.source) + source);
                                        }
                                        mTvTime.setText(mode.getDateTime());
                                        web_container_rel2.setVisibility(View.VISIBLE);
                                    }
                                    // The body is loaded separately from the header. Type 0 loads
                                    // server HTML wrapped by getHtmlData with a null base URL.
                                    // Type 2 loads linkAddress only if it is http or https. Type 1
                                    // and any other type load nothing into the WebView here.
                                    if (mode.getContentType() == 0) {
                                        String bodyHTML = mode.getContent();
                                        String html = getHtmlData(bodyHTML);
                                        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                                    } else if (mode.getContentType() == 2) {
                                        String linkAddress = mode.getLinkAddress();
                                        if (isWebUrl(linkAddress)) {
                                            mWebView.loadUrl(linkAddress);
                                        }
                                    }

                                } else {
                                    ActionBarHelper.setupBar(this, "");
                                    showErr(ERROR_UNKNOW);
                                }
                            }
                        }

                    }, throwable -> {
                        // On failure, the stack trace is printed, the bar gets an empty title and
                        // showErr receives the throwable itself.
                        throwable.printStackTrace();
                        ActionBarHelper.setupBar(this, "");
                        showErr(throwable);
                    });
        } else {
            // Offline, no request is made, so disposable stays null and onDestroy's dispose check
            // skips it.
            dismissLoadingDialog();
            showShortToast(getString(R.string.net_work_err_toast));
            ActionBarHelper.setupBar(this, "");
            showErr(1);
        }
    }


    @Override
    protected void addListener() {

    }

    /**
     * Created at field initialisation with this activity. It is used by the share button, by
     * onActivityResult and by onDestroy, each of which checks it for null.
     */
    private ShareUtil mShareUtil = new ShareUtil(this);

    /**
     * Trims the string, parses its scheme and compares that scheme ignoring case. For example, a
     * padded string with the scheme HTTPS passes, while mailto: or javascript: schemes and null or
     * empty input return false.
     */
    private static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Wraps a fragment in a full document. The viewport is fixed to the device width with user
     * scaling off, and img max-width 100% shrinks wide images to the screen. A null body becomes
     * the text "null" through string concatenation.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }


    //JavascriptInterface，本地接口，供给js脚本调用。
    @JavascriptInterface
    public void openImage(final String imageUrl) {
        //在js中调用本函数来实现本地的图片查看
        runOnUiThread(() -> {
            // Bridge calls arrive on a WebView background thread, so view changes are posted to
            // the UI thread. The overlay is made visible before the image load starts.
            imageRl.setVisibility(View.VISIBLE);
            // ".gif" anywhere in the string selects the GIF loader, including a match in a query
            // part.
            if (imageUrl.contains(".gif")) {
                ImageUtil.loadGif(SubjectDetailActivity.this, imageUrl, imgPlan);
            } else {
                ImageUtil.getImage(SubjectDetailActivity.this, imageUrl, imgPlan);
            }

        });
        // Reset on every call. Tapping the enlarged image hides the overlay and reveals the page
        // underneath.
        imgPlan.setOnClickListener(v -> {
            imageRl.setVisibility(View.GONE);
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through pages opened inside the WebView. Only when no
        // history is left does the default handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();//返回上个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);//退出H5界面
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareUtil != null) {
            // Every result is forwarded, so ShareUtil can finish any flow it started from this
            // activity.
            mShareUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // After the WebView is destroyed, the share helper is released and the request is
        // disposed, so a late response cannot reach destroyed views.
        mWebView.destroy();
        super.onDestroy();
        if (mShareUtil != null) {
            mShareUtil.release();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
