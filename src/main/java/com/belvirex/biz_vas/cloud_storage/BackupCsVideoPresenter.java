package com.belvirex.biz_vas.cloud_storage;

import com.belvirex.common.bean.cloud.BackupCsData;

/**
 * Backs up (keeps beyond the storage period) a cloud event of a device, and deletes the backup.
 */
public interface BackupCsVideoPresenter {
    void backupCsVideo(String deviceId, BackupCsData data);

    void deleteBackupCloudVideoStorage(BackupCsData data, String deviceId);
}
