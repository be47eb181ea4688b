package com.smartdigimkt.sdk.api.format;

import android.app.Activity;
import android.content.Context;
import com.smartdigimkt.sdk.api.NoFill;

/** Stand-in for the SmartDigiMkt (SDM) ad SDK, used as TAKU (not served): an interstitial ad; loading answers onAdLoadFail (no fill). */
public class SDMInterstitialAd {
    private SDMInterstitialListener listener;

    public SDMInterstitialAd(Context context, String placementId) {}

    public void setListener(SDMInterstitialListener listener) { this.listener = listener; }

    public void load() {
        SDMInterstitialListener l = listener;
        if (l != null) NoFill.post(l::onAdLoadFail);
    }

    public boolean isAdReady() { return false; }
    public void show(Activity activity) {}
    public SDMAd getSDMAd() { return null; }
    public void notifyWin(SDMWinInfo info) {}
    public void notifyLoss(SDMLossInfo info) {}
}
