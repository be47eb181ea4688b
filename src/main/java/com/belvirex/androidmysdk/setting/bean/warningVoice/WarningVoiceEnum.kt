package com.belvirex.androidmysdk.setting.bean.warningVoice

/**
 * A built-in warning voice; code is the id the device takes.
 */
enum class WarningVoiceEnum(val code: Int)
