package com.ubix.ssp.open.nativee.express;

import android.content.Context;
import com.ubix.ssp.open.AdSize;
import com.ubix.ssp.open.NoFill;

/** Stand-in for the UBiX ad SDK (not served): loads express feed ads; loading answers onAdLoadFailed (no fill). */
public class UBiXNativeExpressManager {
    private UBiXNativeExpressAdListener listener;

    public void loadNativeExpressAd(Context context, String posId, AdSize size, UBiXNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        UBiXNativeExpressAdListener l = listener;
        if (l != null) NoFill.post(l::onAdLoadFailed);
    }
}
