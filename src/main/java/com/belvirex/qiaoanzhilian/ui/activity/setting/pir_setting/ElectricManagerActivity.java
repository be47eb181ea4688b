/*
 * Shows a battery charge icon and charging state for the device whose UID arrives in the intent.
 * onCreate draws from the default field values and asks SettingHelp for the power data;
 * getPowersResponse stores a successful reply in the fields and on the shared device, then
 * redraws. Leaving returns the last known charge level with result code 16.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.pir_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvirex.androidmysdk.setting.bean.live.battery.GetPowerResp;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * 电池管理
 */
public class ElectricManagerActivity extends BelvirexBaseActivity {


    public TextView tv_electric_values;
    public TextView tv_electric_status;
    private SettingHelp mSettingHelp;
    /**
     * Battery level compared against the thresholds in setElectric; it stays 0 until a successful
     * power response arrives.
     */
    private int electricValues;
    /**
     * Charging state code used by setPowerStatus: 0 not charging, 1 charging, 2 full.
     */
    private int electricStatus;

    private NewDeviceInfo mDevice = null;
    private String devUID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        tv_electric_values = findViewById(R.id.tv_electric_values);
        tv_electric_status = findViewById(R.id.tv_electric_status);
        //返回键
        View returnButton = findViewById(R.id.return_back);
        returnButton.setOnClickListener(v -> {
            returnBackClick();
        });
        Bundle extras = getIntent().getExtras();
        devUID = extras.getString("dev_uid");
        // The device is looked up in MainPageHelper by UID, so the charging status written in
        // getPowersResponse goes to that shared object.
        mDevice = MainPageHelper.getNewDeviceBeanById(devUID);
        TextView textView = (TextView) findViewById(R.id.title_tv);
        textView.setText(getString(R.string.power_management));
        //获取电量
        mSettingHelp = new SettingHelp(mDevice);
        mSettingHelp.getPowers(this::getPowersResponse);

        // Draws from the current field values, which are 0 unless the response has already
        // arrived, so the first frame shows "not charged" and the lowest battery icon.
        setPowerStatus(electricStatus);
        if (tv_electric_values != null) {
            setElectric(electricValues);
        }

    }

    public void getPowersResponse(GetPowerResp getPowerResp) {
        // Only status 0 counts as success; a null or failed reply leaves the fields and the view
        // unchanged.
        if (null != getPowerResp && getPowerResp.status == 0) {
            if (mDevice != null) {
                // The device keeps the charging status as a String, so the int is turned into text
                // with string concatenation.
                mDevice.setChargingStatus("" + getPowerResp.getChargingStatus());
            }
            electricStatus = getPowerResp.getChargingStatus();
            electricValues = getPowerResp.getCapacity();
            setPowerStatus(electricStatus);
            if (tv_electric_values != null) {
                setElectric(electricValues);
            }
        }

    }


    public void returnBackClick() {
        quit();
    }

    private void quit() {
        Intent data = new Intent();
        data.putExtra("electricValues", electricValues);
        // Result code 16 carries the last stored charge level, or 0 if no response succeeded.
        setResult(16, data);
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        quit();
    }


    /**
     * 是否充电说明
     **/
    private void setPowerStatus(int status) {
        // A status other than 0, 1 or 2 leaves the text as it was.
        if (status == 0) {
            //未充电
            if (tv_electric_status != null) {
                tv_electric_status.setText(R.string.not_charged);
            }
        } else if (status == 1) {
            //充电中
            if (tv_electric_status != null) {
                tv_electric_status.setText(R.string.charging);
            }
        } else if (status == 2) {
            //充电完成
            if (tv_electric_status != null) {
                tv_electric_status.setText(R.string.full_of_electricity);
            }
        }
    }

    private void setElectric(int electric) {
        // Picks one of four icons by strict thresholds: 55 is not above 70 but is above 40, so it
        // shows percent_three; exactly 20 or less shows percent_one.
        if (electric > 70) {
            tv_electric_values.setBackgroundResource(R.drawable.percent_four);
        } else if (electric > 40) {
            tv_electric_values.setBackgroundResource(R.drawable.percent_three);
        } else if (electric > 20) {
            tv_electric_values.setBackgroundResource(R.drawable.percent_two);
        } else {
            tv_electric_values.setBackgroundResource(R.drawable.percent_one);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_electric_manage;
    }
}
