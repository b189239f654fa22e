// Stand-in for RongCloud CallLib's IRongCallListener: told how the current call goes.
package io.rong.calllib;

import android.view.SurfaceView;

/**
 * Only seven callbacks are declared here; CallLib's listener also has others, such as onError,
 * onRemoteUserRinging and onRemoteUserLeft.
 */
public interface IRongCallListener {
    void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo);

    void onCallConnected(RongCallSession callSession, SurfaceView localVideo);

    void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason);

    void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, int userType, SurfaceView remoteVideo);

    void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView video);

    void onNetworkSendLost(int lossRate);

    void onNetworkReceiveLost(int lossRate);
}
