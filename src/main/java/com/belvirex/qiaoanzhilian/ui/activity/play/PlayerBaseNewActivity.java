/*
 * An abstract base activity for playing a camera that has up to three video channels (0, 1 and 2),
 * with shared helpers for snapshots, screen recording, PTZ toasts, device lists and dialogs.
 * Snapshot runs first set an expected count with setSnapshotSum or notWaitResult, then send one
 * command per channel; the result callbacks count completions and show the saved-to-album popup
 * once the count is reached. Recording starts one file per channel, arms a timeout on a handler
 * the caller supplies, and reports through a recordConstant message on that handler. The
 * stopRecord methods then either pass the file on to SnapshotHelper or delete it.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.listener.NetworkChangeListener;
import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.androidmysdk.live.listener.MYScreenRecordListener;
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateResp;
import com.belvirex.basic.app.PlayHelp;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.event.DefaultListener;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.NewDeviceConfig;
import com.belvirex.common.AccountManager;
import com.belvirex.common.config.PathConfig;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.dialog.ToastLikeWindow;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.p2p.presenter.CameraListener2;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.LocalVideoActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.SearchDevicePresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.FourPictureHelper;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.P2pPlayHelper;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.RecordListener;
import com.belvirex.qiaoanzhilian.ui.activity.helper.ClarityHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PopupwindowHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PtzHelper;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.UtilsKt;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;
import com.raldatro.lib_mqtt.bean.PtzRotationInfoEvent;
import com.noober.background.drawable.DrawableCreator;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements CameraListener2 to receive snapshot results and NetworkChangeListener, and registers
 * itself with PlayHelp in onCreate; subclasses build on the public fields and helpers below.
 */
public abstract class PlayerBaseNewActivity extends BelvirexBaseActivity implements CameraListener2, NetworkChangeListener {

    private final String TAG = "PlayBaseActivity";

    /**
     * Replaced on each use with the instance returned by PopupwindowHelper.getPopupWindowHelper,
     * which is given the previous value.
     */
    private PopupwindowHelper mPopupwindowHelper;       //弹窗帮助类
    public MYCamera mCamera;
    /**
     * Created in onCreate and nulled in onDestroy; any message it handles dismisses mPtzToast.
     */
    public PtzToastHandler mPtzHandler;     //云台toast提示
    /**
     * Built lazily by showPtzToast and reused for every later PTZ message until onDestroy.
     */
    private PopupWindow mPtzToast;
    public long loadTime;
    /**
     * Creation time in milliseconds; onDestroy reports now minus this value as play_time for SD
     * playback.
     */
    private long mTime;

    public MYDeviceInfo myDeviceInfo;

    /**
     * Channel indices passed to the snapshot, record and stop calls: 0 for the ball view, 1 and 2
     * for the two gun views.
     */
    public final int defaultAvChannel = 0;
    public final int defaultAvChannel2 = 1;    //Specify channel used
    public final int defaultAvChannel3 = 2;

    public boolean softMonitorPrepare = false;
    public boolean softMonitorPrepare2 = false;
    public boolean softMonitorPrepare3 = false;

    public boolean gunIsLoadSuccess = false; //单枪加载是否成功，默认false
    public NewDeviceInfo mDeviceInfo = null;
    /**
     * Handler supplied by recordTimeOut; until that call it is null, so neither the timeout path
     * nor recordResult can send recordConstant.
     */
    private Handler mLocalHandler;


    /**
     * Set when a recording starts and read by the matching stopRecord method to keep or delete the
     * file.
     */
    private String recordPath;      //录屏球机路径
    private String gunBallRecordPath;   //录屏枪机1路径
    private String gunBallRecordPath2;   //录屏枪机2路径

    /**
     * Message what value sent to mLocalHandler when recording has produced a result.
     */
    public final int recordConstant = 0X200;
    /**
     * recordTimeOut waits SINGLE_GUN_TIME_OUT milliseconds (5000) before running
     * recordTimeoutRunnable.
     */
    public final int SINGLE_GUN_TIME_OUT = 5 * 1000;        //超时时间
    public final int SINGLE_GUN_TIME_OUT2 = 10 * 1000;        //超时时间


    public Long mSearchDataZeroTime;

    /**
     * With the default sum of 0, the first successful snapshot already meets snapshotSum <=
     * snapshotCount.
     */
    private int snapshotSum = 0;
    private int snapshotCount = 0;
    /**
     * When false, onSnapshotComplete still counts and updates the album but does not show the
     * popup.
     */
    private boolean waitResult = true;

