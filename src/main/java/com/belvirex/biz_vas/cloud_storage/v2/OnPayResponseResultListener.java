package com.belvirex.biz_vas.cloud_storage.v2;

/**
 * What the purchase page tells the app through its bridge: the payment's outcome, leaving the page,
 * and the product parameters it asks for.
 */
public interface OnPayResponseResultListener {
    void onPaySuccess();

    void onPayFailed();

    void onGoBack();

    /** The JSON text of the product the page sells. */
    String getProductParams();
}
