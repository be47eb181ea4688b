/*
 * Lets the user turn PIR on or off and choose its sensitivity level (0 to 2) through a three-stop
 * slider. Starting values come from the intent and are replaced by the device's own values when it
 * has them. The switch or a slider release saves the previous values, updates the current ones and
 * sends both through SettingHelp. The response either stores them on the device and redraws, or
 * restores the saved values; leaving returns the current values with result code 9.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.pir_setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.florent37.androidslidr.Slidr;
import com.belvirex.androidmysdk.setting.bean.setting.pir.SetPirOnResp;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * PIR设置
 */
public class PirSettingActivity extends BaseActivity {

    public RelativeLayout rl_sensity_switch;
    private NewDeviceInfo mDevice = null;
    private float mSeekValues;
    private Slidr mBubbleSeekBar;
    public ImageView iv_pir_charge;
    private SettingHelp mSettingHelp;
    //进入页面时的开关
    private int currentPirValue;
    //进入界面的灵敏度值
    private int currentPirSensivetyValue;
    //最后一次更改的值
    private int lastPirSensivetyValue;
    private int lastPirValue;


    private void initData() {
        Bundle data = getIntent().getExtras();
        mDevice = (NewDeviceInfo) data.getSerializable("DEVICE_INFO");
        currentPirValue = data.getInt("currentPirValue");
        currentPirSensivetyValue = data.getInt("currentPirSensivetyValue");

    }

