package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK (KsAdSDK) (not served): the start-up callback. */
public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
