package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.NoFill;
import java.util.Map;

/** Stand-in for the TopOn / AnyThink (Taku) ad SDK (not served): an interstitial ad; loading answers onInterstitialAdLoadFail (no fill). */
public class ATInterstitial {
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {}

    public void setAdListener(ATInterstitialListener listener) { this.listener = listener; }

    public void load() {
        ATInterstitialListener l = listener;
        if (l != null) NoFill.post(l::onInterstitialAdLoadFail);
    }

    public boolean isAdReady() { return false; }

    public void entryAdScenario(String scenario, Map<String, Object> extra) {}

    public void show(Activity activity) {}

    public void show(Activity activity, ATShowConfig config) {}
}
