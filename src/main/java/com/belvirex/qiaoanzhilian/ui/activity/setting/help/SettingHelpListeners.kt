/*
 * Lets a setting request's answer close its loading indicator before the caller sees it. Each
 * wrapper class, and each object made by the create functions, implements one SDK listener
 * interface on top of LoadingResultListener. Its callback packs "call the same method on the
 * original with the same argument" into a closure and hands it to deliver, which chooses how the
 * operation is ended. Any call of a wrapped callback counts as success for the operation, whatever
 * the answer holds. Wrappers do not override equals or hashCode, so the helper's map finds them by
 * identity, and each request needs its own wrapper instance.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.help

import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean
import com.belvirex.androidmysdk.live.listener.MYSettingListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetAlarmSoundListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetAlarmSoundResp
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmTypeListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmTypeResp
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.CruiseSettingsMultiResp
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.CruiseSettingsResp
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.SetCruiseSettingListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.SetCruiseSettingMultiListener
import com.belvirex.androidmysdk.setting.bean.detection.SetBuzzerStatusListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionAreaListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionEventListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionEventResp
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSensitivityListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetDismantleAlarmSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetDismantleAlarmSwitchResp
import com.belvirex.androidmysdk.setting.bean.doorbell.SetDoorbellAttrListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetDoorbellAttrResp
import com.belvirex.androidmysdk.setting.bean.doorbell.SetPowerModeListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetPowerModeResp
import com.belvirex.androidmysdk.setting.bean.doorbell.SetQuickReplyListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetQuickReplyResp
import com.belvirex.androidmysdk.setting.bean.doorlock.DeleteLockUserPwdIdListener
import com.belvirex.androidmysdk.setting.bean.doorlock.DeleteLockUserPwdIdResp
import com.belvirex.androidmysdk.setting.bean.doorlock.GetDoorLockInfoResp
import com.belvirex.androidmysdk.setting.bean.doorlock.GetLockDoorInfoListener
import com.belvirex.androidmysdk.setting.bean.doorlock.LockCommunicationSetListener
import com.belvirex.androidmysdk.setting.bean.doorlock.LockCommunicationSetResp
import com.belvirex.androidmysdk.setting.bean.doorlock.LockDoorRecordModeListener
import com.belvirex.androidmysdk.setting.bean.doorlock.LockDoorRecordModeResp
import com.belvirex.androidmysdk.setting.bean.doorlock.SetChildModeSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetChildModeSwitchResp
import com.belvirex.androidmysdk.setting.bean.doorlock.SetDetectionSensitivityLockListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockNightModelListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockNightModelResp
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockOutDoorRemindListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockOutDoorRemindResp
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockPushSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockPushSwitchResp
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockPushTypeListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockPushTypeResp
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockScreenSettingResp
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockScreenSettingsListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockSensitivityResp
import com.belvirex.androidmysdk.setting.bean.gbt.GbtDataResult
import com.belvirex.androidmysdk.setting.bean.gbt.GetGbtResultListener
import com.belvirex.androidmysdk.setting.bean.gbt.SetGbtResultListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchResp
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleResp
import com.belvirex.androidmysdk.setting.bean.ledStatus.LedStatusListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetFillLightModeListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetFillLightModeResp
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternTimeListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternTimeResp
import com.belvirex.androidmysdk.setting.bean.live.battery.BatteryResp
import com.belvirex.androidmysdk.setting.bean.live.battery.GetBatteryListener
import com.belvirex.androidmysdk.setting.bean.mapposition.GetMapPositionListener
import com.belvirex.androidmysdk.setting.bean.mapposition.PositionResult
import com.belvirex.androidmysdk.setting.bean.messagePush.SetMessagePushTypeListener
import com.belvirex.androidmysdk.setting.bean.messagePush.SetMessagePushTypeResp
import com.belvirex.androidmysdk.setting.bean.motionType.SetMotionTypeListener
import com.belvirex.androidmysdk.setting.bean.preset.add.AddPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.add.AddPresetResp
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetListener
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetMultiListener
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetMultiResp
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetResp
import com.belvirex.androidmysdk.setting.bean.preset.modify.ModifyPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.modify.ModifyPresetResp
import com.belvirex.androidmysdk.setting.bean.pricacyMask.PrivacyMaskSetResp
import com.belvirex.androidmysdk.setting.bean.pricacyMask.SetPrivacyMaskListener
import com.belvirex.androidmysdk.setting.bean.rebootCamera.RebootCameraListener
import com.belvirex.androidmysdk.setting.bean.rebootCamera.RebootCameraResp
import com.belvirex.androidmysdk.setting.bean.recStream.RecStreamListener
import com.belvirex.androidmysdk.setting.bean.recStream.RecTimeListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTimeBeanResp
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTypeListener
import com.belvirex.androidmysdk.setting.bean.samba.AddSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.ClearHistoryVideoListener
import com.belvirex.androidmysdk.setting.bean.samba.DeleteSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaServiceListListener
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaServiceListResp
import com.belvirex.androidmysdk.setting.bean.samba.ModifySambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStorePathListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStorePathResp
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreSwitchListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreSwitchResp
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreTimeListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreTimeResp
import com.belvirex.androidmysdk.setting.bean.sensor.AddSensorListener
import com.belvirex.androidmysdk.setting.bean.sensor.AddSensorResp
import com.belvirex.androidmysdk.setting.bean.sensor.DeleteSensorListener
import com.belvirex.androidmysdk.setting.bean.sensor.DeleteSensorResp
import com.belvirex.androidmysdk.setting.bean.sensor.GetSensorListener
import com.belvirex.androidmysdk.setting.bean.sensor.GetSensorResp
import com.belvirex.androidmysdk.setting.bean.setting.autoFocus.SetAutoFocusListener
import com.belvirex.androidmysdk.setting.bean.setting.cloud.SetCloudSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.flipMirror.FlipMirrorListener
import com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage.SetIntelligentLinkSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.mifi.SetMiFiResp
import com.belvirex.androidmysdk.setting.bean.setting.mifi.SetMifiListener
import com.belvirex.androidmysdk.setting.bean.setting.pir.SetPirOnListener
import com.belvirex.androidmysdk.setting.bean.setting.pir.SetPirOnResp
import com.belvirex.androidmysdk.setting.bean.setting.safety.ModifySecurityPasswordListener
import com.belvirex.androidmysdk.setting.bean.setting.safety.ModifySecurityPasswordResp
import com.belvirex.androidmysdk.setting.bean.setting.safety.SecurityEnhancedSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.safety.SecurityEnhancedSwitchResp
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightModeListener
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightModeResp
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightSwitchResp
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetAlarmSoundPeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetAlarmSoundPeriodResp
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetFlashPlanTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetFlashPlanTimePeriodResp
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetLightTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetLightTimePeriodResp
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetShuttingDownTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetShuttingDownTimePeriodResp
import com.belvirex.androidmysdk.setting.bean.timeZone.SetTimeZoneListener
import com.belvirex.androidmysdk.setting.bean.timeZone.TimeZoneResp
import com.belvirex.androidmysdk.setting.bean.videoCall.GetServicePushStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.GetServiceVideoCallStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.ServerPushResp
import com.belvirex.androidmysdk.setting.bean.videoCall.SetLcdDisplayListener
import com.belvirex.androidmysdk.setting.bean.videoCall.SetLcdDisplayResp
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomListener
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomResp
import com.belvirex.androidmysdk.setting.bean.warningVoice.SelectWarningVoiceListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.SelectWarningVoiceResp
import com.belvirex.androidmysdk.setting.bean.warningVoice.SetCustomVoiceListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.SetCustomVoiceResp
import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiInfoListener
import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiInfoResp
import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiListListener
import com.belvirex.androidmysdk.setting.bean.wifiSetting.WifiListResp
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraNetChangeListener
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraNetChangeResp
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraOnlineStatusResp
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingListener
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingResp
import com.belvirex.androidmysdk.setting.globalListener.bean.GetCameraOnlineStatusListener
import com.belvirex.androidmysdk.setting.globalListener.bean.GetDeviceShareInfoListener
import com.belvirex.androidmysdk.setting.globalListener.bean.GetDeviceShareInfoResp
import com.belvirex.androidmysdk.setting.globalListener.bean.IntelligentInstallProgressListener
import com.belvirex.androidmysdk.setting.globalListener.bean.IntelligentInstallProgressResp
import com.belvirex.androidmysdk.setting.iface.LowBatteryStopRecordStatusListener
import com.belvirex.androidmysdk.setting.bean.setting.autoTrack.AutoTrackListener
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.LoadingOperationManager.LoadingOperation

/*
 * The listeners SettingHelp hands to the setting service in place of its callers' ones. Each ends
 * the loading operation its request started (through the helper's LoadingListenerWrapper when it
 * is given the helper, which also forgets the request; else on the operation itself), then passes
 * the answer on to the caller's listener unchanged. The adapters at the end turn the callers'
 * listeners into the callbacks GlobalListenerHelper takes; a null listener drops the answer.
 */

