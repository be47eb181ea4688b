package com.leyou.fusionsdk.ads.interstitial;

import android.app.Activity;

/** Stand-in for the Leyou FusionSDK ad SDK (not served): an interstitial ad; the stand-in never delivers one. */
public class InterstitialAd {
    public boolean isValid() { return false; }
    public void show(Activity activity) {}
    public void destroy() {}
}
