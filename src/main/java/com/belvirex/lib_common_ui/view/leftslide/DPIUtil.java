package com.belvirex.lib_common_ui.view.leftslide;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixel conversion. dip2px uses the density a screen stored with setDensity (the system's
 * until then); dp2px reads the context's.
 */
public class DPIUtil {
    private static float mDensity = Resources.getSystem().getDisplayMetrics().density;

    public static void setDensity(float density) {
        mDensity = density;
    }

    public static int dip2px(float dp) {
        return (int) (dp * mDensity + 0.5f);
    }

    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
