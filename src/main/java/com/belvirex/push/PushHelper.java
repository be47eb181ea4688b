/*
 * Picks a vendor push service from Build.BRAND and registers the app with it. Ali push is the
 * fallback when the vendor service is unsupported or unconfigured. Tokens that a vendor returns
 * are passed to PushPresenterImpl together with a PushChannel tag. OPPO-family devices register
 * only when the gray-policy flag is on; otherwise they get no push registration at all. A brand
 * that matches no case goes to Ali push.
 */
package com.belvirex.push;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.push.HeytapPushManager;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.belvirex.biz_dm.config.GrayPolicysConfig;
import com.belvirex.common.CommonManager;
import com.belvirex.config.AppConfigCenter;
import com.belvirex.push.oppo.OppoRegisterResultCallback;
import com.belvirex.sdk.logger.LogUtils;

public class PushHelper {
    private static final String TAG = "PushHelper";

    private static void honorPush(Application application) {
        // Honor devices without Honor push support drop to the Huawei token path instead of Ali.
        boolean isSupport = HonorPushClient.getInstance().checkSupportHonorPush(application);
        LogUtils.i(TAG, "honor ：isSupport = " + isSupport);
        if (isSupport) {
            // Init must come before getPushToken, which delivers its result asynchronously through
            // the callback.
            HonorPushClient.getInstance().init(application, true);
            HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
                @Override
                public void onSuccess(String token) {
                    LogUtils.i(TAG, "honor ：onSuccess = " +  token );
                    // An empty token is neither reported nor treated as a failure, so no fallback
                    // registration happens in that case.
                    if (!TextUtils.isEmpty(token)) {
                        onReportToken(token, PushChannel.HONOR);
                    }
                }

                @Override
                public void onFailure(int errorType, String localizedMsg) {
                    LogUtils.i(TAG, "honor ：onFailure = " +  localizedMsg );
                    // If fetching the Honor token fails, the device registers with Ali push
                    // instead.
                    PushManager.registerAliPush();
                }
            });
        } else {
            PushManager.getHuaWeiToken();
        }
    }

    /**
     * Passed to registerOppoPush below; the registration ID is reported as the OPPO token directly
     * to PushPresenterImpl, skipping the logging in onReportToken.
     */
    public static OppoRegisterResultCallback oppoRegisterResultCallback = new OppoRegisterResultCallback() {
        @Override
        public void registerSuccess(String registerID) {
            PushPresenterImpl.getInstance().onReportToken(registerID, PushChannel.OPPO);
        }
    };

    private static void meizuPush(Application application) {
        Log.e(TAG, "魅族初始化");
        // Registers with Meizu push using the app ID and key held on PushManager.
        com.meizu.cloud.pushsdk.PushManager.register(application.getApplicationContext(), PushManager.MEIZU_ID, PushManager.MEIZU_APP_KEY);
    }

    /**
     * 上报token
     *
     * @param token   厂商返回的token
     * @param channel 厂商注册渠道
     */
    public static void onReportToken(String token, String channel) {
        LogUtils.e(TAG, "onReportToken push_token=" + token);
        PushPresenterImpl.getInstance().onReportToken(token, channel);
    }

    /**
     * Push 注册
     */
    public static void setupPushAlias(Application application) {
        String brand = Build.BRAND;
        LogUtils.i(TAG, "setupPushAlias BRAND = " + brand);
        // Brand matching ignores case, so a brand of "HUAWEI" also takes this branch.
        if ("huawei".equalsIgnoreCase(brand)) {
            PushManager.getHuaWeiToken();
        } else if ("xiaomi".equalsIgnoreCase(brand) || "Redmi".equalsIgnoreCase(brand)) {
            //注册小米推送
            PushManager.initMIPush(application, PushManager.MI_APP_ID, PushManager.MI_APP_KEY);
            //上报小米token接口
            PushPresenterImpl.getInstance().onApplyToken(application, PushChannel.XIAO_MI);
        } else if ("oppo".equalsIgnoreCase(brand) || "realme".equalsIgnoreCase(brand) || "oneplus".equalsIgnoreCase(brand)) {
            // When this flag is off, OPPO, realme and OnePlus devices register nothing, not even
            // Ali push.
            if (GrayPolicysConfig.isOpenOppoPush()) {
                //注册OPPO推送
                HeytapPushManager.init(application, true);
                //判断OPPO设备是否支持OPPO推送
                if (PushManager.isSupportOppoPush(application)) {
                    //走OPPO推送
                    CommonManager.isOppoPush = true;
                    // isOppoPush is set before registering, so the flag is already true while
                    // registration is still pending.
                    PushManager.registerOppoPush(application, PushManager.OPPO_APP_KEY, PushManager.OPPO_APP_SECRET, oppoRegisterResultCallback);
                } else {
                    PushManager.registerAliPush();
                }
            }
        } else if ("vivo".equalsIgnoreCase(brand)||"iqoo".equalsIgnoreCase(brand)) {
            if (PushManager.isSupportVivoPush(application)) {
                // A supported vivo device still falls back to Ali push when no vivo app ID is
                // configured.
                if(TextUtils.isEmpty(AppConfigCenter.getAppConfig().getPushConfig().getVivoPushAppId())){
                    PushManager.registerAliPush();
                }else{
                    PushManager.initVivoPushAndOpenPush(application);
                }
            } else {
                PushManager.registerAliPush();
            }
        } else if ("honor".equalsIgnoreCase(brand)) {
            honorPush(application);
        }else {
            PushManager.registerAliPush();
        }
    }

}
