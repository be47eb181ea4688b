/*
 * Runs the forgot-password step where the user types a six-digit code, asks for a new one and
 * moves on to setting a password. On entry it acts as if a code was just sent and starts the
 * resend countdown. A resend goes through a web verification view for usernames that pass the
 * mobile check, or straight to the model otherwise. Every result ends in onSuccess or onFailed,
 * which set the resend button's clickable and selected state, close the loading dialog and show a
 * toast. The Next button checks the code length, then calls onCheckIdentify; on success it opens
 * SetPasswordActivity with the username and code.
 */
package com.belvirex.qiaoanzhilian.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jakewharton.rxbinding4.view.RxView;
import com.belvirex.basic.arch.mvp.AbstractSimpleActivity;
import com.belvirex.basic.util.Check;
import com.belvirex.basic.util.QMUIStatusBarHelper;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.biz_am.change_pwd.RetrievePasswordModel;
import com.belvirex.biz_am.person_info.RetrievePasswordModelImpl;
import com.belvirex.biz_dm.util.TimeDownUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.VerificationCodeUtils;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.lib_common_ui.callback.VerificationCodeListener;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.view.VerificationCodeView;
import com.belvirex.lib_common_ui.view.VerifyCodeView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.HuaKuaiDialog;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class ForgetPwdInputVerifyCodeAct extends AbstractSimpleActivity {

    /**
     * Intent extra keys read in onCreateStart; ACCOUNT_TYPE picks how getSendedTips words the
     * sent-to message.
     */
    public static final String USER_NAME = "user_name";
    public static final String ACCOUNT_TYPE = "account_type";
    private String mUsername;//用户名
    public TextView tvSendTip;
    public TextView tvResend;
    public VerifyCodeView et_get_code;
    public TextView tv_retrieve_next_button;
    private String mIdCode;//输入的验证码
    /**
     * The "phone" default is overwritten in onCreateStart, so a missing extra leaves null and
     * getSendedTips uses the email wording.
     */
    private String mAccountType = "phone";
    /**
     * Set each time onSuccess starts a countdown, and stopped and cleared in onDestroy so ticks
     * stop touching views after the screen is gone.
     */
    private TimeDownUtil timeDownUtils;
    public VerificationCodeView mWebVerificationCodeView;
    /**
     * One model instance serves code requests, the slider retry and the final identity check.
     */
    private RetrievePasswordModel mRetrievePasswordModel = new RetrievePasswordModelImpl();

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_verification_code;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void onCreateStart() {
        super.onCreateStart();
        // getSendedTips reads both values when onSuccess runs.
        this.mUsername = getIntent().getStringExtra(USER_NAME);
        this.mAccountType = getIntent().getStringExtra(ACCOUNT_TYPE);
    }

    @Override
    public void onDestroy() {
        mWebVerificationCodeView.destoryWebview();
        super.onDestroy();
        // Stops the countdown so its callbacks no longer update tvResend.
        if (timeDownUtils != null) {
            timeDownUtils.onTimeDestroy();
            timeDownUtils = null;
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        findViewById(R.id.rl_click_back).setOnClickListener((v) -> {
            finish();
        });
        tvSendTip = (TextView) findViewById(R.id.tv_sended_tip);
        tvResend = (TextView) findViewById(R.id.tv_retrieve_get_code);
        tv_retrieve_next_button = (TextView) findViewById(R.id.tv_retrieve_next_button);
        // Selected state only marks the button as ready; the click handler still checks the length
        // itself.
        tv_retrieve_next_button.setSelected(false);
        et_get_code = (VerifyCodeView) findViewById(R.id.et_get_code);
        mWebVerificationCodeView = (VerificationCodeView) findViewById(R.id.web_view_code);
        // Resend starts disabled, and calling onSuccess with the success text takes its countdown
        // branch, which keeps it disabled until the countdown finishes.
        tvResend.setClickable(false);
        tvResend.setSelected(true);
        onSuccess(ResUtils.getString(R.string.toast_success_get_code));
        // throttleFirst drops extra taps within one second; the button stays disabled until a
        // callback or the countdown turns it back on.
        RxView.clicks(tvResend)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new io.reactivex.rxjava3.functions.Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Throwable {
                        //获取验证码
                        LoadingDialog.show(ForgetPwdInputVerifyCodeAct.this, LoadingConfig.create(getString(R.string.loading),
                                false));
                        getImageVerificationCode();
                        tvResend.setClickable(false);
                        tvResend.setSelected(true);
                    }
                });

        // Taps within 500 ms of the last accepted one are ignored, so one burst sends at most one
        // check request.
        RxView.clicks(tv_retrieve_next_button)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new io.reactivex.rxjava3.functions.Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Throwable {
                        // A null entry becomes "" so the length check below cannot throw.
                        mIdCode = et_get_code.getEditContent() == null ? "" : et_get_code.getEditContent();
                        // For example "12345" has length 5 and is rejected here; longer input
                        // passes, but onCheckIdentifySuccess only navigates at exactly 6.
                        if (Check.isEmpty(mIdCode) || mIdCode.length() < 6) {
                            //请输入6位验证码
                            ToastUtil.showShort(getResources().getString(R.string.toast_please_input_6_code));
                            return;
                        }
                        LoadingDialog.show(ForgetPwdInputVerifyCodeAct.this, LoadingConfig.create(
                                getString(R.string.loading_please_wait),
                                true));
                        // onFailedResult hands the server message to onSuccess; since it is
                        // neither "0" nor the success text, the resend button is turned back on
                        // and the message is shown.
                        mRetrievePasswordModel.onCheckIdentify(mUsername, mIdCode,
                                new RetrievePasswordModel.OnCheckIdentifyListener() {
                                    @Override
                                    public void onCheckSuccess() {
                                        onCheckIdentifySuccess();
                                    }

                                    @Override
                                    public void onFailed() {
                                        ForgetPwdInputVerifyCodeAct.this.onFailed();
                                    }

                                    @Override
                                    public void onFailedResult(String errorMsg) {
                                        ForgetPwdInputVerifyCodeAct.this.onSuccess(errorMsg);
                                    }
                                });

                    }
                });

        //给输入框设置监听
        et_get_code.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                tv_retrieve_next_button.setSelected(true);
            }

            @Override
            public void invalidContent() {
                tv_retrieve_next_button.setSelected(false);
            }
        });

    }

    /**
     * 获取验证码验证模式
     */
    private void getImageVerificationCode() {
        // Mobile usernames go through the web verification view, built from the username, "0" and
        // 1; other usernames ask the model directly with "0".
        if (ZhengZeUtil.isMobile(mUsername)) {
            String json = VerificationCodeUtils.getVerificationCodeJson(mUsername, "0", 1);
            mWebVerificationCodeView.loadWebView(json, verificationCodeListener);
        } else {
            if (mRetrievePasswordModel != null) {
                mRetrievePasswordModel.onGetIdentifyingCode(
                        mUsername,
                        "0",
                        new RetrievePasswordModel.OnIdentifyListener() {
                            // Left empty, so this callback changes neither the loading dialog nor
                            // the resend button.
                            @Override
                            public void onPhoneIsEmpty() {
                            }

                            @Override
                            public void onSuccess(String errorString) {
                                ForgetPwdInputVerifyCodeAct.this.onSuccess(errorString);
                            }

                            @Override
                            public void onFailed() {
                                ForgetPwdInputVerifyCodeAct.this.onFailed();
                            }
                        });
            }
        }
    }

    /**
     * Handles results from the web verification view opened by getImageVerificationCode.
     */
    private final VerificationCodeListener verificationCodeListener = new VerificationCodeListener() {

        @Override
        public void getVerificationCode(String status, String msg) {
            mWebVerificationCodeView.setVisibility(View.GONE);
            // "-1" goes to onFailed; "0" is passed on as-is and starts the countdown; any other
            // status passes msg, which onSuccess treats as an error unless it equals the success
            // text.
            if (status.equals("-1")) {
                onFailed();
            } else if (status.equals("0")) {
                onSuccess(status);
            } else {
                onSuccess(msg);
            }
        }

        @Override
        public void cancelVerificationCode(int status, int repCode, String errorMsg,
                                           String lotNumber, String captchaOutput,
                                           String passToken, String genTime) {
            mWebVerificationCodeView.setVisibility(View.GONE);
            // Only status 0 goes on to request the code, passing the lot number, captcha output,
            // pass token and time from the web check; any other status just turns resend back on.
            if (status == 0) {
                if (mRetrievePasswordModel != null) {
                    LoadingDialog.show(ForgetPwdInputVerifyCodeAct.this, LoadingConfig.create(getString(R.string.loading), false));
                    mRetrievePasswordModel.onGetIdentifyingCodeByJiYan(
                            mUsername,
                            1,
                            lotNumber,
                            captchaOutput,
                            passToken,
                            genTime, new RetrievePasswordModel.OnIdentifyListener() {
                                @Override
                                public void onPhoneIsEmpty() {
                                }

                                @Override
                                public void onSuccess(String errorString) {
                                    ForgetPwdInputVerifyCodeAct.this.onSuccess(errorString);
                                }

                                @Override
                                public void onFailed() {
                                    ForgetPwdInputVerifyCodeAct.this.onFailed();
                                }
                            });
                } else {
                    resetGetVerificationBtn();
                }
            } else {
                resetGetVerificationBtn();
            }
        }

        @Override
        public void onWebPageStart() {
            // The view is shown when its page starts and hidden again on every result, cancel or
            // load error.
            mWebVerificationCodeView.setVisibility(View.VISIBLE);

        }

        @Override
        public void onWebReceivedError() {
            mWebVerificationCodeView.setVisibility(View.GONE);
            // A load error closes the loading dialog and turns resend back on without a toast.
            LoadingDialog.dismiss(ForgetPwdInputVerifyCodeAct.this);
            resetGetVerificationBtn();
        }

        @Override
        public void onWebPageFinish() {
            LoadingDialog.dismiss(ForgetPwdInputVerifyCodeAct.this);
        }
    };

    /**
     * Makes resend clickable and unselected again; any exception is printed and ignored.
     */
    private void resetGetVerificationBtn() {
        try {
            if (tvResend != null) {
                tvResend.setClickable(true);
                tvResend.setSelected(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns resend back on, closes the loading dialog and shows the generic failed-to-get-data
     * toast.
     */
    public void onFailed() {
        try {
            if (tvResend != null) {
                tvResend.setClickable(true);
                tvResend.setSelected(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoadingDialog.dismiss(ForgetPwdInputVerifyCodeAct.this);
        ToastUtil.showShort(getResources().getString(R.string.toast_get_data_failed));
    }

    public void onSuccess(String msg) {
        // Success is either "0" from the web check or the success text itself, such as the string
        // passed in from onViewCreated.
        if (msg.equals("0") || msg.equals(getResources().getString(R.string.toast_success_get_code))) {
            timeDownUtils = TimeDownUtil.getInstance();
            // Each tick keeps resend disabled and shows the resend label followed by the callback
            // value and "S"; when it finishes the plain label comes back and the button is
            // enabled.
            timeDownUtils.onTimeStart(120, 1, new TimeDownUtil.TimeListenerCallBack() {
                @Override
                public void onTimeTick(long millisUntilFinished) {
                    if (tvResend != null) {
                        tvResend.setClickable(false);
                        tvResend.setSelected(true);
                        tvResend.setText(getString(R.string.resend) + millisUntilFinished + "S");
                    }
                }

                @Override
                public void onTimeFinish() {
                    if (tvResend != null) {
                        tvResend.setClickable(true);
                        tvResend.setSelected(false);
                        tvResend.setText(getString(R.string.resend));
                    }
                }
            });
            tvSendTip.setText(getSendedTips(mUsername));
            ToastUtil.showShort(getString(R.string.toast_success_get_code));
        } else {
            if (tvResend != null) {
                tvResend.setClickable(true);
                tvResend.setSelected(false);
            }
            // Error code E_006_088 opens the slider dialog instead of a toast; its match callback
            // asks for the code again.
            if (msg.equals("E_006_088")) {
                getHuaKuaiDialog().show();
            } else {
                ToastUtil.showShort(msg);
            }
        }
        // Runs for success and error alike, so every result that reaches onSuccess closes the
        // loading dialog.
        LoadingDialog.dismiss(ForgetPwdInputVerifyCodeAct.this);
    }

    private String getSendedTips(String login) {
        String sendedTips;
        // Only "phone" gets the masked phone number; any other type, null included, shows the
        // login as an email address.
        if ("phone".equals(mAccountType)) {
            sendedTips = "验证码已发送至手机号" + CommonUtil.maskPhoneNumber(login);
        } else {
            sendedTips = "验证码已发送至邮箱" + login;
        }
        return sendedTips;
    }

    @NonNull
    private HuaKuaiDialog getHuaKuaiDialog() {
        // A new dialog is built on each call; a successful match asks for the code with "1" and
        // disables resend until a callback turns it back on.
        HuaKuaiDialog huaKuaiDialog = new HuaKuaiDialog(this);
        huaKuaiDialog.setListener(new HuaKuaiDialog.OnClickListener() {
            @Override
            public void onClickMatchSuccess() {
                if (mRetrievePasswordModel != null) {
                    mRetrievePasswordModel.onGetIdentifyingCode(
                            mUsername,
                            "1",
                            new RetrievePasswordModel.OnIdentifyListener() {
                                @Override
                                public void onPhoneIsEmpty() {
                                }

                                @Override
                                public void onSuccess(String errorString) {
                                    ForgetPwdInputVerifyCodeAct.this.onSuccess(errorString);
                                }

                                @Override
                                public void onFailed() {
                                    ForgetPwdInputVerifyCodeAct.this.onFailed();
                                }
                            });
                }
                tvResend.setClickable(false);
                tvResend.setSelected(true);
            }
        });
        return huaKuaiDialog;
    }

    /**
     * Kept between successes and reused; its extras are overwritten each time before starting.
     */
    private Intent setIntent = null;

    public void onCheckIdentifySuccess() {
        LoadingDialog.dismiss(ForgetPwdInputVerifyCodeAct.this);
        if (setIntent == null) setIntent = new Intent(this, SetPasswordActivity.class);
        setIntent.putExtra("phone", mUsername);
        setIntent.putExtra("auth_code", mIdCode);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing SetPasswordActivity in the task and clears
        // any activities above it.
        setIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Navigation needs a non-null username and a code of exactly six characters; otherwise
        // only the loading dialog is closed.
        if (mUsername != null && mIdCode.length() == 6)
            startActivity(setIntent);
    }
}
