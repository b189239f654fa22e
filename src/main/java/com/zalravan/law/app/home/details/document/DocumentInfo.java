/*
 * Serializable data holders for document responses. The outer type carries a code, a message, an
 * isExistContent flag and a list of DataBean. Each DataBean describes one document: id, title,
 * content, source path, status, update time and a detail URL. DocumentSendActivity receives a
 * DataBean from checkDocument and loads its detail URL into a WebView. Both types are plain fields
 * with getters and setters, with no checks, defaults or derived values.
 */
package com.zalravan.law.app.home.details.document;

import java.io.Serializable;
import java.util.List;

public class DocumentInfo implements Serializable {


    /**
     * Status code and message as received, stored without interpretation.
     */
    private int code;
    /**
     * Flag for whether content exists; its getter is named isIsExistContent.
     */
    private boolean isExistContent;
    private String msg;
    private List<DataBean> data;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isIsExistContent() {
        return isExistContent;
    }

    public void setIsExistContent(boolean isExistContent) {
        this.isExistContent = isExistContent;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable as well, so an instance can be put into an Intent or Bundle along with its
     * outer object.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String writContent;
        private String writTitle;
        private String sourcePath;
        private int writStatus;
        private String updateTime;
        /**
         * The page DocumentSendActivity loads into its WebView when content exists.
         */
        private String detailURL;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getWritContent() {
            return writContent;
        }

        public void setWritContent(String writContent) {
            this.writContent = writContent;
        }

        public String getWritTitle() {
            return writTitle;
        }

        public void setWritTitle(String writTitle) {
            this.writTitle = writTitle;
        }

        public String getSourcePath() {
            return sourcePath;
        }

        public void setSourcePath(String sourcePath) {
            this.sourcePath = sourcePath;
        }

        public int getWritStatus() {
            return writStatus;
        }

        public void setWritStatus(int writStatus) {
            this.writStatus = writStatus;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getDetailURL() {
            return detailURL;
        }

        public void setDetailURL(String detailURL) {
            this.detailURL = detailURL;
        }

        /**
         * Prints all seven fields, with the string fields in single quotes; a null field prints as
         * null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", writContent='" + writContent + '\'' +
                    ", writTitle='" + writTitle + '\'' +
                    ", sourcePath='" + sourcePath + '\'' +
                    ", writStatus=" + writStatus +
                    ", updateTime='" + updateTime + '\'' +
                    ", detailURL='" + detailURL + '\'' +
                    '}';
        }
    }
}