    /**
     * Built lazily by stopRecordShowToast and dismissed in onDestroy if it is still showing.
     */
    public ToastLikeWindow toastLikeWindow;    //提示窗
    public long mStartConnectTime = 0;
    public int firstCreateChannel = 0;

    public boolean isConnected = false;
    public boolean isFirstLiveVideo = true;

    //云台控制方向
    public int ptzDirect = 0;

    public PtzHelper mPtzHelper = new PtzHelper();

    public ClarityHelper mClarityHelper = new ClarityHelper();
    public PlayHelp mPlayHelp = PlayHelp.getInstance();

    public int mDeviceStatus = 1;

    //各窗口对应的通道
    public int[] windowChannel = new int[]{defaultAvChannel, defaultAvChannel2, defaultAvChannel3};

    public boolean isBindDevice = false;

    //录屏
    public boolean recordBallResult = false;
    /**
     * The *Result fields hold the last stopRecord return value per channel; the *Success fields
     * are read by the timeout and recordResultDeal and cleared by stopRecord*.
     */
    public boolean recordGun1Result = false;
    public boolean recordGun2Result = false;

    public boolean recordBallSuccess = false;
    public boolean recordGunSuccess = false;
    public boolean recordGun2Success = false;
    /**
     * Set when the timeout sends recordConstant and reset when a recording starts, so recordResult
     * does not send a second message.
     */
    public boolean hasSendRecord = false;
    public PtzRotationInfoEvent rotationEvent;

    @Override
    public int getLayoutId() {       //返回布局
        return 0;
    }

    @Override
    public boolean enableButter() {     //启用ButterKnife
        return false;
    }

    @Override
    public boolean useEvenusetBus() {        //启用EventBus
        return true;
    }

    /**
     * Receives the stored multi-view id list, in its original order and with any duplicates, after
     * device details load.
     */
    public interface GetSaveFourListener {
        void onSaveFourIdList(List<String> saveFourIdList);
    }


    /**
     * Does nothing when no ids are stored, and then the listener is never called. Details are
     * queried once per distinct id, and devices not yet in MainPageHelper's list are added to it
     * before the listener runs.
     */
    public void getFourCameraList(String id, GetSaveFourListener getSaveFourListener) {
        List<String> deviceIds = FourPictureHelper.getFourCameraList();
        if (deviceIds.isEmpty()) {
            return;
        }

        List<String> saveFourIdList = new ArrayList<>();
        Set<String> searchSet = new HashSet<>();
        for (String did : deviceIds) {
            searchSet.add(did);
            saveFourIdList.add(did);
        }

        // The list returned by getFourCameraList is refilled in place with the distinct ids, in
        // HashSet order; for example, stored [a, b, a] queries {a, b}, while the listener still
        // gets [a, b, a].
        deviceIds.clear();
        deviceIds.addAll(searchSet);

        mSearchDevicePresenterImpl.queryDeviceDetail(deviceIds,  new SearchDevicePresenterImpl.DeviceDetailCallback() {
            @Override
            public void getDeviceDetailSuccess(List<NewDeviceInfo> newDeviceInfoList) {
                for (NewDeviceInfo newDeviceInfo : newDeviceInfoList) {
                    // Only details whose UId is not already known are added, so repeated calls do
                    // not duplicate devices in the shared list.
                    if (MainPageHelper.getNewDeviceBeanById(newDeviceInfo.getUId()) == null) {
                        MainPageHelper.getDeviceListData().add(newDeviceInfo);
                    }
                }
                if (getSaveFourListener != null) {
                    getSaveFourListener.onSaveFourIdList(saveFourIdList);
                }
            }

            @Override
            public void getDeviceDetailFail(String errorCode) {
                ToastUtil.showToast("获取设备信息失败！");
                dismissLoading();
            }
        });

    }

