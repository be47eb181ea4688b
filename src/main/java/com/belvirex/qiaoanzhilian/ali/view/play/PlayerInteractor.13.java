package com.belvirex.qiaoanzhilian.ali.view.play;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.biz_am.person_info.UploadUserHabitsView;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.biz_vas.callback.CameraPlayerView;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.ALiCloudVideoPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.AliCloudVideoInfo;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.AliCloudVideoListActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.AliCloudVideoPresenter;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PopupWindowAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.play.TimeRuleUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.LivePlayCloudVideoView;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_mqtt.bean.sdcard_capacity.SdCapacityResponseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen-level controller for the camera player. It reacts to live, SD playback and cloud player
 * callbacks, handles touch on the intercom buttons and receives SD capacity events over EventBus.
 */
public class PlayerInteractor extends BaseInteractor implements CameraPlayerView, View.OnTouchListener, PlayStateChangeCallback, QueryFlowPkgView, ALiCloudVideoPresenterImpl.GetCloudVideoFirstCallBack, UploadUserHabitsView, AliLocalPlayCallBack, QueryAliCardInfoView, PresetPositionCallBack, TweCallView {
    private FragmentActivity mActivity;
    private PlayerEntity mEntity;
    private PlayerAdapter mAdapter;
    private PlayerUserInterface mInterface;
    private boolean isPLaying = false;
    private TimeRuleUtil timeRuleUtil;
    public PopupWindowAdapter adapter;
    public String selectMultiple = "1X";
    public long gun2time = 0;
    public long lastUpTime;

    private DelayHandler mDelayHandler;

    private LivePlayCloudVideoView mCloudVideoView;
    private AliCloudVideoPresenter aliCloudVideoPresenter;
    private int mItemClickedTimes = 0;
    private String cloudPlayUrl;
    public boolean isPlayBackEnd = false;
    public boolean isStartSpeak = false;
    public boolean isPlayBackAudio = false;
    public AudioManager audioManager;
    private int currentVolume;
    public boolean isQueryRecordList = false;

    public Runnable zoomHideRunnable = new Runnable() {
        @Override
        public void run() {
            hideZoomUI();
        }
    };

