package com.belvirex.ads

import androidx.activity.ComponentActivity
import java.lang.ref.WeakReference

/** Matches entries whose Activity has been collected; used in getCurrentAdListener. Top-level singleton. */
internal object CurrentAdListenerNullFilterOne :
    (WeakReference<ComponentActivity>) -> Boolean {
    /**
     * True once the weak reference no longer holds an Activity.
     */
    override fun invoke(it: WeakReference<ComponentActivity>) = it.get() == null
}
