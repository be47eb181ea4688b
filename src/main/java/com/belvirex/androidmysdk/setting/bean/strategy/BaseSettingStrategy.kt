/*
 * Supplies a default for the whole MYSettingInterface command set, so a device-specific strategy
 * only overrides the commands its hardware handles. A subclass provides doInitDeviceSetting and
 * strategyName, and initDeviceSetting forwards the device description to doInitDeviceSetting. Each
 * of the other overrides here just calls noImplMethod, which writes one error line through
 * LogUtils under the fixed tag. On that default path the arguments are ignored and any listener
 * passed in is never called back, so a caller waiting on a result hears nothing. No state is held
 * beyond the constant tag, and no call order is enforced.
 */
package com.belvirex.androidmysdk.setting.bean.strategy

import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.listener.GetVolumeListener
import com.belvirex.androidmysdk.live.listener.MYGetTimeZoneListener
import com.belvirex.androidmysdk.live.listener.MYSettingListener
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
import com.belvirex.androidmysdk.setting.bean.detection.GetAutoTrackSwitchListener
import com.belvirex.androidmysdk.setting.bean.detection.GetBuzzerStatusListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionAreaListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionTypeListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDeviceInfoListener
import com.belvirex.androidmysdk.setting.bean.detection.GetNetworkIntoListener
import com.belvirex.androidmysdk.setting.bean.detection.GetPirResultListener
import com.belvirex.androidmysdk.setting.bean.detection.GetRecordModeListener
import com.belvirex.androidmysdk.setting.bean.detection.GetRecordQualityListener
import com.belvirex.androidmysdk.setting.bean.detection.GetWifiSSIDListener
import com.belvirex.androidmysdk.setting.bean.detection.SetBuzzerStatusListener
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
import com.belvirex.androidmysdk.setting.iface.LowBatteryStopRecordStatusListener
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.sdk.logger.LogUtils

/**
 * Abstract, so it cannot be created directly. A concrete strategy must implement the two abstract
 * members and may override any default below, because Kotlin override members stay open in an
 * abstract class unless marked final.
 */
abstract class BaseSettingStrategy: MYSettingInterface {
    /**
     * Private, so subclasses cannot see it. Lines from noImplMethod carry this fixed tag even when
     * the call went through a subclass instance, so the tag alone does not tell which strategy was
     * active.
     */
    private val TAG = "BaseSettingStrategy"


    // 根据设备信息初始化一些设置
    abstract fun doInitDeviceSetting(deviceInfo: MYDeviceInfo)

    // 获取当前的设备实现的是什么行为策略
    abstract val strategyName: String

    // 日志信息
    private fun noImplMethod() {
        // Logs at error level and returns normally instead of throwing, so an unsupported command
        // never interrupts the caller. The message says a subclass did not implement the method
        // and asks to check the call. It names neither the method nor the strategy, so the
        // surrounding log context is needed to tell which command reached the default.
        LogUtils.e(TAG, "该方法没有被子类实现！请检查是否调用有误")
    }

    /**
     * This is the only default that does real work: it routes the interface's initialization entry
     * point to the subclass hook, so each strategy configures itself from the MYDeviceInfo it
     * receives. No null check is needed because the parameter type is non-null.
     */
    override fun initDeviceSetting(deviceInfo: MYDeviceInfo) {
        // Passes the same object through unchanged. Anything the hook keeps from it belongs to the
        // subclass, since this class stores no copy.
        doInitDeviceSetting(deviceInfo)
    }

    /**
     * Like every default below, this one leaves its listener untouched. A supplied
     * QueryLockUpgradeProgressListener receives neither a result nor an error, so code that relies
     * on a callback must first make sure the active strategy overrides the method.
     */
    override fun queryLockUpgradeProgress(listener: QueryLockUpgradeProgressListener?) {
        noImplMethod()
    }

