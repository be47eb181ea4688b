/*
 * Fetches the client log configuration from the ads server and uses it to set up the shared
 * ClsEventLogManager under the adx_tag key. initialize stores the user, app, token and version
 * fields that getV3HeaderService later reads, so it must run before a header is built.
 * getConfigFromNet posts that header with a random terminal id on the IO scheduler and delivers
 * the response on the main thread. initialize then decrypts the two config blobs with the same id,
 * caches them with a timestamp in shared preferences, sets up the logging SDK and calls back.
 */
package com.belvirex.ads.cls

import android.app.Application
import android.os.Build
import android.util.Log

import com.google.gson.Gson
import com.belvirex.ads.bean.ClsConfig
import com.belvirex.ads.bean.ClsConfigResponse
import com.belvirex.ads.network.ApiCostTracker
import com.belvirex.ads.network.MYAdsApi
import com.belvirex.ads.network.RetrofitMYAdsConfig
import com.belvirex.ads.utils.AESUtil
import com.belvirex.ads.utils.CommonUtil
import com.belvirex.ads.utils.MyAdsLogUtil
import com.belvirex.ads.utils.OtherUtil
import com.belvirex.ads.utils.SharedPrefsManager
import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.androidmysdk.cls.ClsEventLogManager
import com.belvirex.androidmysdk.cls.ClsEventLogManager.ClientLogConfig
import com.belvirex.androidmysdk.cls.Configs
import com.belvirex.androidmysdk.cls.ConfigNetworkInfo
import com.belvirex.sdk.http.RequestUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MediaType
import okhttp3.RequestBody

object ClsConfigManager {
    private val gson by lazy {
        Gson()
    }

    /**
     * Created once per process on first use, so the id sent in the request and the key used to
     * decrypt the reply are the same 16-character string. A new process makes a new id.
     */
    private val terminalId by lazy {
        OtherUtil.getStringRandom(16)
    }

    /**
     * Key under which initializeBaseClsSdk registers the decrypted configs with
     * ClsEventLogManager.
     */
    const val CLS_LOG_TAG = "adx_tag"

    private var userId = ""

    private var appId = ""

    private var token = ""

    private var clientVersion = ""

    @JvmStatic
    fun initialize(application: Application, userId: String, appId: String, appVersionName: String, token: String, callback: () -> Unit) {
        MyAdsLogUtil.e("ClsConfigManager", "initialize: queryLogConfig")
        val config = SharedPrefsManager.getString("log_config_ad", "")

        this.userId = userId
        this.appId = appId
        this.token = token
        this.clientVersion = appVersionName

        MyAdsLogUtil.e("ClsConfigManager", "initialize config.isNullOrEmpty(): ${config.isNullOrEmpty()} queryLogConfig")
        // The cached config is only logged; the config is always fetched from the server
        getConfigFromNet(application) { response: ClsConfigResponse ->
            Log.d("ClsConfigManager", "code:$terminalId ${response.data}")
            // adxUserLog is filled from the response's monitor field and clientLog from its
            // adxUserLog field. ClsConfig and initializeBaseClsSdk receive them in that order.
            var adxUserLog: ClientLogConfig? = null
            val monitor = response.monitor
            if (monitor != null) {
                // The server encrypts the configs with the terminal id sent in the request
                val decryptCBC = AESUtil.decryptCBC(monitor, terminalId)
                // Decrypted text not starting with "{" is not parsed, so that config stays null.
                if (decryptCBC!!.startsWith("{"))
                    adxUserLog = gson.fromJson(decryptCBC, ClientLogConfig::class.java)
            }
            var clientLog: ClientLogConfig? = null
            val adxUserLogData = response.adxUserLog
            if (adxUserLogData != null) {
                val decryptCBC = AESUtil.decryptCBC(adxUserLogData, terminalId)
                if (decryptCBC!!.startsWith("{"))
                    clientLog = gson.fromJson(decryptCBC, ClientLogConfig::class.java)
            }
            // Only clientLog gates the rest. A missing monitor still initializes with a null
            // adxUserLog, but a missing or non-JSON adxUserLog field skips the cache write, the
            // SDK setup and the callback.
            if (clientLog != null) {
                val clsConfig = ClsConfig(adxUserLog, clientLog, System.currentTimeMillis())
                val toJson = gson.toJson(clsConfig)
                SharedPrefsManager.putString("log_config_ad", toJson)
                initializeBaseClsSdk(adxUserLog, clientLog, this.userId, this.appId)
                callback.invoke()
            }
        }
    }

