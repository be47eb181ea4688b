package com.smartdigimkt.sdk.api.format;

import com.smartdigimkt.sdk.api.AdError;

/** Stand-in for the SmartDigiMkt (SDM) ad SDK, used as TAKU (not served): the splash listener. */
public interface SDMSplashListener {
    void onAdLoaded(boolean isTimeout);
    void onAdLoadTimeout();
    void onAdLoadFail(AdError error);
    void onAdShow();
    void onAdShowFail(AdError error);
    void onAdClick();
    void onAdClose(SDMSplashAdExtraInfo info);
    void onDeeplinkCallback(boolean success);
}
