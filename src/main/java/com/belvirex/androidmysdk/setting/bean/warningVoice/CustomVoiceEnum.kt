package com.belvirex.androidmysdk.setting.bean.warningVoice

/**
 * Adding or deleting a custom warning voice; code is the request's type (1 deletes).
 */
enum class CustomVoiceEnum(val code: Int) {
    ADD(0),
    DELETE(1)
}
