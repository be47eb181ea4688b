/*
 * Runs a sign-in-by-code screen: the account name and password arrive as intent extras, the user
 * requests a verification code and types it, and the code goes with those extras to the login
 * presenter. Numbers that ZhengZeUtil.isMobile accepts first pass a web captcha in
 * mVerificationCodeView, whose listener then asks the retrieve presenter for the code; other
 * numbers ask it directly. Both presenters answer through the callbacks here. onSuccess starts a
 * countdown that keeps the get-code button locked, and isTimeDown stops onTextChanged from
 * unlocking it early. A successful login opens the device list and closes this screen.
 */
package com.belvirex.qiaoanzhilian.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvirex.basic.app.BasicApplication;
import com.belvirex.biz_am.login.ILoginPresenter;
import com.belvirex.biz_am.login.LoginPresenterImpl;
import com.belvirex.biz_am.login.callback.ILoginView;
import com.belvirex.biz_am.person_info.RetrievePresenterImpl;
import com.belvirex.biz_am.registor.RetrieveView;
import com.belvirex.biz_am.util.CommonToast;
import com.belvirex.biz_dm.util.TimeDownUtil;
import com.belvirex.common.CommonManager;
import com.belvirex.common.util.VerificationCodeUtils;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.lib_common_ui.callback.VerificationCodeListener;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.ClearEditText;
import com.belvirex.lib_common_ui.view.VerificationCodeView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.v3.OneClickRegisterResponse;

public class NewDeviceLoginActivity extends BelvirexBaseActivity implements RetrieveView, TextWatcher, ILoginView {

    /**
     * Read again from the username view on each get-code or next click; the captcha listener uses
     * this stored value later, so it holds the number from the most recent click.
     */
    private String mPhoneNumber;
    /**
     * Taken from the "password" intent extra and passed unchanged to loginCode; it is null when
     * the extra is absent.
     */
    private String mPassword;
    private String mIdCode;

    public TextView tv_retrieve_get_code;
    public TextView tv_retrieve_next_button;
    public ClearEditText et_get_code;

    public AppCompatTextView tv_username;
    /**
     * True while the resend countdown runs: it is set on each tick and cleared on finish, and it
     * keeps onTextChanged from re-enabling the get-code button mid-countdown.
     */
    public boolean isTimeDown = false;

    private RetrievePresenterImpl mRetrievePresenter;
    private ILoginPresenter mPresenter;

    private TimeDownUtil timeDownUtils;

    private VerificationCodeView mVerificationCodeView;

    /**
     * Time of the previous get-code click in milliseconds; isFastClick compares it against
     * MIN_CLICK_DELAY_TIME.
     */
    private long lastClickTime;
    private final int MIN_CLICK_DELAY_TIME = 1000;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_device_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarImage();
        // The retrieve presenter asks for verification codes and the login presenter submits the
        // code to sign in; both report back through this activity's view callbacks.
        mRetrievePresenter = new RetrievePresenterImpl(this);

