package com.belvirex.biz_vas.cloud_storage;

import android.content.Context;

import com.belvirex.common.bean.cloud.CloudCardData;

/** Checks a cloud-storage service card's code with the server (CloudCardModelImpl). */
public interface CloudCardModel {

    void onVerificationCard(Context context, String service_code, OnVerificationCallback onVerificationCallback);

    interface OnVerificationCallback {
        void onSuccess(CloudCardData cloudCardData);

        void onResultString(String result);

        void onTokenError();

        void onFailed();
    }
}
