/*
 * Builds numbered device commands as JSON and sends them to one camera or door lock, either
 * through MQTT or through the cgiSender hook when it is set. Most public methods follow the same
 * steps: register a listener with MessageListenerHandler, fill a request bean with a cmd and
 * arguments, serialize it with Gson or MqttJsonCodec, and call publishMessage with flags for
 * waking and error style. publishMessage picks the route: the CGI hook first, otherwise a
 * serverUri check, an optional wake-up through SettingWakeUpHelp, then MqttBasicHelp. The device
 * info, topic and broker address stored by setDeviceInfo are object-wide state, so setDeviceInfo
 * has to run before the first MQTT send. Any failure before or during sending goes through
 * notifyPublishError to the listeners WeakListenerManager holds for that cmd, with a numeric code
 * chosen from the isBoolean and reportWithCode flags.
 */
package com.belvirex.androidmysdk.setting.help

import android.os.Build

import app.messaging.WeakListenerManager

import com.google.gson.Gson
import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean
import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean2
import com.belvirex.androidmysdk.setting.base.MessageListenerHandler
import com.belvirex.androidmysdk.setting.base.SettingErrorHandler
import com.belvirex.androidmysdk.setting.bean.aiVoice.SetAiVoiceSettingListener
import com.belvirex.androidmysdk.setting.bean.aiVoice.SetAiVoiceSettingReq
import com.belvirex.androidmysdk.setting.bean.alarmSound.PublicMqttAlarmSoundBean
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetAlarmSoundListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmSwitchListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmTypeListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmTypeReq
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.CruiseSettingBean
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.CruiseSettingsMultiReq
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.CruiseSettingsReq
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
import com.belvirex.androidmysdk.setting.bean.doorbell.PublicSetPowerModeBean
import com.belvirex.androidmysdk.setting.bean.doorbell.SetDismantleAlarmSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetDismantleAlarmSwitchReq
import com.belvirex.androidmysdk.setting.bean.doorbell.SetDoorbellAttrListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetDoorbellAttrReq
import com.belvirex.androidmysdk.setting.bean.doorbell.SetPowerModeListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetQuickReplyListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetQuickReplyReq
import com.belvirex.androidmysdk.setting.bean.doorbell.SuperSaveParamBean
import com.belvirex.androidmysdk.setting.bean.doorlock.AddLockTempPwdListener
import com.belvirex.androidmysdk.setting.bean.doorlock.AddLockTempPwdReq
import com.belvirex.androidmysdk.setting.bean.doorlock.DeleteLockUserPwdIdListener
import com.belvirex.androidmysdk.setting.bean.doorlock.DeleteLockUserPwdIdReq
import com.belvirex.androidmysdk.setting.bean.doorlock.GetLockDoorInfoListener
import com.belvirex.androidmysdk.setting.bean.doorlock.KeepAliveLockDoorListener
import com.belvirex.androidmysdk.setting.bean.doorlock.KeepAliveLockDoorReq
import com.belvirex.androidmysdk.setting.bean.doorlock.LockCommunicationSetListener
import com.belvirex.androidmysdk.setting.bean.doorlock.LockCommunicationSetReq
import com.belvirex.androidmysdk.setting.bean.doorlock.LockDoorRecordModeListener
import com.belvirex.androidmysdk.setting.bean.doorlock.LockDoorRecordModeReq
import com.belvirex.androidmysdk.setting.bean.doorlock.LockPwdSchedule
import com.belvirex.androidmysdk.setting.bean.doorlock.PublicLockSensitivityBean
import com.belvirex.androidmysdk.setting.bean.doorlock.QueryLockUpgradeProgressListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetChildModeSwitch
import com.belvirex.androidmysdk.setting.bean.doorlock.SetChildModeSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetDetectionSensitivityLockListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockNightModelListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockNightModelReq
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockOutDoorRemindListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockOutDoorRemindReq
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockPushSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockPushSwitchReq
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockPushTypeListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockPushTypeReq
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockScreenSettingReq
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockScreenSettingsListener
import com.belvirex.androidmysdk.setting.bean.doorlock.WakeUpLockDoorListener
import com.belvirex.androidmysdk.setting.bean.face.DeleteFaceIdsListener
import com.belvirex.androidmysdk.setting.bean.face.DeleteFaceIdsReq
import com.belvirex.androidmysdk.setting.bean.face.FacePushListener
import com.belvirex.androidmysdk.setting.bean.face.FacePushReq
import com.belvirex.androidmysdk.setting.bean.face.PushFace
import com.belvirex.androidmysdk.setting.bean.face.SetFaceAuthListener
import com.belvirex.androidmysdk.setting.bean.face.SetFaceAuthReq
import com.belvirex.androidmysdk.setting.bean.gbt.GbtDataBean
import com.belvirex.androidmysdk.setting.bean.gbt.GetGbtResultListener
import com.belvirex.androidmysdk.setting.bean.gbt.SetGbtResultListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchPlanListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleOldListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.PublicMsgPushScheduleBean
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.PublicMsgPushScheduleOldBean
import com.belvirex.androidmysdk.setting.bean.intelligent.IntelligentInstallListener
import com.belvirex.androidmysdk.setting.bean.intelligent.IntelligentInstallReq
import com.belvirex.androidmysdk.setting.bean.ledStatus.LedStatusListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.LightScheduleBean
import com.belvirex.androidmysdk.setting.bean.lightPattern.PublicMqttLightPatternTimeBean
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetFillLightModeListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetFillLightModeReq
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightBrightnessListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightBrightnessReq
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternTimeListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetWarmLightListener
import com.belvirex.androidmysdk.setting.bean.live.battery.GetBatteryListener
import com.belvirex.androidmysdk.setting.bean.live.battery.GetPowerListener
import com.belvirex.androidmysdk.setting.bean.live.date.PublicCalendarMonthBean
import com.belvirex.androidmysdk.setting.bean.live.date.SDCalendarMonthListener
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateListener
import com.belvirex.androidmysdk.setting.bean.live.ptz.PtzCalibrateListener
import com.belvirex.androidmysdk.setting.bean.live.relay.SetRelayListener
import com.belvirex.androidmysdk.setting.bean.live.web.GetWebLivePasswordListener
import com.belvirex.androidmysdk.setting.bean.live.web.SetWebLivePasswordListener
import com.belvirex.androidmysdk.setting.bean.live.web.SetWebLivePasswordReq
import com.belvirex.androidmysdk.setting.bean.mapposition.GetMapPositionListener
import com.belvirex.androidmysdk.setting.bean.messagePush.PublicMqttMessagePushTypeBean
import com.belvirex.androidmysdk.setting.bean.messagePush.SetMessagePushTypeListener
import com.belvirex.androidmysdk.setting.bean.motionType.SetMotionTypeListener
import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean
import com.belvirex.androidmysdk.setting.bean.preset.add.AddPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.add.AddPresetReq
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetListener
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetMultiListener
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetMultiReq
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetReq
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetMultiListener
import com.belvirex.androidmysdk.setting.bean.preset.modify.ModifyPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.modify.ModifyPresetReq
import com.belvirex.androidmysdk.setting.bean.preset.move.MovePresetListener
import com.belvirex.androidmysdk.setting.bean.preset.move.MovePresetReq
import com.belvirex.androidmysdk.setting.bean.pricacyMask.GetPrivacyMaskListener
import com.belvirex.androidmysdk.setting.bean.pricacyMask.SetPrivacyMaskListener
import com.belvirex.androidmysdk.setting.bean.rebootCamera.FixedTimeRebootBean
import com.belvirex.androidmysdk.setting.bean.rebootCamera.RebootCameraListener
import com.belvirex.androidmysdk.setting.bean.rebootCamera.TimingRestartBean
import com.belvirex.androidmysdk.setting.bean.recStream.RecStreamListener
import com.belvirex.androidmysdk.setting.bean.recStream.RecTimeListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecRedMarkListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTimeBean
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTypeListener
import com.belvirex.androidmysdk.setting.bean.samba.AddSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.AddSambaServiceReq
import com.belvirex.androidmysdk.setting.bean.samba.ClearHistoryVideoListener
import com.belvirex.androidmysdk.setting.bean.samba.DeleteSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.DeleteSambaServiceReq
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaServiceListListener
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaStoreConfigListener
import com.belvirex.androidmysdk.setting.bean.samba.ModifySambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.ModifySambaServiceReq
import com.belvirex.androidmysdk.setting.bean.samba.SearchSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.SearchSambaServiceReq
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStorePathListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStorePathReq
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreSwitchListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreSwitchReq
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreTimeListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreTimeReq
import com.belvirex.androidmysdk.setting.bean.sdCapacity.Get4GSignalListener
import com.belvirex.androidmysdk.setting.bean.sdCapacity.GetSdCapacityListener
import com.belvirex.androidmysdk.setting.bean.sdCapacity.SetCardSwitchListener
import com.belvirex.androidmysdk.setting.bean.sdCardFormat.GetSdCardFormatProgressListener
import com.belvirex.androidmysdk.setting.bean.sdCardFormat.SdCardFormatListener
import com.belvirex.androidmysdk.setting.bean.sensor.AddSensorListener
import com.belvirex.androidmysdk.setting.bean.sensor.DeleteSensorListener
import com.belvirex.androidmysdk.setting.bean.sensor.DeleteSensorReq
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
import com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage.SetIntelligentCorrectionHandReq
import com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage.SetIntelligentCorrectionInitListener
import com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage.SetIntelligentCorrectionInitReq
import com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage.SetIntelligentLinkSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.mifi.SetMiFiReq
import com.belvirex.androidmysdk.setting.bean.setting.mifi.SetMifiListener
import com.belvirex.androidmysdk.setting.bean.setting.pir.SetPirOnListener
import com.belvirex.androidmysdk.setting.bean.setting.pir.SetPirOnReq
import com.belvirex.androidmysdk.setting.bean.setting.safety.ModifySecurityPasswordListener
import com.belvirex.androidmysdk.setting.bean.setting.safety.ModifySecurityPasswordReq
import com.belvirex.androidmysdk.setting.bean.setting.safety.SecurityEnhancedSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.safety.SecurityEnhancedSwitchReq
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightModeListener
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightModeReq
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightSwitchReq
import com.belvirex.androidmysdk.setting.bean.setting.zoom.GetZoomValueListener
import com.belvirex.androidmysdk.setting.bean.setting.zoom.GetZoomValueReq
import com.belvirex.androidmysdk.setting.bean.setting.zoom.SetZoomValueListener
import com.belvirex.androidmysdk.setting.bean.setting.zoom.SetZoomValueReq
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetAlarmSoundPeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetAlarmSoundPeriodReq
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetFlashPlanTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetFlashPlanTimePeriodReq
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetLightTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetLightTimePeriodReq
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetShuttingDownTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetShuttingDownTimePeriodReq
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetVideoPlanTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetVideoPlanTimePeriodReq
import com.belvirex.androidmysdk.setting.bean.timeZone.SetTimeZoneListener
import com.belvirex.androidmysdk.setting.bean.updateFirmware.PublicMqttUpdateFirmwareBean
import com.belvirex.androidmysdk.setting.bean.updateFirmware.SubVersion
import com.belvirex.androidmysdk.setting.bean.updateFirmware.UpdateFirmwareListener
import com.belvirex.androidmysdk.setting.bean.videoCall.GetServicePushStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.GetServiceVideoCallStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.QueryVideoCallStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.ReportVideoCallStateReq
import com.belvirex.androidmysdk.setting.bean.videoCall.SetLcdDisplayListener
import com.belvirex.androidmysdk.setting.bean.videoCall.SetLcdDisplayReq
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.CustomVoiceEnum
import com.belvirex.androidmysdk.setting.bean.warningVoice.SelectWarningVoiceListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.SetCustomVoiceListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.SetCustomVoiceReq
import com.belvirex.androidmysdk.setting.bean.warningVoice.WarningVoiceEnum
import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiInfoListener
import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiListListener
import com.belvirex.androidmysdk.setting.bean.wifiSetting.PublicMqttSetWifiBean
import com.belvirex.androidmysdk.setting.bean.wifiSetting.SetWifiListener
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraNetChangeListener
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingListener
import com.belvirex.androidmysdk.setting.globalListener.bean.GetCameraOnlineStatusListener
import com.belvirex.androidmysdk.setting.globalListener.bean.IntelligentInstallProgressListener
import com.belvirex.androidmysdk.setting.iface.LowBatteryStopRecordStatusListener
import com.belvirex.androidmysdk.util.CommonUtil
import com.belvirex.androidmysdk.util.toMap
import com.belvirex.mqttlibrary.MqttBasicHelp
import com.belvirex.mqttlibrary.MqttPublishCallback
import com.belvirex.mqttlibrary.MqttCommand
import com.belvirex.sdk.logger.LogUtils

