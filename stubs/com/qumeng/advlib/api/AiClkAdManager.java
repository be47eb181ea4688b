package com.qumeng.advlib.api;

import android.os.Handler;
import android.os.Looper;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;

/** Stand-in for the QuMeng ad SDK (not served): it starts nothing; every ad request answers onAdFailed (no fill). */
public class AiClkAdManager {
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static AiClkAdManager getInstance() { return INSTANCE; }

    public void init(QMConfig config) {}

    public IMultiAdRequest createAdRequest() {
        return param -> {
            AdRequestParam.ADLoadListener listener = param.getAdLoadListener();
            if (listener != null) main.post(() -> listener.onAdFailed("no ad: the ad network is not part of this build"));
        };
    }
}
