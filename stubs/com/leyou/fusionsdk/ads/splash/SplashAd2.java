package com.leyou.fusionsdk.ads.splash;

import android.view.ViewGroup;

/** Stand-in for the Leyou FusionSDK ad SDK (not served): a splash ad; the stand-in never delivers one. */
public class SplashAd2 {
    public void showAd(ViewGroup container) {}
}
