/*
 * Throttles taps through one static timestamp shared by every caller, e.g. a pass at 5000 ms
 * rejects 5600 without moving the timestamp, and 6000 passes again.
 */
package com.zalravan.law.utils;

import android.os.SystemClock;

/**
 * 防止按钮连点
 */
public class ButtonUtils {

    private static final long MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Starts one window back so the first call passes.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * 距上一次放行的点击已过 1 秒时返回 true 并放行，否则返回 false
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
