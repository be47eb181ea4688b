package cj.mobile;

import android.content.Context;
import cj.mobile.listener.CJInitListener;

/** Stand-in for the CJ mobile ad SDK (LingYe) (not served): it loads no ad; init reports success at once. */
public class CJMobileAd {
    public static void privacyCompliance(Context context, boolean agree) {}

    public static void setAppUserId(String id) {}

    public static void isCanUseAppList(boolean can) {}

    public static void setOaid(Context context, String oaid) {}

    public static void init(Context context, String appId, CJInitListener listener) {
        if (listener != null) listener.initSuccess();
    }
}
