package com.belvirex.qiaoanzhilian;

import com.belvirex.sdk.logger.LogUtils;

import java.io.File;

/**
 * Watches the process for file descriptor leaks: logs how many descriptors are open now (the
 * entries of /proc/self/fd), so a count that keeps climbing shows in the log.
 */
public final class FdLeakDetector {
    private static final String TAG = "FdLeakDetector";

    private FdLeakDetector() {
    }

    public static void logFdCount() {
        String[] fds = new File("/proc/self/fd").list();
        LogUtils.d(TAG, "open fd count: " + (fds == null ? -1 : fds.length));
    }
}