    /**
     * The nullable listener type lets callers pass null. On this default path null and non-null
     * behave the same, since neither is used.
     */
    override fun commandSyncPoneTimeToDevice(listener: MYSettingListener?) {
        noImplMethod()
    }

    override fun wakeUpLockDoor(listener: WakeUpLockDoorListener?) {
        noImplMethod()
    }

    /**
     * downloadUrl is a non-null String. If this public method is called from Java with null, the
     * parameter check Kotlin generates throws NullPointerException on entry, before noImplMethod
     * runs. The stub is therefore not a no-op for every input.
     */
    override fun setLockOutDoorRemind(remindSwitch: Int, voiceId: Int, downloadUrl: String, listener: SetLockOutDoorRemindListener?) {
        noImplMethod()
    }

    override fun keepAliveLockDoor(state: Int, listener: KeepAliveLockDoorListener?) {
        noImplMethod()
    }

    override fun lockCommunicationSet(state: Int, listener: LockCommunicationSetListener?) {
        noImplMethod()
    }

    /**
     * None of the five parameters is read. type, passwd, buzSn and lockPwdSchedule are all
     * non-null, so the same entry check applies to each of them for Java callers.
     */
    override fun addLockTempPwd(
        type: Int,
        passwd: String,
        buzSn: String,
        lockPwdSchedule: LockPwdSchedule,
        listener: AddLockTempPwdListener?
    ) {
        // No password data is sent or stored here; a strategy that handles temporary lock
        // passwords must override this for passwd to have any effect.
        noImplMethod()
    }

    override fun setLockScreenSettings(lockMainColor: Int, lockLossMode: Int, listener: SetLockScreenSettingsListener?) {
        noImplMethod()
    }

    /**
     * pwdIds is an IntArray; an empty array and a populated one are handled alike, because the
     * default never reads its length.
     */
    override fun deleteLockUserPwdId(
        deleteType: Int,
        pwdIds: IntArray,
        timestamp: Long,
        lockPwdType: Int,
        listener: DeleteLockUserPwdIdListener?
    ) {
        // timestamp and lockPwdType are ignored too, and the only result is the single log line.
        noImplMethod()
    }

    override fun addSensor(listener: AddSensorListener?) {
        noImplMethod()
    }

    override fun getLockDoorDeviceInfo(listener: GetLockDoorInfoListener?) {
        noImplMethod()
    }

    /**
     * recordMode and recordDuration have no range check here; any Int, including zero or a
     * negative value, reaches the same log call.
     */
    override fun setLockDoorRecordMode(recordMode: Int, recordDuration: Int, listener: LockDoorRecordModeListener?) {
        noImplMethod()
    }

    /**
     * The default does not iterate deleteSensorList, so an empty list gives the same outcome as a
     * full one.
     */
    override fun deleteSensor(deleteSensorList: List<Sensor433Bean>, listener: DeleteSensorListener?) {
        noImplMethod()
    }

    override fun setLockNightModel(nightMode: Int, nightLevel: Int, listener: SetLockNightModelListener?) {
        noImplMethod()
    }

    override fun getSensor(listener: GetSensorListener?) {
        noImplMethod()
    }

    override fun setLockPushTypeSwitch(pushType: Int, listener: SetLockPushTypeListener?) {
        noImplMethod()
    }

    override fun setLockPushSwitch(type: Int, openState: Int, customId: Int, listener: SetLockPushSwitchListener?) {
        noImplMethod()
    }

    override fun setWebLivePassword(password: String, listener: SetWebLivePasswordListener?) {
        noImplMethod()
    }

    /**
     * The three parameter beans are all nullable, so a caller may send any subset. The default
     * checks neither which ones are present nor whether they match channel.
     */
    override fun setPowerMode(
        channel: Int,
        aovParam: AovParamBean?,
        superSaveParam: SuperSaveParamBean?,
        liveSaveParam: LiveSaveParamBean?,
        listener: SetPowerModeListener?
    ) {
        noImplMethod()
    }

