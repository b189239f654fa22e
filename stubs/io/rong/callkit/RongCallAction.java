// Stand-in for RongCloud CallKit's RongCallAction: why a call screen opens; its name travels as the "callAction" extra.
package io.rong.callkit;

public enum RongCallAction {
    ACTION_OUTGOING_CALL, ACTION_INCOMING_CALL, ACTION_RESUME_CALL;

    public String getName() {
        return name();
    }
}
