/*
 * Runs the verification-code step of sign-up: the user types the code sent to the account passed
 * in the launching intent, and the activity submits it with the username and password from that
 * intent. Three presenters report back through the view callbacks below. Without a "wx_auth_code"
 * extra, a successful registration opens a login screen. With that extra, registration chains into
 * login, then a bind of that code, and lands on the device list. A 120-second CountDownTimer locks
 * the resend control. Resending goes through the web verification view for mobile numbers and
 * straight to the presenter otherwise.
 */
package com.belvirex.qiaoanzhilian.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvirex.biz_am.login.LoginPresenterImpl;
import com.belvirex.biz_am.login.callback.ILoginView;
import com.belvirex.biz_am.registor.IIdentifyPresenter;
import com.belvirex.biz_am.registor.IIdentifyView;
import com.belvirex.biz_am.registor.IdentifyPresenterImpl;
import com.belvirex.biz_am.wx.WxAuthCodeBindPresenterImpl;
import com.belvirex.biz_am.wx.callback.WxAuthCodeBindView;
import com.belvirex.common.CommonManager;
import com.belvirex.common.util.VerificationCodeUtils;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.lib_common_ui.callback.VerificationCodeListener;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.VerificationCodeView;
import com.belvirex.lib_common_ui.view.VerifyCodeView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.LenovoLoginActivity;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.v3.OneClickRegisterResponse;

public class IdentifyCodeActivity extends BelvirexBaseActivity<IdentifyPresenterImpl> implements IIdentifyView, WxAuthCodeBindView, ILoginView {
    /**
     * Set true only in onRegisterSuccess. If a later step on the wx_auth_code path fails, pressing
     * the button again calls login instead of registering the same account a second time.
     */
    public boolean isRegister = false;
    public TextView tv_register_button;
    public VerifyCodeView vf_code_view;
    public TextView phone_text, tv_resend;
    /**
     * All three come from intent extras in onCreate. A non-empty wxAuthCode selects the
     * login-then-bind route in register, hideProgress, onRegisterSuccess and onRegisterFailure.
     */
    private String userName, password, wxAuthCode;
    public TextView resend_time;
    /**
     * Replaced by a fresh timer on every successful resend and cancelled in onDestroy.
     */
    public CountDownTimer timer;
    public IIdentifyPresenter mPresenter;
    private WxAuthCodeBindPresenterImpl wxAuthCodeBindPresenter;
    private LoginPresenterImpl iLoginPresenter;
    public VerificationCodeView mVerificationCodeView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_belvirex_verify_code_activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarImage();

        tv_register_button = findViewById(R.id.tv_register_button);
        vf_code_view = findViewById(R.id.vf_code_view);
        phone_text = findViewById(R.id.phone_text);
        resend_time = findViewById(R.id.tv_set_resend_time);
        tv_resend = findViewById(R.id.tv_resend);
        mVerificationCodeView=findViewById(R.id.web_view_code);

        // Each presenter takes this activity as its view, so their results come back through the
        // callback methods of this class.
        mPresenter = new IdentifyPresenterImpl(this);
        wxAuthCodeBindPresenter = new WxAuthCodeBindPresenterImpl(this);
        iLoginPresenter = new LoginPresenterImpl(this);
        Intent intent = getIntent();
        if (intent != null) {
            userName = intent.getStringExtra("username");
            password = intent.getStringExtra("password");
            wxAuthCode = getIntent().getStringExtra("wx_auth_code");
        }
        phone_text.setText(getString(R.string.verification_code_sent_to) + userName);
        // The countdown starts as soon as the screen opens, so resend stays locked for the first
        // 120 seconds.
        timer = countDown();
        timer.start();

