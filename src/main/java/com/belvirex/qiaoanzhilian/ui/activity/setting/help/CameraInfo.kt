package com.belvirex.qiaoanzhilian.ui.activity.setting.help

/** A camera as SettingHelp.initCameraInfo takes it: its device id and the connection facts kept from it. */
class CameraInfo(
    val deviceOriginId: String?,
    val productModel: String?,
    /** The P2P function flags. */
    val p2pSupport: String?,
    val channelNum: Int,
    val tcp: Boolean
)
