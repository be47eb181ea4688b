package com.belvirex.qiaoanzhilian.ali.view.add_device.local_connection;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.qiaoanzhilian.R;

/**
 * Shown when the device's hotspot mode does not support the local connection (LoginActivity,
 * SelectCameraApActivity, Router.toNonsupportLocalWifiActivity).
 */
public class NonsupportLocalWifiActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.iv_return_back).setOnClickListener(view -> finish());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nonsupport_local_wifi;
    }
}
