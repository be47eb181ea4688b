package com.belvirex.biz_am.person_info;

import android.content.Context;
import android.content.Intent;

import com.belvirex.biz_am.reset_pwd.OnSetPasswordListener;
import com.belvirex.biz_am.reset_pwd.SetPasswordModel;
import com.belvirex.biz_am.reset_pwd.SetPasswordModelImpl;
import com.belvirex.biz_am.reset_pwd.SetPasswordView;

/**
 * Sets the new password through SetPasswordModelImpl and hands the result to the screen.
 */
public class SetPasswordPresenterImpl {
    private final SetPasswordView view;
    private final SetPasswordModel model = new SetPasswordModelImpl();

    public SetPasswordPresenterImpl(SetPasswordView view) {
        this.view = view;
    }

    /**
     * passPort: the intent with the account ("phone") and its verify code ("auth_code"); context:
     * the screen asking (the answers go to the view).
     */
    public void setPasswordClick(String password, boolean isForgetPassword, Intent passPort, Context context) {
        model.onSetPassword(password, isForgetPassword, passPort, new OnSetPasswordListener() {
            @Override
            public void onPleaseInputPassword() {
                view.onPleaseInputPassword();
            }

            @Override
            public void onSuccess(String result) {
                view.onSuccessShow(result);
            }

            @Override
            public void onFailed() {
                view.onFailed();
            }

            @Override
            public void onFailed(String result) {
                view.onFailed(result);
            }
        });
    }
}
