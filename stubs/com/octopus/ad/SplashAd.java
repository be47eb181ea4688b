package com.octopus.ad;

import android.content.Context;
import android.view.ViewGroup;

/** Stand-in for the Octopus ad SDK (not served): a splash ad, loaded as it is made; the load answers onAdFailedToLoad (no fill). */
public class SplashAd {
    public SplashAd(Context context, String posId, SplashAdListener listener) {
        if (listener != null) NoFill.post(listener::onAdFailedToLoad);
    }

    public boolean isValid() { return false; }
    public void showAd(ViewGroup container) {}
    public Integer getPrice() { return null; }
    public void sendWinNotice(int price) {}
    public void sendLossNotice(int winPrice, String reason, String winBidder) {}
}
