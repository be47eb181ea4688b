/*
 * Collects a temporary lock password from a code-entry view and sends it, with a validity
 * schedule, to the lock through the settings helper. onCreate reads the password type, device info
 * and schedule strings from the intent, and finishes at once when device info is absent. sureAdd
 * builds a LockPwdSchedule, shows a loading dialog that also blocks repeat requests, starts a
 * ten-second timeout and sends the request. Either addLockTempPwdResponse or timeoutRunnable ends
 * the wait by dismissing the dialog and opening a result screen.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvirex.androidmysdk.setting.bean.doorlock.AddLockTempPwdResp;
import com.belvirex.androidmysdk.setting.bean.doorlock.LockPwdSchedule;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.dialog.LoadingNewDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.VerifyCodeView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDateUtil;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class LockInputTempPwdActivity extends LockBaseActivity {

    private VerifyCodeView mInputCodeView;

    private AppCompatTextView mSureTv;
    private NewDeviceInfo mDeviceInfo;

    private String mWeek;
    private String mEffectiveTime;
    private String mExpiredTime;
    private String mStartTime;
    private String mEndTime;

    /**
     * Pattern used only in the periodic case to parse the effective and expired date strings from
     * the intent into milliseconds.
     */
    private String format = "yyyy-MM-dd HH:mm:ss";

    /**
     * 1=>一次性密码
     * 2=>周期性密码
     */
    private int mPwdType = 1;

    /**
     * Non-null exactly while a request is in flight, so sureAdd treats it as the pending-request
     * flag.
     */
    public LoadingNewDialog mLoadingNewDialog;

    private void dismissLoadingDialog() {
        if (mLoadingNewDialog != null) {
            mLoadingNewDialog.dismiss();
            // Clearing the reference is what lets sureAdd send a new request after a response or
            // timeout.
            mLoadingNewDialog = null;
        }
    }

    private void initView() {
        findViewById(R.id.return_back).setOnClickListener(view -> {
            finish();
        });

        TextView mTitleTv = findViewById(R.id.title_tv);
        mInputCodeView = findViewById(R.id.input_pwd_view);

        if (mPwdType == 1) {
            mTitleTv.setText(getString(R.string.lock_add_one_time_pwd));
        } else {
            mTitleTv.setText(getString(R.string.lock_add_new_visitor_pwd));
        }

        // Switches the confirm button between clickable white and unclickable grey as the code
        // view reports complete or invalid content.
        mInputCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                mSureTv.setClickable(true);
                mSureTv.setSelected(true);
                mSureTv.setTextColor(getResources().getColor(R.color.color_FFFFFF));
            }

            @Override
            public void invalidContent() {
                mSureTv.setClickable(false);
                mSureTv.setSelected(false);
                mSureTv.setTextColor(getResources().getColor(R.color.color_bcbcbc));
            }
        });


        mSureTv = findViewById(R.id.sure_product_pwd_tv);
        mSureTv.setOnClickListener((v) -> {
            sureAdd();
        });
        // Stays unclickable until the code view reports a complete entry.
        mSureTv.setClickable(false);

    }

    private void sureAdd() {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showShort(R.string.no_network_click);
            return;
        }

        // A request is already pending while the loading dialog is held.
        if (mLoadingNewDialog != null) {
            return;
        }
        mLoadingNewDialog = DialogHelper.showLoadingNewDialog(this,getString(R.string.generating));

        mLoadingNewDialog.show();

        // Request type sent to the lock: 1 for one-time and 2 for periodic, matching mPwdType.
        int type = 1;
        LockPwdSchedule lockPwdSchedule = new LockPwdSchedule();
        String mWeek1 = " week==> " + mWeek + " mStartTime==> " + mStartTime + "  mEndTime==> "
                + mEndTime + " mEffectiveTime==> " + mEffectiveTime + " mExpiredTime==> " + mExpiredTime;

        Log.d("xsh", mWeek1);

        // One-time window runs from now to two hours later, in seconds; with timeMillis 10,000
        // this gives effective 10 and expiration (10,000 + 7,200,000) / 1000 = 7,210.
        if (mPwdType == 1) {
            long timeMillis = System.currentTimeMillis();
            long effectiveDate = timeMillis/1000;
            long expirationDate = (timeMillis + 2*3600*1000)/1000;

            lockPwdSchedule.setEffective_date(effectiveDate);
            lockPwdSchedule.setExpiration_date(expirationDate);
        } else {
            type = 2;

            lockPwdSchedule.setStart_time(mStartTime);
            lockPwdSchedule.setStop_time(mEndTime);

            int[] days = null;
            // Each character of mWeek becomes one day number: "135" gives [1, 3, 5] via char minus
            // '0' (48), and a single "7" is parsed to [7]; a null or empty mWeek leaves the week
            // unset.
            if (!TextUtils.isEmpty(mWeek)) {
                days = new int[mWeek.length()];
                if (mWeek.length() == 1) {
                    int i = Integer.parseInt(mWeek);
                    days[0] = i;
                } else {
                    for (int i = 0; i < mWeek.length(); i++) {
                        char cc = mWeek.charAt(i);
                        days[i] = cc - 48;
                    }
                }
                lockPwdSchedule.setWeek(days);
            }
            // Dates are set only when both strings are present; each is parsed with format and cut
            // from milliseconds to seconds.
            if (!TextUtils.isEmpty(mEffectiveTime) && !TextUtils.isEmpty(mExpiredTime)) {
                long d1 = LockDateUtil.INSTANCE.conversionTime(mEffectiveTime, format)/1000;
                long d2 = LockDateUtil.INSTANCE.conversionTime(mExpiredTime, format)/1000;

                lockPwdSchedule.setEffective_date(d1);
                lockPwdSchedule.setExpiration_date(d2);
            }
        }

        String password = mInputCodeView.getEditContent().trim();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The timer starts before the request so that a response arriving through
        // addLockTempPwdResponse can cancel it.
        requestTimeOut();
        mSettingHelp.addLockTempPwd(type, password, timestamp, lockPwdSchedule, this::addLockTempPwdResponse);
    }


    /**
     * A null response is ignored, so the timeout still fires later; status -1 opens the failure
     * screen, status 0 opens the success screen and finishes, and any other status only stops the
     * timer and dialog.
     */
    public void addLockTempPwdResponse(AddLockTempPwdResp addLockTempPwdResp) {
        if (addLockTempPwdResp != null) {
            removeTimeOut();
            dismissLoadingDialog();

            if (addLockTempPwdResp.status == -1) {
                ToastUtil.showToast(getString(R.string.lock_add_temp_pwd_failed));

                IntentUtil.enterAddUserInfoFailedActivity(this, mPwdType == 1 ? getString(R.string.lock_add_one_time_pwd) : getString(R.string.lock_add_new_visitor_pwd),
                        getString(R.string.lock_new_add_failed_tip), true, 1);
                return;
            }


            if (addLockTempPwdResp.status == 0) {
                ToastUtil.showToast(getString(R.string.lock_add_temp_pwd_success));
                IntentUtil.enterNewAddPwdSuccessActivity(this, addLockTempPwdResp, mDeviceInfo, mPwdType);
                finish();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_input_temp_pwd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to a one-time password when the extra is missing.
        mPwdType = getIntent().getIntExtra(LockConstant.INTENT_PWD_TYPE, 1);
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");

        // Finishing here, before the helper and views are set up, means no request can be sent
        // without device info.
        if (mDeviceInfo == null) {
            finish();
            return;
        }

        mSettingHelp = new SettingHelp(mDeviceInfo);

        mWeek = getIntent().getStringExtra(LockConstant.INTENT_PWD_WEEK);
        mEffectiveTime = getIntent().getStringExtra(LockConstant.INTENT_PWD_EFFECTIVE_TIME);
        mExpiredTime = getIntent().getStringExtra(LockConstant.INTENT_PWD_EXPIRED_TIME);
        mStartTime = getIntent().getStringExtra(LockConstant.INTENT_PWD_START_TIME);
        mEndTime = getIntent().getStringExtra(LockConstant.INTENT_PWD_END_TIME);

        initView();
    }

    @Override
    public void onDestroy() {
        // Cancels a pending timeout so it cannot show a toast or open the failure screen after
        // this activity is destroyed.
        removeTimeOut();
        dismissLoadingDialog();
        super.onDestroy();
    }

    public Handler handler = new android.os.Handler();

    /**
     * Runs ten seconds after sending when no non-null response has arrived; it opens the failure
     * screen but leaves this activity open.
     */
    public Runnable timeoutRunnable = () -> {

        ToastUtil.showToast(getString(R.string.set_fail_try_again_later));

        dismissLoadingDialog();
        IntentUtil.enterAddUserInfoFailedActivity(this, mPwdType == 1 ? getString(R.string.lock_add_one_time_pwd) : getString(R.string.lock_add_new_visitor_pwd),
                getString(R.string.lock_new_add_failed_tip), true, 1);
    };


    /**
     * 移除计时
     */
    public void removeTimeOut() {
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * 开始超时计时
     */
    public void requestTimeOut() {
        // 10 * 1000 ms, that is ten seconds.
        handler.postDelayed(timeoutRunnable, 10 * 1000);
    }
}
