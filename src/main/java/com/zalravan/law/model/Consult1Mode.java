/*
 * Read-only record of one class entry with code, name, link and icon link; having no setters, its
 * fields stay null unless populated reflectively.
 */
package com.zalravan.law.model;

public class Consult1Mode {
    private String classCode;
    private String className;
    private String classUrl;
    private String classIconUrl;

    public String getClassCode() {
        return classCode;
    }

    public String getClassName() {
        return className;
    }

    public String getClassUrl() {
        return classUrl;
    }

    public String getClassIconUrl() {
        return classIconUrl;
    }
}
