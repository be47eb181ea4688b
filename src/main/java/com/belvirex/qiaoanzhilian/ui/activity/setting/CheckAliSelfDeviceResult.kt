package com.belvirex.qiaoanzhilian.ui.activity.setting

import com.raldatro.lib_common_data.bean.AliSelfDeviceData

/**
 * Answer of the "is this an Ali device moved to the app's own cloud" check: its data (null when it
 * is not one), or the server's error.
 */
interface CheckAliSelfDeviceResult {
    fun onResult(aliSelfDeviceData: AliSelfDeviceData?)

    fun onError(errorCode: String, errorMessage: String?)
}
