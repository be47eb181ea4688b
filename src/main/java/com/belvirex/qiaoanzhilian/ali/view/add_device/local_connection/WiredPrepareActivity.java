/*
 * Shows the preparation step for adding a camera by cable. The next button stays disabled until
 * the user ticks the "finished" step. Next then logs an event and opens either the LAN binding
 * wait page, when the scanned QR data marks a LAN device, or the LAN search page. This page then
 * closes.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device.local_connection;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.LanSearchActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.lan.LanWaitingForBindingActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr.ScanQrData;
import com.belvirex.qiaoanzhilian.databinding.ActivityWiredPrepareBinding;

/**
 * 类描述：有线添加准备页面
 */
public class WiredPrepareActivity extends BelvirexBaseActivity {


    private ScanQrData scanQrData;
    public ActivityWiredPrepareBinding binding;

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because the content view is set through DataBindingUtil in onCreate rather
        // than from a layout id.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_wired_prepare);
        scanQrData = (ScanQrData) getIntent().getSerializableExtra("scanQrData") ;

        initView();
        initEvent();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent and rereading scanQrData makes the next button route by the
        // latest launch data when the activity is reused.
        setIntent(intent);
        scanQrData = (ScanQrData) getIntent().getSerializableExtra("scanQrData") ;
    }



    private void initEvent() {
        binding.includeTitle.returnBack.setOnClickListener(view -> finish());
        // Toggles the finished step and the next button together, so next is clickable only while
        // the step is selected.
        binding.finishedStepTv.setOnClickListener(view -> {
            if (binding.finishedStepTv.isSelected()) {
                binding.finishedStepTv.setSelected(false);
                binding.nextStepTv.setSelected(false);
                binding.nextStepTv.setEnabled(false);
            } else {
                binding.finishedStepTv.setSelected(true);
                binding.nextStepTv.setSelected(true);
                binding.nextStepTv.setEnabled(true);
            }
        });
        binding.nextStepTv.setOnClickListener(view -> {
            MainEventClsLogger.reportEvent("2", "wired_button_next_step_click_prepare", "wired");
            // A null scanQrData or a non-LAN one both fall back to LAN search, which is started
            // without extras.
            if (scanQrData != null && scanQrData.isLan()){
                toLanWaitingForBindingActivity();
            }else{
                startActivity(new Intent(this, LanSearchActivity.class));
            }
            finish();
        });

    }

    private void initView() {
        binding.includeTitle.titleTv.setText(R.string.wire_connection);
        // Disabled here so next cannot be pressed before the finished step is ticked.
        binding.nextStepTv.setEnabled(false);
    }

    private void toLanWaitingForBindingActivity() {
        Intent intent = new Intent(this, LanWaitingForBindingActivity.class);
        intent.putExtra("scanQrData", scanQrData);
        startActivity(intent);
    }

}
