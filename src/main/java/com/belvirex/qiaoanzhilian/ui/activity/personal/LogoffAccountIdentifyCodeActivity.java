/*
 * Confirms account cancellation with a verification code that was sent to the phone value stored
 * in AccountManager. logOut passes the typed code to a LogoffAccountPresenterImpl, and that
 * presenter answers through logOutSuccess, logOutFail or logOutError. A second presenter reports
 * code requests through getGetVerificationCodeSuccess and getGetVerificationCodeFail. A 120-second
 * CountDownTimer started in onCreate gates the resend link; a resend goes through a web captcha
 * for mobile numbers and straight to email otherwise. On success the remote IoT session is logged
 * out, then signOut either opens a cancellation web page or clears the account and returns to
 * login.
 */
package com.belvirex.qiaoanzhilian.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.belvirex.basic.component.ActivityManager;
import com.belvirex.biz_am.ali.AliAccountHelper;
import com.belvirex.biz_am.lenovo.LenovoSdkHelper;
import com.belvirex.biz_am.login.callback.LogoutAccountView;
import com.belvirex.biz_am.logout.LogOutAccountPresenter;
import com.belvirex.biz_am.logout.LogoffAccountPresenterImpl;
import com.belvirex.biz_am.person_info.GetVerificationCodePresenter;
import com.belvirex.biz_am.person_info.GetVerificationCodePresenterImpl;
import com.belvirex.biz_am.person_info.GetVerificationCodeView;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.VerificationCodeUtils;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.lib_common_ui.callback.VerificationCodeListener;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.VerificationCodeView;
import com.belvirex.lib_common_ui.view.VerifyCodeView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.api.LinkVisualAPI;
import com.belvirex.qiaoanzhilian.ali.view.CommonProblemActvity;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;

/**
 * Fields are assigned in bindViews and onCreate, so the listeners and presenter callbacks rely on
 * onCreate having already run.
 */
public class LogoffAccountIdentifyCodeActivity extends BelvirexBaseActivity implements LogoutAccountView, GetVerificationCodeView {

    public VerificationCodeView mVerificationCodeView;
    public TextView resend_time, tv_resend, tx_log_out, phone_text;
    public VerifyCodeView verifyCodeView;
    /**
     * A successful resend replaces this timer instead of restarting it, so only the newest
     * instance ticks; onDestroy cancels it.
     */
    public CountDownTimer timer;
    public LogOutAccountPresenter logOutAccountPresenter;
    public GetVerificationCodePresenter getVerificationCodePresenter;

    /**
     * 绑定控件事件
     */
    private void bindViews() {
        verifyCodeView = findViewById(R.id.vf_code_view);
        tx_log_out = findViewById(R.id.tv_register_button);
        phone_text = findViewById(R.id.phone_text);
        resend_time = findViewById(R.id.tv_set_resend_time);
        tv_resend = findViewById(R.id.tv_resend);
        mVerificationCodeView = findViewById(R.id.web_view_code);
        // The back button only finishes this screen; it does not cancel a pending presenter call.
        findViewById(R.id.rl_click_back).setOnClickListener(v -> back());
        tx_log_out.setOnClickListener(v -> {
            logOut();
        });
        tv_resend.setOnClickListener(v -> {
            resetGetCode();
        });
    }

    public void back() {
        finish();
    }

