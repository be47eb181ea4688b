/*
 * Runs the live-preview screen for one camera device. It finds the device from the launch intent,
 * sets up the views through initView, initListener, initData and initCamera, and then starts the
 * stream through attachCamera, prePlayLive and playLive. The live service reports connection
 * states to statusView. When a monitor reports success, onCameraConnected turns live on and starts
 * the follow-up work: presets, volume, zoom, battery, timeline warm-up and the unattended timeout.
 * Most methods read the mDeviceInfo/myDeviceInfo pair; switchDevice, updateDeviceInfo and the
 * result handlers replace both and re-run initWithDevice. The lifecycle callbacks decide when the
 * stream is paused, resumed or released, with separate paths for returning from SD-card playback
 * or a video call, and two posted runnables stop a stream that starts too slowly or has run for
 * the unattended duration.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import com.belvirex.qiaoanzhilian.ui.activity.jartc.helper.MedialControllerHelper
import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.lib_common_ui.UnattendedDialog
import com.belvirex.lib_common_ui.dialog.NewConfirmOrCancelDialog
import com.belvirex.lib_common_ui.dialog.QuickReplyPopup
import com.belvirex.lib_common_ui.dialog.WhistlingNoiseDialog
import com.belvirex.qiaoanzhilian.BuildConfig
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraLivePlayerBinding
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction
import com.belvirex.qiaoanzhilian.ui.activity.helper.PopupwindowHelper
import com.belvirex.qiaoanzhilian.ui.activity.jartc.helper.CameraSwitchHelper
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.lib_common_ui.FlowSurplusHoursDialog
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog
import com.belvirex.lib_common_ui.dialog.NormalDialog
import com.belvirex.lib_common_ui.dialog.WipersDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.lib_common_ui.util.ResUtils
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PtzCalibrateHelper
import com.belvirex.qiaoanzhilian.ui.activity.dialog.RadicalDialog
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper
import com.belvirex.qiaoanzhilian.ui.activity.jartc.helper.Gun2TimeHelper
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.GuideManager
import com.belvirex.qiaoanzhilian.ui.player.PlayerViewModel
import com.belvirex.qiaoanzhilian.ui.player.registerActivityForResult
import com.belvirex.qiaoanzhilian.ui.player.widgets.tools.PtzStatusHelper
import com.belvirex.sdk.logger.LogUtils
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.constraintlayout.widget.ConstraintLayout
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.basic.arch.ext.setVisible
import com.belvirex.basic.util.StatusBarUtil
import com.belvirex.biz_am.tracer.EventTracer
import com.belvirex.common.util.CommonUtil
import com.belvirex.common.util.SDCardUtil
import com.belvirex.qiaoanzhilian.ComponentManager
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager
import com.belvirex.qiaoanzhilian.ali.router.Router
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl
import com.belvirex.qiaoanzhilian.ui.activity.cloud.CloudVideoListActivity
import com.raldatro.lib_common_data.bean.cloud.CSDisplay
import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.iface.MYLiveServiceInterface
import com.belvirex.androidmysdk.live.listener.MYGetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYScreenRecordListener
import com.belvirex.lib_common_ui.dialog.CommonDialog
import com.belvirex.qiaoanzhilian.ali.mqtt.MqttHelp
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil
import com.belvirex.qiaoanzhilian.ui.player.supportPtz
import com.belvirex.qiaoanzhilian.ui.player.showOrGone
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetResp
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomListener
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomResp
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraOnlineStatusResp
import com.belvirex.androidmysdk.setting.globalListener.bean.GetCameraOnlineStatusListener
import com.belvirex.config.helper.ControlFunctionsHelp
import com.belvirex.qiaoanzhilian.ui.player.monitorCount
import com.belvirex.qiaoanzhilian.ui.player.isDoubleCamera
import com.belvirex.qiaoanzhilian.ui.player.isFakeTreeCamera
import com.belvirex.qiaoanzhilian.ui.player.isFourCamera
import com.belvirex.qiaoanzhilian.ui.player.isLocal
import com.belvirex.qiaoanzhilian.ui.player.isRealTreeCamera
import com.belvirex.qiaoanzhilian.ui.player.isSingleCamera
import com.belvirex.qiaoanzhilian.ui.player.isTreeCamera
import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.qiaoanzhilian.ui.activity.four_picture.FourPictureEventListener
import com.belvirex.qiaoanzhilian.ui.activity.four_picture.FourPictureIntercomHelper
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp
import com.belvirex.common.util.NetworkUtil
import com.belvirex.p2p.P2PManager
import com.belvirex.p2p.camera.AVIOCtrlDefine
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.ZoomRuleView
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import com.alibaba.ailabs.tg.utils.TimeUtils
import com.belvirex.androidmysdk.live.bean.SDCardStatusEnum
import com.belvirex.androidmysdk.live.listener.GetVolumeListener
import com.belvirex.androidmysdk.live.listener.MYMonitorListener
import com.belvirex.androidmysdk.live.listener.MyRegisterCameraTimeListener
import com.belvirex.androidmysdk.live.listener.VideoSizeListener
import com.belvirex.androidmysdk.setting.bean.setting.zoom.GetZoomValueListener
import com.belvirex.androidmysdk.setting.bean.setting.zoom.GetZoomValueResp
import com.belvirex.basic.app.PlayHelp
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper
import com.belvirex.qiaoanzhilian.ui.activity.setting.share_setting.TheShareMessageSettingActivity
import com.belvirex.qiaoanzhilian.ui.player.widgets.monitor.ScaleTransformMonitor
import android.content.res.Configuration
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingListener
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingResp
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity
import com.belvirex.qiaoanzhilian.ui.activity.map.DeviceMapActivity
import com.belvirex.p2p.view.listener.MonitorScaleListener
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.belvirex.biz_dm.config.NewDeviceConfig
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper
import com.belvirex.qiaoanzhilian.ui.player.FlowResult
import com.belvirex.androidmysdk.live.bean.MYConnectEnum
import com.belvirex.androidmysdk.live.bean.MYConnectErrorEnum
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MyConnectState
import com.belvirex.androidmysdk.live.listener.MYConnectListener
import com.belvirex.androidmysdk.util.BitRateCounter
import com.belvirex.basic.broadcast.NetWorkUtil
import com.belvirex.basic.util.HandlerTools
import com.belvirex.common.config.PathConfig
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.UsePhoneDataDialogBuilder
import android.widget.RelativeLayout
import com.belvirex.common.util.AppUtil
import com.belvirex.common.util.BarUtils
import com.belvirex.common.util.ScreenUtils
import com.warkiz.widget.SizeUtils
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.common.util.SharedPreferencesUtil
import com.belvirex.androidmysdk.live.listener.SetVolumeListener
import com.belvirex.androidmysdk.setting.bean.pricacyMask.PrivacyMaskSetResp
import android.os.Bundle
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudCardActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.L2ElectricManagerActivity
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl
import com.belvirex.qiaoanzhilian.ui.activity.helper.EventTypeListHelper
import com.belvirex.qiaoanzhilian.ui.activity.jartc.helper.DeviceFunctionHelper
import com.belvirex.utils.date.DateUtil
import java.util.Calendar
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn
import android.app.Activity
import android.content.Context
import androidx.databinding.DataBindingUtil
import com.belvirex.androidmysdk.setting.bean.live.battery.BatteryResp
import com.belvirex.androidmysdk.setting.bean.live.battery.GetBatteryListener
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity
import com.belvirex.qiaoanzhilian.ui.activity.JActivityManager
import com.raldatro.lib_common_data.bean.PresetPositionBean
import org.greenrobot.eventbus.EventBus
import com.google.gson.Gson
import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetQuickReplyResp
import com.belvirex.basic.component.ActivityManager
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.ui.FourPicturesActivity
import com.belvirex.qiaoanzhilian.ui.activity.play.NewVideoCallPlayActivity
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * The class also acts as MedialControllerHelper.QualityHost: the quality picker calls back into
 * setPreviewDefinition near the end of the class to change the stream definition.
 */
