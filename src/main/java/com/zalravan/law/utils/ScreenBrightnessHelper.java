/*
 * Reads the screen brightness from system settings, falling back to a fixed value when the setting
 * cannot be read.
 */
package com.zalravan.law.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 屏幕亮度
 */
public class ScreenBrightnessHelper {

    private static final int DEFAULT_BRIGHTNESS = 125;

    /**
     * 系统亮度 0-255，读不到时取中间值
     */
    public static int getSystemBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, DEFAULT_BRIGHTNESS);
    }
}
