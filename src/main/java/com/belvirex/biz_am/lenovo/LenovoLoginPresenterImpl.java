/*
 * Builds a lenovo_login request from the Lenovo token, phone number and package name, plus this
 * device's app version, model and system version. On success it stores the returned token, user id
 * and code as the signed-in account, then tells the view. Business failures and network failures
 * both reach the view as lenovoLoginFail with only the error code; the server's message is
 * dropped.
 */
package com.belvirex.biz_am.lenovo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.biz_am.AMApiV3;
import com.belvirex.biz_am.lenovo.callback.LenovoLoginView;
import com.belvirex.common.AccountManager;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.raldatro.lib_common_data.bean.v3.LenovoLoginRespnse;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in at the app's server (lenovo_login) with a Lenovo token and saves the session it opens.
 */
public class LenovoLoginPresenterImpl implements LenovoLoginPresenter {
    private final LenovoLoginView view;

    public LenovoLoginPresenterImpl(LenovoLoginView view) {
        this.view = view;
    }

    /** isLogin: the sign-in screen asks (the session is saved either way). */
    @Override
    public void lenovoLogin(String lenovoToken, String phoneNo, String packageName, boolean isLogin) {
        Map<String, Object> params = new HashMap<>();
        // Uses getV3Header1, whereas the other requests in this package use getV3Header2.
        params.put("header", HeaderHelper.getV3Header1());
        params.put("lenovo_token", lenovoToken);
        params.put("phone_no", phoneNo);
        params.put("package_name", packageName);
        params.put("app_version", AppUtil.getAppVersionName());
        params.put("phone_model", AppUtil.getPhoneModel());
        params.put("system_version", AppUtil.getSystemVersion());
        // isLogin is not put into the request, and nothing below reads it.
        RxRequestUtils.request(RequestUtils.createMainApi(AMApiV3.class).lenovoLogin(RequestUtils.createRequestBody(params)),
                new BusinessRequestListener<LenovoLoginRespnse>() {
                    @Override
                    public void onSuccess(LenovoLoginRespnse response) {
                        // Saved with phoneNo as the account and the response's token, user_id and
                        // code. The second and sixth arguments are empty strings and the fifth is
                        // false.
                        AccountManager.saveAccountInfo(phoneNo, "", response.getToken(), response.getUser_id(), false, "", response.getCode());
                        view.lenovoLoginSuccess();
                    }

                    @Override
                    public void onBusinessError(@NonNull String errorCode, @Nullable String errorMsg) {
                        view.lenovoLoginFail(errorCode);
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                        // The base onError runs first, and then the view gets the same callback as
                        // for a business error, so only the code tells the two apart.
                        super.onError(errorCode, errorMsg);
                        view.lenovoLoginFail(errorCode);
                    }
                });
    }
}
