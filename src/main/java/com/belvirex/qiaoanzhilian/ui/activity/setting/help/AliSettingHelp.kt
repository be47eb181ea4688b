/*
 * Turns each settings call into one request to the Ali IoT cloud, built in send() with the
 * device's iotId and an "items" map. set() packs name–value pairs into that map for
 * "/thing/properties/set". getWifiInfo and the reboot-now case call send() directly, with the get
 * and service-invoke paths. Values are plain ints and strings, nested maps for grouped settings,
 * fastjson trees made by json(), or Base64 text made by area(). Calls return at once and keep no
 * state; the cloud's answer is only logged.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.help

import android.util.Base64
import com.alibaba.fastjson.JSON
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder
import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.CruiseSettingBean
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean
import com.belvirex.androidmysdk.setting.bean.lightPattern.LightScheduleBean
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTimeBean
import com.belvirex.androidmysdk.setting.bean.rebootCamera.FixedTimeRebootBean
import com.belvirex.androidmysdk.setting.bean.warningVoice.CustomVoiceEnum
import com.belvirex.biz_dm.add_device.AliHelper
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.TimeZoneClass

/**
 * SettingHelp's path for Ali devices: each setting is written as a property of the device
 * (deviceId is its iotId) through the Ali cloud's "/thing/properties/set"; a query asks the
 * device to report. The device's answer comes back as a "/thing/properties" report, which the
 * screens read, so nothing is called back here. Beans go as their JSON; detection areas as the
 * Base64 of their point bytes.
 */
object AliSettingHelp {
    /**
     * Tag of every log line written by send() and its callback.
     */
    private const val TAG = "AliSettingHelp"

    private fun send(path: String, deviceId: String?, items: Map<String, Any?>?) {
        // With a null or empty device, the request is logged with its items and never sent.
        if (deviceId.isNullOrEmpty()) {
            LogUtils.e(TAG, "no device for $path $items")
            return
        }
        val params = HashMap<String, Any>()
        params["iotId"] = deviceId
        // With null items, as from getWifiInfo, the request carries the iotId alone.
        if (items != null) params["items"] = items
        // Every request goes through this one builder, with HTTPS, API version 1.0.2 and iotAuth.
        val request = IoTRequestBuilder().setPath(path).setScheme(Scheme.HTTPS)
            .setApiVersion("1.0.2").setAuthType("iotAuth").setParams(params).build()
        // The callback only logs: a failure is neither retried nor reported to the caller, and a
        // response is logged by its code without its body being read.
        AliHelper.sendIoTRequest(request, object : IoTCallback {
            override fun onFailure(ioTRequest: IoTRequest?, e: Exception?) {
                LogUtils.e(TAG, "$path failed: ${e?.message}")
            }

            override fun onResponse(ioTRequest: IoTRequest?, ioTResponse: IoTResponse?) {
                LogUtils.d(TAG, "$path answered ${ioTResponse?.code}")
            }
        })
    }

    /**
     * mapOf keeps the pairs' order, and if a name is passed twice the last value wins; for
     * example, set(id, "AlarmSound" to 2, "AlarmSoundType" to 1) sends items {AlarmSound: 2,
     * AlarmSoundType: 1}.
     */
    private fun set(deviceId: String?, vararg items: Pair<String, Any?>) =
        send("/thing/properties/set", deviceId, mapOf(*items))

    /**
     * fastjson turns the bean into a JSON tree, so it goes out as a nested object rather than a
     * string; a null bean yields a null value that stays in the items map under its property name.
     */
    private fun json(bean: Any?): Any? = bean?.let { JSON.toJSON(it) }

