/*
 * Lazily creates one shared instance and shows a short system toast with the download_complete
 * string.
 */
package com.zalravan.law.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zalravan.law.R;

/**
 * 下载完成的提示
 */
public class PictureToast {

    private static PictureToast toastDownload;

    public static PictureToast getToastDownload() {
        if (toastDownload == null) {
            toastDownload = new PictureToast();
        }
        return toastDownload;
    }

    /**
     * 在屏幕中间提示下载完成（root 为自定义提示布局的父布局，这里用系统样式，不需要）
     */
    public void ToastShow(Context context, ViewGroup root) {
        Toast toast = Toast.makeText(context, R.string.download_complete, Toast.LENGTH_SHORT);
        // Centred with zero x and y offsets rather than at the default bottom placement.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
