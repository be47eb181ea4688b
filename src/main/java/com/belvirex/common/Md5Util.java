/*
 * Hashes the UTF-8 bytes of a string with MessageDigest and writes each digest byte as two
 * lower-case hex digits. Null input, or any exception from the digest, gives "".
 */
package com.belvirex.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 and SHA-1 digests of text, in lower-case hex.
 */
public final class Md5Util {

    private Md5Util() {
    }

    public static String string2MD5(String text) {
        return digest("MD5", text);
    }

    public static String getSha1(String text) {
        return digest("SHA-1", text);
    }

    private static String digest(String algorithm, String text) {
        if (text == null) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Negative bytes print unsigned and small ones get a leading zero, e.g. -1 as "ff"
                // and 10 as "0a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
