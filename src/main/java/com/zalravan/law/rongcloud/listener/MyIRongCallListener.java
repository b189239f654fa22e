/*
 * Callback contract for call events: connection with the local video view, disconnection with its
 * reason and recording details, call-time updates, and a finishing notice carrying two flags.
 */
package com.zalravan.law.rongcloud.listener;

import android.view.SurfaceView;

import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

public interface MyIRongCallListener {

    /**
     * 已经接通
     *
     * @param callSession     通话实体
     * @param localVideo      本地窗口
     */
   void onCallConnected(RongCallSession callSession, SurfaceView localVideo, String remoteVideo);

    /**
     * @param session              通话实体
     * @param reason               结束原因
     */
   void onCallDisconnected(RongCallSession session, RongCallCommon.CallDisconnectedReason reason, String remoteVideo, boolean isHasReceive, boolean isRecoder, long recordFile);

   void onAddCallTime(long time, String mediaType, String isHasReceive);

   void onFinish(boolean hasConntected , boolean isReceivedCall);

}
