/*
 * Handles clicks on push notifications from the RongCloud push library by parsing the message's
 * extra field as JSON into PushJson and opening the matching screen. Messages whose extra doesn't
 * parse are routed by the screen in front: MainActivity if there is none, or a fresh start of the
 * conversation or chat screen when one of those is showing. Parsed messages are routed by
 * nextAction and, for action 3, by type. The return value tells the library whether the click was
 * handled here.
 */
package com.zalravan.law.rongcloud.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalravan.law.app.MainActivity;
import com.zalravan.law.app.discovery2.AroundSthDetailsActivity;
import com.zalravan.law.app.home.newshot.NewsHotDetailsActivity;
import com.zalravan.law.app.mine.invitefriend.InviteFriendActivity;
import com.zalravan.law.base.BaseWebViewActivity;
import com.zalravan.law.common.MyApplication;
import com.zalravan.law.model.PushJson;
import com.zalravan.law.rongcloud.ConversationActivity;
import com.zalravan.law.rongcloud.legalaidservices.ChatActivity;
import com.zalravan.law.utils.JsonUtil;
import com.zalravan.law.utils.SpUtil;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * 融云推送消息接收类
 */
public class MyNotificationReceiver extends PushMessageReceiver {
    NotificationHelper mHelper;

    /**
     * Notification 到达时执行
     * @param context 应用接收该条消息时所处的上下文
     * @param s       推送类型
     * @param pushNotificationMessage  {@link PushNotificationMessage PushNotificationMessage}
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType s, PushNotificationMessage pushNotificationMessage) {
        // Returning false leaves the display of arriving notifications to the push library.
        return false;
    }

    /**
     * Holds the last parsed click payload; each click overwrites it, including with null.
     */
    public PushJson pushJson;

    /**
     * Notification  被点击时执行
     * @param context 应用接收该条消息时所处的上下文
     * @param s       推送类型
     * @param pushNotificationMessage  {@link PushNotificationMessage PushNotificationMessage}
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType s, PushNotificationMessage pushNotificationMessage) {
        PushJson structure = JsonUtil.JsonToObject(pushNotificationMessage.getExtra(), PushJson.class);
        pushJson = structure;
        // A null result means the extra was absent or not PushJson JSON.
        if (structure == null) {
            //这里只做融云的出来了
            Activity currentActivity = MyApplication.getInstance().getCurActivity();
            if (currentActivity == null) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } else {
                // getLocalClassName drops the application package prefix, so these short names
                // match the activities under the rongcloud package.
                if (currentActivity.getLocalClassName().equals("rongcloud.ConversationActivity")) {
                    Intent intent = new Intent(context, ConversationActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                } else if (currentActivity.getLocalClassName().equals("rongcloud.legalaidservices.ChatActivity")) {
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                }
                // When the current screen is neither chat activity, nothing is started and the
                // click is left to the default handling.
                return false;
            }
        }
        // nextAction 1 opens the main screen, 2 a web view with the pushed url and title, and 3 a
        // detail screen chosen by type.
        if (pushJson.getNextAction() == 1) {

            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        // From here on every path returns true, including a nextAction other than 1, 2 or 3, which
        // opens nothing.
        if (pushJson.getNextAction() == 2) {
            Intent intent = new Intent(context, BaseWebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", pushJson.getUrl());
            intent.putExtra("title", pushJson.getPushTitle());
            context.startActivity(intent);
        }
        else if (pushJson.getNextAction() == 3) {
            // Type 1 opens the around-detail screen, type 2 the news detail with its title, and
            // any other type the invite screen.
            if (pushJson.getType() == 1) {
                Intent intent = new Intent(context, AroundSthDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", pushJson.getId());
                // The account extra is the logged-in user's account or an empty string, so it is
                // never absent.
                if (SpUtil.isLogin()) {
                    intent.putExtra("userAccount",  SpUtil.getUser().getUserAccount());
                } else {
                    intent.putExtra("userAccount", "");
                }
                context.startActivity(intent);
            } else if (pushJson.getType() == 2) {
                Intent intent = new Intent(context, NewsHotDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", pushJson.getId());
                intent.putExtra("title", pushJson.getTitle());
                if (SpUtil.isLogin()) {
                    intent.putExtra("userAccount", SpUtil.getUser().getUserAccount());
                } else {
                    intent.putExtra("userAccount", "");
                }
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, InviteFriendActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }


        return true;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        // Logs every third-party push state change, then defers to the library's default handling.
        Log.e("MyNotificationReceiver", "pushType: " + pushType.getName() + ", action: " + action + "，resultCode： " + resultCode);
        PushType type = PushType.HUAWEI;
        super.onThirdPartyPushState(pushType, action, resultCode);
    }


}
