package com.belvirex.biz_vas.cloud_storage;

import android.content.Context;

import com.belvirex.common.bean.cloud.CloudCardData;

/**
 * Checks a cloud-storage service code with the server.
 */
public interface CloudCardModel {

    void onVerificationCard(Context context, String service_code, OnVerificationCallback onVerificationCallback);

    /** The outcome of a check. */
    interface OnVerificationCallback {
        void onResultString(String result);

        void onTokenError();

        void onSuccess(CloudCardData cloudCardData);

        void onFailed();
    }
}
