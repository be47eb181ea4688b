/*
 * Base activity that holds a flag for the first live view after binding a device. It also provides
 * a method that, when the token is rejected, logs the user out and returns to the login screen.
 */
package com.belvirex.qiaoanzhilian.ali.view;

import android.content.Intent;

import com.belvirex.basic.arch.ext.NewBaseActivity;
import com.belvirex.basic.component.ActivityManager;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.ali.AliAccountHelper;
import com.belvirex.common.CommonManager;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.LenovoLoginActivity;
import com.belvirex.qiaoanzhilian.ui.activity.personal.LoginActivity;

public abstract class AliBaseActivity extends NewBaseActivity {

    //是否第一次绑定设备后视频监控页，用于点赞弹窗判断。
    public boolean firstLiveAfterBind = false;

    /**
     * token失效时的跳转到登录界面
     */
    public void tokenErrorToLogin() {
        // Posted to the UI thread so callers on other threads can use it. The stored token and
        // user id are blanked before the login screen starts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(getResources().getString(R.string.error_str_430));
                AliAccountHelper.logout();
                SharedPrefsManager.putString("login_token", "");
                SharedPrefsManager.putString("login_userid", "");
                Intent intent = new Intent(AliBaseActivity.this, LoginActivity.class);
                // Builds for which CommonManager reports the other app variant use a different
                // login activity.
                if (CommonManager.isLenovoApp()) {
                    intent.setClass(AliBaseActivity.this, LenovoLoginActivity.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // The tracked activities are finished after the login screen is started, which
                // clears the old stack.
                ActivityManager.getInstance().finishAllActivity();
            }
        });
    }
}
