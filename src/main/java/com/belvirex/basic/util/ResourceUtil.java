package com.belvirex.basic.util;

import com.belvirex.basic.app.BasicApplication;

/**
 * The app's resources where no Context is at hand.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static String getString(int resId) {
        return BasicApplication.getAppContext().getString(resId);
    }
}
