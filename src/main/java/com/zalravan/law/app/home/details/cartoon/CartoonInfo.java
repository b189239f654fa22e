/*
 * Holds one comic page's image address and description text. DataBean implements Serializable, so
 * a list of pages can travel in an Intent extra.
 */
package com.zalravan.law.app.home.details.cartoon;

import java.io.Serializable;

public class CartoonInfo {

    public static class DataBean implements Serializable {
        private String imgPath;
        private String picDiscription;

        public String getImgPath() {
            return imgPath;
        }

        public String getPicDiscription() {
            return picDiscription;
        }
    }
}
