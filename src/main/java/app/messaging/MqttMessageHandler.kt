/*
 * Routes each incoming MQTT reply, given as an integer command plus a JSONObject payload, either
 * to the callbacks registered for that command or, when none are registered, to process-wide event
 * buses. dispatchMessage asks WeakListenerManager for the command's listeners and hands each one
 * to notifyListener. Unless keepsProgressListener marks the command as one that streams repeated
 * replies, it then drops those listeners together with their pending timeout. notifyListener picks
 * the decoding from the listener's runtime interface, mostly by letting Gson map the JSON text
 * onto a response bean, and several branches also post that bean to a bus. dispatchGlobalMessage
 * handles unclaimed messages by command number alone, and the handler keeps no state of its own.
 */
package app.messaging

import com.google.gson.Gson
import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean
import com.belvirex.androidmysdk.setting.bean.aiVoice.SetAiVoiceSettingListener
import com.belvirex.androidmysdk.setting.bean.aiVoice.SetAiVoiceSettingResp
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetAlarmSoundListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetAlarmSoundResp
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmSwitchListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmTypeListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmTypeResp
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.CruiseSettingsMultiResp
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.CruiseSettingsResp
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.GetCruiseSettingListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.SetCruiseSettingListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.SetCruiseSettingMultiListener
import com.belvirex.androidmysdk.setting.bean.detection.DetectionSwitchBean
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
import com.belvirex.androidmysdk.setting.bean.doorlock.AddLockTempPwdListener
import com.belvirex.androidmysdk.setting.bean.doorlock.AddLockTempPwdResp
import com.belvirex.androidmysdk.setting.bean.doorlock.DeleteLockUserPwdIdListener
import com.belvirex.androidmysdk.setting.bean.doorlock.DeleteLockUserPwdIdResp
import com.belvirex.androidmysdk.setting.bean.doorlock.GetDoorLockInfoResp
import com.belvirex.androidmysdk.setting.bean.doorlock.GetLockDoorInfoListener
import com.belvirex.androidmysdk.setting.bean.doorlock.KeepAliveLockDoorListener
import com.belvirex.androidmysdk.setting.bean.doorlock.KeepAliveLockDoorResp
import com.belvirex.androidmysdk.setting.bean.doorlock.LockCommunicationSetListener
import com.belvirex.androidmysdk.setting.bean.doorlock.LockCommunicationSetResp
import com.belvirex.androidmysdk.setting.bean.doorlock.LockDoorRecordModeListener
import com.belvirex.androidmysdk.setting.bean.doorlock.LockDoorRecordModeResp
import com.belvirex.androidmysdk.setting.bean.doorlock.QueryLockUpgradeProgressListener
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
import com.belvirex.androidmysdk.setting.bean.doorlock.WakeUpLockDoorListener
import com.belvirex.androidmysdk.setting.bean.face.DeleteFaceIdsListener
import com.belvirex.androidmysdk.setting.bean.face.DeleteFaceIdsResp
import com.belvirex.androidmysdk.setting.bean.face.FacePushListener
import com.belvirex.androidmysdk.setting.bean.face.SetFaceAuthListener
import com.belvirex.androidmysdk.setting.bean.face.SetFaceAuthResp
import com.belvirex.androidmysdk.setting.bean.gbt.GbtDataResult
import com.belvirex.androidmysdk.setting.bean.gbt.GetGbtResultListener
import com.belvirex.androidmysdk.setting.bean.gbt.SetGbtResultListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchPlanListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchPlanResp
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchResp
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleOldListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleOldResp
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleResp
import com.belvirex.androidmysdk.setting.bean.intelligent.IntelligentInstallListener
import com.belvirex.androidmysdk.setting.bean.intelligent.IntelligentInstallResp
import com.belvirex.androidmysdk.setting.bean.ledStatus.LedStatusListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetFillLightModeListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetFillLightModeResp
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightBrightnessListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightBrightnessResp
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternTimeListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternTimeResp
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetWarmLightListener
import com.belvirex.androidmysdk.setting.bean.live.battery.BatteryResp
import com.belvirex.androidmysdk.setting.bean.live.battery.GetBatteryListener
import com.belvirex.androidmysdk.setting.bean.live.battery.GetPowerListener
import com.belvirex.androidmysdk.setting.bean.live.battery.GetPowerResp
import com.belvirex.androidmysdk.setting.bean.live.date.CalendarMonthResp
import com.belvirex.androidmysdk.setting.bean.live.date.SDCalendarMonthListener
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateListener
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateResp
import com.belvirex.androidmysdk.setting.bean.live.ptz.PtzCalibrateListener
import com.belvirex.androidmysdk.setting.bean.live.ptz.PtzCalibrateResp
import com.belvirex.androidmysdk.setting.bean.live.relay.SetRelayListener
import com.belvirex.androidmysdk.setting.bean.live.relay.SetRelayResp
import com.belvirex.androidmysdk.setting.bean.live.web.GetWebLivePasswordListener
import com.belvirex.androidmysdk.setting.bean.live.web.GetWebLivePasswordResp
import com.belvirex.androidmysdk.setting.bean.live.web.SetWebLivePasswordListener
import com.belvirex.androidmysdk.setting.bean.live.web.SetWebLivePasswordResp
import com.belvirex.androidmysdk.setting.bean.log.AppLogCacheSwitchResp
import com.belvirex.androidmysdk.setting.bean.log.AppLogDeleteResp
import com.belvirex.androidmysdk.setting.bean.log.AppLogUploadResp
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
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetMultiListener
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetMultiResp
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetResp
import com.belvirex.androidmysdk.setting.bean.preset.modify.ModifyPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.modify.ModifyPresetResp
import com.belvirex.androidmysdk.setting.bean.preset.move.MovePresetListener
import com.belvirex.androidmysdk.setting.bean.preset.move.MovePresetResp
import com.belvirex.androidmysdk.setting.bean.pricacyMask.GetPrivacyMaskListener
import com.belvirex.androidmysdk.setting.bean.pricacyMask.PrivacyMaskGetResp
import com.belvirex.androidmysdk.setting.bean.pricacyMask.PrivacyMaskSetResp
import com.belvirex.androidmysdk.setting.bean.pricacyMask.SetPrivacyMaskListener
import com.belvirex.androidmysdk.setting.bean.rebootCamera.RebootCameraListener
import com.belvirex.androidmysdk.setting.bean.rebootCamera.RebootCameraResp
import com.belvirex.androidmysdk.setting.bean.recStream.RecStreamListener
import com.belvirex.androidmysdk.setting.bean.recStream.RecTimeListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecRedMarkListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTimeBeanResp
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTypeListener
import com.belvirex.androidmysdk.setting.bean.samba.AddSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.ClearHistoryVideoListener
import com.belvirex.androidmysdk.setting.bean.samba.DeleteSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaServiceListListener
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaServiceListResp
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaServiceResp
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaStoreConfigListener
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaStoreConfigResp
import com.belvirex.androidmysdk.setting.bean.samba.ModifySambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.SearchSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.SearchSambaServiceResp
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStorePathListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStorePathResp
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreSwitchListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreSwitchResp
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreTimeListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreTimeResp
import com.belvirex.androidmysdk.setting.bean.sdCapacity.Get4GSignalListener
import com.belvirex.androidmysdk.setting.bean.sdCapacity.GetSdCapacityListener
import com.belvirex.androidmysdk.setting.bean.sdCapacity.SDCapacityResp
import com.belvirex.androidmysdk.setting.bean.sdCapacity.SetCardSwitchListener
import com.belvirex.androidmysdk.setting.bean.sdCardFormat.GetSdCardFormatProgressListener
import com.belvirex.androidmysdk.setting.bean.sdCardFormat.SdCardFormatListener
import com.belvirex.androidmysdk.setting.bean.sensor.AddSensorListener
import com.belvirex.androidmysdk.setting.bean.sensor.AddSensorResp
import com.belvirex.androidmysdk.setting.bean.sensor.DeleteSensorListener
import com.belvirex.androidmysdk.setting.bean.sensor.DeleteSensorResp
import com.belvirex.androidmysdk.setting.bean.sensor.GetSensorListener
import com.belvirex.androidmysdk.setting.bean.sensor.GetSensorResp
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
import com.belvirex.androidmysdk.setting.bean.setting.zoom.GetZoomValueListener
import com.belvirex.androidmysdk.setting.bean.setting.zoom.GetZoomValueResp
import com.belvirex.androidmysdk.setting.bean.setting.zoom.SetZoomValueListener
import com.belvirex.androidmysdk.setting.bean.setting.zoom.SetZoomValueResp
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetAlarmSoundPeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetAlarmSoundPeriodResp
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetFlashPlanTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetFlashPlanTimePeriodResp
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetLightTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetLightTimePeriodResp
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetShuttingDownTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetShuttingDownTimePeriodResp
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetVideoPlanTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetVideoPlanTimePeriodResp
import com.belvirex.androidmysdk.setting.bean.timeZone.SetTimeZoneListener
import com.belvirex.androidmysdk.setting.bean.timeZone.TimeZoneResp
import com.belvirex.androidmysdk.setting.bean.updateFirmware.UpdateFirmwareListener
import com.belvirex.androidmysdk.setting.bean.videoCall.GetServicePushStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.GetServiceVideoCallStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.QueryVideoCallStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.QueryVideoCallStateResp
import com.belvirex.androidmysdk.setting.bean.videoCall.ReportVideoCallStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.ServerPushResp
import com.belvirex.androidmysdk.setting.bean.videoCall.SetLcdDisplayListener
import com.belvirex.androidmysdk.setting.bean.videoCall.SetLcdDisplayResp
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomResp
import com.belvirex.androidmysdk.setting.bean.warningVoice.SelectWarningVoiceListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.SelectWarningVoiceResp
import com.belvirex.androidmysdk.setting.bean.warningVoice.SetCustomVoiceListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.SetCustomVoiceResp
import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiInfoListener
import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiInfoResp
import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiListListener
import com.belvirex.androidmysdk.setting.bean.wifiSetting.SetWifiListener
import com.belvirex.androidmysdk.setting.bean.wifiSetting.SetWifiResp
import com.belvirex.androidmysdk.setting.bean.wifiSetting.WifiListResp
import com.belvirex.androidmysdk.setting.globalListener.AppCacheSwitchBus
import com.belvirex.androidmysdk.setting.globalListener.AppLogDeleteBus
import com.belvirex.androidmysdk.setting.globalListener.AppLogUploadBus
import com.belvirex.androidmysdk.setting.globalListener.DeviceNetChangeBus
import com.belvirex.androidmysdk.setting.globalListener.DeviceSolutionSwitchingBus
import com.belvirex.androidmysdk.setting.globalListener.GetBatteryBus
import com.belvirex.androidmysdk.setting.globalListener.GetCameraOnlineStatusBus
import com.belvirex.androidmysdk.setting.globalListener.GetDeviceShareInfoBus
import com.belvirex.androidmysdk.setting.globalListener.GetDoorLockInfoBus
import com.belvirex.androidmysdk.setting.globalListener.IntelligentInstallProgressBus
import com.belvirex.androidmysdk.setting.globalListener.ServicePushStateBus
import com.belvirex.androidmysdk.setting.globalListener.ServiceVideoCallStateBus
import com.belvirex.androidmysdk.setting.globalListener.VideoCallStateToStopIntercomBus
import com.belvirex.androidmysdk.setting.globalListener.ZoomValueBus
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraNetChangeListener
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraNetChangeResp
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraOnlineStatusResp
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingResp
import com.belvirex.androidmysdk.setting.globalListener.bean.GetCameraOnlineStatusListener
import com.belvirex.androidmysdk.setting.globalListener.bean.GetDeviceShareInfoListener
import com.belvirex.androidmysdk.setting.globalListener.bean.GetDeviceShareInfoResp
import com.belvirex.androidmysdk.setting.globalListener.bean.IntelligentInstallProgressResp
import com.belvirex.androidmysdk.setting.iface.LowBatteryStopRecordStatusListener
import com.belvirex.mqttlibrary.MqttCommand
import com.belvirex.sdk.logger.LogUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * MQTT 消息处理器 - 负责将 MQTT 消息分发给对应的监听器
 */
