package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import com.bumptech.glide.Glide;
import com.belvirex.androidmysdk.BaseApplication;
import com.belvirex.androidmysdk.live.bean.Constant;
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PtzCalibrateHelper;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewFourBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.constant.SharePermission;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Deprecated live player for a camera with a ball view and up to two gun views; it drives PTZ from
 * arrow touches and also receives flow-package and card-info query results.
 */
@Deprecated
public class GunBallCameraPlayerNewFourActivity extends PlayerBaseNewActivity implements View.OnTouchListener,
        QueryFlowPkgView, QueryAliCardInfoView {

    private ActivityGunBallCameraPlayerNewFourBinding binding;
    private PtzCalibrateHelper mPtzCalibrateHelper;

    private int mSystemUiVisibilityPortrait;

    private OutOfTrafficView outOfTrafficView;

    private QueryFlowPkgPresenter queryFlowPkgPresenter;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;

    private Intent newIntent;

    public PresetFunction mPresetFunction;
    private boolean isLocalMonitor;
    private PlayLoadingView mPlayerLoadingView;

    public boolean sharedDeviceCanPlaybackVideo;
    public boolean sharedDeviceCanVoiceIntercom;
    public boolean sharedDeviceCanCloudControl;

    private boolean isOnTouchCall;
    private boolean mIsInit;
    private boolean isCardBackShow;
    private String liveScene;
    private boolean isTomeout;
    public int multipleMotorsType;
    private boolean isShowGuide;
    private boolean clickCancelFullScreen;
    public boolean isSpeakC9E;
    private Handler mP2PHandler;

    /**
     * 初始化共享设备权限
     */
    public void initSharePermission() {
        // All three flags are cleared first. Own devices, and shares without a permission list,
        // therefore leave every share feature off.
        sharedDeviceCanPlaybackVideo = false;
        sharedDeviceCanVoiceIntercom = false;
        sharedDeviceCanCloudControl = false;
        if (!mDeviceInfo.selfDevice()) {
            if (null != mDeviceInfo.getSharePermission()) {
                List<Integer> permissions = mDeviceInfo.getSharePermission();
                if (permissions.contains(SharePermission.PERMISSION_201_PLAYBACK_VIDEO)) {
                    sharedDeviceCanPlaybackVideo = true;
                }
                if (permissions.contains(SharePermission.PERMISSION_202_VOICE_INTERCOM)) {
                    // Intercom needs permission 202 and a device config that supports talk.
                    if (!DeviceConfig.notSupportTalk(mDeviceInfo)) {
                        sharedDeviceCanVoiceIntercom = true;
                    }
                }
                if (permissions.contains(SharePermission.PERMISSION_203_CLOUD_CONTROL)) {
                    sharedDeviceCanCloudControl = true;
                }
            }
        }
        // Runs after the flags are set, because the share UI is built from them.
        setShareAccountUI();

        // Only the value 1 shows these markers; any other value hides them.
        binding.setShowAICornerMarker(mDeviceInfo.getDeviceInfo().getShowAICornerMarker() == 1);
        binding.setHasPromotion(mDeviceInfo.getDeviceInfo().getHasPromotion() == 1);

        Glide.with(this).asGif()
                .load(R.mipmap.ic_ai_tag)
                .into(binding.ivMessageActivity);
        Glide.with(this).asGif()
                .load(R.mipmap.ic_ai_tag)
                .into(binding.ivMessageActivity2);

        Glide.with(this).asGif()
                .load(R.drawable.ic_cloud_play_back_btn_top)
                .into(binding.ivCloudActivity);
        Glide.with(this).asGif()
                .load(R.drawable.ic_cloud_play_back_btn_top)
                .into(binding.ivCloudActivity2);
    }

    @Override
    public boolean isCanScreenChanged() {
        // Rotation is allowed only when not speaking, while live is enabled, and while no guide is
        // shown.
        return !isSpeakC9E && binding.getLiveEnable() && !isShowGuide;
    }

    public void messageClick(View view) {
        // Alg status 1 or 3 opens the message page. Any other status, or a null device, opens the
        // message list.
        if (mDeviceInfo != null && (mDeviceInfo.getAlgOpenStatus() == 1 || mDeviceInfo.getAlgOpenStatus() == 3)) {
            MixStacksManager.rout2MessagePage(mDeviceInfo);
        } else {
            Router.toMsgListActivity(this, mDeviceInfo);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back is handled in layers. It first leaves full screen, then closes an open preset panel
        // while keeping the enlarged view, then returns an enlarged view to the split layout. Only
        // a normal portrait layout leaves the screen.
        if (binding.getFullScreen()) {
            cancelFullScreenPre();
        } else if (binding.getIsShowFullScreen() != 0) {
            if (binding.getClickPreset()) {
                if (mPresetFunction != null) {
                    mPresetFunction.dismissPreset();
                }
                binding.setClickPreset(false);
                return;
            }
            // isShowFullScreen maps 1 to doubleBallUI, 2 or 4 to doubleGun1UI, and 3 or 5 to
            // doubleGun2UI. Any other non-zero value does nothing here.
            if (binding.getIsShowFullScreen() == 1) {
                doubleBallUI();
            }
            if (binding.getIsShowFullScreen() == 2 || binding.getIsShowFullScreen() == 4) {
                doubleGun1UI();
            }
            if (binding.getIsShowFullScreen() == 3 || binding.getIsShowFullScreen() == 5) {
                doubleGun2UI();
            }
        } else {
            // Right after a bind, back clears the stack down to the main activity instead of
            // returning to the previous page.
            if (firstLiveAfterBind){
                NewMainBaseActivity.clearTopToMainActivity(this);
            }else{
                super.onBackPressedSupport();
            }
        }
    }

    @Override
    public void netAvailable() {
        // Both network callbacks run their view updates on the UI thread, whatever thread calls
        // them.
        runOnUiThread(this::_lambda$netAvailable$70);
    }

    @Override
    public void netLost() {
        runOnUiThread(this::setConnectFail);
    }

    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("GunBallNewFourActivity", "requestCode = " + requestCode + " ,resultCode = " + resultCode);
        // Request 2: a cancel closes this screen. OK with data applies the returned device and
        // resets ptzDirect to 0 before the rotation state is queried again.
        if (requestCode == 2) {
            if (resultCode == RESULT_CANCELED) {
                finish();
            } else if (resultCode == RESULT_OK) {
                if (null != data) {
                    NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                    onActivityResultUpdateDeviceInfo(newDeviceInfo);
                    ptzDirect = 0;
                    getPtzRotationState();
                }
            }
        } else if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                if (null != data) {
                    NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                    onActivityResultUpdateDeviceInfo(newDeviceInfo);
                }
            }
        } else if (requestCode == 4) {
            //前端H5返回
            LogUtils.i("GunBallNewFourActivity", "H5 back");
            // Request 4: traffic is queried again only while the out-of-traffic view is visible.
            // Both query paths require a non-empty UId and ICCID, although the "CT" query sends
            // only the UId.
            if (null != outOfTrafficView && outOfTrafficView.getVisibility() == View.VISIBLE) {
                if (null != mDeviceInfo) {
                    if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                        if (null != queryFlowPkgPresenter && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                            queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID());
                        }
                    } else if ("CT".equals(mDeviceInfo.getNetworkCarrier())) {
                        if (null != queryAliCardInfoPresenter && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                            queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                        }
                    }
                }
            }
        } else if (requestCode == 6) {
            LogUtils.i("GunBallNewFourActivity", "从卡回放页面回来");
            if (null != data) {
                NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                onActivityResultUpdateDeviceInfo(newDeviceInfo);
            }

            // Request 6: returning from card playback disables live, rebuilds the camera view and
            // mutes sound. mDeviceInfo is replaced only by non-null returned info.
            isCardBackShow = true;
            binding.setLiveEnable(false);
            if (null != data) {
                NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (null != newDeviceInfo) {
                    mDeviceInfo = newDeviceInfo;
                }
            }
            onActivityResultUpdateDeviceInfo(mDeviceInfo);
            initCameraView();

            binding.setIsOpenSound(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration configuration = getResources().getConfiguration();//获取设置的配置信息
        // Cleared on every orientation change.
        clickCancelFullScreen = false;

        hideQualityPopupWindow();

        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.i("GunBallNewFourActivity", "当前是横屏");

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            binding.setFullScreen(true);
            binding.setBallFullScreen(true);

            // The same mWidth is set as the height of the camera layout, the loading view and the
            // play button layer so they line up.
            binding.cameraLayout.getLayoutParams().height = ComponentManager.mWidth;
            mPlayerLoadingView.getLayoutParams().height = ComponentManager.mWidth;
            binding.playBtnLayout.getLayoutParams().height = ComponentManager.mWidth;
            RelativeLayout.LayoutParams linvclp = (RelativeLayout.LayoutParams) binding.linVideoController.getLayoutParams();
            // The top rule is removed before the bottom rule is added. RelativeLayout treats a
            // view aligned to both parent edges as stretched between them.
            linvclp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            linvclp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            linvclp.setMargins(0, 0, 0, 0);
            binding.linVideoController.setLayoutParams(linvclp);

            // Dragging is enabled only in landscape with no single view enlarged (value 0).
            // Portrait always turns it off.
            binding.linLiveContent2Configurable.setEnableDrag(binding.getIsShowFullScreen() == 0);

            if (binding.getIsShowFullScreen() == 1) {

                binding.setPtzSelected(true);
                binding.linLiveContent.getLayoutParams().height = ComponentManager.mWidth;
            } else if (binding.getIsShowFullScreen() == 2
                    || binding.getIsShowFullScreen() == 4) {

                // With multipleMotorsType 3 the ball stays full-screen and PTZ stays selected even
                // when a gun view is enlarged. Other types clear the ball full-screen flag.
                if (binding.getMultipleMotorsType() == 3) {
                    binding.setBallFullScreen(true);
                    binding.setPtzSelected(true);
                } else {
                    binding.setBallFullScreen(false);
                }

                binding.linLiveContent2Configurable.getLayoutParams().height = ComponentManager.mWidth;
                binding.linLiveContent2.getLayoutParams().height = ComponentManager.mWidth;
                // -1 is MATCH_PARENT, so the enlarged gun view fills the width.
                binding.linLiveContent2Gun1.getLayoutParams().width = -1;
                binding.linLiveContent2Gun1.getLayoutParams().height = ComponentManager.mWidth;
            } else if (binding.getIsShowFullScreen() == 3 || binding.getIsShowFullScreen() == 5) {
                if (binding.getMultipleMotorsType() == 3) {
                    binding.setBallFullScreen(true);
                    binding.setPtzSelected(true);
                } else {
                    binding.setBallFullScreen(false);
                }

                binding.linLiveContent2Configurable.getLayoutParams().height = ComponentManager.mWidth;
                binding.linLiveContent2.getLayoutParams().height = ComponentManager.mWidth;
                binding.linLiveContent2Gun2.getLayoutParams().height = ComponentManager.mWidth;
                binding.linLiveContent2Gun2.getLayoutParams().width = -1;
            } else {
                binding.setPtzSelected(true);
                binding.linLiveContent.getLayoutParams().height = ComponentManager.mWidth;
                setLandGun();

                // For type 3, all three wheels are released before switching to double type 1, and
                // are then limited to top/bottom movement.
                if (binding.getMultipleMotorsType() == 3) {
                    binding.steeringWheelView.actionUp();
                    binding.steeringWheelView2.actionUp();
                    binding.steeringWheelViewLand.actionUp();

                    setMultipleMotorsDoubleType(1);

                    binding.steeringWheelView.setIsTopAndBottom(true);
                    binding.steeringWheelView2.setIsTopAndBottom(true);
                    binding.steeringWheelViewLand.setIsTopAndBottom(true);
                }

            }

            // The landscape wheel is released on every switch to landscape.
            binding.steeringWheelViewLand.actionUp();

        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtils.i("GunBallNewFourActivity", "当前是竖屏");
            // Restores the flags saved in mSystemUiVisibilityPortrait, undoing HIDE_NAVIGATION
            // from landscape.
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

            // The enlarged layout is restored 100 ms later on mP2PHandler. If the handler is null,
            // no restore happens.
            if (binding.getIsShowFullScreen() == 1) {
                if (null != mP2PHandler) {
                    mP2PHandler.postDelayed(() -> _lambda$onConfigurationChanged$51(), 100);
                }
            } else if (binding.getIsShowFullScreen() == 2
                    || binding.getIsShowFullScreen() == 4) {
                if (null != mP2PHandler) {
                    mP2PHandler.postDelayed(() -> _lambda$onConfigurationChanged$52(), 100);
                }
            } else if (binding.getIsShowFullScreen() == 3 || binding.getIsShowFullScreen() == 5) {
                if (null != mP2PHandler) {
                    mP2PHandler.postDelayed(() -> _lambda$onConfigurationChanged$53(), 100);
                }
            }

            binding.steeringWheelView.actionUp();
            binding.steeringWheelView2.actionUp();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gun_ball_camera_player_new_four);
        StatusBarUtil.setStatusBarColor(this, R.color.black);
        StatusBarUtil.setStatusBarTextColorWrite(this);
        loadTime = System.currentTimeMillis();
        parseIntent();
        // A missing device ends the screen before any init runs. After a bind this goes through
        // back handling, which clears to main; otherwise the activity finishes.
        if (mDeviceInfo == null) {
            if (firstLiveAfterBind) {
                onBackPressedSupport();
            } else {
                finish();
            }
            return;
        }
        initHandler();
        initView();
        initScrollView();
        initData();
        initEvent();
        initCamera();
        mPtzCalibrateHelper = new PtzCalibrateHelper(this);
        getLifecycle().addObserver(mPtzCalibrateHelper);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroy_2();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is only stored here.
        newIntent = intent;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDevice(NewDeviceInfo newDeviceInfo) {
        // Events for other device ids are ignored, so this screen only takes updates for its own
        // device.
        if (!mDeviceInfo.getDeviceid().equals(newDeviceInfo.getDeviceid())) {
            return;
        }
        mDeviceInfo = newDeviceInfo;
        onActivityResultUpdateDeviceInfo(newDeviceInfo);
    }

    @Override
    public void onPause() {
        LogUtils.i("GunBallNewFourActivity", "---onPause");
        isOnTouchCall = false;

        // In four-view mode, pause leaves streams and sound running. Only the base pause runs.
        if (binding.getFourSelected()) {
            super.onPause();
            return;
        }
        binding.setVolumeSelected(false);
        stopAllEvent();
        mIsInit = false;
        binding.setIsOpenSound(false);
        stopShow();
        hideSleepStateUI();
        isTomeout = false;
        removeLivingCountDown();
        super.onPause();
        // When finishing, resources are released here already, ahead of onDestroy.
        if (isFinishing()) {
            destroy_2();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.i("GunBallNewFourActivity", "---requestCode = " + requestCode);
        // 100 retries capture, 101 retries video and 102 retries preset. grantResults is not read.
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
            default:
        }
    }

    @Override
    public void onResume() {
        // liveScene is chosen only before the first play. "live_onBackwards" is used when the app
        // did not come from background to foreground.
        if (!mIsInit) {
            if (!BaseApplication.getFromBackgroundToForeground()) {
                liveScene = "live_onBackwards";
            } else {
                liveScene = "live_onResume";
            }
        }
        // In four-view mode, resume reloads the cameras only when both full screen and
        // TUTK_DISCONNECT_ALL_DEVICE hold.
        if (binding.getFourSelected()) {
            if (binding.getFullScreen() && Constant.TUTK_DISCONNECT_ALL_DEVICE) {
                reloadFourCamera();
            }
            super.onResume();
            return;
        }

        super.onResume();
        LogUtils.i("GunBallNewFourActivity", "---onResume, mIsInit = " + mIsInit);

        // The first resume starts playback from the default background. Later resumes only call
        // popFrame.
        if (!mIsInit) {
            showPlayerDefaultBg();
            livePlayClick(true);
        } else {
            popFrame();
        }


        // Reset so that the next resume after a pause starts playback again.
        mIsInit = false;
        startLiveTimeOut();
        if (binding.getFullScreen()) {
            // Full screen resets the window order to channels 0, 1, 2, and the ball, gun1 and gun2
            // labels are taken from those slots.
            windowChannel = new int[]{0, 1, 2};
            binding.ballNameTv.setText(getCameraName(windowChannel[0], multipleMotorsType));
            binding.gun1NameTv.setText(getCameraName(windowChannel[1], multipleMotorsType));
            binding.gun2NameTv.setText(getCameraName(windowChannel[2], multipleMotorsType));

            binding.ballNameTv.setVisibility(View.VISIBLE);
        }
        if (null != mPresetFunction) {
            mPresetFunction.dismissPreset();
            binding.setClickPreset(false);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent ev) {
        switch (v.getId()) {
            case R.id.img_ptz_left:
                action(MYPtzControlEnum.LEFT, ev);
                break;
            case R.id.img_ptz_right:
                action(MYPtzControlEnum.RIGHT, ev);
                break;
            case R.id.img_ptz_top:
                action(MYPtzControlEnum.TOP, ev);
                break;
            case R.id.img_ptz_bottom:
                action(MYPtzControlEnum.BOTTOM, ev);
                break;

            default:
                break;
        }
        // Always consumes the touch, even for ids not listed.
        return true;
    }

    /**
     * Three overexposure dialogs for the ball, gun and gun2 views.
     */
    public void overexposureKnow(View view) {
        DialogHelper.commonDialog(this, ResUtils.getString(R.string.str_today_overexposure), "", ResUtils.getString(R.string.continue_reminding), ResUtils.getString(R.string.not_reminding_anymore), false,
                () -> _lambda$overexposureKnow$54(), () -> _lambda$overexposureKnow$55()).show();
    }

    public void overexposureKnowGun(View view) {
        DialogHelper.commonDialog(this, ResUtils.getString(R.string.str_today_overexposure), "", ResUtils.getString(R.string.continue_reminding), ResUtils.getString(R.string.not_reminding_anymore), false,
                () -> _lambda$overexposureKnowGun$56(), () -> _lambda$overexposureKnowGun$57()).show();
    }

    public void overexposureKnowGun2(View view) {
        DialogHelper.commonDialog(this, ResUtils.getString(R.string.str_today_overexposure), "", ResUtils.getString(R.string.continue_reminding), ResUtils.getString(R.string.not_reminding_anymore), false,
                () -> _lambda$overexposureKnowGun2$58(), () -> _lambda$overexposureKnowGun2$59()).show();
    }

    public void playBtnLayoutClick(View view) {
        // The network check is skipped for local monitoring. Playback is fully stopped before it
        // is restarted.
        if (!isLocalMonitor && !NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }
        stopAllEvent();
        stopShow();
        livePlayClick(true);
    }

}
