package com.belvirex.qiaoanzhilian.ali.data.api.v4;

import com.belvirex.qiaoanzhilian.ui.activity.setting.message.DeviceBindRelationResp;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.LastestMsgResponse;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.ShareMsgInfoResp;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share.DeviceShareCancelResponse;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share.DeviceSharePositiveResponse;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share.DeviceShareResponse;
import com.raldatro.lib_common_data.bean.AiAudioTranscriptionResponse;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.v3.AiAssistantConfigResponse;
import com.raldatro.lib_common_data.bean.v3.CalendarListResponse;
import com.raldatro.lib_common_data.bean.v3.DevicePictureInfo;
import com.raldatro.lib_common_data.bean.v3.GetMsgUnreadResponse;
import com.raldatro.lib_common_data.bean.v3.LoginRecordsResponse;
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.GetDeviceListResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 版本4
 */
public interface CloudApiV4 {

    /**
     * 查询最早未处理的分享消息
     */
    @POST("/api/event/message/v4/getEarliestUnprocessedShareMsg")
    Observable<ShareMsgInfoResp> getEarliestUnprocessedShareMsg(@Body RequestBody requestBody);

    /**
     * 分享设备
     */
    @POST("/api/am/deviceShare/v4/share")
    Observable<DeviceSharePositiveResponse> deviceShare(@Body RequestBody requestBody);

    /**
     * 获取用户的消息未读状态
     */
    @POST("/api/event/message/v4/queryExistUnreadMsg")
    Observable<GetMsgUnreadResponse> getUnreadStatus(@Body RequestBody requestBody);

    /**
     * 查询设备绑定关系
     */
    @POST("/api/am/mineCombine/v4/getDeviceBindRelation")
    Observable<DeviceBindRelationResp> getDeviceBindRelation(@Body RequestBody requestBody);

    /**
     * 通过DID查询对应的设备信息
     */
    @POST("/v4/am/query_device_info")
    Observable<GetDeviceListResponse> getDeviceInfoById(@Body RequestBody requestBody);

    /**
     * 查询用户横幅
     */
    @POST("/v4/alg/model/queryUserBanner")
    Observable<QueryUserBannerResponse> queryUserBanner(@Body RequestBody requestBody);

    /**
     * AI助理状态区域的查询配置接口
     */
    @POST("/api/event/assistant/v4/config")
    Observable<AiAssistantConfigResponse> queryAIConfig(@Body RequestBody requestBody);

    /**
     * 开通算法套餐
     */
    @POST("/v4/vas/alg/model/openAlgPkg")
    Observable<QueryUserBannerResponse> openAlgPkg(@Body RequestBody requestBody);

    /**
     * 标记消息为已读
     */
    @POST("/api/event/message/v4/markAsRead")
    Observable<QueryUserBannerResponse> markAsRead(@Body RequestBody requestBody);

    /**
     * 解绑AI大模型套餐
     */
    @POST("/v4/vas/alg/model/unbindAlgPkg")
    Observable<QueryUserBannerResponse> aiBigModelUnbind(@Body RequestBody requestBody);

    /**
     * 标记消息为关闭
     */
    @POST("/api/event/message/v4/markAsClose")
    Observable<NewBaseHeader> markAsClose(@Body RequestBody requestBody);

    /**
     * 同意分享
     */
    @POST("/api/am/deviceShare/v4/agree")
    Observable<QueryUserBannerResponse> shareAgree(@Body RequestBody requestBody);

    /**
     * 分享设备拒绝
     */
    @POST("/api/am/deviceShare/v4/refuse")
    Observable<QueryUserBannerResponse> rejectShare(@Body RequestBody requestBody);

    /**
     * 分享成员退出
     */
    @POST("/api/am/deviceShare/v4/shareDelete")
    Observable<QueryUserBannerResponse> quitShare(@Body RequestBody requestBody);

    /**
     * 查询设备列表
     */
    @POST("/v4/am/query_device_list")
    Observable<GetDeviceListResponse> getDeviceList(@Body RequestBody requestBody);

    /**
     * 检查消息是否有效
     */
    @POST("/api/event/message/v4/checkMsgIsValid")
    Observable<LastestMsgResponse> checkMsgInvalid(@Body RequestBody requestBody);

    /**
     * 查询消息是否已同意
     */
    @POST("/api/event/message/v4/queryMessageIsAgree")
    Observable<LastestMsgResponse> getLatestAgreeMsg(@Body RequestBody requestBody);

    /**
     * 取消之前的申请分享
     */
    @POST("/api/am/deviceShare/v4/cancel")
    Observable<DeviceShareCancelResponse> cancelApply(@Body RequestBody baseMap);

    /**
     * 申请分享
     */
    @POST("/api/am/deviceShare/v4/apply")
    Observable<DeviceShareResponse> deviceShareApply(@Body RequestBody requestBody);

    /**
     * 查询告警事件日历存在性
     */
    @POST("/api/event/warn/v4/calendarExistence")
    Observable<CalendarListResponse> getCalendarEventList(@Body RequestBody requestBody, @HeaderMap Map<String, String> headers);

    /**
     * 云录查询录像日历存在性信息
     */
    @POST("/api/cs/storage/v4/calendarExistence")
    Observable<CalendarListResponse> getCalendarCloudBackList(@Body RequestBody requestBody, @HeaderMap Map<String, String> headers);

    /**
     * 开始AI音频转文字
     */
    @POST("/v5/vas/startAiTrans")
    Observable<AiAudioTranscriptionResponse> startAiAudioTranscription(@Body RequestBody requestBody);

    /**
     * 查询登录记录
     */
    @POST("/v4/am/login_records")
    Observable<LoginRecordsResponse> loginRecords(@Body RequestBody requestBody);

    /**
     * 获取设备封面
     */
    @POST("/api/am/mineCombine/v4/getDevicePicture")
    Observable<DevicePictureInfo> getDevicePicture(@Body RequestBody requestBody);

}
