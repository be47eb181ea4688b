/*
 * Lets the user turn each of seven lock push-notification categories on or off, all held together
 * in one integer push-type value taken from the device info. On start, views are bound first, then
 * the intent data is read and every switch is drawn from that value. A tap checks the network and
 * a fast-click guard, folds the tapped row's new state into the current value, and sends it
 * through SettingViewModel. The value the server returns replaces the local one and is sent on
 * through SettingHelp when the server asks for a report command. It is then copied into the device
 * info and MainPageHelper, and the device info is posted on EventBus.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.doorlock.LockMessagePushTypeEnum;
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockPushTypeResp;
import com.belvirex.androidmysdk.util.SettingUtils;
import com.belvirex.basic.util.Check;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.lib_common_ui.view.SwitchViewCallBack;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.enums.LockPushTypeEnum;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.view.setting.SettingViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceSettingResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.SetWarnMsgSwitchResponse;

import org.greenrobot.eventbus.EventBus;

public class LockPushTypeActivity extends LockBaseActivity {

    private final String TAG = "LockPushTypeActivity";
    private NewDeviceInfo mDeviceInfo;
    private SettingHelp mSettingHelp;
    private ImageView ivBack;
    private TextView tvTitle;

    /**
     * Seven rows, one per push category; each has a matching int field below holding its last
     * drawn state.
     */
    private SwitchItemView mOpenDoorView, mLingView;
    private SwitchItemView mStayView, mChildView;
    private SwitchItemView mPackView, mPickProofView, mSystemView;

    /**
     * Per-row switch states, recomputed by setPushSwitchUI from the combined value; the click
     * handlers read them to work out the state to request.
     */
    private int openDoorSwitch = 0;
    private int lingSwitch = 0;
    private int staySwitch = 0;
    private int childSwitch = 0;
    private int packSwitch = 0;
    private int pickProofSwitch = 0;
    private int systemSwitch = 0;
    /**
     * Combined push-type value for all rows: seeded from the device info in initData and replaced
     * by the server's answer after every successful change.
     */
    private int dl_subdivide_push_type = 0;
    /**
     * Holds the requested value when the server asks for a report command; within this class it is
     * only written and logged.
     */
    private int click_dl_subdivide_push_type = 0;


    /**
     * Setting bean parsed from the intent's JSON; its properties receive the new push-type value
     * after each successful change.
     */
    private DeviceSettingResponse.DataBean deviceSettingInfo;

    private SettingViewModel settingViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        super.onCreate(savedInstanceState);
        // Views must be bound before initData, because initData draws the switches through
        // setPushSwitchUI.
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_push_type;
    }

    /**
     * Turns the 0/1 switch value into a boolean, where only 1 counts as on, so 0 or any other
     * number means off. SettingUtils then merges that state for the given alarm type into the
     * current combined value, giving the full value to send.
     */
    private int alarmTypeTranValue(int alarmType, int switchValue) {
        return SettingUtils.INSTANCE.alarmTypeTran(dl_subdivide_push_type, alarmType, switchValue == 1);
    }

    private void initData() {
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        String deviceSettingInfoJson = getIntent().getStringExtra("deviceSettingInfo");
        // The JSON is parsed only when present; with no JSON the bean stays null and the screen
        // closes below.
        if (Check.isNotEmpty(deviceSettingInfoJson)) {
            deviceSettingInfo = new Gson().fromJson(deviceSettingInfoJson, DeviceSettingResponse.DataBean.class);
        }
        // Both objects are needed: the device info supplies the starting value and the bean is
        // updated on success, so if either is missing the screen finishes.
        if (mDeviceInfo != null && deviceSettingInfo != null) {
            mSettingHelp = new SettingHelp(mDeviceInfo, false);
            dl_subdivide_push_type = mDeviceInfo.getDlSubdividePushType();
            LogUtils.d(TAG, "init dl_subdivide_push_type:" + dl_subdivide_push_type);
            setPushSwitchUI(dl_subdivide_push_type);
        } else {
            finish();
        }
    }


    private void initView() {
        mOpenDoorView = findViewById(R.id.cl_open_door);
        mLingView = findViewById(R.id.cl_ling);
        mStayView = findViewById(R.id.cl_stay);
        mChildView = findViewById(R.id.cl_child);
        mPackView = findViewById(R.id.cl_pack);
        mPickProofView = findViewById(R.id.cl_pick_proof);
        mSystemView = findViewById(R.id.cl_system);
        tvTitle = findViewById(R.id.title_tv);
        tvTitle.setText(getResources().getString(R.string.lock_push_type));
        ivBack = findViewById(R.id.return_back);
        ivBack.setOnClickListener(v -> {
            finish();
        });

        // Every row follows the same tap flow; this one uses the open-door code and
        // openDoorSwitch.
        mOpenDoorView.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View view) {
                // With no network the tap is refused with a toast and no request is made.
                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showToast(getString(R.string.no_network_click));
                    return;
                }
                // Repeated taps inside the fast-click window are dropped, so one burst of taps
                // sends one request.
                if (CommonUtil.isFastClick2()) {
                    return;
                }
                // Derives the state to request from the row's current state through
                // DeviceListUtil.switchValues.
                int status = DeviceListUtil.getInstance().switchValues(openDoorSwitch);
                // This local shadows the field of the same name; the field keeps its value until
                // the server answers, so a failed request changes no local state.
                int dl_subdivide_push_type = alarmTypeTranValue(LockMessagePushTypeEnum.OPEN_DOOR.getCode(), status);
                operateReportSwitch(dl_subdivide_push_type);
            }

            @Override
            public void onSwitchStateChange(boolean b) {

            }
        });

        // Doorbell row: same flow, with the DOOR_LING code and lingSwitch.
        mLingView.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View view) {
                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showToast(getString(R.string.no_network_click));
                    return;
                }
                if (CommonUtil.isFastClick2()) {
                    return;
                }
                int status = DeviceListUtil.getInstance().switchValues(lingSwitch);
                int dl_subdivide_push_type = alarmTypeTranValue(LockMessagePushTypeEnum.DOOR_LING.getCode(), status);
                operateReportSwitch(dl_subdivide_push_type);
            }

            @Override
            public void onSwitchStateChange(boolean b) {

            }
        });


        // Person-present row: same flow, with APPEAR_PEOPLE and staySwitch.
        mStayView.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View view) {
                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showToast(getString(R.string.no_network_click));
                    return;
                }
                if (CommonUtil.isFastClick2()) {
                    return;
                }
                int status = DeviceListUtil.getInstance().switchValues(staySwitch);
                int dl_subdivide_push_type = alarmTypeTranValue(LockMessagePushTypeEnum.APPEAR_PEOPLE.getCode(), status);
                operateReportSwitch(dl_subdivide_push_type);
            }

            @Override
            public void onSwitchStateChange(boolean b) {

            }
        });

        // Child row: same flow, with APPEAR_CHILD and childSwitch.
        mChildView.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View view) {
                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showToast(getString(R.string.no_network_click));
                    return;
                }
                if (CommonUtil.isFastClick2()) {
                    return;
                }
                int status = DeviceListUtil.getInstance().switchValues(childSwitch);
                int dl_subdivide_push_type = alarmTypeTranValue(LockMessagePushTypeEnum.APPEAR_CHILD.getCode(), status);
                operateReportSwitch(dl_subdivide_push_type);
            }

            @Override
            public void onSwitchStateChange(boolean b) {

            }
        });

        // Package row: same flow, with APPEAR_PACKAGE and packSwitch.
        mPackView.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View view) {
                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showToast(getString(R.string.no_network_click));
                    return;
                }
                if (CommonUtil.isFastClick2()) {
                    return;
                }
                int status = DeviceListUtil.getInstance().switchValues(packSwitch);
                int dl_subdivide_push_type = alarmTypeTranValue(LockMessagePushTypeEnum.APPEAR_PACKAGE.getCode(), status);
                operateReportSwitch(dl_subdivide_push_type);
            }

            @Override
            public void onSwitchStateChange(boolean b) {

            }
        });

        // Pick-proof alarm row: same flow, with PICK_PROOF_ALARM and pickProofSwitch.
        mPickProofView.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View view) {
                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showToast(getString(R.string.no_network_click));
                    return;
                }
                if (CommonUtil.isFastClick2()) {
                    return;
                }
                int status = DeviceListUtil.getInstance().switchValues(pickProofSwitch);
                int dl_subdivide_push_type = alarmTypeTranValue(LockMessagePushTypeEnum.PICK_PROOF_ALARM.getCode(), status);
                operateReportSwitch(dl_subdivide_push_type);
            }

            @Override
            public void onSwitchStateChange(boolean b) {

            }
        });

        // System row: same flow, with the TRY_MAX_WRONG code and systemSwitch.
        mSystemView.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View view) {
                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showToast(getString(R.string.no_network_click));
                    return;
                }
                if (CommonUtil.isFastClick2()) {
                    return;
                }
                int status = DeviceListUtil.getInstance().switchValues(systemSwitch);
                int dl_subdivide_push_type = alarmTypeTranValue(LockMessagePushTypeEnum.TRY_MAX_WRONG.getCode(), status);
                operateReportSwitch(dl_subdivide_push_type);
            }

            @Override
            public void onSwitchStateChange(boolean b) {

            }
        });
    }


    /**
     * Sends the complete push-type value, not a single row, so push_type must already carry the
     * other rows' current states.
     */
    private void operateReportSwitch(int push_type) {
        // The loading dialog stays up until dismissLoading at the end of the observer, which runs
        // on both success and failure.
        LoadingDialog.show(this, LoadingConfig.create(ResUtils.getString(R.string.setting), false, false, null, false));
        // With this activity as lifecycle owner, the LiveData result is delivered only while the
        // activity is active and the observer is dropped once it is destroyed.
        settingViewModel.setIsWarnMsgReport(mDeviceInfo.getDeviceid(), 3, null, push_type).observe(LockPushTypeActivity.this, new Observer<SetWarnMsgSwitchResponse>() {
            @Override
            public void onChanged(SetWarnMsgSwitchResponse setWarnMsgSwitchResponse) {
                // Success needs a non-null response, error code "0" and non-null data; anything
                // else, null included, only shows the failure toast.
                if (null != setWarnMsgSwitchResponse && "0".equals(setWarnMsgSwitchResponse.getError_code()) && setWarnMsgSwitchResponse.getData() != null) {
                        LogUtils.d(TAG, "MQTT消息 setPushSwitchUI operateReportSwitch:" + push_type);
                        // The server's returned value, not the requested push_type, becomes the
                        // new local state.
                        dl_subdivide_push_type = setWarnMsgSwitchResponse.getData().getDlSubdividePushType();
                    // When the server flags a report command, the returned value is also sent
                    // through SettingHelp, with setLockPushTypeResponse as the callback.
                    if (setWarnMsgSwitchResponse.getData().getNeedSendReportCommand() == 1){
                        LogUtils.e(TAG, "MQTT消息 setPushSwitchUI send mqtt:" + dl_subdivide_push_type);
                        click_dl_subdivide_push_type = push_type;
                        LogUtils.i(TAG, "MQTT消息 click_dl_subdivide_push_type:" + click_dl_subdivide_push_type);
                        mSettingHelp.setLockPushTypeSwitch(dl_subdivide_push_type, LockPushTypeActivity.this::setLockPushTypeResponse, false);
                    }
                        // Resets the fast-click timer so the next tap after a success is not
                        // treated as a repeat.
                        CommonUtil.resetLastClickTime();
                        // Redraws every row from the returned value, so the UI matches what the
                        // server stored even if it differs from the request.
                        setPushSwitchUI(dl_subdivide_push_type);
                        // The new value is copied into the device info, the parsed setting bean
                        // and MainPageHelper, and the device info is posted on EventBus so other
                        // subscribers receive it.
                        mDeviceInfo.setDlSubdividePushType(dl_subdivide_push_type);
                        deviceSettingInfo.getProperties().setDl_subdivide_push_type(dl_subdivide_push_type);
                        MainPageHelper.updateNewDeviceInfo(mDeviceInfo);
                        ToastUtil.showToast(getString(R.string.set_success));
                        EventBus.getDefault().post(mDeviceInfo);
                }else {
                    ToastUtil.showToast(ResUtils.getString(R.string.set_fail));
                }
                dismissLoading();
            }
        });

    }

    public void setLockPushTypeResponse(SetLockPushTypeResp event) {
    }


    /**
     * 根据推送类型设置各推送开关的UI状态
     */
    private void setPushSwitchUI(int dl_subdivide_push_type) {
        LogUtils.e(TAG, "MQTT消息 更新setPushSwitchUI：" + dl_subdivide_push_type);
        openDoorSwitch = StringsUtil.decimalConversionInt(dl_subdivide_push_type, 0);

        // Each row's state is taken from the combined value with StringsUtil.decimalConversionInt
        // and that row's LockPushTypeEnum code. The click handlers build values with
        // LockMessagePushTypeEnum codes, so both enums must refer to the same positions for a tap
        // to show on its own row.
        openDoorSwitch = StringsUtil.decimalConversionInt(dl_subdivide_push_type, LockPushTypeEnum.OPEN_DOOR.getCode());
        lingSwitch = StringsUtil.decimalConversionInt(dl_subdivide_push_type, LockPushTypeEnum.DOOR_LING.getCode());
        staySwitch = StringsUtil.decimalConversionInt(dl_subdivide_push_type, LockPushTypeEnum.APPEAR_PEOPLE.getCode());
        childSwitch = StringsUtil.decimalConversionInt(dl_subdivide_push_type, LockPushTypeEnum.APPEAR_CHILD.getCode());
        packSwitch = StringsUtil.decimalConversionInt(dl_subdivide_push_type, LockPushTypeEnum.APPEAR_PACKAGE.getCode());
        pickProofSwitch = StringsUtil.decimalConversionInt(dl_subdivide_push_type, LockPushTypeEnum.PICK_PROOF_ALARM.getCode());
        systemSwitch = StringsUtil.decimalConversionInt(dl_subdivide_push_type, LockPushTypeEnum.TRY_MAX_WRONG.getCode());

        // DeviceListUtil applies each int state to its SwitchItemView; this method is the only
        // place in this class where the switches are redrawn.
        DeviceListUtil.getInstance().setSwitchItemViewState(openDoorSwitch, mOpenDoorView);
        DeviceListUtil.getInstance().setSwitchItemViewState(lingSwitch, mLingView);
        DeviceListUtil.getInstance().setSwitchItemViewState(staySwitch, mStayView);
        DeviceListUtil.getInstance().setSwitchItemViewState(childSwitch, mChildView);
        DeviceListUtil.getInstance().setSwitchItemViewState(packSwitch, mPackView);
        DeviceListUtil.getInstance().setSwitchItemViewState(pickProofSwitch, mPickProofView);
        DeviceListUtil.getInstance().setSwitchItemViewState(systemSwitch, mSystemView);
    }


}
