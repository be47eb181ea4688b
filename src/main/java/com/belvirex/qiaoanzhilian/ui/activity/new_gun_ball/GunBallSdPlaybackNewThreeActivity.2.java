package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.belvirex.androidmysdk.live.bean.PlaybackBean;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.lib_common_ui.UnattendedDialog;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.p2p.view.listener.MoniterScaleChangeListener;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean;
import com.belvirex.qiaoanzhilian.ali.original.GetEventType;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdPlaybackNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.event_list_mode.EventListMode;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DetectEventHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.play.TimeRuleUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.event_list.EventListRecycleAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

@Deprecated
public class GunBallSdPlaybackNewThreeActivity extends PlayerBaseNewActivity implements QueryFlowPkgView, QueryAliCardInfoView, RefreshUtil.RefreshListener {

    private ActivityGunBallSdPlaybackNewThreeBinding binding;
    private final String TAG = "GunBackNewThreeActivity";
    private final int capturePermissionInt = 100;

    private final int videoPermissionInt = 101;

    private EventListRecycleAdapter sitesAdapter;

    private QueryFlowPkgPresenter queryFlowPkgPresenter;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;

    //当前选中的事件类型
    private int mEnentType = GetEventType.allEventsCode;
    private String liveScene = "playback_default";
    //关闭时间
    private long mClsTime = 0L;
    //局域网连接标志
    private boolean isLocalMonitor = false;
    private int mTmpDefinition = 1;
    //播放器高度
    private int playerHeight = 220;
    public EventListMode eventListMode;
    private TimeRuleUtil timeRuleUtil;
    private boolean mIsInit = true;

    private boolean mShouldShowDataDialogIfNeed = true;

    //封装的Queue缓存类
    private PopWinQueue queue = new PopWinQueue(this);
    private int l2DeviceOnline = 2;
    //录像时间显示定时器
    private ThreadTimer mThreadShowRecordTime;
    //铃声类型队列
    private ArrayList<RingTypeBean> ringTypeList = new ArrayList<>();
    private long mDuration;

    //当前播放录像的倍率
    private int curMultiply = 1;

    //录像屏幕的类型
    private int screenType = -1;
    private Handler mP2PHandler;
    // 录像的时间滑动轴上的开始时间
    private long startEventLiseTime;

    // 录像的时间滑动轴上的结束时间
    private long endEventLiseTime;

    // 录像的播放状态
    private int mPlaybackState = 0;

    private PlayerStatus.VideoType mVideoType = PlayerStatus.VideoType.LIVING;

    private boolean isPlayBackFast = false;

    // 从接口获取到的回放信息
    public List<PlaybackBean> mPlaybackBeanList = Collections.synchronizedList(new ArrayList<>());

    private boolean mHaveSDCard = true;
    private boolean mSDCardNormal = true;

    //枪机当前播放时间
    private long mGun2time = 0;

    //连接是否超时
    private boolean isTomeout = false;

    private int presetHeight = 1000;

    private int usableScreenHeight = 0;
    private final CameraConnectLogHelper mCameraConnectLogHelper = new CameraConnectLogHelper();
    //时间轴标记事件集合
    public HashSet<String> markerList = new HashSet<>();
    public HashMap<String, String> cacheMarkerList = new HashMap<>();

    private final DetectEventHelper mDetectEventHelper = new DetectEventHelper();
    private boolean lowerPowerDialog = false;

    private Boolean mMemorySeek = false;

