/*
 * Shows one lock user's enrolled credentials (password, fingerprint, face, palm vein, door card
 * and force-unlock fingerprint) and lets the user enroll or delete them, through the lock's
 * Bluetooth link and a platform API. The device and user arrive as Intent extras. initData fills
 * mCurLockUserList and calls setPwdTypeUI, which switches each row between an empty "enroll" state
 * and a recorded-id "delete" state. Deletions follow one of two paths, chosen by device type: a
 * Bluetooth command from mbqDelUserBle whose reply reaches onEvent and then the platform, or a
 * SettingHelp call whose reply reaches handleResponse. One Handler carries the banner-hide timer,
 * the loading timeouts and the door-card reply timeout, so clearing it cancels all of them
 * together.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvirex.androidmysdk.setting.bean.doorlock.DeleteLockUserPwdIdListener;
import com.belvirex.androidmysdk.setting.bean.doorlock.DeleteLockUserPwdIdResp;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.dialog.CommonDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.SendBleDeviceBean;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.IBleManagerAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.ActionBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModel;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserInfoResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.CollectionUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.EventBusHelper;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.m7.imkfsdk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockUserDetailActivity extends LockBaseActivity {

    /**
     * Row containers. A click on a row starts enrollment for that credential type, unless the row
     * already shows a recorded id.
     */
    private ConstraintLayout mPwdLayout;
    private ConstraintLayout mFingerPrintLayout;
    private ConstraintLayout mFaceTitleLayout;
    private ConstraintLayout mFaceLayout;
    private ConstraintLayout mPalmVeinTitleLayout;
    private ConstraintLayout mPalmVeinLayout;
    private ConstraintLayout mDoorCardLayout;
    //强制开锁指纹
    private ConstraintLayout mForceFingerTitleLayout;
    private ConstraintLayout mForceFingerLayout;
    private AppCompatTextView mDeleteTv;
    private AppCompatTextView mDisconnectTipTv;
    /**
     * Banner shown while the lock's Bluetooth link is down. It hides after 3 seconds or when
     * tapped.
     */
    public ConstraintLayout disconnectLayout;
    private AppCompatTextView mNickNameTv;
    private AppCompatTextView mUserTypeTv;

    private AppCompatTextView mPwdNameTv;
    private AppCompatTextView mPwdDeleteTv;
    private AppCompatTextView mInputPwdTv;

    private AppCompatTextView mFingerNameTv;
    private AppCompatTextView mFingerDeleteTv;
    private AppCompatTextView mInputFingerTv;

    private AppCompatTextView mFaceNameTv;
    private AppCompatTextView mFaceDeleteTv;
    private AppCompatTextView mInputFaceTv;

    private AppCompatTextView mPalmVeinNameTv;
    private AppCompatTextView mPalmVeinDeleteTv;
    private AppCompatTextView mInputPalmVeinTv;

    private AppCompatTextView mDoorCardNameTv;
    private AppCompatTextView mDoorCardDeleteTv;
    private AppCompatTextView mInputDoorCardTv;
    //强制开锁指纹名称
    private AppCompatTextView mForceFingerNameTv;
    private AppCompatTextView mForceFingerDeleteTv;
    private AppCompatTextView mInputForceFingerTv;


    /**
     * The user on screen. It comes from the LOCK_DOOR_USER_INFO extra, is replaced by a fresh copy
     * whenever a platform fetch returns a non-null user, and has its name updated in place by
     * onActivityResult.
     */
    private LockUserListResponse.LockUserInfo lockUserInfo;

    /**
     * Credentials currently shown. initData rebuilds it, onNewIntent appends to it and
     * delPwdSuccess removes from it. hasPwd, clickDelete and deleteUser read it.
     */
    private final List<LockUserListResponse.LockUserPrintInfo> mCurLockUserList = new ArrayList<>();
    // 0 代表无 1 代表密码 2 代表指纹 3 代表人脸4. 掌静脉 5 代表门卡 6 代表强制开锁指纹
    private int mCurDeleteType = 0;

    /**
     * From the DEVICE_ID extra. A non-empty value, or an MBQ device, selects the cloud-lock path:
     * network required, door-card screen opened at once and a 2 s reply timeout. An empty value on
     * other devices selects the local path.
     */
    private String deviceId;
    /**
     * pwdIds sent in the latest MBQ Bluetooth delete. Together with delUser, onEvent uses its size
     * to choose the platform call: exactly one id when not deleting the user removes that
     * credential; anything else removes the whole user.
     */
    private final ArrayList<Integer> mCurDelPwdIdArr = new ArrayList<>();
    /**
     * Set by the dialog's OK handler before the delete starts: true for type 7 (whole user), false
     * for a single credential.
     */
    private boolean delUser;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so posted runnables may touch views.
     */
    private final Handler mHandler = new Handler();

    /**
     * Posted by mbqDelUserBle (7 s) and deleteUserPlatform (3 s). The response paths remove it. If
     * it runs, it ends the loading dialog and, on MBQ devices only, shows a delete-failed toast.
     */
    private final Runnable loadingTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            if (DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
                ToastUtils.showShort(LockUserDetailActivity.this, getString(R.string.lock_delete_failed));
            }

        }
    };
    /**
     * Credential count from the last platform fetch. A verifying fetch compares the new count with
     * it: 3 before and 2 after gives the success toast, 3 and 3 gives the failure toast.
     */
    private int temPwdCount;
    /**
     * Required. onCreate finishes at once when the DEVICE_INFO extra is missing, and almost every
     * method reads it.
     */
    private NewDeviceInfo mDeviceInfo;
    /**
     * Holds the most recently built confirmation dialog. It is only used to show that dialog.
     */
    private CommonDialog mDeleteDialog = null;

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_user_detail;
    }


    /**
     * Reads the three Intent extras. MBQ devices render the passed-in user at once, while MA2
     * devices load from the platform in onResume. If Bluetooth is not connected, the banner shows
     * for 3 seconds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        lockUserInfo = (LockUserListResponse.LockUserInfo) getIntent().getSerializableExtra("LOCK_DOOR_USER_INFO");
        deviceId = getIntent().getStringExtra("DEVICE_ID");
        // Returning right after finish keeps SettingHelp, initView and bleIsConnect from reading a
        // null device.
        if (mDeviceInfo == null) {
            finish();
            return;
        }
        mSettingHelp = new SettingHelp(mDeviceInfo);
        initView();


        if (DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
            initData(false);
        }
        if (bleIsConnect()) {
            disconnectLayout.setVisibility(View.GONE);
        } else {
            disconnectLayout.setVisibility(View.VISIBLE);
            // Clearing all pending work first leaves only one hide timer queued.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(() ->
                    disconnectLayout.setVisibility(View.GONE), 3000L);
        }
    }

    /**
     * Dropping every queued runnable stops timeouts and hide timers from touching views or showing
     * toasts after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Binds every view. On MBQ devices it hides the face, palm vein and force-finger sections. For
     * a user of type 0, which initData labels administrator, it also hides the delete-user button,
     * so lockUserInfo must be set before this runs.
     */
    private void initView() {
        disconnectLayout = findViewById(R.id.ble_disconnect_layout);
        findViewById(R.id.return_back).setOnClickListener(v -> finish());
        TextView mTitleTV = findViewById(R.id.title_tv);
        mTitleTV.setText(getResources().getString(R.string.lock_user_detail_title));
        mPwdLayout = findViewById(R.id.lock_user_pwd_layout);
        mFingerPrintLayout = findViewById(R.id.lock_finger_print_layout);
        mFaceTitleLayout = findViewById(R.id.lock_face_title_layout);
        mFaceLayout = findViewById(R.id.lock_face_layout);
        mPalmVeinTitleLayout = findViewById(R.id.lock_palm_vein_title_layout);
        mPalmVeinLayout = findViewById(R.id.lock_palm_vein_layout);
        mDoorCardLayout = findViewById(R.id.lock_door_card_layout);
        mForceFingerTitleLayout = findViewById(R.id.lock_force_finger_title_layout);
        mForceFingerLayout = findViewById(R.id.lock_force_finger_layout);
        mDeleteTv = findViewById(R.id.lock_delete_user_btn);
        mDisconnectTipTv = findViewById(R.id.disconnect_tip_tv);
        if (DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
            mDisconnectTipTv.setText(getResources().getString(R.string.lock_ble_not_connected2));
        }
        mNickNameTv = findViewById(R.id.lock_nick_tv);
        mUserTypeTv = findViewById(R.id.lock_user_type_tv);
        mPwdNameTv = findViewById(R.id.lock_user_pwd_name_tv);
        mPwdDeleteTv = findViewById(R.id.lock_pwd_delete_tv);
        mInputPwdTv = findViewById(R.id.lock_input_pwd_tv);
        mFingerNameTv = findViewById(R.id.lock_finger_print_name_tv);
        mFingerDeleteTv = findViewById(R.id.lock_finger_print_delete_tv);
        mInputFingerTv = findViewById(R.id.lock_input_finger_print_tv);
        mFaceNameTv = findViewById(R.id.lock_user_face_name_tv);
        mFaceDeleteTv = findViewById(R.id.lock_face_delete_tv);
        mInputFaceTv = findViewById(R.id.lock_input_face_tv);
        mPalmVeinNameTv = findViewById(R.id.lock_palm_vein_name_tv);
        mPalmVeinDeleteTv = findViewById(R.id.lock_palm_vein_delete_tv);
        mInputPalmVeinTv = findViewById(R.id.lock_input_palm_vein_tv);
        mDoorCardNameTv = findViewById(R.id.lock_door_card_name_tv);
        mDoorCardDeleteTv = findViewById(R.id.lock_door_card_delete_tv);
        mInputDoorCardTv = findViewById(R.id.lock_input_door_card_tv);
        mForceFingerNameTv = findViewById(R.id.lock_force_finger_name_tv);
        mForceFingerDeleteTv = findViewById(R.id.lock_force_finger_delete_tv);
        mInputForceFingerTv = findViewById(R.id.lock_input_force_finger_tv);


        if (DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
            mFaceTitleLayout.setVisibility(View.GONE);
            mFaceLayout.setVisibility(View.GONE);
            mPalmVeinTitleLayout.setVisibility(View.GONE);
            mPalmVeinLayout.setVisibility(View.GONE);
            mForceFingerTitleLayout.setVisibility(View.GONE);
            mForceFingerLayout.setVisibility(View.GONE);
            if (lockUserInfo.getType() == 0) {
                mDeleteTv.setVisibility(View.GONE);
            }
        }
        initOnClickListener();
    }

    /**
     * Each credential type has a delete button that opens showDeleteDialog with its code 1 to 6;
     * code 7 deletes the whole user. A row click opens enrollment only when nothing is recorded
     * and Bluetooth is connected; otherwise it shows the banner.
     */
    private void initOnClickListener() {
        /* 修改别名 */
        mNickNameTv.setOnClickListener(v -> IntentUtil.enterLockInputUserNameActivity(this, lockUserInfo.getType(),
                null, mDeviceInfo, true, lockUserInfo));
        /* 删除密码 */
        mPwdDeleteTv.setOnClickListener(v -> showDeleteDialog(1));
        /* 录入密码 */
        mPwdLayout.setOnClickListener(v -> {
            // Checking the list, not the delete button, stays correct when setPwdTypeUI hides that
            // button for a recorded password (MBQ device, user type 0).
            if (hasPwd()) {
                return;
            }
            if (bleIsConnect()) {
                IntentUtil.enterLockInputPwd(this, mDeviceInfo, lockUserInfo);
            } else {
                showDisconnectLayout();
            }

        });
        /* 删除指纹 */
        mFingerDeleteTv.setOnClickListener(v -> showDeleteDialog(2));
        /* 录入指纹 */
        mFingerPrintLayout.setOnClickListener(v -> {
            // A visible delete button means a fingerprint is already recorded, so the click is
            // ignored.
            if (mFingerDeleteTv.getVisibility() == View.VISIBLE) {
                return;
            }
            if (bleIsConnect()) {
                IntentUtil.enterFingerPrintIntroduceActivity(this, mDeviceInfo, false, deviceId, lockUserInfo);
            } else {
                showDisconnectLayout();
            }
        });
        /* 删除人脸 */
        mFaceDeleteTv.setOnClickListener(v -> showDeleteDialog(3));
        /* 录入人脸 */
        mFaceLayout.setOnClickListener(v -> {
            if (mFaceDeleteTv.getVisibility() == View.VISIBLE) {
                return;
            }
            if (bleIsConnect()) {
                IntentUtil.enterInputFaceIntroduceActivity(this, mDeviceInfo, lockUserInfo);
            } else {
                showDisconnectLayout();
            }
        });
        /* 删除掌静脉 */
        mPalmVeinDeleteTv.setOnClickListener(v -> showDeleteDialog(4));

        /* 录入掌静脉 */
        mPalmVeinLayout.setOnClickListener(v -> {
            if (mPalmVeinDeleteTv.getVisibility() == View.VISIBLE) {
                return;
            }
            if (bleIsConnect()) {
                IntentUtil.enterInputPalmVeinIntroduceActivity(this, mDeviceInfo, lockUserInfo);
            } else {
                showDisconnectLayout();
            }
        });
        /* 删除门卡 */
        mDoorCardDeleteTv.setOnClickListener(v -> showDeleteDialog(5));

        /* 录入门卡 */
        mDoorCardLayout.setOnClickListener(v -> {
            if (mDoorCardDeleteTv.getVisibility() == View.VISIBLE) {
                return;
            }

            // Only the cloud path needs the network here. The local path talks to the lock over
            // Bluetooth alone.
            if (!TextUtils.isEmpty(deviceId) || DeviceConfig.isLockDoorMBQ(mDeviceInfo)) { // 云门锁 需要网络

                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showToast(getString(R.string.current_network_unavailable_check_network));
                    return;
                }
            }
            if (bleIsConnect()) {

                // sendDoorCardMsg checks the connection map again before it sends.
                sendDoorCardMsg();

                // The cloud path opens the card-input screen right after sending. The local MA2
                // path waits until onEvent receives the lock's reply.
                if (!TextUtils.isEmpty(deviceId) || DeviceConfig.isLockDoorMBQ(mDeviceInfo)) { // 云门锁  开始录入门卡
                    IntentUtil.enterStartInputDoorCardActivity(this, mDeviceInfo, lockUserInfo);
                }
            } else {
                showDisconnectLayout();
            }
        });

        /* 删除强制开锁指纹 */
        mForceFingerDeleteTv.setOnClickListener(v -> showDeleteDialog(6));

        /* 录入强制开锁指纹 */
        mForceFingerLayout.setOnClickListener(v -> {
            if (mForceFingerDeleteTv.getVisibility() == View.VISIBLE) {
                return;
            }
            if (bleIsConnect()) {
                IntentUtil.enterInputForceFingerIntroduceActivity(this, mDeviceInfo, lockUserInfo);
            } else {
                showDisconnectLayout();
            }
        });
        /* 删除用户 */
        mDeleteTv.setOnClickListener(v -> showDeleteDialog(7));

        /* 界面连接蓝牙失败 */
        disconnectLayout.setOnClickListener(v ->
                disconnectLayout.setVisibility(View.GONE));
    }

    /*根据锁ID判断锁蓝牙是否连接*/
    private boolean bleIsConnect() {
        String bleName = StringsUtil.getBleName(mDeviceInfo.getMacAddress());
        /* 获取蓝牙连接状态集合 */
        HashMap<String, Boolean> connectStatusMap = LockDoorBleManager.getInstance().getConnectStatusMap();
        return !connectStatusMap.isEmpty() && connectStatusMap.containsKey(bleName)
                && Boolean.TRUE.equals(connectStatusMap.get(bleName));
    }


    /**
     * Does nothing while the banner is already visible, so repeated taps do not restart the 3 s
     * timer. Before posting the hide it clears every pending runnable on mHandler, loading
     * timeouts included.
     */
    private void showDisconnectLayout() {
        if (disconnectLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        disconnectLayout.setVisibility(View.VISIBLE);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(() ->
                disconnectLayout.setVisibility(View.GONE), 3000L);
    }

    /**
     * Builds a plaintext command of carriage-return separated key=value fields, encrypts it with
     * StringsUtil.getEncrypt, wraps the result in an envelope carrying its length, and sends it. A
     * local MA2 type-1 user with smartLockUserId 42 gives "cmd=8\rusrmode=1\rusrid=42\r". Other
     * devices use cmd=6.
     */
    private void sendDoorCardMsg() {
        IBleManagerAdapter lockBleCloudManager = LockDoorBleManager.getInstance().getLockBleManager();
        HashMap<String, Boolean> connectStatusMap = LockDoorBleManager.getInstance().getConnectStatusMap();
        String bleName = StringsUtil.getBleName(mDeviceInfo.getMacAddress());
        if (connectStatusMap.containsKey(bleName) && Boolean.TRUE.equals(connectStatusMap.get(bleName))) { /* 启动输入*/
            LoadingDialog.show(this, LoadingConfig.create(getString(R.string.lock_requesting), false));
            // usrmode is "1" only for user type 1; every other type sends "0".
            String usrMode = lockUserInfo.getType() == 1 ? "1" : "0";

            // The local non-MBQ path names the user by smartLockUserId. The cloud and MBQ paths
            // use userNumber.
            String usrId = TextUtils.isEmpty(deviceId) && !DeviceConfig.isLockDoorMBQ(mDeviceInfo) ?
                    String.valueOf(lockUserInfo.getSmartLockUserId()) : lockUserInfo.getUserNumber();

            String send = "cmd=" + (DeviceConfig.isLockDoorMA2(mDeviceInfo) ? "8" : "6") +
                    "\r" + "usrmode=" + usrMode
                    + "\r" + "usrid=" + usrId + "\r";
            LogUtils.d("BLEManager", " bleName--> " + bleName + " send==> " + send);
            LogUtils.d("LockDev", " 加密前send==> " + send);
            String encrypt = StringsUtil.getEncrypt(send);
            LogUtils.d("LockDev", " 加密后send==> " + encrypt);

            if (!TextUtils.isEmpty(encrypt)) {
                // Envelope layout: "enc=1\rlen=N\rdata=<encrypted>\rend=1\r", where N is the
                // character length of the encrypted string.
                String sendMsg = "enc=1\r" + "len=" + encrypt.length() + "\r" + "data=" + encrypt + "\r" + "end=1\r";
                // lockSendMessage runs on a new thread, off the main thread.
                new Thread(() -> lockBleCloudManager.lockSendMessage(sendMsg)).start();
            }
            // Reply timeout: 5 s on the local path, 2 s on the cloud or MBQ path. onEvent cancels
            // it by clearing the Handler. When the text is empty nothing is sent, yet this timeout
            // still ends the loading dialog.
            mHandler.postDelayed(() -> {
                dismissLoading();
                // On the cloud path the input screen is already in front, so no toast shows. The
                // timeout action bean reports the timeout to that screen instead.
                if (AppUtil.isTopActivity(this)) { // 当启动该界面,但是蓝牙没有返回,则给出提示
                    ToastUtils.showShort(this, getString(R.string.lock_input_failed_try_again));
                }
                if (!TextUtils.isEmpty(deviceId) || DeviceConfig.isLockDoorMBQ(mDeviceInfo)) { // 云门锁 通知启动录入门卡超时
                    EventBusHelper.sendActionBean(new ActionBean(LockConstant.ACTION_BLE_SEND_START_CARD_PWD_TIMEOUT));
                }
            }, TextUtils.isEmpty(deviceId) && !DeviceConfig.isLockDoorMBQ(mDeviceInfo) ? 5 * 1000 : 2 * 1000);
        } else {
            ToastUtils.showShort(this, getString(R.string.lock_ble_disconnect_tip));
        }
    }

    // 收到蓝牙回复: 启动录入门卡 / 删除密码结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendBleDeviceBean bean) {
        // Runs on the main thread. A bean with no response or no status code is ignored.
        if (bean == null || TextUtils.isEmpty(bean.getResponse()) ||
                TextUtils.isEmpty(bean.getStatus_code())) {
            return;
        }
        // Door-card start reply: response "8" on MA2, or response "6" with status "5" on MBQ.
        // Because this branch comes first, an MA2 reply of "8" never reaches the delete branch
        // below.
        if ((DeviceConfig.isLockDoorMA2(mDeviceInfo) && bean.getResponse().equals("8")) ||
                (DeviceConfig.isLockDoorMBQ(mDeviceInfo) && bean.getResponse().equals("6")
                        && bean.getStatus_code().equals("5"))) {
            dismissLoading();

            if (null != mHandler) {
                // Removing every callback cancels the door-card timeout posted by sendDoorCardMsg,
                // along with any banner hide timer.
                mHandler.removeCallbacksAndMessages(null);
            }
            // Cloud locks opened the input screen when the command was sent. Only MA2 local locks
            // open it here.
            if (DeviceConfig.isLockDoorMA2(mDeviceInfo) && TextUtils.isEmpty(deviceId)) {
                IntentUtil.enterStartInputDoorCardActivity(this, mDeviceInfo, lockUserInfo);
            }
        } else if (DeviceConfig.isLockDoorMBQ(mDeviceInfo) && bean.getResponse().equals("8")) {
            // On success the loading dialog stays up. The platform call that follows dismisses it.
            if ("0".equals(bean.getStatus_code())) { // 删除成功
                if (mCurDelPwdIdArr.size() == 1 && !delUser) { // 删除单项 要去平台接口删除
                    deleteSmartLockFingerprint(mCurDelPwdIdArr.get(0));
                } else { // 删除用户和全部锁用户 通知平台删除用户
                    deleteUserPlatform();
                }

            } else if ("1".equals(bean.getStatus_code())) { // 没有查询到该用户
                ToastUtil.showShort(getResources().getString(R.string.lock_user_id_no_exist));
            } else { // 删除失败
                ToastUtil.showShort(getResources().getString(R.string.lock_delete_failed));
            }
            // Failure or unknown user ends the loading here and cancels the 7 s timeout posted by
            // mbqDelUserBle.
            if (!"0".equals(bean.getStatus_code())) {
                dismissLoading();
                mHandler.removeCallbacks(loadingTimeOutRunnable);
            }

        }

    }

    /**
     * All deletes need the network. The cloud path and MBQ devices also need Bluetooth. The type
     * picks the dialog message, and a type outside 1 to 7 keeps the password message. Cancel does
     * nothing.
     */
    private void showDeleteDialog(int type) {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.no_network_click));
            return;
        }

        if (!TextUtils.isEmpty(deviceId) || DeviceConfig.isLockDoorMBQ(mDeviceInfo)) { // 云门锁 需要蓝牙连接

            if (!bleIsConnect()) { // 蓝牙未连接
                showDisconnectLayout();
                return;
            }
        }

        String title = getString(R.string.lock_delete_tip_title);
        String content = getString(R.string.lock_delete_pwd_tip);
        String OK = getString(R.string.ok);
        String Cancel = getString(R.string.cancel);

        if (type == 1) {
            content = getString(R.string.lock_delete_pwd_tip);
        } else if (type == 2) {
            content = getString(R.string.lock_delete_finger_tip);
        } else if (type == 3) {
            content = getString(R.string.lock_delete_face_tip);
        } else if (type == 4) {
            content = getString(R.string.lock_delete_palm_vein_tip);
        } else if (type == 5) {
            content = getString(R.string.lock_delete_door_car_tip);
        } else if (type == 6) {
            content = getString(R.string.lock_delete_force_finger_tip);
        } else if (type == 7) {
            content = getString(R.string.lock_delete_user_tip);
        }

        final int finalType = type;
        mDeleteDialog = new CommonDialog(this, title, content, OK, Cancel,
                false, new NormalDialog.OnButtonCancelListener() {
            @Override
            public void onClick() {

            }
        }, new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {

                // delUser is set before the delete starts so that onEvent later sends an MBQ reply
                // to deleteUserPlatform.
                if (finalType == 7) { // delete user
                    delUser = true;
                    deleteUser();
                } else {
                    delUser = false;
                    clickDelete(finalType);
                }
            }
        });
        mDeleteDialog.show();
    }

    /* 点击删除 */
    private void clickDelete(int type) {

        // Records the type so delPwdSuccess knows which row to clear. CollectionUtil looks up this
        // type's entry in the list, and when there is none nothing is sent. The local variable
        // hides the field, so this.lockUserInfo below means the user.
        mCurDeleteType = type;
        LockUserListResponse.LockUserPrintInfo lockUserInfo =
                CollectionUtil.INSTANCE.getLockUserInfo(type, mCurLockUserList);
        if (lockUserInfo != null) {
            int[] is = {lockUserInfo.getPwdId()}; // 要删除的pwdId
            // MA2 deletes one id through SettingHelp with type argument 2. handleResponse treats
            // buz_type 2 as a single-credential delete to verify.
            if (DeviceConfig.isLockDoorMA2(mDeviceInfo)) {
                deleteLockUserPwdId(1, is, this.lockUserInfo.getSmartLockUserId(),
                        2);
            } else {
                // Other devices get one-element bracketed lists: type 2 with pwdId 7 sends "[2]"
                // and "[7]".
                String pwdType = "[" + type + "]";
                String pwdId = "[" + lockUserInfo.getPwdId() + "]";
                mCurDelPwdIdArr.clear();
                mCurDelPwdIdArr.add(lockUserInfo.getPwdId());
                mbqDelUserBle(pwdType, pwdId); // 删除密码
            }
        }
    }

    /* 清空密码 */
    private void deletePwdId(int type) {
        // Puts one row back in its empty state: delete hidden, enroll shown and the name set to
        // the empty label. Types outside 1 to 6 change nothing.
        if (type == 1) {
            mPwdDeleteTv.setVisibility(View.GONE);
            mInputPwdTv.setVisibility(View.VISIBLE);
            String pwdStr = getString(R.string.lock_user_empty);
            mPwdNameTv.setText(pwdStr);
        } else if (type == 2) {
            mFingerDeleteTv.setVisibility(View.GONE);
            mInputFingerTv.setVisibility(View.VISIBLE);
            String pwdStr = getString(R.string.lock_user_empty);
            mFingerNameTv.setText(pwdStr);
        } else if (type == 3) {
            mFaceDeleteTv.setVisibility(View.GONE);
            mInputFaceTv.setVisibility(View.VISIBLE);
            String pwdStr = getString(R.string.lock_user_empty);
            mFaceNameTv.setText(pwdStr);
        } else if (type == 4) {
            mPalmVeinDeleteTv.setVisibility(View.GONE);
            mInputPalmVeinTv.setVisibility(View.VISIBLE);
            String pwdStr = getString(R.string.lock_user_empty);
            mPalmVeinNameTv.setText(pwdStr);
        } else if (type == 5) {
            mDoorCardDeleteTv.setVisibility(View.GONE);
            mInputDoorCardTv.setVisibility(View.VISIBLE);
            String pwdStr = getString(R.string.lock_user_empty);
            mDoorCardNameTv.setText(pwdStr);
        } else if (type == 6) {
            mForceFingerDeleteTv.setVisibility(View.GONE);
            mInputForceFingerTv.setVisibility(View.VISIBLE);
            String pwdStr = getString(R.string.lock_user_empty);
            mForceFingerNameTv.setText(pwdStr);
        }
    }


    /* 获取指纹位置名称
     * */
    private String getFingerName(int fingerType) {

        // Maps a LockConstant finger code to its label. An unknown code gives an empty string, so
        // the row text then ends in "-".
        String pwdStr = "";
        if (fingerType == LockConstant.LOCK_LEFT_1) {
            pwdStr = getString(R.string.lock_left_11);
        } else if (fingerType == LockConstant.LOCK_LEFT_2) {
            pwdStr = getString(R.string.lock_left_12);
        } else if (fingerType == LockConstant.LOCK_LEFT_3) {
            pwdStr = getString(R.string.lock_left_13);
        } else if (fingerType == LockConstant.LOCK_LEFT_4) {
            pwdStr = getString(R.string.lock_left_14);
        } else if (fingerType == LockConstant.LOCK_LEFT_5) {
            pwdStr = getString(R.string.lock_left_15);
        } else if (fingerType == LockConstant.LOCK_RIGHT_1) {
            pwdStr = getString(R.string.lock_right_21);
        } else if (fingerType == LockConstant.LOCK_RIGHT_2) {
            pwdStr = getString(R.string.lock_right_22);
        } else if (fingerType == LockConstant.LOCK_RIGHT_3) {
            pwdStr = getString(R.string.lock_right_23);
        } else if (fingerType == LockConstant.LOCK_RIGHT_4) {
            pwdStr = getString(R.string.lock_right_24);
        } else if (fingerType == LockConstant.LOCK_RIGHT_5) {
            pwdStr = getString(R.string.lock_right_25);
        }
        return pwdStr;
    }

    /* 删除指纹 通知平台 */
    private void deleteSmartLockFingerprint(int pwdId) {
        // Platform delete that follows a confirmed MBQ Bluetooth delete of one credential. Both
        // callbacks end the loading and cancel the 7 s timeout. Only success updates the list and
        // the row.
        LockDoorModelImpl.getInstance().deleteSmartLockFingerprint(mDeviceInfo.getDeviceid(),
                pwdId, lockUserInfo.getSmartLockUserId(), new LockDoorModel.LockDelFingerprintListener() {
                    @Override
                    public void dataSuccess() {
                        dismissLoading();
                        mHandler.removeCallbacks(loadingTimeOutRunnable);
                        delPwdSuccess();

                    }

                    @Override
                    public void dataFailed() {
                        dismissLoading();
                        mHandler.removeCallbacks(loadingTimeOutRunnable);
                        ToastUtil.showToast(getString(R.string.lock_delete_failed));
                    }
                });
    }

    /**
     * Removes the entry of mCurDeleteType, which clickDelete set, when CollectionUtil finds it,
     * then clears that row.
     */
    private void delPwdSuccess() {
        int index = CollectionUtil.INSTANCE.findLockUserInfo(mCurDeleteType, mCurLockUserList);
        if (index >= 0) {
            mCurLockUserList.remove(index);
        }
        deletePwdId(mCurDeleteType);
        ToastUtil.showToast(getString(R.string.lock_delete_pwd_success));
    }

    /* 蓝牙发送消息，删除对应pwdId
     * */
    private void mbqDelUserBle(String userTypeArrStr, String idArrStr) {

        // Checks the connection with lockMacIsConnect rather than bleIsConnect. It shows the
        // loading dialog, posts the 7 s timeout and sends the command. Types "[1,2]" with ids
        // "[3,15]" give "cmd=8\rusrtype=[1,2]\rid=[3,15]\r". The reply arrives in onEvent as
        // response "8".
        boolean bleConned = LockDoorBleManager.getInstance().lockMacIsConnect(mDeviceInfo.getMacAddress());

        if (bleConned) {
            LoadingDialog.show(this, LoadingConfig.create(getString(R.string.setting), false));
            mHandler.postDelayed(loadingTimeOutRunnable, 7 * 1000);
            String sendMsg = "cmd=8" + "\r" + "usrtype=" + userTypeArrStr
                    + "\r" + "id=" + idArrStr + "\r";
            LogUtils.d("LockDev", " 加密前send==> " + sendMsg);
            LockDoorBleManager.getInstance().sendMBQBleEncryptData(sendMsg);
        } else {
            showDisconnectLayout();

        }
    }

    /* 删除密码 */
    private void deleteLockUserPwdId(int pwdNum, int[] pwdId, long smartLockUserId, int type) {
        // Forwards to SettingHelp. The result comes back through deleteLockUserPwdIdResponse to
        // handleResponse.
        mSettingHelp.deleteLockUserPwdId(pwdNum, pwdId, smartLockUserId, type, new DeleteLockUserPwdIdListener() {
            @Override
            public void getResultData(@NonNull DeleteLockUserPwdIdResp deleteLockUserPwdIdResp) {
                deleteLockUserPwdIdResponse(deleteLockUserPwdIdResp);
            }
        });
    }

    /**
     * checkDelPwd is true when verifying a delete. No loading dialog is shown then, and a success or
     * failure toast follows.
     */
    private void getLockUserInfo(boolean checkDelPwd) {
        // Fetches the user by device UID and smartLockUserId.
        if (!checkDelPwd) {
            LoadingDialog.show(this, LoadingConfig.create(getString(R.string.loading), false));
        }

        LockDoorModelImpl.getInstance().getLockUserInfo(mDeviceInfo.getUId(),
                lockUserInfo.getSmartLockUserId(), new LockDoorModel.LockGetUserInfoListener() {
                    @Override
                    public void dataSuccess(LockUserInfoResponse.DeviceSmartLockUserDTO deviceSmartLockUserDTO) {
                        if (null != deviceSmartLockUserDTO) {
                            // A null result keeps the current user, and initData then re-renders
                            // it.
                            lockUserInfo = getLockUserInfo(deviceSmartLockUserDTO);
                        }
                        // With the flag true, MA2 devices clear all six rows before re-rendering,
                        // so a deleted credential's row goes blank.
                        initData(checkDelPwd);
                        if (checkDelPwd) {
                            List<LockUserInfoResponse
                                    .DeviceSmartLockUserDTO
                                    .SmartLockFingerprintListDTO> printList = null != deviceSmartLockUserDTO
                                    ? deviceSmartLockUserDTO.getSmartLockFingerprintList() : null;
                            // Compares against temPwdCount before recordTemPwdCount overwrites it.
                            // A null list counts as 0.
                            if (temPwdCount != (printList == null ? 0 : printList.size())) {
                                ToastUtil.showToast(getString(R.string.lock_delete_pwd_success));
                            } else {
                                ToastUtil.showToast(getString(R.string.lock_delete_failed));
                            }
                        }
                        // Also ends the loading dialog shown by a non-verifying fetch.
                        recordTemPwdCount(deviceSmartLockUserDTO);
                    }

                    @Override
                    public void dataFailed() {
                        // Failure only ends the loading dialog. No toast shows and temPwdCount
                        // keeps its old value.
                        dismissLoading();
                    }
                });
    }

    /**
     * A null user or a null list records 0.
     */
    private void recordTemPwdCount(LockUserInfoResponse.DeviceSmartLockUserDTO deviceSmartLockUserDTO) {
        dismissLoading();
        if (null != deviceSmartLockUserDTO && null != deviceSmartLockUserDTO.getSmartLockFingerprintList()) {
            temPwdCount = deviceSmartLockUserDTO.getSmartLockFingerprintList().size();
        } else {
            temPwdCount = 0;
        }
    }

    /**
     * Sets the name and type label (type 1 is a normal user; any other type is shown as
     * administrator), then rebuilds mCurLockUserList from lockUserInfo.
     */
    private void initData(boolean delPwdSuccess) {
        if (lockUserInfo != null) {
            mNickNameTv.setText(lockUserInfo.getUserName());

            if (lockUserInfo.getType() == 1) {
                mUserTypeTv.setText(getString(R.string.lock_normal_user));
            } else {
                mUserTypeTv.setText(getString(R.string.lock_administrator));
            }
            mCurLockUserList.clear();

            if (DeviceConfig.isLockDoorMA2(mDeviceInfo)) {
                // setPwdTypeUI only updates rows for entries that exist. Without this reset, a row
                // whose entry vanished would keep its recorded state.
                if (delPwdSuccess) {
                    deletePwdId(1);
                    deletePwdId(2);
                    deletePwdId(3);
                    deletePwdId(4);
                    deletePwdId(5);
                    deletePwdId(6);
                }
            }

            // A null or empty list leaves the rows unchanged, and mCurLockUserList stays empty
            // after the clear above.
            if (lockUserInfo.getSmartLockFingerprintList() != null && !lockUserInfo.getSmartLockFingerprintList().isEmpty()) {
                List<LockUserListResponse.LockUserPrintInfo> smartLockFingerprintList =
                        lockUserInfo.getSmartLockFingerprintList();
                for (int i = 0; i < smartLockFingerprintList.size(); i++) {
                    LockUserListResponse.LockUserPrintInfo lockUserPrintInfo = smartLockFingerprintList.get(i);
                    if (lockUserPrintInfo != null) { // 剔除空数据
                        mCurLockUserList.add(lockUserPrintInfo);
                        setPwdTypeUI(lockUserPrintInfo);
                    }
                }
            }
        }
    }

    /**
     * Copies each platform entry into the list item type the screen uses. The entry's update time
     * becomes lastModifyTime. The caller checks that the list is non-null.
     */
    @NonNull
    private static List<LockUserListResponse.LockUserPrintInfo> getLockUserPrintInfos
    (@NonNull LockUserInfoResponse.DeviceSmartLockUserDTO deviceSmartLockUserDTO) {
        List<LockUserListResponse.LockUserPrintInfo> lockUserPrintInfos = new ArrayList<>();
        for (LockUserInfoResponse.DeviceSmartLockUserDTO
                .SmartLockFingerprintListDTO smartLockFingerprintListDTO : deviceSmartLockUserDTO.getSmartLockFingerprintList()) {
            LockUserListResponse.LockUserPrintInfo lockUserPrintInfo = new LockUserListResponse.LockUserPrintInfo();

            lockUserPrintInfo.setLockUserId(smartLockFingerprintListDTO.getLockUserId());
            lockUserPrintInfo.setPwdId(smartLockFingerprintListDTO.getPwdId());
            lockUserPrintInfo.setType(smartLockFingerprintListDTO.getType());
            lockUserPrintInfo.setSmartLockFingerprintId(smartLockFingerprintListDTO.getSmartLockFingerprintId());
            lockUserPrintInfo.setCreateTime(smartLockFingerprintListDTO.getCreateTime());
            lockUserPrintInfo.setLastModifyTime(smartLockFingerprintListDTO.getUpdateTime());
            lockUserPrintInfo.setFingerType(smartLockFingerprintListDTO.getFingerType());

            lockUserPrintInfos.add(lockUserPrintInfo);
        }
        return lockUserPrintInfos;
    }

    /**
     * Converts the platform user into the screen's user type. userNumber passes through
     * String.valueOf. The credential list is set only when it has entries, and initData treats a
     * null list and an empty one the same way.
     */
    private LockUserListResponse.LockUserInfo getLockUserInfo(
            LockUserInfoResponse.DeviceSmartLockUserDTO deviceSmartLockUserDTO) {
        LockUserListResponse.LockUserInfo deviceSmartLockUserInfo = new LockUserListResponse.LockUserInfo();
        deviceSmartLockUserInfo.setUserNumber(String.valueOf(deviceSmartLockUserDTO.getUserNumber()));
        deviceSmartLockUserInfo.setUserId(deviceSmartLockUserDTO.getUserId());
        deviceSmartLockUserInfo.setUserName(deviceSmartLockUserDTO.getUserName());
        deviceSmartLockUserInfo.setSmartLockUserId(deviceSmartLockUserDTO.getSmartLockUserId());
        deviceSmartLockUserInfo.setType(deviceSmartLockUserDTO.getType());
        deviceSmartLockUserInfo.setUid(deviceSmartLockUserDTO.getUid());
        deviceSmartLockUserInfo.setCreateTime(deviceSmartLockUserDTO.getCreateTime());
        deviceSmartLockUserInfo.setUpdateTime(deviceSmartLockUserDTO.getUpdateTime());
        if (null != deviceSmartLockUserDTO.getSmartLockFingerprintList() && !deviceSmartLockUserDTO.getSmartLockFingerprintList().isEmpty()) {
            List<LockUserListResponse.LockUserPrintInfo> lockUserPrintInfos = getLockUserPrintInfos(deviceSmartLockUserDTO);
            deviceSmartLockUserInfo.setSmartLockFingerprintList(lockUserPrintInfos);
        }
        return deviceSmartLockUserInfo;
    }

    /**
     * Pads the pwdId to three digits: 7 becomes "007", 42 becomes "042" and 123 stays "123". It
     * then marks the row of the entry's type as recorded. Both fingerprint types add "-" and the
     * finger label.
     */
    private void setPwdTypeUI(LockUserListResponse.LockUserPrintInfo beanInfo) {
        LogUtils.d("LockDev", " beanInfo.getType--> " + beanInfo.getType() +
                " beanInfo.getFingerType--> " + beanInfo.getFingerType());
        // PWD type
        String pwdId;
        if (beanInfo.getPwdId() < 10) {
            pwdId = "00" + beanInfo.getPwdId();
        } else if (beanInfo.getPwdId() >= 10 && beanInfo.getPwdId() <= 99) {
            pwdId = "0" + beanInfo.getPwdId();
        } else {
            pwdId = "" + beanInfo.getPwdId();
        }
        if (beanInfo.getType() == 1) {
            // On MBQ devices a type-0 user's password cannot be deleted from here, so its delete
            // button stays hidden.
            if (DeviceConfig.isLockDoorMBQ(mDeviceInfo) && lockUserInfo != null && lockUserInfo.getType() == 0) {
                mPwdDeleteTv.setVisibility(View.GONE);
            } else {
                mPwdDeleteTv.setVisibility(View.VISIBLE);
            }
            mInputPwdTv.setVisibility(View.GONE);
            String pwdStr = getString(R.string.lock_recorded_pwd_id) + pwdId;
            mPwdNameTv.setText(pwdStr);
        }
        //FingerPrint type
        else if (beanInfo.getType() == 2) {
            mFingerDeleteTv.setVisibility(View.VISIBLE);
            mInputFingerTv.setVisibility(View.GONE);
            String pwdStr = getString(R.string.lock_recorded_pwd_id) + pwdId + "-" + getFingerName(beanInfo.getFingerType());
            mFingerNameTv.setText(pwdStr);
        }
        //Face type
        else if (beanInfo.getType() == 3) {
            mFaceDeleteTv.setVisibility(View.VISIBLE);
            mInputFaceTv.setVisibility(View.GONE);
            String pwdStr = getString(R.string.lock_recorded_pwd_id) + pwdId;
            mFaceNameTv.setText(pwdStr);
        }
        //PalmVein type
        else if (beanInfo.getType() == 4) {
            mPalmVeinDeleteTv.setVisibility(View.VISIBLE);
            mInputPalmVeinTv.setVisibility(View.GONE);
            String pwdStr = getString(R.string.lock_recorded_pwd_id) + pwdId;
            mPalmVeinNameTv.setText(pwdStr);
        }
        //DoorCard type
        else if (beanInfo.getType() == 5) {
            mDoorCardDeleteTv.setVisibility(View.VISIBLE);
            mInputDoorCardTv.setVisibility(View.GONE);
            String pwdStr = getString(R.string.lock_recorded_pwd_id) + pwdId;
            mDoorCardNameTv.setText(pwdStr);
        } else if (beanInfo.getType() == 6) { // 强制开锁指纹
            mForceFingerDeleteTv.setVisibility(View.VISIBLE);
            mInputForceFingerTv.setVisibility(View.GONE);
            String pwdStr = getString(R.string.lock_recorded_pwd_id) + pwdId + "-" + getFingerName(beanInfo.getFingerType());
            mForceFingerNameTv.setText(pwdStr);

        }
    }

    /**
     * True when any listed entry has type 1. An empty list gives false.
     */
    private boolean hasPwd() {
        if (!mCurLockUserList.isEmpty()) {
            for (LockUserListResponse.LockUserPrintInfo lockUserPrintInfo : mCurLockUserList) {
                if (lockUserPrintInfo.getType() == 1) {
                    return true;
                }
            }
        }
        return false;
    }


    /*  删除 用户 通知平台*/
    private void deleteUserPlatform() {
        // Removes the user on the platform behind a loading dialog with a 3 s timeout. Success
        // closes the screen and shows a toast only on MBQ devices. Failure shows a toast and keeps
        // the screen open.
        LoadingDialog.show(this, LoadingConfig.create(getString(R.string.vsaas_txt_deleting), false));
        mHandler.postDelayed(loadingTimeOutRunnable, 3 * 1000);
        LockDoorModelImpl.getInstance().deleteLockUser(mDeviceInfo.getUId(),
                lockUserInfo.getSmartLockUserId(), new LockDoorModel.LockDeleteLockUserListener() {

                    @Override
                    public void dataSuccess() {
                        dismissLoading();
                        mHandler.removeCallbacks(loadingTimeOutRunnable);
                        if (DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
                            ToastUtil.showToast(getString(R.string.lock_delete_pwd_success));
                        }
                        finish();
                    }

                    @Override
                    public void dataFailed() {
                        dismissLoading();
                        mHandler.removeCallbacks(loadingTimeOutRunnable);
                        ToastUtil.showToast(getString(R.string.lock_delete_failed));
                    }
                });
    }

    private void deleteUser() {

        // A user with no credentials is removed only on the platform.
        if (mCurLockUserList.isEmpty()) {
            deleteUserPlatform();
        } else {
            // MBQ devices build comma lists in list order: entries (type 1, id 3) and (type 2, id
            // 15) give "[1,2]" and "[3,15]". Filling mCurDelPwdIdArr and the delUser flag set
            // before this call send the reply to deleteUserPlatform.
            if (DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
                StringBuffer usrTypeArrStr = new StringBuffer();
                StringBuffer pwdIdArrStr = new StringBuffer();
                usrTypeArrStr.append("[");
                pwdIdArrStr.append("[");
                mCurDelPwdIdArr.clear();
                for (int i = 0; i < mCurLockUserList.size(); i++) {
                    LockUserListResponse.LockUserPrintInfo curInfo = mCurLockUserList.get(i);
                    usrTypeArrStr.append(curInfo.getType());
                    pwdIdArrStr.append(curInfo.getPwdId());
                    if (i != mCurLockUserList.size() - 1) {
                        usrTypeArrStr.append(",");
                        pwdIdArrStr.append(",");
                    }
                    mCurDelPwdIdArr.add(curInfo.getPwdId());
                }
                usrTypeArrStr.append("]");
                pwdIdArrStr.append("]");
                mbqDelUserBle(usrTypeArrStr.toString(), pwdIdArrStr.toString());
            } else {
                // Other devices send every pwdId to SettingHelp with type argument 1.
                // handleResponse treats buz_type 1 as a user delete and closes the screen.
                int length = mCurLockUserList.size();
                int[] pwdIds = new int[length];
                for (int i = 0; i < mCurLockUserList.size(); i++) {
                    pwdIds[i] = mCurLockUserList.get(i).getPwdId();
                }
                deleteLockUserPwdId(length, pwdIds, lockUserInfo.getSmartLockUserId(), 1); // 删除用户 通知平台
            }
        }
    }

    public void deleteLockUserPwdIdResponse(DeleteLockUserPwdIdResp event) {
        handleResponse(event);
    }

    /**
     * A null response is ignored. Status -1 shows a failure toast. Status 0 either closes the
     * screen (buz_type 1) or re-fetches to verify (buz_type 2). Any other status or buz_type does
     * nothing.
     */
    private void handleResponse(DeleteLockUserPwdIdResp event) {
        if (event != null) {
            if (event.status == -1) {
                ToastUtil.showToast(getString(R.string.lock_delete_failed));
                return;
            }
            if (event.status == 0) {
                if (event.getBuz_type() == 1) {
                    ToastUtil.showToast(getString(R.string.lock_delete_pwd_success));
                    finish();
                } else if (event.getBuz_type() == 2) {
                    checkDelPwdSuccessPlatform();
                }
            }
        }
    }

    /* 请求平台获取最新的锁用户信息, 校验删除结果 */
    private void checkDelPwdSuccessPlatform() {
        // A verifying fetch shows no loading dialog. Its toast depends on whether the credential
        // count changed.
        getLockUserInfo(true);

    }

    /**
     * Request code 125 with RESULT_OK returns the new nickname in the "nickName" extra. Both the
     * label and the in-memory user take it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 125) {
            if (resultCode == RESULT_OK && data != null) {
                //修改昵称操作 刷新显示
                String nickName = data.getStringExtra("nickName");
                mNickNameTv.setText(nickName);
                lockUserInfo.setUserName(nickName);
            }
        }
    }

    /**
     * MA2 devices reload the user from the platform each time the screen resumes. MBQ devices
     * receive new credentials through onNewIntent instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (DeviceConfig.isLockDoorMA2(mDeviceInfo)) {
            getLockUserInfo(false);
        }

    }

    /**
     * MBQ only. It adds the credential described by the extras when its type is 1 to 6 and its id
     * is not -1. The finger code defaults to 0. Type 5 with id 12 marks the door-card row as
     * "012".
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
            int pwdType = intent.getIntExtra(LockConstant.INTENT_LOCK_PWD_TYPE, -1);
            int pwdId = intent.getIntExtra(LockConstant.INTENT_LOCK_PWD_ID, -1);
            int whichFinger = intent.getIntExtra(LockConstant.INTENT_WHICH_FINGER, 0);
            LogUtils.d("LockDev", " pwdType==> " + pwdType + " pwdId==> " + pwdId);
            if (pwdType != -1 && pwdId != -1 && pwdType > 0 && pwdType <= 6) {
                LockUserListResponse.LockUserPrintInfo beanInfo = new LockUserListResponse.LockUserPrintInfo();
                beanInfo.setFingerType(whichFinger);
                beanInfo.setType(pwdType);
                beanInfo.setPwdId(pwdId);
                mCurLockUserList.add(beanInfo);
                setPwdTypeUI(beanInfo);
            }
        }

    }
}
