package com.ubix.ssp.open.nativee.express;

import android.view.View;
import com.ubix.ssp.open.AdError;

/** Stand-in for the UBiX ad SDK (not served): express feed ad events. */
public interface UBiXNativeExpressInteractionListener {
    void onAdRenderSucceed(View view);
    void onAdRenderFailed(AdError error);
    void onAdExposed();
    void onAdExposeFailed(AdError error);
    void onAdClicked(View view);
    void onAdClosed();
}
