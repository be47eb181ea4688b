package com.belvirex.qiaoanzhilian.ali.view.play.new_gun_ball;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVVodPlayerCompletionListener;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.calendar.datepicker.DayInfo;
import com.belvirex.calendar.dialog.DatePickerBottomPopup;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.dialog.SelectEventTypeListPopup;
import com.belvirex.lib_common_ui.dialog.SelectMultiplyLandPopup;
import com.belvirex.lib_common_ui.dialog.SelectMultiplyPopup;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.HexUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean;
import com.belvirex.qiaoanzhilian.ali.original.GetEventType;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.NewShareDeviceActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdCameraPlayerAliNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import java.util.ArrayList;

// Gun-and-ball SD camera playback screen: vod player setup, small window layout switching,
// date and event-type pickers, and the playback control handlers.
public class AliGunBallSdCameraPlayerNewActivity extends AliPlayerNewBaseActivity {

    private String TAG = "AliSDNewThreeActivity";
    private static int PLAY_TYPE_LIVE;
    private int mCurrentPlayType;
    private ActivityGunBallSdCameraPlayerAliNewBinding binding;
    private int mPlaybackState; //媒体的状态注释
    private LVVodPlayer mVodBallPlayer;
    private LVVodPlayer mVodGun1Player;

    private CameraConnectLogHelper mVodPlayerConnectLogHelper;
    public boolean mIsSDCardReady = false;
    private boolean mIsPlaybackRecording;
    private boolean isPlaybackPause;
    private DatePickerBottomPopup datePickerBottomPopup;
    private String searchDate,mDate;
    private String gmtTimeZone;
    private int isDayLightTime;
    private SelectEventTypeListPopup<RingTypeBean> selectEventTypeListPopup;
    private SelectMultiplyPopup selectMultiplyPopup;
    private SelectMultiplyLandPopup selectMultiplyLandPopup;
    private Activity mActivity;
    private int playerHeight;
    private int screenType;
    private int mCurrentEventType;
    private int mEnentType;
    private ArrayList<RingTypeBean> ringTypeList;

    private boolean mIsSDCardNotDetected = false; // 设备是否未插卡

