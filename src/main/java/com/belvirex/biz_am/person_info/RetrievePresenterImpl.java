/*
 * Presenter for the forgotten-password flow: it forwards to a RetrievePasswordModelImpl it creates
 * itself and passes every answer on to RetrieveView. Sending a code relies on the model's
 * empty-account check. Checking a code first validates the account and the code's length here, and
 * only then calls the model.
 */
package com.belvirex.biz_am.person_info;

import android.content.Context;
import android.text.TextUtils;

import com.belvirex.biz_am.change_pwd.RetrievePasswordModel;
import com.belvirex.biz_am.registor.RetrieveView;

/**
 * Sends a verify code to an account and checks the code typed in, through RetrievePasswordModelImpl;
 * the check's failure text goes to the view's onSuccess like the sending's.
 */
public class RetrievePresenterImpl {
    static final int CODE_LENGTH = 6;

    private final RetrieveView view;
    private final RetrievePasswordModel model = new RetrievePasswordModelImpl();

    public RetrievePresenterImpl(RetrieveView view) {
        this.view = view;
    }

    /** context: the screen asking (the answers go to the view). */
    public void onRetrieveCode(String account, String registerMode, Context context) {
        model.onGetIdentifyingCode(account, registerMode, identifyListener());
    }

    public void onRetrieveCodeByJiyan(String account, int operate, String lotNumber, String captchaOutput,
                                      String passToken, String genTime, Context context) {
        model.onGetIdentifyingCodeByJiYan(account, operate, lotNumber, captchaOutput, passToken, genTime, identifyListener());
    }

    public void onCheckIdentifyCode(String account, String verifyCode) {
        // The checks run in order and stop at the first failure: empty account, then empty code,
        // then length. Example: "12345" (5 characters) and "1234567" (7) both end in
        // onMoreThanIdentifyCode, because the test is only that the length differs from 6.
        if (TextUtils.isEmpty(account)) {
            // Here the view's showPhoneIsEmpty is called. An empty account on the send path
            // instead reaches onPhoneIsEmpty through the model.
            view.showPhoneIsEmpty();
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            view.onLessThanIdentifyCode();
            return;
        }
        if (verifyCode.length() != CODE_LENGTH) {
            view.onMoreThanIdentifyCode();
            return;
        }
        model.onCheckIdentify(account, verifyCode, new RetrievePasswordModel.OnCheckIdentifyListener() {
            @Override
            public void onCheckSuccess() {
                view.onCheckIdentifySuccess();
            }

            @Override
            public void onFailed() {
                view.onFailed();
            }

            @Override
            public void onFailedResult(String errorMsg) {
                view.onSuccess(errorMsg);
            }
        });
    }

    /**
     * Builds a new listener for each request, and each callback forwards to the view method of the
     * same name.
     */
    private RetrievePasswordModel.OnIdentifyListener identifyListener() {
        return new RetrievePasswordModel.OnIdentifyListener() {
            @Override
            public void onPhoneIsEmpty() {
                view.onPhoneIsEmpty();
            }

            @Override
            public void onSuccess(String data) {
                view.onSuccess(data);
            }

            @Override
            public void onFailed() {
                view.onFailed();
            }
        };
    }
}
