package com.belvirex.androidmysdk.live.bean

import com.tutk.IOTC.Camera

/**
 * The SDK's TUTK camera: the TUTK P2P camera a MYCamera adds its device data to.
 */
open class MYCameraBase : Camera()
