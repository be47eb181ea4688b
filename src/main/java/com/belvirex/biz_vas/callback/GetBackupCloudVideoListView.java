package com.belvirex.biz_vas.callback;

import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.CloudBackupResponse;
import com.raldatro.lib_common_data.bean.v3.GetBackupVideoListResponse;

import java.util.List;

/**
 * The backed-up cloud videos screens: a device's backups, the backup totals, the devices with
 * backups, or why they could not be loaded.
 */
public interface GetBackupCloudVideoListView {
    void getBackupListSuccess(List<GetBackupVideoListResponse.EventImageInfo> imageInfos, NewDeviceInfo deviceBean);

    void getBackupListFail();

    void getBackupListError(String error_code);

    void getBAckupListSizeSuccess(GetBackupVideoListResponse.CsBackupSumInfo csBackupSumInfo);

    void getCloudBackupSuccess(CloudBackupResponse.DataBean dataBean);

    void getCloudBackupFail(String error_code);
}
