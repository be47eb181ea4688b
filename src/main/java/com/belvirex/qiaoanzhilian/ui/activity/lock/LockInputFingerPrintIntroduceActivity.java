/*
 * Shows the fingerprint enrollment introduction and forwards the device, user, first-bind flag and
 * device id to the hand-selection screen. The toolbar back button and the system back key both go
 * through back(). With no device id, back() just closes the screen. Otherwise it stores false
 * under a shared-preferences key, opens the lock detail screen and then closes this one.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvirex.common.util.SharedPreferencesUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * 录入指纹(说明页)
 */
public class LockInputFingerPrintIntroduceActivity extends LockBaseActivity {


    private AppCompatTextView mNextTv;
    private NewDeviceInfo mDeviceInfo;
    /**
     * Read from the intent and only passed on unchanged to the hand-selection screen.
     */
    private boolean fromMbqFirstBind;
    /**
     * Chooses the back behaviour: null or empty simply finishes the screen, while any other value
     * routes to the lock detail screen.
     */
    private String deviceId;
    private LockUserListResponse.LockUserInfo mLockUserInfo;

    private void back(){
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        }else {
            // Stored before the detail screen is opened, so it is already written when that screen
            // starts.
            SharedPreferencesUtil.getInstance().setData(this,"QiaoAnZhiLian_show_disconnect_toast","QiaoAnZhiLian_show_disconnect_toast",Boolean.valueOf(false));
            IntentUtil.enterMBQLockDetail(this,mDeviceInfo,true);
            finish();
        }
    }

    private void initView() {
        findViewById(R.id.return_back).setOnClickListener(v -> back());
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(getString(R.string.lock_finger_collect_title));
        mNextTv = findViewById(R.id.input_finger_print_next_tv);
        mNextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is false here, whereas the force-finger introduction passes
                // true. No connection check is made before moving on.
                IntentUtil.enterChooseHandActivity(LockInputFingerPrintIntroduceActivity.this, false, mDeviceInfo, fromMbqFirstBind, deviceId,mLockUserInfo);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_input_finger_print_introduce;
    }

    /**
     * System back takes the same route as the toolbar button, so both exits behave alike.
     */
    @Override
    public void onBackPressedSupport() {
        back();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        mLockUserInfo = (LockUserListResponse.LockUserInfo) getIntent().getSerializableExtra("LOCK_DOOR_USER_INFO");
        fromMbqFirstBind = getIntent().getBooleanExtra(LockConstant.INTENT_FROM_MBQ_FIRST_BIND, false);
        deviceId = getIntent().getStringExtra("DEVICE_ID");
        initView();
    }
}
