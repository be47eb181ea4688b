package com.belvirex.service.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The scope a request of this owner runs in: the owner's lifecycle scope (cancelled when it is
 * destroyed), or, with no owner, a main-thread scope of its own.
 */
fun LifecycleOwner?.getCoroutineScope(): CoroutineScope = this?.lifecycleScope ?: MainScope()
