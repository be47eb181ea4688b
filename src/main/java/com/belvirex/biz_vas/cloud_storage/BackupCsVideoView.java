package com.belvirex.biz_vas.cloud_storage;

import com.raldatro.lib_common_data.bean.v3.DeleteCloudVideoStorageResponse;

import java.util.List;

/**
 * A cloud player that keeps (backs up, "collects") the event it plays and can undo it: the outcome
 * of each, with the server's error code or a failed request.
 */
public interface BackupCsVideoView {
    void backupSucess();

    void backupError(String error_code);

    void backupFail();

    void cancelCollectionSuccess(List<DeleteCloudVideoStorageResponse.EventResult> eventResultList);

    void cancelCollectionError(String error_code);

    void cancelCollectionFail();
}
