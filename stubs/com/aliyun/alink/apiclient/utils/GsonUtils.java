package com.aliyun.alink.apiclient.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Stand-in for the Aliyun api-client's GsonUtils (not served): hands on to Gson. */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static Object parseJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
