package com.belvirex.biz.crash_handler;

import android.app.Application;

import com.belvirex.sdk.logger.LogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The app's crash handler: an uncaught exception is written to the app log (so it reaches the
 * collected logs), then handed on to the handler that was there before, which ends the process.
 */
public final class CrashAppHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashAppHandler";
    private static final CrashAppHandler INSTANCE = new CrashAppHandler();

    private Thread.UncaughtExceptionHandler previous;

    private CrashAppHandler() {
    }

    public static CrashAppHandler getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        LogUtils.e(TAG, "crash in " + thread.getName() + ": " + trace);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
