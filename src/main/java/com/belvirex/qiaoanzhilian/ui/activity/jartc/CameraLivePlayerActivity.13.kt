package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.SDCardStatusEnum
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.common.util.NetworkUtil
import com.belvirex.common.util.SharedPreferencesUtil
import com.belvirex.config.helper.ControlFunctionsHelp
import com.belvirex.lib_common_ui.UnattendedDialog
import com.belvirex.lib_common_ui.dialog.NormalDialog
import com.belvirex.lib_common_ui.dialog.QuickReplyPopup
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.ComponentManager
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraLivePlayerBinding
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.belvirex.qiaoanzhilian.ui.player.isFourCamera
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

class CameraLivePlayerActivity : BelvirexKtActivity() {
    lateinit var binding: ActivityCameraLivePlayerBinding
    var mDeviceInfo: NewDeviceInfo? = null
    var myDeviceInfo: MYDeviceInfo? = null
    var mSettingHelp: SettingHelp? = null
    private var quickReplyPopup: QuickReplyPopup? = null
    private var unattendedDialog: UnattendedDialog? = null

    // 无人值守超时后断流，并提示用户
    private var runnable: Runnable = Runnable {
        // Any exception in this teardown is swallowed, so the HD reset below still runs even if a
        // step here fails.
        try {
            LogUtils.i("无人值守时到达指定时间进行断流")
            stopAllEvent()
            stopShow()
            liveService.stopPlay(myDeviceInfo)
            binding.statusView.showTimeOut(true, isUnattended = true)
            mPtzCalibrateHelper.dismissDialog()
            if (ControlFunctionsHelp.isSupportUnattendedDialog()) {
                unattendedDialog = UnattendedDialog(this@CameraLivePlayerActivity)
                unattendedDialog?.setButtonOkListener {
                    // Confirming the dialog restarts the stream through prePlayLive(true).
                    prePlayLive(true)
                }
                unattendedDialog?.showUnattendedDialog(this@CameraLivePlayerActivity)
            }else{
                binding.statusView.showUnAttendedCover(true)
            }
        } catch (e: java.lang.Exception) {
        }
        // This sits outside the try, so live playback returns to HD whenever that default is
        // configured, even after a failed teardown.
        if (ControlFunctionsHelp.isLivePlayDefaultHd()) {
            setPreviewDefinition(MYVideoDefinitionEnum.AVIOCTRL_QUALITY_HIGH)
        }
    }

    /** 四路相机恢复之前的 2+2 状态 */
    private fun restoreMonitorLayoutMode(mydte: MYDeviceTypeEnum) {
        if (mydte.isFourCamera()) {
            // Two-plus-two mode is only switched on here, never off, and only for four-camera
            // devices.
            val want2p2 = binding.twoPlusTwoMode
            if (want2p2) {
                binding.multiMonitor.switchTwoPlusTwoMode(true)
            }
        }
    }

    /**
     * 重新拉流。
     * forcePlay 且隐私遮挡开启时不拉流，仅显示隐私遮挡状态。
     */
    private fun resumeLiveOnStart(
        waitSurfaceReady: Boolean,
        forcePlay: Boolean
    ) {
        syncCameraSwitchButtons()
        // When checkStatus reports a blocking device state, live stays disabled and the monitor
        // timeout is removed, so no stream is started.
        if (binding.statusView.checkStatus(mDeviceInfo)) {
            setLiveEnable(false)
            binding.multiMonitor.removeTimeOut()
            return
        }
        // The privacy mask only counts in non-local mode, on devices that support it, and when
        // ptzCoverState is 1.
        val isSupportPrivacyMask = myDeviceInfo?.isLocalMode != true
                && DeviceConfig.supportPrivacyMaskMode(mDeviceInfo)
                && mDeviceInfo?.ptzCoverState == 1
        // Without forcePlay, an active privacy mask does not block playback.
        if (forcePlay && isSupportPrivacyMask) {
            setPrivacyMaskStatusUI()
            return
        }
        binding.multiMonitor.setCover2Show(mDeviceInfo?.deviceid ?: "")
        if (waitSurfaceReady) {
            LogUtils.i("RtcLivePlayer", "resumeLiveOnStart wait surface then startPlay")
            binding.multiMonitor.resetReady()
            // resetReady() comes first so playback waits for the next surface-ready signal instead
            // of firing at once on a stale ready state.
            binding.multiMonitor.runAfterSurfaceReady {
                prePlayLive(false)
            }
            return
        }
        prePlayLive()
    }

