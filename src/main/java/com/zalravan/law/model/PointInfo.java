/*
 * Read-only points entry: description text, a creation time string, and the int score it carries.
 */
package com.zalravan.law.model;

public class PointInfo {
    private String content;
    private String createTime;
    private int score;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getScore() {
        return score;
    }
}
