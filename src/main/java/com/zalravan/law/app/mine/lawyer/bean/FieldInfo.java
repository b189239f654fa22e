/*
 * Holds one field entry with an id, a name and a selected flag. Every property has a setter, so
 * entries can be built on the device, and selected can be toggled in place on an existing entry.
 */
package com.zalravan.law.app.mine.lawyer.bean;

public class FieldInfo {

    public static class DataBean {
        private int fieldId;
        private String fieldName;
        /**
         * Stays false until setSelected is called.
         */
        private boolean selected;

        public int getFieldId() {
            return fieldId;
        }

        public void setFieldId(int fieldId) {
            this.fieldId = fieldId;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
