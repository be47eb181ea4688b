/*
 * Screen for two camera power settings of one device: a direct on/off toggle (video_on_off_enable)
 * and a scheduled shutdown switch (video_on_off_switch) with its time plan. It reads a
 * DeviceSettingEntity from the launching intent, draws both states, and sends changes through
 * SettingHelp, whose callbacks setCameraSwitchResponse and setShuttingDownTimePeriodResponse
 * update the views and the cached NewDeviceInfo. For Ali-platform devices, property pushes on
 * "/thing/properties" arrive through a ChannelManager listener registered in onResume and removed
 * in onPause, and update the same state. The cached device info is handed back to the caller when
 * the screen is left through quit.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.camera_switch;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchResp;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetShuttingDownTimePeriodResp;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.lib_common_ui.dialog.CameraTurnedOffDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SwitchViewCallBack;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.TimePeriodFunctionSetAdapter;
import com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.ui.TimePeriodPlanSetActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraSwitchBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class CameraSwitchActivity extends BelvirexBaseActivity {
    private ActivityCameraSwitchBinding binding;
    private String TAG =CameraSwitchActivity.class.getSimpleName();
    private SettingHelp mSettingHelp;
    private DeviceSettingEntity mEntity;
    public CameraTurnedOffDialog cameraTurnedOffDialog;

    /**
     * Handles device property pushes; it only acts on the "/thing/properties" topic and on items
     * carrying one of the two power keys.
     */
    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String data) {
            // The handler touches binding views and toasts, so the work is moved onto the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("/thing/properties".equals(topic)) {
                        JSONObject obj = JSON.parseObject(data);
                        //在主线程更新

                        JSONObject items = (JSONObject) obj.get("items");
                        if (items != null) {
                            // The enable key is checked first, so a push carrying both keys only
                            // updates the direct toggle.
                            if (items.containsKey("video_on_off_enable")) {
                                JSONObject videoOnOffEnable = (JSONObject) items.get("video_on_off_enable");
                                if (videoOnOffEnable != null) {
                                    int value = (int) videoOnOffEnable.get("value");
                                    ToastUtil.showToast(getString(R.string.set_success));
                                    Log.e(TAG,"摄像头关机提示回调");
                                    DeviceListUtil.getInstance().setCheckBoxBg4(value, binding.vCameraSwitch);
                                    // Keeping the cached device in step matters because the next
                                    // toggle derives its requested value from this field.
                                    mEntity.mDevice.setVideoOnOffEnable(value);

                                }else{
                                    ToastUtil.showToast(getString(R.string.set_fail));
                                }
                                // The loading indicator is dismissed whether or not the item held
                                // a value object.
                                mSettingHelp.dismissLoading();
                            }else if (items.containsKey("video_on_off_switch")) {
                                JSONObject videoOnOffSwitch = (JSONObject) items.get("video_on_off_switch");
                                if (videoOnOffSwitch != null) {
                                    int value = (int) videoOnOffSwitch.get("value");

                                    ToastUtil.showToast(getString(R.string.set_success));
                                    Log.e(TAG,"特定时间段关机回调");
                                    DeviceListUtil.getInstance().setSwitchItemViewState(value, binding.cameraSwitch);
                                    mEntity.mDevice.setVideoOnOffSwitch(value);
                                    // The time-set row depends on the new switch value, so its
                                    // visibility is recomputed here.
                                    upDatd();

                                }else{
                                    ToastUtil.showToast(getString(R.string.set_fail));
                                }
                                mSettingHelp.dismissLoading();
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Any message delivered to this handler just hides the loading indicator.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoading();
        }
    };

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera_switch);
        parseIntent();
        if (mEntity == null) {
            return;
        }
        initView();
        initData();
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (data != null) {
            switch (requestCode) {
                case 123:
                    if (resultCode == RESULT_OK) {
                        NewDeviceInfo info = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                        if (info != null) {
                            mEntity.mDevice = info;
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressedSupport() {
        quit();
    }

    private void initData() {
        binding.title.returnBack.setOnClickListener(v -> quit());
        // Turning off a camera whose enable value is 1 first shows a warning dialog, unless the
        // "cameraTurnedOff" preference is true; the dialog's cancel button then sends the change,
        // while onSure sends nothing.
        binding.vCameraSwitch.setOnClickListener(v -> {
            if (mEntity.mDevice.getVideoOnOffEnable() == 1) {
                boolean type = SharedPrefsManager.getBoolean("cameraTurnedOff",false);
                if (!type) showCameraTurnedOffDialog(2);
                else setCameraSwitch();
            } else {
                setCameraSwitch();
            }
        });
        // Only the click is acted on; the state-change callback is ignored, so the switch shows
        // the state set by the response and push handlers.
        binding.cameraSwitch.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void onSwitchStateChange(boolean open) {
            }

            @Override
            public void clickCallBack(@NonNull View view) {
                setTimePeriodShutdown();
            }
        });
        // Opens the plan editor in camera-shutdown mode with the current device, expecting a
        // result under request code 123.
        binding.rlTimeSet.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(this, TimePeriodPlanSetActivity.class);
            intent.putExtra("DEVICE_INFO", mEntity.mDevice);
            intent.putExtra("type", TimePeriodFunctionSetAdapter.CAMERA_TIME_PERIOD_SHUTDOWN);
            intent.putExtra("title_name", 11);
            startActivityForResult(intent, 123);
        });

    }

    private void initView() {
        binding.title.titleTv.setText(R.string.timed_shutdown);
        DeviceListUtil.getInstance().setCheckBoxBg4(mEntity.mDevice.getVideoOnOffEnable(), binding.vCameraSwitch);
        DeviceListUtil.getInstance().setSwitchItemViewState(mEntity.mDevice.getVideoOnOffSwitch(), binding.cameraSwitch);
        upDatd();
    }

    private void parseIntent() {
        mEntity = (DeviceSettingEntity) getIntent().getSerializableExtra("DEVICE_SETTING_ENTITY");
        if (mEntity == null) {
            finish();
            return;
        }
        mSettingHelp = new SettingHelp(mEntity.mDevice);
    }

    /**
     * The extra is put on the same Intent object already passed to setResult, so the caller still
     * receives the device info.
     */
    private void quit() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        finish();
    }

    private void setCameraSwitch() {
        // The flag is computed by switchValues from the current enable value; the view is only
        // changed later, by setCameraSwitchResponse or a property push.
        int flag = DeviceListUtil.getInstance().switchValues(mEntity.mDevice.getVideoOnOffEnable());
        mSettingHelp.setCameraSwitch(flag, this::setCameraSwitchResponse);
    }

    /**
     * 关机时间设置
     */
    private void setTimePeriodShutdown() {
        // The value from switchValues is sent as the switch request along with the stored
        // schedule; a value of 1 is reported as opening the timed shutdown, anything else as
        // closing.
        int value = DeviceListUtil.getInstance().switchValues(mEntity.mDevice.getVideoOnOffSwitch());
        MainEventClsLogger.reportEvent("2",value == 1 ? "devices_setting_timed_shutdown_open" : "devices_setting_timed_shutdown_close", "devices_setting");
        ScheduleBean schedule = mEntity.mDevice.getVideoOnOffSchedule();
        mSettingHelp.setShuttingDownTimePeriod(value,schedule, this::setShuttingDownTimePeriodResponse);
    }

    private void showCameraTurnedOffDialog(int status) {
        // Returns early while a dialog is already showing, so repeated clicks never stack dialogs.
        if (null != cameraTurnedOffDialog && cameraTurnedOffDialog.isShowing()) {
            return;
        }
        cameraTurnedOffDialog = DialogHelper.showCameraTurnedOffDialog(this, new CameraTurnedOffDialog.OnClickListener() {
            @Override
            public void onSure() {
            }

            @Override
            public void onCancel() {
                setCameraSwitch();
            }
        }, status);
    }

    private void showToDismissDialog(String msg) {
        // Shows the loading indicator and hides it after 5000 ms, even if no response has come.
        showLoading(msg);
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, 5000);
        }
    }

    public void setCameraSwitchResponse(CameraSwitchResp event) {
        // Responses arriving after the screen started finishing, or whose from_id is for another
        // device, are dropped.
        if (isFinishing()) {
            return;
        }
        if (event != null) {
            if (!event.from_id.equals(mEntity.mDevice.getDeviceid())) {
                return;
            }
            // Only status 0 updates the toggle and cache; any other status leaves both unchanged
            // with no message.
            if (event.status==0) {
                DeviceListUtil.getInstance().setCheckBoxBg4(event.value, binding.vCameraSwitch);
                mEntity.mDevice.setVideoOnOffEnable(event.value);

            }


        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mEntity.mDevice != null) {
            if (mEntity.mDevice.isPlatformAli()) {
                ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mEntity.mDevice != null) {
            if (mEntity.mDevice.isPlatformAli()) {
                ChannelManager.getInstance().registerListener(iMobileMsgListener);
            }
        }
    }

    /***
     * 设置摄像头关机
     * @param event 回调
     */
    public void setShuttingDownTimePeriodResponse(SetShuttingDownTimePeriodResp event){
        // On status 0 the switch view, the cached switch value and schedule, and the time-set row
        // visibility are all updated; any other status only shows a failure toast.
        if (isFinishing()) return;
        if (event != null){
            if (event.status == 0){
                if (mEntity.mDevice!= null) {
                    Log.e(TAG,"设备开关计划回调");
                    ToastUtil.showShort(R.string.ipc_plan_set_success);
                    DeviceListUtil.getInstance().setSwitchItemViewState(event.getVideo_on_off_switch(), binding.cameraSwitch);
                    mEntity.mDevice.setVideoOnOffSwitch(event.getVideo_on_off_switch());
                    mEntity.mDevice.setVideoOnOffSchedule(event.getVideo_on_off_schedule());
                    upDatd();
                }
            }else {
                ToastUtil.showShort(R.string.set_fail);
            }
        }
    }
    /**
     * The time-set row is visible only when the switch value is exactly 1; every other value hides
     * it.
     */
    private void upDatd(){
        if (mEntity.mDevice.getVideoOnOffSwitch() ==1 ){
            binding.rlTimeSet.setVisibility(View.VISIBLE);
        }else {
            binding.rlTimeSet.setVisibility(View.GONE);
        }
    }
}
