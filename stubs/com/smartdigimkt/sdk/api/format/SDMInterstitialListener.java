package com.smartdigimkt.sdk.api.format;

import com.smartdigimkt.sdk.api.AdError;

/** Stand-in for the SmartDigiMkt (SDM) ad SDK, used as TAKU (not served): the interstitial listener. */
public interface SDMInterstitialListener {
    void onAdLoaded();
    void onAdLoadFail(AdError error);
    void onAdShow();
    void onAdShowFail(AdError error);
    void onAdClick();
    void onAdClose();
    void onAdVideoStart();
    void onAdVideoEnd();
    void onDeeplinkCallback(boolean success);
}
