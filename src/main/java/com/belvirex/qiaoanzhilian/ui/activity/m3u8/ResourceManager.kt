package com.belvirex.qiaoanzhilian.ui.activity.m3u8

import android.content.Context
import com.belvirex.basic.app.BasicApplication

/**
 * The application context for the m3u8 helpers, which have no Context at hand (the cache folders
 * live under its files dir).
 */
object ResourceManager {
    val mainContext: Context
        get() = BasicApplication.getAppContext()
}
