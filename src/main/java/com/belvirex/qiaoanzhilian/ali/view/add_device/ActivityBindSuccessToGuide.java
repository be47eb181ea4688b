package com.belvirex.qiaoanzhilian.ali.view.add_device;

import android.content.Intent;
import android.os.Bundle;

import com.belvirex.basic.arch.mvp.AbstractPresenter;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;

/**
 * The last step of adding a device: it says the device is bound; going on (or back) returns to
 * the device list, which refreshes and shows the new device.
 */
public class ActivityBindSuccessToGuide extends BelvirexBaseActivity<AbstractPresenter> {

    private String bindDeviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_success_to_guide);
        bindDeviceId = getIntent().getStringExtra("bind_device_id");
        findViewById(R.id.tv_bind_success_done).setOnClickListener(v -> toDeviceList());
    }

    @Override
    public void onBackPressedSupport() {
        toDeviceList();
    }

    private void toDeviceList() {
        Intent intent = new Intent(this, NewMainDeviceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("OnRefresh", "OnRefresh");
        intent.putExtra("bind_device_id", bindDeviceId);
        startActivity(intent);
        finish();
    }
}
