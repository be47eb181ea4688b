package com.belvirex.qiaoanzhilian.ali.view.play.new_gun_ball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.calendar.dialog.DatePickerBottomPopup;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.EventReportUtils;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.lib_common_ui.dialog.SelectEventTypeListPopup;
import com.belvirex.lib_common_ui.dialog.SelectMultiplyLandPopup;
import com.belvirex.lib_common_ui.dialog.SelectMultiplyPopup;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdCameraPlayerAliNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.sdk.logger.LogUtils;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AliGunBallSdCameraPlayerNewActivity extends AliPlayerNewBaseActivity {
    public AudioManager audioManager;
    private String TAG = "AliSDNewThreeActivity";
    private ActivityGunBallSdCameraPlayerAliNewBinding binding;
    private Activity mActivity;
    private long beginTimeOfThisDayInMS;
    private int playerHeight;
    private LVVodPlayer mVodBallPlayer;
    private LVLivePlayer mLiveBallPlayer;

    private LVVodPlayer mVodGun1Player;
    private LVLivePlayer mLiveGun1Player;
    private SelectEventTypeListPopup<RingTypeBean> selectEventTypeListPopup;
    private int mCurrentEventType;

    private DatePickerBottomPopup datePickerBottomPopup;
    private int mEnentType;
    private int currentVolume;
    public Runnable runnable;
    private Handler handler;

    /**
     * Never assigned, so it holds the int default 0; live is 0 and playback is 1 when compared
     * against mCurrentPlayType.
     */
    private static int PLAY_TYPE_LIVE;
    private static int PLAY_TYPE_PLAYBACK = 1;
    private int mCurrentPlayType;

    private Bitmap mPlayerBgBitmap;
    private Bitmap mGunPlayerBgBitmap;
    public PlayLoadingView mPlayerLoadingView;
    public long gun2time;

    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler;
    public Runnable gun2TimeRunnable;
    private Timer timer;
    private boolean needShowMultiply;
    private SelectMultiplyLandPopup selectMultiplyLandPopup;
    private SelectMultiplyPopup selectMultiplyPopup;
    public StatusManager mStatusManager;
    private int curMultiply;

    private List<NewTimeRuleView.TimePart> timePartlist;
    private List<NewTimeRuleView.TimePart> alarmTimePartlist;
    private List<NewTimeRuleView.TimePart> alarmTimeGunRedPartlist;
    private List<NewTimeRuleView.TimePart> alarmTimeGunGreenPartlist;

    /**
     * startTime is in milliseconds and is divided by 1000 before the query. All four segment lists
     * and the ruler are cleared first, so the previous day's segments do not stay drawn while the
     * new list loads.
     */
    public void queryPlayBackList(long startTime) {
        this.beginTimeOfThisDayInMS = startTime;
        if (null != timePartlist) {
            timePartlist.clear();
        }
        if (null != alarmTimePartlist) {
            alarmTimePartlist.clear();
        }

        if (null != alarmTimeGunRedPartlist) {
            alarmTimeGunRedPartlist.clear();
        }

        if (null != alarmTimeGunGreenPartlist) {
            alarmTimeGunGreenPartlist.clear();
        }
        binding.timeRuleViewPort.clearTimePartLists();

        queryVideoForSomeday(startTime / 1000);
    }

    private int CARD_PAGE_SIZE, CARD_STREAM_TYPE;

    /**
     * The list is always stored, but the ruler and time labels change only when mCurrentEventType
     * equals mEnentType; otherwise the result is kept without being shown.
     */
    public void queryRecordListEndNew(List<NewTimeRuleView.TimePart> timePartlist) {
        this.timePartlist = timePartlist;
        dismissLoading();
        if (mCurrentEventType == mEnentType) {
            // With segments, both rulers and both time labels move to the end time of the last
            // segment in the list.
            if (timePartlist.size() > 0) {
                setNoVideoTime(false);
                binding.timeRuleViewPort.setTimePartListAndCurrentTime(timePartlist, timePartlist.get(timePartlist.size() - 1).getEndTime());
                binding.timeRuleViewLand.setTimePartListAndCurrentTime(timePartlist, timePartlist.get(timePartlist.size() - 1).getEndTime());
                binding.tvScanTime.setText(TimeUtil.formatTimeHHmmss(timePartlist.get(timePartlist.size() - 1).getEndTime()));
                binding.tvScanTimeLand.setText(TimeUtil.formatTimeHHmmss(timePartlist.get(timePartlist.size() - 1).getEndTime()));
            } else {
                // With an empty list, the cursor and labels go to 0 and the no-video overlay is
                // raised. The controller is raised after it so the controls stay on top of the
                // overlay.
                binding.timeRuleViewPort.setCurrentTime(0);
                binding.timeRuleViewLand.setCurrentTime(0);
                binding.tvScanTime.setText(TimeUtil.formatTimeHHmmss(0));
                binding.tvScanTimeLand.setText(TimeUtil.formatTimeHHmmss(0));
                setNoVideoTime(true);
                binding.tvNoVideoTime.bringToFront();
                controllerBringFront();
            }
        }
    }


    /**
     * time is in seconds here; the window is inclusive, one second short of a full day, e.g. a
     * begin of 1000 gives an end of 87399.
     */
    public void queryVideoForSomeday(long time) {
        long beginTime = time;
        long endTime = beginTime + 86400 - 1;
        getCardVideoList(time, beginTime, endTime, CARD_PAGE_SIZE, CARD_STREAM_TYPE);
    }


    public void recordBtnClickable(boolean clickable) {
        View recordView = binding.tvRecordTime;
        if (recordView != null) {
            recordView.setEnabled(clickable);
        }
    }

    /**
     * All four players are dereferenced without checks, so they must exist before this is called.
     * The pending runnable is removed only when a handler has been set.
     */
    public void release() {
        mLiveBallPlayer.release();
        mLiveGun1Player.release();
        mVodBallPlayer.release();
        mVodGun1Player.release();

        if (handler != null) {
            handler.removeCallbacks(runnable);
        }

    }

    public void resetPlayerBg() {
        setupIdleUI();
    }

    /**
     * Only in local mode: puts the music stream back to the saved currentVolume.
     */
    public void restoreVolume() {
        if (null != mDeviceInfo && mDeviceInfo.isLocalMode()) {
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND);
            }
        }
    }

    /**
     * Order: light off, volume restored and live play exited before the result is set. In local
     * mode the cached device list is cleared, then the device info is returned with RESULT_OK and
     * the activity finishes.
     */
    public void returnBackClick() {
        closeLightSwith();
        restoreVolume();
        exitLivePlay();
        // 返回传值
        if (null != mDeviceInfo && mDeviceInfo.isLocalMode()) {
            MainPageHelper.getDeviceListData().clear();
        }

        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }




    @Override
    public void screenChange(boolean isVertical, int orientation) {
        LogUtils.i(TAG, "横竖屏变化：" + isVertical);
        if (isVertical) {
            exitFullScreen();
        } else {
            fullScreen(orientation);
        }
    }


    /**
     * Both playback players get the same offset so the ball and gun views stay in step.
     */
    public void seekTo(long timeOffset) {
        mVodBallPlayer.seekTo(timeOffset);
        mVodGun1Player.seekTo(timeOffset);
    }

    /**
     * The popup matches the orientation. Each popup is built once, on first use, with the
     * multiples list read at that time, and is reused after that. The landscape popup is anchored
     * to the window's decor view.
     */
    public void selectMultiply() {
        List multiples = DeviceConfig.getSupportFastPlaybackMultipleList(mDeviceInfo);

        if (!binding.getFullScreen()) {
            if (selectMultiplyPopup == null) {
                selectMultiplyPopup = new SelectMultiplyPopup(AliGunBallSdCameraPlayerNewActivity.this, multiples);
                selectMultiplyPopup.setOnItemClickListener((view, pos, speed) ->
                        _lambda$selectMultiply$27(view, pos, speed));
            }
            selectMultiplyPopup.showAndSelect(curMultiply);
        }else{
            if (selectMultiplyLandPopup == null) {
                selectMultiplyLandPopup = new SelectMultiplyLandPopup(AliGunBallSdCameraPlayerNewActivity.this, multiples);
                selectMultiplyLandPopup.setOnItemClickListener((view, pos, speed) ->
                        _lambda$selectMultiply$28(view, pos, speed));
            }
            selectMultiplyLandPopup.showAndSelect(curMultiply, AliGunBallSdCameraPlayerNewActivity.this.getWindow().getDecorView());
        }
    }

    public void sendLiveViewBroadcast() {
        Intent intent = new Intent("IpcLiveViewReceiver");
        mActivity.sendBroadcast(intent);
    }

    /**
     * Runs on a Timer thread: first run after 1 s, then every 1 s. It stops work once the activity
     * is destroyed. While gun2time is positive, gun2TimeRunnable is posted to the handler with a
     * 500 ms delay; otherwise gun2time is reset to 0, which also clears negative values.
     */
    public void setGun2Time() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                if (mActivity.isDestroyed()) {
                    return;
                }
                if (gun2time > 0) {
                    mLocalHandler.postDelayed(gun2TimeRunnable, 500);
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {

                        }
                    });
                    gun2time = 0;
                }
            }
        }, 1000, 1000);
    }


    /**
     * Only the ball live player takes audio focus and is muted or unmuted; the gun player is left
     * as it is.
     */
    public void setPlayMute(boolean mute) {

        mLiveBallPlayer.audioFocus();
        mLiveBallPlayer.mute(mute);
    }

    /**
     * The speed is applied to both playback players to keep them in step.
     */
    public void setPlaybackSpeed(float speed) {
        mVodBallPlayer.setPlaybackSpeed(speed);
        mVodGun1Player.setPlaybackSpeed(speed);
    }

    public void setVodMute(boolean mute) {
        mVodBallPlayer.audioFocus();
        mVodBallPlayer.mute(mute);
    }

    /**
     * Live controls are turned off only when neither soft monitor is prepared.
     */
    public void setupIdleUI() {
        if (mPlayerLoadingView != null) {
            mPlayerLoadingView.setVisibility(View.GONE);
            if (!isNoCard()) {
                binding.timeRuleViewPort.setScaling(false);
            }
        }
        if (!softMonitorPrepare && !softMonitorPrepare2) {
            binding.setLiveEnable(false);
        }
    }

    /**
     * Ruler scaling is switched on only while neither soft monitor is prepared; the play button is
     * hidden in every case.
     */
    public void setupLoadingWidget() {
        if (mPlayerLoadingView != null) {
            removeLoading(0);
            mPlayerLoadingView.setVisibility(View.VISIBLE);
            if (!softMonitorPrepare && !softMonitorPrepare2) {
                binding.timeRuleViewPort.setScaling(true);
            }
            mPlayerLoadingView.bringToFront();
        }
        binding.playBtnLayout.setVisibility(View.GONE);
    }

    public void setupPlayingUI() {
        if (mPlayerLoadingView != null) {
            mPlayerLoadingView.setVisibility(View.GONE);
            if (!isNoCard()) {
                binding.timeRuleViewPort.setScaling(false);
            }
        }
        mStatusManager.setupLivingStatus(true);
        binding.setLiveEnable(true);
        binding.playBtnLayout.setVisibility(View.GONE);
    }


    public void showLandPortUI(boolean isVertical) {

        Log.e(TAG, "切换横竖屏UI:" + isVertical);
        binding.titleInclude.setVisibility(isVertical ? View.VISIBLE : View.GONE);
        binding.constraintTitleLan.setVisibility(isVertical ? View.GONE : View.VISIBLE);
        binding.linVideoController.setVisibility(isVertical ? View.GONE : View.VISIBLE);
        Log.e(TAG, "mAdapter.mCurrentPlayType:" + mCurrentPlayType);
        binding.configLiveGun2.setVisibility(View.VISIBLE);
        if (mCurrentPlayType == PLAY_TYPE_LIVE) {
            binding.configLiveGun2.setVisibility(View.VISIBLE);
            binding.configLiveGun2.bringToFront();
        } else if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {
            if (needShowMultiply) {
                binding.txPlaybackMultiple.bringToFront();
            }
        }
        if (!isVertical) {
            binding.setFullScreen(true);
            //enlarge横屏隐藏球机PTZ
            binding.rlBallPtzControl.setVisibility(View.GONE);
            binding.imgFenestruleHide1.setVisibility(View.VISIBLE);
            Log.e(TAG, "手机品牌:" + EventReportUtils.getBrand() + "  手机型号：" + EventReportUtils.getModel());
            // On screens where isQuScreen returns true, the controller is lifted 70 px from the
            // bottom.
            if (StatusBarUtil.isQuScreen(this)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.linVideoController.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 70);
            }

            binding.setBallFullScreen(true);
            binding.setSmallWindowsbtn(true);

            // Alignment rules are removed so that only the margins place the small window. Width
            // comes from mHeight and height from mWidth. For example, mWidth 1080 and mHeight 2340
            // give a 780 x 360 window with a left margin of 1560 and a bottom margin of 270.
            RelativeLayout.LayoutParams re4 = (RelativeLayout.LayoutParams) binding.rlLiveGun2.getLayoutParams();
            re4.width = ComponentManager.mHeight / 3;
            re4.height = ComponentManager.mWidth / 3;
            re4.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            re4.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            re4.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            re4.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Model PFTM20 gets an extra 10 px top margin; every other model gets 0.
            if (EventReportUtils.getModel().equals("PFTM20")) {
                re4.setMargins(ComponentManager.mHeight / 3 * 2, 10, 0, ComponentManager.mWidth / 4);
            } else {
                re4.setMargins(ComponentManager.mHeight / 3 * 2, 0, 0, ComponentManager.mWidth / 4);
            }
            initZoomableTextHeight(false);

            // Popups built for portrait are dismissed on entering landscape. The portrait branch
            // below dismisses the landscape multiplier popup.
            if (selectMultiplyPopup != null) {
                selectMultiplyPopup.dismiss();
            }
            if (selectEventTypeListPopup != null) {
                selectEventTypeListPopup.dismiss();
            }
            if (datePickerBottomPopup != null) {
                datePickerBottomPopup.dismiss();
            }
            binding.linNoCard.bringToFront();
        } else {
            initZoomableTextHeight(true);
            binding.imgFenestruleHide1.setVisibility(View.INVISIBLE);
            binding.cardPlayerTextureView.setVisibility(View.VISIBLE);
            binding.cardGun1PlayerTextureView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams re5 = (RelativeLayout.LayoutParams) binding.rlLiveGun2.getLayoutParams();
            re5.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            re5.height = playerHeight;
            re5.setMargins(0, 0, 0, 0);
            if (selectMultiplyLandPopup != null) {
                selectMultiplyLandPopup.dismiss();
            }
            binding.tvNoVideoTime.bringToFront();
            controllerBringFront();
        }

        Log.e(TAG, "mAdapter.mCurrentPlayType:" + mCurrentPlayType);
        // Posted to the texture view so the work runs after the new layout pass.
        if (mCurrentPlayType == PLAY_TYPE_LIVE) {
            binding.aliLiveGun1Textureview.post(() ->
                    _lambda$showLandPortUI$25());
        } else {
            binding.cardGun1PlayerTextureView.post(() ->
                    _lambda$showLandPortUI$26());
        }
    }

    /**
     * Loads the ball and gun snapshots separately. A null bitmap falls back to the default
     * drawable. Both image views are shown right away, whether or not the callbacks have run yet.
     */
    public void showPlayerDefaultBg() {
        LogUtils.i(TAG, "hwq showPlayerDefaultBg");
        final String id = mDeviceInfo.getUId();
        MyBitmapUtil.getItemBg(PathConfig.getMainSnapshotParentPath(id), ComponentManager.mWidth, ComponentManager.mHeight, new MyBitmapUtil.HeadPathListener() {
            @Override
            public void getHeadPath(String headPath) {
            }

            @Override
            public void getHeadBitmap(Bitmap bitmap) {
                mPlayerBgBitmap = bitmap;
                if (binding.imgBallBg != null) {
                    if (mPlayerBgBitmap != null) {
                        binding.imgBallBg.setBackground(new BitmapDrawable(mPlayerBgBitmap));
                    } else {
                        binding.imgBallBg.setBackgroundResource(R.drawable.menu_item_large_bg_l2);
                    }
                }


            }
        });

        MyBitmapUtil.getItemBg(PathConfig.getGunMainSnapshotParentPath(id), ComponentManager.mWidth, ComponentManager.mHeight, new MyBitmapUtil.HeadPathListener() {
            @Override
            public void getHeadPath(String headPath) {
            }
            @Override
            public void getHeadBitmap(Bitmap bitmap) {
                mGunPlayerBgBitmap = bitmap;
                if (binding.imgGunBg != null) {
                    if (mGunPlayerBgBitmap != null) {
                        binding.imgGunBg.setBackground(new BitmapDrawable(mGunPlayerBgBitmap));
                    } else {
                        binding.imgGunBg.setBackgroundResource(R.drawable.menu_item_large_bg_l2);
                    }
                }
            }
        });

        binding.imgBallBg.setVisibility(View.VISIBLE);
        binding.imgGunBg.setVisibility(View.VISIBLE);

    }

}
