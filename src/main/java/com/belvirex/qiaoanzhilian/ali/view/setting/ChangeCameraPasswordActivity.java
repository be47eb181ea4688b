/*
 * Lets the user set a new camera password and applies it by one of two routes chosen by the
 * device's mode. Input is trimmed and checked. Local-mode devices go through
 * AliLocalModeSettingsCtrl, which reports back through `handler`. Other devices go through
 * SettingHelp, whose response sets RESULT_OK with the updated device. For Ali-platform devices, a
 * ChannelManager listener is registered from onResume to onPause and reacts to pushed
 * "/thing/properties" messages carrying security_password, finishing through `handlers`. Back and
 * return both cancel with RESULT_CANCELED.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvirex.androidmysdk.cgi.bean.SetRtspKeyResult;
import com.belvirex.androidmysdk.setting.bean.setting.safety.ModifySecurityPasswordResp;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.login.JooTextWatcher;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class ChangeCameraPasswordActivity extends BelvirexBaseActivity {
    private SettingHelp mSettingHelp;
    /**
     * Message codes that `handler` switches on: 0 shows a success toast and closes the page, 2
     * only shows a failure toast so the user can try again.
     */
    public static final int SUPPORT_SUCCESS = 0;
    public static final int SUPPORT_FAIL = 2;
    private String TAG = ChangeCameraPasswordActivity.class.getSimpleName();
    /**
     * Read from the intent and echoed back only in the cancel result, never in the success
     * results.
     */
    private boolean fromAlert = false;
    private NewDeviceInfo mDevice;

    public TextView tv_title, tv_local_set_password_select;

    private void bindViews() {
        tv_title = findViewById(R.id.title_tv);
        et_input_local_wifi_password = findViewById(R.id.et_input_local_wifi_password);
        password_delete = findViewById(R.id.password_delete);
        tv_local_set_password_select = findViewById(R.id.tv_local_set_password_select);
        findViewById(R.id.return_back).setOnClickListener(view -> onBack());
        // The delete icon clears the field; the text watcher then hides the icon and unselects the
        // confirm button.
        findViewById(R.id.password_delete).setOnClickListener(view -> onSetUP());
    }

    public EditText et_input_local_wifi_password;

    private String password;

    /**
     * Receives the local-mode results, so the toast and finish run on this handler's looper rather
     * than inside the SDK callback.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUPPORT_SUCCESS:
                    ToastUtil.showShort(R.string.set_password_success);
                    // Finishes without calling setResult, unlike the cloud path and the
                    // pushed-property path, which both return RESULT_OK with the device.
                    ChangeCameraPasswordActivity.this.finish();
                    break;
                case SUPPORT_FAIL:
                    ToastUtil.showShort(R.string.toast_set_password_failed);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_camera_password;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        bindViews();
        // parseIntent must run before initView and any click, because the confirm handler reads
        // mDevice and SettingHelp is built here.
        parseIntent();
        initView();
        et_input_local_wifi_password.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the registration in onResume, so the listener only receives pushes while the
        // page is in the foreground.
        if (mDevice!=null&&mDevice.isPlatformAli()){
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDevice!=null&&mDevice.isPlatformAli()){
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // The cancel result is set before the base class handles back, so the caller receives
        // RESULT_CANCELED plus DEVICE_INFO and fromAlert.
        cancelSettingAndFinish();
        super.onBackPressedSupport();
    }

    private ChannelManager.IMobileMsgListener iMobileMsgListener=new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String msg) {
            Log.e(TAG,"ChannelManager.IMobileMsgListener"+"    topic:"+topic);
            // Only this topic is handled; the new password is read from
            // items.security_password.value and stored on mDevice.
            if ("/thing/properties".equals(topic)){
                JSONObject tempJson = JSON.parseObject(msg);
                JSONObject propertiesObj= (JSONObject) tempJson.get("items");
                if (propertiesObj!=null){
                    if (propertiesObj.containsKey("security_password")){
                        JSONObject valueObj = (JSONObject) propertiesObj.get("security_password");
                        Log.e(TAG,"valueObj present:"+(valueObj!=null));
                        if (valueObj!=null){
                            String value= (String) valueObj.get("value");
                            Log.e(TAG,"value received");
                            mDevice.setSecurityEnhancePwd(value);
                            Message message=new Message();
                            message.what=1;
                            // Hands off to `handlers`, which shows the success toast and returns
                            // the updated device with RESULT_OK.
                            handlers.sendMessage(message);
                        }else {
                            ToastUtil.showToast(getString(R.string.set_fail));
                        }
                    }
                    // Runs whenever "items" is present, so loading is dismissed even when the push
                    // carries no security_password.
                    if (mSettingHelp != null)
                        mSettingHelp.dismissLoading();
                }
            }
        }
    };
    /**
     * Only code 1 is handled; it is posted by the property listener after mDevice has been
     * updated.
     */
    public Handler handlers=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    ToastUtil.showShort(R.string.set_password_success);
                    Intent intent = new Intent();
                    intent.putExtra("DEVICE_INFO", mDevice);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    };

    private void initView() {
        tv_title.setText(R.string.security_settings);
        tv_local_set_password_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before checking, so "  abc123 " is validated and sent as "abc123".
                password = et_input_local_wifi_password.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(getString(R.string.input_password));
                    return;
                }
                // Empty input gets its own prompt first; non-empty input that fails this character
                // and length check is rejected with a different toast.
                if (!ZhengZeUtil.isNumberLetterPassword6_20(password)) {
                    ToastUtil.showToast(R.string.input_no_illegal_characters, Toast.LENGTH_SHORT);
                    return;
                }

                // Only the local-mode route shows this activity's loading dialog; the SettingHelp
                // route starts no loading here, though the pushed-property path dismisses
                // SettingHelp's loading.
                if (mDevice.isLocalMode()) {
                    showLoading(getResources().getString(R.string.set_password_please_wait));
                    setChangePassword(password);
                } else {
                    setSecurityEnhancePwd(password);
                }
            }
        });
        // Selection is only visual state; the text watcher selects the button once the field is
        // non-empty, and clicks are validated either way.
        tv_local_set_password_select.setSelected(false);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        fromAlert = intent.getBooleanExtra("fromAlert", false);
        mDevice = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
        // SettingHelp is bound to the same device object that later receives the new password.
        mSettingHelp = new SettingHelp(mDevice);
    }

    public void onBack() {
        cancelSettingAndFinish();
    }

    /**
     * 取消本次修改，并finish此界面
     */
    private void cancelSettingAndFinish(){
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDevice);
        intent.putExtra("fromAlert", fromAlert);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    public void onSetUP() {
        et_input_local_wifi_password.setText("");
    }

    private TextWatcher mTextWatcher = new JooTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace-only input such as "   " trims to length 0, so it hides the delete icon
            // like an empty field.
            password = et_input_local_wifi_password.getText().toString().trim();
            if (password.length() > 0) {
                password_delete.setVisibility(View.VISIBLE);
                tv_local_set_password_select.setSelected(true);
            } else {
                password_delete.setVisibility(View.INVISIBLE);
                tv_local_set_password_select.setSelected(false);
            }
        }
    };

    private void setChangePassword(String keyset) {
        AliLocalModeSettingsCtrl.getInstance().setChangePassword(mDevice.getUId(), keyset, new AliLocalModeSettingsCtrl.OnChangePasswordCallBack() {
            @Override
            public void getChangePasswordFail() {
                // Loading is dismissed before the failure code is posted, so the dialog closes
                // even though the page stays open.
                dismissLoading();
                Message message = new Message();
                message.what = SUPPORT_FAIL;
                handler.sendMessage(message);
            }

            @Override
            public void getChangePasswordSuccess(SetRtspKeyResult setRtspKeyResult) {

                // The returned key is saved under the preference key named by "local_deviceID";
                // nothing is stored when that preference is absent or empty.
                String localDeviceId = SharedPrefsManager.getString("local_deviceID", "");
                if (!TextUtils.isEmpty(localDeviceId)) {
                    SharedPrefsManager.putString(localDeviceId, setRtspKeyResult.getKey());
                }
                dismissLoading();
                Message message = new Message();
                message.what = SUPPORT_SUCCESS;
                handler.sendMessage(message);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void setSecurityEnhancePwd(String password) {
        // The response method is passed as the callback, so the result arrives in
        // setSecurityEnhancePwdResponse.
        mSettingHelp.setSecurityEnhancePwd(password, this::setSecurityEnhancePwdResponse);
    }

    public void setSecurityEnhancePwdResponse(ModifySecurityPasswordResp event) {
        // A null response is ignored: no toast, and the page stays open.
        if (event == null) {
            return;
        }
        // Status 0 is success: the password echoed back in the response is stored on mDevice and
        // returned with RESULT_OK; any other status only shows a failure toast.
        if (event.status == 0) {
            Log.e("TAG", "修改设备安全密码关回调");
            mDevice.setSecurityEnhancePwd(event.getSecurity_password());
            ToastUtil.showShort(R.string.set_password_success);
            Intent intent = new Intent();
            intent.putExtra("DEVICE_INFO", mDevice);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.showShort(R.string.toast_set_password_failed);
        }
    }

public ImageView password_delete;

}
