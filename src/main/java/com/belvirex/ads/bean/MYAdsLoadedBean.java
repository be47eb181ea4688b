/*
 * Plain mutable state with no checks and no derived values: loadAdsCostTime is not computed from
 * startLoadTime and endLoadTime, and price is not read from the wrapper, so code that sets one
 * must keep the other in step. The three ad wrappers are transient, so a bean that is serialized
 * and read back keeps its ids, load outcome and apiRequestResponse but returns null from
 * getFeedAd, getInterstitialAd and getSplashAd; check for null before calling isReady or show.
 * Unset numbers read 0 and unset flags false, which a reader cannot tell apart from a real zero
 * price or a failed load.
 */
package com.belvirex.ads.bean;

import java.io.Serializable;

/**
 * One ad source taking part in a request: where it comes from (source, segment, position), how its
 * load went (times, success, error) and what it bid (price); the loaded ad itself is one of the
 * wrappers, or the API response for an API source. Fields are public for the Kotlin callers,
 * accessors for the Java ones.
 */
public class MYAdsLoadedBean implements Serializable {
    /**
     * Ids of the source and its segment, and the per-request ids that the reports carry; all stay
     * null until a caller sets them.
     */
    public String sourceId;
    public String segmentId;
    public String sourceRequestId;
    public String segmentRequestId;
    public String posId;
    /**
     * The key under which AdsAdapterFactory finds this source's platform manager and load adapter;
     * a null or unregistered value makes both lookups return null.
     */
    public String sdkType;
    public String platformCode;
    public String platformAppId;
    public String loadErrorMsg;
    public int adType;
    public int adSourceType;
    public int biddingResult;
    public int loadErrorCode;
    /** Requested ad size and load time-out (ms) of the source. */
    public int width;
    public int height;
    public int timeOut;
    public double price;
    public boolean loadAdsSuccess;
    public boolean bidding;
    public boolean click;
    public boolean expouse;
    public long startLoadTime;
    public long endLoadTime;
    public long loadAdsCostTime;
    /**
     * Nothing stops more than one of the three wrappers from being set at once; the two splash
     * helpers below read only splashAd.
     */
    public transient IFeedAdWrapper feedAd;
    public transient IInterstitialAdWrapper interstitialAd;
    public transient ISplashAdWrapper splashAd;
    /**
     * Serialized with the bean, unlike the wrappers, so an API source's reply survives a round
     * trip.
     */
    public MYAdsRequestResponse apiRequestResponse;

    public String getSourceId() { return sourceId; }
    public void setSourceId(String sourceId) { this.sourceId = sourceId; }
    public String getSegmentId() { return segmentId; }
    public void setSegmentId(String segmentId) { this.segmentId = segmentId; }
    public String getSourceRequestId() { return sourceRequestId; }
    public void setSourceRequestId(String sourceRequestId) { this.sourceRequestId = sourceRequestId; }
    public String getSegmentRequestId() { return segmentRequestId; }
    public void setSegmentRequestId(String segmentRequestId) { this.segmentRequestId = segmentRequestId; }
    /** The loaded Baidu / YLH splash of a splash source, as the older ad module reads them (null for others). */
    public com.baidu.mobads.sdk.api.SplashAd getBaiduSpd() {
        // Null when splashAd is null or is any other wrapper, and also when the Baidu wrapper was
        // built around a null ad; for example, a bean holding a YouLiangHuiSplashAdWrapper returns
        // null here and returns that ad from getYouLiangHuiSpd.
        return splashAd instanceof com.belvirex.ads.bean.impl.BaiduSplashAdWrapper ? ((com.belvirex.ads.bean.impl.BaiduSplashAdWrapper) splashAd).getBaiduAd() : null;
    }
    public com.qq.e.ads.splash.SplashAD getYouLiangHuiSpd() {
        // The same instanceof test for the YLH wrapper, so for a BaiduSplashAdWrapper this returns
        // null.
        return splashAd instanceof com.belvirex.ads.bean.impl.YouLiangHuiSplashAdWrapper ? ((com.belvirex.ads.bean.impl.YouLiangHuiSplashAdWrapper) splashAd).getYouLiangHuiAd() : null;
    }
    public String getPosId() { return posId; }
    public void setPosId(String posId) { this.posId = posId; }
    public String getSdkType() { return sdkType; }
    public void setSdkType(String sdkType) { this.sdkType = sdkType; }
    public String getPlatformCode() { return platformCode; }
    public void setPlatformCode(String platformCode) { this.platformCode = platformCode; }
    public String getPlatformAppId() { return platformAppId; }
    public void setPlatformAppId(String platformAppId) { this.platformAppId = platformAppId; }
    public String getLoadErrorMsg() { return loadErrorMsg; }
    public void setLoadErrorMsg(String loadErrorMsg) { this.loadErrorMsg = loadErrorMsg; }
    public int getAdType() { return adType; }
    public void setAdType(int adType) { this.adType = adType; }
    public int getAdSourceType() { return adSourceType; }
    public void setAdSourceType(int adSourceType) { this.adSourceType = adSourceType; }
    public int getBiddingResult() { return biddingResult; }
    public void setBiddingResult(int biddingResult) { this.biddingResult = biddingResult; }
    public int getLoadErrorCode() { return loadErrorCode; }
    public void setLoadErrorCode(int loadErrorCode) { this.loadErrorCode = loadErrorCode; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public boolean getLoadAdsSuccess() { return loadAdsSuccess; }
    public void setLoadAdsSuccess(boolean loadAdsSuccess) { this.loadAdsSuccess = loadAdsSuccess; }
    public boolean isBidding() { return bidding; }
    public void setBidding(boolean bidding) { this.bidding = bidding; }
    public boolean isClick() { return click; }
    public void setClick(boolean click) { this.click = click; }
    public boolean isExpouse() { return expouse; }
    public void setExpouse(boolean expouse) { this.expouse = expouse; }
    public long getStartLoadTime() { return startLoadTime; }
    public void setStartLoadTime(long startLoadTime) { this.startLoadTime = startLoadTime; }
    public long getEndLoadTime() { return endLoadTime; }
    public void setEndLoadTime(long endLoadTime) { this.endLoadTime = endLoadTime; }
    public long getLoadAdsCostTime() { return loadAdsCostTime; }
    public void setLoadAdsCostTime(long loadAdsCostTime) { this.loadAdsCostTime = loadAdsCostTime; }
    public IFeedAdWrapper getFeedAd() { return feedAd; }
    public void setFeedAd(IFeedAdWrapper feedAd) { this.feedAd = feedAd; }
    public IInterstitialAdWrapper getInterstitialAd() { return interstitialAd; }
    public void setInterstitialAd(IInterstitialAdWrapper interstitialAd) { this.interstitialAd = interstitialAd; }
    public ISplashAdWrapper getSplashAd() { return splashAd; }
    public void setSplashAd(ISplashAdWrapper splashAd) { this.splashAd = splashAd; }
    public MYAdsRequestResponse getApiRequestResponse() { return apiRequestResponse; }
    public void setApiRequestResponse(MYAdsRequestResponse apiRequestResponse) { this.apiRequestResponse = apiRequestResponse; }
}
