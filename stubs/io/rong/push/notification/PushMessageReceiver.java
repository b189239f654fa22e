// Stand-in for RongCloud push's PushMessageReceiver: a BroadcastReceiver that hands push broadcasts to its callbacks.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

/** Broadcasts: a notification arrived or was tapped, or a third-party push state. */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String ACTION_THIRD_PARTY_PUSH_STATE = "io.rong.push.intent.THIRD_PARTY_PUSH_STATE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String pushTypeName = intent.getStringExtra("pushType");
        PushType pushType = PushType.RONG;
        for (PushType type : PushType.values()) {
            if (type.getName().equals(pushTypeName)) {
                pushType = type;
            }
        }
        PushNotificationMessage message = intent.getParcelableExtra("message");
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction()) && message != null) {
            onNotificationMessageArrived(context, pushType, message);
        } else if (ACTION_MESSAGE_CLICKED.equals(intent.getAction()) && message != null) {
            onNotificationMessageClicked(context, pushType, message);
        } else if (ACTION_THIRD_PARTY_PUSH_STATE.equals(intent.getAction())) {
            onThirdPartyPushState(pushType, intent.getStringExtra("action"), intent.getLongExtra("resultCode", 0));
        }
    }

    /** Returns true when the app shows the notification itself. */
    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    /** Returns true when the app handles the tap itself. */
    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
    }
}
