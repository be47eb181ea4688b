/*
 * Shows and edits a door lock's detection and alarm settings. The device is read from the
 * "DEVICE_INFO" intent extra, and its values seed the local fields that drive every label and
 * switch. Lock-side changes (record mode and duration, detection duration, the three push
 * switches) go through mSettingHelp. The app message push switch goes through settingViewModel.
 * Each successful response updates the local fields, mInfo and the UI, then posts mInfo on
 * EventBus. onStart refetches the server-side settings into deviceSettingInfo, which the push
 * frequency and period entries need, and finish hands the latest mInfo back to the caller.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.belvirex.androidmysdk.setting.bean.doorlock.LockDoorRecordModeResp;
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockPushSwitchResp;
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockSensitivityResp;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.view.CheckItemView;
import com.belvirex.lib_common_ui.view.EnterItemView;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.lib_common_ui.view.SwitchViewCallBack;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.view.setting.SettingViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.lock.dialog.LockAlarmTimeSetDialog;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockPowerTipDialogUtil;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceSettingResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockDetectionAlarmSettingsActivity extends LockBaseActivity {
    private String TAG = "LockDetectionAlarm";

    private SettingViewModel settingViewModel;
    private NewDeviceInfo mInfo;
    private EnterItemView mDetectionDurationLL;
    /**
     * Detection duration choices in seconds (5, 10, 15), filled in initData and offered by
     * showDetDialog.
     */
    private List<Integer> mRDetList;
    /**
     * Record duration choices in seconds (10, 15, 20), offered by showRecordDialog.
     */
    private List<Integer> mRecordList;
    private EnterItemView mRecordDurationLL;
    private CheckItemView mRecordModeLL;
    private EnterItemView mDetectionSensitivityLL;
    private CheckItemView mCaptureModeLL;
    private EnterItemView mPushFrequencyLL ;
    private EnterItemView mPushPeriodLL;
    private SwitchItemView mAlarmLL;
    private SwitchItemView mOpenDoorLL;
    private SwitchItemView mRemandLL;
    private EnterItemView mPushTypeLL;

    private LockAlarmTimeSetDialog mRecordDialog;
    private LockAlarmTimeSetDialog mDetDialog;

    /**
     * Local copies of the lock values. onCreate overwrites these defaults from mInfo, and success
     * responses overwrite them again, so they track the last confirmed state.
     */
    private int detect_duration = 10;
    private int detect_sensitivity = 2;
    /**
     * 0 means capture mode is checked and 1 means record mode is checked. The initial -1 checks
     * neither until onCreate copies the device value.
     */
    private int recordType = -1;
    private int recordDuration = 10;
    private int openDoorSwitch = 0;
    private int alarmSwitch = 0;
    private int remindSwitch = 0;

    /**
     * Reset to true on each creation and set to false once the user confirms the low-power dialog,
     * after which powerTip only shows a toast.
     */
    private boolean showLowPowerDialog ;//是否可以显示低功耗点击弹框
    /**
     * Null until the first onStart query returns data with properties. Until then the push
     * frequency and period entries ignore clicks and the app push switch does nothing.
     */
    private DeviceSettingResponse.DataBean deviceSettingInfo;

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_detection_alarm_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onStart uses this view model, so it must exist before any lifecycle callback after
        // onCreate.
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        super.onCreate(savedInstanceState);
        showLowPowerDialog = true;
        mInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        // Without device info the activity finishes at once. Android then goes to onDestroy
        // without calling onStart, so onStart never dereferences a null mInfo.
        if (mInfo != null) {
            detect_duration = mInfo.getDetect_duration();
            detect_sensitivity = mInfo.getDetect_sensitivity();
            recordType = mInfo.getDl_record_type();
            recordDuration = mInfo.getDl_record_duration();
            openDoorSwitch = mInfo.getDl_opendoor_switch();
            alarmSwitch = mInfo.getDl_alarm_switch();
            remindSwitch = mInfo.getDl_remind_switch();
            mSettingHelp = new SettingHelp(mInfo);
            // initView must run before initData, because the initData UI setters write into the
            // views that initView looks up.
            initView();
            initData();
        } else {
            finish();
        }
    }

    private SwitchItemView switchViewAppPush;
    private View appMsgLayout;

    private void initData() {
        mRecordList = new ArrayList<>();
        mRDetList = new ArrayList<>();
        mRecordList.add(10);
        mRecordList.add(15);
        mRecordList.add(20);
        mRDetList.add(5);
        mRDetList.add(10);
        mRDetList.add(15);

        setPushSwitchUI();

        setRecordModeUI();

        setDetSensitivityUI();

        setDetectDurationUI();

    }

    /**
     * Called from initView after all item views are looked up, since every listener here is
     * attached to one of those fields.
     */
    private void initOnClick(){
        switchViewAppPush.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View view) {
                operateAppPushSwitch();
            }

            @Override
            public void onSwitchStateChange(boolean isOpen) {
                // Only the layout's visibility follows the switch here. The stored push state
                // changes in operateAppPushSwitch after the server confirms it.
                if (isOpen){
                    appMsgLayout.setVisibility(View.VISIBLE);
                }else {
                    appMsgLayout.setVisibility(View.GONE);
                }
            }
        });

        mPushFrequencyLL.setOnClickListener(v -> {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(getString(R.string.no_network_click));
                return;
            }

            // powerTip returns true in low-power mode, which blocks the action after showing a
            // dialog or a toast.
            if(powerTip()){
                return;
            }

            if (deviceSettingInfo == null) return;

            IntentUtil.enterPushAlarmFrequencyActivity(LockDetectionAlarmSettingsActivity.this, mInfo, deviceSettingInfo);
        });

        mPushPeriodLL.setOnClickListener(v -> {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(getString(R.string.no_network_click));
                return;
            }

            if(powerTip()){
                return;
            }

            if (deviceSettingInfo == null) return;

            IntentUtil.enterTimePeriodPlanSetActivity(LockDetectionAlarmSettingsActivity.this, mInfo, deviceSettingInfo);
        });

        mRecordDurationLL.setOnClickListener(v -> showRecordDialog());

        mCaptureModeLL.setOnClickListener(v -> {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(getString(R.string.no_network_click));
                return;
            }
            // Already in capture mode, so no request is sent. The current record duration goes
            // along unchanged with the new mode.
            if (recordType == 0) {
                return;
            }

            setLockDoorRecordMode(0, recordDuration);
        });

        mRecordModeLL.setOnClickListener(v -> {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(getString(R.string.no_network_click));
                return;
            }
            if (recordType == 1) {
                return;
            }

            setLockDoorRecordMode(1, recordDuration);
        });

        mDetectionSensitivityLL.setOnClickListener(v -> {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(getString(R.string.no_network_click));
                return;
            }
            IntentUtil.enterNewMotionDetectSenseActivity(LockDetectionAlarmSettingsActivity.this, mInfo);
        });

        mDetectionDurationLL.setOnClickListener(v -> showDetDialog());

        //推送类型
        mPushTypeLL.setOnClickListener(v -> {
            if(powerTip()){
                return;
            }
            IntentUtil.enterLockPushTypeActivity(this, mInfo, deviceSettingInfo);
        });


    }

    private void initView() {
        switchViewAppPush = findViewById(R.id.switch_view_app_push);
        appMsgLayout = findViewById(R.id.ll_app_msg_push);

        findViewById(R.id.return_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.lock_detection_alarm_settings_title));

        mPushFrequencyLL = (EnterItemView) findViewById(R.id.rl_push_frequency);
        mPushPeriodLL = (EnterItemView) findViewById(R.id.rl_push_time_period);
        mAlarmLL = findViewById(R.id.v_alarm_type);
        mOpenDoorLL = findViewById(R.id.v_open_door_type);
        mRemandLL = findViewById(R.id.v_remand_type);
        mPushTypeLL = findViewById(R.id.ll_push_type);
        mCaptureModeLL = findViewById(R.id.rl_capture_mode);
        mRecordModeLL = findViewById(R.id.rl_record_mode);
        mRecordDurationLL = findViewById(R.id.rl_record_duration);
        mDetectionSensitivityLL = findViewById(R.id.rl_detection_sensitivity);
        mDetectionDurationLL = findViewById(R.id.rl_detection_duration);

        initOnClick();

        mOpenDoorLL.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View view) {
                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showToast(getString(R.string.no_network_click));
                    return;
                }
                // Only the open-door value is replaced by the value switchValues derives. The
                // other two switches are resent at their current values, because setLockPushSwitch
                // always sends all three.
                int opendoor = DeviceListUtil.getInstance().switchValues(openDoorSwitch);
                setLockPushSwitch(remindSwitch, alarmSwitch, opendoor);
            }

            @Override
            public void onSwitchStateChange(boolean isOpen) {

            }
        });
        mAlarmLL.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View view) {
                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showToast(getString(R.string.no_network_click));
                    return;
                }
                int alarm = DeviceListUtil.getInstance().switchValues(alarmSwitch);
                setLockPushSwitch(remindSwitch, alarm, openDoorSwitch);
            }

            @Override
            public void onSwitchStateChange(boolean isOpen) {

            }
        });

        mRemandLL.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View view) {
                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showToast(getString(R.string.no_network_click));
                    return;
                }
                int remind = DeviceListUtil.getInstance().switchValues(remindSwitch);
                setLockPushSwitch(remind, alarmSwitch, openDoorSwitch);
            }

            @Override
            public void onSwitchStateChange(boolean isOpen) {

            }
        });
    }

    private void setPushSwitchUI(){
        // Devices that support subdivided push types hide the three separate switches and show the
        // push type entry instead. Otherwise the switches show, each on when its value is exactly
        // 1.
        boolean supportDlSubdividePushType = mInfo.supportDlSubdividePushType();
        if(supportDlSubdividePushType){
            mAlarmLL.setVisibility(View.GONE);
            mOpenDoorLL.setVisibility(View.GONE);
            mRemandLL.setVisibility(View.GONE);
            mPushTypeLL.setVisibility(View.VISIBLE);
        }else {
            mAlarmLL.setVisibility(View.VISIBLE);
            mOpenDoorLL.setVisibility(View.VISIBLE);
            mRemandLL.setVisibility(View.VISIBLE);
            mPushTypeLL.setVisibility(View.GONE);

            mOpenDoorLL.setIsOpen(openDoorSwitch == 1);
            mAlarmLL.setIsOpen(alarmSwitch == 1);
            mRemandLL.setIsOpen(remindSwitch == 1);
        }
    }

    /**
     * 低功耗门锁点击提示
     */
    private boolean powerTip(){
        // In low-power mode the device owner (selfDevice) sees the dialog until confirming it
        // once. Anyone else, or the owner after confirming, gets a toast. Both paths return true.
        if(mInfo.isLockLowPowerMode()){
            if(mInfo.selfDevice() && showLowPowerDialog){
                LockPowerTipDialogUtil.showLowPowerClickDiaglog(this, mInfo, new NormalDialog.OnButtonOkListener() {
                    @Override
                    public void onClick() {
                        showLowPowerDialog = false;
                    }
                });
            }else {
                ToastUtil.showToast(getString(R.string.lock_low_power_mode));
            }
            return true;
        }
        return false;
    }

    private void setRecordModeUI() {
        // Capture mode greys out the record duration entry and its arrow, since showRecordDialog
        // refuses to open then. Record mode restores normal colours.
        if (recordType == 0) {
            mCaptureModeLL.check();
            mRecordModeLL.unCheck();
            mRecordDurationLL.setTitleTextColor(ResUtils.getColor(R.color.color_CCCCCC));
            ((TextView) mRecordDurationLL.findViewById(R.id.tv_enter)).setTextColor(ResUtils.getColor(R.color.color_CCCCCC));
            mRecordDurationLL.setEnterDrawableEnd(ResUtils.getDrawable(R.mipmap.lock_gray_arrow), CommonUtil.dp2px(6.0F), CommonUtil.dp2px(12.0F));
        } else if (recordType == 1) {
            mCaptureModeLL.unCheck();
            mRecordModeLL.check();
            mRecordDurationLL.setTitleTextColor(ResUtils.getColor(R.color.default_text_color));
            ((TextView) mRecordDurationLL.findViewById(R.id.tv_enter)).setTextColor(ResUtils.getColor(R.color.four_text_color_99));
            mRecordDurationLL.setEnterDrawableEnd(ResUtils.getDrawable(R.drawable.device_set_right_arrow), CommonUtil.dp2px(6.0F), CommonUtil.dp2px(12.0F));
        }

        // The duration label is set in every case, for example 15 plus the seconds unit.
        mRecordDurationLL.setRightArrowText(recordDuration + getString(R.string.lock_second_unit));

    }

    private void setDetSensitivityUI() {
        // Both 0 and 2 read as medium. Any other value, such as -1 from a missing result extra,
        // leaves the previous label in place.
        if (detect_sensitivity == 1) {
            mDetectionSensitivityLL.setRightArrowText(getString(R.string.low));
        } else if (detect_sensitivity == 2 || detect_sensitivity == 0) {
            mDetectionSensitivityLL.setRightArrowText(getString(R.string.medium));
        } else if (detect_sensitivity == 3) {
            mDetectionSensitivityLL.setRightArrowText(getString(R.string.high));
        }
    }

    private void setDetectDurationUI() {
        mDetectionDurationLL.setRightArrowText(detect_duration + getString(R.string.lock_second_unit));
    }

    private void setPushFrequency() {
        // Needs the settings fetched in onStart. Without them neither the switch nor the label is
        // touched.
        if (deviceSettingInfo == null || deviceSettingInfo.getWarnMsgPushSetting() == null) return;
        DeviceListUtil.getInstance().setSwitchItemViewState(deviceSettingInfo.getWarnMsgPushSetting().getPushEnable(), switchViewAppPush);

        int pushFrequency = deviceSettingInfo.getWarnMsgPushSetting().getMsgPushRate();
        // -1 reads as "always" and 60 as one hour. Any other rate is shown in minutes, for example
        // 30 becomes 30 plus the minutes unit.
        if (pushFrequency == -1) {
            mPushFrequencyLL.setRightArrowText(getString(R.string.always));
        } else if (pushFrequency == 60) {
            mPushFrequencyLL.setRightArrowText(getString(R.string.push_1_hour));
        } else {
            mPushFrequencyLL.setRightArrowText(pushFrequency + getString(R.string.lock_minutes_unit));
        }
    }

    private void operateAppPushSwitch() {
        if(deviceSettingInfo == null || deviceSettingInfo.getWarnMsgPushSetting() == null) return;
        showLoading(ResUtils.getString(R.string.setting));
        // (pushEnable + 1) % 2 requests the opposite state, so 0 becomes 1 and 1 becomes 0. All
        // the other push fields are resent unchanged.
        settingViewModel.setWarnMsgPutInfo(mInfo.getDeviceid(),
                (deviceSettingInfo.getWarnMsgPushSetting().getPushEnable()+1) %2,
                deviceSettingInfo.getWarnMsgPushSetting().getMsgPushRate(),
                deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek1(),
                deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek2(),
                deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek3(),
                deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek4(),
                deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek5(),
                deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek6(),
                deviceSettingInfo.getWarnMsgPushSetting().getMsgPushWeek7()).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                dismissLoading();
                if(aBoolean){
                    DeviceSettingResponse.DataBean.WarnMsgPushSettingDTO warnMsgPushSetting = deviceSettingInfo.getWarnMsgPushSetting();
                    if(warnMsgPushSetting != null){
                        // The cached value is flipped the same way only after success, so the
                        // switch shows the confirmed state. On failure it keeps the old one.
                        warnMsgPushSetting.setPushEnable((warnMsgPushSetting.getPushEnable()+1) %2);
                        DeviceListUtil.getInstance().setSwitchItemViewState(warnMsgPushSetting.getPushEnable(), switchViewAppPush);
                    }
                    ToastUtil.showToast(ResUtils.getString(R.string.set_success));
                }else {
                    ToastUtil.showToast(ResUtils.getString(R.string.set_fail));
                }
            }
        });
    }

    /**
     * Every record mode or duration change goes through here, and the result always comes back to
     * lockDoorRecordModeResponse.
     */
    private void setLockDoorRecordMode(int recordType, int recordDuration) {
        mSettingHelp
                .setLockDoorRecordMode(recordType, recordDuration, this::lockDoorRecordModeResponse);
    }

    /**
     * Status 0 means success. A null event or any other status is ignored without a message,
     * leaving the fields and UI unchanged.
     */
    public void setDetectionSensitivityLockResponse(SetLockSensitivityResp event) {
        if (event != null) {
            if (event.status == 0) {
                detect_duration = event.getDetect_duration();
                detect_sensitivity = event.getDetect_sensitivity();
                mInfo.setDetect_duration(detect_duration);
                mInfo.setDetect_sensitivity(detect_sensitivity);
                // Only the duration label is refreshed here, because this path is reached from the
                // detection duration dialog.
                setDetectDurationUI();
                ToastUtil.showToast(getString(R.string.set_success));
                // Posting mInfo lets other screens showing this device pick up the new values.
                EventBus.getDefault().post(mInfo);
            }
        }
    }

    /**
     * On success the returned mode and duration replace the local copies, and setRecordModeUI
     * redraws both check items and the duration entry.
     */
    public void lockDoorRecordModeResponse(LockDoorRecordModeResp event) {
        if (event != null) {
            if (event.status == 0) {
                recordType = event.getDl_record_type();
                recordDuration = event.getDl_record_duration();
                mInfo.setDl_record_type(recordType);
                mInfo.setDl_record_duration(recordDuration);
                setRecordModeUI();
                ToastUtil.showToast(getString(R.string.set_success));
                EventBus.getDefault().post(mInfo);
            }
        }
    }

    private void showRecordDialog() {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.no_network_click));
            return;
        }
        // The duration cannot be changed in capture mode.
        if (recordType == 0) {
            return;
        }
        // Stops a second dialog from opening while one is already showing.
        if (mRecordDialog != null && mRecordDialog.isShowing()) {
            return;
        }
        mRecordDialog = new LockAlarmTimeSetDialog(this, recordDuration, getString(R.string.lock_choose_record_duration), mRecordList, duration -> {
            // Picking the current duration sends nothing. Otherwise the current mode is resent
            // with the new duration.
            if (recordDuration == duration) return;
            setLockDoorRecordMode(recordType, duration);
        });
        mRecordDialog.show();
    }

    private void showDetDialog() {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.no_network_click));
            return;
        }
        if (mDetDialog != null && mDetDialog.isShowing()) {
            return;
        }

        // The chosen duration is sent along with the current sensitivity, so only the duration
        // changes on the lock.
        mDetDialog = new LockAlarmTimeSetDialog(this,
                detect_duration,
                getString(R.string.lock_choose_detection_duration),
                mRDetList,
                detectDuration -> mSettingHelp.setDetectionSensitivityLock(
                        detect_sensitivity,
                        detectDuration,
                        this::setDetectionSensitivityLockResponse));
        mDetDialog.show();
    }

    @Override
    public void finish() {
        // Every exit, including the back button and the failed start in onCreate, returns mInfo as
        // the result so the caller gets the values changed here.
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mInfo);
        this.setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * 门锁推送开关设置 设定当前设备是一键呼叫/状态上报/门锁报警推送
     */
    private void setLockPushSwitch(int dl_remind_switch, int dl_alarm_switch, int dl_opendoor_switch) {

        // All three switch values travel together, and the response replaces all three local
        // copies.
        mSettingHelp.setLockPushSwitch(
                dl_remind_switch,
                dl_alarm_switch,
                dl_opendoor_switch,
                this::setLockPushSwitchResponse
        );
    }

    public void setLockPushSwitchResponse(SetLockPushSwitchResp event) {
        if (event != null) {
            if (event.status == 0) {
                // Status 0 means success. The returned values, not the requested ones, become the
                // new state, and setPushSwitchUI redraws the switches from them.
                openDoorSwitch = event.getDl_opendoor_switch();
                alarmSwitch = event.getDl_alarm_switch();
                remindSwitch = event.getDl_remind_switch();
                mInfo.setDl_opendoor_switch(openDoorSwitch);
                mInfo.setDl_alarm_switch(alarmSwitch);
                mInfo.setDl_remind_switch(remindSwitch);
                setPushSwitchUI();
                ToastUtil.showToast(getString(R.string.set_success));
                EventBus.getDefault().post(mInfo);
            }
        }
    }

    private static final int REQUEST_DETECTION_SENSITIVITY = 123;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored. Codes 102, 113 and 115 always replace mInfo, while 103
        // replaces it only when the result is RESULT_OK.
        if (data != null) {
            switch (requestCode) {
                case 102:
                case 113:
                case 115:
                    mInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                    break;
                case REQUEST_DETECTION_SENSITIVITY:
                    // The sensitivity screen returns its value in "lock-detection". When that
                    // extra is missing the default -1 is stored, and setDetSensitivityUI keeps the
                    // old label.
                    detect_sensitivity = data.getIntExtra("lock-detection", -1);
                    mInfo.setDetect_sensitivity(detect_sensitivity);
                    Log.i(TAG, "detect_sensitivity=" + detect_sensitivity);
                    setDetSensitivityUI();
                    break;
                case 103:
                    if(resultCode == RESULT_OK){
                        mInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including each return from a sub-screen, so values changed there
        // are fetched again. The loading indicator stays until the observer fires.
        showLoading(ResUtils.getString(R.string.loading));
        settingViewModel.queryDeviceSettings(mInfo.getDeviceid())
                .observe(this, new Observer<DeviceSettingResponse.DataBean>() {
                    @Override
                    public void onChanged(DeviceSettingResponse.DataBean data) {
                        dismissLoading();
                        // On empty data the earlier deviceSettingInfo is kept, which is null on
                        // the first start.
                        if(data == null || data.getProperties() == null) return;

                        deviceSettingInfo = data;

                        DeviceSettingResponse.DataBean.PropertiesBean properties = data.getProperties();
                        // The recording-interval flag is decided on the app side from mInfo and
                        // written as "Y" or "N" before the properties are converted.
                        if (DeviceConfig.GetSupportRecordingIntervalSetting(mInfo)) {
                            properties.setSupport_recording_interval("Y");
                        } else {
                            properties.setSupport_recording_interval("N");
                        }

                        BelvirexDeviceProperties propertiesBean = new BelvirexDeviceProperties();
                        // Properties are converted into a fresh BelvirexDeviceProperties, replacing
                        // whatever mInfo held before.
                        mInfo.getBelvirexInfo().setProperties(MainPageHelper.tranBelvirexDeviceProperties(propertiesBean, properties));

                        DeviceSettingResponse.DataBean.MifiInfoBean mifiInfo = data.getMifiInfo();
                        mInfo.setMifiInfo(MainPageHelper.tranMiFiInfo(mifiInfo));

                        // Called last, because it reads the deviceSettingInfo just assigned above.
                        setPushFrequency();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDevice(NewDeviceInfo info) {
        // Events for other devices are ignored, since the ids must match.
        if (!mInfo.getDeviceid().equals(info.getDeviceid())) return;
        mInfo = info;
        // settings may not have been loaded yet
        if (deviceSettingInfo != null) {
            // onStart only stores data whose properties are non-null, so getProperties can be
            // called here. This copies the subdivide push type into the cached settings that the
            // push type screen receives.
            deviceSettingInfo.getProperties().setDl_subdivide_push_type(mInfo.getDlSubdividePushType());
        }
    }
}
