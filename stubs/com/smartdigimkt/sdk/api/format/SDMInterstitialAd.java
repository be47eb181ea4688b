package com.smartdigimkt.sdk.api.format;

import android.app.Activity;

/** Stand-in for the SmartDigiMkt (SDM) ad SDK, used as TAKU (not served): an interstitial ad; the stand-in never delivers one. */
public class SDMInterstitialAd {
    public boolean isAdReady() { return false; }

    public void show(Activity activity) {}

    public SDMAd getSDMAd() { return null; }
}
