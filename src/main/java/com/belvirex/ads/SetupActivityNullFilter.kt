package com.belvirex.ads

import androidx.activity.ComponentActivity
import java.lang.ref.WeakReference

/** Predicate matching entries whose Activity has been collected; used in setupActivity. Top-level singleton. */
internal object SetupActivityNullFilter :
    (WeakReference<ComponentActivity>) -> Boolean {
    /**
     * True when the weak reference's Activity has already been collected.
     */
    override fun invoke(it: WeakReference<ComponentActivity>) = it.get() == null
}
