/*
 * Keeps one shared MqttMessageHandler subscribed in MessageRouter to a fixed list of numeric
 * command codes, and lets callers attach typed listeners to those codes through
 * WeakListenerManager. The object's init block, and init() after a destroy, first initialise
 * LifecycleAwareMessageHandler and then register the handler for every listed code; the registered
 * flag records whether that has happened. Each setter takes a nullable listener and, when it is
 * non-null, adds it under one or more codes, some chosen from a detection-type enum.
 * tranSettingResponseEvent passes a response body to MessageRouter under the type "cgi_response".
 * clearAllListeners empties the listener maps and cancels their timeouts, while destroy also
 * clears every router registration, so init() is what registers the codes again.
 */
package com.belvirex.androidmysdk.setting.base

import app.messaging.MessageRouter
import app.messaging.MqttMessageHandler
import app.messaging.WeakListenerManager
import com.belvirex.androidmysdk.setting.bean.aiVoice.SetAiVoiceSettingListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetAlarmSoundListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmSwitchListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmTypeListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.GetCruiseSettingListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.SetCruiseSettingListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.SetCruiseSettingMultiListener
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeNewEnum
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionAreaListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionEventListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSensitivityListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetDismantleAlarmSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetDoorbellAttrListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetPowerModeListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetQuickReplyListener
import com.belvirex.androidmysdk.setting.bean.doorlock.AddLockTempPwdListener
import com.belvirex.androidmysdk.setting.bean.doorlock.DeleteLockUserPwdIdListener
import com.belvirex.androidmysdk.setting.bean.doorlock.GetLockDoorInfoListener
import com.belvirex.androidmysdk.setting.bean.doorlock.KeepAliveLockDoorListener
import com.belvirex.androidmysdk.setting.bean.doorlock.LockCommunicationSetListener
import com.belvirex.androidmysdk.setting.bean.doorlock.LockDoorRecordModeListener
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
import com.belvirex.androidmysdk.setting.bean.face.SetFaceAuthListener
import com.belvirex.androidmysdk.setting.bean.gbt.GetGbtResultListener
import com.belvirex.androidmysdk.setting.bean.gbt.SetGbtResultListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchPlanListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleOldListener
import com.belvirex.androidmysdk.setting.bean.intelligent.IntelligentInstallListener
import com.belvirex.androidmysdk.setting.bean.ledStatus.LedStatusListener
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
import com.belvirex.androidmysdk.setting.bean.preset.add.AddPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetListener
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetMultiListener
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetMultiListener
import com.belvirex.androidmysdk.setting.bean.preset.modify.ModifyPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.move.MovePresetListener
import com.belvirex.androidmysdk.setting.bean.pricacyMask.GetPrivacyMaskListener
import com.belvirex.androidmysdk.setting.bean.pricacyMask.SetPrivacyMaskListener
import com.belvirex.androidmysdk.setting.bean.rebootCamera.RebootCameraListener
import com.belvirex.androidmysdk.setting.bean.recStream.RecStreamListener
import com.belvirex.androidmysdk.setting.bean.recStream.RecTimeListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecRedMarkListener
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
import com.belvirex.androidmysdk.setting.bean.updateFirmware.UpdateFirmwareListener
import com.belvirex.androidmysdk.setting.bean.videoCall.GetServicePushStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.GetServiceVideoCallStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.QueryVideoCallStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.ReportVideoCallStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.SetLcdDisplayListener
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.SelectWarningVoiceListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.SetCustomVoiceListener
import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiInfoListener
import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiListListener
import com.belvirex.androidmysdk.setting.bean.wifiSetting.SetWifiListener
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraNetChangeListener
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingListener
import com.belvirex.androidmysdk.setting.globalListener.bean.GetCameraOnlineStatusListener
import com.belvirex.androidmysdk.setting.globalListener.bean.GetDeviceShareInfoListener
import com.belvirex.androidmysdk.setting.globalListener.bean.IntelligentInstallProgressListener
import com.belvirex.androidmysdk.setting.iface.LowBatteryStopRecordStatusListener
import com.belvirex.mqttlibrary.MqttCommand
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils

/**
 * As a Kotlin object there is one instance per process, and its fields are shared by every caller.
 * The first access to any member runs the init block below, so the codes are registered before
 * that member's body runs.
 */
object MessageListenerHandler {
    /**
     * Tag built through LogConstant for this object's i, d and e calls; clearAllListeners and
     * destroy also log under fixed literal tags of their own.
     */
    private val TAG = LogConstant.getTAGName("MessageListenerHandler")
    /**
     * The one handler every listed code is registered to. It starts null, is set by
     * registerMessageHandlers before any code is registered, and can be replaced from outside
     * through setMessageHandler.
     */
    private var messageHandler: MqttMessageHandler? = null

    /**
     * True once registerMessageHandlers has run, and false again only after destroy clears the
     * router map. init() reads it to skip a second registration, so repeated init() calls while
     * registered do nothing.
     */
    private var registered = false

    /**
     * Re-entry guard for destroy. It is set on entry and reset in destroy's finally block, so a
     * call made while destroy is still running returns at once, while a later, separate call runs
     * in full.
     */
    private var destroying = false

    /**
     * Initialises LifecycleAwareMessageHandler before registering the codes; init() keeps the same
     * order when it registers again after a destroy.
     */
    init {
        LifecycleAwareMessageHandler.init()
        registerMessageHandlers()
    }