class MqttMessageHandler : MessageListener {

    /**
     * 判断该指令是否为“获取进度”类，其监听器不被清理
     */
    fun keepsProgressListener(cmd: Int): Boolean {
        // Exactly six command numbers return true, and every other value, including zero and
        // negatives, falls to else and returns false. For example, cmd=66456 gives true, so
        // dispatchMessage leaves its listeners and timeout in place for the next reply. cmd=66457
        // gives false, so its listeners are removed after the first reply.
        return when (cmd) {
            66456 -> true
            66542 -> true
            66559 -> true
            66563 -> true
            66565 -> true
            66585 -> true
            else -> false
        }.also { isProgress ->
            if (isProgress) {
                // The log is written only on the true path. dispatchMessage calls this once for
                // each message that found listeners, so each progress reply for these six commands
                // produces one such line.
                LogUtils.d("MYSDK-MQTT-MessageHandler", "获取进度监听器不被清理: cmd=$cmd")
            }
        }
    }

    /**
     * 分发消息到对应的监听器
     */
    override fun dispatchMessage(cmd: Int, jsonObject: JSONObject) {
        // optInt returns 0 when status is absent and also accepts numeric strings, so
        // {"status":"-1"} yields -1 while a payload without status yields 0. The value feeds only
        // the log and the gate before dispatchGlobalMessage; the listeners never receive it from
        // here.
        val status = jsonObject.optInt("status", 0)
        LogUtils.d("MYSDK-MQTT-MessageHandler", "处理消息: cmd=$cmd, status=$status")

        // This outer try guards the lookup and the cleanup against exceptions from
        // WeakListenerManager. A throw there is logged below, and the global dispatch is skipped
        // for this message.
        try {
            // The listeners are read once for the command, and every one of them is notified
            // before any cleanup. For example, two pending requests that share a cmd both receive
            // the first reply and are then removed together, so neither sees a second reply
            // through this path.
            val listeners = WeakListenerManager.getListeners(cmd)
            if (listeners.isNotEmpty()) {
                for (listener in listeners) {
                    // Each listener gets its own try. A Gson parse failure, a JSONException or an
                    // exception thrown inside one callback is therefore logged, and the loop still
                    // reaches the next listener and the cleanup.
                    try {
                        notifyListener(cmd, listener, jsonObject)
                    } catch (e: Exception) {
                        // Only the exception message is logged. The failing listener is not
                        // retried and is removed with the others below, unless the command keeps
                        // its progress listeners.
                        LogUtils.e("MYSDK-MQTT-MessageHandler", "通知监听器失败: ${e.message}")
                    }
                }
                // 仅在非“获取进度”类场景下清理监听器，避免丢失多次进度回调
                if (!keepsProgressListener(cmd)) {
                    // 取消超时任务
                    WeakListenerManager.timeoutTasks.remove(cmd)?.also {
                        // The timeout runnable stored for this cmd is taken out of the map and
                        // cancelled on the main handler, so it does not run after a reply has been
                        // delivered. For the six progress commands this step is skipped, and any
                        // timeout stays scheduled.
                        WeakListenerManager.mainHandler.removeCallbacks(it)
                    }
                    // 清理监听器
                    WeakListenerManager.strongListeners.remove(cmd)
                    // Both listener maps are cleared for the whole cmd, not for each listener
                    // separately. The next message with this cmd therefore finds no listeners and,
                    // if its status is not negative, goes to dispatchGlobalMessage.
                    WeakListenerManager.weakListeners.remove(cmd)
                }
            }

            // 全局消息已通过 Bus 处理，不需要重复分发
            if (listeners.isEmpty() && status >= 0) {
                // The gate uses the list read at the top, not the maps just cleared, so a message
                // that had listeners never also takes the global path. In that case a bus hears
                // about it only if the matching branch in notifyListener posts to one. With no
                // listeners, status=-2 drops the message, while status 0 or a missing status is
                // dispatched.
                dispatchGlobalMessage(cmd, jsonObject)
            }

        } catch (e: Exception) {
            // Failures are only logged here, so no exception from the lookup, the cleanup or the
            // global dispatch reaches the caller of dispatchMessage.
            LogUtils.e("MYSDK-MQTT-MessageHandler", "处理消息失败: ${e.message}")
        }
    }