internal class LoadingAutoTrackListener(operation: LoadingOperation, private val original: AutoTrackListener) :
    LoadingResultListener(null, operation), AutoTrackListener {
    /**
     * The delivery here is an AutoTrackDelivery value rather than a lambda. It fills the () ->
     * Unit slot of deliver, so it runs only after the operation has been completed. Its base gets
     * no helper, so that completion happens on the operation directly.
     */
    override fun getResultData(resultData: Int) = deliver(AutoTrackDelivery(original, resultData))
}

/** Base of the loading-aware listeners: [deliver] ends the operation, then runs the delivery. */
internal abstract class LoadingResultListener(
    private val help: SettingHelp?,
    private val operation: LoadingOperation
) {
    /**
     * Ends the operation first and runs the delivery second. The caller's listener therefore never
     * runs while the loading for this request is still open. If the delivery throws, the operation
     * has already been completed.
     */
    protected fun deliver(delivery: () -> Unit) {
        // The helper is fixed at construction. Wrappers built without one take the else branch on
        // every call, and wrappers built with one never take it.
        if (help != null) {
            // Passes this wrapper as the key. This only finds an entry if the object stored by
            // LoadingListenerWrapper.wrapListenerWithLoading is this same instance.
            // handleSuccessCallback removes that entry, then completes the operation, then
            // delivers.
            help.loadingListenerWrapper.handleSuccessCallback(operation, this, delivery)
        } else {
            // The helper-less path: no map entry is looked up or removed, and only the operation
            // is told of the success.
            operation.completeSuccess()
            // Runs the closure built by the subclass, which forwards the SDK's argument to the
            // original listener unchanged.
            delivery()
        }
    }
}

/**
 * Takes no helper, so a period answer completes the operation directly. The
 * SetAlarmSoundPeriodResp object itself is passed on as received.
 */
internal class LoadingAlarmSoundPeriodListener(operation: LoadingOperation, private val original: SetAlarmSoundPeriodListener) :
    LoadingResultListener(null, operation), SetAlarmSoundPeriodListener {
    /**
     * The response bean is not read here. A bean that reports a failed setting still completes the
     * operation as a success before the original sees it.
     */
    override fun getResultData(resultData: SetAlarmSoundPeriodResp) = deliver { original.getResultData(resultData) }
}

/**
 * Forwards the shared CommonPublicMqttRespBean type. Its base gets no helper, so deliver takes its
 * direct path.
 */
internal class LoadingAutoFocusListener(operation: LoadingOperation, private val original: SetAutoFocusListener) :
    LoadingResultListener(null, operation), SetAutoFocusListener {
    override fun getResultData(resultData: CommonPublicMqttRespBean) = deliver { original.getResultData(resultData) }
}

/**
 * This listener's callback is onResult with a Boolean rather than getResultData. Both true and
 * false are treated as success for the loading.
 */
internal class LoadingBuzzerStatusListener(operation: LoadingOperation, private val original: SetBuzzerStatusListener) :
    LoadingResultListener(null, operation), SetBuzzerStatusListener {
    /**
     * Example: onResult(false) calls completeSuccess on the operation, then
     * original.onResult(false). The loading ends the same way as for true.
     */
    override fun onResult(isSuccess: Boolean) = deliver { original.onResult(isSuccess) }
}

/**
 * Helper-less wrapper. The CameraSwitchResp reaches the caller unchanged after the operation
 * completes.
 */
internal class LoadingCameraSwitchListener(operation: LoadingOperation, private val original: CameraSwitchListener) :
    LoadingResultListener(null, operation), CameraSwitchListener {
    override fun getResultData(resultData: CameraSwitchResp) = deliver { original.getResultData(resultData) }
}

