package com.octopus.ad;

/** Stand-in for the Octopus ad SDK (not served): the splash listener. */
public interface SplashAdListener {
    void onAdLoaded();
    void onAdCacheLoaded(boolean cached);
    void onAdFailedToLoad(int errorCode);
    void onAdShown();
    void onAdClicked();
    void onAdClosed();
    void onAdTick(long millisUntilFinished);
}
