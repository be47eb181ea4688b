/*
 * Sends device-setting requests over the MQTT strategy by forwarding each call, with its arguments
 * and listener, to SettingMqttHelper. doInitDeviceSetting has to run first. It initialises
 * MessageListenerHandler, stores the device, builds the publish topic from the device id and hands
 * the device, topic and server URI to the helper. SettingMqttImpl is a single object, so that
 * stored device is shared by all callers and is replaced on each init. Only getBattery and
 * getCameraOnlineStatus read the stored device, and they forward only for low-power devices. The
 * cruise and preset pairs choose the helper's single or multi form through a flag or a null slot.
 */
package com.belvirex.androidmysdk.setting.impl

import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.setting.base.MessageListenerHandler
import com.belvirex.androidmysdk.setting.bean.aiVoice.SetAiVoiceSettingListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetAlarmSoundListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmSwitchListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmTypeListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.CruiseSettingBean
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.GetCruiseSettingListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.SetCruiseSettingListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.SetCruiseSettingMultiListener
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeBean
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeNewEnum
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionAreaListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionEventListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSensitivityListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorbell.AovParamBean
import com.belvirex.androidmysdk.setting.bean.doorbell.LiveSaveParamBean
import com.belvirex.androidmysdk.setting.bean.doorbell.SetDismantleAlarmSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetDoorbellAttrListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetPowerModeListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetQuickReplyListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SuperSaveParamBean
import com.belvirex.androidmysdk.setting.bean.doorlock.AddLockTempPwdListener
import com.belvirex.androidmysdk.setting.bean.doorlock.DeleteLockUserPwdIdListener
import com.belvirex.androidmysdk.setting.bean.doorlock.GetLockDoorInfoListener
import com.belvirex.androidmysdk.setting.bean.doorlock.KeepAliveLockDoorListener
import com.belvirex.androidmysdk.setting.bean.doorlock.LockCommunicationSetListener
import com.belvirex.androidmysdk.setting.bean.doorlock.LockDoorRecordModeListener
import com.belvirex.androidmysdk.setting.bean.doorlock.LockPwdSchedule
import com.belvirex.androidmysdk.setting.bean.doorlock.QueryLockUpgradeProgressListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetChildModeSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetDetectionSensitivityLockListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockNightModelListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockOutDoorRemindListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockPushSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockPushTypeListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockScreenSettingsListener
import com.belvirex.androidmysdk.setting.bean.doorlock.WakeUpLockDoorListener
import com.belvirex.androidmysdk.setting.bean.face.DeleteFaceIdsListener
import com.belvirex.androidmysdk.setting.bean.face.FacePushListener
import com.belvirex.androidmysdk.setting.bean.face.PushFace
import com.belvirex.androidmysdk.setting.bean.face.SetFaceAuthListener
import com.belvirex.androidmysdk.setting.bean.gbt.GbtDataBean
import com.belvirex.androidmysdk.setting.bean.gbt.GetGbtResultListener
import com.belvirex.androidmysdk.setting.bean.gbt.SetGbtResultListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchPlanListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleOldListener
import com.belvirex.androidmysdk.setting.bean.intelligent.IntelligentInstallListener
import com.belvirex.androidmysdk.setting.bean.ledStatus.LedStatusListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.LightScheduleBean
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetFillLightModeListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightBrightnessListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternTimeListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetWarmLightListener
import com.belvirex.androidmysdk.setting.bean.live.battery.GetBatteryListener
import com.belvirex.androidmysdk.setting.bean.live.battery.GetPowerListener
import com.belvirex.androidmysdk.setting.bean.live.date.SDCalendarMonthListener
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateListener
import com.belvirex.androidmysdk.setting.bean.live.ptz.PtzCalibrateListener
import com.belvirex.androidmysdk.setting.bean.live.relay.SetRelayListener
import com.belvirex.androidmysdk.setting.bean.live.web.GetWebLivePasswordListener
import com.belvirex.androidmysdk.setting.bean.live.web.SetWebLivePasswordListener
import com.belvirex.androidmysdk.setting.bean.mapposition.GetMapPositionListener
import com.belvirex.androidmysdk.setting.bean.messagePush.SetMessagePushTypeListener
import com.belvirex.androidmysdk.setting.bean.motionType.SetMotionTypeListener
import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean
import com.belvirex.androidmysdk.setting.bean.preset.add.AddPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetListener
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetMultiListener
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetMultiListener
import com.belvirex.androidmysdk.setting.bean.preset.modify.ModifyPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.move.MovePresetListener
import com.belvirex.androidmysdk.setting.bean.pricacyMask.GetPrivacyMaskListener
import com.belvirex.androidmysdk.setting.bean.pricacyMask.SetPrivacyMaskListener
import com.belvirex.androidmysdk.setting.bean.rebootCamera.FixedTimeRebootBean
import com.belvirex.androidmysdk.setting.bean.rebootCamera.RebootCameraListener
import com.belvirex.androidmysdk.setting.bean.recStream.RecStreamListener
import com.belvirex.androidmysdk.setting.bean.recStream.RecTimeListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecRedMarkListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTimeBean
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTypeListener
import com.belvirex.androidmysdk.setting.bean.samba.AddSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.ClearHistoryVideoListener
import com.belvirex.androidmysdk.setting.bean.samba.DeleteSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaServiceListListener
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaStoreConfigListener
import com.belvirex.androidmysdk.setting.bean.samba.ModifySambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.SearchSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStorePathListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreSwitchListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreTimeListener
import com.belvirex.androidmysdk.setting.bean.sdCapacity.Get4GSignalListener
import com.belvirex.androidmysdk.setting.bean.sdCapacity.GetSdCapacityListener
import com.belvirex.androidmysdk.setting.bean.sdCapacity.SetCardSwitchListener
import com.belvirex.androidmysdk.setting.bean.sdCardFormat.GetSdCardFormatProgressListener
import com.belvirex.androidmysdk.setting.bean.sdCardFormat.SdCardFormatListener
import com.belvirex.androidmysdk.setting.bean.sensor.AddSensorListener
import com.belvirex.androidmysdk.setting.bean.sensor.DeleteSensorListener
import com.belvirex.androidmysdk.setting.bean.sensor.GetSensorListener
import com.belvirex.androidmysdk.setting.bean.sensor.Sensor433Bean
import com.belvirex.androidmysdk.setting.bean.setting.algoEffective.SetAlgoEffectiveListener
import com.belvirex.androidmysdk.setting.bean.setting.antiFlicker.SetAntiFlickerValueListener
import com.belvirex.androidmysdk.setting.bean.setting.autoFocus.SetAutoFocusListener
import com.belvirex.androidmysdk.setting.bean.setting.autoTrack.AutoTrackListener
import com.belvirex.androidmysdk.setting.bean.setting.cloud.SetCloudSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.flipMirror.FlipMirrorListener
import com.belvirex.androidmysdk.setting.bean.setting.hdr.SetWdrModeListener
import com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage.SetIntelligentCorrectionHandListener
import com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage.SetIntelligentCorrectionInitListener
import com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage.SetIntelligentLinkSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.mifi.SetMifiListener
import com.belvirex.androidmysdk.setting.bean.setting.pir.SetPirOnListener
import com.belvirex.androidmysdk.setting.bean.setting.safety.ModifySecurityPasswordListener
import com.belvirex.androidmysdk.setting.bean.setting.safety.SecurityEnhancedSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightModeListener
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.zoom.GetZoomValueListener
import com.belvirex.androidmysdk.setting.bean.setting.zoom.SetZoomValueListener
import com.belvirex.androidmysdk.setting.bean.strategy.BaseSettingStrategy
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetAlarmSoundPeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetFlashPlanTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetLightTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetShuttingDownTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetVideoPlanTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timeZone.SetTimeZoneListener
import com.belvirex.androidmysdk.setting.bean.updateFirmware.SubVersion
import com.belvirex.androidmysdk.setting.bean.updateFirmware.UpdateFirmwareListener
import com.belvirex.androidmysdk.setting.bean.videoCall.QueryVideoCallStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.SetLcdDisplayListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.CustomVoiceEnum
import com.belvirex.androidmysdk.setting.bean.warningVoice.SelectWarningVoiceListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.SetCustomVoiceListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.WarningVoiceEnum
import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiInfoListener
import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiListListener
import com.belvirex.androidmysdk.setting.bean.wifiSetting.SetWifiListener
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraNetChangeListener
import com.belvirex.androidmysdk.setting.globalListener.bean.GetCameraOnlineStatusListener
import com.belvirex.androidmysdk.setting.help.SettingMqttHelper
import com.belvirex.androidmysdk.setting.iface.LowBatteryStopRecordStatusListener
import com.belvirex.sdk.logger.LogUtils

