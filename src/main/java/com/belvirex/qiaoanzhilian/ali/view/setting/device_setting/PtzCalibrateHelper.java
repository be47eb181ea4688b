/*
 * Drives a pan-tilt calibration that starts from a settings screen and finishes on a player
 * screen. startPlayerActivity stores the device in a static field. After short delays it either
 * has the device list below open a player, or closes the caller and starts a player screen with
 * the "ptz_calibrate" extra set to true. The player's own helper, which observes its lifecycle,
 * reads that extra in shouPtzCalibrateDialog, shows a non-cancelable loading dialog, sends the
 * calibrate request through SettingHelp and arms a timeout. Each response passes through
 * ptzCalibrateResponse, which ends the wait unless the device reports it is still calibrating.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.live.ptz.PtzCalibrateListener;
import com.belvirex.androidmysdk.setting.bean.live.ptz.PtzCalibrateResp;
import com.belvirex.basic.component.ActivityManager;
import com.belvirex.common.util.UiThreadUtil;
import com.belvirex.lib_common_ui.dialog.LoadingNewDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.BelvirexFlutterBoostActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ali.view.play.AliCameraPlayerActivity;
import com.belvirex.qiaoanzhilian.ali.view.play.new_gun_ball.AliGunBallCameraPlayerNewActivity;
import com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye.AliGunBallCameraPlayerNewThreeActivity;
import com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye.AliGunBallSdCameraPlayerNewThreeActivity;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.CloudVideoListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.GunBallCameraPlayerNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.GunBallCloudPlayerThreeActivity;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.GunBallSdPlaybackPlayerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.CameraLivePlayerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.CameraSdCardPlaybackActivity;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.GunBallCameraPlayerNewFourActivity;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.GunBallCameraPlayerNewThreeActivity;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.GunBallSdPlaybackNewFourActivity;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.GunBallSdPlaybackNewThreeActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CameraPlayerNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.S3CardPlaybackActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * Describe: 云台校准
 * 注意使用前请确认mContext的类型，如果是Activity类型，请传入this,如果是Fragment或View类型请传入getActivity
 * 示例demo
 *     @Override
 *     protected void onCreate(@Nullable Bundle savedInstanceState) {//将初始化操作放在onCreate方法中
 *         super.onCreate(savedInstanceState);
 *         isPtzCalibrate = new PtzCalibrateHelper(this);
 *         getLifecycle().addObserver(isPtzCalibrate);//这里需要监听生命周期观察者
 *     }
 *
 *     如果在activity中使用Intent进行页面跳转，需要在onNewIntent中添加云台示例代码（必写）
 *     @Override
 *     protected void onNewIntent(Intent intent) {
 *         super.onNewIntent(intent);
 *         setIntent(intent);
 *         if(isPtzCalibrate != null){
 *             isPtzCalibrate.shouPtzCalibrateDialog(intent);
 *         }
 *     }
 */
public class PtzCalibrateHelper implements androidx.lifecycle.DefaultLifecycleObserver {
    /**
     * Intent extra key that tells a player screen to start calibration; shouPtzCalibrateDialog
     * reads the same text through its own local literal.
     */
    public static final String IS_PTZ_CALIBRATE = "ptz_calibrate";

    /**
     * In milliseconds: 180 * 1000 = 180000, so the failure toast appears three minutes after the
     * request if no final response has arrived.
     */
    public static final int TIME_OUT = 180 * 1000;
    private Context mContext;
    private LoadingNewDialog mLoadingNewDialog;
    private final Handler mHandler;
    /**
     * Static so that the device stored by startPlayerActivity, called from the screen being left,
     * can be read by the helper of the player screen opened next. Every helper instance clears it
     * in onDestroy.
     */
    private static NewDeviceInfo sNewDeviceInfo;

