/*
 * Collects a phone number and password and keeps Next disabled until both look usable. On Next it
 * asks the presenter for a verify code. The presenter answers through the IIdentifyView callbacks:
 * success opens IdentifyCodeActivity with the entered values and the WeChat auth code, and each
 * failure hides the loading and toasts the server's message.
 */
package com.belvirex.qiaoanzhilian.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvirex.biz_am.registor.IIdentifyView;
import com.belvirex.biz_am.registor.IdentifyPresenterImpl;
import com.belvirex.biz_am.util.CommonToast;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.ClearEditText;
import com.belvirex.lib_common_ui.view.ShowAndClearEditText;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;

/**
 * First step of registering a new account: the account (phone number) and its password. Next asks
 * the server to send a verify code to the account, then IdentifyCodeActivity takes the code and
 * registers; a WeChat auth code from WxLoginBindActivity is handed on so the new account gets bound.
 */
public class RegisterActivity extends BelvirexBaseActivity<IdentifyPresenterImpl> implements IIdentifyView {

    private TextView tv_next;
    private ClearEditText et_user_name;
    private ShowAndClearEditText et_password;
    /**
     * The WeChat auth code from the starting intent; it is null when the screen was started
     * without it and is passed on unchanged.
     */
    private String wxAuthCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_belvirex_register_activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarImage();
        mPresenter = new IdentifyPresenterImpl(this);
        wxAuthCode = getIntent().getStringExtra("wx_auth_code");

        TextView title = findViewById(R.id.title_tv);
        LinearLayout agreeLayout = findViewById(R.id.agree_layout);
        tv_next = findViewById(R.id.tv_register_next_button);
        et_user_name = findViewById(R.id.et_clear_register_edittext);
        et_password = findViewById(R.id.et_show_register_edittext);

        title.setText(R.string.go_register);
        tv_next.setText(R.string.next_step);
        et_password.setHint(R.string.input_6_20_login_pwd);
        agreeLayout.setVisibility(View.VISIBLE);
        // One watcher serves both fields and reads both on each change, so it is added only after
        // both views have been found.
        et_user_name.addTextChangedListener(textWatcher);
        et_password.addTextChangedListener(textWatcher);

        findViewById(R.id.rl_click_back).setOnClickListener(v -> finish());
        tv_next.setOnClickListener(v -> next());
        // Next is off until there is an account and a password of at least 6 characters. This
        // comes after setOnClickListener, which makes the view clickable again.
        tv_next.setClickable(false);
    }

    /**
     * Loading is shown and a code requested only when checkPhone accepts the trimmed account;
     * otherwise Next does nothing more here.
     */
    private void next() {
        String username = et_user_name.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        if (CommonToast.checkPhone(username)) {
            showLoading();
            mPresenter.getAuthCode(username, password, "0");
        }
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The state is recomputed from both fields on every edit. For example, password
            // "12345" leaves Next off, typing a sixth character turns it on, and leading or
            // trailing spaces do not count.
            boolean ready = !TextUtils.isEmpty(et_user_name.getText().toString().trim())
                    && et_password.getText().toString().trim().length() >= 6;
            tv_next.setClickable(ready);
            // The selected state gives the button its look to match its clickability.
            tv_next.setSelected(ready);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void getAuthCodeSuccess() {
        dismissLoading();
        // The fields are read again at this point, so the code step gets what they hold when the
        // server answers. This screen stays open beneath it.
        Intent intent = new Intent(this, IdentifyCodeActivity.class);
        intent.putExtra("username", et_user_name.getText().toString().trim());
        intent.putExtra("password", et_password.getText().toString().trim());
        intent.putExtra("wx_auth_code", wxAuthCode);
        startActivity(intent);
    }

    @Override
    public void getAuthCodeFailure(String result) {
        // Hides the loading that next() showed before toasting the server's message.
        dismissLoading();
        ToastUtil.showToast(result);
    }

    // Registering itself happens on IdentifyCodeActivity.
    @Override
    public void onRegisterSuccess() {
    }

    @Override
    public void onRegisterFailure(String result, String resultCode) {
        dismissLoading();
        ToastUtil.showToast(result);
    }

    @Override
    public void checkAccountRegisterStatusSuccess() {
    }

    @Override
    public void checkAccountRegisterStatusFailure(String result) {
        dismissLoading();
        ToastUtil.showToast(result);
    }
}