    /**
     * Every setting parameter here is a nullable Int, which lets a caller pass only the values it
     * wants changed. This default inspects none of them, so even a call with every argument null
     * logs the same error.
     */
    override fun setAiVoiceSetting(
        power: Int?,
        noticeVolume: Int?,
        aiDetectionSensitivity: Int?,
        abnormalVolumeDetection: Int?,
        listener: SetAiVoiceSettingListener?
    ) {
        noImplMethod()
    }

    /**
     * Shares SetAiVoiceSettingListener with setAiVoiceSetting above, and neither default invokes
     * it.
     */
    override fun setAiVoicePackage(url: String, listener: SetAiVoiceSettingListener?) {
        noImplMethod()
    }

    override fun setLightModeSchedule(
        lightScheduleBean: LightScheduleBean,
        listener: SetLightPatternTimeListener?
    ) {
        noImplMethod()
    }

    /**
     * No progress value is produced, so a caller waiting on this listener for a percentage or a
     * completion state gets nothing unless the strategy overrides it.
     */
    override fun getSDCardFormatProgress(listener: GetSdCardFormatProgressListener?) {
        noImplMethod()
    }

    override fun setWarmLight(switchStatus: Int, listener: SetWarmLightListener?) {
        noImplMethod()
    }

    override fun setStrobeLightMode(mode: Int, listener: SetStrobeLightModeListener?) {
        noImplMethod()
    }

    override fun setStrobeLightSwitch(switchStatus: Int, listener: SetStrobeLightSwitchListener?) {
        noImplMethod()
    }

    /**
     * Query commands like this one still return Unit, so results can only come back through the
     * listener. Under the default the caller receives no data at all.
     */
    override fun getSambaServiceList(listener: GetSambaServiceListListener?) {
        noImplMethod()
    }

    override fun setQuickReplyState(channel: Int, listener: SetQuickReplyListener?) {
        noImplMethod()
    }

    override fun getPresetDataMulti(listener: GetPresetMultiListener?) {
        noImplMethod()
    }

    /**
     * presetId and coordinateIDList go unused. deletePresetModel further down takes only the
     * coordinate list and is equally inert by default.
     */
    override fun deletePresetModelMulti(presetId: Int, coordinateIDList: List<PtzCoordinateBean>, listener: DeletePresetMultiListener?) {
        noImplMethod()
    }

    /**
     * text is the only nullable content parameter. customVoiceEnum is non-null, so a Java null
     * there trips the entry check before the log call.
     */
    override fun setCustomVoice(textType: Int, text: String?, customVoiceEnum: CustomVoiceEnum, listener: SetCustomVoiceListener?) {
        noImplMethod()
    }

    override fun setLightTimePeriod(
        scheduleBean: ScheduleBean,
        listener: SetLightTimePeriodListener?
    ) {
        noImplMethod()
    }
    /**
     * Reaches only the log; no GbtDataBean is produced for the listener.
     */
    override fun getGbtData(listener: GetGbtResultListener?) {
        noImplMethod()
    }

    /**
     * LowBatteryStopRecordStatusListener comes from the iface package rather than the bean
     * packages the other listeners use, but the default treats it the same way.
     */
    override fun setLowBatteryStopRecordStatus(
        mode: Int,
        listener: LowBatteryStopRecordStatusListener?
    ) {
        noImplMethod()
    }

    override fun setDismantleAlarmSwitch(switchStatus: Int, listener: SetDismantleAlarmSwitchListener?) {
        noImplMethod()
    }

    /**
     * patternSchedules here, and privacyMaskParam on setPrivacyMask, are nullable ScheduleBean
     * values. In setLightTimePeriod the ScheduleBean is required instead.
     */
    override fun setFillLightMode(channel: Int, patternSchedules: ScheduleBean?, listener: SetFillLightModeListener?) {
        noImplMethod()
    }

    override fun setPrivacyMask(mode: Int, privacyMaskParam: ScheduleBean?, listener: SetPrivacyMaskListener?) {
        noImplMethod()
    }

