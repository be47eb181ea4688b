/*
 * Converts backend device records into the SDK's MYDeviceInfo and hands each field decision to
 * DeviceInfoUtils. The DeviceInfoDetail overload builds the base object through the DeviceInfo
 * overload, then adds power saving from the settings and the lens-based device type. A null record
 * still yields an object with empty strings and default enums.
 */
package com.belvirex.androidmysdk.util

import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.jp2p.getDefaultRecordPath
import com.belvirex.service.device.DeviceInfo
import com.belvirex.service.device.DeviceInfoDetail
import com.belvirex.service.device.DeviceSettingsInfo

object DeviceUtils {

    @JvmStatic
    @JvmOverloads
    fun tranMYDeviceInfo(deviceInfo: DeviceInfo?, rtcRecordPath: String? = null): MYDeviceInfo {
        return MYDeviceInfo().apply {
            // Missing strings become "", so the id, name, password and model are never null.
            this.deviceId = deviceInfo?.uid ?: ""
            this.deviceName = deviceInfo?.belvirexDeviceInfo?.nickName ?: ""
            this.devicePassword = deviceInfo?.devicePwd ?: ""
            this.deviceModel = deviceInfo?.belvirexDeviceInfo?.deviceModel ?: ""
            this.isLocalMode = false
            this.deviceProgram = DeviceInfoUtils.getDeviceProgram(
                deviceInfo?.solution,
                deviceInfo?.belvirexDeviceInfo?.p2pType
            )
            this.wakeUpStrategy =
                DeviceInfoUtils.getWakeUpStrategy(deviceInfo?.belvirexDeviceInfo?.sleepType)
            // Only an explicit true counts; null becomes false.
            this.lowPowerDevice = deviceInfo?.lowPowerConsumption == true
            this.region = DeviceInfoUtils.getRegion(deviceInfo?.belvirexDeviceInfo?.p2pRegion)
            this.preConnect = deviceInfo?.preConnect ?: false
            this.clusterId = deviceInfo?.clusterId
            this.mongoClusterId = deviceInfo?.mongoClusterId
            val mqttUrl = DeviceInfoUtils.getMqttUrl(this.mongoClusterId, deviceInfo?.clusterUrl)
            if (null != mqttUrl && mqttUrl.isNotEmpty()) {
                this.serverUri = "ssl://$mqttUrl"
            }
            this.deviceVersion = deviceInfo?.deviceVersion
            // A caller-supplied path wins. Otherwise the app's default record path is used, or ""
            // when there is no application context.
            this.rtcRecordPath = if (rtcRecordPath.isNullOrEmpty()) {
                BaseApplication.context?.getDefaultRecordPath() ?: ""
            } else {
                rtcRecordPath
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun tranMYDeviceInfo(deviceInfo: DeviceInfoDetail?, rtcRecordPath: String? = null): MYDeviceInfo {
        val deviceInfoList: DeviceInfo? = deviceInfo?.deviceListInfo
        val deviceSettingsInfo: DeviceSettingsInfo? = deviceInfo?.deviceSettingsInfo
        // Only an explicit true enables PTZ. This flag picks CAMERA_THIRD over CAMERA_DOUBLE for
        // plain binocular codes.
        val supportPtzControl = deviceInfo?.falsePtzControl == true

        return tranMYDeviceInfo(deviceInfoList, rtcRecordPath).apply {
            //当“power_saving_mode”的值是“1”和“2”或者“8”的时候使用休眠机制
            when (deviceSettingsInfo?.properties?.power_saving_mode) {
                "1", "2", "8" -> {
                    // Other values, including null, leave powerSavingMode at the MYDeviceInfo
                    // default.
                    this.powerSavingMode = true
                }
            }

            // deviceType is set only in this overload, so the DeviceInfo overload leaves it at its
            // default.
            this.deviceType = DeviceInfoUtils.getBelvirexDeviceType(
                deviceInfoList?.binocularLensType,
                supportPtzControl
            )
        }
    }
}
