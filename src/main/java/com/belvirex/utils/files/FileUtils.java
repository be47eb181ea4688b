package com.belvirex.utils.files;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Snapshot files: creating them with their folders, saving bitmaps, moving them.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Creates an empty file at path (and its folders); the existing file is kept. */
    public static File createNewFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException ignored) {
        }
        return file;
    }

    /** Saves a bitmap as a JPEG at path; false when it fails. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(createNewFile(path))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Moves a file to dest (copying when a rename is not possible); false when it fails. */
    public static boolean moveFile(String from, String dest) {
        File source = new File(from);
        File target = createNewFile(dest);
        if (source.renameTo(target)) {
            return true;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return false;
        }
        return source.delete();
    }
}
