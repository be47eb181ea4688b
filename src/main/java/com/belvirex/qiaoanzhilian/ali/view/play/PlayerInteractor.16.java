package com.belvirex.qiaoanzhilian.ali.view.play;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentActivity;
import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.person_info.UploadUserHabitsView;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.callback.CameraPlayerView;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.ALiCloudVideoPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.NewShareDeviceActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.ui.activity.play.PopupWindowAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.LivePlayCloudVideoView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.MyAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SpinnerPopWindow;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerInteractor extends BaseInteractor implements
        CameraPlayerView, View.OnTouchListener, PlayStateChangeCallback,QueryFlowPkgView
        , ALiCloudVideoPresenterImpl.GetCloudVideoFirstCallBack, UploadUserHabitsView, AliLocalPlayCallBack
        , QueryAliCardInfoView, PresetPositionCallBack, TweCallView{
    private PlayerEntity mEntity;
    private FragmentActivity mActivity;
    private PlayerUserInterface mInterface;
    private PlayerAdapter mAdapter;
    private String currentUid;
    public SpinnerPopWindow spinnerPopWindow;
    public PopupWindowAdapter adapter;
    public MyAdapter myAdapter;
    public boolean sharedDeviceCanCloudControl;
    public boolean sharedDeviceCanPlaybackVideo;
    public boolean sharedDeviceCanVoiceIntercom;
    private boolean mShowItemSDCard = true;
    private boolean isPullDown = false;//是否下拉列表了
    public List<SearchDeviceResponse.DataBean.RowsBean> switchNewDeviceInfo = new ArrayList<>();
    private boolean isSwitchingChannel = false;//是否正在切换设备
    private boolean isVolumeState = false;
    private LivePlayCloudVideoView mCloudVideoView;
    public boolean isStartSpeak = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unablePlay(EnablePlayEvent event) {
        // A null event is ignored. Only a false enablePlay resets the UI to idle.
        if (event != null && !event.getEnablePlay()) {
            setupIdleUI();
        }
    }

    private boolean isNoTimeVideo = false;

    @Override
    public void updateMainBg(){
        LogUtils.i("PlayerInteractor","发送广播，更新背景图片");
        Intent intent = new Intent("changeMainBitmap");
        mActivity.sendBroadcast(intent);
    }
    /**
     * 切换 直播 回放
     */
    public void updateBtnUI() {
        if (mEntity.mPlaybackPanelOpened) {
            mEntity.isPlayBackFast = false;
            // A visible "no video time" hint means playback had stopped, so the hint is hidden and
            // play restarts.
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

            // On wheel-PTZ devices the PTZ panel replaces the bottom portrait bar.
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
            mInterface.ivChangePlayModel.setBackgroundResource(R.drawable.icon_camera_live_top);
            // On wheel-PTZ devices the default live buttons keep their current visibility.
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
            // Playback opens on the SD-card list when that item is enabled. Otherwise it opens on
            // cloud video, which first receives the current device.
            if (mShowItemSDCard ) {
                showItemSDCard();
            } else {
                mCloudVideoView.setNewDeviceInfo(mEntity.mDeviceInfo);
                aliCloudClick();
            }
            
        }
        // The flag flips only after the branches, so each branch reads the old value: true means
        // playback was open and the view is returning to live.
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
        // Simplex talk shows a hold-to-talk label while idle. Duplex talk shows a start label.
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
        // Only the value 1 counts as on. Any other value shows the off icon.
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
        if (mEntity.mVolumeOn) {
            mInterface.ivPortStream.setBackgroundResource(R.drawable.landscape_audio_on);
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
        // The speak row is looked up through findViewById on every call.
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

public String fileName = "";

    public void updateNetWorkType() {
        String networkType = mEntity.mDeviceInfo.getNetworkType();
        // "3" shows 5G. "2", any other value and null all show 4G, because equals on the literal
        // is null-safe.
        if ("2".equals(networkType)) {
            mInterface.tx_net_type.setText(mActivity.getResources().getString(R.string.lab_4g));
        } else if ("3".equals(networkType)) {
            mInterface.tx_net_type.setText(mActivity.getResources().getString(R.string.lab_5g));
        } else {
            mInterface.tx_net_type.setText(mActivity.getResources().getString(R.string.lab_4g));
        }
    }

    public interface ClickLiveCallback {
        void startCountDown();
    }

    public void updateMonitorPlatformControl(boolean canCloudControl) {
        // Own devices decide by model alone. Shared devices go through updatePlatformControl.
        if (mEntity.mDeviceInfo.selfDevice()) {
            // A null device model keeps the platform controls open.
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
        // This acts only on the change into Wi-Fi. Repeated calls while already on Wi-Fi do
        // nothing.
        if (!mEntity.isWifiConnect) {
            clickLive(new ClickLiveCallback() {
                @Override
                public void startCountDown() {
                    startLivingCountDown();
                }
            });
            // The flags are set after clickLive, so the callback still sees the previous
            // connection state.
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
     * 隐藏zoom UI
     */
public Runnable zoomHideRunnable = new Runnable() {
    @Override
    public void run() {
        hideZoomUI();
    }
};


    /**
     * 处理全屏按钮点击事件
     *
     */

    public void fullScreen(int orientation) {
        // Full screen is ignored while talking.
        if (isStartSpeak) {
            return;
        }
        if (spinnerPopWindow != null) {
            spinnerPopWindow.dismiss();
        }
        hideDefinitionPopWindow();
        // The popups are dismissed first, so they close even when the 4G check stops the
        // orientation change.
        if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
            return;
        }
        // The SD card is queried only for play type 1 with the playback panel closed.
        if (PlayerAdapter.mCurrentPlayType == 1 && !mEntity.mPlaybackPanelOpened) {
            querySdCard(true);
        }

        //隐藏云台控制
        hidePtzControl();
        //隐藏音量
        mInterface.rl_volume.setVisibility(View.GONE);
        // A value of 90 asks for reverse landscape and 270 asks for landscape. Any other value
        // leaves the orientation as it is, but the fullscreen flag is still set.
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
            if (!mEntity.mIsLiveRecording) {
                // Sound is switched on for the recording. The stop branch switches it off again if
                // it is on.
                if (!mEntity.mVolumeOn) {
                    soundVolumeClick();
                }
                // The name is the millisecond clock plus ".mp4", for example 1700000000000.mp4. It
                // is kept in a field because the stop branch rebuilds the file path from it.
                fileName = System.currentTimeMillis() + ".mp4";
                if (mInterface.aliLocalLiveView.startRecording(PathConfig.PATH_RECORD, fileName)) {
                    mEntity.mIsLiveRecording = true;
                    recordBtnClickable(false);
                    // Message 512 goes to mLocalHandler only after startRecording succeeds.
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
                // The recording flag is cleared even when stopRecord fails, so the UI always goes
                // back to the idle state.
                mEntity.mIsLiveRecording = false;
                stopVideoUI();
            }
        } else {
            // In non-local mode, recording is blocked once 4G data has run out.
            if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
                return;
            }
            aliVideo(mActivity);
        }
    }

    public void toSetting() {
        // Fast repeated taps are dropped. Intercom is stopped before leaving for settings.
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

    public void toTitleActivity() {
        // Device switching is not offered in local mode.
        if (mEntity.mLocalMode) {
            return;
        }
        // isPullDown toggles the list between open and closed, and the title arrow switches
        // between the up and down icons to match.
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
            // The uid is captured when the list opens, so each selection is compared against the
            // device that was playing at that moment.
            currentUid = mEntity.mDeviceInfo.getUId();
            spinnerPopWindow.setItemSelectListener(new SpinnerPopWindow.MItemSelectListener() {
                @Override
                public void onItemClick(NewDeviceInfo newDeviceInfo) {
                    // A null pick only resets the open flag. The arrow icon and the current device
                    // stay as they are.
                    if (newDeviceInfo == null) {
                        isPullDown = false;
                        return;
                    }
                    isVolumeState = false;
                    mInterface.rl_volume.setVisibility(View.GONE);
                    isPullDown = false;
                    // The entity takes the picked device before the uid comparison, so picking the
                    // device already shown still replaces the object but does not restart
                    // playback.
                    mEntity.mDeviceInfo = newDeviceInfo;
                    if (!currentUid.equals(mEntity.mDeviceInfo.getUId())){
                        // A switch between data-card devices is refused with a toast, and nothing
                        // is torn down.
                        if (isDataCardSwitchDevice(newDeviceInfo)) {
                            ToastUtil.showToast(mActivity.getResources().getString(R.string.switching_between_data_cards));
                            return;
                        }
                        // The playback panel is closed first so that the new device starts in live
                        // mode.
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

                        // The device is marked as switching before any teardown begins.
                        isSwitchingChannel = true;
                        // An active playback recording is stopped before the live stream is
                        // exited.
                        if (mEntity.mIsPlaybackRecording) {
                            mAdapter.stopVodRecordingContent();
                        }
                        exitLivePlay();
                        closeLightSwith();
                        // Pending runnables are removed so that none of them run against the new
                        // device.
                        if (mLocalHandler != null) {
                            mLocalHandler.removeCallbacks(queryFlowPkgRunnable);
                            mLocalHandler.removeCallbacks(cloudProRunnable);
                        }

                        //关闭音量
                        restoreVolume();

                        // This reads the newly assigned device, so the list is cleared only when
                        // the target device is in local mode.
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
                        mEntity.setDeviceInfo(mEntity.mDeviceInfo);
                        // A fresh cloud video view is built for the new device and replaces the
                        // old one in its container.
                        mCloudVideoView = new LivePlayCloudVideoView(mActivity, mEntity.mDeviceInfo);
                        mInterface.cl_cloud_video.removeAllViews();
                        mInterface.cl_cloud_video.addView(mCloudVideoView);
                        // Message 1 goes to handler 1000 ms later, after the teardown above has
                        // been queued.
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessageDelayed(msg, 1000);
                    }
                }
            });
                spinnerPopWindow.setHeight(mActivity, mInterface.titlePortraitRl);
                spinnerPopWindow.showAsDropDown(mInterface.titlePortraitRl);

        } else {
            // The close branch resets the list and points the arrow back down.
            isPullDown = false;
            spinnerPopWindow.setup();
            Drawable drawable = null;
            drawable = mActivity.getResources().getDrawable(R.drawable.camera_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mInterface.titleTv.setCompoundDrawables(null, null, drawable, null);
        }
    }
}
