package com.smartdigimkt.sdk.api.format;

import android.content.Context;
import com.smartdigimkt.sdk.api.NoFill;

/** Stand-in for the SmartDigiMkt (SDM) ad SDK, used as TAKU (not served): a native ad request; loading answers onAdLoadFail (no fill). */
public class SDMNative {
    private SDMNativeLoadListener listener;

    public SDMNative(Context context, String placementId) {}

    public void setListener(SDMNativeLoadListener listener) { this.listener = listener; }

    public void load() {
        SDMNativeLoadListener l = listener;
        if (l != null) NoFill.post(l::onAdLoadFail);
    }
}
