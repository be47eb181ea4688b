/*
 * Collects a 6 to 10 character password, encrypts it into the request map from the intent under
 * "adminPwd", and submits it through LockDoorModelImpl.addNewTempPwd with this activity as the
 * listener. On success it converts the response into an AddLockTempPwdResp and opens the
 * new-password screen. The activity also receives SendBleDeviceBean events: a response "4" with
 * status "0" uploads the returned id via addLockPwdId, whose outcome goes back over BLE as a
 * cmd=10 add_result frame. The response "10" that follows picks the success or failure screen.
 * mSendFwResult, passwordType and passwordId carry state across these callbacks, and back
 * navigation goes through a confirm dialog that sends a cmd=7 exit frame.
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

import com.belvirex.androidmysdk.setting.bean.doorlock.AddLockTempPwdResp;
import com.belvirex.androidmysdk.setting.bean.doorlock.LockPwdSchedule;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.SharedPreferencesUtil;
import com.belvirex.lib_common_ui.dialog.CommonDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.SendBleDeviceBean;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.IBleManagerAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModel;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockAddNewTempPwdResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.EventBusHelper;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.m7.imkfsdk.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 录入管理员密码页面
 *
 */
public class LockInputManagerPwdActivity extends LockBaseActivity implements LockDoorModel.LockAddNewTempPwdListener {

    /**
     * Whether the field currently shows plain text; it starts false to match the masking set at
     * the end of initView and is flipped only by clickFirstPwdIcon.
     */
    private boolean mFirstShowPwd = false;

    private ConstraintLayout mFirstPwdLayout;

    private AppCompatEditText mFirstEdt;

    private AppCompatImageView mFirstPwdIcon;

    private AppCompatTextView mInputCompleteTv, mInputErrorTipTv;

    /**
     * Kept so pressBack can avoid stacking a second dialog while one is already visible.
     */
    private CommonDialog mDeleteDialog = null;

    /**
     * Main-thread handler for the delayed finish in sendExitMsg; its callbacks are cleared on
     * destroy and before either result screen opens, so a pending finish cannot run afterwards.
     */
    private Handler mHandle = new Handler();

    /**
     * Each flag lets its result screen open at most once; mEnterFailed is cleared in onRestart so
     * the failure screen can open again after the user comes back.
     */
    private boolean mEnterFailed = false;
    private boolean mEnterSuccess = false;

    private NewDeviceInfo mDeviceInfo;
    /**
     * Request parameters, replaced in onCreate by the "MAP_DATA" extra; clickInputComplete adds
     * "adminPwd" before the request is sent.
     */
    private HashMap<String, Object> hashMap = new HashMap<>();
    //锁哟用户信息
    private LockUserListResponse.LockUserInfo mLockUserInfo;
    /**
     * The add_result last sent in sendAddResMsg; the response "10" branch of onEvent counts as
     * success only when this is "0".
     */
    private String mSendFwResult;

    /**
     * Set in uploadPwdId and read only when response "10" arrives, because the success screen
     * needs them after the BLE round trip.
     */
    private int passwordType;
    private int passwordId;

