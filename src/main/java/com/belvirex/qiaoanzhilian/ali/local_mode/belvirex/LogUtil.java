/*
 * Offers static logging calls named by level (v, d, i, w, e, wtf), each with a message-only
 * overload and a tag-plus-message overload. Each call first checks the public static allow flag
 * for its level, and both overloads of one level share that flag. This class is separate from
 * com.belvirex.basic.log.LogUtil, which the MQTT classes import.
 */
package com.belvirex.qiaoanzhilian.ali.local_mode.belvirex;

public class LogUtil {

    /**
     * All six flags start true, and being public and mutable, any code can switch a single level
     * off by setting its flag to false.
     */
    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowI = true;
    public static boolean allowV = true;
    public static boolean allowW = true;
    public static boolean allowWtf = true;
    private static final String TAG = "LogUtil";

    public static void init() {}

    public static void v(String str) {
        if (allowV) {
        }
    }

    public static void v(String tag, String str) {
        if (allowV) {
        }
    }

    public static void d(String str) {
        if (allowD) {
        }
    }

    public static void d(String tag, String str) {
        if (allowD) {
        }
    }

    public static void i(String str) {
        if (allowI) {
        }
    }

    public static void i(String tag, String str) {
        if (allowI) {
        }
    }

    public static void w(String str) {
        if (allowW) {
        }
    }

    public static void w(String tag, String str) {
        if (allowW) {
        }
    }

    public static void e(String str) {
        if (allowE) {
        }
    }

    public static void e(String tag, String str) {
        if (allowE) {
        }
    }

    public static void wtf(String str) {
        if (allowWtf) {
        }
    }

    public static void wtf(String tag, String str) {
        if (allowWtf) {
        }
    }
}
