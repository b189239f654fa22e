/*
 * Parcelable record of a content id, its name and a notes count, so it can be passed in an Intent
 * or Bundle; the notes count is the only field that can change after creation.
 */
package com.zalravan.law.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NodeGroup implements Parcelable {
    private long contentId;
    private String contentName;
    private int notesNum;

    public NodeGroup() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them (long, String, int); changing
     * either side alone would shift every later value.
     */
    protected NodeGroup(Parcel in) {
        this.contentId = in.readLong();
        this.contentName = in.readString();
        this.notesNum = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.contentId);
        dest.writeString(this.contentName);
        dest.writeInt(this.notesNum);
    }

    public static final Parcelable.Creator<NodeGroup> CREATOR = new Parcelable.Creator<NodeGroup>() {
        @Override
        public NodeGroup createFromParcel(Parcel source) {
            return new NodeGroup(source);
        }

        @Override
        public NodeGroup[] newArray(int size) {
            return new NodeGroup[size];
        }
    };

    public long getContentId() {
        return contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public int getNotesNum() {
        return notesNum;
    }

    public void setNotesNum(int notesNum) {
        this.notesNum = notesNum;
    }
}
