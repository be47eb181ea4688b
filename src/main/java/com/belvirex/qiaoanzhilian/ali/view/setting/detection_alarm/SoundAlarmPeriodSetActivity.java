/*
 * Drives the device's siren and sound alarm settings screen. It shows or hides its rows according
 * to what DeviceConfig says the device supports. From those rows the user can toggle the buzzer,
 * pick a voice packet, open the alarm type and time period screens, and set or audition the alarm
 * volume. Replies arrive through several paths: SettingHelp callbacks, the Ali channel listener
 * (registered only between onResume and onPause), EventBus NewDeviceInfo posts and activity
 * results. Each path writes into mEntity.mDevice, and the whole entity is handed back to the
 * caller on exit. mEntity must be set by parseIntent before bindViews and initview run, because
 * both dereference it.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetAlarmSoundListener;
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetAlarmSoundResp;
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmSwitchListener;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.view.GetVoicePacketListView;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.lib_common_ui.view.SwitchViewCallBack;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.IPCMessageData;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.presenter.device_set.GetVoicePacketListPresenter;
import com.belvirex.qiaoanzhilian.ali.presenter.device_set.GetVoicePacketListPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.TimePeriodFunctionSetAdapter;
import com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.ui.TimePeriodPlanSetActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.VoicePacketListResponse;
import com.tutk.IOTC.Packet;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoundAlarmPeriodSetActivity extends BelvirexBaseActivity implements GetVoicePacketListView {

    public View rl_alarm_sound_period_set;
    public View rl_voice_warm_switch_f8e;
    public SwitchItemView rl_voice_warm_switch;
    public View rl_sound_alarm_type;
    public RelativeLayout rl_alert_volume;
    public IndicatorSeekBar sb_audition;
    public AppCompatTextView tv_warning_voice_value;

    private SettingHelp mSettingHelp;
    private VoicePacketListResponse voicePacketListResponse;//声音包信息
    private GetVoicePacketListPresenter getVoicePacketListPresenter;

    /**
     * Last switch value sent to or confirmed by the device; it stays -1 until a toggle is
     * attempted or a reply arrives.
     */
    private int voiceWarmSwitch = -1;
    private DeviceSettingEntity mEntity;
    /**
     * Last volume the device confirmed (or the cached value at start). Failed writes restore the
     * slider and label to it, and the audition button plays at this level rather than at the
     * slider position.
     */
    private int mAlarmVolume;

    @Override
    public void onCreateStart() {
        super.onCreateStart();
        parseIntent();
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sound_alarm_period_set;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initview();
        // In local mode, fetching the voice packet list and restoring the switch from the cached
        // buzzer value are both skipped, so the switch keeps the state initview left it in.
        if (mEntity.mLocalMode) return;
        // This first fetch runs without a loading dialog, so getVoicePacketListSuccess only caches
        // the result and does not open the voice packet screen.
        getVoicePacketListPresenter.getVoicePacket(mEntity.mDevice.getUId(), mEntity.mDevice.getDeviceModel(), mEntity.mDevice.getDeviceVersionInt());
        DeviceListUtil.getInstance().setSwitchItemViewState(mEntity.mDevice.getBuzzer(), rl_voice_warm_switch);
    }

    private void bindViews() {
        rl_alarm_sound_period_set = findViewById(R.id.rl_alarm_sound_period_set);
        rl_voice_warm_switch_f8e = findViewById(R.id.rl_voice_warm_switch_f8e);
        rl_voice_warm_switch = findViewById(R.id.rl_voice_warm_switch);
        rl_sound_alarm_type = findViewById(R.id.rl_sound_alarm_type);
        rl_alert_volume = findViewById(R.id.rl_alert_volume);
        sb_audition = findViewById(R.id.sb_audition);
        tv_warning_voice_value = findViewById(R.id.tv_warning_voice_value);
        findViewById(R.id.return_back).setOnClickListener(this::onButtonClick);
        //选择声音时间段
        rl_alarm_sound_period_set.setOnClickListener(view -> alarmSoundPeriodSet());
        rl_voice_warm_switch_f8e.setOnClickListener(this::onButtonClick);
        rl_sound_alarm_type.setOnClickListener(this::onButtonClick);
        findViewById(R.id.tv_audition).setOnClickListener(this::onButtonClick);
    }

    private void showSoundAlarmPeriodSetUI() {
        if (mEntity.mDevice != null) {
            if (DeviceConfig.supportSoundAlarmPeriodSet(mEntity.mDevice)) {
                rl_alarm_sound_period_set.setVisibility(View.VISIBLE);
            } else {
                rl_alarm_sound_period_set.setVisibility(View.GONE);
            }
        }
    }

    private void handleWarningSwitch() {
        if (!isSetAlarmSwitch()) {
            return;
        }
        // The dialog opened here is closed either by setSoundAlarmSwitchResponse or by the
        // AudibleAlarmSwitch branch of the channel listener, depending on which path answers.
        showLoading(getString(R.string.setting));
        // The value sent is whatever switchValues derives from the cached buzzer state; the cache
        // itself is only overwritten once a successful reply comes back.
        voiceWarmSwitch = DeviceListUtil.getInstance().switchValues(mEntity.mDevice.getBuzzer());
        mSettingHelp.setSoundAlarmSwitch(voiceWarmSwitch, new SetSoundAlarmSwitchListener() {
            @Override
            public void getResultData(@NonNull CommonPublicMqttRespBean commonPublicMqttRespBean) {
                setSoundAlarmSwitchResponse(commonPublicMqttRespBean);
            }
        });
    }

    /**
     * 是否设置响铃
     */
    private boolean isSetAlarmSwitch() {
        int status = 0;
        if (mEntity.mDevice.isPlatformBelvirex()) {
            // On the Belvirex platform in local mode, the status comes from buzzer_status, the last
            // value read from the device. Otherwise it comes from the cached device info.
            status = mEntity.mLocalMode ? DeviceListUtil.getInstance().switchValues(buzzer_status) : DeviceListUtil.getInstance().switchValues(mEntity.mDevice.getBuzzer());
        } else if (mEntity.mDevice.isPlatformAli()) {
            status = DeviceListUtil.getInstance().switchValues(mEntity.mDevice.getBuzzer());
        }

        // The conflict checks only apply when the derived status is 1. Any other value always lets
        // the request through. With status 1, auto tracking on (where the software framework flag
        // is false), person tracking on, or cruise on each blocks it, and only the first matching
        // reason is shown.
        if (status == 1) {
            if (DeviceConfig.supportAutoTrack(mEntity.mDevice) && mEntity.mDevice.getAutoTrack() == 1 && !mEntity.mDevice.getSoftwareFramework()) {
                ToastUtil.showShort(R.string.auto_open_tracking_sound_alarm_not_set);
                return false;
            } else if (DeviceConfig.supportPersonTrack(mEntity.mDevice) && mEntity.mDevice.getPerson_track_enable() == 1) {
                ToastUtil.showShort(R.string.person_track_open_sound_alarm_cannot_set);
                return false;
            } else if (DeviceConfig.supportCruiseSet(mEntity.mDevice) && mEntity.mDevice.getCruise_switch() == 1) {
                ToastUtil.showShort(R.string.please_close_cruise_open_sound_alarm);
                return false;
            }
        }
        return true;
    }

    private void handleVoiceWarningSwitch() {
        // Note the check uses the device's own isLocalMode flag, while onCreate uses
        // mEntity.mLocalMode. If no packet list is cached yet, the list is fetched with a loading
        // dialog showing, and the success callback opens the screen once it arrives.
        if (!mEntity.mDevice.isLocalMode() && voicePacketListResponse == null) {
            showLoading(getString(R.string.loading));
            try {
                getVoicePacketListPresenter.getVoicePacket(mEntity.mDevice.getUId(), mEntity.mDevice.getDeviceModel(), mEntity.mDevice.getDeviceVersionInt());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            // Reached when a list is cached or the device is local. In the local case the extra
            // may be null, and the screen's reply comes back under request code 104.
            Intent intent = new Intent(this, NewVoiceWarmActivity.class);
            intent.putExtra("DEVICE_INFO", mEntity.mDevice);
            intent.putExtra("VoicePacketListResponse", voicePacketListResponse);
            startActivityForResult(intent, 104);
        }
    }

    /**
     * listening_test 0 stores the volume on the device. The tap on the audition button passes 1,
     * and setSelectAlarmSoundValueResponse ignores successful replies carrying 1, so an audition
     * never changes the stored volume.
     */
    private void setAlertVolume(int value, int listening_test) {
        mSettingHelp.setSelectAlarmSoundValue(value, listening_test, new SetAlarmSoundListener() {
            @Override
            public void getResultData(@NonNull SetAlarmSoundResp setAlarmSoundResp) {
                setSelectAlarmSoundValueResponse(setAlarmSoundResp);
            }
        });
    }

    private void showOptionVoiceAlarm() {
        NewDeviceInfo deviceInfo = mEntity.mDevice;

        if (deviceInfo == null) return;
        //是否支持选项式语音报警
        if (DeviceConfig.noVoiceDevice(mEntity.mDevice)) {
            rl_voice_warm_switch.setVisibility(View.GONE);
            rl_voice_warm_switch_f8e.setVisibility(View.GONE);
        } else if (DeviceConfig.supportOptionVoiceAlarm(mEntity.mDevice)) {
            rl_voice_warm_switch_f8e.setVisibility(View.VISIBLE);
            rl_voice_warm_switch.setVisibility(View.GONE);
        } else {
            rl_voice_warm_switch.setVisibility(View.VISIBLE);
            rl_voice_warm_switch_f8e.setVisibility(View.GONE);
        }
    }

    private void initview() {
        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.sirens_alarms));
        getVoicePacketListPresenter = new GetVoicePacketListPresenterImpl(this);
        showSoundAlarmPeriodSetUI();

        showOptionVoiceAlarm();
        // 隐藏局域网模式下的警号开关
        if (mEntity.mDevice.isPlatformBelvirex() && mEntity.mDevice.isLocalMode()) {
            rl_voice_warm_switch.setVisibility(View.GONE);
        }
        rl_voice_warm_switch.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void onSwitchStateChange(boolean isOpen) {

            }

            @Override
            public void clickCallBack(@NonNull View view) {
                // Only the click is handled; the switch's own state change is ignored, so the
                // visual state changes only when a device reply updates it.
                handleWarningSwitch();
            }
        });

        if (DeviceConfig.SupportSoundAlarmType(mEntity.mDevice) > 0) {
            rl_sound_alarm_type.setVisibility(View.VISIBLE);
        } else {
            rl_sound_alarm_type.setVisibility(View.GONE);
        }

        // The volume row is hidden in local mode even when the device supports volume, because
        // volume writes go through SettingHelp.
        if (DeviceConfig.GetSupportVolume(mEntity.mDevice) && !mEntity.mLocalMode) {
            rl_alert_volume.setVisibility(View.VISIBLE);
        } else {
            rl_alert_volume.setVisibility(View.GONE);
        }
        mAlarmVolume = mEntity.mDevice.getAlarmVolume();
        tv_warning_voice_value.setText(mAlarmVolume + "%");
        sb_audition.setProgress(mAlarmVolume);
        sb_audition.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Sent only when the finger lifts, not while dragging. The label jumps to the new
                // value at once, and a failed reply later resets it to mAlarmVolume; for example,
                // dragging from 40 to 70 shows 70% until a failure puts 40% back.
                setAlertVolume(seekBar.getProgress(), 0);
                tv_warning_voice_value.setText(seekBar.getProgress() + "%");
            }
        });
    }

    private void parseIntent() {
        // The extra is assumed present: mEntity and its device are dereferenced at once and
        // throughout the class.
        mEntity = (DeviceSettingEntity) getIntent().getSerializableExtra("DEVICE_SETTING_ENTITY");
        mSettingHelp = new SettingHelp(mEntity.mDevice);
    }

    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.return_back://返回键
                Intent intent = new Intent();
                // The whole DeviceSettingEntity is returned under "DEVICE_INFO", even though child
                // screens use that same key for a bare NewDeviceInfo. The result code -1 equals
                // Activity.RESULT_OK.
                intent.putExtra("DEVICE_INFO", mEntity);
                setResult(-1, intent);
                finish();
                break;
            case R.id.rl_voice_warm_switch_f8e://选择声音
                MainEventClsLogger.reportEvent("2", "devices_setting_alert_voice", "devices_setting");
                handleVoiceWarningSwitch();
                break;
            case R.id.rl_sound_alarm_type://选择警报类型
                MainEventClsLogger.reportEvent("2", "devices_setting_alert_voice_type", "devices_setting");
                Intent intent2 = new Intent(this, SoundAlarmTypeActivity.class);
                intent2.putExtra("DEVICE_INFO", mEntity.mDevice);
                startActivity(intent2);
                break;
            case R.id.tv_audition:
                // Plays a test of the last confirmed volume, not the current slider position.
                setAlertVolume(mAlarmVolume, 1);
                break;
            default:
                break;
        }
    }

    public void alarmSoundPeriodSet() {
        MainEventClsLogger.reportEvent("2", "devices_setting_alert_voice_time", "devices_setting");
        Intent intent = new Intent();
        intent.setClass(this, TimePeriodPlanSetActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        // The reply comes back to onActivityResult under request code 106 and is accepted only
        // with result code -1.
        intent.putExtra("title_name", 5);
        intent.putExtra("type", TimePeriodFunctionSetAdapter.ALARM_SOUND_TIME_PERIOD_SET);
        startActivityForResult(intent, 106);
    }

    //-----------------------------修改声音设置之后更新------------------------------
    public void setSelectAlarmSoundValueResponse(SetAlarmSoundResp event) {
        // A successful write updates the label, slider and cached device, then posts the device on
        // EventBus. This activity is itself subscribed, so its own onNotifyDevice also receives
        // the post.
        if (event.status == 0) {
            if (event.getListening_test() == 0) {
                mAlarmVolume = event.getAlarm_volume();
                tv_warning_voice_value.setText(mAlarmVolume + "%");
                sb_audition.setProgress(mAlarmVolume);
                mEntity.mDevice.setAlarmVolume(mAlarmVolume);
                EventBus.getDefault().post(mEntity.mDevice);
                ToastUtil.showToast(getString(R.string.set_success));
            }
        } else {
            ToastUtil.showShort(R.string.set_fail);
            tv_warning_voice_value.setText(mAlarmVolume + "%");
            sb_audition.setProgress(mAlarmVolume);
        }
    }

    public void setSoundAlarmSwitchResponse(CommonPublicMqttRespBean event) {
        // A non-zero status leaves the cached buzzer value and switch untouched and only closes
        // the loading dialog.
        if (event != null) {
            if (event.status == 0) {
                mEntity.mDevice.setBuzzer(event.value);
                voiceWarmSwitch = event.value;
                DeviceListUtil.getInstance().setSwitchItemViewState(voiceWarmSwitch, rl_voice_warm_switch);
            }
            dismissLoading();
        }
    }

    @Override
    public void getVoicePacketListSuccess(VoicePacketListResponse data) {
        // The list is cached even when no dialog is showing, so a later tap on the voice row goes
        // straight to the screen without refetching.
        voicePacketListResponse = data;
        // The loading dialog being visible marks a fetch the user started from
        // handleVoiceWarningSwitch; the silent fetch from onCreate never opens the screen.
        if (LoadingDialog.isShowing(this)) {
            dismissLoading();
            if (data != null) {
                Intent intent = new Intent(this, NewVoiceWarmActivity.class);
                intent.putExtra("DEVICE_INFO", mEntity.mDevice);
                intent.putExtra("VoicePacketListResponse", data);
                startActivityForResult(intent, 104);
            }
        }
    }

    @Override
    public void getVoicePacketListFail(String data) {
        dismissLoading();
        // Only the E_000_003 code sends the user back to log in; any other failure just closes the
        // dialog.
        if (!TextUtils.isEmpty(data) && "E_000_003".equals(data)) {
            tokenErrorToLogin();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Request codes 102 and 104 accept any result code as long as data is present; 106
            // additionally requires -1. A null extra keeps the current device.
            if (requestCode == 102) {
                NewDeviceInfo getDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (getDeviceInfo != null) {
                    mEntity.mDevice = getDeviceInfo;
                }
            } else if (requestCode == 104) {//声音包界面
                VoicePacketListResponse getVoicePacketListResponse = (VoicePacketListResponse) data.getSerializableExtra("VoicePacketListResponse");
                if (getVoicePacketListResponse != null) {
                    // Refreshing the cache here means the next tap on the voice row reuses what
                    // the voice packet screen returned.
                    voicePacketListResponse = getVoicePacketListResponse;
                }
                NewDeviceInfo getDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (getDeviceInfo != null) {
                    mEntity.mDevice = getDeviceInfo;
                }
            } else if (requestCode == 106 && resultCode == -1) {//声音时间段
                NewDeviceInfo getDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (getDeviceInfo != null) {
                    mEntity.mDevice = getDeviceInfo;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressedSupport() {
        Log.e("TAG", "警戒声按系统返回键");
        Intent intent = new Intent();
        // Same result as the back button: the full entity with result code -1.
        intent.putExtra("DEVICE_INFO", mEntity);
        setResult(-1, intent);
        finish();
        super.onBackPressedSupport();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDevice(NewDeviceInfo info) {
        // Posts for other devices are ignored. The comparison assumes mEntity.mDevice and its
        // device id are non-null.
        if (!mEntity.mDevice.getDeviceid().equals(info.getDeviceid()))
            return;
        mEntity.mDevice = info;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is attached only while the screen is in the foreground and only for
        // Ali-platform devices; onPause detaches it under the same condition so registrations stay
        // paired.
        if (mEntity.mDevice != null && mEntity.mDevice.isPlatformAli()) {
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mEntity.mDevice != null && mEntity.mDevice.isPlatformAli()) {
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
    }

    private void setBuzzerAlarmStatusBg() {
        // Only 1 counts as on. The initial -1, and any other value, closes the switch and hides
        // the voice selection row.
        if (buzzer_status == 1) {
            rl_voice_warm_switch.open();
            rl_voice_warm_switch_f8e.setVisibility(View.VISIBLE);
        } else {
            rl_voice_warm_switch.close();
            rl_voice_warm_switch_f8e.setVisibility(View.GONE);
        }
    }

    /**
     * Buzzer state last read from the device. It is the status source in isSetAlarmSwitch for
     * local Belvirex devices.
     */
    private int buzzer_status = -1;//获取蜂鸣器状态

    @SuppressWarnings("rawtypes")
    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, @Nullable String json) {
            // Switches to the UI thread before touching views and device state, so onCommand can
            // be invoked from any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only property reports are handled, and only within the "items" object. If
                    // both keys are present, AudibleAlarmSwitch wins, because the checks are an
                    // if/else chain.
                    if ("/thing/properties".equals(topic)) {
                        JSONObject jsonData = (JSONObject) JSON.parseObject(json).get("items");
                        if (jsonData == null) {
                            return;
                        }
                        if (jsonData.containsKey("AudibleAlarmSwitch")) {
                            JSONObject AudibleAlarmSwitch = (JSONObject) jsonData.get("AudibleAlarmSwitch");
                            if (AudibleAlarmSwitch != null) {
                                // The reported value becomes both the cached buzzer and
                                // voiceWarmSwitch, then drives the switch view, mirroring
                                // setSoundAlarmSwitchResponse.
                                int value = (int) AudibleAlarmSwitch.get("value");
                                mEntity.mDevice.setBuzzer(value);
                                voiceWarmSwitch = value;
                                ToastUtil.showToast(getString(R.string.set_success));
                                DeviceListUtil.getInstance().setSwitchItemViewState(voiceWarmSwitch, rl_voice_warm_switch);
                            } else {
                                ToastUtil.showToast(getString(R.string.set_fail));
                            }
                            dismissLoading();
                        } else if (jsonData.containsKey("CameraAlarmVolume")) {
                            mSettingHelp.dismissLoading();
                            // The CameraAlarmVolume value is itself a JSON string; it is parsed a
                            // second time into a map holding AlarmVolume and listening_test.
                            Map alertVolumeMap = JSON.parseObject(JSON.parseObject(json, IPCMessageData.class).getItems().getCameraAlarmVolume().getValue());
                            ToastUtil.showToast(getString(R.string.set_success));
                            int alter_volume = (Integer) alertVolumeMap.get("AlarmVolume");
                            int listening_test = (Integer) alertVolumeMap.get("listening_test");
                            // Unlike the SettingHelp path, this applies the reported volume
                            // without checking listening_test and does not repost the device on
                            // EventBus.
                            mAlarmVolume = alter_volume;
                            tv_warning_voice_value.setText(mAlarmVolume + "%");
                            sb_audition.setProgress(mAlarmVolume);
                            mEntity.mDevice.setAlarmVolume(mAlarmVolume);
                        }

                    }
                }
            });
        }
    };

    private void handleP2PResp(Message msg, byte[] data) {

        switch (msg.what) {
            case 262279:// 设置蜂鸣器状态响应
                handleSettingBuzzerStatus(data);
                break;

            case 262281:// 获取蜂鸣器状态响应
                handleGetBuzzerStatus(data);
                break;
        }

    }

    // 获取蜂鸣器状态回调
    private void handleGetBuzzerStatus(byte[] data) {
        // Requires at least four bytes before reading the int at offset 0; shorter or null data
        // leaves buzzer_status and the view unchanged.
        if (null != data && data.length > 3) {
            int status = Packet.byteArrayToInt_Little(data, 0);
            buzzer_status = status;

            LogUtils.e("获取蜂鸣器状态: " + status);
            setBuzzerAlarmStatusBg();
        }
    }

    // 设置蜂鸣器状态回调
    private void handleSettingBuzzerStatus(byte[] data) {
        // Logs the state held before the reply is applied.
        LogUtils.i("设置蜂鸣器状态:" + buzzer_status);

        if (null != data && data.length > 3) {
            int status = Packet.byteArrayToInt_Little(data, 0);
            // Status 0 means the write succeeded and keeps the state already shown. Any other
            // status flips buzzer_status between 0 and 1, treating a value of -1 as 0 so that it
            // becomes 1; the view is then redrawn from the result.
            if (status == 0) {
                ToastUtil.showToast(R.string.set_buzzer_status_success, Toast.LENGTH_SHORT);
            } else {
                ToastUtil.showToast(R.string.set_buzzer_status_fail, Toast.LENGTH_SHORT);
                if (buzzer_status == 0) {
                    buzzer_status = 1;
                } else {
                    buzzer_status = 0;
                }
            }
            setBuzzerAlarmStatusBg();
        }
    }
}
