package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the TopOn / AnyThink (Taku) ad SDK (not served): the view a native ad is shown in. */
public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) { super(context); }
    public ATNativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }
}