    /**
     * 注销
     */
    public void logOut() {
        String identifyCode = verifyCodeView.getEditContent();
        if (TextUtils.isEmpty(identifyCode)) {
            ToastUtil.showShort(R.string.please_enter_verification_code);
            return;
        }
        // The empty check runs on the raw text and trimming follows, so the presenter gets the
        // code without surrounding whitespace.
        identifyCode = identifyCode.trim();
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable_check_network));
            return;
        }
        // logOutFail, logOutError and signOut each call dismissLoading to close this dialog.
        LoadingDialog.show(this, LoadingConfig.create(getString(R.string.waiting_for_verification), false));
        logOutAccountPresenter.logoffAccount(identifyCode);
    }


    /**
     * 验证码发送成功
     */
    @Override
    public void getGetVerificationCodeSuccess() {
        // Called by the presenter and also by the captcha listener when it reports code "0". A
        // fresh timer replaces the old one, so the countdown always restarts from 120 seconds.
        dismissLoading();
        ToastUtil.showShort(R.string.get_verification_code_success);
        if (resend_time != null && timer != null) {
            resend_time.setText("120s");
            timer.cancel();
            timer = countDown();
            timer.start();
        }
    }

    @Override
    public void getGetVerificationCodeFail(String error) {
        dismissLoading();
        ToastUtil.showShort(error);
    }

    /**
     * 注销成功
     */
    @Override
    public void logOutSuccess() {

        // The failure and success callbacks both run signOut, so local sign-out goes ahead even
        // when the remote IoT logout fails; each call is wrapped in post(...) before it touches
        // views.
        LinkVisualAPI.getInstance().logoutAccount(new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                post(() -> {
                    signOut();
                });
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                post(() -> {
                    signOut();
                });
            }
        });
    }

    /**
     * 注销失败
     */
    @Override
    public void logOutFail(String error_code, String error) {
        dismissLoading();
        // The error code E_000_003 is routed to tokenErrorToLogin instead of showing the server
        // message.
        if ("E_000_003".equals(error_code)) {
            tokenErrorToLogin();
        } else
            ToastUtil.showShort(error);
    }


    @Override
    public void logOutError() {
        dismissLoading();
        ToastUtil.showShort(R.string.net_error_try_again_later);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_belvirex_verify_code_activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarImage();
        bindViews();
        // The prompt is the sent-to text followed directly by the stored phone value, with no
        // separator added here.
        phone_text.setText(getString(R.string.verification_code_sent_to) + AccountManager.getPhone());
        tx_log_out.setText(R.string.confirm_log_out);
        tx_log_out.setBackgroundResource(R.drawable.selecter_eeeeee_fd0100);
        logOutAccountPresenter = new LogoffAccountPresenterImpl(this);
        getVerificationCodePresenter = new GetVerificationCodePresenterImpl(this);
        // The confirm button is made clickable once the code view reports complete input and
        // unclickable again on invalid content; setSelected switches the selector background set
        // just above.
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                tx_log_out.setClickable(true);
                tx_log_out.setSelected(true);
            }

            @Override
            public void invalidContent() {
                tx_log_out.setClickable(false);
                tx_log_out.setSelected(false);
            }
        });
        // The first countdown starts on entry, so resend stays blocked for the first 120 seconds
        // on this screen.
        timer = countDown();
        timer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling here stops later onTick calls from touching views of a destroyed activity.
        if (timer != null)
            timer.cancel();
    }

    private CountDownTimer countDown() {
        // Counts down 120,000 ms in 1,000 ms steps. For millisUntilFinished of 119,600 the label
        // reads "119s", because integer division truncates. A late tick can read 0 seconds, and
        // the check below then re-enables resend before onFinish runs.
        return new CountDownTimer(120 * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resend_time.setText(millisUntilFinished / 1000 + "s");
                tv_resend.setClickable(false);
                if (millisUntilFinished / 1000 == 0) {
                    tv_resend.setClickable(true);
                }
            }

            @Override
            public void onFinish() {
                // onFinish clears the label and makes the resend link clickable again.
                tv_resend.setClickable(true);
                resend_time.setText("");
            }
        };
    }

    /**
     * 退出登录，联想版本跳转到注销页面
     */
    private void signOut() {
        // When isLenovoApp is true, LenovoSdkHelper is told to log out and the user is sent to a
        // web cancellation page shown by CommonProblemActvity. Any exception from those SDK calls
        // is rethrown as a RuntimeException and ends this path.
        if (CommonManager.isLenovoApp()){
            try {
                if (CommonManager.isLenovoApp()) {
                    LenovoSdkHelper.logoutListener(null);
                    LenovoSdkHelper.setLogout(LogoffAccountIdentifyCodeActivity.this);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            dismissLoading();

            Intent intent = new Intent(LogoffAccountIdentifyCodeActivity.this, CommonProblemActvity.class);
            // The page address and a localized title travel as the "url" and "title" extras.
            intent.putExtra("url","https://iotstatic.partner.example/unregister/index.html#/");
            intent.putExtra("title",getResources().getString(R.string.account_cancellation));
            startActivity(intent);
            finish();
        }else{

            // Otherwise the session is cleared locally: AliAccountHelper.logout and
            // AccountManager.clearAccount run before the login screen starts, and
            // finishAllActivity then closes the activities that ActivityManager tracks, this one
            // included.
            dismissLoading();
            ToastUtil.showShort(R.string.log_out_success);

            Intent intent = new Intent(LogoffAccountIdentifyCodeActivity.this, LoginActivity.class);
            AliAccountHelper.logout();
            AccountManager.clearAccount();
            // FLAG_ACTIVITY_CLEAR_TOP removes any activities that sit above an existing
            // LoginActivity in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            Log.e("Test","走到这里logOutSuccess1");
            ActivityManager.getInstance().finishAllActivity();
            Log.e("Test", "走到这里logOutSuccess2");
        }

    }

    public void resetGetCode() {
        // Resending uses the same stored phone value that the prompt shows. With no network the
        // user gets only a toast; with an empty value nothing happens.
        String phone = AccountManager.getPhone();
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable_check_network));
            return;
        }
        if (!TextUtils.isEmpty(phone)) {
            showLoading(getString(R.string.getting));
            // A value that passes ZhengZeUtil.isMobile goes through the web captcha in
            // mVerificationCodeView, whose result arrives in verificationCodeListener. Any other
            // value goes to getVerificationCodeByEmail directly.
            if (ZhengZeUtil.isMobile(phone)
            ) {
                String verificationCodeJson = VerificationCodeUtils.getVerificationCodeJson(phone, "0", 1);

                LoadingDialog.show(this, LoadingConfig.create(getString(R.string.loading), false));
                mVerificationCodeView.loadWebView(verificationCodeJson, verificationCodeListener);
            } else
                getVerificationCodePresenter.getVerificationCodeByEmail(phone, "0");
        }

    }


    /**
     * Bridges the captcha web view back into the code presenter and the success and fail
     * callbacks, hiding the view whenever a result or error arrives.
     */
    private final VerificationCodeListener verificationCodeListener = new VerificationCodeListener() {
        @Override
        public void cancelVerificationCode(int status, int code, String desc, String lotNumber, String captchaOutput, String passToken, String genTime) {
            mVerificationCodeView.setVisibility(View.GONE);
            String phone = AccountManager.getPhone();
            // Only status 0 with a stored phone value goes on to request the code, passing
            // lotNumber, captchaOutput, passToken and genTime along; any other status just closes
            // the view.
            if (status == 0 && !TextUtils.isEmpty(phone)) {
                showLoading(getString(R.string.getting));
                getVerificationCodePresenter.getVerificationCodeByJiYan(phone, lotNumber, captchaOutput, passToken, genTime);

            }
        }

        @Override
        public void getVerificationCode(String verificationCode, String jsonString) {
            mVerificationCodeView.setVisibility(View.GONE);
            // A verificationCode of "0" counts as sent and restarts the countdown. Otherwise
            // jsonString is shown as the error, and an empty jsonString produces no message.
            if (verificationCode.equals("0")) {
                getGetVerificationCodeSuccess();
            } else {
                if (!TextUtils.isEmpty(jsonString))
                    getGetVerificationCodeFail(jsonString);
            }

        }

        @Override
        public void onWebPageStart() {
            mVerificationCodeView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onWebPageFinish() {
            dismissLoading();
        }

        @Override
        public void onWebReceivedError() {
            // A page load error hides the captcha, closes the loading dialog and re-enables resend
            // with a cleared label. If a countdown is still running, its next tick disables resend
            // again.
            mVerificationCodeView.setVisibility(View.GONE);
            dismissLoading();
            tv_resend.setClickable(true);
            resend_time.setText("");
        }
    };
}
