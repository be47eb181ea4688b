package com.belvirex.qiaoanzhilian.ui.activity.setting

import com.belvirex.common.bean.cloud.BackupCsData

/**
 * Answer of an Ali cloud video lookup: the video's data and play URL for the list item at
 * position, or the failure.
 */
interface GetALiCloudUrl {
    fun onSuccess(backupCsData: BackupCsData, playUrl: String, position: Int)

    fun onFailure()
}
