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

/**
 * @desc DeviceSettingHandle 事件处理
 */
class DeviceSettingHandle(@JvmField var mEntity: DeviceSettingEntity?) : CheckVasOpenDetailCallBack, TweCallView,
    FirmwareUpdateView, DefaultLifecycleObserver, DeviceInfoPresenter.DeviceInfoView {

    companion object {
        /**
         * toString() on a Class includes the "class " prefix, so the tag reads "class
         * com.belvirex...DeviceSettingHandle".
         */
        val TAG: String = DeviceSettingHandle::class.java.toString()
        private const val LOCK_UPDATE_TOTAL_TIME = 600
        private const val IPC_UPDATE_TOTAL_TIME = 140
    }

    private var mCurrentActivity: Activity? = null
    private var mDeviceInfo: NewDeviceInfo? = mEntity?.mDevice
    private var isBelvirex = true
    /**
     * 15_000 ms, that is 15 seconds.
     */
    private val mIntervalTime = 15_000L

    private var isLocalMonitor = if (mEntity != null) mEntity!!.mLocalMode else false
    /**
     * Snapshot taken once at construction; the setting is treated as online whenever the config
     * says to ignore the online state.
     */
    private var deviceIsOnline = (if (mEntity != null && mDeviceInfo != null) mDeviceInfo!!.isDeviceOnline() else false) ||
            ControlFunctionsHelp.isSettingIgnoreDeviceOnline()

    private var isDoorbell = true

    // 是否是四相机
    private var isFourCamera: Boolean = false

    private var progressNum = 1 //进度条值
    private var MAX = 99

    private var isUpdateVersion = false

    private val rand = Random() //随机数

    private var upgradeDialog: UpgradeDialog? = null

    private var lockUpgradeDialog: UpgradeAlgorithmDialog? = null

    private var updateData: FirmwareUpdateData? = FirmwareUpdateData()
    private var mcuUpdateData = FirmwareUpdateData()
    @JvmField
    var fwUpdateInfo: FirmwareUpdateInfoBean? = FirmwareUpdateInfoBean()

    /**
     * Declared after mDeviceInfo so it receives the already assigned device, not null.
     */
    private var mSettingHelp: SettingHelp? = SettingHelp(mDeviceInfo)

    init {
        // Overrides the true default: false unless the device explicitly reports the Belvirex
        // platform.
        isBelvirex = mEntity?.mDevice?.isPlatformBelvirex == true
    }

    /**
     * Property initializers run in declaration order, so this presenter receives this while
     * mHandler, firmwarePresenter and later fields are not yet set.
     */
    private var mTweCallPresenterImpl: TweCallPresenterImpl? = TweCallPresenterImpl(this)

    //解绑
    private var presenter: DeviceBindOrUnbindPresenter? = DeviceBindOrUnbindPresenter()

    private var mUpgradePresenter: SettingAliFirmwareUpgrade? = null

    /**
     * mEntity must be non-null by construction time: this initializer dereferences it with !!, so
     * a null entity throws here even though the fields above tolerate null.
     */
    private var mIsDoorLock: Boolean = DeviceConfig.isLockDoor(mEntity!!.mDevice)

    /**
     * Runs after mDeviceInfo is set, since init blocks and initializers run top to bottom.
     */
    init {
        // 判断是否是门铃
        isDoorbell = DeviceConfig.isLing(mDeviceInfo) || DeviceConfig.isLingDouble(mDeviceInfo) ||
                DeviceConfig.isLingNew(mDeviceInfo)
        isFourCamera = DeviceConfig.FiveCamera(mDeviceInfo)
    }

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    @JvmField
    var mHandler: Handler = Handler(Looper.getMainLooper())


    private var firmwarePresenter: FirmwarePresenterImpl? = FirmwarePresenterImpl(this)

    private var mDeviceInfoPresenter: DeviceInfoPresenter? = DeviceInfoPresenter(null, this)

    private var aliFirmwareUpgrade: SettingAliFirmwareUpgradeImpl? = null

    // 轮播图
    private var iBannerPresenter: IBannerPresenterImpl? = null

    private var bannerData: QueryUserBannerResponse.Data? = null

    private var mBallIndex = 0

    private var mPendingGotoPreset = false

    private var mSdCardFormatSuccess = false

    private var noSdConfirmDialog: ConfirmDialog? = null

    // 监听回调
    private val iMobileMsgListener: ChannelManager.IMobileMsgListener = object : ChannelManager.IMobileMsgListener {
        override fun onCommand(topic: String?, msg: String?) {
            LogUtils.i(
                TAG,
                "阿里回调IMobileMsgListener    topic:$topic     msg:$msg"
            )
            // Only property reports are handled; every other topic is logged and ignored.
            if ("/thing/properties" == topic) {
                val parseObject = JSON.parseObject(msg)
                // Messages without an "items" object produce no change.
                val json = parseObject["items"] as JSONObject?
                json?.let { j ->
                    activity?.runOnUiThread(object : Runnable {
                        override fun run() {
                            var jss: JSONObject? = null
                            var `val` = 0
                            if (j.containsKey("StatusLightSwitch")) {//0:关  1：开
                                val value = j["StatusLightSwitch"] as JSONObject?
                                if (null != value) {
                                    jss = value
                                    // The property value must arrive as an Int; any other numeric
                                    // type fails this cast.
                                    `val` = jss!!["value"] as Int
                                    mSettingHelp!!.dismissLoading()
                                    mEntity!!.mDevice.led = `val`
                                    updateSwitch(30, `val` == 1)
                                }
                            }
                            if (j.containsKey("LowBatteryStopRecordSwitch")) {//0:关  1：开
                                val value = j["LowBatteryStopRecordSwitch"] as JSONObject?
                                if (null != value) {
                                    jss = value
                                    `val` = jss!!["value"] as Int
                                    mSettingHelp!!.dismissLoading()
                                    mEntity!!.mDevice.lowBatteryStopRecord = `val`
                                    updateSwitch(42, `val` == 1)
                                }
                            }

                            if (j.containsKey("ImageFlipState")) {
                                val value = j["ImageFlipState"] as JSONObject?
                                if (null != value) {
                                    jss = value
                                    `val` = jss!!["value"] as Int
                                    // Any nonzero value counts as flipped, so 1 and 3 both map to
                                    // true.
                                    val isFlip = `val` != 0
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

                            // Only the first matching key of this else-if chain is handled per
                            // message; a message carrying both AudibleAlarmSwitch and
                            // AutoTrackSwitch updates nothing for auto track.
                            if (j.containsKey("StorageRecordSelect")) {
                                jss = j["StorageRecordSelect"] as JSONObject?
                            } else if (j.containsKey("AudibleAlarmSwitch")) {
                                jss = j["AudibleAlarmSwitch"] as JSONObject?
                            } else if (j.containsKey("PersonTrackerSwitch")) {
                                val value = j["PersonTrackerSwitch"] as JSONObject?
                                if (null != value) {
                                    jss = value
                                    `val` = jss!!["value"] as Int
                                    mSettingHelp!!.dismissLoading()
                                    mEntity!!.mDevice.person_track_enable = `val`
                                    updateSwitch(27, `val` == 1)
                                }
                            } else if (j.containsKey("PersonDetectSensitivity")) {
                                jss = j["PersonDetectSensitivity"] as JSONObject?
                            } else if (j.containsKey("AutoTrackSwitch")) {
                                val value = j["AutoTrackSwitch"] as JSONObject?
                                if (null != value) {
                                    jss = value
                                    `val` = jss!!["value"] as Int
                                    mSettingHelp!!.dismissLoading()
                                    mEntity!!.mDevice.autoTrack = `val`

                                    //智能选项设置警戒状态背景
                                     setAutoTrackBg(`val`)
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
        val activity: Activity = activity ?: return
        AlgorithmInstallActivity.start(activity, mEntity!!.mDevice.uId, AlgorithmInstallActivity.REQUEST_CODE)
    }

    /**
     * 自动对焦
     */
    private fun autoFocus() {
        val autoFocus = Intent(activity, NewAutoFocusActivity::class.java)
        autoFocus.putExtra("DEVICE_INFO", mEntity!!.mDevice)
        // The matching onActivityResult must check request code 257.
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
        // Unlike the other entries, a missing activity here shows an error toast instead of
        // returning silently.
        if (activity == null) {
            ToastUtil.showToast(getString(R.string.unknown_error))
            return
        }
        val bundle: Bundle = CommonData.getBundle(mEntity!!.mDevice, getSettingBean())
        bundle.putBoolean("isLocalMonitor", mEntity!!.mLocalMode)
        // The result comes back with request code 1.
        Router.toStartActivityForResult(activity, NewCameraDetailActivity::class.java, bundle, 1)
    }

    /**
     * 检查有无新固件版本
     */
    private fun checkNewFirmware(firmwareVersion: String?, deviceModel: String?) {
        // TextUtils.isEmpty also covers null, so no check runs until the model is known.
        if (TextUtils.isEmpty(deviceModel)) {
            return
        }
        // The firmware query runs on its own single background thread, off the main thread.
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
        // Returns true to block turning person tracking on while the buzzer is on, for devices
        // without the voice alarm option; turning it off is never blocked.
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
        // Counterpart for devices with the voice alarm option: any nonzero alarm sound selection
        // blocks enabling, unless getSoftwareFramework() is true.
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
















}
