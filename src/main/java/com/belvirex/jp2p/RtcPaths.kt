package com.belvirex.jp2p

import android.content.Context
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import java.io.File

/** Where the RTC SDK keeps its logs, CA certificates and recordings: folders of the app's files. */
fun getDefaultLogPath(context: Context): String = File(context.filesDir, "rtc/log").absolutePath

fun getDefaultSslPath(context: Context): String = File(context.filesDir, "rtc/ssl").absolutePath

fun getDefaultRecordPath(context: Context?): String =
    context?.let { File(it.filesDir, "rtc/record").absolutePath } ?: ""

@JvmName("defaultRecordPathOf")
fun Context.getDefaultRecordPath(): String = getDefaultRecordPath(this)

/** The RTC camera type of a device: the number of video streams it sends (two-lens and three-in-two send 2). */
fun switchRtcCameraType(type: MYDeviceTypeEnum?): Int = when (type) {
    MYDeviceTypeEnum.CAMERA_DOUBLE, MYDeviceTypeEnum.CAMERA_THIRD -> 2
    MYDeviceTypeEnum.CAMERA_REAL_THIRD -> 3
    MYDeviceTypeEnum.CAMERA_FOURTH -> 4
    else -> 1
}

@JvmName("rtcCameraTypeOf")
fun MYDeviceTypeEnum?.switchRtcCameraType(): Int = switchRtcCameraType(this)
