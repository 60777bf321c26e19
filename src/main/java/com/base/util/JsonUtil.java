package com.base.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONException;

/**
 * JSON 解析
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {}

    public static <T> T fromJson(String json, Class<T> clazz) throws JSONException {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public static <T> T parserObject(String json, Class<T> clazz) throws JSONException {
        return fromJson(json, clazz);
    }
}
