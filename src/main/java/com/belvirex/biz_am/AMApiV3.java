/*
 * Declares the Retrofit service for account, feedback, AI-analysis, log-config and ad endpoints.
 * Retrofit builds the implementation, and each call returns an RxJava Observable that performs the
 * HTTP request once subscribed and emits the parsed response. The POSTs take a prebuilt okhttp
 * RequestBody, so callers serialize the payload and pick its media type themselves. The ad
 * tracking GETs take a map that Retrofit turns into query parameters. Return types differ in
 * wrapping: some place the payload inside BaseResponseV3 and others return a response bean
 * directly. /v5/am/register is declared twice, parsed as BaseResponseV3<BaseResponese> by register
 * and as OneClickRegisterResponse by onClickregister, so the caller's choice of method decides how
 * the same reply is read.
 */
package com.belvirex.biz_am;

import com.belvirex.common.bean.user.LoginBean;
import com.belvirex.common.bean.v3.CheckVerifyCodeResponse;
import com.belvirex.common.bean.v3.WxAuthCodeLoginResponse;
import com.belvirex.ads.bean.MYAdsApplyResponse;
import com.belvirex.ads.bean.MYAdsDeliveryResponse;
import com.belvirex.ads.bean.MYAdsRequestResponse;
import com.raldatro.lib_common_data.bean.BaseResponseV3;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.v3.AdStateResponse;
import com.raldatro.lib_common_data.bean.v3.AddAiAnalysisClassificationResponse;
import com.raldatro.lib_common_data.bean.v3.AiAnalysisConfigResponse;
import com.raldatro.lib_common_data.bean.v3.AiAnalysisResponse;
import com.raldatro.lib_common_data.bean.v3.AiAnalysisSwitchQueryResponse;
import com.raldatro.lib_common_data.bean.v3.AliasNameResponse;
import com.raldatro.lib_common_data.bean.v3.AppLogStatusResponse;
import com.raldatro.lib_common_data.bean.v3.BaseResponese;
import com.raldatro.lib_common_data.bean.v3.ClsConfigResponse;
import com.raldatro.lib_common_data.bean.v3.DeviceResponse;
import com.raldatro.lib_common_data.bean.v3.FeedBackResponse;
import com.raldatro.lib_common_data.bean.v3.GetAuthCodeResponse;
import com.raldatro.lib_common_data.bean.v3.IncentiveEventResponse;
import com.raldatro.lib_common_data.bean.v3.LenovoLoginRespnse;
import com.raldatro.lib_common_data.bean.v3.OneClickRegisterResponse;
import com.raldatro.lib_common_data.bean.v3.PhoneReminderSetResponse;
import com.raldatro.lib_common_data.bean.v3.ShakeUserResponse;
import com.raldatro.lib_common_data.bean.v3.UploadUrlResponse;
import com.raldatro.lib_common_data.bean.v3.UserAdRecommendSwitchCloserResponse;
import com.raldatro.lib_common_data.bean.v3.UserAdRecommendSwitchResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 用户相关
 */
public interface AMApiV3 {
    /**
     * 检查用户是否已被其他人注册
     *
     * @param body
     */
    @POST("/v3/am/checkAccountRegisterStatus")
    Observable<BaseResponseV3<BaseResponese>> checkAccountRegisterStatus(@Body RequestBody body);
    /**
     * Posts the code check under /v3. The payload arrives inside BaseResponseV3 as a
     * CheckVerifyCodeResponse, so callers unwrap it before reading the typed fields.
     */
    @POST("/v3/am/check_verify_code")
    Observable<BaseResponseV3<CheckVerifyCodeResponse>> checkVerifyCode(@Body RequestBody body);

    /**
     * Uses the /v4 path while the check above stays on /v3, and reports only the generic
     * BaseResponese payload inside the wrapper.
     */
    @POST("/v4/am/get_verify_code")
    Observable<BaseResponseV3<BaseResponese>> getVerifyCode(@Body RequestBody body);

    /**
     * 用户注册
     *
     * @param body
     */
    @POST("/v5/am/register")
    Observable<BaseResponseV3<BaseResponese>> register(@Body RequestBody body);
    /**
     * 用户登出
     *
     * @param body
     */
    @POST("/v3/am/logout")
    Observable<BaseResponseV3<BaseResponese>> logout(@Body RequestBody body);

    /**
     * 用户注销
     *
     * @param body
     */
    @POST("/v3/am/logoff")
    Observable<BaseResponseV3<BaseResponese>> logoffAccount(@Body RequestBody body);

    /**
     * 用户登录
     *
     * @param body
     */
    @POST("/v5/am/login")
    Observable<BaseResponseV3<LoginBean>> userLogin(@Body RequestBody body);
    
