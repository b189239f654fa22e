/*
 * Shows a saved document's detail page in a WebView and lets the user send the downloaded file
 * through WeChat or QQ. start passes the title, download url and relation id as extras, and
 * doBeforeSetContentView reads them back. initView derives the local file name from these extras
 * the same way DocumentAdapter does. initData asks the server whether content exists for the
 * relation id: if so it loads the returned detail URL and shows the send button, otherwise it
 * shows an error and hides the button. The send button opens the share popup, dimming the window,
 * only when the file is on disk.
 */
package com.zalravan.law.app.home.details.document;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.GlobalConstant;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.utils.APPUtils;
import com.zalravan.law.utils.FileUtil;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.animation.AnimationUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.widget.popwindow.SendPopup;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import zlc.season.rxdownload2.RxDownload;

public class DocumentSendActivity extends BaseActivity {


    @BindView(R.id.mWebView)
    WebView mWebView;
    private String title;
    private String url;
    private int relationId;
    private RxDownload rxDownload;
    IWXAPI api;
    private String fileName;
    private SendPopup sendPopup;

    /**
     * Must be called from an Activity. Besides starting this screen, it plays the app's transition
     * through AnimationUtils.jumpActivity.
     */
    public static void start(Activity activity, String title, String url, int relationId) {
        Intent intent = new Intent(activity, DocumentSendActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("relationId", relationId);
        activity.startActivity(intent);
        AnimationUtils.jumpActivity(activity);
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        // A missing relationId becomes 0, which is then sent to checkDocument as is.
        relationId = intent.getIntExtra("relationId", 0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_document_send;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rxDownload = RxDownload.getInstance(getContext());
        // The WeChat API handle is created and registered here, before sendFile2WX can use it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        String name = FileUtil.stringFilter(title);

        // Same name form as DocumentAdapter, so the file found here is the one downloaded from the
        // list.
        fileName = FileUtil.createFileName(name, url);
        ActionBarHelper.setupBarWithRightImage(this, title, R.mipmap.send, v1 -> {
            // The existence check runs on each tap, so a file removed after the screen opened
            // gives the not-downloaded toast.
            File zipFile = new File(GlobalConstant.DOCUMENT_SAVE_PATH + File.separator + fileName);
            if (zipFile.exists()) {
                sendPopup = new SendPopup(this, () -> {
                    // Both send actions need a network connection, and they close the popup only
                    // after a send was started.
                    if (NetWorkUtil.isNetConnected(DocumentSendActivity.this)) {
                        sendFile2WX(fileName);
                        sendPopup.dismiss();
                    } else {
                        showShortToast(getString(R.string.the_network_is_not_stable_Please_try_again_later));
                    }
                }, () -> {
                    if (NetWorkUtil.isNetConnected(DocumentSendActivity.this)) {
                        sendFile2QQ(fileName);
                        sendPopup.dismiss();
                    } else {
                        showShortToast(getString(R.string.the_network_is_not_stable_Please_try_again_later));

                    }
                });

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Dims the activity to 70% opacity while the popup is up; the dismiss listener
                // sets the same attributes object back to full opacity.
                lp.alpha = 0.7f;
                getWindow().setAttributes(lp);
                sendPopup.showAtLocation(v1, Gravity.BOTTOM, 0, 0);
                sendPopup.setOnDismissListener(() -> {
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                });
            } else {
                showShortToast(getString(R.string.resources_not_downloaded));
            }
        }, false, null);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }

        ApiFactory.checkDocument(relationId).subscribe(dataBeanBaseBean -> {
            DocumentInfo.DataBean data = dataBeanBaseBean.getData();
            // getExistContent decides both what the WebView shows and whether the bar's send icon
            // is visible. INVISIBLE still keeps the icon's space in the layout.
            if (dataBeanBaseBean.getExistContent()) {
                mWebView.loadUrl(data.getDetailURL());
                findViewById(R.id.iv_bar_right).setVisibility(View.VISIBLE);
            } else {
                showErr(4);
                findViewById(R.id.iv_bar_right).setVisibility(View.INVISIBLE);
            }
        }, throwable -> showNetErr());

    }

    private void sendFile2WX(String filenameTemp) {
        if (api.isWXAppInstalled()) {
            WXFileObject fileObject = new WXFileObject();
            // Caps the shared file at 10 * 1024 * 1024 = 10,485,760 bytes.
            fileObject.setContentLengthLimit(10 * 1024 * 1024);
            fileObject.setFilePath(GlobalConstant.DOCUMENT_SAVE_PATH + File.separator + filenameTemp);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = fileObject;
            // The local file name is used as the message title, and the message targets a chat
            // session.
            msg.title = filenameTemp;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "file";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;

            api.sendReq(req);
        } else {
            showShortToast(getString(R.string.install_WeChat_first));
        }

    }

    private void sendFile2QQ(String filenameTemp) {
        // Checks that the QQ app package is installed before handing the file over.
        if (!APPUtils.isAppInstalled(this, "com.tencent.mobileqq")) {
            showShortToast(getString(R.string.Install_QQ_first));
        } else {
            // Uses the first path RxDownload returns for this name in the save folder.
            String file = rxDownload.getRealFiles(filenameTemp, GlobalConstant.DOCUMENT_SAVE_PATH)[0];
            FileUtil.openFileWithQQ(getContext(), file);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup; a second back finishes the activity.
        // super.onBackPressed is never called.
        if (sendPopup != null) {
            if (sendPopup.isShowing()) {
                sendPopup.dismiss();
            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown runs.
        mWebView.destroy();
        super.onDestroy();
    }
}
