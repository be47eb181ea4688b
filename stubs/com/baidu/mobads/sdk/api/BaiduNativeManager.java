package com.baidu.mobads.sdk.api;

import android.content.Context;
import java.util.List;

/** Stand-in for the Baidu Mobads SDK (not served): loads express feed ads; every load answers onNoAd (no fill). */
public class BaiduNativeManager {
    public BaiduNativeManager(Context context, String adPlaceId) {}

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        if (listener != null) NoFill.post(() -> listener.onNoAd(NoFill.CODE, NoFill.MESSAGE, null));
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> responses);
        void onNoAd(int code, String msg, ExpressResponse response);
        void onNativeFail(int code, String msg, ExpressResponse response);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onLpClosed();
    }
}
