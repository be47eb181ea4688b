package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.content.Intent

import com.belvirex.basic.arch.KtBaseActivity
import com.belvirex.basic.component.ActivityManager
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.biz_am.ali.AliAccountHelper
import com.belvirex.common.CommonManager
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ui.activity.LenovoLoginActivity
import com.belvirex.qiaoanzhilian.ui.activity.personal.LoginActivity

open class BelvirexKtActivity :KtBaseActivity(){

    fun tokenErrorToLogin() {
        // Runs on the UI thread so this can be called from background callbacks.
        runOnUiThread {
            ToastUtil.showToast(resources.getString(R.string.error_str_430))
            // The Lenovo build skips the Ali account logout and opens its own login screen.
            if (!CommonManager.isLenovoApp()) {
                AliAccountHelper.logout()
            }
            // Token and user id are cleared before login opens, so the old session is not reused.
            SharedPrefsManager.putString("login_token", "")
            SharedPrefsManager.putString("login_userid", "")
            val intent = Intent(this, LoginActivity::class.java)
            if (CommonManager.isLenovoApp()) {
                intent.setClass(this, LenovoLoginActivity::class.java)
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            ActivityManager.getInstance().finishAllActivity()
        }
    }

}
