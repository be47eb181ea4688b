package cj.mobile.zf;

import android.content.res.Resources;

/** Stand-in for the CJ mobile ad SDK (LingYe) (not served): the screen density, read from the system. */
public class ZFCJAdSdk {
    private static final ZFCJAdSdk INSTANCE = new ZFCJAdSdk();

    public static ZFCJAdSdk getInstance() { return INSTANCE; }

    public float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
