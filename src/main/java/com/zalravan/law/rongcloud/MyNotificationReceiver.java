/*
 * Handles events from the RongCloud push library. A tap on a notification opens MainActivity in a
 * new task and reports the tap as handled, unless the foreground activity is the conversation
 * screen. The arrival of a notification is always reported as not handled.
 */
package com.zalravan.law.rongcloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalravan.law.app.MainActivity;
import com.zalravan.law.common.MyApplication;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class MyNotificationReceiver extends PushMessageReceiver {
    // 通知栏消息点击的时候调用
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        Activity topActivity = MyApplication.getInstance().getTopActivity();
        boolean flag = false;
        // getLocalClassName is relative to the app package, so this matches ConversationActivity
        // in the rongcloud package; that case returns false.
        if(topActivity!=null && topActivity.getLocalClassName().equals("rongcloud.ConversationActivity")){
            flag = false;
        }else{
            Intent launchIntent = new Intent(context, MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an activity.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
            flag = true;
        }

        return flag;
    }

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

}
