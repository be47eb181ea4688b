/*
 * Sends ad-SDK log messages at five levels to the shared LogUtils logger when MyAdConfig reports
 * logging open. It also hands each message to an optional host-registered callback, whether or not
 * that switch is on. Every level method follows the same sequence: check the config flag, write to
 * LogUtils with a null message replaced by an empty string, then notify the callback. An Exception
 * from the config lookup, the logger or the callback is caught and written as an error under the
 * same tag, so it does not reach the caller.
 */
package com.belvirex.ads.utils;

import com.belvirex.ads.MyAdConfig;
import com.belvirex.sdk.logger.LogUtils;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MyAdsLogUtil {
    @NotNull
    public static final MyAdsLogUtil INSTANCE = new MyAdsLogUtil();

    /**
     * Volatile, so a callback set on one thread is visible to logging threads without extra
     * locking.
     */
    @Nullable
    public static volatile MyAdsLogCallback logCallback;

    /**
     * Private constructor; INSTANCE exists so the static level methods can reach the instance
     * method notifyCallback.
     */
    private MyAdsLogUtil() {}

    /**
     * The callback receives the original msg, which may be null, while LogUtils gets "" instead.
     * If the config lookup throws, neither the logger nor the callback is reached.
     */
    @JvmStatic
    public static final void d(@Nullable String tag, @Nullable String msg) {

        try {
            if (MyAdConfig.Companion.getInstance().isLogOpen()) {
                LogUtils.d(tag, msg == null ? "" : msg);

            }
            INSTANCE.notifyCallback("D", tag, msg);
        }catch (Exception exception) {
            // The catch writes through LogUtils directly rather than through this class, so a
            // failing config or callback is not entered again. A null exception message becomes
            // "".
            String message = exception.getMessage();
            LogUtils.e(tag, message == null ? "" : message);
        }

    }

    @JvmStatic
    public static final void v(@Nullable String tag,@Nullable String msg) {

        try {
            if (MyAdConfig.Companion.getInstance().isLogOpen()) {
                LogUtils.v(tag, msg == null ? "" : msg);

            }
            INSTANCE.notifyCallback("V", tag, msg);
        }catch (Exception exception) {
            String message = exception.getMessage();
            LogUtils.e(tag, message == null ? "" : message);
        }

    }

    @JvmStatic
    public static final void i(@Nullable String tag, @Nullable String msg) {

        try {
            if (MyAdConfig.Companion.getInstance().isLogOpen()) {
                LogUtils.i(tag, msg == null ? "" : msg);

            }
            INSTANCE.notifyCallback("I", tag, msg);
        }catch (Exception exception) {
            String message = exception.getMessage();
            LogUtils.e(tag, message == null ? "" : message);
        }

    }

    @JvmStatic
    public static final void w(@Nullable String tag, @Nullable String msg) {

        try {
            if (MyAdConfig.Companion.getInstance().isLogOpen()) {
                LogUtils.w(tag, msg == null ? "" : msg);

            }
            INSTANCE.notifyCallback("W", tag, msg);
        }catch (Exception exception) {
            String message = exception.getMessage();
            LogUtils.e(tag, message == null ? "" : message);
        }

    }

    @JvmStatic
    public static final void e(@Nullable String tag, @Nullable String msg) {

        try {
            if (MyAdConfig.Companion.getInstance().isLogOpen()) {
                LogUtils.e(tag, msg == null ? "" : msg);

            }
            INSTANCE.notifyCallback("E", tag, msg);
        }catch (Exception exception) {
            String message = exception.getMessage();
            LogUtils.e(tag, message == null ? "" : message);
        }

    }

    /**
     * Copies the volatile field into a local before calling it, so a concurrent
     * setLogCallback(null) between the check and onLog cannot cause a NullPointerException. level
     * is one of "D", "V", "I", "W" or "E".
     */
    private final void notifyCallback(String level, String tag, String msg) {
        if (logCallback != null) {
            MyAdsLogCallback logCallback2 = logCallback;
            if (logCallback2 != null) {
                logCallback2.onLog(level, tag, msg);
            }
        }
    }

    @JvmStatic
    @Nullable
    public static final MyAdsLogCallback getLogCallback() {
        return logCallback;
    }


    /**
     * Only one callback is held: a new one replaces the previous, and null stops notifications.
     */
    @JvmStatic
    public static final void setLogCallback(@Nullable MyAdsLogCallback callback) {
        logCallback = callback;
    }
}
