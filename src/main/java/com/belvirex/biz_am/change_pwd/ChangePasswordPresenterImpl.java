/*
 * Validates a password change and then sends it to the account API, passing each outcome to the
 * ChangePasswordView it was built with. A validation failure stops before any network call. The
 * server's token-error code has its own view callback. Every other business failure or network
 * failure becomes a display text passed to onChangeFailed.
 */
package com.belvirex.biz_am.change_pwd;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_am.AMApiV3;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.BaseResponseV3;
import com.raldatro.lib_common_data.bean.v3.BaseResponese;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the signed-in account's password (modify_password) after checking the input: the account,
 * then both passwords, then the new one's length (6 to 20).
 */
public class ChangePasswordPresenterImpl {
    /**
     * Compared with equals against the server's error code, and any other code falls through to
     * the generic onChangeFailed path.
     */
    static final String TOKEN_ERROR = "E_000_003";
    /**
     * Both bounds are inclusive: a new password of 6 or 20 characters passes, and one of 5 or 21
     * characters is rejected.
     */
    static final int MIN_LENGTH = 6;
    static final int MAX_LENGTH = 20;

    private final ChangePasswordView view;

    public ChangePasswordPresenterImpl(ChangePasswordView view) {
        this.view = view;
    }

    /** context: the screen asking (the answers go to the view). */
    public void onChangePassword(String account, String oldPassword, String newPassword, Context context) {
        if (TextUtils.isEmpty(account)) {
            view.onShowPhoneIsEmpty();
            return;
        }
        // The old password is checked only for emptiness, because the length rule below applies to
        // the new password alone.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            view.onShowPasswordIsEmpty();
            return;
        }
        if (newPassword.length() < MIN_LENGTH || newPassword.length() > MAX_LENGTH) {
            view.onPasswordLengthError();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header2());
        // The server gets exactly one of the two keys: phone_no when ZhengZeUtil.isMobile accepts
        // the account, otherwise email.
        if (ZhengZeUtil.isMobile(account)) {
            params.put("phone_no", account);
        } else {
            params.put("email", account);
        }
        params.put("old_password", oldPassword);
        params.put("new_password", newPassword);
        // The view is passed as the lifecycle owner only if it implements LifecycleOwner;
        // otherwise RxRequestUtils receives null.
        LifecycleOwner owner = view instanceof LifecycleOwner ? (LifecycleOwner) view : null;
        RxRequestUtils.request(owner, RequestUtils.createMainApi(AMApiV3.class).modifyPassword(RequestUtils.createRequestBody(params)),
                new BusinessRequestListener<BaseResponseV3<BaseResponese>>() {
                    @Override
                    public void onSuccess(BaseResponseV3<BaseResponese> result) {
                        view.onChangeSuccess(HttpResultUtilV3.changePwdSuccess());
                    }

                    @Override
                    public void onBusinessError(@NonNull String errorCode, @Nullable String errorMsg) {
                        if (TOKEN_ERROR.equals(errorCode)) {
                            view.onTokenError();
                        } else {
                            // The server's errorMsg is ignored, and the display text is derived
                            // from the error code alone.
                            view.onChangeFailed(HttpResultUtilV3.requestSuccessShow(errorCode, ""));
                        }
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                        // The base listener's onError runs first, and then the view gets the same
                        // network-error text whatever errorCode was.
                        super.onError(errorCode, errorMsg);
                        view.onChangeFailed(HttpResultUtilV3.networkError());
                    }
                });
    }
}
