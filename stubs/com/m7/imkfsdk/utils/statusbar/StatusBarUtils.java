// Stand-in for the 7moor customer-service SDK (com.m7.imkfsdk, not served): its status-bar text colour helper.
package com.m7.imkfsdk.utils.statusbar;

import android.app.Activity;

import androidx.core.view.WindowCompat;

public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** Dark status bar text (for light backgrounds) when dark is true. */
    public static void setTextDark(Activity activity, boolean dark) {
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(dark);
    }
}
