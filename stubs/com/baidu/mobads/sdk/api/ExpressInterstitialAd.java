/*
 * Loading never fills: it posts onNoAd to the main thread, while show and bidding do nothing.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import java.util.LinkedHashMap;

/** Stand-in for the Baidu Mobads SDK (not served): an interstitial ad; loading answers onNoAd (no fill). */
public class ExpressInterstitialAd {
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {}

    public void setLoadListener(ExpressInterstitialListener listener) { this.listener = listener; }

    public void load() {
        ExpressInterstitialListener l = listener;
        if (l != null) NoFill.post(() -> l.onNoAd(NoFill.CODE, NoFill.MESSAGE));
    }

    public void show(Activity activity) {}
    public String getECPMLevel() { return null; }
    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener listener) {}
    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener listener) {}
}
