package com.zalravan.law.app.mine.lawyer.bean;

public class FieldInfo {

    public static class DataBean {
    }
}
