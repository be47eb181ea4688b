// Stand-in for M3U8Manger (com.hdl.m3u8, JitPack only, not served): only the members this app calls, written from its callers.
package com.hdl.m3u8.utils;

import java.util.Locale;

public final class NetSpeedUtils {
    private static final NetSpeedUtils INSTANCE = new NetSpeedUtils();

    private NetSpeedUtils() {}

    public static NetSpeedUtils getInstance() { return INSTANCE; }

    /** A byte count in B, KB, MB or GB with two decimals. */
    public String displayFileSize(long size) {
        if (size < 1024) return size + "B";
        if (size < 1024L * 1024) return String.format(Locale.US, "%.2fKB", size / 1024f);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
        return String.format(Locale.US, "%.2fGB", size / 1024f / 1024f / 1024f);
    }
}
