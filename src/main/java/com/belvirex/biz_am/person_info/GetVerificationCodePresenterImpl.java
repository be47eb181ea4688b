/*
 * Builds the verify-code request with RegisterModelImpl, with a null password, and runs it bound
 * to the view when the view is a LifecycleOwner. Both request methods share the private request
 * step, so their results reach GetVerificationCodeView the same way: success, the text for a
 * server code, or the network error text.
 */
package com.belvirex.biz_am.person_info;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_am.registor.RegisterModelImpl;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.BaseResponseV3;
import com.raldatro.lib_common_data.bean.v3.BaseResponese;

import io.reactivex.Observable;

/**
 * Requests a verify code through RegisterModelImpl's get_verify_code; a server code is shown as its
 * text, a failed request as the network error.
 */
public class GetVerificationCodePresenterImpl implements GetVerificationCodePresenter {
    /** The captcha request's operate: the code is for the signed-in account (log-off, reminders). */
    private static final int OPERATE_ACCOUNT = 0;

    private final GetVerificationCodeView view;

    public GetVerificationCodePresenterImpl(GetVerificationCodeView view) {
        this.view = view;
    }

    @Override
    public void getVerificationCodeByEmail(String account, String registerMode) {
        // The password argument is null, so only the account and registerMode go with this
        // request.
        request(RegisterModelImpl.getInstance().getAuthCode(account, null, registerMode));
    }

    @Override
    public void getVerificationCodeByJiYan(String account, String lotNumber, String captchaOutput, String passToken, String genTime) {
        // operate is fixed at OPERATE_ACCOUNT (0), and the four GeeTest values go through
        // unchanged.
        request(RegisterModelImpl.getInstance().getAuthCodeByJiYan(account, null, OPERATE_ACCOUNT,
                lotNumber, captchaOutput, passToken, genTime));
    }

    private void request(Observable<BaseResponseV3<BaseResponese>> observable) {
        LifecycleOwner owner = view instanceof LifecycleOwner ? (LifecycleOwner) view : null;
        RxRequestUtils.request(owner, observable, new BusinessRequestListener<BaseResponseV3<BaseResponese>>() {
            @Override
            public void onSuccess(BaseResponseV3<BaseResponese> result) {
                view.getGetVerificationCodeSuccess();
            }

            @Override
            public void onBusinessError(@NonNull String errorCode, @Nullable String errorMsg) {
                // Unlike RetrievePasswordModelImpl and IdentifyPresenterImpl, this path gives
                // E_006_088 no special case. Every server code, that one too, reaches the view as
                // the text HttpResultUtilV3 gives for it.
                view.getGetVerificationCodeFail(HttpResultUtilV3.requestSuccessShow(errorCode, ""));
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                super.onError(errorCode, errorMsg);
                // A failed request shows the generic network error text rather than errorCode, so
                // the view cannot tell which failure happened.
                view.getGetVerificationCodeFail(HttpResultUtilV3.networkError());
            }
        });
    }
}
