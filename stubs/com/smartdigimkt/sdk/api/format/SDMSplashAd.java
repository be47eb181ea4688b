package com.smartdigimkt.sdk.api.format;

import android.view.ViewGroup;

/** Stand-in for the SmartDigiMkt (SDM) ad SDK, used as TAKU (not served): a splash ad; the stand-in never delivers one. */
public class SDMSplashAd {
    public boolean isAdReady() { return false; }

    public void show(ViewGroup container) {}

    public SDMAd getSDMAd() { return null; }
}
