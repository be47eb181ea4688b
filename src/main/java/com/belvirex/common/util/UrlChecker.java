package com.belvirex.common.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Whether a server value is a web address, and one of an image.
 */
public final class UrlChecker {

    private UrlChecker() {
    }

    public static boolean isUrl(String value) {
        return H5Helper.verify(value);
    }

    /** Whether the address's path ends in an image file extension. */
    public static boolean isImageUrl(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        String path = value.toLowerCase(Locale.US).replaceAll("[?#].*$", "");
        return path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg")
                || path.endsWith(".gif") || path.endsWith(".webp") || path.endsWith(".bmp");
    }
}
