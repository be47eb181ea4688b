/*
 * Declares the contract for configuring and querying a device: each member takes plain values or
 * bean objects that describe one setting or query. Every member returns Unit, so outcomes and
 * queried values can only reach the caller through the listener object passed in. Listeners are
 * nullable throughout, but only some members give them a default of null; the rest make callers
 * pass a listener or an explicit null. The interface holds no state and sets no call order. Which
 * device a call reaches, and how the shared state that choice needs is kept, is left entirely to
 * implementations. Kotlin lets the defaults declared here carry over to every implementation, and
 * an overriding function may not declare defaults of its own.
 */
package com.belvirex.androidmysdk.setting.iface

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

/**
 * Members come in three groups: setters that push a value or bean, getters named get… or
 * commandGet… that deliver data only through their listener, and a few calls that take no listener
 * at all. Those are initDeviceSetting, reportVideoCallState and setDevNoRelays, so a caller gets
 * no callback from them. Default argument values only work for Kotlin callers; Java code calling
 * through this interface has to pass every parameter, including each null listener. Any
 * implementation must provide a body for every member, because none of them has a default body
 * here.
 */
interface MYSettingInterface {
    /**
     * This is the only member that takes a MYDeviceInfo. The other members identify their target
     * by at most a channel, sensorId, index or list of beans. So if an implementation needs the
     * device description to send its commands, this call is the only way the interface gives it
     * that. No listener is taken, so the caller learns nothing about whether setup worked from
     * this call itself.
     */
    fun initDeviceSetting(info: MYDeviceInfo)
    /**
     * 添加门锁临时密码
     */
    fun addLockTempPwd(
        sensorId: Int,
        pwdType: String,
        pwds: String,
        schedule: LockPwdSchedule,
        listener: AddLockTempPwdListener? = null)

    /**
     * The nullable index has a default of 0 and comes before the required pointName. A Kotlin
     * caller that leaves out index must therefore pass pointName by name, for example
     * addPresetPoint(pointName = "door"). A plain addPresetPoint("door") does not compile, because
     * the String would bind to the Int? slot. Calling with index = null is allowed and is a
     * different input from the default 0, so implementations see null only when the caller writes
     * it out. Unlike modifyPresetModel and movePresetModel, this member has no channel parameter.
     * Existing points are read back through getPresetData or getPresetDataMulti.
     */
    fun addPresetPoint(index:Int? = 0,pointName: String, listener: AddPresetListener? = null)

    /**
     * The user name and password go in as plain String parameters, together with the service name
     * and path. Nothing in this contract checks them for empty or blank values, so such checks
     * belong to callers or implementations. The listener has no default, and the same is true of
     * every Samba member in this interface (getSambaServiceList, getSambaService,
     * modifySambaService, searchSambaService, deleteSambaService and the four store-config calls).
     * Callers must always supply an argument there, even if it is null. Later modify and delete
     * calls name the service by a String, so the value passed as service here is what those calls
     * would have to match.
     */
    fun addSambaService(service: String, user: String, password: String, path: String, listener: AddSambaServiceListener?)

    /**
     * No argument describes the sensor being added, so whatever the add yields can only reach the
     * caller through AddSensorListener. With the default null listener, this call alone tells the
     * caller nothing about the outcome. getSensor is the member here that delivers sensor data,
     * and deleteSensor takes Sensor433Bean items. So the beans a caller passes to deleteSensor
     * have to come from somewhere other than this call's arguments.
     */
    fun addSensor(listener: AddSensorListener? = null)

    /**
     * The only argument is a listener, and it has no default. Kotlin callers must write
     * clearHistoryVideo(null) to ignore the result; they cannot call it with empty parentheses.
     * The call carries no channel, date or range, so the contract gives a caller no way to limit
     * what is cleared. Any such limit would have to come from state the implementation already
     * holds.
     */
    fun clearHistoryVideo(listener: ClearHistoryVideoListener?)

    /**
     * 设置隐私遮挡
     * @param switch Int 0:关闭，1:打开
     * @param listener SetPrivacyMaskListener?
     */
    fun setPrivacyMask(
        switch: Int,
        schedule: ScheduleBean? = null,
        listener: SetPrivacyMaskListener? = null
    )