    private fun sdCardStatus(sdcse: SDCardStatusEnum) {
        if (sdcse == SDCardStatusEnum.STATUS_SUG_FORMAT) {
            if (mDeviceInfo?.selfDevice() == true) {
                val normalDialog = NormalDialog.getInstance()
                normalDialog.showFunctionDialog(
                    this, getString(R.string.tips),
                    getString(R.string.sd_card_not_formatted),
                    getString(R.string.format_sd),
                    getString(R.string.cancel), true
                )
                normalDialog.setOnButtonOkListener {
                    val deviceSettingEntity =
                        DeviceSettingEntity(mDeviceInfo)
                    val i = Intent()
                    i.putExtra(
                        "DEVICE_SETTING_ENTITY",
                        deviceSettingEntity
                    )
                    i.putExtra("DEVICE_INFO", mDeviceInfo)
                    i.setClass(this, NewSDCardActivity::class.java)
                    startActivity(i)
                }
            }
        } else {
            // If the preference is absent, it reads as true and no cloud prompt is queried.
            val url: Boolean =
                SharedPreferencesUtil.getInstance().getParam(
                    this,
                    "QiaoAnZhiLian_cloud_first",
                    "QiaoAnZhiLian_cloud_first",
                    true
                ) as Boolean
            if (!url) {
                if ("UN_OPEN".equals(
                        mDeviceInfo?.getCSDisplay(),
                        ignoreCase = true
                    ) && !DeviceConfig.is4GDeviceNoFlow(mDeviceInfo)
                ) {
                    // Only STATUS_NO and STATUS_EXCEPTION query a prompt; other statuses do
                    // nothing here.
                    if (sdcse == SDCardStatusEnum.STATUS_NO) {
                        cloudViewModel.queryCsPromptMessage(
                            mDeviceInfo?.getDeviceid() ?: "",
                            3,
                            2
                        )
                    }
                    if (sdcse == SDCardStatusEnum.STATUS_EXCEPTION) {
                        cloudViewModel.queryCsPromptMessage(
                            mDeviceInfo?.getDeviceid() ?: "",
                            2,
                            2
                        )
                    }
                }
            }
        }
    }

    /**
     * 发送电子缩放变化值
     */
    private fun sendNewElectronicZoomValue(zoom: Float) {
        val deviceInfo = mDeviceInfo ?: return
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable))
            return
        }
        // Zoom is sent and cached only for non-local devices that are not on the Ali platform; for
        // others the change is dropped.
        if (!deviceInfo.isLocalMode && !deviceInfo.isPlatformAli()) {
            val mYElectronicZoomValue: Int = zoomToZoomValue(zoom)
            mSettingHelp?.setNewElectronicZoomValue(
                mYElectronicZoomValue,
                CameraLivePlayerActivitySetZoomValueCallback()
            )
            // 本地缓存电子缩放值
            putZoomCache(zoom)
        }
    }

    /**
     * 发送快速回复
     */
    fun sendQuickReply() {
        // The popup and its click listener are created once and reused on later calls.
        if (quickReplyPopup == null) {
            quickReplyPopup = QuickReplyPopup(this)
            quickReplyPopup?.setOnItemClickListener { _, _, position ->
                // 隐藏
                quickReplyPopup?.dismiss()

                // 回调
                position?.let {
                    mSettingHelp?.setQuickReplyState(it, QuickReplyListener(this))
                }
            }
        }
        quickReplyPopup?.show()
    }

    fun setFakePTZControl(pec: MYPtzControlEnum?) {
        // 1：向上，2：向下
        if (pec == MYPtzControlEnum.TOP) {
            binding.multiMonitor.setFakePTZControl(1)
        } else if (pec == MYPtzControlEnum.BOTTOM) {
            binding.multiMonitor.setFakePTZControl(2)
        }
    }

    /**
     * 全屏
     */
    private fun setFullScreen(orientation: Int) {
        dismissPreset()
        //存在手动设置横屏
        when (orientation) {
            // Any orientation other than 90 or 270 leaves the requested orientation unchanged.
            90 -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            270 -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        val svMultiMonitorParams = binding.svMultiMonitor.layoutParams
        // All three containers get the same height, ComponentManager.mWidth, so they stay aligned
        // in full screen.
        svMultiMonitorParams.height=ComponentManager.mWidth
        binding.svMultiMonitor.layoutParams = svMultiMonitorParams
        val innerContentParams = binding.innerContent.layoutParams
        innerContentParams.height=ComponentManager.mWidth
        binding.innerContent.layoutParams = innerContentParams
        val constraintParams = binding.constraint.layoutParams
        constraintParams.height=ComponentManager.mWidth
        binding.constraint.layoutParams = constraintParams
        setPadding(0f)
        setFullScreen(this)
        closeVolume()
        binding.multiMonitor.closeOverExposure()
        binding.multiMonitor.showScreenPtz(false)
        //四路相机隐藏对讲云台面板
        if (myDeviceInfo?.getDeviceType() == MYDeviceTypeEnum.CAMERA_FOURTH) {
            binding.intercomPtzPanel.visibility = View.GONE
        }
    }

    /**
     * 设置直播显示状态，是否直播，是否断流
     */
    private fun setLiveEnable(enable: Boolean) {
        // Keeps the binding and the view model in the same live state.
        binding.setLiveEnable(enable)
        viewModel.updateLiveEnabled(enable)
    }

    /**
     * 设置最大缩放倍率：支持 10 倍时为 10 倍，否则 5 倍
     */
    private fun setMaxRate() {
        val maxRate: Float = if (ControlFunctionsHelp.isSupportZoom10x()) 10f else 5f
        binding.multiMonitor.setMaxRate(maxRate)
    }

    private fun setOffLine() {
        removeLivingCountDown()

        binding.statusView.offline(true, getOfficeLineTime(this, mDeviceInfo))
        detachCamera()
        setLiveEnable(false)
        binding.solidControlPanel.setPrivacyEnable(false)
        binding.intercomPtzPanel.closeIntercom()
        stopListening()
        // Cancels the pending unattended-timeout runnable so it cannot stop the stream or show its
        // dialog after the device has gone offline.
        binding.multiMonitor.removeCallbacks(runnable)
    }

}
