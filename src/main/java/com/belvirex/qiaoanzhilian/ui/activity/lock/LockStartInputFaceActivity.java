/*
 * Drives the face enrolment screen for one lock user, reacting to Bluetooth replies delivered by
 * EventBus on the main thread and ending on a success or failure result screen. A 30-second timer
 * started in initView fails the enrolment unless success comes first. A "6" reply with status "0"
 * carries a password id, which uploadPwdId registers with the server as type 3; either server
 * outcome then opens the success screen. A lost Bluetooth link or any other status fails the flow.
 * Back presses open a confirm dialog whose OK sends an encrypted exit command and then opens the
 * user detail page.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirex.lib_common_ui.dialog.CommonDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.SendBleDeviceBean;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.IBleManagerAdapter;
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
 * 启动录入人脸
 */
public class LockStartInputFaceActivity extends LockBaseActivity {


    private ImageView lockInputFaceImg;
    private TextView tvResultTip;

    /**
     * Read from the intent in onCreate; supplies the user id and type used in the commands, the
     * server upload and the detail page.
     */
    private LockUserListResponse.LockUserInfo mLockUserInfo;
    /**
     * Its MAC address gives the key into the shared connection-status map; it is also passed on to
     * the result and detail screens.
     */
    private NewDeviceInfo mDeviceInfo;
    private CommonDialog mDeleteDialog = null;
    /**
     * 判断人脸录入是否 成功
     */
    private Handler mHandle = new Handler();
    /**
     * One-shot guards: each result screen opens at most once, the success screen never after the
     * failed one, and later calls to enterFailed or enterSuccess do nothing.
     */
    private boolean mEnterFailed = false;
    private boolean mEnterSuccess = false;

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_start_input_face;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        mLockUserInfo = (LockUserListResponse.LockUserInfo) getIntent().getSerializableExtra("LOCK_DOOR_USER_INFO");

