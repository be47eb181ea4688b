/*
 * Sends each message to logcat while logging is enabled and, once init has named a non-empty
 * folder, also appends it to a per-day text file. File writes run on one background thread, so
 * they leave the caller's thread and land in call order. The enable flag and folder are read on
 * every call; the writer thread is created once and kept.
 */
package com.belvirex.sdk.logger;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's logger. Messages go to logcat while logging is enabled and, once {@link #init} has named a
 * folder, are also appended to a daily file in it.
 */
public final class LogUtils {
    private static final String DEFAULT_TAG = "MYSDK";
    /**
     * Starts true, so messages reach logcat even before init runs.
     */
    private static volatile boolean enable = true;
    private static volatile String folderPath;
    /**
     * Created at most once; a later init with another folder reuses it, and an init with a null
     * folder stops file output because log checks folderPath.
     */
    private static ExecutorService fileWriter;
    /** Release builds: the TUTK SDK logs to file only. */
    private static final boolean RELEASE = true;

    private LogUtils() {
    }

    public static synchronized void init(boolean enable, String folderPath) {
        LogUtils.enable = enable;
        LogUtils.folderPath = folderPath;
        if (fileWriter == null && folderPath != null && !folderPath.isEmpty()) {
            fileWriter = Executors.newSingleThreadExecutor();
        }
    }

    public static boolean getRelease() {
        return RELEASE;
    }

    public static void v(String tag, Object msg) { log(Log.VERBOSE, tag, msg); }
    public static void d(Object msg) { log(Log.DEBUG, DEFAULT_TAG, msg); }
    public static void d(String tag, Object msg) { log(Log.DEBUG, tag, msg); }
    public static void d(String tag, Object msg, Object extra) { log(Log.DEBUG, tag, msg + " " + extra); }
    public static void i(Object msg) { log(Log.INFO, DEFAULT_TAG, msg); }
    public static void i(String tag, Object msg) { log(Log.INFO, tag, msg); }
    public static void i(String tag, Object msg, Object extra) { log(Log.INFO, tag, msg + " " + extra); }
    public static void w(Object msg) { log(Log.WARN, DEFAULT_TAG, msg); }
    public static void w(String tag, Object msg) { log(Log.WARN, tag, msg); }
    public static void e(Object msg) { log(Log.ERROR, DEFAULT_TAG, msg); }
    public static void e(String tag, Object msg) { log(Log.ERROR, tag, msg); }
    public static void e(String tag, Object msg, Object extra) { log(Log.ERROR, tag, msg + " " + extra); }

    /** The first {@code len} bytes of {@code data} as space-separated hex pairs. */
    public static String getHex(byte[] data, int len) {
        if (data == null) {
            return "";
        }
        // A len beyond the array is clipped: {0x0A, 0xFF} with len 5 gives "0A FF".
        int n = Math.min(len, data.length);
        StringBuilder sb = new StringBuilder(n * 3);
        for (int i = 0; i < n; i++) {
            // Masking with 0xFF makes negative bytes print as two digits, so -1 becomes "FF"
            // rather than a sign-extended value.
            sb.append(String.format("%02X", data[i] & 0xFF));
            if (i < n - 1) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    private static void log(int priority, String tag, Object msg) {
        if (!enable) {
            return;
        }
        String text = String.valueOf(msg);
        String t = tag == null ? DEFAULT_TAG : tag;
        Log.println(priority, t, text);
        // Each volatile field is read once into a local, so the null check and the queued write
        // use the same folder.
        String folder = folderPath;
        ExecutorService writer = fileWriter;
        if (folder == null || writer == null) {
            return;
        }
        Date now = new Date();
        // The letter is picked by priority minus VERBOSE: VERBOSE gives index 0 'V' and ERROR
        // gives index 4 'E'.
        String line = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                + " " + "VDIWE".charAt(Math.max(0, priority - Log.VERBOSE)) + "/" + t + ": " + text + "\n";
        // The name is built from the same Date as the timestamp, so each line lands in the file of
        // its own day.
        String name = "log_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".txt";
        writer.execute(() -> {
            // The true flag opens the file in append mode, so earlier lines of that day are kept.
            try (FileWriter w = new FileWriter(new File(folder, name), true)) {
                w.write(line);
            } catch (IOException ignored) {
                // the log file is best effort; logcat already has the line
            }
        });
    }
}
