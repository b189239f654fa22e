/*
 * Callback for a granted permission, with the activity, dialog and port.
 */
package com.zalravan.law.app.examination.listener;

import android.app.Dialog;

import com.zalravan.law.base.BaseActivity;

public interface ResponseAuthListener {
    void successPermission(BaseActivity activity, Dialog mDialog, String applyPort);
}
