package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.live.bean.PlayBackCommandEnum;
import com.belvirex.androidmysdk.live.bean.PlaybackBean;
import com.belvirex.androidmysdk.live.bean.SDCardStatusEnum;
import com.belvirex.androidmysdk.live.listener.MYMonitorListener;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.basic.util.HandlerTools;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.CustomScrollView2;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdPlaybackNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DetectEventHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.P2PCommander;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Playback page for SD card recordings shown across three monitors. It also receives flow package,
 * card info and refresh callbacks.
 */
@Deprecated
public class GunBallSdPlaybackNewThreeActivity extends PlayerBaseNewActivity implements QueryFlowPkgView , QueryAliCardInfoView, RefreshUtil.RefreshListener {

    private ActivityGunBallSdPlaybackNewThreeBinding binding;
    private int playerHeight;

    //历史视频日期
    public List<PlaybackBean> mPlaybackBeanList;

    //是否切换多窗 卡后视
    private boolean isChangeWindow;

    // 是否倍速播放
    private boolean isPlayBackFast;

    //回放播放状态
    private int mPlaybackState;

    //视频对象类型（直播或回放）
    private PlayerStatus.VideoType mVideoType;

    private PlayLoadingView mPlayerLoadingView;

    //设备设置请求
    private SettingHelp mSettingHelp;

    //setRecordPos下发标志
    private Boolean mMemorySeek;

    //记录setRecordPos下发时间戳
    private long mGun2time;

    private final DetectEventHelper mDetectEventHelper;

    private boolean isExit;

    private Handler mP2PHandler;

    private P2PCommander mP2PCommander;

    public Runnable wakeRunnable;

    public int times;

    private boolean mUpdateTimeRuleView;

