package com.ubix.ssp.open.interstitial;

import android.app.Activity;

/** Stand-in for the UBiX ad SDK (not served): an interstitial ad; the stand-in never delivers one. */
public class UBiXInterstitialManager {
    public boolean isValid() { return false; }

    public void showAd(Activity activity) {}

    public long getPrice() { return 0; }
}
