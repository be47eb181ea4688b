package com.belvirex.ads.listener;

import com.belvirex.ads.bean.MyDeliveryResponse;

/** Gets the app's ad delivery (which ads to show, with their strategy) or why it failed. */
public interface MyDeliveryListener {
    void deliverySuccess(MyDeliveryResponse bean);

    void deliveryFailed(String message);

    /** The delivery request's outcome in one call: success with the delivery, or failure. */
    default void onResponse(boolean success, MyDeliveryResponse bean) {
        if (success) {
            deliverySuccess(bean);
        } else {
            deliveryFailed(null);
        }
    }
}
