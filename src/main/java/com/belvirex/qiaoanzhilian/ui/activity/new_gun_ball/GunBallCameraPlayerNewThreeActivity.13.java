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
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchResp;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.constant.Constants;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudCardActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.P2pPlayHelper;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PtzCalibrateHelper;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewThreeBinding;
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

@Deprecated
public class GunBallCameraPlayerNewThreeActivity extends PlayerBaseNewActivity implements View.OnTouchListener ,QueryFlowPkgView, QueryAliCardInfoView {

    private ActivityGunBallCameraPlayerNewThreeBinding binding;

    private String mDevUID;

    /**
     * 预设位相关
     */
    public PresetFunction mPresetFunction;

    private PtzCalibrateHelper mPtzCalibrateHelper;

    private StatusManager mStatusManager;

    private Intent newIntent;

    private OutOfTrafficView outOfTrafficView;

    private int saveQuality;

    private TextView tvQuality2;

    private boolean mSpeaking;

    private boolean isLocalMonitor;

    private boolean isOnTouchCall;

    private Boolean isTalkSimplex;

    private int presetHeight;

    private boolean isPullDown;

    public Runnable queryFlowPkgRunnable;

    public Runnable timeoutRunnable;

    private boolean isDestroyed;

    private Handler mP2PHandler;

    public boolean isOnClickShutdown;

    private int declineLevel;
    private int jooanipcQuality;

    /**
     * Without a network, only local monitoring may continue. If the button shows the wake-failure
     * text, the click retries the wake instead. Otherwise running events and the current display
     * are stopped before live play restarts, so sessions do not overlap.
     */
    public void playBtnLayoutClick(View view) {
        if (! isLocalMonitor && ! NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
        } else {
            if (binding.playBtnLayout.getVisibility() == View.VISIBLE &&
                    binding.tvPlayBtn.getText().equals(getResources().getString(R.string.wake_faile))) {
                binding.playBtnLayout.setVisibility(View.GONE);
                binding.setIsSleep(true);
                binding.wakeDeviceBtn.performClick();
            } else {
                stopAllEvent();
                stopShow();
                livePlayClick(true);
            }
        }
    }

