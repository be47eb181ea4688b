/*
 * Shows a single switch for the device's tamper alarm. onCreate binds the views, wires the switch
 * and then reads the device from the "DEVICE_INFO" intent extra, where a tamper_alarm_switch value
 * of 1 means on. A tap flips the local flag, logs an analytics event and asks SettingHelp to apply
 * the new value. The response then overwrites the flag with the value the device reports. It also
 * writes that value back into the cached device info and posts the object on the EventBus, so
 * subscribed screens see the change.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.setting.bean.doorbell.SetDismantleAlarmSwitchResp;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.lib_common_ui.view.SwitchViewCallBack;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import org.greenrobot.eventbus.EventBus;

public class DismantleAlarmActivity  extends BelvirexBaseActivity {
    public NewDeviceInfo mDeviceInfo = null;
    public ImageView return_back;
    public TextView title_tv;
    public SwitchItemView swDismantleAlarm;
    public AppCompatImageView imgDismantle;
    /**
     * Tamper alarm state, where only 1 means on. It stays 0 when the device property is null or
     * empty.
     */
    public int isOpen = 0;

    private void initData() {
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        if (mDeviceInfo != null) {
            // Both checks are needed before parsing: a null or empty property leaves isOpen at 0,
            // so the switch shows off.
            if (mDeviceInfo.getBelvirexInfo().getProperties().getTamper_alarm_switch() != null && !mDeviceInfo.getBelvirexInfo().getProperties().getTamper_alarm_switch().isEmpty()) {
                isOpen = Integer.parseInt(mDeviceInfo.getBelvirexInfo().getProperties().getTamper_alarm_switch());
            }

            // These two device models use a different illustration of the tamper alarm.
            if (DeviceConfig.isLingDouble(mDeviceInfo) || DeviceConfig.isLingNew(mDeviceInfo)) {
                imgDismantle.setImageResource(R.mipmap.ic_dismantle_alarm_double);
            }
        }

        // Runs even without device info, so the switch then starts off.
        swDismantleAlarm.setIsOpen(isOpen == 1);
    }

    private void initView() {
        return_back.setOnClickListener(v -> finish());
        title_tv.setText(getString(R.string.str_dismantle_alarm));
        swDismantleAlarm.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View v) {
                // 0 becomes 1 and any other value becomes 0. The flag changes before the request
                // is sent, and the response later replaces it with the value the device reports.
                isOpen = (isOpen == 0) ? 1 : 0;
                String event = isOpen == 1 ?
                        "devices_setting_menling_dismantle_open" :
                        "devices_setting_menling_dismantle_close";
                // The event name follows the new state. For example, turning the alarm on logs the
                // "_open" variant.
                MainEventClsLogger.reportEvent("2", event, "devices_setting");

                // A new helper is built on each tap from the current device info, so it always
                // targets the device shown.
                SettingHelp mSettingHelp = new SettingHelp(mDeviceInfo);
                mSettingHelp.setDismantleAlarmSwitch(isOpen, resp -> setDismantleAlarmSwitchResponse(resp));
            }

            @Override
            public void onSwitchStateChange(boolean isOpen) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four views must be found before initView and initData run, because both methods use
        // these fields.
        return_back = (ImageView) findViewById(R.id.return_back);
        title_tv = (TextView) findViewById(R.id.title_tv);
        swDismantleAlarm = (SwitchItemView) findViewById(R.id.sw_dismantle_alarm);
        imgDismantle = (AppCompatImageView) findViewById(R.id.img_dismantle);
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dismantle_alarm;
    }

    /**
     * Status 0 means success. On success or failure alike, the switch is reset from the response,
     * so it never keeps an unconfirmed state.
     */
    public void setDismantleAlarmSwitchResponse(SetDismantleAlarmSwitchResp resp){
        if (resp.status == 0){
            ToastUtil.showToast(getString(R.string.set_success));
        } else {
            ToastUtil.showShort(R.string.set_fail);
        }
        isOpen = resp.getTamper_alarm_switch();
        swDismantleAlarm.setIsOpen(isOpen == 1);
        // Stored back as a string, the same form initData parses. Posting the object lets
        // DoorBellSettingActivity.onNotifyDevice replace its copy.
        mDeviceInfo.getBelvirexInfo().getProperties().setTamper_alarm_switch("" + resp.getTamper_alarm_switch());
        EventBus.getDefault().post(mDeviceInfo);
    }
}
