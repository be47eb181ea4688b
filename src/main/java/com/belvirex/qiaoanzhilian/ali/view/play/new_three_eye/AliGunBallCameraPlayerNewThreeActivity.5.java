package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.constant.CommonConstant;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.dialog.PresetDialog;
import com.belvirex.lib_common_ui.dialog.SelectQualityPopup;
import com.belvirex.lib_common_ui.dialog.SelectQualityPopup1;
import com.belvirex.lib_common_ui.dialog.ToastLikeWindow;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.original.bean.TimeZoneInfo;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ali.original.setting.SettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.NewShareDeviceActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.CustomDialog;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.BuildDialogCallBack;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SimpleDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_common_data.bean.v3.GetBannerDetailResponse;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.IGuide;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Live view for one device with three streams: two gun cameras and one ball camera, each with its
 * own LVLivePlayer.
 */
public class AliGunBallCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {
    private String TAG = AliGunBallCameraPlayerNewThreeActivity.class.getSimpleName();
    private ActivityGunBallCameraPlayerAliNewThreeBinding binding;
    private LVLivePlayer mLiveGun1Player = null; // 枪机1的播放
    private LVLivePlayer mLiveGun2Player = null; // 枪机2的播放
    private LVLivePlayer mLiveBallPlayer = null; // 球机播放器
    private LVLiveIntercom mInterComV2;
    private Activity mActivity;
    /**
     * Base portrait height of the player; the double-tap expand and collapse in onBallDoubleClick
     * are both computed from it, so it must be set before that runs.
     */
    private int playerHeight = 0; // 播放器的高度，任何状态都是原来的状态

    //活动例行弹窗
    private CloudViewModel cloudViewModel;
    private PopWinQueue queue;
    private boolean isPullDown;

    public PlayLoadingView mPlayerLoadingView;//等待view
    public OutOfTrafficView outOfTrafficView;
    private SelectQualityPopup1 selectQualityPopup1;
    private SelectQualityPopup selectQualityPopup;
    public ToastLikeWindow toastLikeWindow;//apMode toast
    private boolean isShowGuide = false;
    public PresetDialog modifyPresetNameDialog;

    private Handler handler;
    public Runnable runnable;

    /**
     * 分享
     */
    private void shareDeviceClick(View view) {
        Intent intent = new Intent(this, NewShareDeviceActivity.class);
        // The receiving activity reads the device info under the "DEVICE_INFO" key.
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        startActivity(intent);
    }

    private void toggleFullScreenClick1(View view) {
        if (!binding.getFullScreen()) {
            fullScreen();
        } else {
            exitFullScreen();
        }
    }

    public boolean isQueryRecordList;

    private void toggleFullScreenClick2(View view) {
        if (!binding.getFullScreen()) {
            //全屏播放
            fullScreen();
        } else {
            //取消全屏
            exitFullScreen();
        }
    }

    private void exitFullScreenClick(View view) {
        exitFullScreen();
    }

    private void onGun1WindowClick(int i) {
        LogUtils.e(TAG, "直播点击小窗口11  i:" + i);
        // 1 calls toFenestrule; any other value calls changeWindows.
        if (i == 1) {
            toFenestrule();
        } else {
            changeWindows();
        }
    }

    private void onGun2WindowClick(int i) {
        LogUtils.e(TAG, "直播点击小窗口22  i:" + i);
        if (i == 1) {
            toFenestrule();
        } else {
            changeWindows();
        }
    }


    private void onGun1DoubleClick() {
        upOnDoubleClickListener(1);
    }

    private void onGun2DoubleClick() {
        upOnDoubleClickListener(2);
    }

    private void onGunSingleClick() {
        LogUtils.e(TAG, "单击--枪机全屏00");
        //处于下拉刷新情况，不展开手势视图
        if (isPullDown) {
            return;
        }

        if (null != binding.linVideoController) {
            // Only GONE counts as hidden; an INVISIBLE bar is treated as shown and gets hidden.
            if (binding.linVideoController.getVisibility() == View.GONE) {
                showVideoControlBar();
            } else {
                hideVideoControlBar();
            }
        }
    }

    private void onGun1SingleClick() {
        LogUtils.e(TAG, "单击--枪机全屏11");
        upOnSingleOnclick();
    }

