/*
 * Shows and toggles whether the door-bell intercom can be answered from the app. The current value
 * comes from the device info in the intent. A tap sends the opposite value through mSettingHelp,
 * and lockCommunicationSetResponse updates the switch and the device info only on success. finish
 * always returns the device info to the caller, so the caller picks up any change.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvirex.androidmysdk.setting.bean.doorlock.LockCommunicationSetResp;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class LockDoorLingSettingActivity extends LockBaseActivity {

    private final String TAG = LockDoorLingSettingActivity.class.getSimpleName();

    // 门铃接听设置(0:不支持APP接听; 1:支持APP接听)
    private int mAppTelephone = 0;

    private NewDeviceInfo mDeviceInfo;
    public View mAppVideoSwitch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_door_ling_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");

        initView();

        // Without device info the switch stays off, mSettingHelp is never built, and the click
        // handler stops at its permission check before reaching it.
        if (mDeviceInfo != null) {
            mAppTelephone = mDeviceInfo.getDl_intercom_switch();
            LogUtils.d(TAG, " mAppTelephone==> " + mAppTelephone);
            initUI(mAppTelephone);

            mSettingHelp = new SettingHelp(mDeviceInfo);
        }
    }

    private void initUI(int isOpen) {
        // Only 0 shows as off; any other value shows as on.
        if (isOpen == 0) {
            mAppVideoSwitch.setBackgroundResource(R.drawable.icon_turn_off_blue);
        } else {
            mAppVideoSwitch.setBackgroundResource(R.drawable.icon_turn_on_blue);
        }
    }

    private void initView() {
        findViewById(R.id.return_back).setOnClickListener(view -> finish());
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(getString(R.string.lock_door_bell_setting));

        mAppVideoSwitch = findViewById(R.id.v_app_video);
        mAppVideoSwitch.setOnClickListener(view -> {

            // Only the device's own account may change this; shared devices get a no-permission
            // toast.
            if (mDeviceInfo == null || !mDeviceInfo.selfDevice()) {
                ToastUtil.showToast(getString(R.string.lock_account_no_permission));
                return;
            }

            // 检测网络是否可用
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(getString(R.string.no_network_click));
                return;
            }
            // Example: the current value is 1, so 0 is sent; a current 0, or any other value,
            // sends 1.
            int target = 1;
            if (mAppTelephone == 1) {
                target = 0;
            }

            mSettingHelp.lockCommunicationSet(target, this::lockCommunicationSetResponse);
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on every exit, including the back icon, so the caller always gets RESULT_OK with the
     * latest device info.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    public void lockCommunicationSetResponse(LockCommunicationSetResp event) {
        // Only status 0 takes the value echoed by the device; on failure the switch and device
        // info keep their old state.
        if (event.status == 0) {
            mAppTelephone = event.getDl_intercom_switch();
            mDeviceInfo.setDl_intercom_switch(mAppTelephone);
            initUI(mAppTelephone);

            ToastUtil.showShort(R.string.set_success);
        } else {
            ToastUtil.showShort(R.string.set_fail);
        }
    }
}
