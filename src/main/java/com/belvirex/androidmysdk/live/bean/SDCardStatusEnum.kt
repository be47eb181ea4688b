package com.belvirex.androidmysdk.live.bean

/**
 * State of the device's SD card.
 */
enum class SDCardStatusEnum {
    STATUS_NORMAL,
    STATUS_NO,
    STATUS_EXCEPTION,
    STATUS_SUG_FORMAT,
    STATUS_FORMATING
}
