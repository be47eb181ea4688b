package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.google.gson.Gson;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.lib_common_ui.FlowSurplusHoursDialog;
import com.belvirex.lib_common_ui.dialog.SelectQualityPopup;
import com.belvirex.lib_common_ui.dialog.SelectQualityPopup1;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.new_preaet.PresetPositionViewPop;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.enums.ActionTypeEnum;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.UsePhoneDataDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_common_data.bean.v3.QueryAliCardInfoResponse;
import com.raldatro.lib_common_data.bean.v3.QueryFlowPkgResponese;
import com.raldatro.lib_mqtt.bean.PtzRotationInfoEvent;
import java.util.List;

/**
 * 枪机/球机
 */
public class AliGunBallCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {

    private String TAG = AliGunBallCameraPlayerNewThreeActivity.class.getSimpleName();

    /**
     * 录制
     */
    private boolean mIsLiveRecording;

    private LVLivePlayer mLiveBallPlayer;

    /**
     * 预置点
     */
    private PresetPositionViewPop positionViewPop;
    /**
     * Once true, presetClick stops asking for the preset list.
     */
    public boolean isGetPresetPosition;
    public List<PresetPositionBean> presetPositionList;
    private int presetHeight;
    public OutOfTrafficView outOfTrafficView;
    public PresetPositionViewPop.onClickListener presetClickListener;

    private int currentVolume;
    /**
     * 音量控制器
     */
    public AudioManager audioManager;

    /**
     * 枪球机实况状态管理类
     */
    public StatusManager mStatusManager;
    private PopWinQueue queue;

    /**
     * The same instance is posted by queryFlowPkg and removed when traffic runs out or the page
     * closes.
     */
    private Runnable queryFlowPkgRunnable;
    private Activity mActivity;

    /**
     * The current definition, passed to the quality popups to preselect an item.
     */
    private int mPreviewDefinition;

    private SelectQualityPopup selectQualityPopup;

