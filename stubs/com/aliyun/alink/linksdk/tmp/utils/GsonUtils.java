package com.aliyun.alink.linksdk.tmp.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Stand-in for the Aliyun LinkSDK's GsonUtils (not served): hands on to Gson. */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static Object fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
