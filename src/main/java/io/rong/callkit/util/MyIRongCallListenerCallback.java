/*
 * Declares callbacks for a call's elapsed time, its connection with a local video view, and its
 * disconnection with a reason.
 */
package io.rong.callkit.util;

import android.view.SurfaceView;

import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

public interface MyIRongCallListenerCallback {

    void onAddCallTime(long duration);

    void onCallConnected(RongCallSession callSession, SurfaceView localVideo,String from);

    void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason, String target);
}
