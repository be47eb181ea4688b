/*
 * Stand-in for the cloud-video decryption of the device SDK's encryption module
 * (com.belvirex.encrypt.help), which is not in the tree: the key derivation from a device's id,
 * password and a segment's time, and the format of the encrypted segments and of the footer that
 * encrypted media files carry, are the cloud's and are not known here. Writing a downloaded
 * segment to its file is done for real; every decryption throws
 * UnsupportedOperationException("cloud media decryption not available"), which the callers catch
 * (the proxy answers "Decryption Failed", a download keeps the file as downloaded). No key is
 * made up.
 */
package com.belvirex.encrypt.help;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DecryptHelp {

    private static final String NOT_AVAILABLE = "cloud media decryption not available";

    private DecryptHelp() {
    }

    /** Writes the stream to path (its folders made, an old file replaced) and closes the stream. */
    public static File createTsFile(String path, InputStream in) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            in.close();
            throw new IOException("cannot create " + parent);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    public static String getDecryptedKey(String uid, String devicePassword, String time) {
        throw new UnsupportedOperationException(NOT_AVAILABLE);
    }

    public static void decryptTsFile(String path, String key) {
        throw new UnsupportedOperationException(NOT_AVAILABLE);
    }

    public static byte[] decryptMediaWithFooter(byte[] data, String url, String uid, String devicePassword) {
        throw new UnsupportedOperationException(NOT_AVAILABLE);
    }

    public static void decryptMediaFileWithFooter(String path, String uid, String devicePassword) {
        throw new UnsupportedOperationException(NOT_AVAILABLE);
    }
}