/**
 * Child-mode answer wrapper without helper. The operation completes directly, with no map lookup.
 */
internal class LoadingChildModeSwitchListener(operation: LoadingOperation, private val original: SetChildModeSwitchListener) :
    LoadingResultListener(null, operation), SetChildModeSwitchListener {
    override fun getResultData(resultData: SetChildModeSwitchResp) = deliver { original.getResultData(resultData) }
}

/**
 * Cloud switch answers arrive as CommonPublicMqttRespBean and are forwarded as-is once the
 * operation is completed.
 */
internal class LoadingCloudSwitchListener(operation: LoadingOperation, private val original: SetCloudSwitchListener) :
    LoadingResultListener(null, operation), SetCloudSwitchListener {
    override fun getResultData(resultData: CommonPublicMqttRespBean) = deliver { original.getResultData(resultData) }
}

/**
 * Single-cruise-setting wrapper. Compare the multi variant below, which differs only in its
 * interface and response type.
 */
internal class LoadingCruiseSettingsListener(operation: LoadingOperation, private val original: SetCruiseSettingListener) :
    LoadingResultListener(null, operation), SetCruiseSettingListener {
    override fun getResultData(resultData: CruiseSettingsResp) = deliver { original.getResultData(resultData) }
}

/**
 * Carries the multi response of cruise settings. The base gets no helper, so completion goes
 * straight to the operation.
 */
internal class LoadingCruiseSettingsMultiListener(operation: LoadingOperation, private val original: SetCruiseSettingMultiListener) :
    LoadingResultListener(null, operation), SetCruiseSettingMultiListener {
    override fun getResultData(resultData: CruiseSettingsMultiResp) = deliver { original.getResultData(resultData) }
}

/**
 * Custom voice answers follow the helper-less path: completeSuccess first, then the original
 * listener.
 */
internal class LoadingCustomVoiceListener(operation: LoadingOperation, private val original: SetCustomVoiceListener) :
    LoadingResultListener(null, operation), SetCustomVoiceListener {
    override fun getResultData(resultData: SetCustomVoiceResp) = deliver { original.getResultData(resultData) }
}

/**
 * Named with a SettingHelp prefix but built with null as the helper. deliver therefore does not go
 * through LoadingListenerWrapper for it.
 */
internal class SettingHelpGetGbtDataWrappedListener(operation: LoadingOperation, private val original: GetGbtResultListener) :
    LoadingResultListener(null, operation), GetGbtResultListener {
    /**
     * Forwards the GbtDataResult unchanged. The result is not inspected before the operation is
     * marked successful.
     */
    override fun getResultData(resultData: GbtDataResult) = deliver { original.getResultData(resultData) }
}

/**
 * Motion type wrapper without helper. The answer type is the common MQTT bean, passed through
 * untouched.
 */
internal class WrappedSetMotionTypeListener(operation: LoadingOperation, private val original: SetMotionTypeListener) :
    LoadingResultListener(null, operation), SetMotionTypeListener {
    override fun getResultData(resultData: CommonPublicMqttRespBean) = deliver { original.getResultData(resultData) }
}

/**
 * The detection area answer is a plain Int. It is handed on with its value unchanged, for example
 * 0 stays 0.
 */
internal class WrappedSetDetectionAreaListener(operation: LoadingOperation, private val original: SetDetectionAreaListener) :
    LoadingResultListener(null, operation), SetDetectionAreaListener {
    /**
     * Every Int value, including negatives, takes the same path: complete the operation, then call
     * the original with that Int.
     */
    override fun getResultData(resultData: Int) = deliver { original.getResultData(resultData) }
}

/**
 * Detection event answers are forwarded after the operation is completed directly on the
 * operation.
 */
internal class WrappedSetDetectionEventListener(operation: LoadingOperation, private val original: SetDetectionEventListener) :
    LoadingResultListener(null, operation), SetDetectionEventListener {
    override fun getResultData(resultData: SetDetectionEventResp) = deliver { original.getResultData(resultData) }
}

/**
 * Another Int-typed answer. No mapping or range check is applied before the original receives it.
 */
internal class WrappedSetDetectionSensitivityListener(operation: LoadingOperation, private val original: SetDetectionSensitivityListener) :
    LoadingResultListener(null, operation), SetDetectionSensitivityListener {
    override fun getResultData(resultData: Int) = deliver { original.getResultData(resultData) }
}

/**
 * Lock sensitivity wrapper. Note that the response type is SetLockSensitivityResp, not the Int
 * used by the camera sensitivity wrapper above.
 */
internal class WrappedSetDetectionSensitivityLockListener(operation: LoadingOperation, private val original: SetDetectionSensitivityLockListener) :
    LoadingResultListener(null, operation), SetDetectionSensitivityLockListener {
    override fun getResultData(resultData: SetLockSensitivityResp) = deliver { original.getResultData(resultData) }
}

/**
 * The detection switch state arrives as an Int and reaches the caller as the same Int after the
 * loading ends.
 */
internal class WrappedSetDetectionSwitchListener(operation: LoadingOperation, private val original: SetDetectionSwitchListener) :
    LoadingResultListener(null, operation), SetDetectionSwitchListener {
    override fun getResultData(resultData: Int) = deliver { original.getResultData(resultData) }
}

/**
 * Dismantle alarm answers are delivered through the helper-less branch of deliver.
 */
internal class WrappedSetDismantleAlarmSwitchListener(operation: LoadingOperation, private val original: SetDismantleAlarmSwitchListener) :
    LoadingResultListener(null, operation), SetDismantleAlarmSwitchListener {
    override fun getResultData(resultData: SetDismantleAlarmSwitchResp) = deliver { original.getResultData(resultData) }
}

/**
 * Doorbell attribute answers complete the operation before the original listener is called with
 * the same response.
 */
internal class WrappedSetDoorbellAttrListener(operation: LoadingOperation, private val original: SetDoorbellAttrListener) :
    LoadingResultListener(null, operation), SetDoorbellAttrListener {
    override fun getResultData(resultData: SetDoorbellAttrResp) = deliver { original.getResultData(resultData) }
}

/**
 * Fill light mode wrapper without helper. Completion and delivery both happen on the SDK's
 * callback thread, as deliver does not switch threads.
 */
