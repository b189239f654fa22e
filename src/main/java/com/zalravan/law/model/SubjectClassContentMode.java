package com.zalravan.law.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalravan.law.base.BaseBean;
import java.io.Serializable;
import java.util.List;

public class SubjectClassContentMode extends BaseBean<List<SubjectClassContentMode.Data>> {

    public static class Data implements Serializable {
        private String classCode;
        private String className;
        private String topIconUrl;
        private int displayMode;
        private boolean exam;
        private List<Content> contents;

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public String getClassName() {
            return className;
        }

        public String getTopIconUrl() {
            return topIconUrl;
        }

        public int getDisplayMode() {
            return displayMode;
        }

        public boolean isExam() {
            return exam;
        }

        public void setExam(boolean exam) {
            this.exam = exam;
        }

        public List<Content> getContents() {
            return contents;
        }

        public void setContents(List<Content> contents) {
            this.contents = contents;
        }

        public static class Content implements MultiItemEntity, Serializable {
            private long id;
            private String title;
            private int contentType;
            private String imagerUrl;
            private String source;
            private String dateTime;
            private int displayMode;

            @Override
            public int getItemType() {
                return displayMode;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getContentType() {
                return contentType;
            }

            public String getImagerUrl() {
                return imagerUrl;
            }

            public String getSource() {
                return source;
            }

            public String getDateTime() {
                return dateTime;
            }

            public void setDisplayMode(int displayMode) {
                this.displayMode = displayMode;
            }
        }
    }
}
