package com.belvirex.androidmysdk.live.bean

/**
 * A video call's steps as the call screen handles them: the device's answer to the call's start,
 * the device hanging up, the answer to the app's hang-up, the reminder that the app's camera was
 * closed, and the answer to telling the device which account took the call.
 */
enum class MYVideoCallStateEnum {
    VIDEOCALLSTART_RESP,
    VIDEOCALLSTOP_REQ,
    VIDEOCALLSTOP_RESP,
    CLOSE_APP_CAMERA_RESP,
    VIDEOCALLINFO_RESP
}
