/*
 * Edits the lock's face-recognition screen settings: the power-saving mode (automatic or
 * always-on), the head-turn screen wake, and its delay. initData loads the device's stored values
 * and draws them. Taps go through onClick, which sends changes through mSettingHelp. Only
 * power-mode changes are confirmed: setPowerModeResponse writes the device's reply back into the
 * view, the device info and an EventBus post. finish returns the device info to the caller as
 * RESULT_OK.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvirex.androidmysdk.setting.bean.doorbell.SetPowerModeResp;
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockScreenSettingResp;
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockScreenSettingsListener;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.callback.LockCloseScreenListener;
import com.belvirex.qiaoanzhilian.ui.activity.lock.dialog.LockTurnHeadTimeDialog;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import org.greenrobot.eventbus.EventBus;

public class LockFaceSettingActivity extends LockBaseActivity implements View.OnClickListener {

    //省电模式(0:关闭；1：自动模式；2：常在)
    private int openMode = -1;

    // 转头亮屏(0:关闭；1：开启)
    private int turnOpen;

    // 转头亮屏延时
    private int openDuration;

    private NewDeviceInfo mDeviceInfo;
    /**
     * At most one delay picker is open: a new tap dismisses the old one first.
     */
    private LockTurnHeadTimeDialog dialog;


    public AppCompatImageView vAutoMode; // 自动模式
    public AppCompatImageView vHandMode; // 常在
    public AppCompatImageView vOpen; // 转头亮屏
    public AppCompatTextView tvOpenTime;
    public ConstraintLayout rlOpenTime;
    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_face_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        // mSettingHelp is built before initView and initData, because click handlers and later
        // sends rely on it.
        mSettingHelp = new SettingHelp(mDeviceInfo);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.return_back).setOnClickListener(view -> finish());
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(getString(R.string.face_identify));

        vAutoMode = findViewById(R.id.v_auto_mode);
        vHandMode = findViewById(R.id.v_hand_mode);
        vOpen = findViewById(R.id.v_open);
        rlOpenTime = findViewById(R.id.rl_open_time);
        tvOpenTime = findViewById(R.id.tv_open_time);

        rlOpenTime.setOnClickListener(this);
        vAutoMode.setOnClickListener(this);
        vHandMode.setOnClickListener(this);
        vOpen.setOnClickListener(this);

    }

    /**
     * Sends the current head-turn status with the chosen delay. The response is not handled, so
     * the screen does not change after sending.
     */
    private void sendScreenSettings(int time) {
        mSettingHelp.setLockScreenSettings(turnOpen, time, new SetLockScreenSettingsListener() {
            @Override
            public void getResultData(@NonNull SetLockScreenSettingResp setLockScreenSettingResp) {
            }
        });
    }

    private void sendTurnHeadOpen(int status) {
        // Unlike sendScreenSettings, this toggle sends a fixed delay value of 10, not
        // openDuration.
        mSettingHelp.setLockScreenSettings(status, 10, new SetLockScreenSettingsListener() {
            @Override
            public void getResultData(@NonNull SetLockScreenSettingResp setLockScreenSettingResp) {
            }
        });
    }

    private void initData() {
        // A null or empty stored mode leaves openMode at -1, and setModeUI then selects neither
        // option.
        if (mDeviceInfo.getBelvirexInfo().getProperties().getPower_saving_mode() != null
                && !mDeviceInfo.getBelvirexInfo().getProperties().getPower_saving_mode().isEmpty()) {

            openMode = Integer.parseInt(mDeviceInfo.getBelvirexInfo().getProperties().getPower_saving_mode());
        }
        setModeUI(openMode);
        // Head-turn wake and its delay start from the device's stored values (only 1 counts as
        // on), so the toggle and the picker begin where the lock is.
        turnOpen = mDeviceInfo.getDl_lcd_auto_screen_bright() == 1 ? 1 : 0;
        openDuration = mDeviceInfo.getDl_lcd_auto_screen_bright_duration();
        setTurnHeadOpenUI(turnOpen);
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_open_time:
                // The picker opens at the current openDuration, so it reflects the last chosen
                // delay.
                if (dialog!=null && dialog.isShowing()){
                    dialog.dismiss();
                }
                dialog = new LockTurnHeadTimeDialog(this, openDuration, new LockCloseScreenListener() {
                    @Override
                    public void chooseTime(int time) {
                        Log.e("testtest","选择时间："+time);
                        // Stored locally so the next picker opens at this value; the current
                        // turnOpen is sent along with it.
                        openDuration = time;
                        sendScreenSettings(time);
                    }
                });
                dialog.show();
                break;
            case R.id.v_auto_mode: // 自动节能
                // The network is checked only for the power modes; the head-turn toggle and delay
                // are sent without this check.
                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showToast(getString(R.string.no_network_click));
                    return;
                }
                // The mode is shown as selected right away; setPowerModeResponse later replaces it
                // with the value the device reports.
                openMode = 1;
                setOpenMode();

                break;
            case R.id.v_hand_mode: // 手动节能
                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showToast(getString(R.string.no_network_click));
                    return;
                }
                openMode = 2;
                setOpenMode();
                break;
            case R.id.v_open:
                // Any non-zero value becomes 0 and 0 becomes 1, so the toggle always lands on a
                // valid state.
                turnOpen = turnOpen != 0 ? 0 : 1;
                setTurnHeadOpenUI(turnOpen);
                sendTurnHeadOpen(turnOpen);
                break;
        }
    }

    private void setOpenMode() {
        setModeUI(openMode);
        // Only the mode is set; the other three arguments are passed as null.
        mSettingHelp.setPowerMode(openMode,null,null,null, this::setPowerModeResponse);
    }

    private void setTurnHeadOpenUI(int status) {
        if (status == 1) {
            vOpen.setBackgroundResource(R.drawable.icon_turn_on_blue);
        } else {
            vOpen.setBackgroundResource(R.drawable.icon_turn_off_blue);
        }

    }


    /**
     * Values other than 1 and 2, such as -1 or 0, leave both selections as they were.
     */
    private void setModeUI(int status) {
        if (status == 1) {
            vAutoMode.setSelected(true);
            vHandMode.setSelected(false);
        } else if (status == 2) {
            vAutoMode.setSelected(false);
            vHandMode.setSelected(true);
        }
    }

    public void setPowerModeResponse(SetPowerModeResp event) {
        if (event.status == 0) {
            ToastUtil.showToast(getString(R.string.set_success));
        } else {
            ToastUtil.showShort(R.string.set_fail);
        }
        // Success and failure both adopt the device-reported mode. A failed change therefore snaps
        // the view back, while the device info stores the mode as a string and is posted for other
        // listeners.
        openMode = event.getPower_saving_mode();
        setModeUI(openMode);
        mDeviceInfo.getBelvirexInfo().getProperties().setPower_saving_mode(openMode + "");
        EventBus.getDefault().post(mDeviceInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
