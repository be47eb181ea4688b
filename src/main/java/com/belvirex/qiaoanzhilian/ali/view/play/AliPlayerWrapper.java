/*
 * Drives one camera's video through the LinkVisual SDK: live preview, SD-card playback, cloud
 * playback from a data-source string, two-way talk, PTZ moves, preset positions and a few device
 * settings. A device can have up to three lenses, chosen by mBinocularLensType and mThreeEye, and
 * gets one live player and one playback player per lens. The live and playback start, stop, pause,
 * resume, seek and speed calls fan out to the extra lens players. The init methods must run before
 * the play methods, because they create the players and set mCallback, and later calls use both
 * without null checks. A day's recording and alarm timelines are fetched page by page through
 * IPCManager callbacks, collected into shared TimePart lists, and passed to
 * PlayStateChangeCallback when paging ends, while a one-second handler loop polls bit rates.
 */
package com.belvirex.qiaoanzhilian.ali.view.play;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.openaccount.util.safe.Base64;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVDecoderStrategy;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayInfo;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamConnectType;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoRotationMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoScalingMode;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerListener;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVVodPlayerCompletionListener;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean;
import com.belvirex.basic.app.BasicApplication;
import com.belvirex.basic.arch.ext.BaseWrapper;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.basic.util.HandlerTools;
import com.belvirex.biz_am.tracer.CameraLogManager;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.qiaoanzhilian.HexUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.local_mode.media.widget.IjkVideoViewAp;
import com.belvirex.qiaoanzhilian.ali.original.enums.ActionTypeEnum;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ali.original.setting.SettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.UsePhoneDataDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_mqtt.bean.preset_position.DeletePresetPositionResponseEvent;
import com.raldatro.lib_mqtt.bean.preset_position.GetPresetPositionResponseEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter behind PlayerAdapterInterface for one activity. The BaseWrapper lifecycle hooks below
 * (onPause, onStop, onResume, onDestroy) pause, restart or release the players this object owns,
 * so it must be told about each of those lifecycle events.
 */
public class AliPlayerWrapper extends BaseWrapper implements PlayerAdapterInterface {

    private static final String TAG = "AliPlayerWrapper";

    /**
     * Device model read for capability checks through DeviceConfig, for the per-lens id list from
     * getAliIpcIotid, and for the uid written to connection logs. It is replaced by setDeviceInfo
     * and by initLivePlayer.
     */
    private NewDeviceInfo mDeviceInfo;
    /**
     * Id of the device as a whole, taken from getUId in initLivePlayer. It is the stream source
     * for single-lens devices and the target of the IPCManager queries, the settings updates and
     * the snapshot file paths.
     */
    private String mIotId;
    /**
     * Receiver of every player and query result. Several listeners call it without a null check,
     * so initLivePlayer must set it before any player or query can report back.
     */
    private PlayStateChangeCallback mCallback;
    private AliZoomableTextureView playerTextureView;
    private AliZoomableTextureView playerBallTextureView;//枪机播放器view
    private AliZoomableTextureView playerBall2TextureView;//枪机播放器view
    private LVLivePlayer mLivePlayer;
    private LVLivePlayer mLiveBallPlayer; // 用于双目设备，枪机播放器
    private LVLivePlayer mLiveBall2Player; // 用于3目设备，第二路球机

    /**
     * Popup queue used by startLivePlay to show the mobile-data dialog. It stays null when the
     * activity does not implement PopQueueView, and then playback starts without that dialog.
     */
    private PopWinQueue queue;
    private Activity mActivity;

    /**
     * Talk module. It stays null when a binocular device lists fewer than two ids, and
     * interCommStart and interCommStop test it for null before use.
     */
    private LVLiveIntercom mInterComV2;
    private AliZoomableTextureView mLiveTextureView;
    private AliZoomableTextureView mLiveBallTextureView; // 用于双目设备，枪机
    private AliZoomableTextureView mLiveBall2TextureView; // 用于3目设备，第二路球机
    public PresetPositionCallBack mPresetPositionCallBack;

    private LVVodPlayer mVodPlayer;
    private LVVodPlayer mVodBallPlayer; // 用于双目设备，枪机播放器
    private LVVodPlayer mVodBall2Player; // 用于3目设备，第二路球机

    /**
     * Cloud playback player. Only initCloudPLayer creates it, so startCloudPlay, stopCloudPlay,
     * cloudPlayseekTo and the cloud mute methods need that init to have run first. The position,
     * duration and state getters fall back to 0 or STATE_IDLE while it is null.
     */
    private LVVodPlayer mHlsPlayer;
    private AliZoomableTextureView mHlsPlayerTextureView;

    /**
     * Connection-log helpers created by the live and playback init methods. They record start,
     * stop, connect and error events keyed by the device uid.
     */
    private CameraConnectLogHelper mLivePlayerConnectLogHelper;
    private CameraConnectLogHelper mVodPlayerConnectLogHelper;

    /**
     * Number of records asked for per SD-card page. initLivePlayer sets it to 200 or 100 together
     * with CARD_STREAM_TYPE, and a page that comes back exactly full triggers a request for the
     * next page.
     */
    public int CARD_PAGE_SIZE = 100;
    /**
     * Serves two roles: the number of alarm timestamps asked for per page, and the length in
     * seconds given to each alarm part on the time rule. An alarm at second 3600 of the day
     * becomes the part 3600 to 3690.
     */
    private final int ALARM_TIME_PAGE_SIZE = 90;
    /**
     * Picks both the response field that is parsed and the decoding path in
     * processCardVideoListResponse, addPlaybackTimeList and loadMorePlayBackTimeList.
     */
    public int CARD_STREAM_TYPE = 0; // 0:RecordList 99:TimeListBase64V1

    private Calendar mCalendar;
    /**
     * Set by queryPlayBackList and read by queryAndPlayVideoByTime to build the playback window. A
     * day must therefore be queried before playback on it can start.
     */
    private long beginTimeOfThisDayInMS;
    private TimeRuleView timeRuleViewPort, timeRuleViewLand;
    private TextView tv_scan_time;

    /**
     * Recorded segments in seconds from the start of the day. They build up across pages, are
     * cleared for each new day, are merged before being reported, and are tested by
     * isSelectTimeValid.
     */
    private List<TimeRuleView.TimePart> timePartlist = new ArrayList<>();
    /**
     * Alarm parts built up across alarm pages. Only queryPlayBackList clears these lists, and the
     * two gun lists are cleared only for binocular devices, so repeating an alarm query without it
     * adds to the old parts.
     */
    private List<TimeRuleView.TimePart> alarmTimePartlist = new ArrayList<>();
    private List<TimeRuleView.TimePart> alarmTimeGunRedPartlist = new ArrayList<>(); // 枪机有红红闪
    private List<TimeRuleView.TimePart> alarmTimeGunGreenPartlist = new ArrayList<>(); // 枪机有绿绿闪
    public String mItemBgPath = null;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * this wrapper. It runs the bit-rate poller in runnable.
     */
    private Handler handler = new Handler();
    private static int PLAY_TYPE_LIVE = 0;
    private static int PLAY_TYPE_PLAYBACK = 1;
    /**
     * Set to live by realStartLivePlay and to playback by queryAndPlayVideoByTime. isLive,
     * isPlayBack and onResume read it.
     */
    private int playType = PLAY_TYPE_LIVE;

    private boolean mBinocularLensType = false;// 判断是否含有枪机回放
    private boolean mThreeEye = false; // 是否是三目设备
    /**
     * When true, onResume leaves the live stream alone rather than restarting it.
     */
    private boolean mIsSdPlayback = false;
    /**
     * Swaps the first two ids of getAliIpcIotid between the main view and the ball view in
     * realStartLivePlay and queryAndPlayVideoByTime. A change takes effect on the next start call,
     * not on players already running.
     */
    private boolean mIpcStatus = false;
    /**
     * Set as the live stream starts, so that the main live player's first rendered frame can log
     * how long the connection took.
     */
    private long mStartLiveConnectTime = 0L;
    private boolean mIsInit = true; // 是否为第一次初始化，默认为初始化
    /**
     * Cleared once the user accepts the mobile-data dialog. After that, later startLivePlay calls
     * in this wrapper start at once without asking again.
     */
    private boolean mShouldShowDataDialogIfNeed = true; // 如果当前没有WiFi，是否使用数据流量看直播弹窗

    @Override
    public void setSwitchIpc(boolean ipcStatus) {
        mIpcStatus = ipcStatus;
    }

    @Override
    public void setSdCardStatus(boolean sdplayback) {
        mIsSdPlayback = sdplayback;
    }

    @Override
    public void setDeviceInfo(NewDeviceInfo mDeviceInfo) {
        this.mDeviceInfo = mDeviceInfo;
    }

    /**
     * Keeps the activity for network checks and dialogs, and takes its popup queue only when the
     * activity implements PopQueueView.
     */
    public AliPlayerWrapper(Activity mActivity) {
        this.mActivity = mActivity;
        if (mActivity instanceof PopQueueView) {
            queue = ((PopQueueView) mActivity).getQueue();
        }
    }

