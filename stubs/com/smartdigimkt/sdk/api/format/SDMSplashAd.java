package com.smartdigimkt.sdk.api.format;

import android.content.Context;
import android.view.ViewGroup;
import com.smartdigimkt.sdk.api.NoFill;
import com.smartdigimkt.sdk.api.SDMAdRequest;

/** Stand-in for the SmartDigiMkt (SDM) ad SDK, used as TAKU (not served): a splash ad; loading answers onAdLoadFail (no fill). */
public class SDMSplashAd {
    private SDMSplashListener listener;

    public SDMSplashAd(Context context, String placementId) {}

    public void setListener(SDMSplashListener listener) { this.listener = listener; }

    public void load(SDMAdRequest request) {
        SDMSplashListener l = listener;
        if (l != null) NoFill.post(l::onAdLoadFail);
    }

    public boolean isAdReady() { return false; }
    public void show(ViewGroup container) {}
    public SDMAd getSDMAd() { return null; }
    public void notifyWin(SDMWinInfo info) {}
    public void notifyLoss(SDMLossInfo info) {}
}
