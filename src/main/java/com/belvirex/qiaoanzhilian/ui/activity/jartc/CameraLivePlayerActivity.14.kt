package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.content.pm.ActivityInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.listener.SetVolumeListener
import com.belvirex.androidmysdk.setting.bean.pricacyMask.PrivacyMaskSetResp
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.lib_common_ui.dialog.WhistlingNoiseDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.BuildConfig
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraLivePlayerBinding
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper
import com.belvirex.qiaoanzhilian.ui.player.isFourCamera
import com.belvirex.qiaoanzhilian.ui.player.isSingleCamera
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.bean.cloud.CSDisplay
import com.warkiz.widget.SizeUtils

class CameraLivePlayerActivity : BelvirexKtActivity() {

    lateinit var binding: ActivityCameraLivePlayerBinding


    private var newIntent: android.content.Intent? = null

    private var showLowerPowerDialog: Boolean = false

    var mDeviceInfo: NewDeviceInfo? = null


    private lateinit var runnable: Runnable
    /**
     * Debug builds wait 150 000 ms for the stream, release builds 30 000 ms.
     */
    private val livePullStreamTimeoutMs: Long = if (BuildConfig.DEBUG) 150_000L else 30_000L //拉播放流超时时间
    private lateinit var livingCountDownRunnable: Runnable
    private var whistlingNoiseDialog: WhistlingNoiseDialog? = null

    var myDeviceInfo: MYDeviceInfo? = null

    fun setPadding(padding: Float) {
        //横屏 预留出遥控器的位置
        if (myDeviceInfo?.deviceType == null || !isFourCamera(myDeviceInfo!!.deviceType))
            return
        // Two-plus-two mode uses no bottom padding. Otherwise the dp value is converted to pixels
        // for this screen.
        var padVertical = if (binding.twoPlusTwoMode) 0 else SizeUtils.dp2px(this, padding)
        binding.svMultiMonitor.setPadding(0, 0, 0, padVertical)
        binding.controlPanel.setPadding(0, 0, 0, padVertical)
        binding.steeringWheelViewLand.setPadding(0, 0, 0, padVertical)

    }

    private fun setPowerUI(isExsit: Int, level: Int) {
        binding.navigationBar.setPower(isExsit, level)
        // Each battery dialog is skipped when isExsit is 1. Levels 3 to 14 give the low-battery
        // warning; below 3, the depleted warning appears only while live is enabled. The flag is
        // set once either dialog shows, so later updates do not repeat it.
        if (level in 3..14 && !showLowerPowerDialog && isExsit != 1) {
            DialogHelper.showLowerPowerDialog(
                this@CameraLivePlayerActivity,
                resources.getString(R.string.low_battery_level)
            )
            showLowerPowerDialog = true
        } else if (binding.liveEnable && level < 3 && !showLowerPowerDialog && isExsit != 1) {
            DialogHelper.showLowerPowerDialog(
                this@CameraLivePlayerActivity,
                resources.getString(R.string.depleted_battery)
            )
            showLowerPowerDialog = true
        }
    }

    /**
     * 处理隐私遮蔽模型的设定返回
     *
     */
    private fun handlePrivacyMaskResp(
        privacyMaskSetResp: PrivacyMaskSetResp
    ) {
        if (privacyMaskSetResp.status == 0) {
            // A null ptz_hide_mode is stored as 1, but the when below reads the raw value, so null
            // takes the else branch and plays live.
            mDeviceInfo?.let { it.ptzHideMode = privacyMaskSetResp.ptz_hide_mode ?: 1 }
            mDeviceInfo?.let { it.ptzHideSchedule = privacyMaskSetResp.ptz_hide_schedule }
            ToastUtil.showShort(R.string.set_success)
            // Only mode 2 marks the cover as on and stops all events. Any other mode clears it and
            // restarts live.
            when (privacyMaskSetResp.ptz_hide_mode) {
                2 -> {
                    mDeviceInfo?.let { it.ptzCovreStatus = 1 }
                    stopAllEvent()
                }
                else -> {
                    mDeviceInfo?.let { it.ptzCovreStatus = 0 }
                    playLive(true)
                }
            }
            privacyHide(mDeviceInfo?.ptzCoverState.toString())
        } else if (privacyMaskSetResp.status == -1) {
            ToastUtil.showShort(R.string.set_fail)
        }
    }

