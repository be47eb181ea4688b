package com.belvirex.biz_vas.callback;

import com.raldatro.lib_common_data.bean.v3.DeleteCloudVideoStorageResponse;

import java.util.List;

/**
 * A screen that deletes stored cloud videos: the result of each event, the server's error code, or a
 * failed request.
 */
public interface DeleteCloudVideoStorageView {
    void deleteCloudVideoStorageSuccess(List<DeleteCloudVideoStorageResponse.EventResult> eventResultList);

    void deleteCloudVideoStorageError(String errorCode);

    void deleteCloudVideoStorageFail();
}
