/*
 * Shows one camera device as two pictures on one screen, channel 0 in the main monitor and channel
 * 1 in a small draggable monitor, with live view, SD-card playback chosen on a day time rule,
 * recording, snapshots, sound, stream definition and flow-card checks. Device replies arrive as
 * messages on mP2PHandler. Its decode-success case fetches the day's file list and event lists,
 * which are drawn on the portrait and landscape TimeRuleViews. Dropping a rule calls
 * enterPlayback, which sends playback codes whose replies return through handlePlaybackCallback.
 * mPlaybackState (0 idle, 3 starting, 1 playing, 2 paused) and mStatusManager's living flag gate
 * most buttons. onCreate must resolve device and camera before building views, player state and
 * the handler, because each step reads what the one before it set.
 */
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
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.p2p.view.SoftMonitor;
import com.belvirex.p2p.view.SoftMonitorOld;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PopupWindowAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableRelativeLayout;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PrivacyHideView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;
import com.zyyoona7.popup.EasyPopup;
import java.util.ArrayList;
import java.util.List;
import android.content.res.Configuration;
import android.view.MotionEvent;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenterImpl;
import com.belvirex.common.CommonManager;
import com.belvirex.common.constant.PlatformConstant;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.MainUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.VersionCompareUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.play.P2PCommander;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.ue.UERefresher;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.common.util.EventReportUtils;
import com.raldatro.lib_mqtt.global.CameraStatus;
import com.tutk.IOTC.camera.InterfaceCtrl;
import java.util.Date;
import android.content.Intent;
import android.os.SystemClock;
import com.belvirex.basic.concurrent.ThreadPool;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.common.config.PathConfig;
import com.belvirex.p2p.P2PManager;
import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.androidmysdk.live.listener.SimpleIRegisterIOTCListener;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_mqtt.command.CommandFactory;
import java.io.File;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.qiaoanzhilian.ComponentManager;
import java.util.Collections;
import java.util.TimeZone;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.animation.TranslateAnimation;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.p2p.camera.P2PPacket;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.KeyEvent;
import com.belvirex.biz_dm.config.OldDeviceConfig;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.CameraHandler;
import android.app.Activity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.raldatro.lib_common_data.bean.TimeZoneClass;
import com.raldatro.lib_common_data.bean.v3.QueryAliCardInfoResponse;
import com.raldatro.lib_common_data.bean.v3.QueryFlowPkgResponese;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import com.belvirex.biz_dm.util.TimeDownUtil;
import com.belvirex.androidmysdk.live.bean.PlaybackBean;
import com.belvirex.common.util.DateUtil;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.widget.AdapterView;
import com.belvirex.common.util.Buglys;
import com.belvirex.lib_common_ui.view.PopupWindowListView;
import com.raldatro.lib_mqtt.bean.sdcard_capacity.SdCapacityResponseEvent;
import com.tutk.IOTC.Camera;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * 枪球双目设备回放逻辑
 **/

