package com.ubix.ssp.open.splash;

import com.ubix.ssp.open.AdError;

/** Stand-in for the UBiX ad SDK (not served): the splash listener. */
public interface UBiXSplashAdListener {
    void onAdResponseSucceed();
    void onAdLoadSucceed();
    void onAdLoadFailed(AdError error);
    void onAdExposed();
    void onAdExposeFailed(AdError error);
    void onAdClicked();
    void onAdSkipped();
    void onAdClosed();
}