    /**
     * The only route from this object into MessageRouter. The type string and body are passed
     * through unparsed; the numeric codes below are registered with
     * MessageRouter.registerListener, not routed here.
     */
    private fun handleMessage(type: String, body: String) {
        MessageRouter.routeMessage(type, body)
    }

    /**
     * Creates the shared handler and subscribes it to every listed code in one pass. It is called
     * from the init block, and again from init() after destroy.
     */
    private fun registerMessageHandlers() {
        // A new handler instance on every run, so after destroy and init() the codes are
        // registered to a different object from before, and getMessageHandler returns the new one.
        messageHandler = MqttMessageHandler()
        registered = true

        // 所有交由统一处理器处理的命令
        val commands = listOf(
            66432, 66371, 66511, 66725, 12433, 66352, 66402, 66554,
            66390, 66531, 12435, 66832, 66825, 66357, 66440, 66450,
            66452, 66418, 66354, 66456, 88326, 88327, 66340, 66478,
            66404, 66476, 66467, 66436, 88009, 66470, 66338, 66387,
            66479, 66374, 66537, 66538, 66539, 66419, 66541, 66437,
            88010, 88007, 66836, 66592, 66593, 66594, 66567, 66562,
            66586, 66727, 66433, 66528, 66435, 66438, 66434, 66526,
            66400, 66416, 66417, 66524, 66486, 66485, 66489, 66490,
            66548, 66491, 66547, 66546, 66550, 66549, 66552, 66487,
            66551, 66457, 66458, 66454, 66406, 66721, 66726, 66560,
            66472, 66473, 66559, 66523, 66522, 66520, 66519, 66540,
            66516, 66517, 66521, 66392, 66561, 66576, 66448, 66510,
            66515, 66722, 66495, 66492, 66493, 66439, 66441, 66432,
            66421, 66459, 66532, 66513, 66514, 66557, 88032, 88033,
            88034, 66579, 66580, 66582, 66583, 66577, 66571, 66466,
            66572, 66578, 66574, 66581, 66573, 66570, 66569, 66585,
            66591, 66536,
            MqttCommand.MQTTYPE_USER_SERVER_PUSH,
            MqttCommand.MQTTYPE_USER_SERVER_UP_STATUS,
            MqttCommand.MQTTYPE_DEVICE_KEY_CALL_UP_STATUS,
            12549, 66534, 88003, 131076, 66525, 0, 66565, 88008,
            66542, 66543, 66563, 66564, 69632, 66497, 66498, 66499,
            66500, 66501, 66502, 66504, 66505, 66507, 66508, 66509,
            1003, 1004, 1005
        )

        // The list has 160 entries, and 66432 appears twice, so it holds 159 distinct codes; the
        // log line below reports commands.size, which is 160. Every code used by the setters in
        // this object is in the list, so a new setter's code needs an entry here to get a
        // registration to messageHandler. The MqttCommand constants and 0 are registered like the
        // literals. messageHandler is non-null at this point because it was assigned at the top of
        // this method.
        commands.forEach { mqttCommand ->
            MessageRouter.registerListener(
                mqttCommand, messageHandler!!
            )
        }
        LogUtils.i(TAG, "统一处理器注册完成，共注册 ${commands.size} 个命令")
    }

    /**
     * Hands a response body to MessageRouter under the fixed type "cgi_response" instead of a
     * numeric code. The whole body is written to the debug log first. Any Exception raised while
     * routing is caught and logged with only its message, so the caller never sees it and gets no
     * signal that routing failed.
     */
    fun tranSettingResponseEvent(responseBody: String) {
        try {
            LogUtils.d(TAG, "处理CGI响应: $responseBody")
            handleMessage("cgi_response", responseBody)
        } catch (e: Exception) {
            LogUtils.e(TAG, "处理CGI响应失败: ${e.message}")
        }
    }

    /**
     * Cancels every pending timeout Runnable on WeakListenerManager.mainHandler, then empties
     * timeoutTasks, weakListeners and strongListeners. MessageRouter registrations and
     * messageHandler are left as they are, so setters can attach new listeners afterwards without
     * calling init(). destroy calls this as its first step.
     */
    fun clearAllListeners() {
        // Only the values are needed here, because removeCallbacks takes the posted Runnable
        // itself and not its key.
        for (runnable in WeakListenerManager.timeoutTasks.values) {
            WeakListenerManager.mainHandler.removeCallbacks(runnable)
        }
        // The cancel loop must come before this clear: the map holds the references
        // removeCallbacks needs, and clearing it first would leave those timeouts posted on the
        // handler.
        WeakListenerManager.timeoutTasks.clear()
        // Both the weak and the strong maps are cleared, so listeners kept in strongListeners are
        // released here as well.
        WeakListenerManager.weakListeners.clear()
        WeakListenerManager.strongListeners.clear()
        LogUtils.d("MYSDK-WeakListenerManager", "清理所有弱引用监听器、强引用缓存和超时定时器")
        LogUtils.i(TAG, "清除所有弱引用监听器")
    }

