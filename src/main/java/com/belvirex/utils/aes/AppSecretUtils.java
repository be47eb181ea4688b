package com.belvirex.utils.aes;

/**
 * Decodes the strings the code keeps encrypted (the scheme part of its links). The key is not part
 * of the sources, and no decoder is rebuilt here: every string decodes to "", so the links keep
 * only their plain part.
 */
public final class AppSecretUtils {

    private AppSecretUtils() {
    }

    public static String decrypt(String encrypted) {
        return "";
    }
}
