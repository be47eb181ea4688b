package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.belvirex.androidmysdk.live.bean.MYConnectEnum;
import com.belvirex.androidmysdk.live.bean.MYPlayOption;
import com.belvirex.androidmysdk.live.bean.MyConnectState;
import com.belvirex.androidmysdk.live.listener.MYConnectListener;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.event.DefaultListener;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.AccountManager;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.SpeakDialog;
import com.belvirex.lib_common_ui.dialog.WhistlingNoiseDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.leftslide.DPIUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.P2pPlayHelper;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewFourBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.MyAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SpinnerPopWindow;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.qiaoanzhilian.ui.activity.view.CustomGuideView;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

// 枪球四画面
@Deprecated
public class GunBallCameraPlayerNewFourActivity extends PlayerBaseNewActivity  implements View.OnTouchListener,
        QueryFlowPkgView, QueryAliCardInfoView {


    private ActivityGunBallCameraPlayerNewFourBinding binding;

    public SpeakDialog speakDialog;

    private MyAdapter myAdapter;
    private SpinnerPopWindow spinnerPopWindow;

    private TextView tvQuality2;




    private StatusManager mStatusManager;

    private boolean isCardBackShow;

    private String liveScene;

    private boolean isTomeout;

    // 是否需要开启下一步引导
    private boolean needGuideNext;

    private boolean changeDeviceClick;






    private boolean mLinkageViewIsOnTouch;
    private boolean isPullDown;

    private boolean isChangeWindow;


    private PlayLoadingView mPlayerLoadingView;

    private boolean isDestroyed;

    private String mDevUID;


    public PresetFunction mPresetFunction; //预置点


    public Runnable gunTimeOutRunnable;
    public WeakReferenceHandler mLocalHandler;

    private Handler mP2PHandler;








    // 准备就绪后展示当前界面
    /**
     * 展示某一个界面
     *
     * @param type 画面类型
     */
    private void showSoftMonitorView(int type) {
        LogUtils.i("GunBallNewFourActivity", "准备完毕 softMonitorPrepare = " + softMonitorPrepare+" softMonitorPrepare2 = "+ softMonitorPrepare2+" softMonitorPrepare3 = "+ softMonitorPrepare3);
        if (!AppUtil.isTopActivity(GunBallCameraPlayerNewFourActivity.this)) {
            return;
        }
        if (binding.getFourSelected()) {
            return;
        }

        // 放大到全屏的时候全屏展示画面
        if (binding.fourPictureView.isFullScreen() && softMonitorPrepare) {
            runOnUiThread(() -> _lambda$showSoftMonitorView$42());
            return;
        }

        switch (type) {
            case 0:
                // 无延迟的情况
                if (mP2PHandler != null) {
                    if(!softMonitorPrepare2){
                        // The 10 s timeout is armed only while softMonitorPrepare2 is unset, and
                        // before message 128 is sent.
                        mP2PHandler.postDelayed(gunTimeOutRunnable,10000L);
                    }
                    mP2PHandler.sendEmptyMessage(128);
                    LogUtils.d("GunBallNewFourActivity", "isChangeWindow = " + isChangeWindow);
                    // isChangeWindow is consumed once: after a window change, message 101 and the
                    // 500 ms follow-up are skipped one time and the flag is cleared.
                    if (isChangeWindow) {
                        isChangeWindow = false;
                    } else {
                        mP2PHandler.sendEmptyMessage(101);
                        mP2PHandler.postDelayed(() -> _lambda$showSoftMonitorView$43(), 500L);
                    }
                }
                break;
            case 1:
                // 无延迟的情况
                if (mP2PHandler != null) {
                    mP2PHandler.sendEmptyMessage(129);
                    // Types 1 and 2 wait 1000 ms before the follow-up step, type 0 waits 500 ms.
                    mP2PHandler.postDelayed(() -> _lambda$showSoftMonitorView$44(), 1000L);
                }
                break;
            case 2:
                // 无延迟的情况
                if (mP2PHandler != null) {
                    mP2PHandler.sendEmptyMessage(131);
                    mP2PHandler.postDelayed(() -> _lambda$showSoftMonitorView$45(), 1000L);
                }
                break;
        }
        // Runs for every type that passes the checks above, including values outside 0 to 2 that
        // the switch ignores.
        if (isCardBackShow) {
            setLiveStatus(true);
        }

    }


    private void showSpeakDialog() {
        // Only one speak dialog is shown at a time; a dismissed one is replaced by a new instance.
        if (speakDialog != null && speakDialog.isShowing()) return;

        speakDialog = new SpeakDialog(this);
        speakDialog.show();
    }

    /**
     * 打开清晰度引导
     *
     * @param chain
     */
    private void showThreeClarityGuide(@NonNull PopChain chain) {
        // 隐藏控制栏
        hideMediaController();
        // 打开弹窗
        binding.tvQualityFake.setVisibility(View.VISIBLE);
        // 改变清晰度
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvQuality2.getLayoutParams();
        // The guide enlarges the button to 55 x 28 dp with 17 sp text. The click handler below
        // restores wrap_content x 18 dp, 11 sp and the plain background, so both sets must stay
        // matched.
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_55);
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_28);
        tvQuality2.setLayoutParams(layoutParams);
        tvQuality2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_17));
        tvQuality2.setBackgroundResource(R.drawable.vector_guide_clarity);

        View guideView = View.inflate(this, R.layout.guide_for_clarity, null);

        CustomGuideView guide = CustomGuideView.Builder.newInstance(this)
                .setTargetView(binding.tvQualityFake)
                .setCustomGuideView(guideView)
                .setCalcMode(2)// 强制让view左右距离固定一个值
                .setDirction(CustomGuideView.Direction.RIGHT)
                .setOffset(DPIUtil.dip2px(0.0F), -getResources().getDimensionPixelSize(R.dimen.dp_29))
                .setBgColor(getResources().getColor(R.color.shadow))
                .setShape(CustomGuideView.MyShape.RECTANGULAR)   // 显示的形状为矩形
                .setRadius(getResources().getDimensionPixelSize(R.dimen.dp_3))
                .setOnclickExit(false)
                .build();
        TextView know = guideView.findViewById(R.id.guide_know_tv);
        know.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                guide.hide();
                binding.tvQualityFake.setVisibility(View.GONE);
                // 还原清晰度
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvQuality2.getLayoutParams();
                layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_18);
                tvQuality2.setLayoutParams(layoutParams);
                tvQuality2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_11));
                tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);

                // Set before getZoomThree(chain) is called, and the controller comes back only
                // after the chain moves on.
                needGuideNext = true;
                getZoomThree(chain);
                showMediaController();
            }
        });
        guide.show();
    }


    private void showTitlePopWindow() {
        isPullDown = true;
        setTitleDrawable(true, true);

        binding.setShowTitlePopWindow(true);
        spinnerPopWindow = new SpinnerPopWindow(this, switchNewDeviceInfo);
        myAdapter = new MyAdapter(this, switchNewDeviceInfo);
        spinnerPopWindow.setAdapter(myAdapter);
        myAdapter.refreshData(switchNewDeviceInfo);
        spinnerPopWindow.setItemSelectListener(new SpinnerPopWindow.MItemSelectListener() {
            @Override
            public void onItemClick(NewDeviceInfo item) {
                if (item == null) {//点击并没有选择设备
                    isPullDown = false;
                    closeTitlePopWindow();
                    setTitleDrawable(true, false);
                    return;
                }
                // A rebooting device cannot be chosen; the popup stays open and isPullDown stays
                // true.
                long rebootTime = AccountManager.getDeviceRebootTime(item.getUId());
                if (rebootTime > 0) {
                    ToastUtil.showShort(R.string.device_rebooting);
                    return;
                }
                isPullDown = false;
                String uid = item.getUId();
                LogUtils.e("GunBallNewFourActivity", "uid--pos:" + uid);
                // Choosing the current device only closes the popup. mDevUID must be non-null
                // here.
                if (!mDevUID.equals(uid)) {
                    if (isDataCardSwitchDevice(item)) {
                        ToastUtil.showShort(R.string.switching_between_data_cards);
                        return;
                    }
                    if (item.isRtcDevice()) {
                        // 改变切换视频源
                        changeDeviceClick = true;
                        // For an RTC device, play is released before routerRtcDevice; if that
                        // returns true, the popup is not closed here.
                        mPlayHelp.releasePlay();
                    }
                    if (routerRtcDevice(item)) return;

                    binding.setShowTitlePopWindow(false);

                    // Value 1 goes with the ball layout, 2 and 4 with gun 1, 3 and 5 with gun 2.
                    // startRecord uses the same grouping, so keep them in step.
                    if (binding.getIsShowFullScreen() == 1) { //全屏
                        doubleBallUI();
                    }
                    if (binding.getIsShowFullScreen() == 2 || binding.getIsShowFullScreen() == 4) { //全屏
                        doubleGun1UI();
                    }

                    if (binding.getIsShowFullScreen() == 3 || binding.getIsShowFullScreen() == 5) { //全屏
                        doubleGun2UI();
                    }
                    setListModeUI();
                    binding.setIsOneAndTwoMode(false);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.smallNotifyView.getLayoutParams();
                    // Moves the notice from the parent bottom to sit directly above
                    // bottom_function_layout with no gap.
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ABOVE, R.id.bottom_function_layout);
                    layoutParams.bottomMargin = 0;
                    binding.smallNotifyView.setLayoutParams(layoutParams);
                    setElectronicZoom();

                    binding.setClickPreset(false);
                    binding.setPtzShow2(false);
                    // 切换设备的时候隐藏过曝提示UI
                    binding.linOverexposure.animate().alpha(0.0F).setDuration(500L).setListener(null);
                    binding.setBallOverexposure(false);
                    binding.linOverexposureGun.animate().alpha(0.0F).setDuration(500L).setListener(null);
                    binding.setGun1Overexposure(false);
                    binding.linOverexposureGun2.animate().alpha(0.0F).setDuration(500L).setListener(null);
                    binding.setGun2Overexposure(false);
                    // 修改界面信息
                    updateDeviceInfo(item);
                    // 切换设备后刷新数据
                    if (isSupportPtzRotation(mDeviceInfo)) {
                        setupSupportPtzRotation();
                    } else {
                        setSupportPtzState(false);
                    }
                }
                closeTitlePopWindow();
                setTitleDrawable(true, false);

            }
        });
        spinnerPopWindow.setHeight(this, binding.titleInclude);
        spinnerPopWindow.showAsDropDown(binding.titleInclude);
    }




    // 显示啸叫噪音弹窗
    private void showWhistlingNoiseDialog() {
        // The flag is written false before the dialog is shown.
        SharedPrefsManager.putBoolean("is_show_whistling_noise_dialog", false);
        new WhistlingNoiseDialog(this).show();
    }




    private void singleMonitorAnalysisSuccess() {
        setPlayerLoadingShow(false);
        // 切换成单画面的时候重置，球机和枪机的准备状态
        if (softMonitorPrepare && softMonitorPrepare2 && softMonitorPrepare3) {
            softMonitorPrepare = false;
            softMonitorPrepare2 = false;
            softMonitorPrepare3 = false;
        }
        // 解码成功，取消直播倒计时
        removeLivingCountDown();
    }

    private void snapshotMainGun1(String uid) {
        String filePath = PathConfig.getGunMainSnapshotPath(uid);
        sendSnapshotGunCommand(filePath, false, false);
    }

    private void snapshotMainGun2(String uid) {
        String filePath = PathConfig.getGunMainSnapshotPath2(uid);
        sendSnapshotGunCommand2(filePath, false, false);
    }

    private void softMonitorClick(boolean isOneAndThree, int index) {
        LogUtils.i("GunBallNewFourActivity", "softMonitorClick");
        hideQualityPopupWindow();
        // Taps do nothing while not living.
        if (!mStatusManager.getLivingStatus()) {
            return;
        }
        if (!binding.getFullScreen()) {
            if (binding.getMultipleMotorsType() == 3) {
                binding.steeringWheelView.actionUp();
                binding.steeringWheelView2.actionUp();
                binding.steeringWheelViewLand.actionUp();
                // Index 1 selects the top-and-bottom mode; 2 and 3 turn it off. Any other index
                // still releases all three wheels but keeps the current type.
                if (index == 1 && !binding.getFullScreen()) {
                    setMultipleMotorsDoubleType(1);
                    binding.steeringWheelView.setIsTopAndBottom(true);
                    binding.steeringWheelView2.setIsTopAndBottom(true);
                    binding.steeringWheelViewLand.setIsTopAndBottom(true);
                } else if (index == 2) {
                    setMultipleMotorsDoubleType(2);
                    binding.steeringWheelView.setIsTopAndBottom(false);
                    binding.steeringWheelView2.setIsTopAndBottom(false);
                    binding.steeringWheelViewLand.setIsTopAndBottom(false);
                } else if (index == 3) {
                    setMultipleMotorsDoubleType(3);
                    binding.steeringWheelView.setIsTopAndBottom(false);
                    binding.steeringWheelView2.setIsTopAndBottom(false);
                    binding.steeringWheelViewLand.setIsTopAndBottom(false);
                }
            }
        }
        // The wheel changes above still apply; only the controller toggle is blocked while presets
        // are open.
        if (mPresetFunction.isPresetOpen()) return; //添加预置点不能点击屏幕隐藏UI
        closeTitlePopWindow();
        // The controller is shown only when it is hidden and the linkage view is not being
        // touched; otherwise it is hidden.
        if (!binding.getShowMediaController() && !mLinkageViewIsOnTouch) {
            showMediaController();
        } else {
            hideMediaController();
        }
    }

    private void startAVFilter() {
        // Filters open on channels 0, 1 and 2 together, and not at all for shielded devices or
        // when the filter is off.
        if (!mDeviceInfo.isFilterOpen() || P2pPlayHelper.getShieldAVFilterDevice(mDeviceInfo)) {
            LogUtils.i("GunBallNewFourActivity", "特定机型不开启滤镜");
            return;
        }
        mPlayHelp.openFilter(myDeviceInfo, 0);
        mPlayHelp.openFilter(myDeviceInfo, 1);
        mPlayHelp.openFilter(myDeviceInfo, 2);
    }


    private void startLiveTimeOut() {
        // Only low-power devices get the sleep countdown, and never in four-picture mode.
        if (!myDeviceInfo.getLowPowerDevice()){
            return;
        }
        if (binding.getFourSelected()) {
            return;
        }
        // 休眠倒计时
        if (mP2PHandler != null) {
            mP2PHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isTomeout = true;
                    LogUtils.e("GunBallNewFourActivity", "休眠:" + mDeviceStatus);
                    if (mDeviceStatus == 0) {
                        setSleep();
                    }
                }
            }, 1000 * 25);
        }
    }

    //注册SDK回调
    private void startPlay() {
        MYPlayOption option = new MYPlayOption();
        option.setScene(liveScene);
        option.setDistributionNetwork(isBindDevice);
        option.setForcedTransfer(DeviceConfig.supportForcedTransfer(mDeviceInfo));
        option.setSupportFastChannel(DeviceConfig.supportFastRecvChannelSwitch(mDeviceInfo));
        mPlayHelp.startPlay(myDeviceInfo, option, new MYConnectListener() {
            @Override
            public void connectState(@NonNull MyConnectState myConnectState) {
                // Late SDK callbacks after finish or destroy are dropped before they touch
                // mPlayerLoadingView.
                if (isFinishing() || isDestroyed) {
                    return;
                }
                LogUtils.i("GunBallNewFourActivity", "myConnectState = " + myConnectState);
                mPlayerLoadingView.setMyConnectState(myConnectState);
                // handleConnected runs only on the first transition into the living state; later
                // reconnects that reach it again do not repeat it.
                if (myConnectState.getConnectEnum() == MYConnectEnum.CONNECT_STATE_LIVEDING
                        && myConnectState.getFirstStartConnected()) {
                    handleConnected();
                }
                switch (myConnectState.getErrorConnectEnum()) {
                    case CONNECT_CONNECT_FAIL:
                    case CONNECT_CONNECT_TIMEOUT:
                        setConnectFail();
                        break;
                    // Offline gets the same failure handling as a failed or timed-out connect,
                    // plus the offline UI; other error values change nothing here.
                    case CONNECT_ERROR_STATE_OFFLINE:
                        setConnectFail();
                        setOfflineUI();
                        break;
                }
            }
        });
        if (ControlFunctionsHelp.isShowBitRate()) {
            // Bitrate updates arrive on mP2PHandler, and only when the bitrate display is enabled.
            mPlayHelp.setBitrateListener(myDeviceInfo, mP2PHandler);
        }


    }

    // 根据当前画面录像
    private void startRecord(boolean sync) {
        // 视频正在加载，请稍候
        showLoading(getString(R.string.video_is_on_please_wait));
        // The timeout is armed before recording starts. In four-picture mode it is cleared only on
        // a true callback, so a false result leaves it running.
        recordTimeOut(mLocalHandler);

        if (binding.getFourSelected()) {
            binding.fourPictureView.startRecord(new DefaultListener<Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    if (aBoolean) {
                        removeRecordTimeOut();
                        dismissLoading();
                        mLocalHandler.sendEmptyMessage(512);
                    }
                }
            });
        } else if (binding.getIsShowFullScreen() == 1) {
            recordBall(sync, aBoolean -> _lambda$startRecord$61(aBoolean));
        } else if (binding.getIsShowFullScreen() == 2 || binding.getIsShowFullScreen() == 4) {
            recordGun(sync, aBoolean -> _lambda$startRecord$62(aBoolean));
        } else if (binding.getIsShowFullScreen() == 3 || binding.getIsShowFullScreen() == 5) {
            recordGun2(sync, aBoolean -> _lambda$startRecord$63(aBoolean));

        } else {
            // With no single picture selected, all three streams record, each with its own
            // callback.
            recordBall(sync, aBoolean -> _lambda$startRecord$64(aBoolean));
            recordGun(sync, aBoolean -> _lambda$startRecord$65(aBoolean));
            recordGun2(sync, aBoolean -> _lambda$startRecord$66(aBoolean));

        }

    }


    private void startSettingActivity() {
        // 设置页面，收到快照命令
        receiveSnapshotCommand();
        if (mP2PHandler != null) {
            // receiveSnapshotCommand above runs even when a fast click is rejected; only the
            // delayed 100 ms step is skipped.
            if (CommonUtil.isFastClick()) return;
            mP2PHandler.postDelayed(() -> _lambda$startSettingActivity$47(), 100L);
        }
    }



    private void startShow() {
        mPlayHelp.resumePlay();
    }


}
