package com.belvirex.androidmysdk.util

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken

/**
 * How many video streams (and pictures) a device of this type sends: one per lens, the
 * three-picture kinds three, a four-lens camera four.
 */
fun getStreamChannelCount(deviceType: MYDeviceTypeEnum): Int = when (deviceType) {
    MYDeviceTypeEnum.CAMERA_DOUBLE -> 2
    MYDeviceTypeEnum.CAMERA_THIRD, MYDeviceTypeEnum.CAMERA_REAL_THIRD -> 3
    MYDeviceTypeEnum.CAMERA_FOURTH -> 4
    else -> 1
}

/** How many video views a device needs in the four-picture page. */
fun getCameraSize(info: MYDeviceInfo): Int = getStreamChannelCount(info.deviceType)

/**
 * The AV channels to start for a device: one per stream; a single-stream device whose SD-card
 * playback does not share the live channel also gets channel 1 for playback.
 */
fun resolveAvChannels(deviceType: MYDeviceTypeEnum, isLivePlaybackSameChannel: Boolean): List<Int> {
    val count = getStreamChannelCount(deviceType)
    return if (count == 1 && !isLivePlaybackSameChannel) listOf(0, 1) else (0 until count).toList()
}

/** The bytes as hex, two digits each, separated by spaces when asked. */
@JvmOverloads
fun ByteArray.toHexString(withSpace: Boolean = false): String =
    joinToString(if (withSpace) " " else "") { String.format("%02X", it) }

/**
 * A request bean as the key/value map Gson would send, so keys it does not declare can be added;
 * whole numbers stay whole (cmd 66457, not 66457.0).
 */
fun toMap(bean: Any): MutableMap<String, Any?> {
    val json = Gson().toJson(bean)
    val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
    return gson.fromJson(json, object : TypeToken<MutableMap<String, Any?>>() {}.type)
}
