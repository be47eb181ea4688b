/*
 * Acts as one static entry point for the SDK. It lazily builds the message, cloud storage, share
 * and device info services, and passes the app id, language and user credentials to HttpUtils. It
 * also sets up INetworkService with fixed server domains. Server config is fetched through
 * RxRequestUtils and handed to ServerConfigRequestListener.
 */
package com.belvirex.service

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.http.ServerConfigRequestListener
import com.belvirex.androidmysdk.util.CommonUtil
import com.belvirex.sdk.http.INetworkService
import com.belvirex.sdk.http.RxRequestUtils
import com.belvirex.sdk.http.api.ServerApiService
import com.belvirex.sdk.http.bean.ExternalServerUrls
import com.belvirex.sdk.http.bean.GetServerUrlParams
import com.belvirex.sdk.http.bean.UrlTestParams
import com.belvirex.sdk.http.bean.UserTestEnvironmentParams
import com.belvirex.sdk.http.createMainApi
import com.belvirex.sdk.http.listener.TokenErrorListener
import com.belvirex.service.cloudStorage.CloudStorageServiceImpl
import com.belvirex.service.cloudStorage.ICloudStorageService
import com.belvirex.service.device.DeviceInfoServiceImpl
import com.belvirex.service.device.IDeviceInfoService
import com.belvirex.service.message.IMessageService
import com.belvirex.service.message.MessageServiceImpl
import com.belvirex.service.share.IShareService
import com.belvirex.service.share.ShareServiceImpl
import com.belvirex.service.utils.HttpUtils

object PublicService {
    /**
     * Each service is built on first access; Kotlin's default lazy mode synchronizes creation, so
     * concurrent first calls get one shared instance.
     */
    @JvmStatic
    val messageService: IMessageService by lazy { MessageServiceImpl() }
    @JvmStatic
    val cloudStorageService: ICloudStorageService by lazy { CloudStorageServiceImpl() }
    @JvmStatic
    val shareService: IShareService by lazy { ShareServiceImpl() }

    @JvmStatic
    val deviceInfoService: IDeviceInfoService by lazy { DeviceInfoServiceImpl() }

    @JvmStatic
    fun getServerUrl(owner: LifecycleOwner?, params: GetServerUrlParams){
        // The request is bound to owner, which may be null, and its response goes to a fresh
        // ServerConfigRequestListener.
        RxRequestUtils.request(
            owner,
            createMainApi(ServerApiService::class).getServerConfig(params),
            ServerConfigRequestListener())
    }

    @JvmStatic
    fun initialize(context: Context, appId: String, language: String?, testEnvironment: Boolean = false) {
        HttpUtils.setAppId(appId)
        // A null or empty language falls back to CommonUtil.getLanguge(), so passing "" uses its
        // result; the !! throws if that result is null.
        HttpUtils.setLanguage(language.let {
            if (language.isNullOrEmpty()) CommonUtil.getLanguge()
            else language
        }!!)
        // All three domains use the same base URL, so main API, resource and file system requests
        // go to one host.
        val externalServerUrls = ExternalServerUrls(
            mainApiDomain = "https://qa-api.service.example/openapi/",
            mainResDomain = "https://qa-api.service.example/openapi/",
            fileSystemDomain = "https://qa-api.service.example/openapi/",
            false
        )
        val userTestEnvironmentParams = UserTestEnvironmentParams()
        userTestEnvironmentParams.mainServerParams = UrlTestParams(true, null, arrayListOf<Pair<String, String>>())
        // The testEnvironment argument is passed through unchanged, along with the test params and
        // domains built above.
        INetworkService.getInstance().initialize(
            context, false,
            isTestEnvironment = testEnvironment,
            userTestEnvironmentParams = userTestEnvironmentParams,
            externalServerUrls = externalServerUrls
        )
    }

    @JvmStatic
    fun registerGlobalTokenErrorListener(listener: TokenErrorListener?) {
        INetworkService.getInstance().registerGlobalTokenErrorListener(listener)
    }

    @JvmStatic
    fun setUserData(userId: String, userToken: String) {
        // Both values go to HttpUtils without checks, so empty strings are passed on as they are.
        HttpUtils.setUserId(userId)
        HttpUtils.setUserToken(userToken)
    }

    @JvmStatic
    fun setLanguage(language: String?) {
        // Uses the same fallback as initialize, so a null or empty argument is replaced by
        // CommonUtil.getLanguge() before reaching HttpUtils.
        HttpUtils.setLanguage(language.let {
            if (language.isNullOrEmpty()) CommonUtil.getLanguge()
            else language
        }!!)
    }

}
