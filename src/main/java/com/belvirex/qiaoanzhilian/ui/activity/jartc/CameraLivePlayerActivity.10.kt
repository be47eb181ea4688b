package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.basic.arch.ext.setVisible
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.biz_dm.config.NewDeviceConfig
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraLivePlayerBinding
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.belvirex.qiaoanzhilian.ui.player.FlowResult
import com.belvirex.qiaoanzhilian.ui.player.isLocal
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

class CameraLivePlayerActivity : BelvirexKtActivity() {
    lateinit var binding: ActivityCameraLivePlayerBinding
    var myDeviceInfo: MYDeviceInfo? = null
    var is2Playback = false
    var mDeviceInfo: NewDeviceInfo? = null
    /** 连接成功后是否发起对讲 */
    private var isOnTouchCall = false
    var mSettingHelp: SettingHelp? = null
    private var pendingGotoPreset = false
    /** 是否为首次播放 */
    private var isFirstLiveVideo = false
    private fun observerLiveData() {
        getViewModel().fourGInfo.observe(this) { pair ->
            binding.multiMonitor.setSignal(
                pair?.first,
                pair?.second
            )
        }
        getViewModel().cameraSwitchPlanResult.observe(this, Observer { resp -> //更新开关状态
            mDeviceInfo?.videoOnOffEnable = resp.video_on_off_enable
            updateSwitch(resp.video_on_off_enable == 0)
        })

        getViewModel().flowResult.observe(this, Observer { result ->
            when (result) {
                is FlowResult.DataNormal -> {
                    if (binding.statusView.isOutLoadShow) {
                        // Playback resumes only when the overlay is up and the remaining usage is
                        // neither empty nor "0".
                        if (!result.leftUsage.isNullOrEmpty() && "0" != result.leftUsage) {
                            mDeviceInfo?.leftUsage = result.leftUsage
                            binding.statusView.showDataExhaustion(false)
                            livePlayClick()
                            getViewModel().queryFlowPkg()
                        }
                    }
                }
                is FlowResult.DataUsedUp -> {
                    binding.statusView.showDataExhaustion(true)
                    binding.multiMonitor.removeTimeOut()
                    getLiveService().pausePlay(myDeviceInfo)
                    // Turning live off here lets the next connection pass the liveEnable check and
                    // set everything up again.
                    setLiveEnable(false)
                }
                is FlowResult.DataOutSoon -> {
                    getFlowSurplusHoursDialog().showUnattendedDialog(
                        this@CameraLivePlayerActivity,
                        result.surplusTime
                    )
                }
            }
        })
        getViewModel().ptzStateResult.observe(this, { ptzState ->
            getPtzStatusHelper().updatePtzState(
                mDeviceInfo,
                binding.controlPanel.fourSelected,
                ptzState
            )
        })

        if (myDeviceInfo?.deviceType == MYDeviceTypeEnum.CAMERA_SINGLE) {
            if (DeviceConfig.isRadicalDevice(mDeviceInfo)) {
                // These observers are registered only for single cameras that count as radical
                // devices; for any other device these values are never observed.
                getViewModel().showRadicalDialog.observe(
                    this,
                    Observer { coreConfigAlertContent ->
                        if (getRadicalDialog().isShowing) {
                            return@Observer
                        }
                        getRadicalDialog().show(coreConfigAlertContent)
                    })
                getViewModel().showRadicalLayout.observe(this, Observer { isOpen ->
                    binding.viewBottom.showRadical(isOpen, mDeviceInfo)
                })
            }
        }

        getViewModel().privacyStatue.observe(this, Observer { result ->
            mDeviceInfo?.ptzCovreStatus = result
            setPrivacyMaskStatusUI()
        })
        getViewModel().bitrateReduceAgree.observe(this, Observer {
            // The agreement prompt is shown only at super definition and when fourSelected is off.
            if (binding.controlPanel.currentDefinition == MYVideoDefinitionEnum.AVIOCTRL_QUALITY_SUPER) {
                if (!binding.controlPanel.fourSelected) {
                    this.needUserAgree()
                }
            }
        })
    }

