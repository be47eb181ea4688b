/*
 * Shows the alarm-push settings screen for one device and lets the user flip two push switches:
 * the device-side report switch and the app notification switch. parseIntent, reached through
 * onCreateStart, loads the DeviceSettingEntity from the intent; onCreate then binds the views, and
 * every onStart refetches the settings through SettingViewModel into deviceSettingInfo, which both
 * toggle handlers read and update. Each toggle sends the flipped value to the server, and the
 * device switch may also push schedules to the device through SettingHelp. For devices where
 * isPlatformAli() is true, property changes that arrive on ChannelManager while the screen is
 * resumed also update the switch. finish always hands the entity back to the caller.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean;
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleOldResp;
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleResp;
import com.belvirex.basic.arch.mvp.AbstractSimpleActivity;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.util.drawable.ShapeBuilder;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.lib_common_ui.view.SwitchViewCallBack;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.FirmwareUtil;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.view.setting.SettingViewModel;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.AlarmMessageTypeActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.TimePeriodFunctionSetAdapter;
import com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.ui.TimePeriodPlanSetActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.TimePlanSetActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceSettingResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.SetWarnMsgSwitchResponse;

public class AlarmInformationPushActivity extends AbstractSimpleActivity {
    private final static String TAG = "AlarmInformationPushActivity";
    /**
     * Switch for app notifications. Its state comes from the pushEnable field of the warn message
     * push setting, not from the device properties.
     */
    private SwitchItemView appNotifySwitchView;

    @Override
    public int getLayoutId() {
        return R.layout.alarm_information_push;
    }

    public View rl_alarm_push_rate;
    public View rl_alarm_type;
    /**
     * Switch for device alarm reporting. Its state comes from msgpush_enable in the fetched
     * properties, and it is hidden for devices where isPlatformAli() is true.
     */
    public SwitchItemView switchItemView;
    public TextView tv_device_name;
    public View rl_alarm_push_period;
    /**
     * Device and list index passed in by the caller. Only parseIntent assigns it; onActivityResult
     * replaces its mDevice with the copy a child screen returns.
     */
    private DeviceSettingEntity mEntity;
    /**
     * Holds the last successful settings fetch. It stays null until the first response with
     * properties arrives, and both toggles read the current flag from it before flipping it.
     */
    public DeviceSettingResponse.DataBean deviceSettingInfo;
    private SettingViewModel settingViewModel;
    /**
     * Created in parseIntent once the device is known. It sends the schedule commands and owns the
     * loading indicator that the channel listener dismisses.
     */
    private SettingHelp mSettingHelp;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LoadingDialog.dismiss(AlarmInformationPushActivity.this);
        }
    };

    /**
     * Registered only between onResume and onPause, and only for devices where isPlatformAli() is
     * true, so it sees property pushes only while this screen is in front.
     */
    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String msg) {
            // The callback may arrive off the main thread, and its body touches views and shows
            // toasts, so the work is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("/thing/properties".equals(topic)) {
                        // Expects a JSON body with an items object. Messages on other topics, or
                        // without MsgPushSwitch, are ignored and leave the loading indicator as it
                        // is.
                        com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) JSON.parseObject(msg).get("items");
                        if (jsonObject != null && jsonObject.containsKey("MsgPushSwitch")) {
                            com.alibaba.fastjson.JSONObject msgPushSwitch = (com.alibaba.fastjson.JSONObject) jsonObject.get("MsgPushSwitch");
                            if (msgPushSwitch != null) {
                                // A value of 1 means push is on; any other number turns both the
                                // device flag and the switch off.
                                int msgPushEnable = (int) msgPushSwitch.get("value");
                                mEntity.mDevice.setMsgPushEnable(msgPushEnable == 1);
                                ToastUtil.showToast(getString(R.string.set_success));
                                DeviceListUtil.getInstance().setSwitchItemViewState(msgPushEnable, switchItemView);
                            } else {
                                ToastUtil.showToast(getString(R.string.set_fail));
                            }
                            mSettingHelp.dismissLoading();
                        }
                    }
                }
            });
        }
    };

    private void bindViews() {
        switchItemView = findViewById(R.id.indicator_light_rl);
        rl_alarm_push_period = findViewById(R.id.rl_alarm_push_period_set);
        rl_alarm_type = findViewById(R.id.rl_alarm_type);
        rl_alarm_push_rate = findViewById(R.id.rl_alarm_push_rate);
        tv_device_name = findViewById(R.id.tv_device_name);

        findViewById(R.id.return_back).setOnClickListener(this::onButtonClick);
        rl_alarm_push_rate.setOnClickListener(this::onButtonClick);
        rl_alarm_type.setOnClickListener(this::onButtonClick);
        // The period row goes to setWarmPushTime, which picks a screen by device capability; the
        // other rows share onButtonClick.
        rl_alarm_push_period.setOnClickListener(this::setWarmPushTime);
    }

    private void getDeviceSettings() {
        // Shows a cancelable loading dialog. The observer dismisses it on every result, including
        // null.
        LoadingDialog.show(this, LoadingConfig.create(ResUtils.getString(R.string.loading), true));
        settingViewModel.queryDeviceSettings(mEntity.mDevice.getDeviceid()).observe(this, new androidx.lifecycle.Observer<DeviceSettingResponse.DataBean>() {
            @Override
            public void onChanged(DeviceSettingResponse.DataBean dataBean) {
                LoadingDialog.dismiss(AlarmInformationPushActivity.this);
                // A null response, or one without properties, leaves the cached settings and both
                // switches unchanged.
                if (dataBean != null && dataBean.getProperties() != null) {
                    deviceSettingInfo = dataBean;
                    DeviceSettingResponse.DataBean.PropertiesBean propertiesBean = dataBean.getProperties();

                    // The recording-interval flag is overwritten with "Y" or "N" from local
                    // DeviceConfig capability before the properties are copied, whatever value the
                    // server sent.
                    if (DeviceConfig.GetSupportRecordingIntervalSetting(mEntity.mDevice)) {
                        propertiesBean.setSupport_recording_interval("Y");
                    } else {
                        propertiesBean.setSupport_recording_interval("N");
                    }


                    BelvirexDeviceProperties belvirexDeviceProperties = new BelvirexDeviceProperties();
                    // Converts the server properties into a fresh properties object and stores it
                    // on the device held by mEntity, along with the MiFi info. The entity that
                    // finish returns therefore reflects this fetch.
                    mEntity.mDevice.getBelvirexInfo().setProperties(MainPageHelper.tranBelvirexDeviceProperties(belvirexDeviceProperties, propertiesBean));
                    DeviceSettingResponse.DataBean.MifiInfoBean mifiInfoBean = dataBean.getMifiInfo();
                    mEntity.mDevice.setMifiInfo(MainPageHelper.tranMiFiInfo(mifiInfoBean));
                    DeviceListUtil.getInstance().setSwitchItemViewState(dataBean.getProperties().getMsgpush_enable(), switchItemView);
                    // The app switch is updated only when the response carries a warn message push
                    // setting; otherwise it keeps its previous state.
                    if (deviceSettingInfo.getWarnMsgPushSetting() != null) {
                        DeviceListUtil.getInstance().setSwitchItemViewState(dataBean.getWarnMsgPushSetting().getPushEnable(), appNotifySwitchView);
                        LogUtils.d(TAG, "appNotifySwitchView = " + dataBean.getWarnMsgPushSetting().getPushEnable());
                    }
                }
            }
        });
    }

    private void initview() {
        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText(getString(R.string.alarm_information_push));
        View alarm_msg_layout = findViewById(R.id.alarm_msg_layout);
        View ll_app_msg_push = findViewById(R.id.ll_app_msg_push);
        appNotifySwitchView = findViewById(R.id.switch_view_app_notify);
        NewDeviceInfo device = mEntity.mDevice;
        if (device != null) {
            tv_device_name.setText(device.getNickName());
        }
        // Clicks are ignored until a fetch has filled deviceSettingInfo, because
        // operateReportSwitch reads the current flag from it.
        switchItemView.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View v) {
                if (deviceSettingInfo != null)
                    operateReportSwitch();

            }

            @Override
            public void onSwitchStateChange(boolean isCurrentOpen) {
                // For devices where isPlatformAli() is true the switch is hidden and the alarm
                // layout stays visible, so a state change neither hides the layout nor reports an
                // event.
                if (!mEntity.mDevice.isPlatformAli()) {
                    String eventId;
                    if (isCurrentOpen) {
                        alarm_msg_layout.setVisibility(View.VISIBLE);
                        eventId = "devices_setting_equipment_message_open";
                    } else {
                        alarm_msg_layout.setVisibility(View.GONE);
                        eventId = "devices_setting_equipment_message_close";
                    }
                    MainEventClsLogger.reportEvent("2", eventId, "devices_setting");

                }
            }
        });
        appNotifySwitchView.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View v) {
                operateAppPushSwitch();
            }

            @Override
            public void onSwitchStateChange(boolean isCurrentOpen) {
                // Turning the app switch on shows the rows below it and turning it off hides them.
                // Each change is reported as an analytics event.
                String eventId;
                if (isCurrentOpen) {
                    ll_app_msg_push.setVisibility(View.VISIBLE);
                    eventId = "devices_setting_app_message_open";
                } else {
                    ll_app_msg_push.setVisibility(View.GONE);
                    eventId = "devices_setting_app_message_close";
                }
                MainEventClsLogger.reportEvent("2", eventId, "devices_setting");
            }
        });
        // Devices where isPlatformAli() is true get no device report switch. The alarm layout is
        // always shown, restyled as a white card with 12-unit corners.
        if (mEntity.mDevice.isPlatformAli()) {
            switchItemView.setVisibility(View.GONE);
            alarm_msg_layout.setVisibility(View.VISIBLE);
            alarm_msg_layout.setBackground(new ShapeBuilder()
                    .solid(R.color.white)
                    .corner(12.0F)
                    .build());
        }
    }

    /**
     * APP操作 推送开关
     */
    private void operateAppPushSwitch() {
        // Does nothing until the settings are loaded and include a warn push setting. Only the
        // enable flag changes: it is flipped with (x + 1) % 2, so 0 becomes 1 and 1 becomes 0. The
        // rate and the seven week values are resent as cached.
        if (deviceSettingInfo != null && deviceSettingInfo.getWarnMsgPushSetting() != null) {
            LoadingDialog.show(this, LoadingConfig.create(ResUtils.getString(R.string.setting), true));
            settingViewModel.setWarnMsgPutInfo(mEntity.mDevice.getDeviceid(),
                    (deviceSettingInfo.getWarnMsgPushSetting().getPushEnable() + 1) % 2,
                    deviceSettingInfo.getWarnMsgPushSetting().getMsgPushRate(),
                    deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek1(),
                    deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek2(),
                    deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek3(),
                    deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek4(),
                    deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek5(),
                    deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek6(),
                    deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek7()
            ).observe(this, new androidx.lifecycle.Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isSuccess) {
                    LoadingDialog.dismiss(AlarmInformationPushActivity.this);
                    if (isSuccess) {
                        // The cache still holds the old flag at this point, so the same formula
                        // yields the value just sent, which is then stored and shown. On failure
                        // the cache and the switch stay as they were.
                        int msgPushEnable = (deviceSettingInfo.getWarnMsgPushSetting().getPushEnable() + 1) % 2;
                        deviceSettingInfo.getWarnMsgPushSetting().setPushEnable(msgPushEnable);
                        DeviceListUtil.getInstance().setSwitchItemViewState(msgPushEnable, appNotifySwitchView);
                        LogUtils.d(TAG, "appNotifySwitchView = " + msgPushEnable);
                        ToastUtil.showToast(ResUtils.getString(R.string.set_success));
                    } else {
                        ToastUtil.showToast(ResUtils.getString(R.string.set_fail));
                    }
                }
            });
        }
    }

    /**
     * 设备操作 推送开关
     */
    private void operateReportSwitch() {
        // Called only from the switch click, after deviceSettingInfo has been checked for null.
        // The loading dialog stays up until the server answers.
        LoadingDialog.show(this, ResUtils.getString(R.string.setting));
        // The second argument is a device type code, tested in order: 3 for a lock door device,
        // otherwise 2 when isLing is true, otherwise 1. A device that matches both tests sends 3.
        // The third argument is the flipped flag; for example, msgpush_enable 1 sends 0.
        settingViewModel.setIsWarnMsgReport(mEntity.mDevice.getDeviceid(),
                DeviceConfig.isLockDoor(mEntity.mDevice) ? 3 : DeviceConfig.isLing(mEntity.mDevice) ? 2 : 1,
                (deviceSettingInfo.getProperties().getMsgpush_enable() + 1) % 2, null).observe(this, new androidx.lifecycle.Observer<SetWarnMsgSwitchResponse>() {
            @Override
            public void onChanged(SetWarnMsgSwitchResponse warnMsgSwitchInfo) {
                if (warnMsgSwitchInfo != null) {
                    // Success needs error code "0" and a data body. A null response, any other
                    // code or missing data each end in the failure toast, with nothing changed.
                    if ("0".equals(warnMsgSwitchInfo.getError_code()) && warnMsgSwitchInfo.getData() != null) {
                        int msgPushEnable = (deviceSettingInfo.getProperties().getMsgpush_enable() + 1) % 2;
                        // When the server answers with needSendReportCommand 1, the new flag and
                        // the schedules are also sent to the device. The flag is passed in as an
                        // argument because the cache is updated only after this call.
                        if (warnMsgSwitchInfo.getData().getNeedSendReportCommand() == 1) {
                            setAlarmPush(msgPushEnable);
                        }
                        LoadingDialog.dismiss(AlarmInformationPushActivity.this);
                        // The flipped value is written to the cache, to the device held by mEntity
                        // and to the switch, so the next click flips from this new value.
                        deviceSettingInfo.getProperties().setMsgpush_enable(msgPushEnable);
                        mEntity.mDevice.setMsgPushEnable(msgPushEnable == 1 ? true : false);
                        DeviceListUtil.getInstance().setSwitchItemViewState(msgPushEnable, switchItemView);
                        ToastUtil.showToast(getString(R.string.set_success));
                    } else {
                        LoadingDialog.dismiss(AlarmInformationPushActivity.this);
                        ToastUtil.showToast(ResUtils.getString(R.string.set_fail));
                    }
                } else {
                    LoadingDialog.dismiss(AlarmInformationPushActivity.this);
                    ToastUtil.showToast(ResUtils.getString(R.string.set_fail));
                }
            }
        });
    }

    private void parseIntent() {
        // The entity is read as a Serializable extra. Without it or its device the screen closes
        // at once, and onCreate then skips all view setup.
        mEntity = (DeviceSettingEntity) getIntent().getSerializableExtra("DEVICE_SETTING_ENTITY");
        if (mEntity == null || mEntity.mDevice == null) {
            finish();
            return;
        }
        mSettingHelp = new SettingHelp(mEntity.mDevice, false);
        if (mEntity != null && mEntity.mDevice != null) {
            //判断是否需要唤醒设备
            if (DeviceConfig.supportWakeUp(mEntity.mDevice)) {
                // When DeviceConfig reports wake-up support, the device is woken through
                // IPCManager before any settings are read or written.
                IPCManager.getInstance().getDevice(mEntity.mDevice.getDeviceid()).wakeUp();
            }
        }
    }

    /**
     * Sends the new push flag with the stored schedules to the device through mSettingHelp.
     * Replies come back to msgPushScheduleResponse and pushPlanTimePeriodResponse.
     */
    private void setAlarmPush(int msgPushEnable) {
        // On the Belvirex platform with old firmware, nothing is sent. Platforms that are neither
        // Belvirex nor Ali are also skipped.
        if (mEntity.mDevice.isPlatformBelvirex()) {
            if (!FirmwareUtil.isOldVersion()) {
                //新版本指令
                if (DeviceConfig.supportAlarmPushMultiTimePeroidSet(mEntity.mDevice)) {
                    // Devices with multi-period support get only the new schedule, and only when
                    // the properties hold one.
                    ScheduleBean newmsgPushSchedule = deviceSettingInfo.getProperties().getNewmsg_push_schedule();
                    if (newmsgPushSchedule != null) {
                        mSettingHelp.setPushPlanTimePeriod(msgPushEnable, newmsgPushSchedule, this::pushPlanTimePeriodResponse);
                    }
                } else {
                    // If mDeviceIndex is outside the main page device list, nothing is sent, so
                    // neither schedule reaches the device even though the caller still shows the
                    // server change as a success.
                    if (MainPageHelper.getDeviceListData().size() <= mEntity.mDeviceIndex) {
                        return;
                    }
                    CommonScheduleBean msgPushSchedule = deviceSettingInfo.getProperties().getMsgpush_schedule();
                    // Devices without multi-period support get the old msgpush_schedule first and
                    // then the new schedule too, if present, so both replies may arrive.
                    mSettingHelp.setMsgPushSchedule(msgPushEnable, msgPushSchedule, this::msgPushScheduleResponse);
                    ScheduleBean newmsgPushSchedule = deviceSettingInfo.getProperties().getNewmsg_push_schedule();
                    if (newmsgPushSchedule != null) {
                        mSettingHelp.setPushPlanTimePeriod(msgPushEnable, newmsgPushSchedule, this::pushPlanTimePeriodResponse);
                    }
                }
            }
        } else if (mEntity.mDevice.isPlatformAli()) {
            // setPushPlanTimePeriodAli takes only the flag; no schedule from the cache is passed.
            mSettingHelp.setPushPlanTimePeriodAli(msgPushEnable);
        }
    }

    @Override
    public void finish() {
        // Every exit, including the early one in parseIntent and the back row, returns RESULT_OK
        // with the whole entity under DEVICE_INFO. That extra is null when the intent carried no
        // entity.
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mEntity);
        setResult(RESULT_OK, intent);
        super.finish();
    }


    /**
     * Reply to the old-style schedule command. A null reply returns at once and leaves the loading
     * dialog open. Status 0 copies the flag the device reported into the cache, the device and the
     * switch.
     */
    public void msgPushScheduleResponse(MsgPushScheduleOldResp response) {
        if (response == null) {
            return;
        }
        if (response.status == 0) {
            deviceSettingInfo.getProperties().setMsgpush_enable(response.getMsgpush_enable());
            mEntity.mDevice.setMsgPushEnable(response.getMsgpush_enable() == 1);
            DeviceListUtil.getInstance().setSwitchItemViewState(response.getMsgpush_enable(), switchItemView);
            ToastUtil.showShort(getString(R.string.set_success));
        } else {
            ToastUtil.showShort(getString(R.string.set_fail));
        }
        LoadingDialog.dismiss(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results that carry no data are ignored, whatever the request code.
        if (data != null) {
            // The push period, frequency and message type screens replace the device with their
            // returned copy whatever the result code. A missing DEVICE_INFO keeps the current
            // device.
            if (requestCode == 102 || requestCode == 113 || requestCode == 115) {
                NewDeviceInfo deviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (deviceInfo != null) {
                    mEntity.mDevice = deviceInfo;
                }
            } else if (requestCode == 106) {
                if (resultCode == RESULT_OK) {
                    NewDeviceInfo deviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                    if (deviceInfo != null) {
                        mEntity.mDevice = deviceInfo;
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.return_back:
                finish();
                break;

            case R.id.rl_alarm_push_rate://推送频率
                MainEventClsLogger.reportEvent("2", "devices_setting_app_message_frequency", "devices_setting");
                Intent intent = new Intent();
                intent.setClass(this, AlarmFrequencyPushActivity.class);
                intent.putExtra("DEVICE_INFO", mEntity.mDevice);
                // The cached settings travel as a Gson JSON string, and only once a fetch has
                // succeeded; before that the frequency screen receives the device alone.
                if (deviceSettingInfo != null)
                    intent.putExtra("deviceSettingInfo", new Gson().toJson(deviceSettingInfo));
                // Request 113 brings the updated device back through onActivityResult.
                startActivityForResult(intent, 113);
                break;
            case R.id.rl_alarm_type:
                //推送消息类型
                MainEventClsLogger.reportEvent("2", "devices_setting_app_message_type", "devices_setting");
                Intent intent2 = new Intent(this, AlarmMessageTypeActivity.class);
                intent2.putExtra("DEVICE_INFO", mEntity.mDevice);
                // Request 115 routes the returned device through the same branch as the period and
                // frequency screens.
                startActivityForResult(intent2, 115);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is created before the entity check, so it exists even when parseIntent
        // has already closed the screen.
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        // Only parseIntent, run from onCreateStart, assigns mEntity. A null here means finish has
        // already been called, so no views are bound.
        if (mEntity == null)
            return;
        bindViews();
        initview();
        // The message type row is shown only when DeviceConfig reports a value above zero for this
        // device.
        if (DeviceConfig.SupportPushMessageType(mEntity.mDevice) > 0) {
            rl_alarm_type.setVisibility(View.VISIBLE);
        } else {
            rl_alarm_type.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateStart() {
        super.onCreateStart();
        parseIntent();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so the listener is registered only while the screen is in front.
        if (mEntity.mDevice != null && mEntity.mDevice.isPlatformAli()) {
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mEntity.mDevice != null && mEntity.mDevice.isPlatformAli()) {
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refetches on every start, so returning from a child screen reloads both switches from
        // the server.
        getDeviceSettings();
    }


    /**
     * Reply to the new schedule command. Only status 0 with a schedule present updates the flag in
     * the cache, the device and the switch, and then sends a refresh_device broadcast. No toast is
     * shown here, and the loading dialog is not touched.
     */
    public void pushPlanTimePeriodResponse(MsgPushScheduleResp response) {
        if (response == null) {
            return;
        }
        if (response.status == 0) {
            if (response.getNewmsg_push_schedule() != null) {
                if (mEntity.mDevice == null)
                    return;
                Log.e("TAG", "设置推送时间计划111");
                deviceSettingInfo.getProperties().setMsgpush_enable(response.getMsgpush_enable());
                mEntity.mDevice.setMsgPushEnable(response.getMsgpush_enable() == 1);
                DeviceListUtil.getInstance().setSwitchItemViewState(response.getMsgpush_enable(), switchItemView);

                Intent intent = new Intent("refresh_device");
                sendBroadcast(intent);
            }
        }
    }

    public void setWarmPushTime(View view) {
        if (mEntity.mDevice != null) {
            // Capabilities are checked in order: the new time period screen first, then the
            // multi-period plan screen, otherwise the simple push time screen, which receives the
            // whole entity instead of the device. All three use request 102, so their results land
            // in the same branch of onActivityResult.
            if (DeviceConfig.supportNewAlarmPushTimePeriodSet(mEntity.mDevice)) {
                Intent intent = new Intent();
                intent.setClass(this, TimePeriodPlanSetActivity.class);
                intent.putExtra("DEVICE_INFO", mEntity.mDevice);
                intent.putExtra("type", TimePeriodFunctionSetAdapter.PUSH_ALARM_TIME_PERIOD_SET);
                if (deviceSettingInfo != null)
                    intent.putExtra("deviceSettingInfo", new Gson().toJson(deviceSettingInfo));
                intent.putExtra("title_name", 1);
                startActivityForResult(intent, 102);
            } else if (DeviceConfig.supportAlarmPushMultiTimePeroidSet(mEntity.mDevice)) {
                Intent intent = new Intent();
                intent.setClass(this, TimePlanSetActivity.class);
                intent.putExtra("DEVICE_INFO", mEntity.mDevice);
                intent.putExtra("schedule_type", TimePlanSetActivity.MSG_PUSH_SCHEDULE);
                if (deviceSettingInfo != null)
                    intent.putExtra("deviceSettingInfo", new Gson().toJson(deviceSettingInfo));
                startActivityForResult(intent, 102);
            } else {
                Intent intent = new Intent(this, NewPushTimeActivity.class);
                intent.putExtra("intentType", 1);
                intent.putExtra("DEVICE_SETTING_ENTITY", mEntity);
                startActivityForResult(intent, 102);
            }
        }
    }


}