    /**
     * 分发全局消息（无监听器时）
     */
    fun dispatchGlobalMessage(cmd: Int, jsonObject: JSONObject) {
        // Each case turns the JSONObject back into text and lets a new Gson instance map it onto
        // the response bean. Gson ignores JSON keys that have no matching field in the bean.
        try {
            // The when has no else branch. A command that is not listed here and has no registered
            // listener is dropped, and the only trace is the log line in dispatchMessage.
            when (cmd) {
                // Both server commands decode into the same ServerPushResp type; only the command
                // number decides which of the two buses receives it.
                MqttCommand.MQTTYPE_USER_SERVER_PUSH -> {
                    val serverPushResp = Gson().fromJson(jsonObject.toString(), ServerPushResp::class.java)
                    LogUtils.d("MYSDK-MQTT-MessageHandler", "服务器推送消息（无监听器）: cmd=$cmd，通过 Bus 分发")
                    ServicePushStateBus.post(serverPushResp)
                }
                MqttCommand.MQTTYPE_USER_SERVER_UP_STATUS -> {
                    val serverPushResp = Gson().fromJson(jsonObject.toString(), ServerPushResp::class.java)
                    LogUtils.d("MYSDK-MQTT-MessageHandler", "服务器视频呼叫状态（无监听器）: cmd=$cmd，通过 Bus 分发")
                    ServiceVideoCallStateBus.post(serverPushResp)
                }
                // Command 12433 is matched as a literal. It yields the same CameraNetChangeResp
                // that the CameraNetChangeListener branch of notifyListener builds and posts, so
                // DeviceNetChangeBus receives network changes whether or not a listener claimed
                // them.
                12433 -> {
                    val cameraNetChangeResp = Gson().fromJson(jsonObject.toString(), CameraNetChangeResp::class.java)
                    // network_type is read from the decoded bean for the log only; the bean is
                    // posted unchanged.
                    LogUtils.d("MYSDK-MQTT-MessageHandler", "设备网络变化（无监听器）: cmd=$cmd，network_type = ${cameraNetChangeResp.network_type}")
                    DeviceNetChangeBus.post(cameraNetChangeResp)
                }
                // notifyListener has no branch that posts to VideoCallStateToStopIntercomBus. When
                // a listener is registered under this command, the bus is therefore not posted
                // from this handler.
                MqttCommand.MQTTYPE_DEVICE_KEY_CALL_UP_STATUS -> {
                    val videoCallStateToStopIntercomResp = Gson().fromJson(jsonObject.toString(), VideoCallStateToStopIntercomResp::class.java)
                    LogUtils.d("MYSDK-MQTT-MessageHandler", "获取一键呼叫状态来停止对讲（无监听器）: cmd=$cmd，call_status = ${videoCallStateToStopIntercomResp.getCall_status()}")
                    // 全局消息: 获取设备一键呼叫状态来停止对讲，通过 Bus 分发
                    VideoCallStateToStopIntercomBus.post(videoCallStateToStopIntercomResp)
                }
                // The decoded bean carries both the old and the new type, and both are logged
                // before the whole bean is posted.
                88003 -> {
                    val deviceSolutionSwitchingResp = Gson().fromJson(
                        jsonObject.toString(),
                        DeviceSolutionSwitchingResp::class.java
                    )
                    LogUtils.d(
                        "MYSDK-MQTT-MessageHandler",
                        "设备方案切换消息(星乔和tutk切换)（无监听器）: cmd=$cmd，old_type = ${deviceSolutionSwitchingResp.getOld_type()}，new_type = ${deviceSolutionSwitchingResp.getNew_type()}"
                    )
                    // 全局消息: 设备方案切换消息(星乔和tutk切换), 通过 Bus 分发
                    DeviceSolutionSwitchingBus.post(deviceSolutionSwitchingResp)
                }
                // Each progress message for command 131076 is decoded and posted on its own, so
                // bus subscribers receive every step rather than only the last one.
                131076 -> {
                    val intelligentInstallProgressResp = Gson().fromJson(jsonObject.toString(), IntelligentInstallProgressResp::class.java)
                    LogUtils.d("MYSDK-MQTT-MessageHandler", "算法安装进度（全局消息）: cmd=$cmd，asProgress = ${intelligentInstallProgressResp.getASProgress()}")
                    // 全局消息: 算法安装进度，通过 Bus 分发
                    IntelligentInstallProgressBus.post(intelligentInstallProgressResp)
                }
                // Online status decoded here has the same type that the
                // GetCameraOnlineStatusListener branch posts, so GetCameraOnlineStatusBus is fed
                // on both the claimed and the unclaimed path.
                66525 -> {
                    val cameraOnlineStatusResp = Gson().fromJson(jsonObject.toString(), CameraOnlineStatusResp::class.java)
                    LogUtils.i("MYSDK-MQTT-MessageHandler", "获取设备在线状态（全局消息）: cmd=$cmd，status = ${cameraOnlineStatusResp.getDevice_status()}")
                    // 全局消息: 设备在线状态，通过 Bus 分发
                    GetCameraOnlineStatusBus.post(cameraOnlineStatusResp)
                }
                // A message dispatched with cmd 0 is treated as share information. Any message
                // whose command arrives here as 0, with no listener under 0, reaches
                // GetDeviceShareInfoBus.
                0 -> {
                    val shareInfoResp = Gson().fromJson(jsonObject.toString(), GetDeviceShareInfoResp::class.java)
                    LogUtils.d("MYSDK-MQTT-MessageHandler", "获取分享信息回调（全局消息）: cmd=$cmd")
                    // 全局消息: 获取分享信息回调，通过 Bus 分发
                    GetDeviceShareInfoBus.post(shareInfoResp)
                }
                // Door lock info posted here has the same type as the one the
                // GetLockDoorInfoListener branch posts, so GetDoorLockInfoBus is fed on both
                // paths.
                66577 -> {
                    val doorLockInfoResp = Gson().fromJson(jsonObject.toString(), GetDoorLockInfoResp::class.java)
                    LogUtils.d("MYSDK-MQTT-MessageHandler", "获取门锁设备信息回调（全局消息）: cmd=$cmd")
                    // 全局消息: 获取门锁设备信息回调，通过 Bus 分发
                    GetDoorLockInfoBus.post(doorLockInfoResp)
                }
                // capacity and chargingStatus are logged from the bean, and the same bean type is
                // posted by the GetBatteryListener branch when a listener claims the message.
                66432 -> {
                    val batteryResp = Gson().fromJson(jsonObject.toString(), BatteryResp::class.java)
                    LogUtils.i("MYSDK-MQTT-MessageHandler", "电池状态（全局消息）: capacity=${batteryResp.capacity} chargingStatus=${batteryResp.chargingStatus}")
                    // 全局消息: 电池状态，通过 Bus 分发
                    GetBatteryBus.post(batteryResp)
                }
                // The zoom value reaches ZoomValueBus here when unclaimed. When claimed, it
                // reaches the bus through GetZoomValueListener, but SetZoomValueListener does not
                // post to it.
                88034 -> {
                    val zoomValueResp = Gson().fromJson(jsonObject.toString(), GetZoomValueResp::class.java)
                    LogUtils.i("MYSDK-MQTT-MessageHandler", "变焦值（全局消息）: zoom_value=${zoomValueResp.zoom_value}")
                    // 全局消息: 变焦值，通过 Bus 分发
                    ZoomValueBus.post(zoomValueResp)
                }
                // The three app-log commands 1003, 1004 and 1005 have no matching listener branch
                // in notifyListener. They act through this path, which runs only when nothing is
                // registered under these numbers.
                1003 -> {
                    // app日志缓存开关指令
                    val resp = Gson().fromJson(jsonObject.toString(), AppLogCacheSwitchResp::class.java)
                    LogUtils.i("MYSDK-MQTT-MessageHandler", "收到APP日志缓存开关指令: status=${resp.status}")
                    AppCacheSwitchBus.post(resp)
                }
                1004 -> {
                    // app上传日志指令
                    val resp = Gson().fromJson(jsonObject.toString(), AppLogUploadResp::class.java)
                    // Only wifiMaxUploadSize is logged, but the whole decoded bean goes to
                    // AppLogUploadBus.
                    LogUtils.i("MYSDK-MQTT-MessageHandler", "收到上传日志指令: wifiMax=${resp.wifiMaxUploadSize}")
                    AppLogUploadBus.post(resp)
                }
                // Unlike the other cases, this one builds AppLogDeleteResp with its no-argument
                // constructor and never reads the payload, so any fields the message carries are
                // ignored.
                1005 -> {
                    // app删除日志指令
                    val resp = AppLogDeleteResp()
                    LogUtils.i("MYSDK-MQTT-MessageHandler", "收到删除日志指令")
                    AppLogDeleteBus.post(resp)
                }
            }
        } catch (e: Exception) {
            // Parse errors and anything a bus post throws end up here. They are logged with the
            // cmd, and the message is not retried.
            LogUtils.e("MYSDK-MQTT-MessageHandler", "处理服务器推送消息失败: cmd=$cmd, error=${e.message}")
        }
    }

    /**
     * 通知监听器
     */