    // 是否需要加载卡的信息
    private boolean mLoadCardData = true;

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            final UnattendedDialog unattendedDialog = new UnattendedDialog(GunBallSdPlaybackNewThreeActivity.this, getString(R.string.whether_to_continue_or_not_content2), getString(R.string.back_live_page));
            unattendedDialog.setButtonOkListener(new UnattendedDialog.ButtonOkListener() {
                @Override
                public void onClick() {
                    playerOrPauseClick(null);
                    if (mLocalHandler != null && runnable != null) {
                        // After the user continues, the same prompt is re-armed for the device's
                        // SD interruption duration, so it keeps coming back for as long as
                        // playback runs.
                        mLocalHandler.postDelayed(runnable, mDeviceInfo.getSDLiveInterruptionDuration());
                    }
                }
            });
            unattendedDialog.showUnattendedDialog(GunBallSdPlaybackNewThreeActivity.this);
        }
    };

    /**
     * Pattern ".0" keeps one decimal, e.g. 2.0f gives "2.0", which the zoom listeners compare
     * against "1.0".
     */
    public DecimalFormat decimalFormat = new DecimalFormat(".0");

    public MoniterScaleChangeListener moniterScaleChangeListener = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float newScale) {
            binding.tvRate1.setVisibility(View.VISIBLE);
            String scal = decimalFormat.format(newScale);
            binding.tvRate1.setText("X" + scal);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(123);
                // Any pending hide for this label is dropped first, so at most one is queued. The
                // label hides 4 s later only when zoom is back at "1.0"; at any other zoom it
                // stays visible.
                if (scal.equals("1.0"))
                    mLocalHandler.sendEmptyMessageDelayed(123, 4000);
            }
        }
    };

    public MoniterScaleChangeListener moniterScaleChangeListener2 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float newScale) {
            binding.tvRate2.setVisibility(View.VISIBLE);
            String scal = decimalFormat.format(newScale);
            binding.tvRate2.setText("X" + scal);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(124);
                if (scal.equals("1.0"))
                    mLocalHandler.sendEmptyMessageDelayed(124, 4000);
            }
        }
    };

    public MoniterScaleChangeListener moniterScaleChangeListener3 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float newScale) {
            binding.tvRate3.setVisibility(View.VISIBLE);
            String scal = decimalFormat.format(newScale);
            binding.tvRate3.setText("X" + scal);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(125);
                if (scal.equals("1.0"))
                    mLocalHandler.sendEmptyMessageDelayed(125, 4000);
            }
        }
    };

    public Random random = new Random();
    public int progress = 1;

    public Runnable wakeRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick adds a random 0 to 5 every 500 ms, so the bar creeps forward without real
            // progress data. It is capped at 99 and the runnable stops re-posting there, so it
            // never shows 100 by itself.
            int step = random.nextInt(6);
            progress += step;
            LogUtils.i(TAG, "progress = " + progress);
            if (progress < 99) {
                binding.wakeProgressBar.setProgress(progress);
                mP2PHandler.postDelayed(wakeRunnable, 500);
            } else {
                binding.wakeProgressBar.setProgress(99);
            }
        }
    };

    public Runnable gunTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // The play button appears only if the gun thumbnail is still showing when the timeout
            // fires, meaning no video has replaced it.
            if (binding.ivPlayerThumb2.getVisibility() == View.VISIBLE)
                binding.playBtnLayoutGun.setVisibility(View.VISIBLE);
        }
    };

    private boolean clickCancelFullScreen = false;

    public int times = 0;

    public Runnable queryFlowPkgRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDeviceInfo == null) {
                return;
            }
            if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())
                        && "2".equals(mDeviceInfo.getNetworkType()) && !"0".equals(mDeviceInfo.getLeftUsage())) {
                    times++;
                    queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID(), times);
                }
                // Re-runs every 10 minutes (600000 ms) even when the query conditions fail, so a
                // later change in device info is picked up. Each query sends an increasing count
                // in times.
                mP2PHandler.postDelayed(this, 10 * 60 * 1000);
            } else {
                // Carriers other than CT outside the CU path are never re-posted, so polling stops
                // after the first run.
                if ("CT".equals(mDeviceInfo.getNetworkCarrier())) {
                    if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())
                            && "2".equals(mDeviceInfo.getNetworkType()) && !"0.0".equals(mDeviceInfo.getLeftUsage())) {
                        queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                    }
                    mP2PHandler.postDelayed(this, 10 * 60 * 1000);
                }
            }
        }
    };

    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.e(TAG, "timeoutRunnable  直播超时，停止播放，断开连接");
            setConnectFail();
        }
    };

    public WeakReferenceHandler mLocalHandler = new WeakReferenceHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // Updates the recording-duration label with the text prepared by the timer thread.
            case 518:
                Bundle recordTimeData = msg.getData();
                recordTimeData.getLong("recordTime");
                String showStr = recordTimeData.getString("showStr");
                binding.tvRecordTime.setText(showStr);
                break;
            case 512:
                // Stop the previous timer first, so that only one ThreadTimer posts record-time
                // updates (518) to this handler.
                if (mThreadShowRecordTime != null) {
                    mThreadShowRecordTime.stopThread();
                }


                mThreadShowRecordTime = new ThreadTimer(mLocalHandler);
                mThreadShowRecordTime.start();
                // 开始录像后，若未开启声音且不是快放，则打开声音
                if (!binding.getIsOpenSound() && !isPlayBackFast) {
                    changeSoundVolume(false);
                }
                binding.setRecording(true);
                break;
            case 517:
                handleGetPlaybackListMsg();
                break;
            case 123:
                binding.tvRate1.setText("");
                binding.tvRate1.setVisibility(View.GONE);
                break;
            case 124:
                binding.tvRate2.setText("");
                binding.tvRate2.setVisibility(View.GONE);
                break;
            case 125:
                binding.tvRate3.setText("");
                binding.tvRate3.setVisibility(View.GONE);
                break;
            default:
                break;
            }
        }
    };

    public NewTimeRuleView.OnTimeChangedListener timeChangedListener = new NewTimeRuleView.OnTimeChangedListener() {

        @Override
        public void beforeDayClick() {

        }

        @Override
        public void afterDayClick() {

        }

        @Override
        public void onTimeChangeEnd(long currentTime) {
            // Seeks are ignored unless live is enabled or the no-video-time state is set.
            if (!binding.getLiveEnable() && !binding.getNoVideoTime()) {
                return;
            }
            // Moving the time rule by hand clears the highlighted event in the list.
            if (mEventCheckPos != -1 && isEventListMode) {
                sitesAdapter.updateCheckUI(mEventCheckPos, false, false);
            }
            seekTime(currentTime);
            // Only the first seek records the time; later seeks keep the earlier value.
            if (mClsTime == 0L) {
                mClsTime = System.currentTimeMillis();
            }

        }

        @Override
        public void onTimeChanged(long currentTime) {
            // Pauses the time rule's own advancing while the user drags, so the scan labels follow
            // the finger.
            timeRuleUtil.pauseOrStart(true);
            binding.tvScanTime.setText(TimeUtil.formatTimeHHmmss(currentTime));
            binding.tvScanTimeLand.setText(TimeUtil.formatTimeHHmmss(currentTime));

        }
    };

    private boolean mUpdateTimeRuleView = false;

    private long mTimeCurrent = 0L;

    private boolean isEventListMode = false;

    private int mEventCheckPos = -1;
    public Runnable getEventListDatdRunnable = new Runnable() {
        @Override
        public void run() {
            // Rebuilds the event list from the helper's full list, then restores the check state
            // of the selected item.
            eventListMode.clearData();
            eventListMode.setEventListData(mDetectEventHelper.mAllEventList);
            binding.setHasData(true);

            if (mEventCheckPos != -1 && binding.getIsEventListMode()) {
                LogUtils.i(TAG, "mDuration = " + mDuration);
                LogUtils.i(TAG, "getProgress = " + binding.sbTime.getProgress());
                // The last argument is true only when the seek bar sits exactly at mDuration, i.e.
                // playback has reached the end of the event.
                sitesAdapter.updateCheckUI(mEventCheckPos, true, binding.sbTime.getProgress() == mDuration);
            }

        }
    };
    // 记录事件列表播放时间
    private int timeCount = 0;

    private boolean isSetgun2time = false;
    public Runnable endEventListPlay = new Runnable() {
        @Override
        public void run() {
            boolean isSessionConnect = mCamera.TK_isSessionConnected();
            boolean isChannelCon = mCamera.TK_isChannelConnected(0);
            boolean isChannelCon2 = mCamera.TK_isChannelConnected(1);
            // The poll only re-posts itself while the session and both channels 0 and 1 are
            // connected; after a disconnect it logs once and stops for good.
            if (isSessionConnect && isChannelCon && isChannelCon2) {
                if (binding.getIsEventListMode()) {
                    // One-shot flag: the first tick after it is set restarts the current time from
                    // the event start.
                    if (isSetgun2time) {
                        mGun2time = startEventLiseTime;
                        isSetgun2time = false;
                    }
                    LogUtils.i(TAG, "gun2time:" + mGun2time + "   startEventLiseTime:" + startEventLiseTime + "  endEventLiseTime：" + endEventLiseTime);
                    // Polling also ends once the current time reaches the event's end time, and
                    // whenever event list mode is off.
                    if (mGun2time < endEventLiseTime) {
                        if (mGun2time > 0) {
                            // The seek bar counts from the event start, so progress is the elapsed
                            // offset, e.g. start 1000 and current 1030 give 30. Both values are
                            // narrowed to int before subtracting.
                            timeCount = ((int) mGun2time) - ((int) startEventLiseTime);
                            long gun2time = mGun2time - mSearchDataZeroTime;
                            // The offset from mSearchDataZeroTime is treated as seconds into the
                            // searched day, so only values inside 0 to 86400 (one day) are shown;
                            // anything outside leaves the label and seek bar unchanged.
                            if (gun2time > 0 && gun2time < 86400L) {
                                binding.tvBeginTime.setText(TimeUtil.formatTimeHHmmss(gun2time));
                                binding.sbTime.setProgress(timeCount);
                            }
                        }
                        if (mP2PHandler != null) {
                            mP2PHandler.postDelayed(endEventListPlay,1000);
                        }
                    }
                }
            } else {
                LogUtils.i(TAG, "aa--isSessionCon = " + isSessionConnect + ",isChannelCon = " + isChannelCon + " ,isChannelCon2 = " + isChannelCon2);
            }
        }
    };

    public boolean isOnClickShutdown = false;

}
