package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudCardActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.P2pPlayHelper;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PtzCalibrateHelper;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewFourBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.v3.QueryAliCardInfoResponse;
import com.raldatro.lib_common_data.bean.v3.QueryFlowPkgResponese;

import java.lang.ref.WeakReference;

//枪机四画面
@Deprecated
public class GunBallCameraPlayerNewFourActivity extends PlayerBaseNewActivity implements View.OnTouchListener
        , QueryFlowPkgView, QueryAliCardInfoView {
    private ActivityGunBallCameraPlayerNewFourBinding binding;
    private boolean isLocalMonitor;
    private Intent newIntent;
    private String mDevUID;
    private TextView tvQuality2;
    /*流量超限遮罩*/
    private OutOfTrafficView outOfTrafficView;

    private PtzCalibrateHelper mPtzCalibrateHelper;
    private StatusManager mStatusManager;
    public PresetFunction mPresetFunction;
    private int presetHeight;

    private boolean isOnTouchCall;//是否从呼叫设备中跳转过来
    private boolean mLinkageViewIsBottom;
    private boolean mSpeaking;//是否处于对讲状态

    private Handler mP2PHandler;
    public Runnable queryFlowPkgRunnable;
    public Runnable timeoutRunnable;
    private boolean isDestroyed;

    private Boolean isTalkSimplex;
    private boolean isPullDown; //点击标题中的下拉框显示

    @Override
    public void screenChange(boolean isPortrait, int orientation) {
        LogUtils.i("GunBallNewFourActivity","横竖屏变化："+isPortrait);
        if (isPortrait) {
            cancelFullScreenPre();
        } else {
            setFullScreen(orientation);
        }

    }

    @Override
    public void netChange(boolean connected) {

    }

    public void videoClick(View v) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 0)) {
            return;
        }
        // A click while already recording goes to initRecord(true) and never starts a second
        // recording.
        if (binding.getRecording()) {
            initRecord(true);
        } else {
            long sizeAvailabe = PlayerUtil.getAvailableSize();
            // Recording starts only when getAvailableSize() returns more than 300. Exactly 300 or
            // less shows the size tip instead.
            if (sizeAvailabe > 300L) {//剩余空间足够才进行录制
                // With listening off, changeSoundVolume(false) runs before startRecord, so the
                // sound change is applied ahead of the recording start.
                if (!binding.getIsOpenSound()) {
                    changeSoundVolume(false);
                }
                startRecord(true);
            } else {
                ToastUtil.showToast(getText(R.string.recording_tips_size).toString());
            }
        }
    }

    /*对讲*/
    public void voiceIntercom(boolean isFirstTouch) {
        LogUtils.i("GunBallNewFourActivity","语音通话");
        if (mStatusManager.getLivingStatus()) {
            if (mSpeaking) {
                if (isFirstTouch) {
                    ToastUtil.showToast(getString(R.string.stopping));
                }
                if (binding.getIsOpenSound()) {//如果监听打开着，结束通话时要关闭监听
                    stopListening(false);
                }
                stopSpeaking();
                VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "4");
            } else {
                //判断是否需要弹出提示框
                if (SharedPrefsManager.getBoolean("is_show_whistling_noise_dialog", true)
                        && !isOnTouchCall && isFirstTouch) {//如果不是从呼叫设备跳转过来的则弹出提示框
                    showWhistlingNoiseDialog();
                    return;
                }
               boolean hasRecordAudioPermission= hasRecordAudioPermission(getString(R.string.audio_permission_hint),
                        getString(R.string.audio_permission_title), getString(R.string.audio_permission_content));

               if (hasRecordAudioPermission){
                   if (isFirstTouch) {
                       ToastUtil.showToast(getString(R.string.opennig));
                   }
                   //权限允许  开始对讲
                   startSpeaking();
               }else {
                   // Permission was refused while the screen was opened from a device call. The
                   // call flag is cleared and the simplex setting reloaded, so the intercom UI
                   // falls back to the device's own mode.
                   if (isOnTouchCall){//如果是从呼叫设备跳转过来的，重新初始化对讲ui
                       isOnTouchCall = false;
                       isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
                       initIntercomUI();
                   }
               }
            }
        } else {
            ToastUtil.showToast(getResources().getString(R.string.network_poor), 0);
        }
    }

    /*结束对讲*/
    public void stopSpeaking() {
        // The guard makes a second stopSpeaking call do nothing. mSpeaking is cleared before the
        // UI update so the UI reflects the stopped state.
        if (mSpeaking) {
            mSpeaking = false;
            // In four-picture mode the four-picture view handles intercom itself. Otherwise
            // mPlayHelp stops it for myDeviceInfo. Listening and definition use the same split.
            if (binding.getFourSelected()) {
                binding.fourPictureView.intercom(false, null);
            } else {
                mPlayHelp.stopIntercom(myDeviceInfo);
            }
            updateSpeakingUI(mSpeaking);
            // After a call-started talk ends, isOnTouchCall is reset. Later taps can then show the
            // noise dialog again.
            if (isOnTouchCall) {
                isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
                isOnTouchCall = false;
                initIntercomUI();
            }
        }
    }

    /**
     * 流量卡服务
     **/
    @Override
    public void querySuccess(QueryFlowPkgResponese result) {
        if (result != null && mDeviceInfo != null) {
            //流量为0
            if ("0".equals(result.getLeft_usage()) && "2".equals(mDeviceInfo.getNetworkType())) {
                mDeviceInfo.setLeftUsage(result.getLeft_usage());
                //关闭监听、预览
                stopShow();

                setOffline();

                //显示流量超限的遮罩
                if (mDeviceInfo.isDeviceOnline()) {
                    this.outOfTrafficView.setVisibility(View.VISIBLE);
                }

                binding.setLiveEnable(false);

                // Pending flow queries are cancelled once traffic is exhausted, so polling stops
                // until the recovery branch calls queryFlowPkg again.
                if (this.mP2PHandler != null && this.queryFlowPkgRunnable != null) {
                    this.mP2PHandler.removeCallbacks(this.queryFlowPkgRunnable);
                }
            } else {
                // The mask is lifted only when it is showing and usage is not "0". Usage "0" on
                // another network type leaves the mask as it is. On recovery, live play restarts
                // and the flow query is issued again.
                if (this.outOfTrafficView != null
                        && this.outOfTrafficView.getVisibility() == View.VISIBLE
                        && !"0".equals(result.getLeft_usage())) {
                    mDeviceInfo.setLeftUsage(result.getLeft_usage());
                    this.outOfTrafficView.setVisibility(View.GONE);
                    livePlayClick(true);
                    queryFlowPkg();
                }

            }
        }
    }

    @Override
    public void queryFail(String code) {
        // Only code "E_000_003" sends the user back to login. All other failure codes are ignored.
        if (!TextUtils.isEmpty(code) && "E_000_003".equals(code)) {
            tokenErrorToLogin();
        }
    }

    @Override
    public void queryAliCardSuccess(QueryAliCardInfoResponse t) {

    }

    @Override
    public void queryAliCardFail(String code) {
        if (!TextUtils.isEmpty(code) && "E_000_003".equals(code)) {
            tokenErrorToLogin();
        }
    }

    public void receiveSnapshotCommand() {
        LogUtils.i("GunBallNewFourActivity","lmn receiveSnapshotCommand, 收到截取主图指令");

        // Three snapshots are taken, for ball, gun 1 and gun 2, matching the three thumbnails
        // filled in showPlayerDefaultBg.
        if (SDCardUtil.isSDCardValid()) {
            snapshotMainBall(mDevUID,false);
            snapshotMainGun1(mDevUID);
            snapshotMainGun2(mDevUID);
        } else {
            ToastUtil.showToast(getString(R.string.please_grant_read_write_permission));
        }
    }

    //隐藏云台位置视图
    public static class DelayHandler extends Handler {
        /**
         * The activity is held weakly, so a delayed message still queued on the main looper does
         * not keep a finished activity in memory.
         */
        private WeakReference<GunBallCameraPlayerNewFourActivity> mWeakReference = null;

        public DelayHandler(GunBallCameraPlayerNewFourActivity activity) {
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mWeakReference == null) {
                return;
            }
            if (mWeakReference.get() == null) {
                return;
            }
            GunBallCameraPlayerNewFourActivity activity = mWeakReference.get();
            // A finishing or destroyed activity is skipped, so binding views are never touched
            // after teardown.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (activity.binding.getFourSelected()) {
                activity.binding.fourPictureView.hidePtzPositionView();
            } else {
                // INVISIBLE rather than GONE keeps the PTZ position view's layout space.
                if (activity.binding.ptzPositionView.getVisibility() == View.VISIBLE) {
                    activity.binding.ptzPositionView.setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    public void setFakePTZControl(int value) {
        // 503 maps to 1 and 504 to 2. Any other value leaves the fake PTZ control untouched.
        if (value == 503) {
            binding.softMonitor.setFakePTZControl(1);
        } else if (value == 504) {
            binding.softMonitor.setFakePTZControl(2);
        }
    }

    public void removeLivingCountDown() {
        if (mP2PHandler != null && timeoutRunnable != null) {
            mP2PHandler.removeCallbacks(timeoutRunnable);
        }
    }

    public void startLivingCountDown() {
        if (mP2PHandler != null && timeoutRunnable != null) {
            // 25000 ms, so the timeout runnable fires 25 s after loading starts unless
            // removeLivingCountDown cancels it first.
            mP2PHandler.postDelayed(timeoutRunnable, 25000L);
        }
    }

    public void qualityClick(View v) {
        selectQuality();
    }

    public void replayClick(View v) {
        livePlayClick(true);
    }

    /**
     * 切换窗口
     *
     * @param v 点击的view
     */
    public void switchWindowsClick(View v) {
        switchWindows();
    }

    /**
     * 开启声音监听
     */
    public void startListening(boolean isFirstTouch) {
        binding.setIsOpenSound(true);
        if (binding.getFourSelected()) {
            binding.fourPictureView.enableSound(true);
        } else {
            openVoiceMonitor(isFirstTouch,false);
        }
    }

    /**
     * 停止声音监听
     */
    public void stopListening(boolean isFirstTouch) {
        binding.setIsOpenSound(false);
        if (binding.getFourSelected()) {
            binding.fourPictureView.enableSound(false);
        } else {
            stopVoiceMonitor(isFirstTouch,false);
        }
    }

    public void showPlayerDefaultBg() {
        binding.ivPlayerThumb.setVisibility(View.VISIBLE);
        binding.ivPlayerThumb2.setVisibility(View.VISIBLE);
        binding.ivPlayerThumb3.setVisibility(View.VISIBLE);
        String mainPath = PathConfig.getMainSnapshotParentPath(mDevUID);
        String gunMainPath = PathConfig.getGunMainSnapshotParentPath(mDevUID);
        String gunMainPath2 = PathConfig.getGunMainSnapshotParentPath2(mDevUID);
        P2pPlayHelper.setPlayerDefaultBg(mainPath, binding.ivPlayerThumb);
        P2pPlayHelper.setPlayerDefaultBg(gunMainPath, binding.ivPlayerThumb2);
        P2pPlayHelper.setPlayerDefaultBg(gunMainPath2, binding.ivPlayerThumb3);

    }

    /*预览清晰度切换*/
    public void setPreviewDefinition(int definition) {
        if (binding.getFourSelected()) {
            LogUtils.i("GunBallNewFourActivity","四画面单击选中 ,设置预览清晰度");
            ToastUtil.showToast(getString(R.string.switching));
            LogUtils.i("GunBallNewFourActivity","四画面单击选中 ,设置预览清晰度");
            ToastUtil.showToast(getString(R.string.switching));
            binding.fourPictureView.setVideoDefinition(definition, new MYSetVideoDefinitionListener() {
                @Override
                public void onResult(boolean b) {
                    if (b) {
                        // The quality labels change only when the device reports success. A failed
                        // switch keeps the old label.
                        updateQualityUi(definition);
                    }
                }
            });
        } else {
            // Without mCamera nothing happens. The loading widget also restarts the 25 s living
            // timeout.
            if (mCamera != null) {
                setupLoadingWidget(); //显示loading动画
                mPlayHelp.setVideoDefinition(myDeviceInfo, definition, mP2PHandler);
            }
        }
    }

    /**
     * 切换清晰度更新界面
     *
     * @param definition 清晰度
     */
    private void updateQualityUi(int definition, boolean isSwitchScreen) {
        /*画质改变 刷新对应UI*/
        mClarityHelper.setCurQuality(definition);
        // Only definitions 3, 1, 2 and 6 update the labels. Any other value changes only the
        // clarity helper's current quality.
        if (definition == 3) {
            binding.tvQuality.setText(getString(R.string.super_clear));
            binding.tvQuality2.setText(getString(R.string.super_clear));
            // While switching screens with loading shown, tvQuality2 keeps its visibility but
            // still gets the new text.
            if (!isSwitchScreen || !binding.getIsShowLoading()) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.super_clear));
            binding.tvQualityFake.setText(getString(R.string.super_clear));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
        }
        if (definition == 1) {
            binding.tvQuality.setText(getString(R.string.hd));
            binding.tvQuality2.setText(getString(R.string.hd));
            if (!isSwitchScreen || !binding.getIsShowLoading()) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.hd));
            binding.tvQualityFake.setText(getString(R.string.hd));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
        }
        if (definition == 2) {
            binding.tvQuality.setText(getString(R.string.flow));
            binding.tvQuality2.setText(getString(R.string.flow));
            if (!isSwitchScreen || !binding.getIsShowLoading()) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.flow));
            binding.tvQualityFake.setText(getString(R.string.flow));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
        }
        if (definition == 6) {
            binding.tvQuality.setText(getString(R.string.automatic));
            binding.tvQuality2.setText(getString(R.string.automatic));
            if (!isSwitchScreen || !binding.getIsShowLoading()) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.automatic));
            binding.tvQualityFake.setText(getString(R.string.automatic));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
        }
    }

    /**
     * 开始播放前显示画面
     */
    public void setupLoadingWidget() {
        //显示loading图像等待加载
        setPlayerLoadingShow(true);

        // The old timeout is removed before a new one is posted, so repeated loading calls keep at
        // most one 25 s timeout pending on mP2PHandler.
        removeLivingCountDown();
        startLivingCountDown();

        //隐藏播放按钮
        binding.playBtnLayout.setVisibility(View.GONE);
        // 断线遮罩图像隐藏
        binding.linOffLine.setVisibility(View.GONE);
        //隐藏球机和枪机的遮罩
        binding.playBtnLayoutBall.setVisibility(View.GONE);
        binding.playBtnLayoutGun.setVisibility(View.GONE);

    }

    public void toBuyCloudActivity() {
        if (mDeviceInfo != null && !TextUtils.isEmpty(mDeviceInfo.getCSDisplay())) {
            Intent sdCardSetIntent = new Intent();
            sdCardSetIntent.putExtra("DEVICE_INFO", mDeviceInfo);

            // "OLD_CS" is matched ignoring case and opens CloudCardActivity with page_type "2".
            // Every other type marks the buy guide "OPEN" before routing. Nothing happens when the
            // CS display text is empty.
            if ("OLD_CS".equalsIgnoreCase(mDeviceInfo.getCSType())) {
                // 跳转云存储界面
                Intent storageIntent = new Intent(GunBallCameraPlayerNewFourActivity.this, CloudCardActivity.class);
                Bundle storageEvent = new Bundle();
                storageEvent.putString("page_type", "2");
                storageEvent.putSerializable("DEVICE_INFO", mDeviceInfo);
                storageIntent.putExtras(storageEvent);
                startActivity(storageIntent);
            } else {
                mDeviceInfo.setCsBuyGuide("OPEN");
                Router.toBuyCloudActivity(GunBallCameraPlayerNewFourActivity.this, mDeviceInfo, false);
            }
        }
    }

    public void volumeClick(View view) {

        // Toggling volume is ignored unless the stream is live.
        if (!mStatusManager.getLivingStatus()) {
            return;
        }

        binding.setVolumeSelected(!binding.getVolumeSelected());
    }

    public void soundClick(View view) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        changeSoundVolume(true);
    }

    public void presetClick(View view) {

        // Request code 102 differs from the 0 used by videoClick, so a permission result can be
        // told apart per action.
        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), 102)) {
            return;
        }

        // The offline mask is checked before live status. An offline device gets a toast even if
        // live status is still set.
        if (binding.linOffLine.getVisibility() == View.VISIBLE) {
            ToastUtil.showToast(getResources().getString(R.string.device_offline_no_operate));
            return;
        }
        if (mStatusManager.getLivingStatus()) {
            mPresetFunction.showPresetPopupWindow(presetHeight, binding.getZoomNum(), this::_lambda$presetClick$60);
            // Zoom responses are turned off while the preset popup is open.
            if (binding.getSupportZoom()) {
                binding.setZoomResponse(false);
            }
            binding.setClickPreset(true);
            binding.setShowMediaController(false);
            closeTitlePopWindow();
        }

    }

    public void showPtzCalibrateDialog() {
        if (mPtzCalibrateHelper != null) {
            // An intent from onNewIntent, when present, takes precedence over the launching
            // intent.
            Intent listIntent = newIntent == null ? getIntent() : newIntent;
            mPtzCalibrateHelper.shouPtzCalibrateDialog(listIntent);
        }
    }

    public void showMediaController() {
        binding.setShowMediaController(true);
        // Auto-hide is scheduled only in one-and-two mode, full screen or with the linkage view at
        // the bottom. In other layouts the controller stays up.
        if (binding.getIsOneAndTwoMode() || binding.getFullScreen() || mLinkageViewIsBottom) {
            if (mP2PHandler != null){
                // Removing message 4627 before sending it again restarts the 5 s auto-hide on
                // every show instead of stacking several hides.
                mP2PHandler.removeMessages(4627);
                mP2PHandler.sendEmptyMessageDelayed(4627, 5000L);
            }
        }
        if (binding.getFullScreen()) {
            binding.linLiveContent2Configurable.setEnableDrag(true);
        }
    }

    /**
     * Same as showMediaController but with no auto-hide message, so the controller stays visible.
     */
    public void showMediaControllerAlways() {
        binding.setShowMediaController(true);
        if (binding.getFullScreen()) {
            binding.linLiveContent2Configurable.setEnableDrag(true);
        }
    }


    private static void initViewClick3(View v) {
    }

    public void titleClick(View view) {
        // The title pull-down is disabled in local monitor mode.
        if (isLocalMonitor) {
            return;
        }
        if (!isPullDown) {
            //初始化view
            binding.titleInclude.setBackgroundColor(getResources().getColor(R.color.toolbar_bg));
            binding.tvTitle.setTextColor(getResources().getColor(R.color.toolbar_title_icon_color));
            binding.tvCapacity.setTextColor(getResources().getColor(R.color.capacity_text_color));
            binding.returnBack.setImageResource(R.drawable.ic_return_back);
            binding.tvDeviceShare.setImageResource(R.drawable.show_device_share);
            binding.ivMessageNotification.setImageResource(R.drawable.img_message_notice);
            // The settings icon shows a dot when the device has something new.
            if (mDeviceInfo.getHasNew()) {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
            } else {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
            }
            //弹出框
            showTitlePopWindow();
        } else {
            closeTitlePopWindow();
        }
    }

    private static void initEventClick27(View v) {
    }

    private static void initEventClick29(View v) {
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public boolean useEvenusetBus() {
        return true;
    }
}