    private SelectQualityPopup1 selectQualityPopup1;
    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler;
    public Runnable stopRemoveRunnable;
    private DelayHandler mDelayHandler;
    private ActivityGunBallCameraPlayerAliNewThreeBinding binding;

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e(TAG, "onPause--interactor");
        // Recording is stopped before exitLivePlay, while the player is still running.
        if (mIsLiveRecording) {
            stopRecordShowToast();
        }
        // Set before exitLivePlay so the flag is already true while the exit runs.
        pauseNoUpDateUI = true;
        exitLivePlay();
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.setIntercom(false);
        updateInterComUI();
        // Drops a pending stopRemoveRunnable so it cannot fire after the page stops.
        if (mLocalHandler != null && stopRemoveRunnable != null) {
            mLocalHandler.removeCallbacks(stopRemoveRunnable);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.img_ptz_left) {
            action(501, event);
        } else if (id == R.id.img_ptz_right) {
            action(502, event);
        } else if (id == R.id.img_ptz_top) {
            action(503, event);
        } else if (id == R.id.img_ptz_bottom) {
            action(504, event);
        }
        return true;
    }

    public void playBtnLayoutClick(View view) {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }
        preStartLivePlay();
    }

    public void preStartLivePlay() {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }
        // The checks run in a fixed order: network, offline (skipped in local mode), 4G data used
        // up, camera switched off, then the data prompt. The first one that fails hides the play
        // button and returns.
        if (!mDeviceInfo.isDeviceOnline() && !mDeviceInfo.isLocalMode()) {
            setOfflineTime();
            binding.setLiveEnable(false);
            hideVideoControlBar();
            binding.playBtnLayout.setVisibility(View.GONE);
            binding.linOffLine.setVisibility(View.VISIBLE);
            // Posted so bringToFront runs after the visibility change has been laid out, keeping
            // the offline panel above its siblings.
            binding.linOffLine.post(new Runnable() {
                @Override
                public void run() {
                    binding.linOffLine.bringToFront();
                }
            });
            return;
        }
        binding.linOffLine.setVisibility(View.GONE);
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            hideVideoControlBar();
            binding.setLiveEnable(false);
            binding.playBtnLayout.setVisibility(View.GONE);
            outOfTrafficView.setVisibility(View.VISIBLE);
            outOfTrafficView.bringToFront();
            return;
        }
        if (DeviceConfig.supportVideoOnOff(mDeviceInfo) && DeviceConfig.isCameraTurnedOff(mDeviceInfo)) {
            binding.playBtnLayout.setVisibility(View.GONE);
            binding.setIsShutdown(true);
            return;
        }
        // Playback starts at once when no data dialog is wanted or getNetWorkInfo returns nonzero.
        // Otherwise a dialog is queued: its first two callbacks do nothing, and only the third
        // starts playback.
        if (!mShouldShowDataDialogIfNeed || NetWorkUtil.getNetWorkInfo(this) != 0) {
            startLivePlay();
        } else {
            queue.addBuilder(new UsePhoneDataDialogBuilder(this, () -> {
            }, () -> {
            }, () -> startLivePlay()));
            queue.startPopup();
        }
    }

    public void presetClick(View view) {
        if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), 102)) {
            if (!mStatusManager.getLivingStatus()) {
                return;
            }
            if (binding.getIsShutdown()) {
                ToastUtil.showToast(getResources().getString(R.string.the_camera_is_turned_off));
                return;
            }
            // Preset positions are requested only until isGetPresetPosition is true. The popup is
            // still shown in the same call either way.
            if (!isGetPresetPosition) {
                getPresetPosition();
            }
            // The popup is built once, with the list and height as they are at that moment. Later
            // calls reuse it and only set the listener again.
            if (positionViewPop == null) {
                positionViewPop = new PresetPositionViewPop(this, presetPositionList, presetHeight);
            }
            positionViewPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            positionViewPop.setListener(presetClickListener);
            binding.rlBallPtzControl.setVisibility(View.VISIBLE);
            binding.setShowMediaController(false);
            binding.titleInclude.setVisibility(View.GONE);
        }
    }

    public void presetSnapshot(String presetBgPath) {
        if (!SDCardUtil.isSDCardValid() || mDeviceInfo.isLocalMode()) {
            return;
        }
        // A snapshot is written only when the SD card is valid, the device is not in local mode
        // and the player is ready. Otherwise nothing is saved and no error is raised.
        if (mLiveBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
            mLiveBallPlayer.snapShotToFile(presetBgPath);
        }
    }

    public void ptzActionControl(int action, int speed) {
        LogUtils.e(TAG, "ptzActionControl action =" + action);
        IPCManager.getInstance()
                .getDevice(mDeviceInfo.getUId())
                .PTZActionControl(action, speed, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object result) {
                        LogUtils.e(TAG, "PTZActionControl:" + success + "       o:" + (result != null ? String.valueOf(result) : "null"));
                        if (success && result != null) {
                            JSONObject jsonObject = JSON.parseObject(result.toString());
                            int code = jsonObject.getInteger("code");
                            if (code == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");

                                // Keys missing from the reply default to 0. A control of 0 returns
                                // before any event is built or ptzDirect is touched.
                                int xCurStep = data.containsKey("xCurStep") ? data.getInteger("xCurStep") : 0;
                                int yCurStep = data.containsKey("yCurStep") ? data.getInteger("yCurStep") : 0;
                                int xMaxSteps = data.containsKey("xMaxSteps") ? data.getInteger("xMaxSteps") : 0;
                                int yMaxSteps = data.containsKey("yMaxSteps") ? data.getInteger("yMaxSteps") : 0;
                                int control = data.containsKey("control") ? data.getInteger("control") : 0;
                                if (control == 0) {
                                    return;
                                }
                                //0 关闭镜像
                                boolean flipMirror = !DeviceConfig.notSupportImageFlip(mDeviceInfo) && mDeviceInfo.getFlipMirror() != 0;
                                // 按镜像状态换算云台方向
                                int direct = 0;
                                if (control == ActionTypeEnum.RIGHT.getCode() && flipMirror) {
                                    direct = 501;
                                }
                                if (control == ActionTypeEnum.LEFT.getCode() && !flipMirror) {
                                    direct = 501;
                                }
                                if (control == ActionTypeEnum.LEFT.getCode() && flipMirror) {
                                    direct = 502;
                                }
                                if (control == ActionTypeEnum.RIGHT.getCode() && !flipMirror) {
                                    direct = 502;
                                }
                                if (control == ActionTypeEnum.DOWN.getCode() && flipMirror) {
                                    direct = 503;
                                }
                                if (control == ActionTypeEnum.UP.getCode() && !flipMirror) {
                                    direct = 503;
                                }
                                if (control == ActionTypeEnum.DOWN.getCode() && !flipMirror) {
                                    direct = 504;
                                }
                                if (control == ActionTypeEnum.UP.getCode() && flipMirror) {
                                    direct = 504;
                                }

                                PtzRotationInfoEvent ptzRotationInfoEvent = new PtzRotationInfoEvent();
                                ptzRotationInfoEvent.setDirect(direct);
                                ptzRotationInfoEvent.setX_cur_step(xCurStep);
                                ptzRotationInfoEvent.setY_cur_step(yCurStep);
                                ptzRotationInfoEvent.setX_max_steps(xMaxSteps);
                                ptzRotationInfoEvent.setY_max_steps(yMaxSteps);

                                ptzDirect = direct;

                                LogUtils.d(TAG, new Gson().toJson(ptzRotationInfoEvent));
                                boolean supportPtzState = isSupportPtzRotation();
                                setSupportPtzState(supportPtzState);
                                // The pending messages are cleared before message 1 is queued for
                                // 3000 ms, so repeated moves restart the window instead of
                                // stacking messages.
                                if (supportPtzState) {
                                    ptzDirect = 501;
                                    mDelayHandler.removeCallbacksAndMessages(null);
                                    binding.ptzPositionView.setVisibility(View.VISIBLE);
                                    mDelayHandler.sendEmptyMessageDelayed(1, 3000);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void queryAliCardFail(String error_code) {
        if (!TextUtils.isEmpty(error_code)) {
            // Only "E_000_003" (token expired) leads to login again; other codes are ignored.
            if ("E_000_003".equals(error_code)) {//表示token过期
                tokenErrorToLogin();
            }
        }
    }

    @Override
    public void queryAliCardSuccess(QueryAliCardInfoResponse responese) {
        if (responese != null && mDeviceInfo != null) {
            // Only the first card entry is read. The out-of-traffic path needs the exact string
            // "0.0" and network type "2"; it stops playback and cancels all pending flow queries.
            if (responese.getFlow_card_info() != null && responese.getFlow_card_info().size() > 0) {
                String left_usage = responese.getFlow_card_info().get(0).getFlow_info().getRest_of_flow();
                if ("0.0".equals(left_usage) && "2".equals(mDeviceInfo.getNetworkType())) {
                    mDeviceInfo.setLeftUsage(left_usage);
                    stopLivePlay();
                    setupPlayingUI();
                    binding.setLiveEnable(false);
                    if (outOfTrafficView != null && mDeviceInfo.isDeviceOnline()) {
                        outOfTrafficView.setVisibility(View.VISIBLE);
                    }
                    mLocalHandler.removeCallbacks(queryFlowPkgRunnable);
                } else {
                    // Playback resumes only when the out-of-traffic view is showing and usage is
                    // not "0.0". Polling is then scheduled again through queryFlowPkg.
                    if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE) {
                        if (!"0.0".equals(left_usage)) {
                            try {
                                mDeviceInfo.setLeftUsage(left_usage);
                                outOfTrafficView.setVisibility(View.GONE);
                                startPlayClick();
                                queryFlowPkg();
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void queryFail(String error_code) {
        if (!TextUtils.isEmpty(error_code)) {
            // Same rule as queryAliCardFail: only "E_000_003" triggers login again.
            if ("E_000_003".equals(error_code)) {//表示token过期
                tokenErrorToLogin();
            }
        }
    }

    public void queryFlowPkg() {
        if (mDeviceInfo == null) {
            return;
        }
        // A query is posted after 1000 ms only for CU-eligible devices or carrier "CT", and only
        // when both UId and ICCID are set. Each call posts another instance; removeCallbacks
        // elsewhere drops all pending ones.
        if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
            if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                mLocalHandler.postDelayed(queryFlowPkgRunnable, 1000L);
            }
        } else if ("CT".equals(mDeviceInfo.getNetworkCarrier())) {
            if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                mLocalHandler.postDelayed(queryFlowPkgRunnable, 1000L);
            }
        }
    }

    @Override
    public void querySuccess(QueryFlowPkgResponese responese) {
        if (responese != null && mDeviceInfo != null) {
            if (responese.getSurplusTime() != null) {
                // surplusTime must be an integer string, because Integer.parseInt throws on
                // anything else. The warning shows only for 1 to 72 hours: "48" shows it, while
                // "0" and "73" do not.
                int remainingHours = Integer.parseInt(responese.getSurplusTime());
                if (remainingHours <= 72 && remainingHours > 0) {
                    //当前设备权益剩余时间提示弹窗
                    FlowSurplusHoursDialog flowSurplusHoursDialog = new FlowSurplusHoursDialog(mActivity);
                    flowSurplusHoursDialog.showUnattendedDialog(mActivity, responese.getSurplusTime());
                    flowSurplusHoursDialog.setButtonOkListener(new FlowSurplusHoursDialog.ButtonOkListener() {
                        @Override
                        public void onClick() {
                            if (mDeviceInfo != null) {
                                // Vas types "3" and "5" build the bundle with "0". Every other
                                // type, including null, uses "1".
                                if ("3".equals(mDeviceInfo.getFlowCardVasType())) {
                                    Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, mActivity.getString(R.string.traffic_recharge), "0", mActivity.getString(R.string.traffic_recharge), mDeviceInfo.getFlowCardVasType());
                                    BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, mActivity, null);
                                } else if ("5".equals(mDeviceInfo.getFlowCardVasType())) {
                                    Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, mActivity.getString(R.string.traffic_recharge), "0", mActivity.getString(R.string.traffic_recharge), mDeviceInfo.getFlowCardVasType());
                                    BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, mActivity, null);
                                } else {
                                    Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, mActivity.getString(R.string.traffic_recharge), "1", mActivity.getString(R.string.traffic_recharge), mDeviceInfo.getFlowCardVasType());
                                    BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, mActivity, null);
                                }
                            }
                        }
                    });
                }
            }
            // This path compares left usage with "0", while the card path compares with "0.0".
            // Otherwise it mirrors queryAliCardSuccess.
            if ("0".equals(responese.getLeft_usage()) && "2".equals(mDeviceInfo.getNetworkType())) {
                mDeviceInfo.setLeftUsage(responese.getLeft_usage());
                stopLivePlay();
                setupPlayingUI();
                binding.setLiveEnable(false);
                if (outOfTrafficView != null && mDeviceInfo.isDeviceOnline()) {
                    outOfTrafficView.setVisibility(View.VISIBLE);
                }
                mLocalHandler.removeCallbacks(queryFlowPkgRunnable);
            } else {
                if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE) {
                    if (!"0".equals(responese.getLeft_usage())) {
                        mDeviceInfo.setLeftUsage(responese.getLeft_usage());
                        outOfTrafficView.setVisibility(View.GONE);
                        startPlayClick();
                        queryFlowPkg();
                    }
                }
            }
        }
    }

    public void recordBtnClickable(boolean clickable) {
        View recordTime = binding.tvRecordTime;
        // Enables or disables the record-time view rather than a separate button.
        if (recordTime != null) {
            recordTime.setEnabled(clickable);
        }
    }

    public void resetPlayerBg() {
        setupIdleUI();
    }

    public void restoreVolume() {
        // Volume is written back only in local mode, using the stored currentVolume.
        // FLAG_PLAY_SOUND plays a feedback sound on the change.
        if (mDeviceInfo != null && mDeviceInfo.isLocalMode() && audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    public void returnBackClick() {
        // Any value above 0 is a full-screen state, so back leaves that state first instead of
        // closing the page.
        if (binding.getIsShowFullScreen() > 0) {
            returnBackUi();
        } else {
            closeLightSwith();
            if (mLocalHandler != null) {
                mLocalHandler.removeCallbacks(queryFlowPkgRunnable);
            }
            restoreVolume();
            exitLivePlay();
            if (mDeviceInfo != null && mDeviceInfo.isLocalMode()) {
                // In local mode the shared device list is cleared before leaving.
                MainPageHelper.getDeviceListData().clear();
            }
            Intent intent = new Intent();
            // The caller receives the device info under "DEVICE_INFO" with RESULT_OK.
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            mActivity.setResult(RESULT_OK, intent);
            closePage();
        }
    }

    public void returnBackUi() {
        // These are separate ifs, not else-ifs. If one branch changes the state, a later branch
        // can run in the same call.
        if (binding.getIsShowFullScreen() == 1) {
            onBallDoubleClick();
        }
        if (binding.getIsShowFullScreen() == 2) {
            upOnDoubleClickListener(1);
        }
        if (binding.getIsShowFullScreen() == 3) {
            upOnDoubleClickListener(2);
        }
    }

    @Override
    public void screenChange(boolean isVertical, int orientation) {
        LogUtils.i(TAG, "横竖屏变化：" + isVertical);
        if (isVertical) {
            exitFullScreen();
        } else {
            fullScreen(orientation);
        }
    }

    public void selectQuality() {
        // Full screen and portrait each use their own popup type, created lazily and kept for
        // reuse. The full-screen one is anchored to the decor view.
        if (binding.getFullScreen()) {
            if (selectQualityPopup1 == null) {
                selectQualityPopup1 = new SelectQualityPopup1(this);
                selectQualityPopup1.setSolution(2);
                selectQualityPopup1.setOnItemClickListener((view, position, object) -> {
                    changeDefinition(object);
                });
            }
            // mPreviewDefinition marks the currently selected quality item.
            selectQualityPopup1.showAndSelect(mPreviewDefinition, getWindow().getDecorView());
            return;
        }
        if (selectQualityPopup == null) {
            selectQualityPopup = new SelectQualityPopup(this);
            selectQualityPopup.setSolution(2);
            selectQualityPopup.setOnItemClickListener((view, position, object) -> {
                changeDefinition(object);
            });
        }
        selectQualityPopup.showAndSelect(mPreviewDefinition);
    }


    public void sendLiveViewBroadcast() {
        // An implicit broadcast with action "IpcLiveViewReceiver" and no extras.
        Intent intent = new Intent("IpcLiveViewReceiver");
        mActivity.sendBroadcast(intent);
    }


}
