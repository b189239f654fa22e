/*
 * Shows a judicial document page in a WebView and lets a logged-in user download the document
 * file. start() packs the title, page, download and share URLs and relationId into the Intent, and
 * doBeforeSetContentView() reads them back under the same keys. initData() asks the server whether
 * the document has content, and loads its detail URL or shows an error page. It also derives the
 * local file name and marks the button as done if that file is already on disk. The click handler
 * in addListener() checks login and storage permission, downloads to the same path and file name,
 * and reports the finished download to the server.
 */
package com.zalravan.law.app.home.details.document;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.FileUtil;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.PictureToast;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.ToastUtil;
import com.zalravan.law.utils.animation.AnimationUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.share.ShareUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import zlc.season.rxdownload2.RxDownload;

/**
 * 司法文件
 */
public class DocunmentDetailActivity extends BaseActivity {

    @BindView(R.id.web_document_detail)
    WebView mWebview;
    @BindView(R.id.tv_document_detail)
    TextView mDownload;

    private String title;
    private String url;
    private String downloadUrl;
    private String shareUrl;
    private ShareUtil mShareUtil = new ShareUtil(this);
    private String fileName;
    private int relationId;

    /**
     * The extra keys used here must match the ones read in doBeforeSetContentView.
     * AnimationUtils.jumpActivity runs after startActivity, on the calling activity.
     */
    public static void start(Activity activity, String title
            , String url, String downloadUrl, int relationId, String shareUrl) {
        Intent intent = new Intent(activity, DocunmentDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("downloadUrl", downloadUrl);
        intent.putExtra("shareUrl", shareUrl);
        intent.putExtra("relationId", relationId);
        activity.startActivity(intent);
        AnimationUtils.jumpActivity(activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareUtil != null) {
            mShareUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_docunment_detail;
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        shareUrl = intent.getStringExtra("shareUrl");
        url = intent.getStringExtra("url");
        downloadUrl = intent.getStringExtra("downloadUrl");
        // A missing relationId becomes 0, which is then sent to checkDocument and to the download
        // report.
        relationId = intent.getIntExtra("relationId", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        WebSettings settings = mWebview.getSettings();
        // SINGLE_COLUMN layout together with the wide viewport and overview mode fits the page
        // width to the screen.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        /*
         *   设置wiew推荐使用的窗口。使HTML的视图（也就是js中的window）自适应手机屏幕的宽度
         *   若h5页面宽度大于手机屏幕宽度，则会出现滚动条，缩放屏幕到整个网页宽度
         * */
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    @Override
    protected void initData() {
        // With no network the method returns before the WebViewClient, the action bar, the content
        // check and fileName are set up.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The download button is only made visible once a page has finished loading.
                mDownload.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Followed links load inside this same WebView, and returning true stops the
                // default handling.
                view.loadUrl(url);
                return true;
            }
        });

        ActionBarHelper.setupBarWithRightImage(this, title, R.mipmap.share, view -> {
            if (mShareUtil != null) {
                mShareUtil.share(null, ShareUtil.HORIZONTAL, title, shareUrl);
            }
        }, false, null);

        // existContent decides between loading data.getDetailURL() and error page 4. The share
        // icon is shown only for real content; INVISIBLE still keeps its space in the bar.
        ApiFactory.checkDocument(relationId).subscribe(response -> {
            DocumentInfo.DataBean data = response.getData();
            boolean existContent = response.getExistContent();
            if (existContent) {
                mWebview.loadUrl(data.getDetailURL());
                findViewById(R.id.iv_bar_right).setVisibility(View.VISIBLE);
            } else {
                showErr(4);
                findViewById(R.id.iv_bar_right).setVisibility(View.INVISIBLE);
            }
        }, throwable -> showNetErr());

        // fileName is built from the filtered title plus downloadUrl. The download click reuses
        // this same value, so the existence check and the saved file refer to one path.
        fileName = FileUtil.createFileName(FileUtil.stringFilter(title), downloadUrl);
        //根据该文件名 判断当前文件是否下载过当前文件
        File file = new File(GlobalConstant.DOCUMENT_SAVE_PATH + File.separator + fileName);
        // If a file with this name already exists in DOCUMENT_SAVE_PATH, the button starts
        // disabled and shows the completed text.
        if (file.exists()) {
            mDownload.setEnabled(false);
            mDownload.setText(R.string.download_complete);
        }
    }

    @Override
    protected void addListener() {
        mDownload.setOnClickListener(v -> {
            // A user who is not logged in is sent to LoginActivity and nothing is downloaded.
            if (SpUtil.isLogin()) {
                getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                // Progress events replace the button text with the current percent
                                // on the main thread. An error only shows a toast and leaves the
                                // button enabled, so the user can retry.
                                RxDownload.getInstance(this)
                                        .download(downloadUrl, fileName, GlobalConstant.DOCUMENT_SAVE_PATH)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(downloadStatus -> mDownload.setText(downloadStatus.getPercent())
                                                , throwable -> ToastUtil.show(getString(R.string.download_fail)),
                                                () -> {
                                                    // On completion the button is locked and a flag
                                                    // keyed by the title is saved. Download type 2 with
                                                    // relationId is then reported, and both the result
                                                    // and any error of that report are ignored.
                                                    mDownload.setEnabled(false);
                                                    mDownload.setText(R.string.download_complete);
                                                    SpUtil.setData(title, true);
                                                    PictureToast.getToastDownload().ToastShow(this, null);
                                                    //上报下载
                                                    ApiFactory.doDownload(2, relationId).subscribe(baseBean -> {
                                                    }, throwable -> {
                                                    });
                                                });
                            } else {
                                ToastUtil.show(getString(R.string.permission_deny));
                            }
                        });
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and the share helper is released
        // afterwards.
        mWebview.destroy();
        super.onDestroy();
        if (mShareUtil != null) {
            mShareUtil.release();
        }
    }

}
