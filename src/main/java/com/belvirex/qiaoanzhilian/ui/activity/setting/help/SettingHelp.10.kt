package com.belvirex.qiaoanzhilian.ui.activity.setting.help

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.aliyun.iot.aep.sdk.framework.AApplication
import com.belvirex.androidmysdk.setting.bean.doorlock.GetLockDoorInfoListener
import com.belvirex.androidmysdk.setting.bean.doorlock.WakeUpLockDoorListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetWarmLightListener
import com.belvirex.androidmysdk.setting.bean.live.web.SetWebLivePasswordListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecRedMarkListener
import com.belvirex.androidmysdk.setting.bean.setting.hdr.SetWdrModeListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetVideoPlanTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.updateFirmware.SubVersion
import com.belvirex.androidmysdk.setting.bean.updateFirmware.UpdateFirmwareListener
import com.belvirex.androidmysdk.setting.bean.videoCall.GetServicePushStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.GetServiceVideoCallStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomListener
import com.belvirex.androidmysdk.setting.bean.wifiSetting.SetWifiListener
import com.belvirex.androidmysdk.setting.globalListener.GlobalListenerHelper
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraNetChangeListener
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingListener
import com.belvirex.androidmysdk.setting.globalListener.bean.GetCameraOnlineStatusListener
import com.belvirex.androidmysdk.setting.globalListener.bean.GetDeviceShareInfoListener
import com.belvirex.androidmysdk.setting.globalListener.bean.IntelligentInstallProgressListener
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.lib_common_ui.util.ResUtils
import com.belvirex.sdk.base_ui.loading.LoadingDialog
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import java.lang.ref.WeakReference