class CameraLivePlayerActivity : BelvirexKtActivity(), MedialControllerHelper.QualityHost {
    companion object {
        /**
         * BALL_INDEX and GOTO_PRESET have the same text as the literal extra keys that gotoPreset
         * and initIntent read, so screens that set these constants reach the preset jump.
         */
        const val BALL_INDEX = "BALL_INDEX"
        private const val BANNER_TYPE = 1
        const val GOTO_PRESET = "GOTO_PRESET"
        /**
         * The value 56 is the same as the literal request code passed to
         * MixStacksManager.rout2DeviceSettingPage and matched in onSettingResult.
         */
        const val SETTING_REQUEST_CODE = 56
        /**
         * TAG is used only by the debug log in changeToNextPreset. Every other log call passes the
         * same text as a literal.
         */
        private const val TAG = "RtcLivePlayer"
        /**
         * Starts the screen for a result. deviceUid and isBind are read back by initIntent.
         * ptz_calibrate travels inside the intent that showPtzCalibrateDialog later hands to
         * PtzCalibrateHelper.
         */
        @JvmOverloads
        @JvmStatic
        fun start(context: Activity, deviceUid: String, requestCode: Int, isBind: Boolean = false, isPtzCalibrate: Boolean = false) {
            val intent = Intent(context, CameraLivePlayerActivity::class.java)
            intent.putExtra("deviceUid", deviceUid)
            intent.putExtra("isBind", isBind)
            intent.putExtra("ptz_calibrate", isPtzCalibrate)
            context.startActivityForResult(intent, requestCode)

        }

        @JvmOverloads
        @JvmStatic
        fun start(context: Context, deviceUid: String, isBind: Boolean = false, isPtzCalibrate: Boolean = false) {
            val intent = Intent(context, CameraLivePlayerActivity::class.java)
            intent.putExtra("deviceUid", deviceUid)
            intent.putExtra("isBind", isBind)
            intent.putExtra("ptz_calibrate", isPtzCalibrate)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startTouchCall(context: Context, deviceUid: String) {
            val intent = Intent(context, CameraLivePlayerActivity::class.java)
            intent.putExtra("deviceUid", deviceUid)
            intent.putExtra("isTouchInCall", true)
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

    }

    lateinit var binding: ActivityCameraLivePlayerBinding
    //预置点小球的位置
    private var mBallIndex :Int = 0
    /**
     * onStart reads this flag and clears it. When it is set, onStart rebinds the texture views the
     * same way it does after SD-card playback.
     */
    internal var toVideoCall: Boolean = false
    /**
     * Once setPowerUI has shown a battery dialog, this flag stops any further battery dialog for
     * the lifetime of this activity.
     */
    private var showLowerPowerDialog: Boolean = false
    /**
     * Gates the mobile-data confirmation in prePlayLive. Both accepting buttons of that dialog
     * play the stream and set this back to false.
     */
    private var mShouldShowDataDialogIfNeed = false
    /**
     * Holds the intent last delivered to onNewIntent. showPtzCalibrateDialog prefers it over the
     * launch intent.
     */
    private var newIntent : Intent? = null
  /**
   * 单机设备信息
   * */
    /**
     * 设备实体
     */
    var mDeviceInfo: NewDeviceInfo? = null

    /**
     * 播放 SDK 的设备实体
     */
    var myDeviceInfo: MYDeviceInfo? = null
    /**
     * Set by gotoPreset when a preset jump was requested. presetClick does nothing while live is
     * off, so onCameraConnected runs presetClick again and clears this flag, which serves requests
     * that came in before the stream was ready.
     */
    private var pendingGotoPreset: Boolean = false
    /**
     * SettingHelp for the current device. It is created in initIntent and replaced in
     * switchDevice. Preset, zoom, battery and quick-reply requests go through it, and
     * syncPresetSettingHelp hands each new instance to PresetFunction.
     */
    var mSettingHelp: SettingHelp? = null

    /** 连接成功后是否发起对讲 */
    /**
     * 点击是否未首页通话按钮
     */
    private var isOnTouchCall = false

    private var mPopupWindowHelper: PopupwindowHelper? = null
    /**
     * onStart sets this when coming back from SD-card playback. warmUpTimelineAfterLiveStream then
     * clears it and delays its timeline refresh by 600 ms.
     */
    private var returnedFromCardPlayback = false
    private var unattendedDialog: UnattendedDialog? = null //无人值守弹窗
    private var whistlingNoiseDialog: WhistlingNoiseDialog? = null //响哨弹窗
    private var quickReplyPopup: QuickReplyPopup? = null //快捷回复弹窗
    private var increaseDialog: NewConfirmOrCancelDialog? = null
    /**
     * Last video size reported by the VideoSizeListener registered in initTextureView. The
     * sharpen-filter calls in initSharpenOnZoomListener pass these values; both stay 0 until the
     * first report arrives.
     */
    private var sharpenWidth = 0
    private var sharpenHeight = 0
    /**
     * aiVolume is sent as the in-volume and aoVolume as the out-volume in setDeviceVolume.
     * getDeviceVolume fills both, and setVolume2View shows them as "N%".
     */
    private var aiVolume: Int = 0
    /**
     * 设置音量
     */
    private var aoVolume: Int = 0
    /**
     * onStart reads this flag to rebind textures and choose the resume path, then clears it.
     * onStop also clears it unless SD-card playback, a video call or the four-picture screen is
     * involved.
     */
    var is2Playback: Boolean = false

    /** The SD-card playback screen was opened from here and the live stream is paused for it. */
    private val isPlaybackMode: Boolean get() = is2Playback

    /** This preview is the first one after the device was bound. */
    private var firstLiveAfterBind = false
    /**
     * 是否是绑定之后第一次打开预览
     */
    private var isBind = false

    /**
     * Created once in initData and then only given the new device info on later calls.
     */
    var cameraSwitchHelper: CameraSwitchHelper? = null

  /**
   * The live service is fetched once on first use; every play, record, volume and zoom call in
   * this class goes through it.
   */
  internal val liveService: MYLiveServiceInterface by lazy { LiveServiceFactory.getLiveService() }

    /**
     * Scene tag passed in MYPlayOption. The first play uses "live_default". Each later onStart
     * resets it to "live_onBackwards" or "live_onResume", depending on
     * BaseApplication.getFromBackgroundToForeground().
     */
    private var liveScene = "live_default"
    /**
     * Full-screen monitor index captured when recording starts. Stopping then uses the same
     * channel even if the user has since changed the full-screen monitor.
     */
    private var recordFullScreen = 0
    /**
     * Padding passed to setPadding when leaving full screen; it is 0, the same value full screen
     * uses.
     */
    val scrollViewPadding = 0f
    private val cloudViewModel by viewModels<CloudViewModel>()

    /**
     * Queue for the cloud-expiry popups and the mobile-data dialog. Builders are added first, and
     * startPopup then shows them.
     */
    private val queue = PopWinQueue(this)

    /**
     * True only between onCreate and the first onStart. That onStart keeps the default scene and
     * skips resumeLiveOnStart, because onCreate has already called attachCamera.
     */
    private var mIsInit = false
    /** 是否为首次播放 */
    private var isFirstLiveVideo = true
    /**
     * Debug builds wait 150 000 ms for the stream, release builds 30 000 ms.
     */
    //拉播放流超时时间
    private val livePullStreamTimeoutMs = 8 * 1000L // 拉流超时

    /**
     * Pull-stream timeout fallback. If the monitor is still loading when this fires, it removes
     * the pending unattended runnable, stops the monitor, asks the view model to request the live
     * stream again on its executor, and re-applies the RTC info. If the stream has already
     * started, it only logs.
     */
    private val livingCountDownRunnable = Runnable {
        if (binding.multiMonitor.loading) {
            LogUtils.e("RtcLivePlayer", "锁粙銆愭嫕鍙栨祦瓒呮椂銆戔€斺€旂洿鎾嫤鎴湴鍧€锛?", binding.multiMonitor.currentUrl)
            mainHandler.removeCallbacks(runnable)
            binding.multiMonitor.stopLiving()
            // reapplyLive runs on the view model's executor rather than on the calling thread.
            // onDestroy removes this countdown because that executor is shut down when the view
            // model is cleared.
            viewModel.executorService.execute {
                viewModel.reapplyLive(myDeviceInfo)
            }
            mainHandler.post(object : Runnable {
                override fun run() {
                    binding.multiMonitor.setRTCInfo(viewModel.getRtcLocalInfo(myDeviceInfo))
                }
            })
        } else {
            LogUtils.d("RtcLivePlayer", "锁粙銆愭祦寮€濮嬨€戔€斺€旂洿鎾嫤鎴湴鍧€锛?", binding.multiMonitor.currentUrl)
        }
    }

    /**
     * Created on first use. initCamera sets it up with a flag for the CAMERA_THIRD type,
     * onCameraConnected starts it, and the camera time listener in initTextureView feeds it. Its
     * callbacks drive the fake time overlay, camera-group switching and the four-picture
     * selection.
     */
    private val gun2TimeHelper by lazy {
        Gun2TimeHelper(this@CameraLivePlayerActivity).also {
            it.setOnTimeCallBack(object : Gun2TimeHelper.OnTimeCallBack {
                override fun onBackTimeFromMillSeconds(timeFromMills: String) {
                    binding.multiMonitor.setFakeGun2Time(timeFromMills)
                }

                override fun switchCameraGroup(groupIndex: Int) {
                    viewModel.switCameraTocount2(myDeviceInfo, mDeviceInfo, groupIndex)
                }

                // Both view callbacks run their updates through launch rather than calling the
                // views directly.
                override fun changePageBydeviceChanged(index: Int) {
                    launch({
                        binding.fourPictureView.justRefrashusCameraPicture(
                            index,
                            binding.controlPanel
                        )
                    })
                }

                override fun updateSelectItem(index: Int) {
                    launch({
                        binding.fourPictureView.justUpdateSelectItem(
                            index,
                            false,
                            binding.controlPanel
                        )
                        binding.multiMonitor.setCurrentIndex(index)
                    })
                }
            })
        }
    }

    //选中语音过于激进时的弹窗
    private val radicalDialog by lazy {
        // The dialog's resolution choice goes to the view model: true switches the stream to HD,
        // false to SD.
        RadicalDialog(this, object : RadicalDialog.RadicalActionCallBack {
            override fun onResChange(isHD: Boolean, value: Int) {
                launch({
                    if (isHD) {
                        viewModel.changeResToHD()
                    } else {
                        viewModel.changeResToSD()
                    }
                })
            }
        })
    }

    /**
     * onCreate registers this helper as a lifecycle observer. Every timeout or failure path calls
     * dismissDialog so no calibration dialog stays over a dead stream.
     */
    private val mPtzCalibrateHelper: PtzCalibrateHelper by lazy {
        PtzCalibrateHelper(this@CameraLivePlayerActivity)
    }

    /**
     * Registered in onStart and cleared in onDestroy. After a network reconnect it deselects the
     * intercom button, stops any intercom and replays with prePlayLive() using first = true, which
     * shows the loading overlay again.
     */
    private val networkListener by lazy {
        NetworkCallbackListener(object : NetworkListener {
            override fun networkConnectionSucceeded() {
                binding.controlPanel.getIntercomView().isSelected = false
                myDeviceInfo?.let { liveService.stopIntercom(it) }
                prePlayLive()
            }
        })
    }

    /**
     * Created on first use and needs binding views, so it must not be touched before
     * setContentView in onCreate. isShowGuide also gates screen rotation, the definition hint and
     * the media controller after connect.
     */
    internal val guideManager by lazy {
        GuideManager(
            queue,
            this,
            binding.smallNotifyView,
            binding.tvQualityFake,
            binding.navigationBar.getIvShare(),
            binding.navigationBar.getIvSetting(),
            binding.guideLayout,
            binding.zoomGuideLayout,
            binding.viewBottom
        ).also {
            it.setGuideCallback(object : GuideManager.GuideCallback {
                override fun onShowCallbackMessage(message: String?) {
                    showToast(message)
                }
            })
        }
    }

    /**
     * The number of seconds picked in the dialog goes to openWipers; the completion callback shows
     * the done toast.
     */
    internal val wipersDialog by lazy {
        WipersDialog(this) { second ->
            liveService.openWipers(myDeviceInfo, second) {
                ToastUtil.showToast(getString(R.string.wipers_done_tips))
            }
        }
    }
    /**
     * Shown from the over-exposure close button. Its cancel listener stores the current time under
     * "new_over_exposure", which initP2PValues checks so that the exposure query is skipped for
     * the rest of that day. Both listeners close the overlay.
     */
    private val closeOverexposureDialog by lazy {
        DialogHelper.commonDialog(this@CameraLivePlayerActivity,
            ResUtils.getString(R.string.str_today_overexposure),
            "",
            ResUtils.getString(R.string.continue_reminding),
            ResUtils.getString(R.string.not_reminding_anymore),
            false,
            NormalDialog.OnButtonCancelListener {
                SharedPrefsManager.putLong("new_over_exposure", System.currentTimeMillis())
                binding.multiMonitor.closeOverExposure()
            },
            NormalDialog.OnButtonOkListener {
                binding.multiMonitor.closeOverExposure()
            })
    }

    /**
     * Shown for FlowResult.DataOutSoon with the remaining time. Its OK button opens the recharge
     * page through toRecharge.
     */
    private val flowSurplusHoursDialog by lazy {
        FlowSurplusHoursDialog(this@CameraLivePlayerActivity).also {
            it.setButtonOkListener { toRecharge() }
        }
    }

    private val viewModel by viewModels<PlayerViewModel>()

    /**
     * Cruise callback from PTZStatusHelper. Nothing happens while in SD-card playback mode or on
     * devices without preset support. Otherwise lastAutoUpWhenLook is reset and a 1-based preset
     * number is derived: index -1 gives 1, index 0 gives 2, index 2 gives 4.
     */
    private val ptzStatusHelper by lazy {
        PTZStatusHelper(object : PTZStatusHelper.PTZStatusCallback {
            override fun getLiveService(): MYLiveServiceInterface? {
                return liveService
            }

            override fun changeToNextPreset(curPreset: Int, index: Int) {
                if (BuildConfig.DEBUG) Log.d(TAG, "changeToNextPreset: curPreset:${curPreset} index:${index}")
                if (isPlaybackMode) {
                    return
                }
                if (DeviceConfig.supportPresetPosition(mDeviceInfo)) {
                    viewModel.lastAutoUpWhenLook = 0L
                    slPresetInfoThenCarryWarning(curPreset, if (index<0) 1 else index+2)
                }
            }
        })
    }

    /** Shows the PTZ position reports of viewModel.ptzStateResult on the panel and overlays. */
    private val ptzPositionHelper by lazy {
        PtzStatusHelper(this, binding.intercomPtzPanel, binding.fourPictureView, binding.multiMonitor)
    }

    /**
     * Launcher for the video-call screen. A RESULT_OK result carrying DEVICE_INFO refreshes the
     * device through updateDeviceInfo.
     */
    internal val launchNewVideoCall = registerActivityForResult {
        updateDeviceInfoFromActivityResult(it)
    }

    /**
     * After SD-card playback the device info is refreshed and both panels are marked as muted. A
     * RESULT_OK result with GOTO_PRESET then opens the preset popup through gotoPreset.
     */
    internal val launchForSdCardPlay = registerActivityForResult {
        updateDeviceInfoFromActivityResult(it)
        binding.controlPanel.soundEnable = false
        binding.solidControlPanel.soundEnable = false
        val data = it.data
        if (it.resultCode == RESULT_OK && data != null) {
            gotoPreset(data)
        }
    }

    /**
     * The cruise-settings screen can also ask for a preset jump; only RESULT_OK with data is
     * handled.
     */
    private val launchForCruiseSet = registerActivityForResult {
        val data = it.data
        if (it.resultCode == RESULT_OK && data != null) {
            gotoPreset(data)
        }
    }

    /**
     * Both listeners are created on first use with this activity and attached to the panels in
     * initListener.
     */
    private val intercomPtzEventListener by lazy { IntercomPtzListener(this) }

    private val playerControlEventsListener by lazy {
        LivePlayerControlEventsListener(this)
    }

    /**
     * Both buttons are refused with the "recording" toast while cloud playback is recording.
     * Otherwise OK opens the cloud purchase page, and Cancel clears the expired status, runs
     * doPressedBack and finishes the activity.
     */
    private val expiredCloudStorageDialog by lazy {
        ConfirmOrCancelDialog(
            this,
            getString(R.string.tips),
            getString(R.string.cloud_storage_expired_need_renew),
            getString(R.string.cancel), getString(R.string.ok)
        ).also {
            it.setOnClickListener(object : ConfirmOrCancelDialog.OnClickListener {
                override fun onClickOkListener() {
                    if ((viewModel.status.value == Magics.MODE_STATUS_CLOUD_PLAYING && viewModel.isRecording.value == true)) {
                        showToast(getString(R.string.have_been_recording))
                    } else {
                        it.dismiss()
                        Router.toBuyCloudActivity(this@CameraLivePlayerActivity, mDeviceInfo, false)
                    }
                }

                override fun onClickCancelListener() {
                    if ((viewModel.status.value == Magics.MODE_STATUS_CLOUD_PLAYING && viewModel.isRecording.value == true)) {
                        showToast(getString(R.string.have_been_recording))
                    } else {
                        viewModel.setExpiredStatus(false)
                        it.dismiss()
                        viewModel.doPressedBack(myDeviceInfo)
                        finish()
                    }
                }
            })
        }
    }

    /**
     * Kept as a Lazy object so syncPresetSettingHelp and onDestroy can check isInitialized without
     * creating PresetFunction. It is built with the mDeviceInfo present at first access, and
     * initWithDevice updates it afterwards.
     */
    private val presentFunctionLazy = lazy {
        PresetFunction(this@CameraLivePlayerActivity, mDeviceInfo).apply {
            mSettingHelp?.let { setSettingHelp(it) }

            setOnSnapshotAction { path, type, listener ->
                LogUtils.d("RtcLivePlayer", "setOnSnapshotAction path:$path")
                // path must be non-null here; path!! throws on null. SnapshotCompleteCallback
                // wraps the listener for the preset snapshot.
                viewModel.snapShotForPreset(myDeviceInfo, path!!, SnapshotCompleteCallback(listener, path))
            }

            setListener { progress, isFinish ->
                if (!DeviceConfig.supportZoomGunBall(mDeviceInfo)) return@setListener
                // Turns seek progress into a zoom level. Progress 5 gives value 40, then 400 / 9 =
                // 44 in integer division, then 44 / 10 + 1 = 5. Progress 10 gives 90, then 100,
                // which the special case maps to 10. Progress 1 gives 0, which maps to 1.
                val value = (progress - 1) * 10

                var showProgress = value * 10 / 9
                LogUtils.i("RtcLivePlayer", "onSeeking,progress = $showProgress")

                // Map the seek progress to a zoom level
                if (showProgress == 100) {
                    showProgress = 10
                } else {
                    showProgress = showProgress / 10 + 1
                }

                this@CameraLivePlayerActivity.binding.multiMonitor.setOpticalZoom(showProgress)
                this@CameraLivePlayerActivity.binding.multiMonitor.showHideZoom(true)
                // While dragging, only the overlay and zoom display update. The device command
                // setZoom is sent once, when isFinish marks the end of the seek.
                if (isFinish) {
                    setZoom(showProgress)
                }
            }

            // When the preset popup closes, the preset overlay hides. The four-camera zoom control
            // comes back only in portrait outside 2+2 mode, the same case in which presetClick hid
            // it.
            setOnPopListener {
                this@CameraLivePlayerActivity.binding.multiMonitor.showPreset(false)
                if (!this@CameraLivePlayerActivity.binding.fullScreen) {
                    if (!this@CameraLivePlayerActivity.binding.twoPlusTwoMode) {
                        this@CameraLivePlayerActivity.binding.multiMonitor.showZoomFourCamera(true)
                    }
                }
            }
        }
    }

    /**
     * Posted for 5 000 ms by showMediaController on single-camera devices; it does nothing once
     * the activity is finishing or destroyed.
     */
    private val hideControllerRunnable by lazy {
        Runnable {
            if (isExit()) return@Runnable
            hideMediaController()
        }
    }

    // 无人值守超时后断流，并提示用户
    var runnable: Runnable = Runnable {
        try {
            LogUtils.i("无人值守时到达指定时间进行断流")
            stopAllEvent()
            stopShow()
            liveService.stopPlay(myDeviceInfo)
            binding.statusView.showTimeOut(true)
            mPtzCalibrateHelper.dismissDialog()
            // With the unattended-dialog feature, the user resumes through the dialog's OK button
            // (prePlayLive(true)); otherwise the status view shows a cover whose onContinuePlay
            // reattaches the camera.
            if (ControlFunctionsHelp.isSupportUnattendedDialog()) {
                unattendedDialog = UnattendedDialog(this@CameraLivePlayerActivity)
                unattendedDialog?.setButtonOkListener {
                    prePlayLive(true)
                }
                unattendedDialog?.showUnattendedDialog(this@CameraLivePlayerActivity)
            }else{
                binding.statusView.showUnAttendedCover(true)
            }
        } catch (e: java.lang.Exception) {
        }
        // After the stream is cut, devices configured to play HD by default request
        // AVIOCTRL_QUALITY_HIGH.
        if (ControlFunctionsHelp.isLivePlayDefaultHd()) {
            setPreviewDefinition(MYVideoDefinitionEnum.AVIOCTRL_QUALITY_HIGH)
        }
    }

    /**
     * Launcher used by workModeing; a returned DEVICE_INFO updates the device.
     */
    private val electricManagerLauncher = registerActivityForResult {
        updateDeviceInfoFromActivityResult(it)
    }
    /**
     * A null device does nothing. Otherwise the monitor shows the cover image keyed by uId, and
     * prePlayLive() starts with first = true, so the loading overlay appears.
     */
    internal fun attachCamera(info: MYDeviceInfo?) {
        if (info == null) return
        binding.multiMonitor.setCover2Show(mDeviceInfo?.uId ?: "")
        prePlayLive()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun cancelFullScreen() {
        LogUtils.i("RtcLivePlayer", "取消全屏")
        binding.navigationBar.setTitle(mDeviceInfo?.nickName ?: "")
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        this.setPadding(scrollViewPadding)
        cancelFullScreen(this)
        binding.steeringWheelViewLand.visibility = View.GONE

        if (myDeviceInfo?.deviceType == MYDeviceTypeEnum.CAMERA_FOURTH)
            binding.intercomPtzPanel.visibility = View.VISIBLE
    }

    private fun cancelFullScreenPre() {
        // Leaves full screen at once when sound and recording are both off; otherwise the change
        // is posted with a 600 ms delay on the monitor.
        if (!binding.controlPanel.soundEnable && !binding.controlPanel.getRecording()) {
            cancelFullScreen()
        } else {
            binding.multiMonitor.postDelayed({
                cancelFullScreen()
            }, 600)
        }
    }

    /**
     * 拍照入口
     */
    internal fun capture() {
        // Returns early when storage permission is not granted or the SD card is not valid.
        // Otherwise the four-picture view takes its own snapshot, full-screen index 0 snapshots
        // the whole live view, and any other index snapshots only the channel returned by
        // getCurrentMonitorChannelAndType (nothing happens if that is null).
        if (!hasWriteExternalStoragePermission(
                getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion_up),
                0
            )
        ) return
        if (!SDCardUtil.isSDCardValid()) {
            return
        }
        if (binding.controlPanel.fourSelected) {
            binding.fourPictureView.snapshot()
        } else if (binding.multiMonitor.currentFullScreen == 0) {
            viewModel.snapshotAsyncLive(
                mDeviceInfo
            ) {
                mPopupWindowHelper =
                    PopupwindowHelper.getPopupWindowHelper(mPopupWindowHelper).showSavedImages2Album(this)
            }
        } else {
            val currentMonitorChannelAndType =
                binding.multiMonitor.getCurrentMonitorChannelAndType() ?: return
            viewModel.snapShotAsyncSingleChannel(
                mDeviceInfo, currentMonitorChannelAndType.first, currentMonitorChannelAndType.second
            ) {
                mPopupWindowHelper =
                    PopupwindowHelper.getPopupWindowHelper(mPopupWindowHelper).showSavedImages2Album(this)
            }
        }
    }

    /**
     * true enters full screen with orientation 270, which setFullScreen maps to
     * SCREEN_ORIENTATION_LANDSCAPE. false tears down the four-camera view and leaves full screen.
     */
    internal fun changeFullScreen(hasView: Boolean) {
        if (hasView) {
            setFullScreen(270)
        } else {
            quitFullScreenOnFourCameraView()
        }
    }

    private fun changeTitle() {
        // Four-camera devices restore 2+2 mode from "isTwoAndTwoMode"; other devices restore 1+2
        // mode from "isOneAndTwoMode". Both default to false.
        StatusBarUtil.setStatusBarColor(this, R.color.black)
        StatusBarUtil.setStatusBarTextColorWrite(this)
        if (myDeviceInfo?.deviceType == MYDeviceTypeEnum.CAMERA_FOURTH)
            binding.twoPlusTwoMode = SharedPrefsManager.getBoolean("isTwoAndTwoMode", false)
        else binding.onePlusTwoMode = SharedPrefsManager.getBoolean("isOneAndTwoMode", false)
    }

    private fun changeTitleBar(isFullScreen: Boolean) {
        // In full screen, and for three- or four-monitor devices, the monitor area is pinned to
        // the parent top; full screen sets its height to ComponentManager.mWidth. Otherwise it
        // sits below the navigation bar with WRAP_CONTENT and the full-screen title state is
        // undone.
        val height = if (isFullScreen) ComponentManager.mWidth else ViewGroup.LayoutParams.WRAP_CONTENT

        // A local copy so the null check smart-casts for isThreeMonitor and isFourMonitor.
        val myDeviceInfo = this.myDeviceInfo

        if (isFullScreen || (myDeviceInfo != null && (isThreeMonitor(myDeviceInfo) || isFourMonitor(myDeviceInfo)))) {
            binding.svMultiMonitor.layoutParams =
                (binding.svMultiMonitor.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.topToBottom = ConstraintLayout.LayoutParams.UNSET
                    this.height = height
                    this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID

                }
        } else {
            binding.svMultiMonitor.layoutParams =
                (binding.svMultiMonitor.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.topToTop = ConstraintLayout.LayoutParams.UNSET
                    this.topToBottom = R.id.navigation_bar
                    this.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                }
            //标题状态还原
            cancelFullScreen(this)
        }

        binding.innerContent.layoutParams = binding.innerContent.layoutParams.apply {
            this.height = height
        }

        binding.constraint.layoutParams = binding.constraint.layoutParams.apply {
            this.height = height
        }
        // Guide anchors depend on the new layout, so they are repositioned last.
        resetGuidViewConstraint()
    }

    internal fun closeVolume() {
        // Hides the volume panel on both control panels and in rlVolume, and shows the banner
        // again (the banner appears only on single cameras).
        showBanner(true)
        binding.controlPanel.showVolume = false
        binding.solidControlPanel.showVolume = false
        binding.rlVolume.setVisible(false)
    }

    internal fun cloudClick() {
        // Fast repeat taps are dropped. The branches are checked in order: spirit devices, own
        // devices with an unclaimed red packet, NOT_SUPPORT, EXPIRED, an opened service, and
        // finally the purchase page.
        if (CommonUtil.isFastClick()) {
            return
        }
        val deviceInfo: NewDeviceInfo = mDeviceInfo ?: return
        if (deviceInfo.isInSpiritDevice) {
            // For spirit devices, algOpenStatus 1 or 3 opens the AI cloud page; any other value
            // opens the plain cloud video list. This branch returns before the tracer below, so it
            // is not traced.
            if (mDeviceInfo!!.algOpenStatus == 1 || mDeviceInfo!!.algOpenStatus == 3) {
                MixStacksManager.rout2AiCloudVideoPage(mDeviceInfo!!)
            } else {
                val intent = Intent(this, CloudVideoListActivity::class.java)
                intent.putExtra("DEVICE_INFO", mDeviceInfo)
                startActivity(intent)
            }
            return
        } else if (deviceInfo.selfDevice() && showRedPkg(deviceInfo)) {
            VasProvisionModelImpl.getInstance()
                .vasOpenDetail(this, deviceInfo, true, null, false)
        } else if ("NOT_SUPPORT".equals(deviceInfo.csDisplay, ignoreCase = true)) {
            ToastUtil.showShort(R.string.device_not_support_cloud_storage)
        } else if ("EXPIRED".equals(deviceInfo.csDisplay, ignoreCase = true)) {
            if (!expiredCloudStorageDialog.isShowing) {
                expiredCloudStorageDialog.show()
            }
        } else if (CSDisplay.vasOpened(deviceInfo.csDisplay)) {
            Router.toCloudVideoListActivity(this, mDeviceInfo)
        } else {
            toBuyCloudActivity()
        }
        // Records the tab click with "active" when hasPromotion is 1 and "inactive" otherwise.
        EventTracer.typeUmeng().eventId("live_cloud_tab_click").addAttribute(
            "button_status",
            if (deviceInfo.deviceInfo.hasPromotion == 1) "active" else "inactive"
        ).trace()
    }

    internal fun cruiseSet() {
        // Refused with a toast while the device is offline or its privacy cover is closed
        // (ptzCoverState 1). Otherwise the cruise screen gets both preset lists, and a GOTO_PRESET
        // result returns through launchForCruiseSet.
        if (binding.statusView.isOffLine()) {
            ToastUtil.showToast(
                resources.getString(R.string.device_offline_no_operate)
            )
            return
        }

        if (mDeviceInfo != null && mDeviceInfo!!.ptzCoverState == 1) {
            ToastUtil.showToast(
                resources.getString(R.string.privacy_masking_open_function_no_use)
            )
            return
        }

        launchForCruiseSet.launch(
            presentFunction.getCruiseSetIntent(
                this, mDeviceInfo, presentFunction.presetPositionList,
                presentFunction.multiplePresetPositionListSecond
            )
        )
    }

    private fun delayUnattendedDialog() {
        // Runs only for devices that support play stop. The pending runnable is removed first, so
        // only one unattended timeout is ever queued; the delay is the device's
        // liveInterruptionDuration.
        if (!DeviceConfig.supportPlayStop(mDeviceInfo)) return
        LogUtils.i("RtcLivePlayer", "延时加载无人值守时弹出Dialog提示")
        binding.multiMonitor.removeCallbacks(runnable)
        binding.multiMonitor.postDelayed(runnable, mDeviceInfo!!.liveInterruptionDuration.toLong())
    }

  /**
   * Every preset call goes through this delegate, so the first use creates PresetFunction with the
   * current mDeviceInfo.
   */
  private val presentFunction: PresetFunction by presentFunctionLazy

  /**
   * Recomputed on each read, so it follows mDeviceInfo after a device switch.
   */
  private val supportPtz: Boolean get() = supportPtz(mDeviceInfo)

  private fun getFlip() {
    //本地模式下获取翻转信息
      myDeviceInfo?.takeIf { it.isLocalMode }?.run {
          LiveServiceFactory.getSettingService(this).getFlipMirror(null)
      }
  }

  /**
   * 退出直播时的资源回收：停止倒计时，关闭声音、对讲和录制。
   */
  internal fun detachCamera() {
    // Tears down the extras of a live session: the countdown, sound, the live flag, intercom and
    // recording. It does not stop or pause the stream itself; callers such as
    // onLivePullStreamTimeout do that afterwards.
    removeLivingCountDown()
    if (binding.controlPanel.soundEnable) {
      //关闭声音
      stopListening()
    }
    if (binding.liveEnable) {
      setLiveEnable(false)
    }
    //关闭对讲功能
    binding.intercomPtzPanel.closeIntercom()
    if (binding.controlPanel.getRecording()) {
      enableRecording(recording = false)
    }
  }

  private fun dismissPreset(): Boolean {
    // Hides the zoom, screen PTZ and preset overlays, then returns
    // presentFunction.dismissPreset(). onBackPressedSupport leaves the screen only when this
    // returns true.
    binding.multiMonitor.showHideZoom(false)
    binding.multiMonitor.showScreenPtz(false)
    binding.multiMonitor.showPreset(false)
    return presentFunction.dismissPreset()
  }

  /**
   * 开启录像（或停止录像）。
   * true表示开始录制，false表示停止录制，
   * */
  internal fun enableRecording(recording: Boolean, showToast: Boolean = false) {
   //校验当前状态：
    if (recording == binding.controlPanel.getRecording()) return
    //录制前校验剩余空间
    if (PlayerUtil.getAvailableSize() < 300 && recording) {
      ToastUtil.showToast(getText(R.string.recording_tips_size).toString())
      return
    }
    //判断是四画面还是普通的画面
    val isFourSelected = binding.controlPanel.fourSelected
    // The four-picture view records on its own and calls back with success; sound is turned on and
    // the timer starts only after a successful start.
    if (isFourSelected) {
      //四画面的录制：成功后打开监听并开始计时
      if (recording) {
        binding.fourPictureView.startRecord { success ->
          if (success) {
            openListening()
            binding.solidControlPanel.recording = true
            binding.controlPanel.startOrStopRecordCountTime(true, showToast)
          }
        }
      } else {
        binding.fourPictureView.stopRecord()
        stopListening()
        binding.solidControlPanel.recording = false
        binding.controlPanel.stopRecordShowToast()
      }
    } else {
      if (recording) {
        // Captured only on start, so the later stop targets the same monitor that was recording.
        recordFullScreen = binding.multiMonitor.currentFullScreen
      }
      myDeviceInfo?.run {
        val channelSize = this.deviceType.monitorCount
        if (recordFullScreen == 0) {
          // Outside full screen every channel records at once with one shared listener. Sound and
          // the timer start after all channelSize callbacks have arrived; see the listener class
          // below.
          val allSuccess = BooleanArray(1)
          if (recording) {
            //非全屏时所有通道一起录制
            if (channelSize > 0) {
              val mergeSize = IntArray(1)
              showLoading(getString(R.string.video_is_on_please_wait))
              val mediaRecorderCallback = CameraLivePlayerActivityEnableRecordingListener(
                allSuccess,
                showToast,
                mergeSize,
                channelSize
              )
              for (channel in 0 until channelSize) {
                openRecord(channel, mediaRecorderCallback)
              }
            }
          } else {
            // Stopping closes each channel's recording, then the view model syncs the files to the
            // album.
            for (channel in 0 until channelSize) {
              liveService.stopScreenRecord(this, channel)
            }
            viewModel.syncFile2Album()
            stopListening()
            binding.solidControlPanel.recording = false
            binding.controlPanel.startOrStopRecordCountTime(false, showToast)
          }
        } else {
          //双通道设备上 3 号全屏画面按 2 号处理
          if (recordFullScreen == 3 && channelSize == 2) {
            recordFullScreen = 2
          }
          // Examples: on a four-camera device, full-screen index 1 records channel 3. On a
          // two-channel device, index 3 is first changed to 2 and then maps to channel 1 (2 − 1).
          val channelFromRecordFullScreen =
            getChannelFromRecordFullScreen(recordFullScreen)
          if (recording) {
            showLoading(getString(R.string.video_is_on_please_wait))
            openRecord(channelFromRecordFullScreen, object : MYScreenRecordListener {
              override fun recordResult(success: Boolean) {
                post {
                  if (success) {
                    binding.solidControlPanel.recording = true
                    binding.controlPanel.startOrStopRecordCountTime(true, showToast)
                  }
                  dismissLoading()
                }
              }
            })
          } else {
            liveService.stopScreenRecord(this, channelFromRecordFullScreen)
            viewModel.syncFile2Album()
            stopListening()
            binding.solidControlPanel.recording = false
            binding.controlPanel.startOrStopRecordCountTime(false, showToast)
          }
        }
      }
    }
  }

  /**
   * One listener shared by all channels of a recording start; the one-element arrays act as
   * mutable counters shared by those callbacks. allSuccess becomes true as soon as any channel
   * succeeds. When mergeSize reaches channelSize the UI switches to recording if a channel
   * succeeded, and the loading dialog closes either way. With 3 channels reporting false, true,
   * false, the third callback turns recording on.
   */
  private inner class CameraLivePlayerActivityEnableRecordingListener(
    val allSuccess: BooleanArray,
    private val showToast: Boolean,
    val mergeSize: IntArray,
    val channelSize: Int
  ) : MYScreenRecordListener {

    override fun recordResult(success: Boolean) {
      post {
        if (success) {
          allSuccess[0] = true
        }
        mergeSize[0]++
        if (mergeSize[0] == channelSize) {
          if (allSuccess[0]) {
            openListening()
            binding.solidControlPanel.recording = true
            binding.controlPanel.startOrStopRecordCountTime(true, showToast)
          }
          dismissLoading()
        }
      }
    }
  }

  private fun ensureMqttForNewElectronicZoom() {
    val info = mDeviceInfo ?: return
    // Only Belvirex-platform devices outside local mode join the MQTT cluster; a null mDeviceInfo
    // does nothing.
    if (info.isPlatformBelvirex && !info.isLocalMode) {
      MqttHelp.addSingleCluster(info)
    }
  }

  /**
   * The same platform and local-mode condition as ensureMqttForNewElectronicZoom. initData and
   * onCameraConnected call it so that preset replies over MQTT reach this device.
   */
  private fun ensureMqttForPreset() {
    val info = mDeviceInfo ?: return
    if (info.isPlatformBelvirex && !info.isLocalMode) {
      MqttHelp.addSingleCluster(info)
    }
  }

  internal fun exitFourCamera() {
    // Sound, recording and intercom are stopped before the four-camera view is destroyed. The
    // texture view is then rebound and the single device reattached, and the PTZ button stays
    // hidden for CAMERA_FOURTH.
    stopListening()
    enableRecording(false)
    binding.intercomPtzPanel.closeIntercom()
    binding.controlPanel.fourSelected = false
    binding.navigationBar.setTitle(mDeviceInfo?.nickName ?: "")
    binding.fourPictureView.destroyFourCamera()
    initTextureView()
    myDeviceInfo?.run { attachCamera(this) }
    getVideoDefinition()
    if (myDeviceInfo?.deviceType == MYDeviceTypeEnum.CAMERA_FOURTH) {
      binding.controlPanel.ptzShow = false
    } else {
      binding.controlPanel.ptzShow = supportPtz
    }
  }

  private fun getVideoDefinition() {
    // Copies the device's current definition to both panels. The status view shows the definition
    // hint only when no guide is shown and no outload status covers the player.
    myDeviceInfo?.run {
      liveService.getVideoDefinition(this, object : MYGetVideoDefinitionListener {
        override fun getVideoDefinition(videoDefinitionEnum: MYVideoDefinitionEnum) {
          binding.solidControlPanel.currentDefinition = videoDefinitionEnum
          binding.controlPanel.currentDefinition = videoDefinitionEnum
          binding.statusView.setDefinition(
            videoDefinitionEnum,
            !guideManager.isShowGuide() && !binding.statusView.isOutLoadShow()
          )
        }
      })
    }
  }
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 业务方法区
     */

    private fun initData() {
        // Called from onCreate and switchDevice. It does nothing without a device, sets the device
        // up right away, and posts the slower queries so the first frame is not held up by them.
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
            // The first call creates CameraSwitchHelper; later calls only give it the new device.
            // Its show callback goes to updateSwitch.
            it.deviceInfo = deviceInfo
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
        // Posted from initData, so the activity may already be closing when this runs; the check
        // skips all queries in that case.
        if (isFinishing || isDestroyed) return
        val deviceInfo = mDeviceInfo ?: return

        // 获取预设点数据
        mSettingHelp?.getPresetData(object : GetPresetListener {
            override fun getResultData(getPresetResp: GetPresetResp) {
                getPresetDataResponse(getPresetResp)
            }
        })

        // Tells the zoom ruler whether the 50-multiple scale is active for this build.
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
                    // Intercom is closed only when the reply concerns this device, call_status is
                    // "2", and intercom is on.
                    if (getResp.device_id == myDeviceInfo?.deviceId
                        && getResp.call_status == "2"
                        && binding.intercomPtzPanel.intercom
                    ) {
                        binding.intercomPtzPanel.closeIntercom()
                    }
                }
            })

