/*
 * Runs SD-card playback for a device that feeds three video monitors (one main and two secondary).
 * It starts from a live connection, and once the first channel reports connected it asks for the
 * SD card state and the day's recording list. It then draws segments and detection events on a
 * portrait and a landscape time ruler, and plays back from the time the user drags to. Results
 * from the play helper arrive as messages on P2PHandler, keyed by what, while mLocalHandler drives
 * UI-only timers such as the record clock, the zoom labels and the delayed list fetch. Playback is
 * tracked by mVideoType (LIVING or PLAYBACK) and by mPlaybackState, and most device commands only
 * change local state when the matching PlayBackCommandEnum callback comes back.
 */
package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.BaseApplication;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.live.bean.Constant;
import com.belvirex.androidmysdk.live.bean.MYConnectEnum;
import com.belvirex.androidmysdk.live.bean.MYPlayOption;
import com.belvirex.androidmysdk.live.bean.MYPlaybackMultipleEnum;
import com.belvirex.androidmysdk.live.bean.MyConnectState;
import com.belvirex.androidmysdk.live.bean.PlayBackCommandEnum;
import com.belvirex.androidmysdk.live.bean.PlaybackBean;
import com.belvirex.androidmysdk.live.bean.SDCardStatusEnum;
import com.belvirex.androidmysdk.live.bean.StartShowOption;
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.androidmysdk.live.listener.MYConnectListener;
import com.belvirex.androidmysdk.live.listener.MYMonitorListener;
import com.belvirex.androidmysdk.live.listener.MyRegisterCameraTimeListener;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.androidmysdk.setting.bean.live.battery.BatteryResp;
import com.belvirex.androidmysdk.setting.bean.live.date.CalendarMonthResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraOnlineStatusResp;
import com.belvirex.basic.app.PlayHelp;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.util.HandlerTools;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.calendar.datepicker.view.DatePickerView;
import com.belvirex.calendar.dialog.DatePickerBottomPopup;
import com.belvirex.common.bean.event.AdEndEvent;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.BarUtils;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.EventReportUtils;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.UnattendedDialog;
import com.belvirex.lib_common_ui.dialog.SelectEventTypeListPopup;
import com.belvirex.lib_common_ui.dialog.SelectMultiplyLandPopup;
import com.belvirex.lib_common_ui.dialog.SelectMultiplyPopup;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.view.listener.MoniterScaleChangeListener;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean;
import com.belvirex.qiaoanzhilian.ali.original.GetEventType;
import com.belvirex.qiaoanzhilian.ali.original.constant.Constants;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.P2pPlayHelper;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdPlaybackNewFourBinding;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.event_list_mode.EventListMode;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DetectEventHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PlayNextVideoHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.P2PCommander;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.play.TimeRuleUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.ue.UERefresher;
import com.belvirex.qiaoanzhilian.ui.activity.play.event_list.EventListInfo;
import com.belvirex.qiaoanzhilian.ui.activity.play.event_list.EventListRecycleAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.UsePhoneDataDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.raldatro.lib_common_data.bean.v3.CsPromptMessageResponse;
import com.raldatro.lib_common_data.bean.v3.QueryAliCardInfoResponse;
import com.raldatro.lib_common_data.bean.v3.QueryFlowPkgResponese;
import com.raldatro.lib_mqtt.global.CameraStatus;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.Packet;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the flow-package and card-info views so the two presenters created in initView can
 * report remaining traffic, and RefreshUtil.RefreshListener so pulls on the event list call
 * onRefresh and onLoadMore.
 */