    /**
     * Returns only the generic wrapped result, so the outcome has to be read from the
     * BaseResponseV3 fields rather than from a typed payload.
     */
    @POST("/v3/am/reset_password")
    Observable<BaseResponseV3<BaseResponese>> resetPassword(@Body RequestBody body);


    /**
     * Has the same generic wrapped result as reset_password; the two differ only in path and in
     * the body fields the caller supplies.
     */
    @POST("/v3/am/modify_password")
    Observable<BaseResponseV3<BaseResponese>> modifyPassword(@Body RequestBody body);

    /**
     * 获取用户设备列表
     *
     * @param body
     */
    @POST("/v3/am/queryDeviceListByUserId")
    Observable<DeviceResponse> queryDeviceListByUserId(@Body RequestBody body);

    @GET
    @Streaming
    Observable<Void> getiFLYTEK(@Url String url);

    /**
     * 获取文件上传链接
     *
     * @param body
     */
    @POST("/v3/am/getUploadUrl")
    Observable<UploadUrlResponse> getUploadUrl(@Body RequestBody body);

    /**
     * 发送帮助与反馈
     *
     * @param body
     */
    @POST("/v3/am/userSuggest/save")
    Observable<NewBaseHeader> postFeedBack(@Body RequestBody body);

    /**
     * 获取反馈类型，例如：App的使用问题、人体感应问题
     *
     * @param body
     */
    @POST("/v3/am/dictByType")
    Observable<FeedBackResponse> queryFeedBackType(@Body RequestBody body);


    /**
     * Returns GetAuthCodeResponse directly rather than inside BaseResponseV3, unlike the account
     * calls above.
     */
    @POST("/v3/oauth2/code")
    Observable<GetAuthCodeResponse> getAuthCode(@Body RequestBody body);


    /**
     * 微信绑定
     *
     * @param body
     */
    @POST("v3/am/wx_authcode_bind")
    Observable<BaseResponseV3<BaseResponese>> wxAuthCodeBind(@Body RequestBody body);


    /**
     * Without a leading slash, Retrofit resolves this path relative to the base URL's own path,
     * whereas slash-prefixed paths replace that path. All three wx_authcode calls use this form.
     */
    @POST("v3/am/wx_authcode_unbind")
    Observable<BaseResponseV3<BaseResponese>> wxLoginUnbind(@Body RequestBody body);


    /**
     * 微信登录
     *
     * @param body
     */
    @POST("v3/am/wx_authcode_login")
    Observable<BaseResponseV3<WxAuthCodeLoginResponse>> wxAuthCodeLogin(@Body RequestBody body);


    /**
     * 用户行为习惯统计
     *
     * @param body
     */
    @POST("/v3/am/report_user_habit")
    Observable<BaseResponseV3<BaseResponese>> reportUserHabit(@Body RequestBody body);

    //请求
    @POST("/ad/ssp/request")
    Observable<MYAdsRequestResponse> request(@Body RequestBody body);

    //广告可见开始
    @GET("/ad/ssp/track/impress")
    Observable<NewBaseHeader> getTrackImpress(@QueryMap Map<String, Object> body);
    //广告播放
    @GET("/ad/ssp/track/play")
    Observable<NewBaseHeader> getTrackPlay(@QueryMap Map<String, Object> body);

    //广告点击
    @GET("/ad/ssp/track/click")
    Observable<NewBaseHeader> getTrackClick(@QueryMap Map<String, Object> body);

    //广告手动关闭
    @GET("/ad/ssp/track/manual-close")
    Observable<NewBaseHeader> getTrackManualClose(@QueryMap Map<String, Object> body);

    //获取所有设备设备别名
    @POST("/v3/am/getAllDeviceAliasName")
    Observable<AliasNameResponse> getAllDeviceAliasName(@Body RequestBody body);

    //请求广告
    @POST("/ad/ssp/applyFor")
    Observable<MYAdsApplyResponse> adsApplyFor(@Body RequestBody body);

    //投放广告
    @POST("/ad/ssp/delivery")
    Observable<MYAdsDeliveryResponse> delivery(@Body RequestBody body);

    /**
     * Ad strategy check posted with a caller-built body; it shares AdStateResponse with hotStart
     * and statisticalUserBehavior, so all three are parsed into the same bean.
     */
    @POST("/ad/ssp/strategy/block/is-block")
    Observable<AdStateResponse> isBlock(@Body RequestBody body);

    /**
     * Returns the same AdStateResponse as isBlock, under the display strategy path rather than the
     * block one.
     */
    @POST("/ad/ssp/strategy/display/hot-start")
    Observable<AdStateResponse> hotStart(@Body RequestBody body);

