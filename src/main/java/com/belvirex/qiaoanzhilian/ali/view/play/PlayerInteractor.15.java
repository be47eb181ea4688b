package com.belvirex.qiaoanzhilian.ali.view.play;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.biz_am.person_info.UploadUserHabitsView;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.callback.CameraPlayerView;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.MainUtil;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.setting.SettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.ALiCloudVideoPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.message.AliMessageListActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share_setting.TheShareMessageSettingActivity;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerInteractor extends BaseInteractor implements CameraPlayerView, View.OnTouchListener, PlayStateChangeCallback, QueryFlowPkgView, ALiCloudVideoPresenterImpl.GetCloudVideoFirstCallBack, UploadUserHabitsView, AliLocalPlayCallBack, QueryAliCardInfoView, PresetPositionCallBack, TweCallView {


    private FragmentActivity mActivity;

    public AudioManager audioManager;
    private int currentVolume;//当前音量
    private PlayerUserInterface mInterface;
    private PlayerEntity mEntity;
    private PlayerAdapter mAdapter;
    public List<SearchDeviceResponse.DataBean.RowsBean> switchNewDeviceInfo = new ArrayList<>();




    //声音开关点击事件(设置音量)
    public void setAudio(int audioNum) {
        AudioManager audiomanage = (AudioManager) mActivity.getSystemService(Service.AUDIO_SERVICE);
        // This local shadows the field of the same name, so the field that soundVolumeClick
        // restores on unmute is not changed here.
        int currentVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int maxVolumeNum = currentVolume + audioNum;
        mInterface.mCircleProgress.setText(mActivity.getString(R.string.volume));
        // Maps the new stream level to a percentage by assuming about 15 volume steps. For
        // example, level 15 gives 100.05, which is capped at 100, and level 9 gives 60.
        int progress = (int) (maxVolumeNum * 6.67f);
        if(progress> 100) {
            mInterface.mCircleProgress.setProgress(100);
        } else {
            mInterface.mCircleProgress.setProgress(progress);
        }

        mNetworkHandler.sendEmptyMessage(33);
        if (mInterface.voice_view != null) {
            mInterface.voice_view.setBackgroundResource(R.drawable.audio_on);
        }
        //只在系统音量范围内设置
        if (maxVolumeNum >= 0 && maxVolumeNum <= maxVolume) {
            audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolumeNum, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    //设置对讲音量
    public void setCameraPickVolume(String iotId, int mic_value, int mAIListener_value) {
        LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getString(R.string.getting), true));
        Map<String, Object> importPars = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("ai_volume", mic_value);
        params.put("ao_volume", mAIListener_value);
        // The two levels are sent as one JSON string under CameraSpeakerPickupVolume. ai_volume
        // comes from mic_value and ao_volume from mAIListener_value.
        importPars.put("CameraSpeakerPickupVolume", String.valueOf(JSON.toJSON(params)));
        SettingsCtrl.getInstance().updateSettings(iotId, importPars);
    }

    //倍速播放UI更新
    public void setPlayBackFastUIStatus() {

        if (mEntity.isPlayBackFast) {
            mInterface.ivPlaybackFast.setBackgroundResource(R.drawable.icon_fast_forward);
            mInterface.ivPlaybackFastLand.setBackgroundResource(R.drawable.icon_fast_forward);

            // While fast playback is on, both audio icons are forced to off. The else branch
            // restores them from the real volume state.
            mInterface.ivPortStream.setBackgroundResource(R.drawable.audio_off);
            mInterface.ivLandscapeAudio.setBackgroundResource(R.drawable.landscape_audio_off);
        } else {
            mInterface.ivPlaybackFast.setBackgroundResource(R.drawable.icon_un_fast_forward);
            mInterface.ivPlaybackFastLand.setBackgroundResource(R.drawable.icon_un_fast_forward);
            updateVolumeUI();
        }
    }

    //隐私遮罩状态ui刷新
    public void setPrivacyMaskStatusUI() {
        // Only modes 1 to 3 change the icons. Any other value leaves the previous icons as they
        // are.
        switch (mEntity.mDeviceInfo.getPtzHideMode()){
            case 1:
                mInterface.ivPrivavyMask.setBackgroundResource(R.drawable.icon_privavy_mask_open);
                mInterface.iv_privacy_mode.setBackgroundResource(R.drawable.icon_privavy_mask_open_new);
                break;
            case 2:
                mInterface.ivPrivavyMask.setBackgroundResource(R.drawable.icon_privavy_mask_close);
                mInterface.iv_privacy_mode.setBackgroundResource(R.drawable.icon_privavy_mask_close_new);
                break;
            case 3:
                mInterface.ivPrivavyMask.setBackgroundResource(R.drawable.icon_privavy_mask_timing_time);
                mInterface.iv_privacy_mode.setBackgroundResource(R.drawable.icon_privavy_mask_timing_time_new);

                break;

        }

        // Visibility is changed only for the user's own devices. For other devices it keeps its
        // current state.
        if (mEntity.mDeviceInfo.selfDevice()) {
            if(DeviceConfig.supportPrivacyMaskMode(mEntity.mDeviceInfo)) {
                mInterface.rlPrivavyMask.setVisibility(View.VISIBLE);
                mInterface.fl_privacy_mode.setVisibility(View.VISIBLE);
            } else {
                mInterface.rlPrivavyMask.setVisibility(View.GONE);
                mInterface.fl_privacy_mode.setVisibility(View.GONE);
            }
        }
    }


    private boolean isVolumeState = false;
    public void setVolumeState() {
        // Each call flips the panel between shown and gone. isVolumeState must stay in step with
        // rl_volume's visibility.
        if (!isVolumeState) {
            isVolumeState = true;
            mInterface.rl_volume.setVisibility(View.VISIBLE);
        } else {
            isVolumeState = false;
            mInterface.rl_volume.setVisibility(View.GONE);
        }
    }

    private boolean isNoTimeVideo = false;

    //播放器->空闲,个人信息,按钮
    public void setupIdleUI() {
        if (mInterface.mPlayerLoadingView != null) {
            mInterface.mPlayerLoadingView.setVisibility(View.GONE);
        }
        // The play button stays hidden while isNoTimeVideo is set.
        if (!isNoTimeVideo) {
            mInterface.playBtn.setVisibility(View.VISIBLE);
        }
        removeStopPLayRunnable();
    }
    //对讲
    @SuppressLint("ClickableViewAccessibility")
    public void setupIntercom() {
        if(mEntity.mDeviceInfo!=null) {
            mInterface.titleTv.setText(mEntity.mDeviceInfo.getNickName());
            mInterface.landscapeTitleTv.setText(mEntity.mDeviceInfo.getNickName());
            // Renames only the first entry whose device id matches, so the switch list shows the
            // current nickname.
            for (SearchDeviceResponse.DataBean.RowsBean rowsBean : switchNewDeviceInfo) {

                if (rowsBean.getDeviceId().equals(mEntity.mDeviceInfo.getUId())) {
                    rowsBean.setDeviceName(mEntity.mDeviceInfo.getNickName());
                    break;
                }
            }
            //隐私模式
            setPrivacyMaskStatusUI();
            setIntercomListener();

        }
    }

    // 播放器->加载状态,个人信息,按钮
    public void setupLoadingWidget() {
        if (mInterface.mPlayerLoadingView != null) {
            mInterface.mPlayerLoadingView.setVisibility(View.VISIBLE);

        }
        mInterface.playBtn.setVisibility(View.GONE);
    }

    //播放器->播放,个人信息,按钮
    public void setupPlayingUI() {
        if (mInterface.mPlayerLoadingView != null) {
            mInterface.mPlayerLoadingView.setVisibility(View.GONE);
        }
        mInterface.playBtn.setVisibility(View.GONE);
    }

    //云存
    public void showItemCloud() {
        //无定时录像空间
        mInterface.tvScanTime.setVisibility(View.GONE);
        //sd/图片
        mInterface.llSdcardVideoPictureShow.setVisibility(View.GONE);
        //抢看按钮(nvr)
        mInterface.llDefaultCloudButton.setVisibility(View.INVISIBLE);
        //时间轴
        mInterface.timeRuleViewPort.setVisibility(View.GONE);
        //sd异常
        mInterface.rlSdCardError.setVisibility(View.GONE);
        mInterface.cl_cloud_video.setVisibility(View.VISIBLE);
    }




    /**
     * 切换竖屏/横屏布局
     * @param portrait true 为竖屏布局, false 为横屏布局
     */
    public void showLandPortUI(boolean portrait) {
        // Wheel-PTZ devices show rlPtzControl in portrait and hide bottomPortraitLl, but only
        // outside playback. Other devices toggle llDefaultLiveButton instead.
        if (DeviceConfig.supportWheelControlPtz(mEntity.mDeviceInfo)) {
            if (!mAdapter.isPlayBack()) {
                mInterface.rlPtzControl.setVisibility(portrait ? View.VISIBLE : View.GONE);
                mInterface.bottomPortraitLl.setVisibility(View.GONE);
            }
        } else {
            mInterface.llDefaultLiveButton.setVisibility(portrait ? View.VISIBLE : View.GONE);
        }
        mInterface.titlePortraitRl.setVisibility(portrait ? View.VISIBLE : View.GONE);
        mInterface.rlCameraPlayerCheckHistory.setVisibility(portrait ? View.VISIBLE : View.GONE);
        mInterface.titleLandscapeRl.setVisibility(portrait ? View.GONE : View.VISIBLE);
        mInterface.flPlayLandControl.setVisibility(portrait ? View.GONE : View.VISIBLE);
        mInterface.btnConnectionStatus.setVisibility(portrait ? View.GONE : View.VISIBLE);
        mInterface.timeRuleViewLand.setVisibility(portrait ? View.GONE : View.VISIBLE);

        if (portrait) {
            hidePtzLandControl();
            // Play type 3 never shows the small settings row. In portrait playback the panel is
            // closed before the buttons are redrawn.
            if (PlayerAdapter.mCurrentPlayType == 3) {

                mInterface.llSmallSetShow.setVisibility(View.GONE);

            } else {
                mInterface.llSmallSetShow.setVisibility(View.VISIBLE);
                if (mAdapter.isPlayBack()) {
                    mEntity.mPlaybackPanelOpened = false;
                    updateBtnUI();
                }
            }

            // The cloud monitor hides the PTZ control even in portrait, overriding the branch
            // above.
            if (mEntity.misShowCloudPlayMonitor) {
                mInterface.rlPtzControl.setVisibility(View.GONE);
            }


        } else {
            mInterface.llSmallSetShow.setVisibility(View.GONE);
            hideZoomUI();
            // Landscape shows PTZ buttons only for live play on wheel-PTZ devices.
            if (mAdapter.isLive()) {
                if (DeviceConfig.supportWheelControlPtz(mEntity.mDeviceInfo)) {
                    showPtzBtn();
                } else {
                    hidePtzBtn();
                }
            } else {
                hidePtzBtn();
            }


        }
    }


    public void showPlayerDefaultBg() {
        LogUtils.i("PlayerInteractor", "hwq showPlayerDefaultBg");

        MyBitmapUtil.getItemBg(PathConfig.getMainSnapshotParentPath(mEntity.mDeviceInfo.getUId()), ComponentManager.mWidth, ComponentManager.mHeight, new MyBitmapUtil.HeadPathListener() {
            @Override
            public void getHeadPath(String path) {

            }

            @Override
            public void getHeadBitmap(Bitmap bitmap) {
                // The bitmap is stored even when null. A null bitmap makes the view fall back to
                // the default drawable.
                mEntity.mPlayerBgBitmap = bitmap;
                if (mInterface.playerBg != null) {
                    if (mEntity.mPlayerBgBitmap != null) {
                        mInterface.playerBg.setBackground(new BitmapDrawable(mEntity.mPlayerBgBitmap));
                    } else {
                        mInterface.playerBg.setBackgroundResource(R.drawable.menu_item_large_bg);
                    }
                }
            }
        });



    }


    public void showPrivacyHidUI() {
        mInterface.mPlayerLoadingView.setVisibility(View.GONE);
        mInterface.playBtn.setVisibility(View.GONE);
        mInterface.playerBg.setVisibility(View.GONE);
        mInterface.privacyHideView.setVisibility(View.VISIBLE);
    }




    public void showVideoControlBar() {
        // The slide-up from 90 dp below runs only when the bar is not yet visible, so repeated
        // calls do not replay it.
        if(mInterface.flPlayLandControl!=null&&mInterface.flPlayLandControl.getVisibility()!=View.VISIBLE){
            TranslateAnimation mAnimation = new TranslateAnimation(0, 0, MainUtil.dip2px(mActivity, 90), 0);
            mAnimation.setDuration(200);
            mInterface.flPlayLandControl.startAnimation(mAnimation);
            mInterface.flPlayLandControl.setVisibility(View.VISIBLE);
        }

        // A view must be detached from its current parent before addView, or addView throws. This
        // moves the landscape title back out of rlCloudLiveShow into liveMonitorLayout.
        if (mInterface.titleLandscapeRl.getParent() == mInterface.rlCloudLiveShow) {
            mInterface.rlCloudLiveShow.removeView(mInterface.titleLandscapeRl);
            mInterface.liveMonitorLayout.addView(mInterface.titleLandscapeRl);
        }
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the title slides in from 45 dp above. In portrait it is just made
            // visible.
            TranslateAnimation titleAnimation = new TranslateAnimation(0, 0, -MainUtil.dip2px(mActivity, 45), 0);
            titleAnimation.setDuration(200);

            if(mInterface.titleLandscapeRl!=null) {
                mInterface.titleLandscapeRl.startAnimation(titleAnimation);
                mInterface.titleLandscapeRl.setVisibility(View.VISIBLE);
            }
        } else {
            if(mInterface.titleLandscapeRl!=null) {
                mInterface.titleLandscapeRl.setVisibility(View.VISIBLE);
            }
        }

        if (mLocalHandler != null) {
            mLocalHandler.removeMessages(513);
            // 5 * 1000 * 2 is 10000 ms. Removing any pending 513 first means repeated calls
            // restart one 10 s window instead of queueing several.
            mLocalHandler.sendEmptyMessageDelayed(513, 5 * 1000*2);
        }
    }


    //声音
    public void soundVolumeClick(){
        //数据用尽
        if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
            return;
        }
        //快放不可操作
        if (mEntity.isPlayBackFast) {
            ToastUtil.showToast(mActivity.getResources().getString(R.string.multiply_playback_not_support));
            return;
        }
        //局域网
        if (mEntity.mDeviceInfo.isLocalMode()) {
            // In local mode the system music stream is switched between 0 and the saved
            // currentVolume instead of muting the player. Nothing happens if audioManager is null.
            if (audioManager != null) {
                if (mEntity.mVolumeOn) {
                    mEntity.mVolumeOn = false;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
                } else {
                    mEntity.mVolumeOn = true;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND);
                }
                updateVolumeUI();
            }
            return;
        }

       // The rest of the toggle runs only when interruptOverClick() returns true. Type 1 is live
       // and type 2 is playback, and each acts only once its player reports STATE_READY.
       if(CommonUiHelper.interruptOverClick()){
           if (PlayerAdapter.mCurrentPlayType == 1 && mAdapter.getLivePlayState().getValue() == LVPlayerState.STATE_READY.getValue()) {
               //是否开启了对讲功能
               if (mEntity.mIsInterComing && !DeviceConfig.isTalkSimplex(mEntity.mDeviceInfo)) {
                   if (mEntity.mVolumeOn) {
                       mEntity.mVolumeOn = false;
                       mAdapter.setLiveMute(true);
                   } else {
                       mEntity.mVolumeOn = true;
                       mAdapter.setLiveMute(false);
                   }
                   updateVolumeUI();
               } else {

                   if (!mAdapter.getLiveIsMute()) {
                       mAdapter.setLiveMute(true);
                       mEntity.mVolumeOn = false;

                   } else {
                       // For simplex talk devices, an active intercom is stopped before live audio
                       // is unmuted.
                       if (DeviceConfig.isTalkSimplex(mEntity.mDeviceInfo) && mEntity.mIsInterComing) {
                           mAdapter.interCommStop();
                       }
                       mAdapter.setLiveMute(false);
                       mEntity.mVolumeOn = true;
                   }
                   updateVolumeUI();

               }

           } else if (PlayerAdapter.mCurrentPlayType == 2 && mAdapter.getVodPlayState().getValue() == LVPlayerState.STATE_READY.getValue()) {

               if (!mAdapter.getVodIsMute()) {
                   mAdapter.setVodMute(true);
                   mEntity.mVolumeOn = false;

               } else {
                   mAdapter.setVodMute(false);
                   mEntity.mVolumeOn = true;
               }
               updateVolumeUI();

           }
       }

    }

    public void startLivingCountDown() {
        // The flag keeps the 25 s timeout from being posted twice. It has to be cleared elsewhere
        // before another countdown can start.
        if (!mEntity.mLivingCountingDown){
            mLocalHandler.postDelayed(timeoutRunnable, 25000L);
            mEntity.mLivingCountingDown = true;
        }
    }

    @Override
    public void startLiveError() {
        if (PlayerAdapter.mCurrentPlayType == 1) {
            setupIdleUI();
        }
    }

    @Override
    public void startLivePlay() {
        setupLoadingWidget();
        setDefinitionSwitchVisible(true);
        if (DeviceConfig.supportWheelControlPtz(mEntity.mDeviceInfo)) {
            showPtzBtn();
        } else {
            hidePtzBtn();
        }
        supportZoomUI();
        // Switches to definition 0 only when the HD-by-default option is set and the device is not
        // in local mode.
        if (ControlFunctionsHelp.isLivePlayDefaultHd()&&!mEntity.mDeviceInfo.isLocalMode()){
            mAdapter.changeDefinition(0);
        }
    }

    public void startPlayClick() {
        // The out-of-traffic view is shown only for an online device. An offline device with
        // exhausted data falls through and tries to play.
        if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo) && mEntity.mDeviceInfo.isDeviceOnline()) {
            mInterface.outOfTrafficView.setVisibility(View.VISIBLE);
            return;
        }
        // Both players are stopped first, and the live start is delayed 500 ms. The Handler is
        // bound to the calling thread's looper.
        mAdapter.stopVodPlay();
        mAdapter.stopLivePlay();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupLoadingWidget();
                mAdapter.startLivePlay();
            }
        }, 500);

        MainEventClsLogger.reportEvent( "2","cloud_replay_play","cloud_replay");
    }

    private ThreadTimer mThreadShowRecordTime;
    public void stopTimer() {
        if (mThreadShowRecordTime != null) {
            try {
                mThreadShowRecordTime.stopThread();
                // join blocks the caller until the timer thread ends. An interrupt is only
                // printed, so the thread's interrupt flag is left cleared.
                mThreadShowRecordTime.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    //停止视频UI
    public void stopVideoUI() {
        // The text reset is posted to the UI thread, so this may be called from any thread. The
        // join below still runs on the caller's thread.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                mInterface.recordVerticalIv.setText("");
                mInterface.recordVerticalIvNew.setText("");
                mInterface.ivVideoLive.setText("");
            }
        });

        if (mThreadShowRecordTime != null) {
            try {
                mThreadShowRecordTime.stopThread();
                mThreadShowRecordTime.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    //切换清晰度
    public void switchClarity(View view) {
        if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
            return;
        }
        // Playback only shows a toast. Other play types do nothing.
        if (PlayerAdapter.mCurrentPlayType == 1) {
            popupDefinition(view);
        } else if (PlayerAdapter.mCurrentPlayType == 2) {
            ToastUtil.showShort(R.string.feature_not_support_in_playback);
        }
    }

    //进入报警消息
    public void toAlarmMsgList() {
        // When the 4G data is used up this returns without any message.
        if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
            return;
        }
        Intent intent=new Intent(mActivity, AliMessageListActivity.class);

        intent.putExtra("DEVICE_INFO", mEntity.mDeviceInfo);
        mActivity.startActivity(intent);
    }

    //进入消息通知
    /**
     * 跳转到推送设置
     */
    public void toMessageNotification() {
        Intent intent=new Intent(mActivity, TheShareMessageSettingActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mDeviceInfo);
        mActivity.startActivity(intent);
    }
    //进入存储状态
    public void toSdStatus(){
        NewDeviceInfo mDeviceInfo = mEntity.mDeviceInfo;
        // Returns without any message when there is no device. Shared devices get a toast that
        // points to the main device.
        if (mDeviceInfo == null) {
            return;
        }
        if (!mDeviceInfo.selfDevice()) {
            ToastUtil.showToast(ResUtils.getString(R.string.please_use_main_device_to_check));
            return;
        }

        DeviceSettingEntity entity = new DeviceSettingEntity(mEntity.mDeviceInfo);
        Intent intent = new Intent();
        intent.putExtra("DEVICE_SETTING_ENTITY", entity);
        intent.putExtra("DEVICE_INFO", mEntity.mDeviceInfo);
        intent.setClass(mActivity, NewSDCardActivity.class);
        mActivity.startActivity(intent);
    }
}
