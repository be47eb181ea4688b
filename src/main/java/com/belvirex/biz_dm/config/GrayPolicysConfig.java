package com.belvirex.biz_dm.config;

/**
 * Functions released step by step ("gray" policies). Each stays off until the server's policy
 * answer turns it on.
 */
public class GrayPolicysConfig {
    private static boolean openOppoPush;
    private static boolean openTimeAlum;

    /** OPPO, realme and OnePlus phones register the HeyTap push channel. */
    public static boolean isOpenOppoPush() {
        return openOppoPush;
    }

    /** The cloud video list shows the time album of past days. */
    public static boolean isOpenTimeAlum() {
        return openTimeAlum;
    }

    public static void setPolicies(boolean oppoPush, boolean timeAlum) {
        openOppoPush = oppoPush;
        openTimeAlum = timeAlum;
    }
}
