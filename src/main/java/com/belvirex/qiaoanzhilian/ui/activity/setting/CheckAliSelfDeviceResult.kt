package com.belvirex.qiaoanzhilian.ui.activity.setting

import com.raldatro.lib_common_data.bean.AliSelfDeviceData

/** The answer of AliDevice2RtcDeviceHelper.checkIfAliSelfDevice: the device's Ali self-device data, or the server's error. */
interface CheckAliSelfDeviceResult {
    fun onResult(aliSelfDeviceData: AliSelfDeviceData?)

    fun onError(errorCode: String, errorMessage: String?)
}
