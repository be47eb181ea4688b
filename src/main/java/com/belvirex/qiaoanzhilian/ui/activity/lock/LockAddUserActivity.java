/*
 * Lets the user choose between adding an administrator or a normal user to the lock, then opens
 * the user-name input screen with type code 0 or 1 and the device info taken from the intent. The
 * administrator choice is refused with a toast once the static LockConstant.userInfoList already
 * holds two entries of type 0. Each accepted choice finishes this screen after launching the next
 * one.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.os.Bundle;
import android.widget.TextView;

import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * @description: 添加门锁用户
 */
public class LockAddUserActivity extends LockBaseActivity {

    private NewDeviceInfo mDeviceInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_lock_user;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the "DEVICE_INFO" extra and only forwarded to the next screen, so it stays
        // null if the extra is absent.
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        initView();

    }

    private void initView() {


        findViewById(R.id.return_back).setOnClickListener(view -> finish());

        TextView mTitleTv = findViewById(R.id.title_tv);
        mTitleTv.setText(getResources().getString(R.string.lock_add_user));

        //管理员布局
        findViewById(R.id.lock_administractor_layout).setOnClickListener(view -> {
            //管理员最多两个
            if (isTwoManager()) {
                ToastUtil.showToast(getString(R.string.lock_manager_over_two_tip));
                return;
            }
            // Type 0 is the value isTwoManager counts as an administrator. Finishing here means
            // backing out of the next screen does not return to this chooser.
            IntentUtil.enterLockInputUserNameActivity(this, 0, null, mDeviceInfo, null);
            finish();
        });

        //普通用户布局
        findViewById(R.id.lock_normal_user_layout).setOnClickListener(view -> {
            IntentUtil.enterLockInputUserNameActivity(this, 1, null, mDeviceInfo, null);
            finish();
        });
    }

    /**
     * Counts type-0 entries in the static user list; a null or empty list counts 0 and null
     * entries are skipped. Example: types [0, 1, 0] give 2, so this returns true.
     */
    private boolean isTwoManager() {
        int mManagerSum = 0;
        if ((LockConstant.userInfoList != null) && (!LockConstant.userInfoList.isEmpty())) {
            for (int i = 0; i < LockConstant.userInfoList.size(); i++) {
                LockUserListResponse.LockUserInfo mLockUserInfo = LockConstant.userInfoList.get(i);
                if ((mLockUserInfo != null) && (mLockUserInfo.getType() == 0)) {
                    mManagerSum++;
                }
            }
        }

        // Uses >= rather than ==, so a list with more than two administrators also blocks adding
        // another.
        return mManagerSum >= 2;
    }
}
