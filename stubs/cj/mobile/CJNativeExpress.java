package cj.mobile;

import android.app.Activity;
import cj.mobile.listener.CJNativeExpressListener;

/** Stand-in for the CJ mobile ad SDK (LingYe) (not served): an express feed ad; loading answers onError (no fill). */
public class CJNativeExpress {
    public void loadAd(Activity activity, int width, int height, String posId, CJNativeExpressListener listener) {
        if (listener != null) NoFill.post(listener::onError);
    }

    public double getEcpm() { return 0; }
}
