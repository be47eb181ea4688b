/*
 * Gives screen sizes in pixels two ways: realSize asks the default display for its full physical
 * size, including the area under system bars, while the app variants read the resources'
 * DisplayMetrics, the area the app's windows get.
 */
package com.belvirex.common.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes in px: the whole screen, and the part the app gets (without system bars).
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static Point realSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getRealSize fills the passed Point in place. Each call makes a new Point and queries the
        // display again.
        wm.getDefaultDisplay().getRealSize(point);
        return point;
    }

    public static int getScreenWidth(Context context) {
        return realSize(context).x;
    }

    public static int getScreenHeight(Context context) {
        return realSize(context).y;
    }

    public static int getAppScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getAppScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