/**
 * Kotlin object, so there is one instance per process. Its three device fields always hold
 * whichever device was initialised last.
 */
object SettingMqttImpl : BaseSettingStrategy() {

    /**
     * Assigned only in doInitDeviceSetting. getBattery and getCameraOnlineStatus read
     * lowPowerDevice from it, so calling either before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var deviceInfo: MYDeviceInfo

    /**
     * Read only inside doInitDeviceSetting, where it is handed to the helper right after being
     * built. No other method here touches it.
     */
    private lateinit var publishTopic: String

    /**
     * Copied from the device info and allowed to stay null. It goes to the helper as-is, with no
     * fallback value chosen here.
     */
    private var serverUri: String? = null

    /**
     * Tag for the warnings logged when a query that this class allows only for low-power devices
     * is called on another device.
     */
    private const val TAG = "MYSDK-SETTING-SettingMqttImpl"

    /**
     * Fixed name that identifies this BaseSettingStrategy implementation. It is computed on each
     * read and never changes.
     */
    override val strategyName: String
        get() = "MQTT"

    /**
     * Must run before any method that reads deviceInfo. Calling it again for another device
     * overwrites all three fields and sends the new values to the helper.
     */
    override fun doInitDeviceSetting(deviceInfo: MYDeviceInfo) {
        // Runs on every init, repeated ones included, before any device field is changed.
        MessageListenerHandler.init()
        // The fields are assigned before the helper call because that call reads publishTopic and
        // serverUri from them. Reading the lateinit publishTopic any earlier would throw.
        SettingMqttImpl.deviceInfo = deviceInfo
        // Fixed prefix plus the argument's deviceId. For example, deviceId "cam01" gives
        // "qaiot/mqtt/cam01".
        SettingMqttImpl.publishTopic = "qaiot/mqtt/" + deviceInfo.deviceId
        SettingMqttImpl.serverUri = deviceInfo.serverUri
        //配置topic等相关信息
        SettingMqttHelper.setDeviceInfo(deviceInfo, publishTopic, serverUri)

    }

