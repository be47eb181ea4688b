package com.kwad.sdk.api.model;

/** Stand-in for the Kuaishou ad SDK (KsAdSDK) (not served): why an ad lost the bidding, as reported to the network. */
public class AdExposureFailedReason {
    public int winEcpm;
    public int adnType;
    public String adnName;
}
