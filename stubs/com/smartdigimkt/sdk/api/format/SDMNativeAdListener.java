package com.smartdigimkt.sdk.api.format;

import com.smartdigimkt.sdk.api.AdError;

/** Stand-in for the SmartDigiMkt (SDM) ad SDK, used as TAKU (not served): native ad events. */
public interface SDMNativeAdListener {
    void onAdShow();
    void onShowFailed(AdError error);
    void onAdClick();
    void onAdClosed();
    void onDeeplinkCallback(boolean success);
}
