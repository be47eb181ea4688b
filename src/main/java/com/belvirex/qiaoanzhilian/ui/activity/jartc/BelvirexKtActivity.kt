/*
 * Base activity for the player screens, offering main-thread helpers, window flags for full screen
 * and keep-awake, runtime permission checks and a forced logout on token errors. The three
 * has…Permission methods all funnel into checkOrRequest. It returns true only when every
 * permission is already held; otherwise it toasts the reason, fires the system request and returns
 * false. Callers must then act on the permission result for the matching request code.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.core.app.ActivityCompat

import com.belvirex.basic.arch.KtBaseActivity
import com.belvirex.basic.component.ActivityManager
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.basic.permission.PermissionConstant
import com.belvirex.basic.permission.PermissionUtil
import com.belvirex.biz_am.ali.AliAccountHelper
import com.belvirex.common.CommonManager
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ui.activity.LenovoLoginActivity
import com.belvirex.qiaoanzhilian.ui.activity.personal.LoginActivity

open class BelvirexKtActivity :KtBaseActivity(){

    /** Runs the player screens' delayed and posted work on the main thread. */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The action is always queued behind pending main-thread work, even when called from the main
     * thread, unlike launch.
     */
    fun post(action: () -> Unit) {
        mainHandler.post(action)
    }

    /** Runs block on the main thread (at once when already there). */
    fun launch(block: () -> Unit) {
        runOnUiThread(block)
    }

    /**
     * Null or empty messages are dropped, so callers can pass possibly missing text straight
     * through.
     */
    fun showToast(message: String?) {
        if (!message.isNullOrEmpty()) ToastUtil.showToast(message)
    }

    /** Full screen (landscape players): the status bar is hidden. */
    fun setFullScreen(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /** Leaves full screen: the status bar shows again. */
    fun cancelFullScreen(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /** The screen stays on while the video plays. */
    fun keepScreenOn() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * API 34 and up asks for the partial media set, API 33 for visual media, and older versions
     * for external storage. The caller chooses requestCode here, whereas the audio and camera
     * checks use fixed codes.
     */
    fun hasWriteExternalStoragePermission(descriptionStr: String, tipStr: String, contentStr: String, requestCode: Int): Boolean {
        val permissions = when {
            Build.VERSION.SDK_INT >= 34 -> PermissionConstant.READ_MEDIA_PARTIAL_PERMISSIONS
            Build.VERSION.SDK_INT == 33 -> PermissionConstant.READ_MEDIA_VISUAL_PERMISSIONS
            else -> PermissionConstant.EXTERNAL_STORAGE_PERMISSIONS
        }
        return checkOrRequest(permissions, requestCode, descriptionStr)
    }

    fun hasRecordAudioPermission(descriptionStr: String, tipStr: String, contentStr: String): Boolean =
        checkOrRequest(PermissionConstant.RECORD_AUDIO_PERMISSIONS, REQUEST_AUDIO, descriptionStr)

    fun hasCameraPermission(descriptionStr: String, tipStr: String, contentStr: String): Boolean =
        checkOrRequest(PermissionConstant.CAMERA_PERMISSIONS, REQUEST_CAMERA, descriptionStr)

    /** True when granted; otherwise the system asks for them (descriptionStr is why) and false. */
    private fun checkOrRequest(permissions: Array<String>, requestCode: Int, descriptionStr: String): Boolean {
        // When everything is already granted, nothing is shown or requested.
        if (PermissionUtil.checkPermissions(this, *permissions)) return true
        showToast(descriptionStr)
        ActivityCompat.requestPermissions(this, permissions, requestCode)
        return false
    }

    /**
     * Distinct codes let the permission result tell an audio request from a camera request.
     */
    private companion object {
        const val REQUEST_AUDIO = 0x101
        const val REQUEST_CAMERA = 0x102
    }

    /**
     * Wrapped in runOnUiThread, so it can be called from any thread. Steps, in order: show the
     * token error toast; log out of the Ali account unless this is the Lenovo app; blank the
     * stored login token and user id; open the matching login screen with FLAG_ACTIVITY_CLEAR_TOP;
     * then finish every activity tracked by ActivityManager.
     */
    fun tokenErrorToLogin() {
        runOnUiThread {
            ToastUtil.showToast(resources.getString(R.string.error_str_430))
            if (!CommonManager.isLenovoApp()) {
                AliAccountHelper.logout()
            }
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
