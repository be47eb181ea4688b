/*
 * Routes intercom, PTZ, wiper, zoom-panel and video-call events from the player controls to the
 * live-player activity. Most handlers first check controlPanel.fourSelected: in grid mode the
 * request goes to fourPictureView, otherwise to liveService or the PtzHelper for the single
 * device. Privacy masking, shutdown, offline state and liveEnable act as guards: they stop a
 * command with a toast or return silently before any device call. Every value is read from the
 * owner activity's binding and device fields, so events must arrive while that activity is alive.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.content.Intent
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.basic.arch.ext.isVisible
import com.belvirex.basic.arch.ext.setVisible
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ui.activity.helper.PtzHelper
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper
import com.belvirex.qiaoanzhilian.ui.activity.play.NewVideoCallPlayActivity
import com.belvirex.qiaoanzhilian.ui.player.widgets.listener.IntercomPtzEventListener

class IntercomPtzListener(private val owner: CameraLivePlayerActivity) : IntercomPtzEventListener {

    override fun onIntercom(openTalk: Boolean, pressed: Boolean, sound: Boolean) {
        // The same listener goes to whichever path runs below, the grid or liveService.
        val intercomListener = IntercomListener(pressed, owner, openTalk)
        if (owner.binding.controlPanel.fourSelected) {
            owner.binding.fourPictureView.intercom(openTalk, intercomListener)
            // 结束对讲
            if (!openTalk && !pressed) {
                owner.binding.intercomPtzPanel.intercom = false
            }
            // 是否打开监听
            if ((openTalk && pressed) || !sound) {
                owner.stopListening()
            } else {
                owner.openListening()
            }
            // Returning here skips the single-device path and its repeated listening update.
            return
        }
        // With no myDeviceInfo, no talk command is sent, but the listening state below is still
        // updated.
        owner.myDeviceInfo?.let { deviceInfo ->
            if (openTalk) {
                owner.liveService.intercom(deviceInfo, pressed, intercomListener)
            } else {
                owner.liveService.stopIntercom(deviceInfo)
                // 结束对讲
                if (!pressed) {
                    owner.binding.intercomPtzPanel.intercom = false
                }
                // Each stop of talk uploads a visit record with the code "4" for this device.
                VisitRecordHelper.uploadRecord(deviceInfo.deviceId, "4")
            }
        }
        // 是否打开监听
        if ((openTalk && pressed) || !sound) {
            owner.stopListening()
        } else {
            owner.openListening()
        }
    }

    override fun isSingle(): Boolean {
        // In grid mode the four-picture view answers. Otherwise DeviceConfig decides from
        // mDeviceInfo whether talk is simplex.
        return if (owner.binding.controlPanel.fourSelected) owner.binding.fourPictureView.isSingle else DeviceConfig.isTalkSimplex(owner.mDeviceInfo)
    }

    override fun isShowBanner(): Boolean {
        return owner.binding.bannerView.isVisible()
    }

    override fun getCanOpenIntercom(): Boolean {
        // The checks run in order, and the first one to fail returns false: privacy cover state 1,
        // then audio permission, then the whistling-noise dialog.
        if (DeviceConfig.supportPrivacyMaskMode(owner.mDeviceInfo) && owner.mDeviceInfo?.ptzCoverState == 1) {
            ToastUtil.showToast(owner.resources.getString(R.string.privacy_masking_open_function_no_use))
            return false
        }

        if (!owner.hasRecordAudioPermission(owner.getString(R.string.audio_permission_hint),
                owner.getString(R.string.audio_permission_title),
                owner.getString(R.string.audio_permission_content))) {
            return false
        }
        // The dialog appears only when talk is not already on and the stored flag is still true,
        // which is its default. The request is refused for that click.
        if (!owner.binding.intercomPtzPanel.intercom && SharedPrefsManager.getBoolean("is_show_whistling_noise_dialog", true)) {
            owner.showWhistlingNoiseDialog()
            return false
        }
        // When no check failed, talk is allowed if the live stream is enabled or grid mode is
        // active.
        return owner.binding.liveEnable || owner.binding.controlPanel.fourSelected
    }

    override fun getSoundIsOpen(): Boolean {
        return owner.binding.controlPanel.soundEnable
    }

    override fun onSwitchClick() {
        owner.cameraSwitchHelper?.switchClick()
    }

    override fun onUpdatePtz(direction: MYPtzControlEnum, helper: PtzHelper) {
        if (owner.binding.controlPanel.fourSelected) {
            owner.binding.fourPictureView.onTouchWheel(helper, direction)
            return
        }
        // The privacy and shutdown checks apply only to the single-device path, because the grid
        // case has already returned.
        if (owner.binding.statusView.isPrivacyHide()) {
            ToastUtil.showToast(owner.resources.getString(R.string.privacy_masking_open_function_no_use))
            return
        }
        if (owner.binding.statusView.isShutdown()) {
            ToastUtil.showToast(owner.resources.getString(R.string.the_camera_is_turned_off))
            return
        }
        if (!owner.binding.liveEnable) return

        // On fake-PTZ devices passing isSingleMonitor, only TOP and BOTTOM go to
        // setFakePTZControl. Other directions fall through to the motor path.
        if (DeviceConfig.supportFakePtzControl(owner.mDeviceInfo) && isSingleMonitor(owner.myDeviceInfo)) {
            when (direction) {
                MYPtzControlEnum.TOP, MYPtzControlEnum.BOTTOM -> {
                    owner.setFakePTZControl(direction)
                    return
                }
                else -> {}
            }
        }

        // Marks the position view as moving. onStopPtz sets it back to true.
        owner.binding.multiMonitor.ptzPositionView.isStop = false
        owner.myDeviceInfo?.let { deviceInfo ->
            owner.mDeviceInfo?.let { device ->
                helper.updateAddOrSubtract(
                    direction, deviceInfo, device,
                    owner.binding.multiMonitor.multipleMotorsType, owner.binding.multiMonitor.getBallPos()
                )
            }
        }
    }

    override fun onStopPtz(helper: PtzHelper) {
        // isStop is reset before the grid check, so it changes in both modes.
        owner.binding.multiMonitor.ptzPositionView.isStop = true
        if (owner.binding.controlPanel.fourSelected) {
            owner.binding.fourPictureView.stopPtz(helper)
            return
        }
        if (!owner.binding.liveEnable) return
        owner.myDeviceInfo?.let { deviceInfo ->
            val multipleMotors =
                owner.binding.multiMonitor.multipleMotorsType == 2 || owner.binding.multiMonitor.multipleMotorsType == 3
            helper.ptzControlStop(deviceInfo, multipleMotors, owner.binding.multiMonitor.getBallPos())
        }
    }

    override fun onWipersClick() {
        // The guard avoids calling show on a dialog that is already showing.
        if (!owner.wipersDialog.isShowing) {
            owner.wipersDialog.show()
        }
    }

    override fun onZoomSetViewShow(show: Boolean) {
        // Only the zoom ruler's visibility follows this event.
        owner.binding.zoomRuleView.setVisible(show)
    }

    override fun onVideoCallClick() {
        if (owner.binding.statusView.isOffLine()) {
            ToastUtil.showToast(owner.resources.getString(R.string.device_offline_no_operate))
            return
        }
        if (owner.binding.statusView.isPrivacyHide()) {
            ToastUtil.showToast(owner.resources.getString(R.string.privacy_masking_open_video_no_use))
            return
        }

        if (owner.binding.statusView.isShutdown()) {
            ToastUtil.showToast(owner.resources.getString(R.string.the_camera_is_turned_off))
            return
        }

        if (!owner.binding.liveEnable) return

        val hasCameraPermission = owner.hasCameraPermission(
            owner.getString(R.string.str_camera_video_call),
            owner.getString(R.string.str_unopened_camera),
            owner.getString(R.string.str_camera_video_call_set))

        // The audio permission is only requested once the camera permission is granted
        val hasAudioPermission = hasCameraPermission && owner.hasRecordAudioPermission(owner.getString(R.string.audio_permission_hint),
            owner.getString(R.string.audio_permission_title), owner.getString(R.string.audio_permission_content))
        // toVideoCall is set even when a permission is missing, because this happens before the
        // launch check.
        owner.toVideoCall = true
        if (hasCameraPermission && hasAudioPermission) {
            // The live view stops before the call activity starts, and the device's uId is passed
            // as DEVICE_ID.
            owner.stopShow()
            val intent = Intent(owner, NewVideoCallPlayActivity::class.java).putExtra("DEVICE_ID", owner.mDeviceInfo?.uId)
            owner.launchNewVideoCall.launch(intent)
        }
    }
}
