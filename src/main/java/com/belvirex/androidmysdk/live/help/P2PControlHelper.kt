package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.jp2p.RtcCameraManager
import com.belvirex.jp2p.camera.SimpleRtcCameraEventListener
import com.belvirex.sdk.logger.LogUtils
import com.tutk.IOTC.Camera
import com.tutk.IOTC.camera.InterfaceCtrl

/**
 * Sends one P2P io-control to a device and hands the device's answers to a handler until it
 * takes one: the camera of the device (an RtcCamera for RTC devices, else the device's MYCamera)
 * gets a listener, send is called with that camera, and every answer that follows goes to
 * onResult(type, channel, payload); the listener is removed when onResult answers true.
 */
object P2PControlHelper {
    private const val TAG = "MYSDK-P2PControlHelper"

    fun sendControl(
        deviceInfo: MYDeviceInfo?,
        send: (Any?) -> Unit,
        onResult: (code: Int, channel: Int, data: ByteArray?) -> Boolean
    ) {
        deviceInfo ?: run { LogUtils.e(TAG, "sendControl deviceInfo is null"); return }
        if (deviceInfo.isRTCDevice) {
            val camera = RtcCameraManager.getCamera(deviceInfo) ?: return
            camera.registerCameraEventListener(object : SimpleRtcCameraEventListener() {
                override fun onReceiveUserData(channel: Int, data: ByteArray?) {
                    // RTC answers carry their type where TUTK answers carry it; there is one channel
                    if (onResult(channel, 0, data)) camera.unRegisterCameraEventListener(this)
                }
            })
            send(camera)
            return
        }
        val camera = P2pCameraManager.getCameraById(deviceInfo.deviceId)
            ?: run { P2pCameraManager.addCameraMap(deviceInfo); P2pCameraManager.getCameraById(deviceInfo.deviceId) }
            ?: run { LogUtils.e(TAG, "sendControl no camera for ${deviceInfo.deviceId}"); return }
        camera.TK_registerIOTCListener(object : InterfaceCtrl.SimpleIRegisterIOTCListener() {
            override fun receiveIOCtrlData(c: Camera, avChannel: Int, avIOCtrlMsgType: Int, data: ByteArray?) {
                if (onResult(avIOCtrlMsgType, avChannel, data)) camera.TK_unregisterIOTCListener(this)
            }
        })
        send(camera)
    }
}
