package com.belvirex.androidmysdk.setting.impl

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.setting.bean.strategy.BaseSettingStrategy

/**
 * CGI setting strategy, for a device reached directly over its own access point or the LAN
 * (local mode).
 */
object SettingCgiImpl : BaseSettingStrategy() {

    private var deviceInfo: MYDeviceInfo? = null

    override val strategyName: String
        get() = "CGI"

    override fun doInitDeviceSetting(deviceInfo: MYDeviceInfo) {
        SettingCgiImpl.deviceInfo = deviceInfo
    }
}
