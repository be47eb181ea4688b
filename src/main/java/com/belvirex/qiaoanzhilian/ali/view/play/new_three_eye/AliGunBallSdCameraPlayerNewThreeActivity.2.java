package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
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
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.lib_common_ui.UnattendedDialog;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean;
import com.belvirex.qiaoanzhilian.ali.original.GetEventType;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.original.manager.SharePreferenceManager;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.play.TimeRuleUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.tutk.IOTC.MoniterScaleChangeListener;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AliGunBallSdCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity {


    private String TAG = "AliSDNewThreeActivity";
    /**
     * Compared with mCurrentPlayType to tell playback from live.
     */
    private static int PLAY_TYPE_PLAYBACK = 1;
    private Activity mActivity;
    private final int capturePermissionInt = 100;
    private final int videoPermissionInt = 101;
    private boolean isPLaying = false;
    public boolean isSwitchingChannel = false;
    private boolean showCameraIsGun = false;
    public boolean clickCancelFullScreen = false;
    private boolean mIsSDCardNotDetected = false;
    private int isDayLightTime = 0;
    private int mCurrentPlayType;

    private ArrayList<RingTypeBean> ringTypeList = new ArrayList<>();


    private boolean mIsPlaybackRecording;
    private int mPlaybackState = 0;

    private PlayerStatus.VideoType mVideoType = PlayerStatus.VideoType.LIVING;

    private CameraConnectLogHelper mVodPlayerConnectLogHelper = new CameraConnectLogHelper("replay");
    private CameraConnectLogHelper mLivePlayerConnectLogHelper = new CameraConnectLogHelper("live");

    private LVLivePlayer mLiveBallPlayer;
    private LVLivePlayer mLiveGun1Player;
    private LVVodPlayer mVodBallPlayer;
    private LVVodPlayer mVodGun1Player;

    private TimeRuleUtil timeRuleUtil;

    /**
     * 当前录放像事件类型
     */
    private int mCurrentEventType = GetEventType.allEventsCode;

    private boolean mLivingCountingDown;
    private int mPreviewDefinition;
    private long mSelectTimeValue;

    private long mClsTime = 0;

    private List<NewTimeRuleView.TimePart> timePartlist = new ArrayList<>();
    /**
     * 告警录像list
     */
    private List<NewTimeRuleView.TimePart> alarmTimePartlist = new ArrayList<>();
    private List<NewTimeRuleView.TimePart> alarmTimeGunRedPartlist = new ArrayList<>();
    private List<NewTimeRuleView.TimePart> alarmTimeGunGreenPartlist = new ArrayList<>();


    /**
     * Bitrate poller that reposts itself every 1000 ms. Both mLiveBallPlayer and mVodBallPlayer
     * are dereferenced on every tick, so both must exist before it is first posted.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // A bitrate is reported only while a player is buffering or ready. If both players
            // qualify, onBitRate runs twice in the same tick.
            if (mLiveBallPlayer.getPlayerState() == LVPlayerState.STATE_BUFFERING ||
                    mLiveBallPlayer.getPlayerState() == LVPlayerState.STATE_READY

            ) {
                LVPlayInfo info = mLiveBallPlayer.getCurrentPlayInfo();
                onBitRate(info.bitRate);
            }
            if (mVodBallPlayer.getPlayerState() == LVPlayerState.STATE_BUFFERING ||
                    mVodBallPlayer.getPlayerState() == LVPlayerState.STATE_READY) {
                LVPlayInfo info = mVodBallPlayer.getCurrentPlayInfo();
                onBitRate(info.bitRate);
            }
            handler.postDelayed(this, 1000);
        }
    };

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 2 comes from a DeviceTimeZoneChange event and re-reads the device
                // properties.
                case 2:
                    Log.e(TAG, "阿里--0x02");
                    getAliDeviceProperties(mDeviceInfo);
                    break;
            }
        }
    };

    public Runnable gunSnaoshortRunnable = new Runnable() {
        @Override
        public void run() {
            String aliGunSnapshotPath = SnapshotHelper.getGunSnapshotPath();
            File aliGunSnapshotPathFile = new File(aliGunSnapshotPath);
            OtherUtil.createNewFile(aliGunSnapshotPathFile.getAbsolutePath());
            // mCurrentPlayType picks the player: 1 (PLAY_TYPE_PLAYBACK) uses the VOD player, any
            // other value uses the live player.
            if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {//回放截图
                // The image is post-processed only when the player reports LV_PLAYER_SUCCESS. On
                // any other code the file created above stays untouched.
                if (mVodGun1Player.snapShotToFile(aliGunSnapshotPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    // Resolution handling goes by the first match: 5-megapixel support is checked
                    // before 3-megapixel, and the original image is used only when neither
                    // applies.
                    if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modify5millonPictureResolution60(mActivity, aliGunSnapshotPathFile.getAbsolutePath(),
                                1, true, mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                    } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modifyPictureResolution60(mActivity, aliGunSnapshotPathFile.getAbsolutePath(),
                                1, true, mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                    } else {
                        SnapshotHelper.originalImageCapture60(mActivity, aliGunSnapshotPathFile.getAbsolutePath(),
                                1, true);
                    }
                }

            } else {//直播截图
                if (mLiveGun1Player.snapShotToFile(aliGunSnapshotPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modify5millonPictureResolution60(mActivity, aliGunSnapshotPathFile.getAbsolutePath(),
                                1, true, mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                    } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modifyPictureResolution60(mActivity, aliGunSnapshotPathFile.getAbsolutePath(),
                                1, true, mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                    } else {
                        SnapshotHelper.originalImageCapture60(mActivity, aliGunSnapshotPathFile.getAbsolutePath(),
                                1, true);
                    }
                }
            }

            // The second snapshot is taken 300 ms after the first and goes to the gun-2 path, so
            // the two files never share a capture call.
            mLocalHandler.postDelayed(gun2SnaoshortRunnable, 300);

        }
    };

    /**
     * Same flow as the first gun snapshot, but writes to the gun-2 path. Both runnables read from
     * the gun-1 player for the current play type.
     */
    public Runnable gun2SnaoshortRunnable = new Runnable() {
        @Override
        public void run() {

            String aliGun2SnapshotPath = SnapshotHelper.getGun2SnapshotPath();
            File aliGun2SnapshotPathFile = new File(aliGun2SnapshotPath);
            OtherUtil.createNewFile(aliGun2SnapshotPathFile.getAbsolutePath());

            if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {//回放截图
                if (mVodGun1Player.snapShotToFile(aliGun2SnapshotPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modify5millonPictureResolution60(mActivity, aliGun2SnapshotPathFile.getAbsolutePath(),
                                1, true, mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                    } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modifyPictureResolution60(mActivity, aliGun2SnapshotPathFile.getAbsolutePath(),
                                1, true, mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                    } else {
                        SnapshotHelper.originalImageCapture60(mActivity, aliGun2SnapshotPathFile.getAbsolutePath(),
                                1, true);
                    }
                }

            } else {//直播截图
                if (mLiveGun1Player.snapShotToFile(aliGun2SnapshotPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modify5millonPictureResolution60(mActivity, aliGun2SnapshotPathFile.getAbsolutePath(),
                                1, true, mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                    } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modifyPictureResolution60(mActivity, aliGun2SnapshotPathFile.getAbsolutePath(),
                                1, true, mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                    } else {
                        SnapshotHelper.originalImageCapture60(mActivity, aliGun2SnapshotPathFile.getAbsolutePath(),
                                1, true);
                    }
                }
            }

        }
    };

    private int curMultiply = 1;
    private int screenType = -1;
    private int mEnentType = GetEventType.allEventsCode;
    private boolean isPlaybackPause = false;
    public String videoPath = "";
    public String gunBallVideoPath = "";

    public boolean mIsSDCardReady = false;

    public boolean isFullScreen = false;
    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Closing the dialog stops the recordRunnable polling. Without this, it would keep
            // reposting every second.
            mLocalHandler.removeCallbacks(recordRunnable);
        }
    };

    /**
     * Polls once a second until the VOD ball player reports a recorded duration above 0. It then
     * drops the loading view and sends 512 to start the record timer.
     */
    public Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            long time = mVodBallPlayer.getCurrentRecordingContentDurationInMs();
            if (time > 0) {
                dismissLoading();
                mLocalHandler.sendEmptyMessage(512);
            } else {
                mLocalHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Clears loading for view 1 (ball). gunRunn does the same for view 2.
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

    public long gun2time = 0;
    public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public Runnable gun2TimeRunnable = new Runnable() {
        @Override
        public void run() {

            // gun2time is in seconds and is multiplied by 1000 for Date, which takes milliseconds.
            // For example, 90 becomes 90000 ms, which is 90 s after the epoch, formatted in the
            // default time zone.
            String gun2formatTime = sdf.format(new Date(Long.parseLong(String.valueOf(gun2time * 1000))));
            binding.tvGun2Time.setText(gun2formatTime);

        }
    };

    public boolean isPlayBackEnd = false;
    // 判断播放主码流截图成功失败，保存封面
    public boolean isGetMainHead = false;

    public Runnable localReadyRunnable = new Runnable() {
        @Override
        public void run() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread because this runnable may be posted from a non-UI
                    // thread. The three background placeholders are hidden together once playback
                    // is ready.
                    setupPlayingUI();
                    binding.imgBallBg.setVisibility(View.GONE);
                    binding.imgGunBg.setVisibility(View.GONE);
                    binding.imgGun2Bg.setVisibility(View.GONE);
                    // The main snapshot folder is created only while isGetMainHead is false, the
                    // SD card is valid and write permission is granted. Failing any of these skips
                    // it without notice.
                    if (!isGetMainHead) {
                        if (SDCardUtil.isSDCardValid()) {
                            // Request code 100 is the same value as capturePermissionInt.
                            if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 100)) {
                                String folder = PathConfig.getMainSnapshotPath(mDeviceInfo.getUId());
                                OtherUtil.createNewFile(folder);
                            }
                        }
                    }
                }
            });

        }
    };

    /**
     * The pattern ".0" keeps one decimal and has no required integer digit. So 1.04 gives "1.0",
     * 1.96 gives "2.0" and 0.5 gives ".5".
     */
    public DecimalFormat decimalFormat = new DecimalFormat(".0");

    // 缩放倍数提示，回到1.0倍时延时隐藏
    public MoniterScaleChangeListener moniterScaleChangeListener = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            binding.tvRate1.setVisibility(View.VISIBLE);
            String scaleText = decimalFormat.format(scale);
            binding.tvRate1.setText("X" + scaleText);
            if (mLocalHandler != null) {
                // Any pending hide is cancelled first, so only the latest scale change counts. A
                // scale that does not round to "1.0" keeps the hint visible, and returning to 1.0
                // hides it 4000 ms later.
                mLocalHandler.removeMessages(123);
                // The check compares the rounded text, not the float. Any scale that formats as
                // "1.0", such as 1.04, counts as back to normal.
                if (scaleText.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(123, 4000);
                }
            }
        }
    };

    public MoniterScaleChangeListener moniterScaleChangeListener1 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            binding.tvRate2.setVisibility(View.VISIBLE);
            String scaleText = decimalFormat.format(scale);
            binding.tvRate2.setText("X" + scaleText);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(124);
                if (scaleText.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(124, 4000);
                }
            }
        }
    };

    public MoniterScaleChangeListener moniterScaleChangeListener2 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            binding.tvRate3.setVisibility(View.VISIBLE);
            String scaleText = decimalFormat.format(scale);
            binding.tvRate3.setText("X" + scaleText);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(125);
                if (scaleText.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(125, 4000);
                }
            }
        }
    };

    /**
     * Drives tvRate2, like moniterScaleChangeListener1, but with its own message 126. Both
     * messages hide the same view.
     */
    public MoniterScaleChangeListener moniterScaleChangeListener3 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            String scaleText = decimalFormat.format(scale);
            binding.tvRate2.setText("X" + scaleText);
            binding.tvRate2.setVisibility(View.VISIBLE);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(126);
                if (scaleText.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(126, 4000);
                }
            }
        }
    };

    /**
     * Drives tvRate3, like moniterScaleChangeListener2, but with its own message 127. Both
     * messages hide the same view.
     */
    public MoniterScaleChangeListener moniterScaleChangeListener4 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            String scaleText = decimalFormat.format(scale);
            binding.tvRate3.setText("X" + scaleText);
            binding.tvRate3.setVisibility(View.VISIBLE);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(127);
                if (scaleText.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(127, 4000);
                }
            }
        }
    };

    /**
     * Fires when live play times out. It clears the countdown flag and shows the loading widget
     * again.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.i(TAG, "dev, 直播超时，停止播放，断开连接");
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
            switch (msg.what) {
                case 513:
                    hideVideoControlBar();
                    break;
                case 512:
                    createTimer();
                    break;
                case 518:
                    Bundle data2 = msg.getData();
                    long recordTime = data2.getLong("recordTime");
                    String showStr = data2.getString("showStr");
                    binding.tvRecordTime.setText(showStr);
                    // The record button is re-enabled only once recordTime reaches 1500. Below
                    // that, its clickable state is left as it was.
                    if (recordTime >= 1500) {
                        recordBtnClickable(true);
                    }
                    binding.setRecording(true);
                    binding.linRecordtime.bringToFront();
                    break;
                case 516:
                    guardCtrlDialog();
                    break;

                case 123:
                    binding.tvRate1.setText("");
                    binding.tvRate1.setVisibility(View.GONE);

                    break;
                // Messages 124 and 126 both hide tvRate2, and 125 and 127 both hide tvRate3. Each
                // listener clears only its own code, so a pending hide from the other listener on
                // the same view can still fire.
                case 124:
                case 126:
                    binding.tvRate2.setText("");
                    binding.tvRate2.setVisibility(View.GONE);
                    break;
                case 125:
                case 127:
                    binding.tvRate3.setText("");
                    binding.tvRate3.setVisibility(View.GONE);
                    break;
            }
        }
    };

    public boolean isQueryRecordList = false;

    private int DeviceTimeZoneChangeCount = 0;

    /**
     * Messages may arrive off the main thread, so all parsing and view or device updates are moved
     * to the UI thread.
     */
    public ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String objt) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("/thing/properties".equals(topic)) {  //（云端->app）
                        JSONObject shuxing = JSON.parseObject(objt);
                        JSONObject items = (JSONObject) shuxing.get("items");

                        if (items != null) {
                            JSONObject streamVideoQuality = (JSONObject) items.get("StreamVideoQuality");
                            if (streamVideoQuality != null) {
                                // The stream quality value is kept in three places: the field,
                                // mDeviceInfo and shared preferences.
                                mPreviewDefinition = (Integer) streamVideoQuality.get("value");
                                mDeviceInfo.setStreamVideoQuality((Integer) streamVideoQuality.get("value"));
                                SharePreferenceManager.getInstance().setStreamVideoQuality(mPreviewDefinition);
                                LogUtils.e("aliTest", "StreamVideoQuality:" + mPreviewDefinition);
                            }

                            if (items.containsKey("LightAttr")) {
                                JSONObject lightAttr = (JSONObject) items.get("LightAttr");
                                if (lightAttr != null) {
                                    dismissLoading();
                                    JSONObject value = (JSONObject) lightAttr.get("value");
                                    // WhiteLightOn is read from the nested value object of
                                    // LightAttr. The loading view is dismissed before reading it.
                                    int whiteLightSwitch = (int) value.get("WhiteLightOn");
                                    mDeviceInfo.setWhiteLightSwitch(whiteLightSwitch);
                                }
                            }
                        }


                    } else if ("/thing/events".equals(topic)) { // 事件上报
                        try {
                            JSONObject msgObj = JSON.parseObject(objt);
                            String identifier = msgObj.getString("identifier");
                            if ("DeviceTimeZoneChange".equals(identifier)) {
                                LogUtils.e(TAG, "修改夏令时区--DeviceTimeZoneChange");
                                // Only the first DeviceTimeZoneChange while the counter is 0
                                // queues message 2. Later events are logged but trigger no
                                // re-query while the counter is nonzero.
                                if (DeviceTimeZoneChangeCount == 0) {
                                    DeviceTimeZoneChangeCount++;
                                    Message message = new Message();
                                    message.what = 2;
                                    // A delay of 0 still goes through the main-looper handler, so
                                    // the property query runs after this callback returns.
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

    public Runnable stopRemoveRunnable = new Runnable() {
        @Override
        public void run() {
            // Acts only on devices that support play stop. It stops live play, clears isPLaying
            // and then asks the user whether to go back.
            if (DeviceConfig.supportPlayStop(mDeviceInfo)) {
                stopLivePlay();
                isPLaying = false;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnattendedDialog dialog = new UnattendedDialog(mActivity,
                                getString(R.string.whether_to_continue_or_not_content2),
                                getString(R.string.back_live_page));
                        dialog.setButtonOkListener(new UnattendedDialog.ButtonOkListener() {
                            @Override
                            public void onClick() {
                                returnBackClick();
                            }
                        });
                        dialog.showUnattendedDialog(mActivity);
                    }
                });
            }
        }
    };

    private boolean isFenestruleStatus = true;

    public NewTimeRuleView.OnTimeChangedListener timeChangedListener = new NewTimeRuleView.OnTimeChangedListener() {
        @Override
        public void onTimeChangeEnd(long selectTimeValue) {
            Log.e(TAG, "onTimeChangeEnd:" + selectTimeValue);
            // The selection is stored before the 4G data check, so mSelectTimeValue is updated
            // even when playback is then skipped.
            mSelectTimeValue = selectTimeValue;
            if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
                return;
            }
            // mClsTime is set only on the first selection while it is still 0, and later drags
            // keep it unchanged.
            if (mClsTime == 0) {
                mClsTime = System.currentTimeMillis();
            }
            // Playback lookup runs unless the SD card is flagged as not detected and is also not
            // ready.
            if (!mIsSDCardNotDetected || mIsSDCardReady) {
                long playBackTime = playBackTime(selectTimeValue);
                Log.e(TAG, "upTime:" + playBackTime);
                // Results other than a positive time or -1, such as 0, leave the current state
                // unchanged.
                if (playBackTime > 0) {
                    setNoVideoTime(false);
                    binding.configLive.setVisibility(View.VISIBLE);
                    binding.tvScanTime.setText(TimeUtil.formatTimeHHmmss(playBackTime));
                    binding.tvScanTimeLand.setText(TimeUtil.formatTimeHHmmss(playBackTime));
                    long currentTime = (int) playBackTime;
                    binding.timeRuleViewPort.setCurrentTime(currentTime);
                    binding.timeRuleViewLand.setCurrentTime(currentTime);
                    // Live play is stopped before the VOD query starts.
                    stopLivePlay();
                    queryAndPlayVideo(playBackTime);
                } else if (playBackTime == -1) {
                    // 选中时间无录像
                    setNoVideoTime(true);
                    if (binding.getRecording()) {
                        stopRecordShowToast();
                    }
                    binding.setLiveEnable(false);
                    binding.tvNoVideoTime.bringToFront();
                    controllerBringFront();
                    // An active playback recording is ended before the pause, since there is no
                    // video at the chosen time.
                    if (mIsPlaybackRecording) {
                        aliVodVideoRecord();
                    }
                    stopLivePlay();
                    // vodPause runs only when not already paused.
                    if (!isPlaybackPause) {
                        vodPause();
                    }
                    binding.setLiveEnable(false);
                    binding.setIsOpenSound(false);
                }
            }
        }

        @Override
        public void onTimeChanged(long newTimeValue) {
            // While the ruler is being dragged, the ruler's own time update is paused, and only
            // the labels follow the finger.
            timeRuleUtil.pauseOrStart(true);
            binding.tvScanTime.setText(TimeUtil.formatTimeHHmmss(newTimeValue));
            binding.tvScanTimeLand.setText(TimeUtil.formatTimeHHmmss(newTimeValue));
        }

        @Override
        public void afterDayClick() {
        }

        @Override
        public void beforeDayClick() {
        }
    };

    private ActivityGunBallSdCameraPlayerAliNewThreeBinding binding;
}
