/*
 * Declares the HTTP calls a Retrofit client makes for accounts, device binding and grouping, cloud
 * video backup, sharing, algorithm and value-added services, voice packets, banners and
 * announcements. Most methods are POSTs that send an okhttp RequestBody the caller has already
 * built. A few take no argument, and two GETs take a complete URL instead of a path. Results come
 * back as RxJava Observables of bean types, decoded by whatever converter the Retrofit instance
 * was built with. The interface holds no state and enforces no order between calls.
 */
package com.belvirex.qiaoanzhilian.ali.data.api.v3;

import com.belvirex.biz_dm.bean.GetPhotoUrlRsp;
import com.belvirex.biz_vas.bean.TimeAlumRsp;
import com.belvirex.common.bean.v3.CheckVerifyCodeResponse;
import com.belvirex.common.bean.v3.WxAuthCodeLoginResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.ComboDetailsResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.HomeIntelligentResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.IntelligentInstallCheckResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.MineIntelligentResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmInfoResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmInstallResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmRecommendResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.CheckUpgradeIntelligentResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.DeviceIsOnlineResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.ExtendValidityResponse;
import com.belvirex.qiaoanzhilian.ui.activity.announcement.AnnouncementResponse;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share.DeviceShareResponse;
import com.raldatro.lib_common_data.bean.BaseResponseV3;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.v3.AddGrouplingResponse;
import com.raldatro.lib_common_data.bean.v3.AddVoicePacketResponse;
import com.raldatro.lib_common_data.bean.v3.ApplyWxPubAuthResponse;
import com.raldatro.lib_common_data.bean.v3.BackupCsResponse;
import com.raldatro.lib_common_data.bean.v3.BaseResponese;
import com.raldatro.lib_common_data.bean.v3.CardInfoListResponse;
import com.raldatro.lib_common_data.bean.v3.CloudServerUrlResponse;
import com.raldatro.lib_common_data.bean.v3.CsPromptMessageResponse;
import com.raldatro.lib_common_data.bean.v3.DeleteCloudVideoStorageResponse;
import com.raldatro.lib_common_data.bean.v3.DeviceBindUnbindResponse;
import com.raldatro.lib_common_data.bean.v3.GetAdsResponse;
import com.raldatro.lib_common_data.bean.v3.GetAuthCodeResponse;
import com.raldatro.lib_common_data.bean.v3.GetBackupVideoListResponse;
import com.raldatro.lib_common_data.bean.v3.GetBannerDetailResponse;
import com.raldatro.lib_common_data.bean.v3.GetBannerSwitchResponse;
import com.raldatro.lib_common_data.bean.v3.GetDeviceMqttAddressResponse;
import com.raldatro.lib_common_data.bean.v3.GetIdentityByAccountResponse;
import com.raldatro.lib_common_data.bean.v3.GetQueryServerHostResponse;
import com.raldatro.lib_common_data.bean.v3.GetServiceProtocolurlResponse;
import com.raldatro.lib_common_data.bean.v3.LenovoLoginRespnse;
import com.raldatro.lib_common_data.bean.v3.MarketingOperationPopUpInfoResp;
import com.raldatro.lib_common_data.bean.v3.NewAnnouncementResponse;
import com.raldatro.lib_common_data.bean.v3.PrivacyPolicyUrlResponse;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceBindInfoResponse;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceOnlineStatusResponse;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceScreenImageResponse;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceShareUsersResponse;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceShellImgResponse;
import com.raldatro.lib_common_data.bean.v3.QueryFlowPkgResponese;
import com.raldatro.lib_common_data.bean.v3.QueryGroupingListResponse;
import com.raldatro.lib_common_data.bean.v3.QueryInspiritPackageResponse;
import com.raldatro.lib_common_data.bean.v3.QueryWxPublicBindInfoResponse;
import com.raldatro.lib_common_data.bean.v3.VoicePacketListResponse;
import com.raldatro.lib_common_data.bean.v3.VoicePacketUploadUrlResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.GetDeviceListResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation at runtime, and the rules come from its annotations. A path
 * that starts with a slash replaces any path in the base URL, so only the host is kept. Paths
 * without one, such as the three wx_authcode calls, are resolved relative to the base URL's path.
 * Each returned Observable is cold, so no request is sent until it is subscribed, and subscribing
 * twice sends the request twice. Response shapes differ by endpoint: some are wrapped in
 * BaseResponseV3, some are bare response beans, and some are only NewBaseHeader. Callers must
 * unwrap each one according to its declared type.
 */
