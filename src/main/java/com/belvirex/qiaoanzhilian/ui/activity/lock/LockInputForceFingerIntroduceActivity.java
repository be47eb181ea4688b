/*
 * Shows the force-finger introduction and, on next, moves to hand selection only if the lock is
 * connected over Bluetooth. The connection is looked up in the shared status map by a BLE name
 * derived from the device MAC. When connected, it opens hand selection with the force flag true
 * and the first-bind flag false, then finishes. When not connected, it only shows the disconnect
 * tip and stays on this screen.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.m7.imkfsdk.utils.ToastUtils;

import java.util.HashMap;

public class LockInputForceFingerIntroduceActivity extends LockBaseActivity {


    private AppCompatTextView mNextTv;
    private NewDeviceInfo mDeviceInfo;
    private LockUserListResponse.LockUserInfo mLockUserInfo;
    /**
     * Read from the intent and passed through unchanged to hand selection.
     */
    private String deviceId;

    private void initView() {
        findViewById(R.id.return_back).setOnClickListener(v -> finish());
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(getString(R.string.lock_input_force_finger));
        mNextTv = findViewById(R.id.input_finger_print_next_tv);
        mNextTv.setOnClickListener(v -> nextStep(v));
    }

    private void nextStep(View v) {
        HashMap<String, Boolean> connectStatusMap = LockDoorBleManager.getInstance().getConnectStatusMap();
        String bleName = StringsUtil.getBleName(mDeviceInfo.getMacAddress());
        // A name missing from the map and a value that is false or null are both treated as
        // disconnected.
        if (connectStatusMap.containsKey(bleName)) {
            Boolean connectStatus = connectStatusMap.get(bleName);
            if (Boolean.TRUE.equals(connectStatus)) {
                // Passes true as the second argument and false for first-bind, unlike the
                // fingerprint introduction, which passes false and its own first-bind flag.
                IntentUtil.enterChooseHandActivity(this, true, mDeviceInfo, false, deviceId,mLockUserInfo);
                // Finishing removes this screen, so backing out of hand selection does not return
                // here.
                finish();
            } else {
                ToastUtils.showShort(this, getString(R.string.lock_ble_disconnect_tip));
            }
        } else {
            ToastUtils.showShort(this, getString(R.string.lock_ble_disconnect_tip));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_input_force_finger_introduce;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be present, because nextStep reads the MAC address from it.
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        mLockUserInfo = (LockUserListResponse.LockUserInfo) getIntent().getSerializableExtra("LOCK_DOOR_USER_INFO");
        deviceId = getIntent().getStringExtra("DEVICE_ID");
        initView();
    }
}
