/*
 * Request bean carrying a single Int index, given at construction.
 */
package com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class SetIntelligentCorrectionInitReq(
    var index: Int
) : PublicMqttBean() {
}