public class GunBallSdPlaybackPlayerActivity extends PlayerBaseActivity
         implements View.OnClickListener, QueryFlowPkgView, QueryAliCardInfoView {

    private String TAG = "GunBallSdPlaybackPlayerActivity";
    private File mImgFile;      // the last snapshot of the ball picture
    private File mImgGunFile;   // and of the gun picture
    @BindView(R.id.timeRuleViewLand)
    TimeRuleView timeRuleViewLand;
    @BindView(R.id.iv_playback_land)
    ImageView iv_playback_land;

    @BindView(R.id.record_vertical_iv_new)//sd录像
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
    ConfigurableRelativeLayout line_soft_monitor2;
    //横竖屏监控View
    @BindView(R.id.soft_monitor2)
    SoftMonitorOld mSoftMonitor2;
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
    /**
     * Path of the channel 1 recording made in startRecord; stopRecording builds a thumbnail from
     * it only when it is non-null and the file exists.
     */
    private String gunBallRecordPath;
    private int cloudScreenWidth, cloudScreenHeight, initCloudVideoHeight;
    private FrameLayout cloudSurfaceView;
    @BindView(R.id.fl_privacy_mode)
    FrameLayout fl_privacy_mode;

    @BindView(R.id.setting_iv)
    protected ImageView mSettingBtn;
    //横屏控制栏
    @BindView(R.id.fl_play_land_control)
    RelativeLayout mPlayerLandController;

    protected Bitmap mPlayerBgBitmap;

    @BindView(R.id.bt_play_portrait_definition)
    Button mButtonDefinition;
    @BindView(R.id.fl_play_portrait_definition)//清晰度
            FrameLayout mFrameLayoutDefinition;
    @BindView(R.id.fl_play_land_stream)//流量按钮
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
    TextView tv_no_video_time;// 回放无录像标签
    @BindView(R.id.img_ball_bg)
    ImageView img_ball_bg;
    @BindView(R.id.img_gun_bg)
    ImageView img_gun_bg;

    @BindView(R.id.tv_playback_type)
    TextView tv_playback_type;

    @BindView(R.id.rl_playback_type)
    LinearLayout rl_playback_type;
    //横屏标题栏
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
    /**
     * Bound to both the settings icon and its text label. A tap that CommonUtil.isFastClick2
     * reports as a rapid repeat is dropped. isLocalMonitor is passed on so the settings screen
     * gets the gotoAp mode.
     */
    @OnClick({R.id.setting_iv,R.id.tx_set})
    void toSetting(){
        if (!CommonUtil.isFastClick2())
             toSettingActivity(isLocalMonitor);
    }

    /**
     * 音量
     */
    int currentVolume;

    /**
     * Filled from the first 16 bytes of message 66353. Message 66419 passes it to
     * OldDeviceConfig.flipStatusIsOpposite to decide whether the reported flip byte must be
     * inverted.
     */
    String deviceModel;
    private Dialog dialog;
    private String mDate;
    private OutOfTrafficView outOfTrafficView;

    /**
     * 回放界面隐私遮挡
     */
    /**
     * privacy隐藏窗
     */
    private PrivacyHideView privacyHideView;
    private TextView tv_recording_settings;
    private NetworkInfo wifiNetworkInfo;
    /**
     * Segments last built from mPlaybackBeanList by updatePlaybackVideoUI; the same list is set on
     * both rules.
     */
    List<TimeRuleView.TimePart> timePartLists;

    /**
     * Copy of the device password taken when the device is found. handlePasswordError compares it
     * with a fixed literal, and the empty default keeps that comparison from throwing when no
     * device matched.
     */
    private String tmpOldPassword = "";
    /**
     * Stays null until handleSDCardCallback sees a ready card, so that null check registers the
     * receiver at most once; onDestroy unregisters it only when it was set.
     */
    private NetworkBroadcastReceiver mNetworkChangeReceiver = null; //网络变化广播接收器

    /**
     * Day steps passed to addDateAndSearch by the time rule's previous-day and next-day callbacks.
     */
    private final int REDUCE_ONE_DAY = -1;
    private final int ADD_ONE_DAY = 1;
    /**
     * SD卡是否就绪
     */
    private boolean mIsSDCardReady = false;
    /**
     * 当前SD卡是否未被检测到，true：未检测到，false：检测到
     */
    private boolean mIsSDCardNotDetected = false;
    /**
     * Created by message 512 after the channel 0 recording starts, and given mLocalHandler;
     * stopRecording stops it and then joins it.
     */
    protected ThreadTimer mThreadShowRecordTime;
    protected String mCloudUrl;
    //直播云播判断
    protected boolean mShowCloudPlayMonitor = false;
    /**
     * Created in inteNewView with this activity as the view, so results come back through
     * querySuccess/queryFail and queryAliCardSuccess/queryAliCardFail below.
     */
    private QueryFlowPkgPresenter queryFlowPkgPresenter;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;
    /**
     * 是否局域网监控
     */
    public boolean isLocalMonitor = false;
    /**
     * Read from the intent. On the first decode success it clicks the volume button once and is
     * then cleared, so later decodes do not toggle sound again.
     */
    private boolean isOnTouchCall = false;
    /**
     * When true, receiveSnapshotCommand returns without taking the list snapshots.
     */
    private boolean isPrivavyHide = false;
    /**
     * 枪球是否正在视频播放中
     */
    boolean isGunLivePlay = true;
    /**
     * Lets the first onResume, which follows onCreate's own startLivePlay, return before
     * reconnecting anything.
     */
    private boolean isFirstLoadActivity = true;
    /**
     * Set by each monitor's monitorIsReady callback. showSoftMonitorView acts only when both are
     * true, and onPause resets both so the next resume waits for both again.
     */
    private boolean softMonitorPrepare = false;
    private boolean softMonitorPrepare2 = false;
    /**
     * True while the second picture (rl_monitor2) is shown; the two fenestrule buttons flip it
     * together with its icon.
     */
    private boolean isFenestruleStatus = true;
    /**
     * Live-start watchdog posted for 20 seconds by startLivingCountDown. It is removed once both
     * monitors report ready or live operation stops. If it runs, it shows loading and tears both
     * channels down.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.i(TAG, "hwq, 直播超时，停止播放，断开连接");
            setupLoadingWidget();
            stopPlayAndDisconnect();
        }
    };

    PopupWindowAdapter adapter;
    EasyPopup popWindow;

    /**
     * Pixel size of the speed popup, computed in initPopWindow and reused by
     * showPlaybackMultiplePopupWindow to place the popup above its button.
     */
    int pwHeigh, pwWith;
    PopupWindow popupWindow;

    private LinearLayout lin_down;
    private RelativeLayout rl_all_videos;
    private View view, view_all_select;
    private RecyclerView recycleview;
    /**
     * True while the all-videos row is the active filter in the playback-type dialog. Choosing a
     * single event type clears it; the all-videos row sets it again.
     */
    private boolean isViewAllSelect = true;

    GunBallPlayBackTypeListAdapter gunBallPlayBackTypeListAdapter;
    /**
     * algorithmList holds one "0" or "1" per capability bit, lowest bit first. countList holds the
     * indexes of the set bits as strings ("6" and "8" drive the event queries). itemSelectList
     * holds a parallel "0"/"1" selection flag for each countList entry.
     */
    private List<String> algorithmList = new ArrayList<>();
    private List<String> countList = new ArrayList<>();
    private List<String> itemSelectList = new ArrayList<>();
    /**
     * Path of the channel 0 recording. It is assigned before the recording thread starts because
     * stopRecording builds a File from it.
     */
    private String recordPath;
    /**
     * Passed unchanged as the last argument of every recording start call in this class.
     */
    private long recordingTime = 30000000;

    /**
     * UI-side messages: 512 follows a successful recording start, 513 is the delayed auto-hide of
     * the landscape bars, 514 and 517 start list queries, 518 shows elapsed recording time and 519
     * re-enables the record button. clearLooper removes all its messages and nulls it on destroy,
     * which is why senders check it for null.
     */
    protected WeakReferenceHandler mLocalHandler = new WeakReferenceHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A new ThreadTimer is made for each recording. When sound was off it is turned on
                // here with hint true, so no toast appears.
                case 512:
                    mThreadShowRecordTime = new ThreadTimer(mLocalHandler);
                    mThreadShowRecordTime.start();
                    if (!mVolumeOn) {
                        changeSoundVolume(true);
                    }

                    break;
                case 513:
                    hideVideoControlBar();
                    hideDefinitionPopWindow();
                    break;
                case 514:
                    // Pending 514s are removed first so a burst of requests collapses into one
                    // query for searchDate's zero-hour stamp.
                    mLocalHandler.removeMessages(514);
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
                    // The record button becomes tappable again only once recordTime reaches 1500.
                    // For example, 900 keeps it disabled and 1500 enables it, so a recording
                    // cannot be stopped right after it starts.
                    if (recordTime >= 1500) {
                        recordBtnClickable(true);
                    }
                    break;

                case 519:
                    // Sent when a recording failed to start, so the button disabled in startRecord
                    // can be used again.
                    recordBtnClickable(true);
                    break;

            }
        }
    };

    /**
     * 对讲音频格式是否初始化成功
     */
    private boolean mSpeakingInited = false;

    /**
     * 监听时设备发出声音超时
     */
    private Runnable mAudioStartOvertime = new Runnable() {
        @Override
        public void run() {
            // Runs 7 seconds after openSoundVolume unless audioVolumeCallback removes it first. It
            // stops listening on the selected channel and redraws the playing UI.
            stopListening(mSelectedChannel);

            setupPlayingUI();
        }
    };

    /**
     * Each transition helper sets its own flag and clears the other two, and acts only when its
     * flag was false. Repeated broadcasts of the same network state therefore cause one live
     * restart.
     */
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
    /**
     * Count of CU flow-package queries; it is incremented before each call and passed along with
     * it.
     */
    int times = 0;

    /**
     * Flow-card poll that reposts itself every 10 minutes (1000*60*10 = 600000 ms) while the
     * device takes the CU branch or reports carrier "CT". For any other device it neither queries
     * nor reposts, so polling ends. A query goes out only with a UID, an ICCID and network type
     * "2", and only while the stored left usage is not "0" (CU) or "0.0" (CT).
     */
    Runnable queryFlowPkgRunnable = new Runnable() {
        @Override
        public void run() {
                if (mDeviceInfo != null) {
                    if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                        if (!TextUtils.isEmpty(mDeviceInfo.getUId())
                                && !TextUtils.isEmpty(mDeviceInfo.getICCID())
                                && "2".equals (mDeviceInfo.getNetworkType())) {
                            if(!"0".equals(mDeviceInfo.getLeftUsage())){
                                times += 1;
                                queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID(), times);
                            }
                        }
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


    /**
     * Sound-event segments (type 8, requested with mask 256), drawn in the rule's green list.
     * Motion events (type 6, mask 64) go to mAlarmRecordBeanList and the gun-red list.
     */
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
            tv_scan_time.setText(TimeUtil.formatTimeHHmmss(timeMillis));
            isTimeChangedListener =false;
        }

        @Override
        public void onTimeChangeEnd(long timeMillis) {
            // The first non-empty list is used, in the order playback files, sound events, motion
            // events. Example: if the last file ends at 80000, a drop at 80000 or later shows the
            // no-video label. stopPlay runs only while the label was still hidden, so repeated
            // drops past the end stop once. Earlier drops go to enterPlayback, which checks the
            // gaps between files.
            if (mPlaybackBeanList != null && mPlaybackBeanList.size() > 0) {
                //录像
                Log.e(TAG, "onTimeChangeEnd--endTime:" + mPlaybackBeanList.get(mPlaybackBeanList.size() - 1).endTime);
                if (timeMillis >= mPlaybackBeanList.get(mPlaybackBeanList.size() - 1).endTime) {
                    //无录像
                    Log.i("ddd", "回放->无录像");
                    if (tv_no_video_time.getVisibility()==View.GONE){
                        isNoTimeVideo = true;
                        stopPlay();
                    }
                    newPlayBackUIHide();
                    tv_no_video_time.setVisibility(View.VISIBLE);
                } else {
                    //有录像
                    Log.i("ddd", "回放->有录像");
                    playBackFastUIShow();
                    hidePrivacyHidUI();
                    enterPlayback(timeMillis);
                }
            } else if (mDetectEventsList != null && mDetectEventsList.size() > 0) {
                // The same end check, run against sound events. Unlike the file branch, it leaves
                // the playback and speed controls as they are.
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
            addDateAndSearch(REDUCE_ONE_DAY);
        }

        @Override
        public void afterDayClick() {
            addDateAndSearch(ADD_ONE_DAY);
        }
    };

    /**
     * Speed label chosen in the popup. It is reset to "1X" on each first playback start and used
     * to highlight the adapter row.
     */
    String selectMultiple = "1X";

    @OnClick({R.id.share_iv, R.id.tx_share})
    void toShare() {
        shareBtnClick(this);
    }

    /**
     * Also reached through clickLive's performClick when the network changes. A running live
     * session is stopped first, so livePlayClick, which returns while already living, does a full
     * restart. The first isWifiOrMobileConnected check (argument true) starts live directly. The
     * second (false) also starts live and shows the mobile-data toast unless the 4G data is used
     * up.
     */
    @OnClick(R.id.play_btn)
    void startPlayClick() {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }
        if (mStatusManager.getLivingStatus()) {
            stopLiveOperation();
        }

        if (MainUtil.isWifiOrMobileConnected(this, true)) {
            livePlayClick();
        } else if (MainUtil.isWifiOrMobileConnected(this, false)) {
            livePlayClick();
            if (!DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
                ToastUtil.showToast(getString(R.string.current_in_mobile_data_network));
            }
        }
    }

    /**
     * Bound by a raw resource id; it toggles recording through videoClick.
     */
    @OnClick(2131299133)
    void playbackRecordBtnClick1() {
        videoClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isGunBall = true;
        findDeviceAndCameraById(parseIntent());
        // The screen cannot run without a device record, a matching camera and a channel, so it
        // closes at once; finish() still returns mDeviceInfo to the caller.
        if (mDeviceInfo == null || mCamera == null || mSelectedChannel == -1) {
            finish();
            return;
        }

        getPlaybackType();
        initCamera();
        initSharePermission();
        initView();
        initTime();
        initPlayerState();
        initHandler();
        // The music-stream volume is kept as a starting value; the receiver replaces it with each
        // later non-zero volume.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        //获取当前音量的索引
        if (audioManager != null) {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        startLivePlay();
        // The SD-card state is asked for last. Its reply, handled by handleSDCardCallback, decides
        // whether the controls stay enabled and whether the network receiver is registered.
        mP2PCommander.getSDCardState();

    }

    /**
     * Posts timeoutRunnable for 20 * 1000 = 20000 ms. An earlier post is not removed here;
     * removeLivingCountDown clears every pending post at once.
     */
    private void startLivingCountDown() {
        if (null != mP2PHandler && null != timeoutRunnable) {
            mP2PHandler.postDelayed(timeoutRunnable, 20 * 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showPlayerDefaultBg();
        recordBtnClickable(true);
        if (isFirstLoadActivity) {
            isFirstLoadActivity = false;
            return;
        }
        if (mSoftMonitor == null || mCamera == null) {
            return;
        }
        Log.e(TAG, "onResume  mIsSDCardNotDetected:" + mIsSDCardNotDetected + "  mIsSDCardReady:" + mIsSDCardReady);
        if (mIsSDCardNotDetected || !mIsSDCardReady) {
            return;
        }
        img_ball_bg.setVisibility(View.VISIBLE);
        img_gun_bg.setVisibility(View.VISIBLE);
        setupLoadingWidget();
        startLivingCountDown();
        if (mCamera.TK_isSessionConnected() && mCamera.TK_isChannelConnected(0)) {
            mSoftMonitor.TK_attachCamera(mCamera, 0);
            mSoftMonitor2.TK_attachCamera(mCamera2, 1);
        } else if (!mCamera.TK_isSessionConnected() && !mCamera.TK_isChannelConnected(0)) {
            if (mVideoType == PlayerStatus.VideoType.LIVING) {
                startLivePlay();
            } else {
                playbackEnd();
            }
        }
        // 播放
        if (mPlaybackState == 2) {
            // A paused playback (state 2) gets code 20, which handlePlaybackCallback turns into
            // state 1. Any other state tries live again; startLivePlay returns early when already
            // connected.
            sendPlaybackCommand(20);
        } else {
            startLivePlay();
        }
    }

    /**
     * Builds the objects the handler needs: a P2PCommander bound to mCamera for device queries, a
     * UERefresher that switches the loading circle, both backgrounds, the play button and the
     * offline text, and a new StatusManager whose living flag gates most actions.
     */
    protected void initPlayerState() {

        mLoadingVideo = true;
        mP2PCommander = new P2PCommander(mCamera);
        mUERefresher = UERefresher.builder()
                .setLoadingCircle(mPlayerLoadingView)
                .setPlayerGunBallBg(img_ball_bg, img_gun_bg)
                .setPlayerBtn(mPlayBtn)
                .setOffLineTv(tx_offline)
                .build();
        mStatusManager = new StatusManager();
    }

    /**
     * Starts echo cancellation and drops queued commands on both camera fields before any
     * connection, and stores the UID in CameraStatus for later command dispatches.
     */
    private void initCamera() {
        LogUtil.i("hwq initCamera");
        mCamera.TK_startAcousticEchoCanceler();

        mCamera.TK_removeAllCmd();

        mCamera2.TK_startAcousticEchoCanceler();

        mCamera2.TK_removeAllCmd();

        CameraStatus.UID = mDevUID;
    }

    /**
     * initOldView must run first: it creates mSoftMonitor, the overlays and the buttons that the
     * later steps read.
     */
    private void initView() {
        initOldView();
        inteNewView();
        showPlayerDefaultBg();
        initPlayerUI();
        showOrHindLocalView();
        setScalePanelListener();
    }

    /**
     * Cancels both repeating runnables before leaving so they stop posting to mP2PHandler after
     * finish.
     */
    @OnClick(R.id.return_back_btn)
    void returnBackClick() {
        if (null != mP2PHandler) {
            mP2PHandler.removeCallbacks(batteryRunnable);
            mP2PHandler.removeCallbacks(queryFlowPkgRunnable);
        }
        finish();
    }

    /**
     * Looks up the views ButterKnife does not bind, sets titles and listeners, and adds the
     * loading, privacy and out-of-traffic overlays to the live layout. Shared devices (selfDevice
     * false) lose settings and share. Own devices show the text labels only when
     * CommonManager.isZh() is true.
     */
    protected void initOldView() {

        mSoftMonitor = (SoftMonitorOld) findViewById(R.id.soft_monitor);
        // Flip is applied only when the config allows image flip and the stored flipMirror is
        // non-zero.
        setHardSoftMonitorFlip(!DeviceConfig.notSupportImageFlip(mDeviceInfo) && (mDeviceInfo.getFlipMirror() != 0));
        ((TextView) findViewById(R.id.title_tv)).setText(mDeviceInfo.getNickName());
        ((TextView) findViewById(R.id.title_tv)).setOnClickListener(this);
        ((TextView) findViewById(R.id.landscape_title_tv)).setText(mDeviceInfo.getNickName());
        findViewById(R.id.landscape_return_back).setOnClickListener(this);
        mPlayBtn = (ImageView) findViewById(R.id.play_btn);
        mPlayBtn.setVisibility(View.GONE);
        btn_ConnectionStatus = (TextView) findViewById(R.id.btn_ConnectionStatus);

        tx_offline = (TextView) findViewById(R.id.tx_offline);

        mTxBitRate = (TextView) findViewById(R.id.tx_bit_rate);

        if (!mDeviceInfo.selfDevice()) {
            mSettingBtn.setVisibility(View.GONE);
            tx_set.setVisibility(View.GONE);
            mShareBtn.setVisibility(View.GONE);
            tx_share.setVisibility(View.GONE);
        } else {
            if (mDeviceInfo.getHasNew()) {
                mSettingBtn.setBackgroundResource(R.drawable.setting_bg_up);
            } else {
                mSettingBtn.setBackgroundResource(R.drawable.setting_bg);
            }
            mSettingBtn.setVisibility(View.VISIBLE);
            mShareBtn.setVisibility(View.VISIBLE);
            if (CommonManager.isZh()) {
                tx_set.setVisibility(View.VISIBLE);
                tx_share.setVisibility(View.VISIBLE);
            } else {
                tx_set.setVisibility(View.GONE);
                tx_share.setVisibility(View.GONE);
            }
        }
        if (CommonManager.isShowBitRate(getPackageName())) {
            mTxBitRate.setVisibility(View.VISIBLE);
        } else {
            mTxBitRate.setVisibility(View.GONE);
        }

        mSelectedDateTextView.setText(dateFormat.format(new Date()));
        mSelectedDateTextView.setOnClickListener(this);
        iv_camera_player_calendar.setOnClickListener(this);
        iv_camera_player_calendar_left.setOnClickListener(this);
        iv_camera_player_calendar_right.setOnClickListener(this);

        setPrivacyMaskStatusUI();

        mFrameLayoutStream.setOnClickListener(this);
        mFrameLayoutDefinition.setOnClickListener(this);

        mButtonDefinition.setOnClickListener(this);
        mButtonVolume = (ImageView) findViewById(R.id.iv_port_stream);
        mButtonVolume.setOnClickListener(this);
        mButtonVolumeLandscape = (ImageView) findViewById(R.id.iv_landscape_audio);
        mButtonVolumeLandscape.setOnClickListener(this);
        fullscreen_iv.setOnClickListener(this);
        iv_landscape_cancel.setOnClickListener(this);
        iv_screenshot.setOnClickListener(this);
        iv_landscape_shotscreen.setOnClickListener(this);
        mPlayerBg = findViewById(R.id.player_bg);
        mLiveMonitorLayout = (RelativeLayout) findViewById(R.id.live_monitor_layout);
        mPlayerPortController = (LinearLayout) findViewById(R.id.ll_small_set_show);

        bt_play_land_stream.setOnClickListener(this);
        rl_playback_type.setOnClickListener(this);
        tv_sd_status.setOnClickListener(this);
        img_fenestrule_hide1.setOnClickListener(this);
        img_fenestrule.setOnClickListener(this);

        mPlayerLoadingView = new PlayLoadingView(this, mCamera);
        mLiveMonitorLayout.addView(mPlayerLoadingView);

        privacyHideView = new PrivacyHideView(this);
        mLiveMonitorLayout.addView(privacyHideView);
        privacyHideView.setVisibility(View.GONE);

        outOfTrafficView = new OutOfTrafficView(this, this.mDeviceInfo.selfDevice());
        mLiveMonitorLayout.addView(outOfTrafficView);
        outOfTrafficView.setVisibility(View.GONE);
        // Tapping the out-of-traffic overlay opens the traffic recharge page through
        // BuyCloudModelImpl with a bundle built from this device.
        outOfTrafficView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo,
                        getString(R.string.traffic_recharge), "0",
                        getString(R.string.traffic_recharge), mDeviceInfo.getFlowCardVasType());
                BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, GunBallSdPlaybackPlayerActivity.this, null);
            }
        });

        // Each monitor reports readiness on its own. Only when both flags are set does
        // showSoftMonitorView cancel the timeout and send the decode-success message.
        mSoftMonitor.TK_setMonitorListener(new InterfaceCtrl.SimpleMonitorListener() {
            @Override
            public void monitorIsReady(int channelNo, boolean isReady) {
                super.monitorIsReady(channelNo, isReady);
                LogUtil.i(TAG, "mSoftMonitor 准备完毕");
                softMonitorPrepare = true;
                showSoftMonitorView();
            }
        });
        mSoftMonitor2.TK_setMonitorListener(new InterfaceCtrl.SimpleMonitorListener() {
            @Override
            public void monitorIsReady(int channelNo, boolean isReady) {
                super.monitorIsReady(channelNo, isReady);
                LogUtil.i(TAG, "mSoftMonitor2 准备完毕");
                softMonitorPrepare2 = true;
                showSoftMonitorView();
            }
        });

        mSoftMonitor.SetOnMonitorClickListener(this);
        // Touches are forwarded to the monitor and always consumed (return true), so they do not
        // reach the views behind it.
        mSoftMonitor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mSoftMonitor != null) {
                    mSoftMonitor.onTouch(v, event);
                }
                return true;
            }
        });

        mSoftMonitor.OnLongClickDeleteListener(new SoftMonitor.LongClickDelete() {
            @Override
            public void onLongClick() {

            }
        });

        mSoftMonitor2.SetOnMonitorClickListener(this);
        mSoftMonitor2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mSoftMonitor2 != null) {
                    mSoftMonitor2.onTouch(v, event);
                }
                return true;
            }
        });

        mSoftMonitor2.OnDoubleClickListener(new SoftMonitor.DoubleClickCallback() {

            @Override
            public void onDoubleClick() {

            }
        });

        // Tapping the small view swaps which camera is shown in each monitor
        line_soft_monitor2.setOnChildClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both monitors are detached first, then each channel is attached to the other
                // monitor; isGunLivePlay records which layout is current.
                mSoftMonitor.TK_deattachCamera();
                mSoftMonitor2.TK_deattachCamera();
                if (isGunLivePlay) {
                    mSoftMonitor.TK_attachCamera(mCamera2, 1);
                    mSoftMonitor2.TK_attachCamera(mCamera, 0);
                    isGunLivePlay = false;
                } else {
                    mSoftMonitor.TK_attachCamera(mCamera, 0);
                    mSoftMonitor2.TK_attachCamera(mCamera2, 1);
                    isGunLivePlay = true;
                }

            }
        });
        mSoftMonitor2.OnLongClickDeleteListener(new SoftMonitor.LongClickDelete() {
            @Override
            public void onLongClick() {

            }
        });

        if (PlatformConstant.PKG_NAME_COWELF.equals(getPackageName())) {
            tx_packageName.setVisibility(View.VISIBLE);
        } else {
            tx_packageName.setVisibility(View.GONE);
        }

    }

    /**
     * Called from both ready callbacks. The first call does nothing; the second removes the
     * timeout and sends CameraHandler.MSG_DECODE_SUCCESS, which starts the device queries and list
     * searches.
     */
    private void showSoftMonitorView() {
        Log.i("ddd", "softMonitorPrepare = " + softMonitorPrepare + " softMonitorPrepare2= " + softMonitorPrepare2);
        if (softMonitorPrepare && softMonitorPrepare2) {
            removeLivingCountDown();
            if (null != mP2PHandler) {
                mP2PHandler.sendEmptyMessage(CameraHandler.MSG_DECODE_SUCCESS);
            }
        }
    }

    private void inteNewView() {
        queryFlowPkgPresenter = new QueryFlowPkgPresenterImpl(this);
        queryAliCardInfoPresenter = new QueryAliCardInfoPresenterImpl(this);
    }

    private void setHardSoftMonitorFlip(boolean flip) {
        if (mSoftMonitor != null) {
            mSoftMonitor.setFlip(flip);
        }
    }

    /**
     * Local (gotoAp) mode hides sharing but keeps settings, overriding what initOldView chose from
     * selfDevice, so this must run after initOldView.
     */
    private void showOrHindLocalView() {
        if (isLocalMonitor) {
            mShareBtn.setVisibility(View.GONE);
            tx_share.setVisibility(View.GONE);
            mSettingBtn.setVisibility(View.VISIBLE);
            if (CommonManager.isZh()) {
                tx_set.setVisibility(View.VISIBLE);
            } else {
                tx_set.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses isRunSoft, which every TK_startShow call below passes on. When
     * VersionCompareUtil.compare(version, "13") is false, three brand names turn it on; otherwise
     * a single model string does. The cloud-list entry path instead shows the IJK monitor and the
     * idle UI.
     */
    protected void initPlayerUI() {
        String brand;
        if (mShowCloudPlayMonitor) {
            showMonitor(PlayerStatus.MonitorType.IJK);
            setupIdleUI();
        } else {
            if (!VersionCompareUtil.compare(AppUtil.getSystemVersion(), "13")) {
                brand = EventReportUtils.getBrand();
                if (brand.equals("Xiaomi") || brand.equals("Redmi") || brand.equals("HONOR")) {
                    isRunSoft = true;
                } else {
                    isRunSoft = false;
                }
            } else {
                if (EventReportUtils.getModel().equals("ANE-LX2J")) {
                    isRunSoft = true;
                } else {
                    isRunSoft = false;
                }
            }
            showHardOrSoftMonitor();
        }
    }

    /**
     * Also skips once the activity is destroyed. removeCallbacks drops every pending post of
     * timeoutRunnable at once.
     */
    private void removeLivingCountDown() {
        if (null == mP2PHandler || null == timeoutRunnable || isDestroyed()) {
            return;
        }
        mP2PHandler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Resets local play state, then stops show, stops the channel and disconnects, first for
     * channel 0 and then for channel 1.
     */
    private void stopPlayAndDisconnect() {
        if (mCamera != null || mCamera2 != null) {
            stopPlay();
            Log.e(TAG, "TK_stopShow5555");
            mCamera.TK_stopShow(0);
            mCamera.TK_stop(0);
            mCamera.TK_disconnect();

            mCamera2.TK_stopShow(1);
            mCamera2.TK_stop(1);
            mCamera2.TK_disconnect();
        }
    }

    /**
     * mP2PConnecting is set true before teardown. stopPlay, called inside stopPlayAndDisconnect,
     * sets it back to false before startLivePlay runs.
     */
    private void handleDisconnected() {
        LogUtil.i("断开连接" + mStatusManager.getLivingStatus());
        if (!mP2PConnecting) {
            mP2PConnecting = true;
            if (mCamera != null) {
                Log.e("CameraPlayerActivityNew", "TK_stopShow4444");
                stopPlayAndDisconnect();
            }
            startLivePlay();
        }
    }

    /**
     * In landscape the portrait control row is hidden, so a screen already rotated at start gets
     * the right controls.
     */
    protected void showHardOrSoftMonitor() {
        showMonitor(PlayerStatus.MonitorType.SOFT);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mPlayerPortController.setVisibility(View.GONE);
        } else {
            mPlayerPortController.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the delayed I-frame runnable, echo cancellation and live operation, then resets the
     * background to idle on the UI thread. It also clears mP2PConnecting and zeroes the stored
     * video width and height.
     */
    private void stopPlay() {
        LogUtil.i("hwq, stopPlay()");
        removeDelayRunIFrame();
        if (mCamera != null) {
            mCamera.TK_stopAcousticEchoCanceler();
            stopLiveOperation();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetPlayerBg();
            }
        });
        mP2PConnecting = false;
        mVideoWidth = 0;
        mVideoHeight = 0;

    }

    private void resetPlayerBg() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupIdleUI();
            }
        });
    }

    /**
     * Starts live on both channels. It returns early when the 4G data is used up (showing the
     * recharge overlay) or when already living. The connection state of mCamera then selects one
     * of the three paths traced below.
     */
    protected void livePlayClick() {
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            outOfTrafficView.setVisibility(View.VISIBLE);
            return;
        }
        //已在直播时不处理
        if (mStatusManager.getLivingStatus()) {
            return;
        }
        if (mDeviceInfo == null) {
            finish();
        }
        //根据设备判断是否支持隐私模式
        if (DeviceConfig.supportPrivacyMaskMode(mDeviceInfo)) {
            // Devices with a privacy mask mode are asked for its current state; CameraStatus.UID
            // is set to this device just before the command is dispatched.
            CameraStatus.UID = mDeviceInfo.getUId();
            DeviceListUtil.getInstance().dispatch(CommandFactory.getPrivacyMaskGet());
        }

        switchToLivePLay();
        if (mFrameLayoutDefinition != null) {
            mFrameLayoutDefinition.setVisibility(View.VISIBLE);
        }
        if (mFrameLayoutStream != null) {
            mFrameLayoutStream.setVisibility(View.VISIBLE);
        }

        //播放返回倒计时
        startLivingCountDown();
        //hide ui
        newPlayBackUIHide();
        //显示loading图标
        setupLoadingWidget();

        LogUtil.e("leleTest", "mCamera.isSessionConnected()=" + mCamera.TK_isSessionConnected() + "   mCamera2:" + mCamera2.TK_isSessionConnected() +
                " mCamera.isChannelConnected()=" + mCamera.TK_isChannelConnected(0) + "  mCamera2:" + mCamera2.TK_isChannelConnected(1));
        //启动直播
        if (mCamera.TK_isSessionConnected() && mCamera.TK_isChannelConnected(0)) {
            mCamera.TK_stopShow(mSelectedChannel);
            mCamera2.TK_stopShow(1);
            SystemClock.sleep(200);
            mCamera.TK_startShow(0, true, isRunSoft, false);
            mSoftMonitor.TK_attachCamera(mCamera, 0);
            mCamera2.TK_startShow(1, true, isRunSoft, false);
            mSoftMonitor2.TK_attachCamera(mCamera2, 1);

            mStatusManager.setupLivingStatus(true);
        } else if (!mCamera.TK_isSessionConnected() && !mCamera.TK_isChannelConnected(0)) {
            startLivePlay();
        } else {
            reconnectCamera();
            mCamera.registerIOTCListener(this);
            mCamera.TK_startShow(0, true, isRunSoft, false);
            mSoftMonitor.TK_attachCamera(mCamera, 0);

            mCamera2.registerIOTCListener(this);
            mCamera2.TK_startShow(1, true, isRunSoft, false);
            mSoftMonitor2.TK_attachCamera(mCamera2, 1);

            mStatusManager.setupLivingStatus(true);
        }
    }

    /**
     * Does nothing when a camera is missing. If session or channel 0 is up, it re-registers
     * listeners only when both are up; a half-open state is left for livePlayClick's reconnect
     * path. With both down it connects each channel as "admin" with the stored password, starts
     * channels 0 and 1, starts both shows, attaches the monitors and marks living.
     */
    private void startLivePlay() {
        if (mCamera == null || mCamera2 == null) {
            return;
        }

        if (mCamera.TK_isSessionConnected() || mCamera.TK_isChannelConnected(0)) {
            if (mCamera.TK_isSessionConnected() && mCamera.TK_isChannelConnected(0)) {
                mCamera.registerIOTCListener(this);
                mCamera2.registerIOTCListener(this);
                return;
            }
        } else {
            mCamera.connect(mDeviceInfo.getUId());
            mCamera.TK_connect(mDeviceInfo.getUId(), "admin", mDeviceInfo.getDevicePasswd());
            mCamera.TK_start(0);
            mCamera.registerIOTCListener(this);
            mCamera.TK_startShow(0, true, isRunSoft, false);
            mSoftMonitor.TK_attachCamera(mCamera, 0);

            mCamera2.connect(mDeviceInfo.getUId());
            mCamera2.TK_connect(mDeviceInfo.getUId(), "admin", mDeviceInfo.getDevicePasswd());
            mCamera2.TK_start(1);
            mCamera2.registerIOTCListener(this);
            mCamera2.TK_startShow(1, true, isRunSoft, false);
            mSoftMonitor2.TK_attachCamera(mCamera2, 1);
            mStatusManager.setupLivingStatus(true);
        }
    }

    /**
     * 设备重连
     */
    private void reconnectCamera() {

        // Tears both channels down, waits 50 ms, then reconnects with the "user" account in local
        // (gotoAp) mode or "admin" otherwise. An absent device or empty password requests
        // finish().
        if (mDeviceInfo == null || TextUtils.isEmpty(mDeviceInfo.getDevicePasswd())) {
            finish();
        }

        LogUtil.e("hwq reconnectCamera()");
        Log.e(TAG, "TK_stopShow1111");
        mCamera.TK_stopShow(0);
        mCamera.TK_stop(0);
        mCamera.TK_disconnect();

        mCamera2.TK_stopShow(1);
        mCamera2.TK_stop(1);
        mCamera2.TK_disconnect();
        SystemClock.sleep(50);
        mCamera.connect(mDeviceInfo.getUId());
        mCamera2.connect(mDeviceInfo.getUId());
        if (isLocalMonitor) {
            mCamera.TK_connect(mDevUID, "user", mDeviceInfo.getDevicePasswd());
            mCamera.TK_start(0);

            mCamera2.TK_connect(mDevUID, "user", mDeviceInfo.getDevicePasswd());
            mCamera2.TK_start(1);
        } else {
            mCamera.TK_connect(mDevUID, "admin", mDeviceInfo.getDevicePasswd());
            mCamera.TK_start(0);

            mCamera2.TK_connect(mDevUID, "admin", mDeviceInfo.getDevicePasswd());
            mCamera2.TK_start(1);
        }
    }

    /**
     * 停止一切操作
     */

    private void stopLiveOperation() {

        // Stops recording and channel 0 listening first. Then, only while living, it stops channel
        // 0's show unless the device plays live and playback on the same channel, and clears the
        // living flag. The live timeout is removed in every case.
        stopRecord();
        //关闭声音
        stopListening(0);

        LogUtil.i("hwq stopLiveOperation mCameraLiving = " + mStatusManager.getLivingStatus());
        //关闭直播
        if (mStatusManager.getLivingStatus()) {
            LogUtil.e("hwq stopLiveOperation LIVE_STOP_SHOW");
            if (!DeviceConfig.supportLivePlaybackSameChannel(mDeviceInfo)) {
                Log.e(TAG, "TK_stopShow9999");
                mCamera.TK_stopShow(0);
            }
            mStatusManager.setupLivingStatus(false);
        }
        removeLivingCountDown();
    }

    /**
     * 停止录像并重置录像按钮
     */
    protected void initRecord() {
        // With sound on, listening stops; during running playback (state 1) code 18 is also sent,
        // the same code changeSoundVolume sends when muting playback.
        if (mVolumeOn) {
            stopListening(mSelectedChannel);
            if (mPlaybackState == 1) {
                sendPlaybackCommand(18);
            }
        }
        // The button stays disabled and its timer text is cleared on the UI thread while
        // stopRecording posts the stop; it is enabled again at the end.
        recordBtnClickable(false);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (record_vertical_iv_new != null) {

                    record_vertical_iv_new.setText("");
                }
            }
        });
        stopRecording();
        recordBtnClickable(true);
    }

    /**
     * 录像按钮的可点与不可点
     */
    protected void recordBtnClickable(boolean clickable) {
        if (record_vertical_iv_new != null) {
            record_vertical_iv_new.setEnabled(clickable);
        }
    }

    /**
     * Every exit, including the early one in onCreate and the restart in start(), returns the
     * current mDeviceInfo as RESULT_OK. Changes made here, such as left usage or flip, therefore
     * reach the caller.
     */
    @Override
    public void finish() {
        Intent intent = getIntent();
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * 判断视频状态
     */
    private boolean playStatus() {
        // True while living or playing back (state 1) and the dropped time has footage. A paused
        // playback (state 2) counts as not playing.
        return (mStatusManager.getLivingStatus() || mPlaybackState == 1) && !isNoTimeVideo;
    }

    /**
     * 视频开关
     */
    protected void videoClick() {
        // Check order: used-up data or a visible privacy overlay means ignore, and so does a
        // missing storage permission. Recording means stop. Playing means start when
        // PlayerUtil.getAvailableSize() exceeds 300, otherwise warn. Paused shows the pause toast;
        // anything else shows the poor-network toast.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            return;
        }
        if (privacyHideView.getVisibility() == View.VISIBLE) {
            return;
        }

        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion))) {
            return;
        }
        if (mRecording) {
            initRecord();
        } else if (playStatus()) {
            if (PlayerUtil.getAvailableSize() > 300) {
                startRecord(mVolumeOn);
            } else {
                ToastUtil.showToast(getText(R.string.recording_tips_size).toString());
            }
        } else if (mPlaybackState == 2) {
            ToastUtil.showToast(getResources().getString(R.string.playback_pause));
        } else {
            ToastUtil.showToast(getResources().getString(R.string.network_poor));
        }
    }

    /**
     * 开始录像
     *
     * @param sync 是否有声音
     */
    private void startRecord(final boolean sync) {

        // Live view always records channel 0; during playback the current mSelectedChannel is
        // recorded. Channel 1 is recorded to a second file when its codec is 78 or 80. Each
        // recording starts on its own single-thread pool. mRecording is set before the threads
        // run, so a second tap goes to initRecord.
        if (mStatusManager.getLivingStatus()) {
            mSelectedChannel = 0;
        }

        // 78: H.264, 80: H.265
        if ((mCamera.TK_getVideoCodecId(mSelectedChannel) != 78 && mCamera.TK_getVideoCodecId(mSelectedChannel) != 80)) {
            ToastUtil.showToast(getText(R.string.video_not_started).toString());
            return;
        }
        recordBtnClickable(false);
        mRecording = true;
        // File names are PATH_RECORD plus the current milliseconds. The channel 1 name adds 2 to a
        // later clock reading, so if both readings are 5000 the files are 5000.mp4 and 5002.mp4
        // and never collide.
        String videoPath = PathConfig.PATH_RECORD + System.currentTimeMillis() + ".mp4";
        Log.e(TAG, "videoPath:" + videoPath);
        recordPath = videoPath;
        OtherUtil.createNewFile(videoPath);
        // The start call runs off the UI thread. Its outcome reaches the UI only through
        // mLocalHandler messages.
        ThreadPool.Builder.single().setImmediatelyShutdown(true).builder().execute(new Runnable() {
            @Override
            public void run() {
                if (mCamera != null) {
                    boolean started = false;
                    if (sync) {
                        started = mCamera.TK_startRecordingForChannel(videoPath, true, mSelectedChannel, recordingTime);
                    } else {
                        try {
                            started = mCamera.TK_startRecordingWithoutAudio(videoPath, true, mSelectedChannel, recordingTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Only a successful channel 0 start sends 512, which starts the on-screen
                    // timer; a failure sends 519 to re-enable the button.
                    if (started) {
                        mCamera.setCameraListener(null);
                        mCamera.setThumbnailPath(videoPath, GunBallSdPlaybackPlayerActivity.this);
                        mLocalHandler.sendEmptyMessage(512);
                    } else {
                        if (mLocalHandler != null) {
                            mLocalHandler.sendEmptyMessage(519);
                        }
                    }
                }
            }
        });

        if (mCamera2.TK_getVideoCodecId(1) == 78 || mCamera2.TK_getVideoCodecId(1) == 80) {
            Long timeStamp = System.currentTimeMillis() + 2;
            String gunBallVideoPath = PathConfig.PATH_RECORD + timeStamp + ".mp4";
            gunBallRecordPath = gunBallVideoPath;
            OtherUtil.createNewFile(gunBallVideoPath);
            Log.e(TAG, "gunBallVideoPath:" + gunBallVideoPath);

            ThreadPool.Builder.single().setImmediatelyShutdown(true).builder().execute(new Runnable() {
                @Override
                public void run() {
                    if (mCamera2 != null) {
                        boolean started = false;
                        if (sync) {
                            started = mCamera2.TK_startRecordingForChannel(gunBallVideoPath, true, 1, recordingTime);
                        } else {
                            try {
                                started = mCamera2.TK_startRecordingWithoutAudio(gunBallVideoPath, true, 1, recordingTime);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (started) {
                            mCamera2.setCameraListener(null);
                            mCamera2.setThumbnailPath(gunBallVideoPath, GunBallSdPlaybackPlayerActivity.this);
                        } else {
                            if (mLocalHandler != null) {
                                mLocalHandler.sendEmptyMessage(519);
                            }
                        }
                    }
                }
            });
        }
        // The please-wait toast appears at once, before either start has finished.
        ToastUtil.showToast(R.string.video_is_on_please_wait, 0);
    }

    /**
     * 停止录像
     */
    private void stopRecording() {
        // Stops both channels on the handler thread and builds thumbnails for the files that
        // exist. Then, on the calling thread, it stops and joins the timer thread and clears
        // mRecording. After destroy the handler is null and the method returns with mRecording
        // unchanged.
        if (mP2PHandler == null) {
            return;
        }
        mP2PHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mCamera.TK_stopRecording(mSelectedChannel);
                    mCamera2.TK_stopRecording(1);

                    File file = new File(recordPath);
                    if (file.exists()) {
                        SnapshotHelper.handleMsgSnapshotMp4(GunBallSdPlaybackPlayerActivity.this, file);
                    }

                    if (gunBallRecordPath != null) {
                        File gunBallRecordFile = new File(gunBallRecordPath);
                        if (gunBallRecordFile.exists()) {
                            SnapshotHelper.handleMsgSnapshotMp4(GunBallSdPlaybackPlayerActivity.this, gunBallRecordFile);
                        }
                    }

                    ToastUtil.showToast(getText(R.string.live_record_end).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
        mRecording = false;
    }

    private void stopRecord() {
        if (mRecording) {
            initRecord();
        }

    }

    /**
     * 获取设备和信息
     *
     * @param uid 设备的uid
     */
    private void findDeviceAndCameraById(String uid) {
        // gotoAp selects local monitoring, which switches the account to "user" for reconnects and
        // playback starts and hides sharing.
        isLocalMonitor = getIntent().getBooleanExtra("gotoAp", false);
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        LogUtil.i("hwq findDeviceAndCameraById()");
        // The first case-insensitive UID match in the main device list wins; its index and current
        // password are kept.
        for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
            NewDeviceInfo deviceInfo = MainPageHelper.getDeviceListData().get(i);
            if (uid.equalsIgnoreCase(deviceInfo.getUId())) {
                mDeviceInfo = deviceInfo;
                mPosition = i;
                tmpOldPassword = mDeviceInfo.getDevicePasswd();
                break;
            }
        }

        for (MYCamera camera : P2PManager.mP2PCameraList) {
            if (uid.equalsIgnoreCase(camera.getDeviceId())) {
                mCamera = camera;
                // Both fields point to the same MYCamera object, so channel 0 and channel 1 are
                // told apart only by the index passed to each TK_ call. The first UID match,
                // compared case-insensitively, wins.
                mCamera2 = camera;
                mSelectedChannel = 0;
                break;
            }
        }
    }

    /**
     * 获取传过来的值
     */
    private String parseIntent() {
        // Reads the device, cloud URL, touch-call flag and whether the caller was the cloud video
        // list, then derives mDevUID and the MQTT URI from the device. The returned UID drives
        // findDeviceAndCameraById.
        LogUtil.i("hwq parseIntent()");
        Intent intent = getIntent();
        if (intent != null) {
            mDeviceInfo = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
            mCloudUrl = intent.getStringExtra("url");
            isOnTouchCall = intent.getBooleanExtra("isOnTouchCall", false);
            if ("CloudVideoList".equals(intent.getStringExtra("activity"))) {
                mShowCloudPlayMonitor = true;
            }
            Log.e(TAG, "nickname:" + mDeviceInfo.getNickName() + "   deviceid:" + mDeviceInfo.getDeviceid());

        }
        if (mDeviceInfo != null) {
            mDevUID = mDeviceInfo.getUId();
            CameraStatus.mMqttUri = mDeviceInfo.getMqttUrl();
        }
        return mDevUID;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fullscreen_iv:             //全屏竖屏
                fullScreenClick();
                break;

            case R.id.iv_camera_player_calendar://日历
            case R.id.selected_date_tv://日历

                selectDateClick();

                break;

            case R.id.iv_camera_player_calendar_left:    //日历左移
                addDateAndSearch(-1);
                break;
            case R.id.iv_camera_player_calendar_right:    //日历右移
                addDateAndSearch(1);
                break;

            case R.id.rl_playback_type:
                BottomDialog();
                break;

            // Opens the SD card screen with the device wrapped in a DeviceSettingEntity; nothing
            // happens without a device.
            case R.id.tv_sd_status:
                NewDeviceInfo tmpDeviceInfo = mDeviceInfo;
                if (tmpDeviceInfo == null) {
                    return;
                }
                DeviceSettingEntity deviceSettingEntity = new DeviceSettingEntity(tmpDeviceInfo);
                Intent intent = new Intent();
                intent.putExtra("DEVICE_SETTING_ENTITY", deviceSettingEntity);
                intent.putExtra("DEVICE_INFO", tmpDeviceInfo);
                intent.setClass(this, NewSDCardActivity.class);
                startActivity(intent);
                break;
            case R.id.landscape_return_back://横屏退出
            case R.id.iv_landscape_cancel:
                cancelFullScreenClick();
                break;
            case R.id.bt_play_portrait_definition:
            case R.id.bt_play_land_stream:
                previewDefinitionClick(v);
                break;
            case R.id.iv_landscape_shotscreen://全屏截图
            case R.id.iv_screenshot:
                shotScreenClick();
                break;

            // The audio toggle is refused with used-up data, a privacy overlay, a no-video label
            // or fast playback. Otherwise, playing toggles sound, and the paused and idle states
            // only show toasts.
            case R.id.iv_port_stream:
            case R.id.iv_landscape_audio:

                if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
                    return;
                }
                if (privacyHideView.getVisibility() == View.VISIBLE || tv_no_video_time.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (isPlayBackFast) {
                    return;
                }

                if (playStatus()) {
                    changeSoundVolume(false);
                } else if (mPlaybackState == 2) {
                    ToastUtil.showToast(getResources().getString(R.string.playback_pause));
                } else {
                    ToastUtil.showToast(getResources().getString(R.string.network_poor));
                }
                break;
            // Both buttons toggle the second picture, switching the icon between its show and hide
            // drawables.
            case R.id.img_fenestrule:
            case R.id.img_fenestrule_hide1:
                if (isFenestruleStatus) {
                    rl_monitor2.setVisibility(View.GONE);
                    img_fenestrule.setBackgroundResource(R.mipmap.img_fenestrule_show);
                    isFenestruleStatus = false;
                } else {
                    rl_monitor2.setVisibility(View.VISIBLE);
                    img_fenestrule.setBackgroundResource(R.mipmap.img_fenestrule_hide);
                    isFenestruleStatus = true;
                }
                break;
        }
    }

    private void BottomDialog() {
        // Opens the dialog built in getPlaybackType and sets its listeners again on each opening.
        // A row whose flag is "0" becomes the only selected type: its segments are redrawn from
        // the current list, the other colour and file segments are cleared, and the list is
        // emptied and asked for again. A row already selected is not queried again.
        if (countList != null) {
            if (view_all_select != null) {
                if (isViewAllSelect) {
                    view_all_select.setVisibility(View.VISIBLE);
                } else {
                    view_all_select.setVisibility(View.GONE);
                }
            }
            gunBallPlayBackTypeListAdapter.setItemSelectList(itemSelectList);
            gunBallPlayBackTypeListAdapter.setOnItemClickListener(new GunBallPlayBackTypeListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Log.e(TAG, "position:" + position );
                    // Choosing a type jumps back to today in the device's zone. The current time
                    // is moved from the phone's default zone into gmtTimeZone before it becomes
                    // the date text and its zero-hour stamp.
                    Date date = CommonUtil.transformTime(new Date(System.currentTimeMillis()), TimeZone.getDefault(), TimeZone.getTimeZone(gmtTimeZone), isDayLightTime);
                    String currentDate = MainUtil.getLocalDate(date.getTime());

                    mSelectedDateTextView.setText(currentDate);
                    searchDate = currentDate;
                    long timeStamp = CommonUtil.getZeroTimestamp(searchDate, gmtTimeZone, isDayLightTime);
                    mCalendar.setTime(date);
                    if (countList != null) {
                        // countList holds bit positions: "6" maps to motion events requested with
                        // mask 64, and "8" to sound events with mask 256.
                        if(countList.get(position).equals("6")){
                            //移动侦测
                            if (itemSelectList.get(position).equals("0")) {
                                if (mAlarmRecordBeanList != null) {
                                    List<TimeRuleView.TimePart> warningTimePartList = PlayerUtil
                                            .getTimePartListRedByAlarmRecordList(mAlarmRecordBeanList);
                                    if (warningTimePartList != null) {
                                        timeRuleViewPort.setTimePartGunRedList(warningTimePartList);
                                        timeRuleViewLand.setTimePartGunRedList(warningTimePartList);
                                    }
                                }
                                isViewAllSelect = false;
                                timeRuleViewPort.clearTimeGreenPartLists();
                                timeRuleViewLand.clearTimeGreenPartLists();
                                timeRuleViewPort.clearTimePartLists();
                                timeRuleViewLand.clearTimePartLists();
                                if (mAlarmRecordBeanList != null) {
                                    mAlarmRecordBeanList.clear();
                                }
                                try {
                                    mP2PCommander.getDetectEventsVideoList(mSelectedChannel, timeStamp, 64);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }else if(countList.get(position).equals("8")){
                            if (itemSelectList.get(position).equals("0")) {
                                //声音侦测
                                if (mDetectEventsList != null) {
                                    List<TimeRuleView.TimePart> warningTimePartList = PlayerUtil
                                            .getTimePartListRedByAlarmRecordList(mDetectEventsList);
                                    if (warningTimePartList != null) {
                                        timeRuleViewPort.setTimePartGreenList(warningTimePartList);
                                        timeRuleViewLand.setTimePartGreenList(warningTimePartList);
                                    }
                                }
                                isViewAllSelect = false;
                                timeRuleViewPort.clearTimeGunRedPartLists();
                                timeRuleViewLand.clearTimeGunRedPartLists();
                                timeRuleViewPort.clearTimePartLists();
                                timeRuleViewLand.clearTimePartLists();
                                if (mDetectEventsList != null) {
                                    mDetectEventsList.clear();
                                }
                                try {
                                    mP2PCommander.getDetectEventsVideoList(mSelectedChannel, timeStamp, 256);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // After the query the tapped position becomes "1" and every other flag "0".
                    // For example, flags ["0","1"] and a tap on position 0 give ["1","0"].
                    if (itemSelectList != null && itemSelectList.size() > 0) {
                        if (itemSelectList.get(position).equals("0")) {
                            itemSelectList.set(position, "1");
                        }
                        for (int i = 0; i < itemSelectList.size(); i++) {
                            if (i != position) {
                                itemSelectList.set(i, "0");
                            }
                        }
                    }

                    // The adapter's list is read back so the field and the adapter agree before
                    // the redraw.
                    itemSelectList = gunBallPlayBackTypeListAdapter.getItemSelectList();
                    gunBallPlayBackTypeListAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            });
        }
        // All videos clears every type flag. Only when a single type was active does it re-request
        // the day's file list (517) and all event types.
        rl_all_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemSelectList != null && itemSelectList.size() > 0) {
                    for (int i = 0; i < itemSelectList.size(); i++) {
                        itemSelectList.set(i,"0");
                    }
                }
                if (!isViewAllSelect) {
                    if (mLocalHandler != null) {
                        mLocalHandler.sendEmptyMessage(517);
                    }
                    getAllVideoType();
                    view_all_select.setVisibility(View.VISIBLE);
                    isViewAllSelect = true;
                }
                itemSelectList = gunBallPlayBackTypeListAdapter.getItemSelectList();
                gunBallPlayBackTypeListAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        lin_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_recording_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (null == mDeviceInfo){
                    return;
                }
                DeviceSettingEntity entity = new DeviceSettingEntity(mDeviceInfo);
                Intent intent = new Intent();
                intent.putExtra("DEVICE_SETTING_ENTITY", entity);
                intent.putExtra("DEVICE_INFO",mDeviceInfo);
                intent.setClass(GunBallSdPlaybackPlayerActivity.this, NewSDCardActivity.class);
                startActivity(intent);
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//底部
        window.setWindowAnimations(R.style.main_menu_animStyle);//动画
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//宽高
        dialog.show();
    }

    /**
     * Resets the date to today in the device zone and asks for every supported event type,
     * clearing each list first so replies are not merged with old results. Example: countList
     * ["6","8"] sends mask 64 and then 256 for the same zero-hour stamp. Nothing happens when no
     * type is supported.
     */
    private void getAllVideoType() {
        if (countList != null && countList.size() > 0) {
            Date date = CommonUtil.transformTime(new Date(System.currentTimeMillis()), TimeZone.getDefault(), TimeZone.getTimeZone(gmtTimeZone), isDayLightTime);
            String currentDate = MainUtil.getLocalDate(date.getTime());
            if(this.mSelectedDateTextView != null &&!TextUtils.isEmpty(currentDate)) {
                this.mSelectedDateTextView.setText(currentDate);
            }
            searchDate = currentDate;
            long timeStamp = CommonUtil.getZeroTimestamp(searchDate, gmtTimeZone, isDayLightTime);
            mCalendar.setTime(date);
            for (int i = 0; i < countList.size(); i++) {
                if(countList.get(i).equals("6")){
                    if(mAlarmRecordBeanList!=null){
                        mAlarmRecordBeanList.clear();
                    }
                    try{
                        Log.e(TAG, "currentDate=" + currentDate + "time=" + timeStamp + "isDayLightTime="+ isDayLightTime + "   eventType:64  移动侦测录像");
                        mP2PCommander.getDetectEventsVideoList(mSelectedChannel, timeStamp,64);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else if (countList.get(i).equals("8")){
                    if(mDetectEventsList!=null){
                        mDetectEventsList.clear();
                    }
                    try {
                        Log.e(TAG, "currentDate=" + currentDate + "time=" + timeStamp + "isDayLightTime="+ isDayLightTime + "   eventType:256  声音侦测录像");
                        mP2PCommander.getDetectEventsVideoList(mSelectedChannel, timeStamp, 256);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Turns the device's algorithm capability value into event types and builds the playback-type
     * dialog. The binary string is cut to its first nine characters, written right-aligned into
     * deviceAbility slots 0 to 8, and reversed so that algorithmList index i is bit i. Example:
     * 320 is "101000000"; after reversing, bits 6 and 8 are "1", so countList becomes ["6","8"]
     * and itemSelectList ["0","0"].
     */
    private void getPlaybackType() {
        byte[] deviceAbility = new byte[32];
        String byteString = Integer.toBinaryString(DeviceConfig.SupportAlgorithm(mDeviceInfo));
        Log.e(TAG, "DeviceConfig.SupportAlgorithm(mDeviceInfo):" + DeviceConfig.SupportAlgorithm(mDeviceInfo) + "   byteString:" + byteString);
        if (!TextUtils.isEmpty(byteString) && byteString.length() > 9) {
            byteString = byteString.substring(0, 9);
        }
        if (algorithmList != null && algorithmList.size() > 0) {
            algorithmList.clear();
            countList.clear();
        }
        char[] bytes = byteString.toCharArray();
        if (bytes != null && bytes.length <= 9) { // valid byte Length
            for (int i = 0; i < bytes.length; i++) {
                if ((bytes[i] & 0xFF) == '1') {
                    // The slot index simplifies to 9 - length + i. For length 9 it equals i; for
                    // "101" (length 3) the characters land in slots 6, 7 and 8.
                    deviceAbility[(32 - bytes.length + i - 32 + 9)] = 1;
                } else {
                    deviceAbility[(32 - bytes.length + i - 32 + 9)] = 0;
                }
                algorithmList.add(i, deviceAbility[(32 - bytes.length + i - 32 + 9)] + "");
            }
        }
        Collections.reverse(algorithmList);

        for (int i = 0; i < algorithmList.size(); i++) {
            if (algorithmList.get(i).equals("1")) {
                countList.add(i + "");
                itemSelectList.add("0");
            }
        }
        // The dialog and its views are created once here and kept; BottomDialog only attaches
        // listeners and shows it. Shared devices hide the recording-settings row.
        dialog = new Dialog(this, R.style.DialogPlayBlackType);
        //获取布局
        view = View.inflate(this, R.layout.dialog_playback_type, null);
        //绑定布局
        dialog.setContentView(view);
        recycleview = (RecyclerView) dialog.findViewById(R.id.recycleview);
        view_all_select = dialog.findViewById(R.id.view_all_select);
        lin_down = (LinearLayout) dialog.findViewById(R.id.lin_down);
        tv_recording_settings = (TextView) dialog.findViewById(R.id.tv_recording_settings);
        rl_all_videos = (RelativeLayout) dialog.findViewById(R.id.rl_all_videos);
        if (!mDeviceInfo.selfDevice()) {
            //分享设备
            tv_recording_settings.setVisibility(View.GONE);
        } else {
            //自有设备
            tv_recording_settings.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recycleview.setLayoutManager(manager);

        if (countList != null) {
            gunBallPlayBackTypeListAdapter = new GunBallPlayBackTypeListAdapter(this);
            gunBallPlayBackTypeListAdapter.setList(countList);
            gunBallPlayBackTypeListAdapter.setItemSelectList(itemSelectList);
            recycleview.setAdapter(gunBallPlayBackTypeListAdapter);
        }

    }

    /**
     * Allowed only while living, playing or paused with footage under the rule. Rotating to
     * landscape also resets electronic zoom to 1.0 on both monitors. Otherwise the poor-network
     * toast appears.
     */
    private void fullScreenClick() {
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)){
            return;
        }
        if(privacyHideView.getVisibility() == View.VISIBLE){
            //设备已开启隐私,禁止全屏
            return;
        }
        LogUtil.e(TAG, "livingStatus = " + mStatusManager.getLivingStatus() + " PlaybackState =" + mPlaybackState + " isNoTimeVideo =" + isNoTimeVideo);
            if ((mStatusManager.getLivingStatus() || mPlaybackState == 1 || mPlaybackState == 2) && !isNoTimeVideo) {
                MyBitmapUtil.recycleBitmap(mBitmap);
                if (mTextureView != null) {
                    isFirstSwitch = false;
                }
                // 屏幕切换为横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setFullScreen(this);
                // 全屏时，电子放大设置为原大小, 不放大
                mSoftMonitor.setElectronicZoom(1.0f);
                mSoftMonitor2.setElectronicZoom(1.0f);
                isFullScreen = true;
            } else {
                // 无录像时，全屏显示监控区域，不实现该功能
                ToastUtil.showToast( getResources().getString(R.string.network_poor));
            }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration configuration = getResources().getConfiguration();
        img_ball_bg.setVisibility(View.GONE);
        img_gun_bg.setVisibility(View.GONE);
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            mSoftMonitor.setFullScreen(true);
            mSoftMonitor2.setmIsGunBallClickSwitchFlow(true);
            showLandPortUI(false);
            mTxBitRate.getLayoutParams().width = 250;
            mTxBitRate.getLayoutParams().height = 90;
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            mTxBitRate.getLayoutParams().width = 180;
            mTxBitRate.getLayoutParams().height = 80;
            mSoftMonitor.setFullScreen(false);
            mSoftMonitor2.setmIsGunBallClickSwitchFlow(false);
            showLandPortUI(true);
        }
    }

    /**
     * Landscape turns the second picture into an overlay one third of ComponentManager's size.
     * With mHeight 2400 and mWidth 1080 it is 800×360, with left margin 1600 and bottom margin
     * 270; one model string also gets a top margin of 10. Portrait restores MATCH_PARENT and zero
     * margins. The bit-rate label replaces the connection status when CommonManager.isShowBitRate
     * allows it.
     */
    protected void showLandPortUI(boolean isPort) {
        rl_monitor2.setVisibility(View.VISIBLE);
        if (!isPort) {
            rl_sd_card_record.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            view_line_hor.setVisibility(View.VISIBLE);

            img_fenestrule_hide1.setVisibility(View.VISIBLE);
            img_fenestrule.setBackgroundResource(R.mipmap.img_fenestrule_hide);
            Log.e(TAG, "ComponentManager.mHeight / 2:" + (ComponentManager.mHeight / 2) + "   ComponentManager.mWidth / 2:" + (ComponentManager.mWidth / 2));
            Log.e(TAG, "EventReportUtils.getModel():" + EventReportUtils.getModel() );
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_monitor2.getLayoutParams();
            params.width = ComponentManager.mHeight / 3;
            params.height = ComponentManager.mWidth / 3;
            if (EventReportUtils.getModel().equals("PFTM20")) {
                params.setMargins(ComponentManager.mHeight / 3 * 2, 10, 0, (ComponentManager.mWidth / 4));
            } else {
                params.setMargins(ComponentManager.mHeight / 3 * 2, 0, 0, (ComponentManager.mWidth / 4));
            }
        } else {
            rl_sd_card_record.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            view_line_hor.setVisibility(View.GONE);

            img_fenestrule_hide1.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_monitor2.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            params.setMargins(0, 0, 0, 0);
        }
        title_portrait_rl.setVisibility(isPort ? View.VISIBLE : View.GONE);
        mPlayerPortController.setVisibility(isPort ? View.VISIBLE : View.GONE);
        title_landscape_rl.setVisibility(isPort ? View.GONE : View.VISIBLE);
        mPlayerLandController.setVisibility(isPort ? View.GONE : View.VISIBLE);
        timeRuleViewLand.setVisibility(isPort ? View.GONE : View.VISIBLE);
        if (CommonManager.isShowBitRate(getPackageName())) {
            mTxBitRate.setVisibility(View.VISIBLE);
            btn_ConnectionStatus.setVisibility(View.GONE);
        } else {
            mTxBitRate.setVisibility(View.GONE);
            btn_ConnectionStatus.setVisibility(isPort ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 根据横竖屏调整云台画面尺寸
     */
    public void switchCloudScreen() {
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        cloudScreenWidth = outSize.x;
        cloudScreenHeight = outSize.y;

        if (cloudSurfaceView == null){
            return;
        }

        if (cloudScreenHeight >= cloudScreenWidth) {

            if (cloudSurfaceView != null && cloudSurfaceView.getMeasuredHeight() != 0){
                mMonitorHeight = cloudSurfaceView.getMeasuredHeight();
            }
            cloudSurfaceView.getLayoutParams().width = cloudScreenWidth;
            cloudSurfaceView.getLayoutParams().height = initCloudVideoHeight;
        } else {
            if (cloudSurfaceView.getLayoutParams().width > cloudScreenWidth) {
                mScreenMode = PlayerStatus.ScreenMode.LANDSCAPE_COL_MAJOR;
            } else {
                mScreenMode = PlayerStatus.ScreenMode.LANDSCAPE_ROW_MAJOR;
            }
            cloudSurfaceView.getLayoutParams().width = cloudScreenWidth;
            cloudSurfaceView.getLayoutParams().height = cloudScreenHeight;
        }
        // 在UI线程刷新布局
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cloudSurfaceView.setLayoutParams(cloudSurfaceView.getLayoutParams());
            }
        });
    }

    /**
     * Monitor taps only matter in landscape, where they toggle the control bar and the title.
     */
    @Override
    public void OnClick() {
        super.OnClick();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //全屏模式下的操作条显示与否
            if (mPlayerLandController != null) {
                if (mPlayerLandController.getVisibility() == View.GONE) {
                    showVideoControlBar();
                } else {
                    hideVideoControlBar();
                }
            }
        }
    }

    /**
     * 显示视频控制条
     */
    private void showVideoControlBar() {
        //单击屏幕控制栏显示,拖动失效
        line_soft_monitor2.setEnableDrag(false);
        //单击屏幕控制栏显示
        if (mPlayerLandController != null && mPlayerLandController.getVisibility() != View.VISIBLE) {
            // The bar slides up from 90 dp below its place over 200 ms, and the title slides down
            // from 45 dp above.
            TranslateAnimation animation3 = new TranslateAnimation(0f, 0f, MainUtil.dip2px(GunBallSdPlaybackPlayerActivity.this, 90f), 0);
            animation3.setDuration(200);
            mPlayerLandController.startAnimation(animation3);
            mPlayerLandController.setVisibility(View.VISIBLE);
        }

        //显示标题栏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            TranslateAnimation animation = new TranslateAnimation(0f, 0f, -MainUtil.dip2px(GunBallSdPlaybackPlayerActivity.this, 45f), 0);
            animation.setDuration(200);
            if (title_landscape_rl != null) {
                title_landscape_rl.startAnimation(animation);
                title_landscape_rl.setVisibility(View.VISIBLE);
            }
        } else {
            if (title_landscape_rl != null) {
                title_landscape_rl.setVisibility(View.VISIBLE);
            }
        }
        //在十秒过后自动隐藏标题和控制栏
        if (mLocalHandler != null) {
            // The pending 513 is removed before the new one is posted, so each show restarts the
            // 10000 ms auto-hide instead of stacking timers.
            mLocalHandler.removeMessages(513);
            mLocalHandler.sendEmptyMessageDelayed(513, 10000);
        }

    }

    /**
     * 隐藏视频控制条
     */
    private void hideVideoControlBar() {
        //单击屏幕控制栏隐藏,拖动生效
        line_soft_monitor2.setEnableDrag(isFullScreen);
        //如果控制栏未隐藏
        if (mPlayerLandController != null && mPlayerLandController.getVisibility() != View.GONE) {
            // Dragging the small picture is allowed only in full screen and only while the bar is
            // hidden. The bar slides 90 dp down before it becomes GONE.
            TranslateAnimation animation3 = new TranslateAnimation(0f, 0f, 0f, MainUtil.dip2px(GunBallSdPlaybackPlayerActivity.this, 90f));
            animation3.setDuration(200);
            mPlayerLandController.startAnimation(animation3);
            mPlayerLandController.setVisibility(View.GONE);
        }

        //隐藏标题栏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, -MainUtil.dip2px(GunBallSdPlaybackPlayerActivity.this, 45f));
            animation.setDuration(200);
            if (title_landscape_rl != null) {
                title_landscape_rl.startAnimation(animation);
                title_landscape_rl.setVisibility(View.GONE);
            }
        }

        //取消十秒自动隐藏标题和控制栏
        if (mLocalHandler != null) {
            mLocalHandler.removeMessages(513);
        }
    }

    /**
     * 在全屏状态下点击后退按钮
     */
    private void cancelFullScreenClick() {
        //取消全屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // Returns to sensor portrait and shows the second picture again even if it was hidden. It
        // clears the texture background, disables dragging, resets zoom to 1.0, and reattaches
        // channel 0 to the main monitor and channel 1 to the small one.
        cancelFullScreen(GunBallSdPlaybackPlayerActivity.this);
        isFullScreen = false;

        //显示第二个画面
        rl_monitor2.setVisibility(View.VISIBLE);

        MyBitmapUtil.recycleBitmap(mBitmap);
        if (mTextureView != null) {
            mTextureView.setBackground(null);
        }
        line_soft_monitor2.setEnableDrag(false);
        //重新将缩放复原
        mSoftMonitor.setElectronicZoom(1.0f);
        mSoftMonitor2.setElectronicZoom(1.0f);
        //重新连接两个摄像头画面
        mSoftMonitor.TK_attachCamera(mCamera, 0);
        mSoftMonitor2.TK_attachCamera(mCamera2, 1);
    }

    /**
     * The audio format is the little-endian int at byte offset 4 of the reply. It is kept for the
     * decode-success step and initialised here.
     */
    private void handleAudioOutputStream(byte[] data) {
        audioFormat = P2PPacket.byteArrayToInt_Little(data, 4);
        mSpeakingInited = initAudioFormat(audioFormat);
        //如果初始化成功,则开始扬声器通话,即扬声器说话
        startTalking();
    }

    /**
     * 扬声器讲话
     */
    private void startTalking() {
        LogUtil.e("hwq mC9ESpeaking = " + mC9ESpeaking);
        // Already speaking means nothing to do. Only half-duplex devices with an initialised
        // format set mC9ESpeaking; other devices leave it unchanged.
        if (mC9ESpeaking) {
            return;
        }

        if (mDeviceInfo == null) {
            finish();
        } else if (DeviceConfig.isTalkSimplex(mDeviceInfo)) {
            //半双工 -- 需要按住才能讲话
            LogUtil.e("hwq mC9ESpeakingInited = " + mSpeakingInited);
            if (mSpeakingInited) {
                LogUtil.e("hwq start >>>> TALKING THREAD >>>> ");
                mC9ESpeaking = true;
            }
        }
    }

    /**
     * Maps 1, 2 and 3 to the hd, flow and super-clear labels on both buttons; any other value,
     * such as 0, shows flow.
     */
    private void getVideoQualitySwitch(int currentTmpDefinition) {
        if (mButtonDefinition == null || bt_play_land_stream == null) {
            return;
        }
        switch (currentTmpDefinition) {
            case 1:
                mButtonDefinition.setText(R.string.hd);
                bt_play_land_stream.setText(R.string.hd);
                break;
            case 2:
                mButtonDefinition.setText(R.string.flow);
                bt_play_land_stream.setText(R.string.flow);
                break;
            case 3:
                mButtonDefinition.setText(R.string.super_clear);
                bt_play_land_stream.setText(R.string.super_clear);
                break;
            default:
                //默认的清晰度
                mButtonDefinition.setText(R.string.flow);
                bt_play_land_stream.setText(R.string.flow);
                break;
        }
    }

    /**
     * 预览显示清晰度点击
     */
    private void previewDefinitionClick(View view) {
        // Definition can change only during live view; in playing or paused playback a
        // not-supported toast appears instead.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            return;
        }
        if (privacyHideView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (mPlaybackState == 1 || mPlaybackState == 2) {
            //回放状态下不支持切换清晰度
            ToastUtil.showToast(getString(R.string.feature_not_support_in_playback), 0);
        } else if (mStatusManager.getLivingStatus()) {
            if (mDeviceInfo != null) {
                popupDefinition(view);
            }
        } else {
            ToastUtil.showToast(getResources().getString(R.string.network_poor), 0);
        }
    }

    /**
     * 展示清晰度弹出框
     * @param view
     */
    private void popupDefinition(View view) {
        //加载弹出的布局
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popup_menu_small, null);
        // The current definition is highlighted, and the super option is hidden unless the device
        // supports three levels. Picking an option other than the current one sends it and keeps
        // the choice in mTmpDefinition for handlerPreview.
        TextView superDefinition = (TextView) contentView.findViewById(R.id.super_definition);
        TextView highDefinition = (TextView) contentView.findViewById(R.id.high_definition);
        TextView standardDefinition = (TextView) contentView.findViewById(R.id.standard_definition);

        if (!DeviceConfig.supportClarity3(mDeviceInfo)) {
            superDefinition.setVisibility(View.GONE);
        }

        if (mPreviewDefinition == 3) {
            superDefinition.setTextColor(Color.parseColor("#0099ff"));
        } else if (mPreviewDefinition == 1) {
            highDefinition.setTextColor(Color.parseColor("#0099ff"));
        } else if (mPreviewDefinition == 2) {
            standardDefinition.setTextColor(Color.parseColor("#0099ff"));
        }
        // 创建弹出式窗口对象
        popWindow = EasyPopup.create()
                .setContentView(contentView)
                .setFocusAndOutsideEnable(true)
                .apply();
        superDefinition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭已显示的popWindow
                popWindow.dismiss();
                if (mPreviewDefinition != 3) {
                    setPreviewDefinition(3);
                    mTmpDefinition = 3;
                }
            }
        });
        highDefinition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭已显示的popWindow
                popWindow.dismiss();
                if (mPreviewDefinition != 1) {
                    setPreviewDefinition(1);
                    mTmpDefinition = 1;
                }
            }
        });
        standardDefinition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭已显示的popWindow
                popWindow.dismiss();
                if (mPreviewDefinition != 2) {
                    setPreviewDefinition(2);
                    mTmpDefinition = 2;
                }
            }
        });
        popWindow.showAtAnchorView(view, 1, 0, 0, 0);
    }

    /**
     * 隐藏清晰度弹出框
     */
    private void hideDefinitionPopWindow() {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }

    /**
     * 切换清晰度
     * @param definition 清晰度
     */
    public void setPreviewDefinition(int definition) {
        // Sends the stream request for the selected channel and detaches both monitors. The reply
        // is handled as message 66337 by handleVideoDefinition, which reattaches them and restarts
        // the show. The buttons stay disabled only while this method runs.
        mButtonDefinition.setEnabled(false);
        mFrameLayoutStream.setEnabled(false);
        ToastUtil.showToast(getString(R.string.switching));
        if (mCamera != null) {
            setupLoadingWidget();
            Log.e(TAG, "TK_stopShowbbbb");
            mCamera.commandSetStreamReq(mSelectedChannel, (byte) definition);
        }

        detachCameraMonitor();
        //第二个画面同样断开摄像头
        if (mSoftMonitor2 != null) {
            mSoftMonitor2.TK_deattachCamera();
        }
        mButtonDefinition.setEnabled(true);
        mFrameLayoutStream.setEnabled(true);
    }

    /**
     * 处理预览设置的结果
     */
    private void handlerPreview(int streamRet) {
        // A streamRet of 0 means success. With three-level support the requested mTmpDefinition is
        // adopted. Otherwise the value flips between two levels: 1 becomes 2, and 2 or 3 become 1.
        // Any other streamRet shows the failure toast and keeps the old label.
        if (streamRet == 0) {
            if (mDeviceInfo != null && DeviceConfig.supportClarity3(mDeviceInfo)) {
                mPreviewDefinition = mTmpDefinition;
            } else {
                if (mPreviewDefinition == 1) {
                    mPreviewDefinition = 2;
                } else {
                    mPreviewDefinition = 1;
                }
            }
            getVideoQualitySwitch(mPreviewDefinition);
        } else {
            ToastUtil.showToast(getString(R.string.code_stream_switch_fail));
        }
        mButtonDefinition.setEnabled(true);
        mFrameLayoutStream.setEnabled(true);
    }

    /**
     * 调节声音大小
     * @param hint 为false时显示文字提示
     */
    protected void changeSoundVolume(boolean hint) {
        // Runs only when CommonUiHelper.interruptOverClick() lets the tap through. Turning off
        // stops listening on the selected channel and on channel 1, and sends 18 during running
        // playback. Turning on sets mVolumeOn before openSoundVolume so that the ready callback
        // accepts the reply. Automatic callers pass hint true to suppress the toasts.
        if (CommonUiHelper.interruptOverClick()) {
            if (mVolumeOn) {
                if (!hint) {
                    ToastUtil.showToast(getString(R.string.stopping));
                }
                stopListening(mSelectedChannel);
                mCamera2.TK_stopSoundToPhone(1);
                if (mPlaybackState == 1) {
                    sendPlaybackCommand(18);
                }
            } else {
                if (!hint) {
                    ToastUtil.showToast(getString(R.string.opennig));
                }
                mVolumeOn = true;
                openSoundVolume(mCamera, mSelectedChannel, mVolumeOn);
            }
        }
    }

    /**
     * 打开声音
     */
    public void openSoundVolume(MYCamera mCurrentCamera, int mediaChannel, boolean listening) {
        // Channel 1 is started with listening false while the given channel uses the caller's
        // flag, and running playback also gets code 17. The volume buttons stay disabled until
        // message 96 reports ready or the 7000 ms timeout fires.
        LogUtil.i("开始监听, avChannel = " + mediaChannel + ", isListening = " + listening);
        mCurrentCamera.TK_startSoundToPhone(mediaChannel, listening);
        mCamera2.TK_startSoundToPhone(1, false);
        if (mPlaybackState == 1) {
            sendPlaybackCommand(17);
        }

        mButtonVolume.setEnabled(false);
        mButtonVolumeLandscape.setEnabled(false);
        if (mP2PHandler != null) {
            mP2PHandler.postDelayed(mAudioStartOvertime, 7000L);
        }
    }

    /**
     * 监听时设备发出声音回调
     */
    private void audioVolumeCallback(Boolean ready) {
        // Enables the buttons and shows the on icons only when living or playing, the reply says
        // ready and sound is still wanted. A late reply that arrives after sound was turned off is
        // ignored.
        if ((mStatusManager.getLivingStatus() || mPlaybackState == 1) && ready && mVolumeOn) {
            mButtonVolume.setEnabled(true);
            mButtonVolumeLandscape.setEnabled(true);
            removeAudioOvertime();
            mButtonVolume.setBackgroundResource(R.drawable.audio_on);
            mButtonVolumeLandscape.setBackgroundResource(R.drawable.landscape_audio_on);
            mVolumeOn = true;
        }
    }

    /**
     * 移除监听时设备发出声音超时回调
     */
    private void removeAudioOvertime() {
        if (mAudioStartOvertime != null) {
            mP2PHandler.removeCallbacks(mAudioStartOvertime);
        }
    }

    /**
     * 截屏处理方法
     */
    protected void shotScreenClick() {
        // Takes two snapshots, one per channel, into new files from SnapshotHelper; one success is
        // enough for the success toast. The same guards and state toasts as videoClick apply, plus
        // a check that storage is valid.
        LogUtil.i("hwq shotScreenClick");
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            return;
        }
        if (privacyHideView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion))) {
            return;
        }
        if (playStatus()) {
            if (SDCardUtil.isSDCardValid()) {
                if (CommonUiHelper.interruptOverClick()) {
                    boolean isFrontSnapShot = false;
                    boolean isGunSnapShot = false;
                    mSnapshotPath = SnapshotHelper.getSnapshotPath();
                    mImgFile = new File(mSnapshotPath);
                    OtherUtil.createNewFile(mImgFile.getAbsolutePath());
                    isFrontSnapShot = sendSnapshotCommand(mSnapshotPath, true);

                    String gunSnapPath = SnapshotHelper.getGunSnapshotPath();
                    mImgGunFile = new File(gunSnapPath);
                    OtherUtil.createNewFile(mImgGunFile.getAbsolutePath());
                    //枪机画面截图
                    isGunSnapShot = sendSnapshotGunCommand(gunSnapPath, true);
                    if (isFrontSnapShot || isGunSnapShot) {
                        ToastUtil.showToast(getText(R.string.tips_snapshot_ok).toString());
                    }
                }
            }
        } else if (mPlaybackState == 2) {
            ToastUtil.showToast(getResources().getString(R.string.playback_pause));
        } else {
            ToastUtil.showToast(getResources().getString(R.string.network_poor));
        }
    }

    protected void initHandler() {
        // Message ids are the camera callback codes forwarded by SimpleIRegisterIOTCListener.
        // Every bundle is read for avChannel, data and listenRet before dispatch. Codes 4, 6 and 8
        // tear both channels down; 3 and 11 are only logged.
        mP2PHandler = new Handler() {
            public void handleMessage(Message msg) {
                Bundle bd = msg.getData();
                int avChannel = bd.getInt("avChannel");
                byte[] data = bd.getByteArray("data");
                bd.getInt("ret", -1);
                Boolean listenRet = bd.getBoolean("listenRet", false);

                switch (msg.what) {
                    case 1:
                        Log.e(TAG, "mP2PHandler, P2P连接中...1");
                        handleConnecting();
                        break;
                    case 2:
                        Log.e(TAG, "mP2PHandler, P2P连接上了--2");
                        handleConnected(avChannel);
                        break;
                    case 4:
                    case 6:
                    case 8:
                        Log.e(TAG, "mP2PHandler, 离线--8");
                        stopPlayAndDisconnect();
                        break;
                    case 3:
                        Log.e(TAG, "mP2PHandler, P2P连接断开了--3");
                        break;
                    case 5:
                        Log.e(TAG, "mP2PHandler, 密码错误--5");
                        handlePasswordError();
                        break;
                    case 11:
                        Log.e(TAG, "mP2PHandler, 超过最大连接了？--11");
                        break;
                    case 121:
                        handleMsgSetSurface();
                        break;
                    case 95:
                        handleSidCmd(msg);
                        break;
                    case 10:
                        Log.e(TAG, "mP2PHandler, 休眠了--10");
                        handleConnectSleep();
                        break;
                    case 5025:
                        Log.e(TAG, "mP2PHandler, 5025 获取设备时区回调");
                        handleDeviceTimezone(data);
                        break;
                    case 5043:
                        Log.e(TAG, "mP2PHandler, 5043 获取设备时区回调--新");
                        handleNewDeviceTimezone(data);
                        break;
                    // Local-mode devices report flip in data[4]. For models flagged as opposite, 0
                    // means flipped, so the value is inverted: data[4] of 0 gives flip 1 and any
                    // other value gives 0.
                    case 66419:
                        if (mDeviceInfo.isLocalMode()) {
                            if (OldDeviceConfig.flipStatusIsOpposite(deviceModel)) {
                                int flip = data[4] == 0 ? 1 : 0;
                                mDeviceInfo.setFlipMirror(flip);
                                setHardSoftMonitorFlip(!DeviceConfig.notSupportImageFlip(mDeviceInfo) && flip != 0);
                            } else {
                                int flip = data[4] != 0 ? 1 : 0;
                                mDeviceInfo.setFlipMirror(flip);
                                setHardSoftMonitorFlip(!DeviceConfig.notSupportImageFlip(mDeviceInfo) && flip != 0);
                            }
                        }
                        break;
                    case 96:
                        audioVolumeCallback(listenRet);
                        break;
                    case 66329:
                        Log.e(TAG, "mP2PHandler, 获取到录像事件列表--66329");
                        handleVideoEventList(data);
                        break;
                    case 66353:
                        // The first 16 bytes carry the model string. The same reply also holds the
                        // SD card fields at offsets 40 to 51, read by handleSDCardCallback.
                        try {
                            byte[] bytes = new byte[16];
                            System.arraycopy(data, 0, bytes, 0, bytes.length);
                            deviceModel = MainUtil.getString(bytes);
                            LogUtil.i("设备信息：设备型号：" + deviceModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        handleSDCardCallback(data);
                        break;
                    case 66331:
                    case 66333:
                        Log.e(TAG, "mP2PHandler, 回放回调--663333");
                        handlePlaybackCallback(data);
                        break;
                    case 811:
                        handleAudioOutputStream(data);
                        break;
                    case 100:
                        handleSnapShowSuccess();
                        break;
                    // Reached once both monitors are ready. It marks living, shows the content,
                    // and asks for time zone, zoom, SD state, clarity and flip (plus phone time in
                    // local mode). It records the portrait monitor height, may click the volume
                    // button once, and starts the file list (517) and event list searches for
                    // today.
                    case CameraHandler.MSG_DECODE_SUCCESS:
                        Log.i("ddd", "mP2PHandler, 解码成功--101");
                        initVoiceAndVideoParams();
                        initAudioFormat(audioFormat);
                        mStatusManager.setupLivingStatus(true);
                        mUERefresher.showPlayerContent();
                        if (mStatusManager.getLivingStatus()) {
                            mP2PCommander.getTimeZone(mDeviceInfo);
                            mP2PCommander.getZoom();
                            mP2PCommander.getSDCardState();
                            mP2PCommander.getClarity();
                            mP2PCommander.getFlip();
                            if (mDeviceInfo.isLocalMode()) {
                                mP2PCommander.syncPhoneTime();
                            }
                        }
                        mMonitorPortInitHeight = mSoftMonitor.getHeight();
                        if (isOnTouchCall) {
                            mButtonVolume.performClick();
                            isOnTouchCall = false;
                        }
                        if (mLocalHandler != null) {
                            mLocalHandler.sendEmptyMessage(517);
                        }
                        getAllVideoType();
                        break;
                    // 视频分辨率回调
                    case 66337:
                        handleVideoDefinition(data);
                        break;
                    case 66339:
                        // data[4] is the device's current definition, shown on both buttons.
                        mPreviewDefinition = data[4];
                        getVideoQualitySwitch(mPreviewDefinition);
                        break;
                    case 66073:
                        // The session id is the little-endian int at offset 0.
                        CameraStatus.SESSION_ID = P2PPacket.byteArrayToInt_Little(data, 0);
                        break;
                    // 报警回调
                    case 805306374:
                        Log.e(TAG, "mP2PHandler, 0x30000006 获取侦测事件录像回调");
                        handleDetectEvents(data);
                        break;
                }
            }
        };

        // The camera's session, channel and io-control reports (the replies to mP2PCommander) reach mP2PHandler.
        mSimpleIRegisterIOTCListener = new SimpleIRegisterIOTCListener(mP2PHandler);
        mCamera.TK_registerIOTCListener(mSimpleIRegisterIOTCListener);
        initVideoAudio();
    }

    protected void initVideoAudio() {
        // Decode events from mCamera go to a CameraHandler that posts to mP2PHandler and drives
        // mUERefresher, so both must exist first.
        CameraHandler handler = new CameraHandler(mP2PHandler, mUERefresher);
        mCamera.TK_setOnDecodeListener(handler);
    }

    // Clears the texture background once the surface is set
    private void handleMsgSetSurface() {
        if (isSetSurface) {
            if (mTextureView != null) {
                mTextureView.setBackground(null);
            }
            isSetSurface = false;
            isSetCount = 0;
        }
    }

    private void handleSidCmd(Message msg) {
        // For arg1 -20027 or -23, play stops only while a connection attempt is running
        // (mP2PConnecting).
        if (msg.arg1 == -20027 || msg.arg1 == -23) {
            if (mCamera != null) {
                LogUtil.i("hwq handleSidCmd, command = " + msg.arg1);
                if (mP2PConnecting) {
                    stopPlay();
                }
            }
        }
    }

    private void handleConnecting() {
        // Sleeps 5 ms on the handler thread while the session or selected channel is still down;
        // it starts nothing.
        if (!mCamera.TK_isSessionConnected() || !mCamera.TK_isChannelConnected(mSelectedChannel)) {
            SystemClock.sleep(5);
        }
    }

    private void handleConnected(int avChannel) {
        // Reattaches both monitors only when the connected channel is the selected one and both
        // session and channel report connected; connect reports for other channels are ignored.
        LogUtil.e(TAG, "avChannel=" + avChannel + ", mSelectedChannel=" + mSelectedChannel);
        if (mCamera.TK_isSessionConnected()) {
            if (avChannel == mSelectedChannel) {
                if (mCamera.TK_isChannelConnected(avChannel)) {
                    mSoftMonitor.TK_attachCamera(mCamera, 0);
                    mSoftMonitor2.TK_attachCamera(mCamera2, 1);
                }
            }
        }
    }

    private void handlePasswordError() {
        // A password error stops play unless the saved password equals the fixed literal compared
        // here.
        if (!tmpOldPassword.equals("admin123")) {
            stopPlay();
        }
    }

    private void handleConnectSleep() {
        // Disconnects mCamera 500 ms after the device reports sleep.
        LogUtil.i("hwq handleConnectSleep()");
        if (mP2PHandler != null) {
            mP2PHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCamera != null) {
                        mCamera.TK_disconnect();
                    }
                }
            }, 500);
        }
    }

    private void handleVideoDefinition(byte[] data) {
        // At least four bytes are needed to read the little-endian result at offset 0. Whatever
        // the result, both monitors are reattached and the channel's show restarts after a 200 ms
        // pause, undoing the detach done by setPreviewDefinition.
        if (data != null && data.length > 3) {
            handlerPreview(P2PPacket.byteArrayToInt_Little(data, 0));
        }
        if (mCamera != null) {
            attachCameraMonitor(mSelectedChannel);
            if (mSoftMonitor2 != null) {
                mSoftMonitor2.TK_attachCamera(mCamera2, 1);
            }
            mCamera.TK_stopShow(mSelectedChannel);
            SystemClock.sleep(200);
            Log.e(TAG, "TK_startShow1111");
            mCamera.TK_startShow(mSelectedChannel, true, isRunSoft, false);
        }
    }

    protected void showPlayerDefaultBg() {
        // Loads the last saved ball and gun pictures for this UID, scaled to ComponentManager's
        // size, as placeholders; each falls back to the default drawable when no bitmap comes
        // back.
        LogUtil.i("hwq showPlayerDefaultBg");

        String mItemBgPath = PathConfig.getMainSnapshotParentPath(mDevUID);
        int width = ComponentManager.mWidth;
        int height = ComponentManager.mHeight;
        mPlayerBgBitmap = MyBitmapUtil.getItemBg(mItemBgPath, width, height);
        if (mPlayerBgBitmap != null) {
            img_ball_bg.setImageBitmap(mPlayerBgBitmap);
        } else {
            img_ball_bg.setImageResource(R.drawable.menu_item_large_bg);
        }
        String mGunItemBgPath = PathConfig.getGunMainSnapshotParentPath(mDevUID);
        Bitmap mGunBallPlayerBgBitmap = MyBitmapUtil.getItemBg(mGunItemBgPath, width, height);
        if (mGunBallPlayerBgBitmap != null) {
            img_gun_bg.setImageBitmap(mGunBallPlayerBgBitmap);
        } else {
            img_gun_bg.setImageResource(R.drawable.menu_item_large_bg);
        }
    }

    protected void receiveSnapshotCommand() {
        // Writes fresh list pictures for both channels to PathConfig paths for this UID. It is
        // skipped while isPrivavyHide is set; without valid storage a permission toast appears.
        LogUtil.i("hwq receiveSnapshotCommand, 收到截取主图指令");
        if (isPrivavyHide)
            return;

        if (SDCardUtil.isSDCardValid()) {
            mItemBgPath = PathConfig.getMainSnapshotPath(mDevUID);
            OtherUtil.createNewFile(mItemBgPath);
            boolean ballSnapshotSent = sendSnapshotCommand(mItemBgPath, false);
            String mGunItemBgPath = PathConfig.getGunMainSnapshotPath(mDevUID);
            OtherUtil.createNewFile(mGunItemBgPath);
            boolean gunSnapshotSent = sendSnapshotGunCommand(mGunItemBgPath, false);
            if (ballSnapshotSent || gunSnapshotSent)
                ToastUtil.showToast(getText(R.string.tips_snapshot_ok).toString());

            LogUtil.i("hwq 截取主图路径: " + mItemBgPath + "  mGunItemBgPath:" + mGunItemBgPath);
        } else {
            LogUtil.i("hwq 请授予读写手机存储权限");
            ToastUtil.showToast(getString(R.string.please_grant_read_write_permission));
        }
    }

    // ~~~~~~~~~~~~~~~~~~~~~~~ 网络监听 ~~~~~~~~~~~~~~~~~~~~~~~
    private void registerNetworkReceiver() {
        // One receiver, at priority 10, handles connectivity, Wi-Fi state and media volume
        // broadcasts.
        mNetworkChangeReceiver = new NetworkBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(10);
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(mNetworkChangeReceiver, intentFilter);
    }

    /**
     * Transition helpers: each restarts live through clickLive only when entering its state, then
     * marks that state as the only active one. mobileConnected also stops play first.
     */
    private void networkConnected() {
        if (!isNetWorkConnect) {
            clickLive();
            isMobileConnect = false;
            isNetWorkConnect = true;
            isWifiConnect = false;
        }
    }

    private void wifiConnected() {
        if (!isWifiConnect) {
            clickLive();
            isMobileConnect = false;
            isNetWorkConnect = false;
            isWifiConnect = true;
        }
    }

    private void mobileConnected() {
        if (!isMobileConnect) {
            stopPlay();
            clickLive();
            isMobileConnect = true;
            isNetWorkConnect = false;
            isWifiConnect = false;
        }
    }

    private void clickLive() {
        // Goes through the play button's click handler so the same network and data checks as a
        // user tap apply, then arms the 20 s timeout.
        if (mPlayBtn != null) {
            mPlayBtn.performClick();
            startLivingCountDown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "hwq, onPause()  mPlaybackState=" + mPlaybackState);
        if (mPlaybackState == 1) {
            int index = 0;
            sendPlaybackCommand(index);
        }
        if (mCamera != null) {
            stopRecord();
        }
        stopListening(0);

        if (mSoftMonitor != null) {
            mSoftMonitor.TK_deattachCamera();
        }
        if (mSoftMonitor2 != null) {
            mSoftMonitor2.TK_deattachCamera();
        }

        softMonitorPrepare = false;
        softMonitorPrepare2 = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        clearLooper();
        removeDelayRunIFrame();

        if (mNetworkChangeReceiver != null) {
            unregisterReceiver(mNetworkChangeReceiver);
        }

        if (mCamera != null) {
            mCamera.unregisterIOTCListener(this);
            mCamera2.unregisterIOTCListener(this);
            mCamera.TK_unregisterIOTCListener(mSimpleIRegisterIOTCListener);
        }
    }

    private void clearLooper() {

        if (mLocalHandler != null) {
            mLocalHandler.removeCallbacksAndMessages(null);
            mLocalHandler = null;
        }

        if (mP2PHandler != null) {
            mP2PHandler.removeCallbacksAndMessages(null);
            mP2PHandler = null;
            Log.e(TAG, "this.mP2PHandler = null");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mP2PHandler != null) {
                mP2PHandler.removeCallbacks(batteryRunnable);
                mP2PHandler.removeCallbacks(queryFlowPkgRunnable);
            }
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    private void setPrivacyMaskStatusUI(){
        // Sets the icon for ptzHideMode 1, 2 or 3; other values keep the current icon. The privacy
        // frame's visibility changes only for own devices.
        int ptzHideMode = mDeviceInfo.getPtzHideMode();
        switch (ptzHideMode){
            case 1:
                iv_privacy_mode.setBackgroundResource(R.drawable.icon_privavy_mask_open_new);
                break;
            case 2:
                iv_privacy_mode.setBackgroundResource(R.drawable.icon_privavy_mask_close_new);
                break;
            case 3:
                iv_privacy_mode.setBackgroundResource(R.drawable.icon_privavy_mask_timing_time_new);
                break;
        }

        if(mDeviceInfo.selfDevice()) {
            if (DeviceConfig.supportPrivacyMaskMode(mDeviceInfo)) {
                fl_privacy_mode.setVisibility(View.VISIBLE);
            } else {
                fl_privacy_mode.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == 0) {

                startActivity(new Intent(this, NewMainDeviceListActivity.class));
                finish();
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    NewDeviceInfo updateNewDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                    if (updateNewDeviceInfo != null) {
                        mDeviceInfo = updateNewDeviceInfo;
                        MainPageHelper.updateNewDeviceInfo(updateNewDeviceInfo);
                        // For local-mode Belvirex devices the flip state is asked of the device over
                        // P2P. Otherwise it comes from flipMirror, unless the config says flip is
                        // unsupported.
                        if (mDeviceInfo.isLocalMode() && mDeviceInfo.isPlatformBelvirex()) {
                            mP2PCommander.getFlip();
                        } else {
                            setHardSoftMonitorFlip(!DeviceConfig.notSupportImageFlip(mDeviceInfo) && mDeviceInfo.getFlipMirror() != 0);
                        }
                    }

                    mDevUID = data.getStringExtra("dev_uid");

                    String timeZone = data.getStringExtra("deviceTimeZone");

                    Log.e("ddd", "timeZone = " + timeZone + " deviceTimeZone =" + deviceTimeZone + "  deviceInfo_timeZone=" + mDeviceInfo.getTimeZone());

                    /**
                     * 1.timezone 是否有效   2.deviceTimeZone 是否有效
                     */
                    List<TimeZoneClass> list = OtherUtil.getDateEn();
                    // A returned zone string that differs from the device record's zone restarts
                    // the screen through start(). Otherwise the string is mapped to a zone name
                    // through OtherUtil.getDateEn(). If that name differs from deviceTimeZone, the
                    // zone, GMT offset and daylight flag (0) are reset and both lists cleared, so
                    // old results are not drawn in the new zone.
                    if (!TextUtils.isEmpty(timeZone) && list != null) {

                        if (!timeZone.equalsIgnoreCase(mDeviceInfo.getTimeZone())) {
                            start();
                            return;
                        }

                        for (int index = 0; index < list.size(); index++) {
                            TimeZoneClass timeZoneClass = list.get(index);
                            if (timeZone.equalsIgnoreCase(timeZoneClass.getTime())) {
                                timeZone = timeZoneClass.getName();
                                break;
                            }
                        }

                        if (!timeZone.equalsIgnoreCase(deviceTimeZone)) {

                            deviceTimeZone = timeZone;
                            gmtTimeZone = OtherUtil.getGMTByTimeZoneName(deviceTimeZone);
                            isDayLightTime = 0;

                            mPlaybackBeanList.clear();
                            mAlarmRecordBeanList.clear();

                        }
                    }

                }

                // The returned UID is matched again, and one MYCamera backs both camera fields, as
                // in findDeviceAndCameraById.
                if (!TextUtils.isEmpty(mDevUID)) {
                    for (MYCamera camera : P2PManager.mP2PCameraList) {
                        if (mDevUID.equalsIgnoreCase(camera.getDeviceId())) {
                            mCamera = camera;
                            mCamera2 = mCamera;
                            mSelectedChannel = 0;
                            break;
                        }
                    }
                }

                if (mDeviceInfo != null) {
                    ((TextView) findViewById(R.id.title_tv)).setText(mDeviceInfo.getNickName());
                    setPrivacyMaskStatusUI();

                }

                //重新请求一次流量卡，
                if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE && mDeviceInfo != null) {
                    // The flow card is queried again only while the out-of-traffic overlay is
                    // showing, for example after returning from the recharge page.
                    if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                        if (queryFlowPkgPresenter != null
                                && !TextUtils.isEmpty(mDeviceInfo.getUId())
                                && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                            queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID());
                        }
                    } else if ("CT".equals(mDeviceInfo.getNetworkCarrier())) { // 电信 只查阿里
                        if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                            if (queryAliCardInfoPresenter != null) {
                                queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    NewDeviceInfo updateNewDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                    if (updateNewDeviceInfo != null) {
                        mDeviceInfo = updateNewDeviceInfo;
                        MainPageHelper.updateNewDeviceInfo(updateNewDeviceInfo);
                    }
                    setPrivacyMaskStatusUI();
                }
            }
        } else if (requestCode == 4) {

            //重新请求一次流量卡，
            if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE && mDeviceInfo != null) {
                if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                    if (queryFlowPkgPresenter != null
                            && !TextUtils.isEmpty(mDeviceInfo.getUId())
                            && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                        queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID());
                    }
                } else if ("CT".equals(mDeviceInfo.getNetworkCarrier())) { // 电信 只查阿里
                    if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                        if (queryAliCardInfoPresenter != null) {
                            queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                        }
                    }
                }
            }
        } else if (requestCode == 5) {
            if (data != null) {
                NewDeviceInfo updateNewDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (updateNewDeviceInfo != null) {
                    mDeviceInfo = updateNewDeviceInfo;
                    MainPageHelper.updateNewDeviceInfo(updateNewDeviceInfo);
                }
            }
        }
    }

    @Override
    public void querySuccess(QueryFlowPkgResponese response) {
        if (null != response && mDeviceInfo != null) {
            {
                if ("0".equals(response.getLeft_usage()) && "2".equals(mDeviceInfo.getNetworkType())) {
                    mDeviceInfo.setLeftUsage(response.getLeft_usage());
                    stopPlay();
                    if (outOfTrafficView != null) {
                        outOfTrafficView.setVisibility(View.VISIBLE);
                    }

                    if(mP2PHandler !=null){
                        if(queryFlowPkgRunnable !=null){
                            mP2PHandler.removeCallbacks(queryFlowPkgRunnable);
                        }
                    }
                } else {
                    if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE && !"0".equals(response.getLeft_usage())) {
                        mDeviceInfo.setLeftUsage(response.getLeft_usage());

                        outOfTrafficView.setVisibility(View.GONE);

                        livePlayClick();

                        queryFlowPkg();
                    }
                }
            }

        }
    }

    @Override
    public void queryFail(String errorCode) {
        if (!TextUtils.isEmpty(errorCode) && "E_000_003".equals(errorCode)) {
            tokenErrorToLogin();
        }
    }

    @Override
    public void queryAliCardSuccess(QueryAliCardInfoResponse response) {
        if (null != response && mDeviceInfo != null) {

            if (response.getFlow_card_info() != null && response.getFlow_card_info().size() > 0) {
                String rest_of_flow = response.getFlow_card_info().get(0).getFlow_info().getRest_of_flow();
                {
                    if ("0.0".equals(rest_of_flow) && "2".equals(mDeviceInfo.getNetworkType())) {
                        mDeviceInfo.setLeftUsage(rest_of_flow);
                        stopPlay();
                        if (outOfTrafficView != null) {

                            outOfTrafficView.setVisibility(View.VISIBLE);
                        }

                        mP2PHandler.removeCallbacks(queryFlowPkgRunnable);
                    } else {
                        if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE && !"0.0".equals(rest_of_flow)) {
                            try {
                                mDeviceInfo.setLeftUsage(rest_of_flow);
                                outOfTrafficView.setVisibility(View.GONE);

                                livePlayClick();

                                queryFlowPkg();
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }

        }
    }

    @Override
    public void queryAliCardFail(String errorCode) {
        if (!TextUtils.isEmpty(errorCode) && "E_000_003".equals(errorCode)) {
            tokenErrorToLogin();
        }
    }

    /**
     * Queries once right away and schedules queryFlowPkgRunnable for 10 minutes later. Unlike the
     * runnable, it does not check network type or left usage before querying.
     */
    private void queryFlowPkg() {

        if (mDeviceInfo != null) {
            if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                if (!TextUtils.isEmpty(mDeviceInfo.getUId()) &&
                        !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                    times++;
                    queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID(), times);

                    mP2PHandler.postDelayed(queryFlowPkgRunnable, 1000 * 60 * 10);

                }
            } else if ("CT".equals(mDeviceInfo.getNetworkCarrier())) {

                if (!TextUtils.isEmpty(mDeviceInfo.getUId()) &&
                        !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                    queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());

                    mP2PHandler.postDelayed(queryFlowPkgRunnable, 1000 * 60 * 10);

                }
            }

        }

    }

    /**
     * deviceTimeZone starts from the phone and gmtTimeZone from the device record when it has one.
     * mCalendar starts at now and is what the day arrows change. Exceptions are swallowed, leaving
     * the earlier values.
     */
    private void initTime() {
        try {
            deviceTimeZone = MainUtil.getTimeZone();
            if (!TextUtils.isEmpty(mDeviceInfo.getTimeZone())) {
                gmtTimeZone = mDeviceInfo.getTimeZone();
            } else {
                gmtTimeZone = CommonUtil.getPhoneTimeZone();

            }
            searchTime = MainUtil.getTodayZero(System.currentTimeMillis(), deviceTimeZone);

            mCalendar = Calendar.getInstance();
            mCalendar.setTime(new Date(System.currentTimeMillis()));
            mCurrentTime = mCalendar.getTime().getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pending 517s are removed first so several requests give one search. The date is today in
     * gmtTimeZone (phone time shifted from the default zone), and its zero-hour stamp is searched
     * on the selected channel.
     */
    protected void handleGetPlaybackListMsg() {

        mLocalHandler.removeMessages(517);

        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        }

        try {

            Date date = CommonUtil.transformTime(new Date(System.currentTimeMillis()), TimeZone.getDefault(), TimeZone.getTimeZone(gmtTimeZone), isDayLightTime);
            String currentDate = MainUtil.getLocalDate(date.getTime());

            {

                mSelectedDateTextView.setText(currentDate);
                searchDate = currentDate;
                long searchCurrentTime = CommonUtil.getZeroTimestamp(searchDate, gmtTimeZone, isDayLightTime);
                mCalendar.setTime(date);

                LogUtil.e("playbackTime", "currentDate=" + currentDate + "time=" + searchCurrentTime + "isDayLightTime=" + isDayLightTime);
                getVideoEventList(searchCurrentTime, 0, mSelectedChannel, searchDate, isLocalMonitor);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 录像返回
     */
    private void handleVideoEventList(final byte[] data) {
        // Replies longer than 16 bytes are parsed on the handler. Shorter ones bring no files, so
        // the portrait rule is redrawn from the existing list or cleared.
        if (null != data && data.length > 16) {
            if (mP2PHandler != null) {
                mP2PHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //处理视频数据core
                        searchPlayBackVideo(data);
                    }
                });
            }

        } else {
            Log.e(TAG, "mPlaybackBeanList---时间段null:" + mPlaybackBeanList);
            if (mPlaybackBeanList != null && mPlaybackBeanList.size() > 0) {
                //更新时间进度
                List<TimeRuleView.TimePart> timePartLists = PlayerUtil.getTimePartListByPlayBackVideo(mPlaybackBeanList);
                timeRuleViewPort.setTimePartList(timePartLists);
            } else {
                //当前日期没有 录像 和 检测信息
                timeRuleViewPort.clearTimePartLists();
            }
        }
    }

    private void searchPlayBackVideo(byte[] data) {
        // Each reply is appended to mPlaybackBeanList together with the day start divided by 1000.
        // data[9] equal to 1 marks the last reply; the list is then sorted (or a no-result toast
        // shown) and drawn. Without a searchDate nothing is parsed.
        try {
            if (!TextUtils.isEmpty(searchDate)) {
                long searchCurrentTime = CommonUtil.getZeroTimestamp(searchDate, gmtTimeZone, isDayLightTime);
                long time = searchCurrentTime / 1000;
                mPlaybackBeanList = PlayerUtil.getPlayBackVideo(mPlaybackBeanList, data, time);
                int lastCloudVideo = data[9];//检测录像结束标记
                if (lastCloudVideo == 1) {
                    LogUtil.e("searchPlayBackVideo: " + lastCloudVideo + ",总文件大小:" + mPlaybackBeanList.size());
                    if (mPlaybackBeanList.size() <= 0) {
                        ToastUtil.showToast(getString(R.string.txtNoResultFound));
                    } else {
                        PlayerUtil.sort(mPlaybackBeanList);
                    }
                    //更新时间进度
                    updatePlaybackVideoUI();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes short gaps, draws the files on both rules and moves the cursor to the end of the last
     * file. A gap of 1 to 5 units is absorbed into the earlier file: an end of 100 followed by a
     * start of 103 makes the earlier end 103. Gaps of 0 or 6 stay.
     */
    private void updatePlaybackVideoUI() {
        //视频录像文件绘制
        long endTime = 0;
        int mPlaybackFileSize = mPlaybackBeanList.size();
        for (int index = 0; index < mPlaybackFileSize; index++) {
            if (index != 0) {
                long currentStartTime = mPlaybackBeanList.get(index).startTime;
                long lastEndTime = mPlaybackBeanList.get(index - 1).endTime;
                if ((currentStartTime - lastEndTime) > 0 && (currentStartTime - lastEndTime) <= 5) {
                    mPlaybackBeanList.get(index - 1).endTime += (currentStartTime - lastEndTime);
                }
            }
        }

        if (mPlaybackFileSize > 0) {
            endTime = mPlaybackBeanList.get(mPlaybackFileSize - 1).endTime;
        }
        timePartLists = PlayerUtil.getTimePartListByPlayBackVideo(mPlaybackBeanList);

        timeRuleViewPort.setTimePartList(timePartLists);
        timeRuleViewLand.setTimePartList(timePartLists);
        if (endTime > 0) {
            tv_scan_time.setVisibility(View.VISIBLE);
            tv_scan_time.setText(TimeUtil.formatTimeHHmmss((int) endTime));
            timeRuleViewPort.setCurrentTime((int) endTime);
            timeRuleViewLand.setCurrentTime((int) endTime);
        }
    }

    /**
     * Parses event replies longer than 20 bytes on the handler. data[16] is the event type (6 or
     * 8) and data[11] the per-type end flag; when the flag is 1 the list is drawn, type 6 in gun
     * red and type 8 in green. Type 8 lists are sorted after every reply, type 6 lists only at the
     * end. A short reply clears both lists and both colours.
     */
    private synchronized void handleDetectEvents(final byte[] data) {
        if (data != null && data.length > 20) {
            try {
                if (mP2PHandler != null) {
                    mP2PHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            /**********1. 检测事件    2. 声音事件***********/
                            if (!TextUtils.isEmpty(searchDate)) {
                                long searchCurrentTime = CommonUtil.getZeroTimestamp(searchDate, gmtTimeZone, isDayLightTime);
                                long time = searchCurrentTime / 1000;
                                int lastCloudVideo = data[9];//检测录像结束标记
                                int dataType = data[16];//获取数据类型   检测事件：0x06  声音事件：0x08
                                int lastTypeVideo = data[11];//每种事件类型结束标志
                                if (dataType == 6) {
                                    //检测事件
                                    mAlarmRecordBeanList = PlayerUtil.getDetectEventsList(mAlarmRecordBeanList, data, time, searchDate);
                                    LogUtil.e("mAlarmRecordBeanList list: endFlag=" + lastCloudVideo + "    allEndFlag：" + lastTypeVideo + ",总长度:" + mAlarmRecordBeanList.size());
                                    if (lastTypeVideo == 1) {
                                        PlayerUtil.sortAlarmRecordBeanList(mAlarmRecordBeanList);
                                        Log.e(TAG, "总长度:" + mAlarmRecordBeanList.size());
                                        List<TimeRuleView.TimePart> redLists = PlayerUtil.getTimePartListRedByAlarmRecordList(mAlarmRecordBeanList);
                                        if (null != redLists) {
                                            timeRuleViewPort.setTimePartGunRedList(redLists);
                                            timeRuleViewLand.setTimePartGunRedList(redLists);
                                        }
                                    }
                                } else if (dataType == 8) {
                                    mDetectEventsList = PlayerUtil.getDetectEventsList(mDetectEventsList, data, time, searchDate);
                                    LogUtil.e("DetectEventsTime list: endFlag=" + lastCloudVideo + "    allEndFlag：" + lastTypeVideo + ",总长度:" + mDetectEventsList.size());
                                    PlayerUtil.sortAlarmRecordBeanList(mDetectEventsList);
                                    if (lastTypeVideo == 1) {
                                        List<TimeRuleView.TimePart> soundPartLists = PlayerUtil.getTimePartListRedByAlarmRecordList(mDetectEventsList);
                                        if (null != soundPartLists) {
                                            timeRuleViewPort.setTimePartGreenList(soundPartLists);
                                            timeRuleViewLand.setTimePartGreenList(soundPartLists);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 无侦测或声音数据,需要清除
            Log.e(TAG, "无侦测或声音数据,清楚掉");
            mAlarmRecordBeanList.clear();
            timeRuleViewPort.clearTimeGunRedPartLists();
            timeRuleViewLand.clearTimeGunRedPartLists();
            mDetectEventsList.clear();
            timeRuleViewPort.clearTimeGreenPartLists();
            timeRuleViewLand.clearTimeGreenPartLists();
        }
    }

    /**
     * Relaunches this screen for the same device and local-mode flag, then closes this one, so all
     * state is rebuilt for the new time zone.
     */
    private void start() {
        Intent intent = new Intent(GunBallSdPlaybackPlayerActivity.this, GunBallSdPlaybackPlayerActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        intent.putExtra("gotoAp", isLocalMonitor);
        startActivity(intent);
        finish();
    }

    /**
     * setupPlayingUI runs for every code. 16 calls playbackStart, 1 sets state 0, 0 sets paused
     * (2), 20 sets playing (1), 7 calls playbackEnd and 511 returns to live. Codes 4, 22 and 23
     * mark fast playback with labels 2X, 4X and 16X, and 5 returns to normal speed. 21 and 19 only
     * show toasts.
     */
    private void handlePlaybackCallback(byte[] data) {
        // first int is the playback event code, second the channel
        int nativeCmd = P2PPacket.byteArrayToInt_Little(data, 0);
        int channel = P2PPacket.byteArrayToInt_Little(data, 4);
        Log.i("ddd", "handlePlaybackCallback = " + nativeCmd + ", channel = " + channel);
        setupPlayingUI();
        switch (nativeCmd) {
            case 16:
                playbackStart(channel);
                break;
            case 1:
                playbackStop();
                Log.e(TAG, "回放停止");
                break;
            case 0:
                mPlaybackState = 2;
                setPlayBackUIStatus();
                Log.e(TAG, "回放暂停");
                break;
            case 20:
                mPlaybackState = 1;
                setPlayBackUIStatus();
                break;
            case 7:
                Log.e(TAG, "回放播放结束");
                playbackEnd();
                break;
            case 21:
                ToastUtil.showLong(getString(R.string.playback_sd_error));
                break;
            case 19:
                ToastUtil.showToast(getResources().getString(R.string.file_not_find));
                break;
            case 4:
                isPlayBackFast = true;
                tx_playback_multiple.setText("2X");
                setPlayBackFastUIStatus();
                break;
            case 22:
                isPlayBackFast = true;
                tx_playback_multiple.setText("4X");
                setPlayBackFastUIStatus();
                break;
            case 23:
                isPlayBackFast = true;
                tx_playback_multiple.setText("16X");
                setPlayBackFastUIStatus();
                break;
            case 5:
                isPlayBackFast = false;
                setPlayBackFastUIStatus();
                break;
            case 511:
                playbackEndToLiving();
                break;
            default:
                break;
        }
    }

    /**
     * 回放开始
     */
    private void playbackStart(int channel) {
        // Acts only on the reply to a first start (state 3) with a channel from 0 to 31, or in the
        // paused state, where setPlayPauseUI switches it to playing.
        if (mPlaybackState == 3) {
            if (channel >= 0 && channel <= 31) {
                handleRecordPlay(channel);
            } else {
                Log.i(TAG, "channel index out of range.");
            }
        } else if (mPlaybackState == 2) {
            setPlayPauseUI();
            Log.i(TAG, "hwq 回放暂停,切换UI");
        }
    }

    /**
     * Stops recording and listening. Then, while playing or paused, it stops playback and both
     * shows. Without same-channel support this happens only when the selected channel is not 0,
     * and fast playback is cleared.
     */
    protected void stopPlayback() {
        LogUtil.i("hwq, mPlaybackState = " + mPlaybackState);
        stopRecord();
        stopListening(mSelectedChannel);
        if (mPlaybackState == 1 || mPlaybackState == 2) {
            LogUtil.e("hwq, stopPlayback, SEND_PLAYBACK_COMMAND: AVIOCTRL_RECORD_PLAY_STOP");
            if (DeviceConfig.supportLivePlaybackSameChannel(mDeviceInfo)) {
                sendPlaybackCommand(1);
                Log.e(TAG, "TK_stopShow6666");
                mCamera.TK_stopShow(mSelectedChannel);
                mCamera2.TK_stopShow(1);
            } else {
                if (mSelectedChannel != 0) {
                    sendPlaybackCommand(1);
                    Log.e(TAG, "TK_stopShow7777");
                    mCamera.TK_stopShow(mSelectedChannel);
                    mCamera2.TK_stopShow(1);
                    LogUtil.e("hwq, stopPlayback, STOP_SHOW ");
                }
                isPlayBackFast = false;
            }
        }
    }

    private void playbackStop() {
        LogUtil.e("hwq PLAYBACK_STOPPED()");
        mPlaybackState = 0;
    }

    private void setPlayPauseUI() {
        // Swaps states 2 and 1; other states are left alone, and nothing happens without a channel
        // or a camera.
        if (mSelectedChannel < 0 || mCamera == null) {
            return;
        }
        if (mPlaybackState == 2) {
            mPlaybackState = 1;
        } else if (mPlaybackState == 1) {
            mPlaybackState = 2;
        }
    }

    /**
     * From playing or starting (1 or 3): stop playback and the show (and the channel when live and
     * playback use different channels), reset to state 0, stop sound and recording, restart live
     * and select channel 0. From other states, devices without same-channel support only stop the
     * current channel and select 0.
     */
    private void playbackEnd() {
        isPlayBackFast = false;
        if (mPlaybackState == 1 || mPlaybackState == 3) {
            sendPlaybackCommand(1);
            if (DeviceConfig.supportLivePlaybackSameChannel(mDeviceInfo)) {
                Log.e(TAG, "TK_stopShow2222    mSelectedChannel:" + mSelectedChannel);
                mCamera.TK_stopShow(mSelectedChannel);
            } else {
                Log.e(TAG, "TK_stopShow3333");
                mCamera.TK_stopShow(mSelectedChannel);
                mCamera.TK_stop(mSelectedChannel);
            }
            mPlaybackState = 0;
            if (mCamera != null) {
                if (mVolumeOn) {
                    stopListening(mSelectedChannel);
                }
                stopRecord();
            }
            Log.e(TAG, "mStatusManager.getLivingStatus():" + mStatusManager.getLivingStatus());
            livePlayClick();

            mSelectedChannel = 0;
            Log.e(TAG, "实时播放界面（3001）回放播放或打开");
        } else if (!DeviceConfig.supportLivePlaybackSameChannel(mDeviceInfo)) {
            Log.e("info", "实时播放界面（3001）回放停止");
            mCamera.TK_stop(mSelectedChannel);
            LogUtil.e("hwq, PLAYBACK_END, STOP_CHANNEL = " + mSelectedChannel);
            mSelectedChannel = 0;
        }
    }

    private void handleRecordPlay(int channel) {
        // Live is stopped first. Same-channel devices go straight to playing (state 1). Others
        // switch to channel 1 and start it with the local or admin account. Sound is turned on
        // silently if it was off.
        stopLiveOperation();
        Log.i(TAG, "hwq isSessionConnected() = " + mCamera.TK_isSessionConnected());
        Log.i(TAG, "hwq isPlaybackChannelConnected() = " + mCamera.TK_isChannelConnected(1));
        if (DeviceConfig.supportLivePlaybackSameChannel(mDeviceInfo)) {
            mPlaybackState = 1;
        } else {
            mSelectedChannel = 1;
            if (isLocalMonitor) {
                mCamera.start(1, "user", mDeviceInfo.getDevicePasswd());
            } else {
                mCamera.start(1, "admin", mDeviceInfo.getDevicePasswd());
            }
            Log.e(TAG, "hwq handleRecordPlay START channel = 1");
        }
        Log.e(TAG, "hwq handleRecordPlay START channel = 1");
        if (!mVolumeOn) {
            changeSoundVolume(true);
        }
        setupLoadingWidget();
    }

    private void playbackEndToLiving() {
        // Restarts channel 0 with the local or admin account, attaches it, starts both shows and
        // marks living.
        setupLoadingWidget();
        mSelectedChannel = 0;
        if (isLocalMonitor) {
            mCamera.start(mSelectedChannel, "user", mDeviceInfo.getDevicePasswd());
        } else {
            mCamera.start(mSelectedChannel, "admin", mDeviceInfo.getDevicePasswd());
        }
        attachCameraMonitor(mSelectedChannel);
        Log.e(TAG, "TK_startShow4444");
        mCamera.TK_startShow(mSelectedChannel, true, isRunSoft, false);
        mCamera2.TK_startShow(1, true, isRunSoft, false);
        mStatusManager.setupLivingStatus(true);
    }

    /**
     * 设置滑动时间监听
     */
    private void setScalePanelListener() {

        timeRuleViewPort.setOnTimeChangedListener(timeChangedListener);

        timeRuleViewLand.setOnTimeChangedListener(timeChangedListener);

    }

    // 关闭隐私隐藏遮挡
    private void hidePrivacyHidUI() {
        privacyHideView.setVisibility(View.GONE);
    }

    /**
     * 进入回放
     */
    private void enterPlayback(long time) {

        // Scans the first non-empty list (files, then sound, then motion). A time inside [start,
        // end) of an entry starts playback there and returns. Otherwise, a time strictly between
        // that entry's end and the next start, or before the first start, shows the no-video
        // label.
        if (mPlaybackBeanList != null && mPlaybackBeanList.size() > 0) {
            for (int i = 0; i < mPlaybackBeanList.size(); i++) {
                PlaybackBean startPlaybackBean = mPlaybackBeanList.get(i);
                if (startPlaybackBean != null) {
                    if (time >= startPlaybackBean.startTime
                            && time < startPlaybackBean.endTime) {
                        if (tv_no_video_time.getVisibility() == View.VISIBLE) {
                            isNoTimeVideo = false;
                            tv_no_video_time.setVisibility(View.GONE);
                        }
                        // Example: a zero-hour stamp of 86400000 and a dropped time of 3600 send
                        // 86400 + 3600 = 90000 to startPlayback. resetScalePanelOffset then copies
                        // the cursor to the other rule.
                        startPlayback(CommonUtil.getZeroTimestamp(searchDate, gmtTimeZone, isDayLightTime) / 1000 + time);
                        resetScalePanelOffset();
                        return;
                    } else {
                        int size = mPlaybackBeanList.size();
                        PlaybackBean endPlaybackBean;
                        // For the last entry the next entry is itself, so only the before-first
                        // test can match there. With files [100,200) and [300,400), 250 is a gap,
                        // while 200 passes neither test and leaves the screen unchanged.
                        int index = (i + 1) == size ? i : (i + 1);
                        endPlaybackBean = mPlaybackBeanList.get(index);
                        if ((time > startPlaybackBean.endTime && time < endPlaybackBean.startTime) || time < mPlaybackBeanList.get(0).startTime) {
                            Log.e(TAG, "无数据提示111：" + tv_no_video_time.getVisibility());
                            isTimeChangedListener = false;
                            if (tv_no_video_time.getVisibility() == View.GONE) {
                                isNoTimeVideo = true;
                                stopPlay();
                            }
                            tv_no_video_time.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else if (mDetectEventsList != null && mDetectEventsList.size() > 0) {
            for (int i = 0; i < mDetectEventsList.size(); i++) {
                AlarmRecordTimeBean startAlarmRecord = mDetectEventsList.get(i);

                if (startAlarmRecord != null) {
                    if (time >= startAlarmRecord.startTime
                            && time < startAlarmRecord.endTime) {
                        if (tv_no_video_time.getVisibility() == View.VISIBLE) {
                            isNoTimeVideo = false;
                            tv_no_video_time.setVisibility(View.GONE);
                        }
                        startPlayback(CommonUtil.getZeroTimestamp(searchDate, gmtTimeZone, isDayLightTime) / 1000 + time);
                        resetScalePanelOffset();
                        return;
                    } else {
                        int size = mDetectEventsList.size();
                        AlarmRecordTimeBean endAlarmRecord;
                        int index = (i + 1) == size ? i : (i + 1);
                        endAlarmRecord = mDetectEventsList.get(index);
                        if ((time > startAlarmRecord.endTime && time < endAlarmRecord.startTime) || time < mDetectEventsList.get(0).startTime) {
                            Log.e(TAG, "无数据提示111：" + tv_no_video_time.getVisibility());
                            isTimeChangedListener = false;
                            if (tv_no_video_time.getVisibility() == View.GONE) {
                                isNoTimeVideo = true;
                                stopPlay();
                            }
                            tv_no_video_time.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else if (mAlarmRecordBeanList != null && mAlarmRecordBeanList.size() > 0) {
            for (int i = 0; i < mAlarmRecordBeanList.size(); i++) {
                AlarmRecordTimeBean startAlarmRecord = mAlarmRecordBeanList.get(i);

                if (startAlarmRecord != null) {
                    if (time >= startAlarmRecord.startTime
                            && time < startAlarmRecord.endTime) {
                        if (tv_no_video_time.getVisibility() == View.VISIBLE) {
                            isNoTimeVideo = false;
                            tv_no_video_time.setVisibility(View.GONE);
                        }
                        startPlayback(CommonUtil.getZeroTimestamp(searchDate, gmtTimeZone, isDayLightTime) / 1000 + time);
                        resetScalePanelOffset();
                        return;
                    } else {
                        int size = mAlarmRecordBeanList.size();
                        AlarmRecordTimeBean endAlarmRecord;
                        int index = (i + 1) == size ? i : (i + 1);
                        endAlarmRecord = mAlarmRecordBeanList.get(index);
                        if ((time > startAlarmRecord.endTime && time < endAlarmRecord.startTime) || time < mAlarmRecordBeanList.get(0).startTime) {
                            Log.e(TAG, "无数据提示111：" + tv_no_video_time.getVisibility());
                            isTimeChangedListener = false;
                            if (tv_no_video_time.getVisibility() == View.GONE) {
                                isNoTimeVideo = true;
                                stopPlay();
                            }
                            tv_no_video_time.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * 同步时间轴偏移量
     */
    private void resetScalePanelOffset() {
        // The visible rule is the source: in full screen the landscape cursor is copied to the
        // portrait rule, otherwise the other way round.
        if (isFullScreen) {
            timeRuleViewPort.setCurrentTime(timeRuleViewLand.getCurrentTime());
        } else {
            timeRuleViewLand.setCurrentTime(timeRuleViewPort.getCurrentTime());
        }
    }

    /**
     * 更改时间
     */
    private void addDateAndSearch(int dayNum) {
        // Calendar is lenient, so day 0 or 32 rolls into the next month over: the 1st minus one
        // day gives the previous month's last day.
        mCalendar.set(Calendar.DAY_OF_MONTH, mCalendar.get(Calendar.DAY_OF_MONTH) + dayNum);
        searchCloud();
    }

    /**
     * 查询云服务器
     */
    private void searchCloud() {

        getCloudData();
    }

    private void getCloudData() {
        // Builds the date text from mCalendar with DateUtil.getDateStr, shows it, converts it to
        // the zero-hour stamp in gmtTimeZone, and requests the file list and each supported event
        // type for that day.
        mDate = DateUtil.getDateStr(mCalendar, "-", "-", "");
        mSelectedDateTextView.setText(mDate);
        LogUtil.i("切换时间: " + mDate);
        long time = CommonUtil.getZeroTimestamp(mDate, gmtTimeZone, isDayLightTime);

        LogUtil.e("playbackTime", "currentDate=" + mDate + "time=" + time);
        getVideoEventList(time, 0, mSelectedChannel, mDate, isLocalMonitor);

        if (countList != null && countList.size() > 0) {
            for (int i = 0; i < countList.size(); i++) {
                if (countList.get(i).equals("6")) {

                    if (mAlarmRecordBeanList != null) {
                        mAlarmRecordBeanList.clear();
                    }
                    try {
                        mP2PCommander.getDetectEventsVideoList(mSelectedChannel, time, 64);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (countList.get(i).equals("8")) {

                    if (mDetectEventsList != null) {
                        mDetectEventsList.clear();
                    }
                    try {
                        mP2PCommander.getDetectEventsVideoList(mSelectedChannel, time, 256);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The picker's Calendar replaces mCalendar, so the day arrows then step from the chosen day.
     * The chosen date is searched the same way getCloudData searches.
     */
    private void selectDateClick() {
        TimeDownUtil.getInstance().selectDateClick(this, new TimeDownUtil.SelectDateCallback() {
            @Override
            public void onDateSuccess(String timeStr, String showTime, Calendar mCalendar) {
                GunBallSdPlaybackPlayerActivity.this.mCalendar = mCalendar;
                mSelectedDateTextView.setText(timeStr);
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                }
                long time = CommonUtil.getZeroTimestamp(timeStr, gmtTimeZone, isDayLightTime);
                LogUtil.e("playbackTime", "currentDate=" + timeStr + "time=" + time);
                isTimeChangedListener = false;
                getVideoEventList(time, 0, mSelectedChannel, timeStr, isLocalMonitor);
                if (countList != null && countList.size() > 0) {
                    for (int i = 0; i < countList.size(); i++) {
                        if (countList.get(i).equals("6")) {

                            if (mAlarmRecordBeanList != null) {
                                mAlarmRecordBeanList.clear();
                            }
                            try {
                                mP2PCommander.getDetectEventsVideoList(mSelectedChannel, time, 64);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (countList.get(i).equals("8")) {

                            if (mDetectEventsList != null) {
                                mDetectEventsList.clear();
                            }
                            try {
                                mP2PCommander.getDetectEventsVideoList(mSelectedChannel, time, 256);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Used-up 4G data shows the recharge overlay instead. State 0 is a first start: speed resets
     * to 1X, the playback mode begins, the state becomes 3 and code 16 goes out, whose reply runs
     * playbackStart. Any other state is a seek: code 6 with startTimeMillis, state 1, and the
     * playing UI one second later.
     */
    private void startPlayback(long times) {
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            outOfTrafficView.setVisibility(View.VISIBLE);
            return;
        }
        mFrameLayoutDefinition.setVisibility(View.GONE);
        mFrameLayoutStream.setVisibility(View.GONE);
        startTimeMillis = times;
        if (DeviceConfig.supportPlaybackPause(mDeviceInfo)) {
            newPlayBackUIShow();
        }
        setupLoadingWidget();
        if (mPlaybackState == 0) {
            if (DeviceConfig.supportFastPlayback(mDeviceInfo)) {
                playBackFastUIShow();
            }
            initPlayBackFastMultiple();
            switchToPlayback();
            mPlaybackState = 3;
            mVideoType = PlayerStatus.VideoType.PLAYBACK;
            sendPlaybackCommand(16);
            LogUtil.e("hwq, startPlayback, 第一次开始回放时间：" + startTimeMillis);
        } else {
            if (DeviceConfig.supportFastPlayback(mDeviceInfo)) {
                playBackFastUIShow();
            }
            sendPlaybackCommand(6);
            mPlaybackState = 1;
            LogUtil.e("hwq, startPlayback, 进度回放时间,SEEK_TIME：" + startTimeMillis);
            // new Handler() binds to the calling thread's looper; the delayed setupPlayingUI runs
            // 1000 ms after the seek command.
            new Handler().postDelayed(this::setupPlayingUI, 1000);
        }
        isTimeChangedListener = true;
    }

    private void initPlayBackFastMultiple() {
        selectMultiple = "1X";
    }

    @OnClick({R.id.iv_playback_play, R.id.iv_playback_landscape_play})
    void playBackPauseContinue() {
        if (mPlayerLoadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (mPlaybackState == 1) {
            sendPlaybackCommand(0);
        } else if (mPlaybackState == 2) {
            sendPlaybackCommand(20);
        }
    }

    @BindView(R.id.rl_playback_land)
    FrameLayout rl_playback_land;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gun_ball_sd_playback_tutk;
    }

    @Override
    public boolean isShowGuide() {
        return false;
    }

    @OnClick({2131299308, 2131299309})
    void playBackFast(View view) {
        Log.e(TAG, "点击回放快进");
        if (mPlayerLoadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        // 支持两种以上倍速时弹出倍速选择框，否则在正常与快进之间切换
        if (DeviceConfig.getSupportFastPlaybackMultipleList(mDeviceInfo).size() > 2) {
            showPlaybackMultiplePopupWindow(view);
        } else if (!isPlayBackFast) {
            sendPlaybackCommand(4);
        } else {
            sendPlaybackCommand(5);
        }
    }

    private void setPlayBackUIStatus() {
        if (mPlaybackState == 2) {
            iv_playback.setBackgroundResource(R.drawable.icon_playback_play);
            iv_playback_land.setBackgroundResource(R.drawable.icon_playback_play);
        } else {
            iv_playback.setBackgroundResource(R.drawable.icon_playback_pause);
            iv_playback_land.setBackgroundResource(R.drawable.icon_playback_pause);
        }
    }

    private void setPlayBackFastUIStatus() {
        if (isPlayBackFast) {
            iv_playback_fast.setBackgroundResource(R.drawable.icon_fast_forward);
            iv_playback_fast_land.setBackgroundResource(R.drawable.icon_fast_forward);
        } else {
            iv_playback_fast.setBackgroundResource(R.drawable.icon_un_fast_forward);
            iv_playback_fast_land.setBackgroundResource(R.drawable.icon_un_fast_forward);
        }
    }

    private void newPlayBackUIShow() {
        iv_playback.setBackgroundResource(R.drawable.icon_playback_pause);
        iv_playback_land.setBackgroundResource(R.drawable.icon_playback_pause);
        rl_playback.setVisibility(View.VISIBLE);
        rl_playback_land.setVisibility(View.VISIBLE);
    }

    private void playBackFastUIShow() {
        rl_playback_fast.setVisibility(View.VISIBLE);
        rl_playback_fast_land.setVisibility(View.VISIBLE);
    }

    private void newPlayBackUIHide() {
        // Hides every playback and speed control, including the speed label.
        rl_playback.setVisibility(View.GONE);
        rl_playback_land.setVisibility(View.GONE);
        rl_playback_fast.setVisibility(View.GONE);
        rl_playback_fast_land.setVisibility(View.GONE);
        tx_playback_multiple.setVisibility(View.GONE);
    }

    /**
     * The popup is 60 dp wide and 35 dp tall per speed, so four speeds give 140 dp. Choosing 1X,
     * 2X, 4X or 16X sends 5, 4, 22 or 23 and shows the speed label for all but 1X; the label text
     * comes from the reply codes in handlePlaybackCallback.
     */
    private void initPopWindow() {
        final List playbackMultipleList = DeviceConfig.getSupportFastPlaybackMultipleList(mDeviceInfo);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popupwindow_playback_multiple, null);
        view.setBackgroundColor(getResources().getColor(R.color.C_3E_3E_3E));
        pwWith = CommonUtil.dp2px(this, 60.0F);
        pwHeigh = CommonUtil.dp2px(this, 35.0F) * playbackMultipleList.size();
        popupWindow = new PopupWindow(findViewById(R.id.ll_player), pwWith, pwHeigh);
        popupWindow.setContentView(view);
        PopupWindowListView listView = (PopupWindowListView) view.findViewById(R.id.list);
        adapter = new PopupWindowAdapter(this, playbackMultipleList, selectMultiple);
        listView.setAdapter(adapter);
        popupWindow.setFocusable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                popupWindow.dismiss();
                if (position < playbackMultipleList.size()) {
                    selectMultiple = (String) playbackMultipleList.get(position);
                    adapter.setSelectText(selectMultiple);
                    adapter.notifyDataSetChanged();
                    switch (selectMultiple) {
                        case "1X":
                            sendPlaybackCommand(5);
                            tx_playback_multiple.setVisibility(View.GONE);
                            break;
                        case "2X":
                            sendPlaybackCommand(4);
                            tx_playback_multiple.setVisibility(View.VISIBLE);
                            break;
                        case "4X":
                            sendPlaybackCommand(22);
                            tx_playback_multiple.setVisibility(View.VISIBLE);
                            break;
                        case "16X":
                            sendPlaybackCommand(23);
                            tx_playback_multiple.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Built once and reused; the adapter highlight is refreshed when selectMultiple has changed
     * since. The popup is centred over the button and raised by its own height: a button at x 500
     * that is 120 px wide, with a 180 px popup, gives x = 500 + 60 - 90 = 470.
     */
    private void showPlaybackMultiplePopupWindow(View view) {
        if (popupWindow == null) {
            initPopWindow();
        }
        if (adapter != null && !adapter.getSelectText().equals(selectMultiple)) {
            adapter.setSelectText(selectMultiple);
            adapter.notifyDataSetChanged();
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // 弹窗水平居中于按钮，显示在按钮上方
        int x = location[0] + view.getWidth() / 2 - pwWith / 2;
        popupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, x, location[1] - pwHeigh);
    }

    @Override
    public void monitorIsReady() {
    }

    @Override
    public void timeStopPlay() {
    }

    @Override
    public void zoomSurface(float rate) {
    }

    @Override
    public void Unavailable() {
    }

    @Override
    public void receiveJsonIOCtrlData(Camera camera, int avChannel, String which, String[] data, int dataSize, int i) {
    }

    /**
     * data[48] picks the reply layout: 0 is the old one (status int at 40) and 1 the new one
     * (status byte at 49); other values keep the previous flags. A missing or unready card shows
     * the warning, disables the recording, type, definition, volume, snapshot, full-screen and
     * date controls, and dims their backgrounds to alpha 100 of 255. A ready card hides the
     * warning and registers the network receiver on first use.
     */
    private void handleSDCardCallback(byte[] data) {

        try {
            int type = data[48];
            if (type == 0) {
                oldSDCard(data);
            } else if (type == 1) {
                newSDCard(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mIsSDCardNotDetected || !mIsSDCardReady) {
            img_ball_bg.setVisibility(View.GONE);
            img_gun_bg.setVisibility(View.GONE);
            li_sd_card_is_not_detected_or_abnormal.setVisibility(View.VISIBLE);
            setupPlayingUI();
            record_vertical_iv_new.setEnabled(false);
            rl_playback_type.setEnabled(false);
            mButtonDefinition.setEnabled(false);
            mButtonVolume.setEnabled(false);
            iv_screenshot.setEnabled(false);
            fullscreen_iv.setEnabled(false);
            mSelectedDateTextView.setEnabled(false);
            iv_camera_player_calendar_left.setEnabled(false);
            iv_camera_player_calendar_right.setEnabled(false);
            timeRuleViewPort.setEnabled(false);
            record_vertical_iv_new.getBackground().setAlpha(100);
            tv_playback_type.getBackground().setAlpha(100);
            mButtonDefinition.getBackground().setAlpha(100);
            mButtonVolume.getBackground().setAlpha(100);
            iv_screenshot.getBackground().setAlpha(100);
            fullscreen_iv.getBackground().setAlpha(100);
        } else {
            li_sd_card_is_not_detected_or_abnormal.setVisibility(View.GONE);
            if (mNetworkChangeReceiver == null) {
                registerNetworkReceiver();
            }
        }
    }

    private void oldSDCard(byte[] data) {
        // Status 0 means not detected, -1 detected but not ready, and any other value ready.
        try {
            int sdcard_status = P2PPacket.byteArrayToInt_Little(data, 40);
            int sdcard_recycle_enable = P2PPacket.byteArrayToInt_Little(data, 44);
            if (sdcard_status == 0) {
                mIsSDCardReady = false;
                mIsSDCardNotDetected = true;
            } else if (sdcard_status == -1) {
                mIsSDCardReady = false;
                mIsSDCardNotDetected = false;
            } else {
                mIsSDCardReady = true;
                mIsSDCardNotDetected = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            //上报异常日志到Bugly
            Buglys.LogInException("Error", "SD卡设置（2002005）", e);
        }
    }

    private void newSDCard(byte[] data) {
        // sdStatus 0 and 3 mean ready, 4 not detected, 1 and 2 detected but not ready, and any
        // other value ready.
        try {
            int sdStatus = data[49];
            int errCode = data[50];
            int sdPercent = data[51];

            if (sdStatus == 0) {
                mIsSDCardReady = true;
                mIsSDCardNotDetected = false;
            } else if (sdStatus == 4) {
                mIsSDCardReady = false;
                mIsSDCardNotDetected = true;
            } else if (sdStatus == 2) {
                mIsSDCardReady = false;
                mIsSDCardNotDetected = false;
            } else if (sdStatus == 3) {
                mIsSDCardReady = true;
                mIsSDCardNotDetected = false;
            } else if (sdStatus == 1) {
                mIsSDCardReady = false;
                mIsSDCardNotDetected = false;
            } else {
                mIsSDCardReady = true;
                mIsSDCardNotDetected = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            //上报异常日志到Bugly
            Buglys.LogInException("Error", "SD卡设置（2002005）", e);
        }
    }

    /**
     * GUNBALL相机上报SD卡信息
     *
     * @param event 回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(SdCapacityResponseEvent event) {
        if (event.getSdcard_total() > 0) {
            mIsSDCardReady = true;
            mIsSDCardNotDetected = false;
        } else {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
        }

        if (mIsSDCardNotDetected || !mIsSDCardReady) {

            li_sd_card_is_not_detected_or_abnormal.setVisibility(View.VISIBLE);
            setupPlayingUI();
        } else {
            li_sd_card_is_not_detected_or_abnormal.setVisibility(View.GONE);

        }
    }

    /**
     * 广播接收者监测网络变化
     */
    public class NetworkBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("网络状态发生变化");
            if (intent != null && "android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                // 如果是音量发生变化的广播
                int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                // 媒体音量改变才进行相应处理
                if (streamType == AudioManager.STREAM_MUSIC && audioManager != null) {
                    int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (volume != 0) {
                        currentVolume = volume;
                    }
                }
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null || intent == null) return;
                if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())
                        | ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

                    if (!NetworkUtil.isAvailable()) {
                        //无可用网络
                        stopPlay();
                        return;
                    } else if (mShowCloudPlayMonitor) {
                        setupIdleUI();
                    }

                    // 广播中没有wifi状态时取10
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 10);
                    /*
                     * 6.0以上用getAllNetworks()
                     * */
                    if (Build.VERSION.SDK_INT <= 23) {
                        // Up to API 23 the Wi-Fi info is read by type. Newer versions scan all
                        // networks, and a network without info ends the handling of this
                        // broadcast.
                        wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    } else {
                        Network[] networks = connectivityManager.getAllNetworks();
                        for (int i = 0; i < networks.length; i++) {
                            Network network = networks[i];
                            if (network != null) {
                                NetworkInfo netInfo = connectivityManager.getNetworkInfo(network);
                                if (netInfo == null) {
                                    return;
                                } else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                    wifiNetworkInfo = connectivityManager.getNetworkInfo(networks[i]);
                                }
                            }
                        }
                    }
                    handleWifiState(context, wifiState);
                }
            }
        }

        /**
         * While living, the disabling, disabled and no-state (10) cases do nothing. Otherwise,
         * disabling Wi-Fi with mobile data present stops play, and disabled Wi-Fi or no state
         * switches to mobile live once. Enabled Wi-Fi restarts live once, through networkConnected
         * when the Wi-Fi info is connected and wifiConnected when not.
         */
        private void handleWifiState(Context context, int wifiState) {
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLING:
                    if (mStatusManager.getLivingStatus()) {
                        return;
                    }
                    if (MainUtil.isWifiOrMobileConnected(GunBallSdPlaybackPlayerActivity.this, false)) {
                        stopPlay();
                    }
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    if (mStatusManager.getLivingStatus()) {
                        return;
                    }
                    if (MainUtil.isWifiOrMobileConnected(context, false)) {
                        mobileConnected();
                    }
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    if (wifiNetworkInfo != null) {
                        if (wifiNetworkInfo.isConnected()) {
                            networkConnected();
                        } else {
                            wifiConnected();
                        }
                    }
                    break;
                case 10:
                    if (mStatusManager.getLivingStatus()) {
                        return;
                    }
                    if (MainUtil.isWifiOrMobileConnected(context, false)) {
                        mobileConnected();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
