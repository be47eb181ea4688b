package com.leyou.fusionsdk.ads.nativ;

import android.view.View;
import java.util.List;

/** Stand-in for the Leyou FusionSDK ad SDK (not served): the express native listener. */
public interface NativeExpressAdListener {
    void onNativeExpressAdLoad(List<NativeExpressAd> list);
    void onRenderSuccess(NativeExpressAd ad);
    void onRenderFail(NativeExpressAd ad);
    void onAdShow(NativeExpressAd ad);
    void onAdClicked(NativeExpressAd ad, View view);
    void onAdClosed(NativeExpressAd ad);
    void onError(int errorCode, int code, String message);
}
