package com.belvirex.ads

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

/** Matches entries whose Activity equals [owner] or has been collected; used in onDestroy. */
internal class OnDestroyActivityFilter(
    private val owner: LifecycleOwner
) : (WeakReference<ComponentActivity>) -> Boolean {
    /**
     * Matches the destroyed owner and any collected entries, so one predicate covers both cases.
     */
    override fun invoke(it: WeakReference<ComponentActivity>) =
        it.get() == owner || it.get() == null
}
