package com.zalravan.law.app.mine.lawyer.bean;

public class ImageInfo {

    public static class DataBean {
    }
}
