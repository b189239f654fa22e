package com.zalravan.law.rongcloud.push;

import android.content.Intent;
import android.provider.Settings;

import com.zalravan.law.common.MyApplication;

/**
 * Opens the system screen where the user can allow this app's notifications.
 */
public class NotificationUtils {

    public static void gotoSet() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, MyApplication.getInstance().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }
}
