package com.belvirex.basic.arch

import android.content.pm.ActivityInfo
import android.os.Bundle
import com.belvirex.basic.component.ActivityManager
import com.belvirex.sdk.base_ui.loading.LoadingDialog
import com.belvirex.utils.screen.ScreenChangeUtil
import me.yokeyword.fragmentation.SupportActivity
import org.greenrobot.eventbus.EventBus

/**
 * The base of the app's Kotlin screens: kept in the activity stack, EventBus while
 * useEvenusetBus(), the loading dialog, a hook on the first resume, and turning with the phone
 * while isCanScreenChanged (screenChange; rotation 90 is the reverse landscape).
 */
open class KtBaseActivity : SupportActivity() {

    private var resumedOnce = false
    private val screenChangeUtil by lazy { ScreenChangeUtil(this) }

    /** Whether the screen gets EventBus events from onCreate to onDestroy. */
    open fun useEvenusetBus(): Boolean = false

    /** Whether the screen turns with the phone now; checked at each turn. */
    open val isCanScreenChanged: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityManager.getInstance().addActivity(this)
        if (useEvenusetBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        screenChangeUtil.initScreenChange(object : ScreenChangeUtil.ScreenChangeListener {
            override fun isCanScreenChange(): Boolean = isCanScreenChanged

            override fun onScreenChangeListener(isPortrait: Boolean, rotation: Int) {
                screenChangeUtil.setCurrentOrientation(isPortrait)
                screenChangeUtil.updateLastTime(System.currentTimeMillis())
                screenChange(isPortrait, rotation)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        ActivityManager.getInstance().setCurrentActivity(this)
        if (!resumedOnce) {
            resumedOnce = true
            firstResume()
        }
    }

    /** Runs once, on the first onResume. */
    open fun firstResume() {
    }

    /** The phone was turned while isCanScreenChanged; the screen turns with it. */
    open fun screenChange(isVertical: Boolean, screenWidthPixels: Int) {
        requestedOrientation = when {
            isVertical -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            screenWidthPixels == 90 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    fun showLoading(message: String?) {
        if (!isFinishing && !isDestroyed) LoadingDialog.show(this, message)
    }

    fun dismissLoading() {
        LoadingDialog.dismiss(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        screenChangeUtil.disable()
        ActivityManager.getInstance().removeActivity(this)
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
