/*
 * Lets the user set a new password, grades its strength while typing, submits it, then logs in
 * with that password and the phone number passed in the launching intent. onViewCreated must run
 * first: it sets up the views, reads the launching intent and the isOnClickRegi flag, and creates
 * the login presenter. The button sends the password to a set-password presenter. That presenter's
 * onSuccessShow callback starts the login. The login callbacks then either open the device list as
 * a fresh task or show the failure and dismiss the loading dialog.
 */
package com.belvirex.qiaoanzhilian.ui.activity.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.belvirex.basic.app.BasicApplication;
import com.belvirex.basic.component.ActivityManager;
import com.belvirex.biz_am.login.ILoginPresenter;
import com.belvirex.biz_am.login.LoginPresenterImpl;
import com.belvirex.biz_am.login.callback.ILoginView;
import com.belvirex.biz_am.person_info.SetPasswordPresenterImpl;
import com.belvirex.biz_am.reset_pwd.SetPasswordView;
import com.belvirex.common.CommonManager;
import com.belvirex.common.util.EmojiFilter;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.ShowAndClearEditText;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.v3.OneClickRegisterResponse;

// 设置密码
public class SetPasswordActivity extends BelvirexBaseActivity<LoginPresenterImpl> implements ILoginView, SetPasswordView, TextWatcher {

    /**
     * Captured in onViewCreated; onSuccessShow reads its "phone" extra as the login account.
     */
    private Intent mIntent;
    public TextView tv_setting_button;
    public TextView rl_setting_password_tips;
    public ShowAndClearEditText et_clear_setting_edittext;

    /**
     * Used only after the set-password call reports success, to log in with the password just set.
     */
    private ILoginPresenter mPresenter;
    /**
     * Defaults to false when the extra is absent, and is passed straight through as the boolean
     * argument of setPasswordClick.
     */
    public boolean isOnClickRegi = false;

