/*
 * Shows a battery device's charge level and lets the user switch its power-saving mode and tune
 * the timing parameters of each mode. onCreate reads the device from the intent. initData sets the
 * data-binding flags and fills the rows from the device's stored properties. initView wires the
 * click handlers. When the device supports power statistics, initElectricPageView adds a two-tab
 * pager of usage fragments. Every change reaches SettingHelp.setPowerMode through
 * setPowerSavingMode or setAovPowerSavingMode, and the reply in setPowerModeResponse updates the
 * checks, writes the result back into mDeviceInfo and posts it on EventBus. The timing pickers
 * share stringList and one dialog built by aovDialog, and finish hands the updated device back to
 * the caller.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.doorbell.AovParamBean;
import com.belvirex.androidmysdk.setting.bean.doorbell.LiveSaveParamBean;
import com.belvirex.androidmysdk.setting.bean.doorbell.SetPowerModeResp;
import com.belvirex.androidmysdk.setting.bean.doorbell.SuperSaveParamBean;
import com.belvirex.androidmysdk.setting.bean.live.battery.BatteryResp;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.lib_common_ui.dialog.AovModeDialog;
import com.belvirex.lib_common_ui.dialog.CommonDialog1;
import com.belvirex.lib_common_ui.dialog.NewConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.MainPagerAdapter;
import com.belvirex.qiaoanzhilian.databinding.ActivityElectricManageDoorbellBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明：L2电力管理界面
 */
public class L2ElectricManagerActivity extends BelvirexBaseActivity {
    private String TAG = L2ElectricManagerActivity.class.getSimpleName();
    private ActivityElectricManageDoorbellBinding binding;

    /**
     * AOV timing values. initData seeds them from the device properties, aovDialog creates them if
     * they are missing, and setAovPowerSavingMode sends them. They stay null when the device has
     * none stored.
     */
    public AovParamBean aovParam;
    private ListView listView;
    public AovModeDialog aovModeDialog;
    private View view;
    /**
     * Each aovDialog call replaces this with a new picker dialog, so it always refers to the
     * latest one.
     */
    public Dialog showAovDialog;
    public AovAdapter aovAdapter;

    public NewDeviceInfo mDeviceInfo = null;
    /**
     * Mode code to send or last confirmed by the device. Handlers set it just before sending, and
     * setPowerModeResponse overwrites it with the mode the device reports. The codes used here are
     * 0, 1, 2, 3, 4, 5, 6 and 10.
     */
    public int powerSavingMode = 0;
    /**
     * Font loaded in initView and applied to the charge-level texts by setPowerUI.
     */
    private Typeface tf;

    //计电量
    private ElectricHoursChangeFragment hoursFragment;
    private ElectricDaysChangeFragment daysFragment;
    private String[] electricTabs;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Set in onCreate before initData runs. Every branch treats it the same as the double Ling
     * model.
     */
    public boolean isLingNew = false;
    private SettingHelp mSettingHelp;
    public SuperSaveParamBean superSaveParam;
    public LiveSaveParamBean liveSaveParamBean;//L2的
    /**
     * Shared option list for the interval pickers. Each handler clears and refills it before
     * calling aovDialog, and aovDialog reassigns it to the adapter's list after a pick.
     */
    private List<AovInfo> stringList = new ArrayList<>();

    @Override
    public boolean enableButter() {
        return false;
    }

