package com.belvirex.androidmysdk.util

import android.os.Handler
import android.os.Looper

/**
 * The main-thread handler the SDK posts its callbacks through.
 */
object GlobalHandler : Handler(Looper.getMainLooper())
