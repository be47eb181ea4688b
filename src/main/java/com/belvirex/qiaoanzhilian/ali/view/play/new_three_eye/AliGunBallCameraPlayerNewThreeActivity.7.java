package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.ailabs.tg.utils.StatusBarUtil;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.util.HandlerTools;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.ScreenUtils;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.WhistlingNoiseDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.sdk.logger.LogUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Live view for a gun-ball device with three LVLivePlayer instances: one ball view and two gun
 * views. It switches between a stacked layout and a one-top, two-bottom layout, and can enlarge
 * either gun view.
 */
public class AliGunBallCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity implements View.OnTouchListener,
        QueryFlowPkgView, QueryAliCardInfoView {
    private ActivityGunBallCameraPlayerAliNewThreeBinding binding;
    private Activity mActivity;
    private boolean mIpcStatus;
    private LVLivePlayer mLiveBallPlayer;
    private LVLivePlayer mLiveGun1Player;
    private LVLivePlayer mLiveGun2Player;
    private CameraConnectLogHelper mLivePlayerConnectLogHelper;
    public PlayLoadingView mPlayerLoadingView;
    public OutOfTrafficView outOfTrafficView;
    private int playerHeight;
    private String TAG = "AliGunBallCameraPlayerNewThreeActivity";
    public WhistlingNoiseDialog whistlingNoiseDialog;
    private Handler handler;

    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler;
    public Runnable runnable;

    /**
     * 显示加载框，10秒后自动关闭
     */
    private void showToDismissDialog(String msg) {
        showLoading(msg);
        // Without a handler no dismissal is scheduled and the loading stays up. Each call posts
        // its own 10-second dismissal, so an earlier one can close a later loading.
        if (handler != null) {
            handler.postDelayed(() -> dismissLoading(), 10000);
        }
    }

    private void showWhistlingNoiseDialog() {
        // A new dialog is created only when none is showing. The preference is cleared each time
        // one is shown.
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
        // Order matters: each call lifts its view above the previous ones, leaving the loading
        // view on top.
        binding.titleInclude.bringToFront();
        binding.linVideoController.bringToFront();
        binding.steeringWheelView2.bringToFront();
        binding.linVolume.bringToFront();
        binding.playBtnLayout.bringToFront();
        mPlayerLoadingView.bringToFront();
    }

    private void startLivePlay() {
        // With no network the toast is delayed 500 ms and skipped if the screen has left the
        // foreground. Playback setup still continues.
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
        // The default HD switch applies only in internet mode; local mode keeps its current
        // definition.
        if (!mDeviceInfo.isLocalMode()) { //互联网
            if (ControlFunctionsHelp.isLivePlayDefaultHd()) {
                changeDefinition(0);
            }
        }

        // Players are only configured and started when at least two iot ids exist. With fewer,
        // nothing starts, but the 1-second runnable below is still scheduled.
        if (mDeviceInfo.getAliIpcIotid() != null && mDeviceInfo.getAliIpcIotid().size() > 1) {
            // mIpcStatus swaps which id feeds the ball player. Both gun players always share the
            // same id, the one the ball player does not use.
            if (!mIpcStatus) {
                mLiveBallPlayer.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(0), LVStreamType.LV_STREAM_TYPE_MAJOR);
                mLiveGun1Player.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(1), LVStreamType.LV_STREAM_TYPE_MAJOR);
                mLiveGun2Player.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(1), LVStreamType.LV_STREAM_TYPE_MAJOR);
            } else {
                mLiveBallPlayer.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(1), LVStreamType.LV_STREAM_TYPE_MAJOR);
                mLiveGun1Player.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(0), LVStreamType.LV_STREAM_TYPE_MAJOR);
                mLiveGun2Player.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(0), LVStreamType.LV_STREAM_TYPE_MAJOR);
            }

            LogUtils.e(TAG, "播放器播放状态：  softMonitorPrepare:" + softMonitorPrepare + "  softMonitorPrepare2:" + softMonitorPrepare2);

            // When both prepare flags are false, all three players start and loading index 0 is
            // cleared. Otherwise only the players whose own flag is false start; index 1 covers
            // the ball player and index 2 covers both gun players.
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
            // The connect start time is recorded only when the players were configured above.
            mStartLiveConnectTime = System.currentTimeMillis();
        }

        // Removing before posting keeps a single pending runnable however often playback restarts.
        // handler must already be set here, because it is not null-checked on this path.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    private ScheduledExecutorService scheduledExecutor;

    /**
     * Shuts down the repeat executor and drops any messages 501–504 already queued. This stops a
     * held repeat at once instead of letting queued ticks drain.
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

    private void switchBallSmall(boolean isSmall) {
        if (isSmall) {
            binding.rlLiveGun1.setBackgroundResource(R.drawable.bg_line_ffffff);
            // The 2 px padding lets the white line background show as a border around the view.
            binding.rlLiveGun1.setPadding(2, 2, 2, 2);
        } else {
            binding.rlLiveGun1.setBackground(null);
            binding.rlLiveGun1.setPadding(0, 0, 0, 0);
        }
    }

    private void switchGunSmall(boolean isSmall, boolean isReverse) {
        if (isSmall) {
            binding.rlLiveGun1Left.setBackgroundResource(R.drawable.bg_line_ffffff);
            binding.rlLiveGun2Right.setBackgroundResource(R.drawable.bg_line_ffffff);

            // In reverse mode only the inner edges are padded, so the border appears only on the
            // divider between the two views.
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
        // The one-plus-two layout adds ALIGN_PARENT_LEFT. It is removed here so the view spans the
        // full width.
        tempLayoutParams4.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        binding.rlLiveGun1Left.setLayoutParams(tempLayoutParams4);

        RelativeLayout.LayoutParams tempLayoutParams5 = (RelativeLayout.LayoutParams) binding.rlLiveGun2Right.getLayoutParams();
        tempLayoutParams5.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        tempLayoutParams5.height = playerHeight;
        // Likewise ALIGN_PARENT_RIGHT is dropped, and BELOW stacks this view under the left one.
        tempLayoutParams5.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tempLayoutParams5.addRule(RelativeLayout.BELOW, R.id.rl_live_gun_1_left);
        binding.rlLiveGun2Right.setLayoutParams(tempLayoutParams5);

        // 小屏手机按屏幕可用高度设置
        if (isSmallScreen()) {
            // On small screens the whole area fits the usable height: screen height minus dp_88
            // minus the status bar, instead of three rows.
            ViewGroup.LayoutParams layoutParams = binding.cameraTotalLayout.getLayoutParams();
            layoutParams.height = ScreenUtils.getAppScreenHeight(this) - getResources().getDimensionPixelSize(R.dimen.dp_88) - StatusBarUtil.getStatusBarHeight(this);
        } else {
            ViewGroup.LayoutParams layoutParams = binding.cameraTotalLayout.getLayoutParams();
            layoutParams.height = playerHeight * 3;
            binding.cameraTotalLayout.setLayoutParams(layoutParams);
        }


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.linVolume.getLayoutParams();
        // The negative top margin pulls the volume bar up by dp_180 so it overlaps the video area.
        params.setMargins(0, -getResources().getDimensionPixelSize(R.dimen.dp_180), 0, 0);
        binding.setVolumeSelected(false);

        // Each bringToFront puts its view above the earlier ones, so the last call ends on top.
        // Here linVolume is topmost and the traffic view lowest.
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

        // Height of the lower half-width views. For example, 600 × 0.83 = 498.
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
        // Each lower view gets half the width. An odd width loses one pixel, for example 1081
        // gives 540 + 540.
        tempLayoutParams4.width = ComponentManager.mWidth / 2;
        tempLayoutParams4.height = dp_62;
        tempLayoutParams4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        binding.rlLiveGun1Left.setLayoutParams(tempLayoutParams4);

        RelativeLayout.LayoutParams tempLayoutParams5 = (RelativeLayout.LayoutParams) binding.rlLiveGun2Right.getLayoutParams();
        tempLayoutParams5.width = ComponentManager.mWidth / 2;
        tempLayoutParams5.height = dp_62;
        // The stacked layout places this view BELOW rl_live_gun_1_left. That rule must be removed,
        // or the view stays under the left one instead of beside it.
        tempLayoutParams5.removeRule(RelativeLayout.BELOW);
        tempLayoutParams5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        binding.rlLiveGun2Right.setLayoutParams(tempLayoutParams5);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.linVolume.getLayoutParams();
        params.setMargins(0, QMUIDisplayHelper.dp2px(this, 72), 0, 0);
        binding.setVolumeSelected(false);
        initRateUI();
        ensureBottom();
    }

    /**
     * 同步手机时间到监控
     */
    private void syncPhoneTime() {
        if (mDeviceInfo.isLocalMode()) {
            // Only local mode syncs the time. Seconds since the epoch are cast to int, which holds
            // up to 2^31−1 seconds.
            AliLocalModeSettingsCtrl.getInstance().setDeviceTime((int) (System.currentTimeMillis() / 1000));
        }
    }

    private void toSelectQuality() {
        // selectQuality runs only when interruptOverClick returns true.
        if (CommonUiHelper.interruptOverClick()) {
            selectQuality();
        }
    }

    private void upCameraSwitch(boolean isCameraOpen) {

        // The power-off prompt is hidden first and shown again only when the enable value is 1.
        // Values other than 0 or 1 leave the texts untouched.
        binding.framePowerOnPrompt.setVisibility(View.GONE);

        if (DeviceConfig.supportVideoOnOff(mDeviceInfo)) {
            binding.flCameraSwitch.setVisibility(View.VISIBLE);
            binding.linCameraSwitch1.setVisibility(View.VISIBLE);
            if (mDeviceInfo.getVideoOnOffEnable() == 0) {
                binding.setIsShutdown(false);
                binding.tvCameraSwitch.setText(R.string.shut_down);
                binding.tvCameraSwitch1.setText(R.string.shut_down);
                binding.framePowerOnPrompt.setVisibility(View.GONE);
                // Playback is started only when the caller asks for it and the camera is on (value
                // 0).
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

            // flag 1 enlarges the left gun view (state 2) and flag 2 the right (state 3). Any
            // other flag resizes the containers without choosing a view.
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

    private void updateAddOrSubtract(int msg) {
        // While the camera is shut down, no repeat starts and only a toast is shown.
        if (binding.getIsShutdown()) {
            ToastUtil.showToast(getResources().getString(R.string.the_camera_is_turned_off));
            return;
        }

        // Any previous repeat is stopped first, so only one executor ever runs. The new task fires
        // immediately, then 300 ms after each run finishes.
        stopAddOrSubtract();
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // A fresh Message is built on every tick, because a sent Message belongs to the
                // queue and cannot be sent again.
                Message msg1 = new Message();
                msg1.what = msg;
                mLocalHandler.sendMessage(msg1);
                VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "5");
            }
        }, 0, 300, TimeUnit.MILLISECONDS);
    }

    private void updateSelfView() {
        binding.setIsShareHasVoicePermissions(!DeviceConfig.notSupportTalk(mDeviceInfo));

        binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));

        // 处理排版模式
        if (!isGunShowFullScreen()) {
            binding.setSupportPreset((mDeviceInfo.isLocalMode() || mDeviceInfo.selfDevice()) && DeviceConfig.supportPredistribution(mDeviceInfo));
        }
    }
}
