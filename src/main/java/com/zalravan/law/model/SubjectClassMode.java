/*
 * Class entry with a code, a name and an image link; the code and name have setters, while
 * imagerUrl can only be read.
 */
package com.zalravan.law.model;

public class SubjectClassMode {
    private String classCode;
    private String className;
    private String imagerUrl;

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getImagerUrl() {
        return imagerUrl;
    }
}
