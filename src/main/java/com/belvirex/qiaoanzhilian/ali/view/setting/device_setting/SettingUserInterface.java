/*
 * Binds the device settings screen's views and turns each click into a call on one of two
 * collaborators. bind first lets the base class produce the root view, then looks up the setting
 * rows, switches and labels by resource ID into public fields. It attaches click listeners only to
 * the views that were found. Each listener calls a small handler method on this class, which
 * forwards either to the DeviceSettingInteractor, for most device actions, or to the
 * SettingActivityCallback implemented by the hosting activity. Both collaborators are stored by
 * setInteractor, and the handlers use them without a null check, so it must run before any
 * listener fires.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.basic.arch.ext.BaseUserInterface;
import com.belvirex.qiaoanzhilian.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * @desc   : 视图层加逻辑代码
 */
public class SettingUserInterface extends BaseUserInterface {

    /**
     * Holds the hosting activity itself, cast in setInteractor. Seven handlers use it: back,
     * privacy mask, autofocus, intercom, light model, light control and intelligent linkage.
     */
    private SettingActivityCallback mCallback;//信息传递
    /**
     * Receives the call of every other click handler. It stays null until setInteractor runs, so a
     * click before then throws a NullPointerException.
     */
    private DeviceSettingInteractor mInteractor;//业务处理

    /**
     * Most public view fields below are assigned in bind. Any of them is null when the bound
     * hierarchy has no view with its ID, so code reading them has to check for null, as bind does
     * before attaching listeners.
     */
    public ImageView returnBack;
    public TextView titleTv;
    public TextView noticeSetTv;
    public TextView functionTv;
    public FrameLayout functionFl;
    public RelativeLayout titleInclude;
    public RoundedImageView icLogoGray;
    public TextView nickNameTv;
    public TextView tvDeviceType;
    public LinearLayout rlHead;
    public LinearLayout rlShare;
    public View recordPlanFromSdV;
    public TextView recordPlanFromSdTv;
    public LinearLayout rlSenseWarmLayout;
    public TextView tvSenseWarm;
    public View vTrafficRecharge;
    public TextView tvVTrafficRecharge;
    /**
     * Clicks on this row and on the offline row rlTrafficRechargeOffline both go to
     * trafficRecharge.
     */
    public LinearLayout rlTrafficRecharge;
    public LinearLayout rlPrivavyMask;
    public View vCloundRecord;
    public TextView tvDeviceSettingBuyCloud;
    public LinearLayout rlCloundLayout;
    public LinearLayout rlDoorbellSetting;
    public TextView tvDoorbellSetting;
    public View vCloundSwitch;
    public LinearLayout rlCloundSwitch;
    public View vRelaySwitch1;
    public LinearLayout rlRelaySwitch1;
    public View vRelaySwitch2;
    public LinearLayout rlRelaySwitch2;
    public View vAutoFocus;
    public TextView txAutoFocus;
    public LinearLayout rlAutoFocus;
    public View buzzerAlarmSwitch;
    public View automaticTrackingView;
    /**
     * This view, not the imgFlip row, carries the click that triggers imgFlipClick.
     */
    public View rotationTv;
    public View hdrTv;
    public LinearLayout imgFlip;
    public LinearLayout rlIntercomSet;
    public View automaticTrackingSwitch;
    public RelativeLayout automaticTrackingRl;
    /**
     * Bound to the ID img_indicator rather than an ID matching the field name. Tapping it calls
     * toIndicatorDescribe on the interactor.
     */
    public AppCompatImageView indicatorImgV;
    public View indicatorLightSwitch;
    public RelativeLayout indicatorLightRl;
    public TextView tvLightControl;
    public LinearLayout rlYellowLightControl;
    public TextView tvLightModel;
    public View lightModelV;
    public ConstraintLayout rlLightModel;
    public View vPirSetting;
    public LinearLayout rlPirSetting;
    public View vElectricSetting;
    public LinearLayout rlElectricManage;
    public LinearLayout rlDoorbellElectricManage;
    public RelativeLayout rl_supper_low_battery;
    public AppCompatTextView tv_v_aov_mode;
    public View vVoiceSetting;
    public LinearLayout rlVoiceSetting;
    public LinearLayout llPir;
    public View timeZoneV;
    public TextView timeZoneTv;
    public LinearLayout rlTimeZone;
    public View networkWifiSetV;
    public TextView networkWifiSetTv;
    public LinearLayout rlNet;
    public LinearLayout llOnlineShow;
    /**
     * Offline counterparts of the traffic recharge and cloud record views further up. They are
     * looked up separately and kept in their own fields.
     */
    public View vTrafficRechargeOffline;
    public TextView tvVTrafficRechargeOffline;
    public LinearLayout rlTrafficRechargeOffline;
    public View vCloundRecordOffline;
    public TextView tvDeviceSettingBuyCloudOffline;
    public LinearLayout rlCloundLayoutOffline;
    public LinearLayout rlDeviceTimeSyn;
    public LinearLayout config4gItem;
    public TextView tvOfflineNull;
    public AppCompatTextView btDelete;
    public RelativeLayout rlPersonTracking;
    public View personTrackingSwitch;
    public AppCompatTextView bt_transfer_device;
    public LinearLayout rl_add_sensor;
    public View stop_record_switch;
    public TextView tx_traffic_recharge;
    public TextView tx_traffic_recharge_offline;
    public TextView tx_phone_reminder;
    public LinearLayout rl_phone_reminder;
    public LinearLayout rl_battery;
    public LinearLayout rlFwUpdate;
    public TextView ivFwNew;
    public TextView firmwareVersionTv;
    public LinearLayout sdCardSetLayout;
    public LinearLayout rlIntelligentLinkage;
    public LinearLayout rl_light_intensity;
    public AppCompatTextView tv_light_intensity;
    public LinearLayout rl_nas_network_storage;
    public LinearLayout rl_video_call;
    public LinearLayout rl_screen_setting;
    public LinearLayout rl_lock_screen_setting;
    public TextView tv_lock_screen_setting;
    public LinearLayout rl_lock_night_setting;
    public TextView tv_lock_night_setting;
    public LinearLayout rl_lock_out_door_remand;
    public TextView tv_lock_out_door_remand;
    public LinearLayout lin_equipment_screen_flipping;
    public View equipment_tv;
    /**
     * Declared as a FrameLayout and bound to the ID gimbal_calibration. A view of another type
     * under that ID would make bind throw ClassCastException.
     */
    public FrameLayout ll_gimbal_calibration;
    public LinearLayout algorithm_layout;
    public LinearLayout ll_wide_dynamic_range;
    public LinearLayout ll_twecall;
    public TextView tv_desc_twecall;
    public ImageView algorithm_iv1;
    public ImageView algorithm_iv2;
    public ImageView algorithm_iv3;
    public LinearLayout rlCameraSwitch;
    public LinearLayout rl_child_lock;
    public View child_lock_switch;
    public LinearLayout rl_volume_setting;
    public TextView tv_volume_setting;
    public ConstraintLayout cl_fill_light_model;
    public TextView tvFillLightMode;

