/*
 * Runs a live-view screen that plays three LinkVisual live streams at once, one in the ball player
 * and two in the gun players. It lays them out either as a stacked list or as one view above two
 * half-width views, in portrait or landscape. onCreate builds the binding, then initData loads the
 * device record and adds the loading, privacy and out-of-data overlays. initPlayers then creates
 * the players, wires every control, listens for device property messages and starts the flow,
 * preset, gun-time and banner requests. The player callbacks keep softMonitorPrepare and
 * softMonitorPrepare2, which the play button, loading, recording and snapshot logic read to know
 * which streams are live. Two main-looper handlers carry the timed work: handler rebuilds the
 * screen after a device switch and re-reads properties, while mLocalHandler repeats pan-tilt
 * steps, hides zoom labels and the control bar, and drives the recording clock.
 */
package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.lib_common_ui.dialog.CameraTurnedOffDialog;
import com.belvirex.lib_common_ui.dialog.PresetDialog;
import com.belvirex.lib_common_ui.dialog.SelectQualityPopup;
import com.belvirex.lib_common_ui.dialog.SelectQualityPopup1;
import com.belvirex.lib_common_ui.dialog.SpeakDialog;
import com.belvirex.lib_common_ui.dialog.ToastLikeWindow;
import com.belvirex.lib_common_ui.dialog.WhistlingNoiseDialog;
import com.belvirex.lib_common_ui.view.new_preaet.PresetPositionViewPop;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PtzCalibrateHelper;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.play.WheelTouch;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PrivacyHideView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.MyAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SpinnerPopWindow;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SteerWheelPop;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.qw.curtain.lib.IGuide;
import com.tutk.IOTC.MoniterScaleChangeListener;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ScheduledExecutorService;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayInfo;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.lib_common_ui.UnattendedDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.IPCMessageData;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.original.enums.ActionTypeEnum;
import com.belvirex.qiaoanzhilian.ali.original.manager.SharePreferenceManager;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean;
import com.belvirex.biz_dm.config.NewDeviceConfig;
import com.belvirex.common.util.EventReportUtils;
import com.belvirex.common.util.ScreenUtils;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.ali.data.bean.CameraSpeakerPickupVolumeBean;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ali.original.setting.SettingsCtrl;
import com.raldatro.lib_mqtt.bean.preset_position.GetPresetPositionResponseEvent;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import java.util.HashMap;
import android.content.pm.ActivityInfo;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.common.util.BarUtils;
import com.belvirex.qiaoanzhilian.HexUtil;
import com.belvirex.qiaoanzhilian.ali.view.play.PresetPositionCallBack;
import com.belvirex.qiaoanzhilian.ali.view.play.new_gun_ball.SimpleLVPlayerListener;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share_setting.TheShareMessageSettingActivity;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.widget.ImageView;
import androidx.lifecycle.ViewModelProvider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.common.constant.CommonConstant;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.qiaoanzhilian.ali.original.bean.TimeZoneInfo;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.NewShareDeviceActivity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.CustomDialog;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.BuildDialogCallBack;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SimpleDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.raldatro.lib_common_data.bean.v3.GetBannerDetailResponse;
import com.qw.curtain.lib.Curtain;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.belvirex.biz.msg_list.TimeUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.view.leftslide.DPIUtil;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ui.activity.view.CustomGuideView;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.basic.util.HandlerTools;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import android.view.WindowManager;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.google.gson.Gson;
import com.belvirex.biz_dm.add_device.AliHelper;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.cruise_set.CruiseSetActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.raldatro.lib_common_data.bean.ali.AliProperties;
import com.raldatro.lib_mqtt.bean.preset_position.DeletePresetPositionResponseEvent;
import java.io.Serializable;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import com.belvirex.basic.app.BasicApplication;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenterImpl;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.MainUtil;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PlayDialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import android.graphics.Point;
import android.view.Display;
import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;
import com.belvirex.qiaoanzhilian.ali.view.setting.message.AliMessageListActivity;
import com.raldatro.lib_common_data.bean.TimeZoneClass;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;
import com.raldatro.lib_mqtt.bean.sdcard_capacity.SdCapacityResponseEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.view.Gravity;
import com.belvirex.lib_common_ui.FlowSurplusHoursDialog;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.UsePhoneDataDialogBuilder;
import com.raldatro.lib_common_data.bean.v3.QueryAliCardInfoResponse;
import com.raldatro.lib_common_data.bean.v3.QueryFlowPkgResponese;
import com.raldatro.lib_mqtt.bean.PtzRotationInfoEvent;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.qiaoanzhilian.ali.view.LocalVideoActivity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PopupwindowHelper;
import com.warkiz.widget.SizeUtils;
import java.util.TimerTask;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.common.bean.event.AdEndEvent;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;

/**
 * Player activity for the three-lens gun-ball camera: live view, intercom,
 * snapshots, PTZ control and preset positions.
 */




/**
 * 新三目 枪球
 */

/**
 * 枪机/球机
 */

