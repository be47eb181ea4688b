/*
 * Runs a camera viewing screen: it drives live, SD-card playback and cloud-clip players through
 * PlayerAdapter, and reflects their state on the views held in PlayerUserInterface. Touch and
 * click handlers, player callbacks, EventBus events and device property messages all funnel into
 * shared state in PlayerEntity and the static PlayerAdapter.mCurrentPlayType, where the code
 * treats 1 as live and 2 as card playback. initViews must run before initVars, because initVars
 * sets listeners on mInterface views, and initVars must run before initAdapter or onCreate, which
 * read mEntity. Timed work runs as runnables and numbered messages on mLocalHandler, and marketing
 * and package dialogs are queued through the PopWinQueue given to the constructor.
 */
package com.belvirex.qiaoanzhilian.ali.view.play;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.TextureView;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomError;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.basic.arch.PermissionDescriptionDialog;
import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.biz_am.person_info.UploadUserHabitsView;
import com.belvirex.biz_am.person_info.UserHabitsPresenter;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.callback.CameraPlayerView;
import com.belvirex.biz_vas.flow_card.GetOneUnusedPkgPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.lib_common_ui.UnattendedDialog;
import com.belvirex.lib_common_ui.dialog.ConfirmKnowDialog;
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.dialog.PresetDialog;
import com.belvirex.lib_common_ui.dialog.SpeakDialog;
import com.belvirex.lib_common_ui.dialog.WhistlingNoiseDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.PresetPositionView;
import com.belvirex.lib_common_ui.view.VerticalSeekBar;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.ALiCloudVideoPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.AliCloudVideoPresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.SearchDevicePresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallPresenter;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.play.PopupWindowAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.play.TimeRuleUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.LivePlayCloudVideoView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.MyAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SpinnerPopWindow;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;
import com.zyyoona7.popup.EasyPopup;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import android.os.BaseBundle;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.original.enums.ActionTypeEnum;
import android.text.TextUtils;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.qiaoanzhilian.ali.data.bean.IPCMessageData;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.original.manager.SharePreferenceManager;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.tutk.IOTC.MoniterScaleChangeListener;
import java.io.File;
import java.util.Map;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean;
import com.belvirex.biz_am.tracer.CameraLogManager;
import com.belvirex.biz_dm.config.NewDeviceConfig;
import com.belvirex.common.CommonManager;
import com.belvirex.lib_common_ui.dialog.IdlePackBindDialog;
import com.belvirex.qiaoanzhilian.ali.data.bean.CameraSpeakerPickupVolumeBean;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.BuildDialogCallBack;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SimpleDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.raldatro.lib_common_data.bean.v3.FcUserPkgInfo;
import com.raldatro.lib_common_data.bean.v3.VasPkgInfo;
import java.text.ParseException;
import java.util.Timer;
import java.util.TimerTask;
import android.app.Activity;
import android.os.Build;
import android.widget.SeekBar;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.permission.PermissionConstant;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.common.util.MainUtil;
import com.belvirex.common.util.SharedPreferencesUtil;
import com.belvirex.lib_common_ui.dialog.GuideDialog;
import com.belvirex.lib_common_ui.dialog.SDCardExpectionDialog;
import com.belvirex.lib_common_ui.permission.PermissionsSet;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.raldatro.lib_common_data.bean.v3.CsPromptMessageResponse;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.common.constant.CommonConstant;
import com.belvirex.lib_common_ui.CloudStorageDialog;
import com.belvirex.lib_common_ui.view.PopupWindowListView;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.CustomDialog;
import com.belvirex.qiaoanzhilian.ui.activity.view.CustomGuideView;
import com.raldatro.lib_common_data.bean.v3.GetBannerDetailResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallIdlePkgInfo;
import com.qw.curtain.lib.IGuide;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.view.leftslide.DPIUtil;
import com.belvirex.qiaoanzhilian.ali.original.bean.TimeZoneInfo;
import com.belvirex.qiaoanzhilian.ali.original.setting.SettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallPresenterImpl;
import java.util.HashMap;
import android.content.res.Configuration;
import android.view.Gravity;
import com.belvirex.biz_am.person_info.UserHabitsPresenterImpl;
import com.belvirex.biz_dm.config.OldDeviceConfig;
import com.belvirex.common.AccountManager;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.raldatro.lib_common_data.bean.UserHabitInfoBean;
import com.qw.curtain.lib.Curtain;
import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.Html;
import android.view.Display;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import com.belvirex.lib_common_ui.FourGQrCodeDialog;
import com.belvirex.qiaoanzhilian.ViewToBitmap;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.raldatro.lib_qrcode.encoding.EncodingUtils;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.WindowManager;
import androidx.core.content.ContextCompat;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.cruise_set.CruiseSetActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.raldatro.lib_mqtt.bean.preset_position.DeletePresetPositionResponseEvent;
import java.io.Serializable;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.google.gson.Gson;
import com.belvirex.basic.arch.ext.BasePlatformAdapter;
import com.belvirex.biz_dm.add_device.AliHelper;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.AliCloudVideoInfo;
import com.raldatro.lib_common_data.bean.ali.AliProperties;
import com.raldatro.lib_mqtt.bean.preset_position.GetPresetPositionResponseEvent;
import java.text.SimpleDateFormat;
import android.provider.Settings;
import androidx.annotation.RequiresApi;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenterImpl;
import com.raldatro.lib_common_data.bean.TimeZoneClass;
import android.content.Context;
import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.AliCloudVideoListActivity;
import com.raldatro.lib_mqtt.bean.sdcard_capacity.SdCapacityResponseEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.os.Bundle;
import com.belvirex.biz_dm.util.TimeDownUtil;
import com.belvirex.lib_common_ui.FlowSurplusHoursDialog;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.raldatro.lib_common_data.bean.v3.QueryAliCardInfoResponse;
import com.raldatro.lib_common_data.bean.v3.QueryFlowPkgResponese;
import android.app.Service;
import android.graphics.drawable.BitmapDrawable;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.ali.view.setting.message.AliMessageListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share_setting.TheShareMessageSettingActivity;
import android.graphics.drawable.Drawable;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.NewShareDeviceActivity;
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallPkgInfo;
import com.raldatro.lib_mqtt.bean.PtzRotationInfoEvent;
import com.raldatro.lib_mqtt.bean.fifth_command.FifthCommandResponseEvents;






/**
 * Implements the callback interfaces of the players, presenters and preset commands, so the
 * adapter and presenters created in initVars and initAdapter all report back to this one object;
 * several of these callbacks near the end of the class have empty bodies.
 */
