package com.leyou.fusionsdk.ads.splash;

/** Stand-in for the Leyou FusionSDK ad SDK (not served): the splash listener. */
public interface SplashAd2Listener {
    void onSplashAdLoad(SplashAd2 ad);
    void onAdShow();
    void onAdExposure();
    void onAdClicked();
    void onAdClosed();
    void onError(int errorCode, int code, String message);
}
