package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.View;
import com.belvirex.androidmysdk.live.bean.PlaybackBean;
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.calendar.dialog.DatePickerBottomPopup;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.lib_common_ui.dialog.SelectEventTypeListPopup;
import com.belvirex.lib_common_ui.dialog.SelectMultiplyLandPopup;
import com.belvirex.lib_common_ui.dialog.SelectMultiplyPopup;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean;
import com.belvirex.qiaoanzhilian.ali.original.GetEventType;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdPlaybackNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.event_list_mode.EventListMode;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DetectEventHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.event_list.EventListRecycleAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.sdk.logger.LogUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Playback screen for a device with one ball camera and two gun cameras, each drawn in its own
 * window.
 */
@Deprecated
public class GunBallSdPlaybackNewThreeActivity extends PlayerBaseNewActivity implements QueryFlowPkgView, QueryAliCardInfoView, RefreshUtil.RefreshListener {

    private long mEndTime;
    private int mEnentType;
    public List<PlaybackBean> mPlaybackBeanList;
    private int mPlaybackState;
    public Runnable runnable;
    private long mDuration;// 进度条/录像时长
    private DatePickerBottomPopup datePickerBottomPopup;

    private SelectMultiplyPopup selectMultiplyPopup;
    private SelectMultiplyLandPopup selectMultiplyLandPopup;
    private SelectEventTypeListPopup<RingTypeBean> selectEventTypeListPopup;

    private ArrayList<RingTypeBean> ringTypeList;
    private final DetectEventHelper mDetectEventHelper;

    private ActivityGunBallSdPlaybackNewThreeBinding binding;
    private EventListRecycleAdapter sitesAdapter;
    private boolean clickCancelFullScreen;
    public WeakReferenceHandler mLocalHandler;
    public EventListMode eventListMode;
    private Handler mP2PHandler;
    private int mEventCheckPos;

    /**
     * Requests one video list per specific event type. The all-events entry is skipped, and a null
     * or empty list requests nothing.
     */
    private void getAllDetectEvents() {
        if (ringTypeList == null || ringTypeList.isEmpty()) {
            return;
        }
        for (RingTypeBean bean : ringTypeList) {
            int id = bean.getId();
            if (id != GetEventType.allEventsCode) {
                int type = GetEventType.getDEC(id);
                getDetectEventsVideoList(type);
            }
        }
    }

    private void clearTimeRuleColor() {
        mDetectEventHelper.clearTimeRuleColor();

        // 横竖屏两张进度条颜色需要及时一起清除
        binding.timeRuleViewPort.clearAllDetectionEvent();
        binding.timeRuleViewLand.clearAllDetectionEvent();
    }

