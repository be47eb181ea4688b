/*
 * Starts the account log-off flow for the logged-in user. Tapping the log-off control reports an
 * event, checks the network and requests a verification code for the stored account. A mobile
 * number goes through a web verification view; any other account is sent to the email request. A
 * successful request opens LogoffAccountIdentifyCodeActivity, and a failure shows the error as a
 * toast.
 */
package com.belvirex.qiaoanzhilian.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.biz_am.person_info.GetVerificationCodePresenter;
import com.belvirex.biz_am.person_info.GetVerificationCodePresenterImpl;
import com.belvirex.biz_am.person_info.GetVerificationCodeView;
import com.belvirex.common.AccountManager;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.VerificationCodeUtils;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.lib_common_ui.callback.VerificationCodeListener;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.VerificationCodeView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;

public class LogoffAccountActivity extends BelvirexBaseActivity implements GetVerificationCodeView {
    public TextView title_tv;
    public TextView tx_log_out3;
    public GetVerificationCodePresenter getVerificationCodePresenter;
    public VerificationCodeView mVerificationCodeView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_log_off;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created in onCreate, while the views are bound later in onViewCreated.
        getVerificationCodePresenter = new GetVerificationCodePresenterImpl(this);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The views are looked up here rather than in onCreate, and the click handlers are
        // attached once the views exist.
        tx_log_out3 = findViewById(R.id.tx_log_out3);
        title_tv = findViewById(R.id.title_tv);
        mVerificationCodeView=findViewById(R.id.web_view_code);

        title_tv.setText(R.string.account_log_out);
        findViewById(R.id.return_back).setOnClickListener(view -> back());
        findViewById(R.id.tx_log_out).setOnClickListener(view -> logOut());
    }

    public void back() {
        finish();
    }

    @Override
    public void getGetVerificationCodeSuccess() {
        // Opens the code-entry screen without finishing this one, so Back returns here.
        dismissLoading();
        Intent intent = new Intent(this, LogoffAccountIdentifyCodeActivity.class);
        startActivity(intent);
    }

    @Override
    public void getGetVerificationCodeFail(String errorMsg) {
        dismissLoading();
        ToastUtil.showShort(errorMsg);
    }

    public void logOut() {
        // The event is reported before the network check, so the tap is logged even when offline.
        MainEventClsLogger.reportEvent("2","settings_account_security_logout_apply","settings");

        String accountName = AccountManager.getPhone();
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable_check_network));
            return;
        }
        // An empty stored phone is skipped silently, with no toast and no request.
        if (!TextUtils.isEmpty(accountName)) {
            showLoading(getResources().getString(R.string.apply_log_out));
            // A mobile number loads the web verification page; any other account name is sent to
            // the email code request.
            if (ZhengZeUtil.isMobile(accountName)) {
                String verificationCodeJson = VerificationCodeUtils.getVerificationCodeJson(accountName, "0", 1);
                LoadingDialog.show(this, LoadingConfig.create(getString(R.string.loading), false));
                mVerificationCodeView.loadWebView(verificationCodeJson, verificationCodeListener);
            } else {
                getVerificationCodePresenter.getVerificationCodeByEmail(accountName, "0");
            }
        }
    }
    private final VerificationCodeListener verificationCodeListener= new VerificationCodeListener() {
        @Override
        public void getVerificationCode(String result, String code) {
            mVerificationCodeView.setVisibility(View.GONE);
            // A result of "0" reuses the success path that opens the code-entry screen. Otherwise
            // the code is shown as an error only when non-empty.
            if (result.equals("0")) {
                getGetVerificationCodeSuccess();
            } else {
                if (!TextUtils.isEmpty(code)){
                    getGetVerificationCodeFail(code);
                }
            }
        }

        @Override
        public void cancelVerificationCode(int type, int currentCodeCount, String jsonString, String geetestChallenge, String geetestSeed, String geetestValidate, String responseData) {
            mVerificationCodeView.setVisibility(View.GONE);
            String accountName = AccountManager.getPhone();
            // Only type 0 re-reads the phone and sends the verification values through
            // getVerificationCodeByJiYan; other types just hide the view.
            if (type == 0) {
                if (!TextUtils.isEmpty(accountName)) {
                    showLoading(getResources().getString(R.string.apply_log_out));
                    getVerificationCodePresenter.getVerificationCodeByJiYan(accountName,  geetestChallenge, geetestSeed, geetestValidate, responseData);
                }
            }
        }

        @Override
        public void onWebPageStart() {
            mVerificationCodeView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onWebReceivedError() {
            // Hides the view and dismisses loading, leaving the user here to tap log-off again.
            mVerificationCodeView.setVisibility(View.GONE);
            dismissLoading();

        }

        @Override
        public void onWebPageFinish() {
            dismissLoading();

        }
    };
}
