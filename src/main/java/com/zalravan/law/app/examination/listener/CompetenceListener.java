/*
 * Callback that asks for a permission, with a dialog and a port string.
 */
package com.zalravan.law.app.examination.listener;

import android.app.Dialog;

public interface CompetenceListener {
    void requestPermission(ResponseAuthListener listener, Dialog mDialog, String rejectPort);
}
