/*
 * Shows the palm-vein entry introduction and, on next, sends an encrypted cmd=7 frame with the
 * user's mode and id over BLE when the lock is connected. A 5 s delayed task hides the loading
 * dialog and shows a retry toast unless a reply cancels it first. Replies arrive as
 * SendBleDeviceBean events: status "5" cancels the timeout and opens the start-entry screen with
 * the same device and user, and "-1" cancels it and shows the retry toast.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvirex.common.util.AppUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.SendBleDeviceBean;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.IBleManagerAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.m7.imkfsdk.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 录入掌静脉介绍页面
 */
public class LockInputPalmVeinIntroduceActivity extends LockBaseActivity {

    private AppCompatTextView mNextTv;

    private NewDeviceInfo mDeviceInfo;
    /**
     * Holds the 5 s timeout task; cleared when a reply arrives and on destroy, so no toast fires
     * after leaving.
     */
    private Handler mHandle = new Handler();
    private LockUserListResponse.LockUserInfo mLockUserInfo;

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_input_palm_vein_introduce;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        mLockUserInfo = (LockUserListResponse.LockUserInfo) getIntent().getSerializableExtra("LOCK_DOOR_USER_INFO");
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandle != null) {
            mHandle.removeCallbacksAndMessages(null);
        }
    }

    private void initView() {

        findViewById(R.id.return_back).setOnClickListener(v -> finish());

        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.lock_input_palm_vein_title));

        mNextTv = findViewById(R.id.input_palm_vein_next_tv);

        mNextTv.setOnClickListener(v -> sendMsg());


    }

    /**
     * 录入掌静脉
     */
    private void sendMsg() {
        IBleManagerAdapter InputBleManager = LockDoorBleManager.getInstance().getLockBleManager();
        HashMap<String, Boolean> connectStatusMap = LockDoorBleManager.getInstance().getConnectStatusMap();
        String macAddress = StringsUtil.getBleName(mDeviceInfo.getMacAddress());
        // When the lock is not connected, only a toast is shown and no loading dialog appears.
        if (connectStatusMap.containsKey(macAddress) && Boolean.TRUE.equals(connectStatusMap.get(macAddress))) {
            LoadingDialog.show(LockInputPalmVeinIntroduceActivity.this, LoadingConfig.create(getString(R.string.lock_requesting), false));
            String type = "0";
            // User type 1 maps to usrmode "1", and any other type maps to "0".
            if (mLockUserInfo.getType() == 1) {
                type = "1";
            }

            String message = "cmd=7" + "\r" + "usrmode=" + type + "\r" + "usrid=" + mLockUserInfo.getSmartLockUserId() + "\r";
            String send = StringsUtil.getEncrypt(message);
            if (!TextUtils.isEmpty(send)) {
                // Same wrapping as the other lock frames; len is the length of the encrypted text.
                send = "enc=1" + "\r" + "len=" + send.length() + "\r" + "data=" + send + "\r" + "end=1\r";
                String finalSend = send;
                // The timeout is posted before the send thread starts, and its toast shows only
                // while this activity is on top, so it does not appear over the next screen.
                mHandle.postDelayed(() -> {
                    dismissLoading();
                    if (AppUtil.isTopActivity(LockInputPalmVeinIntroduceActivity.this)) {
                        ToastUtils.showShort(this, getString(R.string.lock_input_failed_try_again));
                    }
                }, 5000);
                new Thread(() -> InputBleManager.lockSendMessage(finalSend)).start();
            } else {
                // An empty encryption result fails at once, with no timeout posted.
                dismissLoading();
                ToastUtils.showShort(this, getString(R.string.lock_input_failed_try_again));
            }
        } else {
            ToastUtils.showShort(this, getString(R.string.lock_ble_disconnect_tip));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendBleDeviceBean bean) {
        LogUtils.d(" status_code--> " + bean.getStatus_code());
        // Loading is dismissed for any event, but status codes other than "5" and "-1" leave the
        // timeout running, so its toast can still appear later.
        dismissLoading();
        if (!TextUtils.isEmpty(bean.getResponse()) && !TextUtils.isEmpty(bean.getStatus_code())) {
            if (bean.getStatus_code().equals("5")) {
                // The timeout is cancelled before navigating so its failure toast cannot fire
                // after entry has started.
                mHandle.removeCallbacksAndMessages(null);
                IntentUtil.enterStartInputPalmVeinActivity(LockInputPalmVeinIntroduceActivity.this, mDeviceInfo, mLockUserInfo);
            } else if (bean.getStatus_code().equals("-1")) {
                mHandle.removeCallbacksAndMessages(null);
                if (AppUtil.isTopActivity(LockInputPalmVeinIntroduceActivity.this)) {
                    ToastUtils.showShort(this, getString(R.string.lock_input_failed_try_again));
                }
            }
        }
    }
}