    /**
     * Returns the root view from the base bind after caching this screen's views and wiring their
     * clicks. Lookups only find views inside the hierarchy that super.bind returns for layoutId.
     */
    @Override
    public View bind(Activity activity, int layoutId) {
        // Must run first because every findViewById below searches the view it returns. If it
        // returned null, the first lookup would throw a NullPointerException.
        View view = super.bind(activity, layoutId);
        // The explicit casts here and the generic findViewById calls further down behave alike: a
        // missing ID yields null, while a view of an incompatible type under the ID throws
        // ClassCastException at the assignment.
        returnBack = (ImageView) view.findViewById(R.id.return_back);
        titleTv = (TextView) view.findViewById(R.id.title_tv);
        functionTv = (TextView) view.findViewById(R.id.function_tv);
        functionFl = view.findViewById(R.id.function_fl);
        titleInclude = view.findViewById(R.id.title_include);
        icLogoGray = (RoundedImageView) view.findViewById(R.id.ic_logo_gray);
        nickNameTv = (TextView) view.findViewById(R.id.nick_name_tv);
        tvDeviceType = (TextView) view.findViewById(R.id.tv_device_type);
        rlHead = (LinearLayout) view.findViewById(R.id.rl_head);
        rlShare = (LinearLayout) view.findViewById(R.id.rl_share);
        recordPlanFromSdV = view.findViewById(R.id.record_plan_from_sd_v);
        recordPlanFromSdTv = (TextView) view.findViewById(R.id.record_plan_from_sd_tv);
        rlSenseWarmLayout = (LinearLayout) view.findViewById(R.id.rl_sense_warm_layout);
        tvSenseWarm = (TextView) view.findViewById(R.id.tv_sense_warm);
        vTrafficRecharge = view.findViewById(R.id.v_traffic_recharge);
        tvVTrafficRecharge = (TextView) view.findViewById(R.id.tv_v_traffic_recharge);
        rlTrafficRecharge = (LinearLayout) view.findViewById(R.id.rl_traffic_recharge);
        rlPrivavyMask = (LinearLayout) view.findViewById(R.id.rl_privavy_mask);
        vCloundRecord = view.findViewById(R.id.v_clound_record);
        tvDeviceSettingBuyCloud = (TextView) view.findViewById(R.id.tv_device_setting_buy_cloud);
        rlCloundLayout = (LinearLayout) view.findViewById(R.id.rl_clound_layout);
        rlDoorbellSetting = view.findViewById(R.id.rl_doorbell_setting);
        tvDoorbellSetting = view.findViewById(R.id.tv_doorbell_setting);
        vCloundSwitch = view.findViewById(R.id.v_clound_switch);
        rlCloundSwitch = (LinearLayout) view.findViewById(R.id.rl_clound_switch);
        vRelaySwitch1 = view.findViewById(R.id.v_relay_switch1);
        rlRelaySwitch1 = (LinearLayout) view.findViewById(R.id.rl_relay_switch1);
        vRelaySwitch2 = view.findViewById(R.id.v_relay_switch2);
        rlRelaySwitch2 = (LinearLayout) view.findViewById(R.id.rl_relay_switch2);
        vAutoFocus = view.findViewById(R.id.v_auto_focus);
        txAutoFocus = (TextView) view.findViewById(R.id.tx_auto_focus);
        rlAutoFocus = (LinearLayout) view.findViewById(R.id.rl_auto_focus);
        buzzerAlarmSwitch = view.findViewById(R.id.buzzer_alarm_switch);
        automaticTrackingView = view.findViewById(R.id.automatic_tracking_view);
        rotationTv = view.findViewById(R.id.rotation_tv);
        hdrTv = view.findViewById(R.id.hdr_tv);
        imgFlip = (LinearLayout) view.findViewById(R.id.img_flip);
        rlIntercomSet = (LinearLayout) view.findViewById(R.id.rl_intercom_set);
        automaticTrackingSwitch = view.findViewById(R.id.automatic_tracking_switch);
        automaticTrackingRl = (RelativeLayout) view.findViewById(R.id.automatic_tracking_rl);
        indicatorImgV = (AppCompatImageView) view.findViewById(R.id.img_indicator);
        indicatorLightSwitch = view.findViewById(R.id.indicator_light_switch);
        // Looked up among the indicator light views, but its listener leads to stopRecordSwitch,
        // not to anything about the indicator light.
        stop_record_switch = view.findViewById(R.id.stop_record_switch);
        indicatorLightRl = (RelativeLayout) view.findViewById(R.id.indicator_light_rl);
        tvLightControl = view.findViewById(R.id.tv_light_control);
        rlYellowLightControl = view.findViewById(R.id.rl_yellow_light_control);
        tvLightModel = view.findViewById(R.id.tv_light_model);
        lightModelV = view.findViewById(R.id.light_model_v);
        rlLightModel = view.findViewById(R.id.rl_light_model);
        vPirSetting = view.findViewById(R.id.v_pir_setting);
        rlPirSetting = (LinearLayout) view.findViewById(R.id.rl_pir_setting);
        vElectricSetting = view.findViewById(R.id.v_electric_setting);
        rlElectricManage = (LinearLayout) view.findViewById(R.id.rl_electric_manage);
        rlDoorbellElectricManage = view.findViewById(R.id.rl_doorbell_electric_manage);
        rl_supper_low_battery = view.findViewById(R.id.rl_supper_low_battery);//超低功耗模式

        tv_v_aov_mode = (AppCompatTextView) view.findViewById(R.id.tv_v_aov_mode);
        vVoiceSetting = view.findViewById(R.id.v_voice_setting);
        rlVoiceSetting = (LinearLayout) view.findViewById(R.id.rl_voice_setting);
        llPir = (LinearLayout) view.findViewById(R.id.ll_pir);
        timeZoneV = view.findViewById(R.id.time_zone_v);
        timeZoneTv = (TextView) view.findViewById(R.id.time_zone_tv);
        rlTimeZone = (LinearLayout) view.findViewById(R.id.rl_time_zone);
        networkWifiSetV = view.findViewById(R.id.network_wifi_set_v);
        networkWifiSetTv = (TextView) view.findViewById(R.id.network_wifi_set_tv);
        rlNet = (LinearLayout) view.findViewById(R.id.rl_net);
        llOnlineShow = (LinearLayout) view.findViewById(R.id.ll_online_show);
        vTrafficRechargeOffline = view.findViewById(R.id.v_traffic_recharge_offline);
        tvVTrafficRechargeOffline = (TextView) view.findViewById(R.id.tv_v_traffic_recharge_offline);
        rlTrafficRechargeOffline = (LinearLayout) view.findViewById(R.id.rl_traffic_recharge_offline);
        vCloundRecordOffline = view.findViewById(R.id.v_clound_record_offline);
        tvDeviceSettingBuyCloudOffline = (TextView) view.findViewById(R.id.tv_device_setting_buy_cloud_offline);
        rlCloundLayoutOffline = (LinearLayout) view.findViewById(R.id.rl_clound_layout_offline);
        rlDeviceTimeSyn = (LinearLayout) view.findViewById(R.id.rl_device_time_syn);
        config4gItem = (LinearLayout) view.findViewById(R.id.config_4g_item);
        tvOfflineNull = (TextView) view.findViewById(R.id.tv_offline_null);
        btDelete = (AppCompatTextView) view.findViewById(R.id.bt_delete);
        rlPersonTracking = (RelativeLayout) view.findViewById(R.id.rl_person_tracking);
        personTrackingSwitch = view.findViewById(R.id.person_tracking_switch);
        bt_transfer_device = view.findViewById(R.id.bt_transfer_device);
        rl_add_sensor = view.findViewById(R.id.rl_add_sensor);
        tx_traffic_recharge = view.findViewById(R.id.tx_traffic_recharge);
        tx_traffic_recharge_offline = view.findViewById(R.id.tx_traffic_recharge_offline);
        tx_phone_reminder = view.findViewById(R.id.tx_phone_reminder);
        rl_phone_reminder = view.findViewById(R.id.rl_phone_reminder);
        rl_battery = view.findViewById(R.id.rl_battery);
        rlFwUpdate = view.findViewById(R.id.rl_fw_update);
        ivFwNew = view.findViewById(R.id.iv_fw_new);
        firmwareVersionTv = view.findViewById(R.id.firmware_version_tv);
        sdCardSetLayout = view.findViewById(R.id.sd_card_set_layout);
        rlIntelligentLinkage = view.findViewById(R.id.rl_intelligent_linkage);
        rl_light_intensity = view.findViewById(R.id.rl_light_intensity);
        tv_light_intensity = view.findViewById(R.id.tv_light_intensity);
        rl_nas_network_storage = view.findViewById(R.id.rl_nas_network_storage);
        rl_video_call = view.findViewById(R.id.rl_video_call);
        rl_screen_setting = view.findViewById(R.id.rl_screen_setting);
        rl_lock_screen_setting = view.findViewById(R.id.rl_lock_screen_setting);
        tv_lock_screen_setting = view.findViewById(R.id.tv_lock_screen_setting);
        rl_lock_out_door_remand = view.findViewById(R.id.rl_lock_out_door_remand);
        tv_lock_out_door_remand = view.findViewById(R.id.tv_lock_out_door_remand);
        ll_wide_dynamic_range = view.findViewById(R.id.ll_wide_dynamic_range);
        lin_equipment_screen_flipping = view.findViewById(R.id.lin_equipment_screen_flipping);
        equipment_tv = view.findViewById(R.id.equipment_tv);
        // The field name and the resource ID differ here, so a search by field name will not find
        // the ID in the layout.
        ll_gimbal_calibration = view.findViewById(R.id.gimbal_calibration);
        algorithm_layout = view.findViewById(R.id.algorithm_layout);
        ll_twecall = view.findViewById(R.id.ll_twecall);
        tv_desc_twecall = view.findViewById(R.id.tv_desc_twecall);
        algorithm_iv1 = view.findViewById(R.id.algorithm_iv1);
        algorithm_iv2 = view.findViewById(R.id.algorithm_iv2);
        algorithm_iv3 = view.findViewById(R.id.algorithm_iv3);
        rlCameraSwitch = view.findViewById(R.id.rl_camera_switch);
        rl_child_lock = view.findViewById(R.id.rl_child_lock);
        child_lock_switch = view.findViewById(R.id.child_lock_switch);
        rl_lock_night_setting = view.findViewById(R.id.rl_lock_night_setting);
        tv_lock_night_setting = view.findViewById(R.id.tv_lock_night_setting);
        rl_volume_setting = view.findViewById(R.id.rl_volume_setting);
        tv_volume_setting = view.findViewById(R.id.tv_volume_setting);
        cl_fill_light_model = view.findViewById(R.id.cl_fill_light_model);
        tvFillLightMode = view.findViewById(R.id.tv_fill_light_model);

        // Each listener is attached only when its lookup succeeded. A layout that omits a feature
        // row therefore leaves that feature without a click handler instead of crashing bind.
        if (null != rotationTv) {
            // Every lambda ignores the clicked view and calls a public handler method. This lets
            // two views share one handler and lets other code trigger the same action directly.
            rotationTv.setOnClickListener(view1 -> imgFlipClick());
        }
        if (null != stop_record_switch) {
            stop_record_switch.setOnClickListener(view1 -> stopRecordSwitch());
        }
        if (null != automaticTrackingSwitch) {
            automaticTrackingSwitch.setOnClickListener(view1 -> autoTrackClick());
        }
        if (null != indicatorLightSwitch) {
            indicatorLightSwitch.setOnClickListener(view1 -> lightSwitchClick());
        }
        if (null != rlDeviceTimeSyn) {
            rlDeviceTimeSyn.setOnClickListener(view1 -> deviceTimeSyn());
        }
        // The online and offline recharge rows share one handler, so both reach the same
        // interactor method.
        if (null != rlTrafficRecharge) {
            rlTrafficRecharge.setOnClickListener(view1 -> trafficRecharge());
        }
        if (null != rlTrafficRechargeOffline) {
            rlTrafficRechargeOffline.setOnClickListener(view1 -> trafficRecharge());
        }
        if (null != rlAutoFocus) {
            rlAutoFocus.setOnClickListener(view1 -> autoFocus());
        }
        if (null != rlPrivavyMask) {
            rlPrivavyMask.setOnClickListener(view1 -> privavyMask());
        }
        if (null != rlIntercomSet) {
            rlIntercomSet.setOnClickListener(view1 -> intercomSet());
        }
        // The listener goes on the switch views vRelaySwitch1 and vRelaySwitch2, not on their rows
        // rlRelaySwitch1 and rlRelaySwitch2, which get no listener here.
        if (null != vRelaySwitch1) {
            vRelaySwitch1.setOnClickListener(view1 -> relaySwitch1());
        }
        if (null != vRelaySwitch2) {
            vRelaySwitch2.setOnClickListener(view1 -> relaySwitch2());
        }
        if (null != rlLightModel) {
            rlLightModel.setOnClickListener(view1 -> onLightModel());
        }
        if (null != rlYellowLightControl) {
            rlYellowLightControl.setOnClickListener(view1 -> onLightControl());
        }
        if (null != returnBack) {
            // The lambda calls the method returnBack, which shares its name with the ImageView
            // field. Java resolves the call syntax to the method, not the field.
            returnBack.setOnClickListener(view1 -> returnBack());
        }
        if (null != buzzerAlarmSwitch) {
            buzzerAlarmSwitch.setOnClickListener(view1 -> buzzerAlarmClick());
        }
        if (null != vCloundSwitch) {
            vCloundSwitch.setOnClickListener(view1 -> cloudSwitchClick());
        }
        // The delete button leads to removeCamera on the interactor. Nothing here asks for
        // confirmation first.
        if (null != btDelete) {
            btDelete.setOnClickListener(view1 -> removeCamera());
        }
        if (null != personTrackingSwitch) {
            personTrackingSwitch.setOnClickListener(view1 -> personTrackClick());
        }
        if (null != bt_transfer_device) {
            bt_transfer_device.setOnClickListener(view1 -> transferDevice());
        }
        if (null != rl_add_sensor) {
            rl_add_sensor.setOnClickListener(view1 -> sensorClick());
        }
        if (null != rl_phone_reminder) {
            rl_phone_reminder.setOnClickListener(view1 -> phoneReminder());
        }
        if (null != rl_battery) {
            rl_battery.setOnClickListener(view1 -> batteryStatus());
        }

        // Its handler is the only one in this class that passes an argument to the interactor.
        if (null != rlFwUpdate) {
            rlFwUpdate.setOnClickListener(view1 -> firmwareUpdateClick());
        }
        if (null != rlDoorbellSetting) {
            rlDoorbellSetting.setOnClickListener(view1 -> doorbellSettingClick());
        }
        if (null != rlIntelligentLinkage) {
            rlIntelligentLinkage.setOnClickListener(view1 -> intelligentLinkageClick());
        }
        if (null != rl_light_intensity) {
            rl_light_intensity.setOnClickListener(view1 -> lightIntensityClick());
        }
        if (null != rl_video_call) {
            rl_video_call.setOnClickListener(view1 -> setVideoCall());
        }
        if (null != rl_screen_setting) {
            rl_screen_setting.setOnClickListener(view1 -> screenSetting());
        }
        // hdrTv drives the wide dynamic range action. The ll_wide_dynamic_range row itself gets no
        // listener.
        if (null != hdrTv) {
            hdrTv.setOnClickListener(view1 -> switchWidDynamicRange());
        }
        if (null != rl_nas_network_storage) {
            rl_nas_network_storage.setOnClickListener(view1 -> nasNetworkStorage());
        }
        // equipment_tv carries the LCD rotation click, while lin_equipment_screen_flipping gets no
        // listener.
        if (null != equipment_tv) {
            equipment_tv.setOnClickListener(view1 -> setLcdRotation());
        }
        if (null != ll_gimbal_calibration) {
            ll_gimbal_calibration.setOnClickListener(view1 -> gimbalCalibration());
        }
        if (null != algorithm_layout) {
            algorithm_layout.setOnClickListener(view1 -> algorithmLayout());
        }
        if (null != child_lock_switch) {
            child_lock_switch.setOnClickListener(view1 -> childLockMode());
        }
        if (null != indicatorImgV) {
            indicatorImgV.setOnClickListener(view1 -> toIndicatorDescribe());
        }
        // This is the last listener. Views without a branch here, such as rlHead, rlShare,
        // sdCardSetLayout or rl_lock_screen_setting, get no click handling from this class.
        if (null != cl_fill_light_model) {
            cl_fill_light_model.setOnClickListener(view1 -> blackLightModelClick());
        }
        // Returns the same root view the base class produced, now with listeners attached to every
        // view that was found.
        return view;
    }

