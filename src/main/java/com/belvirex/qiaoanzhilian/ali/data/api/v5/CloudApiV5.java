/*
 * Declares the cloud HTTP endpoints that the app calls for user, device, message, value-added
 * package and multi-screen data, as a Retrofit service interface whose methods each return an
 * RxJava Observable of a typed response bean. Callers obtain an implementation from a Retrofit
 * instance, which resolves each path against that instance's base URL. Most methods are POSTs
 * whose only argument is a RequestBody the caller has already serialized, so the JSON fields and
 * media type are set outside this interface. A few multi-screen, calendar-free and app-config
 * calls also take a HeaderMap of extra per-request headers. handleSystemPushMsg is a GET whose
 * full address comes from its @Url argument and ignores the base path. Paths mix /v5/, /v3/ and
 * /api/.../v3 or v4 prefixes, and write-style calls such as unbinding, mute, push settings and
 * forceRefresh return only the shared NewBaseHeader result.
 */
package com.belvirex.qiaoanzhilian.ali.data.api.v5;

import com.belvirex.biz_dm.bean.UserMqttInfoResponse;
import com.belvirex.biz_vas.bean.AiAudioTranscriptionFindDeviceResponse;
import com.belvirex.biz_vas.bean.CloudComboResponse;
import com.belvirex.biz_vas.bean.VasListResponse;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.AllDeviceIdResponse;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.DeviceSupportVas;
import com.belvirex.qiaoanzhilian.ali.user_info.bean.UserInfoResponse;
import com.belvirex.qiaoanzhilian.ali.view.setting.video_call.VideoDeviceResponse;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.beans.AppConfigResponse;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.beans.FourPicsResponse;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MessageListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemMessageDetailResponse;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemMessageListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemTypeListResp;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.v3.CloudBackupResponse;
import com.raldatro.lib_common_data.bean.v3.UserVasConfigResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.CallInfoResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.CsInfoResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceDetailResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceSettingResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.FcInfoResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.GetDeviceListResponseV5;
import com.raldatro.lib_common_data.bean.v3.device_list.GroupingDeviceListResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.SetWarnMsgSwitchResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.ShareDevicePermissionResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallIdlePkgInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallPkgInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.UserHabitsResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 底层api接口
 */
public interface CloudApiV5 {

    /**
     * Fetches the signed-in user's profile as a UserInfoResponse. Retrofit writes the given
     * RequestBody to the wire unchanged, so the caller must supply the complete serialized request
     * with a content type the server accepts. With Retrofit's RxJava adapter, the HTTP call is
     * made when the Observable is subscribed rather than when this method is invoked, and each new
     * subscription sends the request again. A network failure or a non-success HTTP status reaches
     * the subscriber as an error signal instead of a response bean.
     */
    @POST("/v5/am/queryUserInfo")
    Observable<UserInfoResponse> queryUserInfo(@Body RequestBody body);

    /**
     * Lists the user's devices for the video-call settings screen and returns them as a
     * VideoDeviceResponse. The request body is passed through as built by the caller, the same as
     * for the other POST methods here. The request runs once for each subscription to the returned
     * Observable, so a screen that subscribes twice will query the server twice.
     */
    @POST("/v5/am/queryUserVideoDevice")
    Observable<VideoDeviceResponse> queryUserVideoDevice(@Body RequestBody requestBody);


    /**
     * 查询设备自定义设置及状态
     */
    @POST("/v5/da/queryDeviceSettings")
    Observable<DeviceSettingResponse> queryDeviceSettings(@Body RequestBody requestBody);

    /**
     * 查询设备详细信息
     */
    @POST("/v5/da/queryDeviceInfo")
    Observable<DeviceDetailResponse> queryDeviceDetail(@Body RequestBody requestBody);

    /**
     * 查询按组分组之后的设备列表
     */
    @POST("/v5/am/queryGroupingDeviceList")
    Observable<GroupingDeviceListResponse> queryGroupingDeviceList(@Body RequestBody requestBody);

