/*
 * Collects a new door-lock password twice, checks it, and sends it over Bluetooth to the lock as
 * an encrypted, framed command, then reacts to the lock's replies arriving as EventBus events. Two
 * flows share the code. The direct flow (empty deviceId and not an MBQ device) uploads the
 * password id returned by the lock and then shows success. The other flow also reports the upload
 * result back to the lock and waits for a second reply before deciding. The mHandle timers, the
 * result latches and the values saved between uploadPwdId and onEvent link the steps. Backing out
 * asks for confirmation and sends an exit command first.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.SharedPreferencesUtil;
import com.belvirex.lib_common_ui.dialog.CommonDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.SearchDevicePresenterImpl;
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

/**
 * Implements the device-detail callback so the asynchronous lookup started in onCreate can replace
 * mDeviceInfo later.
 */
public class LockInputPwdActivity extends LockBaseActivity implements SearchDevicePresenterImpl.DeviceDetailCallback {

    private final String TAG = "LockInputPwdActivity";

    /**
     * The trimmed text of this box is the password actually sent; the second box only has to match
     * it.
     */
    private AppCompatEditText mFirstEdt;

    private AppCompatEditText mSecondEdt;

    private ConstraintLayout mFirstPwdLayout;

    private ConstraintLayout mSecondPwdLayout;

    private AppCompatImageView mFirstPwdIcon;

    private AppCompatImageView mSecondPwdIcon;

    /**
     * Acts as the confirm button; both text watchers toggle its selected state and colour, but
     * clicks are handled either way, since clickInputComplete does its own checks.
     */
    private AppCompatTextView mInputCompleteTv;

    private AppCompatTextView mInputErrorTipTv;

    /*第一个密码输入框中的密码是否展示*/
    private boolean mFirstShowPwd = false;

    /*第二个密码输入框中的密码是否展示*/
    private boolean mSecondShowPwd = false;

    /**
     * Required: onCreate finishes at once if the intent lacks it. Its MAC gives the Bluetooth
     * name, and DeviceConfig.isLockDoorMBQ on it helps pick the flow in many branches.
     */
    private NewDeviceInfo mDeviceInfo;

    /**
     * The lock user who gets the password; its type sets usrmode, and its smart-lock user id or
     * user number sets usrid.
     */
    private LockUserListResponse.LockUserInfo mLockUserInfo;

    /**
     * Kept so pressBack can see a dialog already showing and not open a second one.
     */
    private CommonDialog mDeleteDialog = null;

    /**
     * Last add_result value sent to the lock; onEvent needs it to equal "0" before a response "10"
     * counts as success. Stays null until sendAddResMsg runs while connected.
     */
    private String mSendFwResult;

    /**
     * Optional extra; when non-empty it selects the two-step flow, triggers the detail refresh and
     * makes back() return to the MBQ detail screen.
     */
    private String deviceId;
    /**
     * Read once in onCreate and not updated when getDeviceDetailSuccess swaps mDeviceInfo.
     */
    private String deviceMac;

    /**
     * Main-thread handler holding the send timeout and the delayed exit; enterFailed, enterSuccess
     * and onDestroy clear all of its callbacks.
     */
    private Handler mHandle = new Handler();

    /**
     * Latch so the failure screen opens once per attempt; onRestart clears it, so coming back from
     * that screen allows another try.
     */
    private boolean mEnterFailed = false;
    /**
     * Saved in uploadPwdId and read later by onEvent when the lock's response "10" arrives.
     */
    private int passwordType;
    private int passwordId;

