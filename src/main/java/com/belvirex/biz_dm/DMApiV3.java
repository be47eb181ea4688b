package com.belvirex.biz_dm;

import com.raldatro.lib_common_data.bean.NewBaseHeader;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The device-management v3 interface (Retrofit, on the main api host); each call posts its caller's JSON body. */
public interface DMApiV3 {
    /** Hands a device over to another account. */
    @POST("/v3/dm/transfer_device")
    Observable<NewBaseHeader> transferDevice(@Body RequestBody body);

    /** Uploads a command for a sleeping low-power device, applied when it next comes online. */
    @POST("/v3/dm/l2_sleep_upload_data")
    Observable<NewBaseHeader> l2SleepUploadData(@Body RequestBody body);
}