    private void capture() {
        // Returns early on a repeated fast tap.
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        // Returns early without the storage permission. Request code 100 identifies this request.
        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 100)) {
            return;
        }
        // Returns early when the SD card is not usable.
        if (!SDCardUtil.isSDCardValid()) {
            return;
        }
        String snapshotPath = SnapshotHelper.getSnapshotPath();
        String gunSnapshotPath = SnapshotHelper.getGunSnapshotPath();
        String gun2SnapshotPath = SnapshotHelper.getGun2SnapshotPath();
        // 全屏时只截当前显示的画面
        if (binding.getFullScreen() && !binding.getSmallWindows()) {
            LogUtils.i("GunBackNewThreeActivity", "windowChannel[0] = " + windowChannel[0]);
            // windowChannel[0] is the channel in the first window: 0 is the ball camera, 1 is gun
            // 1, and any other value is treated as gun 2.
            if (windowChannel[0] == 0) {
                // 全屏球机
                sendSnapshotCommand(snapshotPath, true, false);
                setSnapshotSum(1);
            } else if (windowChannel[0] == 1) {
                // 全屏枪1
                sendSnapshotGunCommand(gunSnapshotPath, true, true, true);
                setSnapshotSum(1);
            } else {
                // 全屏枪2
                sendSnapshotGunCommand(gunSnapshotPath, true, true, false);
                setSnapshotSum(1);
            }
        } else {
            // 非全屏截三张图片
            sendSnapshotCommand(snapshotPath, true, false);
            sendSnapshotGunCommand(gunSnapshotPath, true, true, true);
            sendSnapshotGunCommand(gun2SnapshotPath, true, true, false);

            // While any window is still preparing, only one snapshot is counted, even though three
            // commands have been sent.
            if (softMonitorPrepare || softMonitorPrepare2 || softMonitorPrepare3) {
                setSnapshotSum(1);
            } else {
                setSnapshotSum(3);
            }
        }
    }

    private void TimeAxisFiltering() {
        // 按当前事件类型在回放进度条上画颜色
        mDetectEventHelper.filterEventByType(mEnentType, binding.getIsEventListMode(), eventListMode, binding.timeRuleViewPort, binding.timeRuleViewLand);
    }

    private void changeTitleBarState(boolean isTran) {
        LogUtils.i("GunBackNewThreeActivity", "isTran = " + isTran);
        if (isTran) {
            // 有透明度的深色浮层
            binding.titleInclude.setBackgroundResource(R.drawable.bg_player_full_screen_title);
            binding.returnBack.setImageResource(R.drawable.ic_return_back_write);
            binding.tvTitle.setTextColor(getResources().getColor(R.color.white));
            binding.tvCapacity.setTextColor(getResources().getColor(R.color.white));
            binding.tvDeviceShare.setImageResource(R.drawable.show_device_share_revert);
        } else {
            binding.titleInclude.setBackgroundResource(R.color.toolbar_bg);
            binding.returnBack.setImageResource(R.drawable.ic_return_back);
            binding.tvTitle.setTextColor(getResources().getColor(R.color.toolbar_title_icon_color));
            binding.tvCapacity.setTextColor(getResources().getColor(R.color.C_BC_BC_BC));
            binding.tvDeviceShare.setImageResource(R.drawable.show_device_share);
        }

        // 小圆点设置
        if (mDeviceInfo.getHasNew()) {
            binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
        } else {
            binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
        }
    }

    private void cancelFullScreen() {
        LogUtils.i("GunBackNewThreeActivity", "取消全屏");
        // Set before the orientation request, so the flag is already true when the rotation takes
        // effect.
        clickCancelFullScreen = true;
        binding.setFullScreen(false);
        // 设置Activity的方向为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        binding.setSmallWindows(false);
        cancelFullScreen(this);
        // 禁止再拖动
        binding.linLiveContent2Configurable.setEnableDrag(false);

        // 更新标题
        binding.ballNameTv.setText(getCameraName(0));
        binding.gun1NameTv.setText(getCameraName(1));
        binding.gun2NameTv.setText(getCameraName(2));

        // 重置电子放大比例
        binding.softMonitor.setElectronicZoom(1.0f);
        binding.softMonitor2.setElectronicZoom(1.0f);
        binding.softMonitor3.setElectronicZoom(1.0f);
        initRateUI();
        // Playback restarts only if the ball camera was not the full-screen view or the gun stream
        // had not loaded. Otherwise the running streams are kept.
        if (!binding.getBallFullScreen() || !gunIsLoadSuccess) {
            binding.setBallFullScreen(true);

            binding.ivPlayerThumb.setVisibility(View.VISIBLE);
            binding.ivPlayerThumb2.setVisibility(View.VISIBLE);
            binding.ivPlayerThumb3.setVisibility(View.VISIBLE);

            // 显示所有播放窗口的加载样式
            setupLoadingWidget();

            // 停止后延时重新播放
            stopShow();
            if (mP2PHandler != null) {
                // Restarts after 1000 ms. If mP2PHandler is null, playback stays stopped.
                mP2PHandler.postDelayed(() -> startShow(), 1000);
            }
            // 设置回今天
            setToday();
        }

        // 恢复三路画面的通道顺序
        windowChannel = new int[]{0, 1, 2};
        // 布局排版
        setGun2Pos();
        if (mP2PHandler != null) mP2PHandler.postDelayed(() -> _lambda$cancelFullScreen$49(), 400);
    }

    private void changeWindowClosePopupWindow() {
        // 关闭所有正在显示的弹窗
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

    private void eventListPause() {
        // With no network, this returns without touching the recording, progress bar or list
        // state.
        if (!NetworkUtil.isAvailable()) return;
        LogUtils.e("GunBackNewThreeActivity", "停止--mPlaybackState：" + mPlaybackState);

        // 暂停时结束录制
        if (binding.getRecording()) {
            initRecord(false);
        }

        // The long duration is cast to int, so the bar moves to its end position on pause.
        binding.sbTime.setProgress((int) mDuration);

        // 播放状态下恢复暂停界面
        if (mPlaybackState == 1) {
            binding.setIsOpenSound(false);
            binding.setIsPlackPause(true);
            binding.setReplayIsShow(true);
            binding.tvBeginTime.setText(TimeUtil.formatTimeHHmmss(mEndTime));

            // The checked event stays highlighted and its item shows the paused state.
            sitesAdapter.setPositionPause(mEventCheckPos, false);
            sitesAdapter.setPosition(mEventCheckPos, true);

            // 暂停时结束录制
            if (binding.getRecording()) {
                stopRecording(false);
            }
        }
    }

    /**
     * Takes the end time of the last entry in the list for the current event type. Returns 0 when
     * the list is null or empty, or when that last entry is null.
     */
    private long getEndTime() {
        long time = 0;
        if (mEnentType == GetEventType.allEventsCode) {
            if (mPlaybackBeanList != null && !mPlaybackBeanList.isEmpty()) {
                PlaybackBean bean = mPlaybackBeanList.get(mPlaybackBeanList.size() - 1);
                if (bean != null) {
                    time = bean.endTime;
                }
            }
        } else {
            List<AlarmRecordTimeBean> ruleData = mDetectEventHelper.getCurrentSelectedEventList(mEnentType);
            if (ruleData != null && !ruleData.isEmpty()) {
                AlarmRecordTimeBean ruleDatum = ruleData.get(ruleData.size() - 1);
                if (ruleDatum != null) {
                    time = ruleDatum.getEndTime();
                }
            }
        }
        return time;
    }

    private void getBackData() {
        // The delayed task runs 200 ms later, after getP2pData() has already started.
        mLocalHandler.postDelayed(() -> _lambda$getBackData$9(), 200);
        getP2pData();
    }

    private void getDetectEventsVideoList(int eventType) {
        // Results are delivered through mP2PHandler and are tied to the day set in
        // mSearchDataZeroTime.
        mPlayHelp.getDetectEventsVideoList(myDeviceInfo, mSearchDataZeroTime, eventType, DeviceConfig.isDetectEvent(mDeviceInfo), mP2PHandler);
    }

    private void delayUnattendedDialog() {
        if (DeviceConfig.supportPlayStop(mDeviceInfo)) {
            LogUtils.i("GunBackNewThreeActivity", "延时加载无人值守时弹出Dialog提示");
            // Old callbacks are removed first so only one countdown is pending, and each call
            // restarts it from the full interruption duration.
            if (null != mLocalHandler && null != runnable) {
                mLocalHandler.removeCallbacks(runnable);
                mLocalHandler.postDelayed(runnable, mDeviceInfo.getSDLiveInterruptionDuration());
            }
        }
    }

}
