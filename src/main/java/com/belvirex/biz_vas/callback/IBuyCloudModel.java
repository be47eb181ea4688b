package com.belvirex.biz_vas.callback;

/**
 * Checks which purchase page a device gets for a kind of package.
 */
public interface IBuyCloudModel {

    void checkVasPage(String deviceId, String vasType, OnCheckVasPageListener listener);

    /** The outcome of checkVasPage, as IBuyCloudView shows it. */
    interface OnCheckVasPageListener {
        void onCheckVasPageSuccess();

        void onCheckVasPageFailure();

        void onCheckVasPageFailureResult(String resultDesc);

        void onVasTypeError();

        void onTokenError();
    }
}
