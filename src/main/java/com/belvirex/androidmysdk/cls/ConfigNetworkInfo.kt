package com.belvirex.androidmysdk.cls

import java.io.Serializable

/**
 * Where the phone's network is, as the log-config server saw it: public IP, country, province,
 * city.
 */
class ConfigNetworkInfo : Serializable {
    var networkIp: String? = null
    var countryCode: String? = null
    var ipProvince: String? = null
    var ipCity: String? = null
}
