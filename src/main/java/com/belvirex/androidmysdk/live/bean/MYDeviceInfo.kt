/*
 * Describes one device for the live-view layer: its identity, credentials, model, type, region and
 * connection preferences, passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same fixed order, which differs from the
 * declaration order. The derived flags classify the device by program or type.
 */
package com.belvirex.androidmysdk.live.bean

import android.os.Parcel
import android.os.Parcelable
import com.tutk.IOTC.TUTKRegion

open class MYDeviceInfo @JvmOverloads constructor(
    var deviceId: String,
    var deviceName: String,
    var devicePassword: String,
    var deviceModel: String,
    var lowPowerDevice: Boolean = false,
    var deviceType: MYDeviceTypeEnum = MYDeviceTypeEnum.CAMERA_SINGLE,
    var isLocalMode: Boolean = false,    //是否为局域网
    var region: TUTKRegion = TUTKRegion.REGION_CN,
    var preConnect: Boolean = false,   //是否优先RTC直连
    var rtcRecordPath: String? = null,  //RTC本地录像路径
    var deviceProgram: MYDeviceProgramEnum = MYDeviceProgramEnum.PROGRAM_TUTK,
    var wakeUpStrategy: MYWakeUpStrategyEnum = MYWakeUpStrategyEnum.TUTK_ONLY,
    var serverUri: String? = "", //rtc服务器地址
    var powerSavingMode: Boolean? = false, //是否是省电模式 true false 默认false false-正常模式 true-省电模式
    var deviceVersion: String? = null,
    var clusterId: String? = null,
    var mongoClusterId: String? = null,
    var isRtcGlobalDev: Boolean = false,
) : Parcelable {

    /**
     * Fills the four required strings with empty values; the Parcel constructor starts from this
     * and overwrites every field.
     */
    constructor() : this("", "", "", "")

    /**
     * Reads in the exact sequence writeToParcel writes: deviceModel comes after isLocalMode, and
     * wakeUpStrategy comes last. Any change to one side must be matched on the other.
     */
    constructor(parcel: Parcel) : this() {
        deviceId = parcel.readString() ?: ""
        deviceName = parcel.readString() ?: ""
        devicePassword = parcel.readString() ?: ""
        lowPowerDevice = parcel.readByte() != 0.toByte()
        // Enums are stored by ordinal, so reordering the enum constants changes how existing
        // parcels decode.
        deviceType = MYDeviceTypeEnum.values()[parcel.readInt()]
        isLocalMode = parcel.readByte() != 0.toByte()
        deviceModel = parcel.readString() ?: ""
        // Region is stored by its value, not its ordinal; a null result from toRegion falls back
        // to REGION_CN.
        region = TUTKRegion.toRegion(parcel.readInt()) ?: TUTKRegion.REGION_CN
        preConnect = parcel.readByte() != 0.toByte()
        rtcRecordPath = parcel.readString()
        deviceProgram = MYDeviceProgramEnum.values()[parcel.readInt()]
        serverUri = parcel.readString()
        // Decodes the tri-state flag: -1 gives null, 0 gives false, and any other value gives
        // true.
        powerSavingMode = when (parcel.readInt()) {
            -1 -> null
            0 -> false
            else -> true
        }
        deviceVersion = parcel.readString()
        clusterId = parcel.readString()
        mongoClusterId = parcel.readString()
        isRtcGlobalDev = parcel.readByte() != 0.toByte()
        // getOrNull falls back to TUTK_ONLY when the stored index is outside the enum's range.
        wakeUpStrategy = MYWakeUpStrategyEnum.entries.getOrNull(parcel.readInt())?:MYWakeUpStrategyEnum.TUTK_ONLY
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeString(deviceName)
        parcel.writeString(devicePassword)
        parcel.writeByte(if (lowPowerDevice) 1 else 0)
        parcel.writeInt(deviceType.ordinal)
        parcel.writeByte(if (isLocalMode) 1 else 0)
        parcel.writeString(deviceModel)
        parcel.writeInt(region.value)
        parcel.writeByte(if (preConnect) 1 else 0)
        parcel.writeString(rtcRecordPath)
        parcel.writeInt(deviceProgram.ordinal)
        parcel.writeString(serverUri)
        // Encodes the nullable Boolean as an int so that null survives the trip: null becomes -1,
        // false becomes 0 and true becomes 1.
        parcel.writeInt(when (powerSavingMode) {
            null -> -1
            false -> 0
            else -> 1
        })
        parcel.writeString(deviceVersion)
        parcel.writeString(clusterId)
        parcel.writeString(mongoClusterId)
        parcel.writeByte(if (isRtcGlobalDev) 1 else 0)
        parcel.writeInt(wakeUpStrategy.ordinal)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up this companion by the name CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<MYDeviceInfo> {
        override fun createFromParcel(parcel: Parcel): MYDeviceInfo = MYDeviceInfo(parcel)

        override fun newArray(size: Int): Array<MYDeviceInfo?> = arrayOfNulls(size)
    }


    val isAliDevice: Boolean get() {
        return deviceProgram == MYDeviceProgramEnum.PROGRAM_ALI
    }

    val isDoorBellDevice: Boolean get() {
        return deviceType == MYDeviceTypeEnum.CAMERA_LING
    }

    val isDoorLockDevice: Boolean get() {
        return deviceType == MYDeviceTypeEnum.CAMERA_DOOR_LOCK
    }

    val isBelvirexDevice: Boolean get() {
        return deviceProgram == MYDeviceProgramEnum.PROGRAM_TUTK
    }

    /**
     * True for both the TUTK and RTC programs; an ALI device gives false.
     */
    val isBelvirexOrRtcDevice: Boolean get() {
        return deviceProgram == MYDeviceProgramEnum.PROGRAM_TUTK || deviceProgram == MYDeviceProgramEnum.PROGRAM_RTC
    }

    val isRTCDevice: Boolean get() {
        return deviceProgram == MYDeviceProgramEnum.PROGRAM_RTC
    }



    /**
     * Lists only the first nine fields, so the connection settings that follow are left out.
     */
    override fun toString(): String {
        return "MYDeviceInfo(deviceId='$deviceId', deviceName='$deviceName', devicePassword='$devicePassword', lowPowerDevice=$lowPowerDevice, deviceType=$deviceType, isLocalMode=$isLocalMode, deviceModel='$deviceModel', region=$region, deviceProgram=$deviceProgram)"
    }


}
