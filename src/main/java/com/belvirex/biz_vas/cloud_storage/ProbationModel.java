package com.belvirex.biz_vas.cloud_storage;

/** Binds a checked service code (a trial or card package) to a device, or unbinds it. */
public interface ProbationModel {

    void onBindDevice(String device_id, String serviceCode, String bound_status, OnBindResultCallback onBindResultCallback);

    interface OnBindResultCallback {
        void onBindSuccess(String result);

        void onBindFailed();

        void onTokenError();

        void onBindResultOther(String result);
    }
}
