package com.ubix.ssp.open.splash;

import android.content.Context;
import android.view.ViewGroup;
import com.ubix.ssp.open.NoFill;
import com.ubix.ssp.open.UBiXAdLossInfo;

/** Stand-in for the UBiX ad SDK (not served): a splash ad; loading answers onAdLoadFailed (no fill). */
public class UBiXSplashManager {
    private UBiXSplashAdListener listener;

    public void loadSplashAd(Context context, String posId, UBiXSplashAdListener listener) {
        this.listener = listener;
    }

    public void setSkipTime(int millis) {}

    /**
     * Reports failure later on the main thread, and only once loadSplashAd has stored a listener.
     */
    public void loadAd() {
        UBiXSplashAdListener l = listener;
        if (l != null) NoFill.post(l::onAdLoadFailed);
    }

    public boolean isValid() { return false; }
    public void showAd(ViewGroup container) {}
    public long getPrice() { return 0; }
    public void winNotice(long price) {}
    public void lossNotice(UBiXAdLossInfo info) {}
}
