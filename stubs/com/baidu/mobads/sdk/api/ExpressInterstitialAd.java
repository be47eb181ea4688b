package com.baidu.mobads.sdk.api;

import android.app.Activity;

/** Stand-in for the Baidu Mobads SDK (not served): an interstitial ad; the stand-in never delivers one. */
public class ExpressInterstitialAd {
    public void show(Activity activity) {}
    public String getECPMLevel() { return ""; }
}
