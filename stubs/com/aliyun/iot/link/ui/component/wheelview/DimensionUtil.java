package com.aliyun.iot.link.ui.component.wheelview;

import android.content.res.Resources;

/** Stand-in for the Aliyun link-ui dimension helper (not served): dp to px with the system density. */
public class DimensionUtil {
    public static float dip2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density + 0.5f;
    }
}
