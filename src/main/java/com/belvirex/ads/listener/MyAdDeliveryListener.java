package com.belvirex.ads.listener;

import com.belvirex.ads.bean.MYAdsDeliveryResponse;

/** Gets the ad config of a position (its ad sources) or why it failed. */
public interface MyAdDeliveryListener {
    void deliverySuccess(MYAdsDeliveryResponse data);

    void deliveryFailed(String error);

    /** The config request's outcome in one call: success with the config, or failure. */
    default void onConfig(boolean success, MYAdsDeliveryResponse data) {
        if (success && data != null) {
            deliverySuccess(data);
        } else {
            deliveryFailed(null);
        }
    }
}
