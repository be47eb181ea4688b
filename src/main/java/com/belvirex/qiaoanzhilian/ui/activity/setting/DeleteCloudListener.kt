package com.belvirex.qiaoanzhilian.ui.activity.setting

import com.belvirex.common.bean.cloud.CloudVideoData

/**
 * Answer of a cloud video delete: the videos that were deleted, or the error.
 */
interface DeleteCloudListener {
    fun deleteSuccess(deleteList: List<CloudVideoData.VideoContent>)

    fun deleteFailure(error: String)
}
