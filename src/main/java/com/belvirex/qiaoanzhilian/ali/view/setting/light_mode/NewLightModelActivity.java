/*
 * Shows a device's night-vision mode choices and sends the one the user picks, using the
 * DeviceSettingEntity passed in the "DEVICE_INFO" extra. Each row's click handler checks
 * preconditions, stores the requested mode code in tempLightMode and sends it through
 * SettingHelp.setLightPattern. The outcome arrives either in setLightPatternResponse or, for
 * Ali-platform devices, as a LightModeSwitch push to the MQTT listener that is registered only
 * between onResume and onPause. Both paths update lightModel, mDevice, the selection icons and the
 * schedule rows. On exit, quit hands lightModel and the device back to the caller with result code
 * 137.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.light_mode;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.lib_common_ui.dialog.CommonDialog;
import com.belvirex.lib_common_ui.dialog.CommonTipsDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm.NewDetectionAlarmActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.TimePeriodFunctionSetAdapter;
import com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.ui.TimePeriodPlanSetActivity;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.CharacteristicUtil;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.GunBallDetectionAlarmActivity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.setting.TimePlanSetActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/*
 *夜视模式的显示
 */
public class NewLightModelActivity extends BelvirexBaseActivity {
	private static final String TAG = "NewLightModelActivity";
	public ConstraintLayout cl_light_model, cl_light_model1, cl_light_model2, cl_night_mode_close, cl_light_plan,
			cl_time_show;
	public TextView tv_light_control_select, tv_night_vision_describe, tv_night_mode_open, tv_night_mode_close;
	public TextView tv_title;
	private DeviceSettingEntity mEntity;
	private NewDeviceInfo mDevice;
	private SettingHelp mSettingHelp;
	private CommonDialog mDialog;
	/**
	 * Last mode the device confirmed. It starts as the device's mode and changes only after a
	 * success response or a LightModeSwitch push.
	 */
	private int lightModel;
	/**
	 * Mode code sent with the latest request. It is committed to lightModel only when
	 * setLightPatternResponse gets status 0.
	 */
	private int tempLightMode;
	public ImageView imageView2, imageView21, imageView211, imageView2111;
	public TextView start_time_tv;
	/**
	 * Static, so every instance shares it; initOptionItems rebuilds it. showTimeSetting reads only
	 * its size: 2 when full-day colour is left out, otherwise 3.
	 */
	private static final List<String> options1Items = new ArrayList<>();
	/**
	 * Set when lightModePlan opens a schedule editor, so that the request-1 result re-sends
	 * tempLightMode; jump uses the same request code without setting it.
	 */
	private boolean isClickLightPlan = false;
	private CommonTipsDialog mTipsDialog;
	private boolean isLingDouble = false;
	public boolean isLingNew =false;

