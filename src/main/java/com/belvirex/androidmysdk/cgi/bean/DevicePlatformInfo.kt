package com.belvirex.androidmysdk.cgi.bean

import java.io.Serializable

open class DevicePlatformInfo : Serializable {
    var tutkid: Int = 0
    var id2_id: String = ""
    var firmware_solution: String = ""
    var pwderr: String = ""
    var ble_keep_on: Int = 0
    var id2: Int = 0
    var result: Int = 0
    var pk: Int = 0
    var dn: Int = 0
    var token: String = ""
}
