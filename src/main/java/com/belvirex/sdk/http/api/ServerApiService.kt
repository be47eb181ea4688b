package com.belvirex.sdk.http.api

import com.belvirex.sdk.http.bean.DataResponse
import com.belvirex.sdk.http.bean.GetServerUrlParams
import com.belvirex.sdk.http.bean.ServerConfig
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/** The main server's own endpoints that the SDK calls. */
interface ServerApiService {
    @POST("v1/server/config")
    fun getServerConfig(@Body params: GetServerUrlParams): Observable<DataResponse<ServerConfig>>

    /** Fetches a file from an address, read as it streams in. */
    @Streaming
    @GET
    fun downloadFile(@Url url: String): Observable<ResponseBody>

    /** Uploads a file body to a (pre-signed) address. */
    @PUT
    fun uploadFile(@Url url: String, @Body body: RequestBody): Observable<ResponseBody>
}
