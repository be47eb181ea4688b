/*
 * Acts as the callback for the LoginModelImpl singleton: each request method forwards to it and
 * passes this presenter as the listener. Each result goes to the view only while isViewAttached()
 * holds, so results that arrive after the view detaches are dropped. The username, password and
 * login failures and the verify-code prompt hide the progress indicator first. Both success
 * callbacks and the one-click failure leave the progress indicator to the view.
 */
package com.belvirex.biz_am.login;

import com.belvirex.basic.arch.mvp.AbstractPresenter;
import com.belvirex.biz_am.login.callback.ILoginView;
import com.raldatro.lib_common_data.bean.v3.OneClickRegisterResponse;

/**
 * Runs the sign-in requests of LoginModelImpl for a screen and hands their results to it.
 */
public class LoginPresenterImpl extends AbstractPresenter<ILoginView>
        implements ILoginPresenter, OnLoginFinishedListener, OnRegisterOneclickListener {

    /** The login screen's type: there, a first login on a new device goes on to a verify code. */
    public static final String TYPE_LOGIN_PAGE = "1";

    /**
     * True for every type except TYPE_LOGIN_PAGE, including null: "1" gives false, and the
     * one-argument constructor's null gives true. It is fixed at construction and sent with every
     * login.
     */
    private final boolean isSetPasswordActivity;

    /** For the screens that sign in after a verify code, a new password or a binding. */
    public LoginPresenterImpl(ILoginView view) {
        this(view, null);
    }

    public LoginPresenterImpl(ILoginView view, String type) {
        // The view is attached before any request can start, so even the first callback finds it.
        attachView(view);
        isSetPasswordActivity = !TYPE_LOGIN_PAGE.equals(type);
    }

    @Override
    public void login(String account, String password, String regionCode) {
        // A plain login passes null in the token slot, while loginCode puts the user's verify code
        // there.
        LoginModelImpl.getInstance().login(account, password, regionCode, this, null, isSetPasswordActivity);
    }

    @Override
    public void loginCode(String account, String password, String regionCode, String verifyCode) {
        LoginModelImpl.getInstance().login(account, password, regionCode, this, verifyCode, isSetPasswordActivity);
    }

    @Override
    public void registerOneclick(String phoneToken, String regionCode) {
        // The arguments do not match ILoginModel's parameter names: the phone token goes into the
        // account slot and the region code into the password slot.
        LoginModelImpl.getInstance().registerOneclick(phoneToken, regionCode, this);
    }

    @Override
    public void onUsernameError() {
        if (isViewAttached()) {
            mView.hideProgress();
            mView.setUsernameError();
        }
    }

    @Override
    public void onPasswordError() {
        if (isViewAttached()) {
            mView.hideProgress();
            mView.setPasswordError();
        }
    }

    @Override
    public void onSuccess() {
        if (isViewAttached()) {
            mView.onLoginSuccess();
        }
    }

    @Override
    public void onLoginFailure() {
        if (isViewAttached()) {
            mView.hideProgress();
            mView.onLoginFailure();
        }
    }

    @Override
    public void onLoginFailureResult(String result, String errorCode) {
        if (isViewAttached()) {
            mView.hideProgress();
            mView.onLoginFailureResult(result, errorCode);
        }
    }

    @Override
    public void onCodeSuccess(int code) {
        // The code value is not passed on, so the view only learns that a verify code is needed.
        if (isViewAttached()) {
            mView.hideProgress();
            mView.onLoginCodeSuccess();
        }
    }

    @Override
    public void onRegisterOneclickSuccess(OneClickRegisterResponse response) {
        if (isViewAttached()) {
            mView.onRegisterOneclickSuccess(response);
        }
    }

    @Override
    public void onRegisterOneclickFailureResult(String result, String errorCode) {
        if (isViewAttached()) {
            // Unlike the login failures, this one-click failure does not hide the progress
            // indicator first.
            mView.onRegisterOneclickFailureResult(result, errorCode);
        }
    }
}
