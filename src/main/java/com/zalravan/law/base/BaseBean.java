/*
 * Response wrapper that the model classes extend with their own data type, e.g. AreaInfo with a
 * list of areas and AppMsgInfo with one message; every field has a getter only.
 */
package com.zalravan.law.base;

/**
 * 接口返回的统一外壳：code 为 200 表示成功，msg 为提示信息，data 为数据；
 * 列表接口另带总条数 total，内容接口另带内容是否还存在 existContent，试卷接口另带服务器时间 sysTime
 */
public class BaseBean<T> {

    private int code;
    private String msg;
    private T data;
    private int total;
    private boolean existContent;
    private long sysTime;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public boolean getExistContent() {
        return existContent;
    }

    public long getSysTime() {
        return sysTime;
    }
}