    /**
     * 初始化Player的操作
     */
    @Override
    public void initLivePlayer(NewDeviceInfo deviceInfo, AliZoomableTextureView liveTextureView, PlayStateChangeCallback callback, PresetPositionCallBack presetPositionCallBack, boolean isSwitchingChannel, AliZoomableTextureView liveBallTextureView, AliZoomableTextureView liveBall2TextureView, boolean isSdPlayback) {
        // Device fields, lens flags and paging settings are refreshed on every call. Players and
        // views are built only when isSwitchingChannel is false, so a channel switch reuses the
        // existing players and only updates the data they read.
        this.mIsSdPlayback = isSdPlayback;
        LogUtils.e(TAG, "阿里直播" + "  isSwitchingChannel：" + isSwitchingChannel);
        this.mDeviceInfo = deviceInfo;
        this.mIotId = deviceInfo.getUId();
        this.mCallback = callback;

        // These two flags decide how many live and playback players are created here and in
        // initVodPlayer. Every later method that fans out to the ball players relies on the same
        // flags.
        mBinocularLensType = DeviceConfig.BinocularLensType(mDeviceInfo); // 判断是否为枪机设备
        mThreeEye = DeviceConfig.ThreeCamera(mDeviceInfo);
        LogUtils.e(TAG, "阿里直播" + "  mThreeEye：" + mThreeEye);
        this.mPresetPositionCallBack = presetPositionCallBack;
        // Devices that pass this check are asked for Base64-packed recordings in TimeListBase64V1
        // (type 99), 200 per page. Other devices return a RecordList JSON array (type 0), 100 per
        // page.
        if (DeviceConfig.supportNewFirmwareWithLowPowerConsumption(mDeviceInfo)) {
            CARD_STREAM_TYPE = 99;
            CARD_PAGE_SIZE = 200;
        } else {
            CARD_STREAM_TYPE = 0;
            CARD_PAGE_SIZE = 100;
        }

        if (!isSwitchingChannel) {
            this.mLiveTextureView = liveTextureView;
            mLiveTextureView.setMaxScale(5.0f);
            // Three-lens devices get no zoom listener on the main view, so taps and PTZ swipes on
            // it reach neither mCallback nor ptzActionControl.
            if (!mThreeEye) {
                mLiveTextureView.setOnZoomableTextureListener(mZoomableTextureListener);
            }

            // Built with the application context so the player does not hold on to the activity.
            // Its log helper is registered with CameraLogManager right away, before any connect
            // event can be logged.
            mLivePlayer = new LVLivePlayer(BasicApplication.getAppContext());
            mLivePlayerConnectLogHelper = new CameraConnectLogHelper("live");
            CameraLogManager.INSTANCE.setCameraConnectLogHelper(mLivePlayerConnectLogHelper);
            mLivePlayer.setTextureView(mLiveTextureView, LVVideoRotationMode.LV_VIDEO_ROTATE_0_CLOCKWISE);
            // Main live listener. It passes each state change to mCallback, uploads a connection
            // log on ready, ended and error, and takes the cover snapshot when the first frame is
            // drawn.
            mLivePlayer.setPlayerListener(new ILVPlayerListener() {
                @Override
                public void onPlayerStateChange(LVPlayerState lvPlayerState) {
                    String playstateName = "就绪";
                    switch (lvPlayerState) {
                        case STATE_READY:
                            playstateName = "Ready";
                            break;
                        case STATE_BUFFERING:
                            playstateName = "缓存中";
                            break;
                        case STATE_ENDED:
                            playstateName = "结束";
                            break;
                        default:
                            break;
                    }
                    LogUtils.e(TAG, "直播--lvPlayerState=" + lvPlayerState.getValue() + "(" + playstateName + ")");
                    // Only the ready and ended states are uploaded, which keeps buffering changes
                    // out of the cloud log.
                    if (lvPlayerState == LVPlayerState.STATE_READY || lvPlayerState == LVPlayerState.STATE_ENDED) {
                        mLivePlayerConnectLogHelper.onConnect(mDeviceInfo.getUId(), "onPlayerStateChange", lvPlayerState.getValue() + "");//上传云日志
                    }
                    mCallback.onLivePlayStateChange(lvPlayerState);
                }

                @Override
                public void onError(final LVPlayerError lvPlayerError) {
                    LogUtils.e(TAG, "ali live play " + lvPlayerError.getCode());
                    LogUtils.e(TAG, "subCode = " + lvPlayerError.getSubCode() + " ,message = " + lvPlayerError.getMessage());
                    mLivePlayerConnectLogHelper.onConnect(mDeviceInfo.getUId(), "onError", lvPlayerError.getCode() + "(" + lvPlayerError.getMessage() + ")");//上传云日志
                    // On a binocular device the main player is stopped before the error is
                    // reported. Every device reports the failure through startLiveError, whatever
                    // its lens count.
                    if (mBinocularLensType) {
                        mLivePlayer.stop();
                        mLivePlayerConnectLogHelper.aliStop(mDeviceInfo.getUId());
                    }
                    mCallback.startLiveError();
                }

                @Override
                public void onVideoSizeChanged(int i, int i1) {

                }

                @Override
                public void onRenderedFirstFrame(int i) {
                    // The time is measured from mStartLiveConnectTime, which realStartLivePlay
                    // sets after start, so this gives the time from starting to the first frame.
                    mLivePlayerConnectLogHelper.aliConnectSpendTime(mDeviceInfo.getUId(), mStartLiveConnectTime);
                    LogUtils.e(TAG, "mInterface.aliLiveTextureview.getWidth():" + mLiveTextureView.getWidth() + "  mInterface.aliLiveTextureview.getHeight():" + mLiveTextureView.getHeight());
                    // The cover snapshot is taken before the callbacks run, so updateMainBg can
                    // fire before onLivePlayFirstFrame. Both first-frame callbacks are sent here,
                    // the playback one as well.
                    snapShotHead();
                    if (mCallback != null) {
                        mCallback.onPlayBackFirstFrame();
                        mCallback.onLivePlayFirstFrame();
                    }
                }

                @Override
                public void onVideoJitterBufferEmpty() {

                }

                @Override
                public void onSeiInfoUpdate(byte[] bytes, int count, long timeStamp) {
                    LogUtils.e(TAG, "onSeiInfoUpdate  timeStamp:" + timeStamp);
                }

                @Override
                public void onStandardSeiInfoUpdate(byte[] bytes, int i, long l) {
                }
            });
            mLivePlayer.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
            // Live starts muted. setLiveMute also asks for audio focus before muting.
            setLiveMute(true);

            // Second lens on binocular devices. Its view and player mirror the main ones, but it
            // is muted directly rather than through setLiveMute.
            if (mBinocularLensType) { // 双目设备要初始化球机的控件
                this.mLiveBallTextureView = liveBallTextureView;
                mLiveBallTextureView.setMaxScale(5.0f);


                mLiveBallPlayer = new LVLivePlayer(BasicApplication.getAppContext());
                mLiveBallPlayer.setTextureView(mLiveBallTextureView, LVVideoRotationMode.LV_VIDEO_ROTATE_0_CLOCKWISE);
                // Ball live listener. It reports state through onBallLivePlayStateChange, shares
                // startLiveError with the main player, saves a gun snapshot on the first frame,
                // and turns standard SEI data into a timestamp.
                mLiveBallPlayer.setPlayerListener(new ILVPlayerListener() {
                    @Override
                    public void onPlayerStateChange(LVPlayerState lvPlayerState) {
                        String playstateName = "就绪";
                        switch (lvPlayerState) {
                            case STATE_READY:
                                playstateName = "Ready";
                                break;
                            case STATE_BUFFERING:
                                playstateName = "缓存中";
                                break;
                            case STATE_ENDED:
                                playstateName = "结束";
                                break;
                            default:
                                break;
                        }

                        LogUtils.e(TAG, "ball lvPlayerState=" + lvPlayerState.getValue() + "(" + playstateName + ")");
                        mCallback.onBallLivePlayStateChange(lvPlayerState);
                    }

                    @Override
                    public void onError(LVPlayerError lvPlayerError) {
                        LogUtils.e(TAG, "ball ali live play " + lvPlayerError.getCode());
                        if (mBinocularLensType) {
                            mLiveBallPlayer.stop();
                        }
                        mCallback.startLiveError();
                    }

                    @Override
                    public void onVideoSizeChanged(int i, int i1) {

                    }

                    @Override
                    public void onRenderedFirstFrame(int i) {
                        // The gun cover is saved only when the SD card is usable. The file is
                        // created before the player writes the snapshot into it.
                        if (SDCardUtil.isSDCardValid()) {
                            String gunBg = PathConfig.getGunMainSnapshotPath(mIotId);
                            OtherUtil.createNewFile(gunBg);
                            mLiveBallPlayer.snapShotToFile(gunBg);
                        }
                    }

                    @Override
                    public void onVideoJitterBufferEmpty() {

                    }

                    @Override
                    public void onSeiInfoUpdate(byte[] bytes, int i, long l) {
                    }

                    @Override
                    public void onStandardSeiInfoUpdate(byte[] bytes, int i, long l) {
                        // The hex form of the SEI bytes loses its first four characters, and the
                        // rest is parsed as base 16. For the hex string 0A0B000003E8 the rest is
                        // 000003E8, which gives 1000 for onLiveTimeStamp.
                        String sbs = HexUtil.bytesToHex(bytes);
                        try {
                            if (mCallback != null) {
                                mCallback.onLiveTimeStamp(Integer.parseInt(sbs.substring(4, sbs.length()), 16));
                            }

                        } catch (NumberFormatException e) {
                            // A remainder that is not valid hex, or too large for an int, fails
                            // parsing. That error is rethrown unchecked on the callback thread.
                            throw new RuntimeException(e);
                        }

                    }
                });
                mLiveBallPlayer.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
                mLiveBallPlayer.mute(true);
                mLiveBallPlayer.audioFocus();

                // Three-lens devices add a second ball player. It is created only when
                // mBinocularLensType is also true, because it sits inside that branch.
                if (mThreeEye) { // 是三目摄像头，需要初始化第二路球机
                    this.mLiveBall2TextureView = liveBall2TextureView;
                    mLiveBall2TextureView.setMaxScale(5.0f);

                    mLiveBall2Player = new LVLivePlayer(BasicApplication.getAppContext());
                    mLiveBall2Player.setTextureView(mLiveBall2TextureView, LVVideoRotationMode.LV_VIDEO_ROTATE_0_CLOCKWISE);
                    // Second ball listener. It only logs state changes, and its errors stop that
                    // player without telling mCallback.
                    mLiveBall2Player.setPlayerListener(new ILVPlayerListener() {
                        @Override
                        public void onPlayerStateChange(LVPlayerState lvPlayerState) {
                            LogUtils.e(TAG, "ball lvPlayerState=" + lvPlayerState.getValue());
                        }

                        @Override
                        public void onError(LVPlayerError lvPlayerError) {
                            LogUtils.e(TAG, "ball ali live play " + lvPlayerError.getCode());
                            if (mBinocularLensType) {
                                mLiveBall2Player.stop();
                            }
                        }

                        @Override
                        public void onVideoSizeChanged(int i, int i1) {

                        }

                        @Override
                        public void onRenderedFirstFrame(int i) {
                            if (SDCardUtil.isSDCardValid()) {
                                // This snapshot goes to a separate gun path, so it does not
                                // overwrite the first ball player's snapshot.
                                String gunBg = PathConfig.getGunMainSnapshotPath2(mIotId);
                                OtherUtil.createNewFile(gunBg);
                                mLiveBall2Player.snapShotToFile(gunBg);
                            }
                        }

                        @Override
                        public void onVideoJitterBufferEmpty() {

                        }

                        @Override
                        public void onSeiInfoUpdate(byte[] bytes, int i, long l) {
                        }

                        @Override
                        public void onStandardSeiInfoUpdate(byte[] bytes, int i, long l) {

                        }
                    });
                    mLiveBall2Player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
                    mLiveBall2Player.mute(true);
                    mLiveBall2Player.audioFocus();
                }
            }
        }
    }

