package com.belvirex.ads.network

import com.belvirex.ads.bean.ClsConfigResponse
import com.belvirex.ads.bean.MYAdsApplyResponse
import com.belvirex.ads.bean.MYAdsConfigResponse
import com.belvirex.ads.bean.MYAdsRequestResponse
import com.belvirex.ads.bean.MyDeliveryResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The ad centre's API (made by RequestUtils.createAdApi on the ad base URL of the settings; the
 * log config through createMainApi): delivery, adx config, apply-for, the API ad request, the
 * tracking URLs the platforms give, and the client log config.
 */
interface MYAdsApi {
    @POST("api/adssp/adx/v2/delivery")
    fun delivery(@Header("tag") tag: String, @Body body: RequestBody): Observable<MyDeliveryResponse>

    @POST("api/adssp/adx/v2/adxConfig")
    fun adxConfig(@Header("tag") tag: String, @Body body: RequestBody): Observable<MYAdsConfigResponse>

    @POST("ad/ssp/applyFor")
    fun getAdsApplyFor(@Body body: RequestBody): Observable<MYAdsApplyResponse>

    @POST("api/adssp/adx/v2/request")
    fun getApiAdsRequest(
        @Header("tag") tag: String,
        @Header("User-Agent") userAgent: String?,
        @Body body: RequestBody
    ): Observable<MYAdsRequestResponse>

    /** A platform's tracking URL (exposure, click, win notice), called as given. */
    @GET
    fun getiFLYTEK(@Url url: String?): Observable<Void>

    @POST("v3/am/queryClientLogConfig")
    fun queryLogConfig(@Body requestBody: RequestBody): Observable<ClsConfigResponse>
}