    /**
     * 处理设备带回来的回放回调数据
     *
     * @param playBackCommandEnum 回放命令
     * @param avChannel 通道
     */
    private void handlePlaybackCallback(PlayBackCommandEnum playBackCommandEnum, int avChannel) {
        LogUtils.d("GunBackNewThreeActivity", "command = " + playBackCommandEnum + ", avChannel = " + avChannel);
        // Commands not listed are ignored.
        switch (playBackCommandEnum) {
            case RECORD_PLAY_START:
                // In event list mode outside full screen only the play UI is shown. Otherwise
                // rendering is restarted, and in full screen without ball full screen the monitors
                // are re-attached.
                if (binding.getIsEventListMode() && !binding.getFullScreen()) {
                    showPlayUI(false);
                }
                else {
                    stopShow();
                    startShow(false);
                    if(binding.getFullScreen() && !binding.getBallFullScreen()){
                        // 是否进入卡后视的过度状态
                        isChangeWindow = true;
                        Map<MYVideoMonitor, Integer> monitorMap = new HashMap<>();
                        // windowChannel value 2 is attached as channel 1, so at most channels 0
                        // and 1 reach attachMonitor. Other values pass through unchanged. All
                        // three monitors are remapped together before attaching.
                        monitorMap.put(binding.softMonitor, windowChannel[0] == 2?1:windowChannel[0]);
                        monitorMap.put(binding.softMonitor2, windowChannel[1] == 2?1:windowChannel[1]);
                        monitorMap.put(binding.softMonitor3, windowChannel[2] == 2?1:windowChannel[2]);
                        mPlayHelp.attachMonitor(monitorMap);
                    }
                }

                if (mP2PHandler != null) {
                    // The delayed task runs only if mP2PHandler exists; otherwise it is skipped
                    // without notice.
                    mP2PHandler.postDelayed(() -> _lambda$handlePlaybackCallback$57(), 2000);
                }
                playbackStart();

                //下发setRecordPos seek后重置标志和时间值
                if(mMemorySeek){
                    mMemorySeek = Boolean.FALSE;
                    mGun2time = 0;
                }
                break;
            case RECORD_PLAY_PAUSE:
                LogUtils.i("GunBackNewThreeActivity", "回放暂停");
                // 1.更新UI
                mPlaybackState = 2;
                binding.setIsPlackPause(true);
                // 2.延时移除事件时间播放
                if (mP2PHandler != null) {
                    // Removal of the event time play is delayed 800 ms after the pause
                    // acknowledgement.
                    mP2PHandler.postDelayed(this::removeEventTimePlay, 800);
                }
                break;
            case RECORD_PLAY_STOP:
                LogUtils.i("GunBackNewThreeActivity", "回放停止");
                // While exiting, a stop finishes the activity after 200 ms instead of running
                // playbackStop. With no handler, the activity is not finished here.
                if (isExit) {
                    // 更新当前播放对象类型
                    mVideoType = PlayerStatus.VideoType.LIVING;
                    if (mP2PHandler != null) {
                        mP2PHandler.postDelayed(this::finish, 200);
                    }

                }
                else {
                    playbackStop();
                }
                break;
            case RECORD_PLAY_END:
                playbackEnd();
                break;
            case RECORD_PLAY_CROSS_DAY:
                // 录像当天播完更新UI
                LogUtils.e("GunBackNewThreeActivity", "当天录像已播完 , mPlaybackState = " + mPlaybackState);
                // 播放状态下暂停回放
                if (mPlaybackState == 1 || mPlaybackState == 3) {
                    setRecordPlayPause();
                }
                binding.tvNoVideoTime.setText(R.string.str_today_video_finish);
                binding.setNoVideoTime(true);
                break;
            case RECORD_PLAY_CONTINUE:
                showPlayUI(false);

                mPlaybackState = 1;

                binding.setIsPlackPause(false);
                // mUpdateTimeRuleView is set only for card back and is not cleared here.
                if (isCardBack()) {
                    mUpdateTimeRuleView = true;
                }
                break;
            case USER_IPCAM_START:
                playbackEndToLiving();
                break;
            case RECORD_PLAY_FILENOTFIND:
                ToastUtil.showToast(getResources().getString(R.string.file_not_find));
                break;
            case RECORD_PLAY_FORWARD:
                isPlayBackFast = false;

                // An acknowledgement of normal speed also resumes playback if it was paused.
                if (mPlaybackState == 2) {
                    mPlayHelp.playBackResume(myDeviceInfo, binding.getIsEventListMode());
                }
                setMultiplySuccess(1);
                break;
            case RECORD_PLAY_FORWARD_2:
                // Every speed above 1x marks fast playback; only RECORD_PLAY_FORWARD clears it.
                isPlayBackFast = true;

                setMultiplySuccess(2);
                break;
            case RECORD_PLAY_FORWARD_4:
                isPlayBackFast = true;

                setMultiplySuccess(4);
                break;
            case RECORD_PLAY_FORWARD_16:
                isPlayBackFast = true;

                setMultiplySuccess(16);
                break;
            case RECORD_PLAY_EXCEP:
                ToastUtil.showLong(getString(R.string.playback_sd_error));
                break;
            case RECORD_PLAY_AUDIOCLOSE:
                binding.setIsOpenSound(false);
                break;
            default:
                break;
        }
    }

    private void handleRecordPlay() {
        LogUtils.i("GunBackNewThreeActivity", "handleRecordPlay");
        mPlaybackState = 1;
    }

    //是否有sd卡
    private boolean mHaveSDCard;
    //sd卡是否正常
    private boolean mSDCardNormal;