@Deprecated
public class GunBallSdPlaybackNewFourActivity extends PlayerBaseNewActivity implements QueryFlowPkgView, QueryAliCardInfoView, RefreshUtil.RefreshListener {
    /**
     * Besides holding views, the binding keeps many UI flags (full screen, recording, live enable,
     * sound on, playback state, no-video overlay) as variables that the code reads back through
     * getters, so these flags also act as screen state.
     */
    private ActivityGunBallSdPlaybackNewFourBinding binding;
    /**
     * Created lazily in observePromMessage the first time an SD card problem is reported, so its
     * LiveData observer is attached only once however many times the prompt is queried.
     */
    private CloudViewModel cloudViewModel;
    //回放日期
    private DatePickerBottomPopup datePickerBottomPopup;
    private String deviceModel;
    /**
     * Built in getEventList around sitesAdapter and refilled from mDetectEventHelper.mAllEventList
     * by getEventListDatdRunnable when list mode is on.
     */
    public EventListMode eventListMode;
    /**
     * Set when the user swaps a window into the main position. showSoftMonitorView consumes it
     * once and then skips sending message 101, so a swap does not rerun the first-decode handling
     * (sound, guide, memory seek).
     */
    private boolean isChangeWindow;
    /**
     * Set by finish() when leaving during playback; the RECORD_PLAY_STOP callback then finishes
     * the activity after 200 ms instead of switching back to live.
     */
    private boolean isExit;//退出界面
    /**
     * Absolute start time passed to the last startPlayback. In onResume a non-zero value with
     * PLAYBACK type turns on mMemorySeek, and message 101 then restarts playback at this time.
     */
    private long mCurrentBackTimeMillis;
    /**
     * The selected day string from DateUtil. The date label shows it with its first five
     * characters dropped, and getVideoEventList searches recordings for it.
     */
    private String mDate;
    private String mDevUID;
    private GridLayoutManager mGridLayoutManager;
    private P2PCommander mP2PCommander;
    /**
     * Created first in onCreate and set to null in onDestroy, which is why most posts to it check
     * for null first.
     */
    private Handler mP2PHandler;
    private PlayNextVideoHelper mPlayNextVideoHelper;
    private PlayLoadingView mPlayerLoadingView;
    private SettingHelp mSettingHelp;
    private StatusManager mStatusManager;
    /**
     * Captured in initView and restored when the configuration returns to portrait, because
     * landscape overwrites it with SYSTEM_UI_FLAG_HIDE_NAVIGATION.
     */
    private int mSystemUiVisibilityPortrait;// 竖屏时的SystemUi状态
    /**
     * Replaced on each message 512 (after stopping any previous timer) and stopped and joined in
     * stopRecording; it posts message 518 with the formatted time shown in tvRecordTime.
     */
    private ThreadTimer mThreadShowRecordTime;//录像定时器
    //UE体验
    private UERefresher mUERefresher;
    public EventListInfo.VideoContent mVideoContent;
    private boolean navBarVisible;
    private OutOfTrafficView outOfTrafficView;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;
    private QueryFlowPkgPresenter queryFlowPkgPresenter;
    private String searchDate;
    private SelectEventTypeListPopup<RingTypeBean> selectEventTypeListPopup;
    private SelectMultiplyLandPopup selectMultiplyLandPopup;   //选择倍数的弹窗(横屏)
    private SelectMultiplyPopup selectMultiplyPopup;   //选择倍数的弹窗
    private EventListRecycleAdapter sitesAdapter;//列表
    private long startTimeMillis;
    private TimeRuleUtil timeRuleUtil;
    private long upTime;
    private final String TAG = "GunBackNewFourActivity";
    private final int capturePermissionInt = 100;
    private final int videoPermissionInt = 101;
    private String liveScene = "playback_default";//直播-统计进入直播方式场景
    /**
     * allEventsCode means the full recording list is used; any other value is the bit index of the
     * event type picked in the filter. getEndTime, seekTime and playCurrentEventSelectedNext
     * choose between mPlaybackBeanList and the detection list of this type.
     */
    private int mEnentType = GetEventType.allEventsCode;//事件类型
    /**
     * Taken the first time a ruler drag ends; onDestroy reports the elapsed play time from it, and
     * a value of 0 means the user never sought, so nothing is reported.
     */
    private long mClsTime = 0;
    private boolean isLocalMonitor = false;
    /**
     * Replaced in initView by screen width × 0.5625 (a 16:9 height), e.g. a 1080-pixel-wide screen
     * gives 607. The portrait layout stacks three players, so most overlays get 3 × playerHeight.
     */
    private int playerHeight = 220;
    /**
     * True only until the first onPause or onResume. The first onResume after onCreate therefore
     * skips restarting the stream that initCamera has already started.
     */
    private boolean mIsInit = true;
    /**
     * Cleared by either positive choice in the mobile-data dialog, so later livePlayClick calls on
     * mobile data go straight to livePlay without asking again.
     */
    private boolean mShouldShowDataDialogIfNeed = true;
    private PopWinQueue queue = new PopWinQueue(this);
    private ArrayList<RingTypeBean> ringTypeList = new ArrayList<>();
    /**
     * Current playback speed. setMultiply ignores choosing it again, and setMultiplySuccess
     * overwrites it with whatever speed the device confirms.
     */
    private int curMultiply = 1;//视频倍数
    /**
     * Index into ringTypeList of the filter entry shown as selected. It stays -1 until
     * getEventTypeList points it at the "all" entry it appends last, and handleDetectEvents does
     * the same if it is still -1.
     */
    private int screenType = -1;//事件筛选集合下标
    //当前视频播放状态 默认=0 1正在回放 2暂停回放
    private int mPlaybackState = 0;
    /**
     * Switches to PLAYBACK in startPlayback and back to LIVING on stop, on end-to-live, on exit or
     * on a connect failure; isCardBack() reads it.
     */
    private PlayerStatus.VideoType mVideoType = PlayerStatus.VideoType.LIVING;
    //视频倍数更改为2倍和4倍 此刻按钮设置为禁用 保留逻辑值isPlayBackFast 点击一倍时此刻按钮设置为可用
    private boolean isPlayBackFast = false;
    //回放时间轴  数据集合
    public List<PlaybackBean> mPlaybackBeanList = Collections.synchronizedList(new ArrayList<>());
    //做云卡回放前置判断
    private boolean mHaveSDCard = true;
    private boolean mSDCardNormal = true;
    //寻找关锁球时候记录一下球时间值
    public long mGun2time = 0;
    //低功耗设备离线/在线提示处理
    private boolean isTomeout = false;
    /**
     * Computed after the title is laid out: screen height minus the player height, minus the
     * navigation bar height when it is visible.
     */
    private int presetHeight = 1000;//第一次获取屏幕到高度
    /**
     * Equals presetHeight + playerHeight minus the bottom layout height. E.g. screen 2340, no nav
     * bar and bottom 300 give 2040; with playerHeight 607 the three players need 1821 < 2040, so
     * isSmallScreen() is false and the page does not scroll.
     */
    private int usableScreenHeight = 0;//可使用屏幕高度
    /**
     * Passed to getCameraName to label each window; read from DeviceConfig in initData.
     */
    public int multipleMotorsType = 0;
    private final CameraConnectLogHelper mCameraConnectLogHelper = new CameraConnectLogHelper();
    /**
     * Days that have recordings, as month key + "-dd", built from the month flag strings and
     * handed to the date picker as markers.
     */
    public HashSet<String> markerList = new HashSet<>();//有录像日期集合
    /**
     * Month key → per-day flag string, used so getMonthCalendarData does not request a past month
     * twice.
     */
    public HashMap<String, String> cacheMarkerList = new HashMap<>();//获取服务器日历集合
    //为检测事件设置独立展示类
    private final DetectEventHelper mDetectEventHelper = new DetectEventHelper();
    /**
     * Once either the low or the depleted battery dialog has been shown, neither is shown again
     * for this activity.
     */
    private boolean lowerPowerDialog = false;
    /**
     * True while returning to a saved position after a reconnect. During that time the record and
     * detection lists are not redrawn, mDate and the old list are kept, and the ruler sync is
     * paused.
     */
    private Boolean mMemorySeek = false;//寻找关--》记忆seek
    /**
     * Set by livePlay. The first connected callback with the first-start flag calls getBackData
     * once and clears it, so reconnects started with false do not refetch the card data.
     */
    private boolean mLoadCardData = true;//用来控制第一个通道连上后获取数据
    /**
     * Posted for 25 seconds by startLivingCountDown and cancelled by removeLivingCountDown once a
     * frame shows or the connection state is resolved; if it fires, the live attempt is treated as
     * a failure.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.e(TAG, "timeoutRunnable  直播超时，停止播放，断开连接");
            setConnectFail();
        }
    };
    /**
     * Armed by delayUnattendedDialog on each playback decode and by replayClick; onStop removes it
     * so it cannot fire while the screen is not visible.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Fires after getSDLiveInterruptionDuration of playback. With the dialog supported,
            // playback is paused and OK resumes it and arms the timer again. Without it, playback
            // is paused and the live-pause overlay is shown.
            if (ControlFunctionsHelp.isSupportUnattendedDialog()) {
                UnattendedDialog unattendedDialog = new UnattendedDialog(GunBallSdPlaybackNewFourActivity.this, getString(R.string.whether_to_continue_or_not_content2),
                        getString(R.string.back_live_page));
                // Playback is playing (state 1) when this fires, so this call pauses it; the OK
                // handler calls it again in state 2 to resume.
                playerOrPauseClick(null);
                unattendedDialog.setButtonOkListener(new UnattendedDialog.ButtonOkListener() {
                    @Override
                    public void onClick() {
                        playerOrPauseClick(null);
                        if (mLocalHandler != null && runnable != null) {
                            mLocalHandler.postDelayed(runnable, mDeviceInfo.getSDLiveInterruptionDuration());
                        }
                    }
                });
                unattendedDialog.showUnattendedDialog(GunBallSdPlaybackNewFourActivity.this);
            } else {
                binding.setIsLivePause(true);
                playerOrPauseClick(null);
            }

        }
    };
    /**
     * Pattern ".0" keeps one decimal with half-even rounding, e.g. a scale of 1.04 gives "1.0" and
     * 2.46 gives "2.5"; the listeners compare the text with "1.0" to detect zoom back to normal.
     */
    public DecimalFormat decimalFormat = new DecimalFormat(".0");
    /**
     * Shows the zoom label of the first monitor. Each change cancels a pending hide, and only a
     * return to "1.0" schedules message 123 to hide it after 4 seconds, so the label stays while
     * zoomed in.
     */
    public MoniterScaleChangeListener moniterScaleChangeListener = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            binding.tvRate1.setVisibility(View.VISIBLE);
            String rate = decimalFormat.format(scale);
            binding.tvRate1.setText("X" + rate);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(123);
                if (rate.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(123, 4000L);
                }
            }
        }
    };
    /**
     * Same scheme for the second monitor, using message 124 and tvRate2.
     */
    public MoniterScaleChangeListener moniterScaleChangeListener2 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            binding.tvRate2.setVisibility(View.VISIBLE);
            String rate = decimalFormat.format(scale);
            binding.tvRate2.setText("X" + rate);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(124);
                if (rate.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(124, 4000L);
                }
            }
        }
    };
    /**
     * Same scheme for the third monitor, using message 125 and tvRate3.
     */
    public MoniterScaleChangeListener moniterScaleChangeListener3 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            binding.tvRate3.setVisibility(View.VISIBLE);
            String rate = decimalFormat.format(scale);
            binding.tvRate3.setText("X" + rate);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(125);
                if (rate.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(125, 4000L);
                }
            }
        }
    };
    /**
     * Posted for 10 seconds after the first channel decodes during live when the second channel is
     * not yet prepared. If the second thumbnail is still up, the secondary play button appears;
     * decoding on channel 1 or 2 removes this task.
     */
    public Runnable gunTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding.ivPlayerThumb2.getVisibility() == View.VISIBLE) {
                binding.playBtnLayoutGun.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Set by cancelFullScreen so that, 400 ms later, the sensor-portrait request is replaced by a
     * fixed portrait one; onConfigurationChanged clears it first if the rotation has already been
     * handled.
     */
    private boolean clickCancelFullScreen = false;
    /**
     * Counter passed with each flow-package query; initData resets it to 0 and both the first
     * query and each repeat increment it.
     */
    public int times = 0;
    /**
     * Repeats the traffic query every 600000 ms (10 minutes) for the carrier path chosen by
     * DeviceConfig or the carrier string. A query is only sent while the network type string is
     * "2" and the left-usage string is not the zero text that path's success callback treats as
     * exhausted.
     */
    public Runnable queryFlowPkgRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDeviceInfo != null) {
                if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                    if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                        if ("2".equals(mDeviceInfo.getNetworkType()) && !"0".equals(mDeviceInfo.getLeftUsage())) {
                            times++;
                            queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID(), times);
                        }
                    }
                    // Reschedules even when the query was skipped, so polling goes on until a
                    // zero-traffic response removes the task or onDestroy clears the handler.
                    mP2PHandler.postDelayed(this, 600000);
                } else if ("CT".equals(mDeviceInfo.getNetworkCarrier())) {
                    if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                        if ("2".equals(mDeviceInfo.getNetworkType()) && !"0.0".equals(mDeviceInfo.getLeftUsage())) {
                            queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                        }
                    }
                    mP2PHandler.postDelayed(this, 600000);

                }
            }
        }
    };
    /**
     * UI-only timers: 512 starts the record clock, 517 fetches the recording list, 518 shows the
     * record time, and 123 to 125 hide the zoom labels.
     */
    public WeakReferenceHandler mLocalHandler = new WeakReferenceHandler(this) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 512: {//开始录像
                    if (mThreadShowRecordTime != null) {
                        mThreadShowRecordTime.stopThread();
                    }
                    mThreadShowRecordTime = new ThreadTimer(mLocalHandler);
                    mThreadShowRecordTime.start();
                    if (!binding.getIsOpenSound() && !isPlayBackFast) {//录像时，声音的开关是单向的。仅仅用于是否关闭录像时的声音
                        // With sound off, this call turns it on so the recording keeps audio;
                        // changeSoundVolume would refuse anyway at a fast speed.
                        changeSoundVolume(false);
                    }
                    binding.setRecording(true);
                    break;
                }
                case 517: {//获取回放列表
                    // Sent 200 ms after the first channel connects (getBackData) and after
                    // playback stops.
                    handleGetPlaybackListMsg();
                }
                break;
                case 518: {//录像时长显示
                    msg.getData().getLong("recordTime");
                    String showStr = msg.getData().getString("showStr");
                    binding.tvRecordTime.setText(showStr);
                    break;
                }
                case 123: {
                    binding.tvRate1.setText("");
                    binding.tvRate1.setVisibility(View.GONE);
                }
                break;
                case 124: {
                    binding.tvRate2.setText("");
                    binding.tvRate2.setVisibility(View.GONE);
                }
                break;
                case 125: {
                    binding.tvRate3.setText("");
                    binding.tvRate3.setVisibility(View.GONE);
                }
                break;
                default:
                    break;
            }
        }
    };
    /**
     * Posted with no delay by the RECORD_PLAY_PAUSE callback. Because it is posted, the
     * removeCallbacks calls in setNoEventVideo, setNoTimeVideo and startPlayback cancel it if it
     * is still queued.
     */
    private final Runnable pauseRunnable = () -> {
        mPlaybackState = 2;
        binding.setIsPlackPause(true);
    };
    /**
     * Shared by the portrait and landscape rulers, so dragging either one seeks.
     */
    public NewTimeRuleView.OnTimeChangedListener timeChangedListener = new NewTimeRuleView.OnTimeChangedListener() {
        @Override
        public void beforeDayClick() {

        }

        @Override
        public void afterDayClick() {

        }

        @Override
        public void onTimeChangeEnd(long timeValue) {
            // Seeking happens only when the drag ends; while dragging, only the time labels
            // follow.
            seekTime(timeValue);
            if (mClsTime == 0) {
                mClsTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onTimeChanged(long timeValue) {
            // Pauses the per-second ruler sync during the drag so the device time does not pull
            // the ruler back under the finger.
            timeRuleUtil.pauseOrStart(true);
            binding.tvScanTime.setText(TimeUtil.formatTimeHHmmss(timeValue));
            binding.tvScanTimeLand.setText(TimeUtil.formatTimeHHmmss(timeValue));
        }
    };
    private boolean mUpdateTimeRuleView = false;
    private boolean isEventListMode = false;
    /**
     * Reposted 2 seconds after each detection result, so a burst of results (one request per event
     * type) leads to a single list rebuild.
     */
    public Runnable getEventListDatdRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.e(TAG, "给事件列表赋值");
            eventListMode.clearData();
            eventListMode.setEventListData(mDetectEventHelper.mAllEventList);
        }
    };

    /**
     * Lets the helper redraw detection marks for mEnentType on both rulers and, in list mode,
     * filter the event list.
     */
    private void TimeAxisFiltering() {
        mDetectEventHelper.filterEventByType(mEnentType, binding.getIsEventListMode(), eventListMode, binding.timeRuleViewPort, binding.timeRuleViewLand);
    }

    /**
     * Returns to portrait, resets electronic zoom to 1.0 and restores the default window labels.
     * If windows had been swapped, the thumbnails are shown, rendering is restarted after one
     * second and the date label goes back to today.
     */
    private void cancelFullScreen() {
        LogUtils.i(TAG, "取消全屏");
        clickCancelFullScreen = true;
        binding.setFullScreen(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        binding.setSmallWindows(false);
        cancelFullScreen(this);
        binding.linLiveContent2Configurable.setEnableDrag(false);
        binding.ballNameTv.setText(getCameraName(0, multipleMotorsType));
        binding.gun1NameTv.setText(getCameraName(1, multipleMotorsType));
        binding.gun2NameTv.setText(getCameraName(2, multipleMotorsType));
        binding.softMonitor.setElectronicZoom(1.0f);
        binding.softMonitor2.setElectronicZoom(1.0f);
        binding.softMonitor3.setElectronicZoom(1.0f);
        // True when any window holds a channel other than its default (window 0 → channel 0, 1 →
        // 1, 2 → 2).
        if (changedWindow()) {
            binding.setBallFullScreen(true);
            binding.ivPlayerThumb.setVisibility(View.VISIBLE);
            binding.ivPlayerThumb2.setVisibility(View.VISIBLE);
            binding.ivPlayerThumb3.setVisibility(View.VISIBLE);
            setupLoadingWidget();
            stopShow();
            if (mP2PHandler != null) {
                mP2PHandler.postDelayed(() -> startShow(), 1000);
            }
            setToday();
        }
        if (mP2PHandler != null) {
            mP2PHandler.postDelayed(() -> {
                if (clickCancelFullScreen) {
                    LogUtils.i(TAG, "重新设置竖屏");
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    clickCancelFullScreen = false;
                }
            }, 400);
        }
    }

    /**
     * Checks for a double click, storage permission and a valid SD card before sending snapshot
     * commands. Full screen with the small windows hidden captures only the channel in the main
     * window; otherwise all three channels are captured.
     */
    private void capture() {
        if (!CommonUiHelper.interruptOverClick()) return;
        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), capturePermissionInt)) return;
        if (!SDCardUtil.isSDCardValid()) return;

        String snapshotPath = SnapshotHelper.getSnapshotPath();
        String gunSnapshotPath = SnapshotHelper.getGunSnapshotPath();
        String gun2SnapshotPath = SnapshotHelper.getGun2SnapshotPath();
        if (binding.getFullScreen() && !binding.getSmallWindows()
        ) {
            LogUtils.i(TAG, "windowChannel[0] = " + windowChannel[0]);
            // windowChannel[0] tells which channel fills the main window: 0 uses the main snapshot
            // path, 1 the first secondary path, and anything else the second secondary path.
            if (windowChannel[0] == 0) {
                sendSnapshotCommand(snapshotPath, true, false);
                setSnapshotSum(1);
            } else if (windowChannel[0] == 1) {
                sendSnapshotGunCommand(gunSnapshotPath, true, false);
                setSnapshotSum(1);
            } else {
                sendSnapshotGunCommand2(gun2SnapshotPath, true, false);
                setSnapshotSum(1);
            }
        } else {
            sendSnapshotCommand(snapshotPath, true, false);
            sendSnapshotGunCommand(gunSnapshotPath, true, false);
            sendSnapshotGunCommand2(gun2SnapshotPath, true, false);
            // Expects one snapshot result if any prepare flag is still set and three otherwise;
            // setSnapshotSum receives that count.
            if (softMonitorPrepare || softMonitorPrepare2 || softMonitorPrepare3) {
                setSnapshotSum(1);
            } else {
                setSnapshotSum(3);
            }

        }
    }

    /**
     * Called at the end of each configuration change so no speed, filter or date popup stays open
     * over the rebuilt layout.
     */
    private void changeWindowClosePopupWindow() {
        if (selectMultiplyPopup != null && selectMultiplyPopup.isShowing()) {
            selectMultiplyPopup.dismiss();
        }
        if (selectMultiplyLandPopup != null && selectMultiplyLandPopup.isShowing()) {
            selectMultiplyLandPopup.dismiss();
        }
        if (selectEventTypeListPopup != null && selectEventTypeListPopup.isShowing()) {
            selectEventTypeListPopup.dismiss();
        }


        if (datePickerBottomPopup != null && datePickerBottomPopup.isShowing()) {
            datePickerBottomPopup.dismiss();
        }
    }

    private boolean changedWindow() {
        return windowChannel[0] != 0 || windowChannel[1] != 1 || windowChannel[2] != 2;
    }

    private void clearTimeRuleColor() {
        mDetectEventHelper.clearTimeRuleColor();
        binding.timeRuleViewPort.clearAllDetectionEvent();
        binding.timeRuleViewLand.clearAllDetectionEvent();
    }

    /**
     * Only devices that support play stop get the timer. It is removed before being posted again
     * so repeated decodes keep a single pending countdown of getSDLiveInterruptionDuration.
     */
    private void delayUnattendedDialog() {
        if (DeviceConfig.supportPlayStop(mDeviceInfo)) {
            LogUtils.i(TAG, "延时加载无人值守时弹出Dialog提示");
            if (mLocalHandler != null && runnable != null) {
                mLocalHandler.removeCallbacks(runnable);
                mLocalHandler.postDelayed(runnable, mDeviceInfo.getSDLiveInterruptionDuration());
            }
        }
    }

    /**
     * Sends one detection-list request per supported event type, skipping the "all" entry; each
     * answer comes back separately as MSG_DETECT_EVENT_LIST.
     */
    private void getAllDetectEvents() {
        if (ringTypeList != null && !ringTypeList.isEmpty()) {
            for (RingTypeBean bean : ringTypeList) {
                int evenType = bean.getId();
                if (evenType == GetEventType.allEventsCode) continue;
                getDetectEventsVideoList(GetEventType.getDEC(evenType));
            }
        }
    }

    /**
     * The list fetch goes through message 517 after 200 ms, while the SD card state and flip
     * requests are sent at once.
     */
    private void getBackData() {
        mLocalHandler.postDelayed(() -> mLocalHandler.sendEmptyMessage(517), 200);
        getP2pData();
    }

    private void getDetectEventsVideoList(int eventType) {
        mPlayHelp.getDetectEventsVideoList(myDeviceInfo, mSearchDataZeroTime, eventType, DeviceConfig.isDetectEvent(mDeviceInfo), mP2PHandler);
    }

    /**
     * 获取视频结束时间，依据选定的事件类型来获取
     *
     * @return 结束时间
     */
    private long getEndTime() {
        // With all events, the end of the last recording segment is returned; otherwise the end of
        // the last detection of the chosen type. The result is 0 when the list is empty or its
        // last entry is null.
        if (mEnentType == GetEventType.allEventsCode) {
            if (mPlaybackBeanList != null && !mPlaybackBeanList.isEmpty()) {
                PlaybackBean playbackBean = mPlaybackBeanList.get(mPlaybackBeanList.size() - 1);
                if (playbackBean != null) {
                    return playbackBean.endTime;
                }
            }
        } else {
            List<AlarmRecordTimeBean> recordTimeBeans = mDetectEventHelper.getCurrentSelectedEventList(mEnentType);
            if (recordTimeBeans != null && !recordTimeBeans.isEmpty()) {
                AlarmRecordTimeBean timeBean = recordTimeBeans.get(recordTimeBeans.size() - 1);
                if (timeBean != null) {
                    return timeBean.getEndTime();
                }
            }
        }
        return 0;
    }

    /**
     * Shows the mode switch only when list mode is supported, then sets up a 4-column grid where
     * view type 0 (a title) spans all four columns and type 1 takes one cell, plus pull-to-refresh
     * and load-more.
     */
    private void getEventList() {
        if (supportListMode()) {
            isEventListMode = true;
            binding.setIsEventListMode(true);
            binding.tvModeSwitch.setVisibility(View.VISIBLE);
            binding.tvModeSwitch.setText(R.string.event_list);
            setModeSwitchDrawable(true);
        } else {
            isEventListMode = false;
            binding.setIsEventListMode(false);
            binding.tvModeSwitch.setVisibility(View.GONE);
            binding.tvModeSwitch.setText(R.string.time_axis);
            setModeSwitchDrawable(false);
        }

        sitesAdapter = new EventListRecycleAdapter(this);
        eventListMode = new EventListMode(sitesAdapter);
        mGridLayoutManager = new GridLayoutManager(this, 4);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (sitesAdapter.getItemViewType(position)) {
                    case 0://标题占满一行
                        return 4;
                    case 1:
                        return 1;
                }
                return -1;
            }
        });
        binding.rvEventList.setLayoutManager(mGridLayoutManager);
        binding.rvEventList.setAdapter(sitesAdapter);
        RefreshUtil refreshUtil = new RefreshUtil(this, this);
        //设置 头部视图
        binding.refreshLayout.setHeaderView(refreshUtil.createHeaderView());
        //设置 尾部视图
        binding.refreshLayout.setFooterView(refreshUtil.createFooterView());
        binding.refreshLayout.setTargetScrollWithLayout(true);
        binding.refreshLayout.setOnPullRefreshListener(refreshUtil.mOnRefreshListener);
        binding.refreshLayout.setOnPushLoadMoreListener(refreshUtil.onPushLoadMoreListener);
    }

    /**
     * Builds the filter list from the algorithm bitmask, one entry per set bit among bits 0–31,
     * sorted, then appends "all" and selects it. E.g. a mask of 5 (binary 101) gives types 0 and 2
     * plus "all", so screenType becomes 2.
     */
    private void getEventTypeList() {
        int detectEvents = DeviceConfig.SupportAlgorithm(mDeviceInfo);
        LogUtils.i(TAG, "algorithm:" + detectEvents);
        if (detectEvents > 0) {
            binding.layoutScreen.setVisibility(View.VISIBLE);
            if (ringTypeList != null && ringTypeList.size() > 0) {
                ringTypeList.clear();
            }
            for (int i = 0; i < 32; i++) {
                boolean hasBit = decimalConversion(detectEvents, i);
                if (hasBit) {
                    ringTypeList.add(new RingTypeBean(GetEventType.getStringName(i), GetEventType.getImg(i), i));
                }
            }
            GetEventType.sortEventType(ringTypeList);
            ringTypeList.add(new RingTypeBean(getString(R.string.str_all_event), R.drawable.ic_event_type_all, GetEventType.allEventsCode));
            screenType = ringTypeList.size() - 1;
        } else {
            binding.layoutScreen.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * An empty argument means the current month, which is requested every time; any other month is
     * requested only when cacheMarkerList has no flag string for it.
     */
    private void getMonthCalendarData(String date) {
        String needGetDate = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(new Date(System.currentTimeMillis()));
        if (date.isEmpty()) {
            date = needGetDate;
        }
        LogUtils.i(TAG, "date=" + date);
        if (date.equals(needGetDate)) {
            setSDCalendarMonth(date);
        } else {
            if ((cacheMarkerList.get(date) == null && TextUtils.isEmpty(cacheMarkerList.get(date)))) {
                setSDCalendarMonth(date);
            }
        }
    }

    /**
     * Both answers arrive later, the card state as MSG_SD_CARD_STATE on mP2PHandler.
     */
    private void getP2pData() {
        mPlayHelp.getSDCardState(myDeviceInfo, mP2PHandler);
        mP2PCommander.getFlip();
    }

    /**
     * The flag string holds one character per day, and '1' at index i marks day i + 1, padded to
     * two digits. E.g. '1' at index 2 adds month + "-03" and at index 11 adds month + "-12".
     */
    private void getSDCalendarMonthResponse(CalendarMonthResp event) {
        if (event != null && event.status == 0) {
            LogUtils.i(TAG, "receiver = " + event.getMonth() + " " + event.getRecordFlags());
            cacheMarkerList.put(event.getMonth(), event.getRecordFlags());
            for (int i = 0; i < event.getRecordFlags().length(); i++) {
                if (event.getRecordFlags().charAt(i) == '1') {
                    if ((i + 1) < 10) {
                        markerList.add(event.getMonth() + "-0" + (i + 1));
                    } else {
                        markerList.add(event.getMonth() + "-" + (i + 1));
                    }
                }
            }
            updateDatePicker();
        }
    }

    /**
     * Synchronized because one result arrives per event type. Drawing on the rulers is posted to
     * mP2PHandler, while the filter is reapplied at once; an empty list clears the marks and, in
     * list mode, the event list.
     */
    private synchronized void handleDetectEvents(final int eventType, final ArrayList<AlarmRecordTimeBean> detectEventList) {
        dismissLoading();
        if (screenType == -1) {
            mEnentType = GetEventType.allEventsCode;
            screenType = ringTypeList.size() - 1;
            binding.ivScreen.setImageResource(R.drawable.ic_screen);
            binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round);
        }
        if (!detectEventList.isEmpty()) {
            if (mP2PHandler != null) {
                mP2PHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDetectEventHelper.setBackDetectEventBg(eventType, mEnentType, detectEventList, binding.timeRuleViewPort, binding.timeRuleViewLand);
                        if (isEventListMode && mP2PHandler != null && getEventListDatdRunnable != null) {
                            mP2PHandler.removeCallbacks(getEventListDatdRunnable);
                            mP2PHandler.postDelayed(getEventListDatdRunnable, 2000);
                        }
                    }
                });

            }
            selectedCurrentEventAndPlay();
        } else {//列表清理
            LogUtils.e(TAG, "无侦测或声音数据,清除掉时间数据");
            clearTimeRuleColor();
            if (isEventListMode) {
                eventListMode.clearData();
                mDetectEventHelper.mAllEventList.clear();
                eventListMode.setEventListData(new ArrayList<>());
            }
        }
    }

    /**
     * Maps device playback commands to state changes; the local state (mPlaybackState, speed,
     * pause flag) is only updated here, after the device confirms.
     */
    private void handlePlaybackCallback(PlayBackCommandEnum command, int avChannel) {
        LogUtils.d(TAG, "command = " + command + ", avChannel = " + avChannel);
        switch (command) {
            case RECORD_PLAY_START: {
                // On the start confirmation, rendering is restarted without sending a new start
                // command.
                stopShow();
                startShow(false);
                // With full screen and a swapped main window, monitors are attached to their
                // channels again so each view keeps showing the channel it held.
                if (binding.getFullScreen() && !binding.getBallFullScreen()) {
                    Map<MYVideoMonitor, Integer> map = new HashMap<MYVideoMonitor, Integer>();
                    map.put(binding.softMonitor, windowChannel[0]);
                    map.put(binding.softMonitor2, windowChannel[1]);
                    map.put(binding.softMonitor3, windowChannel[2]);
                    mPlayHelp.attachMonitor(map);
                }
                if (mP2PHandler != null) {
                    // The ruler sync resumes 2 seconds after the start to give the new stream time
                    // to report device time.
                    mP2PHandler.postDelayed(() -> timeRuleUtil.pauseOrStart(false), 2000);
                }
                playbackStart();
                // The first start after a memory seek ends that mode, and mGun2time is cleared so
                // the sync waits for fresh device time.
                if (mMemorySeek) {
                    mMemorySeek = false;
                    mGun2time = 0;
                }
                break;
            }
            case RECORD_PLAY_PAUSE: {
                LogUtils.i(TAG, "回放暂停");
                if (mP2PHandler != null) {
                    mP2PHandler.postDelayed(pauseRunnable, 0);
                }
                break;
            }
            case RECORD_PLAY_STOP: {
                LogUtils.i(TAG, "回放停止");
                // If finish() started this stop, the activity closes 200 ms later instead of
                // returning to live.
                if (isExit) {
                    mVideoType = PlayerStatus.VideoType.LIVING;
                    if (mP2PHandler != null) {
                        mP2PHandler.postDelayed(this::finish, 200);
                    }
                } else {
                    playbackStop();
                }
                break;
            }
            case RECORD_PLAY_END: {
                playbackEnd();
                break;
            }
            case RECORD_PLAY_CONTINUE: {
                showPlayUI(false);
                mPlaybackState = 1;
                binding.setIsPlackPause(false);
                if (isCardBack()) mUpdateTimeRuleView = true;
                break;
            }
            case USER_IPCAM_START: {
                playbackEndToLiving();
                break;
            }
            default:
                break;
            case RECORD_PLAY_FILENOTFIND:
                ToastUtil.showToast(getResources().getString(R.string.file_not_find));
                break;
            // FORWARD is the confirmation of 1x speed; a paused playback is resumed so that speed
            // takes effect.
            case RECORD_PLAY_FORWARD: {
                isPlayBackFast = false;
                if (mPlaybackState == 2) {
                    mPlayHelp.playBackResume(myDeviceInfo, false);
                }
                setMultiplySuccess(1);
                break;
            }
            case RECORD_PLAY_FORWARD_2: {
                isPlayBackFast = true;
                setMultiplySuccess(2);
                break;
            }
            case RECORD_PLAY_FORWARD_4: {
                isPlayBackFast = true;
                setMultiplySuccess(4);
                break;
            }
            case RECORD_PLAY_FORWARD_16: {
                isPlayBackFast = true;
                setMultiplySuccess(16);
                break;
            }
            case RECORD_PLAY_EXCEP:
                ToastUtil.showLong(getString(R.string.playback_sd_error));
        }
    }

    /**
     * Turns a requested first start (state 3) into playing once the device confirms it.
     */
    private void handleRecordPlay() {
        LogUtils.i(TAG, "handleRecordPlay");
        mPlaybackState = 1;
    }

    private void handleSDCardCallback(SDCardStatusEnum sdCardStatusEnum) {
        // STATUS_NO clears mHaveSDCard, and STATUS_EXCEPTION clears mSDCardNormal; a normal report
        // sets both back to true. While either is false, sdIsNormal() stops connection callbacks
        // and reconnecting on resume. Prompt status 3 is sent for a missing card and 2 for a
        // faulty one.
        if (sdCardStatusEnum == SDCardStatusEnum.STATUS_EXCEPTION || sdCardStatusEnum == SDCardStatusEnum.STATUS_NO) {
            if (sdCardStatusEnum == SDCardStatusEnum.STATUS_NO) {
                LogUtils.e(TAG, "没有检测到SD卡");
                mHaveSDCard = false;
                binding.tvSdStatusName.setText(R.string.sd_card_not_detected1);
            }
            if (sdCardStatusEnum == SDCardStatusEnum.STATUS_EXCEPTION) {
                LogUtils.e(TAG, "sd卡异常");
                mSDCardNormal = false;
                binding.tvSdStatusName.setText(R.string.sd_error);
            }
            binding.setShowMediaController(false);
            binding.setShowCardError(true);
            observePromMessage(sdCardStatusEnum == SDCardStatusEnum.STATUS_NO ? 3 : 2);
            stopShow();
            setLiveStatus(false);
            mPlayerLoadingView.setVisibility(View.GONE);
            removeLivingCountDown();
        } else {
            LogUtils.i(TAG, "有sd卡");
            mHaveSDCard = true;
            mSDCardNormal = true;
            binding.setShowCardError(false);
        }
        if (NetWorkUtil.getNetWorkInfo(this) == 0 && sdIsNormal()) {
            HandlerTools.getInstance().postToUi(() -> ToastUtil.showToast(ResUtils.getString(R.string.current_use_data_play)));
            return;
        }
    }

    /**
     * Stores the day's segments and the zero time of the searched day, which later converts ruler
     * positions to absolute times. A non-empty list triggers the per-type detection requests and a
     * ruler redraw; an empty one clears both rulers.
     */
    private void handleVideoEventList(ArrayList<PlaybackBean> playbackBeanList, Long searchDataZeroTime) {
        dismissLoading();
        LogUtils.i(TAG, "playbackBeanList = " + new Gson().toJson(playbackBeanList));
        LogUtils.i(TAG, "searchDataZeroTime = " + searchDataZeroTime);
        mPlaybackBeanList = playbackBeanList;
        mDetectEventHelper.setAllBeanList(mPlaybackBeanList);
        mSearchDataZeroTime = searchDataZeroTime;
        if (!playbackBeanList.isEmpty()) {
            getAllDetectEvents();
            updatePlaybackVideoUI();
        } else {
            LogUtils.i(TAG, "mPlaybackBeanList---时间段null:");
            binding.timeRuleViewPort.clearTimePartLists();
            binding.timeRuleViewLand.clearTimePartLists();
        }
    }

    /**
     * Without a camera for the UID the activity closes. The commander is created before
     * livePlayClick because getBackData, run once connected, calls mP2PCommander.getFlip().
     */
    private void initCamera() {
        showPlayerDefaultBg();
        if (mCamera == null) {
            finish();
            return;
        }
        mP2PCommander = new P2PCommander(mCamera);

        initCameraView();
        livePlayClick(true, true);
        startLiveTimeOut();
    }

    /**
     * The three monitors map to channels 0, 1 and 2. A ready callback sets that channel's prepare
     * flag, marks the secondary channels as loaded and passes the channel to showSoftMonitorView.
     */
    private void initCameraView() {
        mPlayHelp.initVoiceMonitor(this, myDeviceInfo);
        List<MYVideoMonitor> monitorList = new ArrayList<>();
        monitorList.add(binding.softMonitor);
        monitorList.add(binding.softMonitor2);
        monitorList.add(binding.softMonitor3);
        mPlayHelp.setTextureView(myDeviceInfo, monitorList, this, new MYMonitorListener() {
            @Override
            public void monitorSuccess(int channel) {
                if (channel == 0) {
                    softMonitorPrepare = true;
                }
                if (channel == 1) {
                    softMonitorPrepare2 = true;
                    gunIsLoadSuccess = true;

                }
                if (channel == 2) {
                    softMonitorPrepare3 = true;
                    gunIsLoadSuccess = true;
                }
                showSoftMonitorView(channel);
            }
        });
    }

    /**
     * Fills the titles and labels from mDeviceInfo, shows the battery area only when a capacity
     * string exists, and starts traffic polling. This relies on mP2PHandler, which initHandler has
     * already created.
     */
    private void initData() {
        if (mDeviceInfo != null) {
            multipleMotorsType = DeviceConfig.getSupportMultiMotorType(mDeviceInfo);
            LogUtils.d("helloTAG", "type number->" + multipleMotorsType);
            binding.ballNameTv.setText(getCameraName(0, multipleMotorsType));
            binding.gun1NameTv.setText(getCameraName(1, multipleMotorsType));
            binding.gun2NameTv.setText(getCameraName(2, multipleMotorsType));
            binding.setIsSelfDevice(mDeviceInfo.selfDevice());
            binding.setIsLocal(mDeviceInfo.isLocalMode());
            binding.setShowLinOffLine(false);

            binding.tvTitle.setText(mDeviceInfo.getBelvirexInfo().getNick_name());
            binding.tvTitle1.setText(mDeviceInfo.getNickName());

            // Only a Double value is used; any other type leaves 0.0, which setPowerUI treats as
            // not charging.
            double chargingStatus = 0.0;
            if (mDeviceInfo.getBelvirexInfo().getProperties().getChargingStatus() instanceof Double) {
                chargingStatus = (double) mDeviceInfo.getBelvirexInfo().getProperties().getChargingStatus();
            }

            String capacity = mDeviceInfo.getBelvirexInfo().getProperties().getCapacity();
            LogUtils.i(TAG, "capacity = " + capacity);
            if (!TextUtils.isEmpty(capacity)) {
                binding.capacityLayout.setVisibility(View.VISIBLE);
                binding.capacityLayoutLand.setVisibility(View.VISIBLE);
                // Assumes the capacity text parses as an integer; it is followed by a request for
                // fresh battery data from the device.
                setPowerUI(chargingStatus, !TextUtils.isEmpty(capacity) ? Integer.parseInt(capacity) : 100);
                mSettingHelp.getBattery(this, this::getBatteryResponse);
            } else {
                binding.capacityLayout.setVisibility(View.GONE);
                binding.capacityLayoutLand.setVisibility(View.GONE);
            }

            times = 0;
            queryFlowPkg();

            if (mDeviceInfo.getHasNew()) {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
            } else {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
            }
        }
        MainEventClsLogger.reportEvent("0", "card_replay_visit", "card_replay");

    }

    private void initEvent() {
        binding.softMonitor.setOnTouchListener((v, event) -> {
            binding.softMonitor.onTouch(v, event);
            return true;
        });
        binding.softMonitor2.setOnTouchListener((v, event) -> {
            binding.softMonitor2.onTouch(v, event);
            return true;
        });
        binding.softMonitor3.setOnTouchListener((v, event) -> {
            binding.softMonitor3.onTouch(v, event);
            return true;
        });
        //球视频区域
        binding.softMonitor.OnSingleClickListener(() -> {
            softMonitorClick();
        });
        binding.softMonitor2.OnSingleClickListener(() -> {
            softMonitorClick();
        });
        //枪视频区域
        binding.softMonitor3.OnSingleClickListener(() -> {
            softMonitorClick();
        });
        binding.linVideoController.setOnClickListener(v -> {
        });
        binding.ivCloseFullScreen.setOnClickListener(v -> {
            cancelFullScreen();
        });
        binding.ivDeviceSetting.setOnClickListener(v -> {
            startSettingActivity();
        });
        binding.tvDeviceShare.setOnClickListener(v -> {
            Router.toShareDeviceActivityForResult(this, mDeviceInfo, 22);
        });
        binding.offLineHelpTv.setOnClickListener(v -> DialogHelper.showOfflineHelpDialog(this, mDeviceInfo));
        // Ignored while live is disabled, and a visible secondary play button takes the tap
        // instead. Position 1 only toggles the small windows; other positions swap that window
        // into the main one and reattach the monitors, which is refused while playback is paused.
        binding.linLiveContent2Configurable.setOnChildClickListener(position -> {
            if (!binding.getLiveEnable()) return;
            if (binding.playBtnLayoutGun.getVisibility() == View.VISIBLE) {
                binding.playBtnLayoutGun.performClick();
                return;
            }
            if (position != 1) {
                if (!CommonUiHelper.interruptOverClick(true)) return;
                if (mPlaybackState == 2) {
                    ToastUtil.showToast(getResources().getString(R.string.playback_pause));
                    return;
                }
                isChangeWindow = true;
                changeWindowType(position);
                Map<MYVideoMonitor, Integer> map = new HashMap<MYVideoMonitor, Integer>();
                map.put(binding.softMonitor, windowChannel[0]);
                map.put(binding.softMonitor2, windowChannel[1]);
                map.put(binding.softMonitor3, windowChannel[2]);
                mPlayHelp.attachMonitor(map);
                if (mP2PHandler != null) {
                    mP2PHandler.postDelayed(() -> {
                        if (binding.getFullScreen()) {
                            // Labels are updated 200 ms after the swap and only in full screen,
                            // using the channel now held by each window.
                            binding.ballNameTv.setText(getCameraName(windowChannel[0], multipleMotorsType));
                            binding.gun1NameTv.setText(getCameraName(windowChannel[1], multipleMotorsType));
                            binding.gun2NameTv.setText(getCameraName(windowChannel[2], multipleMotorsType));
                        }
                    }, 200);
                }
                binding.setBallFullScreen(windowChannel[0] == 0);

            } else {
                switchWindows();
            }

        });
        outOfTrafficView.setOnClickListener(v -> {
            Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, getString(R.string.traffic_recharge), "0", getString(R.string.traffic_recharge), mDeviceInfo.getFlowCardVasType());
            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, this, null);
        });
        binding.nextDayIv.setEnabled(false);
        //日期
        binding.datePickerLayout.setOnClickListener(v ->
        {
            if (datePickerBottomPopup == null) {
                datePickerBottomPopup = new DatePickerBottomPopup(this, mDate, R.color.mainThemeColor);
                datePickerBottomPopup.getDatePicker().setOnMonthChangeListener(new DatePickerView.OnMonthChangeListener() {
                    @Override
                    public void onMonthChange(final String date) {
                        Log.e("datePicker", "onMonthChange: " + date);
                        // The picker reports "year-month-day"; the month is padded to two digits
                        // to match the cache keys, e.g. a month part of 4 becomes "04".
                        final String[] yearArray = date.split("-");
                        if (yearArray.length == 3) {
                            if (Integer.parseInt(yearArray[1]) < 10) {
                                getMonthCalendarData(yearArray[0] + "-0" + yearArray[1]);
                            } else {
                                getMonthCalendarData(yearArray[0] + "-" + yearArray[1]);
                            }
                        }
                    }
                });
                // Picking a day sets mDate, refreshes the date label and arrows (the next-day
                // arrow is disabled for today), pauses the ruler, empties the event list in list
                // mode and searches recordings for that day.
                datePickerBottomPopup.setOnItemClickListener((v1, position, dayInfo) ->
                {
                    datePickerBottomPopup.dismiss();
                    mDate = dayInfo.getDate();
                    searchDate = mDate;
                    if (DateUtil.isToday(mDate)) {
                        binding.datePickerTv.setText(getResources().getString(R.string.str_today_event));
                        binding.preDayIv.setEnabled(true);
                        binding.nextDayIv.setEnabled(false);
                    } else {
                        binding.datePickerTv.setText(mDate.substring(5));
                        binding.preDayIv.setEnabled(true);
                        binding.nextDayIv.setEnabled(true);
                    }
                    showLoading(getResources().getString(R.string.dialog_loading));
                    timeRuleUtil.pauseOrStart(true);
                    if (binding.getIsEventListMode()) {
                        ToastUtil.showToast(getResources().getString(R.string.data_loading_please_wait), 3000);
                        eventListMode.clearData();
                        mDetectEventHelper.mAllEventList.clear();
                        eventListMode.setEventListData(new ArrayList<>());
                    }
                    getVideoEventList();
                });
                datePickerBottomPopup.setClose(true);
                datePickerBottomPopup.setCloseClickListener(() -> datePickerBottomPopup.dismiss());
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
        });
        binding.preDayIv.setOnClickListener(v ->
        {
            mDate = DateUtil.getProDay(mDate);
            searchDate = mDate;
            setDayData();
        });
        binding.nextDayIv.setOnClickListener(v ->
        {
            mDate = DateUtil.getNextDay(mDate);
            searchDate = mDate;
            setDayData();
        });
        binding.ivPauseOrPlay.setOnClickListener(this::playerOrPauseClick);
        //筛选
        binding.layoutScreen.setOnClickListener(v -> {
            if (CommonUtil.isFastClick()) return;
            if (ringTypeList != null && ringTypeList.size() > 0) {
                setScreenSelect(true);
                selectEventTypeListPopup = new SelectEventTypeListPopup<>(this, ringTypeList);
                selectEventTypeListPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        setScreenSelect(false);
                    }
                });
                // The chosen index is stored even when the same type is picked again, but the rest
                // runs only when the type changes; the filter is then reapplied without a new
                // device request.
                selectEventTypeListPopup.setOnItemClickListener((v1, position, item) ->
                {
                    screenType = position;
                    selectEventTypeListPopup.dismiss();
                    if (mEnentType == item.getId()) return;
                    showLoading(getResources().getString(R.string.dialog_loading));
                    LogUtils.i(TAG, "getId = " + item.getId());
                    binding.tvScreen.setSelected(true);
                    if (item.getId() == GetEventType.allEventsCode) {//所有事件
                        mEnentType = GetEventType.allEventsCode;
                        binding.ivScreen.setImageResource(R.drawable.ic_screen);
                        binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round);
                    } else {//具体事件
                        mEnentType = item.getId();
                    }
                    dismissLoading();
                    selectedCurrentEventAndPlay();
                });
                selectEventTypeListPopup.show();
                selectEventTypeListPopup.showAndSelect(screenType);
            }
        });
        setScalePanelListener();
        binding.tvNoVideoTime.setOnClickListener(v -> {
            if (!binding.getFullScreen()) return;
            if (binding.getShowMediaController()) {
                hideMediaController();
            } else {
                showMediaController();
            }
        });
        binding.softMonitor.setScaleChangeListener(moniterScaleChangeListener);
        binding.softMonitor2.setScaleChangeListener(moniterScaleChangeListener2);
        binding.softMonitor3.setScaleChangeListener(moniterScaleChangeListener3);
    }

    /**
     * Resets to the live state: no playback, LIVING, and both playback-related flags off.
     */
    private void initLivingState() {
        mPlaybackState = 0;
        mVideoType = PlayerStatus.VideoType.LIVING;
        binding.setIsPlaybackState(false);
        binding.setIsPlackPause(false);

    }

    /**
     * timeRuleUtil always exists, but the next-video helper and the per-second ticker exist only
     * when the device supports a time cursor, so mPlayNextVideoHelper may stay null.
     */
    private void initTimeRuleUtil() {
        timeRuleUtil = new TimeRuleUtil(this);
        if (!DeviceConfig.supportTimeCursor(mDeviceInfo)) return;
        mPlayNextVideoHelper = new PlayNextVideoHelper(new PlayNextVideoHelper.OnNextPlayCallBack() {
            @Override
            public void onPlayBack(final long beginTime) {
                updateTimeRuleView(beginTime);
                // beginTime is a position within the day; adding mSearchDataZeroTime gives the
                // absolute start sent to the device.
                final long needGetRecordStartTime = mSearchDataZeroTime + beginTime;
                startPlayback(needGetRecordStartTime, false);
            }

            @Override
            public void onTimeNoVideo() {
                setNoEventVideo(true);
            }
        });
        //每秒根据设备时间同步时间轴
        timeRuleUtil.start(new TimeRuleUtil.TimeRuleListener() {
            @Override
            public void onTimeRuleScheduleListener() {
                if (mMemorySeek) return;
                if (mGun2time <= 0 || mVideoType != PlayerStatus.VideoType.PLAYBACK)
                    return;
                if (mPlaybackState != 1) {
                    return;
                }
                // Converts device time to a day offset and moves the ruler when the offset lies
                // within the day (0 to 86400) and the ruler is either close or allowed to jump.
                // E.g. ruler 3602 against device offset 3600 gives diff 2, below 5 at 1x, so it
                // updates; at 4x a diff of 120 passes the 300 limit.
                long gunVideoTime = mGun2time - mSearchDataZeroTime;
                long diff = Math.abs(binding.timeRuleViewPort.getCurrentTime() - gunVideoTime);
                boolean isGunVideoTime = gunVideoTime > 0 && gunVideoTime < 86400L;
                boolean isUpdate = isGunVideoTime && updateTimeDiff(diff, curMultiply);
                // mUpdateTimeRuleView is set after a speed change, a resume or a continue, and
                // cleared only by startPlayback, so until the next seek the ruler follows device
                // time at any distance.
                boolean isScroll = isGunVideoTime && mUpdateTimeRuleView;
                if (isUpdate || isScroll) {
                    updateTimeRuleView(gunVideoTime);
                    if (mEnentType == GetEventType.allEventsCode) return;
                    mPlayNextVideoHelper.onTimeChange(mDetectEventHelper.getCurrentSelectedEventList(mEnentType), mGun2time, gunVideoTime);
                }
            }
        });
    }

    private void initUIState() {
        if (mDeviceInfo != null) {
            binding.setIsPauseOrPlay(DeviceConfig.supportPlaybackPause(mDeviceInfo));
            binding.setIsFast(DeviceConfig.supportFastPlayback(mDeviceInfo));
        }
    }

    /**
     * Reads the intent, sizes the stacked players and overlays from playerHeight, and creates the
     * loading view, the status and UE helpers, the traffic overlay and the two traffic presenters.
     */
    private void initView() {
        parseIntent();
        mDate = DateUtil.getDateStr(Calendar.getInstance(), "-", "-", "");
        binding.setIsOemLogo(ControlFunctionsHelp.isSupportLiveLogoOem());
        AppUtil.keepScreenOn(this);
        mSystemUiVisibilityPortrait = getWindow().getDecorView().getSystemUiVisibility();
        binding.returnBack.setOnClickListener(v -> {
            finish();
        });
        binding.setInitShowToolbar(true);
        playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(this) * 0.5625f);
        // Posted so the bottom layout height is measured before usableScreenHeight is computed.
        binding.titleInclude.post(() -> {
            navBarVisible = BarUtils.isNavBarVisible(this);
            if (navBarVisible) {//显示底部导航栏
                presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight - QMUIDisplayHelper.getNavMenuHeight(this);
            } else {
                presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight;
            }
            usableScreenHeight = presetHeight + playerHeight - binding.bottomLayout.getHeight();
        });
        // Its own post is queued after the one above on the same view, so isSmallScreen() already
        // sees the computed heights.
        setPlayMenuUI();
        binding.linLiveContent.getLayoutParams().height = playerHeight;
        binding.linLiveContent2.getLayoutParams().height = 2 * playerHeight;
        binding.linLiveContent2Gun1.getLayoutParams().height = playerHeight;
        binding.linLiveContent2Gun2.getLayoutParams().height = playerHeight;
        binding.cameraLayout.getLayoutParams().height = 3 * playerHeight;
        binding.playBtnLayout.getLayoutParams().height = 3 * playerHeight;
        binding.llLivePause.getLayoutParams().height = 3 * playerHeight;
        binding.linOffLine.getLayoutParams().height = 3 * playerHeight;
        binding.linNoCard.getLayoutParams().height = 3 * playerHeight;
        binding.tvNoVideoTime.getLayoutParams().height = 3 * playerHeight;
        mPlayerLoadingView = new PlayLoadingView(this, mCamera);
        binding.cameraLayout.addView(mPlayerLoadingView);
        mPlayerLoadingView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPlayerLoadingView.getLayoutParams();
        params.height = 3 * playerHeight;
        mPlayerLoadingView.setLayoutParams(params);
        mPlayerLoadingView.setOnClickListener(v -> {//拦截点击事件
        });
        binding.timeRuleViewPort.setScaling(true);

        mStatusManager = new StatusManager();
        mUERefresher = UERefresher.builder()
                .setLoadingCircle(mPlayerLoadingView)
                .setPlayerBg(binding.playBtnLayout)
                .setPlayerGunBallBg(binding.ivPlayerThumb, binding.ivPlayerThumb2, binding.ivPlayerThumb3)
                .setOffLineView(binding.linOffLine)
                .build();
        //流量卡超套餐显示
        outOfTrafficView = new OutOfTrafficView(this, mDeviceInfo.selfDevice());
        binding.cameraLayout.addView(outOfTrafficView);
        outOfTrafficView.setVisibility(View.GONE);
        outOfTrafficView.getLayoutParams().height = 3 * playerHeight;
        queryFlowPkgPresenter = new QueryFlowPkgPresenterImpl(this);
        queryAliCardInfoPresenter = new QueryAliCardInfoPresenterImpl(this);
        SettingHelp.getCameraOnlineStatus(this, this::getCameraOnlineStatusResponse);

    }

    private boolean isCardBack() {
        return mVideoType == PlayerStatus.VideoType.PLAYBACK;
    }

    /**
     * Shown at most once per install through the preference flag; the flag is cleared on the first
     * check even when the screen is not small and the guide stays hidden.
     */
    private void isShowGuide() {
        if (SharedPrefsManager.getBoolean("showFourGuide1", true) && binding.linNoCard.getVisibility() != View.VISIBLE) {
            SharedPrefsManager.putBoolean("showFourGuide1", false);
            if (isSmallScreen()) {
                binding.guideLayout1.setVisibility(View.VISIBLE);
            }

        }
    }

    private boolean isSmallScreen() {
        return usableScreenHeight < 3 * playerHeight;
    }

    /**
     * Resets live state and shows either the loading view or only the countdown. During live it
     * starts the stream; during playback it resumes it, or in list mode just re-enables the
     * controls.
     */
    private void livePlay(boolean loadCardData, boolean showLoading) {
        mLoadCardData = loadCardData;
        LogUtils.i(TAG, "加载卡回放数据 = " + loadCardData);
        setLiveStatus(false);
        gunIsLoadSuccess = false;
        binding.setShowLinOffLine(false);
        IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(30);
        if (showLoading) {
            setupLoadingWidget();
        } else {
            removeLivingCountDown();
            startLivingCountDown();
            binding.playBtnLayout.setVisibility(View.GONE);
        }
        if (!isCardBack()) {
            startPlay();
        } else {
            binding.setIsPlaybackState(true);
            if (!binding.getIsEventListMode()) {
                mPlayHelp.playBackResume(myDeviceInfo, false);
            } else {
                setLiveStatus(true);
                mPlayerLoadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A device online but out of 4G data shows the traffic overlay and plays nothing. On mobile
     * data, the first call queues a dialog whose two positive actions play and whose cancel shows
     * the idle play button.
     */
    private void livePlayClick(boolean loadCardData, boolean showLoading) {
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
            outOfTrafficView.setVisibility(View.VISIBLE);
            return;
        }
        if (mShouldShowDataDialogIfNeed && NetWorkUtil.getNetWorkInfo(this) == 0) {
            queue.addBuilder(new UsePhoneDataDialogBuilder(this,
                    () -> {
                        livePlay(loadCardData, showLoading);
                        mShouldShowDataDialogIfNeed = false;
                    },
                    () -> {
                        livePlay(loadCardData, showLoading);
                        mShouldShowDataDialogIfNeed = false;
                    },
                    () -> setupIdleUI(true)));
            queue.startPopup();
        } else {
            livePlay(loadCardData, showLoading);
        }
    }

    /**
     * Skipped for devices without value-added support or with a 4G device that has no flow. The
     * prompt text and button label depend on the cloud service state, and the button opens the
     * cloud list or the purchase page.
     */
    private void observePromMessage(int promptStatus) {
        if (!CSDisplay.vasUnSupport(mDeviceInfo) && !DeviceConfig.is4GDeviceNoFlow(mDeviceInfo)) {
            if (cloudViewModel == null) {
                cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
                cloudViewModel.getCsPromptMessageResponseLiveData().observe(this, new Observer<CsPromptMessageResponse>() {
                    @Override
                    public void onChanged(CsPromptMessageResponse csPromptMessageResponse) {
                        if ("0".equalsIgnoreCase(csPromptMessageResponse.getError_code())
                                && !TextUtils.isEmpty(csPromptMessageResponse.getCsPromptMessage())) {
                            binding.llCloudGuideTips.setVisibility(View.VISIBLE);
                            binding.tvCloudTips.setText(csPromptMessageResponse.getCsPromptMessage());
                            if (CSDisplay.vasNotOpenedOrExpired(mDeviceInfo.getCSDisplay())) {
                                binding.btnCloud.setText(ResUtils.getString(R.string.open_recharge_now));
                            } else {
                                binding.btnCloud.setText(ResUtils.getString(R.string.see_cloud_play_back));
                            }
                            binding.btnCloud.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!mHaveSDCard) {
                                        MainEventClsLogger.reportEvent("2", "card_replay_SD_card_without", "card_replay");
                                    } else {
                                        MainEventClsLogger.reportEvent("2", "card_replay_SD_card_unusual", "card_replay");
                                    }
                                    if (CSDisplay.vasOpened(mDeviceInfo.getCSDisplay())) {
                                        dismissLoading();
                                        Router.toCloudVideoListActivity(GunBallSdPlaybackNewFourActivity.this, mDeviceInfo);
                                    } else {
                                        Router.toBuyCloudActivity(GunBallSdPlaybackNewFourActivity.this, mDeviceInfo, false);
                                    }
                                }
                            });
                        } else {
                            binding.llCloudGuideTips.setVisibility(View.GONE);
                        }
                    }
                });
            }
            // promptStatus is 3 for a missing card and 2 for a faulty card (see
            // handleSDCardCallback).
            cloudViewModel.queryCsPromptMessage(mDeviceInfo.getDeviceid(), promptStatus, 3);
        }
    }

    /**
     * Ignores null results; otherwise stores the new info app-wide, refreshes the UID and uses the
     * nickname for both title views.
     */
    private void onActivityResultUpdateDeviceInfo(NewDeviceInfo deviceInfo) {
        if (deviceInfo == null) return;
        mDeviceInfo = deviceInfo;
        MainPageHelper.updateNewDeviceInfo(deviceInfo);
        mDevUID = mDeviceInfo.getUId();
        binding.tvTitle.setText(mDeviceInfo.getNickName());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());
    }

    /**
     * Also looks up the camera by UID, converts the device info for the play helper and builds the
     * settings helper, all of which later steps use.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mDeviceInfo = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
            isBindDevice = intent.getBooleanExtra("isBindDevice", false);
            isLocalMonitor = getIntent().getBooleanExtra("gotoAp", false);
        }
        if (mDeviceInfo == null) {
            finish();
            return;
        }
        mDevUID = mDeviceInfo.getUId();
        mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
        myDeviceInfo = P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(mDeviceInfo);
        mSettingHelp = new SettingHelp(mDeviceInfo);
    }

    /**
     * Finds where playback should continue after the no-video overlay is dismissed. With all
     * events it only resumes unless the ruler is past the last segment; with a filter it finds the
     * first event at or after the ruler time.
     */
    private void playCurrentEventSelectedNext() {
        long currentTime = binding.timeRuleViewPort.getCurrentTime();
        boolean found = false;
        if (mEnentType == GetEventType.allEventsCode) {
            if (currentTime >= mPlaybackBeanList.get(mPlaybackBeanList.size() - 1).endTime) {
                setNoEventVideo(true);
            } else if (mPlaybackState == 2) {
                binding.ivPauseOrPlay.performClick();
                startListening(false);
            }
            return;
        }
        List<AlarmRecordTimeBean> eventList = mDetectEventHelper.getCurrentSelectedEventList(mEnentType);
        if (currentTime >= eventList.get(eventList.size() - 1).endTime) {
            setNoEventVideo(true);
            return;
        }
        if (mPlayNextVideoHelper != null) {
            mPlayNextVideoHelper.onEventChange(eventList, currentTime);
        }
        // E.g. events 100–200 and 300–400: a current time of 50 moves to 100, 150 stays, and 250
        // falls in the gap and moves to 300. A time past 400 has already shown the overlay above.
        int index = 0;
        for (AlarmRecordTimeBean bean : eventList) {
            if (bean != null) {
                if (currentTime < bean.startTime) {
                    currentTime = bean.startTime;
                    found = true;
                    break;
                }
                if (currentTime < bean.endTime) {
                    found = true;
                    break;
                }
                int nextIndex = index + 1;
                if (nextIndex >= eventList.size()) {
                    nextIndex = eventList.size() - 1;
                }
                AlarmRecordTimeBean nextBean = eventList.get(nextIndex);
                if (nextBean != null && currentTime > bean.endTime && currentTime < nextBean.startTime) {
                    currentTime = nextBean.startTime;
                    found = true;
                    break;
                }
            }
            index++;
        }
        if (found) {
            updateTimeRuleView(currentTime);
            startPlayback(mSearchDataZeroTime + currentTime);
        }
    }

    /**
     * A negative time from the seek helpers means no video at or after the point, so the overlay
     * is shown and both rulers are aligned; otherwise the day offset becomes an absolute start
     * time.
     */
    private void playback(long time) {
        if (time >= 0) {
            setNoTimeVideo(false);
            updateTimeRuleView(time);
            startPlayback(mSearchDataZeroTime + time);
        } else {
            setNoTimeVideo(true);
            resetScalePanelOffset();
        }
    }

    /**
     * Only asks the device to end playback; the RECORD_PLAY_STOP callback does the rest.
     */
    private void playbackEnd() {
        LogUtils.i(TAG, "回放播放结束");
        mPlayHelp.playBackEnd(myDeviceInfo);
    }

    /**
     * Handles the device's switch back to its live stream: rendering restarts with a start command
     * and the status manager is marked live.
     */
    private void playbackEndToLiving() {
        mVideoType = PlayerStatus.VideoType.LIVING;
        setupLoadingWidget();
        binding.setIsPlaybackState(false);
        startShow(true);
        mStatusManager.setupLivingStatus(true);
    }

    /**
     * From state 3 it becomes playing; from state 2 setPlayPauseUI flips it to 1.
     */
    private void playbackStart() {
        if (mPlaybackState == 3) {
            handleRecordPlay();
        } else if (mPlaybackState == 2) {
            setPlayPauseUI();
        }
    }

    /**
     * Returns the UI to live: speed label 1x, a fresh fetch of today's list through 517, recording
     * and sound stopped, rendering restarted and the date label set to today.
     */
    private void playbackStop() {
        Log.i(TAG, "回放已停止,跳转到直播");
        mVideoType = PlayerStatus.VideoType.LIVING;
        binding.setIsPlaybackState(false);
        setMultiplySuccess(1);
        mLocalHandler.sendEmptyMessage(517);
        stopAllEvent();
        stopShow();
        startShow();
        setToday();
        mPlaybackState = 0;
    }

    /**
     * Sends the first traffic query and starts the 10-minute repeat. Unlike the repeat, this first
     * query does not check the network type or remaining usage.
     */
    private void queryFlowPkg() {
        if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
            if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                times++;
                queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID(), times);
                mP2PHandler.postDelayed(queryFlowPkgRunnable, 600000);
            }
        } else if ("CT".equals(mDeviceInfo.getNetworkCarrier()) && !TextUtils.isEmpty(mDeviceInfo.getUId())
                && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
            queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
            mP2PHandler.postDelayed(queryFlowPkgRunnable, 600000);
        }
    }

    /**
     * Copies the time of whichever ruler is on screen to the hidden one so both agree.
     */
    private void resetScalePanelOffset() {
        if (binding.getFullScreen()) {
            binding.timeRuleViewPort.setCurrentTime(binding.timeRuleViewLand.getCurrentTime());
        } else {
            binding.timeRuleViewLand.setCurrentTime(binding.timeRuleViewPort.getCurrentTime());
        }
    }

    private boolean sdIsNormal() {
        return mHaveSDCard && mSDCardNormal;
    }

    /**
     * With all events, it seeks to the position or the next segment; with a filter, it seeks
     * within that type's detections and tells the next-video helper about the jump.
     */
    private void seekTime(long currentTime) {
        if (mEnentType == GetEventType.allEventsCode) {
            playback(TimeRuleUtil.seekOrNextGlobal(mPlaybackBeanList, currentTime));
            return;
        }
        List<AlarmRecordTimeBean> eventList = mDetectEventHelper.getCurrentSelectedEventList(mEnentType);
        if (mPlayNextVideoHelper != null) {
            mPlayNextVideoHelper.onSeekChange(eventList, currentTime);
        }
        playback(TimeRuleUtil.seekOrNext(eventList, currentTime));
    }

    /**
     * Reapplies the filter on the rulers and updates the filter button. A specific type also
     * clears both rulers' time-part lists.
     */
    private void selectedCurrentEventAndPlay() {
        TimeAxisFiltering();
        if (mEnentType == GetEventType.allEventsCode) {
            binding.ivScreen.setImageResource(R.drawable.ic_screen);
            binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round);
        } else {
            setFilterData(mEnentType);
            binding.timeRuleViewPort.clearTimePartLists();
            binding.timeRuleViewLand.clearTimePartLists();
        }
    }

    /**
     * A device status of 0 from the online-status callback means sleep, which keeps the sleep UI;
     * anything else stops the stream and shows the idle play button with its text.
     */
    private void setConnectFail() {
        if (mDeviceStatus == 0) {
            setSleep();
            return;
        }
        removeLivingCountDown();
        stopAllEvent();
        mPlayHelp.stopPlay();
        setLiveStatus(false);
        initLivingState();
        setupIdleUI(true);
    }

    /**
     * Same as choosing a day in the picker: keeps the picker's selection in step, refreshes the
     * label and arrows and starts a new search for mDate.
     */
    private void setDayData() {
        if (datePickerBottomPopup != null) {
            if (datePickerBottomPopup.isShowing()) {
                datePickerBottomPopup.dismiss();
            }
            datePickerBottomPopup.setSelectDay(mDate);
        }
        if (DateUtil.isToday(mDate)) {
            binding.datePickerTv.setText(getResources().getString(R.string.str_today_event));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(false);
        } else {
            binding.datePickerTv.setText(mDate.substring(5));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(true);
        }
        showLoading(getResources().getString(R.string.dialog_loading));
        timeRuleUtil.pauseOrStart(true);
        if (binding.getIsEventListMode()) {
            ToastUtil.showToast(getResources().getString(R.string.data_loading_please_wait), 3000);
            eventListMode.clearData();
            mDetectEventHelper.mAllEventList.clear();
            eventListMode.setEventListData(new ArrayList<>());
        }
        getVideoEventList();
    }

    private void setFilterData(int type) {
        mDetectEventHelper.setFilterBg(binding.ivScreen, binding.layoutScreen, type);
    }

    /**
     * Orientation 90 requests reverse landscape and 270 landscape; other values leave the
     * orientation unchanged. The windows go back to the default channels (0, 1, 2).
     */
    private void setFullScreen(int orientation) {
        LogUtils.i(TAG, "设置全屏");
        binding.setFullScreen(true);
        if (orientation == 90) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (orientation == 270) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        binding.softMonitor.setElectronicZoom(1.0f);
        binding.softMonitor2.setElectronicZoom(1.0f);
        binding.softMonitor3.setElectronicZoom(1.0f);
        isChangeWindow = false;
        setFullScreen(this);
        binding.setSmallWindows(true);
        windowChannel = new int[]{0, 1, 2};
        if (binding.guideLayout1.getVisibility() == View.VISIBLE) {
            binding.guideLayout1.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the portrait layout: the main player on top, the configurable area below it at
     * twice the height, and the two secondary players stacked.
     */
    private void setListModeUI() {
        binding.cameraLayout.getLayoutParams().height = 3 * playerHeight;
        binding.playBtnLayout.getLayoutParams().height = 3 * playerHeight;
        binding.llLivePause.getLayoutParams().height = 3 * playerHeight;
        binding.linOffLine.getLayoutParams().height = 3 * playerHeight;
        binding.tvNoVideoTime.getLayoutParams().height = 3 * playerHeight;
        binding.linLiveContent.getLayoutParams().height = playerHeight;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPlayerLoadingView.getLayoutParams();
        params.height = 3 * playerHeight;
        mPlayerLoadingView.setLayoutParams(params);
        binding.linNoCard.getLayoutParams().height = 3 * playerHeight;

        RelativeLayout.LayoutParams configurableLayoutParams = (RelativeLayout.LayoutParams) binding.linLiveContent2Configurable.getLayoutParams();
        configurableLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        configurableLayoutParams.height = 2 * playerHeight;
        configurableLayoutParams.addRule(RelativeLayout.BELOW, R.id.lin_live_content);
        binding.linLiveContent2Configurable.setLayoutParams(configurableLayoutParams);

        RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) binding.linLiveContent2.getLayoutParams();
        videoLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        videoLayoutParams.height = 2 * playerHeight;
        videoLayoutParams.setMargins(0, 0, 0, 0);

        RelativeLayout.LayoutParams videoLayout1Params = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun1.getLayoutParams();
        videoLayout1Params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        videoLayout1Params.height = playerHeight;
        videoLayout1Params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        binding.linLiveContent2Gun1.setLayoutParams(videoLayout1Params);

        RelativeLayout.LayoutParams videoLayout2Params = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun2.getLayoutParams();
        videoLayout2Params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        videoLayout2Params.height = playerHeight;
        videoLayout2Params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        videoLayout2Params.addRule(RelativeLayout.BELOW, R.id.lin_live_content2_gun1);
        binding.linLiveContent2Gun2.setLayoutParams(videoLayout2Params);
    }

    /**
     * Keeps the status manager and the binding's live flag in step; many click handlers read
     * getLiveEnable().
     */
    private void setLiveStatus(boolean live) {
        mStatusManager.setupLivingStatus(live);
        binding.setLiveEnable(live);
    }

    /**
     * Bounds are set explicitly because setCompoundDrawables draws nothing for a drawable without
     * bounds.
     */
    private void setModeSwitchDrawable(boolean isEventListMode) {
        Drawable drawable;
        if (isEventListMode) {
            drawable = getResources().getDrawable(R.mipmap.event_list);
        } else {
            drawable = getResources().getDrawable(R.mipmap.btn_time_axis);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.tvModeSwitch.setCompoundDrawables(drawable, null, null, null);
    }

    private void setMultiply(int multiply) {
        // Choosing the current speed again is ignored. Audio is turned off before any fast speed,
        // and changeSoundVolume will not reopen it while fast. 1, 2, 4 and 16 map to a device
        // command here. Setting mUpdateTimeRuleView lets the ruler accept the larger jumps of the
        // new speed.
        if (multiply == curMultiply) return;
        LogUtils.e(TAG, "multiply:" + multiply);
        if (multiply == 1) {
            mPlayHelp.recordReplayFastForward(myDeviceInfo, MYPlaybackMultipleEnum.MULTIPLE_1);
        } else {
            stopListening(false);
            if (multiply == 2) {
                mPlayHelp.recordReplayFastForward(myDeviceInfo, MYPlaybackMultipleEnum.MULTIPLE_2);
            }
            if (multiply == 4) {
                mPlayHelp.recordReplayFastForward(myDeviceInfo, MYPlaybackMultipleEnum.MULTIPLE_4);
            }
            if (multiply == 16) {
                mPlayHelp.recordReplayFastForward(myDeviceInfo, MYPlaybackMultipleEnum.MULTIPLE_16);
            }
        }
        // Stored before the device answers; setMultiplySuccess writes the confirmed value again.
        curMultiply = multiply;
        if (isCardBack()) mUpdateTimeRuleView = true;
    }

    /**
     * Runs on a speed confirmation: labels show "x" + speed, the fast flag is set for any speed
     * other than 1, and state becomes playing.
     */
    private void setMultiplySuccess(int multiply) {
        binding.tvMultiple.setText("x" + multiply);
        binding.tvMultipleLand.setText("x" + multiply);
        curMultiply = multiply;
        binding.setIsPlayBackFast(multiply != 1);
        mPlaybackState = 1;
        binding.setIsPlackPause(false);
        if (isCardBack()) mUpdateTimeRuleView = true;
    }

    /**
     * true stops sound and the ruler, shows the no-video overlay and pauses a running playback
     * through the pause button. false cancels a queued pause, re-enables controls and, during
     * playback, turns sound on and looks for the next event.
     */
    private void setNoEventVideo(boolean isVisible) {
        if (isVisible) {
            setLiveStatus(false);
            stopListening(false);
            binding.setNoVideoTime(true);
            timeRuleUtil.pauseOrStart(true);
            if (mPlaybackState == 1) {
                binding.ivPauseOrPlay.performClick();
            }
        } else {
            if (mP2PHandler != null && pauseRunnable != null) {
                mP2PHandler.removeCallbacks(pauseRunnable);
                binding.setIsPlackPause(false);
            }
            timeRuleUtil.pauseOrStart(false);
            binding.setLiveEnable(true);
            binding.setNoVideoTime(false);
            if (mVideoType == PlayerStatus.VideoType.PLAYBACK) {
                startListening(false);
                playCurrentEventSelectedNext();
            }
        }
    }

    /**
     * true shows the no-video text, stops sound and any recording and hides the loading view.
     * false cancels a queued pause and re-enables controls.
     */
    private void setNoTimeVideo(boolean isVisible) {
        if (isVisible) {
            binding.tvNoVideoTime.setText(R.string.there_is_no_video_of_the_current_time);
            binding.setNoVideoTime(true);
            setLiveStatus(false);
            stopListening(false);
            if (binding.getRecording()) {
                stopRecording(false);
            }
            mPlayerLoadingView.setVisibility(View.GONE);
            removeLivingCountDown();
        } else {
            if (mP2PHandler != null && pauseRunnable != null) {
                mP2PHandler.removeCallbacks(pauseRunnable);
                binding.setIsPlackPause(false);
            }
            binding.setNoVideoTime(false);
            setLiveStatus(true);
        }
    }

    /**
     * Treats offline as a connection failure and records the disconnect for the connection log.
     */
    private void setOffline() {
        setConnectFail();
        mCameraConnectLogHelper.tkDisconnect(mDevUID);
    }

    /**
     * Shows the last offline time when the device reports one and a generic disconnected text when
     * the value is 0; a formatting exception only leaves the label as it was.
     */
    private void setOfflineTime() {
        if (mDeviceInfo.getDeviceInfo().getMqtt_offline_time() != 0) {
            try {
                String offlineTime = com.belvirex.biz.msg_list.TimeUtil.longTimeToStringymdhm(mDeviceInfo.getDeviceInfo().getMqtt_offline_time());
                binding.offlineTimeTv.setText(getString(R.string.offline_time) + ": " + offlineTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            binding.offlineTimeTv.setText(getString(R.string.connstus_disconnect));
        }
    }

    private void setOfflineUI() {
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.VISIBLE);
        binding.setShowLinOffLine(true);
        setOfflineTime();
    }

    /**
     * Small screens pin the controller to the bottom with a fixed margin and let the scroll layout
     * intercept touches. Otherwise it sits over the bottom of the stacked players, offset by a
     * margin that depends on the navigation bar and one device model.
     */
    private void setPlayMenuUI() {
        binding.titleInclude.post(() -> {
            LogUtils.i(TAG, "页面可使用高度 = " + usableScreenHeight + " ,播放器高度 = " + 3 * playerHeight);
            if (isSmallScreen()) {
                LogUtils.i(TAG, "页面需要滑动");
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.linVideoController.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                if (EventReportUtils.getModel().equals("PGAM10")) {
                    params.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(this, 156));
                } else {
                    params.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(this, 166));
                }
                binding.linVideoController.setLayoutParams(params);
            } else {
                LogUtils.i(TAG, "cameraLayout：" + binding.cameraLayout.getHeight() + ",linVideoController: " + binding.linVideoController.getHeight());
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.linVideoController.getLayoutParams();
                params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                int marginDp = navBarVisible ? (EventReportUtils.getModel().equals("PGAM10") ? 40 : 53) : 48;
                params.setMargins(0, 3 * playerHeight - QMUIDisplayHelper.dp2px(this, marginDp), 0, 0);
                binding.linVideoController.setLayoutParams(params);
            }
            binding.cameraScrollLayout.setIntercept(isSmallScreen());
        });
    }

    /**
     * Toggles between playing (1) and paused (2) only; other states and a missing camera leave it
     * unchanged.
     */
    private void setPlayPauseUI() {
        if (mCamera != null) {
            if (mPlaybackState == 2) {
                mPlaybackState = 1;
            } else if (mPlaybackState == 1) {
                mPlaybackState = 2;
            }
        }
    }

    /**
     * Between 3 and 14 percent without charging, the low-battery dialog is shown. Below 3 percent
     * the depleted dialog appears only when the session is not connected. A charging status of
     * exactly 1.0 shows the charging icon and suppresses both dialogs.
     */
    private void setPowerUI(double chargingStatus, int capacity) {
        int powerTopIcon = MainPageHelper.getPowerTopIcon(capacity);
        binding.ivCapacity.setBackgroundResource(powerTopIcon);
        binding.ivCapacityLand.setBackgroundResource(powerTopIcon);
        if (capacity >= 3 && capacity < 15 && !lowerPowerDialog && chargingStatus != 1.0) {
            DialogHelper.showLowerPowerDialog(this, getResources().getString(R.string.low_battery_level));
            lowerPowerDialog = true;
        }
        if (mCamera != null) {
            boolean sessionConnected = mCamera.TK_isSessionConnected();
            if (capacity < 3 && !lowerPowerDialog && chargingStatus != 1.0 && !sessionConnected) {
                DialogHelper.showLowerPowerDialog(this, getResources().getString(R.string.depleted_battery));
                lowerPowerDialog = true;
            }
        }
        if (chargingStatus == 1.0) {
            binding.ivCapacity.setImageResource(R.drawable.ic_power_play_charging);
            binding.ivCapacityLand.setImageResource(R.drawable.ic_power_play_charging);
        } else {
            binding.ivCapacity.setImageResource(powerTopIcon);
            binding.ivCapacityLand.setImageResource(powerTopIcon);
        }
        binding.tvCapacity.setText(capacity + "%");
        binding.tvCapacityLand.setText(capacity + "%");
    }

    private void setSDCalendarMonth(String month) {
        mSettingHelp.getSDCalendarMonth(month, resp -> getSDCalendarMonthResponse(resp));
    }

    private void setScalePanelListener() {
        binding.timeRuleViewPort.setOnTimeChangedListener(timeChangedListener);
        binding.timeRuleViewLand.setOnTimeChangedListener(timeChangedListener);
    }

    private void setScreenSelect(boolean isSelect) {
        binding.ivScreen.setSelected(isSelect);
        binding.tvScreen.setSelected(isSelect);
    }

    /**
     * Ignored during playback. Otherwise stops the stream and hides the loading view and play
     * button, leaving the sleep state to the layout.
     */
    private void setSleep() {
        if (binding.getIsPlaybackState()) return;
        mPlayHelp.stopPlay();
        mPlayerLoadingView.setVisibility(View.GONE);
        binding.playBtnLayout.setVisibility(View.GONE);
        setLiveStatus(false);
        removeLivingCountDown();
        stopAllEvent();
    }

    private void setToday() {
        binding.datePickerTv.setText(getResources().getString(R.string.str_today_event));
        binding.preDayIv.setEnabled(true);
        binding.nextDayIv.setEnabled(false);
    }

    /**
     * Posted to the UI thread because the dialog cancel and the connection callbacks may call it.
     * The play button stays hidden while the SD card error view is shown.
     */
    private void setupIdleUI(boolean showTxt) {
        runOnUiThread(() -> {
            mPlayerLoadingView.setVisibility(View.GONE);
            if (!binding.getShowCardError()) {
                binding.playBtnLayout.setVisibility(View.VISIBLE);
            }
            if (showTxt) {
                binding.tvPlayBtn.setVisibility(View.VISIBLE);
            } else {
                binding.tvPlayBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called with true from first-decode message 101 and with false otherwise. The ruler and
     * controls resume only when the no-video overlay is not showing, and the overlay flag is then
     * cleared.
     */
    private void showPlayUI(boolean isMsgDecode) {
        removeLivingCountDown();
        if (!isMsgDecode) {
            mUERefresher.showPlayerContent();
        }
        if (!binding.getNoVideoTime()) {
            timeRuleUtil.pauseOrStart(false);
            setLiveStatus(true);
        }
        binding.setNoVideoTime(false);
    }

    /**
     * Logs the connect time and mode, then forwards readiness as decode messages: 128 for channel
     * 0 (plus 101 unless a window swap caused it), 129 for channel 1 and 131 for channel 2.
     */
    private void showSoftMonitorView(int monitorType) {
        LogUtils.i(TAG, "准备完毕 softMonitorPrepare = " + softMonitorPrepare + " softMonitorPrepare2 = " + softMonitorPrepare2 + " softMonitorPrepare3 = " + softMonitorPrepare3);
        mCameraConnectLogHelper.tkConnectSpendTime(mDevUID, mStartConnectTime);
        tkConnectMode(mDevUID, mP2PHandler, mCameraConnectLogHelper);
        LogUtils.i(TAG, "monitorType = " + monitorType);
        if (monitorType == 0) {
            if (mP2PHandler != null) {
                if (mVideoType == PlayerStatus.VideoType.LIVING && !softMonitorPrepare2) {
                    mP2PHandler.postDelayed(gunTimeOutRunnable, 10000);
                }
                mP2PHandler.sendEmptyMessage(128);
                if (isChangeWindow) {
                    isChangeWindow = false;
                } else {
                    mP2PHandler.sendEmptyMessage(101);
                }
            }
        } else if (monitorType == 1) {
            if (mP2PHandler != null) {
                mP2PHandler.sendEmptyMessage(129);
            }
        } else if (monitorType == 2) {
            if (mP2PHandler != null) {
                mP2PHandler.sendEmptyMessage(131);
            }
        }
    }

    /**
     * The controller is shown only after all three channels have decoded, and the flags are then
     * reset; the live countdown is cancelled on every call.
     */
    private void singleMonitorAnalysisSuccess() {
        if (softMonitorPrepare && softMonitorPrepare2 && softMonitorPrepare3) {
            softMonitorPrepare = false;
            softMonitorPrepare2 = false;
            softMonitorPrepare3 = false;
            showMediaController();
        }
        removeLivingCountDown();
    }

    private void softMonitorClick() {
        LogUtils.i(TAG, "softMonitorClick");
        if (!binding.getLiveEnable()) return;
        if (binding.getShowMediaController()) {
            hideMediaController();
        } else {
            showMediaController();
        }
    }

    /**
     * Only low-power devices get this check. After 25 seconds it marks the timeout and puts the UI
     * to sleep if the device reported status 0.
     */
    private void startLiveTimeOut() {
        if (!myDeviceInfo.getLowPowerDevice()) return;
        if (mP2PHandler != null) {
            mP2PHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isTomeout = true;
                    LogUtils.e(TAG, "设备是否休眠：" + mDeviceStatus);
                    if (mDeviceStatus == 0) {
                        setSleep();
                    }
                }
            }, 25000);
        }
    }

    /**
     * The connection callback is dropped after destroy or while the SD card is missing or faulty;
     * failures and timeouts go to setConnectFail and offline goes to the offline UI.
     */
    private void startPlay() {
        MYPlayOption option = new MYPlayOption();
        option.setScene(liveScene);
        option.setForcedTransfer(DeviceConfig.supportForcedTransfer(mDeviceInfo));
        option.setSupportFastChannel(DeviceConfig.supportFastRecvChannelSwitch(mDeviceInfo));
        option.setSupportNewTimeZone(DeviceConfig.supportNewTimeZone(mDeviceInfo));
        mPlayHelp.startPlay(myDeviceInfo, option, new MYConnectListener() {
            @Override
            public void connectState(@NonNull MyConnectState myConnectState) {
                if (isFinishing() || isDestroyed()) return;
                if (!sdIsNormal()) return;
                LogUtils.i(TAG, "myConnectState = " + myConnectState);
                mPlayerLoadingView.setMyConnectState(myConnectState);
                if (myConnectState.getConnectEnum() == MYConnectEnum.CONNECT_STATE_LIVEDING
                        && myConnectState.getFirstStartConnected() && mLoadCardData) {
                    LogUtils.i(TAG, "第一个通道连接成功了");
                    getBackData();
                    mLoadCardData = false;
                }
                switch (myConnectState.getErrorConnectEnum()) {
                    case CONNECT_CONNECT_FAIL:
                    case CONNECT_CONNECT_TIMEOUT:
                        setConnectFail();
                        break;
                    case CONNECT_ERROR_STATE_OFFLINE:
                        setOffline();
                        setOfflineUI();
                        break;
                    default:
                        break;
                }
            }
        });
        mPlayHelp.registerCameraTimeListener(new MyRegisterCameraTimeListener() {
            @Override
            public void getDeviceTime(long time, @NonNull String timeString) {
                mGun2time = time;
            }
        });
    }

    private void startPlayback(long time) {
        startPlayback(time, true);
    }

    /**
     * Refused while paused. All three channels start recording under one timeout; each result is
     * stored and recordResultDeal(3) is called, expecting three results.
     */
    private void startRecord(final boolean sync) {
        if (mPlaybackState == 2) {
            ToastUtil.showToast(getResources().getString(R.string.playback_pause));
            return;
        }
        showLoading(getString(R.string.video_is_on_please_wait));
        recordTimeOut(mLocalHandler);
        recordBall(sync, success -> {
            recordBallSuccess = success;
            recordResultDeal(3);
        });
        recordGun(sync, success -> {
            recordGunSuccess = success;
            recordResultDeal(3);
        });
        recordGun2(sync, success -> {
            recordGun2Success = success;
            recordResultDeal(3);
        });
    }

    /**
     * Blocked while the loading view covers a playback start, and throttled against fast clicks;
     * request code 2 is handled in onActivityResult.
     */
    private void startSettingActivity() {
        if (mPlayerLoadingView != null && mPlayerLoadingView.getVisibility() == View.VISIBLE
                && mVideoType == PlayerStatus.VideoType.PLAYBACK) {
            return;
        }
        if (CommonUtil.isFastClick()) return;
        MixStacksManager.rout2DeviceSettingPage(mDeviceInfo, isLocalMonitor, 2);
    }

    /**
     * Resumes rendering with default options; the overload below controls whether a start command
     * is sent.
     */
    private void startShow() {
        mPlayHelp.resumePlay();
    }

    private void stopAllEvent() {
        initRecord(false);
    }

    private void stopRecording(boolean showPopupToast) {
        if (mP2PHandler == null) return;
        MainEventClsLogger.reportEvent("2", "SD_card_video_copy", "card_replay");
        mLocalHandler.removeMessages(512);
        try {
            if (recordBallSuccess) {
                stopRecordBall();
            }
            if (recordGunSuccess) {
                stopRecordGun();
            }
            if (recordGun2Success) {
                stopRecordGun2();
            }
            if (showPopupToast) {
                stopRecordShowToast();
            } else {
                ToastUtil.showToast(getText(R.string.live_record_end).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.setRecording(false);
        if (mThreadShowRecordTime != null) {
            try {
                mThreadShowRecordTime.stopThread();
                mThreadShowRecordTime.join();
                mThreadShowRecordTime = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        binding.setRecording(false);
    }

    /**
     * Pausing rendering also clears the prepare flags so a restart waits for all three channels
     * again.
     */
    private void stopShow() {
        softMonitorPrepare = false;
        softMonitorPrepare2 = false;
        softMonitorPrepare3 = false;
        mPlayHelp.pausePlay();
    }

    /**
     * List mode needs the global switch plus time-cursor and event-end-time support on the device.
     */
    private boolean supportListMode() {
        return Constants.EVENT_LIST_SWITCH && DeviceConfig.supportTimeCursor(mDeviceInfo)
                && DeviceConfig.supportEventEndTime(mDeviceInfo);
    }

    private void switchWindows() {
        if (binding.getSmallWindows()) {
            binding.setSmallWindows(false);
        } else {
            binding.setSmallWindows(true);
        }
    }

    /**
     * Copies the marker set into a list for the picker; nothing is done before the picker exists.
     */
    private void updateDatePicker() {
        try {
            if (datePickerBottomPopup != null) {
                ArrayList<String> list = new ArrayList<>();
                list.addAll(markerList);
                datePickerBottomPopup.getDatePicker().setMarkerList(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins neighbouring segments whose gap is 1 to 5, e.g. 0–100 and 103–200 become 0–103 and
     * 103–200, while a gap of 6 is kept. Both rulers then get the parts and move to the end of the
     * last segment.
     */
    private void updatePlaybackVideoUI() {
        LogUtils.i(TAG, "更新底部刻度表UI");
        int size = mPlaybackBeanList.size();
        //相邻录像间隔不超过5秒时合并
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                long gap = mPlaybackBeanList.get(i).startTime - mPlaybackBeanList.get(i - 1).endTime;
                if (gap > 0 && gap <= 5) {
                    mPlaybackBeanList.get(i - 1).endTime = mPlaybackBeanList.get(i - 1).endTime + gap;
                }
            }
        }
        long endTime;
        if (size > 0) {
            endTime = mPlaybackBeanList.get(size - 1).endTime;
        } else {
            endTime = 0;
        }
        List<NewTimeRuleView.TimePart> timePartList = PlayerUtil.getTimePartListByPlayBackVideoNew(mPlaybackBeanList);
        binding.timeRuleViewPort.setTimePartList(timePartList);
        binding.timeRuleViewLand.setTimePartList(timePartList);
        long currentTime = (int) endTime;
        String timeText = TimeUtil.formatTimeHHmmss(currentTime);
        if (endTime > 0) {
            binding.tvScanTime.setText(timeText);
            binding.tvScanTimeLand.setText(timeText);
            binding.timeRuleViewPort.setCurrentTime(currentTime);
            binding.timeRuleViewLand.setCurrentTime(currentTime);
        }
    }

    /**
     * Keeps both time labels and both rulers on the same position.
     */
    private void updateTimeRuleView(long currentTime) {
        String timeText = TimeUtil.formatTimeHHmmss(currentTime);
        binding.tvScanTime.setText(timeText);
        binding.tvScanTimeLand.setText(timeText);
        binding.timeRuleViewPort.setCurrentTime(currentTime);
        binding.timeRuleViewLand.setCurrentTime(currentTime);
    }

    public void captureClick(View view) {
        capture();
    }

    /**
     * Refused while paused and ignored at fast speeds; otherwise toggles sound based on the
     * binding flag.
     */
    public void changeSoundVolume(boolean showToast) {
        if (mPlaybackState == 2) {
            ToastUtil.showToast(getResources().getString(R.string.playback_pause));
            return;
        }
        if (binding.getIsPlayBackFast()) return;
        if (binding.getIsOpenSound()) {
            stopListening(showToast);
        } else {
            startListening(showToast);
        }
    }

    public void cloudClick(View view) {
        Router.toCloudVideoListActivity(this, mDeviceInfo);
    }

    /**
     * Tests bit code of type, e.g. code 3 gives bit 8, so a type of 12 (binary 1100) returns true
     * and a type of 4 returns false.
     */
    public boolean decimalConversion(int type, int code) {
        int bit = (int) Math.pow(2.0, code);
        return (type & bit) == bit;
    }

    /**
     * During online live-enabled playback it only ends playback and lets the stop callback close
     * the screen. While recording it stops first and tries again after one second. Otherwise the
     * current device info is returned to the caller.
     */
    @Override
    public void finish() {
        if (isCardBack() && NetworkUtil.isAvailable() && binding.getLiveEnable()) {
            LogUtils.e(TAG, "mPlaybackState = " + mPlaybackState);
            isExit = true;
            mVideoType = PlayerStatus.VideoType.LIVING;
            playbackEnd();
        } else if (binding.getRecording()) {
            initRecord(false);
            if (mP2PHandler != null) {
                mP2PHandler.postDelayed(() -> {
                    binding.setRecording(false);
                    finish();
                }, 1000);
            }
        } else {
            Intent intent = getIntent();
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            setResult(RESULT_OK, intent);
            super.finish();
        }
    }

    public void fullScreenClick(View view) {
        if (!binding.getFullScreen()) {
            setFullScreen(270);
        } else {
            cancelFullScreen();
        }
    }

    /**
     * Responses for other devices are ignored.
     */
    public void getBatteryResponse(BatteryResp event) {
        if (event != null && event.status == 0) {
            if (!event.from_id.equals(mDeviceInfo.getDeviceid())) return;
            LogUtils.i(TAG, "chargingStatus = " + event.getChargingStatus() + " capacity = " + event.getCapacity());
            setPowerUI(event.getChargingStatus(), event.getCapacity());
        }
    }

    /**
     * Only handled while on top and for low-power devices. Status 1 starts the stream unless it is
     * already live or loading, 0 means sleep once the timeout passed, and any other value means
     * offline.
     */
    public void getCameraOnlineStatusResponse(CameraOnlineStatusResp event) {
        if (!AppUtil.isTopActivity(this)) return;
        if (!myDeviceInfo.getLowPowerDevice()) return;
        if (event != null && event.status == 0) {
            LogUtils.i(TAG, "fromId = " + event.from_id + " deviceId = " + mDeviceInfo.getDeviceid());
            if (!event.from_id.equals(mDeviceInfo.getDeviceid())) return;
            mDeviceStatus = event.getDevice_status();
            LogUtils.i(TAG, "订阅回调：mqtt " + mDeviceStatus + "   isTomeout:" + isTomeout);
            if (mDeviceStatus == 1) {
                if (!mStatusManager.getLivingStatus() && mPlayerLoadingView.getVisibility() != View.VISIBLE) {
                    livePlayClick(true, !binding.getIsSleep());
                }
            } else if (mDeviceStatus == 0) {
                if (isTomeout) {
                    setSleep();
                }
            } else {
                setOffline();
            }
        }
    }

    /**
     * During a memory seek the old list and marks are kept so the saved position stays valid; the
     * result arrives as MSG_RECORD_LIST.
     */
    public void getVideoEventList() {
        LogUtils.i(TAG, "开始搜索回放文件，开始时间戳: ");
        if (!mMemorySeek) {
            mPlaybackBeanList.clear();
            clearTimeRuleColor();
        }
        mPlayHelp.searchPlayBackVideo(myDeviceInfo, mDate, mP2PHandler);
    }

    public void guideKnowClick(View view) {
        binding.guideLayout1.setVisibility(View.GONE);
    }

    /**
     * Resets mDate to today unless a memory seek is running, and drops duplicate queued 517
     * messages before searching.
     */
    public void handleGetPlaybackListMsg() {
        LogUtils.i(TAG, "获取所有录像信息");
        if (!mMemorySeek) {
            mDate = DateUtil.getDateStr(Calendar.getInstance(), "-", "-", "");
        }
        mLocalHandler.removeMessages(517);
        searchDate = mDate;
        getVideoEventList();
    }

    /**
     * In full screen, dragging the small windows is allowed only while the controls are hidden.
     */
    public void hideMediaController() {
        binding.setShowMediaController(false);
        if (binding.getFullScreen()) {
            binding.linLiveContent2Configurable.setEnableDrag(true);
        }
        binding.setInitShowToolbar(false);
    }

    /**
     * Must run before anything posts to mP2PHandler.
     */
    public void initHandler() {
        mP2PHandler = new P2PHandler(this);
    }

    /**
     * Stops sound and recording if they are on; the flag decides which end-of-recording message is
     * shown.
     */
    public void initRecord(boolean showPopupToast) {
        if (binding.getIsOpenSound()) {
            stopListening(false);
        }
        if (binding.getRecording()) {
            stopRecording(showPopupToast);
        }
    }

    /**
     * Rotation follows the sensor only while live is enabled.
     */
    @Override
    public boolean isCanScreenChanged() {
        return binding.getLiveEnable();
    }

    public void multipleClick(View view) {
        selectMultiply();
    }

    /**
     * Network callbacks may come off the main thread, so both hop to the UI thread.
     */
    @Override
    public void netAvailable() {
        runOnUiThread(() -> livePlayClick(true, true));
    }

    @Override
    public void netLost() {
        runOnUiThread(() -> setConnectFail());
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(23)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == RESULT_CANCELED) {
                finish();
            } else if (resultCode == RESULT_OK && data != null) {
                onActivityResultUpdateDeviceInfo((NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO"));
            }
        } else if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                onActivityResultUpdateDeviceInfo((NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO"));
            }
        } else if (requestCode == 4) {
            LogUtils.i(TAG, "H5 back");
            if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE && mDeviceInfo != null) {
                if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                    if (queryFlowPkgPresenter != null && !TextUtils.isEmpty(mDeviceInfo.getUId())
                            && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                        queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID());
                    }
                } else if ("CT".equals(mDeviceInfo.getNetworkCarrier())
                        && !TextUtils.isEmpty(mDeviceInfo.getUId())
                        && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                    if (queryAliCardInfoPresenter != null) {
                        queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                    }
                }
            }
        }
    }

    /**
     * In full screen, back first leaves full screen instead of closing.
     */
    @Override
    public void onBackPressedSupport() {
        if (binding.getFullScreen()) {
            cancelFullScreen();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration configuration = getResources().getConfiguration();
        clickCancelFullScreen = false;
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.i(TAG, "当前是横屏");
            binding.timeRuleViewLand.setLandscape(true);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            binding.setFullScreen(true);
            binding.setSmallWindows(true);
            binding.setBallFullScreen(true);
            binding.cameraLayout.getLayoutParams().height = ComponentManager.mWidth;
            binding.linLiveContent.getLayoutParams().height = ComponentManager.mWidth;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPlayerLoadingView.getLayoutParams();
            params.height = ComponentManager.mWidth;
            mPlayerLoadingView.setLayoutParams(params);
            binding.playBtnLayout.getLayoutParams().height = ComponentManager.mWidth;
            binding.llLivePause.getLayoutParams().height = ComponentManager.mWidth;
            binding.linOffLine.getLayoutParams().height = ComponentManager.mWidth;
            binding.tvNoVideoTime.getLayoutParams().height = ComponentManager.mWidth;

            RelativeLayout.LayoutParams configurableLayoutParams = (RelativeLayout.LayoutParams) binding.linLiveContent2Configurable.getLayoutParams();
            configurableLayoutParams.removeRule(RelativeLayout.BELOW);
            configurableLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            configurableLayoutParams.height = ComponentManager.mWidth;
            binding.linLiveContent2Configurable.setLayoutParams(configurableLayoutParams);

            RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) binding.linLiveContent2.getLayoutParams();
            int smallHeight = ComponentManager.mWidth / 3;
            videoLayoutParams.width = smallHeight * 16 * 2 / 9;
            videoLayoutParams.height = smallHeight;
            videoLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            videoLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            videoLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            videoLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            videoLayoutParams.setMargins(ComponentManager.mHeight - videoLayoutParams.width - 100, 0, 0, 0);

            RelativeLayout.LayoutParams videoLayout1Params = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun1.getLayoutParams();
            videoLayout1Params.width = videoLayoutParams.width / 2;
            videoLayout1Params.height = videoLayoutParams.height;
            videoLayout1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            binding.linLiveContent2Gun1.setLayoutParams(videoLayout1Params);

            RelativeLayout.LayoutParams videoLayout2Params = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun2.getLayoutParams();
            videoLayout2Params.width = videoLayoutParams.width / 2;
            videoLayout2Params.height = videoLayoutParams.height;
            videoLayout2Params.removeRule(RelativeLayout.BELOW);
            videoLayout2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            binding.linLiveContent2Gun2.setLayoutParams(videoLayout2Params);

            binding.linLiveContent2Gun1.setBackgroundResource(R.drawable.bg_line_ffffff);
            binding.linLiveContent2Gun2.setBackgroundResource(R.drawable.bg_line_ffffff);
            binding.linLiveContent2Gun1.setPadding(2, 2, 2, 2);
            binding.linLiveContent2Gun2.setPadding(2, 2, 2, 2);
            binding.linLiveContent2Configurable.setEnableDrag(true);
            binding.cameraScrollLayout.setIntercept(false);
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtils.i(TAG, "当前是竖屏");
            binding.timeRuleViewLand.setLandscape(false);
            getWindow().getDecorView().setSystemUiVisibility(mSystemUiVisibilityPortrait);
            binding.setFullScreen(false);
            binding.setSmallWindows(false);
            binding.setBallFullScreen(false);
            setListModeUI();
            binding.linLiveContent2Gun1.setBackground(null);
            binding.linLiveContent2Gun2.setBackground(null);
            binding.linLiveContent2Gun1.setPadding(0, 0, 0, 0);
            binding.linLiveContent2Gun2.setPadding(0, 0, 0, 0);
            binding.linLiveContent2Configurable.setEnableDrag(false);
            binding.cameraScrollLayout.setIntercept(isSmallScreen());
        }
        changeWindowClosePopupWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gun_ball_sd_playback_new_four);
        StatusBarUtil.setStatusBarColor(this, R.color.black);
        StatusBarUtil.setStatusBarTextColorWrite(this);
        initHandler();
        initView();
        initData();
        initEvent();
        initCamera();
        initUIState();
        getEventTypeList();
        initTimeRuleUtil();
        getEventList();
        getMonthCalendarData("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timeRuleUtil.destroy();
        if (mLocalHandler != null) {
            mLocalHandler.removeCallbacksAndMessages(null);
        }
        if (mP2PHandler != null) {
            mP2PHandler.removeCallbacksAndMessages(null);
            mP2PHandler = null;
        }
        if (mClsTime != 0) {
            MainEventClsLogger.reportEvent("3", "card_replay_play_time", "card_replay",
                    "playTime=" + (System.currentTimeMillis() - mClsTime));
        }
    }

    @Override
    public void onLoadMore(boolean isAutoLoading) {
        ToastUtil.showToast(getResources().getString(R.string.not_more_data));
        binding.refreshLayout.setLoadMoreComplete();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDevice(NewDeviceInfo data) {
        if (!mDeviceInfo.getDeviceid().equals(data.getDeviceid())) return;
        mDeviceInfo = data;
        onActivityResultUpdateDeviceInfo(data);
    }

    @Override
    public void onPause() {
        Log.v(TAG, "---onPause");
        mIsInit = false;
        stopAllEvent();
        binding.setIsOpenSound(false);
        if (mVideoType == PlayerStatus.VideoType.PLAYBACK) {
            if (mPlaybackState == 1 || mPlaybackState == 3) {
                mPlayHelp.playBackPause(myDeviceInfo, binding.getIsEventListMode());
            }
        } else {
            stopShow();
        }
        isTomeout = false;
        super.onPause();
    }

    @Override
    public void onRefresh() {
        getVideoEventList();
        new Handler(getMainLooper()).postDelayed(() -> binding.refreshLayout.setRefreshing(false), 4000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.i(TAG, "---requestCode = " + requestCode);
        if (requestCode == capturePermissionInt) {
            capture();
        } else if (requestCode == videoPermissionInt) {
            videoClick(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(AdEndEvent event) {
        if (event != null && event.getStatus() == 1) {
            StatusBarUtil.setStatusBarColor(this, R.color.black);
            StatusBarUtil.setStatusBarTextColorWrite(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "---onResume, mIsInit = " + mIsInit);
        if (!mIsInit) {
            if (!BaseApplication.getFromBackgroundToForeground()) {
                liveScene = "playback_onBackwards";
            } else {
                liveScene = "playback_onResume";
            }
            if (sdIsNormal()) {
                showPlayerDefaultBg();
                if (Constant.TUTK_DISCONNECT_ALL_DEVICE) {
                    mMemorySeek = mVideoType == PlayerStatus.VideoType.PLAYBACK && mCurrentBackTimeMillis != 0;
                    initLivingState();
                    livePlayClick(true, true);
                } else {
                    livePlayClick(false, true);
                }
            }
        }
        mIsInit = false;
        startLiveTimeOut();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLocalHandler != null && runnable != null) {
            mLocalHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Without network and outside local mode only a toast is shown; otherwise rendering and
     * recording stop and a fresh live start with loading begins.
     */
    public void playBtnLayoutClick(View view) {
        if (!NetworkUtil.isAvailable() && !isLocalMonitor) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }
        stopShow();
        stopAllEvent();
        livePlayClick(true, true);
    }

    /**
     * Only sends the command; the pause and continue callbacks update mPlaybackState and the pause
     * flag. States 0 and 3 do nothing.
     */
    public void playerOrPauseClick(View view) {
        LogUtils.i(TAG, "mPlaybackState:" + mPlaybackState);
        if (mPlaybackState == 1) {
            mPlayHelp.playBackPause(myDeviceInfo, binding.getIsEventListMode());
            if (binding.getRecording()) {
                stopRecording(false);
            }
        } else if (mPlaybackState == 2) {
            if (isCardBack()) mUpdateTimeRuleView = true;
            mPlayHelp.playBackResume(myDeviceInfo, binding.getIsEventListMode());
        }
    }

    @Override
    public void queryAliCardFail(String error_code) {
        if (!TextUtils.isEmpty(error_code) && "E_000_003".equals(error_code)) {
            tokenErrorToLogin();
        }
    }

    @Override
    public void queryAliCardSuccess(QueryAliCardInfoResponse responese) {
        if (responese != null && mDeviceInfo != null && responese.getFlow_card_info() != null
                && responese.getFlow_card_info().size() > 0) {
            String rest_of_flow = responese.getFlow_card_info().get(0).getFlow_info().getRest_of_flow();
            if ("0.0".equals(rest_of_flow) && "2".equals(mDeviceInfo.getNetworkType())) {
                mDeviceInfo.setLeftUsage(rest_of_flow);
                stopShow();
                setOffline();
                if (mDeviceInfo.isDeviceOnline()) {
                    outOfTrafficView.setVisibility(View.VISIBLE);
                }
                if (mP2PHandler != null) {
                    mP2PHandler.removeCallbacks(queryFlowPkgRunnable);
                }
            } else if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE && !"0.0".equals(rest_of_flow)) {
                try {
                    mDeviceInfo.setLeftUsage(rest_of_flow);
                    outOfTrafficView.setVisibility(View.GONE);
                    livePlayClick(true, true);
                    queryFlowPkg();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void queryFail(String error_code) {
        if (!TextUtils.isEmpty(error_code) && "E_000_003".equals(error_code)) {
            tokenErrorToLogin();
        }
    }

    @Override
    public void querySuccess(QueryFlowPkgResponese responese) {
        if (responese != null && mDeviceInfo != null) {
            if ("0".equals(responese.getLeft_usage()) && "2".equals(mDeviceInfo.getNetworkType())) {
                mDeviceInfo.setLeftUsage(responese.getLeft_usage());
                stopShow();
                setOffline();
                if (mDeviceInfo.isDeviceOnline()) {
                    outOfTrafficView.setVisibility(View.VISIBLE);
                }
                if (mP2PHandler != null && queryFlowPkgRunnable != null) {
                    mP2PHandler.removeCallbacks(queryFlowPkgRunnable);
                }
            } else if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE
                    && !"0".equals(responese.getLeft_usage())) {
                mDeviceInfo.setLeftUsage(responese.getLeft_usage());
                outOfTrafficView.setVisibility(View.GONE);
                livePlayClick(true, true);
                queryFlowPkg();
            }
        }
    }

    /**
     * Safe to call repeatedly; removing a task that is not queued does nothing.
     */
    public void removeLivingCountDown() {
        if (mP2PHandler != null && timeoutRunnable != null) {
            mP2PHandler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * Called from the pause overlay: hides it, resumes playback and restarts the unattended timer.
     */
    public void replayClick(View v) {
        binding.setIsLivePause(false);
        playerOrPauseClick(v);
        if (mLocalHandler != null && runnable != null) {
            mLocalHandler.removeCallbacks(runnable);
            mLocalHandler.postDelayed(runnable, mDeviceInfo.getSDLiveInterruptionDuration());
        }
    }

    @Override
    public void screenChange(boolean isPortrait, int orientation) {
        LogUtils.i(TAG, "横竖屏变化：" + isPortrait);
        if (isPortrait) {
            cancelFullScreen();
        } else {
            setFullScreen(orientation);
        }
    }

    /**
     * Shared devices only get a toast; the owner opens the SD card page with this device's info.
     */
    public void sdStatusClick(View view) {
        if (!mDeviceInfo.selfDevice()) {
            ToastUtil.showToast("请使用主设备查看");
            return;
        }
        DeviceSettingEntity entity = new DeviceSettingEntity(mDeviceInfo);
        Intent intent = new Intent();
        intent.putExtra("DEVICE_SETTING_ENTITY", entity);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        intent.setClass(this, NewSDCardActivity.class);
        startActivity(intent);
    }

    /**
     * Uses the portrait popup outside full screen and the landscape one inside, each created once
     * with the speed list read at first use and opened with curMultiply selected.
     */
    public void selectMultiply() {
        List<Integer> multipleList = PlayerUtil.toMultiples(DeviceConfig.getSupportFastPlaybackMultipleList(mDeviceInfo));
        if (!binding.getFullScreen()) {
            if (selectMultiplyPopup == null) {
                selectMultiplyPopup = new SelectMultiplyPopup(this, multipleList);
                selectMultiplyPopup.setOnItemClickListener((view, position, multiply) -> {
                    selectMultiplyPopup.dismiss();
                    setMultiply(multiply);
                });
            }
            selectMultiplyPopup.showAndSelect(curMultiply);
        } else {
            if (selectMultiplyLandPopup == null) {
                selectMultiplyLandPopup = new SelectMultiplyLandPopup(this, multipleList);
                selectMultiplyLandPopup.setOnItemClickListener((view, position, multiply) -> {
                    selectMultiplyLandPopup.dismiss();
                    setMultiply(multiply);
                });
            }
            selectMultiplyLandPopup.showAndSelect(curMultiply, getWindow().getDecorView());
        }
    }

    /**
     * Restarts the 25-second live countdown with the loading view and hides all play buttons.
     */
    public void setupLoadingWidget() {
        mPlayerLoadingView.setVisibility(View.VISIBLE);
        removeLivingCountDown();
        startLivingCountDown();
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.playBtnLayoutBall.setVisibility(View.GONE);
        binding.playBtnLayoutGun.setVisibility(View.GONE);
    }

    /**
     * Stops window dragging in full screen while the controls are visible.
     */
    public void showMediaController() {
        binding.setShowMediaController(true);
        if (binding.getFullScreen()) {
            binding.linLiveContent2Configurable.setEnableDrag(false);
        }
    }

    /**
     * Shows each channel's last snapshot as a placeholder until that channel decodes.
     */
    public void showPlayerDefaultBg() {
        binding.ivPlayerThumb.setVisibility(View.VISIBLE);
        binding.ivPlayerThumb2.setVisibility(View.VISIBLE);
        binding.ivPlayerThumb3.setVisibility(View.VISIBLE);
        String mainSnapshotParentPath = PathConfig.getMainSnapshotParentPath(mDevUID);
        String gunMainSnapshotParentPath = PathConfig.getGunMainSnapshotParentPath(mDevUID);
        String gunMainSnapshotParentPath2 = PathConfig.getGunMainSnapshotParentPath2(mDevUID);
        P2pPlayHelper.setPlayerDefaultBg(mainSnapshotParentPath, binding.ivPlayerThumb);
        P2pPlayHelper.setPlayerDefaultBg(gunMainSnapshotParentPath, binding.ivPlayerThumb2);
        P2pPlayHelper.setPlayerDefaultBg(gunMainSnapshotParentPath2, binding.ivPlayerThumb3);
    }

    public void soundClick(View view) {
        changeSoundVolume(true);
    }

    /**
     * Tells the voice monitor whether this is playback audio or live audio.
     */
    public void startListening(boolean showToast) {
        binding.setIsOpenSound(true);
        openVoiceMonitor(showToast, isCardBack());
    }

    /**
     * Callers remove the task first, so only one countdown is pending.
     */
    public void startLivingCountDown() {
        if (mP2PHandler != null && timeoutRunnable != null) {
            mP2PHandler.postDelayed(timeoutRunnable, 25000);
        }
    }

    public void stopListening(boolean showToast) {
        binding.setIsOpenSound(false);
        stopVoiceMonitor(showToast, isCardBack());
    }

    public void switchWindowsClick(View view) {
        LogUtils.i(TAG, "getSmallWindows = " + binding.getSmallWindows());
        switchWindows();
    }

    /**
     * Refused while paused. A running recording is stopped; otherwise a new one starts only when
     * PlayerUtil.getAvailableSize() is above 300, turning sound on first unless at a fast speed.
     */
    public void videoClick(View view) {
        if (!CommonUiHelper.interruptOverClick()) return;
        if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), videoPermissionInt)) {
            if (mPlaybackState == 2) {
                ToastUtil.showToast(getResources().getString(R.string.playback_pause));
                return;
            }
            if (binding.getRecording()) {
                initRecord(true);
            } else if (PlayerUtil.getAvailableSize() > 300) {
                if (!binding.getIsOpenSound() && !isPlayBackFast) {
                    changeSoundVolume(false);
                }
                startRecord(!isPlayBackFast);
            } else {
                ToastUtil.showToast(getText(R.string.recording_tips_size).toString());
            }
        }
    }

    /**
     * Only toggles the volume button while live.
     */
    public void volumeClick(View view) {
        if (!mStatusManager.getLivingStatus()) return;
        binding.setVolumeSelected(!binding.getVolumeSelected());
    }

    /**
     * From state 0 it requests a first start and becomes state 3. Otherwise it seeks, marks
     * playing, shows the play UI after one second if live is enabled, and one second later cancels
     * a queued pause and turns sound on unless the no-video overlay is up.
     */
    private void startPlayback(long time, boolean needLoading) {
        LogUtils.i(TAG, "开始进行回放 ，time = " + time + " , mPlaybackState = " + mPlaybackState);
        if (isFinishing()) return;
        mUpdateTimeRuleView = false;
        mCurrentBackTimeMillis = time;
        startTimeMillis = time;
        mVideoType = PlayerStatus.VideoType.PLAYBACK;
        binding.setIsPlaybackState(true);
        if (needLoading) {
            setupLoadingWidget();
        }
        if (mPlaybackState == 0) {
            mPlaybackState = 3;
            mPlayHelp.startPlayBackVideo(myDeviceInfo, time, true, true, binding.getIsEventListMode(), 0L, 0L, mP2PHandler);
            stopListening(false);
        } else {
            mPlaybackState = 1;
            binding.setIsPlackPause(false);
            mPlayHelp.startPlayBackVideo(myDeviceInfo, time, false, true, binding.getIsEventListMode(), 0L, 0L, mP2PHandler);
            new Handler().postDelayed(() -> {
                if (binding.getLiveEnable()) {
                    showPlayUI(false);
                }
            }, 1000);
            if (!binding.getIsOpenSound() && mP2PHandler != null) {
                mP2PHandler.postDelayed(() -> {
                    LogUtils.i(TAG, "getNoVideoTime = " + binding.getNoVideoTime());
                    if (mP2PHandler != null && pauseRunnable != null) {
                        mP2PHandler.removeCallbacks(pauseRunnable);
                        mPlaybackState = 1;
                        binding.setIsPlackPause(false);
                    }
                    if (!binding.getNoVideoTime()) {
                        startListening(false);
                    }
                }, 1000);
            }
        }
    }

    /**
     * false lets RECORD_PLAY_START restart rendering without a second start command; true is used
     * when returning to live.
     */
    private void startShow(boolean sendStartCommand) {
        StartShowOption option = new StartShowOption();
        option.setSendStartCommand(sendStartCommand);
        mPlayHelp.resumePlay(option);
    }

    /**
     * At 1x the ruler follows only when device time is within 4 of it; at any other speed the
     * allowance grows to 299, since the stream moves faster per tick.
     */
    private boolean updateTimeDiff(long diff, int multiply) {
        if (multiply == 1) {
            return diff < 5;
        }
        return diff < 300;
    }

    /**
     * Marks this screen as SD playback for the base activity.
     */
    @Override
    public boolean isSdPlay() {
        return true;
    }

    @Override
    public void netChange(boolean isConnected) {
    }

    /**
     * Holds the activity weakly so queued messages do not keep a finished activity alive, and
     * drops messages once it is destroyed.
     */
    public static class P2PHandler extends Handler {

        private final WeakReference<GunBallSdPlaybackNewFourActivity> activityWeakReference;

        public P2PHandler(GunBallSdPlaybackNewFourActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (activityWeakReference.get() == null) return;
            GunBallSdPlaybackNewFourActivity activity = activityWeakReference.get();
            if (activity.isDestroyed()) {
                LogUtils.e("GunBackNewFourActivity", "回放activity已销毁");
                return;
            }
            Bundle bd = msg.getData();
            bd.getInt("avChannel");
            // Only message 66073 reads the raw data bytes.
            byte[] data = bd.getByteArray("data");
            bd.getInt("ret", -1);
            bd.getBoolean("listenRet", false);
            switch (msg.what) {
                // Channel 0 decoded; the controller appears once all three have.
                case 128: {//球机解码成功
                    activity.mUERefresher.showPlayerContent(0);
                    activity.singleMonitorAnalysisSuccess();
                    break;
                }
                // Secondary channels also hide their play button and cancel the 10-second
                // secondary timeout.
                case 129://枪机1解码成功
                    activity.mUERefresher.showPlayerContent(1);
                    activity.binding.playBtnLayoutGun.setVisibility(View.GONE);
                    activity.singleMonitorAnalysisSuccess();
                    activity.mP2PHandler.removeCallbacks(activity.gunTimeOutRunnable);
                    break;
                case 131://枪机2解码成功
                    activity.mUERefresher.showPlayerContent(2);
                    activity.binding.playBtnLayoutGun.setVisibility(View.GONE);
                    activity.singleMonitorAnalysisSuccess();
                    activity.mP2PHandler.removeCallbacks(activity.gunTimeOutRunnable);
                    break;
                case PlayHelp.MSG_DETECT_EVENT_LIST: {//侦测事件列表
                    // During a memory seek the old marks are kept and new detection lists are
                    // dropped.
                    if (activity.mMemorySeek) {
                        LogUtils.e("GunBackNewFourActivity", "跳转到上次seek位置,不进行绘制侦测事件！");
                        return;
                    }
                    ArrayList<AlarmRecordTimeBean> detectEventList = bd.getParcelableArrayList("detectEventList");
                    int eventType = bd.getInt("eventType");
                    if (detectEventList != null && !detectEventList.isEmpty()) {
                        activity.handleDetectEvents(eventType, detectEventList);
                    }
                    break;
                }
                case 101: {//解码成功
                    if (activity.mDeviceInfo == null) return;
                    //第一次加载视频看（大范围的直播/回放）
                    if (activity.isFirstLiveVideo) {
                        activity.isFirstLiveVideo = false;
                        VisitRecordHelper.uploadRecord(activity.mDeviceInfo.getUId(), "2");
                    }

                    activity.showPlayUI(true);
                    activity.removeLivingCountDown();
                    activity.binding.timeRuleViewPort.setScaling(false);
                    activity.isShowGuide();
                    //如果状态为回放 播放声音
                    LogUtils.e("GunBackNewFourActivity", "解码成功回调");
                    if (activity.mVideoType == PlayerStatus.VideoType.PLAYBACK) {
                        if (!activity.binding.getIsOpenSound() && activity.mP2PHandler != null) {
                            activity.changeSoundVolume(true);
                        }
                        activity.delayUnattendedDialog();
                    }
                    //重新进入后跳转到上次回放的时间
                    if (activity.mMemorySeek && activity.mP2PHandler != null) {
                        activity.mP2PHandler.postDelayed(() -> {
                            LogUtils.d("GunBackNewFourActivity", "进入回放~~~" + activity.mCurrentBackTimeMillis);
                            // State is forced to 0 so startPlayback issues a first start rather
                            // than a seek after the reconnect.
                            activity.mPlaybackState = 0;
                            activity.startPlayback(activity.mCurrentBackTimeMillis, true);
                        }, 500);
                    }
                    break;
                }
                case PlayHelp.MSG_SD_CARD_STATE: {//SD卡状态
                    SDCardStatusEnum sdCardStatusEnum = (SDCardStatusEnum) msg.obj;
                    activity.handleSDCardCallback(sdCardStatusEnum);
                    break;
                }
                case PlayHelp.MSG_RECORD_LIST://录像事件列表
                    LogUtils.i("GunBackNewFourActivity", "获取到录像事件列表");
                    // Same rule as detection events: a memory seek keeps the current list.
                    if (activity.mMemorySeek) {
                        LogUtils.e("GunBackNewFourActivity", "跳转到上次seek位置,不进行绘制侦测事件！");
                        return;
                    }
                    activity.handleVideoEventList(bd.getParcelableArrayList("playbackBeanList"), bd.getLong("searchDataZeroTime"));
                    break;
                case 4627: {
                    activity.hideMediaController();
                    break;
                }
                case PlayHelp.MSG_PLAYBACK://回放回调
                    activity.handlePlaybackCallback((PlayBackCommandEnum) msg.obj, bd.getInt("channel"));
                    break;
                case 66073: {//会话ID
                    // Reads a little-endian int from the first four bytes of the payload as the
                    // session ID.
                    CameraStatus.SESSION_ID = Packet.byteArrayToInt_Little(data, 0);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
