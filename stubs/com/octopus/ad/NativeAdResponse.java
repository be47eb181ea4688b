package com.octopus.ad;

import android.view.View;
import com.octopus.ad.internal.nativead.NativeAdEventListener;

/** Stand-in for the Octopus ad SDK (not served): a delivered feed ad; the stand-in never delivers one. */
public class NativeAdResponse {
    public Integer getPrice() { return null; }
    public View getNativeView() { return null; }
    public void setNativeAdEventListener(NativeAdEventListener listener) {}
    public void sendWinNotice(int price) {}
    public void sendLossNotice(int winPrice, String reason, String winBidder) {}
}
