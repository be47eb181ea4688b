/*
 * Shows a device's flash alarm switch, lets the user toggle it, and opens the flash mode and flash
 * time-period screens. The DeviceSettingEntity comes in as a Serializable extra through
 * parseIntent, and its mDevice is the shared state. Three paths update mDevice: the SettingHelp
 * callback after a switch request, Ali-platform property pushes received while the screen is
 * resumed, and device info returned by the child screens. Switch and push updates resync the
 * switch view and show the flash-mode row only when the value is neither 0 nor -1. Leaving the
 * screen returns the entity with RESULT_OK.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightSwitchResp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.lib_common_ui.view.SwitchViewCallBack;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.TimePeriodFunctionSetAdapter;
import com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.ui.TimePeriodPlanSetActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class FlashAlarmActivity extends BelvirexBaseActivity {
    public  SwitchItemView v_flash_alarm_switch;
    public View flash_mode_rl;

    /**
     * Last switch value sent or confirmed; stays -1 until the first toggle or response.
     */
    private int flash_alarm=-1;

    private DeviceSettingEntity mEntity;
    private SettingHelp mSettingHelp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_flash_alarm;
    }

    private void initview() {
        TextView activity_seek_movie = (TextView)findViewById(R.id.title_tv);
        activity_seek_movie.setText(getString(R.string.flash_alarm));
        v_flash_alarm_switch.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View v) {
                setFlashAlarmSwitch();
            }

            @Override
            public void onSwitchStateChange(boolean open) {

            }
        });

    }

    private void parseIntent() {
        // Every later access goes through mEntity.mDevice, so a missing extra surfaces as a
        // NullPointerException here or in onCreate.
        mEntity = (DeviceSettingEntity) getIntent().getSerializableExtra("DEVICE_SETTING_ENTITY");
        mSettingHelp = new SettingHelp(mEntity.mDevice);
    }

    /**
     * The value to send is derived by switchValues from the currently stored value. The view and
     * mEntity are not changed on the tap itself; they change only when a response or property push
     * confirms the new value.
     */
    private void setFlashAlarmSwitch() {
        flash_alarm = DeviceListUtil.getInstance().switchValues(mEntity.mDevice.getFlashAlarm());
        mSettingHelp.setStrobeLightSwitch(flash_alarm, this::setStrobeLightSwitchResponse);
    }

    //闪光模式设置
    public void flashMode(View view){
        Intent intent = new Intent(this, FlashModeActivity.class);
        // Sends the NewDeviceInfo itself, not the wrapping entity, under the key FlashModeActivity
        // reads back in its parseIntent.
        intent.putExtra("DEVICE_SETTING_ENTITY",mEntity.mDevice);
        startActivityForResult(intent,111);
    }

    //闪光时段设置
    public void flashTime(View view){
        Intent intent = new Intent();
        intent.setClass(this, TimePeriodPlanSetActivity.class);
        // These extras tell the shared time-period screen which function it edits. Its request
        // code 112 is handled the same way as 111 in onActivityResult.
        intent.putExtra("title_name", 2);
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        intent.putExtra("type", TimePeriodFunctionSetAdapter.FLASH_ALARM_TIME_PERIOD_SET);
        startActivityForResult(intent,112);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Both child screens return their possibly updated NewDeviceInfo under DEVICE_INFO.
        // mDevice is replaced only on RESULT_OK with a non-null extra, so an empty or cancelled
        // result keeps the current device. The switch view and mode row are not redrawn here.
        if(data != null) {
            switch (requestCode) {
                case 111:
                case 112:
                    if (resultCode == RESULT_OK) {
                        NewDeviceInfo wifiInfoBean1 = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                        if(wifiInfoBean1 != null){
                            mEntity.mDevice =  wifiInfoBean1;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        Intent intent = new Intent();
        // The whole DeviceSettingEntity is returned under DEVICE_INFO, not just mDevice.
        // onButtonClick's back-arrow case builds the same result.
        intent.putExtra("DEVICE_INFO", mEntity);
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressedSupport();
    }
    public void onButtonClick(View view) {
        // Only the on-screen back arrow is routed here; it produces the same result as the system
        // back press.
        switch (view.getId()) {
            case R.id.return_back://返回键
                Intent intent = new Intent();
                intent.putExtra("DEVICE_INFO", mEntity);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be looked up before initview, because initview attaches the switch
        // callback to v_flash_alarm_switch.
        v_flash_alarm_switch = findViewById(R.id.v_flash_alarm_switch);
        flash_mode_rl = findViewById(R.id.flash_mode_rl);
        findViewById(R.id.return_back).setOnClickListener(this::onButtonClick);
        flash_mode_rl.setOnClickListener(this::flashMode);
        initview();
        // Relies on parseIntent having run via onCreateStart so mEntity is set. Example: a stored
        // value of 1 shows the mode row, while 0 or -1 hides it.
        DeviceListUtil.getInstance().setSwitchItemViewState(mEntity.mDevice.getFlashAlarm(), v_flash_alarm_switch);
        if(mEntity.mDevice.getFlashAlarm() == -1 || mEntity.mDevice.getFlashAlarm() == 0 ){
            flash_mode_rl.setVisibility(View.GONE);
        }else{
            flash_mode_rl.setVisibility(View.VISIBLE);
        }
        if(mEntity.mDevice.isPlatformBelvirex()) initCameraAndDevice();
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
        // The push listener is registered only for Ali-platform devices, and only between onResume
        // and onPause. Pushes arriving while the screen is hidden are therefore not handled here.
        if(mEntity.mDevice!=null && mEntity.mDevice.isPlatformAli()){
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(mEntity.mDevice!=null && mEntity.mDevice.isPlatformAli()){
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
    }

    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String mess) {
            // Views are changed below, so the work is posted to the UI thread whatever thread
            // delivers onCommand.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only this device's pushes that carry items.alarm_light_switch are acted on.
                    // Other pushes leave the loading indicator up.
                    if ("/thing/properties".equals(topic)) {
                        JSONObject jsonObject = JSON.parseObject(mess);

                        if (jsonObject.containsKey("items") && mEntity.mDevice.getUId().equals(jsonObject.getString("iotId"))) {
                            JSONObject items = (JSONObject) jsonObject.get("items");
                            if (items != null && items.containsKey("alarm_light_switch")) {
                                JSONObject setting = (JSONObject) items.get("alarm_light_switch");
                                if(setting!=null){
                                    // The value must be a JSON integer, or the cast throws.
                                    // Example: a value of 1 stores 1, turns the switch on and
                                    // shows the mode row.
                                    int mode = (Integer) setting.get("value");
                                    mEntity.mDevice.setFlashAlarm(mode);
                                    ToastUtil.showToast(getString(R.string.set_success));
                                    DeviceListUtil.getInstance().setSwitchItemViewState(mode, v_flash_alarm_switch);
                                    if(mode == 0 || mode==-1){
                                        flash_mode_rl.setVisibility(View.GONE);
                                    }else{
                                        flash_mode_rl.setVisibility(View.VISIBLE);
                                    }

                                }else {
                                    ToastUtil.showToast(getString(R.string.set_fail));
                                }
                                // Loading is dismissed whether the setting object was present or
                                // null.
                                if(mSettingHelp!=null) mSettingHelp.dismissLoading();
                            }
                        }
                    }
                }
            });
        }
    };


    /**
     * Only a non-null response with status 0 is applied. Any other status leaves flash_alarm,
     * mDevice and the views unchanged. Unlike the push path, this path shows no toast.
     */
    public void setStrobeLightSwitchResponse(SetStrobeLightSwitchResp event) {
        if (event != null && event.status==0) {
            flash_alarm = event.getAlarm_light_switch();
            mEntity.mDevice.setFlashAlarm(event.getAlarm_light_switch());
            DeviceListUtil.getInstance().setSwitchItemViewState(flash_alarm, v_flash_alarm_switch);
            if(event.getAlarm_light_switch() == 0 || event.getAlarm_light_switch()==-1){
                flash_mode_rl.setVisibility(View.GONE);
            }else{
                flash_mode_rl.setVisibility(View.VISIBLE);
            }
        }
    }


    private void initCameraAndDevice() {
    }

}
