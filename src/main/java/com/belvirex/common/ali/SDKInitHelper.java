package com.belvirex.common.ali;

import com.aliyun.iot.aep.sdk.framework.AApplication;

/**
 * Starts the Ali IoT (Living) SDK for the application with the environment's app key and secret, and
 * switches its debug logging. The SDK itself is a stand-in in this build (stubs/com/aliyun), which
 * keeps no session, so starting it only records the settings it was given.
 */
public final class SDKInitHelper {
    private static AApplication sApplication;
    private static String sAppKey;
    private static String sAppSecret;
    private static boolean sDebug;

    private SDKInitHelper() {
    }

    public static synchronized void init(AApplication application, String appKey, String appSecret) {
        sApplication = application;
        sAppKey = appKey;
        sAppSecret = appSecret;
    }

    /** The SDK's debug logging on or off. */
    public static synchronized void setDebug(boolean debug) {
        sDebug = debug;
    }
}
