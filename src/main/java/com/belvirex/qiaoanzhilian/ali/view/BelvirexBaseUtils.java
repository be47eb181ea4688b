/*
 * Sends the user back to the login screen when their token is rejected, doing all teardown on the
 * activity's UI thread. It closes any loading dialog, shows the expiry message, logs out of the
 * account helper where that applies, drops P2P connections and empties the cached device list. It
 * then blanks the saved token and user id, opens the login screen and finishes all tracked
 * activities.
 */
package com.belvirex.qiaoanzhilian.ali.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.belvirex.basic.component.ActivityManager;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.ali.AliAccountHelper;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.LenovoLoginActivity;
import com.belvirex.qiaoanzhilian.ui.activity.personal.LoginActivity;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;

public class BelvirexBaseUtils {
    /**
     * 退出到登录执行的操作
     */
    public static void tokenErrorToLogin(Activity activity) {
        // No token means there is no session to end, so nothing is done.
        if (TextUtils.isEmpty(AccountManager.getToken())) {
            return;
        }
        // A finishing or destroyed activity cannot show UI or start activities, so the call is
        // dropped.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity instanceof FragmentActivity) {
                        LoadingDialog.dismiss((FragmentActivity)activity);
                    }
                    ToastUtil.showToast(activity.getResources().getString(R.string.error_str_430));
                    if (!CommonManager.isLenovoApp()) {
                        AliAccountHelper.logout();
                    }
                    P2PManager.getInstance().disConnectAllDisconnect();
                    MainPageHelper.getDeviceListData().clear();
                    SharedPrefsManager.putString("login_token", "");
                    SharedPrefsManager.putString("login_userid", "");
                    Intent intent = new Intent(activity, LoginActivity.class);
                    // The alternate login activity replaces the default one for that app build.
                    if (CommonManager.isLenovoApp()) {
                        intent.setClass(activity, LenovoLoginActivity.class);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    // Runs after startActivity, so the login intent is already sent before the old
                    // screens close.
                    ActivityManager.getInstance().finishAllActivity();
                }
            });
        }

    }
}
