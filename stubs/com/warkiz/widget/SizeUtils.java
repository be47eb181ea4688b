// Stand-in for IndicatorSeekBar (com.github.warkiz.widget, not served): only the members this app calls, written from its callers.
package com.warkiz.widget;

import android.content.Context;

public final class SizeUtils {
    private SizeUtils() {}

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
