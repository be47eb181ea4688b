package com.belvirex.common.util;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

/**
 * Sizes of files and folders, and the phone's free space.
 */
public final class FileSizeUtil {

    /** Units of getFileOrFilesSize: bytes, KB, MB, GB. */
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    private FileSizeUtil() {
    }

    /** The size of a file or of everything in a folder, in the unit sizeType (3: MB); 0 when absent. */
    public static double getFileOrFilesSize(String path, int sizeType) {
        return convert(sizeOf(new File(path)), sizeType);
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static double convert(long bytes, int sizeType) {
        switch (sizeType) {
            case SIZETYPE_KB:
                return bytes / 1024d;
            case SIZETYPE_MB:
                return bytes / (1024d * 1024);
            case SIZETYPE_GB:
                return bytes / (1024d * 1024 * 1024);
            default:
                return bytes;
        }
    }

    /** The free space of the app's storage, in GB. */
    public static double getSystemFreeStorageSize(Context context) {
        StatFs stat = new StatFs(context.getFilesDir().getAbsolutePath());
        return convert(stat.getAvailableBytes(), SIZETYPE_GB);
    }
}
