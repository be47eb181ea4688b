package com.belvirex.common.constant;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.WindowManager;

/**
 * Sizes of the phone's screen and the rounded backgrounds of the sign-in dialogs.
 */
public final class MobileParmUtil {

    private MobileParmUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The whole screen in px, system bars included. */
    public static Point getRealSize(Context context) {
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
        return point;
    }

    /**
     * A rectangle with the given corner radii (8 values, px), filled with fillColor and outlined
     * strokeWidth px wide in strokeColor; -1 leaves out the fill or the outline.
     */
    public static GradientDrawable createRectangleDrawable(int fillColor, int strokeColor, int strokeWidth, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(radii);
        if (fillColor != -1) {
            drawable.setColor(fillColor);
        }
        if (strokeColor != -1 && strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
