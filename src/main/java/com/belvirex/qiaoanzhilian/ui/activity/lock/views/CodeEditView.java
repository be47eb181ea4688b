/*
 * Shows a pair code as a centered horizontal row with one bordered square box per string. init
 * clears the row and rebuilds it, so each call replaces the digits shown before.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** The pair code the user types on the lock's keypad, one boxed digit after another. */
public class CodeEditView extends LinearLayout {

    /**
     * Chains to the two-argument constructor, so both constructors set orientation and gravity.
     */
    public CodeEditView(Context context) {
        this(context, null);
    }

    public CodeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Shows these digits, one box each. */
    public void init(Context context, List<String> codes) {
        // Without this, a second init would add boxes after the old ones.
        removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled to pixels: at density 3.0 each box is 120 px square, with 12 px
        // margins on each side.
        int size = (int) (40 * density);
        int margin = (int) (4 * density);
        // codes must not be null; an empty list leaves the row empty.
        for (String code : codes) {
            TextView box = new TextView(context);
            box.setText(code);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            // The stroke width is 1 dp truncated to whole pixels, so density 1.5 gives 1 px.
            border.setStroke((int) density, Color.GRAY);
            border.setCornerRadius(4 * density);
            box.setBackground(border);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(box, params);
        }
    }
}
