package com.belvirex.basic.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen sizes and dp conversions. */
public final class QMUIDisplayHelper {

    private QMUIDisplayHelper() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** dp to px, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }
}
