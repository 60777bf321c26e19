package com.base.util;

import com.google.gson.Gson;

/**
 * JSON 解析
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {}

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T parserObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }
}