    /**
     * 根据sd卡的状态信息更新ui
     *
     * @param sdCardStatusEnum sd卡状态
     */
    private void handleSDCardCallback(SDCardStatusEnum sdCardStatusEnum) {
        // 若是无卡或卡非法状态
        if (sdCardStatusEnum == SDCardStatusEnum.STATUS_EXCEPTION || sdCardStatusEnum == SDCardStatusEnum.STATUS_NO) {
            // 卡异常提示
            if (sdCardStatusEnum == SDCardStatusEnum.STATUS_NO) {
                LogUtils.e("GunBackNewThreeActivity", "没有检测到SD卡");
                 // Only the no-card case clears mHaveSDCard and only the exception case clears
                 // mSDCardNormal. Neither is set back to true in the normal branch.
                 mHaveSDCard = false;
                binding.tvSdStatusName.setText(R.string.sd_card_not_detected1);
            }
            //sd卡异常
            if (sdCardStatusEnum == SDCardStatusEnum.STATUS_EXCEPTION) {
                LogUtils.e("GunBackNewThreeActivity", "sd卡异常");
                mSDCardNormal = false;
                binding.tvSdStatusName.setText(R.string.sd_error);
            }

            // 界面ui处理
            binding.linVideoController.setVisibility(View.GONE);
            binding.linNoCard.setVisibility(View.VISIBLE);
            // 标题栏文案样式
            binding.setErrorShowTitle(true);
            // 显示提示信息
            observePromMessage(sdCardStatusEnum == SDCardStatusEnum.STATUS_NO ? 3 : 2);
            // Rendering stops, live status is cleared, the loading view hides and the loading
            // countdown is removed, so no timeout follows an SD card error.
            stopShow();

            //设置非直播状态
            setLiveStatus(false);
            mPlayerLoadingView.setVisibility(View.GONE);
            //移除加载中计时器
            removeLivingCountDown();
        }
        // 若是正常状态
        else {
            LogUtils.i("GunBackNewThreeActivity", "有sd卡");
            binding.linNoCard.setVisibility(View.GONE);
        }

        // This check runs for every status, after either branch. The task is posted to the UI
        // thread.
        if (NetWorkUtil.getNetWorkInfo(this) == 0 && sdIsNormal()) {
            HandlerTools.getInstance().postToUi(() -> _lambda$handleSDCardCallback$56());
        }
    }

    /**
     * 处理回放的时间段
     * @param playbackBeanList
     */
    private void handleVideoEventList(ArrayList<PlaybackBean> playbackBeanList, Long searchDataZeroTime) {
        dismissLoading();
        LogUtils.i("GunBackNewThreeActivity", "playbackBeanList = " + new Gson().toJson(playbackBeanList));
        LogUtils.i("GunBackNewThreeActivity", "searchDataZeroTime = " + searchDataZeroTime);

        // The list and the helper's list are replaced before the empty check. An empty result
        // therefore still drops the previous segments and clears both rulers without refreshing
        // the playback UI.
        mPlaybackBeanList = playbackBeanList;

        mDetectEventHelper.setAllBeanList(playbackBeanList);
        mSearchDataZeroTime = searchDataZeroTime;
        if (playbackBeanList.isEmpty()) {
            LogUtils.i("GunBackNewThreeActivity", "mPlaybackBeanList---时间段null:");
            binding.timeRuleViewPort.clearTimePartLists();
            binding.timeRuleViewLand.clearTimePartLists();
            return;
        }

        //拼接时间段（竖屏横屏）
        getAllDetectEvents();
        //刷新UI
        updatePlaybackVideoUI();
    }

    private void hideSleepStateUI() {
        binding.setIsSleep(false);
        if( mP2PHandler != null){
            mP2PHandler.removeCallbacks(wakeRunnable);
        }
    }

    private void initCamera() {
        showPlayerDefaultBg();

        // The default background is already shown before this check. Without a camera the activity
        // finishes and no commander or views are created.
        if (mCamera == null) {
            finish();
            return;
        }
        mP2PCommander = new P2PCommander(mCamera);
        initCameraView();

        livePlayClick(true, true);
        startLiveTimeOut();
    }

