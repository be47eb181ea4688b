/*
 * Drives the door-card enrolment screen for one lock user, reacting to Bluetooth replies that
 * EventBus delivers on the main thread and ending on a success or failure result screen. A
 * 30-second timer started in initView fails the enrolment unless success comes first. A "8" or "6"
 * reply with status "0" carries a password id, which uploadPwdId registers with the server as type
 * 5. For MBQ locks the server outcome is then sent back to the lock with cmd=10, and the lock's
 * "10" reply decides the result. Back presses open a confirm dialog whose OK sends an encrypted
 * exit command and closes the page; a Bluetooth drop or the timeout action also ends the flow.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.util.AppUtil;
import com.belvirex.lib_common_ui.dialog.CommonDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.SendBleDeviceBean;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.IBleManagerAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.ActionBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.LockBleStatusBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModel;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.m7.imkfsdk.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动录入门禁卡
 */
public class LockStartInputDoorCardActivity extends LockBaseActivity {

    private final String TAG = "LockStartInputDoorCardActivity";

    /**
     * Read from the intent in onCreate; supplies the user id, user number and type used in
     * commands and in the server upload.
     */
    private LockUserListResponse.LockUserInfo mLockUserInfo;
    /**
     * Its MAC address gives the key into the shared connection-status map, and the MBQ check picks
     * both the image and the command set.
     */
    private NewDeviceInfo mDeviceInfo;
    /**
     * Kept so pressBack can tell whether the exit dialog is already on screen.
     */
    private CommonDialog mDeleteDialog = null;
    /**
     * 判断门禁卡录入是否 成功
     */
    private Handler mHandle = new Handler();
    /**
     * One-shot guards: each result screen opens at most once, the success screen never after the
     * failed one, and later calls to enterFailed or enterSuccess do nothing.
     */
    private boolean mEnterFailed = false;
    private boolean mEnterSuccess = false;
    /**
     * Set to 5 by uploadPwdId before the server call, so that a later MBQ "10" reply can hand it
     * to enterSuccess; it stays 0 until then.
     */
    private int passwordType;
    /**
     * Lock-assigned id parsed in uploadPwdId and kept for the MBQ "10" reply path, like
     * passwordType.
     */
    private int passwordId;
    /**
     * Last add_result sent to the lock: null until sendAddResMsg runs, then "0" or "-1"; onEvent
     * only accepts an MBQ success when it is "0".
     */
    private String mSendFwResult;

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_start_input_door_card;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are cast without null checks, and later methods dereference them directly.
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        mLockUserInfo = (LockUserListResponse.LockUserInfo) getIntent().getSerializableExtra("LOCK_DOOR_USER_INFO");