    private fun getConfigFromNet(
        application: Application,
        block: (ClsConfigResponse) -> Unit
    ) {
        MyAdsLogUtil.e("ClsConfigManager", "getConfigFromNet: queryLogConfig")
        // Request body: the header map, terminal fixed at 2, and the terminalId the server's
        // encryption is tied to.
        var restulBeans = HashMap<String, Any>()
        val reportHeaderBean = getV3HeaderService()
        restulBeans["header"] = reportHeaderBean
        val seqNo = reportHeaderBean["seqno"]
        restulBeans["terminal"] = 2
        val terminalId = this.terminalId
        restulBeans["terminalId"] = terminalId
        MyAdsLogUtil.e("ClsConfigManager", "RetrofitMYAdsConfig.getBaseUrl(): ${RetrofitMYAdsConfig.getMainUrl()}")

        val postEventResult: Observable<ClsConfigResponse> = RequestUtils.createMainApi(MYAdsApi::class.java).queryLogConfig(
            requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), Gson().toJson(restulBeans))
        )
        // The request runs on the IO scheduler and results are observed on the main thread, so
        // block, and therefore initialize's callback, runs on the main thread.
        val subscribeWith = ApiCostTracker.track(
            tag = "ClsConfigManager",
            name = "POST /v3/am/queryClientLogConfig",
            api = postEventResult)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : Observer<ClsConfigResponse> {
                override fun onSubscribe(d: Disposable) {
                    MyAdsLogUtil.e("ClsConfigManager", "getClsConfig-onSubscribe: queryLogConfig")
                }

                // A failed request only logs here. block is not called, so initialize never
                // invokes its callback.
                override fun onError(e: Throwable) {
                    MyAdsLogUtil.e("ClsConfigManager", "getClsConfig-onError: queryLogConfig : $e")
                }

                override fun onComplete() {
                    MyAdsLogUtil.e("ClsConfigManager", "getClsConfig-onComplete: queryLogConfig")
                }

                override fun onNext(t: ClsConfigResponse) {
                    t?.let {
                        MyAdsLogUtil.e("ClsConfigManager", "getClsConfig: ${Gson().toJson(t)}")
                        // block runs before the location fields are copied below, so
                        // configNetworkInfo still holds its earlier value while the SDK is being
                        // initialized.
                        block.invoke(it)
                        // The assignment happens only after apply finishes. If reading ipPointInfo
                        // throws, the catch leaves BaseApplication.configNetworkInfo unchanged.
                        try {
                            BaseApplication.configNetworkInfo = ConfigNetworkInfo().apply {
                                networkIp = it.ipPointInfo.ip
                                countryCode = it.ipPointInfo.countryCode
                                ipProvince = it.ipPointInfo.province
                                ipCity = it.ipPointInfo.city
                            }
                        } catch (e: java.lang.Exception) {
                        }
                    }
                }
            })
    }

    /**
     * Reads the fields set by initialize; before that call they are empty strings. seqno comes
     * from CommonUtil.getSeqno on each call, and getConfigFromNet stores the whole map under
     * "header".
     */
    fun getV3HeaderService(): Map<String, Any> {
        val result = HashMap<String, Any>()
        val seqno = CommonUtil.getSeqno()
        result["seqno"] = seqno
        result["user_id"] = userId
        result["token"] = token
        result["package_name"] = appId
        result["client_version"] = clientVersion
        result["phone_model"] = Build.MODEL
        result["language"] = CommonUtil.getLanguge()
        return result
    }

    /**
     * Every argument defaults to null. appId goes to ClsEventLogManager.initialize twice, the
     * second time replaced by an empty string when null. The configs are added under CLS_LOG_TAG
     * after initialize is called.
     */
    fun initializeBaseClsSdk(
        adxUserLog: ClientLogConfig? = null,
        clientLog: ClientLogConfig? = null,
        userId: String? = null,
        appId: String? = null
    ) {
        val configs = Configs(adxUserLog, clientLog)
        ClsEventLogManager.initialize(userId, appId, appId ?: "")
        ClsEventLogManager.addConfig(CLS_LOG_TAG, configs)
    }
}
