/*
 * Mutable pair of a field id and a field name, both strings, read and written through plain
 * accessors.
 */
package com.zalravan.law.model;

public class FieldInfo {
    private String fieldId;
    private String fieldName;

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