    /**
     * Chooses the layout flags for the device family, seeds the displayed values from
     * mDeviceInfo's properties, starts a battery query and sets up the super-saving interval
     * pickers. It ends by showing a sleep tip that closes the screen for an offline sleeping Ling
     * device.
     */
    private void initData() {
        mSettingHelp = new SettingHelp(mDeviceInfo);
        // All Ling variants use the L2 layout. The double and new models also hide the
        // ultra-saving row, relabel the performance and saving rows, and show the live-save record
        // time and interval.
        if (DeviceConfig.isLing(mDeviceInfo)
                || DeviceConfig.isLingDouble(mDeviceInfo)
                || isLingNew
        ) {
            binding.setIsL2(true);
            binding.tvBattery.setText(R.string.str_battery_level_desc);
            if (DeviceConfig.isLingDouble(mDeviceInfo) || isLingNew) {
                binding.linUltraPowerSavingMode.setVisibility(View.GONE);
                binding.linPerformanceMode.setTitle(getResources().getString(R.string.lock_standard_mode));
                binding.linPerformanceMode.setContent(getResources().getString(R.string.j42_content1));
                binding.linPowerSavingMode.setContent(getResources().getString(R.string.j42_content2));
                //初始化UI值
                if (mDeviceInfo.getBelvirexInfo() != null && mDeviceInfo.getBelvirexInfo().getProperties().getLive_save_param() != null) {
                    liveSaveParamBean = mDeviceInfo.getBelvirexInfo().getProperties().getLive_save_param();
                    binding.linL2CaptureIntervalSuperSave.setRightArrowText(liveSaveParamBean.getEvent_record_max_time() + "s");//录制时长
                    binding.linL2EventTriggerIntervalSuperSave.setRightArrowText(liveSaveParamBean.getEvent_record_interval() + "s");//触发间隔
                }
            }
        } else {
            binding.setIsL2(false);
        }


        // This runs after the Ling branch, so for S3, S6 and A6K devices its battery description
        // replaces any text set above.
        if (DeviceConfig.isS3(mDeviceInfo) || DeviceConfig.isS6(mDeviceInfo) || DeviceConfig.isA6K(mDeviceInfo)) {
            binding.setIsS3(true);
            binding.tvBattery.setText(R.string.str_battery_level_desc1);
        } else {
            binding.setIsS3(false);
        }
        if (mDeviceInfo != null) {
            binding.setIsPowerCensus(mDeviceInfo.supportPowerCensus());
        }

        // On AOV devices the super-saving row is visible only with a PIR module. The AOV values
        // come from the properties, while the super-save values come from the device bean.
        if (DeviceConfig.isAov(mDeviceInfo)) {
            if (DeviceConfig.isPirModule(mDeviceInfo)) {
                binding.linAovSuperPowerSavingModeView.setVisibility(View.VISIBLE);
            } else {
                binding.linAovSuperPowerSavingModeView.setVisibility(View.GONE);
            }
            binding.setIsAov(true);
            if (DeviceConfig.isPirModule(mDeviceInfo)) {
                binding.linAovSuperPowerSavingModeView.setVisibility(View.VISIBLE);
            } else {
                binding.linAovSuperPowerSavingModeView.setVisibility(View.GONE);
            }
            binding.tvBattery.setText(R.string.str_battery_level_desc);
            //初始化UI值
            if (mDeviceInfo.getBelvirexInfo() != null) {
                if (mDeviceInfo.getBelvirexInfo().getProperties().getAov_param() != null) {
                    aovParam = mDeviceInfo.getBelvirexInfo().getProperties().getAov_param();
                    Log.i(TAG, "aovParam.getAov_interval():" + aovParam.getAov_interval());
                    binding.linAovCaptureInterval.setRightArrowText(aovParam.getAov_interval() + "s");
                    binding.linAovEventRecordingDuration.setRightArrowText(aovParam.getEvent_record_max_time() + "s");
                    binding.linAovEventTriggerInterval.setRightArrowText(aovParam.getEvent_record_interval() + "s");
                }
                if (mDeviceInfo.getBelvirexDeviceBean().getSuper_save_param() != null) {
                    superSaveParam = mDeviceInfo.getBelvirexDeviceBean().getSuper_save_param();
                    binding.linSuperEventRecordingDuration.setRightArrowText(superSaveParam.getEvent_record_max_time() + "s");
                    binding.linSuperEventTriggerInterval.setRightArrowText(superSaveParam.getEvent_record_interval() + "s");
                }
            }
        } else {
            binding.setIsAov(false);
        }


        // A null or empty power_saving_mode leaves powerSavingMode at 0. Charging status is read
        // only when the property is a Double; anything else counts as 0, which means not charging.
        if (mDeviceInfo != null && mDeviceInfo.getBelvirexInfo() != null) {
            //初始化UI展示
            if (mDeviceInfo.getBelvirexInfo().getProperties().getPower_saving_mode() != null
                    && !mDeviceInfo.getBelvirexInfo().getProperties().getPower_saving_mode().isEmpty()) {
                powerSavingMode = Integer.parseInt(mDeviceInfo.getBelvirexInfo().getProperties().getPower_saving_mode());
            }
            double chargingStatus = 0.0f;
            if (mDeviceInfo.getBelvirexInfo().getProperties().getChargingStatus() instanceof Double) {
                chargingStatus = (double) mDeviceInfo.getBelvirexInfo().getProperties().getChargingStatus();
            }
            String capacity_str = mDeviceInfo.getBelvirexInfo().getProperties().getCapacity();

            // An empty capacity is shown as 100, so the low-battery hint stays hidden. The battery
            // query below is also skipped in that case, so the placeholder is never replaced.
            int capacity = !TextUtils.isEmpty(capacity_str) ? Integer.parseInt(capacity_str) : 100;
            setPowerUI(chargingStatus, capacity);
            // 电量为空时不查询电池状态
            if (!TextUtils.isEmpty(capacity_str)) {
                // The reply arrives in getBatteryResponse, which redraws the charge UI with the
                // device's live values.
                mSettingHelp.getBattery(this, this::getBatteryResponse);
            }
            binding.setPowerSavingMode(powerSavingMode);
            setUiFromPowerSavingMode(powerSavingMode);

        }
        // Any exception while reading the super-save parameters or wiring these two pickers hides
        // the whole super interval setting block.
        try {

            boolean isSupport = DeviceConfig.GetSupportRecordingIntervalSetting(mDeviceInfo);
            LogUtils.d("mDeviceInfo.getBelvirexDeviceBean().getSuper_save_param():" + new Gson().toJson(mDeviceInfo.getBelvirexDeviceBean().getSuper_save_param()));
            superSaveParam = mDeviceInfo.getBelvirexDeviceBean().getSuper_save_param();
            // A missing bean is replaced with a new one, so the rows show that bean's default
            // values and later picks have an object to write into.
            if (superSaveParam == null) {
                superSaveParam = new SuperSaveParamBean();
            }
            binding.linAovEventTriggerIntervalSuperSave.setRightArrowText(superSaveParam.getEvent_record_interval() + "s");
            binding.linAovCaptureIntervalSuperSave.setRightArrowText(superSaveParam.getEvent_record_max_time() + "s");

            binding.setSupportSupperInterval(isSupport);
            //超级节能 录制时长
            binding.linAovCaptureIntervalSuperSave.setOnClickListener(v -> {

                if (stringList != null) {
                    stringList.clear();
                }
                String rightArrowText = binding.linAovCaptureIntervalSuperSave.getRightArrowText();
                stringList.add(new AovInfo("15s", rightArrowText.equals("15s")));
                stringList.add(new AovInfo("30s", rightArrowText.equals("30s")));
                stringList.add(new AovInfo("60s", rightArrowText.equals("60s")));
                stringList.add(new AovInfo("120s", rightArrowText.equals("120s")));
                stringList.add(new AovInfo("180s", rightArrowText.equals("180s")));

                aovDialog(6, getString(R.string.aov_event_recording_duration), getString(R.string.aov_15_s));
            });
            //超级节能 触发间隔
            binding.linAovEventTriggerIntervalSuperSave.setOnClickListener(v -> {
                if (stringList != null) {
                    stringList.clear();
                }
                String rightArrowText = binding.linAovEventTriggerIntervalSuperSave.getRightArrowText();
                stringList.add(new AovInfo("0s", rightArrowText.equals("0s")));
                stringList.add(new AovInfo("15s", rightArrowText.equals("15s")));
                stringList.add(new AovInfo("30s", rightArrowText.equals("30s")));
                stringList.add(new AovInfo("60s", rightArrowText.equals("60s")));
                stringList.add(new AovInfo("120s", rightArrowText.equals("120s")));
                aovDialog(7, getString(R.string.aov_event_trigger_interval), getString(R.string.aov_30_s));
            });
        } catch (Exception e) {
            binding.linSuperIntervalSetting.setVisibility(View.GONE);
            Log.e(TAG, "superSaveParam1 = " + e.getMessage());
        }

        // A Ling device in saving state and not online gets a tip dialog. Acknowledging it calls
        // finish, which closes the screen and returns the device info.
        if (mDeviceInfo != null && DeviceConfig.isLing(mDeviceInfo)
                && DeviceConfig.isSavingPowerStatus(mDeviceInfo) && !DeviceConfig.isLingOnLine(mDeviceInfo)) {
            DialogHelper.showSleepTipsDialog(this, new CommonDialog1.KnowListener() {
                @Override
                public void clickKnow() {
                    finish();
                }
            });
        }
    }


