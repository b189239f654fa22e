/*
 * Runtime permission helper: a request either calls onPermissionGranted at once when every
 * permission is already held, or asks the system and parks the request code and listener in static
 * fields. The host Activity or Fragment must forward its onRequestPermissionsResult to the static
 * onRequestPermissionsResult, which matches the code, clears the pending state and calls granted
 * or denied. Only one request can be pending; a second call before the result replaces the first
 * listener.
 */
package com.zalravan.law.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * 运行时权限：都已授予时直接回调 onPermissionGranted，否则发起请求，结果由页面的 onRequestPermissionsResult 转回这里
 */
public class MPermissionUtils {

    /**
     * -1 marks that no request is pending.
     */
    private static int mRequestCode = -1;
    private static OnPermissionListener mOnPermissionListener;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        if (checkPermissions(activity, permissions)) {
            listener.onPermissionGranted();
            return;
        }
        mRequestCode = requestCode;
        mOnPermissionListener = listener;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void requestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, OnPermissionListener listener) {
        if (checkPermissions(fragment.requireContext(), permissions)) {
            listener.onPermissionGranted();
            return;
        }
        mRequestCode = requestCode;
        mOnPermissionListener = listener;
        fragment.requestPermissions(permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes, or arriving with nothing pending, are ignored, so hosts
        // can forward every result here.
        if (requestCode != mRequestCode || mOnPermissionListener == null) {
            return;
        }
        OnPermissionListener listener = mOnPermissionListener;
        // Cleared before the listener runs, so a listener that starts a new request inside its
        // callback keeps that new pending state.
        mOnPermissionListener = null;
        mRequestCode = -1;
        // An empty grantResults, which the system delivers when the request is interrupted, counts
        // as denied.
        if (grantResults.length > 0 && verifyPermissions(grantResults)) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    private static boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
