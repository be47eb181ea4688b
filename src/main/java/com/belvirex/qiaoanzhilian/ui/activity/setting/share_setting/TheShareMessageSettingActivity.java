/*
 * Shows and changes the alarm-message push settings of the device passed in the launching intent
 * under "DEVICE_INFO". Each time the screen starts, it reloads the device settings through
 * SettingViewModel and keeps the response in deviceSettingInfo. It copies that response's
 * properties and MiFi info into mDevice and sets the push switch from the stored push flag.
 * Tapping the switch sends the inverted flag with the rate and week values unchanged, and local
 * state changes only after the request reports success. The period row opens one of three schedule
 * screens chosen by device capability.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.share_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.belvirex.basic.util.Check;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.view.EnterItemView;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.lib_common_ui.view.SwitchViewCallBack;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.view.setting.SettingViewModel;
import com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm.NewPushTimeActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.TimePeriodFunctionSetAdapter;
import com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.ui.TimePeriodPlanSetActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.TimePlanSetActivity;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceSettingResponse;

public class TheShareMessageSettingActivity extends BelvirexBaseActivity {
    private SettingViewModel settingViewModel;

    private NewDeviceInfo mDevice = null;


    /**
     * Holds the last response whose properties were non-null; it stays null until a load succeeds,
     * and both the push toggle and the JSON extra sent to the period screens depend on it.
     */
    public DeviceSettingResponse.DataBean deviceSettingInfo;

    /**
     * The switch state decides whether the push-period row is visible.
     */
    private SwitchItemView appNotifySwitchView;
    private EnterItemView enterItemViewPushPeriodSet;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_the_share_message_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The ViewModel is obtained first, and initDevice and initView follow super.onCreate, so
        // mDevice and the views are set before onStart queries the settings.
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        super.onCreate(savedInstanceState);
        initDevice();
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading in onStart rather than onCreate means the cached settings and the switch are
        // fetched again when the user comes back from a period screen.
        getDeviceSettings();
    }

    /**
     * 获取设备的设置信息
     */
    private void getDeviceSettings() {
        showLoading(ResUtils.getString(R.string.loading));
        settingViewModel.queryDeviceSettings(mDevice.getDeviceid()).observe(this, new Observer<DeviceSettingResponse.DataBean>() {
            @Override
            public void onChanged(DeviceSettingResponse.DataBean dataBean) {
                dismissLoading();
                // A null response, or one without properties, leaves deviceSettingInfo, mDevice
                // and the switch unchanged; the loading dialog is dismissed in every case.
                if (null != dataBean) {
                    if (dataBean.getProperties() == null) {
                        return;
                    }
                    deviceSettingInfo = dataBean;
                    DeviceSettingResponse.DataBean.PropertiesBean propertiesBean = dataBean.getProperties();
                    // The support_recording_interval flag is overwritten with "Y" or "N" from the
                    // local DeviceConfig check, whatever the server sent, before the properties
                    // are converted.
                    if (DeviceConfig.GetSupportRecordingIntervalSetting(mDevice)) {
                        propertiesBean.setSupport_recording_interval("Y");
                    } else {
                        propertiesBean.setSupport_recording_interval("N");
                    }
                    BelvirexDeviceProperties properties = new BelvirexDeviceProperties();
                    // A fresh BelvirexDeviceProperties is filled from the response and replaces the
                    // properties held by mDevice, which the period screens later receive.
                    mDevice.getBelvirexInfo().setProperties(MainPageHelper.tranBelvirexDeviceProperties(properties, propertiesBean));

                    DeviceSettingResponse.DataBean.MifiInfoBean mifiInfo = dataBean.getMifiInfo();
                    mDevice.setMifiInfo(MainPageHelper.tranMiFiInfo(mifiInfo));

                    // The switch reflects the server only when the response includes a
                    // push-setting block.
                    if (dataBean.getWarnMsgPushSetting() != null) {
                        DeviceListUtil.getInstance().setSwitchItemViewState(dataBean.getWarnMsgPushSetting().getPushEnable(), appNotifySwitchView);
                    }
                }
            }
        });
    }

    private void initDevice() {
        // Expects intent extras holding a Serializable NewDeviceInfo; initView closes the screen
        // when this yields null.
        mDevice = (NewDeviceInfo) getIntent().getExtras().getSerializable("DEVICE_INFO");
    }

    private void initView() {
        TextView titleThermal = findViewById(R.id.title_tv);
        titleThermal.setText(R.string.alarm_information_push);

        appNotifySwitchView = findViewById(R.id.switch_view_app_notify);
        enterItemViewPushPeriodSet = findViewById(R.id.enterItemViewPushPeriodSet);
        // finish() only schedules closing, so the listener set-up below still runs.
        if (mDevice == null) {
            finish();
        }
        findViewById(R.id.return_back).setOnClickListener(this::onSwitchClick);
        appNotifySwitchView.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View view) {
                operateAppPushSwitch();
            }

            @Override
            public void onSwitchStateChange(boolean isOn) {
                if (isOn){
                    enterItemViewPushPeriodSet.setVisibility(View.VISIBLE);
                }else {
                    enterItemViewPushPeriodSet.setVisibility(View.GONE);
                }
            }
        });

        enterItemViewPushPeriodSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWarmPushPeriodTime(v);
            }
        });
    }

    /**
     * 总控开关-推送开关切换
     */
    private void operateAppPushSwitch() {
        // Until settings have loaded, a tap on the switch sends nothing.
        if (!Check.isNull(deviceSettingInfo) && !Check.isNull(deviceSettingInfo.getWarnMsgPushSetting())) {
            showLoading(ResUtils.getString(R.string.setting));
            // (pushEnable + 1) % 2 flips 0 to 1 and 1 to 0; rate and the seven week values are
            // resent as stored, so only the enable flag changes.
            settingViewModel.setWarnMsgPutInfo(mDevice.getDeviceid(), (deviceSettingInfo.getWarnMsgPushSetting().getPushEnable() + 1) % 2, deviceSettingInfo.getWarnMsgPushSetting().getMsgPushRate(), deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek1(),
                    deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek2(), deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek3(),
                    deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek4(), deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek5(),
                    deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek6(), deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek7()).observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean success) {
                    dismissLoading();
                    if (success) {
                        // The stored flag is still the old value here, so this recomputes exactly
                        // the value that was sent; for example, stored 1 was sent as 0, and 0 is
                        // now stored and shown.
                        int state = (deviceSettingInfo.getWarnMsgPushSetting().getPushEnable() + 1) % 2;
                        deviceSettingInfo.getWarnMsgPushSetting().setPushEnable(state);
                        DeviceListUtil.getInstance().setSwitchItemViewState(state, appNotifySwitchView);
                        ToastUtil.showToast(ResUtils.getString(R.string.set_success));
                    } else {
                        ToastUtil.showToast(ResUtils.getString(R.string.set_fail));
                    }
                }
            });
        }
    }

    private void quit() {
        // Result code 38 with an empty intent; both the back key and the return_back button end
        // here.
        setResult(38, new Intent());
        finish();
    }

    public void onSwitchClick(View v) {
        int id = v.getId();
        if (id == R.id.return_back) {
            quit();
        }
    }

    @Override
    public void onBackPressedSupport() {
        quit();
    }

    //设置报警推送时间
    public void setWarmPushPeriodTime(View view) {
        // The first supported option wins, and every branch uses request code 102; nothing happens
        // without a device.
        if (mDevice != null) {
            if (DeviceConfig.supportNewAlarmPushTimePeriodSet(mDevice)) {
                Intent intent = new Intent();
                intent.setClass(this, TimePeriodPlanSetActivity.class);
                intent.putExtra("DEVICE_INFO", mDevice);
                //新的时间段设置，传入type=3，标题传入1
                intent.putExtra("type", TimePeriodFunctionSetAdapter.PUSH_ALARM_TIME_PERIOD_SET);
                // Settings go along as Gson JSON only if they have loaded.
                if (deviceSettingInfo != null) {
                    Gson gson = new Gson();
                    intent.putExtra("deviceSettingInfo", gson.toJson(deviceSettingInfo));
                }
                //标题1，报警推送时间设置
                intent.putExtra("title_name", 1);
                startActivityForResult(intent, 102);
            } else if (DeviceConfig.supportAlarmPushMultiTimePeroidSet(mDevice)) {
                // Devices with the multi-period alarm push capability get the schedule screen in
                // message-push mode.
                Intent intent = new Intent();
                intent.setClass(this, TimePlanSetActivity.class);
                intent.putExtra("DEVICE_INFO", mDevice);
                intent.putExtra("schedule_type", TimePlanSetActivity.MSG_PUSH_SCHEDULE);
                //把设备设置信息传到下一个界面
                if (deviceSettingInfo != null) {
                    Gson gson = new Gson();
                    intent.putExtra("deviceSettingInfo", gson.toJson(deviceSettingInfo));
                }
                startActivityForResult(intent, 102);
            } else {
                // Otherwise the push-time screen gets intentType 1 and a DeviceSettingEntity built
                // from mDevice instead of the JSON settings.
                Intent intent = new Intent(this, NewPushTimeActivity.class);
                intent.putExtra("intentType", 1);
                intent.putExtra("DEVICE_SETTING_ENTITY", new DeviceSettingEntity(mDevice));
                startActivityForResult(intent, 102);
            }
        }
    }
}
