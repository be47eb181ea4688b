/*
 * Serializable query for a device's event images on one date, defaulting to FIRST_LOAD with empty
 * marker and startEventId.
 */
package com.belvirex.service.cloudStorage

import java.io.Serializable

data class CloudEventImageData @JvmOverloads constructor(
    var deviceId: String,
    var date: String,
    var size: Int,
    var loadType: LoadType? = LoadType.FIRST_LOAD,
    var marker: String? = "",
    var startEventId: String? = ""
) : Serializable
