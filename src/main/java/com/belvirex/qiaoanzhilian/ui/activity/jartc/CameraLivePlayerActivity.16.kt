package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.setting.bean.live.battery.BatteryResp
import com.belvirex.androidmysdk.setting.bean.live.battery.GetBatteryListener
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetResp
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraOnlineStatusResp
import com.belvirex.basic.arch.ext.setVisible
import com.belvirex.biz_dm.config.NewDeviceConfig
import com.belvirex.common.config.PathConfig
import com.belvirex.lib_common_ui.UnattendedDialog
import com.belvirex.lib_common_ui.dialog.NewConfirmOrCancelDialog
import com.belvirex.lib_common_ui.dialog.QuickReplyPopup
import com.belvirex.lib_common_ui.dialog.WhistlingNoiseDialog
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraLivePlayerBinding
import com.belvirex.qiaoanzhilian.ui.activity.JActivityManager
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.belvirex.qiaoanzhilian.ui.player.isFourCamera
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.PresetPositionBean
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import org.greenrobot.eventbus.EventBus

class CameraLivePlayerActivity : BelvirexKtActivity() {

    private lateinit var binding: ActivityCameraLivePlayerBinding

    private val presentFunctionLazy: Lazy<PresetFunction>
    var runnable: Runnable

    private var mDeviceInfo: NewDeviceInfo? = null

    var myDeviceInfo: MYDeviceInfo? = null
    private var mSettingHelp: SettingHelp? = null

    private var increaseDialog: NewConfirmOrCancelDialog? = null
    private var unattendedDialog: UnattendedDialog? = null //无人值守弹窗
    private var whistlingNoiseDialog: WhistlingNoiseDialog? = null //响哨弹窗
    private var quickReplyPopup: QuickReplyPopup? = null //快捷回复弹窗
    private var isOnTouchCall = false
    private var newIntent: Intent? = null

    fun getBatteryResponse(event: BatteryResp?) {
        // A null event, a non-zero status or another device's battery is ignored.
        if (event != null && event.status == 0) {
            val device_id = event.from_id
            val batteryBean = event
            if (device_id != mDeviceInfo?.deviceid) {
                return
            }
            setPowerUI(batteryBean.chargingStatus, batteryBean.capacity)

        }

    }


    fun getMqttPower(){
        mSettingHelp?.getBattery(this, object : GetBatteryListener {
            override fun getResultData(bean: BatteryResp) {
                getBatteryResponse(bean)
            }
        })
    }


    //订阅 获取摄像机在线状态回调
    fun getCameraOnlineStatusResponse(event: CameraOnlineStatusResp?) {
        // MQTT status is ignored while this activity is not on top, while the unattended dialog is
        // showing, and for any other device.
        if (!JActivityManager.isTopActivity(this)) {
            //当前activity不在前台,不处理mqtt回调设备状态
            return
        }
        if (event != null && event.status == 0) {
            val deviceId = event.from_id

            if (deviceId != mDeviceInfo?.deviceid) {
                return
            }
            // 获取 device_status
            val deviceStatus = event.device_status
            LogUtils.i("RtcLivePlayer", "订阅回调：mqtt $deviceStatus")
            if (unattendedDialog?.isShowing == true) {
                LogUtils.i("RtcLivePlayer", "当前无人值守弹框显示，不处理mqtt回调设备状态！")
                return
            }

            when (deviceStatus) {
                1 -> { // 在线状态
                    // A new play starts only if the stream is neither live nor still connecting,
                    // so repeated online events do not stack connections.
                    if (!binding.liveEnable) {
                        if (!binding.statusView.isLiveConnecting) {
                            livePlayClick()
                        }
                    }
                }

                0 -> {//休眠
                    setSleep()
                }

                else -> {// 离线状态
                    stopAllEvent()
                    detachCamera()
                    binding.statusView.offline(
                        true, getOfficeLineTime(
                            this@CameraLivePlayerActivity,
                            mDeviceInfo
                        )
                    )
                    binding.solidControlPanel.setPrivacyEnable(false)
                }
            }
        }
    }

