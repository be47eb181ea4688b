/*
 * Gives a view the rounded card look. A view with no background gets a white rounded one, and an
 * existing GradientDrawable background only gets its corners rounded. Any other background is left
 * as it is. Children are clipped to the outline.
 */
package com.belvirex.lib_common_ui.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** The card look shared by CardLinearLayout and CardConstrainLayout. */
final class CardLook {
    private static final float CORNER_DP = 12f;

    private CardLook() {
    }

    static void apply(View view) {
        float radius = CORNER_DP * view.getResources().getDisplayMetrics().density;
        if (view.getBackground() == null) {
            GradientDrawable card = new GradientDrawable();
            card.setColor(Color.WHITE);
            card.setCornerRadius(radius);
            view.setBackground(card);
        } else if (view.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) view.getBackground().mutate()).setCornerRadius(radius);
        }
        // Clipping follows the background's outline, so children are rounded only when the
        // background provides a rounded outline.
        view.setClipToOutline(true);
    }
}