    override fun setAutoFocus(mode: Int, listener: SetAutoFocusListener?) {
        noImplMethod()
    }

    override fun setLedStatus(mode: Int, listener: LedStatusListener?) {
        noImplMethod()
    }

    /**
     * lcdWallpaperId and lcdWallpaperUrl are non-null Strings. An empty string passes the entry
     * check and is then ignored like any other value.
     */
    override fun setLcdDisplay(
        state: Int,
        mode: Int,
        lcdWallpaperId: String,
        lcdWallpaperUrl: String,
        value: Int,
        listener: SetLcdDisplayListener?
    ) {
        noImplMethod()
    }

    /**
     * selectValue, bright and value are neither compared nor clamped; any combination ends in the
     * log call.
     */
    override fun setLightBrightness(
        selectValue: Int,
        bright: Int,
        value: Int,
        listener: SetLightBrightnessListener?
    ) {
        noImplMethod()
    }

    override fun setLightPattern(selectValue: Int, listener: SetLightPatternListener?) {
        noImplMethod()
    }

    override fun ptzCalibrate(listener: PtzCalibrateListener?) {
        noImplMethod()
    }

    override fun getWifiInfo(listener: GetWifiInfoListener?) {
        noImplMethod()
    }

    /**
     * pushSwitch and scheduleBean are both required. The older setMsgPushSchedule near the end
     * takes a CommonScheduleBean and a different listener type.
     */
    override fun setPushPlanTimePeriod(
        pushSwitch: Int,
        scheduleBean: ScheduleBean,
        listener: MsgPushScheduleListener?
    ) {
        noImplMethod()
    }

    override fun setCameraSwitch(enable: Int, listener: CameraSwitchListener?) {
        noImplMethod()
    }

    override fun setBuzzerStatus(openState: Int, listener: SetBuzzerStatusListener?) {
        noImplMethod()
    }

    /**
     * resolution and channel are unchecked. The related setIntelligentCorrectionHand takes offsetX
     * and offsetY, which may be negative without any effect here.
     */
    override fun setIntelligentCorrectionInit(resolution: Int, channel: Int, listener: SetIntelligentCorrectionInitListener?) {
        noImplMethod()
    }

    override fun setIntelligentCorrectionHand(mode: Int, offsetX: Int, offsetY: Int, listener: SetIntelligentCorrectionHandListener?) {
        noImplMethod()
    }

    override fun setAutoTrack(mode: Int, listener: AutoTrackListener?) {
        noImplMethod()
    }

    override fun setPushAlarmType(pushType: Int, listener: SetMessagePushTypeListener?) {
        noImplMethod()
    }

    override fun get4GSignal(listener: Get4GSignalListener?) {
        noImplMethod()
    }

    override fun getBattery(listener: GetBatteryListener?) {
        noImplMethod()
    }

    /**
     * This getter shares FlipMirrorListener with setFlipMirror below, yet reports nothing to it.
     */
    override fun getFlipMirror(listener: FlipMirrorListener?) {
        noImplMethod()
    }

    override fun getCruiseSettings(listener: GetCruiseSettingListener?) {
        noImplMethod()
    }

    override fun setAlarmSoundPeriod(scheduleBean: ScheduleBean, listener: SetAlarmSoundPeriodListener?) {
        noImplMethod()
    }

    /**
     * Both CruiseSettingBean arguments are nullable and unused. The listener parameter is named
     * setCruiseSettingListener although its type is SetCruiseSettingMultiListener.
     */
    override fun setCruiseSettingsMulti(localInfo: CruiseSettingBean?, coordinateSettingInfo: CruiseSettingBean?, setCruiseSettingListener: SetCruiseSettingMultiListener?) {
        noImplMethod()
    }

    override fun setFlashPlanTimePeriod(
        scheduleBean: ScheduleBean,
        listener: SetFlashPlanTimePeriodListener?
    ) {
        noImplMethod()
    }