    /**
     * Slot index, optional name and voice kind are forwarded in order. The listener is nullable
     * and passed on unchanged.
     */
    override fun setCustomVoice(index: Int, name: String?, customVoiceEnum: CustomVoiceEnum, listener: SetCustomVoiceListener?) {
        SettingMqttHelper.setCustomVoice(index, name, customVoiceEnum, listener)
    }

    /**
     * Both voiceEnum and index are nullable and forwarded as given. This layer does not require
     * either to be set.
     */
    override fun selectAlarmSound(voiceEnum: WarningVoiceEnum?, index: Int?, listener: SelectWarningVoiceListener?) {
        SettingMqttHelper.selectAlarmSound(voiceEnum, index, listener)
    }

    /**
     * The temporary password, business serial and validity schedule go to the helper untouched.
     * Nothing here stores or checks the password.
     */
    override fun addLockTempPwd(lockId: Int, passwd: String, buzSn: String, lockPwdSchedule: LockPwdSchedule, listener: AddLockTempPwdListener?) {
        SettingMqttHelper.addLockTempPwd(lockId, passwd, buzSn, lockPwdSchedule, listener)
    }

    /**
     * Takes only the lock id and listener. Nothing about the lock is checked before forwarding.
     */
    override fun lockCommunicationSet(lockId: Int, listener: LockCommunicationSetListener?) {
        SettingMqttHelper.lockCommunicationSet(lockId, listener)
    }

    /**
     * Unlike most lock calls it takes no lockId. The switch, voice id and download URL are
     * forwarded as given.
     */
    override fun setLockOutDoorRemind(remindSwitch: Int, voiceId: Int, downloadUrl: String, listener: SetLockOutDoorRemindListener?) {
        SettingMqttHelper.setLockOutDoorRemind(remindSwitch, voiceId, downloadUrl, listener)
    }

    /**
     * type and value are raw ints passed to the helper without range checks, together with the
     * lock id.
     */
    override fun setLockPushSwitch(lockId: Int, type: Int, value: Int, listener: SetLockPushSwitchListener?) {
        SettingMqttHelper.setLockPushSwitch(lockId, type, value, listener)
    }

    override fun setLockPushTypeSwitch(pushType: Int, listener: SetLockPushTypeListener?) {
        SettingMqttHelper.setLockPushTypeSwitch(pushType, listener)
    }

    /**
     * nightMode and nightLevel are forwarded as independent ints. No rule tying the level to the
     * mode is enforced here.
     */
    override fun setLockNightModel(nightMode: Int, nightLevel: Int, listener: SetLockNightModelListener?) {
        SettingMqttHelper.setLockNightModel(nightMode, nightLevel, listener)
    }

    override fun setLockScreenSettings(lockId: Int, mode: Int, listener: SetLockScreenSettingsListener?) {
        SettingMqttHelper.setLockScreenSettings(lockId, mode, listener)
    }

    /**
     * One call forwards one keep-alive request. Nothing in this class repeats or schedules it, so
     * any repetition is up to the caller.
     */
    override fun keepAliveLockDoor(lockId: Int, listener: KeepAliveLockDoorListener?) {
        SettingMqttHelper.keepAliveLockDoor(lockId, listener)
    }

    /**
     * recordDuration is passed as a raw Int, with no unit conversion or bounds check at this
     * layer.
     */
    override fun setLockDoorRecordMode(recordMode: Int, recordDuration: Int, listener: LockDoorRecordModeListener?) {
        SettingMqttHelper.setLockDoorRecordMode(recordMode, recordDuration, listener)
    }

    override fun setChildModeSwitch(index: Int, listener: SetChildModeSwitchListener?) {
        SettingMqttHelper.setChildModeSwitch(index, listener)
    }

    /**
     * An array lets several password ids go out in one request. An empty array is forwarded as is,
     * along with time and mode.
     */
    override fun deleteLockUserPwdId(lockId: Int, pwdIds: IntArray, time: Long, mode: Int, listener: DeleteLockUserPwdIdListener?) {
        SettingMqttHelper.deleteLockUserPwdId(lockId, pwdIds, time, mode, listener)
    }

    /**
     * The index and level are forwarded as separate ints, with no range check at this layer.
     */
    override fun setDetectionSensitivityLock(index: Int, level: Int, listener: SetDetectionSensitivityLockListener?) {
        SettingMqttHelper.setDetectionSensitivityLock(index, level, listener)
    }

    override fun getPrivacyMaskStatus(listener: GetPrivacyMaskListener?) {
        SettingMqttHelper.getPrivacyMaskStatus(listener)
    }

    /**
     * The index and nullable schedule bean are forwarded together. Any rule linking them is left
     * to the helper.
     */
    override fun setPrivacyMask(index: Int, bean: ScheduleBean?, listener: SetPrivacyMaskListener?) {
        SettingMqttHelper.setPrivacyMask(index, bean, listener)
    }

    /**
     * Has no listener. The state is forwarded one way, and this method gives the caller no
     * outcome.
     */
    override fun reportVideoCallState(state: Int) {
        SettingMqttHelper.reportVideoCallState(state)
    }

    override fun queryVideoCallState(listener: QueryVideoCallStateListener?) {
        SettingMqttHelper.queryVideoCallState(listener)
    }

