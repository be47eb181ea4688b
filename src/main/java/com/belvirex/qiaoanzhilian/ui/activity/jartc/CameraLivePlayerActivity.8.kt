package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.content.Intent
import android.view.View
import com.alibaba.ailabs.tg.utils.TimeUtils
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.SDCardStatusEnum
import com.belvirex.androidmysdk.live.listener.GetVolumeListener
import com.belvirex.androidmysdk.live.listener.MYMonitorListener
import com.belvirex.androidmysdk.live.listener.MyRegisterCameraTimeListener
import com.belvirex.androidmysdk.live.listener.VideoSizeListener
import com.belvirex.androidmysdk.setting.bean.setting.zoom.GetZoomValueListener
import com.belvirex.androidmysdk.setting.bean.setting.zoom.GetZoomValueResp
import com.belvirex.basic.app.PlayHelp
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager
import com.belvirex.qiaoanzhilian.ali.router.Router
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraLivePlayerBinding
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.belvirex.qiaoanzhilian.ui.activity.setting.share_setting.TheShareMessageSettingActivity
import com.belvirex.qiaoanzhilian.ui.player.isSingleCamera
import com.belvirex.qiaoanzhilian.ui.player.widgets.monitor.ScaleTransformMonitor
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

class CameraLivePlayerActivity : BelvirexKtActivity() {
    lateinit var binding: ActivityCameraLivePlayerBinding
    var myDeviceInfo: MYDeviceInfo? = null
    var mDeviceInfo: NewDeviceInfo? = null
    var mSettingHelp: SettingHelp? = null
    private var aoVolume = 0
    private var aiVolume = 0

    private fun onCloseVolumeClick(v: View) {
        closeVolume()
    }

    private fun initP2PValues() {
        // Everything below runs only when device info is present; with null nothing is queried.
        val deviceInfo = myDeviceInfo
        deviceInfo?.let { device ->
            if (DeviceConfig.GetSupportVolume(mDeviceInfo)){
                getLiveService().getDeviceVolume(device, object : GetVolumeListener {
                    override fun onGetVolumeSuccess(outVolume: Int, inVolume: Int) {
                        aoVolume = outVolume
                        aiVolume = inVolume
                        setVolume2View()
                    }

                    override fun onGetVolumeFailure(msg: String) {}
                })
            }

            // Optical zoom is read for gun-ball zoom devices, or for plain zoom devices only when
            // they are single-camera.
            if (DeviceConfig.supportZoomGunBall(mDeviceInfo) || (DeviceConfig.supportZoom(mDeviceInfo) && device.deviceType.isSingleCamera())){
                getLiveService().getOpticalZoom(device) { value: Int ->
                    if (device.deviceType.isSingleCamera()) {
                        binding.zoomRuleView.setCurrentValue(value)
                    } else {
                        binding.multiMonitor.setOpticalZoom(value)
                        if (getPresentFunction().isPresetOpen) {
                            binding.multiMonitor.showHideZoom(true)
                        }
                    }
                }
            }
            if (DeviceConfig.isElectronicZoomDevice(mDeviceInfo)) {
                ensureMqttForNewElectronicZoom()
                updateNewElectronicZoomBarVisibility()
                // 监听电子变焦值
                mSettingHelp?.observeZoomValue(this, object : GetZoomValueListener {
                    override fun getResultData(resp: GetZoomValueResp) {
                        // Callbacks can still arrive after the page exits, so they are dropped
                        // then, and replies from any other device id are ignored.
                        if (isExit) return
                        if (resp.from_id != mDeviceInfo?.deviceid) return
                        // Only a status of 0 moves the zoom bar; other statuses leave the current
                        // zoom as it is.
                        if (resp.status == 0) {
                            binding.multiMonitor.applyNewElectronicZoomByValue(resp.zoom_value)
                        }
                    }
                })
            }
            if (device.isLocalMode) {
                getFlip()
            }
            // 直播静音开关为 0 时开启监听
            val audioSwitch = mDeviceInfo?.deviceInfo?.liveMuteSwitch
            // Listening opens only when the switch is exactly 0; a missing value is treated like
            // any other value and stops listening.
            if (audioSwitch != null && audioSwitch == 0){
                openListening()
            }else{
                stopListening()
            }
            // 主动请求一次 SD 卡状态
            getLiveService().getSDCardStatus(device) { sdcse: SDCardStatusEnum ->
                sdCardStatus(sdcse)
            }
            viewModel.setupSupportPtzRotation()
            //曝光主动查询
            if (!TimeUtils.isToday(SharedPrefsManager.getLong("new_over_exposure", 0L))){
                getLiveService().checkIfOverexposure(device) { overExposure -> //曝光
                    if (!binding.fullScreen && !binding.onePlusTwoMode && !binding.twoPlusTwoMode){
                        binding.multiMonitor.showOverExposure(overExposure)
                    }
                }
            }
        }
    }

