package com.octopus.ad;

import android.app.Activity;

/** Stand-in for the Octopus ad SDK (not served): an interstitial ad; the stand-in never delivers one. */
public class InterstitialAd {
    public void show(Activity activity) {}

    public Integer getPrice() { return null; }
}
