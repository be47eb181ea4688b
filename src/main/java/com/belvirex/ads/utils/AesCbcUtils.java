/*
 * Static encrypt and decrypt mirror each other: both derive the same 16-byte key, also use it as
 * the IV, and handle Base64 without line wraps. Unlike AESUtil, they throw on failure instead of
 * returning null.
 */
package com.belvirex.ads.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a text key (its UTF-8 bytes, zero-padded or cut to 16, also the IV);
 * cipher texts are Base64 (no wrap).
 */
public final class AesCbcUtils {
    private AesCbcUtils() {
    }

    /**
     * Short keys are padded with zero bytes and long ones are cut: "abc" gives 3 bytes, then 13
     * zeros.
     */
    private static byte[] key16(String key) {
        return Arrays.copyOf((key == null ? "" : key).getBytes(StandardCharsets.UTF_8), 16);
    }

    public static String encrypt(String key, String src) throws Exception {
        byte[] k = key16(key);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
        return Base64.encodeToString(cipher.doFinal(src.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * Bad Base64, a wrong key or broken padding throws.
     */
    public static String decrypt(String key, String src) throws Exception {
        byte[] k = key16(key);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
        return new String(cipher.doFinal(Base64.decode(src, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
