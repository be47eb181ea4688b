/*
 * Callback that receives a lens index; the device-type check gates only the hide call, while the
 * PTZ panel's up and down update runs for every device type.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.qiaoanzhilian.ui.player.widgets.monitor.MultiMonitorView

//CAMERA_FOURTH 设备让枪机云台消失，并按当前镜头更新云台面板上下方向
class GunPtzVisibilityListener(
    private val view: MultiMonitorView,
    private val activity: CameraLivePlayerActivity
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        if (view.deviceType == MYDeviceTypeEnum.CAMERA_FOURTH) {
            activity.hideGunPtz(index)
        }
        activity.binding.intercomPtzPanel.showUpAndDown(index)
    }

}