import org.json.JSONObject

/**
 * 设备参数设置 Mqtt Help
 */
object SettingMqttHelper {

    /**
     * Log tag made of a fixed prefix and this object's simple class name; every log call in this
     * object uses it, so filtering on the prefix catches all of its sends and failures.
     */
    private val TAG = "MYSDK-MQTT-${SettingMqttHelper::class.simpleName}"
    /**
     * Device handed to SettingWakeUpHelp for the wake step. It stays null until setDeviceInfo
     * runs, and this object passes it on without checking it.
     */
    private var myDeviceInfo: MYDeviceInfo? = null
    /**
     * Topic that MqttBasicHelp publishes to and that the wake-up step also receives. Each
     * setDeviceInfo call overwrites it, so every later send goes to the device set most recently.
     */
    private var publishTopic: String? = null
    /**
     * Broker address. In the MQTT path a null value is the only precondition publishMessage
     * checks: the command is then dropped and reported as an error instead of being sent.
     */
    private var serverUri: String? = null

    /** Set by SettingCgiImpl while it runs a command: takes the message and a failure report. */
    internal var cgiSender: ((message: String, onFailure: (String) -> Unit) -> Unit)? = null

    /**
     * Replaces all three connection fields together, nulls included. Because this is a singleton,
     * devices are not kept apart. publishMessageWithCallback reads the topic and URI when it runs,
     * so a setDeviceInfo call made while a wake-up is still pending sends that pending command to
     * the new target.
     */
    fun setDeviceInfo(
        myDeviceInfo: MYDeviceInfo?,
        publishTopic: String?,
        serverUri: String?
    ) {
        this.myDeviceInfo = myDeviceInfo
        this.publishTopic = publishTopic
        this.serverUri = serverUri
    }

