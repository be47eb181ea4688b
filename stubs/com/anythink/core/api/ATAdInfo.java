package com.anythink.core.api;

/** Stand-in for the TopOn / AnyThink (Taku) ad SDK (not served): what the SDK says of a shown ad; the stand-in shows none, so every value is empty. */
public class ATAdInfo {
    public int getAdSourceAdType() { return 0; }
    public String getAdsourceId() { return ""; }
    public String getCurrency() { return ""; }
    public double getEcpm() { return 0; }
    public int getNetworkFirmId() { return 0; }
    public String getNetworkPlacementId() { return ""; }
    public String getPlacementId() { return ""; }
    public Double getPublisherRevenue() { return 0.0; }
    public String getSharedPlacementId() { return null; }
    public String getShowCustomExt() { return null; }
    public String getShowId() { return null; }
    public String getAdNetworkType() { return ""; }
    public int getDismissType() { return 0; }
}