public class PlayerInteractor extends BaseInteractor
        implements
        CameraPlayerView,
        View.OnTouchListener,
        PlayStateChangeCallback,
        QueryFlowPkgView,
        ALiCloudVideoPresenterImpl.GetCloudVideoFirstCallBack,
        UploadUserHabitsView,
        AliLocalPlayCallBack,
        QueryAliCardInfoView,
        PresetPositionCallBack,
        TweCallView {
    private final static String TAG = "PlayerInteractor";
    /**
     * Handed to the cloud clip view in initCloudView. onMore on an expired plan shows the renew
     * dialog only to the device owner and a toast to shared users; any other cloud state opens the
     * full clip list.
     */
    public LivePlayCloudVideoView.onClickListener cloudStorageListener = new LivePlayCloudVideoView.onClickListener() {
        /**
         * 购买云存
         */
        @Override
        public void onBuy() {
            VasProvisionModelImpl.getInstance().vasOpenDetail(mActivity, mEntity.mDeviceInfo,
                    false, null, false);
        }

        /**
         * 点击更多
         */
        @Override
        public void onMore() {
            if ("EXPIRED".equalsIgnoreCase(mEntity.mDeviceInfo.getCSDisplay())) {
                if (mEntity.mDeviceInfo.selfDevice()) {
                    showExpiredCloudStorageDialog(mEntity.mDeviceInfo);
                } else {
                    ToastUtil.showShort(R.string.expired_main_account_renew);
                }
            } else {
                onCloudVideoSeeMoreClick();
            }
        }

        /**
         * 点击了item
         */
        @Override
        public void onCloudListItemCLick(int position, Object videoInfo) {
            // Delegates to the outer onCloudItemCLick, which stops the other players before
            // fetching the clip URL.
            PlayerInteractor.this.onCloudItemCLick(position, videoInfo);
        }
    };

    /**
     * Handler built with the no-argument constructor, so it runs on the looper of the thread that
     * creates this object. It serves two messages: 1 rebuilds the whole screen after
     * toTitleActivity switches device, and 2 refetches device properties after the first
     * time-zone-change event.
     */
    private Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x01:
                    showLandPortUI(true);
                    // initVars comes first in this rebuild because the steps after it use the
                    // presenters, the cloud view model and the intercom listeners it sets up for
                    // the new mEntity.mDeviceInfo.
                    initVars(mEntity, mActivity);
                    initCloudView();
                    initRecordPanel();
                    // The preview definition is reloaded from the new device so the definition
                    // label and the popup checkmark match that device, not the one shown before
                    // the switch.
                    mEntity.mPreviewDefinition = mEntity.mDeviceInfo.getStreamVideoQuality();
                    getVideoQualitySwitch(mEntity.mPreviewDefinition);
                    mInterface.timeRuleViewPort.setOnTimeChangedListener(timeChangedListener);
                    mInterface.timeRuleViewLand.setOnTimeChangedListener(timeChangedListener);
                    //获取低电量信息
                    getBatteryStatus();
                    // Wheel-PTZ devices show the PTZ pad and screenshot button in place of the
                    // default bottom bar and warning entry; onCreate repeats the same split on
                    // first start.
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
                    getStreamConnectionType();
                    initPlayers();
                    initFeaturesAndStatus();
                    // Live play starts only while 4G data is not used up; with no data left and
                    // the device online, the out-of-traffic overlay appears and no live player is
                    // started.
                    if (!DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
                        mInterface.outOfTrafficView.setVisibility(View.GONE);
                        initLivePlayer();
                        mAdapter.startLivePlay();
                    } else if (mEntity.mDeviceInfo.isDeviceOnline()) {
                        mInterface.outOfTrafficView.setVisibility(View.VISIBLE);
                    }
                    LogUtils.e(TAG, "mAdapter.mCurrentPlayType：" + PlayerAdapter.mCurrentPlayType);
                    break;
                // Sent by iMobileMsgListener when the first DeviceTimeZoneChange event arrives, so
                // the stored properties are refreshed for the new zone.
                case 0x02:
                    LogUtils.e(TAG, "阿里--0x02");
                    getAliDeviceProperties(mEntity.mDeviceInfo);
                    break;
            }
        }
    };
    /**
     * Lets clickLive run a follow-up once the play button's click has been performed; every caller
     * in this class uses it to start the live timeout countdown.
     */
    public interface ClickLiveCallback {
        void startCountDown();
    }
    /**
     * Single-thread executor that resends a PTZ direction message every 300 ms while a direction
     * button is held; updateAddOrSubtract creates it and stopAddOrSubtract shuts it down and nulls
     * it.
     */
    private ScheduledExecutorService scheduledExecutor;
    /**
     * Posted 25 s after startLivingCountDown. Clearing mLivingCountingDown lets a later countdown
     * be armed again, and the loading widget is put back over the player.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.i(TAG, "hwq, 直播超时，停止播放，断开连接");
            mEntity.mLivingCountingDown = false;
            setupLoadingWidget();
        }
    };

    /**
     * Handler for network and volume messages, built on the creating thread's looper. 11 asks
     * before watching on mobile data, 33 and 44 show and hide the circular volume indicator, and
     * 10 or 12 restart live play.
     */
    public Handler mNetworkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    handleMobileConnected();
                    break;
                case 44:
                    mInterface.mCircleProgress.setVisibility(View.GONE);
                    break;
                // setAudio sends 33 each time it changes the volume so the indicator appears.
                case 33:
                    mInterface.mCircleProgress.setVisibility(View.VISIBLE);
                    break;
                case 10:
                case 12:
                    // Live play is only restarted when StatusManager reports no live stream, so a
                    // connection change while already playing does not restart it.
                    if (!mStatusManager.getLivingStatus()) {
                        clickLive(new ClickLiveCallback() {
                            @Override
                            public void startCountDown() {
                                startLivingCountDown();
                            }
                        });
                    }
                    break;
            }
        }
    };
    /**
     * Clip list view for cloud storage; initCloudView creates it once, and toTitleActivity
     * replaces it with a fresh one for the newly selected device.
     */
    private LivePlayCloudVideoView mCloudVideoView;
    // region SDCard信息
    private boolean mShowItemSDCard = true;
    /**
     * Player wrapper for live, card and cloud playback; created in initAdapter, which must run
     * before any player call in this class.
     */
    private PlayerAdapter mAdapter;
    private PlayerEntity mEntity;

    // region mInterface fields
    private PlayerUserInterface mInterface;
    /**
     * Data repository built in initVars; searchCloud uses it to fetch cloud data.
     */
    private PlayerDataRepo mRepo;
    /**
     * Recording timer thread started by createTimer (message 512) and stopped and joined by
     * stopTimer or stopVideoUI.
     */
    private ThreadTimer mThreadShowRecordTime;
    public StatusManager mStatusManager;
    /**
     * Set by the getSdCardCallBack variants: true only for a positive capacity or a status of 0 or
     * 3.
     */
    public boolean mIsSDCardReady = false;
    /**
     * True when the last SD report said no card or a card fault; while true, the cloud-service
     * entries may be shown as an alternative.
     */
    private boolean mIsSDCardNotDetected = false;

    public TextureView mTextureView;
    /**
     * Guards onPlayBackFirstFrame so the unattended-stop timer is armed once per playback;
     * stopRemoveRunnable clears it again.
     */
    private boolean isPLaying = false;
    private boolean isPullDown = false;//是否下拉列表了

    /**
     * Last cloud clip URL that started playing, kept so playCloudRestart can replay the same clip.
     */
    private String cloudPlayUrl;

    /**
     * Sharing permission of a shared device; defaultShowCloud and updateVideoPlaybackUI read it.
     */
    public boolean sharedDeviceCanPlaybackVideo;

    //添加是否支持协议分享设备能否云控的判断 (默认false)
    public boolean sharedDeviceCanCloudControl;
    /**
     * Sharing permission for intercom; updateSharedDeviceState shows or hides the talk entry from
     * it.
     */
    public boolean sharedDeviceCanVoiceIntercom;

    /**
     * Device id captured when the device dropdown opens, used to tell whether the picked device
     * differs from the current one.
     */
    private String currentUid;
    /**
     * Delayed hider of the PTZ position view; onDestroy clears its messages and nulls it.
     */
    private DelayHandler mDelayHandler = new DelayHandler(this);

    /**
     * 处理得到消息类。
     */
    public static class DelayHandler extends Handler {
        /**
         * Holds the interactor weakly so pending delayed messages do not keep a finished screen
         * alive.
         */
        private WeakReference<PlayerInteractor> mWeakReference = null;

        public DelayHandler(PlayerInteractor interactor) {
            // Bound to the main looper, so a message sent from any thread runs its view changes on
            // the UI thread.
            super(Looper.getMainLooper());

            mWeakReference = new WeakReference<>(interactor);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Every sender in this class uses what 1, and the handler ignores what: any message
            // hides the PTZ position view if it is visible.
            super.handleMessage(msg);
            // 更新显示。
            if (mWeakReference == null) {
                // Each step returns quietly if the interactor, its UI holder or the position view
                // is gone, so a late message after teardown does nothing.
                return;
            }
            if (mWeakReference.get() == null) {
                return;
            }
            PlayerInteractor interactor = mWeakReference.get();
            if (interactor.mInterface == null) {
                return;
            }
            if (interactor.mInterface.ptzPositionView == null) {
                return;
            }
            if (interactor.mInterface.ptzPositionView.getVisibility() == View.VISIBLE) {
                interactor.mInterface.ptzPositionView.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Raised when a presenter reports an expired login token; the screen owner supplies it through
     * initViews.
     */
    public interface TokenErrorCallback {
        void onTokenError();
    }

    private TokenErrorCallback mTokenErrorCallback;
    //回看倍速选择弹窗PopupWindow
    public PopupWindow popupWindow;

    /**
     * Devices offered in the title dropdown, refilled by searchDevice with only rows of a matching
     * solution tag.
     */
    public List<SearchDeviceResponse.DataBean.RowsBean> switchNewDeviceInfo = new ArrayList<>();

    //弹窗宽度高度
    public int pwWith;
    //弹窗宽度高度
    public int pwHeigh;
    /**
     * Adapter for the device dropdown, rebuilt each time the dropdown opens.
     */
    public MyAdapter myAdapter;

    // 清晰度选择弹窗
    public EasyPopup popWindow;

    /**
     * Created lazily by stopRemoveRunnable and reused; its OK button restarts live play.
     */
    private UnattendedDialog mUnattendedDialog;
    public SpeakDialog speakDialog;
    public ConfirmOrCancelDialog sdFormatDialog;
    public ConfirmOrCancelDialog cloudStorageDialog;
    public ConfirmKnowDialog electricDialog;
    public NormalDialog sdErrorDialog;
    public WhistlingNoiseDialog whistlingNoiseDialog;

    //添加预置位弹框
    public PresetDialog addPresetDialog;
    public PresetDialog modifyPresetNameDialog;
    /**
     * Package presenter; idlePackBin and showIdlePackDialog create it when needed.
     */
    public GetOneUnusedPkgPresenterImpl getOneUnusedPkgPresenter;
    /**
     * Explanations shown 300 ms after the first audio or storage permission request.
     */
    public PermissionDescriptionDialog audioAndwrithDialog;
    public PermissionDescriptionDialog readAndwrithDialog;

    /**
     * Preset grid, created on the first presetSet and refreshed after each preset change.
     */
    public PresetPositionView presetPositionView;

    public SearchDevicePresenterImpl mSearchDevicePresenterImpl;
    /**
     * Set when a device is picked in the dropdown; initLivePlayer passes it to the adapter and
     * initVodPlayer skips setup while it is true.
     */
    private boolean isSwitchingChannel = false;//是否正在切换设备
    /**
     * Time of the last release of the hold-to-talk button; a new press within 1000 ms of it is
     * refused.
     */
    public long lastUpTime;
    /**
     * 上一次对讲出错的时间
     */
    public long lastInterComStartErrorTime;
    /**
     * Tracks whether the device volume panel is open; setVolumeState toggles it.
     */
    private boolean isVolumeState = false;
    /**
     * Flow package presenter, polled by queryFlowPkgRunnable.
     */
    private QueryFlowPkgPresenter mPresenter;
    //endregion
    /** 云台转动方向，0 表示未转动 */
    public int ptzDirect = 0;

    /**
     * Adapter of the playback speed popup list.
     */
    public PopupWindowAdapter adapter;
    /**
     * Device dropdown window; fullScreen dismisses it before rotating.
     */
    public SpinnerPopWindow spinnerPopWindow;
    //录制视频参数
    /**
     * 文件存储的路径
     */
    public String videoPath = "";

    /**
     * Attached to the playback recording loading dialog, so closing the dialog stops the
     * recordRunnable poll.
     */
    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            mLocalHandler.removeCallbacks(recordRunnable);
        }
    };
    /**
     * Polls once a second after a playback recording starts; when the adapter reports recorded
     * content longer than zero, it closes the loading dialog and sends 512 to start the on-screen
     * timer.
     */
    public Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAdapter.getCurrentRecordingContentDuration() > 0) {
                LoadingDialog.dismiss(mActivity);
                mLocalHandler.sendEmptyMessage(512);

            } else {
                mLocalHandler.postDelayed(this, 1000);
            }

        }
    };
    // endregion

    private FragmentActivity mActivity;
    /**
     * True while the hold-to-talk button is pressed; fullScreen refuses to rotate during it, and
     * hideSpeakDialog clears it.
     */
    public boolean isStartSpeak = false;

    /**
     * Intercom callbacks from the player: start and end switch the talk buttons and
     * mEntity.mIsInterComing, and each path re-enables the buttons that were disabled when the
     * request was sent.
     */
    private ILVLiveIntercomListener ilvLiveIntercomListener = new ILVLiveIntercomListener() {
        @Override
        public void onError(LVLiveIntercomError lvLiveIntercomError) {
            // Records the error time so interComClick ignores new taps for 8000 ms after a
            // failure.
            lastInterComStartErrorTime = System.currentTimeMillis();
            ToastUtil.showShort(R.string.click_fast_try_again_after_a_while);
            mEntity.mIsInterComing = false;
            updateInterComUI(false);
            enableInterComBtn(true);
            // The numbers passed to aliCallStatus go to the connection log helper; 3 is the code
            // sent on error, 2 on start.
            aliCallStatus(3);
        }

        @Override
        public void onRecorderEnd() {
            mEntity.mIsInterComing = false;
            updateInterComUI(false);
            enableInterComBtn(true);
        }

        @Override
        public void onRecorderStart() {
            mEntity.mIsInterComing = true;
            updateInterComUI(true);
            enableInterComBtn(true);
            aliCallStatus(2);
        }

        @Override
        public void onRecorderVolume(int volume) {
        }

        @Override
        public void onTalkReady() {
        }
    };

    /**
     * Microphone (ai) and speaker (ao) levels in percent; both are sent together in
     * setCameraPickVolume, so changing one slider resends the other's stored value.
     */
    private int aiVolume;
    private int aoVolume;
    /**
     * Phone music-stream volume saved in onCreate for local mode and restored by restoreVolume;
     * the hold-to-talk path saves its own copy in mEntity.currentVolume.
     */
    private int currentVolume;//当前音量
    /**
     * Only assigned in onCreate for local-mode devices, so it stays null for other devices and the
     * volume paths guarded by it are skipped.
     */
    public AudioManager audioManager;
    private AliCloudVideoPresenter aliCloudVideoPresenter;
    /**
     * Activity-scoped view model created in initCloudObserve; it serves the prompt messages and
     * banner data.
     */
    private CloudViewModel cloudViewModel;
    private TweCallPresenter mTweCallPresenter;
    /**
     * Created in initTimeRuleUtil; onPlaybackStateChange dereferences it, so that setup must run
     * before playback becomes ready.
     */
    private TimeRuleUtil timeRuleUtil;

    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;

    public interface RefreshListCallback {
        void refreshCloudVideoList();
    }

    /**
     * Supplied through initViews; called whenever the cloud clip list is cleared or refilled.
     */
    public RefreshListCallback refreshListCallback;

    /**
     * Counts cloud clip taps against STATE_ENDED callbacks, so the end of a stopped earlier clip
     * does not show the restart button for the current one.
     */
    private int mItemClickedTimes = 0;
    private UserHabitsPresenter userHabitsPresenter;
    /**
     * Set by onPlayBackEnd so the STATE_ENDED that follows does not reset the idle UI a second
     * time.
     */
    public boolean isPlayBackEnd = false;
    /**
     * Card recording segments of the current day, sorted by start time in queryRecordListEnd and
     * searched when the user drops the time cursor on an empty spot.
     */
    private List<TimeRuleView.TimePart> timePartlist;

    /**
     * Mute state of live audio just before closeLiveVolume forced it off.
     */
    public boolean lastLiveVolum = true;
    private boolean isNoTimeVideo = false; //选择的时间轴返回值为0的时候，不能走就近

    /**
     * Becomes true once a valid playback time is chosen; mStreamConnectTypeRunnable only moves the
     * cursor while it is true.
     */
    private boolean isTimeChangedListener = false; //时间轴滚动监听

    /**
     * Updated on every time-rule scroll; mStreamConnectTypeRunnable only switches back to live
     * when it is above 10.
     */
    private long mNewTimeValue = 0; // 时间轴滚动后，最新的time value

    /*******************************************************************************************
     *                                                                                         *
     * 低电量信息获取                                                                          *
     *                                                                                         *
     *******************************************************************************************/
    private int getPowerCount = 0;
    /**
     * Set once a battery reply arrives; later timer ticks then do nothing.
     */
    private boolean isPower = false;
    /**
     * Timer polling the battery; recreated by getBatteryStatus and cancelled in onDestroy.
     */
    private Timer mBatteryTimer;
    /**
     * Highest battery value from the last reply; showLowPowerElectricDialog warns when it lies
     * between 1 and 29.
     */
    public int mPower = 0;//当前的电量

    /**
     * Battery reply handler: it reads the BatterysInfo array from the data object and keeps the
     * largest V value, so readings of 60 and 85 show 85.
     */
    public IPanelCallback iPanelCallback = new IPanelCallback() {
        @Override
        public void onComplete(boolean success, @Nullable Object result) {
            if (success && result != null) {
                JSONObject json = JSON.parseObject(result.toString());
                JSONObject data = json.getJSONObject("data");
                JSONArray array = data.getJSONArray("BatterysInfo");
                // Returns before touching views once the activity is finishing, so a late reply
                // does not update a closed screen.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                LoadingDialog.dismiss(mActivity);
                if (array != null) {
                    int maxPower = 0;
                    for(int i = 0; i < array.size(); i++) {
                        JSONObject jsonObject = (JSONObject) array.get(i);
                        int c = jsonObject.getInteger("C");
                        int v = jsonObject.getInteger("V");
                        int type = jsonObject.getInteger("Type");
                        if(v > maxPower) {
                            maxPower = v;
                        }
                    }
                    // Setting isPower stops the polling timer from sending further requests.
                    isPower = true;
                    mPower = maxPower;
                    mInterface.batteryview.setPower(mPower);
                    mInterface.batteryview.setVisibility(View.VISIBLE);

                    if (DeviceConfig.supportLowVoltageReminder(mEntity.mDeviceInfo)) {
                        batteryWorkRemind();
                    }
                }
            }
        }
    };

    /**
     * Latest stream timestamp in seconds from onLiveTimeStamp; the time-rule schedule converts it
     * to an offset within the searched day.
     */
    public long gun2time = 0;
    /**
     * Selected playback speed label; reset to 1X by playBackPauseUIHide.
     */
    public String selectMultiple = "1X";

    /**
     * Ensures the cover snapshot is taken only once per screen in local mode.
     */
    public boolean isGetMainHead = false;

    /**
     * Runs 2 s after a local stream or playback is ready; it switches to the playing UI, shows the
     * definition switch only for live, and in local mode saves a cover snapshot once storage and
     * permission allow.
     */
    public Runnable localReadyRunnable =new Runnable() {

        @Override
        public void run() {
            // The runnable may fire off the UI thread, so all view work is wrapped in
            // runOnUiThread.
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    setupPlayingUI();
                    mInterface.playerBg.setVisibility(View.GONE);
                    if (mAdapter.isLive()) {
                        setDefinitionSwitchVisible(true);
                    } else {
                        setDefinitionSwitchVisible(false);
                    }
                    if (!mEntity.mLocalMode) {
                        return;
                    }

                    // The snapshot needs a valid SD card and write permission; isGetMainHead is
                    // only set when the shot succeeded, so a failed attempt is retried next time.
                    if (!isGetMainHead && SDCardUtil.isSDCardValid() && hasWriteExternalStoragePermission(mActivity)) {
                        String path = PathConfig.getMainSnapshotPath(mEntity.mDeviceInfo.getUId());
                        OtherUtil.createNewFile(path);
                        boolean saved = mInterface.aliLocalLiveView.screenShot(path);
                        if (saved) {
                            isGetMainHead = true;
                        }
                    }
                }
            });
        }
    };
    /**
     * Zoom slider touch listener: pressing cancels the auto-hide, and releasing re-arms it 4 s
     * later.
     */
    public VerticalSeekBar.OnVerticalSeekBarChangeListener seekBarChangeListener = new VerticalSeekBar.OnVerticalSeekBarChangeListener() {
        @Override
        public void changeProgress(float progress) {

        }

        @Override
        public void actionDown() {
            mLocalHandler.removeCallbacks(zoomHideRunnable);
        }

        @Override
        public void actionUp() {
            mLocalHandler.removeCallbacks(zoomHideRunnable);
            mLocalHandler.postDelayed(zoomHideRunnable, 1000 * 4);
        }

    };

    /**
     * 隐藏zoom UI
     */
    public Runnable zoomHideRunnable = new Runnable() {
        public void run() {
            // Also removes any pending copy of itself through hideZoomUI.
            hideZoomUI();
        }
    };

    /**
     * Updates the cloud progress bar each second while the cloud player is READY; it stops
     * reposting as soon as the state changes.
     */
    public Runnable cloudProRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAdapter.getCloudPlayState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                float currentTime = mAdapter.getCloudCurrentPosition();
                // Progress is the played share in percent: 30000 ms played of a 120000 ms clip
                // gives 25.
                int progress = (int) ((currentTime / mAdapter.getCloudPlayDuration()) * 100);
                mInterface.sbCloudProgress.setProgress(progress);
                LogUtils.e(TAG, "startGetProgress currentTime=" + currentTime + "-->getDuration=" + mAdapter.getCloudPlayDuration() + "-->progress=" + progress + "-->" + currentTime / mAdapter.getCloudPlayDuration());
                mLocalHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 单击事件
     */
    /**
     * 点击对讲
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no 4G data left, intercom taps are ignored; otherwise interComClick checks play
            // type, timing, noise warning and permission.
            if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
                return;
            }
            interComClick();
        }
    };

    /**
     * 时间轴监听
     */
    public TimeRuleView.OnTimeChangedListener timeChangedListener = new TimeRuleView.OnTimeChangedListener() {
        @Override
        public void afterDayClick() {
            // The day arrows step the calendar and reload either the card or the cloud list,
            // according to the checked tab.
            addOneDay();
        }

        @Override
        public void beforeDayClick() {
            reduceOneDay();
        }

        @Override
        public void onTimeChanged(long newTimeValue) {
            // Keeps the latest scrolled time so mStreamConnectTypeRunnable can decide whether to
            // jump back to live.
            mNewTimeValue = newTimeValue;
            LogUtils.i("PlayerInteractor", "newTimeValue:" + newTimeValue);
            mInterface.tvScanTime.setVisibility(View.VISIBLE);
            mInterface.tvScanTime.setText(TimeUtil.formatTimeHHmmss(newTimeValue));
        }

        @Override
        public void onTimeChangeEnd(long selectTimeValue) {
            if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
                return;
            }
            // When the adapter says the dropped time has no recording, the code looks for the
            // nearest later segment in the sorted timePartlist and plays from there, or shows the
            // no-video hint.
            boolean isSureTime = mAdapter.isSelectTimeValid(selectTimeValue);
            if (!isSureTime) {
                long upTime = 0;
                if (timePartlist != null && timePartlist.size() > 0) {
                    // Dropping before the first segment jumps to that segment's start.
                    if (timePartlist.get(0).startTime >= selectTimeValue) {
                        upTime = timePartlist.get(0).startTime;
                    } else {
                        // 查找所选时间之后最近的一段录像
                        for (int i = 0; i < timePartlist.size(); ) {
                            TimeRuleView.TimePart timePartFrist = timePartlist.get(i);
                            if (timePartFrist.startTime > selectTimeValue && selectTimeValue < timePartFrist.endTime) {
                                upTime = selectTimeValue;
                                break;
                            }
                            i++;
                            if (i == timePartlist.size()) {
                                break;
                            }
                            TimeRuleView.TimePart timePartSec = timePartlist.get(i);
                            if (selectTimeValue > timePartFrist.endTime && selectTimeValue < timePartSec.startTime) {
                                upTime = timePartSec.startTime;
                                break;
                            }
                        }
                    }
                }
                LogUtils.d("PlayerInteractor", "upTime:" + upTime);
                // A found time moves both rulers and the time label there, stops live and plays
                // the card from that point.
                if (upTime > 0) {
                    mInterface.tv_no_video_time.setVisibility(View.GONE);
                    mInterface.tvScanTime.setText(TimeUtil.formatTimeHHmmss(upTime));
                    mInterface.timeRuleViewPort.setCurrentTime((int) upTime);
                    mInterface.timeRuleViewLand.setCurrentTime((int) upTime);
                    mAdapter.stopLivePlay();
                    queryAndPlayVideo(upTime);
                } else {
                    // No recording after the drop: the hint is shown, a running playback recording
                    // is stopped, recording and snapshot buttons are disabled, and playback is
                    // paused unless already paused.
                    mInterface.tv_no_video_time.setVisibility(View.VISIBLE);
                    if (mEntity.mIsPlaybackRecording) { //有录播且当前录播的时候，录播自动停止
                        aliVodVideoRecord(mActivity);
                    }
                    noVideoTime(false);
                    isNoTimeVideo = true;
                    isTimeChangedListener = false;
                    updateVolumeUI();
                    mAdapter.stopLivePlay();
                    if (!mEntity.isPlaybackPause) {
                        mAdapter.vodPause();
                    }
                }
                // Intercom is stopped in every branch, since talking is not offered during card
                // playback.
                stopVoiceIntercom();
                return;
            }

            //指定时间有视频，用于得到关闭“无视频的时间提示”

            if (mInterface.tv_no_video_time.getVisibility() == View.VISIBLE) {
                mInterface.tv_no_video_time.setVisibility(View.GONE);
                noVideoTime(true);
                isNoTimeVideo = false;
            }

            isTimeChangedListener = true;

            // Local mode plays by time through the adapter directly; the cloud path stops cloud
            // and live first and goes through queryAndPlayVideo, which may just seek.
            if (mEntity.mDeviceInfo.isLocalMode()) {
                mAdapter.queryAndPlayVideoByTime(selectTimeValue);
                setDefinitionSwitchVisible(false); //隐藏清晰度按钮
                if (DeviceConfig.supportPlaybackPause(mEntity.mDeviceInfo)) {
                    playBackPauseUIShow();
                }
                if (DeviceConfig.supportFastPlayback(mEntity.mDeviceInfo)) {
                    playBackFastUIShow();
                }
                //隐藏云台控制按键
                hidePtzBtn();
                //隐藏zoom调节view
                hideZoomUI();
                //隐藏添加预置位按钮
                mInterface.fl_zoom.setVisibility(View.GONE);
            } else {
                // Leaving cloud clip view restores the card texture view before the card stream is
                // started.
                if (mEntity.misShowCloudPlayMonitor) {
                    hidePlayCloudVideoShowPlayBackUI();
                }
                mAdapter.stopCloudPlay();
                mAdapter.stopLivePlay();
                setDefinitionSwitchVisible(false); //隐藏清晰度按钮
                //隐藏云台控制按键
                hidePtzBtn();
                //隐藏zoom调节view
                hideZoomUI();
                //隐藏添加预置位按钮
                mInterface.fl_zoom.setVisibility(View.GONE);
                queryAndPlayVideo(selectTimeValue);
            }
            stopVoiceIntercom();
        }
    };

    /**
     * Self-reposting one-second loop started by getStreamConnectionType: while card playback is
     * READY and the cursor is supported, it moves the portrait ruler to the play position.
     */
    private Runnable mStreamConnectTypeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAdapter.getVodPlayState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                if (DeviceConfig.supportPlayblackCursor(mEntity.mDeviceInfo) && isTimeChangedListener) {
                    LogUtils.e("PlayerInteractor", "selectData:" + mInterface.selectedDateTv.getText().toString());
                    // The adapter position is in milliseconds; 3600000 becomes 3600, shown as
                    // 01:00:00.
                    long currtime = mAdapter.getCurrentPosition() / 1000;
                    LogUtils.e("PlayerInteractor", "currtime:" + currtime);
                    // A position of 86400 or more is past one day; the loop then switches back to
                    // live, but only after the user has scrolled to a time above 10.
                    if (currtime != 86400 && currtime <= 86400) {
                        int offest = (int) currtime;
                        mInterface.tvScanTime.setText(TimeUtil.formatTimeHHmmss(offest));
                        mInterface.timeRuleViewPort.setCurrentTime(offest);
                    } else if (mNewTimeValue > 10) {
                        //切换到直播
                        historyAndLiveClick();
                    }
                }
            }
            // The loop reposts itself in every state; onDestroy and a device switch remove it.
            mLocalHandler.postDelayed(this, 1000);
        }
    };

    /**
     * 本地消息处理：云台控制、计时、控制栏隐藏、录像提示等
     */
    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler = new WeakReferenceHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Local message codes: 501 to 504 move the PTZ left, right, up and down, 512 starts
            // the record timer, 513 hides controls, 516 shows the first-run guide, 517 prepares
            // the playback date, 518 updates the record time.
            switch (msg.what) {
                case 503: //云台向上
                    // Devices with fake PTZ have no motor: the first up press resizes the live
                    // view by negative margins, later up and down presses shift the picture
                    // instead of sending a command.
                    if (DeviceConfig.supportFakePtzControl(mEntity.mDeviceInfo)) {
                        if (!FIRST_PTZ_CONTROL_TOP) {
                            setMarginAliLiveTextureview(-110, -110);
                            FIRST_PTZ_CONTROL_TOP = true;
                        } else {
                            setFakePTZControl(503);
                        }
                        break;
                    }
                    // Local mode sends the command over the local channel; when image flip is
                    // supported and the picture is mirrored, up becomes down so the motion matches
                    // what the user sees.
                    if (mEntity.mDeviceInfo.isLocalMode()) {
                        if (!DeviceConfig.notSupportImageFlip(mEntity.mDeviceInfo)) {
                            if (mEntity.mDeviceInfo.getFlipMirror() != 0) {//镜像
                                AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_DOWN);

                            } else { //非镜像
                                AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_UP);
                            }
                        } else {
                            AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_UP);
                        }
                        break;
                    }
                    LogUtils.e("PlayerInteractor", "mEntity.mDeviceInfo.getFlipMirror()" + mEntity.mDeviceInfo.getFlipMirror());
                    // Cloud path with the same mirror rule; the second argument 5 is passed for
                    // every direction.
                    if (!DeviceConfig.notSupportImageFlip(mEntity.mDeviceInfo) && mEntity.mDeviceInfo.getFlipMirror() != 0) {//镜像
                        mAdapter.ptzActionControl(ActionTypeEnum.DOWN.getCode(), 5);
                    } else { //非镜像
                        mAdapter.ptzActionControl(ActionTypeEnum.UP.getCode(), 5);
                    }

                    // With rotation support, the direction is recorded for the edge warnings and
                    // the position view is shown, then hidden by mDelayHandler 3000 ms after the
                    // last repeat, since each repeat clears the earlier hide.
                    if (isSupportPtzRotation()) {
                        ptzDirect = 503;
                        mDelayHandler.removeCallbacksAndMessages(null);
                        mInterface.ptzPositionView.setVisibility(View.VISIBLE);
                        mDelayHandler.sendEmptyMessageDelayed(1, 3000);
                        getPtzRotationState();
                    }
                    break;

                case 504: //云台向下
                    // Down follows the same split as up, without the first-press margin step.
                    if (DeviceConfig.supportFakePtzControl(mEntity.mDeviceInfo)) {
                        setFakePTZControl(504);
                        break;
                    }
                    if (mEntity.mDeviceInfo.isLocalMode()) {
                        if (!DeviceConfig.notSupportImageFlip(mEntity.mDeviceInfo)) {
                            if (mEntity.mDeviceInfo.getFlipMirror() != 0) { //镜像
                                AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_UP);

                            } else { // 非镜像
                                AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_DOWN);
                            }
                        } else {
                            AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_DOWN);
                        }
                        break;
                    }
                    if (!DeviceConfig.notSupportImageFlip(mEntity.mDeviceInfo) && mEntity.mDeviceInfo.getFlipMirror() != 0) { //镜像
                        mAdapter.ptzActionControl(ActionTypeEnum.UP.getCode(), 5);
                    } else { // 非镜像
                        mAdapter.ptzActionControl(ActionTypeEnum.DOWN.getCode(), 5);
                    }
                    if (isSupportPtzRotation()) {
                        ptzDirect = 504;
                        mDelayHandler.removeCallbacksAndMessages(null);
                        mInterface.ptzPositionView.setVisibility(View.VISIBLE);
                        mDelayHandler.sendEmptyMessageDelayed(1, 3000);
                        getPtzRotationState();
                    }
                    break;

                case 501: //云台向左
                    // Left and right have no fake-PTZ branch; mirroring swaps left and right.
                    // Local mode breaks out before the rotation view is updated.
                    if (mEntity.mDeviceInfo.isLocalMode()) {

                        if (!DeviceConfig.notSupportImageFlip(mEntity.mDeviceInfo)) {
                            if (mEntity.mDeviceInfo.getFlipMirror() != 0) { //镜像
                                AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_RIGHT);

                            } else { //非镜像
                                AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_LEFT);
                            }
                        } else {
                            AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_LEFT);
                        }
                        break;
                    } else {

                        if (!DeviceConfig.notSupportImageFlip(mEntity.mDeviceInfo) && mEntity.mDeviceInfo.getFlipMirror() != 0) { //镜像
                            mAdapter.ptzActionControl(ActionTypeEnum.RIGHT.getCode(), 5);
                        } else { // 非镜像
                            mAdapter.ptzActionControl(ActionTypeEnum.LEFT.getCode(), 5);
                        }
                    }
                    if (isSupportPtzRotation()) {
                        ptzDirect = 501;
                        mDelayHandler.removeCallbacksAndMessages(null);
                        mInterface.ptzPositionView.setVisibility(View.VISIBLE);
                        mDelayHandler.sendEmptyMessageDelayed(1, 3000);
                        getPtzRotationState();
                    }
                    break;

                case 502: //云台向右

                    if (mEntity.mDeviceInfo.isLocalMode()) {

                        if (!DeviceConfig.notSupportImageFlip(mEntity.mDeviceInfo)) {
                            if (mEntity.mDeviceInfo.getFlipMirror() != 0) { //镜像
                                AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_LEFT);
                            } else { // 非镜像
                                AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_RIGHT);
                            }
                        } else {
                            AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_RIGHT);

                        }
                        break;
                    } else {
                        LogUtils.i("PlayerInteractor", "mEntity.mDeviceInfo.getFlipMirror():" + mEntity.mDeviceInfo.getFlipMirror());
                        if (!DeviceConfig.notSupportImageFlip(mEntity.mDeviceInfo) && mEntity.mDeviceInfo.getFlipMirror() != 0) { //镜像
                            mAdapter.ptzActionControl(ActionTypeEnum.LEFT.getCode(), 5);
                        } else { // 非镜像
                            mAdapter.ptzActionControl(ActionTypeEnum.RIGHT.getCode(), 5);
                        }
                    }
                    if (isSupportPtzRotation()) {
                        ptzDirect = 502;
                        mDelayHandler.removeCallbacksAndMessages(null);
                        mInterface.ptzPositionView.setVisibility(View.VISIBLE);
                        mDelayHandler.sendEmptyMessageDelayed(1, 3000);
                        getPtzRotationState();
                    }
                    break;

                case 516:
                    // Shows the first-run guide over the player.
                    guardCtrlDialog();
                    break;

                case 517:
                    handleGetPlaybackListMsg();
                    break;
                case 518:
                    // Filled by the record timer thread: recordTime and showStr. The record
                    // buttons are re-enabled once recordTime reaches 1500, so a recording cannot
                    // be stopped straight after starting.
                    BaseBundle data206 = msg.getData();
                    long recordTime = data206.getLong("recordTime");
                    String showStr = data206.getString("showStr");
                    LogUtils.i("PlayerInteractor", "0x206:" + showStr);
                    mInterface.recordVerticalIv.setText(showStr);
                    mInterface.recordVerticalIvNew.setText(showStr);
                    mInterface.ivVideoLive.setText(showStr);
                    if (recordTime >= 1500) {
                        recordBtnClickable(true);
                    }
                    break;
                case 513:
                    // Scheduled 10 s after showVideoControlBar; hides the landscape controls and
                    // the definition popup.
                    hideVideoControlBar();
                    hideDefinitionPopWindow();
                    break;
                case 512:
                    createTimer();
                    break;
                case 514:

                    // Removes any queued copy of 514 before handling it, so repeats do not pile
                    // up.
                    mLocalHandler.removeMessages(514);
                    CommonUtil.getZeroTimestamp(mEntity.searchDate, mEntity.gmtTimeZone, mEntity.isDayLightTime);
                    break;
                default:
                    break;
            }
        }
    };

    //是否需要查询录像列表

    /**
     * 录播是否有录播文件
     */
    public boolean isQueryRecordList = false;
    /**
     * 录播当前使用的文件名称
     */
    public String fileName = "";

    //是否加载回放时间轴
    public boolean isSetRcordPlayTime = true;
    // 回放的音频只能播放一次。如果从直播切回放。则回放音频消音播放。否则恢复为播放状态
    /*----------------- 播放音频 ---------------------*/
    public boolean isPlayBackAudio = false;
    /**
     * The first up press on a fake-PTZ device only applies the margins; later presses shift the
     * picture.
     */
    private boolean FIRST_PTZ_CONTROL_TOP = false; //首次点击云台向上按钮的标识
    /**
     * Only the first DeviceTimeZoneChange event triggers a property refresh.
     */
    private int DeviceTimeZoneChangeCount = 0;

    // 回调监听
    public ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {

        @Override
        public void onCommand(String topic, String msg) {
            LogUtils.e("PlayerInteractor", "阿里--topic=" + topic + "msg=" + msg);
            // Device messages arrive on a channel thread, so all parsing and view updates run on
            // the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Property reports: StreamVideoQuality updates the definition in the entity,
                    // the cached device list and preferences, then the label.
                    if ("/thing/properties".equals(topic)) {
                        JSONObject jsonObject = JSON.parseObject(msg);
                        JSONObject items = (JSONObject) jsonObject.get("items");
                        if (items != null) {
                            JSONObject streamVideoQuality = (JSONObject) items.get("StreamVideoQuality");
                            if (streamVideoQuality != null) {
                                mEntity.mPreviewDefinition = (Integer) streamVideoQuality.get("value");
                                if (mEntity.mDeviceInfo != null) {
                                    mEntity.mDeviceInfo.setStreamVideoQuality((Integer) streamVideoQuality.get("value"));
                                    NewDeviceInfo deviceInfo = MainPageHelper.getDeviceInfoById(mEntity.mDeviceInfo.getUId());
                                    if (deviceInfo != null) {
                                        deviceInfo.setStreamVideoQuality(mEntity.mPreviewDefinition);
                                    }
                                }
                                SharePreferenceManager.getInstance().setStreamVideoQuality(mEntity.mPreviewDefinition);

                                // 重新设定画质UI
                                getVideoQualitySwitch(mEntity.mPreviewDefinition);

                                LogUtils.e("aliTest", "StreamVideoQuality:" + mEntity.mPreviewDefinition);
                            }
                            // 灯光控制
                            if (items.containsKey("LightAttr")) {
                                // LightAttr carries WhiteLightOn; receiving it also ends the
                                // loading dialog opened by lightSwithClick.
                                JSONObject lightAttr = (JSONObject) items.get("LightAttr");
                                if (lightAttr != null) {
                                    LoadingDialog.dismiss(mActivity);

                                    JSONObject lightAttrValue = (JSONObject) lightAttr.get("value");
                                    int WhiteLightOn = (Integer) lightAttrValue.get("WhiteLightOn");
                                    mEntity.mDeviceInfo.setWhiteLightSwitch(WhiteLightOn);
                                    updateWhiteLightSwitchUI();
                                }
                            }
                            // 扬声器和麦克风音量
                            if (items.containsKey("CameraSpeakerPickupVolume")) {
                                LoadingDialog.dismiss(mActivity);
                                // CameraSpeakerPickupVolume arrives as a JSON string inside the
                                // value; both levels are parsed from it, shown as percentages, and
                                // stored back on the device's properties.
                                IPCMessageData msgData = JSON.parseObject(msg, IPCMessageData.class);
                                // 解析IPCMesageData获取value的值
                                String value = msgData.getItems().getCameraSpeakerPickupVolume().getValue();
                                Map valueMap = JSON.parseObject(value);
                                int ao_volume = (Integer) valueMap.get("ao_volume");
                                int ai_volume = (Integer) valueMap.get("ai_volume");
                                LogUtils.i(ao_volume + "   " + ai_volume);
                                aiVolume = ai_volume;
                                aoVolume = ao_volume;
                                mInterface.sb_radio.setProgress(aiVolume);
                                mInterface.tv_radio_value.setText(aiVolume + "%");
                                mInterface.sb_speaker.setProgress(aoVolume);
                                mInterface.tv_speaker_value.setText(aoVolume + "%");

                                LogUtils.e("PlayerInteractor", "设置扬声器和麦克风音量大小:" + msgData.getItems().getCameraSpeakerPickupVolume().getValue());
                                mEntity.mDeviceInfo.getAliProperties().getCameraSpeakerPickupVolume().setValue(msgData.getItems().getCameraSpeakerPickupVolume().getValue());
                            }
                        }
                    } else if ("/thing/events".equals(topic)) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(msg);
                            String identify = jsonObject.getString("identifier");
                            // The counter lets only the first zone-change event send message 2 to
                            // handler, which refetches properties.
                            if ("DeviceTimeZoneChange".equals(identify)) {
                                LogUtils.e("PlayerInteractor", "修改夏令时区--DeviceTimeZoneChange");
                                // 修改时区之后
                                if (DeviceTimeZoneChangeCount == 0) {
                                    DeviceTimeZoneChangeCount = DeviceTimeZoneChangeCount + 1;
                                    Message message = new Message();
                                    message.what = 2;
                                    handler.sendMessageDelayed(message, 0);
                                }
                            } else if ("5GNetworkTypeChange".equals(identify)) {
                                // The value field is itself a JSON string; its NetworkType is
                                // parsed as an integer, and parse errors are caught by the
                                // surrounding catch.
                                JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("value"));
                                if (jsonObject1 != null) {
                                    String networkType = jsonObject1.getString("NetworkType");
                                    mEntity.mDeviceInfo.setNetworkType(Integer.parseInt(networkType));
                                    updateNetWorkType();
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
     * Query counter passed to the flow package presenter; grows by one per poll.
     */
    private int times = 0;
    /**
     * Flow polling loop started by queryFlowPkg: each run queries the package or card info and
     * reposts itself after 600000 ms (10 minutes).
     */
    private Runnable queryFlowPkgRunnable = new Runnable() {
        @Override
        public void run() {
            if (mEntity.mDeviceInfo != null) {
                // 每10分钟轮询查询流量卡信息
                if (DeviceConfig.isCUQueryFlowPkg(mEntity.mDeviceInfo)) {
                    // The CU-style path queries only for a network type "2" device with a UID, an
                    // ICCID and left usage other than "0", but keeps polling even when these are
                    // unmet.
                    if (!TextUtils.isEmpty(mEntity.mDeviceInfo.getUId()) && !TextUtils.isEmpty(mEntity.mDeviceInfo.getICCID())
                            && "2".equals(mEntity.mDeviceInfo.getNetworkType()) && !"0".equals(mEntity.mDeviceInfo.getLeftUsage())) {
                        times = times + 1;
                        mPresenter.queryFlowPkg(mEntity.mDeviceInfo.getUId(), mEntity.mDeviceInfo.getICCID(), times);
                    }
                    mLocalHandler.postDelayed(this, 10 * 60 * 1000);
                } else { // 查询电信卡套餐
                    // The other path polls only for carrier "CT"; for any other carrier the loop
                    // ends after this run.
                    if ("CT".equals(mEntity.mDeviceInfo.getNetworkCarrier())) {
                        if (!TextUtils.isEmpty(mEntity.mDeviceInfo.getUId()) && !TextUtils.isEmpty(mEntity.mDeviceInfo.getICCID())
                                && "2".equals(mEntity.mDeviceInfo.getNetworkType()) && !"0.0".equals(mEntity.mDeviceInfo.getLeftUsage())) {
                            queryAliCardInfoPresenter.queryAliCardInfo(mEntity.mDeviceInfo.getUId());
                        }
                        mLocalHandler.postDelayed(this, 10 * 60 * 1000);
                    }
                }
            }
        }
    };

    /**
     * Result of the cloud clip URL request from onCloudItemCLick; success starts the cloud player
     * and keeps the URL for a restart.
     */
    public ALiCloudVideoPresenterImpl.GetCloudVideoUrlCallBack aligetCloudVideoUrlCallBack = new ALiCloudVideoPresenterImpl.GetCloudVideoUrlCallBack() {
        @Override
        public void getCloudVideoUrlFail() {
            LoadingDialog.dismiss(mActivity);
            ToastUtil.showShort(mActivity.getResources().getString(R.string.toast_get_data_failed));
        }

        @Override
        public void getCloudVideoUrlSuccess(String path, String fileName, int position) {
            LoadingDialog.dismiss(mActivity);
            if (mAdapter != null) {
                cloudPlayUrl = path;
                mAdapter.startCloudPlay(path);
            }
        }
    };

    /**
     * Portrait and landscape PTZ panel visibility, toggled by ptzControlClick and
     * ptzLandControlClick.
     */
    public boolean isShowPtzControl = false;
    public boolean isShowPtzLandControl = false;
    /**
     * Mirrors pinch zoom on the live views into the zoom slider and label, when the feature flag
     * allows it.
     */
    public MoniterScaleChangeListener moniterScaleChangeListener = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float relativeScale) {
            // The scale maps to a zoom step as (scale - 1) * 3 + 1, truncated: 2.0 gives X4, 1.5
            // gives X2.
            if (!shieldRate()) {
                return;
            }
            // 将缩放比例换算为变焦档位
            int zoomLevel = (int) ((relativeScale - 1.0f) * 3.0f + 1.0f);
            if (mInterface.seebar_zoom != null) {
                mInterface.seebar_zoom.setProgress(zoomLevel);
            }
            if (mInterface.tx_zoom != null) {
                mInterface.tx_zoom.setText("X" + zoomLevel);
            }
        }
    };

    // 判断是否获取过预置位
    public boolean isGetPresetPosition = false;
    /**
     * Presets of the current device; getPresetSuccess rebuilds it and the add, rename and delete
     * callbacks keep it in step.
     */
    public List<PresetPositionBean> presetPositionList = new ArrayList<>();
    /**
     * Actions from the preset grid: adding needs storage permission and fewer than six presets,
     * and first captures a snapshot to a temporary file shown in the add dialog.
     */
    public PresetPositionView.onClickListener presetClickListener = new PresetPositionView.onClickListener() {

        // 添加预置位
        @Override
        public void addPresetPosition(List<PresetPositionBean> selectList) {
            if (hasWriteExternalStoragePermission(mActivity)) {
                if (presetPositionList.size() >= 6) {
                    ToastUtil.showShort(R.string.preset_position_has_maximum);
                    return;
                }
                String presetSnapshotPath = PathConfig.getPresetSnapshoTempPath(mEntity.mDeviceInfo.getUId());
                File presetFile = new File(presetSnapshotPath);
                // The temporary snapshot is deleted and recreated so the dialog never shows a
                // stale frame; addPresetSuccess renames it to the preset's own path.
                if (presetFile.exists()) {
                    presetFile.delete();
                }
                OtherUtil.createNewFile(presetSnapshotPath);
                presetSnapshot(presetSnapshotPath);
                showAddPresetDialog(presetSnapshotPath);
            }
        }

        // 关闭预置位
        @Override
        public void close() {
            mInterface.rl_preset_position.setVisibility(View.GONE);
            mInterface.rlPtzControl.setVisibility(View.VISIBLE);
            mInterface.rlBallPtzControl.setVisibility(View.GONE);
        }

        // 删除预置位
        @Override
        public void deletPresetPosition(List<PresetPositionBean> selectList) {
            // While cruise mode 2 is on, deletion is refused if fewer than two presets would
            // remain: deleting 2 of 3 leaves 1 and is refused.
            if (mEntity.mDeviceInfo.getCruise_switch() == 1 && mEntity.mDeviceInfo.getCruise_model() == 2 &&
                    (presetPositionList.size() - selectList.size()) < 2) {
                ToastUtil.showShort(R.string.preset_cruise_mode_at_least_two_preset);
                return;
            }

            LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getString(R.string.loading), true));
            // The loading dialog stays until deletePresetSuccess or deletePresetFail.
            mAdapter.deletePresetPosition(mEntity.mDeviceInfo.getUId(), getPresetPositionIds(selectList));
        }

        @Override
        public void modifyPresetPositionName(PresetPositionBean presetData) {
            modifyPresetNameDialog(presetData);
        }

        @Override
        public void seePresetPosition(PresetPositionBean presetData) {
            // Moves the camera to the chosen preset by its coordinate id.
            mAdapter.seePresetPosition(mEntity.mDeviceInfo.getUId(), presetData.getCoordinateID());
        }
    };

    // 停止播放并弹出无人值守提示
    public Runnable stopRemoveRunnable = new Runnable() {
        @Override
        public void run() {
            // Only for devices that support stopping play: both players stop, and the unattended
            // dialog is shown on the UI thread, created once and reused.
            if (DeviceConfig.supportPlayStop(mEntity.mDeviceInfo)) {
                mAdapter.stopLivePlay();
                mAdapter.stopVodPlay();
                // Clearing isPLaying lets the next playback first frame arm this timer again.
                isPLaying = false;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mUnattendedDialog == null) {
                            mUnattendedDialog = new UnattendedDialog(mActivity);
                            mUnattendedDialog.setButtonOkListener(new UnattendedDialog.ButtonOkListener() {
                                @Override
                                public void onClick() {
                                    startPlayClick();
                                }
                            });
                        }
                        mUnattendedDialog.showUnattendedDialog(mActivity);
                    }
                });

            }
        }
    };
    private PopWinQueue mQueue;

    /**
     * Keeps the shared popup queue; all marketing and package dialogs from this class go through
     * it so they appear one at a time.
     */
    public PlayerInteractor(PopWinQueue popWinQueue) {
        this.mQueue = popWinQueue;
    }

    /**
     * 获取电池电量.
     */
    private void getBatteryStatus() {
        // Devices without battery support get the battery view hidden and zeroed, with no polling.
        if (!DeviceConfig.supportBatteryPower(mEntity.mDeviceInfo)) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mInterface.batteryview.setPower(0);
                    mInterface.batteryview.setVisibility(View.GONE);
                }
            });

            return;
        }

        // Any earlier timer is cancelled so only one polling loop runs.
        if (mBatteryTimer != null) {
            mBatteryTimer.cancel();
        }
        mBatteryTimer = new Timer();
        // Polls every 1000 ms after 500 ms on a Timer thread, hence runOnUiThread for views. Up to
        // eight requests are sent while no reply has set isPower.
        mBatteryTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (getPowerCount < 8) {
                    if (!isPower) {
                        LogUtils.e("PlayerInteractor", "循环获取电量：" + mPower + "  i:" + getPowerCount);
                        IPCManager.getInstance().getDevice(mEntity.mDeviceInfo.getUId())
                                .getBatteryStatus(iPanelCallback);
                        getPowerCount++;
                    }
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mInterface.batteryview.setPower(0);
                            mInterface.batteryview.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }, 500, 1000);
    }

    /**
     * Decides whether the cloud tab opens by default: never in local mode, without cloud storage,
     * for unsupported or panoramic devices; owners follow the app default, and shared users with
     * cloud permission get cloud when the app default says so or when they may not view card
     * playback.
     */
    private boolean defaultShowCloud() {
        if (mEntity.mDeviceInfo.isLocalMode()                                    /*本地模式下不显示cloud*/
                || !CommonManager.isOpenCloudStorage()                           /*未开通云存*/
                || DeviceConfig.notSupportCloudFunctionV2(mEntity.mDeviceInfo)   /*不支持云存功能*/
                || DeviceConfig.panoDevice(mEntity.mDeviceInfo)) {               /*全景设备*/
            return false;
        }
        if (mEntity.mDeviceInfo.selfDevice()) {
            return CommonManager.isDefaultShowCloudStorage(mActivity.getPackageName());
        } else {
            if (mEntity.mDeviceInfo.hasCloudStoragePermission()) {
                if (CommonManager.isDefaultShowCloudStorage(mActivity.getPackageName())) {
                    return true;
                } else {
                    return !sharedDeviceCanPlaybackVideo;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * 根据calendar显示选择的时间
     */
    private void getCloudVideoListByDate() {
        // Reloads the cloud list for mEntity.mCalendar's date: the day's midnight in the device
        // zone and DST, in seconds, up to 86400 seconds later.
        String dateStr = DateUtil.getDateStr(mEntity.mCalendar, "-", "-", "");
        long timestamp = CommonUtil.getZeroTimestamp(dateStr, mEntity.mDeviceInfo.getTimeZone(), mEntity.mDeviceInfo.isIsDls());
        mInterface.selectedDateTv.setText(dateStr);
        showItemCloud();

        // Without an opened cloud service, only the cloud error panel is shown and nothing is
        // requested.
        if (CSDisplay.vasOpened(mEntity.mDeviceInfo.getCSDisplay())) {
            int startTime = (int) (timestamp / 1000);
            LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getString(R.string.loading_please_wait), true));
            mCloudVideoView.clearCloudData();
            refreshListCallback.refreshCloudVideoList();
            aliCloudVideoPresenter.getAliCloudVideoFirst(mEntity.mDeviceInfo, startTime, startTime + 60 * 60 * 24);
            mInterface.rlCloudError.setVisibility(View.GONE);
        } else {
            mInterface.rlCloudError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭直播声音，并记录关闭前的静音状态
     */
    private void closeLiveVolume() {
        // Saves the current mute state before forcing mute, so the previous live audio state is
        // kept.
        lastLiveVolum = mAdapter.getLiveIsMute();
        mAdapter.setLiveMute(true);
        mEntity.mVolumeOn = false;
        updateVolumeUI();
    }

    /**
     * 获取设备音量大小回调
     */
    private void getDeviceVolume() {
        // Reads the stored speaker/pickup JSON from the device properties; an unparsable or absent
        // value leaves the last levels and still redraws the sliders.
        if (mEntity.mDeviceInfo.getAliInfo().getAliProperties() != null && mEntity.mDeviceInfo.getAliInfo().getAliProperties().getCameraSpeakerPickupVolume() != null) {
            CameraSpeakerPickupVolumeBean cameraSpeakerPickupVolumeBean = JSON.parseObject(mEntity.mDeviceInfo.getAliInfo().getAliProperties().getCameraSpeakerPickupVolume().getValue(), CameraSpeakerPickupVolumeBean.class);
            if(cameraSpeakerPickupVolumeBean!=null){
                aiVolume = cameraSpeakerPickupVolumeBean.getAi_volume();
                aoVolume = cameraSpeakerPickupVolumeBean.getAo_volume();
            }
            LogUtils.i("", "获取音量大小回调:   麦克风音量：" + aiVolume + "  喇叭音量：" + aoVolume);
            mInterface.sb_radio.setProgress(aiVolume);
            mInterface.tv_radio_value.setText(aiVolume+"%");
            mInterface.sb_speaker.setProgress(aoVolume);
            mInterface.tv_speaker_value.setText(aoVolume+"%");
        }

    }

    /**
     * After a successful bind, returns to the device list with CLEAR_TOP and an OnRefresh extra.
     */
    private void bindPackageSuccess() {
        Intent intent = new Intent(mActivity, NewMainDeviceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("OnRefresh", "OnRefresh");
        mActivity.startActivity(intent);
    }

    /**
     * Package presenter callbacks: finding an unused package queues a bind dialog, and every bind
     * result closes the loading dialog and shows a toast.
     */
    public GetOneUnusedPkgPresenterImpl.GetOneUnusedPkgCallBack callback = new GetOneUnusedPkgPresenterImpl.GetOneUnusedPkgCallBack() {
        @Override
        public void getOneUnusedPkgSuccess(FcUserPkgInfo fcUserPkgInfo, VasPkgInfo mVasPackageInfo, String cardType) {

            String productName = "";
            String endTime = "";
            String remainderDay = "";

            String[] split;
            String createTime = "";

            // A flow package takes precedence; otherwise the value-added package supplies name,
            // expiry and days left.
            if (fcUserPkgInfo != null) {

                productName = fcUserPkgInfo.getProduct_name();
                remainderDay = String.valueOf(fcUserPkgInfo.getPkg_left_day());

                try {
                    if (!TextUtils.isEmpty(String.valueOf(fcUserPkgInfo.getCreate_time()))) {
                        createTime = TimeUtil.convertGMT(String.valueOf(fcUserPkgInfo.getCreate_time()));
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (mVasPackageInfo != null) {
                productName = mVasPackageInfo.getVas_pkg_name();
                createTime = mVasPackageInfo.getExpire_time();
                remainderDay = mVasPackageInfo.getLeft_days();
            }

            // Only the text before the first space of the time is shown, so a date followed by a
            // clock time keeps just the date part.
            if (!TextUtils.isEmpty(createTime)&&createTime.split(" ").length>0) {
                split = createTime.split(" ");
                endTime = split[0];
            }
            String finalName = productName;
            String finalEndTime = endTime;
            String finalRemainderDay = remainderDay;
            // Queued as a marketing popup; showNext runs on dismiss or when no dialog could be
            // made, so the queue never stalls.
            mQueue.addBuilder(new SimpleDialogBuilder(new BuildDialogCallBack() {
                @Override
                public void buildDialog(@Nullable Object bo, @NonNull PopChain builder) {
                    IdlePackBindDialog idlePackBindDialog = new IdlePackBindDialog(mActivity);
                    Dialog dialog = idlePackBindDialog.showDialog(cardType, finalName, finalEndTime, finalRemainderDay);
                    if (dialog == null) {
                        builder.showNext();
                        return;
                    }
                    dialog.setOnDismissListener(di -> {
                        builder.showNext();

                    });
                    idlePackBindDialog.setOnClickListener(new IdlePackBindDialog.onClickListener() {
                        @Override
                        public void onLeftBtnClick() {

                        }

                        @Override
                        public void onRightBtnClick() {

                            if (mVasPackageInfo != null) {

                                // For value-added types "4", "0", "15" and "6" the cloud binding
                                // calls are used; any other type binds as a flow card package.
                                if ("4".equals(mVasPackageInfo.getVas_type()) || "0".equals(mVasPackageInfo.getVas_type()) || "15".equals(mVasPackageInfo.getVas_type())||"6".equals(mVasPackageInfo.getVas_type())) {
                                    if (mEntity.mDeviceInfo.getDeviceModel() == null) {
                                        return;
                                    }

                                    LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getResources().getString(R.string.dialog_loading_binding), true));
                                    // A non-transferable type "4" package already tied to a device
                                    // is enabled on that device; other cases open the package on
                                    // the current device, with transfer allowed only for this
                                    // platform's devices.
                                    if ("4".equals(mVasPackageInfo.getVas_type()) && !mVasPackageInfo.isCanTransfer() && !TextUtils.isEmpty(mVasPackageInfo.getDevice_id())) {

                                        getOneUnusedPkgPresenter.aliCloudStoragePkgEnable(mVasPackageInfo.getDevice_id(), mVasPackageInfo.getSubscribe_id(), callback);
                                    } else {
                                        boolean canTransfer = false;
                                        if (mEntity.mDeviceInfo.isPlatformAli()) {
                                            canTransfer = mVasPackageInfo.isCanTransfer();
                                        }
                                        getOneUnusedPkgPresenter.vasOpenV2(mEntity.mDeviceInfo.getUId(), mVasPackageInfo.getSubscribe_id(), canTransfer, callback);
                                    }
                                } else {
                                    LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getResources().getString(R.string.dialog_loading_binding), true));
                                    getOneUnusedPkgPresenter.useFlowCardPkg(mEntity.mDeviceInfo.getUId(), mVasPackageInfo.getSubscribe_id(), callback);
                                }

                            } else if (fcUserPkgInfo != null) {
                                // A flow package is bound by its package id.
                                LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getResources().getString(R.string.dialog_loading_binding), true));
                                getOneUnusedPkgPresenter.useFlowPkg(mEntity.mDeviceInfo.getUId(), String.valueOf(fcUserPkgInfo.getPkg_id()), callback);

                            }
                        }
                    });
                }
            }) {
                @Override
                public String getName() {
                    return "MarketingOperation";
                }
            });
            mQueue.startPopup();
        }

        @Override
        public void onBindSuccess(String mWebUrl) {
            LoadingDialog.dismiss(mActivity);
            ToastUtil.showShort(R.string.bind_success);
            bindPackageSuccess();
        }

        @Override
        public void onBindResultOther(String mWebUrl) {
            LoadingDialog.dismiss(mActivity);
            ToastUtil.showShort(mWebUrl);
        }

        @Override
        public void onBindFailed() {
            LoadingDialog.dismiss(mActivity);
            ToastUtil.showShort(R.string.toast_get_data_failed);

        }

        @Override
        public void getOneUnusedPkgFail() {

        }

        @Override
        public void onTokenError() {
            // Forwards to the screen owner's token callback supplied in initViews.
            mTokenErrorCallback.onTokenError();
        }

        @Override
        public void useFlowPkgSuccess() {
            LoadingDialog.dismiss(mActivity);
            ToastUtil.showShort(R.string.bind_success);
            bindPackageSuccess();
        }

        @Override
        public void useFlowPkgFail(String error) {
            LoadingDialog.dismiss(mActivity);
            if (!TextUtils.isEmpty(error))
                ToastUtil.showShort(error);
            else
                ToastUtil.showShort(R.string.bind_fail);

        }

        @Override
        public void aliCloudStoragePkgEnableSuccess() {
            LoadingDialog.dismiss(mActivity);
            ToastUtil.showShort(R.string.bind_success);
            bindPackageSuccess();
        }

        @Override
        public void aliCloudStoragePkgEnableFail(String error) {
            LoadingDialog.dismiss(mActivity);
            if (!TextUtils.isEmpty(error))
                ToastUtil.showShort(error);
            else
                ToastUtil.showShort(R.string.bind_fail);
        }

        @Override
        public void flowCardSecretPkgUseSuccess() {

            LoadingDialog.dismiss(mActivity);
            ToastUtil.showShort(R.string.bind_success);
            bindPackageSuccess();
        }

        @Override
        public void flowCardSecretPkgUseFail(String code, String error) {
            LoadingDialog.dismiss(mActivity);
            if (!TextUtils.isEmpty(error))
                ToastUtil.showShort(error);
            else
                ToastUtil.showShort(R.string.bind_fail);

        }
    };

    /**
     * 调整云台控制按钮的大小.
     */
    private void ImgPtzControlSize(){
        // Scales each PTZ button to three quarters of its drawable: 96 px becomes 72 px. The
        // layout params must be ConstraintLayout ones, or the casts throw.
        ViewGroup.MarginLayoutParams params_left = (ConstraintLayout.LayoutParams) mInterface.iv_ptz_control_left.getLayoutParams();
        params_left.width = (mInterface.iv_ptz_control_left.getDrawable().getIntrinsicWidth()*3)/4;
        params_left.height = (mInterface.iv_ptz_control_left.getDrawable().getIntrinsicHeight()*3)/4;
        mInterface.iv_ptz_control_left.setLayoutParams(params_left);

        ViewGroup.MarginLayoutParams params_right = (ConstraintLayout.LayoutParams) mInterface.iv_ptz_control_right.getLayoutParams();
        params_right.width = (mInterface.iv_ptz_control_right.getDrawable().getIntrinsicWidth()*3)/4;
        params_right.height = (mInterface.iv_ptz_control_right.getDrawable().getIntrinsicHeight()*3)/4;
        mInterface.iv_ptz_control_right.setLayoutParams(params_right);

        ViewGroup.MarginLayoutParams params_top = (ConstraintLayout.LayoutParams) mInterface.iv_ptz_control_top.getLayoutParams();
        params_top.width = (mInterface.iv_ptz_control_top.getDrawable().getIntrinsicWidth()*3)/4;
        params_top.height = (mInterface.iv_ptz_control_top.getDrawable().getIntrinsicHeight()*3)/4;
        mInterface.iv_ptz_control_top.setLayoutParams(params_top);

        ViewGroup.MarginLayoutParams params_bottom = (ConstraintLayout.LayoutParams) mInterface.iv_ptz_control_bottom.getLayoutParams();
        params_bottom.width = (mInterface.iv_ptz_control_bottom.getDrawable().getIntrinsicWidth()*3)/4;
        params_bottom.height = (mInterface.iv_ptz_control_bottom.getDrawable().getIntrinsicHeight()*3)/4;
        mInterface.iv_ptz_control_bottom.setLayoutParams(params_bottom);

        ViewGroup.MarginLayoutParams params_reset = (ConstraintLayout.LayoutParams) mInterface.iv_ptz_control_reset.getLayoutParams();
        params_reset.width = (mInterface.iv_ptz_control_reset.getDrawable().getIntrinsicWidth()*3)/4;
        params_reset.height = (mInterface.iv_ptz_control_reset.getDrawable().getIntrinsicHeight()*3)/4;
        mInterface.iv_ptz_control_reset.setLayoutParams(params_reset);

    }

    /**
     * 查询设备是否支持云台旋转.
     */
    private void getPtzRotationState(){
        if (mEntity != null && mEntity.mDeviceInfo != null) {
            NewDeviceConfig.supportPtzRotation(mEntity.mDeviceInfo);
        }
    }

    /**
     * 获取预置点列表.
     */
    private void getPresetposition(){
        // Presets are only requested for devices that support them; getPresetSuccess fills the
        // list.
        if (DeviceConfig.supportPresetPosition(mEntity.mDeviceInfo)){
            mAdapter.getPresetPosition(mEntity.mDeviceInfo.getUId());
        }
    }
    /**
     * Reports an intercom status code to the connection log helper, when one is set.
     */
    private void aliCallStatus(int errorCode) {
        if (CameraLogManager.INSTANCE.getCameraConnectLogHelper() != null) {
            CameraLogManager.INSTANCE.getCameraConnectLogHelper().aliCallStatus(mEntity.mDeviceInfo.getUId(), errorCode);
        }
    }

    /**
     * Copies only the coordinate ids into command beans for the delete request.
     */
    private List<PtzCoordinateBean> getPresetPositionIds(List<PresetPositionBean> presetPositionBeanList) {
        List<PtzCoordinateBean> ptzCoordinateBeans = new ArrayList<>();
        for (int i = 0; i < presetPositionBeanList.size(); i++) {
            PtzCoordinateBean ptzCoordinateBean = new PtzCoordinateBean();
            ptzCoordinateBean.setCoordinateID(presetPositionBeanList.get(i).getCoordinateID());
            ptzCoordinateBeans.add(ptzCoordinateBean);
        }

        return ptzCoordinateBeans;

    }

	// capaticy: > 0 card ready, 0 no card, -1 card error, -2 formatting
	private void getSdCardCallBack(int capaticy,int sdIsFull, boolean needRequestTsPlayBackList){
		// Capacity variant: a positive capacity marks the card ready and, when asked, loads
		// today's recordings.
		if (capaticy > 0) {
			mIsSDCardReady = true;
			mIsSDCardNotDetected = false;

			if (needRequestTsPlayBackList) {
				querPlayBackList();
			}

		} else {
			mIsSDCardReady = false;
			mIsSDCardNotDetected = false;
			if (capaticy == 0) {
				mIsSDCardNotDetected = true;
				mInterface.tvSdcardError.setText(R.string.sd_card_not_detected);
			}else if (capaticy == -1) {
				// For capacity -1, a second value of 2 or 20 shows the replace-power dialog and
				// message; other values ask to format the card.
				if (sdIsFull == 2 || sdIsFull == 20) {
					showSdErrorDialog();
					mInterface.tvSdcardError.setText(R.string.please_replace_the_power_supply);
				}else{
					mInterface.tvSdcardError.setText(R.string.memory_card_error_format_card);
				}
			}else if (capaticy == -2) {
				mInterface.tvSdcardError.setText(R.string.formatting_memory_card);
			}

		}

		// The card panel is only redrawn while the SD tab is the chosen one.
		if (mShowItemSDCard) {
			if (mIsSDCardReady) {
				showSdCardUI();
			} else {
				showNoOrErrorSdCardUI();
			}
		}
		// With no card found, the cloud-service entries show only for devices whose cloud is not
		// opened or who can claim a free package.
		if(mIsSDCardNotDetected){
			if (DeviceConfig.notSupportCloudFunctionV2(mEntity.mDeviceInfo)) {
				mInterface.tv_open_cloud_services.setVisibility(View.GONE);
				mInterface.tv_open_recharge_now.setVisibility(View.GONE);
			}else if(CSDisplay.vasOpenedTure(mEntity.mDeviceInfo.getCSDisplay())){
				mInterface.tv_open_cloud_services.setVisibility(View.GONE);
				mInterface.tv_open_recharge_now.setVisibility(View.GONE);
			}else if("true".equalsIgnoreCase(mEntity.mDeviceInfo.getIsClaimVas())|| CSDisplay.vasNotOpened(mEntity.mDeviceInfo.getCSDisplay())) {
				mInterface.tv_open_cloud_services.setVisibility(View.VISIBLE);
				mInterface.tv_open_recharge_now.setVisibility(View.VISIBLE);
			}

		}
	}
	// "0" day, "1" month, anything else year
	private String getTimeUnit(String durationUnit){
		// An empty unit counts as days.
		if (TextUtils.isEmpty(durationUnit)){
			return mActivity.getString(R.string.day);
		}
		if (durationUnit.equals("0")){
			return mActivity.getString(R.string.day);
		}else if(durationUnit.equals("1")){
			return mActivity.getString(R.string.month);
		}else{
			return mActivity.getString(R.string.year);
		}
    }

	/**
	 * Resets the calendar to today in the device's zone, converted from the phone's, and shows
	 * that date.
	 */
	private String getTodayDate() {
		mEntity.mCalendar = Calendar.getInstance();
		Date date = CommonUtil.transformTime(new Date(System.currentTimeMillis()), TimeZone.getDefault(), TimeZone.getTimeZone(mEntity.mDeviceInfo.getTimeZone()), 0);
		String todayStr = MainUtil.getLocalDate(date.getTime());
		mEntity.mCalendar.setTime(date);
		mInterface.selectedDateTv.setText(todayStr);
		return todayStr;
	}

	private void guardCtrlDialog() {
		// Shown only on first use; the flag is cleared after the guide is shown, and the view's
		// post waits for layout so the guide gets the measured player size.
		if ((boolean) SharedPreferencesUtil.getInstance().getParam(mActivity, "QiaoAnZhiLian_liveView_first", "QiaoAnZhiLian_liveView_first", true)) {
			mInterface.liveMonitorLayout.post(new Runnable() {
				@Override
				public void run() {
					GuideDialog guideDialog = new GuideDialog(mActivity, mInterface.liveMonitorLayout.getMeasuredWidth(),
							mInterface.liveMonitorLayout.getMeasuredHeight(), mEntity.mDeviceInfo.selfDevice(), true);
					guideDialog.show();
					SharedPreferencesUtil.getInstance().setData(mActivity, "QiaoAnZhiLian_liveView_first", "QiaoAnZhiLian_liveView_first", false);
				}
			});
		}
	}

	private void handleMobileConnected() {
		// Already playing: the mobile-data prompt is skipped.
		if (mStatusManager.getLivingStatus()) return;
		NormalDialog.getInstance().promptDialog(mActivity,
				mActivity.getString(R.string.current_mobile_network_continue_watch), mActivity.getString(R.string.carry_on));
		NormalDialog.getInstance().setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
			@Override
			public void onClick() {
				// Continuing starts live with its timeout; the mobile-data toast is skipped when
				// 4G data is used up.
				clickLive(new ClickLiveCallback() {
					@Override
					public void startCountDown(){
						startLivingCountDown();
					}
				});
				if (!DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
					ToastUtil.showToast(mActivity.getString(R.string.current_in_mobile_data_network));
				}

			}
		});
	}

	private boolean hasAudioPermission(Activity PlayerActivity) {
		String[] AudioPermission = PermissionConstant.RECORD_AUDIO_PERMISSIONS;
		// When audio permission is missing, the first refusal path explains and requests with code
		// 2; once the preference records a prior request, the user is sent to system settings
		// instead. Either way false is returned and the caller stops.
		if ((PermissionUtil.checkPermissions(PlayerActivity, AudioPermission))) {
			return true;
		} else {
			audioAndwrithDialog = new PermissionDescriptionDialog(mActivity, mActivity.getString(R.string.audio_permission_hint));
			if (SharedPrefsManager.getString("AUDIO_PERMISSIONS", "0").equals("0")) {

				new Handler().postDelayed(() -> showAudioPermissionDialog(), 300);

				ActivityCompat.requestPermissions(mActivity, AudioPermission, 2);
			} else {
				PermissionsSet.setPermissions(mActivity, mActivity.getString(R.string.audio_permission_title), mActivity.getString(R.string.audio_permission_content));
			}
			return false;
		}
	}

	private boolean hasWriteExternalStoragePermission(Activity PlayerActivity) {
		// Storage permission is only requested up to Android P; later versions return true with no
		// check, and a first refusal requests with code 257.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
			String[] READ_AND_WRITE_PERMISSIONS = PermissionConstant.EXTERNAL_STORAGE_PERMISSIONS;
			if (PermissionUtil.checkPermissions(PlayerActivity, READ_AND_WRITE_PERMISSIONS)) {
				return true;
			} else {
				readAndwrithDialog = new PermissionDescriptionDialog(mActivity, mActivity.getString(R.string.str_redorwrite_description));
				if (SharedPrefsManager.getString("READ_AND_WRITH", "0").equals("0")) {
					new Handler().postDelayed(() -> showReadPermissionDialog(), 300);
					ActivityCompat.requestPermissions(mActivity, READ_AND_WRITE_PERMISSIONS, 257);
				} else {
					PermissionsSet.setPermissions(mActivity, mActivity.getString(R.string.str_unopened_redorwrite_perssion), mActivity.getString(R.string.str_redorwrite_perssion));
				}
				return false;
			}
		}
		return true;
	}

	private void hideDefinitionPopWindow() {
		if (popWindow !=null && popWindow.isShowing()){
			popWindow.dismiss();
		}

	}
	/**
	 * Returns from cloud clip view to the live texture view; the playback variant below restores
	 * the card texture view.
	 */
	private void hidePlayCloudVideoShowLiveUI() {
		mInterface.rlCloudLiveShow.setVisibility(View.GONE );
		mInterface.playerBg.setVisibility(View.GONE);
		mInterface.liveMonitorLayout.setVisibility(View.VISIBLE);
		mInterface.aliLiveTextureview.setVisibility(View.VISIBLE);
		mInterface.llSmallSetShow.setVisibility(View.VISIBLE);
		mEntity.misShowCloudPlayMonitor=false;
	}
	private void hidePlayCloudVideoShowPlayBackUI() {
		mInterface.rlCloudLiveShow.setVisibility(View.GONE);
		mInterface.playerBg.setVisibility(View.GONE);
		mInterface.liveMonitorLayout.setVisibility(View.VISIBLE);
		mInterface.cardPlayerTextureView.setVisibility(View.VISIBLE);
		mInterface.llSmallSetShow.setVisibility(View.VISIBLE);
		mEntity.misShowCloudPlayMonitor=false;
	}

	private void hidePlaybackMultiplePopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Hides both PTZ panels and the landscape PTZ button.
	 */
	private void hidePtzBtn() {
		mInterface.flPtzLandControl.setVisibility(View.GONE);
		hidePtzControl();
		hidePtzLandControl();
	}

	/**
	 * Closing the portrait PTZ pad restores the bottom bar, except that wheel-PTZ devices keep the
	 * default live buttons hidden.
	 */
	private void hidePtzControl() {
		isShowPtzControl = false;
		mInterface.rlPtzControl.setVisibility(View.GONE);
		mInterface.rl_preset_position.setVisibility(View.GONE);
		mInterface.rlBallPtzControl.setVisibility(View.GONE);
		mInterface.bottomPortraitLl.setVisibility(View.VISIBLE);
		if (DeviceConfig.supportWheelControlPtz(mEntity.mDeviceInfo)) {
			mInterface.llDefaultLiveButton.setVisibility(View.GONE);
		}
		mInterface.ivPtzControl.setBackgroundResource(R.drawable.ic_ptz_control);
	}

	private void hidePtzLandControl() {
		isShowPtzLandControl = false;
		mInterface.ivPtzLandControl.setBackgroundResource(R.drawable.icon_land_ptz_control);
		mInterface.rlLandPtzContorl.setVisibility(View.GONE);
	}

	/**
	 * Also cancels a pending auto-hide so it cannot fire later.
	 */
	private void hideZoomUI() {
		mInterface.cl_zoom.setVisibility(View.GONE);
		mInterface.tx_zoom.setVisibility(View.GONE);
		mLocalHandler.removeCallbacks(zoomHideRunnable);
	}

	/**
	 * Offline devices are not queried; an unused package found for an online device leads to the
	 * bind dialog through callback.
	 */
	private void idlePackBin() {
		if (mEntity.mDeviceInfo.isDeviceOnline()) {
			getOneUnusedPkgPresenter = new GetOneUnusedPkgPresenterImpl();
			getOneUnusedPkgPresenter.getOneUnusedPkg(mEntity.mDeviceInfo.getDeviceid(), mEntity.mDeviceInfo.getICCID(), callback);

		}
	}

	/**
	 * Observes cloud prompt messages and banners in the activity's lifecycle, so callbacks stop
	 * when it is destroyed.
	 */
	private void initCloudObserve(){
		cloudViewModel = new ViewModelProvider(mActivity).get(CloudViewModel.class);
		cloudViewModel.getCsPromptMessageResponseLiveData().observe(mActivity, new Observer<CsPromptMessageResponse>() {
			@Override
			public void onChanged(CsPromptMessageResponse csPromptMessageResponse) {
				// Status 2 carries a comma-separated list shown in the SD exception dialog; status
				// 3 carries one text shown in the no-card dialog. Both only with error code "0"
				// and non-empty text.
				if (csPromptMessageResponse.getPromptStatus() == 2){
					if ("0".equalsIgnoreCase(csPromptMessageResponse.getError_code()) && !TextUtils.isEmpty(csPromptMessageResponse.getCsPromptMessage())){
						final List<String> contents = Arrays.asList(csPromptMessageResponse.getCsPromptMessage().split(","));
						if (contents.isEmpty()){
							return;
						}
						SimpleDialogBuilder popWindowInfo = new SimpleDialogBuilder(new BuildDialogCallBack() {
							@Override
							public void buildDialog(@Nullable Object bo, @NonNull PopChain popChain) {
								// Cancel goes to the SD card page and OK to buying cloud storage;
								// dismissing continues the popup queue.
								DialogHelper.showSdCardExceptionDialog(mActivity, contents, ResUtils.getString(R.string.cloud_to_opened), ResUtils.getString(R.string.check_sd_status), new SDCardExpectionDialog.OnCancelOkListener() {
									@Override
									public void onCancel() {
										jump2SDCardActivity();
									}

									@Override
									public void onOk() {
										Router.toBuyCloudActivity(mActivity, mEntity.mDeviceInfo, false);
									}
								}).setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										popChain.showNext();
									}
								});
							}
						}) {
							@Override
							public String getName() {
								return "MarketingOperation";
							}
						};
						mQueue.addBuilder(popWindowInfo);
						mQueue.startPopup();
					}
				}else if (csPromptMessageResponse.getPromptStatus() == 3){
					if ("0".equalsIgnoreCase(csPromptMessageResponse.getError_code()) && !TextUtils.isEmpty(csPromptMessageResponse.getCsPromptMessage())){
						final String content = csPromptMessageResponse.getCsPromptMessage();
						SimpleDialogBuilder popWindowInfo = new SimpleDialogBuilder(new BuildDialogCallBack() {
							@Override
							public void buildDialog(@Nullable Object bo, @NonNull PopChain popChain) {
								Dialog dialog = DialogHelper.commonDialog(mActivity, ResUtils.getString(R.string.sd_card_not_detected1), content, ResUtils.getString(R.string.cloud_to_opened), ResUtils.getString(R.string.check_sd_status), true, () -> jump2SDCardActivity(), () -> Router.toBuyCloudActivity(mActivity, mEntity.mDeviceInfo, false));
								dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										popChain.showNext();
									}
								});
								dialog.show(); }
						}) {
							@Override
							public String getName() {
								return "MarketingOperation";
							}
						};
						mQueue.addBuilder(popWindowInfo);
						mQueue.startPopup();
					}
				}
			}
		});

		// A banner list received from the view model is queued as a popup.
		cloudViewModel.getBannerDetailLiveData().observe(mActivity, list -> handleCloudBanner(list));

	}
	private void initCloudPlay(){
		// Attaches the cloud player to its texture view; cloud clips play there, not in the live
		// view.
		mAdapter.initCloudPLayer(mInterface.cloudPlayerTextureView);

	}

	private void initCloudPlayTime() {
		mInterface.txCloudCurrentTime.setText("00:00");
	}

	private void initCloudSeekBarListener() {
		mInterface.sbCloudProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (mAdapter.getCloudPlayDuration() > 0) {
					// Shows the time at the thumb: progress 50 on a 120000 ms clip gives 60000 ms.
					long currentTime = (long) ((progress / 100.0f) * mAdapter.getCloudPlayDuration());
					String time = com.belvirex.biz.msg_list.TimeUtil.longTimeToStringMs(currentTime);
					mInterface.txCloudCurrentTime.setText(time);
					LogUtils.e("PlayerInteractor", "onProgressChanged progress=" + progress + "-->currentTime=" + currentTime + "-->" + time);
				}

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Seeks only on release and only while READY: progress 25 on a 120000 ms clip
				// seeks to 30000 ms.
				long toTotalTime = seekBar.getProgress() * mAdapter.getCloudPlayDuration() / 100;
				if (mAdapter.getCloudPlayState().getValue() == LVPlayerState.STATE_READY.getValue()) {
					mAdapter.cloudSeekTo(toTotalTime);
					LogUtils.e("PlayerInteractor", "onStopTrackingTouch positionInMs=" + toTotalTime);
				}

			}
		});
	}

	private void initLivePlayer() {
		// Local mode uses the local live view; otherwise the cloud live player is set up and
		// intercom is initialised for it.
		if (mEntity.mLocalMode) {
			mAdapter.initLocalLivePlayer(mEntity.mDeviceInfo, mActivity, mInterface.aliLocalLiveView, this, this);

		} else {
			mAdapter.initLivePlayer(mEntity.mDeviceInfo,
					mInterface.aliLiveTextureview, this, this,
					isSwitchingChannel,null,
					null,false);
			initInterComV2();

		}
	}

    /**
     * Builds the playback speed popup from the device's supported speeds, 60 dp wide and 35 dp per
     * row, so four speeds make it 140 dp high.
     */
    private void initPopWindow() {
        final List<String> playbackMultipleList = DeviceConfig.getSupportFastPlaybackMultipleList(mEntity.mDeviceInfo);
        View contentView = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.popupwindow_playback_multiple, null);
        contentView.setBackgroundColor(mActivity.getResources().getColor(R.color.C_3E_3E_3E));
        pwWith = CommonUtil.dp2px(mActivity, 60);
        pwHeigh = CommonUtil.dp2px(mActivity, 35) * playbackMultipleList.size();
        popupWindow = new PopupWindow(mActivity.findViewById(R.id.ll_player), pwWith, pwHeigh);
        //将弹出的视图view作为布局添加到弹出框PopupWindow中
        popupWindow.setContentView(contentView);
        //获取自定义PopupWindow的ListView
        final PopupWindowListView lv_view = contentView.findViewById(R.id.list);
        adapter = new PopupWindowAdapter(mActivity, playbackMultipleList, selectMultiple);
        lv_view.setAdapter(adapter);
        popupWindow.setFocusable(true);
        //选择倍速后更新播放速度
        lv_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // Picking a speed updates the list and the label; 1X hides the speed badge, 2X, 4X
                // and 16X show it and mark fast play, which disables sound control.
                if (position < playbackMultipleList.size()) {
                    selectMultiple = playbackMultipleList.get(position);
                    adapter.setSelectText(selectMultiple);
                    adapter.notifyDataSetChanged();
                    mInterface.tx_playback_multiple.setText(selectMultiple);
                    switch (selectMultiple) {
                        case "1X":
                            mEntity.isPlayBackFast = false;
                            mAdapter.setPlaybackSpeed(1.0f);
                            mInterface.tx_playback_multiple.setVisibility(View.GONE);
                            break;
                        case "2X":
                            mEntity.isPlayBackFast = true;
                            mAdapter.setPlaybackSpeed(2.0f);
                            mInterface.tx_playback_multiple.setVisibility(View.VISIBLE);
                            break;
                        case "4X":
                            mEntity.isPlayBackFast = true;
                            mAdapter.setPlaybackSpeed(4.0f);
                            mInterface.tx_playback_multiple.setVisibility(View.VISIBLE);
                            break;
                        case "16X":
                            mEntity.isPlayBackFast = true;
                            mAdapter.setPlaybackSpeed(16.0f);
                            mInterface.tx_playback_multiple.setVisibility(View.VISIBLE);
                            break;
                    }
                    setPlayBackFastUIStatus();
                }
            }
        });
    }

    //初始化 回看播放器
    private void initVodPlayer() {
        // The card player, rulers and calendar are only set up for cloud devices and not while a
        // device switch is in progress.
        if (!mEntity.mLocalMode && !isSwitchingChannel) {
            mAdapter.initVodPlayer(mActivity.getApplicationContext(), mInterface.cardPlayerTextureView, null, null);
            mAdapter.initTimeRuleView(mInterface.timeRuleViewPort, mInterface.timeRuleViewLand, mInterface.tvScanTime);
            mEntity.mCalendar = mAdapter.initCalendar();
        }
    }

    /**
     * Each slider sends both levels on release, using the other slider's last known value.
     */
    private void initVolume() {
        mInterface.sb_radio.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                LogUtils.v(TAG, "seekParams:" + seekParams.progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.v(TAG, "onStartTrackingTouch:" + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.v(TAG, "onStopTrackingTouch:" + seekBar.getProgress());
                LogUtils.v(TAG, "aoVolume:" + aoVolume);
                aiVolume = seekBar.getProgress();
                setCameraPickVolume(mEntity.mDeviceInfo.getUId(), aiVolume, aoVolume);
                mInterface.tv_radio_value.setText(seekBar.getProgress() + "%");
            }
        });
        mInterface.sb_speaker.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                LogUtils.v(TAG, "seekParams:" + seekParams.progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.v(TAG, "onStartTrackingTouch:" + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.v(TAG, "onStopTrackingTouch:" + seekBar.getProgress());
                LogUtils.v(TAG, "aiVolume:" + aiVolume);
                aoVolume = seekBar.getProgress();
                setCameraPickVolume(mEntity.mDeviceInfo.getUId(), aiVolume, aoVolume);
                mInterface.tv_speaker_value.setText(seekBar.getProgress() + "%");
            }
        });
        mInterface.img_close_volume.setImageResource(R.drawable.chacha2);
        mInterface.img_close_volume.setOnClickListener(view -> closeVolumePanel(view));
    }

    /**
     * Offline devices get an offline panel in place of the SD error panel, worded for the SD or
     * cloud tab.
     */
    private void isSdCardDeviceIsOffLine() {
        if (!mEntity.mDeviceInfo.isDeviceOnline()) {
            mInterface.rlSdCardError.setVisibility(View.GONE);
            mInterface.rl_sdorcloud_offline.setVisibility(View.VISIBLE);
            if (mShowItemSDCard) {
                mInterface.img_bg_sd_card_error.setVisibility(View.VISIBLE);
                mInterface.tv_sdorcloud_content.setText(R.string.please_reconnect_and_view_the_card_video);
            } else {
                mInterface.img_bg_sd_card_error.setVisibility(View.INVISIBLE);
                mInterface.tv_sdorcloud_content.setText(R.string.Please_reconnect_and_activate_cloud_storage);
            }
        } else {
            mInterface.rl_sdorcloud_offline.setVisibility(View.GONE);
            mInterface.rlSdCardError.setVisibility(View.VISIBLE);
        }
    }

    private boolean isSupportPtzRotation() {
        if (mEntity != null && mEntity.mDeviceInfo != null) {
            return NewDeviceConfig.supportPtzRotation(mEntity.mDeviceInfo);
        }
        return false;
    }

    /**
     * Only the owner may open the SD card page; shared users get a toast.
     */
    private void jump2SDCardActivity() {
        NewDeviceInfo deviceInfo = mEntity.mDeviceInfo;
        if (deviceInfo == null) {
            return;
        }
        if (!deviceInfo.selfDevice()) {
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

    /**
     * First-time cloud offer: its button opens the free claim for owners who can claim, or the
     * normal purchase on this platform. Dismiss continues the queue, and the first-cloud flag is
     * cleared so it is not offered again.
     */
    private void showCloudStorageDialog(boolean immediately, Object bo, PopChain chain) {
        CloudStorageDialog mCustomNoticeDialog = new CloudStorageDialog(mActivity, immediately);
        mCustomNoticeDialog.setButtonOkListener(new CloudStorageDialog.ButtonOkListener() {
            @Override
            public void onClick() {
                if (mEntity.mDeviceInfo.selfDevice() && showRedPkg(mEntity.mDeviceInfo)) {
                    VasProvisionModelImpl.getInstance().vasOpenDetail(mActivity, mEntity.mDeviceInfo, true, null, false);
                } else if (mEntity.mDeviceInfo.isPlatformAli()) {
                    VasProvisionModelImpl.getInstance().vasOpenDetail(mActivity, mEntity.mDeviceInfo, false, null, false);
                }
                // umeng 点击
                EventTracer.typeUmeng()
                        .eventId("activation_popup_type_click")
                        .trace();
            }

            @Override
            public void onCloseBtnClick() {
                // umeng 取消
                EventTracer.typeUmeng()
                        .eventId("activation_popup_close")
                        .trace();
            }
        });
        mCustomNoticeDialog.showUnattendedDialog(mActivity).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                chain.showNext();
            }
        });
        SharedPreferencesUtil.getInstance().setData(mActivity, "QiaoAnZhiLian_cloud_first", "QiaoAnZhiLian_cloud_first", Boolean.FALSE);
    }

    /**
     * Continues the popup queue after a dialog closes.
     */
    private static void showNextOnDismiss(PopChain chain, DialogInterface dialogInterface) {
        chain.showNext();
    }

    /**
     * Dialog for an idle intercom package; binding opens it on this device by its subscribe id,
     * creating the package presenter when needed.
     */
    private void showIdlePackDialog(String cloudSpace, String durationOfCloud, String time, TweCallIdlePkgInfo mResponse, Object bo, PopChain chain) {
        IdlePackBindDialog idlePackBindDialog = new IdlePackBindDialog(mActivity);
        Dialog dialog = idlePackBindDialog.showDialog("3", cloudSpace, durationOfCloud, time);
        if (dialog == null) {
            chain.showNext();
            return;
        }
        dialog.setOnDismissListener(di -> showNextOnDismiss(chain, di));
        idlePackBindDialog.setOnClickListener(new IdlePackBindDialog.onClickListener() {
            @Override
            public void onRightBtnClick() {
                LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getResources().getString(R.string.dialog_loading_binding), true));
                final boolean isAliDevice = mEntity.mDeviceInfo.isPlatformAli();
                if (getOneUnusedPkgPresenter == null) {
                    getOneUnusedPkgPresenter = new GetOneUnusedPkgPresenterImpl();
                }
                getOneUnusedPkgPresenter.vasOpenV2(mEntity.mDeviceInfo.getUId(), mResponse.getData().getSubscribeId(), isAliDevice, callback);
            }

            @Override
            public void onLeftBtnClick() {
            }
        });
    }

    private void showAudioPermissionDialog() {
        audioAndwrithDialog.show();
    }

    private void showReadPermissionDialog() {
        readAndwrithDialog.show();
    }

    /**
     * Shows only the first banner, loading its image through Glide with fixed Referer and
     * User-Agent headers; closing reports the close to the view model and continues the queue.
     */
    private void handleCloudBanner(List<GetBannerDetailResponse.DataBean> mResponse) {
        if (mResponse != null && !mResponse.isEmpty()) {
            GetBannerDetailResponse.DataBean dataBean = mResponse.get(0);
            mQueue.addBuilder(new SimpleDialogBuilder(new BuildDialogCallBack() {
                @Override
                public void buildDialog(@Nullable Object bo, @NonNull PopChain chain) {
                    CustomDialog dialog = DialogHelper.showCustomDialog(mActivity, R.layout.dialog_cloud_activity, false);
                    if (dialog != null) {
                        dialog.findViewById(R.id.ic_Close).setOnClickListener(v -> {
                            dialog.dismiss();
                            MainEventClsLogger.reportEvent("2", "live_cloud_popup_close", "live_cloud", "banner_id:" + dataBean.getId());
                        });
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dia) {
                                cloudViewModel.closeBanner(5, mEntity.mDeviceInfo.getDeviceid());
                                chain.showNext();
                            }
                        });
                        ImageView bannerImg = (ImageView) dialog.findViewById(R.id.iv_banner);
                        GlideUrl glideUrl = new GlideUrl(dataBean.getImageLink(), new LazyHeaders.Builder()
                                .addHeader("Referer", CommonConstant.DUI_TANG_URL)
                                .addHeader("User-Agent", "Mozilla/5.0")
                                .build());
                        Glide.with(mActivity).load(glideUrl).error(R.drawable.banner_error_icon).into(bannerImg);
                        bannerImg.setOnClickListener(v -> {
                            BannerHelp.cloudBannerClick(mActivity, mEntity.mDeviceInfo, dataBean);
                            dialog.dismiss();
                            MainEventClsLogger.reportEvent("2", "live_cloud_popup_click", "live_cloud", "banner_id:" + dataBean.getId());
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
            mQueue.startPopup();
        }
    }

    private void closeVolumePanel(View view) {
        isVolumeState = false;
        mInterface.rl_volume.setVisibility(View.GONE);
    }

    /**
     * Restores the definition button to its normal size and style after the guide, then moves on
     * to the share guide.
     */
    private void onClarityGuideClick(CustomGuideView guideView, View view) {
        guideView.hide();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mInterface.btPlayPortraitDefinition.getLayoutParams();
        layoutParams.width = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_28);
        layoutParams.height = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_17);
        mInterface.btPlayPortraitDefinition.setLayoutParams(layoutParams);
        mInterface.btPlayPortraitDefinition.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.sp_11));
        mInterface.btPlayPortraitDefinition.setBackgroundResource(R.drawable.bg_definition_change);
        showShareGuide();
    }

    /**
     * Orders segments by ascending start time, used by sortTimePartList.
     */
    private static int compareTimeParts(TimeRuleView.TimePart lhs, TimeRuleView.TimePart rhs) {
        return lhs.startTime - rhs.startTime;
    }

    private static void dismissSettingGuide(View view, IGuide guide) {
        guide.dismissGuide();
    }

    /**
     * Chains the first-run guides: share, then settings.
     */
    private void dismissShareGuide(View view, IGuide guide) {
        guide.dismissGuide();
        showSettingGuide();
    }

    /**
     * Callback for mRepo.getCloudData, receiving the date the data belongs to.
     */
    public interface GetCloudDataCallback {
        void getSDCardData(String currentDate);
    }

    @SuppressLint("ResourceAsColor")
    private void popupDefinition(View view){

        // Definition menu: the super option is hidden when the device lacks a third clarity, and
        // the current definition is coloured.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.popup_menu_small, null);
        TextView tvDefinitionSuper = contentView.findViewById(R.id.super_definition);
        TextView tvDefinitionHigh = contentView.findViewById(R.id.high_definition);
        TextView tvDefinitionStand = contentView.findViewById(R.id.standard_definition);

        if (!DeviceConfig.supportClarity3(mEntity.mDeviceInfo)){
            tvDefinitionSuper.setVisibility(View.GONE);
        }

        int definition = mEntity.mPreviewDefinition;
        if (definition == 2){
            tvDefinitionSuper.setTextColor(mActivity.getResources().getColor(R.color.mainThemeColor));
        }else if (definition == 1){
            tvDefinitionHigh.setTextColor(mActivity.getResources().getColor(R.color.mainThemeColor));
        }else if (definition == 0){
            tvDefinitionStand.setTextColor(mActivity.getResources().getColor(R.color.mainThemeColor));
        }

        popWindow = EasyPopup.create()
                .setContentView(contentView)
                .setFocusAndOutsideEnable(true)
                .apply();

        tvDefinitionSuper.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // Choosing the current definition does nothing. Local mode updates the label at
                // once; cloud devices wait for the StreamVideoQuality property message handled in
                // iMobileMsgListener.
                if (mEntity.mPreviewDefinition != 2) {
                    mAdapter.changeDefinition(2);
                    //调用一个主控命令切换
                    if (mEntity.mDeviceInfo.isLocalMode()){
                        mEntity.mPreviewDefinition=2;
                        getVideoQualitySwitch(mEntity.mPreviewDefinition);
                    }
                }
            }
        });

        tvDefinitionHigh.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
               popWindow.dismiss();
                if (mEntity.mPreviewDefinition != 1) {
                    mAdapter.changeDefinition(1);
                    if (mEntity.mDeviceInfo.isLocalMode()){
                        mEntity.mPreviewDefinition=1;
                        getVideoQualitySwitch(mEntity.mPreviewDefinition);
                    }
                }
            }
        });

        tvDefinitionStand.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                if (mEntity.mPreviewDefinition != 0) {
                    mAdapter.changeDefinition(0);
                    if (mEntity.mDeviceInfo.isLocalMode()){
                        mEntity.mPreviewDefinition=0;
                        getVideoQualitySwitch(mEntity.mPreviewDefinition);
                    }
                }
            }
        });

        // Anchored to the tapped button through EasyPopup.
        popWindow.showAtAnchorView(view, 1, 0, 0 ,0);
    }

    /**显示预置位编辑名称弹框*/
    private void modifyPresetNameDialog(PresetPositionBean presetPositionBean){
        // Only one rename dialog at a time. Empty names and unchanged names are refused before the
        // command is sent.
        if (modifyPresetNameDialog!=null && modifyPresetNameDialog.isShowing()){
            return;
        }

        String presetPositionPath = PathConfig.getPresetSnapshotPath(mEntity.mDeviceInfo.getUId(), String.valueOf(presetPositionBean.getCoordinateID()));
        modifyPresetNameDialog = new PresetDialog(mActivity, mActivity.getString(R.string.edit_name),presetPositionPath, presetPositionBean.getName());
        modifyPresetNameDialog.setListener(new PresetDialog.OnClickListener() {
            @Override
            public void onClickOk(String presetName) {
                if (TextUtils.isEmpty(presetName)){
                    ToastUtil.showShort(R.string.please_enter_preset_name);
                    return;
                }
                if (presetName.equals(presetPositionBean.getName())){
                    ToastUtil.showShort(R.string.same_as_the_original_name);
                    return;
                }
                modifyPresetNameDialog.dismiss();
                //更新名字
                LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getString(R.string.loading), true));
                mAdapter.modifyPresetPositon(mEntity.mDeviceInfo.getUId(), presetPositionBean.getCoordinateID(),presetName);
            }

        });
        modifyPresetNameDialog.show();
    }

    /**显示添加预置位弹框*/
    private void showAddPresetDialog(String bitmapPath){
        // Only one add dialog at a time; the limit of six presets is checked again on confirm,
        // since the list may have changed meanwhile.
        if (addPresetDialog!=null && addPresetDialog.isShowing()){
            return;
        }

        addPresetDialog = new PresetDialog(mActivity, mActivity.getString(R.string.add_preset),bitmapPath);
        addPresetDialog.setListener(new PresetDialog.OnClickListener() {
            @Override
            public void onClickOk(String presetName) {
                if (TextUtils.isEmpty(presetName)){
                    ToastUtil.showShort(R.string.please_enter_preset_name);
                    return;
                }

                if (presetPositionList.size() >= 6){
                    ToastUtil.showShort(R.string.preset_position_has_maximum);
                    return;
                }

                addPresetDialog.dismiss();

                //添加预置位
                LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getString(R.string.loading), true));
                mAdapter.addPresetPosition(mEntity.mDeviceInfo.getUId(),presetName);

            }

        });
        addPresetDialog.show();
    }

    /**隐藏预置位无云台PTZ控制镜像假象*/
    private void setFakePTZControl(int ptz){

        // 503 shifts the fake-PTZ picture with 1 and 504 with 2; other codes are ignored.
        if(ptz == 503){
            if(mInterface!=null){
                mInterface.aliLiveTextureview.setFakePTZControl(1);
            }
        }else if(ptz == 504){
            AliZoomableTextureView aliLiveTextureview = mInterface.aliLiveTextureview;
            if(aliLiveTextureview!=null){
                aliLiveTextureview.setFakePTZControl(2);
            }
        }
    }

    /**获取预置位信息By id*/
    private PresetPositionBean setGetPresetPositionById(int coordinateID){
        // Linear search by coordinate id; returns null when no preset has it.
        for (int i=0; i<presetPositionList.size();i++){
            if (coordinateID == presetPositionList.get(i).getCoordinateID()){
                return presetPositionList.get(i);
            }
        }
        return null;
    }

    private boolean shieldRate(){
        return ControlFunctionsHelp.isMonitorShowScale();
    }

    //设置回放、截图、录像等按钮是否可用
    private void noVideoTime(boolean visiblity){
        // Disabling these stops recording, snapshots, sound and fast or paused playback on a time
        // with no video.
        mInterface.rlPlaybackFast.setEnabled(visiblity);
        mInterface.rlPlaybackFastLand.setEnabled(visiblity);
        mInterface.rlPlayback.setEnabled(visiblity);
        mInterface.rlPlaybackLand.setEnabled(visiblity);

        mInterface.ivLandscapeAudio.setEnabled(visiblity);
        mInterface.ivPortStream.setEnabled(visiblity);
        mInterface.iv_screenshot.setEnabled(visiblity);
        mInterface.ivLandscapeShotscreen.setEnabled(visiblity);

        mInterface.ivVideoLive.setEnabled(visiblity);
        mInterface.ivVideoPicture.setEnabled(visiblity);

    }

    /**
     * Portrait and landscape definition switches always change together.
     */
    private void setDefinitionSwitchVisible(boolean visible){
        mInterface.flPlayPortraitDefinition.setVisibility(visible ? View.VISIBLE : View.GONE);
        mInterface.flPlayLandStream.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**对讲 **/
    private void setIntercomListener(){
        // 支持对讲才显示上下切换入口
        if (!mEntity.mDeviceInfo.isLocalMode() && !DeviceConfig.notSupportTalk(mEntity.mDeviceInfo)){
            // The talk entry is shown only for cloud devices that support talk; simplex devices
            // get the hold-to-talk label.
            mInterface.llPortSpeak.setVisibility(View.VISIBLE);
            mInterface.llPortSpeakNew.setVisibility(View.VISIBLE);
            mInterface.flIvPortTalks.setVisibility(View.VISIBLE);
        }else {
            mInterface.llPortSpeak.setVisibility(View.GONE);
            mInterface.llPortSpeakNew.setVisibility(View.GONE);
            mInterface.flIvPortTalks.setVisibility(View.GONE);

        }
        // 是否为半双工
        if (DeviceConfig.isTalkSimplex(mEntity.mDeviceInfo)){
            mInterface.tvPortTalk.setText(mActivity.getText(R.string.hold_the_intercom));
            mInterface.tvPortTalkNew.setText(mActivity.getText(R.string.hold_the_intercom));
        }else {
            mInterface.tvPortTalk.setText(mActivity.getText(R.string.start_intercom));
            mInterface.tvPortTalkNew.setText(mActivity.getText(R.string.start_intercom));
        }
        // Both touch and click listeners are set: onTouch handles simplex press-and-hold and
        // returns false for duplex, so the click then reaches interComClick.
        mInterface.intercomPortIv.setOnTouchListener(this);
        mInterface.intercomPortIvNew.setOnTouchListener(this);

        mInterface.intercomLandIv.setOnTouchListener(this);

        mInterface.intercomPortIv.setOnClickListener(onClickListener);
        mInterface.intercomPortIvNew.setOnClickListener(onClickListener);
        mInterface.intercomLandIv.setOnClickListener(onClickListener);
    }

    /**
     * Only for fake-PTZ devices: the live view fills its parent (-1 is MATCH_PARENT) and negative
     * top and bottom margins enlarge it beyond the frame.
     */
    private void setMarginAliLiveTextureview(int min, int max){
        if (DeviceConfig.supportFakePtzControl(this.mEntity.mDeviceInfo)) {
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) this.mInterface.aliLiveTextureview.getLayoutParams();
            rlParams.width = -1;
            rlParams.height = -1;
            rlParams.setMargins(0, min, 0, max);
        }
    }

    /**
     * 请求广告配置
     */
    private void requestBannerData() {
        // Requests banner type 5 for this device; an empty id is sent when no device is set.
        String deviceId = "";
        if (mEntity.mDeviceInfo != null) {
            deviceId = mEntity.mDeviceInfo.getDeviceid();
        }
        cloudViewModel.getBannerDetails(5, null, deviceId);
    }

    /**
     * Sends the phone's zone, zone id and DST start and end to the device; without exactly two DST
     * dates, both are sent as empty strings.
     */
    private void setALiTimezone(String iotID ){
        Map<String ,Object> hashMap = new HashMap<>();

        TimeZoneInfo timeZoneInfo = null;
        List<String> dstStartTimeAndEndTime = CommonUtil.getDstStartTimeAndEndTime();
        if (dstStartTimeAndEndTime.size() == 2) {
            timeZoneInfo = new TimeZoneInfo(CommonUtil.getPhoneTimeZone(), dstStartTimeAndEndTime.get(0), dstStartTimeAndEndTime.get(1), CommonUtil.getTimeZoneId());
        } else {
            timeZoneInfo = new TimeZoneInfo(CommonUtil.getPhoneTimeZone(), "", "" ,CommonUtil.getTimeZoneId());
        }
        hashMap.put("TimeZoneInfo", timeZoneInfo);
        SettingsCtrl.getInstance().updateSettings(iotID, hashMap);

    }

    /**
     * Marks card playback as the play type and seeks within the running stream when possible; the
     * first load of a day, or a stopped player, starts a fresh query by time.
     */
    private void  queryAndPlayVideo(long timestamp ){
        PlayerAdapter.mCurrentPlayType = 2;
        setupLoadingWidget();
        // Seeking needs a READY or BUFFERING player: a time of 3600 seeks to 3600000 ms.
        // isSetRcordPlayTime is set again by date changes, forcing a fresh query.
        if (!isSetRcordPlayTime && (mAdapter.getVodPlayState().getValue() == LVPlayerState.STATE_READY.getValue() || mAdapter.getVodPlayState().getValue() == LVPlayerState.STATE_BUFFERING.getValue())){

            mAdapter.vodResume();
            mAdapter.seekTo(timestamp * 1000);
            LogUtils.d("PlayerInteractor","Seek To..."+timestamp*1000+","+ TimeUtil.formatTimeHHmmss(timestamp));
        }else{
            mEntity.isPlayBackFast = false;
            //先停止当前回放
            mAdapter.stopVodPlay();
            LogUtils.d("PlayerInteractor","mVodPlayer.stop");

            //切下一个流播放
            mAdapter.queryAndPlayVideoByTime(timestamp);
            // Later drops on the same day seek, and the next ready playback turns sound on once.
            isSetRcordPlayTime = false;
            isPlayBackAudio = true;

            LogUtils.d("PlayerInteractor","queryAndPlayVideoByTime begin");
        }

    }

    /**
     * Loads today's card recordings in the stored zone and DST: today's midnight timestamp drives
     * the list query, and the alarm red marks are cleared before an optional new alarm query.
     */
    private void querPlayBackList(){
        String gmtTimeZone = SharePreferenceManager.getInstance().getTimeZone();
        int isDayLightTime = SharePreferenceManager.getInstance().getIsDls();
        Date currentTime = CommonUtil.getCurrentDateByTimeZone(gmtTimeZone, isDayLightTime);
        String currentDate = MainUtil.getLocalDate(currentTime.getTime());

        mEntity.mCalendar.setTime(currentTime);

        //获取零点时间戳
        String currentStr = currentDate;
        long currentTimesTamp = (CommonUtil.getZeroTimestamp(currentStr, gmtTimeZone, isDayLightTime));
        //更新UI日期
        updateSearchDateUI(currentDate);
        mEntity.searchDate=currentDate;
        //查询视频列表
        mAdapter.queryPlayBackList(currentTimesTamp);
        mInterface.timeRuleViewPort.setTimePartRedList(new ArrayList<>());
        mInterface.timeRuleViewLand.setTimePartRedList(new ArrayList<>());
        // 如果云视频版本支持标红,则需要查询标红数据
        if (DeviceConfig.isVideoMarkRed(mEntity.mDeviceInfo)){
            //查询当天是否有报警时间段列表
            mAdapter.queryAlarmTimeList(currentTimesTamp);
        }
    }

    /**
     * Unmutes live audio and redraws the sound icons.
     */
    private void openLiveVolume(){
        mAdapter.setLiveMute(false);
        mEntity.mVolumeOn = true;
        updateVolumeUI();
    }

    private void searchCloud(){
        mRepo.getCloudData(new GetCloudDataCallback() {
            @Override
            public void getSDCardData(String currentDate) {
                LogUtils.e("PlayerInteractor","currentDate="+currentDate+"time="+CommonUtil.getZeroTimestamp(currentDate,mEntity.gmtTimeZone,mEntity.isDayLightTime));
            }
        });
    }

    /**
     * Local mode asks over the local channel, and the answer arrives as SdCapacityResponseEvent;
     * cloud devices are asked through the panel API.
     */
    private void querySdCard(boolean isQueryRecordList) {
        this.isQueryRecordList = isQueryRecordList;
        if(mEntity.mLocalMode){
            AliLocalModeSettingsCtrl.getInstance().getSdCapacity();
            return;
        }

        // The reply is parsed here and handed to the UI thread; replies with sdcard_status and
        // sdcard_excepreason use the status overload, others the capacity one. Parse errors are
        // caught.
        IPCManager.getInstance().getDevice(mEntity.mDeviceInfo.getUId()).getSdCardInfo(new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object object) {
                LogUtils.d("PlayerInteractor","querySDCard:"+success+"  obj:"+(object!=null? String.valueOf(object) :"null"));
                if(success ){
                    //存储卡的状态信息
                    if(object !=null){
                        try{
                            JSONObject jsonObject = JSON.parseObject(object.toString());
                            JSONObject result = jsonObject.getJSONObject("data");
                            final int storageTotalCapacity = result.getInteger("StorageTotalCapacity");
                            final int storageRemainCapacity = result.getInteger("StorageRemainCapacity");

                            //带存储卡状态及异常原因的结构
                            if(result.containsKey("sdcard_status") && result.containsKey("sdcard_excepreason")){
                                final int sdcard_status = result.getInteger("sdcard_status");
                                final int sdcard_excepreason = result.getInteger("sdcard_excepreason");
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getSdCardCallBack(storageTotalCapacity, storageRemainCapacity,isQueryRecordList,sdcard_status,sdcard_excepreason);
                                    }
                                });
                            }else {
                                //普通结构
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getSdCardCallBack(storageTotalCapacity, storageRemainCapacity,isQueryRecordList);
                                    }
                                });
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * Online devices are checked for an idle intercom package, reported to
     * getIdleTweCallPkgSuccess.
     */
    private void queryIdleTweCallPkgInfo() {
        if (mEntity.mDeviceInfo.isDeviceOnline()) {
            mTweCallPresenter = new TweCallPresenterImpl(this);
            mTweCallPresenter.getIdleTweCallPkg(mEntity.mDeviceInfo.getUId());
        }
    }

    /**
     * Enlarges the definition button and shows a guide bubble to its right; closing it is handled
     * by the guide's own button.
     */
    private void showClarityGuide(){
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()){
            return;
        }
        FrameLayout.LayoutParams clarityParams = (FrameLayout.LayoutParams) mInterface.btPlayPortraitDefinition.getLayoutParams();
        clarityParams.width = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_55);
        clarityParams.height = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_28);
        mInterface.btPlayPortraitDefinition.setLayoutParams(clarityParams);
        mInterface.btPlayPortraitDefinition.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.sp_17));
        mInterface.btPlayPortraitDefinition.setBackgroundResource(R.drawable.vector_guide_clarity);
        // 添加一个自定义内容的布局文件
        View customLay1 = View.inflate(mActivity, R.layout.guide_for_clarity, null);
        // 构建一个CustomGuideView
        CustomGuideView customGuideView = CustomGuideView.Builder.newInstance(mActivity)
                .setTargetView(mInterface.btPlayPortraitDefinition) // 设置Target（目标View，就是在那个view上面添加引导）
                .setCustomGuideView(customLay1)
                .setCalcMode(2)
                .setDirction(CustomGuideView.Direction.RIGHT)   // 设置内容方向（RIGHT，LEFT，TOP，BOTTOM）
                .setOffset(DPIUtil.dip2px(0.0F), -mActivity.getResources().getDimensionPixelSize(R.dimen.dp_29))          // 设置偏移
                .setBgColor(mActivity.getResources().getColor(R.color.shadow)) // 设置背景颜色
                .setShape(CustomGuideView.MyShape.RECTANGULAR)           // 设置形状（矩行或椭圆）
                .setRadius(mActivity.getResources().getDimensionPixelSize(R.dimen.dp_3)) // 设置矩行的圆角
                .setOnclickExit(false) // 设置点击非引导内容消失
                .build();
        TextView textView = customLay1.findViewById(R.id.guide_know_tv);
        textView.setOnClickListener(v -> {
            customGuideView.hide();
        });
        customGuideView.show();
    }

    /**
     * Runs only while intercom is active: buttons are disabled until the player's callback,
     * intercom stops, and live audio is muted.
     */
    private void stopVoiceIntercom() {
        if (mEntity.mIsInterComing) {
            enableInterComBtn(false);
            mAdapter.interCommStop();
            mAdapter.setLiveMute(true);
            mEntity.mVolumeOn = false;
            updateVolumeUI();
        }
    }

    /**
     * The zoom entry is offered only for devices with sliding zoom.
     */
    private void supportZoomUI() {
        if (DeviceConfig.supportSlidingMultipleSwitch(mEntity.mDeviceInfo)) {
            mInterface.fl_zoom.setVisibility(View.VISIBLE);
        } else {
            mInterface.fl_zoom.setVisibility(View.GONE);
        }
    }

    /**
     * Loading dialog that closes itself after 5000 ms, even if the request has not finished.
     */
    private void showToDismissDialog(String msg) {
        LoadingDialog.show(mActivity, LoadingConfig.create(msg, true));
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismiss(mActivity);
                }
            }, 5 * 1000);
        }
    }

    private void updateInitInterComV2() {
        initInterComV2();
    }

    /**
     * 本地模式下将手机当前时间（秒）同步到设备
     */
    private void syncPhoneTime() {
        if (mEntity.mDeviceInfo.isLocalMode()) {
            // Sends the phone time in whole seconds since the epoch to a local device; cloud
            // devices are skipped.
            int epochTime = (int) (System.currentTimeMillis() / 1000);
            AliLocalModeSettingsCtrl.getInstance().setDeviceTime(epochTime);
        }

    }

    /**
     * If this device was also the last one viewed, it is moved to the front of the list and the
     * new order is uploaded as ids joined by "|"; [A, B, C] viewing B becomes "B|A|C". The upload
     * is skipped when the stored habit already matches.
     */
    private void upLoadDeviceListSort() {
        userHabitsPresenter = new UserHabitsPresenterImpl(this);
        String lastLiveDeviceId = SharedPrefsManager.getString("last_live_device_id" + AccountManager.getUserId(), "");
        if (!TextUtils.isEmpty(lastLiveDeviceId) && lastLiveDeviceId.equals(mEntity.mDeviceInfo.getUId())) {
            List<NewDeviceInfo> list = new ArrayList<>();
            list.add(mEntity.mDeviceInfo);
            for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
                if (!lastLiveDeviceId.equals(MainPageHelper.getDeviceListData().get(i).getUId())) {
                    list.add(MainPageHelper.getDeviceListData().get(i));
                }
            }
            MainPageHelper.getDeviceListData().clear();
            MainPageHelper.getDeviceListData().addAll(list);
            sendLiveViewBroadcast();
            String deviceList = "";
            for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
                if (i == 0) {
                    deviceList += MainPageHelper.getDeviceListData().get(i).getUId();
                } else {
                    deviceList += "|" + MainPageHelper.getDeviceListData().get(i).getUId();
                }
            }
            if (!TextUtils.isEmpty(deviceList)) {
                UserHabitInfoBean bean = OldDeviceConfig.mHabitInfoBeanList.get("device_list_sort");
                if (bean == null || !deviceList.equals(bean.getHabit_value())) {
                    UserHabitInfoBean userHabitInfoBean = new UserHabitInfoBean("device_list_sort", deviceList, "0");
                    userHabitsPresenter.uploadUserHabits(userHabitInfoBean);
                }
            }
        }
        // Always records this device as the last one viewed, for the next call.
        SharedPrefsManager.putString("last_live_device_id" + AccountManager.getUserId(), mEntity.mDeviceInfo.getUId());
    }

    private void showGuide() {
        // Shows the guide chain only on the first run; the flag is cleared before showing.
        boolean showGuide = SharedPrefsManager.getBoolean("showGuide_Ali", true);
        if (showGuide) {
            SharedPrefsManager.putBoolean("showGuide_Ali", false);
            showClarityGuide();
        }
    }

    /**
     * A red package means the device can claim a free service and its cloud is not opened.
     */
    private boolean showRedPkg(NewDeviceInfo itemBean) {
        return "true".equalsIgnoreCase(itemBean.getIsClaimVas())
                && CSDisplay.vasNotOpened(itemBean.getCSDisplay());
    }

    /**
     * Sorts in place by start time; null or empty lists are left, and comparison errors are
     * caught.
     */
    public static void sortTimePartList(List<TimeRuleView.TimePart> datalist) {
        if (datalist == null || datalist.isEmpty()) {
            return;
        }
        try {
            Collections.sort(datalist, (part, part1) -> compareTimeParts(part, part1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expired-cloud dialog; confirming opens the renewal flow, and an already shown dialog is not
     * repeated.
     */
    private void showExpiredCloudStorageDialog(NewDeviceInfo deviceInfo) {
        if (cloudStorageDialog != null) {
            if (cloudStorageDialog.isShowing()) {
                return;
            }
        }
        cloudStorageDialog = new ConfirmOrCancelDialog(mActivity, mActivity.getString(R.string.tips),
                mActivity.getString(R.string.cloud_storage_expired_need_renew), mActivity.getString(R.string.cancel),
                mActivity.getString(R.string.ok));
        cloudStorageDialog.setOnClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                cloudStorageDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                cloudStorageDialog.dismiss();
                VasProvisionModelImpl.getInstance().vasOpenDetail(mActivity, deviceInfo, false, null, false);
            }

            @Override
            public void onKeyBack() {
            }
        });
        cloudStorageDialog.show();
    }

    /**
     * SD power warning: shown once at a time and never again for this user and device after "no
     * longer remind".
     */
    private void showSdErrorDialog() {
        if (sdErrorDialog != null) {
            if (sdErrorDialog.isShowFunctionDialog()) {
                return;
            }
        }
        boolean show = SharedPrefsManager.getBoolean("sd_error_remind" + AccountManager.getUserId() + mEntity.mDeviceInfo.getUId(), true);
        if (!show) {
            return;
        }
        sdErrorDialog = NormalDialog.getInstance();
        sdErrorDialog.showFunctionDialog(mActivity, mActivity.getString(R.string.tips),
                mActivity.getString(R.string.please_replace_the_power_supply),
                mActivity.getString(R.string.no_longer_remind),
                mActivity.getString(R.string.cancel), true);
        sdErrorDialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                SharedPrefsManager.putBoolean("sd_error_remind" + AccountManager.getUserId() + mEntity.mDeviceInfo.getUId(), false);
            }
        });
    }

    /**
     * Card tab: with a ready card the ruler, time label and card buttons are shown and cloud parts
     * hidden; otherwise the error panel.
     */
    private void showItemSDCard() {
        if (!mIsSDCardReady) {
            showNoOrErrorSdCardUI();
        } else {
            mInterface.tvScanTime.setVisibility(View.VISIBLE);
            mInterface.tvGetMoreVideo.setVisibility(View.GONE);
            mInterface.llSdcardVideoPictureShow.setVisibility(View.VISIBLE);
            mInterface.llDefaultCloudButton.setVisibility(View.GONE);
            mInterface.cl_cloud_video.setVisibility(View.GONE);
            mInterface.rlCloudError.setVisibility(View.GONE);
            mInterface.timeRuleViewPort.setVisibility(View.VISIBLE);
            recordBtnClickable(true);
        }
    }

    /**
     * Only warns between 1 and 29; a power of 0 counts as unknown and is not warned.
     */
    private void showLowPowerElectricDialog() {
        if (electricDialog != null) {
            if (electricDialog.isShowing()) {
                return;
            }
        }
        if (mPower > 0 && mPower < 30) {
            electricDialog = new ConfirmKnowDialog(mActivity, mActivity.getString(R.string.tips), mActivity.getString(R.string.power_less_than_30));
            electricDialog.show();
            return;
        }
    }

    /**
     * Format prompt with a countdown; confirming opens the SD card page with IsFormatSD set. It
     * cannot be cancelled by back.
     */
    private void showSdFormatDialog() {
        if (sdFormatDialog != null) {
            if (sdFormatDialog.isShowing()) {
                return;
            }
        }
        sdFormatDialog = new ConfirmOrCancelDialog(mActivity, mActivity.getString(R.string.tips),
                mActivity.getString(R.string.format_tips), mActivity.getString(R.string.cancel),
                mActivity.getString(R.string.format_sd));
        sdFormatDialog.setOnClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                sdFormatDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                sdFormatDialog.dismiss();
                Intent intent = new Intent(mActivity, NewSDCardActivity.class);
                intent.putExtra("DEVICE_SETTING_ENTITY", new DeviceSettingEntity(mEntity.mDeviceInfo));
                intent.putExtra("IsFormatSD", true);
                mActivity.startActivity(intent);
            }

            @Override
            public void onKeyBack() {
            }
        });
        sdFormatDialog.setCancelable(false);
        sdFormatDialog.showCountdownDialog(false);
    }

   /**
    * Error panel for a missing or faulty card; when cloud is not opened, the first-cloud offer was
    * already shown and the 4G device has data, a cloud prompt is requested, with 3 for a missing
    * card and 2 otherwise.
    */
   private void showNoOrErrorSdCardUI() {
       mInterface.tvScanTime.setVisibility(View.GONE);
       mInterface. rlSdCardError.setVisibility(View.VISIBLE);
       mInterface. rlCloudError.setVisibility(View.GONE);
       boolean isFirstCloud = (boolean) SharedPreferencesUtil.getInstance().getParam(mActivity,
               "QiaoAnZhiLian_cloud_first", "QiaoAnZhiLian_cloud_first", true);
       if ("UN_OPEN".equalsIgnoreCase(mEntity.mDeviceInfo.getCSDisplay()) && !isFirstCloud &&
               !DeviceConfig.is4GDeviceNoFlow(mEntity.mDeviceInfo)) {
           if (mIsSDCardNotDetected) {
               cloudViewModel.queryCsPromptMessage(mEntity.mDeviceInfo.getDeviceid(), 3, 2);
           } else {
               cloudViewModel.queryCsPromptMessage(mEntity.mDeviceInfo.getDeviceid(), 2, 2);
           }
       }
    }

    /**
     * Ready card: the error panels are hidden and the time label shown.
     */
    private void showSdCardUI() {
        mInterface.tvScanTime.setVisibility(View.VISIBLE);
        mInterface. rlSdCardError.setVisibility(View.GONE);
        mInterface. rlCloudError.setVisibility(View.GONE);
    }

    /**
     * Switches to the cloud clip player, hiding the live frame and PTZ controls;
     * misShowCloudPlayMonitor records it so later switches restore the frame.
     */
    private void showPlayCloudVideoUI() {
        mInterface.playCloudRestart.setVisibility(View.GONE);
        mInterface.rlCloudLiveShow.setVisibility(View.VISIBLE);
        mInterface.playerBg.setVisibility(View.GONE);
        mInterface.playBtn.setVisibility(View.GONE);
        mInterface.liveMonitorLayout.setVisibility(View.GONE);
        mInterface.llSmallSetShow.setVisibility(View.GONE);
        mEntity.misShowCloudPlayMonitor = true;
        hidePtzBtn();
    }

    /**
     * The zoom slider auto-hides after 4 s only in portrait; in landscape it stays until tapped
     * away.
     */
    private void showZoomUI() {
        if (DeviceConfig.supportSlidingMultipleSwitch(mEntity.mDeviceInfo)) {
            mInterface.cl_zoom.setVisibility(View.VISIBLE);
            mInterface.tx_zoom.setVisibility(View.VISIBLE);
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mLocalHandler.postDelayed(zoomHideRunnable, (long) 4 * 1000);
            }
        }
    }

    /**
     * Positions the speed popup centred above its button: a button at 300 px with width 60 and a
     * 150 px popup gives x = 300 + 30 - 75 = 255, and y is the button's top minus the popup
     * height.
     */
    private void showPlaybackMultiplePopupWindow(View view) {
        if (popupWindow == null) {
            initPopWindow();
        }
        if (adapter != null) {
            if (!adapter.getSelectText().equals(selectMultiple)) {
                adapter.setSelectText(selectMultiple);
                adapter.notifyDataSetChanged();
            }
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        //获取x轴的坐标
        int x = (location[0] + view.getWidth() / 2) - pwWith / 2;
        //获取y轴的坐标
        int y = location[1] - pwHeigh;
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, x, y);
    }

    /**
     * Shows the share guide if the share button is visible, otherwise goes straight to the
     * settings guide.
     */
    private void showShareGuide() {
        if (mInterface.shareIv.getVisibility() == View.VISIBLE) {
            Curtain curtain = new Curtain(mActivity);
            curtain.with(mInterface.shareIv)
                    .setTopView(R.layout.new_guide_focus_share)
                    .addOnTopViewClickListener(R.id.tv_know, (view, guide) -> dismissShareGuide(view, guide))
                    .show();
        } else {
            showSettingGuide();
        }

    }

    private void showSettingGuide() {
        if (mInterface.settingIv.getVisibility() == View.VISIBLE) {
            Curtain curtain = new Curtain(mActivity);
            curtain.with(mInterface.settingIv)
                    .setTopView(R.layout.new_guide_focus_setting)
                    .addOnTopViewClickListener(R.id.tv_know, (view, guide) -> dismissSettingGuide(view, guide))
                    .show();
        }
    }

    /**
     * Restarts the progress loop at once, dropping any pending run.
     */
    private void startGetProgress() {
        mLocalHandler.removeCallbacks(cloudProRunnable);
        mLocalHandler.postDelayed(cloudProRunnable, 0);
    }

    /**
     * Stops the repeat executor and drops queued direction messages, so the camera does not keep
     * moving after release.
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
     * Ends any earlier repeat first, logs the PTZ use, then sends the direction at once and every
     * 300 ms.
     */
    private void updateAddOrSubtract(int direction) {
        stopAddOrSubtract();
        VisitRecordHelper.uploadRecord(mEntity.mDeviceInfo.getUId(), "5");
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        // 每 300ms 向 mLocalHandler 发送一次方向消息，直到 stopAddOrSubtract
        scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = direction;
                mLocalHandler.sendMessage(msg);
            }
        }, 0, 300, TimeUnit.MILLISECONDS);
    }

    private void showWhistlingNoiseDialog() {
        if (whistlingNoiseDialog != null) {
            if (whistlingNoiseDialog.isShowing()) {
                return;
            }
        }
        // The noise warning is shown once; the flag is cleared before showing.
        SharedPrefsManager.putBoolean("is_show_whistling_noise_dialog", false);
        whistlingNoiseDialog = new WhistlingNoiseDialog(mActivity);
        whistlingNoiseDialog.show();
    }

    /**
     * Hold-to-talk overlay; only one instance is shown at a time.
     */
    private void showSpeakDialog() {
        if (speakDialog != null) {
            if (speakDialog.isShowing()) {
                return;
            }
        }
        speakDialog = new SpeakDialog(mActivity);
        speakDialog.show();
    }

    private void showPtzBtn() {
        mInterface.flPtzLandControl.setVisibility(View.VISIBLE);
    }

    /**
     * Opening the portrait PTZ pad hides the bottom bar; hidePtzControl reverses both.
     */
    private void showPtzContorl() {
        isShowPtzControl = true;
        mInterface.rlPtzControl.setVisibility(View.VISIBLE);
        mInterface.bottomPortraitLl.setVisibility(View.GONE);
        mInterface.ivPtzControl.setBackgroundResource(R.drawable.ic_ptz_control_return);
    }

    private void showPtzLandControl() {
        isShowPtzLandControl = true;
        mInterface.ivPtzLandControl.setBackgroundResource(R.drawable.ic_ptz_control_return);
        mInterface.rlLandPtzContorl.setVisibility(View.VISIBLE);
    }

    /**
     * Press starts repeating the direction, moves are ignored, and any other action, such as up or
     * cancel, stops the repeat.
     */
    public void action(int direction, MotionEvent event) {

        updatePtzControlUI(direction, event);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            updateAddOrSubtract(direction);
        } else if (event.getAction() != MotionEvent.ACTION_DOWN
                && event.getAction() != MotionEvent.ACTION_MOVE) {
            stopAddOrSubtract();
        }
    }

    // direction: 501 left, 502 right, 503 top, 504 bottom
    private void updatePtzControlUI(int direction, MotionEvent event) {
        // On release each arrow gets its normal image back and a stop command is sent, over the
        // local channel in local mode or through the adapter otherwise.
        switch (direction) {
            case 501:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mInterface.iv_ptz_control_left.setImageResource(R.drawable.ic_ptz_control_left_p);
                    mInterface.iv_land_ptz_control_left.setImageResource(R.drawable.ic_ptz_land_control_left_p);
                } else if (event.getAction() != MotionEvent.ACTION_DOWN
                        && event.getAction() != MotionEvent.ACTION_MOVE) {
                    mInterface.iv_ptz_control_left.setImageResource(R.drawable.ic_ptz_control_left);
                    mInterface.iv_land_ptz_control_left.setImageResource(R.drawable.ic_ptz_land_control_left);
                    if (mEntity.mDeviceInfo.isLocalMode()) {
                        AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.STOP);
                    } else {
                        mAdapter.ptzActionControl(ActionTypeEnum.STOP.getCode(), 5);
                    }
                }
                break;
            case 503:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mInterface.iv_ptz_control_top.setImageResource(R.drawable.ic_ptz_control_top_p);
                    mInterface.iv_land_ptz_control_top.setImageResource(R.drawable.ic_ptz_land_control_top_p);
                } else if (event.getAction() != MotionEvent.ACTION_DOWN
                        && event.getAction() != MotionEvent.ACTION_MOVE) {
                    mInterface.iv_ptz_control_top.setImageResource(R.drawable.ic_ptz_control_top);
                    mInterface.iv_land_ptz_control_top.setImageResource(R.drawable.ic_ptz_land_control_top);
                    if (mEntity.mDeviceInfo.isLocalMode()) {
                        AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.STOP);
                    } else {
                        mAdapter.ptzActionControl(ActionTypeEnum.STOP.getCode(), 5);
                    }
                }
                break;
            case 502:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mInterface.iv_ptz_control_right.setImageResource(R.drawable.ic_ptz_control_right_p);
                    mInterface.iv_land_ptz_control_right.setImageResource(R.drawable.ic_ptz_land_control_right_p);
                } else if (event.getAction() != MotionEvent.ACTION_DOWN
                        && event.getAction() != MotionEvent.ACTION_MOVE) {
                    mInterface.iv_ptz_control_right.setImageResource(R.drawable.ic_ptz_control_right);
                    mInterface.iv_land_ptz_control_right.setImageResource(R.drawable.ic_ptz_land_control_right);
                    if (mEntity.mDeviceInfo.isLocalMode()) {
                        AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.STOP);
                    } else {
                        mAdapter.ptzActionControl(ActionTypeEnum.STOP.getCode(), 5);
                    }
                }
                break;
            case 504:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mInterface.iv_ptz_control_bottom.setImageResource(R.drawable.ic_ptz_control_bottom_p);
                    mInterface.iv_land_ptz_control_bottom.setImageResource(R.drawable.ic_ptz_land_control_bottom_p);
                } else if (event.getAction() != MotionEvent.ACTION_DOWN
                        && event.getAction() != MotionEvent.ACTION_MOVE) {
                    mInterface.iv_ptz_control_bottom.setImageResource(R.drawable.ic_ptz_control_bottom);
                    mInterface.iv_land_ptz_control_bottom.setImageResource(R.drawable.ic_ptz_land_control_bottom);
                    if (mEntity.mDeviceInfo.isLocalMode()) {
                        AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.STOP);
                    } else {
                        mAdapter.ptzActionControl(ActionTypeEnum.STOP.getCode(), 5);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the entity's video size in step with the texture view size.
     */
    private void updateTextureParams(int width, int height) {
        mTextureView.getLayoutParams().width = width;
        mTextureView.getLayoutParams().height = height;

        mEntity.mVideoWidth = width;
        mEntity.mVideoHeight = height;
    }

    /**
     * After binding a 4G device, a saved QR code is shown once as a popup and then cleared; for
     * other cases the cloud offer and idle package checks run.
     */
    public void PopUpFrame() {
        if (mEntity.isBindDevice && DeviceConfig.is4GDevice(mEntity.mDeviceInfo)) {
            String resultQrCode = SharedPrefsManager.getString("ResultQrCode", "");
            if (!TextUtils.isEmpty(resultQrCode)) {
                int width = MainUtil.dip2px(mActivity, 200.0F);
                // The QR bitmap is 200 dp square.
                final Bitmap qrBitmap = EncodingUtils.createQRCode(resultQrCode, width, width, null);
                mQueue.addBuilder(new SimpleDialogBuilder(new BuildDialogCallBack() {
                    @Override
                    public void buildDialog(@Nullable Object bo, @NonNull PopChain chain) {
                        FourGQrCodeDialog dialog = new FourGQrCodeDialog(mActivity, resultQrCode, qrBitmap, mEntity.mDeviceInfo);
                        dialog.setButtonOkListener(layout ->
                                ViewToBitmap.saveErweima(layout, mEntity.mDeviceInfo.getDeviceid(), mActivity));
                        dialog.showUnattendedDialog(mActivity)
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        chain.showNext();
                                    }
                                });
                        SharedPrefsManager.putString("ResultQrCode", "");
                    }
                }) {
                    @Override
                    public String getName() {
                        return "FourGQrCodeDialog";
                    }
                });
            }
        } else {

            boolean queryIdlePkg = false;
            // For devices that show cloud by default, labels read "free claim" when a free package
            // can be claimed, otherwise "open now".
            if (defaultShowCloud()) {
                boolean redBool = false;
                if (showRedPkg(mEntity.mDeviceInfo)) {
                    redBool = true;
                    mInterface.tv_cloud_error.setText(R.string.free_collection);
                    mInterface.tv_open_recharge_now.setText(R.string.free_collection);
                } else {
                    mInterface.tv_cloud_error.setText(R.string.open_recharge_now);
                    mInterface.tv_open_recharge_now.setText(R.string.open_recharge_now);
                }
                if ("NOT_SUPPORT".equalsIgnoreCase(mEntity.mDeviceInfo.getCSDisplay())) {
                    // 功能不支持

                    ToastUtil.showShort(R.string.device_not_support_cloud_storage);
                } else {
                    // Cloud not opened: the first time the offer popup is queued, later visits
                    // look for an idle package instead. An expired plan also looks for one.
                    if ("UN_OPEN".equalsIgnoreCase(mEntity.mDeviceInfo.getCSDisplay())) {
                        //功能未开启
                        boolean isCloudFirst1 = (boolean) SharedPreferencesUtil.getInstance().getParam(mActivity, "QiaoAnZhiLian_cloud_first", "QiaoAnZhiLian_cloud_first", true);
                        LogUtils.e("PlayerInteractor", "isCloudFirst1111:" + isCloudFirst1);
                        if (isCloudFirst1) {
                            final boolean isRedPkg = redBool;
                            mQueue.addBuilder(new SimpleDialogBuilder(
                                    (bo, chain) -> showCloudStorageDialog(isRedPkg, bo, chain)
                            ) {
                                @Override
                                public String getName() {
                                    return "MarketingOperation";
                                }
                            });
                            mQueue.startPopup();

                        } else {
                            queryIdlePkg = true;
                        }
                    } else if ("EXPIRED".equalsIgnoreCase(mEntity.mDeviceInfo.getCSDisplay())) {
                        // 套餐到期
                        queryIdlePkg = true;
                    }
                }
            }
            // The cloud storage state and exhausted 4G data each ask for the idle package query,
            // which runs once.
            if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo) || queryIdlePkg) {
                idlePackBin();
            }

            // Intercom-package devices are also checked for an idle intercom package.
            if (mEntity.mDeviceInfo.supportTweCall()) {
                queryIdleTweCallPkgInfo();
            }
        }
    }

    @Override
    public void addPresetSuccess(final int coordinateID, final String nickName) {
        // The preset reply may arrive off the UI thread. A new preset's temporary snapshot is
        // renamed to the preset's own path, replacing an older file, and the preset is appended
        // once.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    LoadingDialog.dismiss(mActivity);

                    final String snapshotPath = PathConfig.getPresetSnapshotPath(mEntity.mDeviceInfo.getUId(), String.valueOf(coordinateID));
                    final PresetPositionBean bean = new PresetPositionBean(coordinateID, nickName, snapshotPath);
                    if (!presetPositionList.contains(bean)) {
                        final String snapshoTempPath = PathConfig.getPresetSnapshoTempPath(mEntity.mDeviceInfo.getUId());
                        final String realSnapshotPath = PathConfig.getPresetSnapshotPath(mEntity.mDeviceInfo.getUId(), String.valueOf(coordinateID));
                        File realFile = new File(realSnapshotPath);
                        File tempFile = new File(snapshoTempPath);
                        if (tempFile.exists()) {
                            if (realFile.exists()) {
                                realFile.delete();
                            }
                            // 将图片重命名为真实的图片名称
                            OtherUtil.renameFile(snapshoTempPath, realSnapshotPath);
                        }

                        presetPositionList.add(bean);
                        presetPositionView.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void addPresetFail(final int status) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismiss(mActivity);
                // -2 is reported as an existing preset, -3 as refused while the PTZ is rotating;
                // any other status is a generic failure.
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
     * Lays the player out for the current screen shape: height at least width counts as portrait.
     */
    public void ailiSwitchLandAndPort() {
        Display mDisplay = mActivity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        mDisplay.getSize(point);
        mEntity.mScreenWidth = point.x;
        mEntity.mScreenHeight = point.y;
        mTextureView = mInterface.aliLiveTextureview;
        LogUtils.e("PlayerInteractor", "hwq, switchLandAndPort() mScreenWidth = " + mEntity.mScreenWidth + "mScreenHeight=" + mEntity.mScreenHeight);

        if (mTextureView == null) {
            return;
        }
        // Returning to portrait clears a no-video hint and restarts live play.
        if (mEntity.mScreenHeight >= mEntity.mScreenWidth) {
            if (mInterface.tv_no_video_time.getVisibility() == View.VISIBLE) {
                isNoTimeVideo = false;
                mInterface.tv_no_video_time.setVisibility(View.GONE);
                startPlayClick();
            }
            // Bit-rate label is 180 by 80 px in portrait and 250 by 90 in landscape.
            mInterface.txBitRate.getLayoutParams().width = 180;
            mInterface.txBitRate.getLayoutParams().height = 80;

            // 竖屏
            // 将playview 和 bitview缩小
            setMarginAliLiveTextureview(-110, -110);

            // The monitor height is only taken from a measured layout, so 0 before layout is
            // ignored.
            mEntity.mScreenMode = PlayerStatus.ScreenMode.PORTRAIT;
            // 先初始化高度
            if (mInterface.liveMonitorLayout != null && mInterface.liveMonitorLayout.getMeasuredHeight() != 0) {
                mEntity.mMonitorHeight = mInterface.liveMonitorLayout.getMeasuredHeight();
            }

            LogUtils.e("PlayerInteractor", "hwq, switchLandAndPort() mMonitorHeight = " + mEntity.mMonitorHeight);
            LogUtils.e("PlayerInteractor", "hwq, mMonitorPortInitHeight = " + mEntity.mMonitorPortInitHeight);
            updateTextureParams(mEntity.mScreenWidth, mEntity.mScreenHeight);
            // The texture views switch to portrait 200 ms later, after the layout change.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mInterface.aliLiveTextureview.switchPort();
                    mInterface.cardPlayerTextureView.switchPort();
                    mInterface.aliLocalLiveView.switchPort();
                }
            }, 200);
            ailiUpdatePortraitSize();
            if (mEntity.misShowCloudPlayMonitor) {
                mInterface.rlCameraPlayerCheckHistory.setVisibility(View.VISIBLE);
                if (DeviceConfig.supportFakePtzControl(mEntity.mDeviceInfo)) {
                    mInterface.rlPtzControl.setVisibility(View.VISIBLE);
                } else {
                    mInterface.bottomPortraitLl.setVisibility(View.VISIBLE);
                }
            }
        } else {
            LogUtils.e("PlayerInteractor", "hwq, switchLandAndPort()h mMonitorHeight = " + mInterface.liveMonitorLayout.getMeasuredHeight());
            mInterface.txBitRate.getLayoutParams().width = 250;
            mInterface.txBitRate.getLayoutParams().height = 90;

            // 横屏
            mEntity.mMonitorPortInitHeight = mInterface.liveMonitorLayout.getMeasuredHeight();
            // The portrait height is saved before resizing so it can be restored; a texture wider
            // than the screen counts as column-major landscape.
            ailiUpdateLandscapeSize();
            int widthReal = mTextureView.getLayoutParams().width;
            if (widthReal > mEntity.mScreenWidth) {
                mEntity.mScreenMode = PlayerStatus.ScreenMode.LANDSCAPE_COL_MAJOR;
            } else {
                mEntity.mScreenMode = PlayerStatus.ScreenMode.LANDSCAPE_ROW_MAJOR;
            }
            updateTextureParams(mEntity.mScreenWidth, mEntity.mScreenHeight);
            // 将playview 和 bitview拉大
            setMarginAliLiveTextureview(-140, -140);

            if (mEntity.misShowCloudPlayMonitor) {
                mInterface.rlCameraPlayerCheckHistory.setVisibility(View.GONE);
                if (DeviceConfig.supportFakePtzControl(mEntity.mDeviceInfo)) {
                    mInterface.rlPtzControl.setVisibility(View.GONE);
                } else {
                    mInterface.bottomPortraitLl.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Landscape: the monitor fills the width and the screen height.
     */
    public void ailiUpdateLandscapeSize() {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mInterface.liveMonitorLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = mEntity.mScreenHeight;
        mInterface.liveMonitorLayout.setLayoutParams(layoutParams);
    }

    /**
     * Portrait height follows the device ratio: 1080 px wide gives 810 for 4:3 and 607 for 16:9.
     */
    public void ailiUpdatePortraitSize() {
        Display mDisplay = mActivity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        mDisplay.getSize(point);
        int screenWidth = point.x;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mInterface.liveMonitorLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (DeviceConfig.is4Bi3PlayRatio(mEntity.mDeviceInfo)) {
            layoutParams.height = (int) (screenWidth * 3.0f / 4);
            layoutParams.weight = 0;
        } else {
            layoutParams.height = (int) (screenWidth * 9.0f / 16);
            layoutParams.weight = 0;
        }
        mInterface.liveMonitorLayout.setLayoutParams(layoutParams);
        if (ControlFunctionsHelp.isShowBitRate()) {
            mInterface.txBitRate.setVisibility(View.VISIBLE);
        } else {
            mInterface.txBitRate.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the cloud tab: with a service, today's clips load in the device zone from midnight
     * over 86400 seconds; without one, an expired or not-opened panel is shown.
     */
    public void aliCloudClick() {
        showItemCloud();
        if (CSDisplay.vasOpened(mEntity.mDeviceInfo.getCSDisplay())) {
            //表示开启服务
            long timeStamp = CommonUtil.getZeroTimestamp(getTodayDate(), mEntity.mDeviceInfo.getTimeZone(), mEntity.mDeviceInfo.isIsDls());
            int starTime = (int) (timeStamp / 1000);
            LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getString(R.string.loading_please_wait), true));
            mCloudVideoView.clearCloudData();
            refreshListCallback.refreshCloudVideoList();
            aliCloudVideoPresenter.getAliCloudVideoFirst(mEntity.mDeviceInfo, starTime, starTime + 24 * 60 * 60);
            mInterface.rlCloudError.setVisibility(View.GONE);
        } else {
            // 表示无服务
            if ("EXPIRED".equalsIgnoreCase(mEntity.mDeviceInfo.getCSDisplay())) {
                mInterface.rlCloudError.setVisibility(View.VISIBLE);
                mInterface.tv_cloud_title1.setText(Html.fromHtml(mActivity.getString(R.string.cloud_storage_service) + "<font color=red>" + mActivity.getString(R.string.expire) + "</font>"));
                mInterface.tv_cloud_title2.setText(mActivity.getString(R.string.no_video));
                mInterface.tv_cloud_error.setText(mActivity.getString(R.string.renew_now));
            } else {
                mInterface.rlCloudError.setVisibility(View.VISIBLE);
                mInterface.tv_cloud_title1.setText(mActivity.getString(R.string.automatic_video_storage_in_the_cloud));
                mInterface.tv_cloud_title2.setText(mActivity.getString(R.string.safe_convenient_and_guaranteed));
            }
        }
    }

    /**
     * Forces a fresh playback query for the new day. A default lenient Calendar rolls over month
     * ends, so day 31 plus one in January becomes February 1.
     */
    public void addOneDay() {
        isSetRcordPlayTime = true;
        if (mInterface.mRadioGroup.getCheckedRadioButtonId() == R.id.rb_sd_card_video) {
            changeDay(mEntity.mCalendar, mEntity.mCalendar.get(Calendar.DATE) + 1);
        } else if (mInterface.mRadioGroup.getCheckedRadioButtonId() == R.id.rb_sd_cloud_video) {
            cloudChangeDay(mEntity.mCalendar, mEntity.mCalendar.get(Calendar.DATE) + 1);
        }
    }

    /**
     * Simulates a tap on the play button so the normal play path runs, then lets the caller start
     * the countdown.
     */
    public void clickLive(ClickLiveCallback callback) {
        View view = mInterface.playBtn;
        if (view != null) {
            view.performClick();
            callback.startCountDown();
        }
    }

    /**
     * 检测是否有相关权限
     *
     * @return
     */
    public boolean checkPermission(String permission, int code) {
        // Returns false after requesting a missing permission; the request code is kept in the
        // entity.
        boolean permissionOk = false;
        int result = ContextCompat.checkSelfPermission(mActivity, permission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            permissionOk = true;
        } else {
            mEntity.mRequestCode = code;
            ActivityCompat.requestPermissions(mActivity, new String[]{permission}, code);
        }
        return permissionOk;
    }

    /**
     * 阿里云在线截图
     *
     * @param activity
     */
    public void aliLiveScreenshot(Activity activity) {
        // Needs a valid SD card and no repeated tap. Cloud devices need a READY live or playback
        // player and storage permission; local mode captures from the local view.
        if (!SDCardUtil.isSDCardValid() || !CommonUiHelper.interruptOverClick())
            return;
        if (!mEntity.mLocalMode) {
            if ((mAdapter.getLivePlayState().getValue() == LVPlayerState.STATE_READY.getValue()
                    || mAdapter.getVodPlayState().getValue() == LVPlayerState.STATE_READY.getValue())
                    && hasWriteExternalStoragePermission(activity)) {
                String path = SnapshotHelper.getSnapshotPath();
                OtherUtil.createNewFile(path);
                File file = new File(path);
                // After a successful shot, the file is resized for five- or three-megapixel
                // devices or handed over unchanged.
                if (mAdapter.snapshot(path) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    ToastUtil.showShort(R.string.tips_snapshot_ok);
                    MainEventClsLogger.reportEvent("2", "SD_card_image_copy", "card_replay");
                    if (DeviceConfig.supportScreenshot5MillionPixels(mEntity.mDeviceInfo)) {
                        SnapshotHelper.modify5millonPictureResolution(mActivity, file.getAbsolutePath(), mEntity.mDeviceInfo != null ? mEntity.mDeviceInfo.getDeviceModel() : null);
                    } else if (DeviceConfig.supportScreenshot3MillionPixels(mEntity.mDeviceInfo)) {
                        SnapshotHelper.modifyPictureResolution(mActivity, file.getAbsolutePath(), mEntity.mDeviceInfo != null ? mEntity.mDeviceInfo.getDeviceModel() : null);
                    } else {
                        SnapshotHelper.handleMsgSnapshotPic(mActivity, file);
                    }
                }
            }
        } else {
            if (hasWriteExternalStoragePermission(activity)) {
                String path = SnapshotHelper.getSnapshotPath();
                OtherUtil.createNewFile(path);
                boolean screenShot = mInterface.aliLocalLiveView.screenShot(path);
                if (screenShot) {
                    ToastUtil.showShort(R.string.tips_snapshot_ok);
                    MainEventClsLogger.reportEvent("2", "SD_card_image_copy", "card_replay");
                    File file = new File(path);
                    if (DeviceConfig.supportScreenshot5MillionPixels(mEntity.mDeviceInfo)) {
                        SnapshotHelper.modify5millonPictureResolution(mActivity, file.getAbsolutePath(), mEntity.mDeviceInfo != null ? mEntity.mDeviceInfo.getDeviceModel() : null);
                    } else if (DeviceConfig.supportScreenshot3MillionPixels(mEntity.mDeviceInfo)) {
                        SnapshotHelper.modifyPictureResolution(mActivity, file.getAbsolutePath(), mEntity.mDeviceInfo != null ? mEntity.mDeviceInfo.getDeviceModel() : null);
                    } else {
                        SnapshotHelper.handleMsgSnapshotPic(mActivity, file);
                    }
                }
            }
        }
    }

    /**
     * 阿里云在线录像
     *
     * @param activity
     */
    public void aliLiveVideo(Activity activity) {
        // Second call stops a running recording: sound is turned off if on, and the file is handed
        // to the media handler.
        if (!hasWriteExternalStoragePermission(activity)) return;
        if (mEntity.mIsLiveRecording) {
            if (mAdapter.stopLiveRecordingContent() == LVPlayerCode.LV_PLAYER_SUCCESS) {
                if (mEntity.mVolumeOn) soundVolumeClick();
                File videoFile = new File(videoPath);
                if (videoFile.exists()) {
                    SnapshotHelper.handleMsgSnapshotMp4(mActivity, videoFile);
                }
                ToastUtil.showShort(R.string.live_record_end);
                MainEventClsLogger.reportEvent("2", "SD_card_video_copy", "card_replay");
            }
            mEntity.mIsLiveRecording = false;
            stopVideoUI();
        } else if (mAdapter.getLivePlayState().getValue() == LVPlayerState.STATE_READY.getValue()) {
            // Starting needs a READY live player and more than 300 free (as reported by
            // PlayerUtil); sound is turned on for the recording, the file is named by the current
            // time, and message 512 starts the on-screen timer.
            if (PlayerUtil.getAvailableSize() > 300) {
                if (!mEntity.mVolumeOn) soundVolumeClick();
                videoPath = PathConfig.PATH_RECORD + System.currentTimeMillis() + ".mp4";
                OtherUtil.createNewFile(videoPath);
                try {
                    if (mAdapter.startLiveRecordingContent(videoPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                        mEntity.mIsLiveRecording = true;
                        recordBtnClickable(false);
                        mLocalHandler.sendEmptyMessage(512);
                    } else {
                        ToastUtil.showShort(R.string.ipc_main_record_fail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showShort(R.string.recording_tips_size);
            }
        }
    }

    @Override
    public void aliLocalLiveReady() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mEntity.isPlayBackFast = false;
                // The ready UI is delayed by localReadyRunnable 2000 ms; zoom resets to X1 for the
                // new stream.
                mLocalHandler.postDelayed(localReadyRunnable, 2000);
                mInterface.seebar_zoom.setProgress(0);
                mInterface.tx_zoom.setText("X1");
            }
        });
    }

    @Override
    public void aliLocalPlayError() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A local error returns to idle and cancels a pending ready update.
                setupIdleUI();
                if (mLocalHandler != null) {
                    mLocalHandler.removeCallbacks(localReadyRunnable);
                }
            }
        });
    }

    @Override
    public void aliPlayBackReady() {
        mLocalHandler.postDelayed(localReadyRunnable, 2000);
    }

    /**
     * Red alarm marks are only applied, sorted, when the device supports them; otherwise both
     * rulers are cleared.
     */
    @Override
    public void aliQueryAlarmRedListEnd(final List<TimeRuleView.TimePart> timePartList) {
        LoadingDialog.dismiss(mActivity);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (DeviceConfig.isVideoMarkRed(mEntity.mDeviceInfo)) {
                    sortTimePartList(timePartList);
                    mInterface.timeRuleViewPort.setTimePartRedList(timePartList);
                    mInterface.timeRuleViewLand.setTimePartRedList(timePartList);
                } else {
                    mInterface.timeRuleViewPort.setTimePartRedList(new ArrayList<TimeRuleView.TimePart>());
                    mInterface.timeRuleViewLand.setTimePartRedList(new ArrayList<TimeRuleView.TimePart>());
                }
            }
        });
    }

    @Override
    public void aliQueryRecordListEnd(final List<TimeRuleView.TimePart> timePartlist) {
        LoadingDialog.dismiss(mActivity);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Moves both rulers and the time label to the end of the last segment; an empty
                // list puts them at 0.
                if (timePartlist.size() > 0) {
                    // 时间轴定位到最后一段录像的结束时间
                    mInterface.timeRuleViewPort.setTimePartListAndCurrentTime(timePartlist,
                            timePartlist.get(timePartlist.size() - 1).getEndTime());
                    mInterface.timeRuleViewLand.setTimePartListAndCurrentTime(timePartlist,
                            timePartlist.get(timePartlist.size() - 1).getEndTime());
                    mInterface.tvScanTime.setText(TimeUtil.formatTimeHHmmss(
                            timePartlist.get(timePartlist.size() - 1).getEndTime()));
                } else {
                    mInterface.timeRuleViewPort.setCurrentTime(0L);
                    mInterface.timeRuleViewLand.setCurrentTime(0L);
                    mInterface.tvScanTime.setText(TimeUtil.formatTimeHHmmss(0L));
                }
            }
        });
    }

    @Override
    public void aliStartLocalLivePlay() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Starting a local stream resets the PTZ button, pause and speed controls, zoom
                // entry and definition switch.
                if (DeviceConfig.supportWheelControlPtz(mEntity.mDeviceInfo)) {
                    showPtzBtn();
                } else {
                    hidePtzBtn();
                }
                playBackPauseUIHide();
                setupLoadingWidget();
                mInterface.playerBg.setVisibility(View.VISIBLE);
                setDefinitionSwitchVisible(true);
                supportZoomUI();
            }
        });
    }

    @Override
    public void aliStartPlayBack() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupLoadingWidget();
                mInterface.playerBg.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Dispatches recording by play type: 1 records live, 2 records card playback; other types do
     * nothing.
     */
    public void aliVideo(Activity activity) {
        if (PlayerAdapter.mCurrentPlayType == 1) {
            aliLiveVideo(activity);
        } else if (PlayerAdapter.mCurrentPlayType == 2) {
            aliVodVideoRecord(activity);
        }
    }

    /**
     * 阿里云回放录像
     *
     * @param activity
     */
    public void aliVodVideoRecord(Activity activity) {
        // Like aliLiveVideo for card playback: stop turns sound off unless in fast play, and start
        // shows a loading dialog until recordRunnable sees content.
        if (!hasWriteExternalStoragePermission(activity)) return;
        if (mEntity.mIsPlaybackRecording) {
            mLocalHandler.removeCallbacks(recordRunnable);
            if (mAdapter.stopVodRecordingContent() == LVPlayerCode.LV_PLAYER_SUCCESS) {
                if (mEntity.mVolumeOn && !mEntity.isPlayBackFast) soundVolumeClick();
                File videoFile = new File(videoPath);
                if (videoFile.exists()) {
                    SnapshotHelper.handleMsgSnapshotMp4(mActivity, videoFile);
                }
                ToastUtil.showShort(R.string.live_record_end);
            }
            mEntity.mIsPlaybackRecording = false;
            stopVideoUI();
        } else if (mAdapter.getVodPlayState().getValue() == LVPlayerState.STATE_READY.getValue()) {
            if (PlayerUtil.getAvailableSize() > 300) {
                if (!mEntity.mVolumeOn) soundVolumeClick();
                videoPath = PathConfig.PATH_RECORD + System.currentTimeMillis() + ".mp4";
                OtherUtil.createNewFile(videoPath);
                try {
                    if (mAdapter.startVodRecordingContent(videoPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                        LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getString(R.string.video_is_on_please_wait),
                                true, false, dismissListener));
                        mEntity.mIsPlaybackRecording = true;
                        mLocalHandler.postDelayed(recordRunnable, 0);
                    } else {
                        ToastUtil.showShort(R.string.ipc_main_record_fail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showShort(R.string.recording_tips_size);
            }
        }
    }

    public void batteryWorkRemind() {
        showLowPowerElectricDialog();
    }

    public void buyCloudStorage() {
        if (mEntity.mDeviceInfo.selfDevice() && showRedPkg(mEntity.mDeviceInfo)) {
            VasProvisionModelImpl.getInstance().vasOpenDetail(mActivity, mEntity.mDeviceInfo, true, null, false);
        } else if ("NOT_SUPPORT".equalsIgnoreCase(mEntity.mDeviceInfo.getCSDisplay())) {
            ToastUtil.showShort(R.string.device_not_support_cloud_storage);
        } else if ("EXPIRED".equalsIgnoreCase(mEntity.mDeviceInfo.getCSDisplay())) {
            showExpiredCloudStorageDialog(mEntity.mDeviceInfo);
        } else if (mEntity.mDeviceInfo.isPlatformAli()) {
            VasProvisionModelImpl.getInstance().vasOpenDetail(mActivity, mEntity.mDeviceInfo, false, null, false);
        }
    }

    /**
     * Each call starts a new timer thread bound to mLocalHandler.
     */
    public void createTimer() {
        mThreadShowRecordTime = new ThreadTimer(mLocalHandler);
        mThreadShowRecordTime.start();
    }

    /**
     * Sets the day, reloads the list from that day's midnight in the stored zone and DST, and
     * clears red marks before an optional alarm query.
     */
    public void changeDay(Calendar calendar, int start) {
        String localTimezone = SharePreferenceManager.getInstance().getTimeZone();
        int localIsDls = SharePreferenceManager.getInstance().getIsDls();
        calendar.set(Calendar.DAY_OF_MONTH, start);
        String date = DateUtil.getDateStr(calendar, "-", "-", "");
        long time = CommonUtil.getZeroTimestamp(date, localTimezone, localIsDls);
        mInterface.selectedDateTv.setText(date);
        mEntity.searchDate = date;
        showToDismissDialog(mActivity.getResources().getString(R.string.dialog_loading));
        mAdapter.queryPlayBackList(time);
        mInterface.timeRuleViewPort.setTimePartRedList(new ArrayList<TimeRuleView.TimePart>()); //重置timeRuleView中的报警红点
        mInterface.timeRuleViewLand.setTimePartRedList(new ArrayList<TimeRuleView.TimePart>()); //重置横屏的timeRuleView中的报警红点
        if (DeviceConfig.isVideoMarkRed(mEntity.mDeviceInfo)) { //回看打红点是否开放，根据权限做判断
            mAdapter.queryAlarmTimeList(time);
        }
    }

    /**
     * Turns the white light off on leaving, for low-power-night devices whose light is on.
     */
    public void closeLightSwith() {
        if (DeviceConfig.supportLowPowerNightMode(mEntity.mDeviceInfo) && mEntity.mDeviceInfo.getWhiteLightSwitch() == 1) {
            mAdapter.setWhiteLightSwitch(mEntity.mDeviceInfo.getUId(), 0);
        }
    }

    /**
     * After a first bind, goes back to the main screen; otherwise just finishes.
     */
    public void closePage() {
        if (mActivity == null) {
            return;
        }
        if (mEntity.firstLiveAfterBind) {
            NewMainBaseActivity.clearTopToMainActivity(mActivity);
        } else {
            mActivity.finish();
        }
    }

    /**
     * Sets the day and reloads cloud clips for it.
     */
    public void cloudChangeDay(Calendar calendar, int start) {
        calendar.set(Calendar.DAY_OF_MONTH, start);
        getCloudVideoListByDate();
    }

    /**
     * Toggles between landscape full screen and portrait with the full-screen flag cleared.
     */
    public void cloudPlayFullScreen() {
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Cloud clips play in the card texture view, so the live view is hidden.
     */
    public void cloudPlayReadyUI() {
        setupPlayingUI();
        mInterface.playerBg.setVisibility(View.GONE);
        mInterface.playCloudRestart.setVisibility(View.GONE);
        mInterface.cardPlayerTextureView.setVisibility(View.VISIBLE);
        mInterface.aliLiveTextureview.setVisibility(View.INVISIBLE);
    }

    /**
     * Toggles cloud mute and its icon.
     */
    public void cloudPlayVoiceSet() {
        if (mAdapter.getCloudVolume()) {
            mAdapter.setCloudVolume(false);
            mInterface.ivCloudPlayVoice.setBackgroundResource(R.drawable.audio_on);
        } else {
            mAdapter.setCloudVolume(true);
            mInterface.ivCloudPlayVoice.setBackgroundResource(R.drawable.audio_off);
        }
    }

    /**
     * Opens cruise settings with the presets; the result comes back as request 5 in
     * onActivityResult.
     */
    public void cruiseSet() {
        Intent intent = new Intent(mActivity, CruiseSetActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mDeviceInfo);
        intent.putExtra("preset_position_list", (Serializable) presetPositionList);
        mActivity.startActivityForResult(intent, 5);
    }

    @Override
    public void deletePresetFail() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismiss(mActivity);
            }
        });
    }

    /**
     * Collects presets whose ids were deleted, then removes them in one step so the loop does not
     * skip entries.
     */
    @Override
    public void deletePresetSuccess(final List<DeletePresetPositionResponseEvent.CoordinateIdBean> deleteIds) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismiss(mActivity);
                // 移除已被删除的预置位
                List<PresetPositionBean> removed = new ArrayList<>();
                for (int i = 0; i < presetPositionList.size(); i++) {
                    int coordinateID = presetPositionList.get(i).getCoordinateID();
                    for (int j = 0; j < deleteIds.size(); j++) {
                        if (deleteIds.get(j).getCoordinateID() == coordinateID) {
                            removed.add(presetPositionList.get(i));
                        }
                    }
                }
                presetPositionList.removeAll(removed);
                presetPositionView.notifyDataSetChanged();
            }
        });
    }

    // Live and playback switching, intercom, privacy, cloud and SD card views, and the initial
    // setup of the player.

    public void dismissUnattendedDialog() {
        if (mUnattendedDialog != null) {
            mUnattendedDialog.dismiss();
        }
    }

    /**
     * All three talk buttons are enabled or disabled together.
     */
    public void enableInterComBtn(boolean isEnable) {
        mInterface.intercomPortIv.setEnabled(isEnable);
        mInterface.intercomPortIvNew.setEnabled(isEnable);
        mInterface.intercomLandIv.setEnabled(isEnable);
    }

    public void exitFullScreen() {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideDefinitionPopWindow();
    }

    /**
     * Defaults to 270, which requests normal landscape.
     */
    public void fullScreen() {
        fullScreen(270);
    }

    /**
     * Mutes and stops live and intercom, then toggles playback pause.
     */
    public void exitLivePlay() {
        mAdapter.setLiveMute(true);
        mAdapter.setVodMute(true);
        mAdapter.stopLivePlay();
        mAdapter.interCommStop();
        playBackPauseContinue();
    }

    /**
     * Fetches all device properties over HTTPS; on code 200 they are parsed with Gson and stored
     * on the device, the entity and the adapter, then the volume panel is shown when supported.
     * Failures are only logged.
     */
    public void getAliDeviceProperties(NewDeviceInfo deviceInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("iotId", deviceInfo.getUId());
        AliHelper.sendIoTRequest(new IoTRequestBuilder().setPath("/thing/properties/get").setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.2").setAuthType("iotAuth").setParams(map).build(), new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                LogUtils.d("getAliDeviceProperties, onFailure");
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse response) {
                LogUtils.d("getAliDeviceProperties, onResponse, code = " + response.getCode());
                if ("200".equals("" + response.getCode()) && response.getData() != null) {
                    try {
                        org.json.JSONObject data = (org.json.JSONObject) response.getData();
                        LogUtils.d("getAliDeviceProperties, onResponse, Properties = " + data.toString());
                        AliProperties properties = new Gson().fromJson(data.toString(), AliProperties.class);
                        if (deviceInfo.getAliInfo() != null) {
                            deviceInfo.getAliInfo().setAliProperties(properties);
                            mEntity.mDeviceInfo = deviceInfo;
                            mEntity.setDeviceInfo(mEntity.mDeviceInfo);
                            mAdapter.setDeviceInfo(mEntity.mDeviceInfo);
                            if (DeviceConfig.GetSupportVolume(mEntity.mDeviceInfo)) {
                                mInterface.tx_volume_control.setVisibility(View.VISIBLE);
                                getDeviceVolume(); // 获取设备音量
                            } else {
                                mInterface.tx_volume_control.setVisibility(View.GONE);
                            }
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void getCloudVideoFirstFail() {
        LoadingDialog.dismiss(mActivity);
    }

    /**
     * Clips are shown and the list refreshed on the UI thread.
     */
    @Override
    public void getCloudVideoFirstSuccess(List<AliCloudVideoInfo> videoInfoList) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismiss(mActivity);
                mCloudVideoView.updateCloudData(videoInfoList);
                refreshListCallback.refreshCloudVideoList();
            }
        });
    }

    /**
     * Only replies with a subscribe id produce a popup; the days text is "remaining days" plus
     * duration and unit.
     */
    @Override
    public void getIdleTweCallPkgSuccess(@Nullable TweCallIdlePkgInfo mResponse) {
        if (mResponse != null && mResponse.getData() != null && !TextUtils.isEmpty(mResponse.getData().getSubscribeId())) {
            String vasPkgName = mResponse.getData().getVasPkgName();
            String duration = mResponse.getData().getDuration();
            String timeString = mActivity.getResources().getString(R.string.remaining_days) + duration
                    + getTimeUnit(mResponse.getData().getDurationUnit());
            mQueue.addBuilder(new SimpleDialogBuilder((o, chain) -> showIdlePackDialog(vasPkgName,
                    timeString, duration, mResponse, o, chain)) {
                @Override
                public String getName() {
                    return "MarketingOperation";
                }
            });
            mQueue.startPopup();
        }
    }

    /**
     * Replaces the list with the device's presets, each snapshot path built from its coordinate
     * id, and marks them as loaded so presetSet does not ask again.
     */
    @Override
    public void getPresetSuccess(List<GetPresetPositionResponseEvent.PtzCoordinateBean> list) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isGetPresetPosition = true;
                presetPositionList.clear();
                for (int i = 0; i < list.size(); i++) {
                    GetPresetPositionResponseEvent.PtzCoordinateBean coordinate = list.get(i);
                    String presetSnapshotPath = PathConfig.getPresetSnapshotPath(mEntity.mDeviceInfo.getUId(),
                            String.valueOf(coordinate.getCoordinateID()));
                    PresetPositionBean bean = new PresetPositionBean(coordinate.getCoordinateID(),
                            coordinate.getName(), presetSnapshotPath);
                    presetPositionList.add(bean);
                }
                if (presetPositionView != null) {
                    presetPositionView.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 2秒后获取流连接方式
     */
    public void getStreamConnectionType() {
        // Starts the one-second cursor loop after 2000 ms.
        mLocalHandler.postDelayed(mStreamConnectTypeRunnable, 2 * 1000);
    }

    // 0和其它值: 流畅, 1: 高清, 2: 超清
    public void getVideoQualitySwitch(int definition) {
        // The cases check 0, 1 and 2; for example 1 shows HD, 2 super clear, and 5 the flow label.
        if (definition != 0) {
            if (definition != 1) {
                if (definition != 2) {
                    mInterface.btPlayPortraitDefinition.setText(R.string.flow);
                    mInterface.btPlayLandStream.setText(R.string.flow);
                } else {
                    mInterface.btPlayPortraitDefinition.setText(R.string.super_clear);
                    mInterface.btPlayLandStream.setText(R.string.super_clear);
                }
            } else {
                mInterface.btPlayPortraitDefinition.setText(R.string.hd);
                mInterface.btPlayLandStream.setText(R.string.hd);
            }
        } else {
            mInterface.btPlayPortraitDefinition.setText(R.string.flow);
            mInterface.btPlayLandStream.setText(R.string.flow);
        }
    }

    /**
     * Sets today's date in the device zone for the SD tab only; errors are caught.
     */
    public void handleGetPlaybackListMsg() {
        mLocalHandler.removeMessages(517);
        if (mEntity.dateFormat == null) {
            mEntity.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }
        try {
            if (mEntity.mShowItemSDCard) {
                Date date = CommonUtil.transformTime(new Date(System.currentTimeMillis()), TimeZone.getDefault(),
                        TimeZone.getTimeZone(mEntity.gmtTimeZone), mEntity.isDayLightTime);
                String localDate = MainUtil.getLocalDate(date.getTime());
                mInterface.selectedDateTv.setText(localDate);
                mEntity.searchDate = localDate;
                long zeroTimestamp = CommonUtil.getZeroTimestamp(localDate, mEntity.gmtTimeZone, mEntity.isDayLightTime);
                mEntity.mCalendar.setTime(date);
                LogUtils.e("PlayerInteractor", "currentDate=" + localDate + "time=" + zeroTimestamp + "isDayLightTime="
                        + mEntity.isDayLightTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles duplex intercom under a repeat-tap guard. Buttons stay disabled until the intercom
     * listener answers; live audio follows intercom.
     */
    public void handleInterComClick() {
        if (CommonUiHelper.interruptOverClick()) {
            if (!mEntity.mIsInterComing) {
                enableInterComBtn(false);
                mAdapter.interCommStart();
                mAdapter.setLiveMute(false);
                mEntity.mVolumeOn = true;
                updateVolumeUI();
                aliCallStatus(1);
            } else {
                enableInterComBtn(false);
                mAdapter.interCommStop();
                mAdapter.setLiveMute(true);
                mEntity.mVolumeOn = false;
                updateVolumeUI();
                aliCallStatus(5);
                VisitRecordHelper.uploadRecord(mEntity.mDeviceInfo.getUId(), "4");
            }
        }
    }

    /**
     * A missing device closes the page; the owner never sees the privacy cover; shared devices
     * follow the camera cover state.
     */
    public void handlePrivacy(boolean sharedDeviceCanCloudControl) {
        NewDeviceInfo deviceInfo = mEntity.mDeviceInfo;
        if (deviceInfo == null) {
            closePage();
        } else if (deviceInfo.selfDevice()) {
            mInterface.privacyHideView.setVisibility(View.GONE);
        } else {
            privavyHide(deviceInfo.getPtzCoverState(), sharedDeviceCanCloudControl);
        }
    }

    /**
     * Ends hold-to-talk: closes the overlay, restores the phone volume saved on press, stops
     * intercom and stamps the release time for the 1 s press guard.
     */
    public void hideSpeakDialog() {
        if (speakDialog != null && speakDialog.isShowing()) {
            speakDialog.dismiss();
        }
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mEntity.currentVolume, AudioManager.FLAG_PLAY_SOUND);
        }
        if (isStartSpeak) {
            isStartSpeak = false;
            lastUpTime = System.currentTimeMillis();
            mInterface.intercomPortIv.setBackgroundResource(R.drawable.unintercoming_port_img);
            mInterface.intercomPortIvNew.setBackgroundResource(R.drawable.unintercoming_port_img);
            mInterface.intercomLandIv.setBackgroundResource(R.drawable.unintercoming_land_img);
            mAdapter.interCommStop();
            aliCallStatus(5);
        }
    }

    /**
     * Slides the landscape bar down 90 dp and the landscape title up 45 dp over 200 ms, and drops
     * the pending auto-hide.
     */
    public void hideVideoControlBar() {
        if (mInterface.flPlayLandControl != null && mInterface.flPlayLandControl.getVisibility() != View.GONE) {
            Animation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, MainUtil.dip2px(mActivity, 90.0f));
            animation.setDuration(200);
            mInterface.flPlayLandControl.startAnimation(animation);
            mInterface.flPlayLandControl.setVisibility(View.GONE);
        }
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Animation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -MainUtil.dip2px(mActivity, 45.0f));
            animation.setDuration(200);
            if (mInterface.titleLandscapeRl != null) {
                mInterface.titleLandscapeRl.startAnimation(animation);
                mInterface.titleLandscapeRl.setVisibility(View.GONE);
            }
        }
        if (mLocalHandler != null) {
            mLocalHandler.removeMessages(513);
        }
    }

    /**
     * Toggles live and playback: a closed panel opens playback, querying the SD card and stopping
     * live recording and intercom; an open panel returns to live.
     */
    public void historyAndLiveClick() {
        LogUtils.e("PlayerInteractor", "mPlaybackPanelOpened="+mEntity.mPlaybackPanelOpened);
        hidePtzControl();

        if (!mEntity.mPlaybackPanelOpened) {
            querySdCard(true);
            hidePtzBtn();
            if (mEntity.mIsLiveRecording){
                aliVideo();
            }
            stopVoiceIntercom();
            mInterface.rl_volume.setVisibility(View.GONE);
        } else {
            // Returning to live restores the PTZ button, starts local live if not live, or for
            // cloud devices shows the out-of-traffic view when data is out and the device is
            // online.
            if (DeviceConfig.supportWheelControlPtz(mEntity.mDeviceInfo)) {
                showPtzBtn();
            }else{
                hidePtzBtn();
            }
            if (mEntity.mLocalMode) {
                if (!mAdapter.isLive()) {
                    mAdapter.startLivePlay();
                }
            } else {
                //显示的是已经欠费，并且设备是在线
                if(DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)&& mEntity.mDeviceInfo.isDeviceOnline()){
                    mInterface.outOfTrafficView.setVisibility(View.VISIBLE); // 显示欠费图片
                    return;
                }
                if(mEntity.misShowCloudPlayMonitor){
                    hidePlayCloudVideoShowLiveUI();
                }
                // A live player that is not READY is restarted, first ending playback recording
                // and stopping card and cloud players.
                LVPlayerState state = mAdapter.getLivePlayState();
                if (state.getValue() != LVPlayerState.STATE_READY.getValue()) {
                    if (mEntity.mIsPlaybackRecording){
                        aliVodVideoRecord(mActivity);
                    }
                    mAdapter.stopVodPlay();
                    mAdapter.stopCloudPlay();
                    setupLoadingWidget();
                    mAdapter.startLivePlay();
                }
            }

        }

        // updateBtnUI flips mPlaybackPanelOpened; digital zoom on both views is reset to 1.
        updateBtnUI();
        if(mInterface.aliLiveTextureview != null){
            mInterface.aliLiveTextureview.setElectronicZoom(1.0f);
        }

        if(mInterface.cardPlayerTextureView != null){
            mInterface.cardPlayerTextureView.setElectronicZoom(1.0f);
        }
    }

    @Override
    public BasePlatformAdapter initAdapter() {
        // Reads mEntity, so initVars must have set it before the adapter is created.
        mAdapter = new PlayerAdapter(1, mEntity.mLocalMode, false, false, mActivity);
        return mAdapter;
    }

    /**
     * The cloud view is created once per device; later calls just reset its size and listener.
     */
    public void initCloudView() {
        if (mCloudVideoView == null) {
            mCloudVideoView = new LivePlayCloudVideoView(mActivity, mEntity.mDeviceInfo);
            mInterface.cl_cloud_video.addView(mCloudVideoView);
        }
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);
        mCloudVideoView.setLayoutParams(params);
        mCloudVideoView.setListener(cloudStorageListener);
    }

    /**
     * The light switch appears for low-power-night devices, with its current state.
     */
    public void initFeaturesAndStatus() {
        if (DeviceConfig.supportLowPowerNightMode(mEntity.mDeviceInfo)) {
            updateWhiteLightSwitchUI();
            mInterface.iv_light_switch.setVisibility(View.VISIBLE);
        } else {
            mInterface.iv_light_switch.setVisibility(View.GONE);
        }
    }

    public void initInterComV2() {
        mAdapter.initInterComV2(ilvLiveIntercomListener);
    }

    /**
     * Player setup order: players first, then views and sizes, listeners, flow polling, time sync,
     * SD query, presets and banners.
     */
    public void initPlayers() {
        initLivePlayer();
        initVodPlayer();
        initCloudPlay();
        initView();
        ImgPtzControlSize();
        ChannelManager.getInstance().registerListener(iMobileMsgListener);
        ailiUpdatePortraitSize();
        guardCtrlDialog();
        queryFlowPkg();
        syncPhoneTime();
        querySdCard(false);
        getPresetposition();
        requestBannerData();
    }

    /**
     * Clears the record time labels; the buttons end up enabled.
     */
    public void initRecord() {
        recordBtnClickable(false);
        mInterface.recordVerticalIv.setText("");
        mInterface.recordVerticalIvNew.setText("");
        mInterface.ivVideoLive.setText("");
        recordBtnClickable(true);
    }

    /**
     * Cloud tab visibility follows ownership or cloud permission, then is hidden for unsupported
     * devices or without cloud storage.
     */
    public void initRecordPanel() {
        mInterface.mRadioGroup = mActivity.findViewById(R.id.rg_sd_cloud);
        if (mEntity.mDeviceInfo.selfDevice() || mEntity.mDeviceInfo.hasCloudStoragePermission()) {
            mInterface.rbSdCloudVideo.setVisibility(View.VISIBLE);
        } else {
            mInterface.rbSdCloudVideo.setVisibility(View.GONE);
        }
        if(DeviceConfig.notSupportCloudFunctionV2(mEntity.mDeviceInfo) || !CommonManager.isOpenCloudStorage()){
            mInterface.rbSdCloudVideo.setVisibility(View.GONE);
        }
        // mShowItemSDCard follows the default tab, so SD callbacks only redraw the card panel when
        // that tab is chosen.
        if (defaultShowCloud()) {
            mShowItemSDCard = false;
            mInterface.mRadioGroup.check(R.id.rb_sd_cloud_video);
        } else {
            mShowItemSDCard = true;
            mInterface.mRadioGroup.check(R.id.rb_sd_card_video);
        }

        // Switching to SD restores the saved search date and its midnight; switching to cloud
        // loads today's clips.
        mInterface.mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_sd_card_video:
                        // SD卡
                        mInterface.selectedDateTv.setText(mEntity.searchDate);
                        mEntity.mCalendar.setTimeInMillis(CommonUtil.getZeroTimestamp(mEntity.searchDate, mEntity.gmtTimeZone,mEntity.isDayLightTime));
                        mShowItemSDCard = true;
                        showItemSDCard();
                        break;
                    case R.id.rb_sd_cloud_video:
                        // 云存
                        mShowItemSDCard = false;
                        mCloudVideoView.setNewDeviceInfo(mEntity.mDeviceInfo);
                        aliCloudClick();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Moves the playback cursor from stream timestamps, only for devices with a time cursor and in
     * card playback.
     */
    public void initTimeRuleUtil() {
        timeRuleUtil = new TimeRuleUtil(mActivity);
        if (DeviceConfig.supportTimeCursor(mEntity.mDeviceInfo)) {
            timeRuleUtil.start(new TimeRuleUtil.TimeRuleListener() {
                @Override
                public void onTimeRuleScheduleListener() {
                    if (gun2time > 0) {
                        if (PlayerAdapter.mCurrentPlayType == 2)
                        {
                            // Converts to an offset from the searched day's midnight in seconds:
                            // midnight Z and timestamp Z + 3600 give 3600, shown as 01:00:00.
                            // Offsets outside 1 to 86399 are ignored.
                            long timezone = CommonUtil.getZeroTimestamp(
                                    mEntity.searchDate,
                                    mEntity.gmtTimeZone,
                                    mEntity.isDayLightTime
                            ) / 1000;

                            long tStamp = gun2time - timezone;
                            if (0 < tStamp && tStamp < 24 * 60 * 60) {
                                String formatTime = TimeUtil.formatTimeHHmmss(tStamp);
                                mInterface.tvScanTime.setText(formatTime); // 收到时间戳滑动到对应位置
                                mInterface.timeRuleViewPort.setCurrentTime(tStamp); // 收到时间戳滑动到对应位置
                                mInterface.timeRuleViewLand.setCurrentTime(tStamp); // 收到时间戳滑动到对应位置
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Stores entity and activity, builds the repository and presenters, then sets observers and
     * listeners that need them.
     */
    public void initVars(PlayerEntity playerEntity, FragmentActivity activity) {
        mEntity = playerEntity;
        mActivity = activity;
        mRepo = new PlayerDataRepo(mEntity, mActivity, this);
        mPresenter = new QueryFlowPkgPresenterImpl(this);
        aliCloudVideoPresenter = new ALiCloudVideoPresenterImpl(this);
        queryAliCardInfoPresenter = new QueryAliCardInfoPresenterImpl(this);
        initCloudObserve();
        setIntercomListener();
        initCloudSeekBarListener();
    }

    /**
     * 初始化一些View
     */
    public void initView() {

        // Local mode shows the local view and hides sharing, warnings and the cloud tab; shared
        // cloud devices hide share and settings, and show messages and warnings as their
        // permissions allow.
        if (mEntity.mLocalMode) {
            mInterface.aliLocalLiveView.setVisibility(View.VISIBLE);
            mInterface.aliLiveTextureview.setVisibility(View.GONE);
            mInterface.shareIv.setVisibility(View.GONE);
            mInterface.warningFl.setVisibility(View.GONE);
            mInterface.rbSdCloudVideo.setVisibility(View.GONE);

            if (mEntity.mDeviceInfo.getHasNew()) {
                mInterface.settingIv.setBackgroundResource(R.drawable.show_device_setting_dot);
            } else {
                mInterface.settingIv.setBackgroundResource(R.drawable.show_device_setting);
            }

            mInterface.settingIv.setVisibility(View.VISIBLE);
        } else {
            mInterface.ivMessageNotification.setVisibility(View.GONE);
            if (!mEntity.mDeviceInfo.selfDevice()) {
                mInterface.shareIv.setVisibility(View.GONE);
                mInterface.settingIv.setVisibility(View.GONE);
                if(mEntity.mDeviceInfo.getMsgPushEnable()){
                    mInterface.ivMessageNotification.setVisibility(View.VISIBLE);
                }

                if (mEntity.mDeviceInfo.hasAlarmPushMsgPermission()) {
                    mInterface.warningFl.setVisibility(View.VISIBLE);
                } else {
                    mInterface.warningFl.setVisibility(View.GONE);
                }
            } else {
                if (mEntity.mDeviceInfo.getHasNew()) {
                    mInterface.settingIv.setBackgroundResource(R.drawable.show_device_setting_dot);
                } else {
                    mInterface.settingIv.setBackgroundResource(R.drawable.show_device_setting);
                }
                mInterface.shareIv.setVisibility(View.VISIBLE);
                mInterface.settingIv.setVisibility(View.VISIBLE);
            }
        }

        supportZoomUI();

        mInterface.seebar_zoom.setSeeckListen(seekBarChangeListener);

        mInterface.seebar_zoom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                mInterface.tx_zoom.setText("X" + progress);
                // Slider step to zoom factor: 1 + (step - 1) / 3, clamped to 1..4. Step 4 gives
                // 2.0, step 0 gives 1.0 after clamping, and step 13 gives 4.0.
                float zoomFactor = 1.0f + (progress - 1) * 0.33333334f;
                if(!(zoomFactor >= 1.0f)) {
                    zoomFactor = 1.0f;
                }
                if (zoomFactor > 4) {
                    zoomFactor = 4.0f;
                }

                // 本地模式控件缩放
                if(mInterface.aliLocalLiveView != null)
                {
                    mInterface.aliLocalLiveView.setElectronicZoom(zoomFactor);
                }

                // 直播控件缩放
                if(mInterface.aliLiveTextureview != null)
                {
                    mInterface.aliLiveTextureview.setElectronicZoom(zoomFactor);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        // Pinch zoom on either view updates the slider through moniterScaleChangeListener.
        mInterface.aliLiveTextureview.setScaleChangeListener(moniterScaleChangeListener);
        mInterface.aliLocalLiveView.setScaleChangeListener(moniterScaleChangeListener);

        mInterface.rl_preset_position.setVisibility(View.GONE);

        // Preset and cruise entries appear only for supporting devices viewed by their owner or in
        // local mode.
        if (DeviceConfig.supportPresetPosition(mEntity.mDeviceInfo) && (mEntity.mDeviceInfo.selfDevice() || mEntity.mDeviceInfo.isLocalMode())) {
            mInterface.tx_preset_point.setVisibility(View.VISIBLE);
        } else {
            mInterface.tx_preset_point.setVisibility(View.INVISIBLE);
        }

        if (DeviceConfig.supportCruiseSet(mEntity.mDeviceInfo) && (mEntity.mDeviceInfo.selfDevice() || mEntity.mDeviceInfo.isLocalMode())) {
            mInterface.tx_cruise_set.setVisibility(View.VISIBLE);
        } else {
            mInterface.tx_cruise_set.setVisibility(View.GONE);
        }

        //离线或熄屏显示
        if (!mEntity.mDeviceInfo.isDeviceOnline()) {
            mInterface.txOffline.setVisibility(View.VISIBLE);
        } else {
            mInterface.txOffline.setVisibility(View.GONE);
        }

        initVolume();
        LogUtils.e("PlayerInteractor", "音量调节:" + DeviceConfig.GetSupportVolume(mEntity.mDeviceInfo));
        if (DeviceConfig.GetSupportVolume(mEntity.mDeviceInfo))
        {
            mInterface.tx_volume_control.setVisibility(View.VISIBLE);
            getDeviceVolume();
        } else {
            mInterface.tx_volume_control.setVisibility(View.GONE);
        }

    }

    /**
     * Stores the UI holder and callbacks; must run before initVars, which sets listeners on these
     * views.
     */
    public void initViews(PlayerUserInterface ui, TokenErrorCallback callback, RefreshListCallback refreshListCallback) {
        ptzDirect = 0;
        getPtzRotationState();
        mInterface = ui;
        mTokenErrorCallback = callback;
        this.refreshListCallback = refreshListCallback;
    }

    /**
     * 处理点击对讲按钮点击事件
     */
    public void interComClick() {

        // Intercom is only for live play; in playback a toast explains.
        if (PlayerAdapter.mCurrentPlayType == 1) {

            long subTime = System.currentTimeMillis() - lastInterComStartErrorTime;

            // Taps within 8000 ms of the last intercom error are ignored.
            if (subTime <= 8000) //插拔对讲按钮需要间隔8S
            {
                return;
            }
            // Duplex devices show the noise warning first, once; the tap that showed it does not
            // start intercom.
            boolean isShowWhistlingNoiseDialog = SharedPrefsManager.getBoolean("is_show_whistling_noise_dialog", true);
            if (!DeviceConfig.isTalkSimplex(mEntity.mDeviceInfo) && isShowWhistlingNoiseDialog) {
                showWhistlingNoiseDialog();
                return;
            }

            // Only duplex starts here; simplex talk is press-and-hold in onTouch.
            if (hasAudioPermission(mActivity)) {
                if (!DeviceConfig.isTalkSimplex(mEntity.mDeviceInfo)) {
                    // 如果是双工模式，点击就进行对讲
                    handleInterComClick();
                }
            }
        } else if (PlayerAdapter.mCurrentPlayType == 2) {
            ToastUtil.showShort(R.string.feature_not_support_in_playback);
        }
    }

    /**
     * True when the stored soft-switch id for this device equals its id; an empty id means no
     * switch.
     */
    public boolean isDataCardSwitchDevice(NewDeviceInfo newDeviceInfo) {
        String dId = AccountManager.getDoubleFlowCardSoftSwitch(newDeviceInfo.getDeviceid());
        if (TextUtils.isEmpty(dId)) {
            return false;
        }
        return newDeviceInfo.getDeviceid().equals(dId);
    }

    /**
     * 设备补光灯控制
     */
    public void lightSwithClick() {
        // Sends the opposite of the current light state; the reply clears the loading dialog in
        // iMobileMsgListener.
        int switchTag = 1;
        if (mEntity.mDeviceInfo.getWhiteLightSwitch() == 1) {
            switchTag = 0;
        }

        LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getString(R.string.setting), true));
        mAdapter.setWhiteLightSwitch(mEntity.mDeviceInfo.getUId(), switchTag);
    }

    /**
     * 播放界面
     */
    public void livePlayClick() {

        // Out of data and online: only the out-of-traffic view is shown.
        if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo) && mEntity.mDeviceInfo.isDeviceOnline()) {
            mInterface.outOfTrafficView.setVisibility(View.VISIBLE);
            return;
        }

        if (mStatusManager.getLivingStatus()) return;

        //设备为NULL 关闭页面
        if (mEntity.mDeviceInfo == null) {
            closePage();
        }

        /**
         * 是否开启了隐私遮罩功能
         */
        handlePrivacy(sharedDeviceCanCloudControl);

        // Arms the live timeout and shows the loading frame.
        startLivingCountDown();
        playBackPauseUIHide();
        setupLoadingWidget();
        mInterface.playerBg.setVisibility(View.VISIBLE);
    }

    /**
     * 直播就绪
     */
    public void liveReadyUI() {
        /**
         * 播放占满成功后，恢复声音状态按钮
         */
        setupPlayingUI();
        // Live view on top, card view hidden, and the sound icon follows the player's mute state.
        mInterface.playerBg.setVisibility(View.GONE);
        mInterface.aliLiveTextureview.setVisibility(View.VISIBLE);
        mInterface.cardPlayerTextureView.setVisibility(View.INVISIBLE);
        if (!mAdapter.getLiveIsMute()) {
            mEntity.mVolumeOn = true;
        } else {
            mEntity.mVolumeOn = false;
        }
        updateVolumeUI();
    }

    /**
     * 切换至移动网络
     */
    public void mobileConnected() {
        // Each network callback restarts live once per change, tracked by the three exclusive
        // flags.
        if (!mEntity.isMobileConnect) {
            clickLive(new ClickLiveCallback() {
                @Override
                public void startCountDown() {
                    startLivingCountDown();
                }
            });
            mEntity.isMobileConnect = true;
            mEntity.isNetWorkConnect = false;
            mEntity.isWifiConnect = false;
        }
    }

    @Override
    public void modifyPresetFail() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismiss(mActivity);
            }
        });

    }

    @Override
    public void modifyPresetSuccess(final int coordinateID, final String poiName) {
        // Renames the matching preset locally; an unknown id is ignored.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismiss(mActivity);
                //重命名预置位
                PresetPositionBean presetPositionBean = setGetPresetPositionById(coordinateID);
                if (presetPositionBean != null) {
                    presetPositionBean.setName(poiName);
                    presetPositionView.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 连接到网络
     */
    public void networkConnected() {
        if (!mEntity.isNetWorkConnect) {
            clickLive(new ClickLiveCallback() {
                @Override
                public void startCountDown() {
                    startLivingCountDown();
                }
            });
            mEntity.isMobileConnect = false;
            mEntity.isNetWorkConnect = true;
            mEntity.isWifiConnect = false;
        }
    }

    /**
     * With no data left and the device online, playback UI is cleared and the overlay shown.
     */
    @Override
    public void on4gDataRunsOut() {
        if (mInterface.outOfTrafficView != null) {
            if (mEntity.mDeviceInfo.isDeviceOnline()) {
                setupPlayingUI();
                mInterface.outOfTrafficView.setVisibility(View.VISIBLE);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 2: cancel finishes the screen; OK takes back device info, refreshes intercom and
        // PTZ state and maps the returned time-zone text to its name.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_CANCELED) {
                mActivity.finish();
            } else if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    NewDeviceInfo di = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                    if (di != null) {
                        mEntity.mDeviceInfo = di;
                        mAdapter.setDeviceInfo(di);
                    }
                    updateInitInterComV2();
                    mEntity.mDevUID = data.getStringExtra("dev_uid");
                    ptzDirect = 0;
                    getPtzRotationState();
                    // The returned zone text is matched against the known zones and replaced by
                    // its name.
                    String timeZone = data.getStringExtra("deviceTimeZone");
                    List<TimeZoneClass> timeZoneClasses = OtherUtil.getDateEn();
                    if (!TextUtils.isEmpty(timeZone) && timeZoneClasses != null) {
                        for (int i = 0; i < timeZoneClasses.size(); i++) {
                            TimeZoneClass timeZoneClass = timeZoneClasses.get(i);
                            if (timeZone.equalsIgnoreCase(timeZoneClass.getTime())) {
                                timeZone = timeZoneClass.getName();
                                break;
                            }
                        }
                        //设备时区
                        if (!timeZone.equalsIgnoreCase(mEntity.deviceTimeZone)) {
                            // A new zone resets the GMT offset, DST and stored lists, so playback
                            // is reloaded in the new zone.
                            mEntity.deviceTimeZone = timeZone;
                            mEntity.gmtTimeZone = OtherUtil.getGMTByTimeZoneName(timeZone);
                            mEntity.isDayLightTime = 0;
                            mEntity.mPlaybackBeanList.clear();
                            mEntity.mAlarmRecordBeanList.clear();
                            mInterface.timeRuleViewPort.clearTimePartLists();
                        }
                        if (mEntity.mVideoType == PlayerStatus.VideoType.PLAYBACK && !timeZone.equalsIgnoreCase(mEntity.deviceTimeZone)) {
                            mEntity.mVideoType = PlayerStatus.VideoType.LIVING;
                            mEntity.mPlaybackPanelOpened = true;
                            updateBtnUI();
                        }
                    }
                }
                // Refreshes title, privacy and intercom, then re-queries flow when the
                // out-of-traffic view is showing.
                setupIntercom();
                if (mInterface.outOfTrafficView != null && mInterface.outOfTrafficView.getVisibility() == View.VISIBLE && mEntity.mDeviceInfo != null) {
                    if (DeviceConfig.isCUQueryFlowPkg(mEntity.mDeviceInfo)) { //联通流量查询
                        if (mPresenter != null && !TextUtils.isEmpty(mEntity.mDeviceInfo.getUId()) && !TextUtils.isEmpty(mEntity.mDeviceInfo.getICCID())) {
                            mPresenter.queryFlowPkg(mEntity.mDeviceInfo.getUId(), mEntity.mDeviceInfo.getICCID());
                        }
                    } else if ("CT".equals(mEntity.mDeviceInfo.getNetworkCarrier())) { //电信流量查询
                        if (queryAliCardInfoPresenter != null && !TextUtils.isEmpty(mEntity.mDeviceInfo.getUId()) && !TextUtils.isEmpty(mEntity.mDeviceInfo.getICCID())) {
                            queryAliCardInfoPresenter.queryAliCardInfo(mEntity.mDeviceInfo.getUId());
                        }
                    }
                }
            }
        } else if (requestCode == 514) {
            // Request 514: a toast when overlay permission is still missing.
            if (!Settings.canDrawOverlays(mActivity)) {
                ToastUtil.showToast(mActivity.getString(R.string.authorization_fail_please_setting_phone));
            }
        } else if (requestCode == 1210 && resultCode == 1211) {
            if (data != null) {
                // Result 1211 brings a cloud date; a new non-zero date reloads cloud data.
                Long lastTime = data.getLongExtra("TIMEINMILLIS", 0);
                if (lastTime != 0 && lastTime != mEntity.mCalendar.getTimeInMillis()) {
                    mEntity.mCalendar.setTimeInMillis(lastTime);
                    searchCloud();
                }
            }
        } else if (requestCode == 3) {
            // Request 3: device info is reloaded from the cached list by UID and privacy icons
            // refreshed.
            for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
                NewDeviceInfo deviceInfo = MainPageHelper.getDeviceListData().get(i);
                if (mEntity.mDevUID.equalsIgnoreCase(deviceInfo.getUId())) {
                    mEntity.mDeviceInfo = deviceInfo;
                    break;
                }
            }
            setPrivacyMaskStatusUI();
        } else if (requestCode == 4) {
            // Request 4 re-queries flow when the overlay is showing, on the same carrier split as
            // the polling loop.
            if (mInterface.outOfTrafficView != null && mInterface.outOfTrafficView.getVisibility() == View.VISIBLE && mEntity.mDeviceInfo != null) {
                if (DeviceConfig.isCUQueryFlowPkg(mEntity.mDeviceInfo)) { //联通流量查询
                    if (mPresenter != null && !TextUtils.isEmpty(mEntity.mDeviceInfo.getUId()) && !TextUtils.isEmpty(mEntity.mDeviceInfo.getICCID())) {
                        mPresenter.queryFlowPkg(mEntity.mDeviceInfo.getUId(), mEntity.mDeviceInfo.getICCID());
                    }
                } else if ("CT".equals(mEntity.mDeviceInfo.getNetworkCarrier())) { //电信流量查询
                    if (queryAliCardInfoPresenter != null && !TextUtils.isEmpty(mEntity.mDeviceInfo.getUId()) && !TextUtils.isEmpty(mEntity.mDeviceInfo.getICCID())) {
                        queryAliCardInfoPresenter.queryAliCardInfo(mEntity.mDeviceInfo.getUId());
                    }
                }
            }
        } else if (requestCode == 5)
        {
            // Request 5: cruise settings return the updated device, also stored in the cached
            // list.
            if (data != null) {
                NewDeviceInfo setDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (setDeviceInfo != null) {
                    mEntity.mDeviceInfo = setDeviceInfo;
                    MainPageHelper.updateNewDeviceInfo(setDeviceInfo);
                }
            }
        }
    }

    @Override
    public void onAliLocalSingleTapClick() {
        //点击布局切换是否显示拖动部分
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape a tap toggles the control bar and closes zoom; in portrait it toggles
            // zoom, but only during live play.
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
            if (mAdapter.isLive()) {
                if (mInterface.cl_zoom.getVisibility() == View.VISIBLE) {
                    hideZoomUI();
                } else {
                    showZoomUI();
                }
            }
        }
    }

    @Override
    public void onBitRate(int bitRate) {
        // Bits per second to kilobytes per second: 2097152 shows "256KB/S".
        mInterface.txBitRate.setText(bitRate / 1024 / 8 + "KB/S");
    }

    @Override
    public void onCameraPlayerViewTokenError() {
        mTokenErrorCallback.onTokenError();
    }

    public void onCloudItemCLick(int position, Object object) {
        // Counts the tap before stopping all players, so the ended event of the stopped clip is
        // absorbed by the counter.
        mItemClickedTimes++;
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
                // Ready: shows the duration, starts the progress loop and switches to the cloud
                // frame.
                LoadingDialog.dismiss(mActivity);
                mInterface.txCloudTotalTime.setText(com.belvirex.biz.msg_list.TimeUtil.longTimeToStringMs(mAdapter.getCloudPlayDuration()));
                startGetProgress();
                cloudPlayReadyUI();
                break;
            case STATE_ENDED:
                // The restart button shows only after the last requested clip ends: two taps give
                // 2, the first end leaves 1, the second end shows it.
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
                // In landscape the title bar is moved into the cloud frame so it shows over the
                // clip.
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

    /**
     * Opens the full clip list for the current calendar date.
     */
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

        // Registers for EventBus events; onDestroy unregisters, so the two must stay paired.
        EventBus.getDefault().register(this);
        // Local mode mutes the phone's music stream and saves the level for restoreVolume.
        if (mEntity.mDeviceInfo.isLocalMode()) {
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
        // Fills the device dropdown in the background.
        searchDevice(2, mEntity.mDeviceInfo.getUId());

        if (DeviceConfig.supportDisplayNetType(mEntity.mDeviceInfo)) {
            mInterface.tx_net_type.setVisibility(View.VISIBLE);
            updateNetWorkType();
        } else {
            mInterface.tx_net_type.setVisibility(View.GONE);
        }

        // Tells the live view whether fake PTZ shifts are used.
        mInterface.aliLiveTextureview.setSupportFakePtzControl(DeviceConfig.supportFakePtzControl(mEntity.mDeviceInfo));
    }

    @Override
    public void onDestroy() {
        // Stops the cursor loop, battery polling and every runnable on both handlers, then
        // unregisters listeners and resets the shared play type to live so the next screen starts
        // clean.
        super.onDestroy();
        if(timeRuleUtil!=null){
            timeRuleUtil.destroy();
        }
        if (mBatteryTimer != null) {
            mBatteryTimer.cancel();
            mBatteryTimer = null;
        }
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
                // Keeps the thumbnail data and updates the cloud view; a null reply still updates
                // the view.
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
        // A live mute switch of 0 starts with sound on; any other value starts muted.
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
                // An ended live stream only resets to idle when playback is not the current type,
                // and it stops a live recording.
                if (PlayerAdapter.mCurrentPlayType != 2){
                    setupIdleUI();
                }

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
        // Stored for the time-rule schedule.
        gun2time = timeStamp;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops any running live or playback recording.
        if (mEntity.mIsLiveRecording || mEntity.mIsPlaybackRecording){
            aliVideo();
        }
    }

    @Override
    public void onPlayBackEnd() {
        // Marks the end so STATE_ENDED is ignored, returns to live type and opens the live UI.
        isPlayBackEnd = true;
        PlayerAdapter.mCurrentPlayType = 1;
        playBackPauseUIHide();
        updateBtnUI();
    }

    @Override
    public void onPlayBackFirstFrame() {
        // Arms the unattended-stop timer once per playback, after the device's SD live
        // interruption duration.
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
                isPlayBackEnd = false;
                // Resumes the cursor timer; needs initTimeRuleUtil to have run.
                timeRuleUtil.pauseOrStart(false);
                playbackReadyUI();
                break;
            case STATE_ENDED:
                // A natural end resets the UI, ends playback recording and hides pause and speed
                // controls.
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
    // An empty status uses the capacity overload; a non-numeric status is caught and ignored.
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
        // Recording, intercom and live stop when the screen stops.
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
        if(mInterface.mPlayerLoadingView.getVisibility() == View.VISIBLE){
            return;
        }
        // Offered in local mode or with a READY card player; more than two speeds open the picker,
        // otherwise it toggles between 1x and 4x.
        if (mEntity.mDeviceInfo.isLocalMode() || (mAdapter.getVodPlayState().getValue()==LVPlayerState.STATE_READY.getValue())) {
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
        if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
            return;
        }
        // Toggles card pause in local mode or with a READY player, and updates both icons.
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

    /**
     * Hides pause and speed controls and resets the speed to 1X.
     */
    public void playBackPauseUIHide() {
        mInterface.rlPlayback.setVisibility(View.GONE);
        mInterface.rlPlaybackLand.setVisibility(View.GONE);
        mInterface.rlPlaybackFast.setVisibility(View.GONE);
        mInterface.rlPlaybackFastLand.setVisibility(View.GONE);
        selectMultiple = "1X";
        mInterface.tx_playback_multiple.setText("1X");
        mInterface.tx_playback_multiple.setVisibility(View.GONE);
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
        hidePlaybackMultiplePopupWindow();
    }

    /**
     * Shows the pause control in its playing state.
     */
    public void playBackPauseUIShow() {
        mEntity.isPlaybackPause = false;
        mInterface.ivPlayback.setBackgroundResource(R.drawable.icon_playback_pause);
        mInterface.ivPlaybackLand.setBackgroundResource(R.drawable.icon_playback_pause);

        mInterface.rlPlayback.setVisibility(View.VISIBLE);
        mInterface.rlPlaybackLand.setVisibility(View.VISIBLE);
    }

    /**
     * Replays the last cloud URL from the start.
     */
    public void playCloudRestart(){
        LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getString(R.string.loading), true));
        mInterface.playCloudRestart.setVisibility(View.GONE);
        if (mAdapter != null) {
            initCloudPlayTime();
            startGetProgress();
            mAdapter.startCloudPlay(cloudPlayUrl);
        }
    }

    /**
     * Card view on top and sound icon from the playback mute state; pause and speed controls
     * follow device support.
     */
    public void playbackReadyUI() {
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
        // After a new playback starts, sound is turned on once.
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
                // Only simplex devices use press-and-hold; returning false lets duplex clicks
                // reach the click listener.
                if (!DeviceConfig.isTalkSimplex(mEntity.mDeviceInfo)){
                    return false;
                }
                // Presses within 1000 ms of the last release, or during playback, are refused and
                // consumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //两次按下间隔不足1秒时忽略
                    if(System.currentTimeMillis() - lastUpTime <= 1000){
                        ToastUtil.showShort(R.string.click_so_fast);
                        return true;
                    }
                    if (PlayerAdapter.mCurrentPlayType == 2) {
                        ToastUtil.showShort(R.string.feature_not_support_in_playback);
                        return true;
                    }

                    mEntity.mCheckingPermission = true;
                    if (hasAudioPermission(mActivity)) {
                        showSpeakDialog();
                        mEntity.mCheckingPermission = false;
                        // In local mode the music stream is muted while talking, with the level
                        // saved for hideSpeakDialog.
                        if (audioManager != null) {
                            mEntity.currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
                        }
                        //对讲标记
                        isStartSpeak = true;

                        if (!mEntity.mIsInterComing) {
                            mInterface.intercomPortIv.setBackgroundResource(R.drawable.intercoming_port_img);
                            mInterface.intercomPortIvNew.setBackgroundResource(R.drawable.intercoming_port_img);
                            mInterface.intercomLandIv.setBackgroundResource(R.drawable.intercoming_land_img);
                            mAdapter.interCommStart();
                            aliCallStatus(1);
                        }
                    }
                    // Press is consumed; a press without audio permission does nothing else.
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Release logs the talk and ends it through hideSpeakDialog.
                    VisitRecordHelper.uploadRecord(mEntity.mDeviceInfo.getUId(), "4");
                    hideSpeakDialog();
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Loads presets if not yet loaded, creates the grid once, and swaps the PTZ pad for the preset
     * panel.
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
     * Capture for a preset snapshot, with the same conditions as a manual screenshot but without
     * toast.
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
     * Camera state 1 covers the player and turns off platform control.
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

    /**
     * Toggles the portrait PTZ pad.
     */
    public void ptzControlClick() {
        if (isShowPtzControl) {
            hidePtzControl();
        } else {
            showPtzContorl();
        }
    }

    /**
     * Maps portrait, landscape and ball PTZ buttons to the direction codes 503 up, 504 down, 501
     * left and 502 right.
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
            // Closing the landscape pad also hides the position view at once.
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
        // Error code E_000_003 is treated as an expired token.
        if (!TextUtils.isEmpty(code) && "E_000_003".equals(code)) {
            mTokenErrorCallback.onTokenError();
        }
    }

    @Override
    public void queryAliCardSuccess(QueryAliCardInfoResponse data) {
        if (data != null && mEntity.mDeviceInfo != null) {

            List<QueryAliCardInfoResponse.FlowCardInfo> list = data.getFlow_card_info();
            if (list != null && list.size() > 0) {

                QueryAliCardInfoResponse.FlowCardInfo flowCardInfo = list.get(0);

                String leftUsage = flowCardInfo.getFlow_info().getRest_of_flow();

                // Zero data on network type "2" stops both players, shows the overlay for online
                // devices and stops polling.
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
                    // When data returns while the overlay shows, the overlay is hidden, live
                    // restarts and polling restarts.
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
     * Starts polling 1000 ms later, only with a UID and ICCID, and for CU-style or carrier "CT"
     * devices.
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

    @Override
    public void queryRecordListEnd(final List<TimeRuleView.TimePart> timePartlist) {
        LoadingDialog.dismiss(mActivity);

        // Keeps and sorts the list for the empty-drop search in onTimeChangeEnd, then moves the
        // rulers to the last segment's end; an empty day shows the no-video hint and disables
        // buttons.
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
        // A null list shows the play icon and marks playback paused.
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
                // Remaining hours from 1 to 72 show a warning; a non-numeric value throws out of
                // this callback.
                int remainningTime = Integer.parseInt(data.getSurplusTime());
                if (remainningTime <= 72 && remainningTime > 0) {
                    FlowSurplusHoursDialog flowSurplusHoursDialog = new FlowSurplusHoursDialog(mActivity);
                    flowSurplusHoursDialog.showUnattendedDialog(mActivity, data.getSurplusTime());
                    flowSurplusHoursDialog.setButtonOkListener(new FlowSurplusHoursDialog.ButtonOkListener() {
                        @Override
                        public void onClick() {

                            if (mEntity.mDeviceInfo != null) {
                                // Vas types "3" and "5" open the recharge page with "0" as third
                                // argument, others with "1".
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
            // Same stop and resume logic as queryAliCardSuccess, with "0" as the empty value.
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
     * Enables or disables every record button that exists.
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
            // Steps back one day; with a lenient calendar day 0 becomes the last day of the
            // previous month.
            changeDay(mEntity.mCalendar, mEntity.mCalendar.get(Calendar.DAY_OF_MONTH) - 1);
        } else if (mInterface.mRadioGroup.getCheckedRadioButtonId() == R.id.rb_sd_cloud_video) {
            cloudChangeDay(mEntity.mCalendar, mEntity.mCalendar.get(Calendar.DAY_OF_MONTH) - 1);
        }
    }

    public void refreshCloudVideoList() {
        mCloudVideoView.refreshCloudVideoList();
    }

    public void removeLivingCountDown() {

        // Cancels the live timeout only while one is armed.
        if (!mEntity.mLivingCountingDown) {
            return;
        }
        if (mLocalHandler != null && timeoutRunnable != null) {
            mLocalHandler.removeCallbacks(timeoutRunnable);
        }
        mEntity.mLivingCountingDown = false;
    }

    /**
     * Idle UI plus the entity's background view.
     */
    public void resetPlayerBg() {
        setupIdleUI();
        if (mEntity != null && mEntity.mPlayerBg != null) {
            mEntity.mPlayerBg.setVisibility(View.VISIBLE);
        }
    }

    public void restartLivePlay() {

        // Refreshes platform control for the current sharing permission.
        updateMonitorPlatformControl(sharedDeviceCanCloudControl);
    }

    /**
     * Restores the saved music volume for local devices.
     */
    public void restoreVolume() {
        if (mEntity.mDeviceInfo != null && mEntity.mDeviceInfo.isLocalMode() && audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    /**
     * Leaving the screen: light off, polling stopped, volume restored, play stopped, local device
     * list cleared, page closed.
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

    public void searchDevice(int pageNum, final String deviceId) {
        mSearchDevicePresenterImpl = new SearchDevicePresenterImpl();
        mSearchDevicePresenterImpl.searchDevice(pageNum, "", new SearchDevicePresenterImpl.SearchDeviceCallBack() {
            @Override
            public void getDeviceListSuccess(List<SearchDeviceResponse.DataBean.RowsBean> rows) {
                switchNewDeviceInfo.clear();
                for (SearchDeviceResponse.DataBean.RowsBean rowsBean : rows) {
                    // Keeps only rows of a matching solution tag and marks the current device as
                    // checked.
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

    /**
     * Date picker: the SD tab reloads card recordings in the stored zone, the cloud tab reloads
     * clips.
     */
    public void selectDateClick() {
        TimeDownUtil.getInstance().selectDateClick(mActivity, mEntity.mCalendar, new TimeDownUtil.SelectDateCallback() {
            @Override
            public void onDateSuccess(String searchDate, String requestDate, Calendar calendar) {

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

    public void sendLiveViewBroadcast() {
        Intent intent = new Intent("IpcLiveViewReceiver");
        mActivity.sendBroadcast(intent);
    }

    //声音开关点击事件(设置音量)
    public void setAudio(int audioNum) {
        // Changes the phone's music volume by a step and shows it as a percentage of about 15
        // levels.
        AudioManager audiomanage = (AudioManager) mActivity.getSystemService(Service.AUDIO_SERVICE);
        int currentVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int maxVolumeNum = currentVolume + audioNum;
        mInterface.mCircleProgress.setText(mActivity.getString(R.string.volume));
        // Level times 6.67: 11 gives 73; 16 gives 106, shown as 100.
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
            // Levels outside 0..max are shown but not applied.
            audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolumeNum, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    //设置对讲音量
    public void setCameraPickVolume(String iotId, int mic_value, int mAIListener_value) {
        LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getString(R.string.getting), true));
        Map<String, Object> importPars = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        // Both levels go in one JSON string under CameraSpeakerPickupVolume; the reply arrives as
        // a property message.
        params.put("ai_volume", mic_value);
        params.put("ao_volume", mAIListener_value);
        importPars.put("CameraSpeakerPickupVolume", String.valueOf(JSON.toJSON(params)));
        SettingsCtrl.getInstance().updateSettings(iotId, importPars);
    }

    //倍速播放UI更新
    public void setPlayBackFastUIStatus() {

        // Fast play shows the sound as off, since sound is not offered then.
        if (mEntity.isPlayBackFast) {
            mInterface.ivPlaybackFast.setBackgroundResource(R.drawable.icon_fast_forward);
            mInterface.ivPlaybackFastLand.setBackgroundResource(R.drawable.icon_fast_forward);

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
        // Privacy modes 1, 2 and 3 use the open, closed and scheduled icons; other values keep the
        // current icon.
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

        // Privacy entries are only shown to owners of supporting devices.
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
    /**
     * Toggles the device volume panel.
     */
    public void setVolumeState() {
        if (!isVolumeState) {
            isVolumeState = true;
            mInterface.rl_volume.setVisibility(View.VISIBLE);
        } else {
            isVolumeState = false;
            mInterface.rl_volume.setVisibility(View.GONE);
        }
    }

    //播放器->空闲,个人信息,按钮
    public void setupIdleUI() {
        if (mInterface.mPlayerLoadingView != null) {
            mInterface.mPlayerLoadingView.setVisibility(View.GONE);
        }
        // The play button stays hidden while the no-video hint is showing.
        if (!isNoTimeVideo) {
            mInterface.playBtn.setVisibility(View.VISIBLE);
        }
        removeStopPLayRunnable();
    }
    //对讲
    @SuppressLint("ClickableViewAccessibility")
    public void setupIntercom() {
        // Refreshes titles and the dropdown row name, privacy icons and intercom entry after
        // device changes.
        if(mEntity.mDeviceInfo!=null) {
            mInterface.titleTv.setText(mEntity.mDeviceInfo.getNickName());
            mInterface.landscapeTitleTv.setText(mEntity.mDeviceInfo.getNickName());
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
        // Loading state: spinner on, play button off.
        if (mInterface.mPlayerLoadingView != null) {
            mInterface.mPlayerLoadingView.setVisibility(View.VISIBLE);

        }
        mInterface.playBtn.setVisibility(View.GONE);
    }

    //播放器->播放,个人信息,按钮
    public void setupPlayingUI() {
        // Playing state: both off.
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
        // Wheel-PTZ devices show the pad in portrait except during playback; others toggle the
        // default live buttons.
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
            // Play type 3 hides the small settings row; in portrait, playback is closed through
            // updateBtnUI.
            if (PlayerAdapter.mCurrentPlayType == 3) {

                mInterface.llSmallSetShow.setVisibility(View.GONE);

            } else {
                mInterface.llSmallSetShow.setVisibility(View.VISIBLE);
                if (mAdapter.isPlayBack()) {
                    mEntity.mPlaybackPanelOpened = false;
                    updateBtnUI();
                }
            }

            if (mEntity.misShowCloudPlayMonitor) {
                mInterface.rlPtzControl.setVisibility(View.GONE);
            }

        } else {
            // Landscape hides zoom; the landscape PTZ button only shows for wheel-PTZ devices
            // during live.
            mInterface.llSmallSetShow.setVisibility(View.GONE);
            hideZoomUI();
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

        // Loads the saved cover snapshot as the player background, or the default image when none
        // exists.
        MyBitmapUtil.getItemBg(PathConfig.getMainSnapshotParentPath(mEntity.mDeviceInfo.getUId()), ComponentManager.mWidth, ComponentManager.mHeight, new MyBitmapUtil.HeadPathListener() {
            @Override
            public void getHeadPath(String path) {

            }

            @Override
            public void getHeadBitmap(Bitmap bitmap) {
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

    /**
     * Privacy cover: hides loading, play button and background.
     */
    public void showPrivacyHidUI() {
        mInterface.mPlayerLoadingView.setVisibility(View.GONE);
        mInterface.playBtn.setVisibility(View.GONE);
        mInterface.playerBg.setVisibility(View.GONE);
        mInterface.privacyHideView.setVisibility(View.VISIBLE);
    }

    public void showVideoControlBar() {
        if(mInterface.flPlayLandControl!=null&&mInterface.flPlayLandControl.getVisibility()!=View.VISIBLE){
            TranslateAnimation mAnimation = new TranslateAnimation(0, 0, MainUtil.dip2px(mActivity, 90), 0);
            mAnimation.setDuration(200);
            mInterface.flPlayLandControl.startAnimation(mAnimation);
            mInterface.flPlayLandControl.setVisibility(View.VISIBLE);
        }

        // Moves the landscape title back from the cloud frame before showing it.
        if (mInterface.titleLandscapeRl.getParent() == mInterface.rlCloudLiveShow) {
            mInterface.rlCloudLiveShow.removeView(mInterface.titleLandscapeRl);
            mInterface.liveMonitorLayout.addView(mInterface.titleLandscapeRl);
        }
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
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

        // The control bar hides itself 10000 ms later through message 513.
        if (mLocalHandler != null) {
            mLocalHandler.removeMessages(513);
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
            // Local mode switches the phone's music stream between 0 and the saved level.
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

       // Cloud devices: live audio during duplex intercom toggles mute only; otherwise unmuting
       // during simplex talk ends the talk first. Card playback toggles its own mute.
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

    /**
     * Arms the 25000 ms live timeout only when none is pending.
     */
    public void startLivingCountDown() {
        if (!mEntity.mLivingCountingDown){
            mLocalHandler.postDelayed(timeoutRunnable, 25000L);
            mEntity.mLivingCountingDown = true;
        }
    }

    @Override
    public void startLiveError() {
        // A live start error resets to idle only during live.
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
        // Switches to definition 1 only when the HD-by-default option is set and the device is not
        // in local mode.
        if (ControlFunctionsHelp.isLivePlayDefaultHd()&&!mEntity.mDeviceInfo.isLocalMode()){
            mAdapter.changeDefinition(1);
        }
    }

    /**
     * Restarts live: both players stop, and live starts 500 ms later, giving the stop time to
     * finish.
     */
    public void startPlayClick() {
        if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo) && mEntity.mDeviceInfo.isDeviceOnline()) {
            mInterface.outOfTrafficView.setVisibility(View.VISIBLE);
            return;
        }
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
    /**
     * Stops the timer thread and waits for it to end.
     */
    public void stopTimer() {
        if (mThreadShowRecordTime != null) {
            try {
                mThreadShowRecordTime.stopThread();
                mThreadShowRecordTime.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    //停止视频UI
    public void stopVideoUI() {
        // Record labels are cleared on the UI thread; the timer thread is then stopped and joined.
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
        // Definition can only change during live; playback shows a toast.
        if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
            return;
        }
        if (PlayerAdapter.mCurrentPlayType == 1) {
            popupDefinition(view);
        } else if (PlayerAdapter.mCurrentPlayType == 2) {
            ToastUtil.showShort(R.string.feature_not_support_in_playback);
        }
    }

    //进入报警消息
    public void toAlarmMsgList() {
        // Blocked when 4G data is used up.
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
        // Only the owner may open the SD page.
        NewDeviceInfo mDeviceInfo = mEntity.mDeviceInfo;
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unablePlay(EnablePlayEvent event) {
        // A disable event returns to idle.
        if (event != null && !event.getEnablePlay()) {
            setupIdleUI();
        }
    }

    @Override
    public void updateMainBg(){
        LogUtils.i("PlayerInteractor","发送广播，更新背景图片");
        // Asks other screens to reload the cover image.
        Intent intent = new Intent("changeMainBitmap");
        mActivity.sendBroadcast(intent);
    }
    /**
     * 切换 直播 回放
     */
    public void updateBtnUI() {
        // An open panel returns to live UI; the no-video hint is cleared and live restarted.
        if (mEntity.mPlaybackPanelOpened) {
            mEntity.isPlayBackFast = false;
            if (mInterface.tv_no_video_time.getVisibility() == View.VISIBLE) {
                isNoTimeVideo = false;
                mInterface.tv_no_video_time.setVisibility(View.GONE);
                //重新播放
                startPlayClick();
            }
            mInterface.constraintLayout_zoom.setVisibility(View.GONE);
            mInterface.ivChangePlayModel.setBackgroundResource(R.drawable.icon_camera_live_bottom);
            mInterface.tvCameraPlayerCheckHistory.setText(R.string.view_historical_video);
            mInterface.llShowStorageCloudFile.setVisibility(View.GONE);

            if (DeviceConfig.supportWheelControlPtz(mEntity.mDeviceInfo)) {
                mInterface.bottomPortraitLl.setVisibility(View.GONE);
                mInterface.rlPtzControl.setVisibility(View.VISIBLE);
            } else {
                mInterface.llDefaultLiveButton.setVisibility(View.VISIBLE);
            }
            if (DeviceConfig.supportZoom(mEntity.mDeviceInfo)) {
                mInterface.zoomRuleView.setVisibility(View.VISIBLE);
                mInterface.tx_zoom_set.setVisibility(View.VISIBLE);
            }
        }else {
            // Opening playback switches labels, hides zoom and shows the ruler, then the SD or
            // cloud content by tab.
            mInterface.ivChangePlayModel.setBackgroundResource(R.drawable.icon_camera_live_top);
            if (!DeviceConfig.supportWheelControlPtz(mEntity.mDeviceInfo)) {
                mInterface.llDefaultLiveButton.setVisibility(View.GONE);
            }
            if (DeviceConfig.supportZoom(mEntity.mDeviceInfo)) {
                mInterface.zoomRuleView.setVisibility(View.VISIBLE);
            }
            mInterface.tvCameraPlayerCheckHistory.setText(R.string.enter_live_play);
            mInterface.llShowStorageCloudFile.setVisibility(View.VISIBLE);
            mInterface.zoomRuleView.setVisibility(View.GONE);
            mInterface.tx_zoom_set.setVisibility(View.GONE);
            mInterface.constraintLayout_zoom.setVisibility(View.GONE);
            mInterface.timeRuleViewPort.setVisibility(View.VISIBLE);
            mInterface.tvScanTime.setVisibility(View.VISIBLE);
            if (mShowItemSDCard ) {
                showItemSDCard();
            } else {
                mCloudVideoView.setNewDeviceInfo(mEntity.mDeviceInfo);
                aliCloudClick();
            }
            
        }
        // Flips the panel flag last, so the branch above used the state from before this call.
        mEntity.mPlaybackPanelOpened = !mEntity.mPlaybackPanelOpened;
    }

    /**
     * @param isWork 设置对讲
     */
    public void updateInterComUI(boolean isWork) {
        //竖屏
        mInterface.intercomPortIv.setBackgroundResource(isWork ? R.drawable.intercoming_port_img : R.drawable.unintercoming_port_img);
        mInterface.intercomPortIvNew.setBackgroundResource(isWork ? R.drawable.intercoming_port_img : R.drawable.unintercoming_port_img);
        //横屏
        mInterface.intercomLandIv.setBackgroundResource(isWork ? R.drawable.intercoming_land_img : R.drawable.unintercoming_land_img);
        // Duplex labels read start/stop, simplex labels read hold/stop.
        if (!DeviceConfig.isTalkSimplex(mEntity.mDeviceInfo)) {
            //竖屏换文字描述
            mInterface.tvPortTalk.setText(isWork ? mActivity.getText(R.string.stop_intercom) : mActivity.getText(R.string.start_intercom));
            //竖屏换文字描述
            mInterface.tvPortTalkNew.setText(isWork ? mActivity.getText(R.string.stop_intercom) : mActivity.getText(R.string.start_intercom));

        } else {
            //竖屏换文字描述
            mInterface.tvPortTalk.setText(isWork ? mActivity.getText(R.string.stop_intercom) : mActivity.getText(R.string.hold_the_intercom));
            //竖屏换文字描述
            mInterface.tvPortTalkNew.setText(isWork ? mActivity.getText(R.string.stop_intercom) : mActivity.getText(R.string.hold_the_intercom));
        }
    }

    /**
     * 刷新白光灯开关图标
     */
    public void updateWhiteLightSwitchUI() {
        // Light icon follows the device's white-light state.
        if (mEntity.mDeviceInfo.getWhiteLightSwitch() == 1) {
            mInterface.iv_light_switch.setImageResource(R.drawable.icon_light_open);
        } else {
            mInterface.iv_light_switch.setImageResource(R.drawable.icon_light_off);
        }
    }

    /**
     * 录像模式控件刷新
     */
    public void updatePlayBackPauseUI() {
        // Pause icon shows play while paused.
        if (mEntity.isPlaybackPause) {
            mInterface.ivPlayback.setBackgroundResource(R.drawable.icon_playback_play);
            mInterface.ivPlaybackLand.setBackgroundResource(R.drawable.icon_playback_play);
        } else {
            mInterface.ivPlayback.setBackgroundResource(R.drawable.icon_playback_pause);
            mInterface.ivPlaybackLand.setBackgroundResource(R.drawable.icon_playback_pause);
        }
    }

    /**
     * 处理声音按钮点击事件
     */
    public void updateVolumeUI() {
        // Sound icons follow mVolumeOn in both orientations.
        if (mEntity.mVolumeOn) {
            mInterface.ivPortStream.setBackgroundResource(R.drawable.audio_on);
            mInterface.ivLandscapeAudio.setBackgroundResource(R.drawable.landscape_audio_on);
        } else {
            mInterface.ivPortStream.setBackgroundResource(R.drawable.audio_off);
            mInterface.ivLandscapeAudio.setBackgroundResource(R.drawable.landscape_audio_off);
        }
    }

    /**
     * 显示选中的日期
     */
    public void updateSearchDateUI(String searchDate) {
        mInterface.selectedDateTv.setText(searchDate);
    }

    /**
     * 按分享权限刷新对讲、回放、云台控件
     */
    public void updateSharedDeviceState() {
        // Updates talk, playback and PTZ entries from the sharing permissions.
        RelativeLayout llPortSpeak = (RelativeLayout) mActivity.findViewById(R.id.ll_port_speak);
        if (sharedDeviceCanVoiceIntercom) {
            llPortSpeak.setVisibility(View.VISIBLE);
            mInterface.flIvPortTalks.setVisibility(View.VISIBLE);
        } else {
            llPortSpeak.setVisibility(View.GONE);
            mInterface.flIvPortTalks.setVisibility(View.GONE);
        }
        updateVideoPlaybackUI();
        updatePlatformControl(sharedDeviceCanCloudControl);
    }

    /**
     * 按分享权限显示或隐藏回放入口
     */
    public void updateVideoPlaybackUI() {
        if (sharedDeviceCanPlaybackVideo) {
            mInterface.rlCameraPlayerCheckHistory.setVisibility(View.VISIBLE);
            mInterface.timeRuleViewLand.setVisibility(View.VISIBLE);
        } else {
            mInterface.rlCameraPlayerCheckHistory.setVisibility(View.GONE);
            mInterface.timeRuleViewLand.setVisibility(View.GONE);
        }
    }

    public void updateNetWorkType() {
        String networkType = mEntity.mDeviceInfo.getNetworkType();
        // "3" shows the 5G label; "2" and every other value show 4G.
        if ("2".equals(networkType)) {
            mInterface.tx_net_type.setText(mActivity.getResources().getString(R.string.lab_4g));
        } else if ("3".equals(networkType)) {
            mInterface.tx_net_type.setText(mActivity.getResources().getString(R.string.lab_5g));
        } else {
            mInterface.tx_net_type.setText(mActivity.getResources().getString(R.string.lab_4g));
        }
    }

    public void updateMonitorPlatformControl(boolean canCloudControl) {
        if (mEntity.mDeviceInfo.selfDevice()) {
            if (mEntity.mDeviceInfo.getDeviceModel() != null && DeviceConfig.notSupportCloudPlatform(mEntity.mDeviceInfo)) {
                openPlatformControl(false);
            } else {
                openPlatformControl(true);
            }
        } else {
            updatePlatformControl(canCloudControl);
        }
    }

    public void updatePlatformControl(boolean canCloudControl) {
        if (mEntity.mDeviceInfo.getDeviceModel() != null && DeviceConfig.notSupportCloudPlatform(mEntity.mDeviceInfo)) {
            openPlatformControl(false);
        } else {
            openPlatformControl(true);
        }
    }

    public void wifiConnected() {
        // Same pattern as the other network callbacks, for Wi-Fi.
        if (!mEntity.isWifiConnect) {
            clickLive(new ClickLiveCallback() {
                @Override
                public void startCountDown() {
                    startLivingCountDown();
                }
            });
            mEntity.isMobileConnect = false;
            mEntity.isNetWorkConnect = false;
            mEntity.isWifiConnect = true;
        }
    }

    public void zoomClick() {
        //停止隐藏其他控件
        hideVideoControlBar();
        //显示zoom
        showZoomUI();
    }

    /**
     * 处理全屏按钮点击事件
     *
     */

    public void fullScreen(int orientation) {
        // No rotation while hold-to-talk is active; popups are closed and nothing happens with no
        // 4G data.
        if (isStartSpeak) {
            return;
        }
        if (spinnerPopWindow != null) {
            spinnerPopWindow.dismiss();
        }
        hideDefinitionPopWindow();
        if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
            return;
        }
        // Entering full screen during live refreshes the SD state and loads today's recordings.
        if (PlayerAdapter.mCurrentPlayType == 1 && !mEntity.mPlaybackPanelOpened) {
            querySdCard(true);
        }

        //隐藏云台控制
        hidePtzControl();
        //隐藏音量
        mInterface.rl_volume.setVisibility(View.GONE);
        // 90 requests reverse landscape, 270 normal landscape; other values only set the
        // full-screen flag.
        if (orientation == 90) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (orientation == 270) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void aliVideo() {
        //本地模式直接在本地录像
        if (mEntity.mDeviceInfo.isLocalMode()) {
            // Local mode records from the local view under PATH_RECORD with a time-based name;
            // sound is turned on for recording and off after.
            if (!mEntity.mIsLiveRecording) {
                if (!mEntity.mVolumeOn) {
                    soundVolumeClick();
                }
                fileName = System.currentTimeMillis() + ".mp4";
                if (mInterface.aliLocalLiveView.startRecording(PathConfig.PATH_RECORD, fileName)) {
                    mEntity.mIsLiveRecording = true;
                    recordBtnClickable(false);
                    mLocalHandler.sendEmptyMessage(512);
                } else {
                    ToastUtil.showShort(R.string.ipc_main_record_fail);
                }
            } else {
                if (mInterface.aliLocalLiveView.stopRecord()) {
                    if (mEntity.mVolumeOn) {
                        soundVolumeClick();
                    }
                    File mp4File = new File(PathConfig.PATH_RECORD + fileName);
                    if (mp4File.exists()) {
                        SnapshotHelper.handleMsgSnapshotMp4(mActivity, mp4File);
                    }
                    ToastUtil.showShort(R.string.live_record_end);
                }
                mEntity.mIsLiveRecording = false;
                stopVideoUI();
            }
        } else {
            // Cloud devices record through the play-type dispatch, unless data is used up.
            if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
                return;
            }
            aliVideo(mActivity);
        }
    }

    public void toSetting() {
        // Intercom stops before opening settings; fast repeat taps are ignored.
        if (!CommonUtil.isFastClick2()) {
            if (mEntity.mIsInterComing) {
                mAdapter.interCommStop();
            }
            MixStacksManager.rout2DeviceSettingPage(mEntity.mDeviceInfo, mEntity.mLocalMode, 2);
        }
    }

    public void toShareActivity() {
        Intent intent = new Intent(mActivity, NewShareDeviceActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mDeviceInfo);
        mActivity.startActivity(intent);

    }

    /**
     * Dropdown is not offered in local mode; a second tap closes it.
     */
    public void toTitleActivity() {
        if (mEntity.mLocalMode) {
            return;
        }
        if (!isPullDown) {
            isPullDown = true;
            Drawable drawable = null;
            drawable = mActivity.getResources().getDrawable(R.drawable.camera_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mInterface.titleTv.setCompoundDrawables(null, null, drawable, null);
            spinnerPopWindow = new SpinnerPopWindow(mActivity, switchNewDeviceInfo);
            myAdapter = new MyAdapter(mActivity, switchNewDeviceInfo);
            spinnerPopWindow.setAdapter(myAdapter);
            myAdapter.refreshData(switchNewDeviceInfo);
            currentUid = mEntity.mDeviceInfo.getUId();
            spinnerPopWindow.setItemSelectListener(new SpinnerPopWindow.MItemSelectListener() {
                @Override
                public void onItemClick(NewDeviceInfo newDeviceInfo) {
                    // A null pick just closes.
                    if (newDeviceInfo == null) {
                        isPullDown = false;
                        return;
                    }
                    isVolumeState = false;
                    mInterface.rl_volume.setVisibility(View.GONE);
                    isPullDown = false;
                    // Keeps the previous device so a refused switch can restore it.
                    final NewDeviceInfo previousDeviceInfo = mEntity.mDeviceInfo;
                    mEntity.mDeviceInfo = newDeviceInfo;
                    if (!currentUid.equals(mEntity.mDeviceInfo.getUId())){
                        // Soft-switch devices refuse the switch with a toast.
                        if (isDataCardSwitchDevice(newDeviceInfo)) {
                            ToastUtil.showToast(mActivity.getResources().getString(R.string.switching_between_data_cards));
                            mEntity.mDeviceInfo = previousDeviceInfo;
                            return;
                        }
                        // Open playback is closed, preset panel reset and titles updated.
                        if (mEntity.mPlaybackPanelOpened) {
                            historyAndLiveClick();
                        }
                        if (mInterface.rl_preset_position != null && mInterface.rl_preset_position.getVisibility() == View.VISIBLE) {
                            mInterface.rl_preset_position.setVisibility(View.GONE);
                            mInterface.rlPtzControl.setVisibility(View.VISIBLE);
                            mInterface.rlBallPtzControl.setVisibility(View.GONE);
                        }
                        Drawable drawable = null;
                        drawable = mActivity.getResources().getDrawable(R.drawable.camera_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mInterface.titleTv.setCompoundDrawables(null, null, drawable, null);
                        mInterface.titleTv.setText(newDeviceInfo.getNickName());
                        mInterface.landscapeTitleTv.setText(newDeviceInfo.getNickName());

                        // Stops everything tied to the old device and cancels all runnables before
                        // swapping device info.
                        isSwitchingChannel = true;
                        if (mEntity.mIsPlaybackRecording) {
                            mAdapter.stopVodRecordingContent();
                        }
                        exitLivePlay();
                        closeLightSwith();
                        if (mLocalHandler != null) {
                            mLocalHandler.removeCallbacks(queryFlowPkgRunnable);
                            mLocalHandler.removeCallbacks(cloudProRunnable);
                        }

                        //关闭音量
                        restoreVolume();

                        if (mEntity!=null&&mEntity.mDeviceInfo != null && mEntity.mDeviceInfo.isLocalMode()) {
                            MainPageHelper.getDeviceListData().clear();
                        }
                        if (mLocalHandler != null) {
                            mLocalHandler.removeCallbacks(mStreamConnectTypeRunnable);
                            mLocalHandler.removeCallbacks(recordRunnable);
                            mLocalHandler.removeCallbacks(cloudProRunnable);
                            mLocalHandler.removeCallbacks(queryFlowPkgRunnable);
                            mLocalHandler.removeCallbacks(zoomHideRunnable);
                        }
                        // New device info and cloud view, then the full setup through handler
                        // message 1 after 1000 ms.
                        mEntity.setDeviceInfo(mEntity.mDeviceInfo);
                        mCloudVideoView = new LivePlayCloudVideoView(mActivity, mEntity.mDeviceInfo);
                        mInterface.cl_cloud_video.removeAllViews();
                        mInterface.cl_cloud_video.addView(mCloudVideoView);
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessageDelayed(msg, 1000);
                    }
                }
            });
                // Dropdown height follows the portrait title bar it hangs from.
                spinnerPopWindow.setHeight(mActivity, mInterface.titlePortraitRl);
                spinnerPopWindow.showAsDropDown(mInterface.titlePortraitRl);

        } else {
            isPullDown = false;
            spinnerPopWindow.setup();
            Drawable drawable = null;
            drawable = mActivity.getResources().getDrawable(R.drawable.camera_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mInterface.titleTv.setCompoundDrawables(null, null, drawable, null);
        }
    }

    // 倍速切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(FifthCommandResponseEvents event) {
        if (event != null) {
            // Command 66483 with status 0 reports a speed of 1, 2, 4 or 16 and updates the badge;
            // 66484 with status 0 confirms a local clarity change.
            if (66483 == event.getCmd()) {
                if (event.getStatus() == 0) {
                    switch (event.getValue()) {
                        case 1: {
                            mEntity.isPlayBackFast = false;
                            mInterface.tx_playback_multiple.setText("1X");
                            mInterface.tx_playback_multiple.setVisibility(View.GONE);
                            setPlayBackFastUIStatus();
                            break;
                        }
                        case 2: {
                            mEntity.isPlayBackFast = true;
                            mInterface.tx_playback_multiple.setText("2X");
                            mInterface.tx_playback_multiple.setVisibility(View.VISIBLE);
                            setPlayBackFastUIStatus();
                            break;
                        }
                        case 4: {
                            mEntity.isPlayBackFast = true;
                            mInterface.tx_playback_multiple.setText("4X");
                            mInterface.tx_playback_multiple.setVisibility(View.VISIBLE);
                            setPlayBackFastUIStatus();
                            break;
                        }
                        case 16: {
                            mEntity.isPlayBackFast = true;
                            mInterface.tx_playback_multiple.setText("16X");
                            mInterface.tx_playback_multiple.setVisibility(View.VISIBLE);
                            setPlayBackFastUIStatus();
                            break;
                        }
                    }
                }
            } else if (66484 == event.getCmd()) {
                if (event.getStatus() == 0) {
                    mAdapter.aliLocalClaritySetSuccess();
                }
            }
        }
    }

    /**
     * Status overload: 0 or 3 ready, 4 not detected, 2 faulty (reasons 1 or 7 show the power
     * warning), 1 formatting. Other statuses keep the previous flags.
     */
    public void getSdCardCallBack(int storage,
                                  int free_storage,
                                  boolean isQueryRecordList,
                                  int sdcard_status, int sdcard_excepreason) {
        if (0 == sdcard_status || 3 == sdcard_status) {
            //SDcard正常
            mIsSDCardReady = true;
            mIsSDCardNotDetected = false;
            if (isQueryRecordList) {
                querPlayBackList();
            }
        } else if (4 == sdcard_status) {
            //sd卡未插入或识别
            mIsSDCardReady = false;
            mIsSDCardNotDetected = true;
            mInterface.tvSdcardError.setText(R.string.sd_card_not_detected);
        } else if (2 == sdcard_status) {
            //SDcard有问题
            mIsSDCardReady = false;
            mIsSDCardNotDetected = true;
            if (1 == sdcard_excepreason || 7 == sdcard_excepreason) {
                showSdErrorDialog();
                mInterface.tvSdcardError.setText(R.string.please_replace_the_power_supply);
            } else {
                mInterface.tvSdcardError.setText(R.string.sd_card_exception);
            }
        } else if (1 == sdcard_status) {
            // SDcard格式化中
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
            mInterface.tvSdcardError.setText(R.string.formatting_memory_card);
        }

        if (mShowItemSDCard) {
            if (mIsSDCardReady) {
                showSdCardUI();
            } else {
                showNoOrErrorSdCardUI();
            }
        }

        if (mIsSDCardNotDetected) {
            if (DeviceConfig.notSupportCloudFunctionV2(mEntity.mDeviceInfo)) {
                mInterface.tv_open_cloud_services.setVisibility(View.GONE);
                mInterface.tv_open_recharge_now.setVisibility(View.GONE);
            } else {
                if (CSDisplay.vasOpenedTure(mEntity.mDeviceInfo.getCSDisplay())) {
                    // 云服务已开通
                    mInterface.tv_open_cloud_services.setVisibility(View.GONE);
                    mInterface.tv_open_recharge_now.setVisibility(View.GONE);
                } else if ("true".equalsIgnoreCase(mEntity.mDeviceInfo.getIsClaimVas()) || CSDisplay.vasNotOpened(mEntity.mDeviceInfo.getCSDisplay())) {
                    // 云服务未开通
                    mInterface.tv_open_cloud_services.setVisibility(View.VISIBLE);
                    mInterface.tv_open_recharge_now.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // PTZ提示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(PtzRotationInfoEvent event) {
        if (null == mActivity || mActivity.isFinishing() || mActivity.isDestroyed() ) {
            return;
        }
        // Rotation position reply: with a direction pressed, a toast warns at the edge in that
        // direction, and the position view shows the new step.
        if (null != mEntity && null != mEntity.mDeviceInfo && null!=event && event.getStatus() == 0) {
            if (ptzDirect > 0) {
                // Unmirrored left warns at step 0 and right at the maximum; mirrored images swap
                // the edges, and up and down follow the same rule on y.
                if (ptzDirect == 501) {
                    if (DeviceConfig.notSupportImageFlip(mEntity.mDeviceInfo) || mEntity.mDeviceInfo.getFlipMirror()==0) {
                        if (event.getX_cur_step() == 0) {
                            ToastUtil.showToast(mActivity.getString(R.string.rotation_approach_edge));
                        }
                    }else {
                        if (event.getX_cur_step() == event.getX_max_steps()) {
                            ToastUtil.showToast(mActivity.getString(R.string.rotation_approach_edge));
                        }
                    }
                } else if (ptzDirect == 502) {
                    if (DeviceConfig.notSupportImageFlip(mEntity.mDeviceInfo) || mEntity.mDeviceInfo.getFlipMirror()==0) {
                        if (event.getX_cur_step() == event.getX_max_steps()) {
                            ToastUtil.showToast(mActivity.getString(R.string.rotation_approach_edge));
                        }
                    }else {
                        if (event.getX_cur_step() == 0) {
                            ToastUtil.showToast(mActivity.getString(R.string.rotation_approach_edge));
                        }
                    }
                } else if (ptzDirect == 503) {
                    if (DeviceConfig.notSupportImageFlip(mEntity.mDeviceInfo) || mEntity.mDeviceInfo.getFlipMirror()==0) {
                        if (event.getY_cur_step() == 0) {
                            ToastUtil.showToast(mActivity.getString(R.string.rotation_approach_edge));
                        }
                    }else {
                        if (event.getY_cur_step() == event.getY_max_steps()) {
                            ToastUtil.showToast(mActivity.getString(R.string.rotation_approach_edge));
                        }
                    }
                } else if (ptzDirect == 504) {
                    if (DeviceConfig.notSupportImageFlip(mEntity.mDeviceInfo) || mEntity.mDeviceInfo.getFlipMirror()==0) {
                        if (event.getY_cur_step() == event.getY_max_steps()) {
                            ToastUtil.showToast(mActivity.getString(R.string.rotation_approach_edge));
                        }
                    }else {
                        if (event.getY_cur_step() == 0) {
                            ToastUtil.showToast(mActivity.getString(R.string.rotation_approach_edge));
                        }
                    }
                }
                // Mirrored steps are flipped: x maximum 100 and step 30 show as 70.
                if (DeviceConfig.notSupportImageFlip(mEntity.mDeviceInfo) || mEntity.mDeviceInfo.getFlipMirror()==0) {
                    mInterface.ptzPositionView.updatePosition(event.getX_cur_step(),
                            event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), ptzDirect);
                }else {
                    mInterface.ptzPositionView.updatePosition(event.getX_max_steps() - event.getX_cur_step(),
                            event.getY_max_steps() - event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), ptzDirect);
                }

            } else {
                // No direction pressed: the position is set without a direction.
                if (DeviceConfig.notSupportImageFlip(mEntity.mDeviceInfo) || mEntity.mDeviceInfo.getFlipMirror()==0) {
                    mInterface.ptzPositionView.setPosition(event.getX_cur_step(), event.getY_cur_step(),
                            event.getX_max_steps(), event.getY_max_steps());

                }else {
                    mInterface.ptzPositionView.setPosition(event.getX_max_steps() - event.getX_cur_step(), event.getY_max_steps() - event.getY_cur_step(),
                            event.getX_max_steps(), event.getY_max_steps());
                }

            }
        }
    }

    @Override
    public void aliQueryRecordListEndNew(List<NewTimeRuleView.TimePart> timePartList) {
    }

    @Override
    public void aliQueryAlarmRedListEndNew(List<NewTimeRuleView.TimePart> timePartList) {
    }

    @Override
    public void queryAlarmRedListEndNew(List<NewTimeRuleView.TimePart> timePartList) {
    }

    @Override
    public void queryAlarmGunGreenListEnd(List<TimeRuleView.TimePart> timePartList) {
    }

    @Override
    public void queryAlarmGunRedListEnd(List<TimeRuleView.TimePart> timePartList) {
    }

    @Override
    public void queryAlarmGunGreenListEndNew(List<NewTimeRuleView.TimePart> timePartList) {
    }

    @Override
    public void queryAlarmGunRedListEndNew(List<NewTimeRuleView.TimePart> timePartList) {
    }

    @Override
    public void getTweCallPkgStatusSuccess(@Nullable TweCallPkgInfo.Data response) {
    }

    @Override
    public void getTweCallPkgStatusFailed() {

    }

    @Override
    public void getIdleTweCallPkgFailed() {

    }

    @Override
    public void judgeToken(String respondMessage) {

    }

    @Override
    public void showErrMessage(Throwable throwable) {

    }

    @Override
    public void uploadUserHabitsSuccess(UserHabitInfoBean respondMessage) {

    }

    @Override
    public void uploadUserHabitsFail() {

    }

    public void removeStopPLayRunnable() {
    }

    private void openPlatformControl(boolean isOpen) {
    }

    @Override
    public void onBallLivePlayStateChange(LVPlayerState state) {
    }

    @Override
    public void onBallPlaybackStateChange(LVPlayerState state) {
    }

    /**
     * Screenshot entry that refuses when 4G data is used up.
     */
    public void aliLiveScreenshot() {
        if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
            return;
        }
        aliLiveScreenshot(mActivity);
    }

    /**
     * Event overload with the same mapping as the public one, except that unknown statuses clear
     * both flags.
     */
    private void getSdCardCallBack(int storage,
                                   int free_storage, int sdcard_status,
                                   int sdcard_excepreason, boolean isQueryRecordList) {
        if (0 == sdcard_status || 3 == sdcard_status) {
            //SDcard正常
            mIsSDCardReady = true;
            mIsSDCardNotDetected = false;
            if (isQueryRecordList) {
                querPlayBackList();
            }
        } else if (4 == sdcard_status) {
            //sd卡未插入或识别
            mIsSDCardReady = false;
            mIsSDCardNotDetected = true;
            mInterface.tvSdcardError.setText(R.string.sd_card_not_detected);
        } else if (2 == sdcard_status) {
            //SDcard有问题
            mIsSDCardReady = false;
            mIsSDCardNotDetected = true;
            if (1 == sdcard_excepreason || 7 == sdcard_excepreason) {
                showSdErrorDialog();
                mInterface.tvSdcardError.setText(R.string.please_replace_the_power_supply);
            } else {
                mInterface.tvSdcardError.setText(R.string.sd_card_exception);
            }
        } else if (1 == sdcard_status) {
            // SDcard格式化中
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
            mInterface.tvSdcardError.setText(R.string.formatting_memory_card);
        } else {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
        }

        if (mShowItemSDCard) {
            if (mIsSDCardReady) {
                showSdCardUI();
            } else {
                showNoOrErrorSdCardUI();
            }
        }

        if (mIsSDCardNotDetected) {
            if (DeviceConfig.notSupportCloudFunctionV2(mEntity.mDeviceInfo)) {
                mInterface.tv_open_cloud_services.setVisibility(View.GONE);
                mInterface.tv_open_recharge_now.setVisibility(View.GONE);
            } else {
                if (CSDisplay.vasOpenedTure(mEntity.mDeviceInfo.getCSDisplay())) {
                    // 云服务已开通
                    mInterface.tv_open_cloud_services.setVisibility(View.GONE);
                    mInterface.tv_open_recharge_now.setVisibility(View.GONE);
                } else if ("true".equalsIgnoreCase(mEntity.mDeviceInfo.getIsClaimVas()) || CSDisplay.vasNotOpened(mEntity.mDeviceInfo.getCSDisplay())) {
                    // 云服务未开通
                    mInterface.tv_open_cloud_services.setVisibility(View.VISIBLE);
                    mInterface.tv_open_recharge_now.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
