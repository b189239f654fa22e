/*
 * Plays one video full screen from the url, title and sharepath extras of the starting intent.
 * initView reads the extras, shows a share button only when a share path is given, and runs
 * setVideo to configure the player. initData then plays the url as is when the voipVideo extra is
 * true, or first asks the server for the playable address and plays that. The lifecycle methods
 * pause, resume and finally release the player.
 */
package com.zalravan.law.app.home.details.video;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.zalravan.law.R;
import com.zalravan.law.api.ApiFactory;
import com.zalravan.law.base.BaseActivity;
import com.zalravan.law.utils.NetWorkUtil;
import com.zalravan.law.utils.share.ShareUtil;
import com.zalravan.law.widget.video.DetailsVideoCustomize;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 横屏视频播放
 */

public class LandVideoActivity extends BaseActivity {
    @BindView(R.id.mVideo)
    DetailsVideoCustomize mVideo;
    private String oldurl;
    private Uri uri;
    private GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
    private ProgressDialog dialog;
    private String title;
    private String sharepath;
    private boolean voipVideo;
    /**
     * Built with the activity itself and released in onDestroy.
     */
    private ShareUtil mShareUtil = new ShareUtil(this);
    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        // Window features must be requested before the content view is set, which is why this runs
        // here and not in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        oldurl = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        sharepath = intent.getStringExtra("sharepath");
        // MangaAdapter's intents do not set this extra, so those launches read false and take the
        // server lookup in initData.
        voipVideo = intent.getBooleanExtra("voipVideo",false);
        // A null or empty share path leaves the share button hidden.
        if(!TextUtils.isEmpty(sharepath)){
            mVideo.showShareButton();
            mVideo.setmShareClickListener(() -> {
                if(mShareUtil!=null){
                    // Shares from the decor view in the vertical style, using the title and share
                    // path from the intent.
                    mShareUtil.share(getWindow().getDecorView(),ShareUtil.VERTICAL,title,sharepath);
                }
            });
        }
        mVideo.hideFullButton();
        mVideo.getBackButton().setOnClickListener(v -> finish());
        setVideo();
    }

    public void setVideo() {
        Map<String, String> map=new HashMap<>();
        // The player is given this Referer header through setMapHeadData below.
        map.put("Referer","https://video.example");
        // build applies these options to mVideo. Caching while playing and auto-rotation are off,
        // and touch gestures and the pause cover are on.
        gsyVideoOption.setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setCacheWithPlay(false)
                .setShowPauseCover(true)
                .setMapHeadData(map)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        // A failure while connected is reported as a failed video, and otherwise
                        // as an unstable network.
                        if (NetWorkUtil.isNetConnected(getContext())) {
                            showShortToast("当前视频播放失败");
                        } else {
                            showShortToast("网络不稳定，请检查网络");
                        }
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                    }
                })
                .build(mVideo);

        // The layout from getBeisuRelativeLayout is hidden after the options are built.
        mVideo.getBeisuRelativeLayout().setVisibility(View.GONE);

    }


    @Override
    protected void initData() {
        // When voipVideo is true, oldurl is played directly. Otherwise oldurl goes to
        // doGetMediaURL, and the returned newURL is played after URL-decoding as UTF-8.
        if (voipVideo) {
            mVideo.setUp(oldurl, true, "");
            mVideo.startPlayLogic();
        }else{
            // A failed lookup shows the network error toast and plays nothing.
            ApiFactory.doGetMediaURL(oldurl)
                    .subscribe(result -> {
                        mVideo.setUp(URLDecoder.decode(result.getData().getNewURL(), "utf-8"), true, "");
                        mVideo.startPlayLogic();
                        // This check runs after playback has started, so it only warns, e.g. on
                        // mobile data it reminds about data use.
                        if (NetWorkUtil.isNetConnected(getContext())) {
                            if (!NetworkUtils.isWifiConnected(this)) {
                                showShortToast("当前非wifi环境，请注意流量消耗");
                            }
                        } else {
                            showShortToast(getString(R.string.net_work_err_toast));
                        }
                    }, throwable -> showShortToast(getString(R.string.net_work_err_toast)));

        }
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result this activity receives is forwarded to the share helper.
        if(mShareUtil!=null){
            mShareUtil.onActivityResult(requestCode,resultCode,data);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_land_video;
    }


    @Override
    protected void onPause() {
        // The player is paused before super.onPause and resumed before super.onResume.
        mVideo.getCurrentPlayer().onVideoPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mVideo.getCurrentPlayer().onVideoResume(false);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released whether or not the video reached onPrepared.
        mVideo.getCurrentPlayer().release();
        // The share helper is freed after the player.
        if(mShareUtil!=null){
            mShareUtil.release();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
