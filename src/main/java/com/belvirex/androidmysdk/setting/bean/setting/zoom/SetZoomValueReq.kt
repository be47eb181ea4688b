/*
 * Request bean holding a single required Int zoom value.
 */
package com.belvirex.androidmysdk.setting.bean.setting.zoom

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class SetZoomValueReq(
    var zoomValue: Int
) : PublicMqttBean() {
}
