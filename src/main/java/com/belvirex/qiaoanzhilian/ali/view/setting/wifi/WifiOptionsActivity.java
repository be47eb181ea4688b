/*
 * Wi-Fi settings menu for one device: it reads a DeviceSettingEntity and a NewDeviceInfo from the
 * intent and shows the current SSID. Taps lead to the Wi-Fi switch list (NewWifiListActivity) or
 * to the detection screen, and the extras are forwarded under the same keys. Each navigation first
 * reports an analytics event. For a device that DeviceConfig reports as Ling, in power-saving
 * state and not online, a sleep-tips dialog appears, and acknowledging it closes this screen.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.lib_common_ui.dialog.CommonDialog1;
import com.belvirex.lib_common_ui.view.EnterItemView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * @功能描述： Wifi选项
 */
public class WifiOptionsActivity extends BaseActivity {
    private String TAG = WifiOptionsActivity.class.getSimpleName();

    /*控件*/
    public TextView titleTv;
    public EnterItemView rl_wifi_switch;

    /*Extra参数*/
    private DeviceSettingEntity mEntity;
    private NewDeviceInfo mDevice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_options;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parseIntent must run first, because initView reads mDevice and mEntity to fill the SSID
        // and to run the sleep check.
        parseIntent();
        initView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        titleTv = findViewById(R.id.title_tv);
        rl_wifi_switch = findViewById(R.id.rl_wifi_switch);

        findViewById(R.id.return_back).setOnClickListener(view -> returnBack());
        rl_wifi_switch.setOnClickListener(view -> wifiSwitch());
        findViewById(R.id.rl_wifi_detection).setOnClickListener(view -> wifiDetection());
        titleTv.setText(getResources().getString(R.string.str_wifi_network));
        rl_wifi_switch.setRightArrowText(mDevice.getSSID());

        // The power-saving check reads the device held inside mEntity, not the separately passed
        // mDevice.
        if (DeviceConfig.isLing(mEntity.mDevice)
                && DeviceConfig.isSavingPowerStatus(mEntity.mDevice)
                && !DeviceConfig.isLingOnLine(mEntity.mDevice)) {
            DialogHelper.showSleepTipsDialog(this, new CommonDialog1.KnowListener() {
                @Override
                public void clickKnow() {
                    WifiOptionsActivity.this.finish();
                }
            });
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras use the same keys that wifiSwitch and wifiDetection put when launching
            // the next screens.
            mEntity = (DeviceSettingEntity) intent.getSerializableExtra("DEVICE_SETTING_ENTITY");
            mDevice = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
        }
    }

    public void returnBack() {
        this.finish();
    }


    //wifi 检测
    public void wifiDetection() {
        MainEventClsLogger.reportEvent("2",
                "devices_setting_wifi_detection",
                "devices_setting");
        Intent intent = new Intent(this, WifiDetectionActivity.class);
        // The detection screen only reads "DEVICE_INFO", so only the device is passed.
        intent.putExtra("DEVICE_INFO", mDevice);
        startActivity(intent);

    }

    //wifi 切换
    public void wifiSwitch() {
        MainEventClsLogger.reportEvent("2",
                "devices_setting_wifi_switching",
                "devices_setting");
        Intent intent = new Intent(this, NewWifiListActivity.class);
        // The switch list gets both the settings entity and the device.
        intent.putExtra("DEVICE_SETTING_ENTITY", mEntity);
        intent.putExtra("DEVICE_INFO", mDevice);
        startActivity(intent);
    }


}