        initView();
    }

    public AppCompatImageView ivInputCardImg;

    private void initView() {
        ivInputCardImg = findViewById(R.id.lock_input_door_card_img);

        findViewById(R.id.return_back).setOnClickListener(v -> pressBack());
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(getResources().getString(R.string.lock_input_door_card));

        // MBQ locks get their own card illustration; every other lock shows the generic door-card
        // icon.
        ivInputCardImg.setImageDrawable(DeviceConfig.isLockDoorMBQ(mDeviceInfo) ? getResources().getDrawable(R.mipmap.lock_mbq_input_card) : getResources().getDrawable(R.mipmap.lock_door_card_icon));

        // Fails the enrolment 30 seconds after the screen opens unless success has already been
        // set; both result methods and onDestroy clear this callback.
        mHandle.postDelayed(() -> {
            if (!mEnterSuccess) {
                enterFailed();
            }
        }, 30000L);
    }


    @Override
    public void onBackPressedSupport() {
        pressBack();
    }

    /**
     * Returns early while the dialog is showing, so repeated back presses do not stack several
     * exit dialogs.
     */
    private void pressBack() {
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            return;
        }
        showDeleteDialog();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandle != null) {
            // Drops the pending timeout and any delayed close, so neither runs after the activity
            // is gone.
            mHandle.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 添加失败
     */
    private void enterFailed() {
        // Clears the handler before navigating so a queued timeout cannot fire again; the 5 passed
        // on is the same card type used in the server upload.
        if (!mEnterFailed) {
            mEnterFailed = true;
            if (mHandle != null) {
                mHandle.removeCallbacksAndMessages(null);
            }
            String title = getString(R.string.lock_input_door_card);
            String contentTitle = getString(R.string.lock_add_failed);
            IntentUtil.enterAddUserInfoFailedActivity(LockStartInputDoorCardActivity.this, title, contentTitle, false, 5);
            finish();
        }
    }

    /**
     * 添加密码成功
     */
    private void enterSuccess(int pwdType, int pwdId) {
        // Checking mEnterFailed as well means a server reply that arrives after a timeout or a
        // Bluetooth drop cannot open the success screen.
        if (!mEnterSuccess && !mEnterFailed) {
            mEnterSuccess = true;
            if (mHandle != null) {
                mHandle.removeCallbacksAndMessages(null);
            }
            String title = getString(R.string.lock_input_door_card);
            String contentTitle = getString(R.string.lock_input_door_card_success);
            IntentUtil.enterAddUserInfoSuccessActivity(LockStartInputDoorCardActivity.this, title, contentTitle, "", pwdType, pwdId, mDeviceInfo, null, null);
            finish();
        }
    }

    /**
     * 关闭当前页面
     */
    private void enterLockUserDetail() {
        // Here it only finishes; no other screen is opened.
        finish();
    }

    /**
     * 发送录入消息
     */
    private void sendMsg() {
        IBleManagerAdapter bleManagerAdapter = LockDoorBleManager.getInstance().getLockBleManager();
        HashMap<String, Boolean> connectStatusMap = LockDoorBleManager.getInstance().getConnectStatusMap();
        String bleName = StringsUtil.getBleName(mDeviceInfo.getMacAddress());
        if (connectStatusMap.containsKey(bleName) && Boolean.TRUE.equals(connectStatusMap.get(bleName))) {
            String sendStr = "cmd=8\rusrmode=" + (mLockUserInfo.getType() == 1 ? "1" : "0") + "\r" + "usrid=" + (DeviceConfig.isLockDoorMBQ(mDeviceInfo) ? mLockUserInfo.getUserNumber() : String.valueOf(mLockUserInfo.getSmartLockUserId())) + "\r";
            LogUtils.d(TAG, " bleName--> " + bleName + " send==> " + sendStr);
            bleManagerAdapter.lockSendMessage(sendStr);

            mHandle.postDelayed(() -> {
                if (!mEnterSuccess) {
                    enterFailed();
                }
            }, 30000L);
        } else {
            ToastUtils.showShort(LockStartInputDoorCardActivity.this, getString(R.string.lock_ble_disconnect_tip));
        }
    }

    /**
     * 退出
     */
    private void sendExitMsg() {
        IBleManagerAdapter bleManagerAdapter = LockDoorBleManager.getInstance().getLockBleManager();
        HashMap<String, Boolean> connectStatusMap = LockDoorBleManager.getInstance().getConnectStatusMap();
        String bleName = StringsUtil.getBleName(mDeviceInfo.getMacAddress());
        // Only sends when the map holds true for this lock's name; a missing key or a false value
        // both count as disconnected.
        if (connectStatusMap.containsKey(bleName) && Boolean.TRUE.equals(connectStatusMap.get(bleName))) {
            String sendStr;
            // MBQ locks take cmd=7 with usrtype=5, and the others take cmd=10 with usrtype=8.
            if (DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
                sendStr = "cmd=7\rusrtype=5\r";
            } else {
                sendStr = "cmd=10\rusrtype=8\r";
            }

            LogUtils.d(TAG, " bleName--> " + bleName + " send==> " + sendStr);
            LogUtils.d(TAG, " 加密前send==> " + sendStr);
            // The plain command is encrypted and wrapped in an envelope: for example, a
            // 24-character encrypted string gives "enc=1", "len=24", "data=<string>", "end=1",
            // each ending in a carriage return.
            String encryptionStr = StringsUtil.getEncrypt(sendStr);
            LogUtils.d(TAG, " 加密后send==> " + encryptionStr);
            // If encryption returns an empty string nothing is written, but the page is still
            // closed below.
            if (!TextUtils.isEmpty(encryptionStr)) {
                String codeStr = "enc=" + 1 + "\r" + "len=" + encryptionStr.length() + "\r" + "data=" + encryptionStr + "\r" + "end=" + 1 + "\r";
                bleManagerAdapter.lockSendMessage(codeStr);
            }

            // After a write the page closes 300 ms later instead of at once; when disconnected it
            // toasts and closes immediately.
            mHandle.postDelayed(this::enterLockUserDetail, 300L);
        } else {
            ToastUtils.showShort(LockStartInputDoorCardActivity.this, getString(R.string.lock_ble_disconnect_tip));
            enterLockUserDetail();
        }
    }


    /**
     * 发送添加结果（only MBQ）
     */
    private void sendAddResMsg(String add_result) {
        IBleManagerAdapter bleManagerAdapter = LockDoorBleManager.getInstance().getLockBleManager();
        HashMap<String, Boolean> connectStatusMap = LockDoorBleManager.getInstance().getConnectStatusMap();
        String bleName = StringsUtil.getBleName(mDeviceInfo.getMacAddress());
        // Disconnected here counts as a failed enrolment, unlike sendExitMsg, which just closes
        // the page.
        if (connectStatusMap.containsKey(bleName) && Boolean.TRUE.equals(connectStatusMap.get(bleName))) {
            // Stored before sending so that onEvent can match the lock's "10" reply against the
            // value that was reported.
            mSendFwResult = add_result;
            String sendStr = "cmd=10\r" + "add_result=" + add_result + "\r";
            LogUtils.d(TAG, " 加密前send==> " + sendStr);
            String encryptionStr = StringsUtil.getEncrypt(sendStr);
            LogUtils.d(TAG, " 加密后send==> " + encryptionStr);
            if (!TextUtils.isEmpty(encryptionStr)) {
                String codeStr = "enc=" + 1 + "\r" + "len=" + encryptionStr.length() + "\r" + "data=" + encryptionStr + "\r" + "end=" + 1 + "\r";
                // The wrapped message is written on a new background thread; nothing here waits
                // for it or handles a write error.
                new Thread(() -> bleManagerAdapter.lockSendMessage(codeStr)).start();
            }
        } else {
            ToastUtils.showShort(LockStartInputDoorCardActivity.this, getString(R.string.lock_ble_disconnect_tip));
            enterFailed();
        }
    }

    /**
     * 显示退出对话框
     */
    private void showDeleteDialog() {
        String tips = getString(R.string.lock_input_exit_tip);
        String title = getString(R.string.lock_input_interrupt);
        String ok = getString(R.string.lock_confirm_exit);
        String cancel = getString(R.string.cancel);

        // The cancel callback is empty, so cancelling just closes the dialog and enrolment carries
        // on, timer included.
        mDeleteDialog = new CommonDialog(LockStartInputDoorCardActivity.this, tips, title, ok, cancel, false, () -> {
        }, new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                sendExitMsg();
            }
        });
        mDeleteDialog.show();
    }

    /**
     * 处理门锁蓝牙回复
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SendBleDeviceBean event) {
        // The loading indicator is dismissed for every reply, even one that is ignored below.
        dismissLoading();
        if (event != null && !TextUtils.isEmpty(event.getResponse()) && !TextUtils.isEmpty(event.getStatus_code())) {
            // Both "8" and "6" are treated as the enrolment reply on this screen.
            if (event.getResponse().equals("8") || event.getResponse().equals("6")) {
                // Status "0" moves on to the upload; status "5" is ignored, so the flow keeps
                // waiting and the 30-second timer still applies; any other status fails.
                if (event.getStatus_code().equals("0")) {
                    //上传服务器密码id
                    uploadPwdId(event);
                } else if (event.getStatus_code().equals("5")) {
                    //状态码5时不处理
                } else {
                    enterFailed();
                }
            } else if (DeviceConfig.isLockDoorMBQ(mDeviceInfo) && event.getResponse().equals("10")) {
                // Both sides must be "0": if the server upload failed, mSendFwResult is "-1", so
                // even a lock status of "0" leads to failure.
                if (event.getStatus_code().equals("0") && "0".equals(mSendFwResult)) {
                    enterSuccess(passwordType, passwordId);
                } else {
                    enterFailed();
                }
            }
        }
    }


    /**
     * 蓝牙状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(final LockBleStatusBean event) {
        // Only a BLE_STATUS event reporting a lost connection fails the enrolment; a connected
        // status is ignored.
        if (event != null && event.getType() == LockConstant.BLE_STATUS) {
            if (!event.isBleStatus()) {
                enterFailed();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAction(final ActionBean actionBean) {
        // The toast shows only while this screen is in front, but the exit command is always sent,
        // which closes the page without opening the failure screen.
        if (actionBean != null && actionBean.getAction() == LockConstant.ACTION_BLE_SEND_START_CARD_PWD_TIMEOUT) {
            if (AppUtil.isTopActivity(this))
                ToastUtils.showShort(LockStartInputDoorCardActivity.this, getString(R.string.lock_input_failed_try_again));
            sendExitMsg();
        }
    }

    /**
     * 上传pwdId
     */
    private void uploadPwdId(SendBleDeviceBean event) {
        // With no id in the reply it returns silently, so the flow waits until the 30-second timer
        // fails it.
        if (TextUtils.isEmpty(event.getId())) {
            return;
        }

        // Integer.parseInt throws NumberFormatException if the id is not a plain decimal integer.
        int pwdId = Integer.parseInt(event.getId());
        passwordType = 5;
        passwordId = pwdId;

        // Registers the id with the server for this device and user as card type 5, with 0 as the
        // final argument.
        LockDoorModelImpl.getInstance().addLockPwdId(mDeviceInfo.getUId(), mLockUserInfo.getSmartLockUserId(), 5, pwdId, 0, new LockDoorModel.LockAddLockPwdIdListener() {
            @Override
            public void dataFailed() {
                // For MBQ locks the failure is reported to the lock as "-1", and the lock's reply
                // settles the outcome; other locks go straight to the success screen with type 5
                // and the lock's id.
                if (DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
                    sendAddResMsg("-1");
                } else {
                    enterSuccess(5, pwdId);
                }
            }

            @Override
            public void dataSuccess(int userMode, int pwdId) {
                // Non-MBQ locks use the mode and id returned by the server; MBQ locks report "0"
                // to the lock and wait for its "10" reply.
                if (DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
                    sendAddResMsg("0");
                } else {
                    enterSuccess(userMode, pwdId);
                }
            }
        });
    }
}
