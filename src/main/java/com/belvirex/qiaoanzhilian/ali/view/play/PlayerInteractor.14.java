package com.belvirex.qiaoanzhilian.ali.view.play;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentActivity;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.person_info.UploadUserHabitsView;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.util.TimeDownUtil;
import com.belvirex.biz_vas.callback.CameraPlayerView;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.lib_common_ui.FlowSurplusHoursDialog;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.lib_common_ui.view.PresetPositionView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.SharePreferenceManager;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.ALiCloudVideoPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.SearchDevicePresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.LivePlayCloudVideoView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_common_data.bean.v3.QueryAliCardInfoResponse;
import com.raldatro.lib_common_data.bean.v3.QueryFlowPkgResponese;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Connects the player adapter, the flow-card and cloud-video queries and the PTZ and preset
 * controls to the views in mInterface. Callbacks from those sources land here and update mEntity
 * and the UI.
 */
public class PlayerInteractor extends BaseInteractor implements CameraPlayerView, View.OnTouchListener, PlayStateChangeCallback,
        QueryFlowPkgView, ALiCloudVideoPresenterImpl.GetCloudVideoFirstCallBack, UploadUserHabitsView, AliLocalPlayCallBack
        , QueryAliCardInfoView, PresetPositionCallBack, TweCallView {

    /**
     * Set back to true each time the playback day changes, in reduceOneDay and when an SD card
     * date is picked.
     */
    public boolean isSetRcordPlayTime = true;
    private FragmentActivity mActivity;

    private TokenErrorCallback mTokenErrorCallback;
    private PlayerUserInterface mInterface;
    private PlayerEntity mEntity;
    private PlayerAdapter mAdapter;
    private DelayHandler mDelayHandler;
    private LivePlayCloudVideoView mCloudVideoView;
    public boolean sharedDeviceCanCloudControl;

    public boolean isShowPtzControl = false;
    public boolean isShowPtzLandControl = false;

    public PresetPositionView presetPositionView;

    public AudioManager audioManager;
    private int currentVolume;
    public boolean isGetPresetPosition = false;
    public List<PresetPositionBean> presetPositionList = new ArrayList<>();

    /**
     * The preset list is requested only until isGetPresetPosition is true. The view is created
     * once and reused, while layout params and the listener are set again on every call. Opening
     * presets hides the PTZ pad and the portrait bottom bar and shows the ball PTZ panel.
     */
    public void presetSet() {
        if (!isGetPresetPosition) {
            mAdapter.getPresetPosition(mEntity.mDeviceInfo.getUId());
        }
        if (presetPositionView == null) {
            presetPositionView = new PresetPositionView(mActivity, presetPositionList);
            mInterface.rl_preset_position.addView(presetPositionView);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        presetPositionView.setLayoutParams(layoutParams);
        presetPositionView.setListener(presetClickListener);
        mInterface.rl_preset_position.setVisibility(View.VISIBLE);

        mInterface.rlPtzControl.setVisibility(View.GONE);
        mInterface.bottomPortraitLl.setVisibility(View.GONE);
        mInterface.rlBallPtzControl.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when the SD card check fails. In remote mode the frame is taken only while live
     * or VOD playback is READY. In local mode the local live view takes the shot with no state
     * check. Without write permission nothing is saved and no error is reported.
     */
    public void presetSnapshot(String pathName) {

        if (SDCardUtil.isSDCardValid()) {
            if (!mEntity.mLocalMode) {
                if ((mAdapter.getLivePlayState().getValue() == LVPlayerState.STATE_READY.getValue() || mAdapter.getVodPlayState().getValue() == LVPlayerState.STATE_READY.getValue())) {
                    if (hasWriteExternalStoragePermission(mActivity)) {
                        mAdapter.snapshot(pathName);
                    }
                }
            } else {
                if (hasWriteExternalStoragePermission(mActivity)) {
                    mInterface.aliLocalLiveView.screenShot(pathName);
                }
            }
        }

    }


    /**
     * Only a cameraState of exactly 1 enters privacy mode. Every other value is treated as visible
     * and restores the platform control.
     */
    public void privavyHide(int cameraState, boolean canCloudControl) {
        if (cameraState == 1) {
            mEntity.isPrivavyHide = true;
            showPrivacyHidUI();
            openPlatformControl(false);
        } else {
            mEntity.isPrivavyHide = false;
            updateMonitorPlatformControl(canCloudControl);
        }
    }

    public void ptzControlClick() {
        if (isShowPtzControl) {
            hidePtzControl();
        } else {
            showPtzContorl();
        }
    }

    /**
     * Portrait, landscape and ball-PTZ buttons for the same direction share one action code.
     * Unknown view ids are ignored.
     */
    public void ptzControlOperateClick(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.iv_ptz_control_top:
            case R.id.iv_land_ptz_control_top:
            case R.id.img_ptz_top:
                action(503, event);
                break;
            case R.id.iv_ptz_control_bottom:
            case R.id.iv_land_ptz_control_bottom:
            case R.id.img_ptz_bottom:
                action(504, event);
                break;
            case R.id.iv_ptz_control_left:
            case R.id.iv_land_ptz_control_left:
            case R.id.img_ptz_left:
                action(501, event);
                break;
            case R.id.iv_ptz_control_right:
            case R.id.iv_land_ptz_control_right:
            case R.id.img_ptz_right:
                action(502, event);
                break;
            default:
                break;
        }

    }

    public void ptzLandControlClick() {

        if (isShowPtzLandControl) {
            hidePtzLandControl();
            // Every pending message on the delay handler is dropped before message 1 is sent, so
            // an earlier queued message cannot run after it.
            if (mDelayHandler != null && mInterface.ptzPositionView.getVisibility() == View.VISIBLE) {
                mDelayHandler.removeCallbacksAndMessages(null);
                mDelayHandler.sendEmptyMessage(1);
            }

        } else {
            showPtzLandControl();
        }
    }

    @Override
    public void queryAlarmRedListEnd(final List<TimeRuleView.TimePart> list) {
        // The loading dialog is dismissed here. The view update is posted through runOnUiThread,
        // so this callback may arrive on any thread.
        LoadingDialog.dismiss(mActivity);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInterface.timeRuleViewPort.setTimePartRedList(list);
                mInterface.timeRuleViewLand.setTimePartRedList(list);
            }
        });
    }

    @Override
    public void queryAliCardFail(String code) {
        // Only the code "E_000_003" is routed to the token-error callback. Any other failure code
        // is ignored.
        if (!TextUtils.isEmpty(code) && "E_000_003".equals(code)) {
            mTokenErrorCallback.onTokenError();
        }
    }

    @Override
    public void queryAliCardSuccess(QueryAliCardInfoResponse data) {
        if (data != null && mEntity.mDeviceInfo != null) {

            List<QueryAliCardInfoResponse.FlowCardInfo> list = data.getFlow_card_info();
            if (list != null && list.size() > 0) {

                // Only the first flow card is read. Later entries are ignored.
                QueryAliCardInfoResponse.FlowCardInfo flowCardInfo = list.get(0);

                String leftUsage = flowCardInfo.getFlow_info().getRest_of_flow();

                // Only the exact string "0.0" counts as exhausted here. Playback is stopped, and
                // the pending flow query is removed so polling ends.
                if ("0.0".equals(leftUsage) && "2".equals(mEntity.mDeviceInfo.getNetworkType())) {
                    mEntity.mDeviceInfo.setLeftUsage(leftUsage);
                    mAdapter.stopLivePlay();
                    mAdapter.stopVodPlay();
                    setupPlayingUI();
                    if (mInterface.outOfTrafficView != null && mEntity.mDeviceInfo.isDeviceOnline()) {
                        mInterface.outOfTrafficView.setVisibility(View.VISIBLE);
                    }
                    mLocalHandler.removeCallbacks(queryFlowPkgRunnable);
                } else {
                    // Playback restarts only if the out-of-traffic view is currently showing,
                    // which keeps repeated results from restarting a running stream.
                    if (mInterface.outOfTrafficView != null && mInterface.outOfTrafficView.getVisibility() == View.VISIBLE && !"0.0".equals(leftUsage)) {
                        try {
                            mEntity.mDeviceInfo.setLeftUsage(leftUsage);
                            mInterface.outOfTrafficView.setVisibility(View.GONE);
                            startPlayClick();

                            queryFlowPkg();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }
    }

    @Override
    public void queryFail(String errorCode) {
        if (!TextUtils.isEmpty(errorCode) && "E_000_003".equals(errorCode)) {
            mTokenErrorCallback.onTokenError();
        }
    }

    /**
     * The query is posted one second later and only when both UID and ICCID are non-empty. A
     * device that matches neither branch is never queried.
     */
    public void queryFlowPkg() {
        if (mEntity.mDeviceInfo != null) {
            if (DeviceConfig.isCUQueryFlowPkg(mEntity.mDeviceInfo)) {
                if (!TextUtils.isEmpty(mEntity.mDeviceInfo.getUId())
                        && !TextUtils.isEmpty(mEntity.mDeviceInfo.getICCID())) {
                    mLocalHandler.postDelayed(queryFlowPkgRunnable, 1000);
                }
            } else if ("CT".equals(mEntity.mDeviceInfo.getNetworkCarrier())
                    && !TextUtils.isEmpty(mEntity.mDeviceInfo.getUId())
                    && !TextUtils.isEmpty(mEntity.mDeviceInfo.getICCID())) {
                mLocalHandler.postDelayed(queryFlowPkgRunnable, 1000);
            }
        }
    }

    private List<TimeRuleView.TimePart> timePartlist;

    @Override
    public void queryRecordListEnd(final List<TimeRuleView.TimePart> timePartlist) {
        // The list is sorted in place before the UI post, so its last element has the latest end
        // time. That end time becomes the ruler's current time; for example, a last part ending at
        // 14:30:00 puts the cursor and label at 14:30:00. An empty list resets both rulers to 0
        // and shows the no-video text.
        showToDismissDialog(mActivity.getResources().getString(R.string.dialog_loading));

        this.timePartlist = timePartlist;
        sortTimePartList(timePartlist);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (timePartlist.size() > 0) {
                    mInterface.timeRuleViewPort.setTimePartListAndCurrentTime(timePartlist, timePartlist.get(timePartlist.size() - 1).getEndTime());
                    mInterface.timeRuleViewLand.setTimePartListAndCurrentTime(timePartlist, timePartlist.get(timePartlist.size() - 1).getEndTime());
                    mInterface.tvScanTime.setText(TimeUtil.formatTimeHHmmss(timePartlist.get(timePartlist.size() - 1).getEndTime()));
                    mInterface.tv_no_video_time.setVisibility(View.GONE);
                    noVideoTime(true);
                } else {
                    mInterface.timeRuleViewPort.setCurrentTime(0L);
                    mInterface.timeRuleViewLand.setCurrentTime(0L);
                    mInterface.tvScanTime.setText(TimeUtil.formatTimeHHmmss(0L));
                    mInterface.tv_no_video_time.setVisibility(View.VISIBLE);
                    noVideoTime(false);
                }
            }
        });
    }

    @Override
    public void queryRecordListEndNew(List<NewTimeRuleView.TimePart> timePartlist) {
        // A null list puts playback into the paused state with the play icon. A non-null list
        // causes no change here.
        if (timePartlist == null) {
            mEntity.isPlaybackPause = true;
            mInterface.ivPlayback.setBackgroundResource(R.drawable.icon_playback_play);
            mInterface.ivPlaybackLand.setBackgroundResource(R.drawable.icon_playback_play);
        }

    }

    @Override
    public void querySuccess(QueryFlowPkgResponese data) {
        if (data != null && mEntity.mDeviceInfo != null) {
            String leftUsage = data.getLeft_usage();
            if (data.getSurplusTime() != null) {
                // Integer.parseInt is not guarded, so a non-numeric surplus time throws out of
                // this callback. The warning dialog appears only for 1 to 72 inclusive; 0,
                // negative values and 73 or more show nothing.
                int remainningTime = Integer.parseInt(data.getSurplusTime());
                if (remainningTime <= 72 && remainningTime > 0) {
                    FlowSurplusHoursDialog flowSurplusHoursDialog = new FlowSurplusHoursDialog(mActivity);
                    flowSurplusHoursDialog.showUnattendedDialog(mActivity, data.getSurplusTime());
                    flowSurplusHoursDialog.setButtonOkListener(new FlowSurplusHoursDialog.ButtonOkListener() {
                        @Override
                        public void onClick() {

                            // Vas types "3" and "5" send "0" as the third bundle argument. Every
                            // other type, including null, sends "1".
                            if (mEntity.mDeviceInfo != null) {
                                if ("3".equals(mEntity.mDeviceInfo.getFlowCardVasType())) {
                                    Bundle bundle = VasProvisionModelImpl.getBundle(mEntity.mDeviceInfo, mActivity.getString(R.string.traffic_recharge), "0", mActivity.getString(R.string.traffic_recharge), mEntity.mDeviceInfo.getFlowCardVasType());
                                    BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, mActivity, null);
                                } else if ("5".equals(mEntity.mDeviceInfo.getFlowCardVasType())) {
                                    Bundle bundle = VasProvisionModelImpl.getBundle(mEntity.mDeviceInfo, mActivity.getString(R.string.traffic_recharge), "0", mActivity.getString(R.string.traffic_recharge), mEntity.mDeviceInfo.getFlowCardVasType());
                                    BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, mActivity, null);
                                } else {
                                    Bundle bundle = VasProvisionModelImpl.getBundle(mEntity.mDeviceInfo, mActivity.getString(R.string.traffic_recharge), "1", mActivity.getString(R.string.traffic_recharge), mEntity.mDeviceInfo.getFlowCardVasType());
                                    BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, mActivity, null);
                                }
                            }
                        }
                    });
                }
            }
            // This response counts as exhausted only on the exact string "0". Out-of-traffic
            // handling matches queryAliCardSuccess.
            if ("0".equals(leftUsage) && "2".equals(mEntity.mDeviceInfo.getNetworkType())) {
                mEntity.mDeviceInfo.setLeftUsage(leftUsage);
                mAdapter.stopLivePlay();
                mAdapter.stopVodPlay();
                setupPlayingUI();
                if (mInterface.outOfTrafficView != null && mEntity.mDeviceInfo.isDeviceOnline()) {
                    mInterface.outOfTrafficView.setVisibility(View.VISIBLE);
                }
                mLocalHandler.removeCallbacks(queryFlowPkgRunnable);
            } else {
                if (mInterface.outOfTrafficView != null && mInterface.outOfTrafficView.getVisibility() == View.VISIBLE && !"0".equals(leftUsage)) {
                    mEntity.mDeviceInfo.setLeftUsage(leftUsage);
                    mInterface.outOfTrafficView.setVisibility(View.GONE);
                    startPlayClick();

                    queryFlowPkg();
                }
            }
        }
    }

    /**
     * Each record button is null-checked, so a layout without one of them is skipped.
     */
    public void recordBtnClickable(boolean clickable) {
        if (mInterface.recordVerticalIv != null) {
            mInterface.recordVerticalIv.setEnabled(clickable);
        }
        if (mInterface.recordVerticalIvNew != null) {
            mInterface.recordVerticalIvNew.setEnabled(clickable);
        }
        if (mInterface.ivVideoLive != null) {
            mInterface.ivVideoLive.setEnabled(clickable);
        }
    }

    public void reduceOneDay() {
        isSetRcordPlayTime = true;
        if (mInterface.mRadioGroup.getCheckedRadioButtonId() == R.id.rb_sd_card_video) {
            // The day of month minus one is passed unadjusted, so on the first of the month the
            // value is 0. The tab that is checked decides whether the SD card or the cloud list
            // changes.
            changeDay(mEntity.mCalendar, mEntity.mCalendar.get(Calendar.DAY_OF_MONTH) - 1);
        } else if (mInterface.mRadioGroup.getCheckedRadioButtonId() == R.id.rb_sd_cloud_video) {
            cloudChangeDay(mEntity.mCalendar, mEntity.mCalendar.get(Calendar.DAY_OF_MONTH) - 1);
        }
    }

    public void refreshCloudVideoList() {
        mCloudVideoView.refreshCloudVideoList();
    }


    /**
     * Returns early when no countdown is running. The flag is cleared only after the timeout
     * runnable has been removed.
     */
    public void removeLivingCountDown() {

        if (!mEntity.mLivingCountingDown) {
            return;
        }
        if (mLocalHandler != null && timeoutRunnable != null) {
            mLocalHandler.removeCallbacks(timeoutRunnable);
        }
        mEntity.mLivingCountingDown = false;
    }

    public void resetPlayerBg() {
        setupIdleUI();
        if (mEntity != null && mEntity.mPlayerBg != null) {
            mEntity.mPlayerBg.setVisibility(View.VISIBLE);
        }
    }

    public void restartLivePlay() {

        updateMonitorPlatformControl(sharedDeviceCanCloudControl);
    }


    public void restoreVolume() {
        // Volume is restored only in local mode. FLAG_PLAY_SOUND makes the system play a feedback
        // tone on the change.
        if (mEntity.mDeviceInfo != null && mEntity.mDeviceInfo.isLocalMode() && audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    /**
     * Pending flow and cloud runnables are removed before exit, so neither fires after the page
     * closes. Volume is restored before the live play is torn down. In local mode the shared
     * device list is cleared before closing.
     */
    public void returnBackClick() {

        closeLightSwith();
        if (mLocalHandler != null) {
            mLocalHandler.removeCallbacks(queryFlowPkgRunnable);
            mLocalHandler.removeCallbacks(cloudProRunnable);
        }
        restoreVolume();
        exitLivePlay();

        if (mEntity != null && mEntity.mDeviceInfo != null && mEntity.mDeviceInfo.isLocalMode()) {
            MainPageHelper.getDeviceListData().clear();
        }
        closePage();
    }

    public List<SearchDeviceResponse.DataBean.RowsBean> switchNewDeviceInfo = new ArrayList<>();

    public SearchDevicePresenterImpl mSearchDevicePresenterImpl;

    public void searchDevice(int pageNum, final String deviceId) {
        mSearchDevicePresenterImpl = new SearchDevicePresenterImpl();
        mSearchDevicePresenterImpl.searchDevice(pageNum, "", new SearchDevicePresenterImpl.SearchDeviceCallBack() {
            @Override
            public void getDeviceListSuccess(List<SearchDeviceResponse.DataBean.RowsBean> rows) {
                // The list is cleared only on success, so a failed search keeps the previous rows.
                // Only rows whose solution equals "ALILV", ignoring case, are kept. The row
                // matching deviceId is marked checked.
                switchNewDeviceInfo.clear();
                for (SearchDeviceResponse.DataBean.RowsBean rowsBean : rows) {
                    if (rowsBean.getSolution() != null && rowsBean.getSolution().equalsIgnoreCase("ALILV")) {
                        if (deviceId.equals(rowsBean.getDeviceId())) {
                            rowsBean.setCheck(true);
                        }
                        switchNewDeviceInfo.add(rowsBean);
                    }
                }
            }

            @Override
            public void getDeviceListFail(String msg) {

            }
        });
    }

    public void selectDateClick() {
        TimeDownUtil.getInstance().selectDateClick(mActivity, mEntity.mCalendar, new TimeDownUtil.SelectDateCallback() {
            @Override
            public void onDateSuccess(String searchDate, String requestDate, Calendar calendar) {

                // On the SD card tab, the red alarm markers are cleared before any new alarm
                // query. Without that, markers from the previous day stay visible when
                // isVideoMarkRed is false. The query start is the zero timestamp of the chosen
                // date, using the stored time zone and DST flag.
                if (mInterface.rbSdCardVideo.isChecked()) {
                    isSetRcordPlayTime = true;
                    mEntity.mCalendar = calendar;

                    updateSearchDateUI(searchDate);

                    showToDismissDialog(mActivity.getResources().getString(R.string.dialog_loading));
                    long startQueryAt = CommonUtil.getZeroTimestamp(searchDate, SharePreferenceManager.getInstance().getTimeZone(), SharePreferenceManager.getInstance().getIsDls());
                    mAdapter.queryPlayBackList(startQueryAt);
                    mInterface.timeRuleViewPort.setTimePartRedList(new ArrayList<>());
                    mInterface.timeRuleViewLand.setTimePartRedList(new ArrayList<>());
                    if (DeviceConfig.isVideoMarkRed(mEntity.mDeviceInfo)) {
                        mAdapter.queryAlarmTimeList(startQueryAt);
                    }
                } else if (mInterface.rbSdCloudVideo.isChecked()) {
                    mEntity.mCalendar = calendar;
                    getCloudVideoListByDate();
                }
            }
        });
    }

    /**
     * Sends an implicit broadcast with action "IpcLiveViewReceiver" and no extras.
     */
    public void sendLiveViewBroadcast() {
        Intent intent = new Intent("IpcLiveViewReceiver");
        mActivity.sendBroadcast(intent);
    }

}
