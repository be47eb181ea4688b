package com.belvirex.service.device

/**
 * A device of the server's device list, as the service hands it over (parsed by Gson); every
 * field is nullable and defaults to null.
 */
data class DeviceInfo(
    var uid: String? = null,
    var devicePwd: String? = null,
    var solution: String? = null,
    var lowPowerConsumption: Boolean? = null,
    var preConnect: Boolean? = null,
    var clusterId: String? = null,
    var mongoClusterId: String? = null,
    var clusterUrl: String? = null,
    var deviceVersion: String? = null,
    var binocularLensType: Int? = null,
    var belvirexDeviceInfo: BelvirexDeviceInfo? = null
) : java.io.Serializable
