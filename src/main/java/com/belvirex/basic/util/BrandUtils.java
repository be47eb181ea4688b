package com.belvirex.basic.util;

import android.os.Build;

/**
 * The phone's maker.
 */
public final class BrandUtils {

    private BrandUtils() {
    }

    /** The brand in upper case ("HUAWEI", "XIAOMI"). */
    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND.toUpperCase(java.util.Locale.US);
    }
}
