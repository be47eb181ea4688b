package com.belvirex.qiaoanzhilian.ui.activity.setting.help

import androidx.lifecycle.LifecycleOwner
import com.aliyun.iot.aep.sdk.framework.AApplication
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
import com.belvirex.androidmysdk.setting.bean.setting.zoom.GetZoomValueListener
import com.belvirex.androidmysdk.setting.bean.videoCall.QueryVideoCallStateListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.SelectWarningVoiceListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.WarningVoiceEnum
import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiInfoListener
import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiListListener
import com.belvirex.androidmysdk.setting.globalListener.GlobalListenerHelper
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.lib_common_ui.util.ResUtils
import com.belvirex.qiaoanzhilian.R

// Forwards device settings requests (Samba, sensors, Wi-Fi, locks, presets,
// reboot, alarm sound and security password) to the setting service, wrapping
// listeners with loading state, or to the Ali device helper when the device is an Ali one.
class SettingHelp {
    private var mSettingService: MYSettingInterface? = null //普通
    /**
     * When true, the Ali branches below return before reaching the setting service, so no listener
     * wrapping happens for those requests.
     */
    private var isAliDevice = false // 是否是阿里设备（重要：使用阿里设备时不能调用mSettingService中的接口以及类似方法
    /**
     * Read only by the Ali branches, which pass it to AliSettingHelp to address the device.
     */
    private var deviceId: String? = null // 前端需要维护的业务设备唯一标识符
    /**
     * Both lateinit fields must be assigned before any wrapping method or Ali branch runs, or
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var loadingOperationManager: LoadingOperationManager  //loading 状态管理
    internal lateinit var loadingListenerWrapper: LoadingListenerWrapper
    fun getSambaServiceList(listener: GetSambaServiceListListener?) {
        // The wrapper builds the loading-aware listener around the caller's listener; the service
        // receives the wrapped one, not the original.
        val wrapListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener
        ) { operation: LoadingOperationManager.LoadingOperation, lastListener: GetSambaServiceListListener ->
            GetSambaServiceLoadingListener(
                this@SettingHelp,
                operation,
                lastListener
            )
        }
        // Every service call uses ?. so a null mSettingService skips the request and nothing is
        // called back.
        mSettingService?.getSambaServiceList(wrapListener)
    }

    /**
     * Passed through unwrapped, so this request shows no loading state.
     */
    fun getSambaStoreConfig(listener: GetSambaStoreConfigListener?) {
        mSettingService?.getSambaStoreConfig(listener)
    }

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

    fun getWebLivePassword(index: Int, listener: GetWebLivePasswordListener?) {
        mSettingService?.getWebLivePassword(index,listener)
    }

    fun getWifiInfo(listener: GetWifiInfoListener?) {
        if (isAliDevice) {
            // The Ali path creates the loading operation with no listener attached, and the
            // caller's listener is not passed on.
            loadingOperationManager.createOperation(null, AApplication.getInstance().getString(R.string.getting))
            AliSettingHelp.getWifiInfo(deviceId)
            return
        }
        // Unlike the default wrapping, this form supplies a "getting" loading message; the null
        // argument is passed as-is.
        val wrapListener = loadingListenerWrapper.wrapListenerWithLoading(listener,null,
            AApplication.getInstance().getString(R.string.getting)) { operation: LoadingOperationManager.LoadingOperation, lastListener: GetWifiInfoListener ->
                GetWifiInfoLoadingListener(this@SettingHelp, operation, lastListener)
            }
        mSettingService?.getWifiInfo(wrapListener)
    }

    fun getWifiList(listener: GetWifiListListener?) {
        if (isAliDevice) {
            // Same text as getWifiInfo, but read through ResUtils instead of the application
            // instance.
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

    fun keepAliveLockDoor(timeLimit: Int, listener: KeepAliveLockDoorListener?) {
        mSettingService?.keepAliveLockDoor(timeLimit, listener)
    }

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

    fun movePresetModel(value: Int, ptzValue: Int?, listener: MovePresetListener?) {
        mSettingService?.movePresetModel(value, ptzValue, listener)
    }

    fun observeZoomValue(lifecycleOwner: LifecycleOwner?, listener: GetZoomValueListener?) {
        // The request carries no listener; the zoom value reaches the caller only through the
        // global observer registered next.
        mSettingService?.getZoomValue(null)
        // The observer is tied to lifecycleOwner, so delivery follows that owner's lifecycle
        // rather than this single request.
        GlobalListenerHelper.getZoomValue(lifecycleOwner, ZoomValueObserver(listener))
    }

    fun ptzCalibrate(listener: PtzCalibrateListener?) {
        mSettingService?.ptzCalibrate(listener)
    }


    fun queryLockUpgradeProgress(listener: QueryLockUpgradeProgressListener?) {
        mSettingService?.queryLockUpgradeProgress(listener)
    }

    fun queryVideoCallState(listener: QueryVideoCallStateListener?) {
        mSettingService?.queryVideoCallState(listener)
    }

    fun rebootCameraSystem(bean: FixedTimeRebootBean?, listener: RebootCameraListener?) {
        if (isAliDevice) {
            // The loading operation is created with default arguments before the Ali request is
            // sent; the caller's listener is not used here.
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

    fun reportVideoCallState(flag: Int) {
        mSettingService?.reportVideoCallState(flag)
    }

    fun searchSambaService(
        sambaName: String,
        node: String,
        listener: SearchSambaServiceListener?
    ) {
        mSettingService?.searchSambaService(sambaName, node, listener)
    }

    fun selectAlarmSound(
        mSelectTag: WarningVoiceEnum?,
        id: Int?,
        listener: SelectWarningVoiceListener?
    ) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            // A null id still leaves the loading operation created above, but sends no Ali
            // request.
            id?.let { AliSettingHelp.setSelectAlarmSound(it, deviceId) }
            return
        }
        // In the non-Ali path both mSelectTag and id are forwarded even when null.
        val wrapListener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation: LoadingOperationManager.LoadingOperation, lastListener: SelectWarningVoiceListener ->
            SelectAlarmSoundLoadingListener(
                this@SettingHelp,
                operation,
                lastListener
            )
        }
        mSettingService?.selectAlarmSound(mSelectTag, id, wrapListener)
    }

    fun sendSDCardFormat(listener: SdCardFormatListener?) {
        mSettingService?.sendSDCardFormat(listener)
    }

    /**
     * No loading state and no listener on either path, so the caller gets no result from this
     * request.
     */
    fun sendSecurityEnhancePwdRequest(password: String) {
        if (isAliDevice) {
            AliSettingHelp.setSecurityEnhancePwd(password, deviceId)
            return
        }
        // The null argument means no callback is registered for this call.
        mSettingService?.setSecurityEnhancePwd(password, null)
    }

}
