package com.belvirex.qiaoanzhilian.ui.activity.jartc

import com.belvirex.androidmysdk.setting.bean.setting.zoom.SetZoomValueListener
import com.belvirex.androidmysdk.setting.bean.setting.zoom.SetZoomValueResp
import com.belvirex.sdk.logger.LogUtils

/**
 * Result of sending a new electronic zoom value from the live screen. The value is already cached
 * locally when it is sent, so the answer is only logged.
 */
class CameraLivePlayerActivitySetZoomValueCallback : SetZoomValueListener {
    override fun getResultData(resultData: SetZoomValueResp) {
        LogUtils.d("RtcLivePlayer", "set electronic zoom value -> ${resultData.zoom_value}")
    }
}
