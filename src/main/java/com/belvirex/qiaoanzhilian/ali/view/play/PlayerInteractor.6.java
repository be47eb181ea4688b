package com.belvirex.qiaoanzhilian.ali.view.play;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.arch.PermissionDescriptionDialog;
import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.biz_am.person_info.UploadUserHabitsView;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.config.NewDeviceConfig;
import com.belvirex.biz_vas.callback.CameraPlayerView;
import com.belvirex.biz_vas.flow_card.GetOneUnusedPkgPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.constant.CommonConstant;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.SharedPreferencesUtil;
import com.belvirex.lib_common_ui.CloudStorageDialog;
import com.belvirex.lib_common_ui.dialog.IdlePackBindDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.view.PopupWindowListView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.ALiCloudVideoPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.ui.activity.helper.CustomDialog;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.play.PopupWindowAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.BuildDialogCallBack;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SimpleDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.qiaoanzhilian.ui.activity.view.CustomGuideView;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.GetBannerDetailResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallIdlePkgInfo;
import com.qw.curtain.lib.IGuide;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import java.util.List;

public class PlayerInteractor extends BaseInteractor implements CameraPlayerView, View.OnTouchListener,
        PlayStateChangeCallback, QueryFlowPkgView, ALiCloudVideoPresenterImpl.GetCloudVideoFirstCallBack,
        UploadUserHabitsView, AliLocalPlayCallBack, QueryAliCardInfoView, PresetPositionCallBack, TweCallView {
    private static final String TAG = "PlayerInteractor";
    private FragmentActivity mActivity;
    private PlayerUserInterface mInterface;
    private PlayerEntity mEntity;
    /**
     * Selects the card-oriented offline text. When false, the cloud storage text is used.
     */
    private boolean mShowItemSDCard = true;
    private PlayerAdapter mAdapter;
    private PopWinQueue mQueue;
    private CloudViewModel cloudViewModel;
    //回看倍速选择弹窗PopupWindow
    public PopupWindow popupWindow;
    //弹窗宽度高度
    public int pwWith, pwHeigh;
    public PopupWindowAdapter adapter;
    /**
     * Normal speed is the initial selection, and it is what the adapter highlights when the window
     * is first built.
     */
    public String selectMultiple = "1X";
    private boolean isSwitchingChannel = false;
    private boolean isVolumeState = false;

    private void initPopWindow() {
        final List<String> playbackMultipleList = DeviceConfig.getSupportFastPlaybackMultipleList(mEntity.mDeviceInfo);
        View contentView = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.popupwindow_playback_multiple, null);
        contentView.setBackgroundColor(mActivity.getResources().getColor(R.color.C_3E_3E_3E));
        pwWith = CommonUtil.dp2px(mActivity, 60);
        // The window is 35dp tall per speed option, so a device listing four speeds gets a 140dp
        // window, and an empty list gives zero height.
        pwHeigh = CommonUtil.dp2px(mActivity, 35) * playbackMultipleList.size();
        popupWindow = new PopupWindow(mActivity.findViewById(R.id.ll_player), pwWith, pwHeigh);
        //将弹出的视图view作为布局添加到弹出框PopupWindow中
        popupWindow.setContentView(contentView);
        //获取自定义PopupWindow的ListView
        final PopupWindowListView lv_view = contentView.findViewById(R.id.list);
        adapter = new PopupWindowAdapter(mActivity, playbackMultipleList, selectMultiple);
        lv_view.setAdapter(adapter);
        // A focusable window takes key input, so Back closes it.
        popupWindow.setFocusable(true);
        //选择倍速后更新播放速度
        lv_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The window closes before the choice is applied, including when the position is
                // out of range.
                popupWindow.dismiss();
                // The position is checked against the list size before use, so an out-of-range
                // click only closes the window.
                if (position < playbackMultipleList.size()) {
                    selectMultiple = playbackMultipleList.get(position);
                    adapter.setSelectText(selectMultiple);
                    adapter.notifyDataSetChanged();
                    mInterface.tx_playback_multiple.setText(selectMultiple);
                    // Only these four labels change the player speed. Any other label from the
                    // device config still updates the selection and text but leaves speed and
                    // isPlayBackFast as they were, and setPlayBackFastUIStatus still runs.
                    switch (selectMultiple) {
                        case "1X":
                            mEntity.isPlayBackFast = false;
                            mAdapter.setPlaybackSpeed(1.0f);
                            // At normal speed the speed label is hidden. Every faster speed shows
                            // it.
                            mInterface.tx_playback_multiple.setVisibility(View.GONE);
                            break;
                        case "2X":
                            mEntity.isPlayBackFast = true;
                            mAdapter.setPlaybackSpeed(2.0f);
                            mInterface.tx_playback_multiple.setVisibility(View.VISIBLE);
                            break;
                        case "4X":
                            mEntity.isPlayBackFast = true;
                            mAdapter.setPlaybackSpeed(4.0f);
                            mInterface.tx_playback_multiple.setVisibility(View.VISIBLE);
                            break;
                        case "16X":
                            mEntity.isPlayBackFast = true;
                            mAdapter.setPlaybackSpeed(16.0f);
                            mInterface.tx_playback_multiple.setVisibility(View.VISIBLE);
                            break;
                    }
                    setPlayBackFastUIStatus();
                }
            }
        });
    }

    //初始化 回看播放器
    private void initVodPlayer() {
        // The playback player, time rulers and calendar are set up only for remote viewing. They
        // are skipped while a channel switch is in progress, so the player already in use is kept.
        if (!mEntity.mLocalMode && !isSwitchingChannel) {
            mAdapter.initVodPlayer(mActivity.getApplicationContext(), mInterface.cardPlayerTextureView, null, null);
            mAdapter.initTimeRuleView(mInterface.timeRuleViewPort, mInterface.timeRuleViewLand, mInterface.tvScanTime);
            mEntity.mCalendar = mAdapter.initCalendar();
        }
    }

    private int aiVolume;
    private int aoVolume;

    private void initVolume() {
        mInterface.sb_radio.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                LogUtils.v(TAG, "seekParams:" + seekParams.progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.v(TAG, "onStartTrackingTouch:" + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.v(TAG, "onStopTrackingTouch:" + seekBar.getProgress());
                LogUtils.v(TAG, "aoVolume:" + aoVolume);
                // Each slider stores only its own level, but both levels are sent together. The
                // other level is whatever that field holds at the time, which stays at its initial
                // value until the other slider has been released once.
                aiVolume = seekBar.getProgress();
                setCameraPickVolume(mEntity.mDeviceInfo.getUId(), aiVolume, aoVolume);
                mInterface.tv_radio_value.setText(seekBar.getProgress() + "%");
            }
        });
        mInterface.sb_speaker.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                LogUtils.v(TAG, "seekParams:" + seekParams.progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.v(TAG, "onStartTrackingTouch:" + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.v(TAG, "onStopTrackingTouch:" + seekBar.getProgress());
                LogUtils.v(TAG, "aiVolume:" + aiVolume);
                // This mirrors the microphone slider: aoVolume is updated, and aiVolume is sent
                // unchanged.
                aoVolume = seekBar.getProgress();
                setCameraPickVolume(mEntity.mDeviceInfo.getUId(), aiVolume, aoVolume);
                mInterface.tv_speaker_value.setText(seekBar.getProgress() + "%");
            }
        });
        mInterface.img_close_volume.setImageResource(R.drawable.chacha2);
        mInterface.img_close_volume.setOnClickListener(view -> closeVolumePanel(view));
    }

    public PermissionDescriptionDialog audioAndwrithDialog;
    public PermissionDescriptionDialog readAndwrithDialog;

    /**
     * When the device is offline, the offline panel replaces the card-error panel, and its text
     * depends on whether the card item or cloud storage is in use. When online, only the error
     * panel shows.
     */
    private void isSdCardDeviceIsOffLine() {
        if (!mEntity.mDeviceInfo.isDeviceOnline()) {
            mInterface.rlSdCardError.setVisibility(View.GONE);
            mInterface.rl_sdorcloud_offline.setVisibility(View.VISIBLE);
            if (mShowItemSDCard) {
                mInterface.img_bg_sd_card_error.setVisibility(View.VISIBLE);
                mInterface.tv_sdorcloud_content.setText(R.string.please_reconnect_and_view_the_card_video);
            } else {
                // INVISIBLE rather than GONE keeps the image's space in the layout.
                mInterface.img_bg_sd_card_error.setVisibility(View.INVISIBLE);
                mInterface.tv_sdorcloud_content.setText(R.string.Please_reconnect_and_activate_cloud_storage);
            }
        } else {
            mInterface.rl_sdorcloud_offline.setVisibility(View.GONE);
            mInterface.rlSdCardError.setVisibility(View.VISIBLE);
        }
    }

    private boolean isSupportPtzRotation() {
        // With no entity or device info, PTZ rotation is reported as unsupported.
        if (mEntity != null && mEntity.mDeviceInfo != null) {
            return NewDeviceConfig.supportPtzRotation(mEntity.mDeviceInfo);
        }
        return false;
    }

    private void jump2SDCardActivity() {
        NewDeviceInfo deviceInfo = mEntity.mDeviceInfo;
        if (deviceInfo == null) {
            return;
        }
        // Only the device's own account may open the card settings. Shared devices get a toast and
        // no navigation.
        if (!deviceInfo.selfDevice()) {
            ToastUtil.showToast(ResUtils.getString(R.string.please_use_main_device_to_check));
            return;
        }
        DeviceSettingEntity entity = new DeviceSettingEntity(mEntity.mDeviceInfo);
        Intent intent = new Intent();
        // Both the settings entity and the raw device info are passed, under these literal keys.
        intent.putExtra("DEVICE_SETTING_ENTITY", entity);
        intent.putExtra("DEVICE_INFO", mEntity.mDeviceInfo);
        intent.setClass(mActivity, NewSDCardActivity.class);
        mActivity.startActivity(intent);
    }

    public GetOneUnusedPkgPresenterImpl getOneUnusedPkgPresenter;

    private void showCloudStorageDialog(boolean immediately, Object bo, PopChain chain) {
        CloudStorageDialog mCustomNoticeDialog = new CloudStorageDialog(mActivity, immediately);
        mCustomNoticeDialog.setButtonOkListener(new CloudStorageDialog.ButtonOkListener() {
            @Override
            public void onClick() {
                // Owners with a red package open the detail page with the flag set to true. Other
                // Ali-platform devices open it with false. Any remaining device opens nothing, but
                // the click is still tracked.
                if (mEntity.mDeviceInfo.selfDevice() && showRedPkg(mEntity.mDeviceInfo)) {
                    VasProvisionModelImpl.getInstance().vasOpenDetail(mActivity, mEntity.mDeviceInfo, true, null, false);
                } else if (mEntity.mDeviceInfo.isPlatformAli()) {
                    VasProvisionModelImpl.getInstance().vasOpenDetail(mActivity, mEntity.mDeviceInfo, false, null, false);
                }
                // umeng 点击
                EventTracer.typeUmeng()
                        .eventId("activation_popup_type_click")
                        .trace();
            }

            @Override
            public void onCloseBtnClick() {
                // umeng 取消
                EventTracer.typeUmeng()
                        .eventId("activation_popup_close")
                        .trace();
            }
        });
        // Moving to the next popup on dismiss keeps the queued dialogs showing one at a time.
        mCustomNoticeDialog.showUnattendedDialog(mActivity).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                chain.showNext();
            }
        });
        // The first-time flag is stored as false as soon as the dialog has been shown, whatever
        // the user chooses.
        SharedPreferencesUtil.getInstance().setData(mActivity, "QiaoAnZhiLian_cloud_first", "QiaoAnZhiLian_cloud_first", Boolean.FALSE);
    }

    private static void showNextOnDismiss(PopChain chain, DialogInterface dialogInterface) {
        chain.showNext();
    }

    private void showIdlePackDialog(String cloudSpace, String durationOfCloud, String time, TweCallIdlePkgInfo mResponse, Object bo, PopChain chain) {
        IdlePackBindDialog idlePackBindDialog = new IdlePackBindDialog(mActivity);
        Dialog dialog = idlePackBindDialog.showDialog("3", cloudSpace, durationOfCloud, time);
        // If no dialog was produced, the queue is advanced here. Otherwise no dismiss would ever
        // fire and later popups would never show.
        if (dialog == null) {
            chain.showNext();
            return;
        }
        // Every way of closing the dialog passes control to the next queued popup.
        dialog.setOnDismissListener(di -> showNextOnDismiss(chain, di));
        idlePackBindDialog.setOnClickListener(new IdlePackBindDialog.onClickListener() {
            @Override
            public void onRightBtnClick() {
                // The loading dialog is shown before the request starts, so the user sees progress
                // while binding.
                LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getResources().getString(R.string.dialog_loading_binding), true));
                final boolean isAliDevice = mEntity.mDeviceInfo.isPlatformAli();
                // The presenter is created on the first bind and reused for later binds.
                if (getOneUnusedPkgPresenter == null) {
                    getOneUnusedPkgPresenter = new GetOneUnusedPkgPresenterImpl();
                }
                getOneUnusedPkgPresenter.vasOpenV2(mEntity.mDeviceInfo.getUId(), mResponse.getData().getSubscribeId(), isAliDevice, callback);
            }

            @Override
            public void onLeftBtnClick() {
            }
        });
    }

    private void showAudioPermissionDialog() {
        audioAndwrithDialog.show();
    }

    private void showReadPermissionDialog() {
        readAndwrithDialog.show();
    }

    private void handleCloudBanner(List<GetBannerDetailResponse.DataBean> mResponse) {
        // Only the first banner entry is shown. A null or empty list queues nothing and does not
        // start the queue.
        if (mResponse != null && !mResponse.isEmpty()) {
            GetBannerDetailResponse.DataBean dataBean = mResponse.get(0);
            mQueue.addBuilder(new SimpleDialogBuilder(new BuildDialogCallBack() {
                @Override
                public void buildDialog(@Nullable Object bo, @NonNull PopChain chain) {
                    CustomDialog dialog = DialogHelper.showCustomDialog(mActivity, R.layout.dialog_cloud_activity, false);
                    if (dialog != null) {
                        dialog.findViewById(R.id.ic_Close).setOnClickListener(v -> {
                            dialog.dismiss();
                            MainEventClsLogger.reportEvent("2", "live_cloud_popup_close", "live_cloud", "banner_id:" + dataBean.getId());
                        });
                        // Both the close button and a tap on the banner end in dismiss, so this
                        // listener is the single place that closes the banner and advances the
                        // queue.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dia) {
                                cloudViewModel.closeBanner(5, mEntity.mDeviceInfo.getDeviceid());
                                chain.showNext();
                            }
                        });
                        ImageView bannerImg = (ImageView) dialog.findViewById(R.id.iv_banner);
                        GlideUrl glideUrl = new GlideUrl(dataBean.getImageLink(), new LazyHeaders.Builder()
                                .addHeader("Referer", CommonConstant.DUI_TANG_URL)
                                .addHeader("User-Agent", "Mozilla/5.0")
                                .build());
                        Glide.with(mActivity).load(glideUrl).error(R.drawable.banner_error_icon).into(bannerImg);
                        bannerImg.setOnClickListener(v -> {
                            BannerHelp.cloudBannerClick(mActivity, mEntity.mDeviceInfo, dataBean);
                            dialog.dismiss();
                            MainEventClsLogger.reportEvent("2", "live_cloud_popup_click", "live_cloud", "banner_id:" + dataBean.getId());
                        });
                    } else {
                        // No dialog could be built, so the chain moves on rather than stalling the
                        // popup queue.
                        chain.showNext();
                    }
                }
            }) {
                @Override
                public String getName() {
                    return "MarketingOperation";
                }
            });
            // The queue is started only after the builder is added, so the banner takes its turn
            // after any popups already queued.
            mQueue.startPopup();
        }
    }

    private void closeVolumePanel(View view) {
        isVolumeState = false;
        mInterface.rl_volume.setVisibility(View.GONE);
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When the 4G data has run out, intercom clicks are ignored.
            if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {//流量耗尽
                return;
            }
            interComClick();
        }
    };

    /**
     * The clarity guide leads to the share guide, which leads to the setting guide. Each step
     * starts only when the previous one is dismissed.
     */
    private void onClarityGuideClick(CustomGuideView guideView, View view) {
        guideView.hide();
        // Once its guide is gone, the definition button is set to its compact size, text and
        // background.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mInterface.btPlayPortraitDefinition.getLayoutParams();
        layoutParams.width = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_28);
        layoutParams.height = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_17);
        mInterface.btPlayPortraitDefinition.setLayoutParams(layoutParams);
        mInterface.btPlayPortraitDefinition.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.sp_11));
        mInterface.btPlayPortraitDefinition.setBackgroundResource(R.drawable.bg_definition_change);
        showShareGuide();
    }

    /**
     * Orders time parts by ascending start time.
     */
    private static int compareTimeParts(TimeRuleView.TimePart lhs, TimeRuleView.TimePart rhs) {
        return lhs.startTime - rhs.startTime;
    }

    private static void dismissSettingGuide(View view, IGuide guide) {
        guide.dismissGuide();
    }

    private void dismissShareGuide(View view, IGuide guide) {
        guide.dismissGuide();
        showSettingGuide();
    }
}
