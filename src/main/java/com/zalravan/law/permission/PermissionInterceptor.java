/*
 * Implements the library's permission request interceptor. launchPermissionRequest builds an
 * AlertDialog from the title and message given to the constructor. Only its positive button
 * forwards the same activity, permission list and callback to the interface's default
 * launchPermissionRequest.
 */
package com.zalravan.law.permission;

import android.app.Activity;
import android.app.AlertDialog;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.zalravan.law.R;

import java.util.List;

/**
 * 申请权限前先说明用途：确定后再向系统申请，取消则按拒绝处理
 */
public class PermissionInterceptor implements IPermissionInterceptor {

    private final String title;
    private final String message;

    public PermissionInterceptor(String title, String message) {
        this.title = title;
        this.message = message;
    }

    @Override
    public void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        // The dialog cannot be closed by back or an outside touch, so the callback is answered
        // through one of the two buttons.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, (dialog, which) ->
                        IPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback))
                .setNegativeButton(R.string.cancel, (dialog, which) -> callback.onDenied(allPermissions, false))
                .show();
    }
}