    /**
     * Takes no arguments and no listener, so the caller gets no confirmation from this layer.
     */
    override fun setDevNoRelays() {
        SettingMqttHelper.setDevNoRelays()
    }

    override fun getCameraSwitchPlan(listener: CameraSwitchPlanListener?) {
        SettingMqttHelper.getCameraSwitchPlan(listener)
    }

    /**
     * Takes only a listener. No lock id is passed, unlike keepAliveLockDoor.
     */
    override fun wakeUpLockDoor(listener: WakeUpLockDoorListener?) {
        SettingMqttHelper.wakeUpLockDoor(listener)
    }

    override fun queryLockUpgradeProgress(listener: QueryLockUpgradeProgressListener?) {
        SettingMqttHelper.queryLockUpgradeProgress(listener)
    }

    /**
     * Only the mode index is required. Each of the three parameter beans may be null, and all
     * three are forwarded together in a fixed order.
     */
    override fun setPowerMode(index: Int, aovBean: AovParamBean?, superSaveBean: SuperSaveParamBean?, liveSaveBean: LiveSaveParamBean?, listener: SetPowerModeListener?) {
        SettingMqttHelper.setPowerMode(index, aovBean, superSaveBean, liveSaveBean, listener)
    }

    override fun setLowBatteryStopRecordStatus(index: Int, listener: LowBatteryStopRecordStatusListener?) {
        SettingMqttHelper.setLowBatteryStopRecordStatus(index, listener)
    }

    /**
     * This form pairs a CommonScheduleBean with MsgPushScheduleOldListener. setPushPlanTimePeriod
     * is the ScheduleBean form with MsgPushScheduleListener.
     */
    override fun setMsgPushSchedule(index: Int, scheduleBean: CommonScheduleBean, listener: MsgPushScheduleOldListener?) {
        SettingMqttHelper.setMsgPushSchedule(index, scheduleBean, listener)
    }

    override fun setQuickReplyState(index: Int, listener: SetQuickReplyListener?) {
        SettingMqttHelper.setQuickReplyState(index, listener)
    }

    /**
     * The switch and sensitivity go out in one request. Neither value is range-checked here.
     */
    override fun setPirOn(pirSwitch: Int, pirSensitivity: Int, listener: SetPirOnListener?) {
        SettingMqttHelper.setPirOn(pirSwitch, pirSensitivity, listener)
    }

    override fun getGbtData(listener: GetGbtResultListener?) {
        SettingMqttHelper.getGbtData(listener)
    }

    /**
     * The bean is non-null, so a caller cannot send an empty GBT update through this method.
     */
    override fun setGbtData(bean: GbtDataBean, listener: SetGbtResultListener?) {
        SettingMqttHelper.setGbtData(bean, listener)
    }

    override fun setIntelligentLinkageSwitch(index: Int, listener: SetIntelligentLinkSwitchListener?) {
        SettingMqttHelper.setIntelligentLinkageSwitch(index, listener)
    }

    override fun setDismantleAlarmSwitch(index: Int, listener: SetDismantleAlarmSwitchListener?) {
        SettingMqttHelper.setDismantleAlarmSwitch(index, listener)
    }

    /**
     * Shares SetAiVoiceSettingListener with setAiVoiceSetting, so one listener type receives both
     * the package result and the tuning result.
     */
    override fun setAiVoicePackage(url: String, listener: SetAiVoiceSettingListener?) {
        SettingMqttHelper.setAiVoicePackage(url, listener)
    }

    /**
     * All four tuning values are nullable Ints and are forwarded as given, nulls included.
     */
    override fun setAiVoiceSetting(voiceType: Int?, volume: Int?, speed: Int?, tone: Int?, listener: SetAiVoiceSettingListener?) {
        SettingMqttHelper.setAiVoiceSetting(voiceType, volume, speed, tone, listener)
    }

    override fun setDoorbellRingAttr(ringMode: Int, ringValue: Int, listener: SetDoorbellAttrListener?) {
        SettingMqttHelper.setDoorbellRingAttr(ringMode, ringValue, listener)
    }

    /**
     * The password is forwarded unchanged. It is not kept in any field of this object and is not
     * logged here.
     */
    override fun setWebLivePassword(
        password: String,
        listener: SetWebLivePasswordListener?
    ) {
        SettingMqttHelper.setWebLivePassword(password, listener)
    }

    /**
     * Reading the web live password still takes an index argument, which is forwarded unchanged.
     */
    override fun getWebLivePassword(index: Int, listener: GetWebLivePasswordListener?) {
        SettingMqttHelper.getWebLivePassword(index, listener)
    }

    /**
     * The new password is passed straight through. This class neither keeps nor logs it.
     */
    override fun setSecurityEnhancePwd(password: String, listener: ModifySecurityPasswordListener?) {
        SettingMqttHelper.setSecurityEnhancePwd(password, listener)
    }

    override fun setSecurityEnhanceSwitch(index: Int, listener: SecurityEnhancedSwitchListener?) {
        SettingMqttHelper.setSecurityEnhanceSwitch(index, listener)
    }

    /**
     * index and type are raw ints sent in one request. No relay-specific validation happens here.
     */
    override fun setRelaySwitch(index: Int, type: Int, listener: SetRelayListener?) {
        SettingMqttHelper.setRelaySwitch(index, type, listener)
    }

    override fun getLockDoorDeviceInfo(listener: GetLockDoorInfoListener?) {
        SettingMqttHelper.getLockDoorDeviceInfo(listener)
    }

