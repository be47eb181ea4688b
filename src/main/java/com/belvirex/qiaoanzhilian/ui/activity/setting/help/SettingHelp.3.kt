package com.belvirex.qiaoanzhilian.ui.activity.setting.help

import androidx.fragment.app.FragmentActivity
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
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.qiaoanzhilian.R
import com.belvirex.sdk.base_ui.loading.LoadingDialog

import java.lang.ref.WeakReference

/**
 * Thin front for MYSettingInterface. Some commands pass their listener straight through; others
 * first wrap it through loadingListenerWrapper so that a loading state is tied to the request.
 */
class SettingHelp {

    /**
     * Held weakly so that keeping the loading host does not keep a closed activity in memory.
     */
    private var loadingHost: WeakReference<FragmentActivity>? = null

    private val loadingOperationManager = LoadingOperationManager()
    internal val loadingListenerWrapper = LoadingListenerWrapper()
    /**
     * Every call goes through ?. so while this is null no command is sent and no listener is
     * called.
     */
    private var mSettingService: MYSettingInterface? = null

    fun commandGetSdCardRecordMode(listener: GetRecordModeListener?) {
        mSettingService?.commandGetSdCardRecordMode(listener)
    }

    fun commandGetSdCardRecordQuality(listener: GetRecordQualityListener?) {
        mSettingService?.commandGetSdCardRecordQuality(listener)
    }

    fun commandGetWifiName(listener: GetWifiSSIDListener?) {
        // The public name says WifiName, but the service call is commandGetWifiSSID.
        mSettingService?.commandGetWifiSSID(listener)
    }

    fun commandOldGetTimeZone(listener: MYGetTimeZoneListener?) {
        // The Old prefix exists only here; the service call is plain commandGetTimeZone.
        mSettingService?.commandGetTimeZone(listener)
    }

