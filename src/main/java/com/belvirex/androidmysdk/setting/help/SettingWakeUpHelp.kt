/*
 * Makes sure a device can take a setting before it is sent, then reports online or offline through
 * one callback. A null device, a device that is not low power, a door lock in power saving mode,
 * or a device with an open P2P session passes at once. A door lock is otherwise woken over MQTT,
 * and any other device is reconnected over P2P. Both then query online status over MQTT on a
 * 15-second countdown until a status push reports device_status 1. The status subscription,
 * isDeviceOnline and the countdown are shared object state, so a new check replaces the previous
 * check's status callback.
 */
package com.belvirex.androidmysdk.setting.help

import android.os.Handler
import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean
import com.belvirex.androidmysdk.live.help.P2pCameraManager
import com.belvirex.androidmysdk.setting.globalListener.GlobalListenerHelper
import com.belvirex.androidmysdk.util.ConnectTimeDownUtil
import com.belvirex.mqttlibrary.MqttBasicHelp
import com.belvirex.sdk.logger.LogUtils
import wakeup.WakeUpHelper

object SettingWakeUpHelp {

    private const val TAG = "MYSDK-MQTT-SettingWakeUpHelp"

    /**
     * Set by the status callback and read by the countdown, so the first online push wins and
     * later ticks stop querying.
     */
    @Volatile
    private var isDeviceOnline = false
    /**
     * Remover for the current online-status subscription; null while no check is waiting.
     */
    private var unsubscribeCallback: (() -> Unit)? = null

    /**
     * Wakes the device before a setting is sent and tells [callback] whether it is online (with the
     * reason when not). The wake and status queries go out on [publishTopic] at [serverUri]. With
     * [forceWakeUp] false a device with no open session is not woken: the setting goes out as is.
     */
    fun wakeUpDevice(
        myDeviceInfo: MYDeviceInfo?,
        publishTopic: String?,
        serverUri: String?,
        forceWakeUp: Boolean = true,
        isActiveClose: Boolean = true,
        callback: (isSuccess: Boolean, errorMsg: String) -> Unit
    ) {
        val deviceInfo = myDeviceInfo
        val listener = object : WakeUpDeviceListener {
            override fun deviceOnline(isOnline: Boolean) {
                // errorMsg is filled only when the device is offline.
                callback(isOnline, if (isOnline) "" else "device offline")
            }
        }
        //当前设备不需要唤醒
        if (deviceInfo == null || !deviceInfo.lowPowerDevice) {
            listener.deviceOnline(true)
            return
        }

        //如果是门锁设备
        if (deviceInfo.isDoorLockDevice) {
            // powerSavingMode is nullable; only an explicit true skips the wake, while null or
            // false still wakes the lock.
            if (deviceInfo.powerSavingMode == true) {
                listener.deviceOnline(true)
                return
            }

            wakeDoorLock(publishTopic, serverUri)

            checkDeviceOnlineState(publishTopic, serverUri, listener)
            return
        }

        val tempCamera = P2pCameraManager.getCameraById(deviceInfo.deviceId)
        //当前设备是否连接
        if (tempCamera != null && tempCamera.TK_isSessionConnected()) {
            listener.deviceOnline(true)
            // For a doorbell, the open session is set to close after 30 seconds unless
            // isActiveClose is false.
            if (deviceInfo.isDoorBellDevice && isActiveClose) {
                doorBellDeviceDetail(tempCamera)
            }
            return
        }
        if (!forceWakeUp) {
            listener.deviceOnline(true)
            return
        }
        // tempCamera may be null; p2pConnect then only applies the wake strategy with null
        // arguments, and the status poll alone decides the result.
        p2pConnect(tempCamera)
        checkDeviceOnlineState(publishTopic, serverUri, listener)
    }

