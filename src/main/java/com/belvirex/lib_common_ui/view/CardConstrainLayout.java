package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/** A ConstraintLayout shown as a card: white with rounded corners, its children clipped to them. */
public class CardConstrainLayout extends ConstraintLayout {
    public CardConstrainLayout(Context context) {
        this(context, null);
    }

    public CardConstrainLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        CardLook.apply(this);
    }
}
