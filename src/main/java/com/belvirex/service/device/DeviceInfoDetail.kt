package com.belvirex.service.device

/** A device's detail answer: its list entry, its settings and whether it has PTZ control. */
data class DeviceInfoDetail(
    var deviceListInfo: DeviceInfo? = null,
    var deviceSettingsInfo: DeviceSettingsInfo? = null,
    var falsePtzControl: Boolean? = null
) : java.io.Serializable
