package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.calendar.datepicker.DayInfo;
import com.belvirex.calendar.datepicker.view.DatePickerView;
import com.belvirex.calendar.dialog.DatePickerBottomPopup;
import com.belvirex.common.util.BarUtils;
import com.belvirex.lib_common_ui.dialog.SelectEventTypeListPopup;
import com.belvirex.lib_common_ui.dialog.SelectMultiplyLandPopup;
import com.belvirex.lib_common_ui.dialog.SelectMultiplyPopup;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean;
import com.belvirex.qiaoanzhilian.ali.original.GetEventType;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdPlaybackNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.event_list_mode.EventListMode;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DetectEventHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.TimeRuleUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.UsePhoneDataDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Playback screen with three video monitors (softMonitor, softMonitor2, softMonitor3). It covers
 * SD-card playback by day and event type, live start, device wake, and window swapping between the
 * ball and gun channels.
 */
@Deprecated
public class GunBallSdPlaybackNewThreeActivity extends PlayerBaseNewActivity implements QueryFlowPkgView,
        QueryAliCardInfoView, RefreshUtil.RefreshListener {
    private ActivityGunBallSdPlaybackNewThreeBinding binding;
   
    public EventListMode eventListMode;
    private String mDate;
    private PopWinQueue queue;
    private DatePickerBottomPopup datePickerBottomPopup;
    private TimeRuleUtil timeRuleUtil;
    private PlayLoadingView mPlayerLoadingView;
    private SelectEventTypeListPopup<RingTypeBean> selectEventTypeListPopup;
    private String searchDate;
    private ArrayList<RingTypeBean> ringTypeList;
    private int screenType;
    public Runnable wakeRunnable;
    private int l2DeviceOnline;
    public int progress;
    private SelectMultiplyLandPopup selectMultiplyLandPopup;
    private SelectMultiplyPopup selectMultiplyPopup;
    private Handler mP2PHandler;
    private int playerHeight;
    private int presetHeight, usableScreenHeight;
    private OutOfTrafficView outOfTrafficView;

    private boolean isChangeWindow;
    private int mPlaybackState;



    private boolean mLoadCardData;

    private boolean navBarVisible;
    /**
     * Event type currently used to filter the time axis.
     */
    private int mEnentType;

    /**
     * Space left under the player. Example: a 2000 px screen, a 600 px player and a 100 px nav bar
     * give presetHeight 1300. With a 200 px bottomLayout, usableScreenHeight is 1300 + 600 - 200 =
     * 1700. bottomLayout.getHeight() is 0 until the layout pass has run.
     */
    private void _lambda$initView$1() {
        navBarVisible = BarUtils.isNavBarVisible(this);
        if (navBarVisible) {
            presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight - QMUIDisplayHelper.getNavMenuHeight(this);
        } else {
            presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight;
        }
        usableScreenHeight = presetHeight + playerHeight - binding.bottomLayout.getHeight();
    }


    private void _lambda$netAvailable$54() {
        livePlayClick(true, true);
    }



    private boolean mShouldShowDataDialogIfNeed;


    private final DetectEventHelper mDetectEventHelper;



    private void _lambda$onRefresh$55() {
        binding.refreshLayout.setRefreshing(false);
    }

    private void _lambda$selectMultiply$60(View view, int postion, Integer multiply) {
        selectMultiplyPopup.dismiss();
        setMultiply(multiply);
    }

    private void _lambda$selectMultiply$61(View view, int postion, Integer multiply) {
        selectMultiplyLandPopup.dismiss();
        setMultiply(multiply);
    }

    private void _lambda$setChangeWindowGunToGun$34() {
        binding.softMonitor.transformScaleVideo(windowChannel[0] == 1);
    }

    private void _lambda$setChangeWindowGunToGun$35() {
        binding.softMonitor2.transformScaleVideo(windowChannel[1] == 1);
    }

    private void _lambda$setChangeWindowGunToGun$36() {
        binding.softMonitor.transformScaleVideo(windowChannel[0] == 1);
    }

    private void _lambda$setChangeWindowGunToGun$37() {
        binding.softMonitor3.transformScaleVideo(windowChannel[2] == 1);
    }

    private void _lambda$initMonitorHeight$30() {
        binding.softMonitor2.transformScaleVideo(true);
    }

    private void _lambda$initMonitorHeight$31() {
        binding.softMonitor3.transformScaleVideo(false);
    }


    /**
     * Records which window currently shows the second gun channel.
     */
    private void _lambda$setGun2Pos$38() {
        // The first window holding channel 2 wins. If none holds it, gun2Pos keeps its previous
        // value.
        for (int i = 0; i < windowChannel.length; i++) {
            if (windowChannel[i] == 2) {
                binding.setGun2Pos(i);
                break;
            }
        }
    }

    private void _lambda$initEvent$19(int index) {
        // Clicks are ignored until live playing is enabled.
        if (!binding.getLiveEnable()) {
            return;
        }
        // Gun window still shows its play button: treat the click as a play click
        if (binding.playBtnLayoutGun.getVisibility() == View.VISIBLE) {
            binding.playBtnLayoutGun.performClick();
            return;
        }
        // First window toggles the window layout
        if (index == 1) {
            switchWindows();
        } else {
            if (!CommonUiHelper.interruptOverClick(true)) {
                return;
            }
            // While mPlaybackState is 2, window switching is refused with a toast.
            if (mPlaybackState == 2) {
                ToastUtil.showToast(getResources().getString(R.string.playback_pause));
                return;
            }
            LogUtils.i("GunBackNewThreeActivity", "windowChannel = " + new Gson().toJson(windowChannel));

            // Swap the clicked window with the main window
            changeWindowType(index);
            // This check reads windowChannel after changeWindowType(index) has run. Index is
            // 1-based, so window n maps to windowChannel[n - 1]. Gun-to-gun swaps go through
            // setChangeWindowGunToGun; all other cases rebind every monitor.
            if ((windowChannel[0] >= 1) && (windowChannel[index-1] >= 1)) {
                setChangeWindowGunToGun(index);
            } else {
                final Map<MYVideoMonitor, Integer> mMonitors = new HashMap<>();
                isChangeWindow = true;
                // Channel 2 is attached as 1 when rebinding; the other values pass through
                // unchanged.
                mMonitors.put(binding.softMonitor, windowChannel[0] == 2 ? 1 : windowChannel[0]);
                mMonitors.put(binding.softMonitor2, windowChannel[1]== 2 ? 1 : windowChannel[1]);
                mMonitors.put(binding.softMonitor3, windowChannel[2] == 2 ? 1 : windowChannel[2]);
                // Rebind the monitors to their new channels
                mPlayHelp.attachMonitor(mMonitors);
            }
            if(mP2PHandler != null){
                mP2PHandler.postDelayed(() -> _lambda$initEvent$18(),200l);
            }
            // Ball full screen is set when the main window holds channel 0.
            binding.setBallFullScreen(windowChannel[0] == 0);
        }
    }

    private void _lambda$setPlayMenuUI$3() {
        LogUtils.i("GunBackNewThreeActivity", "\u9875\u9762\u53ef\u4f7f\u7528\u9ad8\u5ea6 = " + usableScreenHeight + " ,\u64ad\u653e\u5668\u9ad8\u5ea6 = " + (playerHeight * 3));
        if (isSmallScreen()) {
            LogUtils.i("GunBackNewThreeActivity", "\u9875\u9762\u9700\u8981\u6ed1\u52a8");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.linVideoController.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // On small screens the controller is pinned 166 dp above the parent's bottom.
            layoutParams.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(this, 166));
            binding.linVideoController.setLayoutParams(layoutParams);

        } else {
            LogUtils.i("GunBackNewThreeActivity", "cameraLayout\uff1a" + binding.cameraLayout.getHeight() + ",linVideoController: " + binding.linVideoController.getHeight());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding. linVideoController.getLayoutParams();
            // Rules persist on the reused LayoutParams, so the bottom rule is removed before
            // aligning to the top.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The offset is in dp: 53 with the nav bar and 48 without. The controller is placed
            // that far above the bottom of the three stacked players.
            int offH = navBarVisible ? 166 - 113 : 166 - 118;
            // Example: playerHeight 600 px at density 3 with the nav bar gives 1800 - 159 = 1641
            // px top margin.
            layoutParams.setMargins(0, playerHeight * 3 - QMUIDisplayHelper.dp2px(this, offH), 0, 0);
            binding.linVideoController.setLayoutParams(layoutParams);
        }
    }

    private void _lambda$initEvent$20(View view) {
        Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, getString(R.string.traffic_recharge),
                "0", getString(R.string.traffic_recharge), mDeviceInfo.getFlowCardVasType());
        BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, this, null);
    }

    private void _lambda$initEvent$23(View view) {
        // The popup is built once on first use. Later clicks toggle it and refresh its data before
        // showing.
        if (datePickerBottomPopup == null) {
            datePickerBottomPopup = new DatePickerBottomPopup(this, mDate,
                    Integer.valueOf(R.color.mainThemeColor));
            datePickerBottomPopup.getDatePicker().setOnMonthChangeListener(new DatePickerView.OnMonthChangeListener() {
                @Override
                public void onMonthChange(String time) {
                    Log.e("datePicker", "onMonthChange: " + time);
                    String[] times = time.split("-");
                    // Only three-part values are handled; anything else triggers no month query.
                    if (times.length == 3) {
                        int month = Integer.parseInt(times[1]);
                        // Months below 10 get a leading zero, so the query uses a two-digit month;
                        // the day part is dropped.
                        if (month < 10) {
                            getMonthCalendarData(times[0] + "-0" + times[1]);
                        } else {
                            getMonthCalendarData(times[0] + "-" + times[1]);
                        }
                    }
                }
            });
            datePickerBottomPopup.setOnItemClickListener((view1, postion, bean) -> _lambda$initEvent$21(view1, postion, bean));
            datePickerBottomPopup.setClose(true);
            datePickerBottomPopup.setCloseClickListener(() -> _lambda$initEvent$22());
            updateDatePicker();
            datePickerBottomPopup.show();
        } else {
            if (datePickerBottomPopup.isShowing()) {
                datePickerBottomPopup.dismiss();
            } else {
                updateDatePicker();
                datePickerBottomPopup.show();
            }
        }
    }

    private void _lambda$initEvent$21(View view1, int postion, DayInfo bean) {
        datePickerBottomPopup.dismiss();
        mDate = bean.getDate();
        searchDate = mDate;
        // Today has no later day, so "next" is disabled.
        if (DateUtil.isToday(mDate)) {
            binding.datePickerTv.setText(getResources().getString(R.string.str_today_event));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(false);
        } else {
            // Drops the first five characters, the year and dash of a yyyy-MM-dd string, leaving
            // month and day.
            binding.datePickerTv.setText(mDate.substring(5));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(true);
        }
        showLoading(getResources().getString(R.string.dialog_loading));
        timeRuleUtil.pauseOrStart(true);
        // In event-list mode, the old day's events are cleared before the new day is loaded.
        if (binding.getIsEventListMode()) {
            ToastUtil.showToast(getResources().getString(R.string.data_loading_please_wait), 3000);
            eventListMode.clearData();
            mDetectEventHelper.mAllEventList.clear();
            eventListMode.setEventListData(new ArrayList());
        }
        getVideoEventList();
    }

    private void _lambda$initEvent$22() {
        datePickerBottomPopup.dismiss();
    }


    private void _lambda$initEvent$24(View view) {
        mDate = DateUtil.getProDay(mDate);
        searchDate = mDate;
        setDayData();
    }

    private void _lambda$initEvent$25(View view) {
        mDate = DateUtil.getNextDay(mDate);
        searchDate = mDate;
        setDayData();
    }

    private void _lambda$initEvent$27(View view) {
        // With no event types loaded there is nothing to pick.
        if (ringTypeList == null || ringTypeList.isEmpty()) {
            return;
        }
        if (!CommonUiHelper.interruptOverClick(false)) {
            return;
        }
        // A new popup is built each time; an open one is dismissed first. setScreenSelect(true) is
        // undone by the dismiss listener.
        if (selectEventTypeListPopup != null && selectEventTypeListPopup.isShowing()) {
            selectEventTypeListPopup.dismiss();
        }
        setScreenSelect(true);
        selectEventTypeListPopup = new SelectEventTypeListPopup<>(this, ringTypeList);
        selectEventTypeListPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setScreenSelect(false);
            }
        });
        selectEventTypeListPopup.setOnItemClickListener((view1, pos, bean) -> _lambda$initEvent$26(view1, pos, bean));

        selectEventTypeListPopup.show();

        // screenType re-selects the position chosen last time.
        selectEventTypeListPopup.showAndSelect(screenType);


    }

    private void _lambda$initEvent$26(View view1, int pos, RingTypeBean bean) {
        // The list position is saved even when the event type is unchanged.
        screenType = pos;
        selectEventTypeListPopup.dismiss();
        // Re-choosing the current type does not reload the axis.
        if (mEnentType == bean.getId()) {
            return;
        }
        showLoading(getResources().getString(R.string.dialog_loading));
        LogUtils.i("GunBackNewThreeActivity", "getId = " + bean.getId());
        if (bean.getId() == GetEventType.allEventsCode) {
            mEnentType = GetEventType.allEventsCode;
            TimeAxisFiltering();
            binding.ivScreen.setImageResource(R.drawable.ic_screen);
            binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round);
        } else {
            mEnentType = bean.getId();
            TimeAxisFiltering();
            setFilterData(bean.getId());
            // Both time rulers are cleared after the filter data is set.
            binding.timeRuleViewPort.clearTimePartLists();
            binding.timeRuleViewLand.clearTimePartLists();
        }
        dismissLoading();
        // An end time of 0 means no video matches the filter.
        setNoEventVideo(getEndTime() == 0);
    }

    private void _lambda$initEvent$28(View view) {
        // Taps toggle the media controller only in full screen.
        if (!binding.getFullScreen()) {
            return;
        }
        if (binding.getShowMediaController()) {
            hideMediaController();
        } else {
            showMediaController();
        }
    }

    private void _lambda$initEvent$29(View view) {
        livePlayClick(true, false);
        // Wake progress starts at 1, and wakeRunnable is posted with no delay.
        progress = 1;
        binding.wakeDeviceBtn.setVisibility(View.GONE);
        binding.wakeProgressBar.setVisibility(View.VISIBLE);
        binding.wakeDeviceTv.setText(getResources().getString(R.string.wake_device_ing));
        binding.wakeProgressBar.setProgress(progress);
        mP2PHandler.postDelayed(wakeRunnable, 0);
    }

    private void _lambda$initView$0(View view) {
        finish();
    }

    private void _lambda$startRecord$50(boolean success) {
        // Ball and gun recordings report separately; each stores its own result, then
        // recordResultDeal(2) runs once per report.
        recordBallSuccess = success;
        recordResultDeal(2);
    }

    private void _lambda$startRecord$51(boolean success) {
        recordGunSuccess = success;
        recordResultDeal(2);
    }

    /**
     * showCard is kept in mLoadCardData for later loading of card playback data.
     */
    private void livePlay(boolean showCard, boolean showCountdown) {
        mLoadCardData = showCard;
        LogUtils.i("GunBackNewThreeActivity", "\u52a0\u8f7d\u5361\u56de\u653e\u6570\u636e = " + showCard);
        setLiveStatus(false);
        gunIsLoadSuccess = false;
        binding.setErrorShowTitle(false);


        if (showCountdown) {
            setupLoadingWidget();
        } else {
            // The countdown is removed before restarting it, so only one stays pending.
            removeLivingCountDown();
            startLivingCountDown();
            binding.playBtnLayout.setVisibility(View.GONE);
        }

        // Outside card playback, live starts. In event-list mode, card playback shows no loading
        // and no timeline playback.
        if (!isCardBack()) {
            startPlay();
        } else {
            binding.setIsPlaybackState(true);
            // Card playback: resume the timeline unless the event list is shown
            if (!binding.getIsEventListMode()) {
                mPlayHelp.playBackResume(myDeviceInfo, false);
                startEventTimePlay();
            } else {

                setLiveStatus(true);
                mPlayerLoadingView.setVisibility(View.GONE);
                removeLivingCountDown();
            }
        }
    }


    /**
     * Checks run in order: out of traffic (only while online), then camera switched off, then the
     * data dialog. Each of the first two returns without starting playback.
     */
    private void livePlayClick(boolean showCard, boolean showCountdown) {
        // 4G data used up
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) &&
                mDeviceInfo.isDeviceOnline()) {
            outOfTrafficView.setVisibility(View.VISIBLE);
            return;
        }
        // Camera is switched off
        if (DeviceConfig.supportVideoOnOff(mDeviceInfo) && DeviceConfig.isCameraTurnedOff(mDeviceInfo)) {
            binding.setIsShutdown(true);
            setLiveStatus(true);
            binding.timeRuleViewPort.setScaling(false);
            if (!mDeviceInfo.isDeviceOnline()) {
                setOfflineUI();
            } else {
                binding.framePowerOnPrompt.setVisibility(View.VISIBLE);
                if (mDeviceInfo.selfDevice()) {
                    binding.tvCameraSwitchTitle.setVisibility(View.VISIBLE);
                } else {
                    binding.tvCameraSwitchTitle.setVisibility(View.GONE);
                }
                setLiveStatus(false);
            }
            return;
        }
        // When the flag is set and getNetWorkInfo returns 0, playback waits for the user's choice
        // in the queued dialog.
        if (mShouldShowDataDialogIfNeed && NetWorkUtil.getNetWorkInfo(this) == 0) {
            queue.addBuilder(new UsePhoneDataDialogBuilder(GunBallSdPlaybackNewThreeActivity.this,
                    () -> _lambda$livePlayClick$4(showCard, showCountdown),
                    () -> _lambda$livePlayClick$5(showCard, showCountdown),
                    () -> _lambda$livePlayClick$6()));
            queue.startPopup();
        } else {
            livePlay(showCard, showCountdown);
        }
    }

    /**
     * Both confirm choices start playback and clear the flag, so the dialog is not queued again on
     * later clicks.
     */
    private void _lambda$livePlayClick$4(boolean showCard, boolean showCountdown) {
        livePlay(showCard, showCountdown);
        mShouldShowDataDialogIfNeed = false;
    }

    private void _lambda$livePlayClick$5(boolean showCard, boolean showCountdown) {
        livePlay(showCard, showCountdown);
        mShouldShowDataDialogIfNeed = false;
    }

    /**
     * Declining leaves the player idle with the play button shown.
     */
    private void _lambda$livePlayClick$6() {
        setupIdleUI(true);
    }

    private void _lambda$setupIdleUI$52(boolean isFail) {
        mPlayerLoadingView.setVisibility(View.GONE);
        binding.playBtnLayout.setVisibility(View.VISIBLE);
        if (isFail) {
            binding.tvPlayBtn.setVisibility(View.VISIBLE);
            hideSleepStateUI();
            // An l2DeviceOnline value of 1 shows the wake-failed text; any other value shows the
            // timeout text.
            if (l2DeviceOnline == 1) {
                binding.tvPlayBtn.setText(R.string.wake_faile);
            } else {
                binding.tvPlayBtn.setText(R.string.loading_timeout_replay);
            }
        } else {
            binding.tvPlayBtn.setVisibility(View.GONE);
        }
    }


    private void _lambda$startPlay$8(int timeFormat, int scale) {
        // The text size comes from timeFormat * scale. The views are updated through runOnUiThread
        // because this callback may arrive off the main thread.
        float size = mPlayHelp.getTimeSize(timeFormat * scale);
        runOnUiThread(() -> _lambda$startPlay$7(size));
    }

    private void _lambda$startPlay$7(float size) {
        binding.tvBallTime.setTextSize(size);
        binding.tvGun1Time.setTextSize(size);
        binding.tvGun2Time.setTextSize(size);
    }

    private void _lambda$startPlayback$58() {
        if (binding.getLiveEnable()) {
            showPlayUI(false);
        }
    }

    private void _lambda$startPlayback$59() {
        LogUtils.i("GunBackNewThreeActivity", "getNoVideoTime = " + binding.getNoVideoTime());
        // mPlaybackState becomes 1 and the pause flag clears only while mP2PHandler exists.
        if (mP2PHandler != null) {
            mPlaybackState = 1;
            binding.setIsPlackPause(false);
        }
        // Listening starts only when there is recorded video time.
        if (!binding.getNoVideoTime()) {
            startListening(false);
        }
    }


}
