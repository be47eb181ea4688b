/*
 * Adapts an SDK interstitial to IInterstitialAdWrapper. show requires an activity and the SDK's
 * own ready flag. Price is read from the ad's ECPM info in the RMB_CENT unit.
 */
package com.belvirex.ads.bean.impl;

import android.app.Activity;

import com.belvirex.ads.bean.IInterstitialAdWrapper;
import com.smartdigimkt.sdk.api.SDMAdConst;
import com.smartdigimkt.sdk.api.format.SDMAd;
import com.smartdigimkt.sdk.api.format.SDMAdEcpmInfo;
import com.smartdigimkt.sdk.api.format.SDMInterstitialAd;

import org.jetbrains.annotations.Nullable;

/**
 * 功能描述： 泰酷 插屏广告对象
 */
public final class TAKUInterstitialAdWrapper implements IInterstitialAdWrapper {

    @Nullable
    private final SDMInterstitialAd interstitialAd;

    public TAKUInterstitialAdWrapper(@Nullable SDMInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }


    @Override
    public boolean isReady() {
        // This checks only for a non-null ad; the SDK's isAdReady check happens later in show.
        return interstitialAd != null;
    }

    @Override
    public void show(@Nullable Activity activity) {
        if (activity == null) return;
        if (interstitialAd != null && interstitialAd.isAdReady()) {
            interstitialAd.show(activity);
        }
    }

    @Nullable
    @Override
    public SDMInterstitialAd getOriginalAd() {
        return interstitialAd;
    }

    /**
     * 获取ecpm
     */
    @Override
    public double getPrice() {
        try {
            SDMAd sdmAd;
            SDMAdEcpmInfo ecpmInfo;
            // Each link is null-checked in turn, first the ad, then SDMAd, then its ECPM info,
            // assigning as it goes. Any missing link short-circuits to a null ecpm.
            Double ecpm = interstitialAd != null && (sdmAd = interstitialAd.getSDMAd()) != null && (ecpmInfo = sdmAd.getEcpmInfo()) != null ?
                    ecpmInfo.getEcpm(SDMAdConst.CURRENCY.RMB_CENT) : null;
            // A null ecpm or any exception along the chain gives 0.
            if (ecpm != null) {
                return ecpm;
            }
        } catch (Exception e) {
            // 异常时防止应用crash
        }
        return 0;
    }
}