    private void onGun2SingleClick() {
        LogUtils.e(TAG, "单击--枪机全屏22");
        upOnSingleOnclick();
    }

    private void transformGun1Video() {
        // Gun 1 always passes true and gun 2 false; the portrait, landscape and double-tap
        // variants keep the same values.
        binding.aliLiveGun1Textureview.transformVideo(true);
    }

    private void transformGun2Video() {
        binding.aliLiveGun2Textureview.transformVideo(false);
    }

    private void showOfflineHelp(View view) {
        DialogHelper.showOfflineHelpDialog(this, mDeviceInfo);
    }

    private void preStartLivePlayAccept() {
        startLivePlay();
        //这里需要判断下是否需要提示
        mShouldShowDataDialogIfNeed = false;
    }

    private void preStartLivePlayRetry() {
        startLivePlay();
        //这里需要判断下是否需要提示
        mShouldShowDataDialogIfNeed = false;
    }

    private void showIdleUi() {
        setupIdleUI();
        setUpPlayBtnUi(0, false);
    }

    private void showBannerDialog(List<GetBannerDetailResponse.DataBean> dataBeans) {
        // Only the first banner is shown. A null or empty list queues nothing.
        if (dataBeans != null && !dataBeans.isEmpty()) {
            GetBannerDetailResponse.DataBean dataBean = dataBeans.get(0);
            queue.addBuilder(new SimpleDialogBuilder(new BuildDialogCallBack() {
                @Override
                public void buildDialog(@Nullable Object bo, @NonNull PopChain chain) {
                    // Every path must end in chain.showNext(), either from the dismiss listener or
                    // from the null-dialog branch below. Otherwise later popups in the queue never
                    // show.
                    CustomDialog cloudActivityDialog = DialogHelper.showCustomDialog(AliGunBallCameraPlayerNewThreeActivity.this, R.layout.dialog_cloud_activity, false);
                    if (cloudActivityDialog != null) {
                        cloudActivityDialog.findViewById(R.id.ic_Close).setOnClickListener(view -> {
                            cloudActivityDialog.dismiss();
                            MainEventClsLogger.reportEvent("2","live_cloud_popup_close","live_cloud","banner_id:"+dataBean.getId());
                        });
                        // Both the close button and a banner tap call dismiss(), so closeBanner
                        // and showNext run exactly once per dialog.
                        cloudActivityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cloudViewModel.closeBanner(5, mDeviceInfo.getDeviceid());
                                chain.showNext();
                            }
                        });
                        ImageView bannerIV = cloudActivityDialog.findViewById(R.id.iv_banner);
                        GlideUrl globeImgUrl = new GlideUrl(dataBean.getImageLink(), new LazyHeaders.Builder()
                                .addHeader("Referer", CommonConstant.DUI_TANG_URL)
                                .addHeader("User-Agent", "Mozilla/5.0")
                                .build());
                        Glide.with(AliGunBallCameraPlayerNewThreeActivity.this)
                                .load(globeImgUrl)
                                .error(R.drawable.banner_error_icon)
                                .into(bannerIV);
                        bannerIV.setOnClickListener(view -> {
                            BannerHelp.cloudBannerClick(AliGunBallCameraPlayerNewThreeActivity.this, mDeviceInfo, dataBean);
                            cloudActivityDialog.dismiss();
                            MainEventClsLogger.reportEvent("2","live_cloud_popup_click","live_cloud","banner_id:"+dataBean.getId());
                        });
                    } else {
                        chain.showNext();
                    }

                }
            }) {
                @Override
                public String getName() {
                    return "MarketingOperation";
                }
            });
            // Starts the queue after the builder has been added.
            queue.startPopup();
        }
    }

    private void selectQualityPopup1Picked(View view, int pickIndex, Integer nextObj) {
        // The popup is dismissed before the new quality is applied.
        selectQualityPopup1.dismiss();
        setCameraQuality(nextObj);
    }

    private void selectQualityPopupPicked(View view, int pickIndex, Integer nextObj) {
        selectQualityPopup.dismiss();
        setCameraQuality(nextObj);
    }

    private void transformGun1VideoLand() {
        binding.aliLiveGun1Textureview.transformVideo(true);
    }

    private void transformGun2VideoLand() {
        binding.aliLiveGun2Textureview.transformVideo(false);
    }

    private void voiceIntercomClick1(View view) {
        interComClick();
    }

    private void voiceIntercomClick2(View view) {
        interComClick();
    }

    private void voiceIntercomClick3(View view) {
        interComClick();
    }

    private void onBottomFunctionGuideKnowClick(ViewGroup.MarginLayoutParams layoutParams, View view, IGuide guide) {
        guide.dismissGuide();
        binding.bottomFunctionLayout.setBackgroundResource(R.color.white);
        ViewGroup.MarginLayoutParams layoutParams1 =
                (ViewGroup.MarginLayoutParams) binding.bottomFunctionLayout.getLayoutParams();
        // The params came from this same view in showBottomFunctionGuideIfRoom. Height goes back
        // from 68dp to 88dp and margins go back to zero.
        layoutParams.height = QMUIDisplayHelper.dp2px(this, 88);
        layoutParams1.setMargins(0, 0, 0, 0);
        binding.bottomFunctionLayout.setLayoutParams(layoutParams);
        // The clarity guide follows whether or not the bottom guide was shown.
        showClarityGuide();
    }

    private void showBottomFunctionGuideIfRoom() {
        //表示宽度超过
        int maxScroll2 = binding.horizontalScrollView.getChildAt(0).getWidth()
                - binding.horizontalScrollView.getWidth();
        LogUtils.i(TAG, "maxScroll2 = " + maxScroll2);
        if (maxScroll2 > 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.bottomFunctionLayout.getLayoutParams();
            layoutParams.setMargins(QMUIDisplayHelper.dp2px(this, 14),
                    0, QMUIDisplayHelper.dp2px(this, 14), QMUIDisplayHelper.dp2px(this, 10));
            // While the guide is shown, the bar shrinks to 68dp with 14dp side margins and a
            // rounded background.
            layoutParams.height = QMUIDisplayHelper.dp2px(this, 68);
            binding.bottomFunctionLayout.setLayoutParams(layoutParams);
            binding.bottomFunctionLayout.setBackgroundResource(R.drawable.bg_r8_ffffff);
            Curtain curtain = new Curtain(this);
            curtain.with(findViewById(R.id.bottom_function_layout))
                    .setTopView(R.layout.guide_four_bottom_layout)
                    .addOnTopViewClickListener(R.id.guide_know_tv,
                            (view, guide) -> onBottomFunctionGuideKnowClick(layoutParams, view, guide))
                    .show();
        } else {
            showClarityGuide();
        }
    }

    private void transformGun1VideoPortrait() {
        binding.aliLiveGun1Textureview.transformVideo(true);
    }

    private void transformGun2VideoPortrait() {
        binding.aliLiveGun2Textureview.transformVideo(false);
    }

    private void onSettingGuideDismiss(View view, IGuide guide) {
        guide.dismissGuide();
        isShowGuide = false;
    }

    private void onShareGuideDismiss(View view, IGuide guide) {
        guide.dismissGuide();
        // Guide order is share, then settings. isShowGuide is cleared only when the settings guide
        // closes.
        showSettingGuide();
    }

    private static void showDataPlayToast() {
        ToastUtil.showToast(ResUtils.getString(R.string.current_use_data_play));
    }

    private void dismissToastWindow() {
        // Guards against dismissing the window after the activity is destroyed.
        if (!isDestroyed()) {
            toastLikeWindow.dismiss();
        }
    }

    private void transformGun1VideoDouble() {
        binding.aliLiveGun1Textureview.transformVideo(true);
    }

    private void transformGun2VideoDouble() {
        binding.aliLiveGun2Textureview.transformVideo(false);
    }

    private void modifyPresetNameDialog(PresetPositionBean positionBean) {

        // Prevents a second rename dialog from being opened over one already showing.
        if (modifyPresetNameDialog != null && modifyPresetNameDialog.isShowing()) {
            return;
        }
        String filePath = PathConfig.getPresetSnapshotPath(mDeviceInfo.getUId(), String.valueOf(positionBean.getCoordinateID()));//预置点图标
        modifyPresetNameDialog = new PresetDialog(mActivity, mActivity.getString(R.string.edit_name),
                filePath, positionBean.getName());
        modifyPresetNameDialog.setListener(new PresetDialog.OnClickListener() {

            @Override
            public void onClickOk(String nickName) {
                // An empty name or an unchanged name keeps the dialog open. It is dismissed only
                // for a new, non-empty name.
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtil.showShort(R.string.please_enter_preset_name);
                    return;
                }
                if (nickName.equals(positionBean.getName())) {
                    ToastUtil.showShort(R.string.same_as_the_original_name);
                    return;
                }
                modifyPresetNameDialog.dismiss();
                // Loading is shown before the rename request goes out.
                showLoading(mActivity.getString(R.string.loading));
                modifyPresetPositon(mDeviceInfo.getUId(), positionBean.getCoordinateID(), nickName);
            }
        });
        modifyPresetNameDialog.show();
    }

    private void onBallDoubleClick() {

        // Double-tap on the ball view only resizes in one-and-two mode, and only in portrait; in
        // landscape it does nothing.
        if (!binding.getIsOneAndTwoMode()) return;

        Configuration mConfiguration = mActivity.getResources().getConfiguration(); //获取设置的配置信息
        int ort = mConfiguration.orientation; //获取屏幕方向
        if (ort == Configuration.ORIENTATION_PORTRAIT) {
            if (binding.getIsShowFullScreen() == 1) {//全屏则展开
                // The expanded height is the base plus 83% of it, truncated to int. For example,
                // playerHeight 600 gives 498 + 600 = 1098.
                int curHeight = (int) (playerHeight * 0.83) + playerHeight;
                binding.setIsShowFullScreen(0);
                binding.configLiveGun2.setVisibility(View.VISIBLE);
                // Every overlay stacked on the player gets the same height so loading, play
                // button, power-on prompt and out-of-traffic views keep covering the whole area.
                binding.liveMonitorLayout.getLayoutParams().height = curHeight;
                mPlayerLoadingView.getLayoutParams().height = curHeight;
                binding.playBtnLayout.getLayoutParams().height = curHeight;
                binding.framePowerOnPrompt.getLayoutParams().height = curHeight;
                outOfTrafficView.getLayoutParams().height = curHeight;
                binding.cameraTotalLayout.getLayoutParams().height = curHeight;
                mPlayerLoadingView.getLayoutParams().height = curHeight;
            } else {
                // Collapsing back to playerHeight also hides the gun 2 window; expanding shows it
                // again.
                binding.setIsShowFullScreen(1);
                ViewGroup.LayoutParams viewParam = binding.liveMonitorLayout.getLayoutParams();
                viewParam.height = playerHeight;
                binding.liveMonitorLayout.setLayoutParams(viewParam);
                binding.cameraTotalLayout.getLayoutParams().height = playerHeight;
                mPlayerLoadingView.getLayoutParams().height = playerHeight;
                binding.playBtnLayout.getLayoutParams().height = playerHeight;
                binding.framePowerOnPrompt.getLayoutParams().height = playerHeight;
                outOfTrafficView.getLayoutParams().height = playerHeight;
                binding.configLiveGun2.setVisibility(View.GONE);
            }
            updateSelfView();//改变窗口状态
        }
    }

    private void openLiveVolume() {
        setLiveMute(false);
        binding.setIsOpenSound(true);
    }


    private void querySdCard(boolean isQueryRecordList) {
        // Stored before the async query so the result handlers can read which kind of query was
        // made.
        this.isQueryRecordList = isQueryRecordList;
        // Local mode reads capacity through AliLocalModeSettingsCtrl and gets no callback here.
        if (mDeviceInfo.isLocalMode()) {
            AliLocalModeSettingsCtrl.getInstance().getSdCapacity();
            return;
        }

        IPCManager.getInstance().getDevice(mDeviceInfo.getUId()).getSdCardInfo(new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object result) {

                LogUtils.d(TAG, "querySDCard:" + success + "  obj:" + (result != null ? result : "null"));
                if (success && null != result) {
                    try {
                        JSONObject resp = JSON.parseObject(result.toString());
                        JSONObject data = resp.getJSONObject("data");
                        // getInteger returns Integer. A missing field unboxes to a
                        // NullPointerException, which the catch below swallows, so no UI callback
                        // runs for that response.
                        int totalCapacity = data.getInteger("StorageTotalCapacity");
                        int freeCapacity = data.getInteger("StorageRemainCapacity");
                        // When both status keys are present the status path is used; otherwise the
                        // total capacity path is used.
                        if (data.containsKey("sdcard_status") && data.containsKey("sdcard_excepreason")) {
                            int status = data.getInteger("sdcard_status");
                            int exceptionReason = data.getInteger("sdcard_excepreason");
                            // The panel callback is not assumed to be on the main thread, so UI
                            // updates are posted with runOnUiThread.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getSdCardCallBack1(status, isQueryRecordList);
                                }
                            });
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getSdCardCallBack(totalCapacity, isQueryRecordList);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    //查询sd卡失败
                    setupIdleUI();
                }

            }
        });

    }

    private void release() {
        // The three players must be non-null here; only the intercom and handler are null-checked.
        mLiveBallPlayer.release();
        mLiveGun1Player.release();
        mLiveGun2Player.release();
        if (mInterComV2 != null) {
            mInterComV2.release();
        }
        if (handler != null) {
            // Removes the pending runnable so it cannot fire after the players are released.
            handler.removeCallbacks(runnable);
        }
    }

    /***
     *
     * @param window  1 , 表示枪机1， 2 ， 枪机2，0 ， 球机
     */
    private void removeLoading(int window) {
        // A View can have only one parent, so the loading view is detached from all three
        // containers before it is added to one. Calling addView while it still has a parent throws
        // IllegalStateException.
        if (mPlayerLoadingView != null) {
            binding.liveMonitorLayout.removeView(mPlayerLoadingView);
            binding.configLive.removeView(mPlayerLoadingView);
            binding.configLiveGun2.removeView(mPlayerLoadingView);
        }
        // Window 0 is the ball camera, 1 is gun 1 and 2 is gun 2. Any other value leaves the
        // loading view detached.
        if (window == 0) {
            binding.liveMonitorLayout.addView(mPlayerLoadingView);
        }

        if (window == 1) {
            binding.configLive.addView(mPlayerLoadingView);
        }

        if (window == 2) {
            binding.configLiveGun2.addView(mPlayerLoadingView);
        }
    }

    private void requestBannerData() {
        if (cloudViewModel == null) {
            // The ViewModel and its observer are created only once. Repeated calls just request
            // again, so each result shows one dialog.
            cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
            cloudViewModel.getBannerDetailLiveData().observe(this, dataBeans -> showBannerDialog(dataBeans));
        }
        // A missing device info sends an empty device id.
        String deviceId = mDeviceInfo != null ? mDeviceInfo.getDeviceid() : "";
        // The same value 5 is passed to closeBanner in showBannerDialog; the two calls should stay
        // in step.
        cloudViewModel.getBannerDetails(5, null, deviceId);
    }

    private void seePresetPositionDevice(String iotId, int coordinateID) {
        IPCManager.getInstance().getDevice(iotId).seePresetPosition(coordinateID, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object result) {
                LogUtils.d(TAG, "IPanelCallback:" + success + "  obj:" + (result != null ? result : "null"));
            }
        });
    }

    private void setALiTimezone(String aLiuId) {
        Map<String, Object> settings = new HashMap<>();
        List<String> dayTime = CommonUtil.getDstStartTimeAndEndTime();
        TimeZoneInfo timeZoneInfo;
        // DST start and end are used only when exactly two values come back; otherwise both are
        // empty strings.
        if (dayTime.size() == 2) {
            timeZoneInfo = new TimeZoneInfo(CommonUtil.getPhoneTimeZone(), dayTime.get(0), dayTime.get(1), CommonUtil.getTimeZoneId());
        } else {
            timeZoneInfo = new TimeZoneInfo(CommonUtil.getPhoneTimeZone(), "", "", CommonUtil.getTimeZoneId());
        }
        settings.put("TimeZoneInfo", timeZoneInfo);
        SettingsCtrl.getInstance().updateSettings(aLiuId, settings);
    }

}