    private fun area(point1: ByteArray?, point2: ByteArray?): String {
        // point1's bytes come first, then point2's, and a null side adds nothing. Example: 2 bytes
        // and 3 bytes make 5, encoded as 8 Base64 characters; NO_WRAP keeps line breaks out of the
        // value.
        val bytes = (point1 ?: ByteArray(0)) + (point2 ?: ByteArray(0))
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    /**
     * Uses the get path with no items; it is the only call here that reads instead of writing.
     */
    fun getWifiInfo(deviceId: String?) = send("/thing/properties/get", deviceId, null)

    /**
     * The list is asked for by writing 1 to the GetWifiListInfo property through the set path.
     */
    fun getWifiList(deviceId: String?) = set(deviceId, "GetWifiListInfo" to 1)

    /** A null plan reboots now; else it sets the fixed-time reboot plan. */
    fun rebootCameraSystem(bean: FixedTimeRebootBean?, deviceId: String?) {
        // Reboot-now is a service call: its identifier travels in the items map on
        // "/thing/service/invoke" instead of as a property.
        if (bean == null) send("/thing/service/invoke", deviceId, mapOf("identifier" to "Reboot"))
        else set(deviceId, "FixedTimeReboot" to json(bean))
    }

    fun setAlarmSoundPeriod(scheduleBean: ScheduleBean, deviceId: String?) = set(deviceId, "SoundAlarmPlan" to json(scheduleBean))

    fun setAutoFocus(autoFocus: Int, deviceId: String?) = set(deviceId, "AutoFocusCtrl" to autoFocus)

    fun setAutoTrack(aiState: Int, deviceId: String?) = set(deviceId, "AutoTrackSwitch" to aiState)

    fun setCameraSwitch(cameraSwitch: Int, deviceId: String?) = set(deviceId, "CameraSwitch" to cameraSwitch)

    fun setCruiseSettings(deviceId: String?, bean: CruiseSettingBean?) = set(deviceId, "CruiseSchedule" to json(bean))

    /**
     * The voice code, the download URL and the enum's code go together as one nested
     * CustomizedVoice value.
     */
    fun setCustomVoice(voiceCode: Int, downloadUrl: String, customVoiceEnum: CustomVoiceEnum, deviceId: String?) =
        set(deviceId, "CustomizedVoice" to mapOf("VoiceCode" to voiceCode, "Url" to downloadUrl, "Type" to customVoiceEnum.code))

    fun setDetectType(value: Int, deviceId: String?) = set(deviceId, "DetectType" to value)

    fun setFlashPlanTimePeriod(scheduleBean: ScheduleBean, deviceId: String?) = set(deviceId, "FlashAlarmPlan" to json(scheduleBean))

    fun setFlipMirror(flipMirrorEnum: FlipMirrorEnum, deviceId: String?) = set(deviceId, "ImageFlipState" to flipMirrorEnum.code)

    /**
     * The area is the Base64 of both point arrays joined, as built by area(); the motion area
     * below uses the same form.
     */
    fun setHumanDetectionArea(point1: ByteArray?, point2: ByteArray?, deviceId: String?) =
        set(deviceId, "PersonDetectArea" to area(point1, point2))

    fun setHumanDetectionSensitivity(value: Int, deviceId: String?) = set(deviceId, "PersonDetectSensitivity" to value)

    fun setHumanDetectionSwitch(switch: Int, deviceId: String?) = set(deviceId, "PersonDetectSwitch" to switch)

    fun setLedStatus(onOff: Int, deviceId: String?) = set(deviceId, "StatusLightSwitch" to onOff)

    fun setLightModeSchedule(lightScheduleBean: LightScheduleBean, deviceId: String?) =
        set(deviceId, "LightModePlan" to json(lightScheduleBean))

    fun setLightPattern(mode: Int, deviceId: String?) = set(deviceId, "LightModeSwitch" to mode)

    fun setLightTimePeriod(scheduleBean: ScheduleBean, deviceId: String?) = set(deviceId, "LightTimePlan" to json(scheduleBean))

    fun setLowBatteryStopRecordSwitch(type: Int, deviceId: String?) = set(deviceId, "LowBatteryStopRecordSwitch" to type)

    /** Motion detection's sensitivity; 0 turns it off. */
    fun setMoveDetection(value: Int, deviceId: String?) = set(deviceId, "MotionDetectSensitivity" to value)

    fun setMoveDetectionArea(point1: ByteArray?, point2: ByteArray?, deviceId: String?) =
        set(deviceId, "MotionDetectArea" to area(point1, point2))

    /** The local-mode flag is kept with the switch so a local device can apply it too. */
    fun setPersonTrackWithValue(switch: Int, localModel: Boolean, deviceId: String?) =
        set(deviceId, "PersonTrackerSwitch" to switch)

    fun setPetDetectionSensitive(value: Int, deviceId: String?) = set(deviceId, "PetDetectionSensitivity" to value)

    /**
     * The type and the plan's JSON tree are nested in one PtzCovrePlan value, and a null plan is
     * kept as a null Plan.
     */
    fun setPrivacyMask(deviceId: String?, type: Int, scheduleBean: ScheduleBean?) =
        set(deviceId, "PtzCovrePlan" to mapOf("Type" to type, "Plan" to json(scheduleBean)))

    /** switchOnly sends the push switch alone; else the push plan too. */
    fun setPushPlanTimePeriod(type: Int, scheduleBean: ScheduleBean?, switchOnly: Boolean, deviceId: String?) {
        // Either branch sends one request; with a plan, both properties go in the same items map.
        if (switchOnly) set(deviceId, "MsgPushSwitch" to type)
        else set(deviceId, "MsgPushSwitch" to type, "MsgPushPlan" to json(scheduleBean))
    }

    fun setRecParameterExt(setRecTimeBean: SetRecTimeBean, deviceId: String?) = set(deviceId, "StorageRecordTime" to json(setRecTimeBean))

    fun setRecStream(type: Int, deviceId: String?) = set(deviceId, "StreamVideoQuality" to type)

    fun setRecordType(recordType: Int, deviceId: String?) = set(deviceId, "StorageRecordMode" to recordType)

    fun setSecurityEnhancePwd(password: String, deviceId: String?) = set(deviceId, "SecurityEnhancePwd" to password)

    fun setSecurityEnhanceSwitch(enableSwitch: Int, deviceId: String?) = set(deviceId, "SecurityEnhanceSwitch" to enableSwitch)

    fun setSelectAlarmSound(id: Int, deviceId: String?) = set(deviceId, "AlarmSound" to id)

    /**
     * Unlike setSelectAlarmSound, this writes the sound id and its type together in one request.
     */
    fun setSelectAlarmSoundValue(alarmSoundId: Int, alarmType: Int, deviceId: String?) =
        set(deviceId, "AlarmSound" to alarmSoundId, "AlarmSoundType" to alarmType)

    fun setShuttingDownTimePeriod(scheduleBean: ScheduleBean, deviceId: String?) = set(deviceId, "CameraSwitchPlan" to json(scheduleBean))

    fun setSoundAlarmSwitch(soundSwitch: Int, deviceId: String?) = set(deviceId, "AudibleAlarmSwitch" to soundSwitch)

    fun setStrobeLightMode(mode: Int, deviceId: String?) = set(deviceId, "StrobeLightMode" to mode)

    fun setStrobeLightSwitch(open: Int, deviceId: String?) = set(deviceId, "StrobeLightSwitch" to open)

    /**
     * The time zone object is sent as its JSON tree under TimeZoneInfo.
     */
    fun setTimeZone(timeZoneValue: TimeZoneClass, deviceId: String?) = set(deviceId, "TimeZoneInfo" to json(timeZoneValue))

    fun setVideoPlanTimePeriod(scheduleBean: ScheduleBean, deviceId: String?) = set(deviceId, "StorageRecordPlan" to json(scheduleBean))

    fun setVideoRedMark(index: Int, deviceId: String?) = set(deviceId, "AlarmLabelRed" to index)

    /** Sound detection's sensitivity; 0 turns it off. */
    fun setVoiceDetection(value: Int, deviceId: String?) = set(deviceId, "VoiceDetectionSensitivity" to value)

    fun setWarmLight(index: Int, deviceId: String?) = set(deviceId, "YellowLightCtrl" to index)

    /**
     * Enctype, SSID and password go as one nested WifiSet value, with the index passed through
     * unchanged as Enctype.
     */
    fun setWifiWithSSID(index: Int, ssid: String, password: String, deviceId: String?) =
        set(deviceId, "WifiSet" to mapOf("Enctype" to index, "WIFISsid" to ssid, "Password" to password))
}
