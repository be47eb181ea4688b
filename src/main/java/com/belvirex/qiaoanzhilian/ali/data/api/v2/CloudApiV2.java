package com.belvirex.qiaoanzhilian.ali.data.api.v2;

import com.belvirex.biz_dm.bean.DeviceAccessProgress;
import com.belvirex.biz_dm.bean.notice.Notice;
import com.belvirex.biz_dm.bean.qrcode_bind.BindDeviceInfo;
import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.biz_vas.bean.EventVideoRsp;
import com.belvirex.biz_vas.cloud_storage.v2.bean.NewVasPkg;
import com.belvirex.common.bean.device.DeviceLocation;
import com.belvirex.common.bean.cloud.CloudCardData;
import com.belvirex.common.bean.v2.QueryBatteryResponse;
import com.belvirex.common.bean.v2.pay.CardTicketExchangeRespone;
import com.belvirex.common.bean.v2.pay.VasOpenRespone;
import com.belvirex.common.bean.v2.QueryBeSharePushNoticeRespone;
import com.belvirex.common.bean.v2.QueryWakeUpResponse;
import com.belvirex.lib_common_ui.bean.CloudFaceImgRsp;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MsgResponseData;
import com.raldatro.lib_common_data.bean.BaseHeader;
import com.raldatro.lib_common_data.bean.BaseResponseV2;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.v3.device_list.VisitRecordResponse;
import com.raldatro.lib_common_data.bean.VmsPkgDeviceListResp;
import com.raldatro.lib_common_data.bean.DeviceVmsPkgListResp;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Retrofit service for the cloud's v2 APIs (service cards, value-added packages, binding by QR
 * code, cloud event pictures, visit records, VMS packages). The paths are this build's own: the servers are the ones the
 * app's host setting points at.
 */
public interface CloudApiV2 {

    /** 校验服务码: the service a card's code opens. */
    @POST("/v2/vas/service_code")
    Observable<CloudCardData> serviceCode(@Body Map<String, Object> params);

    /** Binds a service code to a device, or unbinds it (bound_status "true"/"false"). */
    @POST("/v2/vas/service_bound")
    Observable<BaseHeader> serviceBound(@Body Map<String, Object> params);

    /** Claims the device's free value-added package. */
    @POST("/v2/vas/claim_vas_pkg")
    Observable<BaseResponseV2<NewVasPkg>> claimVasPkg(@Body RequestBody requestBody);

    /** The device bound with a QR-code bind token. */
    @POST("/v2/dm/query_bind_device")
    Observable<BindDeviceInfo> queryBindDevice(@Body RequestBody requestBody);

    /** How far a new device has got in coming online (its access progress). */
    @POST("/v2/dm/query_device_access_progress")
    Observable<DeviceAccessProgress> queryDeviceAccessProgress(@Body RequestBody requestBody);

    /** A page of a device's cloud event pictures. */
    @POST("/v2/vas/get_event_image")
    Observable<CloudThumbnailListRsp> getEventImage(@Body RequestBody requestBody);

    /** The playable video of a cloud event (its index and the other lenses' videos). */
    @POST("/v2/vas/get_event_video")
    Observable<EventVideoRsp> getEventVideo(@Body RequestBody requestBody);

    /** A page of the faces found in a device's cloud events. */
    @POST("/v2/vas/get_face_image_list")
    Observable<CloudFaceImgRsp> getFaceImageList(@Body RequestBody requestBody);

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

    /** Records one operation (live view, talk, playback ...) on a device. */
    @POST("/v2/am/upload_operation_record")
    Observable<NewBaseHeader> uploadOperationRecord(@Body RequestBody requestBody);

    /** One page of a device's operation records. */
    @POST("/v2/am/query_operation_record")
    Observable<VisitRecordResponse> queryVisitRecord(@Body RequestBody requestBody);

    @POST("/v2/vas/vms_pkg_bind")
    Observable<NewBaseHeader> vmsPkgBind(@Body RequestBody requestBody);

    @POST("/v2/vas/vms_pkg_unbind")
    Observable<NewBaseHeader> vmsPkgUnbind(@Body RequestBody requestBody);

    @POST("/v2/vas/query_device_vms_pkg_list")
    Observable<DeviceVmsPkgListResp> queryDeviceVmsPkgList(@Body RequestBody requestBody);

    @POST("/v2/vas/query_vms_pkg_device")
    Observable<VmsPkgDeviceListResp> queryVmsPkgDevice(@Body RequestBody requestBody);

    /** The device's last reported position (DeviceMapActivity). */
    @POST("/v2/dm/query_device_location")
    Observable<DeviceLocation> queryDeviceLocation(@Body RequestBody requestBody);

    /** Opens (activates) a subscribed value-added package on a device. */
    @POST("/v2/vas/vas_open")
    Observable<BaseResponseV2<VasOpenRespone>> vasOpen(@Body RequestBody requestBody);

    /** A device's alarm messages of one day, a page at a time. */
    @POST("/v2/msg/list_warn_msg")
    Observable<MsgResponseData> getListWarnMsg(@Body RequestBody requestBody);

    /** The same list in the newer form (devices that keep their events by type). */
    @POST("/v2/msg/list_warn_msg_new")
    Observable<MsgResponseData> getListWarnMsgNew(@Body RequestBody requestBody);

    /** The user's rating of an alarm event: whether its detection was accurate ("eventInfo"). */
    @POST("/v2/msg/update_event_accurate")
    Observable<NewBaseHeader> updateEventAccurate(@Body RequestBody requestBody);

    /** Exchanges a card ticket (its password) for a device's package; the answer says which page follows. */
    @POST("/v2/vas/card_ticket_exchange")
    Observable<BaseResponseV2<CardTicketExchangeRespone>> cardTicketExchange(@Body RequestBody requestBody);

    /** Reports the given devices (their ids in the header). */
    @POST("/v2/am/report_rate")
    Observable<NewBaseHeader> reportRate(@Body RequestBody requestBody, @HeaderMap Map<String, String> headers);

    /** The notice shown on the home page (notice_type "0"). */
    @POST("/v2/msg/query_notice")
    Observable<BaseResponseV2<Notice>> queryNotice(@Body RequestBody requestBody);

    /** The user's feedback on an alarm event ("eventSuggestInfo": the event, what was wrong, a picture). */
    @POST("/v2/msg/submit_event_warn_suggest")
    Observable<NewBaseHeader> submitEventWarnSuggest(@Body RequestBody requestBody);

    /** The days of a date range (yyyyMMdd, start_date..end_date) that hold events, for the calendar marks. */
    @POST("/v2/msg/query_event_date_tag")
    Observable<com.belvirex.qiaoanzhilian.ali.data.bean.DateEventTag> queryEventDateTag(@Body RequestBody requestBody);
}