    override fun setVideoPlanTimePeriod(
        type: Int,
        scheduleBean: ScheduleBean,
        listener: SetVideoPlanTimePeriodListener?
    ) {
        noImplMethod()
    }

    override fun setShuttingDownTimePeriod(
        mode: Int,
        scheduleBean: ScheduleBean,
        listener: SetShuttingDownTimePeriodListener?
    ) {
        noImplMethod()
    }

    override fun setSecurityEnhanceSwitch(openState: Int, listener: SecurityEnhancedSwitchListener?) {
        noImplMethod()
    }

    override fun getZoomValue(listener: GetZoomValueListener?) {
        noImplMethod()
    }

    /**
     * password is required and never logged; noImplMethod's message contains no argument values,
     * so nothing passed here appears in the log.
     */
    override fun setSecurityEnhancePwd(
        password: String,
        listener: ModifySecurityPasswordListener?
    ) {
        noImplMethod()
    }

    override fun setZoomValue(value: Int, listener: SetZoomValueListener?) {
        noImplMethod()
    }

    /**
     * The same holds for ssid and password: only the fixed message is written.
     */
    override fun setWifiWithSSID(
        type: Int,
        ssid: String,
        password: String,
        listener: SetWifiListener?
    ) {
        noImplMethod()
    }

    override fun setWdrModeSwitch(state: Int, listener: SetWdrModeListener?) {
        noImplMethod()
    }

    override fun setSelectAlarmSoundValue(freq: Int, fileIndex: Int, listener: SetAlarmSoundListener?) {
        noImplMethod()
    }

    /**
     * Both the voice enum and index are nullable, so a caller can choose by either; the default
     * looks at neither.
     */
    override fun selectAlarmSound(voice: WarningVoiceEnum?, index: Int?, listener: SelectWarningVoiceListener?) {
        noImplMethod()
    }

    override fun setAntiFlickerValue(mode: Int, listener: SetAntiFlickerValueListener?) {
        noImplMethod()
    }

    /**
     * timeZoneValue is not parsed, so a string in any format leads to the same result.
     */
    override fun setTimeZone(timeZoneValue: String, listener: SetTimeZoneListener?) {
        noImplMethod()
    }

    override fun setRecStream(value: Int, listener: RecStreamListener?) {
        noImplMethod()
    }

    override fun setAlgoEffectiveStream(value: Int, listener: SetAlgoEffectiveListener?) {
        noImplMethod()
    }

    override fun setVideoRedMark(isEnable: Int, listener: SetRecRedMarkListener?) {
        noImplMethod()
    }

    override fun getMapPosition(listener: GetMapPositionListener?) {
        noImplMethod()
    }

    override fun setCardSwitch(listener: SetCardSwitchListener?) {
        noImplMethod()
    }

    /**
     * month is taken as a String with no format check here.
     */
    override fun getSDCalendarMonth(
        month: String,
        listener: SDCalendarMonthListener?
    ) {
        noImplMethod()
    }

    override fun setGbtData(bean: GbtDataBean, listener: SetGbtResultListener?) {
        noImplMethod()
    }

    override fun getSDCapacity(listener: GetSdCapacityListener?) {
        noImplMethod()
    }

    override fun setPirOn(pirSwitch: Int, pirSensitivity: Int, listener: SetPirOnListener?) {
        noImplMethod()
    }

    override fun setRecordType(value: Int, listener: SetRecTypeListener?) {
        noImplMethod()
    }

    override fun setFlipMirror(
        flipMirrorEnum: FlipMirrorEnum,
        on: Boolean?,
        listener: FlipMirrorListener?
    ) {
        noImplMethod()
    }

    /**
     * The two byte arrays are nullable and never read, so null, empty and filled arrays all
     * produce the same log line.
     */
    override fun setDetectionArea(
        subDataBytesPrefix: ByteArray?,
        subDataBytes: ByteArray?,
        detectionTypeEnum: DetectionTypeEnum,
        listener: SetDetectionAreaListener?
    ) {
        noImplMethod()
    }

