/*
 * Sends the log-off request to AMApiV3.logoffAccount with the V3 header and the verify code, and
 * turns its three outcomes into LogoutAccountView calls: success, a server error code, or a
 * request that failed. The view is also the request's lifecycle owner when it implements
 * LifecycleOwner.
 */
package com.belvirex.biz_am.logout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_am.AMApiV3;
import com.belvirex.biz_am.login.callback.LogoutAccountView;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.BaseResponseV3;
import com.raldatro.lib_common_data.bean.v3.BaseResponese;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the signed-in account off at the app's server (logoff) with its verify code.
 */
public class LogoffAccountPresenterImpl implements LogOutAccountPresenter {
    private final LogoutAccountView view;

    public LogoffAccountPresenterImpl(LogoutAccountView view) {
        this.view = view;
    }

    @Override
    public void logoffAccount(String verifyCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header2());
        params.put("verify_code", verifyCode);
        // The view is passed as owner only when it is a LifecycleOwner; any other view gives a
        // null owner.
        LifecycleOwner owner = view instanceof LifecycleOwner ? (LifecycleOwner) view : null;
        RxRequestUtils.request(owner, RequestUtils.createMainApi(AMApiV3.class).logoffAccount(RequestUtils.createRequestBody(params)),
                new BusinessRequestListener<BaseResponseV3<BaseResponese>>() {
                    @Override
                    public void onSuccess(BaseResponseV3<BaseResponese> result) {
                        view.logOutSuccess();
                    }

                    @Override
                    public void onBusinessError(@NonNull String errorCode, @Nullable String errorMsg) {
                        // The view gets the server's code together with the text HttpResultUtilV3
                        // gives for it, and the server's errorMsg is not passed on. E_000_003
                        // therefore arrives as its code, for the view to test.
                        view.logOutFail(errorCode, HttpResultUtilV3.requestSuccessShow(errorCode, ""));
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        view.logOutError();
                    }
                });
    }
}
