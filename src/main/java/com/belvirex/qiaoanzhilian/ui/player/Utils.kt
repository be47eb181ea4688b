/*
 * Maps player-screen state to resource ids and feature checks: a camera index and type to a
 * monitor name, enum values to strings, and a signal level to an icon. MYDeviceTypeEnum checks are
 * extension properties, with top-level wrappers named through JvmName for Java callers.
 * supportIntercom and supportPtz combine local mode, ownership, share permissions and DeviceConfig
 * checks on a NewDeviceInfo, and give false for null.
 */
package com.belvirex.qiaoanzhilian.ui.player

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.Operators
import com.belvirex.basic.app.BasicApplication
import com.belvirex.basic.arch.ext.setVisible
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.config.helper.ControlFunctionsHelp
import com.belvirex.qiaoanzhilian.R
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.constant.SharePermission

/**
 * For type 2, index 0 names the first ball and any other index the second. For type 3 on
 * CAMERA_FOURTH, 0..3 name zoom, right, left and gun0. For other type 3 devices, 1 and 2 name the
 * first and second ball. Otherwise 1 and 2 name gun1 and gun2. Any remaining index gets
 * camera_ball_string. Example: type 3, CAMERA_FOURTH, index 2 gives camera_left_ball_string.
 */
@StringRes
fun findMonitorName(index: Int, type: Int, deviceType: MYDeviceTypeEnum): Int {
    var currIndex = index
    return if (2 == type) { // 双目
        if (index != 0) {
            R.string.camera_ball_string_second // 1
        } else {
            R.string.camera_ball_string_first
        }
    } else if (type == 3 && deviceType == MYDeviceTypeEnum.CAMERA_FOURTH) {
        when (currIndex) {
            0 -> R.string.camera_zoom_ball_string
            1 -> R.string.camera_right_ball_string
            2 -> R.string.camera_left_ball_string
            3 -> R.string.camera_gun0_string
            else -> R.string.camera_ball_string
        }
    } else {
        if (type == 3) {
            // 将索引的位置与摄像头球机对应起来
            when (currIndex) {
                1 -> R.string.camera_ball_string_first // 0
                2 -> R.string.camera_ball_string_second // 1
                else -> R.string.camera_ball_string // 0
            }
        } else {
            when (currIndex) {
                1 -> R.string.camera_gun1_string // 1
                2 -> R.string.camera_gun2_string // 2
                else -> R.string.camera_ball_string // 0
            }
        }
    }
}

/**
 * Both three-camera variants count 3; any type not listed counts 1.
 */
val MYDeviceTypeEnum.monitorCount: Int get() = when (this) {
    MYDeviceTypeEnum.CAMERA_THIRD, MYDeviceTypeEnum.CAMERA_REAL_THIRD -> 3
    MYDeviceTypeEnum.CAMERA_DOUBLE -> 2
    MYDeviceTypeEnum.CAMERA_FOURTH -> 4
    else -> 1
}

/**
 * A when expression with no else must cover every constant, so adding a new MYVideoDefinitionEnum
 * value stops this compiling until it is mapped.
 */
val MYVideoDefinitionEnum.nameStringRes: Int get() = when (this) {
    MYVideoDefinitionEnum.AVIOCTRL_QUALITY_AUTO -> R.string.automatic
    MYVideoDefinitionEnum.AVIOCTRL_QUALITY_LOW -> R.string.flow
    MYVideoDefinitionEnum.AVIOCTRL_QUALITY_HIGH -> R.string.hd
    MYVideoDefinitionEnum.AVIOCTRL_QUALITY_SUPER -> R.string.super_clear
}

val MYDeviceTypeEnum.isDoubleCamera: Boolean get() {
    return this == MYDeviceTypeEnum.CAMERA_DOUBLE
}

val MYDeviceTypeEnum.isFourCamera: Boolean get() {
    return this == MYDeviceTypeEnum.CAMERA_FOURTH
}

/**
 * True for both three-camera types; isRealTreeCamera and isFakeTreeCamera below tell them apart.
 */
val MYDeviceTypeEnum.isTreeCamera: Boolean get() {
    return (this == MYDeviceTypeEnum.CAMERA_REAL_THIRD
            || this == MYDeviceTypeEnum.CAMERA_THIRD)
}

val MYDeviceTypeEnum.isRealTreeCamera: Boolean get() {
    return (this == MYDeviceTypeEnum.CAMERA_REAL_THIRD)
}

val MYDeviceTypeEnum.isFakeTreeCamera: Boolean get() {
    return (this == MYDeviceTypeEnum.CAMERA_THIRD)
}

/**
 * For null the safe call yields null, which is not equal to true, so these return false.
 */
