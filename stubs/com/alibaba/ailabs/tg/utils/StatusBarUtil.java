package com.alibaba.ailabs.tg.utils;

import android.content.Context;

/**
 * Stand-in for the Tmall Genie SDK's StatusBarUtil (not served by a registry): the one member the app
 * calls.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** The system's status bar height in pixels, 0 where the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
