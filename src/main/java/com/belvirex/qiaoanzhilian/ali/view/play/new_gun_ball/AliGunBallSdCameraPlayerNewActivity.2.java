package com.belvirex.qiaoanzhilian.ali.view.play.new_gun_ball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayInfo;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.lib_common_ui.UnattendedDialog;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean;
import com.belvirex.qiaoanzhilian.ali.original.GetEventType;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.original.manager.SharePreferenceManager;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdCameraPlayerAliNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PopupwindowHelper;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.play.TimeRuleUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.tutk.IOTC.MoniterScaleChangeListener;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AliGunBallSdCameraPlayerNewActivity extends AliPlayerNewBaseActivity {

    private ActivityGunBallSdCameraPlayerAliNewBinding binding;
    private String TAG = "AliSDNewThreeActivity";
    private TimeRuleUtil timeRuleUtil;
    public boolean mIsSDCardReady = false;
    private boolean mIsSDCardNotDetected = false;
    private final int capturePermissionInt = 100;
    private final int videoPermissionInt = 101;
    private PopWinQueue queue = new PopWinQueue(this);
    private Activity mActivity;
    private boolean isPLaying = false;
    public boolean isSwitchingChannel = false;
    private boolean showCameraIsGun = false;
    public boolean clickCancelFullScreen = false;
    //0实时播放，1回放播放
    private int mCurrentPlayType;
    private static int PLAY_TYPE_PLAYBACK = 1;
    private int isDayLightTime = 0;
    private int mPlaybackState = 0;
    private boolean mIsPlaybackRecording;
    private LVLivePlayer mLiveBallPlayer;
    private LVLivePlayer mLiveGun1Player;
    private LVVodPlayer mVodBallPlayer;
    private LVVodPlayer mVodGun1Player;
    private ArrayList<RingTypeBean> ringTypeList = new ArrayList<>();
    private int curMultiply = 1; // 当前播放倍速
    private int screenType = -1; //屏幕方向
    private int mEnentType = GetEventType.allEventsCode;
    private boolean isPlaybackPause = false;
    private long mSelectTimeValue;
    private PlayerStatus.VideoType mVideoType = PlayerStatus.VideoType.LIVING;
    private CameraConnectLogHelper mVodPlayerConnectLogHelper = new CameraConnectLogHelper("replay");
    private CameraConnectLogHelper mLivePlayerConnectLogHelper = new CameraConnectLogHelper("live");
    private int mPreviewDefinition;
    private int mCurrentEventType = GetEventType.allEventsCode;
    private List<NewTimeRuleView.TimePart> timePartlist = new ArrayList<>();
    //报警事件
    private List<NewTimeRuleView.TimePart> alarmTimePartlist = new ArrayList<>();
    private List<NewTimeRuleView.TimePart> alarmTimeGunRedPartlist = new ArrayList<>();
    private List<NewTimeRuleView.TimePart> alarmTimeGunGreenPartlist = new ArrayList<>();


    /**
     * Polls the bitrate once a second and re-posts itself on every run, so it keeps going until it
     * is removed from the handler. Only the ball players are checked, and both must be non-null
     * when it runs. If both are buffering or ready in the same tick, onBitRate is called twice and
     * the playback value is applied last.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mLiveBallPlayer.getPlayerState() == LVPlayerState.STATE_BUFFERING ||
                    mLiveBallPlayer.getPlayerState() == LVPlayerState.STATE_READY
            ) {
                LVPlayInfo lvPlayInfo = mLiveBallPlayer.getCurrentPlayInfo();
                onBitRate(lvPlayInfo.bitRate);
            }

            if (mVodBallPlayer.getPlayerState() == LVPlayerState.STATE_BUFFERING ||
                    mVodBallPlayer.getPlayerState() == LVPlayerState.STATE_READY
            ) {
                LVPlayInfo lvPlayInfo = mVodBallPlayer.getCurrentPlayInfo();
                onBitRate(lvPlayInfo.bitRate);
            }

            handler.postDelayed(this, 1000);
        }


    };
    /**
     * Message 2 is sent by the DeviceTimeZoneChange event below (message.what = 0x02). It reloads
     * the device properties on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 2) {
                android.util.Log.e(TAG, "阿里--0x02");
                getAliDeviceProperties(mDeviceInfo);
            }
        }
    };

    /**
     * Takes the gun-lens snapshot from the playback player when mCurrentPlayType is
     * PLAY_TYPE_PLAYBACK, and from the live player otherwise. The file is created before
     * snapShotToFile writes to it.
     */
    public Runnable gunSnaoshortRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {

                String snapshotName = SnapshotHelper.getGunSnapshotPath();
                File snapshotFile = new File(snapshotName);
                OtherUtil.createNewFile(snapshotFile.getAbsolutePath());
                LVPlayerCode result = mVodGun1Player.snapShotToFile(snapshotName);
                // Post-processing runs only on success. The 5-million-pixel check comes before the
                // 3-million one, so a device that passes both gets the 5-million handling.
                if (result == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modify5millonPictureResolution60(mActivity,
                                snapshotFile.getAbsolutePath(), 1, true, mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
                    } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modifyPictureResolution60(mActivity,
                                snapshotFile.getAbsolutePath(), 1, true, mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
                    } else {
                        SnapshotHelper.originalImageCapture60(mActivity,
                                snapshotFile.getAbsolutePath(), 1, true);
                    }
                }
            } else {
                String snapshotName = SnapshotHelper.getGunSnapshotPath();
                File snapshotFile = new File(snapshotName);
                OtherUtil.createNewFile(snapshotFile.getAbsolutePath());
                LVPlayerCode result = mLiveGun1Player.snapShotToFile(snapshotName);
                if (result == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modify5millonPictureResolution(mActivity, snapshotFile.getAbsolutePath(), mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
                    } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modifyPictureResolution(mActivity, snapshotFile.getAbsolutePath(), mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
                    } else {
                        SnapshotHelper.handleMsgSnapshotPic(mActivity, snapshotFile);
                    }
                }
            }

            //保存图片大小弹框提示
            PopupwindowHelper.getPopupWindowHelper(null).showSavedImages2Album(AliGunBallSdCameraPlayerNewActivity.this);

        }
    };

    public String videoPath = "";
    public String gunBallVideoPath = "";

    /**
     * Dismissing the loading dialog stops recordRunnable from polling forever when recording never
     * starts.
     */
    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            mLocalHandler.removeCallbacks(recordRunnable);
        }
    };

    /**
     * Each retry is another delayed post, so it has to be removed with
     * removeCallbacks(recordRunnable) to stop. Message 512 starts the record timer.
     */
    public Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            // 录制时长大于0时视为录制已开始，否则每秒重试检测
            if (mVodBallPlayer.getCurrentRecordingContentDurationInMs() > 0L) {
                dismissLoading();
                mLocalHandler.sendEmptyMessage(512);
            } else {
                mLocalHandler.postDelayed(this, 1000L);
            }
        }
    };


    public Runnable ballRunn = new Runnable() {
        @Override
        public void run() {
            // removeLoading(1) clears the ball view and removeLoading(2) clears the gun view.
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
    public long gun2time = 0L;
    public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public Runnable gun2TimeRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    public boolean isPlayBackEnd = false;

    /**
     * The pattern ".0" keeps one decimal, so scale 2.0 shows "X2.0" and 0.96 rounds to "1.0".
     * Values below 1 lose their leading zero, so 0.5 shows "X.5".
     */
    public DecimalFormat decimalFormat = new DecimalFormat(".0");

    public MoniterScaleChangeListener moniterScaleChangeListener = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            binding.tvRate1.setVisibility(View.VISIBLE);
            String rate1 = decimalFormat.format(scale);
            binding.tvRate1.setText("X" + rate1);
            // Every zoom change cancels the pending hide. The label is hidden 4 s later only when
            // the zoom is back at "1.0", so it stays visible while zoomed in.
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(123);
                if (rate1.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(123, 4000);
                }
            }
        }
    };
    public MoniterScaleChangeListener moniterScaleChangeListener1 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            binding.tvRate2.setVisibility(View.VISIBLE);
            String rate2 = decimalFormat.format(scale);
            binding.tvRate2.setText("X" + rate2);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(124);
                if (rate2.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(124, 4000);
                }
            }
        }
    };
    public MoniterScaleChangeListener moniterScaleChangeListener3 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            String rate3 = decimalFormat.format(scale);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(126);
                if (rate3.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(126, 4000);
                }
            }
        }
    };
    /**
     * This only clears the countdown flag and resets the loading widget. It does not stop either
     * player.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.i(TAG, "xyz, 直播超时，停止播放，断开连接");
            mLivingCountingDown = false;
            setupLoadingWidget();
        }
    };
    private boolean FIRST_PTZ_CONTROL_TOP = false;


    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler = new WeakReferenceHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseBundle chargeBundle = null;
            switch (msg.what) {

                case 512:
                    {
                        createTimer();
                    }
                    break;

                case 513:
                    {
                        hideVideoControlBar();
                    }
                    break;
                case 518: {
                    // Message 518 must carry "recordTime" as a long and "showStr" as the text to
                    // display. The record button is re-enabled only once recordTime reaches 1500.
                    chargeBundle = msg.getData();
                    long recordTime = chargeBundle.getLong("recordTime");
                    String realRecordTime = chargeBundle.getString("showStr");
                    binding.tvRecordTime.setText(realRecordTime);
                    if (recordTime >= 1500) {
                        recordBtnClickable(true);
                    }
                    binding.setRecording(true);
                    binding.linRecordtime.bringToFront();
                    break;

                }
                case 124: {

                    binding.tvRate2.setText("");
                    binding.tvRate2.setVisibility(View.GONE);

                    break;
                }
                case 123: {

                    binding.tvRate1.setText("");
                    binding.tvRate1.setVisibility(View.GONE);


                    break;
                }

            }
        }
    };
    public boolean isQueryRecordList = false;
    private boolean mLivingCountingDown;
    private int DeviceTimeZoneChangeCount = 0;
    /**
     * The callback arrives off the UI thread, so all parsing and view updates are moved to the UI
     * thread. Only "/thing/properties" and "/thing/events" are handled.
     */
    public ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String msg) {
            LogUtils.e(TAG, "阿里--topic=" + topic + "msg=" + msg);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("/thing/properties".equals(topic)) {
                        JSONObject jsonmsg = (JSONObject) JSON.parseObject(msg);
                        JSONObject items = (JSONObject) jsonmsg.get("items");
                        if (items != null) {

                            JSONObject streamvideoquality = (JSONObject) items.get("StreamVideoQuality");
                            if (streamvideoquality != null) {
                                // The value is stored in three places: this field, mDeviceInfo and
                                // the shared preferences.
                                mPreviewDefinition = (int) streamvideoquality.get("value");
                                mDeviceInfo.setStreamVideoQuality((int) streamvideoquality.get("value"));
                                SharePreferenceManager.getInstance().setStreamVideoQuality(mPreviewDefinition);
                                LogUtils.e("aliTest", "StreamVideoQuality:" + mPreviewDefinition);
                            }

                            if (items != null && items.containsKey("LightAttr")) {
                                JSONObject lightattr = (JSONObject) items.get("LightAttr");
                                if (lightattr != null) {
                                    // A LightAttr report ends the loading shown while waiting for
                                    // the light state.
                                    dismissLoading();
                                    JSONObject lightattrvalue = (JSONObject) lightattr.get("value");
                                    Integer runningStatus = (Integer) lightattrvalue.get("WhiteLightOn");
                                    mDeviceInfo.setWhiteLightSwitch(runningStatus);

                                }
                            }
                        }
                    } else if ("/thing/events".equals(topic)) {
                        // Parse errors are caught only in the events branch; the properties branch
                        // has no try.
                        try {
                            JSONObject jsonmsg = (JSONObject) JSON.parseObject(msg);
                            String value = jsonmsg.getString("identifier");
                            if ("DeviceTimeZoneChange".equals(value)) {
                                LogUtils.e(TAG, "修改夏令时区--DeviceTimeZoneChange");
                                // The count is incremented on the first DeviceTimeZoneChange, so
                                // later events are ignored while it stays above 0.
                                if (DeviceTimeZoneChangeCount == 0) {
                                    DeviceTimeZoneChangeCount++;
                                    Message message = new Message();
                                    message.what = 0x02;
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
    public boolean isFullScreen = false;
    public Runnable stopRemoveRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs only on devices that support stopping play. Live play is stopped first, then
            // the prompt is shown on the UI thread; confirming it leaves the page.
            if (DeviceConfig.supportPlayStop(mDeviceInfo)) {
                stopLivePlay();
                isPLaying = false;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnattendedDialog unattendedDialog=new UnattendedDialog(mActivity,getString(R.string.whether_to_continue_or_not_content2),getString(R.string.back_live_page));
                        unattendedDialog.setButtonOkListener(new UnattendedDialog.ButtonOkListener() {
                            @Override
                            public void onClick() {
                                returnBackClick();
                            }
                        });
                        unattendedDialog.showUnattendedDialog(mActivity);
                    }
                });

            }
        }
    };
    private boolean isFenestruleStatus = true;
    private long mClsTime = 0L;
    public NewTimeRuleView.OnTimeChangedListener timeChangedListener = new NewTimeRuleView.OnTimeChangedListener() {

        @Override
        public void onTimeChangeEnd(long abstractTime) {
            Log.e(TAG, "onTimeChangeEnd:" + abstractTime);
            // The selected time is stored even when the 4G data check returns early.
            mSelectTimeValue = abstractTime;

            if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
                return;
            }
            // Set only on the first time change, while it is still 0.
            if(mClsTime == 0L){
                mClsTime = System.currentTimeMillis();
            }
            // Playback is attempted unless the card was reported as not detected, and a ready card
            // overrides that flag.
            if (!mIsSDCardNotDetected || mIsSDCardReady) {
                // A positive value is a playable time and -1 means no recording at that point. Any
                // other value, including 0, leaves the UI unchanged.
                long upTime = playBackTime(abstractTime);
                Log.e(TAG, "upTime:" + upTime);

                if (upTime > 0) {
                    setNoVideoTime(false);
                    binding.configLive.setVisibility(View.VISIBLE);
                    binding.tvScanTime.setText(TimeUtil.formatTimeHHmmss(upTime));
                    binding.tvScanTimeLand.setText(TimeUtil.formatTimeHHmmss(upTime));
                    // The time rule takes an int, so upTime is narrowed here.
                    binding.timeRuleViewPort.setCurrentTime((int) upTime);
                    binding.timeRuleViewLand.setCurrentTime((int) upTime);
                    // Live play is stopped before the recording at the selected time is queried
                    // and played.
                    stopLivePlay();
                    queryAndPlayVideo(upTime);
                } else if (upTime == -1) {
                    setNoVideoTime(true);
                    // An active recording is stopped before the no-video state is shown.
                    if(binding.getRecording()){
                        stopRecordShowToast();
                    }
                    binding.configLive.setVisibility(View.GONE);
                    binding.setLiveEnable(false);
                    binding.tvNoVideoTime.bringToFront();
                    controllerBringFront();
                    if (mIsPlaybackRecording) {
                        aliVodVideoRecord();
                    }
                    stopLivePlay();
                    // Pauses only when playback is not already paused.
                    if(!isPlaybackPause){
                        vodPause();
                    }
                    binding.setLiveEnable(false);
                    binding.setIsOpenSound(false);

                }
            }
        }

        @Override
        public void onTimeChanged(long abstractTime) {
            // Pauses the rule's own advance while the user drags, so the labels follow the finger.
            timeRuleUtil.pauseOrStart(true);
            binding.tvScanTime.setText(TimeUtil.formatTimeHHmmss(abstractTime));
            binding.tvScanTimeLand.setText(TimeUtil.formatTimeHHmmss(abstractTime));
        }

        @Override
        public void afterDayClick() {
        }

        @Override
        public void beforeDayClick() {
        }
    };


}
