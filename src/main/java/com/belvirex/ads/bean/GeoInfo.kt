package com.belvirex.ads.bean

/** Where the phone was last located (the request's geoInfo): latitude, longitude and the fix time in seconds. */
class GeoInfo {
    var lat: Double = 0.0
    var lon: Double = 0.0
    var time: String? = null
}
