package com.beizi.fusion;

/** Stand-in for the Beizi fusion ad SDK (not served): the splash listener. */
public interface AdListener {
    void onAdLoaded();
    void onAdFailedToLoad(int error);
    void onAdShown();
    void onAdTick(long millisUntilFinished);
    void onAdClicked();
    void onAdClosed();
}
