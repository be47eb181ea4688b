package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/** A LinearLayout shown as a card: white with rounded corners, its children clipped to them. */
public class CardLinearLayout extends LinearLayout {
    public CardLinearLayout(Context context) {
        this(context, null);
    }

    public CardLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        CardLook.apply(this);
    }
}
