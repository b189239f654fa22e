package com.zalravan.law.app.mine.lawyer.bean;

public class LawyerInfo {

    public static class DataBean {

        public static class FieldNamesBean {
        }

        public static class ServerNamesBean {
        }
    }
}