internal class WrappedSetFillLightModeListener(operation: LoadingOperation, private val original: SetFillLightModeListener) :
    LoadingResultListener(null, operation), SetFillLightModeListener {
    override fun getResultData(resultData: SetFillLightModeResp) = deliver { original.getResultData(resultData) }
}

/**
 * Flash plan period answers are passed on unchanged once the operation is marked successful.
 */
internal class WrappedSetFlashPlanTimePeriodListener(operation: LoadingOperation, private val original: SetFlashPlanTimePeriodListener) :
    LoadingResultListener(null, operation), SetFlashPlanTimePeriodListener {
    override fun getResultData(resultData: SetFlashPlanTimePeriodResp) = deliver { original.getResultData(resultData) }
}

/**
 * Despite its name, this wraps SetGbtResultListener, whose answer is an Int, not the GbtDataResult
 * used by the getter wrapper above.
 */
internal class GbtDataWrappedListener(operation: LoadingOperation, private val original: SetGbtResultListener) :
    LoadingResultListener(null, operation), SetGbtResultListener {
    /**
     * Forwards the Int result as received. Every value counts as success for the loading
     * operation.
     */
    override fun getResultData(resultData: Int) = deliver { original.getResultData(resultData) }
}

/**
 * The first wrapper in this file that is given the helper. From here, success goes through
 * LoadingListenerWrapper.handleSuccessCallback, which also drops this wrapper's map entry.
 */
internal class SettingHelpCommandSyncPoneTimeToDeviceWrappedListener(help: SettingHelp, operation: LoadingOperation, private val original: MYSettingListener) :
    LoadingResultListener(help, operation), MYSettingListener {
    /**
     * Only onSuccess is routed through deliver here. The loading for this request ends when that
     * callback arrives.
     */
    override fun onSuccess() = deliver { original.onSuccess() }
}

/**
 * Helper-backed. On an answer, the map entry keyed by this instance is removed before the
 * operation completes and the caller is called.
 */
internal class SettingHelpDeleteLockUserPwdIdWrappedListener(help: SettingHelp, operation: LoadingOperation, private val original: DeleteLockUserPwdIdListener) :
    LoadingResultListener(help, operation), DeleteLockUserPwdIdListener {
    /**
     * The parameter keeps the name deleteLockUserPwdIdResp rather than resultData. The argument is
     * still forwarded to the same method of the original.
     */
    override fun getResultData(deleteLockUserPwdIdResp: DeleteLockUserPwdIdResp) = deliver { original.getResultData(deleteLockUserPwdIdResp) }
}

/**
 * Single preset deletion. Removing the map entry on success keeps
 * LoadingListenerWrapper.findListenerByOperation from returning this wrapper afterwards.
 */
internal class SettingHelpDeletePresetModelWrappedListener(help: SettingHelp, operation: LoadingOperation, private val original: DeletePresetListener) :
    LoadingResultListener(help, operation), DeletePresetListener {
    override fun getResultData(resultData: DeletePresetResp) = deliver { original.getResultData(resultData) }
}

/**
 * Multi-preset deletion. This uses the same helper-backed path as the single variant, with a
 * DeletePresetMultiResp answer.
 */
internal class SettingHelpDeletePresetModelMultiWrappedListener(help: SettingHelp, operation: LoadingOperation, private val original: DeletePresetMultiListener) :
    LoadingResultListener(help, operation), DeletePresetMultiListener {
    override fun getResultData(resultData: DeletePresetMultiResp) = deliver { original.getResultData(resultData) }
}

/**
 * Samba service deletion answers come as the common MQTT bean and are forwarded after
 * handleSuccessCallback ends the loading.
 */
internal class SettingHelpDeleteSambaServiceWrappedListener(help: SettingHelp, operation: LoadingOperation, private val original: DeleteSambaServiceListener) :
    LoadingResultListener(help, operation), DeleteSambaServiceListener {
    override fun getResultData(commonPublicMqttRespBean: CommonPublicMqttRespBean) = deliver { original.getResultData(commonPublicMqttRespBean) }
}

/**
 * Sensor deletion wrapper with helper. A second answer for the same request finds no map entry to
 * remove but still completes the operation and delivers again.
 */
internal class SettingHelpDeleteSensorWrappedListener(help: SettingHelp, operation: LoadingOperation, private val original: DeleteSensorListener) :
    LoadingResultListener(help, operation), DeleteSensorListener {
    override fun getResultData(resultData: DeleteSensorResp) = deliver { original.getResultData(resultData) }
}

/**
 * Map position answers go through the helper's wrapper, so the operation is completed and its
 * entry forgotten before the PositionResult is delivered.
 */
internal class SettingHelpGetMapPositionWrappedListener(help: SettingHelp, operation: LoadingOperation, private val original: GetMapPositionListener) :
    LoadingResultListener(help, operation), GetMapPositionListener {
    override fun getResultData(resultData: PositionResult) = deliver { original.getResultData(resultData) }
}

/**
 * Lists Samba services. The list response reaches the caller unchanged only after the loading for
 * the request has ended.
 */
internal class GetSambaServiceLoadingListener(help: SettingHelp, operation: LoadingOperation, private val original: GetSambaServiceListListener) :
    LoadingResultListener(help, operation), GetSambaServiceListListener {
    override fun getResultData(resultData: GetSambaServiceListResp) = deliver { original.getResultData(resultData) }
}

/**
 * Sensor query wrapper. It keys its map entry by this instance, so each query must use a freshly
 * built wrapper.
 */
internal class GetSensorLoadingListener(help: SettingHelp, operation: LoadingOperation, private val original: GetSensorListener) :
    LoadingResultListener(help, operation), GetSensorListener {
    override fun getResultData(resultData: GetSensorResp) = deliver { original.getResultData(resultData) }
}

/**
 * Wi-Fi info answers pass through handleSuccessCallback: remove the entry, complete, then deliver.
 */
internal class GetWifiInfoLoadingListener(help: SettingHelp, operation: LoadingOperation, private val original: GetWifiInfoListener) :
    LoadingResultListener(help, operation), GetWifiInfoListener {
    override fun getResultData(resultData: GetWifiInfoResp) = deliver { original.getResultData(resultData) }
}

/**
 * Wi-Fi list wrapper with helper. The WifiListResp is not filtered or copied here.
 */