    private fun initSharpenOnZoomListener(){
        // One listener is shared by every monitor texture; it does nothing while myDeviceInfo is
        // null.
        val sharpenStateListener = ScaleTransformMonitor.OnSharpenStateListener { isOpenSharpen: Boolean, channelPosition: Float, channelId: Int ->
            val deviceInfo = myDeviceInfo ?: return@OnSharpenStateListener
            LogUtils.d("RtcLivePlayer", "是否开启滤镜 is $isOpenSharpen")
            if (isOpenSharpen) {
                PlayHelp.Companion.getInstance().enableMonitorSharpenFilter(deviceInfo, channelId, sharpenWidth, sharpenHeight)
            } else {
                PlayHelp.Companion.getInstance().disableMonitorSharpenFilter(deviceInfo, channelId, sharpenWidth, sharpenHeight)
            }
        }

        for (item in binding.multiMonitor.textureView){
            if (item is ScaleTransformMonitor){
                item.setSharpenStateListener(sharpenStateListener)
            }
        }
    }

    private var sharpenWidth = 0
    private var sharpenHeight = 0

    //初始化电视墙
    private fun initTextureView() {
        LogUtils.d("RtcLivePlayer", "initTextureView")
        myDeviceInfo?.let {
            //音频监听
            getLiveService().initVoiceMonitor(this, it, VoiceMonitorListener())
            //逻辑 初始化画面
            getLiveService().setTextureView(it, binding.multiMonitor.textureView, this, object : MYMonitorListener {
                override fun monitorSuccess(channelId: Int) {
                    post {
                        LogUtils.d("RtcLivePlayer", "monitorSuccess $channelId")
                        // When the timeout view is already showing, the pending timeout is cleared
                        // and the channel is not marked ready, so no cover snapshot is taken.
                        if (binding.statusView.isOutLoadShow) {
                            binding.multiMonitor.removeTimeOut()
                            return@post
                        }
                        binding.multiMonitor.setMonitorIsReady(channelId)

                        viewModel.snapshotForCover(myDeviceInfo, channelId)

                        onCameraConnected()
                    }
                }
            })

            PlayHelp.Companion.getInstance().getVideoSizeListener(it, object : VideoSizeListener {
                override fun getVideoSize(videoWidth: Int, videoHeight: Int) {
                    val textSize = PlayHelp.Companion.getInstance().getTimeSize(videoWidth * videoHeight)
                    LogUtils.d("RtcLivePlayer", "videoWidth = $videoWidth ,videoHeight = $videoHeight ,textSize = $textSize")
                    // These sizes are read by the sharpen listener; until the first size arrives
                    // both stay 0.
                    sharpenWidth = videoWidth
                    sharpenHeight = videoHeight
                    if (it.deviceType == MYDeviceTypeEnum.CAMERA_THIRD) {
                        // runOnUiThread makes the view change run on the UI thread, whichever
                        // thread delivers the size.
                        runOnUiThread { binding.multiMonitor.setFakeGun2TimeSize(textSize) }
                    }
                }
            })

            if (it.deviceType == MYDeviceTypeEnum.CAMERA_THIRD) {
                getLiveService().setCameraTimeListener(it, object : MyRegisterCameraTimeListener {
                    override fun getDeviceTime(recvTimeNs: Long, deviceTimeString: String) {
                        gun2TimeHelper.updateTime(recvTimeNs, deviceTimeString)
                    }
                })
            }
        }
    }

    private fun initTitleBar() {
        binding.navigationBar.run {
            setOnBackClick {
                onBackPressedSupport()
            }
            setOnSettingClick {
                // The settings page opens only when interruptOverClick returns true.
                if (!CommonUiHelper.interruptOverClick()) return@setOnSettingClick
                mDeviceInfo?.let {
                    MixStacksManager.rout2DeviceSettingPage(it,it.isLocalMode, 56)
                }
            }
            setOnShareClick {
                Router.toShareDeviceActivity(this@CameraLivePlayerActivity,mDeviceInfo)
            }
            setOnNotificationClick {
                Intent(this@CameraLivePlayerActivity,TheShareMessageSettingActivity::class.java).run {
                    putExtra("DEVICE_INFO",mDeviceInfo)
                    startActivity(this)
                }
            }
            // The lambda's myDeviceInfo is the new device's info and hides the field of the same
            // name.
            setOnSwitchDevice { newDeviceInfo, myDeviceInfo ->
                switchDevice(newDeviceInfo,myDeviceInfo)
            }
        }
    }

}
