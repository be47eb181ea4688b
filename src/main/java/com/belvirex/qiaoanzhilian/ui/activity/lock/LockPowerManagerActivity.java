/*
 * Shows and changes the lock's power mode: 7 is standard, 8 is power saving and 9 is a low-power
 * state shown on its own indicator. The mode comes from the device properties string and is parsed
 * in initData. A tap on standard or power saving sets the new mode at once, redraws, sends it
 * through mSettingHelp and posts an action bean. The reply replaces the mode with the one the
 * server reports, writes it back into the device properties and posts the device info on EventBus.
 * updateDeviceInfo takes such posts for the same device and redraws. Neither tap has any effect
 * while the mode is 9.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvirex.androidmysdk.setting.bean.doorbell.SetPowerModeResp;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.ActionBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.EventBusHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockPowerManagerActivity extends LockBaseActivity {

    private NewDeviceInfo mDeviceInfo;
    /**
     * -1 until a mode string is parsed; setPowerUI leaves every indicator as it is for -1 or any
     * value other than 7, 8 or 9.
     */
    private int powerSavingMode = -1;

    public ConstraintLayout rlStandardMode;
    public TextView tvStandardMode;
    public AppCompatImageView vStandMode;
    public AppCompatImageView vSavePowerMode;
    public TextView tvSavePowerMode;

    public ConstraintLayout clLowPowerMode;
    public AppCompatImageView vLowPowerMode;
    public TextView tvLowPowerModeTip;
    public TextView tvLowModeTip2;


    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");

        // Without device info the screen closes at once, before any view is set up.
        if (mDeviceInfo == null) {
            finish();
            return;
        }
        mSettingHelp = new SettingHelp(mDeviceInfo);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {

        findViewById(R.id.return_back).setOnClickListener(v -> finish());

        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.power_management));

        rlStandardMode = findViewById(R.id.rl_standard_mode);
        tvStandardMode = findViewById(R.id.tv_standard_mode);
        vStandMode = findViewById(R.id.v_standard_mode);

        vSavePowerMode = findViewById(R.id.v_save_power_mode);
        tvSavePowerMode = findViewById(R.id.tv_save_power_mode);

        vLowPowerMode = findViewById(R.id.v_low_power_mode);

        rlStandardMode.setOnClickListener((v) -> clickStandMode());
        findViewById(R.id.rl_save_power_mode).setOnClickListener((v) -> clickSavePowerMode());

        clLowPowerMode = findViewById(R.id.cl_low_power_mode);
        // The low-power row and its tips appear only on devices that support that mode.
        clLowPowerMode.setVisibility(mDeviceInfo.supportDlLowPowerMode() ? View.VISIBLE : View.GONE);

        tvLowPowerModeTip = findViewById(R.id.tv_low_power_mode_tip);
        tvLowModeTip2 = findViewById(R.id.tv_low_mode_tip2);
        if(mDeviceInfo.supportDlLowPowerMode()) {
            // Each threshold gets a percent sign appended, so thresholds 20 and 30 are formatted
            // into the tip as "20%" and "30%".
            String tipString = String.format(getResources().getString(R.string.lock_power_low_mode_tip), mDeviceInfo.getBelvirexInfo().getProperties().getDl_into_low_power_mode_threshold() + "%", mDeviceInfo.getBelvirexInfo().getProperties().getDl_exit_low_power_mode_threshold() + "%");
            tvLowPowerModeTip.setText(tipString);
            String tipString2 = String.format(getResources().getString(R.string.lock_power_low_mode_tip2), mDeviceInfo.getBelvirexInfo().getProperties().getDl_into_low_power_mode_threshold() + "%");
            tvLowModeTip2.setText(tipString2);
        }
    }
    public void clickSavePowerMode(){
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.no_network_click));
            return;
        }
        // In mode 9 the user cannot switch to either other mode.
        if( powerSavingMode==9) {
            ToastUtil.showToast(getString(R.string.lock_low_power_tip));
            return;
        }
        // The mode changes before the request is sent, so the screen shows the choice right away;
        // the reply may correct it.
        powerSavingMode = 8;
        setPowerSavingMode();
    }
    public void clickStandMode(){
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.no_network_click));
            return;
        }
        if( powerSavingMode==9) {
            ToastUtil.showToast(getString(R.string.lock_low_power_tip));
            return;
        }
        powerSavingMode = 7;
        setPowerSavingMode();
    }

    private void initData(){
        if (mDeviceInfo.getBelvirexInfo().getProperties().getPower_saving_mode() != null && !mDeviceInfo.getBelvirexInfo().getProperties().getPower_saving_mode().isEmpty()) {
            powerSavingMode = Integer.parseInt(mDeviceInfo.getBelvirexInfo().getProperties().getPower_saving_mode());
        }
        setPowerUI(powerSavingMode);
    }
    private void setPowerSavingMode() {
            setPowerUI(powerSavingMode);
            // Only the mode is sent, with the other three arguments null; the reply goes to
            // setPowerModeResponse.
            mSettingHelp.setPowerMode(powerSavingMode, null, null, null, this::setPowerModeResponse);
            // The action bean is posted as soon as the request is sent, whatever its outcome.
            EventBusHelper.sendActionBean(new ActionBean(LockConstant.ACTION_REMOVE_NEED_CHANGE_POWER));
    }

    /**
     * Mode 7 or 8 selects its own indicator and hides the low-power one. Mode 9 clears both, greys
     * both labels and shows the low-power indicator.
     */
    private void setPowerUI(int mode){


        if(mode==7) {
            vStandMode.setSelected(true);
            vSavePowerMode.setSelected(false);
            tvStandardMode.setTextColor(getResources().getColor(R.color.black_title1));
            tvSavePowerMode.setTextColor(getResources().getColor(R.color.black_title1));
            vLowPowerMode.setVisibility(View.GONE);
            vLowPowerMode.setSelected(false);
        }
        else if(mode==8){
            vStandMode.setSelected(false);
            vSavePowerMode.setSelected(true);
            tvStandardMode.setTextColor(getResources().getColor(R.color.black_title1));
            tvSavePowerMode.setTextColor(getResources().getColor(R.color.black_title1));
            vLowPowerMode.setVisibility(View.GONE);
            vLowPowerMode.setSelected(false);
        }
        else if(mode==9){
            vStandMode.setSelected(false);
            vSavePowerMode.setSelected(false);
            tvStandardMode.setTextColor(getResources().getColor(R.color.color_999999));
            tvSavePowerMode.setTextColor(getResources().getColor(R.color.color_999999));
            vLowPowerMode.setVisibility(View.VISIBLE);
            vLowPowerMode.setSelected(true);
        }

    }


    public void setPowerModeResponse(SetPowerModeResp response) {
        if (response.status == 0) {
            ToastUtil.showToast(getString(R.string.set_success));
        } else {
            ToastUtil.showShort(R.string.set_fail);
        }
        // Checks the mode that was requested, before the reply overwrites it; keepAliveLockDoor
        // runs for a request of 7 even if setting it failed.
        if(powerSavingMode==7){
            keepAliveLockDoor();
        }
        // The reported mode is adopted on failure too, so the UI falls back to the mode the server
        // returned.
        powerSavingMode = response.getPower_saving_mode();
        setPowerUI(powerSavingMode);
        mDeviceInfo.getBelvirexInfo().getProperties().setPower_saving_mode(powerSavingMode+"");
        // Every subscriber to NewDeviceInfo receives the updated device, including
        // updateDeviceInfo below for the same uid.
        EventBus.getDefault().post(mDeviceInfo);
    }

    /**
     * Only updates for the same device uid are applied. An absent or empty mode string keeps the
     * current mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceInfo(NewDeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        if (!mDeviceInfo.getUId().equals(deviceInfo.getUId())) {
            return;
        }
        String mode = deviceInfo.getBelvirexInfo().getProperties().getPower_saving_mode();
        if (mode != null && !mode.isEmpty()) {
            powerSavingMode = Integer.parseInt(mode);
        }
        setPowerUI(powerSavingMode);
    }

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_power_manager_new;
    }


}