    /**
     * Goes through the activity callback rather than the interactor, so closing the screen is left
     * to the activity.
     */
    public void returnBack() {
        mCallback.exitActivity();
    }

    /**
     * 流量充值
     */
    public void trafficRecharge() {
        // Shared by the online and offline recharge rows. Both call this one interactor method
        // with no argument telling them apart.
        mInteractor.trafficRecharge();
    }

    /**
     * The activity handles this one. The handler keeps the name privavyMask, while the callback
     * method it calls is privacyMask.
     */
    public void privavyMask() {
        mCallback.privacyMask();
    }

    /**
     * Relay one and relay two reach separate interactor methods. No state about either relay is
     * kept in this class.
     */
    public void relaySwitch1() {
        mInteractor.relaySwitch1();
    }

    public void relaySwitch2() {
        mInteractor.relaySwitch2();
    }

    /**
     * Handled by the activity, not the interactor, like intercom and both light options.
     */
    public void autoFocus() {
        mCallback.autoFocus();
    }

    /**
     * Fired by hdrTv. setSupportHdrMode takes no argument, so any on/off choice is made by the
     * interactor.
     */
    public void switchWidDynamicRange() {
        mInteractor.setSupportHdrMode();
    }

    public void intercomSet() {
        mCallback.intercomSet();
    }

