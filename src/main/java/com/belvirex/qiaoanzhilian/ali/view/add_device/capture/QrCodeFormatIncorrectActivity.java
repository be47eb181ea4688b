/*
 * Shows the add-failure screen for a QR code that could not be used, and lets the user either
 * close it or switch to reverse scanning. bindViews runs from onCreate after the base class setup,
 * so the views from getLayoutId's layout already exist when it looks them up.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device.capture;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.common.wifi.WifiBean;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;

public class QrCodeFormatIncorrectActivity extends BaseActivity {

    public TextView title_tv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
    }

    private void bindViews() {
        title_tv = findViewById(R.id.title_tv);
        title_tv.setText(R.string.add_fail);
        findViewById(R.id.iv_return_back).setOnClickListener(view -> back());
        findViewById(R.id.tx_use_reverse_scan).setOnClickListener(view -> reverseScan());
    }

    public void back() {
        finish();
    }

    /**
     * 反扫码
     */
    public void reverseScan() {
        // Builds a WifiBean from these fixed literal strings rather than from real network
        // details. It hands the bean to the QR-code add flow with the flag set to true, then
        // closes this screen so that back does not return here.
        String wifiPwd = "wifiPwd";
        String wifiMac = "wifiMac";
        String phoneWiFiSsid = "phoneWiFiSsid";
        WifiBean wifiBean = new WifiBean();
        wifiBean.setSsid(phoneWiFiSsid);
        wifiBean.setPwd(wifiPwd);
        wifiBean.setMac(wifiMac);
        Router.toAddByQrCodeActivity(this, wifiBean, true);
        QrCodeFormatIncorrectActivity.this.finish();
    }
    /*--------------------------------------------------------------------------------------------*/
    /*                                     UI_component                                           */
    /*--------------------------------------------------------------------------------------------*/
    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code_format_incorrect;
    }
}
