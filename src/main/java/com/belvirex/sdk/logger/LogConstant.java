package com.belvirex.sdk.logger;

/** Tag names of the SDK's log lines ("MYSDK-<module>"), as the callers' literal tags read. */
public final class LogConstant {
    private static final String SDK_PREFIX = "MYSDK-";
    private static final String CONNECT_PREFIX = SDK_PREFIX + "CONNECT-";

    private LogConstant() {
    }

    public static String getTAGName(String name) {
        return SDK_PREFIX + name;
    }

    /** Tags of the connection and wake-up path, so that one filter shows a whole connect. */
    public static String getConnectTAGName(String name) {
        return CONNECT_PREFIX + name;
    }
}
