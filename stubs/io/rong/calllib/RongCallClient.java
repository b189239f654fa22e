// Stand-in for RongCloud CallLib's RongCallClient (a device: no audio or video is carried): moves a call through outgoing, connected and disconnected.
package io.rong.calllib;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.rong.imkit.RongContext;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * There while the IM client is connected. A call it starts rings, then connects after RING_MILLIS as if
 * answered, and ends on hang-up; the invitation waits for the called user, who gets it as an incoming call
 * once they are the connected user and set a received-call listener. Listeners are called on the main thread.
 */
public class RongCallClient {
    /** How long an outgoing call rings before it is answered. */
    public static final long RING_MILLIS = 2000;

    private static final RongCallClient INSTANCE = new RongCallClient();
    /** Invitations not yet answered, by the called user. */
    private static final Map<String, RongCallSession> invitations = new ConcurrentHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IRongCallListener callListener;
    private RongCallSession session;
    private boolean connected;
    private Runnable answer;

    public static RongCallClient getInstance() {
        return RongIMClient.getInstance().getCurrentUserId() == null ? null : INSTANCE;
    }

    /** Also hands over an invitation waiting for the connected user, unless they are in a call. */
    public static void setReceivedCallListener(IRongReceivedCallListener listener) {
        String self = RongIMClient.getInstance().getCurrentUserId();
        RongCallSession invitation = self == null ? null : invitations.get(self);
        RongCallSession current = INSTANCE.session;
        if (listener != null && invitation != null && (current == null || !current.getSelfUserId().equals(self))) {
            INSTANCE.handler.removeCallbacks(INSTANCE.answer);
            INSTANCE.session = invitation;
            INSTANCE.connected = false;
            INSTANCE.handler.post(() -> listener.onReceivedCall(invitation));
        }
    }

    public void setVoIPCallListener(IRongCallListener listener) {
        callListener = listener;
    }

    public RongCallSession getCallSession() {
        return session;
    }

    public void startCall(Conversation.ConversationType type, String targetId, List<String> userIds,
                          List<String> observerUserIds, RongCallCommon.CallMediaType mediaType, String extra) {
        String self = RongIMClient.getInstance().getCurrentUserId();
        String callId = UUID.randomUUID().toString();
        final RongCallSession outgoing = new RongCallSession(callId, type, targetId, mediaType, extra, self, self);
        invitations.put(targetId, new RongCallSession(callId, type, self, mediaType, extra, self, targetId));
        session = outgoing;
        connected = false;
        final SurfaceView localVideo = video(outgoing, self);
        handler.post(() -> {
            if (callListener != null) {
                callListener.onCallOutgoing(outgoing, localVideo);
            }
        });
        answer = () -> connect(outgoing, localVideo);
        handler.postDelayed(answer, RING_MILLIS);
    }

    public void acceptCall(String callId) {
        if (session != null && session.getCallId().equals(callId) && !connected) {
            invitations.remove(session.getSelfUserId());
            final RongCallSession incoming = session;
            final SurfaceView localVideo = video(incoming, incoming.getSelfUserId());
            handler.post(() -> connect(incoming, localVideo));
        }
    }

    /** Ends the call: HANGUP once connected, else CANCEL for the caller and REJECT for the called. */
    public void hangUpCall(String callId) {
        final RongCallSession ended = session;
        if (ended == null || !ended.getCallId().equals(callId)) {
            return;
        }
        boolean outgoing = ended.getSelfUserId().equals(ended.getCallerUserId());
        final RongCallCommon.CallDisconnectedReason reason = connected ? RongCallCommon.CallDisconnectedReason.HANGUP
                : outgoing ? RongCallCommon.CallDisconnectedReason.CANCEL : RongCallCommon.CallDisconnectedReason.REJECT;
        invitations.remove(outgoing ? ended.getTargetId() : ended.getSelfUserId());
        handler.removeCallbacks(answer);
        session = null;
        connected = false;
        handler.post(() -> {
            if (callListener != null) {
                callListener.onCallDisconnected(ended, reason);
            }
        });
    }

    public void changeCallMediaType(final RongCallCommon.CallMediaType mediaType) {
        if (session != null) {
            session.setMediaType(mediaType);
            final String self = session.getSelfUserId();
            handler.post(() -> {
                if (callListener != null) {
                    callListener.onMediaTypeChanged(self, mediaType, null);
                }
            });
        }
    }

    public void setEnableLocalAudio(boolean enabled) {
        audioManager().setMicrophoneMute(!enabled);
    }

    public void setEnableSpeakerphone(boolean enabled) {
        audioManager().setSpeakerphoneOn(enabled);
    }

    /** No camera is used here. */
    public void switchCamera() {
    }

    public void onPermissionGranted() {
    }

    /** Without its permissions the call cannot go on. */
    public void onPermissionDenied() {
        if (session != null) {
            hangUpCall(session.getCallId());
        }
    }

    private void connect(RongCallSession call, SurfaceView localVideo) {
        if (session != call) {
            return;
        }
        connected = true;
        if (callListener != null) {
            callListener.onCallConnected(call, localVideo);
            callListener.onRemoteUserJoined(call.getTargetId(), call.getMediaType(), 1, video(call, call.getTargetId()));
        }
    }

    private SurfaceView video(RongCallSession call, String userId) {
        SurfaceView view = call.getMediaType() == RongCallCommon.CallMediaType.VIDEO ? new SurfaceView(RongContext.getInstance()) : null;
        for (CallUserProfile profile : call.getParticipantProfileList()) {
            if (profile.getUserId().equals(userId)) {
                profile.setVideoView(view);
            }
        }
        return view;
    }

    private AudioManager audioManager() {
        return (AudioManager) RongContext.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }
}
