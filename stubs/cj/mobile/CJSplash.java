package cj.mobile;

import android.app.Activity;
import android.view.ViewGroup;
import cj.mobile.listener.CJSplashListener;

/** Stand-in for the CJ mobile ad SDK (LingYe) (not served): a splash ad; loading answers onError (no fill). */
public class CJSplash {
    public void loadAd(Activity activity, String posId, int width, int height, CJSplashListener listener) {
        if (listener != null) NoFill.post(listener::onError);
    }

    public boolean isValid() { return false; }
    public void showAd(Activity activity, ViewGroup container) {}
    public double getEcpm() { return 0; }
}
