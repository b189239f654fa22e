package com.zalravan.law.rongcloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;

/**
 * Told by RCUtil ("lawyer_accept") when a call reaches a lawyer who is in a chat, once the caller's
 * name and picture are known; it opens the incoming call screen for the ringing call.
 */
public class LawyerAcceptReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RongCallSession session = RongCallClient.getInstance().getCallSession();
        if (session != null) {
            RCUtil.getInstance().startVoIPActivity(context, session, false);
        }
    }
}
