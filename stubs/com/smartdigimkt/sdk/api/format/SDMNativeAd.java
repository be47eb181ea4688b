package com.smartdigimkt.sdk.api.format;

import android.app.Activity;
import android.view.View;

/** Stand-in for the SmartDigiMkt (SDM) ad SDK, used as TAKU (not served): a native ad; the stand-in never delivers one. */
public class SDMNativeAd {
    public SDMAd getSdmAd() { return null; }
    public View getMediaView(Activity activity, Object options) { return null; }
    public boolean isAdReady() { return false; }
    public void setListener(SDMNativeAdListener listener) {}
    public void destroy() {}
    public void notifyWin(SDMWinInfo info) {}
    public void notifyLoss(SDMLossInfo info) {}
}
