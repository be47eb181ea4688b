package com.belvirex.basic.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * The app's private storage folder and file helpers around it.
 */
public final class FileUtils {

    private static final String TEMP_HEAD = "tempHead";

    private FileUtils() {
    }

    /**
     * The app's own folder on external storage (getExternalFilesDir(null)), which needs no storage permission and is
     * not cleared as cache; the private files folder when there is no external storage.
     */
    public static String getSafeFolderPath(Context context) {
        File external = context.getExternalFilesDir(null);
        return (external != null ? external : context.getFilesDir()).getAbsolutePath();
    }

    /**
     * Moves the user's device thumbnails (phone/tempHead) that older versions kept in the cache
     * folder to the safe folder, where PathConfig now looks for them.
     */
    public static void migrateTempHeadFromCacheToFiles(Context context, String phone) {
        File from = new File(context.getCacheDir(), phone + File.separator + TEMP_HEAD);
        if (!from.exists()) {
            return;
        }
        File to = new File(getSafeFolderPath(context), phone + File.separator + TEMP_HEAD);
        move(from, to);
        if (!hasUnmoved(from, to)) {
            deleteAll(from);
        }
    }

    private static boolean hasUnmoved(File from, File to) {
        if (from.isDirectory()) {
            File[] children = from.listFiles();
            if (children == null) {
                return true;
            }
            for (File child : children) {
                if (hasUnmoved(child, new File(to, child.getName()))) {
                    return true;
                }
            }
            return false;
        }
        return !to.exists();
    }

    private static boolean copy(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            to.delete();
            return false;
        }
    }

    private static void move(File from, File to) {
        if (from.isDirectory()) {
            File[] children = from.listFiles();
            if (children == null) {
                return;
            }
            for (File child : children) {
                move(child, new File(to, child.getName()));
            }
        } else if (!to.exists()) {
            File parent = to.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            if (!from.renameTo(to) && copy(from, to)) {
                from.delete();
            }
        }
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    /** The SHA-256 of a file in lower-case hex, or null when it cannot be read. */
    public static String getFileSHA256(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
