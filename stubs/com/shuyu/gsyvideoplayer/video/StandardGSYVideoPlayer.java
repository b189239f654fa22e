// Stand-in for GSYVideoPlayer (a video player, not rebuilt): decodes nothing; it shows the title and state, "prepares" the set-up URL, pauses, resumes, switches full screen and reports these to the callback.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    private static final int STATE_RELEASED = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView stateView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private VideoAllCallBack videoAllCallBack;
    private LockClickListener lockClickListener;
    private Map<String, String> mapHeadData;
    private String url;
    private String title = "";
    private int state = STATE_IDLE;
    private boolean fullscreen;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        stateView = new TextView(context);
        stateView.setTextColor(Color.WHITE);
        stateView.setGravity(Gravity.CENTER);
        stateView.setPadding(pad, pad, pad, pad);
        addView(stateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setContentDescription("返回");
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        fullscreenButton.setContentDescription("全屏");
        fullscreenButton.setOnClickListener(v -> toggleFullscreen());
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        stateView.setOnClickListener(v -> {
            if (state == STATE_PLAYING) {
                onVideoPause();
            } else if (state == STATE_PAUSE) {
                onVideoResume(false);
            }
        });
        showState();
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
    }

    /** Headers the real player sends with each media request. */
    public void setMapHeadData(Map<String, String> mapHeadData) {
        this.mapHeadData = mapHeadData;
    }

    /**
     * The real player caches the media while playing when cacheWithPlay is set; here the flag is
     * ignored and nothing is fetched.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title == null ? "" : title;
        state = STATE_IDLE;
        showState();
        return true;
    }

    /** Prepares the set-up URL; it is reported prepared on the main thread and counts as playing. */
    public void startPlayLogic() {
        if (url == null || url.isEmpty()) {
            if (videoAllCallBack != null) videoAllCallBack.onPlayError(url, title, this);
            return;
        }
        state = STATE_PREPARING;
        showState();
        handler.post(() -> {
            if (state != STATE_PREPARING) return;
            state = STATE_PLAYING;
            showState();
            if (videoAllCallBack != null) videoAllCallBack.onPrepared(url, title, this);
        });
    }

    public void onVideoPause() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSE;
            showState();
        }
    }

    /**
     * The real player seeks back to the saved position when seek is true; here seek is ignored and
     * only the state text changes.
     */
    public void onVideoResume(boolean seek) {
        if (state == STATE_PAUSE) {
            state = STATE_PLAYING;
            showState();
        }
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = STATE_RELEASED;
        showState();
    }

    /**
     * The real player opens a separate full-screen player in the window, and getCurrentPlayer then
     * returns that one. Here only a flag flips and the callback is told, with no change of layout,
     * and getCurrentPlayer always returns this view.
     */
    private void toggleFullscreen() {
        fullscreen = !fullscreen;
        if (videoAllCallBack == null) return;
        if (fullscreen) {
            videoAllCallBack.onEnterFullscreen(url, title, this);
        } else {
            videoAllCallBack.onQuitFullscreen(url, title, this);
        }
    }

    private void showState() {
        String text;
        switch (state) {
            case STATE_PREPARING:
                text = "加载中";
                break;
            case STATE_PLAYING:
                text = "播放中";
                break;
            case STATE_PAUSE:
                text = "已暂停";
                break;
            case STATE_RELEASED:
                text = "已停止";
                break;
            default:
                text = "";
                break;
        }
        stateView.setText(title.isEmpty() ? text : title + "\n" + text);
    }
}
