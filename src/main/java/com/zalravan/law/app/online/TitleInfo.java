/*
 * A read-only pair of a title id and a title name; nothing in the class assigns either field.
 */
package com.zalravan.law.app.online;

public class TitleInfo {
    private String titleId;
    private String titleName;

    public String getTitleId() {
        return titleId;
    }

    public String getTitleName() {
        return titleName;
    }
}
