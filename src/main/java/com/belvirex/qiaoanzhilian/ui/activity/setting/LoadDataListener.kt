package com.belvirex.qiaoanzhilian.ui.activity.setting

/**
 * Which source a device's messages for a day come from: the device's own cloud, the Ali cloud, or
 * both mixed (AliDevice2RtcDeviceHelper.checkNeedLoadData decides).
 */
interface LoadDataListener {
    fun loadSelfData()

    fun loadAliData()

    fun loadMixData()
}
