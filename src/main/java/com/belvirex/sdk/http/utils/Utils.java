package com.belvirex.sdk.http.utils;

import android.util.Log;

/** Small helpers of the HTTP layer. */
public final class Utils {
    private Utils() {
    }

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
