/*
 * Shows a law's HTML content in a WebView, with a menu for notes, reading aloud and reading
 * settings, plus sharing. initData fetches the content and share URL, loads the HTML, and splits
 * the tag-free text on commas into datas, which it hands to the speech manager shared through
 * MyApplication. Reading-aloud state lives in isSpeaking (audio should be playing) and
 * showSpeakSetting (a session is open and the speaker controls belong on screen). speakListener
 * opens a session and stop() closes it. Back navigation first walks the WebView history, then asks
 * for confirmation while the speaker controls are visible. A "stopspeak" broadcast ends the
 * session from outside.
 */
package com.zalravan.law.app.home.details.law;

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
import butterknife.ButterKnife;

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
 * 法规详情
 */
public class LawDetailsActivity extends BaseActivity {
    private String title;
    private final String TAG = LawDetailsActivity.class.getSimpleName();
    @BindView(R.id.web_base)
    WebView mWebview;
    @BindView(R.id.img_plan)
    PinchImageView imgPlan;
    @BindView(R.id.image_rl)
    RelativeLayout imageRl;
    @BindView(R.id.speakbtn)
    ImageView speakbtn;
    @BindView(R.id.speak_set_btn)
    ImageView speakSetBtn;

    @BindView(R.id.base)
    View base;
    /**
     * True from speakListener until stop(). It blocks a second session and decides whether the
     * touch handler and the settings-popup dismiss show the speaker controls again.
     */
    private boolean showSpeakSetting = false;
    private ShareUtil mShareUtil = new ShareUtil(this);
    private String shareUrl;

    /**
     * -1 means no quote was passed. The value is sent to getLawDetail and written into saved
     * notes.
     */
    private int quoteId;

    private NodeDialogUtil nodeDialogUtil;

    /**
     * 缓存的笔记节点，用于实现笔记的创建/编辑功能
     */
    private CommitNode catchNode;

    /**
     * Passing -1 and null means neither extra is written, so no note dialog is created for the
     * opened page.
     */
    public static void start(Activity activity, String title) {
        start(activity, title, -1, null);
    }

