/*
 * One Gson instance serves every call. Only JsonParseException and its subclasses are caught, and
 * callers must null-check the result.
 */
package com.zalravan.law.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON 解析
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    /**
     * 解析失败或内容为空时返回 null
     */
    public static <T> T JsonToObject(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