        findViewById(R.id.rl_click_back).setOnClickListener(view -> goBack());
        tv_register_button.setOnClickListener(view -> register());
        tv_resend.setOnClickListener(view -> resetGetCode());
        // The register button becomes clickable and selected only after the code view reports
        // complete input, and is disabled again on invalid content.
        vf_code_view.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                tv_register_button.setClickable(true);
                tv_register_button.setSelected(true);
            }

            @Override
            public void invalidContent() {
                tv_register_button.setClickable(false);
                tv_register_button.setSelected(false);
            }
        });
    }

    private CountDownTimer countDown() {
        // The timer runs for 120000 ms and ticks every 1000 ms. Integer division drops the
        // fraction, so a tick with 45800 ms left shows "45s".
        return new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resend_time.setText(millisUntilFinished / 1000 + "s");
                tv_resend.setClickable(false);
                // Below 1000 ms remaining the quotient is 0, so resend unlocks on that last tick,
                // just before onFinish.
                if (millisUntilFinished / 1000 == 0) {
                    tv_resend.setClickable(true);
                }
            }

            @Override
            public void onFinish() {
                // Unlocks resend and clears the countdown label once the full 120 s have passed.
                tv_resend.setClickable(true);
                resend_time.setText("");
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to views after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void goBack() {
        this.finish();
    }

    public void register() {
        String vfCode = "";
        // Each null check guards the next call, so that toString is reached only with non-empty
        // content.
        if (null != vf_code_view && null != vf_code_view.getEditContent() && !TextUtils.isEmpty(vf_code_view.getEditContent())) {
            vfCode = vf_code_view.getEditContent().toString().trim();
        }

        // An empty or whitespace-only code shows a toast and returns without any network call.
        if (TextUtils.isEmpty(vfCode)) {
            ToastUtil.showShort(R.string.please_enter_verification_code);
            return;
        }
        // Both conditions hold only after a successful registration on the wx_auth_code path; in
        // that case only the login is retried. Every other case submits the typed code through the
        // presenter.
        if (!TextUtils.isEmpty(wxAuthCode) && isRegister) {
            iLoginPresenter.login(userName, password, getPackageName());
        } else {
            mPresenter.register(userName, vfCode, password, getPackageName());
        }

    }

    public void resetGetCode() {
            // A mobile number goes through the web verification view. Its listener dismisses the
            // loading dialog shown here on page finish or page error. Any other account goes
            // straight to the presenter.
            if (ZhengZeUtil.isMobile(userName)){
                String verificationCodeJson = VerificationCodeUtils.getVerificationCodeJson(userName, "0", 0);
                LoadingDialog.show(this, LoadingConfig.create(getString(R.string.loading), false));
                mVerificationCodeView.loadWebView(verificationCodeJson, verificationCodeListener);
                return;
            }
            mPresenter.getAuthCode(userName, password, "0");


    }

    @Override
    public void navigateToDeviceList() {

    }

    @Override
    public void setUsernameError() {
        ToastUtil.showShort(R.string.user_name_error);
    }

    @Override
    public void setPasswordError() {
        ToastUtil.showShort(R.string.password_error);
    }

    @Override
    public void showProgress() {
        LoadingDialog.show(IdentifyCodeActivity.this, LoadingConfig.create(getString(R.string.loading_please_wait), false));
    }

    @Override
    public void hideProgress() {
        // When wxAuthCode is set, the dialog is kept open across the chained login and bind calls.
        // onLoginFailure, onLoginFailureResult, bindSuccess and bindFail each dismiss it.
        if (TextUtils.isEmpty(wxAuthCode)) {
            dismissLoading();
        }
    }

    @Override
    public void getAuthCodeSuccess() {
        dismissLoading();
        ToastUtil.showShort(R.string.get_verification_code_success);
        // The label shows the full time at once, before the new timer's first tick replaces it.
        resend_time.setText("120s");
        // The running timer is cancelled before a new one starts, so only one countdown writes to
        // the label.
        if (null != timer) {
            timer.cancel();
        }
        timer = countDown();
        timer.start();
    }

    @Override
    public void getAuthCodeFailure(String result) {
        ToastUtil.showShort(result);
    }

    @Override
    public void onRegisterSuccess() {
        isRegister = true;
        // On the wx_auth_code path, login follows straight away; its success triggers the bind in
        // onLoginSuccess.
        if (!TextUtils.isEmpty(wxAuthCode)) {
            iLoginPresenter.login(userName, password, getPackageName());
        } else {
            ToastUtil.showShort(R.string.registration_success);
            // Opens LoginActivity, or the other login activity when CommonManager.isLenovoApp()
            // returns true.
            Intent intent = new Intent(this, LoginActivity.class);
            if (CommonManager.isLenovoApp()){
                intent.setClass(this, LenovoLoginActivity.class);
            }
            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return to
            // this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("register", "register");
            // Passes the phone and password on to the login screen along with the "register"
            // marker.
            intent.putExtra("phone", userName);
            intent.putExtra("password", password);
            startActivity(intent);
            finish();
        }


    }

    @Override
    public void onRegisterFailure(String result, String resultCode) {
        if (!TextUtils.isEmpty(result)) {
            ToastUtil.showLong(result);
        }
        dismissLoading();
        // With no result code, the user stays on this screen and can correct the code and retry.
        if (TextUtils.isEmpty(resultCode)) {
            return;
        }
        // Only these two result codes leave the screen. Any other non-empty code just shows the
        // message.
        if ("E_006_010".equals(resultCode) || "E_006_011".equals(resultCode)) {
            // On the wx_auth_code path this screen simply closes. Otherwise the back stack is
            // cleared and a login screen opens with the username.
            if (!TextUtils.isEmpty(wxAuthCode)) {
                finish();
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                if (CommonManager.isLenovoApp()){
                    intent.setClass(this, LenovoLoginActivity.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("username", userName);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void checkAccountRegisterStatusSuccess() {

    }

    @Override
    public void checkAccountRegisterStatusFailure(String result) {

    }

    @Override
    public void onLoginCodeSuccess() {

    }

    @Override
    public void onLoginSuccess() {
        // Login is only called on the wx_auth_code path, so a successful login always moves on to
        // binding that code; bindSuccess or bindFail ends the flow.
        wxAuthCodeBindPresenter.wxAuthCodeBind(wxAuthCode, getPackageName());
    }

    @Override
    public void onLoginFailure() {
        dismissLoading();
        ToastUtil.showToast(getString(R.string.login_fail));
    }

    @Override
    public void onLoginFailureResult(String message, String resultCode) {
        dismissLoading();
        ToastUtil.showToast(message);
    }

    @Override
    public void onRegisterOneclickSuccess(OneClickRegisterResponse response) {

    }

    @Override
    public void onRegisterOneclickFailureResult(String message, String resultCode) {

    }

    @Override
    public void bindSuccess() {
        dismissLoading();
        Intent intent = new Intent(this, NewMainDeviceListActivity.class);
        // Clears the task, so the device list becomes the only screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void bindFail(String result) {
        dismissLoading();
        ToastUtil.showShort(result);
    }
    /**
     * Receives the outcome of the web verification page that resetGetCode loads for mobile
     * numbers.
     */
    private final VerificationCodeListener verificationCodeListener= new VerificationCodeListener() {
        @Override
        public void getVerificationCode(String result, String code) {
            mVerificationCodeView.setVisibility(View.GONE);
            // A result of "0" reuses getAuthCodeSuccess, which also restarts the countdown.
            // Otherwise a message is shown only when code is non-empty; an empty code just hides
            // the view.
            if (result.equals("0")) {
                getAuthCodeSuccess();
            } else {
                if (!TextUtils.isEmpty(code)){
                    getAuthCodeFailure(code);
                }
            }
        }

        @Override
        public void cancelVerificationCode(int type, int currentCodeCount, String jsonString, String geetestChallenge, String geetestSeed, String geetestValidate, String responseData) {
            mVerificationCodeView.setVisibility(View.GONE);
            String accountName = userName;
            // For type 0, the verification values are forwarded to getAuthCodeByJiYan with the
            // stored password. Other types only hide the view.
            if (type == 0) {
                mPresenter.getAuthCodeByJiYan(accountName, password, 0, geetestChallenge, geetestSeed, geetestValidate, responseData);
            }
        }

        @Override
        public void onWebPageStart() {
            // The view is made visible once its page starts loading.
            mVerificationCodeView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onWebReceivedError() {
            mVerificationCodeView.setVisibility(View.GONE);
            dismissLoading();
            // Unlocks resend and clears the label so the user can try loading the page again.
            tv_resend.setClickable(true);
            resend_time.setText("");

        }

        @Override
        public void onWebPageFinish() {
            dismissLoading();

        }
    };

}
