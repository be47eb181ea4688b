package com.belvirex.common.ali;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.belvirex.sdk.logger.LogUtils;

/**
 * Sets up the Aliyun IoT SDK for the app (ComponentManager.initAliLV): the application, the app key
 * and secret of the chosen environment, and whether the SDK logs (the log settings and the test
 * environment screen switch it).
 */
public final class SDKInitHelper {
    private static final String TAG = "SDKInitHelper";

    private static AApplication application;
    private static String appKey;
    private static boolean debug;

    private SDKInitHelper() {
    }

    public static void init(AApplication app, String key, String secret) {
        application = app;
        appKey = key;
        LogUtils.d(TAG, "init appKey=" + key + " debug=" + debug);
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
        LogUtils.d(TAG, "setDebug " + isDebug);
    }
}