    /**
     * Posted under the /ad/ssp prefix like the other ad calls, with the reply parsed straight into
     * ShakeUserResponse.
     */
    @POST("/ad/ssp/shakeUser")
    Observable<ShakeUserResponse> isShakeUser(@Body RequestBody body);

    /**
     * A login call on /v3/am with its own unwrapped response bean, unlike userLogin, which
     * receives LoginBean inside BaseResponseV3.
     */
    @POST("/v3/am/lenovo_login")
    Observable<LenovoLoginRespnse> lenovoLogin(@Body RequestBody body);

    /**
     * 电话提醒
     *
     * @param body
     */
    @POST("/v3/am/call_phone_update_extend")
    Observable<PhoneReminderSetResponse> modifyPhoneReminderSet(@Body RequestBody body);

    /**
     * Sits under /v3/am yet returns AdStateResponse, the same bean as the ad strategy checks.
     */
    @POST("/v3/am/statisticalUserBehavior")
    Observable<AdStateResponse> statisticalUserBehavior(@Body RequestBody body);


    /**
     * The other /ad/ssp/track calls are GETs taking a query map; this one POSTs a body and parses
     * an IncentiveEventResponse.
     */
    @POST("/ad/ssp/track/incentiveEvent")
    Observable<IncentiveEventResponse> incentiveEvent(@Body RequestBody body);

    /**
     * 一键注册
     *
     * @param body
     */
    @POST("/v5/am/register")
    Observable<OneClickRegisterResponse> onClickregister(@Body RequestBody body);

    /**
     * 提交期望建议
     *
     * @param body
     */
    @POST("/v3/am/aiMall/submitExpectations")
    Observable<NewBaseHeader> submitExpectations(@Body RequestBody body);

    /**
     * 获取行为分析配置项设置
     *
     * @param body
     */
    @POST("/api/event/v3/get_ai_analysis_config")
    Observable<AiAnalysisConfigResponse> queryAIAnalysisConfig(@Body RequestBody body);

    /**
     * 获取行为分析记录列表
     *
     * @param body
     */
    @POST("/api/event/v3/query_event_setting")
    Observable<AiAnalysisResponse> queryAIEventSetting(@Body RequestBody body);

    /**
     * 开启行为分析
     *
     * @param body
     */
    @POST("/api/event/v3/switch_ai_analysis")
    Observable<AiAnalysisSwitchQueryResponse> switchAIAnalysis(@Body RequestBody body);

    /**
     * 修改分类信息
     *
     * @param body
     */
    @POST("/api/event/v3/update_ai_analysis_classification")
    Observable<NewBaseHeader> updateAIAnalysisClassification(@Body RequestBody body);

    /**
     * 添加分类信息
     *
     * @param body
     */
    @POST("/api/event/v3/add_ai_analysis_classification")
    Observable<AddAiAnalysisClassificationResponse> addAIAnalysisClassification(@Body RequestBody body);

    /**
     * 获取云日志配置
     *
     * @param body
     */
    @POST("/ad/ssp/api/v1/client/queryLogConfig")
    Observable<ClsConfigResponse> queryLogConfig(@Body RequestBody body);

    /**
     * 获取云日志配置
     *
     * @param body
     */
    @POST("/v3/am/queryClientLogConfig")
    Observable<ClsConfigResponse> queryClientLogConfig(@Body RequestBody body);

    /**
     * 获取用户信息
     *
     * @param body
     */
    @POST("/ad/ssp/api/v1/client/queryAdUserInfo")
    Observable<ClsConfigResponse> queryAdUserInfo(@Body RequestBody body);

    /**
     * 根据userId 获取广告推荐开关
     *
     * @param body
     */
    @POST("/ad/ssp/api/ad-ssp/adSwitch/v2/getUserAdRecommendSwitch")
    Observable<UserAdRecommendSwitchResponse> getUserAdRecommendSwitch(@Body RequestBody body);

    /**
     * 开启关闭广告开关
     *
     * @param body
     */
    @POST("/ad/ssp/api/ad-ssp/adSwitch/v2/userAdRecommendSwitchClose")
    Observable<UserAdRecommendSwitchCloserResponse> userAdRecommendSwitchClose(@Body RequestBody body);

    /**
     *  查询app更新日志
     * @param body
     */
    @POST("/api/am/appLog/v4/queryAppLogStatus")
    Observable<AppLogStatusResponse> queryAppLogStatus(@Body RequestBody body);

    /**
     * 更新app 日志查阅状态
     * @param body
     */
    @POST("/api/am/appLog/v4/upsertAppLogStatus")
    Observable<NewBaseHeader> upsertAppLogStatus(@Body RequestBody body);

    /**
     * 获取外网IP
     *
     * @param requestBody
     */
    @POST("/v3/am/queryIp")
    Observable<BaseResponseV3<BaseResponese>> queryIp(@Body RequestBody requestBody);

}
