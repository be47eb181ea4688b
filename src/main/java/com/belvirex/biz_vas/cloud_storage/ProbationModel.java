package com.belvirex.biz_vas.cloud_storage;

/**
 * Binds a value-added package (service code) to a device on the server.
 */
public interface ProbationModel {

    void onBindDevice(String device_id, String serviceCode, String bound_status, OnBindResultCallback onBindResultCallback);

    /** The outcome of a bind. */
    interface OnBindResultCallback {
        void onBindSuccess(String subscribeId);

        void onBindFailed();

        void onTokenError();

        void onBindResultOther(String subscribeId);
    }
}
