package com.tutk.IOTC;

import com.tutk.utils.LogUtils;

/** Logs a built message with a trailing value. */
final class LogHelper {
    private LogHelper() { }

    static void appendAndLog(StringBuilder builder, long value, String tag) {
        LogUtils.i(tag, builder.append(value).toString());
    }

    static void logWithValue(StringBuilder builder, long value, String tag) {
        appendAndLog(builder, value, tag);
    }
}
