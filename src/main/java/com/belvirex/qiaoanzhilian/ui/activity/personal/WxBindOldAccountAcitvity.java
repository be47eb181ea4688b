/*
 * Links an authorisation code, passed in as wx_auth_code, to an existing account by first logging
 * in with phone number and password and then binding the code. It reuses the registration layout,
 * retitles it and hides the agreement row, and keeps the bind button inactive until the fields
 * pass a length check. A tap logs in through the login presenter. On login success the bind
 * presenter is called with the code, and bindSuccess restarts at the device list in a fresh task.
 * Failure callbacks close the loading indicator and show a toast.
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

import com.belvirex.biz_am.login.LoginPresenterImpl;
import com.belvirex.biz_am.login.callback.ILoginView;
import com.belvirex.biz_am.util.CommonToast;
import com.belvirex.biz_am.wx.WxAuthCodeBindPresenter;
import com.belvirex.biz_am.wx.WxAuthCodeBindPresenterImpl;
import com.belvirex.biz_am.wx.callback.WxAuthCodeBindView;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.ClearEditText;
import com.belvirex.lib_common_ui.view.ShowAndClearEditText;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.raldatro.lib_common_data.bean.v3.OneClickRegisterResponse;

public class WxBindOldAccountAcitvity extends BelvirexBaseActivity implements ILoginView, WxAuthCodeBindView {

    private LoginPresenterImpl iLoginPresenter;
    private WxAuthCodeBindPresenter wxAuthCodeBindPresenter;

    public TextView tx_title;
    public TextView tx_bind;
    /**
     * Read from the wx_auth_code extra; null if the launching intent lacks it. It is passed
     * unchanged to the bind call after login.
     */
    private String wxAuthCode;
    public ClearEditText et_user_name;
    public ShowAndClearEditText et_password;
    public LinearLayout agreeLayout;
    public TextView tx_agree;

    @Override
    public int getLayoutId() {
        return R.layout.activity_belvirex_register_activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarImage();
        iLoginPresenter = new LoginPresenterImpl(this);
        wxAuthCodeBindPresenter = new WxAuthCodeBindPresenterImpl(this);
        wxAuthCode = getIntent().getStringExtra("wx_auth_code");
        // initView must run before the watcher is attached, because initView is what assigns the
        // edit text fields.
        initView();
        et_user_name.addTextChangedListener(textWatcher);
        et_password.addTextChangedListener(textWatcher);
    }

    private void initView() {
        tx_title = findViewById(R.id.title_tv);
        agreeLayout = findViewById(R.id.agree_layout);
        tx_bind = findViewById(R.id.tv_register_next_button);
        et_user_name = findViewById(R.id.et_clear_register_edittext);
        et_password = findViewById(R.id.et_show_register_edittext);
        tx_agree = findViewById(R.id.tx_agree);

        tx_title.setText(R.string.bind_account);
        tx_bind.setText(R.string.binding);
        et_password.setHint(R.string.input_6_20_login_pwd);
        // The registration layout's agreement row does not apply to binding, so it is hidden.
        agreeLayout.setVisibility(View.GONE);

        findViewById(R.id.rl_click_back).setOnClickListener((v)->{back();});
        tx_bind.setOnClickListener((v)->{bindAccount();});
        // The button stays inactive until the watcher sees a non-empty user name and a password of
        // at least 6 characters. This comes after setOnClickListener, which makes the view
        // clickable again.
        tx_bind.setClickable(false);
    }

    public void back() {
        finish();
    }

    public void bindAccount() {
        String username = et_user_name.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        // Login starts only when CommonToast.checkPhone accepts the trimmed user name; otherwise
        // the tap does nothing here.
        if(CommonToast.checkPhone(username)){
            iLoginPresenter.login(username,password,getPackageName());
        }
    }

    /**
     * Shared by both fields, so an edit in either one re-evaluates both trimmed values.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String username = et_user_name.getText().toString().trim();
            String password = et_password.getText().toString().trim();

            // Example: user name "a" with password " abcde " trims to 5 characters and keeps the
            // button off, while "abcdef" turns it on. setSelected drives the button's active look.
            if (!TextUtils.isEmpty(username) && password.length() >= 6) {
                tx_bind.setClickable(true);
                tx_bind.setSelected(true);
            } else {
                tx_bind.setClickable(false);
                tx_bind.setSelected(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void navigateToDeviceList() {
    }

    @Override
    public void showProgress() {
        // Loading shown here is dismissed by the failure, error and bind callbacks, since
        // hideProgress does nothing.
        showLoading();
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onLoginFailure() {
        ToastUtil.showToast(getString(R.string.bind_fail));
        dismissLoading();
    }

    @Override
    public void onLoginFailureResult(String result, String errorCode) {
        dismissLoading();
        // Error code 423 shows the server's own message text; any other code gets the generic
        // bind-failure string.
        if("423".equalsIgnoreCase(errorCode)){
            ToastUtil.showToast(result);
        } else {
            ToastUtil.showToast(getString(R.string.bind_fail));
        }
    }

    @Override
    public void onLoginSuccess() {
        // Second step: the bind request with the stored code is sent only after login has
        // succeeded.
        wxAuthCodeBindPresenter.wxAuthCodeBind(wxAuthCode,getPackageName());
    }

    @Override
    public void onLoginCodeSuccess() {
        // When login reports a device-code step, the entered credentials are forwarded to
        // NewDeviceLoginActivity, and this screen stays open underneath.
        Intent intent = new Intent(WxBindOldAccountAcitvity.this, NewDeviceLoginActivity.class);
        String username = et_user_name.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        intent.putExtra("username", username);
        intent.putExtra("password", password);
        startActivity(intent);
    }

    @Override
    public void setUsernameError() {
        dismissLoading();
        ToastUtil.showShort(getResources().getString(R.string.user_name_error));
    }

    @Override
    public void setPasswordError() {
        dismissLoading();
        ToastUtil.showShort(getResources().getString(R.string.password_error));
    }

    @Override
    public void onRegisterOneclickSuccess(OneClickRegisterResponse registerBean) {

    }

    @Override
    public void onRegisterOneclickFailureResult(String code, String osCode) {

    }

    @Override
    public void bindSuccess() {
        dismissLoading();

        //跳回列表
        Intent intent = new Intent(this, NewMainDeviceListActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, including these login and
        // bind screens, so back does not return to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void bindFail(String msg) {
        dismissLoading();
        ToastUtil.showShort(msg);
    }
}