    fun commandSyncPoneTimeToDevice(listener: MYSettingListener?) {
        // The factory receives the operation created by the wrapper and the caller's listener.
        // Only the wrapped listener is sent to the service.
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            originalListener = listener,
            factory = { operation, original ->
                SettingHelpCommandSyncPoneTimeToDeviceWrappedListener(this, operation, original)
            }
        )
        mSettingService?.commandSyncPoneTimeToDevice(wrappedListener)
    }

    fun deleteFaceId(faceIds: MutableList<Int>, listener: DeleteFaceIdsListener?) {
        mSettingService?.deleteFaceId(faceIds, listener)
    }

    fun deleteLockUserPwdId(lockType: Int, pwdIds: IntArray, userId: Long, flag: Int, listener: DeleteLockUserPwdIdListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            originalListener = listener,
            factory = { operation, original ->
                SettingHelpDeleteLockUserPwdIdWrappedListener(this, operation, original)
            }
        )
        // All five values are passed through unchanged, with the loading wrapper in place of the
        // caller's listener.
        mSettingService?.deleteLockUserPwdId(lockType, pwdIds, userId, flag, wrappedListener)
    }

    fun deletePresetModel(coordinateIDList: List<PtzCoordinateBean>, listener: DeletePresetListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            originalListener = listener,
            factory = { operation, original ->
                SettingHelpDeletePresetModelWrappedListener(this, operation, original)
            }
        )
        mSettingService?.deletePresetModel(coordinateIDList, wrappedListener)
    }

    fun deletePresetModelMulti(index: Int, coordinateIDList: List<PtzCoordinateBean>, listener: DeletePresetMultiListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            originalListener = listener,
            factory = { operation, original ->
                SettingHelpDeletePresetModelMultiWrappedListener(this, operation, original)
            }
        )
        // index is forwarded unchanged alongside the coordinate list.
        mSettingService?.deletePresetModelMulti(index, coordinateIDList, wrappedListener)
    }

    fun deleteSambaService(sambaName: String, listener: DeleteSambaServiceListener?) {
        // The message names the delete step; the other wrappers leave message at its default.
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            originalListener = listener,
            message = AApplication.getInstance().getString(R.string.deleting),
            factory = { operation, original ->
                SettingHelpDeleteSambaServiceWrappedListener(this, operation, original)
            }
        )
        mSettingService?.deleteSambaService(sambaName, wrappedListener)
    }

    fun deleteSensor(deleteSensorList: List<Sensor433Bean>, listener: DeleteSensorListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            originalListener = listener,
            factory = { operation, original ->
                SettingHelpDeleteSensorWrappedListener(this, operation, original)
            }
        )
        mSettingService?.deleteSensor(deleteSensorList, wrappedListener)
    }

    fun dismissLoading() {
        // Timeouts are cancelled before the dialog is touched. They are cancelled even when no
        // host is held.
        loadingOperationManager.cancelAllTimeouts()
        val host = loadingHost?.get()
        host?.let {activity ->
            val safeActivity = activity.takeUnless { it.isFinishing || it.isDestroyed }
            safeActivity?.let { LoadingDialog.dismiss(it) }
        }
        // Cleared after every call, so a second dismissLoading does not reach the dialog again.
        loadingHost = null
    }

    fun facePushSetting(pushType: Int, faceIds: MutableList<PushFace>, listener: FacePushListener?) {
        mSettingService?.facePushSetting(pushType, faceIds, listener)
    }

    fun get4GSignal(listener: Get4GSignalListener?) {
        mSettingService?.get4GSignal(listener)
    }

    fun getBattery(owner: LifecycleOwner?, listener: GetBatteryListener?) {
        // The request is sent with a null listener. The result reaches the caller only through the
        // GlobalListenerHelper registration below, which is bound to owner.
        mSettingService?.getBattery(null)
        // SettingHelpGetBatteryListener is handed the listener as given, which may be null.
        GlobalListenerHelper.getBattery(owner, SettingHelpGetBatteryListener(listener))
    }

    /**
     * This listener is non-null, unlike most listeners in this class.
     */
    fun getCameraSwitchPlan(listener: CameraSwitchPlanListener) {
        mSettingService?.getCameraSwitchPlan(listener)
    }

    fun getCruiseSettings(listener: GetCruiseSettingListener?) {
        mSettingService?.getCruiseSettings(listener)
    }

    fun getFlipMirror(listener: FlipMirrorListener?) {
        mSettingService?.getFlipMirror(listener)
    }

    fun getGbtData(listener: GetGbtResultListener?) {
        // Unlike the other wrapped listeners, this factory is not given this SettingHelp.
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            originalListener = listener,
            factory = { operation, original ->
                SettingHelpGetGbtDataWrappedListener(operation, original)
            }
        )
        mSettingService?.getGbtData(wrappedListener)
    }

    fun getLockDoorDeviceInfo(listener: GetLockDoorInfoListener?) {
        mSettingService?.getLockDoorDeviceInfo(listener)
    }

    fun getMapPosition(listener: GetMapPositionListener?) {
        // This is the only wrapper here that passes showLoading = true explicitly. The other
        // wrappers use the default of wrapListenerWithLoading.
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            originalListener = listener,
            showLoading = true,
            message = AApplication.getInstance().getString(R.string.loading),
            factory = { operation, original ->
                SettingHelpGetMapPositionWrappedListener(this, operation, original)
            }
        )
        mSettingService?.getMapPosition(wrappedListener)
    }

    fun getNewElectronicZoomValue(listener: GetZoomValueListener?) {
        // The public name says NewElectronicZoomValue, but the service call is getZoomValue.
        mSettingService?.getZoomValue(listener)
    }

    fun getPowers(listener: GetPowerListener?) {
        mSettingService?.getPowers(listener)
    }

    fun getPresetData(listener: GetPresetListener?) {
        mSettingService?.getPresetData(listener)
    }

    fun getPresetDataMulti(listener: GetPresetMultiListener?) {
        mSettingService?.getPresetDataMulti(listener)
    }

    fun getPrivacyMaskStatus(listener: GetPrivacyMaskListener?) {
        mSettingService?.getPrivacyMaskStatus(listener)
    }

    /**
     * This listener is non-null, unlike most listeners in this class.
     */
    fun getPtzRotationState(listener: GetPtzStateListener) {
        mSettingService?.getPtzRotationState(listener)
    }

    /**
     * month is forwarded as given, with no format check here.
     */
    fun getSDCalendarMonth(month: String, listener: SDCalendarMonthListener) {
        mSettingService?.getSDCalendarMonth(month, listener)
    }

    fun getSDCapacity(listener: GetSdCapacityListener?) {
        mSettingService?.getSDCapacity(listener)
    }

    fun getSDCardFormatProgress(listener: GetSdCardFormatProgressListener?) {
        mSettingService?.getSDCardFormatProgress(listener)
    }

    fun getSambaService(listener: GetSambaServiceListener?) {
        mSettingService?.getSambaService(listener)
    }
}
