package com.octopus.ad;

import android.content.Context;

/** Stand-in for the Octopus ad SDK (not served): a feed ad request; loading answers onAdFailed (no fill). */
public class NativeAd {
    private final NativeAdListener listener;

    public NativeAd(Context context, String posId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void openAdInNativeBrowser(boolean open) {}

    public void sendWinNotice(int price) {}

    public void sendLossNotice(int winPrice, String reason, String winBidder) {}

    public void loadAd() {
        if (listener != null) NoFill.post(listener::onAdFailed);
    }
}