    /**
     * 初始化对讲的操作
     */
    @Override
    public void initInterComV2(ILVLiveIntercomListener ilvLiveIntercomListener) {
        //设置采样参数，单声道 8000 采样率
        AudioParams audioParams = AudioParams.AUDIOPARAM_MONO_8K_G711A;
        //初始化 ILVLiveIntercom 对讲模块实例
        //设置采样率参数
        if (mBinocularLensType && mDeviceInfo.getAliIpcIotid() != null) {
            if (mDeviceInfo.getAliIpcIotid().size() > 1) {
                mInterComV2 = new LVLiveIntercom(BasicApplication.getAppContext(), audioParams);
            }
        } else {
            mInterComV2 = new LVLiveIntercom(BasicApplication.getAppContext(), audioParams);
        }

        if (mInterComV2 != null) {
            //设置对讲模块的回调接口，接收对讲数据，收到服务端 stop 事件，以及对讲内部异常的回调
            mInterComV2.setLiveIntercomListener(ilvLiveIntercomListener);
            // Simplex devices use one-way turn-taking (SingleTalk), the rest full duplex
            // (DoubleTalk). The mode is set once here, at creation.
            if (DeviceConfig.isTalkSimplex(mDeviceInfo)) {// 单工模式
                LogUtils.e(TAG, "单讲");
                mInterComV2.setLiveIntercomMode(LVLiveIntercomMode.SingleTalk);
            } else {
                LogUtils.e(TAG, "全双工对讲");
                mInterComV2.setLiveIntercomMode(LVLiveIntercomMode.DoubleTalk);
            }
        }
    }

