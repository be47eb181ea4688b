/*
 * Routes each device-setting request from the MYSettingInterface API to one of three backends,
 * mqttSetting, cgiSetting or p2pSetting, and mostly forwards the arguments and listener as given.
 * initDeviceSetting stores the device and passes it to all three backends. Later calls read two
 * flags derived from that stored device, isLocalMode and isOldVersion, to pick a backend. Some
 * methods ignore both flags and always use one backend, some test only isLocalMode, and a few test
 * both with isLocalMode checked first. Call initDeviceSetting before anything else: until then
 * both flags read false, so each routed call takes its non-local, new-version path.
 */
package com.belvirex.androidmysdk.setting.impl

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

/**
 * Keeps no settings of its own. Besides the stored device, its only state is three backend
 * references. Each override makes one dispatch decision from the two flags, except
 * setSoundAlarmSwitch, which can call two backends.
 */
class MYSettingServiceImpl : MYSettingInterface {
    /**
     * Stays null until initDeviceSetting runs. Both flags below treat null as not local and not
     * old, so early calls take the default route and are not rejected.
     */
    private var deviceInfo: MYDeviceInfo? = null
    /**
     * Each of the three backends is named as a single object rather than built per instance, so
     * every MYSettingServiceImpl shares the same mqttSetting, cgiSetting and p2pSetting. lazy only
     * defers the first access.
     */
    private val mqttSetting by lazy {
        SettingMqttImpl
    }
    /**
     * cgiSetting is reached only from branches that test isLocalMode, with one exception:
     * setDetectionSensitivity sends CAR, VOICE and HUMAN_TRACK here whenever either flag is set.
     */
    private val cgiSetting by lazy {
        SettingCgiImpl
    }
    /**
     * p2pSetting serves every command* getter, getFlipMirror and setBuzzerStatus unconditionally.
     * It is also reached from the local or old-version branches of several setters.
     */
    private val p2pSetting by lazy {
        SettingP2pImpl
    }

    /**
     * The Elvis default makes a missing device count as remote. Example: before initDeviceSetting,
     * deviceInfo is null, so isLocalMode is false and addPresetPoint goes to mqttSetting.
     */
    private val isLocalMode
        get() = deviceInfo?.isLocalMode ?: false
    /**
     * True only when deviceVersion equals the exact string "-1". With a null device the comparison
     * is null == "-1", which is false, so an uninitialised service never counts as old.
     */
    private val isOldVersion
        get() = deviceInfo?.deviceVersion == "-1"


    /**
     * Stores the device first so both flags read the new value, then hands the same object to the
     * cgi, mqtt and p2p backends in that order. Calling it again replaces the stored device.
     * Because the backends are shared objects, they receive the device from whichever instance
     * called this last.
     */
    override fun initDeviceSetting(deviceInfo: MYDeviceInfo) {
        this.deviceInfo = deviceInfo
        cgiSetting.initDeviceSetting(deviceInfo)
        mqttSetting.initDeviceSetting(deviceInfo)
        p2pSetting.initDeviceSetting(deviceInfo)
    }

    /**
     * Door-lock password calls go to mqttSetting in every mode. isLocalMode is not consulted, so a
     * device in local mode still uses this path. The schedule and buzSn are forwarded unchanged.
     */
    override fun addLockTempPwd(
        pwdId: Int,
        passwd: String,
        buzSn: String,
        lockPwdSchedule: LockPwdSchedule,
        addListener: AddLockTempPwdListener?
    ) {
        mqttSetting.addLockTempPwd(pwdId, passwd, buzSn, lockPwdSchedule, addListener)
    }

    /**
     * Preset operations share one rule: local mode goes to cgiSetting, anything else to
     * mqttSetting, and isOldVersion plays no part. id may be null and is passed on as it is.
     */
    override fun addPresetPoint(
        id: Int?,
        name: String,
        listener: AddPresetListener?
    ) {
        if (isLocalMode) {
            cgiSetting.addPresetPoint(id, name, listener)
        } else {
            mqttSetting.addPresetPoint(id, name, listener)
        }
    }

    /**
     * Samba service calls use mqttSetting only. The user name, password and IP are forwarded
     * exactly as received, with no check for empty strings here.
     */
    override fun addSambaService(
        sambaName: String,
        sambaUserName: String,
        sambaUserPasswd: String,
        sambaIp: String,
        addListener: AddSambaServiceListener?
    ) {
        mqttSetting.addSambaService(sambaName, sambaUserName, sambaUserPasswd, sambaIp, addListener)
    }

    /**
     * Adding and deleting sensors ignore both flags, so local mode does not change their route.
     */
    override fun addSensor(listener: AddSensorListener?) {
        mqttSetting.addSensor(listener)
    }

    /**
     * Clearing history is not mode-dependent. It is sent through mqttSetting even for a local
     * device.
     */
    override fun clearHistoryVideo(listener: ClearHistoryVideoListener?) {
        mqttSetting.clearHistoryVideo(listener)
    }

    /**
     * The command* getters from here through commandSyncPoneTimeToDevice all go straight to
     * p2pSetting, whatever isLocalMode and isOldVersion say. Their routing is therefore the same
     * before and after initDeviceSetting.
     */
    override fun commandGetAutoTrackSwitch(listener: GetAutoTrackSwitchListener?) {
        p2pSetting.commandGetAutoTrackSwitch(listener)
    }

    override fun commandGetBuzzerStatus(listener: GetBuzzerStatusListener?) {
        p2pSetting.commandGetBuzzerStatus(listener)
    }

    /**
     * type selects which detection kind's area is read. It is forwarded unchecked, and every enum
     * value reaches the same backend.
     */
    override fun commandGetDetectionArea(
        type: DetectionTypeEnum,
        listener: GetDetectionAreaListener?
    ) {
        p2pSetting.commandGetDetectionArea(type, listener)
    }

    /**
     * Reading a switch always uses p2pSetting. setDetectionSwitch, further down, may instead write
     * it through cgiSetting or mqttSetting, depending on mode and type.
     */
    override fun commandGetDetectionSwitch(
        type: DetectionTypeEnum,
        listener: GetDetectionSwitchListener?
    ) {
        p2pSetting.commandGetDetectionSwitch(type, listener)
    }

    override fun commandGetDetectionType(listener: GetDetectionTypeListener?) {
        p2pSetting.commandGetDetectionType(listener)
    }

    override fun commandGetDeviceInfo(listener: GetDeviceInfoListener?) {
        p2pSetting.commandGetDeviceInfo(listener)
    }

    override fun commandGetDeviceVolume(listener: GetVolumeListener?) {
        p2pSetting.commandGetDeviceVolume(listener)
    }

    /**
     * LED status is read through p2pSetting in every mode. setLedStatus writes it through one of
     * three backends.
     */
    override fun commandGetLedStatus(listener: LedStatusListener?) {
        p2pSetting.commandGetLedStatus(listener)
    }

