/*
 * Chains two asynchronous steps. First it requests an OAuth code, sending the signed-in header,
 * the Ali client id from AppConfigCenter and the package name. Then, only inside that request's
 * success callback and only for a non-empty code, it calls AliAccountHelper.authCodeLogin. If the
 * server request itself fails, DefaultRequestListener's own handling applies, because this class
 * does not override it.
 */
package com.belvirex.biz_am.login;

import android.text.TextUtils;

import com.belvirex.biz_am.AMApiV3;
import com.belvirex.biz_am.ali.AliAccountHelper;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.config.AppConfigCenter;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.v3.GetAuthCodeResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the app's server (oauth2/code) for a code for the signed-in account and signs in to the Ali
 * IoT platform with it; the outcome is only logged.
 */
public class GetAuthCodeLoginPresenterImpl implements GetAuthCodeLoginPresenter {
    private static final String TAG = "GetAuthCodeLoginPresenterImpl";

    @Override
    public void getAuthCodeAliLogin(String packageName) {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header2());
        params.put("client_id", AppConfigCenter.getAliLvClientId());
        params.put("package_name", packageName);
        RxRequestUtils.request(RequestUtils.createMainApi(AMApiV3.class).getAuthCode(RequestUtils.createRequestBody(params)),
                new DefaultRequestListener<GetAuthCodeResponse>() {
                    @Override
                    public void onSuccess(GetAuthCodeResponse response) {
                        // A null response and an empty code are treated alike: no Ali login is
                        // attempted, so this call leaves any existing platform session untouched.
                        if (response == null || TextUtils.isEmpty(response.getCode())) {
                            LogUtils.e(TAG, "no auth code");
                            return;
                        }
                        // Runs on the server request's callback, so the Ali sign-in can only begin
                        // after the code has arrived.
                        AliAccountHelper.authCodeLogin(response.getCode(), new AliAccountHelper.AuthCodeLoginCallback() {
                            @Override
                            public void onLoginSuccess() {
                                LogUtils.i(TAG, "ali login success");
                            }

                            @Override
                            public void onLoginFailed(String msg) {
                                // msg is only the Ali SDK's error text; its numeric code was
                                // already logged inside AliAccountHelper.
                                LogUtils.e(TAG, "ali login failed: " + msg);
                            }
                        });
                    }
                });
    }
}
