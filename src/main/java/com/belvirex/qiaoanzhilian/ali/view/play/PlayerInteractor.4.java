package com.belvirex.qiaoanzhilian.ali.view.play;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean;
import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.biz_am.person_info.UploadUserHabitsView;
import com.belvirex.biz_am.tracer.CameraLogManager;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.config.NewDeviceConfig;
import com.belvirex.biz_vas.callback.CameraPlayerView;
import com.belvirex.biz_vas.flow_card.GetOneUnusedPkgPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.CommonManager;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.dialog.IdlePackBindDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.CameraSpeakerPickupVolumeBean;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.ALiCloudVideoPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.AliCloudVideoPresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.LivePlayCloudVideoView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.BuildDialogCallBack;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SimpleDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.raldatro.lib_common_data.bean.v3.FcUserPkgInfo;
import com.raldatro.lib_common_data.bean.v3.VasPkgInfo;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerInteractor extends BaseInteractor implements CameraPlayerView
        , View.OnTouchListener, PlayStateChangeCallback, QueryFlowPkgView, ALiCloudVideoPresenterImpl.GetCloudVideoFirstCallBack,
        UploadUserHabitsView, AliLocalPlayCallBack, QueryAliCardInfoView, PresetPositionCallBack, TweCallView {

    private int aiVolume;
    private int aoVolume;
    private int getPowerCount = 0;
    private boolean isPower = false;
    public int mPower = 0;
    public boolean lastLiveVolum = true;
    public boolean sharedDeviceCanPlaybackVideo;
    public GetOneUnusedPkgPresenterImpl getOneUnusedPkgPresenter;
    private PlayerAdapter mAdapter;
    private PlayerUserInterface mInterface;
    private PlayerEntity mEntity;
    private FragmentActivity mActivity;
    private LivePlayCloudVideoView mCloudVideoView;
    private PopWinQueue mQueue;
    public RefreshListCallback refreshListCallback;
    private AliCloudVideoPresenter aliCloudVideoPresenter;
    private TokenErrorCallback mTokenErrorCallback;

    /**
     * The popup queue is shared, so dialogs built here are shown in order with other queued
     * popups.
     */
    public PlayerInteractor(PopWinQueue popWinQueue) {
        this.mQueue = popWinQueue;
    }


    /**
     * 获取电池电量.
     */
    private void getBatteryStatus() {
        // A device without battery power gets a hidden view reset to 0, and polling is skipped.
        if (!DeviceConfig.supportBatteryPower(mEntity.mDeviceInfo)) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mInterface.batteryview.setPower(0);
                    mInterface.batteryview.setVisibility(View.GONE);
                }
            });

            return;
        }

        // Runs on a Timer thread: first tick after 500 ms, then every 1000 ms. The view is touched
        // only through runOnUiThread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Polls at most 8 times, and only while isPower is false. getPowerCount is a field
                // that is never reset here, so a second call continues the count from where the
                // first stopped.
                if (getPowerCount < 8) {
                    if (!isPower) {
                        LogUtils.e("PlayerInteractor", "循环获取电量：" + mPower + "  i:" + getPowerCount);
                        IPCManager.getInstance().getDevice(mEntity.mDeviceInfo.getUId())
                                .getBatteryStatus(iPanelCallback);
                        getPowerCount++;
                    }
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mInterface.batteryview.setPower(0);
                            mInterface.batteryview.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }, 500, 1000);
    }



    /**
     * Local mode, cloud storage not opened, no cloud support, or a panoramic device never default
     * to cloud. Own devices follow the app's default. Shared devices need cloud permission and
     * then follow the app's default, or fall back to cloud when playback of the shared video is
     * not allowed.
     */
    private boolean defaultShowCloud() {
        if (mEntity.mDeviceInfo.isLocalMode()                                    /*本地模式下不显示cloud*/
                || !CommonManager.isOpenCloudStorage()                           /*未开通云存*/
                || DeviceConfig.notSupportCloudFunctionV2(mEntity.mDeviceInfo)   /*不支持云存功能*/
                || DeviceConfig.panoDevice(mEntity.mDeviceInfo)) {               /*全景设备*/
            return false;
        }
        if (mEntity.mDeviceInfo.selfDevice()) {
            return CommonManager.isDefaultShowCloudStorage(mActivity.getPackageName());
        } else {
            if (mEntity.mDeviceInfo.hasCloudStoragePermission()) {
                if (CommonManager.isDefaultShowCloudStorage(mActivity.getPackageName())) {
                    return true;
                } else {
                    return !sharedDeviceCanPlaybackVideo;
                }
            } else {
                return false;
            }
        }
    }


    /**
     * 根据calendar显示选择的时间
     */
    private void getCloudVideoListByDate() {
        String dateStr = DateUtil.getDateStr(mEntity.mCalendar, "-", "-", "");
        // Midnight of the selected day in the device's time zone, with its DST flag, in
        // milliseconds.
        long timestamp = CommonUtil.getZeroTimestamp(dateStr, mEntity.mDeviceInfo.getTimeZone(), mEntity.mDeviceInfo.isIsDls());
        mInterface.selectedDateTv.setText(dateStr);
        showItemCloud();

        if (CSDisplay.vasOpened(mEntity.mDeviceInfo.getCSDisplay())) {
            // Query window is one day in seconds, e.g. start 1700000000 gives end 1700086400.
            int startTime = (int) (timestamp / 1000);
            LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getString(R.string.loading_please_wait), true));
            // Old results are cleared before the request, so the previous day's items do not stay
            // on screen while loading.
            mCloudVideoView.clearCloudData();
            refreshListCallback.refreshCloudVideoList();
            aliCloudVideoPresenter.getAliCloudVideoFirst(mEntity.mDeviceInfo, startTime, startTime + 60 * 60 * 24);
            mInterface.rlCloudError.setVisibility(View.GONE);
        } else {
            // Without an opened VAS, only the error panel is shown and nothing is requested.
            mInterface.rlCloudError.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 点击对讲
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 4G流量已用完时不处理
            if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
                return;
            }
            interComClick();

        }
    };


    /**
     * 关闭直播声音，并记录关闭前的静音状态
     */
    private void closeLiveVolume() {
        // The prior mute state is saved before muting, so it can be restored later.
        lastLiveVolum = mAdapter.getLiveIsMute();
        mAdapter.setLiveMute(true);
        mEntity.mVolumeOn = false;
        updateVolumeUI();
    }


    /**
     * 获取设备音量大小回调
     */
    private void getDeviceVolume() {
        // Parses the JSON volume value. If it yields null, the previous aiVolume and aoVolume are
        // shown unchanged.
        if (mEntity.mDeviceInfo.getAliInfo().getAliProperties() != null && mEntity.mDeviceInfo.getAliInfo().getAliProperties().getCameraSpeakerPickupVolume() != null) {
            CameraSpeakerPickupVolumeBean cameraSpeakerPickupVolumeBean = JSON.parseObject(mEntity.mDeviceInfo.getAliInfo().getAliProperties().getCameraSpeakerPickupVolume().getValue(), CameraSpeakerPickupVolumeBean.class);
            if(cameraSpeakerPickupVolumeBean!=null){
                aiVolume = cameraSpeakerPickupVolumeBean.getAi_volume();
                aoVolume = cameraSpeakerPickupVolumeBean.getAo_volume();
            }
            LogUtils.i("", "获取音量大小回调:   麦克风音量：" + aiVolume + "  喇叭音量：" + aoVolume);
            mInterface.sb_radio.setProgress(aiVolume);
            // Volumes are displayed as percentages, e.g. 60 becomes "60%".
            mInterface.tv_radio_value.setText(aiVolume+"%");
            mInterface.sb_speaker.setProgress(aoVolume);
            mInterface.tv_speaker_value.setText(aoVolume+"%");
        }

    }

    private void bindPackageSuccess() {
        Intent intent = new Intent(mActivity, NewMainDeviceListActivity.class);
        // CLEAR_TOP brings back an existing device list and drops the screens above it. The extra
        // asks that list to refresh and show the new binding.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("OnRefresh", "OnRefresh");
        mActivity.startActivity(intent);
    }

    public GetOneUnusedPkgPresenterImpl.GetOneUnusedPkgCallBack callback = new GetOneUnusedPkgPresenterImpl.GetOneUnusedPkgCallBack() {
        @Override
        public void getOneUnusedPkgSuccess(FcUserPkgInfo fcUserPkgInfo, VasPkgInfo mVasPackageInfo, String cardType) {

            String productName = "";
            String endTime = "";
            String remainderDay = "";

            String[] split;
            String createTime = "";


            // A flow package takes precedence over a VAS package. For the flow package, createTime
            // comes from the converted create_time; for the VAS package, it comes from
            // expire_time.
            if (fcUserPkgInfo != null) {

                productName = fcUserPkgInfo.getProduct_name();
                remainderDay = String.valueOf(fcUserPkgInfo.getPkg_left_day());

                try {
                    if (!TextUtils.isEmpty(String.valueOf(fcUserPkgInfo.getCreate_time()))) {
                        createTime = TimeUtil.convertGMT(String.valueOf(fcUserPkgInfo.getCreate_time()));
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (mVasPackageInfo != null) {
                productName = mVasPackageInfo.getVas_pkg_name();
                createTime = mVasPackageInfo.getExpire_time();
                remainderDay = mVasPackageInfo.getLeft_days();
            }


            // String.split drops trailing empty strings, so " ".split(" ") has length 0. This
            // check keeps split[0] from throwing. For "A B" it keeps only the part before the
            // first space, "A".
            if (!TextUtils.isEmpty(createTime)&&createTime.split(" ").length>0) {
                split = createTime.split(" ");
                endTime = split[0];
            }
            // Effectively final copies for capture by the dialog callback below.
            String finalName = productName;
            String finalEndTime = endTime;
            String finalRemainderDay = remainderDay;
            mQueue.addBuilder(new SimpleDialogBuilder(new BuildDialogCallBack() {
                @Override
                public void buildDialog(@Nullable Object bo, @NonNull PopChain builder) {
                    IdlePackBindDialog idlePackBindDialog = new IdlePackBindDialog(mActivity);
                    Dialog dialog = idlePackBindDialog.showDialog(cardType, finalName, finalEndTime, finalRemainderDay);
                    // With no dialog shown, the queue must still advance, or later popups would
                    // stall.
                    if (dialog == null) {
                        builder.showNext();
                        return;
                    }
                    // Dismissal of the dialog hands control to the next queued popup.
                    dialog.setOnDismissListener(di -> {
                        builder.showNext();

                    });
                    idlePackBindDialog.setOnClickListener(new IdlePackBindDialog.onClickListener() {
                        @Override
                        public void onLeftBtnClick() {


                        }

                        @Override
                        public void onRightBtnClick() {


                            if (mVasPackageInfo != null) {

                                // VAS types "4", "0", "15" and "6" are opened as VAS packages. Any
                                // other VAS type is bound as a flow-card package.
                                if ("4".equals(mVasPackageInfo.getVas_type()) || "0".equals(mVasPackageInfo.getVas_type()) || "15".equals(mVasPackageInfo.getVas_type())||"6".equals(mVasPackageInfo.getVas_type())) {
                                    // Returns before the loading dialog is shown, so nothing is
                                    // left to dismiss.
                                    if (mEntity.mDeviceInfo.getDeviceModel() == null) {
                                        return;
                                    }

                                    // Every result callback below dismisses this loading dialog.
                                    LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getResources().getString(R.string.dialog_loading_binding), true));
                                    // A non-transferable type "4" package already tied to a device
                                    // is enabled on that device id rather than opened on this one.
                                    if ("4".equals(mVasPackageInfo.getVas_type()) && !mVasPackageInfo.isCanTransfer() && !TextUtils.isEmpty(mVasPackageInfo.getDevice_id())) {

                                        getOneUnusedPkgPresenter.aliCloudStoragePkgEnable(mVasPackageInfo.getDevice_id(), mVasPackageInfo.getSubscribe_id(), callback);
                                    } else {
                                        boolean canTransfer = false;
                                        // The package's transfer flag is honoured only on the Ali
                                        // platform; on other platforms it is sent as false.
                                        if (mEntity.mDeviceInfo.isPlatformAli()) {
                                            canTransfer = mVasPackageInfo.isCanTransfer();
                                        }
                                        getOneUnusedPkgPresenter.vasOpenV2(mEntity.mDeviceInfo.getUId(), mVasPackageInfo.getSubscribe_id(), canTransfer, callback);
                                    }
                                } else {
                                    LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getResources().getString(R.string.dialog_loading_binding), true));
                                    getOneUnusedPkgPresenter.useFlowCardPkg(mEntity.mDeviceInfo.getUId(), mVasPackageInfo.getSubscribe_id(), callback);
                                }

                            } else if (fcUserPkgInfo != null) {
                                LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getResources().getString(R.string.dialog_loading_binding), true));
                                getOneUnusedPkgPresenter.useFlowPkg(mEntity.mDeviceInfo.getUId(), String.valueOf(fcUserPkgInfo.getPkg_id()), callback);

                            }
                        }
                    });
                }
            }) {
                @Override
                public String getName() {
                    // Name under which the popup queue tracks this dialog.
                    return "MarketingOperation";
                }
            });
            // Starts the queue only after the builder is added, so this dialog can be shown.
            mQueue.startPopup();
        }

        @Override
        public void onBindSuccess(String mWebUrl) {
            LoadingDialog.dismiss(mActivity);
            ToastUtil.showShort(R.string.bind_success);
            bindPackageSuccess();
        }

        @Override
        public void onBindResultOther(String mWebUrl) {
            LoadingDialog.dismiss(mActivity);
            ToastUtil.showShort(mWebUrl);
        }

        @Override
        public void onBindFailed() {
            LoadingDialog.dismiss(mActivity);
            ToastUtil.showShort(R.string.toast_get_data_failed);

        }

        @Override
        public void getOneUnusedPkgFail() {


        }

        @Override
        public void onTokenError() {
            mTokenErrorCallback.onTokenError();
        }

        @Override
        public void useFlowPkgSuccess() {
            LoadingDialog.dismiss(mActivity);
            ToastUtil.showShort(R.string.bind_success);
            bindPackageSuccess();
        }

        @Override
        public void useFlowPkgFail(String error) {
            LoadingDialog.dismiss(mActivity);
            if (!TextUtils.isEmpty(error))
                ToastUtil.showShort(error);
            else
                ToastUtil.showShort(R.string.bind_fail);

        }

        @Override
        public void aliCloudStoragePkgEnableSuccess() {
            LoadingDialog.dismiss(mActivity);
            ToastUtil.showShort(R.string.bind_success);
            bindPackageSuccess();
        }

        @Override
        public void aliCloudStoragePkgEnableFail(String error) {
            LoadingDialog.dismiss(mActivity);
            if (!TextUtils.isEmpty(error))
                ToastUtil.showShort(error);
            else
                ToastUtil.showShort(R.string.bind_fail);
        }

        @Override
        public void flowCardSecretPkgUseSuccess() {

            LoadingDialog.dismiss(mActivity);
            ToastUtil.showShort(R.string.bind_success);
            bindPackageSuccess();
        }

        @Override
        public void flowCardSecretPkgUseFail(String code, String error) {
            LoadingDialog.dismiss(mActivity);
            if (!TextUtils.isEmpty(error))
                ToastUtil.showShort(error);
            else
                ToastUtil.showShort(R.string.bind_fail);


        }
    };








    /**
     * 调整云台控制按钮的大小.
     */
    private void ImgPtzControlSize(){
        ViewGroup.MarginLayoutParams params_left = (ConstraintLayout.LayoutParams) mInterface.iv_ptz_control_left.getLayoutParams();
        // Each control is sized to three quarters of its drawable's intrinsic size, with integer
        // division, e.g. 90 px becomes 67. The cast needs the view to sit in a ConstraintLayout,
        // or it throws ClassCastException.
        params_left.width = (mInterface.iv_ptz_control_left.getDrawable().getIntrinsicWidth()*3)/4;
        params_left.height = (mInterface.iv_ptz_control_left.getDrawable().getIntrinsicHeight()*3)/4;
        mInterface.iv_ptz_control_left.setLayoutParams(params_left);

        ViewGroup.MarginLayoutParams params_right = (ConstraintLayout.LayoutParams) mInterface.iv_ptz_control_right.getLayoutParams();
        params_right.width = (mInterface.iv_ptz_control_right.getDrawable().getIntrinsicWidth()*3)/4;
        params_right.height = (mInterface.iv_ptz_control_right.getDrawable().getIntrinsicHeight()*3)/4;
        mInterface.iv_ptz_control_right.setLayoutParams(params_right);

        ViewGroup.MarginLayoutParams params_top = (ConstraintLayout.LayoutParams) mInterface.iv_ptz_control_top.getLayoutParams();
        params_top.width = (mInterface.iv_ptz_control_top.getDrawable().getIntrinsicWidth()*3)/4;
        params_top.height = (mInterface.iv_ptz_control_top.getDrawable().getIntrinsicHeight()*3)/4;
        mInterface.iv_ptz_control_top.setLayoutParams(params_top);

        ViewGroup.MarginLayoutParams params_bottom = (ConstraintLayout.LayoutParams) mInterface.iv_ptz_control_bottom.getLayoutParams();
        params_bottom.width = (mInterface.iv_ptz_control_bottom.getDrawable().getIntrinsicWidth()*3)/4;
        params_bottom.height = (mInterface.iv_ptz_control_bottom.getDrawable().getIntrinsicHeight()*3)/4;
        mInterface.iv_ptz_control_bottom.setLayoutParams(params_bottom);

        ViewGroup.MarginLayoutParams params_reset = (ConstraintLayout.LayoutParams) mInterface.iv_ptz_control_reset.getLayoutParams();
        params_reset.width = (mInterface.iv_ptz_control_reset.getDrawable().getIntrinsicWidth()*3)/4;
        params_reset.height = (mInterface.iv_ptz_control_reset.getDrawable().getIntrinsicHeight()*3)/4;
        mInterface.iv_ptz_control_reset.setLayoutParams(params_reset);

    }


    /**
     * 查询设备是否支持云台旋转.
     */
    private void getPtzRotationState(){
        // Guards against a missing entity or device info.
        if (mEntity != null && mEntity.mDeviceInfo != null) {
            NewDeviceConfig.supportPtzRotation(mEntity.mDeviceInfo);
        }
    }

    /**
     * 获取预置点列表.
     */
    private void getPresetposition(){
        if (DeviceConfig.supportPresetPosition(mEntity.mDeviceInfo)){
            mAdapter.getPresetPosition(mEntity.mDeviceInfo.getUId());
        }
    }
    private void aliCallStatus(int errorCode) {
        // The connect log helper may be null, and then nothing is logged.
        if (CameraLogManager.INSTANCE.getCameraConnectLogHelper() != null) {
            CameraLogManager.INSTANCE.getCameraConnectLogHelper().aliCallStatus(mEntity.mDeviceInfo.getUId(), errorCode);
        }
    }


    /**
     * Copies only the coordinate id of each preset, in list order. An empty list gives an empty
     * result; a null list throws.
     */
    private List<PtzCoordinateBean> getPresetPositionIds(List<PresetPositionBean> presetPositionBeanList) {
        List<PtzCoordinateBean> ptzCoordinateBeans = new ArrayList<>();
        for (int i = 0; i < presetPositionBeanList.size(); i++) {
            PtzCoordinateBean ptzCoordinateBean = new PtzCoordinateBean();
            ptzCoordinateBean.setCoordinateID(presetPositionBeanList.get(i).getCoordinateID());
            ptzCoordinateBeans.add(ptzCoordinateBean);
        }

        return ptzCoordinateBeans;

    }

}
