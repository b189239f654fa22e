/*
 * Holds a subject class's code, display name and image path through getters only; nothing here
 * sets the fields.
 */
package com.zalravan.law.app.home.model;

public class ClassInfo {
    private String classCode;
    private String className;
    private String imgPath;

    public String getClassCode() {
        return classCode;
    }

    public String getClassName() {
        return className;
    }

    public String getImgPath() {
        return imgPath;
    }
}
