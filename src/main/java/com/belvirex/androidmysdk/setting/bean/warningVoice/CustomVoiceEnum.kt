package com.belvirex.androidmysdk.setting.bean.warningVoice

/**
 * Adding or deleting a custom warning voice.
 */
enum class CustomVoiceEnum {
    ADD,
    DELETE
}
