package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK (KsAdSDK) (not served): privacy controller the app hands in; the defaults allow nothing. */
public class KsCustomController {
    public boolean canReadLocation() { return false; }
    public boolean canUseNetworkState() { return false; }
}
