package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the Baidu Mobads SDK (not served): the content-feed ad view; a type only, it loads no ad. */
public class CpuAdView extends FrameLayout {
    public CpuAdView(Context context) {
        super(context);
    }
}
