// Stand-in for RongCloud CallLib's RongCallCommon: call media types and the reasons a call ends.
package io.rong.calllib;

public class RongCallCommon {
    public enum CallMediaType {
        AUDIO(1), VIDEO(2);

        private final int value;

        CallMediaType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum CallDisconnectedReason {
        /** This side hung up before the call was answered. */
        CANCEL,
        REJECT,
        HANGUP,
        NETWORK_ERROR,
        REMOTE_HANGUP,
        REMOTE_NETWORK_ERROR,
        INIT_VIDEO_ERROR,
        SERVICE_DISCONNECTED
    }
}
