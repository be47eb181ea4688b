/*
 * Shows the phone-reminder intro screen for the lock passed in the intent as "DEVICE_INFO". Its
 * button opens the reminder web page through VasProvisionModelImpl, but only when the network is
 * available.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.os.Bundle;
import android.widget.TextView;

import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class LockCloudyRemindActivity extends LockBaseActivity {

    private NewDeviceInfo mDeviceInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_cloudy_remaind;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");

        initView();
    }

    private void initView() {
        findViewById(R.id.return_back).setOnClickListener(view -> finish());
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(getString(R.string.lock_phone_remind));

        findViewById(R.id.tv_open_phone_remind).setOnClickListener(view -> {
            openPhoneRemind();
        });
    }

    public void openPhoneRemind() {
        // Checked before opening the page, so offline users get a toast instead of a page that
        // cannot load.
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.no_network_click));
            return;
        }
        VasProvisionModelImpl.getInstance().phoneReminderH5(this, mDeviceInfo, "0", "18");
    }
}