    /**
     * quoteId and node are only put in the Intent when given. doBeforeSetContentView reads them
     * back with -1 and null as the defaults.
     */
    public static void start(Activity activity, String title, int quoteId, CommitNode node) {
        Intent detailIntent = new Intent(activity, LawDetailsActivity.class);
        detailIntent.putExtra("title", title);
        if (quoteId != -1) {
            detailIntent.putExtra("quoteId", quoteId);
        }
        if (node != null) {
            detailIntent.putExtra("node", node);
        }
        activity.startActivity(detailIntent);
        AnimationUtils.jumpActivity(activity);
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // manager is the application-wide speech object, the same one stop() reaches through
        // MyApplication.getInstance().
        manager = MyApplication.getInstance().manager;
        quoteId = intent.getIntExtra("quoteId", -1);
        catchNode = intent.getParcelableExtra("node");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_web_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mReadingSetPopup = new ReadingSetPopup(this);
        setPopupWindowListener();
        setSizeChangeLinsener();
        // The first right button opens the menu popup below base. The second shares the title with
        // shareUrl, which stays null until the detail response arrives.
        ActionBarHelper.setup2RightBtnActionBar(this, title, R.mipmap.menu_detail, R.mipmap.share, view -> {
            MenuPopWindow menuPopWindow = new MenuPopWindow(this, 0);
            menuPopWindow.showAsDropDown(base, 0, 0);
            menuPopWindow.setListener(new MenuPopWindow.MenuOnclickListener() {
                @Override
                public void editListener() {
                    if (nodeDialogUtil != null) {
                        nodeDialogUtil.show(true, title);
                    }
                }

                @Override
                public void speakListener() {
                    // Reading needs a network. It is skipped if a session is already open, or if
                    // datas has not been filled by the detail response yet.
                    if (NetWorkUtil.isNetConnected(LawDetailsActivity.this)) {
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
                    // Opening the reading settings hides the speaker controls. onDismiss in
                    // setPopupWindowListener shows them again if a session is still open.
                    if (mReadingSetPopup != null) {
                        mReadingSetPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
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

        // The bar's back button goes through goBack, so WebView history is used before the speak
        // confirmation.
        findViewById(R.id.iv_bar_back).setOnClickListener(v -> goBack());
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        // Text zoom starts from the saved size, and the size listener changes it while the page is
        // open.
        settings.setTextZoom(SpUtil.getTextSize());
        // Page scripts can call openImage through the name "imagelistener".
        mWebview.addJavascriptInterface(this, "imagelistener");

        // Any broadcast with action "stopspeak" ends reading through stop(). The receiver is
        // unregistered in onDestroy.
        dataReceiver = new DataReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("stopspeak");
        registerReceiver(dataReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Leaving the screen pauses synthesis and clears isSpeaking. After returning, reading
        // stays paused with the stop icon until the speak button is tapped.
        manager.synthesizer.pause();
        isSpeaking = false;
        onSpeakPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "onStop");
    }

    public void onSpeakPause() {
        manager.synthesizer.pause();
        // The speak_stop icon marks reading as paused, and speak_start marks it as playing.
        speakbtn.setImageResource(R.mipmap.speak_stop);
    }

    public void onSpeakResume() {
        // Offline, only a toast is shown, and both the synthesizer and the icon stay as they were.
        if (NetWorkUtil.isNetConnected(LawDetailsActivity.this)) {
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

    @JavascriptInterface
    public void openImage(String img) {
        runOnUiThread(() -> {
            imageRl.setVisibility(View.VISIBLE);
            if (img.contains(".gif")) {
                ImageUtil.loadGif(this, img, imgPlan);
            } else {
                ImageUtil.getImage(this, img, imgPlan);
            }
        });
        imgPlan.setOnClickListener(v -> imageRl.setVisibility(View.GONE));
    }

    private class DataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LawDetailsActivity.this.stop();
        }
    }

    public void goBack() {
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            onSpeakGoBack();
        }
    }

    public void onSpeakGoBack() {
        // While the speaker controls are visible, synthesis is paused and a confirmation is shown.
        // Confirming calls the inherited onBackPressed, not this class's override. Cancelling
        // resumes only if isSpeaking was true, so a reading the user had paused stays paused.
        if (speakbtn.getVisibility() == View.VISIBLE) {
            manager.synthesizer.pause();
            DialogUtils.doubleBtnConfirm(
                    LawDetailsActivity.this,
                    "是否结束语音朗读并返回？",
                    getString(R.string.confirm),
                    getString(R.string.cancel),
                    false,
                    () -> super.onBackPressed(),
                    () -> {
                        if (isSpeaking) {
                            manager.synthesizer.resume();
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 初始化笔记dialog
     */
    private void initNodeDialog() {
        // 法规的编辑/新建笔记
        if (quoteId != -1 && catchNode != null) {
            //初始化笔记的弹窗，
            nodeDialogUtil = new NodeDialogUtil(LawDetailsActivity.this);
            // The node argument is not used. The cached node is filled with the user's account,
            // sid, the title and quoteId, and then handed back to the dialog. A user who is not
            // logged in is sent to the login screen.
            nodeDialogUtil.setContentListener(new NodeDialogUtil.NodeSaveContentListener() {
                @Override
                public void saveContent(CommitNode node) {
                    //把用户信息和条目名字已经id放进去
                    User user = SpUtil.getUser();
                    if (user != null && SpUtil.isLogin()) {
                        catchNode.setUserAccount(user.getUserAccount());
                        catchNode.setSid(user.getSid());
                        catchNode.setQuoteName(title);
                        catchNode.setQuoteId(quoteId);
                        nodeDialogUtil.setNode(catchNode);
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
        if (!NetWorkUtil.isNetConnected(MyApplication.getInstance())) {
            showNetErr();
            return;
        }
        //请求法规详情接口，获得内容和分享地址
        ApiFactory.getLawDetail(quoteId).subscribe(response -> {
            // Without content, error page 4 is shown and the share button is removed (GONE). With
            // content but null data, the share button stays visible while nothing is loaded.
            boolean existContent = response.getExistContent();
            if (!existContent) {
                showErr(4);
                findViewById(R.id.iv_bar_right2).setVisibility(View.GONE);
                return;
            }
            findViewById(R.id.iv_bar_right2).setVisibility(View.VISIBLE);
            if (response.getData() == null) {
                return;
            }
            content = response.getData().getLawContent();
            shareUrl = response.getData().getSharePath();
            //去除html标签格式
            datas = HTMLUtils.delHTMLTag(content).split(",");
            if (NetWorkUtil.isNetConnected(getContext())) {
                // The network is checked again before the HTML is loaded with no base URL and
                // handed to the speech manager.
                mWebview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                datas = HTMLUtils.delHTMLTag(this.content).split(",");
                manager.setDatas(datas);
            } else {
                showNetErr();
            }
        });

    }

    private String content;
    public ReadingSetPopup mReadingSetPopup;

    @Override
    protected void addListener() {
        // During a session the speaker controls hide while the finger drags and return on lift.
        // Returning false leaves scrolling to the WebView.
        mWebview.setOnTouchListener((v, event) -> {
            if (showSpeakSetting) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    hideSpeakView();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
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
                    // If no app can open the link it is only logged. The WebView itself never
                    // navigates, because true is always returned.
                    Log.e(TAG, "shouldOverrideUrlLoading: no app for " + url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When the page finishes loading, the loading dialog is closed, the WebView is
                // shown, and image click handling is attached to the loaded page.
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
                // Any SSL error cancels that load.
                handler.cancel();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key moves back through WebView history first. Otherwise it falls to
        // super, which leads on to onBackPressed.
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
        // The receiver registered in initView is released here.
        unregisterReceiver(dataReceiver);
        if (nodeDialogUtil != null) {
            nodeDialogUtil.destroyDialog();
        }
        if (mShareUtil != null) {
            mShareUtil.release();
        }
    }

    /**
     * The comma-separated text segments. They stay null until the detail response arrives, and
     * speakListener checks for that.
     */
    String[] datas;
    BaiduManager manager;
    /**
     * Says whether audio should be playing. The cancel branch of the back dialog uses it to decide
     * on resuming.
     */
    public boolean isSpeaking = false;

    public void onSpeakSet(View view) {
        SpeakPop speak = new SpeakPop(this);
        speak.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        speak.setmListener(new SpeakPop.OnButtonClickListener() {
            @Override
            public void onMaleClick() {
                // Choosing the voice that is already saved ("1" male, "0" female) changes nothing.
                // Otherwise manager.setSpeaker gets the new value.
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
                // The speed is passed to the manager as a string, so 5 becomes "5".
                manager.setSpeed(speed + "");
            }

            @Override
            public void onStopSpeak() {
                manager.synthesizer.stop();
                stop();
            }
        });

    }

    /**
     * Closes the session: both flags are cleared, synthesis stops, and the controls are hidden.
     * readPos is reset to 0, so the next reading starts from the first segment.
     */
    public void stop() {
        isSpeaking = false;
        showSpeakSetting = false;
        MyApplication.getInstance().manager.synthesizer.stop();
        hideSpeakView();
        speakbtn.setImageResource(R.mipmap.speak_stop);
        manager.readPos = 0;
    }


    DataReceiver dataReceiver;

    /**
     * Toggles between pause and resume. isSpeaking is flipped before the resume call.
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

    public void speakClick() {
        speakbtn.setImageResource(R.mipmap.speak_start);
        // Reading starts from manager.readPos, which is 0 after stop().
        manager.read();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are bound right after super.onCreate.
        ButterKnife.bind(this);
    }

    @Override
    public void finish() {
        // Synthesis is stopped on every finish, so reading never goes on after the screen closes.
        manager.synthesizer.stop();
        super.finish();
    }


    @Override
    public void onBackPressed() {
        // If the reading settings popup is open, back only dismisses it. Otherwise it goes to the
        // speak-confirm path.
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
            public void onBrightnessChanged(int progress) {
                // A brightness change is applied, saved, and marked as set by hand in the
                // application.
                setAppBrightness(progress);
                SpUtil.setBrightness(progress);
                MyApplication.getInstance().setIsManuallyChangeBrightness(true);
            }

            @Override
            public void onDismiss() {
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
                if (mWebview != null) {
                    // The new zoom applies to the current WebView only and is not saved here.
                    mWebview.getSettings().setTextZoom(size);
                }
            }


            @Override
            public void pagechange() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareUtil != null) {
            mShareUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

}
