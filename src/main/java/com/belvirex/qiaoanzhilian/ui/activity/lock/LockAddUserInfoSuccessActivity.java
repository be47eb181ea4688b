/*
 * Shows a success screen after a lock user or credential is added, using title, message and many
 * ids taken from intent extras. onCreate reads the extras, then initView binds the views and
 * initData sets the main button label. When a "DEVICE_ID" extra is present, initData also starts
 * an async device-detail query, and its success callback replaces mDeviceInfo and may reveal the
 * fingerprint entry button. The back arrow, the main button and system back all go through
 * backPress. backPress goes to lock detail when a device id is present, to user management after a
 * new member was added, and otherwise to user detail with the stored credential ids.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.util.SharedPreferencesUtil;
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.SearchDevicePresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 门锁用户添加成功页面 -- 可设置标题头和内容
 */
public class LockAddUserInfoSuccessActivity extends LockBaseActivity implements SearchDevicePresenterImpl.DeviceDetailCallback {

    private AppCompatTextView mContentTv, mBackTv;
    private String mTitle = "";
    private String mContent = "";
    /**
     * Compared with LockConstant.ADD_NEW_USER in backPress; a null or other value leads to the
     * user detail screen.
     */
    private String mType = "";

    private int pwdType;
    /**
     * Defaults to -1 like pwdType when the extra is missing, and both are forwarded unchanged to
     * the user detail screen.
     */
    private int pwdId;
    private int mWhichFinger;
    private boolean mIsForceFinger;
    private NewDeviceInfo mDeviceInfo;
    private LockUserListResponse.LockUserInfo mLockUserInfo;

    private TextView mLockSuccessHintTv;
    private TextView mOpenCloudServerTv;
    private TextView mInputFingerTv;

    /**
     * A non-empty value switches the button label to "complete", starts the detail query, and
     * makes backPress open the lock detail screen.
     */
    private String deviceId;

    /**
     * When true, a successful device-detail query still leaves the fingerprint entry button
     * hidden.
     */
    private boolean fromMBQFirstBindAddFpSuccess;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_add_user_info_success;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mTitle = intent.getStringExtra(LockConstant.INTENT_TITLE);
        mContent = intent.getStringExtra(LockConstant.INTENT_CONTENT);
        mType = intent.getStringExtra(LockConstant.INTENT_ADD_USER_SUCCESS_TYPE);
        pwdType = intent.getIntExtra(LockConstant.INTENT_LOCK_PWD_TYPE, -1);
        pwdId = intent.getIntExtra(LockConstant.INTENT_LOCK_PWD_ID, -1);
        mWhichFinger = intent.getIntExtra(LockConstant.INTENT_WHICH_FINGER, 0);
        mIsForceFinger = getIntent().getBooleanExtra(LockConstant.INTENT_FORCE_FINGER, false);
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        mLockUserInfo = (LockUserListResponse.LockUserInfo) getIntent().getSerializableExtra("LOCK_DOOR_USER_INFO");
        deviceId = getIntent().getStringExtra("DEVICE_ID");
        fromMBQFirstBindAddFpSuccess = getIntent().getBooleanExtra(LockConstant.INTENT_FROM_MBQ_FIRST_BIND_ADD_FP, false);

        // Must run after initView, because initData sets text on mBackTv, which initView looks up.
        initView();
        initData();