    /**
     * The reboot bean may be null. It is forwarded with the listener exactly as received.
     */
    override fun rebootCameraSystem(bean: FixedTimeRebootBean?, listener: RebootCameraListener?) {
        SettingMqttHelper.rebootCameraSystem(bean, listener)
    }

    override fun setLightPattern(index: Int, listener: SetLightPatternListener?) {
        SettingMqttHelper.setLightPattern(index, listener)
    }

    override fun setLightModeSchedule(
        lightScheduleBean: LightScheduleBean,
        listener: SetLightPatternTimeListener?
    ) {
        // The whole light schedule bean goes to the helper in one call. No fields are inspected
        // here.
        SettingMqttHelper.setLightModeSchedule(lightScheduleBean, listener)
    }

    override fun setLightBrightness(
        index: Int,
        mode: Int,
        brightness: Int,
        listener: SetLightBrightnessListener?
    ) {
        // index, mode and brightness are three separate ints. No brightness range is enforced at
        // this layer.
        SettingMqttHelper.setLightBrightness(index, mode, brightness, listener)
    }

    override fun setStrobeLightMode(index: Int, listener: SetStrobeLightModeListener?) {
        SettingMqttHelper.setStrobeLightMode(index, listener)
    }

    override fun setZoomValue(index: Int, listener: SetZoomValueListener?) {
        SettingMqttHelper.setZoomValue(index, listener)
    }

    override fun setAutoFocus(index: Int, listener: SetAutoFocusListener?) {
        SettingMqttHelper.setAutoFocus(index, listener)
    }

    override fun setSoundAlarmSwitch(index: Int, listener: SetSoundAlarmSwitchListener?) {
        SettingMqttHelper.setSoundAlarmSwitch(index, listener)
    }

    /**
     * As with setPrivacyMask, an int index is paired with a nullable ScheduleBean and both are
     * forwarded together.
     */
    override fun setFillLightMode(index: Int, bean: ScheduleBean?, listener: SetFillLightModeListener?) {
        SettingMqttHelper.setFillLightMode(index, bean, listener)
    }

    override fun setStrobeLightSwitch(index: Int, listener: SetStrobeLightSwitchListener?) {
        SettingMqttHelper.setStrobeLightSwitch(index, listener)
    }

    override fun setWarmLight(index: Int, listener: SetWarmLightListener?) {
        SettingMqttHelper.setWarmLight(index, listener)
    }

    /**
     * Guarded by the stored device's lowPowerDevice flag, so doInitDeviceSetting must have run
     * first or the lateinit read throws.
     */
    override fun getBattery(listener: GetBatteryListener?) {
        if (deviceInfo.lowPowerDevice) {
            SettingMqttHelper.getBattery(listener)
        } else {
            // The message says the method currently supports only non-standalone mode and
            // low-power devices. On this path the listener is never passed on, so a caller waiting
            // for a battery reply gets nothing.
            LogUtils.w(TAG, "该方法目前只支持非单机模式和低功耗设备")
        }
    }

    /**
     * Unlike getBattery, this power query has no low-power check and forwards for every device.
     */
    override fun getPowers(listener: GetPowerListener?) {
        SettingMqttHelper.getPowers(listener)
    }

    /**
     * month is a String passed through without parsing. Any format rule is applied past this
     * layer.
     */
    override fun getSDCalendarMonth(month: String, listener: SDCalendarMonthListener?) {
        SettingMqttHelper.getSDCalendarMonth(month, listener)
    }

    override fun setSelectAlarmSoundValue(index: Int, value: Int, listener: SetAlarmSoundListener?) {
        SettingMqttHelper.setSelectAlarmSoundValue(index, value, listener)
    }

    override fun setVideoRedMark(index: Int, listener: SetRecRedMarkListener?) {
        SettingMqttHelper.setVideoRedMark(index, listener)
    }

    /**
     * Takes an index plus a non-null schedule. setAlarmSoundPeriod and setFlashPlanTimePeriod take
     * only the schedule.
     */
    override fun setVideoPlanTimePeriod(index: Int, scheduleBean: ScheduleBean, listener: SetVideoPlanTimePeriodListener?) {
        SettingMqttHelper.setVideoPlanTimePeriod(index, scheduleBean, listener)
    }

    /**
     * Only the non-null schedule is sent. There is no index argument for this period.
     */
    override fun setAlarmSoundPeriod(scheduleBean: ScheduleBean, listener: SetAlarmSoundPeriodListener?) {
        SettingMqttHelper.setAlarmSoundPeriod(scheduleBean, listener)
    }

    override fun setFlashPlanTimePeriod(scheduleBean: ScheduleBean, listener: SetFlashPlanTimePeriodListener?) {
        SettingMqttHelper.setFlashPlanTimePeriod(scheduleBean, listener)
    }

    /**
     * The newer push-schedule form: a ScheduleBean with MsgPushScheduleListener, in contrast to
     * setMsgPushSchedule.
     */
    override fun setPushPlanTimePeriod(index: Int, scheduleBean: ScheduleBean, listener: MsgPushScheduleListener?) {
        SettingMqttHelper.setPushPlanTimePeriod(index, scheduleBean, listener)
    }

    override fun setPushAlarmType(index: Int, listener: SetMessagePushTypeListener?) {
        SettingMqttHelper.setPushAlarmType(index, listener)
    }

