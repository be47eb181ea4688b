/*
 * Digests the UTF-8 bytes of a string with SHA-256 and turns the 32-byte result into text through
 * CrossPlatformHash.toHex.
 */
package com.belvirex.biz_dm.add_device;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** SHA-256 of a text (UTF-8), as lower-case hex. */
public class SHA256 {

    public static String getSHA256(String text) {
        try {
            // A null text throws NullPointerException here, before any hashing.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return CrossPlatformHash.toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
