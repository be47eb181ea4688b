/*
 * Routes the app's navigation. Most static methods pick a target activity, the MixStacksManager
 * pages, the H5 page or the native deep-link dispatcher, based on a NewDeviceInfo's platform,
 * model and status values. They then fill Intent extras and start the target. Cloud, message and
 * player entry points share the private helpers toCloudListActivity, toMessageListActivity and
 * toAliCameraPlayerActivity, plus radicalDeviceAndToCommonCloudVideoBack, so a change to any of
 * these shifts routing for several screens at once. For Ali models that run over RTC, the cloud,
 * message and share methods first call AliDevice2RtcDeviceHelper.checkIfAliSelfDevice and navigate
 * only in its asynchronous onResult; onError shows a toast and opens nothing. The class holds no
 * fields, so no state carries over between calls.
 */
package com.belvirex.qiaoanzhilian.ali.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.component.ActivityManager;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.util.Check;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.ali.AliAccountHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.cloud.CloudStorageBuyData;
import com.belvirex.common.util.UiThreadUtil;
import com.belvirex.common.wifi.WifiBean;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.BelvirexGoToNativeTools;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ActivityBindSuccessToGuide;
import com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.QrCodeActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.capture.QrCodeCaptureActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudToH5Activity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.cloud.buy.NewBuyCloud_l2Activity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.AliCloudVideoListActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ali.view.play.AliCameraPlayerActivity;
import com.belvirex.qiaoanzhilian.ali.view.play.new_gun_ball.AliGunBallCameraPlayerNewActivity;
import com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye.AliGunBallCameraPlayerNewThreeActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.camera_detail.NewCameraDetailActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.message.AliMessageListActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.NewShareDeviceActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallBuyActivity;
import com.belvirex.qiaoanzhilian.ui.activity.LenovoLoginActivity;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.CloudVideoListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.CameraLivePlayerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.helper.DeviceFunctionHelper;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockDetailActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockDoorPlayerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockShareDetailActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.MBQLockDetailActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.personal.LoginActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.DoorbellCloudPlayBackActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.DoorbellCloudPlayBackTransitionActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.doorbell.DoorbellInstallStepOneActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.PanoramaPlayerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.AlarmSwitchCameraActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.AliDevice2RtcDeviceHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.CheckAliSelfDeviceResult;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MessageListActivity;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.AliSelfDeviceData;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.raldatro.lib_common_data.constant.LocalUIConstant;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 统一页面跳转管理类
 */

public class Router {

    /**
     * Ali播放页面
     *
     */

    public static void aliApModeToAliCameraPlayerActivity(Activity context, NewDeviceInfo mNewDeviceInfo) {
        // Opens the single-lens Ali player directly with the device under DEVICE_INFO. It skips
        // the NVR and binocular choice and the wake-up that toPlayerActivity performs.
        Intent in = new Intent(context, AliCameraPlayerActivity.class);
        in.putExtra("DEVICE_INFO", mNewDeviceInfo);
        context.startActivity(in);
    }

    public static void apModeToCameraPlayerActivity(Activity context, NewDeviceInfo mNewDeviceInfo) {
        // A null device opens nothing. Otherwise local mode is set on the caller's own
        // NewDeviceInfo object, which keeps the flag after the call, and only the UID is handed to
        // the player.
        if (mNewDeviceInfo == null) {
            return;
        }
        mNewDeviceInfo.setLocalMode(true);
        CameraLivePlayerActivity.start(context, mNewDeviceInfo.getUId());
    }

    public static void homeToPlayerActivity(Activity activity, NewDeviceInfo deviceInfo, boolean isBindDevice, boolean isPtzCalibrate) {
        // The four-argument form never jumps to a preset and always uses ball index 0.
        homeToPlayerActivity(activity, deviceInfo, isBindDevice, isPtzCalibrate, false, 0);
    }