    /**
     * A net-change query that still goes through the same helper path as the setters, carrying a
     * CameraNetChangeListener.
     */
    override fun getDeviceNetChange(listener: CameraNetChangeListener?) {
        SettingMqttHelper.getDeviceNetChange(listener)
    }

    override fun setLightTimePeriod(scheduleBean: ScheduleBean, listener: SetLightTimePeriodListener?) {
        SettingMqttHelper.setLightTimePeriod(scheduleBean, listener)
    }

    /**
     * The index and shutdown schedule are forwarded together. The schedule may not be null.
     */
    override fun setShuttingDownTimePeriod(index: Int, scheduleBean: ScheduleBean, listener: SetShuttingDownTimePeriodListener?) {
        SettingMqttHelper.setShuttingDownTimePeriod(index, scheduleBean, listener)
    }

    override fun setSoundAlarmType(index: Int, listener: SetSoundAlarmTypeListener?) {
        SettingMqttHelper.setSoundAlarmType(index, listener)
    }

    /**
     * Map position is requested with no arguments beyond the listener.
     */
    override fun getMapPosition(listener: GetMapPositionListener?) {
        SettingMqttHelper.getMapPosition(listener)
    }

    override fun setAntiFlickerValue(index: Int, listener: SetAntiFlickerValueListener?) {
        SettingMqttHelper.setAntiFlickerValue(index, listener)
    }

    override fun setCruiseSettings(bean: CruiseSettingBean?, listener: SetCruiseSettingListener?) {
        // Fills the second-bean slot with null and passes the single-result listener third. This
        // selects the helper's one-bean form.
        SettingMqttHelper.setCruiseSettings(bean, null, listener)
    }

    override fun setCruiseSettingsMulti(bean: CruiseSettingBean?, bean2: CruiseSettingBean?, listener: SetCruiseSettingMultiListener?) {
        // Uses the same helper method as setCruiseSettings, but puts null in the single-listener
        // slot and the multi listener fourth. Only the multi callback is wired from this call.
        SettingMqttHelper.setCruiseSettings(bean, bean2, null, listener)
    }


    override fun getCruiseSettings(listener: GetCruiseSettingListener?) {
        SettingMqttHelper.getCruiseSettings(listener)
    }

    /**
     * The whole SetRecTimeBean is forwarded. This object reads none of its fields.
     */
    override fun setRecParameterExt(setRecTimeBean: SetRecTimeBean, listener: RecTimeListener?) {
        SettingMqttHelper.setRecParameterExt(setRecTimeBean, listener)
    }

    override fun setAlgoEffectiveStream(index: Int, listener: SetAlgoEffectiveListener?) {
        SettingMqttHelper.setAlgoEffectiveStream(index, listener)
    }

    override fun setAutoTrack(index: Int, listener: AutoTrackListener?) {
        SettingMqttHelper.setAutoTrack(index, listener)
    }

    override fun setFlipMirror(flipMirrorEnum: FlipMirrorEnum, enabled: Boolean?, listener: FlipMirrorListener?) {
        // The enum picks which image setting is changed. The nullable enabled flag is forwarded
        // alongside it without a default.
        SettingMqttHelper.setFlipMirror(flipMirrorEnum, enabled, listener)
    }

    /**
     * Uses the same low-power guard as getBattery. It needs init to have run and leaves the
     * listener uncalled on other devices.
     */
    override fun getCameraOnlineStatus(listener: GetCameraOnlineStatusListener?) {
        if (deviceInfo.lowPowerDevice) {
            SettingMqttHelper.getCameraOnlineStatus(listener)
        } else {
            // Same warning text as getBattery. The listener is dropped on this branch, so no
            // online-status reply reaches the caller.
            LogUtils.w(TAG, "该方法目前只支持非单机模式和低功耗设备")
        }
    }

    override fun setRecStream(index: Int, listener: RecStreamListener?) {
        SettingMqttHelper.setRecStream(index, listener)
    }

    override fun setRecordType(index: Int, listener: SetRecTypeListener?) {
        SettingMqttHelper.setRecordType(index, listener)
    }

    /**
     * The list is forwarded as given, so an empty list still produces a request with the index.
     */
    override fun facePushSetting(index: Int, faceIds: List<PushFace>, listener: FacePushListener?) {
        SettingMqttHelper.facePushSetting(index, faceIds, listener)
    }

    /**
     * Several face ids are deleted in one request. The list is forwarded without removing
     * duplicates.
     */
    override fun deleteFaceId(faceIds: List<Int>, listener: DeleteFaceIdsListener?) {
        SettingMqttHelper.deleteFaceId(faceIds, listener)
    }

    override fun setFaceAuth(facePicRam: String, facePicMd5: String, faceUrl: String, buzSn: String, userId: String, listener: SetFaceAuthListener?) {
        // All six arguments are Strings in positional order, so the compiler will not catch two
        // values swapped at a call site.
        SettingMqttHelper.setFaceAuth(facePicRam, facePicMd5, faceUrl, buzSn, userId, listener)
    }

    override fun intelligentInstall(index: Int, mode: Int, packageFlash: String, packageRam: String, packageMd5: String, downloadUrl: String, buzSn: String, userId: String, listener: IntelligentInstallListener?) {
        // Six consecutive String parameters follow the two ints. A mixed-up order at a call site
        // still compiles, so pass them by name when editing callers.
        SettingMqttHelper.intelligentInstall(index, mode, packageFlash, packageRam, packageMd5, downloadUrl, buzSn, userId, listener)
    }

