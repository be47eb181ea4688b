/*
 * Failure screen for adding a lock. LOCK_DEVICE_TYPE picks the layout and title, with type 1
 * getting its own layout. Try again disconnects the lock, if a lock manager exists, and reopens
 * AddDeviceActivity; the back arrow just finishes.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.AddDeviceActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;

public class LockAddDeviceFailedActivity extends LockBaseActivity {

    private int deviceType;

    @Override
    public int getLayoutId() {
        // deviceType is set here as a side effect; initView reads it for the title, so it relies
        // on this method having run first.
        deviceType = getIntent().getIntExtra("LOCK_DEVICE_TYPE",0);
        return deviceType == 1 ? R.layout.activity_mbq_add_lock_device_failed :R.layout.activity_add_lock_device_failed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    private void initView() {
        findViewById(R.id.return_back).setOnClickListener(view ->finish());
        ((TextView)findViewById(R.id.title_tv)).setText(deviceType == 1?getResources().getString(R.string.device_bind):getResources().getString(R.string.bluetooth_connectivity));
        findViewById(R.id.tv_try_again).setOnClickListener(view ->  {
            toAddDeviceActivity();
        });
    }

    private void toAddDeviceActivity(){
        // The null check skips the disconnect when no lock manager exists.
        if (LockDoorBleManager.getInstance().getLockBleManager() != null){
            LockDoorBleManager.getInstance().getLockBleManager().disConnectLock();
        }
        startActivity(new Intent(this, AddDeviceActivity.class));
        finish();
    }
}
