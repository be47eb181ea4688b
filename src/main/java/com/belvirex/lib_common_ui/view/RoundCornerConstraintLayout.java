/*
 * Clips this ConstraintLayout's drawing to a rounded rectangle whose radius is fixed once, at
 * construction. The outline provider set there always matches the view's current size.
 * enableCorner turns clipping to that outline on or off, and it starts on.
 */
package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/** A ConstraintLayout whose content is clipped to rounded corners while they are enabled. */
public class RoundCornerConstraintLayout extends ConstraintLayout {
    private static final float CORNER_DP = 12f;

    public RoundCornerConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundCornerConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Converts the 12 dp radius to pixels, e.g. 36 px at density 3; the anonymous provider
        // keeps this value.
        final float radius = CORNER_DP * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads width and height at every outline request, so the rounding follows any
                // resize.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        enableCorner(true);
    }

    /** Rounded corners on, or square (e.g. in full screen). */
    public void enableCorner(boolean enable) {
        setClipToOutline(enable);
        // Asks the provider for a new outline, so the change shows without waiting for a size
        // change.
        invalidateOutline();
    }
}
