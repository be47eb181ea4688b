/*
 * Doorbell settings menu with two entries, ringing tone and tamper alarm. Each entry opens its own
 * activity and passes the same "DEVICE_INFO" extra. The screen listens on the EventBus for
 * NewDeviceInfo posts and keeps the latest copy for its own device, so later launches pass current
 * values. A doorbell that is saving power and offline gets a tip dialog instead, and acknowledging
 * it closes the screen.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.lib_common_ui.dialog.CommonDialog1;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoorBellSettingActivity extends BelvirexBaseActivity {
    public NewDeviceInfo mDeviceInfo = null;
    public ImageView return_back;
    public TextView title_tv;
    public View linRingingTone;
    public View linDismantleAlarm;

    private void bindViews() {
        return_back = (ImageView) findViewById(R.id.return_back);
        title_tv = (TextView) findViewById(R.id.title_tv);
        linRingingTone = findViewById(R.id.lin_ringing_tone);
        linDismantleAlarm = findViewById(R.id.lin_dismantle_alarm);
    }

    private void initView() {
        // The click listeners read this field when clicked, not now, so they pass whatever
        // onNotifyDevice last stored.
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        return_back.setOnClickListener(v -> finish());
        title_tv.setText(getString(R.string.str_door_bell_setting));
        linRingingTone.setOnClickListener(v -> {
            Intent intent = new Intent(this, RingingToneActivity.class);
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            startActivity(intent);
        });

        linDismantleAlarm.setOnClickListener(v -> {
            Intent intent = new Intent(this, DismantleAlarmActivity.class);
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            startActivity(intent);
        });

        // A sleeping doorbell that is offline cannot be configured
        if(DeviceConfig.isLing(mDeviceInfo)) {
            if (DeviceConfig.isSavingPowerStatus(mDeviceInfo) &&
                    !DeviceConfig.isLingOnLine(mDeviceInfo)) {
                // Acknowledging the dialog finishes this activity, so neither entry can be opened
                // for that device.
                DialogHelper.showSleepTipsDialog(this, new CommonDialog1.KnowListener() {
                    @Override
                    public void clickKnow() {
                        finish();
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initView();
    }

    /**
     * Opts this screen in to the base activity's EventBus handling, which the subscriber below
     * relies on.
     */
    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_door_bell_setting;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDevice(NewDeviceInfo deviceInfo){
        // Posts for other devices are ignored. mDeviceInfo comes from initView during onCreate, so
        // the comparison has a device to check against.
        if (!mDeviceInfo.getDeviceid().equals(deviceInfo.getDeviceid())){
            return;
        }
        // Replacing the reference means the next intent extra carries the state just saved, for
        // example a changed tamper alarm switch.
        mDeviceInfo = deviceInfo;
    }
}