    /**
     * Posted on the main looper. It toasts and closes the dialog only when the context is an
     * Activity that is neither finishing nor destroyed, so a helper built on a non-Activity
     * context never reports the timeout.
     */
    private final Runnable mTimeOutRunnable = () -> {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing() && !((Activity) mContext).isDestroyed()) {
            ToastUtil.showShort(R.string.ptz_calibration_failure);
            dismissDialog();
        }
    };

    public PtzCalibrateHelper(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Hides any dialog that is still showing and replaces it with a fresh one bound to mContext.
     * setCancelable(false) stops the back key from closing it during calibration.
     */
    private void getPtzCalibrateDialog() {
        if (mLoadingNewDialog != null && mLoadingNewDialog.isShowing()) {
            mLoadingNewDialog.dismiss();
        }
        mLoadingNewDialog = new LoadingNewDialog(mContext, mContext.getString(R.string.ptz_calibration), R.style.DialogThemeTransparent);
        mLoadingNewDialog.setCancelable(false);
    }

    /**
     * The dialog is shown before the request is sent. removeCallbacks followed by postDelayed
     * keeps only one pending timeout, and a repeated call restarts it from the current time.
     */
    private void showPtzCalibrateDialog() {
        getPtzCalibrateDialog();
        mLoadingNewDialog.show();
        // Clears the dim flag so the live view behind the dialog stays visible; getWindow can
        // return null, hence the check.
        if(mLoadingNewDialog.getWindow() != null){
            mLoadingNewDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Relies on startPlayerActivity having already set the static device.
        SettingHelp settingHelp = new SettingHelp(sNewDeviceInfo);
        settingHelp.ptzCalibrate(listener);
        mHandler.removeCallbacks(mTimeOutRunnable);
        mHandler.postDelayed(mTimeOutRunnable, TIME_OUT);
    }

    /**
     * Passes every calibration result from SettingHelp to ptzCalibrateResponse.
     */
    private final PtzCalibrateListener listener = new PtzCalibrateListener() {
        @Override
        public void getResultData(@NonNull PtzCalibrateResp ptzCalibrateResp) {
            ptzCalibrateResponse(ptzCalibrateResp);
        }
    };


    /**
     * Returns whether the intent asked for calibration. The extra is reset to false before the
     * dialog opens, so a later check of the same Intent object does not start a second
     * calibration.
     */
    public boolean shouPtzCalibrateDialog(Intent intent) {
        String ptzCalibrate = "ptz_calibrate";
        boolean isPtzCalibrate = intent.getBooleanExtra(ptzCalibrate, false);
        if (isPtzCalibrate) {
            intent.putExtra(ptzCalibrate, false);
            showPtzCalibrateDialog();
        }
        return isPtzCalibrate;
    }

    /**
     * An offline device gets a toast, and nothing is stored or opened. Otherwise the device is
     * stored and logged as JSON, and the screen stack is inspected after 500 ms.
     */
    public static void startPlayerActivity(Activity activity, NewDeviceInfo deviceInfo, boolean online) {
        if (!online) {
            ToastUtil.showShort(R.string.operate_err_offline);
            return;
        }

        sNewDeviceInfo = deviceInfo;
        LogUtils.d("startPlayerActivity deviceInfo : " + new Gson().toJson(deviceInfo));
        UiThreadUtil.runOnUiThreadDelay(() -> {
            Activity lastActivity = ActivityManager.getInstance().getPreActivity();
            Activity lastLastActivity = ActivityManager.getInstance().getPrePreActivity();
            // When the device list is directly below, the list opens the player itself, choosing
            // the Belvirex or Ali player by platform, and the calling screen is closed.
            if (lastActivity instanceof NewMainDeviceListActivity) {
                if (deviceInfo.isPlatformBelvirex()) {
                    ((NewMainDeviceListActivity) lastActivity).toPlayerActivity(deviceInfo, false, true);
                } else {
                    ((NewMainDeviceListActivity) lastActivity).toAliCameraPlayerActivity(deviceInfo, false, true);
                }
                // NewDeviceSettingActivity closes through its own exitActivity; every other caller
                // type ends with a plain finish().
                if (activity instanceof NewDeviceSettingActivity) {
                    ((NewDeviceSettingActivity) activity).exitActivity();
                } else if (activity instanceof BelvirexFlutterBoostActivity) {
                    activity.finish();
                } else {
                    activity.finish();
                }
            } else {
                // Runs only when a previous screen exists and the caller is the settings screen or
                // the Flutter host; any other caller does nothing here. It waits another 1000 ms,
                // so the work starts 1500 ms after the call.
                if (lastActivity != null && (activity instanceof NewDeviceSettingActivity || activity instanceof BelvirexFlutterBoostActivity)) {
                    UiThreadUtil.runOnUiThreadDelay(() -> {
                        if (activity instanceof NewDeviceSettingActivity) {
                            ((NewDeviceSettingActivity) activity).exitActivity();
                        } else {
                            activity.finish();
                        }
                        // Playback screens are finished rather than reused. After a further 1000
                        // ms, 2500 ms in total, a player is started for the screen beneath them:
                        // that screen's own class, or CameraLivePlayerActivity when it is the
                        // cloud video list.
                        if (lastActivity instanceof GunBallSdPlaybackNewThreeActivity ||
                                lastActivity instanceof GunBallSdPlaybackNewFourActivity ||
                                lastActivity instanceof GunBallSdPlaybackPlayerActivity
                                || lastActivity instanceof S3CardPlaybackActivity
                                || lastActivity instanceof AliGunBallSdCameraPlayerNewThreeActivity || lastActivity instanceof CameraSdCardPlaybackActivity) {
                            lastActivity.finish();
                            if (lastLastActivity != null) {
                                UiThreadUtil.runOnUiThreadDelay(() -> {
                                    Intent intent;
                                    if (lastLastActivity instanceof CloudVideoListActivity) {
                                        intent = new Intent(lastActivity,CameraLivePlayerActivity.class);
                                    } else {
                                        intent = new Intent(lastActivity, lastLastActivity.getClass());
                                    }
                                    // The new screen needs all three extras: the device id, the
                                    // calibration flag, and the full device object.
                                    intent.putExtra("DEVICE_ID", deviceInfo.getDeviceid());
                                    intent.putExtra(PtzCalibrateHelper.IS_PTZ_CALIBRATE, true);
                                    intent.putExtra("DEVICE_INFO", deviceInfo);
                                    activity.startActivity(intent);
                                }, 1000);
                            }
                        } else if (lastActivity instanceof GunBallCameraPlayerNewActivity || lastActivity instanceof CameraPlayerNewActivity
                                || lastActivity instanceof GunBallCameraPlayerNewThreeActivity || lastActivity instanceof GunBallCloudPlayerThreeActivity
                                || lastActivity instanceof AliGunBallCameraPlayerNewActivity || lastActivity instanceof AliGunBallCameraPlayerNewThreeActivity
                                || lastActivity instanceof AliCameraPlayerActivity
                                || lastActivity instanceof GunBallCameraPlayerNewFourActivity || lastActivity instanceof CameraLivePlayerActivity) {
                            // Live-player screens are started again with their own class and the
                            // same three extras, 1500 ms after the original call.
                            Intent intent = new Intent(activity, lastActivity.getClass());
                            intent.putExtra("DEVICE_ID", deviceInfo.getDeviceid());
                            intent.putExtra(PtzCalibrateHelper.IS_PTZ_CALIBRATE, true);
                            intent.putExtra("DEVICE_INFO", deviceInfo);
                            activity.startActivity(intent);
                        }
                    }, 1000);
                }
            }

        }, 500);
    }

    /**
     * Does nothing if no dialog has been created yet; the reference is kept until onDestroy.
     */
    public void dismissDialog() {
        if (mLoadingNewDialog != null) {
            mLoadingNewDialog.dismiss();
        }
    }

    /**
     * Removing the timeout stops it from firing after the screen is gone. Clearing the static
     * device affects every helper instance, not only this one.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        mHandler.removeCallbacks(mTimeOutRunnable);
        dismissDialog();
        mLoadingNewDialog = null;
        androidx.lifecycle.DefaultLifecycleObserver.super.onDestroy(owner);
        sNewDeviceInfo = null;
    }


    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        androidx.lifecycle.DefaultLifecycleObserver.super.onResume(owner);

    }

    /**
     * A status of 0 means calibration is still running, so the dialog and the timeout are left in
     * place. Any other value cancels the timeout and closes the dialog. A toast appears only for
     * the user's own device whose UId equals the response's from_id: 1 shows success and anything
     * else shows failure. For example, status 2 from a matching device closes the dialog and shows
     * the failure toast.
     */
    public void ptzCalibrateResponse(PtzCalibrateResp event) {
        if (event != null && event.getPtz_is_calibrate() == 0) {
            // 校准中不做处理
            return;
        }
        mHandler.removeCallbacks(mTimeOutRunnable);
        dismissDialog();
        if (sNewDeviceInfo != null && sNewDeviceInfo.selfDevice() && sNewDeviceInfo.getUId().equals(event.from_id)) {
            if (event.getPtz_is_calibrate() == 1) {
                ToastUtil.showShort(R.string.ptz_calibration_success);
            } else {
                ToastUtil.showShort(R.string.ptz_calibration_failure);
            }
        }
    }

}
