package com.belvirex.lib_common_ui.view.country_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/** The letter index of the account screens (country list): a SiderBar. */
public class OASiderBar extends SiderBar {
    public OASiderBar(Context context) {
        super(context);
    }

    public OASiderBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
