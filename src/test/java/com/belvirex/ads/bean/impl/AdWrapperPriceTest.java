/*
 * Builds stub bids for three ad networks as anonymous subclasses and checks that each wrapper's
 * getPrice turns them into one double. Baidu's ECPM level string is parsed, Octopus's Integer
 * price and TAKU's Double eCPM are read as numbers, and a missing price or missing response reads
 * as 0.
 */
package com.belvirex.ads.bean.impl;

import static org.junit.Assert.assertEquals;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.octopus.ad.NativeAdResponse;
import com.smartdigimkt.sdk.api.SDMAdConst;
import com.smartdigimkt.sdk.api.format.SDMAd;
import com.smartdigimkt.sdk.api.format.SDMAdEcpmInfo;
import com.smartdigimkt.sdk.api.format.SDMInterstitialAd;
import org.junit.Test;

/** The prices the bidding compares: each network's own form of its bid, read as one number. */
public class AdWrapperPriceTest {

    private static ExpressResponse baiduBid(String ecpmLevel) {
        return new ExpressResponse() {
            @Override public String getECPMLevel() { return ecpmLevel; }
        };
    }

    private static NativeAdResponse octopusBid(Integer price) {
        return new NativeAdResponse() {
            @Override public Integer getPrice() { return price; }
        };
    }

    /**
     * The eCPM is reached through getSDMAd().getEcpmInfo().getEcpm(currency), and only the
     * innermost value is stubbed, returning the same amount for any currency.
     */
    private static SDMInterstitialAd takuBid(Double cents) {
        SDMAdEcpmInfo info = new SDMAdEcpmInfo() {
            @Override public Double getEcpm(SDMAdConst.CURRENCY currency) { return cents; }
        };
        SDMAd ad = new SDMAd() {
            @Override public SDMAdEcpmInfo getEcpmInfo() { return info; }
        };
        return new SDMInterstitialAd(null, "slot") {
            @Override public SDMAd getSDMAd() { return ad; }
        };
    }

    @Test
    public void eachNetworksBidReadsAsItsPriceAndAMissingBidAsZero() {
        // The ECPM level arrives as text, so "120.5" must parse to 120.5.
        assertEquals(120.5, new BaiduFeedAdWrapper(baiduBid("120.5")).getPrice(), 0);
        assertEquals(0, new BaiduFeedAdWrapper(baiduBid(null)).getPrice(), 0);
        // A null response, not only a null level, must read as 0.
        assertEquals(0, new BaiduFeedAdWrapper(null).getPrice(), 0);

        assertEquals(88, new OctopusFeedAdWrapper(octopusBid(88), null).getPrice(), 0);
        assertEquals(0, new OctopusFeedAdWrapper(octopusBid(null), null).getPrice(), 0);

        assertEquals(150, new TAKUInterstitialAdWrapper(takuBid(150.0)).getPrice(), 0);
        assertEquals(0, new TAKUInterstitialAdWrapper(takuBid(null)).getPrice(), 0);
    }
}