    fun notifyListener(cmd: Int, listener: Any, jsonObject: JSONObject) {
        // The branch is chosen by the listener's runtime interface, not by cmd, and the first
        // matching is-check wins. An object implementing two of these interfaces is served only by
        // the earlier branch, so reordering branches changes behaviour for such listeners. cmd
        // appears only in logs, except in the SetDetectionSwitchListener branch.
        when (listener) {
            is MsgPushScheduleListener -> {
                // Gson fills the schedule bean by field name from the re-serialized text. A type
                // mismatch throws, and dispatchMessage catches and logs it for this listener.
                val msgPushScheduleResp = Gson().fromJson(jsonObject.toString(), MsgPushScheduleResp::class.java)
                // The log uses toJson of the decoded bean, so it shows the fields as decoded
                // rather than the raw payload.
                LogUtils.i("MYSDK-MQTT-MessageHandler", "新报警推送开关和时间段: ${Gson().toJson(msgPushScheduleResp)}")
                listener.getResultData(msgPushScheduleResp)
            }
            is MsgPushScheduleOldListener -> {
                // The same kind of payload is decoded into MsgPushScheduleOldResp instead of
                // MsgPushScheduleResp purely because the caller registered this listener type.
                val msgPushScheduleOldResp = Gson().fromJson(jsonObject.toString(), MsgPushScheduleOldResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置报警推送开关和时段(老设备): ${Gson().toJson(msgPushScheduleOldResp)}")
                listener.getResultData(msgPushScheduleOldResp)
            }
            is CameraSwitchListener -> {
                // The camera switch reply is passed to the listener as the whole decoded bean;
                // nothing is posted to a bus.
                val cameraSwitchResp = Gson().fromJson(jsonObject.toString(), CameraSwitchResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置摄像头开关: ${Gson().toJson(cameraSwitchResp)}")
                listener.getResultData(cameraSwitchResp)
            }
            is CameraSwitchPlanListener -> {
                // The switch plan is decoded into its own bean type, separate from the switch
                // reply above, even though both listener types sit under the same package.
                val cameraSwitchPlanResp = Gson().fromJson(jsonObject.toString(), CameraSwitchPlanResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "获取摄像头开关计划: ${Gson().toJson(cameraSwitchPlanResp)}")
                listener.getResultData(cameraSwitchPlanResp)
            }
            is CameraNetChangeListener -> {
                // The listener is called first and the bus second. If getResultData throws, the
                // exception leaves this branch before the post and is caught for this listener in
                // dispatchMessage. Every branch below that also posts to a bus follows the same
                // order.
                val cameraNetChangeResp = Gson().fromJson(jsonObject.toString(), CameraNetChangeResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置网络发生变化: ${Gson().toJson(cameraNetChangeResp)}")
                listener.getResultData(cameraNetChangeResp)
                // The post runs once per matching listener, so with two CameraNetChangeListener
                // objects registered under one cmd, DeviceNetChangeBus receives the same change
                // twice.
                DeviceNetChangeBus.post(cameraNetChangeResp)
            }
            is GetCameraOnlineStatusListener -> {
                val cameraOnlineStatusResp = Gson().fromJson(jsonObject.toString(), CameraOnlineStatusResp::class.java)
                // The log reads device_status from the raw JSON rather than from the bean, so it
                // shows 0 when the key is missing.
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设备在线状态: ${jsonObject.optInt("device_status") } (0:休眠, 1:在线, 2:复位, 3:关机)")
                listener.getResultData(cameraOnlineStatusResp)
                // This post keeps GetCameraOnlineStatusBus fed when a listener claims the message,
                // matching the 66525 case in dispatchGlobalMessage.
                GetCameraOnlineStatusBus.post(cameraOnlineStatusResp)
            }
            is GetDeviceShareInfoListener -> {
                val shareInfoResp = Gson().fromJson(jsonObject.toString(), GetDeviceShareInfoResp::class.java)
                LogUtils.d("MYSDK-MQTT-MessageHandler", "获取分享信息回调: cmd=$cmd")
                listener.getResultData(shareInfoResp)
                // Share info is also posted to GetDeviceShareInfoBus, mirroring the cmd 0 case in
                // dispatchGlobalMessage, whatever cmd this listener was registered under.
                GetDeviceShareInfoBus.post(shareInfoResp)
            }
            is FlipMirrorListener -> {
                // optInt returns 0 for a missing or non-numeric value, so only an exact 3 maps to
                // OPEN. For example, value=3 gives OPEN, while value=0, value=1 or a missing key
                // all give CLOSE.
                val value = jsonObject.optInt("value")
                val isMirror = value == 3
                LogUtils.i("MYSDK-MQTT-MessageHandler", "图像翻转响应: ${ if(isMirror)  FlipMirrorEnum.OPEN else FlipMirrorEnum.CLOSE}")
                // The listener receives the enum rather than the raw number, and the same
                // comparison is applied again here for the callback.
                listener.getResultData(if(isMirror)  FlipMirrorEnum.OPEN else FlipMirrorEnum.CLOSE)
            }
            is GetBatteryListener -> {
                //获取电池状态
                val batteryResp = Gson().fromJson(jsonObject.toString(), BatteryResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "电池状态: capacity=${batteryResp.capacity} chargingStatus=${batteryResp.chargingStatus}")
                // The reading goes to the listener before the bus post below, so an exception from
                // this callback leaves GetBatteryBus without this reading.
                listener.getResultData(batteryResp)
                // Battery status goes to GetBatteryBus too, matching the unclaimed path in
                // dispatchGlobalMessage.
                GetBatteryBus.post(batteryResp)
            }
            is RebootCameraListener -> {
                //重启设备
                val rebootCameraResp = Gson().fromJson(jsonObject.toString(), RebootCameraResp::class.java)
                // cmd and status in this log are read from the payload with optInt, not from the
                // cmd argument, so each shows 0 when the device omits it.
                LogUtils.i("MYSDK-MQTT-MessageHandler", "重启设备响应: cmd=${jsonObject.optInt("cmd")} status=${jsonObject.optInt("status")}")
                // The restart reply is passed whole; the listener reads its status from the bean.
                listener.getResultData(rebootCameraResp)
            }
            is AutoTrackListener -> {
                //自动跟踪
                listener.getResultData(jsonObject.optInt("value"))
            }
            is LedStatusListener -> {
                // 指示灯状态 回调
                val value = jsonObject.optInt("value")
                LogUtils.i("MYSDK-MQTT-MessageHandler", "指示灯状态响应: value=$value (1=开,0=关)")
                // A missing value reaches the listener as 0, indistinguishable from an explicit 0.
                listener.getResultData(value)
            }
            is LowBatteryStopRecordStatusListener -> {
                // 设置是否在低电量下停止录像指令的消息响应
                val value = jsonObject.optInt("low_battery_push_switch")
                // This branch reads low_battery_push_switch instead of value, so a payload that
                // carries only value yields 0 here.
                LogUtils.i("MYSDK-MQTT-MessageHandler", "超级省电停止录像通知开关响应: value=$value (1=开,0=关)")
                listener.getResultData(value)
            }
            is SetAiVoiceSettingListener -> {
                //是否支持ai语音特性或者音色配置  回调
                val aiVoiceSettingResp = Gson().fromJson(jsonObject.toString(), SetAiVoiceSettingResp::class.java)
                // The bean is written into the log through its toString, so that method decides
                // what this log line shows.
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置AI语音特性或者音色配置: cmd=${jsonObject.optInt("cmd")} status=${jsonObject.optInt("status")} bean=$aiVoiceSettingResp")
                listener.getResultData(aiVoiceSettingResp)
            }
            is GetMapPositionListener -> {
                //获取设备经纬度回调
                val positionResp = Gson().fromJson(jsonObject.toString(), PositionResult::class.java)
                // Only cmd and status are logged; the position fields stay in the bean handed to
                // the listener.
                LogUtils.i("MYSDK-MQTT-MessageHandler", "获取设备经纬度回调: cmd=${jsonObject.optInt("cmd")} status=${jsonObject.optInt("status")}")
                listener.getResultData(positionResp)
            }
            is GetGbtResultListener -> {
                //获取GB28181参数回调
                val gbtResp = Gson().fromJson(jsonObject.toString(), GbtDataResult::class.java)
                // The GB28181 query reply is decoded into GbtDataResult and passed whole.
                LogUtils.i("MYSDK-MQTT-MessageHandler", "获取GB28181参数回调: cmd=${jsonObject.optInt("cmd")} status=${jsonObject.optInt("status")}")
                listener.getResultData(gbtResp)
            }
            is SetGbtResultListener -> {
                //设置GB28181参数回调
                val gbtResp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置GB28181参数回调: cmd=${jsonObject.optInt("cmd")} status=${jsonObject.optInt("status")}")
                // The common bean is decoded here only to read status. The listener gets that
                // integer and nothing else from the payload, unlike the query branch above, which
                // gets the full bean.
                listener.getResultData(gbtResp.status)
            }
            is SetTimeZoneListener -> {
                //时区设置回调

                val timeZoneResp = Gson().fromJson(jsonObject.toString(), TimeZoneResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "时区设置响应: cmd=${jsonObject.optInt("cmd")} status=${jsonObject.optInt("status")}")
                // The time zone reply is passed as the decoded TimeZoneResp; cmd and status are
                // logged from the raw JSON.
                listener.getResultData(timeZoneResp)
            }
            is GetSdCapacityListener -> {
                //SD卡容量
               val msdCapacityResp = Gson().fromJson(jsonObject.toString(), SDCapacityResp::class.java)
                // Total, free and status are logged from the decoded bean before the same bean is
                // handed to the listener.
                LogUtils.i("MYSDK-MQTT-MessageHandler", "SD卡容量响应: total=${msdCapacityResp.sdcard_total} free=${msdCapacityResp.sdcard_free} status=${msdCapacityResp.sdcard_status}")
                listener.getResultData(msdCapacityResp)
            }

            is SdCardFormatListener -> {
                // SD卡格式化
                val formatResp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "SD卡格式化响应: cmd=${jsonObject.optInt("cmd")} status=${jsonObject.optInt("status")}")
                // Formatting passes the whole common bean, unlike SetGbtResultListener, which
                // forwards only status.
                listener.getResultData(formatResp)
            }

            is GetSdCardFormatProgressListener -> {
                // This line is logged before value is read, so it still appears when the read
                // below throws.
                LogUtils.i("MYSDK-MQTT-MessageHandler", "SD卡格式化进度响应~~~")
                // SD卡格式化进度
                val value = jsonObject.getInt("value")
                // getInt, unlike the optInt calls elsewhere, throws JSONException when value is
                // missing or not numeric. The per-listener catch in dispatchMessage logs it, and
                // the listener gets no progress call for that message.
                LogUtils.i("MYSDK-MQTT-MessageHandler", "SD卡格式化进度响应: cmd=${jsonObject.optInt("cmd")} value=$value")
                listener.getResultData(value)
            }
            is RecStreamListener -> {
                //获取/设置录像码流
                val recStream = if (jsonObject.has("recordQuality")) {
                    // recordQuality wins whenever the key is present. For example,
                    // {"recordQuality":1,"value":0} passes 1, {"value":0} passes 0, and a payload
                    // with neither key also passes 0.
                    jsonObject.optInt("recordQuality")
                } else {
                    jsonObject.optInt("value")
                }
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置录像码流响应: recordQuality=$recStream (0=超清,1=高清)")
                // The listener receives a bare integer, not a bean, whichever key supplied it.
                listener.getResultData(recStream)
            }
            is SetRecTypeListener -> {
                //设置录像类型
                val resp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置录像类型响应: value=${resp.value}")
                // The record type reply reuses the common bean; only value is logged, and the
                // listener reads status or value from the bean itself.
                listener.getResultData(resp)
            }
            is RecTimeListener -> {
                //设置录像时间计划
                val resp = Gson().fromJson(jsonObject.toString(), SetRecTimeBeanResp::class.java)
                // getRecord_type is read for the log only; the full SetRecTimeBeanResp goes to the
                // listener.
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置录像时间计划响应: type=${resp.getRecord_type()}")
                listener.getResultData(resp)
            }
            is SetRecRedMarkListener -> {
                //设置录像标红
                val value = jsonObject.optInt("value")
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置录像标红响应: value=$value")
                // The red-mark reply forwards value as a bare integer, defaulting to 0 when
                // absent.
                listener.getResultData(value)
            }
            is SetMotionTypeListener -> {
                //设置侦测类型
                val resp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置侦测类型响应: value=${resp.value}")
                // The motion type reply passes the common bean whole, the same decoding as the
                // record type branch.
                listener.getResultData(resp)
            }
            is SelectWarningVoiceListener -> {
                //选择警戒语音
                val warningVoiceResp = Gson().fromJson(jsonObject.toString(), SelectWarningVoiceResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "选择警戒语音响应: cmd=$cmd")
                // The warning voice reply is decoded into its own bean and passed whole.
                listener.getResultData(warningVoiceResp)
            }
            is SetAlarmSoundListener -> {
                //设置报警音量
                val alarmSoundResp = Gson().fromJson(jsonObject.toString(), SetAlarmSoundResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置报警音量响应: volume=${alarmSoundResp.alarm_volume} test=${alarmSoundResp.listening_test}")
                // Volume and listening_test are logged from the decoded bean, and the same bean
                // goes to the listener.
                listener.getResultData(alarmSoundResp)
            }
            is SetLightPatternListener -> {
                //设置灯光模式
                val lightPatternResp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置灯光模式响应: value=${lightPatternResp.value}")
                // The light pattern reply reuses the common bean, so only its shared fields, such
                // as value, are available to the listener.
                listener.getResultData(lightPatternResp)
            }
            is SetLightPatternTimeListener -> {
                //设置灯光模式计划
                val lightPatternTimeResp = Gson().fromJson(jsonObject.toString(), SetLightPatternTimeResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置灯光模式计划响应: cmd=$cmd")
                // The schedule for the light pattern has its own bean type, separate from the
                // pattern reply above.
                listener.getResultData(lightPatternTimeResp)
            }
            is SetWarmLightListener -> {
                //设置暖光灯
                val value = jsonObject.optInt("value")
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置暖光灯响应: value=$value")
                // The warm light reply forwards value as a bare integer via optInt.
                listener.getResultData(value)
            }
            is SetMessagePushTypeListener -> {
                //设置消息推送类型
                val pushTypeResp = Gson().fromJson(jsonObject.toString(), SetMessagePushTypeResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置消息推送类型响应: type=${pushTypeResp.push_alarm_type}")
                // push_alarm_type is logged, and the full SetMessagePushTypeResp is handed over.
                listener.getResultData(pushTypeResp)
            }
            is UpdateFirmwareListener -> {
                //固件升级
                val firmwareResp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "固件升级响应: status=${firmwareResp.status} (0升级中,1最新,2异常)")
                // Only status is forwarded. The log legend lists 0, 1 and 2, but any other number
                // is passed through unchanged.
                listener.getResultData(firmwareResp.status)
            }
            is GetWifiListListener -> {
                //WiFi列表
                val wifiListResp = Gson().fromJson(jsonObject.toString(), WifiListResp::class.java)
                // The log shows the current network and the reported count; the rest of the list
                // data stays in the bean handed to the listener.
                LogUtils.i("MYSDK-MQTT-MessageHandler", "WiFi列表响应: current=${wifiListResp.current_ssid} count=${wifiListResp.wifinum}")
                listener.getResultData(wifiListResp)
            }
            is SetWifiListener -> {
                //设置WiFi
                val setWifiResp = Gson().fromJson(jsonObject.toString(), SetWifiResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置WiFi响应: status=${setWifiResp.status}")
                // The WiFi set reply is passed whole after its status is logged.
                listener.getResultData(setWifiResp)
            }
            is GetWifiInfoListener -> {
                //获取WiFi信息
                val wifiInfoResp = Gson().fromJson(jsonObject.toString(), GetWifiInfoResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "获取WiFi信息响应: cmd=$cmd")
                // The WiFi info reply is decoded into GetWifiInfoResp; only cmd is logged.
                listener.getResultData(wifiInfoResp)
            }
            is GetPresetListener -> {
                //获取单云台预置位
                LogUtils.i("MYSDK-MQTT-MessageHandler", "获取单云台预置位响应: cmd=$cmd")
                // Here the log is written before decoding, so it appears even when Gson fails on
                // the payload.
                val resp = Gson().fromJson(
                    jsonObject.toString(),
                    GetPresetResp::class.java
                )
                listener.getResultData(resp)
            }
            is GetPresetMultiListener -> {
                //获取多云台预置位
                LogUtils.i("MYSDK-MQTT-MessageHandler", "获取多云台预置位响应: cmd=$cmd")
                // Multi-head presets decode into GetPresetMultiResp and are delivered through
                // getResultDataMulti, a separate callback from the getResultData used for a single
                // head.
                val resp = Gson().fromJson(
                    jsonObject.toString(),
                    GetPresetMultiResp::class.java
                )
                listener.getResultDataMulti(resp)
            }
            is AddPresetListener -> {
                //添加预置位
                val resp = Gson().fromJson(
                    jsonObject.toString(),
                    AddPresetResp::class.java
                )
                LogUtils.i("MYSDK-MQTT-MessageHandler", "添加预置位响应: cmd=$cmd")
                // The add reply is decoded into AddPresetResp and passed whole.
                listener.getResultData(resp)
            }
            is ModifyPresetListener -> {
                //修改预置位
                val resp = Gson().fromJson(
                    jsonObject.toString(),
                    ModifyPresetResp::class.java
                )
                // Unlike the neighbouring branches, this log omits cmd.
                LogUtils.i("MYSDK-MQTT-MessageHandler", "修改预置位响应")
                listener.getResultData(resp)
            }
            is DeletePresetListener -> {
                //删除预置位
                val resp = Gson().fromJson(
                    jsonObject.toString(),
                    DeletePresetResp::class.java
                )
                LogUtils.i("MYSDK-MQTT-MessageHandler", "删除预置位响应: cmd=$cmd")
                // Single-head delete replies use DeletePresetResp, and the multi-head variant
                // below uses its own bean type but the plain getResultData callback.
                listener.getResultData(resp)
            }
            is DeletePresetMultiListener -> {
                //删除多球机预置位
                val resp = Gson().fromJson(
                    jsonObject.toString(),
                    DeletePresetMultiResp::class.java
                )
                LogUtils.i("MYSDK-MQTT-MessageHandler", "删除多球机预置位响应: cmd=$cmd")
                // Even for the multi-head delete, the callback is getResultData, not
                // getResultDataMulti.
                listener.getResultData(resp)
            }
            is MovePresetListener -> {
                //设置预置位到指定位置
                val resp = Gson().fromJson(
                    jsonObject.toString(),
                    MovePresetResp::class.java
                )
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置预置位到指定位置响应：cmd=$cmd")
                // The move reply is decoded into MovePresetResp and passed whole.
                listener.getResultData(resp)
            }

            is SDCalendarMonthListener -> {
                val resp = Gson().fromJson(
                    jsonObject.toString(),
                    CalendarMonthResp::class.java
                )
                LogUtils.i("MYSDK-MQTT-MessageHandler", "获取sd卡日历数据响应：cmd=$cmd")
                // The SD card calendar data arrives as a CalendarMonthResp; the month data is not
                // logged.
                listener.getResultData(resp)
            }
            is GetPtzStateListener -> {
                // 获取云台状态
                val resp = Gson().fromJson(jsonObject.toString(), GetPtzStateResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "获取云台状态响应：cmd=$cmd")
                // When 0_direct is present, its value is copied onto the bean by hand after Gson
                // has run. Without the key, the bean is left as Gson built it.
                if (jsonObject.has("0_direct")) {
                    try {
                        // getInt throws here only if 0_direct cannot be read as an int. The
                        // exception is printed, and the listener still receives the bean without
                        // that value.
                        resp.setDirect(jsonObject.getInt("0_direct"));
                    } catch (e: JSONException) {
                        e.printStackTrace();
                    }
                }
                listener.getResultData(resp)
            }
            is SetPrivacyMaskListener -> {
                // 设置隐私遮蔽
                val resp = Gson().fromJson(jsonObject.toString(), PrivacyMaskSetResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置隐私遮蔽响应：cmd=$cmd")
                // The privacy mask set reply and the get reply below decode into different bean
                // types, PrivacyMaskSetResp and PrivacyMaskGetResp.
                listener.getResultData(resp)
            }
            is GetPrivacyMaskListener -> {
                // 获取隐私遮蔽状态
                val resp = Gson().fromJson(jsonObject.toString(), PrivacyMaskGetResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "获取隐私遮蔽状态响应：cmd=$cmd")
                listener.getResultData(resp)
            }
            is SetCruiseSettingListener -> {
                // 设置巡航
                val resp = Gson().fromJson(jsonObject.toString(), CruiseSettingsResp::class.java)
                // The single cruise setter decodes into CruiseSettingsResp, while both the multi
                // setter and the getter below decode into CruiseSettingsMultiResp.
                LogUtils.i("MYSDK-MQTT-MessageHandler", "巡航设置响应: cmd=$cmd")
                listener.getResultData(resp)
            }
            is SetCruiseSettingMultiListener -> {
                // 设置巡航(多)
                val resp = Gson().fromJson(jsonObject.toString(), CruiseSettingsMultiResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置巡航设置(多)响应: cmd=$cmd")
                listener.getResultData(resp)
            }
            is GetCruiseSettingListener -> {
                // 获取巡航设置(多)
                val resp = Gson().fromJson(jsonObject.toString(), CruiseSettingsMultiResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "获取巡航设置(多)响应: cmd=$cmd")
                // The getter shares CruiseSettingsMultiResp with the multi setter, so both
                // listeners see the same field layout.
                listener.getResultData(resp)
            }
            is SetRelayListener -> {
                // 设置继电器
                val resp = Gson().fromJson(jsonObject.toString(), SetRelayResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置继电器开关响应: cmd=$cmd")
                // The relay reply is passed as the decoded SetRelayResp.
                listener.getResultData(resp)
            }
            is SetPowerModeListener -> {
                // 设置电源模式
                val resp = Gson().fromJson(jsonObject.toString(), SetPowerModeResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置电源模式响应: cmd=$cmd")
                // The power mode reply is passed as the decoded SetPowerModeResp.
                listener.getResultData(resp)
            }
            is SetWdrModeListener -> {
                // 设置宽动态开关
                val resp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置宽动态开关响应: cmd=$cmd")
                // Only the common bean's value reaches the listener; status is not forwarded.
                listener.getResultData(resp.value)
            }
            is SetDetectionSwitchListener -> {
                // 设置侦测开关
                val resp = Gson().fromJson(jsonObject.toString(), DetectionSwitchBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置侦测开关响应: cmd=$cmd")
                //处理指令不统一
                if(cmd == 66562){
                    // For cmd 66562, the enable field replaces value, and getEnable()?.toInt()
                    // turns a null enable into null, in which case the listener is not called at
                    // all. For example, enable 1 passes 1, and a missing enable passes nothing.
                    val value = resp.getEnable()?.toInt()
                    if(value != null) listener.getResultData(value)
                }else{
                    // Any other cmd registered with this listener type forwards the common value
                    // field instead.
                    listener.getResultData(resp.value)
                }
            }
            is SetDetectionSensitivityListener -> {
                // 设置侦测灵敏度
                val resp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置侦测灵敏度响应: cmd=$cmd")
                // The sensitivity reply forwards only the common bean's value.
                listener.getResultData(resp.value)
            }
            is SetDetectionAreaListener -> {
                // 设置侦测灵区域
                val resp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置侦测灵区域响应: cmd=$cmd")
                // The detection area reply forwards only value as well, so any area data in the
                // payload does not reach this listener.
                listener.getResultData(resp.value)
            }
            is SetDetectionEventListener -> {
                // 设置设置侦测全事件
                val resp = Gson().fromJson(jsonObject.toString(), SetDetectionEventResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置设置侦测全事件响应: cmd=$cmd")
                // The full-event detection reply is passed as a whole SetDetectionEventResp.
                listener.getResultData(resp)
            }
            is SetDetectionSensitivityLockListener -> {
                // 设置门锁侦测灵敏度
                val resp = Gson().fromJson(jsonObject.toString(), SetLockSensitivityResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置门锁侦测灵敏度响应: cmd=$cmd")
                // The lock sensitivity reply has its own bean, SetLockSensitivityResp, unlike the
                // camera sensitivity branch, which forwards only value.
                listener.getResultData(resp)
            }
            is SetChildModeSwitchListener -> {
                // 设置门锁童锁模式
                val resp = Gson().fromJson(jsonObject.toString(), SetChildModeSwitchResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置门锁童锁模式响应: cmd=$cmd")
                // The child mode reply is passed whole as SetChildModeSwitchResp.
                listener.getResultData(resp)
            }
            is WakeUpLockDoorListener -> {
                // 唤醒门锁
                val resp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "唤醒门锁响应: cmd=$cmd")
                // The lock wake-up reply reuses the common bean and forwards it whole.
                listener.getResultData(resp)
            }
            is KeepAliveLockDoorListener -> {
                // 门锁保活
                val resp = Gson().fromJson(jsonObject.toString(), KeepAliveLockDoorResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "门锁保活响应: cmd=$cmd")
                // The keep-alive reply is decoded into KeepAliveLockDoorResp and passed whole.
                listener.getResultData(resp)
            }
            is GetLockDoorInfoListener -> {
                // 获取门锁设备信息
                val resp = Gson().fromJson(jsonObject.toString(), GetDoorLockInfoResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "获取门锁设备信息响应: cmd=$cmd")
                listener.getResultData(resp)
                // Lock info is also posted to GetDoorLockInfoBus after the callback, matching the
                // 66577 case in dispatchGlobalMessage.
                GetDoorLockInfoBus.post(resp)
            }
            is SetLockOutDoorRemindListener -> {
                // 设置门锁出门提醒留言
                val resp = Gson().fromJson(jsonObject.toString(), SetLockOutDoorRemindResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置门锁出门提醒留言响应: cmd=$cmd")
                // The out-door reminder reply is passed as SetLockOutDoorRemindResp.
                listener.getResultData(resp)
            }
            is SetCustomVoiceListener -> {
                // 设置自定义语音
                val resp = Gson().fromJson(jsonObject.toString(), SetCustomVoiceResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置自定义语音响应: cmd=$cmd")
                // The custom voice reply is passed as SetCustomVoiceResp.
                listener.getResultData(resp)
            }
            is LockCommunicationSetListener -> {
                // 门锁通信设置
                val resp = Gson().fromJson(jsonObject.toString(), LockCommunicationSetResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "门锁通信设置响应: cmd=$cmd")
                // The lock communication reply is passed as LockCommunicationSetResp.
                listener.getResultData(resp)
            }
            is LockDoorRecordModeListener -> {
                // 门锁录像模式
                val resp = Gson().fromJson(jsonObject.toString(), LockDoorRecordModeResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "门锁录像模式响应: cmd=$cmd")
                // The lock record mode reply is passed as LockDoorRecordModeResp.
                listener.getResultData(resp)
            }
            is SetLockPushSwitchListener -> {
                // 门锁开关通知
                val resp = Gson().fromJson(jsonObject.toString(), SetLockPushSwitchResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "门锁开关(提醒类、报警类、开门类)响应: cmd=$cmd")
                // One bean type carries all the lock push switch categories named in the log.
                listener.getResultData(resp)
            }
            is SetLockNightModelListener -> {
                // 门锁夜视模式设置
                val resp = Gson().fromJson(jsonObject.toString(), SetLockNightModelResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "门锁夜视模式设置响应: cmd=$cmd")
                // The lock night mode reply is passed as SetLockNightModelResp.
                listener.getResultData(resp)
            }
            is SetLockScreenSettingsListener -> {
                // 门锁屏幕设置
                val resp = Gson().fromJson(jsonObject.toString(), SetLockScreenSettingResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "门锁屏幕设置响应: cmd=$cmd")
                // The lock screen reply is passed as SetLockScreenSettingResp.
                listener.getResultData(resp)
            }
            is DeleteLockUserPwdIdListener -> {
                // 删除用户密码
                val resp = Gson().fromJson(jsonObject.toString(), DeleteLockUserPwdIdResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "门锁删除用户密码响应: cmd=$cmd")
                // The password delete reply is passed as DeleteLockUserPwdIdResp.
                listener.getResultData(resp)
            }
            is AddLockTempPwdListener -> {
                //新增临时密码
                val resp = Gson().fromJson(jsonObject.toString(), AddLockTempPwdResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "门锁新增临时密码响应: cmd=$cmd")
                // The temporary password reply is passed as AddLockTempPwdResp.
                listener.getResultData(resp)
            }
            is QueryLockUpgradeProgressListener -> {
                //查询门锁升级进度
                val resp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "查询门锁升级进度响应: cmd=$cmd")
                // Upgrade progress is decoded into the common bean. Whether this listener stays
                // registered between replies depends only on keepsProgressListener for the cmd it
                // was registered under.
                listener.getResultData(resp)
            }
            is SetLockPushTypeListener -> {
                //门锁细分推送
                val resp = Gson().fromJson(jsonObject.toString(), SetLockPushTypeResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "门锁细分推送设置响应: cmd=$cmd")
                // The lock push type reply is passed as SetLockPushTypeResp.
                listener.getResultData(resp)
            }
            is QueryVideoCallStateListener -> {
                //查询带屏设备的通话状态
                val resp = Gson().fromJson(jsonObject.toString(), QueryVideoCallStateResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "查询带屏设备的通话状态响应: cmd=$cmd")
                // The call state query reply is passed as QueryVideoCallStateResp.
                listener.getResultData(resp)
            }
            is GetServicePushStateListener -> {
                //获取服务器下发推送状态
                val resp = Gson().fromJson(jsonObject.toString(), ServerPushResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "获取服务器下发推送状态响应: cmd=$cmd")
                listener.getResultData(resp)
                // Push state is posted to ServicePushStateBus after the callback, the same bus the
                // MQTTYPE_USER_SERVER_PUSH case feeds when no listener exists.
                ServicePushStateBus.post(resp)
            }
            is GetServiceVideoCallStateListener -> {
                //获取服务器下发的视频呼叫状态
                val resp = Gson().fromJson(jsonObject.toString(), ServerPushResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "获取服务器下发的视频呼叫状态响应: cmd=$cmd")
                listener.getResultData(resp)
                // Video call state is posted to ServiceVideoCallStateBus, mirroring the
                // MQTTYPE_USER_SERVER_UP_STATUS case in dispatchGlobalMessage.
                ServiceVideoCallStateBus.post(resp)
            }
            is ReportVideoCallStateListener -> {
                //上报带屏设备的通话状态
                val resp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "上报带屏设备的通话状态响应: cmd=$cmd")
                // The call state report acknowledgement reuses the common bean and is passed
                // whole.
                listener.getResultData(resp)
            }
            is SecurityEnhancedSwitchListener -> {
                //安全增强开关
                val resp = Gson().fromJson(jsonObject.toString(), SecurityEnhancedSwitchResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置安全增强开关响应: cmd=$cmd")
                // The security switch reply is passed as SecurityEnhancedSwitchResp.
                listener.getResultData(resp)
            }
            is ModifySecurityPasswordListener -> {
                //修改安全密码
                val resp = Gson().fromJson(jsonObject.toString(), ModifySecurityPasswordResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "修改安全密码响应: cmd=$cmd")
                // The password change reply is passed as ModifySecurityPasswordResp.
                listener.getResultData(resp)
            }
            is IntelligentInstallListener -> {
                //算法安装/升级
                val resp = Gson().fromJson(jsonObject.toString(), IntelligentInstallResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "算法安装/升级响应: cmd=$cmd")
                // The install or upgrade reply goes to this listener, while the separate progress
                // messages under 131076 are posted to IntelligentInstallProgressBus by
                // dispatchGlobalMessage.
                listener.getResultData(resp)
            }
            is SetSoundAlarmTypeListener -> {
                //声音报警类型设置
                val resp = Gson().fromJson(jsonObject.toString(), SetSoundAlarmTypeResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置声音报警类型响应: cmd=$cmd")
                // The sound alarm type reply has its own bean, while the sound alarm switch
                // further down reuses the common bean.
                listener.getResultData(resp)
            }
            is SetQuickReplyListener -> {
                //设备设置语音快捷回复
                val resp = Gson().fromJson(jsonObject.toString(), SetQuickReplyResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置设置语音快捷回复响应: cmd=$cmd")
                // The quick reply setting is passed as SetQuickReplyResp.
                listener.getResultData(resp)
            }
            is SetCloudSwitchListener -> {
                //设置云存储开关
                val resp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置云存储开关响应: cmd=$cmd")
                // The cloud switch reply reuses the common bean and is passed whole.
                listener.getResultData(resp)
            }
            is SetVideoPlanTimePeriodListener -> {
                //设置新录像计划时间段
                val resp = Gson().fromJson(jsonObject.toString(), SetVideoPlanTimePeriodResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置新录像计划时间段响应: cmd=$cmd")
                // Each plan period listener below has its own response bean; none forwards a bare
                // value.
                listener.getResultData(resp)
            }
            is SetLightTimePeriodListener -> {
                //设置灯光打开计划时间段
                val resp = Gson().fromJson(jsonObject.toString(), SetLightTimePeriodResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置灯光打开计划时间段响应: cmd=$cmd")
                listener.getResultData(resp)
            }
            is SetIntelligentLinkSwitchListener -> {
                //设置智能联动开关
                val resp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置智能联动开关响应: cmd=$cmd")
                // The three intelligent linkage replies in this and the next two branches all
                // reuse the common bean and are passed whole.
                listener.getResultData(resp)
            }
            is SetIntelligentCorrectionInitListener -> {
                //智能联动矫正初始化
                val resp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "智能联动矫正初始化响应: cmd=$cmd")
                listener.getResultData(resp)
            }
            is SetIntelligentCorrectionHandListener -> {
                //设置手动矫正响应:
                val resp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置手动矫正响应: cmd=$cmd")
                listener.getResultData(resp)
            }
            is SetSoundAlarmSwitchListener -> {
                //设置声音报警开关
                val resp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置声音报警开关响应: cmd=$cmd")
                // The sound alarm switch reuses the common bean, unlike the type reply above.
                listener.getResultData(resp)
            }
            is SetMifiListener -> {
                //设置MiFi设备响应:
                val resp = Gson().fromJson(jsonObject.toString(), SetMiFiResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置MiFi设备响应: cmd=$cmd")
                // The MiFi reply is passed as SetMiFiResp.
                listener.getResultData(resp)
            }
            is SetCardSwitchListener -> {
                //设置sim卡切换响应:
                val resp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置sim卡切换响应: cmd=$cmd")
                // The SIM switch and 4G signal replies both reuse the common bean, so any signal
                // reading stays in its shared fields.
                listener.getResultData(resp)
            }
            is Get4GSignalListener -> {
                //获取4G信号响应
                val resp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "获取4G信号响应: cmd=$cmd")
                listener.getResultData(resp)
            }
            is SetAlarmSoundPeriodListener -> {
                // 设置报警声音时间段
                val resp = Gson().fromJson(jsonObject.toString(), SetAlarmSoundPeriodResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置报警声音时间段响应: cmd=$cmd")
                // The alarm sound period reply is passed as SetAlarmSoundPeriodResp.
                listener.getResultData(resp)
            }
            is SetFlashPlanTimePeriodListener -> {
                // 设置爆闪灯时间段
                val resp = Gson().fromJson(jsonObject.toString(), SetFlashPlanTimePeriodResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置爆闪灯时间段响应: cmd=$cmd")
                // The strobe light period reply is passed as SetFlashPlanTimePeriodResp.
                listener.getResultData(resp)
            }
            is SetShuttingDownTimePeriodListener -> {
                // 设置特定时间段开关机
                val resp = Gson().fromJson(jsonObject.toString(), SetShuttingDownTimePeriodResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置特定时间段开关机响应: cmd=$cmd")
                // The power on and off period reply is passed as SetShuttingDownTimePeriodResp.
                listener.getResultData(resp)
            }
            is GetSensorListener -> {
                // 获取传感器列表
                val resp = Gson().fromJson(jsonObject.toString(), GetSensorResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "获取传感器列表响应: cmd=$cmd")
                // The sensor get, add and delete replies each decode into their own bean type.
                listener.getResultData(resp)
            }
            is AddSensorListener -> {
                // 增加传感器列表
                val resp = Gson().fromJson(jsonObject.toString(), AddSensorResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "增加传感器列表响应: cmd=$cmd")
                listener.getResultData(resp)
            }
            is DeleteSensorListener -> {
                // 删除传感器列表
                val resp = Gson().fromJson(jsonObject.toString(), DeleteSensorResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "删除传感器列表响应: cmd=$cmd")
                listener.getResultData(resp)
            }

            is GetWebLivePasswordListener -> {
                // 获取web直播动态密码
                val resp = Gson().fromJson(jsonObject.toString(), GetWebLivePasswordResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "获取web直播动态密码响应: cmd=$cmd")
                // The dynamic web live password is decoded into GetWebLivePasswordResp and passed
                // on; only cmd is logged.
                listener.getResultData(resp)
            }

            is SetWebLivePasswordListener -> {
                // 设置web直播密码
                val resp = Gson().fromJson(jsonObject.toString(), SetWebLivePasswordResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置web直播密码响应: cmd=$cmd")
                // The web live password set reply is passed as SetWebLivePasswordResp.
                listener.getResultData(resp)
            }
            is GetPowerListener -> { // 获取设备s1电量

                val resp = Gson().fromJson(jsonObject.toString(), GetPowerResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "获取设备S1电量响应: cmd=$cmd")
                // The power reading is decoded into GetPowerResp, a separate type from the
                // BatteryResp used by GetBatteryListener, and it is not posted to any bus.
                listener.getResultData(resp)
            }
            is SetPirOnListener -> {
                val resp = Gson().fromJson(jsonObject.toString(), SetPirOnResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置pir响应: cmd=$cmd")
                // The PIR reply is passed as SetPirOnResp.
                listener.getResultData(resp)
            }
            is SetAutoFocusListener -> {
                // 自动对焦
                val resp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置自动对焦开关响应: cmd=$cmd")
                // The autofocus reply reuses the common bean and is passed whole.
                listener.getResultData(resp)
            }
            is PtzCalibrateListener -> {
                // 云台校准
                val resp = Gson().fromJson(jsonObject.toString(), PtzCalibrateResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "云台校准响应: cmd=$cmd")
                // The PTZ calibration reply is passed as PtzCalibrateResp.
                listener.getResultData(resp)
            }
            is SetDoorbellAttrListener -> {
                // 设置门铃属性
                val resp = Gson().fromJson(jsonObject.toString(), SetDoorbellAttrResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置门铃属性响应: cmd=$cmd")
                // The doorbell attribute reply is passed as SetDoorbellAttrResp.
                listener.getResultData(resp)
            }
            is SetLcdDisplayListener -> {
                // 设置LCD屏幕
                val resp = Gson().fromJson(jsonObject.toString(), SetLcdDisplayResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置LCD屏幕响应: cmd=$cmd")
                // The LCD reply is passed as SetLcdDisplayResp.
                listener.getResultData(resp)
            }
            is SetLightBrightnessListener -> {
                // 设置灯光亮度
                val resp = Gson().fromJson(jsonObject.toString(), SetLightBrightnessResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置灯光亮度响应: cmd=$cmd")
                // The light brightness reply is passed as SetLightBrightnessResp.
                listener.getResultData(resp)
            }
            is SetDismantleAlarmSwitchListener -> {
                // 设置强拆报警开关
                val resp = Gson().fromJson(jsonObject.toString(), SetDismantleAlarmSwitchResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置强拆报警开关响应: cmd=$cmd")
                // The dismantle alarm reply is passed as SetDismantleAlarmSwitchResp.
                listener.getResultData(resp)
            }
            is SetStrobeLightSwitchListener -> {
                // 设置爆闪灯开关
                val resp = Gson().fromJson(jsonObject.toString(), SetStrobeLightSwitchResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置爆闪灯报警开关响应: cmd=$cmd")
                // The strobe switch and strobe mode replies decode into separate bean types.
                listener.getResultData(resp)
            }
            is SetStrobeLightModeListener -> {
                // 设置爆闪灯模式
                val resp = Gson().fromJson(jsonObject.toString(), SetStrobeLightModeResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置爆闪灯模式响应: cmd=$cmd")
                listener.getResultData(resp)
            }
            is SetAntiFlickerValueListener -> {
                // 设置抗闪烁开关
                val resp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置抗闪烁开关响应: cmd=$cmd")
                // The anti-flicker reply reuses the common bean and is passed whole.
                listener.getResultData(resp)
            }
            is SetZoomValueListener -> {
                // 设置变焦值
                val resp = Gson().fromJson(jsonObject.toString(), SetZoomValueResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置变焦值响应: cmd=$cmd, zoom_value=${resp.zoom_value}")
                // The set and get zoom replies decode into different beans, and only the getter
                // below posts to ZoomValueBus.
                listener.getResultData(resp)
            }
            is GetZoomValueListener -> {
                // 获取变焦值
                val resp = Gson().fromJson(jsonObject.toString(), GetZoomValueResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "获取变焦值响应: cmd=$cmd, zoom_value=${resp.zoom_value}")
                listener.getResultData(resp)
                // Posting after the callback matches the 88034 case in dispatchGlobalMessage, so
                // ZoomValueBus sees zoom readings on both paths.
                ZoomValueBus.post(resp)
            }
            is SetFaceAuthListener -> {
                // 人脸上传
                val resp = Gson().fromJson(jsonObject.toString(), SetFaceAuthResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置人脸响应: cmd=$cmd")
                // The face upload reply is passed as SetFaceAuthResp.
                listener.getResultData(resp)
            }
            is DeleteFaceIdsListener -> { // 删除人脸id集合
                val resp = Gson().fromJson(jsonObject.toString(), DeleteFaceIdsResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "删除人脸id集合响应: cmd=$cmd")
                // The face id deletion reply is passed as DeleteFaceIdsResp.
                listener.getResultData(resp)
            }
            is FacePushListener -> {
                // 人脸推送设置
                val resp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "人脸推送设置响应: cmd=${cmd}")
                // The face push reply reuses the common bean and is passed whole.
                listener.getResultData(resp)
            }
            is GetSambaServiceListListener -> {
                // 搜索局域网内samba服务列表
                val resp = Gson().fromJson(jsonObject.toString(), GetSambaServiceListResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "搜索局域网内samba服务列表响应: cmd=${cmd}")
                // Of the samba branches, list, search, store path, switch, time, config and
                // added-service replies have their own beans. Add, modify, delete and
                // clear-history replies reuse the common bean.
                listener.getResultData(resp)
            }
            is AddSambaServiceListener -> {
                // 添加指定samba服务
                val resp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "添加指定samba服务响应: cmd=${cmd}")
                // The samba add reply carries no service data of its own; the listener gets the
                // common bean.
                listener.getResultData(resp)
            }
            is SearchSambaServiceListener -> {
                // 搜索指定samba服务文件目录,samba
                val resp = Gson().fromJson(jsonObject.toString(), SearchSambaServiceResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "搜索指定samba服务文件目录响应: cmd=${cmd}")
                // The directory search reply is passed as SearchSambaServiceResp.
                listener.getResultData(resp)
            }
            is ModifySambaServiceListener -> {
                // 修改添加的samba服务
                val resp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "修改添加的samba服务响应: cmd=${cmd}")
                listener.getResultData(resp)
            }
            is DeleteSambaServiceListener -> {
                // 删除指定samba服务,samba
                val resp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "删除指定的samba服务响应: cmd=${cmd}")
                listener.getResultData(resp)
            }
            is SetSambaStorePathListener -> {
                // 设置samba存储设备录像路径 ,samba
                val resp = Gson().fromJson(jsonObject.toString(), SetSambaStorePathResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置samba存储设备录像路径响应: cmd=${cmd}")
                // The samba store path reply is passed as SetSambaStorePathResp.
                listener.getResultData(resp)
            }
            is SetSambaStoreSwitchListener -> {
                // 设置samba视频存储开关 ,samba
                val resp = Gson().fromJson(jsonObject.toString(), SetSambaStoreSwitchResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置samba视频存储开关响应: cmd=${cmd}")
                listener.getResultData(resp)
            }
            is SetSambaStoreTimeListener -> {
                // 设置samba视频存储时长 ,samba
                val resp = Gson().fromJson(jsonObject.toString(), SetSambaStoreTimeResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置samba视频存储时长响应: cmd=${cmd}")
                listener.getResultData(resp)
            }
            is GetSambaStoreConfigListener -> {
                // 获取samba存储配置 ,samba
                val resp = Gson().fromJson(jsonObject.toString(), GetSambaStoreConfigResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "获取samba存储配置响应: cmd=${cmd}")
                // The samba store configuration is passed as GetSambaStoreConfigResp.
                listener.getResultData(resp)
            }
            is GetSambaServiceListener -> {
                // 获取已添加的samba ,samba
                val resp = Gson().fromJson(jsonObject.toString(), GetSambaServiceResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "获取已添加的samba响应: cmd=${cmd}")
                // The already-added samba services are passed as GetSambaServiceResp, separate
                // from the LAN search list above.
                listener.getResultData(resp)
            }
            is ClearHistoryVideoListener -> {
                // 清空历史视频 ,samba
                val resp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "清空历史视频响应: cmd=${cmd}")
                // The history clearing reply reuses the common bean and is passed whole.
                listener.getResultData(resp)
            }
            is SetFillLightModeListener -> {
                // 设置补光模式
                val resp = Gson().fromJson(jsonObject.toString(), SetFillLightModeResp::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置补光模式响应: cmd=${cmd}")
                // The fill light mode reply is passed as SetFillLightModeResp.
                listener.getResultData(resp)
            }
            is SetAlgoEffectiveListener ->{
                //设置设备算法生效哪个通道响应
                val resp = Gson().fromJson(jsonObject.toString(), CommonPublicMqttRespBean::class.java)
                LogUtils.i("MYSDK-MQTT-MessageHandler", "设置设备算法生效哪个通道响应: cmd=${cmd}")
                // The algorithm channel reply reuses the common bean and is passed whole.
                listener.getResultData(resp)
            }
            else -> {
                // An unmatched listener is only logged by class name and receives nothing.
                // dispatchMessage still removes it afterwards, unless the cmd is one of the
                // progress commands.
                LogUtils.w("MYSDK-MQTT-MessageHandler", "未处理的监听器类型: ${listener::class.java.simpleName}, cmd=$cmd")
            }
        }
    }
}
