package com.belvirex.biz_vas.cloud_storage;

import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.List;

/**
 * Loads backed-up cloud videos: a page of a device's backups, the backup totals of devices, and the
 * devices with backups (paged by the row key of the next page).
 */
public interface GetBackupCsVideoListPresenter {
    void getBackupCsVideoList(NewDeviceInfo deviceBean, int page_size, int page_index);

    void getBackupCsVideoListSize(List<NewDeviceInfo> mList);

    void requestCloudDevice(String nextStartRowKey);
}
