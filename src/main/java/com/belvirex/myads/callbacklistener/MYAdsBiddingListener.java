package com.belvirex.myads.callbacklistener;

import com.belvirex.ads.bean.MYAdsApplyResponse;
import com.belvirex.ads.bean.MYAdsDeliveryResponse;
import com.belvirex.ads.bean.MYAdsRequestResponse;

/**
 * The answers of the in-house ad flow's three steps: the delivery strategy, the apply (bidding
 * sign-up) of the ad sources, and the API ad request.
 */
public interface MYAdsBiddingListener {
    void deliverySuccess(MYAdsDeliveryResponse deliveryResponse);

    void deliveryFailed();

    void applyForSuccess(MYAdsApplyResponse applyForResponse);

    void applyForFailed();

    void requestSuccess(MYAdsRequestResponse requestResponse);

    void requestFailed();
}
