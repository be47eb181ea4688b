package com.belvirex.androidmysdk.util

import android.os.Build

object TecnoUtils {
    /**
     * Whether the phone is a Tecno (its audio routing needs special handling).
     */
    @JvmStatic
    fun isTecnoPhone(): Boolean = Build.MANUFACTURER.equals("TECNO", ignoreCase = true) ||
        Build.BRAND.equals("TECNO", ignoreCase = true)

    @get:JvmName("tecnoPhone")
    val isTecnoPhone: Boolean get() = isTecnoPhone()
}
