/*
 * Lets the user pick which finger to enroll on a BLE door lock, then sends the enrollment command
 * and moves on to the finger-placing screen. onCreate reads the hand, force flag, device, lock
 * user, first-bind flag and deviceId from the intent, and shows only the chosen hand's layout. A
 * finger tap stores its constant in mResultFinger and redraws that hand. Next builds an encrypted
 * command, sends it through LockDoorBleManager and arms a timeout on mHandle. Replies arrive as
 * SendBleDeviceBean events in onEvent, which cancels the timeout and, for MA2 locks on the local
 * path, opens the next screen.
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
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.SharedPreferencesUtil;
import com.belvirex.lib_common_ui.dialog.CommonDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.SendBleDeviceBean;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.IBleManagerAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.ActionBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.EventBusHelper;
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

// 选择指纹页面，左右手共10根手指
public class LockChooseFingerActivity extends LockBaseActivity {

    private ConstraintLayout mRightFingerLayout, mLeftFingerLayout;
    private AppCompatImageView mRightBigFingerImg, mRightIndexFingerImg, mRightMiddleFingerImg, mRightRingFingerImg, mRightLittleFingerImg;
    private AppCompatImageView mLeftBigFingerImg, mLeftIndexFingerImg, mLeftMiddleFingerImg, mLeftRingFingerImg, mLeftLittleFingerImg;
    /**
     * Each finger has a View that takes the click and a separate image that only shows the
     * selected or normal picture; initView looks up both.
     */
    private View mRightBigFingerView, mRightIndexFingerView, mRightMiddleFingerView, mRightRingFingerView, mRightLittleFingerView;
    private View mLeftBigFingerView, mLeftIndexFingerView, mLeftMiddleFingerView, mLeftRingFingerView, mLeftLittleFingerView;
    /**
     * Once a finger is chosen, Next is styled as selected with white text, but its click handler
     * still checks mResultFinger itself.
     */
    private AppCompatTextView mNextTv;
    private String mTitleName;

    /**
     * The only task posted to this handler is the reply timeout from sendMsg, so
     * removeCallbacksAndMessages(null) cancels exactly that timeout on status 5 or -1 and on
     * destroy.
     */
    private Handler mHandle = new Handler();
    private boolean mIsForceFinger = false;// 是否为强制录入指纹
    private boolean mIsLeftHand = false; // 是否录入的是左手
    /**
     * The finger clicks set it to one of the LOCK_LEFT_* or LOCK_RIGHT_* constants, and sendMsg
     * sends it as finger_type; nothing resets it to 0, so a later tap simply replaces it.
     */
    private int mResultFinger = 0;// 选中的手指序号，0 表示未选择

    private NewDeviceInfo mDeviceInfo; // 设备信息
    /**
     * sendMsg reads this user's type and id without a null check, so the intent must carry it
     * before Next is pressed.
     */
    private LockUserListResponse.LockUserInfo mLockUserInfo;

    /**
     * Kept so pressBack can skip opening a second quit dialog while one is already showing.
     */
    private CommonDialog mQuitDialog = null;
    /**
     * Chooses what the quit dialog's OK button does and is passed on to the finger-placing screen.
     */
    private boolean fromMbqFirstBind;
    /**
     * An empty deviceId on a non-MBQ device marks the local path: no network check, user id from
     * getSmartLockUserId, a 5 s timeout, and navigation only after a status 5 reply, and then only
     * for MA2 locks. Every other case is the remote path.
     */
    private String deviceId;

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_choose_finger;
    }

    @Override
    public void onBackPressedSupport() {
        pressBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before initView because the title set there depends on
        // mIsForceFinger.
        mIsLeftHand = getIntent().getBooleanExtra(LockConstant.INTENT_WHICH_HAND, false);
        // 是否为强制录入指纹
        mIsForceFinger = getIntent().getBooleanExtra(LockConstant.INTENT_FORCE_FINGER, false);
        // If an extra is missing, the field stays null; mDeviceInfo is later read for its MAC
        // address when Next is pressed.
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        mLockUserInfo = (LockUserListResponse.LockUserInfo) getIntent().getSerializableExtra("LOCK_DOOR_USER_INFO");
        fromMbqFirstBind = getIntent().getBooleanExtra(LockConstant.INTENT_FROM_MBQ_FIRST_BIND, false);
        deviceId = getIntent().getStringExtra("DEVICE_ID");
        initView();
        // Only the requested hand is shown, and GONE views take no clicks, so mResultFinger can
        // only hold that hand's constants.
        if (mIsLeftHand) {
            mLeftFingerLayout.setVisibility(View.VISIBLE);
            mRightFingerLayout.setVisibility(View.GONE);
        } else {
            mLeftFingerLayout.setVisibility(View.GONE);
            mRightFingerLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        findViewById(R.id.return_back).setOnClickListener(v -> pressBack());
        TextView titleTv = findViewById(R.id.title_tv);
        // The force flag only changes the title here; sendMsg chooses the different command.
        if (mIsForceFinger){
            mTitleName = getString(R.string.lock_input_force_finger);
        }else {
            mTitleName = getString(R.string.lock_finger_collect_title);
        }
        titleTv.setText(mTitleName);

        mNextTv = findViewById(R.id.choose_finger_next_tv);
        mRightFingerLayout = findViewById(R.id.right_finger_layout);
        mLeftFingerLayout = findViewById(R.id.left_finger_layout);

        mLeftBigFingerImg = findViewById(R.id.left_big_finger_img);
        mLeftBigFingerView = findViewById(R.id.left_big_finger);
        mLeftIndexFingerImg = findViewById(R.id.left_index_finger_img);
        mLeftIndexFingerView = findViewById(R.id.left_index_finger);
        mLeftMiddleFingerImg = findViewById(R.id.left_middle_finger_img);
        mLeftMiddleFingerView = findViewById(R.id.left_middle_finger);
        mLeftRingFingerImg = findViewById(R.id.left_ring_finger_img);
        mLeftRingFingerView = findViewById(R.id.left_ring_finger);
        mLeftLittleFingerImg = findViewById(R.id.left_little_finger_img);
        mLeftLittleFingerView = findViewById(R.id.left_little_finger);

        mRightBigFingerImg = findViewById(R.id.right_big_finger_img);
        mRightBigFingerView = findViewById(R.id.right_big_finger);
        mRightIndexFingerImg = findViewById(R.id.right_index_finger_img);
        mRightIndexFingerView = findViewById(R.id.right_index_finger);
        mRightMiddleFingerImg = findViewById(R.id.right_middle_finger_img);
        mRightMiddleFingerView = findViewById(R.id.right_middle_finger);
        mRightRingFingerImg = findViewById(R.id.right_ring_finger_img);
        mRightRingFingerView = findViewById(R.id.right_ring_finger);
        mRightLittleFingerImg = findViewById(R.id.right_little_finger_img);
        mRightLittleFingerView = findViewById(R.id.right_little_finger);

        initOnclickListener();
    }

    private void pressBack() {
        // Every other call builds a new CommonDialog, so this check stops repeated back presses
        // from stacking dialogs.
        if (mQuitDialog != null && mQuitDialog.isShowing()) {
            return;
        }
        showDeleteDialog();
    }


    private void initOnclickListener() {
        // Nothing is sent until a finger is chosen; with mResultFinger still 0, only the hint
        // toast appears.
        mNextTv.setOnClickListener(view -> {
            //未选择手指那么弹框提示
            if (mResultFinger == 0){
                ToastUtils.showShort(LockChooseFingerActivity.this, getString(R.string.lock_choose_finger_tip));

            }else {

                // 无网配网继续添加用户时不需要检查网络
                if ((TextUtils.isEmpty(deviceId) && !DeviceConfig.isLockDoorMBQ(mDeviceInfo)) || NetworkUtil.isAvailable()) {
                    //发送手指号给硬件
                    sendMsg();
                    //进入放手指页面   //如果是无网配网继续添加用户，那就不进入放手指页面
                    if ((!TextUtils.isEmpty(deviceId) || DeviceConfig.isLockDoorMBQ(mDeviceInfo))
                            && Boolean.TRUE.equals(LockDoorBleManager.getInstance().getConnectStatusMap().get(StringsUtil.getBleName(mDeviceInfo.getMacAddress())))) {
                        // Passes the finger, hand, force flag, device, user, first-bind flag and
                        // deviceId on, so the next screen continues the same enrollment.
                        IntentUtil.enterStartInputFingerActivity(this, mResultFinger, mIsForceFinger, mIsLeftHand, mDeviceInfo, mLockUserInfo, fromMbqFirstBind, deviceId);
                    }
                } else {
                    ToastUtil.showToast(getString(R.string.current_network_unavailable_check_network));
                }
            }
        });

        // 右手大拇指
        mRightBigFingerView.setOnClickListener(view -> {
            mResultFinger = LockConstant.LOCK_RIGHT_1;
            chooseRightFinger();
        });

        // 右手食指
        mRightIndexFingerView.setOnClickListener(view -> {
            mResultFinger = LockConstant.LOCK_RIGHT_2;
            chooseRightFinger();
        });

        // 右手中指
        mRightMiddleFingerView.setOnClickListener(view -> {
            mResultFinger = LockConstant.LOCK_RIGHT_3;
            chooseRightFinger();
        });

        // 右手无名指
        mRightRingFingerView.setOnClickListener(view -> {
            mResultFinger = LockConstant.LOCK_RIGHT_4;
            chooseRightFinger();
        });

        // 右手小拇指
        mRightLittleFingerView.setOnClickListener(view -> {
            mResultFinger = LockConstant.LOCK_RIGHT_5;
            chooseRightFinger();
        });

        // 左手大拇指
        mLeftBigFingerView.setOnClickListener(view -> {
            mResultFinger = LockConstant.LOCK_LEFT_1;
            chooseLeftFinger();
        });

        // 左手食指
        mLeftIndexFingerView.setOnClickListener(view -> {
            mResultFinger = LockConstant.LOCK_LEFT_2;
            chooseLeftFinger();
        });

        // 左手中指
        mLeftMiddleFingerView.setOnClickListener(view -> {
            mResultFinger = LockConstant.LOCK_LEFT_3;
            chooseLeftFinger();
        });

        // 左手无名指
        mLeftRingFingerView.setOnClickListener(view -> {
            mResultFinger = LockConstant.LOCK_LEFT_4;
            chooseLeftFinger();
        });

        // 左手小拇指
        mLeftLittleFingerView.setOnClickListener(view -> {
            mResultFinger = LockConstant.LOCK_LEFT_5;
            chooseLeftFinger();
        });
    }

    /**
     * Repaints the left hand so the chosen finger shows its selected image and the other four show
     * normal, then styles Next as active. A value of 0 returns with no change; a value that
     * matches none of the five left constants leaves the images as they were but still styles
     * Next.
     */
    private void chooseLeftFinger() {
        LogUtils.d("xsh", " mResultFinger==> " + mResultFinger);
        if (mResultFinger == 0){
            return;
        }

        if (mResultFinger == LockConstant.LOCK_LEFT_1) { // 左手大拇指
            mLeftBigFingerImg.setImageResource(R.mipmap.lock_left_big_finger_selected);
            mLeftIndexFingerImg.setImageResource(R.mipmap.lock_left_index_finger_normal);
            mLeftMiddleFingerImg.setImageResource(R.mipmap.lock_left_middle_finger_normal);
            mLeftRingFingerImg.setImageResource(R.mipmap.lock_left_ring_finger_normal);
            mLeftLittleFingerImg.setImageResource(R.mipmap.lock_left_little_finger_normal);
        } else if (mResultFinger == LockConstant.LOCK_LEFT_2) { // 左手食指
            mLeftBigFingerImg.setImageResource(R.mipmap.lock_left_big_finger_normal);
            mLeftIndexFingerImg.setImageResource(R.mipmap.lock_left_index_finger_selected);
            mLeftMiddleFingerImg.setImageResource(R.mipmap.lock_left_middle_finger_normal);
            mLeftRingFingerImg.setImageResource(R.mipmap.lock_left_ring_finger_normal);
            mLeftLittleFingerImg.setImageResource(R.mipmap.lock_left_little_finger_normal);
        } else if (mResultFinger == LockConstant.LOCK_LEFT_3) { // 左手中指
            mLeftBigFingerImg.setImageResource(R.mipmap.lock_left_big_finger_normal);
            mLeftIndexFingerImg.setImageResource(R.mipmap.lock_left_index_finger_normal);
            mLeftMiddleFingerImg.setImageResource(R.mipmap.lock_left_middle_finger_selected);
            mLeftRingFingerImg.setImageResource(R.mipmap.lock_left_ring_finger_normal);
            mLeftLittleFingerImg.setImageResource(R.mipmap.lock_left_little_finger_normal);
        } else if (mResultFinger == LockConstant.LOCK_LEFT_4) { // 左手无名指
            mLeftBigFingerImg.setImageResource(R.mipmap.lock_left_big_finger_normal);
            mLeftIndexFingerImg.setImageResource(R.mipmap.lock_left_index_finger_normal);
            mLeftMiddleFingerImg.setImageResource(R.mipmap.lock_left_middle_finger_normal);
            mLeftRingFingerImg.setImageResource(R.mipmap.lock_left_ring_finger_selected);
            mLeftLittleFingerImg.setImageResource(R.mipmap.lock_left_little_finger_normal);
        } else if (mResultFinger == LockConstant.LOCK_LEFT_5) { // 左手小拇指
            mLeftBigFingerImg.setImageResource(R.mipmap.lock_left_big_finger_normal);
            mLeftIndexFingerImg.setImageResource(R.mipmap.lock_left_index_finger_normal);
            mLeftMiddleFingerImg.setImageResource(R.mipmap.lock_left_middle_finger_normal);
            mLeftRingFingerImg.setImageResource(R.mipmap.lock_left_ring_finger_normal);
            mLeftLittleFingerImg.setImageResource(R.mipmap.lock_left_little_finger_selected);
        }
        // Next is styled as active after every non-zero pick; nothing on this screen turns it
        // back.
        mNextTv.setSelected(true);
        mNextTv.setTextColor(getResources().getColor(R.color.color_FFFFFF));
    }

    /**
     * Right-hand version of chooseLeftFinger, with the same 0 guard and the same rule of one
     * selected image and four normal ones.
     */
    private void chooseRightFinger() {
        if (mResultFinger == 0){
            return;
        }

        if (mResultFinger == LockConstant.LOCK_RIGHT_1) { // 右手大拇指
            mRightBigFingerImg.setImageResource(R.mipmap.lock_right_big_finger_selected);
            mRightIndexFingerImg.setImageResource(R.mipmap.lock_right_index_finger_normal);
            mRightMiddleFingerImg.setImageResource(R.mipmap.lock_right_middle_finger_normal);
            mRightRingFingerImg.setImageResource(R.mipmap.lock_right_ring_finger_normal);
            mRightLittleFingerImg.setImageResource(R.mipmap.lock_right_little_finger_normal);
        } else if (mResultFinger == LockConstant.LOCK_RIGHT_2) { // 右手食指
            mRightBigFingerImg.setImageResource(R.mipmap.lock_right_big_finger_normal);
            mRightIndexFingerImg.setImageResource(R.mipmap.lock_right_index_finger_selected);
            mRightMiddleFingerImg.setImageResource(R.mipmap.lock_right_middle_finger_normal);
            mRightRingFingerImg.setImageResource(R.mipmap.lock_right_ring_finger_normal);
            mRightLittleFingerImg.setImageResource(R.mipmap.lock_right_little_finger_normal);
        } else if (mResultFinger == LockConstant.LOCK_RIGHT_3) { // 右手中指
            mRightBigFingerImg.setImageResource(R.mipmap.lock_right_big_finger_normal);
            mRightIndexFingerImg.setImageResource(R.mipmap.lock_right_index_finger_normal);
            mRightMiddleFingerImg.setImageResource(R.mipmap.lock_right_middle_finger_selected);
            mRightRingFingerImg.setImageResource(R.mipmap.lock_right_ring_finger_normal);
            mRightLittleFingerImg.setImageResource(R.mipmap.lock_right_little_finger_normal);
        } else if (mResultFinger == LockConstant.LOCK_RIGHT_4) { // 右手无名指
            mRightBigFingerImg.setImageResource(R.mipmap.lock_right_big_finger_normal);
            mRightIndexFingerImg.setImageResource(R.mipmap.lock_right_index_finger_normal);
            mRightMiddleFingerImg.setImageResource(R.mipmap.lock_right_middle_finger_normal);
            mRightRingFingerImg.setImageResource(R.mipmap.lock_right_ring_finger_selected);
            mRightLittleFingerImg.setImageResource(R.mipmap.lock_right_little_finger_normal);
        } else if (mResultFinger == LockConstant.LOCK_RIGHT_5) { // 右手小拇指
            mRightBigFingerImg.setImageResource(R.mipmap.lock_right_big_finger_normal);
            mRightIndexFingerImg.setImageResource(R.mipmap.lock_right_index_finger_normal);
            mRightMiddleFingerImg.setImageResource(R.mipmap.lock_right_middle_finger_normal);
            mRightRingFingerImg.setImageResource(R.mipmap.lock_right_ring_finger_normal);
            mRightLittleFingerImg.setImageResource(R.mipmap.lock_right_little_finger_selected);
        }
        mNextTv.setSelected(true);
        mNextTv.setTextColor(getResources().getColor(R.color.color_FFFFFF));
    }


    /**
     * Runs on the main thread because it dismisses dialogs, shows toasts and starts activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendBleDeviceBean sendBleDeviceBean) {
        LogUtils.d("xsh", " status_code--> " + sendBleDeviceBean.getStatus_code());
        // Loading is dismissed for every reply, even one that is then ignored. Status codes other
        // than 5 and -1 leave the timeout pending, so its failure toast can still appear.
        dismissLoading();
        // Replies with an empty response or status code are dropped here, which also keeps the
        // equals calls below off a null code.
        if (TextUtils.isEmpty(sendBleDeviceBean.getResponse()) || TextUtils.isEmpty(sendBleDeviceBean.getStatus_code())){
            return;
        }
        // Status "5" cancels the pending timeout. Only MA2 local locks go to the finger-placing
        // page from here. The deviceId or MBQ path has already gone there from the Next click.
        if (sendBleDeviceBean.getStatus_code().equals("5")){ // 硬件返回 5 表示可以跳转界面
            mHandle.removeCallbacksAndMessages(null);
            // MA2 进入放手指页面
            if (DeviceConfig.isLockDoorMA2(mDeviceInfo) && TextUtils.isEmpty(deviceId)) {
                // Uses the same extras as the Next-click navigation, so either route opens the
                // finger-placing page with the same state.
                IntentUtil.enterStartInputFingerActivity(this, mResultFinger, mIsForceFinger, mIsLeftHand, mDeviceInfo , mLockUserInfo , fromMbqFirstBind , deviceId);
            }
        } else if (sendBleDeviceBean.getStatus_code().equals("-1")){
            mHandle.removeCallbacksAndMessages(null);
            if(AppUtil.isTopActivity(LockChooseFingerActivity.this)){
                ToastUtils.showShort(LockChooseFingerActivity.this, getString(R.string.lock_input_failed_try_again));
            }
        }
    }

    /**
     * Builds the enrollment command, encrypts and frames it, sends it over the lock's BLE link and
     * arms the reply timeout. If the BLE name from the MAC is missing from the connection map or
     * not TRUE there, it shows a disconnect toast and returns before showing loading or arming the
     * timeout.
     */
    private void sendMsg() {
        // 获取所有已连接的设备:判断蓝牙设备是否连接
        IBleManagerAdapter lockBleManager = LockDoorBleManager.getInstance().getLockBleManager();
        HashMap<String, Boolean> connectStatusMap = LockDoorBleManager.getInstance().getConnectStatusMap();
        // 根据 MAC 地址获取蓝牙名字
        String bleName = StringsUtil.getBleName(mDeviceInfo.getMacAddress());

        if (!connectStatusMap.containsKey(bleName) || !Boolean.TRUE.equals(connectStatusMap.get(bleName))){
            ToastUtils.showShort(LockChooseFingerActivity.this, getString(R.string.lock_ble_disconnect_tip));
            return;
        }
        // The loading dialog stays up until onEvent or the timeout dismisses it.
        LoadingDialog.show(this, LoadingConfig.create(getString(R.string.lock_requesting), false));
        // usrmode is "1" only for user type 1; type 0 and any other value give "0".
        String mbq_user_hand_type = "0";
        if (mLockUserInfo.getType() == 1){
            mbq_user_hand_type = "1";
        }else if (mLockUserInfo.getType() == 0){
            mbq_user_hand_type = "0";
        }
        String userId = "";
        // The local path sends the numeric smart-lock user id as text; the remote path sends the
        // user number string as it is.
        if (TextUtils.isEmpty(deviceId) && !DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
            userId = String.valueOf(mLockUserInfo.getSmartLockUserId());
        }else {
            userId = mLockUserInfo.getUserNumber();
        }

        // Fields are key=value pairs, each ended by \r, with cmd=9 for a forced fingerprint and
        // cmd=5 otherwise. For example, type 1, user id 12, mResultFinger 3 and no force give
        // "cmd=5\rusrmode=1\rusrid=12\rfinger_type=3\r".
        String orderStr = "";
        if (mIsForceFinger){ //如果是强制录指纹，那么使用Cmd＝9命令
            orderStr = "cmd=9\r"+
                    "usrmode=" + mbq_user_hand_type + "\r" +
                    "usrid=" + userId + "\r" +
                    "finger_type=" + mResultFinger + "\r";
        }else {
            orderStr = "cmd=5\r" +
                    "usrmode=" + mbq_user_hand_type + "\r" +
                    "usrid=" + userId + "\r" +
                    "finger_type=" + mResultFinger + "\r";
        }
        LogUtils.d("BLEManager", " bleName--> " + bleName + " send==> " + orderStr);
        LogUtils.d("xsh", " 加密前send==> " + orderStr);
        // Only the encrypted text goes over the air. If it is empty, nothing is sent, but the
        // timeout below is still armed, so it later closes the loading dialog and shows the
        // failure toast.
        String encryStr = StringsUtil.getEncrypt(orderStr);
        LogUtils.d("xsh", " 加密后send==> " + encryStr);
        // len is the character count of the encrypted text; for example, a 24-character cipher
        // string gives "enc=1\rlen=24\rdata=<cipher>\rend=1\r".
        if (!TextUtils.isEmpty(encryStr)) {
            lockBleManager.lockSendMessage("enc=1\r" +
                    "len=" + encryStr.length() + "\r" +
                    "data=" + encryStr + "\r" +
                    "end=1\r");
        }

        // 超时未收到硬件响应则提示失败：无网配网 5s，其他 2s
        mHandle.postDelayed(() -> {
            // Runs only if no status 5 or -1 reply arrived first, and shows the toast only while
            // isTopActivity reports this screen.
            dismissLoading();
            if(AppUtil.isTopActivity(LockChooseFingerActivity.this)){
                ToastUtils.showShort(LockChooseFingerActivity.this, getString(R.string.lock_input_failed_try_again));
            }
            // 通知放手指页面超时
            if (!TextUtils.isEmpty(deviceId) || DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
                EventBusHelper.sendActionBean(new ActionBean(LockConstant.ACTION_BLE_SEND_START_FP_PWD_TIMEOUT));
            }
        },TextUtils.isEmpty(deviceId) && !DeviceConfig.isLockDoorMBQ(mDeviceInfo) ? 5000 : 2000 );
    }


    /**
     * Shows the quit confirmation; its cancel listener does nothing. OK during an MBQ first bind
     * sets the show-disconnect-toast preference to false, opens the MBQ lock detail screen and
     * finishes this one. Otherwise OK opens the lock user detail screen without calling finish
     * here.
     */
    private void showDeleteDialog() {
        String dialog_title = getString(R.string.tips);
        String dialog_content = getString(R.string.lock_quit_warm_content_tip);
        String dialog_ok = getString(R.string.confirm);
        String dialog_cancel = getString(R.string.cancel);
        mQuitDialog = new CommonDialog(this, dialog_title, dialog_content, dialog_ok, dialog_cancel, false, new NormalDialog.OnButtonCancelListener() {
            @Override
            public void onClick() {

            }
        }, new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                // 首次绑定时返回门锁详情页
                if (fromMbqFirstBind) {
                    SharedPreferencesUtil.getInstance().setData(LockChooseFingerActivity.this, "QiaoAnZhiLian_show_disconnect_toast", "QiaoAnZhiLian_show_disconnect_toast", false);
                    IntentUtil.enterMBQLockDetail(LockChooseFingerActivity.this, mDeviceInfo, true);
                    finish();
                } else {
                    IntentUtil.enterLockUserDetailActivity(LockChooseFingerActivity.this, mDeviceInfo, mLockUserInfo);
                }


            }
        });
        mQuitDialog.show();
    }

    @Override
    public void onDestroy() {
        // Removing the pending timeout keeps it from dismissing loading, showing a toast or
        // posting the timeout event after this screen is destroyed.
        super.onDestroy();
        if (mHandle != null){
            mHandle.removeCallbacksAndMessages(null);
        }
    }
}
