/*
 * Holds one chat file message plus the sender, timing, file and selection data that a file list
 * needs to display it. It implements Parcelable so instances can travel in intents or bundles.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and
 * CREATOR is what Android uses to rebuild instances.
 */
package com.zalravan.law.rongcloud.legalaidservices.chathistory.file;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.Message;

public class FileItemInfo implements Parcelable {

    /**
     * The underlying RongIM message, which is written and read as a nested Parcelable.
     */
    private Message message;
    /**
     * 发送者昵称
     */
    private String senderUserName;
    /**
     * 文件接收者或者发送者的头像地址
     */
    private String senderPortraitUri;
    /**
     * 消息 id
     */
    private int messageId;
    /**
     * 消息到达本地的时间
     */
    private long receivedTime;
    /**
     * 消息发出的时间
     */
    private long sentTime;
    /**
     * 文件名称 xxx.txt、xxx.png、xxx.mp3、xxx.doc、xxx.mp4……
     */
    private String fileName;
    /**
     * 文件大小
     */
    private long fileSize;
    /**
     * 文件类型
     */
    private String fileType;
    /**
     * 文件本地能访问的路径
     */
    private String fileLocalPath;
    /**
     * 文件图片能访问的路径
     */
    private String fileUrl;
    /**
     * 选中标志
     */
    private boolean selected = false;


    /**
     * The no-argument constructor leaves every field at its default, so callers fill the object
     * through the setters.
     */
    public FileItemInfo() {
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public String getSenderPortraitUri() {
        return senderPortraitUri;
    }

    public void setSenderPortraitUri(String senderPortraitUri) {
        this.senderPortraitUri = senderPortraitUri;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public long getReceivedTime() {
        return receivedTime;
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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        // A value of 0 means the parceled form carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in FileItemInfo(Parcel) field for field.
        // Adding a field means adding it at the same position in both methods, or every later
        // value is read into the wrong field.
        dest.writeParcelable(this.message, 0);
        dest.writeString(this.senderUserName);
        dest.writeString(this.senderPortraitUri);
        dest.writeInt(this.messageId);
        dest.writeLong(this.receivedTime);
        dest.writeLong(this.sentTime);
        dest.writeString(this.fileName);
        dest.writeLong(this.fileSize);
        dest.writeString(this.fileType);
        dest.writeString(this.fileLocalPath);
        dest.writeString(this.fileUrl);
        // The flag is stored as a byte, 1 for true and 0 for false.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields back in exactly the sequence in which writeToParcel wrote them.
     */
    protected FileItemInfo(Parcel in) {
        // Message's class loader is passed so the nested parcelable class can be found when
        // unparceling.
        this.message = in.readParcelable(Message.class.getClassLoader());
        this.senderUserName = in.readString();
        this.senderPortraitUri = in.readString();
        this.messageId = in.readInt();
        this.receivedTime = in.readLong();
        this.sentTime = in.readLong();
        this.fileName = in.readString();
        this.fileSize = in.readLong();
        this.fileType = in.readString();
        this.fileLocalPath = in.readString();
        this.fileUrl = in.readString();
        // Any non-zero byte reads back as selected, so 1 gives true and 0 gives false.
        this.selected = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<FileItemInfo> CREATOR = new Parcelable.Creator<FileItemInfo>() {
        @Override
        public FileItemInfo createFromParcel(Parcel source) {
            return new FileItemInfo(source);
        }

        @Override
        public FileItemInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework then fills.
            return new FileItemInfo[size];
        }
    };
}
