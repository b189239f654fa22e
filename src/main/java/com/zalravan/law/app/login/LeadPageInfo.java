/*
 * Serializable holder for a resource URL and a timestamp, both kept as plain strings and only set
 * and read through its setters and getters.
 */
package com.zalravan.law.app.login;

import java.io.Serializable;

public class LeadPageInfo implements Serializable {

    private String ResourceUrl;
    private String timestamp;

    public void setResourceUrl(String ResourceUrl) {
        this.ResourceUrl = ResourceUrl;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getResourceUrl() {
        return ResourceUrl;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
