package com.belvirex.biz_dm;

import com.belvirex.biz_dm.bean.BindDeviceBean;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The device-management v1 interface (Retrofit, on the main api host); each call posts its caller's JSON body. */
public interface DMApiV1 {
    /** Binds a camera found on the LAN (or over its hotspot) to the account. */
    @POST("/v1/dm/device_bind")
    Observable<BindDeviceBean> deviceBind2Server(@Body RequestBody body);

    /** Who owns each of the given device ids; the answer's data holds them under "list". */
    @POST("/v1/dm/query_device_owner")
    Observable<JsonObject> queryDeviceOwner(@Body RequestBody body);

    /** Who owns each of the given Ali-platform devices (product key and device name); data "list". */
    @POST("/v1/dm/query_alilv_device_owner")
    Observable<JsonObject> queryAliDeviceOwner(@Body RequestBody body);
}
