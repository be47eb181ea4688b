/*
 * Lets the user choose one of four alarm volume levels (100, 66, 33 or 0) for the device passed in
 * the launching intent under "DEVICE_INFO". Each tap first checks the network, then asks
 * SettingHelp to send the level with a listening-test flag of 0. The reply arrives in
 * setSelectAlarmSoundValueResponse, which checks the matching row, stores the level in the device
 * info and posts that object on EventBus. On finish the device info goes back to the caller as the
 * activity result.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belvirex.androidmysdk.setting.bean.alarmSound.SetAlarmSoundResp;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.CheckItemView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import org.greenrobot.eventbus.EventBus;

public class LockVolumeSettingActivity extends LockBaseActivity {

    public CheckItemView mHighV;
    public CheckItemView mMiddleV;
    public CheckItemView mLowV;
    public CheckItemView mMuteV;
    private NewDeviceInfo mDeviceInfo;
    /**
     * Last confirmed volume: the 66 default is replaced by the device value in initView, and a
     * failed request redraws from it.
     */
    private int mAlarmVolume = 66;
    private SettingHelp mSettingHelp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        mSettingHelp = new SettingHelp(mDeviceInfo);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_volume;
    }

    private void initView() {
        findViewById(R.id.return_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.lock_volume_settings));
        mHighV = (CheckItemView) findViewById(R.id.select_high_modu_fl);
        mMiddleV = (CheckItemView) findViewById(R.id.select_middle_modu_fl);
        mLowV = (CheckItemView) findViewById(R.id.select_low_modu_fl);
        mMuteV = (CheckItemView) findViewById(R.id.select_mute_fl);
        mHighV.setOnClickListener(v -> clickHigh());
        mMiddleV.setOnClickListener(v -> clickMiddle());
        mLowV.setOnClickListener(v -> clickLow());
        mMuteV.setOnClickListener(v -> clickMute());
        // Reads the stored volume before the first draw so the matching row starts checked.
        mAlarmVolume = mDeviceInfo.getAlarmVolume();
        setVoiceUI(mAlarmVolume);
    }


    /**
     * 设置报警声音大小
     *
     * @param alarmVolumn 报警声音大小
     * @param listenTest  试听
     */
    private void setSelectAlarmSoundValue(int alarmVolumn, int listenTest) {
        // The reply handler is passed as a method reference, so any result is handled in
        // setSelectAlarmSoundValueResponse.
        mSettingHelp.setSelectAlarmSoundValue(alarmVolumn, listenTest, this::setSelectAlarmSoundValueResponse);
    }


    /**
     * Checks exactly one of the four rows: 0 mute, 33 low, 66 middle, 100 high; any other value,
     * such as 50, falls back to the middle row as if it were 66.
     */
    private void setVoiceUI(int volume) {
        if (volume == 0) {
            mHighV.unCheck();
            mMiddleV.unCheck();
            mLowV.unCheck();
            mMuteV.check();
        } else if (volume == 33) {
            mHighV.unCheck();
            mMiddleV.unCheck();
            mLowV.check();
            mMuteV.unCheck();
        } else if (volume == 66) {
            mHighV.unCheck();
            mMiddleV.check();
            mLowV.unCheck();
            mMuteV.unCheck();
        } else if (volume == 100) {
            mHighV.check();
            mMiddleV.unCheck();
            mLowV.unCheck();
            mMuteV.unCheck();
        } else {
            mHighV.unCheck();
            mMiddleV.check();
            mLowV.unCheck();
            mMuteV.unCheck();
        }
    }

    public void clickHigh() {
        // With no network the request is not sent and a toast is shown instead; the same guard is
        // repeated in each click handler.
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.no_network_click));
            return;
        }
        setSelectAlarmSoundValue(100, 0);
    }

    public void clickLow() {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.no_network_click));
            return;
        }
        setSelectAlarmSoundValue(33, 0);
    }

    public void clickMiddle() {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.no_network_click));
            return;
        }
        setSelectAlarmSoundValue(66, 0);
    }

    /**
     * 静音
     */
    public void clickMute() {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.no_network_click));
            return;
        }
        setSelectAlarmSoundValue(0, 0);
    }

    @Override
    public void finish() {
        // Always returns RESULT_OK with the device info, including when the back arrow calls
        // finish, so the caller receives any volume confirmed here.
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setSelectAlarmSoundValueResponse(SetAlarmSoundResp event) {
        // Status 0 means success; a successful reply with a non-zero listening_test changes
        // nothing, so only real settings, sent with 0 by the click handlers, update state.
        if (event.status == 0) {
            if (event.getListening_test() == 0) {
                mAlarmVolume = event.getAlarm_volume();
                setVoiceUI(mAlarmVolume);
                mDeviceInfo.setAlarmVolume(mAlarmVolume);
                // Posts the updated device info so subscribers elsewhere can refresh their copy.
                EventBus.getDefault().post(mDeviceInfo);
                ToastUtil.showToast(getString(R.string.set_success));
            }
        } else {
            ToastUtil.showShort(R.string.set_fail);
            // Redraws the last confirmed volume so the rows do not show the choice that failed.
            setVoiceUI(mAlarmVolume);
        }
    }

}
