/*
 * Response type whose BaseBean payload is a list of classes. Each is Serializable and holds its
 * code, name, top icon, display mode, exam flag and a list of content rows. The class code, exam
 * flag and content list can be replaced; the rest are read-only.
 */
package com.zalravan.law.model;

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

        /**
         * Empty subclass of ContentListMode, so each row keeps the parent's fields and uses its
         * displayMode as the item type.
         */
        public static class Content extends ContentListMode {
        }
    }
}
