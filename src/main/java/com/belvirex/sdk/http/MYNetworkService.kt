package com.belvirex.sdk.http

import android.content.Context

/**
 * The app's network service: holds the application context and the main server address.
 */
object MYNetworkService {
    var appContext: Context? = null

    fun getMainServerUrl(): String = HttpConfig.qaServerUrl
}
