/*
 * Shows one legal case as HTML in a WebView and can read its text aloud through the app-wide
 * speech manager. initData fetches the case by quoteId, loads its HTML and hands the tag-stripped
 * text, split at commas, to the manager as reading segments. showSpeakSetting marks an active
 * reading session whose floating buttons should show, and isSpeaking whether audio should be
 * playing; the menu, speech button, pause and stop paths keep them in step. Back goes through web
 * history first, then confirms before leaving a session. Notes work only when a quote id and a
 * note object were passed in.
 */
package com.zalravan.law.app.home.details.cases;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.app.home.model.User;
import com.zalravan.law.app.login.Login.LoginActivity;
import com.zalravan.law.baidutts.BaiduManager;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.listener.SeekBarTextSizeChangeListener;
import com.zalravan.law.model.CommitNode;
import com.zalravan.law.utils.HTMLUtils;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.SpUtil;
import com.zalravan.law.utils.animation.AnimationUtils;
import com.zalravan.law.utils.dialog.DialogUtils;
import com.zalravan.law.utils.helper.ActionBarHelper;
import com.zalravan.law.utils.image.ImageUtil;
import com.zalravan.law.utils.popwindow.MenuPopWindow;
import com.zalravan.law.utils.popwindow.NodeDialogUtil;
import com.zalravan.law.utils.share.ShareUtil;
import com.zalravan.law.widget.PinchImageView;
import com.zalravan.law.widget.popwindow.ReadingSetPopup;
import com.zalravan.law.widget.popwindow.SpeakPop;

/**
 * 案例详情
 */
public class CaseDetailsActivity extends BaseActivity {
    private final String TAG = CaseDetailsActivity.class.getSimpleName();
    @BindView(R.id.web_base)
    WebView mWebview;
    /**
     * Tag-stripped case text split at commas; initData sets it, and while it is null or empty the
     * menu cannot start speech.
     */
    String[] datas;
    @BindView(R.id.base)
    View base;
    /**
     * Receives the "stopspeak" broadcast; finish unregisters it and sets it to null, so onDestroy
     * does not unregister it twice.
     */
    DataReceiver dataReceiver;
    /**
     * Speech manager shared through MyApplication, so its reading position and synthesizer are not
     * owned by this screen.
     */
    BaiduManager manager;
    @BindView(R.id.speak_set_btn)
    ImageView speakSetBtn;
    @BindView(R.id.speakbtn)
    ImageView speakbtn;
    @BindView(R.id.img_plan)
    PinchImageView imgPlan;
    @BindView(R.id.image_rl)
    RelativeLayout imageRl;
    /**
     * 标题
     */
    private String title;
    /**
     * 学习笔记关联id
     */
    private int quoteId;
    /**
     * 学习笔记对象
     */
    private CommitNode catchNode;
    //学习笔记记录dialog
    private NodeDialogUtil nodeDialogUtil;
    private String content;
    private String shareUrl;
    public ReadingSetPopup mReadingSetPopup;
    /**
     * True from starting speech in the menu until stop; while true the speech buttons come back
     * after touches and after the settings popup closes.
     */
    private boolean showSpeakSetting = false;
    private ShareUtil mShareUtil = new ShareUtil(this);
    /**
     * Toggled by the speech button; the back dialog's cancel resumes audio only when this is true.
     */
    public boolean isSpeaking = false;

    /**
     * 启动页面方法
     *
     * @param activity
     * @param title
     */
    public static void start(Activity activity, String title) {
        // -1 and null mean no note: start leaves those extras out, and doBeforeSetContentView
        // falls back to -1 and null.
        start(activity, title, -1, null);
    }

