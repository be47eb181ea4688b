/*
 * Builds one GradientDrawable through chained calls, each changing the same instance and returning
 * the builder. build hands out that instance, so later calls still change a drawable already in
 * use. Sizes go from dp to pixels with the system display density.
 */
package com.belvirex.lib_common_ui.util.drawable;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.belvirex.basic.app.BasicApplication;

/**
 * Builds a rectangle background in code: fill, rounded corners (dp) and an outline (dp). Colours
 * are "#RRGGBB"/"#AARRGGBB" strings or colour resources.
 */
public class ShapeBuilder {
    private final GradientDrawable drawable = new GradientDrawable();

    public ShapeBuilder() {
        drawable.setShape(GradientDrawable.RECTANGLE);
    }

    public ShapeBuilder solid(String color) {
        // Color.parseColor throws IllegalArgumentException for text it cannot read as a colour.
        drawable.setColor(Color.parseColor(color));
        return this;
    }

    public ShapeBuilder solid(int colorRes) {
        drawable.setColor(resColor(colorRes));
        return this;
    }

    public ShapeBuilder corner(float dp) {
        drawable.setCornerRadius(px(dp));
        return this;
    }

    public ShapeBuilder stroke(String color, float dp) {
        // The outline width is rounded to whole pixels: 1 dp at density 2.75 gives 2.75 px, stored
        // as 3.
        drawable.setStroke(Math.round(px(dp)), Color.parseColor(color));
        return this;
    }

    public ShapeBuilder stroke(int colorRes, float dp) {
        drawable.setStroke(Math.round(px(dp)), resColor(colorRes));
        return this;
    }

    public GradientDrawable build() {
        return drawable;
    }

    private static float px(float dp) {
        // Resources.getSystem() gives the system-wide density, not a particular context's: 8 dp at
        // density 3 is 24 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    private static int resColor(int colorRes) {
        // Resource colours resolve through the application context, not through the calling
        // screen's context.
        return ContextCompat.getColor(BasicApplication.getAppContext(), colorRes);
    }
}
