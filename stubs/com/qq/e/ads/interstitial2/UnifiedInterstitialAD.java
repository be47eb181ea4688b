package com.qq.e.ads.interstitial2;

/** Stand-in for the Tencent GDT / YLH ad SDK (not served): an interstitial ad; the stand-in never delivers one. */
public class UnifiedInterstitialAD {
    public void show() {}

    public int getECPM() { return 0; }
}
