package com.qumeng.advlib.core;

/** Stand-in for the QuMeng ad SDK (not served): sends an ad request. */
public interface IMultiAdRequest {
    void invokeADV(AdRequestParam param);
}