    override fun setIntelligentCorrectionInit(index: Int, mode: Int, listener: SetIntelligentCorrectionInitListener?) {
        SettingMqttHelper.setIntelligentCorrectionInit(index, mode, listener)
    }

    override fun setIntelligentCorrectionHand(mode: Int, offsetX: Int, offsetY: Int, listener: SetIntelligentCorrectionHandListener?) {
        // mode and both offsets are raw ints. Negative offsets are not rejected here.
        SettingMqttHelper.setIntelligentCorrectionHand(mode, offsetX, offsetY, listener)
    }

    override fun setDetectType(index: Int, listener: SetMotionTypeListener?) {
        SettingMqttHelper.setDetectType(index, listener)
    }

    override fun setCameraSwitch(index: Int, listener: CameraSwitchListener?) {
        SettingMqttHelper.setCameraSwitch(index, listener)
    }

    override fun setDetectionSwitch(index: Int, detectionTypeEnum: DetectionTypeEnum, listener: SetDetectionSwitchListener?) {
        // The detection type enum tells the helper which detection the index applies to. The same
        // pattern is used for sensitivity and area.
        SettingMqttHelper.setDetectionSwitch(index, detectionTypeEnum, listener)
    }

    override fun setDetectionEvent(detectionTypeBean: DetectionTypeBean, detectionTypeNewEnum: DetectionTypeNewEnum, listener: SetDetectionEventListener?) {
        // This uses the newer DetectionTypeNewEnum with a whole DetectionTypeBean, while the other
        // detection setters use DetectionTypeEnum and an index.
        SettingMqttHelper.setDetectionEvent(detectionTypeBean, detectionTypeNewEnum, listener)
    }

    override fun setDetectionSensitivity(index: Int, detectionTypeEnum: DetectionTypeEnum, listener: SetDetectionSensitivityListener?) {
        SettingMqttHelper.setDetectionSensitivity(index, detectionTypeEnum, listener)
    }

    override fun setDetectionArea(area: ByteArray?, areaExt: ByteArray?, detectionTypeEnum: DetectionTypeEnum, listener: SetDetectionAreaListener?) {
        // Both area arrays are nullable and forwarded untouched. No size or content check is done
        // here.
        SettingMqttHelper.setDetectionArea(area, areaExt, detectionTypeEnum, listener)
    }

    override fun updateFirmwareVersion(urlPath: String, version: String, md5: String, sha256: String, subVersion: SubVersion?, listener: UpdateFirmwareListener?) {
        // The URL, version and both digests are plain Strings in positional order. subVersion may
        // be null.
        SettingMqttHelper.updateFirmwareVersion(urlPath, version, md5, sha256, subVersion, listener)
    }

    override fun setWifiWithSSID(index: Int, ssid: String, password: String, listener: SetWifiListener?) {
        // The SSID and password are forwarded with the index. Neither is stored in this object.
        SettingMqttHelper.setWifiWithSSID(index, ssid, password, listener)
    }

    override fun setCardSwitch(listener: SetCardSwitchListener?) {
        // Takes no target state, only a listener. The resulting card state is decided past this
        // layer.
        SettingMqttHelper.setCardSwitch(listener)
    }

    override fun getSensor(listener: GetSensorListener?) {
        SettingMqttHelper.getSensor(listener)
    }

    override fun getWifiList(listener: GetWifiListListener?) {
        SettingMqttHelper.getWifiList(listener)
    }

    override fun get4GSignal(listener: Get4GSignalListener?) {
        SettingMqttHelper.get4GSignal(listener)
    }

    override fun setCloudSwitch(index: Int, listener: SetCloudSwitchListener?) {
        SettingMqttHelper.setCloudSwitch(index, listener)
    }

    override fun getSDCapacity(listener: GetSdCapacityListener?) {
        SettingMqttHelper.getSDCapacity(listener)
    }

    override fun setMiFi(index: Int, ssid: String, pwd: String, listener: SetMifiListener?) {
        // Same shape as setWifiWithSSID: an index, SSID and password, all forwarded unchanged.
        SettingMqttHelper.setMiFi(index, ssid, pwd, listener)
    }

    override fun sendSDCardFormat(listener: SdCardFormatListener?) {
        // Starting a format and polling its progress are separate calls. This one only sends the
        // format request.
        SettingMqttHelper.sendSDCardFormat(listener)
    }

    override fun getSDCardFormatProgress(listener: GetSdCardFormatProgressListener?) {
        SettingMqttHelper.getSDCardFormatProgress(listener)
    }

    override fun deleteSensor(deleteSensorList: List<Sensor433Bean>, listener: DeleteSensorListener?) {
        // The list of sensors to delete is forwarded as given. An empty list is not filtered out
        // here.
        SettingMqttHelper.deleteSensor(deleteSensorList, listener)
    }

    override fun addSensor(listener: AddSensorListener?) {
        SettingMqttHelper.addSensor(listener)
    }

    override fun getWifiInfo(listener: GetWifiInfoListener?) {
        SettingMqttHelper.getWifiInfo(listener)
    }

    override fun addPresetPoint(presetId: Int?, name: String, listener: AddPresetListener?) {
        // presetId is nullable and forwarded with the name. No id is chosen here when it is null.
        SettingMqttHelper.addPresetPoint(presetId, name, listener)
    }

