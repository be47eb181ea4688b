/*
 * Holds four required strings plus an optional bindCert, which defaults to null.
 */
package com.belvirex.service.device

data class DeviceBindParams(

    var deviceId: String,

    var deviceSk: String,

    var bindCert: String? = null,

    var bindType: String,

    var deviceName: String
) : java.io.Serializable {
}
