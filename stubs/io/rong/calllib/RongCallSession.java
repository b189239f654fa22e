// Stand-in for RongCloud CallLib's RongCallSession: one call as this user sees it, who called whom, how and with which extra.
package io.rong.calllib;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class RongCallSession implements Parcelable {
    private final String callId;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private RongCallCommon.CallMediaType mediaType;
    private final String extra;
    private final String callerUserId;
    private final String selfUserId;
    private final List<CallUserProfile> participants = new ArrayList<>();

    /** targetId: the other party; the caller is also the inviter. */
    public RongCallSession(String callId, Conversation.ConversationType conversationType, String targetId,
                           RongCallCommon.CallMediaType mediaType, String extra, String callerUserId, String selfUserId) {
        this.callId = callId;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.mediaType = mediaType;
        this.extra = extra;
        this.callerUserId = callerUserId;
        this.selfUserId = selfUserId;
        // The participant list here is only this user and targetId, fixed when the session is
        // built; in CallLib it follows who joins and leaves the call.
        participants.add(new CallUserProfile(selfUserId));
        participants.add(new CallUserProfile(targetId));
    }

    public String getCallId() {
        return callId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(RongCallCommon.CallMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public String getExtra() {
        return extra;
    }

    public String getCallerUserId() {
        return callerUserId;
    }

    /**
     * Returns the caller here, so inviter and caller never differ; CallLib's session keeps the
     * inviter apart, and in a multi-party call it can be someone else.
     */
    public String getInviterUserId() {
        return callerUserId;
    }

    public String getSelfUserId() {
        return selfUserId;
    }

    public List<CallUserProfile> getParticipantProfileList() {
        return participants;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callId);
        dest.writeInt(conversationType.getValue());
        dest.writeString(targetId);
        dest.writeInt(mediaType.ordinal());
        dest.writeString(extra);
        dest.writeString(callerUserId);
        dest.writeString(selfUserId);
    }

    public static final Creator<RongCallSession> CREATOR = new Creator<RongCallSession>() {
        @Override
        public RongCallSession createFromParcel(Parcel in) {
            return new RongCallSession(in.readString(), Conversation.ConversationType.setValue(in.readInt()), in.readString(),
                    RongCallCommon.CallMediaType.values()[in.readInt()], in.readString(), in.readString(), in.readString());
        }

        @Override
        public RongCallSession[] newArray(int size) {
            return new RongCallSession[size];
        }
    };
}