    /**
     * Unlike mEnterFailed this latch is never reset, but enterSuccess also finishes the activity.
     */
    private boolean mEnterSuccess = false;

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_input_pwd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device and user arrive as serialized extras; the device id extra may be missing.
        mDeviceInfo = (NewDeviceInfo)getIntent().getSerializableExtra("DEVICE_INFO");
        deviceId = getIntent().getStringExtra("DEVICE_ID");
        mLockUserInfo = (LockUserListResponse.LockUserInfo) getIntent().getSerializableExtra("LOCK_DOOR_USER_INFO");
        if (mDeviceInfo == null) {
            finish();
            return;
        }
        deviceMac = mDeviceInfo.getMacAddress();
        // Only with a device id; the result arrives later through getDeviceDetailSuccess and may
        // replace the intent's device info.
        if (!TextUtils.isEmpty(deviceId)) {
            queryDeviceDetail(deviceId);
        }
        initView();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        mEnterFailed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandle != null) mHandle.removeCallbacksAndMessages(null);
    }

    private void initView() {
        // The toolbar arrow goes through the same confirmation as the system back key.
        findViewById(R.id.return_back).setOnClickListener(v -> {
            pressBack();
        });
        ((TextView)findViewById(R.id.title_tv)).setText(getResources().getString(R.string.lock_input_pwd));

        mFirstPwdLayout = findViewById(R.id.input_first_pwd_layout);
        mSecondPwdLayout = findViewById(R.id.input_second_pwd_layout);
        mFirstEdt = findViewById(R.id.input_first_pwd_edt);
        mSecondEdt = findViewById(R.id.input_second_pwd_edt);
        mFirstPwdIcon = findViewById(R.id.lock_first_hide_pwd_img);
        mSecondPwdIcon = findViewById(R.id.lock_second_hide_pwd_img);
        mInputCompleteTv = findViewById(R.id.input_pwd_complete_tv);
        mInputErrorTipTv = findViewById(R.id.input_pwd_error_tips_tv);

        // Together with the six-character minimum in clickInputComplete, this keeps passwords
        // between 6 and 10 characters; an 11th typed character is dropped.
        mFirstEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        mSecondEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        mFirstPwdIcon.setOnClickListener(view -> clickFirstPwdIcon());
        mSecondPwdIcon.setOnClickListener(view -> clickSecondPwdIcon());

        // The focus highlight replaces any red error border set by clickInputComplete as soon as
        // focus moves.
        mFirstEdt.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                mFirstPwdLayout.setBackgroundResource(R.drawable.bg_r30_main_theme_color_stoke);
            } else {
                mFirstPwdLayout.setBackgroundResource(R.drawable.bg_f4f4f4_r6);
            }
        });

        mSecondEdt.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                mSecondPwdLayout.setBackgroundResource(R.drawable.bg_r30_main_theme_color_stoke);
            } else {
                mSecondPwdLayout.setBackgroundResource(R.drawable.bg_f4f4f4_r6);
            }
        });

        mFirstEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher also checks the other box, so the button state is right whichever
                // box changed last; e.g. first "123", second empty gives the grey, unselected
                // state.
                if (s == null
                        || s.length() <= 0
                        || mSecondEdt.getText() == null
                        || mSecondEdt.getText().length() <= 0){
                    mInputCompleteTv.setSelected(false);
                    mInputCompleteTv.setTextColor(getResources().getColor(R.color.color_bcbcbc));
                } else {
                    mInputCompleteTv.setSelected(true);
                    mInputCompleteTv.setTextColor(getResources().getColor(R.color.toolbar_bg));
                }
            }
        });

        mSecondEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null
                        || s.length() <= 0
                        || mFirstEdt.getText() == null
                        || mFirstEdt.getText().length() <= 0){
                    mInputCompleteTv.setSelected(false);
                    mInputCompleteTv.setTextColor(getResources().getColor(R.color.color_bcbcbc));
                } else {
                    mInputCompleteTv.setSelected(true);
                    mInputCompleteTv.setTextColor(getResources().getColor(R.color.toolbar_bg));
                }
            }
        });

        mInputCompleteTv.setOnClickListener(view -> clickInputComplete());
        // Both boxes start masked, matching the false defaults of mFirstShowPwd and
        // mSecondShowPwd.
        mFirstEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mSecondEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /*点击输入密码完成*/
    private void clickInputComplete() {
        // Ignores rapid repeat taps so one password is not sent twice.
        if (CommonUtil.isFastClick2()) return;
        // The checks run in order and stop at the first failure, so only the first offending box
        // turns red; the error text stays until a submission passes every check.
        if (mFirstEdt.getText() == null
                || mFirstEdt.getText().length() < 6){
            mInputErrorTipTv.setVisibility(View.VISIBLE);
            mInputErrorTipTv.setText(getResources().getString(R.string.lock_input_pwd_at_least_six_tip));
            mFirstPwdLayout.setBackgroundResource(R.drawable.bg_f4f4f4_r6_ff3b38_storke);
            return;
        }

        if (mSecondEdt.getText() == null
                || mSecondEdt.getText().length() < 6){
            mInputErrorTipTv.setVisibility(View.VISIBLE);
            mInputErrorTipTv.setText(getResources().getString(R.string.lock_input_pwd_at_least_six_tip));
            mSecondPwdLayout.setBackgroundResource(R.drawable.bg_f4f4f4_r6_ff3b38_storke);
            return;
        }

        // Compares the raw text, while sendPwdMsg sends the first entry trimmed.
        if (!mFirstEdt.getText().toString().equals(mSecondEdt.getText().toString())){
            mInputErrorTipTv.setVisibility(View.VISIBLE);
            mInputErrorTipTv.setText(getResources().getString(R.string.lock_input_pwd_is_different));
            mFirstPwdLayout.setBackgroundResource(R.drawable.bg_f4f4f4_r6_ff3b38_storke);
            mSecondPwdLayout.setBackgroundResource(R.drawable.bg_f4f4f4_r6_ff3b38_storke);
            return;
        }

        // On the direct flow no network is required, since uploadPwdId ends in success there even
        // when the upload fails; the other flow needs the network for its receipt.
        if ((TextUtils.isEmpty(deviceId) && !DeviceConfig.isLockDoorMBQ(mDeviceInfo)) || NetworkUtil.isAvailable()) {
            mInputErrorTipTv.setVisibility(View.GONE);
            sendPwdMsg();
        } else {
            ToastUtil.showToast(getString(R.string.current_network_unavailable_check_network));
        }

    }

    /*点击第一个眼睛图标*/
    private void clickFirstPwdIcon(){
        // Toggles masking and moves the cursor back to the end; the icon shows lock_show_pwd while
        // masked and lock_hide_pwd while visible.
        if (mFirstShowPwd){
            mFirstEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            if (mFirstEdt.getText() != null){
                mFirstEdt.setSelection(mFirstEdt.getText().length());
            }
            mFirstShowPwd = false;
            mFirstPwdIcon.setImageResource(R.mipmap.lock_show_pwd);
        } else {
            mFirstEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            if (mFirstEdt.getText() != null){
                mFirstEdt.setSelection(mFirstEdt.getText().length());
            }
            mFirstShowPwd = true;
            mFirstPwdIcon.setImageResource(R.mipmap.lock_hide_pwd);
        }
    }

    /*点击第二个眼睛图标*/
    private void clickSecondPwdIcon(){
        // Same toggle as clickFirstPwdIcon, for the second box and its own flag.
        if (mSecondShowPwd){
            mSecondEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            if (mSecondEdt.getText() != null){
                mSecondEdt.setSelection(mSecondEdt.getText().length());
            }
            mSecondShowPwd = false;
            mSecondPwdIcon.setImageResource(R.mipmap.lock_show_pwd);
        } else {
            mSecondEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            if (mSecondEdt.getText() != null){
                mSecondEdt.setSelection(mSecondEdt.getText().length());
            }
            mSecondShowPwd = true;
            mSecondPwdIcon.setImageResource(R.mipmap.lock_hide_pwd);
        }
    }

    private void pressBack() {
        // Repeated back presses while the dialog is up are ignored.
        if (mDeleteDialog !=null && mDeleteDialog.isShowing()){
            return;
        }

        showDeleteDialog();
    }

    private void showDeleteDialog() {
        String content =  getString(R.string.lock_input_exit_tip);
        String firstButtonText =  getString(R.string.lock_input_interrupt);
        String secondButtonText =  getString(R.string.lock_confirm_exit);
        String cancel =  getString(R.string.cancel);
        // Only the OK listener does anything: it runs sendExitMsg; the other listener is empty.
        mDeleteDialog = new CommonDialog(this, content,
        firstButtonText,
        secondButtonText, cancel,false,()->{}, new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                sendExitMsg();
            }
        });
        mDeleteDialog.show();
    }


    /**
     * 发送退出添加流程
     */
    private void sendExitMsg() {
        // Only sends when the connection map has this lock's Bluetooth name marked true; the
        // direct flow sends cmd=10 with usrtype=4, the other flow cmd=7 with usrtype=1.
        IBleManagerAdapter bleManagerAdapter = LockDoorBleManager.getInstance().getLockBleManager();
        HashMap<String, Boolean> connectStatusMap = LockDoorBleManager.getInstance().getConnectStatusMap();
        String blueName = StringsUtil.getBleName(deviceMac);
        if (connectStatusMap.containsKey(blueName) && Boolean.TRUE.equals(connectStatusMap.get(blueName))) {
            String json;
            if (TextUtils.isEmpty(deviceId) && !DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
                json = "cmd=10\rusrtype=4\r";
            } else {
                json = "cmd=7\rusrtype=1\r";
            }
            LogUtils.d("xsh", " 加密前send==> " + json);
            json = StringsUtil.getEncrypt(json);
            LogUtils.d("xsh", " 加密后send==> " + json);
            final String lastJson = json;
            // Framing used for every command here: an encrypted payload of 24 characters becomes
            // "enc=1\rlen=24\rdata=<payload>\rend=1\r"; len counts characters of the encrypted
            // text.
            if (!TextUtils.isEmpty(lastJson)) {
                StringBuilder builder = new StringBuilder();
                builder.append("enc=1\r");
                builder.append("len=").append(lastJson.length()).append("\r");
                builder.append("data=").append(lastJson).append("\r");
                builder.append("end=1\r");
                final String data = builder.toString();
                // The Bluetooth write runs on its own thread, away from the main thread.
                new Thread(() -> bleManagerAdapter.lockSendMessage(data)).start();
            }
            //移除密码设置界面
            mHandle.postDelayed(() -> {
                back();
            }, 300);
        } else {
            ToastUtils.showShort(this, getString(R.string.lock_ble_disconnect_tip));
            back();
        }
    }

    /**
     * Only a non-empty deviceId returns to the MBQ detail screen; an MBQ device without a device
     * id simply finishes.
     */
    private void back() {
        if (!TextUtils.isEmpty(deviceId)) {
            backToMBQDetailActivity();
        } else {
            finish();
        }
    }

    /**
     * 跳转到MBQ锁详情界面
     */
    private void backToMBQDetailActivity() {

        // Writes false under this preference key (the same string serves as file and key) before
        // opening the detail screen.
        SharedPreferencesUtil.getInstance().setData(this, "QiaoAnZhiLian_show_disconnect_toast", "QiaoAnZhiLian_show_disconnect_toast", Boolean.FALSE);

        IntentUtil.enterMBQLockDetail(this, mDeviceInfo, true);
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        pressBack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(LockBleStatusBean event) {
        // Only Bluetooth status events matter. A disconnect counts as failure only while the
        // loading dialog is up, meaning a send is pending, and only on the two-step flow; on the
        // direct flow the send timeout handles it.
        if (event == null) return;
        int type = event.getType();
        if (type != LockConstant.BLE_STATUS) {
            return;
        }
        if (!event.isBleStatus()) {
            //蓝牙连接状态
            if(LoadingDialog.isShowing(this) && (!TextUtils.isEmpty(deviceId)|| DeviceConfig.isLockDoorMBQ(mDeviceInfo))){
                dismissLoading();
                //提示
                enterFailed();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendBleDeviceBean sendBleDeviceBean){

        // The spinner closes on any reply, before the reply is checked.
        dismissLoading();

        if (sendBleDeviceBean == null) return;
        String response = sendBleDeviceBean.getResponse();
        if (TextUtils.isEmpty(response)) {
            return;
        }
        String status_code = sendBleDeviceBean.getStatus_code();
        if (TextUtils.isEmpty(status_code)) {
            return;
        }

        // Response "4" answers the password command: status "0" leads to the upload, status "5" is
        // ignored, and any other status fails. Other responses matter only on the two-step flow.
        // Example: after a failed upload the receipt "-1" is stored, so even a lock reply of "10"
        // with status "0" ends in failure.
        if(sendBleDeviceBean.getResponse().equals("4")){
            if(sendBleDeviceBean.getStatus_code().equals("0")){
                //成功
                uploadPwdId(sendBleDeviceBean);
            }else if(sendBleDeviceBean.getStatus_code().equals("5")){
                //状态码5不处理
            }else {
                enterFailed();
            }
        }else if(!TextUtils.isEmpty(deviceId) || DeviceConfig.isLockDoorMBQ(mDeviceInfo)){
            if(sendBleDeviceBean.getResponse().equals("10")){
                if(sendBleDeviceBean.getStatus_code().equals("0") && "0".equals(mSendFwResult)){
                    enterSuccess(passwordType, passwordId);
                }else {
                    enterFailed();
                }
            }
        }

    }

    /**
     * 发送密码的bt指令
     */
    private void sendPwdMsg(){
        // Does nothing but toast when the lock is not connected; no loading dialog or timeout is
        // started then.
        IBleManagerAdapter bleManagerAdapter = LockDoorBleManager.getInstance().getLockBleManager();
        HashMap<String, Boolean> connectStatusMap = LockDoorBleManager.getInstance().getConnectStatusMap();
        String blueName = StringsUtil.getBleName(deviceMac);
        LogUtils.e(TAG, "deviceMac:" + deviceMac + ",bleName:" + blueName);
        if (connectStatusMap.containsKey(blueName) && Boolean.TRUE.equals(connectStatusMap.get(blueName))) {

            LoadingDialog.show(this, LoadingConfig.create(getString(R.string.lock_adding), false));

            String pwd;
            String userType;
            String userId;
            // usrmode is "1" only for a user of type 1, otherwise "0".
            userType = mLockUserInfo.getType() == 1 ? "1" : "0";
            String json;
            if (mFirstEdt.getText() != null){
                pwd = mFirstEdt.getText().toString().trim();
                // The direct flow identifies the user by its numeric smart-lock user id, the other
                // flow by its user number.
                userId = TextUtils.isEmpty(deviceId)&&!DeviceConfig.isLockDoorMBQ(mDeviceInfo) ? String.valueOf(mLockUserInfo.getSmartLockUserId()):mLockUserInfo.getUserNumber();
                // Example: password 123456, user type 1, id 7 gives
                // "cmd=4\rusrmode=1\rusrid=7\rpasswdtype=0\rpasswd=123456\r" before encryption and
                // framing.
                json = "cmd=4\r" +
                        "usrmode=" + userType + "\r" +
                        "usrid=" + userId + "\r" +
                        "passwdtype=0\r" +
                        "passwd=" + pwd + "\r";


                json = StringsUtil.getEncrypt(json);
                LogUtils.d("xsh", " 加密后send==> " + json);
                final String lastJson = json;
                if (!TextUtils.isEmpty(lastJson)) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("enc=1\r");
                    builder.append("len=").append(lastJson.length()).append("\r");
                    builder.append("data=").append(lastJson).append("\r");
                    builder.append("end=1\r");
                    final String data = builder.toString();
                    new Thread(() -> bleManagerAdapter.lockSendMessage(data)).start();
                }

                // Timeout of 10 s for MA2 locks, 7 s otherwise; it only hides the spinner and
                // shows a retry toast, and enterSuccess, enterFailed or onDestroy cancel it.
                mHandle.postDelayed(() -> {
                            dismissLoading();
                            ToastUtils.showShort(this, getString(R.string.lock_input_failed_try_again));
                        },
                        DeviceConfig.isLockDoorMA2(mDeviceInfo)?10000:7000);
            }

        }else {
            ToastUtils.showShort(this, getString(R.string.lock_ble_disconnect_tip));
        }
    }

    /**
     * 录入密码后上传密码id信息
     * @param sendBleDeviceBean
     */
    private void uploadPwdId(SendBleDeviceBean sendBleDeviceBean) {
        // A reply without an id stops here, leaving the spinner closed and no result screen
        // opened.
        String id = sendBleDeviceBean.getId();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        int pwdId = Integer.parseInt(id);
        // Saved so onEvent can pass them to enterSuccess when the lock confirms the receipt.
        passwordType = 1;
        passwordId = pwdId;
        // The backend entry is keyed by deviceId when present, else by the device's UId, with
        // password type 1 and the id the lock reported.
        LockDoorModelImpl.getInstance().addLockPwdId(TextUtils.isEmpty(deviceId) ? mDeviceInfo.getUId() : deviceId, mLockUserInfo.getSmartLockUserId(), 1, Integer.parseInt(id), 0, new LockDoorModel.LockAddLockPwdIdListener() {

            @Override
            public void dataSuccess(int type, int id) {
                // On the direct flow both outcomes end in success, the failure case using type 1
                // and the lock's id; the two-step flow reports "0" or "-1" to the lock and waits
                // for its response "10".
                if (TextUtils.isEmpty(deviceId) && !DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
                    enterSuccess(type, id);
                } else {
                    //下发添加结果回执
                    sendAddResMsg("0");
                }
            }

            @Override
            public void dataFailed() {
                if (TextUtils.isEmpty(deviceId) && !DeviceConfig.isLockDoorMBQ(mDeviceInfo)) {
                    enterSuccess(1, pwdId);
                } else {
                    //下发添加结果回执
                    sendAddResMsg("-1");
                }
            }
        });
    }

    /**
     * 发送添加结果回执
     */
    private void sendAddResMsg(String result) {
        IBleManagerAdapter bleManagerAdapter = LockDoorBleManager.getInstance().getLockBleManager();
        HashMap<String, Boolean> connectStatusMap = LockDoorBleManager.getInstance().getConnectStatusMap();
        String blueName = StringsUtil.getBleName(deviceMac);
        if (connectStatusMap.containsKey(blueName) && Boolean.TRUE.equals(connectStatusMap.get(blueName))) {
            // Stored before sending so onEvent can check it when the lock answers; without a
            // connection the attempt fails immediately instead.
            mSendFwResult = result;
            String json = "cmd=10\r" +
                    "add_result=" + result + "\r";
            LogUtils.d("xsh", " 加密前send==> " + json);
            json = StringsUtil.getEncrypt(json);
            LogUtils.d("xsh", " 加密后send==> " + json);
            final String lastJson = json;
            if (!TextUtils.isEmpty(lastJson)) {
                StringBuilder builder = new StringBuilder();
                builder.append("enc=1\r");
                builder.append("len=").append(lastJson.length()).append("\r");
                builder.append("data=").append(lastJson).append("\r");
                builder.append("end=1\r");
                final String data = builder.toString();
                new Thread(() -> bleManagerAdapter.lockSendMessage(data)).start();
            }
        }else {
            ToastUtils.showShort(this, getString(R.string.lock_ble_disconnect_tip));

            enterFailed();
        }
    }


    /**
     * Clears pending timers so the timeout toast cannot appear over the failure screen. The
     * activity is not finished, so it stays underneath and onRestart reopens it for retry.
     */
    private void enterFailed() {
        if (mEnterFailed ) return;
        mEnterFailed = true;

        if (mHandle != null) {
            mHandle.removeCallbacksAndMessages(null);
        }

        // The failure text depends on the flow, the same test used in clickInputComplete and
        // sendExitMsg.
        String failReason =  (TextUtils.isEmpty(deviceId) && !DeviceConfig.isLockDoorMBQ(mDeviceInfo)) ? getString(R.string.lock_add_failed) :
                getString(R.string.lock_mbq_pwd_add_fail);
        IntentUtil.enterAddUserInfoFailedActivity(this,getString(R.string.lock_input_pwd),failReason,
                Boolean.FALSE,1,mDeviceInfo,!TextUtils.isEmpty(deviceId),deviceId,false, DeviceConfig.isLockDoorMBQ(mDeviceInfo));
    }

    /**
     * Clears pending timers, opens the success screen with the given type and id, then closes this
     * one.
     */
    private void enterSuccess(int type, int id){
        if ( mEnterSuccess) return;

        mEnterSuccess = true;

        if (mHandle != null) {
            mHandle.removeCallbacksAndMessages(null);
        }

        IntentUtil.enterAddUserInfoSuccessActivity(this,getString(R.string.lock_input_pwd),
                getString(R.string.lock_input_pwd_success),"",type,id, mDeviceInfo, deviceId, mLockUserInfo);
        finish();
    }


    private void queryDeviceDetail(String deviceId) {
        SearchDevicePresenterImpl searchDevicePresenter = new SearchDevicePresenterImpl();
        // The lookup takes a list, so the single device id is wrapped in one.
        List<String> uids = new ArrayList<>();
        uids.add(deviceId);
        searchDevicePresenter.queryDeviceDetail(uids, this);
    }

    @Override
    public void getDeviceDetailSuccess(List<NewDeviceInfo> deviceInfoList) {
        // An empty result keeps the intent's device; otherwise the first entry replaces it, while
        // deviceMac keeps the old value.
        if (!deviceInfoList.isEmpty()) {
            mDeviceInfo = deviceInfoList.get(0);
        }
    }

    @Override
    public void getDeviceDetailFail(String errorCode) {
    }

}