        mPresenter = new LoginPresenterImpl(this);
        initView();
    }

    private void initView() {

        tv_retrieve_get_code = (TextView) findViewById(R.id.tv_retrieve_get_code);
        tv_retrieve_next_button = (TextView) findViewById(R.id.tv_retrieve_next_button);
        tv_username = (AppCompatTextView) findViewById(R.id.tv_username);
        et_get_code = (ClearEditText) findViewById(R.id.et_get_code);

        mVerificationCodeView = findViewById(R.id.web_view_code);

        Intent intent = getIntent();
        String username = intent.getStringExtra("username");
        mPassword = intent.getStringExtra("password");
        // The username view is only ever filled from this extra. If the extra is missing, the
        // field stays empty and onTextChanged then keeps both buttons disabled.
        if (username != null) {
            tv_username.setText(username);
        }
        et_get_code.addTextChangedListener(this);

        et_get_code.hideCloseImage();

        tv_retrieve_get_code.setOnClickListener(v -> onGetIdentifyingCodeClick());

        tv_retrieve_next_button.setOnClickListener(v -> onNext());
        // The next button stays disabled until onTextChanged sees a username and at least 6 code
        // characters. This comes after setOnClickListener, which makes the view clickable again.
        tv_retrieve_next_button.setClickable(false);
        findViewById(R.id.rl_click_back).setOnClickListener(v -> onBack());

    }

    /**
     * Unlocks the get-code button after a captcha cancellation or page error. For this button,
     * selected marks the locked look and is always paired with setClickable(false).
     */
    private void resetGetVerificationBtn() {
        try {
            if (tv_retrieve_get_code != null) {
                tv_retrieve_get_code.setClickable(true);
                tv_retrieve_get_code.setSelected(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 隐藏加载中
     */
    @Override
    public void hideProgress() {
        dismissLoading();
    }

    public void onBack() {
        finish();
    }


    /**
     * Runs on each edit of the code field. The get-code button depends only on the username, and
     * only while no countdown runs. The next button needs a non-empty username and a trimmed code
     * of at least 6 characters: "12345" keeps it off, while "123456" turns it on. Unlike the
     * get-code button, the next button is selected when it is enabled.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (!isTimeDown) {
            if (TextUtils.isEmpty(tv_username.getText().toString().trim()))
            {
                tv_retrieve_get_code.setClickable(false);
                tv_retrieve_get_code.setSelected(true);
            } else
            {
                tv_retrieve_get_code.setClickable(true);
                tv_retrieve_get_code.setSelected(false);
            }
        }

        if (!TextUtils.isEmpty(tv_username.getText().toString().trim()) && et_get_code.getText().toString().trim().length() >= 6)
        {
            tv_retrieve_next_button.setClickable(true);
            tv_retrieve_next_button.setSelected(true);
        } else
        {
            tv_retrieve_next_button.setClickable(false);
            tv_retrieve_next_button.setSelected(false);
        }

    }

    /**
     * Does nothing unless CommonToast.checkPhone accepts the number, and isFastClick rate-limits
     * it. Mobile numbers load the captcha page behind a loading dialog, which onWebPageFinish or
     * onWebReceivedError closes; other numbers request the code straight away. Either way the
     * button stays locked until a callback or the countdown unlocks it.
     */
    public void onGetIdentifyingCodeClick() {
        mPhoneNumber = tv_username.getText().toString().trim();

        if (CommonToast.checkPhone(mPhoneNumber))
        {
            if (isFastClick()) {
                if (ZhengZeUtil.isMobile(mPhoneNumber)) {
                    String json = VerificationCodeUtils.getVerificationCodeJson(mPhoneNumber, "0", 1);
                    LoadingDialog.show(this, LoadingConfig.create(getString(R.string.loading), false));
                    mVerificationCodeView.loadWebView(json, verificationCodeListener);
                } else {
                    mRetrievePresenter.onRetrieveCode(mPhoneNumber, "0", this);
                }
                tv_retrieve_get_code.setClickable(false);
                tv_retrieve_get_code.setSelected(true);
            } else {
                ToastUtil.showShort(R.string.click_too_fast);
            }
        }
    }

    private final VerificationCodeListener verificationCodeListener = new VerificationCodeListener() {
        @Override
        public void onWebPageStart() {
            mVerificationCodeView.setVisibility(View.VISIBLE);
        }

        @Override
        public void cancelVerificationCode(int status, int code, String desc, String lotNumber, String captchaOutput, String passToken, String genTime) {
            mVerificationCodeView.setVisibility(View.GONE);
            if (status == 0 && !TextUtils.isEmpty(mPhoneNumber)) {
                mRetrievePresenter.onRetrieveCodeByJiyan(mPhoneNumber, 1, lotNumber, captchaOutput, passToken, genTime, NewDeviceLoginActivity.this);
            } else {
                resetGetVerificationBtn();
            }
        }

        @Override
        public void getVerificationCode(String code, String desc) {
            mVerificationCodeView.setVisibility(View.GONE);
            if (code.equals("0")) {
                onSuccess("0");
            } else if (code.equals("-1")) {
                onFailed();
            } else {
                onSuccess(desc);
            }

        }

        @Override
        public void onWebPageFinish() {
            dismissLoading();
        }

        @Override
        public void onWebReceivedError() {
            mVerificationCodeView.setVisibility(View.GONE);
            dismissLoading();
            resetGetVerificationBtn();
        }
    };

    @Override
    public void onLessThanIdentifyCode() {
        ToastUtil.showShort(getResources().getString(R.string.please_enter_verification_code));
    }

    @Override
    public void onMoreThanIdentifyCode() {
        ToastUtil.showShort(getResources().getString(R.string.toast_please_input_6_code));
    }

    /**
     * Reads the number and code again. If checkPhone accepts the number, it submits them with the
     * stored password and the app package name; the result arrives in onLoginSuccess or the
     * failure callbacks.
     */
    public void onNext() {
        mPhoneNumber = tv_username.getText().toString().trim();
        mIdCode = et_get_code.getText().toString().trim();

        if (CommonToast.checkPhone(mPhoneNumber))
        {
            showLoading(getString(R.string.loading_please_wait));
            mPresenter.loginCode(mPhoneNumber, mPassword, getPackageName(),mIdCode);
        }
    }

    /**
     * The captcha listener also routes code "-1" here, so this path has to close the loading
     * dialog and unlock the button itself.
     */
    @Override
    public void onFailed() {
        try {
            if (tv_retrieve_get_code != null) {
                tv_retrieve_get_code.setClickable(true);
                tv_retrieve_get_code.setSelected(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissLoading();
        ToastUtil.showShort(getResources().getString(R.string.toast_get_data_failed));
    }

    @Override
    public void onSuccess(final String data) {
        if (data.equals("0") || data.equals(getResources().getString(R.string.toast_success_get_code))) {
            timeDownUtils = TimeDownUtil.getInstance();
            timeDownUtils.onTimeStart(120, 1, new TimeDownUtil.TimeListenerCallBack() {

                @Override
                public void onTimeTick(long millisUntilFinished) {
                    if (tv_retrieve_get_code != null) {
                        isTimeDown = true;
                        tv_retrieve_get_code.setClickable(false);
                        tv_retrieve_get_code.setSelected(true);
                        tv_retrieve_get_code.setText(getString(R.string.resend) + millisUntilFinished + "S");
                    }
                }

                @Override
                public void onTimeFinish() {


                    if (tv_retrieve_get_code != null) {
                        isTimeDown = false;
                        tv_retrieve_get_code.setClickable(true);
                        tv_retrieve_get_code.setSelected(false);
                        tv_retrieve_get_code.setText(getString(R.string.resend));
                    }
                }
            });
            ToastUtil.showShort(getResources().getString(R.string.toast_success_get_code));
        }else{
            if (tv_retrieve_get_code != null) {
                tv_retrieve_get_code.setClickable(true);
                tv_retrieve_get_code.setSelected(false);
            }
            ToastUtil.showShort(data);
        }
        dismissLoading();
    }

    @Override
    public void onPhoneIsEmpty() {
        ToastUtil.showShort(getResources().getString(R.string.toast_please_input_phone_number));
    }

    @Override
    public void showError() {

    }

    @Override
    public void onNextStepSuccess() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showPhoneIsEmpty() {
        ToastUtil.showShort(getResources().getString(R.string.toast_phone_is_empty));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the countdown started in onSuccess, if one was started, and drops the reference.
        if (timeDownUtils != null) {
            timeDownUtils.onTimeDestroy();
            timeDownUtils = null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void showProgress() {
        showLoading(getResources().getString(R.string.loging_please_wait));
    }

    @Override
    public void navigateToDeviceList() {
        dismissLoading();
        Intent intent = new Intent(this, NewMainDeviceListActivity.class);
        startActivity(intent);
    }


    @Override
    public void setUsernameError() {
        ToastUtil.showShort(getResources().getString(R.string.user_name_error));
    }

    @Override
    public void setPasswordError() {
        ToastUtil.showShort(getResources().getString(R.string.password_error));
    }

    @Override
    public void onLoginSuccess() {
        // Opens the device list, then runs CommonManager.init with the application context, then
        // finishes so that back does not return here.
        navigateToDeviceList();
        CommonManager.init(BasicApplication.getAppContext());
        finish();
    }

    @Override
    public void onLoginCodeSuccess() {

    }

    @Override
    public void onLoginFailure() {
        onLoginFailureResult(getResources().getString(R.string.login_fail), "");
    }

    @Override
    public void onLoginFailureResult(String failedReason, String errorCode) {
        dismissLoading();
        if (!TextUtils.isEmpty(failedReason)){
            if (failedReason.contains("400")){
                ToastUtil.showLong(getString(R.string.plz_modify_system_time_and_try_again));
                return;
            }else if (failedReason.contains("500")){
                ToastUtil.showLong(getString(R.string.check_phone_network_and_try_again));
                return;
            }
        }
        ToastUtil.showToast(failedReason);
    }

    @Override
    public void onRegisterOneclickSuccess(OneClickRegisterResponse login) {

    }

    @Override
    public void onRegisterOneclickFailureResult(String failedReason, String errorCode) {

    }

    @Override
    public void checkAccountRegisterStatusSuccess() {

    }

    @Override
    public void checkAccountRegisterStatusFailure(String msg) {

    }

    @Override
    public void onCheckIdentifySuccess() {
        dismissLoading();

    }

    //用户快速点击
    public boolean isFastClick() {
        // Returns true only when at least MIN_CLICK_DELAY_TIME ms have passed since the previous
        // call, and records every call, accepted or not. Calls at 5000, 5500 and 6200 ms: the
        // first passes and the second fails after 500 ms. The third also fails, since only 700 ms
        // have passed since the rejected second call.
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = currentClickTime;
        return flag;
    }
}
