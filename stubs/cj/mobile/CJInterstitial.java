package cj.mobile;

import android.app.Activity;
import cj.mobile.listener.CJInterstitialListener;

/** Stand-in for the CJ mobile ad SDK (LingYe) (not served): an interstitial ad; loading answers onError (no fill). */
public class CJInterstitial {
    public void loadAd(Activity activity, String posId, CJInterstitialListener listener) {
        if (listener != null) NoFill.post(listener::onError);
    }

    public boolean isValid() { return false; }
    public void showAd(Activity activity) {}
    public double getEcpm() { return 0; }
}
