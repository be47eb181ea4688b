/*
 * Sends device settings and reads through a per-device setting service, and shows and closes a
 * loading dialog around many of these requests. Many requests hand their listener to
 * loadingListenerWrapper, whose factory builds a per-request wrapper that answers through the
 * helper's loading bookkeeping. The time-out callback and the global SettingErrorHandler callback
 * close operations when a request fails. When isAliDevice is true, many setters instead open a
 * bare loading operation and call AliSettingHelp with deviceId. The dialog's activity is chosen
 * from a bound reference, then the last host, then the top activity. Device state is set at
 * construction and replaced by bindLiveDevice, initCameraInfo or setDeviceId.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.help

import androidx.fragment.app.FragmentActivity
import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.setting.base.SettingErrorHandler
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.ui.activity.JActivityManager
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.basic.log.LogUtil
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import java.lang.ref.WeakReference
import java.util.NoSuchElementException
import kotlin.jvm.JvmOverloads
import com.belvirex.androidmysdk.live.listener.GetVolumeListener
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum
import com.belvirex.androidmysdk.setting.bean.detection.GetAutoTrackSwitchListener
import com.belvirex.androidmysdk.setting.bean.detection.GetBuzzerStatusListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionAreaListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionTypeListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDeviceInfoListener
import com.belvirex.androidmysdk.setting.bean.detection.GetNetworkIntoListener
import com.belvirex.androidmysdk.setting.bean.detection.GetPirResultListener
import com.belvirex.androidmysdk.setting.bean.doorlock.AddLockTempPwdListener
import com.belvirex.androidmysdk.setting.bean.doorlock.LockPwdSchedule
import com.belvirex.androidmysdk.setting.bean.ledStatus.LedStatusListener
import com.belvirex.androidmysdk.setting.bean.preset.add.AddPresetListener
import com.belvirex.androidmysdk.setting.bean.samba.AddSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.ClearHistoryVideoListener
import com.belvirex.androidmysdk.setting.bean.sensor.AddSensorListener
import androidx.lifecycle.LifecycleOwner
import com.aliyun.iot.aep.sdk.framework.AApplication
import com.belvirex.androidmysdk.live.listener.MYGetTimeZoneListener
import com.belvirex.androidmysdk.live.listener.MYSettingListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.GetCruiseSettingListener
import com.belvirex.androidmysdk.setting.bean.detection.GetRecordModeListener
import com.belvirex.androidmysdk.setting.bean.detection.GetRecordQualityListener
import com.belvirex.androidmysdk.setting.bean.detection.GetWifiSSIDListener
import com.belvirex.androidmysdk.setting.bean.doorlock.DeleteLockUserPwdIdListener
import com.belvirex.androidmysdk.setting.bean.doorlock.GetLockDoorInfoListener
import com.belvirex.androidmysdk.setting.bean.face.DeleteFaceIdsListener
import com.belvirex.androidmysdk.setting.bean.face.FacePushListener
import com.belvirex.androidmysdk.setting.bean.face.PushFace
import com.belvirex.androidmysdk.setting.bean.gbt.GetGbtResultListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchPlanListener
import com.belvirex.androidmysdk.setting.bean.live.battery.GetBatteryListener
import com.belvirex.androidmysdk.setting.bean.live.battery.GetPowerListener
import com.belvirex.androidmysdk.setting.bean.live.date.SDCalendarMonthListener
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateListener
import com.belvirex.androidmysdk.setting.bean.mapposition.GetMapPositionListener
import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetListener
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetMultiListener
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetMultiListener
import com.belvirex.androidmysdk.setting.bean.pricacyMask.GetPrivacyMaskListener
import com.belvirex.androidmysdk.setting.bean.samba.DeleteSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.sdCapacity.Get4GSignalListener
import com.belvirex.androidmysdk.setting.bean.sdCapacity.GetSdCapacityListener
import com.belvirex.androidmysdk.setting.bean.sdCardFormat.GetSdCardFormatProgressListener
import com.belvirex.androidmysdk.setting.bean.sensor.DeleteSensorListener
import com.belvirex.androidmysdk.setting.bean.sensor.Sensor433Bean
import com.belvirex.androidmysdk.setting.bean.setting.flipMirror.FlipMirrorListener
import com.belvirex.androidmysdk.setting.bean.setting.zoom.GetZoomValueListener
import com.belvirex.androidmysdk.setting.globalListener.GlobalListenerHelper
import com.belvirex.qiaoanzhilian.R
import com.belvirex.sdk.base_ui.loading.LoadingDialog
import com.belvirex.androidmysdk.setting.bean.doorlock.KeepAliveLockDoorListener
import com.belvirex.androidmysdk.setting.bean.doorlock.LockCommunicationSetListener
import com.belvirex.androidmysdk.setting.bean.doorlock.QueryLockUpgradeProgressListener
import com.belvirex.androidmysdk.setting.bean.intelligent.IntelligentInstallListener
import com.belvirex.androidmysdk.setting.bean.live.ptz.PtzCalibrateListener
import com.belvirex.androidmysdk.setting.bean.live.web.GetWebLivePasswordListener
import com.belvirex.androidmysdk.setting.bean.preset.modify.ModifyPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.move.MovePresetListener
import com.belvirex.androidmysdk.setting.bean.rebootCamera.FixedTimeRebootBean
import com.belvirex.androidmysdk.setting.bean.rebootCamera.RebootCameraListener
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaServiceListListener
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaStoreConfigListener
import com.belvirex.androidmysdk.setting.bean.samba.ModifySambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.SearchSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.sdCardFormat.SdCardFormatListener
import com.belvirex.androidmysdk.setting.bean.sensor.GetSensorListener
import com.belvirex.androidmysdk.setting.bean.videoCall.QueryVideoCallStateListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.SelectWarningVoiceListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.WarningVoiceEnum
import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiInfoListener
import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiListListener
import com.belvirex.lib_common_ui.util.ResUtils
import com.belvirex.androidmysdk.setting.bean.aiVoice.SetAiVoiceSettingListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.CruiseSettingBean
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.SetCruiseSettingListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.SetCruiseSettingMultiListener
import com.belvirex.androidmysdk.setting.bean.detection.SetBuzzerStatusListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetChildModeSwitchListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean
import com.belvirex.androidmysdk.setting.bean.sdCapacity.SetCardSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.algoEffective.SetAlgoEffectiveListener
import com.belvirex.androidmysdk.setting.bean.setting.antiFlicker.SetAntiFlickerValueListener
import com.belvirex.androidmysdk.setting.bean.setting.autoFocus.SetAutoFocusListener
import com.belvirex.androidmysdk.setting.bean.setting.autoTrack.AutoTrackListener
import com.belvirex.androidmysdk.setting.bean.setting.cloud.SetCloudSwitchListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetAlarmSoundPeriodListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.CustomVoiceEnum
import com.belvirex.androidmysdk.setting.bean.warningVoice.SetCustomVoiceListener
import android.content.Context
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeBean
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeNewEnum
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionAreaListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionEventListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSensitivityListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetDismantleAlarmSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetDoorbellAttrListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetDetectionSensitivityLockListener
import com.belvirex.androidmysdk.setting.bean.face.SetFaceAuthListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetFillLightModeListener
import com.belvirex.androidmysdk.setting.bean.motionType.SetMotionTypeListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetFlashPlanTimePeriodListener
import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum
import com.belvirex.androidmysdk.setting.bean.doorlock.LockDoorRecordModeListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockNightModelListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockOutDoorRemindListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockPushSwitchListener
import com.belvirex.androidmysdk.setting.bean.gbt.GbtDataBean
import com.belvirex.androidmysdk.setting.bean.gbt.SetGbtResultListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.LightScheduleBean
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightBrightnessListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternTimeListener
import com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage.SetIntelligentCorrectionHandListener
import com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage.SetIntelligentCorrectionInitListener
import com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage.SetIntelligentLinkSwitchListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetLightTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.videoCall.SetLcdDisplayListener
import com.belvirex.androidmysdk.setting.bean.doorbell.AovParamBean
import com.belvirex.androidmysdk.setting.bean.doorbell.LiveSaveParamBean
import com.belvirex.androidmysdk.setting.bean.doorbell.SetPowerModeListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetQuickReplyListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SuperSaveParamBean
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockPushTypeListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockScreenSettingsListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleOldListener
import com.belvirex.androidmysdk.setting.bean.messagePush.SetMessagePushTypeListener
import com.belvirex.androidmysdk.setting.bean.pricacyMask.SetPrivacyMaskListener
import com.belvirex.androidmysdk.setting.bean.recStream.RecStreamListener
import com.belvirex.androidmysdk.setting.bean.recStream.RecTimeListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTimeBean
import com.belvirex.androidmysdk.setting.bean.setting.mifi.SetMifiListener
import com.belvirex.androidmysdk.setting.bean.setting.pir.SetPirOnListener
import com.belvirex.androidmysdk.setting.bean.setting.zoom.SetZoomValueListener
import com.belvirex.androidmysdk.setting.iface.LowBatteryStopRecordStatusListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetAlarmSoundListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmSwitchListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmTypeListener
import com.belvirex.androidmysdk.setting.bean.live.relay.SetRelayListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTypeListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStorePathListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreSwitchListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreTimeListener
import com.belvirex.androidmysdk.setting.bean.setting.safety.ModifySecurityPasswordListener
import com.belvirex.androidmysdk.setting.bean.setting.safety.SecurityEnhancedSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightModeListener
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightSwitchListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetShuttingDownTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timeZone.SetTimeZoneListener
import com.raldatro.lib_common_data.bean.TimeZoneClass
import com.belvirex.androidmysdk.setting.bean.doorlock.WakeUpLockDoorListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetWarmLightListener
import com.belvirex.androidmysdk.setting.bean.live.web.SetWebLivePasswordListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecRedMarkListener
import com.belvirex.androidmysdk.setting.bean.setting.hdr.SetWdrModeListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetVideoPlanTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetVideoPlanTimePeriodResp
import com.belvirex.androidmysdk.setting.bean.updateFirmware.SubVersion
import com.belvirex.androidmysdk.setting.bean.updateFirmware.UpdateFirmwareListener
import com.belvirex.androidmysdk.setting.bean.videoCall.GetServicePushStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.GetServiceVideoCallStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomListener
import com.belvirex.androidmysdk.setting.bean.wifiSetting.SetWifiListener
import com.belvirex.androidmysdk.setting.bean.wifiSetting.SetWifiResp
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraNetChangeListener
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingListener
import com.belvirex.androidmysdk.setting.globalListener.bean.GetCameraOnlineStatusListener
import com.belvirex.androidmysdk.setting.globalListener.bean.GetDeviceShareInfoListener
import com.belvirex.androidmysdk.setting.globalListener.bean.IntelligentInstallProgressListener

class SettingHelp @JvmOverloads constructor(
    info: NewDeviceInfo?,
    isShowErrorToast: Boolean? = true,
    failMessage: String? = AApplication.getInstance().getString(com.belvirex.qiaoanzhilian.R.string.set_fail_try_again_later),
    activity: FragmentActivity? = null  // 接受外部传递的 Activity 用于显示 loading
) {
    /** Used only by getInstance: a helper with no device until initCameraInfo or setDeviceId names one. */
    private constructor() : this(null)

    /**
     * loading 弱引用（防止内存泄漏）
     * 使用 WeakReference 持有 Activity，避免页面销毁后仍持有强引用
     */
    private var loadingHost: WeakReference<FragmentActivity>? = null
    private val TAG: String = "SettingHelp"


    /** 设备信息（MYDeviceInfo） */
    private var myDeviceInfo: MYDeviceInfo =
        P2pDataHelp.deviceInfoTranMYDeviceInfo(info)

    /** 是否展示错误提示或 loading */
    private val mIsShowLoadingAndToast: Boolean? = isShowErrorToast


    /**
     * This is the first choice in resolveLoadingHost. It starts from the constructor's activity
     * and only bindLoadingHost replaces it. Because it is held weakly, a collected activity yields
     * null and resolution moves on to loadingHost and then the top activity.
     */
    private var boundLoadingHostRef: WeakReference<FragmentActivity>? =
        activity?.let { WeakReference(it) }

    /**
     * The manager gets showLoading and dismissLoading as its show and hide actions, so any
     * operation it opens drives this instance's dialog. The Ali branches call createOperation on
     * it directly with no listener. Listener paths reach it through loadingListenerWrapper, so
     * both kinds of request share one set of operations and one time-out callback.
     */
    private val loadingOperationManager: LoadingOperationManager =
        LoadingOperationManager(
            { msg -> showLoading(msg) },
            { dismissLoading() }
        )


    /**
     * This is internal rather than private so that wrapper classes built with this helper, such as
     * AiVoicePackageResultWrapper, can call back into it. Because it is built over
     * loadingOperationManager, the success, error and time-out paths all work on the same
     * operations.
     */
    internal val loadingListenerWrapper: LoadingListenerWrapper =
        LoadingListenerWrapper(loadingOperationManager)


    /**
     * The service is nullable and every call below uses ?., so while it is null each request is
     * skipped without an exception. init, both initCameraInfo overloads (only when null) and
     * bindLiveDevice (always) assign it again from LiveServiceFactory.
     */
    private var mSettingService: MYSettingInterface? =
        LiveServiceFactory.getSettingService(myDeviceInfo)


    /**
     * These fields are copied at construction and copied again from the new info in
     * bindLiveDevice.
     */
    private var isAliDevice: Boolean = myDeviceInfo.isAliDevice

    /**
     * Only the HUMAN_TRACK case of setDetectionSwitch reads this flag, and it passes it to
     * AliSettingHelp. Besides construction, only bindLiveDevice assigns it.
     */
    private var localModel: Boolean = myDeviceInfo.isLocalMode

    /**
     * The value is read when a request runs, not captured. After setDeviceId, an initCameraInfo
     * overload or bindLiveDevice, the next AliSettingHelp call, and the -101 upload in the error
     * callback, use the new id.
     */
    private var deviceId: String? = myDeviceInfo.deviceId


    /**
     * Both callbacks are installed during construction, before any method can send a request, so
     * the first wrapped request already has its time-out and error handling in place.
     */
    init {
        // 注册超时回调与全局错误回调
        loadingOperationManager.setTimeoutCallback { operation ->
            LogUtils.e(TAG, "设置请求超时，20秒内未收到回调")

            // On time-out only the operation is known, so the wrapper is asked for the listener
            // registered with it. When none is found, nothing is cleared and only the toast step
            // below runs.
            val timedOutListener = loadingListenerWrapper.findListenerByOperation(operation)
            if (timedOutListener != null) {
                loadingListenerWrapper.clearOperation(timedOutListener)
            }

            // This checks the constructor's isShowErrorToast, not mIsShowLoadingAndToast. Because
            // of == true, a null value counts as false and no toast is shown. The toast text is
            // the failMessage captured at construction.
            if (isShowErrorToast == true) {
                ToastUtil.showToast(failMessage)
            }
        }

        // Every new SettingHelp registers a callback on the static SettingErrorHandler. The
        // callback reads this instance's loadingListenerWrapper, and reads deviceId at the moment
        // an error arrives rather than at registration.
        SettingErrorHandler.setGlobalErrorCallback(object : SettingErrorHandler.ErrorCallback {
            override fun onError(cmd: Int, listener: Any, status: Int, errorMessage: String) {
                LogUtils.e(TAG, "设置请求失败: cmd=$cmd, status=$status, error=$errorMessage")

                // handleErrorCallback receives the listener object the failing request was sent
                // with and reports whether it matched a tracked operation. When it returns false,
                // dismissLoading closes whatever dialog this helper last showed, so a dialog does
                // not stay open after an unmatched failure.
                val hasMappedOperation = loadingListenerWrapper.handleErrorCallback(listener)
                if (!hasMappedOperation) {
                    LogUtils.w(TAG, "未找到对应的LoadingOperation，尝试关闭所有loading: cmd=$cmd, listener=${listener::class.java.simpleName}")
                    dismissLoading()
                }

                // The loading cleanup above runs for every status, including the two handled here.
                // Only the toast is skipped. For -101, the error text and the current deviceId are
                // passed to DoorBellSettingHelp.l2SleepUpload before returning.
                if (status == -101) {
                    DoorBellSettingHelp.l2SleepUpload(errorMessage, deviceId)
                    return
                }

                // For -102 the callback returns with neither the upload nor the toast.
                if (status == -102) {
                    return
                }

                // Any other status, for example -1, reaches this point and shows failMessage when
                // isShowErrorToast is true.
                if (isShowErrorToast == true) {
                    ToastUtil.showToast(failMessage)
                }
            }
        })
    }


    /**
     * Returns the first usable activity from three sources in a fixed order. A candidate counts
     * only if it is neither finishing nor destroyed, so a stale bound activity falls through to
     * the next source instead of receiving a dialog. When no source qualifies the result is null,
     * and showLoading then does nothing.
     */
    private fun resolveLoadingHost(): FragmentActivity? {
        // 1. 优先使用构造时绑定的 Activity（最可靠）
        boundLoadingHostRef?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                return activity
            }
        }

        // 2. 再兜底使用上次显示 loading 的 Activity
        loadingHost?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                return activity
            }
        }

        // 3. 最后从 JActivityManager 兜底
        return try {
            // Only a FragmentActivity is accepted, matching the type LoadingDialog.show takes
            // here. A top activity of any other type becomes null through as?.
            val topActivity = JActivityManager.getTopActivity()
            topActivity as? FragmentActivity
        } catch (_: NoSuchElementException) {
            // A NoSuchElementException thrown by JActivityManager.getTopActivity is turned into
            // null instead of propagating out of showLoading.
            null
        }?.run {
            // The top activity gets the same finishing and destroyed check as the two weak
            // references above.
            if (!isFinishing && !isDestroyed) this else null
        }
    }


    /**
     * The initCameraInfo overloads assign this, and no other method shown here changes it.
     * bindLiveDevice leaves it as it was.
     */
    private var productModel: String? = null
    /**
     * In the CameraInfo overload this takes cameraInfo.p2pSupport.
     */
    private var functionFlag: String? = null
    /**
     * Defaults to 0. setChannelNum, setDeviceId and both initCameraInfo overloads overwrite it. A
     * null cameraInfo also resets it to 0.
     */
    private var channelNum: Int = 0
    /**
     * Defaults to true, which is also the value a null cameraInfo or a null cameraInfo.tcp yields.
     */
    private var tcp: Boolean = true


    /**
     * Only getInstance calls this, after the new instance has been stored. It asks
     * LiveServiceFactory once more when the constructor left mSettingService null, and leaves an
     * existing service in place.
     */
    private fun init() {
        if (mSettingService == null) {
            LogUtil.i("mSettingService=$mSettingService deviceId=$deviceId")
            mSettingService = LiveServiceFactory.getSettingService(myDeviceInfo)
        }
    }

    /**
     * Fills the camera fields from a CameraInfo. A null cameraInfo gives an empty deviceId, a null
     * model and flag, channelNum 0 and tcp true. isAliDevice is forced to false, so every setter
     * afterwards takes its non-Ali branch. myDeviceInfo is not changed, so a service rebuilt here
     * still comes from the device info given at construction or to bindLiveDevice.
     */
    fun initCameraInfo(cameraInfo: CameraInfo?) {
        deviceId = cameraInfo?.deviceOriginId ?: ""
        productModel = cameraInfo?.productModel
        functionFlag = cameraInfo?.p2pSupport
        channelNum = cameraInfo?.channelNum ?: 0
        tcp = cameraInfo?.tcp ?: true
        isAliDevice = false
        // The service is created only when it is missing. An existing service bound to another
        // device is kept, unlike in bindLiveDevice.
        if (mSettingService == null) {
            LogUtil.i("mSettingService=$mSettingService deviceId=$deviceId")
            mSettingService = LiveServiceFactory.getSettingService(myDeviceInfo)
        }
    }

    fun setChannelNum(channelNum: Int) {
        this.channelNum = channelNum
    }

    /**
     * Works like the CameraInfo form, but each value is taken as given, including isAliDevice. Of
     * the three setup methods shown, only this overload and bindLiveDevice can switch the helper
     * onto the Ali branches.
     */
    fun initCameraInfo(deviceId: String?, productModel: String?, functionFlag: String?, channelNum: Int, tcp: Boolean, isAliDevice: Boolean) {
        this.deviceId = deviceId
        this.productModel = productModel
        this.functionFlag = functionFlag
        this.channelNum = channelNum
        this.tcp = tcp
        this.isAliDevice = isAliDevice
        if (mSettingService == null) {
            LogUtil.i("mSettingService=$mSettingService deviceId=$deviceId")
            mSettingService = LiveServiceFactory.getSettingService(myDeviceInfo)
        }
    }

    /**
     * Changes only deviceId and channelNum and clears isAliDevice. Unlike the initCameraInfo
     * overloads it never creates a service, so on an instance whose mSettingService is still null
     * the non-Ali requests stay skipped.
     */
    fun setDeviceId(deviceId: String?, channelNum: Int) {
        this.deviceId = deviceId
        this.channelNum = channelNum
        isAliDevice = false
        LogUtil.i("mSettingService=$mSettingService  deviceId=$deviceId")
    }

    /**
     * There is no Ali branch, so Ali devices also go through mSettingService. The wrapper is built
     * from this helper, the operation and the caller's listener, and the wrapped result is what
     * the service receives.
     */
    fun setAiVoicePackage(url: String, listener: SetAiVoiceSettingListener?) {
        mSettingService?.setAiVoicePackage(
            url, loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
                AiVoicePackageResultWrapper(this, operation, original)
            })
    }

    /**
     * The four values are nullable and are forwarded unchanged, so a null is left for the service
     * to interpret. The answer type is the same SetAiVoiceSettingListener as setAiVoicePackage,
     * but it gets its own wrapper class.
     */
    fun setAiVoiceSetting(addAiVoice: Int?, wakeSensitivity: Int?,
                          replyVolume: Int?, aiChatEnable: Int?, listener: SetAiVoiceSettingListener?) {
        mSettingService?.setAiVoiceSetting(
            addAiVoice, wakeSensitivity, replyVolume, aiChatEnable,
            loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
                AiVoiceSettingResultWrapper(this, operation, original)
            })
    }

    /**
     * On Ali devices a default loading operation is opened and the schedule goes to AliSettingHelp
     * with deviceId. Otherwise the service gets the listener wrapped by
     * LoadingAlarmSoundPeriodListener.
     */
    fun setAlarmSoundPeriod(scheduleBean: ScheduleBean, listener: SetAlarmSoundPeriodListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setAlarmSoundPeriod(scheduleBean, deviceId)
        } else {
            mSettingService?.setAlarmSoundPeriod(scheduleBean,
                loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
                    LoadingAlarmSoundPeriodListener(operation, original)
                }
            )
        }
    }

    /**
     * The listener is passed through unwrapped, so no dialog is shown. If this request fails, the
     * global error callback finds no mapped operation and falls back to dismissLoading.
     */
    fun setAlgoEffectiveStream(algoValue: Int, listener: SetAlgoEffectiveListener?) {
        mSettingService?.setAlgoEffectiveStream(algoValue, listener)
    }

    /**
     * Also unwrapped, and with no Ali branch, so Ali devices also go through the service.
     */
    fun setAntiFlickerValue(flickerValue: Int, listener: SetAntiFlickerValueListener?) {
        mSettingService?.setAntiFlickerValue(flickerValue, listener)
    }

    /**
     * Follows the same Ali and service split as setAlarmSoundPeriod. autoFocus is forwarded
     * unchanged on both paths.
     */
    fun setAutoFocus(autoFocus: Int, listener: SetAutoFocusListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setAutoFocus(autoFocus, deviceId)
        } else {
            mSettingService?.setAutoFocus(autoFocus,
                loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
                    LoadingAutoFocusListener(operation, original)
                }
            )
        }
    }

    /**
     * aiState goes unchanged to whichever path isAliDevice selects.
     */
    fun setAutoTrack(aiState: Int, listener: AutoTrackListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setAutoTrack(aiState, deviceId)
        } else {
            mSettingService?.setAutoTrack(aiState,
                loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
                    LoadingAutoTrackListener(operation, original)
                }
            )
        }
    }

    /**
     * There is no Ali branch. The buzzer value is always sent through the service with a loading
     * wrapper.
     */
    fun setBuzzerStatus(buzzerStatus: Int, listener: SetBuzzerStatusListener?) {
        mSettingService?.setBuzzerStatus(buzzerStatus,
            loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
                LoadingBuzzerStatusListener(operation, original)
            }
        )
    }

    /**
     * The Ali branch sends only the value and deviceId. The service branch wraps listener with
     * LoadingCameraSwitchListener.
     */
    fun setCameraSwitch(cameraSwitch: Int, listener: CameraSwitchListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setCameraSwitch(cameraSwitch, deviceId)
        } else {
            mSettingService?.setCameraSwitch(cameraSwitch,
                loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
                    LoadingCameraSwitchListener(operation, original)
                }
            )
        }
    }

    /**
     * The service call carries only the listener, unwrapped, so there is no dialog and no value
     * parameter.
     */
    fun setCardSwitch(listener: SetCardSwitchListener?) {
        mSettingService?.setCardSwitch(listener)
    }

    /**
     * Service only, with a loading wrapper.
     */
    fun setChildModeSwitch(childSwitch: Int, listener: SetChildModeSwitchListener?) {
        mSettingService?.setChildModeSwitch(childSwitch,
            loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
                LoadingChildModeSwitchListener(operation, original)
            }
        )
    }

    /**
     * Service only. Ali devices are also sent through mSettingService.
     */
    fun setCloudSwitch(cloudSwitch: Int, listener: SetCloudSwitchListener?) {
        mSettingService?.setCloudSwitch(cloudSwitch,
            loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
                LoadingCloudSwitchListener(operation, original)
            }
        )
    }

    /**
     * The Ali call takes deviceId first and bean second, the reverse of most AliSettingHelp calls
     * in this file. A null bean is forwarded on both paths.
     */
    fun setCruiseSettings(bean: CruiseSettingBean?, listener: SetCruiseSettingListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setCruiseSettings(deviceId, bean)
        } else {
            mSettingService?.setCruiseSettings(bean,
                loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
                    LoadingCruiseSettingsListener(operation, original)
                }
            )
        }
    }

    /**
     * There is no Ali branch. Both beans, either of which may be null, go to the service with one
     * wrapped listener.
     */
    fun setCruiseSettingsMulti(info1: CruiseSettingBean?, info2: CruiseSettingBean?,
                               listener: SetCruiseSettingMultiListener?) {
        mSettingService?.setCruiseSettingsMulti(info1, info2,
            loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
                LoadingCruiseSettingsMultiListener(operation, original)
            }
        )
    }

    /**
     * Ali devices get a bare operation with the default message. Only the service path chooses its
     * loading text from customVoiceEnum.code.
     */
    fun setCustomVoice(voiceCode: Int, downloadUrl: String, customVoiceEnum: CustomVoiceEnum, listener: SetCustomVoiceListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setCustomVoice(voiceCode, downloadUrl, customVoiceEnum, deviceId)
        } else {
            mSettingService?.setCustomVoice(voiceCode, downloadUrl, customVoiceEnum,
                loadingListenerWrapper.wrapListenerWithLoading(
                    listener = listener,
                    // code 1 marks a delete request
                    message = if (customVoiceEnum.code == 1) ResUtils.getString(R.string.deleting_wait)
                    else ResUtils.getString(R.string.setting_wait)
                ) { operation, original ->
                    LoadingCustomVoiceListener(operation, original)
                }
            )
        }
    }


    /**
     * Passed through unwrapped, so the firmware request shows no dialog from this helper and its
     * answers reach updateFirmwareListener directly. subVersion may be null.
     */
    fun updateFirmwareVersion(urlPath: String, version: String,
                              md5: String, sha256: String,
                              subVersion: SubVersion?, updateFirmwareListener: UpdateFirmwareListener?) {
        mSettingService?.updateFirmwareVersion(urlPath, version, md5, sha256, subVersion, updateFirmwareListener)
    }

    /**
     * index is sent only on the service path. The Ali path returns early instead of using else.
     */
    fun setVideoPlanTimePeriod(index: Int, scheduleBean: ScheduleBean, setVideoPlanTimePeriodListener: SetVideoPlanTimePeriodListener?) {
        // Ali devices are handled by AliSettingHelp; only the loading operation is started here
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setVideoPlanTimePeriod(scheduleBean, deviceId)
            return
        }
        // The wrapper is given the helper itself so that, when the answer arrives, it can reach
        // loadingListenerWrapper.
        val wrappedListener: SetVideoPlanTimePeriodListener? = loadingListenerWrapper.wrapListenerWithLoading(
                setVideoPlanTimePeriodListener) { operation, original ->
            VideoPlanTimePeriodWrapper(this@SettingHelp, operation, original)
        }
        mSettingService?.setVideoPlanTimePeriod(index, scheduleBean, wrappedListener)
    }

    /**
     * Ends the request's loading through the helper, then forwards the answer to the original
     * listener unchanged.
     */
    private class VideoPlanTimePeriodWrapper(
            private val settingHelp: SettingHelp, private val operation: LoadingOperationManager.LoadingOperation,
            private val original: SetVideoPlanTimePeriodListener) : SetVideoPlanTimePeriodListener {
        /**
         * The wrapper passes itself together with operation, and the original listener is called
         * only from inside the handler block, after the helper's bookkeeping for that operation.
         */
        override fun getResultData(resultData: SetVideoPlanTimePeriodResp) {
            settingHelp.loadingListenerWrapper.handleSuccessCallback(operation, this) { original.getResultData(resultData) }
        }
    }


    fun setVideoRedMark(index: Int, setRecRedMarkListener: SetRecRedMarkListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setVideoRedMark(index, deviceId)
            return
        }
        val wrappedListener: SetRecRedMarkListener? = loadingListenerWrapper.wrapListenerWithLoading(
                setRecRedMarkListener) { operation, original ->
            VideoRedMarkWrapper(this@SettingHelp, operation, original)
        }
        mSettingService?.setVideoRedMark(index, wrappedListener)
    }

    /**
     * Same shape as VideoPlanTimePeriodWrapper for an Int answer. The helper's success handling
     * runs for the operation, and the Int is forwarded unchanged inside that block.
     */
    private class VideoRedMarkWrapper(
            private val settingHelp: SettingHelp, private val operation: LoadingOperationManager.LoadingOperation,
            private val original: SetRecRedMarkListener) : SetRecRedMarkListener {
        override fun getResultData(resultData: Int) {
            settingHelp.loadingListenerWrapper.handleSuccessCallback(operation, this) { original.getResultData(resultData) }
        }
    }


    /**
     * The Ali path returns early and sends only index and deviceId. The service path builds a
     * WarmLightWrapper around the caller's listener.
     */
    fun setWarmLight(index: Int, setWarmLightListener: SetWarmLightListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setWarmLight(index, deviceId)
            return
        }
        val wrappedListener: SetWarmLightListener? = loadingListenerWrapper.wrapListenerWithLoading(setWarmLightListener) { operation, original ->
            WarmLightWrapper(this@SettingHelp, operation, original)
        }
        mSettingService?.setWarmLight(index, wrappedListener)
    }

    /**
     * Same success handling as the other nested wrappers, forwarding the Int result.
     */
    private class WarmLightWrapper(
            private val settingHelp: SettingHelp, private val operation: LoadingOperationManager.LoadingOperation,
            private val original: SetWarmLightListener) : SetWarmLightListener {
        override fun getResultData(resultData: Int) {
            settingHelp.loadingListenerWrapper.handleSuccessCallback(operation, this) { original.getResultData(resultData) }
        }
    }

    /**
     * There is no Ali branch, so Ali devices also go to the service with this wrapper.
     */
    fun setWdrModeSwitch(index: Int, setWdrModeListener: SetWdrModeListener?) {
        val wrappedListener: SetWdrModeListener? = loadingListenerWrapper.wrapListenerWithLoading(setWdrModeListener) { operation, original ->
            WdrModeWrapper(this@SettingHelp, operation, original)
        }
        mSettingService?.setWdrModeSwitch(index, wrappedListener)
    }

    /**
     * Forwards the Int answer through the helper's success handling, like WarmLightWrapper.
     */
    private class WdrModeWrapper(
            private val settingHelp: SettingHelp, private val operation: LoadingOperationManager.LoadingOperation,
            private val original: SetWdrModeListener) : SetWdrModeListener {
        override fun getResultData(resultData: Int) {
            settingHelp.loadingListenerWrapper.handleSuccessCallback(operation, this) { original.getResultData(resultData) }
        }
    }

    /**
     * The ?: Unit only turns a skipped call into a Unit result. The listener is not wrapped, so no
     * dialog is shown.
     */
    fun setWebLivePassword(password: String, setWebLivePasswordListener: SetWebLivePasswordListener?) {
        return mSettingService?.setWebLivePassword(password, setWebLivePasswordListener) ?: Unit
    }

    /**
     * On Ali devices the arguments go to AliSettingHelp in the order index, ssid, password,
     * deviceId. Otherwise the wrapped listener later receives a SetWifiResp.
     */
    fun setWifiWithSSID(index: Int, ssid: String, password: String, setWifiListener: SetWifiListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setWifiWithSSID(index, ssid, password, deviceId)
            return
        }
        val wrappedListener: SetWifiListener? = loadingListenerWrapper.wrapListenerWithLoading(setWifiListener) { operation, original ->
            WifiWrapper(this@SettingHelp, operation, original)
        }
        mSettingService?.setWifiWithSSID(index, ssid, password, wrappedListener)
    }

    /**
     * Forwards the SetWifiResp unchanged once the helper has handled the operation.
     */
    private class WifiWrapper(
            private val settingHelp: SettingHelp, private val operation: LoadingOperationManager.LoadingOperation,
            private val original: SetWifiListener) : SetWifiListener {
        override fun getResultData(resultData: SetWifiResp) {
            settingHelp.loadingListenerWrapper.handleSuccessCallback(operation, this) { original.getResultData(resultData) }
        }

    }

    /**
     * Unwrapped, so no dialog is shown and no time-out is started here.
     */
    fun wakeUpLockDoor(wakeUpLockDoorListener: WakeUpLockDoorListener?) {
        return mSettingService?.wakeUpLockDoor(wakeUpLockDoorListener) ?: Unit
    }


    /**
     * loadingOperationManager calls this through its show lambda. The chosen host is stored in
     * loadingHost so that dismissLoading closes the dialog on the same activity even if the bound
     * activity changes in the meantime. When no host resolves, nothing is shown and loadingHost
     * keeps its previous value.
     */
    fun showLoading(msg: String?) {
        val host = resolveLoadingHost() ?: return
        loadingHost = WeakReference(host)
        // An empty message falls back to the default waiting text
        LoadingDialog.show(host, msg?.takeIf { it.isNotEmpty() } ?: ResUtils.getString(com.belvirex.qiaoanzhilian.R.string.setting_wait))
    }


    /**
     * Replaces only the first-choice host. Passing null does not touch loadingHost, so an open
     * dialog can still be dismissed on the activity that showed it.
     */
    fun bindLoadingHost(activity: FragmentActivity?) {
        boundLoadingHostRef = activity?.let { WeakReference(it) }
    }

    /**
     * Unwrapped, with no Ali branch. The count, password, buzSn and schedule are forwarded
     * unchanged.
     */
    fun addLockTempPwd(
        iValidTimes: Int,
        passwd: String,
        buzSn: String,
        lockPwdSchedule: LockPwdSchedule,
        addLockTempPwdListener: AddLockTempPwdListener?
    ) {
        mSettingService?.addLockTempPwd(iValidTimes, passwd, buzSn, lockPwdSchedule, addLockTempPwdListener)

    }

    /**
     * A null type is forwarded unchanged. The wrapper comes from createAddPresetListener, which is
     * given this helper, the operation and the caller's listener.
     */
    fun addPresetPoint(type: Int?, name: String, listener: AddPresetListener?) {
        // 直接使用 wrapListenerWithLoading，复用现有的包装逻辑
        val callback = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            wrapperFactory = { operation, original -> createAddPresetListener(this, operation, original) }
        )
        mSettingService?.addPresetPoint(type, name, callback)

    }

    /**
     * The four strings are forwarded in the order name, user name, password, IP. The wrapper comes
     * from createAddSambaServiceListener with this helper.
     */
    fun addSambaService(sambaName: String, sambaUserName: String, sambaUserPasswd: String, sambaIp: String, listener: AddSambaServiceListener?) {
        // 直接包装用户提供的 listener
        val callback = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
            createAddSambaServiceListener(this, operation, original)

        }
        mSettingService?.addSambaService(sambaName, sambaUserName, sambaUserPasswd, sambaIp, callback)

    }

    /**
     * Takes no value. Only the wrapped listener from createAddSensorListener is sent.
     */
    fun addSensor(listener: AddSensorListener?) {
        val callback = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
            createAddSensorListener(this, operation, original)
        }
        mSettingService?.addSensor(callback)
    }

    /**
     * Switches the helper to another device, and a null deviceInfo keeps the current one. Unlike
     * init and initCameraInfo, the service is rebuilt unconditionally. deviceId, isAliDevice and
     * localModel are read again from the new info, while productModel, functionFlag, channelNum
     * and tcp keep their earlier values.
     */
    fun bindLiveDevice( deviceInfo: NewDeviceInfo?){
        if (deviceInfo == null) return

        myDeviceInfo = P2pDataHelp.deviceInfoTranMYDeviceInfo(deviceInfo)

        mSettingService = LiveServiceFactory.getSettingService(myDeviceInfo)

        deviceId = myDeviceInfo.deviceId
        isAliDevice = myDeviceInfo.isAliDevice
        localModel = myDeviceInfo.isLocalMode
    }

    /**
     * Wrapped through createClearHistoryVideoListener, so a dialog can be shown while the service
     * clears history.
     */
    fun clearHistoryVideo(listener: ClearHistoryVideoListener?) {
        val callback = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
            createClearHistoryVideoListener(this, operation, original)
        }
        mSettingService?.clearHistoryVideo(callback)
    }


    /**
     * The command getters from here down to commandOldGetTimeZone pass the listener straight
     * through. They show no dialog and have no Ali branch, so Ali devices are also read through
     * mSettingService.
     */
    fun commandGetAutoTractSwitch(listener: GetAutoTrackSwitchListener?) {
        mSettingService?.commandGetAutoTrackSwitch(listener)
    }

    fun commandGetBuzzerStatus(listener: GetBuzzerStatusListener?) {
        mSettingService?.commandGetBuzzerStatus(listener)
    }

    /**
     * type selects which detection's area is read, and it is passed unchanged.
     */
    fun commandGetDetectionArea(type: DetectionTypeEnum, listener: GetDetectionAreaListener?) {
        mSettingService?.commandGetDetectionArea(type, listener)
    }

    /**
     * As with the area read, type picks the detection whose switch is read.
     */
    fun commandGetDetectionSwitch(type: DetectionTypeEnum, listener: GetDetectionSwitchListener?) {
        mSettingService?.commandGetDetectionSwitch(type, listener)
    }

    fun commandGetDetectionType(listener: GetDetectionTypeListener?) {
        mSettingService?.commandGetDetectionType(listener)
    }

    /**
     * Unlike its neighbours, this method takes a non-null listener.
     */
    fun commandGetDeviceInfo(listener: GetDeviceInfoListener) {
        mSettingService?.commandGetDeviceInfo(listener)
    }

    fun commandGetDeviceVolume(listener: GetVolumeListener?) {
        mSettingService?.commandGetDeviceVolume(listener)
    }

    fun commandGetLedStatus(listener: LedStatusListener?) {
        mSettingService?.commandGetLedStatus(listener)
    }

    fun commandGetNetworkInfo(listener: GetNetworkIntoListener?) {
        mSettingService?.commandGetNetworkInfo(listener)
    }

    fun commandGetPirSetting(listener: GetPirResultListener?) {
        mSettingService?.commandGetPirSetting(listener)
    }


    fun commandGetSdCardRecordMode(listener: GetRecordModeListener?) {
        mSettingService?.commandGetSdCardRecordMode(listener)
    }

    fun commandGetSdCardRecordQuality(listener: GetRecordQualityListener?) {
        mSettingService?.commandGetSdCardRecordQuality(listener)
    }

    /**
     * Maps onto the service's commandGetWifiSSID.
     */
    fun commandGetWifiName(listener: GetWifiSSIDListener?) {
        mSettingService?.commandGetWifiSSID(listener)
    }

    /**
     * Maps onto the service's commandGetTimeZone.
     */
    fun commandOldGetTimeZone(listener: MYGetTimeZoneListener?) {
        mSettingService?.commandGetTimeZone(listener)
    }

    /**
     * The wrapper SettingHelpCommandSyncPoneTimeToDeviceWrappedListener is built from this helper,
     * the operation and listener, and the service receives that wrapper.
     */
    fun commandSyncPoneTimeToDevice(listener: MYSettingListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            wrapperFactory = { operation, original ->
                SettingHelpCommandSyncPoneTimeToDeviceWrappedListener(this, operation, original)
            }
        )
        mSettingService?.commandSyncPoneTimeToDevice(wrappedListener)
    }

    /**
     * listener defaults to null and is passed unwrapped, so a call without one shows no dialog and
     * gets no answer here.
     */
    fun deleteFaceId(faceIds: List<Int>, listener: DeleteFaceIdsListener? = null) {
        mSettingService?.deleteFaceId(faceIds, listener)
    }

    /**
     * pwdIds is passed as an IntArray and userId as a Long, both unchanged. The wrapper is built
     * with this helper.
     */
    fun deleteLockUserPwdId(lockType: Int, pwdIds: IntArray, userId: Long, flag: Int, listener: DeleteLockUserPwdIdListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            wrapperFactory = { operation, original ->
                SettingHelpDeleteLockUserPwdIdWrappedListener(this, operation, original)
            }
        )
        mSettingService?.deleteLockUserPwdId(lockType, pwdIds, userId, flag, wrappedListener)
    }

    /**
     * The coordinate list is forwarded unchanged with a wrapper built from this helper.
     */
    fun deletePresetModel(coordinateIDList: List<PtzCoordinateBean>, listener: DeletePresetListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            wrapperFactory = { operation, original ->
                SettingHelpDeletePresetModelWrappedListener(this, operation, original)
            }
        )
        mSettingService?.deletePresetModel(coordinateIDList, wrappedListener)
    }

    /**
     * Same as deletePresetModel, plus index and a separate multi listener type.
     */
    fun deletePresetModelMulti(index: Int, coordinateIDList: List<PtzCoordinateBean>, listener: DeletePresetMultiListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            wrapperFactory = { operation, original ->
                SettingHelpDeletePresetModelMultiWrappedListener(this, operation, original)
            }
        )
        mSettingService?.deletePresetModelMulti(index, coordinateIDList, wrappedListener)
    }

    /**
     * Uses the deleting text instead of the default message. The text is read from AApplication
     * each time the method runs.
     */
    fun deleteSambaService(sambaName: String, listener: DeleteSambaServiceListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            message = AApplication.getInstance().getString(R.string.deleting),
            wrapperFactory = { operation, original ->
                SettingHelpDeleteSambaServiceWrappedListener(this, operation, original)
            }
        )
        mSettingService?.deleteSambaService(sambaName, wrappedListener)
    }

    /**
     * The sensor list is forwarded unchanged, and the wrapper is built from this helper.
     */
    fun deleteSensor(deleteSensorList: List<Sensor433Bean>, listener: DeleteSensorListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            wrapperFactory = { operation, original ->
                SettingHelpDeleteSensorWrappedListener(this, operation, original)
            }
        )
        mSettingService?.deleteSensor(deleteSensorList, wrappedListener)
    }

    /**
     * loadingOperationManager calls this through its hide lambda, and the global error callback
     * uses it as a fallback. Time-outs are cancelled first, even when no host was remembered.
     */
    fun dismissLoading() {
        loadingOperationManager.cancelAllTimeouts()
        val host = loadingHost?.get()
        host?.let {activity ->
            val safeActivity = activity.takeUnless { it.isFinishing || it.isDestroyed }
            safeActivity?.let { LoadingDialog.dismiss(it) }
        }
        // Cleared in every case, including when the activity was finishing and the dialog was left
        // alone, so the next showLoading resolves a host afresh.
        loadingHost = null
    }

    /**
     * Unwrapped, with the face list forwarded as the mutable list it was given.
     */
    fun facePushSetting(pushType: Int, faceIds: MutableList<PushFace>, listener: FacePushListener?) {
        mSettingService?.facePushSetting(pushType, faceIds, listener)
    }

    /**
     * Unwrapped read with no Ali branch.
     */
    fun get4GSignal(listener: Get4GSignalListener?) {
        mSettingService?.get4GSignal(listener)
    }

    /**
     * The service is asked with a null listener. The caller's listener, wrapped in
     * SettingHelpGetBatteryListener, is registered with GlobalListenerHelper under owner.
     */
    fun getBattery(owner: LifecycleOwner?, listener: GetBatteryListener?) {
        mSettingService?.getBattery(null)
        GlobalListenerHelper.getBattery(owner, SettingHelpGetBatteryListener(listener))
    }

    /**
     * The listener here is non-null and passed through unwrapped.
     */
    fun getCameraSwitchPlan(listener: CameraSwitchPlanListener) {
        mSettingService?.getCameraSwitchPlan(listener)
    }

    /**
     * Unwrapped read. The matching setters, setCruiseSettings and setCruiseSettingsMulti, are
     * wrapped.
     */
    fun getCruiseSettings(listener: GetCruiseSettingListener?) {
        mSettingService?.getCruiseSettings(listener)
    }

    /**
     * Unwrapped read. setFlipMirror is the wrapped counterpart.
     */
    fun getFlipMirror(listener: FlipMirrorListener?) {
        mSettingService?.getFlipMirror(listener)
    }

    /**
     * One of the few reads with loading. Its wrapper is built from the operation and listener
     * only, without the helper.
     */
    fun getGbtData(listener: GetGbtResultListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            wrapperFactory = { operation, original ->
                SettingHelpGetGbtDataWrappedListener(operation, original)
            }
        )
        mSettingService?.getGbtData(wrappedListener)
    }

    /**
     * A read through the service. The companion's getLockDoorDeviceInfoListener registers through
     * GlobalListenerHelper instead.
     */
    fun getLockDoorDeviceInfo(listener: GetLockDoorInfoListener?) {
        mSettingService?.getLockDoorDeviceInfo(listener)
    }

    /**
     * Asks for loading explicitly with showLoading = true and uses the loading text instead of the
     * default message.
     */
    fun getMapPosition(listener: GetMapPositionListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            showLoading = true,
            message = AApplication.getInstance().getString(R.string.loading),
            wrapperFactory = { operation, original ->
                SettingHelpGetMapPositionWrappedListener(this, operation, original)
            }
        )
        mSettingService?.getMapPosition(wrappedListener)
    }

    /**
     * Calls the service's getZoomValue with the listener directly. observeZoomValue instead sends
     * null and registers its listener globally.
     */
    fun getNewElectronicZoomValue(listener: GetZoomValueListener?) {
        mSettingService?.getZoomValue(listener)
    }

    /**
     * Unwrapped read.
     */
    fun getPowers(listener: GetPowerListener?) {
        mSettingService?.getPowers(listener)
    }

    /**
     * Unwrapped, although the preset add, modify and delete calls are wrapped.
     */
    fun getPresetData(listener: GetPresetListener?) {
        mSettingService?.getPresetData(listener)
    }

    /**
     * Multi form of getPresetData, also unwrapped.
     */
    fun getPresetDataMulti(listener: GetPresetMultiListener?) {
        mSettingService?.getPresetDataMulti(listener)
    }

    /**
     * Unwrapped read. setPrivacyMask is the wrapped counterpart.
     */
    fun getPrivacyMaskStatus(listener: GetPrivacyMaskListener?) {
        mSettingService?.getPrivacyMaskStatus(listener)
    }

    /**
     * Takes a non-null listener and passes it through.
     */
    fun getPtzRotationState(listener: GetPtzStateListener) {
        mSettingService?.getPtzRotationState(listener)
    }

    /**
     * month is forwarded as the string given, and the listener must be non-null.
     */
    fun getSDCalendarMonth(month: String, listener: SDCalendarMonthListener) {
        mSettingService?.getSDCalendarMonth(month, listener)
    }

    /**
     * Unwrapped read.
     */
    fun getSDCapacity(listener: GetSdCapacityListener?) {
        mSettingService?.getSDCapacity(listener)
    }

    /**
     * Unwrapped, so repeated polling shows no dialog.
     */
    fun getSDCardFormatProgress(listener: GetSdCardFormatProgressListener?) {
        mSettingService?.getSDCardFormatProgress(listener)
    }

    /**
     * Unwrapped, unlike getSambaServiceList below.
     */
    fun getSambaService(listener: GetSambaServiceListener?) {
        mSettingService?.getSambaService(listener)
    }

    /**
     * The typed lambda parameters name the factory's types explicitly. The wrapper gets this
     * helper, the operation and the caller's listener.
     */
    fun getSambaServiceList(listener: GetSambaServiceListListener?) {
        val wrapListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener
        ) { operation: LoadingOperationManager.LoadingOperation, lastListener: GetSambaServiceListListener ->
            GetSambaServiceLoadingListener(
                this@SettingHelp,
                operation,
                lastListener
            )
        }
        // The service receives the wrapped listener, not the original.
        mSettingService?.getSambaServiceList(wrapListener)
    }

    /**
     * Unwrapped read of the store configuration.
     */
    fun getSambaStoreConfig(listener: GetSambaStoreConfigListener?) {
        mSettingService?.getSambaStoreConfig(listener)
    }

    /**
     * Unlike the other plain reads, this one is wrapped with GetSensorLoadingListener.
     */
    fun getSensor(listener: GetSensorListener?) {
        val wrapListener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation: LoadingOperationManager.LoadingOperation, lastListener: GetSensorListener ->
            GetSensorLoadingListener(
                this@SettingHelp,
                operation,
                lastListener
            )
        }
        mSettingService?.getSensor(wrapListener)
    }

    /**
     * index is forwarded unchanged and the listener is not wrapped.
     */
    fun getWebLivePassword(index: Int, listener: GetWebLivePasswordListener?) {
        mSettingService?.getWebLivePassword(index,listener)
    }

    /**
     * Both branches use the getting text. The Ali branch passes null in the position that
     * setFlipMirror fills with a LoadingPolicy. The service branch passes null for showLoading,
     * leaving that choice to loadingListenerWrapper.
     */
    fun getWifiInfo(listener: GetWifiInfoListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation(null, AApplication.getInstance().getString(R.string.getting))
            AliSettingHelp.getWifiInfo(deviceId)
            return
        }
        val wrapListener = loadingListenerWrapper.wrapListenerWithLoading(listener,null,
            AApplication.getInstance().getString(R.string.getting)) { operation: LoadingOperationManager.LoadingOperation, lastListener: GetWifiInfoListener ->
                GetWifiInfoLoadingListener(this@SettingHelp, operation, lastListener)
            }
        mSettingService?.getWifiInfo(wrapListener)
    }

    /**
     * Follows the same pattern as getWifiInfo, but reads the getting text through ResUtils instead
     * of AApplication.
     */
    fun getWifiList(listener: GetWifiListListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation(null,  ResUtils.getString(R.string.getting))
            AliSettingHelp.getWifiList(deviceId)
            return
        }
        val wrapListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener, null,
            ResUtils.getString(R.string.getting),
            { operation: LoadingOperationManager.LoadingOperation, lastListener: GetWifiListListener ->
                GetWifiListLoadingListener(
                    this@SettingHelp,
                    operation,
                    lastListener
                )
            })
        mSettingService?.getWifiList(wrapListener)
    }

    fun intelligentInstall(
        type: Int,
        device_info: Int,
        packageFlash: String,
        packageRam: String,
        packageMd5: String,
        downloadUrl: String,
        buzSn: String,
        userId: String,
        listener: IntelligentInstallListener?
    ) {

        // All nine values go through in the declared order. The listener is unwrapped, and the
        // companion's intelligentInstallProgress registers a separate global listener.
        mSettingService?.intelligentInstall(
            type,
            device_info,
            packageFlash,
            packageRam,
            packageMd5,
            downloadUrl,
            buzSn,
            userId,
            listener
        )
    }

    /**
     * timeLimit is forwarded unchanged, without a dialog.
     */
    fun keepAliveLockDoor(timeLimit: Int, listener: KeepAliveLockDoorListener?) {
        mSettingService?.keepAliveLockDoor(timeLimit, listener)
    }

    /**
     * responseCode is forwarded with a wrapper built from this helper.
     */
    fun lockCommunicationSet(responseCode: Int, listener: LockCommunicationSetListener?) {
        val wrapListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener
        ) { operation: LoadingOperationManager.LoadingOperation, lastListener: LockCommunicationSetListener ->
            LockCommunicationSetLoadingListener(
                this@SettingHelp,
                operation,
                lastListener
            )
        }
        mSettingService?.lockCommunicationSet(responseCode, wrapListener)
    }

    /**
     * ptzValue may be null and is forwarded unchanged.
     */
    fun modifyPresetModel(
        number: Int,
        name: String,
        ptzValue: Int?,
        listener: ModifyPresetListener?
    ) {
        val wrapListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener
        ) { operation: LoadingOperationManager.LoadingOperation, lastListener: ModifyPresetListener ->
            ModifyPresetLoadingListener(
                this@SettingHelp,
                operation,
                lastListener
            )
        }
        mSettingService?.modifyPresetModel(
            number, name, ptzValue,
            wrapListener
        )
    }

    /**
     * Only name, user and password are sent. Unlike addSambaService, there is no IP.
     */
    fun modifySambaService(
        sambaName: String,
        sambaUserName: String,
        sambaUserPasswd: String,
        listener: ModifySambaServiceListener?
    ) {
        val wrapListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener
        ) { operation: LoadingOperationManager.LoadingOperation, lastListener: ModifySambaServiceListener ->
            ModifySambaServiceLoadingListener(
                this@SettingHelp,
                operation,
                lastListener
            )
        }
         mSettingService?.modifySambaService(sambaName, sambaUserName, sambaUserPasswd,wrapListener)
    }

    /**
     * Unwrapped, unlike the add, modify and delete preset calls, so moving to a preset shows no
     * dialog.
     */
    fun movePresetModel(value: Int, ptzValue: Int?, listener: MovePresetListener?) {
        mSettingService?.movePresetModel(value, ptzValue, listener)
    }

    /**
     * The service is asked with a null listener. The caller's listener, wrapped in
     * ZoomValueDelivery, is registered with GlobalListenerHelper under lifecycleOwner.
     */
    fun observeZoomValue(lifecycleOwner: LifecycleOwner?, listener: GetZoomValueListener?) {
        mSettingService?.getZoomValue(null)
        GlobalListenerHelper.getZoomValue(lifecycleOwner, ZoomValueDelivery(listener))
    }

    /**
     * Unwrapped.
     */
    fun ptzCalibrate(listener: PtzCalibrateListener?) {
        mSettingService?.ptzCalibrate(listener)
    }


    /**
     * Unwrapped query.
     */
    fun queryLockUpgradeProgress(listener: QueryLockUpgradeProgressListener?) {
        mSettingService?.queryLockUpgradeProgress(listener)
    }

    /**
     * Unwrapped query. reportVideoCallState sends a state without any listener.
     */
    fun queryVideoCallState(listener: QueryVideoCallStateListener?) {
        mSettingService?.queryVideoCallState(listener)
    }

    /**
     * bean may be null on both paths. The Ali path returns early with a default operation.
     */
    fun rebootCameraSystem(bean: FixedTimeRebootBean?, listener: RebootCameraListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.rebootCameraSystem(bean, deviceId)
            return
        }
        val wrapListener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation: LoadingOperationManager.LoadingOperation, lastListener: RebootCameraListener ->
            RebootCameraLoadingListener(
                this@SettingHelp,
                operation,
                lastListener
            )
        }
        mSettingService?.rebootCameraSystem(bean, wrapListener)
    }

    /**
     * Takes no listener and shows no loading.
     */
    fun reportVideoCallState(flag: Int) {
        mSettingService?.reportVideoCallState(flag)
    }

    /**
     * Unwrapped, although adding, modifying and deleting Samba services are wrapped.
     */
    fun searchSambaService(
        sambaName: String,
        node: String,
        listener: SearchSambaServiceListener?
    ) {
        mSettingService?.searchSambaService(sambaName, node, listener)
    }

    /**
     * The Ali path opens an operation even when id is null, but sends the request only when id is
     * present. mSelectTag is used only on the service path.
     */
    fun selectAlarmSound(
        mSelectTag: WarningVoiceEnum?,
        id: Int?,
        listener: SelectWarningVoiceListener?
    ) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            id?.let { AliSettingHelp.setSelectAlarmSound(it, deviceId) }
            return
        }
        val wrapListener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation: LoadingOperationManager.LoadingOperation, lastListener: SelectWarningVoiceListener ->
            SelectAlarmSoundLoadingListener(
                this@SettingHelp,
                operation,
                lastListener
            )
        }
        mSettingService?.selectAlarmSound(mSelectTag, id, wrapListener)
    }

    /**
     * Unwrapped. getSDCardFormatProgress is the matching read.
     */
    fun sendSDCardFormat(listener: SdCardFormatListener?) {
        mSettingService?.sendSDCardFormat(listener)
    }

    /**
     * Unlike setSecurityEnhancePwd, neither path opens a loading operation, and the service gets a
     * null listener.
     */
    fun sendSecurityEnhancePwdRequest(password: String) {
        if (isAliDevice) {
            AliSettingHelp.setSecurityEnhancePwd(password, deviceId)
            return
        }
        mSettingService?.setSecurityEnhancePwd(password, null)
    }


    /**
     * A motion-type value goes to AliSettingHelp.setDetectType or to the service with
     * WrappedSetMotionTypeListener.
     */
    fun setDetectType(value: Int, listener: SetMotionTypeListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setDetectType(value, deviceId)
        } else {
            // 使用包装器实现加载状态管理
            val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
                listener = listener, 
                wrapperFactory = { operation, originalListener ->
                    WrappedSetMotionTypeListener(operation, originalListener)
                }
            )
            mSettingService?.setDetectType(value, wrappedListener)
        }
    }

    /**
     * On Ali devices only HUMAN and MOVE are handled, each opening its own operation. For example,
     * VOICE on an Ali device opens nothing and sends nothing. Both byte arrays may be null and are
     * forwarded unchanged.
     */
    fun setDetectionArea(point1: ByteArray?, point2: ByteArray?, detectionType: DetectionTypeEnum, listener: SetDetectionAreaListener?) {
        if (isAliDevice) {
            if (detectionType == DetectionTypeEnum.HUMAN) {
                loadingOperationManager.createOperation()
                AliSettingHelp.setHumanDetectionArea(point1, point2, deviceId)
            }
            if (detectionType == DetectionTypeEnum.MOVE) {
                loadingOperationManager.createOperation()
                AliSettingHelp.setMoveDetectionArea(point1, point2, deviceId)
            }
        } else {
            // 使用包装器实现加载状态管理
            val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
                listener = listener,
                wrapperFactory = { operation, originalListener ->
                    WrappedSetDetectionAreaListener(operation, originalListener)
                }
            )
            mSettingService?.setDetectionArea(point1, point2, detectionType, wrappedListener)
        }
    }

    /**
     * There is no Ali branch. The bean and sub-type always go to the service.
     */
    fun setDetectionEvent(detectionTypeBean: DetectionTypeBean, subType: DetectionTypeNewEnum, listener: SetDetectionEventListener?) {
        // 使用包装器实现加载状态管理
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            wrapperFactory = { operation, originalListener ->
                WrappedSetDetectionEventListener(operation, originalListener)
            }
        )
            mSettingService?.setDetectionEvent(detectionTypeBean, subType, wrappedListener)
    }

    /**
     * On Ali devices the type selects one of four AliSettingHelp calls, each preceded by its own
     * operation. For example, PET leads to setPetDetectionSensitive, while a type outside HUMAN,
     * MOVE, VOICE and PET opens nothing.
     */
    fun setDetectionSensitivity(value: Int, detectionType: DetectionTypeEnum, listener: SetDetectionSensitivityListener?) {
        if (isAliDevice) {
            if (detectionType == DetectionTypeEnum.HUMAN) {
                loadingOperationManager.createOperation()
                AliSettingHelp.setHumanDetectionSensitivity(value, deviceId)
            }
            if (detectionType == DetectionTypeEnum.MOVE) {
                loadingOperationManager.createOperation()
                AliSettingHelp.setMoveDetection(value, deviceId)
            }
            if (detectionType == DetectionTypeEnum.VOICE) {
                loadingOperationManager.createOperation()
                AliSettingHelp.setVoiceDetection(value, deviceId)
            }
            if (detectionType == DetectionTypeEnum.PET) {
                loadingOperationManager.createOperation()
                AliSettingHelp.setPetDetectionSensitive(value, deviceId)
            }
        } else {
            // 使用包装器实现加载状态管理
            val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
                listener = listener,
                wrapperFactory = { operation, originalListener ->
                    WrappedSetDetectionSensitivityListener(operation, originalListener)
                }
            )
            mSettingService?.setDetectionSensitivity(value, detectionType, wrappedListener)
        }
    }

    /**
     * There is no Ali branch. Both sensitivities are sent in one call.
     */
    fun setDetectionSensitivityLock(pirSensitivity: Int, motionSensitivity: Int, listener: SetDetectionSensitivityLockListener?) {
        // 使用包装器实现加载状态管理
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            wrapperFactory = { operation, originalListener ->
                WrappedSetDetectionSensitivityLockListener(operation, originalListener)
            }
        )
        mSettingService?.setDetectionSensitivityLock(pirSensitivity, motionSensitivity, wrappedListener)
    }

    /**
     * On Ali devices the operation is opened before the type checks, so a type outside HUMAN,
     * MOVE, VOICE and HUMAN_TRACK still opens one. MOVE and VOICE go to the same AliSettingHelp
     * methods that setDetectionSensitivity uses, here with the switch value.
     */
    fun setDetectionSwitch(switch: Int, detectionTypeEnum: DetectionTypeEnum, listener: SetDetectionSwitchListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            if (detectionTypeEnum == DetectionTypeEnum.HUMAN) {
                AliSettingHelp.setHumanDetectionSwitch(switch, deviceId)
            }
            if (detectionTypeEnum == DetectionTypeEnum.MOVE) {
                AliSettingHelp.setMoveDetection(switch, deviceId)
            }
            if (detectionTypeEnum == DetectionTypeEnum.VOICE) {
                AliSettingHelp.setVoiceDetection(switch, deviceId)
            }
            if (detectionTypeEnum == DetectionTypeEnum.HUMAN_TRACK) {
                // localModel is passed as the local-mode flag. bindLiveDevice sets it from the
                // bound device.
                AliSettingHelp.setPersonTrackWithValue(switch, localModel, deviceId)
            }
        } else {
            // 使用包装器实现加载状态管理
            val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
                listener = listener,
                wrapperFactory = { operation, originalListener ->
                    WrappedSetDetectionSwitchListener(operation, originalListener)
                }
            )
            mSettingService?.setDetectionSwitch(switch, detectionTypeEnum, wrappedListener)
        }
    }

    /**
     * No listener and no loading.
     */
    fun setDevNoRelays() {
        mSettingService?.setDevNoRelays()
    }

    /**
     * There is no Ali branch. enable is forwarded with a wrapped listener.
     */
    fun setDismantleAlarmSwitch(enable: Int, listener: SetDismantleAlarmSwitchListener?) {
        // 使用包装器实现加载状态管理
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            wrapperFactory = { operation, originalListener ->
                WrappedSetDismantleAlarmSwitchListener(operation, originalListener)
            }
        )
        mSettingService?.setDismantleAlarmSwitch(enable, wrappedListener)
    }

    /**
     * duration and time are forwarded in that order.
     */
    fun setDoorbellRingAttr(duration: Int, time: Int, listener: SetDoorbellAttrListener?) {
        // 使用包装器实现加载状态管理
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            wrapperFactory = { operation, originalListener ->
                WrappedSetDoorbellAttrListener(operation, originalListener)
            }
        )
        mSettingService?.setDoorbellRingAttr(duration, time, wrappedListener)
    }

    /**
     * Unwrapped. The five strings are passed in declaration order.
     */
    fun setFaceAuth(facePicRam: String, facePicMd5: String, faceUrl: String, buzSn: String, userId: String, listener: SetFaceAuthListener?) {
        mSettingService?.setFaceAuth(facePicRam, facePicMd5, faceUrl, buzSn, userId, listener)
    }

    /**
     * scheduleBean may be null and is forwarded with mode.
     */
    fun setFillLightMode(mode: Int, scheduleBean: ScheduleBean?, listener: SetFillLightModeListener?) {
        // 使用包装器实现加载状态管理
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            wrapperFactory = { operation, originalListener ->
                WrappedSetFillLightModeListener(operation, originalListener)
            }
        )
        mSettingService?.setFillLightMode(mode, scheduleBean, wrappedListener)
    }

    /**
     * The schedule is sent whole on both paths.
     */
    fun setFlashPlanTimePeriod(scheduleBean: ScheduleBean, listener: SetFlashPlanTimePeriodListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setFlashPlanTimePeriod(scheduleBean, deviceId)
        } else {
            // 使用包装器实现加载状态管理
            val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
                listener = listener,
                wrapperFactory = { operation, originalListener ->
                    WrappedSetFlashPlanTimePeriodListener(operation, originalListener)
                }
            )
            mSettingService?.setFlashPlanTimePeriod(scheduleBean, wrappedListener)
        }
    }


    /**
     * The Ali path opens its operation with a LoadingPolicy built from 30000L instead of the
     * default that the other Ali branches use. value is sent only on the service path.
     */
    fun setFlipMirror(flipMirrorEnum: FlipMirrorEnum, value: Boolean?, listener: FlipMirrorListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation(LoadingOperationManager.LoadingPolicy(30000L))
            AliSettingHelp.setFlipMirror(flipMirrorEnum, deviceId)
        } else {
            val wrappedListener =
                loadingListenerWrapper.wrapListenerWithLoading(listener = listener, wrapperFactory = { operation: LoadingOperationManager.LoadingOperation, originalListener: FlipMirrorListener ->
                    FlipMirrorWrappedListener(this@SettingHelp, operation, originalListener)
                })
            mSettingService?.setFlipMirror(flipMirrorEnum, value, wrappedListener)
        }
    }

    /**
     * There is no Ali branch, and the wrapper is built without the helper.
     */
    fun setGbtData(bean: GbtDataBean, listener: SetGbtResultListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener, wrapperFactory = { operation: LoadingOperationManager.LoadingOperation, originalListener: SetGbtResultListener ->
                GbtDataWrappedListener(operation, originalListener)
            }
        )
        mSettingService?.setGbtData(bean, wrappedListener)
    }

    /**
     * Unwrapped. The three values are forwarded in order.
     */
    fun setIntelligentCorrectionHand(hand: Int, gap: Int, time: Int, listener: SetIntelligentCorrectionHandListener?) {
        mSettingService?.setIntelligentCorrectionHand(hand, gap, time, listener)
    }

    /**
     * Unwrapped.
     */
    fun setIntelligentCorrectionInit(value: Int, nUpside: Int, listener: SetIntelligentCorrectionInitListener?) {
        mSettingService?.setIntelligentCorrectionInit(value,nUpside, listener)
    }

    /**
     * There is no Ali branch. The wrapper is given this helper.
     */
    fun setIntelligentLinkageSwitch(switch: Int, listener: SetIntelligentLinkSwitchListener?) {
        val wrappedListener =
            loadingListenerWrapper.wrapListenerWithLoading(listener = listener, wrapperFactory = { operation: LoadingOperationManager.LoadingOperation, originalListener: SetIntelligentLinkSwitchListener ->
                IntelligentLinkageSwitchWrappedListener(this@SettingHelp, operation, originalListener)
            })
        mSettingService?.setIntelligentLinkageSwitch(switch, wrappedListener);
    }

    /**
     * The six values go through in declaration order with a wrapper built from this helper.
     */
    fun setLcdDisplay(layoutMode: Int, screenProtectionTime: Int, lcdWallpaperId: String, lcdWallpaperUrl: String,
                        selectIndex: Int, listener: SetLcdDisplayListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener, wrapperFactory = { operation: LoadingOperationManager.LoadingOperation, originalListener: SetLcdDisplayListener ->
                LcdDisplayWrappedListener(this@SettingHelp, operation, originalListener)
            }
        )
        mSettingService?.setLcdDisplay(
            layoutMode,
            screenProtectionTime,
            lcdWallpaperId,
            lcdWallpaperUrl,
            selectIndex,
            wrappedListener
        )
    }

    /**
     * The Ali path sends only onOff and deviceId.
     */
    fun setLedStatus(onOff: Int, listener: LedStatusListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setLedStatus(onOff, deviceId)
        } else {
            val wrappedListener =
                loadingListenerWrapper.wrapListenerWithLoading(listener = listener, wrapperFactory = { operation: LoadingOperationManager.LoadingOperation, originalListener: LedStatusListener ->
                    LedStatusWrappedListener(this@SettingHelp, operation, originalListener)
                })
            mSettingService?.setLedStatus(onOff, wrappedListener)
        }
    }

    /**
     * Unwrapped, with no Ali branch. aliType is forwarded to the service even on Ali devices.
     */
    fun setLightBrightness(brightness: Int, onOff: Int, aliType: Int, listener: SetLightBrightnessListener?) {
        mSettingService?.setLightBrightness(brightness, onOff, aliType, listener)
    }

    /**
     * The light schedule bean goes whole to either path.
     */
    fun setLightModeSchedule(lightScheduleBean: LightScheduleBean, listener: SetLightPatternTimeListener?){
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setLightModeSchedule(lightScheduleBean, deviceId)
        } else {
            val wrappedListener =
                loadingListenerWrapper.wrapListenerWithLoading(listener = listener, wrapperFactory = { operation: LoadingOperationManager.LoadingOperation, setListener: SetLightPatternTimeListener ->
                    LightModeScheduleWrappedListener(this@SettingHelp, operation, setListener)
                })
            mSettingService?.setLightModeSchedule(lightScheduleBean, wrappedListener);
        }
    }

    /**
     * mode goes to AliSettingHelp or to the service with LightPatternWrappedListener.
     */
    fun setLightPattern(mode: Int, listener: SetLightPatternListener?){
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setLightPattern(mode, deviceId)
        } else {
            val wrappedListener =
                loadingListenerWrapper.wrapListenerWithLoading(listener = listener, wrapperFactory = { operation: LoadingOperationManager.LoadingOperation, setLightPatternListener: SetLightPatternListener ->
                    LightPatternWrappedListener(this@SettingHelp, operation, setLightPatternListener)
                })
            mSettingService?.setLightPattern(mode, wrappedListener);
        }
    }

    /**
     * The schedule goes whole to either path.
     */
    fun setLightTimePeriod(scheduleBean: ScheduleBean, listener: SetLightTimePeriodListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setLightTimePeriod(scheduleBean, deviceId)
        } else {
            val wrappedListener =
                loadingListenerWrapper.wrapListenerWithLoading(listener = listener, wrapperFactory = { operation: LoadingOperationManager.LoadingOperation, setLightTimePeriodListener: SetLightTimePeriodListener ->
                    LightTimePeriodWrappedListener(this@SettingHelp, operation, setLightTimePeriodListener)
                })
            mSettingService?.setLightTimePeriod(scheduleBean, wrappedListener);
        }
    }

    /**
     * The two values are sent in the order sound, video.
     */
    fun setLockDoorRecordMode(hasSound:Int,hasVideo:Int, listener: LockDoorRecordModeListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener, wrapperFactory = { operation: LoadingOperationManager.LoadingOperation, lockDoorRecordModeListener: LockDoorRecordModeListener ->
                LockDoorRecordModeWrappedListener(this@SettingHelp, operation, lockDoorRecordModeListener)
            })
        mSettingService?.setLockDoorRecordMode(hasSound,hasVideo, wrappedListener)
    }

    /**
     * The two values are sent in the order brightness, mode.
     */
    fun setLockNightModel(brightness: Int, mode:Int, listener: SetLockNightModelListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener, wrapperFactory = { operation: LoadingOperationManager.LoadingOperation, lockNightModelListener: SetLockNightModelListener ->
                LockNightModelWrappedListener(this@SettingHelp, operation, lockNightModelListener)
            })
        mSettingService?.setLockNightModel(brightness,mode, wrappedListener)
    }

    /**
     * downloadUrl is forwarded unchanged along with the two values.
     */
    fun setLockOutDoorRemind(hasSound:Int,lockType:Int, downloadUrl:String, listener: SetLockOutDoorRemindListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener, wrapperFactory = { operation: LoadingOperationManager.LoadingOperation, lockOutDoorRemindListener: SetLockOutDoorRemindListener ->
                LockOutDoorRemindWrappedListener(this@SettingHelp, operation, lockOutDoorRemindListener)
            })
        mSettingService?.setLockOutDoorRemind(hasSound,lockType, downloadUrl, wrappedListener)
    }

    /**
     * The three values are forwarded in order with a wrapper built from this helper.
     */
    fun setLockPushSwitch(switch: Int, pushType:Int, pushValue:Int, listener: SetLockPushSwitchListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener, wrapperFactory = { operation: LoadingOperationManager.LoadingOperation, lockPushSwitchListener: SetLockPushSwitchListener ->
                LockPushSwitchWrappedListener(this@SettingHelp, operation, lockPushSwitchListener)
            })
        mSettingService?.setLockPushSwitch(switch, pushType, pushValue, wrappedListener)
    }

    /**
     * 设置门锁推送消息类型开关
     *
     * @param type 0:门铃录像开/门锁开锁记录上报开
     *             1: 门铃录像开/门锁开锁记录上报关
     *             2: 门铃录像关/门锁开锁记录上报开
     *             3: 门铃录像关/门锁开锁记录上报关
     * @param listener 回调接口
     * @param showLoadingAndToast 是否显示dialog
     */
    fun setLockPushTypeSwitch(type: Int, listener: SetLockPushTypeListener?, showLoadingAndToast: Boolean? = mIsShowLoadingAndToast) {
        // showLoadingAndToast is passed as the showLoading argument, and it defaults to the
        // constructor's choice. Unlike the earlier wrappers, this one is built from
        // loadingOperationManager rather than the helper.
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(listener, showLoadingAndToast) {
                operation, l ->
            SetLockPushTypeLoadingListener(
                    loadingOperationManager,
                    operation,
                    l
            )
        }
        mSettingService?.setLockPushTypeSwitch(type, wrappedListener)
    }

    /**
     * 设置门锁屏幕相关设置
     */
    fun setLockScreenSettings(settingType: Int, value: Int, listener: SetLockScreenSettingsListener?) {
        // The wrapper is built from loadingOperationManager, like the other lock screen and power
        // wrappers below.
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, l ->
            SetLockScreenSettingsLoadingListener(
                    loadingOperationManager,
                    operation,
                    l
            )
        }
        mSettingService?.setLockScreenSettings(settingType, value, wrappedListener)
    }

    /**
     * 设置低电停止录像开关
     *
     * @param type    type=0 低电停止录像关闭 type=1 低电停止录像开启
     * @param listener 回调接口
     */
    fun setLowBatteryStopRecordSwitch(type: Int, listener: LowBatteryStopRecordStatusListener?) {
        // The Ali path opens a default operation. The service path calls
        // setLowBatteryStopRecordStatus, a different name from this method.
        if (isAliDevice){
            loadingOperationManager.createOperation()
            AliSettingHelp.setLowBatteryStopRecordSwitch(type, deviceId)
        }else {
            val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, l ->
                LowBatteryStopRecordLoadingListener(
                        loadingOperationManager,
                        operation,
                        l
                )
            }
            mSettingService?.setLowBatteryStopRecordStatus(type, wrappedListener)
        }
    }

    /**
     * 开启wifi密码
     *
     * @param type wifi类型 0：开启 1：关闭 2：手动关闭
     **/
    fun setMiFi(type: Int, ssid: String, pwd: String, listener: SetMifiListener?) {
        // There is no Ali branch. ssid and pwd are forwarded unchanged.
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, l ->
            SetMiFiLoadingListener(
                    loadingOperationManager,
                    operation,
                    l
            )
        }
        mSettingService?.setMiFi(type, ssid, pwd, wrappedListener)
    }

    /**
     * 设置消息推送的时间段
     *
     * @param type 推送类型，比如推送几口，门前访客推送等等
     */
    fun setMsgPushSchedule(type: Int, scheduleBean: CommonScheduleBean, listener: MsgPushScheduleOldListener?) {
        // Unwrapped, with no Ali branch. Contrast setPushPlanTimePeriod.
        mSettingService?.setMsgPushSchedule(type, scheduleBean, listener)
    }

    /**
     * 设置电子变焦值
     *
     * @param progress 进度值
     */
    fun setNewElectronicZoomValue(progress: Int, listener: SetZoomValueListener?) {
        // Calls the service's setZoomValue, unwrapped.
        mSettingService?.setZoomValue(progress, listener
        )
    }

    /**
     * 设置人体感应 0:关闭；1:开启
     *
     * @param type 0:表示设置人体感应的开关； 1:人体感应移动侦测的开关；2:人体感应有人灯的开关
     */
    fun setPirOn(type: Int, value: Int, listener: SetPirOnListener?) {
        // type and value are forwarded in order with a wrapper built from the manager.
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, l ->
            SetPirOnLoadingListener(
                    loadingOperationManager,
                    operation,
                    l
            )
        }
        mSettingService?.setPirOn(type, value, wrappedListener)
    }

    fun setPowerMode(powerMode: Int, aovParamBean: AovParamBean?, superSaveParamBean: SuperSaveParamBean?, liveSaveParamBean: LiveSaveParamBean?, listener: SetPowerModeListener?) {
        // The mode is logged before the request, so the log shows it even when the service is
        // null.
        LogUtils.i(TAG, "设置电源模式, powerMode = $powerMode")
        // The three parameter beans may each be null and are forwarded unchanged.
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, l ->
            SetPowerModeLoadingListener(loadingOperationManager, operation, l)
        }
        mSettingService?.setPowerMode(powerMode, aovParamBean, superSaveParamBean, liveSaveParamBean, wrappedListener)
    }

    /**
     * 设置所有的隐私遮盖
     */
    fun setPrivacyMask(type: Int, scheduleBean: ScheduleBean?, listener: SetPrivacyMaskListener?) {
        // The Ali call takes deviceId first, then type and the nullable schedule.
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setPrivacyMask(deviceId, type, scheduleBean)
        } else {
            val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, l ->
                SetPrivacyMaskLoadingListener(
                        loadingOperationManager,
                        operation,
                        l
                )
            }
            mSettingService?.setPrivacyMask(type, scheduleBean, wrappedListener)
        }
    }

    /**
     * 设置报警推送类型
     *
     * @param type 设置的铃声类型，1表示静音；2表示响铃；3表示震动；4表示弹出对话框
     */
    fun setPushAlarmType(type: Int, listener: SetMessagePushTypeListener?) {
        // type is forwarded unchanged with a wrapper built from the manager.
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, l ->
            SetPushAlarmTypeLoadingListener(
                    loadingOperationManager,
                    operation,
                    l
            )
        }
        mSettingService?.setPushAlarmType(type, wrappedListener)
    }

    /**
     * On Ali devices the third argument is false. setPushPlanTimePeriodAli passes true with a null
     * bean.
     */
    fun setPushPlanTimePeriod(type: Int, scheduleBean: ScheduleBean, listener: MsgPushScheduleListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setPushPlanTimePeriod(type, scheduleBean, false, deviceId)
        } else {
            var listener = listener
            // The listener is wrapped only when mIsShowLoadingAndToast is exactly true. With null
            // or false the caller's listener reaches the service as it is, and no dialog is shown.
            if (mIsShowLoadingAndToast == true) {
                listener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, l ->
                    SetPushPlanTimePeriodLoadingListener(
                            loadingOperationManager,
                            operation,
                            l
                    )
                }
            }
            mSettingService?.setPushPlanTimePeriod(type, scheduleBean, listener)
        }
    }

    // Only acts on Ali devices: sends the push plan without a schedule bean
    fun setPushPlanTimePeriodAli(type: Int) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            // This is the same call as the Ali branch of setPushPlanTimePeriod, except for the
            // null bean and the true flag.
            AliSettingHelp.setPushPlanTimePeriod(type, null, true, deviceId)
        }
    }

    /**
     * 设置快速回复
     *
     * @param type    0：关闭   1：开启
     */
    fun setQuickReplyState(type: Int, listener: SetQuickReplyListener?) {
        // type is forwarded with a wrapper built from the manager.
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, l ->
            SetQuickReplyStateLoadingListener(
                    loadingOperationManager,
                    operation,
                    l
            )
        }
        mSettingService?.setQuickReplyState(type, wrappedListener)
    }


    /**
     * The bean goes whole to either path.
     */
    fun setRecParameterExt(setRecTimeBean: SetRecTimeBean, listener: RecTimeListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setRecParameterExt(setRecTimeBean, deviceId)
        } else {
            val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, l ->
                SetRecParameterExtLoadingListener(
                        loadingOperationManager,
                        operation,
                        l
                )
            }
            mSettingService?.setRecParameterExt(setRecTimeBean, wrappedListener)
        }
    }

    /**
     * 设置录像清晰度
     */
    fun setRecStream(type: Int, listener: RecStreamListener?) {
        // type goes to AliSettingHelp or to the service with SetRecStreamLoadingListener.
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setRecStream(type, deviceId)
        } else {
            val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, l ->
                SetRecStreamLoadingListener(
                        loadingOperationManager,
                        operation,
                        l
                )
            }
            mSettingService?.setRecStream(type, wrappedListener)
        }
    }


    //设置录像方式
    fun setRecordType(recordType: Int, settingInitListener: SetRecTypeListener?) {
         // The Ali path opens a default operation. The service path wraps with SetRecTypeWrapper
         // built from this helper.
         if (isAliDevice){
            loadingOperationManager.createOperation()
             AliSettingHelp.setRecordType(recordType,deviceId)
        }else {
        val listener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = settingInitListener,
            wrapperFactory = { operation, originalListener ->
                SetRecTypeWrapper(this, operation, originalListener)
            }
        )
           mSettingService?.setRecordType(recordType,listener)
        }
    }

    fun setRelaySwitch(
        relay_index: Int,
        relay_value: Int,
        listener: SetRelayListener?
    ) {
        // Unwrapped. Both indices are forwarded.
        mSettingService?.setRelaySwitch(relay_index,relay_value,listener)
    }

    fun setSambaStorePath(
        node: String,
        storeType: Int,
        listener: SetSambaStorePathListener?
    ) {

        // The local listener shadows the parameter, so the service receives the wrapper and not
        // the original.
        val listener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            wrapperFactory = { operation, originalListener ->
                SetSambaStorePathWrapper(this, operation, originalListener)
            }
        )

        mSettingService?.setSambaStorePath(node,storeType,listener)
    }

    fun setSambaStoreSwitch(
        storeSwitch: Int,
        listener: SetSambaStoreSwitchListener?
    ) {
        // Same shadowing: the wrapper replaces the caller's listener.
        val listener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            wrapperFactory = { operation, originalListener ->
                SetSambaStoreSwitchWrapper(this, operation, originalListener)
            }
        )

        mSettingService?.setSambaStoreSwitch(storeSwitch,listener)
    }

    fun setSambaStoreTime(
        storeTime: Int,
        listener: SetSambaStoreTimeListener?
    ) {

        // The wrapped listener shadows the parameter before the service call.
        val listener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            wrapperFactory = { operation, originalListener ->
                SetSambaStoreTimeWrapper(this, operation, originalListener)
            }
        )
        mSettingService?.setSambaStoreTime(storeTime,listener)
    }

    fun setSecurityEnhancePwd(
        password: String,
        listener: ModifySecurityPasswordListener?
    ) {
        // Unlike sendSecurityEnhancePwdRequest, the Ali path here does open an operation.
        if (isAliDevice){
            loadingOperationManager.createOperation()
            AliSettingHelp.setSecurityEnhancePwd(password,deviceId)
        }else {

            val listener = loadingListenerWrapper.wrapListenerWithLoading(
                listener = listener,
                wrapperFactory = { operation, originalListener ->
                    SecurityEnhancePwdWrapper(this, operation, originalListener)
                }
            )
            mSettingService?.setSecurityEnhancePwd(password,listener)
        }
    }


    fun setSecurityEnhanceSwitch(
        enableSwitch: Int,
        listener: SecurityEnhancedSwitchListener?
    ) {
        // The Ali path sends the switch and deviceId. The service path wraps with
        // SecurityEnhanceSwitchWrapper.
        if (isAliDevice){
            loadingOperationManager.createOperation()
            AliSettingHelp.setSecurityEnhanceSwitch(enableSwitch,deviceId)
        }else {

        val listener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            wrapperFactory = { operation, originalListener ->
                SecurityEnhanceSwitchWrapper(this, operation, originalListener)
            }
        )
        mSettingService?.setSecurityEnhanceSwitch(enableSwitch,listener)
        }
    }


    fun setSelectAlarmSoundValue(
        alarmSoundId: Int,
        alarmType: Int,
        listener: SetAlarmSoundListener?
    ) {
        // Both ids are forwarded in order on either path.
        if (isAliDevice){
            loadingOperationManager.createOperation()
            AliSettingHelp.setSelectAlarmSoundValue(alarmSoundId,alarmType,deviceId)
        }else {

            val listener = loadingListenerWrapper.wrapListenerWithLoading(
                listener = listener,
                wrapperFactory = { operation, originalListener ->
                    SelectAlarmSoundWrapper(this, operation, originalListener)
                }
            )
            mSettingService?.setSelectAlarmSoundValue(alarmSoundId,alarmType,listener)
        }
    }

    fun setShuttingDownTimePeriod(
        index: Int,
        scheduleBean: ScheduleBean,
        listener: SetShuttingDownTimePeriodListener?
    ) {
        // index is sent only on the service path. The Ali call takes the schedule and deviceId.
        if (isAliDevice){
            loadingOperationManager.createOperation()
            AliSettingHelp.setShuttingDownTimePeriod(scheduleBean,deviceId)
        }else {

        val listener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            wrapperFactory = { operation, originalListener ->
                ShuttingDownTimePeriodWrapper(this, operation, originalListener)
            }
        )
            mSettingService?.setShuttingDownTimePeriod(index,scheduleBean,listener)
        }
    }

    fun setSoundAlarmSwitch(
        sound_switch: Int,
        listener: SetSoundAlarmSwitchListener?
    ) {
        // Neither branch opens loading. The Ali path sends the value only, and the service path
        // gets the raw listener.
        if (isAliDevice){
            AliSettingHelp.setSoundAlarmSwitch(sound_switch,deviceId)
        }else {
            mSettingService?.setSoundAlarmSwitch(sound_switch,listener)
        }
    }

    fun setSoundAlarmType(
        alarmType: Int,
        listener: SetSoundAlarmTypeListener?
    ) {

        // There is no Ali branch. The wrapper shadows the parameter.
        val listener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            wrapperFactory = { operation, originalListener ->
                SoundAlarmTypeWrapper(this, operation, originalListener)
            }
        )
        mSettingService?.setSoundAlarmType(alarmType,listener)
    }

    fun setStrobeLightMode(
        mode: Int,
        listener: SetStrobeLightModeListener?
    ) {
        // mode goes to AliSettingHelp or to the service with StrobeLightModeWrapper.
        if (isAliDevice){
            loadingOperationManager.createOperation()
            AliSettingHelp.setStrobeLightMode(mode,deviceId)
        }else {

        val listener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            wrapperFactory = { operation, originalListener ->
                StrobeLightModeWrapper(this, operation, originalListener)
            }
        )
        mSettingService?.setStrobeLightMode(mode,listener)
        }
    }

    fun setStrobeLightSwitch(
        open: Int,
        listener: SetStrobeLightSwitchListener?
    ) {
        // open goes to AliSettingHelp or to the service with StrobeLightSwitchWrapper.
        if (isAliDevice){
            loadingOperationManager.createOperation()
            AliSettingHelp.setStrobeLightSwitch(open,deviceId)
        }else {

            val listener = loadingListenerWrapper.wrapListenerWithLoading(
                listener = listener,
                wrapperFactory = { operation, originalListener ->
                    StrobeLightSwitchWrapper(this, operation, originalListener)
                }
            )
            mSettingService?.setStrobeLightSwitch(open,listener)
        }
    }

    fun setTimeZone(
        timeZoneValue: TimeZoneClass,
        listener: SetTimeZoneListener?
    ) {
        // AliSettingHelp receives the whole TimeZoneClass, while the service receives only its
        // time string.
        if (isAliDevice){
            loadingOperationManager.createOperation()
            AliSettingHelp.setTimeZone(timeZoneValue, deviceId)
        }else {

            val listener = loadingListenerWrapper.wrapListenerWithLoading(
                listener = listener,
                wrapperFactory = { operation, originalListener ->
                    TimeZoneWrapper(this, operation, originalListener)
                }
            )

            val tzName: String? = timeZoneValue.time
            mSettingService?.setTimeZone(tzName!!,listener)
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: SettingHelp? = null

        fun getInstance(): SettingHelp {
            return INSTANCE ?: synchronized(this) {
                // The new instance is stored before init runs, and init then asks for the service
                // once more if it is still null.
                INSTANCE ?: SettingHelp().also {
                    INSTANCE = it
                    it.init()
                }
            }
        }

        const val OPERATION_TIMEOUT: Long = 10 * 1000

        @JvmStatic
        fun deviceSolutionSwitching(owner: LifecycleOwner?, listener: DeviceSolutionSwitchingListener?) {
            GlobalListenerHelper.deviceSolutionSwitching(owner, DeviceSolutionSwitchingAdapter(listener))
        }

        /**
         * listener defaults to null and is still wrapped in CameraOnlineStatusAdapter.
         */
        @JvmStatic
        fun getCameraOnlineStatus(owner: LifecycleOwner?, listener: GetCameraOnlineStatusListener? = null) {
            GlobalListenerHelper.getCameraOnlineStatus(owner, CameraOnlineStatusAdapter(listener))
        }

        /**
         * Same default-null pattern with DeviceShareInfoAdapter.
         */
        @JvmStatic
        fun getDeviceShareInfo(owner: LifecycleOwner?, listener: GetDeviceShareInfoListener? = null) {
            GlobalListenerHelper.getDeviceShareInfo(owner, DeviceShareInfoAdapter(listener))
        }

        /**
         * This is the global counterpart of the instance method getLockDoorDeviceInfo.
         */
        @JvmStatic
        fun getLockDoorDeviceInfoListener(owner: LifecycleOwner?, listener: GetLockDoorInfoListener? = null) {
            GlobalListenerHelper.getLockDoorDeviceInfoListener(owner, LockDoorInfoAdapter(listener))
        }

        /**
         * The listener is wrapped in ServicePushStateAdapter.
         */
        @JvmStatic
        fun getServicePushState(owner: LifecycleOwner?, listener: GetServicePushStateListener?) {
            GlobalListenerHelper.getServicePushState(owner, ServicePushStateAdapter(listener))
        }

        /**
         * The listener is wrapped in ServiceVideoCallStateAdapter.
         */
        @JvmStatic
        fun getServiceVideoCallState(owner: LifecycleOwner?, listener: GetServiceVideoCallStateListener?) {
            GlobalListenerHelper.getServiceVideoCallState(owner, ServiceVideoCallStateAdapter(listener))
        }

        /**
         * The listener is wrapped in VideoCallStopIntercomAdapter.
         */
        @JvmStatic
        fun getVideoCallStateToStopIntercom(owner: LifecycleOwner?, listener: VideoCallStateToStopIntercomListener?) {
            GlobalListenerHelper.getVideoCallStateToStopIntercom(owner, VideoCallStopIntercomAdapter(listener))
        }

        /**
         * This is the global counterpart to the instance method intelligentInstall.
         */
        @JvmStatic
        fun intelligentInstallProgress(owner: LifecycleOwner?, listener: IntelligentInstallProgressListener?) {
            GlobalListenerHelper.intelligentInstallProgress(owner, IntelligentInstallProgressAdapter(listener))
        }

        /**
         * The listener is wrapped in DeviceNetChangeAdapter.
         */
        @JvmStatic
        fun observeDeviceNetChange(owner: LifecycleOwner?, listener: CameraNetChangeListener?) {
            GlobalListenerHelper.observeDeviceNetChange(owner, DeviceNetChangeAdapter(listener))
        }
    }
}