    public static void start(Activity activity, String title, int quoteId, CommitNode node) {
        Intent intent = new Intent(activity, CaseDetailsActivity.class);
        intent.putExtra("title", title);
        if (quoteId != -1) {
            intent.putExtra("quoteId", quoteId);
        }
        if (node != null) {
            intent.putExtra("node", node);
        }
        activity.startActivity(intent);
        AnimationUtils.jumpActivity(activity);
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        manager = MyApplication.getInstance().manager;
        // The shared manager may still hold a position from earlier reading; resetting it makes
        // reading start at the first segment.
        manager.readPos = 0;
        quoteId = intent.getIntExtra("quoteId", -1);
        catchNode = intent.getParcelableExtra("node");
        dataReceiver = new DataReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("stopspeak");
        // Registered before the layout is set; finish unregisters it.
        registerReceiver(dataReceiver, intentFilter);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mReadingSetPopup = new ReadingSetPopup(this);
        // Both popup listeners need mReadingSetPopup, which is created just above.
        setPopupWindowListener();
        setSizeChangeLinsener();
        ActionBarHelper.setup2RightBtnActionBar(this, title,
                R.mipmap.menu_detail, R.mipmap.share, view -> {
                    MenuPopWindow menuPopWindow = new MenuPopWindow(CaseDetailsActivity.this, 0);
                    menuPopWindow.showAsDropDown(base, 0, 0);
                    menuPopWindow.setListener(new MenuPopWindow.MenuOnclickListener() {
                        @Override
                        public void editListener() {
                            // Null when no quoteId or note was passed in, so the note item then
                            // does nothing.
                            if (nodeDialogUtil != null) {
                                nodeDialogUtil.show(true, title);
                            }
                        }

                        @Override
                        public void speakListener() {
                            if (NetWorkUtil.isNetConnected(CaseDetailsActivity.this)) {
                                // A running session is not restarted, and nothing is read before
                                // initData has produced segments.
                                if (showSpeakSetting) {
                                    return;
                                }
                                if (datas == null || datas.length == 0) {
                                    return;
                                }
                                isSpeaking = true;
                                showSpeakSetting = true;
                                showSpeakView();
                                speakClick();
                            } else {
                                showShortToast(getString(R.string.net_work_err_toast));
                            }
                        }

                        @Override
                        public void setListener() {
                            if (mReadingSetPopup != null) {
                                mReadingSetPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                                // The speech buttons are hidden under the popup; its onDismiss
                                // shows them again while a session is active.
                                hideSpeakView();
                            }
                        }
                    });
                }, view -> {
                    if (mShareUtil != null) {
                        mShareUtil.share(null, ShareUtil.HORIZONTAL, title, shareUrl);
                    }
                });
        initNodeDialog();
        findViewById(R.id.iv_bar_back).setOnClickListener(view -> {
            goBack();
        });
        WebSettings webSettings = mWebview.getSettings();
        // Scripts must run for the page to call openImage through the imagelistener object
        // registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        //设置字体大小
        webSettings.setTextZoom(SpUtil.getTextSize());
        mWebview.addJavascriptInterface(CaseDetailsActivity.this, "imagelistener");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Leaving the screen pauses speech and clears isSpeaking, so the next tap on the speech
        // button resumes instead of pausing.
        manager.synthesizer.pause();
        onSpeakPause();
        isSpeaking = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "onStop");
    }

    /**
     * 语音
     */
    public void speakClick() {
        // speak_start is the icon used while audio plays; onSpeakPause switches it to speak_stop.
        speakbtn.setImageResource(R.mipmap.speak_start);
        manager.read();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_web_view;
    }

    @Override
    public void finish() {
        // Speech is stopped and the receiver removed here, before onDestroy runs.
        manager.synthesizer.stop();
        unregisterReceiver(dataReceiver);
        dataReceiver = null;
        super.finish();
    }

    public void onSpeakPause() {
        manager.synthesizer.pause();
        speakbtn.setImageResource(R.mipmap.speak_stop);
    }

    public void onSpeakResume() {
        // Resuming needs the network; offline, only a toast is shown and the icon keeps its paused
        // state.
        if (NetWorkUtil.isNetConnected(this)) {
            manager.synthesizer.resume();
            speakbtn.setImageResource(R.mipmap.speak_start);
        } else {
            showShortToast(getString(R.string.net_work_err_toast));
        }
    }

    public void showSpeakView() {
        speakbtn.setVisibility(View.VISIBLE);
        speakSetBtn.setVisibility(View.VISIBLE);
    }

    public void hideSpeakView() {
        speakbtn.setVisibility(View.GONE);
        speakSetBtn.setVisibility(View.GONE);
    }

    /**
     * 大图查看
     */
    @JavascriptInterface
    public void openImage(String imageurl) {
        // Methods exposed to page script are not called on the UI thread, so the view changes are
        // posted to it.
        runOnUiThread(() -> {
            imageRl.setVisibility(View.VISIBLE);
            // Any URL containing ".gif" anywhere is loaded as an animation; all others as a still
            // image.
            if (imageurl.contains(".gif")) {
                ImageUtil.loadGif(CaseDetailsActivity.this, imageurl, imgPlan);
            } else {
                ImageUtil.getImage(CaseDetailsActivity.this, imageurl, imgPlan);
            }
        });
        //点击隐藏大图
        imgPlan.setOnClickListener(v -> {
            imageRl.setVisibility(View.GONE);
        });
    }

    public void goBack() {
        // Web history is unwound first; only from the first page does leaving go through the
        // speech check.
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            onSpeakGoBack();
        }
    }

    public void onSpeakGoBack() {
        // Visible speech buttons mean a reading session is active; it stays paused while the
        // confirm dialog is open.
        if (speakbtn.getVisibility() == View.VISIBLE) {
            manager.synthesizer.pause();
            DialogUtils.doubleBtnConfirm(this, "是否结束语音朗读并返回？", getString(R.string.confirm), getString(R.string.cancel), false, () -> {
                // super skips this class's onBackPressed, so confirming does not open the dialog
                // again.
                super.onBackPressed();
            }, () -> {
                // Cancel resumes only if audio was playing before; a session the user had paused
                // stays paused.
                if (isSpeaking) {
                    manager.synthesizer.resume();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 初始化记录笔记dialog
     */
    private void initNodeDialog() {
        // Both values come from the launching intent; without either, no note dialog exists.
        if (quoteId != -1 && catchNode != null) {
            nodeDialogUtil = new NodeDialogUtil(this);
            nodeDialogUtil.setContentListener(node -> {
                User user = SpUtil.getUser();
                // When not logged in, the login screen opens and the note is left unfilled.
                if (user != null&&SpUtil.isLogin()) {
                    catchNode.setUserAccount(user.getUserAccount());
                    catchNode.setSid(user.getSid());
                    catchNode.setQuoteName(title);
                    catchNode.setQuoteId(quoteId);
                    nodeDialogUtil.setNode(catchNode);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
        }
    }

    @Override
    protected void initData() {
        // Offline at start, the error view is shown and nothing is requested.
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        ApiFactory.getCaseDetail(quoteId).subscribe(dataBeanBaseBean -> {
            // Missing content shows error state 4 and hides the iv_bar_right2 button.
            if (!dataBeanBaseBean.getExistContent()) {
                showErr(4);
                findViewById(R.id.iv_bar_right2).setVisibility(View.GONE);
                return;
            }
            findViewById(R.id.iv_bar_right2).setVisibility(View.VISIBLE);
            // With no data object the button stays visible, but the page, shareUrl and speech text
            // are not set.
            if (dataBeanBaseBean.getData() == null) {
                return;
            }
            // Title, case code and body HTML are joined with spaces; the same string is loaded
            // and, stripped of tags, split for speech, so text "a,b,c" gives three segments.
            content = dataBeanBaseBean.getData().getCaseTitleHtml() + " " + dataBeanBaseBean.getData().getCaseCodeHtml() + " " + dataBeanBaseBean.getData().getCaseContent();
            shareUrl = dataBeanBaseBean.getData().getSharePath();
            datas = HTMLUtils.delHTMLTag(content).split(",");
            // Connectivity is checked again because the response can arrive after the network
            // drops; the manager gets the segments only when the page is loaded.
            if (NetWorkUtil.isNetConnected(getContext())) {
                mWebview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                datas = HTMLUtils.delHTMLTag(content).split(",");
                manager.setDatas(datas);
            } else {
                showNetErr();
            }
        });
    }

    @Override
    protected void addListener() {
        // During a session the buttons hide while a finger moves and return on lift; returning
        // false lets the WebView still scroll.
        mWebview.setOnTouchListener((view, motionEvent) -> {
            if (showSpeakSetting) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    hideSpeakView();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showSpeakView();
                }
            }
            return false;
        });
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links are handed to another app rather than opened inside this same WebView.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "shouldOverrideUrlLoading: no app for " + url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished load dismisses the loading dialog, reveals the WebView and runs
                // addImageClickListener on it, including pages reached through history.
                dismissLoadingDialog();
                mWebview.setVisibility(View.VISIBLE);
                addImageClickListener(mWebview);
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
                // Any certificate error cancels the load, so that page is not shown.
                handler.cancel();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps through web history before reaching onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        mWebview.destroy();
        super.onDestroy();
        if (nodeDialogUtil != null) {
            nodeDialogUtil.destroyDialog();
        }
        if (mShareUtil != null) {
            mShareUtil.release();
        }
        // finish has usually unregistered the receiver and set it to null already; the check
        // prevents a second unregisterReceiver, which throws for a receiver that is not
        // registered.
        if (dataReceiver != null) {
            unregisterReceiver(dataReceiver);
            dataReceiver = null;
        }
    }

    public void onSpeakSet(View view) {
        SpeakPop speakPop = new SpeakPop(this);
        speakPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        speakPop.setmListener(new SpeakPop.OnButtonClickListener() {
            @Override
            public void onMaleClick() {
                // "1" and "0" are the two speaker values; choosing the one already stored does
                // nothing.
                if (SpUtil.getData(SpeechSynthesizer.PARAM_SPEAKER).equals("1")) {
                    return;
                }
                manager.setSpeaker("1");
            }

            @Override
            public void onFemaleClick() {
                if (SpUtil.getData(SpeechSynthesizer.PARAM_SPEAKER).equals("0")) {
                    return;
                }
                manager.setSpeaker("0");
            }

            @Override
            public void onSpeedChange(int speed) {
                // The seek value is passed as text, so 5 becomes "5".
                manager.setSpeed(speed + "");
            }

            @Override
            public void onStopSpeak() {
                stop();
            }
        });
    }

    private class DataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any "stopspeak" broadcast ends the session, the same as the stop button in SpeakPop.
            stop();
        }
    }

    /**
     * Ends the session: clears both flags, stops the synthesizer, hides the buttons and rewinds
     * readPos to 0 so the next start reads from the beginning.
     */
    public void stop() {
        isSpeaking = false;
        showSpeakSetting = false;
        manager.synthesizer.stop();
        hideSpeakView();
        speakbtn.setImageResource(R.mipmap.speak_stop);
        manager.readPos = 0;
    }

    /**
     * Flips isSpeaking before acting: true pauses, false resumes.
     */
    public void onSpeakClick(View view) {
        if (isSpeaking) {
            isSpeaking = false;
            onSpeakPause();
        } else {
            isSpeaking = true;
            onSpeakResume();
        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open reading-settings popup; otherwise the speech check decides
        // whether to leave.
        if (mReadingSetPopup != null) {
            if (mReadingSetPopup.isShowing()) {
                mReadingSetPopup.dismiss();
            } else {
                onSpeakGoBack();
            }
        } else {
            onSpeakGoBack();
        }
    }

    private void setPopupWindowListener() {
        mReadingSetPopup.setOnSettingChangedListener(new ReadingSetPopup.OnSettingChangedListener() {
            @Override
            public void onBrightnessChanged(int brightness) {
                // Brightness is applied, saved, and flagged on the application as set by hand.
                setAppBrightness(brightness);
                SpUtil.setBrightness(brightness);
                MyApplication.getInstance().setIsManuallyChangeBrightness(true);
            }

            @Override
            public void onDismiss() {
                // Shows the speech buttons again, which setListener hid when the popup opened, but
                // only during a session.
                if (showSpeakSetting) {
                    showSpeakView();
                }
            }
        });
    }

    private void setSizeChangeLinsener() {
        mReadingSetPopup.setSizeChangeLinsener(new SeekBarTextSizeChangeListener.SizeChangeListener() {
            @Override
            public void sizechange(int size) {
                // size is a WebView text zoom percentage, the same unit initView reads from
                // SpUtil.getTextSize.
                if (mWebview != null) {
                    mWebview.getSettings().setTextZoom(size);
                }
            }

            @Override
            public void pagechange() {

            }
        });
    }
}
