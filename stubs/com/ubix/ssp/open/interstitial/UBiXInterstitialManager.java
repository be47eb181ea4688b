package com.ubix.ssp.open.interstitial;

import android.app.Activity;
import android.content.Context;
import com.ubix.ssp.open.NoFill;
import com.ubix.ssp.open.UBiXAdLossInfo;

/** Stand-in for the UBiX ad SDK (not served): an interstitial ad; loading answers onAdLoadFailed (no fill). */
public class UBiXInterstitialManager {
    private UBiXInterstitialAdListener listener;

    public void loadInterstitialAd(Context context, String posId, UBiXInterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports failure later on the main thread, and only once loadInterstitialAd has stored a
     * listener.
     */
    public void loadAd() {
        UBiXInterstitialAdListener l = listener;
        if (l != null) NoFill.post(l::onAdLoadFailed);
    }

    public boolean isValid() { return false; }
    public void showAd(Activity activity) {}
    public long getPrice() { return 0; }
    public void winNotice(long price) {}
    public void lossNotice(UBiXAdLossInfo info) {}
}
