package com.belvirex.common.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * Whether the phone's shared storage can take snapshots and recordings.
 */
public final class SDCardUtil {

    /** Less free space than this is too little for a recording. */
    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    private SDCardUtil() {
    }

    /** Whether external storage is mounted writable and has room left. */
    public static boolean isSDCardValid() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes() > MIN_FREE_BYTES;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