    // 重置三个画面的矩阵与宽度模式
    private void initCameraShowProportion() {
        binding.softMonitor.resetMatrix();
        binding.softMonitor2.resetMatrix();
        binding.softMonitor3.resetMatrix();

        // The main monitor uses width mode false and the two secondary monitors true. Their posted
        // lambdas run later from the UI message queue, after these width changes.
        binding.softMonitor.setSoftMonitorWidth(false);
        binding.softMonitor2.setSoftMonitorWidth(true);
        binding.softMonitor3.setSoftMonitorWidth(true);
        binding.softMonitor2.post(() -> _lambda$initCameraShowProportion$32());
        binding.softMonitor3.post(() -> _lambda$initCameraShowProportion$33());

    }

    private void initCameraView() {

        mPlayHelp.initVoiceMonitor(this,myDeviceInfo);
        List<MYVideoMonitor> monitorList = new ArrayList<>();
        monitorList.add(binding.softMonitor);
        monitorList.add(binding.softMonitor2);
        monitorList.add(binding.softMonitor3);
        mPlayHelp.setTextureView(myDeviceInfo, monitorList, this, new MYMonitorListener() {
            @Override
            public void monitorSuccess(int position) {
                // Positions follow monitorList order: 0 softMonitor, 1 softMonitor2, 2
                // softMonitor3. Either secondary monitor succeeding sets gunIsLoadSuccess. Any
                // other position only reaches showSoftMonitorView.
                if (position == 0) {
                    softMonitorPrepare = true;
                }

                if (position == 1) {
                    softMonitorPrepare2 = true;
                    gunIsLoadSuccess = true;
                }

                if (position == 2) {
                    softMonitorPrepare3 = true;
                    gunIsLoadSuccess = true;
                }
                showSoftMonitorView(position);
            }
        });
    }

    private void initChangeWindowCamera() {
        LogUtils.i("GunBackNewThreeActivity", "windowChannel[0] = " + windowChannel[0]);
        setGun2Pos();
        // Exactly one monitor gets width mode false and a reset matrix. Here the monitor paired
        // with channel 0 gets it: softMonitor2 when windowChannel[1] is 0, otherwise softMonitor3.
        // The 1 and 2 branches make the same calls and differ only in the posted lambdas.
        if (windowChannel[0] == 1) {
            binding.softMonitor.setSoftMonitorWidth(true);
            binding.softMonitor.post(() -> _lambda$initChangeWindowCamera$39());
            if (windowChannel[1] == 0) {
                binding.softMonitor2.setSoftMonitorWidth(false);
                binding.softMonitor2.resetMatrix();
                binding.softMonitor3.setSoftMonitorWidth(true);
                binding.softMonitor3.post(() -> _lambda$initChangeWindowCamera$40());
            } else {
                binding.softMonitor2.setSoftMonitorWidth(true);
                binding.softMonitor2.post(() -> _lambda$initChangeWindowCamera$41());
                binding.softMonitor3.setSoftMonitorWidth(false);
                binding.softMonitor3.resetMatrix();
            }

        } else if (windowChannel[0] == 2) {
            // 枪球后视
            binding.softMonitor.setSoftMonitorWidth(true);
            binding.softMonitor.post(() -> _lambda$initChangeWindowCamera$42());
            if (windowChannel[1] == 0) {
                binding.softMonitor2.setSoftMonitorWidth(false);
                binding.softMonitor2.resetMatrix();
                binding.softMonitor3.setSoftMonitorWidth(true);
                binding.softMonitor3.post(() -> _lambda$initChangeWindowCamera$43());
            } else {
                binding.softMonitor2.setSoftMonitorWidth(true);
                binding.softMonitor2.post(() -> _lambda$initChangeWindowCamera$44());
                binding.softMonitor3.setSoftMonitorWidth(false);
                binding.softMonitor3.resetMatrix();
            }
        } else {
            //重置画面到初始位置

            binding.softMonitor.setSoftMonitorWidth(false);
            binding.softMonitor.resetMatrix();
            if (windowChannel[1] == 1) {
                binding.softMonitor2.setSoftMonitorWidth(true);
                binding.softMonitor2.post(() -> _lambda$initChangeWindowCamera$45());
                binding.softMonitor3.setSoftMonitorWidth(true);
                binding.softMonitor3.post(() -> _lambda$initChangeWindowCamera$46());
            } else {
                binding.softMonitor2.setSoftMonitorWidth(true);
                binding.softMonitor2.post(() -> _lambda$initChangeWindowCamera$47());

                binding.softMonitor3.setSoftMonitorWidth(true);
                binding.softMonitor3.post(() -> _lambda$initChangeWindowCamera$48());
            }
        }
    }

