package com.belvirex.common.util;

import android.text.TextUtils;

/**
 * Reading numbers and values out of server strings.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** The text as an int; 0 when it is empty or not a number. */
    public static int convert2Int(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether the text holds a value: not empty and not "none"/"null". */
    public static boolean isNotNone(String text) {
        return !TextUtils.isEmpty(text) && !"none".equalsIgnoreCase(text.trim()) && !"null".equalsIgnoreCase(text.trim());
    }

    /** Whether the text is digits only. */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && text.matches("\\d+");
    }
}
