package com.belvirex.sdk.base_ui.loading

import android.content.DialogInterface

/**
 * What a loading dialog shows and how it may be dismissed (see LoadingDialog).
 */
data class LoadingConfig(
    val message: String? = null,
    val cancelable: Boolean = true,
    val cancelOnTouchOutside: Boolean = false,
    val onDismissListener: DialogInterface.OnDismissListener? = null,
    val transparentBackground: Boolean = false,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(
            message: String?,
            cancelable: Boolean = true,
            cancelOnTouchOutside: Boolean = false,
            onDismissListener: DialogInterface.OnDismissListener? = null,
            transparentBackground: Boolean = false,
        ) = LoadingConfig(message, cancelable, cancelOnTouchOutside, onDismissListener, transparentBackground)
    }
}
