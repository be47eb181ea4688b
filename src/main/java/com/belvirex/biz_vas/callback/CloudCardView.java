package com.belvirex.biz_vas.callback;

import com.belvirex.common.bean.cloud.CloudCardData;

/**
 * The screen where a cloud-storage card (service code) is redeemed: the outcome of the check.
 */
public interface CloudCardView {
    void onCardSuccess(CloudCardData cloudCardData);

    void onCardFailed();

    /** A message for the user (the server's error as text). */
    void onResultString(String resultString);

    void onTokenError();
}
