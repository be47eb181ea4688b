package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import java.util.LinkedHashMap;

/** Stand-in for the Baidu Mobads SDK (not served): a splash ad; loading answers onAdFailed (no fill). */
public class SplashAd {
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) NoFill.post(() -> listener.onAdFailed(NoFill.MESSAGE));
    }

    public void show(ViewGroup container) {}

    public boolean isReady() { return false; }

    public String getECPMLevel() { return null; }
    /** The bid price (pecpm); the stand-in has none. */
    public String getPecpm() { return null; }

    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener listener) {}

    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener listener) {}
}
