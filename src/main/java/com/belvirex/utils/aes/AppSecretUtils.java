package com.belvirex.utils.aes;

/**
 * Follows the hidden-strings rule: the strings the code keeps encrypted (the scheme part of its
 * links) are decoded by none here, and no decoder is written; every string decodes to "", so the
 * links built on it keep only their plain part, with no scheme.
 */
public final class AppSecretUtils {

    private AppSecretUtils() {
    }

    public static String decrypt(String encrypted) {
        return "";
    }
}
