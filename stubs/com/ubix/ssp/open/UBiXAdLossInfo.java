package com.ubix.ssp.open;

/** Stand-in for the UBiX ad SDK (not served): why an ad lost the bidding, as reported to the network. */
public class UBiXAdLossInfo {
    private String lossReason;
    private long winPrice;
    private String winPlatform;
    private String[] adMeta;

    public String getLossReason() { return lossReason; }
    public void setLossReason(String lossReason) { this.lossReason = lossReason; }
    public long getWinPrice() { return winPrice; }
    public void setWinPrice(long winPrice) { this.winPrice = winPrice; }
    public String getWinPlatform() { return winPlatform; }
    public void setWinPlatform(String winPlatform) { this.winPlatform = winPlatform; }
    public String[] getAdMeta() { return adMeta; }
    public void setAdMeta(String[] adMeta) { this.adMeta = adMeta; }
}