    /**
     * Checks run in order: storage permission (request code 102), offline, shutdown, then living
     * status. The last check fails silently. The popup is sized with presetHeight and the current
     * zoom.
     */
    public void presetClick(View view) {
        if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), 102)) {
            if (binding.linOffLine.getVisibility() == View.VISIBLE) {
                ToastUtil.showToast(getResources().getString(R.string.device_offline_no_operate));
                return;
            }
            if (binding.getIsShutdown()) {
                ToastUtil.showToast(getResources().getString(R.string.the_camera_is_turned_off));
                return;
            }
            if (!mStatusManager.getLivingStatus()) {
                return;
            }
            mPresetFunction.showPresetPopupWindow(presetHeight, binding.getZoomNum(),
                    () -> _lambda$presetClick$85());
            binding.setClickPreset(true);
            binding.setShowMediaController(false);
            closeTitlePopWindow();
        }
    }

    public void qualityClick(View view) {
        selectQuality();
    }

    @Override
    public void queryAliCardFail(String error_code) {
        // Only E_000_003 sends the user to login. Empty or other codes are ignored.
        if (!TextUtils.isEmpty(error_code) && "E_000_003".equals(error_code)) {
            tokenErrorToLogin();
        }
    }

    @Override
    public void queryFail(String error_code) {
        // Same rule as queryAliCardFail: only E_000_003 leads to login.
        if (!TextUtils.isEmpty(error_code) && "E_000_003".equals(error_code)) {
            tokenErrorToLogin();
        }
    }

    /**
     * Does nothing if the response or the device info is null. The second branch runs only when
     * the out-of-traffic view is showing and usage is no longer "0". It hides the view, restarts
     * live play and queries again.
     */
    @Override
    public void querySuccess(QueryFlowPkgResponese responese) {
        if (responese != null && mDeviceInfo != null) {
            // No traffic left on a 4G device: stop live and show the out-of-traffic view
            if ("0".equals(responese.getLeft_usage()) && "2".equals(mDeviceInfo.getNetworkType())) {
                mDeviceInfo.setLeftUsage(responese.getLeft_usage());
                setConnectFail();
                binding.playBtnLayout.setVisibility(View.GONE);
                if (mDeviceInfo.isDeviceOnline()) {
                    outOfTrafficView.setVisibility(View.VISIBLE);
                }
                binding.setLiveEnable(false);
                // Cancels the pending flow-package query so it does not run again while traffic is
                // exhausted.
                if (mP2PHandler != null && queryFlowPkgRunnable != null) {
                    mP2PHandler.removeCallbacks(queryFlowPkgRunnable);
                }
            } else if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE
                    && !"0".equals(responese.getLeft_usage())) {
                mDeviceInfo.setLeftUsage(responese.getLeft_usage());
                outOfTrafficView.setVisibility(View.GONE);
                livePlayClick(true);
                queryFlowPkg();
            }
        }
    }

    // 截取主图
    public void receiveSnapshotCommand() {
        LogUtils.i("GunBallNewThreeActivity", "hwq receiveSnapshotCommand, 收到截取主图指令");
        // All three snapshots are taken only when the SD card is valid. Otherwise none are taken
        // and a toast asks for permission.
        if (SDCardUtil.isSDCardValid()) {
            snapshotMainBall(mDevUID, false);
            snapshotMainGun1(mDevUID);
            snapshotMainGun2(mDevUID);
        } else {
            ToastUtil.showToast(getString(R.string.please_grant_read_write_permission));
        }
    }

    public void removeLivingCountDown() {
        if (mP2PHandler != null && timeoutRunnable != null) {
            mP2PHandler.removeCallbacks(timeoutRunnable);
        }
    }

    public void replayClick(View v) {
        livePlayClick(true);
    }

    @Override
    public void screenChange(boolean isPortrait, int orientation) {
        // Orientation changes are ignored unless Constants.SUPPORT_SCREEN_CHANGE is set.
        if (Constants.SUPPORT_SCREEN_CHANGE) {
            LogUtils.i("GunBallNewThreeActivity", "横竖屏变化：" + isPortrait);
            if (isPortrait) {
                cancelFullScreenPre();
            } else {
                setFullScreen(orientation);
            }
        }
    }

    public void sendSnapshotGunCommand(String snapshotPath, boolean isUpdateAlbum, boolean shot60, boolean isLeft) {
        P2pPlayHelper.snapshotCommand(mCamera, 1, snapshotPath, this, isUpdateAlbum, this, shot60, isLeft, false);
    }

    /**
     * Ignored unless this activity is on top and the response's from_id matches this device.
     * from_id and mDeviceInfo are dereferenced, so both must be non-null here. isOnClickShutdown
     * is cleared on success and on failure.
     */
    public void setCameraSwitchResponse(CameraSwitchResp event) {
        if (!AppUtil.isTopActivity(this)) {
            return;
        }
        if (event != null) {
            if (!event.from_id.equals(mDeviceInfo.getDeviceid())) {
                return;
            }
            isOnClickShutdown = false;
            if (event.status == 0) {
                ToastUtil.showShort(R.string.ipc_plan_set_success);
                mDeviceInfo.setVideoOnOffEnable(event.value);
                upCameraSwitch(true);
                initIntercomUI();
                // The turned-off dialog shows only when the new value is 0 and the device's switch
                // value is 1.
                if (event.value == 0 && mDeviceInfo.getVideoOnOffSwitch() == 1) {
                    showCameraTurnedOffDialog(3);
                }
            } else {
                ToastUtil.showShort(R.string.set_fail);
            }
        }
    }

    /**
     * Only 503 and 504 are mapped, to 1 and 2. Any other direction is ignored.
     */
    public void setFakePTZControl(int direction) {
        if (direction == 503) {
            binding.softMonitor.setFakePTZControl(1);
        } else if (direction == 504) {
            binding.softMonitor.setFakePTZControl(2);
        }
    }

    /**
     * In four-picture mode the definition goes to the four-picture view, and the label changes
     * only when onResult reports true. Otherwise the loading widget and timeout start before the
     * request. Nothing happens if mCamera is null.
     */
    public void setPreviewDefinition(int definition) {
        if (binding.getFourSelected()) {
            LogUtils.i("GunBallNewThreeActivity", "四画面单击选中 ,设置预览清晰度");
            ToastUtil.showToast(getString(R.string.switching));
            binding.fourPictureView.setVideoDefinition(definition, new MYSetVideoDefinitionListener() {
                @Override
                public void onResult(boolean b) {
                    if (b) {
                        updateQualityUi(definition);
                    }
                }
            });
            return;
        }
        if (mCamera != null) {
            setupLoadingWidget();
            mPlayHelp.setVideoDefinition(myDeviceInfo, definition, mP2PHandler);
        }
    }

    /**
     * The countdown is removed before it is posted, so only one 25-second timeout is ever pending.
     * Posting it twice would make timeoutRunnable fire twice.
     */
    public void setupLoadingWidget() {
        setPlayerLoadingShow(true);
        removeLivingCountDown();
        startLivingCountDown();
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.GONE);
        binding.playBtnLayoutBall.setVisibility(View.GONE);
        binding.playBtnLayoutGun.setVisibility(View.GONE);
    }

    public void showMediaController() {
        binding.setShowMediaController(true);
        if (binding.getIsOneAndTwoMode() || binding.getFullScreen()) {
            // Hide the controller again after 5 seconds
            if (mP2PHandler != null) {
                // Removing the message first leaves only one hide pending, so each call restarts
                // the 5-second window instead of stacking hides.
                mP2PHandler.removeMessages(4627);
                mP2PHandler.sendEmptyMessageDelayed(4627, 5000L);
            }
        }
        if (binding.getFullScreen()) {
            binding.linLiveContent2Configurable.setEnableDrag(true);
        }
    }

    /**
     * Same as showMediaController but without the auto-hide timer.
     */
    public void showMediaControllerAlways() {
        binding.setShowMediaController(true);
        if (binding.getFullScreen()) {
            binding.linLiveContent2Configurable.setEnableDrag(true);
        }
    }

    /**
     * Shows the three thumbnails, each loaded from its own snapshot path for this UID.
     */
    public void showPlayerDefaultBg() {
        binding.ivPlayerThumb.setVisibility(View.VISIBLE);
        binding.ivPlayerThumb2.setVisibility(View.VISIBLE);
        binding.ivPlayerThumb3.setVisibility(View.VISIBLE);
        String mainSnapshotParentPath = PathConfig.getMainSnapshotParentPath(mDevUID);
        String gunMainSnapshotParentPath = PathConfig.getGunMainSnapshotParentPath(mDevUID);
        String gunMainSnapshotParentPath2 = PathConfig.getGunMainSnapshotParentPath2(mDevUID);
        P2pPlayHelper.setPlayerDefaultBg(mainSnapshotParentPath, binding.ivPlayerThumb);
        P2pPlayHelper.setPlayerDefaultBg(gunMainSnapshotParentPath, binding.ivPlayerThumb2);
        P2pPlayHelper.setPlayerDefaultBg(gunMainSnapshotParentPath2, binding.ivPlayerThumb3);
    }

    public void showPtzCalibrateDialog() {
        if (mPtzCalibrateHelper != null) {
            // Uses the intent delivered after launch when there is one, otherwise the launch
            // intent.
            Intent intent = newIntent == null ? getIntent() : newIntent;
            mPtzCalibrateHelper.shouPtzCalibrateDialog(intent);
        }
    }

    public void soundClick(View view) {
        // A false result from interruptOverClick drops the click.
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        changeSoundVolume(true);
    }

    /**
     * In four-picture mode only the four-picture view's sound changes, and the voice monitor is
     * left alone.
     */
    public void startListening(boolean showToast) {
        binding.setIsOpenSound(true);
        if (binding.getFourSelected()) {
            binding.fourPictureView.enableSound(true);
            return;
        }
        openVoiceMonitor(showToast, false);
    }

    /**
     * Posts the timeout 25000 ms ahead. Callers should call removeLivingCountDown first, as
     * setupLoadingWidget does.
     */
    public void startLivingCountDown() {
        if (mP2PHandler != null && timeoutRunnable != null) {
            mP2PHandler.postDelayed(timeoutRunnable, 25000L);
        }
    }

    /**
     * Mirrors startListening: four-picture mode mutes only the four-picture view.
     */
    public void stopListening(boolean showToast) {
        binding.setIsOpenSound(false);
        if (binding.getFourSelected()) {
            binding.fourPictureView.enableSound(false);
            return;
        }
        stopVoiceMonitor(showToast, false);
    }

    // 语音对讲
    public void stopSpeaking() {
        // Does nothing unless speaking. mSpeaking is cleared first, so the four-picture intercom
        // call receives false. After a touch-started call, the simplex flag is read again from the
        // device config and the intercom UI is rebuilt.
        if (mSpeaking) {
            mSpeaking = false;
            if (binding.getFourSelected()) {
                binding.fourPictureView.intercom(mSpeaking, null);
            } else {
                mPlayHelp.stopIntercom(myDeviceInfo);
            }
            updateSpeakingUI(mSpeaking);
            if (isOnTouchCall) {
                isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
                isOnTouchCall = false;
                initIntercomUI();
            }
        }
    }

    public void switchWindowsClick(View view) {
        switchWindows();
    }

    public void titleClick(View view) {
        if (isLocalMonitor) {
            return;
        }
        // Opening the title popup first restyles the title bar. The settings icon shows a dot when
        // the device has something new.
        if (!isPullDown) {
            binding.titleInclude.setBackgroundColor(getResources().getColor(R.color.toolbar_bg));
            binding.tvTitle.setTextColor(getResources().getColor(R.color.toolbar_title_icon_color));
            binding.tvCapacity.setTextColor(getResources().getColor(R.color.capacity_text_color));
            binding.returnBack.setImageResource(R.drawable.ic_return_back);
            binding.tvDeviceShare.setImageResource(R.drawable.show_device_share);
            binding.ivMessageNotification.setImageResource(R.drawable.img_message_notice);
            if (mDeviceInfo.getHasNew()) {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
            } else {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
            }
            showTitlePopWindow();
        } else {
            closeTitlePopWindow();
        }
    }

    /**
     * Does nothing without device info or with an empty CS display. "OLD_CS", in any case, opens
     * CloudCardActivity with page_type "2". Any other type marks the buy guide OPEN and goes
     * through Router.
     */
    public void toBuyCloudActivity() {
        if (mDeviceInfo != null && !TextUtils.isEmpty(mDeviceInfo.getCSDisplay())) {
            new Intent().putExtra("DEVICE_INFO", mDeviceInfo);
            if ("OLD_CS".equalsIgnoreCase(mDeviceInfo.getCSType())) {
                Intent intent1 = new Intent(this, CloudCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("page_type", "2");
                bundle.putSerializable("DEVICE_INFO", mDeviceInfo);
                intent1.putExtras(bundle);
                startActivity(intent1);
            } else {
                mDeviceInfo.setCsBuyGuide("OPEN");
                Router.toBuyCloudActivity(this, mDeviceInfo, false);
            }
        }
    }

    /**
     * Stopping a recording needs no space check. Starting one requires
     * PlayerUtil.getAvailableSize() above 300, and sound is switched on first if it is off.
     */
    public void videoClick(View view) {
        if (! CommonUiHelper.interruptOverClick()) {
            return;
        }
        String rationale = getString(R.string.str_redorwrite_description);
        String deniedMessage = getString(R.string.str_unopened_redorwrite_perssion);
        String permissionString = getString(R.string.str_redorwrite_perssion);

        if (hasWriteExternalStoragePermission(rationale, deniedMessage, permissionString, 0)) {

            if (binding.getRecording()) {
                initRecord(true);
            } else {
                if (PlayerUtil.getAvailableSize() > 300) {
                    if (! binding.getIsOpenSound()) {
                        changeSoundVolume(false);
                    }
                    startRecord(true);
                } else {
                    ToastUtil.showToast(getText(R.string.recording_tips_size).toString());
                }
            }
        }
    }

    /**
     * flag controls the toasts and whether the whistling-noise dialog may appear. The dialog shows
     * only when the preference is true (default true), no touch call is active, and flag is set.
     * Stopping turns off listening before speaking and then uploads a record of type "4".
     */
    public void voiceIntercom(boolean flag) {
        LogUtils.i("GunBallNewThreeActivity", "语音通话");
        if (mStatusManager.getLivingStatus()) {
            if (mSpeaking) {
                if (flag) {
                    ToastUtil.showToast(getString(R.string.stopping));
                }
                if (binding.getIsOpenSound()) {
                    stopListening(false);
                }
                stopSpeaking();
                // 上传对讲时长
                VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "4");
            } else {
                boolean check = SharedPrefsManager.getBoolean("is_show_whistling_noise_dialog", true);
                if (check && !isOnTouchCall && flag) {
                    showWhistlingNoiseDialog();
                } else {
                    if (hasRecordAudioPermission(getString(R.string.audio_permission_hint),
                            getString(R.string.audio_permission_title),
                            getString(R.string.audio_permission_content))) {
                        if (flag) {
                            ToastUtil.showToast(getString(R.string.opennig));
                        }
                        startSpeaking();
                    } else {
                        // If audio permission is missing after a touch call, the touch state is
                        // reset so the intercom UI does not stay in call mode.
                        if (isOnTouchCall) {
                            isOnTouchCall = false;
                            isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
                            initIntercomUI();
                        }
                    }
                }
            }
        } else {
            ToastUtil.showToast(getResources().getString(R.string.network_poor), 0);
        }
    }

    public void volumeClick(View view) {
        if (!mStatusManager.getLivingStatus()) {
            return;
        }
        binding.setVolumeSelected(!binding.getVolumeSelected());
    }

    /**
     * Maps quality codes to labels: 3 is super clear (jooanipcQuality 2), 1 is HD (1), 2 is flow
     * (0), and 6 is automatic, which leaves jooanipcQuality unchanged. Any other code only updates
     * the clarity helper and saveQuality, and resets declineLevel to 100. When checkLoading is
     * true, tvQuality2 is not made visible while loading shows, but its text is still updated.
     */
    private void updateQualityUi(int quality, boolean checkLoading) {
        mClarityHelper.setCurQuality(quality);
        saveQuality = quality;
        declineLevel = 100;
        if (quality == 3) {
            binding.tvQuality.setText(getString(R.string.super_clear));
            binding.tvQuality2.setText(getString(R.string.super_clear));
            if (!checkLoading || !binding.getIsShowLoading()) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.super_clear));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
            binding.tvQualityFake.setText(getString(R.string.super_clear));
            jooanipcQuality = 2;
        }
        if (quality == 1) {
            binding.tvQuality.setText(getString(R.string.hd));
            binding.tvQuality2.setText(getString(R.string.hd));
            if (!checkLoading || !binding.getIsShowLoading()) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.hd));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
            binding.tvQualityFake.setText(getString(R.string.hd));
            jooanipcQuality = 1;
        }
        if (quality == 2) {
            binding.tvQuality.setText(getString(R.string.flow));
            binding.tvQuality2.setText(getString(R.string.flow));
            if (!checkLoading || !binding.getIsShowLoading()) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.flow));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
            binding.tvQualityFake.setText(getString(R.string.flow));
            jooanipcQuality = 0;
        }
        if (quality == 6) {
            binding.tvQuality.setText(getString(R.string.automatic));
            binding.tvQuality2.setText(getString(R.string.automatic));
            if (!checkLoading || !binding.getIsShowLoading()) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.automatic));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
            binding.tvQualityFake.setText(getString(R.string.automatic));
        }
    }

    // Click handler that only consumes the click
    private static void _lambda$initEvent$29(View view) {

    }

    // Click handler that only consumes the click
    private static void _lambda$initEvent$31(View view) {

    }

    // Click handler that only consumes the click
    private static void _lambda$initView$3(View view) {

    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public void netChange(boolean flag) {

    }

    @Override
    public void queryAliCardSuccess(QueryAliCardInfoResponse responese) {

    }

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    /**
     * Handler for delayed UI work on the main looper. It holds the activity weakly so a queued
     * message cannot keep a closed activity alive. Every message it receives hides the PTZ
     * position view, whatever its what value.
     */
    public static class DelayHandler extends Handler {
        private WeakReference<GunBallCameraPlayerNewThreeActivity> mWeakReference = null;

        public DelayHandler(GunBallCameraPlayerNewThreeActivity activity) {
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
            GunBallCameraPlayerNewThreeActivity playActivity = mWeakReference.get();
            if (playActivity.isFinishing() || playActivity.isDestroyed()) {
                //Activity已经关闭，停止处理handler请求
                return;
            }
            // In four-picture mode the four-picture view hides its own position view. Otherwise
            // the view is set INVISIBLE, not GONE, so it keeps its layout space.
            if (playActivity.binding.getFourSelected()) {
                playActivity.binding.fourPictureView.hidePtzPositionView();
            } else {
                if (playActivity.binding.ptzPositionView.getVisibility() == View.VISIBLE) {
                    playActivity.binding.ptzPositionView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
