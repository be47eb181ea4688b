package com.belvirex.androidmysdk.live.impl

import com.belvirex.androidmysdk.live.listener.MYInitListener
import com.belvirex.sdk.logger.LogUtils
import com.tutk.IOTC.Camera

/**
 * The TUTK SDK's licence init result, handed to the app's init listener: 0 on success, else the
 * service's caller-facing form of the native error code.
 */
internal class InitTutkSdkCallback(
    private val listener: MYInitListener?,
    private val service: LiveServiceImpl
) : Camera.InitCallback {

    override fun onInitResult(result: Int) {
        LogUtils.d("MYSDK-InitTutkSdkCallback", "TUTK init result = $result")
        listener?.onResult(if (result >= 0) 0 else service.getErrorCode(result))
    }
}