internal class GetWifiListLoadingListener(help: SettingHelp, operation: LoadingOperation, private val original: GetWifiListListener) :
    LoadingResultListener(help, operation), GetWifiListListener {
    override fun getResultData(resultData: WifiListResp) = deliver { original.getResultData(resultData) }
}

/**
 * Lock communication setting answers end the loading through the helper before the original
 * listener runs.
 */
internal class LockCommunicationSetLoadingListener(help: SettingHelp, operation: LoadingOperation, private val original: LockCommunicationSetListener) :
    LoadingResultListener(help, operation), LockCommunicationSetListener {
    override fun getResultData(resultData: LockCommunicationSetResp) = deliver { original.getResultData(resultData) }
}

/**
 * Preset modification wrapper. Completion order matches the other helper-backed wrappers: map
 * entry first, operation second, caller last.
 */
internal class ModifyPresetLoadingListener(help: SettingHelp, operation: LoadingOperation, private val original: ModifyPresetListener) :
    LoadingResultListener(help, operation), ModifyPresetListener {
    override fun getResultData(resultData: ModifyPresetResp) = deliver { original.getResultData(resultData) }
}

/**
 * The Samba modification answer is the common MQTT bean, delivered unchanged after the helper ends
 * the operation.
 */
internal class ModifySambaServiceLoadingListener(help: SettingHelp, operation: LoadingOperation, private val original: ModifySambaServiceListener) :
    LoadingResultListener(help, operation), ModifySambaServiceListener {
    override fun getResultData(resultData: CommonPublicMqttRespBean) = deliver { original.getResultData(resultData) }
}

/**
 * Reboot answers are routed through the helper, so the request's loading ends as soon as the SDK
 * reports back.
 */
internal class RebootCameraLoadingListener(help: SettingHelp, operation: LoadingOperation, private val original: RebootCameraListener) :
    LoadingResultListener(help, operation), RebootCameraListener {
    /**
     * Forwards the RebootCameraResp under its own parameter name, as received.
     */
    override fun getResultData(rebootCameraResp: RebootCameraResp) = deliver { original.getResultData(rebootCameraResp) }
}

/**
 * Wraps SelectWarningVoiceListener, while SelectAlarmSoundWrapper further down wraps
 * SetAlarmSoundListener, so the two names differ by the interface they carry.
 */
internal class SelectAlarmSoundLoadingListener(help: SettingHelp, operation: LoadingOperation, private val original: SelectWarningVoiceListener) :
    LoadingResultListener(help, operation), SelectWarningVoiceListener {
    override fun getResultData(resultData: SelectWarningVoiceResp) = deliver { original.getResultData(resultData) }
}

/**
 * The flip or mirror answer is a FlipMirrorEnum value. It reaches the caller as the same constant
 * after the helper completes the operation.
 */
internal class FlipMirrorWrappedListener(help: SettingHelp, operation: LoadingOperation, private val original: FlipMirrorListener) :
    LoadingResultListener(help, operation), FlipMirrorListener {
    override fun getResultData(resultData: FlipMirrorEnum) = deliver { original.getResultData(resultData) }
}

/**
 * Intelligent linkage switch answers are common MQTT beans delivered through the helper-backed
 * path.
 */
internal class IntelligentLinkageSwitchWrappedListener(help: SettingHelp, operation: LoadingOperation, private val original: SetIntelligentLinkSwitchListener) :
    LoadingResultListener(help, operation), SetIntelligentLinkSwitchListener {
    override fun getResultData(resultData: CommonPublicMqttRespBean) = deliver { original.getResultData(resultData) }
}

/**
 * LCD display answers end the request's loading via handleSuccessCallback before the caller sees
 * the response.
 */
internal class LcdDisplayWrappedListener(help: SettingHelp, operation: LoadingOperation, private val original: SetLcdDisplayListener) :
    LoadingResultListener(help, operation), SetLcdDisplayListener {
    override fun getResultData(resultData: SetLcdDisplayResp) = deliver { original.getResultData(resultData) }
}

/**
 * The LED status answer is an Int, forwarded with its value unchanged once the helper has ended
 * the operation.
 */
internal class LedStatusWrappedListener(help: SettingHelp, operation: LoadingOperation, private val original: LedStatusListener) :
    LoadingResultListener(help, operation), LedStatusListener {
    override fun getResultData(resultData: Int) = deliver { original.getResultData(resultData) }
}

/**
 * Light pattern schedule answers go through the helper, and the SetLightPatternTimeResp is passed
 * on as received.
 */
internal class LightModeScheduleWrappedListener(help: SettingHelp, operation: LoadingOperation, private val original: SetLightPatternTimeListener) :
    LoadingResultListener(help, operation), SetLightPatternTimeListener {
    override fun getResultData(resultData: SetLightPatternTimeResp) = deliver { original.getResultData(resultData) }
}

/**
 * Light pattern answers use the common MQTT bean and the helper-backed completion.
 */
internal class LightPatternWrappedListener(help: SettingHelp, operation: LoadingOperation, private val original: SetLightPatternListener) :
    LoadingResultListener(help, operation), SetLightPatternListener {
    override fun getResultData(resultData: CommonPublicMqttRespBean) = deliver { original.getResultData(resultData) }
}

/**
 * Light time period wrapper. Success removes this instance's entry from the helper's map before
 * the response is delivered.
 */
internal class LightTimePeriodWrappedListener(help: SettingHelp, operation: LoadingOperation, private val original: SetLightTimePeriodListener) :
    LoadingResultListener(help, operation), SetLightTimePeriodListener {
    override fun getResultData(resultData: SetLightTimePeriodResp) = deliver { original.getResultData(resultData) }
}

/**
 * Door lock record mode answers complete through the helper and then reach the original listener.
 */
internal class LockDoorRecordModeWrappedListener(help: SettingHelp, operation: LoadingOperation, private val original: LockDoorRecordModeListener) :
    LoadingResultListener(help, operation), LockDoorRecordModeListener {
    override fun getResultData(resultData: LockDoorRecordModeResp) = deliver { original.getResultData(resultData) }
}

/**
 * Lock night mode wrapper with helper. Every answer, whatever its content, ends the loading as a
 * success.
 */
internal class LockNightModelWrappedListener(help: SettingHelp, operation: LoadingOperation, private val original: SetLockNightModelListener) :
    LoadingResultListener(help, operation), SetLockNightModelListener {
    override fun getResultData(resultData: SetLockNightModelResp) = deliver { original.getResultData(resultData) }
}

