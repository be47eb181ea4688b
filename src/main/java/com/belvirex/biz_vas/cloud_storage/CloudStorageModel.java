/*
 * Declares the package loading contract: one call, initStorageData, whose single callback reports
 * either the package list with the auto-payment flag or one of four failure kinds.
 */
package com.belvirex.biz_vas.cloud_storage;

import com.belvirex.biz_vas.bean.VasListResponse;

import java.util.List;

/**
 * Loads the user's value-added packages.
 */
public interface CloudStorageModel {

    void initStorageData(OnInitDataCallBack callBack);

    /** The outcome of initStorageData. */
    interface OnInitDataCallBack {
        void onDataSuccess(List<VasListResponse.VasPackageInfo> vasInfoList, boolean sign);

        void onDataFailed();

        void onTokenError();

        void onErrrorOther();

        void onResultString(String msg);
    }
}
