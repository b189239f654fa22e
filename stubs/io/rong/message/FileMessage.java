// Stand-in for RongCloud's FileMessage ("RC:FileMsg"): a file by name, size, type, its local path and its download URL.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

import java.io.File;

public class FileMessage extends MessageContent {
    private final String name;
    private final long size;
    private final String type;
    private Uri localPath;
    private Uri fileUrl;

    private FileMessage(String name, long size, String type) {
        this.name = name;
        this.size = size;
        this.type = type;
    }

    private FileMessage(Parcel in) {
        super(in);
        name = in.readString();
        size = in.readLong();
        type = in.readString();
        localPath = in.readParcelable(Uri.class.getClassLoader());
        fileUrl = in.readParcelable(Uri.class.getClassLoader());
    }

    /** A file message for a file on this device; name, size and type (the extension) are read from it. */
    public static FileMessage obtain(Uri localUrl) {
        File file = new File(localUrl.getPath());
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        FileMessage message = new FileMessage(name, file.length(), dot < 0 ? "" : name.substring(dot + 1));
        message.localPath = localUrl;
        return message;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public void setLocalPath(Uri localPath) {
        this.localPath = localPath;
    }

    /**
     * Nothing in this stub sets fileUrl, so it is null unless read from a parcel, unlike
     * RongCloud's FileMessage, which has setFileUrl.
     */
    public Uri getFileUrl() {
        return fileUrl;
    }

    @Override
    protected String objectName() {
        return "RC:FileMsg";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeString(type);
        dest.writeParcelable(localPath, flags);
        dest.writeParcelable(fileUrl, flags);
    }

    public static final Creator<FileMessage> CREATOR = new Creator<FileMessage>() {
        @Override
        public FileMessage createFromParcel(Parcel in) {
            return new FileMessage(in);
        }

        @Override
        public FileMessage[] newArray(int size) {
            return new FileMessage[size];
        }
    };
}
