package com.belvirex.qiaoanzhilian.ali.view.main_page;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The home page's native ad slot: FusionUtil puts the loaded ad's view in it and shows or hides
 * it (the home page hides it when no ad is to be shown).
 */
public class FusionAdView extends FrameLayout {

    public FusionAdView(Context context) {
        super(context);
    }

    public FusionAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FusionAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
