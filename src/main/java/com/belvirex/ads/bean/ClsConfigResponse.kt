package com.belvirex.ads.bean

/**
 * Reply of the log-config query: the CLS configs of the monitor and the ad user log (encrypted
 * with the terminal id) and where the server sees the client's IP.
 */
class ClsConfigResponse {
    var data: String? = null
    var monitor: String? = null
    var adxUserLog: String? = null
    var ipPointInfo: IpPointInfo = IpPointInfo()

    class IpPointInfo {
        var ip: String? = null
        var countryCode: String? = null
        var province: String? = null
        var city: String? = null
    }
}
