/*
 * Lets the user set the light level of the device passed in under "DEVICE_INFO" to low (0), middle
 * (1) or high (2), shown as three check rows. A click sends the level through
 * SettingHelp.setWarmLight unless it is already current, and setWarmLightResponse stores the
 * returned level in mDevice and redraws the rows. For Ali-platform devices, a channel listener
 * active only between onResume and onPause also applies levels reported on the /thing/properties
 * topic. Leaving returns the level with result code 153.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.light_control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.CheckItemView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class NewLightControlActivity extends BaseActivity {
    private static final String TAG = "NewLightControlActivity";
    private NewDeviceInfo mDevice;
    public CheckItemView select_high_modu_v;
    public CheckItemView select_low_modu_v;
    public CheckItemView select_middle_modu_v;
    public TextView mTitleTV;
    private SettingHelp mSettingHelp;
    
    /**
     * Last level requested by a click or reported by the device; it stays -1 until either happens.
     */
    private int copysensenty = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound first because initMode below needs them; parseIntent then supplies the
        // device whose level is drawn.
        bindViews();
        parseIntent();
        initMode(mDevice.getYellowLight());
    }

    private void bindViews() {
        mTitleTV = findViewById(R.id.title_tv);
        select_high_modu_v = findViewById(R.id.select_high_modu_fl);
        select_middle_modu_v = findViewById(R.id.select_middle_modu_fl);
        select_low_modu_v = findViewById(R.id.select_low_modu_fl);

        findViewById(R.id.return_back).setOnClickListener(v->returnBack());
        select_low_modu_v.setOnClickListener(this::modeClick);
        select_high_modu_v.setOnClickListener(this::modeClick);
        select_middle_modu_v.setOnClickListener(this::modeClick);
        mTitleTV.setText(R.string.light_set);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_light_control_setting;
    }

    /**
     * -1 clears all three rows, and 0, 1 and 2 check low, middle and high. Any other value leaves
     * the rows as they were.
     */
    private void initMode(int sensenty) {
        if (sensenty == -1) {
            select_high_modu_v.unCheck();
            select_middle_modu_v.unCheck();
            select_low_modu_v.unCheck();
        } else if (sensenty == 0) {
            select_high_modu_v.unCheck();
            select_middle_modu_v.unCheck();
            select_low_modu_v.check();
        } else if (sensenty == 1) {
            select_high_modu_v.unCheck();
            select_middle_modu_v.check();
            select_low_modu_v.unCheck();
        } else if (sensenty == 2) {
            select_high_modu_v.check();
            select_middle_modu_v.unCheck();
            select_low_modu_v.unCheck();
        }
    }

    private void parseIntent() {
        mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        // A missing device closes the screen.
        if (mDevice == null)
            finish();
        mSettingHelp = new SettingHelp(mDevice);
    }

    private void quit() {

        Intent data = new Intent();
        data.putExtra("light", mDevice.getYellowLight());
        // The caller reads result code 153 and the extra light, which is the level currently held
        // in mDevice.
        setResult(153, data);
        finish();
    }

    private void setLightControl(int yellowLight){
        mSettingHelp.setWarmLight(yellowLight,this::setWarmLightResponse);
    }

    private void setMoveMode(int sensenty) {
        // No request is sent for the level already in effect.
        if (mDevice.getYellowLight() == sensenty) {
            return;
        }
        copysensenty = sensenty;
        
        setLightControl(sensenty);

    }

    public void modeClick(View view) {
        int id = view.getId();
        // Row ids map to levels: high is 2, middle is 1, low is 0.
        if (id == R.id.select_high_modu_fl) {
            setMoveMode(2);
        } else if (id == R.id.select_middle_modu_fl) {
            setMoveMode(1);
        } else if (id == R.id.select_low_modu_fl) {
            setMoveMode(0);
        }

    }

    @Override
    public void onBackPressedSupport() {
        // quit sets the result and finishes before the base back handling runs.
        quit();
        super.onBackPressedSupport();
    }

    public void returnBack() {
        quit();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Registration is tied to the visible lifetime, so channel updates are not applied while
        // paused; non-Ali devices get updates only through setWarmLightResponse.
        if (mDevice.isPlatformAli()) {
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDevice.isPlatformAli()) {
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
    }

    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String msg) {
            LogUtils.i(TAG, "topic = " + topic + "msg = " + msg);
            // Parsing and view updates are posted to the UI thread because views may only be
            // touched there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("/thing/properties".equals(topic)) {
                        JSONObject macJson = JSON.parseObject(msg);
                        // Expected payload shape: {"items":{"YellowLightCtrl":{"value":1}}}, which
                        // sets the level to 1 and checks the middle row. Messages without items or
                        // without that key are ignored.
                        JSONObject mac = (JSONObject) macJson.get("items");
                        if (mac == null) {
                            return;
                        } else {
                            if (!mac.containsKey("YellowLightCtrl")) {
                                return;
                            }
                        }
                        JSONObject json = (JSONObject) mac.get("YellowLightCtrl");
                        if (null != json) {
                            copysensenty = (int) json.get("value");
                            LogUtils.i("Drew:" + copysensenty + "灯光");
                            mDevice.setYellowLight(copysensenty);
                            initMode(copysensenty);
                            ToastUtil.showToast(getString(R.string.set_success));
                        } else {
                            ToastUtil.showToast(getString(R.string.set_fail));
                        }
                        // Once the key was present, loading is dismissed after either outcome.
                        mSettingHelp.dismissLoading();
                    }
                }
            });
        }
    };

    /**
     * Reply path for requests sent by setLightControl; the given level is stored and drawn without
     * a toast.
     */
    public void setWarmLightResponse(int light){
        copysensenty = light;
        LogUtils.i("Drew:" + copysensenty + "灯光");
        mDevice.setYellowLight(copysensenty);
        initMode(copysensenty);
    }
}