    /**
     * Builds a 24-hour and a 30-day tab, each backed by a usage fragment for this device ID.
     * Swiping is disabled, so pages change only through tab selection.
     */
    private void initElectricPageView() {
        electricTabs = new String[]{getString(R.string.hours_24), getString(R.string.days_30)};
        //计算电量UI
        hoursFragment = ElectricHoursChangeFragment.getInstance(mDeviceInfo.getDeviceid());
        daysFragment = ElectricDaysChangeFragment.getInstance(mDeviceInfo.getDeviceid());
        fragments.add(hoursFragment);
        fragments.add(daysFragment);
        MainPagerAdapter mAdapter = new MainPagerAdapter(this, electricTabs, fragments);
        binding.mViewPager.setAdapter(mAdapter);
        new TabLayoutMediator(binding.mTabLayout, binding.mViewPager, (tab, position) -> tab.setText(electricTabs[position])).attach();
        binding.mViewPager.setUserInputEnabled(false);
        // The tabs exist only once the mediator is attached, which is why this loop comes after
        // attach. The first tab is styled as selected here because the listener is added
        // afterwards and does not fire for the initial selection.
        for (int i = 0; i < electricTabs.length; i++) {
            TabLayout.Tab tabAt = binding.mTabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.main_tab_layout);
            ViewHolder TabLayoutView = new ViewHolder(tabAt.getCustomView());
            TabLayoutView.mTabItemName.setText(electricTabs[i]);
            if (i == 0) {
                TabLayoutView.mTabItemName.setSelected(true);
                TabLayoutView.mTabItemName.setTextColor(Color.parseColor("#3A3A3A"));
                TabLayoutView.mTabItemName.setTypeface(Typeface.DEFAULT_BOLD);
            }
            TabLayoutView.mTabItemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
        }

