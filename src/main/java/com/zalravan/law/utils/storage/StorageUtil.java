/*
 * Gives the app's storage folder path inside external files storage and holds size constants, with
 * a 20 MB free-space threshold. The path is only built as a string, and the folder is not created.
 */
package com.zalravan.law.utils.storage;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * 存储卡工具类
 *
 */

public class StorageUtil {

    private static final String TAG = "StorageUtil";

    public static final String appName = "lawCanon";

    /**
     * M is 1,048,576 bytes, so THRESHOLD_MIN_SPCAE is 20,971,520 bytes.
     */
    public static final long M = 1024 * 1024;

    // 可用空间阀值,20M
    public static final long THRESHOLD_MIN_SPCAE = 20 * M;

    public static String getAppDirectory(Context context) {
        // Logs at error level on every call and computes the path a second time for the return
        // value.
        Log.e(TAG,"getAppDirectory >>>> "+context.getExternalFilesDir("")+ File.separator +appName);
        return context.getExternalFilesDir("") + File.separator +appName;
    }

}