    /**
     * Tears down in three steps: clears listeners and timeouts, clears all MessageRouter
     * registrations and resets registered, then destroys LifecycleAwareMessageHandler. An
     * Exception in any step is logged and skips the steps after it, but the finally block still
     * resets destroying. The messageHandler field is not reset, so getMessageHandler returns the
     * old instance until init() replaces it.
     */
    fun destroy() {
        // LifecycleAwareMessageHandler.destroy calls back here; the nested call returns at once.
        if (destroying) return
        destroying = true
        try {
            LogUtils.i(TAG, "开始销毁消息处理器...")
            // 清理所有弱引用监听器
            clearAllListeners()

            // 清理消息路由器中的监听器引用
            synchronized(MessageRouter.listenersByCmd) {
                // Removes every code registration, including the ones made once by
                // registerMessageHandlers. Nothing here re-registers them; calling init()
                // afterwards does. The lock is
                // taken on the map object itself, so it only excludes code that synchronizes on
                // that same object.
                MessageRouter.listenersByCmd.clear()
                // Reset together with the clear, so a following init() call runs
                // LifecycleAwareMessageHandler.init and registerMessageHandlers again.
                registered = false
                LogUtils.i("MYSDK-MessageRouter", "已清理所有消息监听器")
            }

            // 清理统一消息处理器
            LifecycleAwareMessageHandler.destroy()

            LogUtils.i(TAG, "消息处理器已完全销毁")

        } catch (e: Exception) {
            LogUtils.e(TAG, "销毁消息处理器时出错: ${e.message}")
        } finally {
            // Runs on success and on failure, so a later destroy is not blocked by an earlier one
            // that threw.
            destroying = false
        }
    }

    /**
     * Returns the current shared handler; it is null only before the first registration or after
     * setMessageHandler(null).
     */
    fun getMessageHandler(): MqttMessageHandler? {
        return messageHandler
    }

    /**
     * Only replaces the field: it makes no MessageRouter call, so the codes stay registered to
     * whichever instance registerMessageHandlers passed in. The next registerMessageHandlers run
     * overwrites this value with a new handler.
     */
    fun setMessageHandler(messageHandler: MqttMessageHandler?) {
        this.messageHandler = messageHandler
    }

    /**
     * Calling any member of an object forces its init block to run, so this call
     * is enough to register the handlers at a chosen moment. After destroy, it registers them again.
     */
    fun init() {
        // By the time any code can call this, the init block has set registered to true, so this
        // branch runs only after destroy.
        if (!registered) {
            LifecycleAwareMessageHandler.init()
            registerMessageHandlers()
        }
    }

    //设备LED状态
    fun setLedStatusListener(listener: LedStatusListener?) {
        // Pattern shared by the setters below: a null listener is ignored and nothing is
        // registered; a non-null one becomes the receiver of run and is passed as this to
        // addWeakListener under the setter's code. The setters only register listeners; none of
        // them sends anything to a device.
        listener?.run {
            WeakListenerManager.addWeakListener(
                66390, this
            )
        }
    }

    //设备电池状态
    fun setBatteryStatusListener(listener: GetBatteryListener?) {
        // Shares 66432 with setGetPowerOldListener below, so a GetBatteryListener and a
        // GetPowerListener registered through the two setters sit under the same code.
        listener?.run {
            WeakListenerManager.addWeakListener(
                66432, this
            )
        }
    }

    fun setGetPowerOldListener(listener: GetPowerListener?) {
        // Same code as setBatteryStatusListener; the two setters differ only in the listener type
        // they accept.
        listener?.run {
            WeakListenerManager.addWeakListener(
                66432, this
            )
        }
    }

    //录像设置
    fun setRecStreamListener(listener: RecStreamListener?) {
        // 66340 is used by this setter alone; the recording schedule, type and red-mark setters
        // each register under their own codes.
        listener?.run {
            WeakListenerManager.addWeakListener(
                66340, this
            )
        }
    }

    //报警语音设置
    fun setWarningVoiceListener(listener: SelectWarningVoiceListener?) {
        // The alarm voice selected here and the custom voice sent by setCustomVoiceListener use
        // separate codes, 66433 and 66466.
        listener?.run {
            WeakListenerManager.addWeakListener(
                66433, this
            )
        }
    }

