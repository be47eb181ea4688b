package com.belvirex.basic.util;

import android.app.Activity;
import android.content.Context;

/**
 * Status bar modes, handed on to QMUI's QMUIStatusBarHelper.
 */
public final class QMUIStatusBarHelper {

    private QMUIStatusBarHelper() {
    }

    /** Dark status bar icons (light backgrounds). */
    public static boolean setStatusBarLightMode(Activity activity) {
        return com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarLightMode(activity);
    }

    /** Light status bar icons (dark backgrounds). */
    public static boolean setStatusBarDarkMode(Activity activity) {
        return com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarDarkMode(activity);
    }

    /** Content drawn under a translucent status bar. */
    public static void translucent(Activity activity) {
        com.qmuiteam.qmui.util.QMUIStatusBarHelper.translucent(activity);
    }

    public static int getStatusbarHeight(Context context) {
        return com.qmuiteam.qmui.util.QMUIStatusBarHelper.getStatusbarHeight(context);
    }
}
