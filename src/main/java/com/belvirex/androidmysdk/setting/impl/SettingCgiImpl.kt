/*
 * Routes the MQTT strategy's setting commands to a camera's web server. Each override wraps the
 * SettingMqttImpl method of the same name in cgi, which points SettingMqttHelper.cgiSender at post
 * only while that call runs and clears it afterwards. post sends the JSON over HTTP with OkHttp
 * without waiting for the answer. It passes the reply, or a failure, to the main thread. Results
 * reach the listeners later, through MessageListenerHandler or the onFailure callback given to
 * post, never as a return value. Within this object, deviceInfo is read only by the log line in
 * post.
 */
package com.belvirex.androidmysdk.setting.impl

import android.os.Handler
import android.os.Looper
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.CruiseSettingBean
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.GetCruiseSettingListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.SetCruiseSettingListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.SetCruiseSettingMultiListener
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSensitivityListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleListener
import com.belvirex.androidmysdk.setting.bean.ledStatus.LedStatusListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.LightScheduleBean
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternTimeListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetWarmLightListener
import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean
import com.belvirex.androidmysdk.setting.bean.preset.add.AddPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetListener
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetMultiListener
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetMultiListener
import com.belvirex.androidmysdk.setting.bean.preset.modify.ModifyPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.move.MovePresetListener
import com.belvirex.androidmysdk.setting.bean.rebootCamera.FixedTimeRebootBean
import com.belvirex.androidmysdk.setting.bean.rebootCamera.RebootCameraListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecRedMarkListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTypeListener
import com.belvirex.androidmysdk.setting.bean.setting.autoFocus.SetAutoFocusListener
import com.belvirex.androidmysdk.setting.bean.setting.autoTrack.AutoTrackListener
import com.belvirex.androidmysdk.setting.bean.setting.safety.ModifySecurityPasswordListener
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightModeListener
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightSwitchListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetAlarmSoundPeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetFlashPlanTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetLightTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetVideoPlanTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.CustomVoiceEnum
import com.belvirex.androidmysdk.setting.bean.warningVoice.SelectWarningVoiceListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.SetCustomVoiceListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.WarningVoiceEnum
import com.belvirex.androidmysdk.setting.base.MessageListenerHandler
import com.belvirex.androidmysdk.setting.bean.strategy.BaseSettingStrategy
import com.belvirex.androidmysdk.setting.help.SettingMqttHelper
import com.belvirex.sdk.logger.LogUtils
import constants.DeviceConstants
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * CGI setting strategy, for a device reached directly over its own access point or the LAN
 * (local mode), where no MQTT server stands between the phone and the camera. Each command is the
 * JSON message the MQTT strategy builds (same cmd, same fields, same listener registration), posted
 * to the camera's web server instead of published; the camera answers with the JSON reply it would
 * publish, which goes through MessageListenerHandler.tranSettingResponseEvent to the listeners of
 * its cmd. A request that fails, or a non-2xx answer, is reported to those listeners as a failed
 * publish is. No wake-up step: a camera reached over its access point is awake.
 */
object SettingCgiImpl : BaseSettingStrategy() {

    private const val TAG = "MYSDK-SETTING-SettingCgiImpl"

    /** The camera's setting endpoint, under DeviceConstants.DEVICE_SERVER_DOMAIN. */
    private const val SETTING_PATH = "/goform/setting"

    /**
     * Set by doInitDeviceSetting and read only by the log line in post; before that it is null,
     * the log shows "null", and the request is still sent.
     */
    private var deviceInfo: MYDeviceInfo? = null

    /**
     * Built on first use and shared by every request. A camera that does not connect, or does not
     * send data, within 10 seconds ends in an IOException, so the listeners get a failure instead
     * of waiting.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
    }
    /**
     * Bound to the main looper, so every answer and every failure reaches the listeners on the
     * main thread, whichever OkHttp thread received it.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    override val strategyName: String
        get() = "CGI"

    override fun doInitDeviceSetting(deviceInfo: MYDeviceInfo) {
        // The parameter hides the property of the same name, so the object name is needed to store
        // it.
        SettingCgiImpl.deviceInfo = deviceInfo
    }

    /** Runs one MQTT-strategy command with its message sent to the camera's web server. */
    private fun cgi(command: () -> Unit) {
        // The hook is a single shared field, and the MQTT method's message goes to post only while
        // it is set, that is, during the synchronous command() call below.
        SettingMqttHelper.cgiSender = ::post
        try {
            command()
        } finally {
            // Cleared in finally, so the hook is null again once this call returns, whether or not
            // the command threw.
            SettingMqttHelper.cgiSender = null
        }
    }

