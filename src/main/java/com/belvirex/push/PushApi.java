package com.belvirex.push;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The main server's push registration: the phone's push token and its channel.
 */
public interface PushApi {
    @POST("/v3/am/report_push_token")
    Observable<JsonObject> reportPushToken(@Body RequestBody body);
}