@JvmName("isFakeTreeCameraType")
fun isFakeTreeCamera(deviceType: MYDeviceTypeEnum?): Boolean = deviceType?.isFakeTreeCamera == true

@JvmName("isRealTreeCameraType")
fun isRealTreeCamera(deviceType: MYDeviceTypeEnum?): Boolean = deviceType?.isRealTreeCamera == true

val MYDeviceTypeEnum.isSingleCamera: Boolean get() {
    return (this == MYDeviceTypeEnum.CAMERA_SINGLE)
}

// The same checks in the call form the guides and the bottom panel use: isTreeCamera(deviceType).
@JvmName("isSingleCameraType") fun isSingleCamera(type: MYDeviceTypeEnum) = type.isSingleCamera
@JvmName("isDoubleCameraType") fun isDoubleCamera(type: MYDeviceTypeEnum) = type.isDoubleCamera
@JvmName("isTreeCameraType") fun isTreeCamera(type: MYDeviceTypeEnum) = type.isTreeCamera
@JvmName("isFourCameraType") fun isFourCamera(type: MYDeviceTypeEnum) = type.isFourCamera

/**
 * True only when CAMERA_DOUBLE is paired with index 2, which is one past the two monitors
 * monitorCount gives that type.
 */
fun isDoubleBall(deviceType: MYDeviceTypeEnum, index: Int): Boolean =
    deviceType.isDoubleCamera && index == 2

/**
 * Index 3 is the fourth of CAMERA_FOURTH's four monitors (gun0 in findMonitorName), but one past
 * CAMERA_REAL_THIRD's three.
 */
fun isRealThreeBall(deviceType: MYDeviceTypeEnum, index: Int): Boolean =
    (deviceType.isRealTreeCamera || deviceType.isFourCamera) && index == 3

fun isLocal(info: NewDeviceInfo?): Boolean {
    return info?.isLocalMode == true
}

/**
 * Wraps StartActivityForResult so callers pass only a lambda. Like registerForActivityResult, it
 * must be called before the activity reaches STARTED.
 */
fun ComponentActivity.registerActivityForResult(result: (ActivityResult) -> Unit): ActivityResultLauncher<Intent> {
    return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        result.invoke(it)
    }
}

/**
 * DeviceConfig must not exclude talk, and the device must be local, owned, or shared with the
 * voice-intercom permission. A null sharePermission counts as not granted.
 */
fun supportIntercom(info: NewDeviceInfo?): Boolean {
    return info != null && (
            !DeviceConfig.notSupportTalk(info)
                    && (info.isLocalMode
                    || info.selfDevice()
                    || info.sharePermission?.contains(SharePermission.PERMISSION_202_VOICE_INTERCOM) == true)
            )
}

/**
 * Because && binds tighter than ||, the parenthesised group means any one of local mode,
 * ownership, the cloud-control share permission or ControlFunctionsHelp's forced-share switch.
 * DeviceConfig.supportWheelControlPtz must hold in every case.
 */
fun supportPtz(context: Context, info: NewDeviceInfo?): Boolean {
    return info != null
            && (info.isLocalMode
            || info.selfDevice()
            || info.sharePermission?.contains(SharePermission.PERMISSION_203_CLOUD_CONTROL) == true
            || ControlFunctionsHelp.isForceSharePtzControl())
            && DeviceConfig.supportWheelControlPtz(info)
}

/** supportPtz for callers without a context at hand (the check reads none). */
fun supportPtz(info: NewDeviceInfo?): Boolean = supportPtz(BasicApplication.getAppContext(), info)

/** VISIBLE when show, else GONE: the name the player screens call for basic.arch.ext's setVisible. */
fun View.showOrGone(show: Boolean) = setVisible(show)

/**
 * Only the four listed carriers get their own name; every other Operators value maps to
 * R.string.other.
 */
fun Operators.toStringRes(): Int {
    return when (this) {
        Operators.ChinaMobile -> R.string.cm
        Operators.ChinaUnicom -> R.string.cu
        Operators.ChinaTelecom -> R.string.ct
        Operators.ChinaBroadnet -> R.string.gd
        else -> R.string.other
    }
}

/**
 * Level 0 gives signal_0, 1..15 give signal_10, then each range of four steps up one icon, and 28
 * or more gives signal_50. Negative levels also fall to else and give signal_50. Example: level 22
 * is in 20..23, giving signal_30.
 */
fun getSignalLevelDrawableRes(level: Int): Int {
    return when(level) {
        0 -> R.drawable.signal_0
        in 1..15 -> R.drawable.signal_10
        in 16..19 -> R.drawable.signal_20
        in 20..23 -> R.drawable.signal_30
        in 24..27 -> R.drawable.signal_40
        else -> R.drawable.signal_50
    }
}
