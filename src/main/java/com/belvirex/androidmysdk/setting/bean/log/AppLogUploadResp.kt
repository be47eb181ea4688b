/*
 * Gson-mapped response giving upload size limits for Wi-Fi and cellular, held as strings.
 */
package com.belvirex.androidmysdk.setting.bean.log

import com.google.gson.annotations.SerializedName

data class AppLogUploadResp (
    @SerializedName("wifiMaxUploadSize")
    val wifiMaxUploadSize: String,
    @SerializedName("cellularMaxUploadSize")
    val cellularMaxUploadSize: String
)