/**
 * Out-door reminder answers are forwarded after the helper ends the request's operation.
 */
internal class LockOutDoorRemindWrappedListener(help: SettingHelp, operation: LoadingOperation, private val original: SetLockOutDoorRemindListener) :
    LoadingResultListener(help, operation), SetLockOutDoorRemindListener {
    override fun getResultData(resultData: SetLockOutDoorRemindResp) = deliver { original.getResultData(resultData) }
}

/**
 * Lock push switch wrapper. It follows the same three-step order in handleSuccessCallback as the
 * other helper-backed wrappers.
 */
internal class LockPushSwitchWrappedListener(help: SettingHelp, operation: LoadingOperation, private val original: SetLockPushSwitchListener) :
    LoadingResultListener(help, operation), SetLockPushSwitchListener {
    override fun getResultData(resultData: SetLockPushSwitchResp) = deliver { original.getResultData(resultData) }
}

/**
 * Recording type answers are common MQTT beans, delivered after the helper completes the
 * operation.
 */
internal class SetRecTypeWrapper(help: SettingHelp, operation: LoadingOperation, private val original: SetRecTypeListener) :
    LoadingResultListener(help, operation), SetRecTypeListener {
    override fun getResultData(resultData: CommonPublicMqttRespBean) = deliver { original.getResultData(resultData) }
}

/**
 * Samba store path answers pass through the helper. The path response itself is not examined.
 */
internal class SetSambaStorePathWrapper(help: SettingHelp, operation: LoadingOperation, private val original: SetSambaStorePathListener) :
    LoadingResultListener(help, operation), SetSambaStorePathListener {
    override fun getResultData(resultData: SetSambaStorePathResp) = deliver { original.getResultData(resultData) }
}

/**
 * Samba store switch wrapper with helper. The operation ends before the caller's listener is
 * called.
 */
internal class SetSambaStoreSwitchWrapper(help: SettingHelp, operation: LoadingOperation, private val original: SetSambaStoreSwitchListener) :
    LoadingResultListener(help, operation), SetSambaStoreSwitchListener {
    override fun getResultData(resultData: SetSambaStoreSwitchResp) = deliver { original.getResultData(resultData) }
}

/**
 * Samba store time answers remove this wrapper's map entry, complete the operation, then reach the
 * caller.
 */
internal class SetSambaStoreTimeWrapper(help: SettingHelp, operation: LoadingOperation, private val original: SetSambaStoreTimeListener) :
    LoadingResultListener(help, operation), SetSambaStoreTimeListener {
    override fun getResultData(resultData: SetSambaStoreTimeResp) = deliver { original.getResultData(resultData) }
}

/**
 * Security password change wrapper. The response is forwarded as-is, and the loading ends as
 * success regardless of its content.
 */
internal class SecurityEnhancePwdWrapper(help: SettingHelp, operation: LoadingOperation, private val original: ModifySecurityPasswordListener) :
    LoadingResultListener(help, operation), ModifySecurityPasswordListener {
    override fun getResultData(resultData: ModifySecurityPasswordResp) = deliver { original.getResultData(resultData) }
}

/**
 * Security enhancement switch answers follow the helper-backed path unchanged.
 */
internal class SecurityEnhanceSwitchWrapper(help: SettingHelp, operation: LoadingOperation, private val original: SecurityEnhancedSwitchListener) :
    LoadingResultListener(help, operation), SecurityEnhancedSwitchListener {
    override fun getResultData(resultData: SecurityEnhancedSwitchResp) = deliver { original.getResultData(resultData) }
}

/**
 * Wraps SetAlarmSoundListener, despite the "Select" in its name. Its answer parameter is named
 * setAlarmSoundResp.
 */
internal class SelectAlarmSoundWrapper(help: SettingHelp, operation: LoadingOperation, private val original: SetAlarmSoundListener) :
    LoadingResultListener(help, operation), SetAlarmSoundListener {
    override fun getResultData(setAlarmSoundResp: SetAlarmSoundResp) = deliver { original.getResultData(setAlarmSoundResp) }
}

/**
 * Shutdown time period answers end the loading through the helper before delivery.
 */
internal class ShuttingDownTimePeriodWrapper(help: SettingHelp, operation: LoadingOperation, private val original: SetShuttingDownTimePeriodListener) :
    LoadingResultListener(help, operation), SetShuttingDownTimePeriodListener {
    override fun getResultData(resultData: SetShuttingDownTimePeriodResp) = deliver { original.getResultData(resultData) }
}

/**
 * Sound alarm type wrapper with helper. The same instance must be the one stored in the helper's
 * map for the entry to be cleared.
 */
internal class SoundAlarmTypeWrapper(help: SettingHelp, operation: LoadingOperation, private val original: SetSoundAlarmTypeListener) :
    LoadingResultListener(help, operation), SetSoundAlarmTypeListener {
    override fun getResultData(resultData: SetSoundAlarmTypeResp) = deliver { original.getResultData(resultData) }
}

/**
 * Strobe light mode answers are routed through handleSuccessCallback and reach the caller
 * unchanged.
 */
internal class StrobeLightModeWrapper(help: SettingHelp, operation: LoadingOperation, private val original: SetStrobeLightModeListener) :
    LoadingResultListener(help, operation), SetStrobeLightModeListener {
    override fun getResultData(resultData: SetStrobeLightModeResp) = deliver { original.getResultData(resultData) }
}

/**
 * Strobe light switch wrapper. Its map entry goes away on the first answer.
 */
internal class StrobeLightSwitchWrapper(help: SettingHelp, operation: LoadingOperation, private val original: SetStrobeLightSwitchListener) :
    LoadingResultListener(help, operation), SetStrobeLightSwitchListener {
    override fun getResultData(resultData: SetStrobeLightSwitchResp) = deliver { original.getResultData(resultData) }
}

/**
 * Time zone answers end the request's loading via the helper, then the TimeZoneResp is delivered.
 */
internal class TimeZoneWrapper(help: SettingHelp, operation: LoadingOperation, private val original: SetTimeZoneListener) :
    LoadingResultListener(help, operation), SetTimeZoneListener {
    override fun getResultData(resultData: TimeZoneResp) = deliver { original.getResultData(resultData) }
}

