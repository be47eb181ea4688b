package com.ubix.ssp.open.nativee.express;

import android.view.View;
import com.ubix.ssp.open.UBiXAdLossInfo;

/** Stand-in for the UBiX ad SDK (not served): an express feed ad; the stand-in never delivers one. */
public class NativeExpressAd {
    public View getNativeExpressView() { return null; }
    public long getPrice() { return 0; }
    public void renderExpressNativeAd(UBiXNativeExpressInteractionListener listener) {}
    public void winNotice(long price) {}
    public void lossNotice(UBiXAdLossInfo info) {}
}