    // 自定义NestedScrollView的滚动范围
    private void initCustomScroll() {
        // The list area is the screen height minus 92 dp, applied only when list mode is
        // supported.
        int listHeight = ComponentManager.mHeight - QMUIDisplayHelper.dpToPx(92);
        if(supportListMode()) {
            binding.rl.getLayoutParams().height = listHeight;
        }
        // This uses playerHeight as already assigned; at its default of 0 the result is negative.
        // For example, playerHeight 600 px with 44 dp = 132 px at density 3 gives maxDis 1800 -
        // 132 = 1668.
        int maxDis = playerHeight * 3 - QMUIDisplayHelper.dpToPx(44);
        binding.nestScrollView.setMaxDis(maxDis);
        binding.nestScrollView.setOnScrollToTopListener(new CustomScrollView2.ScrollToTopListener() {
            @Override
            public void onScrollToTopListener(boolean isScrollToTop) {
                binding.setIsScrollToTop(isScrollToTop);
                // The title bar state is the inverse of being scrolled to the top.
                changeTitleBarState(!isScrollToTop);
            }
        });
    }

    //初始化默认数据
    private void initData() {
        // If mDeviceInfo is null all device UI setup is skipped; the visit event is still
        // reported.
        if (mDeviceInfo != null) {

            if (mDeviceInfo.getDevtutkrelaystatus() == 1) {
                mSettingHelp.setDevNoRelays();
            }

            binding.setIsSelfDevice(mDeviceInfo.selfDevice());
            binding.setIsLocal(mDeviceInfo.isLocalMode());

            // 重置sd卡动态消息
            binding.setErrorShowTitle(false);
            binding.tvTitle.setText(mDeviceInfo.getBelvirexInfo().getNick_name());
            binding.tvTitle1.setText(mDeviceInfo.getNickName());


            Object chargingStatus = mDeviceInfo.getBelvirexInfo().getProperties().getChargingStatus();// 得电池充电状态
            // Charging type stays 0 unless the status is a Double.
            double chargingTyp = 0;
            if (chargingStatus instanceof Double) {
                chargingTyp = (double) chargingStatus;
            }

            String capacity = mDeviceInfo.getBelvirexInfo().getProperties().getCapacity();// 得电池电量
            LogUtils.i("GunBackNewThreeActivity", "capacity = " + capacity);
            if (!TextUtils.isEmpty(capacity)) {
                binding.capacityLayout.setVisibility(View.VISIBLE);
                binding.capacityLayoutLand.setVisibility(View.VISIBLE);
                // capacity must be a decimal integer string; anything else makes Integer.parseInt
                // throw NumberFormatException.
                setPowerUI(chargingTyp, TextUtils.isEmpty(capacity) ? 100 : Integer.parseInt(capacity));

                // The battery query is made only when a capacity is present.
                mSettingHelp.getBattery(this, this::getBatteryResponse);

            } else {
                binding.capacityLayout.setVisibility(View.GONE);
                binding.capacityLayoutLand.setVisibility(View.GONE);
            }

            // times starts again from 0 on every initData call, before the flow package query.
            times = 0;
            queryFlowPkg();

            if (mDeviceInfo.getHasNew()) {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
            } else {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
            }

        }
        //自有流量卡回放页访问
        MainEventClsLogger.reportEvent("0", "card_replay_visit", "card_replay");
    }


}
