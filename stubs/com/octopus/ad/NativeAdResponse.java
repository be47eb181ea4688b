package com.octopus.ad;

import android.view.View;

/** Stand-in for the Octopus ad SDK (not served): a delivered feed ad; the stand-in never delivers one. */
public class NativeAdResponse {
    public Integer getPrice() { return null; }

    public View getNativeView() { return null; }
}
