package com.belvirex.ads.listener;

import com.belvirex.ads.bean.MYAdsDeliveryResponse;

/** Gets the ad config of a position (its ad sources) or why it failed. */
public interface MyAdDeliveryListener {
    void deliverySuccess(MYAdsDeliveryResponse data);

    void deliveryFailed(String error);
}