        // The selected tab turns dark and bold and moves the pager to its page. The tab being left
        // turns grey and regular.
        binding.mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ViewHolder mainView = new ViewHolder(tab.getCustomView());
                mainView.mTabItemName.setSelected(true);
                mainView.mTabItemName.setTextColor(Color.parseColor("#3A3A3A"));
                mainView.mTabItemName.setTypeface(Typeface.DEFAULT_BOLD);
                binding.mViewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewHolder mainView = new ViewHolder(tab.getCustomView());
                mainView.mTabItemName.setSelected(false);
                mainView.mTabItemName.setTextColor(Color.parseColor("#999999"));
                mainView.mTabItemName.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Wires the header, the mode rows and the timing rows. Mode rows set powerSavingMode and send
     * it at once. Timing rows set the mode their value belongs to, fill stringList and open
     * aovDialog with a status code.
     */
    private void initView() {
        binding.layoutHead.returnBack.setOnClickListener(v -> finish());
        binding.layoutHead.titleTv.setText(getString(R.string.power_management));

        tf = Typeface.createFromAsset(getAssets(), "font/Poppins-Medium.ttf");

        //L2 Performance Mode
        binding.linPerformanceMode.setOnClickListener(v -> {
            if (DeviceConfig.isLingDouble(mDeviceInfo) || isLingNew) {
                powerSavingMode = 10;
                setAovPowerSavingMode();
            } else {
                powerSavingMode = 0;
                setPowerSavingMode();
            }
        });

        // Only Ling devices show the question icons, and each one toasts the matching mode tip.
        if (DeviceConfig.isLing(mDeviceInfo)) {
            ImageView imgLevel2 = binding.linPowerSavingMode.findViewById(R.id.iv_question);
            ImageView imgLevel3 = binding.linUltraPowerSavingMode.findViewById(R.id.iv_question);
            imgLevel2.setVisibility(View.VISIBLE);
            imgLevel3.setVisibility(View.VISIBLE);
            imgLevel2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.toastLong(getString(R.string.switch_to_power_saving_mode_tips));
                }
            });
            imgLevel3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.toastLong(getString(R.string.switch_to_supper_power_saving_mode_tips));
                }
            });
        }
        // A tap on the mode that is already checked does nothing. An online Ling device asks for
        // confirmation first: only the second callback passed to commonDialog sets mode 1 and
        // sends it, while the first does nothing. Other devices switch at once.
        binding.linPowerSavingMode.setOnClickListener(v -> {
            if (binding.linPowerSavingMode.isChecked()) {
                return;
            }
            if (DeviceConfig.isLing(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
                DialogHelper.commonDialog(L2ElectricManagerActivity.this, ResUtils.getString(R.string.tips), getString(R.string.switch_to_power_saving_mode_tips), ResUtils.getString(R.string.ok), ResUtils.getString(R.string.cancel),
                        false, () -> {

                        }, () -> {
                            powerSavingMode = 1;
                            setPowerSavingMode();
                        }
                ).setContentGravity(Gravity.START).show();
            } else {
                powerSavingMode = 1;
                setPowerSavingMode();
            }
        });
        // Same flow as the saving-mode row, but for mode 2.
        binding.linUltraPowerSavingMode.setOnClickListener(v -> {
            if (binding.linUltraPowerSavingMode.isChecked()) {
                return;
            }
            if (DeviceConfig.isLing(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
                DialogHelper.commonDialog(L2ElectricManagerActivity.this, ResUtils.getString(R.string.tips), getString(R.string.switch_to_supper_power_saving_mode_tips), ResUtils.getString(R.string.ok), ResUtils.getString(R.string.cancel),
                        false, () -> {

                        }, () -> {
                            powerSavingMode = 2;
                            setPowerSavingMode();
                        }
                ).setContentGravity(Gravity.START).show();
            } else {
                powerSavingMode = 2;
                setPowerSavingMode();
            }
        });
        //SuperPowerSavingMode
        binding.linSuperPowerSavingMode.setOnClickListener(v -> {
            powerSavingMode = 3;
            setPowerSavingMode();
        });
        //L2超级节能 录制时长
        binding.linL2CaptureIntervalSuperSave.setOnClickListener(v -> {
            powerSavingMode = 10;
            String rightArrowText = binding.linL2CaptureIntervalSuperSave.getRightArrowText();
            if (stringList != null) {
                stringList.clear();
                stringList.add(new AovInfo("10s", rightArrowText.equals("10s")));
                stringList.add(new AovInfo("20s", rightArrowText.equals("20s")));
                stringList.add(new AovInfo("30s", rightArrowText.equals("30s")));
                stringList.add(new AovInfo("60s", rightArrowText.equals("60s")));
            }
            aovDialog(8, getString(R.string.super_power_saving_record_sec), getString(R.string.language_code_3582));
        });
        //L2超级节能 触发间隔
        binding.linL2EventTriggerIntervalSuperSave.setOnClickListener(v -> {
            powerSavingMode = 10;
            String rightArrowText = binding.linL2EventTriggerIntervalSuperSave.getRightArrowText();
            if (stringList != null) {
                stringList.clear();
                stringList.add(new AovInfo("0s", rightArrowText.equals("0s")));
                stringList.add(new AovInfo("5s", rightArrowText.equals("5s")));
                stringList.add(new AovInfo("10s", rightArrowText.equals("10s")));
                stringList.add(new AovInfo("20s", rightArrowText.equals("20s")));
                stringList.add(new AovInfo("30s", rightArrowText.equals("30s")));
            }
            aovDialog(9, getString(R.string.super_power_saving_interval_sec), getString(R.string.language_code_3583));
        });
        //AOV智能省电模式
        binding.linIntelligentPowerSavingMode.setOnClickListener(v -> {
            NewConfirmOrCancelDialog unbindOrUseDialog = new NewConfirmOrCancelDialog(this, getString(R.string.tips), getString(R.string.mode_switching_prompt), getString(R.string.cancel), getString(R.string.confirm_switch));
            unbindOrUseDialog.setOnClickListener(new NewConfirmOrCancelDialog.onClickListener() {

                @Override
                public void onKeyBack() {
                    unbindOrUseDialog.dismiss();
                }

                @Override
                public void onLeftBtnClick() {
                    unbindOrUseDialog.dismiss();
                }

                @Override
                public void onRightBtnClick() {
                    unbindOrUseDialog.dismiss();
                    powerSavingMode = 4;
                    setPowerSavingMode();
                }
            });
            unbindOrUseDialog.show();
        });
        //AOV全时模式
        binding.linAovFullTime.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mDeviceInfo.getBelvirexInfo().getProperties().getPower_saving_mode())
                    && Integer.parseInt(mDeviceInfo.getBelvirexInfo().getProperties().getPower_saving_mode()) == 6) {
                return;
            }


            if (!SharedPrefsManager.getBoolean("AovMode", false)) {
                showAovModeDialog(1);
            } else {
                powerSavingMode = 6;
                setAovPowerSavingMode();
            }

        });
        //AOV拍照间隔
        binding.linAovCaptureInterval.setOnClickListener(v -> {

            powerSavingMode = 6;

            String rightArrowText = binding.linAovCaptureInterval.getRightArrowText();
            if (stringList != null) {
                stringList.clear();
                stringList.add(new AovInfo("1s", rightArrowText.equals("1s")));
                stringList.add(new AovInfo("2s", rightArrowText.equals("2s")));
                stringList.add(new AovInfo("5s", rightArrowText.equals("5s")));
                stringList.add(new AovInfo("10s", rightArrowText.equals("10s")));
                stringList.add(new AovInfo("30s", rightArrowText.equals("30s")));
            }
            aovDialog(1, getString(R.string.aov_capture_interval), getString(R.string.aov_unmanned));
        });
        //AOV录制时长
        binding.linAovEventRecordingDuration.setOnClickListener(v -> {
            powerSavingMode = 6;

            String rightArrowText = binding.linAovEventRecordingDuration.getRightArrowText();
            if (stringList != null) {
                stringList.clear();
                stringList.add(new AovInfo("10s", rightArrowText.equals("10s")));
                stringList.add(new AovInfo("30s", rightArrowText.equals("30s")));
                stringList.add(new AovInfo("60s", rightArrowText.equals("60s")));
                stringList.add(new AovInfo("120s", rightArrowText.equals("120s")));
                stringList.add(new AovInfo("180s", rightArrowText.equals("180s")));

            }
            aovDialog(2, getString(R.string.aov_event_recording_duration), getString(R.string.aov_30));
        });
        //AOV触发间隔
        binding.linAovEventTriggerInterval.setOnClickListener(v -> {
            powerSavingMode = 6;

            String rightArrowText = binding.linAovEventTriggerInterval.getRightArrowText();
            if (stringList != null) {
                stringList.clear();
                stringList.add(new AovInfo("5s", rightArrowText.equals("5s")));
                stringList.add(new AovInfo("15s", rightArrowText.equals("15s")));
                stringList.add(new AovInfo("30s", rightArrowText.equals("30s")));
                stringList.add(new AovInfo("60s", rightArrowText.equals("60s")));
            }
            aovDialog(3, getString(R.string.aov_event_trigger_interval), getString(R.string.aov_15));
        });
        //AOV超级省电模式
        binding.linAovSuperPowerSavingMode.setOnClickListener(v -> {
            powerSavingMode = 3;
            setAovPowerSavingMode();
        });

        //超级模式 录制时长
        binding.linSuperEventRecordingDuration.setOnClickListener(v -> {
            powerSavingMode = 3;

            String rightArrowText = binding.linSuperEventRecordingDuration.getRightArrowText();
            if (stringList != null) {
                stringList.clear();
                stringList.add(new AovInfo("10s", rightArrowText.equals("10s")));
                stringList.add(new AovInfo("30s", rightArrowText.equals("30s")));
                stringList.add(new AovInfo("60s", rightArrowText.equals("60s")));
                stringList.add(new AovInfo("120s", rightArrowText.equals("120s")));
                stringList.add(new AovInfo("180s", rightArrowText.equals("180s")));
            }
            aovDialog(4, getString(R.string.aov_event_recording_duration), getString(R.string.aov_30));
        });

        //超级模式 触发间隔
        binding.linSuperEventTriggerInterval.setOnClickListener(v -> {
            powerSavingMode = 3;

            String rightArrowText = binding.linSuperEventTriggerInterval.getRightArrowText();
            if (stringList != null) {
                stringList.clear();
                stringList.add(new AovInfo("5s", rightArrowText.equals("5s")));
                stringList.add(new AovInfo("15s", rightArrowText.equals("15s")));
                stringList.add(new AovInfo("30s", rightArrowText.equals("30s")));
                stringList.add(new AovInfo("60s", rightArrowText.equals("60s")));
            }
            aovDialog(5, getString(R.string.aov_event_trigger_interval), getString(R.string.aov_15));
        });
        //AOV超长待机模式
        binding.linAovStandbyMode.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mDeviceInfo.getBelvirexInfo().getProperties().getPower_saving_mode())
                    && Integer.parseInt(mDeviceInfo.getBelvirexInfo().getProperties().getPower_saving_mode()) == 5) {
                return;
            }
            if (!SharedPrefsManager.getBoolean("AovStandby", false)) {
                showAovModeDialog(2);
            } else {
                powerSavingMode = 5;
                setAovPowerSavingMode();
            }

        });
    }


    /**
     * Sends the current mode together with all three parameter beans. Any of them may be null if
     * the device never reported it and no picker created it.
     */
    private void setAovPowerSavingMode() {
        mSettingHelp.setPowerMode(powerSavingMode, aovParam, superSaveParam, liveSaveParamBean, this::setPowerModeResponse);
    }

    /**
     * Sends only the mode code, with no parameter beans.
     */
    private void setPowerSavingMode() {
        mSettingHelp.setPowerMode(powerSavingMode, null, null, null, this::setPowerModeResponse);
    }

    /**
     * A capacity below 15 shows the low-battery hint: 14 shows it and 15 hides it. The charging
     * flag is true only when chargingStatus equals exactly 1.
     */
    private void setPowerUI(double chargingStatus, int capacity) {
        if (capacity < 15) {
            binding.powerLowerTv.setVisibility(View.VISIBLE);
        } else {
            binding.powerLowerTv.setVisibility(View.GONE);
        }
        binding.tvPower.setTypeface(tf);
        binding.tvPower100.setTypeface(tf);
        binding.electricBgView.setValue(capacity);
        binding.setChargingStatus(chargingStatus == 1);
        binding.tvPower.setText(String.valueOf(capacity));
    }

    /**
     * Codes 0 and 10 both check the performance row, and code 3 checks both super-saving rows. An
     * unlisted code leaves every row unchecked.
     */
    private void setUiFromPowerSavingMode(int mode) {
        binding.linPerformanceMode.setIsCheck(mode == 0 || mode == 10);
        binding.linPowerSavingMode.setIsCheck(mode == 1);
        binding.linUltraPowerSavingMode.setIsCheck(mode == 2);
        binding.linSuperPowerSavingMode.setIsCheck(mode == 3);
        binding.linAovSuperPowerSavingMode.setIsCheck(mode == 3);
        binding.linIntelligentPowerSavingMode.setIsCheck(mode == 4);
        binding.linAovStandbyMode.setIsCheck(mode == 5);
        binding.linAovFullTime.setIsCheck(mode == 6);
    }

    /**
     * Ignores the call while a mode dialog is already showing. On confirm, type 1 sends full-time
     * mode 6 and type 2 sends standby mode 5; cancel does nothing.
     */
    private void showAovModeDialog(int type) {
        if (aovModeDialog != null && aovModeDialog.isShowing()) {
            return;
        }

        aovModeDialog = DialogHelper.showAovModeDialog(this, new AovModeDialog.OnClickListener() {
            @Override
            public void onSure() {
                if (type == 1) {
                    powerSavingMode = 6;
                    setAovPowerSavingMode();
                } else if (type == 2) {
                    powerSavingMode = 5;
                    setAovPowerSavingMode();
                }
            }

            @Override
            public void onCancel() {

            }
        }, type);
    }


    /**
     * Opens a full-width bottom picker over stringList. The status code decides where a pick goes:
     * 1 to 3 go to aovParam, 4 and 5 to superSaveParam on the AOV rows, 6 and 7 to superSaveParam
     * on the general rows with mode 3, and 8 and 9 to liveSaveParamBean with mode 10.
     */
    public void aovDialog(int statue, String title, String content) {
        showAovDialog = new Dialog(this, R.style.DialogPlayBlackType);
        // 加载数据源布局
        view = View.inflate(this, R.layout.dialog_screen_rest_time, null);
        showAovDialog.setContentView(view);
        listView = view.findViewById(R.id.listview);
        ImageView img_close = view.findViewById(R.id.img_close);

        img_close.setOnClickListener(v -> showAovDialog.dismiss());

        TextView tv_title_dialog = view.findViewById(R.id.tv_title_dialog);
        tv_title_dialog.setText(title);
        AppCompatTextView tv_content_dialog = view.findViewById(R.id.tv_content_dialog);
        tv_content_dialog.setText(content);

        aovAdapter = new AovAdapter(this, stringList);
        listView.setAdapter(aovAdapter);
        aovAdapter.setOnItemClick(new AovAdapter.onItemClick() {
            @Override
            public void onCheckClick(int position) {

                showAovDialog.dismiss();
                stringList = aovAdapter.getStringList();
                String timeTitle = stringList.get(position).getTimeTitle();
                // Removes every "s" before parsing, so "120s" becomes 120.
                int time = Integer.parseInt(timeTitle.replace("s", ""));

                // aovParam is created on demand only for codes 1 to 3. Codes 6 and 7 create both
                // beans themselves before writing.
                if (statue <= 3 && aovParam == null) {
                    aovParam = new AovParamBean();
                }
                if (statue == 1) {
                    binding.linAovCaptureInterval.setRightArrowText(timeTitle);
                    aovParam.setAov_interval(time);
                } else if (statue == 2) {
                    binding.linAovEventRecordingDuration.setRightArrowText(timeTitle);
                    aovParam.setEvent_record_max_time(time);
                } else if (statue == 3) {
                    binding.linAovEventTriggerInterval.setRightArrowText(timeTitle);
                    aovParam.setEvent_record_interval(time);
                } else if (statue == 4) {
                    binding.linSuperEventRecordingDuration.setRightArrowText(timeTitle);
                    superSaveParam.setEvent_record_max_time(time);
                } else if (statue == 5) {
                    binding.linSuperEventTriggerInterval.setRightArrowText(timeTitle);
                    superSaveParam.setEvent_record_interval(time);
                } else if (statue == 6) {
                    if (superSaveParam == null) {
                        superSaveParam = new SuperSaveParamBean();
                    }
                    if (aovParam == null) {
                        aovParam = new AovParamBean();
                    }
                    superSaveParam.setEvent_record_max_time(time);
                    binding.linAovCaptureIntervalSuperSave.setRightArrowText(superSaveParam.getEvent_record_max_time() + "s");
                    powerSavingMode = 3;
                } else if (statue == 7) {
                    if (superSaveParam == null) {
                        superSaveParam = new SuperSaveParamBean();
                    }
                    if (aovParam == null) {
                        aovParam = new AovParamBean();
                    }
                    superSaveParam.setEvent_record_interval(time);
                    binding.linAovEventTriggerIntervalSuperSave.setRightArrowText(superSaveParam.getEvent_record_interval() + "s");
                    powerSavingMode = 3;
                }
                if (statue == 8 || statue == 9) {
                    if (liveSaveParamBean == null)
                        liveSaveParamBean = new LiveSaveParamBean();
                    if (statue == 8) {
                        powerSavingMode = 10;
                        liveSaveParamBean.setEvent_record_max_time(time);
                        binding.linL2CaptureIntervalSuperSave.setRightArrowText(liveSaveParamBean.getEvent_record_max_time() + "s");
                    } else if (statue == 9) {
                        powerSavingMode = 10;
                        liveSaveParamBean.setEvent_record_interval(time);
                        binding.linL2EventTriggerIntervalSuperSave.setRightArrowText(liveSaveParamBean.getEvent_record_interval() + "s");
                    }
                }

                // Every pick sends the current mode with all parameter beans, so choosing a value
                // also applies the mode set by the row's handler.
                setAovPowerSavingMode();
            }
        });

        Window window = showAovDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);

        // 设置显示宽度为窗口宽度（全屏）
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showAovDialog.show();
    }

    /**
     * The device info, including any mode or parameters updated by setPowerModeResponse, is
     * returned as RESULT_OK on every exit path: back, the header arrow and the sleep tip.
     */
    @Override
    public void finish() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("DEVICE_INFO", mDeviceInfo);
        setResult(Activity.RESULT_OK, resultIntent);
        super.finish();
    }

    /**
     * Ignores failed replies and replies from other devices, then redraws the charge UI with the
     * reported values.
     */
    public void getBatteryResponse(BatteryResp event) {
        if (event == null || event.status != 0) {
            return;
        }
        if (!event.from_id.equals(mDeviceInfo.getDeviceid())) {
            return;
        }
        Log.i("ElectricManager", "chargingStatus = " + event.getChargingStatus() + " capacity = " + event.getCapacity());
        setPowerUI(event.getChargingStatus(), event.getCapacity());
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * isLingNew must be computed before initData, which reads it. The statistics pager depends on
     * the isPowerCensus flag set inside initData, so it can only be built after that.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_electric_manage_doorbell);
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        isLingNew = DeviceConfig.isLingNew(mDeviceInfo);
        initData();
        initView();
        if (binding.getIsPowerCensus()) {
            initElectricPageView();
        }
    }

    /**
     * A null or failed reply shows a failure toast and leaves the UI unchanged. A reply for
     * another device is ignored silently. Otherwise the reported mode drives the checks and is
     * stored back into the properties as a string.
     */
    public void setPowerModeResponse(SetPowerModeResp event) {
        Log.e(TAG, "回调");
        if (event == null || event.status != 0) {
            ToastUtil.showShort(R.string.set_fail);
            return;
        }
        if (!event.from_id.equals(mDeviceInfo.getDeviceid())) {
            return;
        }
        if (event.status == 0) {
            ToastUtil.showToast(getString(R.string.set_success));
        }
        powerSavingMode = event.getPower_saving_mode();
        binding.setPowerSavingMode(powerSavingMode);
        setUiFromPowerSavingMode(powerSavingMode);
        mDeviceInfo.getBelvirexInfo().getProperties().setPower_saving_mode(powerSavingMode + "");

        // AOV devices keep the returned AOV and super-save parameters. Non-AOV double or new Ling
        // devices keep the returned live-save parameters. Null values never overwrite the stored
        // ones.
        if (DeviceConfig.isAov(mDeviceInfo)) {
            if (event.getAov_param() != null) {
                mDeviceInfo.getBelvirexInfo().getProperties().setAov_param(event.getAov_param());
            }
            if (event.getSuper_save_param() != null) {
                mDeviceInfo.getBelvirexInfo().getProperties().setSuper_save_param(event.getSuper_save_param());
            }
        } else {
            if ((DeviceConfig.isLingDouble(mDeviceInfo) || isLingNew) && event.getLive_save_param() != null) {
                mDeviceInfo.getBelvirexInfo().getProperties().setLive_save_param(event.getLive_save_param());
            }
        }
        // Posts the updated device so other screens can refresh. finish later returns the same
        // object.
        EventBus.getDefault().post(mDeviceInfo);
    }

    /**
     * Wraps the text view of a tab's custom view. A new instance is made on each use rather than
     * being cached.
     */
    public static class ViewHolder {
        public TextView mTabItemName;

        public ViewHolder(View itemView) {
            this.mTabItemName = itemView.findViewById(R.id.text);
        }
    }


}
