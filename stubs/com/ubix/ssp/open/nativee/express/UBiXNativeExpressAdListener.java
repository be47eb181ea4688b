package com.ubix.ssp.open.nativee.express;

import com.ubix.ssp.open.AdError;
import java.util.List;

/** Stand-in for the UBiX ad SDK (not served): the express feed load listener. */
public interface UBiXNativeExpressAdListener {
    void onAdLoadSucceed(List<? extends NativeExpressAd> list);
    void onAdLoadFailed(AdError error);
}
