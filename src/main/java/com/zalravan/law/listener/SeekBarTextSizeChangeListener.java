/*
 * Snaps a seek bar to one of four text zoom steps when the user releases it. It then saves the
 * chosen zoom through SpUtil and notifies an optional SizeChangeListener. Only onStopTrackingTouch
 * acts, so progress changes during the drag itself have no effect.
 */
package com.zalravan.law.listener;

import android.content.Context;
import android.util.Log;
import android.widget.SeekBar;

import com.zalravan.law.utils.SpUtil;

/**
 * 类描述：  为SeekBar添加SeekBarChange监听，切换字体大小
 */
public class SeekBarTextSizeChangeListener implements SeekBar.OnSeekBarChangeListener {

    private final String TAG = SeekBarTextSizeChangeListener.class.getSimpleName();

    private Context mContext;

    public static final int TEXT_ZOOM_75 = 75; // 75%
    public static final int TEXT_ZOOM_100 = 100; // 100%
    public static final int TEXT_ZOOM_125 = 125; // 125%
    public static final int TEXT_ZOOM_150 = 150; // 150%

    /**
     * Holds the zoom chosen at the last release, as a percentage.
     */
    int mTextZoom = TEXT_ZOOM_100;

    public SizeChangeListener mSizeChangeListener;

    /**
     * Both callbacks fire together on each release, with pagechange always before sizechange.
     */
    public interface SizeChangeListener {

        public void sizechange(int textzoom);

        public void pagechange();
    }

    public void setSizeChangeListener(SizeChangeListener sizeChangeListener) {
        mSizeChangeListener = sizeChangeListener;
    }

    public SizeChangeListener getSizeChangeListener() {
        return mSizeChangeListener;
    }

    public SeekBarTextSizeChangeListener(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.e(TAG, "onStopTrackingTouch");
        int progress = seekBar.getProgress();
        int curProgress = 0;
        // The reset matters for progress outside 0..30, which matches no branch below. Such a
        // value falls back to 100% zoom, with the bar moved to position 0.
        mTextZoom = TEXT_ZOOM_100;

        // 吸附到最近的档位
        if (progress <= 5 && progress >= 0) {
            mTextZoom = TEXT_ZOOM_75;
            curProgress = 0;
        } else if (progress <= 15 && progress > 5) {
            mTextZoom = TEXT_ZOOM_100;
            curProgress = 10;
        } else if (progress <= 25 && progress > 15) {
            mTextZoom = TEXT_ZOOM_125;
            curProgress = 20;
        } else if (progress <= 30 && progress > 25) {
            mTextZoom = TEXT_ZOOM_150;
            curProgress = 30;
        }

        Log.e(TAG, "onStopTrackingTouch, mTextZoom: " + mTextZoom);
        seekBar.setProgress(curProgress);
        // 保存当前的字体大小到SP
        SpUtil.setTextSize(mTextZoom);
        Log.e(TAG, "onStopTrackingTouch, mTextZoom(SP): " + SpUtil.getTextSize());
        // Saving happens even with no listener set. The listener only learns of the change after
        // the value is stored.
        if (mSizeChangeListener != null) {
            mSizeChangeListener.pagechange();
            mSizeChangeListener.sizechange(mTextZoom);
        }
    }
}