    public void onCloudItemCLick(int position, Object object) {
        // This counts cloud plays started from the list. Each STATE_ENDED counts it down, so an
        // end event from a play that a newer click replaced does not show the restart button while
        // the newer play is still loading.
        mItemClickedTimes++;
        // Only one player may be active, so live, SD playback and cloud playback are all stopped
        // before the cloud video is requested.
        mAdapter.stopLivePlay();
        mAdapter.stopVodPlay();
        mAdapter.stopCloudPlay();

        showPlayCloudVideoUI();

        initCloudPlayTime();

        LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getString(R.string.loading), true));
        AliCloudVideoInfo aliCloudVideoInfo=(AliCloudVideoInfo)object;
        //获取云视频的url
        aliCloudVideoPresenter.getCloudVideoUrl(mEntity.mDeviceInfo.getUId(), aliCloudVideoInfo.getFileName(), aligetCloudVideoUrlCallBack, 0);
    }

    @Override
    public void onCloudPLayStateChange(LVPlayerState lvPlayerState) {
        switch (lvPlayerState) {
            case STATE_READY:
                LoadingDialog.dismiss(mActivity);
                mInterface.txCloudTotalTime.setText(com.belvirex.biz.msg_list.TimeUtil.longTimeToStringMs(mAdapter.getCloudPlayDuration()));
                startGetProgress();
                cloudPlayReadyUI();
                break;
            case STATE_ENDED:
                // The restart button appears only once every started play has reported its end. A
                // count below zero is treated as zero, because playCloudRestart does not increase
                // it.
                mItemClickedTimes--;
                if (mItemClickedTimes <= 0) {
                    mInterface.playCloudRestart.setVisibility(View.VISIBLE);
                    mInterface.rlCloudControl.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCloudSingleTapClick() {
        int orientation = mActivity.getResources().getConfiguration().orientation;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            //以防addview 存在父布局 需要先移除
            if(mInterface.titleLandscapeRl.getParent() ==mInterface.liveMonitorLayout){
                mInterface.liveMonitorLayout.removeView(mInterface.titleLandscapeRl);
                mInterface.rlCloudLiveShow.addView(mInterface.titleLandscapeRl);
            }
        }
        if (mInterface.rlCloudControl.getVisibility() == View.VISIBLE){
            mInterface.rlCloudControl.setVisibility(View.GONE);
            if (isLandscape){
                mInterface.titleLandscapeRl.setVisibility(View.GONE);
            }
        }else {
            mInterface.rlCloudControl.setVisibility(View.VISIBLE);
            if (isLandscape){
                mInterface.titleLandscapeRl.setVisibility(View.VISIBLE);
            }
        }

    }

    public void onCloudVideoSeeMoreClick() {
        Intent intent = new Intent();
        intent.setClass(mActivity,AliCloudVideoListActivity.class);
        intent.putExtra("DEVICE_INFO",mEntity.mDeviceInfo);
        intent.putExtra("TIMEINMILLIS",mEntity.mCalendar.getTimeInMillis());
        mActivity.startActivity(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registration is paired with the unregister in onDestroy. Without the unregister, the bus
        // keeps this instance and keeps delivering SD capacity events to it.
        EventBus.getDefault().register(this);
        if (mEntity.mDeviceInfo.isLocalMode()) {
            // In local mode the music stream volume is saved into currentVolume first and then set
            // to 0. Reversing the two steps would save 0.
            audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
            }
        }


        //查询设备的电量
        getBatteryStatus();

        if (mEntity.mDeviceInfo != null) {
            getAliDeviceProperties(mEntity.mDeviceInfo);
        }
        if (DeviceConfig.supportWheelControlPtz(mEntity.mDeviceInfo)) {
            mInterface.bottomPortraitLl.setVisibility(View.GONE);
            mInterface.rlPtzControl.setVisibility(View.VISIBLE);
            mInterface.llDefaultLiveButton.setVisibility(View.GONE);
            mInterface.warningFl.setVisibility(View.GONE);
            mInterface.fl_screenshot.setVisibility(View.VISIBLE);
        } else {
            mInterface.bottomPortraitLl.setVisibility(View.VISIBLE);
            mInterface.rlPtzControl.setVisibility(View.GONE);
            mInterface.llDefaultLiveButton.setVisibility(View.VISIBLE);
            mInterface.warningFl.setVisibility(View.VISIBLE);
            mInterface.fl_screenshot.setVisibility(View.GONE);
        }
        searchDevice(2, mEntity.mDeviceInfo.getUId());

        if (DeviceConfig.supportDisplayNetType(mEntity.mDeviceInfo)) {
            mInterface.tx_net_type.setVisibility(View.VISIBLE);
            updateNetWorkType();
        } else {
            mInterface.tx_net_type.setVisibility(View.GONE);
        }

        mInterface.aliLiveTextureview.setSupportFakePtzControl(DeviceConfig.supportFakePtzControl(mEntity.mDeviceInfo));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(timeRuleUtil!=null){
            timeRuleUtil.destroy();
        }
        // Pending runnables are removed so none of them touch views or the adapter after the
        // screen is destroyed.
        if (mLocalHandler != null) {
            mLocalHandler.removeCallbacks(mStreamConnectTypeRunnable);
            mLocalHandler.removeCallbacks(recordRunnable);
            mLocalHandler.removeCallbacks(cloudProRunnable);
            mLocalHandler.removeCallbacks(queryFlowPkgRunnable);
            mLocalHandler.removeCallbacks(zoomHideRunnable);
        }
        if (mDelayHandler != null) {
            mDelayHandler.removeCallbacksAndMessages(null);
            mDelayHandler = null;
        }
        EventBus.getDefault().unregister(this);
        ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        // mCurrentPlayType is static and shared by all instances. It is reset to 1 so the next
        // player screen does not start out in playback state (2).
        PlayerAdapter.mCurrentPlayType = 1;
    }

    @Override
    public void onGetDataFailed() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismiss(mActivity);
            }
        });
        ToastUtil.showMsgOnUi(mActivity, mActivity.getResources().getString(R.string.toast_get_data_failed));
    }

    @Override
    public void onGetDataFailedResult(String result) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ToastUtil.showShort(result);

                LoadingDialog.dismiss(mActivity);

            }
        });
    }

    @Override
    public void onGetDataSuccess(final CloudThumbnailListRsp cloudImageListData) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null response keeps the previous mListData, but it is still handed to
                // updateCloudData.
                if (cloudImageListData != null) {
                    mEntity.mListData = cloudImageListData.getImage_info();
                }
                mCloudVideoView.updateCloudData(cloudImageListData);
                LoadingDialog.dismiss(mActivity);
            }
        });
    }

    @Override
    public void onLiveOrPlayBackSingleTapClick() {
        int orientation = mActivity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mInterface.flPlayLandControl != null) {
                if (mInterface.flPlayLandControl.getVisibility() == View.GONE) {
                    showVideoControlBar();
                } else {
                    hideVideoControlBar();
                }
            }

            if (mInterface.cl_zoom.getVisibility() == View.VISIBLE) {
                hideZoomUI();
            }
        } else {
            if (mAdapter.isLive()){
                if (mInterface.cl_zoom.getVisibility() == View.VISIBLE) {
                    hideZoomUI();
                } else {
                    showZoomUI();
                }
            }
        }
    }

    @Override
    public void onLivePlayFirstFrame() {
        LogUtils.d("PlayerInteractor","getLive_mute_switch = "+mEntity.mDeviceInfo.getDeviceInfo().getLiveMuteSwitch());
        // A live mute switch of 0 means sound on. Any other value starts the live stream muted.
        if (mEntity.mDeviceInfo.getDeviceInfo().getLiveMuteSwitch() ==  0){
            openLiveVolume();
        }else {
            closeLiveVolume();
        }
    }

    @Override
    public void onLivePlayStateChange(LVPlayerState lvPlayerState) {
        LogUtils.i("PlayerInteractor", "lvPlayerState:" + lvPlayerState.name());
        switch (lvPlayerState) {
            case STATE_READY:
                liveReadyUI();
                break;
            case STATE_ENDED:
                // When the live stream ends after a switch to playback (type 2), the idle UI is
                // skipped so the playback screen is not reset.
                if (PlayerAdapter.mCurrentPlayType != 2){
                    setupIdleUI();
                }

                // If a live recording was active when the stream ended, aliLiveVideo runs.
                if (mEntity.mIsLiveRecording) {
                    aliLiveVideo(mActivity);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onLiveTimeStamp(long timeStamp) {
        gun2time = timeStamp;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mEntity.mIsLiveRecording || mEntity.mIsPlaybackRecording){
            aliVideo();
        }
    }

    @Override
    public void onPlayBackEnd() {
        isPlayBackEnd = true;
        PlayerAdapter.mCurrentPlayType = 1;
        playBackPauseUIHide();
        updateBtnUI();
    }

    @Override
    public void onPlayBackFirstFrame() {
        // isPLaying arms the SD interruption timer only on the first playback frame. Removing
        // before posting ensures at most one stopRemoveRunnable is pending. Its delay comes from
        // the device's getSDLiveInterruptionDuration.
        if (!isPLaying){
            isPLaying = true;
            mLocalHandler.removeCallbacks(stopRemoveRunnable);
            mLocalHandler.postDelayed(stopRemoveRunnable,mEntity.mDeviceInfo.getSDLiveInterruptionDuration());
        }
    }

    @Override
    public void onPlaybackStateChange(LVPlayerState lvPlayerState) {
        LogUtils.i("PlayerInteractor", "playback LVPlayerState=" + lvPlayerState.name());
        switch (lvPlayerState) {
            case STATE_READY:
                // STATE_READY clears the flag that onPlayBackEnd sets, so the next STATE_ENDED is
                // handled again.
                isPlayBackEnd = false;
                timeRuleUtil.pauseOrStart(false);
                playbackReadyUI();
                break;
            case STATE_ENDED:
                // After onPlayBackEnd has already handled a normal end, a following STATE_ENDED is
                // ignored so the UI is not reset twice.
                if(!isPlayBackEnd){
                    if (PlayerAdapter.mCurrentPlayType == 2){
                        mInterface.playerBg.setVisibility(View.VISIBLE);
                        setupIdleUI();
                    }

                    if (mEntity.mIsPlaybackRecording) {
                        aliVodVideoRecord(mActivity);
                    }
                    playBackPauseUIHide();
                }
                break;
            default:
                break;
        }
    }

@Subscribe(threadMode = ThreadMode.MAIN)
public void onResponse(SdCapacityResponseEvent event) {
    // When the status is empty, the overload without status and reason is used. A status that is
    // not an integer is caught and no callback is made at all.
    if (TextUtils.isEmpty(event.getSdcard_status())){
        getSdCardCallBack(event.getSdcard_total(),event.getSdcard_free(),isQueryRecordList);
    }else {
        try {
            int status = Integer.parseInt(event.getSdcard_status());
            getSdCardCallBack(event.getSdcard_total(),event.getSdcard_free(),status,event.getSdcard_excepreason(),isQueryRecordList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

    @Override
    public void onStop() {
        super.onStop();
        // A running SD recording is stopped before live play is exited.
        if (mEntity.mIsPlaybackRecording) {
            mAdapter.stopVodRecordingContent();
        }
        removeStopPLayRunnable();
        exitLivePlay();
        if (mLocalHandler != null && stopRemoveRunnable != null) {
            mLocalHandler.removeCallbacks(stopRemoveRunnable);
        }
    }

    public void playBackFast(View view) {
        // Speed changes are ignored while the loading view is shown.
        if(mInterface.mPlayerLoadingView.getVisibility() == View.VISIBLE){
            return;
        }
        // In local mode no player state check is done. Otherwise the VOD player must be READY.
        if (mEntity.mDeviceInfo.isLocalMode() || (mAdapter.getVodPlayState().getValue()==LVPlayerState.STATE_READY.getValue())) {
            // More than two supported multiples opens a picker. Otherwise the button toggles
            // between 4x and 1x.
            if (DeviceConfig.getSupportFastPlaybackMultipleList(mEntity.mDeviceInfo).size()>2){
                showPlaybackMultiplePopupWindow(view);
            }else {
                if (!mEntity.isPlayBackFast) {
                    mAdapter.setPlaybackSpeed(4.f);
                    mEntity.isPlayBackFast = true;
                } else {
                    mAdapter.setPlaybackSpeed(1.f);
                    mEntity.isPlayBackFast = false;
                }
                setPlayBackFastUIStatus();
            }
        }
    }

    public void playBackFastUIShow() {
        setPlayBackFastUIStatus();
        mInterface.rlPlaybackFast.setVisibility(View.VISIBLE);
        mInterface.rlPlaybackFastLand.setVisibility(View.VISIBLE);
    }

    public void playBackPauseContinue() {
        // When the device's 4G data has run out, pause and resume do nothing.
        if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
            return;
        }
        if (mEntity.mDeviceInfo.isLocalMode() || (mAdapter.getVodPlayState().getValue()==LVPlayerState.STATE_READY.getValue())) {
            if (!mEntity.isPlaybackPause) {
                mAdapter.vodPause();
                mEntity.isPlaybackPause = true;
            } else {
                mAdapter.vodResume();
                mEntity.isPlaybackPause = false;
            }

            updatePlayBackPauseUI();
        }
    }

    public void playBackPauseUIHide() {
        mInterface.rlPlayback.setVisibility(View.GONE);
        mInterface.rlPlaybackLand.setVisibility(View.GONE);
        mInterface.rlPlaybackFast.setVisibility(View.GONE);
        mInterface.rlPlaybackFastLand.setVisibility(View.GONE);
        // The multiple goes back to "1X", and the popup adapter is notified so its list shows that
        // reset.
        selectMultiple = "1X";
        mInterface.tx_playback_multiple.setText("1X");
        mInterface.tx_playback_multiple.setVisibility(View.GONE);
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
        hidePlaybackMultiplePopupWindow();
    }

    public void playBackPauseUIShow() {
        // A newly ready playback is running, so the button starts in the pause state.
        mEntity.isPlaybackPause = false;
        mInterface.ivPlayback.setBackgroundResource(R.drawable.icon_playback_pause);
        mInterface.ivPlaybackLand.setBackgroundResource(R.drawable.icon_playback_pause);

        mInterface.rlPlayback.setVisibility(View.VISIBLE);
        mInterface.rlPlaybackLand.setVisibility(View.VISIBLE);
    }

    public void playCloudRestart(){
        LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getString(R.string.loading), true));
        mInterface.playCloudRestart.setVisibility(View.GONE);
        if (mAdapter != null) {
            initCloudPlayTime();
            startGetProgress();
            // This replays the last URL that was stored in cloudPlayUrl. It does not request a new
            // one.
            mAdapter.startCloudPlay(cloudPlayUrl);
        }
    }

    public void playbackReadyUI() {
        // mVolumeOn mirrors the VOD player's mute state before the UI is drawn.
        if (!mAdapter.getVodIsMute()) {
            mEntity.mVolumeOn = true;
        } else {
            mEntity.mVolumeOn = false;
        }
        updateVolumeUI();
        setupPlayingUI();

        mInterface.playerBg.setVisibility(View.GONE);
        mInterface.cardPlayerTextureView.setVisibility(View.VISIBLE);
        mInterface.aliLiveTextureview.setVisibility(View.INVISIBLE);

        if (DeviceConfig.supportPlaybackPause(mEntity.mDeviceInfo)) {
            playBackPauseUIShow();
        }

        if (DeviceConfig.supportFastPlayback(mEntity.mDeviceInfo)) {
            playBackFastUIShow();
        }
        // isPlayBackAudio is a one-shot request to turn sound on. It is cleared only when sound
        // was actually off and got switched on.
        if (isPlayBackAudio) {
            if (!mEntity.mVolumeOn){
                LogUtils.e("PlayerInteractor","回放默认打开音频");
                soundVolumeClick();
                isPlayBackAudio = false;
            }
        }

        if (mActivity instanceof AliCameraPlayerActivity) {
            ((AliCameraPlayerActivity) mActivity).showPtzCalibrateDialog();
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.intercom_port_iv:
            case R.id.intercom_port_iv_new:
            case R.id.intercom_land_iv:
                // Only half-duplex talk is push-to-talk. Otherwise false is returned so the normal
                // click handling of the button still runs.
                if (!DeviceConfig.isTalkSimplex(mEntity.mDeviceInfo)){
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //两次按下间隔不足1秒时忽略
                    if(System.currentTimeMillis() - lastUpTime <= 1000){
                        ToastUtil.showShort(R.string.click_so_fast);
                        return true;
                    }
                    // Talking is refused during SD playback, where mCurrentPlayType is 2.
                    if (PlayerAdapter.mCurrentPlayType == 2) {
                        ToastUtil.showShort(R.string.feature_not_support_in_playback);
                        return true;
                    }

                    // mCheckingPermission is cleared only when permission is already granted.
                    // Without permission it stays true.
                    mEntity.mCheckingPermission = true;
                    if (hasAudioPermission(mActivity)) {
                        showSpeakDialog();
                        mEntity.mCheckingPermission = false;
                        if (audioManager != null) {
                            // The current music volume is saved in mEntity.currentVolume before
                            // the stream is muted for the talk.
                            mEntity.currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
                        }
                        //对讲标记
                        isStartSpeak = true;

                        // The intercom is not started a second time while it is already running.
                        if (!mEntity.mIsInterComing) {
                            mInterface.intercomPortIv.setBackgroundResource(R.drawable.intercoming_port_img);
                            mInterface.intercomPortIvNew.setBackgroundResource(R.drawable.intercoming_port_img);
                            mInterface.intercomLandIv.setBackgroundResource(R.drawable.intercoming_land_img);
                            mAdapter.interCommStart();
                            aliCallStatus(1);
                        }
                    }
                    // ACTION_DOWN must return true, or Android stops delivering the matching
                    // ACTION_UP to this listener.
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    VisitRecordHelper.uploadRecord(mEntity.mDeviceInfo.getUId(), "4");
                    hideSpeakDialog();
                }
                break;
            default:
                break;
        }

        return true;
    }

}
