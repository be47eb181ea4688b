package com.belvirex.qiaoanzhilian.ui.activity.setting

import com.belvirex.biz_vas.bean.CloudThumbnailListRsp

/**
 * Answer of a cloud video page load: the day's events (null when there are none), or the failure.
 */
interface LoadCloudListListener {
    fun onSuccess(cloudList: List<CloudThumbnailListRsp.EventImageInfo>?)

    fun onFailure()
}