    /** 设置报警音时间段 **/
    fun setAlarmSoundPeriod(bean: ScheduleBean, listener: SetAlarmSoundPeriodListener? = null)

    /** 设置闪光灯计划时间段 **/
    fun setFlashPlanTimePeriod(bean: ScheduleBean, listener: SetFlashPlanTimePeriodListener? = null)

    /** 设置灯光时间段 **/
    fun setLightTimePeriod(bean: ScheduleBean, listener: SetLightTimePeriodListener? = null)

    /**
     * 设置自动跟踪
     * @param switch Int 0:关闭，1:打开
     */
    fun setAutoTrack(switch: Int, listener: AutoTrackListener? = null)

    /**
     * 设置云存储开关
     * @param switch Int 0:关闭，1:打开
     * @param listener SetCloudSwitchListener?
     */
    fun setCloudSwitch(switch: Int, listener: SetCloudSwitchListener? = null)

    /**
     * 设置继电器开关
     * @param state Int
     * @param listener SetRelayListener?
     */
    fun setRelaySwitch(state: Int, mode: Int, listener: SetRelayListener? = null)


    /**
     * 选择报警音
     */
    fun selectAlarmSound(type: WarningVoiceEnum? = null, index: Int? = null, listener: SelectWarningVoiceListener? = null)

    /** 设置报警音的值 **/
    fun setSelectAlarmSoundValue(type: Int, value: Int = 0, listener: SetAlarmSoundListener? = null)


    /**
     * 设置实时状态灯模式
     * @param status Int 0:灯关闭，1:灯常亮，2:报警闪烁，3:呼吸
     * @param listener LedStatusListener?
     */
    fun setLedStatus(status: Int, listener: LedStatusListener? = null)

    /**
     * 设置实时流切换
     * @param streamType Int 0:高清，1:标清
     * @param listener RecStreamListener?
     */
    fun setRecStream(streamType: Int,listener: RecStreamListener? = null)

    /**
     * 设置录像参数
     * @param listener RecTimeListener?
     */
    fun setRecParameterExt(bean : SetRecTimeBean,listener: RecTimeListener? = null)

    /**
     * 设置摄像头开关
     */
    fun setCameraSwitch(value:Int,listener: CameraSwitchListener? = null)

    /**
     * 设置消息推送计划时间段
     */
    fun setPushPlanTimePeriod(sensorId:Int,scheduleBean: ScheduleBean, listener: MsgPushScheduleListener? = null)

    /** 设置计划录像时间段 **/
    fun setVideoPlanTimePeriod(channel: Int, bean: ScheduleBean, listener: SetVideoPlanTimePeriodListener? = null)

    /** 设置定时关机时间段 **/
    fun setShuttingDownTimePeriod(channel: Int, bean: ScheduleBean, listener: SetShuttingDownTimePeriodListener? = null)

    /**
     * 设置消息推送计划
     * @param index Int 設備id
     * @param listener MsgPushScheduleOldListener？監聽器
     */
    fun setMsgPushSchedule(index: Int, em: CommonScheduleBean, listener: MsgPushScheduleOldListener? = null)

    /** 设置消息推送报警类型 **/
    fun setPushAlarmType(type: Int, listener: SetMessagePushTypeListener? = null)

    /** 设置动检灵敏度 **/
    fun setDetectionSensitivity(value:Int, type: DetectionTypeEnum, listener :SetDetectionSensitivityListener? = null)

    /** 设置侦测开关 **/
    fun setDetectionSwitch(value:Int, type: DetectionTypeEnum, listener :SetDetectionSwitchListener? = null)


    /** 设置侦测区域 **/
    fun setDetectionArea(region:ByteArray?,shelter:ByteArray?,type : DetectionTypeEnum,listener:SetDetectionAreaListener? = null)

    /** 设置侦测事件 **/
    fun setDetectionEvent(bean : DetectionTypeBean, typeEnum: DetectionTypeNewEnum, listener: SetDetectionEventListener? = null)

