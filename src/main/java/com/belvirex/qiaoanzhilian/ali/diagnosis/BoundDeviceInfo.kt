package com.belvirex.qiaoanzhilian.ali.diagnosis

/**
 * A device of the user's account in the diagnosis lists: its uid, name, whether it supports the
 * diagnosis mode and its model (these make its identity), and its diagnosis state as last read
 * (status, start time and authorized seconds, code) with its LAN address when known.
 */
data class BoundDeviceInfo(
    val uid: String,
    val name: String?,
    val support: Boolean,
    val deviceModel: String
) {
    var diagnosisStatus: Int? = null
    var newDiagTimeStamp: Long? = null
    var authTime: Long? = null
    var code: String? = null
    var deviceIp: String? = null
    var port: Int? = null
}