    /**
     * Pairs with getSDCardFormatProgress above; under the defaults, neither starts a format nor
     * reports progress.
     */
    override fun sendSDCardFormat(listener: SdCardFormatListener?) {
        noImplMethod()
    }

    /**
     * detectionTypeBean and detectionTypeNewEnum are required. setDetectionSensitivity and
     * setDetectionSwitch below take the older DetectionTypeEnum instead.
     */
    override fun setDetectionEvent(
        detectionTypeBean: DetectionTypeBean,
        detectionTypeNewEnum: DetectionTypeNewEnum,
        listener: SetDetectionEventListener?
    ) {
        noImplMethod()
    }

    override fun setDetectionSensitivity(
        row: Int,
        detectionTypeEnum: DetectionTypeEnum,
        listener: SetDetectionSensitivityListener?
    ) {
        noImplMethod()
    }

    override fun commandGetDeviceVolume(listener: GetVolumeListener?) {
        noImplMethod()
    }

    override fun setDetectionSwitch(
        state: Int,
        detectionTypeEnum: DetectionTypeEnum,
        listener: SetDetectionSwitchListener?
    ) {
        noImplMethod()
    }

    override fun setDetectType(mode: Int, listener: SetMotionTypeListener?) {
        noImplMethod()
    }

    /**
     * subDataBytesPrefix is an Int here, unlike the ByteArray? of the same name on
     * setDetectionArea.
     */
    override fun setChildModeSwitch(
        subDataBytesPrefix: Int,
        listener: SetChildModeSwitchListener?
    ) {
        noImplMethod()
    }

    override fun setDetectionSensitivityLock(
        subDataBytesPrefix: Int,
        subDataBytes: Int,
        listener: SetDetectionSensitivityLockListener?
    ) {
        noImplMethod()
    }

    /**
     * The commandGet query methods from here on follow the same rule: each ends after logging, so
     * no value reaches its listener.
     */
    override fun commandGetDetectionSwitch(type: DetectionTypeEnum, listener: GetDetectionSwitchListener?) {
        noImplMethod()
    }

    override fun commandGetLedStatus(listener: LedStatusListener?) {
        noImplMethod()
    }

    override fun commandGetPirSetting(listener: GetPirResultListener?) {
        noImplMethod()
    }

    override fun commandGetSdCardRecordMode(listener: GetRecordModeListener?) {
        noImplMethod()
    }

    override fun commandGetSdCardRecordQuality(listener: GetRecordQualityListener?) {
        noImplMethod()
    }

    override fun commandGetWifiSSID(listener: GetWifiSSIDListener?) {
        noImplMethod()
    }

    override fun commandGetDetectionArea(type: DetectionTypeEnum, listener: GetDetectionAreaListener?) {
        noImplMethod()
    }

    override fun commandGetBuzzerStatus(listener: GetBuzzerStatusListener?) {
        noImplMethod()
    }

    override fun commandGetAutoTrackSwitch(listener: GetAutoTrackSwitchListener?) {
        noImplMethod()
    }

    /**
     * MYGetTimeZoneListener comes from the live listener package but is handled no differently.
     */
    override fun commandGetTimeZone(listener: MYGetTimeZoneListener?) {
        noImplMethod()
    }

    override fun commandGetNetworkInfo(listener: GetNetworkIntoListener?) {
        noImplMethod()
    }

    override fun commandGetDeviceInfo(listener: GetDeviceInfoListener?) {
        noImplMethod()
    }

    override fun commandGetDetectionType(listener: GetDetectionTypeListener?) {
        noImplMethod()
    }

    override fun getPtzRotationState(listener: GetPtzStateListener?) {
        noImplMethod()
    }

    override fun getSambaService(listener: GetSambaServiceListener?) {
        noImplMethod()
    }

