package com.belvirex.common.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.belvirex.common.config.PathConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Device thumbnails (the last snapshot saved under PathConfig's snapshot folders) and bitmap file
 * helpers.
 */
public final class MyBitmapUtil {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MyBitmapUtil() {
    }

    /**
     * Answers with the path of a device's thumbnail, or its bitmap. Called on the main thread; a
     * listener overrides the answer it waits for.
     */
    public interface HeadPathListener {
        default void getHeadPath(String path) {
        }

        default void getHeadBitmap(Bitmap bitmap) {
        }
    }

    /** The newest image in a folder, or the path itself when it is a file; null when there is none. */
    static File latestImage(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (file.isFile()) {
            return file;
        }
        File[] files = file.listFiles(f -> f.isFile() && f.length() > 0);
        File latest = null;
        if (files != null) {
            for (File f : files) {
                if (latest == null || f.lastModified() > latest.lastModified()) {
                    latest = f;
                }
            }
        }
        return latest;
    }

    /** Finds the device's last snapshot off the main thread and hands its path ("" when none) to the listener. */
    public static void getHeadPath(String deviceId, HeadPathListener listener) {
        EXECUTOR.execute(() -> {
            File latest = latestImage(PathConfig.getMainSnapshotParentPath(deviceId));
            String path = latest == null ? "" : latest.getAbsolutePath();
            MAIN.post(() -> listener.getHeadPath(path));
        });
    }

    /** The newest image at path (a file or a snapshot folder), scaled down to about width x height; null when none. */
    public static Bitmap getItemBg(String path, int width, int height) {
        File latest = latestImage(path);
        return latest == null ? null : loadBitmapByPath(latest.getAbsolutePath(), width, height);
    }

    /** As getItemBg, read off the main thread; the listener gets the bitmap (or null). */
    public static void getItemBg(String path, int width, int height, HeadPathListener listener) {
        EXECUTOR.execute(() -> {
            Bitmap bitmap = getItemBg(path, width, height);
            MAIN.post(() -> listener.getHeadBitmap(bitmap));
        });
    }

    /**
     * As getItemBg, for a device card: a lock's listener gets the newest image's path ("" when
     * none, for Glide to load), another device's the scaled bitmap (or null).
     */
    public static void getItemBg(String path, int width, int height, boolean isLock, HeadPathListener listener) {
        if (!isLock) {
            getItemBg(path, width, height, listener);
            return;
        }
        EXECUTOR.execute(() -> {
            File latest = latestImage(path);
            String imagePath = latest == null ? "" : latest.getAbsolutePath();
            MAIN.post(() -> listener.getHeadPath(imagePath));
        });
    }

    /** Decodes an image file, sampled down so it is not much larger than width x height. */
    public static Bitmap loadBitmapByPath(String path, int width, int height) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeResourceWithSize(Resources resources, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);
        return bitmap == null || width <= 0 || height <= 0 ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int sample = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        return sample;
    }

    /** Saves a bitmap as a JPEG named fileName in folder (created when missing); false when it fails. */
    public static boolean savePhoto(Bitmap bitmap, String folder, String fileName) {
        if (bitmap == null) {
            return false;
        }
        File dir = new File(folder);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return false;
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
