package com.belvirex.myads.callbacklistener;

import com.belvirex.ads.bean.MYAdsLoadedBean;

/**
 * The events of the ad sources loaded for one bidding round; customFunction runs when the round
 * ends without an SDK ad to show (the API winner, if any, is shown by the caller).
 */
public interface OnLoadAdsResultCallback {
    void onAdLoaded(MYAdsLoadedBean bean);

    void onAdFailed(MYAdsLoadedBean bean);

    void onAdExposed(MYAdsLoadedBean bean);

    void onAdDismissed(MYAdsLoadedBean bean);

    /** The user skipped the ad (a screen that cannot skip ignores it). */
    default void onAdSkip(MYAdsLoadedBean bean) {
    }

    void onAdClick(MYAdsLoadedBean bean);

    void customFunction();
}
