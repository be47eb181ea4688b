package com.belvirex.wakeup;

import com.belvirex.wakeup.callback.QaWakeupCallback;
import com.belvirex.wakeup.config.QaWakeupConfig;
import com.belvirex.wakeup.config.QaWakeupInitConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow of JaWakeup, the RTC wake-up SDK's native bridge: the host has no "ja-rtc" /
 * "rtcsdk" libraries, so the static block that loads them is replaced, and the natives are plain
 * stand-ins with no RTC engine behind them: no session can be created (-1), so a wake-up fails
 * at once and the caller falls back to its TUTK wake-up. Registered in robolectric.properties.
 */
@Implements(JaWakeup.class)
public class ShadowJaWakeup {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int globalInit(QaWakeupInitConfig config) {
        return 0;
    }

    @Implementation
    protected static void globalCleanup() {
    }

    @Implementation
    protected static int createSession(QaWakeupConfig config, QaWakeupCallback callback) {
        return -1;
    }

    @Implementation
    protected static int destroySession(int sessionId) {
        return 0;
    }

    @Implementation
    protected static int sendWakeupRequest(int sessionId) {
        return -1;
    }

    @Implementation
    protected int queryWakeupStatus(int sessionId) {
        return -1;
    }

    @Implementation
    protected static void setLogLevel(int level) {
    }
}