	/**
	 * Runs its work on the UI thread and handles only the "/thing/properties" topic. A
	 * LightModeSwitch item is adopted whether or not this screen asked for it.
	 */
	private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
		@Override
		public void onCommand(String topic, String msg) {
			LogUtils.i(TAG, "topic = " + topic + "msg = " + msg);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if ("/thing/properties".equals(topic)) {
						JSONObject jsonObject = JSON.parseObject(msg);
						JSONObject jsonObject1 = (JSONObject) jsonObject.get("items");
						if (jsonObject1 != null) {
							if (jsonObject1.containsKey("LightModeSwitch")) {
								removeLinkageTimeOut();
								JSONObject jsonObject2 = (JSONObject) jsonObject1.get("LightModeSwitch");
								if (jsonObject2 != null) {
									int lightModeOpen = jsonObject2.getIntValue("value");
									lightModel = lightModeOpen;
									mDevice.setLightMode(lightModeOpen);
									// setLightModeUI skips the refresh when the pushed value is
									// above 2, so a pushed 3 or 4 changes lightModel but not the
									// icons.
									setLightModeUI();
									ToastUtil.showToast(getString(R.string.set_success));
								} else {
									ToastUtil.showToast(getString(R.string.set_fail));
								}
							}
							// Loading is dismissed for any properties message with items, even one
							// without LightModeSwitch.
							if (mSettingHelp != null) {
								mSettingHelp.dismissLoading();
							}
						}
					}
				}
			});
		}
	};

	@Override
	public void onBackPressedSupport() {
		quit();
		super.onBackPressedSupport();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_light_model;
	}

	@Override
	public void onViewCreated() {
		super.onViewCreated();
		bindViews();
		initData();
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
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

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissLoading();
		}
	};

	/**
	 * Runs if neither a LightModeSwitch push nor a set response arrives within 20 s of showToDismissDialog.
	 */
	public Runnable runnable = () -> {
		ToastUtil.showToast(getString(R.string.set_fail_try_again_later));
		dismissLoading();
	};

	/**
	 * Row clicks map to mode codes: cl_light_model sends 0, cl_light_model1 sends 2 after a
	 * motion-detection check, cl_light_model2 sends 1, cl_night_mode_close sends 3 and
	 * cl_full_color_model sends 4. The two schedule rows open editors instead.
	 */
	private void bindViews() {
		tv_title = (TextView) findViewById(R.id.title_tv);
		tv_light_control_select = (TextView) findViewById(R.id.tv_light_control_select);
		cl_time_show = (ConstraintLayout) findViewById(R.id.cl_time_show);
		start_time_tv = (TextView) findViewById(R.id.tv_light_tart_time);
		cl_light_plan = (ConstraintLayout) findViewById(R.id.cl_light_plan);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView21 = (ImageView) findViewById(R.id.imageView21);
		imageView211 = (ImageView) findViewById(R.id.imageView211);
		imageView2111 = (ImageView) findViewById(R.id.imgv_night_close);
		cl_light_model = (ConstraintLayout) findViewById(R.id.cl_light_model);
		cl_light_model1 = (ConstraintLayout) findViewById(R.id.cl_light_model1);
		cl_light_model2 = (ConstraintLayout) findViewById(R.id.cl_light_model2);
		cl_night_mode_close = (ConstraintLayout) findViewById(R.id.cl_night_mode_close);
		tv_night_vision_describe = (TextView) findViewById(R.id.tv_night_vision_describe);
		tv_night_mode_open = (TextView) findViewById(R.id.tv_night_mode_open);
		tv_night_mode_close = (TextView) findViewById(R.id.tv_night_mode_close);
		tv_mode1 = (TextView) findViewById(R.id.tv_mode1);
		tv_mode2 = (TextView) findViewById(R.id.tv_mode2);

		findViewById(R.id.return_back).setOnClickListener(view -> onExit());
		cl_light_plan.setOnClickListener(view -> lightModePlan());
		cl_light_model.setOnClickListener(view -> showPopWindow());
		cl_light_model1.setOnClickListener(view -> showPopWindow1());
		cl_light_model2.setOnClickListener(view -> showPopWindow2());
		cl_night_mode_close.setOnClickListener(view -> showCloseDialog());
		cl_time_show.setOnClickListener(view -> jump());
		cl_full_color_model = (ConstraintLayout) findViewById(R.id.cl_full_color_model);
		cl_full_color_model.setOnClickListener(view -> showPopWindow3());
		img_full_color = (AppCompatImageView) findViewById(R.id.img_full_color);
	}

	/**
	 * If the entity or its device is missing, the activity finishes. Any exception is printed and
	 * the remaining setup steps are skipped.
	 */
	private void initData() {
		try {
			mEntity = (DeviceSettingEntity) getIntent().getSerializableExtra("DEVICE_INFO");
			if (mEntity == null) {
				finish();
			}
			mDevice = mEntity.mDevice;
			if (mDevice == null) {
				finish();
				return;
			}
			mSettingHelp = new SettingHelp(mDevice);
			// Must come before showTimeSetting, which decides row visibility from the size of this
			// list.
			initOptionItems();
			lightModel = mDevice.getLightMode();
			tempLightMode = lightModel;
			isLingDouble = DeviceConfig.isLingDouble(mDevice);
			isLingNew = DeviceConfig.isLingNew(mDevice);
			updateLightModeUI();
			showTimeSetting();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds 3 entries normally, and 2 when the device supports low-power night mode, because
	 * full-day full colour is omitted.
	 */
	private void initOptionItems() {
		options1Items.clear();
		options1Items.add(getString(R.string.normal_night_vision));
		if (!DeviceConfig.supportLowPowerNightMode(mDevice)) {
			options1Items.add(getString(R.string.full_day_full_color));
		}
		options1Items.add(getString(R.string.intelligent_full_color));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		if (requestCode == 1) {
			NewDeviceInfo device = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
			// After a schedule editor, the mode in tempLightMode is sent again. lightModePlan does
			// not change it, so this is the last requested mode, or the device's starting mode.
			if (isClickLightPlan) {
				isClickLightPlan = false;
				if (device != null) {
					mDevice = device;
				}
				// Uses DialogHelper's showToDismissDialog rather than this class's own.
				DialogHelper.showToDismissDialog(this, getString(R.string.setting));
				setLightModel(tempLightMode);
			}else {
				if (device != null) {
					mDevice = device;
				}
			}
		} else if (requestCode == 8) {
			NewDeviceInfo device = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
			if (device != null) {
				mDevice = device;
				// Also updates the entity's device, because showPopWindow1 reads motion settings
				// from mEntity.mDevice. Request 1 replaces only mDevice.
				mEntity.mDevice = mDevice;
			}

		}
	}

	/**
	 * The close-night-mode row and its texts appear only when the device can turn night mode off,
	 * and the full-colour row only for isLingDouble or isLingNew devices.
	 */
	private void initView() {
		tv_title.setText(R.string.night_vision_mode);
		if (DeviceConfig.getSupportNightModeOff(mDevice)) {
			cl_night_mode_close.setVisibility(View.VISIBLE);
			tv_night_vision_describe.setVisibility(View.VISIBLE);
			tv_night_mode_open.setVisibility(View.VISIBLE);
			tv_night_mode_close.setVisibility(View.VISIBLE);
			tv_mode1.setText(R.string.night_mode_title);
			tv_mode2.setText(R.string.night_mode_title);
		} else {
			cl_night_mode_close.setVisibility(View.GONE);
		}

		if (isLingDouble || isLingNew) {
			cl_full_color_model.setVisibility(View.VISIBLE);
		} else {
			cl_full_color_model.setVisibility(View.GONE);
		}
	}

	public void onExit() {
		quit();
		finish();
	}

	/**
	 * Returns lightModel, the last confirmed mode, not a pending tempLightMode, together with the
	 * possibly replaced device.
	 */
	private void quit() {
		Intent intent = new Intent();
		intent.putExtra("lightModel", lightModel);
		intent.putExtra("DEVICE_INFO", mDevice);
		setResult(137, intent);
		finish();
	}

	private void removeLinkageTimeOut() {
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
	}

	/**
	 * Used for pushed changes. It returns early when the views are not bound yet or the mode is 3
	 * or 4.
	 */
	private void setLightModeUI() {
		if (tv_light_control_select == null) {
			return;
		}
		if (mDevice.getLightMode() > 2) {
			return;
		}
		updateLightModeUI();
		showTimeSetting();
	}

	/**
	 * The response goes to setLightPatternResponse. Only showPopWindow3 starts the 20 s timeout
	 * before calling this.
	 */
	private void setLightModel(int level) {
		mSettingHelp.setLightPattern(level, this::setLightPatternResponse);
	}

	/**
	 * Returns if the activity is going away or the dialog is already up. The dialog is built once
	 * and reused; its confirm button leads to toSenseWarmSet.
	 */
	private void showOpenMoveDetectDialog() {
		if (isFinishing() || isDestroyed()) {
			return;
		}
		if (mDialog != null && mDialog.isShowing()) {
			return;
		}
		if (mDialog == null) {
			mDialog = new CommonDialog(this, getString(R.string.tips),
					getString(R.string.need_open_move_detect),
					getString(R.string.open_move_detect), getString(R.string.thinking), false, Gravity.CENTER,
					() -> mDialog.dismiss(), this::toSenseWarmSet,
					true);
		}
		mDialog.show();
	}

	/**
	 * Decides which mode and schedule rows show. For example, a low-power device has 2 options, so
	 * cl_light_model2 and both schedule rows are hidden. With 3 options and lightModel 0, 2, 3 or
	 * 4, both schedule rows are hidden. The schedule rows are only hidden here and never made
	 * visible, so the row kept in mode 1 shows only if it was already visible.
	 */
	private void showTimeSetting() {
		// options1Items.size()==2 说明不支持全天全彩
		if (options1Items.size() == 2) {
			cl_light_model.setVisibility(View.VISIBLE);
			cl_light_model1.setVisibility(View.VISIBLE);
			cl_light_model2.setVisibility(View.GONE);
			cl_light_plan.setVisibility(View.GONE);
			cl_time_show.setVisibility(View.GONE);
		} else {
			cl_light_model.setVisibility(View.VISIBLE);
			cl_light_model1.setVisibility(View.VISIBLE);
			if (DeviceConfig.isAov(mDevice) || isLingDouble || isLingNew) {
				cl_light_model2.setVisibility(View.GONE);
			} else {
				cl_light_model2.setVisibility(View.VISIBLE);
			}
			// In mode 1 a Belvirex device keeps one of the two schedule rows: cl_light_plan when the
			// new white-light time set is supported, cl_time_show otherwise. An Ali device keeps
			// only cl_light_plan.
			if (lightModel == 1) {
				if (mDevice.isPlatformBelvirex()) {
					if (DeviceConfig.supportNewWhiteLightTimeSet(mDevice)){
						cl_time_show.setVisibility(View.GONE);
					}else{
						cl_light_plan.setVisibility(View.GONE);
					}
				}
				if (mDevice.isPlatformAli()) {
					cl_time_show.setVisibility(View.GONE);
				}
			} else {
				cl_light_plan.setVisibility(View.GONE);
				cl_time_show.setVisibility(View.GONE);
			}
		}
		if (DeviceConfig.supportLowPowerNightMode(mDevice)) {
			cl_light_plan.setVisibility(View.GONE);
			cl_time_show.setVisibility(View.GONE);
		}
	}

	/**
	 * A null response is ignored, which leaves any timeout and loading in place. On a nonzero
	 * status, lightModel and the icons stay as they were.
	 */
	public void setLightPatternResponse(CommonPublicMqttRespBean resultBean) {
		if (resultBean != null) {
			removeLinkageTimeOut();
			dismissLoading();
			if (resultBean.status == 0) {
				LogUtils.i("Drew", "收到信息");
				lightModel = tempLightMode;
				mDevice.setLightMode(lightModel);
				updateLightModeUI();
				showTimeSetting();
				ToastUtil.showToast(getString(R.string.set_success));
			} else {
				ToastUtil.showToast(getString(R.string.set_fail));
			}
		}
	}

	/**
	 * Acts only when the current mode is 0, 1, 2 or 4. The first use on this install shows an
	 * explanation dialog whose confirm button sends mode 3; later uses send mode 3 at once. The
	 * preference key is not per device.
	 */
	public void showCloseDialog() {
		if (lightModel != 0 && lightModel != 1 && lightModel != 2 && lightModel != 4) {
			return;
		}
		boolean isShowDiaDialog = SharedPrefsManager.getBoolean("is_show_night_mode_close_dialog", false);
		if (!isShowDiaDialog) {
			SharedPrefsManager.putBoolean("is_show_night_mode_close_dialog", true);
			if (isLingDouble || isLingNew){
				showTipsDialog(getString(R.string.language_code_3579));
			}else {
				showTipsDialog(getString(R.string.night_mode_close_detail_describe_subtitle));
			}
		} else {
			tempLightMode = 3;
			setLightModel(tempLightMode);
		}
	}

	/**
	 * The dialog is created on the first call and reused, so the content from that first call is
	 * kept.
	 */
	private void showTipsDialog(String content) {
		if (mTipsDialog == null) {
			mTipsDialog = new CommonTipsDialog(this, getString(R.string.tips), content, getString(R.string.close),
					getString(R.string.cancel), true, true,
					new NormalDialog.OnButtonOkListener() {
						@Override
						public void onClick() {
							tempLightMode = 3;
							setLightModel(tempLightMode);
							mTipsDialog.dismiss();
						}
					}, new NormalDialog.OnButtonCancelListener() {
						@Override
						public void onClick() {
							mTipsDialog.dismiss();
						}
					});
			//设置提示图片
			mTipsDialog.setShowImage(true);
			mTipsDialog.setImageResource(R.drawable.close_night_mode, true);
		}
		mTipsDialog.show();
	}

	/**
	 * Reads the mode from mDevice, not lightModel. icon_select21 marks the chosen row and
	 * icon_select22 the others: 0 selects imageView2, 1 imageView211, 2 imageView21, 3
	 * imageView2111 and 4 img_full_color. Any other value clears all of them.
	 */
	private void updateLightModeUI() {
		switch (mDevice.getLightMode()) {
			case 0:
				imageView2.setImageResource(R.drawable.icon_select21);
				imageView21.setImageResource(R.drawable.icon_select22);
				imageView211.setImageResource(R.drawable.icon_select22);
				imageView2111.setImageResource(R.drawable.icon_select22);
				img_full_color.setImageResource(R.drawable.icon_select22);
				break;

			case 1:
				imageView2.setImageResource(R.drawable.icon_select22);
				imageView21.setImageResource(R.drawable.icon_select22);
				imageView211.setImageResource(R.drawable.icon_select21);
				imageView2111.setImageResource(R.drawable.icon_select22);
				img_full_color.setImageResource(R.drawable.icon_select22);
				break;

			case 2:
				imageView2.setImageResource(R.drawable.icon_select22);
				imageView21.setImageResource(R.drawable.icon_select21);
				imageView211.setImageResource(R.drawable.icon_select22);
				imageView2111.setImageResource(R.drawable.icon_select22);
				img_full_color.setImageResource(R.drawable.icon_select22);
				break;

			case 3:
				// 夜视关闭
				imageView2.setImageResource(R.drawable.icon_select22);
				imageView21.setImageResource(R.drawable.icon_select22);
				imageView211.setImageResource(R.drawable.icon_select22);
				imageView2111.setImageResource(R.drawable.icon_select21);
				img_full_color.setImageResource(R.drawable.icon_select22);
				break;
			case 4:
				//全天全彩
				imageView2.setImageResource(R.drawable.icon_select22);
				imageView21.setImageResource(R.drawable.icon_select22);
				imageView211.setImageResource(R.drawable.icon_select22);
				imageView2111.setImageResource(R.drawable.icon_select22);
				img_full_color.setImageResource(R.drawable.icon_select21);


				break;
			default:
				imageView2.setImageResource(R.drawable.icon_select22);
				imageView21.setImageResource(R.drawable.icon_select22);
				imageView211.setImageResource(R.drawable.icon_select22);
				imageView2111.setImageResource(R.drawable.icon_select22);
				img_full_color.setImageResource(R.drawable.icon_select22);
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		removeLinkageTimeOut();
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
		if (mTipsDialog != null && mTipsDialog.isShowing()) {
			mTipsDialog.dismiss();
			mTipsDialog = null;
		}
	}

	/**
	 * Blocked while the privacy cover state is 1. Devices with the new white-light time set use
	 * TimePeriodPlanSetActivity, and others use TimePlanSetActivity. Both use request 1 with
	 * isClickLightPlan set.
	 */
	public void lightModePlan() {
		if (mDevice.getPtzCoverState() == 1) {
			ToastUtil.showShort(getString(R.string.privacy_masking_open_function_no_use));
			return;
		}
		if (DeviceConfig.supportNewWhiteLightTimeSet(mDevice)) {
			isClickLightPlan = true;
			Intent intent = new Intent();
			intent.setClass(this, TimePeriodPlanSetActivity.class);
			intent.putExtra("DEVICE_INFO", mDevice);
			intent.putExtra("title_name", 7);
			intent.putExtra("type", TimePeriodFunctionSetAdapter.NEWFLOOD_LIGHT_SCHEDULE);
			startActivityForResult(intent, 1);
		} else {
			isClickLightPlan = true;
			Intent intent = new Intent();
			intent.setClass(this, TimePlanSetActivity.class);
			intent.putExtra("DEVICE_INFO", mDevice);
			intent.putExtra("schedule_type", TimePlanSetActivity.LIGHT_SCHEDULE);
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * Opens the time selector with type 5 under request 1. Since isClickLightPlan stays false,
	 * only the returned device is adopted.
	 */
	public void jump() {
		if (mDevice.getPtzCoverState() == 1) {
			ToastUtil.showShort(getString(R.string.privacy_masking_open_function_no_use));
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, TimeSelectorActivity.class);
		intent.putExtra("DEVICE_INFO", mDevice);
		intent.putExtra("type", 5);
		startActivityForResult(intent, 1);
	}

	/**
	 * Sends mode 0 directly, with no loading dialog or timeout.
	 */
	public void showPopWindow() {

		if (mDevice.getPtzCoverState() == 1) {
			ToastUtil.showShort(getString(R.string.privacy_masking_open_function_no_use));
			return;
		}

		tempLightMode = 0;

		setLightModel(tempLightMode);
	}

	/**
	 * Mode 2 needs motion detection on. The sensitivity value must pass switchIsOpen and the
	 * detection type must be 0 or -1. For example, an open sensitivity with detection type 1 shows
	 * the open-motion-detection dialog instead of sending anything.
	 */
	public void showPopWindow1() {
		if (mDevice.getPtzCoverState() == 1) {
			ToastUtil.showShort(getString(R.string.privacy_masking_open_function_no_use));
			return;
		}
		int mdsValue = mEntity.mDevice.getMdSensitivity();
		int mdsLevelValue = mEntity.mDevice.getDetectionType();
		boolean isOpen = true;
		if (CharacteristicUtil.getInstance().switchIsOpen(mdsValue) && (mdsLevelValue == 0 || mdsLevelValue == -1)) {
			isOpen = true;
		} else {
			isOpen = false;
		}

		if (!isOpen) {
			showOpenMoveDetectDialog();
		} else {
			tempLightMode = 2;
			setLightModel(tempLightMode);
		}
	}

	/**
	 * The only mode handler that shows loading and arms the 20 s timeout before sending.
	 */
	public void showPopWindow3() {
		if (mDevice.getPtzCoverState() == 1) {
			ToastUtil.showShort(getString(R.string.privacy_masking_open_function_no_use));
			return;
		}
		tempLightMode = 4;
		showToDismissDialog(getString(R.string.setting));
		setLightModel(tempLightMode);
	}

	/**
	 * showTimeSetting runs here with the old lightModel; the rows are refreshed again once a
	 * success response commits mode 1.
	 */
	public void showPopWindow2() {
		if (mDevice.getPtzCoverState() == 1) {
			ToastUtil.showShort(getString(R.string.privacy_masking_open_function_no_use));
			return;
		}
		showTimeSetting();

		tempLightMode = 1;
		setLightModel(tempLightMode);
	}

	/**
	 * Routes to motion-detection settings. Power-save lock devices get a toast, lock-door devices
	 * use IntentUtil, and others open a detection-alarm screen under request 8, chosen by
	 * algorithm support and isLing.
	 */
	public void toSenseWarmSet() {
		if (mDevice == null) {
			return;
		}
		if (mDevice.isLockSavePowerMode()) {
			ToastUtil.showToast(getString(R.string.lock_power_save_model_hint));
		} else {
			if (DeviceConfig.isLockDoor(mDevice)) {
				IntentUtil.enterDetectionAlarmSettingsActivity(this, mDevice);
			} else {
				if (DeviceConfig.SupportAlgorithm(mDevice) > 0) {
					if (DeviceConfig.isLing(mDevice)) {
						toStartActivity(NewDetectionAlarmActivity.class, 8);
					} else {
						toStartActivity(GunBallDetectionAlarmActivity.class, 8);
					}
				} else {
					toStartActivity(NewDetectionAlarmActivity.class, 8);
				}
			}
		}
	}

	/**
	 * Passes the entity, its time-zone values and the device, so the opened screen can return an
	 * updated device under the same "DEVICE_INFO" key.
	 */
	private void toStartActivity(Class activity, int requestCode) {
		if (mDevice == null) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("timeZoneData", mEntity.timeZoneData);
		intent.putExtra("timeZone", mEntity.timeZone);
		intent.putExtra("DEVICE_SETTING_ENTITY", mEntity);
		intent.putExtra("DEVICE_INFO", mDevice);
		intent.setClass(this, activity);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Shows loading with the given message and arms the failure timeout.
	 */
	private void showToDismissDialog(String loadingMessage) {
		showLoading(loadingMessage);
		// Any earlier timeout is removed first, so at most one 20000 ms (20 s) timeout is pending.
		// A LightModeSwitch push or a non-null set response removes it before it fires.
		removeLinkageTimeOut();
		if (handler != null) {
			handler.postDelayed(runnable, 20000);
		}
	}

	/**
	 * These views are bound in bindViews along with the fields declared at the top.
	 */
	public TextView tv_mode2;
	public TextView tv_mode1;
	public AppCompatImageView img_full_color;
	public ConstraintLayout cl_full_color_model;
}
