/*
 * Shows a failure screen whose title and message come from intent extras. getLayoutId reads its
 * own extras to pick between two layouts instead of relying on fields set in onCreate. The back
 * arrow and system back both go through pressBack, which uses the first matching flag, in this
 * order: temporary password, first bind, finish only, default. The retry button is simpler: it
 * reopens the temporary-password screen, or else just closes this one.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.util.SharedPreferencesUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * @Description: 门锁用户信息添加失败页面 -- 可设置标题头和内容
 */
public class LockAddUserInfoFailedActivity extends LockBaseActivity {

    private AppCompatTextView mContentTv, mBackTv;
    private String mTitle = "";
    private String mContent = "";

    private boolean mIsTempPwd = false;
    private int addPwdType = -1;

    /**
     * When true, back only closes this screen instead of opening the user detail screen, unless a
     * temporary-password or first-bind flag matched first.
     */
    private boolean onlyFinish;

    private String deviceId;

    private NewDeviceInfo newDeviceInfo;
    private boolean fromMbqFirstBind;
    private boolean showRetry;

    @Override
    public int getLayoutId() {
        showRetry = getIntent().getBooleanExtra(LockConstant.INTENT_SHOW_RETRY, false);
        newDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        fromMbqFirstBind = getIntent().getBooleanExtra(LockConstant.INTENT_FROM_MBQ_FIRST_BIND, false);
        // Example: device info present, not an MA2 lock, not from first bind and no retry flag
        // gives the mbq failure layout. A null device info or any one of those flags set gives the
        // generic layout.
        return newDeviceInfo != null && !DeviceConfig.isLockDoorMA2(newDeviceInfo) && !fromMbqFirstBind && !showRetry ? R.layout.activity_mbq_add_pwd_failed : R.layout.activity_lock_add_user_info_failed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mTitle = intent.getStringExtra(LockConstant.INTENT_TITLE);
        mContent = intent.getStringExtra(LockConstant.INTENT_CONTENT);
        // The extra key is the add-result type, but the value is a boolean that pressBack and
        // tryAgainBack read as the temporary-password case.
        mIsTempPwd = intent.getBooleanExtra(LockConstant.INTENT_LOCK_ADD_RESULT_TYPE, false);
        addPwdType = intent.getIntExtra(LockConstant.INTENT_LOCK_PWD_TYPE, -1);
        onlyFinish = intent.getBooleanExtra(LockConstant.INTENT_ACTIVITY_FINISH, false);
        deviceId = intent.getStringExtra("DEVICE_ID");
        initView();
    }

    private void initView() {
        findViewById(R.id.return_back).setOnClickListener(view -> pressBack());

        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(mTitle);

        mBackTv = findViewById(R.id.lock_add_info_try_again_tv);
        mContentTv = findViewById(R.id.lock_add_info_failed_tv);
        mContentTv.setText(mContent);

        mBackTv.setOnClickListener(v -> tryAgainBack());
    }

    @Override
    public void onBackPressedSupport() {
        pressBack();
    }

    private void pressBack() {
        // Checked first, so this flag wins over every other flag. This branch opens the next
        // screen without finishing this one.
        if (mIsTempPwd) {
            IntentUtil.enterAddNewTempPwdActivity(this, null, -1);
        } else if (fromMbqFirstBind) {
            // Writes false under this key before dropping the BLE connection to the lock and
            // returning to the player for the device read from the "DEVICE_ID" extra.
            SharedPreferencesUtil.getInstance().setData(this, "QiaoAnZhiLian_show_disconnect_toast", "QiaoAnZhiLian_show_disconnect_toast", false);
            LockDoorBleManager.getInstance().getLockBleManager().disConnectLock();
            BaseActivity.bindSuccessClearTopToPlayer(deviceId);
        } else if (onlyFinish) {
            finish();
        } else {
            // Passes no device info and -1 for the type and id, then finishes so this failure
            // screen leaves the back stack.
            IntentUtil.enterLockUserDetailActivity(this, null, -1, -1, 0, null);
            finish();
        }
    }

    /**
     * Unlike pressBack, any case other than a temporary password simply closes the screen, with no
     * navigation.
     */
    private void tryAgainBack() {
        if (mIsTempPwd) {
            IntentUtil.enterAddNewTempPwdActivity(this, null, -1);
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
