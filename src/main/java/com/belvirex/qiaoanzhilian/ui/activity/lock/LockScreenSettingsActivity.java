/*
 * Shows and changes two lock screen settings: the auto screen-brightening switch and how long the
 * screen stays lit, starting from the device info passed in the intent. Both controls send the
 * full pair through SettingHelp. The device's reply decides the stored values, which are written
 * back to the device info and shown again. Closing the screen through finish returns the device
 * info to the caller with RESULT_OK.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockScreenSettingResp;
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockScreenSettingsListener;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.EnterItemView;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.lib_common_ui.view.SwitchViewCallBack;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.CharacteristicUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.callback.LockCloseScreenListener;
import com.belvirex.qiaoanzhilian.ui.activity.lock.dialog.LockAutoCloseScreenDialog;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class LockScreenSettingsActivity extends LockBaseActivity {

    private SwitchItemView ll_call_screen;
    private EnterItemView mLLAutoCloseScreen;
    private NewDeviceInfo mDeviceInfo;
    private LockAutoCloseScreenDialog dialog;
    /**
     * Local copies of the switch state (1 draws it open) and the lit duration in seconds; onCreate
     * replaces the default 10 with the device info values.
     */
    private int screenStatus = 0;
    private int screenShowDuration = 10;

    private void initView() {
        findViewById(R.id.return_back).setOnClickListener(v -> {
            finish();
        });
        TextView tvTitle = (TextView) findViewById(R.id.title_tv);
        tvTitle.setText(getResources().getString(R.string.lock_screen_settings));
        mLLAutoCloseScreen = (EnterItemView) findViewById(R.id.rl_auto_close_screen);
        ll_call_screen = (SwitchItemView) findViewById(R.id.ll_call_screen);
        mLLAutoCloseScreen.setOnClickListener(v -> {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(getString(R.string.no_network_click));
                return;
            }
            // A dialog that is already showing blocks a second one on repeated taps.
            if (null != dialog && dialog.isShowing()) return;
            // The dialog opens at the current duration; a chosen time is sent with the unchanged
            // switch state.
            dialog = new LockAutoCloseScreenDialog(LockScreenSettingsActivity.this, screenShowDuration, new LockCloseScreenListener() {
                @Override
                public void chooseTime(int duration) {
                    lockScreenSettings(screenStatus, duration);
                }
            });
            dialog.show();
        });

        ll_call_screen.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View view) {
                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showToast(getString(R.string.no_network_click));
                    return;
                }
                // The value sent is the opposite of the device info's current state: 0 when
                // switchIsOpen reports it on, otherwise 1. The duration stays as it is.
                int st = CharacteristicUtil.getInstance()
                        .switchIsOpen(mDeviceInfo.getDl_lcd_auto_screen_bright()) ? 0 : 1;
                lockScreenSettings(st, screenShowDuration);

            }

            @Override
            public void onSwitchStateChange(boolean b) {

            }
        });
    }


    /**
     * Every change sends both values together, so callers pass the current value for whichever
     * setting they leave unchanged.
     */
    private void lockScreenSettings(int st, int duration) {
        mSettingHelp.setLockScreenSettings(st, duration, new SetLockScreenSettingsListener() {
            @Override
            public void getResultData(@NonNull SetLockScreenSettingResp setLockScreenSettingResp) {
                setLockScreenSettingsResponse(setLockScreenSettingResp);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_screen_settings;
    }

    private void setUI() {
        // The duration is shown in seconds, so 10 becomes "10s".
        mLLAutoCloseScreen.setRightArrowText(screenShowDuration + "s");
        if (screenStatus == 1) {
            ll_call_screen.open();
        } else {
            ll_call_screen.close();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        // Without device info there is nothing to show or send, so the screen closes before any
        // view is set up.
        if (null == mDeviceInfo) {
            finish();
            return;
        }
        screenStatus = mDeviceInfo.getDl_lcd_auto_screen_bright();
        screenShowDuration = mDeviceInfo.getDl_lcd_auto_screen_bright_duration();
        mSettingHelp = new SettingHelp(mDeviceInfo);
        initView();
        setUI();
    }

    @Override
    public void finish() {
        // Returns the device info, with any confirmed changes, on every finish, the back arrow
        // included.
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setLockScreenSettingsResponse(SetLockScreenSettingResp event) {
        // Status 0 means the device accepted; its reported values, not the requested ones, become
        // the new state.
        if (event.status == 0) {
            screenStatus = event.getDl_lcd_auto_screen_bright();
            screenShowDuration = event.getDl_lcd_auto_screen_bright_duration();
            mDeviceInfo.setDl_lcd_auto_screen_bright(screenStatus);
            mDeviceInfo.setDl_lcd_auto_screen_bright_duration(screenShowDuration);
            setUI();
            ToastUtil.showShort(R.string.set_success);
        } else {
            ToastUtil.showShort(R.string.set_fail);
            // On failure the duration is read back from the device info, which still holds the
            // last confirmed value.
            screenShowDuration = mDeviceInfo.getDl_lcd_auto_screen_bright_duration();
        }
    }
}
