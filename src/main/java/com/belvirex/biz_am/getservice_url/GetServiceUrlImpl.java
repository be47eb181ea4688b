/*
 * Queries the server configuration for this app id and the account's region. When the answer names
 * a main API domain, the main Retrofit client is switched to the address built from it. A missing
 * or empty answer leaves the current address in place. isShakeUser posts only the V3 header to the
 * ad API client.
 */
package com.belvirex.biz_am.getservice_url;

import android.content.Context;
import android.text.TextUtils;

import com.belvirex.basic.data.prefs.EnvironmentConfig;
import com.belvirex.biz_am.AMApiV3;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.sdk.http.HttpConfig;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RetrofitManager;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.api.ServerApiService;
import com.belvirex.sdk.http.bean.DataResponse;
import com.belvirex.sdk.http.bean.GetServerUrlParams;
import com.belvirex.sdk.http.bean.ServerConfig;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.v3.ShakeUserResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Refreshes the app's server address: the main server's configuration (v1/server/config) for this
 * app and the account's region names the main API domain, which the main Retrofit client then uses
 * (a server chosen on the debug environment screen still wins). Also tells the ad server about the
 * signed-in user for the shake-user list.
 */
public class GetServiceUrlImpl {
    private static final String TAG = "GetServiceUrlImpl";

    /**
     * The context is not kept, and the instance holds no fields.
     */
    public GetServiceUrlImpl(Context context) {
    }

    public void getServiceUrl() {
        GetServerUrlParams params = new GetServerUrlParams();
        params.setAppId(CommonManager.sAppId);
        params.setRegion(AccountManager.getRegion());
        RxRequestUtils.request(RequestUtils.createMainApi(ServerApiService.class).getServerConfig(params),
                new DefaultRequestListener<DataResponse<ServerConfig>>() {
                    @Override
                    public void onSuccess(DataResponse<ServerConfig> response) {
                        // A null response, null data or an empty domain all end here without
                        // touching the configured server.
                        ServerConfig config = response == null ? null : response.getData();
                        String domain = config == null ? null : config.getMainApiDomain();
                        if (TextUtils.isEmpty(domain)) {
                            return;
                        }
                        // A trailing slash is added if it is missing before
                        // EnvironmentConfig.mainServerUrl builds the URL: a domain "d" becomes
                        // "d/", and "d/" passes unchanged.
                        String url = EnvironmentConfig.mainServerUrl(domain.endsWith("/") ? domain : domain + "/");
                        // The client is rebuilt only when the address actually changes, so
                        // repeated answers with the same domain cost nothing. The new URL is
                        // stored in HttpConfig before updateMainRetrofit is called.
                        if (!url.equals(HttpConfig.INSTANCE.getQaServerUrl())) {
                            LogUtils.i(TAG, "main server " + url);
                            HttpConfig.INSTANCE.setQaServerUrl(url);
                            RetrofitManager.INSTANCE.updateMainRetrofit();
                        }
                    }
                });
    }

    public void isShakeUser() {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header2());
        // The listener overrides nothing, so this code never reads the ShakeUserResponse beyond
        // DefaultRequestListener's own handling.
        RxRequestUtils.request(RequestUtils.createAdApi(AMApiV3.class).isShakeUser(RequestUtils.createRequestBody(params)),
                new DefaultRequestListener<ShakeUserResponse>() {
                });
    }
}