    override fun modifyPresetModel(index: Int, name: String, presetId: Int?, listener: ModifyPresetListener?) {
        // The index, name and nullable presetId are forwarded in a different argument order than
        // the helper's add call.
        SettingMqttHelper.modifyPresetModel(index, name, presetId, listener)
    }

    override fun movePresetModel(index: Int, presetId: Int?, listener: MovePresetListener?) {
        SettingMqttHelper.movePresetModel(index, presetId, listener)
    }

    override fun deletePresetModel(coordinateIDList: List<PtzCoordinateBean>, listener: DeletePresetListener?) {
        // Single-device delete. Unlike the cruise and preset-get pairs, the multi form below calls
        // a separate helper method rather than using a null slot.
        SettingMqttHelper.deletePresetModel(coordinateIDList, listener)
    }

    override fun deletePresetModelMulti(index: Int, coordinateIDList: List<PtzCoordinateBean>, listener: DeletePresetMultiListener?) {
        SettingMqttHelper.deletePresetModelMulti(index, coordinateIDList, listener)
    }

    override fun getPresetData(listener: GetPresetListener?) {
        // The false flag selects the single-device preset query, with this listener as the only
        // callback.
        SettingMqttHelper.getPresetData(false, listener)
    }

    override fun getPresetDataMulti(listener: GetPresetMultiListener?) {
        // The true flag selects the multi form. null fills the single-listener slot so that only
        // the multi listener receives the result.
        SettingMqttHelper.getPresetData(true, null, listener)
    }

    override fun getZoomValue(listener: GetZoomValueListener?) {

        SettingMqttHelper.getZoomValue(listener)
    }

    override fun getPtzRotationState(listener: GetPtzStateListener?) {
        SettingMqttHelper.getPtzRotationState(listener)
    }

    override fun ptzCalibrate(listener: PtzCalibrateListener?) {
        SettingMqttHelper.ptzCalibrate(listener)
    }

    override fun setTimeZone(timeZoneValue: String, listener: SetTimeZoneListener?) {
        // The time zone value is a String passed without validation of its format.
        SettingMqttHelper.setTimeZone(timeZoneValue, listener)
    }

    override fun setWdrModeSwitch(index: Int, listener: SetWdrModeListener?) {
        SettingMqttHelper.setWdrModeSwitch(index, listener)
    }

    override fun setLedStatus(index: Int, listener: LedStatusListener?) {
        SettingMqttHelper.setLedStatus(index, listener)
    }

    /**
     * Two Strings sit between the ints. The wallpaper id and URL must stay in this order, since
     * both are plain Strings.
     */
    override fun setLcdDisplay(index: Int, mode: Int, lcdWallpaperId: String, lcdWallpaperUrl: String, duration: Int, listener: SetLcdDisplayListener?) {

        SettingMqttHelper.setLcdDisplay(index, mode, lcdWallpaperId, lcdWallpaperUrl, duration, listener)
    }

    override fun getSambaStoreConfig(listener: GetSambaStoreConfigListener?) {
       SettingMqttHelper.getSambaStoreConfig(listener)

    }

    override fun setSambaStoreTime(index: Int, listener: SetSambaStoreTimeListener?) {
        SettingMqttHelper.setSambaStoreTime(index, listener)
    }

    override fun setSambaStoreSwitch(index: Int, listener: SetSambaStoreSwitchListener?) {
        SettingMqttHelper.setSambaStoreSwitch(index, listener)
    }

    /**
     * node comes before index here, unlike most setters, which lead with the index.
     */
    override fun setSambaStorePath(node: String, index: Int, listener: SetSambaStorePathListener?) {
        SettingMqttHelper.setSambaStorePath(node, index, listener)
    }

    override fun clearHistoryVideo(listener: ClearHistoryVideoListener?) {
        SettingMqttHelper.clearHistoryVideo(listener)
    }

    override fun getSambaServiceList(listener: GetSambaServiceListListener?) {
        SettingMqttHelper.getSambaServiceList(listener)
    }

    override fun getSambaService(listener: GetSambaServiceListener?) {
        SettingMqttHelper.getSambaService(listener)
    }

    override fun deleteSambaService(sambaName: String, listener: DeleteSambaServiceListener?) {
        // Only the share name identifies what is deleted. No existence check happens in this
        // class.
        SettingMqttHelper.deleteSambaService(sambaName, listener)
    }

    override fun searchSambaService(sambaName: String, node: String, listener: SearchSambaServiceListener?) {
        SettingMqttHelper.searchSambaService(sambaName, node, listener)
    }

    /**
     * The share name, user name and password are three consecutive Strings forwarded in order.
     * Swapped values would still compile.
     */
    override fun modifySambaService(sambaName: String, sambaUserName: String, sambaUserPasswd: String, listener: ModifySambaServiceListener?) {
        SettingMqttHelper.modifySambaService(sambaName, sambaUserName, sambaUserPasswd, listener)
    }

    /**
     * Adds the share IP as a fourth String after the credentials. All four are forwarded unchanged
     * and none is stored here.
     */
    override fun addSambaService(sambaName: String, sambaUserName: String, sambaUserPasswd: String, sambaIp: String, listener: AddSambaServiceListener?) {
        SettingMqttHelper.addSambaService(sambaName, sambaUserName, sambaUserPasswd, sambaIp, listener)
    }

}