    public void onLightModel() {
        mCallback.onLightModel();
    }

    public void onLightControl() {
        mCallback.onLightControl();
    }

    /**
     * 设备时间同步
     */
    public void deviceTimeSyn() {
        // Only asks the interactor to show its time sync dialog. No sync is started from this
        // class.
        mInteractor.showDeviceTimeSynDialog();
    }

    public void cloudSwitchClick() {
        mInteractor.cloudSwitchClick();
    }

    public void removeCamera() {
        // Fired by btDelete and forwarded unchanged.
        mInteractor.removeCamera();
    }

    /**
     * 点击 指示灯开关
     */
    public void lightSwitchClick() {
        mInteractor.lightSwitchClick();
    }

    /**
     * 画面翻转
     */
    public void imgFlipClick() {
        // Fired by rotationTv, not by the imgFlip row.
        mInteractor.imgFlipClick();
    }

    public void buzzerAlarmClick() {
        mInteractor.buzzerAlarmClick();
    }

    /**
     * 点击自动跟踪
     */
    public void autoTrackClick() {
        // Forwards under a different name, automaticTrackClick, and is fired by
        // automaticTrackingSwitch.
        mInteractor.automaticTrackClick();
    }

    public void personTrackClick() {
        mInteractor.personTrackClick();
    }

