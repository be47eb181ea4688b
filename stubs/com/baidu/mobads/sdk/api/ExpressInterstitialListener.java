package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu Mobads SDK (not served): the interstitial listener. */
public interface ExpressInterstitialListener {
    void onADLoaded();
    void onNoAd(int code, String msg);
    void onAdFailed(int code, String msg);
    void onADExposed();
    void onADExposureFailed();
    void onAdClick();
    void onAdClose();
    void onAdCacheSuccess();
    void onAdCacheFailed();
    void onLpClosed();
}
