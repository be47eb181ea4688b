package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.belvirex.lib_common_ui.R;

/**
 * A link inside a text (e.g. "privacy policy" in a consent line): theme colour, no underline.
 * Subclasses open the page in onClick.
 */
public class TextClickableSpan extends ClickableSpan {
    private final Context context;

    public TextClickableSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Keeps the tapped text from staying highlighted.
        widget.invalidate();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, R.color.mainThemeColor));
        ds.setUnderlineText(false);
    }
}
