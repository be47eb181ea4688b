/*
 * Screen for a device's intelligent linkage switch, with an entry that opens linkage correction.
 * onCreate binds the views, then reads the device info from the intent, then sets up the views;
 * without device info the screen finishes and setup stops. Tapping the switch sends the opposite
 * state through SettingHelp. The switch moves only when the reply reports success, which also
 * updates the device info that finish returns to the caller.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.EnterItemView;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.lib_common_ui.view.SwitchViewCallBack;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class IntelligentLinkageActivity extends BelvirexBaseActivity {

    private String TAG = "IntelligentLinkageActivity";
    public TextView titleTv;
    public SwitchItemView switchView;
    private boolean switchIsOpen;
    private NewDeviceInfo mDeviceInfo;
    public EnterItemView linkage_correction_layout;
    private SettingHelp mSettingHelp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_intelligent_linkage;
    }

    private void bindViews() {
        titleTv = findViewById(R.id.title_tv);
        switchView = findViewById(R.id.switch_view);

        // Both clicks go to onButtonClick, which picks the action by view id.
        findViewById(R.id.return_back).setOnClickListener(this::onButtonClick);
        findViewById(R.id.linkage_correction_layout).setOnClickListener(this::onButtonClick);
    }

    private void initData() {
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        if (mDeviceInfo != null) {
            // A value of 1 means on; any other value is treated as off.
            switchIsOpen = mDeviceInfo.getIntelligentLinkageSwitch() == 1;
        } else {
            finish();
            return;
        }

        mSettingHelp = new SettingHelp(mDeviceInfo);
    }

    private void initView() {
        if (mDeviceInfo == null) {
            return;
        }
        titleTv.setText(getString(R.string.intelligent_linkage));
        linkage_correction_layout = findViewById(R.id.linkage_correction_layout);

        // Devices of model JA-B14 do not show the correction entry.
        if (mDeviceInfo.getDeviceModel().equals("JA-B14")) {
            linkage_correction_layout.setVisibility(View.GONE);
        }

        // onSwitchStateChange is left empty, so the switch does not flip on its own; clickCallBack
        // sends the request, and setIntelligentLinkageSwitchResponse moves the switch.
        switchView.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void onSwitchStateChange(boolean isOpen) {
            }

            @Override
            public void clickCallBack(@NonNull View view) {
                // Requests the opposite of the last confirmed state: 0 when on, 1 when off.
                int state = switchIsOpen ? 0 : 1;
                setSwitch(state);
            }
        });
        switchView.setIsOpen(switchIsOpen);
    }

    private void initEvent() {
    }


    private void setSwitch(int state) {
        mSettingHelp.setIntelligentLinkageSwitch(state, this::setIntelligentLinkageSwitchResponse);
    }

    /**
     * Every exit, including the early one from initData, returns RESULT_OK with the device info,
     * so the caller receives the latest switch value stored in it.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    public void onButtonClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.return_back) {
            finish();
        } else if (viewId == R.id.linkage_correction_layout) {
            // The correction screen is started without waiting for a result.
            Intent intent = new Intent(this, LinkageCorrectionNewActivity.class);
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initData();
        initView();
        initEvent();
    }


    /**
     * Only status 0 counts as success. The local state is read from the returned value, which
     * the device info also stores.
     */
    public void setIntelligentLinkageSwitchResponse(CommonPublicMqttRespBean mqttResponseBean) {
        if (mqttResponseBean != null && mqttResponseBean.status == 0) {
            ToastUtil.showToast("设置成功");
            // The switch follows the value echoed in the reply, not the one that was requested.
            switchIsOpen = mqttResponseBean.value == 1;
            switchView.setIsOpen(switchIsOpen);
            LogUtils.i(TAG, "getValue = " + mqttResponseBean.value);
            // Stored on the device info so that finish passes the new value back to the caller.
            mDeviceInfo.setIntelligentLinkageSwitch(mqttResponseBean.value);
        }
    }

}