    /**
     * Alarm-sound listeners are spread over several codes: 66528 here, 66392 for the switch, 66521
     * for the type and 66510 for the period setter. A listener only gets the code of the setter it
     * was passed to.
     */
    fun setAlarmSoundListener(listener: SetAlarmSoundListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66528, this
            )
        }
    }

    /**
     * The light pattern, its timed variant and warm light use 66435, 66438 and 66434; registering
     * one listener does not cover the other two.
     */
    fun setLightPatternListener(listener: SetLightPatternListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66435, this
            )
        }
    }

    //暖光
    fun setWarmLightListener(listener: SetWarmLightListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66434, this
            )
        }
    }

    /**
     * SD capacity has its own code; formatting and format progress use 66354 and 66456 through
     * their setters further down.
     */
    fun setSdCapacityListener(listener: GetSdCapacityListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66418, this
            )
        }
    }

    //声音报警开关总
    fun setSetSoundAlarmSwitchListener(listener: SetSoundAlarmSwitchListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66392, this
            )
        }
    }

    //灯光定时
    fun setLightPatternTimeListener(listener: SetLightPatternTimeListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66438, this
            )
        }
    }

    //设置网页直播密码
    fun setSetWebLivePasswordListener(listener: SetWebLivePasswordListener?) {
        // Setting and reading the web live password use separate codes, 66441 and 66439, so a
        // caller needing both results registers through both setters.
        listener?.run {
            WeakListenerManager.addWeakListener(
                66441, this
            )
        }
    }

    //设置获取网页直播密码
    fun setGetWebLivePasswordListener(listener: GetWebLivePasswordListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66439, this
            )
        }
    }

    //设置PIR开启
    fun setSetPirOnListener(listener: SetPirOnListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66421, this
            )
        }
    }

    /**
     * Initial and hand correction map to the adjacent codes 66542 and 66543, while the link switch
     * below uses 88008.
     */
    fun setSetIntelligentCorrectionInitListener(listener: SetIntelligentCorrectionInitListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66542, this
            )
        }
    }

    fun setSetIntelligentCorrectionHandListener(listener: SetIntelligentCorrectionHandListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66543, this
            )
        }
    }

    fun setSetIntelligentLinkSwitchListener(listener: SetIntelligentLinkSwitchListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                88008, this
            )
        }
    }

    /**
     * One of the doorbell codes, with 66522 for quick reply, 66523 for power mode and 66519 for
     * the dismantle alarm switch.
     */
    fun setSetDoorbellAttrListener(listener: SetDoorbellAttrListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66520, this
            )
        }
    }

    //设置快速回复
    fun setSetQuickReplyListener(listener: SetQuickReplyListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66522, this
            )
        }
    }

    //设置功耗模式
    fun setPowerMode(listener: SetPowerModeListener?) {
        // Despite having no Listener suffix in its name, it only registers the listener, like the
        // other setters.
        listener?.run {
            WeakListenerManager.addWeakListener(
                66523, this
            )
        }
    }

    //设置WiFi设置信息
    fun setWifiInfoListener(listener: GetWifiInfoListener?) {
        // Wi-Fi info, the Wi-Fi list and the Wi-Fi connection use three separate codes: 66524,
        // 66416 and 66417.
        listener?.run {
            WeakListenerManager.addWeakListener(
                66524, this
            )
        }
    }

    //设置拆除防警开关
    fun setSetDismantleAlarmSwitchListener(listener: SetDismantleAlarmSwitchListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66519, this
            )
        }
    }

    //设置云服务
    fun setSetCloudSwitchListener(listener: SetCloudSwitchListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66440, this
            )
        }
    }

    //设置自动跟踪
    fun setAutoTrackListener(listener: AutoTrackListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66402, this
            )
        }
    }

    //设置重启设备
    fun setRebootCameraListener(listener: RebootCameraListener?) {
        // One listener goes under two codes, 66371 and 66511, so it is registered for both. Both
        // calls sit inside the same null check, so either both happen or neither does.
        listener?.run {
            WeakListenerManager.addWeakListener(
                66371, this
            )
            WeakListenerManager.addWeakListener(
                66511, this
            )
        }
    }

    //设置WiFi列表
    fun setWifiListListener(listener: GetWifiListListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66416, this
            )
        }
    }

    //设置WiFi连接
    fun setWifiListener(listener: SetWifiListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66417, this
            )
        }
    }

    //设置录像计划
    fun setRecTimeListener(listener: RecTimeListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66404, this
            )
        }
    }

    //设置升级固件
    fun setUpdateFirmwareListener(listener: UpdateFirmwareListener?) {
        // 66400 is used by this setter alone; the door-lock upgrade progress setter further down
        // uses 66585.
        listener?.run {
            WeakListenerManager.addWeakListener(
                66400, this
            )
        }
    }

    fun setRecTypeListener(listener: SetRecTypeListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66478, this
            )
        }
    }

    //设置红点标记
    fun setRecRedMarkListener(listener: SetRecRedMarkListener?) {
        // The red-mark setting uses 66476, a code separate from the recording type (66478) and
        // recording schedule (66404) codes.
        listener?.run {
            WeakListenerManager.addWeakListener(
                66476, this
            )
        }
    }

    //设置隐私遮挡区域
    fun setPrivacyMaskListener(listener: SetPrivacyMaskListener?) {
        // Setting and reading the privacy mask use separate codes, 66457 and 66458.
        listener?.run {
            WeakListenerManager.addWeakListener(
                66457, this
            )
        }
    }

    //获取隐私遮挡区域信息
    fun setGetPrivacyMaskListener(listener: GetPrivacyMaskListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66458, this
            )
        }
    }

    //设置自动聚焦
    fun setSetAutoFocusListener(listener: SetAutoFocusListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66459, this
            )
        }
    }

    fun setSetAntiFlickerValueListener(listener: SetAntiFlickerValueListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66557, this
            )
        }
    }

    //报警灯光设置
    fun setSetStrobeLightSwitchListener(listener: SetStrobeLightSwitchListener?) {
        // The strobe light switch and strobe light mode use adjacent codes, 66513 and 66514,
        // through two separate setters.
        listener?.run {
            WeakListenerManager.addWeakListener(
                66513, this
            )
        }
    }

    //设置报警灯光
    fun setSetStrobeLightModeListener(listener: SetStrobeLightModeListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66514, this
            )
        }
    }

    //设置GBT数据查询
    fun setGbtDataListener(listener: SetGbtResultListener?) {
        // The GBT set result goes under 66832, and the read result under 66825 through
        // getGbtDataListener below.
        listener?.run {
            WeakListenerManager.addWeakListener(
                66832, this
            )
        }
    }

    /**
     * Like the set- methods, this get- method returns nothing and only registers the listener.
     */
    fun getGbtDataListener(listener: GetGbtResultListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66825, this
            )
        }
    }

    /**
     * The camera switch plan (66725) and the camera switch (66721) use separate setters and codes.
     */
    fun getCameraSwitchPlan(listener: CameraSwitchPlanListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66725, this
            )
        }
    }

    fun setCameraSwitchListener(listener: CameraSwitchListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66721, this
            )
        }
    }

    fun getMapPositionListener(listener: GetMapPositionListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                12435, this
            )
        }
    }

    /**
     * PTZ state and PTZ calibration use 66560 and 66559 through two separate setters.
     */
    fun getPtzRotationState(listener: GetPtzStateListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66560, this
            )
        }
    }

    fun setPtzCalibrateListener(listener: PtzCalibrateListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66559, this
            )
        }
    }

    /**
     * Registers under 66726 and returns nothing; whatever the listener receives reaches it through
     * the routed message.
     */
    fun getSDCalendarMonth(listener: SDCalendarMonthListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66726, this
            )
        }
    }

    /**
     * Registers the same listener under 66472 and 66473, inside one null check, so either both
     * happen or neither does.
     */
    fun setRelaySwitch(listener: SetRelayListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66472, this
            )
            WeakListenerManager.addWeakListener(
                66473, this
            )
        }
    }

    /**
     * Two codes for one listener, 66352 and 66554, registered in that order.
     */
    fun setFlipMirrorListener(listener: FlipMirrorListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66352, this
            )
            WeakListenerManager.addWeakListener(
                66554, this
            )
        }
    }

    fun setAlgoEffectiveListener(listener: SetAlgoEffectiveListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66836, this
            )
        }
    }

    fun setMotionTypeListener(listener: SetMotionTypeListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66467, this
            )
        }
    }

    /**
     * The newer and older message push schedule listeners use separate codes, 66454 here and 66406
     * below, so each listener type gets only its own code.
     */
    fun setMsgPushScheduleListener(listener: MsgPushScheduleListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66454, this
            )
        }
    }

    fun setMsgPushScheduleOldListener(listener: MsgPushScheduleOldListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66406, this
            )
        }
    }

    /**
     * The listener type is imported from the iface package rather than bean, but it is registered
     * like the others, under 66531.
     */
    fun setLowBatteryStopRecordStatusListener(listener: LowBatteryStopRecordStatusListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66531, this
            )
        }
    }

    fun setWdrModeSwitch(listener: SetWdrModeListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66540, this
            )
        }
    }

    fun setSetMifiListener(listener: SetMifiListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66561, this
            )
        }
    }

    fun setSetCardSwitchListener(listener: SetCardSwitchListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66576, this
            )
        }
    }

    fun setSetLightBrightnessListener(listener: SetLightBrightnessListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66532, this
            )
        }
    }

    fun setSetFaceAuthListener(listener: SetFaceAuthListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66563, this
            )
        }
    }

    /**
     * The period setters that follow use distinct codes: alarm sound 66510, flash plan 66515,
     * light 66452, shutdown 66722 and video plan 66450.
     */
    fun setSetAlarmSoundPeriodListener(listener: SetAlarmSoundPeriodListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66510, this
            )
        }
    }

    fun setSetFlashPlanTimePeriodListener(listener: SetFlashPlanTimePeriodListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66515, this
            )
        }
    }

    fun setSetLightTimePeriodListener(listener: SetLightTimePeriodListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66452, this
            )
        }
    }

    fun setSetShuttingDownTimePeriodListener(listener: SetShuttingDownTimePeriodListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66722, this
            )
        }
    }

    fun setSetVideoPlanTimePeriodListener(listener: SetVideoPlanTimePeriodListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66450, this
            )
        }
    }

    /**
     * Adding, deleting and reading sensors use 66492, 66493 and 66495.
     */
    fun setAddSensorListener(listener: AddSensorListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66492, this
            )
        }
    }

    fun setDeleteSensorListener(listener: DeleteSensorListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66493, this
            )
        }
    }

    fun setGetSensorListener(listener: GetSensorListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66495, this
            )
        }
    }

    /**
     * Picks the code from the detection type. Only MOVE, HUMAN, CAR, PET and PACKAGE map to a
     * code; any other value, such as VOICE or CRY, falls to null and registers nothing, with no
     * log or error. Example: HUMAN gives 66470, so the listener goes under 66470; VOICE gives null
     * and the call returns having done nothing.
     */
    fun setDetectionAreaListener(listener: SetDetectionAreaListener?, detectionTypeEnum: DetectionTypeEnum) {
        listener?.run {
            val cmd = when (detectionTypeEnum) {
                DetectionTypeEnum.MOVE -> 66387
                DetectionTypeEnum.HUMAN -> 66470
                DetectionTypeEnum.CAR -> 88007
                DetectionTypeEnum.PET -> 66539
                DetectionTypeEnum.PACKAGE -> 66594
                else -> null
            }
            // Skips registration for an unmapped type; a null listener never reaches this point
            // because run only runs on a non-null receiver.
            if (cmd != null) {
                WeakListenerManager.addWeakListener(cmd, this)
            }
        }
    }

    /**
     * Maps the second enum, DetectionTypeNewEnum: FACE_RECOGNITION to 66567, FACE to 66562, FIRE
     * to 66586 and GESTURE to 66727, with any other value registering nothing. 66562 is also the
     * code setDetectionSwitchListener uses for DetectionTypeEnum.FACE, so listeners from both
     * setters for face sit under one code.
     */
    fun setDetectionEventListener(listener: SetDetectionEventListener?, detectionTypeNewEnum: DetectionTypeNewEnum) {
        listener?.run {
            val cmd = when (detectionTypeNewEnum) {
                DetectionTypeNewEnum.FACE_RECOGNITION -> 66567
                DetectionTypeNewEnum.FACE -> 66562
                DetectionTypeNewEnum.FIRE -> 66586
                DetectionTypeNewEnum.GESTURE -> 66727
                else -> null
            }
            if (cmd != null) {
                WeakListenerManager.addWeakListener(cmd, this)
            }
        }
    }

    /**
     * MOVE and VOICE give 66338 and 66374, the same codes setDetectionSwitchListener uses for
     * those types. HUMAN, CAR, PET, CRY and PACKAGE get codes different from their switch codes:
     * for HUMAN, 88009 here against 66436 there. HUMAN_TRACK and FACE have a switch code but none
     * here, so they register nothing.
     */
    fun setDetectionSensitivityListener(
        listener: SetDetectionSensitivityListener?,
        detectionTypeEnum: DetectionTypeEnum
    ) {
        listener?.run {
            val cmd = when (detectionTypeEnum) {
                DetectionTypeEnum.MOVE -> 66338
                DetectionTypeEnum.HUMAN -> 88009
                DetectionTypeEnum.CAR -> 88010
                DetectionTypeEnum.VOICE -> 66374
                DetectionTypeEnum.PET -> 66538
                DetectionTypeEnum.CRY -> 66541
                DetectionTypeEnum.PACKAGE -> 66593
                else -> null
            }
            if (cmd != null) {
                WeakListenerManager.addWeakListener(cmd, this)
            }
        }
    }

    /**
     * Maps nine types, the most of the four detection setters, and any other type registers
     * nothing. Example: PET gives 66537, while the area and sensitivity setters give 66539 and
     * 66538 for PET, so each setter's listener sits under a different code.
     */
    fun setDetectionSwitchListener(listener: SetDetectionSwitchListener?, detectionTypeEnum: DetectionTypeEnum) {
        listener?.run {
            val cmd = when (detectionTypeEnum) {
                DetectionTypeEnum.MOVE -> 66338
                DetectionTypeEnum.HUMAN -> 66436
                DetectionTypeEnum.CAR -> 66437
                DetectionTypeEnum.VOICE -> 66374
                DetectionTypeEnum.PET -> 66537
                DetectionTypeEnum.CRY -> 66419
                DetectionTypeEnum.HUMAN_TRACK -> 66479
                DetectionTypeEnum.PACKAGE -> 66592
                DetectionTypeEnum.FACE -> 66562
                else -> null
            }
            if (cmd != null) {
                WeakListenerManager.addWeakListener(cmd, this)
            }
        }
    }

    /**
     * First of the door-lock setters; each one registers a single listener under a single code.
     */
    fun setChildModeSwitchListener(listener: SetChildModeSwitchListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66580, this
            )
        }
    }

    fun lockCommunicationSetListener(listener: LockCommunicationSetListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66572, this
            )
        }
    }

    fun setLockNightModelListener(listener: SetLockNightModelListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66581, this
            )
        }
    }

    /**
     * 设置门锁推送类型
     *
     * @param listener
     */
    fun setSetLockPushTypeListener(listener: SetLockPushTypeListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66591, this
            )
        }
    }

    /**
     * The push switch and push type use 66574 and 66591 through separate setters.
     */
    fun setLockPushSwitchListener(listener: SetLockPushSwitchListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66574, this
            )
        }
    }

    fun setLockOutDoorRemindListener(listener: SetLockOutDoorRemindListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66571, this
            )
        }
    }

    /**
     * Reading door info (66577) and the record mode (66578) use separate codes.
     */
    fun setGetLockDoorInfoListener(listener: GetLockDoorInfoListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66577, this
            )
        }
    }

    fun setLockDoorRecordModeListener(listener: LockDoorRecordModeListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66578, this
            )
        }
    }

    fun setLockScreenSettingsListener(listener: SetLockScreenSettingsListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66573, this
            )
        }

    }

    /**
     * Keep-alive and wake-up use adjacent codes, 66583 and 66582, through separate setters.
     */
    fun setKeepAliveLockDoorListener(listener: KeepAliveLockDoorListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66583, this
            )
        }

    }

    fun setWakeUpLockDoorListener(listener: WakeUpLockDoorListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66582, this
            )
        }

    }

    /**
     * Deleting a user password and adding a temporary password use 66570 and 66569.
     */
    fun setDeleteLockUserPwdIdListener(listener: DeleteLockUserPwdIdListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66570, this
            )
        }
    }

    fun setAddLockTempPwdListener(listener: AddLockTempPwdListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66569, this
            )
        }
    }

    /**
     * 设置门锁异常检测灵敏度
     *
     * @param listener
     */
    fun setDetectionSensitivityLock(listener: SetDetectionSensitivityLockListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66579, this
            )
        }
    }

    /**
     * 69632 is used by this setter alone, and registerMessageHandlers lists it in its later block.
     */
    fun setFacePushListener(listener: FacePushListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                69632, this
            )
        }
    }

    /**
     * 设置删除子用户人脸下发
     *
     * @param listener
     */
    fun setDeleteFaceIdsListener(listener: DeleteFaceIdsListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66564, this
            )
        }

    }

    /**
     * Format and format progress are two setters with two codes, 66354 and 66456.
     */
    fun setSdCardFormatListener(listener: SdCardFormatListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66354, this
            )
        }
    }


    fun setSdCardFormatProgressListener(listener: GetSdCardFormatProgressListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66456, this
            )
        }
    }

    /**
     * The store config, path, switch and time setters use 66507, 66502, 66504 and 66505.
     */
    fun setGetSambaStoreConfigListener(listener: GetSambaStoreConfigListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66507, this
            )
        }
    }

    fun setSetSambaStorePathListener(listener: SetSambaStorePathListener?) {
        // Uses let with it, where most setters use run with this; the listener passed to
        // addWeakListener is the same either way.
        listener?.let {
            WeakListenerManager.addWeakListener(
                66502, it
            )
        }
    }

    fun setSetSambaStoreSwitchListener(listener: SetSambaStoreSwitchListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66504, this
            )
        }
    }

    fun setSetSambaStoreTimeListener(listener: SetSambaStoreTimeListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66505, this
            )
        }
    }

    /**
     * 设置修改安防密码（常用安防密码）
     *
     * @param listener
     */
    fun setModifySecurityPasswordListener(listener: ModifySecurityPasswordListener?) {
        // The security password and the enhanced security switch use 66517 and 66516.
        listener?.run {
            WeakListenerManager.addWeakListener(
                66517, this
            )
        }
    }


    /**
     * 设置安防增强开关
     *
     * @param listener
     */
    fun setSecurityEnhancedSwitchListener(listener: SecurityEnhancedSwitchListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66516, this
            )
        }
    }


    /**
     * 设置信息播放
     *
     * @param listener
     */
    fun setMessagePushTypeListener(listener: SetMessagePushTypeListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66526, this
            )
        }
    }

    /**
     * 设置报警声音
     *
     * @param listener
     */
    fun setSetSoundAlarmTypeListener(listener: SetSoundAlarmTypeListener?) {
        // The alarm sound type code 66521 is separate from 66392 used by
        // setSetSoundAlarmSwitchListener.
        listener?.run {
            WeakListenerManager.addWeakListener(
                66521, this
            )
        }
    }


    /**
     * 发送自定义铃声给设备
     *
     * @param listener
     */
    fun setCustomVoiceListener(listener: SetCustomVoiceListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66466, this
            )
        }
    }

    /**
     * 设置服务端Mqtt推送
     *
     * @param listener
     */
    fun setGetServicePushStateListener(listener: GetServicePushStateListener?) {
        // Registers under a named MqttCommand constant instead of a literal; it is one of the
        // three constants listed in registerMessageHandlers.
        listener?.run {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_SERVER_PUSH, this
            )
        }
    }


    /**
     * 设置服务端应答
     *
     * @param listener
     */
    fun setGetServiceVideoCallStateListener(listener: GetServiceVideoCallStateListener?) {
        // Also uses an MqttCommand constant, different from the push-state one above.
        listener?.run {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_SERVER_UP_STATUS, this
            )
        }
    }

    /**
     * 查询门锁呼叫状态
     *
     * @param listener
     */
    fun setQueryVideoCallStateListener(listener: QueryVideoCallStateListener?) {
        // 66536 is the last literal before the three MqttCommand constants in
        // registerMessageHandlers' list.
        listener?.run {
            WeakListenerManager.addWeakListener(
                66536, this
            )
        }
    }


    /**
     * 设备按键呼叫状态心跳上报
     *
     * @param listener
     */
    fun setReportVideoCallStateListener(listener: ReportVideoCallStateListener?) {
        // 12549 is one of the few codes here outside the 66xxx and 88xxx ranges, and it is listed
        // in registerMessageHandlers.
        listener?.run {
            WeakListenerManager.addWeakListener(
                12549, this
            )
        }
    }


    /**
     * 设备按键呼叫状态
     *
     * @param listener
     */
    fun setVideoCallStateToStopIntercomListener(listener: VideoCallStateToStopIntercomListener?) {
        // The third MqttCommand constant registered by this object.
        listener?.run {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_DEVICE_KEY_CALL_UP_STATUS, this
            )
        }

    }


    /**
     * 设置LCD显示
     *
     * @param listener
     */
    fun setSetLcdDisplayListener(listener: SetLcdDisplayListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66534, this
            )
        }
    }


    /**
     * 设置AI语音包
     *
     * @param listener
     */
    fun setSetAiVoicePackageListener(listener: SetAiVoiceSettingListener?) {
        // This setter and setSetAiVoiceSettingListener both take a SetAiVoiceSettingListener but
        // register it under different codes, 88327 and 88326. A listener passed to only one of
        // them is registered under that one's code alone.
        listener?.run {
            WeakListenerManager.addWeakListener(
                88327, this
            )
        }
    }


    fun setSetAiVoiceSettingListener(listener: SetAiVoiceSettingListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                88326, this
            )
        }
    }

    /**
     * 设置设备网络状态
     *
     * @param listener
     */
    fun getDeviceNetChange(listener: CameraNetChangeListener?) {
        // Returns nothing despite the get prefix; it only registers the listener under 12433.
        listener?.run {
            WeakListenerManager.addWeakListener(
                12433, this
            )
        }
    }

    /**
     * 66448, with the SD capacity listener type imported from the same package but registered
     * under 66418.
     */
    fun setGet4GSignalListener(listener: Get4GSignalListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(66448, this)
        }
    }


    /**
     * 设置设备状态上报
     *
     * @param listener
     */
    fun setCameraOnlineStatusListener(listener: GetCameraOnlineStatusListener?) {
        // Online status uses 66525, listed among the later block of registerMessageHandlers codes.
        listener?.run {
            WeakListenerManager.addWeakListener(
                66525, this
            )
        }
    }

    /**
     * 设置方案切换
     *
     * @param listener
     */
    fun setDeviceSolutionSwitchingListener(listener: DeviceSolutionSwitchingListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                88003, this
            )
        }
    }

    fun setGetDeviceShareInfoListener(listener: GetDeviceShareInfoListener?) {
        listener?.run {
            // Uses 0 as its code. 0 is an entry in registerMessageHandlers' list like the others,
            // so it is registered there under that value.
            WeakListenerManager.addWeakListener(0, this)
        }

    }

    /**
     * Setting and reading zoom use 88033 and 88034, and the fill light mode below uses 88032.
     */
    fun setSetZoomValueListener(listener: SetZoomValueListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                88033, this
            )
        }
    }

    fun setGetZoomValueListener(listener: GetZoomValueListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                88034, this
            )
        }
    }

    fun setSetFillLightModeListener(listener: SetFillLightModeListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                88032, this
            )
        }
    }

    /**
     * 设置智能安装模式通知
     *
     * @param listener
     */
    fun setIntelligentInstallListener(listener: IntelligentInstallListener?) {
        // The install mode notice (66565) and install progress (131076) use separate setters and
        // codes.
        listener?.run {
            WeakListenerManager.addWeakListener(66565, this)
        }

    }

    /**
     * 设置智能安装进度通知
     *
     * @param listener
     */
    fun setIntelligentInstallProgressListener(listener: IntelligentInstallProgressListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                131076, this
            )
        }
    }


    /**
     * 查询门锁升级进度
     *
     * @param listener
     */
    fun setQueryLockUpgradeProgressListener(listener: QueryLockUpgradeProgressListener?) {
        // Door-lock upgrade progress uses 66585, separate from 66400 used by
        // setUpdateFirmwareListener.
        listener?.run {
            WeakListenerManager.addWeakListener(
                66585, this
            )
        }

    }

    /**
     * 设置获取云台预设位
     *
     * @param listener
     */
    fun setGetPresetListener(listener: GetPresetListener?) {
        // Reading presets has a single setter (66486) and a Multi setter (66546), each with its
        // own code.
        listener?.run {
            WeakListenerManager.addWeakListener(
                66486, this
            )
        }

    }

    fun setGetPresetMultiListener(listener: GetPresetMultiListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66546, this
            )
        }

    }

    /**
     * Add, modify and move each register one listener under a pair of codes, one from 66485 to
     * 66491 and one from 66547 to 66550. Get and delete have separate single and Multi setters
     * instead.
     */
    fun setAddPresetListener(listener: AddPresetListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66485, this
            )
            WeakListenerManager.addWeakListener(
                66547, this
            )
        }
    }

    /**
     * 设置删除云台预设位
     *
     * @param listener
     */
    fun setDeletePresetListener(listener: DeletePresetListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66490, this
            )
        }

    }

    /**
     * The Multi delete code 66548 is separate from 66490 used by setDeletePresetListener.
     */
    fun setDeletePresetMultiListener(listener: DeletePresetMultiListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66548, this
            )
        }

    }

    /**
     * 设置修改云台预设位
     *
     * @param listener
     */
    fun setModifyPresetListener(listener: ModifyPresetListener?) {
        // Registers under 66489 and 66549, both inside one null check.
        listener?.run {
            WeakListenerManager.addWeakListener(
                66489, this
            )
            WeakListenerManager.addWeakListener(
                66549, this
            )
        }
    }

    /**
     * 设置移动云台到预设位
     *
     * @param listener
     */
    fun setSetPresetListener(listener: MovePresetListener?) {
        // Moving to a preset uses 66491 and 66550 for one listener.
        listener?.run {
            WeakListenerManager.addWeakListener(
                66491, this
            )
            WeakListenerManager.addWeakListener(
                66550, this
            )
        }

    }

    /**
     * 获取巡航列表
     *
     * @param listener
     */
    fun setGetCruiseSettingListener(listener: GetCruiseSettingListener?) {
        // Reading the cruise list uses 66552, while the single and Multi cruise setters use 66487
        // and 66551.
        listener?.run {
            WeakListenerManager.addWeakListener(
                66552, this
            )
        }
    }

    /**
     * 设置巡航
     *
     * @param listener
     */
    fun setCruiseSettingListener(listener: SetCruiseSettingListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66487, this
            )
        }
    }

    /**
     * 设置巡航
     *
     * @param listener
     */
    fun setCruiseSettingMultiListener(listener: SetCruiseSettingMultiListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66551, this
            )
        }
    }


    /**
     * 单独设置时区
     *
     * @param listener
     */
    fun setTimeZoneListener(listener: SetTimeZoneListener?) {
        // The time zone setting uses 66357 alone.
        listener?.run {
            WeakListenerManager.addWeakListener(
                66357, this
            )
        }
    }

    /**
     * The Samba service setters use codes from 66497 to 66509: list 66497, add 66498, search
     * 66499, modify 66500, delete 66501, clear history 66509 and service config 66508.
     */
    fun setGetSambaServiceListListener(listener: GetSambaServiceListListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66497, this
            )
        }
    }


    /**
     * 添加
     */
    fun setAddSambaServiceListener(listener: AddSambaServiceListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66498, this
            )
        }
    }

    /**
     * 删除
     */
    fun setDeleteSambaServiceListener(listener: DeleteSambaServiceListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66501, this
            )
        }
    }

    /**
     * 修改
     */
    fun setModifySambaServiceListener(listener: ModifySambaServiceListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66500, this
            )
        }
    }

    /**
     * 查询视频
     */
    fun setSearchSambaServiceListener(listener: SearchSambaServiceListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66499, this
            )
        }
    }


    /**
     * Clearing history uses 66509, the last code in registerMessageHandlers' 66500 to 66509 row.
     */
    fun setClearHistoryVideoListener(listener: ClearHistoryVideoListener?) {
        listener?.run {
            WeakListenerManager.addWeakListener(
                66509, this
            )
        }
    }

    /**
     * 查询远程配置信息
     */
    fun setGetSambaServiceListener(listener: GetSambaServiceListener?) {
        // Uses let with it, like setSetSambaStorePathListener; the registration is the same as
        // with run.
        listener?.let {
            WeakListenerManager.addWeakListener(
                66508, it
            )
        }

    }
}
