/*
 * Declares Retrofit POST endpoints that each take a caller-built RequestBody and return an RxJava
 * Observable. The vas_page check and the app and device upgrade-task queries are wrapped in
 * BaseResponseV2. The upgrade-config and privacy-policy URL calls are read without that wrapper.
 */
package com.belvirex.biz;

import com.belvirex.biz.app_update.AppUpdateResponse;
import com.belvirex.biz.app_update.PrivacyPolicyUrlResponse;
import com.belvirex.common.bean.FirmwareUpdateResponse;
import com.belvirex.common.bean.v2.pay.VasPageRespone;
import com.raldatro.lib_common_data.bean.BaseResponseV2;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MainApiV2 {
    /**
     * This path has no leading slash, so it resolves under the base URL's path. The leading-slash
     * paths below resolve from the host root instead.
     */
    @POST("v2/pay/vas_page")
    Observable<BaseResponseV2<VasPageRespone>> checkVasPage(@Body RequestBody requestBody);

    //查询app更新
    @POST("/v2/dm/query_app_upgrade_task")
    Observable<BaseResponseV2<AppUpdateResponse>> checkAppUpdate(@Body RequestBody requestBody);

    //查询设备固件更新
    @POST("/v2/dm/query_device_upgrade_task")
    Observable<BaseResponseV2<FirmwareUpdateResponse>> checkDeviceUpdate(@Body RequestBody requestBody);

    @POST("/api/do/deviceUpgrade/v3/getUpgradeConfig")
    Observable<FirmwareUpdateResponse> getUpgradeConfig(@Body RequestBody requestBody);

    @POST("/v3/am/get_privacy_policyurl")
    Observable<PrivacyPolicyUrlResponse> getPrivacyPolicyurl(@Body RequestBody requestBody);
}
