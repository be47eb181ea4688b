/*
 * Runs the first step of password recovery: the user enters a phone number or an email address,
 * the app checks whether that account is registered, and then it requests a verification code
 * before opening the code entry screen. onCreate builds the model, onCreateStart reads a prefilled
 * account from the intent and picks the account type, and onViewCreated wires the tab switch, the
 * input filter and the throttled Next button. A registered-status success shows a not-registered
 * dialog, while failure codes E_006_010 or E_006_011 lead to getImageVerificationCode. Every code
 * request ends in onFailed or onSuccess, and these read mUsername as the Next click last set it.
 */
package com.belvirex.qiaoanzhilian.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jakewharton.rxbinding4.view.RxView;
import com.belvirex.basic.arch.mvp.AbstractSimpleActivity;
import com.belvirex.basic.util.Check;
import com.belvirex.basic.util.QMUIStatusBarHelper;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.biz_am.change_pwd.RetrievePasswordModel;
import com.belvirex.biz_am.person_info.RetrievePasswordModelImpl;
import com.belvirex.biz_am.util.CommonToast;
import com.belvirex.common.util.VerificationCodeUtils;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.lib_common_ui.callback.VerificationCodeListener;
import com.belvirex.lib_common_ui.dialog.NewConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.KeyBoardUtils;
import com.belvirex.lib_common_ui.view.ClearEditText;
import com.belvirex.lib_common_ui.view.VerificationCodeView;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.HuaKuaiDialog;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 忘记密码页面
 */
public class ForgetPasswordActivity extends AbstractSimpleActivity {
    /**
     * Intent extra key read in onCreateStart; a caller can prefill the account field by putting it
     * under this key.
     */
    public static final String ACCOUNT = "username";

    /**
     * Hosts the web verification challenge used for phone numbers; it becomes visible when the
     * page starts loading and is hidden again on a result, an error or a cancel.
     */
    public VerificationCodeView mWebVerificationCodeView;
    private RetrievePasswordModel mRetrievePasswordModel;
    /**
     * Set from the intent, then overwritten with the trimmed field text on every accepted Next
     * click; all later requests and the extras passed to the next screens use its value at that
     * moment.
     */
    private String mUsername; //账号
    private RadioGroup mRgAccountType;
    /**
     * Starts as PHONE, is changed by onCreateStart and by the tab listener, and is passed to
     * CommonToast.checkAccount so the input is validated against the selected tab.
     */
    private String mAccountType = AccountType.PHONE;
    public TextView tv_retrieve_next_button;
    public ClearEditText et_retrieve_username;
    /**
     * Hold the text typed under the other tab so that switching tabs restores it; both start
     * empty, so the first switch clears the field.
     */
    private String temPhone = "";
    private String temEmail = "";

    /**
     * Builds a new dialog on each call; when the match succeeds it requests a code for mUsername
     * with flag "1" and routes the result to onFailed or onSuccess, while onPhoneIsEmpty does
     * nothing.
     */
    @NonNull
    private HuaKuaiDialog getHuaKuaiDialog() {

        HuaKuaiDialog huaKuaiDialog = new HuaKuaiDialog(this);
        huaKuaiDialog.setListener(new HuaKuaiDialog.OnClickListener() {
            @Override
            public void onClickMatchSuccess() {
                if (null != mRetrievePasswordModel) {
                    mRetrievePasswordModel.onGetIdentifyingCode(mUsername, "1",
                            new RetrievePasswordModel.OnIdentifyListener() {

                                @Override
                                public void onFailed() {
                                    ForgetPasswordActivity.this.onFailed();
                                }

                                @Override
                                public void onSuccess(String data) {
                                    ForgetPasswordActivity.this.onSuccess(data);
                                }

                                @Override
                                public void onPhoneIsEmpty() {

                                }
                            });
                }
            }
        });


        return huaKuaiDialog;
    }

