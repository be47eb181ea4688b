package com.belvirex.qiaoanzhilian.ui.activity.setting

import com.belvirex.sdk.http.bean.DataResponse
import com.belvirex.sdk.http.createMainApi
import com.raldatro.lib_common_data.bean.AliSelfDeviceData
import retrofit2.http.Body
import retrofit2.http.POST

/** The main server's calls of AliDevice2RtcDeviceHelper, on the main server's Retrofit. */
object APIHelper {
    val api: AliSelfDeviceApi by lazy { createMainApi(AliSelfDeviceApi::class) }

    interface AliSelfDeviceApi {
        /** Whether the device in the header is an Ali-platform device moved to the app's own platform, with its Ali data. */
        @POST("/v5/dm/checkIfAliSelfDevice")
        suspend fun checkIfAliSelfDevice(@Body params: MutableMap<String, Any?>): DataResponse<AliSelfDeviceData?>
    }
}
