/*
 * Carries a note to be submitted: the user account and SID, the knowledge point, the quoted
 * content it refers to, and the note text. It implements Parcelable so it can be passed between
 * Android components. The Parcel constructor must read fields in the same order that writeToParcel
 * writes them.
 */
package com.zalravan.law.model;

import android.os.Parcel;
import android.os.Parcelable;

import javax.annotation.Nonnull;

public class CommitNode implements Parcelable {

    /**
     * 用户账号
     */
    private String userAccount;

    /**
     * SID
     */
    private String sid;
    /**
     * 知识点id
     */
    private int contentId;

    /**
     * 知识点名称
     */
    private String contentName;

    /**
     * 引用内容主键id
     */
    private int quoteId;

    /**
     * 引用内容名称
     */
    private String quoteName;

    /**
     * 引用类型
     */
    private int quoteType;

    /**
     * 笔记内容
     */
    private String notesContent;

    public CommitNode() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: userAccount, sid, contentId, contentName,
     * quoteId, quoteName, quoteType, notesContent. Adding or moving a field means changing both
     * places, or values land in the wrong fields.
     */
    protected CommitNode(Parcel in) {
        userAccount = in.readString();
        sid = in.readString();
        contentId = in.readInt();
        contentName = in.readString();
        quoteId = in.readInt();
        quoteName = in.readString();
        quoteType = in.readInt();
        notesContent = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<CommitNode> CREATOR = new Creator<CommitNode>() {
        @Override
        public CommitNode createFromParcel(Parcel in) {
            return new CommitNode(in);
        }

        @Override
        public CommitNode[] newArray(int size) {
            return new CommitNode[size];
        }
    };

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(@Nonnull String userAccount) {
        this.userAccount = userAccount;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(@Nonnull String sid) {
        this.sid = sid;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(@Nonnull int contentId) {
        this.contentId = contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(@Nonnull String contentName) {
        this.contentName = contentName;
    }

    public int getQuoteId() {
        return quoteId;
    }

    public void setQuoteId(int quoteId) {
        this.quoteId = quoteId;
    }

    public String getQuoteName() {
        return quoteName;
    }

    public void setQuoteName(String quoteName) {
        this.quoteName = quoteName;
    }

    public int getQuoteType() {
        return quoteType;
    }

    public void setQuoteType(int quoteType) {
        this.quoteType = quoteType;
    }

    public String getNotesContent() {
        return notesContent;
    }

    public void setNotesContent(@Nonnull String notesContent) {
        this.notesContent = notesContent;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written with writeString, so null values survive the round trip as null.
        dest.writeString(userAccount);
        dest.writeString(sid);
        dest.writeInt(contentId);
        dest.writeString(contentName);
        dest.writeInt(quoteId);
        dest.writeString(quoteName);
        dest.writeInt(quoteType);
        dest.writeString(notesContent);
    }
}