        LogUtils.d("xsh", " pwdType==> " + pwdType + " pwdId==> " + pwdId + " mWhichFinger==> " + mWhichFinger);
    }

    private void initData() {
        // Example: with deviceId "abc" the label is "complete" and details are fetched. With no
        // id, an MBQ lock also gets "complete", while a null mDeviceInfo or any other lock gets
        // "back".
        if (!TextUtils.isEmpty(deviceId)) {
            mBackTv.setText(getResources().getString(R.string.lock_complete));
            queryDeviceDetail(deviceId);
        } else {
            if (mDeviceInfo != null && DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
                mBackTv.setText(getResources().getString(R.string.lock_complete));
            } else {
                mBackTv.setText(getResources().getString(R.string.lock_back));
            }
        }
    }

    private void initView() {
        findViewById(R.id.return_back).setOnClickListener(view -> {
            backPress();
        });


        final TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(mTitle);

        mBackTv = findViewById(R.id.lock_back_tv);
        mContentTv = findViewById(R.id.lock_add_info_success_tv);
        mContentTv.setText(mContent);
        mBackTv.setOnClickListener(v -> {
            backPress();
        });

        mLockSuccessHintTv = findViewById(R.id.lock_success_hint_tv);
        mOpenCloudServerTv = findViewById(R.id.open_cloud_server_tv);
        mInputFingerTv = findViewById(R.id.input_finger_tv);
        // In the forced-fingerprint case the hint and cloud-service entry are shown, and the main
        // button is restyled to the outlined theme colour.
        if (mIsForceFinger) {
            mLockSuccessHintTv.setVisibility(View.VISIBLE);
            mOpenCloudServerTv.setVisibility(View.VISIBLE);
            mBackTv.setBackgroundResource(R.drawable.bg_r30_main_theme_color_stoke);
            mBackTv.setTextColor(getResources().getColor(R.color.mainThemeColor));
        }

        mInputFingerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mDeviceInfo at click time, so it passes the device info refreshed by
                // getDeviceDetailSuccess when the query has returned.
                IntentUtil.enterFingerPrintIntroduceActivity(LockAddUserInfoSuccessActivity.this, mDeviceInfo, true, deviceId, mLockUserInfo);
            }
        });

        mOpenCloudServerTv.setOnClickListener(view -> enterCloudyPhone());
    }

    private void backPress() {
        // A device id takes priority over mType. The flag write and the lock detail screen are
        // used only on this path.
        if (!TextUtils.isEmpty(deviceId)) {
            SharedPreferencesUtil.getInstance().setData(this, "QiaoAnZhiLian_show_disconnect_toast", "QiaoAnZhiLian_show_disconnect_toast", false);
            IntentUtil.enterMBQLockDetail(LockAddUserInfoSuccessActivity.this, mDeviceInfo, true);
            finish();
            return;
        }
        if (!TextUtils.isEmpty(mType)) {
            if (mType.equals(LockConstant.ADD_NEW_USER)) {
                //添加成员成功
                startActivity(new Intent(LockAddUserInfoSuccessActivity.this, LockUserManagerActivity.class));
                finish();
            } else {
                enterUserDetailActivity();
            }
        } else {
            enterUserDetailActivity();
        }
    }

    private void enterCloudyPhone() {
        // Calls mDeviceInfo unconditionally, so device info must be present here. Putting the
        // literal first lets a null status fall through to the last branch without an exception.
        if ("expired".equalsIgnoreCase(mDeviceInfo.getTelephoneCallInfoStatus())) {
            showExpiredPhoneReminderDialog(mDeviceInfo);
        } else if ("unopen".equalsIgnoreCase(mDeviceInfo.getTelephoneCallInfoStatus())) {
            Intent intent = new Intent(this, LockCloudyRemindActivity.class);
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            startActivityForResult(intent, 16);
        } else {
            // Any status other than "expired" or "unopen", including null, opens the reminder page
            // directly with the arguments "1" and "17".
            VasProvisionModelImpl.getInstance().phoneReminderH5(this, mDeviceInfo, "1", "17");
        }
    }

    private void enterUserDetailActivity() {
        IntentUtil.enterLockUserDetailActivity(this, mDeviceInfo, pwdType, pwdId, mWhichFinger, mLockUserInfo);
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        backPress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Kept as a field so a second tap while the dialog is showing does not stack another one.
     */
    private ConfirmOrCancelDialog expiredPhoneDialog;

    private void showExpiredPhoneReminderDialog(NewDeviceInfo newDeviceInfo) {
        if (expiredPhoneDialog != null && expiredPhoneDialog.isShowing()) {
            return;
        }

        expiredPhoneDialog = new ConfirmOrCancelDialog(this, getString(R.string.tips), getString(R.string.phone_reminder_has_expired), getString(R.string.cancel), getString(R.string.ok));
        expiredPhoneDialog.setOnClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onKeyBack() {
            }

            @Override
            public void onLeftBtnClick() {
                expiredPhoneDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                expiredPhoneDialog.dismiss();
                // Dismisses the dialog first, then opens the reminder page through the
                // two-argument overload, without the extra arguments used in enterCloudyPhone.
                VasProvisionModelImpl.getInstance().phoneReminderH5(LockAddUserInfoSuccessActivity.this, newDeviceInfo);
            }
        });
        expiredPhoneDialog.show();
    }

    private void queryDeviceDetail(String deviceId) {
        // Wraps the single id in a one-element list, using an anonymous ArrayList subclass. The
        // result comes back through this activity's DeviceDetailCallback methods.
        new SearchDevicePresenterImpl().queryDeviceDetail(new ArrayList<String>() {{
            add(deviceId);
        }}, this);
    }

    @Override
    public void getDeviceDetailSuccess(List<NewDeviceInfo> newDeviceInfoList) {
        // Only the first returned device is used. An empty list leaves the intent's device info in
        // place and the fingerprint button untouched.
        if (!newDeviceInfoList.isEmpty()) {
            mDeviceInfo = newDeviceInfoList.get(0);
            if (!fromMBQFirstBindAddFpSuccess) {
                mInputFingerTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getDeviceDetailFail(String errorMessage) {

    }
}
