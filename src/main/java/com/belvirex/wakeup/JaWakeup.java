/*
 * JNI entry points into a native wakeup library, whose shared libraries load when the class is
 * first initialized; the session calls take an int sessionId.
 */
package com.belvirex.wakeup;

import com.belvirex.wakeup.callback.QaWakeupCallback;
import com.belvirex.wakeup.config.QaWakeupConfig;
import com.belvirex.wakeup.config.QaWakeupInitConfig;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class JaWakeup {

    static {
        // The libraries load once, at class initialization. Wrapping UnsatisfiedLinkError makes
        // that initialization fail, so later uses of the class throw NoClassDefFoundError.
        try {
            System.loadLibrary("ja-rtc");
            System.loadLibrary("rtcsdk");
        } catch (UnsatisfiedLinkError e) {
            throw new RuntimeException("加载 JaWakeup 原生库失败", e);
        }
    }

    @NotNull
    public static final JaWakeup INSTANCE = new JaWakeup();
    private JaWakeup() {}

    @JvmStatic
    public static final native int globalInit(@NotNull QaWakeupInitConfig config);

    @JvmStatic
    public static final native void globalCleanup();

    @JvmStatic
    public static final native int createSession(@NotNull QaWakeupConfig config, @NotNull QaWakeupCallback callback);

    @JvmStatic
    public static final native int destroySession(int sessionId);

    @JvmStatic
    public static final native int sendWakeupRequest(int sessionId);

    /**
     * Unlike the other natives, this one is an instance method, so callers reach it through
     * INSTANCE.
     */
    public final native int queryWakeupStatus(int sessionId);

    @JvmStatic
    public static final native void setLogLevel(int level);
}
