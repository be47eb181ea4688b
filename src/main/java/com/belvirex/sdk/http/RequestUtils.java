package com.belvirex.sdk.http;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Creates the API interfaces of the app's servers and the JSON bodies their requests carry.
 */
public final class RequestUtils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    private RequestUtils() {
    }

    /** An API interface on the main server. */
    public static <T> T createMainApi(Class<T> service) {
        return RetrofitManager.INSTANCE.getMainRetrofit().create(service);
    }

    /** An API interface on the ad centre. */
    public static <T> T createAdApi(Class<T> service) {
        return RetrofitManager.INSTANCE.getAdRetrofit().create(service);
    }

    /** The request parameters (a map or a bean) as a JSON body. */
    public static RequestBody createRequestBody(Object params) {
        return RequestBody.create(JSON, GSON.toJson(params));
    }
}
