package com.belvirex.qiaoanzhilian.ali.view.play;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.biz_am.person_info.UploadUserHabitsView;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.callback.CameraPlayerView;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.ALiCloudVideoPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;
import com.raldatro.lib_common_data.bean.UserHabitInfoBean;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallPkgInfo;
import com.raldatro.lib_mqtt.bean.PtzRotationInfoEvent;
import com.raldatro.lib_mqtt.bean.fifth_command.FifthCommandResponseEvents;
import java.lang.ref.WeakReference;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerInteractor extends BaseInteractor implements
        CameraPlayerView,  View.OnTouchListener,
        PlayStateChangeCallback, QueryFlowPkgView, ALiCloudVideoPresenterImpl.GetCloudVideoFirstCallBack,
        UploadUserHabitsView, AliLocalPlayCallBack, QueryAliCardInfoView, PresetPositionCallBack, TweCallView {

    // region mInterface fields
    private PlayerUserInterface mInterface;
    private PlayerEntity mEntity;
    // endregion

    private FragmentActivity mActivity;

    private PlayerAdapter mAdapter;

    // region SDCard信息
    private boolean mShowItemSDCard = true;
    /**
     * Set to true only for card statuses 0 and 3; this field decides which card view is shown.
     */
    public boolean mIsSDCardReady = false;
    /**
     * Marks a missing or faulty card (status 4 or 2); only while it is true are the cloud service
     * prompts updated.
     */
    private boolean mIsSDCardNotDetected = false;
    //endregion

    /** 云台转动方向，0 表示未转动 */
    public int ptzDirect = 0;

    // 倍速切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(FifthCommandResponseEvents event) {
        if (event != null) {
            // Only status 0 is acted on; any other status, or a value other than 1, 2, 4 or 16,
            // leaves the speed flag and label as they were.
            if (66483 == event.getCmd()) {
                if (event.getStatus() == 0) {
                    switch (event.getValue()) {
                        // A value of 1 clears the fast flag and hides the label; 2, 4 and 16 set
                        // the flag and show the matching "NX" text.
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
                // This command only reports success to the adapter; a non-zero status is ignored.
                if (event.getStatus() == 0) {
                    mAdapter.aliLocalClaritySetSuccess();
                }
            }
        }
    }

    /**
     * Maps the card status to the two flags first, then drives the card UI and the cloud prompts
     * from those flags, so the status branches must run before the blocks below. A status outside
     * 0 to 4 leaves both flags as they were before the call.
     */
    public void getSdCardCallBack(int storage,
                                  int free_storage,
                                  boolean isQueryRecordList,
                                  int sdcard_status, int sdcard_excepreason) {
        // Statuses 0 and 3 both count as a usable card; the record list is fetched only when the
        // caller asks for it.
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
            // Exception reasons 1 and 7 also open the error dialog and show the power supply text
            // instead of the generic exception text.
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

        // With the SD card item hidden, the flags are still updated but neither card view is
        // touched.
        if (mShowItemSDCard) {
            if (mIsSDCardReady) {
                showSdCardUI();
            } else {
                showNoOrErrorSdCardUI();
            }
        }

        // The cloud prompts change only when no usable card was found. If the device is neither
        // opened, claimed nor marked not opened, their visibility stays as it was.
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
        // Skips toasts and string lookups once the activity is finishing or destroyed, since
        // events can still arrive on the main thread.
        if (null == mActivity || mActivity.isFinishing() || mActivity.isDestroyed() ) {
            return;
        }
        if (null != mEntity && null != mEntity.mDeviceInfo && null!=event && event.getStatus() == 0) {
            // A non-zero direction means the head is rotating, so the edge toast is checked. At
            // rest, only the marker position is set.
            if (ptzDirect > 0) {
                // 501 and 502 move along X, 503 and 504 along Y. Each pair reports an edge at
                // opposite ends, step 0 or the max step.
                if (ptzDirect == 501) {
                    // With flip supported and flip mirror set, the image is mirrored, so the edge
                    // this direction reaches swaps between 0 and the max step.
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
                // A mirrored image draws the marker at max minus current on both axes. For
                // example, with X max 100 and X current 30 the marker is drawn at 70.
                if (DeviceConfig.notSupportImageFlip(mEntity.mDeviceInfo) || mEntity.mDeviceInfo.getFlipMirror()==0) {
                    mInterface.ptzPositionView.updatePosition(event.getX_cur_step(),
                            event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), ptzDirect);
                }else {
                    mInterface.ptzPositionView.updatePosition(event.getX_max_steps() - event.getX_cur_step(),
                            event.getY_max_steps() - event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), ptzDirect);
                }

            } else {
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

    public interface GetCloudDataCallback {
        void getSDCardData(String msg);
    }

    /**
     * Runs on the main looper so it may change views. It holds the interactor only weakly, so a
     * pending message does not keep it alive.
     */
    public static class DelayHandler extends Handler {

        private WeakReference<PlayerInteractor> mWeakReference = null;

        public DelayHandler(PlayerInteractor fragment) {
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mWeakReference == null) return;
            if (mWeakReference.get() == null) return;
            PlayerInteractor fragment = mWeakReference.get();
            if (fragment.mInterface == null) return;
            if (fragment.mInterface.ptzPositionView == null) return;
            if (fragment.mInterface.ptzPositionView.getVisibility() == View.VISIBLE) {
                fragment.mInterface.ptzPositionView.setVisibility(View.INVISIBLE);
            }

        }
    }

    public interface ClickLiveCallback {
        void startCountDown();
    }

    public interface RefreshListCallback {
        void refreshCloudVideoList ();
    }

    public interface TokenErrorCallback {
        void onTokenError();
    }

    /**
     * The callbacks from here on are required by the implemented interfaces and do nothing in this
     * class.
     */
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

    public void aliLiveScreenshot() {
        // No screenshot is taken when the device's 4G data has run out.
        if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
            return;
        }
        aliLiveScreenshot(mActivity);
    }

    /**
     * Same mapping as the public overload, but the status comes before the exception reason and
     * the query flag comes last. An unknown status also clears both flags here, so the no-card or
     * error view is shown.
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
