package com.octopus.ad;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the Octopus ad SDK (not served): an interstitial ad; loading answers onAdFailedToLoad (no fill). */
public class InterstitialAd {
    private final InterstitialAdListener listener;

    public InterstitialAd(Context context, String posId, InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void openAdInNativeBrowser(boolean open) {}

    public void loadAd() {
        if (listener != null) NoFill.post(listener::onAdFailedToLoad);
    }

    public void show(Activity activity) {}
    public Integer getPrice() { return null; }
    public void sendWinNotice(int price) {}
    public void sendLossNotice(int winPrice, String reason, String winBidder) {}
}
