package com.belvirex.common.util;

/**
 * The WeChat app id the ad SDKs get (for ads that open WeChat mini programs).
 */
public final class AdsUtils {

    private static String sWechatAppId = "";

    private AdsUtils() {
    }

    public static void setWechatAppId(String appId) {
        sWechatAppId = appId == null ? "" : appId;
    }

    public static String getWechatAppId() {
        return sWechatAppId;
    }
}
