package com.kwad.sdk.api.model;

/** Stand-in for the Kuaishou ad SDK (KsAdSDK) (not served): splash options. */
public class SplashAdExtraData {
    public void setDisableShakeStatus(boolean disable) {}
}
