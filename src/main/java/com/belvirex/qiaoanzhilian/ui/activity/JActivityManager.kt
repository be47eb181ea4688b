package com.belvirex.qiaoanzhilian.ui.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the app's live activities in the order they were created (registered by the Application
 * as its lifecycle callbacks), so code without a screen at hand can reach the top one.
 */
object JActivityManager : Application.ActivityLifecycleCallbacks {
    private val activities = ArrayList<Activity>()

    /** The most recently created live activity; throws NoSuchElementException when there is none. */
    @JvmStatic
    fun getTopActivity(): Activity = synchronized(activities) { activities.last() }

    @JvmStatic
    fun isTopActivity(activity: Activity): Boolean = synchronized(activities) { activities.lastOrNull() === activity }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(activities) { activities.add(activity) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(activities) { activities.remove(activity) }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
