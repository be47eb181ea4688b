/*
 * Lets the user pick one of two record modes for a device: the intelligent row stands for record
 * type 2 and the super row for type 1. A row tap sends the type through SettingHelp, and the reply
 * lands in setRecordTypeResponse. For Ali-platform devices, a registered channel listener also
 * applies StorageRecordMode values pushed on the properties topic. Both paths write the value into
 * the shared NewDeviceInfo and redraw the checks via initRecordType. Leaving by the back button or
 * the back key returns that device to the caller with RESULT_OK.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.low_power_saving;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.CheckItemView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class LowPowerPowerSavingModeActivity extends BaseActivity {
    /**
     * Device read from the DEVICE_INFO extra; its record type is updated after each confirmed
     * change and handed back as the activity result.
     */
    private NewDeviceInfo mDevice;
    private SettingHelp mSettingHelp;
    public CheckItemView select_high_modu_v;
    public CheckItemView select_middle_modu_v;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parseIntent runs first because the listener check and initRecordType read mDevice.
        // initview must also precede initRecordType, which checks and unchecks the two rows that
        // initview finds.
        parseIntent();
        initview();
        if (mDevice != null && mDevice.isPlatformAli()) {
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
        initRecordType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lower_power_power_saving_mode;
    }

    private void initview() {
        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText(getString(R.string.power_saving_mode_setting));
        select_high_modu_v = findViewById(R.id.intelligent_power_saving_mode_rl);
        select_middle_modu_v = findViewById(R.id.super_power_saving_mode_rl);
        findViewById(R.id.return_back).setOnClickListener(this::onButtonClick);
        findViewById(R.id.intelligent_power_saving_mode_rl).setOnClickListener(this::onButtonClick);
        findViewById(R.id.super_power_saving_mode_rl).setOnClickListener(this::onButtonClick);
    }

    /**
     * Type 2 checks the intelligent row and type 1 the super row; any other value leaves both rows
     * as they were.
     */
    private void initRecordType() {
        if (mDevice.getRecordType() == 2) {
            select_high_modu_v.check();
            select_middle_modu_v.unCheck();
        } else if (mDevice.getRecordType() == 1) {
            select_high_modu_v.unCheck();
            select_middle_modu_v.check();
        }
    }

    private void parseIntent() {
        mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        // SettingHelp is bound to this device, sends the record-type command and is later asked to
        // dismiss its loading state.
        mSettingHelp = new SettingHelp(mDevice);
    }

    public void onButtonClick(View view) {

        switch (view.getId()) {
            case R.id.return_back:
                // The device goes back under the same DEVICE_INFO key it arrived with, so the
                // caller sees any record type changed here.
                Intent intent = new Intent();

                intent.putExtra("DEVICE_INFO", mDevice);
                setResult(RESULT_OK, intent);

                finish();
                break;


            case R.id.intelligent_power_saving_mode_rl:
                saveRecordType(2);
                break;
            case R.id.super_power_saving_mode_rl:
                saveRecordType(1);
                break;
        }
    }

    @Override
    public void onBackPressedSupport() {
        Intent intent = new Intent();

        intent.putExtra("DEVICE_INFO", mDevice);
        setResult(RESULT_OK, intent);

        finish();
        super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mDevice != null && mDevice.isPlatformAli()){
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
    }

    private void saveRecordType(int type) {
        // The reply comes back through setRecordTypeResponse; for example, tapping the super row
        // sends 1 and, on status 0, sets the device to the value in the reply.
        mSettingHelp.setRecordType(type, this::setRecordTypeResponse);
    }

    public void setRecordTypeResponse(CommonPublicMqttRespBean commandInfo) {
        // A null reply is ignored, with no toast and no change to the rows.
        if (commandInfo == null) {
            return;
        }
        if (commandInfo.status == 0) {
            // The stored type comes from the reply's value, not from the requested type.
            if (mDevice != null) mDevice.setRecordType(commandInfo.value);
            initRecordType();
            ToastUtil.showToast(getString(R.string.set_success));
        } else {
            ToastUtil.showToast(getString(R.string.set_fail));
        }
    }

    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topicsStr, String messages) {

            // Channel messages are handled on the UI thread because this code redraws views and
            // shows toasts.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("/thing/properties".equals(topicsStr)) {
                        JSONObject messagesObject = JSON.parseObject(messages);
                        JSONObject paramsJSON = (JSONObject) messagesObject.get("items");
                        // Only pushes whose items hold StorageRecordMode are handled; a present
                        // but null entry counts as a failed setting, and the loading state is
                        // dismissed either way.
                        if (paramsJSON != null && paramsJSON.containsKey("StorageRecordMode")) {
                            JSONObject MotionDetectSensitivityObject = (JSONObject) paramsJSON.get("StorageRecordMode");
                            if (MotionDetectSensitivityObject != null) {

                                int value = MotionDetectSensitivityObject.getIntValue("value");
                                mDevice.setRecordType(value);
                                initRecordType();
                                ToastUtil.showToast(getString(R.string.set_success));
                            } else {
                                ToastUtil.showToast(getString(R.string.set_fail));
                            }
                            if (mSettingHelp != null) mSettingHelp.dismissLoading();

                        }
                    }
                }
            });
        }
    };

}
