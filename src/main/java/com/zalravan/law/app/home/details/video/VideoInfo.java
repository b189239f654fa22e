/*
 * Serializable holder for one URL string, newURL, set and read through a plain setter and getter.
 */
package com.zalravan.law.app.home.details.video;

import java.io.Serializable;

public class VideoInfo implements Serializable {

    private String newURL;

    public void setNewURL(String newURL) {
        this.newURL = newURL;
    }

    public String getNewURL() {
        return newURL;
    }
}
