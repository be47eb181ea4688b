/*
 * Screen for reading and changing a device's lighting mode and brightness. onCreate binds the
 * layout and wires the listeners, then initData reads the NewDeviceInfo from the "DEVICE_INFO"
 * extra. From that info it picks which mode rows to show, shows either one slider or the top and
 * bottom sliders, and fills them in. Each user change goes through SettingHelp.setLightBrightness.
 * Its reply arrives in setLightBrightnessResponse, which redraws the controls, stores a new
 * LightingBrightnessParamBean in mDeviceInfo and posts that object on EventBus. Going back returns
 * the same object as the activity result.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.setting.bean.doorbell.LightingConfigs;
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightBrightnessResp;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityLightIntensityBinding;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.LightingBrightnessParamBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 灯光亮度调节界面
 */
public class LightIntensityActivity extends BelvirexBaseActivity {
    private String TAG = LightIntensityActivity.class.getSimpleName();
    public NewDeviceInfo mDeviceInfo = null;
    private SettingHelp mSettingHelp;

    /**
     * 0 means intelligent mode and 1 means manual. It is set locally on each click, then replaced
     * by the mode the device reports back.
     */
    public int powerSavingMode = 0;

    /**
     * Level of the single-lamp slider. It stays 0 when the device info carries no brightness
     * param.
     */
    private int lightingValue;
    private int topLightingValue;//高位灯亮度
    private int bottomLightingValue;//低位灯亮度

    private ActivityLightIntensityBinding binding;
    private boolean isLocalMode = false;
    private boolean isLingDouble = false;
    public boolean isLingNew = false;

    private void initData() {
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        if (mDeviceInfo == null) {
            // Without the extra, the views keep their layout defaults and no SettingHelp is
            // created.
            return;
        }
        mSettingHelp = new SettingHelp(mDeviceInfo);
        isLingDouble = DeviceConfig.isLingDouble(mDeviceInfo);
        isLingNew = DeviceConfig.isLingNew(mDeviceInfo);
        isLocalMode = mDeviceInfo.isLocalMode();
        // Local mode reads the brightness param when it is present. Otherwise it is read
        // only when the cloud properties carry lighting_brightness_param, and the mode stays 0 if
        // they don't.
        if (isLocalMode) {
            if (mDeviceInfo.getLightingBrightnessParam() != null) {
                powerSavingMode = mDeviceInfo.getLightingBrightnessParam().getLighting_mode();
            }
        } else if (mDeviceInfo.getBelvirexInfo().getProperties().getLighting_brightness_param() != null) {
            powerSavingMode = mDeviceInfo.getLightingBrightnessParam().getLighting_mode();
        }

        // The support level decides which mode rows are visible. 0 hides both, 1 shows both, and 2
        // shows only manual and forces manual mode. Any other value leaves visibility as the
        // layout has it. For example, a stored mode of 0 with support 2 ends up as manual.
        int mode = DeviceConfig.GetSupportLightingBrightnessSetting(mDeviceInfo);
        Log.i(TAG, "supportLightingBrightnessSetting = " + mode);
        if (mode == 0) {
            binding.linIntelligentModel.setVisibility(View.GONE);
            binding.linManualModel.setVisibility(View.GONE);
        } else if (mode == 1) {
            binding.linIntelligentModel.setVisibility(View.VISIBLE);
            binding.linManualModel.setVisibility(View.VISIBLE);
        } else if (mode == 2) {
            binding.linIntelligentModel.setVisibility(View.GONE);
            binding.linManualModel.setVisibility(View.VISIBLE);
            powerSavingMode = 1;
        }
        setMode(powerSavingMode);
        // With neither double-lamp flag set, only the single slider is shown. A missing param
        // shows 0 and "0%".
        if (!isLingDouble && !isLingNew) {//单灯
            binding.linIntelligentLightingMode.setVisibility(View.VISIBLE);
            binding.linBinocularDoorbellMode.setVisibility(View.GONE);
            binding.setPowerSavingMode(powerSavingMode);
            if (mDeviceInfo.getLightingBrightnessParam() != null) {
                lightingValue = mDeviceInfo.getLightingBrightnessParam().getLighting_level();
            }
            binding.sbLighting.setProgress(lightingValue);
            String percent = lightingValue + "%";
            binding.tvLightingValue.setText(percent);
        } else {
            binding.linIntelligentLightingMode.setVisibility(View.GONE);
            binding.linBinocularDoorbellMode.setVisibility(View.VISIBLE);
            // The new variant has only the top lamp, so the bottom row is hidden.
            if (isLingNew) {
                binding.linBottomModel.setVisibility(View.GONE);
                Glide.with(this).load(R.drawable.bg_white_light_lamp_1).into(binding.imgTopBg);
            }
            if (mDeviceInfo.getLightingBrightnessParam() != null && mDeviceInfo.getLightingBrightnessParam().getLighting_configs() != null) {
                List<LightingConfigs> lighting_configs = mDeviceInfo.getLightingBrightnessParam().getLighting_configs();
                // Entries with other indexes are skipped. If an index appears twice, the later
                // entry wins.
                for (int i = 0; i < lighting_configs.size(); i++) {
                    if (lighting_configs.get(i).getLighting_index() == 0) {
                        //0-高位灯 1-低位灯
                        topLightingValue = lighting_configs.get(i).getLighting_level();
                    } else if (lighting_configs.get(i).getLighting_index() == 1) {
                        bottomLightingValue = lighting_configs.get(i).getLighting_level();
                    }
                }
            }
            binding.topSbLighting.setProgress(topLightingValue);
            binding.tvTopLightingValue.setText(topLightingValue + "%");
            binding.bottomSbLighting.setProgress(bottomLightingValue);
            binding.tvBottomLightingValue.setText(bottomLightingValue + "%");
        }
    }

