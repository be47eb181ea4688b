package com.belvirex.qiaoanzhilian.ali.view.play;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.person_info.UploadUserHabitsView;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.callback.CameraPlayerView;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.MainUtil;
import com.belvirex.common.util.SharedPreferencesUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.FourGQrCodeDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.PresetPositionView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ViewToBitmap;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.original.enums.ActionTypeEnum;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.ALiCloudVideoPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.AliCloudVideoPresenter;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.LivePlayCloudVideoView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.BuildDialogCallBack;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SimpleDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.raldatro.lib_qrcode.encoding.EncodingUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PlayerInteractor extends BaseInteractor implements
        CameraPlayerView,
        View.OnTouchListener,
        PlayStateChangeCallback,
        QueryFlowPkgView, ALiCloudVideoPresenterImpl.GetCloudVideoFirstCallBack,
        UploadUserHabitsView,
        AliLocalPlayCallBack,
        QueryAliCardInfoView, PresetPositionCallBack, TweCallView {

    private PopWinQueue mQueue;
    public RefreshListCallback refreshListCallback;
    private AliCloudVideoPresenter aliCloudVideoPresenter;
    private FragmentActivity mActivity;
    private PlayerAdapter mAdapter;
    private LivePlayCloudVideoView mCloudVideoView;
    private PlayerEntity mEntity;
    private PlayerUserInterface mInterface;

    public void action(int direction, MotionEvent event) {

        updatePtzControlUI(direction, event);

        // ACTION_DOWN starts the repeated add/subtract step and any action other than DOWN or MOVE
        // (UP, CANCEL and so on) stops it. MOVE changes nothing, so holding a finger and sliding
        // keeps the step running.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            updateAddOrSubtract(direction);
        } else if (event.getAction() != MotionEvent.ACTION_DOWN
                && event.getAction() != MotionEvent.ACTION_MOVE) {
            stopAddOrSubtract();
        }
    }

    // direction: 501 left, 502 right, 503 top, 504 bottom
    private void updatePtzControlUI(int direction, MotionEvent event) {
        // Portrait and landscape icons are always swapped together so both layouts show the same
        // pressed state. On release the icon is restored and a STOP is sent, through the
        // local-mode controller when the device is in local mode and through the adapter
        // otherwise. Directions other than 501 to 504 do nothing.
        switch (direction) {
            case 501:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mInterface.iv_ptz_control_left.setImageResource(R.drawable.ic_ptz_control_left_p);
                    mInterface.iv_land_ptz_control_left.setImageResource(R.drawable.ic_ptz_land_control_left_p);
                } else if (event.getAction() != MotionEvent.ACTION_DOWN
                        && event.getAction() != MotionEvent.ACTION_MOVE) {
                    mInterface.iv_ptz_control_left.setImageResource(R.drawable.ic_ptz_control_left);
                    mInterface.iv_land_ptz_control_left.setImageResource(R.drawable.ic_ptz_land_control_left);
                    if (mEntity.mDeviceInfo.isLocalMode()) {
                        AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.STOP);
                    } else {
                        mAdapter.ptzActionControl(ActionTypeEnum.STOP.getCode(), 5);
                    }
                }
                break;
            case 503:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mInterface.iv_ptz_control_top.setImageResource(R.drawable.ic_ptz_control_top_p);
                    mInterface.iv_land_ptz_control_top.setImageResource(R.drawable.ic_ptz_land_control_top_p);
                } else if (event.getAction() != MotionEvent.ACTION_DOWN
                        && event.getAction() != MotionEvent.ACTION_MOVE) {
                    mInterface.iv_ptz_control_top.setImageResource(R.drawable.ic_ptz_control_top);
                    mInterface.iv_land_ptz_control_top.setImageResource(R.drawable.ic_ptz_land_control_top);
                    if (mEntity.mDeviceInfo.isLocalMode()) {
                        AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.STOP);
                    } else {
                        mAdapter.ptzActionControl(ActionTypeEnum.STOP.getCode(), 5);
                    }
                }
                break;
            case 502:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mInterface.iv_ptz_control_right.setImageResource(R.drawable.ic_ptz_control_right_p);
                    mInterface.iv_land_ptz_control_right.setImageResource(R.drawable.ic_ptz_land_control_right_p);
                } else if (event.getAction() != MotionEvent.ACTION_DOWN
                        && event.getAction() != MotionEvent.ACTION_MOVE) {
                    mInterface.iv_ptz_control_right.setImageResource(R.drawable.ic_ptz_control_right);
                    mInterface.iv_land_ptz_control_right.setImageResource(R.drawable.ic_ptz_land_control_right);
                    if (mEntity.mDeviceInfo.isLocalMode()) {
                        AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.STOP);
                    } else {
                        mAdapter.ptzActionControl(ActionTypeEnum.STOP.getCode(), 5);
                    }
                }
                break;
            case 504:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mInterface.iv_ptz_control_bottom.setImageResource(R.drawable.ic_ptz_control_bottom_p);
                    mInterface.iv_land_ptz_control_bottom.setImageResource(R.drawable.ic_ptz_land_control_bottom_p);
                } else if (event.getAction() != MotionEvent.ACTION_DOWN
                        && event.getAction() != MotionEvent.ACTION_MOVE) {
                    mInterface.iv_ptz_control_bottom.setImageResource(R.drawable.ic_ptz_control_bottom);
                    mInterface.iv_land_ptz_control_bottom.setImageResource(R.drawable.ic_ptz_land_control_bottom);
                    if (mEntity.mDeviceInfo.isLocalMode()) {
                        AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.STOP);
                    } else {
                        mAdapter.ptzActionControl(ActionTypeEnum.STOP.getCode(), 5);
                    }
                }
                break;
            default:
                break;
        }
    }

    private boolean isNoTimeVideo;

    /**
     * Keeps the entity's recorded video size equal to the size written into the texture view's
     * layout params.
     */
    private void updateTextureParams(int width, int height) {
        mTextureView.getLayoutParams().width = width;
        mTextureView.getLayoutParams().height = height;

        mEntity.mVideoWidth = width;
        mEntity.mVideoHeight = height;
    }

    public void PopUpFrame() {
        // Only bound 4G devices take this branch. The cloud storage, 4G data and TweCall checks
        // below are skipped for them.
        if (mEntity.isBindDevice && DeviceConfig.is4GDevice(mEntity.mDeviceInfo)) {
            String resultQrCode = SharedPrefsManager.getString("ResultQrCode", "");
            if (!TextUtils.isEmpty(resultQrCode)) {
                // The QR bitmap is square, 200dp on each side converted to pixels.
                int width = (int) MainUtil.dip2px(mActivity, 200.0F);
                final Bitmap qrBitmap = EncodingUtils.createQRCode(resultQrCode, width, width, null);
                mQueue.addBuilder(new SimpleDialogBuilder(new BuildDialogCallBack() {
                    @Override
                    public void buildDialog(@Nullable Object bo, @NonNull PopChain chain) {
                        FourGQrCodeDialog dialog = new FourGQrCodeDialog(mActivity, resultQrCode, qrBitmap, mEntity.mDeviceInfo);
                        dialog.setButtonOkListener(layout ->
                                ViewToBitmap.saveErweima(layout, mEntity.mDeviceInfo.getDeviceid(), mActivity));
                        dialog.showUnattendedDialog(mActivity)
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // Showing the next queued popup only on dismiss keeps
                                        // queued dialogs one at a time.
                                        chain.showNext();
                                    }
                                });
                        // The stored code is cleared once the dialog is built, so it shows a
                        // single time. If the queue never builds this dialog, the code stays
                        // stored for the next call.
                        SharedPrefsManager.putString("ResultQrCode", "");
                    }
                }) {
                    @Override
                    public String getName() {
                        return "FourGQrCodeDialog";
                    }
                });
            }
        } else {

            if (defaultShowCloud()) {
                // The red packet flag only picks the button text here. It is also passed on to the
                // marketing dialog.
                boolean redBool = false;
                if (showRedPkg(mEntity.mDeviceInfo)) {
                    redBool = true;
                    mInterface.tv_cloud_error.setText(R.string.free_collection);
                    mInterface.tv_open_recharge_now.setText(R.string.free_collection);
                } else {
                    mInterface.tv_cloud_error.setText(R.string.open_recharge_now);
                    mInterface.tv_open_recharge_now.setText(R.string.open_recharge_now);
                }
                if ("NOT_SUPPORT".equalsIgnoreCase(mEntity.mDeviceInfo.getCSDisplay())) {
                    // 功能不支持

                    ToastUtil.showShort(R.string.device_not_support_cloud_storage);
                } else {
                    if ("UN_OPEN".equalsIgnoreCase(mEntity.mDeviceInfo.getCSDisplay())) {
                        //功能未开启
                        boolean isCloudFirst1 = (boolean) SharedPreferencesUtil.getInstance().getParam(mActivity, "QiaoAnZhiLian_cloud_first", "QiaoAnZhiLian_cloud_first", true);
                        LogUtils.e("PlayerInteractor", "isCloudFirst1111:" + isCloudFirst1);
                        if (isCloudFirst1) {
                            final boolean isRedPkg = redBool;
                            mQueue.addBuilder(new SimpleDialogBuilder(
                                    (bo, chain) -> buildMarketingDialog(isRedPkg, bo, chain)
                            ) {
                                @Override
                                public String getName() {
                                    return "MarketingOperation";
                                }
                            });
                            mQueue.startPopup();

                        } else {
                            idlePackBin();
                        }
                    } else if ("EXPIRED".equalsIgnoreCase(mEntity.mDeviceInfo.getCSDisplay())) {
                        // 套餐到期
                        idlePackBin();
                    }
                }
            }
            // This check is separate from the cloud storage state. An expired plan combined with
            // exhausted 4G data reaches idlePackBin twice.
            if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
                idlePackBin();
            }

            if (mEntity.mDeviceInfo.supportTweCall()) {
                queryIdleTweCallPkgInfo();
            }
        }
    }

    @Override
    public void addPresetSuccess(final int coordinateID, final String nickName) {
        // The loading dialog, the list and the preset view are all touched, so the work is posted
        // to the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    LoadingDialog.dismiss(mActivity);

                    final String snapshotPath = PathConfig.getPresetSnapshotPath(mEntity.mDeviceInfo.getUId(), String.valueOf(coordinateID));
                    final PresetPositionBean bean = new PresetPositionBean(coordinateID, nickName, snapshotPath);
                    // The duplicate check relies on PresetPositionBean equality. A bean already in
                    // the list leaves the list and the snapshot files unchanged.
                    if (!presetPositionList.contains(bean)) {
                        final String snapshoTempPath = PathConfig.getPresetSnapshoTempPath(mEntity.mDeviceInfo.getUId());
                        final String realSnapshotPath = PathConfig.getPresetSnapshotPath(mEntity.mDeviceInfo.getUId(), String.valueOf(coordinateID));
                        File realFile = new File(realSnapshotPath);
                        File tempFile = new File(snapshoTempPath);
                        // Any older snapshot at the real path is deleted before the temp snapshot
                        // is renamed onto it. Without a temp file the bean is still added,
                        // pointing at whatever the real path holds.
                        if (tempFile.exists()) {
                            if (realFile.exists()) {
                                realFile.delete();
                            }
                            // 将图片重命名为真实的图片名称
                            OtherUtil.renameFile(snapshoTempPath, realSnapshotPath);
                        }

                        presetPositionList.add(bean);
                        presetPositionView.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void addPresetFail(final int status) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismiss(mActivity);
                // -2 and -3 get specific messages. Every other status falls back to the generic
                // add failure text.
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

    public List<PresetPositionBean> presetPositionList = new ArrayList<>();
    public PresetPositionView presetPositionView;
    public TextureView mTextureView;

    public void ailiSwitchLandAndPort() {
        Display mDisplay = mActivity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        mDisplay.getSize(point);
        mEntity.mScreenWidth = point.x;
        mEntity.mScreenHeight = point.y;
        mTextureView = mInterface.aliLiveTextureview;
        // The screen size is stored in the entity before the null check, so it is updated even
        // when this method returns early.
        LogUtils.e("PlayerInteractor", "hwq, switchLandAndPort() mScreenWidth = " + mEntity.mScreenWidth + "mScreenHeight=" + mEntity.mScreenHeight);

        if (mTextureView == null) {
            return;
        }
        // Orientation comes from the display size. Height equal to or greater than width counts as
        // portrait, so a square display is treated as portrait.
        if (mEntity.mScreenHeight >= mEntity.mScreenWidth) {
            // A visible no-video-time hint is cleared and playback is restarted on the way back to
            // portrait.
            if (mInterface.tv_no_video_time.getVisibility() == View.VISIBLE) {
                isNoTimeVideo = false;
                mInterface.tv_no_video_time.setVisibility(View.GONE);
                startPlayClick();
            }
            mInterface.txBitRate.getLayoutParams().width = 180;
            mInterface.txBitRate.getLayoutParams().height = 80;

            // 竖屏
            // 将playview 和 bitview缩小
            setMarginAliLiveTextureview(-110, -110);

            mEntity.mScreenMode = PlayerStatus.ScreenMode.PORTRAIT;
            // 先初始化高度
            if (mInterface.liveMonitorLayout != null && mInterface.liveMonitorLayout.getMeasuredHeight() != 0) {
                mEntity.mMonitorHeight = mInterface.liveMonitorLayout.getMeasuredHeight();
            }

            LogUtils.e("PlayerInteractor", "hwq, switchLandAndPort() mMonitorHeight = " + mEntity.mMonitorHeight);
            LogUtils.e("PlayerInteractor", "hwq, mMonitorPortInitHeight = " + mEntity.mMonitorPortInitHeight);
            updateTextureParams(mEntity.mScreenWidth, mEntity.mScreenHeight);
            // The three views switch to portrait 200 ms later, after the resized layout params
            // have had a chance to apply.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mInterface.aliLiveTextureview.switchPort();
                    mInterface.cardPlayerTextureView.switchPort();
                    mInterface.aliLocalLiveView.switchPort();
                }
            }, 200);
            ailiUpdatePortraitSize();
            if (mEntity.misShowCloudPlayMonitor) {
                mInterface.rlCameraPlayerCheckHistory.setVisibility(View.VISIBLE);
                if (DeviceConfig.supportFakePtzControl(mEntity.mDeviceInfo)) {
                    mInterface.rlPtzControl.setVisibility(View.VISIBLE);
                } else {
                    mInterface.bottomPortraitLl.setVisibility(View.VISIBLE);
                }
            }
        } else {
            LogUtils.e("PlayerInteractor", "hwq, switchLandAndPort()h mMonitorHeight = " + mInterface.liveMonitorLayout.getMeasuredHeight());
            mInterface.txBitRate.getLayoutParams().width = 250;
            mInterface.txBitRate.getLayoutParams().height = 90;

            // 横屏
            mEntity.mMonitorPortInitHeight = mInterface.liveMonitorLayout.getMeasuredHeight();
            ailiUpdateLandscapeSize();
            // This is the texture width left by the previous layout. It must be read before
            // updateTextureParams overwrites it with the screen width. Wider than the screen gives
            // COL_MAJOR, otherwise ROW_MAJOR.
            int widthReal = mTextureView.getLayoutParams().width;
            if (widthReal > mEntity.mScreenWidth) {
                mEntity.mScreenMode = PlayerStatus.ScreenMode.LANDSCAPE_COL_MAJOR;
            } else {
                mEntity.mScreenMode = PlayerStatus.ScreenMode.LANDSCAPE_ROW_MAJOR;
            }
            updateTextureParams(mEntity.mScreenWidth, mEntity.mScreenHeight);
            // 将playview 和 bitview拉大
            setMarginAliLiveTextureview(-140, -140);

            if (mEntity.misShowCloudPlayMonitor) {
                mInterface.rlCameraPlayerCheckHistory.setVisibility(View.GONE);
                if (DeviceConfig.supportFakePtzControl(mEntity.mDeviceInfo)) {
                    mInterface.rlPtzControl.setVisibility(View.GONE);
                } else {
                    mInterface.bottomPortraitLl.setVisibility(View.GONE);
                }
            }
        }
    }

    public void ailiUpdateLandscapeSize() {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mInterface.liveMonitorLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // In landscape the monitor takes the full screen height.
        layoutParams.height = mEntity.mScreenHeight;
        mInterface.liveMonitorLayout.setLayoutParams(layoutParams);
    }

    public void ailiUpdatePortraitSize() {
        Display mDisplay = mActivity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        mDisplay.getSize(point);
        int screenWidth = point.x;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mInterface.liveMonitorLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (DeviceConfig.is4Bi3PlayRatio(mEntity.mDeviceInfo)) {
            // Height is derived from width. On a 1080 px wide screen, 4:3 gives 1080 * 3 / 4 = 810
            // and 16:9 gives 1080 * 9 / 16 = 607.5, truncated to 607.
            layoutParams.height = (int) (screenWidth * 3.0f / 4);
            // Weight 0 keeps the computed height from being changed by leftover space in the
            // LinearLayout.
            layoutParams.weight = 0;
        } else {
            layoutParams.height = (int) (screenWidth * 9.0f / 16);
            layoutParams.weight = 0;
        }
        mInterface.liveMonitorLayout.setLayoutParams(layoutParams);
        if (ControlFunctionsHelp.isShowBitRate()) {
            mInterface.txBitRate.setVisibility(View.VISIBLE);
        } else {
            mInterface.txBitRate.setVisibility(View.GONE);
        }

    }

    public void aliCloudClick() {
        showItemCloud();
        if (CSDisplay.vasOpened(mEntity.mDeviceInfo.getCSDisplay())) {
            //表示开启服务
            long timeStamp = CommonUtil.getZeroTimestamp(getTodayDate(), mEntity.mDeviceInfo.getTimeZone(), mEntity.mDeviceInfo.isIsDls());
            int starTime = (int) (timeStamp / 1000);
            LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getString(R.string.loading_please_wait), true));
            // Old cloud data is cleared before the refetch so it is not mixed with the new day's
            // results.
            mCloudVideoView.clearCloudData();
            refreshListCallback.refreshCloudVideoList();
            // The query window is exactly one day in seconds: start to start + 86400.
            aliCloudVideoPresenter.getAliCloudVideoFirst(mEntity.mDeviceInfo, starTime, starTime + 24 * 60 * 60);
            mInterface.rlCloudError.setVisibility(View.GONE);
        } else {
            // 表示无服务
            if ("EXPIRED".equalsIgnoreCase(mEntity.mDeviceInfo.getCSDisplay())) {
                mInterface.rlCloudError.setVisibility(View.VISIBLE);
                mInterface.tv_cloud_title1.setText(Html.fromHtml(mActivity.getString(R.string.cloud_storage_service) + "<font color=red>" + mActivity.getString(R.string.expire) + "</font>"));
                mInterface.tv_cloud_title2.setText(mActivity.getString(R.string.no_video));
                mInterface.tv_cloud_error.setText(mActivity.getString(R.string.renew_now));
            } else {
                mInterface.rlCloudError.setVisibility(View.VISIBLE);
                mInterface.tv_cloud_title1.setText(mActivity.getString(R.string.automatic_video_storage_in_the_cloud));
                mInterface.tv_cloud_title2.setText(mActivity.getString(R.string.safe_convenient_and_guaranteed));
            }
        }
    }

    public void addOneDay() {
        // The flag is set even when neither video tab is checked. In that case no day change
        // happens.
        isSetRcordPlayTime = true;
        if (mInterface.mRadioGroup.getCheckedRadioButtonId() == R.id.rb_sd_card_video) {
            changeDay(mEntity.mCalendar, mEntity.mCalendar.get(Calendar.DATE) + 1);
        } else if (mInterface.mRadioGroup.getCheckedRadioButtonId() == R.id.rb_sd_cloud_video) {
            cloudChangeDay(mEntity.mCalendar, mEntity.mCalendar.get(Calendar.DATE) + 1);
        }
    }

    public boolean isSetRcordPlayTime = true;

}
