package com.belvirex.qiaoanzhilian.ali.original.utils;

import android.content.Context;

/** Converts between dp and pixels with the screen density of the given context, rounded. */
public class ScreenUtil {

    public static int convertDp2Px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int convertPx2Dp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
