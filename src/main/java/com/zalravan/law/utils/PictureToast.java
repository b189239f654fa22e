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
     * 在屏幕中间提示下载完成；root 不为空时提示的文字用 root 所在页面的上下文
     */
    public void ToastShow(Context context, ViewGroup root) {
        Context ctx = root == null ? context : root.getContext();
        Toast toast = Toast.makeText(ctx, R.string.download_complete, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