public interface CloudApiV3 {

    /**
     * 获取验证码
     */

    @POST("/v4/am/get_verify_code")
    Observable<BaseResponseV3<BaseResponese>> getVerifyCode();

    /**
     * 校验验证码
     */

    @POST("/v3/am/check_verify_code")
    Observable<BaseResponseV3<CheckVerifyCodeResponse>> checkVerifyCode();

    /**
     * 重置密码
     */

    @POST("/v3/am/reset_password")
    Observable<BaseResponseV3<BaseResponese>> resetPassword();

    /**
     * 退出登录
     */
    @POST("/v3/am/logout")
   Observable<BaseResponseV3<BaseResponese>> logout();

    /**
     * 注销账号
     */
    @POST("/v3/am/logoff")
    Observable<BaseResponseV3<BaseResponese>> logOutAccount();

    /**
     * 上报用户习惯
     */

    @POST("/v3/am/report_user_habit")
    Observable<BaseResponseV3<BaseResponese>> reportUserHabit();


    /**
     * 修改密码
     */
    @POST("/v3/am/modify_password")
    Observable<BaseResponseV3<BaseResponese>> modifyPassword();


    /**
     * 设备绑定/解绑
     */

    @POST("/v3/am/device_bind_unbind")
    Observable<DeviceBindUnbindResponse> deviceBindUnbind(@Body RequestBody body);


    /**
     * 添加手动解绑的设备
     */

    @POST("/v3/am/add_manual_unbind_device")
    Observable<NewBaseHeader> addManualUnbindDevice(@Body RequestBody body);


    /**
     * 查询当前用户下面绑定的所有设备
     */

    @POST("/v3/am/query_device_list")
    Observable<GetDeviceListResponse> getDeviceList(@Body RequestBody body);

    /**
     * 查询设备绑定信息
     */

    @POST("/v3/am/query_device_bind_info")
    Observable<QueryDeviceBindInfoResponse> queryDeviceBindInfo(@Body RequestBody body);

    /**
     * 修改设备别名
     */
    @POST("/v3/am/modify_device_alias_name")
    Observable<NewBaseHeader> modifyDeviceNickname(@Body RequestBody body);

    /**
     * 设置推送告警类型
     */

    @POST("/v3/am/set_push_warn_type")
    Observable<BaseResponseV3<BaseResponese>> setPushWarnType(@Body RequestBody body);

    /**
     * 领取流量包
     */

    @POST("/v3/fc/claim_flow_pkg")
    Observable<BaseResponseV3<BaseResponese>> claimFlowPkg(@Body RequestBody body);


    /**
     * 查询流量包
     */

    @POST("/v3/fc/query_flow_pkg")
    Observable<QueryFlowPkgResponese> queryFlowPkg();

    /**
     * 获取服务协议地址
     */
    @POST("/v3/am/get_service_protocolurl")
    Observable<GetServiceProtocolurlResponse> getServiceProtocolurl(@Body RequestBody body);

    /**
     * 备份云存储视频
     */
    @POST("/v3/cs/backup_cs_video")
    Observable<BackupCsResponse> backupCsVideo(@Body RequestBody body);


    /**
     * 查询云存储视频备份
     */

    @POST("/v3/cs/query_cs_video_backup")
    Observable<GetBackupVideoListResponse> getBackupCloudVideoList(@Body RequestBody body);

    /**
     * 查询云存储视频备份大小
     */

    @POST("/v3/cs/query_cs_video_backup_size")
    Observable<GetBackupVideoListResponse> getBackupCloudVideoListSize(@Body RequestBody body);

    /**
     * 删除云存储视频
     */
    @POST("/v3/cs/delete_cs_video")
    Observable<DeleteCloudVideoStorageResponse> deleteCloudVideoStorage(@Body RequestBody body);

    /**
     * 查询服务器地址
     */
    @POST("/v3/am/query_server_host")
    Observable<GetQueryServerHostResponse> getQueryServerHost(@Body RequestBody body);


    /**
     * 查询分组列表
     */
    @POST("/v3/am/queryGroupingList")
    Observable<QueryGroupingListResponse> getQueryGroupingList(@Body RequestBody body);