    public PlayLoadingView mPlayerLoadingView;
    //视频回放播放监听
    private void initVodPlayer() {
        // Local mode returns before either vod player is built, so both fields stay null here and
        // every use must check the mode first.
        if (mDeviceInfo.isLocalMode()) {
            return;
        }
        mVodBallPlayer = createVodPlayer(
                binding.cardPlayerTextureView,
                new SimpleLVPlayerListener() {
                    @Override
                    public void onError(@Nullable LVPlayerError error) {
                        super.onError(error);
                        int code = error.getCode();
                        mVodPlayerConnectLogHelper.onConnect(mDeviceInfo.getUId(), "onError", error.getCode()
                                + "(" + error.getMessage() + ")");
                        LogUtils.e(TAG, "ali playback " + code);
                        onPlayBackEnd();
                        setUpPlayBtnUi(0, false);
                        removeLoading(1);
                        mPlayerLoadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPlayerStateChange(LVPlayerState playerState) {
                        LogUtils.e(TAG, "playback playerState=" + playerState.getValue());
                        onPlaybackStateChange(playerState);
                    }

                    @Override
                    public void onRenderedFirstFrame(int timeMs) {
                        uploadLiveRecordEvent();
                        LogUtils.e(TAG, "playBack onRenderedFirstFrame");
                        onPlayBackFirstFrame();
                    }

                });
        // Only the ball player has a completion listener. When it finishes, playback is ended and
        // live play is prepared. The gun1 player's end does not trigger this.
        mVodBallPlayer.setVodCompletionListener(new ILVVodPlayerCompletionListener() {
            @Override
            public void onCompletion() {
                onPlayBackEnd();
                preStartLivePlay();
            }
        });
        mVodGun1Player = createVodPlayer(
                binding.cardGun1PlayerTextureView,
                new SimpleLVPlayerListener() {
                    @Override
                    public void onError(@Nullable LVPlayerError error) {
                        super.onError(error);
                        int code = error.getCode();
                        LogUtils.e(TAG, "ali gun1 playback " + code + " , message = "+ error.getMessage());
                        // The gun1 player uses play-button index 1 and loading slot 2. The ball
                        // player uses 0 and 1, so each error clears only its own pane.
                        setUpPlayBtnUi(1, false);
                        removeLoading(2);
                        mPlayerLoadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPlayerStateChange(@Nullable LVPlayerState playerState) {
                        super.onPlayerStateChange(playerState);
                        // State changes from the gun1 vod player go to onBallPlaybackStateChange,
                        // while the ball player's own changes go to onPlaybackStateChange above.
                        onBallPlaybackStateChange(playerState);
                    }

                    @Override
                    public void onRenderedFirstFrame(int i) {
                        super.onRenderedFirstFrame(i);
                        uploadLiveRecordEvent();
                    }

                    @Override
                    public void onStandardSeiInfoUpdate(@Nullable byte[] bytes, int i, long l) {
                        super.onStandardSeiInfoUpdate(bytes, i, l);
                        // Both the standard and the plain SEI callbacks of the base listener run
                        // before the timestamp is parsed.
                        super.onSeiInfoUpdate(bytes, i, l);
                        String sei = HexUtil.bytesToHex(bytes);
                        try {
                            // Skips the first four hex digits (two bytes) and reads the rest as
                            // one base-16 int. For example, a tail of 00000064 gives 100. A tail
                            // longer than eight digits, or eight digits starting above 7,
                            // overflows int. parseInt then throws, and that SEI update is dropped
                            // without a timestamp.
                            onLiveTimeStamp(Integer.parseInt(sei.substring(4, sei.length()), 16));
                        } catch (NumberFormatException e) {
                        }
                    }
                });
        // Both vod players are created muted.
        setVodMute(true);
    }

    /**
     * A value of -1 is MATCH_PARENT. With playerHeight 300, the monitor first gets 600 to hold two
     * stacked panes of 300 each. When not recovering, that height is overwritten: the monitor and
     * both panes take ComponentManager.mWidth, and the BELOW rule is removed, so gun2 is no longer
     * placed under config_live.
     */
    private void initZoomableTextHeight(boolean isRecover) {
        LinearLayout.LayoutParams liveMoitorParam = (LinearLayout.LayoutParams) binding.liveMonitorLayout.getLayoutParams();
        liveMoitorParam.height = playerHeight * 2;
        RelativeLayout.LayoutParams paramTalk = (RelativeLayout.LayoutParams) binding.configLive.getLayoutParams();
        paramTalk.width = -1;
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) binding.configLiveGun2.getLayoutParams();
        param.width = -1;
        RelativeLayout.LayoutParams paramGun1 = (RelativeLayout.LayoutParams) binding.rlLiveGun1.getLayoutParams();
        paramGun1.width = -1;
        paramGun1.height = -1;
        paramGun1.setMargins(0, 0, 0, 0);
        binding.rlLiveGun1.setLayoutParams(paramGun1);
        if (isRecover) {
            binding.setFullScreen(false);
            binding.setBallFullScreen(false);
            binding.setSmallWindowsStatus(true);
            updateSelfView();
            binding.steeringWheelViewLand.setVisibility(View.GONE);
            binding.configLive.setVisibility(View.VISIBLE);
            binding.imgFenestruleHide.setVisibility(View.GONE);
            binding.configLiveGun2.setVisibility(View.VISIBLE);
            // Only the texture for the current play type is made visible again, either live or
            // card playback.
            if (mCurrentPlayType == PLAY_TYPE_LIVE) {
                binding.aliLiveGun1Textureview.setVisibility(View.VISIBLE);
            } else {
                binding.cardGun1PlayerTextureView.setVisibility(View.VISIBLE);
            }
            param.height = paramTalk.height = playerHeight;
            // Stacks gun2 directly under config_live. This pairs with the removeRule in the other
            // branch.
            param.addRule(RelativeLayout.BELOW, R.id.config_live);
        } else {
            paramTalk.height = param.height = liveMoitorParam.height =ComponentManager.mWidth;
            param.removeRule(RelativeLayout.BELOW);
        }
        binding.liveMonitorLayout.setLayoutParams(liveMoitorParam);
        binding.configLive.setLayoutParams(paramTalk);
        binding.configLiveGun2.setLayoutParams(param);
        initRateUI();
    }

    private boolean isNoCard() {
        // The picker handlers act only when a card was detected and is ready. Either flag alone
        // blocks them.
        return mIsSDCardNotDetected || !mIsSDCardReady;
    }

    private void transformAliLiveGun1Texture() {
        binding.aliLiveGun1Textureview.transformVideo(true);
    }

    private void transformCardGun1Texture() {
        binding.cardGun1PlayerTextureView.transformVideo(true);
    }

    private void restorePortraitOrientation() {
        // Runs once per cancel-full-screen click, because the flag is cleared after portrait is
        // requested.
        if (clickCancelFullScreen) {
            Log.i(TAG, "重新设置竖屏");
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            clickCancelFullScreen = false;
        }
    }

    private void onReturnBackClick(View v) {
        returnBackClick();
    }

    private void onSmallWindowClick2(int type) {
        Log.e(TAG, "直播点击小窗口22  i:" + type);
        // Type 1 opens the small window. Any other value swaps the windows.
        if (type == 1) {
            toFenestrule();
        } else {
            changeWindows();
        }
    }

    public boolean clickCancelFullScreen;

    private void transformAliLiveGun1TextureDelayed() {
        binding.aliLiveGun1Textureview.transformVideo(true);
    }

    private void transformCardGun1TextureDelayed() {
        binding.cardGun1PlayerTextureView.transformVideo(true);
    }

    private void onDateSelected(View view, int i, DayInfo dayInfo) {
        datePickerBottomPopup.dismiss();
        searchDate = dayInfo.getDate();
        mDate = searchDate;
        // Today has no following day, so only the previous-day arrow stays enabled.
        if (dayInfo.isToday()) {
            binding.datePickerTv.setText(getResources().getString(R.string.str_today_event));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(false);
        } else {
            binding.datePickerTv.setText(searchDate.substring(5));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(true);
        }
        showLoading(getResources().getString(R.string.dialog_loading));
        // Midnight of the chosen day in the device's zone and daylight setting. Every query for
        // that day starts from this value.
        long ts = CommonUtil.getZeroTimestamp(mDate, gmtTimeZone, isDayLightTime);
        queryPlayBackList(ts);
        if (DeviceConfig.BinocularLensType(mDeviceInfo)) {
            // Old segments are cleared on both rulers before the new day's queries, so segments
            // from the previous day do not remain.
            binding.timeRuleViewPort.clearTimeGunRedPartLists();
            binding.timeRuleViewLand.clearTimeGunRedPartLists();
            binding.timeRuleViewPort.clearTimeGreenPartLists();
            binding.timeRuleViewLand.clearTimeGreenPartLists();
            // The ruler shows all video only while the selected event type equals mEnentType.
            if(mCurrentEventType==mEnentType){
                binding.timeRuleViewPort.setIsAllVideo(true);
                binding.timeRuleViewLand.setIsAllVideo(true);
            }else{
                binding.timeRuleViewPort.setIsAllVideo(false);
                binding.timeRuleViewLand.setIsAllVideo(false);
            }
            // 查询枪球视频片段
            queryDetRecordAlarmList(ts, 0x40);
            queryDetRecordAlarmList(ts, 0x100);
        }else {
            // On other devices the red list is emptied, and it is refilled only when
            // isVideoMarkRed holds.
            binding.timeRuleViewPort.setTimePartRedList(new ArrayList<>());
            binding.timeRuleViewLand.setTimePartRedList(new ArrayList<>());
            if (DeviceConfig.isVideoMarkRed(mDeviceInfo)) {
                queryAlarmTimeList(ts);
            }
        }
    }

    private void dismissDatePicker() {
        datePickerBottomPopup.dismiss();
    }

    private void onDatePickerClick(View view) {
        if (isNoCard()) {
            return;
        }

        // The date popup is built once, on the first click. Later clicks only toggle whether it is
        // showing.
        if (datePickerBottomPopup == null) {
            datePickerBottomPopup = new DatePickerBottomPopup(this, mDate, R.color.mainThemeColor);
            datePickerBottomPopup.setOnItemClickListener((view1, i, dayInfo) -> onDateSelected(view1, i, dayInfo));
            datePickerBottomPopup.setClose(true);
            datePickerBottomPopup.setCloseClickListener(() -> dismissDatePicker());
            datePickerBottomPopup.show();
        } else {
            if (datePickerBottomPopup.isShowing()) {
                datePickerBottomPopup.dismiss();
            } else {
                datePickerBottomPopup.show();
            }
        }
    }

    private void onPreDayClick(View view) {
        if (isNoCard()) {
            return;
        }

        mDate = DateUtil.getProDay(mDate);
        searchDate = mDate;
        setDayData();
    }

    private void onNextDayClick(View view) {
        if (isNoCard()) {
            return;
        }

        mDate = DateUtil.getNextDay(mDate);
        searchDate = mDate;
        setDayData();
    }

    private void onPlayPauseClick(View view) {
        Log.i(TAG, "mPlaybackState:" + mPlaybackState);
        // In local mode initVodPlayer creates no players, so mVodBallPlayer stays null. The
        // isLocalMode test must stay first to short-circuit before getPlayerState. Otherwise the
        // click only acts while the ball player is READY.
        if(mDeviceInfo.isLocalMode() || mVodBallPlayer.getPlayerState().getValue()==LVPlayerState.STATE_READY.getValue()){
            if (!isPlaybackPause) {
                vodPause();
                // A playback recording in progress is ended before the pause takes effect.
                if (mIsPlaybackRecording) {
                    aliVideo();
                    stopRecordShowToast();
                }
                isPlaybackPause = true;
                binding.setIsPlackPause(true);
            } else {
                vodResume();
                isPlaybackPause = false;
                binding.setIsPlackPause(false);
            }
        }
    }

    /**
     * The clicked index and highlight are stored even when the same type is chosen again. The
     * early return only skips re-querying.
     */
    private void onEventTypeSelected(View view, int i, RingTypeBean ringTypeBean) {
        screenType = i;
        selectEventTypeListPopup.showAndSelect(i);
        selectEventTypeListPopup.dismiss();
        if(mCurrentEventType == ringTypeBean.getId()){
            return;
        }
        mCurrentEventType = ringTypeBean.getId();
        showLoading(getResources().getString(R.string.dialog_loading));
        Log.i(TAG,"getId = " + ringTypeBean.getId());
        // All events reloads the full list and restores the default filter icon.
        if(ringTypeBean.getId()== GetEventType.allEventsCode) {
            querPlayBackList();
            binding.ivScreen.setImageResource(R.drawable.ic_screen);
            binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round);
        }else {
            long ts = CommonUtil.getZeroTimestamp(mDate, gmtTimeZone, isDayLightTime);
            // Ids 6 and 8 each clear the rulers and query one mask. Any other id only updates the
            // filter icon.
            if (ringTypeBean.getId() == 6) {
                binding.timeRuleViewPort.clearTimeGunRedPartLists();
                binding.timeRuleViewLand.clearTimeGunRedPartLists();
                binding.timeRuleViewPort.clearTimeGreenPartLists();
                binding.timeRuleViewLand.clearTimeGreenPartLists();
                binding.timeRuleViewPort.setIsAllVideo(false);
                binding.timeRuleViewLand.setIsAllVideo(false);
                queryDetRecordAlarmList(ts,0x40);
            }else if(ringTypeBean.getId() == 8){
                binding.timeRuleViewPort.clearTimeGunRedPartLists();
                binding.timeRuleViewLand.clearTimeGunRedPartLists();
                binding.timeRuleViewPort.clearTimeGreenPartLists();
                binding.timeRuleViewLand.clearTimeGreenPartLists();
                binding.timeRuleViewPort.setIsAllVideo(false);
                binding.timeRuleViewLand.setIsAllVideo(false);
                queryDetRecordAlarmList(ts,0x100);
            }
            GetEventType.setFilterData(binding.ivScreen, binding.layoutScreen,ringTypeBean.getId() );
        }
        dismissLoading();
    }