    /**
     * 查询用户的所有设备的列表
     */
    @POST("/v5/am/queryDeviceList")
    Observable<GetDeviceListResponseV5> getDeviceListV5(@Body RequestBody requestBody);

    /**
     * Requests the user's offline devices and returns the same GetDeviceListResponseV5 type as
     * getDeviceListV5, so one parsing model and adapter code can handle the results of both calls.
     * Apart from the path, the request follows the same pattern as that method: a caller-built
     * RequestBody posted relative to the Retrofit base URL.
     */
    @POST("/v5/am/queryOfflineDeviceList ")
    Observable<GetDeviceListResponseV5> getOffLineDeviceListV5(@Body RequestBody requestBody);

    /**
     * 获取服务器配置信息
     */
    @POST("/api/app/config/v1/getAppConfig")
    Observable<AppConfigResponse> getAppConfig(@Body RequestBody body, @HeaderMap Map<String, String> headers);

    /**
     * 查询用户习惯
     */
    @POST("/v5/am/queryUserHabits")
    Observable<UserHabitsResponse> queryUserHabits(@Body RequestBody requestBody);


    /**
     * 查询信息中心设备列表
     */
    @POST("/v5/am/queryMessageDeviceList")
    Observable<MessageListResponse> queryMessageDeviceList(@Body RequestBody requestBody);

    /**
     * 解绑TWE通话套餐
     */
    @POST("/v5/vas/unbindTweCallPkg")
    Observable<NewBaseHeader> tweCallUnbind(@Body RequestBody requestBody);

    /**
     * 获取AI音频转文字绑定服务，选择设备列表
     */
    @POST("/v3/am/queryDeviceSupportFunc")
    Observable<AiAudioTranscriptionFindDeviceResponse> queryAiAudioTranscriptionPkgBindDeviceList(@Body RequestBody requestBody);

    /**
     * AI音频转文字取消绑定服务
     */
    @POST("/v5/vas/releaseAiTransPkgBySubId")
    Observable<NewBaseHeader> aiAudioTranscriptionUnbind(@Body RequestBody requestBody);

    /**
     * 查询套餐绑定设备列表
     */
    @POST("/v5/am/queryPkgBindDeviceList")
    Observable<CloudComboResponse> queryPkgBindDeviceList(@Body RequestBody requestBody);

    /**
     * 保存用户的多张画面
     */
    @POST("/v5/am/saveUserMultiScreenList")
    Observable<NewBaseHeader> saveUserMultiScreenList(@Body RequestBody requestBody, @HeaderMap Map<String, String> headers);

    /**
     * 查询用户的多张画面
     */
    @POST("/v5/am/getUserMultiScreenList")
    Observable<FourPicsResponse> getUserMultiScreenList(@Body RequestBody requestBody, @HeaderMap Map<String, String> headers);

    /**
     * 查询用户所有的多张画面
     */
    @POST("/v5/am/getUserAllMultiScreenList")
    Observable<FourPicsResponse> getUserAllMultiScreenList(@Body RequestBody requestBody, @HeaderMap Map<String, String> headers);

    /**
     * 功能：查询服务信息V5
     */
    @POST("/v5/vas/queryCsInfo")
    Observable<CsInfoResponse> queryCsInfo(@Body RequestBody requestBody);

    /**
     * 功能：查询云录设备列表
     */
    @POST("/v5/am/queryCloudDevice")
    Observable<CloudBackupResponse> queryCloudDevice(@Body RequestBody requestBody);

    /**
     * 功能：查询呼叫服务信息V5
     */
    @POST("/v5/vas/queryCallInfo")
    Observable<CallInfoResponse> queryCallInfo(@Body RequestBody requestBody);

    /**
     * 按条件查询设备
     */
    @POST("/v5/am/findDevicesByCriteria")
    Observable<SearchDeviceResponse> searchDevice(@Body RequestBody requestBody);

