package com.belvirex.biz_vas.callback;

/**
 * The package buying screen: progress and the outcome of checking which purchase page the device
 * gets.
 */
public interface IBuyCloudView {
    void showProgress();

    void hideProgress();

    void onCheckVasPageSuccess();

    void onCheckVasPageFailure();

    /** The server refused with this code or description. */
    void onCheckVasPageFailureResult(String resultDesc);

    /** The device does not take this kind of package. */
    void onVasTypeError();

    void onTokenError();
}
