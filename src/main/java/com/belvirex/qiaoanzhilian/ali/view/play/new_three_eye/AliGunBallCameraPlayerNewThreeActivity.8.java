package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import androidx.annotation.Nullable;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.add_device.AliHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.new_preaet.PresetPositionViewPop;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.cruise_set.CruiseSetActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_common_data.bean.ali.AliProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_mqtt.bean.preset_position.DeletePresetPositionResponseEvent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliGunBallCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {

    private Activity mActivity;


    private String TAG = AliGunBallCameraPlayerNewThreeActivity.class.getSimpleName();

    private PresetPositionViewPop positionViewPop;

    public boolean isFullScreen;

    private LVLivePlayer mLiveBallPlayer; //小球机播放器
    private LVLivePlayer mLiveGun1Player; //枪机1播放器

    private DelayHandler mDelayHandler;
    private ActivityGunBallCameraPlayerAliNewThreeBinding binding;
    public boolean clickCancelFullScreen;
    public List<PresetPositionBean> presetPositionList;

    private ThreadTimer mThreadShowRecordTime;  //录像计时

    private boolean mIsLiveRecording;  //是否在录制
    public boolean isOnClickShutdown;

    public String videoPath;
    public String gunBallVideoPath;
    private boolean isShowGuide;

    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler;

    // 上传访问记录 第一次播放视频后上传
    private void uploadLiveEvent() {
        // The visit record is uploaded only once, on the first live play.
        if (isFirstLiveVideo) {
            isFirstLiveVideo = false;
            VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "1");
        }
    }

    @Override
    public void action(int type, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            updateAddOrSubtract(type);
        } else if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE) {
            stopAddOrSubtract();
        }
    }

    @Override
    public void addPresetFail(int status) {
        // The panel callback may arrive off the main thread, so the dialog and toasts are handled
        // on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // Status -2 means the preset already exists and -3 means the PTZ is still
                // rotating. Any other non-zero status gets the generic failure text.
                if (status == -2) {
                    ToastUtil.showShort(R.string.preset_position_already_exists);
                } else if (status == -3) {
                    ToastUtil.showShort(R.string.fail_add_preset_position_ptz_rotating);
                } else {
                    ToastUtil.showShort(R.string.add_fail);
                }
            }
        });
    }

    @Override
    public void addPresetPosition(String uid, String name) {
        IPCManager.getInstance().getDevice(uid).addPresetPosition(name, new IPanelCallback() {

            @Override
            public void onComplete(boolean b, @Nullable Object response) {
                LogUtils.d(TAG, "IPanelCallback:" + b + "  obj:" + (response != null ? String.valueOf(response) : "null"));
                // Nothing is reported when the call fails or returns no body.
                if (b && response != null) {
                    try {
                        //添加预置点结果
                        JSONObject jsonObject = JSON.parseObject(response.toString());
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject operationResult = data.getJSONObject("OperationResult");
                        int coordinateID = operationResult.getInteger("coordinateID");
                        String name = operationResult.getString("name");
                        int status = operationResult.getInteger("status");
                        if (status == 0) {
                            addPresetSuccess(coordinateID, name);
                        } else {
                            addPresetFail(status);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void addPresetSuccess(int coordinateID, String name) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    dismissLoading();
                    //快照先转移文件夹，然后再放到presetPositionList里
                    String presetSnapshotPath = PathConfig.getPresetSnapshotPath(mDeviceInfo.getUId(), String.valueOf(coordinateID));
                    PresetPositionBean bean = new PresetPositionBean(coordinateID, name, presetSnapshotPath);
                    // Duplicates, as judged by PresetPositionBean.contains, are skipped, so a
                    // repeated success does not add a second row.
                    if (!presetPositionList.contains(bean)) {
                        String presetSnapshoTempPath = PathConfig.getPresetSnapshoTempPath(mDeviceInfo.getUId());
                        String presetSnapshotPath1 = PathConfig.getPresetSnapshotPath(mDeviceInfo.getUId(), String.valueOf(coordinateID));
                        File presetSnapshotPathFile = new File(presetSnapshotPath1);
                        // The temp snapshot is moved to the per-coordinate path. Any old file at
                        // that path is deleted first so the new snapshot replaces it.
                        if (new File(presetSnapshoTempPath).exists()) {
                            if (presetSnapshotPathFile.exists()) {
                                presetSnapshotPathFile.delete();
                            }
                            OtherUtil.renameFile(presetSnapshoTempPath, presetSnapshotPath1);
                        }
                        // The bean is added only after the snapshot is moved, so the list never
                        // points at a missing image path.
                        presetPositionList.add(bean);
                        positionViewPop.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void aliLiveScreenshot() {
        // When the 4G data plan has run out, the screenshot is skipped without any message.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            return;
        }
        aliLiveScreenshot(mActivity);

    }

    @Override
    public void aliLiveVideo() {
        if (hasWriteExternalStoragePermission(
                getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), 100)) {
            // mIsLiveRecording makes this one method toggle between starting and stopping.
            if (!mIsLiveRecording) {  // 未在录像
                // A start request does nothing unless the ball player is READY, even when only the
                // gun player would record.
                if (mLiveBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                    // PlayerUtil.getAvailableSize() must exceed 300, or recording is refused with
                    // a size tip.
                    if (PlayerUtil.getAvailableSize() > 300) {
                        // Sound is switched on before recording starts, and switched off again
                        // when it stops.
                        if (!binding.getIsOpenSound()) {
                            soundVolumeClick();
                        }
                        LogUtils.e(TAG, "播放器播放状态--aliLiveVideo：  softMonitorPrepare:" + softMonitorPrepare + "  softMonitorPrepare2:" + softMonitorPrepare2);
                        // Three cases. If not full screen and both monitors are prepared, both
                        // players record. If full screen, or only softMonitorPrepare is set, only
                        // the ball player records. Otherwise only the gun player records.
                        if (binding.getIsShowFullScreen() == 0 && softMonitorPrepare && softMonitorPrepare2) {
                            videoPath = PathConfig.PATH_RECORD + System.currentTimeMillis() + ".mp4";
                            LogUtils.e(TAG, "videoPath:" + videoPath);
                            OtherUtil.createNewFile(videoPath);
                            // The +2 ms keeps the gun file name apart from the ball file name even
                            // when both are taken in the same millisecond. For example, if the
                            // first read is 1000, the files are 1000.mp4 and 1002.mp4 or later.
                            long time = System.currentTimeMillis() + 2;
                            gunBallVideoPath = PathConfig.PATH_RECORD + time + ".mp4";
                            OtherUtil.createNewFile(gunBallVideoPath);
                            try {
                                // Success from either player sets mIsLiveRecording. Message 512
                                // and the failure toast depend only on the gun player's result.
                                LVPlayerCode lvPlayerCode = mLiveBallPlayer.startRecordingContent(videoPath);
                                if (lvPlayerCode == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                    mIsLiveRecording = true;
                                }
                                LVPlayerCode lvPlayerCode2 = mLiveGun1Player.startRecordingContent(gunBallVideoPath);
                                if (lvPlayerCode2 == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                    mIsLiveRecording = true;
                                    mLocalHandler.sendEmptyMessage(512);
                                } else {
                                    ToastUtil.showShort(R.string.ipc_main_record_fail);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (binding.getIsShowFullScreen() == 1 || softMonitorPrepare) {
                            videoPath = PathConfig.PATH_RECORD + System.currentTimeMillis() + ".mp4";
                            LogUtils.e(TAG, "videoPath--1:" + videoPath);
                            OtherUtil.createNewFile(videoPath);
                            try {
                                LVPlayerCode lvPlayerCode = mLiveBallPlayer.startRecordingContent(videoPath);
                                if (lvPlayerCode == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                    mIsLiveRecording = true;
                                    mLocalHandler.sendEmptyMessage(512);
                                } else {
                                    ToastUtil.showShort(R.string.ipc_main_record_fail);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (binding.getIsShowFullScreen() != 1 && !softMonitorPrepare) {
                            long time = System.currentTimeMillis() + 2;
                            gunBallVideoPath = PathConfig.PATH_RECORD + time + ".mp4";
                            OtherUtil.createNewFile(gunBallVideoPath);
                            try {
                                LVPlayerCode lvPlayerCode2 = mLiveGun1Player.startRecordingContent(gunBallVideoPath);
                                if (lvPlayerCode2 == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                    mIsLiveRecording = true;
                                    mLocalHandler.sendEmptyMessage(512);
                                } else {
                                    ToastUtil.showShort(R.string.ipc_main_record_fail);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ToastUtil.showShort(R.string.recording_tips_size);
                    }
                }
            } else {   //停止录像
                if (binding.getIsOpenSound()) {
                    soundVolumeClick();
                }
                // The stop path picks its branch from the current flags. It must land in the same
                // case that started recording, or the player that is actually recording is not
                // stopped.
                if (binding.getIsShowFullScreen() == 0 && softMonitorPrepare && softMonitorPrepare2) {
                    LVPlayerCode lvPlayerCode = mLiveBallPlayer.stopRecordingContent();
                    if (lvPlayerCode == LVPlayerCode.LV_PLAYER_SUCCESS) {
                        File file = new File(videoPath);
                        if (file.exists()) {
                            SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                        }
                    }
                    LVPlayerCode lvPlayerCode1 = mLiveGun1Player.stopRecordingContent();
                    if (lvPlayerCode1 == LVPlayerCode.LV_PLAYER_SUCCESS) {
                        File file = new File(gunBallVideoPath);
                        if (file.exists()) {
                            SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                        }
                        // In the two-player case, the stop toast appears only when the gun player
                        // stops successfully.
                        stopRecordShowToast();
                    }
                } else if (binding.getIsShowFullScreen() == 1 || softMonitorPrepare) {
                    LVPlayerCode lvPlayerCode = mLiveBallPlayer.stopRecordingContent();
                    if (lvPlayerCode == LVPlayerCode.LV_PLAYER_SUCCESS) {
                        File file = new File(videoPath);
                        if (file.exists()) {
                            SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                        }
                        stopRecordShowToast();
                    }
                } else if (binding.getIsShowFullScreen() != 1 && !softMonitorPrepare) {
                    LVPlayerCode lvPlayerCode1 = mLiveGun1Player.stopRecordingContent();
                    if (lvPlayerCode1 == LVPlayerCode.LV_PLAYER_SUCCESS) {
                        File file = new File(gunBallVideoPath);
                        if (file.exists()) {
                            SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                        }
                        stopRecordShowToast();
                    }
                }
                // The flag and the UI are reset whatever the stop calls returned.
                mIsLiveRecording = false;
                stopVideoUI();
            }
        }
    }

    @Override
    public void aliVideo() {
        // Recording is blocked by the same 4G data check as screenshots.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            return;
        }
        aliLiveVideo();
    }

    @Override
    public void bottomPtzClick(View view) {
        // The steering wheel is raised first and the volume bar last, so the volume bar ends up on
        // top.
        binding.steeringWheelView2.bringToFront();
        binding.setPtzShow2(!binding.getPtzShow2());
        // When the PTZ panel is hidden while the position view is showing, pending delayed
        // messages are dropped and message 1 is sent at once.
        if (!binding.getPtzShow2() && binding.ptzPositionView.getVisibility() == View.VISIBLE) {
            mDelayHandler.removeCallbacksAndMessages(null);
            mDelayHandler.sendEmptyMessage(1);
        }
        binding.linVolume.bringToFront();
    }

    @Override
    public void cameraSwitch(View view) {
        // The click is ignored whenever CommonUiHelper.interruptOverClick() returns false.
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        if (!mDeviceInfo.isDeviceOnline()) {
            ToastUtil.showToast(getResources().getString(R.string.error_str_444));
            return;
        }
        // When VideoOnOffEnable is 0, a confirmation dialog is shown first, unless the
        // "cameraTurnedOff" preference is already true.
        if (mDeviceInfo.getVideoOnOffEnable() == 0) {
            isOnClickShutdown = true;
            if (!SharedPrefsManager.getBoolean("cameraTurnedOff", false)) {
                showCameraTurnedOffDialog(2);
            } else {
                setCameraSwitch();
            }
        } else {
            setCameraSwitch();
        }
    }

    @Override
    public void cardClick(View v) {
        Intent intent = new Intent();
        intent.setClass(mActivity, AliGunBallSdCameraPlayerNewThreeActivity.class);
        intent.putExtra("DEVICE_ID", mDeviceInfo.getDeviceid());
        // Request code 6 tells this result apart from the cruise screen, which uses 5.
        mActivity.startActivityForResult(intent, 6);
    }

    @Override
    public void changeUIClick(View view) {
        if (!binding.getIsOneAndTwoMode()) {
            switchOneTwoMode();
            binding.setIsOneAndTwoMode(true);
            // The chosen layout is saved in preferences so it is restored on the next visit.
            SharedPrefsManager.putBoolean("isOneAndTwoMode", true);
        } else {
            switchListMode();
            binding.setIsOneAndTwoMode(false);
            SharedPrefsManager.putBoolean("isOneAndTwoMode", false);
        }
        setSwitchMargin();
        initCameraShowProportion();
        isShowGuide();
    }

    @Override
    public void closeLightSwith() {
        // The white light is switched off only when low-power night mode is supported and the
        // light is currently on (1).
        if (DeviceConfig.supportLowPowerNightMode(mDeviceInfo) && mDeviceInfo.getWhiteLightSwitch() == 1)
            setWhiteLightSwitch(mDeviceInfo.getUId(), 0);
    }

    @Override
    public void closePage() {
        // After the first live view that follows binding, the user returns to the main page with
        // the stack cleared instead of simply finishing.
        if (firstLiveAfterBind) {
            NewMainBaseActivity.clearTopToMainActivity(mActivity);
        } else {
            finish();
        }
    }

    @Override
    public void createTimer() {
        mThreadShowRecordTime = new ThreadTimer(mLocalHandler);
        mThreadShowRecordTime.start();
    }

    @Override
    public void cruiseSetClick(View view) {
        if (binding.getIsShutdown()) {
            ToastUtil.showToast(getResources().getString(R.string.the_camera_is_turned_off));
            return;
        }
        Intent intent = new Intent(mActivity, CruiseSetActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        // The cast needs the runtime list to be Serializable. If it is not, a ClassCastException
        // is thrown.
        intent.putExtra("preset_position_list", (Serializable) presetPositionList);
        mActivity.startActivityForResult(intent, 5);
    }

    @Override
    public void deletePresetFail() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        });
    }

    @Override
    public void deletePresetPosition(String uid, List<PtzCoordinateBean> deleteList) {
        IPCManager.getInstance().getDevice(uid).deletePresetPosition(deleteList, new IPanelCallback() {
            @Override
            public void onComplete(boolean b, @Nullable Object response) {
                LogUtils.d(TAG, "IPanelCallback:" + b + "  obj:" + (response != null ? String.valueOf(response) : "null"));
                if (b && response != null) {
                    try {
                        //删除预置点
                        JSONObject jsonObject = JSON.parseObject(response.toString());
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject operationResult = data.getJSONObject("OperationResult");
                        int status = operationResult.getInteger("status");
                        if (status == 0) {
                            // A status of 0 with no ptz_coordinate array calls neither success nor
                            // failure.
                            JSONArray jsonArray = operationResult.getJSONArray("ptz_coordinate");
                            if (jsonArray != null) {
                                List<DeletePresetPositionResponseEvent.CoordinateIdBean> deletIds = new ArrayList<>();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    int coordinateID = jsonArray.getJSONObject(i).getInteger("coordinateID");
                                    deletIds.add(new DeletePresetPositionResponseEvent.CoordinateIdBean(coordinateID));
                                }
                                deletePresetSuccess(deletIds);
                            }
                        } else {
                            deletePresetFail();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse error is treated as a failed delete so the loading dialog is
                        // still dismissed.
                        deletePresetFail();
                    }
                }
            }
        });
    }

    @Override
    public void deletePresetSuccess(List<DeletePresetPositionResponseEvent.CoordinateIdBean> deletIds) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();

                // Matches are collected first and removed afterwards, so the list is never changed
                // while it is being iterated.
                List<PresetPositionBean> deletePresetPosition = new ArrayList<>();
                for (int i = 0; i < presetPositionList.size(); i++) {
                    int coordinateID = presetPositionList.get(i).getCoordinateID();
                    for (int k = 0; k < deletIds.size(); k++) {
                        if (deletIds.get(k).getCoordinateID() == coordinateID) {
                            deletePresetPosition.add(presetPositionList.get(i));
                        }
                    }
                }

                // removeAll drops every element equal to a collected bean.
                presetPositionList.removeAll(deletePresetPosition);
                positionViewPop.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void enableInterComBtn(boolean b) {
        binding.ivVoiceIntercom.setEnabled(b);
    }

    @Override
    public void exitFullScreen() {
        binding.setSmallWindowsStatus(true);
        clickCancelFullScreen = true;
        binding.configLive.setEnableDrag(false);
        binding.configLiveGun2.setEnableDrag(false);
        // Electronic zoom is reset to 1 so the small window does not keep the full-screen zoom.
        binding.aliLiveTextureview.setElectronicZoom(1);
        isFullScreen = false;
        // Dragging is disabled and the screen goes back to sensor portrait before the delayed
        // follow-up runs.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The rest of the exit work runs 400 ms later, after the orientation change.
        mLocalHandler.postDelayed(() -> _lambda$exitFullScreen$51(), 400);
    }

    @Override
    public void exitLivePlay() {
        setLiveMute(true);
        // Muting happens before stopping the stream, and the intercom is stopped last.
        stopLivePlay();
        interCommStop();
    }

    @Override
    public void fullScreen() {
        fullScreen(270);
    }

    @Override
    public void getAliDeviceProperties(NewDeviceInfo aliDevice) {
        Map<String, Object> params = new HashMap<>();
        //【必填】 设备的唯一身份标识
        params.put("iotId", aliDevice.getUId());
        IoTRequest ioTRequest = new IoTRequestBuilder().setPath("/thing/properties/get")
                .setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .setParams(params).build();
        AliHelper.sendIoTRequest(ioTRequest, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                //请求接口失败，可在此查看失败原因
                LogUtils.d("getAliDeviceProperties, onFailure");
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                LogUtils.d("getAliDeviceProperties, onResponse, code = " + ioTResponse.getCode());
                // The code is compared as text, so a numeric 200 matches.
                if ("200".equals("" + ioTResponse.getCode())) {
                    //请求接口成功，可在此查看服务端返回的数据
                    if (ioTResponse.getData() != null) {
                        try {
                            // The data must be an org.json.JSONObject. Any other type throws, and
                            // the catch below swallows it.
                            org.json.JSONObject data = (org.json.JSONObject) ioTResponse.getData();
                            LogUtils.d("getAliDeviceProperties, onResponse, Properties = " + data.toString());
                            AliProperties aliProperties = new Gson().fromJson(data.toString(), AliProperties.class);
                            // Without aliInfo the fetched properties are discarded and mDeviceInfo
                            // is left unchanged.
                            if (aliDevice.getAliInfo() != null) {
                                aliDevice.getAliInfo().setAliProperties(aliProperties);
                                // mDeviceInfo is replaced before initTime and setALiTimezone run.
                                mDeviceInfo = aliDevice;
                                //初始化时差
                                initTime();
                                setALiTimezone(aliDevice.getUId());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }
}
