package cj.mobile;

import android.app.Activity;

/** Stand-in for the CJ mobile ad SDK (LingYe) (not served): an interstitial ad; the stand-in never delivers one. */
public class CJInterstitial {
    public boolean isValid() { return false; }

    public void showAd(Activity activity) {}

    public double getEcpm() { return 0; }
}
