package com.ubix.ssp.open.manager;

import com.ubix.ssp.open.interstitial.UBiXInterstitialManager;
import com.ubix.ssp.open.nativee.express.UBiXNativeExpressManager;
import com.ubix.ssp.open.splash.UBiXSplashManager;

/** Stand-in for the UBiX ad SDK (not served): makes the ad loaders. */
public class UBiXAdManager {
    public static UBiXInterstitialManager createInterstitialAd() { return new UBiXInterstitialManager(); }
    public static UBiXSplashManager createSpreadAd() { return new UBiXSplashManager(); }
    public static UBiXNativeExpressManager createNativeExpressAd() { return new UBiXNativeExpressManager(); }
}