    /**
     * Reached only from the register-status failure callback. For a value that
     * ZhengZeUtil.isMobile accepts, it loads the web challenge built from mUsername, "0" and 1,
     * and the result arrives through verificationCodeListener; for any other value it requests the
     * code directly with flag "0".
     */
    private void getImageVerificationCode() {
        if (ZhengZeUtil.isMobile(mUsername)) {
            String verificationCodeJson = VerificationCodeUtils.getVerificationCodeJson(mUsername, "0", 1);
            mWebVerificationCodeView.loadWebView(verificationCodeJson, verificationCodeListener);
        } else {
            if (null != mRetrievePasswordModel) {
                mRetrievePasswordModel.onGetIdentifyingCode(mUsername, "0",
                        new RetrievePasswordModel.OnIdentifyListener() {

                            @Override
                            public void onFailed() {
                                ForgetPasswordActivity.this.onFailed();
                            }

                            @Override
                            public void onSuccess(String data) {
                                ForgetPasswordActivity.this.onSuccess(data);
                            }

                            @Override
                            public void onPhoneIsEmpty() {

                            }
                        });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The other callbacks check the model for null before using it, but the Next click handler
        // calls it directly and relies on this assignment.
        mRetrievePasswordModel = new RetrievePasswordModelImpl();
        StatusBarUtil.setTransparent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

    }

    @Override
    public void onCreateStart() {
        super.onCreateStart();
        mUsername = getIntent().getStringExtra(ACCOUNT);
        if (Check.isNotEmpty(mUsername)) {
            if (ZhengZeUtil.isMobile(mUsername)) {
                mAccountType = AccountType.PHONE;
            } else if (ZhengZeUtil.isEmail(mUsername)) {
                mAccountType = AccountType.EMAIL;
            }
        }
    }

    /**
     * Shared failure path for every code request: it closes the loading dialog and shows a generic
     * toast.
     */
    public void onFailed() {
        LoadingDialog.dismiss(this);
        ToastUtil.showShort(getResources().getString(R.string.toast_get_data_failed));
    }

    /**
     * data must not be null because equals is called on it. "0" or the localized success text
     * opens the code entry screen; "E_006_088" shows a new HuaKuaiDialog; any other value only
     * reaches the toast below.
     */
    public void onSuccess(final String data) {
        LoadingDialog.dismiss(this);
        if (data.equals("0") || data.equals(getResources().getString(R.string.toast_success_get_code))) {
            Intent intent = new Intent(this, ForgetPwdInputVerifyCodeAct.class);
            // The type sent onward is decided again from mUsername rather than from mAccountType,
            // so any value that is not a mobile number is sent as "email".
            if (ZhengZeUtil.isMobile(mUsername)) {
                intent.putExtra("account_type", "phone");
            } else {
                intent.putExtra("account_type", "email");
            }
            intent.putExtra("user_name", mUsername);
            startActivity(intent);
        } else if (data.equals("E_006_088")) {
            getHuaKuaiDialog().show();
        }
        LoadingDialog.dismiss(this);
        // The toast is skipped only for E_006_088, because the dialog already handles that case;
        // every other value, "0" included, is shown as toast text.
        boolean cancel = TextUtils.equals(data, "E_006_088");
        if (!cancel) ToastUtil.showShort(data);
        LoadingDialog.dismiss(this);

    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        this.tv_retrieve_next_button = (TextView) findViewById(R.id.tv_retrieve_next_button);
        this.et_retrieve_username = (ClearEditText) findViewById(R.id.et_retrieve_username);
        mWebVerificationCodeView = (VerificationCodeView) findViewById(R.id.web_view_code);
        findViewById(R.id.rl_click_back).setOnClickListener(view -> finish());

        tv_retrieve_next_button.setSelected(true);
        mRgAccountType = (RadioGroup) findViewById(R.id.rg_account_type);
        // The id is chosen here but applied with check only after the listener and filter are
        // attached, so a selection change made by check runs the listener and sets the hint and
        // input type.
        int checkId = R.id.rb_type_phone;
        if (AccountType.EMAIL.equals(mAccountType)) {
            checkId = R.id.rb_type_email;
        }
        // Swaps the field contents between tabs: typing a number under phone and switching to
        // email stores that number in temPhone and shows temEmail, and switching back restores the
        // number.
        mRgAccountType.setOnCheckedChangeListener((radioGroup, i) -> {

            if (i == R.id.rb_type_phone) {
                temEmail = et_retrieve_username.getText().toString().trim();
                et_retrieve_username.setText(temPhone);
                mAccountType = AccountType.PHONE;
                et_retrieve_username.setHint(R.string.please_input_phone);
                et_retrieve_username.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (i == R.id.rb_type_email) {
                temPhone = et_retrieve_username.getText().toString().trim();
                et_retrieve_username.setText(temEmail);
                mAccountType = AccountType.EMAIL;
                et_retrieve_username.setHint(R.string.please_input_email);
                et_retrieve_username.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }
        });

        // setFilters replaces the field's filter array. The filter inspects only the inserted
        // range: if it holds any space character, the whole insertion is replaced by "" and
        // dropped, so pasting "a b" inserts nothing; returning null keeps the input as it was
        // typed.
        et_retrieve_username.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isSpaceChar(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        }});


        // This runs before the prefill below because the phone-tab branch of the listener
        // overwrites the field with temPhone; setting mUsername afterwards keeps the prefilled
        // account visible.
        mRgAccountType.check(checkId);
        if (Check.isNotEmpty(mUsername)) {
            et_retrieve_username.setText(mUsername);
            CharSequence s = et_retrieve_username.getText();
            /**
             *设置光标移到最后
             */
            if (s != null) {
                et_retrieve_username.setSelection(s.length());
            }
        }

        // throttleFirst keeps the first tap and drops any taps in the next 500 ms, so a double tap
        // does not start two register checks.
        RxView.clicks(tv_retrieve_next_button)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Throwable {
                        KeyBoardUtils.hideKeyboard(ForgetPasswordActivity.this);
                        // The account is read again from the field on every tap; if checkAccount
                        // rejects it for the current tab, no request is made.
                        mUsername = et_retrieve_username.getText().toString().trim();
                        if (CommonToast.checkAccount(mUsername, mAccountType)) {
                            // Runs ComponentManager.agreePrivacyPolicyInit before the network
                            // request when isInit is still false.
                            if (!ComponentManager.isInit) {
                                ComponentManager.agreePrivacyPolicyInit();
                            }
                            LoadingDialog.show(ForgetPasswordActivity.this,
                                    LoadingConfig.create(getString(R.string.loading_please_wait), true));
                            // The callbacks run opposite to their names: success means the account
                            // is not registered and shows the register dialog, while failure
                            // continues only for E_006_010 or E_006_011; any other failure message
                            // just closes the loading dialog.
                            mRetrievePasswordModel.checkAccountRegisterStatus(mUsername, new RetrievePasswordModel.OncheckAccountRegister() {
                                @Override
                                public void checkAccountRegisterStatusFailure(String msg) {
                                    LoadingDialog.dismiss(ForgetPasswordActivity.this);
                                    if ("E_006_010".equals(msg) || "E_006_011".equals(msg)) {
                                        getImageVerificationCode();
                                    }
                                }


                                @Override
                                public void checkAccountRegisterStatusSuccess() {
                                    LoadingDialog.dismiss(ForgetPasswordActivity.this);
                                    // Arguments are title, message, left button text (cancel) and
                                    // right button text (go register); the left button and the
                                    // back key only dismiss it.
                                    NewConfirmOrCancelDialog unbindOrUseDialog = new NewConfirmOrCancelDialog(ForgetPasswordActivity.this, ForgetPasswordActivity.this.getString(R.string.tips), ForgetPasswordActivity.this.getString(R.string.the_account_you_entered_is_not_registered),ForgetPasswordActivity.this.getString(R.string.cancel), ForgetPasswordActivity.this.getString(R.string.go_register));
                                    unbindOrUseDialog.setOnClickListener(new NewConfirmOrCancelDialog.onClickListener() {
                                        @Override
                                        public void onKeyBack() {
                                            unbindOrUseDialog.dismiss();
                                        }

                                        @Override
                                        public void onLeftBtnClick() {
                                            unbindOrUseDialog.dismiss();
                                        }

                                        @Override
                                        public void onRightBtnClick() {
                                         /**
                                          *未注册，跳转到注册界面，且把输入的账号带过去
                                          */
                                            unbindOrUseDialog.dismiss();
                                            Intent intent = new Intent(ForgetPasswordActivity.this, RegisterActivity.class);
                                            intent.putExtra("forgetUsername",mUsername);
                                            startActivity(intent);

                                        }
                                    });
                                    unbindOrUseDialog.show();
                                }


                            });
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        // Layout inflated by the base activity; every view looked up in onViewCreated must exist
        // in it.
        return R.layout.activity_retrieve_password;
    }

    /**
     * Created with the activity and used only by getImageVerificationCode. Flag "-1" goes to
     * onFailed, flag "0" is passed on as "0" so the code screen opens, and any other flag passes
     * message to onSuccess, which treats it as success text, E_006_088 or toast text.
     */
    private final VerificationCodeListener verificationCodeListener = new VerificationCodeListener() {
        @Override
        public void getVerificationCode(String flag, String message) {
            mWebVerificationCodeView.setVisibility(View.GONE);
            if (flag.equals("-1")) {
                onFailed();
            } else if (flag.equals("0")) {
                onSuccess(flag);
            } else {
                onSuccess(message);
            }
        }

        @Override
        public void onWebPageStart() {
            mWebVerificationCodeView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onWebPageFinish() {
            // Loading is closed once the challenge page finishes, so the user can interact with
            // the challenge.
            LoadingDialog.dismiss(ForgetPasswordActivity.this);
        }

        @Override
        public void onWebReceivedError() {
            mWebVerificationCodeView.setVisibility(View.GONE);
            LoadingDialog.dismiss(ForgetPasswordActivity.this);
        }

        // Only signId 0 goes on to request a code, sending the challenge values lotNumber,
        // captchaOutput, passToken and genTime with type 1; any other signId only hides the view.
        @Override
        public void cancelVerificationCode(int signId, int type, String picUrl, String lotNumber, String captchaOutput, String passToken, String genTime) {
            mWebVerificationCodeView.setVisibility(View.GONE);
            if (signId == 0) {
                if (null != mRetrievePasswordModel) {
                    LoadingDialog.show(ForgetPasswordActivity.this, LoadingConfig.create(getString(R.string.loading), false));
                    mRetrievePasswordModel.onGetIdentifyingCodeByJiYan(mUsername, 1, lotNumber, captchaOutput, passToken, genTime,
                            new RetrievePasswordModel.OnIdentifyListener() {

                                @Override
                                public void onFailed() {
                                    ForgetPasswordActivity.this.onFailed();
                                }

                                @Override
                                public void onSuccess(String data) {
                                    ForgetPasswordActivity.this.onSuccess(data);
                                }

                                @Override
                                public void onPhoneIsEmpty() {

                                }
                            });
                }
            }
        }
    };

    /**
     * SOURCE retention keeps this annotation out of the compiled class; its two string constants
     * are the only values mAccountType is set to, and they match the account_type extras sent in
     * onSuccess.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.PARAMETER, ElementType.METHOD})
    public @interface AccountType {
        String PHONE = "phone";
        String EMAIL = "email";
    }
}
