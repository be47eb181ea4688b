package com.belvirex.common.util;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Records for crash reports: a module's log lines and the errors it caught, sent with Bugly.
 */
public final class Buglys {

    private Buglys() {
    }

    public static void info(String module, String msg) {
        BuglyLog.i(module, msg);
    }

    public static void LogInString(String level, String module, String msg) {
        BuglyLog.e(module, level + ": " + msg);
    }

    public static void LogInException(String level, String module, Exception e) {
        LogInThrowable(level, module, e);
    }

    public static void LogInThrowable(String level, String module, Throwable throwable) {
        BuglyLog.e(module, level + ": " + throwable);
        CrashReport.postCatchedException(throwable);
    }
}
