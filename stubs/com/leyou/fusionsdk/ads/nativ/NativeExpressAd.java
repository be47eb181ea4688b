package com.leyou.fusionsdk.ads.nativ;

import android.view.View;

/** Stand-in for the Leyou FusionSDK ad SDK (not served): an express native ad; the stand-in never delivers one. */
public class NativeExpressAd {
    public void render() {}
    public View getNativeExpressView() { return null; }
    public void destroy() {}
}
