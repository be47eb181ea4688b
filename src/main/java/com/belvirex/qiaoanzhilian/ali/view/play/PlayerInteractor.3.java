package com.belvirex.qiaoanzhilian.ali.view.play;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.person_info.UploadUserHabitsView;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.callback.CameraPlayerView;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.lib_common_ui.UnattendedDialog;
import com.belvirex.lib_common_ui.dialog.PresetDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.PresetPositionView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.IPCMessageData;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.original.manager.SharePreferenceManager;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.ALiCloudVideoPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.tutk.IOTC.MoniterScaleChangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlayerInteractor extends BaseInteractor implements CameraPlayerView,
        View.OnTouchListener, PlayStateChangeCallback, QueryFlowPkgView,
        ALiCloudVideoPresenterImpl.GetCloudVideoFirstCallBack, UploadUserHabitsView,
        AliLocalPlayCallBack, QueryAliCardInfoView, PresetPositionCallBack, TweCallView {

    /**
     * 单击事件
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps are ignored while the 4G data allowance has run out, so intercom cannot start
            // on a depleted card.
            if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
                return;
            }
            interComClick();
        }
    };
    /**
     * Guards the time zone change event so that only one refresh message is posted while it is 0.
     */
    private int DeviceTimeZoneChangeCount = 0;

    // 回调监听
    public ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {

        @Override
        public void onCommand(String topic, String msg) {
            LogUtils.e("PlayerInteractor", "阿里--topic=" + topic + "msg=" + msg);
            // The listener may be called off the main thread, and every branch below touches
            // views, so all handling is posted to the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("/thing/properties".equals(topic)) {
                        // This branch has no try/catch, so malformed JSON or a value that is not a
                        // JSON integer throws from the posted runnable.
                        JSONObject jsonObject = JSON.parseObject(msg);
                        JSONObject items = (JSONObject) jsonObject.get("items");
                        if (items != null) {
                            JSONObject streamVideoQuality = (JSONObject) items.get("StreamVideoQuality");
                            if (streamVideoQuality != null) {
                                // Quality is kept in four places: the entity, the current device
                                // info, the cached device list entry and shared preferences. All
                                // four must stay in step.
                                mEntity.mPreviewDefinition = (Integer) streamVideoQuality.get("value");
                                if (mEntity.mDeviceInfo != null) {
                                    mEntity.mDeviceInfo.setStreamVideoQuality((Integer) streamVideoQuality.get("value"));
                                    NewDeviceInfo deviceInfo = MainPageHelper.getDeviceInfoById(mEntity.mDeviceInfo.getUId());
                                    if (deviceInfo != null) {
                                        deviceInfo.setStreamVideoQuality(mEntity.mPreviewDefinition);
                                    }
                                }
                                SharePreferenceManager.getInstance().setStreamVideoQuality(mEntity.mPreviewDefinition);

                                // 重新设定画质UI
                                getVideoQualitySwitch(mEntity.mPreviewDefinition);

                                LogUtils.e("aliTest", "StreamVideoQuality:" + mEntity.mPreviewDefinition);
                            }
                            // 灯光控制
                            if (items.containsKey("LightAttr")) {
                                JSONObject lightAttr = (JSONObject) items.get("LightAttr");
                                if (lightAttr != null) {
                                    // A LightAttr report answers the user's light toggle, so the
                                    // loading dialog is closed before the switch UI is refreshed.
                                    LoadingDialog.dismiss(mActivity);

                                    JSONObject lightAttrValue = (JSONObject) lightAttr.get("value");
                                    // WhiteLightOn sits inside the nested "value" object, and it
                                    // must be a JSON integer for this cast to succeed.
                                    int WhiteLightOn = (Integer) lightAttrValue.get("WhiteLightOn");
                                    mEntity.mDeviceInfo.setWhiteLightSwitch(WhiteLightOn);
                                    updateWhiteLightSwitchUI();
                                }
                            }
                            // 扬声器和麦克风音量
                            if (items.containsKey("CameraSpeakerPickupVolume")) {
                                LoadingDialog.dismiss(mActivity);
                                // The volume value arrives as a JSON string inside the message, so
                                // it is parsed a second time to reach ai_volume and ao_volume.
                                IPCMessageData msgData = JSON.parseObject(msg, IPCMessageData.class);
                                // 解析IPCMesageData获取value的值
                                String value = msgData.getItems().getCameraSpeakerPickupVolume().getValue();
                                Map valueMap = JSON.parseObject(value);
                                int ao_volume = (Integer) valueMap.get("ao_volume");
                                int ai_volume = (Integer) valueMap.get("ai_volume");
                                LogUtils.i(ao_volume + "   " + ai_volume);
                                aiVolume = ai_volume;
                                aoVolume = ao_volume;
                                // ai_volume drives the radio (pickup) slider and ao_volume drives
                                // the speaker slider. Both are shown as percentages.
                                mInterface.sb_radio.setProgress(aiVolume);
                                mInterface.tv_radio_value.setText(aiVolume + "%");
                                mInterface.sb_speaker.setProgress(aoVolume);
                                mInterface.tv_speaker_value.setText(aoVolume + "%");

                                LogUtils.e("PlayerInteractor", "设置扬声器和麦克风音量大小:" + msgData.getItems().getCameraSpeakerPickupVolume().getValue());
                                mEntity.mDeviceInfo.getAliProperties().getCameraSpeakerPickupVolume().setValue(msgData.getItems().getCameraSpeakerPickupVolume().getValue());
                            }
                        }
                    } else if ("/thing/events".equals(topic)) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(msg);
                            String identify = jsonObject.getString("identifier");
                            if ("DeviceTimeZoneChange".equals(identify)) {
                                LogUtils.e("PlayerInteractor", "修改夏令时区--DeviceTimeZoneChange");
                                // 修改时区之后
                                if (DeviceTimeZoneChangeCount == 0) {
                                    DeviceTimeZoneChangeCount = DeviceTimeZoneChangeCount + 1;
                                    Message message = new Message();
                                    message.what = 2;
                                    handler.sendMessageDelayed(message, 0);
                                }
                            } else if ("5GNetworkTypeChange".equals(identify)) {
                                // "value" holds a JSON string. If NetworkType is not numeric,
                                // parseInt throws and the catch below swallows the error.
                                JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("value"));
                                if (jsonObject1 != null) {
                                    String networkType = jsonObject1.getString("NetworkType");
                                    mEntity.mDeviceInfo.setNetworkType(Integer.parseInt(networkType));
                                    updateNetWorkType();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
    };
    /**
     * Counts flow package queries actually sent. The count is passed to the presenter with each
     * query.
     */
    private int times = 0;
    /**
     * Self-rescheduling poll. It re-posts itself every 10 minutes (600000 ms) only in the CU or CT
     * branch. With no device info, or any other carrier, polling stops after this run.
     */
    private Runnable queryFlowPkgRunnable = new Runnable() {
        @Override
        public void run() {
            if (mEntity.mDeviceInfo != null) {
                // 每10分钟轮询查询流量卡信息
                if (DeviceConfig.isCUQueryFlowPkg(mEntity.mDeviceInfo)) {
                    if (!TextUtils.isEmpty(mEntity.mDeviceInfo.getUId()) && !TextUtils.isEmpty(mEntity.mDeviceInfo.getICCID())
                            && "2".equals(mEntity.mDeviceInfo.getNetworkType()) && !"0".equals(mEntity.mDeviceInfo.getLeftUsage())) {
                        times = times + 1;
                        mPresenter.queryFlowPkg(mEntity.mDeviceInfo.getUId(), mEntity.mDeviceInfo.getICCID(), times);
                    }
                    mLocalHandler.postDelayed(this, 10 * 60 * 1000);
                } else { // 查询电信卡套餐
                    if ("CT".equals(mEntity.mDeviceInfo.getNetworkCarrier())) {
                        if (!TextUtils.isEmpty(mEntity.mDeviceInfo.getUId()) && !TextUtils.isEmpty(mEntity.mDeviceInfo.getICCID())
                                && "2".equals(mEntity.mDeviceInfo.getNetworkType()) && !"0.0".equals(mEntity.mDeviceInfo.getLeftUsage())) {
                            queryAliCardInfoPresenter.queryAliCardInfo(mEntity.mDeviceInfo.getUId());
                        }
                        mLocalHandler.postDelayed(this, 10 * 60 * 1000);
                    }
                }
            }
        }
    };

    public ALiCloudVideoPresenterImpl.GetCloudVideoUrlCallBack aligetCloudVideoUrlCallBack = new ALiCloudVideoPresenterImpl.GetCloudVideoUrlCallBack() {
        @Override
        public void getCloudVideoUrlFail() {
            LoadingDialog.dismiss(mActivity);
            ToastUtil.showShort(mActivity.getResources().getString(R.string.toast_get_data_failed));
        }

        @Override
        public void getCloudVideoUrlSuccess(String path, String fileName, int position) {
            LoadingDialog.dismiss(mActivity);
            if (mAdapter != null) {
                // The URL is kept only when an adapter exists to play it.
                cloudPlayUrl = path;
                mAdapter.startCloudPlay(path);
            }
        }
    };

    private int aiVolume;
    private int aoVolume;

    private String cloudPlayUrl;

    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;

    private FragmentActivity mActivity;
    private PlayerEntity mEntity;
    private PlayerUserInterface mInterface;
    private PlayerAdapter mAdapter;
    private QueryFlowPkgPresenter mPresenter;
    private UnattendedDialog mUnattendedDialog;
    public PresetDialog modifyPresetNameDialog;

    private boolean isPLaying = false;

    public boolean isShowPtzControl = false;
    public boolean isShowPtzLandControl = false;
    public Runnable zoomHideRunnable = new Runnable() {
        @Override
        public void run() {
            hideZoomUI();
        }
    };
    public MoniterScaleChangeListener moniterScaleChangeListener = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float relativeScale) {
            // Scale changes are ignored unless shieldRate() returns true.
            if (!shieldRate()) {
                return;
            }
            // 将缩放比例换算为变焦档位
            int f = (int) ((relativeScale - 1.0f) * 3.0f + 1.0f);
            if (mInterface.seebar_zoom != null) {
                mInterface.seebar_zoom.setProgress(f);
            }
            if (mInterface.tx_zoom != null) {
                mInterface.tx_zoom.setText("X" + f);
            }
        }
    };

    // 判断是否获取过预置位
    public boolean isGetPresetPosition = false;
    public List<PresetPositionBean> presetPositionList = new ArrayList<>();
    public PresetPositionView.onClickListener presetClickListener = new PresetPositionView.onClickListener() {

        // 添加预置位
        @Override
        public void addPresetPosition(List<PresetPositionBean> selectList) {
            if (hasWriteExternalStoragePermission(mActivity)) {
                // No more than 6 preset positions are allowed per device.
                if (presetPositionList.size() >= 6) {
                    ToastUtil.showShort(R.string.preset_position_has_maximum);
                    return;
                }
                String presetSnapshotPath = PathConfig.getPresetSnapshoTempPath(mEntity.mDeviceInfo.getUId());
                File presetFile = new File(presetSnapshotPath);
                // Any old temp snapshot is removed and an empty file is created first, so the
                // dialog below shows this capture and not a stale one.
                if (presetFile.exists()) {
                    presetFile.delete();
                }
                OtherUtil.createNewFile(presetSnapshotPath);
                // The snapshot must be requested before the dialog opens on the same path.
                presetSnapshot(presetSnapshotPath);
                showAddPresetDialog(presetSnapshotPath);
            }
        }

        // 关闭预置位
        @Override
        public void close() {
            mInterface.rl_preset_position.setVisibility(View.GONE);
            mInterface.rlPtzControl.setVisibility(View.VISIBLE);
            mInterface.rlBallPtzControl.setVisibility(View.GONE);
        }

        // 删除预置位
        @Override
        public void deletPresetPosition(List<PresetPositionBean> selectList) {
            // With cruise on (1) in mode 2, at least two presets must remain. For example, with 3
            // presets, deleting 2 would leave 1 and is refused.
            if (mEntity.mDeviceInfo.getCruise_switch() == 1 && mEntity.mDeviceInfo.getCruise_model() == 2 &&
                    (presetPositionList.size() - selectList.size()) < 2) {
                ToastUtil.showShort(R.string.preset_cruise_mode_at_least_two_preset);
                return;
            }

            LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getString(R.string.loading), true));
            mAdapter.deletePresetPosition(mEntity.mDeviceInfo.getUId(), getPresetPositionIds(selectList));
        }

        @Override
        public void modifyPresetPositionName(PresetPositionBean presetData) {
            modifyPresetNameDialog(presetData);
        }

        @Override
        public void seePresetPosition(PresetPositionBean presetData) {
            mAdapter.seePresetPosition(mEntity.mDeviceInfo.getUId(), presetData.getCoordinateID());
        }
    };

    // 停止播放并弹出无人值守提示
    public Runnable stopRemoveRunnable = new Runnable() {
        @Override
        public void run() {
            // Only devices that support play stop are halted. Both live and VOD playback are
            // stopped so that nothing keeps streaming behind the dialog.
            if (DeviceConfig.supportPlayStop(mEntity.mDeviceInfo)) {
                mAdapter.stopLivePlay();
                mAdapter.stopVodPlay();
                isPLaying = false;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is created once and reused. Its OK button restarts playback
                        // through startPlayClick().
                        if (mUnattendedDialog == null) {
                            mUnattendedDialog = new UnattendedDialog(mActivity);
                            mUnattendedDialog.setButtonOkListener(new UnattendedDialog.ButtonOkListener() {
                                @Override
                                public void onClick() {
                                    startPlayClick();
                                }
                            });
                        }
                        mUnattendedDialog.showUnattendedDialog(mActivity);
                    }
                });

            }
        }
    };

}