/**
 * Takes a LoadingOperationManager argument, but the base gets null as its helper, so success
 * completes the operation directly without the helper's map.
 */
internal class SetLockPushTypeLoadingListener(manager: LoadingOperationManager, operation: LoadingOperation, private val original: SetLockPushTypeListener) :
    LoadingResultListener(null, operation), SetLockPushTypeListener {
    override fun getResultData(resultData: SetLockPushTypeResp) = deliver { original.getResultData(resultData) }
}

/**
 * Lock screen settings wrapper on the helper-less path. Its answer parameter keeps the name
 * setLockScreenSettingResp.
 */
internal class SetLockScreenSettingsLoadingListener(manager: LoadingOperationManager, operation: LoadingOperation, private val original: SetLockScreenSettingsListener) :
    LoadingResultListener(null, operation), SetLockScreenSettingsListener {
    override fun getResultData(setLockScreenSettingResp: SetLockScreenSettingResp) = deliver { original.getResultData(setLockScreenSettingResp) }
}

/**
 * The low-battery stop-record status is an Int, forwarded as received after direct completion of
 * the operation.
 */
internal class LowBatteryStopRecordLoadingListener(manager: LoadingOperationManager, operation: LoadingOperation, private val original: LowBatteryStopRecordStatusListener) :
    LoadingResultListener(null, operation), LowBatteryStopRecordStatusListener {
    override fun getResultData(resultData: Int) = deliver { original.getResultData(resultData) }
}

/**
 * MiFi setting answers take the helper-less branch of deliver.
 */
internal class SetMiFiLoadingListener(manager: LoadingOperationManager, operation: LoadingOperation, private val original: SetMifiListener) :
    LoadingResultListener(null, operation), SetMifiListener {
    override fun getResultData(resultData: SetMiFiResp) = deliver { original.getResultData(resultData) }
}

/**
 * PIR switch answers complete the operation directly, then reach the original listener unchanged.
 */
internal class SetPirOnLoadingListener(manager: LoadingOperationManager, operation: LoadingOperation, private val original: SetPirOnListener) :
    LoadingResultListener(null, operation), SetPirOnListener {
    override fun getResultData(resultData: SetPirOnResp) = deliver { original.getResultData(resultData) }
}

/**
 * Power mode wrapper. The base has no helper, so no map entry is looked up on success.
 */
internal class SetPowerModeLoadingListener(manager: LoadingOperationManager, operation: LoadingOperation, private val original: SetPowerModeListener) :
    LoadingResultListener(null, operation), SetPowerModeListener {
    override fun getResultData(resultData: SetPowerModeResp) = deliver { original.getResultData(resultData) }
}

/**
 * Privacy mask answers are delivered after direct completion, without inspecting the
 * PrivacyMaskSetResp.
 */
internal class SetPrivacyMaskLoadingListener(manager: LoadingOperationManager, operation: LoadingOperation, private val original: SetPrivacyMaskListener) :
    LoadingResultListener(null, operation), SetPrivacyMaskListener {
    override fun getResultData(resultData: PrivacyMaskSetResp) = deliver { original.getResultData(resultData) }
}

/**
 * Wraps SetMessagePushTypeListener. Completion goes straight to the operation because the base
 * gets null as its helper.
 */
internal class SetPushAlarmTypeLoadingListener(manager: LoadingOperationManager, operation: LoadingOperation, private val original: SetMessagePushTypeListener) :
    LoadingResultListener(null, operation), SetMessagePushTypeListener {
    override fun getResultData(resultData: SetMessagePushTypeResp) = deliver { original.getResultData(resultData) }
}

/**
 * Push schedule answers complete the operation directly and are then passed on as
 * MsgPushScheduleResp.
 */
internal class SetPushPlanTimePeriodLoadingListener(manager: LoadingOperationManager, operation: LoadingOperation, private val original: MsgPushScheduleListener) :
    LoadingResultListener(null, operation), MsgPushScheduleListener {
    override fun getResultData(resultData: MsgPushScheduleResp) = deliver { original.getResultData(resultData) }
}

/**
 * Quick reply state wrapper on the direct completion path. The parameter is named
 * setQuickReplyResp.
 */
internal class SetQuickReplyStateLoadingListener(manager: LoadingOperationManager, operation: LoadingOperation, private val original: SetQuickReplyListener) :
    LoadingResultListener(null, operation), SetQuickReplyListener {
    override fun getResultData(setQuickReplyResp: SetQuickReplyResp) = deliver { original.getResultData(setQuickReplyResp) }
}

/**
 * Wraps RecTimeListener, whose answer is a SetRecTimeBeanResp. It is forwarded unchanged after
 * direct completion.
 */
internal class SetRecParameterExtLoadingListener(manager: LoadingOperationManager, operation: LoadingOperation, private val original: RecTimeListener) :
    LoadingResultListener(null, operation), RecTimeListener {
    override fun getResultData(setRecTimeBeanResp: SetRecTimeBeanResp) = deliver { original.getResultData(setRecTimeBeanResp) }
}

/**
 * The recording stream answer is an Int, passed on as the same value once the operation is
 * completed directly.
 */
internal class SetRecStreamLoadingListener(manager: LoadingOperationManager, operation: LoadingOperation, private val original: RecStreamListener) :
    LoadingResultListener(null, operation), RecStreamListener {
    override fun getResultData(resultData: Int) = deliver { original.getResultData(resultData) }
}

/**
 * Builds an anonymous helper-backed wrapper instead of a named class. Each call returns a new
 * object, so every request gets its own identity key.
 */
internal fun createAddPresetListener(help: SettingHelp, operation: LoadingOperation, original: AddPresetListener): AddPresetListener =
    object : LoadingResultListener(help, operation), AddPresetListener {
        // The closure captures the original from the function parameter. The object has no field
        // of its own for it.
        override fun getResultData(resultData: AddPresetResp) = deliver { original.getResultData(resultData) }
    }

/**
 * Factory for Samba service addition. The returned object is a LoadingResultListener as well as an
 * AddSambaServiceListener, so deliver can use it as the map key.
 */
internal fun createAddSambaServiceListener(help: SettingHelp, operation: LoadingOperation, original: AddSambaServiceListener): AddSambaServiceListener =
    object : LoadingResultListener(help, operation), AddSambaServiceListener {
        override fun getResultData(resultData: CommonPublicMqttRespBean) = deliver { original.getResultData(resultData) }
    }

