package com.belvirex.basic.log;

import com.belvirex.sdk.logger.LogUtils;

/**
 * The older log API of the player code, handed on to LogUtils.
 */
public final class LogUtil {

    private static final String TAG = "LogUtil";

    private LogUtil() {
    }

    public static void i(String msg) {
        LogUtils.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        LogUtils.i(tag, msg);
    }

    public static void e(String msg) {
        LogUtils.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        LogUtils.e(tag, msg);
    }
}
