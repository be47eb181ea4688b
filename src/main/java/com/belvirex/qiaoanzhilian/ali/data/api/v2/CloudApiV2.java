package com.belvirex.qiaoanzhilian.ali.data.api.v2;

import com.belvirex.common.bean.v2.QueryBatteryResponse;
import com.belvirex.common.bean.v2.QueryBeSharePushNoticeRespone;
import com.belvirex.common.bean.v2.QueryWakeUpResponse;
import com.raldatro.lib_common_data.bean.NewBaseHeader;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The cloud's v2 interface (Retrofit, on the main api host): each call posts the JSON body its
 * caller built (header plus the call's fields).
 */
public interface CloudApiV2 {
    /** Deletes the listed warning messages ("event_list") of a device. */
    @POST("/v2/msg/delete_warn_msg")
    Observable<NewBaseHeader> deleteWarnMsg(@Body RequestBody body);

    /** Turns the push to a shared device's guests on or off ("open"). */
    @POST("/v2/share/be_share_push_notice")
    Observable<NewBaseHeader> beSharePushNotice(@Body RequestBody body);

    @POST("/v2/share/query_be_share_push_notice")
    Observable<QueryBeSharePushNoticeRespone> queryBeSharePushNotice(@Body RequestBody body);

    /** Battery levels of a device over hours or days. */
    @POST("/v2/dm/query_battery_data")
    Observable<QueryBatteryResponse> queryBatteryData(@Body RequestBody body);

    /** Wake-up counts of a device over hours or days. */
    @POST("/v2/dm/query_wake_up_data")
    Observable<QueryWakeUpResponse> queryWakeUpData(@Body RequestBody body);
}