    /**
     * 初始化回放的窗口
     */
    @Override
    public void initVodPlayer(Context context, AliZoomableTextureView textureView, AliZoomableTextureView playBackTextureView, AliZoomableTextureView playBack2TextureView) {
        // Sets up the SD-card playback players. It reads mThreeEye and mBinocularLensType, so
        // initLivePlayer must have run first or only the main player is built.
        playerTextureView = textureView;
        playerTextureView.setMaxScale(5.0f);
        // As with live, three-lens devices get no tap listener on the main playback view.
        if (!mThreeEye) {
            playerTextureView.setOnZoomableTextureListener(playbackListener);
        }


        //初始化 Player 对象
        mVodPlayer = new LVVodPlayer(context);
        mVodPlayerConnectLogHelper = new CameraConnectLogHelper("replay");
        //设置画面铺满模式
        mVodPlayer.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
        //绑定输出的 textureview
        mVodPlayer.setTextureView(playerTextureView);

        //设置播放完成监听器
        mVodPlayer.setVodCompletionListener(new ILVVodPlayerCompletionListener() {
            // When a recording plays to its end, the UI is told playback ended, and then live view
            // starts again through startLivePlay, which may show the data dialog.
            @Override
            public void onCompletion() {
                LogUtils.e(TAG, "playback onCompletion");
                if (mCallback != null) {
                    mCallback.onPlayBackEnd();
                }
                startLivePlay();
            }
        });

        // Main playback listener. It passes state changes to mCallback before logging them, and
        // logs ready, ended and error events.
        mVodPlayer.setPlayerListener(new ILVPlayerListener() {
            @Override
            public void onPlayerStateChange(LVPlayerState lvPlayerState) {
                String playstateName = "就绪";
                switch (lvPlayerState) {
                    case STATE_READY:
                        playstateName = "Ready";
                        break;
                    case STATE_BUFFERING:
                        playstateName = "缓存中";
                        break;
                    case STATE_ENDED:
                        playstateName = "结束";
                        break;
                    default:
                        break;
                }
                LogUtils.e(TAG, "回放 playerState=" + lvPlayerState.getValue() + "(" + playstateName + ")");
                mCallback.onPlaybackStateChange(lvPlayerState);
                if (lvPlayerState == LVPlayerState.STATE_READY || lvPlayerState == LVPlayerState.STATE_ENDED) {
                    mVodPlayerConnectLogHelper.onConnect(mDeviceInfo.getUId(), "onPlayerStateChange", lvPlayerState.getValue() + "(" + playstateName + ")");//上传云日志
                }
            }

            @Override
            public void onError(LVPlayerError lvPlayerError) {
                LogUtils.e(TAG, "ali playback " + lvPlayerError.getCode());
                mVodPlayerConnectLogHelper.onConnect(mDeviceInfo.getUId(), "onError", lvPlayerError.getCode() + "(" + lvPlayerError.getMessage() + ")");//上传云日志
                // Only three-lens devices end playback on an error. Other devices just log the
                // error.
                if (mThreeEye) { // 三目回放出错时结束回放
                    if (mCallback != null) {
                        mCallback.onPlayBackEnd();
                    }
                }
            }

            @Override
            public void onVideoSizeChanged(int i, int i1) {

            }

            @Override
            public void onRenderedFirstFrame(int i) {
                LogUtils.e(TAG, "playBack onRenderedFirstFrame");
                if (mCallback != null) {
                    // mCallback is null-checked here, unlike in onPlayerStateChange above.
                    mCallback.onPlayBackFirstFrame();
                }
            }

            @Override
            public void onVideoJitterBufferEmpty() {

            }

            @Override
            public void onSeiInfoUpdate(byte[] bytes, int i, long l) {
                LogUtils.e(TAG, "playback playerState=" + "onSeiInfoUpdate");
            }

            @Override
            public void onStandardSeiInfoUpdate(byte[] bytes, int i, long l) {
                // Same SEI-to-timestamp parsing as the ball live player. The timestamp goes
                // through onLiveTimeStamp even during playback.
                String sbs = HexUtil.bytesToHex(bytes);
                try {
                    if (mCallback != null) {
                        mCallback.onLiveTimeStamp(Integer.parseInt(sbs.substring(4, sbs.length()), 16));
                    }

                } catch (NumberFormatException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // Playback starts muted. setVodMute requests audio focus first.
        setVodMute(true);

        // Binocular playback adds a ball player on its own view. It is muted and given audio focus
        // directly.
        if (mBinocularLensType) { // 双目摄像头，需要初始化枪机的播放器
            this.playerBallTextureView = playBackTextureView;
            playerBallTextureView.setMaxScale(5.0f);

            mVodBallPlayer = new LVVodPlayer(context);
            mVodBallPlayer.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
            mVodBallPlayer.setTextureView(playerBallTextureView);
            // Ball playback listener. Only state changes and SEI timestamps reach mCallback, while
            // errors and first frames are ignored.
            mVodBallPlayer.setPlayerListener(new ILVPlayerListener() {
                @Override
                public void onPlayerStateChange(LVPlayerState lvPlayerState) {
                    LogUtils.e(TAG, "ball playback playerState=" + lvPlayerState.getValue());
                    mCallback.onBallPlaybackStateChange(lvPlayerState);
                }

                @Override
                public void onError(LVPlayerError lvPlayerError) {

                }

                @Override
                public void onVideoSizeChanged(int i, int i1) {

                }

                @Override
                public void onRenderedFirstFrame(int i) {

                }

                @Override
                public void onVideoJitterBufferEmpty() {

                }

                @Override
                public void onSeiInfoUpdate(byte[] bytes, int i, long l) {

                }

                @Override
                public void onStandardSeiInfoUpdate(byte[] bytes, int i, long l) {
                    // Parses as in the other SEI handlers, but with no catch here, so a bad
                    // payload throws NumberFormatException itself.
                    String sbs = HexUtil.bytesToHex(bytes);
                    if (mCallback != null) {
                        mCallback.onLiveTimeStamp(Integer.parseInt(sbs.substring(4, sbs.length()), 16));
                    }
                    // 获取时间戳，刷新视频流文字
                }
            });
            mVodBallPlayer.mute(true);
            mVodBallPlayer.audioFocus();

            // The second ball playback player gets no listener, so its state and errors reach no
            // one.
            if (mThreeEye) { // 三目设备，回放第二路球机
                this.playerBall2TextureView = playBack2TextureView;
                playerBall2TextureView.setMaxScale(5.0f);

                mVodBall2Player = new LVVodPlayer(context);
                mVodBall2Player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
                mVodBall2Player.setTextureView(playerBall2TextureView);
                mVodBall2Player.mute(true);
                mVodBall2Player.audioFocus();
            }
        }
    }


    /**
     * 初始化time相关控件
     */
    @Override
    public void initTimeRuleView(TimeRuleView port, TimeRuleView land, TextView tv_scan_time) {
        // Stored for later use. queryPlayBackList clears the portrait view's time parts for each
        // new day.
        timeRuleViewPort = port;
        timeRuleViewLand = land;
        this.tv_scan_time = tv_scan_time;
    }

    @Override
    public void initTimeRuleViewNew(NewTimeRuleView port, NewTimeRuleView land, TextView tv_scan_time) {
    }

    @Override
    public void initCloudPLayer(AliZoomableTextureView hlsPlayerTextureView) {
        // The cloud view zooms up to 5x, and its single taps go to onCloudSingleTapClick through
        // cloudListener.
        mHlsPlayerTextureView = hlsPlayerTextureView;
        mHlsPlayerTextureView.setMaxScale(5.0f);
        mHlsPlayerTextureView.setOnZoomableTextureListener(cloudListener);

        mHlsPlayer = new LVVodPlayer(BasicApplication.getAppContext());
        mHlsPlayer.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
        mHlsPlayer.setTextureView(mHlsPlayerTextureView);
        mHlsPlayer.setPlayerListener(new ILVPlayerListener() {
            @Override
            public void onPlayerStateChange(LVPlayerState lvPlayerState) {
                LogUtils.e(TAG, "playback playerState=" + lvPlayerState.getValue());
                mCallback.onCloudPLayStateChange(lvPlayerState);
            }

            @Override
            public void onError(LVPlayerError lvPlayerError) {
            }

            @Override
            public void onVideoSizeChanged(int i, int i1) {

            }

            @Override
            public void onRenderedFirstFrame(int i) {

            }

            @Override
            public void onVideoJitterBufferEmpty() {

            }

            @Override
            public void onSeiInfoUpdate(byte[] bytes, int i, long l) {

            }

            @Override
            public void onStandardSeiInfoUpdate(byte[] bytes, int i, long l) {
                LogUtils.e(TAG, "onStandardSeiInfoUpdate");
                String sbs = HexUtil.bytesToHex(bytes);
                if (mCallback != null) {
                    mCallback.onLiveTimeStamp(Integer.parseInt(sbs.substring(4, sbs.length()), 16));
                }
            }
        });
        // Passing true mutes the cloud player, after requesting audio focus.
        setCloudVolume(true);
    }

    @Override
    public void startLivePlay() {
        // The data dialog needs an activity, a popup queue, the flag still set, and
        // NetWorkUtil.getNetWorkInfo returning 0. If any of these fails, playback starts at once.
        if (mActivity != null && queue != null) {
            if (mShouldShowDataDialogIfNeed && NetWorkUtil.getNetWorkInfo(mActivity) == 0) {
                queue.addBuilder(new UsePhoneDataDialogBuilder(mActivity,
                        () -> {
                            realStartLivePlay();
                            mShouldShowDataDialogIfNeed = false;
                        }, () -> {
                    realStartLivePlay();
                    mShouldShowDataDialogIfNeed = false;
                }, () -> {
                    EventBus.getDefault().post(new EnablePlayEvent(false));
                    stopLivePlay();
                }));
                // The builder is queued first and then the queue is told to show it, so the dialog
                // waits behind any popups already queued.
                queue.startPopup();
            } else {
                realStartLivePlay();
            }
        } else {
            realStartLivePlay();
        }
    }

    private void realStartLivePlay() {
        // playType is set before anything else, so isLive is true even if starting fails.
        playType = PLAY_TYPE_LIVE;
        LogUtils.e(TAG, "阿里预连接:" + mIotId);
        // On binocular devices with two or more ids, the main view plays id 0 and the ball view
        // plays id 1, or the reverse when mIpcStatus is true. With one id or none, no source is
        // set here. Devices without the binocular flag, or without a list, play mIotId.
        if (mBinocularLensType && mDeviceInfo.getAliIpcIotid() != null) {
            if (mDeviceInfo.getAliIpcIotid().size() > 1) {
                if (!mIpcStatus) {
                    mLivePlayer.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(0), LVStreamType.LV_STREAM_TYPE_MAJOR);
                } else {
                    mLivePlayer.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(1), LVStreamType.LV_STREAM_TYPE_MAJOR);
                }
            }
        } else {
            mLivePlayer.setLiveDataSource(mIotId, LVStreamType.LV_STREAM_TYPE_MAJOR);
        }
        // A network value of 0 shows a toast half a second later, on the UI thread.
        if (NetWorkUtil.getNetWorkInfo(mActivity) == 0) {
            HandlerTools.getInstance().postDealyToUi(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(ResUtils.getString(R.string.current_use_data_play));
                }
            }, 500);
        }
        // The UI is told playback is starting before the player actually starts.
        mCallback.startLivePlay();
        // Up to three reconnects and hardware decoding first. The last frame stays on screen when
        // the stream stops, so the view does not go blank.
        mLivePlayer.setReconnectCount(3);
        mLivePlayer.setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST);
        mLivePlayer.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_KEEP_LAST_FRAME);
        mLivePlayer.start();
        // The start is logged first and the clock then read. onRenderedFirstFrame measures the
        // connect time from that value.
        mLivePlayerConnectLogHelper.aliStart(mDeviceInfo.getUId());
        mStartLiveConnectTime = System.currentTimeMillis();

        // Removing any pending poll first keeps a single one-second chain running, even after
        // repeated starts.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);

        // The ball player takes the id the main player did not take. The second ball player on
        // three-lens devices takes the same id as the first ball player.
        if (mBinocularLensType && mDeviceInfo.getAliIpcIotid() != null) {
            if (mDeviceInfo.getAliIpcIotid().size() > 1) {
                if (!mIpcStatus) {
                    mLiveBallPlayer.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(1), LVStreamType.LV_STREAM_TYPE_MAJOR);
                } else {
                    mLiveBallPlayer.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(0), LVStreamType.LV_STREAM_TYPE_MAJOR);
                }
                mLiveBallPlayer.setReconnectCount(3);
                mLiveBallPlayer.setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST);
                mLiveBallPlayer.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_KEEP_LAST_FRAME);
                mLiveBallPlayer.start();

                if (mThreeEye) {
                    if (!mIpcStatus) {
                        mLiveBall2Player.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(1), LVStreamType.LV_STREAM_TYPE_MAJOR);
                    } else {
                        mLiveBall2Player.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(0), LVStreamType.LV_STREAM_TYPE_MAJOR);
                    }
                    mLiveBall2Player.setReconnectCount(3);
                    mLiveBall2Player.setDecoderStrategy(LVDecoderStrategy.LV_DECODER_STRATEGY_HARDWARE_FIRST);
                    mLiveBall2Player.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_KEEP_LAST_FRAME);
                    mLiveBall2Player.start();
                }
            }
        }
    }

    @Override
    public LVPlayerCode snapshot(String livefullbg) {
        // Snapshot of the main live view. The returned code tells the caller whether the file was
        // written.
        return mLivePlayer.snapShotToFile(livefullbg);
    }

    @Override
    public LVPlayerCode snapshot2(String livefullbg) {
        // Snapshot of the ball live view. It needs mLiveBallPlayer, which exists only on binocular
        // devices.
        return mLiveBallPlayer.snapShotToFile(livefullbg);
    }


    @Override
    public LVPlayerCode startLiveRecordingContent(String path) {
        // Recording of the main live stream into the given path. Each start below has a matching
        // stop further down on the same player.
        return mLivePlayer.startRecordingContent(path);
    }

    @Override
    public LVPlayerCode startLiveBallRecordingContent(String path) {
        // Ball live recording. It needs the binocular ball player.
        return mLiveBallPlayer.startRecordingContent(path);
    }

    @Override
    public LVPlayerCode startVodRecordingContent(String path) {
        return mVodPlayer.startRecordingContent(path);
    }

    @Override
    public LVPlayerCode startVodBallRecordingContent(String path) {
        return mVodBallPlayer.startRecordingContent(path);
    }

    @Override
    public LVPlayerCode stopLiveRecordingContent() {
        return mLivePlayer.stopRecordingContent();
    }

    @Override
    public LVPlayerCode stopLiveBallRecordingContent() {
        return mLiveBallPlayer.stopRecordingContent();
    }


    @Override
    public LVPlayerCode stopVodRecordingContent() {
        return mVodPlayer.stopRecordingContent();
    }

    @Override
    public LVPlayerCode stopVodBallRecordingContent() {
        return mVodBallPlayer.stopRecordingContent();
    }

    @Override
    public LVPlayerCode snapShotToFile(String file) {
        // Unlike snapshot, this captures the main playback player, not the live one.
        return mVodPlayer.snapShotToFile(file);
    }

    @Override
    public LVPlayerCode snapShotToFile2(String file) {
        // Playback snapshot of the ball lens. It needs mVodBallPlayer.
        return mVodBallPlayer.snapShotToFile(file);
    }

    @Override
    public void startCloudPlay(String dataSource) {
        // The source is set before start, so each call replaces whatever was playing.
        mHlsPlayer.setDataSource(dataSource);
        mHlsPlayer.start();
    }

    @Override
    public void stopCloudPlay() {
        mHlsPlayer.stop();
    }

    @Override
    public boolean isLive() {
        // Any play type other than playback counts as live, so isLive and isPlayBack are always
        // opposites.
        return playType != PLAY_TYPE_PLAYBACK;
    }

    @Override
    public boolean isPlayBack() {
        return playType == PLAY_TYPE_PLAYBACK;
    }

    @Override
    public boolean isSelectTimeValid(long secondsFromDayStart) {
        // Linear scan over half-open intervals. With a part 3600 to 4200, second 3600 matches and
        // second 4200 does not.
        for (int i = 0; i < timePartlist.size(); i++) {
            TimeRuleView.TimePart timePart = timePartlist.get(i);
            if (secondsFromDayStart >= timePart.getStartTime() && secondsFromDayStart < timePart.getEndTime()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void queryAlarmTimeList(long startOfDay) {
        // Milliseconds become seconds, and the query covers one day. A startOfDay of 86,400,000 ms
        // queries 86,400 to 172,800.
        long dayZeroTime = startOfDay / 1000;
        queryAlarmTimeList(dayZeroTime, dayZeroTime, dayZeroTime + 86400);
    }

    private void queryAlarmTimeList(long dayZeroTime, final long starttime, final long endtime) {
        // Results arrive on the callback and go to processAlarmTimeResponse. That method may call
        // this again for the next page with a later start time.
        IPCManager.getInstance().getDevice(mIotId).queryAlarmTimeList(starttime, endtime, ALARM_TIME_PAGE_SIZE, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object response) {
                processAlarmTimeResponse(success, response, dayZeroTime, starttime, endtime);
            }
        });
    }

    @Override
    public void queryDetRecordAlarmList(long startOfDay, int polyDetGetType) {
        // Same day window as queryAlarmTimeList. polyDetGetType picks which list is filled and
        // which callback reports it.
        long dayZeroTime = startOfDay / 1000;
        queryDetRecordAlarmList(dayZeroTime, dayZeroTime, dayZeroTime + 86400, polyDetGetType);
    }

    private void queryDetRecordAlarmList(long dayZeroTime, final long starttime, final long endtime, int type) {
        // Each page's result goes to processDetRecordAlarmList. That method may call this again
        // for the next page with the same type.
        IPCManager.getInstance().getDevice(mIotId).queryDetRecordAlarmList(starttime, endtime, ALARM_TIME_PAGE_SIZE, type, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object response) {
                processDetRecordAlarmList(success, response, dayZeroTime, starttime, endtime, type);
            }
        });
    }

    /**
     * Turns one page of comma-separated alarm timestamps into 90-second parts, then asks for
     * another page or reports the full list. Failure, a code other than 200, or a parse error ends
     * the chain with no callback.
     */
    private void processDetRecordAlarmList(boolean success, @Nullable Object response, long dayZeroTime, long starttime, long endtime, int polyDetGetType) {
        if (success && response != null) {
            String res = response.toString();
            if (!TextUtils.isEmpty(res)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(res);

                    if (jsonObject.containsKey("code")) {
                        int code = jsonObject.getInteger("code");
                        if (code == 200) {
                            if (jsonObject.containsKey("data")) {
                                JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                                if (jsonObject2 == null) {
                                    return;
                                }

                                // getIntValue returns 0 for a missing key, so a page without
                                // endflag counts as endflag 0.
                                int num = jsonObject2.getIntValue("num");
                                String datalist = jsonObject2.getString("datalist");
                                String[] dates = datalist.split(",");

                                int endflag = jsonObject2.getIntValue("endflag");
                                // Type 64 fills alarmTimeGunRedPartlist and reports through
                                // queryAlarmGunRedListEnd. Type 256 does the same for the green
                                // list, and other types add nothing.
                                if (polyDetGetType == 64) {
                                    if (!TextUtils.isEmpty(datalist) || num > 0) {
                                        for (int i = 0; i < dates.length; i++) {
                                            // Timestamps are in seconds. With dayZeroTime 86,400,
                                            // a timestamp of 90,000 becomes the part 3600 to 3690.
                                            long secondFromDayZero = Long.parseLong(dates[i]) - dayZeroTime;
                                            TimeRuleView.TimePart timePart = new TimeRuleView.TimePart();
                                            timePart.setStartTime((int) secondFromDayZero);
                                            timePart.setEndTime((int) secondFromDayZero + ALARM_TIME_PAGE_SIZE);
                                            alarmTimeGunRedPartlist.add(timePart);
                                        }
                                    }
                                    // Another page is asked for when num is at least 90, endflag
                                    // is not 1, and either num is exactly 90 or endflag is 0. So
                                    // num 90 with endflag 0 continues, num 90 with endflag 1
                                    // reports, and num 95 with endflag 2 reports.
                                    if (num >= ALARM_TIME_PAGE_SIZE && endflag != 1) { // 等于90，后面可能还有数据
                                        if (num == 90 || endflag == 0) { // 如果接口返回值包含endflag，则判断
                                            queryDetRecordAlarmList(dayZeroTime, Long.parseLong(dates[dates.length - 1]), endtime, polyDetGetType);
                                            return;
                                        } else {
                                            mCallback.queryAlarmGunRedListEnd(alarmTimeGunRedPartlist);
                                        }
                                    } else { // 小于90，列表拉取结束
                                        mCallback.queryAlarmGunRedListEnd(alarmTimeGunRedPartlist);
                                    }
                                } else if (polyDetGetType == 256) {
                                    // Same parsing and paging as the type 64 branch, applied to
                                    // the green list and its callback.
                                    if (!TextUtils.isEmpty(datalist) || num > 0) {
                                        for (int i = 0; i < dates.length; i++) {
                                            long secondFromDayZero = Long.parseLong(dates[i]) - dayZeroTime;
                                            TimeRuleView.TimePart timePart = new TimeRuleView.TimePart();
                                            timePart.setStartTime((int) secondFromDayZero);
                                            timePart.setEndTime((int) secondFromDayZero + ALARM_TIME_PAGE_SIZE);
                                            alarmTimeGunGreenPartlist.add(timePart);
                                        }
                                    }
                                    if (num >= ALARM_TIME_PAGE_SIZE && endflag != 1) { // 等于90，后面可能还有数据
                                        if (num == 90 || endflag == 0) { // 如果接口返回值包含endflag，则判断
                                            // The next page starts at the last timestamp of this
                                            // page and keeps the original end time.
                                            queryDetRecordAlarmList(dayZeroTime, Long.parseLong(dates[dates.length - 1]), endtime, polyDetGetType);
                                        } else {
                                            mCallback.queryAlarmGunGreenListEnd(alarmTimeGunGreenPartlist);
                                        }
                                    } else { // 小于90，列表拉取结束
                                        mCallback.queryAlarmGunGreenListEnd(alarmTimeGunGreenPartlist);
                                    }
                                }
                            }
                            // Any code-200 response ends here, even one without data.
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Alarm pages for the whole device. Each timestamp becomes a 90-second part in
     * alarmTimePartlist, and paging continues only while pages come back exactly full.
     */
    private void processAlarmTimeResponse(boolean success, @Nullable Object response, long dayZeroTime, long starttime, long endtime) {
        if (success && response != null) {
            String res = response.toString();
            if (!TextUtils.isEmpty(res)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(res);

                    if (jsonObject.containsKey("code")) {
                        int code = jsonObject.getInteger("code");
                        if (code == 200) {
                            if (jsonObject.containsKey("data")) {
                                JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                                if (jsonObject2 == null) {
                                    return;
                                }

                                int num = jsonObject2.getIntValue("num");
                                String datalist = jsonObject2.getString("datalist");
                                String[] dates = datalist.split(",");

                                // The parts are added when the list text is not empty or num is
                                // positive.
                                if (!TextUtils.isEmpty(datalist) || num > 0) {
                                    for (int i = 0; i < dates.length; i++) {
                                        long secondFromDayZero = Long.parseLong(dates[i]) - dayZeroTime;
                                        TimeRuleView.TimePart timePart = new TimeRuleView.TimePart();
                                        timePart.setStartTime((int) secondFromDayZero);
                                        timePart.setEndTime((int) secondFromDayZero + ALARM_TIME_PAGE_SIZE);
                                        alarmTimePartlist.add(timePart);
                                    }
                                }

                                // Fewer than 90 entries means the last page, so the list is
                                // reported. Exactly 90 asks for more, starting from the last
                                // timestamp. More than 90 is treated as final.
                                if (num < ALARM_TIME_PAGE_SIZE) {
                                    mCallback.queryAlarmRedListEnd(alarmTimePartlist);
                                } else if (num == ALARM_TIME_PAGE_SIZE) {
                                    queryAlarmTimeList(dayZeroTime, Long.parseLong(dates[dates.length - 1]), endtime);
                                } else {
                                    mCallback.queryAlarmRedListEnd(alarmTimePartlist);
                                }
                            }
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void queryPlayBackList(long startOfDay) {
        // Stores the day start for queryAndPlayVideoByTime and clears the lists from the previous
        // day, so the pages that follow build on an empty timeline.
        beginTimeOfThisDayInMS = startOfDay;
        if (timePartlist != null) {
            timePartlist.clear();
        }
        if (alarmTimePartlist != null) {
            alarmTimePartlist.clear();
        }

        // The gun alarm lists are cleared only for binocular devices, the only ones whose playback
        // uses the ball players.
        if (mBinocularLensType) {
            if (alarmTimeGunRedPartlist != null) {
                alarmTimeGunRedPartlist.clear();
            }
            if (alarmTimeGunGreenPartlist != null) {
                alarmTimeGunGreenPartlist.clear();
            }
        }

        if (timeRuleViewPort != null) {
            timeRuleViewPort.clearTimePartLists();
        }
        // The milliseconds are turned into seconds before the recording query, which covers that
        // day.
        queryVideoForSomeday(startOfDay / 1000);
    }


    @Override
    public void queryAndPlayVideoByTime(long secondsFromToday) {
        LogUtils.e(TAG, "开始回放");
        // playType is set first, so isPlayBack is true while the sources are still being set.
        playType = PLAY_TYPE_PLAYBACK;
        // The window is the whole day chosen in queryPlayBackList. With beginTimeOfThisDayInMS
        // 86,400,000 it runs from 86,400 to 172,799 seconds.
        int startSeconds = (int) (beginTimeOfThisDayInMS / 1000);
        int endSeconds = (int) (beginTimeOfThisDayInMS / 1000) + (24 * 60 * 60) - 1;

        // The offset goes to the SDK in milliseconds: 3600 becomes 3,600,000.
        long timeStamp = (secondsFromToday * 1000);

        // Ids are assigned as in realStartLivePlay: id 0 plays in the main view unless mIpcStatus
        // swaps it, and the ball players take the other id.
        if (mBinocularLensType && mDeviceInfo.getAliIpcIotid() != null) {
            if (mDeviceInfo.getAliIpcIotid().size() > 1) {
                if (!mIpcStatus) {
                    mVodPlayer.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(0), startSeconds, endSeconds, timeStamp, 99);
                    mVodBallPlayer.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(1), startSeconds, endSeconds, timeStamp, 99);
                } else {
                    mVodPlayer.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(1), startSeconds, endSeconds, timeStamp, 99);
                    mVodBallPlayer.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(0), startSeconds, endSeconds, timeStamp, 99);
                }
                // The ball players are started before the main one. The main player starts last,
                // whatever the lens count.
                mVodBallPlayer.start();

                if (mThreeEye) {
                    if (!mIpcStatus) {
                        mVodBall2Player.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(1), startSeconds, endSeconds, timeStamp, 99);
                    } else {
                        mVodBall2Player.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(0), startSeconds, endSeconds, timeStamp, 99);
                    }
                    mVodBall2Player.start();
                }
            }
        } else {
            mVodPlayer.setDataSourceByLocalRecordTime(mIotId, startSeconds, endSeconds, timeStamp, 99);
        }
        mVodPlayer.start();
        mVodPlayerConnectLogHelper.aliStart(mDeviceInfo.getUId());
        // This restarts the same one-second bit-rate poller that live playback uses.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public long playBackTime(long selectedTime) {
        return 0;
    }

    @Override
    public int getCurrentEventType() {
        return 0;
    }

    @Override
    public void setCurrentEventType(int eventType) {
    }


    /**
     * One day's window, inclusive: from the given second to 86,399 seconds later, with the page
     * size and stream type chosen in initLivePlayer.
     */
    public void queryVideoForSomeday(final long secondsFromTimeZero) {
        getCardVideoList(secondsFromTimeZero, secondsFromTimeZero, secondsFromTimeZero + (24 * 60 * 60) - 1, CARD_PAGE_SIZE, CARD_STREAM_TYPE);
    }

    private void getCardVideoList(final long dayZeroTime, final long startTime, final long endTime, final int getSize, final int stream_type) {
        LogUtils.d(TAG, "getCardVideoList          startTime:" + startTime + "          endTime:" + endTime);
        // Each page request, including later pages, may be retried once on failure.
        getCardVideoListInter(dayZeroTime, startTime, endTime, getSize, stream_type, true);
    }

    private void getCardVideoListInter(final long dayZeroTime, final long startTime, final long endTime, final int getSize, final int stream_type, final boolean callAgainWhenFailed) {
        // The device returns up to getSize records between the two times, and the result goes to
        // processCardVideoListResponse with the same paging arguments.
        IPCManager.getInstance().getDevice(mIotId).queryCardRecordList(startTime, endTime, getSize, stream_type, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object response) {
                LogUtils.d(TAG, "getCardVideoListInter          startTime11:" + startTime + "          endTime:" + endTime);
                processCardVideoListResponse(success, response, dayZeroTime, startTime, endTime, getSize, stream_type, callAgainWhenFailed);
            }
        });
    }

    /**
     * Parses one page of SD-card recordings, adds them to timePartlist, and then asks for the next
     * page or reports the merged list. A failed call, a missing code, a code other than 200, or a
     * parse error falls through to the single retry at the end.
     */
    private void processCardVideoListResponse(boolean success, Object response, long dayZeroTime, long starttime, long endtime, int getSize, int stream_type, boolean callAgainWhenFailed) {
        LogUtils.e(TAG, "getCardVideoList" + " startTime:" + starttime + " endTime:" + endtime + " isSucceed" + success + " response:" + (response != null ? String.valueOf(response) : "null"));
        if (success && response != null) {
            String res = response.toString();
            if (!TextUtils.isEmpty(res)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(res);
                    if (jsonObject.containsKey("code")) {
                        int code = jsonObject.getInteger("code");
                        if (code == 200) {
                            if (jsonObject.containsKey("data")) {
                                JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                                if (jsonObject2 == null) {
                                    return;
                                }
                                // Type 0 reads a RecordList array of BeginTime/EndTime objects. A
                                // missing array ends the chain with no report and no retry.
                                if (stream_type == 0) {
                                    JSONArray dates = jsonObject2.getJSONArray("RecordList");
                                    if (dates != null) {
                                        addPlaybackTimeList(dates, dayZeroTime, starttime, endtime, stream_type, null);
                                        int size = dates.size();
                                        // A short page is the last one, so the list is reported. A
                                        // full page asks for more, and an oversized page is
                                        // reported too.
                                        if (size < getSize) {
                                            LogUtils.e(TAG, "加载aaaa");
                                            setTimeRuleViewCurrentTime();
                                        } else if (size == getSize) {
                                            LogUtils.e(TAG, "加载bbbb");
                                            loadMorePlayBackTimeList(dates, dayZeroTime, starttime, endtime, stream_type, null);
                                        } else if (size > getSize){
                                            setTimeRuleViewCurrentTime();
                                            LogUtils.e(TAG, "加载cccc");
                                        }
                                    }
                                } else if (stream_type == 99) {
                                    // Type 99 reads one Base64 string of packed 8-byte records.
                                    String sbs = jsonObject2.getString("TimeListBase64V1");
                                    if (sbs != null) {
                                        addPlaybackTimeList(null, dayZeroTime, starttime, endtime, stream_type, sbs);
                                        // size is the hex length / 16, i.e. the record count,
                                        // because each record is 8 bytes (16 hex chars). Example:
                                        // 200 records give 3200 hex chars and a size of 200. That
                                        // equals a getSize of 200, so the next page is requested.
                                        int size = HexUtil.bytesToHexString(Base64.decode(sbs)).length() / 16;
                                        if (size < getSize) {
                                            LogUtils.e(TAG, "加载11111111111");
                                            setTimeRuleViewCurrentTime();
                                        } else if (size == getSize) {
                                            LogUtils.e(TAG, "加载2222222222");
                                            loadMorePlayBackTimeList(null, dayZeroTime, starttime, endtime, stream_type, sbs);
                                        } else if (size > getSize){
                                            LogUtils.e(TAG, "加载333333333");
                                            setTimeRuleViewCurrentTime();
                                        }
                                    }
                                }
                            }
                            // A code-200 response returns here, so the retry below runs only for
                            // the failure paths.
                            return;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "processCardVideoListResponse json process error");
                }
            }
        }


        // The retry passes false, so a second failure for the same window stops without a report.
        if (callAgainWhenFailed) {
            getCardVideoListInter(dayZeroTime, starttime, endtime, getSize, stream_type, false);
            LogUtils.e(TAG, "加载ddddd");
        }
    }

    /**
     * Works out the next page's window from the page just read. The window moves forward when
     * records come back in ascending order, and backward when they come back in descending order.
     */
    private void loadMorePlayBackTimeList(JSONArray dates, long dayZeroTime, long startTime, long endTime, int stream_type, String sbs) {
        if (stream_type == 0) {
            if (dates == null || dates.size() < 2) {
                return;
            }

            // 判断正序 true,倒序 false
            boolean isOrder = dates.getJSONObject(0).getLong("BeginTime") < dates.getJSONObject(1).getLong("BeginTime");
            // Ascending order continues from the last record's EndTime to the end of the window.
            // Descending order asks for the start of the window up to the last record's BeginTime.
            // Nothing is asked for if the boundary already reaches the window's edge.
            if (isOrder) {
                long time = dates.getJSONObject(dates.size() - 1).getLong("EndTime");
                if (time < endTime) {
                    LogUtils.e(TAG, "loadMorePlayBackTimeList:isOrder==" + (isOrder == true) + ":  time:" + time + "  endTime" + endTime);
                    getCardVideoList(dayZeroTime, time, endTime, CARD_PAGE_SIZE, CARD_STREAM_TYPE);
                }
            } else {
                long time = dates.getJSONObject(dates.size() - 1).getLong("BeginTime");
                if (time > startTime) {
                    LogUtils.e(TAG, "loadMorePlayBackTimeList:isOrder==" + (isOrder == true) + ":  time:" + startTime + "  time" + time);
                    getCardVideoList(dayZeroTime, startTime, time, CARD_PAGE_SIZE, CARD_STREAM_TYPE);
                }
            }
        } else if (stream_type == 99) {
            // Each record is 8 bytes, shown as 16 hex characters. 200 records give 3200 characters
            // and a lastIndex of 199.
            String hex = HexUtil.bytesToHexString(Base64.decode(sbs));
            // 每条记录8字节，lastIndex为最后一条记录的序号
            int lastIndex = hex.length() / 16 - 1;
            // Three or more records are needed, since the order check below compares the first two
            // records.
            if (lastIndex < 2) {
                return;
            }
            // The order comes from the start times of record 0 (bytes 0 to 3) and record 1 (bytes
            // 8 to 11).
            boolean isOrder = HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(sbs), 0, 4)) < HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(sbs), 8, 4));
            if (isOrder) {
                // Ascending order continues from the start time of the last record, at byte offset
                // lastIndex * 8, which is 1592 for 200 records.
                long time = HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(sbs), lastIndex * 8, 4));
                if (time < endTime) {
                    getCardVideoList(dayZeroTime, time, endTime, CARD_PAGE_SIZE, CARD_STREAM_TYPE);
                }
            } else {
                // Descending order takes the start time of the record before the last, at byte
                // offset (lastIndex - 1) * 8, which is 1584 for 200 records.
                long time = HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(sbs), (lastIndex - 1) * 8, 4));
                if (time > startTime) {
                    getCardVideoList(dayZeroTime, startTime, time, CARD_PAGE_SIZE, CARD_STREAM_TYPE);
                }
            }
        }
    }

    /**
     * The field is replaced by PlayerUtil's merged list before it is passed to queryRecordListEnd.
     * An empty list is passed on without a merge.
     */
    private void setTimeRuleViewCurrentTime() {
        if (timePartlist.size() > 0) {
            timePartlist = PlayerUtil.getTimePartListMerge(timePartlist);
        }
        mCallback.queryRecordListEnd(timePartlist);
    }

    /**
     * Adds every record that overlaps the requested window to timePartlist as seconds from
     * dayZeroTime. A part the list already contains, as judged by contains, is skipped.
     */
    private void addPlaybackTimeList(JSONArray dates, long dayZeroTime, long selectStartTime, long selectEndTime, int stream_type, String sbs) {
        if (stream_type == 0) {
            int size = dates.size();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = dates.getJSONObject(i);
                long startTime = Long.parseLong(jsonObject.getString("BeginTime"));
                long endTime = Long.parseLong(jsonObject.getString("EndTime"));

                // This is an overlap test, not containment. With dayZeroTime 86,400, a record from
                // 90,000 to 90,600 becomes the part 3600 to 4200. A record that starts before the
                // day begins keeps a negative start.
                if (startTime < selectEndTime && endTime > selectStartTime) {
                    TimeRuleView.TimePart playBackTimePart = new TimeRuleView.TimePart();
                    playBackTimePart.startTime = (int) startTime - (int) dayZeroTime;
                    playBackTimePart.endTime = (int) endTime - (int) dayZeroTime;

                    if (!timePartlist.contains(playBackTimePart)) {
                        timePartlist.add(playBackTimePart);
                    }
                }
            }
            LogUtils.e(TAG, "timePartlist size" + timePartlist.size());
            LogUtils.e(TAG, "timePartlist=\n" + timePartlist.toString());
        } else if (stream_type == 99) {
            String hex = HexUtil.bytesToHexString(Base64.decode(sbs));
            LogUtils.e(TAG, "hex.length:" + hex.length() / 16 + "   base64解密：" + hex);
            LogUtils.e(TAG, "Base64.decode(sbs)：" + Base64.decode(sbs).length);
            LogUtils.e(TAG, "总共" + hex.length() / 16 + "个文件");

            // The loop runs once per 8-byte record. The Base64 string is decoded again for each
            // field read.
            for (int i = 0; i < hex.length() / 16; i++) {
                // 每条记录8字节，前4字节为起始时间
                int beginTime = HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(sbs), i * 8, 4));
                // 持续时间从记录的第4字节开始
                int keep = HexUtil.byte2short(HexUtil.subBytes(Base64.decode(sbs), i * 8, 8), 4);
                // End is the start plus the duration field. A start of 90,000 with a duration of
                // 600 ends at 90,600.
                int endTime = beginTime + keep;
                LogUtils.e(TAG, "第" + i + "个文件  objStartTime:" + beginTime + "   objEndTime:" + endTime + "   durationTime:" + keep);

                if (beginTime < (int) selectEndTime && endTime > (int) selectStartTime) {
                    TimeRuleView.TimePart timePart = new TimeRuleView.TimePart();
                    timePart.startTime = beginTime - (int) dayZeroTime;
                    timePart.endTime = endTime - (int) dayZeroTime;

                    if (!timePartlist.contains(timePart)) {
                        timePartlist.add(timePart);
                    }
                }

            }
        }
    }

    @Override
    public long getCurrentRecordingContentDuration() {
        // Reads the duration of the recording currently being made by the main playback player.
        return mVodPlayer.getCurrentRecordingContentDurationInMs();
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 before initVodPlayer has created the player.
        if (mVodPlayer != null) {
            return mVodPlayer.getCurrentPositionMs();
        }
        return 0;
    }

    @Override
    public void seekTo(final long millisecondFromThisVodStart) {
        // The same offset goes to every playback player, so all lenses stay in step.
        mVodPlayer.seekTo(millisecondFromThisVodStart);
        if (mBinocularLensType) {
            mVodBallPlayer.seekTo(millisecondFromThisVodStart);
            if (mThreeEye) {
                mVodBall2Player.seekTo(millisecondFromThisVodStart);
            }
        }
    }

    @Override
    public void cloudSeekTo(long millisecondFromThisVodStart) {
        if (mHlsPlayer != null) {
            // Unlike cloudPlayseekTo below, this ignores the call when the cloud player does not
            // exist.
            mHlsPlayer.seekTo(millisecondFromThisVodStart);
        }
    }

    @Override
    public void cloudPlayseekTo(final long millisecondFromThisVodStart) { // 快进等的操作
        mHlsPlayer.seekTo(millisecondFromThisVodStart);
    }

    @Override
    public LVPlayerState getVodPlayState() {
        // Reads the main playback player only, not the ball players.
        return mVodPlayer.getPlayerState();
    }

    @Override
    public LVPlayerState getCloudPlayState() {
        if (mHlsPlayer != null) {
            return mHlsPlayer.getPlayerState();
        }
        return LVPlayerState.STATE_IDLE;
    }

    @Override
    public void aliLocalClaritySetSuccess() {

    }

    @Override
    public long getSelectedEventListEnd() {
        return 0;
    }

    @Override
    public long getNextPlayTime(long currentTime) {
        return 0;
    }

    @Override
    public void fullScreen() {
    }

    @Override
    public int getLiveBitRate() {
        // Reads the main live player's current bit rate and also pushes it to onBitRate. The
        // poller in runnable calls this every second while live is buffering or ready.
        if (mLivePlayer != null) {
            LVPlayInfo playInfo = mLivePlayer.getCurrentPlayInfo();
            if (mCallback != null) {
                mCallback.onBitRate(playInfo.bitRate);
            }
            return playInfo.bitRate;
        }
        return 0;
    }

    @Override
    public int getVodBitRate() {
        if (mVodPlayer != null) {
            // Same as getLiveBitRate, for the main playback player.
            LVPlayInfo currentPlayInfo = mVodPlayer.getCurrentPlayInfo();
            if (mCallback != null) {
                mCallback.onBitRate(currentPlayInfo.bitRate);
            }
            return currentPlayInfo.bitRate;
        }
        return 0;
    }

    @Override
    public void ptzActionControl(int action, int speed) {
        LogUtils.e(TAG, "ptzActionControl action =" + action);
        // Sends the move to the whole device, mIotId, not to one lens id. The callback only logs
        // the response.
        IPCManager.getInstance().getDevice(mIotId).PTZActionControl(action, speed, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object response) {
                LogUtils.e(TAG, "PTZActionControl:" + success + "       response:" + (response != null ? String.valueOf(response) : "null"));
                if (success && response != null) {
                    JSON.parseObject(response.toString()).getInteger("code").intValue();
                }
            }
        });
    }

    @Override
    public void getPresetPosition(String mDeviceUid) {
        // Reads data.OperationResult.ptz_coordinate and passes the ids and names to
        // getPresetSuccess. A missing array sends no callback, and a parse error is only printed.
        IPCManager.getInstance().getDevice(mDeviceUid).getPresetPosition(new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object response) {
                LogUtils.d(TAG, "IPanelCallback:" + success + "  obj:" + (response != null ? String.valueOf(response) : "null"));
                if (success && response != null) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(response.toString());
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        JSONObject operationResult = dataObj.getJSONObject("OperationResult");
                        JSONArray array = operationResult.getJSONArray("ptz_coordinate");

                        if (array != null) {
                            List<GetPresetPositionResponseEvent.PtzCoordinateBean> mExitPresetList = new ArrayList<>();
                            for (int i = 0; i < array.size(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                int coordinateID = obj.getInteger("coordinateID");
                                String name = obj.getString("name");
                                mExitPresetList.add(new GetPresetPositionResponseEvent.PtzCoordinateBean(coordinateID, name));
                            }
                            mPresetPositionCallBack.getPresetSuccess(mExitPresetList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void addPresetPosition(String mDeviceUid, String name) {
        // The new preset's id and name come back in OperationResult, where status 0 means success
        // and any other status goes to addPresetFail.
        IPCManager.getInstance().getDevice(mDeviceUid).addPresetPosition(name, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object response) {
                LogUtils.d(TAG, "IPanelCallback:" + success + "  obj:" + (response != null ? String.valueOf(response) : "null"));
                if (success && response != null) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(response.toString());
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        JSONObject operationResult = dataObj.getJSONObject("OperationResult");

                        int coordinateID = operationResult.getInteger("coordinateID");
                        String name = operationResult.getString("name");
                        int status = operationResult.getInteger("status");
                        if (status == 0) {
                            mPresetPositionCallBack.addPresetSuccess(coordinateID, name);
                        } else {
                            mPresetPositionCallBack.addPresetFail(status);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void deletePresetPosition(String mDeviceUid, List<PtzCoordinateBean> deleteList) {
        // Status 0 reports the ids in ptz_coordinate as deleted. Any other status, or a JSON
        // error, reports failure, while a missing array reports nothing.
        IPCManager.getInstance().getDevice(mDeviceUid).deletePresetPosition(deleteList, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object response) {
                LogUtils.d(TAG, "IPanelCallback:" + success + "  obj:" + (response != null ? String.valueOf(response) : "null"));
                if (success && response != null) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(response.toString());
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        JSONObject operationResult = dataObj.getJSONObject("OperationResult");
                        int status = operationResult.getInteger("status");
                        if (status == 0) {
                            JSONArray array = operationResult.getJSONArray("ptz_coordinate");
                            if (array != null) {
                                List<DeletePresetPositionResponseEvent.CoordinateIdBean> deleteSuccessList = new ArrayList<>();
                                for (int i = 0; i < array.size(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    int coordinateID = obj.getInteger("coordinateID");
                                    deleteSuccessList.add(new DeletePresetPositionResponseEvent.CoordinateIdBean(coordinateID));
                                }
                                mPresetPositionCallBack.deletePresetSuccess(deleteSuccessList);
                            }

                        } else {
                            mPresetPositionCallBack.deletePresetFail();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mPresetPositionCallBack.deletePresetFail();
                    }
                }
            }
        });
    }

    @Override
    public void seePresetPosition(String mDeviceUid, int coordinateID) {
        // Asks the device to move to the stored preset. The response is only logged.
        IPCManager.getInstance().getDevice(mDeviceUid).seePresetPosition(coordinateID, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object response) {
                LogUtils.d(TAG, "IPanelCallback:" + success + "  obj:" + (response != null ? String.valueOf(response) : "null"));
            }
        });
    }

    @Override
    public void modifyPresetPositon(String mDeviceUid, int coordinateID, String name) {
        // The name and id come from the response, not from the arguments. A status other than 0,
        // or a JSON error, reports failure.
        IPCManager.getInstance().getDevice(mDeviceUid).modifyPresetPosition(coordinateID, name, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object response) {
                LogUtils.d(TAG, "IPanelCallback:" + success + "  obj:" + (response != null ? String.valueOf(response) : "null"));
                if (success && response != null) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(response.toString());
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        JSONObject operationResult = dataObj.getJSONObject("OperationResult");
                        int status = operationResult.getInteger("status");
                        int coordinateID = operationResult.getInteger("coordinateID");
                        String name = operationResult.getString("name");
                        if (status == 0) {
                            mPresetPositionCallBack.modifyPresetSuccess(coordinateID, name);
                        } else {
                            mPresetPositionCallBack.modifyPresetFail();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mPresetPositionCallBack.modifyPresetFail();
                    }
                }
            }
        });
    }

    @Override
    public void changeDefinition(int definition) {
        // Only levels 0 to 3 are sent, as the StreamVideoQuality setting. Other values are dropped
        // without notice.
        if (definition >= 0 && definition <= 3) {
            SettingsCtrl settingsCtrl = SettingsCtrl.getInstance();
            Map<String, Object> videoHashMap = new HashMap<>();
            videoHashMap.put("StreamVideoQuality", definition);
            settingsCtrl.updateSettings(mIotId, videoHashMap);
        }
    }

    @Override
    public void setWhiteLightSwitch(String mDeviceId, int whiteLightOn) {
        SettingsCtrl settingsCtrl = SettingsCtrl.getInstance();
        Map<String, Object> videoHashMap = new HashMap<>();
        // The value is nested under LightAttr, so the update sent is {LightAttr: {WhiteLightOn:
        // value}}.
        Map settingsMap = new HashMap();
        settingsMap.put("WhiteLightOn", whiteLightOn);
        videoHashMap.put("LightAttr", settingsMap);
        settingsCtrl.updateSettings(mDeviceId, videoHashMap);
    }

    @Override
    public Calendar initCalendar() {
        // Resets the stored calendar to the current time each call and returns that same instance.
        mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date(System.currentTimeMillis()));
        return mCalendar;
    }

    @Override
    public void stopVodPlay() {
        // Safe to call before initVodPlayer. A player already in the ended state is not stopped
        // again, and neither are the ball players.
        if (mVodPlayer == null) {
            return;
        }
        if (mVodPlayer.getPlayerState() != LVPlayerState.STATE_ENDED) {
            mVodPlayer.stop();
            mVodPlayerConnectLogHelper.aliStop(mDeviceInfo.getUId());
            if (mBinocularLensType) {
                mVodBallPlayer.stop();
                if (mThreeEye) {
                    mVodBall2Player.stop();
                }
            }
        }
    }

    @Override
    public void stopLivePlay() {
        // Stops every live player of the device and logs the stop. It needs initLivePlayer to have
        // created them.
        mLivePlayer.stop();
        mLivePlayerConnectLogHelper.aliStop(mDeviceInfo.getUId());
        if (mBinocularLensType) {
            mLiveBallPlayer.stop();
            if (mThreeEye) {
                mLiveBall2Player.stop();
            }
        }
    }

    @Override
    public void vodPause() {
        // Pauses every playback player, so all lenses freeze together. vodResume below resumes
        // them the same way.
        mVodPlayer.pause();
        if (mBinocularLensType) {
            mVodBallPlayer.pause();
            if (mThreeEye) {
                mVodBall2Player.pause();
            }
        }
    }

    @Override
    public void vodResume() {
        mVodPlayer.resume();
        if (mBinocularLensType) {
            mVodBallPlayer.resume();
            if (mThreeEye) {
                mVodBall2Player.resume();
            }
        }
    }

    @Override
    public boolean getVodIsMute() {
        return mVodPlayer.isMute();
    }

    @Override
    public void setVodMute(boolean mute) {
        // Audio focus is requested before muting or unmuting. Only the main player is changed,
        // since the ball players stay muted.
        mVodPlayer.audioFocus();
        mVodPlayer.mute(mute);
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // All lenses get the same speed so their timelines stay aligned.
        mVodPlayer.setPlaybackSpeed(speed);

        if (mBinocularLensType) {
            LogUtils.e(TAG, "回放枪机设备快进");
            mVodBallPlayer.setPlaybackSpeed(speed);
            if (mThreeEye) {
                mVodBall2Player.setPlaybackSpeed(speed);
            }
        }
    }

    @Override
    public boolean getLiveIsMute() {
        return mLivePlayer.isMute();
    }

    @Override
    public void setLiveMute(boolean mute) {
        // Same order as setVodMute: focus first, then mute state, on the main live player only.
        mLivePlayer.audioFocus();
        mLivePlayer.mute(mute);
    }

    @Override
    public boolean getCloudVolume() {
        return mHlsPlayer.isMute();
    }

    @Override
    public void setCloudVolume(boolean mute) {
        mHlsPlayer.audioFocus();
        mHlsPlayer.mute(mute);
    }

    @Override
    public LVPlayerState getLivePlayState() {
        if (mLivePlayer != null) {
            return mLivePlayer.getPlayerState();
        }
        return LVPlayerState.STATE_IDLE;
    }

    @Override
    public long getCloudCurrentPosition() {
        if (mHlsPlayer != null) {
            return mHlsPlayer.getCurrentPositionMs();
        }
        return 0;
    }

    @Override
    public long getCloudPlayDuration() {
        if (mHlsPlayer != null) {
            return mHlsPlayer.getDurationMs();
        }
        return 0;
    }

    @Override
    public LVStreamConnectType getLiveStreamConnectType() {
        return mLivePlayer.getStreamConnectType();
    }

    @Override
    public LVStreamConnectType getVodStreamConnectType() {
        return mVodPlayer.getStreamConnectType();
    }


    /**
     * 直播首帧渲染时获取视频帧截图作为封面
     */
    private void snapShotHead() {
        // The cover path is built from mIotId and kept in the public mItemBgPath. The file is
        // created before the player writes into it.
        mItemBgPath = PathConfig.getMainSnapshotPath(mIotId);
        OtherUtil.createNewFile(mItemBgPath);
        LVPlayerCode capt = mLivePlayer.snapShotToFile(mItemBgPath);//LVPlayer当前使用的直播Player
        LogUtils.e(TAG, "capt = " + capt);
        // updateMainBg fires only when the snapshot succeeded.
        if (capt == LVPlayerCode.LV_PLAYER_SUCCESS) {
            if (mCallback != null) {
                mCallback.updateMainBg();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Passes null to queryRecordListEndNew each time the screen pauses.
        mCallback.queryRecordListEndNew(null);
        LogUtils.d("helloTAG", "onpause");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is paused only if it is in the ready state. Other states are left alone.
        if (mVodPlayer.getPlayerState() == LVPlayerState.STATE_READY) {
            if (mVodPlayer != null) {
                mVodPlayer.pause();
                if (mBinocularLensType) {
                    mVodBallPlayer.pause();
                    if (mThreeEye) {
                        mVodBall2Player.pause();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG, "onResume()");
        // When the device's 4G data has run out, the UI is told and no stream is restarted.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            if (mCallback != null) {
                mCallback.on4gDataRunsOut();
            }
            return;
        }
        // Playback that was ready is started again on every lens, and the method returns.
        if (playType == PLAY_TYPE_PLAYBACK && mVodPlayer != null && mVodPlayer.getPlayerState() == LVPlayerState.STATE_READY) {
            mVodPlayer.start();
            mVodPlayerConnectLogHelper.aliStart(mDeviceInfo.getUId() + "vod");
            if (mBinocularLensType) {
                mVodBallPlayer.start();
                if (mThreeEye) {
                    mVodBall2Player.start();
                }
            }
            return;
        } else {
            // Otherwise, unless SD playback is active, live is restarted when it is not already
            // ready. Any playback is stopped first.
            if (!mIsSdPlayback) { // 不是SD卡回放时
                if (mLivePlayer.getPlayerState() != LVPlayerState.STATE_READY) {
                    stopVodPlay();
                    startLivePlay();
                    LogUtils.e(TAG, "startPlayClick5555");
                }
            }
        }
        // Reached only when neither early return ran.
        mIsInit = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing on destroy frees the native players when the screen goes away.
        release();
    }

    @Override
    public void release() {
        // Releases every player and talk module this object created, then removes the bit-rate
        // poll, so nothing posts back after release.
        mLivePlayer.release();
        if (mInterComV2 != null) {
            mInterComV2.release();
        }
        mVodPlayer.release();
        if (mHlsPlayer != null) {
            mHlsPlayer.release();
        }

        if (mBinocularLensType) {
            mLiveBallPlayer.release();
            mVodBallPlayer.release();

            if (mThreeEye) {
                mLiveBall2Player.release();
                mVodBall2Player.release();
            }
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }


    /**
     * Every second, it reads the bit rate of any main live or playback player that is buffering or
     * ready, and then posts itself again. The chain runs until release removes it.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mLivePlayer.getPlayerState() == LVPlayerState.STATE_BUFFERING || mLivePlayer.getPlayerState() == LVPlayerState.STATE_READY) {
                getLiveBitRate();
            }
            if (mVodPlayer.getPlayerState() == LVPlayerState.STATE_BUFFERING || mVodPlayer.getPlayerState() == LVPlayerState.STATE_READY) {
                getVodBitRate();
            }
            handler.postDelayed(this, 1000);
        }
    };


    /**
     * 监听回放控件的点击事件
     */
    private AliZoomableTextureView.OnZoomableTextureListener playbackListener = new AliZoomableTextureView.OnZoomableTextureListener() {
        // Playback view gestures: only a confirmed single tap does anything, and it goes to
        // onLiveOrPlayBackSingleTapClick.
        @Override
        public void onPtzControl(int direction) {

        }

        @Override
        public boolean onSingleTapConfirmed(AliZoomableTextureView view, MotionEvent e) {
            mCallback.onLiveOrPlayBackSingleTapClick();
            return false;
        }

        @Override
        public boolean onDoubleTap(AliZoomableTextureView view, MotionEvent e) {
            return false;
        }

        @Override
        public void onLongPress(AliZoomableTextureView view, MotionEvent e) {

        }

        @Override
        public void onScaleChanged(AliZoomableTextureView view, float newScale) {

        }
    };

    @Override
    public void interCommStart() {
        // Binocular devices with an id list talk through the first id. Other devices talk through
        // mIotId.
        if (mInterComV2 != null) {
            if (mBinocularLensType && mDeviceInfo.getAliIpcIotid() != null) {
                mInterComV2.start(mDeviceInfo.getAliIpcIotid().get(0));
            } else {
                mInterComV2.start(mIotId);
            }
        }
    }

    @Override
    public void interCommStop() {
        if (mInterComV2 != null) {
            mInterComV2.stop();
        }
    }

    /**
     * Live view gestures: single taps go to mCallback, and swipe directions turn into PTZ moves at
     * speed 5. The other events only log.
     */
    public AliZoomableTextureView.OnZoomableTextureListener mZoomableTextureListener = new AliZoomableTextureView.OnZoomableTextureListener() {
        @Override
        public boolean onDoubleTap(AliZoomableTextureView view, MotionEvent e) {
            LogUtils.e(TAG, "onDoubleTap");
            return false;
        }

        @Override
        public void onLongPress(AliZoomableTextureView view, MotionEvent e) {
            LogUtils.e(TAG, "onLongPress");
        }

        @Override
        public void onScaleChanged(AliZoomableTextureView view, float newScale) {
            LogUtils.e(TAG, "onScaleChanged");
        }

        @Override
        public void onPtzControl(int direction) {
            // PTZ is sent only for devices that pass the cloud-platform check. When the device
            // supports image flip and getFlipMirror is not 0, each direction is reversed to match
            // the flipped picture.
            if (!DeviceConfig.notSupportCloudPlatform(mDeviceInfo)) {
                // 画面翻转时云台方向取反
                switch (direction) {
                    // Directions 1 to 4 map to up, down, left and right. For example, direction 3
                    // on a flipped picture sends RIGHT, and direction 1 sends DOWN.
                    case 1:
                        if (DeviceConfig.notSupportImageFlip(mDeviceInfo) || mDeviceInfo.getFlipMirror() == 0) {
                            ptzActionControl(ActionTypeEnum.UP.getCode(), 5);
                        } else {
                            ptzActionControl(ActionTypeEnum.DOWN.getCode(), 5);
                        }

                        break;
                    case 2:
                        if (DeviceConfig.notSupportImageFlip(mDeviceInfo) || mDeviceInfo.getFlipMirror() == 0) {
                            ptzActionControl(ActionTypeEnum.DOWN.getCode(), 5);
                        } else {
                            ptzActionControl(ActionTypeEnum.UP.getCode(), 5);
                        }
                        break;
                    case 3:
                        if (DeviceConfig.notSupportImageFlip(mDeviceInfo) || mDeviceInfo.getFlipMirror() == 0) {
                            ptzActionControl(ActionTypeEnum.LEFT.getCode(), 5);
                        } else {
                            ptzActionControl(ActionTypeEnum.RIGHT.getCode(), 5);
                        }

                        break;
                    case 4:
                        if (DeviceConfig.notSupportImageFlip(mDeviceInfo) || mDeviceInfo.getFlipMirror() == 0) {
                            ptzActionControl(ActionTypeEnum.RIGHT.getCode(), 5);
                        } else {
                            ptzActionControl(ActionTypeEnum.LEFT.getCode(), 5);
                        }

                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public boolean onSingleTapConfirmed(AliZoomableTextureView view, MotionEvent e) {
            LogUtils.e(TAG, "onSingleTapConfirmed");
            mCallback.onLiveOrPlayBackSingleTapClick();
            return false;
        }

    };

    @Override
    public void setCurrentPlayType(int currentPlayType) {

    }

    @Override
    public void jumpToMsgList() {

    }

    @Override
    public void initLocalLivePlayer(NewDeviceInfo mDeviceInfo, Activity mActivity, IjkVideoViewAp ijkVideoView, AliLocalPlayCallBack aliLocalPlayCallBack, PresetPositionCallBack presetPositionCallBack) {

    }

    /**
     * Cloud view gestures: only single taps are used, and they go to onCloudSingleTapClick.
     */
    public AliZoomableTextureView.OnZoomableTextureListener cloudListener = new AliZoomableTextureView.OnZoomableTextureListener() {
        @Override
        public boolean onSingleTapConfirmed(AliZoomableTextureView view, MotionEvent event) {
            mCallback.onCloudSingleTapClick();
            return false;
        }

        @Override
        public boolean onDoubleTap(AliZoomableTextureView view, MotionEvent event) {
            return false;
        }

        @Override
        public void onLongPress(AliZoomableTextureView view, MotionEvent event) {

        }

        @Override
        public void onScaleChanged(AliZoomableTextureView view, float newScale) {

        }

        @Override
        public void onPtzControl(int direction) {

        }
    };

}