    /**
     * 联想账号登录
     */
    @POST("/v3/am/lenovo_login")
    Observable<LenovoLoginRespnse> lenovoLogin();

    /**
     * 新增分组
     */
    @POST("/v3/am/addGrouping")
    Observable<AddGrouplingResponse> getAddGroupling(@Body RequestBody body);

    /**
     * 更新分组排序
     */
    @POST("/v3/am/updateGroupingSort")
    Observable<NewBaseHeader> getUpdateGroupingSort(@Body RequestBody body);

    /**
     * 添加设备到分组
     */
    @POST("/v3/am/addDeviceToGrouping")
    Observable<NewBaseHeader> getAddDeviceToGroupling(@Body RequestBody body);

    /**
     * 修改分组
     */
    @POST("/v3/am/updateGrouping")
    Observable<NewBaseHeader> getUpGroupling(@Body RequestBody body);


    /**
     * 上报设备推送率
     */
    @POST("/v3/am/report_device_push_rate")
    Observable<NewBaseHeader> getReportDevicePushRate(@Body RequestBody body);


    /**
     * 从分组中移除设备
     */
    @POST("/v3/am/removeDeviceGrouping")
    Observable<NewBaseHeader> getRemoveDeviceGroupling(@Body RequestBody body);


    /**
     * 查询设备的MQTT集群地址
     */

    @POST("/v3/am/query_device_mqttcluster")
    Observable<GetDeviceMqttAddressResponse> getQueryDeviceMqttcluster(@Body RequestBody body);


    /**
     * 删除分组
     */
    @POST("/v3/am/deleteGrouping")
    Observable<NewBaseHeader> getDeleteGroupling(@Body RequestBody body);


    /**
     * 云存储服务开通信息
     */
    @POST("/v3/lvcs/cloudstorage_enable")
    Observable<NewBaseHeader> aliCloudStorageEnable(@Body RequestBody body);

    /**
     * 云存储开通接口
     */
    @POST("/inner/v3/lvcs/provision")
    Observable<NewBaseHeader> aliCloudStorageOpen(@Body RequestBody body);

    /**
     * 云存储解绑
     */
    @POST("/v3/vas/cs_unbind")
    Observable<NewBaseHeader> csUnbind(@Body RequestBody body);

    /**
     * 微信授权码登录
     */
    @POST("v3/am/wx_authcode_login")
    Observable<BaseResponseV3<WxAuthCodeLoginResponse>> wxAuthCodeLogin();

    /**
     * 解除微信授权码绑定
     */
    @POST("v3/am/wx_authcode_unbind")
    Observable<BaseResponseV3<BaseResponese>> wxLoginUnbind();

    /**
     * 微信授权码绑定
     */
    @POST("v3/am/wx_authcode_bind")
    Observable<BaseResponseV3<BaseResponese>> wxAuthCodeBind();


    /**
     * 微信设备解绑
     */
    @POST("/v3/am/wx_device_unbind")
    Observable<BaseResponseV3<BaseResponese>> wxDeviceUnBind(@Body RequestBody body);


    /**
     * 查询云存储提示消息
     */

    @POST("/v3/banner/queryCsPromptMessage")
    Observable<CsPromptMessageResponse> queryCsPromptMessage(@Body RequestBody body);


    /**
     * 申请微信公众号授权
     */

    @POST("/v3/am/apply_wxpub_auth")
    Observable<ApplyWxPubAuthResponse> applyWxPubAuth(@Body RequestBody body);

    /**
     * 查询微信公众号绑定信息
     */

    @POST("/v3/am/query_wxpub_bindinfo")
    Observable<QueryWxPublicBindInfoResponse> queryWxPubBindInfo(@Body RequestBody body);

    /**
     * 获取广告
     */

    @POST("/v3/am/getAds")
    Observable<GetAdsResponse> getAds(@Body RequestBody body);

    /**
     * 获取授权码
     */
    @POST("/v3/oauth2/code")
    Observable<GetAuthCodeResponse> getAuthCode();

    /**
     * 分享设备
     */
    @POST("/v3/am/device_share")
    Observable<DeviceShareResponse> deviceShare(@Body RequestBody deviceShareBody);

    /**
     * 查询设备分享次数
     */
    @POST("/v3/am/device_share_count")
    Observable<BaseResponseV3<BaseResponese>> deviceShareCount(@Body RequestBody body);

