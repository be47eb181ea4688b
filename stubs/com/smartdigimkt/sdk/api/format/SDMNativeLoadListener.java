package com.smartdigimkt.sdk.api.format;

import com.smartdigimkt.sdk.api.AdError;

/** Stand-in for the SmartDigiMkt (SDM) ad SDK, used as TAKU (not served): the native load listener. */
public interface SDMNativeLoadListener {
    void onAdLoaded(SDMNativeAd ad);
    void onAdLoadFail(AdError error);
}
