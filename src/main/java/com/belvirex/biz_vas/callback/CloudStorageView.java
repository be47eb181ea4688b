package com.belvirex.biz_vas.callback;

import com.belvirex.biz_vas.bean.VasListResponse;

import java.util.List;

/**
 * The package list screen: the user's value-added packages, or why they could not be loaded.
 */
public interface CloudStorageView {
    /** sign: the list holds a package the user has signed a recurring payment for. */
    void onInitDataSuccess(List<VasListResponse.VasPackageInfo> vasList, boolean sign);

    void onInitDataFailed();

    void onTokenError();

    void onErrrorOther();

    void onResultToastShow(String result);
}
