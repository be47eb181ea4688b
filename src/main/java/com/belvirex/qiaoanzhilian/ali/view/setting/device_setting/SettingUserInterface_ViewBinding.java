/*
 * Wires a SettingUserInterface screen to the views of a layout and routes taps on some of those
 * views to handler methods on that screen, using ButterKnife. The constructor looks up each view
 * under the given source view, checks its type, and stores it in a field of the target. For rows
 * that respond to taps, it also attaches a debouncing click listener and keeps the view in a
 * private field here. unbind must run at most once, after binding: it clears the target's view
 * fields, then detaches every listener it attached, through those private fields.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.qiaoanzhilian.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Each instance serves one target and one source view. The Unbinder interface lets the owner
 * release the bindings later by calling unbind.
 */
public class SettingUserInterface_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value here marks the bindings as already
   * released, and unbind checks for it to refuse a second call.
   */
  private SettingUserInterface target;

  /**
   * This field and the similar ones below each hold a view that got a click listener in the
   * constructor. They are kept so that unbind can still detach the listener after the target's own
   * fields have been set to null. Two of them, view7f0906f3 and view7f0906f4, call the same
   * trafficRecharge handler.
   */
  private View view7f090661;

  private View view7f0906f3;

  private View view7f0906d4;

  private View view7f090a3d;

  private View view7f090a49;

  private View view7f090a4a;

  private View view7f090677;

  private View view7f0900e8;

  private View view7f09070f;

  private View view7f0906af;

  private View view7f090085;

  private View view7f09026d;

  private View view7f090700;

  private View view7f0906b8;

  private View view7f0906f4;

  private View view7f090699;

  private View view7f0900b7;

  private View view7f090602;

  private View view7f0900cd;

  private View view7f090674;

  private View view7f0906c8;

  private View view7f090679;

  /**
   * Must run on the main thread, because it reads and changes views. It is normally called with
   * the source view whose layout the screen has already inflated.
   */
  @UiThread
  public SettingUserInterface_ViewBinding(SettingUserInterface target, View source) {
    this.target = target;

    // A scratch variable, reused for each view that gets a click handler: it is looked up, stored
    // on the target, saved in a private field, then given its listener.
    View view;
    // This is the only lookup that is optional. If the layout has no such view, noticeSetTv is set
    // to null instead of the constructor throwing, so code that uses that field must allow for
    // null.
    target.noticeSetTv = Utils.findOptionalViewAsType(source, R.id.notice_set_tv, "field 'noticeSetTv'", TextView.class);
    // findRequiredView throws IllegalStateException if the id is absent from source. The quoted
    // text names the field and the method, and is used only to build that exception's message.
    view = Utils.findRequiredView(source, R.id.return_back, "field 'returnBack' and method 'returnBack'");
    // castView checks that the view found is an ImageView and throws IllegalStateException if it
    // is not, so a layout change to another widget class fails here rather than later.
    target.returnBack = Utils.castView(view, R.id.return_back, "field 'returnBack'", ImageView.class);
    // The same view object is kept here as well as on the target, because unbind clears the target
    // field first and still needs this reference to remove the listener.
    view7f090661 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click has been
    // re-enabled, so a double tap on this button calls returnBack once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler captures the constructor parameter target, not this.target. So clearing
        // this.target in unbind does not stop the handler on its own; only detaching the listener
        // there does.
        target.returnBack();
      }
    });
    // From here on, most fields are plain lookups with a type check. Each one throws if its id is
    // missing or its widget class differs, and any fields and listeners set before that point stay
    // in place.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.functionTv = Utils.findRequiredViewAsType(source, R.id.function_tv, "field 'functionTv'", TextView.class);
    target.functionFl = Utils.findRequiredViewAsType(source, R.id.function_fl, "field 'functionFl'", FrameLayout.class);
    target.titleInclude = Utils.findRequiredViewAsType(source, R.id.title_include, "field 'titleInclude'", RelativeLayout.class);
    target.icLogoGray = Utils.findRequiredViewAsType(source, R.id.ic_logo_gray, "field 'icLogoGray'", RoundedImageView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'tvDeviceType'", TextView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    // Found without a type argument, so no cast check is made: any View subclass under this id is
    // accepted.
    target.recordPlanFromSdV = Utils.findRequiredView(source, R.id.record_plan_from_sd_v, "field 'recordPlanFromSdV'");
    target.recordPlanFromSdTv = Utils.findRequiredViewAsType(source, R.id.record_plan_from_sd_tv, "field 'recordPlanFromSdTv'", TextView.class);
    target.rlSenseWarmLayout = Utils.findRequiredViewAsType(source, R.id.rl_sense_warm_layout, "field 'rlSenseWarmLayout'", RelativeLayout.class);
    target.vTrafficRecharge = Utils.findRequiredView(source, R.id.v_traffic_recharge, "field 'vTrafficRecharge'");
    target.tvVTrafficRecharge = Utils.findRequiredViewAsType(source, R.id.tv_v_traffic_recharge, "field 'tvVTrafficRecharge'", TextView.class);
    // Tapping the online recharge row calls trafficRecharge. The offline row further down calls
    // the same method, so that method cannot tell which of the two rows was tapped.
    view = Utils.findRequiredView(source, R.id.rl_traffic_recharge, "field 'rlTrafficRecharge' and method 'trafficRecharge'");
    target.rlTrafficRecharge = Utils.castView(view, R.id.rl_traffic_recharge, "field 'rlTrafficRecharge'", RelativeLayout.class);
    view7f0906f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trafficRecharge();
      }
    });
    // The id, field and method spellings must match the layout and the screen class exactly.
    // Renaming any one of them alone makes the lookup or the compile fail.
    view = Utils.findRequiredView(source, R.id.rl_privavy_mask, "field 'rlPrivavyMask' and method 'privavyMask'");
    target.rlPrivavyMask = Utils.castView(view, R.id.rl_privavy_mask, "field 'rlPrivavyMask'", RelativeLayout.class);
    view7f0906d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privavyMask();
      }
    });
    target.vCloundRecord = Utils.findRequiredView(source, R.id.v_clound_record, "field 'vCloundRecord'");
    target.tvDeviceSettingBuyCloud = Utils.findRequiredViewAsType(source, R.id.tv_device_setting_buy_cloud, "field 'tvDeviceSettingBuyCloud'", TextView.class);
    target.rlCloundLayout = Utils.findRequiredViewAsType(source, R.id.rl_clound_layout, "field 'rlCloundLayout'", RelativeLayout.class);
    // The switch views here and below are stored uncast, through findRequiredView alone. Any
    // widget class under these ids binds without error, and only the click handler is attached.
    view = Utils.findRequiredView(source, R.id.v_clound_switch, "field 'vCloundSwitch' and method 'cloudSwitchClick'");
    target.vCloundSwitch = view;
    view7f090a3d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cloudSwitchClick();
      }
    });
    target.rlCloundSwitch = Utils.findRequiredViewAsType(source, R.id.rl_clound_switch, "field 'rlCloundSwitch'", RelativeLayout.class);
    // Relay switches 1 and 2 are bound the same way but call separate handlers. Swapping the two
    // ids in the layout would swap which relay responds to which switch.
    view = Utils.findRequiredView(source, R.id.v_relay_switch1, "field 'vRelaySwitch1' and method 'relaySwitch1'");
    target.vRelaySwitch1 = view;
    view7f090a49 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relaySwitch1();
      }
    });
    target.rlRelaySwitch1 = Utils.findRequiredViewAsType(source, R.id.rl_relay_switch1, "field 'rlRelaySwitch1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.v_relay_switch2, "field 'vRelaySwitch2' and method 'relaySwitch2'");
    target.vRelaySwitch2 = view;
    view7f090a4a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relaySwitch2();
      }
    });
    target.rlRelaySwitch2 = Utils.findRequiredViewAsType(source, R.id.rl_relay_switch2, "field 'rlRelaySwitch2'", RelativeLayout.class);
    target.vAutoFocus = Utils.findRequiredView(source, R.id.v_auto_focus, "field 'vAutoFocus'");
    target.txAutoFocus = Utils.findRequiredViewAsType(source, R.id.tx_auto_focus, "field 'txAutoFocus'", TextView.class);
    // Only the row is clickable; the neighbouring vAutoFocus and txAutoFocus views have no
    // listener of their own.
    view = Utils.findRequiredView(source, R.id.rl_auto_focus, "field 'rlAutoFocus' and method 'autoFocus'");
    target.rlAutoFocus = Utils.castView(view, R.id.rl_auto_focus, "field 'rlAutoFocus'", RelativeLayout.class);
    view7f090677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.autoFocus();
      }
    });
    view = Utils.findRequiredView(source, R.id.buzzer_alarm_switch, "field 'buzzerAlarmSwitch' and method 'buzzerAlarmClick'");
    target.buzzerAlarmSwitch = view;
    view7f0900e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buzzerAlarmClick();
      }
    });
    target.automaticTrackingView = Utils.findRequiredView(source, R.id.automatic_tracking_view, "field 'automaticTrackingView'");
    // The method named in the message text, imgFlipClick, is the one called, even though the
    // view's id and field name differ from it.
    view = Utils.findRequiredView(source, R.id.rotation_tv, "field 'rotationTv' and method 'imgFlipClick'");
    target.rotationTv = view;
    view7f09070f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgFlipClick();
      }
    });
    target.imgFlip = Utils.findRequiredViewAsType(source, R.id.img_flip, "field 'imgFlip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_intercom_set, "field 'rlIntercomSet' and method 'intercomSet'");
    target.rlIntercomSet = Utils.castView(view, R.id.rl_intercom_set, "field 'rlIntercomSet'", RelativeLayout.class);
    view7f0906af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intercomSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.automatic_tracking_switch, "field 'automaticTrackingSwitch' and method 'autoTrackClick'");
    target.automaticTrackingSwitch = view;
    view7f090085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.autoTrackClick();
      }
    });
    target.automaticTrackingRl = Utils.findRequiredViewAsType(source, R.id.automatic_tracking_rl, "field 'automaticTrackingRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.indicator_light_switch, "field 'indicatorLightSwitch' and method 'lightSwitchClick'");
    target.indicatorLightSwitch = view;
    view7f09026d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lightSwitchClick();
      }
    });
    target.indicatorLightRl = Utils.findRequiredViewAsType(source, R.id.indicator_light_rl, "field 'indicatorLightRl'", RelativeLayout.class);
    target.tvLightControl = Utils.findRequiredViewAsType(source, R.id.tv_light_control, "field 'tvLightControl'", TextView.class);
    // Only the row container is clickable; tvLightControl, bound just above, shows text and has no
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_yellow_light_control, "field 'rlYellowLightControl' and method 'onLightControl'");
    target.rlYellowLightControl = Utils.castView(view, R.id.rl_yellow_light_control, "field 'rlYellowLightControl'", RelativeLayout.class);
    view7f090700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLightControl();
      }
    });
    target.tvLightModel = Utils.findRequiredViewAsType(source, R.id.tv_light_model, "field 'tvLightModel'", TextView.class);
    target.lightModelV = Utils.findRequiredView(source, R.id.light_model_v, "field 'lightModelV'");
    view = Utils.findRequiredView(source, R.id.rl_light_model, "field 'rlLightModel' and method 'onLightModel'");
    // Cast to ConstraintLayout, unlike the other rows, which are RelativeLayout. If the layout
    // changes this row's widget class, castView will throw here.
    target.rlLightModel = Utils.castView(view, R.id.rl_light_model, "field 'rlLightModel'", ConstraintLayout.class);
    view7f0906b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLightModel();
      }
    });
    target.vPirSetting = Utils.findRequiredView(source, R.id.v_pir_setting, "field 'vPirSetting'");
    target.rlPirSetting = Utils.findRequiredViewAsType(source, R.id.rl_pir_setting, "field 'rlPirSetting'", RelativeLayout.class);
    target.vElectricSetting = Utils.findRequiredView(source, R.id.v_electric_setting, "field 'vElectricSetting'");
    target.rlElectricManage = Utils.findRequiredViewAsType(source, R.id.rl_electric_manage, "field 'rlElectricManage'", RelativeLayout.class);
    target.vVoiceSetting = Utils.findRequiredView(source, R.id.v_voice_setting, "field 'vVoiceSetting'");
    target.rlVoiceSetting = Utils.findRequiredViewAsType(source, R.id.rl_voice_setting, "field 'rlVoiceSetting'", RelativeLayout.class);
    target.llPir = Utils.findRequiredViewAsType(source, R.id.ll_pir, "field 'llPir'", LinearLayout.class);
    target.timeZoneV = Utils.findRequiredView(source, R.id.time_zone_v, "field 'timeZoneV'");
    target.timeZoneTv = Utils.findRequiredViewAsType(source, R.id.time_zone_tv, "field 'timeZoneTv'", TextView.class);
    target.rlTimeZone = Utils.findRequiredViewAsType(source, R.id.rl_time_zone, "field 'rlTimeZone'", RelativeLayout.class);
    target.networkWifiSetV = Utils.findRequiredView(source, R.id.network_wifi_set_v, "field 'networkWifiSetV'");
    target.networkWifiSetTv = Utils.findRequiredViewAsType(source, R.id.network_wifi_set_tv, "field 'networkWifiSetTv'", TextView.class);
    target.rlNet = Utils.findRequiredViewAsType(source, R.id.rl_net, "field 'rlNet'", RelativeLayout.class);
    target.llOnlineShow = Utils.findRequiredViewAsType(source, R.id.ll_online_show, "field 'llOnlineShow'", LinearLayout.class);
    target.vTrafficRechargeOffline = Utils.findRequiredView(source, R.id.v_traffic_recharge_offline, "field 'vTrafficRechargeOffline'");
    target.tvVTrafficRechargeOffline = Utils.findRequiredViewAsType(source, R.id.tv_v_traffic_recharge_offline, "field 'tvVTrafficRechargeOffline'", TextView.class);
    // The offline twin of the recharge row. It is saved in its own field, view7f0906f4, so that
    // unbind detaches both listeners even though they call one handler.
    view = Utils.findRequiredView(source, R.id.rl_traffic_recharge_offline, "field 'rlTrafficRechargeOffline' and method 'trafficRecharge'");
    target.rlTrafficRechargeOffline = Utils.castView(view, R.id.rl_traffic_recharge_offline, "field 'rlTrafficRechargeOffline'", RelativeLayout.class);
    view7f0906f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trafficRecharge();
      }
    });
    target.vCloundRecordOffline = Utils.findRequiredView(source, R.id.v_clound_record_offline, "field 'vCloundRecordOffline'");
    target.tvDeviceSettingBuyCloudOffline = Utils.findRequiredViewAsType(source, R.id.tv_device_setting_buy_cloud_offline, "field 'tvDeviceSettingBuyCloudOffline'", TextView.class);
    target.rlCloundLayoutOffline = Utils.findRequiredViewAsType(source, R.id.rl_clound_layout_offline, "field 'rlCloundLayoutOffline'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_device_time_syn, "field 'rlDeviceTimeSyn' and method 'deviceTimeSyn'");
    target.rlDeviceTimeSyn = Utils.castView(view, R.id.rl_device_time_syn, "field 'rlDeviceTimeSyn'", RelativeLayout.class);
    view7f090699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deviceTimeSyn();
      }
    });
    // The rows bound from here to the end come in three kinds: plain lookups, buttons with
    // handlers, and rows with handlers. Each throws on a missing id, as above.
    target.config4gItem = Utils.findRequiredViewAsType(source, R.id.config_4g_item, "field 'config4gItem'", RelativeLayout.class);
    target.tvOfflineNull = Utils.findRequiredViewAsType(source, R.id.tv_offline_null, "field 'tvOfflineNull'", TextView.class);
    // A tap on the delete button calls removeCamera once per debounced click. What that removes,
    // and whether it asks first, is decided by the screen and not here.
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'btDelete' and method 'removeCamera'");
    target.btDelete = Utils.castView(view, R.id.bt_delete, "field 'btDelete'", Button.class);
    view7f0900b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeCamera();
      }
    });
    target.rlPersonTracking = Utils.findRequiredViewAsType(source, R.id.rl_person_tracking, "field 'rlPersonTracking'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.person_tracking_switch, "field 'personTrackingSwitch' and method 'personTrackClick'");
    target.personTrackingSwitch = view;
    view7f090602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personTrackClick();
      }
    });
    // The field names here use underscores; the binding must match the screen's field names as
    // they are spelled, not a common style.
    view = Utils.findRequiredView(source, R.id.bt_transfer_device, "field 'bt_transfer_device' and method 'transferDevice'");
    target.bt_transfer_device = Utils.castView(view, R.id.bt_transfer_device, "field 'bt_transfer_device'", Button.class);
    view7f0900cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transferDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_sensor, "field 'rl_add_sensor' and method 'sensorClick'");
    target.rl_add_sensor = Utils.castView(view, R.id.rl_add_sensor, "field 'rl_add_sensor'", RelativeLayout.class);
    view7f090674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sensorClick();
      }
    });
    target.tx_traffic_recharge = Utils.findRequiredViewAsType(source, R.id.tx_traffic_recharge, "field 'tx_traffic_recharge'", TextView.class);
    target.tx_traffic_recharge_offline = Utils.findRequiredViewAsType(source, R.id.tx_traffic_recharge_offline, "field 'tx_traffic_recharge_offline'", TextView.class);
    target.tx_phone_reminder = Utils.findRequiredViewAsType(source, R.id.tx_phone_reminder, "field 'tx_phone_reminder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_phone_reminder, "field 'rl_phone_reminder' and method 'phoneReminder'");
    target.rl_phone_reminder = Utils.castView(view, R.id.rl_phone_reminder, "field 'rl_phone_reminder'", RelativeLayout.class);
    view7f0906c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneReminder();
      }
    });
    // The last listener attached here. unbind detaches it last, and its view field is the last one
    // cleared.
    view = Utils.findRequiredView(source, R.id.rl_battery, "field 'rl_battery' and method 'batteryStatus'");
    target.rl_battery = Utils.castView(view, R.id.rl_battery, "field 'rl_battery'", RelativeLayout.class);
    view7f090679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.batteryStatus();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied into a local first, so the null check and all the clearing below use one
    // reference even though the field is set to null right after.
    SettingUserInterface target = this.target;
    // A second call finds the field null and throws IllegalStateException, so each binding may be
    // released once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views so that a later call is refused, even if a step below
    // were to throw.
    this.target = null;

    // Every field that the constructor set on the target is set to null here, so the screen no
    // longer holds these views. The optional noticeSetTv is included even if it was already null.
    target.noticeSetTv = null;
    target.returnBack = null;
    target.titleTv = null;
    target.functionTv = null;
    target.functionFl = null;
    target.titleInclude = null;
    target.icLogoGray = null;
    target.nickNameTv = null;
    target.tvDeviceType = null;
    target.rlHead = null;
    target.rlShare = null;
    target.recordPlanFromSdV = null;
    target.recordPlanFromSdTv = null;
    target.rlSenseWarmLayout = null;
    target.vTrafficRecharge = null;
    target.tvVTrafficRecharge = null;
    target.rlTrafficRecharge = null;
    target.rlPrivavyMask = null;
    target.vCloundRecord = null;
    target.tvDeviceSettingBuyCloud = null;
    target.rlCloundLayout = null;
    target.vCloundSwitch = null;
    target.rlCloundSwitch = null;
    target.vRelaySwitch1 = null;
    target.rlRelaySwitch1 = null;
    target.vRelaySwitch2 = null;
    target.rlRelaySwitch2 = null;
    target.vAutoFocus = null;
    target.txAutoFocus = null;
    target.rlAutoFocus = null;
    target.buzzerAlarmSwitch = null;
    target.automaticTrackingView = null;
    target.rotationTv = null;
    target.imgFlip = null;
    target.rlIntercomSet = null;
    target.automaticTrackingSwitch = null;
    target.automaticTrackingRl = null;
    target.indicatorLightSwitch = null;
    target.indicatorLightRl = null;
    target.tvLightControl = null;
    target.rlYellowLightControl = null;
    target.tvLightModel = null;
    target.lightModelV = null;
    target.rlLightModel = null;
    target.vPirSetting = null;
    target.rlPirSetting = null;
    target.vElectricSetting = null;
    target.rlElectricManage = null;
    target.vVoiceSetting = null;
    target.rlVoiceSetting = null;
    target.llPir = null;
    target.timeZoneV = null;
    target.timeZoneTv = null;
    target.rlTimeZone = null;
    target.networkWifiSetV = null;
    target.networkWifiSetTv = null;
    target.rlNet = null;
    target.llOnlineShow = null;
    target.vTrafficRechargeOffline = null;
    target.tvVTrafficRechargeOffline = null;
    target.rlTrafficRechargeOffline = null;
    target.vCloundRecordOffline = null;
    target.tvDeviceSettingBuyCloudOffline = null;
    target.rlCloundLayoutOffline = null;
    target.rlDeviceTimeSyn = null;
    target.config4gItem = null;
    target.tvOfflineNull = null;
    target.btDelete = null;
    target.rlPersonTracking = null;
    target.personTrackingSwitch = null;
    target.bt_transfer_device = null;
    target.rl_add_sensor = null;
    target.tx_traffic_recharge = null;
    target.tx_traffic_recharge_offline = null;
    target.tx_phone_reminder = null;
    target.rl_phone_reminder = null;
    target.rl_battery = null;

    // Each listener is detached and its saved view released. Without this, a view that is still
    // shown could pass a tap to a handler on the released screen, because the listeners capture
    // the target directly.
    view7f090661.setOnClickListener(null);
    view7f090661 = null;
    view7f0906f3.setOnClickListener(null);
    view7f0906f3 = null;
    view7f0906d4.setOnClickListener(null);
    view7f0906d4 = null;
    view7f090a3d.setOnClickListener(null);
    view7f090a3d = null;
    view7f090a49.setOnClickListener(null);
    view7f090a49 = null;
    view7f090a4a.setOnClickListener(null);
    view7f090a4a = null;
    view7f090677.setOnClickListener(null);
    view7f090677 = null;
    view7f0900e8.setOnClickListener(null);
    view7f0900e8 = null;
    view7f09070f.setOnClickListener(null);
    view7f09070f = null;
    view7f0906af.setOnClickListener(null);
    view7f0906af = null;
    view7f090085.setOnClickListener(null);
    view7f090085 = null;
    view7f09026d.setOnClickListener(null);
    view7f09026d = null;
    view7f090700.setOnClickListener(null);
    view7f090700 = null;
    view7f0906b8.setOnClickListener(null);
    view7f0906b8 = null;
    view7f0906f4.setOnClickListener(null);
    view7f0906f4 = null;
    view7f090699.setOnClickListener(null);
    view7f090699 = null;
    view7f0900b7.setOnClickListener(null);
    view7f0900b7 = null;
    view7f090602.setOnClickListener(null);
    view7f090602 = null;
    view7f0900cd.setOnClickListener(null);
    view7f0900cd = null;
    view7f090674.setOnClickListener(null);
    view7f090674 = null;
    view7f0906c8.setOnClickListener(null);
    view7f0906c8 = null;
    // Last of the listener views. After this returns, this binding holds no reference to the
    // target or to any of its views.
    view7f090679.setOnClickListener(null);
    view7f090679 = null;
  }
}