    /**
     * Four-camera devices map the record channel as 1→3, 2→0, 3→2, 4→1, and any other value to 0.
     * Other devices just shift to zero-based, so 1→0 and 3→2, while 0 gives -1.
     */
    fun getChannelFromRecordFullScreen(channel: Int): Int {
        val deviceType = myDeviceInfo?.deviceType
        val isFour = deviceType != null && isFourCamera(deviceType)
        if (isFour) {
            return when (channel) {
                1 -> 3
                2 -> 0
                3 -> 2
                4 -> 1
                else -> 0
            }
        } else {
            return channel - 1
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result handled by the settings flow stops here. The flow-package and banner checks
        // below can both run for the same result.
        if (onSettingResult(requestCode, resultCode, data)) {
            return
        }
        if (requestCode == 4) {
            if (binding.statusView.isOutLoadShow) {
                viewModel.queryFlowPkg(true);
            }
        }
        if (data?.getBooleanExtra("UPDATE_BANNER", false) == true || requestCode == 1101) {
            binding.bannerView.getBannerContent(mDeviceInfo)
        }

    }

    /**
     * 重新获取预置位数据
     */
    fun getPresetDataResponse(event: GetPresetResp) {
        LogUtils.i("RtcLivePlayer", "获取预置位")
        // The preset list is rebuilt only on status 0; any other status keeps the previous list.
        if (event.status == 0) {
            val list = event.ptz_coordinate
            presentFunction.presetPositionList.clear()
            for (item in list) {
                val imgPath = PathConfig.getPresetSnapshotPath(
                    mDeviceInfo?.uId,
                    item.coordinateID.toString()
                )
                val positionBean = PresetPositionBean(item.coordinateID, item.name, imgPath)
                presentFunction.presetPositionList.add(positionBean)
            }
        }
    }


    override fun onBackPressedSupport() {
        // The back steps run in order and each one consumes the press. The four-picture view goes
        // first, then leaving full screen, then leaving single-monitor full screen. Only when
        // dismissPreset returns true does the activity leave.
        if (binding.fourPictureView.onBackPress()) {
            return
        }
        if (binding.fullScreen) {
            if (binding.controlPanel.fourSelected) {
                exitFourCamera()
            }
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            cancelFullScreenPre()
            return
        }

        if (binding.multiMonitor.isOneFullScreen) {
            updateVolumePosition()
            return
        }
        if (dismissPreset()) {
            // After a first live following a bind, the main activity is brought back instead of
            // returning a result.
            if (firstLiveAfterBind) {
                NewMainBaseActivity.clearTopToMainActivity(this)
            } else {
                val intent = Intent()
                intent.putExtra("PtzHideMode", mDeviceInfo?.ptzHideMode)
                intent.putExtra(
                    "video_on_off_enable",
                    mDeviceInfo?.videoOnOffEnable
                )
                intent.putExtra("DEVICE_ID", mDeviceInfo?.deviceid)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            stopAllEvent()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The orientation is locked to the one the activity starts in: sensor landscape if it
        // opens in landscape, otherwise portrait.
        requestedOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_camera_live_player
        )
        // The intent must be read first, because the camera init and attach below use
        // myDeviceInfo.
        initIntent(intent)

        initView()

        initListener()

        initData()

        initCamera(myDeviceInfo)

        attachCamera(myDeviceInfo)

        observerLiveData()

        // 校准
        lifecycle.addObserver(mPtzCalibrateHelper)

        // With no device type known, the guide falls back to a single camera.
        val initDeviceType = myDeviceInfo?.deviceType ?: MYDeviceTypeEnum.CAMERA_SINGLE
        guideManager.showGuide(mDeviceInfo, initDeviceType)
    }


    override fun onRestart() {
        super.onRestart()
        updateDeviceInfo()
    }


    override fun onDestroy() {
        myDeviceInfo?.deviceId?.let { liveService.cancelTimelineLoad(it) }

        // Dialogs are dismissed and cleared before super.onDestroy so none outlive the window.
        unattendedDialog?.dismiss()
        unattendedDialog = null
        whistlingNoiseDialog?.dismiss()
        whistlingNoiseDialog = null
        increaseDialog?.dismiss()
        increaseDialog = null
        quickReplyPopup?.dismiss()
        quickReplyPopup = null

        super.onDestroy()

        guideManager.dismissAllGuide()

        liveService.setNetworkListener(null)

        // Playback is released only when getRunningTasks(5) returns an empty list. A null
        // ActivityManager gives a null list, and null == 0 is false, so nothing is released then.
        val manager =
            this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val runningTaskInfo = manager?.getRunningTasks(5)
        //没有运行中的任务时才释放播放
        if (runningTaskInfo?.size == 0) {
            detachCamera()
            liveService.releasePlay(myDeviceInfo)
        }

        // Unregistering only when the lazy is already initialized avoids building a PresetFunction
        // just to unregister it.
        mDeviceInfo?.let {
            if(presentFunctionLazy.isInitialized()){
                EventBus.getDefault().unregister(presentFunction)
            }
        }

    }

    override fun onPause() {
        super.onPause()
        closeVolume()
    }

    override fun onResume() {
        super.onResume()

    }


    /**
     * Rotation is allowed only while live and no guide is showing.
     */
    override val isCanScreenChanged: Boolean
        get() = binding.liveEnable && !guideManager.isShowGuide

    //屏幕方向变化
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This reads the current resources configuration rather than newConfig.
        val orientation = resources.configuration.orientation
        val isLand = orientation == Configuration.ORIENTATION_LANDSCAPE
        //设置活动是否为全屏状态
        binding.setFullScreen(isLand)
        changeTitleBar(isLand)
        binding.svMultiMonitor.setScrollable(!isLand)

        if (isLand) {
            LogUtils.i("RtcLivePlayer", "当前是横屏")
            // 判断是否支持云台
            val isShowPtz = supportPtz && (binding.multiMonitor.shouldShowPtz)
            // 横屏更新UI
            binding.multiMonitor.closeOverExposure()
            binding.controlPanel.setPtzSelected(true)
            binding.controlPanel.setPtzShow(isShowPtz)

            guideManager.dismissAllGuide()
        } else {
            binding.controlPanel.setPtzSelected(false)
            binding.steeringWheelViewLand.setVisible(false)
            binding.steeringWheelViewLand.setSupportPtzState(NewDeviceConfig.supportPtzRotation(mDeviceInfo))
            //变为竖屏时，弹窗进行更新
            if (unattendedDialog?.isShowing == true) {
                // Dismissing and re-showing lays the unattended dialog out again for portrait.
                unattendedDialog?.dismiss()
                unattendedDialog?.showUnattendedDialog(this)
            }
            if (whistlingNoiseDialog?.isShowing == true) {
                whistlingNoiseDialog?.dismiss()
            }

            if (myDeviceInfo?.isTwoOrOneMonitor() ==true){
                binding.setShowMediaController(true);
            }
        }
        if (binding.multiMonitor.currentFullScreen == 0) {
            binding.multiMonitor.selectMonitor(0)
        }
        requestIdrFramesAfterScreenChange()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        newIntent = intent
        // This stays false when the intent is null or the extra is missing.
        isOnTouchCall = intent?.getBooleanExtra("isOnTouchCall",false)?:false
    }

}
