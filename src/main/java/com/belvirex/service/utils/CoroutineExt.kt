package com.belvirex.service.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Work started with no owner: on the main thread, for the app's lifetime. */
private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

/** Where a request runs: the owner's lifecycle scope (it ends with the owner), or the app's when there is none. */
fun LifecycleOwner?.getCoroutineScope(): CoroutineScope = this?.lifecycleScope ?: appScope
