package com.tutk.IOTC;

import com.tutk.utils.LogUtils;

/** Logs a built message with a trailing value. */
final class DebugLog {
    private DebugLog() { }

    static void log(StringBuilder builder, long value, String tag) {
        LogUtils.i(tag, builder.append(value).toString());
    }

    static void appendAndLog(StringBuilder builder, long value, String tag) {
        log(builder, value, tag);
    }
}
