/*
 * Shows and changes a device's security-enhancement switch and its security password. The device
 * comes in through the DEVICE_INFO extra and goes back to the caller with RESULT_OK. A tap on the
 * switch sends the toggled value through SettingHelp, and the reply callback updates the field,
 * the device and the switch background. For Ali-platform devices, property pushes from
 * ChannelManager are parsed while the screen is resumed and passed to the main thread through a
 * Handler. Password changes open ChangeCameraPasswordActivity under request code 32, and
 * onActivityResult takes the updated device back.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvirex.androidmysdk.setting.bean.setting.safety.SecurityEnhancedSwitchResp;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.lib_common_ui.dialog.CommonDialog;
import com.belvirex.lib_common_ui.dialog.CommonDialog1;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.lib_common_ui.view.SwitchViewCallBack;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class SecuritySettingsActivity extends BelvirexBaseActivity {
    private String TAG = SecuritySettingsActivity.class.getSimpleName();

    /**
     * Last known switch value, starting at -1. The listener, the reply callback and the toggle
     * request all write it, and the UI refresh reads it.
     */
    private int SecurityEnhanceSwitch = -1;
    private NewDeviceInfo mDevice;
    private SettingHelp mSettingHelp;
    private CommonDialog mDialog;
    public SwitchItemView v_security_pwd_switch;
    public View rl_change_security_pwd;
    public TextView tv_title;
    public RelativeLayout refreshLayout2;
    public AppCompatImageView eyeIcon;
    public TextView tv_security_pwd;
    private boolean pwdHide = true;

    /**
     * Registered in onResume and unregistered in onPause, so pushes arrive only while this screen
     * is in the foreground.
     */
    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String msg) {
            Log.e(TAG, "ChannelManager.IMobileMsgListener    topic:" + topic + "     msg:" + msg);
            // Only the properties topic is handled. Its JSON must hold
            // items.security_enhanced_switch.value, which is cast straight to int.
            if ("/thing/properties".equals(topic)) {
                JSONObject jsonObject1 = JSON.parseObject(msg);
                JSONObject params = (JSONObject) jsonObject1.get("items");
                if (params != null) {
                    if (params.containsKey("security_enhanced_switch")) {
                        JSONObject valueObj = (JSONObject) params.get("security_enhanced_switch");
                        Log.e(TAG, "valueObj:" + valueObj);
                        if (mSettingHelp != null) {
                            // Loading is dismissed as soon as the switch key is present, before it
                            // is known whether a value came with it.
                            mSettingHelp.dismissLoading();
                        }
                        if (valueObj != null) {
                            int value = (int) valueObj.get("value");
                            Log.e(TAG, "value:" + value);
                            SecurityEnhanceSwitch = value;
                            mDevice.setSecurityEnhanceSwitch(SecurityEnhanceSwitch);
                            // The UI is not touched here. Message what=1 hands the refresh to the
                            // handler below.
                            Message message = new Message();
                            message.what = 1;
                            handlers.sendMessage(message);
                        } else {
                            ToastUtil.showToast(getString(R.string.set_fail));
                        }
                    }
                }
            }
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity.
     * handleMessage therefore runs the switch and visibility refresh there, not on the channel's
     * callback thread.
     */
    public Handler handlers = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                DeviceListUtil.getInstance().setSwitchStatusBg4(SecurityEnhanceSwitch, v_security_pwd_switch);
                ToastUtil.showToast(getString(R.string.set_success));
                getSecurityEnhanceSwitchStates();
            }
        }
    };

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Order matters: parseIntent needs nothing from the views, but initView needs both the
        // bound views and mDevice.
        bindViews();
        parseIntent();
        initView();
    }

    private void bindViews() {
        v_security_pwd_switch = findViewById(R.id.rl_security_pwd_switch);
        tv_title = findViewById(R.id.title_tv);
        refreshLayout2 = findViewById(R.id.refreshLayout2);
        rl_change_security_pwd = findViewById(R.id.rl_change_security_pwd);
        eyeIcon = findViewById(R.id.eye_icon);
        findViewById(R.id.return_back).setOnClickListener(this::onButtonClick);
        rl_change_security_pwd.setOnClickListener(this::onButtonClick);
        eyeIcon.setOnClickListener(this::onButtonClick);
    }

    /**
     * Switch value 1 or -1 hides the password row and its change entry, and 3 shows them. Any
     * other value leaves the current visibility unchanged.
     */
    private void getSecurityEnhanceSwitchStates() {
        if (noNeedPwdChange()) {
            refreshLayout2.setVisibility(View.GONE);
            rl_change_security_pwd.setVisibility(View.GONE);
        } else if (mDevice.getSecurityEnhanceSwitch() == 3) {
            refreshLayout2.setVisibility(View.VISIBLE);
            rl_change_security_pwd.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        tv_title.setText(R.string.security_settings);
        v_security_pwd_switch.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void onSwitchStateChange(boolean b) {
            }

            @Override
            public void clickCallBack(@NonNull View view) {
                setSecurityEnhanceSwitch();
            }
        });
        // Paints the switch from the device's stored value at startup, before any reply or push
        // has arrived.
        DeviceListUtil.getInstance().setSwitchStatusBg4(mDevice.getSecurityEnhanceSwitch(), v_security_pwd_switch);
        tv_security_pwd = findViewById(R.id.tv_security_pwd);
        tv_security_pwd.setText(mDevice.getSecurityEnhancePwd() + "");
        getSecurityEnhanceSwitchStates();

        // 129 is TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD, so the password starts masked,
        // which matches pwdHide=true.
        tv_security_pwd.setInputType(129);

        // A Ling device that is saving power and not online gets the sleep tips dialog, and
        // acknowledging it closes this screen.
        if (DeviceConfig.isLing(mDevice) && DeviceConfig.isSavingPowerStatus(mDevice) && !DeviceConfig.isLingOnLine(mDevice)) {
            DialogHelper.showSleepTipsDialog(this, new CommonDialog1.KnowListener() {
                @Override
                public void clickKnow() {
                    finish();
                }
            });
        }
    }

    /**
     * True for 1 or -1. onResume and getSecurityEnhanceSwitchStates both use it to decide whether
     * password prompts and rows apply.
     */
    private boolean noNeedPwdChange() {
        return mDevice.getSecurityEnhanceSwitch() == 1 || mDevice.getSecurityEnhanceSwitch() == -1;
    }


    private void parseIntent() {
        mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        mSettingHelp = new SettingHelp(mDevice);
    }


    /**
     * 切换安全增强开关，结果在回调中更新界面。
     */
    private void setSecurityEnhanceSwitch() {

        // While the lock is in power-save mode, only a hint is shown and no request is sent.
        if (mDevice.isLockSavePowerMode()) {
            ToastUtil.showToast(getString(R.string.lock_power_save_model_hint));
            return;
        }

        // switchValues2 maps the current value to the requested one. The field takes it at once,
        // before any reply.
        int switchs2 = SecurityEnhanceSwitch = DeviceListUtil.getInstance().switchValues2(mDevice.getSecurityEnhanceSwitch());

        // The reply arrives at setSecurityEnhanceSwitchResponse through the method reference.
        mSettingHelp.setSecurityEnhanceSwitch(switchs2, this::setSecurityEnhanceSwitchResponse);
    }


    private void showAlertDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // A dialog already on screen is dismissed first, so that show() below starts it again
        // instead of stacking.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        // Built once and reused on later resumes. The first callback dismisses it and closes this
        // screen, and the second opens the password change with fromAlert=true.
        if (mDialog == null) {
            mDialog = new CommonDialog(
                    SecuritySettingsActivity.this,
                    getString(R.string.alert_origin_pwd),
                    getString(R.string.alert_origin_pwd_desc),
                    getString(R.string.ok),
                    getString(R.string.cancel),
                    false,
                    () -> {
                        mDialog.dismiss();
                        finish();
                    },
                    () -> toChangePwd(true));
            mDialog.setContextGravity(Gravity.START);
        }
        mDialog.show();
    }


    /**
     * fromAlert records whether the change came from the default-password alert, so that
     * onActivityResult can tell the two paths apart.
     */
    private void toChangePwd(boolean fromAlert) {
        Intent intent = new Intent();
        intent.setClass(SecuritySettingsActivity.this, ChangeCameraPasswordActivity.class);
        intent.putExtra("DEVICE_INFO", mDevice);
        intent.putExtra("fromAlert", fromAlert);
        startActivityForResult(intent, 32);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent is ignored for both OK and cancel, so the cancel branch only works
        // when the child returns an intent.
        if (requestCode == 32 && data != null) {
            if (resultCode == RESULT_OK) {
                NewDeviceInfo deviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (deviceInfo != null) {
                    mDevice = deviceInfo;
                    // The displayed password is refreshed only outside local mode. The updated
                    // device object is kept in both modes.
                    if (!mDevice.isLocalMode()) {
                        tv_security_pwd.setText(mDevice.getSecurityEnhancePwd());
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                boolean isFromAlert = data.getBooleanExtra("fromAlert", false);
                // Cancelling a change that the alert started (not in local mode) also closes this
                // screen, so the user cannot stay here without changing the password.
                if (!mDevice.isLocalMode() && isFromAlert) {
                    finish();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_security_settings;
    }

    @Override
    public void onBackPressedSupport() {
        // Back hands the possibly updated device to the caller with RESULT_OK, the same way the
        // return button does.
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDevice);
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressedSupport();
    }

    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.return_back:
                Intent intent = new Intent();
                intent.putExtra("DEVICE_INFO", mDevice);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.rl_change_security_pwd:
                toChangePwd(false);
                break;
            case R.id.eye_icon:
                if (pwdHide) {
                    pwdHide = false;
                    eyeIcon.setImageResource(R.drawable.icon_login_pwd_open);
                    // 0x90 is TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, so the password shows in
                    // clear.
                    tv_security_pwd.setInputType(0x00000090);
                } else {
                    pwdHide = true;
                    eyeIcon.setImageResource(R.drawable.icon_login_pwd_hide);
                    // 0x81 is the same value as the 129 set in initView, which masks the password
                    // again.
                    tv_security_pwd.setInputType(0x00000081);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDevice != null && mDevice.isPlatformAli()) {
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered before the null check. The guard protects both steps if the
        // intent had no device.
        if (mDevice != null && mDevice.isPlatformAli()) {
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
        if (mDevice == null) {
            return;
        }
        // 仍为默认密码时提示修改
        if (!noNeedPwdChange() && !mDevice.isLocalMode() && "admin123".equals(mDevice.getSecurityEnhancePwd())) {
            showAlertDialog();
        }
    }

    public void setSecurityEnhanceSwitchResponse(SecurityEnhancedSwitchResp event) {
        // A null reply or a non-zero status returns with no UI change, and SecurityEnhanceSwitch
        // keeps the requested value set earlier.
        if (event == null) {
            return;
        }
        if (event.status != 0) {
            return;
        }

        Log.e(TAG, "\u5b89\u5168\u589e\u5f3a\u706f\u5f00\u5173\u56de\u8c03");
        // The value the device reports wins over the one that was requested.
        SecurityEnhanceSwitch = event.getSecurity_enhanced_switch();
        mDevice.setSecurityEnhanceSwitch(event.getSecurity_enhanced_switch());
        DeviceListUtil.getInstance().setSwitchStatusBg4(SecurityEnhanceSwitch, v_security_pwd_switch);
        ToastUtil.showToast(getString(R.string.set_success));
        getSecurityEnhanceSwitchStates();
    }


}