    private void initDeviceData() {
        if (mDevice != null) {
            if (mDevice.getPir_on() != null) {
                // The device's values take priority over the intent extras read in initData; the
                // value is turned into a String and then parsed back to an int through
                // DeviceListUtil.
                currentPirValue = DeviceListUtil.getInstance().parseToInteger(String.valueOf(mDevice.getPir_on()));
            }
            if (mDevice.getPir_strength() != null) {
                currentPirSensivetyValue = DeviceListUtil.getInstance().parseToInteger(String.valueOf(mDevice.getPir_strength()));
            }
            // Created only when a device was passed; the switch and slider send their changes
            // through this helper.
            mSettingHelp = new SettingHelp(mDevice);
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        iv_pir_charge = findViewById(R.id.iv_pir_charge);
        rl_sensity_switch = findViewById(R.id.rl_sensity_switch);
        TextView textView = (TextView) findViewById(R.id.title_tv);
        textView.setText(getString(R.string.pir_set));
        mBubbleSeekBar = (Slidr) findViewById(R.id.bsb_bubbleSeekBar);
        iv_pir_charge.setOnClickListener(v -> {
            priSwitch();
        });
        //返回键
        View returnButton = findViewById(R.id.return_back);
        returnButton.setOnClickListener(v -> {
            returnBack();
        });

        mBubbleSeekBar.setListener(new Slidr.Listener() {
            @Override
            public void valueChanged(Slidr slidr, float currentValue) {
                mSeekValues = currentValue;
            }

            @Override
            public void bubbleClicked(Slidr slidr) {

            }
        });
        mBubbleSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // event是down，move，up的封装
                final int action = event.getAction();
                // Returns false so Slidr keeps handling the touch; the new level is sent only when
                // the finger lifts.
                switch (action) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        // 离开
                        setCurrentSense();
                        break;
                }
                return false;
            }
        });

    }


    /**
     * Result code 9 carries the values held in the fields.
     */
    private void quit() {
        Intent data = new Intent();
        data.putExtra("currentPirValue", currentPirValue);
        data.putExtra("currentPirSensivetyValue", currentPirSensivetyValue);
        setResult(9, data);
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        quit();
        super.onBackPressedSupport();
    }




    private void setCurrentSense() {
        // The old values are saved before updateValue changes the level, so setPirOnResponse can
        // undo the change on failure.
        lastPirSensivetyValue = currentPirSensivetyValue;
        lastPirValue = currentPirValue;
        updateValue();
        setPirOn();
    }


    /**
     * 滚动seekBar 换成对应int类型的值  传给后台 0-2
     **/
    private void updateValue() {
        // Turns the slider value into a level: 700 is above 660 and at most 1000, so it gives 2. A
        // value above 1000 leaves the level unchanged.
        if (mSeekValues <= 330) {
            currentPirSensivetyValue = 0;
        } else if (mSeekValues <= 660) {
            currentPirSensivetyValue = 1;
        } else if (mSeekValues <= 1000) {
            currentPirSensivetyValue = 2;
        }
    }

    private void setPirOn() {
        int mOpenValue = currentPirValue;
        int mSensitiveValue = currentPirSensivetyValue;
        // The switch state and sensitivity are always sent together, so a change to one also sends
        // the current value of the other.
        mSettingHelp.setPirOn(mOpenValue, mSensitiveValue, this::setPirOnResponse);
    }

    public void priSwitch() {
        lastPirSensivetyValue = currentPirSensivetyValue;
        lastPirValue = currentPirValue;
        // Only the field changes here; the switch image is redrawn only after the device accepts
        // the change in setPirOnResponse.
        currentPirValue = DeviceListUtil.getInstance().switchValues(currentPirValue);
        setPirOn();
    }

    public void returnBack() {
        quit();
    }


    public void setPirOnResponse(SetPirOnResp setPirOnResp) {
        // Status 0 means success: the new values are written to the device object and both views
        // are redrawn.
        if (setPirOnResp.status == 0) {
            //pir_on modified successful
            if (mDevice != null) {
                mDevice.setPir_on(currentPirValue);
                mDevice.setPir_strength(currentPirSensivetyValue);
            }
            //更新pir_on value
            setPirState(currentPirValue);
            //更新灵敏度
            setSensibilityValue(currentPirSensivetyValue);
        } else {
            ToastUtil.showToast(getString(R.string.operation_failed));
            // On failure both fields go back to their saved values and the slider returns to the
            // saved level; the switch image needs no redraw because it was never changed.
            currentPirValue = lastPirValue;
            currentPirSensivetyValue = lastPirSensivetyValue;
            //更新灵敏度
            setSensibilityValue(lastPirSensivetyValue);
        }

    }

    /**
     * 更新pir_on view
     **/
    private void setPirState(int status) {
        // Non-short-circuit OR of two comparisons: 0 or -1 shows the off image and hides the
        // sensitivity row, 1 shows it, and any other value changes nothing.
        boolean isTrue = (status == 0) | (status == -1);
        if (isTrue) {
            //没有设置或者关闭状态
            if (iv_pir_charge != null) {
                iv_pir_charge.setBackgroundResource(R.drawable.show_off);
            }
            if (rl_sensity_switch != null) {
                rl_sensity_switch.setVisibility(View.GONE);
            }
        } else if (status == 1) {
            if (iv_pir_charge != null) {
                iv_pir_charge.setBackgroundResource(R.drawable.show_turn);
            }
            if (rl_sensity_switch != null) {
                rl_sensity_switch.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更新灵敏等级显示
     **/
    private void setSensibilityValue(int sensibility) {
        // Maps level 0, 1 or 2 to slider value 0, 500 or 1000, the same stops the slider snaps to;
        // other levels leave the slider unchanged.
        if (sensibility == 0) {
            if (null != mBubbleSeekBar) {
                mBubbleSeekBar.setCurrentValue(0);
            }
        } else if (sensibility == 1) {
            if (null != mBubbleSeekBar) {
                mBubbleSeekBar.setCurrentValue(500);
            }
        } else if (sensibility == 2) {
            if (null != mBubbleSeekBar) {
                mBubbleSeekBar.setCurrentValue(1000);
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_pir_setting;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData reads the intent extras, initView finds the views, and
        // initDeviceData then overrides the values before both views are drawn from them.
        initData();
        initView();
        initDeviceData();
        setPirState(currentPirValue);
        setSensibilityValue(currentPirSensivetyValue);

    }
}