    private void bindViews() {
        tv_setting_button = findViewById(R.id.tv_setting_button);
        et_clear_setting_edittext = findViewById(R.id.et_clear_setting_edittext);
        rl_setting_password_tips = findViewById(R.id.rl_setting_password_tips);
        // Clicks go through setPasswordClickBtn even before the length check enables the button;
        // the isPassword20 check there is the real gate.
        tv_setting_button.setOnClickListener(view -> setPasswordClickBtn());
        findViewById(R.id.rl_click_back).setOnClickListener(view -> onBack());
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onViewCreated() {
        super.onViewCreated();
        bindViews();
        setStatusBarImage();
        // The button starts disabled and unselected until onTextChanged sees at least 8 trimmed
        // characters; selected state is toggled alongside clickable.
        tv_setting_button.setClickable(false);
        tv_setting_button.setSelected(false);
        et_clear_setting_edittext.addTextChangedListener(this);
        mIntent = getIntent();

        if(mIntent != null) {
            isOnClickRegi = mIntent.getBooleanExtra("isOnClickRegi",false);
        }
        mPresenter = new LoginPresenterImpl(this);

        InputFilter[] filters = new InputFilter[]{ new EmojiFilter(50) };
        // setFilters replaces the whole filter array, so any filters declared in the layout no
        // longer apply to this field.
        et_clear_setting_edittext.setFilters(filters);
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Reads the field's trimmed text instead of charSequence, so leading and trailing spaces
        // do not count toward the 8-character minimum.
        String passwordOne = et_clear_setting_edittext.getText().toString().trim();

        if(TextUtils.isEmpty(et_clear_setting_edittext.getText().toString().trim()) || et_clear_setting_edittext.getText().toString().trim().length() < 8) {
            tv_setting_button.setClickable(false);
            tv_setting_button.setSelected(false);
            rl_setting_password_tips.setVisibility(View.INVISIBLE);
        } else {
            tv_setting_button.setClickable(true);
            tv_setting_button.setSelected(true);
            // Over 20 characters only warns with a toast; the button stays enabled, and
            // setPasswordClickBtn decides whether the value is accepted.
            if(et_clear_setting_edittext.getText().toString().trim().length() > 20) {
                ToastUtil.showShort(getResources().getString(R.string.toast_input_more_20_password));
            }
        }
        // Below 8 characters the first branch has already hidden the tip, so strength is graded
        // only from 8 characters up.
        if(passwordOne.length()>=8) {
            int grade = ZhengZeUtil.checkStrength(passwordOne);
            switch (grade) {
                //强
                case 1 :
                    rl_setting_password_tips.setVisibility(View.VISIBLE);
                    rl_setting_password_tips.setText("密码强度：强");
                    rl_setting_password_tips.setTextColor(Color.parseColor("#46CE00"));
                    break;
                //中
                case 2 :
                    rl_setting_password_tips.setVisibility(View.VISIBLE);
                    rl_setting_password_tips.setText("密码强度：中");
                    rl_setting_password_tips.setTextColor(Color.parseColor("#FF9900"));
                    break;
                // 弱
                case 3 :
                    rl_setting_password_tips.setVisibility(View.VISIBLE);
                    rl_setting_password_tips.setText("密码强度：弱");
                    rl_setting_password_tips.setTextColor(Color.parseColor("#FD0100"));
                    break;
                default :
                    // Unknown grades fall back to the format check on the raw, untrimmed
                    // charSequence: a passing value is labelled weak, otherwise the tip is hidden.
                    if(ZhengZeUtil.isPassword20(charSequence.toString())) {
                        rl_setting_password_tips.setVisibility(View.VISIBLE);
                        rl_setting_password_tips.setText("密码强度：弱");
                        rl_setting_password_tips.setTextColor(Color.parseColor("#FD0100"));
                    } else {
                        rl_setting_password_tips.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    public void setPasswordClickBtn() {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE; the keyboard is hidden
        // before any validation toast appears.
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

        if(!NetworkUtil.isAvailable()) {
            ToastUtil.showShort(getResources().getString(R.string.please_check_network));
            return;
        }
        String password = et_clear_setting_edittext.getText().toString().trim();
        if(ZhengZeUtil.isPassword20(password)) {
            // The loading dialog stays up until a failure callback or the login result dismisses
            // it.
            LoadingDialog.show(SetPasswordActivity.this, LoadingConfig.create(getString(R.string.set_password_please_wait), false));
            // Both branches build the same presenter and differ only in the boolean flag, which is
            // taken from isOnClickRegi.
            if (isOnClickRegi) {
                SetPasswordPresenterImpl setPasswordPresenter = new SetPasswordPresenterImpl(SetPasswordActivity.this);
                setPasswordPresenter.setPasswordClick(password,true,getIntent(),SetPasswordActivity.this);
            } else {
                SetPasswordPresenterImpl setPasswordPresenter = new SetPasswordPresenterImpl(SetPasswordActivity.this);
                setPasswordPresenter.setPasswordClick(password,false,getIntent(),SetPasswordActivity.this);
            }
        } else {
            ToastUtil.showShort(getResources().getString(R.string.password_hint));
        }
    }

    @Override
    public void onFailed() {
        // Posted to the UI thread, so this callback may arrive from a background thread;
        // onFailed(String) below touches views directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtil.showShort(getResources().getString(R.string.toast_set_password_failed));
            }
        });
    }

    @Override
    public void onFailed(String error) {
        dismissLoading();
        // An empty or null message only dismisses loading, with no toast.
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showShort(error);
        }
    }

    @Override
    public void navigateToDeviceList() {
        // Finishing every tracked activity and starting with NEW_TASK|CLEAR_TASK leaves the device
        // list as the only screen, so Back cannot return to password setup.
        ActivityManager.getInstance().finishAllActivity();
        Intent intent = new Intent(this, NewMainDeviceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void showProgress() { }

    @Override
    public void hideProgress() {
        dismissLoading();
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
    public void onPleaseBackToPreviousPage() {
        ToastUtil.showShort(getResources().getString(R.string.toast_code_false_back));
    }

    @Override
    public void onPleaseInputPassword() {
        ToastUtil.showShort(getResources().getString(R.string.input_password));
    }

    @Override
    public void onSuccessShow(final String sessionId) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The sessionId argument is ignored; the login uses the phone extra and the
                // field's current trimmed text, and the loading dialog stays up until the login
                // callbacks end it.
                mPresenter.login(mIntent.getStringExtra("phone"), et_clear_setting_edittext.getText().toString().trim(), getPackageName());
            }
        });

    }

    @Override
    public void onLoginCodeSuccess() {

    }

    @Override
    public void onLoginSuccess() {
        LogUtils.i( "onLoginSuccess");
        ToastUtil.showShort(R.string.set_password_success);
        // Components are initialised before navigating, so the device list starts with them ready.
        ComponentManager.initTopOn();
        CommonManager.init(BasicApplication.getAppContext());
        navigateToDeviceList();
        finish();
    }

    @Override
    public void onLoginFailureResult(String code, String errorMsg) {
        // Only the code argument is shown; onLoginFailure passes a localized message in that
        // position so it appears as the toast text.
        ToastUtil.showToast(code);
        dismissLoading();
    }

    @Override
    public void onLoginFailure() {
        onLoginFailureResult(getString(R.string.login_fail),"");
    }

    @Override
    public void showError() { }

    @Override
    public void showErrorMsg(String errorMsg) { }

    public void onBack() {
        finish();
    }

    @Override
    public void onRegisterOneclickSuccess(OneClickRegisterResponse response) { }

    @Override
    public void onRegisterOneclickFailureResult(String code, String errorMsg) { }

}
