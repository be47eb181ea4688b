package com.belvirex.qiaoanzhilian.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.belvirex.androidmysdk.setting.bean.setting.mifi.SetMiFiResp;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.MiFiInfo;

/**
 * Edits the name and password of the hotspot a 4G (MiFi) device shares, opened from the 4G details
 * screen with the device in DEVICE_INFO. Saving sends both to the device with the switch state it
 * has; when the device accepts, they are written into the device's hotspot info. The screen always
 * hands the device back in DEVICE_INFO, changed or not, for the details screen to show.
 */
public class HotspotManagmentActivity extends BaseActivity {
    private NewDeviceInfo mDeviceBean;
    private MiFiInfo mMiFiInfo;
    private SettingHelp mSettingHelp;
    private EditText etHotSpotName;
    private EditText etHotSpotPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotspot_managment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceBean = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        mSettingHelp = new SettingHelp(mDeviceBean);
        mMiFiInfo = mDeviceBean.getMifiInfo();
        if (mMiFiInfo == null) {
            mMiFiInfo = new MiFiInfo();
            mMiFiInfo.setMifi_switch(1);
        }
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.hotspot_management);
        etHotSpotName = findViewById(R.id.et_hot_spot_name);
        etHotSpotPassword = findViewById(R.id.et_hot_spot_password);
        etHotSpotName.setText(mMiFiInfo.getMifi_ssid());
        etHotSpotPassword.setText(mMiFiInfo.getMifi_pwd());
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
        setResult(RESULT_OK, resultIntent());
    }

    private void save() {
        String ssid = etHotSpotName.getText().toString().trim();
        String pwd = etHotSpotPassword.getText().toString().trim();
        if (TextUtils.isEmpty(ssid)) {
            ToastUtil.showShort(R.string.hotspot_name_null_tips);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShort(R.string.wifi_passwd_null_tips);
            return;
        }
        Integer onOff = mMiFiInfo.getMifi_switch();
        mSettingHelp.setMiFi(onOff == null ? 1 : onOff, ssid, pwd, resp -> onSetMiFi(resp, ssid, pwd));
    }

    private void onSetMiFi(SetMiFiResp resp, String ssid, String pwd) {
        if (resp == null || resp.status != 0) {
            ToastUtil.showShort(R.string.set_fail);
            return;
        }
        mMiFiInfo.setMifi_ssid(ssid);
        mMiFiInfo.setMifi_pwd(pwd);
        mDeviceBean.setMifiInfo(mMiFiInfo);
        ToastUtil.showShort(R.string.set_success);
        setResult(RESULT_OK, resultIntent());
        finish();
    }

    private Intent resultIntent() {
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDeviceBean);
        return intent;
    }
}
