package com.zalravan.law.base;

/**
 * 接口返回的统一外壳：code 为 200 表示成功，msg 为提示信息，data 为数据
 */
public class BaseBean<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
