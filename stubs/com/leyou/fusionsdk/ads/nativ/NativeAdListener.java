package com.leyou.fusionsdk.ads.nativ;

import java.util.List;

/** Stand-in for the Leyou FusionSDK ad SDK (not served): the native listener. */
public interface NativeAdListener {
    void onNativeAdLoad(List<NativeAd> list);
    void onAdShow(NativeAd ad);
    void onAdClicked(NativeAd ad);
    void onError(int errorCode, int code, String message);
}
