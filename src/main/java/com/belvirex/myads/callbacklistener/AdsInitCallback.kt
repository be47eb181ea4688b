package com.belvirex.myads.callbacklistener

/** Hears each ad network of the older ad module come up; MYAdsInitManager flags the network's sources then. */
open class AdsInitCallback {
    open fun onCSJSdkInitSuccessful() {}
    open fun onGDTSdkInitSuccessful() {}
    open fun onBaiduSdkInitSuccessful() {}
    open fun onOppoSdkInitSuccessful() {}
    open fun onYouLiangHuiInitSuccessful() {}
    open fun onKaishouInitSuccessful() {}
}
