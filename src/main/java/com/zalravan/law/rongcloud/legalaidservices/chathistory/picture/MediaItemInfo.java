/*
 * Holds one chat-history media message: its id, two timestamps, thumbnail, local and remote
 * locations, an optional base64 form and a selection flag, and moves between screens as a
 * Parcelable. The parcel carries every field except the Message object, so a copy rebuilt through
 * CREATOR returns null from getMessage until setMessage is called again.
 */
package com.zalravan.law.rongcloud.legalaidservices.chathistory.picture;

import android.os.Parcel;
import android.os.Parcelable;
import io.rong.imlib.model.Message;

public class MediaItemInfo implements Parcelable {
    private Message message;
    private int messageId;
    private long receivedTime;
    private long sentTime;
    private String thumUri;
    private String localPath;
    private String remoteUrl;
    private String base64;
    /**
     * Selection flag set through setSelected; unlike the message, it survives parcelling.
     */
    private boolean selected;

    public MediaItemInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
     * field means changing both methods together, or values shift into the wrong fields.
     */
    protected MediaItemInfo(Parcel in) {
        messageId = in.readInt();
        receivedTime = in.readLong();
        sentTime = in.readLong();
        thumUri = in.readString();
        localPath = in.readString();
        remoteUrl = in.readString();
        base64 = in.readString();
        // Any nonzero byte counts as selected; writeToParcel only writes 1 or 0.
        selected = in.readByte() != 0;
    }

    public static final Creator<MediaItemInfo> CREATOR = new Creator<MediaItemInfo>() {
        @Override
        public MediaItemInfo createFromParcel(Parcel in) {
            return new MediaItemInfo(in);
        }

        @Override
        public MediaItemInfo[] newArray(int size) {
            return new MediaItemInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The message itself is not written: only its id, times and image paths travel in the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(messageId);
        dest.writeLong(receivedTime);
        dest.writeLong(sentTime);
        dest.writeString(thumUri);
        dest.writeString(localPath);
        dest.writeString(remoteUrl);
        dest.writeString(base64);
        // The boolean goes as one byte, matching the readByte check in the parcel constructor.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getThumUri() {
        return thumUri;
    }

    public void setThumUri(String thumUri) {
        this.thumUri = thumUri;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
