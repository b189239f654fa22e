/*
 * Groups the notes attached to one knowledge point: its name, a note count and a list of
 * NoteListBean entries. Each entry holds a quote type, note code, creation time, note content and
 * quote name. objectFromData builds an instance from a JSON string with Gson. NoteListBean is
 * Parcelable so single notes can pass between Android components, but NodeChild itself is not
 * Parcelable.
 */
package com.zalravan.law.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

public class NodeChild {

    /**
     * contentName : 知识点名称
     * notesNum : 笔记数量
     * noteList : 笔记列表
     */

    private String contentName;
    /**
     * notesNum is stored as received and not recomputed from the size of noteList, so the two can
     * differ.
     */
    private int notesNum;
    /**
     * noteList is null until set or filled from JSON. The getter returns the stored list itself.
     */
    private List<NoteListBean> noteList;

    /**
     * Builds a fresh Gson on each call and maps JSON keys to fields by name. Unknown keys are
     * ignored and missing keys leave fields at their defaults. Malformed JSON makes Gson throw
     * JsonSyntaxException.
     */
    public static NodeChild objectFromData(String str) {

        return new Gson().fromJson(str, NodeChild.class);
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public int getNotesNum() {
        return notesNum;
    }

    public void setNotesNum(int notesNum) {
        this.notesNum = notesNum;
    }

    public List<NoteListBean> getNoteList() {
        return noteList;
    }

    public void setNoteList(List<NoteListBean> noteList) {
        this.noteList = noteList;
    }

    public static class NoteListBean implements Parcelable {
        /**
         * quoteType : 引用类型
         * notesCode : 笔记编号
         * createTime : 创建时间
         * notesContent : 笔记内容
         * quoteName : 引用内容名称
         */

        private String quoteType;
        /**
         * Every note field is a String, including quoteType, although CommitNode keeps quoteType
         * as an int.
         */
        private String notesCode;
        private String createTime;
        private String notesContent;
        private String quoteName;

        public String getQuoteType() {
            return quoteType;
        }

        public void setQuoteType(String quoteType) {
            this.quoteType = quoteType;
        }

        public String getNotesCode() {
            return notesCode;
        }

        public void setNotesCode(String notesCode) {
            this.notesCode = notesCode;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getNotesContent() {
            return notesContent;
        }

        public void setNotesContent(String notesContent) {
            this.notesContent = notesContent;
        }

        public String getQuoteName() {
            return quoteName;
        }

        public void setQuoteName(String quoteName) {
            this.quoteName = quoteName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here, quoteType, notesCode, createTime, notesContent, quoteName,
            // must match the reads in the Parcel constructor.
            dest.writeString(this.quoteType);
            dest.writeString(this.notesCode);
            dest.writeString(this.createTime);
            dest.writeString(this.notesContent);
            dest.writeString(this.quoteName);
        }

        public NoteListBean() {
        }

        /**
         * Reads in the same five-field order that writeToParcel writes. Changing one side without
         * the other shifts values into the wrong fields.
         */
        protected NoteListBean(Parcel in) {
            this.quoteType = in.readString();
            this.notesCode = in.readString();
            this.createTime = in.readString();
            this.notesContent = in.readString();
            this.quoteName = in.readString();
        }

        /**
         * Android uses this CREATOR to rebuild single notes and arrays of notes from a Parcel.
         */
        public static final Parcelable.Creator<NoteListBean> CREATOR = new Parcelable.Creator<NoteListBean>() {
            @Override
            public NoteListBean createFromParcel(Parcel source) {
                return new NoteListBean(source);
            }

            @Override
            public NoteListBean[] newArray(int size) {
                return new NoteListBean[size];
            }
        };
    }


}
