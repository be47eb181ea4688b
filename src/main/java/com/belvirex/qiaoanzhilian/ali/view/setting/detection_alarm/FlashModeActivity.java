/*
 * Lets the user pick a device's flash alarm mode: 1 for the smart-flash item and 2 for the
 * continuous-flashing item. The NewDeviceInfo arrives through parseIntent under
 * DEVICE_SETTING_ENTITY. A tap sends the mode through SettingHelp, and either the SDK response or
 * an Ali property push stores the confirmed mode on mDevice and redraws the check marks via
 * initMode. Leaving returns mDevice under DEVICE_INFO with RESULT_OK, which FlashAlarmActivity
 * reads in onActivityResult.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightModeResp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.CheckItemView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class FlashModeActivity extends BelvirexBaseActivity {
    private SettingHelp mSettingHelp;
    private NewDeviceInfo mDevice;
    /**
     * Last mode requested or confirmed; starts at -1.
     */
    private int copysensenty = -1;
    private boolean isLocalMonitor = false;
    public CheckItemView intelligenceCheckIv;
    public CheckItemView sustainCheckIv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_flash_mode;
    }

    /**
     * Maps a mode to the two check marks: -1 or 0 clears both, 1 checks intelligenceCheckIv and 2
     * checks sustainCheckIv. Any other value leaves both views as they were.
     */
    private void initMode(int sensenty){
        if (sensenty == -1 | sensenty == 0) {//关闭
            intelligenceCheckIv.unCheck();
            sustainCheckIv.unCheck();
        } else if(sensenty == 1){
            intelligenceCheckIv.check();
            sustainCheckIv.unCheck();
        }else if(sensenty == 2){
            intelligenceCheckIv.unCheck();
            sustainCheckIv.check();
        }

    }

    private void initview() {
        TextView activity_seek_movie = (TextView)findViewById(R.id.title_tv);
        activity_seek_movie.setText(getString(R.string.flash_mode));
        intelligenceCheckIv = findViewById(R.id.select_smart_flash_fl);
        sustainCheckIv = findViewById(R.id.select_continuous_flashing_fl);
        findViewById(R.id.return_back).setOnClickListener(this::onButtonClick);
        intelligenceCheckIv.setOnClickListener(this::onButtonClick);
        sustainCheckIv.setOnClickListener(this::onButtonClick);
    }

    private void parseIntent() {
        mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_SETTING_ENTITY");
        mSettingHelp = new SettingHelp(mDevice);
    }

    /**
     * Records the requested mode and sends it. The check marks move only when a response or push
     * confirms the mode, not on the tap.
     */
    private void setMoveMode(int sensenty) {
        copysensenty = sensenty;
        mSettingHelp.setStrobeLightMode(sensenty, this::setStrobeLightModeResponse);
    }

    @Override
    public void onBackPressedSupport() {
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDevice);
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressedSupport();
    }
    /**
     * Tapping an option that is already checked still sends a request for that mode.
     */
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.return_back://返回键
                Intent intent = new Intent();
                intent.putExtra("DEVICE_INFO", mDevice);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.select_smart_flash_fl:
                setMoveMode(1);
                break;
            case R.id.select_continuous_flashing_fl:
                setMoveMode(2);
                break;

        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        // Uses the mDevice set by parseIntent through onCreateStart. A stored mode of -1 or 0
        // shows neither option checked.
        initMode(mDevice.getFlashAlarmMode());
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
        // The listener is registered only for Ali-platform devices, and only between onResume and
        // onPause.
        if(mDevice!=null && mDevice.isPlatformAli()){
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(mDevice!=null && mDevice.isPlatformAli()){
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
    }

    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String mess) {
            // Work is posted to the UI thread because initMode and the toasts touch views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("/thing/properties".equals(topic)) {
                        JSONObject jsonObject = JSON.parseObject(mess);

                        if (jsonObject.containsKey("items") && mDevice.getUId().equals(jsonObject.getString("iotId"))) {
                            JSONObject items = (JSONObject) jsonObject.get("items");
                            // Only this device's pushes carrying items.alarm_light_mode are acted
                            // on. The value must be a JSON integer.
                            if (items != null && items.containsKey("alarm_light_mode")) {
                                JSONObject setting = (JSONObject) items.get("alarm_light_mode");
                                if(setting!=null){
                                    // Example: a value of 2 stores mode 2, clears
                                    // intelligenceCheckIv and checks sustainCheckIv.
                                    int mode = (Integer) setting.get("value");
                                    mDevice.setFlashAlarmMode(mode);
                                    ToastUtil.showToast(getString(R.string.set_success));
                                    initMode(mode);

                                }else {
                                    ToastUtil.showToast(getString(R.string.set_fail));
                                }
                                // Loading is dismissed in both the success branch and the
                                // null-setting branch.
                                if(mSettingHelp!=null) mSettingHelp.dismissLoading();
                            }
                        }
                    }
                }
            });
        }
    };



    /**
     * Only a non-null response with status 0 is applied. Any other status leaves mDevice and the
     * check marks unchanged, with no toast.
     */
    public void setStrobeLightModeResponse(SetStrobeLightModeResp event) {
        if (event != null && event.status==0) {
            copysensenty = event.getAlarm_light_mode();
            mDevice.setFlashAlarmMode(copysensenty);
            ToastUtil.showToast(getString(R.string.set_success));
            initMode(copysensenty);
        }
    }

}