    /**
     * True only when the soft-switch uid stored under this device's id is non-empty and equals
     * that same id; for example, a stored value of "X" for device "X" gives true, and "Y" gives
     * false.
     */
    public boolean isDataCardSwitchDevice(NewDeviceInfo newDeviceInfo) {
        String dataCardSwitchDeviceUid = AccountManager.getDoubleFlowCardSoftSwitch(newDeviceInfo.getDeviceid());  //双流卡软开关选中的设备uid
        return !TextUtils.isEmpty(dataCardSwitchDeviceUid) && newDeviceInfo.getDeviceid().equals(dataCardSwitchDeviceUid);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPtzHandler = new PtzToastHandler(this);
        mTime = System.currentTimeMillis();
        mPlayHelp.setNetworkListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (toastLikeWindow != null && toastLikeWindow.isShowing()) {
            toastLikeWindow.dismiss();
        }
        if (mPtzHandler != null) {
            mPtzHandler.removeCallbacksAndMessages(null);
            mPtzHandler = null;
        }
        if (mPtzToast != null) {
            mPtzToast.dismiss();
            mPtzToast = null;
        }
        if (isSdPlay()) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("play_time", System.currentTimeMillis() - mTime);

            MainEventClsLogger.reportEvent("3", "card_replay_play", "card_replay", new Gson().toJson(paramsMap));
        }
        if (mPtzHelper != null) {
            mPtzHelper.stopAddOrSubtract();
        }
        mPtzHelper = null;

    }


    /**
     * Returns false here; the SD-card events in onDestroy, onSnapshotComplete and
     * showSavedImages2Album are reported only when this returns true.
     */
    public boolean isSdPlay() {
        return false;
    }


    /**
     * Runs SINGLE_GUN_TIME_OUT after recordTimeOut. If any channel reported success, it marks
     * hasSendRecord and sends recordConstant; in both cases it dismisses the loading view.
     */
    public Runnable recordTimeoutRunnable = () -> {
        LogUtils.i(TAG, "recordBallSuccess = " + recordBallSuccess + " ,recordGunSuccess = " + recordGunSuccess + ",recordGun2Success = " + recordGun2Success);
        if (recordBallSuccess || recordGunSuccess || recordGun2Success) {
            dismissLoading();
            if (mLocalHandler != null) {
                hasSendRecord = true;
                mLocalHandler.sendEmptyMessage(recordConstant);
            }
        } else {
            dismissLoading();
        }
    };


    //记录超时处理
    public void recordTimeOut(final Handler handler) {
        mLocalHandler = handler;
        mLocalHandler.postDelayed(recordTimeoutRunnable, SINGLE_GUN_TIME_OUT);
    }

    /**
     * Does nothing before recordTimeOut has stored a handler.
     */
    public void removeRecordTimeOut() {
        if (mLocalHandler != null && recordTimeoutRunnable != null) {
            mLocalHandler.removeCallbacks(recordTimeoutRunnable);
        }
    }

    //快照回调
    @Override
    public void onSnapshotComplete(String file_buf, boolean result, File file, boolean isBall, boolean shot60, boolean isLeft) {
        LogUtils.i(TAG, "截图完成，snapshotPath = " + file_buf + " isUpdateAlbum = " + result);
        snapshotCount++;
        if (result) {
            //更新相册
            P2pPlayHelper.snapshotUpdateAlbum(mDeviceInfo, file, this, shot60, isLeft, true);
            // Example: after setSnapshotSum(3), the popup appears only on the third callback, when
            // the count reaches 3, and only if that third result succeeded.
            if (snapshotSum <= snapshotCount) {
                if (waitResult) {
                    mPopupwindowHelper = PopupwindowHelper.getPopupWindowHelper(mPopupwindowHelper).showSavedImages2Album(this);
                    if (isSdPlay()) {
                        MainEventClsLogger.reportEvent("2", "SD_card_image_copy", "card_replay");
                    }
                }
            }
        } else {
            handleSnapShowSuccess();
        }
    }


    /**
     * Same counting as onSnapshotComplete, but it skips the album update, ignores waitResult and
     * does nothing extra on failure.
     */
    public void onSubSnapShotComplete(boolean result) {
        snapshotCount++;
        if (result && snapshotSum <= snapshotCount) {
            mPopupwindowHelper = PopupwindowHelper.getPopupWindowHelper(mPopupwindowHelper).showSavedImages2Album(this);
        }
    }


    /**
     * Shows the popup without checking the snapshot counters.
     */
    public void showSavedImages2Album() {
        mPopupwindowHelper = PopupwindowHelper.getPopupWindowHelper(mPopupwindowHelper).showSavedImages2Album(this);
        if (isSdPlay()) {
            MainEventClsLogger.reportEvent("2", "SD_card_image_copy", "card_replay");
        }
    }


    //处理成功截图
    public void handleSnapShowSuccess() {
        LogUtils.i(TAG, "发送广播，更新背景图片");
        if (mDeviceInfo == null) {
            return;
        }
        sendBroadcast(new Intent("changeMainBitmap"));
    }


    /**
     * Drops any delayed dismiss and queues an immediate one, so the toast closes on the next
     * main-loop pass.
     */
    public void hidePtzToast() {
        if (mPtzHandler != null) {
            mPtzHandler.removeMessages(0x0001);
            mPtzHandler.sendEmptyMessage(0x0001);
        }
    }


    /**
     * Static, and it holds the activity only through a WeakReference, so queued messages do not
     * keep a finished activity alive. The message's what value is not checked; any message
     * dismisses the toast while the activity is alive.
     */
    public static class PtzToastHandler extends Handler {
        private WeakReference<PlayerBaseNewActivity> mWeakReference = null;

        public PtzToastHandler(PlayerBaseNewActivity playIpcActivity) {
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<>(playIpcActivity);
        }


        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mWeakReference == null) {
                return;
            } else {
                PlayerBaseNewActivity mActivity = mWeakReference.get();
                if (mActivity == null) {
                    return;
                }
                if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                    if (mActivity.mPtzToast != null) {
                        mActivity.mPtzToast.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Shows the text centred and reschedules the dismiss for 2000 ms after the latest call, so
     * rapid PTZ messages keep one toast visible instead of stacking them.
     */
    public void showPtzToast(String strInfo) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mPtzHandler != null && mPtzHandler.hasMessages(0x0001)) {
            mPtzHandler.removeMessages(0x0001);
            mPtzHandler.sendEmptyMessageDelayed(0x0001, 2000);
        }
        if (mPtzToast == null) {
            mPtzToast = new PopupWindow(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.toast_custom_new, null);
            mPtzToast.setContentView(view);
            // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
            mPtzToast.setBackgroundDrawable(new ColorDrawable(0));

        }

        TextView mMessage = mPtzToast.getContentView().findViewById(R.id.toast_message);


        mMessage.setText(strInfo);
        // Called on every message; the existing window is reused with the new text.
        mPtzToast.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        if (mPtzHandler != null) {
            mPtzHandler.removeMessages(0x0001);
            mPtzHandler.sendEmptyMessageDelayed(0x0001, 2000);
        }
    }


    /**
     * isShow only controls the short toast; the open request always goes to PlayHelp with
     * myDeviceInfo.
     */
    public void openVoiceMonitor(boolean isShow, boolean isCardBack) {
        if (isShow) {
            ToastUtil.showShort(R.string.opennig);
        }
        mPlayHelp.openVoiceMonitor(myDeviceInfo, isCardBack);
    }


    /**
     * Mirrors openVoiceMonitor with a stopping toast and PlayHelp.stopVoiceMonitor.
     */
    public void stopVoiceMonitor(boolean isShow, boolean isCardBack) {
        if (isShow) {
            ToastUtil.showShort(R.string.stopping);
        }
        mPlayHelp.stopVoiceMonitor(myDeviceInfo, isCardBack);
    }

    //发送截图命令
    public void sendSnapshotCommand(String snapshotFilePath, boolean mUpdateUrl, boolean isPng) {
        LogUtils.i(TAG, "球机截图");
        P2pPlayHelper.snapshotCommand(mCamera, defaultAvChannel, snapshotFilePath, this, mUpdateUrl, this, isPng);
    }

    //发送截图命令
    public void sendSnapshotGunCommand(String snapshotFile
            , boolean mUpdateUrl, boolean isPng) {
        LogUtils.i(TAG, "枪机1截图");
        P2pPlayHelper.snapshotCommand(mCamera, defaultAvChannel2, snapshotFile, this, mUpdateUrl, this, isPng);
    }

    //发送截图命令
    public void sendSnapshotGunCommand2(String snapshotFile, boolean mUpdateUrl, boolean isPng) {
        LogUtils.i(TAG, "枪机2截图");
        P2pPlayHelper.snapshotCommand(mCamera, defaultAvChannel3, snapshotFile, this, mUpdateUrl, this, isPng);
    }

    //全部镜头都截图，需等待结果重置
    public void setSnapshotSum(int snapshotSum) {
        this.snapshotSum = snapshotSum;
        this.snapshotCount = 0;
        this.waitResult = true;
    }

    //全部镜头都截图，不需等待结果重置
    public void notWaitResult(int snapshotSum) {
        this.snapshotSum = snapshotSum;
        this.snapshotCount = 0;
        this.waitResult = false;
    }

    /**
     * Writes to the main snapshot path for the uid with mUpdateUrl set to false.
     */
    public void snapshotMainBall(String snapshotUid, boolean isPng) {
        sendSnapshotCommand(PathConfig.getMainSnapshotPath(snapshotUid), false, isPng);
    }

    /**
     * Same as snapshotMainBall but for channel 1 and its gun path.
     */
    public void snapshotMainGun(String snapshotUid, boolean isPng) {
        sendSnapshotGunCommand(PathConfig.getGunMainSnapshotPath(snapshotUid), false, isPng);
    }

    /**
     * Names the file from the current time in milliseconds, creates it, resets hasSendRecord and
     * starts recording channel 0; the success flag is forwarded to the listener unchanged.
     */
    public void recordBall(boolean sync, RecordListener recordListener) {
        long timeMillis = System.currentTimeMillis();
        recordPath = PathConfig.PATH_RECORD + timeMillis + ".mp4";
        OtherUtil.createNewFile(recordPath);
        LogUtils.i(TAG, "ballPath:" + recordPath);
        hasSendRecord = false;
        mPlayHelp.screenRecord(myDeviceInfo, sync, recordPath, defaultAvChannel, new MYScreenRecordListener() {
            @Override
            public void recordResult(boolean success) {
                LogUtils.i(TAG, "球机录屏，result = " + success);
                if (recordListener != null) {
                    recordListener.recordResult(success);
                }
            }
        });
    }

    public void recordGun(boolean sync, RecordListener recordListener) {
        // The +2 here and the +5 in recordGun2 keep names distinct when all three start in the
        // same millisecond; for example, time 1000 gives 1000.mp4, 1002.mp4 and 1005.mp4.
        long timeMillis = System.currentTimeMillis() + 2;
        gunBallRecordPath = PathConfig.PATH_RECORD + timeMillis + ".mp4";
        OtherUtil.createNewFile(gunBallRecordPath);
        LogUtils.i(TAG, "gunBallVideoPath:" + gunBallRecordPath);
        hasSendRecord = false;
        mPlayHelp.screenRecord(myDeviceInfo, sync, gunBallRecordPath, defaultAvChannel2, new MYScreenRecordListener() {
            @Override
            public void recordResult(boolean success) {
                LogUtils.i(TAG, "录屏枪机1，result = " + success);
                if (recordListener != null) {
                    recordListener.recordResult(success);
                }
            }
        });
    }

    public void recordGun2(boolean sync, RecordListener recordListener) {
        long timeMillis = System.currentTimeMillis() + 5;
        gunBallRecordPath2 = PathConfig.PATH_RECORD + timeMillis + ".mp4";
        OtherUtil.createNewFile(gunBallRecordPath2);
        LogUtils.i(TAG, "gunBallRecordPath2:" + gunBallRecordPath2);
        hasSendRecord = false;
        mPlayHelp.screenRecord(myDeviceInfo, sync, gunBallRecordPath2, defaultAvChannel3, new MYScreenRecordListener() {
            @Override
            public void recordResult(boolean success) {
                LogUtils.i(TAG, "录屏枪机2，result = " + success);
                if (recordListener != null) {
                    recordListener.recordResult(success);
                }
            }
        });

    }

    /**
     * type is the number of channels being recorded: 1 needs the ball channel, 2 needs ball and
     * gun 1, and 3 needs all three. Any other value, or a missing success, sends nothing.
     */
    public void recordResultDeal(int type) {
        if (type == 1) {
            if (recordBallSuccess) {
                recordResult();
            }
        } else if (type == 2) {
            if (recordBallSuccess && recordGunSuccess) {
                recordResult();
            }
        } else if (type == 3) {
            if (recordBallSuccess && recordGunSuccess && recordGun2Success) {
                recordResult();
            }
        }
    }

    /**
     * Runs on the UI thread. It notifies the stored handler, cancels the pending timeout and
     * dismisses loading, unless the timeout has already sent the message.
     */
    public void recordResult() {
        LogUtils.i(TAG, "recordResult() ,hasSendRecord = " + hasSendRecord);
        if (!hasSendRecord) {
            runOnUiThread(() -> {
                if (mLocalHandler != null) {
                    mLocalHandler.sendEmptyMessage(recordConstant);
                }
                removeRecordTimeOut();
                dismissLoading();
            });
        }
    }

    /**
     * On success, an existing file goes to SnapshotHelper.handleMsgSnapshotMp4; on failure the
     * file is deleted. Exceptions are logged and swallowed, so the flags may be left as they were.
     */
    public void stopRecordBall() {
        try {
            recordBallResult = mPlayHelp.stopRecord(myDeviceInfo, defaultAvChannel);
            LogUtils.i(TAG, "recordBallResult = " + recordBallResult);
            if (recordBallResult) {
                if (!TextUtils.isEmpty(recordPath)) {
                    File file = new File(recordPath);
                    if (file.exists()) {
                        SnapshotHelper.handleMsgSnapshotMp4(this, file);
                    }
                    recordBallSuccess = false;
                }
            } else {
                if (!TextUtils.isEmpty(recordPath)) {
                    File file = new File(recordPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                recordBallSuccess = false;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "录屏球机失败");
        }
    }


    /**
     * Same pattern as stopRecordBall for channel 1 and gunBallRecordPath; here recordGunSuccess is
     * reset only when the path is non-empty.
     */
    public void stopRecordGun() {
        try {
            recordGun1Result = mPlayHelp.stopRecord(myDeviceInfo, defaultAvChannel2);
            LogUtils.i(TAG, "recordGun1Result = " + recordGun1Result);
            if (recordGun1Result) {
                if (!TextUtils.isEmpty(gunBallRecordPath)) {
                    File file = new File(gunBallRecordPath);
                    if (file.exists()) {
                        SnapshotHelper.handleMsgSnapshotMp4(this, file);
                    }
                    recordGunSuccess = false;
                }
            } else {
                if (!TextUtils.isEmpty(gunBallRecordPath)) {
                    File file = new File(gunBallRecordPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    recordGunSuccess = false;
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "录屏枪机1失败");
        }
    }


    /**
     * Same pattern for channel 2 and gunBallRecordPath2.
     */
    public void stopRecordGun2() {
        try {
            recordGun2Result = mPlayHelp.stopRecord(myDeviceInfo, defaultAvChannel3);
            LogUtils.i(TAG, "recordGun2Result = " + recordGun2Result);
            if (recordGun2Result) {
                if (!TextUtils.isEmpty(gunBallRecordPath2)) {
                    File file = new File(gunBallRecordPath2);
                    if (file.exists()) {
                        SnapshotHelper.handleMsgSnapshotMp4(this, file);
                    }
                    recordGun2Success = false;
                }
            } else {
                if (!TextUtils.isEmpty(gunBallRecordPath2)) {
                    File file = new File(gunBallRecordPath2);
                    if (file.exists()) {
                        file.delete();
                    }
                    recordGun2Success = false;
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "录屏枪机2失败");
        }
    }

    //停止录屏后显示提示窗，3秒后自动关闭
    public void stopRecordShowToast() {
        // The window and its listeners are created once. The action opens the local video list,
        // and the back action behaves like the back key.
        if (toastLikeWindow == null) {
            toastLikeWindow = PopupwindowHelper.showToastLikeWindow(this, new ToastLikeWindow.OnReactiveListener() {
                @Override
                public void onAction() {
                    startActivity(new Intent(PlayerBaseNewActivity.this, LocalVideoActivity.class));
                }

                @Override
                public void onBack(Dialog self) {
                    onBackPressedSupport();
                }
            });
        }
        // A second stop while the window is visible neither re-shows it nor schedules another
        // dismiss.
        if (toastLikeWindow.isShowing()) {
            return;
        }
        toastLikeWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 300);
        // Dismisses after 3000 ms unless the activity has been destroyed by then.
        new Handler().postDelayed(() -> {
            if (!isDestroyed()) {
                toastLikeWindow.dismiss();
            }
        }, 3000);
    }

    /**
     * For pluginType 3, channels 1 and 2 get ball names; otherwise they get gun names. A channel
     * outside 0 to 2 returns an empty string.
     */
    public String getCameraName(int chid, int pluginType) {
        LogUtils.i(TAG, "channel = " + chid);
        String name = "";
        //多球机设备
        if (pluginType == 3) {
            if (chid == 0) {
                name = getResources().getString(R.string.camera_ball_string);
            } else if (chid == 1) {
                name = getResources().getString(R.string.camera_ball_string_first);
            } else if (chid == 2) {
                name = getResources().getString(R.string.camera_ball_string_second);
            }
        } else {
            if (chid == 0) {
                name = getResources().getString(R.string.camera_ball_string);
            } else if (chid == 1) {
                name = getResources().getString(R.string.camera_gun1_string);
            } else if (chid == 2) {
                name = getResources().getString(R.string.camera_gun2_string);
            }
        }


        return name;

    }

    /**
     * Same names as the non-3 branch of the two-argument overload.
     */
    public String getCameraName(int chid) {
        LogUtils.i(TAG, "channel = " + chid);
        String name = "";
        if (chid == 0) {
            name = getResources().getString(R.string.camera_ball_string);
        } else if (chid == 1) {
            name = getResources().getString(R.string.camera_gun1_string);
        } else if (chid == 2) {
            name = getResources().getString(R.string.camera_gun2_string);
        }
        return name;

    }

    //交换窗口对应的通道
    public void changeWindowType(int type) {
        if (type == 2) {
            int tmp = windowChannel[0];
            windowChannel[0] = windowChannel[1];
            windowChannel[1] = tmp;
        }
        if (type == 3) {
            int tmp = windowChannel[0];
            windowChannel[0] = windowChannel[2];
            windowChannel[2] = tmp;
        }

    }

    /**
     * Shared by getFourCameraList and searchDevice.
     */
    public SearchDevicePresenterImpl mSearchDevicePresenterImpl = new SearchDevicePresenterImpl();

    /**
     * Filled only by searchDevice with type 6.
     */
    public List<SearchDeviceResponse.DataBean.RowsBean> allDeviceInfoList = new ArrayList<>();      //全部设备信息

    /**
     * @param type         6查询全部
     * @param currentUid
     */
    //刷新绑定设备列表
    public void searchDevice(int type, String currentUid) {
        mSearchDevicePresenterImpl.searchDevice(type, "", new SearchDevicePresenterImpl.SearchDeviceCallBack() {
            @Override
            public void getDeviceListSuccess(List<SearchDeviceResponse.DataBean.RowsBean> rowsBeans) {
                // Type 6 keeps only rows whose solution equals "BELVIREX" ignoring case, that are not
                // low-power and that are not RTC devices.
                if (type == 6) {
                    // Cleared only when a response arrives, never before the request.
                    allDeviceInfoList.clear();
                    for (SearchDeviceResponse.DataBean.RowsBean rowsBean : rowsBeans) {
                        if (rowsBean.getSolution() != null && rowsBean.getSolution().equalsIgnoreCase("BELVIREX") && !rowsBean.getLowPowerConsumption() && !UtilsKt.isRtcDevice(rowsBean)) {
                            allDeviceInfoList.add(rowsBean);
                        }
                    }
                } else {
                    // The current device is marked checked and put first. Non-"BELVIREX" rows are
                    // kept only when they are the current device. Rows with a null solution are
                    // skipped. currentUid must not be null on this path.
                    switchNewDeviceInfo.clear();
                    for (SearchDeviceResponse.DataBean.RowsBean rowsBean : rowsBeans) {
                        if (rowsBean.getSolution() != null) {

                            if (rowsBean.getSolution().equalsIgnoreCase("BELVIREX")) {
                                // If several rows match currentUid, the last one seen ends up at
                                // index 0.
                                if (currentUid.equals(rowsBean.getDeviceId())) {
                                    rowsBean.setCheck(true);
                                    switchNewDeviceInfo.add(0, rowsBean);
                                } else {
                                    switchNewDeviceInfo.add(rowsBean);
                                }
                            } else {
                                if (currentUid.equals(rowsBean.getDeviceId())) {
                                    rowsBean.setCheck(true);
                                    switchNewDeviceInfo.add(0, rowsBean);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void getDeviceListFail(String errorMsg) {
            }
        });
    }

    /**
     * The stored value is a deadline in milliseconds; the tip shows only while the current time is
     * before it. A missing key reads as 0 and shows nothing.
     */
    private void toastWifiSwitching() {
        if(mDeviceInfo != null){
            long wifiSwitchTime = SharedPrefsManager.getLong("wifi_switch_"+mDeviceInfo.getDeviceid(),0);
            if (System.currentTimeMillis() < wifiSwitchTime) {
                ToastUtil.showToast(ResUtils.getString(R.string.wifi_wait_tip));
            }
        }

    }

    @Override
    public void firstResume() {
        super.firstResume();
        toastWifiSwitching();
    }

    /**
     * Both the feature check and the multiscreenSwitch preference must agree; a missing preference
     * counts as "1".
     */
    public boolean configShowNewFourPic() {
        String supportFlag = SharedPrefsManager.getString("multiscreenSwitch", "1");
        return ControlFunctionsHelp.supportNewFourPics() && "1".equals(supportFlag);
    }

    //是否支持云台转动信息
    public boolean isSupportPtzRotation(NewDeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }
        return NewDeviceConfig.supportPtzRotation(deviceInfo);
    }


    /**
     * 回调云台转动状态
     */
    public void setupSupportPtzRotation(DefaultListener<GetPtzStateResp> defaultListener) {
        boolean isPtzRotation = isSupportPtzRotation(mDeviceInfo);
        Log.d(TAG, "support roatation:" + isPtzRotation);
        // Each rotation update is copied into a GetPtzStateResp and always updates ptzDirect. It
        // is forwarded to the listener only if the device still supports rotation when the update
        // arrives.
        mPlayHelp.setSupportPTZRotationInfo(myDeviceInfo, isPtzRotation, mDeviceInfo.getFlipMirror() != 0, (uid, channelId, rotationInfo) -> {
            GetPtzStateResp getPtzStateResp = new GetPtzStateResp();
            getPtzStateResp.setDirect(rotationInfo.getDirect());
            getPtzStateResp.setX_cur_step(rotationInfo.getXCurStep());
            getPtzStateResp.setY_cur_step(rotationInfo.getYCurStep());
            getPtzStateResp.setX_max_steps(rotationInfo.getXMaxSteps());
            getPtzStateResp.setY_max_steps(rotationInfo.getYMaxSteps());
            ptzDirect = rotationInfo.getDirect();
            if (isSupportPtzRotation(mDeviceInfo)) {
                defaultListener.onCallback(getPtzStateResp);
            }
        });
    }

    /**
     * 默认背景
     */
    public Drawable getEventBackground(@ColorRes int color) {
        return new DrawableCreator.Builder()
                .setStrokeColor(ContextCompat.getColor(this, color))
                .setCornersRadius(getResources().getDimension(R.dimen.dp_6))
                .setStrokeWidth(getResources().getDimension(R.dimen.dp_1))
                .build();
    }

    /**
     * Logs the session mode now and again after 10 seconds, using the mode read at the first call.
     * Nothing is logged if the camera, handler or log helper is null.
     */
    public void tkConnectMode(String uid, Handler handler, CameraConnectLogHelper logHelper) {
        if (mCamera != null && logHelper != null && handler != null) {
            int mode = mCamera.getSessionMode();
            logHelper.tkConnectMode(uid, mode);
            handler.postDelayed(() -> logHelper.tkConnectMode(uid, mode), 10 * 1000);
        }
    }

    /**
     * For an RTC device, opens the player through Router and finishes this activity; true tells
     * the caller to stop its own setup.
     */
    public boolean routerRtcDevice(NewDeviceInfo bean) {
        if (bean.isRtcDevice()) {
            Router.toPlayerActivity(this, bean);
            finish();
            return true;
        }
        return false;
    }
    /**
     * Filled by searchDevice for any type other than 6, with the current device first.
     */
    public List<SearchDeviceResponse.DataBean.RowsBean> switchNewDeviceInfo = new ArrayList<>();
    /**
     * 查看格式化卡弹窗
     */
    public void showFormatDialog(){
        if(mDeviceInfo.selfDevice()){     //自己的设备
            NormalDialog dialog = NormalDialog.getInstance();
            dialog.showFunctionDialog(this, getString(R.string.tips), getString(R.string.sd_card_not_formatted)
                    , getString(R.string.format_sd), getString(R.string.cancel), true);
            dialog.setOnButtonOkListener(() -> {
                DeviceSettingEntity returnEntity = new DeviceSettingEntity(mDeviceInfo);
                Intent intent = new Intent();
                intent.putExtra("DEVICE_SETTING_ENTITY", returnEntity);
                intent.putExtra("DEVICE_INFO",mDeviceInfo);
                intent.setClass(this,NewSDCardActivity.class);
                startActivity(intent);
            });
        }
    }
}