    override fun commandGetNetworkInfo(listener: GetNetworkIntoListener?) {
        p2pSetting.commandGetNetworkInfo(listener)
    }

    override fun commandGetPirSetting(listener: GetPirResultListener?) {
        p2pSetting.commandGetPirSetting(listener)
    }

    override fun commandGetSdCardRecordMode(listener: GetRecordModeListener?) {
        p2pSetting.commandGetSdCardRecordMode(listener)
    }

    override fun commandGetSdCardRecordQuality(listener: GetRecordQualityListener?) {
        p2pSetting.commandGetSdCardRecordQuality(listener)
    }

    override fun commandGetTimeZone(listener: MYGetTimeZoneListener?) {
        p2pSetting.commandGetTimeZone(listener)
    }

    override fun commandGetWifiSSID(listener: GetWifiSSIDListener?) {
        p2pSetting.commandGetWifiSSID(listener)
    }

    /**
     * Only the listener is passed, so any time value sent must be gathered inside p2pSetting.
     */
    override fun commandSyncPoneTimeToDevice(listener: MYSettingListener?) {
        p2pSetting.commandSyncPoneTimeToDevice(listener)
    }

    /**
     * faceIds is passed as given. An empty list reaches mqttSetting unchanged, and there is no
     * local route.
     */
    override fun deleteFaceId(faceIds: List<Int>, listener: DeleteFaceIdsListener?) {
        mqttSetting.deleteFaceId(faceIds, listener)
    }

    /**
     * command, version and cardId are not interpreted here. They are passed straight through with
     * pwdIds in the same order.
     */
    override fun deleteLockUserPwdId(
        command: Int,
        pwdIds: IntArray,
        version: Long,
        cardId: Int,
        deleteLockListener: DeleteLockUserPwdIdListener?
    ) {
        mqttSetting.deleteLockUserPwdId(command, pwdIds, version, cardId, deleteLockListener)
    }

    /**
     * Local devices delete presets through cgiSetting, others through mqttSetting. The list is
     * neither filtered nor checked for emptiness first.
     */
    override fun deletePresetModel(
        coordinateIDList: List<PtzCoordinateBean>,
        listener: DeletePresetListener?
    ) {
        if (isLocalMode) {
            cgiSetting.deletePresetModel(coordinateIDList, listener)
        } else {
            mqttSetting.deletePresetModel(coordinateIDList, listener)
        }
    }

    /**
     * Multi-channel variant. mChnNumber travels with the list and follows the same local/remote
     * split as the single-channel call.
     */
    override fun deletePresetModelMulti(
        mChnNumber: Int,
        coordinateIDList: List<PtzCoordinateBean>,
        listener: DeletePresetMultiListener?
    ) {
        if (isLocalMode) {
            cgiSetting.deletePresetModelMulti(mChnNumber, coordinateIDList, listener)
        } else {
            mqttSetting.deletePresetModelMulti(mChnNumber, coordinateIDList, listener)
        }
    }

    override fun deleteSambaService(sambaName: String, listener: DeleteSambaServiceListener?) {
        mqttSetting.deleteSambaService(sambaName, listener)
    }

    override fun deleteSensor(deleteSensorList: List<Sensor433Bean>, listener: DeleteSensorListener?) {
        mqttSetting.deleteSensor(deleteSensorList, listener)
    }

    /**
     * faceSwitch and the face list are forwarded together through mqttSetting, with no local
     * route.
     */
    override fun facePushSetting(
        faceSwitch: Int,
        faceIds: List<PushFace>,
        listener: FacePushListener?
    ) {
        mqttSetting.facePushSetting(faceSwitch, faceIds, listener)
    }

    /**
     * The 4G signal reading uses mqttSetting in every mode.
     */
    override fun get4GSignal(listener: Get4GSignalListener?) {
        mqttSetting.get4GSignal(listener)
    }

    override fun getBattery(listener: GetBatteryListener?) {
        mqttSetting.getBattery(listener)
    }

    /**
     * Online status is read through mqttSetting even when the device is in local mode.
     */
    override fun getCameraOnlineStatus(listener: GetCameraOnlineStatusListener?) {
        mqttSetting.getCameraOnlineStatus(listener)
    }

    override fun getCameraSwitchPlan(listener: CameraSwitchPlanListener?) {
        mqttSetting.getCameraSwitchPlan(listener)
    }

    /**
     * Cruise settings follow the preset rule: cgiSetting for local devices, mqttSetting otherwise.
     */
    override fun getCruiseSettings(listener: GetCruiseSettingListener?) {
        if (isLocalMode) {
            cgiSetting.getCruiseSettings(listener)
        } else {
            mqttSetting.getCruiseSettings(listener)
        }
    }

    /**
     * Despite the get prefix, this only forwards the listener to mqttSetting. When that listener
     * is called back is up to the backend.
     */
    override fun getDeviceNetChange(listener: CameraNetChangeListener?) {
        mqttSetting.getDeviceNetChange(listener)
    }

    /**
     * Reading flip and mirror always goes to p2pSetting. setFlipMirror, by contrast, switches to
     * mqttSetting for devices that are neither local nor old.
     */
    override fun getFlipMirror(listener: FlipMirrorListener?) {
        p2pSetting.getFlipMirror(listener)
    }

    /**
     * GBT data is read through mqttSetting in every mode, and setGbtData writes it the same way.
     */
    override fun getGbtData(listener: GetGbtResultListener?) {
        mqttSetting.getGbtData(listener)
    }

    override fun getLockDoorDeviceInfo(listener: GetLockDoorInfoListener?) {
        mqttSetting.getLockDoorDeviceInfo(listener)
    }

    override fun getMapPosition(listener: GetMapPositionListener?) {
        mqttSetting.getMapPosition(listener)
    }

    override fun getPowers(listener: GetPowerListener?) {
        mqttSetting.getPowers(listener)
    }

    /**
     * Preset lists come from cgiSetting when local and from mqttSetting otherwise.
     */
    override fun getPresetData(listener: GetPresetListener?) {
        if (isLocalMode) {
            cgiSetting.getPresetData(listener)
        } else {
            mqttSetting.getPresetData(listener)
        }
    }

    /**
     * Same split as getPresetData, with a listener that takes the multi-channel result.
     */
    override fun getPresetDataMulti(listener: GetPresetMultiListener?) {
        if (isLocalMode) {
            cgiSetting.getPresetDataMulti(listener)
        } else {
            mqttSetting.getPresetDataMulti(listener)
        }
    }

    /**
     * Privacy mask reads here and writes in setPrivacyMask both go only through mqttSetting.
     */
    override fun getPrivacyMaskStatus(listener: GetPrivacyMaskListener?) {
        mqttSetting.getPrivacyMaskStatus(listener)
    }

    /**
     * PTZ rotation state uses mqttSetting alone. getPresetData, by contrast, switches to
     * cgiSetting in local mode.
     */
    override fun getPtzRotationState(listener: GetPtzStateListener?) {
        mqttSetting.getPtzRotationState(listener)
    }