    private void onScreenSelectClick(View view) {
        if (isNoCard()) {
            return;
        }

        // With a null or empty type list nothing opens. Otherwise a fresh popup is built on every
        // click.
        if (ringTypeList != null && ringTypeList.size() > 0){
            setScreenSelect(true);
            selectEventTypeListPopup = new SelectEventTypeListPopup<RingTypeBean>(this, ringTypeList);
            selectEventTypeListPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    setScreenSelect(false);
                }
            });
            selectEventTypeListPopup.setOnItemClickListener((view1, i, ringTypeBean) -> onEventTypeSelected(view1, i, ringTypeBean));
            selectEventTypeListPopup.show();
            // Called after show so the popup opens on the last chosen index.
            selectEventTypeListPopup.showAndSelect(screenType);
        }
    }

    private void onMediaControllerClick(View v) {
        // The control bar toggles only in full screen. Other taps are ignored.
        if (!binding.getFullScreen()) {
            return;
        }

        if (binding.getShowMediaController()) {
            hideVideoControlBar();
        } else {
            showVideoControlBar();
        }
    }

    private void onOfflineHelpClick(View v) {
        DialogHelper.showOfflineHelpDialog(this, mDeviceInfo);
    }

    private void onSettingClick(View v) {
        toSetting();
    }

    private void onShareClick(View v) {

        Intent intent = new Intent(this, NewShareDeviceActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        startActivity(intent);
    }

    private void onSdStatusClick(View v) {
        toSdStatus();
    }

    private void onExitFullScreenClick(View v) {
        exitFullScreen();
    }

    private void onSmallWindowClick1(int type) {
        Log.e(TAG, "直播点击小窗口11  i:" + type);
        if (type == 1) {
            toFenestrule();
        } else {
            changeWindows();
        }
    }

    private void startLivePlayAndClearFlag() {
        startLivePlay();
        // The data dialog flag is cleared only after live play has been started.
        mShouldShowDataDialogIfNeed = false;
    }

    private void startLivePlayAndClearFlagAgain() {
        startLivePlay();
        mShouldShowDataDialogIfNeed = false;
    }

    private void setupIdleUiAndScaling() {
        setupIdleUI();
        setUpPlayBtnUi(0, false);
        binding.timeRuleViewPort.setScaling(true);
    }

    private void onMultiplyPortSelected(View view, int i, Integer integer) {
        selectMultiplyPopup.dismiss();
        setMultiply(integer);
    }

    private void onMultiplyLandSelected(View view, int i, Integer integer) {
        selectMultiplyLandPopup.dismiss();
        setMultiply(integer);
    }

    private void dismissLoadingAfterMultiply() {
        dismissLoading();
    }
}