        initView();
    }

    private void initView() {
        lockInputFaceImg = findViewById(R.id.lock_input_face_img);

        findViewById(R.id.return_back).setOnClickListener(v -> pressBack());
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(getResources().getString(R.string.lock_input_face));

        // Fails the enrolment 30 seconds after the screen opens unless success has been set; both
        // result methods and onDestroy clear this callback.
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
        // Drops the pending timeout and the delayed detail-page navigation, so neither runs after
        // the activity is gone.
        if (mHandle != null) {
            mHandle.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 添加失败
     */
    private void enterFailed() {
        // Clears the handler before navigating so a queued timeout cannot fire again; the 3 passed
        // on is the face type used in the server upload.
        if (!mEnterFailed) {
            mEnterFailed = true;
            if (mHandle != null) {
                mHandle.removeCallbacksAndMessages(null);
            }
            String title = getString(R.string.lock_input_face);
            String contentTitle = getString(R.string.lock_add_failed);
            IntentUtil.enterAddUserInfoFailedActivity(LockStartInputFaceActivity.this, title, contentTitle, false, 3);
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
            String title = getString(R.string.lock_input_face);
            String contentTitle = getString(R.string.lock_input_face_success);
            IntentUtil.enterAddUserInfoSuccessActivity(LockStartInputFaceActivity.this, title, contentTitle, "", pwdType, pwdId, mDeviceInfo, null, null);
            finish();
        }
    }

    /**
     * 进入用户详情
     */
    private void enterLockUserDetail() {
        // Opens the detail page for the same device and user, then closes this screen.
        IntentUtil.enterLockUserDetailActivity(LockStartInputFaceActivity.this, mDeviceInfo, mLockUserInfo);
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
            String sendStr = "cmd=6\r" + "usrmode=" + (mLockUserInfo.getType() == 1 ? "1" : "0") + "\r" + "usrid=" + mLockUserInfo.getSmartLockUserId() + "\r";
            LogUtils.d("BLEManager", " bleName--> " + bleName + " send==> " + sendStr);
            bleManagerAdapter.lockSendMessage(sendStr);

            mHandle.postDelayed(() -> {
                if (!mEnterSuccess) {
                    enterFailed();
                }
            }, 30000L);
        } else {
            ToastUtils.showShort(LockStartInputFaceActivity.this, getString(R.string.lock_ble_disconnect_tip));
        }
    }

    /**
     * 退出
     */
    private void sendExitMsg() {
        IBleManagerAdapter bleManagerAdapter = LockDoorBleManager.getInstance().getLockBleManager();
        HashMap<String, Boolean> connectStatusMap = LockDoorBleManager.getInstance().getConnectStatusMap();
        String bleName = StringsUtil.getBleName(mDeviceInfo.getMacAddress());
        // A missing key or a false value in the status map both count as disconnected; in that
        // case it toasts and goes straight to the detail page.
        if (connectStatusMap.containsKey(bleName) && Boolean.TRUE.equals(connectStatusMap.get(bleName))) {
            String sendStr = "cmd=10\r" + "usrtype=6\r";
            LogUtils.d("BLEManager", " bleName--> " + bleName + " send==> " + sendStr);
            LogUtils.d("xsh", " 加密前send==> " + sendStr);
            // The command is encrypted and wrapped like the other lock writes: a 24-character
            // encrypted string, for example, gives "enc=1", "len=24", "data=<string>" and "end=1",
            // each ending in a carriage return; if the result is empty nothing is sent.
            String encryptionStr = StringsUtil.getEncrypt(sendStr);
            LogUtils.d("xsh", " 加密后send==> " + encryptionStr);
            if (!TextUtils.isEmpty(encryptionStr)) {
                String codeStr = "enc=" + 1 + "\r" + "len=" + encryptionStr.length() + "\r" + "data=" + encryptionStr + "\r" + "end=" + 1 + "\r";
                bleManagerAdapter.lockSendMessage(codeStr);
            }

            // The detail page opens 300 ms later, whether or not anything was written.
            mHandle.postDelayed(this::enterLockUserDetail, 300L);
        } else {
            ToastUtils.showShort(LockStartInputFaceActivity.this, getString(R.string.lock_ble_disconnect_tip));
            enterLockUserDetail();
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

        // The cancel callback is empty, so cancelling only closes the dialog and the enrolment
        // timer keeps running.
        mDeleteDialog = new CommonDialog(LockStartInputFaceActivity.this, tips, title, ok, cancel, false, new NormalDialog.OnButtonCancelListener() {
            @Override
            public void onClick() {

            }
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
        // The loading indicator is dismissed for every reply, even one that is then ignored.
        dismissLoading();
        if (event != null && !TextUtils.isEmpty(event.getResponse()) && !TextUtils.isEmpty(event.getStatus_code())) {
            if (event.getResponse().equals("6") || event.getResponse().equals("10")) {
                // A "10" reply returns here without any effect, so only "6" replies reach the
                // status check.
                if (event.getResponse().equals("10")) {
                    return;
                }
                // Status "0" moves on to the upload; any other status opens the failure screen.
                if (event.getStatus_code().equals("0")) {
                    //上传服务器密码id
                    uploadPwdId(event);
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

    /**
     * 上传pwdId
     */
    private void uploadPwdId(SendBleDeviceBean event) {
        // With no id in the reply it returns silently, leaving the 30-second timer to end the
        // flow.
        if (TextUtils.isEmpty(event.getId())) {
            return;
        }

        // Integer.parseInt throws NumberFormatException if the id is not a plain decimal integer.
        int pwdId = Integer.parseInt(event.getId());

        // Registers the id with the server for this device and user as face type 3, with 0 as the
        // final argument.
        LockDoorModelImpl.getInstance().addLockPwdId(mDeviceInfo.getUId(), mLockUserInfo.getSmartLockUserId(), 3, pwdId, 0, new LockDoorModel.LockAddLockPwdIdListener() {
            @Override
            public void dataFailed() {
                // A failed upload still opens the success screen, using type 3 and the id the lock
                // returned.
                enterSuccess(3, pwdId);
            }

            @Override
            public void dataSuccess(int userMode, int pwdId) {
                // On success the mode and id returned by the server are shown instead of the local
                // values.
                enterSuccess(userMode, pwdId);
            }
        });
    }
}
