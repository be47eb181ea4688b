package com.belvirex.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belvirex.common.AccountManager;
import com.belvirex.common.constant.CommonConstant;
import com.belvirex.config.AppConfigCenter;
import com.belvirex.config.PushConfig;
import com.belvirex.push.oppo.OppoRegisterResultCallback;
import com.belvirex.sdk.logger.LogUtils;
import com.heytap.msp.push.HeytapPushManager;

/**
 * Plain stand-in for the outside push channels: the app's push registration by phone brand. The
 * vendors' push services (Huawei, Xiaomi, vivo, Ali; Honor, OPPO and Meizu through their stand-ins)
 * are not part of this build, so no vendor token arrives; a token that does arrive goes to
 * PushPresenterImpl.
 */
public final class PushManager {

    private static final String TAG = "PushManager";

    public static Application application;

    /** Set while a call screen was opened from an Honor push. */
    public static boolean isHonorIntent = false;

    public static String MI_APP_ID = "";
    public static String MI_APP_KEY = "";
    public static String OPPO_APP_KEY = "";
    public static String OPPO_APP_SECRET = "";
    public static String MEIZU_ID = "";
    public static String MEIZU_APP_KEY = "";

    private static final String MAIN_ACTIVITY = "com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity";

    private PushManager() {
    }

    /** Keeps the application and the flavour's push ids. */
    public static void init(Application app) {
        application = app;
        PushConfig config = AppConfigCenter.getAppConfig().getPushConfig();
        MI_APP_ID = config.getMiAppId();
        MI_APP_KEY = config.getMiAppKey();
        OPPO_APP_KEY = config.getOppoAppKey();
        OPPO_APP_SECRET = config.getOppoAppSecret();
        MEIZU_ID = config.getMeizuId();
        MEIZU_APP_KEY = config.getMeizuAppKey();
    }

    /** Whether a user is signed in (a push tap opens the login otherwise). */
    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(AccountManager.getToken());
    }

    /** Huawei push is not part of this build: the Ali channel is used. */
    public static void getHuaWeiToken() {
        registerAliPush();
    }

    /** Ali push is not part of this build: nothing registers, no token arrives. */
    public static void registerAliPush() {
        LogUtils.i(TAG, "no push service in this build (Ali)");
    }

    /** Xiaomi push is not part of this build. */
    public static void initMIPush(Context context, String appId, String appKey) {
        LogUtils.i(TAG, "no push service in this build (Xiaomi)");
    }

    public static boolean isSupportOppoPush(Context context) {
        return HeytapPushManager.isSupportPush(context);
    }

    /** OPPO push registration; the callback gets the register id when the service answers. */
    public static void registerOppoPush(Context context, String appKey, String appSecret, OppoRegisterResultCallback callback) {
        LogUtils.i(TAG, "no push service in this build (OPPO)");
    }

    /** vivo push is not part of this build. */
    public static boolean isSupportVivoPush(Context context) {
        return false;
    }

    public static void initVivoPushAndOpenPush(Context context) {
        LogUtils.i(TAG, "no push service in this build (vivo)");
    }

    /**
     * Opens a device's one-touch call as a tapped call push does: the device list with the device
     * and the call kind (video or voice).
     */
    public static void toPlayActivity(Context context, String deviceId, boolean isVideoCall) {
        Intent intent = new Intent();
        intent.setClassName(context, MAIN_ACTIVITY);
        intent.putExtra("dev_uid", deviceId);
        intent.putExtra(CommonConstant.INTENT_FROM, isVideoCall
                ? CommonConstant.INTENT_FROM_NOTIFICATION_ON_TOUCH_VIDEO_CALL
                : CommonConstant.INTENT_FROM_NOTIFICATION_ON_TOUCH_CALL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
