package com.belvirex.qiaoanzhilian.ali.mqtt

import com.belvirex.common.util.UiThreadUtil
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.sdk.logger.LogUtils

/**
 * Tells the developer in front of a test build how the device MQTT link is doing (MqttHelp calls it
 * only in the test environment): logged and shown as a short toast.
 */
fun devMqtt2App(message: String) {
    LogUtils.i("MqttHelp", message)
    UiThreadUtil.runOnUiThread { ToastUtil.showShort(message) }
}