    /**
     * month is forwarded as an unparsed string. Its format is whatever mqttSetting expects.
     */
    override fun getSDCalendarMonth(month: String, listener: SDCalendarMonthListener?) {
        mqttSetting.getSDCalendarMonth(month, listener)
    }

    /**
     * Local or old devices use p2pSetting, everything else mqttSetting. Example: isLocalMode false
     * with deviceVersion "-1" still selects p2pSetting, while isLocalMode false with any other
     * version selects mqttSetting.
     */
    override fun getSDCapacity(listener: GetSdCapacityListener?) {
        if (isLocalMode || isOldVersion) {
            p2pSetting.getSDCapacity(listener)
        } else {
            mqttSetting.getSDCapacity(listener)
        }
    }

    /**
     * Format progress is always polled through mqttSetting, even when sendSDCardFormat started the
     * format through p2pSetting for a local or old device.
     */
    override fun getSDCardFormatProgress(listener: GetSdCardFormatProgressListener?) {
        mqttSetting.getSDCardFormatProgress(listener)
    }

    /**
     * The Samba getters here and below use mqttSetting in every mode.
     */
    override fun getSambaService(listener: GetSambaServiceListener?) {
        mqttSetting.getSambaService(listener)
    }

    override fun getSambaServiceList(listener: GetSambaServiceListListener?) {
        mqttSetting.getSambaServiceList(listener)
    }

    override fun getSambaStoreConfig(listener: GetSambaStoreConfigListener?) {
        mqttSetting.getSambaStoreConfig(listener)
    }

    override fun getSensor(listener: GetSensorListener?) {
        mqttSetting.getSensor(listener)
    }

    /**
     * action is passed through unchecked. Both web-live password calls use mqttSetting.
     */
    override fun getWebLivePassword(action: Int, listener: GetWebLivePasswordListener?) {
        mqttSetting.getWebLivePassword(action, listener)
    }

    /**
     * Wi-Fi info and the Wi-Fi list both use mqttSetting. There is no local route for either.
     */
    override fun getWifiInfo(listener: GetWifiInfoListener?) {
        mqttSetting.getWifiInfo(listener)
    }

    override fun getWifiList(listener: GetWifiListListener?) {
        mqttSetting.getWifiList(listener)
    }

    /**
     * Zoom reads here and writes in setZoomValue both use mqttSetting only.
     */
    override fun getZoomValue(listener: GetZoomValueListener?) {
        mqttSetting.getZoomValue(listener)
    }

