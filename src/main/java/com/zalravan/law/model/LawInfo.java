/*
 * Read-only pair of a law's text and its share path.
 */
package com.zalravan.law.model;

public class LawInfo {
    private String lawContent;
    private String sharePath;

    public String getLawContent() {
        return lawContent;
    }

    public String getSharePath() {
        return sharePath;
    }
}
