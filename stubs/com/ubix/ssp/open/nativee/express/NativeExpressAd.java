package com.ubix.ssp.open.nativee.express;

import android.view.View;

/** Stand-in for the UBiX ad SDK (not served): an express feed ad; the stand-in never delivers one. */
public class NativeExpressAd {
    public View getNativeExpressView() { return null; }

    public long getPrice() { return 0; }
}
