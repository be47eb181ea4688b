/*
 * Collects an account (prefilled with the phone from AccountManager), the old password, a new
 * password and its confirmation, and submits them to ChangePasswordPresenterImpl. A TextWatcher on
 * the three password fields enables the change button only while the entries look complete.
 * onChangePasswordButton checks them again, in order, before submitting. The presenter answers
 * through the ChangePasswordView callbacks, each of which posts its toast through runOnUiThread.
 * On success the user is sent to a fresh login screen with the account and new password as extras.
 */
package com.belvirex.qiaoanzhilian.ui.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.belvirex.biz_am.change_pwd.ChangePasswordPresenterImpl;
import com.belvirex.biz_am.change_pwd.ChangePasswordView;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.ShowAndClearEditText;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.LenovoLoginActivity;

public class ChangePasswordActivity extends BelvirexBaseActivity  implements ChangePasswordView,TextWatcher {
    public TextView titleTv;
    public TextView et_input_phone;
    public ShowAndClearEditText et_old_password;
    public ShowAndClearEditText et_new_password;
    public ShowAndClearEditText confirm_new_password;
    public  TextView tv_change_button;
    /**
     * Account and new password last submitted; onChangeSuccess fills them again and passes them to
     * the login screen.
     */
    private String userName = "";
    private String password = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

   @Override
    public void onViewCreated() {
       super.onViewCreated();
        initViews();
       // The button starts disabled and unselected until onTextChanged finds the fields complete.
       tv_change_button.setSelected(false);
       tv_change_button.setEnabled(false);
       et_new_password.addTextChangedListener(this);
       confirm_new_password.addTextChangedListener(this);
       et_old_password.addTextChangedListener(this);
       et_input_phone.setText(AccountManager.getPhone());
    }

    private void initViews(){
        titleTv = findViewById(R.id.title_tv);
        et_input_phone = findViewById(R.id.et_clear_change_input_phone);
        et_old_password = findViewById(R.id.et_show_change_old_password);
        et_new_password = findViewById(R.id.et_show_change_new_password);
        confirm_new_password = findViewById(R.id.confirm_new_password);
        tv_change_button = findViewById(R.id.tv_change_button);
        titleTv.setText(getString(R.string.modify_password_title));

        tv_change_button.setOnClickListener((View v)->onChangePasswordButton());
        findViewById(R.id.return_back).setOnClickListener((View v)->onBackClick());
    }


    /**
     * Posts the toast to the main thread, so any callback can call this whatever thread it runs
     * on.
     */
    private void runOnUiThreadShow(final String result){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(result);
            }
        });
    }


    public void onBackClick() {
        finish();
    }

    /**
     * A null or empty failure message shows nothing.
     */
    @Override
    public void onChangeFailed(String msg) {
        if(!TextUtils.isEmpty(msg)){
            runOnUiThreadShow(msg);
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: network, account format
     * (mobile or email), new password rule, new password differs from old, confirmation matches
     * new. The old-password and confirmation checks are skipped when either side is empty; for
     * example, an empty confirm field never reaches the mismatch toast. The presenter gets freshly
     * trimmed text, not the userName and password fields.
     */
    public void onChangePasswordButton() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showShort(getResources().getString(R.string.please_check_network));
            return;
        }
        if(!ZhengZeUtil.isMobile(et_input_phone.getText().toString()) && !ZhengZeUtil.isEmail(et_input_phone.getText().toString())){
            ToastUtil.showShort(R.string.input_correct_mobile_number_or_email);
            return;
        }

        String oldPassword = et_old_password.getText().toString().trim();
        String newPassword = et_new_password.getText().toString().trim();
        String confirmPassword = confirm_new_password.getText().toString().trim();

        if (!ZhengZeUtil.isPassword20(newPassword)) {
            ToastUtil.showShort(getResources().getString(R.string.password_hint));
            return;
        }
        if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword)) {
            if (oldPassword.equals(newPassword)) {
                ToastUtil.showShort(R.string.new_pwd_cannot_same_old_pwd);
                return;
            }
        }

        if (!TextUtils.isEmpty(confirmPassword) && !TextUtils.isEmpty(newPassword)) {
            if (!confirmPassword.equals(newPassword)) {
                ToastUtil.showShort(R.string.confirm_pwd_different);
                return;
            }
        }

        userName = et_input_phone.getText().toString().trim();
        password = et_new_password.getText().toString().trim();

        ChangePasswordPresenterImpl changePasswordPresenter = new ChangePasswordPresenterImpl(this);
        changePasswordPresenter.onChangePassword(et_input_phone.getText().toString().trim(), et_old_password.getText().toString().trim(), et_new_password.getText().toString().trim(), this);
    }

    @Override
    public void onChangeSuccess(String msg) {
        runOnUiThreadShow(msg);

        // The navigation runnable is posted after the toast runnable, so the message is queued
        // before this screen finishes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userName = et_input_phone.getText().toString().trim();
                password = et_new_password.getText().toString().trim();

                Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                // The flagged app variant uses its own login screen instead.
                if (CommonManager.isLenovoApp()){
                    intent.setClass(ChangePasswordActivity.this, LenovoLoginActivity.class);
                }
                // CLEAR_TASK with NEW_TASK removes the existing back stack, so the login screen
                // becomes the only activity and back cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("register", "register");
                intent.putExtra("phone", userName);

                intent.putExtra("password",password);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Shows the 6 to 20 character length hint; like the other presenter callbacks, it goes through
     * runOnUiThreadShow.
     */
    @Override
    public void onPasswordLengthError() {
        String tip = getResources().getString(R.string.toast_input_6_20_password);
        runOnUiThreadShow(tip);
    }

    @Override
    public void onShowPasswordIsEmpty() {
        String tip = getResources().getString(R.string.input_password);
        runOnUiThreadShow(tip);
    }

    @Override
    public void onShowPhoneIsEmpty() {
        String tip = getResources().getString(R.string.toast_phone_is_empty);
        runOnUiThreadShow(tip);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Called for edits in any of the three password fields. The account field is not watched, but
     * its emptiness is checked here each time. The button is enabled when the account is
     * non-empty, the new password has at least 6 characters and the confirmation at least 8. For
     * example, new abc123 with confirm abc1234 keeps it disabled, while confirm abc12345 enables
     * it. A 21-character entry in any password field still enables the button but shows the
     * over-20 toast on each change.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String confirm_text = confirm_new_password.getText().toString().trim();

        if (!TextUtils.isEmpty(et_input_phone.getText().toString().trim()) && et_new_password.getText().toString().trim().length() >= 6 && confirm_text.length() >= 8) {
                tv_change_button.setEnabled(true);
                tv_change_button.setSelected(true);
                if(et_old_password.getText().toString().trim().length() > 20 || et_new_password.getText().toString().trim().length() > 20 || confirm_text.length() > 20){
                    ToastUtil.showShort(getResources().getString(R.string.toast_input_more_20_password));
                }
        } else {
            tv_change_button.setEnabled(false);
            tv_change_button.setSelected(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Token expiry is handled by the base class's tokenErrorToLogin.
     */
    @Override
    public void onTokenError() {
        tokenErrorToLogin();
    }

}
