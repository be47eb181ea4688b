package com.belvirex.qiaoanzhilian.ali.view.play;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import androidx.fragment.app.FragmentActivity;
import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.person_info.UploadUserHabitsView;
import com.belvirex.biz_am.person_info.UserHabitsPresenter;
import com.belvirex.biz_am.person_info.UserHabitsPresenterImpl;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.config.OldDeviceConfig;
import com.belvirex.biz_vas.callback.CameraPlayerView;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.AccountManager;
import com.belvirex.common.util.SharedPreferencesUtil;
import com.belvirex.lib_common_ui.dialog.ConfirmKnowDialog;
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.dialog.SpeakDialog;
import com.belvirex.lib_common_ui.dialog.WhistlingNoiseDialog;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.ALiCloudVideoPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.play.PopupWindowAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.UserHabitInfoBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.qw.curtain.lib.Curtain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PlayerInteractor extends BaseInteractor
        implements CameraPlayerView,
        View.OnTouchListener, PlayStateChangeCallback,
        QueryFlowPkgView, ALiCloudVideoPresenterImpl.GetCloudVideoFirstCallBack,
        UploadUserHabitsView, AliLocalPlayCallBack, QueryAliCardInfoView, PresetPositionCallBack, TweCallView {


    private FragmentActivity mActivity;
    private PlayerUserInterface mInterface;
    private PlayerEntity mEntity;
    private PlayerAdapter mAdapter;
    private ScheduledExecutorService scheduledExecutor;
    private UserHabitsPresenter userHabitsPresenter;


    public boolean mIsSDCardReady = false;
    private boolean mIsSDCardNotDetected = false;
    public int mPower = 0;
    public String selectMultiple = "1X";

    public ConfirmOrCancelDialog sdFormatDialog;
    public ConfirmOrCancelDialog cloudStorageDialog;
    public NormalDialog sdErrorDialog;
    public ConfirmKnowDialog electricDialog;
    public WhistlingNoiseDialog whistlingNoiseDialog;
    public SpeakDialog speakDialog;

    private CloudViewModel cloudViewModel;


    /**
     * Does nothing unless intercom is active. Live audio is left muted and the volume state and UI
     * are updated to match.
     */
    private void stopVoiceIntercom() {
        if (mEntity.mIsInterComing) {
            enableInterComBtn(false);
            mAdapter.interCommStop();
            mAdapter.setLiveMute(true);
            mEntity.mVolumeOn = false;
            updateVolumeUI();
        }
    }

    private void supportZoomUI() {
        if (DeviceConfig.supportSlidingMultipleSwitch(mEntity.mDeviceInfo)) {
            mInterface.fl_zoom.setVisibility(View.VISIBLE);
        } else {
            mInterface.fl_zoom.setVisibility(View.GONE);
        }
    }

    /**
     * The loading dialog is dismissed after 5 s only when handler is set. Otherwise no dismissal
     * is scheduled here.
     */
    private void showToDismissDialog(String msg) {
        LoadingDialog.show(mActivity, LoadingConfig.create(msg, true));
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismiss(mActivity);
                }
            }, 5 * 1000);
        }
    }

    private void updateInitInterComV2() {
        initInterComV2();
    }

    /**
     * 本地模式下将手机当前时间（秒）同步到设备
     */
    private void syncPhoneTime() {
        if (mEntity.mDeviceInfo.isLocalMode()) {
            // Converts milliseconds to whole seconds, e.g. 1,700,000,000,123 ms becomes
            // 1,700,000,000.
            int epochTime = (int) (System.currentTimeMillis() / 1000);
            AliLocalModeSettingsCtrl.getInstance().setDeviceTime(epochTime);
        }

    }

    /**
     * Moves this device to the front of the shared list only when it was also the last one opened
     * live. Then it uploads the order as ids joined by "|", such as "A|B|C". The current id is
     * always stored as the last live device at the end, whether or not the list was reordered.
     */
    private void upLoadDeviceListSort() {
        userHabitsPresenter = new UserHabitsPresenterImpl(this);
        String lastLiveDeviceId = SharedPrefsManager.getString("last_live_device_id" + AccountManager.getUserId(), "");
        if (!TextUtils.isEmpty(lastLiveDeviceId) && lastLiveDeviceId.equals(mEntity.mDeviceInfo.getUId())) {
            List<NewDeviceInfo> list = new ArrayList<>();
            list.add(mEntity.mDeviceInfo);
            for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
                if (!lastLiveDeviceId.equals(MainPageHelper.getDeviceListData().get(i).getUId())) {
                    list.add(MainPageHelper.getDeviceListData().get(i));
                }
            }
            // The shared list is cleared and refilled in place rather than replaced, so every
            // holder of that list sees the new order.
            MainPageHelper.getDeviceListData().clear();
            MainPageHelper.getDeviceListData().addAll(list);
            sendLiveViewBroadcast();
            String deviceList = "";
            for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
                if (i == 0) {
                    deviceList += MainPageHelper.getDeviceListData().get(i).getUId();
                } else {
                    deviceList += "|" + MainPageHelper.getDeviceListData().get(i).getUId();
                }
            }
            if (!TextUtils.isEmpty(deviceList)) {
                UserHabitInfoBean bean = OldDeviceConfig.mHabitInfoBeanList.get("device_list_sort");
                // Upload is skipped when the cached "device_list_sort" habit already holds the
                // same string. A missing cache entry always triggers an upload.
                if (bean == null || !deviceList.equals(bean.getHabit_value())) {
                    UserHabitInfoBean userHabitInfoBean = new UserHabitInfoBean("device_list_sort", deviceList, "0");
                    userHabitsPresenter.uploadUserHabits(userHabitInfoBean);
                }
            }
        }
        SharedPrefsManager.putString("last_live_device_id" + AccountManager.getUserId(), mEntity.mDeviceInfo.getUId());
    }

    private void showGuide() {
        // The flag is cleared before the guide is shown, so it is shown only once, on first entry.
        boolean showGuide = SharedPrefsManager.getBoolean("showGuide_Ali", true);
        if (showGuide) {
            SharedPrefsManager.putBoolean("showGuide_Ali", false);
            showClarityGuide();
        }
    }


    /**
     * Both conditions must hold: the claim flag equals "true" ignoring case, and VAS is not yet
     * opened.
     */
    private boolean showRedPkg(NewDeviceInfo itemBean) {
        return "true".equalsIgnoreCase(itemBean.getIsClaimVas())
                && CSDisplay.vasNotOpened(itemBean.getCSDisplay());
    }

    public int pwWith, pwHeigh;
    public PopupWindow popupWindow;

    public PopupWindowAdapter adapter;

    /**
     * Null or empty input returns unchanged. Any exception thrown while sorting is printed and
     * swallowed, so callers never see it.
     */
    public static void sortTimePartList(List<TimeRuleView.TimePart> datalist) {
        if (datalist == null || datalist.isEmpty()) {
            return;
        }
        try {
            Collections.sort(datalist, (part, part1) -> compareTimeParts(part, part1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early while a previous instance is still showing, so repeated calls never stack
     * dialogs.
     */
    private void showExpiredCloudStorageDialog(NewDeviceInfo deviceInfo) {
        if (cloudStorageDialog != null) {
            if (cloudStorageDialog.isShowing()) {
                return;
            }
        }
        cloudStorageDialog = new ConfirmOrCancelDialog(mActivity, mActivity.getString(R.string.tips),
                mActivity.getString(R.string.cloud_storage_expired_need_renew), mActivity.getString(R.string.cancel),
                mActivity.getString(R.string.ok));
        cloudStorageDialog.setOnClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                cloudStorageDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                cloudStorageDialog.dismiss();
                VasProvisionModelImpl.getInstance().vasOpenDetail(mActivity, deviceInfo, false, null, false);
            }

            @Override
            public void onKeyBack() {
            }
        });
        cloudStorageDialog.show();
    }



    private void showSdErrorDialog() {
        if (sdErrorDialog != null) {
            if (sdErrorDialog.isShowFunctionDialog()) {
                return;
            }
        }
        // The reminder is suppressed per user and per device. Choosing the "no longer remind"
        // button stores false under the same key.
        boolean show = SharedPrefsManager.getBoolean("sd_error_remind" + AccountManager.getUserId() + mEntity.mDeviceInfo.getUId(), true);
        if (!show) {
            return;
        }
        sdErrorDialog = NormalDialog.getInstance();
        sdErrorDialog.showFunctionDialog(mActivity, mActivity.getString(R.string.tips),
                mActivity.getString(R.string.please_replace_the_power_supply),
                mActivity.getString(R.string.no_longer_remind),
                mActivity.getString(R.string.cancel), true);
        sdErrorDialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                SharedPrefsManager.putBoolean("sd_error_remind" + AccountManager.getUserId() + mEntity.mDeviceInfo.getUId(), false);
            }
        });
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps are ignored once the 4G data runs out, so the intercom is never toggled then.
            if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
                return;
            }
            interComClick();
        }
    };

    /**
     * When the card is not ready, the error UI, and possibly a cloud prompt, replace the SD
     * playback views.
     */
    private void showItemSDCard() {
        if (!mIsSDCardReady) {
            showNoOrErrorSdCardUI();
        } else {
            mInterface.tvScanTime.setVisibility(View.VISIBLE);
            mInterface.tvGetMoreVideo.setVisibility(View.GONE);
            mInterface.llSdcardVideoPictureShow.setVisibility(View.VISIBLE);
            mInterface.llDefaultCloudButton.setVisibility(View.GONE);
            mInterface.cl_cloud_video.setVisibility(View.GONE);
            mInterface.rlCloudError.setVisibility(View.GONE);
            mInterface.timeRuleViewPort.setVisibility(View.VISIBLE);
            recordBtnClickable(true);
        }
    }


    private void showLowPowerElectricDialog() {
        if (electricDialog != null) {
            if (electricDialog.isShowing()) {
                return;
            }
        }
        // Only power from 1 to 29 shows the dialog. 0 and values of 30 or more show nothing.
        if (mPower > 0 && mPower < 30) {
            electricDialog = new ConfirmKnowDialog(mActivity, mActivity.getString(R.string.tips), mActivity.getString(R.string.power_less_than_30));
            electricDialog.show();
            return;
        }
    }

    /**
     * Same single-instance guard as the other dialogs. The right button opens the SD card screen
     * with IsFormatSD set to true.
     */
    private void showSdFormatDialog() {
        if (sdFormatDialog != null) {
            if (sdFormatDialog.isShowing()) {
                return;
            }
        }
        sdFormatDialog = new ConfirmOrCancelDialog(mActivity, mActivity.getString(R.string.tips),
                mActivity.getString(R.string.format_tips), mActivity.getString(R.string.cancel),
                mActivity.getString(R.string.format_sd));
        sdFormatDialog.setOnClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                sdFormatDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                sdFormatDialog.dismiss();
                Intent intent = new Intent(mActivity, NewSDCardActivity.class);
                intent.putExtra("DEVICE_SETTING_ENTITY", new DeviceSettingEntity(mEntity.mDeviceInfo));
                intent.putExtra("IsFormatSD", true);
                mActivity.startActivity(intent);
            }

            @Override
            public void onKeyBack() {
            }
        });
        // Back and outside taps cannot close this dialog, so the user must choose a button.
        sdFormatDialog.setCancelable(false);
        sdFormatDialog.showCountdownDialog(false);
    }

   private void showNoOrErrorSdCardUI() {
       mInterface.tvScanTime.setVisibility(View.GONE);
       mInterface. rlSdCardError.setVisibility(View.VISIBLE);
       mInterface. rlCloudError.setVisibility(View.GONE);
       // Reads the first-cloud flag, defaulting to true when unset.
       boolean isFirstCloud = (boolean) SharedPreferencesUtil.getInstance().getParam(mActivity,
               "QiaoAnZhiLian_cloud_first", "QiaoAnZhiLian_cloud_first", true);
       // The cloud prompt is queried only when cloud storage is "UN_OPEN", this is not the first
       // cloud visit, and the device is not a 4G device without data. The second argument is 3
       // when no card was detected and 2 otherwise.
       if ("UN_OPEN".equalsIgnoreCase(mEntity.mDeviceInfo.getCSDisplay()) && !isFirstCloud &&
               !DeviceConfig.is4GDeviceNoFlow(mEntity.mDeviceInfo)) {
           if (mIsSDCardNotDetected) {
               cloudViewModel.queryCsPromptMessage(mEntity.mDeviceInfo.getDeviceid(), 3, 2);
           } else {
               cloudViewModel.queryCsPromptMessage(mEntity.mDeviceInfo.getDeviceid(), 2, 2);
           }
       }
    }

    private void showSdCardUI() {
        mInterface.tvScanTime.setVisibility(View.VISIBLE);
        mInterface. rlSdCardError.setVisibility(View.GONE);
        mInterface. rlCloudError.setVisibility(View.GONE);
    }

    private void showPlayCloudVideoUI() {
        mInterface.playCloudRestart.setVisibility(View.GONE);
        mInterface.rlCloudLiveShow.setVisibility(View.VISIBLE);
        mInterface.playerBg.setVisibility(View.GONE);
        mInterface.playBtn.setVisibility(View.GONE);
        mInterface.liveMonitorLayout.setVisibility(View.GONE);
        mInterface.llSmallSetShow.setVisibility(View.GONE);
        // Marks the cloud monitor as shown before hiding the PTZ button.
        mEntity.misShowCloudPlayMonitor = true;
        hidePtzBtn();
    }

    public Runnable zoomHideRunnable = new Runnable() {
        @Override
        public void run() {
            hideZoomUI();
        }
    };

    private void showZoomUI() {
        if (DeviceConfig.supportSlidingMultipleSwitch(mEntity.mDeviceInfo)) {
            mInterface.cl_zoom.setVisibility(View.VISIBLE);
            mInterface.tx_zoom.setVisibility(View.VISIBLE);
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Auto-hide after 4 s is scheduled only in portrait, so in landscape the zoom UI
                // stays until hidden elsewhere.
                mLocalHandler.postDelayed(zoomHideRunnable, (long) 4 * 1000);
            }
        }
    }


    public boolean isShowPtzControl = false;
    public boolean isShowPtzLandControl = false;



    private void showPlaybackMultiplePopupWindow(View view) {
        if (popupWindow == null) {
            initPopWindow();
        }
        if (adapter != null) {
            // The adapter is rebound only when the selected multiple changed, which avoids a
            // redundant refresh.
            if (!adapter.getSelectText().equals(selectMultiple)) {
                adapter.setSelectText(selectMultiple);
                adapter.notifyDataSetChanged();
            }
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        //获取x轴的坐标
        int x = (location[0] + view.getWidth() / 2) - pwWith / 2;
        //获取y轴的坐标
        int y = location[1] - pwHeigh;
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, x, y);
    }

    /**
     * The share guide comes first. When the share icon is not visible, the flow falls back to the
     * setting guide.
     */
    private void showShareGuide() {
        if (mInterface.shareIv.getVisibility() == View.VISIBLE) {
            Curtain curtain = new Curtain(mActivity);
            curtain.with(mInterface.shareIv)
                    .setTopView(R.layout.new_guide_focus_share)
                    .addOnTopViewClickListener(R.id.tv_know, (view, guide) -> onShareGuideKnowClick(view, guide))
                    .show();
        } else {
            showSettingGuide();
        }

    }

    private void showSettingGuide() {
        if (mInterface.settingIv.getVisibility() == View.VISIBLE) {
            Curtain curtain = new Curtain(mActivity);
            curtain.with(mInterface.settingIv)
                    .setTopView(R.layout.new_guide_focus_setting)
                    .addOnTopViewClickListener(R.id.tv_know, (view, guide) -> onSettingGuideKnowClick(view, guide))
                    .show();
        }
    }

    private void startGetProgress() {
        // Removes any pending run first so at most one progress runnable is queued.
        mLocalHandler.removeCallbacks(cloudProRunnable);
        mLocalHandler.postDelayed(cloudProRunnable, 0);
    }


    /**
     * Besides stopping the executor, this drops any 501 to 504 messages already queued, so no step
     * is handled after release.
     */
    private void stopAddOrSubtract() {
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
        if (mLocalHandler != null) {
            mLocalHandler.removeMessages(501);
            mLocalHandler.removeMessages(502);
            mLocalHandler.removeMessages(503);
            mLocalHandler.removeMessages(504);
        }
    }

    /**
     * Calls stopAddOrSubtract first so only one executor ever runs. The direction value is sent as
     * msg.what, starting immediately and repeating until the next stop.
     */
    private void updateAddOrSubtract(int direction) {
        stopAddOrSubtract();
        VisitRecordHelper.uploadRecord(mEntity.mDeviceInfo.getUId(), "5");
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        // 每 300ms 向 mLocalHandler 发送一次方向消息，直到 stopAddOrSubtract
        scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = direction;
                mLocalHandler.sendMessage(msg);
            }
        }, 0, 300, TimeUnit.MILLISECONDS);
    }

    private void showWhistlingNoiseDialog() {
        if (whistlingNoiseDialog != null) {
            if (whistlingNoiseDialog.isShowing()) {
                return;
            }
        }
        // The flag is written before showing, so the dialog will not be offered again even if it
        // is closed without interaction.
        SharedPrefsManager.putBoolean("is_show_whistling_noise_dialog", false);
        whistlingNoiseDialog = new WhistlingNoiseDialog(mActivity);
        whistlingNoiseDialog.show();
    }

    /**
     * Returns early while a speak dialog is already showing.
     */
    private void showSpeakDialog() {
        if (speakDialog != null) {
            if (speakDialog.isShowing()) {
                return;
            }
        }
        speakDialog = new SpeakDialog(mActivity);
        speakDialog.show();
    }

    private void showPtzBtn() {
        mInterface.flPtzLandControl.setVisibility(View.VISIBLE);
    }

    private void showPtzContorl() {
        isShowPtzControl = true;
        mInterface.rlPtzControl.setVisibility(View.VISIBLE);
        mInterface.bottomPortraitLl.setVisibility(View.GONE);
        mInterface.ivPtzControl.setBackgroundResource(R.drawable.ic_ptz_control_return);
    }

    private void showPtzLandControl() {
        isShowPtzLandControl = true;
        mInterface.ivPtzLandControl.setBackgroundResource(R.drawable.ic_ptz_control_return);
        mInterface.rlLandPtzContorl.setVisibility(View.VISIBLE);
    }
}
