package com.leyou.fusionsdk.ads.interstitial;

/** Stand-in for the Leyou FusionSDK ad SDK (not served): the interstitial listener. */
public interface InterstitialAdListener {
    void onInterstitialAdLoad(InterstitialAd ad);
    void onAdShow();
    void onAdClicked();
    void onAdClosed();
    void onError(int errorCode, int code, String message);
}
