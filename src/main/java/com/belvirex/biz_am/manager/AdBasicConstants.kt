package com.belvirex.biz_am.manager

/**
 * Application ids of the apps that share the ad slots. Only this app's id is known here
 * (ZHI_LIAN); the others are placeholders that match no installed app, so those apps' slot ids
 * are never chosen.
 */
object AdBasicConstants {
    const val PKG_NAME_ZHI_LIAN = "com.belvirex.qalink"
    const val PKG_NAME_MAO_YAN = "placeholder.mao_yan"
    const val PKG_NAME_COWELF = "placeholder.cowelf"
    const val PKG_NAME_FINGERTIP = "placeholder.fingertip"
    const val PKG_NAME_DUODUOJIANKONG = "placeholder.duoduojiankong"
    const val PKG_NAME_DUYAN = "placeholder.duyan"
    const val PKG_NAME_HAOWANG = "placeholder.haowang"
    const val PKG_NAME_TCLCAMERA = "placeholder.tclcamera"
    const val PKG_NAME_MIMAIVISION = "placeholder.mimaivision"
    const val PKG_NAME_ARMYSEECLOUD = "placeholder.armyseecloud"
}
