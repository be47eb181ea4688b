/*
 * Runs one device's settings page, whose list is drawn by a Flutter page: row visibility and
 * initial row data are answered as maps, taps come back as integer row codes, and later changes go
 * out as event maps through MixStacksManager. Device commands go through SettingHelp, which is
 * rebuilt from the current device after every sub-screen result. Replies arrive through listener
 * callbacks, the two EventBus subscribers and, for non-isBelvirex devices, the ChannelManager
 * property listener. Firmware lookups fill updateData and mcuUpdateData, which the upgrade dialog
 * and its countdown read. onCreate must run before the rest, and onDestroy undoes its
 * registrations, timers and dialogs.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.belvirex.androidmysdk.setting.bean.OldDeviceInfo
import com.belvirex.androidmysdk.setting.bean.detection.GetDeviceInfoListener
import com.belvirex.basic.concurrent.ThreadPool
import com.belvirex.biz.firmware_update.FirmwarePresenterImpl
import com.belvirex.biz.firmware_update.FirmwareUpdateView
import com.belvirex.biz_dm.bean.CommonData
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.common.bean.FirmwareUpdateData
import com.belvirex.config.helper.ControlFunctionsHelp
import com.belvirex.lib_common_ui.dialog.ConfirmDialog
import com.belvirex.lib_common_ui.dialog.UpgradeAlgorithmDialog
import com.belvirex.lib_common_ui.dialog.UpgradeDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager
import com.belvirex.qiaoanzhilian.ali.router.Router
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceBindOrUnbindPresenter
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceInfoPresenter
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.AlgorithmInstallActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.auto_focus.NewAutoFocusActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.battery.BatteryStatusActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.camera_detail.NewCameraDetailActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallPresenterImpl
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView
import com.belvirex.qiaoanzhilian.ui.activity.play.IBannerPresenterImpl
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.FirmwareUpdateInfoBean
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack
import java.util.Random
import com.belvirex.androidmysdk.setting.bean.detection.GetAutoTrackSwitchListener
import com.belvirex.androidmysdk.setting.bean.detection.GetBuzzerStatusListener
import com.belvirex.androidmysdk.setting.bean.updateFirmware.UpdateFirmwareListener
import com.belvirex.basic.component.ActivityManager
import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.biz_dm.config.NewDeviceConfig
import com.belvirex.biz_dm.util.TimeDownUtil
import com.belvirex.common.config.PathConfig
import com.belvirex.common.util.MyFileUtil
import com.belvirex.p2p.P2PManager
import com.belvirex.qiaoanzhilian.ComponentManager
import com.belvirex.qiaoanzhilian.ali.DeviceUtil
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockPowerTipDialogUtil
import com.belvirex.qiaoanzhilian.ui.activity.play.IBannerView
import com.belvirex.qiaoanzhilian.ui.activity.setting.Config4GDetailActivity
import com.raldatro.lib_common_data.bean.ali.AliFirmwareInfo
import java.io.File
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback
import com.google.gson.Gson
import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum
import com.belvirex.androidmysdk.setting.bean.updateFirmware.SubVersion
import com.belvirex.biz_dm.config.OldDeviceConfig
import com.belvirex.common.CommonManager
import com.belvirex.common.bean.FirmwareUpdateResponse
import com.belvirex.common.util.VersionCompareUtil
import com.belvirex.qiaoanzhilian.ali.FirmwareUtil
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager
import com.belvirex.qiaoanzhilian.ali.view.setting.camera_detail.GetFirmwareCallback
import com.raldatro.lib_common_data.bean.cloud.CSDisplay
import com.raldatro.lib_mqtt.bean.nas.NasAddedListResponseEvent
import androidx.annotation.StringRes
import com.aliyun.iot.aep.sdk.framework.AApplication
import com.belvirex.androidmysdk.cls.MainEventClsLogger
import com.belvirex.androidmysdk.setting.bean.detection.GetPirResultListener
import com.belvirex.androidmysdk.setting.bean.detection.GetRecordQualityListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetChildModeSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetChildModeSwitchResp
import com.belvirex.androidmysdk.setting.bean.ledStatus.LedStatusListener
import com.belvirex.basic.util.ResourceUtil
import com.belvirex.biz_dm.bean.SettingBean
import com.belvirex.common.util.NetworkUtil
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil
import com.belvirex.qiaoanzhilian.ali.view.setting.light_control.NewLightControlActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.private_cloud.NasAddActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.private_cloud.NasStorageConfigActivity
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.CharacteristicUtil
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockWakeupHelper
import android.annotation.SuppressLint
import com.alibaba.fastjson.JSONException
import com.belvirex.androidmysdk.setting.bean.live.relay.SetRelayListener
import com.belvirex.androidmysdk.setting.bean.live.relay.SetRelayResp
import com.belvirex.androidmysdk.setting.bean.setting.flipMirror.FlipMirrorListener
import com.belvirex.androidmysdk.setting.bean.setting.hdr.SetWdrModeListener
import com.belvirex.common.http.HeaderHelper
import com.belvirex.lib_common_ui.dialog.NormalDialog
import com.belvirex.qiaoanzhilian.ali.data.api.v5.CloudApiV5
import com.belvirex.qiaoanzhilian.ali.view.main_page.SearchDevicePresenterImpl
import com.belvirex.qiaoanzhilian.ali.view.setting.sensor.Sensor433ListActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.time_zone.NewTimeZoneActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.wifi.NewWifiListActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.wifi.WifiOptionsActivity
import com.belvirex.qiaoanzhilian.ui.activity.setting.pir_setting.DeviceVoiceActivity
import com.belvirex.qiaoanzhilian.ui.activity.setting.pir_setting.PirSettingActivity
import com.belvirex.sdk.http.RequestUtils
import com.raldatro.lib_common_data.bean.NewBaseHeader
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import android.widget.Toast
import com.belvirex.androidmysdk.setting.iface.LowBatteryStopRecordStatusListener
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.common.AccountManager
import com.belvirex.lib_common_ui.dialog.CommonConfirmDialog
import com.belvirex.lib_common_ui.dialog.CommonDialog
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.SetNickNameActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.TransferDeviceActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.screen_setting.ScreenSettingActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.video_call.VideoCallActivity
import androidx.lifecycle.ViewModelProvider
import com.belvirex.androidmysdk.setting.bean.aiVoice.SetAiVoiceSettingResp
import com.belvirex.androidmysdk.setting.bean.setting.autoTrack.AutoTrackListener
import com.belvirex.lib_common_ui.dialog.NewConfirmOrCancelDialog
import com.belvirex.qiaoanzhilian.ali.router.BelvirexFlutterBoostActivity
import com.belvirex.qiaoanzhilian.ali.view.CommonProblemActvity
import com.belvirex.qiaoanzhilian.ali.view.setting.camera_switch.CameraSwitchActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.fill_light.FillLightActivity
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel
import com.belvirex.androidmysdk.setting.bean.aiVoice.SetAiVoiceSettingListener
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper
import com.belvirex.biz.firmware_update.FirmwareUpdateDialog
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties
import io.flutter.plugin.common.MethodChannel
import com.belvirex.qiaoanzhilian.ali.CommonGuarder
import com.belvirex.qiaoanzhilian.ali.view.setting.IntercomSetActivity
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallPkgInfo
import android.os.Build
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingListener
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingResp
import com.belvirex.qiaoanzhilian.ali.original.setting.SettingsCtrl
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.LockWakeUpRepeatBean
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean
import com.belvirex.androidmysdk.setting.bean.doorlock.QueryLockUpgradeProgressListener
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.cloud.SetCloudSwitchListener
import com.belvirex.basic.setting.Global
import com.belvirex.common.constant.CommonConstant
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudToH5Activity
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl
import com.belvirex.qiaoanzhilian.ali.view.setting.phone_reminder.PhoneReminderSetActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.privacy_mask.NewPrivacyModeActivity
import com.belvirex.qiaoanzhilian.ui.activity.setting.pir_setting.ElectricManagerActivity
import com.belvirex.biz_am.tracer.EventTracer
import com.belvirex.common.bean.cloud.CloudStorageBuyData
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudCardActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.cruise_set.CruiseSetActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm.NewDetectionAlarmActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallBuyActivity
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.GunBallDetectionAlarmActivity
import com.raldatro.lib_common_data.constant.LocalUIConstant
import java.util.LinkedHashMap
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallIdlePkgInfo
import com.raldatro.lib_mqtt.bean.fifth_command.FifthCommandResponseEvents

/**
 * @desc DeviceSettingHandle 事件处理
 *
 * Settings handler for one device screen. It handles the device settings page actions (cloud,
 * call, lock, SD card, detection and firmware) and drives the page: dialogs (time sync, no-SD
 * warning, PTZ calibration, upgrade progress), device deletion and unbinding, and navigation to
 * the sub-pages.
 *
 * Routes device-setting taps and AI-voice changes, identified by integer type codes, to the
 * matching handler. A null or unknown code does nothing.
 *
 * Relays device settings to the Flutter page as event maps, where "type" names the event kind and
 * "settingType" names the setting row.
 *
 * Receives results from the device-setting sub-screens and keeps mEntity's device copy and the
 * visible subtitles in step.
 *
 * Acts as the callback target for firmware, call-package, service and device-info results, and
 * follows the host's lifecycle only when that host is a BelvirexFlutterBoostActivity.
 *
 * Most methods dereference mEntity with !!, so they throw until it is assigned. The lifecycle
 * callbacks only read it through safe calls.
 */
