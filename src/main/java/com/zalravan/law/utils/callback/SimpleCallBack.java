package com.zalravan.law.utils.callback;

/**
 * 一个返回状态和任意对象的抽象结果回调
 * @param <T> 结果实体
 */
public interface SimpleCallBack<T> {
    /**
     * 结果回调
     * @param success 成功失败状态
     * @param result 结果
     */
    void onResult(boolean success, T result);
}
