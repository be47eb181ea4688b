package com.alibaba.ailabs.tg.utils;

/**
 * Stand-in for the Tmall Genie SDK's StringUtils (not served by a registry): the one member the app
 * calls.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