    /**
     * 查询分享用户列表
     */

    @POST("/v3/am/query_device_share_users")
    Observable<QueryDeviceShareUsersResponse> queryDeviceShareUsers(@Body RequestBody body);

    /**
     * 设置推送呼叫账号
     */
    @POST("/v3/am/set_push_call_account")
    Observable<BaseResponseV3<BaseResponese>> setPushCallAccount(@Body RequestBody renwPhoneBean);

    /**
     * 解绑呼叫手机号
     */
    @POST("/v2/pay/callphone_unbind")
    Observable<NewBaseHeader> callPhoneUnbind(@Body RequestBody body);

    /**
     * 时光记录片生成接口
     */
    @POST("/v3/cs/create_timeshuttle")
    Observable<TimeAlumRsp> generateTimeAlbum(@Body RequestBody body);


    /**
     * 查询设备的AI产品
     */
    @POST("/v3/vas/queryDeviceAiProduct")
    Observable<AlgorithmInstallResponse> queryDeviceAiProduct(@Body RequestBody headerVasbyy);


    /**
     * 卸载算法
     */
    @POST("/v3/vas/algorithmUnloading")
    Observable<NewBaseHeader> deleteIntelligent(@Body RequestBody addVasBody);

    /**
     * 查询推荐算法
     */
    @POST("/v3/vas/queryDeviceAiProductRecommend")
    Observable<AlgorithmRecommendResponse> requestRecommendIntelligent(@Body RequestBody alogritRecommendSend);

    /**
     * 请求算法信息数据
     */
    @POST("/v3/vas/queryDeviceAlgorithmInfo")
    Observable<AlgorithmInfoResponse> requestIntelligentSettingInfo(@Body RequestBody alogritInfoSend);

    /**
     * 延长增值服务有效期
     */
    @POST("/v3/vas/extendVasValidity")
    Observable<ExtendValidityResponse> requestExtendValidity(@Body RequestBody alogritInfoSend);


    /**
     * 查询算法列表
     */
    @POST("/v3/am/aiMall/queryAlgorithmList")
    Observable<HomeIntelligentResponse> requestHomeIntelligentData(@Body RequestBody alogritHomeSend);

    /**
     * 检查算法是否安装
     */
    @POST("/v3/vas/checkAiInstall")
    Observable<IntelligentInstallCheckResponse> requestCheckAiInstall(@Body RequestBody installCheckSend);

    /**
     * 查询设备是否在线
     */
    @POST("/v3/vas/queryDeviceIsOnline")
    Observable<DeviceIsOnlineResponse> requestDeviceOnline(@Body RequestBody checkOnlineSend);

    /**
     * 设置算法安装状态
     */
    @POST("/v3/vas/setAiInstallStatus")
    Observable<NewBaseHeader> updateInstallResult(@Body RequestBody setDownloadProgressSend);

    /**
     * 查询用户算法项目
     */
    @POST("/v3/vas/queryMyAiProductWithDevices")
    Observable<MineIntelligentResponse> requestMineIntelligent(@Body RequestBody mineIntelligentSend);

    /**
     * 查询算法套餐
     */
    @POST("/v3/vas/getMyProductListForAi")
    Observable<ComboDetailsResponse> requestIntelligentCombo(@Body RequestBody mineIntelligentSend);

    /**
     * 检查算法升级项目
     */
    @POST("/v3/vas/queryExistUpgrade")
    Observable<CheckUpgradeIntelligentResponse> requestUpgradeIntelligent(@Body RequestBody upgradeSend);


    /**
     * 申请图片上传地址
     */
    @POST("/v3/am/apply_photo_upload_url")
    Observable<GetPhotoUrlRsp> applyPhotoUploadUrl(@Body RequestBody queryPhotoBeanSend);


    /**
     * 根据账号获取身份信息
     */
    @POST("/v3/oauth2/get_identity_by_account")
    Observable<GetIdentityByAccountResponse> getIdentityByAccount(@Body RequestBody WxLoginApiHeader);

    /**
     * 获取语音包上传地址
     */
    @POST("/v3/am/get_voice_packet_upload_url")
    Observable<VoicePacketUploadUrlResponse> getVoicePacketUploadUrl(@Body RequestBody getUrlbean);


    /**
     * 查询语音包列表
     */
    @POST("/v3/am/query_voice_packet")
    Observable<VoicePacketListResponse> getVoicePacketList(@Body RequestBody getQueryListOne);


