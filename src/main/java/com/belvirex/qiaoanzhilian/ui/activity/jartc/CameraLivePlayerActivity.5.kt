package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.content.Intent
import android.view.View
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetResp
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomListener
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomResp
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraOnlineStatusResp
import com.belvirex.androidmysdk.setting.globalListener.bean.GetCameraOnlineStatusListener
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.config.helper.ControlFunctionsHelp
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraLivePlayerBinding
import com.belvirex.qiaoanzhilian.ui.activity.jartc.helper.CameraSwitchHelper
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.belvirex.qiaoanzhilian.ui.player.monitorCount
import com.belvirex.qiaoanzhilian.ui.player.isDoubleCamera
import com.belvirex.qiaoanzhilian.ui.player.isFakeTreeCamera
import com.belvirex.qiaoanzhilian.ui.player.isFourCamera
import com.belvirex.qiaoanzhilian.ui.player.isLocal
import com.belvirex.qiaoanzhilian.ui.player.isRealTreeCamera
import com.belvirex.qiaoanzhilian.ui.player.isSingleCamera
import com.belvirex.qiaoanzhilian.ui.player.isTreeCamera
import com.belvirex.qiaoanzhilian.ui.player.supportPtz
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

class CameraLivePlayerActivity : BelvirexKtActivity() {
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 业务方法区
     */

    private lateinit var binding: ActivityCameraLivePlayerBinding

    private var mDeviceInfo: NewDeviceInfo? = null

    private var pendingGotoPreset = false
    private var mBallIndex = 0


    private fun initData() {
        // Without device info, no MQTT, UI or deferred loading is set up.
        val deviceInfo = mDeviceInfo ?: return

        // MQTT 初始化
        ensureMqttForPreset()

        // 设置基础信息与初始化
        initWithDevice(deviceInfo)
        setPrivacyMaskStatusUI()

        // 延迟加载数据
        binding.root.post { initDeferredData() }

        // CameraSwitchHelper 初始化/更新
        cameraSwitchHelper?.let {
            it.setDeviceInfo(deviceInfo)
        } ?: run {
            cameraSwitchHelper = CameraSwitchHelper(
                this,
                deviceInfo,
                viewModel
            ) { show -> updateSwitch(show) }
        }
    }


    /**
     * 延迟加载数据
     */
    private fun initDeferredData() {
        // The activity can finish before the posted runnable runs, so nothing is started on a
        // dying screen.
        if (isFinishing || isDestroyed) return
        val deviceInfo = mDeviceInfo ?: return

        // 获取预设点数据
        mSettingHelp?.getPresetData(object : GetPresetListener {
            override fun getResultData(getPresetResp: GetPresetResp) {
                getPresetDataResponse(getPresetResp)
            }
        })

        binding.zoomRuleView.setIs50Multiple(ControlFunctionsHelp.is50Multiple())
        binding.bannerView.getBannerContent(deviceInfo)

        // 在线状态查询
        SettingHelp.getCameraOnlineStatus(this, object : GetCameraOnlineStatusListener {
            override fun getResultData(resp: CameraOnlineStatusResp) {
                getCameraOnlineStatusResponse(resp)
            }
        })

        SettingHelp.getVideoCallStateToStopIntercom(
            this,
            object : VideoCallStateToStopIntercomListener {
                override fun getResultData(getResp: VideoCallStateToStopIntercomResp) {
                    // The intercom is closed only when the event is for this device, call_status
                    // is "2", and the intercom is currently on.
                    if (getResp.device_id == myDeviceInfo?.getDeviceId()
                        && getResp.call_status == "2"
                        && binding.intercomPtzPanel.intercom
                    ) {
                        binding.intercomPtzPanel.closeIntercom()
                    }
                }
            })

        viewModel.queryFlowPkg()
        viewModel.getPtzRotationState()
        viewModel.showRadical()

    }

    fun hideMediaController() {
        binding.showMediaController = false
        updateNewElectronicZoomBarVisibility()
    }

    private fun hidePreset() {
        val isFour = myDeviceInfo?.isFourMonitor ?: false
        // Presets are hidden for any device that is neither local nor the user's own. Otherwise
        // they are hidden when presets are unsupported, or for certain full-screen indexes: 1 on
        // four-monitor devices, 2 on others, and 3 or 4 on all.
        val hide = if (!isLocal(mDeviceInfo) && mDeviceInfo?.selfDevice() != true) {
            true // 非本地设备
        } else if (DeviceConfig.supportPresetPosition(mDeviceInfo)) {
            when {
                isFour && binding.multiMonitor.currentFullScreen == 1 -> true
                !isFour && binding.multiMonitor.currentFullScreen == 2 -> true
                binding.multiMonitor.currentFullScreen == 3 -> true
                binding.multiMonitor.currentFullScreen == 4 -> true
                else -> false
            }
        } else {
            true
        }
        binding.viewBottom.isHidePreset = hide
    }


