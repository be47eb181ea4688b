package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.NoFill;
import java.util.Map;

/** Stand-in for the TopOn / AnyThink (Taku) ad SDK (not served): a splash ad; loading answers onNoAdError (no fill). */
public class ATSplashAd {
    private ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int timeout) {
        this.listener = listener;
    }

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int timeout, Object defaultConfig) {
        this(context, placementId, listener, timeout);
    }

    public void setAdListener(ATSplashAdListener listener) { this.listener = listener; }

    public void setLocalExtra(Map<String, Object> extra) {}

    public void loadAd() {
        ATSplashAdListener l = listener;
        if (l != null) NoFill.post(l::onNoAdError);
    }

    public boolean isAdReady() { return false; }

    public void show(Activity activity, ViewGroup container) {}

    public void show(Activity activity, ViewGroup container, Object skipView, ATShowConfig config) {}

    /** Releases the splash: no ad was loaded, so only the listener is dropped. */
    public void destroyAd() { listener = null; }
}
