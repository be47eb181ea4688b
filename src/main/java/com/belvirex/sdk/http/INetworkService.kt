package com.belvirex.sdk.http

import android.content.Context
import com.belvirex.sdk.http.bean.ExternalServerUrls
import com.belvirex.sdk.http.bean.UserTestEnvironmentParams
import com.belvirex.sdk.http.listener.TokenErrorListener

/** The network service that LiveServiceFactory hands out (MYNetworkService). */
interface INetworkService {
    /**
     * Sets up the HTTP layer: [timeoutSeconds] for connect, read and write; [externalServerUrls],
     * when given, names the servers; a test account's [userTestEnvironmentParams] apply while
     * [isTestEnvironment].
     */
    fun initialize(
        context: Context,
        enableLog: Boolean,
        timeoutSeconds: Long = 15,
        isTestEnvironment: Boolean = false,
        userTestEnvironmentParams: UserTestEnvironmentParams? = null,
        externalServerUrls: ExternalServerUrls? = null,
    )

    fun registerGlobalTokenErrorListener(listener: TokenErrorListener?)

    /** The user's choice on the debug screen to have the request bodies encrypted. */
    fun setUserEnableEncrypt(enable: Boolean)

    /** The user agreed (or not) to the app's privacy policy, after which the app starts its services. */
    fun agreeApplicationPrivacy(agree: Boolean)

    /** The main server's address the requests go to. */
    fun getMainServerUrl(): String

    companion object {
        @get:JvmName("instance")
        val instance: INetworkService get() = MYNetworkService

        @JvmStatic
        fun getInstance(): INetworkService = MYNetworkService
    }
}