    /**
     * All nine arguments are forwarded to mqttSetting in the same order. Several of them are
     * Strings, so a reordering here would still compile and silently mismatch values.
     */
    override fun intelligentInstall(
        intelligent: Int,
        lock: Int,
        packageFlash: String,
        packageRam: String,
        packageMd5: String,
        downloadUrl: String,
        buzSn: String,
        userId: String,
        listener: IntelligentInstallListener?
    ) {
        mqttSetting.intelligentInstall(
            intelligent,
            lock,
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
     * videoTime is forwarded unchanged. Lock keep-alive has no local route.
     */
    override fun keepAliveLockDoor(videoTime: Int, listener: KeepAliveLockDoorListener?) {
        mqttSetting.keepAliveLockDoor(videoTime, listener)
    }

    /**
     * type is not checked here before it reaches mqttSetting.
     */
    override fun lockCommunicationSet(type: Int, listener: LockCommunicationSetListener?) {
        mqttSetting.lockCommunicationSet(type, listener)
    }

    /**
     * channelNumber may be null and is forwarded as is. The local/remote split matches the other
     * preset calls.
     */
    override fun modifyPresetModel(
        sortNumber: Int,
        name: String,
        channelNumber: Int?,
        listener: ModifyPresetListener?
    ) {
        if (isLocalMode) {
            cgiSetting.modifyPresetModel(sortNumber, name, channelNumber, listener)
        } else {
            mqttSetting.modifyPresetModel(sortNumber, name, channelNumber, listener)
        }
    }

    /**
     * Takes the same argument order as addSambaService, minus the IP. The parameter is named
     * addListener but its type is ModifySambaServiceListener.
     */
    override fun modifySambaService(
        sambaName: String,
        sambaUserName: String,
        sambaUserPasswd: String,
        addListener: ModifySambaServiceListener?
    ) {
        mqttSetting.modifySambaService(sambaName, sambaUserName, sambaUserPasswd, addListener)
    }

    /**
     * ptzPreset may be null. Local devices move through cgiSetting, others through mqttSetting.
     */
    override fun movePresetModel(
        ptzID: Int,
        ptzPreset: Int?,
        listener: MovePresetListener?
    ) {
        if (isLocalMode) {
            cgiSetting.movePresetModel(ptzID, ptzPreset, listener)
        } else {
            mqttSetting.movePresetModel(ptzID, ptzPreset, listener)
        }
    }

    /**
     * Calibration goes through mqttSetting only, even though preset moves have a local route.
     */
    override fun ptzCalibrate(listener: PtzCalibrateListener?) {
        mqttSetting.ptzCalibrate(listener)
    }

    override fun queryLockUpgradeProgress(listener: QueryLockUpgradeProgressListener?) {
        mqttSetting.queryLockUpgradeProgress(listener)
    }

    /**
     * queryVideoCall is the listener and is forwarded to mqttSetting.
     */
    override fun queryVideoCallState(queryVideoCall: QueryVideoCallStateListener?) {
        mqttSetting.queryVideoCallState(queryVideoCall)
    }

    /**
     * bean may be null and is forwarded unchanged, to cgiSetting for a local device or mqttSetting
     * otherwise.
     */
    override fun rebootCameraSystem(
        bean: FixedTimeRebootBean?,
        rebootCameraListener: RebootCameraListener?
    ) {
        if (isLocalMode) {
            cgiSetting.rebootCameraSystem(bean, rebootCameraListener)
        } else {
            mqttSetting.rebootCameraSystem(bean, rebootCameraListener)
        }
    }

    /**
     * Takes no listener, so this layer gives the caller no result.
     */
    override fun reportVideoCallState(type: Int) {
        mqttSetting.reportVideoCallState(type)
    }

    /**
     * sambaName and node are forwarded as given to mqttSetting.
     */
    override fun searchSambaService(
        sambaName: String,
        node: String,
        addListener: SearchSambaServiceListener?
    ) {
        mqttSetting.searchSambaService(sambaName, node, addListener)
    }

    /**
     * voiceValue and id are both nullable and forwarded as given. Local goes to cgiSetting, others
     * to mqttSetting.
     */
    override fun selectAlarmSound(
        voiceValue: WarningVoiceEnum?,
        id: Int?,
        selectWarningVoiceListener: SelectWarningVoiceListener?
    ) {
        if (isLocalMode) {
            cgiSetting.selectAlarmSound(voiceValue, id, selectWarningVoiceListener)
        } else {
            mqttSetting.selectAlarmSound(voiceValue, id, selectWarningVoiceListener)
        }
    }

    /**
     * Starting a format uses p2pSetting for local or old devices and mqttSetting otherwise.
     * getSDCardFormatProgress uses mqttSetting in all cases, so on a local device the start and
     * the progress poll go through different backends.
     */
    override fun sendSDCardFormat(listener: SdCardFormatListener?) {
        if (isLocalMode || isOldVersion) {
            p2pSetting.sendSDCardFormat(listener)
        } else {
            mqttSetting.sendSDCardFormat(listener)
        }
    }

    /**
     * Both AI voice calls share the SetAiVoiceSettingListener type and use mqttSetting only.
     */
    override fun setAiVoicePackage(url: String, setAiVoiceSettingListener: SetAiVoiceSettingListener?) {
        mqttSetting.setAiVoicePackage(url, setAiVoiceSettingListener)
    }

    /**
     * Each nullable value is passed through without a default, so a null arrives at mqttSetting as
     * null.
     */
    override fun setAiVoiceSetting(
        aiInfraredNightVision: Int?,
        aiSpeed: Int?,
        aiVolume: Int?,
        aiVoice: Int?,
        setAiVoiceSettingListener: SetAiVoiceSettingListener?
    ) {
        mqttSetting.setAiVoiceSetting(
            aiInfraredNightVision,
            aiSpeed,
            aiVolume,
            aiVoice,
            setAiVoiceSettingListener
        )
    }

    /**
     * Alarm-sound schedule: cgiSetting for local, mqttSetting otherwise. scheduleBean is required
     * here, whereas setFillLightMode accepts null.
     */
    override fun setAlarmSoundPeriod(
        scheduleBean: ScheduleBean,
        setAlarmSoundPeriodListener: SetAlarmSoundPeriodListener?
    ) {
        if (isLocalMode) {
            cgiSetting.setAlarmSoundPeriod(scheduleBean, setAlarmSoundPeriodListener)
        } else {
            mqttSetting.setAlarmSoundPeriod(scheduleBean, setAlarmSoundPeriodListener)
        }
    }

    /**
     * pushAlgoType is forwarded unchecked, with no local route.
     */
    override fun setAlgoEffectiveStream(
        pushAlgoType: Int,
        setAlgoEffectiveListener: SetAlgoEffectiveListener?
    ) {
        mqttSetting.setAlgoEffectiveStream(pushAlgoType, setAlgoEffectiveListener)
    }

    /**
     * The anti-flicker type goes to mqttSetting in every mode.
     */
    override fun setAntiFlickerValue(type: Int, setAntiFlickerValueListener: SetAntiFlickerValueListener?) {
        mqttSetting.setAntiFlickerValue(type, setAntiFlickerValueListener)
    }

    /**
     * Autofocus: cgiSetting when local, mqttSetting otherwise. The version is not tested.
     */
    override fun setAutoFocus(state: Int, autoFocusListener: SetAutoFocusListener?) {
        if (isLocalMode) {
            cgiSetting.setAutoFocus(state, autoFocusListener)
        } else {
            mqttSetting.setAutoFocus(state, autoFocusListener)
        }
    }

    /**
     * Three-way route with local checked first: local goes to cgiSetting whatever the version, old
     * non-local devices go to p2pSetting, and the rest go to mqttSetting. Example: isLocalMode
     * true and deviceVersion "-1" still take cgiSetting.
     */
    override fun setAutoTrack(state: Int, autoTrackListener: AutoTrackListener?) {
        if (isLocalMode) {
            cgiSetting.setAutoTrack(state, autoTrackListener)
        } else {
            if (isOldVersion) {
                p2pSetting.setAutoTrack(state, autoTrackListener)
            } else {
                mqttSetting.setAutoTrack(state, autoTrackListener)
            }
        }
    }

    /**
     * Buzzer writes always use p2pSetting. setSoundAlarmSwitch also calls this backend method for
     * local devices.
     */
    override fun setBuzzerStatus(status: Int, setBuzzerStatusListener: SetBuzzerStatusListener?) {
        p2pSetting.setBuzzerStatus(status, setBuzzerStatusListener)
    }

    /**
     * The camera switch and its plan reader both use mqttSetting only.
     */
    override fun setCameraSwitch(cameraSwitch: Int, cameraSwitchListener: CameraSwitchListener?) {
        mqttSetting.setCameraSwitch(cameraSwitch, cameraSwitchListener)
    }

    /**
     * Only the listener is passed, so what the card switch is set to is decided inside
     * mqttSetting.
     */
    override fun setCardSwitch(setCardSwitchListener: SetCardSwitchListener?) {
        mqttSetting.setCardSwitch(setCardSwitchListener)
    }

    override fun setChildModeSwitch(status: Int, setChildModeSwitchListener: SetChildModeSwitchListener?) {
        mqttSetting.setChildModeSwitch(status, setChildModeSwitchListener)
    }

    /**
     * pubCloudState is forwarded unchecked.
     */
    override fun setCloudSwitch(pubCloudState: Int, setCloudSwitchListener: SetCloudSwitchListener?) {
        mqttSetting.setCloudSwitch(pubCloudState, setCloudSwitchListener)
    }

    /**
     * bean may be null. Local devices write cruise settings through cgiSetting, others through
     * mqttSetting.
     */
    override fun setCruiseSettings(bean: CruiseSettingBean?, listener: SetCruiseSettingListener?) {
        if (isLocalMode) {
            cgiSetting.setCruiseSettings(bean, listener)
        } else {
            mqttSetting.setCruiseSettings(bean, listener)
        }
    }

    /**
     * mChanneNumber is typed CruiseSettingBean? and is forwarded in second position exactly as
     * received.
     */
    override fun setCruiseSettingsMulti(
        cruiseSettingBean: CruiseSettingBean?,
        mChanneNumber: CruiseSettingBean?,
        listener: SetCruiseSettingMultiListener?
    ) {
        if (isLocalMode) {
            cgiSetting.setCruiseSettingsMulti(cruiseSettingBean, mChanneNumber, listener)
        } else {
            mqttSetting.setCruiseSettingsMulti(cruiseSettingBean, mChanneNumber, listener)
        }
    }

    /**
     * voicePath may be null and is forwarded as is. customVoiceEnum is not inspected here, and the
     * route depends only on isLocalMode.
     */
    override fun setCustomVoice(
        voiceType: Int,
        voicePath: String?,
        customVoiceEnum: CustomVoiceEnum,
        setVoiceListener: SetCustomVoiceListener?
    ) {
        if (isLocalMode) {
            cgiSetting.setCustomVoice(voiceType, voicePath, customVoiceEnum, setVoiceListener)
        } else {
            mqttSetting.setCustomVoice(voiceType, voicePath, customVoiceEnum, setVoiceListener)
        }
    }

    /**
     * Local or old devices take p2pSetting. Only a non-local device with another version reaches
     * mqttSetting.
     */
    override fun setDetectType(type: Int, detectTypeListener: SetMotionTypeListener?) {
        if (isLocalMode || isOldVersion) {
            p2pSetting.setDetectType(type, detectTypeListener)
        } else {
            mqttSetting.setDetectType(type, detectTypeListener)
        }
    }

    /**
     * Both region arrays may be null. This method neither copies them nor checks their size before
     * forwarding; routing is the same local-or-old test as setDetectType.
     */
    override fun setDetectionArea(
        region: ByteArray?,
        regionInside: ByteArray?,
        detectionTypeEnum: DetectionTypeEnum,
        detectionAreaListener: SetDetectionAreaListener?
    ) {
        if (isLocalMode || isOldVersion) {
            p2pSetting.setDetectionArea(region, regionInside, detectionTypeEnum, detectionAreaListener)
        } else {
            mqttSetting.setDetectionArea(region, regionInside, detectionTypeEnum, detectionAreaListener)
        }
    }

    /**
     * Unlike the other detection setters, this one takes DetectionTypeNewEnum and always uses
     * mqttSetting, so neither flag changes its route.
     */
    override fun setDetectionEvent(
        detectionTypeBean: DetectionTypeBean,
        detectionTypeNewEnum: DetectionTypeNewEnum,
        detectionEventListener: SetDetectionEventListener?
    ) {
        mqttSetting.setDetectionEvent(detectionTypeBean, detectionTypeNewEnum, detectionEventListener)
    }

    /**
     * Local or old devices are split by type: CAR, VOICE and HUMAN_TRACK go to cgiSetting, every
     * other type to p2pSetting. Example: isLocalMode false and deviceVersion "-1" send MOVE to
     * p2pSetting and CAR to cgiSetting.
     */
    override fun setDetectionSensitivity(
        sensibility: Int,
        detectionTypeEnum: DetectionTypeEnum,
        setDetectionSensitivityListener: SetDetectionSensitivityListener?
    ) {
        if (isLocalMode || isOldVersion) {
            when (detectionTypeEnum) {
                DetectionTypeEnum.CAR,
                DetectionTypeEnum.VOICE,
                DetectionTypeEnum.HUMAN_TRACK -> {
                    cgiSetting.setDetectionSensitivity(
                        sensibility,
                        detectionTypeEnum,
                        setDetectionSensitivityListener
                    )
                }

                else -> {
                    p2pSetting.setDetectionSensitivity(
                        sensibility,
                        detectionTypeEnum,
                        setDetectionSensitivityListener
                    )
                }
            }
        } else {
            // Only non-local devices whose version is not "-1" get here, and they send every type,
            // including CAR, VOICE and HUMAN_TRACK, through mqttSetting.
            mqttSetting.setDetectionSensitivity(
                sensibility,
                detectionTypeEnum,
                setDetectionSensitivityListener
            )
        }
    }

    /**
     * lowBattery and lowElectric are forwarded in that order to mqttSetting.
     */
    override fun setDetectionSensitivityLock(
        lowBattery: Int,
        lowElectric: Int,
        detectionSensitivityLockListener: SetDetectionSensitivityLockListener?
    ) {
        mqttSetting.setDetectionSensitivityLock(lowBattery, lowElectric, detectionSensitivityLockListener)
    }

    /**
     * Routing depends on mode, version and type. Each branch returns early, so exactly one backend
     * is called.
     */
    override fun setDetectionSwitch(
        detectionSwitch: Int,
        detectionTypeEnum: DetectionTypeEnum,
        openCloseListener: SetDetectionSwitchListener?
    ) {
        // In local mode the type decides the backend: MOVE, PET and CRY go to p2pSetting, and the
        // six types in the next group go to cgiSetting. A type in neither group skips both returns
        // and continues to the checks below.
        if (isLocalMode) {
            when (detectionTypeEnum) {
                DetectionTypeEnum.MOVE,
                DetectionTypeEnum.PET,
                DetectionTypeEnum.CRY -> {
                    p2pSetting.setDetectionSwitch(detectionSwitch, detectionTypeEnum, openCloseListener)
                    return
                }

                DetectionTypeEnum.PACKAGE,
                DetectionTypeEnum.HUMAN,
                DetectionTypeEnum.CAR,
                DetectionTypeEnum.FACE,
                DetectionTypeEnum.VOICE,
                DetectionTypeEnum.HUMAN_TRACK -> {
                    cgiSetting.setDetectionSwitch(
                        detectionSwitch,
                        detectionTypeEnum,
                        openCloseListener
                    )
                    return
                }
            }
        }

        // Reached for non-local devices and for any local type not listed above. On an old device
        // only MOVE goes to p2pSetting; other types, such as HUMAN, fall through to mqttSetting.
        // setDetectionSensitivity differs: there, old devices never reach mqttSetting.
        if (isOldVersion) {
            if (detectionTypeEnum == DetectionTypeEnum.MOVE) {
                p2pSetting.setDetectionSwitch(detectionSwitch, detectionTypeEnum, openCloseListener)
                return
            }
        }
        // The default for remote new-version devices and for every case not handled above.
        mqttSetting.setDetectionSwitch(detectionSwitch, detectionTypeEnum, openCloseListener)
    }

    /**
     * Takes no argument and no listener. The request is handed to mqttSetting, and no result is
     * reported here.
     */
    override fun setDevNoRelays() {
        mqttSetting.setDevNoRelays()
    }

    /**
     * The status value goes to mqttSetting in every mode.
     */
    override fun setDismantleAlarmSwitch(status: Int, setDismantleAlarmSwitchListener: SetDismantleAlarmSwitchListener?) {
        mqttSetting.setDismantleAlarmSwitch(status, setDismantleAlarmSwitchListener)
    }

    /**
     * ringMode and ringValue are both Ints and are forwarded in this order.
     */
    override fun setDoorbellRingAttr(
        ringMode: Int,
        ringValue: Int,
        listener: SetDoorbellAttrListener?
    ) {
        mqttSetting.setDoorbellRingAttr(ringMode, ringValue, listener)
    }

    /**
     * facePicRam, facePicMd5, faceUrl, buzSn and userId are all Strings, so their order here must
     * match mqttSetting's parameters exactly.
     */
    override fun setFaceAuth(
        facePicRam: String,
        facePicMd5: String,
        faceUrl: String,
        buzSn: String,
        userId: String,
        faceAuthListener: SetFaceAuthListener?
    ) {
        mqttSetting.setFaceAuth(facePicRam, facePicMd5, faceUrl, buzSn, userId, faceAuthListener)
    }

    /**
     * scheduleBean may be null. Fill-light mode has no local route.
     */
    override fun setFillLightMode(
        mode: Int,
        scheduleBean: ScheduleBean?,
        setFillLightModeListener: SetFillLightModeListener?
    ) {
        mqttSetting.setFillLightMode(mode, scheduleBean, setFillLightModeListener)
    }

    /**
     * Flash schedule: cgiSetting for local, mqttSetting otherwise.
     */
    override fun setFlashPlanTimePeriod(
        scheduleBean: ScheduleBean,
        setFlashPlanTimePeriodListener: SetFlashPlanTimePeriodListener?
    ) {
        if (isLocalMode) {
            cgiSetting.setFlashPlanTimePeriod(scheduleBean, setFlashPlanTimePeriodListener)
        } else {
            mqttSetting.setFlashPlanTimePeriod(scheduleBean, setFlashPlanTimePeriodListener)
        }
    }

    /**
     * flip is nullable and passed through. Local or old devices use p2pSetting, the rest
     * mqttSetting.
     */
    override fun setFlipMirror(
        flipMirrorEnum: FlipMirrorEnum,
        flip: Boolean?,
        flipListener: FlipMirrorListener?
    ) {
        if (isLocalMode || isOldVersion) {
            p2pSetting.setFlipMirror(flipMirrorEnum, flip, flipListener)
        } else {
            mqttSetting.setFlipMirror(flipMirrorEnum, flip, flipListener)
        }
    }

    override fun setGbtData(bean: GbtDataBean, setGbtResultListener: SetGbtResultListener?) {
        mqttSetting.setGbtData(bean, setGbtResultListener)
    }

    /**
     * mode and both offsets go to mqttSetting unchanged, with no range check here.
     */
    override fun setIntelligentCorrectionHand(
        mode: Int,
        offsetX: Int,
        offsetY: Int,
        listener: SetIntelligentCorrectionHandListener?
    ) {
        mqttSetting.setIntelligentCorrectionHand(mode, offsetX, offsetY, listener)
    }

    /**
     * aiType and awbParam1 are forwarded as given. Correction setup has no local route.
     */
    override fun setIntelligentCorrectionInit(
        aiType: Int,
        awbParam1: Int,
        listener: SetIntelligentCorrectionInitListener?
    ) {
        mqttSetting.setIntelligentCorrectionInit(aiType, awbParam1, listener)
    }

    /**
     * aiMode is forwarded unchecked to mqttSetting.
     */
    override fun setIntelligentLinkageSwitch(
        aiMode: Int,
        setIntelligentLinkSwitchListener: SetIntelligentLinkSwitchListener?
    ) {
        mqttSetting.setIntelligentLinkageSwitch(aiMode, setIntelligentLinkSwitchListener)
    }

    /**
     * All six arguments are forwarded in order. lcdWallpaperId and lcdWallpaperUrl are both
     * Strings, so swapping them would still compile.
     */
    override fun setLcdDisplay(
        state: Int,
        index: Int,
        lcdWallpaperId: String,
        lcdWallpaperUrl: String,
        wallpaperType: Int,
        setLcdDisplayListener: SetLcdDisplayListener?
    ) {
        mqttSetting.setLcdDisplay(state, index, lcdWallpaperId, lcdWallpaperUrl, wallpaperType, setLcdDisplayListener)
    }

    /**
     * Same three-way order as setAutoTrack: local first to cgiSetting, then old devices to
     * p2pSetting, else mqttSetting.
     */
    override fun setLedStatus(openClose: Int, ledStateListener: LedStatusListener?) {
        if (isLocalMode) {
            cgiSetting.setLedStatus(openClose, ledStateListener)
        } else {
            if (isOldVersion) {
                p2pSetting.setLedStatus(openClose, ledStateListener)
            } else {
                mqttSetting.setLedStatus(openClose, ledStateListener)
            }
        }
    }

    /**
     * Local devices use p2pSetting here, not cgiSetting as the other light setters do. Remote
     * devices use mqttSetting, and the version is not checked.
     */
    override fun setLightBrightness(
        alarmLight: Int,
        invadeAlarm: Int,
        brightness: Int,
        listener: SetLightBrightnessListener?
    ) {
        if (isLocalMode) {
            p2pSetting.setLightBrightness(alarmLight, invadeAlarm, brightness, listener)
        } else {
            mqttSetting.setLightBrightness(alarmLight, invadeAlarm, brightness, listener)
        }
    }

    /**
     * Light schedule: cgiSetting for local, mqttSetting otherwise.
     */
    override fun setLightModeSchedule(lightScheduleBean: LightScheduleBean, setLightPatternTimeListener: SetLightPatternTimeListener?) {
        if (isLocalMode) {
            cgiSetting.setLightModeSchedule(lightScheduleBean, setLightPatternTimeListener)
        } else {
            mqttSetting.setLightModeSchedule(lightScheduleBean, setLightPatternTimeListener)
        }
    }

    /**
     * Light pattern follows the same local/remote split.
     */
    override fun setLightPattern(status: Int, setLightPatternListener: SetLightPatternListener?) {
        if (isLocalMode) {
            cgiSetting.setLightPattern(status, setLightPatternListener)
        } else {
            mqttSetting.setLightPattern(status, setLightPatternListener)
        }
    }

    /**
     * Light period: cgiSetting for local, mqttSetting otherwise. scheduleBean is required.
     */
    override fun setLightTimePeriod(scheduleBean: ScheduleBean, setLightTimePeriodListener: SetLightTimePeriodListener?) {
        if (isLocalMode) {
            cgiSetting.setLightTimePeriod(scheduleBean, setLightTimePeriodListener)
        } else {
            mqttSetting.setLightTimePeriod(scheduleBean, setLightTimePeriodListener)
        }
    }

    /**
     * Every door-lock setter from here through setLockScreenSettings uses mqttSetting alone.
     */
    override fun setLockDoorRecordMode(
        recordMode: Int,
        recordDuration: Int,
        lockDoorRecordModeListener: LockDoorRecordModeListener?
    ) {
        mqttSetting.setLockDoorRecordMode(recordMode, recordDuration, lockDoorRecordModeListener)
    }

    override fun setLockNightModel(
        nightMode: Int,
        nightLevel: Int,
        setLockNightModelListener: SetLockNightModelListener?
    ) {
        mqttSetting.setLockNightModel(nightMode, nightLevel, setLockNightModelListener)
    }

    /**
     * downloadUrl and voiceId are forwarded untouched with remindSwitch.
     */
    override fun setLockOutDoorRemind(
        remindSwitch: Int,
        voiceId: Int,
        downloadUrl: String,
        setLockOutDoorRemindListener: SetLockOutDoorRemindListener?
    ) {
        mqttSetting.setLockOutDoorRemind(remindSwitch, voiceId, downloadUrl, setLockOutDoorRemindListener)
    }

    /**
     * The three push flags are passed in this fixed order.
     */
    override fun setLockPushSwitch(
        ringing: Int,
        unlockRequest: Int,
        emergencyAlarm: Int,
        setLockPushSwitchListener: SetLockPushSwitchListener?
    ) {
        mqttSetting.setLockPushSwitch(ringing, unlockRequest, emergencyAlarm, setLockPushSwitchListener)
    }

    override fun setLockPushTypeSwitch(pushType: Int, setLockPushTypeListener: SetLockPushTypeListener?) {
        mqttSetting.setLockPushTypeSwitch(pushType, setLockPushTypeListener)
    }

    override fun setLockScreenSettings(
        state: Int,
        ringtone: Int,
        setLockScreenSettingsListener: SetLockScreenSettingsListener?
    ) {
        mqttSetting.setLockScreenSettings(state, ringtone, setLockScreenSettingsListener)
    }

    /**
     * invadeExtraRecording is forwarded with a listener type from the iface package.
     */
    override fun setLowBatteryStopRecordStatus(
        invadeExtraRecording: Int,
        lowBatteryStopRecordStatusListener: LowBatteryStopRecordStatusListener?
    ) {
        mqttSetting.setLowBatteryStopRecordStatus(invadeExtraRecording, lowBatteryStopRecordStatusListener)
    }

    /**
     * ssid and pwd are forwarded as given. This layer does not check them.
     */
    override fun setMiFi(
        mifiEabled: Int,
        ssid: String,
        pwd: String,
        setMifiListener: SetMifiListener?
    ) {
        mqttSetting.setMiFi(mifiEabled, ssid, pwd, setMifiListener)
    }

    /**
     * Takes CommonScheduleBean and the Old listener type and uses mqttSetting only.
     * setPushPlanTimePeriod takes ScheduleBean and MsgPushScheduleListener and has a local route.
     */
    override fun setMsgPushSchedule(
        scheduleEnabled: Int,
        scheduleBean: CommonScheduleBean,
        msgPushScheduleOldListener: MsgPushScheduleOldListener?
    ) {
        mqttSetting.setMsgPushSchedule(scheduleEnabled, scheduleBean, msgPushScheduleOldListener)
    }

    /**
     * The PIR switch and sensitivity go together to mqttSetting.
     */
    override fun setPirOn(pirSwitch: Int, pirSensitivity: Int, setPirOnListener: SetPirOnListener?) {
        mqttSetting.setPirOn(pirSwitch, pirSensitivity, setPirOnListener)
    }

    /**
     * The three parameter beans are nullable and all are passed together with mode. This method
     * does not choose among them by mode.
     */
    override fun setPowerMode(
        mode: Int,
        aovParamBean: AovParamBean?,
        superSaveParamBean: SuperSaveParamBean?,
        liveSaveParamBean: LiveSaveParamBean?,
        setPowerListener: SetPowerModeListener?
    ) {
        mqttSetting.setPowerMode(mode, aovParamBean, superSaveParamBean, liveSaveParamBean, setPowerListener)
    }

    /**
     * practiceBean is a nullable ScheduleBean and is forwarded as is.
     */
    override fun setPrivacyMask(
        status: Int,
        practiceBean: ScheduleBean?,
        setPrivacyMaskListener: SetPrivacyMaskListener?
    ) {
        mqttSetting.setPrivacyMask(status, practiceBean, setPrivacyMaskListener)
    }

    /**
     * types is forwarded unchecked to mqttSetting.
     */
    override fun setPushAlarmType(
        types: Int,
        setPushListener: SetMessagePushTypeListener?
    ) {
        mqttSetting.setPushAlarmType(types, setPushListener)
    }

    /**
     * Push schedule: cgiSetting for local, mqttSetting otherwise.
     */
    override fun setPushPlanTimePeriod(
        scheduleEnabled: Int,
        scheduleBean: ScheduleBean,
        listener: MsgPushScheduleListener?
    ) {
        if (isLocalMode) {
            cgiSetting.setPushPlanTimePeriod(scheduleEnabled, scheduleBean, listener)
        } else {
            mqttSetting.setPushPlanTimePeriod(scheduleEnabled, scheduleBean, listener)
        }
    }

    /**
     * state goes to mqttSetting in every mode.
     */
    override fun setQuickReplyState(state: Int, setQuickReplyListener: SetQuickReplyListener?) {
        mqttSetting.setQuickReplyState(state, setQuickReplyListener)
    }

    /**
     * Recording parameters go to p2pSetting on local devices rather than cgiSetting.
     * setRecordType, below, uses cgiSetting instead.
     */
    override fun setRecParameterExt(setRecTimeBean: SetRecTimeBean, setRecTimeListener: RecTimeListener?) {
        if (isLocalMode) {
            p2pSetting.setRecParameterExt(setRecTimeBean, setRecTimeListener)
        } else {
            mqttSetting.setRecParameterExt(setRecTimeBean, setRecTimeListener)
        }
    }

    /**
     * Stream choice: p2pSetting for local, mqttSetting otherwise. The version is ignored.
     */
    override fun setRecStream(stream: Int, recStreamListener: RecStreamListener?) {
        if (isLocalMode) {
            p2pSetting.setRecStream(stream, recStreamListener)
        } else {
            mqttSetting.setRecStream(stream, recStreamListener)
        }
    }

    /**
     * index is forwarded unchecked. Local goes to cgiSetting.
     */
    override fun setRecordType(index: Int, setRecTypeListener: SetRecTypeListener?) {
        if (isLocalMode) {
            cgiSetting.setRecordType(index, setRecTypeListener)
        } else {
            mqttSetting.setRecordType(index, setRecTypeListener)
        }
    }

    /**
     * state and relay are both Ints and are forwarded in this order.
     */
    override fun setRelaySwitch(
        state: Int,
        relay: Int,
        setRelayListener: SetRelayListener?
    ) {
        mqttSetting.setRelaySwitch(state, relay, setRelayListener)
    }

    /**
     * node and state go to mqttSetting. The Samba store calls have no local route.
     */
    override fun setSambaStorePath(node: String, state: Int, sambaStorePathListener: SetSambaStorePathListener?) {
        mqttSetting.setSambaStorePath(node, state, sambaStorePathListener)
    }

    override fun setSambaStoreSwitch(state: Int, sambaStoreSwitchListener: SetSambaStoreSwitchListener?) {
        mqttSetting.setSambaStoreSwitch(state, sambaStoreSwitchListener)
    }

    /**
     * sambaTime is forwarded without a range check.
     */
    override fun setSambaStoreTime(
        sambaTime: Int,
        sambaStoreTimeListener: SetSambaStoreTimeListener?
    ) {
        mqttSetting.setSambaStoreTime(sambaTime, sambaStoreTimeListener)
    }

    /**
     * password goes to cgiSetting for local devices and to mqttSetting otherwise.
     * setSecurityEnhanceSwitch always uses mqttSetting.
     */
    override fun setSecurityEnhancePwd(
        password: String,
        securityEnhancePwdListener: ModifySecurityPasswordListener?
    ) {
        if (isLocalMode) {
            cgiSetting.setSecurityEnhancePwd(password, securityEnhancePwdListener)
        } else {
            mqttSetting.setSecurityEnhancePwd(password, securityEnhancePwdListener)
        }
    }

    override fun setSecurityEnhanceSwitch(
        securityEnhanceSwitch: Int,
        securityEnhanceListener: SecurityEnhancedSwitchListener?
    ) {
        mqttSetting.setSecurityEnhanceSwitch(securityEnhanceSwitch, securityEnhanceListener)
    }

    /**
     * alarmType and alerSoundId are forwarded in order to mqttSetting.
     */
    override fun setSelectAlarmSoundValue(
        alarmType: Int,
        alerSoundId: Int,
        setAlarmSoundListener: SetAlarmSoundListener?
    ) {
        mqttSetting.setSelectAlarmSoundValue(alarmType, alerSoundId, setAlarmSoundListener)
    }

    /**
     * The shutdown schedule has no local route. scheduleEnabled and scheduleBean travel together.
     */
    override fun setShuttingDownTimePeriod(
        scheduleEnabled: Int,
        scheduleBean: ScheduleBean,
        setShuttingDownTimePeriodListener: SetShuttingDownTimePeriodListener?
    ) {
        mqttSetting.setShuttingDownTimePeriod(scheduleEnabled, scheduleBean, setShuttingDownTimePeriodListener)
    }

    /**
     * mqttSetting is called in every mode. In local mode, p2pSetting.setBuzzerStatus is called
     * first with the same switchValue and the caller's listener wrapped in
     * SetSoundAlarmSwitchBuzzerListener, so one call to a local device produces two backend calls.
     */
    override fun setSoundAlarmSwitch(switchValue: Int, setSoundAlarmSwitchListener: SetSoundAlarmSwitchListener?) {
        if (isLocalMode) {
            p2pSetting.setBuzzerStatus(switchValue, SetSoundAlarmSwitchBuzzerListener(setSoundAlarmSwitchListener))
        }
        mqttSetting.setSoundAlarmSwitch(switchValue, setSoundAlarmSwitchListener)
    }

    /**
     * types is forwarded to mqttSetting in every mode.
     */
    override fun setSoundAlarmType(types: Int, setSoundAlarmTypeListener: SetSoundAlarmTypeListener?) {
        mqttSetting.setSoundAlarmType(types, setSoundAlarmTypeListener)
    }

    /**
     * Strobe mode: cgiSetting for local, mqttSetting otherwise.
     */
    override fun setStrobeLightMode(strobeLightValue: Int, setStrobeLightModeListener: SetStrobeLightModeListener?) {
        if (isLocalMode) {
            cgiSetting.setStrobeLightMode(strobeLightValue, setStrobeLightModeListener)
        } else {
            mqttSetting.setStrobeLightMode(strobeLightValue, setStrobeLightModeListener)
        }
    }

    /**
     * The strobe switch uses the same local/remote split.
     */
    override fun setStrobeLightSwitch(status: Int, setStrobeLightSwitchListener: SetStrobeLightSwitchListener?) {
        if (isLocalMode) {
            cgiSetting.setStrobeLightSwitch(status, setStrobeLightSwitchListener)
        } else {
            mqttSetting.setStrobeLightSwitch(status, setStrobeLightSwitchListener)
        }
    }

    /**
     * Only the version is tested: old devices use p2pSetting and all others mqttSetting, even in
     * local mode. Example: isLocalMode true with any version other than "-1" still goes to
     * mqttSetting.
     */
    override fun setTimeZone(timeZoneValue: String, setTimeZoneListener: SetTimeZoneListener?) {
        if (isOldVersion) {
            p2pSetting.setTimeZone(timeZoneValue, setTimeZoneListener)
        } else {
            mqttSetting.setTimeZone(timeZoneValue, setTimeZoneListener)
        }
    }

    /**
     * Video plan: cgiSetting for local, mqttSetting otherwise.
     */
    override fun setVideoPlanTimePeriod(
        scheduleEnabled: Int,
        scheduleBean: ScheduleBean,
        setVideoPlanTimePeriodListener: SetVideoPlanTimePeriodListener?
    ) {
        if (isLocalMode) {
            cgiSetting.setVideoPlanTimePeriod(scheduleEnabled, scheduleBean, setVideoPlanTimePeriodListener)
        } else {
            mqttSetting.setVideoPlanTimePeriod(scheduleEnabled, scheduleBean, setVideoPlanTimePeriodListener)
        }
    }

    /**
     * sign is forwarded unchecked to whichever backend the mode selects.
     */
    override fun setVideoRedMark(
        sign: Int,
        setRecRedMarkListener: SetRecRedMarkListener?
    ) {
        if (isLocalMode) {
            cgiSetting.setVideoRedMark(sign, setRecRedMarkListener)
        } else {
            mqttSetting.setVideoRedMark(sign, setRecRedMarkListener)
        }
    }

    /**
     * Warm light: cgiSetting for local, mqttSetting otherwise.
     */
    override fun setWarmLight(status: Int, setWarmLightListener: SetWarmLightListener?) {
        if (isLocalMode) {
            cgiSetting.setWarmLight(status, setWarmLightListener)
        } else {
            mqttSetting.setWarmLight(status, setWarmLightListener)
        }
    }

    /**
     * Local devices use p2pSetting and remote ones mqttSetting. The value arrives as hdrModeValue.
     */
    override fun setWdrModeSwitch(
        hdrModeValue: Int,
        wdrModeSwitchListener: SetWdrModeListener?
    ) {
        if (isLocalMode) {
            p2pSetting.setWdrModeSwitch(hdrModeValue, wdrModeSwitchListener)
        } else {
            mqttSetting.setWdrModeSwitch(hdrModeValue, wdrModeSwitchListener)
        }
    }

    /**
     * The web-live password goes only through mqttSetting, unlike setSecurityEnhancePwd, which has
     * a local route.
     */
    override fun setWebLivePassword(password: String, setWebLivePasswordListener: SetWebLivePasswordListener?) {
        mqttSetting.setWebLivePassword(password, setWebLivePasswordListener)
    }

    /**
     * mode, ssid and password are forwarded in order. There is no local route, so a device in
     * local mode also gets this request through mqttSetting.
     */
    override fun setWifiWithSSID(mode: Int, ssid: String, password: String, setWifiListener: SetWifiListener?) {
        mqttSetting.setWifiWithSSID(mode, ssid, password, setWifiListener)
    }

    /**
     * type is forwarded unchecked.
     */
    override fun setZoomValue(type: Int, setZoomValueListener: SetZoomValueListener?) {
        mqttSetting.setZoomValue(type, setZoomValueListener)
    }

    /**
     * md5 and sha256 are forwarded as given and are not verified here. timing may be null.
     */
    override fun updateFirmwareVersion(
        urlPath: String,
        version: String,
        md5: String,
        sha256: String,
        timing: SubVersion?,
        updateFirmwareListener: UpdateFirmwareListener?
    ) {
        mqttSetting.updateFirmwareVersion(urlPath, version, md5, sha256, timing, updateFirmwareListener)
    }

    /**
     * Only the listener is passed. Waking the lock uses mqttSetting in every mode.
     */
    override fun wakeUpLockDoor(wakeUpLockDoorListener: WakeUpLockDoorListener?) {
        mqttSetting.wakeUpLockDoor(wakeUpLockDoorListener)
    }

}
