/*
 * Handles the broadcast fired when a notification built by NotificationHelper is tapped: the
 * intent carries the raw push JSON under "extra", a notification id under TYPE and the action
 * "notification_clicked". It first cancels the notification whose id is given, then parses the
 * JSON and opens a screen chosen by nextAction and type, as MyNotificationReceiver does, except
 * that web pages get an empty title.
 */
package com.zalravan.law.rongcloud.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalravan.law.app.MainActivity;
import com.zalravan.law.app.discovery2.AroundSthDetailsActivity;
import com.zalravan.law.app.home.newshot.NewsHotDetailsActivity;
import com.zalravan.law.app.mine.invitefriend.InviteFriendActivity;
import com.zalravan.law.base.BaseWebViewActivity;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.PushJson;
import com.zalravan.law.utils.JsonUtil;
import com.zalravan.law.utils.SpUtil;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    /**
     * Intent key for the id of the notification to cancel; NotificationHelper writes it.
     */
    public static final String TYPE = "type";

    public NotificationBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String extra = intent.getStringExtra("extra");
        PushJson pushJson = JsonUtil.JsonToObject(extra, PushJson.class);

        // -1 is the sentinel for no id, in which case nothing is cancelled.
        int type = intent.getIntExtra(TYPE, -1);
        if (type != -1) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Activity.NOTIFICATION_SERVICE);
            // By Id to clear the notification.
            notificationManager.cancel(type);
        }

        //点击事件
        if (action.equals("notification_clicked")) {

            // Reached only for the "notification_clicked" action; nextAction 1 returns right after
            // starting the main screen, skipping the branches below.
            if (pushJson.getNextAction() == 1) {

                Intent intent1 = new Intent(context, MainActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
                return;
            }
            if (pushJson.getNextAction() == 2) {
                Intent intent1 = new Intent(context, BaseWebViewActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("url", pushJson.getUrl());
                intent1.putExtra("title", "");
                context.startActivity(intent1);
            } else if (pushJson.getNextAction() == 3) {
                // Type 1 and 2 open detail screens with the id and the user account or an empty
                // string, and other types open the invite screen.
                if (pushJson.getType() == 1) {
                    Intent intent1 = new Intent(context, AroundSthDetailsActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.putExtra("id", pushJson.getId());
                    if (SpUtil.isLogin()) {
                        intent1.putExtra("userAccount", SpUtil.getUser().getUserAccount());
                    } else {
                        intent1.putExtra("userAccount", "");
                    }
                    context.startActivity(intent1);
                } else if (pushJson.getType() == 2) {
                    Intent intent1 = new Intent(context, NewsHotDetailsActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.putExtra("id", pushJson.getId());
                    intent1.putExtra("title", pushJson.getTitle());
                    if (SpUtil.isLogin()) {
                        intent1.putExtra("userAccount", SpUtil.getUser().getUserAccount());
                    } else {
                        intent1.putExtra("userAccount", "");
                    }
                    context.startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(context, InviteFriendActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                }
            } else {
                //这里只做融云的出来了
                Activity currentActivity = MyApplication.getInstance().getCurActivity();
                // Any nextAction other than 1, 2 or 3 opens the main screen unless the
                // conversation screen is already in front.
                if (currentActivity != null) {
                    if (currentActivity.getLocalClassName().equals("rongcloud.ConversationActivity")) {//如果已经在ConversationActivity就不用跳了
                        return;
                    }
                }
                Intent intent1 = new Intent(context, MainActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
        }
    }
}