class DeviceSettingHandle(@JvmField var mEntity: DeviceSettingEntity?) : CheckVasOpenDetailCallBack, TweCallView,
    FirmwareUpdateView, DefaultLifecycleObserver, DeviceInfoPresenter.DeviceInfoView {
    companion object {
        /**
         * toString() on a Class includes the "class " prefix, so the tag reads "class
         * com.belvirex...DeviceSettingHandle".
         */
        val TAG: String = DeviceSettingHandle::class.java.toString()
        /**
         * Length of the lock upgrade countdown passed to TimeDownUtil with a step of 1.
         * lockQueryDeviceUpdateProgress polls only on ticks divisible by 10, so 600 allows up to
         * 60 progress queries before onTimeFinish reports failure.
         */
        private const val LOCK_UPDATE_TOTAL_TIME = 600
        /**
         * Countdown length for non-lock upgrades in showUpgradeDialog. The version is polled on
         * even ticks, and only while the tick is below 90 for isAli or below 110 otherwise.
         * onTimeFinish then offers to go back to the device list.
         */
        private const val IPC_UPDATE_TOTAL_TIME = 140
    }

    //保存上一次打开子界面的Activity
    private var mCurrentActivity: Activity? = null
    /**
     * Snapshot of the device at construction. setDeviceInfo replaces it, and so do the
     * onActivityResult branches for codes 3 and 137, but no other branch does, so it can differ
     * from mEntity.mDevice. onDestroy sets it to null.
     */
    private var mDeviceInfo: NewDeviceInfo? = mEntity?.mDevice
    private var isBelvirex = true
    // 设置唤醒间隔时间
    private val mIntervalTime = 15_000L

    //是否为本地设备
    private var isLocalMonitor = if (mEntity != null) mEntity!!.mLocalMode else false
    /**
     * Declared after mDeviceInfo, so that field is already set when this runs. It is true when the
     * device reports online or when ControlFunctionsHelp ignores online state for settings.
     * onCreate also forces it to true for low-power devices outside local mode. Most of the
     * visibility rules below depend on it.
     */
    var deviceIsOnline = (if (mEntity != null && mDeviceInfo != null) mDeviceInfo!!.isDeviceOnline() else false) ||
            ControlFunctionsHelp.isSettingIgnoreDeviceOnline()

    // 是否含有门铃
    private var isDoorbell = true

    // 是否是四相机
    private var isFourCamera: Boolean = false

    /**
     * Progress shown by the non-lock upgrade dialog. It starts at 1 and, on every even countdown
     * tick, grows by rand.nextInt(5), a value from 0 to 4, capped at MAX (99). The isPlatformAli
     * updateSuccess callback sets it to 100.
     */
    private var progressNum = 1 //进度条值
    private var MAX = 99

    /**
     * True while an upgrade countdown ticks. onNoFirmware reads it: a "no firmware" reply during
     * an upgrade is taken as the device already running the new version, so the page reports
     * success and returns to the device list.
     */
    private var isUpdateVersion = false
    private val rand = Random() //随机数

    private var upgradeDialog: UpgradeDialog? = null

    private var lockUpgradeDialog: UpgradeAlgorithmDialog? = null

    /**
     * Main-firmware package data, filled by onFirmSuccess or by the getFirmware callback in
     * getFirmwareStates. Its isHasNew drives the badge on row 48 and the "already latest" check in
     * firmwareUpdateClick. mcuUpdateData holds the MCU package when onFirmSuccess finds one.
     */
    var updateData: FirmwareUpdateData? = FirmwareUpdateData()
    var mcuUpdateData = FirmwareUpdateData()
    @JvmField
    var fwUpdateInfo: FirmwareUpdateInfoBean? = FirmwareUpdateInfoBean()

    /**
     * Command gateway for the current device. It is recreated from mEntity.mDevice at the end of
     * every onActivityResult and in setDeviceInfo, so commands sent later target the latest copy.
     */
    private var mSettingHelp: SettingHelp? = SettingHelp(mDeviceInfo)

    init {
        // Overrides the true default: false unless the device explicitly reports the Belvirex
        // platform.
        isBelvirex = mEntity?.mDevice?.isPlatformBelvirex == true
    }

    /**
     * Built with this handle as its TweCallView, so call-package results land in
     * getTweCallPkgStatusSuccess, which updates row 7. onDestroy detaches it.
     */
    private var mTweCallPresenterImpl: TweCallPresenterImpl? = TweCallPresenterImpl(this)

    //解绑
    private var presenter: DeviceBindOrUnbindPresenter? = DeviceBindOrUnbindPresenter()

    /**
     * Set in getFirmwareStates and during isAli polling in showUpgradeDialog. Each use replaces it
     * with a new SettingAliFirmwareUpgradeImpl.
     */
    private var mUpgradePresenter: SettingAliFirmwareUpgrade? = null

    // 是否门锁
    private var mIsDoorLock: Boolean = DeviceConfig.isLockDoor(mEntity!!.mDevice)

    /**
     * Runs after mIsDoorLock's initializer, which reads mEntity with !!, so constructing the
     * handle needs a non-null entity. isDoorbell covers the three doorbell checks. isFourCamera
     * comes from DeviceConfig.FiveCamera and is only used to pick the camera type in
     * updateCameraPhoto.
     */
    init {
        // 判断是否是门铃
        isDoorbell = DeviceConfig.isLing(mDeviceInfo) || DeviceConfig.isLingDouble(mDeviceInfo) ||
                DeviceConfig.isLingNew(mDeviceInfo)
        isFourCamera = DeviceConfig.FiveCamera(mDeviceInfo)
    }

    /**
     * Main-thread handler for the delayed lock wake-up in onResume and the delayed dialog steps in
     * queryLockUpgradeProgressResponse. onDestroy removes all of its callbacks and messages.
     */
    @JvmField
    var mHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Firmware lookups report back to this handle through FirmwareUpdateView: onFirmSuccess when a
     * newer package exists, onNoFirmware otherwise.
     */
    private var firmwarePresenter: FirmwarePresenterImpl? = FirmwarePresenterImpl(this)

    /**
     * Built with this handle as its view, so getDeviceInfo receives the result of
     * getDeviceInfoById, which onCreate requests for doorbells. updateCameraPhoto also uses it to
     * fetch the device picture.
     */
    private var mDeviceInfoPresenter: DeviceInfoPresenter? = DeviceInfoPresenter(null, this)

    private var aliFirmwareUpgrade: SettingAliFirmwareUpgradeImpl? = null

    // 轮播图
    private var iBannerPresenter: IBannerPresenterImpl? = null

    // 云存放数据
    private var bannerData: QueryUserBannerResponse.Data? = null
    /**
     * mBallIndex and mPendingGotoPreset record a GOTO_PRESET request that comes back with request
     * code 5, and setResult returns both to the caller. mSdCardFormatSuccess holds the last
     * SDCARD_FORMAT_RESULT extra seen in onActivityResult.
     */
    private var mBallIndex = 0

    private var mPendingGotoPreset = false
    private var mSdCardFormatSuccess = false

    /**
     * Kept so that showNoSdNotNasNetworkStorageDialog can skip a second dialog while one is
     * visible, and so that onDestroy can dismiss it.
     */
    private var noSdConfirmDialog: ConfirmDialog? = null

    // 监听回调
    private val iMobileMsgListener: ChannelManager.IMobileMsgListener = object : ChannelManager.IMobileMsgListener {
        // Registered in onResume for non-isBelvirex devices and removed in onPause. Only the
        // "/thing/properties" topic is handled. Its "items" object maps property names to objects
        // whose "value" must be an Int, or the cast throws.
        override fun onCommand(topic: String?, msg: String?) {
            LogUtils.i(
                TAG,
                "阿里回调IMobileMsgListener    topic:$topic     msg:$msg"
            )
            if ("/thing/properties" == topic) {
                val parseObject = JSON.parseObject(msg)
                val json = parseObject["items"] as JSONObject?
                json?.let { j ->
                    activity?.runOnUiThread(object : Runnable {
                        // Runs on the top activity's UI thread because it sends Flutter events and
                        // dismisses loading. When no activity is on top, the update is dropped.
                        override fun run() {
                            var propertyObject: JSONObject? = null
                            var propertyValue = 0
                            // Each handled property updates the cached device field, clears the
                            // SettingHelp loading and pushes the matching row: LED to row 30,
                            // low-battery stop recording to row 42, flip to row 12. These three
                            // checks are independent, so one message can update all three.
                            if (j.containsKey("StatusLightSwitch")) {//0:关  1：开
                                val value = j["StatusLightSwitch"] as JSONObject?
                                if (null != value) {
                                    propertyObject = value
                                    propertyValue = propertyObject!!["value"] as Int
                                    mSettingHelp!!.dismissLoading()
                                    mEntity!!.mDevice.led = propertyValue
                                    updateSwitch(30, propertyValue == 1)
                                }
                            }
                            if (j.containsKey("LowBatteryStopRecordSwitch")) {//0:关  1：开
                                val value = j["LowBatteryStopRecordSwitch"] as JSONObject?
                                if (null != value) {
                                    propertyObject = value
                                    propertyValue = propertyObject!!["value"] as Int
                                    mSettingHelp!!.dismissLoading()
                                    mEntity!!.mDevice.setLowBatteryStopRecord(propertyValue)
                                    updateSwitch(42, propertyValue == 1)
                                }
                            }

                            if (j.containsKey("ImageFlipState")) {
                                val value = j["ImageFlipState"] as JSONObject?
                                if (null != value) {
                                    propertyObject = value
                                    propertyValue = propertyObject!!["value"] as Int
                                    val isFlip = propertyValue != 0
                                    mSettingHelp!!.dismissLoading()
                                    mEntity!!.isFlip = isFlip
                                    // Flip is encoded per platform: a flipped image on a
                                    // Belvirex-platform device is stored as 3, on others as 1;
                                    // unflipped is 0 on both.
                                    if (mEntity!!.mDevice.isPlatformBelvirex) {
                                        mEntity!!.mDevice.flipMirror = if (isFlip) 3 else 0
                                    } else {
                                        mEntity!!.mDevice.flipMirror = if (isFlip) 1 else 0
                                    }
                                    updateSwitch(12, isFlip)
                                }
                            }

                            // From here on the checks form an else-if chain, so only the first of
                            // these keys present in the message is examined. Person tracking
                            // updates row 27, and auto track goes through setAutoTrackBg, which
                            // pushes row 26.
                            if (j.containsKey("StorageRecordSelect")) {
                                propertyObject = j["StorageRecordSelect"] as JSONObject?
                            } else if (j.containsKey("AudibleAlarmSwitch")) {
                                propertyObject = j["AudibleAlarmSwitch"] as JSONObject?
                            } else if (j.containsKey("PersonTrackerSwitch")) {
                                val value = j["PersonTrackerSwitch"] as JSONObject?
                                if (null != value) {
                                    propertyObject = value
                                    propertyValue = propertyObject!!["value"] as Int
                                    mSettingHelp!!.dismissLoading()
                                    mEntity!!.mDevice.person_track_enable = propertyValue
                                    updateSwitch(27, propertyValue == 1)
                                }
                            } else if (j.containsKey("PersonDetectSensitivity")) {
                                propertyObject = j["PersonDetectSensitivity"] as JSONObject?
                            } else if (j.containsKey("AutoTrackSwitch")) {
                                val value = j["AutoTrackSwitch"] as JSONObject?
                                if (null != value) {
                                    propertyObject = value
                                    propertyValue = propertyObject!!["value"] as Int
                                    mSettingHelp!!.dismissLoading()
                                    mEntity!!.mDevice.autoTrack = propertyValue

                                    //智能选项设置警戒状态背景
                                     setAutoTrackBg(propertyValue)
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * 算法安装
     */
    private fun algorithmLayout() {
        // Returns without a toast when no activity is on top. The result comes back with
        // AlgorithmInstallActivity.REQUEST_CODE, which onActivityResult checks first; it returns
        // there without touching the entity.
        val activity: Activity = activity ?: return
        AlgorithmInstallActivity.start(activity, mEntity!!.mDevice.uId, AlgorithmInstallActivity.REQUEST_CODE)
    }

    /**
     * 自动对焦
     */
    private fun autoFocus() {
        val autoFocus = Intent(activity, NewAutoFocusActivity::class.java)
        autoFocus.putExtra("DEVICE_INFO", mEntity!!.mDevice)
        // Request code 257 is matched in onActivityResult on RESULT_OK. That branch replaces
        // mEntity.mDevice with the returned DEVICE_INFO and refreshes row 36's subtitle from
        // variableZoom.
        activity?.startActivityForResult(autoFocus, 257)
    }

    /**
     * 电池设置
     */
    private fun batteryStatusClick() {
        val intent = Intent(activity, BatteryStatusActivity::class.java)
        intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
        activity?.startActivity(intent)
    }

    /**
     * 摄像头详情
     */
    private fun cameraDetails() {
        val activity: Activity? = activity
        if (activity == null) {
            ToastUtil.showToast(getString(R.string.unknown_error))
            return
        }
        // The bundle carries the device plus settingBean's PIR and firmware values. Request code 1
        // returns to the rename branch of onActivityResult, which acts only on a nickName or
        // DEVICE_INFO extra.
        val bundle: Bundle = CommonData.getBundle(mEntity!!.mDevice, settingBean)
        bundle.putBoolean("isLocalMonitor", mEntity!!.mLocalMode)
        Router.toStartActivityForResult(activity, NewCameraDetailActivity::class.java, bundle, 1)
    }

    /**
     * 检查有无新固件版本
     */
    private fun checkNewFirmware(firmwareVersion: String?, deviceModel: String?) {
        if (TextUtils.isEmpty(deviceModel)) {
            return
        }
        // The check runs on a single-thread pool built with setImmediatelyShutdown(true).
        // CheckNewFirmwareRunnable receives the model, this handle and the current version.
        ThreadPool.Builder.single()
            .setImmediatelyShutdown(true)
            .builder()
            .execute(
                CheckNewFirmwareRunnable(
                    deviceModel,
                    this,
                    firmwareVersion
                )
            )
    }

    /**
     * 声音报警和人体追踪互斥
     * @param value 需要设置的值
     */
    private fun checkSoundAlarm(value: Int): Boolean {
        // Returns true, after a toast, to block turning tracking on (value 1) when the buzzer is
        // on and the device lacks the voice-alarm option. checkVoiceAlarm covers devices that have
        // the option, so at most one of the two can block. Only devices whose
        // getSoftwareFramework() is false are blocked.
        if (!DeviceConfig.supportOptionVoiceAlarm(mEntity!!.mDevice)
            && mEntity!!.mDevice.buzzer == 1
            && value == 1
        ) {
            if (mEntity!!.mDevice.getSoftwareFramework() == false) {
                ToastUtil.showToast(getString(R.string.sound_alarm_open_person_track_cannot_et))
                return true
            }
        }
        return false
    }

    /**
     * 声音报警和人体追踪互斥
     * @param value 需要设置的值
     */
    private fun checkVoiceAlarm(value: Int): Boolean {
        // Same rule for devices with the voice-alarm option, where any alarmSoundSelect other than
        // 0 counts as the alarm being on. Example: alarmSoundSelect 2, value 1 and a false
        // framework flag give a toast and true.
        if (DeviceConfig.supportOptionVoiceAlarm(mEntity!!.mDevice)
            && mEntity!!.mDevice.alarmSoundSelect != 0
            && value == 1
        ) {
            if (mEntity!!.mDevice.getSoftwareFramework() == false) {
                ToastUtil.showToast(getString(R.string.sound_alarm_open_person_track_cannot_et))
                return true
            }
        }
        return false
    }

    /**
     * 方法描述 查询设备详细信息
     */
    private fun commandGetDeviceInfo() {
        // The reply hides the loading tip and starts the new-firmware check for the reported model
        // and version. It then shows that version on row 48. Regional detection is marked
        // unsupported when the model contains "C6" and supported otherwise.
        mSettingHelp!!.commandGetDeviceInfo(object : GetDeviceInfoListener {
            override fun onResult(deviceInfo: OldDeviceInfo) {
                mEntity!!.deviceModel = deviceInfo.deviceModel
                mEntity!!.deviceFirmwareVersion = deviceInfo.firmwareVersion //设备固件版本

                //C6设备不支持区域检测
                if (mEntity!!.deviceModel.contains("C6")) {
                    mEntity!!.mDevice.setIsSupportRegionalDetection("false")
                } else {
                    mEntity!!.mDevice.setIsSupportRegionalDetection("true")
                }
                showLoadingTip(false)
                mEntity!!.deviceModel = deviceInfo.deviceModel //设备型号
                LogUtils.i("设备信息：设备型号：" + mEntity!!.deviceModel)
                mEntity!!.deviceFirmwareVersion = deviceInfo.firmwareVersion //设备固件版本
                //检测设备有无新固件版本
                checkNewFirmware(mEntity!!.deviceFirmwareVersion, mEntity!!.deviceModel)
                updateSubTitle(48, mEntity!!.deviceFirmwareVersion)
            }
        })
    }

    /**
     * Removes a device locally after a successful unbind. The entry must be found by id in
     * MainPageHelper's list, or callback.fail() is called. On success the snapshot folder is
     * deleted, the entry leaves the list and the P2P camera is removed before callback.success().
     */
    fun deleteDevice(deviceId: String?, callback: DeviceSettingAdapter.DeleteDeviceCallback) {
        val deleteDevice = MainPageHelper.getNewDeviceBeanById(deviceId)
        if (deleteDevice != null) {
            DeviceUtil.getCamera(deleteDevice.uId)
            if (ComponentManager.isStartMqttList) {
                if (!TextUtils.isEmpty(deleteDevice.mqttUrl)) {
                    for (i in MainPageHelper.getDeviceListData().indices) {
                        val deviceInfo = MainPageHelper.getDeviceListData()[i]
                        deleteDevice.mqttUrl.equals(deviceInfo.mqttUrl, true)
                    }
                }
            }

            // 删除该设备下的缩略图
            val tumbnailPath = PathConfig.getMainSnapshotDevicePath(deleteDevice.uId)
            MyFileUtil.deleteFile(File(tumbnailPath))
            MainPageHelper.getDeviceListData().remove(deleteDevice)

            P2PManager.getInstance().removeCameraByUid(deleteDevice.uId)
            callback.success()
        } else {
            callback.fail()
        }
    }

    /**
     * 跳转到 4G 详情页面
     */
    private fun config4GDetail() {
        // Request code 0 returns to onActivityResult, which takes the updated DEVICE_INFO on
        // RESULT_OK.
        Router.toStartActivityForResult(
            getActivity(),
            Config4GDetailActivity::class.java,
            CommonData.getDeviceBundle(mEntity!!.mDevice),
            0
        )
    }

    /**
     * 获取自动追踪的开关状态
     */
    private fun getAutoTractSwitch() {
        // Also called from getDeviceSettingInitData for row 26 on old firmware. setAutoTrackBg
        // pushes row 26 unless the status is -1, and the updateSwitch after it pushes row 26 in
        // every case.
        mSettingHelp!!.commandGetAutoTractSwitch(object : GetAutoTrackSwitchListener {
            override fun onResult(onResult: Int) {
                mEntity?.mDevice?.autoTrack = onResult
                // 更新关于自动追踪的背景
                setAutoTrackBg(onResult)
                LogUtils.e("获取自动追踪: ${mEntity!!.mDevice.autoTrack}")
                updateSwitch(26, mEntity!!.mDevice.autoTrack == 1)
            }
        })
    }

    /**
     * 获取蜂鸣器状态
     */
    private fun getBuzzerStatus() {
        // Used by initDeviceStatusByP2P. The reply stores buzzer_status on the entity and turns
        // row 18 on only for status 1.
        mSettingHelp!!.commandGetBuzzerStatus(object : GetBuzzerStatusListener {
            override fun onResult(buzzerStatus: Int) {
                showLoadingTip(false)
                mEntity!!.buzzer_status = buzzerStatus
                LogUtils.e("获取蜂鸣器状态: ${mEntity!!.buzzer_status}")
                updateSwitch(18, mEntity!!.buzzer_status == 1)
            }
        })
    }

    /**
     * 获取电池状态
     */
    private val batteryStatus: Boolean get() {
        // Row 35's visibility. Example: a doorbell that supports battery power but is online or in
        // local mode gets false. isS3, isS6 and isA6K devices always get false, whatever their
        // support.
        var returnResult = DeviceConfig.supportBatteryPower(mEntity!!.mDevice)
        if (isDoorbell) {
            if (mEntity!!.mLocalMode || deviceIsOnline) {
                // 在线的不显示电量
                returnResult = false
            }
        }
        if (DeviceConfig.isS3(mEntity!!.mDevice) ||
            DeviceConfig.isS6(mEntity!!.mDevice) || DeviceConfig.isA6K(mEntity!!.mDevice)
        ) {
            returnResult = false
        }
        return returnResult
    }

    /**
     * 传统门铃跳转到门铃设置页面
     */
    private fun doorbellSettingClick() {
        // Lock doors are blocked when the MA2 power-tip toast shows or when the lock is in
        // power-save mode. Other doorbells open DoorBellSettingActivity with no request code, so
        // no result is read back.
        val topActivity1 = getActivity()
        if (topActivity1 == null) {
            ToastUtil.showToast(getString(R.string.unknown_error))
            return
        }
        if (DeviceConfig.isLockDoor(mDeviceInfo)) {
            // 智能门铃-跳转到门铃锁设置页面
            // 判断门铃锁是否处于硬件超低功耗
            if (LockPowerTipDialogUtil.showMA2LockPowerTipToast(topActivity1, mEntity!!.mDevice)) {
                return
            }
            // 判断门铃锁是否处于省电模式
            if (mEntity!!.mDevice.isLockSavePowerMode) {
                ToastUtil.showToast(getString(R.string.lock_power_save_model_hint))
                return
            }
            IntentUtil.enterLockDoorLingSettingActivity(
                topActivity1,
                mEntity!!.mDevice
            )
        } else {
            // 智能门铃-跳转到门铃设置页面
            val intent = Intent(topActivity1, DoorBellSettingActivity::class.java)
            intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
            topActivity1.startActivity(intent)
        }
    }

    private fun doorBellReInitData() {
        val map: MutableMap<String, String> =
            LinkedHashMap()
        map["type"] = "device_setting_list_re_init_data"
        MixStacksManager.sendEvent2Flutter(map)
    }

    /**
     * 锁门铃-夜视设置
     */
    private fun enterLockNightSetting() {
        // 判断门铃锁是否处于省电模式
        if (mEntity!!.mDevice.isLockSavePowerMode) {
            ToastUtil.showToast(getString(R.string.lock_power_save_model_hint))
            return
        }
        // The power-save check runs before the power-tip toast, so a lock in power-save mode gets
        // only the hint toast.
        if (LockPowerTipDialogUtil.showMA2LockPowerTipToast(getActivity(), mEntity!!.mDevice)) {
            return
        }
        IntentUtil.enterLockNightSettingsActivity(getActivity(), mEntity!!.mDevice)
    }

    /**
     * 锁门铃-锁屏时间
     */
    private fun enterLockScreenSetting() {
        // 判断门铃锁是否处于省电模式
        if (mEntity?.mDevice != null && mEntity?.mDevice!!.isLockSavePowerMode) {
            ToastUtil.showToast(getString(R.string.lock_power_save_model_hint))
            return
        }
        // Unlike enterLockNightSetting, this power-save check reads the device through safe calls,
        // so a missing device skips it.
        if (LockPowerTipDialogUtil.showMA2LockPowerTipToast(getActivity(), mEntity!!.mDevice)) {
            return
        }
        IntentUtil.enterLockScreenSettingsActivity(getActivity(), mEntity!!.mDevice)
    }

    /**
     * 获取当前的 banner 数据
     */
    private fun getAIBannerData() {
        // The banner presenter is recreated on every call, and only a successful reply is stored.
        // toAIAnalyze (row 3) does nothing until bannerData with an algUserBanner has arrived.
        iBannerPresenter = IBannerPresenterImpl(object : IBannerView {
            override fun onGetBannerContentSuccess(data: QueryUserBannerResponse.Data, code: Int) {
                bannerData = data
            }

            override fun onGetBannerContentFail() {
            }
        })
        iBannerPresenter?.getBannerContent(3, mEntity!!.mDevice.vasType.toInt(), mEntity!!.mDevice.getCSDisplay(), mEntity!!.mDevice.getUId(), false)
    }

    private fun doFirmwareUpdate(updateData: FirmwareUpdateData?) {
        // Belvirex is checked before Ali. A device with neither flag gets no update, and neither does
        // a Belvirex device whose entity has newUpdate false.
        when {
            mEntity!!.mDevice.isPlatformBelvirex -> {
                if (mEntity!!.newUpdate) {
                    // Missing fields become empty strings, and subVersion stays null when
                    // updateData has none. The device's reply code goes to
                    // updateFirmwareVersionResponse, where 0 opens the progress dialog and starts
                    // the countdown.
                    val md5 = updateData?.md5 ?: ""
                    val sha256 = updateData?.sha256 ?: ""
                    val updateUrl = updateData?.updateUrl ?: ""
                    val version = updateData?.newVersion ?: ""
                    val subVersion = updateData?.subversion
                    LogUtils.d("upgrade", "MQTT 发起固件升级通知")
                    mSettingHelp!!.updateFirmwareVersion(
                        updateUrl,
                        version,
                        md5,
                        sha256,
                        subVersion,
                        object : UpdateFirmwareListener {
                            override fun getResultData(onResult: Int) {
                                updateFirmwareVersionResponse(onResult)
                            }
                        })
                }
            }
            mEntity!!.mDevice.isPlatformAli -> {
                // A new upgrade helper is made for each call. updateWait opens the dialog in isAli
                // mode, and updateProgress re-queries only while the dialog is showing.
                // updateSuccess jumps to the device list, and updateFail dismisses the dialog and
                // stops the countdown.
                aliFirmwareUpgrade = SettingAliFirmwareUpgradeImpl()
                aliFirmwareUpgrade!!.confirmUpgrade(
                    mEntity,
                    object : SettingAliFirmwareUpgradeImpl.ConfirmUpgradeCallback {
                        override fun updateWait() {
                            LogUtils.d("upgrade", "ali,updateWait() ")
                            aliFirmwareUpgrade?.getFirmwareUpgradeInfo(
                                mEntity!!.mDevice.uId,
                                updateData?.newVersion
                            )
                            getActivity()?.runOnUiThread { showUpgradeDialog(true) }
                        }

                        override fun updateProgress(info: AliFirmwareInfo?) {
                            if (aliFirmwareUpgrade != null && upgradeDialog?.isShowing == true) {
                                aliFirmwareUpgrade?.getFirmwareUpgradeInfo(
                                    mEntity!!.mDevice.uId,
                                    updateData?.newVersion
                                )
                            }
                        }

                        override fun updateSuccess() {
                            LogUtils.d("upgrade", "ali,updateSuccess()")
                            getActivity()?.runOnUiThread {
                                progressNum = 100
                                ToastUtil.showShort(R.string.device_upgrade_success)
                                toMainDeviceListActivity()
                            }
                        }

                        override fun updateFail() {
                            LogUtils.d("upgrade", "ali,updateFail()")
                            getActivity()?.runOnUiThread {
                                ToastUtil.showShort(R.string.update_fail)
                                isUpdateVersion = false
                                if (upgradeDialog != null) {
                                    upgradeDialog?.dismiss()
                                }
                                // Stopping the countdown here keeps its ticks from polling after
                                // the failure.
                                TimeDownUtil.getInstance().onTimeDestroy()
                            }
                        }
                    })
            }
        }
    }

    /**
     * The handle has no activity of its own. This returns whatever ActivityManager holds on top,
     * which may be a sub-page rather than the settings page.
     */
    fun getActivity(): Activity? {
        return ActivityManager.getInstance().getTopActivity()
    }

    // The Kotlin code reads the same top activity as `activity`.
    private val activity: Activity?
        @JvmName("topActivity") get() = getActivity()

    private fun getAutoFocusText(): String {
        val autoFocus = mEntity?.mDevice?.variableZoom
        // Only the string "1" reads as open. null, a missing device or any other value reads as
        // closed.
        val status = if ("1" == autoFocus) R.string.open else R.string.close
        return getString(status)
    }

    /**
     * Row 56 needs the app feature flag, AI chat support on the device and ownership (selfDevice).
     */
    private val aiVoiceAssistantVisible: Boolean get() {
        return ControlFunctionsHelp.isSupportAiVoiceAssistant() && NewDeviceConfig.getSupportAiVoiceChat(mEntity!!.mDevice) && mEntity!!.mDevice.selfDevice()
    }

    /**
     * Rows 54 and 55 share this value.
     */
    private val aiAudioTransVisible: Boolean get() {
        return ControlFunctionsHelp.isSupportAiAudioTranscription() && DeviceConfig.isSupportCardBack(mEntity!!.mDevice) && mEntity!!.mDevice.supportAiAudioTranscription
    }
    /**
     * Row 5. Example: pause state "0", an opened csDisplay, not a lock, not a reachable doorbell
     * and not local gives true. An empty pause state, or any state other than "0" or "1", gives
     * false.
     */
    private val cloudSwitchVisible: Boolean get() {
        if (ControlFunctionsHelp.hideCloudFunction()){
            return false
        }else{
            var visible = CommonManager.isOpenCloudStorage();
            if (isDoorbell){
                // 门铃
                visible = visible && !mEntity!!.mLocalMode && !deviceIsOnline
            }
            // 门锁
            if (mIsDoorLock){
                visible = false
            }
            val pauseState = mEntity!!.mDevice.cloudStoragePauseState
            visible = if (!TextUtils.isEmpty(pauseState)){
                visible && CSDisplay.vasOpened(mEntity!!.mDevice.csDisplay);
            }else{
                false
            }
            visible = if (pauseState == "0" || pauseState == "1"){
                visible
            }else{
                false
            }
            visible = !isLocalMonitor && visible
            return visible
        }

    }

    /**
     * Whichever branch returns, the result is true only when isLocalMonitor is false,
     * CommonManager reports cloud storage open and the device does not report
     * notSupportCloudFunctionV2.
     */
    private val cloudVisible: Boolean get() {
        if (ControlFunctionsHelp.hideCloudFunction()){
            return false
        }else{
            DeviceConfig.isS1Device(mEntity!!.mDevice.deviceModel);

            val visible = CommonManager.isOpenCloudStorage() && !DeviceConfig.notSupportCloudFunctionV2(mEntity!!.mDevice);
            if (isLocalMonitor){
                return false;
            }

            if (!mEntity!!.mLocalMode && !deviceIsOnline
                && mEntity!!.mDevice != null && mEntity!!.mDevice.deviceModel != null
                && CommonManager.isOpenCloudStorage() && !DeviceConfig.notSupportCloudFunctionV2(mEntity!!.mDevice)){
                return true;
            }

            return visible;
        }

    }

    private fun getCurrentActivity(): Activity? {
        return mCurrentActivity
    }

    /**
     * Row 10 is hidden for S1 models, and for locks that are offline outside local mode.
     */
    private val detectWarnVisible: Boolean get() {
        val isS1Device = DeviceConfig.isS1Device(mEntity!!.mDevice.deviceModel);

        if (!mEntity!!.mLocalMode && !deviceIsOnline && mIsDoorLock){
            return false;
        }else{
            return !isS1Device;
        }
    }

    /**
     * Row 15. A doorbell shows it when reachable (local or online), an online lock always shows
     * it, and an offline lock outside local mode never does.
     */
    private val doorBellVisible: Boolean get() {
        var visible = false;
        if (isDoorbell){
            visible = mEntity!!.mLocalMode || deviceIsOnline;
        }
        val lockDoor = DeviceConfig.isLockDoor(mDeviceInfo);
        if (lockDoor && deviceIsOnline){
            visible = true;
        }
        // 非本地模式且离线的门锁不显示门铃开关
        if (!mEntity!!.mLocalMode && (!deviceIsOnline) && mIsDoorLock){
            visible = false;
        }
        return visible
    }

    private fun getFillLightText(): String {
        // Mode 0 and unknown modes show no subtitle, while 1 and 2 map to the auto and detect
        // texts. Row 29 and the result of request code 258 use this.
        return when(mEntity?.mDevice?.fillLightMode){
            0 -> ""
            1 -> getString(R.string.fill_light_mode_auto)
            2 -> getString(R.string.fill_light_mode_detect)
            else -> ""
        }
    }

    /**
     * isBelvirex devices in local mode or on old firmware skip the server check and only refresh
     * the network subtitle. Newer ones query FirmwarePresenterImpl when newUpdate is set, answered
     * by onFirmSuccess or onNoFirmware, or run checkNewFirmware otherwise. Other devices ask
     * SettingAliFirmwareUpgradeImpl and keep its result in updateData. The isBelvirex branch needs
     * a non-null activity for the loading text.
     */
    private fun getFirmwareStates(activity: Activity?, entity: DeviceSettingEntity) {
        if (isBelvirex){
            showLoadingTip(false);
            showLoadingTip(true, activity!!.getString(R.string.data_loading_please_wait));
            if (mEntity!!.mLocalMode || FirmwareUtil.isOldVersion(mEntity!!.mDevice.deviceVersion)){
                getNetWork();
            }else if (mEntity!!.mDevice.deviceVersion != null){
                if (mEntity!!.newUpdate){
                    val uIds = ArrayList<String>()
                    uIds.add(mEntity!!.mDevice.uId)
                    firmwarePresenter?.onGetFirmwareData(uIds, VersionCompareUtil.versionFormat(mEntity!!.mDevice.deviceVersion))
                }else {
                    checkNewFirmware(mEntity!!.deviceFirmwareVersion, mEntity!!.deviceModel);
                }
                showLoadingTip(false);
            }
        }else {
            mUpgradePresenter = SettingAliFirmwareUpgradeImpl();
            mUpgradePresenter!!.getFirmware(entity, object : GetFirmwareCallback{
                override fun getFirmwareSuccess(updateData: FirmwareUpdateData) {
                    LogUtils.d("upgrade", "updateData = " + Gson().toJson(updateData))
                    getActivity()?.runOnUiThread {
                        this@DeviceSettingHandle.updateData = updateData
                    }
                }

                override fun getFirmwareFailed() {
                }
            })
        }
    }

    private fun getFlipMirror() {

        // The callback hides the loading tip and stores isFlip. The value is inverted for models
        // that flipStatusIsOpposite reports, and row 12 then shows the stored value.
        mSettingHelp!!.getFlipMirror {
            val isChecked = it == FlipMirrorEnum.OPEN;
            showLoadingTip(false)
            LogUtils.i("获取翻转回调:$isChecked")
            if (OldDeviceConfig.flipStatusIsOpposite(mEntity!!.deviceModel)){
                mEntity!!.isFlip = !isChecked
            }else{
                mEntity!!.isFlip = isChecked
            }
            updateSwitch(12, mEntity!!.isFlip)

        }
    }

    /**
     * Row 12. Locks never show it.
     */
    private val imageFlipVisible: Boolean get() {
        var visible = !DeviceConfig.notSupportImageFlip(mEntity!!.mDevice);
        if (mIsDoorLock){
            visible = false;
        }

        return visible
    }

    private fun getLedStatus() {
        mSettingHelp!!.commandGetLedStatus {
            mEntity!!.mDevice.led = it
            LogUtils.e("获取LED灯指示状态: $it")
            // An LED value of 1 turns switch 30 on. Any other value turns it off.
            updateSwitch(30, it == 1)
        }
    }

    private fun getLightControlText(): String {
        // yellowLight 0, 1 and 2 map to closed, open and automatic. Other values and a missing
        // device give an empty subtitle for row 32.
        return when (mEntity?.mDevice?.yellowLight) {
            0 -> getString(R.string.close)
            1 -> getString(R.string.open)
            2 -> getString(R.string.automatic)
            else -> ""
        }
    }

    private fun getLightModelText():String {
        // Subtitle for row 13 and for the result of request code 137. Unlike the other text
        // helpers, it reads the device with !!, so it needs a non-null entity.
        return when (mEntity!!.mDevice.lightMode){
            0 -> getString(R.string.normal_night_vision)
            1 -> getString(R.string.full_day_full_color)
            2 -> getString(R.string.intelligent_full_color)
            3 -> getString(R.string.night_mode_close)
            4 -> getString(R.string.nightvision_full_color)
            else -> ""
        }
    }

    /**
     * Rows 33 and 34 share this value: locks only, and not when offline outside local mode.
     */
    private val lockNightVisionVisible: Boolean get() {
        var visible = mIsDoorLock;
        if (!mEntity!!.mLocalMode && (!deviceIsOnline) && mIsDoorLock){
            visible = false;
        }
        return visible

    }

    /**
     * True for MA2 locks in low-power or power-save mode. getDeviceSettingInitData turns it into
     * enable=false on rows 10, 15, 22, 25, 33 and 53.
     */
    private fun getMQLockDisable(): Boolean {
        return DeviceConfig.isLockDoorMA2(mEntity!!.mDevice) && (mEntity!!.mDevice.isLockLowPowerMode() || mEntity!!.mDevice.isLockSavePowerMode());
    }

    /**
     * Builds the SubVersion sent with an upgrade. Only entries flagged real are used. Components
     * "1" to "6" choose the field, and any other component, such as the "-1" and "-2" entries that
     * onFirmSuccess inserts, is skipped. An empty subversion becomes null. A null or empty list
     * gives an empty SubVersion, never null, and a null entry throws.
     */
    private fun getMultiFwSubVersion(list: List<FirmwareUpdateResponse.SubVersionBean?>?): SubVersion? {
        val subVersion = SubVersion()
        if (list != null && !list.isEmpty()) {
            val listCount = list.size
            for (i in 0 until listCount) {
                val subVersionBean = list[i]
                if (subVersionBean!!.isReal_subversion) {
                    val version =
                        if (TextUtils.isEmpty(subVersionBean.subversion)) null else subVersionBean.subversion
                    if (subVersionBean.component != null) {
                        when (subVersionBean.component) {
                            "1" -> subVersion.mcu_version = version
                            "2" -> subVersion.frontlock_version = version
                            "3" -> subVersion.rearlock_version = version
                            "4" -> subVersion.wifi_version = version
                            "5" -> subVersion.camera_version = version
                            "6" -> subVersion.facepalmvein_version = version
                            else -> {}
                        }
                    }
                }
            }
        }
        return subVersion
    }

    /**
     * Expects a reply whose "data" object holds "samba_list". When that key is present, mIsGetNas
     * becomes true, and mIsNasAdded becomes true only for a non-empty list. Parse errors are
     * printed and leave both flags unchanged.
     */
    private fun getNasAddedList() {
        val device = IPCManager.getInstance().getDevice(mEntity!!.mDevice.uId)
        device.getNasAddedList(object : IPanelCallback {
            override fun onComplete(result: Boolean, reply: Any?) {
                if (result && reply != null) {
                    try {
                        val jsonObject = JSON.parseObject(reply.toString())
                        val messageObject = jsonObject.getJSONObject("data")
                        if (messageObject.containsKey("samba_list")) {
                            val data = messageObject.getString("samba_list")
                            val nasAddedListResponseEvent = Gson().fromJson(data, NasAddedListResponseEvent::class.java)
                            mEntity!!.mIsGetNas = true
                            mEntity!!.mIsNasAdded = (nasAddedListResponseEvent.samba_list != null && !nasAddedListResponseEvent.samba_list.isEmpty())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    private fun getNetWork() {
        // Connect type 1 leads to a second query for the Wi-Fi name, and 0 shows the cable text on
        // row 45. Any other type leaves the row unchanged.
        mSettingHelp!!.commandGetNetworkInfo { networkInfo ->
            when (networkInfo.connectType) {
                1 -> {
                    getNetWorkWifi()
                }
                0 -> {
                    updateSubTitle(45, getString(R.string.network_cable_connection))
                }
            }
        }
    }

    /**
     * The SSID is stored on the entity and shown on row 45.
     */
    private fun getNetWorkWifi() {
        mSettingHelp!!.commandGetWifiName {
            mEntity?.wifiSSID = it
            updateSubTitle(45, it)
        }
    }

    /**
     * Row 53: locks only, hidden when offline outside local mode.
     */
    private val outDoorRemindVisible: Boolean get() {
        var visible = mIsDoorLock;
        if (!mEntity!!.mLocalMode && (!deviceIsOnline) && mIsDoorLock){
            visible = false;
        }
        return visible
    }

    /**
     * Row 24. Example: an isS3 device online in cloud mode first takes its support flag, then
     * !mLocalMode = true; it is not a lock or AOV, so the result is true. An offline non-lock
     * device keeps the computed value. An offline lock outside local mode gets false, even though
     * locks start from true.
     */
    private val powerManagerVisible: Boolean get() {
        var mobileInfoVisible = DeviceConfig.supportPirAndPowerManage(mEntity!!.mDevice)
        if (isDoorbell) {
            if (mEntity!!.mLocalMode || deviceIsOnline) {
                mobileInfoVisible = true
            }
        }
        if (DeviceConfig.isS3(mEntity!!.mDevice) || DeviceConfig.isS6(mEntity!!.mDevice)) {
            mobileInfoVisible = !mEntity!!.mLocalMode
        } else if (DeviceConfig.isA6K(mEntity!!.mDevice)) {
            mobileInfoVisible = !mEntity!!.mLocalMode
        }

        val visible = if (DeviceConfig.isLockDoor(mEntity!!.mDevice)
                || DeviceConfig.isAov(mEntity!!.mDevice)
        ) {
            true
        } else {
            mobileInfoVisible
        }
        return if (mEntity!!.mLocalMode || deviceIsOnline) {
            visible
        } else {
            if (mIsDoorLock) {
                false
            } else {
                visible
            }
        }
    }

    /**
     * Row 22: always shown for locks, shown for isA7B devices only outside local mode, hidden
     * otherwise.
     */
    private val screenSettingVisible: Boolean
        get() {
            var b = false
            if (DeviceConfig.isA7B(mEntity!!.mDevice)) {
                b = !mEntity!!.mLocalMode
            }

            return if (mIsDoorLock) {
                true
            } else {
                b
            }
        }

    /**
     * Row 6. The hide4GFunction flag applies only to devices that are neither isLing nor locks.
     * Otherwise the row follows supportFlowCardRecharge.
     */
    private val trafficVisible: Boolean
        get() {
            val allow4GSet =
                !DeviceConfig.isLing(mEntity!!.mDevice) && !DeviceConfig.isLockDoor(
                    mEntity!!.mDevice
                )
            if (ControlFunctionsHelp.hide4GFunction() && allow4GSet) {
                return false
            }
            var mobileInfoVisible = DeviceConfig.supportFlowCardRecharge(mEntity!!.mDevice)
            if (!mEntity!!.mLocalMode && !deviceIsOnline) {
                mobileInfoVisible = DeviceConfig
                    .supportFlowCardRecharge(mEntity!!.mDevice)
            }
            return mobileInfoVisible
        }

    /**
     * Row 45: only for devices without 4G detail that are not locks and not local monitors.
     */
    private val wifiNetVisible: Boolean
        get() {
            var wifiNetVisibility = false

            val support4GDetail = DeviceConfig.support4GDetail(mEntity!!.mDevice)
            if (!support4GDetail) {
                val isLockDoor = DeviceConfig.isLockDoor(mEntity!!.mDevice)
                if (!isLockDoor) {
                    if (isLocalMonitor) {
                        wifiNetVisibility = false
                    } else {
                        wifiNetVisibility = true
                    }
                }
            }

            return wifiNetVisibility
        }

    /**
     * Row 9: hidden for locks and for doorbells that are reachable (local or online), shown
     * otherwise.
     */
    private val videoSettingVisible: Boolean
        get() {
            var b = true
            if (isDoorbell) {
                b = !(mEntity!!.mLocalMode || deviceIsOnline)
            }
            return if (mIsDoorLock) {
                false
            } else {
                b
            }
        }

    /**
     * A fresh snapshot of the entity's PIR and firmware fields. It goes into the bundles of the
     * camera detail, PIR, voice and electric pages.
     */
    private val settingBean: SettingBean
        get() {
            val settingBean = SettingBean()
            settingBean.currentPirSensityValue = mEntity!!.currentPirSensityValue
            settingBean.currentPirValue = mEntity!!.currentPirValue
            settingBean.deviceFirmwareVersion = mEntity!!.deviceFirmwareVersion
            settingBean.deviceModel = mEntity!!.deviceModel
            return settingBean
        }

    /**
     * The network check applies only outside local mode. The requested value is the opposite of
     * what switchIsOpen reports for child_lock_status. The reply's status updates row 34 and the
     * device copy.
     */
    private fun imgChildModeClick() {

        if (!mEntity!!.mLocalMode) {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(ResourceUtil.getString(R.string.no_network_click))
                return
            }
        }

        val child_lock_status = mEntity!!.mDevice.child_lock_status
        val setChildMode = !CharacteristicUtil.getInstance().switchIsOpen(child_lock_status)

        mSettingHelp!!.setChildModeSwitch(
            if (setChildMode) 1 else 0,
            object : SetChildModeSwitchListener {
                override fun getResultData(setChildModeSwitchResp: SetChildModeSwitchResp) {
                    val child_lock_status = setChildModeSwitchResp.getChild_lock_status()

                    updateSwitch(
                        34,
                        child_lock_status == 1
                    )
                    mEntity!!.mDevice.setChild_lock_status(child_lock_status)
                    ToastUtil.showToast(ResourceUtil.getString(R.string.set_success))
                }
            })
    }

    /**
     * Reads strings from the application object, so it works even when no activity is on top.
     */
    fun getString(@StringRes res: Int): String {
        return AApplication.getInstance().getString(res)
    }

    /**
     * Sends several queries at once, and each reply hides the loading tip, so the tip disappears
     * at the first reply. Record quality 0 shows HD on row 9, and any other value shows SD. PIR
     * values are only stored, for settingBean.
     */
    private fun initDeviceStatusByP2P() {
        showLoadingTip(true, getString(R.string.data_getting))

        commandGetDeviceInfo()
        getFlipMirror()

        mSettingHelp!!.commandGetSdCardRecordQuality(object : GetRecordQualityListener {
            override fun onResult(quality: Int) {
                LogUtils.e("获取录像质量: $quality")
                showLoadingTip(false)
                mEntity!!.mDevice.setRecordQuality(quality)

                val recordName = if (mEntity!!.mDevice
                        .getRecordQuality() == 0
                ) getString(R.string.hd) else getString(R.string.sd)

                updateSubTitle(9, recordName)
            }
        })

        getBuzzerStatus()

        mSettingHelp!!.commandGetPirSetting(object : GetPirResultListener {
            override fun onResult(currentPirValue: Int, currentPirSensityValue: Int) {
                showLoadingTip(false)
                mEntity!!.currentPirValue = currentPirValue
                mEntity!!.currentPirSensityValue = currentPirSensityValue
            }
        })
    }

    /**
     * If the NAS state was not fetched yet and isBelvirex is false, only the fetch is started and no
     * screen opens on this click. In every other case, the add screen opens when no NAS is added
     * and the config screen opens otherwise.
     */
    private fun jumpNasActivity() {
        LogUtils.i("mIsGetNas:" + mEntity!!.mIsGetNas)
        if (!mEntity!!.mIsGetNas) {
            if (!isBelvirex) {
                getNasAddedList()
            } else {
                if (!mEntity!!.mIsNasAdded) {
                    val intent = Intent(getActivity(), NasAddActivity::class.java)
                    intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
                    getActivity()?.startActivity(intent)
                } else {
                    val intent = Intent(getActivity(), NasStorageConfigActivity::class.java)
                    intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
                    getActivity()?.startActivity(intent)
                }
            }
        } else {
            if (!mEntity!!.mIsNasAdded) {
                val intent = Intent(getActivity(), NasAddActivity::class.java)
                intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
                getActivity()?.startActivity(intent)
            } else {
                val intent = Intent(getActivity(), NasStorageConfigActivity::class.java)
                intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
                getActivity()?.startActivity(intent)
            }
        }
    }

    private fun keepAliveLockDoor() {
        if (mSettingHelp != null) {
            //执行门锁peek唤醒
            mSettingHelp!!.wakeUpLockDoor(null)
            mSettingHelp!!.keepAliveLockDoor(30, null)
        }

        LockWakeupHelper.setAlarm(mIntervalTime)
    }

    /**
     * Outside local mode a network is required, and a saving-power isLing device that is not
     * online gets the sleep dialog instead. The value sent comes from switchValues on the current
     * LED value, and the reply's LED value drives row 30.
     */
    private fun lightSwitchClick() {
        if (!mEntity!!.mLocalMode) {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(getString(R.string.current_network_unavailable))
                return
            }
        }
        // Ling 设备处于省电状态且不在线时 不允许该操作
        if (DeviceConfig.isLing(mEntity!!.mDevice) &&
            DeviceConfig.isSavingPowerStatus(mEntity!!.mDevice)
        ) {
            if (!DeviceConfig.isLingOnLine(mEntity!!.mDevice)) {
                DialogHelper.showSleepTipsDialog(getActivity(), null)
                return
            }
        }

        val switchValue =
            DeviceListUtil.getInstance().switchValues(mEntity!!.mDevice.getLed())

        MainEventClsLogger.reportEvent(
            "2",
            if (switchValue == 1) "devices_setting_pilot_lamp_open" else "devices_setting_pilot_lamp_close",
            "devices_setting"
        )

        if (mSettingHelp != null) {
            mSettingHelp!!.setLedStatus(switchValue, object : LedStatusListener {
                override fun getResultData(led: Int) {
                    mEntity!!.mDevice.setLed(led)
                    updateSwitch(30, led == 1)
                    ToastUtil.showToast(getString(R.string.set_success))
                }
            })
        }
    }

    /**
     * Local-monitor variant used by onCreate: only device info and flip state are queried.
     */
    private fun localInitDeviceStatusByP2P() {
        showLoadingTip(true, getString(R.string.data_getting))
        commandGetDeviceInfo()
        getFlipMirror()
    }

    private fun lockQueryDeviceUpdateProgress() {
        // Started from showUpgradeDialog for locks, after any earlier countdown is destroyed.
        // Progress replies drive the dialog. If the countdown ends without
        // queryLockUpgradeProgressResponse stopping it, the dialog closes and the failure page
        // opens. lockUpgradeDialog must already exist, and showUpgradeDialog creates it first.
        TimeDownUtil.getInstance()
            .onTimeStart(LOCK_UPDATE_TOTAL_TIME, 1, object : TimeDownUtil.TimeListenerCallBack {
                override fun onTimeTick(tick: Long) {
                    LogUtils.d("upgrade", "time = $tick")

                    isUpdateVersion = true
                    // Example: ticks 590 and 580 send a query, while 589 down to 581 do not.
                    if (tick.toInt() % 10 == 0) {
                        mSettingHelp!!.queryLockUpgradeProgress(object : QueryLockUpgradeProgressListener {
                            // Each reply goes to queryLockUpgradeProgressResponse, which filters by
                            // device, handles failure and drives the dialog to its end.
                            override fun getResultData(resp: CommonPublicMqttRespBean) {
                                queryLockUpgradeProgressResponse(resp)
                            }
                        })
                    }
                }

                override fun onTimeFinish() {
                    isUpdateVersion = false
                    lockUpgradeDialog!!.dismiss()
                    showLoadingTip(false)
                    // The failure page receives the firmware-update title, the lock upgrade
                    // failure text and the device.
                    IntentUtil.enterAddUserInfoFailedActivity(getActivity(),
                        getString(R.string.firmware_update),
                        getString(R.string.lock_mbq_fw_update_fail),
                        false,
                        -1, mEntity!!.mDevice, false, mEntity!!.mDevice
                            .getUId(),
                        true, false)
                }
            })
    }

    private fun lockVolumeSetting() {
        if (mEntity!!.mDevice.isLockSavePowerMode()) {
            //为了正确处理用户操作，此处给出省电模式下不支持门锁音量设置功能的友好提示
            ToastUtil.showToast(getString(R.string.lock_power_save_model_hint))
            return
        }

        // 已显示门锁电量提示时不再进入音量设置
        if (LockPowerTipDialogUtil.showMA2LockPowerTipToast(getActivity(), mEntity!!.mDevice)) {
            return
        }
        IntentUtil.enterLockVolumeSettingActivity(getActivity(), mEntity!!.mDevice)
    }

    /**
     * When the SD card state is not fetched and isBelvirex is true, nothing happens.
     */
    private fun nasNetworkStorage() {
        if (mEntity!!.mSDCardIsGet) {
            if (mEntity!!.mIsNewSDCard) {
                newSDCard()
            } else {
                oldSDCard()
            }
        } else {
            if (!isBelvirex) {
                querySdCard()
            }
        }
    }

    private fun onLightControl() {

        // Request code 153 is matched in onActivityResult, which reads the "light" extra into
        // yellowLight and refreshes row 32.
        val intent = Intent(getActivity(), NewLightControlActivity::class.java)
        intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
        getActivity()?.startActivityForResult(intent, 153)
    }

    /**
     * 查找设备详情
     */
    private fun queryDeviceDetail(uid: String) {
        // A one-element query. The first device of a non-empty reply is shown through
        // ShowDeviceDetailTask on the UI thread, while an empty list or a failure does nothing.
        // onNoFirmware calls this for MA2 locks.
        val presenter = SearchDevicePresenterImpl()
        val list = ArrayList<String>()
        list.add(uid)
        presenter.queryDeviceDetail(list, object : SearchDevicePresenterImpl.DeviceDetailCallback {
            override fun getDeviceDetailSuccess(deviceInfoList: List<NewDeviceInfo?>?) {
                if (deviceInfoList!!.isNotEmpty()) {
                    val deviceInfo = deviceInfoList[0]!!
                    getActivity()?.runOnUiThread(ShowDeviceDetailTask(this@DeviceSettingHandle,deviceInfo))
                }
            }

            override fun getDeviceDetailFail(message: String?) {

            }
        })
    }

    /** 显示 锁版本更新进度*/
    private fun setLockUpgradeProgressFull() {
        lockUpgradeDialog!!.setProgressNum(100)
    }

    private fun onLockUpgradeFinished() {
        lockUpgradeDialog?.dismiss()
        ToastUtil.showToast(ResourceUtil.getString(R.string.lock_upgrade_success))
        getCurrentActivity()?.finish()
    }

    /** 查询SD卡状态*/
    private fun querySdCard() {
        // The reply must hold "data" with integer StorageTotalCapacity and StorageRemainCapacity.
        // These mark the card as fetched and old-style (mIsNewSDCard false) and set the capacities
        // that oldSDCard later judges: above 0 is usable, -1 is an error, -2 is formatting.
        IPCManager.getInstance().getDevice(mEntity!!.mDevice.uId)
            .getSdCardInfo(object : IPanelCallback {
                override fun onComplete(success: Boolean, data: Any?) {
                    if (success && data != null) {
                        val json = data.toString()
                        try {
                            val obj = JSON.parseObject(json).getJSONObject("data")
                            val storageTotalCapacity = obj.getInteger("StorageTotalCapacity")
                            val storageRemainCapacity = obj.getInteger("StorageRemainCapacity")
                            mEntity!!.mSDCardIsGet = true
                            mEntity!!.mIsNewSDCard = false
                            mEntity!!.storageTotalCapacity = storageTotalCapacity.toFloat()
                            mEntity!!.storageRemainCapacity = storageRemainCapacity.toFloat()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }
                }
            })
    }

    /** 切换继电器1开关*/
    private fun relaySwitch1() {
        if (isBelvirex) {
            // Relay switching only runs when isBelvirex is set. An unknown state does nothing, rather
            // than guessing a direction.
            if (mEntity!!.mDevice == null || TextUtils.isEmpty(mEntity!!.mDevice.relay1Switch)) {
                return
            }
            try {
                val value = mEntity!!.mDevice.relay1Switch
                // Example: relay1Switch "1" sends 0, and "0" sends 1. A string that is not a
                // number ends in the catch with nothing sent. The reply value becomes the new
                // string, and both relay rows are redrawn.
                val switchStatus = if (1 == Integer.parseInt(value)) 0 else 1
                mSettingHelp!!.setRelaySwitch(switchStatus, 1, object : SetRelayListener {
                    override fun getResultData(setRelayResp: SetRelayResp) {
                        mEntity!!.mDevice.relay1Switch = setRelayResp.value.toString()
                        updateLocalRelaySwitchUI()
                        ToastUtil.showToast(ResourceUtil.getString(R.string.set_success))
                    }
                })
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

        }
    }

    /** 切换继电器2开关*/
    private fun relaySwitch2() {
        // Same toggle as relaySwitch1, for relay 2, with the same early return on an unknown
        // state.
        if (isBelvirex) {
            if (mEntity!!.mDevice == null || TextUtils.isEmpty(mEntity!!.mDevice.relay2Switch)) {
                return
            }
            try {
                val value = mEntity!!.mDevice.relay2Switch
                val relay2Switch = if (1 == Integer.parseInt(value)) 0 else 1
                mSettingHelp!!.setRelaySwitch(relay2Switch, 2, object : SetRelayListener {
                    override fun getResultData(setRelayResp: SetRelayResp) {
                        mEntity!!.mDevice.relay2Switch = setRelayResp.value.toString()
                        updateLocalRelaySwitchUI()
                        ToastUtil.showToast(ResourceUtil.getString(R.string.set_success))
                    }
                })
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

        }
    }

    /** 显示删除设备弹窗*/
    private fun removeCamera() {
        // Own devices whose cloud storage is OPEN or EXPIRE_SOON get the stronger delete warning,
        // and shared devices or other states get the plain one. Confirming dismisses the dialog
        // and starts the unbind chain in taskDeleteDevice.
        if (getActivity() == null) {
            ToastUtil.showToast(getString(R.string.unknown_error))
            return
        }
        val msg: String
        if (mEntity!!.mDevice.selfDevice()) {
            if ("OPEN".equals(mEntity!!.mDevice.csDisplay, ignoreCase = true)) {
                msg = ResourceUtil.getString(R.string.sure_delete_this_device1)

            } else if ("EXPIRE_SOON".equals(mEntity!!.mDevice.csDisplay, ignoreCase = true)) {
                msg = ResourceUtil.getString(R.string.sure_delete_this_device1)
            } else {
                msg = ResourceUtil.getString(R.string.sure_delete_this_device)
            }
        } else {
            msg = ResourceUtil.getString(R.string.sure_delete_this_device)
        }
        DialogHelper.deleteCommonDialog(
            getActivity(),
            ResourceUtil.getString(R.string.tips),
            msg
        ) {
            NormalDialog.getInstance().dismissFunctionDialog()
            taskDeleteDevice(
                getActivity(),
                mEntity!!.mDevice,
                mEntity!!.mDeviceIndex,
                RemoveCameraCallback(this)
            )
        }
    }

    /** 请求固件版本信息*/
    private fun requestVersionUpdate() {
        // 发起获取最新版本的网络请求
        val list = ArrayList<String>()
        // Same request as the newUpdate branch of getFirmwareStates. During the upgrade countdown,
        // a reply with no firmware reaches onNoFirmware with isUpdateVersion set, which ends the
        // upgrade as a success.
        list.add(mEntity!!.mDevice.uId)
        if (firmwarePresenter != null) {
            firmwarePresenter!!.onGetFirmwareData(
                list,
                VersionCompareUtil.versionFormat(mEntity!!.mDevice.deviceVersion)
            )
        }
    }

    /** 点击433设备*/
    private fun sensorClick() {
        val intent = Intent(getActivity(), Sensor433ListActivity::class.java)
        intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
        if (getActivity() != null) {
            getActivity()!!.startActivity(intent)
        }
    }

    /** 设置翻转*/
    private fun setLcdRotation() {
        // Row 20 shows on when lcdRotation is 3, so 3 asks for CLOSE and any other value asks for
        // OPEN. The reply's code becomes the new lcdRotation.
        val fme =
            if (mEntity!!.mDevice.lcdRotation == 3) FlipMirrorEnum.CLOSE else FlipMirrorEnum.OPEN
        mSettingHelp!!.setFlipMirror(fme, true, object : FlipMirrorListener {
            override fun getResultData(resultData: FlipMirrorEnum) {
                mEntity!!.mDevice.lcdRotation = resultData.code
                updateSwitch(20, resultData == FlipMirrorEnum.OPEN)
                ToastUtil.showToast(getString(R.string.set_success))
            }
        })
    }

    /** 设置静音*/
    @SuppressLint("CheckResult")
    private fun setLiveMute() {
        // Toggles between 0 and 1: 0 gives (0+1)%2 = 1, and 1 gives 2%2 = 0. The cached value and
        // row 11 change only after the server answers with error_code "0".
        val status = (mEntity!!.mDevice.deviceInfo.liveMuteSwitch + 1) % 2
        showLoadingTip()
        val bodyMap = LinkedHashMap<String, Any>()
        val v2Header = HeaderHelper.getV2Header(mEntity?.mDevice?.uId)
        bodyMap["header"] = v2Header
        bodyMap["device_id"] = mEntity?.mDevice?.uId ?: ""
        bodyMap["live_mute_switch"] = status

        MainEventClsLogger.reportEvent(
            "2",
            if (status == 1) "devices_setting_mute_open" else "devices_setting_mute_close",
            "devices_setting"
        )

        // The request runs on the io scheduler and the callbacks run on the main thread. There the
        // loading tip shown above is hidden on both success and error.
        RequestUtils.createMainApi(CloudApiV5::class.java)
            .updateDeviceMuteSwitch(RequestUtils.createRequestBody(bodyMap))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : Observer<NewBaseHeader> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: NewBaseHeader) {
                    showLoadingTip(false)
                    if ("0" == t.error_code) {
                        //成功
                        updateSwitch(11, status == 1)
                        mEntity!!.mDevice.deviceInfo.liveMuteSwitch = status
                        ToastUtil.showToast(this@DeviceSettingHandle.getString(R.string.set_success))
                    } else {
                        ToastUtil.showToast(this@DeviceSettingHandle.getString(R.string.set_fail))
                    }
                }

                override fun onError(e: Throwable) {
                    showLoadingTip(false)
                    ToastUtil.showToast(this@DeviceSettingHandle.getString(R.string.set_fail))
                }

                override fun onComplete() {

                }

            })

    }

    /** 设置wi-fi网络*/
    private fun setNetworkWifi() {
        // Both pages use request code 4. onActivityResult refreshes row 45 from the
        // "connected_WiFi" extra and also re-requests the call-package status.
        if (DeviceConfig.GetWifiDetect(mEntity!!.mDevice)) {
            toStartActivity(WifiOptionsActivity::class.java, 4)
        } else {
            toStartActivity(NewWifiListActivity::class.java, 4)
        }
    }

    /** PIR设置*/

    private fun setPir() {
        // Request code 9 matches an empty branch of onActivityResult. Only the SettingHelp rebuild
        // and the SDCARD_FORMAT_RESULT read at its end apply.
        Router.toStartActivityForResult(
            getActivity(),
            PirSettingActivity::class.java,
            CommonData.getBundle(mEntity!!.mDevice, settingBean),
            9
        )
    }

    /** 设置WDR模式*/
    private fun setSupportHdrMode() {
        if (getActivity() == null) {
            ToastUtil.showToast(getString(R.string.unknown_error))
            return
        }
        val result = DeviceListUtil.getInstance().switchValues(mEntity!!.mDevice.supportHdrMode)
        LogUtils.d(TAG, "wdrModeReq = $result")

        if (mSettingHelp != null) {
            mSettingHelp!!.setWdrModeSwitch(result, object : SetWdrModeListener {
                override fun getResultData(resultData: Int) {
                    LogUtils.d(TAG, "wdrModeResp = $resultData")
                    mEntity!!.isSupportHdrMode = (resultData == 1)
                    mEntity!!.mDevice.supportHdrMode=resultData
                    updateSwitch(19, resultData==1)
                    ToastUtil.showToast(ResourceUtil.getString(R.string.set_success))
                }
            })
        }
    }

    /** 设置时区*/
    private fun setTimeZone() {
        // Request code 7 returns DEVICE_INFO, whose time zone refreshes row 44.
        if (mEntity!!.mDevice.isLockSavePowerMode) {
            ToastUtil.showToast(getString(R.string.lock_power_save_model_hint))
            return
        }
        toStartActivity(NewTimeZoneActivity::class.java, 7)
    }

    /** 设置语音提示*/
    private fun setVoice() {
        // Request code 17 lands in the light-intensity branch of onActivityResult, which takes the
        // returned DEVICE_INFO and rebuilds row 31's subtitle.
        Router.toStartActivityForResult(
            getActivity(),
            DeviceVoiceActivity::class.java,
            CommonData.getBundle(mEntity!!.mDevice, settingBean), 17
        )
    }

    private fun showDeviceTimeSynDialog() {
        val normalDialog = NormalDialog.getInstance()
        normalDialog.showFunctionDialog(
            activity,
            getString(R.string.device_time_syn),
            getString(R.string.phone_time_syn_device),
            getString(R.string.ok),
            getString(R.string.cancel), true
        )
        normalDialog.setOnButtonOkListener(object : NormalDialog.OnButtonOkListener {
            override fun onClick() {
                // Belvirex devices sync through a settings command with a callback. Others go through
                // the local-mode controller, with a loading tip shown first.
                if (isBelvirex) {
                    mSettingHelp!!.commandSyncPoneTimeToDevice(timeSyncCallback())
                } else {
                    showLoadingTip()
                    // The local path sends the phone time as whole seconds, for example 12345678
                    // ms becomes 12345.
                    val mTimeStamp = (System.currentTimeMillis() / 1000).toInt()
                    AliLocalModeSettingsCtrl.getInstance().setDeviceTime(mTimeStamp)
                }
            }
        })
    }

    fun showHasNew(isHasNew: Boolean) {
        updateShowNewVersionIcon(48, isHasNew)
    }

    /**
     * Every loading change goes to the Flutter page as an event. isShow may be null, as
     * firmwareOnClick passes. The message defaults to the setting_wait string, read again on each
     * call.
     */
    fun showLoadingTip(isShow: Boolean? = true, message: String? = getString(R.string.setting_wait)) {
        val map: MutableMap<String, Any?> = LinkedHashMap()
        map.put("type", "device_setting_toast_load")
        map.put("showLoading", isShow)
        map.put("loadingLoad", true)
        map.put("loadingTitle", message)

        MixStacksManager.sendEvent2Flutter(map)
    }

    private fun showNoSdNotNasNetworkStorageDialog(content: String) {
        // Only one such dialog at a time: while one is visible, this call does nothing.
        val isShowing = noSdConfirmDialog?.isShowing ?: false
        if (isShowing) {
            return
        }

        noSdConfirmDialog = ConfirmDialog(activity)
        noSdConfirmDialog?.setContent(content)
        noSdConfirmDialog?.setBtnStr(getString(R.string.ok))
        noSdConfirmDialog?.showDialog()
        noSdConfirmDialog?.setCanceledOnTouchOutside(false)
    }

    private fun showPtzDialog() {
        // Returns when no activity is on top. The calibration button starts the player page
        // through PtzCalibrateHelper with the current online state. The dialog is shown only while
        // the activity is neither finishing nor destroyed.
        val mActivity: Activity = activity ?: return
        val commonDialog = CommonDialog(
            mActivity, mActivity.getString(R.string.tips),
            mActivity.getString(R.string.ptz_dialog_tips),
            mActivity.getString(R.string.gimbal_calibration),
            mActivity.getString(R.string.cancel),
            true,
            { }) {
            PtzCalibrateHelper.startPlayerActivity(
                mActivity, mEntity!!.mDevice, deviceIsOnline
            )
        }
        commonDialog.setTextAlignment(5)
        if (!mActivity.isFinishing && !mActivity.isDestroyed) {
            commonDialog.show()
        }
    }

    private fun showToDevListDialog() {
        // Shown by the non-lock countdown's onTimeFinish, after the progress dialog is dismissed.
        val toDevDialog = CommonConfirmDialog(activity)
        toDevDialog.setContent(getString(R.string.upgrade_to_device_list))
        toDevDialog.setOkClickListener(toDevListOkClickListener(toDevDialog))
        toDevDialog.showDialog()
    }

    /**
     * Each dialog is created once and shown again later. Any earlier countdown is destroyed before
     * a new one starts, so only one timer runs. Locks get the lock dialog and
     * lockQueryDeviceUpdateProgress, and other devices get the countdown below.
     */
    private fun showUpgradeDialog(isAli: Boolean) {
        LogUtils.d("upgrade", "开始更新倒计时")

            if (mIsDoorLock) {
                if (lockUpgradeDialog == null) {
                    lockUpgradeDialog = DialogHelper.upgradeAlgorithmDialog(activity, 10)
                } else {
                    lockUpgradeDialog?.show()
                }
            } else {
                if (upgradeDialog == null) {
                    upgradeDialog = DialogHelper.upgradeDialog(activity)
                } else {
                    upgradeDialog?.show()
                }
            }

        LogUtils.d("upgrade", "开始更新倒计时~~~")
        TimeDownUtil.getInstance().onTimeDestroy()
        if (mIsDoorLock) {
            lockQueryDeviceUpdateProgress()
        } else {
            TimeDownUtil.getInstance()
                .onTimeStart(IPC_UPDATE_TOTAL_TIME, 1, object : TimeDownUtil.TimeListenerCallBack {
                    override fun onTimeFinish() {
                        isUpdateVersion = false
                        upgradeDialog?.dismiss()
                        showToDevListDialog()
                    }

                    override fun onTimeTick(mCurrentTime: Long) {
                        LogUtils.d("upgrade", "time = $mCurrentTime")
                        // Ticks are skipped once the top activity is gone or finishing.
                        if (activity == null || activity?.isFinishing == true) return
                        if (upgradeDialog != null) {
                            isUpdateVersion = true
                            val checkTime = mCurrentTime.toInt()
                            // Every other tick: advance the progress bar by a random step
                            // (capped at MAX) and poll the device for the new version.
                            if (checkTime % 2 == 0) {
                                // The bar shows the value from the previous step before adding.
                                // For example it shows 1, then 4 next time after a step of 3, and
                                // 98 plus 4 is cut to MAX, 99.
                                upgradeDialog?.setProgressNum(progressNum)
                                progressNum += rand.nextInt(5)
                                if (progressNum > MAX) {
                                    progressNum = MAX
                                }
                                if (isAli) {
                                    if (mCurrentTime < 90L) {
                                        mUpgradePresenter = SettingAliFirmwareUpgradeImpl()
                                        mUpgradePresenter?.getFirmware(
                                            mEntity,
                                            firmwareUpdateCallback(this@DeviceSettingHandle)
                                        )
                                    }
                                } else {
                                    if (mCurrentTime < 110L) {
                                        requestVersionUpdate()
                                    }
                                }
                            }
                        }
                    }
                })
        }

    }

    private fun stopRecordSwitch() {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable))
            return
        }
        // Nothing happens without a Belvirex device bean.
        val mDevice = mEntity!!.mDevice.belvirexDeviceBean ?: return
        // The value comes from switchValues on low_battery_push_switch. The network check here
        // applies in local mode too. The reply updates the device and row 42.
        var switchValues = mDevice.low_battery_push_switch
        switchValues = DeviceListUtil.getInstance().switchValues(switchValues)
        MainEventClsLogger.reportEvent(
            "2",
            if (switchValues == 1) "devices_super_stop_recording_open" else "devices_super_stop_recording_close",
            "devices_setting"
        )
        mSettingHelp!!.setLowBatteryStopRecordSwitch(switchValues, object : LowBatteryStopRecordStatusListener {
            override fun getResultData(lowStopSwitch: Int) {
                mEntity!!.mDevice.setLowBatteryStopRecord(lowStopSwitch)
                ToastUtil.showToast(getString(R.string.set_success))
                updateSwitch(42, lowStopSwitch == 1)
            }
        })
    }

    /**
     * Requires a login token, and only devices owned by the user (selfDevice) are unbound.
     * isPlatformBelvirex devices use belvirexUnBindDevice. isPlatformAli 4G devices use a manual
     * unbind followed by ali_unbindDevice, and other isPlatformAli devices use ali_unbindDevice
     * directly. Each failure callback ends in callback.fail().
     */
    private fun taskDeleteDevice(
        activity: Activity?, deviceInfo: NewDeviceInfo,
        isSettingFragmentActivity: Int,callback :DeviceSettingAdapter.DeleteDeviceCallback
    ) {

        if (TextUtils.isEmpty(AccountManager.getToken())) {
            ToastUtil.showToast(
                R.string.token_empty_please_login_again, Toast.LENGTH_SHORT
            )
            return
        }

        // The deleting tip is shown before the platform is chosen.
        showLoadingTip(true,getString(R.string.deleting))
        if (deviceInfo.selfDevice()) {
            if (deviceInfo.isPlatformBelvirex) {
                presenter?.belvirexUnBindDevice(deviceInfo.uId, object :
                    DeviceBindOrUnbindPresenter.belvirexUnbindCallBack {
                    override fun belvirexUnbindDeviceSuccess(uid: String?) {
                        // The Belvirex path deletes by the device's own uId, while the Ali path below
                        // deletes by the iotId the unbind returns.
                        deleteDevice(deviceInfo.uId,callback)
                    }

                    override fun belvirexUnbindDeviceFail() {
                        callback.fail()
                    }
                })
            } else if (deviceInfo.isPlatformAli) {
                if (DeviceConfig.is4GDevice(deviceInfo)) {
                    presenter?.addManualUnbindDevice(deviceInfo.uId, object :
                        DeviceBindOrUnbindPresenter.aliAddManualUnbindDeviceCallBack {
                        override fun addManualUnbindDeviceError(msg: String?) {
                            ToastUtil.showToast(msg)
                            callback.fail()
                        }

                        override fun addManualUnbindDeviceSuccess(
                            iotId: String?,
                            baseHeader: NewBaseHeader?
                        ) {
                            presenter?.ali_unbindDevice(deviceInfo.uId,manualUnbindSuccessCallback(this@DeviceSettingHandle,callback))
                        }

                    })
                } else {
                    presenter?.ali_unbindDevice(deviceInfo.uId, object :
                        DeviceBindOrUnbindPresenter.aliUnbindCallBack {
                        override fun aliUnbindDeviceSuccess(iotId: String?) {
                            // Marks the device list for a forced refresh before the local
                            // deletion, which here looks the device up by the iotId that the
                            // unbind returns.
                            SharedPrefsManager.putBoolean("is_force_refresh_device_list", true)
                            deleteDevice(iotId,callback)
                        }

                        override fun aliUnbindDeviceFail() {
                            callback.fail()
                        }
                    })
                }
            }
        }
    }

    /**
     * Local monitors cannot rename. Request code 1 brings back "nickName", which updates the
     * device and row 1.
     */
    private fun titleNameOnClick() {
        if (isLocalMonitor) {
            return
        }
        toStartActivity(
            SetNickNameActivity::class.java,
            1
        )
    }

    private fun toAIAnalyze() {
        // Needs the banner that getAIBannerData fetched in onCreate. Before it arrives, or without
        // an algUserBanner, the tap does nothing.
        if (bannerData != null && bannerData!!.algUserBanner != null) {
            BannerHelp.clickBannerEvent(
                activity,
                bannerData!!.algUserBanner.title,
                bannerData!!.algUserBanner.url,
                "detection_banner",
                null,
                0,
                mEntity!!.mDevice.uId
            )
        }
    }

    private fun toIntelligentLinkage() {
        // Request code 10000 is read back in onActivityResult on RESULT_OK to take the updated
        // DEVICE_INFO.
        val intent = Intent(activity, IntelligentLinkageActivity::class.java)
        intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
        activity?.startActivityForResult(intent, 10000)
    }

    private fun toLightIntensity() {
        if (activity == null) {
            ToastUtil.showToast(getString(R.string.unknown_error))
            return
        }
        val intent = Intent(activity, LightIntensityActivity::class.java)
        intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
        activity?.startActivityForResult(intent, 17)
    }

    fun toMainDeviceListActivity() {
        // FLAG_ACTIVITY_CLEAR_TOP brings a running device list to the front and closes the pages
        // above it. The "OnRefresh" extra goes with it.
        val intent = Intent(activity, NewMainDeviceListActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("OnRefresh", "OnRefresh")
        activity?.startActivity(intent)
    }

    private fun toScreenSettingActivity() {
        if (activity == null) {
            ToastUtil.showToast(getString(R.string.unknown_error))
            return
        }
        // Locks go to the lock screen-time page. Other devices open ScreenSettingActivity with
        // code 18, which onActivityResult handles together with 19 to 21.
        if (mIsDoorLock) {
            enterLockScreenSetting()
        } else {
            val intent = Intent(activity, ScreenSettingActivity::class.java)
            intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
            activity?.startActivityForResult(intent, 18)
        }
    }

    private fun toShareDeviceList() {
        if (activity == null) return
        // Also uses request code 18, so its result goes through the same DEVICE_INFO branch as the
        // screen setting page.
        Router.toShareDeviceActivityForResult(
            activity,
            mDeviceInfo,
            18
        )
    }

    /**
     * Shared launcher. It needs an entity with a device and a top activity, and it passes the
     * time-zone data, the time zone, the whole entity and the device, so each target page reads
     * the same extras. The request code decides which onActivityResult branch reads the result.
     */
    private fun toStartActivity(activityCls: Class<*>, requestCode: Int) {
        if (mEntity == null || mEntity!!.mDevice == null) return
        if (activity == null) return
        val intent = Intent()
        intent.putExtra("timeZoneData", mEntity!!.timeZoneData)
        intent.putExtra("timeZone", mEntity!!.timeZone)
        intent.putExtra("DEVICE_SETTING_ENTITY", mEntity)
        intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
        intent.setClass(activity!!, activityCls)
        activity?.startActivityForResult(intent, requestCode)
    }

    private fun toVideoCallActivity() {
        if (activity == null) {
            ToastUtil.showToast(getString(R.string.unknown_error))
            return
        }
        val intent = Intent(activity, VideoCallActivity::class.java)
        intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
        activity?.startActivityForResult(intent, 19)
    }

    private fun transferDevice() {
        if (activity == null) {
            ToastUtil.showToast(getString(R.string.unknown_error))
            return
        }
        val intent = Intent(activity, TransferDeviceActivity::class.java)
        intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
        activity?.startActivity(intent)
    }

    /**
     * Reports an AI voice change to Flutter. Types 1 and 5 send a Boolean switchStatus, true only
     * when the value is 1. Type 2 sends the package URL, 3 the wake sensitivity and 4 the volume
     * as a Double; any other type sends only type and status.
     */
    private fun updateAiVoiceSetting(type: Int, setAiVoiceSettingResp: SetAiVoiceSettingResp) {

        val params = mutableMapOf<String, Any?>()
        params["type"] = "device_ai_voice_setting_status"
        params["settingType"] = type
        params["status"] = setAiVoiceSettingResp.status
        when (type) {
            1 -> {
                // AI对话
                params["switchStatus"] = setAiVoiceSettingResp.aiChatEnable?.toInt() == 1
            }

            2 -> {
                // AI语音
                params["voicePkgUrl"] = setAiVoiceSettingResp.url
            }

            3 -> {
                // 唤醒灵敏度
                params["wakeSensitivity"] = setAiVoiceSettingResp.wakeSensitivity
            }

            4 -> {
                // 回复音量大小
                params["replyVolume"] = setAiVoiceSettingResp.replyVolume?.toDouble()
            }

            5 -> {
                // 字幕开关
                params["switchStatus"] = setAiVoiceSettingResp.subtitleEnable?.toInt() == 1
            }
        }

        MixStacksManager.sendEvent2Flutter(params)
    }

    private fun updateCameraPhotoCallback(params: MutableMap<String, Any?>, url: String?) {

        params["settingCameraUrlString"] = url
        MixStacksManager.sendEvent2Flutter(params)
    }

    /**
     * Redraws rows 39 and 40 from the cached strings, each only when the device supports that
     * relay and its string is not empty. "1" is on and any other number is off. A string that is
     * not a number ends the method in the catch.
     */
    private fun updateLocalRelaySwitchUI() {
        if (mEntity!!.mDevice == null) {
            return
        }

        try {
            if (DeviceConfig.supportRelaySwitchOne(mEntity!!.mDevice) && !TextUtils.isEmpty(mEntity!!.mDevice.relay1Switch)) {
                val b = 1 == Integer.parseInt(mEntity!!.mDevice.relay1Switch)
                updateSwitch(39, b)
            }
            if (DeviceConfig.supportRelaySwitchTwo(mEntity!!.mDevice) && !TextUtils.isEmpty(mEntity!!.mDevice.relay2Switch)) {
                val b = 1 == Integer.parseInt(mEntity!!.mDevice.relay2Switch)
                updateSwitch(40, b)
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

    }

    /**
     * Badge for a new version on a row. showHasNew uses it for row 48.
     */
    private fun updateShowNewVersionIcon(type: Int, bool: Boolean) {
        val params = mutableMapOf<String, Any?>()
        params["type"] = "device_setting_list_init_data_show_firmware_version_new"
        params["settingType"] = type
        params["switchStatus"] = bool
        MixStacksManager.sendEvent2Flutter(params)
    }

    /**
     * updateSubTitle, updateSwitch and updateShowNewVersionIcon all send a map in which "type"
     * names the event and "settingType" names the row.
     */
    fun updateSubTitle(type: Int, title: String?) {
        val params = mutableMapOf<String, Any?>()
        params["type"] = "device_setting_list_init_data_sub_status_title"
        params["settingType"] = type
        params["subStatusTitle"] = title
        MixStacksManager.sendEvent2Flutter(params)
    }

    /**
     * switchStatus is a plain Boolean, so callers first reduce device values to it, usually as
     * value == 1.
     */
    private fun updateSwitch(type: Int, isOpen: Boolean) {
        val params = mutableMapOf<String, Any?>()
        params["type"] = "device_setting_list_init_data_switch_status"
        params["settingType"] = type
        params["switchStatus"] = isOpen
        MixStacksManager.sendEvent2Flutter(params)
    }

    /**
     * 自动追踪设置
     */
    fun automaticTrackClick() {
        // Outside local mode a network is required. While cruise is on, tracking can only be
        // switched off: autoTrack 1 passes this check.
        if (!mEntity!!.mLocalMode && !NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable))
            return
        }
        //开启巡航,自动追踪无法设置
        if (mEntity!!.mDevice.cruise_switch == 1 && mEntity!!.mDevice.autoTrack != 1) {
            ToastUtil.showToast(getString(R.string.please_close_cruise_open_automatic_tracking))
            return
        }
        // The requested value comes from switchValues on the current autoTrack. The two checks
        // below block only when it is 1 and the sound alarm is on, read as buzzer == 1 or
        // alarmSoundSelect != 0 depending on the voice-alarm option.
        val switchValues = DeviceListUtil.getInstance().switchValues(mEntity!!.mDevice.autoTrack)
        if (!DeviceConfig.supportOptionVoiceAlarm(mEntity!!.mDevice)) {
            //声音报警开启 && 自动追踪开启
            if (mEntity!!.mDevice.buzzer == 1 && switchValues == 1 && !mEntity!!.mDevice.softwareFramework) {
                ToastUtil.showToast(getString(R.string.sound_alarm_open_auto_track_not_set))
                return
            }
        }

        // 自动跟踪和声音提示不能同时打开
        if (DeviceConfig.supportOptionVoiceAlarm(mEntity!!.mDevice)) {
            if (mEntity!!.mDevice.alarmSoundSelect != 0 && switchValues == 1 && !mEntity!!.mDevice.softwareFramework) {
                ToastUtil.showToast(getString(R.string.sound_alarm_open_auto_track_not_set))
                return
            }
        }

        var enentID = ""
        if (switchValues == 1) {
            enentID = "devices_setting_automatic_tracking_open"
        } else {
            enentID = "devices_setting_automatic_tracking_close"
        }
        MainEventClsLogger.reportEvent("2", enentID, "devices_setting")
        mSettingHelp!!.setAutoTrack(switchValues, object : AutoTrackListener {
            // The reply stores the value. setAutoTrackBg then pushes row 26 and, when tracking
            // turns on with the buzzer on, handles the sound alarm.
            override fun getResultData(autoTrack: Int) {
                mEntity!!.mDevice.autoTrack = autoTrack

                setAutoTrackBg(autoTrack)
                ToastUtil.showToast(ResourceUtil.getString(R.string.set_success))
            }
        })
    }

    /**
     * 黑光灯模式
     */
    fun blackLightModelClick() {
        val intent = Intent(activity, FillLightActivity::class.java)
        intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
        // 0x102 is request code 258, which onActivityResult handles by taking the returned device
        // and refreshing row 29 with getFillLightText.
        activity?.startActivityForResult(intent, 0x102)
    }

    /**
     * 打开摄像头切换页面
     */
    fun cameraSwitch() {
        // Request code 20 returns through the DEVICE_INFO branch shared with codes 18, 19 and 21.
        toStartActivity(CameraSwitchActivity::class.java, 20)
    }

    /**
     * 打开指示灯说明页面
     */

    fun clickIndicatorSwitchImg() {

        // The activity is cast to BelvirexFlutterBoostActivity below, so it must be alive. A failed
        // cast is swallowed by the catch.
        if (activity == null || activity!!.isFinishing || activity!!.isDestroyed) {
            return
        }

        if (mEntity == null) {
            return
        }
        if (mEntity!!.mDevice == null) {
            return
        }
        try {
            // The view model belongs to the host activity. The page rule for key "201" is observed
            // with that activity as owner, and a response without page_url is ignored.
            val cloudViewModel =
                ViewModelProvider(activity as BelvirexFlutterBoostActivity).get(CloudViewModel::class.java)
            val pageRules = cloudViewModel.getUrl("201")
            pageRules.observe(activity as BelvirexFlutterBoostActivity) { vasPageRespone ->
                if (vasPageRespone == null || vasPageRespone.page_url.isNullOrEmpty()) {
                    return@observe
                }

                // {"device_network":"4g"}
                val properties: MutableMap<String, Any> = HashMap()
                // The only property passed to the page says whether the device is 4G; other
                // devices send {"device_network":"wifi"}.
                properties["device_network"] =
                    if (NewDeviceConfig.is4GDevice(mEntity!!.mDevice)) "4g" else "wifi"
                val gson = Gson()
                val propertiesValue = gson.toJson(properties)
                CommonProblemActvity.startWith(
                    activity,
                    vasPageRespone.page_url,
                    activity?.getString(R.string.indicator_describe),
                    propertiesValue
                )
            }
        } catch (e: Exception) {

        }
    }

    /**
     * 关闭和打开云存储
     */
    fun cloudSwitchClick() {
        if ((activity == null || activity!!.isFinishing) || activity!!.isDestroyed) {
            return
        }
        if (!mEntity!!.mLocalMode && !NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable))
            return
        }
        //获取云存储状态
        if (mEntity!!.mDevice != null) {
            // The pause state is parsed again on each tap, and 0 means storage is in use. Turning
            // storage off needs confirmation, while turning it on goes straight to switchCloud.
            mEntity!!.mUseCloudStorage = DeviceListUtil.getInstance()
                .parseToInteger(mEntity!!.mDevice.cloudStoragePauseState) == 0
        }

        //关闭云存储的确认提示
        if (mEntity!!.mUseCloudStorage) {
            val dialog = NewConfirmOrCancelDialog(
                activity!!, ResourceUtil.getString(R.string.tips), ResourceUtil.getString(
                    R.string.close_cloud_storage_not_upload_video
                ),
                ResourceUtil.getString(R.string.cancel), ResourceUtil.getString(R.string.confirm_close)
            )
            dialog.setOnClickListener(object : NewConfirmOrCancelDialog.OnClickListener {
                override fun onOKClick() {
                    dialog.dismiss()
                    switchCloud()
                }

                override fun onCancelClick() {
                    dialog.dismiss()
                }
            })
            dialog.show()
        } else {
                switchCloud()
        }
    }

    /**
     * 设置AI语音/语音回复音量/唤醒灵敏度/语音包
     */
    fun deviceAiVoiceSettingItem(settingType: Int?, map: Map<*, *>?){
        // Code 0 opens the purchase page directly, skipping the in-use check of
        // toBuyAiVoiceAssistant. Codes 1 to 5 each send one setting and hand the reply to
        // updateAiVoiceSetting. Codes 1, 3, 4 and 5 also store the reply's value on the cached
        // deviceInfo, or 0 when the reply leaves it null.
        when (settingType) {
            0 ->{
                toBuyAiVoiceAssistant(true)
            }
            1 ->{
                val result = map?.get("switchStatus") as? Boolean
                // Anything other than an explicit false counts as enabled
                val aiEnable = result != false
                mSettingHelp!!.setAiVoiceSetting(addAiVoice = if (aiEnable) 1 else 0,
                    wakeSensitivity = null,
                    replyVolume = null,
                    aiChatEnable = null,
                    object : SetAiVoiceSettingListener {
                        override fun getResultData(bean: SetAiVoiceSettingResp) {
                            mEntity?.mDevice?.deviceInfo?.let { it.aiChatEnable = bean.aiChatEnable ?: 0}
                            updateAiVoiceSetting(settingType, bean)
                        }
                    })
            }
            2 ->{
                // A missing or empty package URL sends nothing. This reply only updates Flutter
                // and changes no cached field.
                val settingValue = map?.get("voicePkgUrl") as? String
                if(settingValue != null && settingValue.isNotEmpty()) {
                    mSettingHelp!!.setAiVoicePackage(settingValue, object : SetAiVoiceSettingListener {
                        override fun getResultData(bean: SetAiVoiceSettingResp) {
                            updateAiVoiceSetting(settingType, bean)
                        }
                    })
                }
            }
            3 ->{
                // A missing value, or one that is not an Int, is passed on as null.
                val settingValue = map?.get("wakeSensitivity") as? Int
                mSettingHelp!!.setAiVoiceSetting(addAiVoice = null,
                    wakeSensitivity = settingValue,
                    replyVolume = null,
                    aiChatEnable = null,
                    object : SetAiVoiceSettingListener {
                        override fun getResultData(bean: SetAiVoiceSettingResp) {
                            mEntity?.mDevice?.deviceInfo?.let { it.wakeSensitivity = bean.wakeSensitivity?:0 }
                            updateAiVoiceSetting(settingType, bean)
                        }
                    })
            }
            4 ->{
                val settingValue = map?.get("replyVolume") as? Int
                mSettingHelp!!.setAiVoiceSetting(addAiVoice = null,
                    wakeSensitivity = null,
                    replyVolume = settingValue,
                    aiChatEnable = null,
                    object : SetAiVoiceSettingListener {
                        override fun getResultData(bean: SetAiVoiceSettingResp) {
                            mEntity?.mDevice?.deviceInfo?.let { it.replyVolume = bean.replyVolume?:0 }
                            updateAiVoiceSetting(settingType, bean)
                        }
                    })
            }
            5 ->{
                val result = map?.get("switchStatus") as? Boolean
                val subtitleEnable = result != false
                mSettingHelp!!.setAiVoiceSetting(addAiVoice = null,
                    wakeSensitivity = null,
                    replyVolume = null,
                    aiChatEnable = if (subtitleEnable) 1 else 0,
                    object : SetAiVoiceSettingListener {
                        override fun getResultData(bean: SetAiVoiceSettingResp) {
                            mEntity?.mDevice?.deviceInfo?.let { it.subtitleEnable = bean.subtitleEnable?:0 }
                            updateAiVoiceSetting(settingType, bean)
                        }
                    })
            }
        }
    }

    /**
     * Each row code maps to one action. The same codes are the keys used by getSettingItemVisible
     * and getDeviceSettingInitData, and many of them first report a click event.
     */
    fun deviceSettingItemProtocol(settingType: Int?) {
        when (settingType) {
            1->{
                titleNameOnClick()
            }
            2->{
                algorithmLayout()
            }
            3->{
                toAIAnalyze()
            }
            4->{//AI智能分析-开启云录播
                // The cloud record page opens only when interruptOverClick() returns true.
                // Otherwise the tap is dropped.
                if (CommonUiHelper.interruptOverClick())
                toCloudRecordActivity()
            }
            56->{
                toBuyAiVoiceAssistant()
            }
            54->{
                toBuyAiAudioTranscription()
            }
            55->{
                toAiAudioTranscriptionRecord()
            }
            5->{//开通/续费云存储
                cloudSwitchClick()
            }
            6->{//话务充值
                trafficRecharge()
            }
            7->{//购买话务
                toTweCallCharge()
            }
            8->{//手机提醒
                phoneReminder()
            }
            9->{//录像
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_video_setting_click", "devices_setting");
                toSDCardSettingActivity()
            }
            10->{//门铃唤醒
                toSenseWarmSet()
            }
            11->{//实时音频
                setLiveMute()
            }
            12->{//图像旋转
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_image_flip_click", "devices_setting");
                imgFlipClick()
            }
            13->{//智能模式
                // The light-mode page opens through MixStacksManager with code 137.
                // onActivityResult then refreshes row 13 from lightMode.
                MixStacksManager.rout2NewLightModePage(mEntity, 137)
            }
            14->{//对讲管理
                intercomSet()
            }
            15->{//门铃管理
                doorbellSettingClick()
            }
            16->{//摄像头影音设置
                cameraSwitch()
            }
            17 -> {
                privacyMask()
            }
            18 -> {
                // Row 18 only reports the click. It has no action, and getSettingItemVisible
                // always hides it.
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_buzzer_click","devices_setting")
            }
            19 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_wide_dongtai_click","devices_setting")
                setSupportHdrMode()
            }
            20 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_screen_flip_click","devices_setting")
                setLcdRotation()
            }
            21 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_video_call_click","devices_setting")
                toVideoCallActivity()
            }
            22 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_screen_setting_click","devices_setting")
                toScreenSettingActivity()
            }
            23 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_intelligent_interconnection_click","devices_setting")
                toIntelligentLinkage()
            }
            24 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_power_management_click","devices_setting")
                setElectric()
            }
            25 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_volume_setting_click","devices_setting")
                lockVolumeSetting()
            }
            26 -> {
                automaticTrackClick()
            }
            27 -> {
                personTrackClick()
            }
            28 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_cloud_platform_calibration_click","devices_setting")
                gimbalCalibration()
            }
            57 -> {
                toCruiseSetActivity()
            }
            29 -> {
                blackLightModelClick()
            }
            30 -> {
                lightSwitchClick()
            }
            31 -> {
                toLightIntensity()
            }
            32 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_light_control_click","devices_setting")
                onLightControl()
            }
            33 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_night_settings_click","devices_setting")
                enterLockNightSetting()
            }
            34 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_child_lock_click","devices_setting")
                imgChildModeClick()
            }
            35 -> {
                batteryStatusClick()
            }
            36 -> {autoFocus()}
            37 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_night_settings_click","devices_setting")
                setVoice()
            }
            38 -> {setPir()}
            39 -> {relaySwitch1()}
            40 -> {relaySwitch2()}
            41 -> {sensorClick()}
            42 -> {stopRecordSwitch()}
            43 -> {toShareDeviceList()}
            44 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_timezone","devices_setting")
                setTimeZone()}
            45 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_wifi_network","devices_setting")
                setNetworkWifi()}
            46 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_equipment_parameter","devices_setting")
                cameraDetails()}
            47 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_4g_configuration","devices_setting")
                config4GDetail()}
            48 -> {//固件版本
                // Firmware taps do nothing for local monitors.
                if (isLocalMonitor) return
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_firmware_version","devices_setting");
                // The MCU package only counts when a main upgrade exists without a component "1" sub version
                val mainUpgrade = mEntity?.upgradeTaskBean?.mainUpgrade
                // Example: a main upgrade with no component "1" entry plus an MCU package gives
                // showMcu true. Any component "1" entry, or no main upgrade, gives false. showMcu
                // already includes !isHasSubVersion, so the second argument equals showMcu.
                val isHasSubVersion = mainUpgrade?.subVersions?.any { "1" == it.component }
                    ?: false
                val showMcu = mainUpgrade != null && !isHasSubVersion && mEntity?.upgradeTaskBean?.mcuUpgrade?.isHasPackage == true
                firmwareUpdateClick(true, !isHasSubVersion && showMcu)
            }
            49 -> {//转让设备
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_transfer_device","devices_setting");
                transferDevice()}
            50 -> {//删除设备
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_delete_device","devices_setting");
                removeCamera()}

            51 -> {
                nasNetworkStorage()}

            52 -> {// 设备时间同步
                showDeviceTimeSynDialog()
            }
            53 ->{//开门叫声提醒
                toLockOutDoorRemandActivity()
            }
        }
    }
    /**
     * The old flow's upgrade of a new Belvirex device: the setting service sends the device the
     * module's package (url and checksums) for [version], with updateData's sub versions; the reply
     * goes to updateFirmwareVersionResponse. Without a package or version nothing is sent, the
     * loading tip is hidden and the dialog's listener told of a cancel.
     */
    private fun startFirmwareUpgrade(
        activity: Activity, deviceId: String?, module: FirmwareUpdateResponse.MainVersionBean?,
        version: String?, listener: FirmwareUpdateDialog.OnClickListener
    ) {
        if (module == null || version.isNullOrEmpty()) {
            showLoadingTip(false)
            listener.onCancel()
            return
        }
        LogUtils.d("upgrade", "upgrade $deviceId to $version")
        mSettingHelp!!.updateFirmwareVersion(module.url ?: "", version, module.md5 ?: "", module.sha256 ?: "",
            updateData?.subversion, object : UpdateFirmwareListener {
                override fun getResultData(onResult: Int) {
                    updateFirmwareVersionResponse(onResult)
                }
            })
    }

    /**
     * The old flow's upgrade of a device that is no new Belvirex one: an Ali device takes the OTA
     * confirm of doFirmwareUpdate and its progress; the others have no upgrade to send.
     */
    private inner class KnoxUpgradePresenter {
        fun sendDoUpgrade(activity: Activity, deviceId: String?, version: String?) {
            LogUtils.d("upgrade", "do upgrade $deviceId to $version")
            doFirmwareUpdate(updateData)
        }
    }

    /**
     * Used by firmwareOnClick for every device that is not a new isBelvirex one.
     */
    private var knoxUpgradePresenter: KnoxUpgradePresenter? = KnoxUpgradePresenter()

    fun firmwareOnClick() {
        val activity = getActivity()
        // Depends on fwUpdateInfo reporting a new version; otherwise only the latest-version toast
        // appears. The dialog's update button shows the loading tip with a null flag before it
        // chooses the upgrade path.
        if (fwUpdateInfo != null && fwUpdateInfo!!.isHasNew()){
            val updateDialog = FirmwareUpdateDialog(activity)
            updateDialog.showUpdateDialog(fwUpdateInfo)
            updateDialog.setButtonOkListener(object : FirmwareUpdateDialog.OnClickListener {
                override fun onUpdate() {
                    showLoadingTip(null)
                    if (mEntity!!.isNewBelvirexDevice){
                        startFirmwareUpgrade(
                            activity!!,
                            mEntity!!.id,
                            mEntity!!.upgradeTaskBean?.upgradeModule,
                            mEntity!!.upgradeTaskBean?.version, this
                        )
                    }
                    else {
                        //无论是打铃还是普通设备，都调用固件升级接口
                        knoxUpgradePresenter!!.sendDoUpgrade(
                            activity!!,
                            mEntity!!.id,mEntity!!.upgradeTaskBean?.version
                        )
                    }
                }

                override fun onCancel() {}
            })
        }
        else{
            ToastUtil.showToast(R.string.good_current_latest_version, Toast.LENGTH_LONG)
        }

    }

    fun firmwareUpdateClick(isMultiFirmware: Boolean, isShowMcu: Boolean) {
        // Nothing happens in local mode, and a saving-power isLing device that is offline gets the
        // sleep dialog. With isMultiFirmware and device support, the versions page opens.
        // Otherwise, with newUpdate set, the dialog opens when a main or MCU package exists, and
        // in the remaining case firmwareOnClick takes over.
        if (mEntity!!.mLocalMode) return

        val activity = getActivity()
        if (activity == null) {
            ToastUtil.showToast(getString(R.string.unknown_error))
            return
        }
        //打铃正在休眠中，点击固件升级弹窗提醒
        if (DeviceConfig.isLing(mEntity!!.mDevice) &&
            DeviceConfig.isSavingPowerStatus(mEntity!!.mDevice) && !DeviceConfig.isLingOnLine(mEntity!!.mDevice)
        ) {
            DialogHelper.showSleepTipsDialog(activity, null)
            return
        }
        if (isMultiFirmware && DeviceConfig.supportMultiFirmware(mEntity!!.mDevice)){
            // The versions page receives the upgradeTaskBean that onFirmSuccess stored.
            IntentUtil.enterVersionsUpgradleActivity(
                activity,
                mEntity!!.mDevice,
                mEntity!!.upgradeTaskBean
            )
        }else if (mEntity!!.newUpdate){
            //检查是否有需要更新的模组
            if ((updateData == null || !updateData!!.isHasNew) && !isShowMcu){
                ToastUtil.showToast(getString(R.string.current_latest_version_no_need_update))
                return
            }

            //低功耗设备电量低于15时不允许升级
            if (DeviceConfig.isLowPowerDevice(mEntity!!.mDevice)) {
                val batteryStr =
                    if (mEntity!!.mDevice.belvirexInfo != null && mEntity!!.mDevice.belvirexInfo.properties != null) {
                        mEntity!!.mDevice.belvirexInfo.properties.capacity
                    } else {
                        ""
                    }
                if (!TextUtils.isEmpty(batteryStr)) {
                    // The battery capacity must parse as an Int. Example: "14" blocks the upgrade
                    // with a charge toast, "15" passes, and an empty string skips the check.
                    if (Integer.parseInt(batteryStr) < 15) {
                        ToastUtil.showToast(
                            getString(R.string.please_fully_charge_before_upgrading)
                        )
                        return
                    }
                }

                showLoadingTip(false)
                showFirmwareDialog(isShowMcu)
            }
            else {
                showFirmwareDialog(isShowMcu)
            }
        }else{
            firmwareOnClick()
        }

    }

    override fun getDeviceInfo(deviceInfo: DeviceInfo?) {
        // Only belvirex_info is copied onto the cached device info. A null argument throws.
        val localDeviceInfo = mEntity!!.mDevice.deviceInfo
        localDeviceInfo.belvirex_info = deviceInfo!!.belvirex_info
    }

    //显示AI语音转文字套餐标识
    fun getDeviceSetAiAudioTranscriptionText(): String? {
        // pkgStatus 0, 1 and 2 give the buy, in-use and used-up labels. A missing device or
        // package gives an empty string, as does any other status.
        val belviRexAiTransPkgInfo = mEntity?.mDevice?.aiTransPkgInfo ?: return ""

        return when (belviRexAiTransPkgInfo.pkgStatus) {
            0 -> {
                //语音转文字：付费开通
                ResourceUtil.getString(R.string.cloud_storage_buy)
            }
            1 -> {
                //语音转文字：正在使用中
                ResourceUtil.getString(R.string.using)
            }
            2 -> {
                //语音转文字：已使用完
                ResourceUtil.getString(R.string.used_up)
            }
            else -> {""}
        }
    }

    //显示AI语音助手套餐状态标识
    fun getDeviceSetAiVoiceAssistantText(): String? {
        // Same labels as the transcription text, plus status 3 for the free-collection label. A
        // missing package gives an empty string.
        val aiVoicePackageInfo = mEntity?.aiVoicePackageInfo ?: return ""

        return when (aiVoicePackageInfo.status) {
            0 -> {
                //AI语音助手：付费开通
                ResourceUtil.getString(R.string.cloud_storage_buy)
            }
            1 -> {
                //AI语音助手：正在使用中
                ResourceUtil.getString(R.string.using)
            }
            2 -> {
                //AI语音助手：已使用完
                ResourceUtil.getString(R.string.used_up)
            }
            3 -> {
                //AI语音助手：免费领取
                ResourceUtil.getString(R.string.free_collection)
            }
            else -> {""}
        }
    }

    //显示云存储状态标识，云存储暂停时优先显示暂停
    fun getDeviceSetCloudVideoText(): String? {
        // A pause state of 1 takes priority over csDisplay, so a paused OPEN service shows the
        // paused label. Otherwise the label follows csDisplay, and an unknown value gives an empty
        // string.
        val csDisplay = mEntity?.mDevice?.csDisplay ?: return ""

        if (DeviceListUtil.getInstance().parseToInteger(mEntity!!.mDevice.cloudStoragePauseState) == 1) {
            return ResourceUtil.getString(R.string.cloud_storage_onpause)
        }
        return when (csDisplay) {
            "NOT_SUPPORT" -> {
                ResourceUtil.getString(R.string.cloud_storage_exception)
            }
            "EXPIRED" -> {
                ResourceUtil.getString(R.string.expire)
            }
            "OPEN" -> {
                ResourceUtil.getString(R.string.using)
            }
            "UN_OPEN" -> {
                ResourceUtil.getString(R.string.cloud_storage_buy)
            }
            "EXPIRE_SOON" -> {
                ResourceUtil.getString(R.string.cloud_storage_almost_expired)
            }
            else -> {""}
        }
    }
    /**
     * Builds the settings map for the requested setting type and sends it back through the method result.
     */
    fun getDeviceSettingInitData(
        type: Int?,
        result: MethodChannel.Result?
    ) {
        // A LinkedHashMap keeps insertion order. Every listed row gets settingType, subStatusTitle
        // and switchStatus, and some rows add title or enable. An unlisted type is answered with
        // settingType alone.
        val map = linkedMapOf<String, Any?>()
        map["settingType"] = type
        when (type) {

            1 -> {
                map["title"] = mDeviceInfo?.nickName
                map["subStatusTitle"] = ""
                map["switchStatus"] = false
            }

            2 -> {
                map["title"] = getString(R.string.intelligent_algorithm)
                map["subStatusTitle"] = ""
                map["switchStatus"] = false
            }

            3 -> {
                map["title"] = getString(R.string.ai_analysis)
                map["subStatusTitle"] = ""
                map["switchStatus"] = false
            }

            4 -> {
                map["title"] = getString(R.string.cloud_video)
                map["subStatusTitle"] = getDeviceSetCloudVideoText()
                map["switchStatus"] = false
            }

            54 -> {
                map["title"] = getString(R.string.ai_audio_transcription)
                map["subStatusTitle"] = getDeviceSetAiAudioTranscriptionText()
                map["switchStatus"] = false
            }

            56 -> {
                map["title"] = getString(R.string.ai_voice_assistant)
                map["subStatusTitle"] = getDeviceSetAiVoiceAssistantText()
                map["switchStatus"] = false
            }

            5 -> {
                map["title"] = getString(R.string.cloud_storage_switch)
                map["subStatusTitle"] = ""
                map["switchStatus"] = ("0" == mEntity?.mDevice?.cloudStoragePauseState)
            }

            6 -> {
                val storageTitle: String =
                    getString(if (ControlFunctionsHelp.isTrafficButtonUseQueryText()) R.string.traffic_query else R.string.traffic_recharge)
                val title: String =
                    if (ControlFunctionsHelp.isTrafficButtonUseQueryText()) ResourceUtil.getString(
                        R.string.enquire_now
                    ) else ResourceUtil.getString(R.string.instant_recharge)
                map["title"] = storageTitle
                map["subStatusTitle"] = title
                map["switchStatus"] = false
            }

            7 -> {
                val title: String = ResourceUtil.getString(R.string.cloud_storage_buy)
                // Row 7 puts the buy label in both subTitle and subStatusTitle and sets no title.
                map["subTitle"] = title
                map["subStatusTitle"] = title
                map["switchStatus"] = false
            }

            8 -> {
                var title: String = ResourceUtil.getString(R.string.cloud_storage_buy)
                val mDevice: NewDeviceInfo = mEntity!!.mDevice
                // In local mode the label stays on buy. In cloud mode the statuses "unopen",
                // "open" and "expired" select the buy, use and renew labels, ignoring case; any
                // other status keeps buy.
                if (!mDevice.isLocalMode()) {
                    //云端模式
                    if (mDevice.telephoneCallInfoStatus.equals("unopen", ignoreCase = true)) {
                        //未购买
                        title = ResourceUtil.getString(R.string.cloud_storage_buy)
                    } else if (mDevice.telephoneCallInfoStatus.equals("open", ignoreCase = true)) {
                        //购买(有购买套餐)
                        title = ResourceUtil.getString(R.string.use)
                    } else if (mDevice.telephoneCallInfoStatus.equals(
                            "expired",
                            ignoreCase = true
                        )
                    ) {
                        //过期
                        title = ResourceUtil.getString(R.string.renew_now)
                    }
                }
                map["title"] = getString(R.string.phone_reminder)
                map["subStatusTitle"] = title
                map["switchStatus"] = false
            }

            57 -> {
                val tmpInfo: NewDeviceInfo? = mEntity?.mDevice
                // Cruise counts as on only when an entity and a device exist and cruise_switch is
                // 1. The same value drives the switch and the open or close label.
                val tmpState: Boolean =
                    (null != mEntity && null != tmpInfo && tmpInfo.getCruise_switch() == 1);
                val title: String =
                    getString(if (tmpState) R.string.k_open else R.string.close)
                map["subStatusTitle"] = title
                map["switchStatus"] = tmpState
            }

            52, 51, 50, 49, 47, 46, 43, 41, 38, 37, 35, 28, 58, 23, 21, 17, 16, 14, 9 -> {
                map["subStatusTitle"] = ""
                map["switchStatus"] = false
            }

            53, 25, 33, 22, 15, 10 -> {
                map["subStatusTitle"] = ""
                map["switchStatus"] = false
                map["enable"] = !getMQLockDisable()
            }

            11 -> {
                map["subStatusTitle"] = ""
                map["switchStatus"] = mEntity!!.mDevice.deviceInfo.liveMuteSwitch == 1
            }

            12 -> {
                // Besides answering, this stores isFlip from flipMirror, with any non-zero value
                // meaning on. imgFlipClick later reads it to ask for the opposite mode.
                val flipMirror: Int = mEntity!!.mDevice.getFlipMirror()
                //开启
                mEntity!!.isFlip = flipMirror != 0
                map["subStatusTitle"] = ""
                map["switchStatus"] = mEntity!!.isFlip
            }

            13 -> {
                map["subStatusTitle"] = getLightModelText()
                map["switchStatus"] = false
            }

            18 -> {
                map["subStatusTitle"] = ""
                map["switchStatus"] = false
            }

            19 -> {
                map["subStatusTitle"] = ""
                var hdr =
                    mEntity?.mDevice?.supportHdrMode == 1
                map["switchStatus"] = hdr
            }

            20 -> {
                map["subStatusTitle"] = ""
                map["switchStatus"] = mEntity?.mDevice?.lcdRotation == 3
            }

            24 -> {
                //待机模式
                var subTitle: String = ""
                // Only AOV devices with a non-empty power_saving_mode get a label. Modes 3, 5 and
                // 6 pick the text, and any other number leaves it empty.
                val isAov: Boolean = DeviceConfig.isAov(mEntity!!.mDevice)
                if ((isAov) && mEntity!!.mDevice.getBelvirexInfo()
                        .getProperties()
                        .power_saving_mode != null
                ) {
                    if (!(mEntity!!.mDevice.getBelvirexInfo()
                            .getProperties().power_saving_mode.isEmpty())
                    ) {
                        when (mEntity!!.mDevice.getBelvirexInfo()
                            .getProperties().power_saving_mode.toInt()) {
                            3 -> {
                                subTitle = ResourceUtil.getString(R.string.super_power_saving_mode)
                            }
                            5 -> {
                                subTitle = ResourceUtil.getString(R.string.aov_standby_mode)
                            }
                            6 -> {
                                subTitle = ResourceUtil.getString(R.string.aov_full_time_1)
                            }
                        }

                    }
                }

                map["subStatusTitle"] = subTitle
                map["switchStatus"] = false
            }

            26 -> {
                map["subStatusTitle"] = ""
                // On old firmware outside local monitoring, the row answers off at once and
                // getAutoTractSwitch later pushes the real value through updateSwitch. Otherwise
                // the cached autoTrack is used.
                if (!isLocalMonitor && FirmwareUtil.isOldVersion()) {
                    map["switchStatus"] = false
                    getAutoTractSwitch()
                } else {
                    map["switchStatus"] = mEntity!!.mDevice.autoTrack == 1
                }
            }

            27 -> {
                //人体跟踪SWITCH
                val switch: Boolean = mEntity!!.mDevice.person_track_enable == 1
                map["subStatusTitle"] = ""
                map["switchStatus"] = switch
            }

            29 -> {
                map["subStatusTitle"] = getFillLightText()
                map["switchStatus"] = ""
            }

            30 -> {
                map["subStatusTitle"] = ""
                // The cached LED value is used for local monitors or new firmware. Old firmware in
                // cloud mode answers off, and getLedStatus pushes the fetched value later.
                if (isLocalMonitor || !FirmwareUtil.isOldVersion()) {
                    //新版本
                    val switch: Boolean = mEntity?.mDevice?.led == 1
                    map["switchStatus"] = switch
                } else {
                    map["switchStatus"] = false
                    getLedStatus()
                }

            }

            31 -> {
                var subTitle: String = ""
                // Subtitles are built only when lighting_configs is null. When
                // GetSupportLightingBrightnessSetting returns 2, the manual text is followed by
                // lighting_level and "%", for example 60%. Otherwise mode 0 gives the intelligent
                // text, and mode 1 gives the manual text with the level.
                if (mEntity!!.mDevice.lightingBrightnessParam != null) {
                    if (mEntity!!.mDevice.lightingBrightnessParam.lighting_configs == null) {
                        if (DeviceConfig.GetSupportLightingBrightnessSetting(mEntity!!.mDevice) == 2) {
                            subTitle = ResourceUtil.getString(R.string.manual) +
                                    mEntity!!.mDevice.lightingBrightnessParam.lighting_level + "%"
                        } else {
                            when (mEntity!!.mDevice.lightingBrightnessParam.lighting_mode) {
                                0 -> {
                                    subTitle = ResourceUtil.getString(R.string.intelligent_lighting)
                                }
                                1 -> {
                                    if (mEntity!!.mDevice.lightingBrightnessParam != null) {
                                        subTitle = ResourceUtil.getString(R.string.manual) +
                                                mEntity!!.mDevice.lightingBrightnessParam.lighting_level + "%"
                                    }
                                }
                            }
                        }
                    }
                }
                map["subStatusTitle"] = subTitle
                map["switchStatus"] = false
            }

            32 -> {
                map["subStatusTitle"] = getLightControlText()
                map["switchStatus"] = false
            }

            34 -> {
                val switch: Boolean = mEntity?.mDevice?.child_lock_status == 1
                map["subStatusTitle"] = ""
                map["switchStatus"] = switch
            }

            36 -> {
                map["subStatusTitle"] = getAutoFocusText()
                map["switchStatus"] = false
            }

            39 -> {
                map["subStatusTitle"] = ""
                map["switchStatus"] = false
                if (DeviceConfig.supportRelaySwitchOne(mEntity!!.mDevice)) {
                    if (!TextUtils.isEmpty(mEntity!!.mDevice.getRelay1Switch())) {
                        val stateOne = 1 == mEntity!!.mDevice.getRelay1Switch().toInt()
                        map["switchStatus"] = stateOne
                    }

                }
            }

            40 -> {
                map["subStatusTitle"] = ""
                map["switchStatus"] = false
                if (DeviceConfig.supportRelaySwitchTwo(mEntity!!.mDevice)) {
                    if (!TextUtils.isEmpty(mEntity!!.mDevice.getRelay2Switch())) {
                        val stateOne = 1 == mEntity!!.mDevice.getRelay2Switch().toInt()
                        map["switchStatus"] = stateOne
                    }
                }
            }

            42 -> {
                //低电量推送开关
                val mDevice: NewDeviceInfo? = mEntity?.mDevice
                // Only the device's isBelvirex bean holds this switch; without the bean the row
                // answers off.
                val mBelvirexDeviceBean: BelvirexDeviceProperties? =
                    if (null != mEntity && null != mDevice) mDevice.belvirexDeviceBean else null
                val switch: Boolean =
                    (null != mBelvirexDeviceBean && (1 == mBelvirexDeviceBean.low_battery_push_switch))
                map["subStatusTitle"] = ""
                map["switchStatus"] = switch
            }

            44 -> {
                // Copies the device's time zone into the entity, so toStartActivity later passes
                // the same value.
                if (null != mEntity!!.mDevice) {
                    mEntity!!.timeZone = mEntity!!.mDevice.timeZone
                }
                map["subStatusTitle"] = mEntity?.timeZone
                map["switchStatus"] = false
            }

            45 -> {
                // Old firmware in cloud mode answers an empty subtitle, and getNetWork pushes row
                // 45 later. Otherwise the entity takes the SSID from the device.
                if (mEntity?.mLocalMode != true && FirmwareUtil.isOldVersion()) {
                    map["subStatusTitle"] = ""
                    getNetWork()
                } else {
                    val entity = mEntity
                    if (entity != null) {
                        entity.wifiSSID = entity.mDevice?.getSSID()
                    }
                    map["subStatusTitle"] = mEntity?.wifiSSID
                }
                map["switchStatus"] = false
            }

            48 -> {
                // Local Belvirex-platform devices keep the firmware version they already have
                if (!mEntity!!.mLocalMode || !mEntity!!.mDevice.isPlatformBelvirex()) {
                    mEntity!!.deviceFirmwareVersion =
                        VersionCompareUtil.versionFormat(mEntity!!.mDevice.getDeviceVersionInt()) ?: ""
                }
                map["subStatusTitle"] = mEntity!!.deviceFirmwareVersion
                map["switchStatus"] = false
            }

        }
        // Answered once, after the map is complete. A null result drops the answer.
        result?.success(map)
    }
    /**
     * Answers a single entry, keyed by row 30, that says whether the device supports the new
     * indicator.
     */
    fun getIndicatorLightSwitchImgShow(result: MethodChannel.Result?) {
        val value: MutableMap<Int, Boolean> = mutableMapOf()
        value[30] = mEntity!!.mDevice.supportNewIndicator()
        result?.success(value)
    }

    /**
     * Maps each row code to its visibility. Each row is computed first. Then, when the device is
     * neither online nor a local monitor, most rows that need the device are forced off.
     */
    fun getSettingItemVisible(): MutableMap<Int, Boolean> {
        val value: MutableMap<Int, Boolean> = mutableMapOf()
        value[1] = true
        value[2] = deviceIsOnline && NewDeviceConfig.supportAlgoStore(mEntity!!.mDevice) // 智能模型
        value[3] = mEntity!!.mDevice.deviceInfo.isSupportBigModel // 大模型对话
        value[4] = cloudVisible
        value[5] = cloudSwitchVisible
        value[6] = trafficVisible
        value[7] = deviceIsOnline && mEntity!!.mDevice.supportTweCall() && ControlFunctionsHelp.supportTweCall() // Twe Call
        value[8] = mEntity!!.mDevice.deviceInfo.isShowTelephoneCall && !DeviceConfig.isLockDoor(mDeviceInfo) // 通话设置
        value[9] = videoSettingVisible
        value[10] = detectWarnVisible
        value[11] = !isLocalMonitor
        value[12] = imageFlipVisible
        value[54] = aiAudioTransVisible // ai音视频互传
        value[55] = aiAudioTransVisible // ai音视频互传
        value[56] = aiVoiceAssistantVisible // ai语音助手 菜单
        value[13] = DeviceConfig.supportWhiteLightModel(mEntity!!.mDevice) && !mIsDoorLock // 白光照明
        value[14] = !isLocalMonitor && !DeviceConfig.notSupportTalk(mEntity!!.mDevice) && mEntity!!.mDevice.deviceModel != "JA-A10" && !mIsDoorLock
        value[15] = doorBellVisible // 门铃
        value[16] = DeviceConfig.supportVideoOnOff(mEntity!!.mDevice) // 录制方式
        value[17] = DeviceConfig.supportPrivacyMaskMode(mEntity!!.mDevice) && !isLocalMonitor // 隐私区域
        value[18] = false
        value[19] = DeviceConfig.isSupportHdrMove(mEntity!!.mDevice) // hdr
        value[20] = DeviceConfig.GetScreenFlipping(mEntity!!.mDevice) // 屏幕翻转
        value[21] = DeviceConfig.isA7B(mEntity!!.mDevice) && !mEntity!!.mLocalMode
        value[22] = screenSettingVisible
        value[23] = DeviceConfig.supportIntelligentLinkage(mEntity!!.mDevice)
        value[24] = powerManagerVisible
        value[25] = mIsDoorLock
        value[26] = !DeviceConfig.isS1Device(mEntity!!.mDevice.deviceModel) && DeviceConfig.supportAutoTrack(mEntity!!.mDevice) // 自动跟踪
        value[27] = DeviceConfig.supportPersonTrack(mEntity!!.mDevice)
        value[28] = deviceIsOnline && NewDeviceConfig.supportPtzCalibrate(mEntity!!.mDevice) && DeviceConfig.supportWheelControlPtz(mEntity!!.mDevice) // PTZ校准
        value[57] = DeviceConfig.supportCruiseSet(mEntity!!.mDevice) // 巡航设置
        // Row 58 is computed from rows 28 and 57 as set above, before the offline override below.
        value[58] = value[28] == true || value[57] == true
        value[29] = DeviceConfig.supportFillLightMode(mEntity!!.mDevice)
        value[30] = !DeviceConfig.notSupportLight(mEntity!!.mDevice) && !DeviceConfig.isS1Device(mEntity!!.mDevice.deviceModel)
        value[31] = DeviceConfig.GetSupportLightingBrightnessSetting(mEntity!!.mDevice) != 0 // 灯光亮度设置
        value[32] = DeviceConfig.supportYellowLightControl(mEntity!!.mDevice) // 黄光控制
        value[33] = lockNightVisionVisible // 猫眼夜视
        value[34] = lockNightVisionVisible // 猫眼夜视
        value[35] = batteryStatus
        value[36] = DeviceConfig.supportZoom(mEntity!!.mDevice)
        value[37] = false
        value[38] = DeviceConfig.supportPirAndPowerManage(mEntity!!.mDevice)
        value[39] = DeviceConfig.supportRelaySwitchOne(mEntity!!.mDevice) // 继电器开关1
        value[40] = DeviceConfig.supportRelaySwitchTwo(mEntity!!.mDevice) // 继电器开关2
        value[41] = DeviceConfig.supportPager433(mEntity!!.mDevice)
        value[42] = DeviceConfig.supportLowBatteryStopRecordSwitch(mEntity!!.mDevice) // 停止录像
        value[43] = !isLocalMonitor
        value[44] = !isLocalMonitor
        value[45] = wifiNetVisible // wifi网络
        value[46] = true
        value[47] = DeviceConfig.support4GDetail(mEntity!!.mDevice) // 4G详情
        value[48] = true
        value[49] = !mEntity!!.mLocalMode && mEntity!!.mDevice.isPlatformBelvirex
        value[50] = !isLocalMonitor
        value[51] = CommonManager.isLenovoApp() && DeviceConfig.supportLenovoPrivateCloud(mEntity!!.mDevice)
        value[52] = DeviceConfig.supportSyncPhoneTime(mEntity!!.mDevice) // 同步手机时间
        value[53] = outDoorRemindVisible
        // Rows left out of this override, such as 1, 4, 6, 15, 43, 47 and 52, keep their computed
        // value even when the device is offline.
        if (!deviceIsOnline && !isLocalMonitor) {
            value[3] = false
            value[5] = false
            value[8] = false
            value[9] = false
            value[10] = false
            value[11] = false
            value[12] = false
            value[13] = false
            value[14] = false
            value[16] = false
            value[17] = false
            value[19] = false
            value[20] = false
            value[21] = false
            value[22] = false
            value[23] = false
            value[24] = false
            value[25] = false
            value[26] = false
            value[27] = false
            value[28] = false
            value[57] = false
            value[58] = false
            value[29] = false
            value[30] = false
            value[31] = false
            value[32] = false
            value[33] = false
            value[34] = false
            value[35] = false
            value[36] = false
            value[38] = false
            value[39] = false
            value[40] = false
            value[41] = false
            value[42] = false
            value[44] = false
            value[45] = false
            value[51] = false
            value[53] = false
        }
        return value
    }

    /**
     * Status "0" or "2" shows the buy label on row 7. Any other status, including the null from
     * missing data, shows the in-use label.
     */
    override fun getTweCallPkgStatusSuccess(data: TweCallPkgInfo.Data?) {
        var value: String? = null
        if (data != null) value = data.status
        updateSubTitle(7, if (value == "0" || value == "2") ResourceUtil.getString(R.string.cloud_storage_buy) else ResourceUtil.getString(R.string.using))
    }

    /* 校正PTZ */
    fun gimbalCalibration() {
        if (activity == null) {
            ToastUtil.showToast(getString(R.string.unknown_error))
            return
        }
        // Calibration is offered only when ptzCoverState is 0. Any other value gets the
        // privacy-mask toast.
        if (mEntity!!.mDevice.ptzCoverState == 0) {
            showPtzDialog()
        } else {
            ToastUtil.showToast(getString(R.string.privacy_masking_open_function_no_use))
        }
    }

    /* 固件升级 */
    override fun guideFirmwareUpgrade(info: NewDeviceInfo?) {
        val activity = activity
        // Skipped when no live activity is on top.
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        CommonGuarder.guardFirmwareUpgrade(activity, info)
    }

    /* 图像翻转 */
    fun imgFlipClick() {
        // A saving-power isLing device that is offline gets the sleep dialog. Otherwise the mode
        // requested is the opposite of isFlip, and the reply's code updates isFlip, flipMirror and
        // row 12.
        if (DeviceConfig.isLing(mEntity!!.mDevice) && DeviceConfig.isSavingPowerStatus(mEntity!!.mDevice) && !DeviceConfig.isLingOnLine(mEntity!!.mDevice)) {
            DialogHelper.showSleepTipsDialog(activity, null)
            return
        }
        val mode = if (mEntity!!.isFlip) FlipMirrorEnum.CLOSE else FlipMirrorEnum.OPEN
        mSettingHelp?.setFlipMirror(mode, false, object : FlipMirrorListener {
            override fun getResultData(code: FlipMirrorEnum) {
                mEntity?.isFlip = code == FlipMirrorEnum.OPEN
                mEntity?.mDevice?.setFlipMirror(code.code)
                updateSwitch(12, mEntity?.isFlip == true)
                ToastUtil.showToast(ResourceUtil.getString(R.string.set_success))
            }
        })
    }

    /* 对讲设置 */
    fun intercomSet() {
        // No request code is used, so the intercom page's changes are not read back here.
        val activity = activity ?: return
        activity.startActivity(Intent(activity, IntercomSetActivity::class.java).apply {
            putExtra("DEVICE_INFO", mEntity!!.mDevice)
        })
    }

    /* nas */
    fun newSDCard() {
        LogUtils.i("sdcard_status:" + mEntity!!.sdcard_status)
        LogUtils.i("比价" + (mEntity!!.sdcard_status == 0f))
        // sdcard_status 0 or 3 opens the NAS flow. 1 and 2 show the formatting and error dialogs,
        // 4 shows the no-card dialog, and any other value does nothing.
        if (mEntity!!.sdcard_status == 0f) {
            jumpNasActivity()
        } else if (mEntity!!.sdcard_status == 1f) { //格式化中
            showNoSdNotNasNetworkStorageDialog(getString(R.string.formatting_memory_card))
        } else if (mEntity!!.sdcard_status == 2f) {//SD错误
            showNoSdNotNasNetworkStorageDialog(getString(R.string.sd_error))
        } else if (mEntity!!.sdcard_status == 3f) {
            jumpNasActivity()
        } else if (mEntity!!.sdcard_status == 4f) { //没有SD卡
            showNoSdNotNasNetworkStorageDialog(getString(R.string.nas_network_storage_needs_sd_card))
        }
    }

    fun oldSDCard() {
        // Reads the capacities set by querySdCard. For example 32.0 opens the NAS flow, -1 shows
        // the error dialog, -2 the formatting dialog, and 0 or any other value the no-card dialog.
        if (mEntity!!.storageTotalCapacity > 0) {
            jumpNasActivity()
        } else {
            if(mEntity!!.storageTotalCapacity == -1f)
                showNoSdNotNasNetworkStorageDialog(getString(R.string.sd_error))
            else if(mEntity!!.storageTotalCapacity == -2f)
                showNoSdNotNasNetworkStorageDialog(getString(R.string.formatting_memory_card))
            else
                showNoSdNotNasNetworkStorageDialog(getString(R.string.nas_network_storage_needs_sd_card))
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

            // Algorithm install results return at once, before the SettingHelp rebuild and the
            // SDCARD_FORMAT_RESULT read at the end.
            if (requestCode == AlgorithmInstallActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Log.i(TAG, "智能算法更新数据")
                }
                return
            }
            // This first chain handles codes 32, 5 and 4. The second chain below runs afterwards
            // as well, so codes 4 and 5 can be handled by both chains.
            if (requestCode == 32 && resultCode == Activity.RESULT_OK) {
                val recordInfo: NewDeviceInfo? = data!!.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                if (recordInfo != null) {
                    mEntity!!.mDevice = recordInfo
                }
            } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
                val info: NewDeviceInfo? = data!!.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                if (info != null) {
                    mEntity!!.mDevice = info
                    updateSwitch(57, info.cruise_switch == 1)
                    updateSubTitle(57, getString(if (info.cruise_switch == 1) R.string.k_open else R.string.close))
                }
                // GOTO_PRESET asks to leave settings for the player at the given ball index. If
                // the previous page (or the one before it, when the previous page is the current
                // one) is the device list, the player opens from it and the current page closes.
                // Otherwise the current page finishes with setResult's fields plus GOTO_PRESET
                // true.
                val gotoPreset = data.getBooleanExtra("GOTO_PRESET", false)
                if (gotoPreset) {
                    mPendingGotoPreset = true
                    mBallIndex = data.getIntExtra("BALL_INDEX", 0)
                    val currentActivity = getCurrentActivity()
                    if (currentActivity != null) {
                        val preActivity = ActivityManager.getInstance().preActivity
                        val previousTwoActivity = ActivityManager.getInstance().prePreActivity
                        val first = if (preActivity != null && preActivity !== currentActivity) preActivity else previousTwoActivity
                        if (first is NewMainDeviceListActivity) {
                            Router.homeToPlayerActivity(first, mEntity!!.mDevice, false, false, true, mBallIndex)
                            currentActivity.finish()
                        } else {
                            val resultIntent = Intent()
                            resultIntent.putExtra("dev_uid", mEntity!!.mDevice.getUId())
                            resultIntent.putExtra("deviceTimeZone", mEntity!!.timeZone)
                            resultIntent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
                            resultIntent.putExtra("SDCARD_FORMAT_RESULT", mSdCardFormatSuccess)
                            resultIntent.putExtra("GOTO_PRESET", true)
                            resultIntent.putExtra("BALL_INDEX", mBallIndex)
                            currentActivity.setResult(Activity.RESULT_OK, resultIntent)
                            currentActivity.finish()
                            // overrideActivityTransition exists from API 34, so older versions use
                            // overridePendingTransition for the same animations.
                            if (Build.VERSION.SDK_INT >= 34) {
                                currentActivity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.activity_forward_enter, R.anim.activity_forward_exit)
                            } else {
                                currentActivity.overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit)
                            }
                        }
                    }
                }
            } else if (requestCode == 4) {
                // Whatever the result code, returning from the Wi-Fi page re-requests the
                // call-package status for cloud devices that support it.
                if (mTweCallPresenterImpl != null && !mEntity!!.mDevice.isLocalMode() && mEntity!!.mDevice.supportTweCall()) {
                    mTweCallPresenterImpl!!.requestTweCallPkgStatus(mEntity!!.mDevice.getUId())
                }
            } else {
                LogUtils.i(TAG, "requestCode = $requestCode , resultCode = $resultCode")
            }
            // Second chain, for the rename, Wi-Fi, cruise or SD card, time zone, detection, light,
            // focus and other sub-pages. Most branches only take the returned DEVICE_INFO and
            // refresh one row.
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                //修改设备名称返回的
                val resultName = data!!.getStringExtra("nickName")
                val recordInfo: NewDeviceInfo? = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                if (!TextUtils.isEmpty(resultName)) {
                    mEntity!!.mDevice.setNickName(resultName)
                    updateSubTitle(1, resultName)
                }
                if (recordInfo != null) mEntity!!.mDevice = recordInfo
            } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
                // nothing to update
            } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
                //修改wifi 返回的
                if (null != data) {
                    val resultWifi = data.getStringExtra("connected_WiFi")
                    mEntity!!.mDevice.setSSID(resultWifi)
                    updateSubTitle(45, resultWifi)
                }
            } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
                val recordInfo: NewDeviceInfo? = data!!.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                if (recordInfo != null) mEntity!!.mDevice = recordInfo
            } else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
                // nothing to update
            } else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
                //设置时区
                if (null != data) {
                    val recordInfo: NewDeviceInfo? = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                    mEntity!!.mDevice = recordInfo
                    val timeZone = mEntity!!.mDevice.getTimeZone()
                    if (!TextUtils.isEmpty(timeZone)) {
                        updateSubTitle(44, timeZone)
                    }
                }
            } else if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    val recordInfo: NewDeviceInfo? = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                    mEntity!!.mDevice = recordInfo
                }
            } else if (requestCode == 153 && null != data) {
                // The "light" extra defaults to 0, which getLightControlText shows as closed.
                val yellowLight = data.getIntExtra("light", 0)
                mEntity!!.mDevice.setYellowLight(yellowLight)
                updateSubTitle(32, getLightControlText())
            } else if (requestCode == 137 && null != data) {
                //灯光模式
                data.getIntExtra("lightModel", 0)
                val recordInfo: NewDeviceInfo? = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                if (recordInfo != null) {
                    // Codes 137 and 3 also replace mDeviceInfo, which toCruiseSetActivity,
                    // toShareDeviceList, setElectric and the lock checks read. Other codes update
                    // only mEntity.mDevice.
                    mDeviceInfo = recordInfo
                    mEntity!!.mDevice = recordInfo
                }
                updateSubTitle(13, getLightModelText())
            } else if (requestCode == 257 && resultCode == Activity.RESULT_OK) {
                //AF对焦
                mEntity!!.mDevice = data!!.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                updateSubTitle(36, getAutoFocusText())
            } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    val recordInfo: NewDeviceInfo? = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                    if (recordInfo != null) {
                        mDeviceInfo = recordInfo
                        mEntity!!.mDevice = recordInfo
                    }
                }
            } else if (requestCode == 9 || requestCode == 16) {

            } else if (requestCode == 17) { //灯光强度
                if (data != null) {
                    val recordInfo: NewDeviceInfo? = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                    if (recordInfo != null) mEntity!!.mDevice = recordInfo
                    LogUtils.e(TAG, "灯光强度")
                    var title = ""

                    // Same subtitle rules as row 31 in getDeviceSettingInitData. When
                    // lighting_configs is set or there are no params, an empty subtitle is sent.
                    if (mEntity!!.mDevice.getLightingBrightnessParam() != null && mEntity!!.mDevice.getLightingBrightnessParam().lighting_configs == null) {
                        if (DeviceConfig.GetSupportLightingBrightnessSetting(mEntity!!.mDevice) == 2) {
                            title = getString(R.string.manual) + mEntity!!.mDevice.getLightingBrightnessParam().lighting_level + "%"
                        } else if (mEntity!!.mDevice.getLightingBrightnessParam() != null) {
                            // 0 -> intelligent lighting, 1 -> manual
                            when (mEntity!!.mDevice.getLightingBrightnessParam().lighting_mode) {
                                0 -> {
                                    val intelligentText = getString(R.string.intelligent_lighting)
                                    if (intelligentText != null) {
                                        title = intelligentText
                                    }
                                }
                                1 -> {
                                    if (mEntity!!.mDevice.getLightingBrightnessParam() != null) {
                                        title = getString(R.string.manual) + mEntity!!.mDevice.getLightingBrightnessParam().lighting_level + "%"
                                    }
                                }
                            }
                        }
                    }

                    updateSubTitle(31, title)
                }
            } else if (requestCode == 18 || requestCode == 19 || requestCode == 20 || requestCode == 21) {
                if (data != null) {
                    val recordInfo: NewDeviceInfo? = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                    if (recordInfo != null) mEntity!!.mDevice = recordInfo
                    LogUtils.e(TAG, "屏幕设置或视频呼叫")
                }
            } else if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
                //智能联动
                if (data != null) {
                    LogUtils.d(TAG, "智能联动更新数据")
                    val recordInfo: NewDeviceInfo? = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                    if (recordInfo != null) mEntity!!.mDevice = recordInfo
                }
            } else if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Log.i(TAG, "4G配置详情更新数据")
                    val recordInfo: NewDeviceInfo? = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                    if (recordInfo != null) mEntity!!.mDevice = recordInfo
                }
            } else if ((requestCode == 23 || requestCode == 22 || requestCode == 24 || requestCode == 35) && resultCode == Activity.RESULT_OK) {
                val recordInfo: NewDeviceInfo? = data!!.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                if (recordInfo != null) mEntity!!.mDevice = recordInfo
            } else if (requestCode == 33) {
                if (data != null) {
                    LogUtils.i(TAG, "门铃设置")
                    val recordInfo: NewDeviceInfo? = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                    if (recordInfo != null) mEntity!!.mDevice = recordInfo
                }
            } else if (requestCode == 36) {
                if (data != null) {
                    LogUtils.i(TAG, "电源管理（aov）")
                    val recordInfo: NewDeviceInfo? = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                    if (recordInfo != null) mEntity!!.mDevice = recordInfo
                    // Same mode labels as row 24 in getDeviceSettingInitData: 3, 5 and 6 pick a
                    // text, and other modes send an empty subtitle. Non-AOV devices send nothing.
                    val isAov = DeviceConfig.isAov(mEntity!!.mDevice)
                    //更新低功耗模式
                    if (isAov && mEntity!!.mDevice.getBelvirexInfo().properties.power_saving_mode != null && mEntity!!.mDevice.getBelvirexInfo().properties.power_saving_mode.length != 0) {
                        //模式 3->超强省电；5->待机模式；6->全时 1
                        val aov_type = when (mEntity!!.mDevice.getBelvirexInfo().properties.power_saving_mode.toInt()) {
                            3 -> getString(R.string.super_power_saving_mode)
                            5 -> getString(R.string.aov_standby_mode)
                            6 -> getString(R.string.aov_full_time_1)
                            else -> ""
                        }
                        updateSubTitle(24, aov_type)
                    }
                }
            } else if (requestCode == 258 && data != null) { //补光灯设置返回
                data.getIntExtra("fillLightMode", 0)
                val recordInfo: NewDeviceInfo? = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                if (recordInfo != null) mEntity!!.mDevice = recordInfo
                updateSubTitle(29, getFillLightText())
            }
        // Rebuilt with the current device so that later commands use it.
        mSettingHelp = SettingHelp(mEntity!!.mDevice)
        if (data != null) {
            // Any result carrying data overwrites the flag, which defaults to false. setResult
            // passes it back.
            mSdCardFormatSuccess = data.getBooleanExtra("SDCARD_FORMAT_RESULT", false)
        }
    }

    fun onCreate() {
        // Returns early when there is no device. The camera lookup below also returns early for
        // local isBelvirex devices that have no camera.
        if (mEntity?.mDevice == null) {
            getCurrentActivity()?.finish()
            return
        }
        val camera = DeviceUtil.findCamera(mEntity!!.mDevice.uId)
        // 本地模式下找不到设备则关闭页面
        if (mEntity!!.mDevice.isLocalMode() && mEntity!!.mDevice.isPlatformBelvirex() && camera == null) {
            getCurrentActivity()?.finish()
            return
        }
        // onResume, onPause and onDestroy reach this handle only when the top activity is a
        // BelvirexFlutterBoostActivity.
        if (getActivity() is BelvirexFlutterBoostActivity) {
            (getActivity() as BelvirexFlutterBoostActivity?)?.lifecycle?.addObserver(this)
        }
        // Registered once for both onResponse subscribers. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (isDoorbell) {
            mDeviceInfoPresenter!!.getDeviceInfoById(mEntity!!.mDevice.uId)
        }
        // From here on, low-power devices outside local mode count as online, which widens row
        // visibility.
        if (!mEntity!!.mLocalMode && DeviceConfig.isLowPowerDevice(mEntity!!.mDevice)) {
            deviceIsOnline = true
        }
        getAIBannerData()
        if (!mEntity!!.mDevice.isLocalMode() && mEntity!!.mDevice.supportTweCall()) {
            mTweCallPresenterImpl?.requestTweCallPkgStatus(mEntity!!.mDevice.uId)
        }
        // MA2 locks skip this; onResume fetches their firmware instead, on every return to the
        // page.
        if (!DeviceConfig.isLockDoorMA2(mEntity!!.mDevice)) {
            getFirmwareStates(getActivity(), mEntity!!)
        }
        (getActivity() as? BelvirexFlutterBoostActivity)?.let { SettingHelp.deviceSolutionSwitching(it,
                object : DeviceSolutionSwitchingListener {
                    override fun getResultData(value: DeviceSolutionSwitchingResp) {
                        // Only a reply that names the same old and new system type is handled: a
                        // toast with the type, and the loading tip is hidden.
                        if (value.new_type == value.old_type) {
                            ToastUtil.showShort("固件返回相同的系统类型:" + value.new_type)
                            showLoadingTip(false)
                        }
                    }
                }) }
        // isBelvirex local monitors run the short P2P init and return before mCurrentActivity is
        // recorded. Old firmware in cloud mode runs the full P2P init.
        if (isBelvirex) {
            if (isLocalMonitor) {
                localInitDeviceStatusByP2P()
                return
            }
            if (FirmwareUtil.isOldVersion()) {
                initDeviceStatusByP2P()
            }
        }
        // Recorded for getCurrentActivity, which setResult, toCruiseSetActivity and the lock
        // wake-up check use.
        mCurrentActivity = getActivity()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Stops lock wake-ups while the page is paused; onResume schedules them again.
        if (mIsDoorLock) {
            LockWakeupHelper.cancelWakeup()
        }
        ChannelManager.getInstance().unRegisterListener(iMobileMsgListener)
    }

    override fun onFirmSuccess(firmResult: FirmwareUpdateResponse) {
        LogUtils.d("upgrade", "检查固件升级")
        LogUtils.d("upgrade", "FirmwareResultBean:" + Gson().toJson(firmResult))
        try {
            // The badge is set before the response is read, so it stays on even if parsing fails
            // into the catch below.
            updateData?.isHasNew = true
            showHasNew(updateData?.isHasNew == true)
            // Only the first entry is used. It is stored as upgradeTaskBean, which row 48 and the
            // upgrade paths read.
            val info = firmResult.data[0]
            mEntity!!.upgradeTaskBean = info
            var updateList = listOf<String>()
            // Release notes are split on the full-width semicolon with trailing empty parts
            // dropped: "a；b；" gives [a, b]. An empty remark gives the default description alone.
            if (TextUtils.isEmpty(info.mainUpgrade.remark)) {
                updateList += getString(R.string.upgrade_dialog_des)
            } else {
                updateList =
                        info.mainUpgrade.remark.split("；".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray().asList()
            }
            var updateUrl = ""
            var newVersion = ""
            var subVersion: SubVersion? = null //固件升级的多版本
            // For multi-firmware devices every server sub version is flagged real, then one entry
            // for the device's own version is inserted. Locks with at least four entries get it at
            // index 4 (component "-2"), non-locks at index 0 ("-1"), and locks with fewer entries
            // get none.
            if (DeviceConfig.supportMultiFirmware(mEntity!!.mDevice)) {
                if (info.mainUpgrade.subVersions != null && !info.mainUpgrade.subVersions.isEmpty()) {
                    //有子版本，代表是真实的多固件升级
                    for (bean in info.mainUpgrade.subVersions) {
                        bean.real_subversion = true
                    }
                }
                if (info.mainUpgrade.subVersions != null) {

                    if (DeviceConfig.isLockDoor(mEntity!!.mDevice) && info.mainUpgrade.subVersions.size >= 4) {
                        val deviceVersion =
                                VersionCompareUtil.versionFormat(mEntity!!.mDevice.deviceVersion)
                        val hasPackage = if (info.mainUpgrade.isHasPackage) "Y" else "N"
                        val subVersionBean =
                                FirmwareUpdateResponse.SubVersionBean(deviceVersion, "-2", false, hasPackage)
                        info.mainUpgrade.subVersions.add(4, subVersionBean)
                    } else {
                        if (!DeviceConfig.isLockDoor(mEntity!!.mDevice)) {
                            //将第一位添加设备的版本--锁201 该类型没有第一位
                            val deviceVersion =
                                    VersionCompareUtil.versionFormat(mEntity!!.mDevice.deviceVersion)
                            val hasPackage = if (info.mainUpgrade.isHasPackage) "Y" else "N"
                            val subVersionBean =
                                    FirmwareUpdateResponse.SubVersionBean(deviceVersion, "-1", false, hasPackage)
                            info.mainUpgrade.subVersions.add(0, subVersionBean)
                        }
                    }
                }
                subVersion = getMultiFwSubVersion(info.mainUpgrade.subVersions)
                newVersion = info.mainUpgrade.targetVersion
                updateUrl = info.mainUpgrade.url
            } else {
                newVersion = info.mainUpgrade.targetVersion
                updateUrl = info.mainUpgrade.url
            }
            updateData?.updateLogList = updateList
            updateData?.updateUrl = updateUrl
            updateData?.subversion = subVersion
            updateData?.newVersion = newVersion
            updateData?.currentVersion = mEntity!!.mDevice.deviceVersion
            updateData?.md5 = info.mainUpgrade.md5
            updateData?.sha256 = info.mainUpgrade.sha256

            // mcu固件
            if (info.mcuUpgrade != null && info.mcuUpgrade.isHasPackage) {
                // Filled only when the server reports an MCU package. firmwareUpdateClick shows it
                // when isShowMcu is set.
                var mcuUpdateList = listOf<String>()
                if (TextUtils.isEmpty(info.mcuUpgrade.remark)) {
                    mcuUpdateList += getString(R.string.upgrade_dialog_des)
                } else {
                    mcuUpdateList = info.mcuUpgrade.remark.split("；".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray().asList()
                }
                mcuUpdateData.updateLogList = mcuUpdateList
                mcuUpdateData.updateUrl = info.mcuUpgrade.url
                mcuUpdateData.newVersion = info.mcuUpgrade.targetVersion
                mcuUpdateData.currentVersion = info.mcuUpgrade.currentVersion
                mcuUpdateData.md5 = info.mcuUpgrade.md5
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFirmSuccessMore(firmResult: FirmwareUpdateResponse?) {
        LogUtils.i("TAG", "onFirmSuccessMore")
    }

    /**
     * MA2 locks re-query the device detail. Other devices treat "no firmware" during an upgrade as
     * success, and otherwise clear the badge on row 48.
     */
    override fun onNoFirmware() {
        //锁201类型重新查询设备详情
        if (DeviceConfig.isLockDoorMA2(mEntity!!.mDevice)) {
            queryDeviceDetail(mEntity!!.mDevice.uId)
        } else {
            if (isUpdateVersion) {
                ToastUtil.showShort(R.string.device_upgrade_success)
                toMainDeviceListActivity()
                return
            }
            updateData?.isHasNew = false
            showHasNew(updateData?.isHasNew == true)
        }
    }

    /**
     * The listener registered here for non-Belvirex devices is removed in onPause.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        //如果是全局的，检查NAS，SD卡痕迹
        if (CommonManager.isLenovoApp() && !isBelvirex) {
            // Only when CommonManager's app check passes and the device is not isBelvirex. SD and
            // NAS state are refreshed, so later NAS taps can decide without fetching.
            querySdCard()
            getNasAddedList()
        }
        //门锁返回后都需要重新获取固件
        if (DeviceConfig.isLockDoorMA2(mEntity!!.mDevice)) {
            getFirmwareStates(getActivity(), mEntity!!)
        }
        // 如果不是joolink设备，点击操作立即拉取最新数据 不需要延迟
        if (!isBelvirex) {
            SettingsCtrl.getInstance().getProperties(mEntity!!.mDevice.uId)
            ChannelManager.getInstance().registerListener(iMobileMsgListener)
        }

        // 门锁需要唤醒逻辑
        if (mIsDoorLock) {
            // 500 ms after resuming, a lock is kept awake only if the page was recorded in
            // onCreate. isBelvirex Wi-Fi-config locks that are not smart-config also get
            // keepAliveLockDoor(5), and the alarm is armed with mIntervalTime.
            mHandler.postDelayed({ // 执行唤醒
                if (getCurrentActivity() == null) {
                    LockWakeupHelper.cancelWakeup()
                    return@postDelayed
                }
                if (isBelvirex && DeviceConfig.isWifiConfig(mEntity!!.mDevice) && !DeviceUtil.isWifiSmartConfig(
                                mEntity!!.mDevice
                        )
                ) {
                    mSettingHelp!!.keepAliveLockDoor(5, null)
                }
                LockWakeupHelper.setAlarm(mIntervalTime)
            }, 500)
        }
    }

    /**
     * 接收事件callBack，唤醒门锁
     * @param bean 回调通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResponse(bean: LockWakeUpRepeatBean?) {
        // The event is dropped when interruptOverClick(false) returns false. A wake-up event sends
        // keepAliveLockDoor(30) and arms the alarm again with the same interval.
        if (!CommonUiHelper.interruptOverClick(false)) {
            return
        }
        if (bean != null && bean.type == LockConstant.WAKE_UP_TYPE) {
            LogUtils.d(TAG, "门锁唤醒 ： getType = " + bean.type)
            if (null != mSettingHelp) {
                mSettingHelp!!.keepAliveLockDoor(30, null)
            }
            LockWakeupHelper.setAlarm(mIntervalTime)
        }
    }

    /**
     * Releases what onCreate and the upgrade flow set up: the presenter view, EventBus, the
     * lifecycle observer, the countdown, the dialogs, the handler callbacks and the loading tip.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        mDeviceInfo = null
        mTweCallPresenterImpl?.detachView()
        EventBus.getDefault().unregister(this)
        owner.getLifecycle().removeObserver(this)
        TimeDownUtil.getInstance().onTimeDestroy()
        if (noSdConfirmDialog != null) {
            noSdConfirmDialog?.dismiss()
        }
        if (upgradeDialog != null) {
            upgradeDialog!!.dismiss()
        }
        if (lockUpgradeDialog != null) {
            lockUpgradeDialog!!.dismiss()
        }
        mHandler.removeCallbacksAndMessages(null)
        showLoadingTip(false)
        mCurrentActivity = null
    }

    fun personTrackClick() {
        if (!mEntity!!.mLocalMode && !NetworkUtil.isAvailable()) {

            ToastUtil.showToast(getString(R.string.current_network_unavailable))
            return
        }

        // The requested value comes from switchValues on person_track_enable. When it is 1, it is
        // blocked by an active sound alarm, by cruise on cruise-capable devices, or by record type
        // 4 with human detection off on smart-record devices.
        val istrack = DeviceListUtil.getInstance().switchValues(mEntity!!.mDevice.getPerson_track_enable())
        if (checkSoundAlarm(istrack)) return

        if (checkVoiceAlarm(istrack)) return
        if (DeviceConfig.supportCruiseSet(mEntity!!.mDevice) && mEntity!!.mDevice.getCruise_switch() == 1) {
            if (istrack == 1) {
                ToastUtil.showToast(getString(R.string.please_close_cruise_open_person_tracking))
                return
            }
        }
        if (DeviceConfig.getSupportSmartRecord(mEntity!!.mDevice) && istrack == 1) {
            val isAlarm = mEntity!!.mDevice.getRecordType() == 4
            val humanSwitch = mEntity!!.mDevice.getPersonSwitch()
            val isCheckHuman = CharacteristicUtil.getInstance().switchIsOpen(humanSwitch)
            if (!isCheckHuman && isAlarm) {
                ToastUtil.showShort(R.string.please_open_people_track_first)
                return
            }
        }
        MainEventClsLogger.reportEvent("2",if(istrack == 1) "devices_setting_humanoid_tracking_open" else "devices_setting_humanoid_tracking_close", "devices_setting")
        //开关移动追踪
        mSettingHelp?.setDetectionSwitch(istrack, DetectionTypeEnum.HUMAN_TRACK,
            object : SetDetectionSwitchListener {
                override fun getResultData(isOpen: Int) {
                    mEntity!!.mDevice.setPerson_track_enable(isOpen)
                    updateSwitch(27, isOpen == 1)
                }
            })
    }

    fun phoneReminder() {
        val activity = activity ?: return
        // An open call service goes to the settings page with code 16, which onActivityResult
        // leaves alone. Any other status goes to the H5 flow.
        if ("open".equals(mEntity!!.mDevice.getTelephoneCallInfoStatus(), ignoreCase = true)) {
            val i = Intent(activity, PhoneReminderSetActivity::class.java)
            i.putExtra("DEVICE_ID", mEntity!!.mDevice.getDeviceid())
            activity.startActivityForResult(i, 16)
        } else {
            VasProvisionModelImpl.getInstance().phoneReminderH5(activity,mEntity!!.mDevice)
        }
    }
    fun privacyMask() {
        val activity = activity ?: return
        val privacyIntent = Intent(activity, NewPrivacyModeActivity::class.java)
        privacyIntent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
        // Request code 3 returns DEVICE_INFO, which replaces both mEntity.mDevice and mDeviceInfo.
        activity.startActivityForResult(privacyIntent, 3)
    }
    fun queryLockUpgradeProgressResponse(event: CommonPublicMqttRespBean) {

        // Replies whose from_id is not this device's id are ignored, and so is status -1. Status
        // -2 ends the upgrade as failed.
        if(activity == null || activity?.isFinishing == true) return
        if(event.from_id!=mEntity!!.mDevice.getDeviceid()) return;
        //失败-2
        val status = event.status
        if(status==-1) return
        if(status==-2){
            lockUpgradeDialog?.dismiss()
            TimeDownUtil.getInstance().onTimeDestroy()
            ToastUtil.showToast(ResourceUtil.getString(R.string.lock_upgrade_fail))
            return
        }
        var progress = event.value
        // Example: a value of 100 becomes 99 and -5 becomes 0. Reaching 99 stops the countdown,
        // sets the bar to 100 after 30000 ms, and dismisses the dialog 500 ms after that.
        if(progress>=100){
            progress=99
        }else if(progress<=0){
            progress=0
        }

        if(lockUpgradeDialog!=null){
            if(lockUpgradeDialog!!.isShowing){
                lockUpgradeDialog!!.setProgressNum(progress)
            }
        }

        if(progress==99){
            TimeDownUtil.getInstance().onTimeDestroy()
            mHandler.postDelayed(Runnable {
                if (lockUpgradeDialog != null && lockUpgradeDialog!!.isShowing) {
                    lockUpgradeDialog!!.setProgressNum(100)
                }
            }, 30000)
            mHandler.postDelayed(Runnable {
                lockUpgradeDialog?.dismiss()
            }, 30500)
        }
    }

    fun setAutoTrackBg( status: Int) {
        // With no top activity it only shows a toast. Status -1 returns before row 26 is touched.
        val activity = activity ?: return ToastUtil.showToast(getString(R.string.unknown_error))
        if (status == -1) {
            return
        }
        // Turning tracking on while the buzzer is on switches the sound alarm off on new firmware.
        // It also shows a confirm dialog when getSoftwareFramework() is false.
        if(status==1 && mEntity!!.mDevice.getBuzzer()==1){
            if (!FirmwareUtil.isOldVersion()) {
                //关闭声音报警
                mSettingHelp!!.setSoundAlarmSwitch(0,null)
            }
            if (!mEntity!!.mDevice.getSoftwareFramework()) {
                ConfirmDialog(activity).showDialog()
            }
        }
        updateSwitch(26, status == 1)
    }

    fun setDeviceInfo(deviceInfo: NewDeviceInfo?) {
        // Replaces the device only when one is already held, so calls after onDestroy, which nulls
        // mDeviceInfo, do nothing. The SettingHelp is rebuilt for the new device.
        if (this.mDeviceInfo == null) return
        this.mDeviceInfo = deviceInfo
        mSettingHelp = SettingHelp(mDeviceInfo)

    }

    fun setElectric() {
        val activity = this.activity ?: return ToastUtil.showToast(getString(R.string.unknown_error))
        val isLockDoor = DeviceConfig.isLockDoor(mDeviceInfo)
        // Locks open the lock power page. Ordinary cameras open ElectricManagerActivity with code
        // 16. Doorbells and isS3, isS6, isA6K or AOV devices open L2ElectricManagerActivity with
        // code 36, whose result refreshes row 24.
        if (isLockDoor) {
            IntentUtil.enterLockPowerManagerActivity(activity, mEntity!!.mDevice)
        } else if (!isDoorbell && !DeviceConfig.isS3(mEntity!!.mDevice)&&!DeviceConfig.isS6(mEntity!!.mDevice)&&!DeviceConfig.isA6K(mEntity!!.mDevice)
            &&!DeviceConfig.isAov(mEntity!!.mDevice)) {
            Router.toStartActivityForResult(
                activity,
                ElectricManagerActivity::class.java,
                CommonData.getBundle(mEntity!!.mDevice, settingBean),
                16
            )
        } else {
            Router.toStartActivityForResult(
                activity,
                L2ElectricManagerActivity::class.java,
                CommonData.getBundle(mEntity!!.mDevice, settingBean),
                36
            )
        }
    }

    fun setResult() {
        // Pushes the edited device, with the current badge state, into MainPageHelper's list
        // before broadcasting "deviceSetting" and setting the page result.
        var lastInfo = MainPageHelper.getNewDeviceBeanById(mEntity!!.mDevice.getUId())
        if (lastInfo != null) {
            lastInfo = mEntity!!.mDevice
            if (null != updateData) {
                lastInfo.setHasNew(updateData!!.isHasNew)
            }
        }
        MainPageHelper.updateNewDeviceInfo(lastInfo)

        // The broadcast and the result both go through the page recorded in onCreate; without it,
        // neither is sent.
        val intent = Intent("deviceSetting")
        intent.putExtra("position", mEntity!!.mDeviceIndex)
        intent.putExtra("dev_uid", mEntity!!.mDevice.getUId())
        intent.putExtra("type", 0)

        getCurrentActivity()?.sendBroadcast(intent)
        val result = Intent()
        result.putExtra("dev_uid", mEntity!!.mDevice.getUId())
        result.putExtra("deviceTimeZone", mEntity!!.timeZone)
        result.putExtra("DEVICE_INFO", mEntity!!.mDevice)
        result.putExtra("SDCARD_FORMAT_RESULT", mSdCardFormatSuccess)
        result.putExtra("GOTO_PRESET", mPendingGotoPreset)
        result.putExtra("BALL_INDEX", mBallIndex)
        getCurrentActivity()?.setResult(Activity.RESULT_OK, result)
    }

    /**
     * 固件升级弹窗
     * @param isMcuUpgrade 是否是mcu固件升级 true--是 false--否
     */
    fun showFirmwareDialog(isMcuUpgrade: Boolean) {
        val activity = this.activity
        // MA2 locks use dialog type 10 and others type 2. The MCU flag picks mcuUpdateData or
        // updateData. The OK button checks deviceIsOnline when tapped and only then calls
        // doFirmwareUpdate with the same data.
        val dialog = FirmwareUpdateDialog(
            activity,
            if(DeviceConfig.isLockDoorMA2(mEntity!!.mDevice)) 10 else 2,
            mEntity?.deviceFirmwareVersion,
            mEntity?.mDevice?.getUId(),
            mEntity?.mDevice?.getNickName()
        )
        dialog.showUpdateDialog(if (isMcuUpgrade) mcuUpdateData else updateData)
        dialog.setButtonOkListener(object : FirmwareUpdateDialog.ButtonOkListener {
            override fun onClick() {
                if (!deviceIsOnline) {
                    ToastUtil.showShort(getString(R.string.off_line_warming_tips))
                } else {
                    doFirmwareUpdate(if (isMcuUpgrade) mcuUpdateData else updateData)
                }
            }
        })
    }
    //开关云存
    fun switchCloud(){
        // Sends 1 while storage is in use and 0 while it is paused, matching
        // cloudStoragePauseState. A reply value of 0 means in use, which sets the pause state to
        // 0, turns row 5 on and refreshes row 4's label.
        mSettingHelp!!.setCloudSwitch(if (mEntity!!.mUseCloudStorage) 1 else 0, object : SetCloudSwitchListener {
            override fun getResultData(bean: CommonPublicMqttRespBean) {
                mEntity!!.mUseCloudStorage = (bean.value == 0)
                mEntity!!.mDevice.setCloudStoragePauseState(if (mEntity!!.mUseCloudStorage) 0 else 1)
                updateSwitch(5, mEntity!!.mUseCloudStorage)
                updateSubTitle(4, updateBuyCloud(mEntity!!.mUseCloudStorage))
            }
        })
    }

    fun toAiAudioTranscriptionRecord() {
        activity?.let { val currentActivity = it
            mEntity?.let {
                // Production and test environments use different record URLs.
                val sUrl = if (Global.isPrdEnv()) CommonConstant.AI_AUDIO_TRANSCRIPTION_RECORD else CommonConstant.AI_AUDIO_TRANSCRIPTION_RECORD_TEST
                val bundle = VasProvisionModelImpl.getBundleBanner("", "1", mEntity!!.mDevice, sUrl, "24")
                val inte = Intent(currentActivity, CloudToH5Activity::class.java)
                inte.putExtras(bundle)
                currentActivity.startActivity(inte)
            }
        }
    }

    fun toBuyAiAudioTranscription() {
        // Opens the purchase page for service type "24" through the call presenter. Nothing
        // happens without an activity or an entity.
        activity?.let { val currentActivity = it
            mEntity?.let { mTweCallPresenterImpl?.queryVasTypeBuyPage(currentActivity,"24", it.mDevice, true) }
        }
    }
    fun toBuyAiVoiceAssistant(fromWhere: Boolean = false) {
        var activity: Activity = getActivity() ?: return
        var entity = mEntity ?: return
        // From the list row (code 56), an open package (status 1) goes to the Flutter settings
        // page instead of purchase. Code 0 in deviceAiVoiceSettingItem passes true and always goes
        // to purchase.
        if (!fromWhere) {
            //2、有数据 且 状态是开通状态
            var data = entity.aiVoicePackageInfo
            if (data != null && data.status == 1) {
                MixStacksManager.rout2AiVoiceSettingPage(entity.mDevice)
                return
            }
        }
        mTweCallPresenterImpl?.queryVasTypeBuyPage(activity, "25", entity.mDevice, true)
    }

    /**
     * 管理云视频
     */
    fun toCloudRecordActivity() {
        val activity: Activity = getActivity() ?: return
        var entity = mEntity!!
        // Own devices only. NOT_SUPPORT shows a toast. UN_OPEN with OLD_CS opens the card page,
        // isPlatformAli devices get the provision detail, and others set csBuyGuide and buy
        // through checkValueAddPage or the buy page. Opened or expired services open the detail.
        // The tap is traced in every case.
        if (entity.mDevice.selfDevice()) {
            if ("NOT_SUPPORT".equals(entity.mDevice.getCSDisplay(), true)) {
                ToastUtil.showToast(getString(R.string.device_not_support_cloud_storage))
            } else {
                if ("UN_OPEN".equals(entity.mDevice.getCSDisplay(), true)) {
                    if ("OLD_CS".equals(entity.mDevice.getCSType(), true)) {
                        var intent = Intent(activity, CloudCardActivity::class.java)
                        var bundle = Bundle()
                        bundle.putSerializable("DEVICE_INFO", entity.mDevice)
                        bundle.putString("page_type", "2")
                        intent.putExtras(bundle)
                        activity.startActivity(intent)
                    } else {
                        if (entity.mDevice.isPlatformAli) {
                            VasProvisionModelImpl.getInstance().vasOpenDetail(activity, entity.mDevice, false, this, false);
                        } else {
                            entity.mDevice.csBuyGuide = "OPEN"
                            if (entity.mDevice.isInSpiritDevice) {
                                val bundle = VasProvisionModelImpl.getBundle(
                                    entity.mDevice,
                                    ResourceUtil.getString(R.string.open_recharge_now),
                                    "0",
                                    LocalUIConstant.HOME_NAME,
                                    entity.mDevice.vasType
                                )
                                var cloudStorageBuyData = CloudStorageBuyData(
                                    entity.mDevice.getUId(),
                                    entity.mDevice.getDeviceModel(),
                                    entity.mDevice.getNickName(),
                                    "",
                                    "",
                                    "",
                                    "0",
                                    entity.mDevice.getVasType()
                                )
                                BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, activity, cloudStorageBuyData)
                            } else {
                                Router.toBuyCloudActivity(activity, entity.mDevice, false)
                            }
                        }
                    }
                } else {
                    if (CSDisplay.vasOpenedIncludeExpired(entity.mDevice.getCSDisplay())) {
                        VasProvisionModelImpl.getInstance().vasOpenDetail(activity, entity.mDevice, false, this, false);
                    }
                }
            }
        } else {
            ToastUtil.showToast(getString(R.string.share_device_not_buy_cloud_service))
        }
        EventTracer.typeUmeng().eventId("devices_setting_cloud_click").trace()
    }

    /**
     * 巡航
     */
    fun toCruiseSetActivity() {
        // Uses the recorded page and mDeviceInfo, not the top activity. Request code 5 is also the
        // SD card page's code, so both results go through the cruise and GOTO_PRESET branch.
        val activity: Activity = getCurrentActivity() ?: return
        var intent = Intent(activity, CruiseSetActivity::class.java)
        intent.putExtra("DEVICE_INFO", mDeviceInfo)
        activity.startActivityForResult(intent, 5)
    }

    /**
     * 锁门口提醒
     */
    fun toLockOutDoorRemandActivity() {
        var entity = mEntity!!
        // Only the owner may open it; power-save mode and the MA2 power tip also block it.
        if (entity.mDevice.selfDevice().not()) {
            ToastUtil.showToast(getString(R.string.lock_account_no_permission))
            return
        }

        if (entity.mDevice.isLockSavePowerMode) {
            ToastUtil.showToast(getString(R.string.lock_power_save_model_hint))
            return
        }

        if (LockPowerTipDialogUtil.showMA2LockPowerTipToast(getActivity(), entity.mDevice)) {
            return
        }

        IntentUtil.enterLockOutDoorRemindActivity(getActivity(), entity.mDevice)
    }

    /**
     * SD卡管理
     */
    fun toSDCardSettingActivity() {
        toStartActivity(NewSDCardActivity::class.java, 5)
    }

    fun toSenseWarmSet() {
        val activity: Activity = getActivity() ?: return
        var entity = mEntity!!
        if (entity.mDevice.isLockSavePowerMode) {
            ToastUtil.showToast(getString(R.string.lock_power_save_model_hint))
            return
        }
        val isDoorLock = DeviceConfig.isLockDoor(mDeviceInfo);
        // Locks go to the lock detection page after the power checks. isLing devices with
        // algorithms and devices without algorithms open NewDetectionAlarmActivity, other
        // algorithm devices open GunBallDetectionAlarmActivity, all with code 8.
        if (isDoorLock) {
            if (LockPowerTipDialogUtil.showMA2LockPowerTipToast(activity, entity.mDevice)) {
                return
            }
            IntentUtil.enterDetectionAlarmSettingsActivity(activity, entity.mDevice)
        } else {
            //非门锁
            if (DeviceConfig.SupportAlgorithm(entity.mDevice) > 0) {
                val isLing = DeviceConfig.isLing(entity.mDevice)
                if (isLing) {
                    toStartActivity(NewDetectionAlarmActivity::class.java, 8);
                } else {
                    toStartActivity(GunBallDetectionAlarmActivity::class.java, 8);
                }
            } else {
                toStartActivity(NewDetectionAlarmActivity::class.java, 8);
            }
        }
    }

    /**
     *  充值特惠
     */
    fun toTweCallCharge() {
        val activity: Activity = getActivity() ?: return
        var entity = mEntity!!
        if (entity.mDevice.selfDevice()) {
            // First-time buyers of an own device go to TweCallBuyActivity, and others go to the
            // presenter's purchase page. Shared devices only get a toast.
            val tweCallInfo: TweCallPkgInfo.Data? = mTweCallPresenterImpl?.tweCallInfo
            val isFirstPay =
                mTweCallPresenterImpl != null && tweCallInfo != null && tweCallInfo.isFirstPay()
            if (isFirstPay) {
                var intent = Intent(activity, TweCallBuyActivity::class.java)
                intent.putExtra("red_pkg", false)
                intent.putExtra("DEVICE_INFO", entity.mDevice)
                activity.startActivity(intent)
            } else {
                mTweCallPresenterImpl?.queryTweCallBuyPage(activity, entity.mDevice, false)
            }

        } else {
            ToastUtil.showShort(R.string.share_device_not_buy_twecall_service);
        }
    }

    /**
     *  流量充值
     */
    fun trafficRecharge() {
        val activity = getActivity() ?: return
        LogUtils.d(TAG, "getFlowCardVasType = " + mEntity!!.mDevice.getFlowCardVasType())
        // Flow-card types "3" and "5" pass "0" to getBundle, and any other type passes "1".
        if ("3" == mEntity!!.mDevice.getFlowCardVasType()) {

            val bundle = VasProvisionModelImpl.getBundle(
                mEntity!!.mDevice,
                activity.getString(R.string.traffic_recharge),
                "0",
                activity.getString(R.string.traffic_recharge),
                mEntity!!.mDevice.getFlowCardVasType()
            );
            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, activity, null);
        } else if ("5" == mEntity!!.mDevice.getFlowCardVasType()) {
            val bundle = VasProvisionModelImpl.getBundle(
                mEntity!!.mDevice,
                activity.getString(R.string.traffic_recharge),
                "0",
                activity.getString(R.string.traffic_recharge),
                mEntity!!.mDevice.getFlowCardVasType()
            );
            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, activity, null);
        } else {
            val bundle = VasProvisionModelImpl.getBundle(
                mEntity!!.mDevice,
                activity.getString(R.string.traffic_recharge),
                "1",
                activity.getString(R.string.traffic_recharge),
                mEntity!!.mDevice.getFlowCardVasType()
            );
            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, activity, null);
        }
    }

    /*
     * 获取购买云存储文字
     */
    fun updateBuyCloud(back: Boolean): String? {
        // Returns the same label as getDeviceSetCloudVideoText whatever back is. switchCloud uses
        // it for row 4.
        return getDeviceSetCloudVideoText();
    }

    /*
     * 拍照
     */
    fun updateCameraPhoto() {
        // Doorbell takes priority over lock, and lock over the four-camera flag. The chosen type
        // code and the picture path are sent together once the presenter answers.
        var type = DeviceCameraType.CameraTypeNormal
        if (isDoorbell) {
            type = DeviceCameraType.CameraTypeDoorbell;
        } else if (mIsDoorLock) {
            type = DeviceCameraType.CameraTypedoorLockMA2;
        } else if (isFourCamera) {
            type = DeviceCameraType.CameraTypeFourLens;
        }
        var deviceType = type.getCode();
        val drawableResIdMap: MutableMap<String, Any?> = LinkedHashMap()
        drawableResIdMap["type"] = "device_setting_list_init_data_camera_data"
        drawableResIdMap["settingCameraType"] = deviceType;

        mDeviceInfoPresenter?.let { presenter ->
            presenter.getDevicePicture(mEntity?.mDevice?.getUId()) { paths ->
                updateCameraPhotoCallback(drawableResIdMap, paths);
            };
        }
    }

    /*
     * 固件升级
     */
    fun updateFirmwareVersionResponse(nType: Int) {
        // 0 opens the progress dialog in non-isAli mode and starts the countdown. 1 means the
        // version is already current. Any other code hides the loading tip and reports an abnormal
        // upgrade.
        when (nType) {
            0 -> {
                // 准备显示更新弹框！
                LogUtils.d("upgrade", "准备显示更新弹框！")
                showUpgradeDialog(false)
            }
            1 -> {
                // 已经是最新版本
                ToastUtil.showToast(getString(R.string.current_version_up_to_date))
            }
            else -> {
                showLoadingTip(false)
                ToastUtil.showToast(getString(R.string.firmware_upgrade_abnormal))
            }
        }
    }

// Device command responses (MQTT events): update the settings switches and UI accordingly.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResponse(event: FifthCommandResponseEvents) {
        // Every command reply hides both loading indicators first, whatever its cmd, and only
        // status 0 changes state.
        LogUtils.i("FifthCommandResponseEvent.getStatus() = ${event.status}, cmd = ${event.cmd}")
        showLoadingTip(false)
        mSettingHelp?.dismissLoading()
        // flip / mirror
        if (66352 == event.cmd) {
            if (event.status == 0) {
                val isFlipOn = event.value != 0
                mEntity!!.isFlip = isFlipOn
                if (mEntity!!.mDevice.isPlatformBelvirex == true) {
                    // Belvirex-platform devices store an enabled flip as 3 and others as 1; off is 0
                    // on both.
                    mEntity!!.mDevice.flipMirror = if (isFlipOn) 3 else 0
                } else {
                    mEntity!!.mDevice.flipMirror = if (isFlipOn) 1 else 0
                }
                updateSwitch(12, isFlipOn)
            }
        }
        // auto track
        if (66402 == event.cmd) {
            if (event.status == 0) {
                mEntity!!.mDevice.autoTrack = event.value
                setAutoTrackBg(event.value)
            }
        }
        // device light
        if (66390 == event.cmd) {
            if (event.status == 0) {
                mEntity!!.mDevice.led = event.value
                updateSwitch(30, 1 == event.value)
            }
        }
        // person tracking
        if (66479 == event.cmd) {
            if (event.status == 0) {
                mEntity!!.mDevice.person_track_enable = event.value
                updateSwitch(27, 1 == mEntity!!.mDevice.person_track_enable)
            }
        }
        if (66482 == event.cmd) {
            if (event.status == 0) {
                showLoadingTip(false)
                ToastUtil.showShort(R.string.set_success)
            }
        }
        // upgrade progress
        if (66401 == event.cmd) {
            if (0 == event.status) {
                Log.i("upgrade", "MQTT 查询升级进度回调 status = ${event.status}")
            }
        }
        // HDR mode
        if (66540 == event.cmd) {
            if (event.status == 0) {
                // The HDR value is stored only for Belvirex-platform devices, but the switch is
                // updated for all.
                if (mEntity!!.mDevice.isPlatformBelvirex == true) {
                    mEntity!!.mDevice.supportHdrMode = event.value
                }
                updateSwitch(19, 1 == event.value)
            }
        }
    }

    /**
     * These view callbacks take no action on this page.
     */
    override fun onGetFirmwareSuccess(firmwareUpdateResponse: FirmwareUpdateResponse?) {
    }

    override fun onGetFirmwareFailed() {
    }

    override fun onInternetFailed() {
    }

    override fun showErrMessage(e: Throwable?) {
    }

    /**
     * Only the default observer behaviour runs here; the work happens in onResume, onPause and
     * onDestroy.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun judgeToken(token: String?) {
    }

    override fun getTweCallPkgStatusFailed() {

    }

    override fun getIdleTweCallPkgSuccess(response: TweCallIdlePkgInfo?) {

    }

    override fun getIdleTweCallPkgFailed() {
    }
}
