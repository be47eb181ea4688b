/*
 * Holds seven nullable fields that all default to null, so callers can construct it with any
 * subset.
 */
package com.belvirex.service.device

data class BelvirexDeviceInfo(

    var relationType: Int? = null,
    var isOnline: String? = null,
    var deviceModel: String? = null,
    var nickName: String? = null,
    var p2pRegion: String? = null,
    var p2pType: Int? = null,

    var sleepType: String? = null
) : java.io.Serializable {
}
