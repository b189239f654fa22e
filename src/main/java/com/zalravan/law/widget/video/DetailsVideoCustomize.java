/*
 * Adds two overlays to the standard GSY player from both constructors. One is a share text button
 * in the top end corner, kept GONE until showShareButton, that passes taps to the
 * ShareClickListener last set. The other is a RelativeLayout in the bottom end corner holding a
 * speed label fixed at 1.0X, which callers reach through getBeisuRelativeLayout. hideFullButton
 * hides the inherited full-screen button.
 */
package com.zalravan.law.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The video screen's player: the standard player with a share button at its top right (hidden
 * until showShareButton), a playback-speed bar, and a full-screen button that can be hidden.
 */
public class DetailsVideoCustomize extends StandardGSYVideoPlayer {
    private TextView shareButton;
    private RelativeLayout beisuRelativeLayout;
    /**
     * Null until setmShareClickListener is called, so share taps before then do nothing.
     */
    private ShareClickListener mShareClickListener;

    public DetailsVideoCustomize(Context context) {
        super(context);
        addOwnViews(context);
    }

    public DetailsVideoCustomize(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOwnViews(context);
    }

    private void addOwnViews(Context context) {
        // 10 dp in pixels for this screen's density, truncated by the cast: at density 3.0 it is
        // 30 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        shareButton = new TextView(context);
        shareButton.setText("分享");
        shareButton.setTextColor(0xFFFFFFFF);
        shareButton.setPadding(padding, padding, padding, padding);
        // GONE, so the button takes no space until showShareButton makes it visible.
        shareButton.setVisibility(GONE);
        shareButton.setOnClickListener(v -> {
            if (mShareClickListener != null) mShareClickListener.onShareClick();
        });
        // The params' gravity puts the button in the top end corner, which is the right one in a
        // left-to-right layout.
        addView(shareButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        beisuRelativeLayout = new RelativeLayout(context);
        TextView speed = new TextView(context);
        // Nothing in this class changes the label after this, so it reads 1.0X whatever the
        // playback speed.
        speed.setText("1.0X");
        speed.setTextColor(0xFFFFFFFF);
        speed.setPadding(padding, padding, padding, padding);
        beisuRelativeLayout.addView(speed);
        addView(beisuRelativeLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void showShareButton() {
        shareButton.setVisibility(VISIBLE);
    }

    public void setmShareClickListener(ShareClickListener mShareClickListener) {
        this.mShareClickListener = mShareClickListener;
    }

    public void hideFullButton() {
        // The inherited button is set GONE, not removed, and nothing here shows it again.
        getFullscreenButton().setVisibility(GONE);
    }

    public RelativeLayout getBeisuRelativeLayout() {
        return beisuRelativeLayout;
    }

    public interface ShareClickListener {
        void onShareClick();
    }
}
