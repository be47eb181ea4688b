/*
 * Top-level helpers that answer capability and type questions about a device from whichever bean
 * the caller holds (NewDeviceInfo, MYDeviceInfo, a search RowsBean or an RtcCamera), plus a few
 * small extensions. They share no state: each reads only its arguments and the static
 * DeviceConfig, UIConstant, TimeUtil and RtcCommander it calls. Two integer tables sit side by
 * side: updateByRowsBean maps a search deviceType to RtcCamera.cameraType, and
 * getSearchTypeByRtcCameraType maps a cameraType to a separate search code, so a change to one
 * table should be checked against the other.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.biz.msg_list.TimeUtil
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.common.constant.UIConstant
import com.belvirex.jp2p.RtcCamera
import com.belvirex.jp2p.RtcCommander
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse

/**
 * True only when DeviceConfig reports both time-cursor and event-end-time support; a null
 * deviceInfo is passed straight to both checks.
 */
fun getSupportEventListMode(deviceInfo: NewDeviceInfo?): Boolean {
    return DeviceConfig.supportTimeCursor(deviceInfo) && DeviceConfig.supportEventEndTime(deviceInfo)
}

/**
 * 设备是否支持5G wifi
 */
@SuppressLint("MissingPermission")
fun deviceIsSupport5G(deviceModel: String?, deviceId: String?): Boolean {
    //设备id包含BQAA-、MQAA-、DQAA-的支持5G
    if (deviceId != null && deviceId.isNotEmpty()) {
        // The id test runs first and wins, so a matching id returns true even when the model is
        // null or unknown. contains matches the marker anywhere in the id, not just at its start.
        if (deviceId.contains("BQAA-")
            || deviceId.contains("MQAA-")
            || deviceId.contains("DQAA-")
        ) {
            return true
        }
    }

    //判断机型
    if (deviceModel == null || deviceModel.isEmpty()) {
        return false
    }
    //判断是否是JA-C10R，JA-C10C，JA-C10T，或以START_WITH_JAA开头的设备
    if (deviceModel.contains("JA-C10R") ||
        deviceModel.contains("JA-C10C") ||
        deviceModel.contains("JA-C10T") ||
        deviceModel.startsWith(UIConstant.START_WITH_JAA)
    ) {
        return true
    }

    return false
}

/**
 * A null device or an unlisted type gives 1. CAMERA_THIRD gives 2 while CAMERA_REAL_THIRD gives 3,
 * although isThreeMonitor treats both alike.
 */
fun getChannelSize(device: MYDeviceInfo?): Int {
    return when (device?.deviceType) {
        MYDeviceTypeEnum.CAMERA_SINGLE -> 1
        MYDeviceTypeEnum.CAMERA_DOUBLE -> 2
        MYDeviceTypeEnum.CAMERA_THIRD -> 2
        MYDeviceTypeEnum.CAMERA_REAL_THIRD -> 3
        MYDeviceTypeEnum.CAMERA_FOURTH -> 4
        else -> 1
    }
}

/**
 * Returns the MQTT offline time as formatted by TimeUtil, or an empty string when deviceInfo is
 * null, the time is 0 or formatting fails.
 */
