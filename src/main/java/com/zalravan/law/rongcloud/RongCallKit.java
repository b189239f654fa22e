/*
 * Two static launchers build implicit intents for the call screens, limited to this app's package.
 * Static fields hold state shared across the call and read by BaseCallActivity. That activity sets
 * flagCall from the outgoing intent's extra in onCreate, fetches the listener there, and reads
 * extra when it bills time. Because the state is static, it holds one call at a time for the whole
 * process.
 */
package com.zalravan.law.rongcloud;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalravan.law.rongcloud.listener.MyIRongCallListener;

import java.util.ArrayList;

import io.rong.callkit.RongCallAction;
import io.rong.imlib.model.Conversation;

/**
 * 发起音视频通话，并保存通话期间共用的状态：附加信息（订单号）、通话类别、是否在聊天页、通话监听
 */
public class RongCallKit {

    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO
    }

    /**
     * The call screens are reached only through these action strings, so they must match the
     * actions those screens are registered for.
     */
    private static final String ACTION_SINGLE_AUDIO = "io.rong.intent.action.voip.SINGLEAUDIO";
    private static final String ACTION_SINGLE_VIDEO = "io.rong.intent.action.voip.SINGLEVIDEO";
    private static final String ACTION_MULTI_AUDIO = "io.rong.intent.action.voip.MULTIAUDIO";
    private static final String ACTION_MULTI_VIDEO = "io.rong.intent.action.voip.MULTIVIDEO";

    private static String extra;
    // 0：带订单号的咨询通话；1：没有订单号的通话（法律援助终端呼入律师）
    private static int flagCall;
    private static boolean isInChat;
    private static MyIRongCallListener myVoIPCallListener;

    /**
     * 发起单人通话
     *
     * @param extra         附加信息（订单号），随通话发给对方
     * @param orderCallTime 订单的通话时长
     */
    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType, String extra, int orderCallTime) {
        // Only AUDIO picks the audio action; any other media type opens the video screen.
        Intent intent = new Intent(mediaType == CallMediaType.CALL_MEDIA_TYPE_AUDIO ? ACTION_SINGLE_AUDIO : ACTION_SINGLE_VIDEO);
        intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.name());
        intent.putExtra("targetId", targetId);
        intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
        // The static extra is not set here. BaseCallActivity turns this intent value into the call
        // flag when the call is outgoing.
        intent.putExtra("extra", extra);
        // Seconds already used by the order. BaseCallActivity adds the current call's seconds to
        // this, so 1500 earlier plus 300 now reaches the 1800-second limit.
        intent.putExtra("orderCallTime", orderCallTime);
        // NEW_TASK lets a non-activity context, such as the application, start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * 发起多人通话
     */
    public static void startMultiCall(Context context, Conversation.ConversationType conversationType, String targetId,
                                      CallMediaType mediaType, ArrayList<String> userIds) {
        // No extra is passed here, so BaseCallActivity flags a multi call started this way as 1,
        // and that call is never billed.
        Intent intent = new Intent(mediaType == CallMediaType.CALL_MEDIA_TYPE_AUDIO ? ACTION_MULTI_AUDIO : ACTION_MULTI_VIDEO);
        intent.putExtra("conversationType", conversationType.name());
        intent.putExtra("targetId", targetId);
        intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
        intent.putStringArrayListExtra("invitedUsers", userIds);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    public static String getExtra() {
        return extra;
    }

    public static void setExtra(String extra) {
        RongCallKit.extra = extra;
    }

    /**
     * 按通话的附加信息设置通话类别：有订单号为 0，没有为 1
     */
    public static void setFlagCall(String extra) {
        // Both null and "" give 1; any non-empty order code gives 0.
        flagCall = TextUtils.isEmpty(extra) ? 1 : 0;
    }

    public static int getFlagCall() {
        return flagCall;
    }

    public static boolean getIsInChat() {
        return isInChat;
    }

    public static void setIsInChat(boolean inChat) {
        isInChat = inChat;
    }

    public static void setMyVoIPCallListener(MyIRongCallListener listener) {
        // Only one listener is held, and a later call replaces it. BaseCallActivity checks for
        // null before reporting added time.
        myVoIPCallListener = listener;
    }

    /**
     * 通话页面用它回调通话的接通、结束和加时
     */
    public static MyIRongCallListener getMyVoIPCallListener() {
        return myVoIPCallListener;
    }
}
