/*
 * Adapts an SDK splash ad to ISplashAdWrapper. show needs a non-null container. Price follows the
 * ad, SDMAd and ECPM-info chain and is read in the RMB_CENT unit.
 */
package com.belvirex.ads.bean.impl;

import android.view.ViewGroup;

import com.belvirex.ads.bean.ISplashAdWrapper;
import com.smartdigimkt.sdk.api.SDMAdConst;
import com.smartdigimkt.sdk.api.format.SDMAd;
import com.smartdigimkt.sdk.api.format.SDMAdEcpmInfo;
import com.smartdigimkt.sdk.api.format.SDMSplashAd;

import org.jetbrains.annotations.Nullable;

/**
 * 功能描述： 泰酷 开屏广告对象
 */
public final class TAKUSplashAdWrapper implements ISplashAdWrapper {

    @Nullable
    private final SDMSplashAd splash;

    public TAKUSplashAdWrapper(@Nullable SDMSplashAd splash) {
        this.splash = splash;
    }


    /**
     * 判断是否可用
     */
    @Override
    public boolean isReady() {
        return splash != null;
    }

    @Override
    public void show(@Nullable ViewGroup container) {
        // A null container skips the show call, even when a splash ad exists.
        if (container == null) return;
        if (splash != null) {
            splash.show(container);
        }
    }

    /**
     * 获取ecpm
     */
    @Override
    public double getPrice() {
        SDMAd sdmAd;
        SDMAdEcpmInfo ecpmInfo;
        // The conditional assigns sdmAd and ecpmInfo while testing them, so a null at any step
        // yields a null ecpm and then 0. Exceptions thrown by the SDK here reach the caller.
        Double ecpm = splash != null && (sdmAd = splash.getSDMAd()) != null && (ecpmInfo = sdmAd.getEcpmInfo()) != null ?
                ecpmInfo.getEcpm(SDMAdConst.CURRENCY.RMB_CENT) : null;
        return ecpm != null ? ecpm : 0;
    }


    @Nullable
    @Override
    public SDMSplashAd getOriginalAd() {
        return splash;
    }
}
