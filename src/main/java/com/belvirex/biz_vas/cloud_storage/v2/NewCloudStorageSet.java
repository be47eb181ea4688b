/*
 * One claim per device id, answered through one callback: the claimed package on success, or a
 * failure, a server message, or a refused token.
 */
package com.belvirex.biz_vas.cloud_storage.v2;

import com.belvirex.biz_vas.cloud_storage.v2.bean.NewVasPkg;

/** Claims a device's free value-added (cloud storage) package (NewCloudStorageSetImpl). */
public interface NewCloudStorageSet {

    void claimVasPackage(String deviceId, OnClaimVasPackageCallback callback);

    interface OnClaimVasPackageCallback {
        void onSuccess(NewVasPkg newVasPkg);

        void onFailed();

        void onResultString(String resultString);

        void onTokenError();
    }
}
