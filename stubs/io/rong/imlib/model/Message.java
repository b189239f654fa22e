// Stand-in for RongCloud IMLib's Message: a message of a conversation as stored for one user, with ids, times, sender and read state.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Message implements Parcelable {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private int messageId;
    private String senderUserId;
    private long sentTime;
    private long receivedTime;
    private String objectName;
    private MessageContent content;
    private String extra;
    private ReceivedStatus receivedStatus = new ReceivedStatus(0);

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        message.objectName = content.objectName();
        return message;
    }

    /** A copy of this message stored under another conversation target and id, for another user. */
    public Message copy(String targetId, int messageId) {
        Message message = obtain(targetId, conversationType, content);
        message.messageId = messageId;
        message.senderUserId = senderUserId;
        message.sentTime = sentTime;
        message.receivedTime = receivedTime;
        message.extra = extra;
        return message;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public String getObjectName() {
        return objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
        this.objectName = content.objectName();
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(ReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(conversationType.getValue());
        dest.writeString(targetId);
        dest.writeInt(messageId);
        dest.writeString(senderUserId);
        dest.writeLong(sentTime);
        dest.writeLong(receivedTime);
        dest.writeString(objectName);
        dest.writeParcelable(content, flags);
        dest.writeString(extra);
        dest.writeInt(receivedStatus.getFlag());
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            Message message = new Message();
            message.conversationType = Conversation.ConversationType.setValue(in.readInt());
            message.targetId = in.readString();
            message.messageId = in.readInt();
            message.senderUserId = in.readString();
            message.sentTime = in.readLong();
            message.receivedTime = in.readLong();
            message.objectName = in.readString();
            message.content = in.readParcelable(Message.class.getClassLoader());
            message.extra = in.readString();
            message.receivedStatus = new ReceivedStatus(in.readInt());
            return message;
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    /** How far a received message has been seen: bit 1 means read. */
    public static class ReceivedStatus {
        private static final int READ = 1;
        private final int flag;

        public ReceivedStatus(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }

        public boolean isRead() {
            return (flag & READ) != 0;
        }
    }
}
