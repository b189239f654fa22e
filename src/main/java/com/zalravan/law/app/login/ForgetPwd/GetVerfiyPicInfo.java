/*
 * Serializable holder that pairs an image URL with an rid string, both set in the constructor and
 * replaceable through setters.
 */
package com.zalravan.law.app.login.ForgetPwd;

import java.io.Serializable;

public class GetVerfiyPicInfo implements Serializable {
    private String imgUrl;//验证码图片地址
    private String rid;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public GetVerfiyPicInfo(String imgUrl, String rid) {
        this.imgUrl = imgUrl;
        this.rid = rid;
    }
}
