/*
 * Lets the user edit cruise settings for one motor or, in dual-motor mode, for two, and sends them
 * to the device: the on/off switch, panoramic or preset mode, the active time window, the cruise
 * interval and the preset stay time. onCreate binds the views first. initData then reads the
 * device and preset lists from the launching intent, builds working copies of the stored settings
 * and starts any preset or settings fetch, and initView fills the screen from those copies. A row
 * tap either opens a picker that writes straight into a copy, or starts another activity whose
 * result onActivityResult writes back. save checks for conflicts with alarm and tracking features
 * and for the preset count, sends the settings, and on success stores them into the device object
 * and finishes with it as the result. presetDataReady is shared between the asynchronous preset
 * fetches and the switch and save paths.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.cruise_set;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.CruiseSettingBean;
import com.belvirex.androidmysdk.setting.bean.preset.get.GetCoordinateInfoBean;
import com.belvirex.androidmysdk.setting.bean.preset.get.GetCoordinateMultiResp;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.config.PathConfig;
import com.belvirex.lib_common_ui.dialog.NewConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.SetTimeSlotActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class CruiseSetActivity extends BaseActivity {

    /**
     * Cruise model values as stored in CruiseSettingBean: the code below treats model 1 as
     * panoramic, and model 2 as preset cruise that needs at least two presets.
     */
    public static final int PANORAMIC_CRUISE = 1;
    public static final int PRESET_CRUISE = 2;
    public TextView tx_cruise_period_value;
    public TextView txTitle;
    public TextView tx_cruise_mode;
    public TextView tx_cruise_time_interval_value;
    public View cruise_switch;
    /**
     * Working copy for the first motor; edits stay here until save succeeds and writes it into
     * mDevice.
     */
    public CruiseSettingBean cruiseSettingBean;
    public View cruise_switch_second;
    /**
     * Working copy for the second motor. It is only built when multipleMotorsType is 2.
     */
    public CruiseSettingBean secondCruiseSettingBean;
    public ConstraintLayout cl_cruise_period;
    public ConstraintLayout cl_cruise_time_interval;
    public NewDeviceInfo mDevice;
    public TextView tx_preset_stay_time_interval_value;
    public ConstraintLayout cl_preset_stay_time_interval;
    public ConstraintLayout cl_cruise_time_interval_second;
    public ConstraintLayout cl_preset_stay_time_interval_second;
    public TextView tx_cruise_mode_second;
    public TextView tx_cruise_period_value_second;
    public TextView tx_cruise_time_interval_value_second;
    public TextView tx_preset_stay_time_interval_value_second;
    public TextView tvBall1SettingTitle;
    public LinearLayout llSecondSetting;
    /**
     * Picker data built by initOptionsItems: hour labels, minute labels, and for each hour the
     * list of minutes.
     */
    public List<String> options1Items = new ArrayList<>();
    public List<String> optionsItems = new ArrayList<>();
    public ArrayList<List<String>> options2Items = new ArrayList<>();
    /**
     * Preset lists of the first and second motor. They come from the intent or from a fetch, and
     * are only used to count presets before a preset cruise is switched on.
     */
    public List<PresetPositionBean> presetPositionBeanList = new ArrayList<>();
    public List<PresetPositionBean> multiplePresetPositionBeanList = new ArrayList<>();
    private SettingHelp mSettingHelp;
    /**
     * The code handles 0, 1 and 3 as single-motor layouts showing only the first ball (3 is the
     * picture-in-picture case), and 2 as the dual-motor layout.
     */
    private int multipleMotorsType = 0; // 0 为 一个球  2 两个球

    /**
     * Becomes true once the preset lists are known or are not needed; it stays false after a
     * failed fetch, so a later check fetches again.
     */
    private boolean presetDataReady = false;

    private String TAG = "CruiseSetActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_cruise_set;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // bindViews must run before initData, because initData sets the visibility of the
        // second-ball views.
        super.onCreate(savedInstanceState);
        bindViews();
        initData();
        // initData has already called finish when no device could be resolved; returning here
        // keeps initView from dereferencing a null mDevice.
        if (mDevice == null) {
            return;
        }
        initOptionsItems();
        initView();
    }

    /**
     * Looks up every view of both ball cards and wires each row to its handler; the second-ball
     * rows are wired even when their card is hidden.
     */
    private void bindViews() {
        //Ball
        cruise_switch = findViewById(R.id.cruise_switch);
        cl_cruise_period = findViewById(R.id.cl_cruise_period);
        tx_cruise_period_value = findViewById(R.id.tx_cruise_period_value);
        txTitle = findViewById(R.id.title_tv);
        tx_cruise_mode = findViewById(R.id.tx_cruise_mode);
        tx_cruise_time_interval_value = findViewById(R.id.tx_cruise_time_interval_value);
        tx_preset_stay_time_interval_value = findViewById(R.id.tx_preset_stay_time_interval_value);
        cl_preset_stay_time_interval = findViewById(R.id.cl_preset_stay_time_interval);
        cl_cruise_time_interval = findViewById(R.id.cl_cruise_time_interval);

        tvBall1SettingTitle = findViewById(R.id.tvBall1SettingTitle);
        llSecondSetting = findViewById(R.id.ll_second_setting);
        //Ball2
        cruise_switch_second = findViewById(R.id.cruise_switch_second);
        tx_cruise_period_value_second = findViewById(R.id.tx_cruise_period_value_second);
        tx_cruise_mode_second = findViewById(R.id.tx_cruise_mode_second);
        tx_cruise_time_interval_value_second = findViewById(R.id.tx_cruise_time_interval_value_second);
        tx_preset_stay_time_interval_value_second = findViewById(R.id.tx_preset_stay_time_interval_value_second);
        cl_preset_stay_time_interval_second = findViewById(R.id.cl_preset_stay_time_interval_second);
        cl_cruise_time_interval_second = findViewById(R.id.cl_cruise_time_interval_second);


        findViewById(R.id.iv_return_back).setOnClickListener(view -> back());
        findViewById(R.id.cruise_switch).setOnClickListener(view -> cruiseSwitch());
        findViewById(R.id.cl_cruise_period).setOnClickListener(view -> cruisePeriod());
        findViewById(R.id.cl_cruise_mode).setOnClickListener(view -> cruiseMode());
        findViewById(R.id.cl_cruise_time_interval).setOnClickListener(view -> cruiseTimeInterval());
        findViewById(R.id.cl_preset_stay_time_interval).setOnClickListener(view -> presetStayTimeInterval());

        //Ball2
        cruise_switch_second.setOnClickListener(view -> secondCruiseSwitch());
        findViewById(R.id.cl_cruise_period_second).setOnClickListener(view -> secondCruisePeriod());

        findViewById(R.id.cl_cruise_mode_second).setOnClickListener(view -> secondCruiseMode());

        findViewById(R.id.cl_cruise_time_interval_second).setOnClickListener(view -> secondCruiseTimeInterval());
        cl_preset_stay_time_interval_second.setOnClickListener(view -> secondPresetStayTimeInterval());

        findViewById(R.id.tx_confirm).setOnClickListener(view -> save());
    }

    public void back() {
        finish();
    }

    /**
     * Turning off needs no check. Turning on needs the preset data to be ready, and in preset mode
     * (model 2) needs at least two presets for motor 0; otherwise the add-preset dialog is shown
     * and the switch stays off.
     */
    public void cruiseSwitch() {
        if (cruiseSettingBean.getCruise_switch() == 1) {
            cruiseSettingBean.setCruise_switch(0);
            cruise_switch.setSelected(false);
        } else {
            // While presets are still loading, checkPresetData shows a toast and refetches, and
            // the tap is dropped.
            if (!checkPresetData()) {
                return;
            }

            if (cruiseSettingBean.getCruise_model() == 2) {
                if (presetPositionBeanList == null || presetPositionBeanList.size() < 2) {
                    showPresetAddDialog(0);
                    return;
                }
            }
            cruise_switch.setSelected(true);
            cruiseSettingBean.setCruise_switch(1);
        }
    }

    public void cruisePeriod() {
        // 120 is the request code that onActivityResult maps back to the first ball's time window.
        openCruisePeriodSetting(cruiseSettingBean, 120);
    }

    public void cruiseMode() {
        // The type 1 is sent to the mode screen and comes back in its result, so
        // handleCruiseModeResult knows which copy to replace; 1 is also the request code.
        openCruiseModeSetting(cruiseSettingBean, 1, 1);
    }

    public void cruiseTimeInterval() {
        // true picks the cruise interval field; the picker writes into cruiseSettingBean and
        // updates the given TextView.
        showTimeIntervalPicker(R.string.interval_time, cruiseSettingBean, true, tx_cruise_time_interval_value);
    }

    public void presetStayTimeInterval() {
        showTimeIntervalPicker(R.string.interval_time, cruiseSettingBean, false, tx_preset_stay_time_interval_value);
    }

    //Ball 2
    public void secondCruiseSwitch() {
        try {
            if (secondCruiseSettingBean.getCruise_switch() == 1) {
                secondCruiseSettingBean.setCruise_switch(0);
                cruise_switch_second.setSelected(false);
            } else {
                if (!checkPresetData()) {
                    return;
                }

                if (secondCruiseSettingBean.getCruise_model() == 2) {
                    if (multiplePresetPositionBeanList == null || multiplePresetPositionBeanList.size() < 2) {
                        showPresetAddDialog(1);
                        return;
                    }
                }
                cruise_switch_second.setSelected(true);
                secondCruiseSettingBean.setCruise_switch(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void secondCruisePeriod() {
        // Request code 124 routes the time-window result to the second ball.
        openCruisePeriodSetting(secondCruiseSettingBean, 124);
    }

    public void secondCruiseMode() {
        // Type 2 marks the result as belonging to the second motor.
        openCruiseModeSetting(secondCruiseSettingBean, 2, 2);
    }

    public void secondCruiseTimeInterval() {
        showTimeIntervalPicker(R.string.interval_time, secondCruiseSettingBean, true, tx_cruise_time_interval_value_second);
    }

    public void secondPresetStayTimeInterval() {
        showTimeIntervalPicker(R.string.interval_time, secondCruiseSettingBean, false, tx_preset_stay_time_interval_value_second);
    }
    //Ball

    /**
     * 初始化数据
     */
    private void initData() {
        // The intent's device is only used for its id; the current device object comes from
        // MainPageHelper, so later changes to mDevice act on that shared object.
        NewDeviceInfo deviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        if (deviceInfo == null) {
            finish();
            return;
        }
        // This lookup can return null; the check further down finishes the activity in that case.
        mDevice = MainPageHelper.getDeviceInfoById(deviceInfo.getUId());
        mSettingHelp = new SettingHelp(mDevice);

        // The dual-motor layout needs the extra "preset-multiple-motors-type" to be 2; without it
        // the value defaults to 0, the single-ball layout.
        multipleMotorsType = getIntent().getIntExtra("preset-multiple-motors-type", 0);

        //球机默认只有一个电机

        presetPositionBeanList = (List<PresetPositionBean>) getIntent().getSerializableExtra("preset_position_list");
        multiplePresetPositionBeanList = (List<PresetPositionBean>) getIntent().getSerializableExtra("preset_position_list_second");

        // Runs before the working copies exist; it only reads mDevice, multipleMotorsType and the
        // preset lists.
        getPresetData();

        //  单电机   显示第一个球的配置界面
        if (multipleMotorsType == 0 || multipleMotorsType == 1) {
            llSecondSetting.setVisibility(View.GONE);
            tvBall1SettingTitle.setVisibility(View.GONE);
        } else if (multipleMotorsType == 2) { //   双电机   显示第2个球的配置界面
            llSecondSetting.setVisibility(View.VISIBLE);
            tvBall1SettingTitle.setVisibility(View.VISIBLE);
            multiplePresetPositionBeanList = (List<PresetPositionBean>) getIntent().getSerializableExtra("preset_position_list_second");
        } else if (multipleMotorsType == 3) {
            //  画中画  隐藏第二个球的配置
            llSecondSetting.setVisibility(View.GONE);
            tvBall1SettingTitle.setVisibility(View.GONE);
        }


        // Checked after the layout branch, so a missing device still gets its visibility set
        // before the activity finishes.
        if (mDevice == null) {
            finish();
            return;
        }


        if (multipleMotorsType == 0 || multipleMotorsType == 1 || multipleMotorsType == 3) {  //球机设备或者 画中画设备

            // Single-motor layouts only build the first copy; if the device has no stored setting,
            // a default is used.
            CruiseSettingBean cruiseSettingBean = mDevice.getCruiseSet();

            if (cruiseSettingBean == null) {
                // Default when nothing is stored. Its interval strings are seconds as getTimeStr
                // reads them, so 1200 and 300 would show as 20 and 5 minutes if the fields are
                // assigned in that order.
                this.cruiseSettingBean = new CruiseSettingBean(0, 1, getWeekList(), "00:00:00", "23:59:59", "1200", "300", 0);
            } else {
                this.cruiseSettingBean = copyCruiseSetting(cruiseSettingBean);
            }
            LogUtils.d(TAG, "getCruise_switch = " + this.cruiseSettingBean.getCruise_switch());
        } else if (multipleMotorsType == 2) { //双电机
            CruiseSettingBean cruiseSettingBean = mDevice.getCruiseSet();

            CruiseSettingBean secondSetting = mDevice.getSecondCruiseSet();

            if (cruiseSettingBean == null) {
                this.cruiseSettingBean = new CruiseSettingBean(0, 1, getWeekList(), "00:00:00", "23:59:59", "1200", "300", 0);
            } else {
                this.cruiseSettingBean = copyCruiseSetting(cruiseSettingBean);
            }
            if (secondSetting == null) {
                // The second default differs from the first only in its last argument, 1 instead
                // of 0.
                secondCruiseSettingBean = new CruiseSettingBean(0, 1, getWeekList(), "00:00:00", "23:59:59", "1200", "300", 1);
            } else {
                secondCruiseSettingBean = copyCruiseSetting(secondSetting);
            }

            // For dual-motor devices on the platform checked by isPlatformBelvirex and not in
            // local mode, the server's settings replace the local copies when they arrive.
            if (mDevice.isPlatformBelvirex() && !mDevice.isLocalMode()) {
                mSettingHelp.getCruiseSettings(getCruiseSettingsResp -> {
                    // On a non-zero status the local copies built above stay in place.
                    if (getCruiseSettingsResp.status != 0) {
                        return;
                    }
                    List<CruiseSettingBean> listCruiseSetting = getCruiseSettingsResp.getCruise_setting();
                    // Each motor starts from its local copy; a motor missing from the response
                    // keeps that copy. Entries with mot_index 0 or 1 replace the first or second
                    // copy.
                    CruiseSettingBean cfBean = this.cruiseSettingBean;
                    CruiseSettingBean cf2Bean = secondCruiseSettingBean;
                    for (CruiseSettingBean bean : listCruiseSetting) {
                        if (bean.getMot_index() == 0) {
                            cfBean = bean;
                        }
                        if (bean.getMot_index() == 1) {
                            LogUtils.d("helloTAG", "获取巡航2成功:");
                            cf2Bean = bean;
                        }
                    }

                    // The chosen beans are copied again so the screen never edits the response
                    // objects, and the view is then refreshed from them.
                    this.cruiseSettingBean = copyCruiseSetting(cfBean);
                    this.secondCruiseSettingBean = copyCruiseSetting(cf2Bean);

                    initCruiseSettings();
                });
            }
        }

    }

    /**
     * Deep copy through a fastjson round trip, so edits made on this screen do not touch the bean
     * held by mDevice. Returns null for null input or when serialization fails.
     */
    private CruiseSettingBean copyCruiseSetting(CruiseSettingBean setting) {
        if (setting == null) {
            return null;
        }
        try {
            return JSON.parseObject(JSON.toJSONString(setting), CruiseSettingBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void openCruisePeriodSetting(CruiseSettingBean cruiseSettingBean, int startTimeCode) {
        // The time-slot screen gets the current start and stop strings plus a device entity that
        // carries the local-mode flag; it is opened in cruise mode.
        DeviceSettingEntity mSettingEntity = new DeviceSettingEntity(mDevice);
        mSettingEntity.mLocalMode = mDevice.isLocalMode();
        Intent intent = new Intent(CruiseSetActivity.this, SetTimeSlotActivity.class);
        String start_time = cruiseSettingBean.getStart_time();
        String stop_time = cruiseSettingBean.getStop_time();
        intent.putExtra("starttime", start_time);
        intent.putExtra("stoptime", stop_time);
        intent.putExtra("DEVICE_SETTING_ENTITY", mSettingEntity);
        intent.putExtra("time_slot_type", SetTimeSlotActivity.CRUISE_SET);
        // The result comes back to onActivityResult with result code 121 under this request code.
        startActivityForResult(intent, startTimeCode);
    }

    private void openCruiseModeSetting(CruiseSettingBean cruiseSettingBean, int type, int requestCode) {
        Intent intent = new Intent(CruiseSetActivity.this, CruiseSetModelActivity.class);
        // The whole bean is passed to the mode screen; handleCruiseModeResult replaces the working
        // copy with the bean that screen returns.
        intent.putExtra("PRESET_CRUISE", cruiseSettingBean);
        intent.putExtra("preset-multiple-motors-double-type", type);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 获取预置点数据
     * <p>
     * 包含单电机和双电机的获取逻辑，根据 multipleMotorsType 自动选择
     */
    private void getPresetData() {
        // Presets are fetched only for Belvirex-platform devices that are not in local mode. For
        // other devices there is nothing to wait for, so presetDataReady is set at once.
        if (mDevice == null) {
            return;
        }
        if (!mDevice.isPlatformBelvirex() || mDevice.isLocalMode()) {
            presetDataReady = true;
            return;
        }
        // Dual mode fetches both motors' presets in one request; other modes fetch only the first
        // motor's.
        if (multipleMotorsType == 2) {
            fetchMultiMotorPresetData();
        } else {
            fetchSingleMotorPresetData();
        }
    }

    /**
     * 获取单电机预置点数据
     */
    private void fetchSingleMotorPresetData() {
        // A non-empty list from the intent counts as ready; an empty or missing list triggers a
        // fetch.
        if (presetPositionBeanList != null && !presetPositionBeanList.isEmpty()) {
            presetDataReady = true;
            return;
        }
        // presetDataReady is only set on a zero status, so a failed request leaves it false and
        // the next checkPresetData retries.
        mSettingHelp.getPresetData(resp -> {
            if (resp.status != 0) {
                return;
            }
            // An empty suffix keys snapshots by coordinate id alone, for example id 3 gives "3".
            presetPositionBeanList = convertToPresetPositionList(resp.getPtz_coordinate(), "");
            presetDataReady = true;
        });
    }

    /**
     * 获取双电机预置点数据（分别获取两个电机的预置点）
     */
    private void fetchMultiMotorPresetData() {
        // Both motors must already have non-empty lists to skip the request; if either one is
        // missing, both are fetched again and any list the response returns overwrites the one
        // from the intent.
        boolean singleReady = presetPositionBeanList != null && !presetPositionBeanList.isEmpty();
        boolean multiReady = multiplePresetPositionBeanList != null && !multiplePresetPositionBeanList.isEmpty();
        if (singleReady && multiReady) {
            presetDataReady = true;
            return;
        }
        mSettingHelp.getPresetDataMulti(getPresetMultiResp -> {
            if (getPresetMultiResp.status != 0) {
                return;
            }
            List<GetCoordinateMultiResp> listResp = getPresetMultiResp.getPtz_coordinate();
            for (GetCoordinateMultiResp resp : listResp) {
                // The motor index is put in front of the coordinate id in the snapshot key: motor
                // 1, coordinate 3 gives "13".
                List<PresetPositionBean> listBean = convertToPresetPositionList(resp.getPtz_coordinate(), String.valueOf(resp.getMot_index()));
                if (resp.getMot_index() == 0) {
                    presetPositionBeanList = listBean;
                } else if (resp.getMot_index() == 1) {
                    multiplePresetPositionBeanList = listBean;
                }
            }
            // Ready is set even when the response holds no entry for a motor; that motor's list
            // then keeps its earlier value, which the count check treats as too few presets.
            presetDataReady = true;
        });
    }

    /**
     * 将 GetCoordinateInfoBean 列表转换为 PresetPositionBean 列表
     */
    private List<PresetPositionBean> convertToPresetPositionList(List<GetCoordinateInfoBean> coordinateList, String motIndexSuffix) {
        // A null input gives an empty list, never null.
        List<PresetPositionBean> result = new ArrayList<>();
        if (coordinateList == null) {
            return result;
        }
        for (GetCoordinateInfoBean bean : coordinateList) {
            // Each preset gets a snapshot path under the device id; only the list size is used on
            // this screen.
            String path = PathConfig.getPresetSnapshotPath(mDevice.getUId(), motIndexSuffix + bean.getCoordinateID());
            result.add(new PresetPositionBean(bean.getCoordinateID(), bean.getName(), path));
        }
        return result;
    }

    /**
     * 检查预置点数据是否就绪，若未就绪则提示用户并重新获取
     */
    private boolean checkPresetData() {
        // The fetches finish asynchronously, so the value returned is the flag right after the
        // retry starts. It is usually still false, and the user has to tap again. It is true at
        // once only when getPresetData sets it directly.
        if (!presetDataReady) {
            ToastUtil.showToast(getString(R.string.cruise_get_preset_data));
            getPresetData();
        }
        return presetDataReady;
    }


    private void initView() {
        // Cruise saves on devices checked by isPlatformAli are confirmed through channel messages;
        // onDestroy removes the listener under the same condition.
        if (mDevice.isPlatformAli()) {
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
        txTitle.setText(R.string.cruise_set);

        // 初始化巡航数据
        initCruiseSettings();

        // Must run after initCruiseSettings, because it reads the row visibility that method sets.
        updateRoundedBackgrounds();
    }

    /**
     * 更新底部圆角背景
     */
    private void updateRoundedBackgrounds() {
        // 更新第一个球的底部圆角背景
        if (cl_preset_stay_time_interval.getVisibility() == View.VISIBLE) {
            cl_preset_stay_time_interval.setBackgroundResource(R.drawable.bg_bottom_round_white);
        } else {
            cl_cruise_time_interval.setBackgroundResource(R.drawable.bg_bottom_round_white);
        }

        // 更新第二个球的底部圆角背景
        if (llSecondSetting.getVisibility() == View.VISIBLE) {
            if (cl_preset_stay_time_interval_second.getVisibility() == View.VISIBLE) {
                cl_preset_stay_time_interval_second.setBackgroundResource(R.drawable.bg_bottom_round_white);
            } else {
                cl_cruise_time_interval_second.setBackgroundResource(R.drawable.bg_bottom_round_white);
            }
        }
    }

    /**
     * 初始化巡航UI显示
     */
    private void initCruiseSettings() {
        try {
            // 初始化第一个球的巡航设置
            if (cruiseSettingBean.getCruise_switch() == 1) {
                cruise_switch.setSelected(true);
            } else {
                cruise_switch.setSelected(false);
            }
            // The stay-time row only applies to preset cruise, so it is hidden for model 1 and
            // shown for any other model.
            if (cruiseSettingBean.getCruise_model() == 1) {
                tx_cruise_mode.setText(R.string.panoramic_cruise);
                cl_preset_stay_time_interval.setVisibility(View.GONE);
            } else {
                tx_cruise_mode.setText(R.string.preset_cruise);
                cl_preset_stay_time_interval.setVisibility(View.VISIBLE);
            }
            String stopTimeStr = TimeUtil.getStopTimeStr(this, cruiseSettingBean.getStart_time(), cruiseSettingBean.getStop_time());
            tx_cruise_period_value.setText(cruiseSettingBean.getStart_time() + "-" + stopTimeStr);
            // The interval strings are parsed as seconds; a non-numeric value throws and ends in
            // the catch, which leaves the rows after it unchanged.
            tx_cruise_time_interval_value.setText(getTimeStr(Integer.parseInt(cruiseSettingBean.getCruise_interval_second())));
            tx_preset_stay_time_interval_value.setText(getTimeStr(Integer.parseInt(cruiseSettingBean.getStop_interval_second())));

            // 初始化第二个球的巡航设置
            if (secondCruiseSettingBean.getCruise_switch() == 1) {
                cruise_switch_second.setSelected(true);
            } else {
                cruise_switch_second.setSelected(false);
            }
            if (secondCruiseSettingBean.getCruise_model() == 1) {

                LogUtils.d("helloTAG", "全景");
                tx_cruise_mode_second.setText(R.string.panoramic_cruise);
                cl_preset_stay_time_interval_second.setVisibility(View.GONE);
            } else {

                LogUtils.d("helloTAG", "预置点");

                tx_cruise_mode_second.setText(R.string.preset_cruise);
                cl_preset_stay_time_interval_second.setVisibility(View.VISIBLE);
            }
            String secondStopTimeStr = TimeUtil.getStopTimeStr(this, secondCruiseSettingBean.getStart_time(), secondCruiseSettingBean.getStop_time());
            tx_cruise_period_value_second.setText(secondCruiseSettingBean.getStart_time() + "-" + secondStopTimeStr);
            tx_cruise_time_interval_value_second.setText(getTimeStr(Integer.parseInt(secondCruiseSettingBean.getCruise_interval_second())));
            tx_preset_stay_time_interval_value_second.setText(getTimeStr(Integer.parseInt(secondCruiseSettingBean.getStop_interval_second())));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void save() {
        // Every save sends all seven weekdays, replacing whatever week list the copy held.
        cruiseSettingBean.setWeek(getWeekList());
        if (multipleMotorsType == 2) { //设置两个巡航
            // 查询自动跟踪状态
            int autoTrack = mDevice.getAutoTrack();

            // 检查自动跟踪是否支持且已开启
            boolean supportAutoTrack = DeviceConfig.supportAutoTrack(mDevice);
            boolean isAutoTrackEnabled = supportAutoTrack && autoTrack == 1;
            boolean isAnyCruiseEnabled = (cruiseSettingBean.getCruise_switch() == 1) || (secondCruiseSettingBean.getCruise_switch() == 1);
            if (isAutoTrackEnabled && isAnyCruiseEnabled) {
                ToastUtil.showShort(R.string.please_close_automatic_tracking_open_cruise);
                if (cruiseSettingBean.getCruise_switch() == 1) {
                    resetCruiseClose(cruiseSettingBean, cruise_switch);
                }
                if (secondCruiseSettingBean.getCruise_switch() == 1) {
                    resetCruiseClose(secondCruiseSettingBean, cruise_switch_second);
                }
                return;
            }

            // Each motor is checked against its own preset list; the first failure stops the save
            // before anything is sent.
            if (!validatePresetCount(cruiseSettingBean, presetPositionBeanList, cruise_switch, 0)) {
                return;
            }
            if (!validatePresetCount(secondCruiseSettingBean, multiplePresetPositionBeanList, cruise_switch_second, 1)) {
                return;
            }

            secondCruiseSettingBean.setWeek(getWeekList());

            // The dual-motor setting is sent only for Belvirex-platform devices that are not in local
            // mode. Otherwise this tap does nothing further.
            if (!mDevice.isLocalMode()&&mDevice.isPlatformBelvirex()) {
                // The response echoes the stored settings; each entry is written to mDevice by its
                // mot_index before the screen closes.
                mSettingHelp.setCruiseSettingsMulti(cruiseSettingBean, secondCruiseSettingBean, setResp -> {
                    if (setResp.status == 0) {
                        ToastUtil.showToast(getResources().getString(R.string.set_success));
                        try {
                            //更新本地数据
                            List<CruiseSettingBean> data = setResp.getCruise_setting();
                            for (CruiseSettingBean bean : data) {
                                if (bean.getMot_index() == 0) {
                                    mDevice.setCruiseSet(bean);
                                }
                                if (bean.getMot_index() == 1) {
                                    mDevice.setSecondCruiseSet(bean);
                                }
                            }
                            //刷新界面
                            new Handler().postDelayed(this::quit, 200);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else { //默认设置一个巡航
            // ===================  先判断声音设置情况  ===================
            //  打开巡航时若与报警或跟踪冲突，则提示并自动关闭巡航
            //  1 判断声音报警是否支持
            if (!DeviceConfig.supportOptionVoiceAlarm(mDevice) && mDevice.getBuzzer() == 1 && cruiseSettingBean.getCruise_switch() == 1) {
                ToastUtil.showShort(R.string.please_close_sound_alarm_open_cruise);
                resetCruiseClose(cruiseSettingBean, cruise_switch);
                return;
            }
            if (DeviceConfig.supportOptionVoiceAlarm(mDevice) && mDevice.getAlarmSoundSelect() != 0 && cruiseSettingBean.getCruise_switch() == 1) {
                ToastUtil.showShort(R.string.please_close_sound_alarm_open_cruise);
                resetCruiseClose(cruiseSettingBean, cruise_switch);
                return;
            }
            if (DeviceConfig.supportAutoTrack(mDevice) && mDevice.getAutoTrack() == 1 && cruiseSettingBean.getCruise_switch() == 1) {
                ToastUtil.showShort(R.string.please_close_automatic_tracking_open_cruise);
                resetCruiseClose(cruiseSettingBean, cruise_switch);
                return;
            }

            if (DeviceConfig.supportPersonTrack(mDevice) && mDevice.getPerson_track_enable() == 1 && cruiseSettingBean.getCruise_switch() == 1) {
                ToastUtil.showShort(R.string.please_close_person_tracking_open_cruise);
                resetCruiseClose(cruiseSettingBean, cruise_switch);
                return;
            }

            if (!validatePresetCount(cruiseSettingBean, presetPositionBeanList, cruise_switch, 0)) {
                return;
            }

            // In single mode the edited copy itself, not a server echo, is written to mDevice on
            // success.
            mSettingHelp.setCruiseSettings(cruiseSettingBean, setCruiseSettingsResp -> {
                if (setCruiseSettingsResp.status == 0) {
                    ToastUtil.showToast(getResources().getString(R.string.set_success));
                    //更新本地数据
                    mDevice.setCruiseSet(cruiseSettingBean);
                    //刷新界面
                    new Handler().postDelayed(this::quit, 200);
                } else {
                    ToastUtil.showToast("设置失败");
                }
            });
        }
    }

    /**
     * 校验预置点数量是否满足巡航条件
     */
    private boolean validatePresetCount(CruiseSettingBean setting, List<PresetPositionBean> presetList, View cruiseSwitchView, int ballIndex) {
        // The save is refused while presets are still loading.
        if (!checkPresetData()) {
            return false;
        }
        // Only a switched-on preset cruise with fewer than two presets fails: the add dialog opens
        // and the switch is reset to off. Panoramic mode and switched-off cruises always pass.
        if (setting.getCruise_switch() == 1 && setting.getCruise_model() == 2
                && (presetList == null || presetList.size() < 2)) {
            showPresetAddDialog(ballIndex);
            resetCruiseClose(setting, cruiseSwitchView);
            return false;
        }
        return true;
    }


    /**
     * Resets both the stored switch value and the on-screen toggle; either argument may be null.
     */
    private void resetCruiseClose(CruiseSettingBean cruiseSettingBean, View view) {
        if (cruiseSettingBean != null) {
            cruiseSettingBean.setCruise_switch(0);
        }
        if (view != null) {
            view.setSelected(false);
        }
    }

    private void quit() {
        // The launching intent is reused as the result and carries the updated device, which is
        // also pushed into the main-page cache.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DEVICE_INFO", mDevice);
        intent.putExtras(bundle);
        if (mDevice != null) {
            MainPageHelper.updateNewDeviceInfo(mDevice);
        }
        setResult(RESULT_OK, intent);
        // 设置成功后直接退出,不再请求数据
        finish();
    }

    /**
     * Returns the weekdays 1 to 7 as a new list each call.
     */
    private List<Integer> getWeekList() {
        List<Integer> weeks = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            weeks.add(i);
        }
        return weeks;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Time-window results use result code 121 from the time-slot screen, with 120 for the
        // first ball and 124 for the second. Mode results use RESULT_OK with request codes 1 and
        // 2.
        if (requestCode == 120 && resultCode == 121) {
            handleTimeSlotResult(data, cruiseSettingBean, tx_cruise_period_value);
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // Both mode request codes share one handler, which picks the copy from the index
            // carried in the result.
            handleCruiseModeResult(data);
        } else if (requestCode == 124 && resultCode == 121) {
            handleTimeSlotResult(data, secondCruiseSettingBean, tx_cruise_period_value_second);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            handleCruiseModeResult(data);
        }

    }

    /**
     * Builds 24 hour labels (0 to 23) and 60 minute labels (0 to 59). Every hour is given the same
     * minute list, so the picker shows 0 to 59 minutes for any hour.
     */
    private void initOptionsItems() {

        for (int i = 0; i < 60; i++) {
            if (i < 24) {
                options1Items.add(i + getString(R.string.s_hour));
            }
            optionsItems.add(i + getString(R.string.minutes));
        }

        for (int i = 0; i < options1Items.size(); i++) {
            options2Items.add(optionsItems);
        }
    }

    /**
     * The bean is only changed when both times are non-empty; the bean keeps the raw stop time,
     * while the label shows the stop time as formatted by TimeUtil.
     */
    private void handleTimeSlotResult(@Nullable Intent data, CruiseSettingBean bean, TextView targetTv) {
        if (data != null) {
            String startTime = data.getStringExtra("starttime");
            String stopTime = data.getStringExtra("stoptime");
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(stopTime)) {
                String stopTimeStr = TimeUtil.getStopTimeStr(CruiseSetActivity.this, startTime, stopTime);
                targetTv.setText(startTime + "-" + stopTimeStr);
                bean.setStart_time(startTime);
                bean.setStop_time(stopTime);
            }
        }
    }

    /**
     * The index defaults to 1, so a result without the extra replaces the first ball's copy. A
     * null bean keeps the current copies, but the screen is still redrawn.
     */
    private void handleCruiseModeResult(@Nullable Intent data) {
        if (data != null) {
            CruiseSettingBean cruiseSettingBean = (CruiseSettingBean) data.getSerializableExtra("PRESET_CRUISE");
            int index = data.getIntExtra("preset-multiple-motors-double-type", 1);
            if (cruiseSettingBean != null) {
                if (index == 1) {
                    this.cruiseSettingBean = cruiseSettingBean;
                } else if (index == 2) {
                    this.secondCruiseSettingBean = cruiseSettingBean;
                }
            }
            initCruiseSettings();
        }
    }

    /**
     * Takes seconds and drops leftover seconds: 300 gives "5" plus the minutes label, and 5400
     * gives 1 hour and 30 minutes.
     */
    private String getTimeStr(int value) {
        if (value < 60 * 60) {
            return value / 60 + getString(R.string.minutes);
        }
        int hour = value / (60 * 60);
        int miniute = value % (60 * 60) / 60;

        return hour + getString(R.string.s_hour) + miniute + getString(R.string.minutes);
    }

    /**
     * Converts seconds into picker indexes: 1200 gives hour 0, minute 20, and 5400 gives hour 1,
     * minute 30.
     */
    private int[] getOptionsPickerViewItemPosition(int value) {
        int[] position = new int[2];
        if (value < 60 * 60) {
            position[0] = 0; //小时下标
            position[1] = value / 60; //分钟下标
        } else {
            position[0] = value / (60 * 60); //小时下标
            position[1] = value % (60 * 60) / 60; //分钟下标
        }

        return position;
    }

    /**
     * 显示预置点添加确认对话框
     *
     * @param ballIndex 球机索引，0 表示第一个球机，1 表示第二个球机
     */
    private void showPresetAddDialog(final int ballIndex) {
        // The dialog explains that preset cruise needs at least two presets and offers to go and
        // add some.
        NewConfirmOrCancelDialog dialog = new NewConfirmOrCancelDialog(this,
                getString(R.string.preset_cruise_mode_at_least_two_preset_title),
                getString(R.string.preset_cruise_mode_at_least_two_preset_add),
                getString(R.string.cancel), getString(R.string.go_to_add));
        dialog.setTitleBold(true)
                .setTitleColor(ResUtils.getColor(R.color.default_text_color))
                .setContentColor(ResUtils.getColor(R.color.second_text_color_66))
                .setOnClickListener(new NewConfirmOrCancelDialog.onClickListener() {
                    @Override
                    public void onKeyBack() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onLeftBtnClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick() {
                        // Going to add presets closes this screen with RESULT_OK, GOTO_PRESET
                        // true, the ball index and the device, so the caller can act on them; no
                        // setting is saved.
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("GOTO_PRESET", true);
                        intent.putExtra("BALL_INDEX", ballIndex);
                        intent.putExtra("DEVICE_INFO", mDevice);
                        setResult(RESULT_OK, intent);
                        finish();
                        // API 34 and later uses overrideActivityTransition; older versions fall
                        // back to overridePendingTransition.
                        if (Build.VERSION.SDK_INT >= 34) {
                            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, R.anim.activity_forward_enter, R.anim.activity_forward_exit);
                        } else {
                            overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit);
                        }
                    }
                });
        dialog.show();
    }

    /**
     * 显示巡航时间间隔或预置点停留时长的选择器
     *
     * @param pickerTitleRes   选择器标题资源ID
     * @param bean             巡航设置 Bean（巡航时间间隔或停留时长取决于 isCruiseInterval）
     * @param isCruiseInterval true 表示巡航时间间隔，false 表示预置点停留时长
     * @param targetTv         显示所选时间的 TextView
     */
    // ===================  通用  ===================

    private void showTimeIntervalPicker(int pickerTitleRes, CruiseSettingBean bean, boolean isCruiseInterval, TextView targetTv) {
        // An empty or non-numeric stored value leaves 0, so the picker opens at 0 hours 0 minutes.
        String intervalStr = isCruiseInterval ? bean.getCruise_interval_second() : bean.getStop_interval_second();
        int stayTimeInterval = 0;
        try {
            stayTimeInterval = Integer.parseInt(intervalStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            // The picker gives hours and minutes, which are turned into whole seconds: 1 hour 30
            // minutes gives (60 + 30) * 60 = 5400.
            int value = (options1 * 60 + option2) * 60;
            // Anything under 300 seconds is refused with a toast and the bean stays unchanged: 0
            // hours 4 minutes gives 240 and is refused.
            if (value < 60 * 5) {
                ToastUtil.showShort(R.string.no_less_than_5_minutes);
            } else {
                String interval = String.valueOf(value);
                // The same picker serves both balls and both fields; the bean and flag passed in
                // decide which field is written.
                if (isCruiseInterval) {
                    bean.setCruise_interval_second(interval);
                } else {
                    bean.setStop_interval_second(interval);
                }

                if (options1 == 0) {
                    targetTv.setText(option2 + getString(R.string.minutes));
                } else {
                    targetTv.setText(options1 + getString(R.string.s_hour) + option2 + getString(R.string.minutes));
                }
            }
        }).setSubmitText(getString(R.string.ok))
                .setCancelText(getString(R.string.cancel))
                .setTitleText(getString(pickerTitleRes))
                .setSubCalSize(16)
                .setTitleSize(18)
                .setSubmitColor(getResources().getColor(R.color.mainThemeColor))
                .setCancelColor(getResources().getColor(R.color.black_title4))
                .setContentTextSize(15)
                .setTextColorCenter(Color.BLACK)
                .build();
        // Hours form the first column, and the shared minute list forms the second for every hour.
        pvOptions.setPicker(options1Items, options2Items);

        try {
            // The stored value sets the starting position; if setting it throws, the picker falls
            // back to the first entries.
            int[] position = getOptionsPickerViewItemPosition(stayTimeInterval);
            pvOptions.setSelectOptions(position[0], position[1]);
        } catch (Exception e) {
            e.printStackTrace();
            pvOptions.setSelectOptions(0, 0);
        }
        pvOptions.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only unregisters under the same condition under which initView registered the listener.
        if (mDevice != null && mDevice.isPlatformAli()) {
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
    }

    /**
     * Treats a "/thing/properties" message that holds CruiseSchedule as confirmation of a save: it
     * hides the loading state, stores the reported setting into mDevice and closes the screen.
     */
    public ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String msg) {
            // The work is posted to the main thread because it shows toasts and finishes the
            // activity.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("/thing/properties".equals(topic)) {
                        JSONObject object = JSON.parseObject(msg);
                        JSONObject items = (JSONObject) object.get("items");
                        if (items != null && items.containsKey("CruiseSchedule")) {
                            try {
                                if (mSettingHelp != null) {
                                    mSettingHelp.dismissLoading();
                                }
                                ToastUtil.showToast(getResources().getString(R.string.set_success));

                                JSONObject baseInfo = (JSONObject) items.get("CruiseSchedule");
                                if (baseInfo != null) {
                                    // The value is itself a JSON string, which is parsed a second
                                    // time with Gson into the setting bean.
                                    String result = baseInfo.getString("value");
                                    Gson gson = new Gson();
                                    CruiseSettingBean bean = gson.fromJson(result, CruiseSettingBean.class);

                                    mDevice.setCruiseSet(bean);
                                    quit();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    };

}