    public void stopRecordSwitch() {
        // Fired by stop_record_switch and forwarded with no state kept here.
        mInteractor.stopRecordSwitch();
    }

    public void transferDevice() {
        mInteractor.transferDevice();
    }

    public void sensorClick() {
        mInteractor.sensorClick();
    }

    public void phoneReminder() {
        mInteractor.phoneReminder();
    }

    public void batteryStatus() {
        // Fired by the rl_battery row and forwarded to batteryStatusClick.
        mInteractor.batteryStatusClick();
    }

    /**
     * 固件更新
     */
    public void firmwareUpdateClick() {
        // Passes true as the single argument. Every other handler here calls its target with no
        // arguments.
        mInteractor.firmwareUpdateClick(true);
    }

    /**
     * 门铃设置
     */
    public void doorbellSettingClick() {
        // Fired by rlDoorbellSetting. The tvDoorbellSetting label gets no listener here.
        mInteractor.doorbellSettingClick();
    }

    /**
     * 智能联动
     */
    public void intelligentLinkageClick() {
        // Unlike most rows, intelligent linkage goes to the activity callback.
        mCallback.intelligentLinkage();
    }

    public void lightIntensityClick() {
        // Fired by rl_light_intensity. tv_light_intensity gets no listener here.
        mInteractor.toLightIntensity();
    }

