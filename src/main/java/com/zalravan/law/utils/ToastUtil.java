/*
 * Shows toasts through the application context, so no activity is needed; the single static toast
 * is cancelled before its replacement is shown.
 */
package com.zalravan.law.utils;

import android.widget.Toast;

import com.zalravan.law.common.MyApplication;

/**
 * Toast 工具类，新的提示会替换还在显示的旧提示
 */
public class ToastUtil {

    private static Toast toast;

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        show(MyApplication.getInstance().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(int resId, int duration) {
        show(MyApplication.getInstance().getString(resId), duration);
    }

    public static void show(CharSequence text, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        // Like any Toast, this needs a thread with a Looper, normally the main thread.
        toast = Toast.makeText(MyApplication.getInstance(), text, duration);
        toast.show();
    }
}
