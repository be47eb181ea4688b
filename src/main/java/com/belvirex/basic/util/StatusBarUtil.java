package com.belvirex.basic.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.RoundedCorner;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * The status bar of a screen: its colour, transparency, icon colour and height.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** Colours the status bar with a colour resource. */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        setStatusBarColor(activity.getWindow(), ContextCompat.getColor(activity, colorRes));
    }

    /** Colours the status bar with a colour value. */
    public static void setStatusBarColor(Window window, int color) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Lets the content draw under a transparent status bar. */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** The launch screen: transparent status and navigation bars over a full-screen image. */
    public static void setLaunchTransparent(Activity activity) {
        setTransparent(activity);
        activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }

    /** A transparent status bar over a header image, with light icons. */
    public static void setStatusBarImage(Activity activity) {
        setTransparent(activity);
        setStatusBarTextColorWrite(activity);
    }

    /** White status bar icons (for dark backgrounds). */
    public static void setStatusBarTextColorWrite(Activity activity) {
        controller(activity).setAppearanceLightStatusBars(false);
    }

    /** Dark status bar icons (for light backgrounds). */
    public static void setStatusBarTextColorBlack(Activity activity) {
        setStatusBarTextColorBlack(activity, true);
    }

    public static void setStatusBarTextColorBlack(Activity activity, boolean dark) {
        controller(activity).setAppearanceLightStatusBars(dark);
    }

    private static WindowInsetsControllerCompat controller(Activity activity) {
        Window window = activity.getWindow();
        return WindowCompat.getInsetsController(window, window.getDecorView());
    }

    /** The status bar's height in px. */
    public static int getStatusBarHeightNew(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Whether the screen's bottom corners are rounded (a curved screen that cuts into controls). */
    public static boolean isQuScreen(Activity activity) {
        if (Build.VERSION.SDK_INT < 31) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        if (insets == null) {
            return false;
        }
        RoundedCorner corner = insets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
        return corner != null && corner.getRadius() > 0;
    }
}
