package com.anythink.nativead.api;

import android.content.Context;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.NoFill;
import java.util.Map;

/** Stand-in for the TopOn / AnyThink (Taku) ad SDK (not served): a native ad request; it answers onNativeAdLoadFail (no fill) and holds no ad. */
public class ATNative {
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {}

    public void makeAdRequest() {
        if (listener != null) NoFill.post(listener::onNativeAdLoadFail);
    }

    public NativeAd getNativeAd() { return null; }

    public NativeAd getNativeAd(ATShowConfig config) { return null; }

    public void entryAdScenario(String scenario, Map<String, Object> extra) {}

    public Status checkAdStatus() { return new Status(); }

    /** Whether an ad is ready to show: never, here. */
    public static class Status {
        public boolean isReady() { return false; }
    }
}