/**
 * Sensor addition factory. Success ends the loading through the helper before the AddSensorResp is
 * delivered.
 */
internal fun createAddSensorListener(help: SettingHelp, operation: LoadingOperation, original: AddSensorListener): AddSensorListener =
    object : LoadingResultListener(help, operation), AddSensorListener {
        override fun getResultData(resultData: AddSensorResp) = deliver { original.getResultData(resultData) }
    }

/**
 * Factory for history video clearing. The answer is the common MQTT bean, forwarded unchanged
 * after the helper completes the operation.
 */
internal fun createClearHistoryVideoListener(help: SettingHelp, operation: LoadingOperation, original: ClearHistoryVideoListener): ClearHistoryVideoListener =
    object : LoadingResultListener(help, operation), ClearHistoryVideoListener {
        override fun getResultData(resultData: CommonPublicMqttRespBean) = deliver { original.getResultData(resultData) }
    }

/**
 * Implements the Kotlin function type (BatteryResp) -> Unit, so an instance can be passed wherever
 * such a lambda is expected. It starts and ends no loading operation.
 */
internal class SettingHelpGetBatteryListener(private val listener: GetBatteryListener?) : (BatteryResp) -> Unit {
    /**
     * Called once per battery answer the receiver pushes. There is no deduplication, so repeated
     * answers reach the listener repeatedly.
     */
    override fun invoke(resultData: BatteryResp) {
        // The safe call leaves a null listener with nothing to do. A non-null one receives the
        // BatteryResp object as received.
        listener?.getResultData(resultData)
    }
}

/**
 * A function object over DeviceSolutionSwitchingResp. The listener reference is held for as long
 * as the adapter is kept.
 */
internal class DeviceSolutionSwitchingAdapter(private val listener: DeviceSolutionSwitchingListener?) : (DeviceSolutionSwitchingResp) -> Unit {
    /**
     * Runs once per switching response. No loading state is involved.
     */
    override fun invoke(resultData: DeviceSolutionSwitchingResp) {
        // The response goes on unchanged. With a null listener the call is a no-op.
        listener?.getResultData(resultData)
    }
}

/**
 * Adapts the online status listener to a (CameraOnlineStatusResp) -> Unit callback.
 */
internal class CameraOnlineStatusAdapter(private val listener: GetCameraOnlineStatusListener?) : (CameraOnlineStatusResp) -> Unit {
    /**
     * Each status response is forwarded as it arrives, with no state kept between calls.
     */
    override fun invoke(resultData: CameraOnlineStatusResp) {
        // The safe call skips delivery when no listener was given.
        listener?.getResultData(resultData)
    }
}

/**
 * Adapts the share info listener to a function taking GetDeviceShareInfoResp.
 */
internal class DeviceShareInfoAdapter(private val listener: GetDeviceShareInfoListener?) : (GetDeviceShareInfoResp) -> Unit {
    /**
     * Invoked once per share info response. The adapter keeps no copy of it.
     */
    override fun invoke(resultData: GetDeviceShareInfoResp) {
        // A null listener drops the response here.
        listener?.getResultData(resultData)
    }
}

/**
 * Adapts the door lock info listener to a (GetDoorLockInfoResp) -> Unit callback.
 */
internal class LockDoorInfoAdapter(private val listener: GetLockDoorInfoListener?) : (GetDoorLockInfoResp) -> Unit {
    /**
     * Each lock info response is forwarded directly on the calling thread.
     */
    override fun invoke(resultData: GetDoorLockInfoResp) {
        // The listener is called with the same GetDoorLockInfoResp object. A null listener
        // receives nothing.
        listener?.getResultData(resultData)
    }
}

/**
 * Takes ServerPushResp and routes it to GetServicePushStateListener. Its twin below takes the same
 * type for a different listener.
 */
internal class ServicePushStateAdapter(private val listener: GetServicePushStateListener?) : (ServerPushResp) -> Unit {
    /**
     * Same response type as ServiceVideoCallStateAdapter, so the adapter instance chosen decides
     * which listener gets a ServerPushResp.
     */
    override fun invoke(resultData: ServerPushResp) {
        // Delivers the push state response unchanged, or nothing when the listener is null.
        listener?.getResultData(resultData)
    }
}

/**
 * Also takes ServerPushResp, but forwards it to GetServiceVideoCallStateListener instead of the
 * push state listener.
 */
internal class ServiceVideoCallStateAdapter(private val listener: GetServiceVideoCallStateListener?) : (ServerPushResp) -> Unit {
    /**
     * Invoked once per video call state response.
     */
    override fun invoke(resultData: ServerPushResp) {
        // The safe call skips delivery for a null listener.
        listener?.getResultData(resultData)
    }
}

/**
 * Adapts the stop-intercom listener to a (VideoCallStateToStopIntercomResp) -> Unit callback.
 */
internal class VideoCallStopIntercomAdapter(private val listener: VideoCallStateToStopIntercomListener?) : (VideoCallStateToStopIntercomResp) -> Unit {
    /**
     * Each stop-intercom response is passed through at once. No loading operation is started or
     * ended.
     */
    override fun invoke(resultData: VideoCallStateToStopIntercomResp) {
        // Forwards the response unchanged when a listener exists.
        listener?.getResultData(resultData)
    }
}

/**
 * Adapts the install progress listener. Progress responses may arrive many times, and each one is
 * forwarded separately.
 */
internal class IntelligentInstallProgressAdapter(private val listener: IntelligentInstallProgressListener?) : (IntelligentInstallProgressResp) -> Unit {
    /**
     * No ordering or throttling is applied. Responses reach the listener in the order the receiver
     * invokes this.
     */
    override fun invoke(resultData: IntelligentInstallProgressResp) {
        // A null listener means progress responses are dropped here.
        listener?.getResultData(resultData)
    }
}

/**
 * Adapts CameraNetChangeListener to a (CameraNetChangeResp) -> Unit callback, despite the Device
 * in its name.
 */
internal class DeviceNetChangeAdapter(private val listener: CameraNetChangeListener?) : (CameraNetChangeResp) -> Unit {
    /**
     * Called once per network change response.
     */
    override fun invoke(resultData: CameraNetChangeResp) {
        // Forwards the CameraNetChangeResp as received, or does nothing for a null listener.
        listener?.getResultData(resultData)
    }
}