    public void setVideoCall() {
        // Fired by the rl_video_call row.
        mInteractor.toVideoCallActivity();
    }

    public void screenSetting() {
        // Fired by rl_screen_setting. The lock screen and lock night rows get no listener here.
        mInteractor.toScreenSettingActivity();
    }

    public void nasNetworkStorage() {
        // Fired by rl_nas_network_storage.
        mInteractor.nasNetworkStorage();
    }


    public void setLcdRotation() {
        // Fired by equipment_tv.
        mInteractor.setLcdRotation();
    }

    public void gimbalCalibration() {
        // Fired by the FrameLayout bound to gimbal_calibration.
        mInteractor.gimbalCalibration();
    }

    public void algorithmLayout() {
        // Fired by algorithm_layout. The images algorithm_iv1 to algorithm_iv3 get no listener of
        // their own.
        mInteractor.algorithmLayout();
    }

    public void childLockMode() {
        // Fired by child_lock_switch, not by the rl_child_lock row, and forwarded to
        // imgChildModeClick.
        mInteractor.imgChildModeClick();
    }

    public void toIndicatorDescribe() {
        // Fired by indicatorImgV.
        mInteractor.toIndicatorDescribe();
    }
    public void blackLightModelClick(){
        // Fired by cl_fill_light_model. The tvFillLightMode label gets no listener here.
        mInteractor.blackLightModelClick();
    }

    /**
     * 设置接口回调
     */
    @Override
    public void setInteractor(Activity activity, BaseInteractor actor) {
        // The casts tie this class to one interactor type and one activity type. A different
        // BaseInteractor, or an activity that does not implement SettingActivityCallback, throws
        // ClassCastException here.
        mInteractor = (DeviceSettingInteractor) actor;
        // Keeps a reference to the activity itself, which the handlers call directly with no null
        // check.
        mCallback = (SettingActivityCallback) activity;
    }
}