    private void initView() {
        binding.layoutHead.returnBack.setOnClickListener(view -> {
            onBackPressedSupport();
        });
        binding.layoutHead.titleTv.setText(getString(R.string.light_intensity));

        //智能模式
        binding.linIntelligentModel.setOnClickListener(view -> {
            powerSavingMode = 0;
            // Sends mode 0 with the current single-lamp level and -1 as the lamp index, the value
            // every single-lamp call uses.
            setPowerSavingMode(0, lightingValue, -1);
            MainEventClsLogger.reportEvent("2", "devices_setting_smart_lighting", "devices_setting");

        });

        //手动模式
        binding.checkViewManualModel.setOnClickListener(view -> {
            powerSavingMode = 1;
            setPowerSavingMode(1, lightingValue, -1);
            MainEventClsLogger.reportEvent("2", "devices_setting_manual_lighting", "devices_setting");
        });

        //滑动进度条
        binding.sbLighting.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Sends only when the finger lifts, not while dragging, and keeps the current
                // mode.
                setPowerSavingMode(powerSavingMode, seekBar.getProgress(), -1);
            }
        });
        //滑动进度条灯光高位
        binding.topSbLighting.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Changing either lamp of a double-lamp device always requests manual mode.
                powerSavingMode = 1;
                //调节灯光时模式切换到手动
                setPowerSavingMode(1, seekBar.getProgress(), 0);//0-高位灯
            }
        });
        //滑动进度条灯光低位
        binding.bottomSbLighting.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                powerSavingMode = 1;
                //调节灯光时模式切换到手动
                setPowerSavingMode(1, seekBar.getProgress(), 1);//1-低位灯
            }
        });
    }

    private void setMode(int mode) {
        // Modes other than 0 and 1 update the binding but leave both check views as they were.
        binding.setPowerSavingMode(mode);
        if (mode == 0) {//智能
            binding.linIntelligentModel.check();
            binding.checkViewManualModel.unCheck();
        } else if (mode == 1) {//手动
            binding.linIntelligentModel.unCheck();
            binding.checkViewManualModel.check();
        }
    }

    /**
     * 设置灯光亮度
     *
     * @param powerSavingMode 0：智能模式；1：手动模式;
     * @param lightingValue   亮度值
     * @param lighting_index  0-高位灯 1-低位灯
     */
    private void setPowerSavingMode(int powerSavingMode, int lightingValue, int lighting_index) {
        // The reply is delivered to setLightBrightnessResponse.
        mSettingHelp.setLightBrightness(powerSavingMode, lightingValue, lighting_index, this::setLightBrightnessResponse);
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because onCreate sets the layout itself through DataBindingUtil.
        return 0;
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public void onBackPressedSupport() {
        Log.e("TAG", "按系统返回键");
        Intent intent = new Intent();
        // mDeviceInfo may hold the brightness param written by setLightBrightnessResponse, so the
        // caller gets the updated state.
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressedSupport();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must exist before initView and initData, since both use it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_light_intensity);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置灯光亮度结果回调
     *
     * @param info 设置结果
     */
    public void setLightBrightnessResponse(final SetLightBrightnessResp info) {

        // A null reply or a non-zero status leaves the controls and mDeviceInfo as they were.
        if (info == null) return;
        if (info.status != 0)
            return;
        powerSavingMode = info.getLighting_mode();

        int level = info.getLighting_level();
        lightingValue = level;
        // The check views follow the mode the device reports, which can differ from the one
        // requested.
        setMode(powerSavingMode);
        // Configs present means a double-lamp reply. The new param bean stores the configs and
        // mode, without level.
        if (info.getLighting_configs() != null) {
            for (int i = 0; i < info.getLighting_configs().size(); i++) {
                if (info.getLighting_configs().get(i).getLighting_index() == 0) {
                    topLightingValue = info.getLighting_configs().get(i).getLighting_level();
                } else if (info.getLighting_configs().get(i).getLighting_index() == 1) {
                    bottomLightingValue = info.getLighting_configs().get(i).getLighting_level();
                }
            }
            binding.topSbLighting.setProgress(topLightingValue);
            binding.tvTopLightingValue.setText(topLightingValue + "%");
            binding.bottomSbLighting.setProgress(bottomLightingValue);
            binding.tvBottomLightingValue.setText(bottomLightingValue + "%");
            LightingBrightnessParamBean lightingBrightnessParamBean = new LightingBrightnessParamBean();
            lightingBrightnessParamBean.setLighting_configs(info.getLighting_configs());
            lightingBrightnessParamBean.setLighting_mode(powerSavingMode);
            mDeviceInfo.setLightingBrightnessParam(lightingBrightnessParamBean);
        } else {
            powerSavingMode = info.getLighting_mode();
            lightingValue = info.getLighting_level();
            binding.setPowerSavingMode(powerSavingMode);
            binding.sbLighting.setProgress(lightingValue);
            String percent = lightingValue + "%";
            binding.tvLightingValue.setText(percent);
            LightingBrightnessParamBean lightingBrightnessParamBean = new LightingBrightnessParamBean();
            lightingBrightnessParamBean.setLighting_mode(powerSavingMode);
            lightingBrightnessParamBean.setLighting_level(lightingValue);
            mDeviceInfo.setLightingBrightnessParam(lightingBrightnessParamBean);
        }
        // Posts the same mDeviceInfo object the result intent carries, so subscribers see the new
        // brightness param.
        EventBus.getDefault().post(mDeviceInfo);
    }


}
