package com.belvirex.androidmysdk.live.bean

/**
 * Steps of a live connection, from not started to streaming (LIVEDING); PART_LIVED(_ALL) are
 * multi-lens devices with some or all lenses streaming.
 */
enum class MYConnectEnum {
    CONNECT_STATE_NO_STARTED,
    CONNECT_STATE_CONNECTING,
    CONNECT_STATE_SESSIONED,
    CONNECT_STATE_CHANNEL_CONNECTING,
    CONNECT_STATE_LIVEDING,
    CONNECT_STATE_PART_LIVED,
    CONNECT_STATE_PART_LIVED_ALL,
    CONNECT_STATE_FAILED
}
