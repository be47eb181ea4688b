package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle/CSJ ad SDK (not served): privacy answers; the defaults allow nothing. */
public abstract class TTCustomController {
    public LocationProvider getTTLocation() { return null; }
    public boolean isCanUseLocation() { return false; }
    public boolean alist() { return false; }
}
