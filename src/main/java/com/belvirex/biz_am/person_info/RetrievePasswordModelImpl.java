/*
 * Implements the forgotten-password model: sending a verify code (plain or with GeeTest values),
 * checking a typed code, and asking whether an account is registered. Each method builds or takes
 * an RxJava request, runs it with no lifecycle owner, and maps the outcome onto the given
 * listener. Code sending and checking share showText for server codes, while the registration
 * check hands on raw codes.
 */
package com.belvirex.biz_am.person_info;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.biz_am.AMApiV3;
import com.belvirex.biz_am.change_pwd.RetrievePasswordModel;
import com.belvirex.biz_am.registor.RegisterModelImpl;
import com.belvirex.common.bean.v3.CheckVerifyCodeResponse;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.BaseResponseV3;
import com.raldatro.lib_common_data.bean.v3.BaseResponese;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * The forgotten-password requests at the app's server. A server code is handed on as its text,
 * except E_006_088 (a slider check is needed), which is handed on as the code itself.
 */
public class RetrievePasswordModelImpl implements RetrievePasswordModel {
    /**
     * showText compares with the constant first, so a null errorCode falls through to the text
     * lookup instead of throwing.
     */
    static final String NEED_SLIDER_CHECK = "E_006_088";

    @Override
    public void onGetIdentifyingCode(String account, String registerMode, OnIdentifyListener listener) {
        // An empty or null account stops here with onPhoneIsEmpty, and no request is made.
        if (TextUtils.isEmpty(account)) {
            listener.onPhoneIsEmpty();
            return;
        }
        sendCode(RegisterModelImpl.getInstance().getAuthCode(account, null, registerMode), listener);
    }

    @Override
    public void onGetIdentifyingCodeByJiYan(String account, int operate, String lotNumber, String captchaOutput,
                                            String passToken, String genTime, OnIdentifyListener listener) {
        if (TextUtils.isEmpty(account)) {
            listener.onPhoneIsEmpty();
            return;
        }
        sendCode(RegisterModelImpl.getInstance().getAuthCodeByJiYan(account, null, operate, lotNumber,
                captchaOutput, passToken, genTime), listener);
    }

    private void sendCode(Observable<BaseResponseV3<BaseResponese>> observable, OnIdentifyListener listener) {
        RxRequestUtils.request(observable, new BusinessRequestListener<BaseResponseV3<BaseResponese>>() {
            @Override
            public void onSuccess(BaseResponseV3<BaseResponese> result) {
                // onSuccess carries "0" for a sent code, and onBusinessError also delivers a
                // server code's text through onSuccess. The listener has to read the value to know
                // which case it has. Only a failed request goes to onFailed.
                listener.onSuccess("0");
            }

            @Override
            public void onBusinessError(@NonNull String errorCode, @Nullable String errorMsg) {
                listener.onSuccess(showText(errorCode));
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                super.onError(errorCode, errorMsg);
                listener.onFailed();
            }
        });
    }

    @Override
    public void onCheckIdentify(String account, String verifyCode, OnCheckIdentifyListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header1());
        // The account is sent as phone_no when ZhengZeUtil.isMobile accepts it and as email
        // otherwise. This method has no empty check, so an empty account is also sent, under
        // whichever key isMobile picks.
        if (ZhengZeUtil.isMobile(account)) {
            params.put("phone_no", account);
        } else {
            params.put("email", account);
        }
        params.put("verify_code", verifyCode);
        RxRequestUtils.request(RequestUtils.createMainApi(AMApiV3.class).checkVerifyCode(RequestUtils.createRequestBody(params)),
                new BusinessRequestListener<BaseResponseV3<CheckVerifyCodeResponse>>() {
                    @Override
                    public void onSuccess(BaseResponseV3<CheckVerifyCodeResponse> result) {
                        listener.onCheckSuccess();
                    }

                    @Override
                    public void onBusinessError(@NonNull String errorCode, @Nullable String errorMsg) {
                        // A server code goes to onFailedResult as showText's result: E_006_088
                        // arrives as the bare code and any other code as its text.
                        listener.onFailedResult(showText(errorCode));
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        listener.onFailed();
                    }
                });
    }

    @Override
    public void checkAccountRegisterStatus(String account, OncheckAccountRegister listener) {
        RxRequestUtils.request(RegisterModelImpl.getInstance().checkAccountRegisterStatus(account),
                new BusinessRequestListener<BaseResponseV3<BaseResponese>>() {
                    @Override
                    public void onSuccess(BaseResponseV3<BaseResponese> result) {
                        listener.checkAccountRegisterStatusSuccess();
                    }

                    @Override
                    public void onBusinessError(@NonNull String errorCode, @Nullable String errorMsg) {
                        // Both failure paths hand on the raw errorCode untranslated, so to the
                        // listener a server code and a failed request differ only in the code's
                        // value.
                        listener.checkAccountRegisterStatusFailure(errorCode);
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        listener.checkAccountRegisterStatusFailure(errorCode);
                    }
                });
    }

    /**
     * Example: showText("E_006_088") returns "E_006_088". Any other code returns
     * HttpResultUtilV3.requestSuccessShow(code, "").
     */
    static String showText(String errorCode) {
        return NEED_SLIDER_CHECK.equals(errorCode) ? errorCode : HttpResultUtilV3.requestSuccessShow(errorCode, "");
    }
}
