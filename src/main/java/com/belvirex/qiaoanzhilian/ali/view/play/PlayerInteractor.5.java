package com.belvirex.qiaoanzhilian.ali.view.play;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.basic.arch.PermissionDescriptionDialog;
import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.permission.PermissionConstant;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.biz_am.person_info.UploadUserHabitsView;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.callback.CameraPlayerView;
import com.belvirex.biz_vas.flow_card.GetOneUnusedPkgPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.MainUtil;
import com.belvirex.common.util.SharedPreferencesUtil;
import com.belvirex.lib_common_ui.dialog.GuideDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.dialog.SDCardExpectionDialog;
import com.belvirex.lib_common_ui.permission.PermissionsSet;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.ALiCloudVideoPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.BuildDialogCallBack;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SimpleDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.raldatro.lib_common_data.bean.v3.CsPromptMessageResponse;
import com.zyyoona7.popup.EasyPopup;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PlayerInteractor extends BaseInteractor implements CameraPlayerView, View.OnTouchListener,
		PlayStateChangeCallback, QueryFlowPkgView, ALiCloudVideoPresenterImpl.GetCloudVideoFirstCallBack,
		UploadUserHabitsView, AliLocalPlayCallBack, QueryAliCardInfoView, PresetPositionCallBack, TweCallView {
	private PlayerAdapter mAdapter;
	private PlayerUserInterface mInterface;
	private FragmentActivity mActivity;
	public PermissionDescriptionDialog audioAndwrithDialog;
	public PermissionDescriptionDialog readAndwrithDialog;
	private boolean mShowItemSDCard = true;
	public boolean mIsSDCardReady = false;
	private boolean mIsSDCardNotDetected = false;
	public StatusManager mStatusManager;
	private boolean isSwitchingChannel = false;
	public GetOneUnusedPkgPresenterImpl getOneUnusedPkgPresenter;
	private CloudViewModel cloudViewModel;
	public boolean isShowPtzControl = false;
	public boolean isShowPtzLandControl = false;
	public EasyPopup popWindow;

	public PopupWindow popupWindow;

	private PopWinQueue mQueue;

	private PlayerEntity mEntity;
	public Runnable zoomHideRunnable = new Runnable() {
		@Override
		public void run() {
			hideZoomUI();
		}
	};

	public interface ClickLiveCallback {
		void startCountDown();
	}

	// capaticy: > 0 card ready, 0 no card, -1 card error, -2 formatting
	private void getSdCardCallBack(int capaticy,int sdIsFull, boolean needRequestTsPlayBackList){
		if (capaticy > 0) {
			mIsSDCardReady = true;
			mIsSDCardNotDetected = false;

			if (needRequestTsPlayBackList) {
				querPlayBackList();
			}

		} else {
			mIsSDCardReady = false;
			mIsSDCardNotDetected = false;
			if (capaticy == 0) {
				mIsSDCardNotDetected = true;
				mInterface.tvSdcardError.setText(R.string.sd_card_not_detected);
			}else if (capaticy == -1) {
				// Under card error, sdIsFull 2 or 20 also opens the SD error dialog and shows the
				// power supply text; any other value asks to format.
				if (sdIsFull == 2 || sdIsFull == 20) {
					showSdErrorDialog();
					mInterface.tvSdcardError.setText(R.string.please_replace_the_power_supply);
				}else{
					mInterface.tvSdcardError.setText(R.string.memory_card_error_format_card);
				}
			}else if (capaticy == -2) {
				mInterface.tvSdcardError.setText(R.string.formatting_memory_card);
			}

		}

		// SD card views are only switched while the SD card item is shown, but the ready and
		// not-detected flags are updated either way.
		if (mShowItemSDCard) {
			if (mIsSDCardReady) {
				showSdCardUI();
			} else {
				showNoOrErrorSdCardUI();
			}
		}
		// Cloud offer buttons are only touched when no card is detected. If none of the three
		// device checks match, their visibility is left as it was.
		if(mIsSDCardNotDetected){
			if (DeviceConfig.notSupportCloudFunctionV2(mEntity.mDeviceInfo)) {
				mInterface.tv_open_cloud_services.setVisibility(View.GONE);
				mInterface.tv_open_recharge_now.setVisibility(View.GONE);
			}else if(CSDisplay.vasOpenedTure(mEntity.mDeviceInfo.getCSDisplay())){
				mInterface.tv_open_cloud_services.setVisibility(View.GONE);
				mInterface.tv_open_recharge_now.setVisibility(View.GONE);
			}else if("true".equalsIgnoreCase(mEntity.mDeviceInfo.getIsClaimVas())|| CSDisplay.vasNotOpened(mEntity.mDeviceInfo.getCSDisplay())) {
				mInterface.tv_open_cloud_services.setVisibility(View.VISIBLE);
				mInterface.tv_open_recharge_now.setVisibility(View.VISIBLE);
			}

		}
	}
	// "0" day, "1" month, anything else year
	private String getTimeUnit(String str){
		if (TextUtils.isEmpty(str)){
			return mActivity.getString(R.string.day);
		}
		if (str.equals("0")){
			return mActivity.getString(R.string.day);
		}else if(str.equals("1")){
			return mActivity.getString(R.string.month);
		}else{
			return mActivity.getString(R.string.year);
		}
    }

	private String getTodayDate() {
		// Replaces the shared calendar with "now" converted from the phone's time zone to the
		// device's, so the date label and the calendar agree with the device clock.
		mEntity.mCalendar = Calendar.getInstance();
		Date date = CommonUtil.transformTime(new Date(System.currentTimeMillis()), TimeZone.getDefault(), TimeZone.getTimeZone(mEntity.mDeviceInfo.getTimeZone()), 0);
		String todayStr = MainUtil.getLocalDate(date.getTime());
		mEntity.mCalendar.setTime(date);
		mInterface.selectedDateTv.setText(todayStr);
		return todayStr;
	}



	private void guardCtrlDialog() {
		if ((boolean) SharedPreferencesUtil.getInstance().getParam(mActivity, "QiaoAnZhiLian_liveView_first", "QiaoAnZhiLian_liveView_first", true)) {
			// Posted so the layout has been measured. Before layout the measured width and height
			// passed to the guide would be 0.
			mInterface.liveMonitorLayout.post(new Runnable() {
				@Override
				public void run() {
					GuideDialog guideDialog = new GuideDialog(mActivity, mInterface.liveMonitorLayout.getMeasuredWidth(),
							mInterface.liveMonitorLayout.getMeasuredHeight(), mEntity.mDeviceInfo.selfDevice(), true);
					guideDialog.show();
					// The flag is cleared only after the guide is shown, so it appears once per
					// install.
					SharedPreferencesUtil.getInstance().setData(mActivity, "QiaoAnZhiLian_liveView_first", "QiaoAnZhiLian_liveView_first", false);
				}
			});
		}
	}

	private void handleMobileConnected() {
		// No prompt while live video is already playing.
		if (mStatusManager.getLivingStatus()) return;
		NormalDialog.getInstance().promptDialog(mActivity,
				mActivity.getString(R.string.current_mobile_network_continue_watch), mActivity.getString(R.string.carry_on));
		// The OK listener is set on the shared dialog instance after the prompt is created, so it
		// replaces any earlier listener.
		NormalDialog.getInstance().setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
			@Override
			public void onClick() {
				clickLive(new ClickLiveCallback() {
					@Override
					public void startCountDown(){
						startLivingCountDown();
					}
				});
				if (!DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
					ToastUtil.showToast(mActivity.getString(R.string.current_in_mobile_data_network));
				}

			}
		});
	}

	private boolean hasAudioPermission(Activity PlayerActivity) {
		String[] AudioPermission = PermissionConstant.RECORD_AUDIO_PERMISSIONS;
		if ((PermissionUtil.checkPermissions(PlayerActivity, AudioPermission))) {
			return true;
		} else {
			audioAndwrithDialog = new PermissionDescriptionDialog(mActivity, mActivity.getString(R.string.audio_permission_hint));
			// A stored "0" means the system request is still allowed, so it is requested with code
			// 2. Otherwise the user is sent to the permission settings path.
			if (SharedPrefsManager.getString("AUDIO_PERMISSIONS", "0").equals("0")) {

				new Handler().postDelayed(() -> _lambda$hasAudioPermission$1(), 300);

				ActivityCompat.requestPermissions(mActivity, AudioPermission, 2);
			} else {
				PermissionsSet.setPermissions(mActivity, mActivity.getString(R.string.audio_permission_title), mActivity.getString(R.string.audio_permission_content));
			}
			// False while a request is pending, so the caller must retry once the permission
			// result arrives.
			return false;
		}
	}

	private boolean hasWriteExternalStoragePermission(Activity PlayerActivity) {
		// Storage permission is only checked up to Android 9. Newer versions always return true
		// here.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
			String[] READ_AND_WRITE_PERMISSIONS = PermissionConstant.EXTERNAL_STORAGE_PERMISSIONS;
			if (PermissionUtil.checkPermissions(PlayerActivity, READ_AND_WRITE_PERMISSIONS)) {
				return true;
			} else {
				readAndwrithDialog = new PermissionDescriptionDialog(mActivity, mActivity.getString(R.string.str_redorwrite_description));
				if (SharedPrefsManager.getString("READ_AND_WRITH", "0").equals("0")) {
					new Handler().postDelayed(() -> _lambda$hasWriteExternalStoragePermission$0(), 300);
					// Request code 257 tells this result apart from the audio request (2) in the
					// permission result.
					ActivityCompat.requestPermissions(mActivity, READ_AND_WRITE_PERMISSIONS, 257);
				} else {
					PermissionsSet.setPermissions(mActivity, mActivity.getString(R.string.str_unopened_redorwrite_perssion), mActivity.getString(R.string.str_redorwrite_perssion));
				}
				return false;
			}
		}
		return true;
	}

	private void hideDefinitionPopWindow() {
		if (popWindow !=null && popWindow.isShowing()){
			popWindow.dismiss();
		}

	}
	private void hidePlayCloudVideoShowLiveUI() {
		mInterface.rlCloudLiveShow.setVisibility(View.GONE );
		mInterface.playerBg.setVisibility(View.GONE);
		mInterface.liveMonitorLayout.setVisibility(View.VISIBLE);
		mInterface.aliLiveTextureview.setVisibility(View.VISIBLE);
		mInterface.llSmallSetShow.setVisibility(View.VISIBLE);
		mEntity.misShowCloudPlayMonitor=false;
	}
	private void hidePlayCloudVideoShowPlayBackUI() {
		mInterface.rlCloudLiveShow.setVisibility(View.GONE);
		mInterface.playerBg.setVisibility(View.GONE);
		mInterface.liveMonitorLayout.setVisibility(View.VISIBLE);
		mInterface.cardPlayerTextureView.setVisibility(View.VISIBLE);
		mInterface.llSmallSetShow.setVisibility(View.VISIBLE);
		mEntity.misShowCloudPlayMonitor=false;
	}

	private void hidePlaybackMultiplePopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	private void hidePtzBtn() {
		mInterface.flPtzLandControl.setVisibility(View.GONE);
		hidePtzControl();
		hidePtzLandControl();
	}

	private void hidePtzControl() {
		isShowPtzControl = false;
		mInterface.rlPtzControl.setVisibility(View.GONE);
		mInterface.rl_preset_position.setVisibility(View.GONE);
		mInterface.rlBallPtzControl.setVisibility(View.GONE);
		mInterface.bottomPortraitLl.setVisibility(View.VISIBLE);
		if (DeviceConfig.supportWheelControlPtz(mEntity.mDeviceInfo)) {
			mInterface.llDefaultLiveButton.setVisibility(View.GONE);
		}
		mInterface.ivPtzControl.setBackgroundResource(R.drawable.ic_ptz_control);
	}

	private void hidePtzLandControl() {
		isShowPtzLandControl = false;
		mInterface.ivPtzLandControl.setBackgroundResource(R.drawable.icon_land_ptz_control);
		mInterface.rlLandPtzContorl.setVisibility(View.GONE);
	}

	private void hideZoomUI() {
		mInterface.cl_zoom.setVisibility(View.GONE);
		mInterface.tx_zoom.setVisibility(View.GONE);
		// Drops a pending delayed hide so it cannot fire after the zoom UI has already been
		// hidden.
		mLocalHandler.removeCallbacks(zoomHideRunnable);
	}

	private void idlePackBin() {
		// Offline devices skip the query. Each call creates a new presenter.
		if (mEntity.mDeviceInfo.isDeviceOnline()) {
			getOneUnusedPkgPresenter = new GetOneUnusedPkgPresenterImpl();
			getOneUnusedPkgPresenter.getOneUnusedPkg(mEntity.mDeviceInfo.getDeviceid(), mEntity.mDeviceInfo.getICCID(), callback);

		}
	}

	private void initCloudObserve(){
		cloudViewModel = new ViewModelProvider(mActivity).get(CloudViewModel.class);
		cloudViewModel.getCsPromptMessageResponseLiveData().observe(mActivity, new Observer<CsPromptMessageResponse>() {
			@Override
			public void onChanged(CsPromptMessageResponse csPromptMessageResponse) {
				if (csPromptMessageResponse.getPromptStatus() == 2){
					// Status 2 needs error code "0" and a non-empty message. The message is a
					// comma-separated list shown as separate lines.
					if ("0".equalsIgnoreCase(csPromptMessageResponse.getError_code()) && !TextUtils.isEmpty(csPromptMessageResponse.getCsPromptMessage())){
						final List<String> contents = Arrays.asList(csPromptMessageResponse.getCsPromptMessage().split(","));
						// split drops trailing empty strings, so a message of only commas such as
						// "," or ",," gives an empty list and no dialog.
						if (contents.isEmpty()){
							return;
						}
						SimpleDialogBuilder popWindowInfo = new SimpleDialogBuilder(new BuildDialogCallBack() {
							@Override
							public void buildDialog(@Nullable Object bo, @NonNull PopChain popChain) {
								DialogHelper.showSdCardExceptionDialog(mActivity, contents, ResUtils.getString(R.string.cloud_to_opened), ResUtils.getString(R.string.check_sd_status), new SDCardExpectionDialog.OnCancelOkListener() {
									@Override
									public void onCancel() {
										jump2SDCardActivity();
									}

									@Override
									public void onOk() {
										Router.toBuyCloudActivity(mActivity, mEntity.mDeviceInfo, false);
									}
								}).setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										popChain.showNext();
									}
								});
							}
						}) {
							@Override
							public String getName() {
								return "MarketingOperation";
							}
						};
						mQueue.addBuilder(popWindowInfo);
						mQueue.startPopup();
					}
				}else if (csPromptMessageResponse.getPromptStatus() == 3){
					if ("0".equalsIgnoreCase(csPromptMessageResponse.getError_code()) && !TextUtils.isEmpty(csPromptMessageResponse.getCsPromptMessage())){
						final String content = csPromptMessageResponse.getCsPromptMessage();
						SimpleDialogBuilder popWindowInfo = new SimpleDialogBuilder(new BuildDialogCallBack() {
							@Override
							public void buildDialog(@Nullable Object bo, @NonNull PopChain popChain) {
								Dialog dialog = DialogHelper.commonDialog(mActivity, ResUtils.getString(R.string.sd_card_not_detected1), content, ResUtils.getString(R.string.cloud_to_opened), ResUtils.getString(R.string.check_sd_status), true, () -> jump2SDCardActivity(), () -> Router.toBuyCloudActivity(mActivity, mEntity.mDeviceInfo, false));
								dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										popChain.showNext();
									}
								});
								dialog.show(); }
						}) {
							@Override
							public String getName() {
								return "MarketingOperation";
							}
						};
						mQueue.addBuilder(popWindowInfo);
						mQueue.startPopup();
					}
				}
			}
		});

		cloudViewModel.getBannerDetailLiveData().observe(mActivity, list -> _lambda$initCloudObserve$10(list));

	}
	private void initCloudPlay(){
		mAdapter.initCloudPLayer(mInterface.cloudPlayerTextureView);

	}

	private void initCloudPlayTime() {
		mInterface.txCloudCurrentTime.setText("00:00");
	}

	private void initCloudSeekBarListener() {
		mInterface.sbCloudProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// With no known duration the time label is not updated.
				if (mAdapter.getCloudPlayDuration() > 0) {
					// Progress is a percentage of the clip length. For example, progress 25 on a
					// 200000 ms clip gives 50000 ms.
					long currentTime = (long) ((progress / 100.0f) * mAdapter.getCloudPlayDuration());
					String time = com.belvirex.biz.msg_list.TimeUtil.longTimeToStringMs(currentTime);
					mInterface.txCloudCurrentTime.setText(time);
					LogUtils.e("PlayerInteractor", "onProgressChanged progress=" + progress + "-->currentTime=" + currentTime + "-->" + time);
				}

			}

			@Override
			public void onStartTrackingTouch(SeekBar p1) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Multiplies before dividing so integer division does not round the percentage
				// away. For example, 37 * 90000 / 100 = 33300 ms.
				long toTotalTime = seekBar.getProgress() * mAdapter.getCloudPlayDuration() / 100;
				// Seeks only in the ready state. A drag released while loading or paused is not
				// applied, though the bar stays where the user left it.
				if (mAdapter.getCloudPlayState().getValue() == LVPlayerState.STATE_READY.getValue()) {
					mAdapter.cloudSeekTo(toTotalTime);
					LogUtils.e("PlayerInteractor", "onStopTrackingTouch positionInMs=" + toTotalTime);
				}

			}
		});
	}

	private void initLivePlayer() {
		// Local mode uses the local live view and skips intercom setup. Intercom is only set up
		// for the remote player.
		if (mEntity.mLocalMode) {
			mAdapter.initLocalLivePlayer(mEntity.mDeviceInfo, mActivity, mInterface.aliLocalLiveView, this, this);

		} else {
			mAdapter.initLivePlayer(mEntity.mDeviceInfo,
					mInterface.aliLiveTextureview, this, this,
					isSwitchingChannel,null,
					null,false);
			initInterComV2();

		}
	}
}
