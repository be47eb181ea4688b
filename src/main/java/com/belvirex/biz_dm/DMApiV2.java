package com.belvirex.biz_dm;

import com.belvirex.biz_dm.bean.GetPhotoUrlRsp;
import com.raldatro.lib_common_data.bean.NewBaseHeader;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The device-management v2 interface (Retrofit, on the main api host); each call posts its caller's JSON body. */
public interface DMApiV2 {
    /** An address to upload one feedback photo to. */
    @POST("/v2/dm/get_photo_upload_url")
    Observable<GetPhotoUrlRsp> getPhotoUploadUrl(@Body RequestBody body);

    /** Asks for a device held by another account to be unbound, with the owner's proof photo. */
    @POST("/v2/dm/apply_unbind_device")
    Observable<NewBaseHeader> applyUnbindDevice(@Body RequestBody body);
}
