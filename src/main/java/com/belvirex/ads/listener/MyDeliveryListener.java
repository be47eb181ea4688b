package com.belvirex.ads.listener;

import com.belvirex.ads.bean.MyDeliveryResponse;

/** Gets the app's ad delivery (which ads to show, with their strategy) or why it failed. */
public interface MyDeliveryListener {
    void deliverySuccess(MyDeliveryResponse bean);

    void deliveryFailed(String message);
}
