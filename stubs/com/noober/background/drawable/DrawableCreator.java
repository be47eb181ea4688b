// Stand-in for BackgroundLibrary (com.noober.background, not served): only the members this app calls, written from its callers.
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class DrawableCreator {
    private DrawableCreator() {}

    /** Builds a rounded rectangle with an optional fill and stroke. */
    public static class Builder {
        private Integer solidColor;
        private int strokeColor;
        private float strokeWidth;
        private float cornersRadius;

        public Builder setSolidColor(int color) { solidColor = color; return this; }

        public Builder setStrokeColor(int color) { strokeColor = color; return this; }

        public Builder setStrokeWidth(float width) { strokeWidth = width; return this; }

        public Builder setCornersRadius(float radius) { cornersRadius = radius; return this; }

        public Drawable build() {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.RECTANGLE);
            d.setCornerRadius(cornersRadius);
            if (solidColor != null) d.setColor(solidColor);
            if (strokeWidth > 0) d.setStroke(Math.round(strokeWidth), strokeColor);
            return d;
        }
    }
}
