/*
 * Holds one MYCamera per device ID, with fields copied from MYDeviceInfo, in a ConcurrentHashMap
 * shared by every caller of this object. addCameraMap hands RTC devices to RtcCameraManager and
 * keeps them out of the map. Belvirex devices get a new MYCamera, or have their stored one
 * overwritten field by field, and are then stored under deviceId.
 */
package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.jp2p.RtcCameraManager
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * 按设备ID维护MYCamera，其内容从MyDeviceInfo复制而来
 *
 */
object P2pCameraManager {
    private val TAG = LogConstant.getTAGName(P2pCameraManager::class.simpleName)

    private var mCameraMap: ConcurrentHashMap<String, MYCamera> =
        ConcurrentHashMap<String, MYCamera>()

    fun addCameraMap(myDeviceInfo: MYDeviceInfo) {
        var deviceInfo = myDeviceInfo

        // The RTC check comes first, so a device flagged as both RTC and Belvirex never enters
        // this map.
        if (deviceInfo.isRTCDevice) {
            RtcCameraManager.getCamera(deviceInfo)
            return
        }

        // Devices that are neither RTC nor Belvirex are ignored.
        if (!deviceInfo.isBelvirexDevice) {
            return
        }
        // Reusing an existing camera keeps the same object, so code holding a reference from
        // getCameraById sees the new field values.
        var camera: MYCamera? = getCameraById(deviceInfo.deviceId)
        if (camera == null) {
            camera = MYCamera(
                deviceInfo.deviceId,
                deviceInfo.deviceName,
                deviceInfo.devicePassword,
                deviceInfo.deviceModel,
                deviceInfo.lowPowerDevice,
                deviceInfo.deviceType,
                deviceInfo.isLocalMode,
                deviceInfo.region,
                deviceInfo.deviceProgram,
                deviceInfo.wakeUpStrategy,
                deviceInfo.preConnect
            )
        } else {
            camera.deviceId = deviceInfo.deviceId
            camera.deviceName = deviceInfo.deviceName
            camera.devicePassword = deviceInfo.devicePassword
            camera.deviceModel = deviceInfo.deviceModel
            camera.lowPowerDevice = deviceInfo.lowPowerDevice
            camera.deviceType = deviceInfo.deviceType
            camera.isLocalMode = deviceInfo.isLocalMode
            camera.region = deviceInfo.region
            camera.deviceProgram = deviceInfo.deviceProgram
            camera.wakeUpStrategy = deviceInfo.wakeUpStrategy
            camera.preConnect = deviceInfo.preConnect
        }
        // For an existing camera, this puts the same instance back under its key.
        mCameraMap[deviceInfo.deviceId] = camera
        LogUtils.i(TAG, "addCamera, camera count:" + mCameraMap.size)
    }


    /**
     * Disconnects every session through CameraSessionManager and leaves the camera map unchanged.
     */
    fun disConnectAllDisconnect() {
        CameraSessionManager.getInstance().disConnectAllSessions()

    }

    /**
     * A null ID logs and returns null. An ID that was never added also returns null.
     */
    fun getCameraById(deviceId: String?): MYCamera? {
        if (deviceId == null) {
            LogUtils.i(TAG,"deviceId is null")
            return null
        }
        return mCameraMap[deviceId]
    }

    /** The cameras held, as a view that follows the adds and removes. */
    fun getCameras(): Collection<MYCamera> = mCameraMap.values

    /**
     * Removing an ID that is not in the map does nothing.
     */
    fun removeCameraById(deviceId: String) {
        mCameraMap.remove(deviceId)
    }
    /**
     * Replaces or adds the camera stored under myCamera.deviceId as given, without the field copy
     * that addCameraMap does.
     */
    fun updateCamera(myCamera: MYCamera){
        mCameraMap.put(myCamera.deviceId,myCamera)
    }

}
