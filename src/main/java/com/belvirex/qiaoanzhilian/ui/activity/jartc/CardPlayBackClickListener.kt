/*
 * Click handler that hands the camera's live view over to SD-card playback: it flags the activity,
 * pauses the live stream without a stop-display message, then opens the playback screen for the
 * same device.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.view.View
import com.belvirex.androidmysdk.live.bean.StopShowOption
import com.belvirex.common.util.CommonUtil
import com.belvirex.qiaoanzhilian.ui.player.isLocal
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

class CardPlayBackClickListener(private val activity: CameraLivePlayerActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        if (!CommonUtil.isFastClick()) {
            // Returns before any state changes if no device info is loaded.
            val info: NewDeviceInfo = activity.mDeviceInfo ?: return
            activity.is2Playback = true
            //暂停直播流，不发送停止显示
            activity.liveService.pausePlay(
                activity.myDeviceInfo,
                StopShowOption().apply { sendStopShow = false })
            // The intent carries the device's uId and whether it is local.
            activity.launchForSdCardPlay.launch(
                CameraSdCardPlaybackActivity.createIntent(
                    activity,
                    info.uId,
                    isLocal(activity.mDeviceInfo)
                )
            )
        }
    }
}
