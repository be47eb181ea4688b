package com.octopus.ad.internal.nativead;

/** Stand-in for the Octopus ad SDK (not served): feed ad events. */
public interface NativeAdEventListener {
    void onADExposed();
    void onAdClick();
    void onAdRenderFailed(int errorCode);
    void onAdClose();
}