class SettingHelp @JvmOverloads constructor(info: NewDeviceInfo?, flag: Boolean? = true,
                                            failMessage: String? = AApplication.getInstance().getString(com.belvirex.qiaoanzhilian.R.string.set_fail_try_again_later), activity: FragmentActivity? = null) {
    /**
     * Every call goes through a safe call, so while this is null nothing is sent and no listener
     * is ever invoked.
     */
    private var mSettingService: MYSettingInterface? = null

    /**
     * Decides the path in the setters that have an Ali branch; setWdrModeSwitch,
     * setWebLivePassword, wakeUpLockDoor and updateFirmwareVersion ignore it.
     */
    private var isAliDevice: Boolean = false

    private var deviceId: String? = null

    private val loadingOperationManager: LoadingOperationManager = LoadingOperationManager()

    /**
     * Shares the same manager so wrapped listeners and Ali-path operations are tracked in one
     * place.
     */
    private val loadingListenerWrapper: LoadingListenerWrapper = LoadingListenerWrapper(loadingOperationManager)

    fun updateFirmwareVersion(urlPath: String, version: String,
                              md5: String, sha256: String,
                              subVersion: SubVersion?, updateFirmwareListener: UpdateFirmwareListener?) {
        mSettingService?.updateFirmwareVersion(urlPath, version, md5, sha256, subVersion, updateFirmwareListener)
    }

    fun setVideoPlanTimePeriod(index: Int, scheduleBean: ScheduleBean, setVideoPlanTimePeriodListener: SetVideoPlanTimePeriodListener?) {
        // Ali devices are handled by AliSettingHelp; only the loading operation is started here
        if (isAliDevice) {
            // The operation is created before the Ali call; the caller's listener is not passed
            // on, so on this path it is never called back.
            loadingOperationManager.createOperation()
            AliSettingHelp.setVideoPlanTimePeriod(scheduleBean, deviceId)
            return
        }
        // The factory receives the loading operation and the original listener; the service gets
        // the wrapper, not the caller's listener.
        val wrappedListener: SetVideoPlanTimePeriodListener? = loadingListenerWrapper.wrapListenerWithLoading(
                setVideoPlanTimePeriodListener) { operation, original ->
            VideoPlanTimePeriodWrapper(this@SettingHelp, operation, original)
        }
        mSettingService?.setVideoPlanTimePeriod(index, scheduleBean, wrappedListener)
    }

    /**
     * Forwards both callbacks to the original listener unchanged, including isNeedLoading and the
     * error code and message.
     */
    private class VideoPlanTimePeriodWrapper(
            settingHelp: SettingHelp, operation: LoadingOperationManager.LoadingOperation,
            private val original: SetVideoPlanTimePeriodListener) : SetVideoPlanTimePeriodListener {
        override fun success(isNeedLoading: Boolean) {
            original.success(isNeedLoading)
        }

        override fun fail(errorCode: Int, errorMsg: String) {
            original.fail(errorCode, errorMsg)
        }
    }


    fun setVideoRedMark(index: Int, setRecRedMarkListener: SetRecRedMarkListener?) {
        if (isAliDevice) {
            // Same pattern as the schedule setter: operation first, then the Ali call, and the
            // listener is dropped.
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

    private class VideoRedMarkWrapper(
            settingHelp: SettingHelp, operation: LoadingOperationManager.LoadingOperation,
            private val original: SetRecRedMarkListener) : SetRecRedMarkListener {
        override fun success(isNeedLoading: Boolean) {
            original.success(isNeedLoading)
        }

        override fun fail(errorCode: Int, errorMsg: String) {
            original.fail(errorCode, errorMsg)
        }
    }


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

    private class WarmLightWrapper(
            settingHelp: SettingHelp, operation: LoadingOperationManager.LoadingOperation,
            private val original: SetWarmLightListener) : SetWarmLightListener {
        override fun success(isNeedLoading: Boolean) {
            original.success(isNeedLoading)
        }

        override fun fail(errorCode: Int, errorMsg: String) {
            original.fail(errorCode, errorMsg)
        }
    }

    /**
     * No Ali branch here, so every device goes through mSettingService.
     */
    fun setWdrModeSwitch(index: Int, setWdrModeListener: SetWdrModeListener?) {
        val wrappedListener: SetWdrModeListener? = loadingListenerWrapper.wrapListenerWithLoading(setWdrModeListener) { operation, original ->
            WdrModeWrapper(this@SettingHelp, operation, original)
        }
        mSettingService?.setWdrModeSwitch(index, wrappedListener)
    }

    private class WdrModeWrapper(
            settingHelp: SettingHelp, operation: LoadingOperationManager.LoadingOperation,
            private val original: SetWdrModeListener) : SetWdrModeListener {
        override fun success(isNeedLoading: Boolean) {
            original.success(isNeedLoading)
        }

        override fun fail(errorCode: Int, errorMsg: String) {
            original.fail(errorCode, errorMsg)
        }
    }

    fun setWebLivePassword(password: String, setWebLivePasswordListener: SetWebLivePasswordListener?) {
        // The elvis yields Unit when the service is null; the listener is passed through without a
        // loading wrapper.
        return mSettingService?.setWebLivePassword(password, setWebLivePasswordListener) ?: Unit
    }

    fun setWifiWithSSID(index: Int, ssid: String, password: String, setWifiListener: SetWifiListener?) {
        // The SSID and password reach AliSettingHelp as given, together with the index.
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

    private class WifiWrapper(
            settingHelp: SettingHelp, operation: LoadingOperationManager.LoadingOperation,
            private val original: SetWifiListener) : SetWifiListener {
        override fun success(isNeedLoading: Boolean) {
            original.success(isNeedLoading)
        }

        override fun fail(errorCode: Int, errorMsg: String) {
            original.fail(errorCode, errorMsg)
        }

    }

    fun wakeUpLockDoor(wakeUpLockDoorListener: WakeUpLockDoorListener?) {
        // Like setWebLivePassword, this skips the loading wrapper and the Ali branch.
        return mSettingService?.wakeUpLockDoor(wakeUpLockDoorListener) ?: Unit
    }

    /**
     * Held weakly so this helper does not keep a finished activity in memory.
     */
    private var loadingHost: WeakReference<FragmentActivity>? = null

    fun showLoading(msg: String?) {
        // When no host can be resolved, no dialog is shown and the previous loadingHost is kept.
        val host = resolveLoadingHost() ?: return
        loadingHost = WeakReference(host)
        // An empty message falls back to the default waiting text
        LoadingDialog.show(host, msg?.takeIf { it.isNotEmpty() } ?: ResUtils.getString(com.belvirex.qiaoanzhilian.R.string.setting_wait))
    }

    companion object {
        @JvmStatic
        fun deviceSolutionSwitching(owner: LifecycleOwner?, listener: DeviceSolutionSwitchingListener?) {
            GlobalListenerHelper.deviceSolutionSwitching(owner, DeviceSolutionSwitchingAdapter(listener))
        }

        @JvmStatic
        fun getCameraOnlineStatus(owner: LifecycleOwner?, listener: GetCameraOnlineStatusListener? = null) {
            GlobalListenerHelper.getCameraOnlineStatus(owner, CameraOnlineStatusAdapter(listener))
        }

        @JvmStatic
        fun getDeviceShareInfo(owner: LifecycleOwner?, listener: GetDeviceShareInfoListener? = null) {
            GlobalListenerHelper.getDeviceShareInfo(owner, DeviceShareInfoAdapter(listener))
        }

        @JvmStatic
        fun getLockDoorDeviceInfoListener(owner: LifecycleOwner?, listener: GetLockDoorInfoListener? = null) {
            GlobalListenerHelper.getLockDoorDeviceInfoListener(owner, LockDoorInfoAdapter(listener))
        }

        @JvmStatic
        fun getServicePushState(owner: LifecycleOwner?, listener: GetServicePushStateListener?) {
            GlobalListenerHelper.getServicePushState(owner, ServicePushStateAdapter(listener))
        }

        @JvmStatic
        fun getServiceVideoCallState(owner: LifecycleOwner?, listener: GetServiceVideoCallStateListener?) {
            GlobalListenerHelper.getServiceVideoCallState(owner, ServiceVideoCallStateAdapter(listener))
        }

        @JvmStatic
        fun getVideoCallStateToStopIntercom(owner: LifecycleOwner?, listener: VideoCallStateToStopIntercomListener?) {
            GlobalListenerHelper.getVideoCallStateToStopIntercom(owner, VideoCallStopIntercomAdapter(listener))
        }

        @JvmStatic
        fun intelligentInstallProgress(owner: LifecycleOwner?, listener: IntelligentInstallProgressListener?) {
            GlobalListenerHelper.intelligentInstallProgress(owner, IntelligentInstallProgressAdapter(listener))
        }

        @JvmStatic
        fun observeDeviceNetChange(owner: LifecycleOwner?, listener: CameraNetChangeListener?) {
            GlobalListenerHelper.observeDeviceNetChange(owner, DeviceNetChangeAdapter(listener))
        }
    }
}