    /**
     * 直播连接成功的统一处理：启用直播、重新挂载画面，并启动预览相关的附加能力。
     */
    private fun onCameraConnected() {
        // The countdown is cleared before any early return, so it cannot fire after a connection
        // has arrived.
        removeLivingCountDown()
        // While the data-exhaustion overlay is shown, a successful connection only clears the
        // timeout and leaves live mode off, so no video or controls appear over the overlay.
        if (binding.statusView.isOutLoadShow) {
            binding.multiMonitor.removeTimeOut()
            return
        }
        if (!is2Playback) {
            binding.statusView.showLoading(false)
        }
        LogUtils.d("RtcLivePlayer", "onCameraConnected, liveEnable =  ${binding.liveEnable}")
        // A low-power device whose 4G data is used up stops showing video right away, even though
        // the connection succeeded.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            if (mDeviceInfo?.isLowPowerDevice == true) {
                binding.statusView.showDataExhaustion(true)
                binding.multiMonitor.removeTimeOut()
                stopShow()
                return
            }
        }
        // Later connection callbacks return here, so monitor attach, visit upload, intercom and
        // preset steps run once until setLiveEnable(false) is called again, for example when data
        // runs out.
        if (binding.liveEnable) {
            return
        }
        // The visit record is uploaded only for the first live video and never on reconnects.
        if (isFirstLiveVideo) {
            isFirstLiveVideo = false
            myDeviceInfo?.let {
                VisitRecordHelper.uploadRecord(it.deviceId, "1")
            }
        }
        setLiveEnable(true)
        updateNewElectronicZoomBarVisibility()
        binding.multiMonitor.getRestoreMonitors()?.let {
            //重新挂载monitor
            getLiveService().attachMonitor(myDeviceInfo, it)
            refreshPtzStyle()
        }
        ensureMqttForPreset()

        mSettingHelp?.bindLiveDevice(mDeviceInfo)
        syncPresetSettingHelp()
        refreshPresetData()
        getGun2TimeHelper().startTime()
        val showPtzCalibrate = showPtzCalibrateDialog()
        binding.controlPanel.setSoundEnable(false)
        binding.solidControlPanel.setSoundEnable(false)
        initP2PValues()
        // The flag is reset after use, so a later reconnect does not start another voice call.
        if (isOnTouchCall) {
            binding.intercomPtzPanel.voiceCall()
            isOnTouchCall = false
        }
        // The pending preset jump is consumed once, on the first connection after it was
        // requested.
        if (pendingGotoPreset) {
            presetClick()
            pendingGotoPreset = false
        }
        if (!getGuideManager().isShowGuide) {
            showMediaController(true)
        }
        if (DeviceConfig.isLowPowerDevice(mDeviceInfo) && !isLocal(mDeviceInfo)) {
            getMqttPower()
        }
        getViewModel().get4GInfo(DeviceConfig.isSupport4gcarrierAndSignalByTutkp2p(mDeviceInfo))
        if (showPtzCalibrate) {
            getGuideManager().dismissAllGuide()
        }
        delayUnattendedDialog()
        warmUpTimelineAfterLiveStream()
    }

    /**
     * 拉流总超时兜底：停止拉流并复位 UI。
     */
    private fun onLivePullStreamTimeout() {
        LogUtils.e("RtcLivePlayer", "直播拉流总超时兜底，停止播放")
        detachCamera()
        stopShow()
        getLiveService().stopPlay(myDeviceInfo)
        showLiveConnectFailUi()
    }

    /** 接收设置页结果，处理跳转预置点、刷新设备信息和 4G 流量查询。 */
    private fun onSettingResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            56 -> {
                // A result code of 0 (RESULT_CANCELED) closes the player too, and the request
                // still counts as handled.
                if (resultCode == 0) {
                    finish()
                    return true
                }
                if (resultCode == RESULT_OK && data != null) {
                    if (data.getBooleanExtra("GOTO_PRESET", false)) {
                        gotoPreset(data)
                    }
                    val deviceInfo: NewDeviceInfo? =
                        data.getSerializableExtra("DEVICE_INFO") as? NewDeviceInfo
                    if (deviceInfo != null) {
                        updateDeviceInfo(deviceInfo)
                        binding.intercomPtzPanel.setSupportPtzState(
                            NewDeviceConfig.supportPtzRotation(
                                deviceInfo
                            )
                        )
                        getViewModel().getPtzRotationState()
                        if (DeviceConfig.supportVideoOnOff(deviceInfo)) {
                            getViewModel().getCameraSwitchPlan()    //更新开关机信息
                        }
                    }

                    if (binding.statusView.isOutLoadShow) {
                        // The flow package query needs both a uId and an iccid on the current
                        // device info.
                        if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo) && mDeviceInfo != null && !TextUtils.isEmpty(
                                mDeviceInfo!!.uId
                            ) && !TextUtils.isEmpty(mDeviceInfo!!.iccid)
                        ) {
                            getViewModel().queryFlowPkg()
                        }
                    }

                }
                return true
            }
        }
        // Other request codes return false so the caller can handle them.
        return false
    }

    fun onVolumeClick(isHide: Boolean) {
        // Volume clicks are ignored until live video is enabled.
        if (!binding.liveEnable) {
            return
        }

        showBanner(!isHide)
        binding.rlVolume.setVisible(isHide)
        updateVolumePosition()
    }

}