    fun hideGunPtz(screenIndex: Int) {
        // Devices without PTZ leave all PTZ controls untouched.
        if (!supportPtz(mDeviceInfo)) return

        // Index 3 hides every PTZ control. Any other index shows them, since supportPtz is already
        // true past the early return.
        if (screenIndex == 3) {
            binding.intercomPtzPanel.showPtz(false)
            binding.ptzShow2 = false
            binding.viewBottom.ptzView.visibility = View.GONE
            binding.controlPanel.isPtzShow = false
        } else {
            binding.intercomPtzPanel.showPtz(supportPtz(mDeviceInfo))
            // ptzShow2 is raised only while the bottom PTZ button is selected. It is never lowered
            // here for other indexes.
            if (binding.viewBottom.ptzView.isSelected) {
                binding.ptzShow2 = supportPtz(mDeviceInfo)
            }
            binding.viewBottom.ptzView.showOrGone(supportPtz(mDeviceInfo))
            binding.controlPanel.isPtzShow = supportPtz(mDeviceInfo)
        }
    }

    private fun initCamera(info: MYDeviceInfo?) {
        if (info == null) return

        val myDeviceType = info.deviceType
        LogUtils.d(
            "RtcLivePlayer",
            "initCamera: deviceType = ${myDeviceType.name}, monitorCount = ${
                myDeviceType.monitorCount
            }, isSingle = ${
                myDeviceType.isSingleCamera
            }, isDouble = ${
                myDeviceType.isDoubleCamera
            }, isTree = ${
                myDeviceType.isTreeCamera
            }, isFakeTree = ${
                myDeviceType.isFakeTreeCamera
            }, isRealTree = ${
                myDeviceType.isRealTreeCamera
            }, isFour = ${
                myDeviceType.isFourCamera
            }"
        )

        keepScreenOn()
        // The second flag is true only for CAMERA_THIRD.
        gun2TimeHelper.init(false, myDeviceType == MYDeviceTypeEnum.CAMERA_THIRD, 0)

        binding.multiMonitor.setDeviceType(myDeviceType)
        binding.monitorSize = myDeviceType.monitorCount

        // This runs after the monitor view has the device type and the monitor count is bound.
        restoreMonitorLayoutMode(myDeviceType)

        setMaxRate()
        initTextureView()

        // B1E / B15 开启降码流
        val enableReduce = DeviceConfig.isB1E(mDeviceInfo) || DeviceConfig.isB15(mDeviceInfo)
        viewModel.enableReduceBitrate(enableReduce)
        initSharpenOnZoomListener()
    }

    private var mSettingHelp: SettingHelp? = null


    private var cameraSwitchHelper: CameraSwitchHelper? = null


    private var myDeviceInfo: MYDeviceInfo? = null

    private fun getZoomCache(): Float {
        // Returns -1 when there is no uid or no cached value. The key is per device, e.g. uid
        // "abc" gives "optical_zoom_cache_key_abc".
        val uid = mDeviceInfo?.uId ?: return -1f
        val key = "optical_zoom_cache_key_$uid"
        return SharedPrefsManager.getFloat(key, -1f)
    }

    private fun handleConnected() {
        if (ControlFunctionsHelp.isLivePlayDefaultHd()) {
            val hd = MYVideoDefinitionEnum.AVIOCTRL_QUALITY_LOW
            // The same definition goes to the preview and to all three displays, so they stay in
            // agreement.
            setPreviewDefinition(hd)
            binding.controlPanel.currentDefinition = hd
            binding.solidControlPanel.currentDefinition = hd
            binding.statusView.setDefinition(hd)
        } else {
            getVideoDefinition()
        }
    }

    private fun gotoPreset(intent: Intent) {
        if (intent.getBooleanExtra("GOTO_PRESET", false)) {
            // The flag is set before presetClick so that call can see a preset jump is pending.
            // The ball index defaults to 0.
            pendingGotoPreset = true
            mBallIndex = intent.getIntExtra("BALL_INDEX", 0)
            presetClick()
        }
    }
}
