package com.belvirex.ads

import androidx.activity.ComponentActivity
import java.lang.ref.WeakReference

/** Same as [CurrentAdListenerNullFilterOne]; second use in getCurrentAdListener. */
internal object CurrentAdListenerNullFilterTwo :
    (WeakReference<ComponentActivity>) -> Boolean {
    /**
     * True when the referenced Activity has already been collected.
     */
    override fun invoke(it: WeakReference<ComponentActivity>) = it.get() == null
}
