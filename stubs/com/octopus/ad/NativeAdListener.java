package com.octopus.ad;

/** Stand-in for the Octopus ad SDK (not served): the feed load listener. */
public interface NativeAdListener {
    void onAdLoaded(NativeAdResponse response);
    void onAdFailed(int errorCode);
}
