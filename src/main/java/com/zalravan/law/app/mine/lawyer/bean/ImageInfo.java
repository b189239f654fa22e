/*
 * Holds one image as a read-only name string and URL string.
 */
package com.zalravan.law.app.mine.lawyer.bean;

public class ImageInfo {

    public static class DataBean {
        private String imageName;
        private String imageUrl;

        public String getImageName() {
            return imageName;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
