package com.belvirex.qiaoanzhilian.ui.activity.setting.help

import androidx.fragment.app.FragmentActivity
import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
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
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import java.lang.ref.WeakReference

/**
 * Every call is forwarded through mSettingService, which stays null until bindLiveDevice gets a
 * non-null device. Before that, each call does nothing and its listener is never invoked.
 */
class SettingHelp {

    // 使用弱引用持有 Activity，防止内存泄漏
    private var boundLoadingHostRef: WeakReference<FragmentActivity>? = null
    internal val loadingListenerWrapper = LoadingListenerWrapper()

    private var mSettingService: MYSettingInterface? = null
    /**
     * This is assigned only in bindLiveDevice. Reading it before a successful bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var myDeviceInfo: MYDeviceInfo
    private var deviceId: String? = null  // 当前绑定的设备ID

    fun bindLoadingHost(activity: FragmentActivity?) {
        // A null activity clears the stored host instead of keeping the old one.
        boundLoadingHostRef = activity?.let { WeakReference(it) }
    }

    fun addLockTempPwd(
        iValidTimes: Int,
        passwd: String,
        buzSn: String,
        lockPwdSchedule: LockPwdSchedule,
        addLockTempPwdListener: AddLockTempPwdListener?
    ) {
        // Unlike the add and clear operations, this passes its listener straight through without
        // the loading wrapper.
        mSettingService?.addLockTempPwd(iValidTimes, passwd, buzSn, lockPwdSchedule, addLockTempPwdListener)

    }

    fun addPresetPoint(type: Int?, name: String, listener: AddPresetListener?) {
        // 直接使用 wrapListenerWithLoading，复用现有的包装逻辑
        val callback = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            showLoading = { operation, original -> createAddPresetListener(this, operation, original) }
        )
        // The wrapped callback, not the caller's listener, is what reaches the service.
        mSettingService?.addPresetPoint(type, name, callback)

    }

    fun addSambaService(sambaName: String, sambaUserName: String, sambaUserPasswd: String, sambaIp: String, listener: AddSambaServiceListener?) {
        // 直接包装用户提供的 listener
        val callback = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
            createAddSambaServiceListener(this, operation, original)

        }
        mSettingService?.addSambaService(sambaName, sambaUserName, sambaUserPasswd, sambaIp, callback)

    }

    fun addSensor(listener: AddSensorListener?) {
        val callback = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
            createAddSensorListener(this, operation, original)
        }
        mSettingService?.addSensor(callback)
    }

    fun bindLiveDevice( deviceInfo: NewDeviceInfo?){
        // A null device returns early and keeps any earlier binding, so the service and deviceId
        // still point at the previous device.
        if (deviceInfo == null) return

        myDeviceInfo = P2pDataHelp.deviceInfoTranMYDeviceInfo(deviceInfo)

        // The service is built from the converted info, so a later bind replaces the service and
        // all later calls go to the new device.
        mSettingService = LiveServiceFactory.getSettingService(myDeviceInfo)

        deviceId = myDeviceInfo.deviceId
    }

    fun clearHistoryVideo(listener: ClearHistoryVideoListener?) {
        val callback = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, original ->
            createClearHistoryVideoListener(this, operation, original)
        }
        mSettingService?.clearHistoryVideo(callback)
    }


    /**
     * These query commands pass the caller's listener unwrapped, so no loading handling applies to
     * them.
     */
    fun commandGetAutoTractSwitch(listener: GetAutoTrackSwitchListener?) {
        mSettingService?.commandGetAutoTrackSwitch(listener)
    }

    fun commandGetBuzzerStatus(listener: GetBuzzerStatusListener?) {
        mSettingService?.commandGetBuzzerStatus(listener)
    }

    fun commandGetDetectionArea(type: DetectionTypeEnum, listener: GetDetectionAreaListener?) {
        mSettingService?.commandGetDetectionArea(type, listener)
    }

    fun commandGetDetectionSwitch(type: DetectionTypeEnum, listener: GetDetectionSwitchListener?) {
        mSettingService?.commandGetDetectionSwitch(type, listener)
    }

    fun commandGetDetectionType(listener: GetDetectionTypeListener?) {
        mSettingService?.commandGetDetectionType(listener)
    }

    /**
     * This is the only query whose listener is non-nullable.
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

}
