/*
 * A FlutterBoost container activity that is also its own ViewModelStoreOwner. It registers with
 * ActivityManager and passes create, result, finish and destroy events to MixStacksManager.
 * ScreenChangeUtil calls back with orientation changes, but it only acts when canScreenChange is
 * true, and that flag is recomputed on every onResume. onScreenChange sets requestedOrientation
 * and tells Flutter. onConfigurationChanged switches fullscreen and updates ScreenChangeUtil. Back
 * in landscape returns to portrait instead of leaving. The status bar is transparent, with light
 * or dark icons from AppBaseConfig.
 */
package com.belvirex.qiaoanzhilian.ali.router

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.belvirex.basic.component.ActivityManager
import com.belvirex.basic.config.AppBaseConfig
import com.belvirex.basic.util.QMUIStatusBarHelper
import com.belvirex.basic.util.StatusBarUtil
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.utils.screen.ScreenChangeUtil

class BelvirexFlutterBoostActivity : FlutterBoostActivity(), ViewModelStoreOwner {

    /**
     * Owned by this activity and cleared in onDestroy.
     */
    private val mViewModelStore = ViewModelStore()

    /**
     * Set from outside; it only takes effect at the next onResume, where canScreenChange is
     * derived from it.
     */
    var enableScreenChange = false
    private var canScreenChange = false
    /**
     * Lazy, so the util is built on first use in onCreate, not at field initialization.
     */
    private val screenChangeUtil by lazy {
        ScreenChangeUtil(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        MixStacksManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun finish() {
        // Runs before super.finish(), so whatever MixStacksManager sets is in place before the
        // activity finishes.
        MixStacksManager.setResult()
        super.finish()
    }

    override fun getViewModelStore(): ViewModelStore {
        return mViewModelStore
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with removeActivity in onDestroy.
        ActivityManager.getInstance().addActivity(this)
        MixStacksManager.onCreate()

        screenChangeUtil.initScreenChange(object : ScreenChangeUtil.ScreenChangeListener {
            // ScreenChangeUtil asks this each time, so it always sees the value from the last
            // onResume.
            override fun isCanScreenChange(): Boolean {
                return canScreenChange
            }

            override fun onScreenChangeListener(isPortrait: Boolean, rotation: Int) {
                onScreenChange(isPortrait, rotation)
            }

        })
    }

    /**
     * 仅在 ai_cloud 页面且已开启时允许横竖屏切换
     */
    override fun onResume() {
        super.onResume()
        LogUtils.i(TAG, "page url :" + url)
        // Example: with enableScreenChange true but a top url lacking "ai_cloud", rotation stays
        // off until a later resume.
        canScreenChange = FlutterBoost.instance().topContainer.url!!.contains("ai_cloud") && enableScreenChange
    }

    fun onScreenChange(isPortrait: Boolean, rotation: Int) {
        // Portrait maps to PORTRAIT. Landscape with rotation 90 maps to REVERSE_LANDSCAPE. Any
        // other rotation, e.g. 270, maps to LANDSCAPE. Flutter gets reverse = true only for 90.
        requestedOrientation = if (isPortrait) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else if (rotation == 90) {
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        sendLandScapeOrPortrait(isPortrait, rotation == 90)
    }

    override fun onUpdateSystemUiOverlays() {

        // Runs whenever FlutterBoost refreshes system overlays, so transparency and icon mode are
        // set again each time.
        StatusBarUtil.setTransparent(this)

        if (AppBaseConfig.isLightMode)
            QMUIStatusBarHelper.setStatusBarLightMode(this)
        else
            QMUIStatusBarHelper.setStatusBarDarkMode(this)

    }

    override fun onBackPressed() {
        // The first back press in landscape tells Flutter, then forces portrait while the activity
        // stays open. A back press in portrait leaves normally.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            sendLandScapeOrPortrait(true)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            super.onBackPressed()
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape hides the status bar and marks ScreenChangeUtil as not portrait; portrait does
        // the reverse. Both branches store the change time.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            screenChangeUtil.setCurrentOrientation(false)
            screenChangeUtil.updateLastTime(System.currentTimeMillis())
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            screenChangeUtil.setCurrentOrientation(true)
            screenChangeUtil.updateLastTime(System.currentTimeMillis())
        }
    }

    /**
     * Example: reversed landscape sends {type: notification, action: landscape, reverse: true}.
     * reverse defaults to false, as in the back-press call.
     */
    private fun sendLandScapeOrPortrait(isPortrait: Boolean, reverse: Boolean = false) {
        val params = mutableMapOf<String, Any>()
        params["type"] = "notification"
        params["action"] = if (isPortrait) "portrait" else "landscape"
        params["reverse"] = reverse
        MixStacksManager.sendEvent2Flutter(params)
    }

    companion object {
        const val TAG = "BelvirexFlutter"
        private const val TEXTURE_RESTORE_DELAY_MS = 168L
    }

    /**
     * Unregisters, informs MixStacksManager, then clears the ViewModels held in this store.
     */
    override fun onDestroy() {
        super.onDestroy()
        ActivityManager.getInstance().removeActivity(this)
        MixStacksManager.onDestroy()
        mViewModelStore.clear()
    }
}
