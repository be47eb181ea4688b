package com.belvirex.qiaoanzhilian.ui.activity.lock.utils;

import com.belvirex.sdk.logger.LogUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/** Files of a lock firmware update. */
public class FileUtil {
    private static final String TAG = "FileUtil";

    /** CRC-32 of the file's bytes, which the lock checks the received firmware against; -1 when unreadable. */
    public static long crc32(String path) {
        CRC32 crc = new CRC32();
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(path)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                crc.update(buffer, 0, n);
            }
            return crc.getValue();
        } catch (IOException e) {
            LogUtils.e(TAG, "crc32: cannot read " + path);
            return -1;
        }
    }
}