    public static boolean isCloudStorageEnable(NewDeviceInfo mDeviceInfo) {
        // The comparison ignores case, so "expired" or "un_open" gives false. Any other value,
        // including a null CSDisplay, gives true. mDeviceInfo itself must be non-null because
        // getCSDisplay is called on it directly.
        boolean isTrue = !("UN_OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay()) || "EXPIRED".equalsIgnoreCase(mDeviceInfo.getCSDisplay()));
        return isTrue;
    }

    public static boolean isRadicalDevice(NewDeviceInfo mDeviceInfo) {
        boolean isRadicalDevice = false;
        // Any exception is caught and read as "not radical". A null mDeviceInfo or a null inner
        // device info therefore returns false instead of throwing.
        try {
            isRadicalDevice = mDeviceInfo.getDeviceInfo().isRadical();
        } catch (Exception e) {
        }
        return isRadicalDevice;
    }

    public static void jumpWeb(Context context,String page_url){
        if (Check.isEmpty(page_url) || !page_url.startsWith("https://")){
            return;
        }
        String deviceId           = "";
        String isOpenCloud        = "0"; // 是否已开通: 0 未开通, 1 已开通
        String remainderTime      = ""; // 套餐到期剩余时间
        String cloudPackageName   = "";//当前套餐名称
        // The H5 bundle is built with no device and placeholder values: an empty id, "0" for not
        // opened, and an empty remaining time and package name. The page keys are added to that
        // same bundle next.
        Bundle bundle = VasProvisionModelImpl.getBundle(null, deviceId, isOpenCloud, remainderTime,cloudPackageName);
        Intent intent = new Intent(context, CloudToH5Activity.class);
        bundle.putString("page_url", page_url);
        // page_name carries the app's package name, and page_title is always empty.
        bundle.putString("page_name", context.getPackageName());
        bundle.putString("page_title", "");
        intent.putExtras(bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // context such as the application context; every method here that accepts a plain Context
        // follows this pattern.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean radicalDeviceAndToCommonCloudVideoBack(NewDeviceInfo mDeviceInfo){
        boolean isRadicalDevice = false;
        try {
            // Only the radical lookup is guarded. getCSDisplay below is called directly, so
            // mDeviceInfo must be non-null.
            isRadicalDevice = mDeviceInfo.getDeviceInfo().isRadical();
        } catch (Exception e) {
        }
        boolean isToCommonCloudVideoBack = "UN_OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay()) ||
                "EXPIRED".equalsIgnoreCase(mDeviceInfo.getCSDisplay());
        // True only for a radical device whose storage display is UN_OPEN or EXPIRED, in any case.
        // Callers use this result to send such devices to the common CloudVideoListActivity even
        // when the algorithm status would otherwise lead to the AI page.
        return isRadicalDevice && isToCommonCloudVideoBack;
    }

    public static void routePath(Context context,String path){
        if (Check.isEmpty(path)){
            return;
        }
        if (path.startsWith("belvirex_goto://")){
            BelvirexGoToNativeTools.Companion.getInstance().goToNative(context,path);
            return;
        }
        if (!path.startsWith("https://")){
            return;
        }
        jumpWeb(context,path);
    }

    /**
     * 手动输入二维码添加
     *
     */

    public static void toAddByQrCodeActivity(Activity context, WifiBean wifiBean, boolean is4GAdd) {
        // WIFI_BEAN may be null; it and is4GAdd are passed through unchanged.
        Intent intent = new Intent(context, QrCodeActivity.class);
        intent.putExtra("WIFI_BEAN", wifiBean);
        intent.putExtra("is4GAdd", is4GAdd);
        context.startActivity(intent);
    }

    /**
     * 看护切换
     *
     */

    public static void toAlarmSwitchCameraActivity(Activity context, NewDeviceInfo mNewDeviceInfo, int requestCode) {
        Intent intent = new Intent(context, AlarmSwitchCameraActivity.class);
        intent.putExtra("DEVICE_INFO", mNewDeviceInfo);
        // The result reaches the caller's onActivityResult under the caller's own requestCode.
        context.startActivityForResult(intent, requestCode);
    }

    private static void toAliCameraPlayerActivity(Context context, NewDeviceInfo newDeviceInfo) {
        // Chooses among three Ali players. NVR devices (device_type exactly "NVR" or "nvr") and
        // binocular devices go to a multi-lens player: the three-lens one when
        // DeviceConfig.ThreeCamera holds, otherwise the two-lens one. All other devices use
        // AliCameraPlayerActivity. For example, an "NVR" device with ThreeCamera false opens
        // AliGunBallCameraPlayerNewActivity even if it is not binocular. getAliInfo() must be
        // non-null.
        Intent intent = new Intent();
        // 判断是否显示三目镜头
        if (newDeviceInfo.getAliInfo().getDevice_type() != null) {
            // Only these two spellings match, so "Nvr" falls through to the binocular check.
            if (newDeviceInfo.getAliInfo().getDevice_type().equals("NVR") || newDeviceInfo.getAliInfo().getDevice_type().equals("nvr") || DeviceConfig.BinocularLensType(newDeviceInfo)) {
                // 使用三目镜头播放页
                if (DeviceConfig.ThreeCamera(newDeviceInfo)) {
                    intent.setClass(context, AliGunBallCameraPlayerNewThreeActivity.class);
                } else {
                    // 显示双目镜头
                    intent.setClass(context, AliGunBallCameraPlayerNewActivity.class);
                }
            } else {
                intent.setClass(context, AliCameraPlayerActivity.class);
            }
        } else {
            // With no device_type, only the binocular flag decides.
            if (DeviceConfig.BinocularLensType(newDeviceInfo)) {
                if (DeviceConfig.ThreeCamera(newDeviceInfo)) {
                    //三目镜头播放页
                    intent.setClass(context, AliGunBallCameraPlayerNewThreeActivity.class);
                } else {
                    // 双目镜头播放页
                    intent.setClass(context, AliGunBallCameraPlayerNewActivity.class);
                }
            } else {
                intent.setClass(context, AliCameraPlayerActivity.class);
            }
        }
        intent.putExtra("DEVICE_INFO", newDeviceInfo);
        intent.putExtra("DEVICE_ID", newDeviceInfo.getUId());
        // Both flags are fixed to false on this route. Only homeToPlayerActivity passes bind and
        // PTZ calibration from its arguments.
        intent.putExtra("isBindDevice", false);
        intent.putExtra("ptz_calibrate", false);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void toBindSuccessGuideActivity(Context context, String uid) {
        Intent intent = new Intent(context, ActivityBindSuccessToGuide.class);
        // The device reaches the guide page only as its UID under bind_device_id.
        intent.putExtra("bind_device_id", uid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 购买页面
     */
    public static void toBuyCloudActivity(Context context, NewDeviceInfo deviceInfo, boolean redPkg) {
        if (null == deviceInfo) return;
        // The free-package case needs all three conditions: the user owns the device, isClaimVas
        // equals "true" in any case, and CSDisplay.vasNotOpened accepts the display value. This
        // computed value is what both branches below use.
        boolean isRedPackage = deviceInfo.selfDevice() && "true".equalsIgnoreCase(deviceInfo.getIsClaimVas()) && CSDisplay.vasNotOpened(deviceInfo.getCSDisplay());
        // ControlFunctionsHelp.toBuyCloud selects the native buy screen. Otherwise the value-added
        // H5 flow is prepared and handed to BuyCloudModelImpl.
        if (ControlFunctionsHelp.toBuyCloud()) {
            Intent intent = new Intent(context, NewBuyCloud_l2Activity.class);
            intent.putExtra("red_pkg", isRedPackage);
            intent.putExtra("DEVICE_INFO", deviceInfo);
            if (!(context instanceof Activity)) {
                // setFlags replaces any existing flags, so exactly one flag is set. It is NEW_TASK
                // from a non-Activity context. From an Activity it is CLEAR_TOP, which finishes
                // any screens above an existing buy page in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(intent);
        } else {
            // isOpenCloud is "0" for UN_OPEN and "1" for anything else, including EXPIRED.
            // Ali-platform devices are then forced to "0". For example, a non-Ali device showing
            // EXPIRED yields "1", and an Ali device yields "0" whatever it shows.
            String isOpenCloud = "UN_OPEN".equalsIgnoreCase(deviceInfo.getCSDisplay()) ? "0" : "1"; // 是否已开通: 0 未开通, 1 已开通
            isOpenCloud = !deviceInfo.isPlatformAli() ? isOpenCloud : "0";
            String cloudPackageName = "";
            // The label is the free_cloud_to_opened string in the free-package case. Otherwise it
            // is open_recharge_now for UN_OPEN and cloud_storage_buy for every other display
            // value.
            if (isRedPackage) {
                cloudPackageName = context.getResources().getString(R.string.free_cloud_to_opened);
            } else {
                cloudPackageName = "UN_OPEN".equalsIgnoreCase(deviceInfo.getCSDisplay()) ?
                        context.getResources().getString(R.string.open_recharge_now) : context.getResources().getString(R.string.cloud_storage_buy);
            }
            isRadicalDevice(deviceInfo);
            // The page origin is always the home page constant.
            String pageFrom = LocalUIConstant.HOME_NAME;

            Bundle bundle = VasProvisionModelImpl.getBundle(deviceInfo, cloudPackageName, isOpenCloud, pageFrom, deviceInfo.getVasType());
            // The purchase data carries the UID, model and nickname, three empty strings, "0" and
            // the VAS type. BuyCloudModelImpl receives it together with the bundle and the
            // context.
            CloudStorageBuyData buyCloudData = new CloudStorageBuyData(deviceInfo.getUId(), deviceInfo.getDeviceModel(), deviceInfo.getNickName(),
                    "", "", "", "0", deviceInfo.getVasType());
            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, context, buyCloudData);
        }

    }

    /**
     * 购买页面
     *
     * @param redPkg     是否红包传值
     */
    public static void toBuyTweCallActivity(Context context, NewDeviceInfo deviceInfo, boolean redPkg) {
        Intent intent = new Intent(context, TweCallBuyActivity.class);
        // red_pkg is passed through exactly as the caller gave it.
        intent.putExtra("red_pkg", redPkg);
        intent.putExtra("DEVICE_INFO", deviceInfo);
        if (!(context instanceof Activity)) {
            // As in toBuyCloudActivity, setFlags leaves a single flag: NEW_TASK or CLEAR_TOP
            // depending on the context type.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);

    }

    /**
     * 进入摄像头设置界面
     *
     */

    public static void toCameraDetailActivity(final Activity context, final NewDeviceInfo deviceInfo) {
        Intent intent = new Intent();
        // The device is sent twice, as dev_uid and as DEVICE_INFO, with GUARD_FIRMWARE_UPDATE
        // always true. The result returns under request code 3, and deviceInfo must be non-null.
        intent.putExtra("dev_uid", deviceInfo.getUId());
        intent.putExtra("GUARD_FIRMWARE_UPDATE", true);
        intent.putExtra("DEVICE_INFO", deviceInfo);
        intent.setClass(context, NewCameraDetailActivity.class);
        context.startActivityForResult(intent, 3);
    }

    /**
     * 进入云视频
     *
     */

    private static void toCloudListActivity(Context context, NewDeviceInfo deviceInfo) {
        // Checks run in a fixed order and the first match wins: Ali platform, InSpirit device,
        // doorbell, lock, radical device with unopened or expired storage, then algorithm status.
        // For example, a non-Ali doorbell never reaches the lock check. The NEW_TASK flag set here
        // affects only the paths that start this intent; the MixStacksManager and IntentUtil
        // routes do not use it.
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", deviceInfo);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (deviceInfo.isPlatformAli()) {//阿里平台设备
            intent.setClass(context, AliCloudVideoListActivity.class);
            context.startActivity(intent);
        } else if (deviceInfo.isInSpiritDevice()) {
            // Algorithm status 1 or 3 routes to the AI cloud page through MixStacksManager. Any
            // other value opens the ordinary list tagged with activity=DeviceMain.
            if (deviceInfo.getAlgOpenStatus() == 1 ||
                    deviceInfo.getAlgOpenStatus() == 3) {
                MixStacksManager.rout2AiCloudVideoPage(deviceInfo);
            } else {
                intent.setClass(context, CloudVideoListActivity.class);
                intent.putExtra("activity", "DeviceMain");
                context.startActivity(intent);
            }
        } else if (DeviceConfig.isDoorLing(deviceInfo)) {
            intent.setClass(context, DoorbellCloudPlayBackActivity.class);
            intent.putExtra("DEVICE_INFO", deviceInfo);
            context.startActivity(intent);
        } else {
            if (DeviceConfig.isLockDoor(deviceInfo)) {
                // Locks hand off entirely to IntentUtil and return, so the intent built above is
                // never started on this path.
                IntentUtil.enterLockDoorCloudPlayBackActivity(context, deviceInfo);
                return;
            }
            // A radical device without open storage goes to the common list even when its
            // algorithm status is 1 or 3.
            if (radicalDeviceAndToCommonCloudVideoBack(deviceInfo)) {
                intent.setClass(context, CloudVideoListActivity.class).putExtra("activity", "DeviceMain");
                context.startActivity(intent);
            } else {
                if (deviceInfo.getAlgOpenStatus() == 1 ||
                        deviceInfo.getAlgOpenStatus() == 3) {
                    MixStacksManager.rout2AiCloudVideoPage(deviceInfo);
                } else {
                    if (DeviceConfig.isDoorLing(deviceInfo)) {
                        intent.setClass(context, DoorbellCloudPlayBackActivity.class);
                        intent.putExtra("DEVICE_INFO", deviceInfo);
                        context.startActivity(intent);
                    } else {
                        intent.setClass(context, CloudVideoListActivity.class);
                        intent.putExtra("activity", "DeviceMain");
                        context.startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * 进入云视频
     *
     */

    public static void toCloudVideoListActivity(Context context, final NewDeviceInfo deviceInfo) {
        // A null device returns at once. Ali models that run over RTC need the self-device check
        // first, so they navigate later inside the callback. All other models route synchronously
        // through toCloudListActivity.
        if (deviceInfo == null) return;
        if (AliDevice2RtcDeviceHelper.isAliDeviceModel(deviceInfo.getDeviceModel()))//判断是不是阿里跑RTC设备。
        {
            LifecycleOwner lifecycleOwner = null;
            // If the context is not a LifecycleOwner, the owner passed to checkIfAliSelfDevice
            // stays null.
            if (context instanceof LifecycleOwner)
                lifecycleOwner = (LifecycleOwner) context;
            AliDevice2RtcDeviceHelper.checkIfAliSelfDevice(lifecycleOwner, deviceInfo.getUId(), new CheckAliSelfDeviceResult() {
                @Override
                public void onError(@NotNull String errorCode, @NotNull String errorMessage) {
                    // On failure only a toast built from the code and message is shown, and no
                    // page opens.
                    ToastUtil.showShort(HttpResultUtilV3.requestSuccessShow(errorCode, errorMessage));
                }

                @Override
                public void onResult(@Nullable AliSelfDeviceData aliSelfDeviceData) {
                    Intent intent = new Intent();
                    intent.putExtra("DEVICE_INFO", deviceInfo);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // With no self-device data, the device gets the Ali cloud list. With data, it
                    // follows the common-list and AI-page rules below.
                    if (aliSelfDeviceData == null) {
                        intent.setClass(context, AliCloudVideoListActivity.class);
                        context.startActivity(intent);
                    } else {
                        intent.setClass(context, CloudVideoListActivity.class);
                        intent.putExtra("activity", "DeviceMain");
                        // InSpirit devices, and radical devices with UN_OPEN or EXPIRED storage,
                        // open the common list. Other devices go to the AI page for status 1 or 3
                        // and to the common list otherwise. Unlike in toCloudListActivity, an
                        // InSpirit device never reaches the AI page here.
                        if (deviceInfo.isInSpiritDevice())
                        {
                            context.startActivity(intent);
                        } else if (radicalDeviceAndToCommonCloudVideoBack(deviceInfo)){
                            context.startActivity(intent);
                        } else if (deviceInfo.getAlgOpenStatus() == 1 ||
                                deviceInfo.getAlgOpenStatus() == 3) {
                            MixStacksManager.rout2AiCloudVideoPage(deviceInfo);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            });
        } else {
            toCloudListActivity(context, deviceInfo);
        }

    }

    /**
     * 进入云视频
     *
     */

    public static void toCloudVideoListActivityWithCow(Activity context, NewDeviceInfo deviceInfo) {
        // Status 1 or 3 normally leads to the AI page. The common list is used instead when the
        // device is radical with unopened or expired storage, or when the user neither owns it nor
        // has cloud-storage permission. For example, a shared device with status 1 and no
        // permission opens CloudVideoListActivity under request code 1210, while an owned,
        // non-radical device with status 3 opens the AI page.
        if (deviceInfo != null && (deviceInfo.getAlgOpenStatus() == 1 ||
                deviceInfo.getAlgOpenStatus() == 3)) {
            if (radicalDeviceAndToCommonCloudVideoBack(deviceInfo) || !(deviceInfo.selfDevice() || deviceInfo.hasCloudStoragePermission())) {
                Intent intent = new Intent();
                intent.setClass(context, CloudVideoListActivity.class);
                intent.putExtra("DEVICE_INFO", deviceInfo);
                intent.putExtra("activity", "DeviceMain");
                context.startActivityForResult(intent, 1210);
                return;
            }
            MixStacksManager.rout2AiCloudVideoPage(deviceInfo);
        } else {
            // This branch handles every other status and also a null deviceInfo, which is then
            // placed in the extras as null.
            Intent intent = new Intent();
            intent.setClass(context, CloudVideoListActivity.class);
            intent.putExtra("DEVICE_INFO", deviceInfo);
            intent.putExtra("activity", "DeviceMain");
            context.startActivityForResult(intent, 1210);
        }
    }

    /**
     * 进入云视频from首页及联动
     *
     */

    public static void toCloudVideoListActivityWithTime(Activity context, NewDeviceInfo deviceInfo, long timeInMillis, int position) {
        // The decision matches toCloudVideoListActivityWithCow minus the ownership and permission
        // test. So a shared device with status 1 or 3 goes to the AI page unless it is radical
        // with unopened or expired storage.
        if (deviceInfo != null && (deviceInfo.getAlgOpenStatus() == 1 ||
                deviceInfo.getAlgOpenStatus() == 3)) {
            if (radicalDeviceAndToCommonCloudVideoBack(deviceInfo)) {
                Intent intent = new Intent();
                // TIMEINMILLIS and position reach only the common list. The AI page route receives
                // just the device.
                intent.putExtra("TIMEINMILLIS", timeInMillis);
                intent.setClass(context, CloudVideoListActivity.class);
                intent.putExtra("DEVICE_INFO", deviceInfo);
                intent.putExtra("activity", "DeviceMain");
                intent.putExtra("position", position);
                context.startActivityForResult(intent, 1210);
                return;
            }
            MixStacksManager.rout2AiCloudVideoPage(deviceInfo);
        } else {
            Intent intent = new Intent();
            intent.putExtra("TIMEINMILLIS", timeInMillis);
            intent.setClass(context, CloudVideoListActivity.class);
            intent.putExtra("DEVICE_INFO", deviceInfo);
            intent.putExtra("activity", "DeviceMain");
            intent.putExtra("position", position);
            context.startActivityForResult(intent, 1210);
        }
    }


    /**
     * 门铃云视频页面
     *
     */
    public static void toDoorbellCloudPlayBackActivity(Activity context, String dev_uid) {
        // The device is looked up by UID through MainPageHelper; an unknown UID opens nothing.
        NewDeviceInfo mNewDeviceInfo = MainPageHelper.getDeviceInfoById(dev_uid);
        if (null == mNewDeviceInfo) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mNewDeviceInfo);
        intent.setClass(context, DoorbellCloudPlayBackActivity.class);
        context.startActivity(intent);
    }

    public static void toMainDeviceListActivity(Context context, boolean isRefresh) {
        Intent mainIntent = new Intent(context, NewMainDeviceListActivity.class);
        // CLEAR_TOP is always added, so if the device list is already in the task, every screen
        // above it is finished. The OnRefresh extra, whose value repeats its key, is present only
        // when isRefresh is true.
        if (!(context instanceof Activity))
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (isRefresh) {
            mainIntent.putExtra("OnRefresh", "OnRefresh");
        }
        context.startActivity(mainIntent);
    }

    private static void toMessageListActivity(Context context, Intent intent, NewDeviceInfo newDeviceInfo) {
        // Shared tail of toMsgListActivity's RTC path. It reuses the caller's intent, which
        // already holds dev_uid, DEVICE_INFO and any NEW_TASK flag, and only sets its target
        // class. Status 1 or 3 goes to the MixStacksManager message page instead and never starts
        // that intent.
        if (newDeviceInfo.getAlgOpenStatus() == 1 ||
                newDeviceInfo.getAlgOpenStatus() == 3) {
            MixStacksManager.rout2MessagePage(newDeviceInfo);
        } else {
            intent.setClass(context, MessageListActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 进入设备消息页面
     *
     */
    public static void toMsgListActivity(Context context, NewDeviceInfo newDeviceInfo) {
        // A null device returns at once. For Ali models running over RTC, navigation waits for the
        // self-device check; all other models route immediately.
        if (newDeviceInfo == null) return;
        if (AliDevice2RtcDeviceHelper.isAliDeviceModel(newDeviceInfo.getDeviceModel()))//判断是不是阿里跑RTC设备。
        {
            LifecycleOwner lifecycleOwner = null;
            if (context instanceof LifecycleOwner)
                lifecycleOwner = (LifecycleOwner) context;
            AliDevice2RtcDeviceHelper.checkIfAliSelfDevice(lifecycleOwner, newDeviceInfo.getUId(), new CheckAliSelfDeviceResult() {
                @Override
                public void onError(@NotNull String errorCode, @NotNull String errorMessage) {
                    ToastUtil.showShort(HttpResultUtilV3.requestSuccessShow(errorCode, errorMessage));
                }

                @Override
                public void onResult(@Nullable AliSelfDeviceData aliSelfDeviceData) {
                    // The extras are filled from the original newDeviceInfo before any detail
                    // reload happens.
                    Intent intent = new Intent();
                    intent.putExtra("dev_uid", newDeviceInfo.getUId());
                    intent.putExtra("DEVICE_INFO", newDeviceInfo);
                    if (!(context instanceof Activity))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (aliSelfDeviceData == null) {
                        intent.setClass(context, AliMessageListActivity.class);
                        context.startActivity(intent);
                    } else {
                        // When needLoadAliData holds and the time zone is still null, device
                        // details are fetched first, and the status check then uses the fetched
                        // object. The intent keeps its original extras, and a null fetch result
                        // opens nothing.
                        if (AliDevice2RtcDeviceHelper.needLoadAliData(newDeviceInfo.getUId()) && newDeviceInfo.getTimeZone() == null) {
                            DeviceFunctionHelper.INSTANCE.getDeviceDetailInfo(newDeviceInfo.getUId(), new Function1<NewDeviceInfo, Unit>() {
                                @Override
                                public Unit invoke(NewDeviceInfo deviceInfo) {
                                    if (deviceInfo != null)
                                        toMessageListActivity(context, intent, deviceInfo);
                                    return null;
                                }
                            });
                        } else {
                            toMessageListActivity(context, intent, newDeviceInfo);
                        }
                    }
                }
            });
        } else {
            Intent intent = new Intent();
            intent.putExtra("dev_uid", newDeviceInfo.getUId());
            intent.putExtra("DEVICE_INFO", newDeviceInfo);
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // On the non-RTC path, Ali-platform devices always get the Ali message list. Other
            // devices choose by algorithm status, as toMessageListActivity does.
            if (newDeviceInfo.isPlatformAli()) {//阿里平台设备
                intent.setClass(context, AliMessageListActivity.class);
                context.startActivity(intent);
            } else {
                if (newDeviceInfo.getAlgOpenStatus() == 1 ||
                        newDeviceInfo.getAlgOpenStatus() == 3) {
                    MixStacksManager.rout2MessagePage(newDeviceInfo);
                } else {
                    intent.setClass(context, MessageListActivity.class);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * 进入摄像头
     *
     */

    public static void toPlayerActivity(Activity context, NewDeviceInfo deviceInfo, int requestCode) {
        // A device that is neither on the Belvirex platform nor on the Ali platform opens nothing.
        // The panorama check needs a non-null model first. A lock opens the owner detail page for
        // the owner and the share detail page for everyone else.
        if (deviceInfo.isPlatformBelvirex()) {
            Class cls = null;
            if (deviceInfo.getDeviceModel() != null &&
                    DeviceConfig.panoDevice(deviceInfo)) {
                cls = PanoramaPlayerActivity.class;
            } else if (DeviceConfig.isLockDoorMA2(deviceInfo)) {
                if (deviceInfo.selfDevice()) {
                    cls = LockDetailActivity.class;
                } else {
                    cls = LockShareDetailActivity.class;
                }
            } else if (DeviceConfig.isLockDoorMBQ(deviceInfo)) {
                cls = MBQLockDetailActivity.class;
            } else if (DeviceConfig.isDoorLing(deviceInfo)) {
                cls = DoorbellCloudPlayBackTransitionActivity.class;
            }
            // A dedicated page receives only DEVICE_ID. requestCode is used only by the
            // CameraLivePlayerActivity fallback.
            if (null != cls) {
                Intent intent = new Intent();
                intent.setClass(context, cls);
                intent.putExtra("DEVICE_ID", deviceInfo.getUId());
                context.startActivity(intent);
            } else {
                CameraLivePlayerActivity.start(context, deviceInfo.getUId(), requestCode);
            }
        } else if (deviceInfo.isPlatformAli()) {
            // For devices that support wake-up, a wake-up is requested through IPCManager before
            // the Ali player is chosen and started.
            if (DeviceConfig.supportWakeUp(deviceInfo)) {
                IPCManager.getInstance().getDevice(deviceInfo.getUId()).wakeUp();
            }
            toAliCameraPlayerActivity(context, deviceInfo);
        }
    }

    /**
     * 进入二维码配网页面
     *
     */
    public static void toQrCodeCaptureActivity(Activity context) {
        // The scan-button click event is reported before the scanner opens. The result returns
        // under request code 1, the same code toQrCodeCaptureOnlyActivity uses.
        MainEventClsLogger.reportEvent("2", "search_button_scan_codes_click", "search");
        context.startActivityForResult(new Intent(context, QrCodeCaptureActivity.class), 1);
    }

    public static void toQrCodeCaptureOnlyActivity(Activity context) {
        // isScanWifiCord defaults to false.
        toQrCodeCaptureOnlyActivity(context, false);
    }

    /**
     * 分享设备
     *
     */

    public static void toShareDeviceActivity(Context context, NewDeviceInfo deviceInfo) {
        // Both branches open NewShareDeviceActivity with the same extra. For RTC-running Ali
        // models, the page opens only after checkIfAliSelfDevice succeeds, and onResult does not
        // look at the returned data. deviceInfo must be non-null.
        if (AliDevice2RtcDeviceHelper.isAliDeviceModel(deviceInfo.getDeviceModel()))//判断是不是阿里跑RTC设备。
        {
            LifecycleOwner lifecycleOwner = null;
            if (context instanceof LifecycleOwner)
                lifecycleOwner = (LifecycleOwner) context;
            AliDevice2RtcDeviceHelper.checkIfAliSelfDevice(lifecycleOwner, deviceInfo.getUId(), new CheckAliSelfDeviceResult() {
                @Override
                public void onError(@NotNull String errorCode, @NotNull String errorMessage) {
                    ToastUtil.showShort(HttpResultUtilV3.requestSuccessShow(errorCode, errorMessage));
                }

                @Override
                public void onResult(@Nullable AliSelfDeviceData aliSelfDeviceData) {
                    Intent intent = new Intent(context, NewShareDeviceActivity.class);
                    intent.putExtra("DEVICE_INFO", deviceInfo);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            });
        } else {
            Intent intent = new Intent(context, NewShareDeviceActivity.class);
            intent.putExtra("DEVICE_INFO", deviceInfo);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void toShareDeviceActivityForResult(Activity activity, final NewDeviceInfo deviceInfo, int requestCode) {
        // Works like toShareDeviceActivity, but the share page's result returns to this activity
        // under requestCode. Since the caller is always an Activity, no NEW_TASK flag is added.
        if (AliDevice2RtcDeviceHelper.isAliDeviceModel(deviceInfo.getDeviceModel()))//判断是不是阿里跑RTC设备。
        {
            LifecycleOwner lifecycleOwner = null;
            if (activity instanceof LifecycleOwner)
                lifecycleOwner = (LifecycleOwner) activity;
            AliDevice2RtcDeviceHelper.checkIfAliSelfDevice(lifecycleOwner, deviceInfo.getUId(), new CheckAliSelfDeviceResult() {
                @Override
                public void onError(@NotNull String errorCode, @NotNull String errorMessage) {
                    ToastUtil.showShort(HttpResultUtilV3.requestSuccessShow(errorCode, errorMessage));
                }

                @Override
                public void onResult(@Nullable AliSelfDeviceData aliSelfDeviceData) {
                    Intent intent = new Intent(activity, NewShareDeviceActivity.class);
                    intent.putExtra("DEVICE_INFO", deviceInfo);
                    activity.startActivityForResult(intent, requestCode);
                }
            });
        } else {
            Intent intent = new Intent(activity, NewShareDeviceActivity.class);
            intent.putExtra("DEVICE_INFO", deviceInfo);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void toSplashActivity(Context context) {
        Intent intent = new Intent();
        // The splash screen is addressed by a class-name string through ComponentName. NEW_TASK
        // together with CLEAR_TASK clears the existing task first, so the splash becomes the only
        // activity in it.
        ComponentName component = new ComponentName(context.getPackageName(), "com.belvirex.qiaoanzhilian.DefaultSplash");
        intent.setComponent(component);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 传参并前往
     *
     */
    public static void toStartActivityForResult(Activity context, Class<?> clazz, Bundle bundle, int requestCode) {
        // All extras come from the caller's bundle, and the result returns under requestCode.
        Intent in = new Intent();
        in.putExtras(bundle);
        in.setClass(context, clazz);
        context.startActivityForResult(in, requestCode);
    }

    /**
     * Token失效直接跳转到登录
     *
     */
    public static void tokenErrorToLogin(final Context context) {
        // The body runs on the UI thread because it shows a toast and starts an activity.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(context.getResources().getString(R.string.error_str_430));
                // The session is cleared before navigating: the Ali account is logged out, then
                // login_token and login_userid are overwritten with empty strings.
                AliAccountHelper.logout();
                SharedPrefsManager.putString("login_token", "");
                SharedPrefsManager.putString("login_userid", "");
                Intent intent = new Intent(context, LoginActivity.class);
                // An app-variant check in CommonManager replaces LoginActivity with the
                // alternative login activity class.
                if (CommonManager.isLenovoApp()) {
                    intent.setClass(context, LenovoLoginActivity.class);
                }

                // setFlags leaves a single flag: CLEAR_TOP from an Activity, NEW_TASK otherwise.
                if (context instanceof Activity) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // The login page is started first, and then every activity tracked by
                // ActivityManager is finished.
                context.startActivity(intent);

                // 关闭当前Activity所有界面
                ActivityManager.getInstance().finishAllActivity();
            }
        });
    }

    public static void touchCallToPlayerActivity(Activity context, NewDeviceInfo newDeviceInfo) {
        // Touch-call routing checks any lock type first, then panorama (which needs a non-null
        // model), then the Ali lens type. Unlike toPlayerActivity, it has no platform gate before
        // the first two checks and does not wake Ali devices. For example, an Ali binocular device
        // with ThreeCamera false gets AliGunBallCameraPlayerNewActivity.
        Class cls = null;
        if (DeviceConfig.isLockDoor(newDeviceInfo)) {
            cls = LockDoorPlayerActivity.class;
        }  // 全景摄像头
        else if (newDeviceInfo.getDeviceModel() != null &&
                DeviceConfig.panoDevice(newDeviceInfo)) {
            cls = PanoramaPlayerActivity.class;
        } else if (newDeviceInfo.isPlatformAli()) {
            if (DeviceConfig.BinocularLensType(newDeviceInfo)) {
                if (DeviceConfig.ThreeCamera(newDeviceInfo)) {
                    //三目镜头播放页
                    cls = AliGunBallCameraPlayerNewThreeActivity.class;
                } else {
                    // 双目镜头播放页
                    cls = AliGunBallCameraPlayerNewActivity.class;
                }
            } else {
                cls = AliCameraPlayerActivity.class;
            }
        }
        if (null != cls) {
            Intent intent = new Intent();
            intent.setClass(context, cls);
            intent.putExtra("dev_uid",
                    newDeviceInfo.getUId());
            intent.putExtra("dev_version",
                    newDeviceInfo.getDeviceVersion());
            intent.putExtra("DEVICE_ID", newDeviceInfo.getUId());
            intent.putExtra("isOnTouchCall", true);
            // CLEAR_TOP with NEW_TASK finishes any screens above an existing instance of the
            // player in its task. The intent carries isOnTouchCall true, plus the UID under two
            // keys and the device version.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // Any other Belvirex device, and any device not matched above, uses the native player's
            // touch call entry.
            String uid = newDeviceInfo.getUId();
            CameraLivePlayerActivity.startTouchCall(context, uid);
        }
    }

    public static void homeToPlayerActivity(Activity activity, NewDeviceInfo deviceInfo, boolean isBindDevice,
                                            boolean isPtzCalibrate, boolean isGotoPreset, int ballIndex) {
        // Unlike toPlayerActivity, this method has no platform check. Pano, MA2 lock (owner or
        // shared detail), MBQ lock and doorbell pages are chosen first, and everything else opens
        // CameraLivePlayerActivity. A doorbell being bound opens the install guide instead of
        // playback.
        Class cls = null;
        if (deviceInfo.getDeviceModel() != null &&
                DeviceConfig.panoDevice(deviceInfo)) {
            cls = PanoramaPlayerActivity.class;
        } else if (DeviceConfig.isLockDoorMA2(deviceInfo)) {
            if (deviceInfo.selfDevice()) {
                cls = LockDetailActivity.class;
            } else {
                cls = LockShareDetailActivity.class;
            }
        } else if (DeviceConfig.isLockDoorMBQ(deviceInfo)) {
            cls = MBQLockDetailActivity.class;
        } else if (DeviceConfig.isDoorLing(deviceInfo)) {
            if (isBindDevice) {
                cls = DoorbellInstallStepOneActivity.class;
            } else {
                cls = DoorbellCloudPlayBackTransitionActivity.class;
            }
        }
        if (null != cls) {
            Intent intent = new Intent();
            intent.setClass(activity, cls);
            // This path sends getDeviceid() under DEVICE_ID, whereas the fallback below sends
            // getUId() under deviceUid.
            intent.putExtra("DEVICE_ID", deviceInfo.getDeviceid());
            intent.putExtra("isBindDevice", isBindDevice);
            intent.putExtra("ptz_calibrate", isPtzCalibrate);
            // When DeviceConfig.isLockDoor holds, the page is started for result under request
            // code 775; other dedicated pages start normally.
            if (DeviceConfig.isLockDoor(deviceInfo)) {
                activity.startActivityForResult(intent, 775);
            } else {
                activity.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(activity, CameraLivePlayerActivity.class);
            // The native player reads its own keys: deviceUid, isBind, ptz_calibrate, GOTO_PRESET
            // and BALL_INDEX.
            intent.putExtra("deviceUid", deviceInfo.getUId());
            intent.putExtra("isBind", isBindDevice);
            intent.putExtra("ptz_calibrate", isPtzCalibrate);
            intent.putExtra("GOTO_PRESET", isGotoPreset);
            intent.putExtra("BALL_INDEX", ballIndex);
            activity.startActivity(intent);
        }
    }

    public static void toQrCodeCaptureOnlyActivity(Activity context, boolean isScanWifiCord) {
        Intent intent = new Intent(context, QrCodeCaptureActivity.class);
        // IsOnlyScan is always true here, isScanWifiCord is passed as given, and the result
        // returns under request code 1.
        intent.putExtra("IsOnlyScan", true);
        intent.putExtra("isScanWifiCord", isScanWifiCord);
        context.startActivityForResult(intent, 1);
    }

    public static void toMainDeviceListActivity(Context context) {
        // This overload always requests a refresh.
        toMainDeviceListActivity(context, true);
    }

    public static void toPlayerActivity(Context context, NewDeviceInfo deviceInfo) {
        // Context form of toPlayerActivity. The selection is the same, but the fallback starts the
        // native player without a request code. A device on neither platform opens nothing.
        if (deviceInfo.isPlatformBelvirex()) {
            Class cls = null;
            if (deviceInfo.getDeviceModel() != null &&
                    DeviceConfig.panoDevice(deviceInfo)) {
                cls = PanoramaPlayerActivity.class;
            } else if (DeviceConfig.isLockDoorMA2(deviceInfo)) {
                if (deviceInfo.selfDevice()) {
                    cls = LockDetailActivity.class;
                } else {
                    cls = LockShareDetailActivity.class;
                }
            } else if (DeviceConfig.isLockDoorMBQ(deviceInfo)) {
                cls = MBQLockDetailActivity.class;
            } else if (DeviceConfig.isDoorLing(deviceInfo)) {
                cls = DoorbellCloudPlayBackTransitionActivity.class;
            }
            if (null != cls) {
                Intent intent = new Intent();
                intent.setClass(context, cls);
                intent.putExtra("DEVICE_ID", deviceInfo.getUId());
                context.startActivity(intent);
            } else {
                CameraLivePlayerActivity.start(context, deviceInfo.getUId());
            }
        } else if (deviceInfo.isPlatformAli()) {
            if (DeviceConfig.supportWakeUp(deviceInfo)) {
                IPCManager.getInstance().getDevice(deviceInfo.getUId()).wakeUp();
            }
            toAliCameraPlayerActivity(context, deviceInfo);
        }
    }
}