        // Asks the view model for the flow package, PTZ rotation state and the radical-voice
        // prompt; the results come back through observerLiveData.
        viewModel.queryFlowPkg()
        viewModel.getPtzRotationState()
        viewModel.showRadical()

    }

    fun hideMediaController() {
        // Hiding the controller also hides the electronic zoom bar, because
        // updateNewElectronicZoomBarVisibility requires showMediaController.
        binding.showMediaController = false
        updateNewElectronicZoomBarVisibility()
    }

    private fun hidePreset() {
        // Hidden for shared devices that are not local and for devices without preset support. On
        // supported devices the preset is hidden for full-screen index 1 on four-monitor devices,
        // index 2 on other devices, and indexes 3 and 4 on any device.
        val isFour = isFourMonitor(myDeviceInfo)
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
        binding.viewBottom.hidePreset = hide
    }

    fun hideGunPtz(screenIndex: Int) {
        // Devices without PTZ are left alone. Full-screen index 3 hides every PTZ control. Other
        // indexes show them again; the second wheel (ptzShow2) comes back only if the bottom PTZ
        // button is selected.
        if (!supportPtz(mDeviceInfo)) return

        if (screenIndex == 3) {
            binding.intercomPtzPanel.showPtz(false)
            binding.ptzShow2 = false
            binding.viewBottom.ptzView.visibility = View.GONE
            binding.controlPanel.ptzShow = false
        } else {
            binding.intercomPtzPanel.showPtz(supportPtz(mDeviceInfo))
            if (binding.viewBottom.ptzView.isSelected) {
                binding.ptzShow2 = supportPtz(mDeviceInfo)
            }
            binding.viewBottom.ptzView.showOrGone(supportPtz(mDeviceInfo))
            binding.controlPanel.ptzShow = supportPtz(mDeviceInfo)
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

        // Keeps the screen on, then prepares the time helper, monitor type and size, the layout
        // mode, the zoom limit, texture binding, bitrate reduction and sharpening, in that order.
        // Texture binding needs the monitor type set above.
        keepScreenOn()
        gun2TimeHelper.init(false, myDeviceType == MYDeviceTypeEnum.CAMERA_THIRD, 0)

        binding.multiMonitor.deviceType = myDeviceType
        binding.monitorSize = myDeviceType.monitorCount

        restoreMonitorLayoutMode(myDeviceType)

        setMaxRate()
        initTextureView()

        // B1E / B15 开启降码流
        val enableReduce = DeviceConfig.isB1E(mDeviceInfo) || DeviceConfig.isB15(mDeviceInfo)
        // Only the B1E and B15 models enable reduced bitrate; every other model disables it.
        viewModel.enableReduceBitrate(enableReduce)
        initSharpenOnZoomListener()
    }

    private fun getZoomCache(): Float {
        // Returns -1f when there is no uid or nothing is cached under
        // "optical_zoom_cache_key_<uid>", which putZoomCache writes.
        val uid = mDeviceInfo?.uId ?: return -1f
        val key = "optical_zoom_cache_key_$uid"
        return SharedPrefsManager.getFloat(key, -1f)
    }

    private fun handleConnected() {
        // When the build plays HD by default, AVIOCTRL_QUALITY_LOW is set on the device and shown
        // in all three views; otherwise the device's current definition is read back.
        if (ControlFunctionsHelp.isLivePlayDefaultHd()) {
            val hd = MYVideoDefinitionEnum.AVIOCTRL_QUALITY_LOW
            setPreviewDefinition(hd)
            binding.controlPanel.currentDefinition = hd
            binding.solidControlPanel.currentDefinition = hd
            binding.statusView.setDefinition(hd)
        } else {
            getVideoDefinition()
        }
    }

    /**
     * A cruise step: moves the head to the preset numbered presetNumber (1-based) of the list,
     * starting over at the first one past the last; nothing when that is the preset it is on.
     */
    private fun slPresetInfoThenCarryWarning(curPreset: Int, presetNumber: Int) {
        val list = presentFunction.presetPositionList
        if (list.isEmpty()) return
        // The index wraps around the list. With 3 presets, presetNumber 5 gives (5 − 1) % 3 = 1,
        // the second preset, and presetNumber 1 gives the first.
        val next = list[(presetNumber - 1) % list.size]
        if (next.coordinateID != curPreset) mSettingHelp?.movePresetModel(next.coordinateID, 0, null)
    }

    private fun gotoPreset(intent: Intent) {
        // Nothing happens unless GOTO_PRESET is true. pendingGotoPreset is set first because
        // presetClick returns early while live is off, and onCameraConnected then retries.
        if (intent.getBooleanExtra("GOTO_PRESET", false)) {
            pendingGotoPreset = true
            mBallIndex = intent.getIntExtra("BALL_INDEX", 0)
            presetClick()
        }
    }
    private fun initFourPicture() {
        binding.fourPictureView.setEventListener(object : FourPictureEventListener {
            // A recording stopped by the four-picture view only resets the flags and the toast
            // here; the view has already ended it.
            override fun closeRecord() {
                if (binding.controlPanel.getRecording()) {
                    binding.solidControlPanel.recording = false
                    binding.controlPanel.stopRecordShowToast()
                }
            }

            override fun onShowMediaController(isShow: Boolean) {
                // true always shows the controller; false toggles it.
                if (isShow) {
                    showMediaController(true)
                } else {
                    if (binding.showMediaController) {
                        hideMediaController()
                    } else {
                        showMediaController()
                    }
                }
            }

            override fun changeSingleFullScreen(isFourGird: Boolean) {
                // Leaving the four-grid (isFourGird false) marks four-picture mode as selected on
                // the control panel, and returning to the grid clears it.
                binding.controlPanel.fourSelected = !isFourGird
            }

            override fun changeVideoDefinition(videoDefinitionEnum: MYVideoDefinitionEnum) {
                binding.controlPanel.fourPictureMYVideoDefinition = videoDefinitionEnum
            }

            override fun onExitFourPicture() {
                binding.controlPanel.resetCameraDefinition()
                binding.navigationBar.setTitle(mDeviceInfo?.nickName ?: "")
                binding.controlPanel.fourPictureSelect(mDeviceInfo)
            }

            override fun onDeviceSelected(deviceInfo: MYDeviceInfo) {
                binding.navigationBar.setTitle(deviceInfo.deviceName)
                binding.controlPanel.fourPictureSelect(binding.fourPictureView.getSeletedDevice())
            }

            override fun stopIntercom() {
                FourPictureIntercomHelper.resetGlobalAudio(this)
                binding.intercomPtzPanel.closeIntercom()
            }

            override fun showPtz(isFourMode: Boolean, isFourPictureMode: Boolean) {
                binding.controlPanel.ptzShow = (
                    if (isFourMode) {
                        // In four mode, PTZ follows the device selected in the four-picture view;
                        // outside it, the PTZ button is hidden.
                        supportPtz(this@CameraLivePlayerActivity, binding.fourPictureView.getSeletedDevice())
                    } else false
                )
                binding.steeringWheelViewLand.setIsTopAndBottom(!isFourPictureMode)
            }

            override fun onDeviceOPenSound(myDeviceInfo: MYDeviceInfo?, isOpen: Boolean) {
                binding.controlPanel.soundEnable = isOpen
                binding.solidControlPanel.soundEnable = isOpen
            }

            override fun setSupportPtzState(isSupportPTZ: Boolean) {
                binding.steeringWheelViewLand.setSupportPtzState(isSupportPTZ)
            }
        })
    }

    /**
     * 处理传过来的参数
     */
    private fun initIntent(intent: Intent) {
        // Reads the device uid and the bind flag. If the main page has no device for the uid, the
        // screen closes: via back handling after binding, otherwise by finish.
        val deviceUid = intent.getStringExtra("deviceUid")

        isBind = intent.getBooleanExtra("isBind", false)
        firstLiveAfterBind = isBind

        val deviceInfo = MainPageHelper.getDeviceInfoById(deviceUid)
        mDeviceInfo = deviceInfo
        if (deviceInfo == null) {
            if (firstLiveAfterBind) {
                this.onBackPressedSupport()
            } else {
                finish()
            }
            return
        }

        myDeviceInfo = P2pDataHelp.deviceInfoTranMYDeviceInfo(deviceInfo)

        // Touch calls and preset jumps are only recorded here; both run later in
        // onCameraConnected, once live is on.
        this.isOnTouchCall = intent.getBooleanExtra("isTouchInCall", false)
        if (intent.getBooleanExtra("GOTO_PRESET", false)) {
            gotoPreset(intent)
        }

        // SettingHelp is built after mDeviceInfo is known, for that device.
        mSettingHelp = SettingHelp(mDeviceInfo)
    }
    /**
     * Connects every panel, the sliders, the status view, the monitor, the bottom bar, the
     * four-picture view, the zoom ruler and the banner to this activity. onCreate runs it after
     * initView and before initData.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        binding.controlPanel.playerControlEventListener = playerControlEventsListener
        binding.solidControlPanel.playerControlEventListener = playerControlEventsListener
        binding.solidControlPanel.onSolidDefinitionClick = {
            binding.controlPanel.selectQuality()
        }
        binding.intercomPtzPanel.eventsListener = intercomPtzEventListener

        //新电子变倍滑条
        binding.multiMonitor.onNewElectronicZoomSeek = { progress ->
            sendNewElectronicZoomValue(progress)
        }
        binding.multiMonitor.onNewElectronicZoomMultipleClick = {
            binding.multiMonitor.toggleNewElectronicZoomBar()
        }
        // The close button mutes both directions on the device at once and moves both sliders to
        // 0.
        binding.imgCloseVolume.setOnClickListener {
            aiVolume = 0
            aoVolume = 0
            setVolume()
            binding.sbRadio.setProgress(aiVolume.toFloat())
            binding.sbSpeaker.setProgress(aoVolume.toFloat())
        }
        // The device is updated only when the drag ends: the radio slider sets aiVolume and the
        // speaker slider sets aoVolume.
        binding.sbRadio.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                LogUtils.d("RtcLivePlayer", "seekParams:${seekParams.progress}")
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                LogUtils.d("RtcLivePlayer", "onStartTrackingTouch:${seekBar.progress}")
            }

            @SuppressLint("SetTextI18n")
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                LogUtils.d("RtcLivePlayer", "onStopTrackingTouch:${seekBar.progress},aiVolume:$aiVolume")
                aiVolume = seekBar.progress
                setVolume()
                binding.tvRadioValue.text = "${seekBar.progress}%"
            }
        })
        binding.sbSpeaker.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                LogUtils.d("RtcLivePlayer", "seekParams:${seekParams.progress}")
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                LogUtils.d("RtcLivePlayer", "onStartTrackingTouch:${seekBar.progress}")
            }

            @SuppressLint("SetTextI18n")
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                LogUtils.d("RtcLivePlayer", "onStopTrackingTouch:${seekBar.progress},aiVolume:$aiVolume")
                aoVolume = seekBar.progress
                setVolume()
                binding.tvSpeakerValue.text = "${seekBar.progress}%"
            }
        })
        //异常界面
        binding.statusView.apply {
            // A retry refuses to start when the network is down, unless the device is local.
            this.onTimeoutClick = onTimeoutClick@{
                if (!NetworkUtil.isAvailable() && !isLocal(mDeviceInfo)) {
                    ToastUtil.showToast(getString(R.string.current_network_unavailable))
                    return@onTimeoutClick
                }
                attachCamera(myDeviceInfo)
            }
            this.onOffLineHelp = {
                DialogHelper.showOfflineHelpDialog(this@CameraLivePlayerActivity, mDeviceInfo)
            }
            this.onWakeUpClick = {
                attachCamera(myDeviceInfo)
            }
            this.onDefinitionClick = {
                binding.controlPanel.selectQuality()
            }
            this.onRechargeClick = {
                toRecharge()
            }
            this.onCameraSwitchClick = {
                cameraSwitchHelper?.switchClick()
            }
            this.onContinuePlay = {
                binding.statusView.showUnAttendedCover(false)
                attachCamera(myDeviceInfo)
            }
        }
        //监控回调
        binding.multiMonitor.apply {
            this.onScreenClick = {
                showMediaController()
            }
            this.onHideSmallWindow = {
                binding.controlPanel.showSmallWindow = false
            }
            // After the visible windows are swapped, the new channel map is attached. Belvirex
            // devices are asked for key frames on all channels so the moved channels can draw at
            // once. PTZ visibility and zoom are then redone for the new main monitor, and true is
            // returned to the monitor.
            this.onSwitchWindows = { channelMap ->
                //切换窗口
                liveService.attachMonitor(myDeviceInfo, channelMap)
                //关键帧
                if (myDeviceInfo?.isBelvirexDevice == true) {
                    liveService.requestIdrFramesAllChannels(myDeviceInfo)
                }
                binding.controlPanel.ptzShow = supportPtz && binding.multiMonitor.shouldShowPtz
                binding.steeringWheelViewLand.setVisible(
                    supportPtz && binding.multiMonitor.shouldShowPtz && binding.controlPanel.ptzSelected
                )
                binding.intercomPtzPanel.showPtz(binding.multiMonitor.shouldShowPtz)
                binding.intercomPtzPanel.showUpAndDown(binding.multiMonitor.monitor0channel)
                this.showHideZoom(presentFunction.isPresetOpen())
                refreshPtzStyle()
                true
            }
            this.onWheelTouch = { direction, event ->
                binding.intercomPtzPanel.onWheelTouch(direction, event)
            }
            // Channels above 0 go through getChannelFromRecordFullScreen; 0 falls back to the
            // monitor's selected channel. The up/down controls follow that channel.
            this.onSingleFullScreenChange = { channel ->
                updateVolumePosition()
                hidePreset()
                val channelFinal =
                    if (channel > 0) getChannelFromRecordFullScreen(channel) else binding.multiMonitor.selectChannel
                binding.intercomPtzPanel.showPtz(binding.multiMonitor.shouldShowPtz)
                binding.intercomPtzPanel.showUpAndDown(channelFinal)

            }
            this.onOpticalZoomSeek = { num ->
                //设置光学变焦
                this@CameraLivePlayerActivity.binding.multiMonitor.optionZoomNum = num
                setZoom(num)
            }
            this.onCloseOverExposureClick = {
                if (!closeOverexposureDialog.isShowing) closeOverexposureDialog.show()
            }
            // Monitor selection is handled by GunPtzVisibilityListener, which gets both the
            // monitor and this activity.
            this.onMonitorSelected = GunPtzVisibilityListener(this, this@CameraLivePlayerActivity)
            this.onShowHideSwitch = { enable ->
                binding.controlPanel.showSwitch = enable
            }
            this.onSingleMonitorPlayClick = {
                prePlayLive(false)
            }
        }
        //底部功能
        binding.viewBottom.itemClick = (object : BottomPanel.OnItemClickListener {
            // Each bottom-bar action is built by a matching initListenerOn… helper that receives
            // this activity.
            override val onMessageClick: (View) -> Unit =
                initListenerOnMessageClick(this@CameraLivePlayerActivity)
            override val onCloudPlayBackClick: (View) -> Unit =
                initListenerOnCloudPlayBackClick(this@CameraLivePlayerActivity)
            override val onCardPlayBackClick: (View) -> Unit =

                initListenerOnCardPlayBackClick(this@CameraLivePlayerActivity)
            override val onPresetClick: (View) -> Unit =
                initListenerOnPresetClick(this@CameraLivePlayerActivity)
            override val onCruiseSetClick: (View) -> Unit =
                initListenerOnCruiseSetClick(this@CameraLivePlayerActivity)
            override val onLocationTrackClick: (View) -> Unit =
                initListenerOnLocationTrackClick(this@CameraLivePlayerActivity)
            override val onWorkModeClick: (View) -> Unit =
                initListenerOnWorkModeClick(this@CameraLivePlayerActivity)
            override val onVoiceReplyModeClick: (View) -> Unit =
                initListenerOnVoiceReplyModeClick(this@CameraLivePlayerActivity)
            override val onPtzClick: (View) -> Unit =
                initListenerOnPtzClick(this@CameraLivePlayerActivity)
            override val onWipersClick: (View) -> Unit =
                initListenerOnWipersClick(this@CameraLivePlayerActivity)
            override val onSwitchClick: (View) -> Unit =
                initListenerOnSwitchClick(this@CameraLivePlayerActivity)
        })

        //四画面控制
        initFourPicture()
        binding.zoomRuleView.setOnValueChangedListener(object : ZoomRuleView.OnValueChangedListener {
            // The ruler's string value is shown with an "x" suffix: strValue "2.5" shows "2.5x".
            // Electronic zoom applies the scale, while optical zoom resets electronic scale to 1.
            override fun onElectronicZoom(value: Int, scale: Float, strValue: String?) {
                LogUtils.d("RtcLivePlayer", "onElectronicZoom: value = $value scale =$scale multiple = $strValue")
                binding.multiMonitor.zoomAnimView?.setZoom("${strValue}x")
                binding.multiMonitor.setElectronicZoom(scale)
            }

            override fun onZoom(value: Int, opticalMultiple: Float) {
                binding.multiMonitor.zoomAnimView?.setZoom("${opticalMultiple}x")
                binding.multiMonitor.setElectronicZoom(1F)
            }

            override fun sendCmd(value: Int) {
                // Sends the ruler value straight to the camera through P2P on channel 0 with
                // command 69633; nothing is sent when there is no device or no camera for its id.
                myDeviceInfo?.let {
                    val camera = P2PManager.getInstance().getCameraByUid(it.deviceId)
                    camera?.TK_sendIOCtrlToChannel(
                        0,
                        69633,
                        AVIOCtrlDefine.SMsgAVIoctrlPtzZoomCmd.parseContent(value)
                    )
                }
            }

            override fun onActionDown() {
                binding.multiMonitor.zoomAnimView?.setVisible(true)
            }

            override fun onValueChangedEnd(value: Int) {
                binding.multiMonitor.zoomAnimView?.setVisible(false)
            }
        })
        // Only single-camera devices react to the banner: the control panel rounds its bottom
        // while the banner is hidden, and the switch margin is updated.
        binding.bannerView.onShowBanner = { show ->
            val isSingleCamera = myDeviceInfo?.deviceType?.isSingleCamera == true
            if (isSingleCamera) {
                binding.solidControlPanel.bottomRounded = !show
                binding.intercomPtzPanel.updateSwitchMargin()
            }
        }
    }

    private fun onCloseVolumeClick(v: View) {
        closeVolume()
    }

    /**
     * Runs after connect from onCameraConnected. It reads volume, optical zoom, electronic zoom,
     * flip, mute state, SD-card status, rotation support and over-exposure, each only when the
     * device supports it.
     */
    private fun initP2PValues() {
        val deviceInfo = myDeviceInfo
        deviceInfo?.let { device ->
            if (DeviceConfig.GetSupportVolume(mDeviceInfo)){
                liveService.getDeviceVolume(device, object : GetVolumeListener {
                    override fun onGetVolumeSuccess(outVolume: Int, inVolume: Int) {
                        aoVolume = outVolume
                        aiVolume = inVolume
                        setVolume2View()
                    }

                    override fun onGetVolumeFailure(msg: String) {}
                })
            }

            // Gun-ball zoom devices and single cameras with zoom read the optical zoom level.
            // Single cameras show it on the ruler, others on the monitor, which also shows the
            // zoom control while the preset popup is open.
            if (DeviceConfig.supportZoomGunBall(mDeviceInfo) || (DeviceConfig.supportZoom(mDeviceInfo) && device.deviceType.isSingleCamera)){
                liveService.getOpticalZoom(device) { value: Int ->
                    if (device.deviceType.isSingleCamera) {
                        binding.zoomRuleView.setCurrentValue(value)
                    } else {
                        binding.multiMonitor.setOpticalZoom(value)
                        if (presentFunction.isPresetOpen) {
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
                        if (isExit()) return
                        if (resp.from_id != mDeviceInfo?.deviceid) return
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
            // Sound starts only when liveMuteSwitch is exactly 0; null or any other value keeps it
            // off.
            if (audioSwitch != null && audioSwitch == 0){
                openListening()
            }else{
                stopListening()
            }
            // 主动请求一次 SD 卡状态
            liveService.getSDCardStatus(device) { sdcse: SDCardStatusEnum ->
                sdCardStatus(sdcse)
            }
            viewModel.setupSupportPtzRotation()
            //曝光主动查询
            if (!TimeUtils.isToday(SharedPrefsManager.getLong("new_over_exposure", 0L))){
                // Queried at most until the user picks the dismiss option of
                // closeOverexposureDialog for today, and the overlay is not shown in full screen
                // or in split layouts.
                liveService.checkIfOverexposure(device) { overExposure -> //曝光
                    if (!binding.fullScreen && !binding.onePlusTwoMode && !binding.twoPlusTwoMode){
                        binding.multiMonitor.showOverExposure(overExposure)
                    }
                }
            }
        }
    }

    private fun initSharpenOnZoomListener(){
        // Turns the sharpen filter on or off per channel when a zoomable monitor reports it.
        // Monitors that are not ScaleTransformMonitor get no listener.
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

    //初始化电视墙
    private fun initTextureView() {
        LogUtils.d("RtcLivePlayer", "initTextureView")
        // Binds audio monitoring and the monitor surfaces for the current device. Once a channel
        // reports success, the monitor is marked ready, a cover snapshot is taken and
        // onCameraConnected runs, unless an outload status is showing, in which case only the
        // timeout is removed.
        myDeviceInfo?.let {
            //音频监听
            liveService.initVoiceMonitor(this, it, VoiceMonitorListener())
            //逻辑 初始化画面
            liveService.setTextureView(it, binding.multiMonitor.textureView, this, object : MYMonitorListener {
                override fun monitorSuccess(channelId: Int) {
                    post {
                        LogUtils.d("RtcLivePlayer", "monitorSuccess $channelId")
                        if (binding.statusView.isOutLoadShow()) {
                            binding.multiMonitor.removeTimeOut()
                            return@post
                        }
                        binding.multiMonitor.setMonitorIsReady(channelId)

                        viewModel.snapshotForCover(myDeviceInfo, channelId)

                        onCameraConnected()
                    }
                }
            })

            // Also keeps the latest video size for sharpening. Only CAMERA_THIRD devices size the
            // fake time overlay, on the UI thread.
            PlayHelp.Companion.getInstance().getVideoSizeListener(it, object : VideoSizeListener {
                override fun getVideoSize(videoWidth: Int, videoHeight: Int) {
                    val textSize = PlayHelp.Companion.getInstance().getTimeSize(videoWidth * videoHeight)
                    LogUtils.d("RtcLivePlayer", "videoWidth = $videoWidth ,videoHeight = $videoHeight ,textSize = $textSize")
                    sharpenWidth = videoWidth
                    sharpenHeight = videoHeight
                    if (it.deviceType == MYDeviceTypeEnum.CAMERA_THIRD) {
                        runOnUiThread { binding.multiMonitor.setFakeGun2TimeSize(textSize) }
                    }
                }
            })

            // Only CAMERA_THIRD devices feed device time to gun2TimeHelper.
            if (it.deviceType == MYDeviceTypeEnum.CAMERA_THIRD) {
                liveService.setCameraTimeListener(it, object : MyRegisterCameraTimeListener {
                    override fun getDeviceTime(recvTimeNs: Long, deviceTimeString: String) {
                        gun2TimeHelper.updateTime(recvTimeNs, deviceTimeString)
                    }
                })
            }
        }
    }

    private fun initTitleBar() {
        binding.navigationBar.run {
            onBackClick = {
                onBackPressedSupport()
            }
            onSettingClick = onSettingClick@{
                // Settings open only when the over-click guard allows it. Request code 56 brings
                // the result back to onSettingResult.
                if (!CommonUiHelper.interruptOverClick()) return@onSettingClick
                mDeviceInfo?.let {
                    MixStacksManager.rout2DeviceSettingPage(it,it.isLocalMode, 56)
                }
            }
            onShareClick = {
                Router.toShareDeviceActivity(this@CameraLivePlayerActivity,mDeviceInfo)
            }
            onNotificationClick = {
                Intent(this@CameraLivePlayerActivity,TheShareMessageSettingActivity::class.java).run {
                    putExtra("DEVICE_INFO",mDeviceInfo)
                    startActivity(this)
                }
            }
            onSwitchDevice = { newDeviceInfo, myDeviceInfo ->
                switchDevice(newDeviceInfo,myDeviceInfo)
            }
        }
    }

    /**
     * Builds the title bar, the monitor layout for the current orientation, cloud observers, the
     * solution-switch subscription and the intercom view wiring. Tree and four-camera devices
     * first restore their split mode through changeTitle.
     */
    private fun initView() {
        initTitleBar()
        val isTree = myDeviceInfo?.deviceType?.let { it.isTreeCamera } ?: false
        if (isTree) {
            changeTitle()
            updateVolumePosition()
        } else {
            val isFour = myDeviceInfo?.deviceType?.let { it.isFourCamera } ?: false
            if (isFour) {
                changeTitle()
                updateVolumePosition()
            }
        }

        // When the activity starts in landscape, all three containers take the screen width as
        // their height so the video fills the rotated screen.
        val isLand = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        binding.fullScreen = isLand

        changeTitleBar(isLand)

        if (isLand) {
            setFullScreen(this)
            setPadding(0f)
            val screenWidth = QMUIDisplayHelper.getScreenWidth(this)
            binding.svMultiMonitor.layoutParams.height = screenWidth
            binding.innerContent.layoutParams.height = screenWidth
            binding.constraint.layoutParams.height = screenWidth
        } else {
            setPadding(scrollViewPadding)
        }

        observeCloudData()

        SettingHelp.deviceSolutionSwitching(this, object : DeviceSolutionSwitchingListener {
            override fun getResultData(value: DeviceSolutionSwitchingResp) {
                this@CameraLivePlayerActivity.deviceSolutionSwitchingResp(value)
            }
        })

        binding.intercomPtzPanel.attachView(
            binding.steeringWheelViewLand,
            binding.steeringWheelView2,
            binding.controlPanel.getIntercomView(),
            binding.viewBottom.intercomView
        )
    }

    private fun initWithDevice(info: NewDeviceInfo) {

        // Pushes one device to the view model and every panel. hidePreset runs after the monitor
        // init because it reads currentFullScreen, and the preset function gets the device and the
        // current SettingHelp last.
        viewModel.initWithDeviceInfo(info, myDeviceInfo, mSettingHelp)

        binding.navigationBar.initWithDevice(info)

        binding.multiMonitor.initWithDevice(info, false, myDeviceInfo?.deviceType)

        // The pinch listener is added only for monitors with the old zoom, and it mirrors the
        // pinch scale onto the zoom ruler.
        if (binding.multiMonitor.supportOldZoom) {
            binding.multiMonitor.scaleListener = (object : MonitorScaleListener {
                override fun onActionMove(currScale: Float) {
                    binding.zoomRuleView.apply {
                        setMoveDistance(currScale)
                    }
                }

                override fun onActionPointerDown() {
                    binding.multiMonitor.zoomAnimView?.setVisible(true)
                }

                override fun onActionPointerUp() {
                    binding.multiMonitor.zoomAnimView?.setVisible(false)
                    binding.zoomRuleView.onActionPointerUp()
                }
            })
        }

        //初始化控制面板View
        binding.controlPanel.initWithDevice(info, myDeviceInfo?.deviceType)
        binding.solidControlPanel.initWithDevice(info, myDeviceInfo?.deviceType)

        binding.intercomPtzPanel.initWithDevice(info, myDeviceInfo?.deviceType)

        binding.viewBottom.initWithDevice(info, myDeviceInfo?.deviceType)

        cameraSwitchHelper?.deviceInfo = info
        hidePreset()
        presentFunction.setDeviceInfo(info)
        syncPresetSettingHelp()
    }

    private fun isExit(): Boolean {
        return isFinishing || isDestroyed
    }

    fun jump2SDCardActivity() {
        // Refused with a toast for shared devices and when there is no device; the SD-card page
        // gets both a settings entity and the device.
        if (mDeviceInfo == null || !mDeviceInfo!!.selfDevice()) {
            ToastUtil.showToast(getString(R.string.please_use_main_device_to_check))
            return
        }
        val entity = DeviceSettingEntity(mDeviceInfo)
        val intent = Intent()
        intent.putExtra("DEVICE_SETTING_ENTITY", entity)
        intent.putExtra("DEVICE_INFO", mDeviceInfo)
        intent.setClass(this, NewSDCardActivity::class.java)
        startActivity(intent)
    }

    private fun livePlayClick() {
        // Restarts the stream: full detach first, then attachCamera, which replays with first =
        // true.
        detachCamera()
        attachCamera(myDeviceInfo)
    }

    private fun livingCountDownRunnable() {
        // Runs the pull-stream timeout handling only while the activity is alive and live has not
        // come on.
        if (!isExit()) {
            if (!binding.liveEnable) {
                onLivePullStreamTimeout()
            }
        }
    }

    fun locationTracking() {
        val intent = Intent(this, DeviceMapActivity::class.java)
        intent.putExtra("DEVICE_INFO", mDeviceInfo)
        startActivity(intent)
    }

    private fun needUserAgree() {
        // A second request is ignored while the dialog is open. The right button switches to
        // AVIOCTRL_QUALITY_HIGH, and the back key closes the screen the same way initIntent does.
        if (increaseDialog?.isShowing == true) return
        increaseDialog = NewConfirmOrCancelDialog(
            this, getString(R.string.tips),
            getString(R.string.current_switch_quality),
            getString(R.string.cancel),
            getString(R.string.ipc_confirm)
        )
        increaseDialog?.setOnClickListener(object : NewConfirmOrCancelDialog.onClickListener {
            override fun onKeyBack() {
                if (firstLiveAfterBind) onBackPressedSupport()
                else finish()
            }

            override fun onLeftBtnClick() {
                increaseDialog?.dismiss()
            }

            override fun onRightBtnClick() {
                setPreviewDefinition(MYVideoDefinitionEnum.AVIOCTRL_QUALITY_HIGH)
                increaseDialog?.dismiss()
            }
        })
        increaseDialog?.show()
    }

    private fun observeCloudData() {
        // Responses with an error code other than "0" or an empty message are dropped.
        // promptStatus 2 queues an expiring popup with one entry per comma-separated date ("a,b"
        // gives two). Status 3 queues an expired popup. Ling L3 devices get neither.
        cloudViewModel.csPromptMessageResponseLiveData.observe(this) { response ->
            val csPromptMessage = response.csPromptMessage
            if (response.error_code != "0" || csPromptMessage.isNullOrEmpty()) {
                return@observe
            }
            when (response.promptStatus) {
                //即将到期提醒
                2 -> {
                    val isLingL3 = DeviceConfig.isLingL3(mDeviceInfo)
                    if (isLingL3) return@observe
                    val expirationDates = csPromptMessage.split(",").toMutableList()
                    if (expirationDates.isEmpty()) return@observe
                    queue.addBuilder {
                        CloudExpiringPopup(
                            context = this,
                            expirationDates = expirationDates
                        )
                    }
                }

                //到期提醒
                3 -> {
                    val isLingL3 = DeviceConfig.isLingL3(mDeviceInfo)
                    if (isLingL3) return@observe
                    queue.addBuilder {
                        CloudExpiredPopup(
                            context = this,
                            csPromptMessage
                        )
                    }
                }

                else -> {}
            }
            // startPopup runs for every accepted response, so popups already queued also show.
            queue.startPopup()
        }
    }
    private fun observerLiveData() {
        // A null pair passes nulls for both signal values.
        viewModel.fourGInfo.observe(this) { pair ->
            binding.multiMonitor.setSignal(
                pair?.first,
                pair?.second
            )
        }
        // Stores video_on_off_enable on the device. 0 opens the camera and replays; any other
        // value shows the shutdown state.
        viewModel.cameraSwitchPlanResult.observe(this, Observer { resp -> //更新开关状态
            mDeviceInfo?.videoOnOffEnable = resp.video_on_off_enable
            updateSwitch(resp.video_on_off_enable == 0)
        })

        viewModel.flowResult.observe(this, Observer { result ->
            when (result) {
                is FlowResult.DataNormal -> {
                    if (binding.statusView.isOutLoadShow()) {
                        // Data becoming available again matters only while an outload status
                        // covers the player, and only when leftUsage is neither empty nor "0". The
                        // live stream then restarts and the flow package is queried again.
                        if (!result.leftUsage.isNullOrEmpty() && "0" != result.leftUsage) {
                            mDeviceInfo?.leftUsage = result.leftUsage
                            binding.statusView.showDataExhaustion(false)
                            livePlayClick()
                            viewModel.queryFlowPkg()
                        }
                    }
                }
                is FlowResult.DataUsedUp -> {
                    // Used-up data shows the exhaustion cover, pauses playback and turns live off.
                    binding.statusView.showDataExhaustion(true)
                    binding.multiMonitor.removeTimeOut()
                    liveService.pausePlay(myDeviceInfo)
                    setLiveEnable(false)
                }
                is FlowResult.DataOutSoon -> {
                    flowSurplusHoursDialog.showUnattendedDialog(
                        this@CameraLivePlayerActivity,
                        result.surplusTime
                    )
                }
            }
        })
        viewModel.ptzStateResult.observe(this, { ptzState ->
            ptzPositionHelper.updatePtzState(
                mDeviceInfo,
                binding.controlPanel.fourSelected,
                ptzState
            )
        })

        // The radical-voice dialog and layout are observed only on single cameras that are radical
        // devices. A dialog already open is not shown again.
        if (myDeviceInfo?.deviceType == MYDeviceTypeEnum.CAMERA_SINGLE) {
            if (DeviceConfig.isRadicalDevice(mDeviceInfo)) {
                viewModel.showRadicalDialog.observe(
                    this,
                    Observer { coreConfigAlertContent ->
                        if (radicalDialog.isShowing) {
                            return@Observer
                        }
                        radicalDialog.show(coreConfigAlertContent)
                    })
                viewModel.showRadicalLayout.observe(this, Observer { isOpen ->
                    binding.viewBottom.showRadical(isOpen, mDeviceInfo)
                })
            }
        }

        viewModel.privacyStatue.observe(this, Observer { result ->
            mDeviceInfo?.ptzCovreStatus = result
            setPrivacyMaskStatusUI()
        })
        // The bitrate reduction prompt is shown only at AVIOCTRL_QUALITY_SUPER and outside
        // four-picture mode.
        viewModel.bitrateReduceAgree.observe(this, Observer {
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
        // The countdown is cancelled first so the timeout cannot fire after success. An outload
        // status only clears the timeout, and low-power devices with 4G data used up show
        // exhaustion and pause instead of going live.
        removeLivingCountDown()
        if (binding.statusView.isOutLoadShow()) {
            binding.multiMonitor.removeTimeOut()
            return
        }
        if (!is2Playback) {
            binding.statusView.showLoading(false)
        }
        LogUtils.d("RtcLivePlayer", "onCameraConnected, liveEnable =  ${binding.liveEnable}")
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            if (mDeviceInfo?.isLowPowerDevice == true) {
                binding.statusView.showDataExhaustion(true)
                binding.multiMonitor.removeTimeOut()
                stopShow()
                return
            }
        }
        // monitorSuccess calls this once per channel, so this return keeps the setup below to the
        // first channel that comes up.
        if (binding.liveEnable) {
            return
        }
        if (isFirstLiveVideo) {
            isFirstLiveVideo = false
            myDeviceInfo?.let {
                VisitRecordHelper.uploadRecord(it.deviceId, "1")
            }
        }
        setLiveEnable(true)
        updateNewElectronicZoomBarVisibility()
        // Monitors remembered in playLive are attached again, then the PTZ style is refreshed for
        // them.
        binding.multiMonitor.restoreMonitors?.let {
            //重新挂载monitor
            liveService.attachMonitor(myDeviceInfo, it)
            refreshPtzStyle()
        }
        ensureMqttForPreset()

        mSettingHelp?.bindLiveDevice(mDeviceInfo)
        syncPresetSettingHelp()
        refreshPresetData()
        gun2TimeHelper.startTime()
        // The calibration check runs before the guides; when it shows its dialog, all guides are
        // dismissed further down.
        val showPtzCalibrate = showPtzCalibrateDialog()
        binding.controlPanel.soundEnable = false
        binding.solidControlPanel.soundEnable = false
        initP2PValues()
        // The one-shot requests recorded earlier (touch call, preset jump) run here because both
        // need a live stream.
        if (isOnTouchCall) {
            binding.intercomPtzPanel.voiceCall()
            isOnTouchCall = false
        }
        if (pendingGotoPreset) {
            presetClick()
            pendingGotoPreset = false
        }
        if (!guideManager.isShowGuide()) {
            showMediaController(true)
        }
        // Only low-power devices that are not local ask for the battery over MQTT.
        if (DeviceConfig.isLowPowerDevice(mDeviceInfo) && !isLocal(mDeviceInfo)) {
            getMqttPower()
        }
        viewModel.get4GInfo(DeviceConfig.isSupport4gcarrierAndSignalByTutkp2p(mDeviceInfo))
        if (showPtzCalibrate) {
            guideManager.dismissAllGuide()
        }
        // Schedules the unattended timeout for this session, then starts timeline probing.
        delayUnattendedDialog()
        warmUpTimelineAfterLiveStream()
    }

    /**
     * 拉流总超时兜底：停止拉流并复位 UI。
     */
    private fun onLivePullStreamTimeout() {
        // Live is turned off and the stream stopped before the failure cover appears.
        LogUtils.e("RtcLivePlayer", "直播拉流总超时兜底，停止播放")
        detachCamera()
        stopShow()
        liveService.stopPlay(myDeviceInfo)
        showLiveConnectFailUi()
    }

    /** 接收设置页结果，处理跳转预置点、刷新设备信息和 4G 流量查询。 */
    private fun onSettingResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Only request code 56 is handled here, and then true is always returned. resultCode 0
        // (Activity.RESULT_CANCELED) closes this screen as well.
        when (requestCode) {
            56 -> {
                if (resultCode == 0) {
                    finish()
                    return true
                }
                // A RESULT_OK result can carry a preset jump and a new device. The device update
                // is followed by the PTZ rotation state and, when supported, the on/off plan.
                if (resultCode == RESULT_OK && data != null) {
                    if (data.getBooleanExtra("GOTO_PRESET", false)) {
                        gotoPreset(data)
                    }
                    val deviceInfo: NewDeviceInfo? =
                        data.getSerializableExtra("DEVICE_INFO") as? NewDeviceInfo
                    if (deviceInfo != null) {
                        updateDeviceInfo(deviceInfo)
                        binding.intercomPtzPanel.supportPtzState = (
                            NewDeviceConfig.supportPtzRotation(
                                deviceInfo
                            )
                        )
                        viewModel.getPtzRotationState()
                        if (DeviceConfig.supportVideoOnOff(deviceInfo)) {
                            viewModel.getCameraSwitchPlan()    //更新开关机信息
                        }
                    }

                    // While an outload status shows, the flow package is queried again only for CU
                    // flow-package devices that have both a uid and an iccid.
                    if (binding.statusView.isOutLoadShow()) {
                        if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo) && mDeviceInfo != null && !TextUtils.isEmpty(
                                mDeviceInfo!!.uId
                            ) && !TextUtils.isEmpty(mDeviceInfo!!.iccid)
                        ) {
                            viewModel.queryFlowPkg()
                        }
                    }

                }
                return true
            }
        }
        return false
    }

    fun onVolumeClick(isHide: Boolean) {
        // Ignored while not live. isHide true shows the volume panel and hides the banner.
        if (!binding.liveEnable) {
            return
        }

        showBanner(!isHide)
        binding.rlVolume.setVisible(isHide)
        updateVolumePosition()
    }

    /**
     * 是否打开声音
     */
    internal fun openListening() {
        // Does nothing when sound is already on. The four-picture view handles its own sound
        // without changing the panel flags.
        if (binding.controlPanel.soundEnable) {
            return
        }
        if (binding.controlPanel.fourSelected) {
            binding.fourPictureView.enableSound(true)
            return
        }
        myDeviceInfo?.let {
            liveService.voiceMonitor(it)
            binding.controlPanel.soundEnable = true
            binding.solidControlPanel.soundEnable = true
        }
    }

    /**
     * 录像
     */
    private fun openRecord(index: Int, listener: MYScreenRecordListener) {
        myDeviceInfo?.let {
            // The file name joins the current milliseconds and the channel index: 5000 ms and
            // index 2 give "50002.mp4" under PATH_RECORD. The view model stores the path per
            // channel.
            val recordPath = PathConfig.PATH_RECORD + System.currentTimeMillis() + index + ".mp4"
            viewModel.addRecordPath(index, recordPath)
            liveService.screenRecord(it, index, recordPath, true, listener)
        }
    }

    /**
     * 播放视频
     */
    private fun playLive(first: Boolean) {
        // Starts the stream for the current device. The status check can block play for abnormal
        // states; the loading overlay appears only on a first play with the privacy cover open
        // (ptzCoverState 0).
        val myDeviceInfo = myDeviceInfo ?: return
        val checkStatus = binding.statusView.checkStatus(mDeviceInfo)
        /*设备状态异常时不播放视频*/
        if (checkStatus) {
            return
        }

        if (first && mDeviceInfo?.ptzCoverState == 0) {
            post {
                showLoadingWithTimeout()
            }
        }

        if (DeviceConfig.supportPrivacyMaskMode(mDeviceInfo) && !myDeviceInfo.isLocalMode) {
            viewModel.getPrivacyMaskStatus()
        }
        //使用流量，显示toast
        if (NetWorkUtil.getNetWorkInfo(this@CameraLivePlayerActivity) == 0) {
            // When getNetWorkInfo reports 0, the mobile-data toast appears after 500 ms.
            HandlerTools.getInstance().postDealyToUi({
                ToastUtil.showToast(ResUtils.getString(R.string.current_use_data_play))
            }, 500)
        }
        // The controller hides, the monitors reset, the pull timeout starts and the monitor layout
        // is remembered before startPlay, so onCameraConnected can reattach it.
        hideMediaController()
        binding.multiMonitor.resetReady()
        startLivingCountDown()
        binding.multiMonitor.rememberMonitors()

        LogUtils.d("RtcLivePlayer", "startPlay")
        // The play options come from the device config. isHidePrivacy is true only when privacy
        // masking is supported and the cover is closed. Scene and isDistributionNetwork come from
        // liveScene and isBind.
        liveService.startPlay(
            myDeviceInfo,
            MYPlayOption().apply {
                scene = liveScene
                isSupportNewTimeZone = DeviceConfig.supportNewTimeZone(mDeviceInfo)
                isHidePrivacy =
                    DeviceConfig.supportPrivacyMaskMode(mDeviceInfo) && mDeviceInfo?.ptzCoverState == 1
                isDistributionNetwork = isBind
                isForcedTransfer = DeviceConfig.supportForcedTransfer(mDeviceInfo)
                isSupportFastChannel = DeviceConfig.supportFastRecvChannelSwitch(mDeviceInfo)
                isLivePlaybackSameChannel = true
            },
            object : MYConnectListener {
                override fun connectState(connectState: MyConnectState) {
                    LogUtils.d(
                        "RtcLivePlayer",
                        "myConnectState = $connectState , firstStartConnected = ${connectState.firstStartConnected}"
                    )
                    // Callbacks that arrive after the activity has exited are ignored; all view
                    // updates are posted.
                    if (isExit()) return
                    post {
                        binding.statusView.setConnectState(connectState)
                    }
                    // The live state leads to handleConnected only on the first connect, or on
                    // every report for RTC devices.
                    if (connectState.connectEnum == MYConnectEnum.CONNECT_STATE_LIVEDING) {
                        val device = this@CameraLivePlayerActivity.myDeviceInfo
                        if (connectState.firstStartConnected ||  (device != null && device.isRTCDevice)) {
                            post {
                                handleConnected()
                            }
                        }
                    }
                    when (connectState.errorConnectEnum) {
                        MYConnectErrorEnum.CONNECT_CONNECT_TIMEOUT, MYConnectErrorEnum.CONNECT_CONNECT_FAIL -> {
                            post {
                                // A timeout or failure shows offline only for cloud devices known
                                // to be offline that are not low-power; every other case shows the
                                // retryable timeout cover.
                                if (!isLocal(mDeviceInfo) && mDeviceInfo?.isDeviceOnline == false && !DeviceConfig.isLowPowerDevice(mDeviceInfo)) {
                                    setOffLine()

                                } else {
                                    binding.statusView.showTimeOut(true, null, false, true)
                                    binding.multiMonitor.removeTimeOut()
                                }
                            }
                        }
                        MYConnectErrorEnum.CONNECT_ERROR_STATE_OFFLINE -> {
                            post {
                                setOffLine()
                            }
                        }
                        else -> {}
                    }
                    /**
                     * 不支持私密模式，走正常流程
                     */
                    if (DeviceConfig.supportPrivacyMaskMode(mDeviceInfo)) {
                        // With the privacy cover closed, the privacy error stops the countdown and
                        // loading, turns live off and shows the privacy cover.
                        if (mDeviceInfo?.ptzCoverState == 1 && connectState.errorConnectEnum == MYConnectErrorEnum.CONNECT_HIDE_PRIVACY) {
                            post {
                                LogUtils.i("RtcLivePlayer", "开启了隐私遮蔽")
                                removeLivingCountDown()

                                binding.statusView.showLoading(false)
                                setLiveEnable(false)
                                privacyHide("1")
                            }
                        }
                    }
                }
            })
        // The bitrate listener is registered only when bitrate display is enabled.
        if (ControlFunctionsHelp.isShowBitRate()) {
            liveService.setBitRateListener(myDeviceInfo) { _, bit ->
                BitRateCounter.getInstance().averaging(bit)
            }
        }
    }

    /**
     * 播放前的准备工作
     */
    private fun prePlayLive(first: Boolean = true) {
        LogUtils.i("RtcLivePlayer", "prePlayLive~~~")
        // Without a network, non-local devices show the timeout cover and stop. Play is also held
        // back while the unattended dialog or pause is showing. Otherwise, when the data dialog is
        // requested on mobile data, play waits for the dialog; else it starts at once.
        val myDeviceInfo = myDeviceInfo ?: return
        val isNetAvailable = NetworkUtil.isAvailable()
        if (!isNetAvailable && !myDeviceInfo.isLocalMode) {
            setLiveEnable(false)
            binding.statusView.showTimeOut(true, null, false, true)
            mPtzCalibrateHelper.dismissDialog()
            ToastUtil.showToast(getString(R.string.current_network_unavailable))
            return
        }
        if ( unattendedDialog?.isShowing == true || binding.statusView.isUnattendedPause()) {
            LogUtils.i(
                "RtcLivePlayer",
                "无人值守 Dialog 显示中，禁止自动拉流"
            )
            return
        }
        if (mShouldShowDataDialogIfNeed && NetWorkUtil.getNetWorkInfo(this) == 0) {
            queue.addBuilder(
                UsePhoneDataDialogBuilder(this, {
                    playLive(first)
                    mShouldShowDataDialogIfNeed = false
                }, {
                    playLive(first)
                    mShouldShowDataDialogIfNeed = false
                }) {
                    // The dialog's third action declines play and leaves the timeout cover
                    // showing.
                    binding.statusView.showTimeOut(true, null, false, true)
                    mPtzCalibrateHelper.dismissDialog()
                    binding.multiMonitor.removeTimeOut()
                })
            queue.startPopup()
        } else {
            playLive(first)
        }
    }
    fun presetClick() {
        // Refused while not live, offline, under the privacy cover, or shut down.
        if (!binding.liveEnable) {
            return
        }
        if (binding.statusView.isOffLine()) {
            ToastUtil.showToast(
                resources.getString(
                    R.string.device_offline_no_operate
                )
            )
            return
        }
        if (DeviceConfig.supportPrivacyMaskMode(mDeviceInfo)) {
            if (mDeviceInfo?.ptzCoverState == 1) {
                ToastUtil.showToast(
                    resources.getString(R.string.privacy_masking_open_function_no_use)
                )
                return
            }
        }
        if (binding.statusView.isShutdown()) {
            ToastUtil.showToast(resources.getString(R.string.the_camera_is_turned_off))
            return
        }
        // Four-camera devices select the ball monitor and show the preset overlay only in portrait
        // 2+2 mode; other devices select monitor 0.
        val isFourCamera = myDeviceInfo?.deviceType?.isFourCamera == true
        if (isFourCamera) {
            binding.multiMonitor.selectMonitor(if (mBallIndex <= 0) 1 else mBallIndex)
            val isShowPreset = !binding.fullScreen && binding.twoPlusTwoMode
            binding.multiMonitor.showPreset(isShowPreset)
            mBallIndex = 0
        } else {
            binding.multiMonitor.selectMonitor(0)
        }
        // In portrait outside 2+2, the four-camera zoom hides while the popup is open; the popup's
        // close listener brings it back.
        if (!binding.fullScreen && !binding.twoPlusTwoMode) {
            binding.multiMonitor.showZoomFourCamera(false)
        }
        val location = IntArray(2)
        var ballHeight = binding.multiMonitor.getBallLocation(location)
        // One phone model is treated as having a status bar height of 0.
        val phoneModel: String = AppUtil.getPhoneModel()
        val statusBarHeight: Int =
            if (TextUtils.equals(phoneModel, "V1924A")) {
                0
            } else {
                BarUtils.getStatusBarHeight()
            }
        // Example: app screen height 2000 with the ball at y = 400 gives 1600 visible. A ball
        // height of 300, doubled to 600 in 2+2, and a status bar of 80 give a popup height of 1600
        // − 600 + 80 = 1080.
        val visibleHeight: Int = ScreenUtils.getAppScreenHeight(this) - location[1]
        val isFourCameraPresetPop: Boolean =
            myDeviceInfo?.deviceType?.isFourCamera == true
        if (isFourCameraPresetPop && binding.multiMonitor.twoPlusTwoMode) {
            ballHeight *= 2
        }
        val popupHeight = visibleHeight - ballHeight + statusBarHeight //最终弹窗位置 = 可显示的高度 - 小球距离顶部的距离 + 状态栏的高度
        // The popup opens only with storage permission, at the current optical zoom; the media
        // controller hides while it is open.
        if (hasWriteExternalStoragePermission(
                getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 0
            )
        ) {
            binding.multiMonitor.showHideZoom(true)
            val presetFunction = presentFunction
            presetFunction.showPresetPopupWindow(
                popupHeight,
                binding.multiMonitor.optionZoomNum
            ) {
                binding.multiMonitor.showScreenPtz(false)
                binding.multiMonitor.showHideZoom(false)
            }
            binding.multiMonitor.showScreenPtz(true)
            binding.showMediaController = false
            updateNewElectronicZoomBarVisibility()
        }
    }

    /** 显示或隐藏隐私遮蔽 */
    private fun privacyHide(state: String?) {
        // null or "" changes nothing; "1" shows the privacy cover and any other text hides it.
        if (!TextUtils.isEmpty(state)) {
            val isHide = state == "1"
            binding.statusView.showPrivacy(isHide)
            binding.solidControlPanel.privacyMask = isHide
        }
    }

    /** 存储光学变焦值 */
    private fun putZoomCache(zoom: Float) {
        // Nothing is stored without a uid; getZoomCache reads the same key.
        val uid = mDeviceInfo?.uId ?: return
        SharedPrefsManager.putFloat("optical_zoom_cache_key_$uid", zoom)
    }

    /** 刷新预设点数据 */
    private fun refreshPresetData() {
        // The response replaces the preset list through getPresetDataResponse.
        mSettingHelp?.getPresetData(object : GetPresetListener {
            override fun getResultData(getPresetResp: GetPresetResp) {
                getPresetDataResponse(getPresetResp)
            }
        })
    }

    /** 刷新虚实摇杆 */
    private fun refreshPtzStyle() {
        // The physical PTZ shows only when the device supports it and the monitor wants it; the
        // virtual panel follows the monitor alone.
        val isShowPtz: Boolean = binding.multiMonitor.shouldShowPtz
        val monitor0Channel: Int = binding.multiMonitor.monitor0channel
        val supportPtz: Boolean = this.supportPtz
        val showPtz = supportPtz && isShowPtz//实际展示摇杆标识当前监视器用户选择并且设备支持
        //实建摇杆相关操作
        binding.controlPanel.ptzShow = showPtz
        binding.steeringWheelViewLand.setVisible(showPtz && binding.controlPanel.ptzSelected)
        //虚拟摇杆相关控制
        binding.intercomPtzPanel.showPtz(isShowPtz)
        binding.intercomPtzPanel.showUpAndDown(monitor0Channel)
        binding.multiMonitor.showHideZoom(false)
    }

    /** 取消直播倒计时 */
    private fun removeLivingCountDown() {
        // The countdown is posted on the monitor view, so it is removed from that same view.
        binding.multiMonitor.removeCallbacks(livingCountDownRunnable)
    }

    /** 在屏幕状态改变后，请求所有通道的IDR帧 */
    private fun requestIdrFramesAfterScreenChange() {
        // Runs only for Belvirex devices while live; it is posted so it runs after the current
        // screen change.
        if (myDeviceInfo?.isBelvirexDevice != true) return
        // Runs only for a Belvirex device with live enabled; posted so it runs after the current
        // screen change is handled.
        if (binding.liveEnable) binding.multiMonitor.post { liveService.requestIdrFramesAllChannels(myDeviceInfo) }
    }

    /** 在切换设备前，如果是分屏模式 强制操作 */
    private fun resetCurrentLiveLayoutBeforeSwitchDevice() {
        // Only split layouts are reset. The result of isOneFullScreen is discarded, and the volume
        // panel moves to match.
        if (!binding.onePlusTwoMode && !binding.twoPlusTwoMode) return
        if (binding.multiMonitor.currentFullScreen != 0) {
            binding.multiMonitor.isOneFullScreen()
            updateVolumePosition()
        }
    }

    /** 当前其他控件显示引导语距离顶部的距离 */
    internal fun resetGuidViewConstraint() {
        // Four-monitor devices anchor the quality hint to the center view in 2+2 mode or to the
        // bottom bar otherwise, with zoom guide margins of 70 dp or 380 dp. Other devices anchor
        // to the monitor bottom with a 170 dp margin.
        val isFourMonitor: Boolean = com.belvirex.qiaoanzhilian.ui.activity.jartc.isFourMonitor(myDeviceInfo)
        if (isFourMonitor) {
            val tvQualityFakeLayoutParams =
                binding.tvQualityFake.layoutParams as ConstraintLayout.LayoutParams
            tvQualityFakeLayoutParams.bottomToTop =
                if (binding.twoPlusTwoMode) R.id.center_view else R.id.view_bottom
            binding.tvQualityFake.layoutParams = tvQualityFakeLayoutParams
            val layoutParams = binding.zoomGuideIcon.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = SizeUtils.dp2px(
                this@CameraLivePlayerActivity, (if (binding.twoPlusTwoMode) 70 else 380).toFloat()
            )
            binding.zoomGuideIcon.layoutParams = layoutParams
        } else {
            val tvQualityFakeLayoutParams =
                binding.tvQualityFake.layoutParams as ConstraintLayout.LayoutParams
            tvQualityFakeLayoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            tvQualityFakeLayoutParams.bottomToBottom = R.id.sv_multi_monitor
            binding.tvQualityFake.layoutParams = tvQualityFakeLayoutParams
            val layoutParams = binding.zoomGuideIcon.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = SizeUtils.dp2px(this@CameraLivePlayerActivity, 170f)
            binding.zoomGuideIcon.layoutParams = layoutParams
        }
    }
    /** 四路相机恢复之前的 2+2 状态 */
    private fun restoreMonitorLayoutMode(mydte: MYDeviceTypeEnum) {
        // Only four-camera devices with 2+2 already set on the binding switch the monitor into
        // 2+2.
        if (mydte.isFourCamera) {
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
        // Called from onStart. Blocked states turn live off. forcePlay (a return from playback)
        // with the privacy cover closed only redraws the privacy UI. waitSurfaceReady defers
        // prePlayLive(false) until the surfaces exist, which skips the loading overlay.
        syncCameraSwitchButtons()
        if (binding.statusView.checkStatus(mDeviceInfo)) {
            setLiveEnable(false)
            binding.multiMonitor.removeTimeOut()
            return
        }
        val isSupportPrivacyMask = myDeviceInfo?.isLocalMode != true
                && DeviceConfig.supportPrivacyMaskMode(mDeviceInfo)
                && mDeviceInfo?.ptzCoverState == 1
        if (forcePlay && isSupportPrivacyMask) {
            setPrivacyMaskStatusUI()
            return
        }
        binding.multiMonitor.setCover2Show(mDeviceInfo?.deviceid ?: "")
        if (waitSurfaceReady) {
            LogUtils.i("RtcLivePlayer", "resumeLiveOnStart wait surface then startPlay")
            binding.multiMonitor.resetReady()
            binding.multiMonitor.runAfterSurfaceReady {
                prePlayLive(false)
            }
            return
        }
        prePlayLive()
    }

    private fun sdCardStatus(sdcse: SDCardStatusEnum) {
        // A card that needs formatting prompts only owners, and OK opens the SD-card page. For
        // other states, once the cloud_first preference is false and cloud storage is UN_OPEN on a
        // device that is not 4G-without-flow, missing or faulty cards query cloud prompts with
        // different arguments.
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
        // Nothing happens without a device. Without a network a toast appears, and local and
        // Ali-platform devices send nothing. The value is cached locally only after it was sent.
        val deviceInfo = mDeviceInfo ?: return
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable))
            return
        }
        if (!deviceInfo.isLocalMode && !deviceInfo.isPlatformAli()) {
            // See zoomToZoomValue: a zoom of 3.5 becomes 25.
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
        // The popup is created once and reused. A picked position goes to the device with a
        // QuickReplyListener, and the popup closes.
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
        // The preset closes first. 90 requests reverse landscape and 270 landscape; any other
        // value leaves requestedOrientation as it is. The containers then take
        // ComponentManager.mWidth as their height.
        dismissPreset()
        //存在手动设置横屏
        when (orientation) {
            90 -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            270 -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        val svMultiMonitorParams = binding.svMultiMonitor.layoutParams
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
        if (myDeviceInfo?.deviceType == MYDeviceTypeEnum.CAMERA_FOURTH) {
            binding.intercomPtzPanel.visibility = View.GONE
        }
    }

    /**
     * 设置直播显示状态，是否直播，是否断流
     */
    private fun setLiveEnable(enable: Boolean) {
        // Keeps the binding flag and the view model's live state in step; callers use this instead
        // of setting either one alone.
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
        // The countdown and the unattended runnable are both removed so neither fires on an
        // offline device; the offline cover shows the last offline time.
        removeLivingCountDown()

        binding.statusView.offline(true, getOfficeLineTime(this, mDeviceInfo))
        detachCamera()
        setLiveEnable(false)
        binding.solidControlPanel.privacyEnable = false
        binding.intercomPtzPanel.closeIntercom()
        stopListening()
        binding.multiMonitor.removeCallbacks(runnable)
    }

    fun setPadding(padding: Float) {
        //横屏 预留出遥控器的位置
        if (myDeviceInfo?.deviceType == null || !isFourCamera(myDeviceInfo!!.deviceType))
            return
        // Only four-camera devices are padded. In 2+2 mode the padding is 0; otherwise the dp
        // value is converted to pixels.
        var padVertical = if (binding.twoPlusTwoMode) 0 else SizeUtils.dp2px(this, padding)
        binding.svMultiMonitor.setPadding(0, 0, 0, padVertical)
        binding.controlPanel.setPadding(0, 0, 0, padVertical)
        binding.steeringWheelViewLand.setPadding(0, 0, 0, padVertical)

    }

    private fun setPowerUI(isExsit: Int, level: Int) {
        // The title bar always shows the level. Levels 3 to 14 show the low-battery dialog; levels
        // below 3 show the depleted dialog only while live. chargingStatus 1 suppresses both, and
        // each shows at most once per activity.
        binding.navigationBar.setPower(isExsit, level)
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
        // Status 0 stores the hide mode (1 when absent) and schedule. Mode 2 closes the cover and
        // stops all events; other modes open it and play again. Status -1 shows the failure toast,
        // and other statuses do nothing.
        if (privacyMaskSetResp.status == 0) {
            mDeviceInfo?.let { it.ptzHideMode = privacyMaskSetResp.ptz_hide_mode ?: 1 }
            mDeviceInfo?.let { it.ptzHideSchedule = privacyMaskSetResp.ptz_hide_schedule }
            ToastUtil.showShort(R.string.set_success)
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
            // With no device the string becomes "null", which hides the privacy cover.
            privacyHide(mDeviceInfo?.ptzCoverState.toString())
        } else if (privacyMaskSetResp.status == -1) {
            ToastUtil.showShort(R.string.set_fail)
        }
    }

    /**
     * 设置隐私遮蔽
     */
    private fun setPrivacyMaskStatusUI() {
        // Local devices and devices without privacy support hide the privacy UI. Otherwise only
        // owners see the toggle, a closed cover also closes the preset popup, and the orientation
        // is locked to portrait.
        if (mDeviceInfo?.isLocalMode != true && DeviceConfig.supportPrivacyMaskMode(mDeviceInfo)) {
            //展示隐私遮蔽相关UI
            binding.solidControlPanel.showPrivacy = mDeviceInfo?.selfDevice() == true
            binding.solidControlPanel.privacyMask = mDeviceInfo?.ptzCoverState == 1
            binding.statusView.showPrivacy(binding.solidControlPanel.privacyMask)
            if (mDeviceInfo?.ptzCoverState == 1) {
                presentFunction.closePresetPositionViewPop()
            }
            if (binding.solidControlPanel.privacyMask) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } else {
            //隐藏隐私遮蔽
            binding.solidControlPanel.showPrivacy = false
            binding.statusView.showPrivacy(false)
        }
    }

    /**
     * 设置睡眠
     */
    private fun setSleep() {
        // Live is turned off before the sleep cover shows; recording, intercom and sound stop as
        // well.
        removeLivingCountDown()
        detachCamera() //设备睡眠了停止直播
        setLiveEnable(false)
        binding.statusView.showSleep(true)
        if (binding.controlPanel.getRecording()) {
            //录像
            enableRecording(false)
        }
        binding.intercomPtzPanel.closeIntercom()
        stopListening()
    }

    private fun setVolume() {
        // Sends both volumes; the views are redrawn only on success, so on failure the sliders
        // keep the values the user chose.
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

    /**
     * Skipped after the activity has exited, since the callback may come late.
     */
    private fun setVolume2View() {
        if (isExit()) return
        binding.sbRadio.progress = aiVolume
        binding.tvRadioValue.text = "$aiVolume%"
        binding.sbSpeaker.progress = aoVolume
        binding.tvSpeakerValue.text = "$aoVolume%"
    }

    private fun setZoom(mOpticalZoom: Int) {
        // Sends the optical zoom level to the device when there is one.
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
        // Only single-camera devices show or hide the banner.
        if (deviceType != null && isSingleCamera(deviceType)) {
            //单目才实现 banner展现
            binding.bannerView.setBannerVisible(show)
        }
    }

    private fun showLiveConnectFailUi() {
        // Cancels both timers, dismisses the calibration dialog and turns live off under the
        // timeout cover.
        removeLivingCountDown()
        binding.statusView.showTimeOut(true)
        mPtzCalibrateHelper.dismissDialog()
        binding.multiMonitor.removeTimeOut()
        binding.multiMonitor.removeCallbacks(runnable)
        setLiveEnable(false)
    }

    private fun showLoadingWithTimeout() {
        // Shows loading and removes the monitor's own timeout.
        binding.statusView.showLoading(true)
        binding.multiMonitor.removeTimeOut()
    }

    private fun showMediaController(isDirectShow: Boolean = false) {

        // Nothing happens while the preset popup is open. On single cameras a visible controller
        // hides itself after 5 000 ms, and each show resets that timer.
        if (presentFunction.isPresetOpen()) return

        if (isDirectShow) {
            binding.showMediaController = true
        } else {
            binding.showMediaController = !binding.showMediaController
        }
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
        // Prefers the intent from onNewIntent, then the launch intent; with neither it returns
        // false.
        val intent: android.content.Intent = newIntent ?: (intent ?: return false)
        return mPtzCalibrateHelper.shouPtzCalibrateDialog(intent)

    }

    private fun showRedPkg(newDeviceInfo: NewDeviceInfo?): Boolean {
        // true only when isClaimVas is "true" (ignoring case) and cloud service is not opened.
        if (newDeviceInfo == null) return false
        val claimVas = newDeviceInfo.isClaimVas
        val cSDisplay = newDeviceInfo.getCSDisplay()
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
        // The reference is kept so onConfigurationChanged can dismiss it on return to portrait and
        // onDestroy can release it.
        whistlingNoiseDialog?.show()

    }

    private fun startLivingCountDown() {
        // Replaces any pending countdown, so only one 8 000 ms timeout runs per play attempt.
        removeLivingCountDown()
        binding.multiMonitor
            .postDelayed(livingCountDownRunnable, livePullStreamTimeoutMs)
    }

    fun stopAllEvent() {
        // Turns live off, clears status covers, stops recording, intercom and sound, and pauses
        // the stream.
        setLiveEnable(false)
        binding.statusView.hideAllStatus()
        binding.solidControlPanel.recording = false
        enableRecording(false)
        if (binding.intercomPtzPanel.intercom) {
            binding.intercomPtzPanel.closeIntercom()
        }
        stopListening()
        stopShow()
    }

    fun stopListening() {
        // Does nothing while sound is off. Four-picture mode mutes its own view and leaves the
        // panel flags unchanged.
        if (!binding.controlPanel.soundEnable)
            return
        if (binding.controlPanel.fourSelected) {
            binding.fourPictureView.enableSound(false)
        } else {
            myDeviceInfo?.run {
                liveService.stopVoiceMonitor(this)
                binding.controlPanel.soundEnable = false
                binding.solidControlPanel.soundEnable = false
            }
        }
    }

    fun stopShow() {
        // Pauses rather than stops, so the session can be resumed.
        liveService.pausePlay(myDeviceInfo)
    }

    // Switching the shown device, syncing the switch buttons and preset helper, the
    // Wi-Fi switching toast, device info updates, the electronic zoom bar, the volume
    // position, timeline warm-up after live stream, and a few small helpers.
    private fun updateVolumePosition() {
        // The first matching case wins: 2+2 portrait on four monitors gives 0.44; three monitors
        // outside 1+2 give 0.79; full-screen index 1 gives 0.44; other full screens give 0.655;
        // single monitors 0.5; real tree cameras 0.555; everything else 0.7.
        val verticalBias = when {
            isFourMonitor(myDeviceInfo) && binding.twoPlusTwoMode && !binding.fullScreen -> {
                0.44F
            }

            isThreeMonitor(myDeviceInfo) && !binding.onePlusTwoMode -> {
                0.79F
            }

            binding.multiMonitor.currentFullScreen == 1 -> {
                0.44F
            }

            binding.multiMonitor.currentFullScreen != 0 -> 0.655F

            isSingleMonitor(myDeviceInfo) -> 0.5F
            else -> {
                if (myDeviceInfo?.deviceType?.isRealTreeCamera == true) {
                    0.555F
                } else {
                    0.7F
                }
            }
        }
        (binding.rlVolume.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.verticalBias = verticalBias
        }.let { binding.rlVolume.layoutParams = it }
    }

    private fun supportLivePlaybackSameChannel(): Boolean {
        // Only Belvirex single cameras consult the device config; all other devices report support.
        if (myDeviceInfo?.isBelvirexDevice == true && myDeviceInfo?.deviceType == MYDeviceTypeEnum.CAMERA_SINGLE){
            // See the comment above; the device config decides only for Belvirex single cameras.
            return DeviceConfig.supportLivePlaybackSameChannel(mDeviceInfo)
        }
        return true
    }

    private fun switchDevice(newDeviceInfo: NewDeviceInfo, newMYDeviceInfo: MYDeviceInfo) {
        // Overlays are reset and the old stream is stopped and released while the old device is
        // still in the fields. The new device and a new SettingHelp are then installed, and setup
        // runs again in the same order as onCreate.
        resetCurrentLiveLayoutBeforeSwitchDevice()
        binding.statusView.showPrivacy(false)
        dismissPreset()
        closeVolume()
        setVisible(binding.zoomRuleView, false)
        binding.multiMonitor.showNewElectronicZoomBar(false)
        binding.solidControlPanel.privacyMask = false

        Log.d("RtcLivePlayer", "startTime:" + System.currentTimeMillis())
        stopAllEvent()
        liveService.releasePlay(myDeviceInfo)
        mDeviceInfo = newDeviceInfo
        myDeviceInfo = newMYDeviceInfo
        mSettingHelp = SettingHelp(mDeviceInfo)
        if (newMYDeviceInfo.deviceType.isFourCamera) {
            changeTitle()
            updateVolumePosition()
        }
        setPadding(scrollViewPadding)
        syncPresetSettingHelp()
        initData()
        initCamera(newMYDeviceInfo)
        attachCamera(newMYDeviceInfo)
        toastWifiSwitching()
    }

    private fun syncCameraSwitchButtons() {
        // Devices without video on/off skip this; both panels otherwise show whether the camera is
        // on.
        if (!DeviceConfig.supportVideoOnOff(mDeviceInfo)) return
        val cameraTurnedOn = !DeviceConfig.isCameraTurnedOff(mDeviceInfo)
        binding.intercomPtzPanel.updateSwitchStatus(cameraTurnedOn)
        binding.viewBottom.updateSwitchStatus(cameraTurnedOn)
    }

    private fun syncPresetSettingHelp() {
        // The preset function gets the new SettingHelp only if it already exists; otherwise it
        // picks it up when created.
        val newSettingHelp = mSettingHelp ?: return
        if (presentFunctionLazy.isInitialized()) {
            presentFunction.setSettingHelp(newSettingHelp)
        }
    }

    private fun toBuyCloudActivity() {
        // Nothing happens without a cloud display value. OLD_CS devices open the cloud card page
        // with page_type "2"; others mark csBuyGuide as OPEN and go to the purchase page.
        if (TextUtils.isEmpty(mDeviceInfo?.csDisplay)) {
            return
        }
        Intent().apply {
            putExtra("DEVICE_INFO", mDeviceInfo)
        }
        if (mDeviceInfo?.csType.equals("OLD_CS", true)) {
            Intent(this, CloudCardActivity::class.java).apply {
                Bundle().apply {
                    putString("page_type", "2")
                    putSerializable("DEVICE_INFO", mDeviceInfo)
                }.let { putExtras(it) }
            }.let { startActivity(it) }
        } else {
            mDeviceInfo?.csBuyGuide = "OPEN"
            Router.toBuyCloudActivity(this, mDeviceInfo, false)
        }
    }

    private fun toRecharge() {
        val deviceInfo = mDeviceInfo ?: return
        // flowCardVasType "3" or "5" sends openState "0"; any other value sends "1".
        val openState =
            if (deviceInfo.flowCardVasType == "3" || deviceInfo.flowCardVasType == "5") {
                "0"
            } else {
                "1"
            }
        val bundle = VasProvisionModelImpl.getBundle(
            deviceInfo,
            getString(R.string.traffic_recharge),
            openState,
            getString(R.string.traffic_recharge),
            deviceInfo.flowCardVasType
        )
        BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, this, null)
    }

    /**
     * 设备切换 Wi-Fi 的等待时间未结束时，提示用户等待。
     */
    private fun toastWifiSwitching() {
        val deviceInfo = mDeviceInfo ?: return
        // "wifi_switch_<deviceid>" holds a time in milliseconds; the wait toast shows only while
        // now is before it.
        val waitTime = SharedPrefsManager.getLong(
            "wifi_switch_" + deviceInfo.deviceid,
            0L
        )
        if (System.currentTimeMillis() < waitTime) {
            ToastUtil.showToast(ResUtils.getString(R.string.wifi_wait_tip))
        }
    }

    private fun updateDeviceInfo() {
        // Reloads the device from the main page on restart; nothing changes if the main page no
        // longer has it.
        val localInfo = mDeviceInfo ?: return
        var newDeviceInfo = MainPageHelper.getDeviceInfoById(localInfo.uId)
        if (newDeviceInfo == null) {
            return
        }
        /**
         * 主页数据的流量已用完而当前数据的流量未用完时，沿用当前数据的剩余流量
         */
        if (DeviceConfig.is4GDataRunsOut(newDeviceInfo) && !DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            // Keeps the current remaining usage when the main page copy says data ran out but this
            // copy does not.
            newDeviceInfo.leftUsage = mDeviceInfo!!.leftUsage
        }
        mDeviceInfo = newDeviceInfo
    }

    private fun updateDeviceInfoFromMainPageHelperFirst(result: ActivityResult) {
        // Only RESULT_OK with a DEVICE_INFO extra counts. The main-page copy is preferred; without
        // one, the returned device is used and written back to the main page. Local
        // Belvirex-platform devices also read flip.
        val data = result.data
        if (result.resultCode != RESULT_OK || data == null) {
            return
        }
        val newDeviceInfo = data.getSerializableExtra("DEVICE_INFO") as? NewDeviceInfo ?: return
        var refreshedDeviceInfo = MainPageHelper.getDeviceInfoById(newDeviceInfo.uId)
        if (refreshedDeviceInfo != null) {
            mDeviceInfo = refreshedDeviceInfo
            myDeviceInfo = P2pDataHelp.deviceInfoTranMYDeviceInfo(refreshedDeviceInfo)
        }
        if (refreshedDeviceInfo == null) {
            refreshedDeviceInfo = newDeviceInfo
            mDeviceInfo = refreshedDeviceInfo
            myDeviceInfo = P2pDataHelp.deviceInfoTranMYDeviceInfo(refreshedDeviceInfo)
            MainPageHelper.updateNewDeviceInfo(newDeviceInfo)
        }
        if (isLocal(mDeviceInfo) && mDeviceInfo?.isPlatformBelvirex() == true) {
            getFlip()
        }
        initWithDevice(newDeviceInfo)
        setPrivacyMaskStatusUI()
    }

    private fun updateDeviceInfoFromActivityResult(result: ActivityResult) {
        // Only RESULT_OK with a DEVICE_INFO extra updates the device.
        val data = result.data
        if (result.resultCode != RESULT_OK || data == null) {
            return
        }
        val newDeviceInfo = data.getSerializableExtra("DEVICE_INFO") as? NewDeviceInfo ?: return
        updateDeviceInfo(newDeviceInfo)
    }

    internal fun updateNewElectronicZoomBarVisibility() {
        // The electronic zoom bar needs all four: an electronic zoom device, live on, a device
        // that is not local, and a visible controller.
        val shouldShow = DeviceConfig.isElectronicZoomDevice(mDeviceInfo) &&
                binding.liveEnable &&
                !(mDeviceInfo?.isLocalMode ?: false) &&
                (binding.showMediaController)

        binding.multiMonitor.showNewElectronicZoomBar(shouldShow)
    }

    private fun updateSwitch(isOpen: Boolean) {
        // Opening pauses first so playLive(true) starts a fresh session; closing turns live off
        // and shows the shutdown cover.
        binding.intercomPtzPanel.updateSwitchStatus(isOpen)
        binding.viewBottom.updateSwitchStatus(isOpen)
        if (isOpen) {
            liveService.pausePlay(myDeviceInfo)
            playLive(true)
        } else {
            setLiveEnable(false)
            liveService.pausePlay(myDeviceInfo)
            binding.statusView.showShutdown(true, mDeviceInfo?.selfDevice())
            binding.multiMonitor.removeTimeOut()
        }
    }

    private fun warmUpTimelineAfterLiveStream() {
        // Probes timeline support, then refreshes today's timeline cache. After card playback the
        // refresh is delayed 600 ms, and it is skipped if the activity closed in the meantime.
        val deviceInfo = mDeviceInfo ?: return
        val myDev = myDeviceInfo ?: return
        liveService.probeTimelineCapabilities(myDev)
        val dateStr = DateUtil.getDateStr(Calendar.getInstance(), "-", "-", "")
        val option = EventTypeListHelper.buildLoadOption(deviceInfo)
        val runnable = Runnable {
            if (!isFinishing && !isDestroyed) {
                liveService.refreshTimelineCache(myDev, dateStr, option, null)
            }
        }
        // 从卡片回放返回时延迟刷新时间轴缓存
        if (returnedFromCardPlayback) {
            returnedFromCardPlayback = false
            binding.root.postDelayed(runnable, 600L)
        } else {
            runnable.run()
        }
    }

    internal fun workModeing(){
        // Opens the electric manager for the current device; its DEVICE_INFO result updates this
        // screen.
        val intent = Intent(
            this@CameraLivePlayerActivity,
            L2ElectricManagerActivity::class.java
        ).apply {
            putExtra("DEVICE_INFO", mDeviceInfo)
        }
        electricManagerLauncher.launch(intent)

    }

    private fun zoomToZoomValue(zoom: Float): Int {
        // Clamps to 1..10, then scales: 3.5 gives (2.5 × 10) = 25, 0.5 clamps to 1 and gives 0,
        // and 12 clamps to 10 and gives 90.
        return ((zoom.coerceIn(1f, 10f) - 1f) * 10).roundToInt()
    }

    fun decimalConversion (formatIndex:Int,chIndex:Int) : Boolean {
        // multiplier is 2 to the power chIndex: chIndex 3 gives 8.
        val multiplier = 2.0.pow(chIndex).toInt()
        return   formatIndex and multiplier == multiplier
    }

    /**
     * 配置变更监听
     */
    fun deviceSolutionSwitchingResp(event: DeviceSolutionSwitchingResp) {
        // When DeviceFunctionHelper accepts the event, the same device is switched in again to
        // rebuild the live session.
        val deviceInfo = mDeviceInfo ?: return
        if (DeviceFunctionHelper.receivedSwitchEvent(this, event, deviceInfo)) {
            switchDevice(deviceInfo, P2pDataHelp.deviceInfoTranMYDeviceInfo(deviceInfo))
        }
    }

    override fun firstResume() {
        // The Wi-Fi wait toast is also shown on first resume.
        super.firstResume()
        toastWifiSwitching()
    }
    fun getBatteryResponse(event: BatteryResp?) {
        // Only status 0 from this device updates the power UI.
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
        // The battery reply goes to getBatteryResponse.
        mSettingHelp?.getBattery(this, object : GetBatteryListener {
            override fun getResultData(bean: BatteryResp) {
                getBatteryResponse(bean)
            }
        })
    }

    //订阅 获取摄像机在线状态回调
    fun getCameraOnlineStatusResponse(event: CameraOnlineStatusResp?) {
        // Ignored unless this activity is on top, the status is 0, the reply is from this device,
        // and no unattended dialog shows. Online restarts a stream that is not live and not
        // connecting; 0 sleeps; any other value goes offline.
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
                    if (!binding.liveEnable) {
                        if (!binding.statusView.isLiveConnecting()) {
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
                    binding.solidControlPanel.privacyEnable = false
                }
            }
        }
    }

    fun getChannelFromRecordFullScreen(channel: Int): Int {
        // Four-camera devices map 1→3, 2→0, 3→2, 4→1, and anything else to 0. Other devices
        // subtract one, so callers pass 1 or more: 2 gives channel 1.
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
        // Setting results are handled first. Request 4 queries the flow package again while an
        // outload status shows, and UPDATE_BANNER or request 1101 reloads the banner.
        super.onActivityResult(requestCode, resultCode, data)
        if (onSettingResult(requestCode, resultCode, data)) {
            return
        }
        if (requestCode == 4) {
            if (binding.statusView.isOutLoadShow()) {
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
        // Status 0 replaces the list with one bean per coordinate, with its snapshot path built
        // from uid and id; other statuses keep the old list.
        LogUtils.i("RtcLivePlayer", "获取预置位")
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
        // Checked in order: the four-picture view, full screen, single-monitor full screen, the
        // preset popup. A newly bound device returns to the main activity; otherwise the hide
        // mode, on/off flag and id are returned.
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

        if (binding.multiMonitor.isOneFullScreen()) {
            updateVolumePosition()
            return
        }
        if (dismissPreset()) {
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
        // The orientation follows the starting configuration. The intent must be read before the
        // views, and the camera is attached before mIsInit is set, so the first onStart does not
        // resume again.
        super.onCreate(savedInstanceState)
        requestedOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_camera_live_player
        )
        initIntent(intent)

        initView()

        initListener()

        initData()

        initCamera(myDeviceInfo)

        attachCamera(myDeviceInfo)
        mIsInit = true

        observerLiveData()

        // 校准
        lifecycle.addObserver(mPtzCalibrateHelper)

        val initDeviceType = myDeviceInfo?.deviceType ?: MYDeviceTypeEnum.CAMERA_SINGLE
        guideManager.showGuide(mDeviceInfo, initDeviceType)
    }

    override fun onRestart() {
        super.onRestart()
        // The device is refreshed from the main page, since it may have changed while stopped.
        updateDeviceInfo()
    }

    override fun onDestroy() {
        // The timeline load is cancelled and dialogs are dismissed before super.onDestroy; guides
        // and the network listener are cleared after it.
        myDeviceInfo?.deviceId?.let { liveService.cancelTimelineLoad(it) }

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
        // The view model's executor is shut down when it is cleared; the live countdown must not run after.
        removeLivingCountDown()

        // Playback is released only when getRunningTasks(5) returns an empty list.
        val manager =
            this.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager?
        val runningTaskInfo = manager?.getRunningTasks(5)
        //没有运行中的任务时才释放播放
        if (runningTaskInfo?.size == 0) {
            detachCamera()
            liveService.releasePlay(myDeviceInfo)
        }

        // PresetFunction is unregistered from EventBus only if it was ever created.
        mDeviceInfo?.let {
            if(presentFunctionLazy.isInitialized()){
                EventBus.getDefault().unregister(presentFunction)
            }
        }

    }

    override fun onPause() {
        // The volume panel closes whenever the screen pauses.
        super.onPause()
        closeVolume()
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Rotation is allowed only while live and with no guide on screen.
     */
    override val isCanScreenChanged: Boolean
        get() = binding.liveEnable && !guideManager.isShowGuide()

    //屏幕方向变化
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Layout, scrolling and PTZ state follow the new orientation. Landscape selects PTZ and
        // closes guides. Portrait hides the wheel, shows the unattended dialog again, dismisses
        // the whistling dialog, and forces the controller on for two- or one-monitor devices.
        super.onConfigurationChanged(newConfig)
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
            binding.controlPanel.ptzSelected = true
            binding.controlPanel.ptzShow = isShowPtz

            guideManager.dismissAllGuide()
        } else {
            binding.controlPanel.ptzSelected = false
            binding.steeringWheelViewLand.setVisible(false)
            binding.steeringWheelViewLand.setSupportPtzState(NewDeviceConfig.supportPtzRotation(mDeviceInfo))
            //变为竖屏时，弹窗进行更新
            if (unattendedDialog?.isShowing == true) {
                unattendedDialog?.dismiss()
                unattendedDialog?.showUnattendedDialog(this)
            }
            if (whistlingNoiseDialog?.isShowing == true) {
                whistlingNoiseDialog?.dismiss()
            }

            if (isTwoOrOneMonitor(myDeviceInfo)){
                binding.setShowMediaController(true);
            }
        }
        // With no monitor full screen, monitor 0 is selected, and key frames are requested last.
        if (binding.multiMonitor.currentFullScreen == 0) {
            binding.multiMonitor.selectMonitor(0)
        }
        requestIdrFramesAfterScreenChange()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        // Stores the intent for the calibration check and re-reads the touch-call flag, false when
        // absent.
        super.onNewIntent(intent)
        newIntent = intent
        isOnTouchCall = intent?.getBooleanExtra("isTouchInCall",false)?:false
    }

    @Override
    override fun onStart() {
        // The network listener is registered on every start. Returning from playback or a video
        // call rebinds textures; if the device cannot share the live and playback channel, it
        // reattaches at once and the normal resume is skipped.
        super.onStart()
        LogUtils.i("RtcLivePlayer", "onStart()~~~")
        liveService.setNetworkListener(networkListener)
        val isD2Play = is2Playback || toVideoCall
        val wasPlayback = is2Playback
        if (!mIsInit) {
            liveScene = if (!BaseApplication.getFromBackgroundToForeground()) "live_onBackwards"
                    else "live_onResume"
        }
        val detachedFromPlayback = isD2Play && !supportLivePlaybackSameChannel()
        if (isD2Play) {
            returnedFromCardPlayback = is2Playback
            initTextureView()
            LogUtils.i("RtcLivePlayer", "rebind texture, livePlaybackSameChannel=" + supportLivePlaybackSameChannel())
            if (detachedFromPlayback) {
                attachCamera(myDeviceInfo)
            }
        }
        toVideoCall = false
        is2Playback = false
        // Resume runs only outside four-picture mode, after the first start, and when not already
        // reattached above.
        if (!binding.controlPanel.fourSelected && !mIsInit && !detachedFromPlayback) {
            resumeLiveOnStart(isD2Play, wasPlayback)
        }
        mIsInit = false
    }

    /**
     * 停止视频监看
     */
    @Override
    override fun onStop() {
        // detachCamera always runs. Toward SD-card playback, a video call or the four-picture
        // screen, only recording stops and the stream stays up; otherwise the playback flag and
        // timers clear and the stream pauses.
        super.onStop()
        detachCamera()
        binding.multiMonitor.removeCallbacks(runnable)

        val topActivity = JActivityManager.getTopActivity()
        val preActivity = ActivityManager.getInstance().getPreActivity()
        if (topActivity is CameraSdCardPlaybackActivity || topActivity is NewVideoCallPlayActivity
            || preActivity is FourPicturesActivity
        ) {
            enableRecording(false)
        } else {
            is2Playback = false
            removeLivingCountDown()
            binding.multiMonitor.removeCallbacks(runnable)
            stopShow()
        }
    }

    fun quitFullScreenOnFourCameraView() {
        // The four-camera view is destroyed first, then full screen and four mode exit, and the
        // preset popup closes.
        binding.fourPictureView.destroyFourCamera()
        if (binding.getFullScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            cancelFullScreenPre()
        }
        if (binding.controlPanel.fourSelected) {
            exitFourCamera()
        }
        dismissPreset()
    }

    /**
     * 屏幕旋转通知
     *
     * @param isVertical 是否是竖直的
     */
    @Override
    override fun screenChange(isVertical: Boolean, screenWidthPixels: Int) {
        // Portrait leaves four-picture mode and full screen. Landscape passes the width to
        // setFullScreen, where values other than 90 and 270 keep the current orientation.
        super.screenChange(isVertical, screenWidthPixels)

        if (isVertical) {
            binding.controlPanel.fourSelected = false
            binding.fourPictureView.destroyFourCamera()
            cancelFullScreenPre()
        } else {
            setFullScreen(screenWidthPixels)
        }
    }

    /**
     * 设置画质
     */
    override fun setPreviewDefinition(definition: MYVideoDefinitionEnum) {
        // On a result, all three views show the new definition. Belvirex devices also pause,
        // resume and reattach the remembered monitors so the new definition is used.
        myDeviceInfo?.let {
            liveService.setVideoDefinition(it, definition, object : MYSetVideoDefinitionListener {
                override fun onResult(ret: Boolean) {
                    binding.controlPanel.currentDefinition = definition
                    binding.solidControlPanel.currentDefinition = definition
                    binding.statusView.setDefinition(definition, if (!guideManager.isShowGuide()) {
                        !binding.statusView.isOutLoadShow()
                    } else {
                        false
                    })
                    if (myDeviceInfo?.isBelvirexDevice == true) {
                        binding.multiMonitor.rememberMonitors()
                        stopShow()
                        liveService.resumePlay(myDeviceInfo)
                        val monitors = binding.multiMonitor.restoreMonitors ?: return
                        liveService.attachMonitor(myDeviceInfo, monitors)
                    }
                }
            })
        }
    }

    /**
     * 设置隐私遮蔽
     */
    fun setPrivacyMaskResp(event: PrivacyMaskSetResp) {
        // Replies for other devices are ignored; handling is posted 100 ms later on the UI thread.
        if (event.from_id != mDeviceInfo?.deviceid) {
            return
        }
        LogUtils.d("RtcLivePlayer", "隐私遮蔽~~~${Gson().toJson(event)}")
        HandlerTools.getInstance().postDealyToUi({ handlePrivacyMaskResp(event) }, 100)
    }

    /**
     * 快捷回复发送结果
     */
    fun setQuickReplyStateResponse(event: SetQuickReplyResp) {
        // Status 0 shows success, and any other status shows failure.
        if (event.status == 0) {
            ToastUtil.showToast(getString(R.string.str_send_success))
        } else {
            ToastUtil.showShort(R.string.str_send_fail)
        }
    }

    private fun updateDeviceInfo(newDeviceInfo: NewDeviceInfo?) {
        // null is ignored. Both device fields and the main page cache are updated, local
        // Belvirex-platform devices read flip, and the views are set up again.
        if (newDeviceInfo == null) {
            return
        }

        mDeviceInfo = newDeviceInfo
        myDeviceInfo = P2pDataHelp.deviceInfoTranMYDeviceInfo(newDeviceInfo)
        MainPageHelper.updateNewDeviceInfo(newDeviceInfo)
        // The flip state is only read for local devices on the Belvirex platform.
        if (isLocal(mDeviceInfo)) mDeviceInfo?.let {
            if (it.isPlatformBelvirex()) {
                getFlip()
            }
        }
        initWithDevice(newDeviceInfo)
        setPrivacyMaskStatusUI()

        cameraSwitchHelper?.deviceInfo = newDeviceInfo
    }

    private fun setZoomLambda(zoom: Int) {

    }

    @Override
    override fun useEvenusetBus(): Boolean {
        return false
    }

}