    /**
     * 设置隐私遮蔽
     */
    private fun setPrivacyMaskStatusUI() {
        if (mDeviceInfo?.isLocalMode != true && DeviceConfig.supportPrivacyMaskMode(mDeviceInfo)) {
            //展示隐私遮蔽相关UI
            binding.solidControlPanel.setShowPrivacy(mDeviceInfo?.selfDevice() == true)
            binding.solidControlPanel.setPrivacyMask(mDeviceInfo?.ptzCoverState == 1)
            binding.statusView.showPrivacy(binding.solidControlPanel.privacyMask)
            if (mDeviceInfo?.ptzCoverState == 1) {
                presentFunction.closePresetPositionViewPop()
            }
            if (binding.solidControlPanel.privacyMask) {
                // While the privacy mask is on, the screen is forced to portrait.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } else {
            //隐藏隐私遮蔽
            binding.solidControlPanel.setShowPrivacy(false)
            binding.statusView.showPrivacy(false)
        }
    }

    /**
     * 设置睡眠
     */
    private fun setSleep() {
        // The countdown is removed before detaching, so the pull-stream timeout cannot fire after
        // the stream is stopped on purpose.
        removeLivingCountDown()
        detachCamera() //设备睡眠了停止直播
        setLiveEnable(false)
        binding.statusView.showSleep(true)
        if (binding.controlPanel.recording) {
            //录像
            enableRecording(false)
        }
        binding.intercomPtzPanel.closeIntercom()
        stopListening()
    }

    /**
     * 设置音量
     */
    private var aoVolume = 0
    private var aiVolume = 0
    private fun setVolume() {
        // The property is copied to a local so it can be smart-cast to non-null for the call.
        var myDeviceInfo: MYDeviceInfo? = myDeviceInfo
        if (myDeviceInfo != null) {
            liveService.setDeviceVolume(myDeviceInfo,
                aoVolume, aiVolume, object : SetVolumeListener {
                    override fun onSetVolumeSuccess() {
                        setVolume2View()
                    }

                    override fun onSetVolumeFailure(msg: String) {
                    }
                })
        }
    }

    private fun setVolume2View() {
        // The volume callback can arrive after the activity has exited; views are not touched
        // then.
        if (isExit()) return
        binding.sbRadio.progress = aiVolume
        binding.tvRadioValue.text = "$aiVolume%"
        binding.sbSpeaker.progress = aoVolume
        binding.tvSpeakerValue.text = "$aoVolume%"
    }


    private fun setZoom(mOpticalZoom: Int) {
        var myDeviceInfo: MYDeviceInfo? = myDeviceInfo
        if (myDeviceInfo != null) {
            val myDeviceInfo1 = myDeviceInfo ?: return
            liveService.setOpticalZoom(myDeviceInfo1, mOpticalZoom) { value ->
                setZoomLambda(
                    value
                )
            }
        }
    }


    private fun showBanner(show: Boolean) {
        val deviceType: MYDeviceTypeEnum? = myDeviceInfo?.deviceType
        if (deviceType != null && isSingleCamera(deviceType)) {
            //单目才实现 banner展现
            binding.bannerView.setBannerVisible(show)
        }
    }

    private fun showLiveConnectFailUi() {
        removeLivingCountDown()
        binding.statusView.showTimeOut(
            isShow = true,
            liveSupport = true
        )
        mPtzCalibrateHelper.dismissDialog()
        binding.multiMonitor.removeTimeOut()
        binding.multiMonitor.removeCallbacks(runnable)
        setLiveEnable(false)
    }

    private fun showLoadingWithTimeout() {
        binding.statusView.showLoading(true)
        binding.multiMonitor.removeTimeOut()
    }

    private fun showMediaController(isDirectShow: Boolean = false) {

        // While the preset panel is open, the controller state is left unchanged.
        if (presentFunction.isPresetOpen()) return

        if (isDirectShow) {
            binding.showMediaController = true
        } else {
            // Without isDirectShow, each call toggles the controller.
            binding.showMediaController = !binding.showMediaController
        }
        // Only single-camera devices auto-hide the controller after 5000 ms. The pending hide is
        // removed first, so repeated taps restart the timer instead of stacking callbacks.
        if (myDeviceInfo?.deviceType == MYDeviceTypeEnum.CAMERA_SINGLE) {
            if (binding.showMediaController) {
                binding.multiMonitor.removeCallbacks(hideControllerRunnable)

                if (binding.showMediaController) {
                    binding.multiMonitor
                        .postDelayed(hideControllerRunnable, 5000)
                }
            }
        }

        updateNewElectronicZoomBarVisibility()
    }

    /**
     * 是否需要展示校准框
     *
     * @return true
     */
    private fun showPtzCalibrateDialog(): Boolean {
        // newIntent takes precedence over the activity's intent. Returns false when both are null.
        val intent: android.content.Intent = newIntent ?: (intent ?: return false)
        return mPtzCalibrateHelper.shouPtzCalibrateDialog(intent)

    }

    private fun showRedPkg(newDeviceInfo: NewDeviceInfo?): Boolean {
        if (newDeviceInfo == null) return false
        val claimVas = newDeviceInfo.isClaimVas
        val cSDisplay = newDeviceInfo.getCSDisplay()
        // Matches "true" in any letter case, and only when the service is shown as not opened.
        return "true".equals(claimVas, ignoreCase = true) && CSDisplay.vasNotOpened(cSDisplay)
    }

    /**
     * 展示啸叫降噪通知
     */
    fun showWhistlingNoiseDialog() {
        //先存入已自动展示 啸叫降噪通知
        SharedPrefsManager.putBoolean("is_show_whistling_noise_dialog", false)

        //显示 啸叫降噪弹窗
        whistlingNoiseDialog = WhistlingNoiseDialog(this@CameraLivePlayerActivity)
        whistlingNoiseDialog?.show()

    }

    private fun startLivingCountDown() {
        // Any pending countdown is cleared first, so only one timeout is ever scheduled.
        removeLivingCountDown()
        binding.multiMonitor
            .postDelayed(livingCountDownRunnable, livePullStreamTimeoutMs)
    }

    fun stopAllEvent() {
        setLiveEnable(false)
        binding.statusView.hideAllStatus()
        binding.solidControlPanel.setRecording(false)
        enableRecording(false)
        if (binding.intercomPtzPanel.intercom) {
            binding.intercomPtzPanel.closeIntercom()
        }
        stopListening()
        stopShow()
    }

    fun stopListening() {
        // When sound is off there is nothing to stop.
        if (!binding.controlPanel.soundEnable)
            return
        // In four-picture mode the view mutes itself. Otherwise the device monitor is stopped and
        // both panels are updated, and only when device info exists.
        if (binding.controlPanel.fourSelected) {
            binding.fourPictureView.enableSound(false)
        } else {
            myDeviceInfo?.run {
                liveService.stopVoiceMonitor(this)
                binding.controlPanel.setSoundEnable(false)
                binding.solidControlPanel.setSoundEnable(false)
            }
        }
    }

    fun stopShow() {
        liveService.pausePlay(myDeviceInfo)
    }


}