public class AliGunBallCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity implements View.OnTouchListener,
        QueryFlowPkgView, QueryAliCardInfoView, PresetPositionCallBack, AliGunBallPlayerView {
    /**
     * Base unit for every portrait layout. initData and initView set it to a 16:9 height from the
     * screen width; for example, a 1080 px wide screen gives (int)(1080 * 9 / 16f) = 607 px. List
     * mode stacks three of these, and one-plus-two mode uses 1.83 of them.
     */
    private int playerHeight = 0; // 播放器的高度，任何状态都是原来的状态

    /** The first live view after binding: closing it returns to the main page (set from isBindDevice). */
    private boolean firstLiveAfterBind;

    /**
     * Polls once per second until the ball player reports recorded content longer than 0 ms. It
     * then sends message 512, so mLocalHandler starts the ThreadTimer behind the on-screen
     * recording clock. onDestroy and a device switch remove any pending run.
     */
    public Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            if (mLiveBallPlayer.getCurrentRecordingContentDurationInMs()> 0) {
                mLocalHandler.sendEmptyMessage(512);
            } else {
                mLocalHandler.postDelayed(this, 1000);
            }
        }
    };

    //活动例行弹窗
    private CloudViewModel cloudViewModel;
    /**阿里播放器*/
    //小球机播放器
    /**
     * 用于双摄
     */
    private LVLivePlayer mLiveBallPlayer = null; // 球机播放器
    //枪机1播放器
    private LVLivePlayer mLiveGun1Player = null; // 枪机1的播放
    /**
     * Second gun player. startLivePlay gives it the same device id as mLiveGun1Player, and it
     * draws into aliLiveGun2Textureview. It has no state listener; only its error callback touches
     * softMonitorPrepare2, and it only clears it.
     */
    private LVLivePlayer mLiveGun2Player = null; // 枪机2的播放


    /**
     * Main-looper handler whose only job is hiding ptzPositionView. It is static and holds the
     * activity through a WeakReference, so a delayed message does not keep a finished activity
     * alive. The message code is not read: ptzActionControl sends a 3000 ms delayed message, and
     * the PTZ toggles send an immediate one after clearing the queue.
     */
    public static class DelayHandler extends Handler {

        private WeakReference<AliGunBallCameraPlayerNewThreeActivity> mWeakReference = null;

        public DelayHandler(AliGunBallCameraPlayerNewThreeActivity activity) {
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Both guards cover an activity that was collected between posting and delivery; get()
            // can return null by then.
            if (mWeakReference == null) {
                return;
            }
            if (mWeakReference.get() == null) {
                return;
            }
            AliGunBallCameraPlayerNewThreeActivity activity = this.mWeakReference.get();
                // A message can arrive after finish() or destruction, when the binding views must
                // not be touched.
                if(!activity.isFinishing()&&!activity.isDestroyed()) {
                    if (activity.binding.ptzPositionView.getVisibility() == View.VISIBLE) {
                        activity.binding.ptzPositionView.setVisibility(View.INVISIBLE);
                    }
                }

        }
    }

    /**
     * Created in onCreate before initData runs, so it exists before any PTZ control can be used.
     */
    private DelayHandler mDelayHandler;

    /**
     * Quality label inside the loading view, looked up in initData. getVideoQualitySwitch writes
     * to it without a null check, so it has to be set before that method first runs; initData does
     * this in that order.
     */
    private TextView tvQuality2;

    /**
     * Portrait quality picker, built lazily by selectQuality; selectQualityPopup1 replaces it
     * whenever the binding is in full screen. showLandPortUI dismisses both on every orientation
     * change.
     */
    private SelectQualityPopup selectQualityPopup;
    private SelectQualityPopup1 selectQualityPopup1;

    /**
     * Current stream quality as the device reports it; getVideoQualitySwitch shows 0, 1 and 2 as
     * the flow, hd and super_clear strings. In cloud mode it changes only when a
     * StreamVideoQuality property message arrives. setCameraQuality compares against it so it does
     * not request the level already shown.
     */
    private int mPreviewDefinition;

    /**
     * Set by the first rendered ball frame, so the unattended-stop timer is armed once per playing
     * session. stopRemoveRunnable clears it when it stops the stream.
     */
    private boolean isPLaying = false;

    /**
     * Boxed Boolean, so it can also be null; unboxing a null value throws NullPointerException.
     */
    //是否是半双工通话
    private Boolean isTalkSimplex = false;

    /**
     * Selects which of the two ids in getAliIpcIotid feeds the ball player. When false, id 0 goes
     * to the ball and id 1 to both gun players; when true, the assignment is swapped.
     */
    private boolean mIpcStatus;

    /**
     * Height in px handed to the preset popup and used by isSmallScreen. The 1000 default holds
     * until updatePresetHeight runs, which happens after the title bar is laid out.
     */
    private int presetHeight = 1000;
    /**
     * Release time of the last push-to-talk. A press within 1300 ms of it is refused with a toast;
     * for example, after a release at 10000 ms, a press at 11200 ms is refused and one at 11400 ms
     * starts talking.
     */
    public long lastUpTime;

    /**
     * Set once a preset list reply has been applied. presetClick requests the list again only
     * while it is false.
     */
    public boolean isGetPresetPosition = false; //是否获取了预制点

    /**
     * Flow queries. mPresenter serves devices for which DeviceConfig.isCUQueryFlowPkg holds, and
     * queryAliCardInfoPresenter serves devices whose carrier is "CT". Both report back through the
     * querySuccess/queryFail and queryAliCardSuccess/queryAliCardFail callbacks.
     */
    private QueryFlowPkgPresenter mPresenter;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;

    /**
     * Shows queued popups one after another. The banner dialog, the mobile-data prompt in
     * preStartLivePlay and the startup frames from PlayDialogHelper all go through it, so they do
     * not stack on top of each other.
     */
    private PopWinQueue queue = new PopWinQueue(this);
    /**
     * True while a first-run guide chain is on screen. isCanScreenChanged returns false meanwhile,
     * so a rotation does not move the highlighted views. The last step of each guide chain sets it
     * back to false.
     */
    private boolean isShowGuide = false;

    /**
     * 设备切换弹框 提示后延时切换
     */

    private Handler handler = new Handler(Looper.getMainLooper()) {
        // Handles two delayed jobs. What 1 rebuilds the screen 1000 ms after toTitleActivity has
        // switched devices: portrait UI, quality label, new players and listeners, share-account
        // UI, then either the out-of-data cover or a fresh start. What 2 re-reads the device
        // properties after the first DeviceTimeZoneChange event. The same handler also runs the
        // bitrate loop and the 10 s loading dismissal.
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showLandPortUI(true);
                    mPreviewDefinition = mDeviceInfo.getStreamVideoQuality();
                    getVideoQualitySwitch(mPreviewDefinition);
                    initPlayers();
                    setShareAccountUI();
                    // A device whose 4G data ran out but is still online gets the cover and no
                    // stream. Offline devices fall through, so preStartLivePlay can show the
                    // offline cover instead.
                    if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
                        outOfTrafficView.setVisibility(View.VISIBLE);
                        binding.setLiveEnable(false);
                    } else {
                        outOfTrafficView.setVisibility(View.GONE);
                        initLivePlayer();
                        preStartLivePlay();
                    }
                    break;
                case 2:
                    LogUtils.e(TAG, "阿里--0x02");
                    getAliDeviceProperties(mDeviceInfo);
                    break;
            }
        }
    };

    // 录像结果汇总
    public String videoPath = "";
    /**
     * File of the gun 1 recording. aliLiveVideo names it with the current time plus 2 ms, so it
     * differs from the ball file created in the same millisecond; for example, 1000.mp4 for the
     * ball and 1002.mp4 for the gun.
     */
    public String gunBallVideoPath = "";
    /**
     * Set when the title dropdown switches playback to another device.
     */
    public boolean isSwitchingChannel = false;

    /**
     * Set when the user turns the camera off and cleared when the video_on_off_enable property
     * reply arrives. fullScreen refuses to rotate while it is set.
     */
    public boolean isOnClickShutdown = false;

    /**
     * Add-preset dialog. showAddPresetDialog checks isShowing on it to avoid opening a second
     * copy, and fullScreen dismisses it.
     */
    public PresetDialog addPresetDialog;
    /**
     * Microphone level in percent, paired with aoVolume. setCameraPickVolume always sends both, so
     * each slider resends the other's last known value. getDeviceVolume and the
     * CameraSpeakerPickupVolume property messages refresh both fields.
     */
    private int aiVolume;
    private int aoVolume;
    /**
     * 音量控制器
     */
    public AudioManager audioManager;
    /**
     * Data binding for the layout. It is created in onCreate before initData, which already writes
     * to it.
     */
    private ActivityGunBallCameraPlayerAliNewThreeBinding binding;
    /**
     * Kept so showCameraTurnedOffDialog can skip opening a second copy.
     */
    private CameraTurnedOffDialog cameraTurnedOffDialog;
    /**
     * Device id that was playing when the title dropdown opened. The selection listener compares
     * against it to tell a real switch from re-picking the same device.
     */
    private String currentUid;
    /**
     * Media stream level saved before muting. It is restored when push-to-talk is released, by
     * restoreVolume, and by the local-mode sound toggle.
     */
    private int currentVolume;
    /**
     * Time of the last intercom error, written by the intercom listener's onError.
     */
    public long lastInterComStartErrorTime;
    /**
     * The activity itself, set in onCreate. The callbacks use it for runOnUiThread, strings,
     * dialogs and starting other screens.
     */
    private Activity mActivity;
    /**
     * Device id returned with a request 2 result; request 3 looks it up again in the main device
     * list.
     */
    private String mDevUID;
    private Bitmap mGun2PlayerBgBitmap;
    private Bitmap mGunPlayerBgBitmap;
    /**
     * Intercom session. initInterComV2 does not create it when getAliIpcIotid returns a list with
     * one id or none, and interCommStart and interCommStop do nothing while it is null.
     */
    private LVLiveIntercom mInterComV2;
    /**
     * Intercom recording state, set only by onRecorderStart and onRecorderEnd, so it lags behind
     * the start and stop calls.
     */
    private boolean mIsInterComing;

    //是否在录制
    /**
     * 录制
     */
    private boolean mIsLiveRecording;
    /**
     * Connection and call-status logger for the live stream. It is created in initLivePlayer, so
     * stopLivePlay and the intercom callbacks depend on initLivePlayer having run.
     */
    private CameraConnectLogHelper mLivePlayerConnectLogHelper;
    private boolean mLivingCountingDown;
    private Bitmap mPlayerBgBitmap;

    /**
     * Loading view built in initData. removeLoading moves it between liveMonitorLayout, configLive
     * and configLiveGun2, and each layout mode resizes it together with the player area.
     */
    public PlayLoadingView mPlayerLoadingView;//等待view
    /**
     * Registered as a lifecycle observer in onCreate.
     */
    private PtzCalibrateHelper mPtzCalibrateHelper;

    /**
     * 枪球机实况状态管理类
     */
    public StatusManager mStatusManager;

    //录像计时
    // 录像显示录像时间
    private ThreadTimer mThreadShowRecordTime;
    private PlayerStatus.VideoType mVideoType;
    public PresetDialog modifyPresetNameDialog;
    public MyAdapter myAdapter;
    private Intent newIntent;

    //OutOfTrafficView 对话框
    public OutOfTrafficView outOfTrafficView;

    /**
     * 预置点
     */
    private PresetPositionViewPop positionViewPop;
    /**
     * Overlay added to liveMonitorLayout in initData and kept hidden there.
     */
    public PrivacyHideView privacyHideView;
    /**
     * 刷新云台相关布局任务
     */
    private ScheduledExecutorService scheduledExecutor;
    /**
     * Guide handles captured by the Curtain callbacks, so fullScreen can dismiss an open guide
     * before rotating. Each handle is set back to null when its guide closes.
     */
    private IGuide settingGuide;
    private IGuide shareGuide;
    public SpeakDialog speakDialog;
    public SpinnerPopWindow spinnerPopWindow;
    /**
     * Direction popup opened from linSteer. initPtz maps its four directions onto the same codes
     * 501 to 504 that the other controls use.
     */
    private SteerWheelPop steerWheelPop;
    /**
     * One-second java.util.Timer of setGun2Time. It runs off the main thread and is cancelled in
     * release.
     */
    private Timer timer;
    /**
     * Bottom toast-like window shown after a recording; stopRecordShowToast builds it once and
     * reuses it.
     */
    public ToastLikeWindow toastLikeWindow;//apMode toast
    public WhistlingNoiseDialog whistlingNoiseDialog;
    private String TAG = "AliGunBallCameraPlayerNewThreeActivity";
    /**
     * SD card flags set from either the capacity reply or the status reply. Ready means usable,
     * which includes status 3 (not formatted). Not detected is true for capacity 0 or status 4.
     */
    public boolean mIsSDCardReady = false;
    private boolean mIsSDCardNotDetected = false;
    /**
     * Final fields must be assigned exactly once during construction, and the value stays fixed
     * for the activity's lifetime.
     */
    //定义权限请求代码
    private final int capturePermissionInt = 100;
    /**
     * Request codes handed to the storage-permission checks. onRequestPermissionsResult switches
     * on the same numbers; 100 also retries the screenshot and 102 reopens the presets.
     */
    private final int videoPermissionInt = 101;
    private final int presetPermissionInt = 102;
    /**
     * Presets shown in the preset popup, which holds this same list object. Every change runs on
     * the UI thread and is followed by notifyDataSetChanged. Adding is capped at 6 entries, both
     * when the add starts and when the name is confirmed.
     */
    public List<PresetPositionBean> presetPositionList = new ArrayList<>();
    /**
     * True while the title device dropdown is open. Single taps on the ball view are ignored
     * during that time.
     */
    private boolean isPullDown = false;
    /**
     * Landscape only. It is true when changeWindows made the gun pair fill the screen and shrank
     * rlLiveGun1 to a floating window, and false in the opposite arrangement. initView and a
     * return to portrait reset it to false.
     */
    private boolean showCameraIsGun = false;

    /**
     * Set by exitFullScreen so the delayed exitFullScreenRestorePortrait can lock portrait.
     * onConfigurationChanged clears it, so the lock applies only if no configuration change
     * arrived within 400 ms.
     */
    public boolean clickCancelFullScreen = false;
    /**
     * Gun snapshot step, chosen by isShowFullScreen. Value 2 (gun 1 enlarged) saves gun 1 only; 3
     * (gun 2 enlarged) hands over to gun2SnaoshortRunnable after 300 ms; 0 (all visible) saves gun
     * 1 and schedules gun 2 300 ms later. aliLiveScreenshot does not post this runnable when the
     * value is 1.
     */
    public Runnable gunSnaoshortRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding.getIsShowFullScreen() == 2) {
                String temPath = SnapshotHelper.getGunSnapshotPath();
                File temFile = new File(temPath);
                OtherUtil.createNewFile(temFile.getAbsolutePath());
                // The resolution helper is picked by device capability: 5 megapixel first, then 3
                // megapixel, otherwise the original frame. This runnable passes index 1;
                // gun2SnaoshortRunnable passes 2.
                if (mLiveGun1Player.snapShotToFile(temPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modify5millonPictureResolution60(mActivity, temFile.getAbsolutePath(), 1, true,mDeviceInfo!=null?mDeviceInfo.getDeviceModel():null);
                    } else {
                        if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                            SnapshotHelper.modifyPictureResolution60(mActivity, temFile.getAbsolutePath(), 1, true,mDeviceInfo!=null?mDeviceInfo.getDeviceModel():null);
                        } else {
                            SnapshotHelper.originalImageCapture60(mActivity, temFile.getAbsolutePath(), 1, true);
                        }
                    }
                }
            } else if (binding.getIsShowFullScreen() == 3) {//横屏并且是枪机2
                mLocalHandler.postDelayed(gun2SnaoshortRunnable, 300);
            } else if (binding.getIsShowFullScreen() == 0) {//竖屏的那种
                String temPath = SnapshotHelper.getGunSnapshotPath();
                File temFile = new File(temPath);
                OtherUtil.createNewFile(temFile.getAbsolutePath());
                if (mLiveGun1Player.snapShotToFile(temPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modify5millonPictureResolution60(mActivity, temFile.getAbsolutePath(), 1, true,mDeviceInfo!=null?mDeviceInfo.getDeviceModel():null);
                    } else {
                        if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                            SnapshotHelper.modifyPictureResolution60(mActivity, temFile.getAbsolutePath(), 1, true,mDeviceInfo!=null?mDeviceInfo.getDeviceModel():null);
                        } else {
                            SnapshotHelper.originalImageCapture60(mActivity, temFile.getAbsolutePath(), 1, true);
                        }
                    }
                }
                mLocalHandler.postDelayed(gun2SnaoshortRunnable, 300);
            }
        }
    };

    /**
     * Saves the gun 2 frame the same way, with index 2. It runs 300 ms after gun 1, so the three
     * captures of an all-visible screenshot fall at 0, 300 and 600 ms.
     */
    public Runnable gun2SnaoshortRunnable = new Runnable() {
        @Override
        public void run() {
            String temPath = SnapshotHelper.getGun2SnapshotPath();
            File temFile = new File(temPath);
            OtherUtil.createNewFile(temFile.getAbsolutePath());
            if (mLiveGun2Player.snapShotToFile(temPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                    SnapshotHelper.modify5millonPictureResolution60(mActivity, temFile.getAbsolutePath(), 2, true,mDeviceInfo!=null?mDeviceInfo.getDeviceModel():null);
                } else {
                    if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modifyPictureResolution60(mActivity, temFile.getAbsolutePath(), 2, true,mDeviceInfo!=null?mDeviceInfo.getDeviceModel():null);
                    } else {
                        SnapshotHelper.originalImageCapture60(mActivity, temFile.getAbsolutePath(), 2, true);
                    }
                }
            }
        }
    };

    /**
     * Intercom callbacks. Recorder start and end set mIsInterComing and re-enable the talk button
     * that handleInterComClick disabled. An error records its time, shows a toast and refreshes
     * the buttons. The call-status codes logged follow the session: 1 on the start request, 2 when
     * recording starts, 3 on error and 5 on stop.
     */
    private ILVLiveIntercomListener ilvLiveIntercomListener = new ILVLiveIntercomListener() {
        @Override
        public void onTalkReady() {
        }

        @Override
        public void onRecorderStart() {
            LogUtils.e(TAG, "onRecorderStart");
            mIsInterComing = true;
            updateInterComUI();
            enableInterComBtn(true);
            mLivePlayerConnectLogHelper.aliCallStatus(mDeviceInfo.getUId(), 2);
        }

        @Override
        public void onRecorderEnd() {
            LogUtils.e(TAG, "onRecorderEnd");
            mIsInterComing = false;
            updateInterComUI();
            enableInterComBtn(true);
        }

        @Override
        public void onError(LVLiveIntercomError lvLiveIntercomError) {
            if (lvLiveIntercomError != null) {
                LogUtils.e(TAG, "errorCode = " + lvLiveIntercomError.getCode() + ",message = " + lvLiveIntercomError.getMessage());
            }
            lastInterComStartErrorTime = System.currentTimeMillis();
            ToastUtil.showShort(R.string.click_fast_try_again_after_a_while);
            updateInterComUI();
            mLivePlayerConnectLogHelper.aliCallStatus(mDeviceInfo.getUId(), 3);
        }

        @Override
        public void onRecorderVolume(int i) {
        }
    };

    /**
     * True between a push-to-talk press that passed the checks and its release. fullScreen refuses
     * to rotate while it is set.
     */
    public boolean isStartSpeak = false;
    //语音对讲事件监听
    private View.OnTouchListener voiceIntercomTouchListener = new View.OnTouchListener() {
        // Push-to-talk handler. In full-duplex mode it returns false, so the click listeners
        // handle the tap. In single-talk mode it consumes every event, so onClick never fires and
        // talking lasts exactly as long as the press.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!isTalkSimplex) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                long sinceLastUp = System.currentTimeMillis() - lastUpTime;
                if (sinceLastUp <= 1300) {
                    ToastUtil.showShort(R.string.click_so_fast);
                    return true;
                }
                // Needs record-audio permission; without it the press is consumed but nothing
                // starts.
                if (hasRecordAudioPermission(getString(R.string.audio_permission_hint), getString(R.string.audio_permission_title), getString(R.string.audio_permission_content))) {
                    // The phone's media stream level is saved and set to 0 while talking, then set
                    // back on release.
                    if(audioManager != null) {
                        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
                    }
                    isStartSpeak = true;
                    // A session that is already running is reused instead of being started a
                    // second time.
                    if (!mIsInterComing) {
                        interCommStart();
                    }
                    showSpeakDialog();
                    binding.setIntercom(true);
                    updateInterComUI();
                }
                return true;
            }
            // Release and cancel end the talk the same way, so a finger sliding off the button
            // also stops it.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                //停止对讲
                if (speakDialog != null && speakDialog.isShowing()) {
                    speakDialog.dismiss();
                }
                if(audioManager != null) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND);
                }
                // lastUpTime is updated only when a talk actually started, so a refused press does
                // not extend the 1300 ms wait.
                if (isStartSpeak) {
                    isStartSpeak = false;
                    lastUpTime = System.currentTimeMillis();
                    interCommStop();
                }
                binding.setIntercom(false);
                updateInterComUI();

                VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "4");
                return true;
            }
            return true;
        }
    };

    /**
     * Shows loading and moves the loading view into configLive. setUpPlayBtnUi posts it 500 ms
     * after the gun side turns ready while the ball side is not; gunRunn does the same for
     * configLiveGun2 in the reverse case.
     */
    public Runnable ballRunn = new Runnable() {
        @Override
        public void run() {
            setupLoadingWidget();
            removeLoading(1);
        }
    };
    public Runnable gunRunn = new Runnable() {
        @Override
        public void run() {
            setupLoadingWidget();
            removeLoading(2);
        }
    };
    /**
     * Last SEI timestamp from gun 1, in seconds. gun2TimeRunnable shows it as device-local date
     * and time, and a value of 0 clears the label.
     */
    public long gun2time = 0;

    /**
     * Used only by gun2TimeRunnable, which sets the device time zone on it before each format
     * because the zone can change while the screen is open.
     */
    public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public Runnable gun2TimeRunnable = new Runnable() {
        @Override
        public void run() {
            String defaultTimezone = mDeviceInfo.getTimeZone();
            sdf.setTimeZone(TimeZone.getTimeZone(defaultTimezone));
            // Seconds are scaled to milliseconds; for example, gun2time 3600 becomes 3600000 ms,
            // one hour after the epoch, printed in the device zone.
            String date = sdf.format(new Date(Long.parseLong(String.valueOf(gun2time * 1000))));
            binding.tvGun2Time.setText(date);
        }
    };

    /**
     * Bitrate label loop on handler. Once per second it shows the ball player's bitrate while the
     * player buffers or plays, and it reposts itself until the activity finishes. startLivePlay
     * restarts it and release removes it. Example: 819200 bit/s gives 819200 / 1024 / 8 = 100 KB/S
     * with integer division.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing() && !isDestroyed()) {
                if (mLiveBallPlayer.getPlayerState() == LVPlayerState.STATE_BUFFERING || mLiveBallPlayer.getPlayerState() == LVPlayerState.STATE_READY) {
                    LVPlayInfo videoStatus = mLiveBallPlayer.getCurrentPlayInfo();
                    binding.txBitRate.setText(videoStatus.bitRate / 1024 / 8 + "KB/S");
                }
                handler.postDelayed(this, 1000);
            }
        }
    };
    public boolean isGetMainHead = false;

    /**
     * Switches to the playing UI on the UI thread, hides all three placeholder backgrounds and
     * shows the quality switch. When the SD card is valid and storage permission is held, it makes
     * sure the main snapshot file exists.
     */
    public Runnable localReadyRunnable = new Runnable() {
        @Override
        public void run() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupPlayingUI();
                    binding.imgBallBg.setVisibility(View.GONE);
                    binding.imgGunBg.setVisibility(View.GONE);
                    binding.imgGun2Bg.setVisibility(View.GONE);

                    setDefinitionSwitchVisible(true);

                    if (!isGetMainHead) {
                        if (SDCardUtil.isSDCardValid()) {
                            if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion),
                                    getString(R.string.str_redorwrite_perssion), 100)) {
                                OtherUtil.createNewFile(PathConfig.getMainSnapshotPath(mDeviceInfo.getUId()));
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Shared by all three steering wheels. Each direction starts a repeating command through
     * updateAddOrSubtract with code 501 left, 502 right, 503 up or 504 down, matching the
     * mLocalHandler cases. upTurn is the release: it cancels the repetition and sends STOP, either
     * locally or through the cloud at speed 5.
     */
    private WheelTouch wheelTouch = new WheelTouch() {
        @Override
        public void lowerTurn() {
            updateAddOrSubtract(504);
        }

        @Override
        public void upperTurn() {
            updateAddOrSubtract(503);
        }

        @Override
        public void rightTurn() {
            updateAddOrSubtract(502);
        }

        @Override
        public void leftTurn() {
            updateAddOrSubtract(501);
        }

        @Override
        public void upTurn() {
            // No STOP is sent until live view has started.
            if (!mStatusManager.getLivingStatus()) {
                return;
            }
            LogUtils.e(TAG, "upTurn");

            // The repeating commands are cancelled before STOP, so a queued move cannot reach the
            // device after it.
            stopAddOrSubtract();

            if (mDeviceInfo.isLocalMode()) {
                AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.STOP);
            } else {
                ptzActionControl(ActionTypeEnum.STOP.getCode(), 5);
            }
        }

        @Override
        public void MTurn() {
        }
    };

    /**
     * Formats zoom to one decimal; for example, 2.04 becomes "2.0" and 1.0 becomes "1.0", which
     * the listeners then compare as text.
     */
    public DecimalFormat decimalFormat = new DecimalFormat(".0");
    /**
     * Zoom label of the ball view. Any scale change shows "X" plus the value and cancels the
     * pending hide. When the zoom returns to 1.0, message 123 hides the label 4000 ms later. The
     * two gun listeners below do the same with 124 and 125.
     */
    public MoniterScaleChangeListener moniterScaleChangeListener = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            binding.tvRate1.setVisibility(View.VISIBLE);
            String scaleString = decimalFormat.format(scale);
            binding.tvRate1.setText("X" + scaleString);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(123);
                if(scaleString.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(123, 4000);
                }
            }
        }
    };

    public MoniterScaleChangeListener moniterScaleChangeListener1 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            binding.tvRate2.setVisibility(View.VISIBLE);
            String scaleString = decimalFormat.format(scale);
            binding.tvRate2.setText("X" + scaleString);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(124);
                if(scaleString.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(124, 4000);
                }
            }
        }
    };

    public MoniterScaleChangeListener moniterScaleChangeListener2 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            binding.tvRate3.setVisibility(View.VISIBLE);
            String scaleString = decimalFormat.format(scale);
            binding.tvRate3.setText("X" + scaleString);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(125);
                if(scaleString.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(125, 4000);
                }
            }
        }
    };

    //处理超时
    //启动超时操作
    private Runnable timeoutRunnable = new Runnable() {
        // Fires 25000 ms after setupLoadingWidget. It only hides the loading view and leaves the
        // players as they are.
        @Override
        public void run() {
            LogUtils.i(TAG, "kyl, 直播超时，停止播放，断开连接");
            mLocalHandler.removeCallbacks(timeoutRunnable);
            setPlayerLoadingShow(false);
        }
    };

    private boolean FIRST_PTZ_CONTROL_TOP=false;
    /**
     * Main UI message hub. 512 starts the recording clock, 518 carries each clock tick, 513 hides
     * the control bar, 516 runs the guide check, 501 to 504 send one pan-tilt step, and 123 to 125
     * clear the zoom labels. The PTZ scheduler posts 501 to 504 every 300 ms while a direction is
     * held.
     */
    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler = new WeakReferenceHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 512:
                    createTimer();
                    break;
                case 513:
                    hideVideoControlBar();
                    break;
                case 518:
                    BaseBundle data = msg.getData();
                    long recordTime = data.getLong("recordTime");
                    String showStr = data.getString("showStr");
                    binding.tvRecordTime.setText(showStr);
                    // The record-time view is enabled only once the reported recordTime reaches
                    // 1500; below that it stays disabled.
                    if (recordTime >= 1500) {
                        recordBtnClickable(true);
                    }
                    binding.setRecording(true);
                    binding.linRecordtime.bringToFront();
                    break;
                case 516:
                    isShowGuide();
                    break;
                // Up step. When the device supports image flip and flip is on, up and down swap so
                // the move matches the flipped picture. Local mode drives the device directly;
                // otherwise the cloud call goes out at speed 5. Cases 501, 504 and 502 below apply
                // the same rule to left, down and right.
                case 503:
                    if(mDeviceInfo.isLocalMode()){
                        if (DeviceConfig.notSupportImageFlip(mDeviceInfo) || mDeviceInfo.getFlipMirror()==0){
                            AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_UP);
                        }else {
                            AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_DOWN);
                        }
                    }else {
                        LogUtils.e(TAG,"mEntity.mDeviceInfo.getFlipMirror()" +mDeviceInfo.getFlipMirror());
                        if (DeviceConfig.notSupportImageFlip(mDeviceInfo) || mDeviceInfo.getFlipMirror()==0){
                            ptzActionControl(ActionTypeEnum.UP.getCode(), 5);
                        }else {
                            ptzActionControl(ActionTypeEnum.DOWN.getCode(), 5);
                        }
                    }
                    break;
                case 501:
                    if(mDeviceInfo.isLocalMode()){
                        if (DeviceConfig.notSupportImageFlip(mDeviceInfo) || mDeviceInfo.getFlipMirror()==0){
                            AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_LEFT);
                        }else{
                            AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_RIGHT);
                        }
                    }else {
                        if (DeviceConfig.notSupportImageFlip(mDeviceInfo) || mDeviceInfo.getFlipMirror()==0){
                            ptzActionControl(ActionTypeEnum.LEFT.getCode(), 5);
                        }else{
                            ptzActionControl(ActionTypeEnum.RIGHT.getCode(), 5);
                        }
                    }
                    break;
                case 504:
                    if(mDeviceInfo.isLocalMode()){
                        if (DeviceConfig.notSupportImageFlip(mDeviceInfo) || mDeviceInfo.getFlipMirror()==0){
                            AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_DOWN);
                        }else{
                            AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_UP);
                        }
                    }else {
                        if (DeviceConfig.notSupportImageFlip(mDeviceInfo) || mDeviceInfo.getFlipMirror()==0){
                            ptzActionControl(ActionTypeEnum.DOWN.getCode(), 5);
                        }else{
                            ptzActionControl(ActionTypeEnum.UP.getCode(), 5);
                        }
                    }
                    break;
                case 502:
                    if(mDeviceInfo.isLocalMode()){
                        if (DeviceConfig.notSupportImageFlip(mDeviceInfo) || mDeviceInfo.getFlipMirror()==0){
                            AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_RIGHT);
                        }else {
                            AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_LEFT);
                        }
                    }else {
                        LogUtils.e(TAG,"mEntity.mDeviceInfo.getFlipMirror():" +mDeviceInfo.getFlipMirror());
                        if (DeviceConfig.notSupportImageFlip(mDeviceInfo) || mDeviceInfo.getFlipMirror()==0){
                            ptzActionControl(ActionTypeEnum.RIGHT.getCode(), 5);
                        }else{
                            ptzActionControl(ActionTypeEnum.LEFT.getCode(), 5);
                        }
                    }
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
            }
        }
    };
    /**
     * Remembers the argument of the last querySdCard call, so the SdCapacityResponseEvent handler
     * can pass it on.
     */
    public boolean isQueryRecordList=false;

    /**
     * Only the first DeviceTimeZoneChange event for this activity triggers the property refresh;
     * the counter is never reset.
     */
    private int DeviceTimeZoneChangeCount=0;
    /**
     * Device message listener, registered in initPlayers and removed in onDestroy. Messages are
     * handled on the UI thread. "/thing/properties" updates quality, white light, speaker and
     * pickup volume, and the camera on/off state; "/thing/events" reacts to a time zone change.
     */
    public ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String msg) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("/thing/properties".equals(topic)) {
                        //property
                        JSONObject root = JSON.parseObject(msg);
                        JSONObject jsonObject = (JSONObject) root.get("items");
                        if (jsonObject != null) {
                            // The StreamVideoQuality echo is the only path by which a cloud
                            // quality change reaches mPreviewDefinition, the device record, the
                            // cached device bean and the preferences.
                            JSONObject JsonObjGetStreamVideoQuality = (JSONObject) jsonObject.get("StreamVideoQuality");//码流
                            if (JsonObjGetStreamVideoQuality != null) {
                                mPreviewDefinition = (int) JsonObjGetStreamVideoQuality.get("value");
                                mDeviceInfo.setStreamVideoQuality((int) JsonObjGetStreamVideoQuality.get("value"));
                                NewDeviceInfo newDeviceInfo = MainPageHelper.getNewDeviceBeanById(mDeviceInfo.getUId());
                                if (newDeviceInfo != null) {
                                    newDeviceInfo.setStreamVideoQuality(mPreviewDefinition);
                                }
                                Log.i(TAG, "mEntity.mPreviewDefinition = " + mPreviewDefinition);
                                SharePreferenceManager.getInstance().setStreamVideoQuality(mPreviewDefinition);
                                getVideoQualitySwitch(mPreviewDefinition);
                                LogUtils.e("aliTest", "StreamVideoQuality:" + mPreviewDefinition);
                            }

                            if (jsonObject.containsKey("LightAttr")){
                                JSONObject jsonObject1 = (JSONObject) jsonObject.get("LightAttr");
                                if (jsonObject1 != null) {
                                    dismissLoading();
                                    JSONObject jsonObject3 = (JSONObject) jsonObject1.get("value");
                                    // LightAttr's value is an object whose WhiteLightOn field
                                    // holds the light state. lightSwithClick and closeLightSwith
                                    // later read it back from mDeviceInfo.
                                    int whiteLightOn = (int) jsonObject3.get("WhiteLightOn");
                                    mDeviceInfo.setWhiteLightSwitch(whiteLightOn);
                                }
                            }

                            if (jsonObject.containsKey("CameraSpeakerPickupVolume")) {
                                dismissLoading();
                                IPCMessageData messageData = JSON.parseObject(msg, IPCMessageData.class);
                                String value = messageData.getItems().getCameraSpeakerPickupVolume().getValue();
                                // The volume value is itself a JSON string, for example
                                // {"ai_volume":60,"ao_volume":80}. The locals shadow the fields,
                                // so the fields are written through the outer this.
                                Map map = JSON.parseObject(value);
                                int aoVolume = (int) map.get("ao_volume");
                                int aiVolume = (int) map.get("ai_volume");
                                LogUtils.i(aoVolume+"   "+aiVolume);
                                AliGunBallCameraPlayerNewThreeActivity.this.aiVolume = aiVolume;
                                AliGunBallCameraPlayerNewThreeActivity.this.aoVolume = aoVolume;

                                if (mDeviceInfo.getAliProperties().getCameraSpeakerPickupVolume() != null) {
                                    mDeviceInfo.getAliProperties().getCameraSpeakerPickupVolume().setValue(messageData.getItems().getCameraSpeakerPickupVolume().getValue());
                                }
                            }

                            if (jsonObject.containsKey("video_on_off_enable")) {
                                JSONObject jsonObject1 = (JSONObject) jsonObject.get("video_on_off_enable");
                                // Any reply to the camera switch ends the pending state, even a
                                // failed one that carries no value object.
                                isOnClickShutdown = false;
                                if (jsonObject1 != null) {
                                    int value = (int) jsonObject1.get("value");
                                    ToastUtil.showToast(mActivity.getString(R.string.set_success));
                                    Log.e("TAG", "摄像头关机提示回调");
                                    mDeviceInfo.setVideoOnOffEnable(value);
                                    // upCameraSwitch(true) also restarts playback when the new
                                    // state is on.
                                    upCameraSwitch(true);
                                } else {
                                    ToastUtil.showToast(mActivity.getString(R.string.set_fail));
                                }
                                dismissLoading();
                            }

                        }
                    } else if ("/thing/events".equals(topic)) {
                        // Malformed event payloads are logged and dropped.
                        try {
                            JSONObject root = JSON.parseObject(msg);
                            String identifierString = root.getString("identifier");
                            if ("DeviceTimeZoneChange".equals(identifierString)) {
                                LogUtils.e(TAG, "修改夏令时区--DeviceTimeZoneChange");
                                if(DeviceTimeZoneChangeCount==0){
                                    DeviceTimeZoneChangeCount++;
                                    Message message = new Message();
                                    message.what = 2;
                                    handler.sendMessageDelayed(message, 0);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    };

    /**
     * Counts the CU flow queries; the count is passed along with each query.
     */
    private int times = 0;

    /**
     * Flow polling loop. queryFlowPkg first posts it after 1000 ms, and it then runs every 600000
     * ms (10 minutes). CU-query devices are asked only when they have an id and ICCID, network
     * type "2" and left usage other than "0"; for carrier "CT" devices the empty value is "0.0".
     * In both cases the loop reposts itself, so polling continues while a query is skipped.
     * Devices of neither kind are not polled again.
     */
    private Runnable queryFlowPkgRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDeviceInfo != null) {
                if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                    if (!TextUtils.isEmpty(mDeviceInfo.getUId())
                            && !TextUtils.isEmpty(mDeviceInfo.getICCID())
                            && "2".equals(mDeviceInfo.getNetworkType())
                            && !"0".equals(mDeviceInfo.getLeftUsage())) {
                        times = times + 1;
                        mPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID(), times);
                    }
                    mLocalHandler.postDelayed(this, 600000L);
                } else {
                    if ("CT".equals(mDeviceInfo.getNetworkCarrier())) {
                        if (!TextUtils.isEmpty(mDeviceInfo.getUId())
                                && !TextUtils.isEmpty(mDeviceInfo.getICCID())
                                && "2".equals(mDeviceInfo.getNetworkType())
                                && !"0.0".equals(mDeviceInfo.getLeftUsage())) {
                            queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                        }
                        mLocalHandler.postDelayed(this, 600000L);
                    }
                }
            }
        }
    };

    public boolean isFullScreen = false;

    /**
     * Preset popup callbacks. Add keeps at most 6 presets, deletes and recreates the temporary
     * snapshot, grabs the ball frame into it and opens the name dialog. Delete refuses when cruise
     * needs the presets. View moves the camera to the preset, and close restores the title bar.
     */
    public PresetPositionViewPop.onClickListener presetClickListener = new PresetPositionViewPop.onClickListener() {
        @Override
        public void addPresetPosition(List<PresetPositionBean> addList) {
            if (presetPositionList.size() >= 6) {
                ToastUtil.showShort(R.string.preset_position_has_maximum);
                return;
            }
            String snapshotPath = PathConfig.getPresetSnapshoTempPath(mDeviceInfo.getUId());
            File file = new File(snapshotPath);
            if (file.exists()) {
                file.delete();
            }
            OtherUtil.createNewFile(snapshotPath);

            presetSnapshot(snapshotPath);
            //添加预置点 弹窗输入预置点
            showAddPresetDialog(snapshotPath);
        }

        @Override
        public void deletPresetPosition(List<PresetPositionBean> deletList) {
            // With cruise switch 1 and cruise model 2, the cruise needs at least 2 presets; for
            // example, deleting 2 of 3 would leave 1, so the delete is refused.
            if (mDeviceInfo.getCruise_switch() == 1 && mDeviceInfo.getCruise_model() == 2) {
                int remaining = presetPositionList.size() - deletList.size();
                if (remaining < 2) {
                    ToastUtil.showShort(R.string.preset_cruise_mode_at_least_two_preset);
                    return;
                }
            }
            // The loading is dismissed by deletePresetSuccess or deletePresetFail.
            showLoading(mActivity.getString(R.string.loading));
            deletePresetPosition(mDeviceInfo.getUId(), getPresetPositionIds(deletList));
        }

        @Override
        public void modifyPresetPositionName(PresetPositionBean bean) {
            modifyPresetNameDialog(bean);
        }

        @Override
        public void seePresetPosition(PresetPositionBean bean, PresetPositionViewPop.OnPresetPositionResultCallback callback) {
            //查看预置点
            seePresetPositionDevice(mDeviceInfo.getUId(), bean.getCoordinateID());
        }

        @Override
        public void close() {
            binding.rlBallPtzControl.setVisibility(View.GONE);
            binding.titleInclude.setVisibility(View.VISIBLE);
            positionViewPop.dismiss();
        }
    };

    /**
     * Unattended-play stop, posted by onLivePlayFirstFrame after the device's live interruption
     * duration. If the device supports stopping, all three players stop and a dialog offers to
     * continue; its OK restarts playback through startPlayClick.
     */
    public Runnable stopRemoveRunnable = new Runnable() {
        @Override
        public void run() {
            if (DeviceConfig.supportPlayStop(mDeviceInfo)) {
                stopLivePlay();
                isPLaying = false;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnattendedDialog dialog = new UnattendedDialog(mActivity);
                        dialog.setButtonOkListener(new UnattendedDialog.ButtonOkListener() {
                            @Override
                            public void onClick() {
                                startPlayClick();
                            }
                        });
                        dialog.showUnattendedDialog(mActivity);
                    }
                });
            }
        }
    };

    //小窗口状态
    private boolean isFenestruleStatus = true;

    /**
     * Sends the StreamVideoQuality setting; values outside 0 to 3 are dropped. The screen's
     * quality changes only when the device echoes the property back, except in local mode, where
     * setCameraQuality updates it at once.
     */
    private void changeDefinition(int quality){

        if (quality<0|| quality>3){
            return;
        }
        Map settingPropertiesParams=new HashMap();
        settingPropertiesParams.put("StreamVideoQuality", quality);
        SettingsCtrl.getInstance().updateSettings(mDeviceInfo.getUId(),settingPropertiesParams);
    }

    /**
     * Swaps which view is large in landscape. When showCameraIsGun is true, the gun pair shrinks
     * from full screen to a draggable strip and rlLiveGun1 fills the screen. Otherwise the gun
     * pair fills the screen in two halves and rlLiveGun1 becomes a draggable window one third of
     * each side. The video transforms are posted at the end so they run after the new layout
     * params take effect.
     */
    private void changeWindows() {
        LogUtils.i(TAG, "showCameraIsGun = " + showCameraIsGun);
        initRateUI();
        if (showCameraIsGun) {
            showCameraIsGun = false;
            binding.imgFenestruleHide.setVisibility(View.GONE);
            binding.configLive.setEnableDrag(false);
            binding.configLiveGun2.setEnableDrag(true);
            binding.configLiveGun2.bringToFront();
            binding.rlLiveGun2.bringToFront();
            binding.cameraTotalLayout.bringToFront();
            mPlayerLoadingView.bringToFront();
            switchGunSmall(true, false);
            switchBallSmall(false);
            binding.imgFenestruleHide1.setVisibility(View.VISIBLE);

            // Strip size derived from mWidth. With mWidth 1080, width is 360, and the strip is 16
            // * 360 * 2 / 9 = 1280 wide and 360 high, so each gun half is 640 by 360, two 16:9
            // views. The left margin mHeight - 1280 pins the strip to the right edge, and the
            // bottom margin is mWidth / 4.
            int width = ComponentManager.mWidth / 3;
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) binding.rlLiveGun1.getLayoutParams();
            params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params1.setMargins(0, 0, 0, 0);
            binding.rlLiveGun1.setLayoutParams(params1);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun.getLayoutParams();
            layoutParams.width = 16 * width * 2 / 9;
            layoutParams.height = width;
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            binding.rlLiveGun.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) binding.rlLiveGun2.getLayoutParams();
            layoutParams2.width = layoutParams.width;
            layoutParams2.height = width;

            RelativeLayout.LayoutParams itemParams = (RelativeLayout.LayoutParams) binding.rlLiveGun1Left.getLayoutParams();
            itemParams.width = layoutParams.width / 2;
            itemParams.height = layoutParams.height;

            itemParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            binding.rlLiveGun1Left.setLayoutParams(itemParams);

            RelativeLayout.LayoutParams itemParams2 = (RelativeLayout.LayoutParams) binding.rlLiveGun2Right.getLayoutParams();
            itemParams2.width = layoutParams.width / 2;
            itemParams2.height = layoutParams.height;

            itemParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            binding.rlLiveGun2Right.setLayoutParams(itemParams2);
            // One device model gets a 10 px top margin; all others get 0.
            if (EventReportUtils.getModel().equals("PFTM20")){
                layoutParams.setMargins(ComponentManager.mHeight - layoutParams.width, 10, 0, ComponentManager.mWidth / 4);
            }else {
                layoutParams.setMargins(ComponentManager.mHeight - layoutParams.width, 0, 0, ComponentManager.mWidth / 4);
            }

            binding.configLiveGun2.setEnableDrag(true);
            binding.configLive.setEnableDrag(false);
            binding.imgFenestruleHide1.setVisibility(View.VISIBLE);
            binding.imgFenestruleHide1.bringToFront();
            binding.imgFenestruleHide.setVisibility(View.GONE);

        } else {
            showCameraIsGun = true;
            binding.steeringWheelViewLand.setVisibility(View.GONE);
            binding.setPtzSelected(false);

            binding.imgFenestruleHide.setVisibility(View.VISIBLE);
            binding.configLive.setEnableDrag(true);
            binding.rlLiveGun1.bringToFront();
            // Ball zoom is reset to 1 when the ball moves into the small window.
            binding.aliLiveTextureview.setElectronicZoom(1f);
            binding.configLiveGun2.setEnableDrag(false);
            binding.imgFenestruleHide1.setVisibility(View.GONE);
            switchGunSmall(true, true);
            switchBallSmall(true);
            RelativeLayout.LayoutParams gunParams = (RelativeLayout.LayoutParams) binding.rlLiveGun.getLayoutParams();
            gunParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            gunParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            gunParams.setMargins(0, 0, 0, 0);
            RelativeLayout.LayoutParams gunParams2 = (RelativeLayout.LayoutParams) binding.rlLiveGun2.getLayoutParams();
            gunParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            gunParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            gunParams2.setMargins(0, 0, 0, 0);
            int i = 0;
            // One device model takes half of the full screen width for each gun half; others take
            // half of the app screen width.
            if (Build.MODEL.equals("V2361A")) {
                i = ScreenUtils.getScreenWidth(this)/2;
            } else {
                i = ScreenUtils.getAppScreenWidth(this)/2;
            }
            RelativeLayout.LayoutParams itemParams = (RelativeLayout.LayoutParams) binding.rlLiveGun1Left.getLayoutParams();
            itemParams.width = i;
            itemParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            itemParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            itemParams.setMargins(0, 0, 0, 0);
            binding.rlLiveGun1Left.setLayoutParams(itemParams);

            RelativeLayout.LayoutParams itemParams2 = (RelativeLayout.LayoutParams) binding.rlLiveGun2Right.getLayoutParams();
            itemParams2.width = i;
            itemParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            itemParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            itemParams2.setMargins(0, 0, 0, 0);
            binding.rlLiveGun2Right.setLayoutParams(itemParams2);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.rlLiveGun1.getLayoutParams();
            // The small window is a third of each side; for mHeight 2400 and mWidth 1080 that is
            // 800 by 360, placed at a left margin of 1600, against the right third.
            params.width = ComponentManager.mHeight / 3;
            params.height =  ComponentManager.mWidth / 3;
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (EventReportUtils.getModel().equals("PFTM20")){
                params.setMargins(ComponentManager.mHeight / 3 * 2,  10, 0, ComponentManager.mWidth / 4);
            }else {
                params.setMargins(ComponentManager.mHeight / 3 * 2,  0, 0, ComponentManager.mWidth / 4);
            }
            binding.configLive.bringToFront();
            binding.rlLiveGun1.bringToFront();
            binding.configLiveGun2.setEnableDrag(false);
            binding.configLive.setEnableDrag(true);
        }
        binding.cameraTotalLayout.bringToFront();
        mPlayerLoadingView.bringToFront();

        // Posted so the transforms see the sizes set above.
        binding.aliLiveGun1Textureview.post(() -> changeWindowsGun1Transform());
        binding.aliLiveGun2Textureview.post(() -> changeWindowsGun2Transform());

    }

    /**
     * Mutes the ball player and shows the sound-off state; mute applies to the ball player only.
     */
    private void closeLiveVolume() {
        setLiveMute(true);
        binding.setIsOpenSound(false);
    }

    /**
     * Closes the device dropdown and returns the title bar to its normal look, keeping the
     * settings badge in step with getHasNew.
     */
    private void closeTitlePopWindow() {
        isPullDown = false;
        if (spinnerPopWindow != null) {
            spinnerPopWindow.dismiss();
        }
        setTitleDrawable(true, false);
        binding.titleInclude.setBackgroundResource(R.drawable.bg_player_full_screen_title);
        binding.tvTitle.setTextColor(getResources().getColor(R.color.white));
        binding.returnBack.setImageResource(R.drawable.ic_return_back_write);
        binding.tvDeviceShare.setImageResource(R.drawable.show_device_share_revert);
        binding.ivMessageNotification.setImageResource(R.drawable.img_message_notice_revert);
        if (mDeviceInfo.getHasNew()) {
            binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
        } else {
            binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
        }
    }

    /**
     * Fits the steering wheel and talk button into the bottom area once that area has a size. h is
     * the bottom area minus 168 dp, and the full wheel needs 150 dp. If the wheel does not fit,
     * the small wheel is used and both controls are lifted by (h - 70 dp) / 2; for example, h =
     * 130 dp gives 30 dp. The listener removes itself only after a valid measurement, so early
     * zero-size passes are retried.
     */
    private void ensureBottom() {
        View view = binding.clBottom;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int w = view.getMeasuredWidth();
                int h = view.getMeasuredHeight() - QMUIDisplayHelper.dp2px(AliGunBallCameraPlayerNewThreeActivity.this, 168);
                int pH = QMUIDisplayHelper.dp2px(AliGunBallCameraPlayerNewThreeActivity.this, 150);
                LogUtils.i(TAG, w + " " + h + " " + pH);
                if (w <= 0 || h <= 0 || pH <= 0) {
                    return;
                }
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (binding.getPtzShow() && !binding.getFullScreen()) {
                    int sideMargin = QMUIDisplayHelper.dp2px(AliGunBallCameraPlayerNewThreeActivity.this, 30);
                    int bottomMargin = QMUIDisplayHelper.dp2px(AliGunBallCameraPlayerNewThreeActivity.this, 20);
                    if (pH > h) {
                        binding.setSmallPtzShow(true);
                        bottomMargin = (h - QMUIDisplayHelper.dp2px(AliGunBallCameraPlayerNewThreeActivity.this, 70)) / 2;
                    } else {
                        binding.setSmallPtzShow(false);
                    }
                    ((ViewGroup.MarginLayoutParams) binding.linSteer.getLayoutParams()).setMargins(sideMargin, 0, 0, bottomMargin);
                    ((ViewGroup.MarginLayoutParams) binding.linVoiceIntercom.getLayoutParams()).setMargins(0, 0, sideMargin, bottomMargin);
                } else {
                    binding.setSmallPtzShow(false);
                }
            }
        });
    }

    /**
     * Loads the mic and speaker levels from the cached CameraSpeakerPickupVolume JSON into the
     * sliders and their percent labels. A null parse result keeps the previous field values.
     */
    private void getDeviceVolume() {
        if (mDeviceInfo.getAliInfo().getAliProperties() != null
                && mDeviceInfo.getAliInfo().getAliProperties().getCameraSpeakerPickupVolume() != null) {
            String json = mDeviceInfo.getAliInfo().getAliProperties().getCameraSpeakerPickupVolume().getValue();
            LogUtils.i(TAG, "json = " + json);
            CameraSpeakerPickupVolumeBean cameraSpeakerPickupVolumeBean = JSON.parseObject(json, CameraSpeakerPickupVolumeBean.class);
            if (cameraSpeakerPickupVolumeBean != null) {
                aiVolume = cameraSpeakerPickupVolumeBean.getAi_volume();
                aoVolume = cameraSpeakerPickupVolumeBean.getAo_volume();
            }
            LogUtils.e("", "获取音量大小回调:   麦克风音量：" + aiVolume + "  喇叭音量：" + aoVolume);
            binding.sbRadio.setProgress(aiVolume);
            binding.tvRadioValue.setText(aiVolume+"%");
            binding.sbSpeaker.setProgress(aoVolume);
            binding.tvSpeakerValue.setText(aoVolume+"%");
        }
    }

    /**
     * Fetches presets for devices that support them. The reply is read as
     * data.OperationResult.ptz_coordinate, an array of {coordinateID, name}, and handed to
     * getPresetSuccess, which replaces the list on the UI thread. A failed call or a JSON error
     * leaves the list unchanged.
     */
    private void getPresetPosition() {
        if (DeviceConfig.supportPresetPosition(mDeviceInfo)) {
            IPCManager.getInstance().getDevice(mDeviceInfo.getUId()).getPresetPosition(new IPanelCallback() {
                @Override
                public void onComplete(boolean success, @Nullable Object response) {
                    LogUtils.d(TAG, "IPanelCallback:" + success + "  obj:" + (response != null ? String.valueOf(response) : "null"));
                    if (success && response != null){
                        try {
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.toString());
                            com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                            com.alibaba.fastjson.JSONObject OperationResult = data.getJSONObject("OperationResult");
                            JSONArray ptz_coordinate = OperationResult.getJSONArray("ptz_coordinate");
                            if (ptz_coordinate != null) {
                                List<GetPresetPositionResponseEvent.PtzCoordinateBean> coordinateBeans = new ArrayList<>();
                                for (int i = 0; i < ptz_coordinate.size(); i++) {
                                    com.alibaba.fastjson.JSONObject jsonObject2 = ptz_coordinate.getJSONObject(i);
                                    int coordinateID = jsonObject2.getInteger("coordinateID");
                                    String name = jsonObject2.getString("name");
                                    coordinateBeans.add(new GetPresetPositionResponseEvent.PtzCoordinateBean(coordinateID, name));
                                }
                                getPresetSuccess(coordinateBeans);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
    }

    /**
     * Turns the selected presets into the id-only beans that the delete call takes, in the same
     * order.
     */
    private List<PtzCoordinateBean> getPresetPositionIds(List<PresetPositionBean> presetPositions) {
        List<PtzCoordinateBean> values = new ArrayList<>();
        for (int i = 0; i < presetPositions.size(); i++) {
            values.add(new PtzCoordinateBean(presetPositions.get(i).getCoordinateID()));
        }
        return values;
    }

    private void getPtzRotationState() {
        if (mDeviceInfo == null) {
            return;
        }
        NewDeviceConfig.supportPtzRotation(mDeviceInfo);
    }

    /**
     * Capacity-only SD reply. Above 0 means ready, exactly 0 means not detected, and a negative
     * value means neither.
     */
    private void getSdCardCallBack(int sdCapacity, boolean isSDCardQueryable) {
        if (sdCapacity > 0) {
            mIsSDCardReady = true;
            mIsSDCardNotDetected = false;
        } else {
            mIsSDCardReady = false;
            if (sdCapacity == 0) {
                mIsSDCardNotDetected = true;
            } else {
                mIsSDCardNotDetected = false;
            }
        }
    }

    /**
     * Re-applies the gun video transforms after the layout mode changes; posting lets the new
     * sizes apply first.
     */
    private void initCameraShowProportion() {
        binding.aliLiveGun1Textureview.setSoftMonitorWidth(true);
        binding.aliLiveGun1Textureview.post(() -> proportionGun1Transform());
        binding.aliLiveGun2Textureview.setSoftMonitorWidth(true);
        binding.aliLiveGun2Textureview.post(() -> proportionGun2Transform());
    }

    /**
     * The four arrow images report their touches to onTouch, the three wheel views share
     * wheelTouch, and ivPtz toggles the landscape wheel.
     */
    private void initFakePTZ() {
        binding.imgPtzTop.setOnTouchListener(this);
        binding.imgPtzLeft.setOnTouchListener(this);
        binding.imgPtzRight.setOnTouchListener(this);
        binding.imgPtzBottom.setOnTouchListener(this);
        binding.steeringWheelView2.setWheelTouch(wheelTouch);
        binding.steeringWheelView.setWheelTouch(wheelTouch);
        binding.steeringWheelViewLand.setWheelTouch(wheelTouch);
        binding.ivPtz.setOnClickListener(view -> togglePtzSelection(view));
    }
    /**
     * Creates the three players, releasing each existing one first because the device-switch path
     * calls this again. The ball callbacks own softMonitorPrepare and the gun 1 callbacks own
     * softMonitorPrepare2; gun 2 only reports errors and first frames. The method ends by setting
     * up the intercom and then either showing the out-of-data cover or starting playback.
     */
    private void initLivePlayer() {
        mLivePlayerConnectLogHelper = new CameraConnectLogHelper("live");
        if (mLiveBallPlayer != null) {
            mLiveBallPlayer.release();
        }
        mLiveBallPlayer = createLivePlayer(binding.aliLiveTextureview, new SimpleLVPlayerListener() {

            // A ball error stops the player, logs the stop, marks the ball side unprepared, drops
            // the UI to idle and shows the ball's play button.
            @Override
            public void onError(@Nullable LVPlayerError lvPlayerError) {
                super.onError(lvPlayerError);
                mLivePlayerConnectLogHelper.onConnect(mDeviceInfo.getUId(), "onError", "" + lvPlayerError.getCode() + "(" + lvPlayerError.getMessage() + ")");
                LogUtils.e(TAG, "ali live play " + lvPlayerError.getCode());
                mLiveBallPlayer.stop();
                mLivePlayerConnectLogHelper.aliStop(mDeviceInfo.getUId());
                softMonitorPrepare = false;
                startLiveError();
                setUpPlayBtnUi(0, false);
            }

            @Override
            public void onPlayerStateChange(@Nullable LVPlayerState lvPlayerState) {
                super.onPlayerStateChange(lvPlayerState);
                LogUtils.e(TAG, "lvPlayerState=" + lvPlayerState.getValue());
                // Only READY and ENDED are logged to the connection helper; every state is
                // forwarded.
                if (lvPlayerState == LVPlayerState.STATE_READY || lvPlayerState == LVPlayerState.STATE_ENDED) {
                    mLivePlayerConnectLogHelper.onConnect(mDeviceInfo.getUId(), "onPlayerStateChange", "" + lvPlayerState.getValue());
                }
                onBallLivePlayStateChange(lvPlayerState);
            }

            // First ball frame: uploads the visit record once, logs how long the connection took
            // since mStartLiveConnectTime, and calls onLivePlayFirstFrame to arm the unattended
            // stop and apply the sound settings.
            @Override
            public void onRenderedFirstFrame(int i) {
                super.onRenderedFirstFrame(i);
                uploadLiveEvent();
                mLivePlayerConnectLogHelper.aliConnectSpendTime(mDeviceInfo.getUId(), mStartLiveConnectTime);
                LogUtils.e(TAG, "mInterface.aliLiveTextureview.getWidth():" + binding.aliLiveTextureview.getWidth() + "  mInterface.aliLiveTextureview.getHeight():" + binding.aliLiveTextureview.getHeight());
                snapShotHead(mLiveBallPlayer);
                onLivePlayFirstFrame();
            }

        });
        if (mLiveGun1Player != null) {
            mLiveGun1Player.release();
        }
        //监听播放状态
        mLiveGun1Player = createLivePlayer(binding.aliLiveGun1Textureview, new SimpleLVPlayerListener() {

            @Override
            public void onError(@Nullable LVPlayerError lvPlayerError) {
                super.onError(lvPlayerError);
                LogUtils.e(TAG, "ball ali live play " + lvPlayerError.getCode());
                mLiveGun1Player.stop();
                softMonitorPrepare2 = false;
                startLiveError();
                setUpPlayBtnUi(1, false);
            }

            @Override
            public void onPlayerStateChange(@Nullable LVPlayerState lvPlayerState) {
                super.onPlayerStateChange(lvPlayerState);
                LogUtils.e(TAG, "ball lvPlayerState=" + lvPlayerState.getValue());
                onLivePlayStateChange(lvPlayerState);
            }

            // Each gun's first frame is saved to its snapshot path when the SD card is valid.
            @Override
            public void onRenderedFirstFrame(int i) {
                super.onRenderedFirstFrame(i);
                uploadLiveEvent();
                LogUtils.d(TAG, "gun 1 rendered first frame" + (System.currentTimeMillis() / 1000));
                if (SDCardUtil.isSDCardValid()) {
                    String filePath = PathConfig.getGunMainSnapshotPath(mDeviceInfo.getUId());
                    OtherUtil.createNewFile(filePath);
                    mLiveGun1Player.snapShotToFile(filePath);
                }
            }

            // Gun 1 SEI carries the stream time. The bytes are turned into hex, the first 4 hex
            // digits (2 bytes) are skipped, and the rest is parsed as a hexadecimal int of
            // seconds; for example, hex 000500000064 leaves 00000064, which is 100. A value that
            // does not fit an int, such as 80000000, throws and is ignored.
            @Override
            public void onStandardSeiInfoUpdate(@Nullable byte[] bytes, int seiType, long seiTimestamp) {
                super.onStandardSeiInfoUpdate(bytes, seiType, seiTimestamp);
                //对bytes内容进行解析处理，仅展示部分处理示例，不同需求可做不同处理
                try {
                    String hex = HexUtil.bytesToHex(bytes);
                    String timestamp = hex.substring(4, hex.length());
                    int localSeiTimestamp = Integer.parseInt(timestamp, 16);
                    onLiveTimeStamp((long) localSeiTimestamp);
                } catch (NumberFormatException numberFormatException) {
                }
            }
        });

        if (mLiveGun2Player != null) {
            mLiveGun2Player.release();
        }
        mLiveGun2Player = createLivePlayer(binding.aliLiveGun2Textureview, new SimpleLVPlayerListener() {

            // A gun 2 error clears softMonitorPrepare2, the flag that both gun views share, and
            // shows the gun play button.
            @Override
            public void onError(@Nullable LVPlayerError lvPlayerError) {
                super.onError(lvPlayerError);
                mLiveGun2Player.stop();
                softMonitorPrepare2 = false;
                setUpPlayBtnUi(1, false);
            }

            @Override
            public void onRenderedFirstFrame(int i) {
                super.onRenderedFirstFrame(i);
                uploadLiveEvent();
                LogUtils.d(TAG, "gun 2 rendered first frame" + (System.currentTimeMillis() / 1000));
                if (SDCardUtil.isSDCardValid()) {
                    String filePath = PathConfig.getGunMainSnapshotPath2(mDeviceInfo.getUId());
                    OtherUtil.createNewFile(filePath);
                    mLiveGun2Player.snapShotToFile(filePath);
                }
            }
        });

        // The intercom is rebuilt together with the players, so it follows the current device.
        initInterComV2();

        boolean is4GDataRunsOut = DeviceConfig.is4GDataRunsOut(mDeviceInfo);
        if (is4GDataRunsOut && mDeviceInfo.isDeviceOnline()) {
            outOfTrafficView.setVisibility(View.VISIBLE);
            binding.playBtnLayout.setVisibility(View.GONE);
        } else {
            outOfTrafficView.setVisibility(View.GONE);
            preStartLivePlay();
        }
    }

    /**
     * Builds the popup wheel opened from linSteer. Its directions map onto codes 501 to 504, and
     * its release mirrors wheelTouch.upTurn.
     */
    private void initPtz() {
        steerWheelPop = new SteerWheelPop(this);
        steerWheelPop.setOnWheelTouchListener(new SteerWheelPop.WheelTouchListener() {
            @Override
            public void onWheelTouchListener(MYPtzControlEnum direction) {
                // An unknown direction leaves the value at 0, which mLocalHandler has no case for,
                // so the repeat sends nothing.
                int value = 0;
                if (direction.getCode() == MYPtzControlEnum.TOP.getCode()) {
                    value = 503;
                }
                if (direction.getCode() == MYPtzControlEnum.BOTTOM.getCode()) {
                    value = 504;
                }
                if (direction.getCode() == MYPtzControlEnum.LEFT.getCode()) {
                    value = 501;
                }
                if (direction.getCode() == MYPtzControlEnum.RIGHT.getCode()) {
                    value = 502;
                }
                updateAddOrSubtract(value);
            }

            @Override
            public void MTurn() {

            }

            @Override
            public void upTurn() {
                if (!mStatusManager.getLivingStatus()) {
                    return;
                }
                LogUtils.e(TAG, "upTurn");
                stopAddOrSubtract();
                if (mDeviceInfo.isLocalMode()) {
                    AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.STOP);
                } else {
                    ptzActionControl(ActionTypeEnum.STOP.getCode(), 5);
                }
            }
        });
        binding.linSteer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                steerWheelPop.showPop(binding.linSteer);
            }
        });
    }

    /**
     * Hides the three zoom labels; each layout change calls this so stale labels do not remain.
     */
    private void initRateUI() {
        binding.tvRate1.setVisibility(View.GONE);
        binding.tvRate2.setVisibility(View.GONE);
        binding.tvRate3.setVisibility(View.GONE);
    }

    /**
     * Moves the indicator as the bottom function row scrolls, and hides it after the first layout
     * if the row fits without scrolling.
     */
    private void initScrollView() {
        binding.horizontalScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> updateScrollIndicator());

        binding.horizontalScrollView.post(() -> hideIndicatorIfNotScrollable());
    }

    /**
     * The volume sliders act only when the finger lifts. The new level replaces its own field, and
     * both levels go to the device together.
     */
    private void initVolume() {
        binding.sbRadio.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                LogUtils.e(TAG, "seekParams:" + seekParams.progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.e(TAG, "onStartTrackingTouch:" + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.e(TAG, "onStopTrackingTouch:" + seekBar.getProgress());
                LogUtils.e(TAG, "aoVolume:" + aoVolume);
                aiVolume = seekBar.getProgress();
                setCameraPickVolume(mDeviceInfo.getUId(), aiVolume, aoVolume);
                binding.tvRadioValue.setText(seekBar.getProgress() + "%");
            }
        });

        binding.sbSpeaker.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                LogUtils.e(TAG, "seekParams:" + seekParams.progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.e(TAG, "onStartTrackingTouch:" + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.e(TAG, "onStopTrackingTouch:" + seekBar.getProgress());
                LogUtils.e(TAG, "aiVolume:" + aiVolume);
                aoVolume = seekBar.getProgress();
                setCameraPickVolume(mDeviceInfo.getUId(), aiVolume, aoVolume);
                binding.tvSpeakerValue.setText(seekBar.getProgress() + "%");
            }
        });
    }

    /**
     * True while one gun view is enlarged. The values used in this class are 0 all visible, 1 ball
     * enlarged, 2 gun 1 enlarged and 3 gun 2 enlarged.
     */
    private boolean isGunShowFullScreen() {
        return binding.getIsShowFullScreen() == 2 || binding.getIsShowFullScreen() == 3;
    }

    /**
     * Runs the first-run guide once per layout mode, tracked by two preference keys that default
     * to true and are set to false as soon as the guide starts. One-plus-two mode runs quality,
     * then share, then settings. List mode starts with the video-move guide on small screens or
     * the bottom-row guide otherwise, then runs quality and ends there.
     */
    private void isShowGuide() {
        boolean showGuide;
        if (binding.getIsOneAndTwoMode()) {
            // 显示布局一二
            showGuide = SharedPrefsManager.getBoolean("showFourGuide_OneTwo_Ali", true);
            if (showGuide) {
                isShowGuide = true;
                SharedPrefsManager.putBoolean("showFourGuide_OneTwo_Ali", false);
                showClarityGuide();
            } else {
                isShowGuide = false;
            }
        } else {
            // 显示布局三
            showGuide = SharedPrefsManager.getBoolean("showFourGuide_Three_Ali", true);
            if (showGuide) {
                isShowGuide = true;
                SharedPrefsManager.putBoolean("showFourGuide_Three_Ali", false);

                if (isSmallScreen()) {
                    binding.videoMoveGuideLayout.setVisibility(View.VISIBLE);
                } else {
                    showBottomFunctionGuide();
                }
            } else {
                isShowGuide = false;
            }
        }
    }

    /**
     * Compares the space below the title (presetHeight + playerHeight minus the bottom bar) with
     * three player heights. Example: playerHeight 607, presetHeight 1733 and a 240 px bar give
     * 2100 against 1821, so the screen is not small and the list layout keeps its full 3 × 607
     * height.
     */
    private boolean isSmallScreen() {
        //距离小于3倍的是小屏幕，否则大屏幕
        return presetHeight + playerHeight - binding.bottomFunctionLayout.getHeight() < playerHeight * 3;
    }

    /**
     * Returns false without a device; otherwise returns NewDeviceConfig.supportPtzRotation for it.
     */
    private boolean isSupportPtzRotation() {
        NewDeviceInfo deviceInfo = mDeviceInfo;
        if (deviceInfo == null)
            return false;
        return NewDeviceConfig.supportPtzRotation(deviceInfo);
    }

    /**
     * Every call in this class passes true to transformVideo for gun 1 and false for gun 2.
     */
    private void changeWindowsGun1Transform() {
        binding.aliLiveGun1Textureview.transformVideo(true);
    }

    private void changeWindowsGun2Transform() {
        binding.aliLiveGun2Textureview.transformVideo(false);
    }

    /**
     * Runs 400 ms after exitFullScreen. If no configuration change has cleared
     * clickCancelFullScreen, the sensor-portrait request is replaced by a fixed portrait lock.
     */
    private void exitFullScreenRestorePortrait() {
        if (clickCancelFullScreen) {//重新设置竖屏
            LogUtils.i(TAG, "重新设置竖屏");
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            clickCancelFullScreen = false;
        }
    }

    private void proportionGun1Transform() {
        binding.aliLiveGun1Textureview.transformVideo(true);
    }

    private void proportionGun2Transform() {
        binding.aliLiveGun2Textureview.transformVideo(false);
    }

    private void returnBackClickListener(View view) {
        returnBackClick();
    }

    /**
     * presetHeight is the screen height below the player. When a navigation bar is visible, its
     * height is subtracted too, except on three device models that keep the full height. On one
     * model without a visible bar, 65 px is subtracted. Example: 2340 - 607 - 126 = 1607.
     */
    private void updatePresetHeight() {
        // 是否尝试设备底部有白色按键操作栏，如果有则需要去除
        if (BarUtils.isNavBarVisible(this)) {
            if (!EventReportUtils.getModel().equals("PGAM10")
                    && !EventReportUtils.getModel().equals("SM-A5460")
                    && !EventReportUtils.getModel().equals("SM-G9860")) {
                presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight - QMUIDisplayHelper.getNavMenuHeight(this);
            } else {
                presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight;
            }
        } else {
            if (EventReportUtils.getModel().equals("V1924A")) {
                presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight - 65;
            } else
                presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight;
        }
    }

    /**
     * Shows or hides the landscape wheel. Hiding it also hides ptzPositionView at once by clearing
     * mDelayHandler's queue and sending it an immediate message.
     */
    private void togglePtzSelection(View view) {
        if (!binding.getPtzSelected()) {
            binding.setPtzSelected(true);
            binding.steeringWheelViewLand.setVisibility(View.VISIBLE);
            binding.steeringWheelViewLand.bringToFront();
        } else {
            binding.setPtzSelected(false);
            binding.steeringWheelViewLand.setVisibility(View.GONE);
            if (mDelayHandler != null && binding.ptzPositionView.getVisibility() == View.VISIBLE) {
                mDelayHandler.removeCallbacksAndMessages(null);
                mDelayHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Maps the scroll fraction onto the indicator's free track. For example, content 1500 px wide
     * in a 1000 px view gives maxScroll 500, so scrollX 250 with a 100 px track and a 40 px
     * indicator places it at 0.5 × 60 = 30 px. A row that does not scroll pins the indicator to
     * the right end.
     */
    private void updateScrollIndicator() {
        int scrollX = binding.horizontalScrollView.getScrollX();
        int maxScroll = binding.horizontalScrollView.getChildAt(0).getWidth() - binding.horizontalScrollView.getWidth();// 计算最大滚动范围

        // 计算指示线应该移动的距离
        if (maxScroll > 0) {
            int targetX = (int) ((float) scrollX / maxScroll * (binding.indicatorLayout.getWidth() - binding.indicator.getWidth()));
            binding.indicator.setX(targetX);
        } else {
            binding.indicator.setX(binding.indicatorLayout.getWidth() - binding.indicator.getWidth());
        }
    }

    private void hideIndicatorIfNotScrollable() {
        int maxScroll = binding.horizontalScrollView.getChildAt(0).getWidth() - binding.horizontalScrollView.getWidth();
        LogUtils.i(TAG, "maxScroll = " + maxScroll);
        if (maxScroll <= 0) {
            binding.indicatorLayout.setVisibility(View.GONE);
        }
    }

    private void onTitleClick(View view) {
        toTitleActivity();
    }

    private void onScreenshotButtonClick(View view) {
        aliLiveScreenshot();
    }

    private void onScreenshotViewClick(View view) {
        aliLiveScreenshot();
    }

    private void onSoundVolumeButtonClick(View view) {
        soundVolumeClick();
    }

    private void onSoundVolumeViewClick(View view) {
        soundVolumeClick();
    }

    private void onQualityButtonClick(View view) {
        selectQuality();
    }

    private void onQualityViewClick(View view) {
        selectQuality();
    }

    private void onSettingClick(View view) {
        toSetting();
    }

    /**
     * The message button opens the share message settings, passing the whole device record as an
     * extra.
     */
    private void onShareSettingClick(View view) {
        //jump to Share setting activity
        Intent intent = new Intent(this, TheShareMessageSettingActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        startActivity(intent);
    }

    /**
     * 分享
     */
    private void shareDeviceClick(View view) {
        Intent intent = new Intent(this, NewShareDeviceActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        startActivity(intent);
    }

    /**
     * Both full-screen buttons toggle based on the binding's full-screen flag.
     */
    private void toggleFullScreenClick1(View view) {
        if (!binding.getFullScreen()) {
            fullScreen();
        } else {
            exitFullScreen();
        }
    }

    private void toggleFullScreenClick2(View view) {
        if (!binding.getFullScreen()) {
            //全屏播放
            fullScreen();
        } else {
            //取消全屏
            exitFullScreen();
        }
    }

    private void exitFullScreenClick(View view) {
        exitFullScreen();
    }

    /**
     * The small-window container reports which child was tapped. Child 1 hides or shows the small
     * window through toFenestrule; any other child swaps the large and small views.
     */
    private void onGun1WindowClick(int i) {
        LogUtils.e(TAG, "直播点击小窗口11  i:" + i);
        if (i == 1) {
            toFenestrule();
        } else {
            changeWindows();
        }
    }

    private void onGun2WindowClick(int i) {
        LogUtils.e(TAG, "直播点击小窗口22  i:" + i);
        if (i == 1) {
            toFenestrule();
        } else {
            changeWindows();
        }
    }

    private void onGun1DoubleClick() {
        upOnDoubleClickListener(1);
    }

    private void onGun2DoubleClick() {
        upOnDoubleClickListener(2);
    }

    /**
     * A single tap on the ball view toggles the control bar, but not while the device dropdown is
     * open.
     */
    private void onGunSingleClick() {
        LogUtils.e(TAG, "单击--枪机全屏00");
        //处于下拉刷新情况，不展开手势视图
        if (isPullDown) {
            return;
        }

        if (null != binding.linVideoController) {
            if (binding.linVideoController.getVisibility() == View.GONE) {
                showVideoControlBar();
            } else {
                hideVideoControlBar();
            }
        }
    }

    private void onGun1SingleClick() {
        LogUtils.e(TAG, "单击--枪机全屏11");
        upOnSingleOnclick();
    }

    private void onGun2SingleClick() {
        LogUtils.e(TAG, "单击--枪机全屏22");
        upOnSingleOnclick();
    }

    private void transformGun1Video() {
        binding.aliLiveGun1Textureview.transformVideo(true);
    }

    private void transformGun2Video() {
        binding.aliLiveGun2Textureview.transformVideo(false);
    }

    private void showOfflineHelp(View view) {
        DialogHelper.showOfflineHelpDialog(this, mDeviceInfo);
    }

    /**
     * Accept and retry both start play and mark the mobile-data prompt as handled, so
     * preStartLivePlay will not ask again.
     */
    private void preStartLivePlayAccept() {
        startLivePlay();
        //这里需要判断下是否需要提示
        mShouldShowDataDialogIfNeed = false;
    }

    private void preStartLivePlayRetry() {
        startLivePlay();
        //这里需要判断下是否需要提示
        mShouldShowDataDialogIfNeed = false;
    }

    private void showIdleUi() {
        setupIdleUI();
        setUpPlayBtnUi(0, false);
    }

    /**
     * Shows only the first banner, queued so it waits for earlier popups. However the dialog
     * closes, the closure is reported through closeBanner(5, device id) and the queue moves to the
     * next popup; if the dialog cannot be created, the queue moves on at once. The image request
     * carries a Referer and a User-Agent header, and tapping the image opens the banner target and
     * closes the dialog.
     */
    private void showBannerDialog(List<GetBannerDetailResponse.DataBean> dataBeans) {
        if (dataBeans != null && !dataBeans.isEmpty()) {
            GetBannerDetailResponse.DataBean dataBean = dataBeans.get(0);
            queue.addBuilder(new SimpleDialogBuilder(new BuildDialogCallBack() {
                @Override
                public void buildDialog(@Nullable Object bo, @NonNull PopChain chain) {
                    CustomDialog cloudActivityDialog = DialogHelper.showCustomDialog(AliGunBallCameraPlayerNewThreeActivity.this, R.layout.dialog_cloud_activity, false);
                    if (cloudActivityDialog != null) {
                        cloudActivityDialog.findViewById(R.id.ic_Close).setOnClickListener(view -> {
                            cloudActivityDialog.dismiss();
                            MainEventClsLogger.reportEvent("2","live_cloud_popup_close","live_cloud","banner_id:"+dataBean.getId());
                        });
                        cloudActivityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cloudViewModel.closeBanner(5, mDeviceInfo.getDeviceid());
                                chain.showNext();
                            }
                        });
                        ImageView bannerIV = cloudActivityDialog.findViewById(R.id.iv_banner);
                        GlideUrl globeImgUrl = new GlideUrl(dataBean.getImageLink(), new LazyHeaders.Builder()
                                .addHeader("Referer", CommonConstant.DUI_TANG_URL)
                                .addHeader("User-Agent", "Mozilla/5.0")
                                .build());
                        Glide.with(AliGunBallCameraPlayerNewThreeActivity.this)
                                .load(globeImgUrl)
                                .error(R.drawable.banner_error_icon)
                                .into(bannerIV);
                        bannerIV.setOnClickListener(view -> {
                            BannerHelp.cloudBannerClick(AliGunBallCameraPlayerNewThreeActivity.this, mDeviceInfo, dataBean);
                            cloudActivityDialog.dismiss();
                            MainEventClsLogger.reportEvent("2","live_cloud_popup_click","live_cloud","banner_id:"+dataBean.getId());
                        });
                    } else {
                        chain.showNext();
                    }

                }
            }) {
                @Override
                public String getName() {
                    return "MarketingOperation";
                }
            });
            queue.startPopup();
        }
    }

    /**
     * Both pickers dismiss themselves and pass the chosen quality on; setCameraQuality ignores the
     * level already in use.
     */
    private void selectQualityPopup1Picked(View view, int pickIndex, Integer nextObj) {
        selectQualityPopup1.dismiss();
        setCameraQuality(nextObj);
    }

    private void selectQualityPopupPicked(View view, int pickIndex, Integer nextObj) {
        selectQualityPopup.dismiss();
        setCameraQuality(nextObj);
    }

    private void transformGun1VideoLand() {
        binding.aliLiveGun1Textureview.transformVideo(true);
    }

    private void transformGun2VideoLand() {
        binding.aliLiveGun2Textureview.transformVideo(false);
    }

    private void voiceIntercomClick1(View view) {
        interComClick();
    }

    private void voiceIntercomClick2(View view) {
        interComClick();
    }

    private void voiceIntercomClick3(View view) {
        interComClick();
    }

    /**
     * Ends the bottom-row guide. The row goes back to 88 dp high with no margins and a white
     * background, then the quality guide follows.
     */
    private void onBottomFunctionGuideKnowClick(ViewGroup.MarginLayoutParams layoutParams, View view, IGuide guide) {
        guide.dismissGuide();
        binding.bottomFunctionLayout.setBackgroundResource(R.color.white);
        ViewGroup.MarginLayoutParams layoutParams1 =
                (ViewGroup.MarginLayoutParams) binding.bottomFunctionLayout.getLayoutParams();
        layoutParams.height = QMUIDisplayHelper.dp2px(this, 88);
        layoutParams1.setMargins(0, 0, 0, 0);
        binding.bottomFunctionLayout.setLayoutParams(layoutParams);
        showClarityGuide();
    }

    /**
     * Highlights the bottom function row only when it is wider than its scroll view (maxScroll2
     * above 0). The row is shrunk to a 68 dp card with 14 dp side margins and a 10 dp bottom
     * margin so the curtain frames it. A row that fits skips straight to the quality guide.
     */
    private void showBottomFunctionGuideIfRoom() {
        //表示宽度超过
        int maxScroll2 = binding.horizontalScrollView.getChildAt(0).getWidth()
                - binding.horizontalScrollView.getWidth();
        LogUtils.i(TAG, "maxScroll2 = " + maxScroll2);
        if (maxScroll2 > 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.bottomFunctionLayout.getLayoutParams();
            layoutParams.setMargins(QMUIDisplayHelper.dp2px(this, 14),
                    0, QMUIDisplayHelper.dp2px(this, 14), QMUIDisplayHelper.dp2px(this, 10));
            layoutParams.height = QMUIDisplayHelper.dp2px(this, 68);
            binding.bottomFunctionLayout.setLayoutParams(layoutParams);
            binding.bottomFunctionLayout.setBackgroundResource(R.drawable.bg_r8_ffffff);
            Curtain curtain = new Curtain(this);
            curtain.with(findViewById(R.id.bottom_function_layout))
                    .setTopView(R.layout.guide_four_bottom_layout)
                    .addOnTopViewClickListener(R.id.guide_know_tv,
                            (view, guide) -> onBottomFunctionGuideKnowClick(layoutParams, view, guide))
                    .show();
        } else {
            showClarityGuide();
        }
    }

    private void transformGun1VideoPortrait() {
        binding.aliLiveGun1Textureview.transformVideo(true);
    }

    private void transformGun2VideoPortrait() {
        binding.aliLiveGun2Textureview.transformVideo(false);
    }

    /**
     * Closing the settings guide ends the chain; closing the share guide leads on to the settings
     * guide.
     */
    private void onSettingGuideDismiss(View view, IGuide guide) {
        guide.dismissGuide();
        isShowGuide = false;
    }

    private void onShareGuideDismiss(View view, IGuide guide) {
        guide.dismissGuide();
        showSettingGuide();
    }

    private static void showDataPlayToast() {
        ToastUtil.showToast(ResUtils.getString(R.string.current_use_data_play));
    }

    /**
     * Runs 3000 ms after the toast window shows; the check keeps a late run from touching a
     * destroyed activity.
     */
    private void dismissToastWindow() {
        if (!isDestroyed()) {
            toastLikeWindow.dismiss();
        }
    }

    private void transformGun1VideoDouble() {
        binding.aliLiveGun1Textureview.transformVideo(true);
    }

    private void transformGun2VideoDouble() {
        binding.aliLiveGun2Textureview.transformVideo(false);
    }

    /**
     * Rename dialog for one preset, showing its stored snapshot. Empty names and the unchanged
     * name are refused; otherwise the request goes out and the loading waits for
     * modifyPresetSuccess or modifyPresetFail.
     */
    private void modifyPresetNameDialog(PresetPositionBean positionBean) {

        if (modifyPresetNameDialog != null && modifyPresetNameDialog.isShowing()) {
            return;
        }
        String filePath = PathConfig.getPresetSnapshotPath(mDeviceInfo.getUId(), String.valueOf(positionBean.getCoordinateID()));//预置点图标
        modifyPresetNameDialog = new PresetDialog(mActivity, mActivity.getString(R.string.edit_name),
                filePath, positionBean.getName());
        modifyPresetNameDialog.setListener(new PresetDialog.OnClickListener() {

            @Override
            public void onClickOk(String nickName) {
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtil.showShort(R.string.please_enter_preset_name);
                    return;
                }
                if (nickName.equals(positionBean.getName())) {
                    ToastUtil.showShort(R.string.same_as_the_original_name);
                    return;
                }
                modifyPresetNameDialog.dismiss();
                showLoading(mActivity.getString(R.string.loading));
                modifyPresetPositon(mDeviceInfo.getUId(), positionBean.getCoordinateID(), nickName);
            }
        });
        modifyPresetNameDialog.show();
    }

    /**
     * A ball double tap in one-plus-two portrait mode toggles between the ball alone
     * (isShowFullScreen 1, everything playerHeight tall, gun row hidden) and the full layout (0).
     * The restored height is playerHeight × 0.83 + playerHeight; for example, 607 gives (int)
     * 503.81 + 607 = 1110. Taps in landscape or list mode do nothing.
     */
    private void onBallDoubleClick() {

        if (!binding.getIsOneAndTwoMode()) return;

        Configuration mConfiguration = mActivity.getResources().getConfiguration(); //获取设置的配置信息
        int ort = mConfiguration.orientation; //获取屏幕方向
        if (ort == Configuration.ORIENTATION_PORTRAIT) {
            if (binding.getIsShowFullScreen() == 1) {//全屏则展开
                int curHeight = (int) (playerHeight * 0.83) + playerHeight;
                binding.setIsShowFullScreen(0);
                binding.configLiveGun2.setVisibility(View.VISIBLE);
                binding.liveMonitorLayout.getLayoutParams().height = curHeight;
                mPlayerLoadingView.getLayoutParams().height = curHeight;
                binding.playBtnLayout.getLayoutParams().height = curHeight;
                binding.framePowerOnPrompt.getLayoutParams().height = curHeight;
                outOfTrafficView.getLayoutParams().height = curHeight;
                binding.cameraTotalLayout.getLayoutParams().height = curHeight;
                mPlayerLoadingView.getLayoutParams().height = curHeight;
            } else {
                binding.setIsShowFullScreen(1);
                ViewGroup.LayoutParams viewParam = binding.liveMonitorLayout.getLayoutParams();
                viewParam.height = playerHeight;
                binding.liveMonitorLayout.setLayoutParams(viewParam);
                binding.cameraTotalLayout.getLayoutParams().height = playerHeight;
                mPlayerLoadingView.getLayoutParams().height = playerHeight;
                binding.playBtnLayout.getLayoutParams().height = playerHeight;
                binding.framePowerOnPrompt.getLayoutParams().height = playerHeight;
                outOfTrafficView.getLayoutParams().height = playerHeight;
                binding.configLiveGun2.setVisibility(View.GONE);
            }
            // Restores or hides the PTZ, talk and preset entries to match the new state.
            updateSelfView();//改变窗口状态
        }
    }

    private void openLiveVolume() {
        setLiveMute(false);
        binding.setIsOpenSound(true);
    }

    /**
     * Stores the flag for the event path, then asks for the SD state. Local mode asks
     * AliLocalModeSettingsCtrl and returns here. The cloud reply carries the capacities and may
     * also carry sdcard_status with sdcard_excepreason; when both keys are present, the status
     * decides. Results are applied on the UI thread, and a failed call resets the UI to idle.
     */
    private void querySdCard(boolean isQueryRecordList) {
        this.isQueryRecordList = isQueryRecordList;
        if (mDeviceInfo.isLocalMode()) {
            AliLocalModeSettingsCtrl.getInstance().getSdCapacity();
            return;
        }

        IPCManager.getInstance().getDevice(mDeviceInfo.getUId()).getSdCardInfo(new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object result) {

                LogUtils.d(TAG, "querySDCard:" + success + "  obj:" + (result != null ? result : "null"));
                if (success && null != result) {
                    try {
                        JSONObject resp = JSON.parseObject(result.toString());
                        JSONObject data = resp.getJSONObject("data");
                        int totalCapacity = data.getInteger("StorageTotalCapacity");
                        int freeCapacity = data.getInteger("StorageRemainCapacity");
                        if (data.containsKey("sdcard_status") && data.containsKey("sdcard_excepreason")) {
                            int status = data.getInteger("sdcard_status");
                            int exceptionReason = data.getInteger("sdcard_excepreason");
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getSdCardCallBack1(status, isQueryRecordList);
                                }
                            });
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getSdCardCallBack(totalCapacity, isQueryRecordList);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    //查询sd卡失败
                    setupIdleUI();
                }

            }
        });

    }

    private void release() {
        // The players are null when initData finished early, so each one is null-checked.
        if (mLiveBallPlayer != null) {
            mLiveBallPlayer.release();
        }
        if (mLiveGun1Player != null) {
            mLiveGun1Player.release();
        }
        if (mLiveGun2Player != null) {
            mLiveGun2Player.release();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (mInterComV2 != null) {
            mInterComV2.release();
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /***
     *
     * @param window  1 , 表示枪机1， 2 ， 枪机2，0 ， 球机
     */
    private void removeLoading(int window) {
        // A View can have only one parent, so the loading view is removed from all three
        // containers before being added to the one for window 0 (liveMonitorLayout), 1
        // (configLive) or 2 (configLiveGun2). Any other value leaves it detached.
        if (mPlayerLoadingView != null) {
            binding.liveMonitorLayout.removeView(mPlayerLoadingView);
            binding.configLive.removeView(mPlayerLoadingView);
            binding.configLiveGun2.removeView(mPlayerLoadingView);
        }
        if (window == 0) {
            binding.liveMonitorLayout.addView(mPlayerLoadingView);
        }

        if (window == 1) {
            binding.configLive.addView(mPlayerLoadingView);
        }

        if (window == 2) {
            binding.configLiveGun2.addView(mPlayerLoadingView);
        }
    }

    /**
     * The view model and its observer are created once; later calls only request the banners again
     * for type 5 and this device.
     */
    private void requestBannerData() {
        if (cloudViewModel == null) {
            cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
            cloudViewModel.getBannerDetailLiveData().observe(this, dataBeans -> showBannerDialog(dataBeans));
        }
        String deviceId = mDeviceInfo != null ? mDeviceInfo.getDeviceid() : "";
        cloudViewModel.getBannerDetails(5, null, deviceId);
    }

    /**
     * Moves the camera to a preset; the reply is only logged.
     */
    private void seePresetPositionDevice(String iotId, int coordinateID) {
        IPCManager.getInstance().getDevice(iotId).seePresetPosition(coordinateID, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object result) {
                LogUtils.d(TAG, "IPanelCallback:" + success + "  obj:" + (result != null ? result : "null"));
            }
        });
    }

    /**
     * Sends the phone's time zone to the device. The DST start and end are included when
     * CommonUtil returns exactly two entries; otherwise empty strings are sent.
     */
    private void setALiTimezone(String aLiuId) {
        Map<String, Object> settings = new HashMap<>();
        List<String> dayTime = CommonUtil.getDstStartTimeAndEndTime();
        TimeZoneInfo timeZoneInfo;
        if (dayTime.size() == 2) {
            timeZoneInfo = new TimeZoneInfo(CommonUtil.getPhoneTimeZone(), dayTime.get(0), dayTime.get(1), CommonUtil.getTimeZoneId());
        } else {
            timeZoneInfo = new TimeZoneInfo(CommonUtil.getPhoneTimeZone(), "", "", CommonUtil.getTimeZoneId());
        }
        settings.put("TimeZoneInfo", timeZoneInfo);
        SettingsCtrl.getInstance().updateSettings(aLiuId, settings);
    }

    /**
     * 设置标题右侧上下箭头图标
     */
    private void setTitleDrawable(boolean isUp, boolean showPopWindow) {
        // Every caller in this class passes isUp true; showPopWindow chooses between two icon
        // variants. setCompoundDrawables uses the drawable's bounds as given, which is why
        // setBounds runs first.
        Drawable drawable;
        if (isUp) {
            if (showPopWindow) {
                drawable = getResources().getDrawable(R.drawable.camera_up);
            } else {
                drawable = getResources().getDrawable(R.drawable.camera_up_write);
            }

        } else {
            if (showPopWindow) {
                drawable = getResources().getDrawable(R.drawable.camera_down);
            } else {
                drawable = getResources().getDrawable(R.drawable.camera_down_write);
            }
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.tvTitle.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 设置模式切换按钮底部边距
     */
    private void setSwitchMargin() {
        // The bottom margin is 12 dp in one-plus-two mode and 48 dp in list mode.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.ivSwitchMode.getLayoutParams();
        if (binding.getIsOneAndTwoMode()) {
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_12);
        } else {
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_48);
        }
        binding.ivSwitchMode.setLayoutParams(lp);
    }

    /**
     * 设置方向盘是否支持云台
     */
    private void setSupportPtzState(boolean isSupportPtz) {
        binding.steeringWheelView.setSupportPtzState(isSupportPtz);
        binding.steeringWheelView2.setSupportPtzState(isSupportPtz);
        binding.steeringWheelViewLand.setSupportPtzState(isSupportPtz);
    }

    /**
     * audioFocus is called before every mute change, and only the ball player is muted or unmuted.
     */
    private void setLiveMute(boolean isMute) {
        mLiveBallPlayer.audioFocus();
        mLiveBallPlayer.mute(isMute);
    }

    /**
     * Owner and local-mode devices get talk, PTZ, presets and cruise according to capability, and
     * messages only outside local mode. Shared devices get talk and PTZ according to capability,
     * messages only with alarm-push permission, and never presets or cruise. The live menu row
     * becomes invisible when none of its five entries is visible.
     */
    private void setShareAccountUI() {
        binding.setIsSelfDevice(mDeviceInfo.selfDevice());
        binding.setIsMessageNotice(mDeviceInfo.getMsgPushEnable() && !mDeviceInfo.selfDevice());

        if (mDeviceInfo.isLocalMode() || mDeviceInfo.selfDevice()) {
            binding.setIsShareHasVoicePermissions(!DeviceConfig.notSupportTalk(mDeviceInfo));
            binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));
            binding.setSupportPreset(DeviceConfig.supportPredistribution(mDeviceInfo));
            binding.setSupportCruiseSet(DeviceConfig.supportCruiseSet(mDeviceInfo));
            binding.setSupportMessage(!mDeviceInfo.isLocalMode());
            binding.setSupportCloudBack(false);
            if (mDeviceInfo.isLocalMode()) {
                binding.setSupportCloudBack(false);
                binding.tvTitle.setCompoundDrawables(null, null, null, null);
                binding.tvTitle.setEnabled(false);
            }

            if (mDeviceInfo.getHasNew()) {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
            } else {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);

            }
        } else {
            binding.setIsShareHasVoicePermissions(!DeviceConfig.notSupportTalk(mDeviceInfo));
            binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));
            binding.setSupportMessage(mDeviceInfo.hasAlarmPushMsgPermission());
            if (!mDeviceInfo.hasCloudStoragePermission()) {
                binding.setSupportCloudBack(false);
            }
            binding.setSupportPreset(false);
            binding.setSupportCruiseSet(false);
        }

        if (ControlFunctionsHelp.isSupportLiveLogoOem()) {
            binding.txPackageName.setVisibility(View.VISIBLE);
        } else {
            binding.txPackageName.setVisibility(View.GONE);
        }

        if (binding.linMessage.getVisibility() == View.GONE &&
                binding.linCloudPlayback.getVisibility() == View.GONE &&
                binding.linCardPlayback.getVisibility() == View.GONE &&
                binding.linPreset.getVisibility() == View.GONE &&
                binding.linCruiseSet.getVisibility() == View.GONE) {
            binding.linLiveMenu.setVisibility(View.INVISIBLE);
        } else {
            binding.linLiveMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置 画质开关UI显示状态
     */
    private void setDefinitionSwitchVisible(boolean visible) {
        binding.tvQuality.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 切换画质
     */
    private void setCameraQuality(int quality) {
        // Only 0, 1 and 2 are acted on. In cloud mode the label waits for the device's
        // StreamVideoQuality echo; in local mode the label and mPreviewDefinition change right
        // away.
        if (quality == mPreviewDefinition)
            return;

        if (quality == 2) {
            LogUtils.e(TAG, "修改为超清");
            changeDefinition(2);
            if (mDeviceInfo.isLocalMode()) {
                mPreviewDefinition = 2;
                getVideoQualitySwitch(mPreviewDefinition);
            }
        }
        if (quality == 1) {
            LogUtils.e(TAG, "修改为高清");
            changeDefinition(1);
            if (mDeviceInfo.isLocalMode()) {
                mPreviewDefinition = 1;
                getVideoQualitySwitch(mPreviewDefinition);
            }
        }
        if (quality == 0) {
            LogUtils.e(TAG, "修改为流畅");
            changeDefinition(0);
            if (mDeviceInfo.isLocalMode()) {
                mPreviewDefinition = 0;
                getVideoQualitySwitch(mPreviewDefinition);
            }
        }
    }

    /**
     * 根据ID查找预置位
     */
    private PresetPositionBean setGetPresetPositionById(int coordinateID) {
        // Linear search that returns null when the id is not in the list, for example after a
        // delete.
        for (int i = 0; i < presetPositionList.size(); i++) {
            if (coordinateID == presetPositionList.get(i).getCoordinateID()) {
                return presetPositionList.get(i);
            }
        }
        return null;
    }

    /**
     * Only one speak dialog exists at a time; the release handler dismisses it.
     */
    private void showSpeakDialog() {
        if (speakDialog != null && speakDialog.isShowing()) {
            return;
        }
        speakDialog = new SpeakDialog(this);
        speakDialog.show();
    }

    /**
     * A stored MQTT offline time of 0 shows the generic disconnected text. Otherwise the formatted
     * time is shown, and a formatting error leaves the label unchanged.
     */
    private void setOfflineTime() {
        //设备离线
        if (mDeviceInfo.getDeviceInfo().getMqtt_offline_time() != 0) {
            try {
                String offlineTime = TimeUtil.longTimeToStringymdhm(mDeviceInfo.getDeviceInfo().getMqtt_offline_time());
                binding.offlineTimeTv.setText(getString(R.string.offline_time) + ": " + offlineTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            binding.offlineTimeTv.setText(getString(R.string.connstus_disconnect));
        }
    }

    /**
     * 设置 loading 显示状态
     */
    private void setPlayerLoadingShow(boolean isShow) {
        if (isShow) {
            mPlayerLoadingView.setVisibility(View.VISIBLE);
            binding.setIsShowLoading(true);
        } else {
            mPlayerLoadingView.setVisibility(View.GONE);
            binding.setIsShowLoading(false);
        }
    }

    /**
     * 显示底部功能区操作指引
     */
    private void showBottomFunctionGuide() {
        binding.horizontalScrollView.post(() -> showBottomFunctionGuideIfRoom());
    }

    /**
     * The 6-preset cap is checked again on confirm, since the list can change while the dialog is
     * open.
     */
    private void showAddPresetDialog(String picPath) {
        if (addPresetDialog != null && addPresetDialog.isShowing()) {
            return;
        }
        addPresetDialog = new PresetDialog(mActivity, mActivity.getString(R.string.add_preset), picPath);
        addPresetDialog.setListener(new PresetDialog.OnClickListener() {
            @Override
            public void onClickOk(String text) {
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showShort(R.string.please_enter_preset_name);
                } else if (presetPositionList.size() >= 6) { // 预置位达到上限
                    ToastUtil.showShort(R.string.preset_position_has_maximum);
                } else {
                    addPresetDialog.dismiss();
                    showLoading(mActivity.getString(R.string.loading));
                    // 发送新增预置位指令
                    addPresetPosition(mDeviceInfo.getUId(), text);
                }
            }
        });
        addPresetDialog.show();
    }

    /**
     * 显示设置按钮指引
     */
    private void showSettingGuide() {
        // The settings guide shows only when the button is visible and the screen is not in full
        // screen; otherwise the chain ends here.
        if (binding.ivDeviceSetting.getVisibility() == View.VISIBLE && !binding.getFullScreen()) {  // 设置按钮指引
            new Curtain(this)
                    .with(binding.ivDeviceSetting)
                    .setTopView(R.layout.new_guide_focus_setting)
                    .addOnTopViewClickListener(R.id.tv_know, (view, curtain) -> onSettingGuideDismiss(view, curtain))
                    .setCallBack(new Curtain.CallBack() {
                @Override
                public void onDismiss(IGuide curtain) {
                    settingGuide = null;
                }

                @Override
                public void onShow(IGuide curtain) {
                    settingGuide = curtain;
                }
            }).show();
        } else {
            isShowGuide = false;
        }

    }

    /**
     * Falls through to the settings guide when the share button is hidden or the screen is in full
     * screen.
     */
    private void showShareGuide() {
        if (binding.tvDeviceShare.getVisibility() == View.VISIBLE && !binding.getFullScreen()) {  // 分享按钮指引
            new Curtain(this)
                    .with(binding.tvDeviceShare)
                    .setTopView(R.layout.new_guide_focus_share)
                    .addOnTopViewClickListener(R.id.tv_know, (view, curtain) -> onShareGuideDismiss(view, curtain))
                    .setCallBack(new Curtain.CallBack() {
                @Override
                public void onDismiss(IGuide curtain) {
                    shareGuide = null;
                }

                @Override
                public void onShow(IGuide curtain) {
                    shareGuide = curtain;
                }
            }).show();
        } else {
            showSettingGuide();
        }
    }

    /**
     * Temporarily enlarges the quality label to 55 × 28 dp at 17 sp with a guide background, so
     * the spotlight frames it. Dismissing the guide restores wrap content, an 18 dp height and 11
     * sp, then continues to the share guide in one-plus-two mode or ends the chain.
     */
    private void showClarityGuide() {
        binding.setShowMediaController(true);

        LinearLayout.LayoutParams lp = (LinearLayoutCompat.LayoutParams) binding.tvQuality.getLayoutParams();
        lp.width = getResources().getDimensionPixelSize(R.dimen.dp_55);
        lp.height = getResources().getDimensionPixelSize(R.dimen.dp_28);
        binding.tvQuality.setLayoutParams(lp);
        binding.tvQuality.setTextSize(0, getResources().getDimension(R.dimen.sp_17));
        binding.tvQuality.setBackgroundResource(R.drawable.vector_guide_clarity);

        View guideKnowView = View.inflate(this, R.layout.guide_for_clarity, null);
        CustomGuideView guideView = CustomGuideView.Builder.newInstance(this)
                .setTargetView(binding.tvQuality)
                .setCustomGuideView(guideKnowView) //这是你定义的引导图
                .setCalcMode(2)
                .setDirction(CustomGuideView.Direction.RIGHT)
                .setOffset(DPIUtil.dip2px(0.0F),
                        -getResources().getDimensionPixelSize(R.dimen.dp_29))
                .setBgColor(getResources().getColor(R.color.shadow))
                .setShape(CustomGuideView.MyShape.RECTANGULAR)
                .setRadius(getResources().getDimensionPixelSize(R.dimen.dp_3))
                .setOnclickExit(false)
                .build();
        TextView guideKnowTv = guideKnowView.findViewById(R.id.guide_know_tv);
        guideKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView.hide();
                LinearLayout.LayoutParams lp = (LinearLayoutCompat.LayoutParams) binding.tvQuality.getLayoutParams();
                lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                lp.height = getResources().getDimensionPixelSize(R.dimen.dp_18);
                binding.tvQuality.setLayoutParams(lp);
                binding.tvQuality.setTextSize(0, getResources().getDimension(R.dimen.sp_11));
                binding.tvQuality.setBackgroundResource(R.drawable.bg_line_r3_ffffff);

                if (binding.getIsOneAndTwoMode()) {
                    showShareGuide();
                } else {
                    isShowGuide = false;
                }
            }
        });
        guideView.show();
    }

    /**
     * 更新播放按钮、背景图与loading状态
     *
     * @param bgStatus 是否隐藏背景图
     */
    private void setUpPlayBtnUi(int monitorType, boolean bgStatus) {
        // After onStop, pauseNoUpDateUI keeps the players' stop callbacks from redrawing the
        // buttons.
        LogUtils.i(TAG, "pauseNoUpDateUI = " + pauseNoUpDateUI);
        if (pauseNoUpDateUI) {
            return;
        }

        // monitorType 0 is the ball side; any other value is the gun side. When one side turns
        // ready while the other is not, the other side's loading is shown 500 ms later. For
        // example, ball ready with the gun not yet ready posts gunRunn, which moves the spinner
        // into configLiveGun2.
        if (monitorType == 0) {
            if (bgStatus) {
                binding.imgBallBg.setVisibility(View.GONE);
                binding.playBtnLayout1.setVisibility(View.GONE);
                if (!softMonitorPrepare2) {
                    if (gunRunn != null) {
                        Log.e(TAG, "更新播放器状态--显示枪--的load:");
                        mLocalHandler.postDelayed(gunRunn, 500L);
                    }
                }
            } else {
                binding.imgBallBg.setVisibility(View.VISIBLE);
                binding.playBtnLayout1.setVisibility(View.VISIBLE);
            }

        } else {
            if (bgStatus) {
                binding.imgGunBg.setVisibility(View.GONE);
                binding.imgGun2Bg.setVisibility(View.GONE);
                binding.playBtnLayout2.setVisibility(View.GONE);

                if (!softMonitorPrepare) {
                    if (ballRunn != null) {
                        Log.e(TAG, "更新播放器状态--显示球--的load:");
                        mLocalHandler.postDelayed(ballRunn, 500L);
                    }

                }
            } else {
                binding.imgGunBg.setVisibility(View.VISIBLE);
                binding.imgGun2Bg.setVisibility(View.VISIBLE);
                binding.playBtnLayout2.setVisibility(View.VISIBLE);
            }

        }

        Log.e(TAG, "更新播放器状态--softMonitorPrepare:" + softMonitorPrepare + "  softMonitorPrepare2:" + softMonitorPrepare2);
        // Once both sides are prepared, both pending loading runnables are cancelled and the
        // spinner is hidden.
        if (softMonitorPrepare && softMonitorPrepare2) {//全部,都准备好
            if (ballRunn != null) {
                mLocalHandler.removeCallbacks(ballRunn);
            }
            if (gunRunn != null) {
                mLocalHandler.removeCallbacks(gunRunn);
            }
            setPlayerLoadingShow(false);
        }

        // For an online device with data left, the central play button appears only when neither
        // side is prepared, and the per-side buttons hide at that point.
        if (mDeviceInfo.isDeviceOnline() && !DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {//设备在线&&不属于4G流量用完
            if (!softMonitorPrepare && !softMonitorPrepare2) {
                binding.playBtnLayout1.setVisibility(View.GONE);
                binding.playBtnLayout2.setVisibility(View.GONE);
                binding.playBtnLayout.setVisibility(View.VISIBLE);
                binding.playBtnLayout.bringToFront();
            } else {
                binding.playBtnLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Each talk control gets both listeners. In single-talk mode the touch listener consumes the
     * events and handles the press; in full-duplex mode it returns false and the click starts or
     * stops the call.
     */
    private void setVoiceIntercom() {
        binding.linVoiceIntercom.setOnTouchListener(voiceIntercomTouchListener);
        binding.ivVoiceIntercom1.setOnTouchListener(voiceIntercomTouchListener);
        binding.linVoiceIntercom2.setOnTouchListener(voiceIntercomTouchListener);
        binding.linVoiceIntercom.setOnClickListener(v -> voiceIntercomClick1(v));
        binding.ivVoiceIntercom1.setOnClickListener(v -> voiceIntercomClick2(v));
        binding.linVoiceIntercom2.setOnClickListener(v -> voiceIntercomClick3(v));
    }

    /**
     * 显示摄像头已关闭提示弹窗
     */
    private void showCameraTurnedOffDialog(int status) {
        // The dialog's onCancel is the callback that sends the camera switch; onSure does nothing.
        if (cameraTurnedOffDialog != null && cameraTurnedOffDialog.isShowing()) return;
        cameraTurnedOffDialog = DialogHelper.showCameraTurnedOffDialog(this, new CameraTurnedOffDialog.OnClickListener() {
            @Override
            public void onCancel() {
                setCameraSwitch();
            }

            @Override
            public void onSure() {
            }
        }, status);
    }

    /**
     * 更改摄像头开关状态
     */
    private void setCameraSwitch() {
        // Sends the video_on_off_enable value produced by DeviceListUtil.switchValues. The loading
        // is dismissed when the property reply reaches the device message listener.
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }
        int switchStatus = DeviceListUtil.getInstance().switchValues(mDeviceInfo.getVideoOnOffEnable());
        showLoading(mActivity.getString(R.string.modification));
        Map<String, Object> map = new HashMap<>();
        map.put("video_on_off_enable", switchStatus);
        SettingsCtrl.getInstance().updateSettings(mDeviceInfo.getUId(), map);
    }

    /**
     * 横屏时枪机画面由上下两个窗口转为左右两个窗口显示
     */
    private void setLandGun() {
        // Landscape layout with all views visible. The gun container spans the screen and the gun
        // pair becomes a side-by-side strip on the right, sized from mWidth with the division by 3
        // done first: 1080 / 3 = 360, then 360 × 16 × 2 / 9 = 1280 wide and 360 high, with each
        // half 640. The left margin mHeight - 1280 pins the strip to the right.
        LogUtils.i(TAG, "设置枪机横屏画面");

        RelativeLayout.LayoutParams configLiveGun = (RelativeLayout.LayoutParams) binding.configLiveGun2.getLayoutParams();
        configLiveGun.removeRule(RelativeLayout.BELOW);
        configLiveGun.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        configLiveGun.height = ComponentManager.mWidth;

        RelativeLayout.LayoutParams rlLiveGun = (RelativeLayout.LayoutParams) binding.rlLiveGun.getLayoutParams();
        rlLiveGun.width = ComponentManager.mWidth / 3 * 16 * 2 / 9;
        rlLiveGun.height = ComponentManager.mWidth / 3;
        rlLiveGun.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlLiveGun.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlLiveGun.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlLiveGun.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        rlLiveGun.setMargins(ComponentManager.mHeight - rlLiveGun.width, 0, 0, 0);

        RelativeLayout.LayoutParams rlLiveGun1Left = (RelativeLayout.LayoutParams) binding.rlLiveGun1Left.getLayoutParams();
        rlLiveGun1Left.width = rlLiveGun.width / 2;
        rlLiveGun1Left.height = rlLiveGun.height;
        rlLiveGun1Left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        binding.rlLiveGun1Left.setLayoutParams(rlLiveGun1Left);

        RelativeLayout.LayoutParams rlLiveGun1Right = (RelativeLayout.LayoutParams) binding.rlLiveGun2Right.getLayoutParams();
        rlLiveGun1Right.width = rlLiveGun.width / 2;
        rlLiveGun1Right.height = rlLiveGun.height;
        rlLiveGun1Right.removeRule(RelativeLayout.BELOW);
        rlLiveGun1Right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        binding.rlLiveGun2Right.setLayoutParams(rlLiveGun1Right);

        switchGunSmall(true, false);
        //允许拖动枪机画面窗口
        binding.configLiveGun2.setEnableDrag(true);

        //左边的枪机1
        binding.aliLiveGun1Textureview.setSoftMonitorWidth(true);

        binding.aliLiveGun1Textureview.post(this::transformGun1VideoPortrait);

        //右边的枪机2
        binding.aliLiveGun2Textureview.setSoftMonitorWidth(true);

        binding.aliLiveGun2Textureview.post(this::transformGun2VideoPortrait);
    }

    /**
     * 显示加载框，10秒后自动关闭
     */
    private void showToDismissDialog(String msg) {
        // The loading closes itself after 10000 ms even if no reply comes; a property reply can
        // close it sooner.
        showLoading(msg);
        if (handler != null) {
            handler.postDelayed(() -> dismissLoading(), 10000);
        }
    }

    private void showWhistlingNoiseDialog() {
        // Shown once: the preference is cleared as soon as the dialog opens, and interComClick
        // shows it only while the preference is true.
        if (whistlingNoiseDialog == null || !whistlingNoiseDialog.isShowing()) {
            SharedPrefsManager.putBoolean("is_show_whistling_noise_dialog", false);
            whistlingNoiseDialog = new WhistlingNoiseDialog(mActivity);
            whistlingNoiseDialog.show();
        }
    }

    /**
     * 图层置顶
     */
    private void sortLayers() {
        // Brings the overlays above the players in this order, so the loading view ends up on top
        // of all of them.
        binding.titleInclude.bringToFront();
        binding.linVideoController.bringToFront();
        binding.steeringWheelView2.bringToFront();
        binding.linVolume.bringToFront();
        binding.playBtnLayout.bringToFront();
        mPlayerLoadingView.bringToFront();
    }

    /**
     * Starts the streams. Without a network, a toast appears after 500 ms if the screen is still
     * in the foreground, but the attempt continues. Streams start only when the device lists more
     * than one id. Players that are already prepared keep running, and only the missing side is
     * started. The connect start time is recorded for the first-frame log, and the bitrate loop
     * restarts.
     */
    private void startLivePlay() {
        if (NetWorkUtil.getNetWorkInfo(this) == 0) {
            HandlerTools.getInstance().postDealyToUi(
                    () -> {
                        if (!isForeground) return;
                        ToastUtil.showToast(getResources().getString(R.string.please_check_the_cell_phone_network));
                    }, 500);
        }
        sortLayers(); // 先将截屏按钮和码流显示区放到最上面
        binding.setShowMediaController(false);
        setupLoadingWidget();
        setDefinitionSwitchVisible(true);
        if (!mDeviceInfo.isLocalMode()) { //互联网
            // Cloud devices switch to HD first when the app is configured to default live play to
            // HD.
            if (ControlFunctionsHelp.isLivePlayDefaultHd()) {
                changeDefinition(1);
            }
        }

        if (mDeviceInfo.getAliIpcIotid() != null && mDeviceInfo.getAliIpcIotid().size() > 1) {
            if (!mIpcStatus) {
                mLiveBallPlayer.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(0), LVStreamType.LV_STREAM_TYPE_MAJOR);
                mLiveGun1Player.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(1), LVStreamType.LV_STREAM_TYPE_MAJOR);
                // Both gun players read the same id, so they show the same stream in two views.
                mLiveGun2Player.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(1), LVStreamType.LV_STREAM_TYPE_MAJOR);
            } else {
                mLiveBallPlayer.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(1), LVStreamType.LV_STREAM_TYPE_MAJOR);
                mLiveGun1Player.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(0), LVStreamType.LV_STREAM_TYPE_MAJOR);
                mLiveGun2Player.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(0), LVStreamType.LV_STREAM_TYPE_MAJOR);
            }

            LogUtils.e(TAG, "播放器播放状态：  softMonitorPrepare:" + softMonitorPrepare + "  softMonitorPrepare2:" + softMonitorPrepare2);

            // When nothing is prepared, all three players start and the loading view moves to
            // liveMonitorLayout.
            if (!softMonitorPrepare && !softMonitorPrepare2) {
                mLiveBallPlayer.start();
                mLiveGun1Player.start();
                mLiveGun2Player.start();
                removeLoading(0);
            } else {
                if (!softMonitorPrepare) {
                    mLiveBallPlayer.start();
                    binding.playBtnLayout1.setVisibility(View.GONE);
                    removeLoading(1);
                }

                if (!softMonitorPrepare2) {
                    mLiveGun1Player.start();
                    mLiveGun2Player.start();
                    binding.playBtnLayout2.setVisibility(View.GONE);
                    removeLoading(2);
                }
            }

            mLivePlayerConnectLogHelper.aliStart(mDeviceInfo.getUId());
            mStartLiveConnectTime = System.currentTimeMillis();
        }

        // Removing the runnable first keeps a single bitrate loop when startLivePlay runs again.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Shutting the scheduler down is not enough on its own: ticks already posted as 501 to 504 are
     * also removed, so no extra step follows the release.
     */
    private void stopAddOrSubtract() {
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }

        if (mLocalHandler != null) {
            mLocalHandler.removeMessages(501);
            mLocalHandler.removeMessages(502);
            mLocalHandler.removeMessages(503);
            mLocalHandler.removeMessages(504);
        }
    }

    /**
     * Small ball window style: a white outline with 2 px padding. Turning it off removes both.
     */
    private void switchBallSmall(boolean isSmall) {
        if (isSmall) {
            binding.rlLiveGun1.setBackgroundResource(R.drawable.bg_line_ffffff);
            binding.rlLiveGun1.setPadding(2, 2, 2, 2);
        } else {
            binding.rlLiveGun1.setBackground(null);
            binding.rlLiveGun1.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * isReverse keeps only the inner padding along the seam between the two gun halves, 2 px on
     * each side; otherwise each half gets a full 2 px border.
     */
    private void switchGunSmall(boolean isSmall, boolean isReverse) {
        if (isSmall) {
            binding.rlLiveGun1Left.setBackgroundResource(R.drawable.bg_line_ffffff);
            binding.rlLiveGun2Right.setBackgroundResource(R.drawable.bg_line_ffffff);

            if (isReverse) {
                binding.rlLiveGun1Left.setPadding(0, 0, 2, 0);
                binding.rlLiveGun2Right.setPadding(2, 0, 0, 0);
            } else {
                binding.rlLiveGun1Left.setPadding(2, 2, 2, 2);
                binding.rlLiveGun2Right.setPadding(2, 2, 2, 2);
            }

        } else {
            binding.rlLiveGun1Left.setBackground(null);
            binding.rlLiveGun2Right.setBackground(null);
            binding.rlLiveGun1Left.setPadding(0, 0, 0, 0);
            binding.rlLiveGun2Right.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 切换到排版模式
     */
    private void switchListMode() {

        // 排版模式不显示方向按键
        binding.setPtzShow2(false);
        // List mode. The ball takes the top playerHeight, and the gun container below is 2 ×
        // playerHeight with gun 1 above gun 2, so the whole area is 3 × playerHeight, for example
        // 1821 px for 607. The steering wheel is hidden in this mode.
        binding.configLive.setVisibility(View.VISIBLE);
        binding.configLiveGun2.setVisibility(View.VISIBLE);
        binding.rlLiveGun1Left.setVisibility(View.VISIBLE);
        binding.rlLiveGun2Right.setVisibility(View.VISIBLE);
        binding.setBallFullScreen(false);
        binding.imgFenestruleHide.setVisibility(View.GONE);
        binding.imgFenestruleHide1.setVisibility(View.GONE);
        // 设置直播画面容器高度
        binding.liveMonitorLayout.getLayoutParams().height = playerHeight * 3;
        // 直播信息容器的高度与播放器一致
        binding.configLive.getLayoutParams().height = playerHeight;

        // 播放按钮容器高度
        binding.playBtnLayout.getLayoutParams().height = playerHeight * 3;
        // 关机背景高度
        binding.framePowerOnPrompt.getLayoutParams().height = playerHeight * 3;
        // 播放加载view
        mPlayerLoadingView.getLayoutParams().height = playerHeight * 3;

        binding.ivSwitchMode.setImageResource(R.drawable.one_plus_two_icon);
        // 设置离线占位条容器高度
        binding.linOffLine.getLayoutParams().height = playerHeight * 3;
        outOfTrafficView.getLayoutParams().height = playerHeight * 3;
        // 排版模式下宽高比例
        RelativeLayout.LayoutParams tempLayoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun1.getLayoutParams();
        tempLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        tempLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        tempLayoutParams.setMargins(0, 0, 0, 0);
        binding.rlLiveGun1.bringToFront();
        binding.rlLiveGun.bringToFront();

        RelativeLayout.LayoutParams tempConfigLive2LayoutParams = (RelativeLayout.LayoutParams) binding.configLiveGun2.getLayoutParams();
        tempConfigLive2LayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        tempConfigLive2LayoutParams.height = playerHeight * 2;
        tempConfigLive2LayoutParams.addRule(RelativeLayout.BELOW, R.id.config_live);
        binding.configLiveGun2.setLayoutParams(tempConfigLive2LayoutParams);

        ViewGroup.MarginLayoutParams tempLayoutParams2 = (ViewGroup.MarginLayoutParams) binding.rlLiveGun.getLayoutParams();
        tempLayoutParams2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        tempLayoutParams2.height = playerHeight * 2;
        tempLayoutParams2.setMargins(0, 0, 0, 0);
        binding.rlLiveGun.setLayoutParams(tempLayoutParams2);

        ViewGroup.MarginLayoutParams tempLayoutParams3 = (ViewGroup.MarginLayoutParams) binding.rlLiveGun2.getLayoutParams();
        tempLayoutParams3.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        tempLayoutParams3.height = playerHeight * 2;
        tempLayoutParams3.setMargins(0, 0, 0, 0);
        binding.rlLiveGun2.setLayoutParams(tempLayoutParams3);

        RelativeLayout.LayoutParams tempLayoutParams4 = (RelativeLayout.LayoutParams) binding.rlLiveGun1Left.getLayoutParams();
        tempLayoutParams4.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        tempLayoutParams4.height = playerHeight;
        tempLayoutParams4.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        binding.rlLiveGun1Left.setLayoutParams(tempLayoutParams4);

        RelativeLayout.LayoutParams tempLayoutParams5 = (RelativeLayout.LayoutParams) binding.rlLiveGun2Right.getLayoutParams();
        tempLayoutParams5.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        tempLayoutParams5.height = playerHeight;
        tempLayoutParams5.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tempLayoutParams5.addRule(RelativeLayout.BELOW, R.id.rl_live_gun_1_left);
        binding.rlLiveGun2Right.setLayoutParams(tempLayoutParams5);

        // 小屏手机按屏幕可用高度设置
        if (isSmallScreen()) {
            // On a small screen the area is capped at the app screen height minus the 88 dp bottom
            // bar and the status bar.
            ViewGroup.LayoutParams layoutParams = binding.cameraTotalLayout.getLayoutParams();
            layoutParams.height = ScreenUtils.getAppScreenHeight(this) - getResources().getDimensionPixelSize(R.dimen.dp_88) - com.alibaba.ailabs.tg.utils.StatusBarUtil.getStatusBarHeight(this);
        } else {
            ViewGroup.LayoutParams layoutParams = binding.cameraTotalLayout.getLayoutParams();
            layoutParams.height = playerHeight * 3;
            binding.cameraTotalLayout.setLayoutParams(layoutParams);
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.linVolume.getLayoutParams();
        // The volume panel is pulled up by 180 dp in list mode; one-plus-two mode places it 72 dp
        // down instead.
        params.setMargins(0, -getResources().getDimensionPixelSize(R.dimen.dp_180), 0, 0);
        binding.setVolumeSelected(false);

        outOfTrafficView.bringToFront();
        mPlayerLoadingView.bringToFront();
        binding.playBtnLayout.bringToFront();
        binding.linVideoController.bringToFront();
        binding.linOffLine.bringToFront();
        binding.titleInclude.bringToFront();
        binding.linVolume.bringToFront();
        initRateUI();
        showVideoControlBar();
    }

    /**
     * One-plus-two mode. The ball sits on top at playerHeight, and gun 1 and gun 2 sit side by
     * side below it, each half the width and 0.83 × playerHeight tall. For example, 607 gives a
     * 503 px row and 1110 px in total.
     */
    private void switchOneTwoMode() {
        binding.configLive.setVisibility(View.VISIBLE);
        binding.rlLiveGun1Left.setVisibility(View.VISIBLE);
        binding.rlLiveGun2Right.setVisibility(View.VISIBLE);
        binding.rlLiveGun2.setVisibility(View.VISIBLE);
        binding.rlLiveGun.setVisibility(View.VISIBLE);
        binding.imgFenestruleHide.setVisibility(View.GONE);
        binding.imgFenestruleHide1.setVisibility(View.GONE);
        binding.setBallFullScreen(false);
        binding.ivSwitchMode.setImageResource(R.drawable.three_change_ui_icon);
        // 一拖二模式播放区域高度：上方画面加下方左右半屏画面
        int dp_75 = playerHeight + (int) (playerHeight * 0.83);
        // 设置直播画面容器高度
        binding.liveMonitorLayout.getLayoutParams().height = dp_75;
        // 直播信息容器的高度与播放器一致
        binding.configLive.getLayoutParams().height = playerHeight;
        // 播放按钮容器高度
        binding.playBtnLayout.getLayoutParams().height = dp_75;
        // 关机背景高度
        binding.framePowerOnPrompt.getLayoutParams().height = dp_75;
        // 播放加载view
        mPlayerLoadingView.getLayoutParams().height = dp_75;
        // 设置离线占位条容器高度
        binding.linOffLine.getLayoutParams().height = dp_75;
        outOfTrafficView.getLayoutParams().height = dp_75;

        binding.cameraTotalLayout.getLayoutParams().height = dp_75;

        int dp_62 = (int) (playerHeight * 0.83);
        // 设置播放器父容器宽高
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun1.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.setMargins(0, 0, 0, 0);
        binding.rlLiveGun1.bringToFront();
        RelativeLayout.LayoutParams tempConfigLive2LayoutParams = (RelativeLayout.LayoutParams) binding.configLiveGun2.getLayoutParams();
        tempConfigLive2LayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        tempConfigLive2LayoutParams.height = dp_62;
        tempConfigLive2LayoutParams.addRule(RelativeLayout.BELOW, R.id.config_live);
        binding.configLiveGun2.setLayoutParams(tempConfigLive2LayoutParams);
        ViewGroup.MarginLayoutParams tempLayoutParams2 = (ViewGroup.MarginLayoutParams) binding.rlLiveGun.getLayoutParams();
        tempLayoutParams2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        tempLayoutParams2.height = dp_62;
        tempLayoutParams2.setMargins(0, 0, 0, 0);
        binding.rlLiveGun.setLayoutParams(tempLayoutParams2);

        ViewGroup.MarginLayoutParams tempLayoutParams3 = (ViewGroup.MarginLayoutParams) binding.rlLiveGun2.getLayoutParams();
        tempLayoutParams3.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        tempLayoutParams3.height = dp_62;
        tempLayoutParams3.setMargins(0, 0, 0, 0);
        binding.rlLiveGun2.setLayoutParams(tempLayoutParams3);

        RelativeLayout.LayoutParams tempLayoutParams4 = (RelativeLayout.LayoutParams) binding.rlLiveGun1Left.getLayoutParams();
        tempLayoutParams4.width = ComponentManager.mWidth / 2;
        tempLayoutParams4.height = dp_62;
        tempLayoutParams4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        binding.rlLiveGun1Left.setLayoutParams(tempLayoutParams4);

        RelativeLayout.LayoutParams tempLayoutParams5 = (RelativeLayout.LayoutParams) binding.rlLiveGun2Right.getLayoutParams();
        tempLayoutParams5.width = ComponentManager.mWidth / 2;
        tempLayoutParams5.height = dp_62;
        tempLayoutParams5.removeRule(RelativeLayout.BELOW);
        tempLayoutParams5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        binding.rlLiveGun2Right.setLayoutParams(tempLayoutParams5);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.linVolume.getLayoutParams();
        params.setMargins(0, QMUIDisplayHelper.dp2px(this, 72), 0, 0);
        binding.setVolumeSelected(false);
        initRateUI();
        // ensureBottom then fits the wheel into the space that is left.
        ensureBottom();
    }

    /**
     * 同步手机时间到监控
     */
    private void syncPhoneTime() {
        if (mDeviceInfo.isLocalMode()) {
            // Local mode only: the device clock is set to the phone's time in whole seconds.
            AliLocalModeSettingsCtrl.getInstance().setDeviceTime((int) (System.currentTimeMillis() / 1000));
        }
    }

    /**
     * Debounced entry to the quality picker.
     */
    private void toSelectQuality() {
        if (CommonUiHelper.interruptOverClick()) {
            selectQuality();
        }
    }

    /**
     * Reflects the camera on/off value. 0 shows the camera as on and offers shut down, restarting
     * play when isCameraOpen is true. 1 shows the power-on prompt and offers power on. Other
     * values change nothing. Devices without the feature hide both switches.
     */
    private void upCameraSwitch(boolean isCameraOpen) {

        binding.framePowerOnPrompt.setVisibility(View.GONE);

        if (DeviceConfig.supportVideoOnOff(mDeviceInfo)) {
            binding.flCameraSwitch.setVisibility(View.VISIBLE);
            binding.linCameraSwitch1.setVisibility(View.VISIBLE);
            if (mDeviceInfo.getVideoOnOffEnable() == 0) {
                binding.setIsShutdown(false);
                binding.tvCameraSwitch.setText(R.string.shut_down);
                binding.tvCameraSwitch1.setText(R.string.shut_down);
                binding.framePowerOnPrompt.setVisibility(View.GONE);
                if (isCameraOpen) startPlayClick();
            } else if (mDeviceInfo.getVideoOnOffEnable() == 1) {
                binding.setIsShutdown(true);
                binding.tvCameraSwitch.setText(R.string.power_on);
                binding.tvCameraSwitch1.setText(R.string.power_on);
                binding.framePowerOnPrompt.setVisibility(View.VISIBLE);
            }
        } else {
            binding.flCameraSwitch.setVisibility(View.GONE);
            binding.linCameraSwitch1.setVisibility(View.GONE);
        }
    }

    /**
     * A gun double tap in one-plus-two portrait mode. If configLive is hidden, a gun is already
     * enlarged and this restores the layout. Otherwise the tapped gun (flag 1 or 2) fills an area
     * 0.83 × 2 × playerHeight tall, for example (int) 1007.62 = 1007 px for 607, with PTZ, wheel
     * and presets hidden. isShowFullScreen becomes 2 or 3.
     */
    private void upOnDoubleClickListener(int flag) {
        // 非一拖二模式不处理双击
        if (!binding.getIsOneAndTwoMode()) {
            return;
        }
        // 在横屏模式下，双击事件失效
        if (mActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            return;
        }

        initRateUI();

        LogUtils.e(TAG, "直播双击");
        // 已放大单个枪机画面时恢复一拖二模式
        if (binding.configLive.getVisibility() == View.GONE) {
            binding.setIsShowFullScreen(0);
            switchOneTwoMode();
            updateSelfView();
        } else {
            binding.configLive.setVisibility(View.GONE);
            binding.configLiveGun2.setVisibility(View.VISIBLE);
            // 放大后的画面高度
            int heightVideo = (int) (playerHeight * 0.83 * 2);
            binding.configLive.setVisibility(View.GONE);
            // 设置直播画面容器高度
            binding.liveMonitorLayout.getLayoutParams().height = heightVideo;
            binding.cameraTotalLayout.getLayoutParams().height = heightVideo;
            binding.configLiveGun2.getLayoutParams().height = heightVideo;
            binding.rlLiveGun.getLayoutParams().height = heightVideo;
            binding.rlLiveGun2.getLayoutParams().height = heightVideo;

            if (flag == 1) {
                binding.setIsShowFullScreen(2);
                binding.rlLiveGun1Left.getLayoutParams().height = heightVideo;
                binding.rlLiveGun1Left.getLayoutParams().width = ComponentManager.mWidth;
                binding.rlLiveGun1Left.setVisibility(View.VISIBLE);
                binding.rlLiveGun2Right.setVisibility(View.GONE);
            } else if (flag == 2) {
                binding.setIsShowFullScreen(3);
                binding.rlLiveGun2Right.getLayoutParams().height = heightVideo;
                binding.rlLiveGun2Right.getLayoutParams().width = ComponentManager.mWidth;
                binding.rlLiveGun1Left.setVisibility(View.GONE);
                binding.rlLiveGun2Right.setVisibility(View.VISIBLE);
            }
            mPlayerLoadingView.getLayoutParams().height = heightVideo;
            binding.playBtnLayout.getLayoutParams().height = heightVideo;
            binding.framePowerOnPrompt.getLayoutParams().height = heightVideo;
            outOfTrafficView.getLayoutParams().height = heightVideo;
            binding.setPtzShow(false);
            binding.linSteer.setVisibility(View.GONE);
            binding.setSupportPreset(false);
        }

        if (flag == 1) {
            binding.aliLiveGun1Textureview.post(() -> {
            });
        } else if (flag == 2) {
            binding.aliLiveGun2Textureview.post(() -> {
            });
        }

    }

    /**
     * 单击
     */
    private void upOnSingleOnclick() {
        View controlBar = binding.linVideoController;
        if (null != controlBar) {
            if (controlBar.getVisibility() == View.GONE) {
                showVideoControlBar();
            } else {
                hideVideoControlBar();
            }
        }
    }

    /**
     * Starts repeating one direction. The step is posted at once and then every 300 ms to
     * mLocalHandler, and each tick also uploads a visit record; holding for 1 s sends steps at 0,
     * 300, 600 and 900 ms. Nothing is sent while the camera is off, and any previous repetition is
     * stopped first.
     */
    private void updateAddOrSubtract(int msg) {
        if (binding.getIsShutdown()) {
            ToastUtil.showToast(getResources().getString(R.string.the_camera_is_turned_off));
            return;
        }

        stopAddOrSubtract();
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Message msg1 = new Message();
                msg1.what = msg;
                mLocalHandler.sendMessage(msg1);
                VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "5");
            }
        }, 0, 300, TimeUnit.MILLISECONDS);
    }

    /**
     * Presets reappear only when no gun is enlarged.
     */
    private void updateSelfView() {
        binding.setIsShareHasVoicePermissions(!DeviceConfig.notSupportTalk(mDeviceInfo));

        binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));

        // 处理排版模式
        if (!isGunShowFullScreen()) {
            binding.setSupportPreset((mDeviceInfo.isLocalMode() || mDeviceInfo.selfDevice()) && DeviceConfig.supportPredistribution(mDeviceInfo));
        }
    }

    // 上传访问记录 第一次播放视频后上传
    private void uploadLiveEvent() {
        // The first frame of any of the three players uploads the visit record; the flag limits it
        // to once per play.
        if (isFirstLiveVideo) {
            isFirstLiveVideo = false;
            VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "1");
        }
    }

    /**
     * Down starts repeating, move is ignored, and any other action, such as up or cancel, stops.
     */
    @Override
    public void action(int type, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            updateAddOrSubtract(type);
        } else if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE) {
            stopAddOrSubtract();
        }
    }

    /**
     * Runs on the UI thread because the result comes from a device callback. -2 means the preset
     * already exists, -3 that the PTZ is rotating, and any other code a generic failure.
     */
    @Override
    public void addPresetFail(int status) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (status == -2) {
                    ToastUtil.showShort(R.string.preset_position_already_exists);
                } else if (status == -3) {
                    ToastUtil.showShort(R.string.fail_add_preset_position_ptz_rotating);
                } else {
                    ToastUtil.showShort(R.string.add_fail);
                }
            }
        });
    }

    /**
     * Reply path is data.OperationResult with coordinateID, name and status. Status 0 adds the
     * preset; any other value reports the failure code.
     */
    @Override
    public void addPresetPosition(String uid, String name) {
        IPCManager.getInstance().getDevice(uid).addPresetPosition(name, new IPanelCallback() {

            @Override
            public void onComplete(boolean success, @Nullable Object response) {
                LogUtils.d(TAG, "IPanelCallback:" + success + "  obj:" + (response != null ? String.valueOf(response) : "null"));
                if (success && response != null) {
                    try {
                        //添加预置点结果
                        JSONObject jsonObject = JSON.parseObject(response.toString());
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject operationResult = data.getJSONObject("OperationResult");
                        int coordinateID = operationResult.getInteger("coordinateID");
                        String name = operationResult.getString("name");
                        int status = operationResult.getInteger("status");
                        if (status == 0) {
                            addPresetSuccess(coordinateID, name);
                        } else {
                            addPresetFail(status);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Moves the temporary snapshot to the id's path, replacing an older file, then appends the
     * preset. An equal bean already in the list is skipped, which relies on
     * PresetPositionBean.equals.
     */
    @Override
    public void addPresetSuccess(int coordinateID, String name) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    dismissLoading();
                    //快照先转移文件夹，然后再放到presetPositionList里
                    String presetSnapshotPath = PathConfig.getPresetSnapshotPath(mDeviceInfo.getUId(), String.valueOf(coordinateID));
                    PresetPositionBean bean = new PresetPositionBean(coordinateID, name, presetSnapshotPath);
                    if (!presetPositionList.contains(bean)) {
                        String presetSnapshoTempPath = PathConfig.getPresetSnapshoTempPath(mDeviceInfo.getUId());
                        String presetSnapshotPath1 = PathConfig.getPresetSnapshotPath(mDeviceInfo.getUId(), String.valueOf(coordinateID));
                        File presetSnapshotPathFile = new File(presetSnapshotPath1);
                        if (new File(presetSnapshoTempPath).exists()) {
                            if (presetSnapshotPathFile.exists()) {
                                presetSnapshotPathFile.delete();
                            }
                            OtherUtil.renameFile(presetSnapshoTempPath, presetSnapshotPath1);
                        }
                        presetPositionList.add(bean);
                        positionViewPop.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * No screenshot is taken when the data plan has run out.
     */
    @Override
    public void aliLiveScreenshot() {
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            return;
        }
        aliLiveScreenshot(mActivity);

    }

    /**
     * Toggles recording. Starting needs storage permission, the ball player READY and free space
     * above 300 as reported by PlayerUtil, and it turns sound on. With all views visible and both
     * sides prepared, ball and gun 1 record into two files; with the ball enlarged or prepared,
     * the ball records; otherwise gun 1 records. Stopping re-evaluates the same conditions, stops
     * those players, hands each existing file to SnapshotHelper, toggles sound off and clears the
     * clock.
     */
    @Override
    public void aliLiveVideo() {
        if (hasWriteExternalStoragePermission(
                getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), 100)) {
            if (!mIsLiveRecording) {  // 未在录像
                if (mLiveBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                    if (PlayerUtil.getAvailableSize() > 300) {
                        if (!binding.getIsOpenSound()) {
                            soundVolumeClick();
                        }
                        LogUtils.e(TAG, "播放器播放状态--aliLiveVideo：  softMonitorPrepare:" + softMonitorPrepare + "  softMonitorPrepare2:" + softMonitorPrepare2);
                        if (binding.getIsShowFullScreen() == 0 && softMonitorPrepare && softMonitorPrepare2) {
                            videoPath = PathConfig.PATH_RECORD + System.currentTimeMillis() + ".mp4";
                            LogUtils.e(TAG, "videoPath:" + videoPath);
                            OtherUtil.createNewFile(videoPath);
                            long time = System.currentTimeMillis() + 2;
                            gunBallVideoPath = PathConfig.PATH_RECORD + time + ".mp4";
                            OtherUtil.createNewFile(gunBallVideoPath);
                            try {
                                // Only the gun result sends 512 to start the clock and shows a
                                // toast on failure; a ball failure alone shows nothing here.
                                LVPlayerCode lvPlayerCode = mLiveBallPlayer.startRecordingContent(videoPath);
                                if (lvPlayerCode == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                    mIsLiveRecording = true;
                                }
                                LVPlayerCode lvPlayerCode2 = mLiveGun1Player.startRecordingContent(gunBallVideoPath);
                                if (lvPlayerCode2 == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                    mIsLiveRecording = true;
                                    mLocalHandler.sendEmptyMessage(512);
                                } else {
                                    ToastUtil.showShort(R.string.ipc_main_record_fail);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (binding.getIsShowFullScreen() == 1 || softMonitorPrepare) {
                            videoPath = PathConfig.PATH_RECORD + System.currentTimeMillis() + ".mp4";
                            LogUtils.e(TAG, "videoPath--1:" + videoPath);
                            OtherUtil.createNewFile(videoPath);
                            try {
                                LVPlayerCode lvPlayerCode = mLiveBallPlayer.startRecordingContent(videoPath);
                                if (lvPlayerCode == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                    mIsLiveRecording = true;
                                    mLocalHandler.sendEmptyMessage(512);
                                } else {
                                    ToastUtil.showShort(R.string.ipc_main_record_fail);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (binding.getIsShowFullScreen() != 1 && !softMonitorPrepare) {
                            long time = System.currentTimeMillis() + 2;
                            gunBallVideoPath = PathConfig.PATH_RECORD + time + ".mp4";
                            OtherUtil.createNewFile(gunBallVideoPath);
                            try {
                                LVPlayerCode lvPlayerCode2 = mLiveGun1Player.startRecordingContent(gunBallVideoPath);
                                if (lvPlayerCode2 == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                    mIsLiveRecording = true;
                                    mLocalHandler.sendEmptyMessage(512);
                                } else {
                                    ToastUtil.showShort(R.string.ipc_main_record_fail);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ToastUtil.showShort(R.string.recording_tips_size);
                    }
                }
            } else {   //停止录像
                if (binding.getIsOpenSound()) {
                    soundVolumeClick();
                }
                if (binding.getIsShowFullScreen() == 0 && softMonitorPrepare && softMonitorPrepare2) {
                    LVPlayerCode lvPlayerCode = mLiveBallPlayer.stopRecordingContent();
                    if (lvPlayerCode == LVPlayerCode.LV_PLAYER_SUCCESS) {
                        File file = new File(videoPath);
                        if (file.exists()) {
                            SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                        }
                    }
                    LVPlayerCode lvPlayerCode1 = mLiveGun1Player.stopRecordingContent();
                    if (lvPlayerCode1 == LVPlayerCode.LV_PLAYER_SUCCESS) {
                        File file = new File(gunBallVideoPath);
                        if (file.exists()) {
                            SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                        }
                        stopRecordShowToast();
                    }
                } else if (binding.getIsShowFullScreen() == 1 || softMonitorPrepare) {
                    LVPlayerCode lvPlayerCode = mLiveBallPlayer.stopRecordingContent();
                    if (lvPlayerCode == LVPlayerCode.LV_PLAYER_SUCCESS) {
                        File file = new File(videoPath);
                        if (file.exists()) {
                            SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                        }
                        stopRecordShowToast();
                    }
                } else if (binding.getIsShowFullScreen() != 1 && !softMonitorPrepare) {
                    LVPlayerCode lvPlayerCode1 = mLiveGun1Player.stopRecordingContent();
                    if (lvPlayerCode1 == LVPlayerCode.LV_PLAYER_SUCCESS) {
                        File file = new File(gunBallVideoPath);
                        if (file.exists()) {
                            SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                        }
                        stopRecordShowToast();
                    }
                }
                mIsLiveRecording = false;
                stopVideoUI();
            }
        }
    }

    @Override
    public void aliVideo() {
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            return;
        }
        aliLiveVideo();
    }

    /**
     * Toggles the portrait wheel; hiding it hides ptzPositionView at once.
     */
    @Override
    public void bottomPtzClick(View view) {
        binding.steeringWheelView2.bringToFront();
        binding.setPtzShow2(!binding.getPtzShow2());
        if (!binding.getPtzShow2() && binding.ptzPositionView.getVisibility() == View.VISIBLE) {
            mDelayHandler.removeCallbacksAndMessages(null);
            mDelayHandler.sendEmptyMessage(1);
        }
        binding.linVolume.bringToFront();
    }

    /**
     * Debounced; offline devices get a toast. Turning the camera off asks for confirmation unless
     * the cameraTurnedOff preference records that the user chose not to be asked.
     */
    @Override
    public void cameraSwitch(View view) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        if (!mDeviceInfo.isDeviceOnline()) {
            ToastUtil.showToast(getResources().getString(R.string.error_str_444));
            return;
        }
        if (mDeviceInfo.getVideoOnOffEnable() == 0) {
            isOnClickShutdown = true;
            if (!SharedPrefsManager.getBoolean("cameraTurnedOff", false)) {
                showCameraTurnedOffDialog(2);
            } else {
                setCameraSwitch();
            }
        } else {
            setCameraSwitch();
        }
    }

    /**
     * Opens SD card playback with request code 6, whose result replaces mDeviceInfo.
     */
    @Override
    public void cardClick(View v) {
        Intent intent = new Intent();
        intent.setClass(mActivity, AliGunBallSdCameraPlayerNewThreeActivity.class);
        intent.putExtra("DEVICE_ID", mDeviceInfo.getDeviceid());
        mActivity.startActivityForResult(intent, 6);
    }

    /**
     * Flips the layout mode and stores it for the next visit, then fixes the switch margin, gun
     * transforms and first-run guide for the new mode.
     */
    @Override
    public void changeUIClick(View view) {
        if (!binding.getIsOneAndTwoMode()) {
            switchOneTwoMode();
            binding.setIsOneAndTwoMode(true);
            SharedPrefsManager.putBoolean("isOneAndTwoMode", true);
        } else {
            switchListMode();
            binding.setIsOneAndTwoMode(false);
            SharedPrefsManager.putBoolean("isOneAndTwoMode", false);
        }
        setSwitchMargin();
        initCameraShowProportion();
        isShowGuide();
    }

    /**
     * On leaving, a white light that is on is switched off for devices with low-power night mode.
     */
    @Override
    public void closeLightSwith() {
        if (DeviceConfig.supportLowPowerNightMode(mDeviceInfo) && mDeviceInfo.getWhiteLightSwitch() == 1)
            setWhiteLightSwitch(mDeviceInfo.getUId(), 0);
    }

    /**
     * Right after binding a device, closing returns to the main page by clearing the activities
     * above it.
     */
    @Override
    public void closePage() {
        if (firstLiveAfterBind) {
            NewMainBaseActivity.clearTopToMainActivity(mActivity);
        } else {
            finish();
        }
    }

    /**
     * A new ThreadTimer is created for each recording; stopVideoUI stops and joins it.
     */
    @Override
    public void createTimer() {
        mThreadShowRecordTime = new ThreadTimer(mLocalHandler);
        mThreadShowRecordTime.start();
    }

    /**
     * Blocked while the camera is off. Passes the current presets to the cruise settings with
     * request code 5.
     */
    @Override
    public void cruiseSetClick(View view) {
        if (binding.getIsShutdown()) {
            ToastUtil.showToast(getResources().getString(R.string.the_camera_is_turned_off));
            return;
        }
        Intent intent = new Intent(mActivity, CruiseSetActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        intent.putExtra("preset_position_list", (Serializable) presetPositionList);
        mActivity.startActivityForResult(intent, 5);
    }

    @Override
    public void deletePresetFail() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        });
    }

    /**
     * Status 0 with a ptz_coordinate array reports the deleted ids; another status or a JSON error
     * dismisses the loading.
     */
    @Override
    public void deletePresetPosition(String uid, List<PtzCoordinateBean> deleteList) {
        IPCManager.getInstance().getDevice(uid).deletePresetPosition(deleteList, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object response) {
                LogUtils.d(TAG, "IPanelCallback:" + success + "  obj:" + (response != null ? String.valueOf(response) : "null"));
                if (success && response != null) {
                    try {
                        //删除预置点
                        JSONObject jsonObject = JSON.parseObject(response.toString());
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject operationResult = data.getJSONObject("OperationResult");
                        int status = operationResult.getInteger("status");
                        if (status == 0) {
                            JSONArray jsonArray = operationResult.getJSONArray("ptz_coordinate");
                            if (jsonArray != null) {
                                List<DeletePresetPositionResponseEvent.CoordinateIdBean> deletIds = new ArrayList<>();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    int coordinateID = jsonArray.getJSONObject(i).getInteger("coordinateID");
                                    deletIds.add(new DeletePresetPositionResponseEvent.CoordinateIdBean(coordinateID));
                                }
                                deletePresetSuccess(deletIds);
                            }
                        } else {
                            deletePresetFail();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        deletePresetFail();
                    }
                }
            }
        });
    }

    /**
     * Removes every preset whose id appears in the reply, comparing each preset against each
     * deleted id.
     */
    @Override
    public void deletePresetSuccess(List<DeletePresetPositionResponseEvent.CoordinateIdBean> deletIds) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();

                List<PresetPositionBean> deletePresetPosition = new ArrayList<>();
                for (int i = 0; i < presetPositionList.size(); i++) {
                    int coordinateID = presetPositionList.get(i).getCoordinateID();
                    for (int k = 0; k < deletIds.size(); k++) {
                        if (deletIds.get(k).getCoordinateID() == coordinateID) {
                            deletePresetPosition.add(presetPositionList.get(i));
                        }
                    }
                }

                presetPositionList.removeAll(deletePresetPosition);
                positionViewPop.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void enableInterComBtn(boolean enable) {
        binding.ivVoiceIntercom.setEnabled(enable);
    }

    /**
     * Returns to portrait: sensor portrait first, then exitFullScreenRestorePortrait may lock
     * portrait 400 ms later. Both small windows stop being draggable, and ball zoom resets to 1.
     */
    @Override
    public void exitFullScreen() {
        binding.setSmallWindowsStatus(true);
        clickCancelFullScreen = true;
        binding.configLive.setEnableDrag(false);
        binding.configLiveGun2.setEnableDrag(false);
        binding.aliLiveTextureview.setElectronicZoom(1);
        isFullScreen = false;
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mLocalHandler.postDelayed(() -> exitFullScreenRestorePortrait(), 400);
    }

    /**
     * Mutes, stops all players and ends the intercom. Used when leaving the screen, when switching
     * devices and in onStop.
     */
    @Override
    public void exitLivePlay() {
        setLiveMute(true);
        stopLivePlay();
        interCommStop();
    }

    /**
     * Default full screen passes 270, which requests normal landscape.
     */
    @Override
    public void fullScreen() {
        fullScreen(270);
    }

    /**
     * Reads all device properties through the HTTPS API "/thing/properties/get", version 1.0.2,
     * with iotAuth. On code 200 with data, Gson maps the JSON onto AliProperties, which is
     * attached to the device; the device then replaces mDeviceInfo before initTime and
     * setALiTimezone run. Failures are only logged.
     */
    @Override
    public void getAliDeviceProperties(NewDeviceInfo aliDevice) {
        Map<String, Object> params = new HashMap<>();
        //【必填】 设备的唯一身份标识
        params.put("iotId", aliDevice.getUId());
        IoTRequest ioTRequest = new IoTRequestBuilder().setPath("/thing/properties/get")
                .setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .setParams(params).build();
        AliHelper.sendIoTRequest(ioTRequest, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                //请求接口失败，可在此查看失败原因
                LogUtils.d("getAliDeviceProperties, onFailure");
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                LogUtils.d("getAliDeviceProperties, onResponse, code = " + ioTResponse.getCode());
                if ("200".equals("" + ioTResponse.getCode())) {
                    //请求接口成功，可在此查看服务端返回的数据
                    if (ioTResponse.getData() != null) {
                        try {
                            org.json.JSONObject data = (org.json.JSONObject) ioTResponse.getData();
                            LogUtils.d("getAliDeviceProperties, onResponse, Properties = " + data.toString());
                            AliProperties aliProperties = new Gson().fromJson(data.toString(), AliProperties.class);
                            if (aliDevice.getAliInfo() != null) {
                                aliDevice.getAliInfo().setAliProperties(aliProperties);
                                mDeviceInfo = aliDevice;
                                //初始化时差
                                initTime();
                                setALiTimezone(aliDevice.getUId());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * 请求预置位回调
     */
    public void getPresetSuccess(List<GetPresetPositionResponseEvent.PtzCoordinateBean> list) {
        // Replaces the whole preset list on the UI thread, building each snapshot path from the
        // preset id, and marks the list as fetched.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isGetPresetPosition = true;
                presetPositionList.clear();
                for (int i = 0; i < list.size(); i++) {
                    String preImageUrl = PathConfig.getPresetSnapshotPath(mDeviceInfo.getUId(), String.valueOf(list.get(i).getCoordinateID()));
                    PresetPositionBean item = new PresetPositionBean(list.get(i).getCoordinateID(), list.get(i).getName(), preImageUrl);
                    presetPositionList.add(item);
                }
                if (positionViewPop != null) {
                    positionViewPop.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * SD status reply. 0 means ready; 3 means ready but not formatted and prompts the owner to
     * format it on the SD page; 4 means not detected; every other status is neither ready nor
     * missing.
     */
    public void getSdCardCallBack1(int sdcard_status, boolean isQueryRecordList) {
        if (sdcard_status == 0) {//sd_card_available 可用
            mIsSDCardReady = true;
            mIsSDCardNotDetected = false;
        } else if (sdcard_status == 3) {//sd_card_not_formatted 未格式化
            mIsSDCardReady = true;
            mIsSDCardNotDetected = false;
            if (mDeviceInfo.selfDevice()) {
                NormalDialog mDialog = NormalDialog.getInstance();
                mDialog.showFunctionDialog(mActivity, mActivity.getString(R.string.tips),
                        mActivity.getString(R.string.sd_card_not_formatted),
                        mActivity.getString(R.string.format_sd),
                        mActivity.getString(R.string.cancel), true);
                mDialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
                    @Override
                    public void onClick() {
                        toSdStatus();
                    }
                });
            }
        } else if (sdcard_status == 4) {//sd_card_not_detected 	未检测到
            mIsSDCardReady = false;
            mIsSDCardNotDetected = true;
        } else if (sdcard_status == 2) {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
        } else if (sdcard_status == 1) {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
        } else {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
        }
    }

    /**
     * 显示当前清晰度
     */
    public void getVideoQualitySwitch(final int definition) {
        // 0, 1 and 2 map to flow, hd and super_clear on both labels; any other value shows flow.
        Log.i(TAG, "definition = " + definition);
        switch (definition) {

            case 0: {
                binding.tvQuality.setText(R.string.flow);
                tvQuality2.setText(getString(R.string.flow));
                tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
            }
            break;

            case 1: {
                binding.tvQuality.setText(R.string.hd);
                tvQuality2.setText(getString(R.string.hd));
                tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
            }
            break;

            case 2: {
                binding.tvQuality.setText(R.string.super_clear);
                tvQuality2.setText(getString(R.string.super_clear));
                tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
            }
            break;

            default: {
                binding.tvQuality.setText(R.string.flow);
                tvQuality2.setText(getString(R.string.flow));
                tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
            }
        }
    }

    /**
     * Rotation is allowed only while live view is enabled, the camera is on and no guide is
     * showing.
     */
    @Override
    public boolean isCanScreenChanged() {
        boolean isLive = binding.getLiveEnable();
        boolean isShuttingDown = binding.getIsShutdown();
        return isLive && !isShuttingDown && !isShowGuide;
    }

    /**
     * Closes the video-move guide and continues with the bottom-row guide.
     */
    public void guideKnowClick(View view) {
        binding.videoMoveGuideLayout.setVisibility(View.GONE);
        showBottomFunctionGuide();
    }

    /**
     * Debounced full-duplex call toggle. The button stays disabled until onRecorderStart or
     * onRecorderEnd re-enables it. Starting only sets the sound flag on; stopping mutes the ball
     * player and uploads visit record 4. Single-talk devices are handled by the touch listener
     * instead.
     */
    public void handleInterComClick() {
        if (CommonUiHelper.interruptOverClick()) {
            if (!isTalkSimplex) {
                if (!mIsInterComing) {
                    enableInterComBtn(false);
                    interCommStart();
                    binding.setIntercom(true);
                    binding.setIsOpenSound(true);
                } else {
                    enableInterComBtn(false);
                    interCommStop();
                    binding.setIntercom(false);
                    setLiveMute(true);
                    binding.setIsOpenSound(false);
                    VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "4");
                }
            }
        }

    }

    /**
     * Hides the control bar with a 90 dp slide down, and in landscape also slides the title 45 dp
     * up. Dragging of the small window is allowed only in full screen, and not while a gun is
     * enlarged. A pending 513 auto-hide is cancelled.
     */
    public void hideVideoControlBar() {
        if (showCameraIsGun) {
            binding.configLive.setEnableDrag(isFullScreen);
        } else {
            if (isGunShowFullScreen()) {
                binding.configLiveGun2.setEnableDrag(false);
            } else {
                binding.configLiveGun2.setEnableDrag(isFullScreen);
            }
        }
        if (binding.linVideoController.getVisibility() != View.GONE) {
            Animation transAnimation = new TranslateAnimation(0, 0, 0,
                    MainUtil.dip2px(mActivity, 90));
            transAnimation.setDuration(200);
            binding.linVideoController.startAnimation(transAnimation);
            binding.linVideoController.setVisibility(View.GONE);

            binding.setShowMediaController(false);
        }
        /// 横屏时隐藏标题栏
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Animation animation = new TranslateAnimation(0, 0, 0, -MainUtil.dip2px(mActivity, 45));
            animation.setDuration(200);
            if (binding.constraintTitleLan != null) {
                binding.constraintTitleLan.startAnimation(animation);
                binding.constraintTitleLan.setVisibility(View.GONE);
            }
        }
        if (mLocalHandler != null) {
            mLocalHandler.removeMessages(513);
        }
    }

    /**
     * Reads the device by DEVICE_ID and finishes when it is unknown, after which onCreate returns
     * early. Otherwise it adds the loading, privacy and out-of-data overlays to liveMonitorLayout,
     * sets the titles, quality, talk mode and share UI, mutes the phone's media stream in local
     * mode, and hands the popup queue to PlayDialogHelper.
     */
    public void initData() {
        Intent intent = getIntent();
        mDeviceInfo = MainPageHelper.getNewDeviceBeanById(intent.getStringExtra("DEVICE_ID"));
        if (mDeviceInfo == null) {
            LogUtils.e(TAG, "mDeviceInfo  为 null");
            finish();
            return;
        }
        binding.setSmallWindowsStatus(true);
        // isBindDevice is copied into firstLiveAfterBind so closePage can use it later.
        isBindDevice = intent.getBooleanExtra("isBindDevice", false);
        firstLiveAfterBind = isBindDevice;
        isOnTouchCall = intent.getBooleanExtra("isOnTouchCall", false);

        mPlayerLoadingView = new PlayLoadingView(this, null, 0);
        mPlayerLoadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mPlayerLoadingView.setVisibility(View.GONE);
        tvQuality2 = mPlayerLoadingView.findViewById(R.id.tv_quality2);
        binding.liveMonitorLayout.addView(mPlayerLoadingView);

        privacyHideView = new PrivacyHideView(this);
        binding.liveMonitorLayout.addView(privacyHideView);
        privacyHideView.setVisibility(View.GONE);

        mPresenter = new QueryFlowPkgPresenterImpl(this);
        queryAliCardInfoPresenter = new QueryAliCardInfoPresenterImpl(this);
        outOfTrafficView = new OutOfTrafficView(this, mDeviceInfo.selfDevice());
        // Adding at -1 by -1 gives MATCH_PARENT in both directions, so the cover spans the whole
        // player area.
        binding.liveMonitorLayout.addView(outOfTrafficView, -1, -1);
        outOfTrafficView.setVisibility(View.GONE);
        outOfTrafficView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转流量充值页面
                Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, getString(R.string.traffic_recharge),
                        "0", getString(R.string.traffic_recharge),
                        mDeviceInfo.getFlowCardVasType());
                BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, AliGunBallCameraPlayerNewThreeActivity.this, null);
            }
        });

        mStatusManager = new StatusManager();
        binding.setIsOemLogo(ControlFunctionsHelp.isSupportLiveLogoOem());
        AppUtil.keepScreenOn(this);

        binding.returnBack.setOnClickListener(v -> returnBackClickListener(v));

        // playerHeight is set here already, because updatePresetHeight is posted just below and
        // reads it.
        playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(this) * 9 / 16f);
        binding.titleInclude.post(() -> updatePresetHeight());
        setTitleDrawable(true, false);

        mStatusManager = new StatusManager();
        binding.setIsSelfDevice(mDeviceInfo.selfDevice());//是否为自己的设备
        binding.setIsLocal(mDeviceInfo.isLocalMode());
        isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
        binding.tvTitle.setText(mDeviceInfo.getNickName());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());
        mPreviewDefinition = mDeviceInfo.getStreamVideoQuality();
        getVideoQualitySwitch(mPreviewDefinition);//更新选中状态

        binding.setSupportVolume(DeviceConfig.GetSupportVolume(mDeviceInfo));

        binding.setIsMessageNotice(mDeviceInfo.getMsgPushEnable() && !mDeviceInfo.selfDevice());

        // Local mode starts with the phone's media stream at 0 and saves the previous level for
        // restoreVolume.
        if (mDeviceInfo.isLocalMode()) {
            audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
            }
        }
        //本地搜索刷新
        searchDevice(5, mDeviceInfo.getUId());

        binding.aliLiveTextureview.setSupportFakePtzControl(DeviceConfig.supportFakePtzControl(mDeviceInfo));

        ptzDirect = 0;
        getPtzRotationState();

        setShareAccountUI();

        // The startup popups go through the shared queue, so they do not overlap the banner or the
        // data prompt.
        new PlayDialogHelper(mDeviceInfo, this).PopUpFrame(isBindDevice, queue);
        upCameraSwitch(false);

        // When the screen was opened from an incoming call and the camera is off, the turned-off
        // dialog is shown with type 1.
        if (isOnTouchCall && DeviceConfig.supportVideoOnOff(mDeviceInfo) && DeviceConfig.isCameraTurnedOff(mDeviceInfo)) {
            showCameraTurnedOffDialog(1);
        }
    }

    /**
     * Uses mono 8 kHz G.711A audio. The mode follows DeviceConfig.isTalkSimplex: single talk when
     * it holds, double talk otherwise.
     */
    public void initInterComV2() {
        AudioParams audioParams = AudioParams.AUDIOPARAM_MONO_8K_G711A;
        if (mDeviceInfo.getAliIpcIotid() != null) {
            if (mDeviceInfo.getAliIpcIotid().size() > 1) {
                mInterComV2 = new LVLiveIntercom(BasicApplication.getAppContext(), audioParams);
            }
        } else {
            mInterComV2 = new LVLiveIntercom(BasicApplication.getAppContext(), audioParams);
        }
        if (mInterComV2 != null) {
            mInterComV2.setLiveIntercomListener(ilvLiveIntercomListener);
            isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
            if (isTalkSimplex) {
                LogUtils.e(TAG, "单讲");
                mInterComV2.setLiveIntercomMode(LVLiveIntercomMode.SingleTalk);
            } else {
                LogUtils.e(TAG, "全双工对讲");
                mInterComV2.setLiveIntercomMode(LVLiveIntercomMode.DoubleTalk);
            }
            updateInterComUI();
        }
    }

    /**
     * The device-switch path runs this again, so every step repeats for the new device: players
     * are re-created and controls rewired, the message listener is registered, and flow polling,
     * clock sync, presets, the gun time display and banners start again.
     */
    public void initPlayers() {
        initLivePlayer();
        initView();
        ChannelManager.getInstance().registerListener(iMobileMsgListener);

        //流量开卡，流量信息查询
        queryFlowPkg();
        //同步设备时间
        syncPhoneTime();
        getPresetPosition();
        setGun2Time();
        requestBannerData();
    }

    /**
     * Wires all controls. List mode is applied in a post so it runs after the pending layout, when
     * the bottomFunctionLayout height read by isSmallScreen is known; one-plus-two mode is applied
     * at once.
     */
    public void initView() {

        binding.linOffLine.setOnClickListener(v -> { }); // the offline cover keeps taps off the players under it

        binding.imgFenestruleHide.setSelected(true);
        binding.imgFenestruleHide1.setSelected(true);
        binding.setSmallWindowsStatus(isFenestruleStatus);
        binding.setSupportCardBack(true);

        binding.tvTitle.setOnClickListener(v -> onTitleClick(v));

        //截图和录像
        binding.ivCapture.setOnClickListener(v -> onScreenshotButtonClick(v));

        //截图和录像 横屏
        binding.ivCaptureLand.setOnClickListener(v -> onScreenshotViewClick(v));

        //声音
        binding.ivSound.setOnClickListener(v -> onSoundVolumeButtonClick(v));

        //声音 横屏
        binding.ivSoundLand.setOnClickListener(v -> onSoundVolumeViewClick(v));

        setVoiceIntercom();

        binding.tvQuality.setOnClickListener(v -> onQualityButtonClick(v));

        tvQuality2.setOnClickListener(v -> onQualityViewClick(v));
        //设置
        binding.ivDeviceSetting.setOnClickListener(v -> onSettingClick(v));

        binding.ivMessageNotification.setOnClickListener(v -> onShareSettingClick(v));

        //分享
        binding.tvDeviceShare.setOnClickListener(v -> shareDeviceClick(v));
        binding.linCardPlayback.setOnClickListener(v -> cardClick(v));

        binding.ivFullScreen.setOnClickListener(v -> toggleFullScreenClick1(v));//全屏

        binding.linFullScreen.setOnClickListener(v -> toggleFullScreenClick2(v));//全屏

        binding.ivCloseFullScreen.setOnClickListener(v -> exitFullScreenClick(v));//全屏

        //音量调节
        initVolume();
        getDeviceVolume();
        initFakePTZ();

        binding.configLive.setOnChildClickListener(position -> onGun1WindowClick(position));
        binding.configLiveGun2.setOnChildClickListener(position -> onGun2WindowClick(position));

        binding.aliLiveTextureview.OnDoubleClickListener(this::onBallDoubleClick);
        binding.aliLiveGun1Textureview.OnDoubleClickListener(() -> onGun1DoubleClick());

        binding.aliLiveGun2Textureview.OnDoubleClickListener(() -> onGun2DoubleClick());

        binding.aliLiveTextureview.OnSingleClickListener(() -> onGunSingleClick());
        binding.aliLiveGun1Textureview.OnSingleClickListener(() -> onGun1SingleClick());
        binding.aliLiveGun2Textureview.OnSingleClickListener(() -> onGun2SingleClick());
        binding.aliLiveTextureview.setScaleChangeListener(moniterScaleChangeListener);
        binding.aliLiveGun1Textureview.setScaleChangeListener(moniterScaleChangeListener1);
        binding.aliLiveGun2Textureview.setScaleChangeListener(moniterScaleChangeListener2);

        if (ControlFunctionsHelp.isShowBitRate()) {
            binding.txBitRate.setVisibility(View.VISIBLE);
        } else {
            binding.txBitRate.setVisibility(View.GONE);
        }

        playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(mActivity) * 9 / 16f);
        showCameraIsGun = false;
        binding.setIsShowFullScreen(0);

        // The layout mode is remembered across visits, and list mode is the default.
        boolean isOneAndTwoMode = SharedPrefsManager.getBoolean("isOneAndTwoMode", false);
        binding.setIsOneAndTwoMode(isOneAndTwoMode);
        if (isOneAndTwoMode) {
            switchOneTwoMode();
        } else {
            binding.titleInclude.post(new Runnable() {
                @Override
                public void run() {
                    switchListMode();
                }
            });
        }
        setSwitchMargin();

        binding.aliLiveGun1Textureview.setSoftMonitorWidth(true);
        binding.aliLiveGun1Textureview.post(() -> transformGun1Video());
        binding.aliLiveGun2Textureview.setSoftMonitorWidth(true);
        binding.aliLiveGun2Textureview.post(() -> transformGun2Video());
        binding.offLineHelpTv.setOnClickListener(v -> showOfflineHelp(v));
        initPtz();
        initScrollView();
    }

    /**
     * Full-duplex devices show the whistling noise dialog on the first tap instead of starting;
     * the next tap goes through. After record-audio permission is granted, the call is toggled in
     * handleInterComClick, which does nothing for single-talk devices.
     */
    public void interComClick() {
        boolean isShow = SharedPrefsManager.getBoolean("is_show_whistling_noise_dialog", true);
        if (!DeviceConfig.isTalkSimplex(mDeviceInfo) && isShow) {
            showWhistlingNoiseDialog();
        } else {
            String message = getString(R.string.audio_permission_hint);
            String title = getString(R.string.audio_permission_title);
            String negative = getString(R.string.audio_permission_content);
            if (hasRecordAudioPermission(message, title, negative)) {
                handleInterComClick();

            }
        }
    }

    /**
     * Talks to the first device id when an id list exists, otherwise to the device id itself, and
     * logs call status 1.
     */
    public void interCommStart() {
        if (mInterComV2 != null) {
            if (mDeviceInfo.getAliIpcIotid() != null) {
                mInterComV2.start(mDeviceInfo.getAliIpcIotid().get(0));
            } else {
                mInterComV2.start(mDeviceInfo.getUId());
            }
            mLivePlayerConnectLogHelper.aliCallStatus(mDeviceInfo.getUId(), 1);
        }
    }

    public void interCommStop() {
        if (mInterComV2 != null) {
            mInterComV2.stop();
            mLivePlayerConnectLogHelper.aliCallStatus(mDeviceInfo.getUId(), 5);
        }
    }

    /**
     * The binding has to be set and mDelayHandler created before initData, which writes to the
     * layout. initData can finish the activity, so nothing else runs without a device. The
     * placeholders load before the players start.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.keepScreenOn(this);
        com.belvirex.basic.util.StatusBarUtil.setStatusBarColor(this, R.color.black);
        com.belvirex.basic.util.StatusBarUtil.setStatusBarTextColorWrite(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gun_ball_camera_player_ali_new_three);
        LogUtils.e(TAG, "onCreate");
        mActivity = this;
        mDelayHandler = new DelayHandler(this);
        initData();
        if (mDeviceInfo == null)
            return;
        showPlayerDefaultBg();
        initPlayers();
        // 48 is WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING, so the keyboard of a preset
        // name dialog neither resizes nor pans the window.
        getWindow().setSoftInputMode(48);
        mPtzCalibrateHelper = new PtzCalibrateHelper(this);
        getLifecycle().addObserver(mPtzCalibrateHelper);
        binding.tvQuality.post(() -> isShowGuide());
    }

    public void lightSwithClick() {
        int value = mDeviceInfo.getWhiteLightSwitch() == 1 ? 0 : 1;
        //控制白光灯
        showLoading(mActivity.getString(R.string.setting));
        setWhiteLightSwitch(mDeviceInfo.getUId(), value);
    }

    public void messageClick(View view) {
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo))
            return;
        Intent intent = new Intent(mActivity, AliMessageListActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        mActivity.startActivity(intent);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onBackPressedSupport() {
        int cfgOri = getResources().getConfiguration().orientation;
        if (cfgOri == Configuration.ORIENTATION_LANDSCAPE) {
            exitFullScreen();
            return;
        }
        if (binding.getIsShowFullScreen() > 0) {
            returnBackUi();
            return;
        }
        closeLightSwith();

        restoreVolume();
        exitLivePlay();

        if (mDeviceInfo != null && mDeviceInfo.isLocalMode()) {
            MainPageHelper.getDeviceListData().clear();
        }

        setResult(RESULT_OK, new Intent());
        closePage();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG, "onResume");
        if (!mDeviceInfo.isDeviceOnline())
            resetPlayerBg();
        pauseNoUpDateUI = false;
        mIsInit = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.setVolumeSelected(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "onDestroy");
        if (mLocalHandler != null) {
            mLocalHandler.removeCallbacks(recordRunnable);
            mLocalHandler.removeCallbacks(queryFlowPkgRunnable);
            mLocalHandler.removeCallbacks(stopRemoveRunnable);
            mLocalHandler.removeCallbacks(timeoutRunnable);
        }
        release();
        EventBus.getDefault().unregister(this);
        ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        newIntent = intent;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration cfg = getResources().getConfiguration();
        clickCancelFullScreen = false;
        LogUtils.e(TAG, "cfg.orientation:" + cfg.orientation);
        if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showLandPortUI(false);
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int height = size.y;
            binding.liveMonitorLayout.getLayoutParams().height = height;
        } else if (cfg.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showLandPortUI(true);
            isFenestruleStatus = true;
            showCameraIsGun = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.i(TAG, "---requestCode = " + requestCode);
        switch (requestCode) {
            case 100:
                preStartLivePlay();
                aliLiveScreenshot();
                break;
            case 101:
                preStartLivePlay();
                break;
            case 102:
                preStartLivePlay();
                presetClick(null);
                break;
            case 65538:
                preStartLivePlay();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(SdCapacityResponseEvent event) {
        if (TextUtils.isEmpty(event.getSdcard_status())) {
            getSdCardCallBack(event.getSdcard_total(), isQueryRecordList);
        } else {
            try {
                getSdCardCallBack1(Integer.parseInt(event.getSdcard_status()), isQueryRecordList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogUtils.d(TAG, "onRestart()");
        if (mDeviceInfo != null) {
            if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
                outOfTrafficView.setVisibility(View.VISIBLE);
            } else {
                outOfTrafficView.setVisibility(View.GONE);
                preStartLivePlay();
            }
        }
    }

    public void modifyPresetPositon(String uid, int coordinateID, String name) {
        IPCManager.getInstance().getDevice(uid).modifyPresetPosition(coordinateID, name, new IPanelCallback() {
            @Override
            public void onComplete(boolean result, @Nullable Object obj) {
                LogUtils.d(TAG, "IPanelCallback:" + result + "  obj:" + (obj != null ? String.valueOf(obj) : "null"));
                if (!result || obj == null)
                    return;
                try {
                    JSONObject dataJson = JSON.parseObject(obj.toString());
                    JSONObject data = dataJson.getJSONObject("data");
                    JSONObject operationResult = data.getJSONObject("OperationResult");
                    int status = operationResult.getInteger("status");
                    int coordinateID = operationResult.getInteger("coordinateID");
                    String name = operationResult.getString("name");
                    if (status == 0)
                        modifyPresetSuccess(coordinateID, name);
                    else
                        modifyPresetFail();
                } catch (JSONException e) {
                    e.printStackTrace();
                    modifyPresetFail();
                }
            }
        });
    }

    public void modifyPresetSuccess(final int coordinateID, final String name) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AliGunBallCameraPlayerNewThreeActivity.this.dismissLoading();
                PresetPositionBean bean = setGetPresetPositionById(coordinateID);
                if (bean != null) {
                    bean.setName(name);
                    positionViewPop.notifyDataSetChanged();
                }
            }
        });
    }

    public void modifyPresetFail() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AliGunBallCameraPlayerNewThreeActivity.this.dismissLoading();
            }
        });
    }

    @SuppressLint("MissingSuperCall")
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            if (resultCode == RESULT_CANCELED) {
                mActivity.finish();
                return;
            }
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    NewDeviceInfo device = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                    if (device != null)
                        mDeviceInfo = device;
                    mDevUID = data.getStringExtra("dev_uid");
                    ptzDirect = 0;
                    getPtzRotationState();
                    String timeZone = data.getStringExtra("deviceTimeZone");
                    List<TimeZoneClass> dateEn = OtherUtil.getDateEn();
                    if (!TextUtils.isEmpty(timeZone) && dateEn != null) {
                        for (int i = 0; i < dateEn.size(); i++) {
                            TimeZoneClass tzc = dateEn.get(i);
                            if (timeZone.equalsIgnoreCase(tzc.getTime())) {
                                timeZone = tzc.getName();
                                break;
                            }
                        }
                        if (!timeZone.equalsIgnoreCase(deviceTimeZone)) {
                            deviceTimeZone = timeZone;
                            gmtTimeZone = OtherUtil.getGMTByTimeZoneName(timeZone);
                            isDayLightTime = 0;
                        }

                        if (mVideoType == PlayerStatus.VideoType.PLAYBACK) {
                            if (!timeZone.equalsIgnoreCase(deviceTimeZone)) {
                                mVideoType = PlayerStatus.VideoType.LIVING;
                            }
                        }
                    }

                    //判断是否支持双向语音通话
                    isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
                    updateInterComUI();
                    initInterComV2();
                    upCameraSwitch(true);
                    binding.tvTitle.setText(mDeviceInfo.getNickName());
                    binding.tvTitle1.setText(mDeviceInfo.getNickName());
                    for (SearchDeviceResponse.DataBean.RowsBean rowsBean : switchNewDeviceInfo) {
                        if (rowsBean.getDeviceId().equals(mDeviceInfo.getUId())) {
                            rowsBean.setDeviceName(mDeviceInfo.getNickName());
                            break;
                        }
                    }
                }

                if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE) {
                    if (mDeviceInfo != null) {
                        if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                            if (mPresenter != null && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                                mPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID());
                            }
                        } else if ("CT".equals(mDeviceInfo.getNetworkCarrier())) {
                            if (queryAliCardInfoPresenter != null && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                                queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 1210 && resultCode == 1211) {
            if (data == null) return;

            Long selectTimeMill = data.getLongExtra("TIMEINMILLIS", 0);
            if (selectTimeMill != 0) {
                if (selectTimeMill != mCalendar.getTimeInMillis()) {
                    mCalendar.setTimeInMillis(selectTimeMill);
                }
            }
        } else if (requestCode == 3) {
            for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
                NewDeviceInfo device = MainPageHelper.getDeviceListData().get(i);
                if (mDevUID.equalsIgnoreCase(device.getUId())) {
                    mDeviceInfo = device;
                    break;
                }
            }
        } else if (requestCode == 4) {
            if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE) {
                if (mDeviceInfo != null) {
                    if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                        if (mPresenter != null && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                            mPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID());
                        }
                    } else if ("CT".equals(mDeviceInfo.getNetworkCarrier())) {
                        if (queryAliCardInfoPresenter != null && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                            queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                        }
                    }
                }
            }
        } else if (requestCode == 5) {
            if (data != null) {
                NewDeviceInfo device = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (device != null) {
                    mDeviceInfo = device;
                    MainPageHelper.updateNewDeviceInfo(device);
                }
            }
        } else if (requestCode == 6) {
            if (data != null) {
                NewDeviceInfo device = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (device != null)
                    mDeviceInfo = device;
            }
        }
    }

    public void onLivePlayStateChange(LVPlayerState state) {
        LogUtils.i(TAG, "枪机播放器状态：" + state + " ,softMonitorPrepare2 = " + softMonitorPrepare2);
        switch (state) {
            case STATE_READY:
                softMonitorPrepare2 = true;
                liveReadyUI();
                setUpPlayBtnUi(1, true);
                break;
            case STATE_ENDED:
                softMonitorPrepare2 = false;
                setupIdleUI();
                setUpPlayBtnUi(1, false);
                if (mIsLiveRecording)
                    aliLiveVideo();
                break;
        }
    }

    public void onCloudPLayStateChange(LVPlayerState state) {
        switch (state) {
            case STATE_READY:
                dismissLoading();
                break;
        }
    }

    public void onBallLivePlayStateChange(LVPlayerState state) {
        LogUtils.i(TAG, "球机播放器状态：" + state + " ,softMonitorPrepare = " + softMonitorPrepare);
        switch (state) {
            case STATE_READY:
                softMonitorPrepare = true;
                liveReadyUI();
                setUpPlayBtnUi(0, true);
                break;
            case STATE_ENDED:
                softMonitorPrepare = false;
                setUpPlayBtnUi(0, false);
                break;
        }
    }

    public void liveReadyUI() {
        setupPlayingUI();
        binding.aliLiveTextureview.setVisibility(View.VISIBLE);
        binding.aliLiveGun1Textureview.setVisibility(View.VISIBLE);
        binding.aliLiveGun2Textureview.setVisibility(View.VISIBLE);
    }

    public void onLivePlayFirstFrame() {
        if (!isPLaying) {
            isPLaying = true;
            mLocalHandler.removeCallbacks(stopRemoveRunnable);
            mLocalHandler.postDelayed(stopRemoveRunnable, mDeviceInfo.getLiveInterruptionDuration());
        }
        if (isOnTouchCall) {
            setLiveMute(false);
            updateVolumeUI();
            binding.setIntercom(true);
            interCommStart();
            isOnTouchCall = false;
        } else {
            LogUtils.d(TAG, "getLive_mute_switch = " + mDeviceInfo.getDeviceInfo().getLiveMuteSwitch());
            if(mDeviceInfo.getDeviceInfo().getLiveMuteSwitch()==0){
                openLiveVolume();
            }else {
                closeLiveVolume();
            }
        }
    }

    public void onBitRate(int bitRate) {
        binding.txBitRate.setText(bitRate / 1024 / 8 + "KB/S");
    }

    public void onLiveTimeStamp(long time) {
        gun2time = time;
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e(TAG, "onPause--interactor");
        if (mIsLiveRecording) {
            stopRecordShowToast();
        }
        pauseNoUpDateUI = true;
        exitLivePlay();
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.setIntercom(false);
        updateInterComUI();
        if (mLocalHandler != null && stopRemoveRunnable != null) {
            mLocalHandler.removeCallbacks(stopRemoveRunnable);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.img_ptz_left) {
            action(501, event);
        } else if (id == R.id.img_ptz_right) {
            action(502, event);
        } else if (id == R.id.img_ptz_top) {
            action(503, event);
        } else if (id == R.id.img_ptz_bottom) {
            action(504, event);
        }
        return true;
    }

    public void playBtnLayoutClick(View view) {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }
        preStartLivePlay();
    }

    public void preStartLivePlay() {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }
        if (!mDeviceInfo.isDeviceOnline() && !mDeviceInfo.isLocalMode()) {
            setOfflineTime();
            binding.setLiveEnable(false);
            hideVideoControlBar();
            binding.playBtnLayout.setVisibility(View.GONE);
            binding.linOffLine.setVisibility(View.VISIBLE);
            binding.linOffLine.post(new Runnable() {
                @Override
                public void run() {
                    binding.linOffLine.bringToFront();
                }
            });
            return;
        }
        binding.linOffLine.setVisibility(View.GONE);
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            hideVideoControlBar();
            binding.setLiveEnable(false);
            binding.playBtnLayout.setVisibility(View.GONE);
            outOfTrafficView.setVisibility(View.VISIBLE);
            outOfTrafficView.bringToFront();
            return;
        }
        if (DeviceConfig.supportVideoOnOff(mDeviceInfo) && DeviceConfig.isCameraTurnedOff(mDeviceInfo)) {
            binding.playBtnLayout.setVisibility(View.GONE);
            binding.setIsShutdown(true);
            return;
        }
        if (!mShouldShowDataDialogIfNeed || NetWorkUtil.getNetWorkInfo(this) != 0) {
            startLivePlay();
        } else {
            queue.addBuilder(new UsePhoneDataDialogBuilder(this, () -> {
            }, () -> {
            }, () -> startLivePlay()));
            queue.startPopup();
        }
    }

    public void presetClick(View view) {
        if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), 102)) {
            if (!mStatusManager.getLivingStatus()) {
                return;
            }
            if (binding.getIsShutdown()) {
                ToastUtil.showToast(getResources().getString(R.string.the_camera_is_turned_off));
                return;
            }
            if (!isGetPresetPosition) {
                getPresetPosition();
            }
            if (positionViewPop == null) {
                positionViewPop = new PresetPositionViewPop(this, presetPositionList, presetHeight);
            }
            positionViewPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            positionViewPop.setListener(presetClickListener);
            binding.rlBallPtzControl.setVisibility(View.VISIBLE);
            binding.setShowMediaController(false);
            binding.titleInclude.setVisibility(View.GONE);
        }
    }

    public void presetSnapshot(String presetBgPath) {
        if (!SDCardUtil.isSDCardValid() || mDeviceInfo.isLocalMode()) {
            return;
        }
        if (mLiveBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
            mLiveBallPlayer.snapShotToFile(presetBgPath);
        }
    }

    public void ptzActionControl(int action, int speed) {
        LogUtils.e(TAG, "ptzActionControl action =" + action);
        IPCManager.getInstance()
                .getDevice(mDeviceInfo.getUId())
                .PTZActionControl(action, speed, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object result) {
                        LogUtils.e(TAG, "PTZActionControl:" + success + "       o:" + (result != null ? String.valueOf(result) : "null"));
                        if (success && result != null) {
                            JSONObject jsonObject = JSON.parseObject(result.toString());
                            int code = jsonObject.getInteger("code");
                            if (code == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");

                                int xCurStep = data.containsKey("xCurStep") ? data.getInteger("xCurStep") : 0;
                                int yCurStep = data.containsKey("yCurStep") ? data.getInteger("yCurStep") : 0;
                                int xMaxSteps = data.containsKey("xMaxSteps") ? data.getInteger("xMaxSteps") : 0;
                                int yMaxSteps = data.containsKey("yMaxSteps") ? data.getInteger("yMaxSteps") : 0;
                                int control = data.containsKey("control") ? data.getInteger("control") : 0;
                                if (control == 0) {
                                    return;
                                }
                                //0 关闭镜像
                                boolean flipMirror = !DeviceConfig.notSupportImageFlip(mDeviceInfo) && mDeviceInfo.getFlipMirror() != 0;
                                // 按镜像状态换算云台方向
                                int direct = 0;
                                if (control == ActionTypeEnum.RIGHT.getCode() && flipMirror) {
                                    direct = 501;
                                }
                                if (control == ActionTypeEnum.LEFT.getCode() && !flipMirror) {
                                    direct = 501;
                                }
                                if (control == ActionTypeEnum.LEFT.getCode() && flipMirror) {
                                    direct = 502;
                                }
                                if (control == ActionTypeEnum.RIGHT.getCode() && !flipMirror) {
                                    direct = 502;
                                }
                                if (control == ActionTypeEnum.DOWN.getCode() && flipMirror) {
                                    direct = 503;
                                }
                                if (control == ActionTypeEnum.UP.getCode() && !flipMirror) {
                                    direct = 503;
                                }
                                if (control == ActionTypeEnum.DOWN.getCode() && !flipMirror) {
                                    direct = 504;
                                }
                                if (control == ActionTypeEnum.UP.getCode() && flipMirror) {
                                    direct = 504;
                                }

                                PtzRotationInfoEvent ptzRotationInfoEvent = new PtzRotationInfoEvent();
                                ptzRotationInfoEvent.setDirect(direct);
                                ptzRotationInfoEvent.setX_cur_step(xCurStep);
                                ptzRotationInfoEvent.setY_cur_step(yCurStep);
                                ptzRotationInfoEvent.setX_max_steps(xMaxSteps);
                                ptzRotationInfoEvent.setY_max_steps(yMaxSteps);

                                ptzDirect = direct;

                                LogUtils.d(TAG, new Gson().toJson(ptzRotationInfoEvent));
                                boolean supportPtzState = isSupportPtzRotation();
                                setSupportPtzState(supportPtzState);
                                if (supportPtzState) {
                                    ptzDirect = direct;
                                    mDelayHandler.removeCallbacksAndMessages(null);
                                    binding.ptzPositionView.setVisibility(View.VISIBLE);
                                    mDelayHandler.sendEmptyMessageDelayed(1, 3000);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void queryAliCardFail(String error_code) {
        if (!TextUtils.isEmpty(error_code)) {
            if ("E_000_003".equals(error_code)) {//表示token过期
                tokenErrorToLogin();
            }
        }
    }

    @Override
    public void queryAliCardSuccess(QueryAliCardInfoResponse responese) {
        if (responese != null && mDeviceInfo != null) {
            if (responese.getFlow_card_info() != null && responese.getFlow_card_info().size() > 0) {
                String left_usage = responese.getFlow_card_info().get(0).getFlow_info().getRest_of_flow();
                if ("0.0".equals(left_usage) && "2".equals(mDeviceInfo.getNetworkType())) {
                    mDeviceInfo.setLeftUsage(left_usage);
                    stopLivePlay();
                    setupPlayingUI();
                    binding.setLiveEnable(false);
                    if (outOfTrafficView != null && mDeviceInfo.isDeviceOnline()) {
                        outOfTrafficView.setVisibility(View.VISIBLE);
                    }
                    mLocalHandler.removeCallbacks(queryFlowPkgRunnable);
                } else {
                    if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE) {
                        if (!"0.0".equals(left_usage)) {
                            try {
                                mDeviceInfo.setLeftUsage(left_usage);
                                outOfTrafficView.setVisibility(View.GONE);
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
    }

    @Override
    public void queryFail(String error_code) {
        if (!TextUtils.isEmpty(error_code)) {
            if ("E_000_003".equals(error_code)) {//表示token过期
                tokenErrorToLogin();
            }
        }
    }

    public void queryFlowPkg() {
        if (mDeviceInfo == null) {
            return;
        }
        if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
            if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                mLocalHandler.postDelayed(queryFlowPkgRunnable, 1000L);
            }
        } else if ("CT".equals(mDeviceInfo.getNetworkCarrier())) {
            if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                mLocalHandler.postDelayed(queryFlowPkgRunnable, 1000L);
            }
        }
    }

    @Override
    public void querySuccess(QueryFlowPkgResponese responese) {
        if (responese != null && mDeviceInfo != null) {
            if (responese.getSurplusTime() != null) {
                int remainingHours = Integer.parseInt(responese.getSurplusTime());
                if (remainingHours <= 72 && remainingHours > 0) {
                    //当前设备权益剩余时间提示弹窗
                    FlowSurplusHoursDialog flowSurplusHoursDialog = new FlowSurplusHoursDialog(mActivity);
                    flowSurplusHoursDialog.showUnattendedDialog(mActivity, responese.getSurplusTime());
                    flowSurplusHoursDialog.setButtonOkListener(new FlowSurplusHoursDialog.ButtonOkListener() {
                        @Override
                        public void onClick() {
                            if (mDeviceInfo != null) {
                                if ("3".equals(mDeviceInfo.getFlowCardVasType())) {
                                    Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, mActivity.getString(R.string.traffic_recharge), "0", mActivity.getString(R.string.traffic_recharge), mDeviceInfo.getFlowCardVasType());
                                    BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, mActivity, null);
                                } else if ("5".equals(mDeviceInfo.getFlowCardVasType())) {
                                    Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, mActivity.getString(R.string.traffic_recharge), "0", mActivity.getString(R.string.traffic_recharge), mDeviceInfo.getFlowCardVasType());
                                    BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, mActivity, null);
                                } else {
                                    Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, mActivity.getString(R.string.traffic_recharge), "1", mActivity.getString(R.string.traffic_recharge), mDeviceInfo.getFlowCardVasType());
                                    BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, mActivity, null);
                                }
                            }
                        }
                    });
                }
            }
            if ("0".equals(responese.getLeft_usage()) && "2".equals(mDeviceInfo.getNetworkType())) {
                mDeviceInfo.setLeftUsage(responese.getLeft_usage());
                stopLivePlay();
                setupPlayingUI();
                binding.setLiveEnable(false);
                if (outOfTrafficView != null && mDeviceInfo.isDeviceOnline()) {
                    outOfTrafficView.setVisibility(View.VISIBLE);
                }
                mLocalHandler.removeCallbacks(queryFlowPkgRunnable);
            } else {
                if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE) {
                    if (!"0".equals(responese.getLeft_usage())) {
                        mDeviceInfo.setLeftUsage(responese.getLeft_usage());
                        outOfTrafficView.setVisibility(View.GONE);
                        startPlayClick();
                        queryFlowPkg();
                    }
                }
            }
        }
    }

    public void recordBtnClickable(boolean clickable) {
        View recordTime = binding.tvRecordTime;
        if (recordTime != null) {
            recordTime.setEnabled(clickable);
        }
    }

    public void resetPlayerBg() {
        setupIdleUI();
    }

    public void restoreVolume() {
        if (mDeviceInfo != null && mDeviceInfo.isLocalMode() && audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    public void returnBackClick() {
        if (binding.getIsShowFullScreen() > 0) {
            returnBackUi();
        } else {
            closeLightSwith();
            if (mLocalHandler != null) {
                mLocalHandler.removeCallbacks(queryFlowPkgRunnable);
            }
            restoreVolume();
            exitLivePlay();
            if (mDeviceInfo != null && mDeviceInfo.isLocalMode()) {
                MainPageHelper.getDeviceListData().clear();
            }
            Intent intent = new Intent();
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            mActivity.setResult(RESULT_OK, intent);
            closePage();
        }
    }

    public void returnBackUi() {
        if (binding.getIsShowFullScreen() == 1) {
            onBallDoubleClick();
        }
        if (binding.getIsShowFullScreen() == 2) {
            upOnDoubleClickListener(1);
        }
        if (binding.getIsShowFullScreen() == 3) {
            upOnDoubleClickListener(2);
        }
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

    public void selectQuality() {
        if (binding.getFullScreen()) {
            if (selectQualityPopup1 == null) {
                selectQualityPopup1 = new SelectQualityPopup1(this);
                selectQualityPopup1.setSolution(2);
                selectQualityPopup1.setOnItemClickListener((view, position, object) -> {
                    selectQualityPopup1Picked(view, position, object);
                });
            }
            selectQualityPopup1.showAndSelect(mPreviewDefinition, getWindow().getDecorView());
            return;
        }
        if (selectQualityPopup == null) {
            selectQualityPopup = new SelectQualityPopup(this);
            selectQualityPopup.setSolution(2);
            selectQualityPopup.setOnItemClickListener((view, position, object) -> {
                selectQualityPopupPicked(view, position, object);
            });
        }
        selectQualityPopup.showAndSelect(mPreviewDefinition);
    }

    public void sendLiveViewBroadcast() {
        Intent intent = new Intent("IpcLiveViewReceiver");
        mActivity.sendBroadcast(intent);
    }

    //设置设备音量
    public void setCameraPickVolume(String iotId, int ai_volume, int ao_volume) {
        showToDismissDialog(mActivity.getString(R.string.getting));
        //设置音量
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("ai_volume", ai_volume);
        map1.put("ao_volume", ao_volume);
        map.put("CameraSpeakerPickupVolume", String.valueOf(JSON.toJSON(map1)));
        SettingsCtrl.getInstance().updateSettings(iotId, map);
    }

    public void setGun2Time() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mActivity.isDestroyed()) {
                    return;
                }
                if (gun2time > 0) {
                    mLocalHandler.postDelayed(gun2TimeRunnable, 0);
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (binding.tvGun2Time != null) {
                                binding.tvGun2Time.setText("");
                            }
                        }
                    });
                    gun2time = 0;
                }
            }
        }, 1000, 1000);
    }

    public void setPlayMute(boolean mute) {
        mLiveBallPlayer.audioFocus();
        mLiveBallPlayer.mute(mute);
    }

    public void setupIdleUI() {
        setPlayerLoadingShow(false);
        if (!softMonitorPrepare && !softMonitorPrepare2) {
            binding.setLiveEnable(false);
        }
    }

    public void setupLoadingWidget() {
        setPlayerLoadingShow(true);
        if (this.mLocalHandler != null && this.timeoutRunnable != null) {
            this.mLocalHandler.removeCallbacks(this.timeoutRunnable);
            this.mLocalHandler.postDelayed(this.timeoutRunnable, 25000L);
        }
        binding.playBtnLayout.setVisibility(View.GONE);
    }

    public void setupPlayingUI() {
        setPlayerLoadingShow(false);
        mStatusManager.setupLivingStatus(true);
        binding.setLiveEnable(true);
        binding.playBtnLayout.setVisibility(View.GONE);
        showVideoControlBar();
        if (binding.steeringWheelView2.getVisibility() == View.VISIBLE) {
            binding.steeringWheelView2.bringToFront();
        }
    }

    /**
     * 横竖屏时界面切换
     */
    public void showLandPortUI(boolean next) {
        LogUtils.e(TAG, "切换横竖屏UI:" + next);
        binding.titleInclude.setVisibility(next ? View.VISIBLE : View.GONE);
        binding.constraintTitleLan.setVisibility(next ? View.GONE : View.VISIBLE);
        binding.linVideoController.setVisibility(next ? View.GONE : View.VISIBLE);
        binding.configLiveGun2.setVisibility(View.VISIBLE);
        binding.setVolumeSelected(false);
        if (binding.getIsShowFullScreen() == 0) {
            binding.configLiveGun2.bringToFront();
        }

        if (null != selectQualityPopup) {
            selectQualityPopup.dismiss();
        }
        if (null != selectQualityPopup1) {
            selectQualityPopup1.dismiss();
        }
        if (next) {
            //竖屏
            binding.setFullScreen(false);
            if (binding.getIsOneAndTwoMode()) {
                switchOneTwoMode();
                if (binding.getIsShowFullScreen() == 1) {
                    onBallDoubleClick();
                } else if (binding.getIsShowFullScreen() == 2) {
                    upOnDoubleClickListener(1);
                } else if (binding.getIsShowFullScreen() == 3) {
                    upOnDoubleClickListener(2);
                }

                if (EventReportUtils.getModel().equals("LIO-AN00") || EventReportUtils.getBrand().equals("Redmi") || EventReportUtils.getBrand().equals("Xiaomi")) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.linVideoController.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                }
            } else {
                switchListMode();
            }

            switchGunSmall(false, false);
            switchBallSmall(false);
            binding.imgFenestruleHide1.setVisibility(View.INVISIBLE);

            binding.aliLiveGun1Textureview.setSoftMonitorWidth(true);
            binding.aliLiveGun1Textureview.post(() -> transformGun1VideoLand());
            binding.aliLiveGun2Textureview.setSoftMonitorWidth(true);
            binding.aliLiveGun2Textureview.post(() -> transformGun2VideoLand());
        } else {
            //横屏
            binding.setFullScreen(true);
            binding.setBallFullScreen(true);
            binding.rlBallPtzControl.setVisibility(View.GONE);
            binding.imgFenestruleHide1.setVisibility(View.VISIBLE);

            //设置直播界面高度做屏幕高度
            int liveHeight =  ComponentManager.mWidth;
            //根据设备的分辨率设置
            binding.liveMonitorLayout.getLayoutParams().height = liveHeight;
            binding.configLive.getLayoutParams().height = liveHeight;
            binding.cameraTotalLayout.getLayoutParams().height = liveHeight;
            mPlayerLoadingView.getLayoutParams().height = liveHeight;
            binding.playBtnLayout.getLayoutParams().height = liveHeight;
            binding.framePowerOnPrompt.getLayoutParams().height = liveHeight;

            LogUtils.e(TAG, "手机品牌:" + EventReportUtils.getBrand() + "  手机型号：" + EventReportUtils.getModel());
            LogUtils.e(TAG, "isShowFullScreen:" + binding.getIsShowFullScreen());
            if (com.belvirex.basic.util.StatusBarUtil.isQuScreen(this)) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.linVideoController.getLayoutParams();
                params.setMargins(0, 0, 0, 70);
            }
            if (binding.getIsShowFullScreen() == 0) {
                binding.setBallFullScreen(true);
                binding.setPtzSelected(true);
                binding.setSmallWindowsbtn(true);
                setLandGun();
            }
            if (binding.getIsShowFullScreen() != 0) {
                binding.setSmallWindowsbtn(false);
                if (binding.getIsShowFullScreen() == 1) {
                    binding.setBallFullScreen(true);
                    binding.setPtzSelected(true);
                    binding.configLiveGun2.setVisibility(View.GONE);
                } else {
                    binding.configLive.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParamsGun2 = (RelativeLayout.LayoutParams) binding.configLiveGun2.getLayoutParams();
                    layoutParamsGun2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    layoutParamsGun2.height = liveHeight;
                    binding.configLiveGun2.setLayoutParams(layoutParamsGun2);
                    RelativeLayout.LayoutParams layoutParamsGun = (RelativeLayout.LayoutParams) binding.rlLiveGun.getLayoutParams();
                    layoutParamsGun.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    layoutParamsGun.height = liveHeight;
                    binding.rlLiveGun.setLayoutParams(layoutParamsGun);
                    binding.rlLiveGun2.getLayoutParams().height = liveHeight;
                    if (binding.getIsShowFullScreen() == 2) {
                        binding.rlLiveGun1Left.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        binding.rlLiveGun1Left.getLayoutParams().height = liveHeight;
                        binding.rlLiveGun1Left.setVisibility(View.VISIBLE);
                        binding.rlLiveGun2Right.setVisibility(View.GONE);
                        binding.imgFenestruleHide1.setVisibility(View.GONE);
                        binding.aliLiveGun1Textureview.setSoftMonitorWidth(false);
                        binding.aliLiveGun1Textureview.resetMatrix();
                    } else {
                        binding.rlLiveGun1Left.setVisibility(View.GONE);
                        binding.rlLiveGun2Right.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        binding.rlLiveGun2Right.getLayoutParams().height = liveHeight;
                        binding.rlLiveGun2Right.setVisibility(View.VISIBLE);
                        binding.imgFenestruleHide1.setVisibility(View.GONE);
                        binding.aliLiveGun2Textureview.setSoftMonitorWidth(false);
                        binding.aliLiveGun2Textureview.resetMatrix();
                    }
                }
            }
        }
    }

    /**
     * 初始化UI默认背景
     */
    public void showPlayerDefaultBg() {
        LogUtils.i(TAG, "hwq showPlayerDefaultBg");
        String filePath = PathConfig.getMainSnapshotParentPath(mDeviceInfo.getUId());
        int defaultLayoutWidth = ComponentManager.mWidth;
        int defaultLayoutHeight = ComponentManager.mHeight;
        MyBitmapUtil.getItemBg(filePath, defaultLayoutWidth, defaultLayoutHeight, new MyBitmapUtil.HeadPathListener() {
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

            @Override
            public void getHeadPath(String imgUrl) {
            }

        });

        MyBitmapUtil.getItemBg(PathConfig.getGunMainSnapshotParentPath2(mDeviceInfo.getUId()), defaultLayoutWidth, defaultLayoutHeight, new MyBitmapUtil.HeadPathListener() {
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

            @Override
            public void getHeadPath(String imgUrl) {
            }
        });

        MyBitmapUtil.getItemBg(PathConfig.getGunMainSnapshotParentPath2(mDeviceInfo.getUId()), defaultLayoutWidth, defaultLayoutHeight, new MyBitmapUtil.HeadPathListener() {
            @Override
            public void getHeadBitmap(Bitmap bitmap) {
                mGun2PlayerBgBitmap = bitmap;
                if (binding.imgGun2Bg != null) {
                    if (mGun2PlayerBgBitmap != null) {
                        binding.imgGun2Bg.setBackground(new BitmapDrawable(mGun2PlayerBgBitmap));
                    } else {
                        binding.imgGun2Bg.setBackgroundResource(R.drawable.menu_item_large_bg_l2);
                    }
                }
            }

            @Override
            public void getHeadPath(String imgUrl) {
            }
        });

        binding.imgBallBg.setVisibility(View.VISIBLE);
        binding.imgGunBg.setVisibility(View.VISIBLE);
        binding.imgGun2Bg.setVisibility(View.VISIBLE);
    }

    /**
     * 显示各种操作栏
     */
    public void showVideoControlBar() {
        if (null != positionViewPop && positionViewPop.isShowing()) {
            return;
        }
        if (binding.getIsShutdown()) {
            //关机时
            return;
        }
        if (!binding.getLiveEnable()) {
            //界面上没有画面时
            return;
        }
        if (outOfTrafficView.getVisibility() == View.VISIBLE) {
            //界面上有提示弹窗
            return;
        }
        // 禁止拖动画面
        if (showCameraIsGun) {
            binding.configLive.setEnableDrag(false);
        } else {
            binding.configLiveGun2.setEnableDrag(false);
        }
        binding.setShowMediaController(true);
        binding.cameraTotalLayout.bringToFront();
        if (binding.linVideoController.getVisibility() != View.VISIBLE) {
            binding.linVideoController.setVisibility(View.VISIBLE);
            binding.linVideoController.bringToFront();
            binding.steeringWheelView2.bringToFront();
            binding.setShowMediaController(true);
            binding.linVolume.bringToFront();
        }
        //横屏
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            TranslateAnimation top = new TranslateAnimation(0.0f, 0.0f, -MainUtil.dip2px(mActivity, 45), 0.0f);
            top.setDuration(200);
            binding.constraintTitleLan.startAnimation(top);
            binding.constraintTitleLan.setVisibility(View.VISIBLE);
            binding.constraintTitleLan.bringToFront();
        }
        if (mLocalHandler != null) {
            // 单双画面模式下10秒后发送消息513
            if (binding.getIsOneAndTwoMode()) {
                mLocalHandler.removeMessages(513);
                mLocalHandler.sendEmptyMessageDelayed(513, 10000);
            }
        }
    }

    public void soundVolumeClick() {
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            return;
        }
        if (binding.getIsOpenSound()) {
            ToastUtil.showToast(getString(R.string.stopping));
        } else {
            ToastUtil.showToast(getString(R.string.opennig));
        }
        if (mDeviceInfo.isLocalMode()) {
            if (audioManager != null) {
                if (!binding.getIsOpenSound()) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
                } else {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND);
                }
                updateVolumeUI();
            }
            return;
        }
        if (CommonUiHelper.interruptOverClick()) {
            if (mLiveBallPlayer.getPlayerState().getValue() != LVPlayerState.STATE_READY.getValue()) {
                return;
            }
        } else {
            return;
        }
        if (mIsInterComing && !DeviceConfig.isTalkSimplex(mDeviceInfo)) {
            if (binding.getIsOpenSound()) {
                setLiveMute(true);
            } else {
                setLiveMute(false);
            }
        } else {
            if (binding.getIsOpenSound()) {
                setLiveMute(true);
            } else {
                if(DeviceConfig.isTalkSimplex(mDeviceInfo) && mIsInterComing){
                    interCommStop();
                }
                setLiveMute(false);
            }
        }
        updateVolumeUI();
    }

    @Override
    public void startLiveError() {
        setupIdleUI();
    }

    public void startPlayClick() {
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo != null && mDeviceInfo.isDeviceOnline() ) {
            outOfTrafficView.setVisibility(View.VISIBLE);
            binding.setLiveEnable(false);
            return;
        }
        stopLivePlay();
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showLandPortUI(false);
        } else {
            showLandPortUI(true);
        }
        /* 显示界面为正在连接中 尝试开始播放 */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupLoadingWidget();
                preStartLivePlay();
            }
        }, 500);
    }

    @Override
    public void stopLivePlay() {
        mLiveBallPlayer.stop();
        mLivePlayerConnectLogHelper.aliStop(mDeviceInfo.getUId());
        mLiveGun1Player.stop();
        mLiveGun2Player.stop();
        softMonitorPrepare = false;
        softMonitorPrepare2 = false;
    }

    /**
     * 显示自定义的toast从底部向上滑动
     */
    public void stopRecordShowToast() {
        if (toastLikeWindow == null) {
            toastLikeWindow = PopupwindowHelper.showToastLikeWindow(mActivity, new ToastLikeWindow.OnReactiveListener() {
                @Override
                public void onAction() {
                    mActivity.startActivity(new Intent(mActivity, LocalVideoActivity.class));
                }

                @Override
                public void onBack(Dialog dialog) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        if (!isFullScreen) {
                            mActivity.finish();
                        }
                    }
                }
            });
        }
        if (toastLikeWindow.isShowing()) {
            return;
        }
        toastLikeWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, SizeUtils.dp2px(this, 120));
        new Handler().postDelayed(() -> dismissToastWindow(), 3000);
    }

    public void stopVideoUI() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.tvRecordTime.setText("");
                binding.setRecording(false);
            }
        });
        if (mThreadShowRecordTime != null) {
            //停止计时器
            try {
                mThreadShowRecordTime.stopThread();
                mThreadShowRecordTime.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void switchWindowsClick(View view) {
        toFenestrule();
    }

    /**
     * 小窗口播放
     */
    public void toFenestrule() {
        if (isFenestruleStatus) {
            if (showCameraIsGun) {
                binding.configLive.setVisibility(View.INVISIBLE);
            } else {
                binding.configLiveGun2.setVisibility(View.INVISIBLE);
            }
            binding.setSmallWindowsStatus(false);
            isFenestruleStatus = false;
        } else {
            if (showCameraIsGun) {
                binding.configLive.setVisibility(View.VISIBLE);
            } else {
                binding.configLiveGun2.setVisibility(View.VISIBLE);
            }

            binding.setSmallWindowsStatus(true);
            isFenestruleStatus = true;
        }
    }

    public void toSdStatus() {
        if (mDeviceInfo == null) {
            return;
        }
        DeviceSettingEntity deviceSettingEntity = new DeviceSettingEntity(mDeviceInfo);
        Intent intent = new Intent();
        intent.putExtra("DEVICE_SETTING_ENTITY", deviceSettingEntity);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        intent.setClass(mActivity, NewSDCardActivity.class);
        mActivity.startActivity(intent);
    }

    public void toSetting() {
        if (!CommonUtil.isFastClick2()) {
            if (mIsInterComing) {
                interCommStop();//先关闭对讲
            }
            MixStacksManager.rout2DeviceSettingPage(mDeviceInfo, mDeviceInfo.isLocalMode(), 2);
        }
    }

    public void toTitleActivity() {
        if (mDeviceInfo.isLocalMode()) {
            return;//直连模式-不能切换设备
        }
        if (!isPullDown) {
            //下拉
            setTitleDrawable(true, true);
            isPullDown = true;
            binding.titleInclude.setBackgroundColor(getResources().getColor(R.color.toolbar_bg));
            binding.tvTitle.setTextColor(getResources().getColor(R.color.toolbar_title_icon_color));
            binding.returnBack.setImageResource(R.drawable.ic_return_back);
            binding.tvDeviceShare.setImageResource(R.drawable.show_device_share);
            binding.ivMessageNotification.setImageResource(R.drawable.img_message_notice);
            if (mDeviceInfo.getHasNew()) {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
            } else {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
            }
            spinnerPopWindow = new SpinnerPopWindow(mActivity, switchNewDeviceInfo);
            myAdapter = new MyAdapter(mActivity, switchNewDeviceInfo);
            spinnerPopWindow.setAdapter(myAdapter);
            myAdapter.refreshData(switchNewDeviceInfo);

            currentUid = mDeviceInfo.getUId();

            spinnerPopWindow.setItemSelectListener(new SpinnerPopWindow.MItemSelectListener() {
                @Override
                public void onItemClick(NewDeviceInfo newDeviceInfo) {
                    if (newDeviceInfo == null) {
                        isPullDown = false;
                        closeTitlePopWindow();
                        return;
                    } else {
                        isPullDown = false;
                    }
                    if (!currentUid.equals(newDeviceInfo.getUId()) && isDataCardSwitchDevice(newDeviceInfo)) {
                        ToastUtil.showToast(getResources().getString(R.string.switching_between_data_cards));
                        closeTitlePopWindow();
                        return;
                    }
                    mDeviceInfo = newDeviceInfo;
                    if (!currentUid.equals(mDeviceInfo.getUId())) {
                        binding.tvTitle.setText(newDeviceInfo.getNickName());
                        binding.tvTitle1.setText(newDeviceInfo.getNickName());
                        binding.setIsSelfDevice(false);
                        spinnerPopWindow.setAdapter(myAdapter);

                        isSwitchingChannel = true;
                        exitLivePlay();
                        closeLightSwith();
                        if(mLocalHandler !=null){
                            mLocalHandler.removeCallbacks(recordRunnable);
                            mLocalHandler.removeCallbacks(queryFlowPkgRunnable);
                        }
                        restoreVolume();
                        if (mDeviceInfo != null && mDeviceInfo.isLocalMode()) {
                            MainPageHelper.getDeviceListData().clear();//清空设备列表数据
                        }
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessageDelayed(msg, 1000);
                    }
                    closeTitlePopWindow();

                }
            });

            spinnerPopWindow.setHeight(this, binding.titleInclude);
            spinnerPopWindow.showAsDropDown(binding.titleInclude);

            if (null != mLocalHandler) {
                mLocalHandler.removeMessages(513);
            }

        } else {
            //收起下拉
            isPullDown = false;
            spinnerPopWindow.setup();
            binding.titleInclude.setBackgroundResource(R.drawable.bg_player_full_screen_title);
            binding.tvTitle.setTextColor(getResources().getColor(R.color.white));
            binding.returnBack.setImageResource(R.drawable.ic_return_back_write);
            binding.tvDeviceShare.setImageResource(R.drawable.show_device_share_revert);
            binding.ivMessageNotification.setImageResource(R.drawable.img_message_notice_revert);
            if (mDeviceInfo.getHasNew()) {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
            } else {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
            }
            setTitleDrawable(true, false);
        }
    }

    //刷新对讲UI
    public void updateInterComUI() {
        boolean isOpen = DeviceConfig.supportVideoOnOff(mDeviceInfo);
        int isScence = isOpen && DeviceConfig.isCameraTurnedOff(mDeviceInfo) ? 1 : 0;
        if (isTalkSimplex) {
            if (isScence != 0) {
                binding.ivVoiceIntercom2.setImageResource(R.drawable.voice_speak_selecter_false);
            } else {
                binding.ivVoiceIntercom2.setImageResource(R.drawable.voice_speak_selecter);
            }
        } else {
            if (isScence != 0) {
                binding.ivVoiceIntercom2.setImageResource(R.drawable.voice_intercom_selecter_false);
            } else {
                binding.ivVoiceIntercom2.setImageResource(R.drawable.voice_intercom_selecter);
            }
        }
        if (binding.getIntercom()) {
            LogUtils.i(TAG, "isTalkSimplex = " + isTalkSimplex);
            if (isTalkSimplex) {
                binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_intercoming);
                binding.tvVoiceIntercom.setText(R.string.release_end_intercom);
                binding.tvVoiceIntercom2.setText(R.string.release_end_intercom);
            } else {
                binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_phoneing);
                binding.tvVoiceIntercom.setText(R.string.stop_phone);
                binding.tvVoiceIntercom2.setText(R.string.stop_phone);
            }

        } else {
            if (isTalkSimplex) {
                if (isScence != 0) {
                    binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_intercom_false);
                } else {
                    binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_intercom);
                }
                binding.tvVoiceIntercom.setText(R.string.hold_the_intercom);
                binding.tvVoiceIntercom2.setText(R.string.hold_the_intercom);
            } else {
                if (isScence != 0) {
                    binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_phone_false);
                } else {
                    binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_phone);
                }

                binding.tvVoiceIntercom.setText(R.string.start_phone);
                binding.tvVoiceIntercom2.setText(R.string.start_phone);
            }
        }
    }

    public void updateMainBg() {
        Intent intent = new Intent("changeMainBitmap");
        mActivity.sendBroadcast(intent);
    }

    /**
     * 更新音频图标
     */
    public void updateVolumeUI() {
        if (!binding.getIsOpenSound()) {
            binding.setIsOpenSound(true);
        } else {
            binding.setIsOpenSound(false);
        }

    }

    public void cloudClick(View view) {

    }

    /**
     * 实时还是回放
     */
    public void videoClick(View v) {
        aliVideo();
    }

    /**
     * 控制底部音量条的显示与否
     */
    public void volumeClick(View view) {
        if (!mStatusManager.getLivingStatus()) return;
        binding.linVolume.bringToFront();
        binding.setVolumeSelected(!binding.getVolumeSelected());
    }

    /**
     * 全屏
     */
    public void fullScreen(int orientation) {

        if (isStartSpeak) {
            return;
        }
        if (isOnClickShutdown) {
            return;
        }
        if (spinnerPopWindow != null) {
            spinnerPopWindow.dismiss();
        }
        if(positionViewPop != null){
            positionViewPop.dismiss();
        }
        if (null != addPresetDialog) addPresetDialog.dismiss();
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) return;
        binding.aliLiveTextureview.setElectronicZoom(1);
        isFullScreen = true;
        /**
         * 旋转屏幕
         */
        if (orientation == 90) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (orientation == 270) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (shareGuide != null) {
            shareGuide.dismissGuide();
        }
        if (settingGuide != null) {
            settingGuide.dismissGuide();
        }
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 是否支持力矩功能
     *
     * @return true:支持力矩, false:不支持力矩
     */
    private boolean isSupportPtzRotation(NewDeviceInfo deviceInfo) {
        if (deviceInfo == null) return false;
        return NewDeviceConfig.supportPtzRotation(deviceInfo);
    }

    /**
     * 截图
     */
    public void aliLiveScreenshot(Activity activity) {
        if (!SDCardUtil.isSDCardValid()) return;
        if (!CommonUiHelper.interruptOverClick()) return;
        if (mDeviceInfo.isLocalMode()) return;
        if (mLiveBallPlayer.getPlayerState().getValue() != LVPlayerState.STATE_READY.getValue())
            return;
        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion),
                100))
            return;
            if (binding.getIsShowFullScreen() == 0) {
                SnapshotHelper.captureBallSnapshot(mLiveBallPlayer, mActivity, mDeviceInfo);
                mLocalHandler.postDelayed(gunSnaoshortRunnable, 300);
            } else if (binding.getIsShowFullScreen() == 1) {
                SnapshotHelper.captureBallSnapshot(mLiveBallPlayer, mActivity, mDeviceInfo);
            } else {
                mLocalHandler.postDelayed(gunSnaoshortRunnable, 300);
            }
        PopupwindowHelper.getPopupWindowHelper(null).showSavedImages2Album(this);
    }

    /**
     * 接收广告点关闭发送过来的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(AdEndEvent event) {
        if (event != null) {
            if (event.getStatus() == 1) {
                StatusBarUtil.setStatusBarColor(this, R.color.black);
                StatusBarUtil.setStatusBarTextColorWrite(this);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(PtzRotationInfoEvent event) {
        if (event != null) {
            if (event.getStatus() == 0) {
                boolean flipMirror = false;//是否需要180度翻转
                if (!DeviceConfig.notSupportImageFlip(mDeviceInfo)) {
                    if (mDeviceInfo.getFlipMirror() != 0) {
                        flipMirror = true;
                    }
                }
                //力矩功能
                boolean supportRotation = isSupportPtzRotation(mDeviceInfo);
                setSupportPtzState(supportRotation);

                binding.steeringWheelView.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), flipMirror);
                binding.steeringWheelView2.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), flipMirror);
                binding.steeringWheelViewLand.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), flipMirror);
                if (ptzDirect > 0) {

                    if (ptzDirect == 501) {
                        if (flipMirror) {
                            if (event.getX_cur_step() == event.getX_max_steps()) {
                                showPtzToast(getString(R.string.rotation_approach_edge));
                            } else {
                                hidePtzToast();
                            }
                        } else {
                            if (event.getX_cur_step() == 0) {
                                showPtzToast(getString(R.string.rotation_approach_edge));
                            } else {
                                hidePtzToast();
                            }
                        }
                    } else if (ptzDirect == 502) {
                        if (flipMirror) {
                            if (event.getX_cur_step() == 0) {
                                showPtzToast(getString(R.string.rotation_approach_edge));
                            } else {
                                hidePtzToast();
                            }
                        } else {
                            if (event.getX_cur_step() == event.getX_max_steps()) {
                                showPtzToast(getString(R.string.rotation_approach_edge));
                            } else {
                                hidePtzToast();
                            }
                        }
                    } else if (ptzDirect == 503) {
                        if (flipMirror) {
                            if (event.getY_cur_step() == event.getY_max_steps()) {
                                showPtzToast(getString(R.string.rotation_approach_edge));
                            } else {
                                hidePtzToast();
                            }
                        } else {
                            if (event.getY_cur_step() == 0) {
                                showPtzToast(getString(R.string.rotation_approach_edge));
                            } else {
                                hidePtzToast();
                            }
                        }
                    } else if (ptzDirect == 504) {
                        if (flipMirror) {
                            if (event.getY_cur_step() == 0) {
                                showPtzToast(getString(R.string.rotation_approach_edge));
                            } else {
                                hidePtzToast();
                            }
                        } else {
                            if (event.getY_cur_step() == event.getY_max_steps()) {
                                showPtzToast(getString(R.string.rotation_approach_edge));
                            } else {
                                hidePtzToast();
                            }
                        }
                    }
                    if (scheduledExecutor != null && !scheduledExecutor.isShutdown()) {
                        if (binding.steeringWheelView.getVisibility() == View.VISIBLE) {
                            binding.steeringWheelView.invalidate();
                        }

                        if (binding.steeringWheelViewLand.getVisibility() == View.VISIBLE) {
                            binding.steeringWheelViewLand.invalidate();
                        }
                    }
                    if (flipMirror) {
                        binding.ptzPositionView.updatePosition(event.getX_max_steps() - event.getX_cur_step(),
                                event.getY_max_steps() - event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), ptzDirect);
                    } else {
                        binding.ptzPositionView.updatePosition(event.getX_cur_step(), event.getY_cur_step(),
                                event.getX_max_steps(), event.getY_max_steps(), ptzDirect);
                    }
                } else {
                    if (flipMirror) {
                        binding.ptzPositionView.setPosition(event.getX_max_steps() - event.getX_cur_step(),
                                event.getY_max_steps() - event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps());
                    } else {
                        binding.ptzPositionView.setPosition(event.getX_cur_step(), event.getY_cur_step(),
                                event.getX_max_steps(), event.getY_max_steps());
                    }
                }
          }
        }
    }

    public void onCloudSingleTapClick() {

    }

    public void onLiveOrPlayBackSingleTapClick() {

    }

    public void queryAlarmGunRedListEnd(List<TimeRuleView.TimePart> redPart) {

    }

    public void queryAlarmGunGreenListEnd(List<TimeRuleView.TimePart> greenPart) {

    }
}
