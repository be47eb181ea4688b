/*
 * Shows the introduction screen for face enrollment and asks the lock over Bluetooth to start it.
 * Tapping next looks up the lock's connection state by a BLE name derived from the device MAC. If
 * the lock is connected, it builds a cmd=6 request for the chosen user, encrypts it, wraps it in
 * an enc/len/data/end envelope, sends it and shows a loading dialog with a 5-second timeout.
 * Device replies arrive on the main thread as SendBleDeviceBean events. Code "5" opens the face
 * input screen, code "-1" reports failure, and both cancel the timeout that sendMsg and onEvent
 * share through mHandle.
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

public class LockInputFaceIntroduceActivity extends LockBaseActivity {


    private final String TAG = "LockInputFaceIntroduceActivity";
    private AppCompatTextView mNextTv;
    private NewDeviceInfo mDeviceInfo;
    private LockUserListResponse.LockUserInfo mLockUserInfo;
    /**
     * Created with the activity on the main thread. It only ever holds the reply timeout, which is
     * cleared when a reply code arrives or when the activity is destroyed.
     */
    private Handler mHandle = new Handler();

    private void initView() {
        findViewById(R.id.return_back).setOnClickListener(v -> finish());
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(getString(R.string.lock_input_face));
        mNextTv = findViewById(R.id.input_face_next_tv);
        mNextTv.setOnClickListener(v -> sendMsg());
    }

    /**
     * Needs mDeviceInfo and mLockUserInfo from the intent extras. A BLE name that is absent from
     * the status map counts as disconnected, as does a false value; in both cases only the
     * disconnect tip is shown and nothing is sent.
     */
    private void sendMsg() {
        IBleManagerAdapter lockBleManager = LockDoorBleManager.getInstance().getLockBleManager();
        HashMap<String, Boolean> connectStatusMap = LockDoorBleManager.getInstance().getConnectStatusMap();
        String bleName = StringsUtil.getBleName(mDeviceInfo.getMacAddress());
        if (connectStatusMap.containsKey(bleName)) {
            Boolean connectStatus = connectStatusMap.get(bleName);
            if (Boolean.TRUE.equals(connectStatus)) {
                LoadingDialog.show(this, LoadingConfig.create(getString(R.string.lock_requesting), false));
                // Fields are terminated by \r. usrmode is 1 only when the user type is 1,
                // otherwise 0. For example, type 1 and id 12 give "cmd=6\rusrmode=1\rusrid=12\r".
                String content = "cmd=6\r" +
                        "usrmode=" + (mLockUserInfo.getType() == 1 ? "1" : "0") + "\r" +
                        "usrid=" + mLockUserInfo.getSmartLockUserId() + "\r";
                LogUtils.d("BLEManager", " bleName--> " + bleName + " send==> " + content);
                LogUtils.d(TAG, " 加密前send==> " + content);
                content = StringsUtil.getEncrypt(content);
                LogUtils.d(TAG, " 加密后send==> " + content);
                // If encryption returns an empty string, nothing is sent, but the timeout below is
                // still scheduled. The user then sees the failure toast after 5 seconds.
                if (!TextUtils.isEmpty(content)) {
                    // len counts the characters of the encrypted text, not of the plain command. A
                    // 24-character cipher text gives "len=24".
                    content = "enc=1\r" +
                            "len=" + content.length() + "\r" +
                            "data=" + content + "\r" +
                            "end=1\r";
                    LogUtils.d(TAG, " 最终发送给设备的数据==> " + content);
                    lockBleManager.lockSendMessage(content);
                }
                // 超时未收到设备回复则提示失败
                mHandle.postDelayed(() -> {
                    dismissLoading();
                    // The toast is shown only while this screen is on top, so it does not appear
                    // over a screen opened afterwards.
                    if (AppUtil.isTopActivity(this)) {
                        ToastUtils.showShort(this, getString(R.string.lock_input_failed_try_again));
                    }
                }, 5000);
            } else {
                ToastUtils.showShort(this, getString(R.string.lock_ble_disconnect_tip));
            }
        } else {
            ToastUtils.showShort(this, getString(R.string.lock_ble_disconnect_tip));
        }
    }


    /**
     * Returns true. onEvent relies on event-bus delivery for device replies.
     */
    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_input_face_introduce;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras must be present, because sendMsg reads the MAC address, the user type and
        // the user id from them.
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        mLockUserInfo = (LockUserListResponse.LockUserInfo) getIntent().getSerializableExtra("LOCK_DOOR_USER_INFO");
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so it cannot dismiss the dialog or toast after the activity is
        // gone.
        if (mHandle != null) {
            mHandle.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The loading dialog is dismissed for every reply, whatever its code. The code is only
     * examined when both the response and the status are non-empty: "5" cancels the timeout and
     * opens face input, "-1" cancels it and shows the failure toast. Any other code leaves the
     * timeout armed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendBleDeviceBean bean) {
        LogUtils.d(TAG, " status_code--> " + bean.getStatus_code());
        dismissLoading();
        String response = bean.getResponse();
        if (!TextUtils.isEmpty(response) && !TextUtils.isEmpty(bean.getStatus_code())) {
            if (bean.getStatus_code().equals("5")) {
                mHandle.removeCallbacksAndMessages(null);
                IntentUtil.enterStartInputFaceActivity(this, mDeviceInfo, mLockUserInfo);
            } else if (bean.getStatus_code().equals("-1")) {
                mHandle.removeCallbacksAndMessages(null);
                if (AppUtil.isTopActivity(this)) {
                    ToastUtils.showShort(this, getString(R.string.lock_input_failed_try_again));
                }
            }
        }
    }
}
