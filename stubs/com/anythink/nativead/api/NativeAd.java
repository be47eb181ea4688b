package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

/** Stand-in for the TopOn / AnyThink (Taku) ad SDK (not served): a loaded native ad; the stand-in never delivers one. */

public class NativeAd {
    public ATAdInfo getAdInfo() { return null; }
    public void setNativeEventListener(ATNativeEventListener listener) {}
    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {}
    public boolean isNativeExpress() { return false; }
    public void renderAdContainer(ATNativeAdView view, Object render) {}
    public void prepare(ATNativeAdView view, ATNativePrepareExInfo info) {}
    public void destory() {}
}