    private fun checkDeviceOnlineState(publishTopic: String?, serverUri: String?, listener: WakeUpDeviceListener) {
        //取消订阅逻辑，防止重复调用
        unsubscribeCallback?.invoke()
        unsubscribeCallback = null
        isDeviceOnline = false

        unsubscribeCallback = GlobalListenerHelper.getCameraOnlineStatus { resp ->
            if (!isDeviceOnline && resp.device_status == 1) { //设备在线
                isDeviceOnline = true

                LogUtils.i(TAG, "设备在线了，device_status = ${resp.device_status}")

                // Handler() binds to the Looper of the thread running this callback, so that
                // thread needs one; the online report comes 500 ms later.
                Handler().postDelayed({
                    listener.deviceOnline(true)
                }, 500)

                //清除定时器
                ConnectTimeDownUtil.getInstance().onTimeDestroy()
                // 取消订阅逻辑
                unsubscribeCallback?.invoke()
                unsubscribeCallback = null
            }
        }

        publishCameraOnlineStatus(publishTopic, serverUri)

        // The status query is sent once up front and again on each tick; the duration is in
        // milliseconds, 15 000 here.
        ConnectTimeDownUtil.getInstance().onTimeStart(
            (15 * 1000).toLong(),
            object : ConnectTimeDownUtil.OnTimeDownListener {
                override fun onTick(millisUntilFinished: Long) {
                    //设备未上线前继续查询在线状态
                    if (!isDeviceOnline) {
                        publishCameraOnlineStatus(publishTopic, serverUri)
                    }
                }

                override fun onFinish() {
                    //超时仍未上线
                    if (!isDeviceOnline) {
                        // Unsubscribing before reporting offline keeps a late status push from
                        // then reporting online.
                        unsubscribeCallback?.invoke()
                        unsubscribeCallback = null
                        listener.deviceOnline(false)
                    }
                }
            }
        )
    }

    private fun doorBellDeviceDetail(camera: MYCamera) {
        // Reuses the shared countdown: whatever it was timing is cancelled before the 30 000 ms
        // disconnect timer starts.
        ConnectTimeDownUtil.getInstance().onTimeDestroy()
        ConnectTimeDownUtil.getInstance().onTimeStart(
            (30 * 1000).toLong(),
            object : ConnectTimeDownUtil.OnTimeDownListener {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    //门铃超时后主动断开连接
                    camera.TK_disconnect()
                }
            }
        )
    }

    private fun p2pConnect(camera: MYCamera?) {
        // Any stale session is closed before the wake strategy is applied, and the reconnect
        // follows 300 ms later on the calling thread's Looper.
        camera?.TK_disconnect()
        WakeUpHelper.applyWakeUpStrategy(
            camera?.deviceId,
            camera?.wakeUpStrategy,
            camera?.devicePassword
        )
        Handler().postDelayed(object : Runnable {
            override fun run() {
                // Nothing connects when camera is null.
                camera?.TK_connect(camera.deviceId, camera.devicePassword)
            }
        }, 300)
    }

    private fun publishCameraOnlineStatus(publishTopic: String?, serverUri: String?) {
        //发送心跳在线上报
        val publicMqttBean = PublicMqttBean()
        publicMqttBean.cmd = 66525
        val payload = MqttJsonCodec.toJson(publicMqttBean)
        // Nothing is published when serverUri is null.
        serverUri?.let {
            // payload!! throws a NullPointerException if encoding returns null; publishTopic is
            // passed on even when null.
            MqttBasicHelp.publishMessage(payload!!, publishTopic, serverUri, null)
        }
    }

    private fun wakeDoorLock(publishTopic: String?, serverUri: String?) {
        val publicMqttBean = PublicMqttBean()
        publicMqttBean.cmd = 66582
        val payload = MqttJsonCodec.toJson(publicMqttBean)
        // Uses the same publish path as the status query and differs only in cmd.
        LogUtils.d(TAG, "门锁唤醒设备 cmd = ${publicMqttBean.cmd}")
        serverUri?.let {
            MqttBasicHelp.publishMessage(payload!!, publishTopic, serverUri, null)
        }
    }

    /**
     * Called by wakeUpDevice with true when the setting may be sent, or with false after the
     * 15-second poll runs out.
     */
    interface WakeUpDeviceListener {

        fun deviceOnline(isOnline: Boolean)
    }
}
