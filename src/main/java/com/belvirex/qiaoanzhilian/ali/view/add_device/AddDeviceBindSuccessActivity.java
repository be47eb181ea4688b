/*
 * Screen reached after a device has been bound: it titles itself with the bind-success string and
 * reads the device from the "DEVICE_INFO" intent extra. Share hands that device to the router's
 * share screen. Back and ignore both just close the activity.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * 添加设备绑定成功后跳转到当前页面
 */
public class AddDeviceBindSuccessActivity extends BaseActivity {

    public TextView txTitle;

    private NewDeviceInfo mDevice;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txTitle = (TextView) findViewById(R.id.title_tv);
        txTitle.setText(R.string.bind_success);
        // If the extra is absent this is null, and it is passed to the router unchanged when share
        // is tapped.
        mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        findViewById(R.id.iv_return_back).setOnClickListener(view -> {
           back();
        });
        findViewById(R.id.tx_share).setOnClickListener(view -> {
            share();
        });
        findViewById(R.id.tx_ignore).setOnClickListener(view -> {
            ignore();
        });
    }

    public void back() {
        finish();
    }

    public void share() {
        Router.toShareDeviceActivity(this,mDevice);
    }

    public void ignore() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device_bind_success;
    }
}