    /**
     * sambaName is required but not read, so an unknown or empty name still produces only the log
     * line.
     */
    override fun deleteSambaService(sambaName:String,listener: DeleteSambaServiceListener?) {
        noImplMethod()
    }

    override fun setSambaStoreTime(time: Int, listener: SetSambaStoreTimeListener?) {
        noImplMethod()
    }

    override fun setSambaStoreSwitch(switch: Int,listener: SetSambaStoreSwitchListener?) {
        noImplMethod()
    }

    /**
     * node and enable are not validated, and any enable value takes the same path.
     */
    override fun setSambaStorePath(node: String, enable: Int, listener: SetSambaStorePathListener?) {
        noImplMethod()
    }

    override fun getSambaStoreConfig(listener: GetSambaStoreConfigListener?) {
        noImplMethod()
    }

    /**
     * None of the nine parameters is read. The strings describing the package, its checksum and
     * its download location are neither fetched nor verified by this default.
     */
    override fun intelligentInstall(
        power: Int,
        glassType: Int,
        packageFlash: String,
        packageRam: String,
        packageMd5: String,
        downloadUrl: String,
        buzSn: String,
        userId: String,
        listener: IntelligentInstallListener?
    ) {
        noImplMethod()
    }

    /**
     * sambaUserPasswd, like the other credential parameters in the Samba methods, never appears in
     * the log output.
     */
    override fun modifySambaService(
        sambaName: String,
        sambaUserName: String,
        sambaUserPasswd: String,
        listener: ModifySambaServiceListener?
    ) {
        noImplMethod()
    }

    /**
     * One of two defaults without a listener, the other being setDevNoRelays, so the log line is
     * its only observable effect.
     */
    override fun reportVideoCallState(call: Int) {
        noImplMethod()
    }

    override fun queryVideoCallState(listener: QueryVideoCallStateListener?) {
        noImplMethod()
    }

    override fun setCruiseSettings(
        coordinateSetting: CruiseSettingBean?,
        setCruiseSettingListener: SetCruiseSettingListener?
    ) {
        noImplMethod()
    }

    override fun getPrivacyMaskStatus(listener: GetPrivacyMaskListener?) {
        noImplMethod()
    }

    override fun getCameraSwitchPlan( listener: CameraSwitchPlanListener?) {
        noImplMethod()
    }

    /**
     * The listener parameter is named resultListener here and on setCloudSwitch; the different
     * name changes nothing in the default.
     */
    override fun setRelaySwitch(
        execWireState: Int,
        channel: Int,
        resultListener: SetRelayListener?
    ) {
        noImplMethod()
    }

    override fun getPowers(listener: GetPowerListener?) {
        noImplMethod()
    }

    override fun setCloudSwitch(
        cloudSwitch: Int,
        resultListener: SetCloudSwitchListener?
    ) {
        noImplMethod()
    }

    override fun setDoorbellRingAttr(
        ringMode: Int,
        ringValue: Int,
        listener: SetDoorbellAttrListener?
    ) {
        noImplMethod()
    }

    /**
     * getDeviceNetChange and getCameraOnlineStatus take listeners from the globalListener package.
     * The defaults do not keep them, so no later network or online event is delivered through
     * them.
     */
    override fun getDeviceNetChange(listener: CameraNetChangeListener?) {
        noImplMethod()
    }

    override fun searchSambaService(
        sambaName: String,
        node: String,
        listener: SearchSambaServiceListener?
    ) {
        noImplMethod()
    }

    override fun getCameraOnlineStatus(listener: GetCameraOnlineStatusListener?) {
        noImplMethod()
    }

    /**
     * Takes no arguments and returns nothing, so the log line is the only effect.
     */
    override fun setDevNoRelays() {
        noImplMethod()
    }

    /**
     * number is nullable, so a caller may leave the preset number out; the default reads neither
     * it nor name.
     */
    override fun addPresetPoint(number: Int?, name: String, listener: AddPresetListener?) {
        noImplMethod()
    }