    /** 设置侦测类型 **/
    fun setDetectType(type: Int, listener: SetMotionTypeListener? = null)

/** 设置门锁侦测灵敏度 */
fun setDetectionSensitivityLock(motion:Int, human:Int, listener: SetDetectionSensitivityLockListener? = null)

/** 设置低电量停止录像状态 */
fun setLowBatteryStopRecordStatus(value :Int, listener:LowBatteryStopRecordStatusListener ? = null)

/** 设置插卡状态 */
fun setCardSwitch(listener: SetCardSwitchListener? = null)

/** 设置夜视模式：自动、彩色、夜视 */
fun setLightPattern(mode:Int, listener:SetLightPatternListener? = null)

/** 设置可视门铃属性 */
fun setDoorbellRingAttr(ringMode:Int, ringValue:Int, listener:SetDoorbellAttrListener? = null)

/**
 * 设置可视门铃电源管理，下发此命令后连接立即断开
 * @param mode Int 功耗模式 3:Aov模式(低功耗) 4:超低功功耗 5:超待机 6:直播保活  8:关机
 */
fun setPowerMode(
    mode: Int,
    aov: AovParamBean? = null,
    superSave: SuperSaveParamBean? = null,
    live: LiveSaveParamBean? = null,
    listener: SetPowerModeListener?
)

/** 设置可视门铃快速回复状态 */
fun setQuickReplyState(state :Int ,listener: SetQuickReplyListener? = null)

/** 设置人脸授权 */
fun setFaceAuth(facePicRam:String,facePicMd5:String, faceUrl:String, buzSn:String, userId:String, listener: SetFaceAuthListener? = null)

/** 人脸推送设置 */
fun facePushSetting(switch: Int, faces: List<PushFace>, listener: FacePushListener?)

/** 是否开启拆机报警 0:关闭 1:开启 */
fun setDismantleAlarmSwitch(status:Int, listener: SetDismantleAlarmSwitchListener? = null)

/** 设置可视门铃工作模式 0:PIR关 1:PIR开 */
fun setPirOn(pirSwitch:Int, pirSensitivity:Int, listener: SetPirOnListener? = null)

/** 删除人脸 */
fun deleteFaceId( faceIds:List<Int>,listener :DeleteFaceIdsListener? = null)


/**
 * 唤醒锁设备
 */
fun wakeUpLockDoor( listener: WakeUpLockDoorListener? = null)


/**
 * 门锁设备保活
 * @param interval Int 间隔 （秒，范围：30-180）
 */
fun keepAliveLockDoor(interval: Int = 30,listener: KeepAliveLockDoorListener? = null)

/**
 * 设置门锁夜间模式状态
 * @param nightMode Int 门锁夜间模式状态: 0=关闭; 1=打开; 2=后台控制
 */
fun setLockNightModel(nightMode: Int, nightLevel: Int, listener: SetLockNightModelListener? = null)

/**
 * 设置门锁录像模式
 */
fun setLockDoorRecordMode(recordMode: Int, recordDuration: Int, listener: LockDoorRecordModeListener? = null)

/**
 * 设置门锁按键静音状态
 * @param status Int 按键静音状态: 0=静音; 1=打开; 2=正常
 */
fun setLockScreenSettings(language:Int,status: Int,listener: SetLockScreenSettingsListener? = null)

/**
 * 子设备通信设置
 * @param connType Int 通信方式: 0=wifi; 1=384M; 2=868M
 */
fun lockCommunicationSet(connType: Int,listener: LockCommunicationSetListener? = null)

/**
 * 设置门锁子设备儿童模式
 * @param status Int 门锁儿童模式状态: 0=打开; 1=关闭
 */
fun setChildModeSwitch(status: Int,listener: SetChildModeSwitchListener? = null)

/**
 * 设置门锁推送类型绑定
 * @param pushType Int 门锁报警推送绑定类型: 0=单独推送; 1=推送给主设备(CPE本身)
 */
fun setLockPushTypeSwitch(pushType: Int,listener: SetLockPushTypeListener?)

/**
 * 设置门锁遗留物检测(锁离开用户锁定)
 * @param remindSwitch Int 遗留物检测状态:  0=打开; 1=关闭
 */
fun setLockOutDoorRemind(remindSwitch:Int,voiceId:Int,downloadUrl:String,listener: SetLockOutDoorRemindListener? = null)

/**
 * 删除门锁子设备用户/密码ID
 * @param type Int 删除类型  1：密码ID ; 3：取消临时密码 ; 0x11：用户ID
 * @param userId IntArray 用户ID
 * @param pwdId Long 密码ID
 * @param flag Int 0:删除单个;  1: 删除多个; 2: 删除全部（除开管理员）
 */
fun deleteLockUserPwdId(type:Int, userId:IntArray, pwdId:Long, flag:Int, listener:DeleteLockUserPwdIdListener? = null)

/**
 * 设置门锁推送选项
 * @param type Int 告警类型:0x01:手势识别告警; 0x02:系统操作告警; 0x03:胁迫告警; 0x04:警报; 0x05:无效指纹告警; 0x06:无效密码告警;
 * @param push Int 推送类型: 0=打开; 1=关闭
 * @param video Int 视频录制: 0=打开; 1=关闭
 */
fun setLockPushSwitch(type: Int, push:Int, video:Int, listener: SetLockPushSwitchListener? = null)

/**
 * 查询锁升级进度
 */
fun queryLockUpgradeProgress(listener: QueryLockUpgradeProgressListener? = null)

/**
 * 设置WIFI信息(连接外网)
 * @param ssid String 热点名
 * @param password String 密码
 */
fun setWifiWithSSID(mode: Int, ssid: String, password: String, listener: SetWifiListener? = null)

/**
 * 设置MiFi
 * @param pwd String 密码
 */
fun setMiFi(switch: Int, ssid: String, pwd: String, listener: SetMifiListener? = null)

/**
 * 网页查看密码设置
 * @param password String 密码
 */
fun setWebLivePassword(password: String, listener: SetWebLivePasswordListener? = null)


/**
 * ptzCalibrate 云台校准
 */
fun ptzCalibrate(listener:PtzCalibrateListener? = null)

/** 设置镜像翻转 **/
fun setFlipMirror(mode: FlipMirrorEnum, sort:Boolean? =false, listener: FlipMirrorListener? = null)

/** 设置巡航开关及时间间隔 **/
fun setCruiseSettings(cruise: CruiseSettingBean? = null, listener: SetCruiseSettingListener? = null)

/** 多设备情况设置巡航开关及时间间隔 **/
fun setCruiseSettingsMulti(inspect:  CruiseSettingBean? = null,cruise: CruiseSettingBean? = null, listener: SetCruiseSettingMultiListener? = null)

/** 个性化自定义警报音 **/
fun setCustomVoice(type: Int, voice1:String?, voice2: CustomVoiceEnum, listener: SetCustomVoiceListener? = null
)

/** 设置AI语音包 **/
fun setAiVoicePackage(url: String, listener: SetAiVoiceSettingListener? = null)

/** 设置AI语音 **/
fun setAiVoiceSetting(status: Int? = null, volume: Int? = null, speed: Int? = null, voiceType: Int? = null, listener: SetAiVoiceSettingListener? = null)


/** 删除预置位多摄像机 **/
fun deletePresetModelMulti(channel: Int,points: List<PtzCoordinateBean>, listener: DeletePresetMultiListener? = null)

/** 删除预置位 **/
fun deletePresetModel(points: List<PtzCoordinateBean>, listener: DeletePresetListener? = null)

/** 修改预置位 **/
fun modifyPresetModel(channel: Int,pointName: String,index: Int? = 0, listener: ModifyPresetListener? = null)

/** 移动预置位 **/
fun movePresetModel(channel: Int,index:Int? = 0,listener: MovePresetListener? = null)

/** 获取预置位 多摄像机 **/
fun getPresetDataMulti(listener: GetPresetMultiListener? = null)

/** 获取预置位 **/
fun getPresetData(listener: GetPresetListener? = null)

/** 查询当前信令状态 **/
fun queryVideoCallState(listener: QueryVideoCallStateListener? = null)

/**
 * 上报视频通话状态
 */
fun reportVideoCallState(status: Int)


/** 设置录像类型 **/
fun setRecordType(state:Int,listener:SetRecTypeListener? = null)

/** 设置回放流视频标记 **/
fun setVideoRedMark(switch:Int,listener: SetRecRedMarkListener? = null)

/** 获取国标数据 **/
fun getGbtData(listener: GetGbtResultListener? = null)

/** 设置国标数据 **/
fun setGbtData(gbtData:GbtDataBean,listener:SetGbtResultListener? = null)

/** 设置智能联动开关 **/
fun setIntelligentLinkageSwitch(mode:Int,listener: SetIntelligentLinkSwitchListener? = null)

/** 设置手动智能纠偏 */
fun setIntelligentCorrectionHand(mode:Int, offsetX:Int, offsetY:Int, listener: SetIntelligentCorrectionHandListener? = null)

/** 设置开启智能纠偏 */
fun setIntelligentCorrectionInit(mode: Int, init: Int,listener: SetIntelligentCorrectionInitListener? = null)

/** 设置安全增强开关：关闭、开启 */
fun setSecurityEnhanceSwitch(status:Int, listener: SecurityEnhancedSwitchListener? = null)

/** 设置安全修改打开密码 */
fun setSecurityEnhancePwd(pwd:String, listener: ModifySecurityPasswordListener? = null)

/** 设置屏幕亮度 brightness: 背光灯亮度 lcdWallpaperId:壁纸ID lcdWallpaperUrl:壁纸地址 */
fun setLcdDisplay(lightTime:Int, brightness:Int, lcdWallpaperId: String, lcdWallpaperUrl:String, photoIndex:Int,listener:SetLcdDisplayListener? = null)

/**
 * 更新子设备固件版本
 * @param urlPath String 固件下载地址
 * @param version String 直接取版本信息上报中的newest_version字段值
 * @param md5 String 固件的MD5
 * @param sha256 String 固件的SHA-256
 * @param subVersion SubVersion 子版本号（仅在需要升级协同升级时需要填）
 */
fun updateFirmwareVersion(
    urlPath: String,
    version: String,
    md5: String,
    sha256: String,
    subVersion: SubVersion? = null,
    listener: UpdateFirmwareListener? = null)

/**
 * 设置声音报警类型
 */
fun setSoundAlarmType(value: Int, listener: SetSoundAlarmTypeListener? = null)

/** 设置声音报警 **/
fun setSoundAlarmSwitch(status:Int, listener: SetSoundAlarmSwitchListener? = null)

/**
 * 获取Samba服务列表
 */
fun getSambaServiceList( listener: GetSambaServiceListListener?)

/**
 * 获取Samba服务
 */
fun getSambaService(listener: GetSambaServiceListener?)

/**
 * 修改Samba服务
 * @param sambaName String 服务名
 * @param sambaUserName String 用户名
 */
fun modifySambaService(sambaName: String, sambaUserName: String, sambaUserPasswd: String, listener: ModifySambaServiceListener?)

/**
 * 搜索Samba服务
 * @param name String 服务名
 */
fun searchSambaService(name: String, path: String, listener: SearchSambaServiceListener?)

/**
 * 删除Samba服务
 * @param name String 服务名
 */
fun deleteSambaService(name: String, listener: DeleteSambaServiceListener?)

/**
 * 获取设备存储配置
 */
fun getSambaStoreConfig(listener: GetSambaStoreConfigListener?)

/**
 * 设置是否使用Samba
 * @param switch Int 开关
 */
fun setSambaStoreSwitch(switch: Int, listener: SetSambaStoreSwitchListener?)

/**
 * 设置Samba存储路径
 * @param path String 存储路径
 */
fun setSambaStorePath(path: String, download: Int, listener: SetSambaStorePathListener?)

/**
 * 设置Samba周期
 * @param period Int 设备存储时间
 */
fun setSambaStoreTime(period: Int, listener: SetSambaStoreTimeListener?)

/**
 * 获取当前SD卡格式化进度
 */
fun getSDCardFormatProgress(listener: GetSdCardFormatProgressListener? = null)

/**
 * 发送SD卡格式化指令
 */
fun sendSDCardFormat(listener: SdCardFormatListener? = null)

/**
 * The sensor data can only arrive through GetSensorListener, because the function returns Unit. A
 * call that relies on the default null listener therefore has no way to deliver the data to the
 * caller. Items read here are the natural source for the Sensor433Bean list that deleteSensor
 * expects.
 */
fun getSensor(listener: GetSensorListener? = null)

/**
 * Takes a List of Sensor433Bean, so one call can name any number of sensors. Nothing here rejects
 * an empty list or duplicates, so handling those cases is up to the implementation. The parameter
 * type is List, not MutableList, so this signature gives implementations no way to modify the
 * caller's list. The same batch style shows up in deleteFaceId with List<Int> and in
 * deletePresetModel with List<PtzCoordinateBean>. The listener defaults to null, so a caller that
 * omits it cannot learn through this call whether the removal happened.
 */
fun deleteSensor(sensors: List<Sensor433Bean>, listener: DeleteSensorListener? = null)

/**
 * 设置补光模式
 * @param mode Int 0-关闭，1-自动，2-全彩，3-智能
 * @param schedule ScheduleBean 定时计划
 */
fun setFillLightMode(
    mode: Int,
    schedule: ScheduleBean?,
    listener: SetFillLightModeListener?)

/**
 * 设置暖光
 * @param mode Int 0-关闭，1-自动，2-定时
 */
fun setWarmLight(
    mode: Int,
    listener: SetWarmLightListener? = null)

/**
 * 设置全彩定时
 * @param bean LightScheduleBean 计划，day-每日开启，weekend-周末开启，workday-周1~周5 开启,monday-周1开启，tuesday-周2开启，
 * wed-周3开启，thu-周4开启，fri-周5开启，sat-周6开启，sun-周日开启
 */
fun setLightModeSchedule(bean: LightScheduleBean, listener: SetLightPatternTimeListener? = null)

/**
 * 补光强度设置
 * @param fillBright Int 值范围：0-100
 * @param warmBright Int 值范围：0-100
 * @param colorBright Int 值范围：0-100
 */
fun setLightBrightness(
    fillBright: Int,
    warmBright: Int,
    colorBright: Int,
    listener: SetLightBrightnessListener? = null)

/**
 * 设置闪光灯开关
 */
fun setStrobeLightSwitch( mode: Int,listener: SetStrobeLightSwitchListener? = null)

/**
 * 设置闪光灯模式
 */
fun setStrobeLightMode( color: Int,  listener: SetStrobeLightModeListener? = null)

/** 设置宽动态模式开关 **/
fun setWdrModeSwitch(switch: Int, listener: SetWdrModeListener? = null)

/**
 * 获取当前网络设备 SSID
 */
fun commandGetWifiSSID(listener: GetWifiSSIDListener?)

/**
 * 获取网络信息
 */
fun commandGetNetworkInfo( listener: GetNetworkIntoListener?)

/**
 * 获取当前设备时区
 */
fun commandGetTimeZone( listener: MYGetTimeZoneListener?)

/**
 * 同步手机时间到设备
 */
fun commandSyncPoneTimeToDevice(listener: MYSettingListener?)

/**
 * 获取设备音量
 */
fun commandGetDeviceVolume(listener: GetVolumeListener?)


/**
 * 获取灯的参数
 */
fun commandGetLedStatus(  listener: LedStatusListener?)

/**
 * 获取录像流参数
 */
fun commandGetSdCardRecordQuality(listener: GetRecordQualityListener?)

/**
 * 获取录像模式
 */
fun commandGetSdCardRecordMode( listener: GetRecordModeListener?)

/**
 * 获取侦测模式类型
 *
 */
fun commandGetDetectionType( listener: GetDetectionTypeListener?)

/**
 * 获取当前侦测开关状态
 */
fun commandGetDetectionSwitch(typeEnum: DetectionTypeEnum, listener: GetDetectionSwitchListener?)

/**
 * 获取当前侦测区域设置
 */
fun commandGetDetectionArea(typeEnum: DetectionTypeEnum,listener: GetDetectionAreaListener?)



/**
 * 获取硬件信息
 */
fun commandGetDeviceInfo(listener: GetDeviceInfoListener?)


/**
 * 获取自动跟踪开关状态
 */
fun commandGetAutoTrackSwitch(listener: GetAutoTrackSwitchListener?)

/**
 * 获取WiFi列表
 */
fun getWifiList(listener: GetWifiListListener? = null)

/**
 * 获取当前设备连接的wifi的信息
 */
fun getWifiInfo(listener: GetWifiInfoListener? = null)

/**
 * 获取PIR设置
 */
fun commandGetPirSetting(listener: GetPirResultListener?)

/**
 * 获取鸣笛状态
 */
fun commandGetBuzzerStatus(listener: GetBuzzerStatusListener?)

/**
 * 设置鸣笛状态
 */
fun setBuzzerStatus( value: Int, listener: SetBuzzerStatusListener?)

/**
 * 设置变焦值
 */
fun setZoomValue(value:Int,listener: SetZoomValueListener? = null)

/**
 * 获取当前变焦信息
 */
fun getZoomValue(listener: GetZoomValueListener? = null)

/**
 * 设置自动对焦信息
 */
fun setAutoFocus(value:Int,listener: SetAutoFocusListener? = null)

/**
 * 设置防闪烁
 */
fun setAntiFlickerValue(value: Int,listener: SetAntiFlickerValueListener? = null)

/**
 * 设置算法有效性流
 */
fun setAlgoEffectiveStream(stream:Int,listener: SetAlgoEffectiveListener?)


/**
 * 获取电量信息
 */
fun getBattery(listener: GetBatteryListener? = null)
/**
 * 获取电源信息
 */
fun getPowers(listener: GetPowerListener? = null)

/**
 * 4G小智卡入网
 */
fun intelligentInstall(type:Int, action:Int, packageFlash:String, packageRam:String, packageMd5:String, downloadUrl:String, buzSn:String, userId:String, listener: IntelligentInstallListener? = null)

/**
 * 获取SD卡日历月份
 */
fun getSDCalendarMonth(month:String, listener: SDCalendarMonthListener?)


/**
 * 获取4G信号
 */
fun get4GSignal(listener: Get4GSignalListener? = null)

/**
 * 设置时区
 */
fun setTimeZone(zone:String, listener: SetTimeZoneListener? = null)

/**
 * 重启系统
 */
fun rebootCameraSystem(bean: FixedTimeRebootBean? = null, listener: RebootCameraListener? = null)

/**
 * 获取镜像翻转
 */
fun getFlipMirror(listener: FlipMirrorListener? = null)

/**
 * 监听设备网络变化
 */
fun getDeviceNetChange(listener: CameraNetChangeListener?)

/**
 * 获取摄像头在线状态
 */
fun getCameraOnlineStatus(listener: GetCameraOnlineStatusListener? = null)

/**
 * 获取摄像头开关计划
 */
fun getCameraSwitchPlan(listener: CameraSwitchPlanListener?)

/**
 * 获取SDCard存储容量
 */
fun getSDCapacity(listener: GetSdCapacityListener? = null)

/**
 * 获取巡航设置
 */
fun getCruiseSettings(listener: GetCruiseSettingListener? = null)

/**
 * 获取位置信息
 */
fun getMapPosition(listener: GetMapPositionListener? = null)

/**
 * 获取网页查看密码
 */
fun getWebLivePassword(channel: Int,listener: GetWebLivePasswordListener? = null)

/**
 * 获取门锁相关信息
 */
fun getLockDoorDeviceInfo(listener: GetLockDoorInfoListener? = null)

/**
 * 获取判断隐私遮挡状态
 */
fun getPrivacyMaskStatus(listener: GetPrivacyMaskListener? = null)

/**
 * 获取云台旋转状态
 */
fun getPtzRotationState(listener: GetPtzStateListener?)

/**
 * 设置设备无继电器
 */
fun setDevNoRelays()
}