    /**
     * 查询FC服务信息V5
     */
    @POST("/v5/fc/queryFcInfo")
    Observable<FcInfoResponse> queryFcInfo(@Body RequestBody requestBody);

    /**
     * 获取用户共享权限
     */
    @POST("/v5/am/queryShareDevicePermissions")
    Observable<ShareDevicePermissionResponse> queryShareDevicePermissions(@Body RequestBody requestBody);

    /**
     * 设置告警消息推送
     */
    @POST("/api/am/warn_msg/v3/set_warn_msg_push")
    Observable<NewBaseHeader> setWarnMsgPutInfo(@Body RequestBody requestBody);

    /**
     * 更新设备静音开关
     */
    @POST("/v5/da/updateDeviceMuteSwitch")
    Observable<NewBaseHeader> updateDeviceMuteSwitch(@Body RequestBody requestBody);

    /**
     * 主动查询推送消息接口
     */
    @GET
    Observable<NewBaseHeader> handleSystemPushMsg(@Url String url);

    /**
     * 分配用户MQTT集群
     */
    @POST("/api/am/userMqttConfig/v3/assignUserCluster")
    Observable<UserMqttInfoResponse> getPhoneMqttParams(@Body RequestBody requestBody);

    //AI语音套餐取消绑定
    @POST("/api/vas/aiVoice/v3/unbindAIVoicePkg")
    Observable<NewBaseHeader> aiVoiceUnbind(@Body RequestBody requestBody);

    /**
     * 功能：查询双向通话套餐状态V5
     */
    @POST("/v5/vas/getTweCallPkgStatus")
    Observable<TweCallPkgInfo> queryTweCallPkgStatus(@Body RequestBody requestBody);

    /**
     * 查询一个未使用的双向通话套餐
     */
    @POST("/v5/vas/getTweCallPkg")
    Observable<TweCallIdlePkgInfo> queryOneUnusedTweCall(@Body RequestBody requestBody);

    /**
     * 查询用户所有设备id
     */
    @POST("/v5/am/queryUserAllDeviceId")
    Observable<AllDeviceIdResponse> queryUserAllDeviceId(@Body RequestBody requestBody);

    /**
     * 查询用户增值服务配置
     */
    @POST("/v5/vas/queryUserVasConfig")
    Observable<UserVasConfigResponse> queryUserVasConfig(@Body RequestBody requestBody);

    /**
     * 查询用户设备支持的增值服务
     */
    @POST("/api/vas/mineCombine/v4/getUserDeviceSupportVas")
    Observable<DeviceSupportVas> getUserDeviceSupportVas(@Body RequestBody requestBody);

    /**
     * 查询系统消息列表
     */
    @POST("/api/event/message/v4/list")
    Observable<SystemMessageListResponse> querySysMessageDeviceList(@Body RequestBody requestBody);

    /**
     * 查询系统消息详情
     */
    @POST("/api/event/message/v4/detail")
    Observable<SystemMessageDetailResponse> querySystemMsgDetail(@Body RequestBody requestBody);

    /**
     * 查询用户所有的消息分类
     */
    @POST("/api/event/message/v4/getSystemmessageTypeList")
    Observable<SystemTypeListResp> getSystemMessageTypeList(@Body RequestBody requestBody);

    /**
     * 设置设备推送开关接口-自定义消息推送开关
     */
    @POST("/api/am/warn_msg/v3/switch_warn_msg_report")
    Observable<SetWarnMsgSwitchResponse> setIsWarnMsgReport(@Body RequestBody requestBody);

    //对所有套餐进行强制刷新操作
    @POST("/v5/am/forceRefresh")
    Observable<NewBaseHeader> forceRefresh(@Body RequestBody requestBody);

    /** The user's value-added packages (for the given devices, all when none), and whether auto-pay is signed. */
    @POST("/v5/vas/queryVasList")
    Observable<VasListResponse> queryVasList(@Body RequestBody requestBody);
}
