package com.octopus.ad;

/** Stand-in for the Octopus ad SDK (not served): the interstitial listener. */
public interface InterstitialAdListener {
    void onAdLoaded();
    void onAdCacheLoaded(boolean cached);
    void onAdFailedToLoad(int errorCode);
    void onAdShown();
    void onAdClicked();
    void onAdClosed();
}