    /**
     * 处理错误并通知监听器
     */
    private fun notifyPublishError(cmd: Int, error: String, isBoolean: Boolean? = false, flag: Boolean = true) {
        // Listeners are found only through WeakListenerManager under this cmd. If nothing is
        // registered there, the error is logged and goes no further. A cmd of 0, used when none
        // could be read from the message, reaches only what is registered under 0.
        LogUtils.e(TAG, "通知发布错误: cmd=$cmd, error=$error")

        // 获取所有注册的监听器
        val listeners = WeakListenerManager.getListeners(cmd)

        // Each listener gets its own try block, so an exception thrown by one error handler is
        // logged and the loop still reaches the remaining listeners.
        for (listener in listeners) {
            try {
                // The code is -101 when flag is true and isBoolean is true; -1 when flag is true
                // and isBoolean is false or null; -102 whenever flag is false, whatever isBoolean
                // is. For example, a failed wake-up for setTimeZone (isBoolean true, default flag)
                // gives -101, and a failed getWifiList (reportWithCode false) gives -102. The JSON
                // handed over with it carries the cmd, status -1 and the error text as msg.
                SettingErrorHandler.handleError(cmd, listener, if(flag) {
                    if (isBoolean == true) -101 else -1
                } else -102, error, JSONObject().apply {
                    put("cmd", cmd)
                    put("status", -1)
                    put("msg", error)
                })

                // 通知后移除监听器
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Removal happens only on API 24 (Build.VERSION_CODES.N) and above. On older
                    // Android versions the listener stays registered after it is told of the
                    // failure, so a later reply or failure under the same cmd can reach it again.
                    WeakListenerManager.removeListener(cmd, listener)
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "通知监听器错误失败: ${e.message}")
            }
        }
    }

    /**
     * The single send path for every command method. wakeUp false skips the wake step. forceWakeUp
     * is passed through to SettingWakeUpHelp. isBoolean affects only the code for a failed
     * wake-up. reportWithCode false turns every reported code into -102. cmdArg overrides the cmd
     * read from the JSON, and when it is null the cmd is parsed from the message. No method in
     * this object passes cmdArg.
     */
    private fun publishMessage(
        message: String,
        wakeUp: Boolean = true,
        cmdArg: Int? = null,
        isBoolean: Boolean? = false,
        reportWithCode: Boolean = true,
        forceWakeUp: Boolean = true
    ) {
        // A command run for the CGI strategy goes to the device's own server instead, unwoken.
        cgiSender?.let { send ->
            send(message) { error ->
                notifyPublishError(cmdArg ?: JSONObject(message).optInt("cmd", 0), error, flag = reportWithCode)
            }
            // Returning here means the CGI route never checks serverUri and never consults wakeUp
            // or forceWakeUp. isBoolean is not forwarded either, so a failure reported by the
            // sender yields -1 or -102, never -101.
            return
        }
        // This check runs before the cmd is resolved below. The error is reported under cmdArg,
        // or else under the cmd read from the message.
        if (serverUri == null) {
            // The missing broker address is logged and reported, not thrown. The caller gets no
            // exception and learns of it only through listeners registered under the command's
            // cmd.
            LogUtils.e(TAG, "serverUri 不能为空！")
            // 通知错误
            val errorCmd = cmdArg ?: try {
                JSONObject(message).optInt("cmd", 0)
            } catch (e: Exception) {
                0
            }
            notifyPublishError(errorCmd, "serverUri不能为空", flag = reportWithCode)
            return
        }

        // For example, {"cmd":66354} with no cmdArg yields 66354. A JSON object without a cmd key
        // yields 0 through optInt's default, and unparsable text yields 0 after a log line. This
        // value is captured once and used for every later report about this send.
        val cmd = cmdArg ?: try {
            JSONObject(message).optInt("cmd", 0)
        } catch (e: Exception) {
            LogUtils.e(TAG, "解析消息cmd失败: ${e.message}")
            0
        }

        // Only four methods send with wakeUp false: the online-status query and three door-lock
        // calls. For them the message is published at once, with no wait on SettingWakeUpHelp.
        if (!wakeUp) {
            publishMessageWithCallback(message, cmd, reportWithCode)
            return
        }
        // 唤醒设备成功后再发布消息，失败时通知监听器
        SettingWakeUpHelp.wakeUpDevice(
            myDeviceInfo = myDeviceInfo,
            publishTopic = publishTopic,
            serverUri = serverUri,
            forceWakeUp = forceWakeUp,
            callback = { isSuccess, errorMsg ->
                if (isSuccess) {
                    // Publishing is deferred into the wake-up callback, so the message goes out
                    // only once the wake attempt reports success. The cmd captured before the wake
                    // is the one used whichever way it ends.
                    publishMessageWithCallback(message, cmd, reportWithCode)
                } else {
                    // This is the only call that forwards isBoolean, so a failed wake-up is the
                    // only case that can produce code -101.
                    notifyPublishError(cmd, errorMsg, isBoolean, reportWithCode)
                }
            }
        )
    }

    /**
     * 发布消息（带回调）
     * 发布失败时通知监听器
     */
    fun publishMessageWithCallback(
        message: String, cmd: Int,
        reportWithCode: Boolean = true
    ) {
        // Public, so other code can publish an already built message without the wake step. It
        // reads publishTopic and serverUri when called and does not check either for null itself.
        // Success triggers nothing here. Only a failure comes back, through notifyPublishError
        // with -1 or, when reportWithCode is false, -102.
        MqttBasicHelp.publishMessage(
            message = message,
            topic = publishTopic,
            serverUri = serverUri,
            callback = object : MqttPublishCallback {
                override fun onPublishSuccess() {}

                override fun onPublishFailure(exception: Throwable) {
                    // A throwable without a message still produces a report, using the fixed text
                    // "publish failed" as the error.
                    notifyPublishError(cmd, exception.message ?: "publish failed", flag = reportWithCode)
                }
            }
        )
    }

    /**
     * 获取摄像头状态。
     *
     * @param getCameraOnlineStatusListener 结果回调
     */
    fun getCameraOnlineStatus(getCameraOnlineStatusListener: GetCameraOnlineStatusListener? = null) {
        // As in the other command methods, the listener is registered before the request is built
        // and sent, so it is in place before any response or failure for this cmd can arrive.
        MessageListenerHandler.setCameraOnlineStatusListener(getCameraOnlineStatusListener)
        val req = PublicMqttBean()
        req.cmd = 66525
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "获取设备在线状态, cmd = ${req.cmd}")
        // wakeUp false publishes the status query straight away without a wake attempt.
        // reportWithCode false makes any failure report -102 rather than -1.
        publishMessage(msg, wakeUp = false, reportWithCode = false)
    }

    /**
     * 发送SDCard格式化
     */
    fun sendSDCardFormat(listener: SdCardFormatListener?) {
        // Uses every publishMessage default: a forced wake-up runs first, and a failed wake-up or
        // publish reports -1 to listeners under 66354.
        MessageListenerHandler.setSdCardFormatListener(listener)

        val req = PublicMqttBean()

        req.cmd = 66354
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "SD卡格式化, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 获取SD卡格式化进度。
     */
    fun getSDCardFormatProgress(listener: GetSdCardFormatProgressListener?) {
        MessageListenerHandler.setSdCardFormatProgressListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66456
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "获取sd卡格式化进度, cmd = ${req.cmd}")
        // Polling keeps the wake step but reports failures as -102, the style most of the query
        // methods here use.
        publishMessage(msg, reportWithCode = false)
    }

    /**
     * 获取设备日历月数据
     */
    fun getSDCalendarMonth(month: String, listener: SDCalendarMonthListener?) {
        // month is copied into the request without validation, so any format check is left to the
        // device; an empty string is sent as is.
        MessageListenerHandler.getSDCalendarMonth(listener)
        val req = PublicCalendarMonthBean()
        req.month = month
        req.cmd = 66726
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "查询设备卡回放日历数据, cmd = ${req.cmd}")
        publishMessage(msg, reportWithCode = false)
    }

    /**
     * 获取云台方向
     */
    fun getPtzRotationState(listener: GetPtzStateListener?) {
        MessageListenerHandler.getPtzRotationState(listener)
        // The calendar bean here carries only the cmd; month is never assigned, unlike in
        // getSDCalendarMonth.
        val req = PublicCalendarMonthBean()
        req.cmd = 66560
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "查询云台状态, cmd = ${req.cmd}")
        publishMessage(msg, reportWithCode = false)
    }

    /**
     * 重启摄像机系统。
     */
    fun rebootCameraSystem(
        fixedTimeRebootBean: FixedTimeRebootBean? = null,
        listener: RebootCameraListener?
    ) {
        MessageListenerHandler.setRebootCameraListener(listener)
        val msg: String
        // A null schedule selects an immediate reboot, a plain bean with cmd 66371. A schedule
        // selects a TimingRestartBean with cmd 66511 that embeds the caller's FixedTimeRebootBean.
        // Both shapes share one listener and the default forced wake-up.
        if (fixedTimeRebootBean == null) {
            val req = PublicMqttBean()
            req.cmd = 66371
            msg = MqttJsonCodec.toJson(req)
            LogUtils.i(TAG, "重启设备, cmd = ${req.cmd}")
        } else {
            val fixedTimeRequest = TimingRestartBean()
            fixedTimeRequest.cmd = 66511
            fixedTimeRequest.fixed_time_reboot_setting = fixedTimeRebootBean
            msg = Gson().toJson(fixedTimeRequest)
            LogUtils.i(TAG, "定时重启设备, cmd = ${fixedTimeRequest.cmd}")
        }
        publishMessage(msg)
    }

    /**
     * 监听设备网络变化
     */
    fun getDeviceNetChange(listener: CameraNetChangeListener?) {
        // Registration only: nothing is published and no wake-up runs. The listener gets only what
        // MessageListenerHandler passes it later.
        MessageListenerHandler.getDeviceNetChange(listener)
    }

    /**
     * 获取电池电量以及充电状态。
     */
    fun getBattery(listener: GetBatteryListener?) {
        MessageListenerHandler.setBatteryStatusListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66432
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "获取电池电量以及充电状态, cmd = ${req.cmd}")
        // forceWakeUp false goes to SettingWakeUpHelp, but the wake step itself still runs because
        // wakeUp keeps its default of true.
        publishMessage(msg, reportWithCode = false, forceWakeUp = false)
    }

    /**
     * 获取电量信息：电量、充电状态
     */
    fun getPowers(listener: GetPowerListener?) {
        // Sends exactly the same message as getBattery, cmd 66432 with no value. Only the listener
        // setter differs, and the wake-up here uses the default forced mode.
        MessageListenerHandler.setGetPowerOldListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66432
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "获取设备电量, cmd = ${req.cmd}")
        publishMessage(msg, reportWithCode = false)
    }

    /**
     * 获取4G信号
     */
    fun get4GSignal(listener: Get4GSignalListener?) {
        // A query with no arguments: the message holds only cmd 66448, is sent after a forced
        // wake-up, and a failure reports -102.
        MessageListenerHandler.setGet4GSignalListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66448
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "获取4G信号, cmd = ${req.cmd}")
        publishMessage(msg, reportWithCode = false)
    }

    /**
     * 获取SD卡容量信息、SD卡状态。
     */
    fun getSDCapacity(listener: GetSdCapacityListener?) {
        // Same pattern as the other read-only queries: cmd 66418 only, forced wake-up, failures
        // reported as -102 to listeners under that cmd.
        MessageListenerHandler.setSdCapacityListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66418
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "获取SD卡容量信息、SD卡状态, cmd = ${req.cmd}")
        publishMessage(msg, reportWithCode = false)
    }

    /**
     * 设置警戒声音量大小
     */
    fun setSelectAlarmSoundValue(
        alarmVolume: Int,
        listeningTest: Int,
        listener: SetAlarmSoundListener?
    ) {
        // Both numbers are copied as given, with no range check. isBoolean true means that a
        // failed wake-up reports -101 instead of -1.
        MessageListenerHandler.setAlarmSoundListener(listener)
        val req = PublicMqttAlarmSoundBean()
        req.cmd = 66528
        req.alarm_volume = alarmVolume
        req.listening_test = listeningTest
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置警戒声音量大小, cmd = ${req.cmd}")
        publishMessage(msg, isBoolean = true)
    }

    /**
     * 选择警戒声音
     */
    fun selectAlarmSound(
        warningVoiceEnum: WarningVoiceEnum? = null,
        customVoiceId: Int? = null, listener: SelectWarningVoiceListener?
    ) {
        MessageListenerHandler.setWarningVoiceListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66433
        // The built-in voice wins: if both warningVoiceEnum and customVoiceId are given, the
        // enum's code is sent and the id is dropped. If both are null, no value is assigned, and
        // the bean goes out with whatever value it already holds.
        if (warningVoiceEnum != null) {
            // 选择内置警戒
            req.value = warningVoiceEnum.code
        } else if (customVoiceId != null) {
            // 选择自定义警戒
            req.value = customVoiceId
        }
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "选择警戒声音, cmd = ${req.cmd}")
        publishMessage(msg, isBoolean = true)
    }

    /**
     * 设置自定义语音、删除自定义语音
     */
    fun setCustomVoice(
        id: Int,
        url: String?,
        customVoiceEnum: CustomVoiceEnum,
        listener: SetCustomVoiceListener?
    ) {
        MessageListenerHandler.setCustomVoiceListener(listener)

        // Adding and deleting share cmd 66466 and differ only in action: "set" for ADD, "del" for
        // DELETE. voice_id and url are filled in both cases, so a delete also carries any url the
        // caller passed.
        val setCustomVoiceReq = SetCustomVoiceReq()

        setCustomVoiceReq.cmd = 66466
        setCustomVoiceReq.voice_id = id
        setCustomVoiceReq.url = url

        if (customVoiceEnum == CustomVoiceEnum.ADD){
            setCustomVoiceReq.action = "set"
            LogUtils.i(TAG, "选择或新增自定义语音, cmd = ${setCustomVoiceReq.cmd}")
        } else if (customVoiceEnum == CustomVoiceEnum.DELETE){
            setCustomVoiceReq.action = "del"
            LogUtils.i(TAG, "删除自定义语音, cmd = ${setCustomVoiceReq.cmd}")
        }
        val msg = Gson().toJson(setCustomVoiceReq)
        publishMessage(msg)
    }

    /**
     * 语音快捷回复
     */
    fun setQuickReplyState(state: Int, listener: SetQuickReplyListener?) {
        MessageListenerHandler.setSetQuickReplyListener(listener)
        // forceWakeUp false is only passed on to SettingWakeUpHelp; the wake step still runs
        // before the send.
        val req = SetQuickReplyReq(state)
        req.cmd = 66522
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置语音快捷回复, cmd = ${req.cmd}")
        publishMessage(msg, forceWakeUp = false)
    }

    /**
     * 设置声音报警开关
     */
    fun setSoundAlarmSwitch(state: Int, listener: SetSoundAlarmSwitchListener?) {
        // state goes straight into value under cmd 66392. The defaults apply: forced wake-up
        // first, and -1 on failure.
        MessageListenerHandler.setSetSoundAlarmSwitchListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66392
        req.value = state
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "设置声音报警开关, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置声音报警类型
     */
    fun setSoundAlarmType(state: Int, listener: SetSoundAlarmTypeListener?) {
        MessageListenerHandler.setSetSoundAlarmTypeListener(listener)
        // Unlike the switch above, the state travels inside the SetSoundAlarmTypeReq built by its
        // constructor, and only cmd 66521 is set afterwards.
        val req = SetSoundAlarmTypeReq(state)
        req.cmd = 66521
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置声音报警类型, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 检测设备端的WiFi信号强度信息
     */
    fun getWifiInfo(listener: GetWifiInfoListener?) {
        // A query with no arguments: cmd 66524 only, woken first, and failures reported as -102.
        MessageListenerHandler.setWifiInfoListener(listener)

        val req = PublicMqttBean()
        req.cmd = 66524
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "检测设备端的WiFi信号强度信息, cmd = ${req.cmd}")
        publishMessage(msg, reportWithCode = false)
    }

    /**
     * 获取WiFi列表
     */
    fun getWifiList(listener: GetWifiListListener?) {
        // Same shape as getWifiInfo with cmd 66416. The list comes back through the listener set
        // here, not as a return value.
        MessageListenerHandler.setWifiListListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66416
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "获取设备端的WiFi列表, cmd = ${req.cmd}")
        publishMessage(msg, reportWithCode = false)
    }

    /**
     * 切换设备的WiFi
     */
    fun setWifiWithSSID(
        enctype: Int,
        ssid: String,
        password: String,
        listener: SetWifiListener?
    ) {
        // enctype, ssid and password are copied unchecked into the payload. The log line prints
        // only the cmd, so the credentials appear in the published JSON but not in the log.
        MessageListenerHandler.setWifiListener(listener)

        val req = PublicMqttSetWifiBean()
        req.cmd = 66417
        req.enctype = enctype
        req.ssid = ssid
        req.password = password
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "变更设备端的WiFi热点, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置摄像机时区
     */
    fun setTimeZone(timeZoneValue: String, setTimeZoneListener: SetTimeZoneListener?) {
        MessageListenerHandler.setTimeZoneListener(setTimeZoneListener)
        // PublicMqttBean2 is used because its value takes the String time zone, while
        // PublicMqttBean's value is given Ints throughout this object. isBoolean true gives -101
        // on a failed wake-up.
        val req = PublicMqttBean2()
        req.cmd = 66357
        req.value = timeZoneValue
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置时区, cmd = ${req.cmd}")
        publishMessage(msg, isBoolean = true)
    }

    /**
     * 开启关闭低电量停止录像以及通知开关。
     */
    fun setLowBatteryStopRecordStatus(
        lowBatteryStopRecordStatus: Int,
        listener: LowBatteryStopRecordStatusListener?
    ) {
        // The Int argument goes into value under cmd 66531 without a range check; the defaults
        // apply for waking and error codes.
        MessageListenerHandler.setLowBatteryStopRecordStatusListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66531
        req.value = lowBatteryStopRecordStatus
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "设置超级省电停止录像通知开关, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 云存储开关
     */
    fun setCloudSwitch(value: Int, listener: SetCloudSwitchListener?) {
        // value is sent under cmd 66440 as given. A failed wake-up or publish reports -1, since
        // neither isBoolean nor reportWithCode is changed.
        MessageListenerHandler.setSetCloudSwitchListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66440
        req.value = value
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "设置云存储开关, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 4G双SIM卡切换
     */
    fun setCardSwitch(listener: SetCardSwitchListener?) {
        // The command carries no value, only cmd 66576. It is still sent after a forced wake-up
        // like the other setters.
        MessageListenerHandler.setSetCardSwitchListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66576
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "设置sim卡切换, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 隐私遮蔽
     */
    fun setPrivacyMask(value: Int, scheduleBean: ScheduleBean?, listener: SetPrivacyMaskListener?) {
        // toMap turns the bean into a map that the next lines add to, so ptz_hide_mode and
        // ptz_hide_schedule are serialized at the top level beside cmd. A null schedule is
        // replaced with a new ScheduleBean, so the schedule key is present in every message.
        MessageListenerHandler.setPrivacyMaskListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66457
        val reqMap = toMap(req)
        reqMap["ptz_hide_mode"] = value
        if (scheduleBean == null) {
            reqMap["ptz_hide_schedule"] = ScheduleBean()
        } else {
            reqMap["ptz_hide_schedule"] = scheduleBean
        }
        val msg = Gson().toJson(reqMap)
        LogUtils.i(TAG, "设置隐私遮蔽, cmd = ${reqMap["cmd"]}")
        publishMessage(msg)
    }

    /**
     * 获取隐私遮蔽状态
     */
    fun getPrivacyMaskStatus(listener: GetPrivacyMaskListener?) {
        MessageListenerHandler.setGetPrivacyMaskListener(listener)
        // Serializes through a local Gson instance and logs the whole message rather than only the
        // cmd. Failures report -102.
        val gson = Gson()
        val bean = PublicMqttBean()
        bean.cmd = 66458
        val msg = gson.toJson(bean)
        LogUtils.i(TAG, "获取隐私遮蔽状态, msg = $msg")
        publishMessage(msg, reportWithCode = false)
    }

    /**
     * 修改云台预置位，motIndex非0时修改多云台预置位
     */
    fun modifyPresetModel(
        coordinateID: Int,
        name: String,
        motIndex: Int? = 0,
        listener: ModifyPresetListener?
    ) {
        // Example: motIndex 2 gives cmd 66549 with mot_index 2. Passing 0, null or leaving the
        // default gives 66489, and mot_index is not assigned. coordinateID and name are filled in
        // both cases.
        MessageListenerHandler.setModifyPresetListener(listener)

        val req = ModifyPresetReq()
        if (motIndex != null && motIndex != 0) {
            // 设置motIndex为非默认值，cmd为66549
            req.cmd = 66549
            req.mot_index = motIndex
        } else {
            // 默认情况下，cmd为66489
            req.cmd = 66489
        }
        req.coordinateID = coordinateID
        req.name = name
        val msg = Gson().toJson(req)

        LogUtils.i(TAG, "修改云台预置点, cmd = ${req.cmd}, motIndex = $motIndex")

        publishMessage(msg)
    }

    /**
     * 多云台预置点列表
     */
    fun getPresetData(
        isMulti: Boolean = false,
        getPresetListener: GetPresetListener? = null,
        getPresetMultiListener: GetPresetMultiListener? = null
    ) {
        // Only the listener that matches isMulti is registered; the other argument is ignored even
        // when non-null. isMulti true sends 66546, false sends 66486.
        val presetReq = PublicMqttBean()

        if (isMulti) {
            MessageListenerHandler.setGetPresetMultiListener(getPresetMultiListener)
            presetReq.cmd = 66546
        } else {
            MessageListenerHandler.setGetPresetListener(getPresetListener)
            presetReq.cmd = 66486
        }
        val msg = MqttJsonCodec.toJson(presetReq)
        LogUtils.i(TAG, "获取云台预置位, cmd = ${presetReq.cmd}")
        publishMessage(msg, reportWithCode = false)
    }

    /**
     * 多云台删除预置点
     */
    fun deletePresetModelMulti(motIndex: Int, coordinateIDList: List<PtzCoordinateBean>, listener: DeletePresetMultiListener?) {
        // The list is serialized as given, together with mot_index under cmd 66548; an empty list
        // still builds and sends a request.
        MessageListenerHandler.setDeletePresetMultiListener(listener)
        val deletePresetMulti = DeletePresetMultiReq()
        deletePresetMulti.cmd = 66548
        deletePresetMulti.mot_index = motIndex
        deletePresetMulti.ptz_coordinate = coordinateIDList
        val msg = Gson().toJson(deletePresetMulti)
        LogUtils.i(TAG, "删除多球机预置点, cmd = ${deletePresetMulti.cmd}")
        publishMessage(msg)
    }

    /**
     * 删除云台预置位置
     */
    fun deletePresetModel(
        coordinateIDList: List<PtzCoordinateBean>,
        listener: DeletePresetListener?
    ) {
        // The single-camera counterpart of deletePresetModelMulti: same list field, no mot_index,
        // cmd 66490. An empty list is sent as well.
        MessageListenerHandler.setDeletePresetListener(listener)
        val deletePreset = DeletePresetReq()
        deletePreset.cmd = 66490
        deletePreset.ptz_coordinate = coordinateIDList
        val msg = Gson().toJson(deletePreset)
        LogUtils.i(TAG, "删除预置点, cmd = ${deletePreset.cmd}")
        publishMessage(msg)
    }

    /**
     * 转动到指定云台预置点
     */
    fun movePresetModel(
        coordinateID: Int,
        motIndex: Int?,
        listener: MovePresetListener?
    ) {
        MessageListenerHandler.setSetPresetListener(listener)
        val presetReq = MovePresetReq()

        // This follows the same rule as modifyPresetModel. A null or 0 motIndex gives 66491; any
        // other value gives 66550 and fills mot_index.
        if (motIndex != null && motIndex != 0) {
            presetReq.cmd = 66550
            presetReq.mot_index = motIndex
        } else {
            presetReq.cmd = 66491
        }

        presetReq.coordinateID = coordinateID
        val msg = Gson().toJson(presetReq)

        LogUtils.i(TAG, "转动到指定云台预置点, cmd = ${presetReq.cmd} ,motIndex = $motIndex")
        // Unlike the other preset setters, a failed move reports -102, because this call passes
        // reportWithCode false.
        publishMessage(msg, reportWithCode = false)
    }

    /**
     * 多云台添加预置位
     */
    fun addPresetPoint(motIndex: Int? = 0, name: String, listener: AddPresetListener?) {
        // Example: motIndex 3 gives cmd 66547 with mot_index 3. The default 0 or a null gives
        // 66485, and mot_index is left unset. name is assigned before the branch, so both forms
        // carry it.
        MessageListenerHandler.setAddPresetListener(listener)
        val addPreset = AddPresetReq()
        addPreset.name = name
        if (motIndex != null && motIndex != 0) {
            addPreset.cmd = 66547
            addPreset.mot_index = motIndex
            LogUtils.i(TAG, "新增多云台预置位, cmd = ${addPreset.cmd} motIndex = $motIndex")
        } else {
            addPreset.cmd = 66485
            LogUtils.i(TAG, "新增云台预置位, cmd = 66485")
        }

        val msg = Gson().toJson(addPreset)

        publishMessage(msg)
    }

    /**
     * 巡航设置
     */
    fun setCruiseSettings(
        cruiseSettingBean: CruiseSettingBean?,
        cruiseSettingBeanExt: CruiseSettingBean?,
        listener: SetCruiseSettingListener? = null,
        multiListener: SetCruiseSettingMultiListener? = null
    ) {
        // A null primary bean makes the call a silent no-op: no listener is registered, nothing is
        // sent and no error is reported.
        if (cruiseSettingBean == null) return

        // Each listener setter is called only for a non-null argument, so passing null skips that
        // setter call rather than clearing anything.
        if (listener != null) {
            MessageListenerHandler.setCruiseSettingListener(listener)
        }

        if (multiListener != null) {
            MessageListenerHandler.setCruiseSettingMultiListener(multiListener)
        }

        // A second bean switches to the multi form: both beans go into one list, primary first,
        // under cmd 66551. Otherwise only the primary is wrapped, under 66487. The default forced
        // wake-up and -1 error code apply to both forms.
        if (cruiseSettingBeanExt == null) {
            val setCruiseSettings = CruiseSettingsReq(cruiseSettingBean)
            setCruiseSettings.cmd = 66487
            val msg = Gson().toJson(setCruiseSettings)
            LogUtils.i(TAG, "设置巡航设置, cmd = ${setCruiseSettings.cmd}}")
            publishMessage(msg)
        } else {
            val setCruiseSettings = CruiseSettingsMultiReq(arrayListOf(cruiseSettingBean, cruiseSettingBeanExt))
            setCruiseSettings.cmd = 66551
            val msg = Gson().toJson(setCruiseSettings)
            LogUtils.i(TAG, "设置多球机巡航设置, cmd = ${setCruiseSettings.cmd}}")
            publishMessage(msg)
        }
    }

    /**
     * 获取巡航设置
     */
    fun getCruiseSettings(listener: GetCruiseSettingListener?) {
        // Always uses cmd 66552; there is no single or multi split here as there is in
        // setCruiseSettings. Failures report -102.
        MessageListenerHandler.setGetCruiseSettingListener(listener)
        val setCruiseSettings = PublicMqttBean()
        setCruiseSettings.cmd = 66552
        val msg = MqttJsonCodec.toJson(setCruiseSettings)
        LogUtils.i(TAG, "获取巡航设置, cmd = ${setCruiseSettings.cmd}")
        publishMessage(msg, reportWithCode = false)
    }

    /**
     * 设置摄像头灯光
     */
    fun setWarmLight(warmLight: Int, warmLightListener: SetWarmLightListener?) {
        // warmLight is sent as value under 66434. isBoolean true makes a failed wake-up report
        // -101.
        MessageListenerHandler.setWarmLightListener(warmLightListener)
        val setWarmLight = PublicMqttBean()
        setWarmLight.cmd = 66434
        setWarmLight.value = warmLight
        val msg = MqttJsonCodec.toJson(setWarmLight)
        LogUtils.i(TAG, "设置暖光灯, cmd = ${setWarmLight.cmd}")
        publishMessage(msg, isBoolean = true)
    }

    /**
     * 设置灯光模式
     */
    fun setLightPattern(
        lightPattern: Int,
        setLightPatternListener: SetLightPatternListener?
    ) {
        // Same shape as setWarmLight, with cmd 66435 and the pattern number as value; -101 on a
        // failed wake-up.
        MessageListenerHandler.setLightPatternListener(setLightPatternListener)
        val setLightPatternBean = PublicMqttBean()
        setLightPatternBean.cmd = 66435
        setLightPatternBean.value = lightPattern
        val msg = MqttJsonCodec.toJson(setLightPatternBean)
        LogUtils.i(TAG, "设置灯光模式, cmd = ${setLightPatternBean.cmd}")
        publishMessage(msg, isBoolean = true)
    }

    /**
     * 设置灯光模式计划
     */
    fun setLightModeSchedule(
        lightScheduleBean: LightScheduleBean,
        setLightPatternTimeListener: SetLightPatternTimeListener?
    ) {
        // The caller's LightScheduleBean is embedded as light_schedule and serialized with Gson
        // under cmd 66438. isBoolean true applies, as in the two light setters above.
        MessageListenerHandler.setLightPatternTimeListener(setLightPatternTimeListener)
        val setLightPatternTimeBean = PublicMqttLightPatternTimeBean()
        setLightPatternTimeBean.cmd = 66438
        setLightPatternTimeBean.light_schedule = lightScheduleBean

        val msg = Gson().toJson(setLightPatternTimeBean)
        LogUtils.i(TAG, "设置灯光模式计划, cmd = ${setLightPatternTimeBean.cmd}")
        publishMessage(msg, isBoolean = true)
    }

    /**
     * 设置摄像机开关
     */
    fun setCameraSwitch(value: Int, listener: CameraSwitchListener?) {
        // value is sent as given under cmd 66721. A failed wake-up reports -101, and a failed
        // publish reports -1.
        MessageListenerHandler.setCameraSwitchListener(listener)
        val setCameraSwitchBean = PublicMqttBean()
        setCameraSwitchBean.cmd = 66721
        setCameraSwitchBean.value = value
        val msg = MqttJsonCodec.toJson(setCameraSwitchBean)
        LogUtils.i(TAG, "设置摄像头开关, cmd = ${setCameraSwitchBean.cmd}")
        publishMessage(msg, isBoolean = true)
    }

    /**
     * 获取摄像机开关计划
     */
    fun getCameraSwitchPlan(cameraSwitchPlanListener: CameraSwitchPlanListener?) {
        // A query with no arguments: cmd 66725 only, and failures reported as -102.
        MessageListenerHandler.getCameraSwitchPlan(cameraSwitchPlanListener)
        val getCameraSwitchPlanBean = PublicMqttBean()
        getCameraSwitchPlanBean.cmd = 66725
        val msg = MqttJsonCodec.toJson(getCameraSwitchPlanBean)
        LogUtils.i(TAG, "获取摄像头开关计划, cmd = ${getCameraSwitchPlanBean.cmd}")
        publishMessage(msg, reportWithCode = false)
    }

    /**
     * 设置新报警推送开关和时间段
     */
    fun setPushPlanTimePeriod(
        switchValue: Int,
        scheduleBean: ScheduleBean,
        listener: MsgPushScheduleListener?
    ) {
        // The newer schedule form: msgpush_enable and newmsg_push_schedule under cmd 66454.
        // setMsgPushSchedule below is the older form, using a CommonScheduleBean under
        // msg_push_schedule and cmd 66406.
        MessageListenerHandler.setMsgPushScheduleListener(listener)
        val setPushAlarmTimeRequest = PublicMsgPushScheduleBean()
        setPushAlarmTimeRequest.cmd = 66454
        setPushAlarmTimeRequest.msgpush_enable = switchValue
        setPushAlarmTimeRequest.newmsg_push_schedule = scheduleBean

        val msg = Gson().toJson(setPushAlarmTimeRequest)
        LogUtils.i(TAG, "设置新报警推送开关和时间段, cmd = ${setPushAlarmTimeRequest.cmd}")
        publishMessage(msg)
    }


    /**
     * 设置报警推送开关和时间段, 老设备使用
     */
    fun setMsgPushSchedule(
        switchValue: Int,
        scheduleBean: CommonScheduleBean,
        listener: MsgPushScheduleOldListener?
    ) {
        // Mirrors setPushPlanTimePeriod field for field, except for the schedule type, its JSON
        // key and the cmd. Both use the default wake-up and error style.
        MessageListenerHandler.setMsgPushScheduleOldListener(listener)
        val setPushAlarmTimeRequest = PublicMsgPushScheduleOldBean()
        setPushAlarmTimeRequest.cmd = 66406
        setPushAlarmTimeRequest.msgpush_enable = switchValue
        setPushAlarmTimeRequest.msg_push_schedule = scheduleBean

        val msg = Gson().toJson(setPushAlarmTimeRequest)
        LogUtils.i(TAG, "设置报警推送开关和时间段(老设备使用), cmd = ${setPushAlarmTimeRequest.cmd}")
        publishMessage(msg)
    }

    /**
     * 获取设备经纬度
     */
    fun getMapPosition(listener: GetMapPositionListener?) {
        // Unlike most queries here it keeps reportWithCode true, so a failure reports -1 instead
        // of -102.
        MessageListenerHandler.getMapPositionListener(listener)
        val mapPositionRequest = PublicMqttBean()
        mapPositionRequest.cmd = 12435
        val msg = MqttJsonCodec.toJson(mapPositionRequest)
        LogUtils.i(TAG, "获取设备经纬度, cmd = ${mapPositionRequest.cmd}")
        publishMessage(msg)
    }

    /**
     * mqtt设置设备TUTK采用非强转模式
     */
    fun setDevNoRelays() {
        // No listener is registered, so a failure reaches only listeners WeakListenerManager
        // already holds under 66587, if any. Only the cmd is set on the calendar bean.
        val setPushAlarmTimeRequest = PublicCalendarMonthBean()
        setPushAlarmTimeRequest.cmd = 66587
        val msg = Gson().toJson(setPushAlarmTimeRequest)
        LogUtils.i(TAG, "mqtt设置设备TUTK采用非强转模式, cmd = ${setPushAlarmTimeRequest.cmd}")
        publishMessage(msg)
    }

    /**
     * 升级设备固件
     */
    fun updateFirmwareVersion(
        urlPath: String,
        version: String,
        md5: String,
        sha256: String,
        version2Params: SubVersion?,
        listener: UpdateFirmwareListener?
    ) {
        // md5 and sha256 are passed through without being checked here. subVersion is assigned
        // only when version2Params is non-null, so a null argument leaves the bean's own default
        // in place.
        MessageListenerHandler.setUpdateFirmwareListener(listener)
        val updateFirmwareBean = PublicMqttUpdateFirmwareBean()
        updateFirmwareBean.cmd = 66400
        updateFirmwareBean.version = version
        updateFirmwareBean.url_path = urlPath
        updateFirmwareBean.md5 = md5
        updateFirmwareBean.sha256 = sha256
        if (version2Params != null) {
            updateFirmwareBean.subVersion = version2Params
        }
        val msg = Gson().toJson(updateFirmwareBean)
        LogUtils.i(TAG, "升级设备固件, cmd = ${updateFirmwareBean.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置Web直播密码
     */
    fun setWebLivePassword(
        password: String,
        listener: SetWebLivePasswordListener?
    ) {
        // The password is given to the request constructor and only the cmd 66441 is set
        // afterwards. The log line shows the cmd but not the password.
        MessageListenerHandler.setSetWebLivePasswordListener(listener)
        val updateFirmwareBean = SetWebLivePasswordReq(password)
        updateFirmwareBean.cmd = 66441
        val msg = Gson().toJson(updateFirmwareBean)
        LogUtils.i(TAG, "设置web直播密码, cmd = ${updateFirmwareBean.cmd}")
        publishMessage(msg)
    }

    /**
     * 获取web直播动态密码
     */
    fun getWebLivePassword(value: Int, listener: GetWebLivePasswordListener?) {
        // Despite being a query, it sends a value argument with cmd 66439. Failures report -102.
        MessageListenerHandler.setGetWebLivePasswordListener(listener)
        val b = PublicMqttBean()
        b.value = value
        b.cmd = 66439
        val msg = MqttJsonCodec.toJson(b)
        LogUtils.i(TAG, "获取web直播动态密码, cmd = ${b.cmd}")
        publishMessage(msg, reportWithCode = false)
    }

    /**
     * 设置录像码流
     */
    fun setRecStream(code: Int, listener: RecStreamListener?) {
        // code is sent as value under 66340 unchecked; the forced wake-up and -1 error code apply.
        MessageListenerHandler.setRecStreamListener(listener)
        val b = PublicMqttBean()
        b.cmd = 66340
        b.value = code
        val msg = MqttJsonCodec.toJson(b)
        LogUtils.i(TAG, "设置录像码流(清晰度), cmd = ${b.cmd}")
        publishMessage(msg)
    }

    /**
     * 侦测开关 - 侦测开关开/关
     */
    fun setDetectionSwitch(
        value: Int,
        detectionTypeEnum: DetectionTypeEnum,
        listener: SetDetectionSwitchListener?
    ) {
        // The detection type is handed to MessageListenerHandler together with the listener. Each
        // of the nine branches below assigns a different cmd, while value carries the switch state
        // in all of them.
        MessageListenerHandler.setDetectionSwitchListener(listener, detectionTypeEnum)
        val b = PublicMqttBean()
        b.value = value

        when (detectionTypeEnum) {
            DetectionTypeEnum.MOVE -> {
                b.cmd = 66338
                LogUtils.i(TAG, "设置移动侦测开关, cmd = ${b.cmd}")
            }

            DetectionTypeEnum.HUMAN -> {
                b.cmd = 66436
                LogUtils.i(TAG, "设置人形侦测开关, cmd = ${b.cmd}")
            }

            DetectionTypeEnum.VOICE -> {
                b.cmd = 66374
                LogUtils.i(TAG, "设置声音侦测开关, cmd = ${b.cmd}")
            }

            DetectionTypeEnum.PET -> {
                b.cmd = 66537
                LogUtils.i(TAG, "设置宠物侦测开关, cmd = ${b.cmd}")
            }

            DetectionTypeEnum.CAR -> {
                b.cmd = 66437
                LogUtils.i(TAG, "设置车型侦测开关, cmd = ${b.cmd}")
            }

            DetectionTypeEnum.CRY -> {
                b.cmd = 66419
                LogUtils.i(TAG, "设置哭声侦测开关, cmd = ${b.cmd}")
            }

            DetectionTypeEnum.HUMAN_TRACK -> {
                b.cmd = 66479
                LogUtils.i(TAG, "设置人形追踪开关, cmd = ${b.cmd}")
            }

            DetectionTypeEnum.PACKAGE -> {
                b.cmd = 66592
                LogUtils.i(TAG, "设置包裹侦测开关, cmd = ${b.cmd}")
            }

            // This cmd, 66562, is the same one setDetectionEvent uses for
            // DetectionTypeNewEnum.FACE, so both paths send cmd 66562 but with differently shaped
            // payloads.
            DetectionTypeEnum.FACE -> {
                b.cmd = 66562
                LogUtils.i(TAG, "设置人脸侦测开关, cmd = ${b.cmd}")
            }
        }
        val msg = Gson().toJson(b)
        publishMessage(msg, isBoolean = true)
    }

    /**
     * 设置侦测事件
     */
    fun setDetectionEvent(
        detectionTypeBean: DetectionTypeBean,
        detectionTypeNewEnum: DetectionTypeNewEnum,
        listener: SetDetectionEventListener?
    ) {
        // The caller's DetectionTypeBean is modified in place: its cmd is overwritten here and
        // stays set after the call returns.
        MessageListenerHandler.setDetectionEventListener(listener, detectionTypeNewEnum)

        when (detectionTypeNewEnum) {
            DetectionTypeNewEnum.FIRE -> {
                detectionTypeBean.cmd = 66586
                LogUtils.i(TAG, "设置烟火侦测事件, cmd = ${detectionTypeBean.cmd}")
            }

            DetectionTypeNewEnum.FACE -> {
                detectionTypeBean.cmd = 66562
                LogUtils.i(TAG, "设置人脸侦测事件, cmd = ${detectionTypeBean.cmd}")
            }

            DetectionTypeNewEnum.GESTURE -> {
                detectionTypeBean.cmd = 66727
                LogUtils.i(TAG, "设置手势呼叫事件, cmd = ${detectionTypeBean.cmd}")
            }

            DetectionTypeNewEnum.FACE_RECOGNITION -> {
                detectionTypeBean.cmd = 66567
                LogUtils.i(TAG, "设置人脸识别事件, cmd = ${detectionTypeBean.cmd}")
            }
        }
        val msg = Gson().toJson(detectionTypeBean)
        publishMessage(msg, isBoolean = true)
    }

    /**
     * 侦测灵敏度 - 修改侦测灵敏度
     */
    fun setDetectionSensitivity(
        value: Int,
        detectionTypeEnum: DetectionTypeEnum,
        listener: SetDetectionSensitivityListener?
    ) {
        // MOVE and VOICE reuse the cmds setDetectionSwitch sends for them (66338 and 66374), with
        // value now carrying the sensitivity; HUMAN and CAR use 88009 and 88010.
        MessageListenerHandler.setDetectionSensitivityListener(listener, detectionTypeEnum)
        val detectSensitivityBean = PublicMqttBean()
        detectSensitivityBean.value = value

        when (detectionTypeEnum) {
            DetectionTypeEnum.MOVE -> {
                detectSensitivityBean.cmd = 66338
                LogUtils.i(TAG, "设置移动侦测灵敏度, cmd = ${detectSensitivityBean.cmd}")
            }

            DetectionTypeEnum.HUMAN -> {
                detectSensitivityBean.cmd = 88009
                LogUtils.i(TAG, "设置人形侦测灵敏度, cmd = ${detectSensitivityBean.cmd}")
            }

            DetectionTypeEnum.VOICE -> {
                detectSensitivityBean.cmd = 66374
                LogUtils.i(TAG, "设置声音侦测灵敏度, cmd = ${detectSensitivityBean.cmd}")
            }

            DetectionTypeEnum.PET -> {
                detectSensitivityBean.cmd = 66538
                LogUtils.i(TAG, "设置宠物侦测灵敏度, cmd = ${detectSensitivityBean.cmd}")
            }

            DetectionTypeEnum.CAR -> {
                detectSensitivityBean.cmd = 88010
                LogUtils.i(TAG, "设置车型侦测灵敏度, cmd = ${detectSensitivityBean.cmd}")
            }

            DetectionTypeEnum.CRY -> {
                detectSensitivityBean.cmd = 66541
                LogUtils.i(TAG, "设置哭声侦测灵敏度, cmd = ${detectSensitivityBean.cmd}")
            }

            DetectionTypeEnum.HUMAN_TRACK, DetectionTypeEnum.FACE -> {
            }

            DetectionTypeEnum.PACKAGE -> {
                detectSensitivityBean.cmd = 66593
                LogUtils.i(TAG, "设置包裹侦测灵敏度, cmd = ${detectSensitivityBean.cmd}")
            }
        }

        val msg = Gson().toJson(detectSensitivityBean)
        publishMessage(msg, isBoolean = true)
    }

    /**
     * 侦测区域 设置侦测区域
     */
    fun setDetectionArea(
        lowStr: ByteArray?,
        highStr: ByteArray?,
        detectionTypeEnum: DetectionTypeEnum,
        listener: SetDetectionAreaListener?
    ) {
        // Either array being null ends the call before anything happens: no listener is
        // registered, nothing is sent and no error is reported.
        if (lowStr == null || highStr == null) return
        MessageListenerHandler.setDetectionAreaListener(listener, detectionTypeEnum)
        // Example: highStr [1,0,1] and lowStr [0,0,1] give the string "101001", which
        // CommonUtil.binaryToInt turns into value. Only bytes exactly equal to 1 count as set; 0,
        // 2 or any other byte becomes "0".
        val detectionAreaBean = PublicMqttBean()
        // 高位在前、低位在后拼成二进制串再转为整数
        detectionAreaBean.value =
            CommonUtil.binaryToInt(highStr.plus(lowStr).joinToString("") { b ->
                if (b == 1.toByte()) "1" else "0"
            })

        when (detectionTypeEnum) {
            DetectionTypeEnum.MOVE -> {
                detectionAreaBean.cmd = 66387
                LogUtils.i(TAG, "设置移动侦测区域, cmd = ${detectionAreaBean.cmd}")
            }

            DetectionTypeEnum.HUMAN -> {
                detectionAreaBean.cmd = 66470
            LogUtils.i(TAG, "设置人形侦测区域, cmd = ${detectionAreaBean.cmd}")
            }

            DetectionTypeEnum.VOICE -> {
            }

            DetectionTypeEnum.PET -> {
                detectionAreaBean.cmd = 66539
                LogUtils.i(TAG, "设置宠物侦测区域, cmd = ${detectionAreaBean.cmd}")
            }

            DetectionTypeEnum.CAR -> {
                // CAR area uses 88007, outside the 665xx range the other area commands here use.
                detectionAreaBean.cmd = 88007
                LogUtils.i(TAG, "设置车型侦测区域, cmd = ${detectionAreaBean.cmd}")
            }

            DetectionTypeEnum.CRY, DetectionTypeEnum.HUMAN_TRACK, DetectionTypeEnum.FACE -> {
            }

            DetectionTypeEnum.PACKAGE -> {
                detectionAreaBean.cmd = 66594
                LogUtils.i(TAG, "设置包裹侦测区域, cmd = ${detectionAreaBean.cmd}")
            }
        }
        val msg = Gson().toJson(detectionAreaBean)
        publishMessage(msg, isBoolean = true)
    }

    /**
     * 新增433传感器
     */
    fun addSensor(listener: AddSensorListener?) {
        // Carries only cmd 66492. The defaults apply, so the device is force-woken first and a
        // failure reports -1.
        MessageListenerHandler.setAddSensorListener(listener)
        val addSensorRequest = PublicMqttBean()
        addSensorRequest.cmd = 66492
        val msg = MqttJsonCodec.toJson(addSensorRequest)
        LogUtils.i(TAG, "增加433传感器, cmd = ${addSensorRequest.cmd}")
        publishMessage(msg)
    }

    /**
     * 获取433传感器
     */
    fun getSensor(listener: GetSensorListener?) {
        // Query with cmd 66495 only; the sensor list arrives through the listener, and failures
        // report -102.
        MessageListenerHandler.setGetSensorListener(listener)
        val sensorRequest = PublicMqttBean()
        sensorRequest.cmd = 66495
        val msg = MqttJsonCodec.toJson(sensorRequest)
        LogUtils.i(TAG, "获取433传感器, cmd = ${sensorRequest.cmd}")
        publishMessage(msg, reportWithCode = false)
    }

    /**
     * 清空历史视频
     */
    fun clearHistoryVideo(listener: ClearHistoryVideoListener?) {
        // Carries no arguments, only cmd 66509. It is sent after a forced wake-up, and a failure
        // reports -1.
        MessageListenerHandler.setClearHistoryVideoListener(listener)
        val exceptionRequest = PublicMqttBean()
        exceptionRequest.cmd = 66509
        val msg = MqttJsonCodec.toJson(exceptionRequest)
        LogUtils.i(TAG, "清空历史视频, cmd = ${exceptionRequest.cmd}")
        publishMessage(msg)
    }

    /**
     * 删除433传感器
     */
    fun deleteSensor(
        deleteSensorList: List<Sensor433Bean>,
        listener: DeleteSensorListener?
    ) {
        // The list goes into the DeleteSensorReq constructor as given; an empty list still
        // produces a request under 66493.
        MessageListenerHandler.setDeleteSensorListener(listener)
        val deleteSensorRequest = DeleteSensorReq(deleteSensorList)
        deleteSensorRequest.cmd = 66493
        val msg = Gson().toJson(deleteSensorRequest)
        LogUtils.i(TAG, "删除433传感器, cmd = ${deleteSensorRequest.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置语音特性配置
     */
    fun setAiVoiceSetting(
        voiceMode: Int? = null,
        voiceInteractBack: Int? = null,
        voiceWakeWord: Int? = null,
        wakeWordAnswerEnable: Int? = null,
        listener: SetAiVoiceSettingListener?
    ) {
        // All four settings are nullable and passed unchanged to the constructor. Only cmd 88326
        // is set afterwards, and the same request class is reused by setAiVoicePackage with only
        // url filled.
        MessageListenerHandler.setSetAiVoiceSettingListener(listener)
        val req = SetAiVoiceSettingReq(
            voiceMode,
            voiceInteractBack,
            voiceWakeWord,
            wakeWordAnswerEnable
        )
        req.cmd = 88326
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置AI语音特性配置, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 摄像头翻转/镜像
     */
    fun setFlipMirror(
        flipMirrorEnum: FlipMirrorEnum, isLcd: Boolean?, listener: FlipMirrorListener? = null
    ) {
        // isLcd true selects 66554. false or null selects 66352. In both cases the enum's code is
        // the value, and isBoolean true gives -101 on a failed wake-up.
        MessageListenerHandler.setFlipMirrorListener(listener)
        val flipMirror = PublicMqttBean()

        if (isLcd == true) {
            flipMirror.cmd = 66554
        } else {
            flipMirror.cmd = 66352
        }

        flipMirror.value = flipMirrorEnum.code
        val msg = MqttJsonCodec.toJson(flipMirror)
        LogUtils.i(TAG, "设置图像翻转, cmd = ${flipMirror.cmd} ,是否lcd ${isLcd == true}")
        publishMessage(msg, isBoolean = true)
    }

    /**
     * 视频设置-灯光属性：亮度调节
     */
    fun setLightBrightness(brightness: Int, value: Int, cycle: Int, listener: SetLightBrightnessListener?) {
        // The three Ints are passed to the constructor in the order brightness, value, cycle.
        // Swapping arguments at a call site would go unnoticed, since all share the type Int.
        MessageListenerHandler.setSetLightBrightnessListener(listener)
        val setLightBrightnessReq = SetLightBrightnessReq(brightness, value, cycle)
        setLightBrightnessReq.cmd = 66532
        val msg = Gson().toJson(setLightBrightnessReq)
        LogUtils.i(TAG, "设置灯光亮度, cmd = ${setLightBrightnessReq.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置电源模式
     */
    fun setPowerMode(
        mode: Int, aov: AovParamBean?, supersave: SuperSaveParamBean?,
        livesave: LiveSaveParamBean?, listener: SetPowerModeListener?
    ) {
        // All three parameter beans are assigned even when null, next to power_saving_mode under
        // 66523. isBoolean true applies to a failed wake-up.
        MessageListenerHandler.setPowerMode(listener)
        val setPowerModeReq = PublicSetPowerModeBean()
        setPowerModeReq.cmd = 66523
        setPowerModeReq.power_saving_mode = mode
        setPowerModeReq.aov_param = aov
        setPowerModeReq.super_save_param = supersave
        setPowerModeReq.live_save_param = livesave
        val msg = Gson().toJson(setPowerModeReq)
        LogUtils.i(TAG, "设置电源模式, cmd = ${setPowerModeReq.cmd}")
        publishMessage(msg, isBoolean = true)
    }

    /**
     * 设置防闪烁
     */
    fun setAntiFlickerValue(antiFlickerValue: Int, listener: SetAntiFlickerValueListener?) {
        // antiFlickerValue goes into value under 66557; forced wake-up and -1 on failure.
        MessageListenerHandler.setSetAntiFlickerValueListener(listener)
        val setPowerModeReq = PublicMqttBean()
        setPowerModeReq.cmd = 66557
        setPowerModeReq.value = antiFlickerValue
        val msg = MqttJsonCodec.toJson(setPowerModeReq)
        LogUtils.i(TAG, "设置抗闪烁开关, cmd = ${setPowerModeReq.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置镜头聚焦模式
     */
    fun setAutoFocus(autoValue: Int, listener: SetAutoFocusListener?) {
        // autoValue goes into value under 66459 as given; the defaults apply for waking and
        // errors.
        MessageListenerHandler.setSetAutoFocusListener(listener)
        val setPowerModeReq = PublicMqttBean()
        setPowerModeReq.cmd = 66459
        setPowerModeReq.value = autoValue
        val msg = MqttJsonCodec.toJson(setPowerModeReq)
        LogUtils.i(TAG, "设置自动对焦开关, cmd = ${setPowerModeReq.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置HDR开关
     */
    fun setWdrModeSwitch(autoValue: Int, listener: SetWdrModeListener?) {
        // Same single-value shape as setAutoFocus, with cmd 66540.
        MessageListenerHandler.setWdrModeSwitch(listener)
        val setPowerModeReq = PublicMqttBean()
        setPowerModeReq.cmd = 66540
        setPowerModeReq.value = autoValue
        val msg = MqttJsonCodec.toJson(setPowerModeReq)
        LogUtils.i(TAG, "设置宽动态开关, cmd = ${setPowerModeReq.cmd}")
        publishMessage(msg)
    }

    /**
     * 新增临时密码
     */
    fun addLockTempPwd(
        category: Int, passwd: String, buzSn: String,
        lockPwdSchedule: LockPwdSchedule, listener: AddLockTempPwdListener?
    ) {
        // The four arguments go into the AddLockTempPwdReq constructor. passwd is part of the
        // published JSON, while the log line prints only the cmd.
        MessageListenerHandler.setAddLockTempPwdListener(listener)
        val addLockTempPwdReq =
            AddLockTempPwdReq(category, passwd, buzSn, lockPwdSchedule)
        addLockTempPwdReq.cmd = 66569
        val msg = Gson().toJson(addLockTempPwdReq)
        LogUtils.i(TAG, "门锁新增临时密码, cmd = ${addLockTempPwdReq.cmd}")
        publishMessage(msg)
    }

    /**
     * 删除用户密码Id
     */
    fun deleteLockUserPwdId(
        category: Int, pwdIds: IntArray, family: Long, removed_scope: Int,
        listener: DeleteLockUserPwdIdListener?
    ) {
        // pwdIds is an IntArray, which Gson writes as a JSON array. An empty array still sends the
        // request under 66570.
        MessageListenerHandler.setDeleteLockUserPwdIdListener(listener)
        val deleteLockUserPwdIdReq =
            DeleteLockUserPwdIdReq(category, pwdIds, family, removed_scope)
        deleteLockUserPwdIdReq.cmd = 66570
        val msg = Gson().toJson(deleteLockUserPwdIdReq)
        LogUtils.i(TAG, "门锁删除用户密码, cmd = ${deleteLockUserPwdIdReq.cmd}")
        publishMessage(msg)
    }

    /**
     * 门锁保活，不唤醒直接发送
     */
    fun keepAliveLockDoor(extend_time: Int, listener: KeepAliveLockDoorListener?) {
        // wakeUp false sends at once without waiting on SettingWakeUpHelp, and reportWithCode
        // false reports failures as -102.
        MessageListenerHandler.setKeepAliveLockDoorListener(listener)
        val keepAliveLockDoorReq = KeepAliveLockDoorReq(extend_time)
        keepAliveLockDoorReq.cmd = 66583
        val msg = Gson().toJson(keepAliveLockDoorReq)
        LogUtils.i(TAG, "门锁保活, cmd = ${keepAliveLockDoorReq.cmd}")
        publishMessage(msg, wakeUp = false, reportWithCode = false)
    }

    /**
     * 获取门锁设备信息，不唤醒直接发送
     */
    fun getLockDoorDeviceInfo(listener: GetLockDoorInfoListener?) {
        // Published directly with no wake step, like keepAliveLockDoor. A failed publish reports
        // -102.
        MessageListenerHandler.setGetLockDoorInfoListener(listener)
        val getLockDoorInfoReq = PublicMqttBean()
        getLockDoorInfoReq.cmd = 66577
        val msg = MqttJsonCodec.toJson(getLockDoorInfoReq)
        LogUtils.i(TAG, "获取门锁设备信息, cmd = ${getLockDoorInfoReq.cmd}")
        publishMessage(msg, wakeUp = false, reportWithCode = false)
    }

    /**
     * 门锁通信设置
     */
    fun lockCommunicationSet(channel: Int, listener: LockCommunicationSetListener?) {
        // channel goes into the constructor unchecked, and the request is sent under 66572 after a
        // forced wake-up.
        MessageListenerHandler.lockCommunicationSetListener(listener)
        val lockCommunicationSetReq = LockCommunicationSetReq(channel)
        lockCommunicationSetReq.cmd = 66572
        val msg = Gson().toJson(lockCommunicationSetReq)
        LogUtils.i(TAG, "门锁通信设置, cmd = ${lockCommunicationSetReq.cmd}")
        publishMessage(msg)
    }

    /**
     * 查询门锁升级进度
     */
    fun queryLockUpgradeProgress(listener: QueryLockUpgradeProgressListener?) {
        // Query with cmd 66585 only. Unlike the other lock queries it keeps the wake step, while
        // still reporting failures as -102.
        MessageListenerHandler.setQueryLockUpgradeProgressListener(listener)
        val res = PublicMqttBean()
        res.cmd = 66585
        val msg = MqttJsonCodec.toJson(res)
        LogUtils.i(TAG, "查询门锁升级进度, cmd = ${res.cmd}")
        publishMessage(msg, reportWithCode = false)
    }

    /**
     * 门锁屏幕设置
     */
    fun setLockScreenSettings(
        screen_switch: Int, tongue_reuse_switch: Int,
        listener: SetLockScreenSettingsListener?
    ) {
        // Both switch values are passed to the constructor in the order screen, tongue reuse; they
        // are not checked here.
        MessageListenerHandler.setLockScreenSettingsListener(listener)
        val res = SetLockScreenSettingReq(screen_switch, tongue_reuse_switch)
        res.cmd = 66573
        val msg = Gson().toJson(res)
        LogUtils.i(
            TAG,
            "门锁屏幕设置, cmd = ${res.cmd}"
        )
        publishMessage(msg)
    }

    /**
     * 设置门锁侦测灵敏度
     */
    fun setDetectionSensitivityLock(
        detect_sensitivity: Int,
        detect_duration: Int,
        listener: SetDetectionSensitivityLockListener?
    ) {
        // detect_sensitivity and detect_duration are set as separate fields on a new bean, not
        // through a constructor, and sent under 66579.
        MessageListenerHandler.setDetectionSensitivityLock(listener)
        val res =
            PublicLockSensitivityBean()
        res.cmd = 66579
        res.detect_sensitivity = detect_sensitivity
        res.detect_duration = detect_duration
        val msg = Gson().toJson(res)
        LogUtils.i(TAG, "设置门锁侦测灵敏度, cmd = ${res.cmd}")
        publishMessage(msg)
    }

    /**
     * 添加指定samba服务
     */
    fun addSambaService(
        sambaName: String,
        sambaUserName: String,
        sambaUserPasswd: String,
        sambaIp: String,
        listener: AddSambaServiceListener?
    ) {
        // The four strings go into the constructor as given, user password included; the log line
        // shows only the cmd.
        MessageListenerHandler.setAddSambaServiceListener(listener)
        val req = AddSambaServiceReq(sambaName, sambaUserName, sambaUserPasswd, sambaIp)
        req.cmd = 66498
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "添加指定samba服务, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 删除人脸id
     */
    fun deleteFaceId(faceIds: List<Int>, listener: DeleteFaceIdsListener?) {
        // The count sent alongside comes from the same list, so the two cannot disagree; for
        // example [3, 7] is sent with count 2, and an empty list with 0.
        MessageListenerHandler.setDeleteFaceIdsListener(listener)
        val req = DeleteFaceIdsReq(faceIds, faceIds.size)
        req.cmd = 66564
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "删除人脸id, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 删除指定的samba服务
     */
    fun deleteSambaService(sambaName: String, listener: DeleteSambaServiceListener?) {
        // Identifies the service by name only; the name is sent as given under 66501.
        MessageListenerHandler.setDeleteSambaServiceListener(listener)
        val req = DeleteSambaServiceReq(sambaName)
        req.cmd = 66501
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "删除指定的samba服务, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设备方案切换消息监听
     */
    fun deviceSolutionSwitching(listener: DeviceSolutionSwitchingListener?) {
        // Registration only: nothing is published. The method just stores the listener and writes
        // a debug log.
        MessageListenerHandler.setDeviceSolutionSwitchingListener(listener)
        LogUtils.d(TAG, "设备方案切换消息(星乔和tutk切换)")
    }

    /**
     * 人脸推送设置
     */
    fun facePushSetting(pushEnable: Int, faceIds: List<PushFace>, listener: FacePushListener?) {
        // pushEnable and the PushFace list go into the constructor, and the request is sent under
        // cmd 69632 with the default wake-up.
        MessageListenerHandler.setFacePushListener(listener)
        val req = FacePushReq(pushEnable, faceIds)
        req.cmd = 69632
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "人脸推送设置, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 获取GB28181配置
     */
    fun getGbtData(listener: GetGbtResultListener?) {
        // Query with cmd 66825 only; failures report -102.
        MessageListenerHandler.getGbtDataListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66825
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "获取GB28181, cmd = ${req.cmd}")
        publishMessage(msg, reportWithCode = false)
    }

    /**
     * 获取已添加的samba
     */
    fun getSambaService(listener: GetSambaServiceListener?) {
        // Query with cmd 66508 only; the result comes back through the listener, not as a return
        // value.
        MessageListenerHandler.setGetSambaServiceListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66508
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "获取已添加的samba, cmd = ${req.cmd}")
        publishMessage(msg, reportWithCode = false)
    }

    /**
     * 搜索局域网内samba服务列表
     */
    fun getSambaServiceList(listener: GetSambaServiceListListener?) {
        // Query with cmd 66497; same wake-up and -102 error style as the other samba queries.
        MessageListenerHandler.setGetSambaServiceListListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66497
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "搜索局域网内samba服务列表, cmd = ${req.cmd}")
        publishMessage(msg, reportWithCode = false)
    }

    /**
     * 获取samba存储配置
     */
    fun getSambaStoreConfig(listener: GetSambaStoreConfigListener?) {
        // Query with cmd 66507 only; failures report -102.
        MessageListenerHandler.setGetSambaStoreConfigListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66507
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "获取samba存储配置, cmd = ${req.cmd}")
        publishMessage(msg, reportWithCode = false)
    }

    /**
     * 监听带屏设备的通话状态
     */
    fun getServicePushState(listener: GetServicePushStateListener?) {
        // Registration only. The cmd in the log comes from an MqttCommand constant, but nothing is
        // published under it.
        MessageListenerHandler.setGetServicePushStateListener(listener)
        LogUtils.d(TAG, "查询带屏设备的通话状态, cmd = ${MqttCommand.MQTTYPE_USER_SERVER_PUSH}")
    }

    /**
     * 监听服务器下发的视频呼叫状态
     */
    fun getServiceVideoCallState(listener: GetServiceVideoCallStateListener?) {
        // Registration only; like getServicePushState it logs an MqttCommand constant without
        // sending anything.
        MessageListenerHandler.setGetServiceVideoCallStateListener(listener)
        LogUtils.d(TAG, "获取服务器下发的视频呼叫状态, cmd = ${MqttCommand.MQTTYPE_USER_SERVER_UP_STATUS}")
    }

    /**
     * 监听服务器下发的一键呼叫状态来停止对讲
     */
    fun getVideoCallStateToStopIntercom(listener: VideoCallStateToStopIntercomListener?) {
        // Registration only: the listener is stored, and nothing is sent or woken.
        MessageListenerHandler.setVideoCallStateToStopIntercomListener(listener)
        LogUtils.d(TAG, "获取服务器下发的一键呼叫状态来停止对讲")
    }

    /**
     * 获取变焦值
     */
    fun getZoomValue(listener: GetZoomValueListener?) {
        // Uses a dedicated GetZoomValueReq and, unlike most queries here, keeps reportWithCode
        // true, so a failure reports -1.
        MessageListenerHandler.setGetZoomValueListener(listener)
        val req = GetZoomValueReq()
        req.cmd = 88034
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "获取变焦值, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 算法安装/升级
     */
    fun intelligentInstall(
        type: Int,
        action: Int,
        packageFlash: String,
        packageRam: String,
        packageMd5: String,
        downloadUrl: String,
        buzSn: String,
        userId: String,
        listener: IntelligentInstallListener?
    ) {
        // The eight values go into the constructor in the order shown, all unchecked; only cmd
        // 66565 is set afterwards.
        MessageListenerHandler.setIntelligentInstallListener(listener)
        val req = IntelligentInstallReq(
            type, action, packageFlash, packageRam, packageMd5, downloadUrl, buzSn, userId
        )
        req.cmd = 66565
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "算法安装/升级, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 监听算法安装进度
     */
    fun intelligentInstallProgress(listener: IntelligentInstallProgressListener?) {
        // Registration only, with a debug log; no command is sent.
        MessageListenerHandler.setIntelligentInstallProgressListener(listener)
        LogUtils.d(TAG, "算法安装进度")
    }

    /**
     * 修改添加的samba服务
     */
    fun modifySambaService(
        sambaName: String,
        sambaUserName: String,
        sambaUserPasswd: String,
        listener: ModifySambaServiceListener?
    ) {
        // Identifies the service by sambaName and sends the new user name and password with it
        // under 66500.
        MessageListenerHandler.setModifySambaServiceListener(listener)
        val req = ModifySambaServiceReq(sambaName, sambaUserName, sambaUserPasswd)
        req.cmd = 66500
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "修改添加的samba服务, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 云台校准
     */
    fun ptzCalibrate(listener: PtzCalibrateListener?) {
        // Carries only cmd 66559 and is sent after a forced wake-up; -1 on failure.
        MessageListenerHandler.setPtzCalibrateListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66559
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "云台校准, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 查询带屏设备的通话状态
     */
    fun queryVideoCallState(listener: QueryVideoCallStateListener?) {
        // Query with cmd 66536 only; failures report -102.
        MessageListenerHandler.setQueryVideoCallStateListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66536
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "查询带屏设备的通话状态, cmd = ${req.cmd}")
        publishMessage(msg, reportWithCode = false)
    }

    /**
     * 上报带屏设备的通话状态
     */
    fun reportVideoCallState(callStatus: Int) {
        // No listener is registered, so a failure reaches only listeners already held under 12549.
        // The message still goes through the default forced wake-up.
        val req = ReportVideoCallStateReq()
        req.call_status = callStatus
        req.cmd = 12549
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "上报带屏设备的通话状态, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 搜索指定samba服务文件目录
     */
    fun searchSambaService(sambaName: String, node: String, listener: SearchSambaServiceListener?) {
        // sambaName and node go into the constructor; the directory listing comes back through the
        // listener.
        MessageListenerHandler.setSearchSambaServiceListener(listener)
        val req = SearchSambaServiceReq(sambaName, node)
        req.cmd = 66499
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "搜索指定samba服务文件目录, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置音色选择
     */
    fun setAiVoicePackage(url: String, listener: SetAiVoiceSettingListener?) {
        // Registers through setSetAiVoicePackageListener, a different setter from
        // setAiVoiceSetting's, though the listener type is the same. The request holds only url,
        // under 88327.
        MessageListenerHandler.setSetAiVoicePackageListener(listener)
        val req = SetAiVoiceSettingReq(url = url)
        req.cmd = 88327
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置音色选择, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置报警声音时间段
     */
    fun setAlarmSoundPeriod(scheduleBean: ScheduleBean, listener: SetAlarmSoundPeriodListener?) {
        // The schedule is wrapped in SetAlarmSoundPeriodReq and sent under 66510 with the
        // defaults.
        MessageListenerHandler.setSetAlarmSoundPeriodListener(listener)
        val req = SetAlarmSoundPeriodReq(scheduleBean)
        req.cmd = 66510
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置报警声音时间段, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置设备算法生效哪个通道
     */
    fun setAlgoEffectiveStream(value: Int, listener: SetAlgoEffectiveListener?) {
        // value is sent under 66836 unchecked; forced wake-up and -1 on failure.
        MessageListenerHandler.setAlgoEffectiveListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66836
        req.value = value
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "设置设备算法生效哪个通道, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 自动追踪开关
     */
    fun setAutoTrack(value: Int, listener: AutoTrackListener?) {
        // value goes under 66402, and isBoolean true gives -101 on a failed wake-up.
        MessageListenerHandler.setAutoTrackListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66402
        req.value = value
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "自动追踪开关, cmd = ${req.cmd}")
        publishMessage(msg, isBoolean = true)
    }

    /**
     * 设置门锁童锁模式
     */
    fun setChildModeSwitch(childMode: Int, listener: SetChildModeSwitchListener?) {
        // childMode goes into the SetChildModeSwitch constructor and is sent under 66580.
        MessageListenerHandler.setChildModeSwitchListener(listener)
        val req = SetChildModeSwitch(childMode)
        req.cmd = 66580
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置门锁童锁模式, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置侦测类型
     */
    fun setDetectType(value: Int, listener: SetMotionTypeListener?) {
        // value is sent as given under 66467; the defaults apply.
        MessageListenerHandler.setMotionTypeListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66467
        req.value = value
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "设置侦测类型, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置强拆报警开关
     */
    fun setDismantleAlarmSwitch(switchValue: Int, listener: SetDismantleAlarmSwitchListener?) {
        // switchValue goes into the constructor and is sent under 66519 after a forced wake-up.
        MessageListenerHandler.setSetDismantleAlarmSwitchListener(listener)
        val req = SetDismantleAlarmSwitchReq(switchValue)
        req.cmd = 66519
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置强拆报警开关, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置门铃属性
     */
    fun setDoorbellRingAttr(ringMode: Int, ringValue: Int, listener: SetDoorbellAttrListener?) {
        // ringMode and ringValue are passed to the constructor in that order, then sent under
        // 66520.
        MessageListenerHandler.setSetDoorbellAttrListener(listener)
        val req = SetDoorbellAttrReq(ringMode, ringValue)
        req.cmd = 66520
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置门铃属性, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置人脸
     */
    fun setFaceAuth(
        facePicRam: String,
        facePicMd5: String,
        faceUrl: String,
        buzSn: String,
        userId: String,
        listener: SetFaceAuthListener?
    ) {
        // The five strings go to the constructor in the order shown, unchecked, and are sent under
        // 66563.
        MessageListenerHandler.setSetFaceAuthListener(listener)
        val req = SetFaceAuthReq(facePicRam, facePicMd5, faceUrl, buzSn, userId)
        req.cmd = 66563
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置人脸, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置补光模式
     */
    fun setFillLightMode(mode: Int, scheduleBean: ScheduleBean?, listener: SetFillLightModeListener?) {
        // scheduleBean may be null and is passed to the constructor as is; mode and schedule are
        // sent under 88032.
        MessageListenerHandler.setSetFillLightModeListener(listener)
        val req = SetFillLightModeReq(mode, scheduleBean)
        req.cmd = 88032
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置补光模式, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置爆闪灯时间段
     */
    fun setFlashPlanTimePeriod(scheduleBean: ScheduleBean, listener: SetFlashPlanTimePeriodListener?) {
        // The schedule is wrapped and sent under 66515 with the defaults.
        MessageListenerHandler.setSetFlashPlanTimePeriodListener(listener)
        val req = SetFlashPlanTimePeriodReq(scheduleBean)
        req.cmd = 66515
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置爆闪灯时间段, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置GB28181配置
     */
    fun setGbtData(bean: GbtDataBean, listener: SetGbtResultListener?) {
        // The caller's GbtDataBean is modified in place: its cmd is set to 66832 and stays set
        // after the call.
        MessageListenerHandler.setGbtDataListener(listener)
        bean.cmd = 66832
        val msg = Gson().toJson(bean)
        LogUtils.i(TAG, "设置GB28181, cmd = ${bean.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置手动矫正
     */
    fun setIntelligentCorrectionHand(
        mode: Int,
        offsetX: Int,
        offsetY: Int,
        listener: SetIntelligentCorrectionHandListener?
    ) {
        // mode, offsetX and offsetY go to the constructor in that order and are sent under 66543.
        MessageListenerHandler.setSetIntelligentCorrectionHandListener(listener)
        val req = SetIntelligentCorrectionHandReq(mode, offsetX, offsetY)
        req.cmd = 66543
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置手动矫正, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 智能联动矫正初始化
     */
    fun setIntelligentCorrectionInit(
        value: Int,
        index: Int,
        listener: SetIntelligentCorrectionInitListener?
    ) {
        // index goes through the constructor while value is assigned afterwards; both are sent
        // under 66542.
        MessageListenerHandler.setSetIntelligentCorrectionInitListener(listener)
        val req = SetIntelligentCorrectionInitReq(index)
        req.value = value
        req.cmd = 66542
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "智能联动矫正初始化, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置智能联动开关
     */
    fun setIntelligentLinkageSwitch(value: Int, listener: SetIntelligentLinkSwitchListener?) {
        // value goes under 88008; the defaults apply for waking and errors.
        MessageListenerHandler.setSetIntelligentLinkSwitchListener(listener)
        val req = PublicMqttBean()
        req.cmd = 88008
        req.value = value
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "设置智能联动开关, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置LCD屏幕
     */
    fun setLcdDisplay(
        displaySwitch: Int,
        brightness: Int,
        lcdWallpaperId: String,
        lcdWallpaperUrl: String,
        displayTime: Int,
        listener: SetLcdDisplayListener?
    ) {
        // The five display settings go to the constructor in the order shown and are sent under
        // 66534.
        MessageListenerHandler.setSetLcdDisplayListener(listener)
        val req = SetLcdDisplayReq(displaySwitch, brightness, lcdWallpaperId, lcdWallpaperUrl, displayTime)
        req.cmd = 66534
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置LCD屏幕, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置指示灯（LED）开关
     */
    fun setLedStatus(value: Int, listener: LedStatusListener?) {
        // value goes under 66390, and isBoolean true gives -101 on a failed wake-up.
        MessageListenerHandler.setLedStatusListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66390
        req.value = value
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "设置指示灯（LED）开关, cmd = ${req.cmd}")
        publishMessage(msg, isBoolean = true)
    }

    /**
     * 设置灯光打开计划时间段
     */
    fun setLightTimePeriod(scheduleBean: ScheduleBean, listener: SetLightTimePeriodListener?) {
        // The schedule is wrapped in SetLightTimePeriodReq and sent under 66452.
        MessageListenerHandler.setSetLightTimePeriodListener(listener)
        val req = SetLightTimePeriodReq(scheduleBean)
        req.cmd = 66452
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置灯光打开计划时间段, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 门锁录像模式
     */
    fun setLockDoorRecordMode(recordMode: Int, recordDuration: Int, listener: LockDoorRecordModeListener?) {
        // recordMode and recordDuration are passed in that order and sent under 66578.
        MessageListenerHandler.setLockDoorRecordModeListener(listener)
        val req = LockDoorRecordModeReq(recordMode, recordDuration)
        req.cmd = 66578
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "门锁录像模式, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 门锁夜视模式设置
     */
    fun setLockNightModel(nightMode: Int, nightLevel: Int, listener: SetLockNightModelListener?) {
        // nightMode and nightLevel are passed in that order and sent under 66581.
        MessageListenerHandler.setLockNightModelListener(listener)
        val req = SetLockNightModelReq(nightMode, nightLevel)
        req.cmd = 66581
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "门锁夜视模式设置, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置门锁出门提醒留言
     */
    fun setLockOutDoorRemind(
        remindSwitch: Int,
        voiceId: Int,
        downloadUrl: String,
        listener: SetLockOutDoorRemindListener?
    ) {
        // action is always "set" here; there is no delete form of this call. voiceId and the
        // download url are copied as given.
        MessageListenerHandler.setLockOutDoorRemindListener(listener)
        val req = SetLockOutDoorRemindReq()
        req.cmd = 66571
        req.dl_reminder_for_goout = remindSwitch
        req.url = downloadUrl
        req.action = "set"
        req.dl_voice_id = voiceId
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置门锁出门提醒留言, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 门锁推送开关
     */
    fun setLockPushSwitch(
        pushSwitch: Int,
        pushType: Int,
        pushLevel: Int,
        listener: SetLockPushSwitchListener?
    ) {
        // The three Ints go to the constructor in the order switch, type, level, then the request
        // is sent under 66574.
        MessageListenerHandler.setLockPushSwitchListener(listener)
        val req = SetLockPushSwitchReq(pushSwitch, pushType, pushLevel)
        req.cmd = 66574
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "门锁开关, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 门锁细分推送设置
     */
    fun setLockPushTypeSwitch(pushType: Int, listener: SetLockPushTypeListener?) {
        // pushType alone goes into the constructor and is sent under 66591.
        MessageListenerHandler.setSetLockPushTypeListener(listener)
        val req = SetLockPushTypeReq(pushType)
        req.cmd = 66591
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "门锁细分推送设置, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置MiFi设备
     */
    fun setMiFi(enctype: Int, ssid: String, pwd: String, listener: SetMifiListener?) {
        // enctype, ssid and pwd go into the constructor unchecked, and pwd is part of the
        // published JSON.
        MessageListenerHandler.setSetMifiListener(listener)
        val req = SetMiFiReq(enctype, ssid, pwd)
        req.cmd = 66561
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置MiFi设备, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置pir
     */
    fun setPirOn(pirSwitch: Int, pirSensitivity: Int, listener: SetPirOnListener?) {
        // pirSwitch and pirSensitivity are passed in that order and sent under 66421.
        MessageListenerHandler.setSetPirOnListener(listener)
        val req = SetPirOnReq(pirSwitch, pirSensitivity)
        req.cmd = 66421
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置pir, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置推送消息类型
     */
    fun setPushAlarmType(pushAlarmType: Int, listener: SetMessagePushTypeListener?) {
        // pushAlarmType is assigned to push_alarm_type on the bean and sent under 66526.
        MessageListenerHandler.setMessagePushTypeListener(listener)
        val req = PublicMqttMessagePushTypeBean()
        req.cmd = 66526
        req.push_alarm_type = pushAlarmType
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置推送消息类型, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置录像时间计划
     */
    fun setRecParameterExt(setRecTimeBean: SetRecTimeBean, listener: RecTimeListener?) {
        // The caller's SetRecTimeBean is modified in place: its cmd becomes 66404 and stays set
        // after the call.
        MessageListenerHandler.setRecTimeListener(listener)
        setRecTimeBean.cmd = 66404
        val msg = Gson().toJson(setRecTimeBean)
        LogUtils.i(TAG, "设置录像时间计划, cmd = ${setRecTimeBean.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置录像类型
     */
    fun setRecordType(value: Int, listener: SetRecTypeListener?) {
        // value goes under 66478 as given; the defaults apply.
        MessageListenerHandler.setRecTypeListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66478
        req.value = value
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "设置录像类型, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置继电器开关，relayIndex 为 1~3
     */
    fun setRelaySwitch(value: Int, relayIndex: Int, listener: SetRelayListener?) {
        MessageListenerHandler.setRelaySwitch(listener)
        val req = PublicMqttBean()
        // Each relay has its own cmd: for example, relayIndex 2 gives 66473, and value carries the
        // switch state whichever relay is chosen.
        when (relayIndex) {
            1 -> req.cmd = 66472
            2 -> req.cmd = 66473
            3 -> req.cmd = 66474
        }
        req.value = value
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "设置继电器开关, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置samba存储设备录像路径
     */
    fun setSambaStorePath(node: String, storeMode: Int, listener: SetSambaStorePathListener?) {
        // node and storeMode go to the constructor in that order and are sent under 66502.
        MessageListenerHandler.setSetSambaStorePathListener(listener)
        val req = SetSambaStorePathReq(node, storeMode)
        req.cmd = 66502
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置samba存储设备录像路径, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置samba视频存储开关
     */
    fun setSambaStoreSwitch(storeSwitch: Int, listener: SetSambaStoreSwitchListener?) {
        // storeSwitch is wrapped and sent under 66504 with the defaults.
        MessageListenerHandler.setSetSambaStoreSwitchListener(listener)
        val req = SetSambaStoreSwitchReq(storeSwitch)
        req.cmd = 66504
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置samba视频存储开关, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置samba视频存储时长
     */
    fun setSambaStoreTime(storeTime: Int, listener: SetSambaStoreTimeListener?) {
        // storeTime is wrapped and sent under 66505, unchecked.
        MessageListenerHandler.setSetSambaStoreTimeListener(listener)
        val req = SetSambaStoreTimeReq(storeTime)
        req.cmd = 66505
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置samba视频存储时长, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 修改安全密码
     */
    fun setSecurityEnhancePwd(password: String, listener: ModifySecurityPasswordListener?) {
        // The new password is set on the bean and published in the JSON, while the log shows only
        // the cmd.
        MessageListenerHandler.setModifySecurityPasswordListener(listener)
        val req = ModifySecurityPasswordReq()
        req.cmd = 66517
        req.security_password = password
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "修改安全密码, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置安全增强开关
     */
    fun setSecurityEnhanceSwitch(securityEnhancedSwitch: Int, listener: SecurityEnhancedSwitchListener?) {
        // securityEnhancedSwitch is assigned to the bean and sent under 66516.
        MessageListenerHandler.setSecurityEnhancedSwitchListener(listener)
        val req = SecurityEnhancedSwitchReq()
        req.cmd = 66516
        req.security_enhanced_switch = securityEnhancedSwitch
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置安全增强开关, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置特定时间段关机和多时间段
     */
    fun setShuttingDownTimePeriod(
        switchValue: Int,
        scheduleBean: ScheduleBean,
        listener: SetShuttingDownTimePeriodListener?
    ) {
        // switchValue and the schedule go to the constructor and are sent under 66722.
        MessageListenerHandler.setSetShuttingDownTimePeriodListener(listener)
        val req = SetShuttingDownTimePeriodReq(switchValue, scheduleBean)
        req.cmd = 66722
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置特定时间段关机和多时间段, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置爆闪灯模式
     */
    fun setStrobeLightMode(mode: Int, listener: SetStrobeLightModeListener?) {
        // mode is wrapped and sent under 66514 after a forced wake-up.
        MessageListenerHandler.setSetStrobeLightModeListener(listener)
        val req = SetStrobeLightModeReq(mode)
        req.cmd = 66514
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置爆闪灯模式, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置爆闪灯报警开关
     */
    fun setStrobeLightSwitch(switchValue: Int, listener: SetStrobeLightSwitchListener?) {
        // switchValue is wrapped and sent under 66513, unchecked.
        MessageListenerHandler.setSetStrobeLightSwitchListener(listener)
        val req = SetStrobeLightSwitchReq(switchValue)
        req.cmd = 66513
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置爆闪灯报警开关, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置新录像计划时间段
     */
    fun setVideoPlanTimePeriod(
        switchValue: Int,
        scheduleBean: ScheduleBean,
        listener: SetVideoPlanTimePeriodListener?
    ) {
        // switchValue and the schedule go to the constructor and are sent under 66450 with the
        // defaults.
        MessageListenerHandler.setSetVideoPlanTimePeriodListener(listener)
        val req = SetVideoPlanTimePeriodReq(switchValue, scheduleBean)
        req.cmd = 66450
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置新录像计划时间段, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 录像标红开关设置
     */
    fun setVideoRedMark(value: Int, listener: SetRecRedMarkListener?) {
        // value goes under 66476 as given; a failure reports -1.
        MessageListenerHandler.setRecRedMarkListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66476
        req.value = value
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "录像标红开关设置, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置变焦值
     */
    fun setZoomValue(zoomValue: Int, listener: SetZoomValueListener?) {
        // zoomValue is wrapped in SetZoomValueReq and sent under 88033, unchecked.
        MessageListenerHandler.setSetZoomValueListener(listener)
        val req = SetZoomValueReq(zoomValue)
        req.cmd = 88033
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置变焦值, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 唤醒门锁，不唤醒设备直接发送
     */
    fun wakeUpLockDoor(listener: WakeUpLockDoorListener?) {
        // Sent without the wake step, like keepAliveLockDoor and getLockDoorDeviceInfo, so a
        // failed publish reports -102.
        MessageListenerHandler.setWakeUpLockDoorListener(listener)
        val req = PublicMqttBean()
        req.cmd = 66582
        val msg = MqttJsonCodec.toJson(req)
        LogUtils.i(TAG, "唤醒门锁, cmd = ${req.cmd}")
        publishMessage(msg, wakeUp = false, reportWithCode = false)
    }
}
