/*
 * Converts the app's NewDeviceInfo into the SDK's MYDeviceInfo, which is used to connect to a
 * device. It copies the identity and credential fields. It also derives the device type, the
 * connection program (RTC, Ali or TUTK), the TUTK region and the MQTT server address. The String
 * overload first looks up the device by id through MainPageHelper. The public helpers it calls can
 * also be used on their own.
 */
package com.belvirex.qiaoanzhilian.ui.activity.helper

import android.text.TextUtils
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceProgramEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.util.DeviceInfoUtils
import com.belvirex.basic.util.BasicConstants
import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.common.config.PathConfig
import com.belvirex.qiaoanzhilian.ui.activity.jartc.isGlobalRtcDevice
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.tutk.IOTC.TUTKRegion

object P2pDataHelp {

    /**
     * If the lookup yields null, the caller gets an empty MYDeviceInfo from the overload below.
     */
    fun deviceInfoTranMYDeviceInfo(deviceId: String?) =
        deviceInfoTranMYDeviceInfo(MainPageHelper.getDeviceInfoById(deviceId))

    fun deviceInfoTranMYDeviceInfo(deviceInfo: NewDeviceInfo?): MYDeviceInfo {
        // A null device gives a default-constructed MYDeviceInfo with none of the fields below
        // filled in.
        if (deviceInfo == null) return MYDeviceInfo()
        val myDeviceInfo = MYDeviceInfo()
        myDeviceInfo.deviceName = deviceInfo.nickName
        myDeviceInfo.deviceId = deviceInfo.deviceid
        myDeviceInfo.devicePassword = deviceInfo.devicePasswd
        myDeviceInfo.deviceModel = deviceInfo.getDeviceModel()
        myDeviceInfo.deviceType = getDeviceType(deviceInfo)
        myDeviceInfo.isLocalMode = deviceInfo.isLocalMode
        myDeviceInfo.rtcRecordPath = PathConfig.PATH_RECORD
        myDeviceInfo.isRtcGlobalDev = isGlobalRtcDevice(deviceInfo.xqVersion)
        myDeviceInfo.lowPowerDevice = DeviceConfig.isLowPowerDevice(deviceInfo)
        myDeviceInfo.deviceProgram = getDeviceProgram(deviceInfo)
        myDeviceInfo.region = getRegion(deviceInfo.p2pRegin)
        myDeviceInfo.preConnect = deviceInfo.supportPreConnect()
        // Local-mode devices get no serverUri; others get the MQTT scheme prefix joined to
        // mqttUrl.
        if (!deviceInfo.isLocalMode) myDeviceInfo.serverUri = (BasicConstants.MQTT_SCHEME + deviceInfo.mqttUrl)
        // Only the codes "1", "2" and "8" switch power saving on; any other value leaves the field
        // at its default.
        if (deviceInfo.belvirexInfo.properties.power_saving_mode != null) {
            when (deviceInfo.belvirexInfo.properties.power_saving_mode) {
                "1", "2", "8" -> myDeviceInfo.powerSavingMode = true
            }
        }
        // The wake-up strategy comes from the sleep type of the nested device info.
        myDeviceInfo.wakeUpStrategy =
            DeviceInfoUtils.getWakeUpStrategy(deviceInfo.getDeviceInfo().getSleepType())
        myDeviceInfo.deviceVersion = deviceInfo.getDeviceVersion()
        return myDeviceInfo
    }

    /**
     * The checks run in order and the first match wins, so a binocular device is never classed as
     * a door lock or Ling. Inside the binocular branch, ThreeCamera is tested before FourCamera
     * and FiveCamera, and if none of these match the result is CAMERA_DOUBLE.
     */
    fun getDeviceType(deviceInfo: NewDeviceInfo): MYDeviceTypeEnum {
        if (deviceInfo.isPlatformBelvirex) {
            return when {
                DeviceConfig.BinocularLensType(deviceInfo) -> {
                    when {
                        DeviceConfig.ThreeCamera(deviceInfo) -> MYDeviceTypeEnum.CAMERA_THIRD
                        DeviceConfig.FourCamera(deviceInfo) -> MYDeviceTypeEnum.CAMERA_REAL_THIRD
                        DeviceConfig.FiveCamera(deviceInfo) -> MYDeviceTypeEnum.CAMERA_FOURTH
                        else -> MYDeviceTypeEnum.CAMERA_DOUBLE
                    }
                }

                DeviceConfig.isLockDoor(deviceInfo) -> MYDeviceTypeEnum.CAMERA_DOOR_LOCK
                DeviceConfig.isLing(deviceInfo) -> MYDeviceTypeEnum.CAMERA_LING
                else -> MYDeviceTypeEnum.CAMERA_SINGLE
            }
        }
        // Devices not on the Belvirex platform are always CAMERA_SINGLE.
        return MYDeviceTypeEnum.CAMERA_SINGLE
    }

    fun getRegion(server: String?): TUTKRegion {
        // A null or empty server string falls back to REGION_CN.
        if (TextUtils.isEmpty(server)) return TUTKRegion.REGION_CN
        // The match is exact and case-sensitive, so "us" or any unknown code also yields
        // REGION_CN.
        return when (server) {
            "CN" -> TUTKRegion.REGION_CN
            "US" -> TUTKRegion.REGION_US
            "EU" -> TUTKRegion.REGION_EU
            "ASIA" -> TUTKRegion.REGION_ASIA
            else -> TUTKRegion.REGION_CN
        }
    }

    fun getDeviceProgram(deviceInfo: NewDeviceInfo): MYDeviceProgramEnum {
        // The RTC test comes first, so a device that is both RTC and Ali counts as RTC; everything
        // else is TUTK.
        return if (deviceInfo.isRtcDevice()) {
            MYDeviceProgramEnum.PROGRAM_RTC
        } else if (deviceInfo.isPlatformAli()) {
            MYDeviceProgramEnum.PROGRAM_ALI
        } else {
            MYDeviceProgramEnum.PROGRAM_TUTK
        }
    }
}