    /**
     * Defaults to 1 when the extra is absent; dataSuccess stores a timestamp only for 1 and passes
     * the value on to the next screen.
     */
    private int mPwdType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_input_manager_pwd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.registerEventBus(this);
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        hashMap = (HashMap<String, Object>) getIntent().getSerializableExtra("MAP_DATA");
        mLockUserInfo = (LockUserListResponse.LockUserInfo) getIntent().getSerializableExtra("LOCK_DOOR_USER_INFO");
        mPwdType = getIntent().getIntExtra(LockConstant.INTENT_PWD_TYPE, 1);
        // Every request and BLE call here needs the device, so without it the screen closes before
        // any view is set up.
        if (mDeviceInfo == null) {
            finish();
            return;
        }
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandle != null) {
            mHandle.removeCallbacksAndMessages(null);
        }
        EventBusHelper.unRegisterEventBus(this);
    }

    private void initView() {

        // Toolbar back and system back both route through pressBack, so leaving this way always
        // asks for confirmation.
        findViewById(R.id.return_back).setOnClickListener(v -> pressBack());

        ((TextView) findViewById(R.id.title_tv)).setText(getResources().getString(R.string.lock_input_pwd));
        mFirstPwdLayout = findViewById(R.id.input_first_pwd_layout);
        mFirstEdt = findViewById(R.id.input_first_pwd_edt);
        mFirstPwdIcon = findViewById(R.id.lock_first_hide_pwd_img);
        mInputCompleteTv = findViewById(R.id.input_pwd_complete_tv);
        mInputErrorTipTv = findViewById(R.id.input_pwd_error_tips_tv);
        // Caps entry at 10 characters; clickInputComplete rejects fewer than 6, so accepted
        // lengths run from 6 to 10.
        mFirstEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        mFirstPwdIcon.setOnClickListener(v -> clickFirstPwdIcon());

        mFirstEdt.setOnFocusChangeListener((view, b) -> {
            if (b) {
                mFirstPwdLayout.setBackgroundResource(R.drawable.bg_r30_main_theme_color_stoke);
            } else {
                mFirstPwdLayout.setBackgroundResource(R.drawable.bg_f4f4f4_r6);
            }
        });

        mFirstEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text at all marks the complete button as selected and recolors it; this is
                // only visual, and the length rule is checked on click.
                if (editable != null && editable.length() > 0) {
                    mInputCompleteTv.setSelected(true);
                    mInputCompleteTv.setTextColor(getResources().getColor(R.color.toolbar_bg));
                } else {
                    mInputCompleteTv.setSelected(false);
                    mInputCompleteTv.setTextColor(getResources().getColor(R.color.color_bcbcbc));
                }
            }
        });

        mInputCompleteTv.setOnClickListener(v -> clickInputComplete());

        mFirstEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    private void clickInputComplete() {
        // Debounces repeated taps so a quick double tap sends one request.
        if (CommonUtil.isFastClick2()) {
            return;
        }

        // For example, 5 characters shows the tip and a red border and returns without a request,
        // while 6 goes on.
        if ((mFirstEdt.getText() == null || mFirstEdt.getText().length() < 6)) {
            mInputErrorTipTv.setVisibility(View.VISIBLE);
            mInputErrorTipTv.setText(getResources().getString(R.string.lock_input_pwd_at_least_six_tip));
            mFirstPwdLayout.setBackgroundResource(R.drawable.bg_f4f4f4_r6_ff3b38_storke);
            return;
        }
        //管理员密码
        String adminPwd = StringsUtil.getEncrypt(mFirstEdt.getText().toString().trim());
        // The trimmed text is encrypted before it goes into the map.
        hashMap.put("adminPwd", adminPwd);
        // Loading stays visible until dataSuccess or dataFailed dismisses it.
        showLoading();
        LockDoorModelImpl.getInstance().addNewTempPwd(hashMap, mDeviceInfo.getUId(), this);
    }

    /**
     * 切换密码显示/隐藏
     */
    private void clickFirstPwdIcon() {
        if (mFirstShowPwd) {
            mFirstEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Both branches move the cursor to the end after switching the transformation method,
            // so further typing appends.
            if (mFirstEdt.getText() != null) {
                mFirstEdt.setSelection(mFirstEdt.getText().length());
            }
            mFirstShowPwd = false;
            mFirstPwdIcon.setImageResource(R.mipmap.lock_show_pwd);
        } else {
            mFirstEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            if (mFirstEdt.getText() != null) {
                mFirstEdt.setSelection(mFirstEdt.getText().length());
            }
            mFirstShowPwd = true;
            mFirstPwdIcon.setImageResource(R.mipmap.lock_hide_pwd);
        }
    }

    @Override
    public void onBackPressedSupport() {
        pressBack();
    }

    private void pressBack() {
        // If a dialog exists and is showing, nothing happens; otherwise a new one is built and
        // shown.
        if (mDeleteDialog != null) {
            if (!mDeleteDialog.isShowing()) {
                showDeleteDialog();
            }
            return;
        }
        showDeleteDialog();
    }

    /**
     * 通知门锁退出录入
     */
    private void sendExitMsg() {
        IBleManagerAdapter InputBleManager = LockDoorBleManager.getInstance().getLockBleManager();
        HashMap<String, Boolean> connectStatusMap = LockDoorBleManager.getInstance().getConnectStatusMap();
        String macAddress = StringsUtil.getBleName(mDeviceInfo.getMacAddress());
        // Sends only when the connect status map marks this lock's BLE name as connected;
        // otherwise it toasts and closes at once.
        if (connectStatusMap.containsKey(macAddress) && Boolean.TRUE.equals(connectStatusMap.get(macAddress))) {
            // Fields are joined with \r, encrypted, then wrapped with enc, len (the encrypted
            // text's length), data and end fields.
            String message = "cmd=7" + "\r" + "usrtype=" + 1 + "\r";
            LogUtils.d("xsh", " 加密前send==> " + message);
            String send = StringsUtil.getEncrypt(message);
            LogUtils.d("xsh", " 加密后send==> " + send);
            if (!TextUtils.isEmpty(send)) {
                send = "enc=1" + "\r" + "len=" + send.length() + "\r" + "data=" + send + "\r" + "end=1\r";
                String finalSend = send;
                // The send runs off the main thread, and the screen closes 300 ms later even when
                // encryption gave an empty string and nothing was sent.
                new Thread(() -> InputBleManager.lockSendMessage(finalSend)).start();
            }
            mHandle.postDelayed(() -> finish(), 300);
        } else {
            ToastUtils.showShort(this, getString(R.string.lock_ble_disconnect_tip));
            finish();
        }

    }

    /**
     * 把添加结果发给门锁
     */
    private void sendAddResMsg(String result) {
        IBleManagerAdapter InputBleManager = LockDoorBleManager.getInstance().getLockBleManager();
        HashMap<String, Boolean> connectStatusMap = LockDoorBleManager.getInstance().getConnectStatusMap();
        String macAddress = StringsUtil.getBleName(mDeviceInfo.getMacAddress());
        if (connectStatusMap.containsKey(macAddress) && Boolean.TRUE.equals(connectStatusMap.get(macAddress))) {
            // Stored before sending so onEvent can check it when response "10" arrives.
            mSendFwResult = result;
            // result is "0" after a successful id upload and "-1" after a failed one, both coming
            // from uploadPwdId.
            String message = "cmd=10" + "\r" + "add_result=" + result + "\r";
            LogUtils.d("xsh", " 加密前send==> " + message);
            String send = StringsUtil.getEncrypt(message);
            LogUtils.d("xsh", " 加密后send==> " + send);
            if (!TextUtils.isEmpty(send)) {
                send = "enc=1" + "\r" + "len=" + send.length() + "\r" + "data=" + send + "\r" + "end=1\r";
                String finalSend = send;
                new Thread(() -> InputBleManager.lockSendMessage(finalSend)).start();
            }
        } else {
            ToastUtils.showShort(this, getString(R.string.lock_ble_disconnect_tip));
            // When disconnected, the failure screen opens directly without waiting for a lock
            // response.
            enterFailed();
        }
    }

    private void enterFailed() {
        // The failure screen opens on top while this activity stays alive, so the user can return
        // and retry.
        if (!mEnterFailed) {
            mEnterFailed = true;
            if (mHandle != null) {
                mHandle.removeCallbacksAndMessages(null);
            }
            IntentUtil.enterAddUserInfoFailedActivity(LockInputManagerPwdActivity.this, getString(R.string.lock_input_pwd),
                    getString(R.string.lock_add_failed), false, 1);
        }
    }

    private void enterSuccess(int passwordType, int passwordId) {
        // Unlike the failure path, this also finishes the activity.
        if (!mEnterSuccess) {
            mEnterSuccess = true;
            if (mHandle != null) {
                mHandle.removeCallbacksAndMessages(null);
            }
            //管理员密码
            IntentUtil.enterAddUserInfoSuccessActivity(LockInputManagerPwdActivity.this, getString(R.string.lock_input_pwd),
                    getString(R.string.lock_input_pwd_success), "", passwordType, passwordId, mDeviceInfo, null, null);
            finish();
        }
    }

    private void showDeleteDialog() {
        String tips = getString(R.string.lock_input_exit_tip);
        String warningTips = getString(R.string.lock_input_interrupt);
        String confirmTips = getString(R.string.lock_confirm_exit);
        String cancel = getString(R.string.cancel);
        // The cancel action is empty, so cancel only closes the dialog; OK sends the exit frame,
        // which then closes the activity.
        mDeleteDialog = new CommonDialog(this, tips, warningTips,
                confirmTips, cancel, false,
                () -> {

                }, new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                sendExitMsg();
            }
        });
        mDeleteDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendBleDeviceBean bean) {
        // Loading is dismissed for every event. Response "4" with status "0" uploads the id, with
        // "5" it is ignored, and any other status fails. Response "10" succeeds only with status
        // "0" and a stored add_result of "0". Other responses are ignored.
        dismissLoading();
        if (bean != null && !TextUtils.isEmpty(bean.getResponse()) && !TextUtils.isEmpty(bean.getStatus_code())) {
            if (bean.getResponse().equals("4")) {
                if (bean.getStatus_code().equals("0")) {
                    uploadPwdId(bean);
                } else if (!bean.getStatus_code().equals("5")) {
                    enterFailed();
                }
            } else if (bean.getResponse().equals("10")) {
                if (bean.getStatus_code().equals("0") && "0".equals(mSendFwResult)) {
                    enterSuccess(passwordType, passwordId);
                } else {
                    enterFailed();
                }
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        mEnterFailed = false;
    }

    private void uploadPwdId(SendBleDeviceBean bean) {
        // With an empty id nothing is uploaded and no add_result is sent, so the flow waits for
        // another event.
        if (TextUtils.isEmpty(bean.getId())) {
            return;
        }
        //上传
        int id = Integer.parseInt(bean.getId());
        passwordType = 1;
        passwordId = id;
        // Uploads with type 1, matching passwordType; both callbacks report their outcome back to
        // the lock as add_result.
        LockDoorModelImpl.getInstance().addLockPwdId(mDeviceInfo.getUId(), mLockUserInfo.getSmartLockUserId(),
                1, id, 0, new LockDoorModel.LockAddLockPwdIdListener() {
                    @Override
                    public void dataFailed() {
                        sendAddResMsg("-1");
                    }

                    @Override
                    public void dataSuccess(int type, int id) {
                        sendAddResMsg("0");
                    }
                });
    }

    @Override
    public void dataFailed() {
        dismissLoading();
        IntentUtil.enterAddUserInfoFailedActivity(LockInputManagerPwdActivity.this, getString(R.string.lock_add_one_time_pwd),
                getString(R.string.lock_new_add_failed_tip), true, 1);
    }

    @Override
    public void dataSuccess(LockAddNewTempPwdResponse.AddNewTempPwdInfo response) {
        dismissLoading();
        ToastUtil.showToast(getString(R.string.lock_add_temp_pwd_success));
        // Stores the current time under that key only when mPwdType is 1.
        if (mPwdType == 1) {
            SharedPreferencesUtil.getInstance().setData(LockInputManagerPwdActivity.this, "QiaoAnZhiLian_mbq_add_one_time_pwd_time",
                    "QiaoAnZhiLian_mbq_add_one_time_pwd_time", System.currentTimeMillis());
        }
        IntentUtil.enterNewAddPwdSuccessActivity(LockInputManagerPwdActivity.this, responseToEvent(response), mDeviceInfo, mPwdType);
        finish();
    }

    /**
     * Copies the response into the SDK bean; effective and expiration times are DateUtil values
     * divided by 1000, so 1700000000000 becomes 1700000000.
     */
    private AddLockTempPwdResp responseToEvent(LockAddNewTempPwdResponse.AddNewTempPwdInfo response) {
        AddLockTempPwdResp result = new AddLockTempPwdResp();
        result.setBuz_sn(response.getBuzSn());
        result.setPasswd(response.getTempwd());
        result.setPwd_type(response.getType());
        LockPwdSchedule schedule = new LockPwdSchedule();
        schedule.setEffective_date(DateUtil.getTimeFromDate(response.getEffectiveTime()) / 1000);
        schedule.setExpiration_date(DateUtil.getTimeFromDate(response.getExpiredTime()) / 1000);
        schedule.setStart_time(response.getStartTime());
        schedule.setStop_time(response.getEndTime());
        // Type 2 fills the week list and type 3 fills the month list; other types get neither. One
        // surrounding pair of brackets is stripped, so "[1,3,5]" gives {1,3,5} and "4" gives {4}.
        // A part such as " 3" with a space makes Integer.parseInt throw.
        if (response.getType() == 2 && !TextUtils.isEmpty(response.getWeek())) {
            String weekTemp = response.getWeek();
            if (weekTemp.startsWith("[") && weekTemp.endsWith("]")) {
                weekTemp = weekTemp.substring(1, weekTemp.length() - 1);
            }
            if (weekTemp.contains(",")) {
                String[] weeks = weekTemp.split(",");
                int[] weeksInt = new int[weeks.length];
                for (int i = 0; i < weeks.length; i++) {
                    weeksInt[i] = Integer.parseInt(weeks[i]);
                }
                schedule.setWeek(weeksInt);
            } else {
                int week = Integer.parseInt(weekTemp);
                schedule.setWeek(new int[]{week});
            }
        } else if (response.getType() == 3 && !TextUtils.isEmpty(response.getMonth())) {
            String monthTemp = response.getMonth();
            if (monthTemp.startsWith("[") && monthTemp.endsWith("]")) {
                monthTemp = monthTemp.substring(1, monthTemp.length() - 1);
            }
            if (monthTemp.contains(",")) {
                String[] weeks = monthTemp.split(",");
                int[] monthsInt = new int[weeks.length];
                for (int i = 0; i < weeks.length; i++) {
                    monthsInt[i] = Integer.parseInt(weeks[i]);
                }
                schedule.setMonth(monthsInt);
            } else {
                int month = Integer.parseInt(monthTemp);
                schedule.setMonth(new int[]{month});
            }
        }
        // The schedule is attached in every case, even when it has no week or month list.
        result.setPwd_schedule(schedule);
        return result;
    }
}
