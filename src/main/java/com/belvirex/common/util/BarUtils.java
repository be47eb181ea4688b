/*
 * Reads the status bar height from the platform's dimension resource and the navigation bar's
 * visibility from the window's current insets.
 */
package com.belvirex.common.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.WindowInsets;

/**
 * The system bars: status bar height, and whether the navigation bar shows.
 */
public final class BarUtils {

    private BarUtils() {
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static boolean isNavBarVisible(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        // Insets are null before the decor view is attached, so the bar then counts as hidden.
        return insets != null && insets.isVisible(WindowInsets.Type.navigationBars());
    }
}
