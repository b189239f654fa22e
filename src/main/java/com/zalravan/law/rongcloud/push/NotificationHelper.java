/*
 * Builds and posts local notifications for RongCloud push messages on one app channel. rongPush
 * parses the message's extra JSON, gives up when it is not PushJson, and otherwise builds a
 * notification whose tap broadcasts the raw JSON to NotificationBroadcastReceiver.
 * getRongNotification stores a fresh id in a field that notify then reads, so for each message the
 * two must be called in that order, as rongPush does. On Android 8.0 and later the constructor
 * registers the channel before any notification uses it.
 */
package com.zalravan.law.rongcloud.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zalravan.law.R;
import com.zalravan.law.model.PushJson;
import com.zalravan.law.utils.JsonUtil;

import io.rong.push.notification.PushNotificationMessage;

public class NotificationHelper extends ContextWrapper {
    /**
     * Channel ID
     */
    public static final String PRIMARY_CHANNEL = "primary_channel";
    /**
     * Set by getRongNotification and read by notify when posting; 0 until the first build.
     */
    private int id = 0;
    final String CHANNEL_NAME = "消息推送";
    /**
     * The class that manages the notification manager.
     */
    private NotificationManager mManager;

    /**
     * Lazily creates one shared instance with double-checked locking; the context from the first
     * call is the one kept.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    private static NotificationHelper instance;

    /**
     * Implemented constructor registration channel
     *
     * @param ctx App context.
     */
    public NotificationHelper(Context ctx) {
        super(ctx);
        //Versions above 8.0 are created according to a standard specification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8.0, so older versions skip this, and
            // NotificationCompat ignores the channel id there.
            NotificationChannel notificationChannel = new NotificationChannel(PRIMARY_CHANNEL,
                    CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationChannel.setDescription("常规推送");
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            getManager().createNotificationChannel(notificationChannel);
        }
    }


    /**
     * Create notifications to send push
     *
     * @param pushNotificationMessage Msgs to send.
     */
    public NotificationCompat.Builder getRongNotification(PushNotificationMessage pushNotificationMessage) {
        String content = pushNotificationMessage.getExtra();
        PushJson structure = JsonUtil.JsonToObject(content, PushJson.class);
        if (structure == null) {
            return null;
        }
        // Targets the receiver explicitly; the receiver navigates only when the action below is
        // set.
        Intent notificationIntent = new Intent(this, NotificationBroadcastReceiver.class);
        // 设置action，防止收到其他广播
        notificationIntent.setAction("notification_clicked");
        // Tells the receiver which notification id to cancel on tap.
        notificationIntent.putExtra(NotificationBroadcastReceiver.TYPE, 0);
        notificationIntent.putExtra("extra", content);
        // The millisecond clock as decimal text loses its first four characters. For a 13-digit
        // value the remaining 9 digits are at most 999,999,999, which fits in an int, and the
        // result changes every millisecond.
        this.id = Integer.parseInt(String.valueOf(System.currentTimeMillis()).substring(4));
        // The same id serves as the request code, so each notification gets its own PendingIntent
        // with its own extras; FLAG_ONE_SHOT lets it fire once.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, this.id, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, PRIMARY_CHANNEL);
        // Auto-cancel removes the notification from the status bar when it is tapped.
        builder.setSmallIcon(getSmallIcon())
                .setContentTitle(structure.getPushTitle())
                 .setContentText(pushNotificationMessage.getPushContent())
                 .setSound(notificationSound)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        return builder;
    }


    /**
     * Put notifications on the status bar
     *
     * @param nb info.
     */
    public void notify(NotificationCompat.Builder nb) {

        // Posts under the id from the last getRongNotification call, so a repeated id replaces the
        // earlier notification.
        getManager().notify(this.id, nb.build());
    }

    /**
     * Gets NotificationManager instance
     *
     * @return manager
     */
    private NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    /**
     * To send Rong Cloud push notifications
     */
    public void rongPush(PushNotificationMessage pushNotificationMessage) {
        NotificationCompat.Builder builder = getRongNotification(pushNotificationMessage);
        if (builder == null) {
            return;
        }
        notify(builder);
    }

    private int getSmallIcon() {
        return R.mipmap.icon;
    }

}
