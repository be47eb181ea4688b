/*
 * Runs one fingerprint enrollment on a door lock over Bluetooth and shows its progress. The lock's
 * replies arrive as SendBleDeviceBean events on the main thread and drive the progress image, the
 * step counter and the tip text. A final reply carries the stored fingerprint id, which is
 * uploaded to the server. For locks with a DEVICE_ID extra or MBQ locks, the upload result is then
 * sent back to the lock, and the lock's acknowledgement decides the outcome. One Handler holds the
 * timeout watchdog and the delayed navigation, and the mEnterSuccess/mEnterFailed flags make sure
 * only one outcome page opens. Leaving the page early goes through a confirm dialog that sends an
 * exit command before returning to the lock's user pages.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.SharedPreferencesUtil;
import com.belvirex.lib_common_ui.dialog.CommonDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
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

public class LockStartInputFingerActivity extends LockBaseActivity {

    ///状态隐藏，状态显示控件
    public AppCompatTextView mStartInputTv;
    public AppCompatTextView mStartInputContentTv;
    public ConstraintLayout inputFingerLayout;
    private NewDeviceInfo mDeviceInfo;
    private LockUserListResponse.LockUserInfo mLockUserInfo;

    /**
     * Carries every watchdog and delayed navigation in this screen; each
     * removeCallbacksAndMessages(null) on it cancels all of them at once, so arming a new watchdog
     * also drops any pending one.
     */
    private Handler mHandle = new Handler();

    /**
     * When true, exiting goes to the MBQ lock detail page and clears a preference flag, and the
     * failed page receives it too.
     */
    private boolean fromMbqFirstBind;

    private boolean mEnterFailed = false;
    private boolean mEnterSuccess = false;
    /**
     * Forced mode changes the exit command's usrtype (9 instead of 5), the password type (6
     * instead of 2) and the page titles.
     */
    private boolean mIsForceFinger = false;
    /**
     * A non-empty value sends the flow down the confirm-with-lock path, the same path MBQ locks
     * take.
     */
    private String deviceId;

    public AppCompatTextView inputFingerTipTv;
    public AppCompatTextView inputFingerNumTv;
    public AppCompatImageView mLockFingerImg;

    private CommonDialog mDeleteDialog = null;
    /**
     * Finger index from the intent; it is passed to the server upload and to the success page.
     */
    private int mWhichFinger = 0;
    /**
     * Result code last sent to the lock with cmd=10; a response-10 acknowledgement counts as
     * success only if this was "0".
     */
    private String mSendFwResult;
    /**
     * Makes the duplicate-fingerprint branch run once, even if the lock repeats status 2.
     */
    private boolean isDestorying = false;
    private boolean mIsLeftHand = false;
    /**
     * Saved by uploadPwdId, so that the later response-10 acknowledgement can pass the type and id
     * to enterSuccess.
     */
    private int passwordType;
    private int passwordId;

    @Override
    public void onBackPressedSupport() {
        pressBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All extras are read before initView, because initView picks the title from
        // mIsForceFinger and arms the first watchdog.
        mIsForceFinger = getIntent().getBooleanExtra(LockConstant.INTENT_FORCE_FINGER, false);
        mIsLeftHand = getIntent().getBooleanExtra(LockConstant.INTENT_WHICH_HAND, false);
        mWhichFinger = getIntent().getIntExtra(LockConstant.INTENT_WHICH_FINGER, 0);
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        mLockUserInfo = (LockUserListResponse.LockUserInfo) getIntent().getSerializableExtra("LOCK_DOOR_USER_INFO");
        fromMbqFirstBind = getIntent().getBooleanExtra(LockConstant.INTENT_FROM_MBQ_FIRST_BIND, false);
        deviceId = getIntent().getStringExtra("DEVICE_ID");
        LogUtils.e("xsh", " mWhichFinger==> "+mWhichFinger +"  deviceId==> "+ deviceId);
        initView();
    }

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_start_input_finger;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending watchdog and delayed navigation, so they cannot open pages after the
        // activity is gone.
        if (mHandle != null) {
            mHandle.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendBleDeviceBean fingerBean) {
        // The loading indicator is dismissed before validation, so even an empty or incomplete
        // event clears it.
        dismissLoading();
        if (fingerBean == null || TextUtils.isEmpty(fingerBean.getResponse()) || TextUtils.isEmpty(fingerBean.getStatus_code())) {
            return;
        }
        handleFingerResult(fingerBean);
    }

    private void handleFingerResult(SendBleDeviceBean fingerBean) {
        // Response 5 is normal enrollment and response 9 is forced enrollment; both follow the
        // same progress rules. Any other response matters only for DEVICE_ID or MBQ locks.
        if (fingerBean.getResponse().equals("5")) {
            //录入指纹
            handleResult(fingerBean);
        } else if (fingerBean.getResponse().equals("9")) {
            //强制录入指纹
            handleResult(fingerBean);
        } else if (!TextUtils.isEmpty(deviceId) || DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
            // Response 10 acknowledges the cmd=10 sent by sendAddResMsg. For example, if the
            // upload failed, "-1" was sent, and enterFailed runs even when the lock answers status
            // 0.
            if (fingerBean.getResponse().equals("10")) {
                // 设备对上传结果的确认
                if (fingerBean.getStatus_code().equals("0") && "0".equals(mSendFwResult)) {
                    enterSuccess(passwordType,passwordId);
                } else {
                    enterFailed();
                }
            }
        }
    }

    private void handleResult(SendBleDeviceBean fingerBean) {
        // Status 0 is a progress or final step, 2 is a duplicate fingerprint, -1 is a failure and
        // 1 is a progress step flagged as a repeated touch; any other status is ignored.
        if (fingerBean.getStatus_code().equals("0")) {
            // end=1 marks the final reply, which carries the id the lock stored the fingerprint
            // under.
            if (!TextUtils.isEmpty(fingerBean.getEnd()) && fingerBean.getEnd().equals("1")) {
                //mb  录入指纹并上传服务器  id  usrid
                uploadPwdId(fingerBean);
            } else {
                // A step without add_cnt is ignored and does not restart the watchdog; a
                // non-numeric add_cnt would make parseInt throw.
                if (TextUtils.isEmpty(fingerBean.getAdd_cnt())) {
                    return;
                }
                int add_count = Integer.parseInt(fingerBean.getAdd_cnt());
                //设置背景或者显示
                setFingerBg(add_count);
                //刷新页面显示或者状态
                updateFingerUI(add_count, 0);
                // Each accepted step restarts the 12-second window, so enrollment fails only when
                // the lock goes quiet for that long.
                handleTimeout();
            }
        } else if (fingerBean.getStatus_code().equals("2")) {
            //重复指纹
            if (!isDestorying) {
                isDestorying = true;
                // Type 6 is forced and 2 is normal, the same codes uploadPwdId uses as the
                // password type.
                int type = mIsForceFinger ? 6 : 2;
                ToastUtils.showShort(this,getString(R.string.lock_finger_has_been_registered));
                IntentUtil.enterAddUserInfoFailedActivity(this,getString(R.string.lock_finger_collect_title),
                        getString(R.string.lock_input_failed_tip),false,fromMbqFirstBind,deviceId,type);
                finish();
            }
        } else if (fingerBean.getStatus_code().equals("-1")) {
            //直接进入录入失败页面
            enterFailed();
        } else if (fingerBean.getStatus_code().equals("1")) {
            // Status 1 follows the same path as a progress step, except that updateFingerUI
            // appends the repeat tip.
            if (TextUtils.isEmpty(fingerBean.getAdd_cnt())) {
                return;
            }
            int add_count = Integer.parseInt(fingerBean.getAdd_cnt());
            //设置背景或者显示
            setFingerBg(add_count);
            //刷新页面显示或者状态
            updateFingerUI(add_count, 1);
            handleTimeout();
        }
    }

    private void handleTimeout() {
        // Cancels everything pending on the handler first, then schedules a check 12000 ms later
        // that fails the enrollment unless success was reached.
        mHandle.removeCallbacksAndMessages(null);
        mHandle.postDelayed(() -> {
            if (!mEnterSuccess) {
                enterFailed();
            }
        }, 12 * 1000);
    }

    private void initView() {
        // The on-screen back arrow goes through the same confirm dialog as the system back key.
        findViewById(R.id.return_back).setOnClickListener(v -> pressBack());
        TextView titleTv = findViewById(R.id.title_tv);
        if (mIsForceFinger) {
            titleTv.setText(getString(R.string.lock_input_force_finger));
        } else {
            titleTv.setText(getString(R.string.lock_finger_collect_title));
        }
        mLockFingerImg = findViewById(R.id.lock_finger_img);
        mStartInputTv = findViewById(R.id.lock_start_input_tv);
        mStartInputContentTv = findViewById(R.id.lock_start_input_finger_content_tv);
        inputFingerLayout = findViewById(R.id.lock_start_input_finger_tip_layout);
        inputFingerTipTv = findViewById(R.id.lock_start_input_finger_tip_tv);
        inputFingerNumTv = findViewById(R.id.lock_start_input_finger_num_tv);
        // The watchdog starts as soon as the page is built, so enrollment fails if no progress
        // step arrives within 12 seconds.
        handleTimeout();
    }

    private void pressBack() {
        // Stops a second dialog from stacking on one that is already open.
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            return;
        }
        showDeleteDialog();
    }

    /**
     * Reports the server upload result ("0" or "-1") to the lock, whose response-10
     * acknowledgement then decides the outcome.
     */
    private void sendAddResMsg(String add_result) {
        IBleManagerAdapter lockBleManager = LockDoorBleManager.getInstance().getLockBleManager();
        HashMap<String, Boolean> connectStatusMap = LockDoorBleManager.getInstance().getConnectStatusMap();
        String bleName = StringsUtil.getBleName(mDeviceInfo.getMacAddress());
        // The link counts as up only if the status map holds true for the Bluetooth name derived
        // from the device MAC address; a missing entry counts as disconnected.
        if (connectStatusMap.containsKey(bleName) && Boolean.TRUE.equals(connectStatusMap.get(bleName))) {
            // Stored before sending so that handleFingerResult can compare it when the
            // acknowledgement arrives.
            mSendFwResult = add_result;
            // The plain command is encrypted and wrapped in enc/len/data/end fields, where len is
            // the length of the encrypted text; nothing is sent if encryption returns an empty
            // string.
            String send = "cmd=10\r" + "add_result=" + add_result + "\r";
            LogUtils.d("xsh", " 加密前send==> " + send);
            String encryptSend = StringsUtil.getEncrypt(send);
            LogUtils.d("xsh", " 加密后send==> " + encryptSend);
            if (!TextUtils.isEmpty(encryptSend)) {
                send = "enc=1\r" + "len=" + encryptSend.length() + "\r" + "data=" + encryptSend + "\r" + "end=1\r";
                String finalSend = send;
                // This send runs on a new thread; the exit command below is sent on the calling
                // thread.
                new Thread(() -> {
                    lockBleManager.lockSendMessage(finalSend);
                }).start();
            }
        } else {
            // 蓝牙通道断开，提示用户
            ToastUtils.showShort(this,getString(R.string.lock_ble_disconnect_tip));
            // If the link is down, the result cannot reach the lock, so the failed page opens at
            // once.
            enterFailed();
        }
    }

    private void sendExitMsg() {
        IBleManagerAdapter lockBleManager = LockDoorBleManager.getInstance().getLockBleManager();
        HashMap<String, Boolean> connectStatusMap = LockDoorBleManager.getInstance().getConnectStatusMap();
        String bleName = StringsUtil.getBleName(mDeviceInfo.getMacAddress());
        if (connectStatusMap.containsKey(bleName) && Boolean.TRUE.equals(connectStatusMap.get(bleName))) {
            String msg;
            // DEVICE_ID and MBQ locks are told to stop with cmd=7 usrtype=2; other locks get
            // cmd=10 with usrtype 9 or 5, matching forced or normal enrollment.
            if (!TextUtils.isEmpty(deviceId) || DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
                //智能门铃发送
                msg = "cmd=7\r" + "usrtype=2\r";
            } else {
                if (mIsForceFinger) {
                    msg = "cmd=10\r" + "usrtype=9\r";
                } else {
                    msg = "cmd=10\r" + "usrtype=5\r";
                }
            }

            LogUtils.d("BLEManager", " bleName--> " + bleName + " send==> " + msg);
            LogUtils.d("xsh", " 加密前send==> " + msg);
            String encryptSend = StringsUtil.getEncrypt(msg);
            LogUtils.d("xsh", " 加密后send==> " + encryptSend);
            if (!TextUtils.isEmpty(encryptSend)) {
                msg = "enc=1\r" + "len=" + encryptSend.length() + "\r" + "data=" + encryptSend + "\r" + "end=1\r";
                lockBleManager.lockSendMessage(msg);
            }
            // After a send, the user detail page opens 300 ms later; when the link is down it
            // opens at once after the toast.
            mHandle.postDelayed(() -> {
                enterLockUserDetail();
            }, 300);
        } else {
            ToastUtils.showShort(this,getString(R.string.lock_ble_disconnect_tip));
            enterLockUserDetail();
        }
    }

    private void enterLockUserDetail() {
        // On an MBQ first bind, the disconnect-toast preference is set to false before the MBQ
        // lock detail page opens.
        if (fromMbqFirstBind) {
            SharedPreferencesUtil.getInstance().setData(this, "QiaoAnZhiLian_show_disconnect_toast", "QiaoAnZhiLian_show_disconnect_toast", false);
            //直接进入MBQ门锁详情
            IntentUtil.enterMBQLockDetail(this,mDeviceInfo,true);
            finish();
        } else {
            IntentUtil.enterLockUserDetailActivity(this,mDeviceInfo,mLockUserInfo);
        }
        finish();
    }

    private void sendMsg() {
        IBleManagerAdapter lockBleManager = LockDoorBleManager.getInstance().getLockBleManager();
        HashMap<String, Boolean> connectStatusMap = LockDoorBleManager.getInstance().getConnectStatusMap();
        String bleName = StringsUtil.getBleName(mDeviceInfo.getMacAddress());
        if (connectStatusMap.containsKey(bleName) && Boolean.TRUE.equals(connectStatusMap.get(bleName))) {
            String userType = mLockUserInfo.getType() == 1 ? "1" : "0";
            String usrId = TextUtils.isEmpty(deviceId) && !DeviceConfig.isLockDoorMBQ(mDeviceInfo) ? String.valueOf(mLockUserInfo.getSmartLockUserId()) : mLockUserInfo.getUserNumber();
            String send;
            if (mIsForceFinger) {
                send = "cmd=9\r" + "usrmode=" + userType + "\r" + "usrid=" + usrId + "\r" + "finger_type=" + mWhichFinger + "\r";
            } else {
                send = "cmd=5\r" + "usrmode=" + userType + "\r" + "usrid=" + usrId + "\r" + "finger_type=" + mWhichFinger + "\r";
            }

            String encryptSend = StringsUtil.getEncrypt(send);
            if (!TextUtils.isEmpty(encryptSend)) {
                send = "enc=1\r" + "len=" + encryptSend.length() + "\r" + "data=" + encryptSend + "\r" + "end=1\r";
                LogUtils.d("BLEManager", "bleName: " + bleName + " encrypted send: " + send);
                lockBleManager.lockSendMessage(send);
            } else {
                LogUtils.d("BLEManager", "bleName: " + bleName + " plain send: " + send);
                lockBleManager.lockSendMessage(send);
            }
            mHandle.removeCallbacksAndMessages(null);
            mHandle.postDelayed(() -> {
                if (!mEnterSuccess) {
                    enterFailed();
                }
            }, 2*30 * 1000);
        } else {
            //提示用户蓝牙断开
            ToastUtils.showShort(this,getString(R.string.lock_ble_disconnect_tip));
        }
    }

    /**
     * MA2 locks have six progress images and other locks have eight; a count outside that range
     * leaves the current image unchanged.
     */
    private void setFingerBg(int add_count) {
        //公版
        if (DeviceConfig.isLockDoorMA2(mDeviceInfo)) {
            if (add_count == 1) {
                mLockFingerImg.setImageResource(R.mipmap.lock_finger_1);
            } else if (add_count == 2) {
                mLockFingerImg.setImageResource(R.mipmap.lock_finger_2);
            } else if (add_count == 3) {
                mLockFingerImg.setImageResource(R.mipmap.lock_finger_3);
            } else if (add_count == 4) {
                mLockFingerImg.setImageResource(R.mipmap.lock_finger_4);
            } else if (add_count == 5) {
                mLockFingerImg.setImageResource(R.mipmap.lock_finger_5);
            } else if (add_count == 6) {
                mLockFingerImg.setImageResource(R.mipmap.lock_finger_6);
            }
        } else {
            //MBQ
            // image1到image8
            if (add_count == 1) {
                mLockFingerImg.setImageResource(R.mipmap.lock_mbq_finger_1);
            } else if (add_count == 2) {
                mLockFingerImg.setImageResource(R.mipmap.lock_mbq_finger_2);
            } else if (add_count == 3) {
                mLockFingerImg.setImageResource(R.mipmap.lock_mbq_finger_3);
            } else if (add_count == 4) {
                mLockFingerImg.setImageResource(R.mipmap.lock_mbq_finger_4);
            } else if (add_count == 5) {
                mLockFingerImg.setImageResource(R.mipmap.lock_mbq_finger_5);
            } else if (add_count == 6) {
                mLockFingerImg.setImageResource(R.mipmap.lock_mbq_finger_6);
            } else if (add_count == 7) {
                mLockFingerImg.setImageResource(R.mipmap.lock_mbq_finger_7);
            } else if (add_count == 8) {
                mLockFingerImg.setImageResource(R.mipmap.lock_mbq_finger_8);
            }
        }
    }

    private void showDeleteDialog() {
        String content = getString( R.string.lock_input_exit_tip);
        String title = getString(R.string.lock_input_interrupt);
        String confirm = getString(R.string.lock_confirm_exit);
        String cancel =   getString(R.string.cancel);
        mDeleteDialog = new CommonDialog(this, content, title, confirm, cancel, false,
                new NormalDialog.OnButtonCancelListener() {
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
     * Switches from the start prompt to the progress layout. For example, an MBQ lock at add_count
     * 3 shows "3/8" with the top-edge tip.
     */
    private void updateFingerUI(int add_count, int repeat) { //1重复指纹 ,0 正常
        //刷新页面显示或者状态
        mStartInputTv.setVisibility(View.GONE);
        mStartInputContentTv.setVisibility(View.GONE);
        inputFingerLayout.setVisibility(View.VISIBLE);
        String repeatFinger = "";
        if(repeat == 1){
            repeatFinger = getString(R.string.lock_finger_repeat_tip);
        }
        //公版
        int countTotal;
        if (DeviceConfig.isLockDoorMA2(mDeviceInfo)) {
            //6
            countTotal = 6;
        } else {
            //MBQ
            //8
            countTotal = 8;
        }
        int suggestCount;
        // A count at or above the total is clamped to total minus one and the tip layout is
        // hidden; for example, an MA2 lock at add_count 6 shows "5/6".
        if (add_count > countTotal - 1) {
            suggestCount = countTotal - 1;
            inputFingerLayout.setVisibility(View.GONE);
            inputFingerNumTv.setText(suggestCount + "/" + countTotal + repeatFinger);
        } else {
            suggestCount = add_count;
            inputFingerNumTv.setText(suggestCount + "/" + countTotal + repeatFinger);
        }
        // Steps 1 to 4 ask for the right, left, top and bottom edges, and step 5 and later ask for
        // more presses; a count of 0 leaves the previous tip.
        if (suggestCount == 1) {
            inputFingerTipTv.setText(getString(R.string.lock_input_finger_right));
        } else if (suggestCount == 2) {
            inputFingerTipTv.setText(getString(R.string.lock_input_finger_left));
        } else if (suggestCount == 3) {
            inputFingerTipTv.setText(getString(R.string.lock_input_finger_top));
        } else if (suggestCount == 4) {
            inputFingerTipTv.setText(getString(R.string.lock_input_finger_bottom));
        } else if (suggestCount >= 5) {
            inputFingerTipTv.setText(getString(R.string.lock_input_finger_more));
        }
    }

    private void uploadPwdId(SendBleDeviceBean fingerBean) {
        // Without an id nothing is uploaded and this final reply does nothing more.
        if (TextUtils.isEmpty(fingerBean.getId())) {
            return;
        }
        int pwdId = Integer.parseInt(fingerBean.getId());
        int pwdType;
        if (mIsForceFinger) {
            pwdType = 6;
        } else {
            pwdType = 2;
        }
        // Kept in fields for the DEVICE_ID/MBQ path, where success is only known when the lock's
        // response 10 arrives.
        passwordType = pwdType;
        passwordId = pwdId;
        // Records the fingerprint on the server under the lock user, the password type, the id and
        // the finger index.
        LockDoorModelImpl.getInstance().addLockPwdId(mDeviceInfo.getUId(), mLockUserInfo.getSmartLockUserId(), pwdType, pwdId,mWhichFinger, new LockDoorModel.LockAddLockPwdIdListener() {
            @Override
            public void dataSuccess(int pwdType, int pwdId) {
                // Other locks go straight to the success page; DEVICE_ID and MBQ locks first tell
                // the lock the upload result and wait for its acknowledgement.
                if (TextUtils.isEmpty(deviceId) && !DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
                    enterSuccess(pwdType, pwdId);
                } else {
                    sendAddResMsg("0");
                }
            }

            @Override
            public void dataFailed() {
                if (TextUtils.isEmpty(deviceId) && !DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
                    enterSuccess(pwdType, pwdId);
                } else {
                    sendAddResMsg("-1");
                }
            }
        });
    }

    private void enterSuccess(int pwdType, int pwdId) {
        // Each outcome page opens at most once, and the success page never after the failed one
        // (an upload or a lock reply may still arrive then). The watchdogs also check
        // mEnterSuccess before failing.
        if (!mEnterSuccess && !mEnterFailed) {
            mEnterSuccess = true;
            if (mHandle != null) {
                mHandle.removeCallbacksAndMessages(null);
            }
            // Both branches differ only in title and content; the last argument tells the success
            // page whether a DEVICE_ID was given.
            if (mIsForceFinger) {
                String title = getString(R.string.lock_input_force_finger);
                String content = getString(R.string.lock_input_force_finger_success);
                String resourceName = "";
                IntentUtil.enterAddUserInfoSuccessActivity(this,title,content,resourceName, mIsForceFinger,mDeviceInfo,pwdType,pwdId,deviceId,mWhichFinger,mLockUserInfo,!TextUtils.isEmpty(deviceId));
            } else {
                String title = getString(R.string.lock_finger_collect_title);
                String content = getString(R.string.lock_finger_collect_success);
                String resourceName = "";
                IntentUtil.enterAddUserInfoSuccessActivity(this,title,content,resourceName, mIsForceFinger,mDeviceInfo,pwdType,pwdId,deviceId,mWhichFinger,mLockUserInfo,!TextUtils.isEmpty(deviceId));
            }
            finish();
        }
    }


    private void enterFailed() {
        // The guard makes repeated failure triggers (watchdog, disconnect, lock reply) open the
        // failed page only once, and clearing the handler stops any pending watchdog.
        if (!mEnterFailed) {
            mEnterFailed = true;
            if (mHandle != null) {
                mHandle.removeCallbacksAndMessages(null);
            }
            String title ;
            int type;
            if (mIsForceFinger) {
                title = getString(R.string.lock_input_force_finger);
                type=6;
            } else {
                title = getString(R.string.lock_finger_collect_title);
                type=2;
            }
            IntentUtil.enterAddUserInfoFailedActivity(this,title,getString(R.string.lock_add_failed),false,fromMbqFirstBind,deviceId,type);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(LockBleStatusBean bleStatus) {
        // Only a Bluetooth-status event that reports the link down is handled. The connection is
        // closed and the status map is cleared, so later sends here see it as disconnected.
        if (bleStatus != null && bleStatus.getType() == LockConstant.BLE_STATUS && !bleStatus.isBleStatus()) {
            ToastUtil.showMsgOnUi(this, getResources().getString(R.string.lock_ble_disconnect));
            LockDoorBleManager.getInstance().getLockBleManager().disConnectLockClose();
            LockDoorBleManager.getInstance().clearConnectStatusMap(true);
            // The failed page opens 200 ms later, after the disconnect toast has been shown.
            mHandle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enterFailed();
                }
            }, 200);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAction(ActionBean actionBean) {
        if (actionBean == null) {
            return;
        }
        // On a start-enrollment timeout, the toast shows only while this page is in front. The
        // exit command is then sent, and the flow returns to the user pages instead of the failed
        // page.
        if (actionBean.getAction() == LockConstant.ACTION_BLE_SEND_START_FP_PWD_TIMEOUT) {
            if (AppUtil.isTopActivity(this)) {
                ToastUtils.showShort(this,getString(R.string.lock_input_failed_try_again));
            }
            sendExitMsg();
        }
    }
}
