package com.belvirex.service.device

/** A device's settings as the server keeps them; properties holds the device's reported values. */
data class DeviceSettingsInfo(
    var properties: Properties? = null
) : java.io.Serializable {

    data class Properties(
        /** "1", "2" and "8" are the modes that let the device sleep. */
        var power_saving_mode: String? = null
    ) : java.io.Serializable
}