    /**
     * 添加语音包
     */
    @POST("/v3/am/add_voice_packet")
    Observable<AddVoicePacketResponse> addVoicePacket(@Body RequestBody getCreatListAdd);


    /**
     * 删除语音包
     */
    @POST("/v3/am/del_voice_packet")
    Observable<BaseResponseV3<BaseResponese>> deleteVoicePacket(@Body RequestBody getDeleteListAdd);


    /**
     * 上报应用推送token
     */
    @POST("/v3/am/report_app_token")
    Observable<NewBaseHeader> reportAppToken(@Body RequestBody reportAppTokenBody);

    /**
     * 下载文件
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);

    /**
     * 下载公告
     */
    @Streaming
    @GET
    Observable<AnnouncementResponse> getAnnouncement(@Url String getVideoBody);

    /**
     * 获取banner列表
     */
    @POST("/api/pms/banner/v3/getList")
    Observable<GetBannerDetailResponse> getBannerDetails(@Body RequestBody getListBannerSend);

    /**
     * Takes the same body and returns the same GetBannerDetailResponse as getBannerDetails, but
     * posts to a different path on the banner service. Either call can therefore feed the same
     * parsing and display code.
     */
    @POST("/v3/banner/getBannerDetails")
    Observable<GetBannerDetailResponse> getOldBannerDetails(@Body RequestBody getListBannerSend);

    /**
     * 关闭banner
     */
    @POST("/api/pms/banner/v3/close")
    Observable<GetBannerDetailResponse> closeBanner(@Body RequestBody closeSend);

    /**
     * 获取banner开关
     */

    @POST("/v3/banner/getBannerSwitch")
    Observable<GetBannerSwitchResponse> getBannerSwitch(@Body RequestBody body);

    /**
     * 获取隐私政策地址
     */
    @POST("/v3/am/get_privacy_policyurl")
    Observable<PrivacyPolicyUrlResponse> getPrivacyPolicyurl(@Body RequestBody WxLoginApiHeader);

    /**
     * 获取云服务地址
     */
    @POST("/v3/am/get_ios_privacy_policy_url")
    Observable<CloudServerUrlResponse> getCloudServerUrl(@Body RequestBody serverUrlBody);

    /**
     * 查询激励套餐
     */
    @POST("/v3/vas/queryInspiritPackage")
    Observable<QueryInspiritPackageResponse> queryInspiritPackage(@Body RequestBody WxLoginApiHeader);

    /**
     * 查询设备外壳图片
     */
    @POST("/api/pms/deviceShell/v5/queryDeviceShellImg")
    Observable<QueryDeviceShellImgResponse> queryDeviceShellImg(@Body RequestBody serverUrlBody, @HeaderMap Map<String, String> headerMap);

    /**
     * 查询设备屏幕图片
     */
    @POST("/v3/am/query_device_screen_image")
    Observable<QueryDeviceScreenImageResponse> queryDeviceScreenImage(@Body RequestBody WxLoginApiHeader);

    /**
     * 查询设备在线状态
     */
    @POST("/v3/am/queryDeviceOnlineStatus")
    Observable<QueryDeviceOnlineStatusResponse> queryDeviceOnlineStatus(@Body RequestBody WxLoginApiHeader,
                                                                        @HeaderMap Map<String, String> headerMap);

    /**
     * 查询实名认证状态
     */
    @POST("/v3/fc/real_name_auth_status")
    Observable<CardInfoListResponse> realNameAuthStatus(@Body RequestBody WxLoginApiHeader);

    /**
     * 查询公告
     */
    @POST("/api/http-gw/notice/v3/query")
    Observable<NewAnnouncementResponse> getNewAnnouncement(@Body RequestBody NewannouncementData);

    /**
     * 查询营销弹窗信息
     */
    @POST("/v4/alg/model/queryMarketingOperationPopUpInfo")
    Observable<MarketingOperationPopUpInfoResp> queryMarketingOperationPopUpInfo(@Body RequestBody NewannouncementData);

    /**
     * Posts to a v2 push path and returns only NewBaseHeader, so the caller learns the outcome of
     * the report but gets no payload back.
     */
    @POST("/v2/push/report_call_info")
    Observable<NewBaseHeader> reportCallInfo(@Body RequestBody requestBody);


}
