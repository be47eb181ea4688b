package com.octopus.ad;

import android.view.ViewGroup;

/** Stand-in for the Octopus ad SDK (not served): a splash ad; the stand-in never delivers one. */
public class SplashAd {
    public void showAd(ViewGroup container) {}

    public Integer getPrice() { return null; }
}
