/*
 * Keeps one RtcCamera per device uid in a process-wide cache, so every caller asking for the same
 * uid gets the same object. Cameras are added directly, or created on demand from MYDeviceInfo,
 * and callers can fetch, disconnect or drop them. The map is built lazily on first use and keeps
 * insertion order, so disconnectAllCamera walks the cameras in the order they were added.
 */
package com.belvirex.jp2p

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYWakeUpStrategyEnum
import kotlin.jvm.JvmStatic

object RtcCameraManager {

  private val cameraDevices = lazy {
    LinkedHashMap<String, RtcCamera>()
  }

  @JvmStatic
  fun addDevice(camera: RtcCamera) {
    // A second camera with the same uid replaces the earlier entry.
    cameraDevices.value[camera.uid] = camera
  }

  @JvmStatic
  fun clearCamera() {
    // Drops every entry without calling disconnect on any camera.
    cameraDevices.value.clear()
  }

  /**
   * On a cache hit only cameraType is applied and the other arguments are ignored. On a miss, a
   * null name or password becomes an empty string.
   */
  private fun createCamera(
    name: String?,
    uid: String,
    password: String?,
    cameraType: Int = 0,
    isGlobalDev: Boolean = false,
    isLocalMode: Boolean = false,
    lowPower: Boolean = false,
    wakeUpStrategy: MYWakeUpStrategyEnum = MYWakeUpStrategyEnum.TUTK_ONLY,
  ): RtcCamera {
    // Reuse a cached camera for this uid, otherwise create and cache a new one
    return cameraDevices.value[uid]
      ?.also { it.cameraType = cameraType }
      ?: RtcCamera(
        name ?: "",
        uid,
        password ?: "",
        isGlobalDev,
        isLocalMode,
        lowPower,
        cameraType = cameraType,
        wakeUpStrategy = wakeUpStrategy
      ).also { cameraDevices.value[uid] = it }
  }


  @JvmStatic
  fun disconnectAllCamera() {
    cameraDevices.value.forEach {
      it.value.disconnect()
    }
  }

  /**
   * A null uid returns null without touching the cache.
   */
  @JvmStatic
  fun getCamera(uid: String?): RtcCamera? = uid?.let { cameraDevices.value[uid] }

  @JvmStatic
  fun removeCamera(camera: RtcCamera) {
    camera.disconnect()
    // Disconnects first, then removes by uid.
    cameraDevices.value.remove(camera.uid)
  }

  /**
   * Returns null when info or its deviceId is null. Otherwise it creates the camera if absent,
   * then copies every field from info onto it on each call, so the cached camera always reflects
   * the latest info.
   */
  @JvmStatic
  fun getCamera(info: MYDeviceInfo?): RtcCamera? {
    info ?: return null
    val deviceId = info.deviceId ?: return null
    var rtcCamera = cameraDevices.value[deviceId]
    if (rtcCamera == null) {
      rtcCamera = createCamera(
        info.deviceName,
        deviceId,
        info.devicePassword,
        cameraType = switchRtcCameraType(info.deviceType),
        info.isRtcGlobalDev,
        info.isLocalMode,
        info.lowPowerDevice
      )
      cameraDevices.value[deviceId] = rtcCamera
    }
    rtcCamera.password = info.devicePassword
    rtcCamera.name = info.deviceName
    rtcCamera.localMode = info.isLocalMode
    rtcCamera.isGlobalDev = info.isRtcGlobalDev
    rtcCamera.cameraType = switchRtcCameraType(info.deviceType)
    rtcCamera.preConnect = info.preConnect
    rtcCamera.isLowPower = info.lowPowerDevice
    rtcCamera.wakeUpStrategy = info.wakeUpStrategy
    return rtcCamera
  }

  @JvmStatic
  fun removeCamera(uid: String) {
    // An unknown uid is a no-op.
    cameraDevices.value[uid]?.disconnect()
    cameraDevices.value.remove(uid)
  }
}
