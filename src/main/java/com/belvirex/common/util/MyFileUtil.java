/*
 * Deletes, ages out, reads and zips files on local storage. deleteFile and cleanDirectory call
 * each other, so a folder is emptied depth-first before it is removed. deleteOldFiles walks
 * subfolders but removes only plain files and leaves the folders. zipFolder creates the zip's
 * parent folder, and addToZip then writes entries named by their path from the source's own name.
 */
package com.belvirex.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers of the log, download and recording code.
 */
public final class MyFileUtil {

    /** Files older than this are removed by deleteOldFiles. */
    private static final long OLD_FILE_AGE = 7L * 24 * 3600 * 1000;

    private MyFileUtil() {
    }

    public static boolean isFileExits(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // File.delete only removes an empty folder, so the contents go first; for a plain file
        // listFiles gives null and nothing is removed here.
        cleanDirectory(file);
        return file.delete();
    }

    /** Empties a folder, keeping the folder. */
    public static void cleanDirectory(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteFile(child);
        }
    }

    /** Removes the files in a folder (and its subfolders) last changed more than seven days ago. */
    public static void deleteOldFiles(String path) {
        File[] children = new File(path).listFiles();
        if (children == null) {
            return;
        }
        // The test below is strict, so a file changed exactly seven days ago is kept.
        long limit = System.currentTimeMillis() - OLD_FILE_AGE;
        for (File child : children) {
            if (child.isDirectory()) {
                deleteOldFiles(child.getAbsolutePath());
            } else if (child.lastModified() < limit) {
                child.delete();
            }
        }
    }

    public static byte[] path2ByteArray(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException | RuntimeException e) {
            // A missing or unreadable file gives null rather than an exception.
            return null;
        }
    }

    /** Packs a folder (or one file) into a zip file; false when it fails. */
    public static boolean zipFolder(String srcPath, String zipPath) {
        File src = new File(srcPath);
        File zip = new File(zipPath);
        File parent = zip.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // For a source folder named logs, the entries are logs/ and logs/a.txt.
            addToZip(out, src, src.getName(), zip);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void addToZip(ZipOutputStream out, File file, String name, File zip) throws IOException {
        // The zip can lie inside the source folder; skipping it keeps the archive from reading
        // itself while it grows.
        if (file.equals(zip)) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // The trailing slash marks a directory entry, so an empty folder still appears in the
            // archive.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            if (children != null) {
                for (File child : children) {
                    addToZip(out, child, name + "/" + child.getName(), zip);
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        out.closeEntry();
    }
}
