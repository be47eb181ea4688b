package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import com.belvirex.androidmysdk.BaseApplication;
import com.belvirex.androidmysdk.live.bean.Constant;
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.lib_common_ui.dialog.CameraTurnedOffDialog;
import com.belvirex.lib_common_ui.dialog.WipersDialog;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.P2pPlayHelper;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PtzCalibrateHelper;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 枪球三路直播界面
 */
@Deprecated
public class GunBallCameraPlayerNewThreeActivity extends PlayerBaseNewActivity
        implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {
    /**
     * Static, so it is shared by all instances. It is closed on every rotation.
     */
    public static WipersDialog wipersDialog;
    private ActivityGunBallCameraPlayerNewThreeBinding binding;
    private PlayLoadingView mPlayerLoadingView;

    private Handler mP2PHandler;
    private String mDevUID;

    private int mSystemUiVisibilityPortrait;

    private boolean mIsInit;//是否播放过，主要用于区别onResume()或者onReStart()进入

    private boolean isTomeout;

    private boolean isCardBackShow = false;
    private boolean isLocalMonitor;//是否是AP模式

    private OutOfTrafficView outOfTrafficView;

    private QueryFlowPkgPresenter queryFlowPkgPresenter;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;

    public PresetFunction mPresetFunction;
    public CameraTurnedOffDialog cameraTurnedOffDialog;
    private String liveScene;//loading加载速度页面参数
    private SettingHelp mSettingHelp;

    private Intent newIntent;
    private PtzCalibrateHelper mPtzCalibrateHelper; // 云台校准辅助类
    private boolean isOnTouchCall;//是否是推送来的

    @Override
    public void netAvailable() {
        // Network callbacks are moved to the UI thread before touching views.
        runOnUiThread(() -> _lambda$netAvailable$94());
    }

    @Override
    public void netLost() {
        runOnUiThread(() -> setConnectFail());
    }

    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(23)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtils.i("GunBallNewThreeActivity", "requestCode = " + requestCode + " ,resultCode = " + resultCode);
        // Code 2: a cancelled result (0) closes this screen too. RESULT_OK (-1) with data reloads
        // device info, resets ptzDirect to 0 before requerying rotation state, and refetches the
        // camera switch plan if on/off is supported.
        if (requestCode == 2) {
            if (resultCode == 0) {
                finish();
            } else if (resultCode == -1) {
                if (intent != null) {
                    onActivityResultUpdateDeviceInfo((NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO"));
                    ptzDirect = 0;
                    getPtzRotationState();
                    if (DeviceConfig.supportVideoOnOff(mDeviceInfo)) {
                        mSettingHelp.getCameraSwitchPlan(this::getCameraSwitchPlanResponse);
                    }
                }
            }
        } else if (requestCode == 5) {
            // Code 5 only refreshes device info on RESULT_OK.
            if (resultCode == -1) {
                onActivityResultUpdateDeviceInfo((NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO"));
            }
        } else if (requestCode == 4) {
            //H5流量购买页面返回
            LogUtils.i("GunBallNewThreeActivity", "H5 back");
            // Code 4 requeries only while the out-of-traffic view is showing. CU devices query the
            // flow package by UID and ICCID. Other devices query only when the carrier is "CT" and
            // both are set, though only the UID is sent.
            if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE && mDeviceInfo != null) {
                if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                    if (queryFlowPkgPresenter != null
                            && !TextUtils.isEmpty(mDeviceInfo.getUId())
                            && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                        queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID());
                    }
                } else {
                    if ("CT".equals(mDeviceInfo.getNetworkCarrier())
                            && !TextUtils.isEmpty(mDeviceInfo.getUId())
                            && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                        if (queryAliCardInfoPresenter != null) {
                            queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                        }
                    }
                }
            }
        } else if (requestCode == 6) {
            // Code 6 runs for any result code. Live stays disabled and isCardBackShow is set. A
            // returned device info replaces the current one only when it is non-null; otherwise
            // the existing one is reapplied.
            LogUtils.i("GunBallNewThreeActivity", "从卡回放页面回来");
            isCardBackShow = true;
            binding.setLiveEnable(false);

            if (intent != null) {
                NewDeviceInfo newDeviceInfo = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
                if (newDeviceInfo != null) {
                    mDeviceInfo = newDeviceInfo;
                }
            }
            onActivityResultUpdateDeviceInfo(mDeviceInfo);
            initCameraShowProportion();
            initCameraView();
            binding.setIsOpenSound(false);
            if (cameraTurnedOffDialog != null) {
                cameraTurnedOffDialog.dismiss();
            }
            initIntercomUI();
            upCameraSwitch(true);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back is handled in layers: leave full screen first; then, in a single view, a visible
        // preset panel closes and uses up the press; otherwise the single view returns to the
        // double layout. Only view 0 leaves the screen.
        if (binding.getFullScreen()) {
            cancelFullScreenPre();
        } else {
            if (binding.getIsShowFullScreen() != 0) {
                //预置位显示时，先关闭预置位
                if (binding.getClickPreset()) {
                    if (mPresetFunction != null) {
                        mPresetFunction.dismissPreset();
                    }
                    binding.setClickPreset(false);
                    return;
                }
                if (binding.getIsShowFullScreen() == 1) {
                    doubleBallUI();
                }
                if (binding.getIsShowFullScreen() == 2) {
                    doubleGun1UI();
                }
                if (binding.getIsShowFullScreen() == 3) {
                    doubleGun2UI();
                }
            } else {
                // Right after binding, back clears the stack to the main activity instead of just
                // finishing.
                if (firstLiveAfterBind) {
                    NewMainBaseActivity.clearTopToMainActivity(this);
                } else {
                    super.onBackPressedSupport();
                }
            }
        }
    }

    private boolean clickCancelFullScreen = false;//是否点击了全屏返回按钮

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is read from the current resources, not from newConfig.
        Configuration configuration = this.getResources().getConfiguration();
        clickCancelFullScreen = false;
        /**************横竖屏切换时关闭雨刷对话框**********************/
        if (wipersDialog != null) {
            wipersDialog.closeDismiss();
        }

        hideQualityPopupWindow();

        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.i("GunBallNewThreeActivity", "当前是横屏");
            // 横屏设置为全屏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            binding.setFullScreen(true);
            binding.setBallFullScreen(true);

            // In landscape every overlay takes ComponentManager.mWidth as its height, so they all
            // match the video area.
            binding.cameraLayout.getLayoutParams().height = ComponentManager.mWidth;
            mPlayerLoadingView.getLayoutParams().height = ComponentManager.mWidth;
            binding.playBtnLayout.getLayoutParams().height = ComponentManager.mWidth;
            binding.sleepLayout.getLayoutParams().height = ComponentManager.mWidth;
            binding.llLivePause.getLayoutParams().height = ComponentManager.mWidth;
            binding.framePowerOnPrompt.getLayoutParams().height = ComponentManager.mWidth;
            // The controller bar moves from the top to the bottom edge with zero margins. The
            // portrait path has to put it back through the mode UI setup.
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) binding.linVideoController.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.setMargins(0, 0, 0, 0);
            binding.linVideoController.setLayoutParams(layoutParams);
            // The third view can be dragged only in landscape while no single view is enlarged
            // (value 0).
            binding.linLiveContent2Configurable.setEnableDrag(binding.getIsShowFullScreen() == 0);

            if (binding.getIsShowFullScreen() == 1) {
                binding.setPtzSelected(true);
                LogUtils.d("1 binding.getFourSelected() : " + binding.getFourSelected());
                if (binding.getFourSelected()) {
                    binding.ptzPositionView.setVisibility(View.VISIBLE);
                }
                binding.linLiveContent.getLayoutParams().height = ComponentManager.mWidth;
            } else if (binding.getIsShowFullScreen() == 2) {
                // Views 2 and 3 undo the ball full-screen flag set above. A width of -1 is
                // MATCH_PARENT.
                binding.setBallFullScreen(false);
                binding.linLiveContent2Configurable.getLayoutParams().height = ComponentManager.mWidth;
                binding.linLiveContent2.getLayoutParams().height = ComponentManager.mWidth;
                binding.linLiveContent2Gun1.getLayoutParams().width = -1;
                binding.linLiveContent2Gun1.getLayoutParams().height = ComponentManager.mWidth;
            } else if (binding.getIsShowFullScreen() == 3) {
                binding.setBallFullScreen(false);
                binding.linLiveContent2Configurable.getLayoutParams().height = ComponentManager.mWidth;
                binding.linLiveContent2.getLayoutParams().height = ComponentManager.mWidth;
                binding.linLiveContent2Gun2.getLayoutParams().height = ComponentManager.mWidth;
                binding.linLiveContent2Gun2.getLayoutParams().width = -1;
            } else {
                binding.setPtzSelected(true);
                LogUtils.d("binding.getFourSelected() : " + binding.getFourSelected());
                if (binding.getFourSelected()) {
                    binding.ptzPositionView.setVisibility(View.VISIBLE);
                }
                binding.linLiveContent.getLayoutParams().height = ComponentManager.mWidth;
                setLandGun();
            }

            // The aspect ratio is recomputed only after all heights are set.
            initCameraShowProportion();
            binding.steeringWheelViewLand.actionUp();

        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtils.i("GunBallNewThreeActivity", "当前是竖屏");
            // 竖屏恢复
            getWindow().getDecorView().setSystemUiVisibility(mSystemUiVisibilityPortrait);
            binding.setFullScreen(false);
            binding.setGunIsHide(false);
            binding.setBallFullScreen(false);
            if (binding.getIsOneAndTwoMode()) {
                setOneAndTwoModeUI();
            } else {
                setListModeUI();
            }

            setPlayMenuUI();

            binding.linLiveContent2Gun1.setBackground(null);
            binding.linLiveContent2Gun2.setBackground(null);
            binding.linLiveContent2Gun1.setPadding(0, 0, 0, 0);
            binding.linLiveContent2Gun2.setPadding(0, 0, 0, 0);
            binding.linLiveContent2Configurable.setEnableDrag(false);
            // The single-view layouts are rebuilt 100 ms later on mP2PHandler. Nothing is posted
            // if the handler is null.
            if (binding.getIsShowFullScreen() == 1) {
                if (mP2PHandler != null) {
                    mP2PHandler.postDelayed(() -> _lambda$onConfigurationChanged$72(), 100);
                }
            } else if (binding.getIsShowFullScreen() == 2) {
                if (mP2PHandler != null) {
                    mP2PHandler.postDelayed(() -> _lambda$onConfigurationChanged$73(), 100);
                }
            } else if (binding.getIsShowFullScreen() == 3) {
                if (mP2PHandler != null) {
                    mP2PHandler.postDelayed(() -> _lambda$onConfigurationChanged$74(), 100);
                }
            }


            initCameraShowProportion();
            binding.steeringWheelView.actionUp();
            binding.steeringWheelView2.actionUp();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gun_ball_camera_player_new_three);
        StatusBarUtil.setStatusBarColor(this, R.color.black);
        StatusBarUtil.setStatusBarTextColorWrite(this);

        // The load time is taken before parsing the intent, so it covers the whole start.
        loadTime = System.currentTimeMillis();
        parseIntent();
        // Without device info the screen closes before any handler, view or camera is set up.
        if (mDeviceInfo == null) {
            LogUtils.e("GunBallNewThreeActivity", "mDeviceInfo  为 null");
            finish();
            return;
        }
        initHandler();
        initView();
        initScrollView();
        initData();
        initEvent();
        initMonitorHeight();
        initCamera();

        setGun2Time();

        // As a lifecycle observer, the calibrate helper follows this activity's start, stop and
        // destroy.
        mPtzCalibrateHelper = new PtzCalibrateHelper(this);
        getLifecycle().addObserver(mPtzCalibrateHelper);

        // On entry from a push, a camera that supports on/off and is switched off shows the
        // turned-off dialog (mode 1) right away.
        if (isOnTouchCall) {
            if (DeviceConfig.supportVideoOnOff(mDeviceInfo) && DeviceConfig.isCameraTurnedOff(mDeviceInfo)) {
                showCameraTurnedOffDialog(1);
            }
        }
        binding.tvVolume.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroy_2();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        newIntent = intent;
        LogUtils.e("GunBallNewThreeActivity", "onNewIntent");
        if (intent != null) {
            String devUid = intent.getStringExtra("DEVICE_ID");
            // The device switches only when a non-empty DEVICE_ID differs from the current UID. An
            // ID unknown to MainPageHelper closes the screen.
            if (!TextUtils.isEmpty(devUid) && !mDevUID.equals(devUid)) {
                NewDeviceInfo deviceInfo = MainPageHelper.getNewDeviceBeanById(devUid);
                if (deviceInfo == null) {
                    finish();
                    return;
                }
                isOnTouchCall = intent.getBooleanExtra("isOnTouchCall", false);
                isLocalMonitor = intent.getBooleanExtra("gotoAp", false);

                updateDeviceInfo(deviceInfo);
            }
        }

        // With no device info after a new intent, the screen leaves. Right after binding it goes
        // through back handling, which returns to the main activity.
        if (mDeviceInfo == null) {
            if (firstLiveAfterBind) {
                onBackPressedSupport();
            } else {
                finish();
            }
        }
    }

    /**
     * Delivered on the main thread. Updates for other devices are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDevice(NewDeviceInfo newDeviceInfo) {
        if (!mDeviceInfo.getDeviceid().equals(newDeviceInfo.getDeviceid())) {
            return;
        }
        mDeviceInfo = newDeviceInfo;
        onActivityResultUpdateDeviceInfo(newDeviceInfo);
    }

    @Override
    public void onPause() {
        LogUtils.i("GunBallNewThreeActivity", "---onPause");
        // In four-view mode the stream is left running across pause. onResume reloads it only in
        // full screen when TUTK_DISCONNECT_ALL_DEVICE is set.
        if (binding.getFourSelected()) {
            super.onPause();
            return;
        }
        stopAllEvent();
        binding.setVolumeSelected(false);
        binding.setIsOpenSound(false);
        // Clearing mIsInit makes the next onResume restart playback instead of calling popFrame.
        mIsInit = false;
        stopShow();
        isTomeout = true;
        removeLivingCountDown();
        super.onPause();

        // destroy_2 also runs from onDestroy, so one finish can call it twice.
        if (isFinishing()) {
            destroy_2();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.i("GunBallNewThreeActivity", "---requestCode = " + requestCode);
        // The action that asked for permission is run again; grantResults are not read here.
        switch (requestCode) {
            case 100:
                capture();
                break;

            case 101:
                videoClick(null);
                break;

            case 102:
                presetClick(null);
                break;
        }
    }

    @Override
    public void onResume() {
        // liveScene is picked only on a fresh start. "live_onBackwards" is used when the app did
        // not come from background, "live_onResume" when it did.
        if (!mIsInit) {
            if (!BaseApplication.getFromBackgroundToForeground()) {
                liveScene = "live_onBackwards";
            } else {
                liveScene = "live_onResume";
            }
        }

        if (binding.getFourSelected()) {
            if (binding.getFullScreen() && Constant.TUTK_DISCONNECT_ALL_DEVICE) {
                reloadFourCamera();
            }
            super.onResume();
            return;
        }
        super.onResume();

        LogUtils.i("GunBallNewThreeActivity", "---onResume, mIsInit = " + mIsInit);
        // A sleeping device gets the wake button clicked instead of direct playback.
        if (!mIsInit) {
            showPlayerDefaultBg();
            if (binding.getIsSleep()) {
                binding.wakeDeviceBtn.performClick();
            } else {
                livePlayClick(true);
            }
        } else {
            popFrame();
        }
        // mIsInit is cleared after every resume, so popFrame runs only if it was set true since
        // the last one.
        mIsInit = false;
        startLiveTimeOut();
        // Every resume closes the preset panel and clears its selected state.
        if (mPresetFunction != null) {
            mPresetFunction.dismissPreset();
            binding.setClickPreset(false);
        }
    }

    @Override
    public void onSnapshotComplete(String snapshotPath, boolean isUpdateAlbum, File file, boolean
            isBall, boolean shot60, boolean isLeft) {
        LogUtils.i("GunBallNewThreeActivity", "截图完成，snapshotPath = " + snapshotPath + " isUpdateAlbum = " + isUpdateAlbum + "  isBall=" + isBall);
        // An album snapshot is saved with the last flag true. A ball snapshot without album update
        // only shows success. A gun snapshot is saved with the flag false. The sub-callback runs
        // in every case.
        if (isUpdateAlbum) {
            P2pPlayHelper.snapshotUpdateAlbum(mDeviceInfo, file, GunBallCameraPlayerNewThreeActivity.this, shot60, isLeft, true);

        } else {
            if (isBall) {
                handleSnapShowSuccess();
            } else {
                P2pPlayHelper.snapshotUpdateAlbum(mDeviceInfo, file, GunBallCameraPlayerNewThreeActivity.this, shot60, isLeft, false);
            }
        }

        onSubSnapShotComplete(isUpdateAlbum);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every touch is consumed, including on views without a PTZ direction.
        switch (view.getId()) {
            case R.id.img_ptz_top:
                action(MYPtzControlEnum.TOP, event);
                break;

            case R.id.img_ptz_bottom:
                action(MYPtzControlEnum.BOTTOM, event);
                break;

            case R.id.img_ptz_left:
                action(MYPtzControlEnum.LEFT, event);
                break;

            case R.id.img_ptz_right:
                action(MYPtzControlEnum.RIGHT, event);
                break;
        }
        return true;
    }

    /**
     * The three overexposure handlers differ only in which callbacks the two dialog buttons run.
     */
    public void overexposureKnow(View view) {
        DialogHelper.commonDialog(this, ResUtils.getString(R.string.str_today_overexposure), "", ResUtils.getString(R.string.continue_reminding), ResUtils.getString(R.string.not_reminding_anymore),
                false, () -> {
                    _lambda$overexposureKnow$79();
                }, () -> {
                    _lambda$overexposureKnow$80();
                }).show();
    }

    public void overexposureKnowGun(View view) {
        DialogHelper.commonDialog(this, ResUtils.getString(R.string.str_today_overexposure), "", ResUtils.getString(R.string.continue_reminding), ResUtils.getString(R.string.not_reminding_anymore),
                false, () -> {
                    _lambda$overexposureKnowGun$81();
                }, () -> {
                    _lambda$overexposureKnowGun$82();
                }).show();
    }

    public void overexposureKnowGun2(View view) {
        DialogHelper.commonDialog(this, ResUtils.getString(R.string.str_today_overexposure), "", ResUtils.getString(R.string.continue_reminding), ResUtils.getString(R.string.not_reminding_anymore),
                false, () -> {
                    _lambda$overexposureKnowGun2$83();
                }, () -> {
                    _lambda$overexposureKnowGun2$84();
                }).show();
    }
}
