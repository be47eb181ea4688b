package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.bean.base.AlarmRecordTimeBean;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.p2p.view.SoftMonitor;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PopupWindowAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableFrameLayout;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PrivacyHideView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;
import com.zyyoona7.popup.EasyPopup;
import java.util.ArrayList;
import java.util.List;

public class GunBallSdPlaybackPlayerActivity extends PlayerBaseActivity
         implements View.OnClickListener, QueryFlowPkgView, QueryAliCardInfoView {

    private String TAG = "GunBallSdPlaybackPlayerActivity";
    @BindView(R.id.timeRuleViewLand)
    TimeRuleView timeRuleViewLand;
    @BindView(R.id.iv_playback_land)
    ImageView iv_playback_land;
    @BindView(R.id.record_vertical_iv_new)
    TextView record_vertical_iv_new;
    @BindView(R.id.iv_camera_player_calendar)
    ImageView iv_camera_player_calendar;
    @BindView(R.id.tx_playback_multiple)
    TextView tx_playback_multiple;
    @BindView(R.id.fullscreen_iv)
    ImageView fullscreen_iv;
    @BindView(R.id.iv_playback)
    ImageView iv_playback;
    @BindView(R.id.rl_playback)
    FrameLayout rl_playback;
    @BindView(R.id.line_soft_monitor2)
    ConfigurableFrameLayout line_soft_monitor2;
    @BindView(R.id.soft_monitor2)
    SoftMonitor mSoftMonitor2;
    @BindView(R.id.selected_date_tv)
    TextView mSelectedDateTextView;
    @BindView(R.id.img_fenestrule)
    ImageView img_fenestrule;
    @BindView(R.id.img_fenestrule_hide1)
    ImageView img_fenestrule_hide1;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.rl_monitor2)
    RelativeLayout rl_monitor2;
    private String gunBallRecordPath;
    private int cloudScreenWidth, cloudScreenHeight, initCloudVideoHeight;
    private FrameLayout cloudSurfaceView;
    @BindView(R.id.fl_privacy_mode)
    FrameLayout fl_privacy_mode;

    @BindView(R.id.setting_iv)
    protected ImageView mSettingBtn;

    @BindView(R.id.fl_play_land_control)
    RelativeLayout mPlayerLandController;

    protected Bitmap mPlayerBgBitmap;

    @BindView(R.id.bt_play_portrait_definition)
    Button mButtonDefinition;

    @BindView(R.id.fl_play_portrait_definition)
    FrameLayout mFrameLayoutDefinition;

    @BindView(R.id.fl_play_land_stream)
    FrameLayout mFrameLayoutStream;

    @BindView(R.id.share_iv)
    protected ImageView mShareBtn;

    @BindView(R.id.tx_set)
    protected TextView tx_set;

    @BindView(R.id.tx_share)
    protected TextView tx_share;


    @BindView(R.id.iv_privacy_mode)
    ImageView iv_privacy_mode;


    @BindView(R.id.iv_landscape_cancel)
    ImageView iv_landscape_cancel;
    @BindView(R.id.title_portrait_rl)
    ConstraintLayout title_portrait_rl;
    @BindView(R.id.rl_playback_fast)
    FrameLayout rl_playback_fast;
    @BindView(R.id.iv_screenshot)
    ImageView iv_screenshot;
    @BindView(R.id.iv_playback_fast)
    ImageView iv_playback_fast;
    @BindView(R.id.timeRuleViewPort)
    TimeRuleView timeRuleViewPort;

    @BindView(R.id.tv_scan_time)
    TextView tv_scan_time;

    @BindView(R.id.rl_playback_fast_land)
    FrameLayout rl_playback_fast_land;

    @BindView(R.id.iv_playback_fast_land)
    ImageView iv_playback_fast_land;
    @BindView(R.id.iv_landscape_shotscreen)
    ImageView iv_landscape_shotscreen;
    @BindView(R.id.iv_camera_player_calendar_left)
    RelativeLayout iv_camera_player_calendar_left;
    @BindView(R.id.iv_camera_player_calendar_right)
    RelativeLayout iv_camera_player_calendar_right;

    @BindView(R.id.rl_sd_card_record)
    RelativeLayout rl_sd_card_record;
    @BindView(R.id.li_sd_card_is_not_detected_or_abnormal)
    LinearLayout li_sd_card_is_not_detected_or_abnormal;


    @BindView(R.id.tv_no_video_time)
    TextView tv_no_video_time;
    @BindView(R.id.img_ball_bg)
    ImageView img_ball_bg;
    @BindView(R.id.img_gun_bg)
    ImageView img_gun_bg;

    @BindView(R.id.tv_playback_type)
    TextView tv_playback_type;

    @BindView(R.id.rl_playback_type)
    LinearLayout rl_playback_type;


    @BindView(R.id.title_landscape_rl)
    RelativeLayout title_landscape_rl;


    AudioManager audioManager;
    @BindView(R.id.tx_packageName)
    TextView tx_packageName;
    @BindView(R.id.view_line_hor)
    View view_line_hor;
    @BindView(R.id.tv_sd_status)
    TextView tv_sd_status;

    @BindView(R.id.bt_play_land_stream)
    TextView bt_play_land_stream;
    @OnClick({R.id.setting_iv,R.id.tx_set})
    void toSetting(){
        // isFastClick2 drops rapid repeat taps so settings opens only once. isLocalMonitor is
        // passed on to choose the settings mode.
        if (!CommonUtil.isFastClick2())
             toSettingActivity(isLocalMonitor);
    }


    /**
     * 音量
     */
    int currentVolume;

    String deviceModel;
    private Dialog dialog;
    private String mDate;
    private OutOfTrafficView outOfTrafficView;
    private PrivacyHideView privacyHideView;
    private TextView tv_recording_settings;
    private NetworkInfo wifiNetworkInfo;
    List<TimeRuleView.TimePart> timePartLists;

    private String tmpOldPassword = "";
    private NetworkBroadcastReceiver mNetworkChangeReceiver = null; //网络变化广播接收器

    /**
     * Day offsets passed to addDateAndSearch by the ruler's previous and next day buttons.
     */
    private final int REDUCE_ONE_DAY = -1;
    private final int ADD_ONE_DAY = 1;
    private boolean mIsSDCardReady = false;
    private boolean mIsSDCardNotDetected = false;
    protected ThreadTimer mThreadShowRecordTime;
    protected String mCloudUrl;
    protected boolean mShowCloudPlayMonitor = false;
    private QueryFlowPkgPresenter queryFlowPkgPresenter;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;
    public boolean isLocalMonitor = false;
    private boolean isOnTouchCall = false;
    private boolean isPrivavyHide = false;
    /**
     * 枪球是否正在视频播放中
     */
    boolean isGunLivePlay = true;
    private boolean isFirstLoadActivity = true;
    private boolean softMonitorPrepare = false;
    private boolean softMonitorPrepare2 = false;
    private boolean isFenestruleStatus = true;
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Fired when the live view times out: the loading widget is restored first, then
            // playback is stopped and the connection closed.
            LogUtil.i(TAG, "hwq, 直播超时，停止播放，断开连接");
            setupLoadingWidget();
            stopPlayAndDisconnect();
        }
    };

    PopupWindowAdapter adapter;
    EasyPopup popWindow;

    int pwHeigh, pwWith;
    PopupWindow popupWindow;

    private LinearLayout lin_down;
    private RelativeLayout rl_all_videos;
    private View view, view_all_select;
    private RecyclerView recycleview;
    private boolean isViewAllSelect = true;

    GunBallPlayBackTypeListAdapter gunBallPlayBackTypeListAdapter;
    private List<String> algorithmList = new ArrayList<>();
    private List<String> countList = new ArrayList<>();
    private List<String> itemSelectList = new ArrayList<>();
    private String recordPath;
    private long recordingTime = 30000000;

    protected WeakReferenceHandler mLocalHandler = new WeakReferenceHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 512:
                    // Each 512 message creates and starts a new timer that reports back through
                    // this handler. Sound is turned on if it was off.
                    mThreadShowRecordTime = new ThreadTimer(mLocalHandler);
                    mThreadShowRecordTime.start();
                    if (!mVolumeOn) {
                        changeSoundVolume(true);
                    }

                    break;
                case 513:
                    // Hides both the control bar and the definition popup together.
                    hideVideoControlBar();
                    hideDefinitionPopWindow();
                    break;
                case 514:
                    // Any other queued 514 messages are dropped, so a burst of requests results in
                    // a single event-list query for the current searchDate.
                    mLocalHandler.removeMessages(514);
                    // The query starts from midnight of searchDate, computed with the device time
                    // zone and daylight-saving flag rather than the phone's.
                    long dateTime = CommonUtil.getZeroTimestamp(searchDate, gmtTimeZone, isDayLightTime);
                    getVideoEventList(dateTime, 0, mSelectedChannel, searchDate, isLocalMonitor);
                    break;
                case 517:
                    handleGetPlaybackListMsg();
                    break;

                case 518:
                    Bundle data = msg.getData();
                    long recordTime = data.getLong("recordTime");
                    String showStr = data.getString("showStr");
                    record_vertical_iv_new.setText(showStr);
                    // The text always updates, but the record button is re-enabled only once
                    // recordTime reaches 1500. Message 519 re-enables it unconditionally.
                    if (recordTime >= 1500) {
                        recordBtnClickable(true);
                    }
                    break;

                case 519:
                    recordBtnClickable(true);
                    break;

            }
        }
    };

    private boolean mSpeakingInited = false;

    private Runnable mAudioStartOvertime = new Runnable() {
        @Override
        public void run() {
            // If audio does not start in time, listening is stopped on the selected channel and
            // the normal playing UI is put back.
            stopListening(mSelectedChannel);

            setupPlayingUI();
        }
    };


    private boolean isWifiConnect = false;
    private boolean isNetWorkConnect = false;
    private boolean isMobileConnect = false;

    Runnable batteryRunnable=new Runnable() {
        @Override
        public void run() {
            // 每2分钟重复一次
             mP2PHandler.postDelayed(this,1000*60*2);
        }
    };
    int times = 0;

    Runnable queryFlowPkgRunnable = new Runnable() {
        @Override
        public void run() {
                if (mDeviceInfo != null) {
                    if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                        // A query is sent only when UId and ICCID are non-empty and the network
                        // type is exactly "2".
                        if (!TextUtils.isEmpty(mDeviceInfo.getUId())
                                && !TextUtils.isEmpty(mDeviceInfo.getICCID())
                                && "2".equals (mDeviceInfo.getNetworkType())) {
                            // This is a plain string comparison, so only the exact text "0" skips
                            // the query. The other branch checks "0.0" instead.
                            if(!"0".equals(mDeviceInfo.getLeftUsage())){
                                // times counts only the queries actually sent and is passed to the
                                // presenter with each one.
                                times += 1;
                                queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID(), times);
                            }
                        }
                        // The next check is scheduled 10 minutes later (1000*60*10 = 600000 ms) in
                        // both carrier branches. If mDeviceInfo is null or neither branch matches,
                        // the chain is not rescheduled and stops.
                        mP2PHandler.postDelayed(this, 1000*60*10);
                    }else if ("CT".equals(mDeviceInfo.getNetworkCarrier())){
                        if(!TextUtils.isEmpty(mDeviceInfo.getUId())
                                && !TextUtils.isEmpty(mDeviceInfo.getICCID())
                                && "2".equals(mDeviceInfo.getNetworkType())) {
                            if(!"0.0".equals(mDeviceInfo.getLeftUsage())){
                                queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                            }
                        }
                        mP2PHandler.postDelayed(this, 1000*60*10);
                    }


             }
        }
    };



    public List<AlarmRecordTimeBean> mDetectEventsList = new ArrayList<>();

    private boolean isTimeChangedListener = false;

    /**
     *  时间滑动监听
     */
    TimeRuleView.OnTimeChangedListener timeChangedListener = new TimeRuleView.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(long timeMillis) {
            // 滑动显示时间
            tv_scan_time.setVisibility(View.VISIBLE);
            // Every drag tick shows the scrubbed time and clears isTimeChangedListener.
            tv_scan_time.setText(TimeUtil.formatTimeHHmmss(timeMillis));
            isTimeChangedListener =false;
        }

        @Override
        public void onTimeChangeEnd(long timeMillis) {
            // Only the first non-empty list is consulted: continuous recordings, then detection
            // events, then alarm records. If all three are null or empty, releasing the ruler does
            // nothing.
            if (mPlaybackBeanList != null && mPlaybackBeanList.size() > 0) {
                //录像
                Log.e(TAG, "onTimeChangeEnd--endTime:" + mPlaybackBeanList.get(mPlaybackBeanList.size() - 1).endTime);
                // Only the end of the last entry is compared. Any earlier time, including gaps
                // between entries or a time before the first one, is passed to enterPlayback.
                if (timeMillis >= mPlaybackBeanList.get(mPlaybackBeanList.size() - 1).endTime) {
                    //无录像
                    Log.i("ddd", "回放->无录像");
                    // Playback stops and isNoTimeVideo is set only when the label is still GONE,
                    // so dragging past the end again while it shows does not stop twice.
                    if (tv_no_video_time.getVisibility()==View.GONE){
                        isNoTimeVideo = true;
                        stopPlay();
                    }
                    // Only the continuous-recording branch hides the playback controls; the event
                    // branches just show the no-video label.
                    newPlayBackUIHide();
                    tv_no_video_time.setVisibility(View.VISIBLE);
                } else {
                    //有录像
                    Log.i("ddd", "回放->有录像");
                    // The fast-playback controls are shown before playback is entered at the
                    // chosen time.
                    playBackFastUIShow();
                    hidePrivacyHidUI();
                    enterPlayback(timeMillis);
                }
            } else if (mDetectEventsList != null && mDetectEventsList.size() > 0) {
                Log.e(TAG, "mDetectEventsList--endTime:" + mDetectEventsList.get(mDetectEventsList.size() - 1).endTime);
                if (timeMillis >= mDetectEventsList.get(mDetectEventsList.size() - 1).endTime) {
                    //无录像
                    Log.e("ddd", "声音侦测事件录像->无录像：" + tv_no_video_time.getVisibility());

                    if (tv_no_video_time.getVisibility()==View.GONE){
                        isNoTimeVideo = true;
                        stopPlay();
                    }
                    tv_no_video_time.setVisibility(View.VISIBLE);

                } else {
                    //有录像
                    Log.e("ddd", "声音侦测事件录像->有录像");
                    hidePrivacyHidUI();
                    enterPlayback(timeMillis);
                }
            } else if (mAlarmRecordBeanList != null && mAlarmRecordBeanList.size() > 0) {
                //移动侦测和AI侦测事件，红色
                Log.e(TAG, "mAlarmRecordBeanList--endTime:" + mAlarmRecordBeanList.get(mAlarmRecordBeanList.size() - 1).endTime);
                if (timeMillis >= mAlarmRecordBeanList.get(mAlarmRecordBeanList.size() - 1).endTime) {
                    //没有录像
                    Log.e(TAG, "移动侦测事件录像-红色->无录像" + tv_no_video_time.getVisibility());

                    if (tv_no_video_time.getVisibility()==View.GONE){
                        isNoTimeVideo = true;
                        stopPlay();
                    }

                    tv_no_video_time.setVisibility(View.VISIBLE);

                } else {
                    //有录像
                    Log.e(TAG, "移动侦测事件录像-红色->有录像");
                    hidePrivacyHidUI();
                    enterPlayback(timeMillis);
                }
            }
        }

        @Override
        public void beforeDayClick() {
            // The ruler's previous-day button moves the search date back one day and searches
            // again.
            addDateAndSearch(REDUCE_ONE_DAY);
        }

        @Override
        public void afterDayClick() {
            // The ruler's next-day button moves the search date forward one day and searches
            // again.
            addDateAndSearch(ADD_ONE_DAY);
        }
    };


    String selectMultiple = "1X";

}
