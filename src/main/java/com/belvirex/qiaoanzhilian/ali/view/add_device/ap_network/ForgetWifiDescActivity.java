package com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.qiaoanzhilian.R;

/**
 * "I forgot the Wi-Fi password" of the Wi-Fi pages (ApConnectActivity, BleConnectSendWifiActivity):
 * tells where the password can be found.
 */
public class ForgetWifiDescActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.iv_return_back).setOnClickListener(view -> finish());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_wifi_desc;
    }
}