    private fun post(message: String, onFailure: (String) -> Unit) {
        // Trailing slashes are trimmed first, so there is exactly one slash before the path: a
        // domain given with or without a final "/" gives the same URL.
        val url = DeviceConstants.DEVICE_SERVER_DOMAIN.trimEnd('/') + SETTING_PATH
        // Logs the device id and the message length, not the message text, so values such as the
        // password from setSecurityEnhancePwd do not appear in this log line.
        LogUtils.i(TAG, "CGI setting ${deviceInfo?.deviceId}: $url (${message.length} chars)")
        val request = Request.Builder()
            .url(url)
            .post(message.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        // enqueue returns at once; one of the two callbacks below runs later on an OkHttp thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A connection error or timeout. The exception's text is passed on, or a fixed
                // text when the exception has none.
                mainHandler.post { onFailure(e.message ?: "CGI request failed") }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = try {
                    // use closes the response whatever happens. The body is read only for a 2xx
                    // code, so an error page never reaches the response handler.
                    response.use { if (it.isSuccessful) it.body?.string() else null }
                } catch (e: IOException) {
                    // A read that breaks off mid-body counts as no answer and takes the failure
                    // path below.
                    null
                }
                mainHandler.post {
                    // Non-2xx codes, unreadable bodies and empty 2xx bodies all land here: a 404
                    // gives "CGI answer 404", and an empty 200 gives "CGI answer 200".
                    if (body.isNullOrEmpty()) {
                        onFailure("CGI answer ${response.code}")
                    } else {
                        // Dispatched on the main thread, like the failure path, so listeners see
                        // the same thread whichever way the request ends.
                        MessageListenerHandler.tranSettingResponseEvent(body)
                    }
                }
            }
        })
    }

    /**
     * Every override from here to the end is the same one-line wrapper: its arguments go unchanged
     * to SettingMqttImpl's method of that name inside cgi, and any result comes back only through
     * the listener.
     */
    override fun addPresetPoint(presetId: Int?, name: String, listener: AddPresetListener?) {
        cgi { SettingMqttImpl.addPresetPoint(presetId, name, listener) }
    }

    override fun deletePresetModel(coordinateIDList: List<PtzCoordinateBean>, listener: DeletePresetListener?) {
        cgi { SettingMqttImpl.deletePresetModel(coordinateIDList, listener) }
    }

    override fun deletePresetModelMulti(index: Int, coordinateIDList: List<PtzCoordinateBean>, listener: DeletePresetMultiListener?) {
        cgi { SettingMqttImpl.deletePresetModelMulti(index, coordinateIDList, listener) }
    }

    override fun getCruiseSettings(listener: GetCruiseSettingListener?) {
        cgi { SettingMqttImpl.getCruiseSettings(listener) }
    }

    override fun getPresetData(listener: GetPresetListener?) {
        cgi { SettingMqttImpl.getPresetData(listener) }
    }

    override fun getPresetDataMulti(listener: GetPresetMultiListener?) {
        cgi { SettingMqttImpl.getPresetDataMulti(listener) }
    }

    override fun modifyPresetModel(index: Int, name: String, presetId: Int?, listener: ModifyPresetListener?) {
        cgi { SettingMqttImpl.modifyPresetModel(index, name, presetId, listener) }
    }

    override fun movePresetModel(index: Int, presetId: Int?, listener: MovePresetListener?) {
        cgi { SettingMqttImpl.movePresetModel(index, presetId, listener) }
    }

    /**
     * A null bean is passed on unchanged; what a null bean means is decided by the MQTT method.
     */
    override fun rebootCameraSystem(bean: FixedTimeRebootBean?, listener: RebootCameraListener?) {
        cgi { SettingMqttImpl.rebootCameraSystem(bean, listener) }
    }

    override fun selectAlarmSound(voiceEnum: WarningVoiceEnum?, index: Int?, listener: SelectWarningVoiceListener?) {
        cgi { SettingMqttImpl.selectAlarmSound(voiceEnum, index, listener) }
    }

    override fun setAlarmSoundPeriod(scheduleBean: ScheduleBean, listener: SetAlarmSoundPeriodListener?) {
        cgi { SettingMqttImpl.setAlarmSoundPeriod(scheduleBean, listener) }
    }

    override fun setAutoFocus(index: Int, listener: SetAutoFocusListener?) {
        cgi { SettingMqttImpl.setAutoFocus(index, listener) }
    }

    override fun setAutoTrack(index: Int, listener: AutoTrackListener?) {
        cgi { SettingMqttImpl.setAutoTrack(index, listener) }
    }

    override fun setCruiseSettings(bean: CruiseSettingBean?, listener: SetCruiseSettingListener?) {
        cgi { SettingMqttImpl.setCruiseSettings(bean, listener) }
    }

    /**
     * Both beans go to the one MQTT call, so they travel together in whatever single message that
     * call builds.
     */
    override fun setCruiseSettingsMulti(bean: CruiseSettingBean?, bean2: CruiseSettingBean?, listener: SetCruiseSettingMultiListener?) {
        cgi { SettingMqttImpl.setCruiseSettingsMulti(bean, bean2, listener) }
    }

    override fun setCustomVoice(index: Int, name: String?, customVoiceEnum: CustomVoiceEnum, listener: SetCustomVoiceListener?) {
        cgi { SettingMqttImpl.setCustomVoice(index, name, customVoiceEnum, listener) }
    }

    override fun setDetectionSensitivity(index: Int, detectionTypeEnum: DetectionTypeEnum, listener: SetDetectionSensitivityListener?) {
        cgi { SettingMqttImpl.setDetectionSensitivity(index, detectionTypeEnum, listener) }
    }

    override fun setDetectionSwitch(index: Int, detectionTypeEnum: DetectionTypeEnum, listener: SetDetectionSwitchListener?) {
        cgi { SettingMqttImpl.setDetectionSwitch(index, detectionTypeEnum, listener) }
    }

    override fun setFlashPlanTimePeriod(scheduleBean: ScheduleBean, listener: SetFlashPlanTimePeriodListener?) {
        cgi { SettingMqttImpl.setFlashPlanTimePeriod(scheduleBean, listener) }
    }

    override fun setLedStatus(index: Int, listener: LedStatusListener?) {
        cgi { SettingMqttImpl.setLedStatus(index, listener) }
    }

    override fun setLightModeSchedule(lightScheduleBean: LightScheduleBean, listener: SetLightPatternTimeListener?) {
        cgi { SettingMqttImpl.setLightModeSchedule(lightScheduleBean, listener) }
    }

    override fun setLightPattern(index: Int, listener: SetLightPatternListener?) {
        cgi { SettingMqttImpl.setLightPattern(index, listener) }
    }

    override fun setLightTimePeriod(scheduleBean: ScheduleBean, listener: SetLightTimePeriodListener?) {
        cgi { SettingMqttImpl.setLightTimePeriod(scheduleBean, listener) }
    }

    override fun setPushPlanTimePeriod(index: Int, scheduleBean: ScheduleBean, listener: MsgPushScheduleListener?) {
        cgi { SettingMqttImpl.setPushPlanTimePeriod(index, scheduleBean, listener) }
    }

    override fun setRecordType(index: Int, listener: SetRecTypeListener?) {
        cgi { SettingMqttImpl.setRecordType(index, listener) }
    }

    /**
     * The password goes into the posted JSON body; the log line in post records only that body's
     * length.
     */
    override fun setSecurityEnhancePwd(password: String, listener: ModifySecurityPasswordListener?) {
        cgi { SettingMqttImpl.setSecurityEnhancePwd(password, listener) }
    }

    override fun setStrobeLightMode(index: Int, listener: SetStrobeLightModeListener?) {
        cgi { SettingMqttImpl.setStrobeLightMode(index, listener) }
    }

    override fun setStrobeLightSwitch(index: Int, listener: SetStrobeLightSwitchListener?) {
        cgi { SettingMqttImpl.setStrobeLightSwitch(index, listener) }
    }

    override fun setVideoPlanTimePeriod(index: Int, scheduleBean: ScheduleBean, listener: SetVideoPlanTimePeriodListener?) {
        cgi { SettingMqttImpl.setVideoPlanTimePeriod(index, scheduleBean, listener) }
    }

    override fun setVideoRedMark(index: Int, listener: SetRecRedMarkListener?) {
        cgi { SettingMqttImpl.setVideoRedMark(index, listener) }
    }

    override fun setWarmLight(index: Int, listener: SetWarmLightListener?) {
        cgi { SettingMqttImpl.setWarmLight(index, listener) }
    }
}