    /**
     * pointCoordinateId is nullable here, while on movePresetModel pointId is the nullable one;
     * both stubs ignore them.
     */
    override fun modifyPresetModel(
        pointId: Int,
        name: String,
        pointCoordinateId: Int?,
        listener: ModifyPresetListener?
    ) {
        noImplMethod()
    }

    override fun movePresetModel(pointCoordinateId: Int, pointId: Int?, listener: MovePresetListener?) {
        noImplMethod()
    }

    override fun getWifiList(listener: GetWifiListListener?) {
        noImplMethod()
    }

    override fun getPresetData(listener: GetPresetListener?) {
        noImplMethod()
    }

    override fun deletePresetModel(coordinateIDList: List<PtzCoordinateBean>, listener: DeletePresetListener?) {
        noImplMethod()
    }

    /**
     * md5 and sha256 are required Strings and subVersion is optional. No download takes place here
     * and neither checksum is compared.
     */
    override fun updateFirmwareVersion(
        urlPath: String,
        version: String,
        md5: String,
        sha256: String,
        subVersion: SubVersion?,
        versionListener: UpdateFirmwareListener?
    ) {
        noImplMethod()
    }

    /**
     * timeMonday is an Int with no range check, and it is ignored along with scheduleBean.
     */
    override fun setMsgPushSchedule(
        timeMonday: Int,
        scheduleBean: CommonScheduleBean,
        listener: MsgPushScheduleOldListener?
    ) {
        noImplMethod()
    }

    override fun setSoundAlarmSwitch(state: Int, listener: SetSoundAlarmSwitchListener?) {
        noImplMethod()
    }

    override fun setSoundAlarmType(type: Int, listener: SetSoundAlarmTypeListener?) {
        noImplMethod()
    }

    /**
     * The face image fields, buzSn and userId are all required, yet none of them is sent anywhere
     * by the default.
     */
    override fun setFaceAuth(
        facePicRam: String,
        facePicMd5: String,
        faceUrl: String,
        buzSn: String,
        userId: String,
        listener: SetFaceAuthListener?
    ) {
        noImplMethod()
    }

    override fun addSambaService(
        sambaName: String,
        sambaUserName: String,
        sambaUserPasswd: String,
        sambaIp: String,
        listener: AddSambaServiceListener?
    ) {
        noImplMethod()
    }

    override fun setIntelligentLinkageSwitch(
        state: Int,
        listener: SetIntelligentLinkSwitchListener?
    ) {
        noImplMethod()
    }

    /**
     * onOff has no fixed set of accepted values here; ssid and pwd are ignored and not logged.
     */
    override fun setMiFi(
        onOff: Int,
        ssid: String,
        pwd: String,
        listener: SetMifiListener?
    ) {
        noImplMethod()
    }

    override fun clearHistoryVideo(listener: ClearHistoryVideoListener?) {
        noImplMethod()
    }

    override fun getWebLivePassword(channel: Int, listener: GetWebLivePasswordListener?) {
        noImplMethod()
    }

    /**
     * faceIds is a List<PushFace>, while deleteFaceId below takes a List<Int>; both defaults
     * ignore their lists.
     */
    override fun facePushSetting(
        open: Int,
        faceIds: List<PushFace>,
        listener: FacePushListener?
    ) {
        noImplMethod()
    }

    /**
     * setRecTimeBean is required and not inspected.
     */
    override fun setRecParameterExt(setRecTimeBean: SetRecTimeBean, listener: RecTimeListener?) {
        noImplMethod()
    }

    override fun deleteFaceId(faceIds: List<Int>, listener: DeleteFaceIdsListener?) {
        noImplMethod()
    }

    /**
     * param is nullable, so a caller may pass no FixedTimeRebootBean. Either way the default
     * neither reboots nor schedules anything; it only logs.
     */
    override fun rebootCameraSystem(param: FixedTimeRebootBean?, listener: RebootCameraListener?) {
        noImplMethod()
    }

}
