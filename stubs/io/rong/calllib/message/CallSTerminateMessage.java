// Stand-in for RongCloud CallLib's call summary message ("RC:VCSummary"): the record a finished call leaves in the chat.
package io.rong.calllib.message;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

public class CallSTerminateMessage extends MessageContent {
    @Override
    protected String objectName() {
        return "RC:VCSummary";
    }

    public static final Creator<CallSTerminateMessage> CREATOR = new Creator<CallSTerminateMessage>() {
        @Override
        public CallSTerminateMessage createFromParcel(Parcel in) {
            CallSTerminateMessage message = new CallSTerminateMessage();
            message.setUserInfo(in.readParcelable(CallSTerminateMessage.class.getClassLoader()));
            return message;
        }

        @Override
        public CallSTerminateMessage[] newArray(int size) {
            return new CallSTerminateMessage[size];
        }
    };
}
