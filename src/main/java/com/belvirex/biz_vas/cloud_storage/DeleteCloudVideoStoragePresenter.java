package com.belvirex.biz_vas.cloud_storage;

import com.belvirex.common.bean.cloud.CloudVideoData;
import com.raldatro.lib_common_data.bean.v3.GetBackupVideoListResponse;

import java.util.List;

/**
 * Deletes a device's stored cloud videos: backed-up ones or ordinary recordings.
 */
public interface DeleteCloudVideoStoragePresenter {
    void deleteBackupCloudVideoStorage(List<GetBackupVideoListResponse.EventImageInfo> eventImageInfoList, String device_id);

    void deleteCloudVideoStorage(List<CloudVideoData.VideoContent> eventImageInfoList, String device_id);
}
