// Stand-in for the TUTK Kalay SDK's logger (not served by any registry): hands every line on to the
// app's own logger, com.belvirex.sdk.logger.LogUtils.
package com.tutk.utils;

public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String tag, String msg) { com.belvirex.sdk.logger.LogUtils.d(tag, msg); }
    public static void i(String tag, String msg) { com.belvirex.sdk.logger.LogUtils.i(tag, msg); }
    public static void w(String tag, String msg) { com.belvirex.sdk.logger.LogUtils.w(tag, msg); }
    public static void e(String tag, String msg) { com.belvirex.sdk.logger.LogUtils.e(tag, msg); }

    public static String getHex(byte[] data, int len) {
        return com.belvirex.sdk.logger.LogUtils.getHex(data, len);
    }
}
