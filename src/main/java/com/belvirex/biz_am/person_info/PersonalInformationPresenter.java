/*
 * Sends a logout to AMApiV3.logout for the given user id and token and reports the result to
 * PersonalInformationView. A server error and a failed request both end in onLogoutFailed with the
 * code, so the view tells them apart only by that code.
 */
package com.belvirex.biz_am.person_info;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_am.AMApiV3;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.BaseResponseV3;
import com.raldatro.lib_common_data.bean.v3.BaseResponese;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs the account out at the app's server; the view hears success or the failure's code.
 */
public class PersonalInformationPresenter {
    private static final String TAG = "PersonalInformationPresenter";
    private final PersonalInformationView view;

    public PersonalInformationPresenter(PersonalInformationView view) {
        this.view = view;
    }

    /** The header carries the given user id and token (those of the session being closed). */
    public void logout(String userId, String token) {
        // The V3 header is fetched first and user_id and token are then put into it, so these two
        // values replace whatever the header held under those keys.
        Map<String, Object> header = HeaderHelper.getV3Header2();
        header.put("user_id", userId);
        header.put("token", token);
        Map<String, Object> params = new HashMap<>();
        params.put("header", header);
        // The view owns the request only when it is a LifecycleOwner. PersonalInformationViewImpl
        // is not one, so its logouts run with a null owner.
        LifecycleOwner owner = view instanceof LifecycleOwner ? (LifecycleOwner) view : null;
        RxRequestUtils.request(owner, RequestUtils.createMainApi(AMApiV3.class).logout(RequestUtils.createRequestBody(params)),
                new BusinessRequestListener<BaseResponseV3<BaseResponese>>() {
                    @Override
                    public void onSuccess(BaseResponseV3<BaseResponese> result) {
                        view.onLogoutSuccess();
                    }

                    @Override
                    public void onBusinessError(@NonNull String errorCode, @Nullable String errorMsg) {
                        // Only the server-error path logs here, with both the code and the
                        // message. The view still gets just the code, for example E_000_003 for a
                        // token that is no longer valid.
                        LogUtils.e(TAG, "logout " + errorCode + " " + errorMsg);
                        view.onLogoutFailed(errorCode);
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        view.onLogoutFailed(errorCode);
                    }
                });
    }
}
