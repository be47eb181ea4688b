package com.belvirex.ads.bean

/** The ad module's view of the device: the ad area (screen) size that the tracking URLs report. */
class MyAdsConfig {
    val screen = Screen()

    class Screen {
        var adWidth: Int = 0
        var adHeight: Int = 0
    }
}