fun getOfficeLineTime(context: Context, deviceInfo: NewDeviceInfo?): String {
    deviceInfo ?: return ""
    var offline: String
    if (deviceInfo.deviceInfo.mqtt_offline_time != 0L) {
        offline = try {
            // The !! turns a null result into an exception, which the catch below also maps to an
            // empty string.
            val offlineTime = TimeUtil.longTimeToStringymdhm(deviceInfo.deviceInfo.mqtt_offline_time)!!
            offlineTime
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    } else {
        offline = ""
    }
    return offline
}

fun isGlobalRtcDevice(version: String?): Boolean {
    version ?: return false
    if (version.isEmpty()) {
        return false
    }
    try {
        // Any version above 2.0.0 counts. For example, "v2.0.0" and "v1.5.0" give false, while
        // "v2.0.1" and "3.0.0" give true. Fewer than three parts or a non-numeric part throws and
        // gives false.
        val versionReplace = version.removePrefix("v")
        val versionSplit = versionReplace.split(".")
        if (versionSplit[0].toInt() > 2) {
            return true
        }
        if (versionSplit[0].toInt() < 2) {
            return false
        }
        // Reached only when the major part is exactly 2, so the minor part and then the patch part
        // decide.
        if (versionSplit[1].toInt() > 0) {
            return true
        }
        if (versionSplit[2].toInt() > 0) {
            return true
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

fun isBelvirexSolution(deviceBean: SearchDeviceResponse.DataBean.RowsBean?): Boolean {
    deviceBean ?: return false
    // The match ignores case, so "belvirex" also counts; a null solution gives false.
    return "BELVIREX".equals(deviceBean.solution, true)
}

fun isRtcDevice(deviceBean: SearchDeviceResponse.DataBean.RowsBean?): Boolean {
    // Needs both the solution check and p2pType 1; a null bean already fails the first check.
    return isBelvirexSolution(deviceBean) && deviceBean?.p2pType == 1
}

/**
 * False once finish() has been called or the activity is destroyed.
 */
val Activity.unfinished: Boolean get() = !this.isDestroyed && !this.isFinishing

fun RtcCommander.getTimeZone(deviceInfo: NewDeviceInfo?) {
    deviceInfo ?: return
    // Feature code 2043 in featureList sets fixedTimeZone; a null list counts as absent. The call
    // below resolves to RtcCommander's own two-argument getTimeZone, not to this extension.
    val fixedTimeZone = deviceInfo.featureList?.contains(2043) == true
    this.getTimeZone(fixedTimeZone, deviceInfo.supportIsDls)
}

fun RtcCamera.updateByRowsBean(rowsBean: SearchDeviceResponse.DataBean.RowsBean) {
    // Search deviceType 1, 2 and 3 become cameraType 0, 1 and 2; any other value falls back to 0,
    // so this never yields cameraType 4 or 5.
    this.cameraType = when (rowsBean.deviceType) {
        1 -> 0
        2 -> 1
        3 -> 2
        else -> 0
    }
}

fun playLive(camera: RtcCamera?) {
    camera ?: return
    RtcCommander.playLive(camera)
}

fun stopLive(camera: RtcCamera?) {
    RtcCommander.stopLive(camera)
}

fun isFlip(deviceInfo: NewDeviceInfo?): Boolean {
    // A null deviceInfo makes flipMirror count as 0, giving false; otherwise any non-zero
    // flipMirror gives true unless DeviceConfig reports flip as unsupported.
    return !DeviceConfig.notSupportImageFlip(deviceInfo) && (deviceInfo?.flipMirror ?: 0) != 0
}

fun getSearchTypeByRtcCameraType(type: Int): Int {
    // For example cameraType 4 gives 5, while 3 and any unlisted value give 0.
    return when(type) {
        0 -> 2
        1 -> 3
        2 -> 4
        4 -> 5
        5 -> 8
        else -> 0
    }
}

/**
 * The ViewModel is created on first read of value from this activity's ViewModelStore and default
 * factory, so repeated reads within the activity return the same instance.
 */
inline fun <reified VM : ViewModel> ComponentActivity.viewModels(): Lazy<VM> {
    return ViewModelLazy(
        VM::class,
        { viewModelStore },
        { defaultViewModelProviderFactory }
    )
}

/**
 * A null camera gives false for every check here. atLeastBinocular accepts cameraType 0 or 1, and
 * atLeastFakeTriple accepts 2 or 4.
 */
fun atLeastBinocular(camera: RtcCamera?) = camera?.cameraType == 1 || camera?.cameraType == 0
fun isBinocular(camera: RtcCamera?) = camera?.cameraType == 1
fun isMonocular(camera: RtcCamera?) = camera?.cameraType == 0
fun atLeastFakeTriple(camera: RtcCamera?) = camera?.cameraType == 4 || camera?.cameraType == 2
fun isFakeTriple(camera: RtcCamera?) = camera?.cameraType == 4

/**
 * Returns a new array of the same length with every byte copied, so later writes to either array
 * leave the other unchanged.
 */
fun ByteArray.copy(): ByteArray {
    val ret = ByteArray(this.size)
    System.arraycopy(this, 0, ret, 0, this.size)
    return ret
}

fun isThreeMonitor(device: MYDeviceInfo?): Boolean {
    return device?.deviceType == MYDeviceTypeEnum.CAMERA_THIRD || device?.deviceType == MYDeviceTypeEnum.CAMERA_REAL_THIRD
}

fun isFourMonitor(device: MYDeviceInfo?): Boolean {
    return device?.deviceType == MYDeviceTypeEnum.CAMERA_FOURTH
}

/**
 * A null device or an unlisted type gives false here, even though getChannelSize reports 1 channel
 * for it.
 */
fun isTwoOrOneMonitor(device: MYDeviceInfo?): Boolean {
    return device?.deviceType == MYDeviceTypeEnum.CAMERA_SINGLE || device?.deviceType == MYDeviceTypeEnum.CAMERA_DOUBLE
}

fun isSingleMonitor(device: MYDeviceInfo?): Boolean {
    return device?.deviceType == MYDeviceTypeEnum.CAMERA_SINGLE
}
