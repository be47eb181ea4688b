package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.config.NewDeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.util.EventReportUtils;
import com.belvirex.common.util.ScreenUtils;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.CameraSpeakerPickupVolumeBean;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ali.original.setting.SettingsCtrl;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.WheelTouch;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SpinnerPopWindow;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_mqtt.bean.preset_position.GetPresetPositionResponseEvent;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Player screen that shows the gun and ball camera views in two arrangements that can be swapped.
 * It also handles the PTZ controls, volume sliders and preset positions.
 */
public class AliGunBallCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity
        implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {
    private String TAG = "AliGunBallCameraPlayerNewThreeActivity";

    private ActivityGunBallCameraPlayerAliNewThreeBinding binding;
    private WheelTouch wheelTouch;
    public boolean mIsSDCardReady = false;
    private boolean showCameraIsGun ;
    public PlayLoadingView mPlayerLoadingView;
    private boolean mIsSDCardNotDetected = false;
    private int aiVolume;
    private int aoVolume;
    private boolean isPullDown;
    public SpinnerPopWindow spinnerPopWindow;

    /**
     * Only qualities 0 to 3 are sent. Any other value is dropped without updating the device
     * settings.
     */
    private void changeDefinition(int quality){

        if (quality<0|| quality>3){
            return;
        }
        Map settingPropertiesParams=new HashMap();
        settingPropertiesParams.put("StreamVideoQuality", quality);
        SettingsCtrl.getInstance().updateSettings(mDeviceInfo.getUId(),settingPropertiesParams);
    }

    /**
     * Swaps between the two window arrangements. showCameraIsGun is flipped at the start of each
     * branch, so each call alternates between them.
     */
    private void changeWindows() {
        LogUtils.i(TAG, "showCameraIsGun = " + showCameraIsGun);
        initRateUI();
        if (showCameraIsGun) {
            showCameraIsGun = false;
            binding.imgFenestruleHide.setVisibility(View.GONE);
            binding.configLive.setEnableDrag(false);
            binding.configLiveGun2.setEnableDrag(true);
            binding.configLiveGun2.bringToFront();
            binding.rlLiveGun2.bringToFront();
            binding.cameraTotalLayout.bringToFront();
            mPlayerLoadingView.bringToFront();
            switchGunSmall(true, false);
            switchBallSmall(false);
            binding.imgFenestruleHide1.setVisibility(View.VISIBLE);

            int width = ComponentManager.mWidth / 3;
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) binding.rlLiveGun1.getLayoutParams();
            params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params1.setMargins(0, 0, 0, 0);
            binding.rlLiveGun1.setLayoutParams(params1);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun.getLayoutParams();
            // Multiply before dividing so integer truncation happens only once. Each tile is 16:9
            // at height width, and two sit side by side: with mWidth 1080, width is 360 and this
            // is 16*360*2/9 = 1280.
            layoutParams.width = 16 * width * 2 / 9;
            layoutParams.height = width;
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            binding.rlLiveGun.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) binding.rlLiveGun2.getLayoutParams();
            layoutParams2.width = layoutParams.width;
            layoutParams2.height = width;

            RelativeLayout.LayoutParams itemParams = (RelativeLayout.LayoutParams) binding.rlLiveGun1Left.getLayoutParams();
            // Each half gets half of the combined strip, e.g. 1280 / 2 = 640, so the left and
            // right tiles exactly fill it.
            itemParams.width = layoutParams.width / 2;
            itemParams.height = layoutParams.height;

            itemParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            binding.rlLiveGun1Left.setLayoutParams(itemParams);

            RelativeLayout.LayoutParams itemParams2 = (RelativeLayout.LayoutParams) binding.rlLiveGun2Right.getLayoutParams();
            itemParams2.width = layoutParams.width / 2;
            itemParams2.height = layoutParams.height;

            itemParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            binding.rlLiveGun2Right.setLayoutParams(itemParams2);
            if (EventReportUtils.getModel().equals("PFTM20")){
                // A left margin of mHeight minus the strip width puts the strip's right edge at
                // mHeight, the long side here. PFTM20 devices also get a 10px top offset.
                layoutParams.setMargins(ComponentManager.mHeight - layoutParams.width, 10, 0, ComponentManager.mWidth / 4);
            }else {
                layoutParams.setMargins(ComponentManager.mHeight - layoutParams.width, 0, 0, ComponentManager.mWidth / 4);
            }

            binding.configLiveGun2.setEnableDrag(true);
            binding.configLive.setEnableDrag(false);
            binding.imgFenestruleHide1.setVisibility(View.VISIBLE);
            binding.imgFenestruleHide1.bringToFront();
            binding.imgFenestruleHide.setVisibility(View.GONE);

        } else {
            showCameraIsGun = true;
            // Returning to this arrangement hides the landscape wheel, deselects PTZ and resets
            // the electronic zoom to 1x.
            binding.steeringWheelViewLand.setVisibility(View.GONE);
            binding.setPtzSelected(false);

            binding.imgFenestruleHide.setVisibility(View.VISIBLE);
            binding.configLive.setEnableDrag(true);
            binding.rlLiveGun1.bringToFront();
            binding.aliLiveTextureview.setElectronicZoom(1f);
            binding.configLiveGun2.setEnableDrag(false);
            binding.imgFenestruleHide1.setVisibility(View.GONE);
            switchGunSmall(true, true);
            switchBallSmall(true);
            RelativeLayout.LayoutParams gunParams = (RelativeLayout.LayoutParams) binding.rlLiveGun.getLayoutParams();
            gunParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            gunParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            gunParams.setMargins(0, 0, 0, 0);
            RelativeLayout.LayoutParams gunParams2 = (RelativeLayout.LayoutParams) binding.rlLiveGun2.getLayoutParams();
            gunParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            gunParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            gunParams2.setMargins(0, 0, 0, 0);
            int i = 0;
            // On V2361A the full screen width is used instead of the app screen width. Each side
            // tile takes half of it.
            if (Build.MODEL.equals("V2361A")) {
                i = ScreenUtils.getScreenWidth(this)/2;
            } else {
                i = ScreenUtils.getAppScreenWidth(this)/2;
            }
            RelativeLayout.LayoutParams itemParams = (RelativeLayout.LayoutParams) binding.rlLiveGun1Left.getLayoutParams();
            itemParams.width = i;
            itemParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            itemParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            itemParams.setMargins(0, 0, 0, 0);
            binding.rlLiveGun1Left.setLayoutParams(itemParams);

            RelativeLayout.LayoutParams itemParams2 = (RelativeLayout.LayoutParams) binding.rlLiveGun2Right.getLayoutParams();
            itemParams2.width = i;
            itemParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            itemParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            itemParams2.setMargins(0, 0, 0, 0);
            binding.rlLiveGun2Right.setLayoutParams(itemParams2);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.rlLiveGun1.getLayoutParams();
            // The small window is one third of each screen dimension. A left margin of two thirds
            // of mHeight puts its right edge at the screen edge: with mHeight 2340, width is 780
            // and the margin is 1560.
            params.width = ComponentManager.mHeight / 3;
            params.height =  ComponentManager.mWidth / 3;
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (EventReportUtils.getModel().equals("PFTM20")){
                // Same PFTM20 top offset as in the other layout, so both layouts sit at the same
                // height.
                params.setMargins(ComponentManager.mHeight / 3 * 2,  10, 0, ComponentManager.mWidth / 4);
            }else {
                params.setMargins(ComponentManager.mHeight / 3 * 2,  0, 0, ComponentManager.mWidth / 4);
            }
            binding.configLive.bringToFront();
            binding.rlLiveGun1.bringToFront();
            binding.configLiveGun2.setEnableDrag(false);
            binding.configLive.setEnableDrag(true);
        }
        // Controls and the loading view are raised last, after either branch has reordered the
        // video containers, so no video covers them.
        binding.cameraTotalLayout.bringToFront();
        mPlayerLoadingView.bringToFront();


        // Posted so the textures run after the new layout params have been laid out, not with the
        // old sizes.
        binding.aliLiveGun1Textureview.post(() -> _lambda$changeWindows$39());
        binding.aliLiveGun2Textureview.post(() -> _lambda$changeWindows$40());

    }



    private void closeLiveVolume() {
        setLiveMute(true);
        binding.setIsOpenSound(false);
    }

    /**
     * Also clears isPullDown and restores the title bar icons and colours. The settings icon shows
     * a dot when the device reports something new.
     */
    private void closeTitlePopWindow() {
        isPullDown = false;
        if (spinnerPopWindow != null) {
            spinnerPopWindow.dismiss();
        }
        setTitleDrawable(true, false);
        binding.titleInclude.setBackgroundResource(R.drawable.bg_player_full_screen_title);
        binding.tvTitle.setTextColor(getResources().getColor(R.color.white));
        binding.returnBack.setImageResource(R.drawable.ic_return_back_write);
        binding.tvDeviceShare.setImageResource(R.drawable.show_device_share_revert);
        binding.ivMessageNotification.setImageResource(R.drawable.img_message_notice_revert);
        if (mDeviceInfo.getHasNew()) {
            binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
        } else {
            binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
        }
    }

    /**
     * Sizes the bottom PTZ and intercom area once it has been measured. The listener stays
     * registered until all three sizes are positive, so early layout passes with zero sizes are
     * skipped.
     */
    private void ensureBottom() {
        View view = binding.clBottom;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int w = view.getMeasuredWidth();
                // Usable height is the bottom area minus 168dp. The full PTZ panel needs 150dp of
                // that.
                int h = view.getMeasuredHeight() - QMUIDisplayHelper.dp2px(AliGunBallCameraPlayerNewThreeActivity.this, 168);
                int pH = QMUIDisplayHelper.dp2px(AliGunBallCameraPlayerNewThreeActivity.this, 150);
                LogUtils.i(TAG, w + " " + h + " " + pH);
                if (w <= 0 || h <= 0 || pH <= 0) {
                    return;
                }
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (binding.getPtzShow() && !binding.getFullScreen()) {
                    int l = QMUIDisplayHelper.dp2px(AliGunBallCameraPlayerNewThreeActivity.this, 30);
                    int s = QMUIDisplayHelper.dp2px(AliGunBallCameraPlayerNewThreeActivity.this, 20);
                    // If the 150dp panel does not fit, the small PTZ is used and the bottom margin
                    // centres a 70dp control. For example, h of 100dp gives (100 - 70) / 2 = 15dp.
                    if (pH > h) {
                        binding.setSmallPtzShow(true);
                        s = (h - QMUIDisplayHelper.dp2px(AliGunBallCameraPlayerNewThreeActivity.this, 70)) / 2;
                    } else {
                        binding.setSmallPtzShow(false);
                    }
                    ((ViewGroup.MarginLayoutParams) binding.linSteer.getLayoutParams()).setMargins(l, 0, 0, s);
                    ((ViewGroup.MarginLayoutParams) binding.linVoiceIntercom.getLayoutParams()).setMargins(0, 0, l, s);
                } else {
                    binding.setSmallPtzShow(false);
                }
            }
        });
    }

    /**
     * Does nothing when the properties or the volume entry are missing. If parsing yields null,
     * the previous aiVolume and aoVolume are shown again.
     */
    private void getDeviceVolume() {
        if (mDeviceInfo.getAliInfo().getAliProperties() != null
                && mDeviceInfo.getAliInfo().getAliProperties().getCameraSpeakerPickupVolume() != null) {
            String json = mDeviceInfo.getAliInfo().getAliProperties().getCameraSpeakerPickupVolume().getValue();
            LogUtils.i(TAG, "json = " + json);
            CameraSpeakerPickupVolumeBean cameraSpeakerPickupVolumeBean = JSON.parseObject(json, CameraSpeakerPickupVolumeBean.class);
            if (cameraSpeakerPickupVolumeBean != null) {
                aiVolume = cameraSpeakerPickupVolumeBean.getAi_volume();
                aoVolume = cameraSpeakerPickupVolumeBean.getAo_volume();
            }
            LogUtils.e("", "获取音量大小回调:   麦克风音量：" + aiVolume + "  喇叭音量：" + aoVolume);
            binding.sbRadio.setProgress(aiVolume);
            binding.tvRadioValue.setText(aiVolume+"%");
            binding.sbSpeaker.setProgress(aoVolume);
            binding.tvSpeakerValue.setText(aoVolume+"%");
        }
    }

    /**
     * Reads the presets from data.OperationResult.ptz_coordinate. getPresetSuccess is called only
     * when that array exists, and with an empty list if the array is empty.
     */
    private void getPresetPosition() {
        if (DeviceConfig.supportPresetPosition(mDeviceInfo)) {
            IPCManager.getInstance().getDevice(mDeviceInfo.getUId()).getPresetPosition(new IPanelCallback() {
                @Override
                public void onComplete(boolean success, @Nullable Object response) {
                    LogUtils.d(TAG, "IPanelCallback:" + success + "  obj:" + (response != null ? String.valueOf(response) : "null"));
                    if (success && response != null){
                        try {
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.toString());
                            com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                            com.alibaba.fastjson.JSONObject OperationResult = data.getJSONObject("OperationResult");
                            JSONArray ptz_coordinate = OperationResult.getJSONArray("ptz_coordinate");
                            if (ptz_coordinate != null) {
                                List<GetPresetPositionResponseEvent.PtzCoordinateBean> coordinateBeans = new ArrayList<>();
                                for (int i = 0; i < ptz_coordinate.size(); i++) {
                                    com.alibaba.fastjson.JSONObject jsonObject2 = ptz_coordinate.getJSONObject(i);
                                    int coordinateID = jsonObject2.getInteger("coordinateID");
                                    String name = jsonObject2.getString("name");
                                    coordinateBeans.add(new GetPresetPositionResponseEvent.PtzCoordinateBean(coordinateID, name));
                                }
                                getPresetSuccess(coordinateBeans);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
    }

    /**
     * Keeps only the coordinate IDs, in input order. An empty input gives an empty list.
     */
    private List<PtzCoordinateBean> getPresetPositionIds(List<PresetPositionBean> presetPositions) {
        List<PtzCoordinateBean> values = new ArrayList<>();
        for (int i = 0; i < presetPositions.size(); i++) {
            values.add(new PtzCoordinateBean(presetPositions.get(i).getCoordinateID()));
        }
        return values;
    }

    private void getPtzRotationState() {
        if (mDeviceInfo == null) {
            return;
        }
        NewDeviceConfig.supportPtzRotation(mDeviceInfo);
    }

    /**
     * A positive capacity means the card is ready and 0 means no card was detected. A negative
     * capacity leaves both flags false.
     */
    private void getSdCardCallBack(int sdCapacity, boolean isSDCardQueryable) {
        if (sdCapacity > 0) {
            mIsSDCardReady = true;
            mIsSDCardNotDetected = false;
        } else {
            mIsSDCardReady = false;
            if (sdCapacity == 0) {
                mIsSDCardNotDetected = true;
            } else {
                mIsSDCardNotDetected = false;
            }
        }
    }

    /**
     * Soft monitor width is enabled before posting, so the posted step sees it already set.
     */
    private void initCameraShowProportion() {
        binding.aliLiveGun1Textureview.setSoftMonitorWidth(true);
        binding.aliLiveGun1Textureview.post(() -> _lambda$initCameraShowProportion$45());
        binding.aliLiveGun2Textureview.setSoftMonitorWidth(true);
        binding.aliLiveGun2Textureview.post(() -> _lambda$initCameraShowProportion$46());
    }

    /**
     * The four arrow images share this activity's onTouch handler, and all three steering wheels
     * share one WheelTouch.
     */
    private void initFakePTZ() {
        binding.imgPtzTop.setOnTouchListener(this);
        binding.imgPtzLeft.setOnTouchListener(this);
        binding.imgPtzRight.setOnTouchListener(this);
        binding.imgPtzBottom.setOnTouchListener(this);
        binding.steeringWheelView2.setWheelTouch(wheelTouch);
        binding.steeringWheelView.setWheelTouch(wheelTouch);
        binding.steeringWheelViewLand.setWheelTouch(wheelTouch);
        binding.ivPtz.setOnClickListener(view -> _lambda$initFakePTZ$36(view));
    }
}
