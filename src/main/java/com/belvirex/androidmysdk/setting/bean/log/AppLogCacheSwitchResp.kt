/*
 * Gson-mapped response carrying a status string and a nullable, untyped expireAt.
 */
package com.belvirex.androidmysdk.setting.bean.log

import com.google.gson.annotations.SerializedName

data class AppLogCacheSwitchResp (
    @SerializedName("status")
    val status: String,
    @SerializedName("expireAt")
    val expireAt: Any?
)
